/*
 * Drives the scheme screens end to end in Robolectric against the test server inherited from
 * ServerTestBase, then checks both the stored records and what each screen shows. Each test signs
 * in a staff member, adds a user, and builds each next screen from the intent that nextStarted
 * captures. It clicks the title bar menu button to add, save or edit, and waits with waitFor for
 * asynchronous loads and saves. Robolectric does not deliver results between activities, so every
 * screen's result is handed back by hand with receiveResult, in the same order the real stack
 * would unwind. Lists are read as flattened text through rows and texts.
 */
package com.valredor.yundihealth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valredor.ServerTestBase;
import com.valredor.sdk.model.SCStaffModel;
import com.valredor.sdk.model.SCUserModel;
import com.valredor.yundihealth.activity.myuser.healthprofile.MyUserHealthProfileActivity;
import com.valredor.yundihealth.activity.myuser.manage.SchemeForwardActivity;
import com.valredor.yundihealth.activity.myuser.manage.SchemeRejectActivity;
import com.valredor.yundihealth.activity.myuser.manage.control.ControlSchemeActivity;
import com.valredor.yundihealth.activity.myuser.manage.glucosecontrolschedule.AddOrEditGlucoseControlSchemeActivity;
import com.valredor.yundihealth.activity.myuser.manage.glucosecontrolschedule.GlucoseControlSchemeActivity;
import com.valredor.yundihealth.activity.myuser.manage.glucosecontrolschedule.GlucoseControlSchemeDetailActivity;
import com.valredor.yundihealth.activity.myuser.manage.glucosecontrolschedule.GlucoseControlSchemeModifyActivity;
import com.valredor.yundihealth.activity.myuser.manage.monitor.MonitorSchemeActivity;
import com.valredor.yundihealth.activity.myuser.manage.monitorreminders.AddOrEditMonitorSchemeAcvitity;
import com.valredor.yundihealth.activity.myuser.manage.monitorreminders.AddOrEditPressureMonitorSchemeAcvitity;
import com.valredor.yundihealth.activity.myuser.manage.monitorreminders.MonitorMapEntry;
import com.valredor.yundihealth.activity.myuser.manage.monitorreminders.MonitorSchemeDetailAcvitity;
import com.valredor.yundihealth.activity.myuser.manage.monitorreminders.MonitorState;
import com.valredor.yundihealth.activity.myuser.manage.monitorreminders.MyMonitorSchemeActivity;
import com.valredor.yundihealth.activity.myuser.manage.monitorreminders.MyPressureMonitorSchemeActivity;
import com.valredor.yundihealth.activity.myuser.manage.monitorreminders.PressureMonitorSchemeDetailAcvitity;
import com.valredor.yundihealth.activity.myuser.manage.pressurecontrolschedule.AddOrEditPressureControlSchemeActivity;
import com.valredor.yundihealth.activity.myuser.manage.pressurecontrolschedule.PressureControlSchemeActivity;
import com.valredor.yundihealth.activity.myuser.manage.pressurecontrolschedule.PressureControlSchemeDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.stream.Collectors;

/** A user's control schemes and monitor schemes, their overviews, forward and reject. */
@RunWith(RobolectricTestRunner.class)
public class SchemesTest extends ServerTestBase {

