// Stand-in for Umeng's com.umeng.socialize.weixin.view.WXCallbackActivity (WeChat share callback; the SDK is not served):
// a plain activity that finishes.
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		finish();
	}
}
