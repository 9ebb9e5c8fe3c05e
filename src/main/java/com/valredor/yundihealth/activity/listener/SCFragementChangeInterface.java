/*
 * Callback a host implements to switch views after a successful login.
 */
package com.valredor.yundihealth.activity.listener;

/**
 * Fragment 切换回调（登录成功后通知宿主切换界面）
 */
public interface SCFragementChangeInterface {
    void onLogin();
}
