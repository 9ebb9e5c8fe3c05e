/*
 * Declares a parameterless void query for medical filter data, plus the SCResultInterface setter.
 */
package com.valredor.sdk.api.inter;

import com.valredor.sdk.openapi.SCEnum;
import com.valredor.sdk.openapi.SCResultInterface;

/**
 * 药品筛选条件操作接口
 */
public interface SCFilterInterface {

    void setScResultInterface(SCResultInterface scResultInterface);

    void getMedicalFilter(SCEnum.STYLE_GETDATA style);
}
