/*
 * Process-wide crash logger. init records the previous default uncaught-exception handler and
 * installs this singleton in its place, so crashes are captured only after init. On a crash the
 * stack trace is logged, then written to a timestamped file when external storage is mounted, then
 * handed to the previous handler.
 */
package com.valredor.yundihealth.activity;

import android.content.Context;
import android.os.Environment;

import com.valredor.util.SCLog;
import com.valredor.yundihealth.activity.common.Constants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 未捕获异常处理：把崩溃信息写入 SD卡 yundihealth/crash 目录，再交给系统默认处理
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final String TAG = "CrashHandler";

    /**
     * Created when the class loads, so getInstance never returns null.
     */
    private static CrashHandler sInstance = new CrashHandler();

    private Thread.UncaughtExceptionHandler mDefaultHandler;
    private Context mContext;

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return sInstance;
    }

    public void init(Context context) {
        mContext = context;
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        saveCrashInfo(ex);
        // Passing the exception on keeps the earlier handler's crash behavior after the log is
        // saved.
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        }
    }

    private void saveCrashInfo(Throwable ex) {
        StringWriter writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        ex.printStackTrace(printWriter);
        printWriter.close();
        String info = writer.toString();
        SCLog.e(TAG, info);

        // Without mounted external storage, only the log line is kept.
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return;
        }
        try {
            File dir = new File(Constants.SD_PATH + "yundihealth/crash");
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // Files are named crash-yyyyMMddHHmmss.log, so a second crash within the same second
            // overwrites the earlier file.
            String time = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
            FileOutputStream fos = new FileOutputStream(new File(dir, "crash-" + time + ".log"));
            fos.write(info.getBytes("UTF-8"));
            fos.close();
        } catch (Exception e) {
            // Write failures are only logged, so the crash still reaches the previous handler.
            SCLog.e(TAG, e.toString());
        }
    }
}
