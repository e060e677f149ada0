/*
 * Binds home-grid icon entries. Each entry's image is loaded, or the bundled image_defalult
 * drawable is set when the entry has no path, and the entry's name row is shown or hidden. Cells
 * are paired by index, 0 with 1, 2 with 3 and so on.
 */
package com.bm.tpybh.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bm.tpybh.R;
import com.bm.tpybh.model.LayoutBean;
import com.bm.vigourlee.common.adapter.CommonAdapter;
import com.bm.vigourlee.common.adapter.ViewHolder;
import com.bm.vigourlee.util.image.ImageUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 首页图标
 */
public class HomeActivityAdapter extends CommonAdapter<LayoutBean> {

    public HomeActivityAdapter(Context context, List mDatas, int itemLayoutId) {
        super(context, mDatas, itemLayoutId);
    }

    @Override
    public void convert(ViewHolder helper, LayoutBean item) {
        ImageView view = helper.getView(R.id.iv_common);
        TextView name = helper.getView(R.id.tv_ac_name);
        LinearLayout linearLayout = helper.getView(R.id.ll_name);
        if (TextUtils.isEmpty(item.vrLayoutDetailImgPath)) {
            view.setImageDrawable(mContext.getResources().getDrawable(R.drawable.image_defalult));
        } else {
            ImageLoader.getInstance().displayImage(ImageUtil.getPicUrl(item.vrLayoutDetailImgPath), view, ImageUtil.getHomeStoreDefalut(mContext));
        }

        // hide the name row when the paired cell in the same grid row has no name either
        int position = helper.getPosition();
        // Odd positions look back at their partner and even ones look ahead. With five entries,
        // position 3 checks 2 and position 0 checks 1.
        boolean hideName = false;
        if (position < getCount() - 1) {
            if (position % 2 > 0) {
                hideName = TextUtils.isEmpty(getmDatas().get(position - 1).vrLayoutDetailName);
            } else {
                hideName = TextUtils.isEmpty(getmDatas().get(position + 1).vrLayoutDetailName);
            }
        } else if (position == getCount() - 1) {
            if (getCount() - 1 > 0) {
                if (position % 2 > 0) {
                    hideName = TextUtils.isEmpty(getmDatas().get(position - 1).vrLayoutDetailName);
                }
            }
        }

        // A named cell always shows its row, while an unnamed one hides it only when its partner
        // is also unnamed, so both cells of a pair always agree on whether the name row shows.
        if (TextUtils.isEmpty(item.vrLayoutDetailName)) {
            if (!hideName) {
                linearLayout.setVisibility(View.VISIBLE);
            } else {
                linearLayout.setVisibility(View.GONE);
            }
            name.setText("");
        } else {
            linearLayout.setVisibility(View.VISIBLE);
            name.setText(item.vrLayoutDetailName);
        }

    }

}
