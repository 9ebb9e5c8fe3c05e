/*
 * Holds a server reply as three values: a status string, an info string and a payload of the
 * generic type T. Each value has a plain getter and setter with no checks, so any of the three may
 * be null.
 */
package com.valredor.sdk.model;

import com.valredor.sdk.base.SCBaseModel;

/**
 * 服务器应答的信封：syb_status 为 "000" 表示成功，否则为错误码；syb_info 为说明；syb_data 为数据
 */
public class SCResponseModel<T> extends SCBaseModel
{
    private String syb_status;

    private String syb_info;

    private T syb_data;

    public SCResponseModel()
    {
    }

    public String getSyb_status()
    {
        return syb_status;
    }

    public void setSyb_status(String syb_status)
    {
        this.syb_status = syb_status;
    }

    public String getSyb_info()
    {
        return syb_info;
    }

    public void setSyb_info(String syb_info)
    {
        this.syb_info = syb_info;
    }

    public T getSyb_data()
    {
        return syb_data;
    }

    public void setSyb_data(T syb_data)
    {
        this.syb_data = syb_data;
    }
}
