package com.valredor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.valredor.sdk.ValredorSDKAgent;
import com.valredor.sdk.model.SCStaffModel;
import com.valredor.sdk.model.SCUserModel;
import com.valredor.sdk.openapi.SCSDKOpenAPI;
import com.valredor.sdk.constants.SCError;
import com.valredor.sdk.constants.SCSuccess;
import com.valredor.sdk.openapi.SCResultInterface;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import healthserver.HealthServer;

/**
 * Tests against the health server stand-in: a new server each test, the SDK pointed at it.
 */
public abstract class ServerTestBase {
    protected static HealthServer server;

    /** Process-wide singletons that keep the context they were first given: each test is a new process. */
    private static final String[][] SINGLETONS = {
            {"com.valredor.sdk.openapi.SCSDKOpenAPI", "instance"},
            {"com.valredor.sdk.api.SCSDKCore", "instance"},
            {"com.valredor.sdk.api.SCHealthDataLocal", "instance"},
            {"com.valredor.sdk.db.SCDBHelper", "mInstance"},
            {"com.valredor.sdk.api2.ValredorAPIImpl", "singleton"},
            {"com.valredor.easemob.chatui.db.DbOpenHelper", "instance"},
    };

    @Before
    public void pointSdkAtServer() throws Exception {
        if (server != null) {
            server.stop();
        }
        server = HealthServer.start(0);
        for (String[] singleton : SINGLETONS) {
            Field field = Class.forName(singleton[0]).getDeclaredField(singleton[1]);
            field.setAccessible(true);
            field.set(null, null);
        }
        ValredorSDKAgent.init(RuntimeEnvironment.getApplication(), server.getBaseUrl());
    }

    /** Answers still on their way when a test ends reach its own screens, not the next test's. */
    @After
    public void deliverAnswersOnTheirWay() throws Exception {
        for (int i = 0; i < 4; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The device loses its network: the SDK reads what it stored instead of asking the server. */
    public static void networkOff() {
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
    }

    /** A staff made on the server and logged in through the SDK, as LoginActivity does. */
    public static SCStaffModel signIn(String mobile, String name) throws Exception {
        server.addStaff(mobile, "abc123", name, "0002");
        Result login = new Result();
        SCSDKOpenAPI.getInstance(RuntimeEnvironment.getApplication()).staffLoginWithAppInfo(mobile, "abc123", "123456", login);
        login.await();
        return (SCStaffModel) login.data;
    }

    /** A user served by the staff, made on the server, as the screens receive it in "userinfo". */
    public static SCUserModel addUser(SCStaffModel staff, String mobile, String name) {
        return JSON.parseObject(server.addUser(mobile, "abc123", name, staff.getPersonID()).toJSONString(), SCUserModel.class);
    }

    /** Runs the main looper until the condition holds: network answers arrive from other threads. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("condition not met in time");
    }

    /** The screen an activity starts next, waiting for it where it is started from another thread. */
    public static Intent nextStarted(final Activity activity) throws Exception {
        final Intent[] next = new Intent[1];
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                next[0] = shadowOf(activity).getNextStartedActivity();
                return next[0] != null;
            }
        });
        return next[0];
    }

    /** An SCResultInterface that keeps what the SDK answered. */
    public static class Result implements SCResultInterface {
        public Object data;
        public SCSuccess success;
        public SCError error;
        public Throwable failure;
        public boolean done;

        @Override
        public <T> void onSuccess(T t, SCSuccess success, SCError error) {
            this.data = t;
            this.success = success;
            done = true;
        }

        @Override
        public void onFailure(SCSuccess success, SCError error, Throwable throwable) {
            this.error = error;
            this.failure = throwable;
            done = true;
        }

        @Override
        public void onCancle(SCSuccess success, SCError error) {
        }

        @Override
        public void onFinish(SCSuccess success, SCError error) {
        }

        public Result await() throws Exception {
            waitFor(new Callable<Boolean>() {
                public Boolean call() {
                    return done;
                }
            });
            return this;
        }
    }
}
