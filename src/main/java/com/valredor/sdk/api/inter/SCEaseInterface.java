/*
 * Declares add, delete, modify and query operations for Ease records, with List<?> batch forms
 * beside the single-model ones. All of them return void, which leaves the SCResultInterface from
 * setScResultInterface as the declared result channel.
 */
package com.valredor.sdk.api.inter;

import com.valredor.sdk.base.SCBaseModel;
import com.valredor.sdk.openapi.SCEnum;
import com.valredor.sdk.openapi.SCResultInterface;

import java.util.List;

/**
 * 环信账号操作接口
 */
public interface SCEaseInterface {

    void setScResultInterface(SCResultInterface scResultInterface);

    void addEase(SCBaseModel scBaseModel, SCEnum.STYLE_GETDATA style);

    void addEase(List<?> list, SCEnum.STYLE_GETDATA style);

    void deleteEase(SCBaseModel scBaseModel, SCEnum.STYLE_GETDATA style);

    void deleteEase(List<?> list, SCEnum.STYLE_GETDATA style);

    void modifyEase(SCBaseModel scBaseModel, SCEnum.STYLE_GETDATA style);

    void modifyEase(List<?> list, SCEnum.STYLE_GETDATA style);

    void getEase(SCBaseModel scBaseModel, SCEnum.STYLE_GETDATA style);

    void getEase(SCBaseModel scBaseModel, int page, int count, SCEnum.STYLE_GETDATA style);

    /**
     * Both String overloads take a plain string instead of a model; the one-argument form names it
     * an ID and the paged form names it a search key.
     */
    void getEase(String strId, SCEnum.STYLE_GETDATA style);

    void getEase(String strKey, int page, int count, SCEnum.STYLE_GETDATA style);
}
