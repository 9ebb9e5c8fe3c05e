/*
 * Serializable holder for one blood-glucose reading as two display strings; SCBGAnalysis fills
 * value as one-decimal mmol/L text and time as yyyy-MM-dd HH:mm:ss.
 */
package com.valredor.yundihealth.blemanage.bg;

import java.io.Serializable;

/**
 * 血糖仪测量结果
 */
public class BGRecordModel implements Serializable {

    private static final long serialVersionUID = 1L;

    private String value;

    private String time;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
