/*
 * Drives the app's measurement screens inside Robolectric against the test server from
 * ServerTestBase, which outlives each test. Every test therefore creates its own staff sign-in and
 * user, and later reads back only that user's records. Records are seeded straight on the server
 * with addRecord, and screens are opened with the same extras the profile screen passes. Screens
 * that a click starts are built from the captured intent, and their results are handed back by
 * hand through receiveResult. Checks walk view trees for chart values and row texts, while waitFor
 * and waitForRedraw let background loads finish. Bluetooth meters are faked by enabling the
 * adapter, binding BluetoothLeService, feeding a scan result and pushing characteristic values
 * through the GATT callback.
 */
package com.valredor.yundihealth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valredor.ServerTestBase;
import com.valredor.sdk.model.SCUserModel;
import com.valredor.yundihealth.activity.myuser.healthprofile.MyUserBPAddOrEditRecordActivity;
import com.valredor.yundihealth.activity.myuser.healthprofile.MyUserEditGlucoseRecordActivity;
import com.valredor.yundihealth.activity.myuser.manage.ScanDeviceActivity;
import com.valredor.yundihealth.activity.myuser.manage.bloodglucose.AddBGRecordActivity;
import com.valredor.yundihealth.activity.myuser.manage.healthrecord.AddBGAssessActivity;
import com.valredor.yundihealth.activity.myuser.manage.bloodglucose.GlucoseHistoryAcvitity;
import com.valredor.yundihealth.activity.myuser.manage.bloodglucose.MyUserBGActivity;
import com.valredor.yundihealth.activity.myuser.manage.bloodpressure.MyUserBPActivity;
import com.valredor.yundihealth.activity.myuser.manage.bloodpressure.PressureHistoryAcvitity;
import com.valredor.yundihealth.activity.myuser.manage.bmi.AddBmiRecordActivity;
import com.valredor.yundihealth.activity.myuser.manage.bmi.BmiHistoryActivity;
import com.valredor.yundihealth.activity.myuser.manage.bmi.BmiHistoryListActivity;
import com.valredor.yundihealth.activity.myuser.manage.bmi.MyUserBmiActivity;
import com.valredor.yundihealth.activity.myuser.manage.healthrecord.BloodGlucoseRecordActivity;
import com.valredor.yundihealth.activity.utils.Utils;
import com.valredor.yundihealth.activity.widget.Graduation;
import com.valredor.yundihealth.blemanage.BluetoothLeService;
import com.valredor.yundihealth.blemanage.SCUUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * A user's blood glucose, blood pressure and weight, opened from the user's profile:
 * charts of the records, adding, editing, history, and a blood-pressure meter's reading.
 */
@RunWith(RobolectricTestRunner.class)
public class MeasurementsTest extends ServerTestBase {

    // ---------------------------------------------------------------- glucose

    @Test
    public void glucoseChartHoldsTheUsersRecordsOfTheWeek() throws Exception {
        SCUserModel user = newUser();
        // Both records carry the current measureTime from addRecord, so both fall within the week.
        // They differ only in value and status, which lets the chart's status filter be seen.
        addRecord("glucose", user, "value", "6.5", "status", "0");
        addRecord("glucose", user, "value", "9.1", "status", "1");

        MyUserBGActivity bg = open(MyUserBGActivity.class, user);
        View pager = bg.findViewById(R.id.bg_viewpager);
        // Waiting until 6.5 appears before checking for 9.1 matters: on a chart that has not
        // loaded yet, the absence check would pass for the wrong reason.
        waitForRedraw(() -> chartValues(pager).contains(6.5f));
        // the chart shows the fasting (空腹) records only, the status picked by default
        assertFalse(chartValues(pager).contains(9.1f));
        // With one fasting reading of 6.5, the low and high parts are both 6.5, and the test
        // expects that single reading to count fully as 100%.
        assertEquals("6.5/6.5/100%", text(bg, R.id.blood_glucose_record_low_high_pass_data_textview));
    }

    @Test
    public void addGlucoseRecordIsSavedAndShownOnTheChart() throws Exception {
        SCUserModel user = newUser();
        MyUserBGActivity bg = open(MyUserBGActivity.class, user);
        // The title bar's menu button on the chart screen starts the add screen. Robolectric does
        // not launch started activities by itself, so the captured intent is built by hand.
        bg.findViewById(R.id.activity_title_layout_btn_menu).performClick();
        AddBGRecordActivity add = Robolectric.buildActivity(AddBGRecordActivity.class, nextStarted(bg)).setup().get();

        ((Graduation) add.findViewById(R.id.graduation)).setValue(58);
        // The graduation was set to 58 and is expected to save as 5.8, so it holds tenths. Item 0
        // of the status dialog this click opens is saved as status "0".
        add.findViewById(R.id.health_record_add_bg_assess_status_textview).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        add.findViewById(R.id.activity_title_layout_btn_menu).performClick();
        // The add screen finishes only once its save is done, so finishing is the signal that the
        // record has reached the server.
        waitFor(add::isFinishing);

        JSONObject saved = only(records("glucose", user));
        assertEquals(user.getUserId(), saved.getString("userId"));
        assertEquals("5.8", saved.getString("value"));
        assertEquals("0", saved.getString("status"));
        View pager = bg.findViewById(R.id.bg_viewpager);
        // No receiveResult is given to the chart screen in this test, so the 5.8 must appear on
        // the chart without it.
        waitForRedraw(() -> chartValues(pager).contains(5.8f));
    }

    @Test
    public void glucoseAssessmentIsSavedOnTheServer() throws Exception {
        SCUserModel user = newUser();
        AddBGAssessActivity assess = open(AddBGAssessActivity.class, user);
        ((EditText) assess.findViewById(R.id.health_record_add_bg_assess_content_edittext)).setText("空腹偏高，注意饮食");
        // The assessment screen is opened directly with the profile extras, not from a chart
        // screen.
        assess.findViewById(R.id.activity_title_layout_btn_menu).performClick();
        waitFor(assess::isFinishing);
        JSONObject saved = only(records("measurement", user));
        assertEquals("空腹偏高，注意饮食", saved.getString("content"));
        // Assessments are stored as "measurement" records, and the glucose one is expected to
        // carry dataType "bg".
        assertEquals("bg", saved.getString("dataType"));
    }

