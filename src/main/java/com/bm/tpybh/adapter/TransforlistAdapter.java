/*
 * Binds HappyGomemberBean items into list rows through CommonAdapter. Each row loads a category
 * image and shows the category name as its title.
 */
package com.bm.tpybh.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.bm.tpybh.R;
import com.bm.tpybh.model.HappyGomemberBean;
import com.bm.vigourlee.common.adapter.CommonAdapter;
import com.bm.vigourlee.common.adapter.ViewHolder;
import com.bm.vigourlee.util.image.ImageUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class TransforlistAdapter extends CommonAdapter<HappyGomemberBean> {

    public TransforlistAdapter(Context context, List<HappyGomemberBean> mDatas, int itemLayoutId) {
        super(context, mDatas, itemLayoutId);
    }

    @Override
    public void convert(ViewHolder helper, HappyGomemberBean item) {
        ImageView img = helper.getView(R.id.transforList_listview_item_img);
        TextView title = helper.getView(R.id.transforList_listview_item_title);
        TextView content = helper.getView(R.id.transforList_listview_item_content);

        // The image path is appended to a fixed host prefix, with no empty-path check. The loader
        // then fetches it asynchronously, using the default-image options while the load is
        // pending or fails.
        ImageLoader.getInstance().displayImage("https://mapp.example/img/" + item.vrCardCategoryImgPath, img, ImageUtil.getImageDefault(mContext));
        title.setText(item.vrCardCategoryName);
    }
}
