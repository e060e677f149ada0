/*
 * Single-method callback that carries one integer position through backStack.
 */
package com.bm.vigourlee.common.listener;

/**
 * Adapter向Activity传递参数
 */
public interface OnAdapterCallBackActivity {
    void backStack(int position);
}