    /**
     * Covers a glucose control scheme from an empty list through adding with per-target change
     * screens, listing, opening the detail and editing from it, checking the server record after
     * each save.
     */
    @Test
    public void glucoseControlSchemeIsListedAddedEditedAndOpened() throws Exception {
        // Every test signs in its own staff member and adds its own user, so filtering by user id
        // in records keeps tests apart on the shared server.
        SCStaffModel staff = signIn("13911211001", "周医生");
        SCUserModel user = addUser(staff, "13811211001", "控糖会员");

        // the list, as the overview's "more" opens it
        GlucoseControlSchemeActivity list = Robolectric.buildActivity(GlucoseControlSchemeActivity.class,
                withUser(GlucoseControlSchemeActivity.class, user)).setup().get();
        // A new user has no schemes, so the empty view appearing marks the end of the first load
        // before the add button is pressed.
        waitFor(() -> list.findViewById(R.id.glucose_control_schedule_history_empty_view).getVisibility() == View.VISIBLE);
        menu(list).performClick();
        // The started intent is only recorded, not launched, so the add screen is built from it on
        // the next line.
        Intent toAdd = nextStarted(list);
        assertEquals(AddOrEditGlucoseControlSchemeActivity.class.getName(), toAdd.getComponent().getClassName());

        // add: each target is changed on its own screen; an empty value is refused there
        AddOrEditGlucoseControlSchemeActivity add = Robolectric.buildActivity(AddOrEditGlucoseControlSchemeActivity.class, toAdd).setup().get();
        // Row 0 of this list is the scheme name, row 1 the HbA1c target and row 3 the preprandial
        // maximum, as the saves below show.
        ListView targets = (ListView) add.findViewById(R.id.glucose_control_addoreditor_lvfsv);
        // A new scheme already lists a 7.0 target, which is saved unchanged as hbAlc further down.
        assertTrue(rows(targets).contains("糖化7.0"));
        GlucoseControlSchemeModifyActivity name = modify(add, targets, 0);
        ((EditText) name.findViewById(R.id.change_values_clearedt)).setText("");
        menu(name).performClick();
        // An empty value is refused with a toast, and the change screen stays open for another
        // try.
        assertEquals(name.getString(R.string.usercenter_modify_text), ShadowToast.getTextOfLatestToast());
        assertFalse(name.isFinishing());
        // The same change screen is reused after the refusal, so the name goes through the normal
        // save path.
        changeTo(add, name, "控糖新方案");
        // Typing "8" in row 3 shows "8.0" in the list and is stored as "8.0", so the value gains
        // one decimal place between typing and saving.
        changeTo(add, modify(add, targets, 3), "8");
        assertTrue(rows(targets).contains("控糖新方案") && rows(targets).contains("8.0"));
        ((EditText) add.findViewById(R.id.glucose_control_addoreditor_comment_et)).setText("少吃甜食");
        menu(add).performClick();
        // Saving finishes the add screen only after the server call, hence the wait rather than an
        // immediate check.
        waitFor(add::isFinishing);
        // only fails the test unless exactly one glucose record exists for this user.
        JSONObject saved = only(records("glucoseControl", user));
        assertEquals("控糖新方案", saved.getString("glucoseControlName"));
        assertEquals("8.0", saved.getString("preprandialGlucoseMax"));
        assertEquals("7.0", saved.getString("hbAlc"));
        assertEquals("少吃甜食", saved.getString("glucoseControlContent"));
        assertEquals(user.getUserId(), saved.getString("userId"));
        // The record's owner is the signed-in staff member, whose id the app takes from the
        // session rather than from the screen.
        assertEquals(staff.getPersonID(), saved.getString("personId"));

        // back in the list, which reloads; open the detail
        shadowOf(list).receiveResult(toAdd, shadowOf(add).getResultCode(), null);
        ListView schemes = ptr(list, R.id.glucose_control_schedule_histroy_listview);
        waitFor(() -> rows(schemes).contains("控糖新方案"));
        // On these pull-to-refresh lists the first scheme is clicked at position 1, while the
        // overview lists further down use position 0.
        schemes.performItemClick(null, 1, 0);
        Intent toDetail = nextStarted(list);
        assertEquals(GlucoseControlSchemeDetailActivity.class.getName(), toDetail.getComponent().getClassName());
        GlucoseControlSchemeDetailActivity detail = Robolectric.buildActivity(GlucoseControlSchemeDetailActivity.class, toDetail).setup().get();
        ListView shown = (ListView) detail.findViewById(R.id.glucose_control_detail_lvfsv);
        assertTrue(rows(shown).contains("控糖新方案") && rows(shown).contains("8.0"));
        // The comment typed on the add screen is shown in the detail's comment field.
        assertEquals("少吃甜食", text(detail, R.id.glucose_control_detail_comment_et));

        // edit from the detail: the new value reaches the server and the detail
        assertEquals(detail.getString(R.string.edit), ((TextView) menu(detail)).getText().toString());
        menu(detail).performClick();
        Intent toEdit = nextStarted(detail);
        AddOrEditGlucoseControlSchemeActivity edit = Robolectric.buildActivity(AddOrEditGlucoseControlSchemeActivity.class, toEdit).setup().get();
        ListView editTargets = (ListView) edit.findViewById(R.id.glucose_control_addoreditor_lvfsv);
        // Row 1 is the HbA1c target; 6.5 is checked against hbAlc below.
        changeTo(edit, modify(edit, editTargets, 1), "6.5");
        menu(edit).performClick();
        waitFor(edit::isFinishing);
        // only still finds one record, so editing updates the existing scheme instead of adding a
        // second.
        assertEquals("6.5", only(records("glucoseControl", user)).getString("hbAlc"));
        // The edit screen's result intent is passed on, and the detail's own target list then
        // shows 6.5 without the detail being rebuilt.
        shadowOf(detail).receiveResult(toEdit, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        assertTrue(rows(shown).contains("6.5"));
    }

    @Test
    public void pressureControlSchemeIsAddedEditedAndRefusesNoNameOrDiastolicAboveSystolic() throws Exception {
        SCStaffModel staff = signIn("13911211002", "吴医生");
        SCUserModel user = addUser(staff, "13811211002", "控压会员");

        PressureControlSchemeActivity list = Robolectric.buildActivity(PressureControlSchemeActivity.class,
                withUser(PressureControlSchemeActivity.class, user)).setup().get();
        // Waiting for the empty view ensures the first load is done before the add button is
        // pressed.
        waitFor(() -> list.findViewById(R.id.pressure_control_schedule_history_empty_view).getVisibility() == View.VISIBLE);
        menu(list).performClick();
        Intent toAdd = nextStarted(list);
        assertEquals(AddOrEditPressureControlSchemeActivity.class.getName(), toAdd.getComponent().getClassName());
        AddOrEditPressureControlSchemeActivity add = Robolectric.buildActivity(AddOrEditPressureControlSchemeActivity.class, toAdd).setup().get();

        // no name, then diastolic above systolic: refused, nothing saved
        menu(add).performClick();
        assertEquals(add.getString(R.string.dosage_scheme_name_null), ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.pressure_control_edittext_name)).setText("控压方案");
        // 90 systolic with 100 diastolic puts diastolic above systolic, which the next save
        // refuses.
        pickPressure(add, 90, 100);
        menu(add).performClick();
        assertEquals(add.getString(R.string.sys_larger_dia), ShadowToast.getTextOfLatestToast());
        // Running the main looper's pending work lets anything queued by the refused saves finish
        // before the test checks that nothing was stored.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(records("pressureControl", user).isEmpty());

        // 130/80 is accepted; with a name and a comment set, the save goes through.
        pickPressure(add, 130, 80);
        ((EditText) add.findViewById(R.id.pressure_control_addoreditor_comment_et)).setText("低盐饮食");
        menu(add).performClick();
        waitFor(add::isFinishing);
        JSONObject saved = only(records("pressureControl", user));
        assertEquals("控压方案", saved.getString("pressureControlSchemeName"));
        // Both pressures are stored as strings, "130" and "80", not as numbers.
        assertEquals("130", saved.getString("systolic"));
        assertEquals("80", saved.getString("diastolic"));
        assertEquals(user.getUserId(), saved.getString("userId"));

        shadowOf(list).receiveResult(toAdd, shadowOf(add).getResultCode(), null);
        ListView schemes = ptr(list, R.id.pressure_control_schedule_histroy_listview);
        waitFor(() -> rows(schemes).contains("控压方案"));
        schemes.performItemClick(null, 1, 0);
        Intent toDetail = nextStarted(list);
        assertEquals(PressureControlSchemeDetailActivity.class.getName(), toDetail.getComponent().getClassName());
        PressureControlSchemeDetailActivity detail = Robolectric.buildActivity(PressureControlSchemeDetailActivity.class, toDetail).setup().get();
        assertEquals("控压方案", text(detail, R.id.pressure_control_edittext_name));
        // The detail shows the pressures as systolic, a slash, diastolic, and then the unit
        // string, e.g. "130/80" plus the unit.
        assertEquals("130/80" + detail.getString(R.string.pressure_unit), text(detail, R.id.pressure_control_pressure_textview));

        // edit from the detail
        menu(detail).performClick();
        Intent toEdit = nextStarted(detail);
        AddOrEditPressureControlSchemeActivity edit = Robolectric.buildActivity(AddOrEditPressureControlSchemeActivity.class, toEdit).setup().get();
        // The edit screen opens with the stored pressures already shown in the same format.
        assertEquals("130/80" + edit.getString(R.string.pressure_unit), text(edit, R.id.pressure_control_pressure_textview));
        ((EditText) edit.findViewById(R.id.pressure_control_edittext_name)).setText("控压方案二");
        pickPressure(edit, 125, 75);
        menu(edit).performClick();
        waitFor(edit::isFinishing);
        // The single record now holds the new systolic value, so the edit replaced it rather than
        // adding one.
        assertEquals("125", only(records("pressureControl", user)).getString("systolic"));
        shadowOf(detail).receiveResult(toEdit, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        // After the result is handed back, the detail shows both the new pressures and the new
        // name.
        assertEquals("125/75" + detail.getString(R.string.pressure_unit), text(detail, R.id.pressure_control_pressure_textview));
        assertEquals("控压方案二", text(detail, R.id.pressure_control_edittext_name));
    }

    @Test
    public void monitorSchemesAreListedAddedWithAWeeklyTableEditedAndOpened() throws Exception {
        SCStaffModel staff = signIn("13911211003", "郑医生");
        SCUserModel user = addUser(staff, "13811211003", "监测会员");
        MyUserHealthProfileActivity profile = profile(user);
        ((GridView) profile.findViewById(R.id.gridview_healthprofile)).performItemClick(null, 3, 3);
        Intent toSchemes = nextStarted(profile);
        assertEquals(MonitorSchemeActivity.class.getName(), toSchemes.getComponent().getClassName());
        MonitorSchemeActivity schemes = Robolectric.buildActivity(MonitorSchemeActivity.class, toSchemes).setup().get();
        // Both sections, glucose and pressure, start empty for the new user.
        waitFor(() -> schemes.findViewById(R.id.glucose_control_empty_view).getVisibility() == View.VISIBLE
                && schemes.findViewById(R.id.pressure_control_empty_view).getVisibility() == View.VISIBLE);

        // glucose: times a week per period; the weekly table follows; out of range or none at all is refused
        schemes.findViewById(R.id.glucose_control_scheme_add).performClick();
        Intent toAdd = nextStarted(schemes);
        AddOrEditMonitorSchemeAcvitity add = Robolectric.buildActivity(AddOrEditMonitorSchemeAcvitity.class, toAdd).setup().get();
        ((EditText) add.findViewById(R.id.monitor_scheme_addoredit_name_edittext)).setText("血糖监测");
        // A name with no count at all is refused with the frequency-null toast.
        menu(add).performClick();
        assertEquals(add.getString(R.string.monitor_scheme_frequency_null), ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.fpg_frequency_edittext)).setText("8");
        menu(add).performClick();
        assertEquals(add.getString(R.string.monitor_scheme_frequency_invalid), ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.fpg_frequency_edittext)).setText("3");
        ((EditText) add.findViewById(R.id.before_sleep_frequency_edittext)).setText("7");
        GridView table = (GridView) add.findViewById(R.id.monitor_scheme_addoredit_table);
        // With fasting 3 times and before-sleep 7 times, the expected table sets the first digit
        // on Monday, Wednesday and Friday and the seventh digit on every day. Each group is one
        // day and each digit one period.
        assertEquals("10000010,00000010,10000010,00000010,10000010,00000010,00000010", table(table));
        menu(add).performClick();
        waitFor(add::isFinishing);
        // The server stores each weekday as the same 8-digit string the table shows, e.g. Monday
        // "10000010".
        JSONObject glucose = only(records("monitorScheme", user));
        assertEquals("血糖监测", glucose.getString("monitorSchemeName"));
        assertEquals("3", glucose.getString("fpgFrequency"));
        assertEquals("10000010", glucose.getString("monday"));
        assertEquals("00000010", glucose.getString("tuesday"));
        assertEquals(user.getUserId(), glucose.getString("userId"));

