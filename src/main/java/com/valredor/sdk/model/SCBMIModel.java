/*
 * Holds one body measurement as plain data: a nullable local Long id plus 21 text fields covering
 * height, weight, BMI, body-composition values, timing, source device and upload state. Numbers
 * are kept exactly as the strings that were set, with no parsing, units or checks, so any
 * arithmetic on them has to parse the text first and handle null or non-numeric values.
 * SCBMIModelDao builds instances through the 22-argument constructor when reading rows and reads
 * every field through the getters when binding them.
 */
package com.valredor.sdk.model;

import com.valredor.sdk.base.SCBaseModel;

/**
 * 体重/BMI model
 */
public class SCBMIModel extends SCBaseModel {
	/**
	 * 本地id
	 */
	private Long id;
	/**
	 * BMI记录id
	 */
	private String bmiId;
	/**
	 * 用户id
	 */
	private String userId;
	/**
	 * 身高
	 */
	private String height;
	/**
	 * 体重
	 */
	private String weight;
	/**
	 * BMI
	 */
	private String bmi;
	/**
	 * 测量时间
	 */
	private String measureTime;
	/**
	 * 时间戳
	 */
	private String stampTime;
	/**
	 * 数据来源
	 */
	private String dataSource;
	/**
	 * 设备序列号
	 */
	private String deviceSn;
	/**
	 * 上传状态
	 */
	private String uploadStatus;
	/**
	 * 备注
	 */
	private String remark;
	/**
	 * 体脂率
	 */
	private String fat;
	/**
	 * 皮下脂肪率
	 */
	private String subFatRate;
	/**
	 * 内脏脂肪等级
	 */
	private String visceralFatLevel;
	/**
	 * 肌肉量
	 */
	private String muscleMass;
	/**
	 * 骨量
	 */
	private String boneMass;
	/**
	 * 水分
	 */
	private String moisture;
	/**
	 * 蛋白质
	 */
	private String protein;
	/**
	 * 基础代谢率
	 */
	private String basicMetabalicRate;
	/**
	 * 身体年龄
	 */
	private String bodyAge;
	/**
	 * 去脂体重
	 */
	private String fatFreeWeight;

	/**
	 * Leaves every field null; the setters or the in-place readEntity of SCBMIModelDao fill it
	 * afterwards.
	 */
	public SCBMIModel() {
	}

	/**
	 * Sets only the local id, leaving all 21 measurement fields null.
	 */
	public SCBMIModel(Long id) {
		this.id = id;
	}

	/**
	 * The parameter order must match the column order that SCBMIModelDao.readEntity passes in,
	 * columns 0 to 21. All 21 arguments after id are Strings, so swapping, say, height and weight
	 * compiles and then stores the height value as the weight.
	 */
	public SCBMIModel(Long id, String bmiId, String userId, String height, String weight, String bmi, String measureTime, String stampTime, String dataSource, String deviceSn, String uploadStatus, String remark, String fat, String subFatRate, String visceralFatLevel, String muscleMass, String boneMass, String moisture, String protein, String basicMetabalicRate, String bodyAge, String fatFreeWeight) {
		this.id = id;
		this.bmiId = bmiId;
		this.userId = userId;
		this.height = height;
		this.weight = weight;
		this.bmi = bmi;
		this.measureTime = measureTime;
		this.stampTime = stampTime;
		this.dataSource = dataSource;
		this.deviceSn = deviceSn;
		this.uploadStatus = uploadStatus;
		this.remark = remark;
		this.fat = fat;
		this.subFatRate = subFatRate;
		this.visceralFatLevel = visceralFatLevel;
		this.muscleMass = muscleMass;
		this.boneMass = boneMass;
		this.moisture = moisture;
		this.protein = protein;
		this.basicMetabalicRate = basicMetabalicRate;
		this.bodyAge = bodyAge;
		this.fatFreeWeight = fatFreeWeight;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getBmiId() {
		return bmiId;
	}

	public void setBmiId(String bmiId) {
		this.bmiId = bmiId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getHeight() {
		return height;
	}

	public void setHeight(String height) {
		this.height = height;
	}

	public String getWeight() {
		return weight;
	}

	public void setWeight(String weight) {
		this.weight = weight;
	}

	/**
	 * Returns the stored text as it was set. Nothing here computes it from height and weight, so
	 * the three values can disagree when they are set separately.
	 */
	public String getBmi() {
		return bmi;
	}

	public void setBmi(String bmi) {
		this.bmi = bmi;
	}

	public String getMeasureTime() {
		return measureTime;
	}

	public void setMeasureTime(String measureTime) {
		this.measureTime = measureTime;
	}

	public String getStampTime() {
		return stampTime;
	}

	public void setStampTime(String stampTime) {
		this.stampTime = stampTime;
	}

	public String getDataSource() {
		return dataSource;
	}

	public void setDataSource(String dataSource) {
		this.dataSource = dataSource;
	}

	public String getDeviceSn() {
		return deviceSn;
	}

	public void setDeviceSn(String deviceSn) {
		this.deviceSn = deviceSn;
	}

	public String getUploadStatus() {
		return uploadStatus;
	}

	public void setUploadStatus(String uploadStatus) {
		this.uploadStatus = uploadStatus;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getFat() {
		return fat;
	}

	public void setFat(String fat) {
		this.fat = fat;
	}

	public String getSubFatRate() {
		return subFatRate;
	}

	public void setSubFatRate(String subFatRate) {
		this.subFatRate = subFatRate;
	}

	public String getVisceralFatLevel() {
		return visceralFatLevel;
	}

	public void setVisceralFatLevel(String visceralFatLevel) {
		this.visceralFatLevel = visceralFatLevel;
	}

	public String getMuscleMass() {
		return muscleMass;
	}

	public void setMuscleMass(String muscleMass) {
		this.muscleMass = muscleMass;
	}

	public String getBoneMass() {
		return boneMass;
	}

	public void setBoneMass(String boneMass) {
		this.boneMass = boneMass;
	}

	public String getMoisture() {
		return moisture;
	}

	public void setMoisture(String moisture) {
		this.moisture = moisture;
	}

	public String getProtein() {
		return protein;
	}

	public void setProtein(String protein) {
		this.protein = protein;
	}

	public String getBasicMetabalicRate() {
		return basicMetabalicRate;
	}

	public void setBasicMetabalicRate(String basicMetabalicRate) {
		this.basicMetabalicRate = basicMetabalicRate;
	}

	public String getBodyAge() {
		return bodyAge;
	}

	public void setBodyAge(String bodyAge) {
		this.bodyAge = bodyAge;
	}

	public String getFatFreeWeight() {
		return fatFreeWeight;
	}

	public void setFatFreeWeight(String fatFreeWeight) {
		this.fatFreeWeight = fatFreeWeight;
	}

}
