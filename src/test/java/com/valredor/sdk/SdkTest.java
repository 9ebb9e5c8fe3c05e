/*
 * Exercises the health SDK from the caller's side, against the server that ServerTestBase
 * provides. Each test drives SCSDKOpenAPI or ValredorAPIImpl and checks what reaches a Result
 * callback, usually after await. Data written through one call is read back through another,
 * either from the server (SERVERONLY) or from the device (LOCALONLY). Some tests reach into
 * ValredorAPIImpl by reflection to watch outgoing requests, or cut the cache files on disk. Those
 * tests depend on private field names and on the cache directory layout.
 */
package com.valredor.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.Button;

import com.alibaba.fastjson.JSONObject;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.valredor.ServerTestBase;
import com.valredor.sdk.api2.ValredorAPIImpl;
import com.valredor.sdk.db.SCDBHelper;
import com.valredor.sdk.model.DaoSession;
import com.valredor.sdk.model.SCBMIModel;
import com.valredor.sdk.model.SCGlucoseModel;
import com.valredor.sdk.model.SCHeaderModel;
import com.valredor.sdk.model.SCStaffModel;
import com.valredor.sdk.model.SCUserModel;
import com.valredor.sdk.openapi.SCEnum;
import com.valredor.sdk.openapi.SCSDKOpenAPI;
import com.valredor.sdk.test.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.Callable;

