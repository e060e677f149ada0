/*
 * Lists per-store message switches as checkboxes. It keeps offCount, the number of items with
 * state 0, and reports it to the hosting activity after each tap.
 */
package com.bm.tpybh.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.bm.tpybh.R;
import com.bm.tpybh.model.MessageSetBean;
import com.bm.vigourlee.common.adapter.CommonAdapter;
import com.bm.vigourlee.common.adapter.ViewHolder;
import com.bm.vigourlee.common.listener.OnAdapterCallBackActivity;

import java.util.List;

public class MessageSetAdapter extends CommonAdapter<MessageSetBean> {

    private int offCount;
    /**
     * The host context must implement OnAdapterCallBackActivity, because the constructor casts it.
     */
    private OnAdapterCallBackActivity onBack;

    public MessageSetAdapter(Context context, List<MessageSetBean> mDatas, int itemLayoutId) {
        super(context, mDatas, itemLayoutId);
        onBack = (OnAdapterCallBackActivity) context;
        offCount = 0;
        initNum();
    }

    // count the items whose state is 0
    private void initNum() {
        // This runs after super() has stored the list, so super.mDatas is already filled. For
        // example, three items with states 0, 1 and 0 give offCount 2.
        for (MessageSetBean m : super.mDatas) {
            if (m.state == 0) {
                offCount += 1;
            }
        }
    }

    /**
     * Flag 1 turns every item on and zeroes the count. Any other flag sets every state to that
     * value and counts all items as off.
     */
    public void setFlagAndRefresh(int flag) {
        if (flag == 1) {
            offCount = 0;
        } else {
            offCount = mDatas.size();
        }
        for (MessageSetBean m : super.mDatas) {
            m.state = flag;
        }
        notifyDataSetChanged();

    }

    @Override
    public void convert(ViewHolder helper, final MessageSetBean item) {
        TextView name = helper.getView(R.id.messageset_storename);
        final CheckBox box = helper.getView(R.id.ch_trun_off);
        name.setText(item.storeName);
        if (item.state == 1) {
            box.setChecked(true);
        } else {
            box.setChecked(false);
        }
        box.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The CheckBox toggles before this listener runs, so isChecked already gives the
                // new state. In the example above, checking one of the off items drops offCount
                // from 2 to 1.
                if (box.isChecked()) {
                    item.state = 1;
                    box.setChecked(true);
                    offCount -= 1;
                } else {
                    item.state = 0;
                    box.setChecked(false);
                    offCount += 1;
                }
                onBack.backStack(offCount);
            }
        });
    }
}
