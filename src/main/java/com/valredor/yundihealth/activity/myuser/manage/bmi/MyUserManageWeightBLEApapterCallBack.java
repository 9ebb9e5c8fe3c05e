package com.valredor.yundihealth.activity.myuser.manage.bmi;

/**
 * 体重秤页回传给 activity 的操作
 */
public interface MyUserManageWeightBLEApapterCallBack {

    /** 选择/更换设备 */
    void showDeviceList();
}
