/*
 * Carries one ad request from the caller to the loaders. The slot id and scene are fixed at
 * construction. Unit, app id, waterfall sort, valid time, slot type and cpm start unset, and
 * loaders write them as they pick a waterfall entry. A slot keeps the last values written, so
 * reusing it across loaders carries those values into later requests.
 */
package com.lannevel.union.sdk;

/**
 * 广告位请求参数
 */
public class UnionAdSlot {
    private final String slotId;
    private final int scene;
    private int adCount;
    private String appId;
    private String unitId;
    private String wf_sort;
    private String wf_switch;
    /**
     * Zero until set; requests sent without a waterfall entry report validTime=0.
     */
    private long valid_time;
    private int slotType;
    private String cpm;

    public UnionAdSlot(String slotId, int scene) {
        this.slotId = slotId;
        this.scene = scene;
    }

    public String getSlotId() {
        return slotId;
    }

    public int getScene() {
        return scene;
    }

    public void setAdCount(int adCount) {
        this.adCount = adCount;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public String getWf_sort() {
        return wf_sort;
    }

    public void setWf_sort(String wf_sort) {
        this.wf_sort = wf_sort;
    }

    public void setWf_switch(String wf_switch) {
        this.wf_switch = wf_switch;
    }

    public long getValid_time() {
        return valid_time;
    }

    public void setValid_time(long valid_time) {
        this.valid_time = valid_time;
    }

    public int getSlotType() {
        return slotType;
    }

    public void setSlotType(int slotType) {
        this.slotType = slotType;
    }

    public String getCpm() {
        return cpm;
    }

    public void setCpm(String cpm) {
        this.cpm = cpm;
    }
}
