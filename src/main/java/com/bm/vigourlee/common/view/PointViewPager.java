/*
 * Stacks a full-size ViewPager and a bottom-centred row of indicator dots inside a RelativeLayout
 * and keeps the dots in step with the current page. setData stores the fragment list and
 * FragmentManager, builds or refreshes the adapter, rebuilds one dot per fragment and marks the
 * first one. After that, each page selection passes through the Handler to recolour the dots. The
 * pager and the dot row are created once in init and used by every later call, and recyle tears
 * both down.
 */
package com.bm.vigourlee.common.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bm.tpybh.R;
import com.bm.vigourlee.common.adapter.fragment.FragmentAdapter;
import com.bm.vigourlee.util.ViewUtil;

import java.util.List;

/**
 * @Description:自定义ViewPager(带游标)
*/
public class PointViewPager extends RelativeLayout implements ViewPager.OnPageChangeListener {

	/**
	 * Holds one ImageView per page, added by initPoint; updatePointStatus casts every child to
	 * ImageView, so only such dots may be added here.
	 */
	protected LinearLayout llPoint;
	public ViewPager mVp;
	public List<Fragment> mListData;
	protected FragmentAdapter mAdapter;
	protected FragmentManager manager;
	private int mBeforeIndex;

	/**
	 * Handler bound to the looper of the thread that built the view; the message what field
	 * carries the selected page index, so recolouring runs as a later message rather than inside
	 * the pager callback.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			updatePointStatus(msg.what);
		}
	};

	public PointViewPager(Context context) {
		super(context);
		init(context, null);
	}

	public PointViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	private void init(Context context, AttributeSet attrs) {
		mVp = new ViewPager(context);
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		mVp.setLayoutParams(params);
		// Gives the pager built in code a resource id, since a view created this way has none.
		mVp.setId(R.id.custom_view_pager_id);
		addView(mVp);

		llPoint = new LinearLayout(context);
		LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Anchors the dot row at the bottom, centred horizontally; being added after the pager, it
		// is drawn on top of it.
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		llPoint.setLayoutParams(layoutParams);
		int pading = (int) ViewUtil.dip2px(context, 5f);
		llPoint.setPadding(0, 0, 0, pading);
		llPoint.setOrientation(LinearLayout.HORIZONTAL);
		addView(llPoint);

		// The view listens to its own pager; only onPageSelected does any work.
		mVp.setOnPageChangeListener(this);
	}

	/**
	 * Can be called again with a new list: the adapter is kept and refreshed, the dots are rebuilt
	 * and the first is shown red. Any exception is printed and swallowed, leaving whatever state
	 * was reached.
	 */
	public void setData(List<Fragment> list, FragmentManager fm) {
		try {
			mListData = list;
			manager = fm;
			initAdapter();
			initPoint();
			//刷新当前状态--更新点
			updatePointStatus(0);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void initAdapter() {
		if (mVp == null)
			return;

		// The adapter is created only on the first call; later calls pass the new list to refresh
		// instead of replacing the adapter.
		if (mAdapter == null) {
			mAdapter = new FragmentAdapter(manager, mListData);
			mVp.setAdapter(mAdapter);
		} else {
			mAdapter.refresh(mListData);
		}
	}

	private void initPoint() {
		// 初始化底部点
		int size = mListData.size();
		if (llPoint != null) {
			llPoint.removeAllViews();
		}
		// Dots appear only for two or more pages; one or zero pages hide the row with GONE so it
		// takes no space. Example: 3 fragments give 3 gray dots.
		if (mListData != null && size > 1) {
			llPoint.setVisibility(View.VISIBLE);
			for (int i = 0; i < size; i++) {
				 llPoint.addView(getPointView(false));
			}
		} else {
			llPoint.setVisibility(View.GONE);
		}
	}

	/**
	 * An index outside 0 to childCount-1 leaves every dot gray; with 3 dots, index 2 paints only
	 * the third one red.
	 */
	private void updatePointStatus(int currentIndex) {
		for (int i = 0; i < llPoint.getChildCount(); i++) {
			ImageView beforeIV = (ImageView) llPoint.getChildAt(i);
			beforeIV.destroyDrawingCache();
			if (i == currentIndex) {
				beforeIV.setImageResource(R.drawable.point_red);
			} else {
				beforeIV.setImageResource(R.drawable.point_gray);
			}
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// Posts the position as the message what field; the red dot moves once the Handler
		// processes it.
		mHandler.sendEmptyMessage(position);
	}

	/**
	 * Each dot is 10 units square with 3-unit side margins, both passed through ViewUtil.dip2px;
	 * when isLast is false, the right margin is then replaced by a raw 5 pixels.
	 */
	private ImageView getPointView(boolean isLast) {
		// 宽
		int size = (int) ViewUtil.dip2px(getContext(), 10f);
		int pading = (int) ViewUtil.dip2px(getContext(), 3f);
		ImageView point = new ImageView(getContext());
		point.setImageResource(R.drawable.point_gray);

		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
		lp.setMargins(pading, 0, pading, 0);
		if (!isLast) {
			lp.rightMargin = 5;
		}
		point.setLayoutParams(lp);
		return point;
	}

	/**
	 * Clears the caller's list object itself, empties and drops the pager and the dot row, then
	 * detaches all children; the fields stay null afterwards.
	 */
	public void recyle() {
		if (mListData != null) {
			mListData.clear();
			mListData = null;
		}
		if (mVp != null) {
			mVp.removeAllViews();
			mVp = null;
		}
		if (llPoint != null) {
			llPoint.removeAllViews();
			llPoint = null;
		}
		removeAllViews();
	}
}
