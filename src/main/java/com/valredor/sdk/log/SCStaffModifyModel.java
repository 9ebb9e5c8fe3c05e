/*
 * Bean for a staff profile update. It carries the personID that identifies the record plus the
 * editable fields: name, sex, birthday, mobile and home address. All of them are strings that stay
 * null until set, and no format is checked here.
 */
package com.valredor.sdk.log;

import com.valredor.sdk.base.SCBaseModel;

/**
 * 医护人员修改个人信息提交的数据（可修改的字段）
 */
public class SCStaffModifyModel extends SCBaseModel {

    private static final long serialVersionUID = 1L;

    /**
     * Spelled personID with a capital ID, while SCMeasurementModifyModel uses personId, so code
     * copying between the two models must map the field by hand.
     */
    private String personID;
    private String personName;
    private String sex;
    private String birthday;
    private String mobile;
    private String homeAddress;

    public String getPersonID() {
        return personID;
    }

    public void setPersonID(String personID) {
        this.personID = personID;
    }

    public String getPersonName() {
        return personName;
    }

    public void setPersonName(String personName) {
        this.personName = personName;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getHomeAddress() {
        return homeAddress;
    }

    public void setHomeAddress(String homeAddress) {
        this.homeAddress = homeAddress;
    }
}
