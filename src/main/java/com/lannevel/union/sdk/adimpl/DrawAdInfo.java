/*
 * A plain holder with public fields and no logic; fields left unset stay null or zero, as in
 * AppLauncher's info, which sets three of them.
 */
package com.lannevel.union.sdk.adimpl;

/**
 * Draw 广告的公共信息
 */
public class DrawAdInfo {
    public String title;
    public String id;
    public String source;
    public String cpm;
    public String wfSort;
    public String adId;
    public String defaultAppName;
    public String iconUrl;
    public int duration;//毫秒
    public long validTime;//毫秒
    public int proType;
    public Object adData;//上报统计用的原始数据
}
