/*
 * Binds each activity bean to a list row. It loads the bean's image through the shared
 * ImageLoader, shows the bean's name, and shows a start-to-end time range built from the bean's
 * numeric timestamp strings.
 */
package com.bm.tpybh.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bm.tpybh.R;
import com.bm.tpybh.model.store.AcBean;
import com.bm.vigourlee.common.adapter.CommonAdapter;
import com.bm.vigourlee.common.adapter.ViewHolder;
import com.bm.vigourlee.util.DateUtil;
import com.bm.vigourlee.util.image.ImageUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 活动
 */
public class AcAdapter extends CommonAdapter<AcBean> {

    public AcAdapter(Context context, List mDatas, int itemLayoutId) {
        super(context, mDatas, itemLayoutId);
    }

    @Override
    public void convert(ViewHolder helper, AcBean item) {
        ImageView img = helper.getView(R.id.iv_ac_icon);
        TextView storeName = helper.getView(R.id.tv_ac_name);
        TextView acTime = helper.getView(R.id.tv_ac_time);
        // ImageUtil.getPicUrl turns the stored path into the URL to load, and
        // ImageUtil.getImageDefault supplies the display options.
        ImageLoader.getInstance().displayImage(ImageUtil.getPicUrl(item.getVrActivityImgPath()), img, ImageUtil.getImageDefault(mContext));

        if (TextUtils.isEmpty(item.getVrActivityName())) {
            storeName.setText("");
        } else {
            storeName.setText(item.getVrActivityName());
        }

        // Without a start time the whole range is blanked, even when an end time exists.
        if (TextUtils.isEmpty(item.getDtActivityStartTime())) {
            acTime.setText("");
        } else {
            // Both timestamps must be decimal long strings, because Long.parseLong throws
            // NumberFormatException otherwise.
            String startTime = DateUtil.getStrTimeByMines(Long.parseLong(item.getDtActivityStartTime()));
            // A missing end time leaves the range open, so a bean with only a start shows "<start>
            // 至 ".
            String endTime = TextUtils.isEmpty(item.getDtActivityEndTime()) ? "" : DateUtil.getStrTimeByMines(Long.parseLong(item.getDtActivityEndTime()));
            acTime.setText(startTime + " 至 " + endTime);
        }


    }

}
