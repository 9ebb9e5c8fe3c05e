/*
 * Two-tab screen showing a member's appointments and purchased services, built on
 * TwoTabFragmentActivity with this screen's layout, title, tab buttons and content container.
 */
package com.valredor.yundihealth.activity.myuser.manage.service;

import android.support.v4.app.Fragment;

import com.valredor.yundihealth.R;
import com.valredor.yundihealth.activity.TwoTabFragmentActivity;

/**
 * 用户服务：会员的预约（MyAppointmentFragment）与已购服务（PurchaseServiceFragment）
 */
public class UserServiceActivity extends TwoTabFragmentActivity {

    public UserServiceActivity() {
        super(R.layout.activity_user_service, R.string.user_service_title, R.id.user_service_appointment_button,
                R.id.user_service_purchase_button, R.id.user_service_content);
    }

    @Override
    protected Fragment[] newFragments() {
        // Both fragments receive mScUserModel, a field inherited from the base class; appointments
        // come first and purchases second, in the same order as the buttons passed to super.
        return new Fragment[]{MyAppointmentFragment.newInstance(mScUserModel), PurchaseServiceFragment.newInstance(mScUserModel)};
    }
}
