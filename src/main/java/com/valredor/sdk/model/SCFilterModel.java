/*
 * Entity for a set of filter tags. Each of the four tag fields holds a semicolon-separated list as
 * one string, and it is stored that way in SCFILTER_MODEL by SCFilterModelDao. The four Arrary
 * getters split the stored strings on each call through toArray, so the persisted form always
 * stays a single string.
 */
package com.valredor.sdk.model;

import com.valredor.sdk.base.SCBaseModel;

/**
 * 用药方案筛选条件model（各项为分号分隔的标签）
 */
public class SCFilterModel extends SCBaseModel {
	/**
	 * 本地id
	 */
	private Long id;
	/**
	 * 一级分类标签
	 */
	private String firstTag;
	/**
	 * 二级分类标签
	 */
	private String secondTag;
	/**
	 * 适用范围标签
	 */
	private String scope;
	/**
	 * 禁忌标签
	 */
	private String contraindication;

	public SCFilterModel() {
	}

	public SCFilterModel(Long id) {
		this.id = id;
	}

	public SCFilterModel(Long id, String firstTag, String secondTag, String scope, String contraindication) {
		this.id = id;
		this.firstTag = firstTag;
		this.secondTag = secondTag;
		this.scope = scope;
		this.contraindication = contraindication;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getFirstTag() {
		return firstTag;
	}

	public void setFirstTag(String firstTag) {
		this.firstTag = firstTag;
	}

	public String getSecondTag() {
		return secondTag;
	}

	public void setSecondTag(String secondTag) {
		this.secondTag = secondTag;
	}

	public String getScope() {
		return scope;
	}

	public void setScope(String scope) {
		this.scope = scope;
	}

	public String getContraindication() {
		return contraindication;
	}

	public void setContraindication(String contraindication) {
		this.contraindication = contraindication;
	}

	public String[] getFirstTagArrary() {
		return toArray(firstTag);
	}

	public String[] getSecondTagArrary() {
		return toArray(secondTag);
	}

	public String[] getScopeArrary() {
		return toArray(scope);
	}

	public String[] getContraindicationArrary() {
		return toArray(contraindication);
	}

	/**
	 * Null or blank input gives an empty array rather than one empty element. Otherwise the string
	 * is split on ';' without trimming, and split drops trailing empty entries but keeps inner
	 * ones. For example, "a; b;" gives ["a", " b"] and "a;;b" gives ["a", "", "b"].
	 */
	private static String[] toArray(String tags) {
		if (tags == null || tags.trim().length() == 0) {
			return new String[0];
		}
		return tags.split(";");
	}

}
