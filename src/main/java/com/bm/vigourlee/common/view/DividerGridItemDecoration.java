/*
 * Gives every RecyclerView item a bottom offset of mSpace pixels and no offset on its other three
 * sides.
 */
package com.bm.vigourlee.common.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 网格RecyclerView的行间距
 */
public class DividerGridItemDecoration extends RecyclerView.ItemDecoration {
	private int mSpace;

	/**
	 * @param space 每一项下方的间距(像素)
	 */
	public DividerGridItemDecoration(Context context, int space) {
		this.mSpace = space;
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		outRect.set(0, 0, 0, mSpace);
	}
}
