package com.valredor.easemob.chatui.widget.photoview;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

/**
 * SDK API level 16解决方案参考类
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class SDK16 {
    /**
     * SDK API level 16解决方案参
     *
     * @param view     view
     * @param runnable runnable
     */
    public static void postOnAnimation(View view, Runnable runnable) {
        view.postOnAnimation(runnable);
    }
}
