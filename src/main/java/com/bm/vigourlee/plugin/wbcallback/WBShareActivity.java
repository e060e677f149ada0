/*
 * An empty subclass that inherits all behaviour from the Umeng Weibo share callback activity.
 */
package com.bm.vigourlee.plugin.wbcallback;

import com.umeng.socialize.media.WBShareCallBackActivity;

public class WBShareActivity extends WBShareCallBackActivity{

}
