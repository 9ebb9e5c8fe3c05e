/*
 * Holds one article as plain data for SCArticleModelDao: a nullable local Long id and six text
 * fields, with getters and setters and no checks.
 */
package com.valredor.sdk.model;

import com.valredor.sdk.base.SCBaseModel;

/**
 * 文章model
 */
public class SCArticleModel extends SCBaseModel {
	/**
	 * 本地id
	 */
	private Long id;
	/**
	 * 文章id
	 */
	private String articleId;
	/**
	 * 分类id
	 */
	private String cateId;
	/**
	 * 标题
	 */
	private String title;
	/**
	 * 摘要
	 */
	private String summary;
	/**
	 * 图片
	 */
	private String photo;
	/**
	 * 发布时间
	 */
	private String postdate;

	/**
	 * Leaves all fields null; the in-place readEntity of SCArticleModelDao can fill such an object
	 * through the setters.
	 */
	public SCArticleModel() {
	}

	public SCArticleModel(Long id) {
		this.id = id;
	}

	/**
	 * SCArticleModelDao.readEntity passes cursor columns 0 to 6 in exactly this parameter order.
	 * Because the six arguments after id are all Strings, a reordering here compiles but puts data
	 * in the wrong fields.
	 */
	public SCArticleModel(Long id, String articleId, String cateId, String title, String summary, String photo, String postdate) {
		this.id = id;
		this.articleId = articleId;
		this.cateId = cateId;
		this.title = title;
		this.summary = summary;
		this.photo = photo;
		this.postdate = postdate;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getArticleId() {
		return articleId;
	}

	public void setArticleId(String articleId) {
		this.articleId = articleId;
	}

	public String getCateId() {
		return cateId;
	}

	public void setCateId(String cateId) {
		this.cateId = cateId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public String getPhoto() {
		return photo;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public String getPostdate() {
		return postdate;
	}

	public void setPostdate(String postdate) {
		this.postdate = postdate;
	}

}
