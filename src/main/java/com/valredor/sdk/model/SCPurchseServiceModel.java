/*
 * Holds one purchased-service record as a mutable data object extending SCBaseModel, with order,
 * product, service pack, period, price, usage and status fields. Unlike SCMedicalSchemeModel and
 * SCMonitorReminderModel, it mixes types: ids, counts and type or unit codes are boxed Integers,
 * prices are Doubles, and times are strings. Values come in through the thirty-seven-argument
 * constructor or through setters and go out unchanged through getters. No field is derived from
 * another, and no range or relation between fields is checked.
 */
package com.valredor.sdk.model;

import com.valredor.sdk.base.SCBaseModel;

public class SCPurchseServiceModel extends SCBaseModel
{
    private Long id;

    /**
     * Boxed Integer rather than int, so an unset value is null, and unboxing it, as in int n =
     * getBasicProductId(), throws NullPointerException.
     */
    private Integer basicProductId;

    private String basicProductCode;

    private String comCName;

    private String comcode;

    private String createTime;

    private String description;

    private String effectiveTimes;

    private String endTime;

    private Integer lineType;

    private String orderCode;

    private Integer orderId;

    private Integer orderServiceId;

    private String period;

    private Integer periodicInterval;

    private Integer periodicType;

    /**
     * Stored as a Double, so any arithmetic done on it follows binary floating-point rounding; for
     * example, 0.1 + 0.2 gives 0.30000000000000004, not 0.3.
     */
    private Double price;

    private String productName;

    private String purchaseTime;

    private Integer serviceCycle;

    /**
     * serviceDeadline and endTime are separate strings; neither is derived here from startTime,
     * serviceCycle or any period field.
     */
    private String serviceDeadline;

    private Integer servicePackCycle;

    private Integer servicePackId;

    private String servicePackName;

    private Integer serviceProductId;

    private String serviceSource;

    private String serviceStatus;

    private Integer serviceUnit;

    private String startTime;

    /**
     * status is an Integer here, while serviceStatus beside it is a String, and the other models
     * in this package keep status as a String; the two fields in this class are set independently.
     */
    private Integer status;

    private Integer timeUnit;

    /**
     * Set independently of price; nothing here multiplies price by a count or derives one from the
     * other.
     */
    private Double totalPrice;

    /**
     * totalTime and usedTime are separate Integers with no relation kept here, so usedTime may
     * exceed totalTime or either may be null. Any remaining count must be computed by the caller
     * after null checks, for example 10 - 3 = 7.
     */
    private Integer totalTime;

    private Integer usedTime;

    private String userId;
    
    private String doctorAssistant;
    
    private String triggerType;

    public SCPurchseServiceModel()
    {
        super();
    }

    /**
     * Sets only the id; the other thirty-six fields stay null.
     */
    public SCPurchseServiceModel(Long id)
    {
        this.id = id;
    }

