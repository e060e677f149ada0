/*
 * Binds each RelatedLinksBean into a list row through CommonAdapter. The row shows the link name
 * and the link address in two text views.
 */
package com.bm.tpybh.adapter;

import android.content.Context;
import android.widget.TextView;

import com.bm.tpybh.R;
import com.bm.tpybh.model.RelatedLinksBean;
import com.bm.vigourlee.common.adapter.CommonAdapter;
import com.bm.vigourlee.common.adapter.ViewHolder;

import java.util.List;

public class RelatedLinksAdapter extends CommonAdapter<RelatedLinksBean> {

    public RelatedLinksAdapter(Context context, List<RelatedLinksBean> mDatas, int itemLayoutId) {
        super(context, mDatas, itemLayoutId);
    }

    @Override
    public void convert(ViewHolder helper, RelatedLinksBean item) {
        final TextView name = helper.getView(R.id.item_relatedlink_textView);
        final TextView link = helper.getView(R.id.item_relatedlink_link);
        name.setText(item.vrRelateLinkName);
        link.setText(item.vrRelateLinkLink);
    }


}
