/*
 * Two-tab service management screen showing pending reservations and service history, hosted by
 * TwoTabFragmentActivity.
 */
package com.valredor.yundihealth.activity.usercenter;

import android.support.v4.app.Fragment;

import com.valredor.yundihealth.R;
import com.valredor.yundihealth.activity.TwoTabFragmentActivity;
import com.valredor.yundihealth.activity.usercenter.serviceadmin.HistoricalServiceFragment;
import com.valredor.yundihealth.activity.usercenter.serviceadmin.ReservationServiceFragment;

/**
 * 服务管家：预约服务（待处理）与历史服务
 */
public class ServiceAdminActivity extends TwoTabFragmentActivity {

    public ServiceAdminActivity() {
        // Arguments in order: layout, title, the reservation and history tab button ids, and the
        // container the fragments are shown in.
        super(R.layout.activity_service_admin, R.string.service_admin_title, R.id.service_admin_reservation_button,
                R.id.service_admin_historical_button, R.id.service_admin_content);
    }

    @Override
    protected Fragment[] newFragments() {
        // Each fragment gets its tab label and 0. Reservation comes first and history second,
        // matching the order of the buttons given to super.
        return new Fragment[]{ReservationServiceFragment.newInstance(getString(R.string.service_admin_reservation), 0),
                HistoricalServiceFragment.newInstance(getString(R.string.service_admin_historical), 0)};
    }
}
