/*
 * Declares add, delete, modify and query operations for health data records. Writes take either
 * one model or a List<?>. Queries come plain, paged by page and count, or paged within a begin and
 * end time.
 */
package com.valredor.sdk.api.inter;

import com.valredor.sdk.base.SCBaseModel;
import com.valredor.sdk.openapi.SCEnum;
import com.valredor.sdk.openapi.SCResultInterface;

import java.util.List;

/**
 * 健康数据（血糖、血压、用药、资讯等）操作接口
 */
public interface SCHealthDataInterface {

    void setScResultInterface(SCResultInterface scResultInterface);

    void addHealthData(SCBaseModel scBaseModel, SCEnum.STYLE_GETDATA style);

    void addHealthData(List<?> list, SCEnum.STYLE_GETDATA style);

    void deleteHealthData(SCBaseModel scBaseModel, SCEnum.STYLE_GETDATA style);

    void deleteHealthData(List<?> list, SCEnum.STYLE_GETDATA style);

    void modifyHealthData(SCBaseModel scBaseModel, SCEnum.STYLE_GETDATA style);

    void modifyHealthData(List<?> list, SCEnum.STYLE_GETDATA style);

    void getHealthData(SCBaseModel scBaseModel, SCEnum.STYLE_GETDATA style);

    void getHealthData(SCBaseModel scBaseModel, int page, int count, SCEnum.STYLE_GETDATA style);

    /**
     * beginTime and endTime are plain strings, so the compiler does not check their format.
     */
    void getHealthData(SCBaseModel scBaseModel, int page, int count, String beginTime, String endTime, SCEnum.STYLE_GETDATA style);
}
