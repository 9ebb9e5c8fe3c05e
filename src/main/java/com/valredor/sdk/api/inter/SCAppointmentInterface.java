/*
 * Declares create, delete, modify and query operations for appointment records, each write having
 * a single-model form and a List<?> batch form. Every method returns void, so the only result
 * channel this interface declares is the SCResultInterface passed to setScResultInterface.
 */
package com.valredor.sdk.api.inter;

import com.valredor.sdk.base.SCBaseModel;
import com.valredor.sdk.openapi.SCEnum;
import com.valredor.sdk.openapi.SCResultInterface;

import java.util.List;

/**
 * 预约及任务操作接口
 */
public interface SCAppointmentInterface {

    void setScResultInterface(SCResultInterface scResultInterface);

    void addAppointment(SCBaseModel scBaseModel, SCEnum.STYLE_GETDATA style);

    void addAppointment(List<?> list, SCEnum.STYLE_GETDATA style);

    void deleteAppointment(SCBaseModel scBaseModel, SCEnum.STYLE_GETDATA style);

    void deleteAppointment(List<?> list, SCEnum.STYLE_GETDATA style);

    void modifyAppointment(SCBaseModel scBaseModel, SCEnum.STYLE_GETDATA style);

    void modifyAppointment(List<?> list, SCEnum.STYLE_GETDATA style);

    void getAppointment(SCBaseModel scBaseModel, SCEnum.STYLE_GETDATA style);

    void getAppointment(SCBaseModel scBaseModel, int page, int count, SCEnum.STYLE_GETDATA style);

    void getAppointment(SCBaseModel scBaseModel, int page, int count, String beginTime, String endTime, SCEnum.STYLE_GETDATA style);

    /**
     * In this overload and the next, style comes before the trailing int arguments, while in the
     * date-range overload above it comes last. Arguments must follow each signature's own order.
     */
    void getAppointment(SCBaseModel scBaseModel, int page, int count, SCEnum.STYLE_GETDATA style, int status);

    void getAppointment(SCBaseModel scBaseModel, int page, int count, SCEnum.STYLE_GETDATA style, int clinicStatus, String userName);
}
