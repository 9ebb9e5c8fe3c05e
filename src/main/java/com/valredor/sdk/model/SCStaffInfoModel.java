/*
 * Carries one staff member's Long id, person id, name, avatar and mobile. SCStaffInfoModelDao
 * stores it in table SCSTAFF_INFO_MODEL and rebuilds it from query rows, either through the
 * five-argument constructor or through the setters.
 */
package com.valredor.sdk.model;

import com.valredor.sdk.base.SCBaseModel;

/**
 * 员工信息（任务转派、审核医生）
 */
public class SCStaffInfoModel extends SCBaseModel
{
    private Long id;

    private String personId;

    private String personName;

    private String avatar;

    private String mobile;

    public SCStaffInfoModel()
    {
    }

    public SCStaffInfoModel(Long id)
    {
        this.id = id;
    }

    /**
     * The DAO's readEntity passes cursor columns to these parameters by position, so their order
     * must stay id, personId, personName, avatar, mobile. Swapping two of the String parameters
     * would still compile but would put values into the wrong fields.
     */
    public SCStaffInfoModel(Long id, String personId, String personName, String avatar, String mobile)
    {
        this.id = id;
        this.personId = personId;
        this.personName = personName;
        this.avatar = avatar;
        this.mobile = mobile;
    }

    public Long getId()
    {
        return id;
    }

    public void setId(Long id)
    {
        this.id = id;
    }

    public String getPersonId()
    {
        return personId;
    }

    public void setPersonId(String personId)
    {
        this.personId = personId;
    }

    public String getPersonName()
    {
        return personName;
    }

    public void setPersonName(String personName)
    {
        this.personName = personName;
    }

    public String getAvatar()
    {
        return avatar;
    }

    public void setAvatar(String avatar)
    {
        this.avatar = avatar;
    }

    public String getMobile()
    {
        return mobile;
    }

    public void setMobile(String mobile)
    {
        this.mobile = mobile;
    }
}
