/*
 * Click callback that receives the RecyclerView view holder and its position.
 */
package com.bm.vigourlee.common.listener;

import android.support.v7.widget.RecyclerView;

public interface OnItemClickRecycleView {

	void onItemClick(RecyclerView.ViewHolder holder, int position);
}
