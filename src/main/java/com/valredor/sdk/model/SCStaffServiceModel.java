/*
 * Holds one service staff member's record as mutable fields, with constructors for empty, id-only
 * and fully populated instances and a plain getter and setter per field, none of which check or
 * change the values.
 */
package com.valredor.sdk.model;

public class SCStaffServiceModel {
	/**
	 * Boxed Long, so it stays null until set; the no-arg constructor leaves it and every other
	 * field null.
	 */
	private Long id;
	private String avatar; //头像图片链接；
    private String areasExpertise; //擅长领域；
    private String comCName; //所属机构名称；
    private String comCode; //所属机构编号
    private String email; //邮箱；
    private String identifyCard; //身份证号；
    private String jobTitle; //职称；
    private String profile; //简介；
    private String servicePeopleId; //服务人员编号(随访心跳)；
    private String servicePeopleName; //用户姓名(随访心跳)；
    private String servicePeoplePhone; //用户手机号码；
    private String serviceProductId; //服务包编号；
    private String serviceServicePeopleId; //服务人员的编号(新服务模式)；
    private String status; //服务状态；
    
    /**
     * Creates an instance with every field null, to be filled through the setters.
     */
    public SCStaffServiceModel() {
	}
    
    /**
     * Sets only id, leaving all fourteen string fields null.
     */
    public SCStaffServiceModel(Long id) {
    	this.id = id;
	}
    
    /**
     * Arguments are positional and all are strings except id, so order matters: avatar comes
     * twelfth, after servicePeoplePhone, not second as in the field list, and swapping any two
     * string arguments still compiles.
     */
    public SCStaffServiceModel(Long id, String areasExpertise, String comCName, String comCode, String email, String identifyCard,
			String jobTitle, String profile, String servicePeopleId, String servicePeopleName, String servicePeoplePhone,
			String avatar, String serviceProductId, String serviceServicePeopleId, String status) {
    	this.id = id;
		this.areasExpertise = areasExpertise;
		this.comCName = comCName;
		this.comCode = comCode;
		this.email = email;
		this.identifyCard = identifyCard;
		this.jobTitle = jobTitle;
		this.profile = profile;
		this.servicePeopleId = servicePeopleId;
		this.servicePeopleName = servicePeopleName;
		this.servicePeoplePhone = servicePeoplePhone;
		this.avatar = avatar;
		this.serviceProductId = serviceProductId;
		this.serviceServicePeopleId = serviceServicePeopleId;
		this.status = status;
	}
	/**
	 * The accessors below read and write the fields directly, so a value passed to a setter,
	 * including null or an empty string, comes back unchanged from the matching getter.
	 */
	public Long getId() {
		return id;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public String getAreasExpertise() {
		return areasExpertise;
	}
	public void setAreasExpertise(String areasExpertise) {
		this.areasExpertise = areasExpertise;
	}
	public String getComCName() {
		return comCName;
	}
	public void setComCName(String comCName) {
		this.comCName = comCName;
	}
	public String getComCode() {
		return comCode;
	}
	public void setComCode(String comCode) {
		this.comCode = comCode;
	}
	public String getEmail() {
		return email;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public String getIdentifyCard() {
		return identifyCard;
	}
	public void setIdentifyCard(String identifyCard) {
		this.identifyCard = identifyCard;
	}
	public String getJobTitle() {
		return jobTitle;
	}
	public void setJobTitle(String jobTitle) {
		this.jobTitle = jobTitle;
	}
	public String getProfile() {
		return profile;
	}
	public void setProfile(String profile) {
		this.profile = profile;
	}
	public String getServicePeopleId() {
		return servicePeopleId;
	}
	public void setServicePeopleId(String servicePeopleId) {
		this.servicePeopleId = servicePeopleId;
	}
	public String getServicePeopleName() {
		return servicePeopleName;
	}
	public void setServicePeopleName(String servicePeopleName) {
		this.servicePeopleName = servicePeopleName;
	}
	public String getServicePeoplePhone() {
		return servicePeoplePhone;
	}
	public void setServicePeoplePhone(String servicePeoplePhone) {
		this.servicePeoplePhone = servicePeoplePhone;
	}
	public String getAvatar() {
		return avatar;
	}
	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}
	public String getServiceProductId() {
		return serviceProductId;
	}
	public void setServiceProductId(String serviceProductId) {
		this.serviceProductId = serviceProductId;
	}
	/**
	 * Kept apart from servicePeopleId; the two are stored independently and neither setter updates
	 * the other.
	 */
	public String getServiceServicePeopleId() {
		return serviceServicePeopleId;
	}
	public void setServiceServicePeopleId(String serviceServicePeopleId) {
		this.serviceServicePeopleId = serviceServicePeopleId;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
}
