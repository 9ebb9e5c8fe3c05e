/*
 * Opens the SDK's SQLite database once per process and keeps one greenDAO DaoSession over it,
 * reached as getmInstance(context).getmDaoSession(). The first getmInstance call opens the
 * database writable on the calling thread.
 */
package com.valredor.sdk.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.valredor.sdk.model.DaoMaster;
import com.valredor.sdk.model.DaoSession;

/**
 * SDK本地数据库，提供 greenDAO 的 DaoSession
 */
public class SCDBHelper {
    private static final String DB_NAME = "valredor_sdk.db";

    private static SCDBHelper mInstance = null;

    private DaoSession mDaoSession;

    private SCDBHelper(Context context) {
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, DB_NAME, null);
        SQLiteDatabase db = helper.getWritableDatabase();
        mDaoSession = new DaoMaster(db).newSession();
    }

    /**
     * Double-checked locking. The first caller's context decides which application context is
     * used, and contexts passed on later calls are ignored.
     */
    public static SCDBHelper getmInstance(Context context) {
        if (mInstance == null) {
            synchronized (SCDBHelper.class) {
                if (mInstance == null) {
                    // Keeps the application context, so the singleton does not hold on to an
                    // Activity passed in by the caller.
                    mInstance = new SCDBHelper(context.getApplicationContext());
                }
            }
        }
        return mInstance;
    }

    public DaoSession getmDaoSession() {
        return mDaoSession;
    }
}
