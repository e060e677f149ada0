// Stand-in for JPush's cn.jpush.android.api.JPushInterface (the push service can't be reached):
// setTags keeps the tags in `tags` (a test can read them) and answers 0 on the main thread.
package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.LinkedHashSet;
import java.util.Set;

public class JPushInterface {

	/** The tags of the last setTags call. */
	public static Set<String> tags;

	public static void setTags(Context context, final Set<String> tagSet, final TagAliasCallback callback) {
		tags = new LinkedHashSet<String>(tagSet);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				callback.gotResult(0, null, tagSet);
			}
		});
	}
}
