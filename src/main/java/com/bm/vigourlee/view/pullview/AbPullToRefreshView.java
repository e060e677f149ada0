/*
 * A vertical layout that holds one content view between a header bar hidden above it and a footer
 * bar hidden below, each mBarHeight tall. Touches are watched in onInterceptTouchEvent. Once a
 * drag past the touch slop starts at the content's top (pulling down) or its bottom (pulling up),
 * this view takes the gesture and scrolls itself by half the finger distance. On release it either
 * calls the matching listener and holds the bar in view, or springs back. mLoading blocks new
 * pulls until onHeaderRefreshFinish or onFooterLoadFinish resets the scroll and the header text.
 */
package com.bm.vigourlee.view.pullview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bm.tpybh.R;
import com.bm.vigourlee.util.ViewUtil;

/**
 * 下拉刷新、上拉加载更多: 包住一个列表或ScrollView,
 * 在顶部下拉超过头部高度松手 -> OnHeaderRefreshListener, 在底部上拉超过尾部高度松手 -> OnFooterLoadListener
 */
public class AbPullToRefreshView extends LinearLayout {
	/**
	 * PULL_NONE means no pull in this gesture; the other two states fix the direction until the
	 * finger lifts.
	 */
	private static final int PULL_NONE = 0, PULL_HEADER = 1, PULL_FOOTER = 2;

	private TextView mHeaderView, mFooterView;
	private View mContentView;
	/** 头部/尾部高度, 也是触发刷新的拉动距离 */
	private int mBarHeight;
	private int mTouchSlop;
	private float mDownY;
	private int mPullState = PULL_NONE;
	private boolean mLoading;
	private boolean mPullRefreshEnable = true, mLoadMoreEnable = true;
	private OnHeaderRefreshListener mOnHeaderRefreshListener;
	private OnFooterLoadListener mOnFooterLoadListener;

	public AbPullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mBarHeight = (int) ViewUtil.dip2px(context, 50);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mHeaderView = createBar(R.string.pull_to_refresh_pull_label);
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, mBarHeight);
		// The negative margin keeps the header above the visible area; scrolling to -mBarHeight
		// brings it fully into view.
		lp.topMargin = -mBarHeight;
		addView(mHeaderView, lp);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Child 0 is the header added in the constructor, so the layout's first declared child is
		// taken as the content. The footer is appended after it.
		mContentView = getChildAt(1);
		mFooterView = createBar(R.string.loading);
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, mBarHeight);
		lp.bottomMargin = -mBarHeight;
		addView(mFooterView, lp);
	}

	private TextView createBar(int textId) {
		TextView bar = new TextView(getContext());
		bar.setGravity(Gravity.CENTER);
		bar.setText(textId);
		return bar;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			mDownY = ev.getY();
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
			// A pull can start only on moves; a DOWN merely records where the gesture began.
			startPull(ev.getY() - mDownY);
		}
		// Stealing the gesture only after a pull starts lets taps and normal scrolls still reach
		// the content; from then on, events come to onTouchEvent.
		return mPullState != PULL_NONE;
	}

	/** 在顶部往下拉或在底部往上拉时开始拉动 */
	private void startPull(float dy) {
		// The direction is chosen once per gesture, and no pull starts while a refresh or load is
		// running.
		if (mLoading || mPullState != PULL_NONE) return;
		// canScrollVertically(-1) being false means the content is at its top. With a slop of 8
		// px, a dy of +5 starts nothing, while a dy of +20 at the top starts a header pull.
		if (dy > mTouchSlop && mPullRefreshEnable && mOnHeaderRefreshListener != null && !mContentView.canScrollVertically(-1)) {
			mPullState = PULL_HEADER;
		} else if (dy < -mTouchSlop && mLoadMoreEnable && mOnFooterLoadListener != null && !mContentView.canScrollVertically(1)) {
			mPullState = PULL_FOOTER;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// The start point is also recorded here for gestures that reach this view directly.
			mDownY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			float dy = ev.getY() - mDownY;
			startPull(dy);
			if (mPullState == PULL_HEADER) {
				// The view moves half the finger distance: dragging 120 px scrolls to -60. The
				// release label therefore shows once the finger has moved twice the bar height,
				// and Math.max stops the view from scrolling the other way when the finger goes
				// back past its start.
				scrollTo(0, (int) -Math.max(dy / 2, 0));
				mHeaderView.setText(-getScrollY() >= mBarHeight ? R.string.pull_to_refresh_release_label : R.string.pull_to_refresh_pull_label);
			} else if (mPullState == PULL_FOOTER) {
				scrollTo(0, (int) Math.max(-dy / 2, 0));
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			release();
			break;
		}
		// Returning true keeps the rest of the gesture coming to this view.
		return true;
	}

	private void release() {
		// With a 150 px bar, a 300 px drag scrolls to -150 and refreshes, while a 200 px drag
		// reaches only -100 and springs back.
		if (mPullState == PULL_HEADER && -getScrollY() >= mBarHeight) {
			mLoading = true;
			scrollTo(0, -mBarHeight);
			mHeaderView.setText(R.string.pull_to_refresh_refreshing_label);
			mOnHeaderRefreshListener.onHeaderRefresh(this);
		} else if (mPullState == PULL_FOOTER && getScrollY() >= mBarHeight) {
			mLoading = true;
			scrollTo(0, mBarHeight);
			mOnFooterLoadListener.onFooterLoad(this);
		} else if (!mLoading) {
			scrollTo(0, 0);
		}
		mPullState = PULL_NONE;
	}

	/**
	 * Both finishes share this, so the header text is reset even after a footer load.
	 */
	private void loadFinish() {
		mLoading = false;
		scrollTo(0, 0);
		mHeaderView.setText(R.string.pull_to_refresh_pull_label);
	}

	public void onHeaderRefreshFinish() {
		loadFinish();
	}

	public void onFooterLoadFinish() {
		loadFinish();
	}

	public void setPullRefreshEnable(boolean enable) {
		mPullRefreshEnable = enable;
	}

	public void setLoadMoreEnable(boolean enable) {
		mLoadMoreEnable = enable;
	}

	public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
		mOnHeaderRefreshListener = listener;
	}

	public void setOnFooterLoadListener(OnFooterLoadListener listener) {
		mOnFooterLoadListener = listener;
	}

	public interface OnHeaderRefreshListener {
		void onHeaderRefresh(AbPullToRefreshView view);
	}

	public interface OnFooterLoadListener {
		void onFooterLoad(AbPullToRefreshView view);
	}
}