        // pressure: morning, afternoon, night
        schemes.findViewById(R.id.pressure_control_scheme_add).performClick();
        Intent toAddBp = nextStarted(schemes);
        AddOrEditPressureMonitorSchemeAcvitity addBp = Robolectric.buildActivity(AddOrEditPressureMonitorSchemeAcvitity.class, toAddBp).setup().get();
        ((EditText) addBp.findViewById(R.id.monitor_scheme_addoredit_name_edittext)).setText("血压监测");
        ((EditText) addBp.findViewById(R.id.morning_frequency_edittext)).setText("2");
        ((EditText) addBp.findViewById(R.id.night_frequency_edittext)).setText("1");
        menu(addBp).performClick();
        waitFor(addBp::isFinishing);
        // A pressure day has three digits: morning, afternoon, night. Morning twice puts a 1 first
        // on Monday and Wednesday, and night once puts a 1 last on Monday only. That gives Monday
        // "101", Wednesday "100" and Tuesday "000".
        JSONObject pressure = only(records("pressureMonitorScheme", user));
        assertEquals("血压监测", pressure.getString("pressureMonitorName"));
        assertEquals("101", pressure.getString("monday"));
        assertEquals("100", pressure.getString("wednesday"));
        assertEquals("000", pressure.getString("tuesday"));