    @Test
    public void emptyGlucoseValueIsRefused() throws Exception {
        SCUserModel user = newUser();
        AddBGRecordActivity add = open(AddBGRecordActivity.class, user);
        add.findViewById(R.id.activity_title_layout_btn_menu).performClick();
        // An untouched graduation counts as an empty value: the save is refused with the
        // error_code_1013 toast, the screen stays open and nothing is stored.
        waitFor(() -> add.getString(R.string.error_code_1013).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(add.isFinishing());
        assertTrue(records("glucose", user).isEmpty());
    }

    @Test
    public void glucoseHistoryListsRecordsAndEditsOne() throws Exception {
        SCUserModel user = newUser();
        addRecord("glucose", user, "value", "6.5", "status", "2");

        MyUserBGActivity bg = open(MyUserBGActivity.class, user);
        // The change-chart image button on the chart screen starts the history screen.
        bg.findViewById(R.id.health_record_blood_glucose_record_change_chart_imagebutton).performClick();
        GlucoseHistoryAcvitity history = Robolectric.buildActivity(GlucoseHistoryAcvitity.class, nextStarted(bg)).setup().get();
        ListView list = (ListView) history.findViewById(R.id.glucose_history_listview);
        // The list fills asynchronously, so its count is waited for before the first row is read.
        waitFor(() -> list.getAdapter().getCount() == 1);
        assertTrue(rowText(list, 0).contains("6.5"));
        // the table: a row a day, the date, then 凌晨 (7), then statuses 0-6: status 2 in column 4
        AdapterView<?> table = (AdapterView<?>) history.findViewById(R.id.glucose_history_table);
        // Worked for status 2: the date is at position 0 and the 凌晨 cell at 1. Status 0 is at 2,
        // so status 2 lands at 2 + 2 = 4.
        assertTrue(rowText(table, 4).contains("6.5"));

        // Clicking the row starts the edit screen for that record, whose intent is captured next.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent toEdit = nextStarted(history);
        MyUserEditGlucoseRecordActivity edit = Robolectric.buildActivity(MyUserEditGlucoseRecordActivity.class, toEdit).setup().get();
        // Idling the main looper lets the edit screen fill its value text from the record before
        // that text is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("6.5", text(edit, R.id.health_record_add_bg_assess_number_textview));
        ((Graduation) edit.findViewById(R.id.graduation)).setValue(72);
        // Only the value was changed, to 72 tenths, which is 7.2.
        edit.findViewById(R.id.activity_title_layout_btn_menu).performClick();
        waitFor(edit::isFinishing);
        assertEquals("7.2", only(records("glucose", user)).getString("value"));
        // The status was not touched, so the edit must keep status 2 rather than fall back to a
        // default.
        assertEquals("2", only(records("glucose", user)).getString("status"));

        // The history row is expected to show 7.2 only after the edit screen's result code is
        // delivered here.
        shadowOf(history).receiveResult(toEdit, shadowOf(edit).getResultCode(), null);
        waitFor(() -> rowText(list, 0).contains("7.2"));
    }

    /**
     * The glucose record screen (the glucose screen's assess link) redraws its chart after a
     * reading is added from its menu and when month is picked (the month's records reached the phone).
     */
    @Test
    public void glucoseRecordChartShowsAReadingAddedFromItsMenuAndFollowsMonth() throws Exception {
        SCUserModel user = newUser();
        // A measureTime given as a field replaces the current time that addRecord put first. This
        // reading is therefore 20 days old: outside a week, inside a month.
        addRecord("glucose", user, "value", "6.1", "status", "0",
                "measureTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - 20 * 86400000L)));
        MyUserBGActivity bg = open(MyUserBGActivity.class, user);
        // Picking month on the first screen shows the old reading, proving it reached the phone
        // before the record screen opens.
        bg.findViewById(R.id.blood_glucose_record_month_radiobtn).performClick();
        waitForRedraw(() -> chartValues(bg.findViewById(R.id.bg_viewpager)).contains(6.1f));
        // The assess link starts the record screen.
        bg.findViewById(R.id.blood_glucose_assess_textview).performClick();
        BloodGlucoseRecordActivity record = Robolectric.buildActivity(BloodGlucoseRecordActivity.class, nextStarted(bg)).setup().get();
        View pager = record.findViewById(R.id.bg_viewpager);
        // The record screen starts on its own range, not the month picked on the first screen, so
        // the 20-day-old 6.1 is absent there.
        assertFalse(chartValues(pager).contains(6.1f));

        // Child 0 of the menu popup starts the add-reading screen. Child 1, used in the assessment
        // test, starts the assessment screen.
        record.findViewById(R.id.activity_title_layout_btn_menu).performClick();
        ((ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).getChildAt(0).performClick();
        Intent toAdd = nextStarted(record);
        AddBGRecordActivity add = Robolectric.buildActivity(AddBGRecordActivity.class, toAdd).setup().get();
        ((Graduation) add.findViewById(R.id.graduation)).setValue(112);
        // The graduation was set to 112 tenths, which is 11.2, the value looked for on the chart
        // below.
        add.findViewById(R.id.health_record_add_bg_assess_status_textview).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        add.findViewById(R.id.activity_title_layout_btn_menu).performClick();
        waitFor(add::isFinishing);
        // The record screen receives the add screen's result only when it is handed over here.
        shadowOf(record).receiveResult(toAdd, shadowOf(add).getResultCode(), null);
        waitFor(() -> chartValues(pager).contains(11.2f));

        record.findViewById(R.id.blood_glucose_record_month_radiobtn).performClick();
        // After month is picked, both readings must be drawn together: the new 11.2 must not be
        // lost when the range changes.
        waitFor(() -> chartValues(pager).contains(6.1f) && chartValues(pager).contains(11.2f));
    }

    @Test
    public void glucoseAssessmentListShowsWhoWroteIt() throws Exception {
        SCUserModel user = newUser();
        BloodGlucoseRecordActivity record = open(BloodGlucoseRecordActivity.class, user);
        // The menu's second popup child leads to the assessment screen, whose intent is captured
        // below.
        record.findViewById(R.id.activity_title_layout_btn_menu).performClick();
        ((ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).getChildAt(1).performClick();
        Intent toAssess = nextStarted(record);
        AddBGAssessActivity assess = Robolectric.buildActivity(AddBGAssessActivity.class, toAssess).setup().get();
        ((EditText) assess.findViewById(R.id.health_record_add_bg_assess_content_edittext)).setText("餐后偏高，少吃主食");
        assess.findViewById(R.id.activity_title_layout_btn_menu).performClick();
        waitFor(assess::isFinishing);
        shadowOf(record).receiveResult(toAssess, shadowOf(assess).getResultCode(), null);
        // The rows live in a PullToRefreshListView; getRefreshableView gives the ListView that
        // holds them.
        ListView list = ((PullToRefreshListView) record.findViewById(R.id.blood_glucose_record_info_listview)).getRefreshableView();
        waitFor(() -> allRows(list).contains("餐后偏高，少吃主食"));
        // Each row names its writer, which is the staff name newUser signs in with.
        assertTrue(allRows(list).contains("王医生"));
    }

    // ---------------------------------------------------------------- blood pressure

    @Test
    public void bloodPressureChartHoldsTheUsersReadings() throws Exception {
        SCUserModel user = newUser();
        // The timeStatus comes from the app's Utils rather than a constant, so the seeded reading
        // carries whatever status the app computes for the current time.
        addRecord("pressure", user, "systolic", "128", "diastolic", "83", "pluse", "71",
                "timeStatus", String.valueOf(Utils.getCurrentPressureStatus()));

        MyUserBPActivity bp = open(MyUserBPActivity.class, user);
        View pager = bp.findViewById(R.id.bg_viewpager);
        // Both systolic and diastolic have to be on the chart, so one record yields at least two
        // plotted values.
        waitForRedraw(() -> chartValues(pager).contains(128f) && chartValues(pager).contains(83f));
    }

    @Test
    public void addBloodPressureRecordIsSavedAndShownOnTheChart() throws Exception {
        SCUserModel user = newUser();
        MyUserBPActivity bp = open(MyUserBPActivity.class, user);
        bp.findViewById(R.id.activity_title_layout_btn_menu).performClick();
        Intent toAdd = nextStarted(bp);
        MyUserBPAddOrEditRecordActivity add = Robolectric.buildActivity(MyUserBPAddOrEditRecordActivity.class, toAdd).setup().get();

        // Once pickPressure confirms the dialog, the status text is expected to begin with the
        // pair written as systolic/diastolic.
        pickPressure(add, 135, 87);
        assertTrue(text(add, R.id.health_record_add_bg_assess_status_textview).startsWith("135/87"));
        add.findViewById(R.id.activity_title_layout_btn_menu).performClick();
        waitFor(add::isFinishing);

        JSONObject saved = only(records("pressure", user));
        assertEquals(user.getUserId(), saved.getString("userId"));
        assertEquals("135", saved.getString("systolic"));
        assertEquals("87", saved.getString("diastolic"));
        // The chart screen gets the add screen's result here, and 135 is then looked for on its
        // chart.
        shadowOf(bp).receiveResult(toAdd, shadowOf(add).getResultCode(), null);
        View pager = bp.findViewById(R.id.bg_viewpager);
        waitForRedraw(() -> chartValues(pager).contains(135f));
    }

    @Test
    public void untouchedPulseIsSavedAs70() throws Exception {
        SCUserModel user = newUser();
        MyUserBPActivity bp = open(MyUserBPActivity.class, user);
        bp.findViewById(R.id.activity_title_layout_btn_menu).performClick();
        MyUserBPAddOrEditRecordActivity add = Robolectric.buildActivity(MyUserBPAddOrEditRecordActivity.class, nextStarted(bp)).setup().get();
        // The record is saved with no picker touched, so the defaults are expected to be systolic
        // 120 and pulse 70.
        add.findViewById(R.id.activity_title_layout_btn_menu).performClick();
        waitFor(add::isFinishing);
        JSONObject saved = only(records("pressure", user));
        assertEquals("120", saved.getString("systolic"));
        assertEquals("70", saved.getString("pluse"));
    }

    @Test
    public void bloodPressureSystolicNotAboveDiastolicIsRefused() throws Exception {
        SCUserModel user = newUser();
        Intent intent = profileIntent(MyUserBPAddOrEditRecordActivity.class, user);
        // The screen is built directly with bp_mode set to 1, instead of through the chart
        // screen's menu.
        intent.putExtra("bp_mode", 1);
        MyUserBPAddOrEditRecordActivity add = Robolectric.buildActivity(MyUserBPAddOrEditRecordActivity.class, intent).setup().get();
        // Equal values are enough to be refused, so systolic must be strictly above diastolic.
        pickPressure(add, 90, 90);
        add.findViewById(R.id.activity_title_layout_btn_menu).performClick();
        // No background wait is used here: after one idle of the main looper, the toast must
        // already be shown, the screen still open and nothing stored.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(add.getString(R.string.sys_larger_dia), ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
        assertTrue(records("pressure", user).isEmpty());
    }

    @Test
    public void bloodPressureHistoryListsReadingsAndEditsOne() throws Exception {
        SCUserModel user = newUser();
        // Pulse 80 is seeded so that the edit below can show it is kept.
        addRecord("pressure", user, "systolic", "142", "diastolic", "92", "pluse", "80", "timeStatus", "0");

        MyUserBPActivity bp = open(MyUserBPActivity.class, user);
        bp.findViewById(R.id.health_record_blood_glucose_record_change_chart_imagebutton).performClick();
        PressureHistoryAcvitity history = Robolectric.buildActivity(PressureHistoryAcvitity.class, nextStarted(bp)).setup().get();
        ListView list = (ListView) history.findViewById(R.id.pressure_history_listview);
        waitFor(() -> list.getAdapter().getCount() == 1);
        assertTrue(rowText(list, 0).contains("142/92"));

        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent toEdit = nextStarted(history);
        MyUserBPAddOrEditRecordActivity edit = Robolectric.buildActivity(MyUserBPAddOrEditRecordActivity.class, toEdit).setup().get();
        // The edit screen opens showing the record's own pair.
        assertTrue(text(edit, R.id.health_record_add_bg_assess_status_textview).startsWith("142/92"));
        pickPressure(edit, 126, 81);
        edit.findViewById(R.id.activity_title_layout_btn_menu).performClick();
        waitFor(edit::isFinishing);
        JSONObject saved = only(records("pressure", user));
        assertEquals("126", saved.getString("systolic"));
        assertEquals("81", saved.getString("diastolic"));
        // Only systolic and diastolic were picked, so the stored pulse of 80 must survive the
        // edit.
        assertEquals("80", saved.getString("pluse"));

        shadowOf(history).receiveResult(toEdit, shadowOf(edit).getResultCode(), null);
        waitFor(() -> rowText(list, 0).contains("126/81"));
    }

    // ---------------------------------------------------------------- weight / BMI

    @Test
    public void bmiChartHoldsTheUsersRecords() throws Exception {
        SCUserModel user = newUser();
        // Weight 70 kg at height 175 cm gives 70 / 1.75² = 70 / 3.0625 ≈ 22.86, seeded as 22.9.
        // The value is seeded here, not computed by the app.
        addRecord("bmi", user, "weight", "70", "height", "175", "bmi", "22.9");

        MyUserBmiActivity bmi = open(MyUserBmiActivity.class, user);
        // The BMI screen's pager has its own id, but chartValues still finds the chart by the
        // shared chart id inside it.
        View pager = bmi.findViewById(R.id.weight_viewpager);
        waitForRedraw(() -> chartValues(pager).contains(22.9f));
    }

    @Test
    public void addBmiRecordComputesBmiFromHeightAndWeight() throws Exception {
        SCUserModel user = newUser();
        MyUserBmiActivity bmi = open(MyUserBmiActivity.class, user);
        bmi.findViewById(R.id.activity_title_layout_btn_menu).performClick();
        AddBmiRecordActivity add = Robolectric.buildActivity(AddBmiRecordActivity.class, nextStarted(bmi)).setup().get();

        ((Graduation) add.findViewById(R.id.myuser_add_bmi_height_grdt)).setValue(170);
        ((Graduation) add.findViewById(R.id.myuser_add_bmi_weigth_grdt)).setValue(80);
        // Height is in centimetres and weight in kilograms: 80 / 1.70² = 80 / 2.89 ≈ 27.68, shown
        // as 27.7 as soon as both graduations are set, before any save.
        assertEquals("27.7", text(add, R.id.myuser_add_bmi_textview));
        add.findViewById(R.id.activity_title_layout_btn_menu).performClick();
        waitFor(add::isFinishing);

        JSONObject saved = only(records("bmi", user));
        assertEquals(user.getUserId(), saved.getString("userId"));
        assertEquals("80", saved.getString("weight"));
        assertEquals("170", saved.getString("height"));
        // The saved bmi is the same rounded text the screen showed.
        assertEquals("27.7", saved.getString("bmi"));
        View pager = bmi.findViewById(R.id.weight_viewpager);
        waitForRedraw(() -> chartValues(pager).contains(27.7f));
    }

    @Test
    public void bmiOfWeightZeroIsNotAnotherWeightsBmi() throws Exception {
        SCUserModel user = newUser();
        AddBmiRecordActivity add = open(AddBmiRecordActivity.class, user);
        ((Graduation) add.findViewById(R.id.myuser_add_bmi_height_grdt)).setValue(175);
        ((Graduation) add.findViewById(R.id.myuser_add_bmi_weigth_grdt)).setValue(70);
        // 70 kg at 175 cm first shows 22.9, so a stale value would show up if setting the weight
        // to 0 did not recompute it.
        assertEquals("22.9", text(add, R.id.myuser_add_bmi_textview));
        ((Graduation) add.findViewById(R.id.myuser_add_bmi_weigth_grdt)).setValue(0);
        // After the weight is set to 0, the save must store a BMI of 0 rather than keep the
        // earlier 22.9.
        add.findViewById(R.id.activity_title_layout_btn_menu).performClick();
        waitFor(add::isFinishing);
        JSONObject saved = only(records("bmi", user));
        assertEquals("0", saved.getString("weight"));
        assertEquals("0", saved.getString("bmi"));
    }

    @Test
    public void bmiHistoryListShowsDetailAndDeletesARecord() throws Exception {
        SCUserModel user = newUser();
        addRecord("bmi", user, "weight", "70", "height", "175", "bmi", "22.9");

        MyUserBmiActivity bmi = open(MyUserBmiActivity.class, user);
        // The BMI screen has its own change-chart button id, which starts the history list.
        bmi.findViewById(R.id.health_record_bmi_weight_record_change_chart_imagebutton).performClick();
        BmiHistoryListActivity history = Robolectric.buildActivity(BmiHistoryListActivity.class, nextStarted(bmi)).setup().get();
        ListView list = (ListView) history.findViewById(R.id.bmi_history_listview);
        waitFor(() -> list.getAdapter().getCount() == 1);
        assertTrue(rowText(list, 0).contains("22.9"));

        // A plain click opens the detail screen, whose list is expected to show the weight, height
        // and BMI.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        BmiHistoryActivity detail = Robolectric.buildActivity(BmiHistoryActivity.class, nextStarted(history)).setup().get();
        ListView details = (ListView) detail.findViewById(R.id.acitivity_bmi_history_detail_lv);
        waitFor(() -> allRows(details).contains("70") && allRows(details).contains("175"));
        assertTrue(allRows(details).contains("22.9"));

        // The long-click listener is called directly with a null view, so the handler is driven by
        // position 0 alone.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Deletion counts as done only when the server record is gone and the list has emptied
        // too.
        waitFor(() -> records("bmi", user).isEmpty() && list.getAdapter().getCount() == 0);
        assertEquals(history.getString(R.string.delete_success), ShadowToast.getTextOfLatestToast());
    }

    // ---------------------------------------------------------------- meters

    /**
     * A blood-pressure meter found by a scan, picked in the device list, connected, and its
     * reading (the bytes of its measurement characteristic) parsed, shown with its grade and saved.
     */
    @Test
    public void bloodPressureMeterReadingIsParsedAndSaved() throws Exception {
        SCUserModel user = newUser();
        // Bluetooth is turned on before the screen is opened.
        turnOnBluetooth();
        MyUserBPActivity bp = open(MyUserBPActivity.class, user);
        // The fake meter offers just this service, with one notifying characteristic: the one
        // whose value is pushed below.
        BluetoothGattService bpService = new BluetoothGattService(SCUUID.BLE_VALREDOR_BELTER_BP_MEASUREMENTCONTEXT_SERVICE_UUID,
                BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic reading = new BluetoothGattCharacteristic(
                SCUUID.BLE_VALREDOR_BELTER_BP_MEASUREMENTCONTEXT_CHARACTERISTIC_READ_UUID,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        bpService.addCharacteristic(reading);
        // The device name is what the scan list shows for the meter.
        BluetoothGatt gatt = connectMeter(bp, "eBlood-Pressure", bpService);

        // the meter sends a result: systolic 128, diastolic 83, pulse 71
        reading.setValue(new byte[]{0x00, 0x00, (byte) 128, 0x00, 83, 0x00, 0x00, 0x00, 71, 0x00, 0x00, 0x00});
        // Calling the GATT callback directly plays the part of the meter's notification of the
        // value set above. In Java, (byte) 128 is -128, so a saved "128" shows that byte is read
        // unsigned; 83 and 71 fit in a signed byte as they are.
        shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, reading);
        // The reading is saved to the server with no save button pressed.
        waitFor(() -> records("pressure", user).size() == 1);

        JSONObject saved = only(records("pressure", user));
        assertEquals(user.getUserId(), saved.getString("userId"));
        assertEquals("128", saved.getString("systolic"));
        assertEquals("83", saved.getString("diastolic"));
        assertEquals("71", saved.getString("pluse"));
        assertEquals("128", text(bp, R.id.sys));
        assertEquals("83", text(bp, R.id.dia));
        // After these three texts, the level view is drawn off screen by drawnBy, and the recorded
        // description is searched for the drawable's name.
        assertEquals("71", text(bp, R.id.hr));
        // 128/83 is grade 2 (正常高值) of the level view
        assertTrue(drawnBy(bp.findViewById(R.id.bp_level)).contains("bpleveltwo"));
    }

    /**
     * A glucose meter (Glucose Profile) connected from the glucose screen notifies two
     * measurements, one in kg/L with a time offset, one in mol/L: both become records in mmol/L.
     */
    @Test
    public void glucoseMeterMeasurementsAreSavedListedAndCharted() throws Exception {
        SCUserModel user = newUser();
        turnOnBluetooth();
        MyUserBGActivity bg = open(MyUserBGActivity.class, user);
        // The characteristic belongs to the service it was built into, so getService hands
        // connectMeter the service to offer.
        BluetoothGattCharacteristic measurement = glucoseMeasurementCharacteristic();
        BluetoothGatt gatt = connectMeter(bg, "Glucose-Meter", measurement.getService());

        // yesterday 07:00 + 30 minutes, 1.20e-3 kg/L (120 mg/dL); the day before, 8.1e-3 mol/L
        Calendar yesterday = Calendar.getInstance();
        // The time of day is fixed and the seconds are zeroed, because the expected measureTime
        // below is formatted to the second.
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        yesterday.set(Calendar.HOUR_OF_DAY, 7);
        yesterday.set(Calendar.MINUTE, 0);
        yesterday.set(Calendar.SECOND, 0);
        Calendar dayBefore = (Calendar) yesterday.clone();
        dayBefore.add(Calendar.DAY_OF_MONTH, -1);
        // Flags 0x03 set bits 0 and 1 (time offset and concentration present), with bit 2 clear
        // for kg/L. 0xB078 splits into exponent 0xB, which is -5 as a signed 4-bit value, and
        // mantissa 0x078 = 120, so 120 × 10^-5 = 1.20e-3 kg/L.
        measurement.setValue(glucoseMeasurement(0x03, yesterday, 30, 0xB078));
        shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, measurement);
        // Flags 0x07 also set bit 2, so the unit is mol/L. 0xC051 is exponent -4 and mantissa
        // 0x051 = 81, giving 8.1e-3 mol/L, which is 8.1 mmol/L.
        measurement.setValue(glucoseMeasurement(0x07, dayBefore, 0, 0xC051));
        shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, measurement);
        waitFor(() -> records("glucose", user).size() == 2);

        // The expected measureTime is the base time plus the 30-minute offset.
        yesterday.add(Calendar.MINUTE, 30);
        // 1.20e-3 kg/L is 1.2 g/L; at about 180 g/mol for glucose that is about 6.67 mmol/L, saved
        // as 6.7. That record is therefore found by this value.
        JSONObject first = records("glucose", user).stream().filter(r -> "6.7".equals(r.getString("value"))).findFirst().get();
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(yesterday.getTime()), first.getString("measureTime"));
        assertTrue(records("glucose", user).stream().anyMatch(r -> "8.1".equals(r.getString("value"))));
        // The screen shows the value notified last, 8.1, even though its measure time is a day
        // older.
        assertEquals("8.1", text(bg, R.id.bgvalue));
        View pager = bg.findViewById(R.id.bg_viewpager);
        waitForRedraw(() -> chartValues(pager).contains(6.7f) && chartValues(pager).contains(8.1f));
        bg.findViewById(R.id.health_record_blood_glucose_record_change_chart_imagebutton).performClick();
        GlucoseHistoryAcvitity history = Robolectric.buildActivity(GlucoseHistoryAcvitity.class, nextStarted(bg)).setup().get();
        ListView list = (ListView) history.findViewById(R.id.glucose_history_listview);
        waitFor(() -> allRows(list).contains("6.7") && allRows(list).contains("8.1"));
    }

    // ---------------------------------------------------------------- helpers

    private static int users;

    /** A new staff and user each test: the server lives as long as the test JVM. */
    private static SCUserModel newUser() throws Exception {
        // The counter makes each test's phone numbers distinct: the first call gives staff
        // 13911110011 and user 13800001111. The field is static because JUnit creates a fresh
        // instance for each test.
        users++;
        return addUser(signIn("139111100" + (10 + users), "王医生"), "138000011" + (10 + users), "张三");
    }

    /** The user's records of a kind on the server. */
    private static List<JSONObject> records(String kind, SCUserModel user) {
        List<JSONObject> mine = new ArrayList<JSONObject>();
        // The server's list covers every test's users; filtering by userId leaves this test's own.
        // The result may be empty but is never null.
        for (JSONObject record : server.records(kind)) {
            if (user.getUserId().equals(record.getString("userId"))) {
                mine.add(record);
            }
        }
        return mine;
    }

    /** The extras MyUserHealthProfileActivity puts when it opens a measurement screen. */
    private static Intent profileIntent(Class<? extends Activity> screen, SCUserModel user) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        Bundle bundle = new Bundle();
        // The user goes in as a Serializable under "userinfo", the key under which the profile
        // screen passes it.
        bundle.putSerializable("userinfo", user);
        intent.putExtras(bundle);
        return intent;
    }

    private static <T extends Activity> T open(Class<T> screen, SCUserModel user) {
        // setup runs create, start, post-create, resume and visible, so the returned screen has
        // already been through its start-up.
        return Robolectric.buildActivity(screen, profileIntent(screen, user)).setup().get();
    }

    /** A record of the user measured now, stored on the server. */
    private static JSONObject addRecord(String kind, SCUserModel user, String... fields) {
        // new JSONObject(true) keeps keys in insertion order. userId and measureTime go in first,
        // and a "measureTime" pair in fields replaces the current time in place.
        JSONObject record = new JSONObject(true);
        record.put("userId", user.getUserId());
        record.put("measureTime", Utils.getCurrentTime());
        // Fields come as name/value pairs: ("value", "6.5", "status", "0") puts two keys. An odd
        // count makes fields[i + 1] run past the end and throw.
        for (int i = 0; i < fields.length; i += 2) {
            record.put(fields[i], fields[i + 1]);
        }
        return server.addRecord(kind, record);
    }

    /**
     * Server lists reach the local DB on a background thread and the screens redraw a second later:
     * the main looper's clock follows real time, so the write has that second, as on a phone.
     */
    private static void waitForRedraw(Callable<Boolean> condition) throws Exception {
        // A one-element array lets the lambda update the time it last idled from, since a plain
        // local could not be reassigned inside it.
        long[] last = {System.currentTimeMillis()};
        waitFor(() -> {
            long now = System.currentTimeMillis();
            // Each check idles the main looper by the real time since the previous check, so
            // delayed redraws come due as wall time passes. The first check idles by almost
            // nothing.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - last[0]));
            last[0] = now;
            return condition.call();
        });
    }

    private static <T> T only(List<T> list) {
        // Fails the test unless there is exactly one item, so a duplicate save or a lost record
        // shows up here.
        assertEquals(1, list.size());
        return list.get(0);
    }

    private static String text(Activity activity, int id) {
        // Throws ClassCastException if the view is not a TextView, and NullPointerException if the
        // screen lacks the id.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Every value the charts of the pages of a chart pager hold. */
    private static List<Float> chartValues(View view) {
        List<Float> values = new ArrayList<Float>();
        // Only a CombinedChart with the myuser_bgchart id counts. A chart with no data yet adds
        // nothing, so an unloaded chart reads as empty rather than failing.
        if (view instanceof CombinedChart && view.getId() == R.id.myuser_bgchart && ((CombinedChart) view).getData() != null) {
            for (Object set : ((CombinedChart) view).getData().getDataSets()) {
                // getYVals gives each data set's entries, and getVal is an entry's y value, the
                // float the assertions compare, such as 6.5f.
                for (Object e : ((DataSet<?>) set).getYVals()) {
                    values.add(((Entry) e).getVal());
                }
            }
        } else if (view instanceof ViewGroup) {
            // Any other view group is searched child by child, which covers every page currently
            // attached under a pager.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                values.addAll(chartValues(((ViewGroup) view).getChildAt(i)));
            }
        }
        return values;
    }

    /** The texts of a list's row as its adapter draws it. */
    private static String rowText(AdapterView<?> list, int position) {
        // A null convertView makes the adapter build a fresh row, so the text reflects the
        // adapter's current data rather than a recycled view.
        return texts(list.getAdapter().getView(position, null, (ViewGroup) list));
    }

    private static String allRows(AdapterView<?> list) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Rows are joined with '|', so a contains check can match text in any row: two rows of
            // one text each read "a |b |".
            sb.append(rowText(list, i)).append('|');
        }
        return sb.toString();
    }

    private static String texts(View view) {
        if (view instanceof TextView) {
            // A TextView, which includes EditText and Button, ends the walk with its text plus a
            // space, so texts of neighbouring views stay apart.
            return ((TextView) view).getText() + " ";
        }
        StringBuilder sb = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                sb.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        // A view that is neither a TextView nor a group adds an empty string.
        return sb.toString();
    }

    /** Picks systolic/diastolic in the add/edit screen's pressure dialog and confirms it. */
    private static void pickPressure(Activity screen, int systolic, int diastolic) {
        // Clicking the pressure view opens the dialog, which is then read back as the latest alert
        // dialog.
        screen.findViewById(R.id.view_pressure).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((NumberPicker) dialog.findViewById(R.id.picker_systolic)).setValue(systolic);
        ((NumberPicker) dialog.findViewById(R.id.picker_diastolic)).setValue(diastolic);
        // The pickers have been set, and the positive button confirms the pair.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets anything the confirm click posted run before the caller reads the screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Bluetooth LE on, and the screens' BluetoothLeService bound when they ask for it. */
    private static void turnOnBluetooth() {
        // Both the BLE feature flag and the adapter's enabled state are set.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        BluetoothLeService service = Robolectric.setupService(BluetoothLeService.class);
        // Registering this binder means a bindService call for BluetoothLeService connects to this
        // one running instance.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), BluetoothLeService.class), service.onBind(null));
    }

    /**
     * A meter found by the screen's scan, picked in the device list, connected, and offering its
     * measurement service: the connection the meter notifies on.
     */
    private static BluetoothGatt connectMeter(Activity screen, String name, BluetoothGattService offered) throws Exception {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // change_device starts the scan screen, and its intent is caught so the scan screen can be
        // built from it.
        screen.findViewById(R.id.change_device).performClick();
        Intent toScan = nextStarted(screen);
        ScanDeviceActivity scan = Robolectric.buildActivity(ScanDeviceActivity.class, toScan).setup().get();
        BluetoothDevice meter = adapter.getRemoteDevice("00:11:22:33:44:55");
        shadowOf(meter).setName(name);
        // getSingleLeScanCallback needs exactly one registered LE scan callback, so the scan
        // screen must have started scanning during setup. The callback then reports the meter at
        // -50 dBm with an empty advertisement.
        shadowOf(adapter).getSingleLeScanCallback().onLeScan(meter, -50, new byte[0]);
        shadowOf(Looper.getMainLooper()).idle();
        ListView devices = (ListView) scan.findViewById(R.id.device_list);
        assertTrue(rowText(devices, 0).contains(name));
        devices.performItemClick(devices.getAdapter().getView(0, null, devices), 0, 0);
        // The scan screen's result code and intent are handed to the measurement screen, which is
        // what leads to the connection checked next.
        shadowOf(screen).receiveResult(toScan, shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());

        // only() checks that the pick led to exactly one GATT connection to this device.
        BluetoothGatt gatt = only(shadowOf(meter).getBluetoothGatts());
        // The service is made discoverable before the connection is announced, so service
        // discovery after connecting can find it.
        shadowOf(gatt).addDiscoverableService(offered);
        // notifyConnection reports the link as connected through the GATT callback, and idling
        // then runs what that posted.
        shadowOf(gatt).notifyConnection(meter.getAddress());
        shadowOf(Looper.getMainLooper()).idle();
        return gatt;
    }

    /** The Glucose Measurement characteristic in the glucose service that a meter offers. */
    private static BluetoothGattCharacteristic glucoseMeasurementCharacteristic() {
        // These are the app's own UUID constants for the glucose service and its measurement
        // characteristic.
        BluetoothGattService glucose = new BluetoothGattService(SCUUID.BG_VALREDOR_SERVICE_UUID, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic measurement = new BluetoothGattCharacteristic(SCUUID.BLE_VALREDOR_BG_MEASUREMENT_CHARACTERISTIC_UUID,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        glucose.addCharacteristic(measurement);
        return measurement;
    }

    /**
     * A Glucose Measurement (0x2A18) as a meter lays it out: flags, sequence number, base time,
     * time offset (minutes), concentration (SFLOAT: 4-bit exponent, 12-bit mantissa), type/sample location.
     */
    private static byte[] glucoseMeasurement(int flags, Calendar base, int offset, int concentration) {
        int year = base.get(Calendar.YEAR);
        // Traced layout: flags; sequence number 1 as two bytes; year low byte, then high byte;
        // month plus one, since Calendar months start at 0; day, hour, minute, second; offset low,
        // then high; concentration low, then high; and 0x11 last. An offset of 30 becomes 30, 0,
        // and 0xB078 becomes 0x78, 0xB0.
        return new byte[]{(byte) flags, 1, 0, (byte) year, (byte) (year >> 8), (byte) (base.get(Calendar.MONTH) + 1),
                (byte) base.get(Calendar.DAY_OF_MONTH), (byte) base.get(Calendar.HOUR_OF_DAY), (byte) base.get(Calendar.MINUTE),
                (byte) base.get(Calendar.SECOND), (byte) offset, (byte) (offset >> 8), (byte) concentration, (byte) (concentration >> 8), 0x11};
    }

    /** What a view draws at a screen's size, as Robolectric's canvas records it. */
    private static String drawnBy(View view) {
        // The view is laid out at a fixed 400×600 because it is drawn outside any window's layout
        // pass, where it would otherwise have no size.
        view.layout(0, 0, 400, 600);
        Canvas canvas = new Canvas(Bitmap.createBitmap(400, 600, Bitmap.Config.ARGB_8888));
        view.draw(canvas);
        // Robolectric's shadow canvas keeps a text description of the draw calls, which is what
        // callers search.
        return shadowOf(canvas).getDescription();
    }

    /** Two meters of one model found before another meter: the row picked is the meter connected. */
    @Test
    public void meterPickedAfterTwoOfOneModelIsTheOneConnected() throws Exception {
        SCUserModel user = newUser();
        turnOnBluetooth();
        MyUserBGActivity bg = open(MyUserBGActivity.class, user);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        bg.findViewById(R.id.change_device).performClick();
        Intent toScan = nextStarted(bg);
        ScanDeviceActivity scan = Robolectric.buildActivity(ScanDeviceActivity.class, toScan).setup().get();
        BluetoothDevice first = adapter.getRemoteDevice("00:11:22:33:44:01");
        BluetoothDevice second = adapter.getRemoteDevice("00:11:22:33:44:02");
        BluetoothDevice other = adapter.getRemoteDevice("00:11:22:33:44:03");
        shadowOf(first).setName("Glucose-Meter");
        shadowOf(second).setName("Glucose-Meter");
        // Two devices share a model name and a third differs, so rows keyed or merged by name
        // could connect the wrong device.
        shadowOf(other).setName("Other-Meter");
        for (BluetoothDevice meter : new BluetoothDevice[]{first, second, other}) {
            shadowOf(adapter).getSingleLeScanCallback().onLeScan(meter, -50, new byte[0]);
        }
        shadowOf(Looper.getMainLooper()).idle();
        ListView devices = (ListView) scan.findViewById(R.id.device_list);
        // The last row is found from the count, so the test holds whether the list shows two rows
        // or three.
        int last = devices.getAdapter().getCount() - 1;
        assertTrue(rowText(devices, last).contains("Other-Meter"));
        devices.performItemClick(devices.getAdapter().getView(last, null, devices), last, 0);
        shadowOf(bg).receiveResult(toScan, shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());

        assertEquals(1, shadowOf(other).getBluetoothGatts().size());
        // The same-name device scanned before must get no connection: only the picked one is
        // connected.
        assertTrue(shadowOf(second).getBluetoothGatts().isEmpty());
    }

    /** The glucose screen left and opened again: the left screen neither handles the meter nor saves its reading again. */
    @Test
    public void glucoseScreenOpenedAgainConnectsAMeterAndSavesItsReadingOnce() throws Exception {
        SCUserModel user = newUser();
        turnOnBluetooth();
        // The first screen goes from create through destroy before the second opens, so anything
        // left behind by it would also meet the meter's reading.
        Robolectric.buildActivity(MyUserBGActivity.class, profileIntent(MyUserBGActivity.class, user)).setup().pause().stop().destroy();
        MyUserBGActivity bg = open(MyUserBGActivity.class, user);
        BluetoothGattCharacteristic measurement = glucoseMeasurementCharacteristic();
        BluetoothGatt gatt = connectMeter(bg, "Glucose-Meter", measurement.getService());

        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        measurement.setValue(glucoseMeasurement(0x07, yesterday, 0, 0xC051));
        shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, measurement);
        waitFor(() -> records("glucose", user).size() > 0);
        // A second save could come after the first is visible, so the test waits a further second
        // and idles before counting.
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one record means the destroyed screen neither handled the reading nor saved it
        // again.
        assertEquals(1, records("glucose", user).size());
    }

    @Test
    public void glucoseRecordChartFollowsThePickedStatus() throws Exception {
        SCUserModel user = newUser();
        addRecord("glucose", user, "value", "6.5", "status", "0");
        addRecord("glucose", user, "value", "9.1", "status", "1");
        MyUserBGActivity bg = open(MyUserBGActivity.class, user);
        waitForRedraw(() -> chartValues(bg.findViewById(R.id.bg_viewpager)).contains(6.5f));
        bg.findViewById(R.id.blood_glucose_assess_textview).performClick();
        BloodGlucoseRecordActivity record = Robolectric.buildActivity(BloodGlucoseRecordActivity.class, nextStarted(bg)).setup().get();
        View pager = record.findViewById(R.id.bg_viewpager);

        // Tapping the status text opens the status dialog; item 1 is the status of the 9.1
        // reading.
        record.findViewById(R.id.health_record_blood_glucose_record_textview).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        // The new status must both bring 9.1 in and drop 6.5.
        waitForRedraw(() -> chartValues(pager).contains(9.1f));
        assertFalse(chartValues(pager).contains(6.5f));
    }

    @Test
    public void glucoseRecordShowsTheLowestOfHighReadings() throws Exception {
        SCUserModel user = newUser();
        addRecord("glucose", user, "value", "16.2", "status", "0");
        addRecord("glucose", user, "value", "18.0", "status", "0");
        MyUserBGActivity bg = open(MyUserBGActivity.class, user);
        // 16.2 and 18.0 give low 16.2, high 18.0 and 0%, since neither counts as passing. The low
        // part must be the lower reading itself, not a default starting value.
        waitForRedraw(() -> "16.2/18.0/0%".equals(text(bg, R.id.blood_glucose_record_low_high_pass_data_textview)));
        bg.findViewById(R.id.blood_glucose_assess_textview).performClick();
        BloodGlucoseRecordActivity record = Robolectric.buildActivity(BloodGlucoseRecordActivity.class, nextStarted(bg)).setup().get();
        // The record screen must show the same text as soon as it is set up, with no wait.
        assertEquals("16.2/18.0/0%", text(record, R.id.blood_glucose_record_low_high_pass_data_textview));
    }

    @Test
    public void bloodPressureChartSkipsAReadingWithoutSystolic() throws Exception {
        SCUserModel user = newUser();
        String status = String.valueOf(Utils.getCurrentPressureStatus());
        // A systolic of "" with diastolic 80, one day older, comes first; the chart must still
        // draw the later valid reading rather than stop on the empty one.
        addRecord("pressure", user, "systolic", "", "diastolic", "80", "timeStatus", status,
                "measureTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - 86400000L)));
        addRecord("pressure", user, "systolic", "128", "diastolic", "83", "timeStatus", status);

        MyUserBPActivity bp = open(MyUserBPActivity.class, user);
        View pager = bp.findViewById(R.id.bg_viewpager);
        waitForRedraw(() -> chartValues(pager).contains(128f) && chartValues(pager).contains(83f));
    }

    @Test
    public void bmiChartSkipsARecordWithoutBmi() throws Exception {
        SCUserModel user = newUser();
        // An empty bmi one day earlier must be skipped, leaving 22.9 still drawn.
        addRecord("bmi", user, "weight", "70", "height", "175", "bmi", "",
                "measureTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - 86400000L)));
        addRecord("bmi", user, "weight", "70", "height", "175", "bmi", "22.9");

        MyUserBmiActivity bmi = open(MyUserBmiActivity.class, user);
        View pager = bmi.findViewById(R.id.weight_viewpager);
        waitForRedraw(() -> chartValues(pager).contains(22.9f));
    }
}
