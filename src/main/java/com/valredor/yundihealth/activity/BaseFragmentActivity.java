/*
 * Base activity for fragment screens. onCreate registers the activity with the application and
 * then runs the four abstract setup steps in order, and onDestroy removes the activity again. Each
 * step has its own try block, so an exception in one is printed and the later steps still run.
 * notifyNewMessage posts a brief chat-message notification while the app is in the foreground.
 */
package com.valredor.yundihealth.activity;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.easemob.chat.EMMessage;
import com.easemob.chat.NotificationCompat;
import com.easemob.util.EasyUtils;
import com.valredor.easemob.chatui.utils.CommonUtils;
import com.valredor.yundihealth.BanTingApplication;
import com.valredor.yundihealth.R;

/**
 * 含有 Fragment 的界面基类
 * 启动顺序：setContenView -> initWidget -> initFragments -> startInvoke
 */
public abstract class BaseFragmentActivity extends BasisActivity {

    /**
     * Used as both the notification id and the pending intent request code, so each new
     * notification replaces the previous one.
     */
    private static final int notifiId = 11;

    protected abstract void setContenView() throws Exception;

    protected abstract void initWidget() throws Exception;

    protected abstract void initFragments() throws Exception;

    protected abstract void startInvoke() throws Exception;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before setup, so the application's activity list includes this screen even if
        // setup fails.
        BanTingApplication.getInstance().pushActivity(this);

        try {
            setContenView();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            initWidget();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            initFragments();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            startInvoke();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BanTingApplication.getInstance().removeActivity(this);
    }

    /**
     * 新消息提示：仅在程序处于前台时发送通知（发出后立即取消，只用于提示）
     */
    protected void notifyNewMessage(EMMessage message) {
        // Returns without notifying when the app is not in the foreground.
        if (!EasyUtils.isAppRunningForeground(this)) {
            return;
        }
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(getApplicationInfo().icon)
                .setWhen(System.currentTimeMillis()).setAutoCancel(true);

        String ticker = CommonUtils.getMessageDigest(message, this);
        String st = getResources().getString(R.string.expression);
        if (message.getType() == EMMessage.Type.TXT) {
            // For text messages, bracketed tokens of two or three characters are replaced with the
            // expression string: "hi[ab]" becomes "hi" followed by that string.
            ticker = ticker.replaceAll("\\[.{2,3}\\]", st);
        }
        mBuilder.setTicker(message.getFrom() + ": " + ticker);

        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // FLAG_ONE_SHOT lets the pending intent be sent only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, notifiId, intent, PendingIntent.FLAG_ONE_SHOT);
        mBuilder.setContentIntent(pendingIntent);

        Notification notification = mBuilder.build();
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(notifiId, notification);
        // Cancelling right after notify means nothing stays in the notification list; only the
        // ticker is shown.
        notificationManager.cancel(notifiId);
    }
}