        // both listed on the overview and on their own lists
        shadowOf(schemes).receiveResult(toAddBp, shadowOf(addBp).getResultCode(), null);
        ListView glucoseList = (ListView) schemes.findViewById(R.id.glucose_control_scheme_listview);
        ListView pressureList = (ListView) schemes.findViewById(R.id.pressure_control_scheme_listview);
        waitFor(() -> rows(glucoseList).contains("血糖监测") && rows(pressureList).contains("血压监测"));
        // Both "more" buttons open full lists whose pull-to-refresh view shares one id, so the
        // same id is read on each.
        schemes.findViewById(R.id.glucose_control_scheme_more).performClick();
        MyMonitorSchemeActivity mine = Robolectric.buildActivity(MyMonitorSchemeActivity.class, nextStarted(schemes)).setup().get();
        waitFor(() -> rows(ptr(mine, R.id.dosage_schedule_histroy_listview)).contains("血糖监测"));
        schemes.findViewById(R.id.pressure_control_scheme_more).performClick();
        MyPressureMonitorSchemeActivity mineBp = Robolectric.buildActivity(MyPressureMonitorSchemeActivity.class, nextStarted(schemes)).setup().get();
        waitFor(() -> rows(ptr(mineBp, R.id.dosage_schedule_histroy_listview)).contains("血压监测"));

        // the pressure detail shows its counts and table
        pressureList.performItemClick(null, 0, 0);
        Intent toBpDetail = nextStarted(schemes);
        assertEquals(PressureMonitorSchemeDetailAcvitity.class.getName(), toBpDetail.getComponent().getClassName());
        PressureMonitorSchemeDetailAcvitity bpDetail = Robolectric.buildActivity(PressureMonitorSchemeDetailAcvitity.class, toBpDetail).setup().get();
        assertEquals("2", text(bpDetail, R.id.morning_monitor_count_edittext));
        assertEquals("1", text(bpDetail, R.id.night_monitor_count_edittext));
        // The pressure detail's table gives seven three-digit groups, matching the days stored on
        // the server.
        assertEquals("101,000,100,000,000,000,000", table((GridView) bpDetail.findViewById(R.id.acitivity_monitor_table)));

        // the glucose detail, edited: the server and the detail's table follow
        glucoseList.performItemClick(null, 0, 0);
        Intent toDetail = nextStarted(schemes);
        assertEquals(MonitorSchemeDetailAcvitity.class.getName(), toDetail.getComponent().getClassName());
        MonitorSchemeDetailAcvitity detail = Robolectric.buildActivity(MonitorSchemeDetailAcvitity.class, toDetail).setup().get();
        // The detail shows the stored fasting count of 3 and the same eight-digit table as the add
        // screen.
        assertEquals("3", text(detail, R.id.fpg_monitor_count_edittext));
        GridView detailTable = (GridView) detail.findViewById(R.id.acitivity_monitor_table);
        assertEquals("10000010,00000010,10000010,00000010,10000010,00000010,00000010", table(detailTable));
        menu(detail).performClick();
        Intent toEdit = nextStarted(detail);
        AddOrEditMonitorSchemeAcvitity edit = Robolectric.buildActivity(AddOrEditMonitorSchemeAcvitity.class, toEdit).setup().get();
        // The edit screen opens with the stored count already filled in.
        assertEquals("3", text(edit, R.id.fpg_frequency_edittext));
        ((EditText) edit.findViewById(R.id.fpg_frequency_edittext)).setText("1");
        menu(edit).performClick();
        waitFor(edit::isFinishing);
        assertEquals("1", only(records("monitorScheme", user)).getString("fpgFrequency"));
        // Lowering fasting to 1 recomputes the days: Wednesday loses its fasting digit, and only
        // the before-sleep one stays.
        assertEquals("00000010", only(records("monitorScheme", user)).getString("wednesday"));
        shadowOf(detail).receiveResult(toEdit, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        assertEquals("1", text(detail, R.id.fpg_monitor_count_edittext));
        // After the result, the detail's table keeps fasting only on Monday, while before-sleep
        // stays on every day.
        assertEquals("10000010,00000010,00000010,00000010,00000010,00000010,00000010", table(detailTable));
    }

