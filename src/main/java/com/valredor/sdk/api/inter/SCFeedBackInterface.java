/*
 * Declares one void feedback submission that takes a model, next to the setter for its
 * SCResultInterface.
 */
package com.valredor.sdk.api.inter;

import com.valredor.sdk.base.SCBaseModel;
import com.valredor.sdk.openapi.SCEnum;
import com.valredor.sdk.openapi.SCResultInterface;

/**
 * 意见反馈操作接口
 */
public interface SCFeedBackInterface {

    void setScResultInterface(SCResultInterface scResultInterface);

    void addFeedBackData(SCBaseModel scBaseModel, SCEnum.STYLE_GETDATA style);
}
