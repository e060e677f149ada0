/*
 * Shows a list of Icon items as RecyclerView cells, each with a name label and an image that loads
 * from a resolved URL or falls back to a local placeholder. Every cell is inflated from the layout
 * id given to the constructor. The iconType value picks how each image reacts to the user. With
 * TYPE_HOME, a plain click is passed to the listener. With any other type, the pressed image is
 * preloaded and then swapped in while the finger is down, and the click is reported when the
 * finger lifts.
 */
package com.bm.tpybh.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bm.tpybh.R;
import com.bm.tpybh.model.Icon;
import com.bm.vigourlee.common.listener.OnItemClickRecycleView;
import com.bm.vigourlee.util.ViewUtil;
import com.bm.vigourlee.util.image.ImageUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;

public class RecycleGridViewAdapter extends RecyclerView.Adapter {
	/**
	 * iconType is compared only against TYPE_HOME, so TYPE_STORE or any other value takes the
	 * touch-swap path in onBindViewHolder.
	 */
	public static final int TYPE_HOME = 1;
	public static final int TYPE_STORE = 2;
	private Context mContext;
	/**
	 * The inflated layout must contain iv_icon and tv_icon_name, because MyHolder looks those ids
	 * up.
	 */
	private int layoutId;
	/**
	 * The caller's list reference is stored, not copied, so getItemCount and binding see any later
	 * changes the caller makes to it.
	 */
	private List<Icon> mDataList;
	private OnItemClickRecycleView clickRecycleView;
	private int iconType;

	public RecycleGridViewAdapter(Context context,
			List<Icon> dataList, int type,int layoutId, OnItemClickRecycleView clickRecycleView) {
		this.mContext = context;
		this.mDataList = dataList;
		this.iconType = type;
		this.layoutId = layoutId;
		this.clickRecycleView = clickRecycleView;
	}

	/**
	 * Every position gets the same holder type, so the view type argument is ignored.
	 */
	@Override
	public MyHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		View view = LayoutInflater.from(mContext).inflate(layoutId, viewGroup, false);
		MyHolder  holder = new MyHolder(view);
		return holder;
	}

	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder holder,final int position) {
		// This cast holds because onCreateViewHolder only creates MyHolder instances.
		final MyHolder viewHolder = (MyHolder) holder;
		final Icon item = mDataList.get(position);
		// A null or empty name clears the label, so a recycled cell does not keep the previous
		// item's text.
		if(TextUtils.isEmpty(item.getVrIconName())){
			viewHolder.iconName.setText("");
		}else {
			int pad = 0;
			if(item.getVrIconName().trim().length()==3){
				if(iconType == TYPE_HOME){
					pad = 9;
				}else{
					pad = 10;
				}

			}else if(item.getVrIconName().trim().length()==2){
				if(iconType == TYPE_HOME){
					pad = 14;	

				}else{
					pad = 17;
				}
			}else{
				if(iconType == TYPE_HOME){
					pad = 0;
					
				}else {
					if(!TextUtils.isEmpty(item.getVrIconName())&&item.getVrIconName().contains("M")){
						pad = 3;	
					}else{
						pad = 1;
					}
					
				}
				
			}
			int padding = (int) ViewUtil.dip2px(mContext, pad);
			viewHolder.iconName.setGravity(Gravity.CENTER_HORIZONTAL);
			viewHolder.iconName.setText(item.getVrIconName());    				
		}
		showImage(viewHolder.imageView, item.getVrIconImgPath());
			// In home mode only a click listener is attached, and the image stays the same while
			// pressed.
			if(iconType==TYPE_HOME){
				viewHolder.imageView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The holder and position passed on are the ones captured when this cell
						// was bound.
						clickRecycleView.onItemClick(holder, position);

					}
				});
			}else{
				// preload the pressed-state image so the touch swap shows it quickly
				final String url = ImageUtil.getPicUrl(item.getVrIconImgPathPress());
				ImageLoader.getInstance().loadImage(url, ImageUtil.getIconOptions(mContext),
						new ImageLoadingListener() {

							@Override
							public void onLoadingStarted(String arg0, View arg1) {

							}

							@Override
							public void onLoadingFailed(String arg0, View arg1,
									FailReason arg2) {
							}

							@Override
							public void onLoadingComplete(String arg0, View arg1,
									Bitmap arg2) {

							}

							@Override
							public void onLoadingCancelled(String arg0, View arg1) {

							}
						});
				// The listener returns true for every event, so it consumes the whole gesture and
				// stands in for a click listener.
				viewHolder.imageView.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						switch (event.getAction()) {
						// Finger down shows the pressed-state image.
						case MotionEvent.ACTION_DOWN:
							showImage(viewHolder.imageView, item.getVrIconImgPathPress());
							break;
						// A cancelled gesture restores the normal image and reports no click.
						case MotionEvent.ACTION_CANCEL:
							showImage(viewHolder.imageView, item.getVrIconImgPath());
							break;
						// Lifting the finger reports the click first and then restores the normal
						// image.
						case MotionEvent.ACTION_UP:
							clickRecycleView.onItemClick(holder, position);
							showImage(viewHolder.imageView, item.getVrIconImgPath());
							break;
						default:
							break;
						}
						return true;
					}
				});
			}
			
	}

	/**
	 * An empty path shows the bundled circle placeholder with no network load. Otherwise the path
	 * is resolved through ImageUtil.getPicUrl and displayed asynchronously with the icon display
	 * options.
	 */
	private void showImage(ImageView view , String urls){
		if(TextUtils.isEmpty(urls)){
			view.setImageDrawable(mContext
					.getResources().getDrawable(
							R.drawable.image_default_circle_small));
		}else {
			String url = ImageUtil.getPicUrl(urls);
			ImageLoader.getInstance().displayImage(url, view, ImageUtil.getIconOptions(mContext));
		}
		

	}


	@Override
	public int getItemCount() {
		return mDataList.size();
	}

	/**
	 * The holder caches the two child views, so binding needs no repeated findViewById calls.
	 */
	class MyHolder extends RecyclerView.ViewHolder {
		public ImageView imageView;
		public TextView iconName;

		public MyHolder(View itemView) {
			super(itemView);
			imageView = (ImageView) itemView.findViewById(R.id.iv_icon);
			iconName = (TextView)  itemView.findViewById(R.id.tv_icon_name);
		}

	}
}