    @Test
    public void schemeIsForwardedToAnotherStaffOrRejectedWithAReason() throws Exception {
        SCStaffModel staff = signIn("13911211004", "冯医生");
        // A second staff member is created straight on the server as the forward target; only its
        // personID and mobile are used below.
        JSONObject other = server.addStaff("13911211005", "abc123", "陈医生", "0002");
        SCUserModel user = addUser(staff, "13811211004", "审核会员");
        // Both schemes are seeded with status "1", the state in which the detail shows approval
        // controls and the list shows the waiting-verify label.
        JSONObject glucose = server.addRecord("glucoseControl", rec("userId", user.getUserId(), "glucoseControlName", "待审控糖",
                "hbAlc", "7.0", "preprandialGlucose", "7.0", "postprandialGlucose", "10.0", "status", "1",
                "personId", staff.getPersonID(), "personName", "冯医生"));
        JSONObject pressure = server.addRecord("pressureControl", rec("userId", user.getUserId(), "pressureControlSchemeName", "待审控压",
                "systolic", "130", "diastolic", "80", "status", "1", "personId", staff.getPersonID(), "personName", "冯医生"));

        // forward the glucose scheme from its detail to the other staff
        GlucoseControlSchemeActivity list = Robolectric.buildActivity(GlucoseControlSchemeActivity.class,
                withUser(GlucoseControlSchemeActivity.class, user)).setup().get();
        ListView schemes = ptr(list, R.id.glucose_control_schedule_histroy_listview);
        // The list row shows the owner's name as well as the scheme name, which is how the owner
        // change is seen later.
        waitFor(() -> rows(schemes).contains("待审控糖") && rows(schemes).contains("冯医生"));
        schemes.performItemClick(null, 1, 0);
        Intent toDetail = nextStarted(list);
        GlucoseControlSchemeDetailActivity detail = Robolectric.buildActivity(GlucoseControlSchemeDetailActivity.class, toDetail).setup().get();
        // The approval area is visible because the seeded status is "1".
        assertEquals(View.VISIBLE, detail.findViewById(R.id.view_approve).getVisibility());
        detail.findViewById(R.id.status_forward).performClick();
        Intent toForward = nextStarted(detail);
        assertEquals(SchemeForwardActivity.class.getName(), toForward.getComponent().getClassName());
        SchemeForwardActivity forward = Robolectric.buildActivity(SchemeForwardActivity.class, toForward).setup().get();
        ListView doctors = (ListView) forward.findViewById(R.id.scheme_forward_listview);
        waitFor(() -> rows(doctors).contains("陈医生"));
        // The scheme's current owner is left out of the forward list.
        assertFalse(rows(doctors).contains("冯医生"));
        // Submitting with nobody ticked is refused with a toast.
        forward.findViewById(R.id.scheme_forward_submit_button).performClick();
        assertEquals(forward.getString(R.string.scheme_forward_choose_doctor), ShadowToast.getTextOfLatestToast());
        // every staff of the company but the owner is listed: tick 陈医生 (by mobile)
        for (int i = 0; i < doctors.getAdapter().getCount(); i++) {
            View row = doctors.getAdapter().getView(i, null, doctors);
            if (texts(row).contains("13911211005")) {
                ((CheckBox) row.findViewById(R.id.task_staff_info_checked_cbox)).setChecked(true);
            }
        }
        forward.findViewById(R.id.scheme_forward_submit_button).performClick();
        waitFor(forward::isFinishing);
        // The object returned by addRecord is read after the forward, and the test expects it to
        // carry the new owner's id under "personId". The staff object spells its key "personID".
        assertEquals(other.getString("personID"), glucose.getString("personId"));
        // Forwarding also creates a taskInfo record whose operatorId is the new owner.
        assertTrue(server.records("taskInfo").stream().anyMatch(t -> other.getString("personID").equals(t.getString("operatorId"))));
        // the detail closes and the list reloads with the new owner
        shadowOf(detail).receiveResult(toForward, shadowOf(forward).getResultCode(), null);
        // The forward's result makes the detail finish, and that result is then passed on to the
        // list.
        assertTrue(detail.isFinishing());
        shadowOf(list).receiveResult(toDetail, shadowOf(detail).getResultCode(), null);
        // The reloaded list shows the new owner's name and no longer the old one.
        waitFor(() -> rows(schemes).contains("陈医生") && !rows(schemes).contains("冯医生"));

        // reject the pressure scheme: a reason is needed; it goes back to be submitted again
        PressureControlSchemeActivity bpList = Robolectric.buildActivity(PressureControlSchemeActivity.class,
                withUser(PressureControlSchemeActivity.class, user)).setup().get();
        ListView bpSchemes = ptr(bpList, R.id.pressure_control_schedule_histroy_listview);
        // A status "1" scheme is labelled with the waiting-verify string in the list.
        waitFor(() -> rows(bpSchemes).contains(bpList.getString(R.string.status_wating_verify)));
        bpSchemes.performItemClick(null, 1, 0);
        Intent toBpDetail = nextStarted(bpList);
        PressureControlSchemeDetailActivity bpDetail = Robolectric.buildActivity(PressureControlSchemeDetailActivity.class, toBpDetail).setup().get();
        bpDetail.findViewById(R.id.status_reject).performClick();
        Intent toReject = nextStarted(bpDetail);
        assertEquals(SchemeRejectActivity.class.getName(), toReject.getComponent().getClassName());
        SchemeRejectActivity reject = Robolectric.buildActivity(SchemeRejectActivity.class, toReject).setup().get();
        // Submitting a rejection with no reason is refused with a toast.
        reject.findViewById(R.id.scheme_reject_submit_button).performClick();
        assertEquals(reject.getString(R.string.scheme_reject_reason_null), ShadowToast.getTextOfLatestToast());
        ((EditText) reject.findViewById(R.id.scheme_reject_reason_edittext)).setText("目标过高");
        reject.findViewById(R.id.scheme_reject_submit_button).performClick();
        waitFor(reject::isFinishing);
        // Rejecting sets status "0" and stores the reason as rejectMemo on the same server record.
        assertEquals("0", pressure.getString("status"));
        assertEquals("目标过高", pressure.getString("rejectMemo"));
        shadowOf(bpDetail).receiveResult(toReject, shadowOf(reject).getResultCode(), null);
        // As with forwarding, the reject result closes the detail, which then passes its result on
        // to the list.
        assertTrue(bpDetail.isFinishing());
        shadowOf(bpList).receiveResult(toBpDetail, shadowOf(bpDetail).getResultCode(), null);
        // After rejection the list labels the scheme with the waiting-submit string instead.
        waitFor(() -> rows(bpSchemes).contains(bpList.getString(R.string.status_wating_submit)));
    }

