/*
 * Builds Universal Image Loader DisplayImageOptions presets and image URLs for the app. Each
 * preset combines disk and memory caching flags, EXIF handling, RGB_565 decoding and placeholder
 * drawables. The presets that take a Context resolve their placeholders through its Resources, and
 * every call builds a new options object. Separate helpers prefix relative paths with a fixed
 * image host and map Banner lists to full URLs.
 */
package com.bm.vigourlee.util.image;

import android.content.Context;
import android.graphics.Bitmap;

import com.bm.tpybh.R;
import com.bm.tpybh.model.Banner;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description:图片加载工具
 */
public final class ImageUtil {

    public static DisplayImageOptions getxing() {
        // Caches in memory and on disk, honours EXIF orientation and decodes to RGB_565, which
        // uses 2 bytes per pixel and has no alpha; no placeholder drawables are set.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        return options;
    }

    /**
     * Logo默认图
     */
    public static DisplayImageOptions getLogoDefault(Context mContext) {
        // The same logo drawable covers both a failed load and a null or empty URI; no loading
        // placeholder is set.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .showImageOnFail(mContext.getResources().getDrawable(R.drawable.slogo_icon))
                .showImageForEmptyUri(mContext.getResources().getDrawable(R.drawable.slogo_icon))
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        return options;
    }

    /**
     * 商家logo显示加载选项
     */
    public static DisplayImageOptions showStoreLog(Context mContext) {
        // Builds options identical to getLogoDefault.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .showImageOnFail(mContext.getResources().getDrawable(R.drawable.slogo_icon))
                .showImageForEmptyUri(mContext.getResources().getDrawable(R.drawable.slogo_icon))
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        return options;
    }

    /**
     * 无加载缓存显示
     */
    public static DisplayImageOptions getNoLoadingOptions(int imgId) {
        // Takes a drawable resource id rather than a Context; memory caching is left at its
        // default of off, so images are cached only on disk.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheOnDisk(true)
                .considerExifParams(true)
                .showImageOnFail(imgId)
                .showImageForEmptyUri(imgId)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        return options;
    }


    /**
     * 首页头条，活动图片
     */
    public static DisplayImageOptions getImgOptions(Context mContext) {
        // One rectangle placeholder serves for loading, failure and empty URI, so the slot is
        // never blank while loading; cached on disk only.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheOnDisk(true)
                .considerExifParams(true)
                .showImageOnLoading(mContext.getResources().getDrawable(R.drawable.simage_default_rectangle))
                .showImageOnFail(mContext.getResources().getDrawable(R.drawable.simage_default_rectangle))
                .showImageForEmptyUri(mContext.getResources().getDrawable(R.drawable.simage_default_rectangle))
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        return options;
    }

    /**
     * 用于活动列表,商家弹出图片等
     */
    public static DisplayImageOptions getPicOptions(Context mContext) {

        // Same pattern as getImgOptions, with a different rectangle drawable.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheOnDisk(true)
                .considerExifParams(true)
                .showImageOnLoading(mContext.getResources().getDrawable(R.drawable.simage_default_rectangle_one))
                .showImageOnFail(mContext.getResources().getDrawable(R.drawable.simage_default_rectangle_one))
                .showImageForEmptyUri(mContext.getResources().getDrawable(R.drawable.simage_default_rectangle_one))
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        return options;
    }

    /**
     * 首页商家图片列表
     */
    public static DisplayImageOptions getHomeStoreDefalut(Context mContext) {
        // Same pattern again, using the home store placeholder for all three states.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheOnDisk(true)
                .considerExifParams(true)
                .showImageOnLoading(mContext.getResources().getDrawable(R.drawable.shome_store_default))
                .showImageOnFail(mContext.getResources().getDrawable(R.drawable.shome_store_default))
                .showImageForEmptyUri(mContext.getResources().getDrawable(R.drawable.shome_store_default))
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        return options;
    }

    /**
     * 图标
     */
    public static DisplayImageOptions getIconOptions(Context mContext) {
        // EXACTLY_STRETCHED scales the decoded bitmap to exactly the target view size, enlarging
        // small images as well.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheOnDisk(true)
                .considerExifParams(true)
                .cacheInMemory(true)
                .showImageOnFail(mContext.getResources().getDrawable(R.drawable.simage_default_circle_small))
                .showImageForEmptyUri(mContext.getResources().getDrawable(R.drawable.simage_default_circle_small))
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .build();
        return options;
    }
    /** 默认图片 **/
    public static DisplayImageOptions getImageDefault(Context mContext){
        // Cached in memory and on disk, with the default drawable used only for failure and empty
        // URI, not while loading.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheOnDisk(true)
                .considerExifParams(true)
                .cacheInMemory(true)
                .showImageOnFail(mContext.getResources().getDrawable(R.drawable.simage_defalult))
                .showImageForEmptyUri(mContext.getResources().getDrawable(R.drawable.simage_defalult))
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        return options;
    }

    public static DisplayImageOptions getCircleImageOptions(Context mContext) {
        // RoundedBitmapDisplayer with radius 360 px rounds the corners into a full circle for
        // square views up to about 720 px across; the launcher icon fills the loading, failure and
        // empty states.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.RGB_565)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .showImageOnFail(mContext.getResources().getDrawable(R.drawable.ic_launcher))
                .showImageOnLoading(mContext.getResources().getDrawable(R.drawable.ic_launcher))
                .showImageForEmptyUri(mContext.getResources().getDrawable(R.drawable.ic_launcher))
                .displayer(new RoundedBitmapDisplayer(360))
                .build();
        return options;
    }

    public static DisplayImageOptions getBigPic() {
        // ImageScaleType.NONE decodes at full size without downsampling, and with no caching flags
        // nothing is cached, so large pictures cost their full memory.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .imageScaleType(ImageScaleType.NONE)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        return options;
    }

    public static String getPicUrl(String url) {
        // Plain concatenation: a null url gives the prefix followed by the text null, and a path
        // starting with a slash produces a double slash.
        return "https://mapp.shop.example/img/" + url;
    }
    public static String getLogoUrl(String storeId){

        // Builds the store logo path from the same image prefix: store, then the id, then
        // logo.png.
        return "https://mapp.shop.example/img/" +"store/"+storeId+"/logo.png";
    }

    public static List<String> initBannerUrl(List<Banner> list){
        // Keeps the banner order; an empty list yields an empty list, and a null list throws
        // NullPointerException at the loop.
        List<String> listStr=new ArrayList<String>();
        for(Banner banner: list){
            String url = banner.getVrBannerImgPath();
            listStr.add(ImageUtil.getPicUrl(url));
        }
        return listStr;
    }
    public static int getDefaultImg(){
        // Returns a drawable resource id of the kind getNoLoadingOptions accepts.
        return R.drawable.image_default_rectangle;
    }
}
