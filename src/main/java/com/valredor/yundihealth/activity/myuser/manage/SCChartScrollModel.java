/*
 * Holds the start and end time strings of one chart page, so a period can be shifted and attached
 * to the pager as a tag; both fields stay null until set.
 */
package com.valredor.yundihealth.activity.myuser.manage;

import java.io.Serializable;

/**
 * 图表翻页时一页的时间段（开始时间、结束时间，yyyy-MM-dd HH:mm:ss）
 */
public class SCChartScrollModel implements Serializable {

    private static final long serialVersionUID = 1L;

    private String startTime;

    private String endTime;

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