    /**
     * Parameters follow the declared field order and mix Integer, String and Double. The type
     * changes catch some misplaced arguments, but neighbouring Strings such as createTime,
     * description, effectiveTimes and endTime can be swapped without a compile error. The same
     * holds for neighbouring Integers such as periodicInterval and periodicType.
     */
    public SCPurchseServiceModel(Long id, Integer basicProductId, String basicProductCode,
            String comCName, String comcode, String createTime, String description,
            String effectiveTimes, String endTime, Integer lineType, String orderCode,
            Integer orderId, Integer orderServiceId, String period, Integer periodicInterval,
            Integer periodicType, Double price, String productName, String purchaseTime,
            Integer serviceCycle, String serviceDeadline, Integer servicePackCycle,
            Integer servicePackId, String servicePackName, Integer serviceProductId,
            String serviceSource, String serviceStatus, Integer serviceUnit, String startTime,
            Integer status, Integer timeUnit, Double totalPrice, Integer totalTime,
            Integer usedTime, String userId, String doctorAssistant, String triggerType)
    {
        super();
        this.id = id;
        this.basicProductId = basicProductId;
        this.basicProductCode = basicProductCode;
        this.comCName = comCName;
        this.comcode = comcode;
        this.createTime = createTime;
        this.description = description;
        this.effectiveTimes = effectiveTimes;
        this.endTime = endTime;
        this.lineType = lineType;
        this.orderCode = orderCode;
        this.orderId = orderId;
        this.orderServiceId = orderServiceId;
        this.period = period;
        this.periodicInterval = periodicInterval;
        this.periodicType = periodicType;
        this.price = price;
        this.productName = productName;
        this.purchaseTime = purchaseTime;
        this.serviceCycle = serviceCycle;
        this.serviceDeadline = serviceDeadline;
        this.servicePackCycle = servicePackCycle;
        this.servicePackId = servicePackId;
        this.servicePackName = servicePackName;
        this.serviceProductId = serviceProductId;
        this.serviceSource = serviceSource;
        this.serviceStatus = serviceStatus;
        this.serviceUnit = serviceUnit;
        this.startTime = startTime;
        this.status = status;
        this.timeUnit = timeUnit;
        this.totalPrice = totalPrice;
        this.totalTime = totalTime;
        this.usedTime = usedTime;
        this.userId = userId;
        this.doctorAssistant = doctorAssistant;
        this.triggerType = triggerType;
    }

    public Long getId()
    {
        return id;
    }

    public void setId(Long id)
    {
        this.id = id;
    }

    public Integer getBasicProductId()
    {
        return basicProductId;
    }

    public void setBasicProductId(Integer basicProductId)
    {
        this.basicProductId = basicProductId;
    }

    public String getBasicProductCode()
    {
        return basicProductCode;
    }

    public void setBasicProductCode(String basicProductCode)
    {
        this.basicProductCode = basicProductCode;
    }

    public String getComCName()
    {
        return comCName;
    }

    public void setComCName(String comCName)
    {
        this.comCName = comCName;
    }

    public String getComcode()
    {
        return comcode;
    }

    public void setComcode(String comcode)
    {
        this.comcode = comcode;
    }

    public String getCreateTime()
    {
        return createTime;
    }

    public void setCreateTime(String createTime)
    {
        this.createTime = createTime;
    }

