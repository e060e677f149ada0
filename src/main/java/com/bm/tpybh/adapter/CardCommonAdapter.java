/*
 * Binds each card-category bean to a card row. The image comes from a fixed base URL plus the
 * bean's image path, the category name is the title and its description is the content, and the
 * divider and card-type views are hidden.
 */
package com.bm.tpybh.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bm.tpybh.R;
import com.bm.tpybh.model.HappyGomemberBean;
import com.bm.vigourlee.common.adapter.CommonAdapter;
import com.bm.vigourlee.common.adapter.ViewHolder;
import com.bm.vigourlee.util.image.ImageUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class CardCommonAdapter extends CommonAdapter<HappyGomemberBean> {
    public CardCommonAdapter(Context context, List mDatas, int itemLayoutId) {
        super(context, mDatas, itemLayoutId);
    }

    @Override
    public void convert(ViewHolder helper, final HappyGomemberBean item) {
        helper.getView(R.id.line_line).setVisibility(View.GONE);
        ImageView img = helper.getView(R.id.mycard_listview_item_img);
        TextView title = helper.getView(R.id.mycard_listview_item_title);
        TextView content = helper.getView(R.id.mycard_listview_item_content);
        TextView cardType = helper.getView(R.id.mycard_type);

        // The image path is appended as-is, so it must be relative to that base.
        ImageLoader.getInstance().displayImage("https://images.example/img/" + item.vrCardCategoryImgPath, img, ImageUtil.getImageDefault(mContext));
        title.setText(item.vrCardCategoryName);
        cardType.setVisibility(View.GONE);
        // The description gets three lines when the name is non-empty and under 10 characters,
        // otherwise two. A 6-character name gives 3 lines, while a 12-character or empty name
        // gives 2.
        if (!TextUtils.isEmpty(item.vrCardCategoryName) && item.vrCardCategoryName.length() < 10) {
            content.setMaxLines(3);
        } else {
            content.setMaxLines(2);
        }

        content.setText(item.vrCardCategoryDescription);
    }
}
