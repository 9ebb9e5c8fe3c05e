/*
 * Plain entity for one row of the SCEXAM_MODEL table. It holds a local numeric id and a user
 * number, both nullable so that NULL columns read back as null, and SCExamModelDao builds it
 * through the two-argument constructor.
 */
package com.valredor.sdk.model;

import com.valredor.sdk.base.SCBaseModel;

/**
 * 体检model
 */
public class SCExamModel extends SCBaseModel {
	/**
	 * 本地id
	 */
	private Long id;
	/**
	 * 用户编号
	 */
	private String userNo;

	public SCExamModel() {
	}

	public SCExamModel(Long id) {
		this.id = id;
	}

	public SCExamModel(Long id, String userNo) {
		this.id = id;
		this.userNo = userNo;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getUserNo() {
		return userNo;
	}

	public void setUserNo(String userNo) {
		this.userNo = userNo;
	}

}
