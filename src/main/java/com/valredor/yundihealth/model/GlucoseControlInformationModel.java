/*
 * Plain bean for one row of the glucose-control plan: title, value and unit, all kept as unparsed
 * strings that stay null until set.
 */
package com.valredor.yundihealth.model;

/**
 * 控糖方案详情的一行：名称、数值、单位
 */
public class GlucoseControlInformationModel {

    private String title;

    private String value;

    private String unit;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
}