/** The SDK as the app calls it, against the health server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SdkTest extends ServerTestBase {

    /**
     * Looked up on every call rather than held in a field, so it is always bound to the
     * application Robolectric sets up for the running test.
     */
    private SCSDKOpenAPI sdk() {
        return SCSDKOpenAPI.getInstance(RuntimeEnvironment.getApplication());
    }

    @Test
    public void staffLogsInAndAWrongPasswordIsRefused() throws Exception {
        // The staff account has to exist on the server before the login. Its name is kept so the
        // returned model can be checked.
        server.addStaff("13900000001", "secret1", "王医生", "0002");

        Result ok = new Result();
        sdk().staffLogin("13900000001", "secret1", ok);
        ok.await();
        // The failure itself is the assertion message, so a failed login shows its cause instead
        // of a bare null check.
        assertNull(String.valueOf(ok.failure), ok.failure);
        SCStaffModel staff = (SCStaffModel) ok.data;
        assertEquals("王医生", staff.getPersonName());

        Result wrong = new Result();
        sdk().staffLogin("13900000001", "nope", wrong);
        wrong.await();
        // A wrong password arrives through the error field, not the failure one, and the test pins
        // its code at 106.
        assertNotNull(wrong.error);
        assertEquals(106, wrong.error.getErrorCode());
    }

    @Test
    public void glucoseWrittenIsReadBackFromServerAndCache() throws Exception {
        SCGlucoseModel glucose = new SCGlucoseModel();
        glucose.setUserId("u-glucose");
        glucose.setValue("6.8");
        glucose.setStatus("1");
        glucose.setMeasureTime("2026-12-01 08:00:00");
        Result added = new Result();
        // SERVERONLY sends the reading straight to the server. Whether a device copy also exists
        // is checked by the LOCALONLY read further down.
        sdk().addGlucoseData(glucose, added, SCEnum.STYLE_GETDATA.SERVERONLY);
        added.await();
        assertNull(String.valueOf(added.failure), added.failure);

        SCUserModel user = new SCUserModel();
        user.setUserId("u-glucose");
        Result fromServer = new Result();
        // Page 1 with 10 per page. Only one reading exists for this user id, so exactly one item
        // is expected.
        sdk().getGlucoseData(user, fromServer, 1, 10, SCEnum.STYLE_GETDATA.SERVERONLY);
        fromServer.await();
        List<?> list = (List<?>) fromServer.data;
        assertEquals(1, list.size());
        assertEquals("6.8", ((SCGlucoseModel) list.get(0)).getValue());

        Result fromCache = new Result();
        // LOCALONLY asks for the device copy, so one item here shows that the earlier write or
        // server read left the reading stored on the device.
        sdk().getGlucoseData(user, fromCache, 1, 10, SCEnum.STYLE_GETDATA.LOCALONLY);
        fromCache.await();
        List<?> cached = (List<?>) fromCache.data;
        assertEquals(1, cached.size());
        assertEquals("6.8", ((SCGlucoseModel) cached.get(0)).getValue());
    }

    @Test
    public void retrofitPathReturnsModels() throws Exception {
        ValredorAPIImpl api = ValredorAPIImpl.getInstance(RuntimeEnvironment.getApplication());
        // Called before any request, so the client uses the server address configured for this
        // run; the last test shows a changed base URL taking effect through this call.
        api.refreshNetUrl();
        SCGlucoseModel glucose = new SCGlucoseModel();
        glucose.setUserId("u-retrofit");
        glucose.setValue("5.2");
        glucose.setMeasureTime("2026-12-02 08:00:00");
        Result added = new Result();
        // Glucose goes through the API object directly, while BMI below goes through the open API,
        // so both entry points are exercised for one user.
        api.addGlucose(glucose, added);
        added.await();
        assertNull(String.valueOf(added.failure), added.failure);

        SCBMIModel bmi = new SCBMIModel();
        bmi.setUserId("u-retrofit");
        bmi.setHeight("170");
        bmi.setWeight("70");
        bmi.setBmi("24.2");
        bmi.setMeasureTime("2026-12-02 08:00:00");
        Result bmiAdded = new Result();
        sdk().addBMIData(bmi, bmiAdded, SCEnum.STYLE_GETDATA.SERVERONLY);
        bmiAdded.await();
        assertNull(String.valueOf(bmiAdded.error), bmiAdded.failure);

        Result weights = new Result();
        // The weight list is served from BMI records: the record added above with weight "70"
        // comes back as an SCBMIModel.
        api.getWeightList2("u-retrofit", weights, 1, 10, SCEnum.STYLE_GETDATA.SERVERONLY);
        weights.await();
        List<?> list = (List<?>) weights.data;
        assertEquals(1, list.size());
        assertEquals("70", ((SCBMIModel) list.get(0)).getWeight());
    }

    @Test
    public void demoScreenLogsInAndItsButtonsCallTheSdk() throws Exception {
        server.addStaff("13800000000", "YOUR_PASSWORD", "演示", "0002");
        // setup() takes the demo activity through create, start and resume before any button is
        // touched.
        final MainActivity demo = Robolectric.buildActivity(MainActivity.class).setup().get();
        Button feedback = (Button) demo.findViewById(R.id.button1);
        assertNotNull(demo.findViewById(R.id.button4));
        // Counts existing studyRecord entries first, so the check works however many earlier
        // clicks left records: the click must add exactly one.
        final int before = server.records("studyRecord").size();
        ((Button) demo.findViewById(R.id.button2)).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return server.records("studyRecord").size() == before + 1;
            }
        });
        // Only checks that the feedback button is still clickable after the other button's request
        // has been recorded.
        assertTrue(feedback.isClickable());
    }

    @Test
    public void staffLoginStopsSendingTheLoggedInUsersHeader() throws Exception {
        // a user left logged in, with its header, when the app starts
        DaoSession db = SCDBHelper.getmInstance(RuntimeEnvironment.getApplication()).getmDaoSession();
        // Leftover state from an earlier session, put in place before the staff signs in: a user
        // flagged as logged in plus a header row with its app id, key and token.
        SCUserModel user = new SCUserModel();
        user.setUserId("u-old");
        user.setIsLogin(true);
        db.getSCUserModelDao().insert(user);
        db.getSCHeaderModelDao().insert(new SCHeaderModel(null, "old-app", "old-key", "old-token", "u-old"));
        // After this staff login, requests must not carry the leftover user's header.
        signIn("13900000003", "赵医生");

        ValredorAPIImpl api = ValredorAPIImpl.getInstance(RuntimeEnvironment.getApplication());
        // Reaches the private OkHttp client by reflection, through ValredorAPIImpl.mAPIInternal
        // and then its mHttpClient. Renaming either field breaks this test.
        Field internal = ValredorAPIImpl.class.getDeclaredField("mAPIInternal");
        internal.setAccessible(true);
        Field client = internal.getType().getDeclaredField("mHttpClient");
        client.setAccessible(true);
        final Request[] sent = new Request[1];
        ((OkHttpClient) client.get(internal.get(api))).networkInterceptors().add(new Interceptor() {
            public Response intercept(Chain chain) throws IOException {
                // The one-slot array lets the anonymous class hand the request back to the test.
                // Only the last request sent is kept.
                sent[0] = chain.request();
                return chain.proceed(sent[0]);
            }
        });
        Result weights = new Result();
        api.getWeightList2("u-old", weights, 1, 10, SCEnum.STYLE_GETDATA.SERVERONLY);
        weights.await();
        // Assumes at least one request went out. If none did, sent[0] is null and the test fails
        // with an exception rather than an assertion.
        assertNull(sent[0].header("syb_appId"));
    }

    @Test
    public void cachedAnswersAreReadWithoutLeavingFilesOpen() throws Exception {
        // Fetches from the server once so a stored answer exists before any LOCALONLY read.
        ValredorAPIImpl api = weightListStored("u-cached");

        // /proc/self/fd lists this process's open file descriptors, so this only works on Linux. A
        // leak of one descriptor per read would add 20 over the loop; the margin of 10 absorbs
        // unrelated descriptors.
        int open = new File("/proc/self/fd").list().length;
        for (int i = 0; i < 20; i++) {
            Result fromCache = new Result();
            api.getWeightList2("u-cached", fromCache, 1, 10, SCEnum.STYLE_GETDATA.LOCALONLY);
            // There is no await, so the assertion relies on the LOCALONLY answer already being in
            // fromCache when getWeightList2 returns.
            assertEquals("70", ((SCBMIModel) ((List<?>) fromCache.data).get(0)).getWeight());
        }
        int now = new File("/proc/self/fd").list().length;
        assertTrue(open + " files open before, " + now + " after", now < open + 10);
    }

    @Test
    public void cachedAnswerCutShortIsReportedAsAFailure() throws Exception {
        ValredorAPIImpl api = weightListStored("u-cut");
        // In OkHttp's disk cache, each entry's body sits in a file ending ".1". Halving each one
        // leaves every stored answer cut short.
        for (File body : RuntimeEnvironment.getApplication().getCacheDir().listFiles((dir, name) -> name.endsWith(".1"))) {
            try (RandomAccessFile file = new RandomAccessFile(body, "rw")) {
                file.setLength(file.length() / 2);
            }
        }

        Result fromCache = new Result();
        api.getWeightList2("u-cut", fromCache, 1, 10, SCEnum.STYLE_GETDATA.LOCALONLY);
        // A cut-short stored body must come back as error 1000, not as partial data. As above,
        // this relies on the callback having run before the call returns.
        assertEquals(1000, fromCache.error.getErrorCode());
        // With the network off, a SERVERONLY read is expected to report 1005, a code distinct from
        // the cache failure above.
        networkOff();
        Result offline = new Result();
        api.getWeightList2("u-cut", offline, 1, 10, SCEnum.STYLE_GETDATA.SERVERONLY);
        assertEquals(1005, offline.error.getErrorCode());
    }

    /** A user's weight of 70 on the server, read once through the SDK, which stores the answer. */
    private static ValredorAPIImpl weightListStored(String userId) throws Exception {
        // The record carries only a userId and a weight, which is enough for the weight list read.
        JSONObject bmi = new JSONObject();
        bmi.put("userId", userId);
        bmi.put("weight", "70");
        server.addRecord("bmi", bmi);
        ValredorAPIImpl api = ValredorAPIImpl.getInstance(RuntimeEnvironment.getApplication());
        Result fromServer = new Result();
        // This server read is what stores the answer the callers later read with LOCALONLY or cut
        // short.
        api.getWeightList2(userId, fromServer, 1, 10, SCEnum.STYLE_GETDATA.SERVERONLY);
        fromServer.await();
        return api;
    }

    @Test
    public void easeDataFromAServerAnsweringAnErrorIsNoData() throws Exception {
        ValredorAPIImpl api = ValredorAPIImpl.getInstance(RuntimeEnvironment.getApplication());
        // Re-initialises the agent with a base URL ending in "/moved", and refreshNetUrl switches
        // the client to it, so the next request goes to a path the server answers with an error.
        ValredorSDKAgent.init(RuntimeEnvironment.getApplication(), server.getBaseUrl() + "/moved");
        api.refreshNetUrl();
        // The synchronous call yields null, not an exception, when the server answers with an
        // error.
        assertNull(api.getEaseDataSync("u-any", 1, 10));
    }
}