    @Test
    public void schemeOverviewsShowTheSchemeInUseAfterClosedOnesAndListsLabelTheirStatus() throws Exception {
        SCStaffModel staff = signIn("13911211006", "褚医生");
        SCUserModel user = addUser(staff, "13811211006", "概览会员");
        // Two closed schemes ("3") are inserted before the one in use ("2"), so the in-use one is
        // not simply the first record stored. The name prefix follows the status.
        for (String status : new String[] {"3", "3", "2"}) {
            String name = status.equals("2") ? "在用" : "停用";
            server.addRecord("glucoseControl", rec("userId", user.getUserId(), "glucoseControlName", name + "控糖", "hbAlc", "7.0",
                    "preprandialGlucose", "7.0", "postprandialGlucose", "10.0", "status", status, "personId", staff.getPersonID()));
            server.addRecord("monitorScheme", rec("userId", user.getUserId(), "monitorSchemeName", name + "监测", "monitorSchemeContent", "",
                    "status", status, "personId", staff.getPersonID()));
        }
        // A single pressure scheme in use lets the pressure section be checked as non-empty.
        server.addRecord("pressureControl", rec("userId", user.getUserId(), "pressureControlSchemeName", "在用控压",
                "systolic", "130", "diastolic", "80", "status", "2", "personId", staff.getPersonID()));

        MyUserHealthProfileActivity profile = profile(user);
        ((GridView) profile.findViewById(R.id.gridview_healthprofile)).performItemClick(null, 4, 4);
        Intent toOverview = nextStarted(profile);
        assertEquals(ControlSchemeActivity.class.getName(), toOverview.getComponent().getClassName());
        ControlSchemeActivity overview = Robolectric.buildActivity(ControlSchemeActivity.class, toOverview).setup().get();
        ListView glucose = (ListView) overview.findViewById(R.id.glucose_control_scheme_listview);
        ListView pressure = (ListView) overview.findViewById(R.id.pressure_control_scheme_listview);
        waitFor(() -> rows(glucose).contains("在用控糖") && rows(pressure).contains("在用控压"));
        // Closed schemes are left off the overview even though they belong to the same user.
        assertFalse(rows(glucose).contains("停用控糖"));
        // Each section having a row hides its empty view.
        assertEquals(View.GONE, overview.findViewById(R.id.glucose_control_empty_view).getVisibility());
        assertEquals(View.GONE, overview.findViewById(R.id.pressure_control_empty_view).getVisibility());

        // the full list labels the scheme in use and the closed ones
        overview.findViewById(R.id.glucose_control_scheme_more).performClick();
        GlucoseControlSchemeActivity all = Robolectric.buildActivity(GlucoseControlSchemeActivity.class, nextStarted(overview)).setup().get();
        ListView allGlucose = ptr(all, R.id.glucose_control_schedule_histroy_listview);
        // The regex lets "." cross lines but "[^\n]*" cannot, so each name and its label must
        // share one row. The in-use row must also come before a closed row.
        waitFor(() -> rows(allGlucose).matches("(?s).*在用控糖[^\\n]*使用中.*停用控糖[^\\n]*已停用.*"));

        // a scheme opens its detail
        glucose.performItemClick(null, 0, 0);
        Intent toDetail = nextStarted(overview);
        assertEquals(GlucoseControlSchemeDetailActivity.class.getName(), toDetail.getComponent().getClassName());
        GlucoseControlSchemeDetailActivity detail = Robolectric.buildActivity(GlucoseControlSchemeDetailActivity.class, toDetail).setup().get();
        assertTrue(rows((ListView) detail.findViewById(R.id.glucose_control_detail_lvfsv)).contains("在用控糖"));

        // the monitor overview and its full list, the same
        ((GridView) profile.findViewById(R.id.gridview_healthprofile)).performItemClick(null, 3, 3);
        MonitorSchemeActivity monitor = Robolectric.buildActivity(MonitorSchemeActivity.class, nextStarted(profile)).setup().get();
        ListView monitorList = (ListView) monitor.findViewById(R.id.glucose_control_scheme_listview);
        waitFor(() -> rows(monitorList).contains("在用监测"));
        // As with control schemes, the monitor overview lists only the scheme in use.
        assertFalse(rows(monitorList).contains("停用监测"));
        monitor.findViewById(R.id.glucose_control_scheme_more).performClick();
        MyMonitorSchemeActivity allMonitor = Robolectric.buildActivity(MyMonitorSchemeActivity.class, nextStarted(monitor)).setup().get();
        ListView allMonitorList = ptr(allMonitor, R.id.dosage_schedule_histroy_listview);
        // The full monitor list labels the in-use scheme and the closed ones with the same
        // strings, in the same order.
        waitFor(() -> rows(allMonitorList).matches("(?s).*在用监测[^\\n]*使用中.*停用监测[^\\n]*已停用.*"));
    }

