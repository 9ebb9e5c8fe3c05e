package com.valredor.yundihealth.activity.myuser.manage.bloodglucose;

/**
 * 监测设备页（血糖仪、血压计）回传给 activity 的操作
 */
public interface MyUserManageBGBLEAdapterCallBack {

    /** 选择/更换设备 */
    void showDeviceList();

    /** 选定的测量状态（R.array.mitems 的下标） */
    void statusSelect(int status);

    /** 血压计：开始/停止测量 */
    void bpTest();
}
