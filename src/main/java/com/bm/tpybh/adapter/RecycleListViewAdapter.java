/*
 * Shows RelatedLinksBean entries in a RecyclerView, writing each entry's name into a text view.
 * Every row is inflated from the layout id given to the constructor. The click listener is stored
 * when the adapter is built, and the list is read through the reference the caller passes in.
 */
package com.bm.tpybh.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bm.tpybh.R;
import com.bm.tpybh.model.RelatedLinksBean;
import com.bm.vigourlee.common.listener.OnItemClickRecycleView;

import java.util.List;

/**
 * RecyclerView的适配器
 */
public class RecycleListViewAdapter extends RecyclerView.Adapter {
    /**
     * Context is used only to get a LayoutInflater in onCreateViewHolder.
     */
    private Context mContext;
    private int layoutId;
    private List<RelatedLinksBean> mDataList;
    private OnItemClickRecycleView clickRecycleView;

    public RecycleListViewAdapter(Context context,
                                  List<RelatedLinksBean> dataList, int layoutId,
                                  OnItemClickRecycleView clickRecycleView) {
        this.mContext = context;
        this.mDataList = dataList;
        this.layoutId = layoutId;
        this.clickRecycleView = clickRecycleView;
    }

    /**
     * One holder type is used for all rows, whatever the view type argument is.
     */
    @Override
    public MyHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(layoutId, viewGroup, false);
        MyHolder holder = new MyHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder,
                                 final int position) {
        // This cast holds because onCreateViewHolder only returns MyHolder.
        final MyHolder viewHolder = (MyHolder) holder;
        final RelatedLinksBean item = mDataList.get(position);
        // Only the name is bound here. If the name is null, the text view is left empty.
        viewHolder.iconName.setText(item.vrRelateLinkName);


    }


    @Override
    public int getItemCount() {
        // The row count follows the caller's list directly, so it changes whenever that list
        // changes.
        return mDataList.size();
    }

    class MyHolder extends RecyclerView.ViewHolder {
        public TextView iconName;
        public TextView link;

        public MyHolder(View itemView) {
            super(itemView);
            iconName = (TextView) itemView.findViewById(R.id.item_relatedlink_textView);
            link = (TextView) itemView.findViewById(R.id.item_relatedlink_link);
        }

    }
}
