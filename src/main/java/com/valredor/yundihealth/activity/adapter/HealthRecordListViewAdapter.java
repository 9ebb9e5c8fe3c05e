/*
 * Reuses MyUserSymptomListViewAdapter unchanged for health event records; the constructor only
 * passes the symptom list and context to it.
 */
package com.valredor.yundihealth.activity.adapter;

import android.content.Context;

import com.valredor.sdk.model.SCBasicSymptomsModel;

import java.util.List;

/**
 * 健康事件记录列表：与健康档案里的症状列表相同（症状描述、检查报告、病历、处方三类附件）
 */
public class HealthRecordListViewAdapter extends MyUserSymptomListViewAdapter {

    public HealthRecordListViewAdapter(List<SCBasicSymptomsModel> symptomModel, Context context) {
        super(symptomModel, context);
    }
}
