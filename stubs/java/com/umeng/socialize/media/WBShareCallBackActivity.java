// Stand-in for Umeng's com.umeng.socialize.media.WBShareCallBackActivity (Weibo share callback; the SDK is not served):
// a plain activity that finishes.
package com.umeng.socialize.media;

import android.app.Activity;
import android.os.Bundle;

public class WBShareCallBackActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		finish();
	}
}
