/*
 * Bundles one BGRecordModel, one BPRecordModel and one BMIRecordModel with an action string into a
 * single Serializable object; each field is set and read through its own accessor, and any field
 * stays null until set.
 */
package com.valredor.yundihealth.blemanage;

import com.valredor.yundihealth.blemanage.bg.BGRecordModel;
import com.valredor.yundihealth.blemanage.bmi.BMIRecordModel;
import com.valredor.yundihealth.blemanage.bp.BPRecordModel;

import java.io.Serializable;

public class SCBLEModel  implements Serializable
{
	/**
	 * Keeping this value fixed lets stored or transmitted instances still deserialize after
	 * compatible changes to the class.
	 */
	private static final long serialVersionUID = -457780577918563625L;
	private BGRecordModel bgRecordModel;
	private BPRecordModel bpRecordModel;
	private BMIRecordModel bmiRecordModel;
	/**
	 * Any string is accepted; nothing here checks or limits its value.
	 */
	private String action;

	public BGRecordModel getBgRecordModel()
	{
		return bgRecordModel;
	}
	
	public String getAction() 
	{
		return action;
	}

	public void setAction(String action) 
	{
		this.action = action;
	}

	public BPRecordModel getBpRecordModel() 
	{
		return bpRecordModel;
	}

	public void setBpRecordModel(BPRecordModel bpRecordModel) 
	{
		this.bpRecordModel = bpRecordModel;
	}

	public void setBgRecordModel(BGRecordModel bgRecordModel) 
	{
		this.bgRecordModel = bgRecordModel;
	}

	public BMIRecordModel getBmiRecordModel() {
		return bmiRecordModel;
	}

	public void setBmiRecordModel(BMIRecordModel bmiRecordModel) {
		this.bmiRecordModel = bmiRecordModel;
	}

}
