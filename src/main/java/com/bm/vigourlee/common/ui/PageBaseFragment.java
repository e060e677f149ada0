/*
 * Fragment version of the paging helper: previous reloads page 1, and next increments mPage and
 * calls nextLoad(true) while isLoad holds, or else toasts msg through mActivity.
 */
package com.bm.vigourlee.common.ui;

import com.bm.vigourlee.util.Tools;

public abstract class PageBaseFragment extends LeBaseFragment{
	public int mPage=1;
    public boolean isLoad=true;
    public String msg="";
    protected void previous(){
        mPage=1;
        nextLoad(false);
    }
    protected  void next(){
        if(isLoad){
            mPage=mPage+1;
            nextLoad(true);
        }else {
			Tools.T_Toast.toastShort(mActivity, msg);
        }

    }

    public abstract void nextLoad(boolean isReset);
}