    public String getDescription()
    {
        return description;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    public String getEffectiveTimes()
    {
        return effectiveTimes;
    }

    public void setEffectiveTimes(String effectiveTimes)
    {
        this.effectiveTimes = effectiveTimes;
    }

    public String getEndTime()
    {
        return endTime;
    }

    public void setEndTime(String endTime)
    {
        this.endTime = endTime;
    }

    public Integer getLineType()
    {
        return lineType;
    }

    public void setLineType(Integer lineType)
    {
        this.lineType = lineType;
    }

    public String getOrderCode()
    {
        return orderCode;
    }

    public void setOrderCode(String orderCode)
    {
        this.orderCode = orderCode;
    }

    public Integer getOrderId()
    {
        return orderId;
    }

    public void setOrderId(Integer orderId)
    {
        this.orderId = orderId;
    }

    public Integer getOrderServiceId()
    {
        return orderServiceId;
    }

    public void setOrderServiceId(Integer orderServiceId)
    {
        this.orderServiceId = orderServiceId;
    }

    public String getPeriod()
    {
        return period;
    }

    public void setPeriod(String period)
    {
        this.period = period;
    }

    public Integer getPeriodicInterval()
    {
        return periodicInterval;
    }

    public void setPeriodicInterval(Integer periodicInterval)
    {
        this.periodicInterval = periodicInterval;
    }

    public Integer getPeriodicType()
    {
        return periodicType;
    }

    public void setPeriodicType(Integer periodicType)
    {
        this.periodicType = periodicType;
    }

    public Double getPrice()
    {
        return price;
    }

    public void setPrice(Double price)
    {
        this.price = price;
    }

    public String getProductName()
    {
        return productName;
    }

    public void setProductName(String productName)
    {
        this.productName = productName;
    }

    public String getPurchaseTime()
    {
        return purchaseTime;
    }

    public void setPurchaseTime(String purchaseTime)
    {
        this.purchaseTime = purchaseTime;
    }

    public Integer getServiceCycle()
    {
        return serviceCycle;
    }

    public void setServiceCycle(Integer serviceCycle)
    {
        this.serviceCycle = serviceCycle;
    }

    public String getServiceDeadline()
    {
        return serviceDeadline;
    }

    public void setServiceDeadline(String serviceDeadline)
    {
        this.serviceDeadline = serviceDeadline;
    }

    public Integer getServicePackCycle()
    {
        return servicePackCycle;
    }

    public void setServicePackCycle(Integer servicePackCycle)
    {
        this.servicePackCycle = servicePackCycle;
    }

    public Integer getServicePackId()
    {
        return servicePackId;
    }

    public void setServicePackId(Integer servicePackId)
    {
        this.servicePackId = servicePackId;
    }

    public String getServicePackName()
    {
        return servicePackName;
    }

    public void setServicePackName(String servicePackName)
    {
        this.servicePackName = servicePackName;
    }

    public Integer getServiceProductId()
    {
        return serviceProductId;
    }

    public void setServiceProductId(Integer serviceProductId)
    {
        this.serviceProductId = serviceProductId;
    }

    public String getServiceSource()
    {
        return serviceSource;
    }

    public void setServiceSource(String serviceSource)
    {
        this.serviceSource = serviceSource;
    }

    public String getServiceStatus()
    {
        return serviceStatus;
    }

    public void setServiceStatus(String serviceStatus)
    {
        this.serviceStatus = serviceStatus;
    }

    public Integer getServiceUnit()
    {
        return serviceUnit;
    }

    public void setServiceUnit(Integer serviceUnit)
    {
        this.serviceUnit = serviceUnit;
    }

    public String getStartTime()
    {
        return startTime;
    }

    public void setStartTime(String startTime)
    {
        this.startTime = startTime;
    }

    /**
     * Returns the boxed value, possibly null; compare it with equals or after unboxing, since ==
     * between two Integer objects compares references once values fall outside the cached range of
     * -128 to 127.
     */
    public Integer getStatus()
    {
        return status;
    }

    public void setStatus(Integer status)
    {
        this.status = status;
    }

    public Integer getTimeUnit()
    {
        return timeUnit;
    }

    public void setTimeUnit(Integer timeUnit)
    {
        this.timeUnit = timeUnit;
    }

    /**
     * Returns the stored totalPrice as set, without recomputing it from price or any count.
     */
    public Double getTotalPrice()
    {
        return totalPrice;
    }

    public void setTotalPrice(Double totalPrice)
    {
        this.totalPrice = totalPrice;
    }

    public Integer getTotalTime()
    {
        return totalTime;
    }

    public void setTotalTime(Integer totalTime)
    {
        this.totalTime = totalTime;
    }

    /**
     * Returns usedTime as stored; nothing in this class increments it.
     */
    public Integer getUsedTime()
    {
        return usedTime;
    }

    public void setUsedTime(Integer usedTime)
    {
        this.usedTime = usedTime;
    }

    public String getUserId()
    {
        return userId;
    }

    public void setUserId(String userId)
    {
        this.userId = userId;
    }

    public String getDoctorAssistant()
    {
        return doctorAssistant;
    }

    public void setDoctorAssistant(String doctorAssistant)
    {
        this.doctorAssistant = doctorAssistant;
    }

    public String getTriggerType()
    {
        return triggerType;
    }

    /**
     * Stores any string, null included; no set of allowed values is enforced here.
     */
    public void setTriggerType(String triggerType)
    {
        this.triggerType = triggerType;
    }
}
