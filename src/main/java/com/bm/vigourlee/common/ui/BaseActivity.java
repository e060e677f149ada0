/*
 * Base screen that wraps a subclass layout in a shared frame with a title bar area, a body
 * container and two placeholders for the no-network and no-data states, each inflated on first
 * use. onCreate sets up the frame. The subclass then picks a title mode, and a custom title layout
 * if needed, and calls addChildView, which builds the title, inflates the body and runs initView
 * then setUpView. The visible* methods switch between the body and the placeholders. It also
 * implements the callback's noNet and noData hooks and manages a progress dialog.
 */
package com.bm.vigourlee.common.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bm.tpybh.R;
import com.bm.vigourlee.common.callback.BaseCallBack;
import com.bm.vigourlee.common.util.AcUtil;
import com.bm.vigourlee.common.util.WidgetTools;
import com.bm.vigourlee.common.view.ProgressDialog;
import com.bm.vigourlee.common.view.TitleBarRightText;

public abstract class BaseActivity extends LeBaseActivity implements BaseCallBack {
	
	/**
	 * 无网络显示方式,1:不显示整个界面的没网络,0:显示整个界面的没网络[默认noNetShowMode=1,也就是整个界面不显示没网络的提示]
	 */
	protected int noNetShowMode=1;
	
	/**
	 * The stubs are looked up and inflated only on first use, and the resulting views are cached
	 * in vwNoNet and vwNoData.
	 */
	private ViewStub vsNoNet,vsNoData;
	
	private View vwNoNet,vwNoData;
	
	private FrameLayout mflLayout;
	private RelativeLayout mRlTitleBar;
	
	/**
	 * 1:自定义标题栏;
	 * 0:默认的TitleBarRightText;
	 * 2:无标题栏;
	 */
	private int titleMode;
	
	/**
	 * Layout resource for the custom title; 0 means it is not set, which backTitleView rejects in
	 * custom mode.
	 */
	private int mCustemLayoutId;
	
	private View defaultTitleView;
	private ProgressDialog loadDialog;

	private int noDataLayoutId;

	/** 
	 * 初始化布局,获取控件...
	 */
	protected abstract void initView() ;

	/**
	 * 简单配置一些信息，如监听....
	 */
	protected abstract void setUpView();

	/**
	 * 初始化一些特殊内容，获取数据....
	 */
	protected abstract void initData() ;