    // ---------------------------------------------------------------- helpers

    private static JSONObject rec(String... kv) {
        // A fastjson JSONObject built with true keeps keys in insertion order. Arguments are read
        // as key, value pairs, and an odd count throws when the last key has no value.
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) {
            o.put(kv[i], kv[i + 1]);
        }
        return o;
    }

    /** The extras MyUserHealthProfileActivity and the overview screens put: the user in "userinfo". */
    private static Intent withUser(Class<?> screen, SCUserModel user) {
        // The whole user is put as a Serializable under "userinfo", the key these scheme screens
        // read.
        Bundle bundle = new Bundle();
        bundle.putSerializable("userinfo", user);
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtras(bundle);
    }

    /** The user's profile as the users list opens it (the user's id in "userinfo"), once it has the user. */
    private static MyUserHealthProfileActivity profile(SCUserModel user) throws Exception {
        // The profile is given only the user's id, not the serialized user, under the same
        // "userinfo" key.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyUserHealthProfileActivity.class)
                .putExtra("userinfo", user.getUserId());
        MyUserHealthProfileActivity profile = Robolectric.buildActivity(MyUserHealthProfileActivity.class, intent).setup().get();
        TextView title = (TextView) profile.findViewById(R.id.activity_title_layout_title_textview);
        // The title matching the user's name marks the profile as loaded, so its grid is ready for
        // clicks.
        waitFor(() -> user.getName().equals(title.getText().toString()));
        return profile;
    }

    private static View menu(Activity activity) {
        // This title bar button is the add, save or edit action, depending on the screen.
        return activity.findViewById(R.id.activity_title_layout_btn_menu);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static ListView ptr(Activity activity, int id) {
        // The pull-to-refresh widget wraps the ListView that holds the rows and adapter, so clicks
        // and reads go to that inner view.
        return ((PullToRefreshListView) activity.findViewById(id)).getRefreshableView();
    }

    /** Opens the change screen of one target row of the glucose add/edit screen. */
    private static GlucoseControlSchemeModifyActivity modify(Activity add, ListView targets, int row) throws Exception {
        // The row index is passed as both position and id; the screen must start the change screen
        // for it, or the assertion below fails.
        targets.performItemClick(null, row, row);
        Intent toModify = nextStarted(add);
        assertEquals(GlucoseControlSchemeModifyActivity.class.getName(), toModify.getComponent().getClassName());
        GlucoseControlSchemeModifyActivity modify = Robolectric.buildActivity(GlucoseControlSchemeModifyActivity.class, toModify).setup().get();
        return modify;
    }

    /** Types a value on the change screen, saves it and hands the result back to the add/edit screen. */
    private static void changeTo(Activity add, GlucoseControlSchemeModifyActivity modify, String value) {
        ((EditText) modify.findViewById(R.id.change_values_clearedt)).setText(value);
        menu(modify).performClick();
        // Saving a change finishes the change screen at once, with no server wait, so no waitFor
        // is needed.
        assertTrue(modify.isFinishing());
        // The change screen's own start intent is passed as the request, so the add/edit screen
        // gets back the row it opened, with the result intent that carries the value.
        shadowOf(add).receiveResult(modify.getIntent(), shadowOf(modify).getResultCode(), shadowOf(modify).getResultIntent());
    }

    /** Picks systolic/diastolic in the pressure dialog and confirms it. */
    private static void pickPressure(Activity screen, int systolic, int diastolic) {
        screen.findViewById(R.id.view_pressure).performClick();
        // The newest alert dialog is the one just opened by the pressure view's click.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((NumberPicker) dialog.findViewById(R.id.picker_systolic)).setValue(systolic);
        ((NumberPicker) dialog.findViewById(R.id.picker_diastolic)).setValue(diastolic);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Running queued main looper work lets the confirm handler update the screen before the
        // caller reads or saves.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The weekly table of a monitor scheme screen: one state string a day, Monday first. */
    private static String table(GridView table) {
        StringBuilder sb = new StringBuilder();
        // Item 0 of the grid is skipped, and each later item adds one group of digits, 1 for a
        // checked period and 0 otherwise. For an 8-item grid, items 1 to 7 give seven groups with
        // commas between them and none after the last.
        for (int i = 1; i < table.getAdapter().getCount(); i++) {
            for (MonitorState state : ((MonitorMapEntry) table.getAdapter().getItem(i)).getValue()) {
                sb.append(state.isCheck() ? 1 : 0);
            }
            sb.append(i < table.getAdapter().getCount() - 1 ? "," : "");
        }
        return sb.toString();
    }

    /** The user's records of a kind on the server (the server lives for the whole test run). */
    private static List<JSONObject> records(String kind, SCUserModel user) {
        // The server keeps every test's records, so only those whose userId matches this user are
        // returned.
        return server.records(kind).stream().filter(r -> user.getUserId().equals(r.getString("userId"))).collect(Collectors.toList());
    }

    private static <T> T only(List<T> list) {
        // Fails unless the list holds exactly one element, so reads after a save also show that no
        // duplicate was made.
        assertEquals(1, list.size());
        return list.get(0);
    }

    /** The texts of a view and everything under it. */
    private static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        // EditTexts and CheckBoxes are TextViews too, so their text is included, each followed by
        // '|'.
        if (v instanceof TextView) {
            sb.append(((TextView) v).getText()).append('|');
        }
        if (v instanceof ViewGroup) {
            // Children are visited depth first in order, so the texts keep their on-screen order
            // within a row.
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                sb.append(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return sb.toString();
    }

    /** The texts of every row a list's adapter makes. */
    private static String rows(AdapterView<?> list) {
        ListAdapter adapter = (ListAdapter) list.getAdapter();
        StringBuilder sb = new StringBuilder();
        // A list with no adapter yet yields an empty string, so waits keep polling instead of
        // failing. Each row is built fresh and ends with a newline.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            sb.append(texts(adapter.getView(i, null, list))).append('\n');
        }
        return sb.toString();
    }

    @Test
    public void pressureControlSchemeEditedWithoutRetypingItsNameIsSaved() throws Exception {
        SCStaffModel staff = signIn("13911211007", "卫医生");
        SCUserModel user = addUser(staff, "13811211007", "改压会员");
        server.addRecord("pressureControl", rec("userId", user.getUserId(), "pressureControlSchemeName", "控压方案",
                "systolic", "130", "diastolic", "80", "status", "0", "personId", staff.getPersonID()));

        PressureControlSchemeActivity list = Robolectric.buildActivity(PressureControlSchemeActivity.class,
                withUser(PressureControlSchemeActivity.class, user)).setup().get();
        ListView schemes = ptr(list, R.id.pressure_control_schedule_histroy_listview);
        waitFor(() -> rows(schemes).contains("控压方案"));
        schemes.performItemClick(null, 1, 0);
        PressureControlSchemeDetailActivity detail = Robolectric.buildActivity(PressureControlSchemeDetailActivity.class, nextStarted(list)).setup().get();
        menu(detail).performClick();
        AddOrEditPressureControlSchemeActivity edit = Robolectric.buildActivity(AddOrEditPressureControlSchemeActivity.class, nextStarted(detail)).setup().get();
        // The name field is filled from the stored scheme, and it is left as is.
        assertEquals("控压方案", text(edit, R.id.pressure_control_edittext_name));
        pickPressure(edit, 125, 75);
        menu(edit).performClick();
        waitFor(edit::isFinishing);
        JSONObject saved = only(records("pressureControl", user));
        assertEquals("125", saved.getString("systolic"));
        // The saved record keeps the original name alongside the new systolic value.
        assertEquals("控压方案", saved.getString("pressureControlSchemeName"));
    }

    @Test
    public void glucoseControlListEmptiesWhenItsLastSchemeIsDeletedElsewhere() throws Exception {
        SCStaffModel staff = signIn("13911211008", "蒋医生");
        SCUserModel user = addUser(staff, "13811211008", "删糖会员");
        JSONObject glucose = server.addRecord("glucoseControl", rec("userId", user.getUserId(), "glucoseControlName", "控糖方案",
                "hbAlc", "7.0", "preprandialGlucose", "7.0", "postprandialGlucose", "10.0", "status", "0", "personId", staff.getPersonID()));

        GlucoseControlSchemeActivity list = Robolectric.buildActivity(GlucoseControlSchemeActivity.class,
                withUser(GlucoseControlSchemeActivity.class, user)).setup().get();
        ListView schemes = ptr(list, R.id.glucose_control_schedule_histroy_listview);
        waitFor(() -> rows(schemes).contains("控糖方案"));
        schemes.performItemClick(null, 1, 0);
        Intent toDetail = nextStarted(list);

        // while the detail is open the scheme is deleted on the server; back in the list, which reloads
        java.net.HttpURLConnection delete = (java.net.HttpURLConnection) new java.net.URL(server.getBaseUrl()
                + healthserver.HealthServer.SERVICES + "glucoseControl/" + glucose.getString("glucoseControlId")).openConnection();
        // The scheme is deleted with a direct HTTP DELETE to the server's glucoseControl path and
        // the record's id, bypassing the app.
        delete.setRequestMethod("DELETE");
        // A 200 response plus an empty record list confirm the deletion before the list reloads.
        assertEquals(200, delete.getResponseCode());
        assertTrue(records("glucoseControl", user).isEmpty());
        // The detail was never built; the list is given a cancelled result for its request, which
        // still triggers a reload.
        shadowOf(list).receiveResult(toDetail, Activity.RESULT_CANCELED, null);
        waitFor(() -> list.findViewById(R.id.glucose_control_schedule_history_empty_view).getVisibility() == View.VISIBLE);
        // After the reload the deleted scheme's name is gone from the rows, not just hidden behind
        // the empty view.
        assertFalse(rows(schemes).contains("控糖方案"));
    }
}
