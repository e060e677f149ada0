/*
 * Wraps a two-button CommonDialog that asks the user to log in. Choosing confirm starts
 * LoginActivity for a result and closes the dialog, while choosing cancel only closes it. The
 * dialog is built in the constructor, shown on demand through showLogin, and released by recycle,
 * after which showLogin does nothing.
 */
package com.bm.tpybh.common;

import android.app.Activity;

import com.bm.tpybh.ui.ac.LoginActivity;
import com.bm.vigourlee.common.view.CommonDialog;
import com.bm.vigourlee.util.Tools;

public class LoginDialog {
    private CommonDialog mDialog;
    private Activity mContext;

    public LoginDialog(Activity context) {
        this.mContext = context;
        createDialog();
    }

    private void createDialog() {
        mDialog = new CommonDialog("请登录", "您未登录，是否登录？", "取消", "确定",new CommonDialog.DialogClick() {

            @Override
            public void confim(int tag) {
                // Request code 2 is what the host activity's onActivityResult receives when
                // LoginActivity returns.
                Tools.T_Intent.startActivityForResult(mContext, LoginActivity.class,
                        null, 2);
                mDialog.closeClearDialog();
            }

            @Override
            public void cancel(int tag) {
                mDialog.closeClearDialog();

            }
        });
        // The dialog is attached to the host activity here, so showLogin only needs to show it.
        mDialog.twoViewDialog(mContext);

    }

    public void showLogin() {
        if (mDialog != null) {
            mDialog.showClearDialog();
        }

    }

    /**
     * After this call mContext and mDialog are null, so this wrapper cannot be shown again.
     */
    public void recycle() {
        mContext = null;

        if (mDialog != null) {
            mDialog.recycleClearDialog();
        }
        mDialog = null;
    }
}
