/*
 * A plain BaseAdapter over hot-activity beans that inflates a new section view on each getView
 * call. Each section shows the title, an optional "more" link opened through ConfigData.gotoWeb,
 * and a nested grid bound by HomeActivityAdapter. Before binding the grid, it clears the names of
 * the even-indexed detail entries.
 */
package com.bm.tpybh.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.bm.tpybh.R;
import com.bm.tpybh.global.ConfigData;
import com.bm.tpybh.model.HotAcBean;
import com.bm.tpybh.model.LayoutBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AcStoreHotAdapterTEST extends BaseAdapter {

    private Context mContext;
    private List<HotAcBean> mDatas; // 填充数据的list
    private int layoutId; // 布局id

    public AcStoreHotAdapterTEST(Context context, List<HotAcBean> mDatas, int itemLayoutId) {
        this.mContext = context;
        this.mDatas = mDatas;
        this.layoutId = itemLayoutId;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public HotAcBean getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final HotAcBean item = getItem(position);
        // convertView is ignored and a new view is inflated with no parent, so no view is reused
        // between rows.
        convertView = LayoutInflater.from(mContext).inflate(layoutId, null);
        TextView tvTitle = (TextView) convertView.findViewById(R.id.tv_hot_title);
        TextView tvMore = (TextView) convertView.findViewById(R.id.tv_hot_more);
        tvTitle.setText(item.vrLayoutName);

        if (TextUtils.isEmpty(item.vrLayoutLink)) {
            tvMore.setVisibility(View.GONE);
        } else {
            tvMore.setVisibility(View.VISIBLE);
            tvMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    // Unlike AcStoreHotAdapter, the link goes under the key "url" and passes
                    // through ConfigData.gotoWeb rather than straight to WebViewParams.
                    bundle.putString("url", item.vrLayoutLink);
                    bundle.putString("titleRight", "0");
                    new ConfigData().gotoWeb(mContext, bundle);
                }
            });
        }

        GridView acGridView = (GridView) convertView.findViewById(R.id.gv_hot);
        List<LayoutBean> ac = new ArrayList<>();

        int i = 0;
        // Arrays.asList is a view over item.detail, so blanking names here changes the beans held
        // by the HotAcBean itself, and the change persists across calls.
        List<LayoutBean> acBeen = Arrays.asList(item.detail);
        for (LayoutBean b : acBeen) {
            // Indices 0, 2, 4 and so on lose their names. With four entries, entries 0 and 2 are
            // blanked while 1 and 3 keep theirs, and HomeActivityAdapter then hides an even cell's
            // name row only if its odd partner is also unnamed.
            if (i % 2 == 0) {
                b.vrLayoutDetailName = "";
            }
            i++;
            ac.add(b);
        }

        HomeActivityAdapter activityAdapter = new HomeActivityAdapter(mContext, ac, R.layout.item_home_common);
        acGridView.setAdapter(activityAdapter);

        return convertView;
    }


}
