/*
 * Holds app-wide constants: the SD card root path, the token timeout error code and point tables
 * for five insulin action curves. Each X array pairs with the Y array of the same name by index,
 * and the lengths match in each pair: 8, 8, 8, 7 and 6 points.
 */
package com.valredor.yundihealth.activity.common;

import android.os.Environment;

/**
 * 应用常量
 */
public final class Constants {

    /** SD卡根目录（以 / 结尾） */
    public static final String SD_PATH = Environment.getExternalStorageDirectory().getPath() + "/";

    /** 登录令牌失效的错误码 */
    public static final int TOKEN_TIMEOUT = 401;

    /*
     * 胰岛素作用曲线：X 为相对注射时间的刻度（每刻度4分钟，15个刻度为1小时），Y 为作用强度
     */
    // 超短效
    public static final int[] veryShortTimeX = {0, 4, 15, 23, 30, 45, 60, 75};
    /**
     * Peaks at 4000 at tick 15 (one hour) and returns to 0 at tick 75 (five hours).
     */
    public static final float[] veryShortTimeY = {0f, 1500f, 4000f, 3800f, 2500f, 1000f, 300f, 0f};
    // 短效
    public static final int[] shortTimeX = {0, 8, 15, 30, 45, 60, 90, 120};
    public static final float[] shortTimeY = {0f, 800f, 2200f, 3000f, 2500f, 1500f, 500f, 0f};
    // 中效
    public static final int[] middleTimeX = {0, 15, 30, 60, 105, 150, 210, 270};
    public static final float[] middleTimeY = {0f, 300f, 1200f, 2000f, 2000f, 1200f, 400f, 0f};
    // 长效
    public static final int[] longTimeX = {0, 30, 60, 180, 300, 330, 360};
    /**
     * Holds a plateau of 1200 from tick 60 to tick 300 (four to twenty hours) and reaches 0 at
     * tick 360 (twenty-four hours).
     */
    public static final float[] longTimeY = {0f, 800f, 1200f, 1200f, 1200f, 800f, 0f};
    // 超长效
    public static final int[] veryLongTimeX = {0, 30, 60, 180, 300, 360};
    /**
     * The last point stays at 1000 at tick 360 instead of falling to 0.
     */
    public static final float[] veryLongTimeY = {0f, 600f, 1000f, 1000f, 1000f, 1000f};

    /**
     * The private constructor keeps the class from being instantiated.
     */
    private Constants() {
    }
}
