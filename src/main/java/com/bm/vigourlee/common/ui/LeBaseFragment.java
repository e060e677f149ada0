/*
 * Fragment counterpart of BaseActivity that builds the same title-bar, body and placeholder frame,
 * but follows the fragment lifecycle. onCreate calls initTitle so the subclass can set the title
 * mode and custom layout. onCreateView inflates ac_title_base and adds the title view and the body
 * from getBodyLayout. onActivityCreated fetches the input method service and then calls initView
 * and setUpView. The visible* methods swap between the body, no-network and no-data views, and the
 * default title, noNet and visibleLoadDialog all use mActivity, which this class does not assign.
 */
package com.bm.vigourlee.common.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.bm.tpybh.R;
import com.bm.vigourlee.common.callback.BaseCallBack;
import com.bm.vigourlee.common.util.AcUtil;
import com.bm.vigourlee.common.util.WidgetTools;
import com.bm.vigourlee.common.view.EaseTitleBar;
import com.bm.vigourlee.common.view.ProgressDialog;
import com.bm.vigourlee.common.view.TitleBarRightText;

public abstract class LeBaseFragment extends Fragment implements BaseCallBack {
	private View mView;
	private FrameLayout mflLayout;
	private RelativeLayout mRlTitleBar;
	
	private ViewStub vsNoNet,vsNoData;
	
	private View vwNoNet,vwNoData;
	
	/**
	 * Holds the bundle passed to onActivityCreated; onDestroy clears it and drops the reference.
	 */
	protected Bundle mBundle;
	
	/**
	 * Set by subclasses if needed; ShowTitleBar and hideTitleBar act only on this view, not on the
	 * frame's title bar container.
	 */
	protected EaseTitleBar titleBar;
	/**
	 * 1:自定义标题栏;
	 * 0:默认的TitleBarRightText;
	 * 2:无标题栏;
	 */
	private int titleMode;
	
	private int mCustemLayoutId;
	
	private View defaultTitleView;
	private ProgressDialog loadDialog;
	

	/**
	 * Layout given to the no-data stub when it is first inflated, so set it with setNoDataLayoutId
	 * before noData is first called.
	 */
	private int noDataLayoutId;
	
	/**
	 * 无网络显示方式,1:不显示整个界面的没网络,0:显示整个界面的没网络[默认noNetShowMode=1,也就是整个界面不显示没网络的提示]
	 */
	protected int noNetShowMode=1;
	
	/**
	 * Fetched in onActivityCreated, so hideSoftKeyboard must not run before then.
	 */
	protected InputMethodManager inputMethodManager;
	
	protected Activity mActivity;
	
	
	/** 
	 * 初始化布局,获取控件...
	 */
	protected abstract void initView() ;

	/**
	 * 简单配置一些信息，如监听....
	 */
	protected abstract void setUpView();
	/**
	 * Called from onCreate, before any view exists, so that the title mode and custom layout id
	 * are set before onCreateView uses them.
	 */
	protected abstract void initTitle();
	/**
	 * Layout resource that onCreateView inflates into the body container.
	 */
	protected abstract int getBodyLayout();

	/** 
	 * 初始化一些布局外的内容，获取数据....
	 */
	public abstract void initData() ;

	
	@Override
	public void onActivityCreated(Bundle bundle) {
		super.onActivityCreated(bundle);
		// This runs after onCreateView, so initView and setUpView can find the body's views
		// through getView.
		inputMethodManager=(InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
		mBundle=bundle;
		initView();
		setUpView();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initTitle();
	}
	
	protected void setTitleMode(int mode) {
		this.titleMode=mode;
	}
	
	protected void setTitleLayoutId(int resId) {
		this.mCustemLayoutId=resId;
	}

	/**
	 * Follows the same rules as the activity version but uses mActivity: default mode needs it to
	 * be non-null, custom mode needs a non-zero layout id, no-title mode returns null and unknown
	 * modes get the default bar.
	 */
	private View backTitleView() {
		defaultTitleView=null;
		switch (titleMode) {
		case AcUtil.DEFAULT_TITLE://默认标题栏
			if (null==mActivity) throw new ExceptionInInitializerError("...mContext\u6ca1\u6709\u521d\u59cb\u5316\uff0c\u8bf7\u5728onCreate()\u65b9\u6cd5\u4e2d\u7684super.onCreate(arg0)\u4ee3\u7801\u540e\u8fdb\u884c\u521d\u59cb\u5316...");
			defaultTitleView=new TitleBarRightText(mActivity);
			break;
		case AcUtil.CUSTEM_TITLE://自定义标题栏
			if (mCustemLayoutId==0) throw new ExceptionInInitializerError("...\u81ea\u5b9a\u4e49\u6807\u9898\u680fmCustemLayoutId\u6ca1\u6709\u521d\u59cb\u5316\uff0c\u8bf7\u8c03\u7528setTitleLayoutId(int resId)\u8fdb\u884c\u521d\u59cb\u5316...");
			defaultTitleView=mActivity.getLayoutInflater().inflate(mCustemLayoutId, null);
			break;
		case AcUtil.GONE_TITLE://无标题栏
			defaultTitleView =null;
			break;
		default:
			defaultTitleView=new TitleBarRightText(mActivity);
			break;
		}
		return defaultTitleView;
	}
	
	protected TitleBarRightText getDefaultTitleView() {
		if (null==defaultTitleView || !(defaultTitleView instanceof TitleBarRightText)) {
			throw new ExceptionInInitializerError("...\u8bf7\u5728\u81ea\u5b9a\u4e49\u5904\u83b7\u53d6\u4f60\u7684titleView...");
		}
		return (TitleBarRightText) defaultTitleView;
	}
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated without attaching; the fragment framework attaches the returned root to the
		// container.
		mView=inflater.inflate(R.layout.ac_title_base, container, false);
		mflLayout=(FrameLayout) mView.findViewById(R.id.fl_layout);
		mRlTitleBar=(RelativeLayout) mView.findViewById(R.id.rl_title_bar);

		View titleView = backTitleView();
        if (titleView == null) {
            mRlTitleBar.setVisibility(View.GONE);
        } else {
            mRlTitleBar.addView(titleView);//设置标题栏View
        }

	    // The body is inflated with no parent, so its root's own layout params are dropped and the
	    // FrameLayout's defaults apply.
	    View bodyView=inflater.inflate(getBodyLayout(), null, false);
        mflLayout.addView(bodyView);
		return mView;
	}
	public void ShowTitleBar(){
		if(titleBar != null){
			titleBar.setVisibility(View.VISIBLE);
		}
	}
	public void hideTitleBar(){
		if(titleBar != null){
			titleBar.setVisibility(View.GONE);
		}
	}

