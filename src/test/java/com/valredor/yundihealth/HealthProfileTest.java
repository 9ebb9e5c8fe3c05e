/*
 * Robolectric tests that drive a user's health profile, and the screens it opens, against the test
 * server of ServerTestBase. Each test signs a staff member in, adds users and seeds server records
 * with rec. It then builds an activity from an Intent that carries the user, and checks views,
 * started Intents and the server records that result. Screens are chained by taking the Intent the
 * previous activity started, via nextStarted, and building the next activity from it, while
 * results travel back through shadowed receiveResult calls. List contents are read by rebuilding
 * every adapter row and flattening its texts, so assertions match joined strings such as a name
 * followed by the '|' separator.
 */
package com.valredor.yundihealth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valredor.ServerTestBase;
import com.valredor.sdk.model.SCMedicalRecordModelDao;
import com.valredor.sdk.model.SCStaffModel;
import com.valredor.sdk.model.SCUserModel;
import com.valredor.sdk.openapi.SCSDKOpenAPI;
import com.valredor.yundihealth.activity.MainActivity;
import com.valredor.yundihealth.activity.myuser.MyUserFragment;
import com.valredor.yundihealth.activity.myuser.healthprofile.HealthAssessActivity;
import com.valredor.yundihealth.activity.myuser.healthprofile.HealthReportInformationActivity;
import com.valredor.yundihealth.activity.myuser.healthprofile.MyUserAddSymptomActivity;
import com.valredor.yundihealth.activity.myuser.healthprofile.MyUserHealthDataActivity;
import com.valredor.yundihealth.activity.myuser.healthprofile.MyUserHealthProfileActivity;
import com.valredor.yundihealth.activity.myuser.healthprofile.MyUserMemberRemindActivity;
import com.valredor.yundihealth.activity.myuser.healthprofile.MyUserRiskAssessmentActivity;
import com.valredor.yundihealth.activity.myuser.manage.SchemeRejectActivity;
import com.valredor.yundihealth.zoom.GalleryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

/** A user's health profile, reached from the users list, and the screens it opens. */
@RunWith(RobolectricTestRunner.class)
public class HealthProfileTest extends ServerTestBase {

