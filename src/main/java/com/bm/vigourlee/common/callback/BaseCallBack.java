package com.bm.vigourlee.common.callback;

/**
 * netTag tells the receiver which request a callback belongs to, so one receiver can serve several
 * requests.
 */
public interface BaseCallBack {

    /**
     * 无网络
     *
     * @param netTag
     */
    void noNet(int netTag);

    /**
     * 暂无数据返回
     *
     * @param netTag
     */
    void noData(int netTag);

}
