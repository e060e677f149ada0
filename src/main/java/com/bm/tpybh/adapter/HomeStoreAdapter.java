/*
 * Binds each store to a home row showing its name and its business-hours text.
 */
package com.bm.tpybh.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bm.tpybh.R;
import com.bm.tpybh.model.store.Store;
import com.bm.vigourlee.common.adapter.CommonAdapter;
import com.bm.vigourlee.common.adapter.ViewHolder;

import java.util.List;

/**
 * 商家活动
 */
public class HomeStoreAdapter extends CommonAdapter<Store> {

    public HomeStoreAdapter(Context context, List mDatas, int itemLayoutId) {
        super(context, mDatas, itemLayoutId);
    }

    @Override
    public void convert(ViewHolder helper, Store item) {
        ImageView view = helper.getView(R.id.iv_common);
        TextView name = helper.getView(R.id.tv_ac_name);
        TextView time = helper.getView(R.id.tv_ac_time);

        // Null or empty values are written as an empty string, so a recycled row never keeps the
        // previous store's text. The hours string is shown exactly as received.
        if (TextUtils.isEmpty(item.getVrStoreName())) {
            name.setText("");
        } else {
            name.setText(item.getVrStoreName());
        }
        if (TextUtils.isEmpty(item.getVrStoreBusinessTime())) {
            time.setText("");
        } else {
            time.setText(item.getVrStoreBusinessTime());
        }

    }

}