    /**
     * Builds an insertion-ordered fastjson object from alternating key/value arguments, so
     * rec("a", "1", "b", "2") gives {"a":"1","b":"2"} with keys in that order; an odd count throws
     * ArrayIndexOutOfBoundsException when the last key's value is read.
     */
    private static JSONObject rec(String... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) {
            o.put(kv[i], kv[i + 1]);
        }
        return o;
    }

    /** The texts of a view and everything under it. */
    private static String texts(View v) {
        // Walks the tree depth-first, so a row with a title TextView "A" followed by a status
        // TextView "B" yields "A|B|"; EditText and Button are TextViews too and add their text.
        // The trailing '|' lets a test match "name|" to require that a view's text ends with that
        // name.
        StringBuilder sb = new StringBuilder();
        if (v instanceof TextView) {
            sb.append(((TextView) v).getText()).append('|');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                sb.append(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return sb.toString();
    }

    /** The texts of every row a list's adapter makes. */
    private static String rows(ListView list) {
        // Uses the list's own adapter, so header rows of a PullToRefresh list are read as well; a
        // null adapter gives an empty string.
        ListAdapter adapter = list.getAdapter();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            // getView with no recycled view builds a fresh row on each call, so every pass
            // reflects the adapter's current data; rows are separated by newlines.
            sb.append(texts(adapter.getView(i, null, list))).append('\n');
        }
        return sb.toString();
    }

    private static ListView list(Activity activity, int id) {
        // The id must name a PullToRefreshListView, or the cast fails; the inner ListView it wraps
        // holds the adapter and takes the item clicks.
        return ((PullToRefreshListView) activity.findViewById(id)).getRefreshableView();
    }

    private static Intent withUser(Class<?> screen, SCUserModel user) {
        Bundle bundle = new Bundle();
        // The user goes in as a Serializable under "userinfo", the same key the profile screen's
        // own Intents are checked for below.
        bundle.putSerializable("userinfo", user);
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtras(bundle);
    }

    @Test
    public void profileFromUsersListShowsNameDataSummaryAndOpensItsEntries() throws Exception {
        SCStaffModel staff = signIn("13911190001", "张医生");
        SCUserModel user = addUser(staff, "13811190001", "王小明");
        // Seeds a glucose, a pressure and a bmi record for the user; the pressure record keeps the
        // pulse under the key "pluse", and the profile shows it as the heartbeat.
        server.addRecord("glucose", rec("userId", user.getUserId(), "value", "6.8", "status", "1", "measureTime", "2026-12-01 08:00:00"));
        server.addRecord("pressure", rec("userId", user.getUserId(), "systolic", "135", "diastolic", "85", "pluse", "72",
                "measureTime", "2026-12-01 08:05:00"));
        server.addRecord("bmi", rec("userId", user.getUserId(), "bmi", "23.45", "measureTime", "2026-12-01 08:10:00"));

        // MainActivity is started as after a login; the users list lives in MyUserFragment, found
        // by its class-name tag, which may only be added after setup.
        Intent toMain = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("is_login", true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, toMain).setup().get();
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag(MyUserFragment.class.getName()) != null);
        View usersView = main.getSupportFragmentManager().findFragmentByTag(MyUserFragment.class.getName()).getView();
        ListView users = ((PullToRefreshListView) usersView.findViewById(R.id.search_list_layout_pull_to_refresh_listview)).getRefreshableView();
        waitFor(() -> rows(users).contains("王小明"));
        // Position 1 is clicked as the user's row, past the row before it in the pull-to-refresh
        // list's adapter.
        users.performItemClick(null, 1, 0);
        Intent toProfile = nextStarted(main);
        assertEquals(MyUserHealthProfileActivity.class.getName(), toProfile.getComponent().getClassName());

        MyUserHealthProfileActivity profile = Robolectric.buildActivity(MyUserHealthProfileActivity.class, toProfile).setup().get();
        TextView title = (TextView) profile.findViewById(R.id.activity_title_layout_title_textview);
        // Both the title, set to the user's name, and the bmi view must be there before the
        // summary values are read.
        waitFor(() -> "王小明".equals(title.getText().toString())
                && profile.findViewById(R.id.healthprofile_basic2_bmi_textview) != null);
        assertEquals("6.8", ((TextView) profile.findViewById(R.id.healthprofile_basic1_gluclose_textview)).getText().toString());
        // The glucose status "1" is expected as entry 1 of the R.array.mitems array, so the stored
        // status indexes that array.
        assertEquals(profile.getResources().getStringArray(R.array.mitems)[1],
                ((TextView) profile.findViewById(R.id.healthprofile_basic1_gluclose_status_textview)).getText().toString());
        assertEquals("135", ((TextView) profile.findViewById(R.id.healthprofile_basic1_systolic_textview)).getText().toString());
        assertEquals("85", ((TextView) profile.findViewById(R.id.healthprofile_basic1_diastolic_textview)).getText().toString());
        assertEquals("72", ((TextView) profile.findViewById(R.id.healthprofile_basic2_heartbeat_textview)).getText().toString());
        // The stored bmi "23.45" is expected with one decimal, as "23.4".
        assertEquals("23.4", ((TextView) profile.findViewById(R.id.healthprofile_basic2_bmi_textview)).getText().toString());

        GridView menu = (GridView) profile.findViewById(R.id.gridview_healthprofile);
        // The menu grid has 12 entries; positions 1, 8 and 11 open health data, assessment and
        // member reminders, and the first two must pass on the same user under "userinfo".
        assertEquals(12, menu.getAdapter().getCount());
        menu.performItemClick(null, 1, 1);
        Intent toData = nextStarted(profile);
        assertEquals(MyUserHealthDataActivity.class.getName(), toData.getComponent().getClassName());
        assertEquals(user.getUserId(), ((SCUserModel) toData.getSerializableExtra("userinfo")).getUserId());
        menu.performItemClick(null, 8, 8);
        Intent toAssess = nextStarted(profile);
        assertEquals(HealthAssessActivity.class.getName(), toAssess.getComponent().getClassName());
        assertEquals(user.getUserId(), ((SCUserModel) toAssess.getSerializableExtra("userinfo")).getUserId());
        menu.performItemClick(null, 11, 11);
        Intent toRemind = nextStarted(profile);
        assertEquals(MyUserMemberRemindActivity.class.getName(), toRemind.getComponent().getClassName());
        System.out.println("profile: " + title.getText() + ", glucose 6.8, pressure 135/85, bmi 23.4; entries open their screens");
    }

    @Test
    public void symptomsAreListedAndOneIsAddedWithTextTimeAndImage() throws Exception {
        SCStaffModel staff = signIn("13911190002", "张医生");
        SCUserModel user = addUser(staff, "13811190002", "李大海");
        // A second user with a symptom of its own: that symptom must never show on the first
        // user's list.
        SCUserModel other = addUser(staff, "13811190012", "李小河");
        // kept as the app sends them (SCBasicSymptomsModel: symptomsUserId)
        server.addRecord("basicsymptoms", rec("symptomsUserId", user.getUserId(), "symptomsDescription", "头晕",
                "recordDate", "2026-11-30 09:00:00", "datasource", "1"));
        server.addRecord("basicsymptoms", rec("symptomsUserId", other.getUserId(), "symptomsDescription", "腿麻",
                "recordDate", "2026-11-30 09:00:00", "datasource", "1"));

        MyUserHealthDataActivity data = Robolectric.buildActivity(MyUserHealthDataActivity.class,
                withUser(MyUserHealthDataActivity.class, user)).setup().get();
        // The symptom list lives inside a pull-to-refresh view; only the first user's symptom is
        // expected.
        ListView symptoms = list(data, R.id.activity_myuser_healthprofile_listview);
        waitFor(() -> rows(symptoms).contains("头晕"));
        assertFalse(rows(symptoms).contains("腿麻"));

        // The title menu button opens the add screen for the same user.
        data.findViewById(R.id.activity_title_layout_btn_menu).performClick();
        Intent toAdd = nextStarted(data);
        assertEquals(MyUserAddSymptomActivity.class.getName(), toAdd.getComponent().getClassName());
        // Text and time are set directly; the time text in the 年/月/日 form is later stored as
        // "2026-12-01 08:30:00", with seconds added.
        MyUserAddSymptomActivity add = Robolectric.buildActivity(MyUserAddSymptomActivity.class, toAdd).setup().get();
        ((EditText) add.findViewById(R.id.myuser_addsymptom_other_edittext)).setText("夜间口渴");
        ((TextView) add.findViewById(R.id.activity_myuser_add_symptom_time_textview)).setText("2026年12月01日 08:30");

        // an image picked in the selector comes back as its result and shows in the grid
        File image = new File(add.getFilesDir(), "record.png");
        // An 8x8 PNG with one coloured pixel, written into the app's files directory, serves as
        // the picked image; its bytes are compared after upload.
        BufferedImage picture = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
        picture.setRGB(1, 1, 0xff0000);
        ImageIO.write(picture, "png", image);
        add.findViewById(R.id.myuser_medical_record_add).performClick();
        Intent toSelector = nextStarted(add);
        assertEquals(MultiImageSelectorActivity.class.getName(), toSelector.getComponent().getClassName());
        ArrayList<String> picked = new ArrayList<>();
        picked.add(image.getAbsolutePath());
        // The selector's answer is simulated with the picked path under "select_result"; the image
        // area must then become visible with one grid item.
        shadowOf(add).receiveResult(toSelector, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", picked));
        GridView grid = (GridView) add.findViewById(R.id.myuser_medical_record_image_gridview);
        assertEquals(View.VISIBLE, add.findViewById(R.id.myuser_medical_record_image_view).getVisibility());
        assertEquals(1, grid.getAdapter().getCount());

        // the grid's image opens full screen
        grid.performItemClick(null, 0, 0);
        // The gallery opened from the grid shows the counter "1/1" for the single picked image.
        Intent toGallery = nextStarted(add);
        assertEquals(GalleryActivity.class.getName(), toGallery.getComponent().getClassName());
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, toGallery).setup().get();
        assertTrue(texts(gallery.getWindow().getDecorView()).contains("1/1"));

        // Confirming uploads the symptom; the screen finishes and the latest toast is
        // upload_success.
        add.findViewById(R.id.activity_title_layout_btn_menu).performClick();
        waitFor(add::isFinishing);
        assertEquals(add.getString(R.string.upload_success), ShadowToast.getTextOfLatestToast());

        JSONObject stored = null;
        // Finds the new record by its user and text; if several matched, the last one would be
        // kept.
        for (JSONObject s : server.records("basicsymptoms")) {
            if (user.getUserId().equals(s.getString("symptomsUserId")) && "夜间口渴".equals(s.getString("symptomsDescription"))) {
                stored = s;
            }
        }
        assertTrue("symptom stored on the server", stored != null);
        assertEquals("2026-12-01 08:30:00", stored.getString("recordDate"));
        // The first attachment's storage URL is read from the test server and its bytes must equal
        // the file on disk, so the upload carried the image unchanged.
        String url = stored.getJSONArray("medicalRecordAttachFiles").getJSONObject(0).getString("attachFileStorageUrl");
        ByteArrayOutputStream uploaded = new ByteArrayOutputStream();
        try (InputStream in = new URL(url).openStream()) {
            in.transferTo(uploaded);
        }
        assertTrue(java.util.Arrays.equals(Files.readAllBytes(image.toPath()), uploaded.toByteArray()));

        // the list hears of the new symptom and shows it
        waitFor(() -> rows(symptoms).contains("夜间口渴") && rows(symptoms).contains("头晕"));
        // After the refresh the other user's symptom is still left out.
        assertFalse(rows(symptoms).contains("腿麻"));
        System.out.println("symptoms: added 夜间口渴 at 2026-12-01 08:30:00 with image " + url);
    }

    @Test
    public void emptyOrTooLongSymptomIsRefused() throws Exception {
        SCStaffModel staff = signIn("13911190003", "张医生");
        SCUserModel user = addUser(staff, "13811190003", "赵六");
        MyUserAddSymptomActivity add = Robolectric.buildActivity(MyUserAddSymptomActivity.class,
                withUser(MyUserAddSymptomActivity.class, user)).setup().get();
        View confirm = add.findViewById(R.id.activity_title_layout_btn_menu);

        // Confirming with nothing entered is refused with the symptom_noselect toast.
        confirm.performClick();
        assertEquals(add.getString(R.string.symptom_noselect), ShadowToast.getTextOfLatestToast());

        StringBuilder tooLong = new StringBuilder();
        // 101 characters of text are refused with error_maxlength_basicsymptoms, and the screen
        // stays open.
        for (int i = 0; i < 101; i++) {
            tooLong.append('痛');
        }
        ((EditText) add.findViewById(R.id.myuser_addsymptom_other_edittext)).setText(tooLong);
        confirm.performClick();
        assertEquals(add.getString(R.string.error_maxlength_basicsymptoms), ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
        // Neither refusal may have stored a symptom for this user.
        for (JSONObject s : server.records("basicsymptoms")) {
            assertFalse(user.getUserId().equals(s.getString("symptomsUserId")));
        }
    }

    @Test
    public void healthReportIsListedOpenedAndRejected() throws Exception {
        SCStaffModel staff = signIn("13911190004", "张医生");
        SCUserModel user = addUser(staff, "13811190004", "孙七");
        // The report starts with status "1", shown as status_wating_verify; the rejection is later
        // read straight from this returned object, so the server is expected to update it in
        // place.
        JSONObject report = server.addRecord("medicalRecord", rec("userId", user.getUserId(), "medicalRecordName", "十一月健康报告",
                "status", "1", "recordDate", "2026-11-30 10:00:00", "personid", staff.getPersonID()));
        // The id the server gave the report, needed to build the detail URL below.
        String reportId = report.getString("medicalRecordId");

        HealthAssessActivity assess = Robolectric.buildActivity(HealthAssessActivity.class,
                withUser(HealthAssessActivity.class, user)).setup().get();
        ListView reports = list(assess, R.id.ptrf_lv_health_report);
        // The trailing '|' requires a text that ends with the report name.
        waitFor(() -> rows(reports).contains("十一月健康报告|"));
        assertTrue(rows(reports).contains(assess.getString(R.string.status_wating_verify)));

        reports.performItemClick(null, 1, 0);
        Intent toInfo = nextStarted(assess);
        assertEquals(HealthReportInformationActivity.class.getName(), toInfo.getComponent().getClassName());
        HealthReportInformationActivity info = Robolectric.buildActivity(HealthReportInformationActivity.class, toInfo).setup().get();
        // The SDK builds the detail URL from the user, report and staff ids; the WebView must have
        // loaded exactly that URL.
        String reportUrl = SCSDKOpenAPI.getInstance(info).ModifyHealthReportDetailUrl(user.getUserId(), reportId, staff.getPersonID());
        assertEquals(reportUrl, shadowOf((android.webkit.WebView) info.findViewById(R.id.wv_health_report)).getLastLoadedUrl());
        // While the report waits for verification, the approve/reject bar is shown.
        assertEquals(View.VISIBLE, info.findViewById(R.id.view_approve).getVisibility());

        info.findViewById(R.id.status_reject).performClick();
        Intent toReject = nextStarted(info);
        assertEquals(SchemeRejectActivity.class.getName(), toReject.getComponent().getClassName());
        SchemeRejectActivity reject = Robolectric.buildActivity(SchemeRejectActivity.class, toReject).setup().get();
        ((EditText) reject.findViewById(R.id.scheme_reject_reason_edittext)).setText("血糖数据不全");
        // Submitting the reason sets the report's status to "4" and stores the reason as
        // rejectMemo before the reject screen finishes.
        reject.findViewById(R.id.scheme_reject_submit_button).performClick();
        waitFor(reject::isFinishing);
        assertEquals("4", report.getString("status"));
        assertEquals("血糖数据不全", report.getString("rejectMemo"));

        // back through the report screen to the list, which shows the new status
        shadowOf(info).receiveResult(toReject, shadowOf(reject).getResultCode(), null);
        assertTrue(info.isFinishing());
        shadowOf(assess).receiveResult(toInfo, shadowOf(info).getResultCode(), null);
        waitFor(() -> rows(reports).contains(assess.getString(R.string.status_wating_perfect)));
        System.out.println("reports: 十一月健康报告 rejected, now " + assess.getString(R.string.status_wating_perfect));
    }

    @Test
    public void memberRemindShowsTheUsersMedicineAndMonitorReminders() throws Exception {
        SCStaffModel staff = signIn("13911190005", "张医生");
        SCUserModel user = addUser(staff, "13811190005", "周八");
        // Reminders with remindFlag "1" appear on the left fragment and those with "2" on the
        // right one, each under its own list.
        server.addRecord("Medicalremind", rec("userId", user.getUserId(), "personId", staff.getPersonID(), "remindFlag", "1",
                "remindTitle", "服二甲双胍1片", "remindTime", "08:00", "remindDate", "1111111", "remindStatus", "1"));
        server.addRecord("Medicalremind", rec("userId", user.getUserId(), "personId", staff.getPersonID(), "remindFlag", "2",
                "remindTitle", "测空腹血糖", "remindTime", "07:00", "remindDate", "1111111", "remindStatus", "1"));

        MyUserMemberRemindActivity remind = Robolectric.buildActivity(MyUserMemberRemindActivity.class,
                withUser(MyUserMemberRemindActivity.class, user)).setup().get();
        // The left fragment is looked up by its class-name tag and must list the flag "1"
        // reminder.
        waitFor(() -> {
            View left = remind.getSupportFragmentManager().findFragmentByTag(
                    "com.valredor.yundihealth.activity.myuser.healthprofile.memberremind.LeftMemberRemindFragment").getView();
            return rows(((PullToRefreshListView) left.findViewById(R.id.medicine_reminders_listview)).getRefreshableView())
                    .contains("服二甲双胍1片");
        });

        // The monitor button switches to the right fragment, which may not exist or have a view
        // yet, hence the null checks.
        remind.findViewById(R.id.myuser_member_remind_monitor_button).performClick();
        waitFor(() -> {
            android.support.v4.app.Fragment right = remind.getSupportFragmentManager().findFragmentByTag(
                    "com.valredor.yundihealth.activity.myuser.healthprofile.memberremind.RigthMemberRemindFragment");
            if (right == null || right.getView() == null) {
                return false;
            }
            String shown = rows(((PullToRefreshListView) right.getView().findViewById(R.id.medicine_reminders_listview)).getRefreshableView());
            return shown.contains("测空腹血糖") && !shown.contains("服二甲双胍1片");
        });
        // The left list must not have picked up the flag "2" reminder.
        View left = remind.getSupportFragmentManager().findFragmentByTag(
                "com.valredor.yundihealth.activity.myuser.healthprofile.memberremind.LeftMemberRemindFragment").getView();
        assertFalse(rows(((PullToRefreshListView) left.findViewById(R.id.medicine_reminders_listview)).getRefreshableView())
                .contains("测空腹血糖"));
    }

    @Test
    public void riskAssessmentLoadsTheUsersRiskPage() throws Exception {
        SCStaffModel staff = signIn("13911190006", "张医生");
        SCUserModel user = addUser(staff, "13811190006", "吴九");
        MyUserRiskAssessmentActivity risk = Robolectric.buildActivity(MyUserRiskAssessmentActivity.class,
                withUser(MyUserRiskAssessmentActivity.class, user)).setup().get();
        // The risk page URL comes from the SDK; it must point at the test server and carry the
        // user id, and the WebView must load it as is.
        String url = SCSDKOpenAPI.getInstance(risk).getRiskAssessmentUrl(user.getUserId());
        assertTrue(url, url.startsWith(server.getBaseUrl()) && url.contains(user.getUserId()));
        assertEquals(url, shadowOf((android.webkit.WebView) risk.findViewById(R.id.webview_common)).getLastLoadedUrl());
    }

    @Test
    public void healthReportListComesBackWhenTheScreenIsRecreated() throws Exception {
        SCStaffModel staff = signIn("13911190019", "张医生");
        SCUserModel user = addUser(staff, "13811190019", "吴九");
        server.addRecord("medicalRecord", rec("userId", user.getUserId(), "medicalRecordName", "十二月健康报告",
                "status", "1", "recordDate", "2026-12-30 10:00:00", "personid", staff.getPersonID()));
        org.robolectric.android.controller.ActivityController<HealthAssessActivity> assess = Robolectric.buildActivity(HealthAssessActivity.class,
                withUser(HealthAssessActivity.class, user)).setup();
        // recreate destroys the activity and builds a new instance; get() afterwards returns the
        // new one, so the list is looked up on it.
        assess.recreate();
        ListView reports = list(assess.get(), R.id.ptrf_lv_health_report);
        waitFor(() -> rows(reports).contains("十二月健康报告|"));
    }

    @Test
    public void healthReportsListedOnceAreAllShownAgainWithoutNetwork() throws Exception {
        SCStaffModel staff = signIn("13911190020", "张医生");
        SCUserModel user = addUser(staff, "13811190020", "郑十");
        // Two reports, one for each month, both pending.
        for (String[] month : new String[][]{{"十月", "10"}, {"十一月", "11"}}) {
            server.addRecord("medicalRecord", rec("userId", user.getUserId(), "medicalRecordName", month[0] + "健康报告",
                    "status", "1", "recordDate", "2026-" + month[1] + "-30 10:00:00", "personid", staff.getPersonID()));
        }
        ListView online = list(Robolectric.buildActivity(HealthAssessActivity.class,
                withUser(HealthAssessActivity.class, user)).setup().get(), R.id.ptrf_lv_health_report);
        waitFor(() -> rows(online).contains("十月健康报告|") && rows(online).contains("十一月健康报告|"));
        // The online screen must also have saved both reports in the local greenDAO table for this
        // user before the network goes off, or the offline screen could find fewer.
        waitFor(() -> com.valredor.sdk.db.SCDBHelper.getmInstance(RuntimeEnvironment.getApplication()).getmDaoSession()
                .getSCMedicalRecordModelDao().queryBuilder().where(SCMedicalRecordModelDao.Properties.UserId.eq(user.getUserId())).count() == 2);

        // A fresh screen built with the network off must still list both reports.
        networkOff();
        ListView offline = list(Robolectric.buildActivity(HealthAssessActivity.class,
                withUser(HealthAssessActivity.class, user)).setup().get(), R.id.ptrf_lv_health_report);
        waitFor(() -> rows(offline).contains("十月健康报告|") && rows(offline).contains("十一月健康报告|"));
    }
}
