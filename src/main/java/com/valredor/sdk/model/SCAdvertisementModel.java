/*
 * Adds no fields or methods; everything comes from SCBaseModel.
 */
package com.valredor.sdk.model;

import com.valredor.sdk.base.SCBaseModel;

/**
 * 广告model
 */
public class SCAdvertisementModel extends SCBaseModel {

	public SCAdvertisementModel() {
	}

}
