/*
 * Wraps the list of SCCheckProjectNameModel items for one check category, which is the top of the
 * category, item and indicator nesting. The list is stored and returned unchanged.
 */
package com.valredor.sdk.model;

import java.util.List;
import com.valredor.sdk.base.SCBaseModel;

/**
 * 检查分类model
 */
public class SCCheckSecondModel extends SCBaseModel {
	/**
	 * 分类下的检查项目
	 */
	private List<SCCheckProjectNameModel> checkSecondDTOs;

	public SCCheckSecondModel() {
	}

	public List<SCCheckProjectNameModel> getCheckSecondDTOs() {
		return checkSecondDTOs;
	}

	public void setCheckSecondDTOs(List<SCCheckProjectNameModel> checkSecondDTOs) {
		this.checkSecondDTOs = checkSecondDTOs;
	}

}
