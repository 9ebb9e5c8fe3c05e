/*
 * Holds one staff account record: account, password, person and company details, the ease_user and
 * ease_pwd pair, two counts kept as strings, a message and a login flag. SCStaffModelDao stores it
 * in table SCSTAFF_MODEL. Values arrive either through the nineteen-argument constructor when a
 * row is read, or through the setters.
 */
package com.valredor.sdk.model;

import com.valredor.sdk.base.SCBaseModel;

/**
 * 员工（登录账号）
 */
public class SCStaffModel extends SCBaseModel
{
    private Long id;

    private String personID;

    private String account;

    private String password;

    private String personName;

    private String sex;

    /**
     * birthday is a free-form String; neither this class nor the DAO parses it, and it is stored
     * as TEXT.
     */
    private String birthday;

    private String mobile;

    private String avatar;

    private String homeAddress;

    private String comCode;

    private String comName;

    /**
     * comCodeCount is kept as a String rather than a number, as is totalCount, so both are stored
     * in TEXT columns and this class does no numeric parsing.
     */
    private String comCodeCount;

    private String roleName;

    private String ease_user;

    private String ease_pwd;

    private String totalCount;

    private String verifyMsg;

    /**
     * A Boolean rather than a boolean, so it has three states. null is stored as SQL NULL and read
     * back as null, while true and false round-trip through the DAO as 1 and 0.
     */
    private Boolean isLogin;

    public SCStaffModel()
    {
    }

    /**
     * Sets only the key; every other field stays null, and the DAO writes those fields as NULL
     * columns.
     */
    public SCStaffModel(Long id)
    {
        this.id = id;
    }

    /**
     * SCStaffModelDao.readEntity calls this constructor positionally with cursor columns 0 to 18,
     * so the parameter order must match the table's column order. Reordering any of the seventeen
     * String parameters would still compile but would silently store values in the wrong fields.
     */
    public SCStaffModel(Long id, String personID, String account, String password, String personName,
            String sex, String birthday, String mobile, String avatar, String homeAddress, String comCode,
            String comName, String comCodeCount, String roleName, String ease_user, String ease_pwd,
            String totalCount, String verifyMsg, Boolean isLogin)
    {
        this.id = id;
        this.personID = personID;
        this.account = account;
        this.password = password;
        this.personName = personName;
        this.sex = sex;
        this.birthday = birthday;
        this.mobile = mobile;
        this.avatar = avatar;
        this.homeAddress = homeAddress;
        this.comCode = comCode;
        this.comName = comName;
        this.comCodeCount = comCodeCount;
        this.roleName = roleName;
        this.ease_user = ease_user;
        this.ease_pwd = ease_pwd;
        this.totalCount = totalCount;
        this.verifyMsg = verifyMsg;
        this.isLogin = isLogin;
    }

    public Long getId()
    {
        return id;
    }

    public void setId(Long id)
    {
        this.id = id;
    }

    public String getPersonID()
    {
        return personID;
    }

    public void setPersonID(String personID)
    {
        this.personID = personID;
    }

    public String getAccount()
    {
        return account;
    }

    public void setAccount(String account)
    {
        this.account = account;
    }

    public String getPassword()
    {
        return password;
    }

    public void setPassword(String password)
    {
        this.password = password;
    }

    public String getPersonName()
    {
        return personName;
    }

    public void setPersonName(String personName)
    {
        this.personName = personName;
    }

    public String getSex()
    {
        return sex;
    }

    public void setSex(String sex)
    {
        this.sex = sex;
    }

    public String getBirthday()
    {
        return birthday;
    }

    public void setBirthday(String birthday)
    {
        this.birthday = birthday;
    }

    public String getMobile()
    {
        return mobile;
    }

    public void setMobile(String mobile)
    {
        this.mobile = mobile;
    }

    public String getAvatar()
    {
        return avatar;
    }

    public void setAvatar(String avatar)
    {
        this.avatar = avatar;
    }

    public String getHomeAddress()
    {
        return homeAddress;
    }

    public void setHomeAddress(String homeAddress)
    {
        this.homeAddress = homeAddress;
    }

    public String getComCode()
    {
        return comCode;
    }

    public void setComCode(String comCode)
    {
        this.comCode = comCode;
    }

    public String getComName()
    {
        return comName;
    }

    public void setComName(String comName)
    {
        this.comName = comName;
    }

    public String getComCodeCount()
    {
        return comCodeCount;
    }

    public void setComCodeCount(String comCodeCount)
    {
        this.comCodeCount = comCodeCount;
    }

    public String getRoleName()
    {
        return roleName;
    }

    public void setRoleName(String roleName)
    {
        this.roleName = roleName;
    }

    public String getEase_user()
    {
        return ease_user;
    }

    public void setEase_user(String ease_user)
    {
        this.ease_user = ease_user;
    }

    public String getEase_pwd()
    {
        return ease_pwd;
    }

    public void setEase_pwd(String ease_pwd)
    {
        this.ease_pwd = ease_pwd;
    }

    public String getTotalCount()
    {
        return totalCount;
    }

    public void setTotalCount(String totalCount)
    {
        this.totalCount = totalCount;
    }

    public String getVerifyMsg()
    {
        return verifyMsg;
    }

    public void setVerifyMsg(String verifyMsg)
    {
        this.verifyMsg = verifyMsg;
    }

    /**
     * May return null, so unboxing it directly, as in if (staff.getIsLogin()), throws
     * NullPointerException when the flag was never set.
     */
    public Boolean getIsLogin()
    {
        return isLogin;
    }

    public void setIsLogin(Boolean isLogin)
    {
        this.isLogin = isLogin;
    }
}
