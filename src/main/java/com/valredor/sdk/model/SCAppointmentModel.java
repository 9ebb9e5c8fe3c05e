/*
 * Holds one appointment record as plain fields, extending SCBaseModel, with a getter and setter
 * per field and no logic of its own. Every value, including times, is kept as an object reference,
 * so any field can be null and nothing is parsed or validated here. The Long id and the all-fields
 * constructor in declaration order give it the same shape that the greenDAO DAOs in this package
 * expect of their entities.
 */
package com.valredor.sdk.model;

import com.valredor.sdk.base.SCBaseModel;

/**
 * 预约服务model
 */
public class SCAppointmentModel extends SCBaseModel {
	/**
	 * 本地id
	 */
	private Long id;
	/**
	 * 预约id
	 */
	private String bookingId;
	/**
	 * 用户id
	 */
	private String userId;
	/**
	 * 用户姓名
	 */
	private String userName;
	/**
	 * 用户头像
	 */
	private String userAvatar;
	/**
	 * 服务人员id
	 */
	private String personid;
	/**
	 * 服务人员姓名
	 */
	private String personName;
	/**
	 * 订单id
	 */
	private String orderId;
	/**
	 * 订单服务id
	 */
	private String orderServiceId;
	/**
	 * 服务名称
	 */
	private String serviceName;
	/**
	 * 服务单位
	 */
	private String serviceUnit;
	/**
	 * 服务人员名称
	 */
	private String servicePeopleName;
	/**
	 * 服务地址
	 */
	private String address;
	/**
	 * 预约时间
	 */
	private String bookingTime;
	/**
	 * 预约状态
	 */
	private Integer bookingStatus;
	/**
	 * 预约时段
	 */
	private String appointmentPeriod;
	/**
	 * 购买时间
	 */
	private String purchasedTime;
	/**
	 * 咨询内容
	 */
	private String consultingContent;
	/**
	 * 备注
	 */
	private String remark;
	/**
	 * 创建时间
	 */
	private String createTime;
	/**
	 * 序号
	 */
	private String index;

	/**
	 * Leaves every field null, including id and bookingStatus.
	 */
	public SCAppointmentModel() {
	}

	/**
	 * Sets only id and leaves the other twenty fields null.
	 */
	public SCAppointmentModel(Long id) {
		this.id = id;
	}

	/**
	 * Takes all twenty-one fields in declaration order; most are adjacent String parameters, so
	 * swapping two of them at a call site still compiles and silently stores values in the wrong
	 * fields.
	 */
	public SCAppointmentModel(Long id, String bookingId, String userId, String userName, String userAvatar, String personid, String personName, String orderId, String orderServiceId, String serviceName, String serviceUnit, String servicePeopleName, String address, String bookingTime, Integer bookingStatus, String appointmentPeriod, String purchasedTime, String consultingContent, String remark, String createTime, String index) {
		// Each argument is stored as given, with no null check or copy.
		this.id = id;
		this.bookingId = bookingId;
		this.userId = userId;
		this.userName = userName;
		this.userAvatar = userAvatar;
		this.personid = personid;
		this.personName = personName;
		this.orderId = orderId;
		this.orderServiceId = orderServiceId;
		this.serviceName = serviceName;
		this.serviceUnit = serviceUnit;
		this.servicePeopleName = servicePeopleName;
		this.address = address;
		this.bookingTime = bookingTime;
		// bookingStatus is the only Integer field and may be null here.
		this.bookingStatus = bookingStatus;
		this.appointmentPeriod = appointmentPeriod;
		this.purchasedTime = purchasedTime;
		this.consultingContent = consultingContent;
		this.remark = remark;
		this.createTime = createTime;
		this.index = index;
	}

	/**
	 * May return null when the record has not been stored or id was never set.
	 */
	public Long getId() {
		return id;
	}

	/**
	 * Accepts null; no check against an id already held.
	 */
	public void setId(Long id) {
		this.id = id;
	}

	public String getBookingId() {
		return bookingId;
	}

	public void setBookingId(String bookingId) {
		this.bookingId = bookingId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserAvatar() {
		return userAvatar;
	}

	public void setUserAvatar(String userAvatar) {
		this.userAvatar = userAvatar;
	}

	public String getPersonid() {
		return personid;
	}

	public void setPersonid(String personid) {
		this.personid = personid;
	}

	public String getPersonName() {
		return personName;
	}

	public void setPersonName(String personName) {
		this.personName = personName;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getOrderServiceId() {
		return orderServiceId;
	}

	public void setOrderServiceId(String orderServiceId) {
		this.orderServiceId = orderServiceId;
	}

	public String getServiceName() {
		return serviceName;
	}

	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}

	public String getServiceUnit() {
		return serviceUnit;
	}

	public void setServiceUnit(String serviceUnit) {
		this.serviceUnit = serviceUnit;
	}

	public String getServicePeopleName() {
		return servicePeopleName;
	}

	public void setServicePeopleName(String servicePeopleName) {
		this.servicePeopleName = servicePeopleName;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getBookingTime() {
		return bookingTime;
	}

	/**
	 * Stores the string unchanged; no date format is enforced.
	 */
	public void setBookingTime(String bookingTime) {
		this.bookingTime = bookingTime;
	}

	/**
	 * Returns a boxed Integer, so assigning a null result to an int throws NullPointerException.
	 */
	public Integer getBookingStatus() {
		return bookingStatus;
	}

	/**
	 * Any Integer, including null or a negative value, is accepted.
	 */
	public void setBookingStatus(Integer bookingStatus) {
		this.bookingStatus = bookingStatus;
	}

	public String getAppointmentPeriod() {
		return appointmentPeriod;
	}

	public void setAppointmentPeriod(String appointmentPeriod) {
		this.appointmentPeriod = appointmentPeriod;
	}

	public String getPurchasedTime() {
		return purchasedTime;
	}

	public void setPurchasedTime(String purchasedTime) {
		this.purchasedTime = purchasedTime;
	}

	public String getConsultingContent() {
		return consultingContent;
	}

	public void setConsultingContent(String consultingContent) {
		this.consultingContent = consultingContent;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getCreateTime() {
		return createTime;
	}

	/**
	 * Like the other time fields, kept as a string with no parsing.
	 */
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	/**
	 * index is a String, so comparing two values orders them as text: "10" sorts before "9".
	 */
	public String getIndex() {
		return index;
	}

	public void setIndex(String index) {
		this.index = index;
	}

}
