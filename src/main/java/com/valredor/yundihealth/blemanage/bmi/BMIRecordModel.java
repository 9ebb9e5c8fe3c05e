/*
 * Serializable holder for one scale reading, kept only as the weight text.
 */
package com.valredor.yundihealth.blemanage.bmi;

import java.io.Serializable;

/**
 * 体重秤测量结果
 */
public class BMIRecordModel implements Serializable {

    private static final long serialVersionUID = 1L;

    private String weight;

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }
}
