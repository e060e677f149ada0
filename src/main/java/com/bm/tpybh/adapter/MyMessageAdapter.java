/*
 * Binds message beans to list rows showing a title, an introduction, a formatted time, and a link
 * icon for one message type only.
 */
package com.bm.tpybh.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bm.tpybh.R;
import com.bm.tpybh.model.MyMessageBean;
import com.bm.vigourlee.common.adapter.CommonAdapter;
import com.bm.vigourlee.common.adapter.ViewHolder;
import com.bm.vigourlee.util.DateUtil;

import java.util.List;

public class MyMessageAdapter extends CommonAdapter<MyMessageBean> {

    public MyMessageAdapter(Context context, List<MyMessageBean> mDatas, int itemLayoutId) {
        super(context, mDatas, itemLayoutId);
    }

    @Override
    public void convert(ViewHolder helper, MyMessageBean item) {
        TextView mTitleTxt = helper.getView(R.id.mymessage_list_title);
        TextView mIntroduceTxt = helper.getView(R.id.mymessage_list_introduce);
        TextView mTimeTxt = helper.getView(R.id.mymessage_list_time);

        ImageView imageView = helper.getView(R.id.mymessage_list_link_img);
        // Only messageType "2" shows the icon. Using INVISIBLE rather than GONE keeps the icon's
        // space, so the row layout does not shift between types.
        if (TextUtils.equals("2", item.messageType)) {
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.INVISIBLE);
        }
        mTitleTxt.setText(item.messageTitle);
        mIntroduceTxt.setText(item.messageIntroduce);
        // The raw messageTime is formatted by DateUtil.getStrTime rather than shown as stored.
        String time = DateUtil.getStrTime(item.messageTime);
        mTimeTxt.setText(time);
    }

}
