/*
 * Adds page tracking for list screens: previous resets mPage to 1 and loads with isReset false,
 * while next advances one page and loads with isReset true only while isLoad is true; otherwise it
 * shows msg as a toast.
 */
package com.bm.vigourlee.common.ui;

import com.bm.vigourlee.util.Tools;

public abstract class PageBaseActivity extends BaseActivity{
	public int mPage=1;
    private int mTotalNum=0;
    private int mTotalPage=0;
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
           
           Tools.T_Toast.toastShort(mContext, msg);
        }

    }
    
    public abstract void nextLoad(boolean isReset);
}
