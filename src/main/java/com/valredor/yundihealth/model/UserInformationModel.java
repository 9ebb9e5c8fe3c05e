/*
 * Plain bean for one title and value pair of the personal information list; both strings stay null
 * until set.
 */
package com.valredor.yundihealth.model;

/**
 * 个人信息列表的一行：名称、数值
 */
public class UserInformationModel {

    private String title;

    private String value;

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
}
