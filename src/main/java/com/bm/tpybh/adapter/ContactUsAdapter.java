/*
 * Lists stores for a contact page. Each row shows the store name on a background that alternates
 * by position, the address, up to three mobile numbers and a free-call line. Empty numbers are
 * hidden, and tapping a shown number opens a CommonCallDialog for that number.
 */
package com.bm.tpybh.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bm.tpybh.R;
import com.bm.tpybh.model.store.Store;
import com.bm.vigourlee.common.adapter.CommonAdapter;
import com.bm.vigourlee.common.adapter.ViewHolder;
import com.bm.vigourlee.common.view.CommonCallDialog;

import java.util.List;

/**
 * 联系我们
 */
public class ContactUsAdapter extends CommonAdapter<Store> {

    /**
     * Holds the same context that is passed to the superclass and is used here for color lookups
     * and the call dialogs.
     */
    private Context mContext;

    public ContactUsAdapter(Context context, List<Store> mDatas, int itemLayoutId) {
        super(context, mDatas, itemLayoutId);
        this.mContext = context;
    }

    @Override
    public void convert(ViewHolder helper, final Store item) {
        TextView name = helper.getView(R.id.item_contantus_name_txt);
        TextView address = helper.getView(R.id.item_contantus_address_txt);
        TextView phoneOne = helper.getView(R.id.item_contantus_phoneone_txt);
        TextView phoneTwo = helper.getView(R.id.item_contantus_phonetwo_txt);
        TextView phoneThree = helper.getView(R.id.item_contantus_phonethree_txt);
        TextView phoneFree = helper.getView(R.id.item_contantus_freephone_txt);

        name.setText(item.getVrStoreName());
        // Odd positions get the red background and even ones green, so row 0 is green, row 1 red
        // and row 2 green.
        if (helper.getPosition() % 2 != 0) {
            name.setBackgroundColor(mContext.getResources().getColor(R.color.red));
        } else {
            name.setBackgroundColor(mContext.getResources().getColor(R.color.green_noraml));
        }
        address.setText(item.getVrStoreAddress());

        String mobileStr1 = item.getVrStoreMobile1();
        String mobileStr2 = item.getVrStoreMobile2();
        String mobileStr3 = item.getVrStoreMobile3();
        String mobileStrFree = item.getVrStorePhone();
        // Each number is shown only when it is non-null and non-empty. VISIBLE is set again in the
        // else branch because a recycled row may have hidden this view for an earlier store.
        if (mobileStr1 == null || "".equals(mobileStr1)) {
            phoneOne.setVisibility(View.GONE);
        } else {
            phoneOne.setVisibility(View.VISIBLE);
            phoneOne.setText(mobileStr1);
        }

        if (mobileStr2 == null || "".equals(mobileStr2)) {
            phoneTwo.setVisibility(View.GONE);
        } else {
            phoneTwo.setVisibility(View.VISIBLE);
            phoneTwo.setText(mobileStr2);
        }

        if (mobileStr3 == null || "".equals(mobileStr3)) {
            phoneThree.setVisibility(View.GONE);
        } else {
            phoneThree.setVisibility(View.VISIBLE);
            phoneThree.setText(mobileStr3);
        }

        if (mobileStrFree == null || "".equals(mobileStrFree)) {
            phoneFree.setVisibility(View.GONE);
        } else {
            phoneFree.setVisibility(View.VISIBLE);
            // Only the free-call line gets a text prefix; the mobile numbers are shown bare.
            phoneFree.setText("免付费专线：" + mobileStrFree);
        }

        // Listeners are attached even to hidden views, but a GONE view receives no taps. Each
        // listener captures the item bound in this call and is replaced on the next bind, so a tap
        // dials the number of the store the row currently shows.
        phoneOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new CommonCallDialog().showCallDialog(mContext, false, item.getVrStoreMobile1());
            }
        });


        phoneTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new CommonCallDialog().showCallDialog(mContext, false, item.getVrStoreMobile2());
            }
        });


        phoneThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new CommonCallDialog().showCallDialog(mContext, false, item.getVrStoreMobile3());
            }
        });

        phoneFree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new CommonCallDialog().showCallDialog(mContext, false, item.getVrStorePhone());
            }
        });

    }
}
