/*
 * Image carousel. setImageUrls builds one clickable ImageView per URL plus a matching dot and
 * backs the ViewPager with those views. Auto-advance is a chain of Handler messages with what 0:
 * setPlay(true) allows it, play() schedules the first message, and each handled message turns one
 * page and schedules the next, until setPlay(false) removes any pending message. Clicks report the
 * page index to the listener.
 */
package com.bm.vigourlee.common.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bm.tpybh.R;
import com.bm.vigourlee.util.ViewUtil;
import com.bm.vigourlee.util.image.ImageUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图: 网络图片, 定时自动翻页, 底部圆点, 点击回调位置
 */
public class BannerView extends RelativeLayout implements ViewPager.OnPageChangeListener {
	private ViewPager mPager;
	private LinearLayout mPoints;
	private List<ImageView> mImages = new ArrayList<ImageView>();
	/** 翻页间隔(毫秒) */
	private int mInterval = 3000;
	private boolean mPlay;
	private onBannerClickListener mListener;

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// A single image never scrolls, and once mPlay is false no new message is scheduled.
			// Worked example: with 3 images on page 2, (2 + 1) % 3 = 0 wraps back to the first.
			if (mPlay && mImages.size() > 1) {
				mPager.setCurrentItem((mPager.getCurrentItem() + 1) % mImages.size());
				sendEmptyMessageDelayed(0, mInterval);
			}
		}
	};

	public BannerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.banner_common, this);
		mPager = (ViewPager) findViewById(R.id.iv_lb);
		mPoints = (LinearLayout) findViewById(R.id.ll_img);
		mPager.addOnPageChangeListener(this);
	}

	public void setImageUrls(List<String> urls) {
		// The adapter captures this final list, and mImages is then pointed at the same list for
		// the handler's size check.
		final List<ImageView> images = new ArrayList<ImageView>();
		mPoints.removeAllViews();
		int pad = (int) ViewUtil.dip2px(getContext(), 3f);
		for (int i = 0; i < urls.size(); i++) {
			// A final copy of i lets each click listener report its own index.
			final int position = i;
			ImageView image = new ImageView(getContext());
			image.setScaleType(ImageView.ScaleType.FIT_XY);
			image.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mListener != null) mListener.onBannerClick(position);
				}
			});
			ImageLoader.getInstance().displayImage(urls.get(i), image, ImageUtil.getImgOptions(getContext()));
			images.add(image);

			ImageView point = new ImageView(getContext());
			point.setPadding(pad, 0, pad, 0);
			point.setImageResource(i == 0 ? R.drawable.point_red : R.drawable.point_gray);
			mPoints.addView(point);
		}
		// The dots are hidden for zero or one image.
		mPoints.setVisibility(images.size() > 1 ? View.VISIBLE : View.GONE);
		mImages = images;
		mPager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return images.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				// Each page is the prebuilt ImageView itself, matched by identity in
				// isViewFromObject. destroyItem detaches it so it can be added again later.
				container.addView(images.get(position));
				return images.get(position);
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
	}

	/**
	 * @param seconds 翻页间隔(秒)
	 */
	public void setTimeInterval(Integer seconds) {
		// Worked example: 5 gives 5000 ms, while null, zero or negative values keep the current
		// interval (3000 at first). A new value applies from the next message scheduled.
		if (seconds != null && seconds > 0) {
			mInterval = seconds * 1000;
		}
	}

	public void setPlay(boolean play) {
		mPlay = play;
		if (!play) mHandler.removeMessages(0);
	}

	/**
	 * 开始自动翻页(setPlay(true)之后)
	 */
	public void play() {
		// Removing first keeps a second call from starting a parallel chain. The message turns
		// pages only if mPlay is true when it arrives.
		mHandler.removeMessages(0);
		mHandler.sendEmptyMessageDelayed(0, mInterval);
	}

	/**
	 * @param bottomDp 圆点离底边的距离(dp)
	 */
	public void setPointLocation(int bottomDp) {
		LayoutParams lp = (LayoutParams) mPoints.getLayoutParams();
		lp.bottomMargin = (int) ViewUtil.dip2px(getContext(), bottomDp);
		mPoints.setLayoutParams(lp);
	}

	public void setOnBannerClickListener(onBannerClickListener listener) {
		mListener = listener;
	}

	public void clearView() {
		// The timer stops before the adapter is detached; setImageUrls must run again to show
		// anything.
		setPlay(false);
		mPager.setAdapter(null);
		mImages.clear();
		mPoints.removeAllViews();
	}

	@Override
	public void onPageSelected(int position) {
		// Dot i belongs to page i because setImageUrls adds both in the same loop.
		for (int i = 0; i < mPoints.getChildCount(); i++) {
			((ImageView) mPoints.getChildAt(i)).setImageResource(i == position ? R.drawable.point_red : R.drawable.point_gray);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	public interface onBannerClickListener {
		void onBannerClick(int position);
	}
}