	/**
	 * 得到隐藏输入法
	 */
	protected void hideSoftKeyboard() {
		// Does nothing when the window's soft input mode is exactly the hidden state; otherwise it
		// hides the keyboard for the focused view, if there is one.
		if(getActivity().getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
			if (getActivity().getCurrentFocus() != null){
				inputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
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
	
	private void initNoNetLayout(int visibility) {
		if (vwNoData!=null) vwNoData.setVisibility(View.GONE);
		if (vwNoNet==null) {
			// The stub is looked up through getView, so this needs the fragment view to exist.
			vsNoNet=(ViewStub) getView().findViewById(R.id.vs_no_net);
			vwNoNet=vsNoNet.inflate();
		} else {
			vwNoNet.setVisibility(visibility);
		}
	}

	private void visibleBodyView(int goneOrVisible){
		if (vwNoNet!=null) vwNoNet.setVisibility(View.GONE);
		if (vwNoData!=null) vwNoData.setVisibility(View.GONE);
		mflLayout.setVisibility(goneOrVisible);
	}
	
	private void initNoDataLayout(int visibility) {
		if (vwNoNet!=null) vwNoNet.setVisibility(View.GONE);
		if (vwNoData==null) {
			vsNoData=(ViewStub) getView().findViewById(R.id.vs_no_data);
			// Unlike the activity version, the stub's layout is replaced with noDataLayoutId
			// before the first inflate.
			vsNoData.setLayoutResource(noDataLayoutId);
			vwNoData=vsNoData.inflate();
		} else {
			vwNoData.setVisibility(visibility);
		}
	}
	
	protected void setNoDataLayoutId(int layoutId) {
		this.noDataLayoutId=layoutId;
	}
	
	

	@Override
	public void onDestroy() {
		// Drops the cached view references and clears mBundle; the frame containers themselves are
		// kept.
		super.onDestroy();
		if (mView!=null) mView=null;
		if (vwNoNet!=null) {
			vwNoNet=null;
		}
		if (vwNoData!=null) {
			vwNoData=null;
		}
		if (null!=mBundle){
			mBundle.clear();
			mBundle=null;
		}
	}
	
	@Override
	public  void noNet(int tag) {
		// Mode 0 replaces the body with the no-network view; the toast and the noNetChild hook
		// then run in every mode and need mActivity.
		if (noNetShowMode==0) {
			visibleNoNet();
		}
		WidgetTools.WT_Toast.showToast(mActivity, mActivity.getResources().getString(R.string.network_not_connected), 1000);
		noNetChild();
		
		
	}
	protected void noNetChild() {
		
		
	}

	
	/**
	 * 设置为无数据
	 */
	public void noData(int tag) {
		visibleNoData();
	}

	/**
	 * Reuses one dialog: it is created only while none exists, so later calls show the first
	 * dialog even when given a different resId. Any exception, such as a missing activity before
	 * the first dialog, is printed and ignored.
	 */
	protected void visibleLoadDialog(int resId) {
		try {
			if (mActivity != null && loadDialog == null) {
				loadDialog = new ProgressDialog(mActivity, resId);
			}
			loadDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}



	}

	/**
	 * Dismisses the dialog but keeps the instance for visibleLoadDialog to reuse.
	 */
	protected void goneLoadDialog() {
		if(loadDialog != null) {
			loadDialog.dismiss();

		}
	}


}
