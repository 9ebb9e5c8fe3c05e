/*
 * Holds a user profile: account, personal details, a disease type each for glucose, pressure and
 * ECG, the serving company and staff member, and the chain company, all as Strings apart from the
 * Long id. Only userId, userType and easeUser carry fastjson annotations, which move them to the
 * snake_case keys user_id, user_type and ease_user; every other property keeps its plain name. The
 * class is a passive bean: constructors set fields, getters and setters expose them one to one,
 * and no method checks or derives a value.
 */
package com.valredor.sdk.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.valredor.sdk.base.SCBaseModel;

public class SCEaseModel extends SCBaseModel {
	private Long id;
	private String comAddress;
	private String account;
	/**
	 * Written to JSON under the key user_id rather than userId.
	 */
	@JSONField(name = "user_id")
	private String userId;
	/**
	 * Mapped to the JSON key user_type.
	 */
	@JSONField(name = "user_type")
	private String userType;
	/**
	 * Mapped to the JSON key ease_user; the fields below have no annotation and use their own
	 * names.
	 */
	@JSONField(name = "ease_user")
	private String easeUser;
	private String name;
	private String gender;
	private String avatar;
	private String birth;
	
	/**
	 * Three separate disease-type values, one each for glucose, pressure and ECG, stored as free
	 * text with no check against a fixed set.
	 */
	private String glucoseDiseaseType;
	private String pressureDiseaseType;
	private String ecgDiseaseType;
	
	
	private String nickName;
	private String email;
	private String address;
	private String role;
	private String cares;
	private String serviceComCode;
	private String servicePersonId;
	private String servicePersonName;
	private String serviceComName;
	
	/**
	 * chainComCode and chainComCodeName are set separately, so keeping the name in step with the
	 * code is left to callers.
	 */
	private String chainComCode;
	private String chainComCodeName;
	
	private String phone;
	/**
	 * Stored as a String, not a boolean, so any text is accepted, and callers must agree on which
	 * values mean yes and no.
	 */
	private String isCSE;

	
	
	
	/**
	 * Builds an empty profile with all fields null, to be filled through the setters.
	 */
	public SCEaseModel() {
	}
	public SCEaseModel(Long id) {
		this.id = id;
	}
	/**
	 * Takes all 26 values by position in declared field order; 25 of them are Strings, so a
	 * swapped pair such as name and nickName compiles and is stored without error.
	 */
	public SCEaseModel(Long id, String comAddress, String account, String userId, String userType, String easeUser, String name, String gender,
			String avatar, String birth, String glucoseDiseaseType, String pressureDiseaseType, String ecgDiseaseType, String nickName,
			String email, String address, String role, String cares, String serviceComCode, String servicePersonId, String servicePersonName,
			String serviceComName, String chainComCode, String chainComCodeName, String phone, String isCSE) {
		// Runs the parent no-argument constructor explicitly; the other two constructors reach it
		// implicitly, so all three behave the same here.
		super();
		this.id = id;
		this.comAddress = comAddress;
		this.account = account;
		this.userId = userId;
		this.userType = userType;
		this.easeUser = easeUser;
		this.name = name;
		this.gender = gender;
		this.avatar = avatar;
		this.birth = birth;
		this.glucoseDiseaseType = glucoseDiseaseType;
		this.pressureDiseaseType = pressureDiseaseType;
		this.ecgDiseaseType = ecgDiseaseType;
		this.nickName = nickName;
		this.email = email;
		this.address = address;
		this.role = role;
		this.cares = cares;
		this.serviceComCode = serviceComCode;
		this.servicePersonId = servicePersonId;
		this.servicePersonName = servicePersonName;
		this.serviceComName = serviceComName;
		this.chainComCode = chainComCode;
		this.chainComCodeName = chainComCodeName;
		this.phone = phone;
		this.isCSE = isCSE;
	}
	public Long getId() {
		return id;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public String getComAddress() {
		return comAddress;
	}
	public void setComAddress(String comAddress) {
		this.comAddress = comAddress;
	}
	public String getAccount() {
		return account;
	}
	public void setAccount(String account) {
		this.account = account;
	}
	/**
	 * Returns the value carried under the JSON key user_id.
	 */
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public String getUserType() {
		return userType;
	}
	public void setUserType(String userType) {
		this.userType = userType;
	}
	public String getEaseUser() {
		return easeUser;
	}
	public void setEaseUser(String easeUser) {
		this.easeUser = easeUser;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getGender() {
		return gender;
	}
	public void setGender(String gender) {
		this.gender = gender;
	}
	public String getAvatar() {
		return avatar;
	}
	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}
	public String getBirth() {
		return birth;
	}
	public void setBirth(String birth) {
		this.birth = birth;
	}
	public String getGlucoseDiseaseType() {
		return glucoseDiseaseType;
	}
	public void setGlucoseDiseaseType(String glucoseDiseaseType) {
		this.glucoseDiseaseType = glucoseDiseaseType;
	}
	public String getPressureDiseaseType() {
		return pressureDiseaseType;
	}
	public void setPressureDiseaseType(String pressureDiseaseType) {
		this.pressureDiseaseType = pressureDiseaseType;
	}
	public String getEcgDiseaseType() {
		return ecgDiseaseType;
	}
	public void setEcgDiseaseType(String ecgDiseaseType) {
		this.ecgDiseaseType = ecgDiseaseType;
	}
	public String getNickName() {
		return nickName;
	}
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
	public String getEmail() {
		return email;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getRole() {
		return role;
	}
	public void setRole(String role) {
		this.role = role;
	}
	public String getCares() {
		return cares;
	}
	public void setCares(String cares) {
		this.cares = cares;
	}
	public String getServiceComCode() {
		return serviceComCode;
	}
	public void setServiceComCode(String serviceComCode) {
		this.serviceComCode = serviceComCode;
	}
	public String getServicePersonId() {
		return servicePersonId;
	}
	public void setServicePersonId(String servicePersonId) {
		this.servicePersonId = servicePersonId;
	}
	public String getServicePersonName() {
		return servicePersonName;
	}
	public void setServicePersonName(String servicePersonName) {
		this.servicePersonName = servicePersonName;
	}
	public String getServiceComName() {
		return serviceComName;
	}
	public void setServiceComName(String serviceComName) {
		this.serviceComName = serviceComName;
	}
	public String getChainComCode() {
		return chainComCode;
	}
	public void setChainComCode(String chainComCode) {
		this.chainComCode = chainComCode;
	}
	public String getChainComCodeName() {
		return chainComCodeName;
	}
	public void setChainComCodeName(String chainComCodeName) {
		this.chainComCodeName = chainComCodeName;
	}
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	/**
	 * Returns the raw stored text; there is no boolean view of this value.
	 */
	public String getIsCSE() {
		return isCSE;
	}
	public void setIsCSE(String isCSE) {
		this.isCSE = isCSE;
	}


}
