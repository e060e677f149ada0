/*
 * Shows a grid of home icons, three per row, and opens a screen for the tapped icon. The caller
 * passes icons in through setData, and setUpView builds the adapter from that list; later setData
 * calls refill the list and notify the adapter. A tap opens a fixed screen for the icon named
 * "微信号", a "网站建设中" placeholder for icons with no link, or a web view with a signed URL built from
 * the icon's link and its MD5 key.
 */
package com.bm.tpybh.ui.fragment.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import com.bm.tpybh.R;
import com.bm.tpybh.adapter.RecycleGridViewAdapter;
import com.bm.tpybh.global.ConfigData;
import com.bm.tpybh.model.Icon;
import com.bm.tpybh.ui.ac.AbnormalCountActivity;
import com.bm.tpybh.ui.ac.home.HomeWeixinHaoAc;
import com.bm.tpybh.ui.ac.webView.WebViewParams;
import com.bm.vigourlee.common.listener.OnItemClickRecycleView;
import com.bm.vigourlee.common.ui.LeBaseFragment;
import com.bm.vigourlee.common.util.AcUtil;
import com.bm.vigourlee.common.view.DividerGridItemDecoration;
import com.bm.vigourlee.util.Tools;
import com.bm.vigourlee.util.ViewUtil;

import java.util.List;

/**
 * 名      称:StoreIconFragment
 * 功能描述:首页显示
 */
public class StoreIconFragment extends LeBaseFragment implements OnItemClickRecycleView {
    /**
     * The list onItemClick indexes by position, so it must match what the adapter shows.
     */
    private List<Icon> list;
    private RecyclerView recyclerView;
    private RecycleGridViewAdapter adapter;

    /**
     * Once a list is held, another list's items are copied into it instead of replacing it, so the
     * object from the first call is cleared and refilled later; for example, held [A, B] and given
     * [C] leaves that object as [C]. Passing the same object again just keeps it.
     */
    public void setData(List<Icon> list) {
        if (this.list != null && this.list != list){
            this.list.clear();
            this.list.addAll(list);
        } else {
            this.list = list;
        }
        // adapter stays null until initAdapter runs with a list, so earlier calls only store the
        // data.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public List<Icon> getData(){
        return list;
    }
    @Override
    protected void initTitle() {
        setTitleMode(AcUtil.GONE_TITLE);
    }

    @Override
    protected void initView() {
        recyclerView = (RecyclerView)getView().findViewById(R.id.rv_study);
    }

    @Override
    protected void setUpView() {
        initAdapter();
    }

    @Override
    protected int getBodyLayout() {
        return R.layout.recycle_layout;
    }

    @Override
    public void initData() {

    }

    private void initAdapter() {
        // The adapter is created only here, so a list must be set before setUpView for the grid to
        // get an adapter and layout manager; without one, only an existing adapter is refreshed.
        if(list!=null) {
                adapter = new RecycleGridViewAdapter(mActivity , list ,RecycleGridViewAdapter.TYPE_STORE,  R.layout.item_store_icon , this);
                GridLayoutManager manager = new GridLayoutManager(mActivity , 3);
                recyclerView.setLayoutManager(manager);
                //设置空间间隔
                int dividerHeight = (int)ViewUtil.dip2px(mActivity , 10) ;
                //添加分割线
                recyclerView.addItemDecoration(new DividerGridItemDecoration(mActivity, dividerHeight));
                recyclerView.setAdapter(adapter);
        }else if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
    }

    @Override
    public void onItemClick(RecyclerView.ViewHolder viewHolder, int position) {
        // position is used directly as an index into list.
        Icon menuVo = list.get(position);
        // Exact name match; this icon ignores its link.
        if ("微信号".equals(menuVo.getVrIconName())) {
            Tools.T_Intent.startActivity(mActivity, HomeWeixinHaoAc.class, null);
        } else {
            // A null or empty link opens the placeholder screen with WEBFLAG "webbuild" and a
            // title instead of a web view.
            if(menuVo.getVrIconLink()==null || "".equals(menuVo.getVrIconLink())){
                //显示建设中
                Intent intetn = new Intent(mActivity, AbnormalCountActivity.class);
                intetn.putExtra("WEBFLAG", "webbuild");
                intetn.putExtra("TITLE", "网站建设中");
                startActivity(intetn);
            }else{
                Bundle bundle = new Bundle();
                String urlStr = menuVo.getVrIconLink();
                Log.e("url_last" ,urlStr+"================");
                String md5Key = menuVo.getVrMd5Key();
                // ConfigData combines the link with the icon's MD5 key into the URL that is
                // loaded; the raw link is only logged.
                String urlStrSplice = ConfigData.getHomeIconSignWebUrlParamsToLower(urlStr, md5Key, mActivity);
                bundle.putString("web_url", urlStrSplice);	//传入需要加载的地址
                bundle.putString("web_title", menuVo.getVrIconName());	//标题
                bundle.putString("titleRight", "0");
                Tools.T_Intent.startActivity(mActivity, WebViewParams.class, bundle);
            }
        }
    }
}
