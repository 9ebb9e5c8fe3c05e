/*
 * Groups one check item's name and icon with its list of SCCheckClassNameModel indicators, and is
 * itself listed inside SCCheckSecondModel. The setter stores the given list reference and the
 * getter returns it as is, so a null list stays null.
 */
package com.valredor.sdk.model;

import java.util.List;
import com.valredor.sdk.base.SCBaseModel;

/**
 * 检查项目model
 */
public class SCCheckProjectNameModel extends SCBaseModel {
	/**
	 * 项目名称
	 */
	private String projectName;
	/**
	 * 项目图标
	 */
	private String avatar;
	/**
	 * 项目下的指标
	 */
	private List<SCCheckClassNameModel> checkIndexDTOs;

	public SCCheckProjectNameModel() {
	}

	public String getProjectName() {
		return projectName;
	}

	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public List<SCCheckClassNameModel> getCheckIndexDTOs() {
		return checkIndexDTOs;
	}

	public void setCheckIndexDTOs(List<SCCheckClassNameModel> checkIndexDTOs) {
		this.checkIndexDTOs = checkIndexDTOs;
	}

}
