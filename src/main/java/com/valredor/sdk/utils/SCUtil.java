/*
 * Static helpers for network state, MD5 hex digests, file checks and strict date-format checking.
 * Most methods return a neutral value (false, null or 0) for null input instead of throwing.
 */
package com.valredor.sdk.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.File;
import java.security.MessageDigest;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * SDK工具方法
 */
public class SCUtil {

    /**
     * 网络是否可用
     */
    public static boolean isNetworkConnected(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        // With no active network this is null, which counts as disconnected.
        return info != null && info.isConnected();
    }

    /**
     * MD5 加密，返回32位小写十六进制
     */
    public static String encodeMD5(String str) {
        if (str == null) {
            return null;
        }
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] bytes = md.digest(str.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                // Masking with 0xff keeps negative bytes positive: -1 becomes 255 and prints as
                // "ff" rather than a sign-extended value.
                String hex = Integer.toHexString(b & 0xff);
                // Pads single-digit values so that every byte takes two characters: 10 gives "a",
                // padded to "0a", which keeps the result at 32 characters.
                if (hex.length() == 1) {
                    sb.append('0');
                }
                sb.append(hex);
            }
            return sb.toString();
        } catch (Exception e) {
            // If the digest or the UTF-8 encoding fails, the input string is returned unchanged
            // instead of a hash.
            return str;
        }
    }

    public static boolean isNullOrEmpty(String str) {
        // Only null and zero length count as empty; a string of spaces does not.
        return str == null || str.length() == 0;
    }

    public static boolean isFileExist(String path) {
        return path != null && new File(path).exists();
    }

    /**
     * 文件大小（字节）
     */
    public static long getFileSize(String path) {
        if (path == null) {
            return 0;
        }
        // File.length() gives 0 for a path that does not exist.
        return new File(path).length();
    }

    /**
     * 时间格式是否为 yyyy-MM-dd HH:mm:ss 或 yyyy-MM-dd
     */
    public static boolean isDateFormatCurrect(String date) {
        if (isNullOrEmpty(date)) {
            return false;
        }
        // Length alone picks the pattern: text longer than 10 characters must match the full
        // date-time form, and anything up to 10 must match the date-only form.
        String pattern = date.length() > 10 ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd";
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.CHINA);
        // Strict parsing rejects out-of-range fields, such as month 13, instead of rolling them
        // over into the next year.
        sdf.setLenient(false);
        try {
            sdf.parse(date);
            return true;
        } catch (ParseException e) {
            return false;
        }
    }
}
