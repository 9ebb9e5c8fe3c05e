/*
 * Holds one visit photo of an electronic medical record: a local id, a storage id and the photo's
 * URL. The only behaviour beyond plain accessors is an extra setter that writes the URL under a
 * second name.
 */
package com.valredor.sdk.model;

import com.valredor.sdk.base.SCBaseModel;

/**
 * 获得电子病历中就诊者就诊记录资料的就诊图片的model
 *
 */
public class SCBasicAttachModel extends SCBaseModel {
	/**
	 * id
	 */
	private Long id;
	/**
	 * 就诊图片的ID
	 */
	private String attachFileStorageId;
	/**
	 * 就诊图片的URL
	 */
	private String attachFileStorageUrl;
	
	public SCBasicAttachModel() {
	}

	public SCBasicAttachModel(Long id) {
		this.id = id;
	}

	/**
	 * Arguments follow the field order; nothing is validated.
	 */
	public SCBasicAttachModel(Long id, String attachFileStorageId,
			String attachFileStorageUrl) {
		this.id = id;
		this.attachFileStorageId = attachFileStorageId;
		this.attachFileStorageUrl = attachFileStorageUrl;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getAttachFileStorageId() {
		return attachFileStorageId;
	}

	public void setAttachFileStorageId(String attachFileStorageId) {
		this.attachFileStorageId = attachFileStorageId;
	}

	public String getAttachFileStorageUrl() {
		return attachFileStorageUrl;
	}

	public void setAttachFileStorageUrl(String attachFileStorageUrl) {
		this.attachFileStorageUrl = attachFileStorageUrl;
	}

	private String fileUrl;
	
	/**
	 * Stores into attachFileStorageUrl, not fileUrl, so a value set under the name fileUrl is what
	 * getAttachFileStorageUrl later returns.
	 */
	public void setFileUrl(String fileUrl) {
		this.attachFileStorageUrl = fileUrl;
	}
}
