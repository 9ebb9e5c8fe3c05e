/*
 * Holds one row of a user list as a mutable bean: a nullable Long id plus eight nullable text
 * fields, each read and written through a plain getter and setter. SCUserInfoListModelDao builds
 * instances through the nine-argument constructor, passing cursor columns 0 to 8 in constructor
 * order. It writes them back by binding each getter's value to statement slots 1 to 9.
 */
package com.valredor.sdk.model;

import com.valredor.sdk.base.SCBaseModel;

/**
 * 用户列表项
 */
public class SCUserInfoListModel extends SCBaseModel
{
    /**
     * Database key. It is null on a new object until SCUserInfoListModelDao.updateKeyAfterInsert
     * sets it to the new row id, and it comes back null when the row's _id column is NULL.
     */
    private Long id;

    private String userId;

    private String name;

    private String phone;

    private String avatar;

    private String attentionType;

    private String serviceComCode;

    private String servicePersonId;

    private String servicePersonName;

    public SCUserInfoListModel()
    {
    }

    /**
     * Sets only the key and leaves the eight text fields null, which bindValues turns into SQL
     * NULL by leaving their slots unbound.
     */
    public SCUserInfoListModel(Long id)
    {
        this.id = id;
    }

    /**
     * Parameter order must stay id, userId, name, phone, avatar, attentionType, serviceComCode,
     * servicePersonId, servicePersonName, because readEntity passes columns by position. The eight
     * values after id are all String, so a reordering still compiles but silently swaps values
     * between fields.
     */
    public SCUserInfoListModel(Long id, String userId, String name, String phone, String avatar,
            String attentionType, String serviceComCode, String servicePersonId, String servicePersonName)
    {
        this.id = id;
        this.userId = userId;
        this.name = name;
        this.phone = phone;
        this.avatar = avatar;
        this.attentionType = attentionType;
        this.serviceComCode = serviceComCode;
        this.servicePersonId = servicePersonId;
        this.servicePersonName = servicePersonName;
    }

    public Long getId()
    {
        return id;
    }

    public void setId(Long id)
    {
        this.id = id;
    }

    public String getUserId()
    {
        return userId;
    }

    public void setUserId(String userId)
    {
        this.userId = userId;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getPhone()
    {
        return phone;
    }

    public void setPhone(String phone)
    {
        this.phone = phone;
    }

    public String getAvatar()
    {
        return avatar;
    }

    public void setAvatar(String avatar)
    {
        this.avatar = avatar;
    }

    public String getAttentionType()
    {
        return attentionType;
    }

    public void setAttentionType(String attentionType)
    {
        this.attentionType = attentionType;
    }

    public String getServiceComCode()
    {
        return serviceComCode;
    }

    public void setServiceComCode(String serviceComCode)
    {
        this.serviceComCode = serviceComCode;
    }

    public String getServicePersonId()
    {
        return servicePersonId;
    }

    public void setServicePersonId(String servicePersonId)
    {
        this.servicePersonId = servicePersonId;
    }

    public String getServicePersonName()
    {
        return servicePersonName;
    }

    public void setServicePersonName(String servicePersonName)
    {
        this.servicePersonName = servicePersonName;
    }
}
