/*
 * Holds one check indicator as three strings: its name, value and unit. The value is neither
 * parsed nor validated. Instances sit in the checkIndexDTOs list of SCCheckProjectNameModel.
 */
package com.valredor.sdk.model;

import com.valredor.sdk.base.SCBaseModel;

/**
 * 检查指标model
 */
public class SCCheckClassNameModel extends SCBaseModel {
	/**
	 * 指标名称
	 */
	private String projectName;
	/**
	 * 指标值
	 */
	private String value;
	/**
	 * 单位
	 */
	private String unit;

	public SCCheckClassNameModel() {
	}

	public String getProjectName() {
		return projectName;
	}

	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

}
