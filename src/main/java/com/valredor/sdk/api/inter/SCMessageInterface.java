/*
 * Declares paged message queries filtered by staff, by user or by both, plus a delete that takes a
 * single model.
 */
package com.valredor.sdk.api.inter;

import com.valredor.sdk.base.SCBaseModel;
import com.valredor.sdk.openapi.SCEnum;
import com.valredor.sdk.openapi.SCResultInterface;

/**
 * 消息操作接口
 */
public interface SCMessageInterface {

    void setScResultInterface(SCResultInterface scResultInterface);

    /**
     * Takes both a staff and a user model, unlike the two single-filter queries below.
     */
    void getMessage(SCBaseModel staffModel, SCBaseModel userModel, int page, int count, SCEnum.STYLE_GETDATA style);

    void getMessageByStaff(SCBaseModel staffModel, int page, int count, SCEnum.STYLE_GETDATA style);

    void getMessageByUser(SCBaseModel userModel, int page, int count, SCEnum.STYLE_GETDATA style);

    void deleteMessage(SCBaseModel scBaseModel, SCEnum.STYLE_GETDATA style);
}
