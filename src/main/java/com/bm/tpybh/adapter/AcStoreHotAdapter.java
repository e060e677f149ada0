/*
 * Renders one section per hot-activity bean: a title, an optional "more" link, and a nested grid
 * of the bean's detail entries bound by HomeActivityAdapter. Both the link and each grid cell open
 * WebViewParams with a Bundle carrying "web_url", "web_title" and "titleRight" set to "0". The
 * nested adapter and its click listener are rebuilt on every convert call, so a recycled row
 * always shows its current bean.
 */
package com.bm.tpybh.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.bm.tpybh.R;
import com.bm.tpybh.global.ConfigData;
import com.bm.tpybh.model.HotAcBean;
import com.bm.tpybh.model.LayoutBean;
import com.bm.tpybh.ui.ac.webView.WebViewParams;
import com.bm.vigourlee.common.adapter.CommonAdapter;
import com.bm.vigourlee.common.adapter.ViewHolder;
import com.bm.vigourlee.common.view.MyGridView;
import com.bm.vigourlee.util.Tools;

import java.util.Arrays;
import java.util.List;

/**
 * 商家活动展示
 */
public class AcStoreHotAdapter extends CommonAdapter<HotAcBean> {

    public AcStoreHotAdapter(Context context, List<HotAcBean> mDatas, int itemLayoutId) {
        super(context, mDatas, itemLayoutId);
    }

    @Override
    public void convert(ViewHolder helper, final HotAcBean item) {

        TextView tvTitle = helper.getView(R.id.tv_hot_title);
        TextView tvMore = helper.getView(R.id.tv_hot_more);
        tvTitle.setText(item.vrLayoutName);

        // Visibility is set in both branches because the row view may be recycled from a bean that
        // had a link.
        if (TextUtils.isEmpty(item.vrLayoutLink)) {
            tvMore.setVisibility(View.GONE);
        } else {
            tvMore.setVisibility(View.VISIBLE);
            tvMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("web_url", item.vrLayoutLink);
                    // The page opened from the "more" link always takes the hot_store string as
                    // its title.
                    bundle.putString("web_title", mContext.getString(R.string.hot_store));
                    bundle.putString("titleRight", "0");
                    Tools.T_Intent.startActivity(mContext, WebViewParams.class, bundle);
                }
            });
        }

        MyGridView acGridView = helper.getView(R.id.gv_hot);
        // Arrays.asList wraps item.detail without copying, so the grid reads the bean's own array.
        final List<LayoutBean> acBeen = Arrays.asList(item.detail);
        final HomeActivityAdapter activityAdapter = new HomeActivityAdapter(mContext, acBeen, R.layout.item_home_common);
        acGridView.setAdapter(activityAdapter);
        activityAdapter.refresh(acBeen);
        acGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked item is the LayoutBean at that position of item.detail, as supplied
                // by the grid's adapter.
                LayoutBean b = (LayoutBean) parent.getItemAtPosition(position);
                Bundle bundle = new Bundle();
                // ConfigData builds the target URL from the detail's link, its vrMd5Key and the
                // context.
                bundle.putString("web_url", ConfigData.getHomeIconSignWebUrlParamsToLower(b.vrLayoutDetailLink, b.vrMd5Key, mContext));
                bundle.putString("web_title", mContext.getString(R.string.hot_store));
                bundle.putString("titleRight", "0");
                // The hot_store title put above is only a placeholder. A named detail replaces it
                // with its own name, and an unnamed one falls back to the section name, so the
                // resource string never reaches the page.
                if (TextUtils.isEmpty(b.vrLayoutDetailName)) {
                    bundle.putString("web_title", item.vrLayoutName);
                } else {
                    bundle.putString("web_title", b.vrLayoutDetailName);
                }
                Tools.T_Intent.startActivity(mContext, WebViewParams.class, bundle);
            }
        });


    }

}