	public abstract void reLoad(View v);


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_title_base);
		// Both containers are cached here, and addChildView and the visibility helpers use them,
		// so subclasses call addChildView only after super.onCreate.
		mflLayout=(FrameLayout) findViewById(R.id.fl_layout);
		mRlTitleBar=(RelativeLayout) findViewById(R.id.rl_title_bar);
	}
	
	protected void setTitleMode(int mode) {
		this.titleMode=mode;
	}
	
	protected void setTitleLayoutId(int resId) {
		this.mCustemLayoutId=resId;
	}

	/**
	 * Builds a new title view for the current titleMode and keeps it in defaultTitleView so
	 * getDefaultTitleView can return it. It returns null for the no-title mode, and any unknown
	 * mode falls back to the default bar.
	 */
	private View backTitleView() {
		defaultTitleView=null;
		switch (titleMode) {
		case AcUtil.DEFAULT_TITLE://默认标题栏
			if (null==mContext) throw new ExceptionInInitializerError("...mContext\u6ca1\u6709\u521d\u59cb\u5316\uff0c\u8bf7\u5728onCreate()\u65b9\u6cd5\u4e2d\u7684super.onCreate(arg0)\u4ee3\u7801\u540e\u8fdb\u884c\u521d\u59cb\u5316...");
			defaultTitleView=new TitleBarRightText(mContext);
			break;
		case AcUtil.CUSTEM_TITLE://自定义标题栏
			if (mCustemLayoutId==0) throw new ExceptionInInitializerError("...\u81ea\u5b9a\u4e49\u6807\u9898\u680fmCustemLayoutId\u6ca1\u6709\u521d\u59cb\u5316\uff0c\u8bf7\u8c03\u7528setTitleLayoutId(int resId)\u8fdb\u884c\u521d\u59cb\u5316...");
			defaultTitleView=getLayoutInflater().inflate(mCustemLayoutId, null);
			break;
		case AcUtil.GONE_TITLE://无标题栏
			defaultTitleView =null;
			break;
		default:
			defaultTitleView=new TitleBarRightText(mContext);
			break;
		}
		
		return defaultTitleView;
	}
	
	/**
	 * Works only when backTitleView built the default TitleBarRightText; in custom or no-title
	 * mode it throws, so subclasses must find their own title views in the custom layout.
	 */
	protected TitleBarRightText getDefaultTitleView() {
		if (null==defaultTitleView || !(defaultTitleView instanceof TitleBarRightText)) {
			throw new ExceptionInInitializerError("...\u8bf7\u5728\u81ea\u5b9a\u4e49\u5904\u83b7\u53d6\u4f60\u7684titleView...");
		}
		return (TitleBarRightText) defaultTitleView;
	}
	/**
	 * 为Activity设置布局
	 */
	public void addChildView(int bodyLayoutResId) {
	
		// The title mode and the custom layout id must already be set, because the title is built
		// here; a null title hides the whole bar.
		View titleView = backTitleView();
        if (titleView == null) {
            mRlTitleBar.setVisibility(View.GONE);
        } else {
            mRlTitleBar.addView(titleView);//设置标题栏View
        }
		View bodyView = getLayoutInflater().inflate(bodyLayoutResId, null);
		
		// The private overload attaches the body at full size and only then calls initView and
		// setUpView, so those hooks can find the body's views.
		addChildView(bodyView);
	}
	
	private void addChildView(View bodyView) {
		mflLayout.addView(bodyView, LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
		initView();
		setUpView();
	}

	/**
	 * 弹出没网络的view
	 */
	protected void visibleNoNet() {
		initNoNetLayout(View.VISIBLE);
		mflLayout.setVisibility(View.GONE);
	}
	
	/**
	 * 显示主体布局
	 */
	protected void visibleBodyView (){
		visibleBodyView(View.VISIBLE);
	}
	/**
	 * 弹出没数据的view
	 */
	protected void visibleNoData() {
		initNoDataLayout(View.VISIBLE);
		mflLayout.setVisibility(View.GONE);
	}
	
	protected void goneAllView(){
		visibleBodyView(View.GONE);
	}
	
	/**
	 * On the first call the stub is inflated, which makes it visible, so the visibility argument
	 * is applied only on later calls.
	 */
	private void initNoNetLayout(int visibility) {
		if (vwNoData!=null) vwNoData.setVisibility(View.GONE);
		if (vwNoNet==null) {
			vsNoNet=(ViewStub) findViewById(R.id.vs_no_net);
			vwNoNet=vsNoNet.inflate();
		} else {
			vwNoNet.setVisibility(visibility);
		}
	}

	/**
	 * Hides both placeholders if they exist and sets the body to the given visibility; with GONE
	 * nothing in the frame is shown.
	 */
	private void visibleBodyView(int goneOrVisible){
		if (vwNoNet!=null) vwNoNet.setVisibility(View.GONE);
		if (vwNoData!=null) vwNoData.setVisibility(View.GONE);
		mflLayout.setVisibility(goneOrVisible);
	}
	
	private void initNoDataLayout(int visibility) {
		if (vwNoNet!=null) vwNoNet.setVisibility(View.GONE);
		if (vwNoData==null) {
			vsNoData=(ViewStub) findViewById(R.id.vs_no_data);
			vwNoData=vsNoData.inflate();
		} else {
			vwNoData.setVisibility(visibility);
		}
	}
	
	protected void setNoDataLayoutId(int layoutId) {
		this.noDataLayoutId=layoutId;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the view references on teardown; mContext is cleared as well, so later calls to
		// noNet or the dialog helpers have no context.
		if (null != mRlTitleBar) {
			mRlTitleBar.removeAllViews();
			mRlTitleBar=null;
		}
		if (null!=mflLayout) {
			mflLayout.removeAllViews();
			mflLayout=null;
		}
		if (vwNoNet!=null) {
			vwNoNet=null;
		}
		if (vwNoData!=null) {
			vwNoData=null;
		}
		if (null!=defaultTitleView) defaultTitleView=null;
		
		if (null!=mContext) mContext=null;
	}
	
	@Override
	public  void noNet(int tag) {
		// Mode 0 swaps the body for the full-screen no-network view; in either mode a toast is
		// shown and then the noNetChild hook runs.
		if (noNetShowMode==0) {
			visibleNoNet();
		}
		WidgetTools.WT_Toast.showToast(mContext, mContext.getResources().getString(R.string.network_not_connected), 1000);
		noNetChild();
	}

	/**
	 * Empty hook that subclasses override to react after the no-network handling.
	 */
	protected void noNetChild() {
		
	}
	
	/**
	 * 设置为无数据
	 */
	public void noData(int tag) {
		visibleNoData();
	}
	/**
	 * Builds a new dialog with the given resource on each call while a context exists, replaces
	 * the earlier reference and then shows it.
	 */
	protected void visibleLoadDialog(int resId){
		if(mContext!=null){
			loadDialog=new ProgressDialog(mContext,resId);
		}
		loadDialog.show();
	}
	/**
	 * Does nothing if no dialog was ever created.
	 */
	protected void goneLoadDialog(){
		if(loadDialog != null){
			loadDialog.dismiss();
		}
	}
}
