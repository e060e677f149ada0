/*
 * One page of the guide pager. It shows a remote image or a bundled fallback, and on the last page
 * it shows a welcome text and lets a tap anywhere open the main screen. The host must call setData
 * before the view is built, because onCreateView reads resUrl and isEnd. onAttach stores the
 * activity that goToMain later finishes.
 */
package com.bm.vigourlee.common.ui.welcomeUI;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bm.tpybh.R;
import com.bm.tpybh.ui.ac.MainActivity;
import com.bm.vigourlee.util.image.ImageUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 欢迎页和引导界面的fragment
 *
 */
public class WelcomeFragmentGuide extends Fragment {
	private static final String TAG = WelcomeFragmentGuide.class.getSimpleName();
	private Context mContext;
	private ImageView imageView;
	private String resUrl;
	private boolean isEnd;

	@SuppressWarnings("deprecation")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View mView = inflater.inflate(R.layout.fragment_welcome, null);
		imageView = (ImageView) mView.findViewById(R.id.iv_guide);
		// A null or empty URL falls back to the bundled drawable.
		if (TextUtils.isEmpty(resUrl)) {
			imageView.setBackgroundDrawable(getResources().getDrawable(R.drawable.slogo_icon));

		} else {
			ImageLoader.getInstance().displayImage(resUrl, imageView, ImageUtil.getBigPic());
		}

		if (isEnd) {
			TextView textView = (TextView) mView.findViewById(R.id.tv_welcome);
			textView.setVisibility(View.VISIBLE);
			mView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					goToMain();
				}
			});
		}
		return mView;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	private void goToMain() {
		// mContext is the activity saved in onAttach and must be a GuideAc, or the cast on the
		// next line throws.
		startActivity(new Intent(getActivity(), MainActivity.class));// 第一次使用程序，切换界面即销毁页面
		((GuideAc) mContext).finish();
	}

	/**
	 * Must be called before the fragment's view is created; a later call does not change a view
	 * that already exists.
	 */
	public void setData(String resUrl, boolean isEnd) {
		this.resUrl = resUrl;
		this.isEnd = isEnd;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mContext = activity;
	}
}
