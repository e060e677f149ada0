/*
 * Loads the member-only page from the saved web links. initWebVewData titles the screen and hides
 * the right side of the title bar. It then turns the saved link's content and key into a signed
 * address through ConfigData and passes that address to setRequestUrl.
 */
package com.bm.tpybh.ui.ac.home;

import android.os.Bundle;
import android.view.View;

import com.bm.tpybh.R;
import com.bm.tpybh.global.ConfigData;
import com.bm.tpybh.model.WebLinkBean;
import com.bm.vigourlee.common.ui.CommonWebAc;
import com.bm.vigourlee.common.util.AcUtil;
import com.bm.vigourlee.common.view.TitleBarRightText;

/**
 * 会员专享: WEB_PAGE_8 链接,加入用户信息签名后加载
 */
public class MemberShareAc extends CommonWebAc {

    private TitleBarRightText titleBarRightText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        mContext = this;
        setTitleMode(AcUtil.DEFAULT_TITLE);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWebVewData() {
        titleBarRightText = getDefaultTitleView();
        titleBarRightText.setTitle(R.string.member_share);
        titleBarRightText.setRightLayoutVisibility(View.GONE);
        WebLinkBean linkBean = ConfigData.getLinkBean(mContext);
        // With no saved links, setRequestUrl is never called, so no address is given to the page.
        if (linkBean != null) {
            String url = ConfigData.getHomeIconSignWebUrlParamsToLower(linkBean.vrSysUrlAddrressContent,
                    linkBean.vrSysUrlAddrressKey, mContext);
            setRequestUrl(url, "", "");
        }
    }
}
