/*
 * Serializable chat contact: the chat username plus profile fields from the server. UserDao
 * persists every field except unreadMsgCount, keyed by username. Beyond the empty and username
 * constructors the class only has getters and setters, with no checks or derived values.
 */
package com.valredor.easemob.chatui.domain;

import java.io.Serializable;

/**
 * 聊天联系人：环信账号(username)及服务器上的用户资料
 * 通讯录中另有两个特殊条目 "item_new_friends"(申请与通知) 与 "item_groups"(群聊)
 */
public class User implements Serializable {
	/**
	 * Explicit serial version, so it does not change by itself when fields are added or removed.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Primary key of the contact table and the key of the map UserDao.getContactList returns.
	 */
	private String username;
	private String nick;
	private String header;
	/**
	 * Held in memory only; UserDao never stores it.
	 */
	private int unreadMsgCount;

	private String account;
	private String userId;
	private String avatar;
	/** 1:会员 2:专员 */
	private String userType;
	private String easeUser;
	private String name;
	private String gender;
	private String ecgDiseaseType;
	private String pressureDiseaseType;
	private String glucoseDiseaseType;
	private String birth;

	/**
	 * Leaves every string null and the unread count 0.
	 */
	public User() {
	}

	public User(String username) {
		this.username = username;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getNick() {
		return nick;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public String getHeader() {
		return header;
	}

	public void setHeader(String header) {
		this.header = header;
	}

	public int getUnreadMsgCount() {
		return unreadMsgCount;
	}

	public void setUnreadMsgCount(int unreadMsgCount) {
		this.unreadMsgCount = unreadMsgCount;
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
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

	public String getEcgDiseaseType() {
		return ecgDiseaseType;
	}

	public void setEcgDiseaseType(String ecgDiseaseType) {
		this.ecgDiseaseType = ecgDiseaseType;
	}

	public String getPressureDiseaseType() {
		return pressureDiseaseType;
	}

	public void setPressureDiseaseType(String pressureDiseaseType) {
		this.pressureDiseaseType = pressureDiseaseType;
	}

	public String getGlucoseDiseaseType() {
		return glucoseDiseaseType;
	}

	public void setGlucoseDiseaseType(String glucoseDiseaseType) {
		this.glucoseDiseaseType = glucoseDiseaseType;
	}

	public String getBirth() {
		return birth;
	}

	public void setBirth(String birth) {
		this.birth = birth;
	}
}
