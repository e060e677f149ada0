/*
 * Mutable holder for one location fix, with public fields and no behaviour of its own.
 */
package com.bm.vigourlee.common.bean;

public class LocationInfo {
    public double latitude;//纬度
    public double longitude;//经度
    public double radius;
    public String cityCode;//城市编码
    public String city;//城市
    public String locationTime;
    public String addr;//详细地址信息
    public int errorType;//定位类型
    public double speed;

}
