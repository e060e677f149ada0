/*
 * Base FragmentActivity that stores the activity itself in mContext during onCreate, so subclasses
 * can use it from then on.
 */
package com.bm.vigourlee.common.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

public abstract class LeBaseActivity extends FragmentActivity {

	protected Context mContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
	}
}
