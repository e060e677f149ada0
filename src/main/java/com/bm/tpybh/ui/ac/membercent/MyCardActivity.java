/*
 * Shows two card pages in a ViewPager under two tab labels, with a cursor image that slides
 * beneath the selected label. initView builds the cursor first, then the labels, then the pager.
 * This order matters because MyOnPageChangeListener computes its slide distance from offset and
 * bmpW when it is constructed inside InitViewPager. Tapping a label moves the pager. Each page
 * change animates the cursor from the old page to the new one, then recolors the labels and logs
 * an event.
 */
package com.bm.tpybh.ui.ac.membercent;

import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.bm.tpybh.R;
import com.bm.tpybh.db.util.NoteUtil;
import com.bm.tpybh.ui.fragment.HappyGoMembFragment;
import com.bm.tpybh.ui.fragment.JointlyCardFragment;
import com.bm.vigourlee.common.ui.BaseActivity;
import com.bm.vigourlee.common.ui.LeBaseFragment;
import com.bm.vigourlee.common.util.AcUtil;
import com.bm.vigourlee.common.view.TitleBarRightText;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的卡：两个页卡
 **/

public class MyCardActivity extends BaseActivity {


	public static final String TAG =MyCardActivity.class.getSimpleName();

	private ViewPager viewPager;// 放置两个滚动布局
	private List<LeBaseFragment> fragments;// tab对应的页面
	private TextView tab1,tab2,tab4;// 页卡头标
	/**
	 * Page the cursor currently rests on; the next slide animation starts from here.
	 */
	private int currIndex = 0;// 当前页卡编号
	/**
	 * Cursor width in pixels; together with offset it sets where the cursor sits and how far it
	 * slides.
	 */
	private int bmpW;// 游标宽度
	private ImageView imageView;// 游标图片
	private ImageView imageViewRight;// 游标图片
	private int selectedColor;// 被选中的颜色
	private int unSelectedColor;// 未被选中的颜色
	private TitleBarRightText titleBarRightText;
	/**
	 * Number of pages; the screen width is split by this value to place the cursor.
	 */
	private static final int pageSize = 2;// 页面数
    JointlyCardFragment jointlyCardFragment;
    /**
     * Left margin that centers the cursor under the first label; set in InitImageView.
     */
    private int offset = 0;



	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		mContext=this;
		setTitleMode(AcUtil.DEFAULT_TITLE);
		addChildView(R.layout.ac_mycard);

	}

	@Override
	public void initView() {
		titleBarRightText = getDefaultTitleView();
		titleBarRightText.setTitle(getResources().getString(R.string.membercenter_mycard));
		titleBarRightText.setRightLayoutVisibility(View.GONE);

		selectedColor = getResources().getColor(R.color.tab_mycard_selected_txtcolour);
		unSelectedColor = getResources().getColor(R.color.white);
		InitImageView();
		InitTextView();
		InitViewPager();

	}

	@Override
	public void setUpView() {

	}

	@Override
	public void initData() {

	}

	@Override
	public void reLoad(View view) {
		visibleBodyView();
	}

	/**
	 * 初始化ViewPager
	 */
	private void InitViewPager() {
		viewPager = (ViewPager) findViewById(R.id.view_pager);
		fragments = new ArrayList<LeBaseFragment>();
		HappyGoMembFragment happyGoMembFragment=new HappyGoMembFragment();
        jointlyCardFragment = new JointlyCardFragment();
		fragments.add(happyGoMembFragment);
        fragments.add(jointlyCardFragment);
		viewPager.setAdapter(new myPagerAdapter(getSupportFragmentManager(),fragments));
		viewPager.setCurrentItem(0);
		viewPager.setOnPageChangeListener(new MyOnPageChangeListener());

	}

	/**
	 * 初始化头标
	 */
	private void InitTextView() {
		tab1 = (TextView) findViewById(R.id.tab_1);
		tab2 = (TextView) findViewById(R.id.tab_2);
		tab1.setTextColor(selectedColor);
		tab2.setTextColor(unSelectedColor);

		tab1.setText(getResources().getString(R.string.mycard_happygo));
        tab2.setText(R.string.mycard_jointlycard);
		tab1.setOnClickListener(new MyOnClickListener(0));
		tab2.setOnClickListener(new MyOnClickListener(1));
	}

	/**
	 * 初始化游标
	 */
	private void InitImageView() {
		imageView = (ImageView) findViewById(R.id.cursor);
		imageViewRight = (ImageView) findViewById(R.id.cursor_right);
        bmpW = 40;// 游标宽度
		// 获取分辨率宽度
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenW = dm.widthPixels;// 获取分辨率宽度

		// For example, a screen 1080 px wide gives (1080 / 2 - 40) / 2 = 250.
		offset = ((screenW / pageSize) - bmpW) / 2;// 计算偏移量
        Matrix matrix = new Matrix();
        matrix.postTranslate(offset, 0);
        imageView.setImageMatrix(matrix);// 设置动画初始位置

	}

	/**
	 * 头标点击监听
	 */
	private class MyOnClickListener implements View.OnClickListener {
		private int index = 0;

		public MyOnClickListener(int i) {
			index = i;
		}

		public void onClick(View v) {
			// Selecting the page already shown does not fire onPageSelected, so the label colors
			// are applied directly in that case.
			if (viewPager.getCurrentItem() == index) setTabTitleColor(index);
			viewPager.setCurrentItem(index);
		}
	};

	/**
	 * 页卡切换监听
	 */
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        /**
         * One page's width of travel: with offset 250 and bmpW 40 this is 250 * 2 + 40 = 540, so
         * moving from page 0 to page 1 slides the cursor from x 0 to x 540.
         */
        int one=offset * 2 + bmpW;// 页卡1 -> 页卡2 偏移量
		public void onPageScrollStateChanged(int arg0) {

		}

		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		public void onPageSelected(int arg0) {
			// The animation is built from the old currIndex before that field is updated.
			Animation animation = new TranslateAnimation(one*currIndex, one*arg0, 0, 0);
			currIndex = arg0;
			animation.setFillAfter(true);// True:图片停在动画结束位置
			// The slide lasts 300 ms.
			animation.setDuration(300);
			imageView.startAnimation(animation);// 开始动画
			setTabTitleColor(arg0);
		}

	}

	/**
	 * 设置头标颜色
	 *
	 * @param item 页卡编号
	 */
	private void setTabTitleColor(int item) {
		// Each call logs event 20 or 21, including when the current label is tapped again. Only
		// page 0 hides the right cursor image.
		switch (item) {
		case 0:
			imageViewRight.setVisibility(View.INVISIBLE);
			NoteUtil.clickEvnt(mContext, 20);
			tab1.setTextColor(selectedColor);
			tab2.setTextColor(unSelectedColor);
			break;
		case 1:
			NoteUtil.clickEvnt(mContext, 21);
			tab2.setTextColor(selectedColor);
			tab1.setTextColor(unSelectedColor);
			break;
		default:
			break;
		}
	}

	class  myPagerAdapter extends FragmentPagerAdapter {
		private List<LeBaseFragment> fragmentList;

		public myPagerAdapter(FragmentManager fragmentManager, List<LeBaseFragment> fragmentList) {
			super(fragmentManager);
			this.fragmentList = fragmentList;
		}

		@Override
		public Fragment getItem(int position) {
			// Returns null when the list is null or empty.
			return fragmentList == null || fragmentList.size()==0 ? null : fragmentList.get(position);
		}

		@Override
		public int getCount() {
			return fragmentList == null ? 0 : fragmentList.size();
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return null;
		}
	}

    @Override
    protected void onResume() {
        super.onResume();
        NoteUtil.onStart(5);
    }

    @Override
    protected void onPause() {
        super.onPause();
        NoteUtil.onPause(mContext, 5);
    }
}
