/*
 * Fills store list rows through CommonAdapter, which supplies the view holder. Each row shows a
 * store image, the store's name and address, and the value in the item's meter field. The image
 * goes through a local showImage helper, which falls back to a bundled default picture when the
 * store has no image path.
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
import com.bm.vigourlee.util.image.ImageUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class StoreAdapter extends CommonAdapter<Store> {

    public StoreAdapter(Context context, List<Store> mDatas, int itemLayoutId) {
        super(context, mDatas, itemLayoutId);
    }

    @Override
    public void convert(ViewHolder helper, Store item) {
        ImageView img = helper.getView(R.id.iv_store_img);
        TextView tv_store_name = helper.getView(R.id.tv_store_name);
        TextView tv_city_name = helper.getView(R.id.tv_city_name);
        TextView tv_jl = helper.getView(R.id.tv_jl);

        // A null or empty name is written as an empty string, so a reused row does not keep the
        // previous store's name.
        if (TextUtils.isEmpty(item.getVrStoreName())) {
            tv_store_name.setText("");
        } else {
            tv_store_name.setText(item.getVrStoreName());
        }
        showImage(img, item.getVrStoreImgPath());

        tv_city_name.setText(item.getVrStoreAddress());

        // meter is a public field of Store and is shown as it is, with no formatting.
        tv_jl.setText(item.meter);

    }

    /**
     * An empty path sets the bundled default drawable at once. Otherwise the path is resolved with
     * ImageUtil.getPicUrl and loaded asynchronously using the default-image display options.
     */
    private void showImage(ImageView view, String urls) {
        if (TextUtils.isEmpty(urls)) {
            view.setImageDrawable(mContext
                    .getResources().getDrawable(
                            R.drawable.image_defalult));
        } else {
            String url = ImageUtil.getPicUrl(urls);
            ImageLoader.getInstance().displayImage(url, view, ImageUtil.getImageDefault(mContext));
        }
    }

}
