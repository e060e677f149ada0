/*
 * Single-method callback that carries one integer position through backStack.
 */
package com.bm.vigourlee.common.listener;

/**
 * Fragment向Activity传递参数
 */
public interface OnFragmentCallBackActivity {
    void backStack(int position);
}
