/*
 * Robolectric tests of the medication and record screens a user's profile opens: medicine
 * reminders (remindFlag "1"), monitor reminders ("2"), the member-remind screen with one tab of
 * each, dosage schemes with their drugs, standard schemes picked through a filter bar, medicine
 * and purchase records, and the health record list. Each test signs in, adds users and seeds
 * server records, then builds a screen from fromProfile's Intent. Screens are chained through
 * nextStarted and receiveResult, and the test checks the records stored on the test server.
 * Records are picked per user by recordsOf and pinned to exactly one by only; views are read by
 * rows and texts, which rebuild adapter rows and join their texts with spaces.
 */
package com.valredor.yundihealth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.TimePicker;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.LineDataSet;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valredor.ServerTestBase;
import com.valredor.sdk.model.SCStaffModel;
import com.valredor.sdk.model.SCUserModel;
import com.valredor.sdk.openapi.SCEnum;
import com.valredor.sdk.openapi.SCSDKOpenAPI;
import com.valredor.widget.FilterBar;
import com.valredor.yundihealth.activity.myuser.AddMyUserInfoModifyActivity;
import com.valredor.yundihealth.activity.myuser.healthprofile.MyUserMemberRemindActivity;
import com.valredor.yundihealth.activity.myuser.healthprofile.memberremind.LeftMemberRemindFragment;
import com.valredor.yundihealth.activity.myuser.healthprofile.memberremind.RigthMemberRemindFragment;
import com.valredor.yundihealth.activity.myuser.manage.dosageschedule.AddDosageScheduleActivity;
import com.valredor.yundihealth.activity.myuser.manage.dosageschedule.DosageScheduleActivity;
import com.valredor.yundihealth.activity.myuser.manage.dosageschedule.DosageScheduleInfoActivity;
import com.valredor.yundihealth.activity.myuser.manage.dosageschedule.EditDosageScheduleActivity;
import com.valredor.yundihealth.activity.myuser.manage.dosageschedule.EditMedicalUnitActivity;
import com.valredor.yundihealth.activity.myuser.manage.dosageschedule.MedicineInfoActivity;
import com.valredor.yundihealth.activity.myuser.manage.dosageschedule.SearchDrugActivity;
import com.valredor.yundihealth.activity.myuser.manage.dosageschedule.StandardDosageScheduleActivity;
import com.valredor.yundihealth.activity.myuser.manage.healthrecord.HealthRecordActivity;
import com.valredor.yundihealth.activity.myuser.manage.medicinerecord.AddMedicineRecordActivity;
import com.valredor.yundihealth.activity.myuser.manage.medicinerecord.MedicineRecordActivity;
import com.valredor.yundihealth.activity.myuser.manage.medicinereminders.AddMedicineReminderActivity;
import com.valredor.yundihealth.activity.myuser.manage.medicinereminders.MedicineRemindersActivity;
import com.valredor.yundihealth.activity.myuser.manage.monitorreminders.AddMonitorReminderActivity;
import com.valredor.yundihealth.activity.myuser.manage.monitorreminders.MonitorRemindersActivity;
import com.valredor.yundihealth.activity.myuser.manage.purchaserecord.AddPurchaseRecordActivity;
import com.valredor.yundihealth.activity.myuser.manage.purchaserecord.PurchaseRecordActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.IntStream;

/**
 * Medication and records of a user, each job from the user's profile: the screens are
 * built with the extras MyUserHealthProfileActivity.openNextActivity puts ("userinfo", "monitorschememodel").
 */
@RunWith(RobolectricTestRunner.class)
public class MedicationTest extends ServerTestBase {

    @Test
    public void medicineRemindersAreListedAndOneIsAddedWithItsTimesOnTheServer() throws Exception {
        SCStaffModel staff = signIn("13922220001", "张医生");
        SCUserModel user = addUser(staff, "13822220001", "王大爷");
        SCUserModel other = addUser(staff, "13822220002", "李大妈");
        // The user gets a medicine and a monitor reminder and the other user a medicine reminder;
        // the list shows one row, so it filters both by user and by remindFlag.
        server.addRecord("Medicalremind", remind(user, "1", "二甲双胍 1片", "07:30"));
        server.addRecord("Medicalremind", remind(user, "2", "测空腹血糖", "06:30"));
        server.addRecord("Medicalremind", remind(other, "1", "硝苯地平 1片", "08:00"));

        MedicineRemindersActivity list = Robolectric.buildActivity(MedicineRemindersActivity.class,
                fromProfile(MedicineRemindersActivity.class, user)).setup().get();
        ListView listView = refreshable(list, R.id.medicine_reminders_listview);
        waitFor(() -> rows(listView).size() == 1);
        assertTrue(rows(listView).get(0), rows(listView).get(0).contains("二甲双胍 1片"));

        list.findViewById(R.id.activity_title_layout_btn_menu).performClick();
        Intent toAdd = nextStarted(list);
        AddMedicineReminderActivity add = Robolectric.buildActivity(AddMedicineReminderActivity.class, toAdd).setup().get();
        ((EditText) add.findViewById(R.id.add_medicine_reminder_title_content_edittext)).setText("格列齐特 2片");
        // The time text follows the picker as zero-padded HH:mm, so hour 21 and minute 5 show as
        // "21:05".
        TimePicker time = (TimePicker) add.findViewById(R.id.add_medicine_reminder_time);
        time.setHour(21);
        time.setMinute(5);
        assertEquals("21:05", text(add, R.id.add_medicine_reminder_time_textview));
        // Tapping the days field opens the day dialog; ticking items 0 and 2 shows those two days,
        // with a trailing space.
        add.findViewById(R.id.add_medicine_reminder_type_content_textview).performClick();
        chooseDays(0, 2); // 周一、周三
        assertEquals("周一 周三 ", text(add, R.id.add_medicine_reminder_type_content_textview));
        add.findViewById(R.id.activity_title_layout_btn_menu).performClick();
        waitFor(add::isFinishing);

        // only fails unless exactly one of the user's reminders has this title.
        JSONObject saved = only(recordsOf("Medicalremind", user), "remindTitle", "格列齐特 2片");
        assertEquals("21:05", saved.getString("remindTime"));
        // remindDate holds one character for each dialog item: items 0 and 2 ticked give
        // "1010000", and all seven give "1111111".
        assertEquals("1010000", saved.getString("remindDate"));
        assertEquals("1", saved.getString("remindFlag"));
        // The add screen finishes with result code 1006; handing that code to the list makes it
        // reload to two rows.
        assertEquals(1006, shadowOf(add).getResultCode());

        shadowOf(list).receiveResult(toAdd, 1006, null);
        waitFor(() -> rows(listView).size() == 2);
        String shown = String.join("|", rows(listView));
        // texts puts a space after each TextView, and the days text already ends in one, so the
        // row reads "21:05 周一 周三  格列齐特 2片", with two spaces before the title.
        assertTrue(shown, shown.contains("21:05 周一 周三  格列齐特 2片"));
        System.out.println("medicine reminders of " + user.getName() + ": " + rows(listView));
    }

    @Test
    public void medicineReminderWithoutTitleOrTimeIsRefused() throws Exception {
        SCStaffModel staff = signIn("13922220011", "张医生");
        SCUserModel user = addUser(staff, "13822220011", "王大爷");
        Intent intent = fromProfile(AddMedicineReminderActivity.class, user);
        AddMedicineReminderActivity add = Robolectric.buildActivity(AddMedicineReminderActivity.class, intent).setup().get();
        View confirm = add.findViewById(R.id.activity_title_layout_btn_menu);

        // With no title, saving is refused with medicine_remind_title_empty.
        confirm.performClick();
        assertEquals(add.getString(R.string.medicine_remind_title_empty), ShadowToast.getTextOfLatestToast());

        ((EditText) add.findViewById(R.id.add_medicine_reminder_title_content_edittext)).setText("二甲双胍 1片");
        ((TextView) add.findViewById(R.id.add_medicine_reminder_time_textview)).setText("");
        // With a title but the time text cleared, saving is refused with add_fail; the screen
        // stays open and nothing is stored for the user.
        confirm.performClick();
        waitFor(() -> add.getString(R.string.add_fail).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(add.isFinishing());
        assertTrue(recordsOf("Medicalremind", user).isEmpty());
    }

    @Test
    public void monitorRemindersAreListedAndOneIsAdded() throws Exception {
        SCStaffModel staff = signIn("13922220002", "张医生");
        SCUserModel user = addUser(staff, "13822220003", "王大爷");
        // Seeded in the opposite order to the medicine test; here only the flag "2" reminder is
        // listed.
        server.addRecord("Medicalremind", remind(user, "2", "测空腹血糖", "06:30"));
        server.addRecord("Medicalremind", remind(user, "1", "二甲双胍 1片", "07:30"));

        MonitorRemindersActivity list = Robolectric.buildActivity(MonitorRemindersActivity.class,
                fromProfile(MonitorRemindersActivity.class, user)).setup().get();
        ListView listView = refreshable(list, R.id.medicine_reminders_listview);
        waitFor(() -> rows(listView).size() == 1);
        assertTrue(rows(listView).get(0), rows(listView).get(0).contains("测空腹血糖"));

        list.findViewById(R.id.activity_title_layout_btn_menu).performClick();
        Intent toAdd = nextStarted(list);
        AddMonitorReminderActivity add = Robolectric.buildActivity(AddMonitorReminderActivity.class, toAdd).setup().get();
        ((EditText) add.findViewById(R.id.add_monitor_reminder_title_content_edittext)).setText("测餐后血糖");
        TimePicker time = (TimePicker) add.findViewById(R.id.add_monitor_reminder_time);
        time.setHour(9);
        time.setMinute(30);
        add.findViewById(R.id.add_monitor_reminder_type_content_textview).performClick();
        // All seven items ticked make the days field show the everyday string instead of the list
        // of days.
        chooseDays(0, 1, 2, 3, 4, 5, 6);
        assertEquals(add.getString(R.string.everyday), text(add, R.id.add_monitor_reminder_type_content_textview));
        add.findViewById(R.id.activity_title_layout_btn_menu).performClick();
        waitFor(add::isFinishing);

        JSONObject saved = only(recordsOf("Medicalremind", user), "remindTitle", "测餐后血糖");
        assertEquals("09:30", saved.getString("remindTime"));
        assertEquals("1111111", saved.getString("remindDate"));
        // The monitor add screen stores remindFlag "2" for the same kind of record.
        assertEquals("2", saved.getString("remindFlag"));

        // The monitor add screen's result code is 1007, which makes the list reload to two rows.
        shadowOf(list).receiveResult(toAdd, 1007, null);
        waitFor(() -> rows(listView).size() == 2);
        System.out.println("monitor reminders of " + user.getName() + ": " + rows(listView));
    }

    @Test
    public void memberRemindAddsAReminderOnEachTabStoredOnThatSwitchesOffAndOn() throws Exception {
        SCStaffModel staff = signIn("13922220012", "张医生");
        SCUserModel user = addUser(staff, "13822220012", "王大爷");
        MyUserMemberRemindActivity remind = Robolectric.buildActivity(MyUserMemberRemindActivity.class,
                fromProfile(MyUserMemberRemindActivity.class, user)).setup().get();

        // The title menu opens the add screen of whichever tab is shown; the left tab is shown
        // first.
        remind.findViewById(R.id.activity_title_layout_btn_menu).performClick(); // 用药提醒
        Intent toMedicine = nextStarted(remind);
        AddMedicineReminderActivity medicine = Robolectric.buildActivity(AddMedicineReminderActivity.class, toMedicine).setup().get();
        ((EditText) medicine.findViewById(R.id.add_medicine_reminder_title_content_edittext)).setText("二甲双胍 1片");
        medicine.findViewById(R.id.add_medicine_reminder_type_content_textview).performClick();
        chooseDays(0, 2); // 周一、周三
        medicine.findViewById(R.id.activity_title_layout_btn_menu).performClick();
        waitFor(medicine::isFinishing);
        // The add screen's own result code is handed back, and the left tab's list reloads with
        // the new reminder.
        shadowOf(remind).receiveResult(toMedicine, shadowOf(medicine).getResultCode(), null);
        ListView medicineList = remindList(remind, LeftMemberRemindFragment.class);
        waitFor(() -> rows(medicineList).size() == 1);
        assertTrue(rows(medicineList).get(0), rows(medicineList).get(0).contains("周一 周三"));
        // The toggle is taken from a freshly built row, so clicking it runs the listener the
        // adapter set on it.
        switchOffAndOn(user, "二甲双胍 1片", row(medicineList, 0).findViewById(R.id.medicine_reminders_togglebutton));

        remind.findViewById(R.id.myuser_member_remind_monitor_button).performClick();
        // Running the main looper lets the tab switch complete before the menu click, which must
        // then open the monitor add screen.
        shadowOf(Looper.getMainLooper()).idle();
        remind.findViewById(R.id.activity_title_layout_btn_menu).performClick(); // 监测提醒
        Intent toMonitor = nextStarted(remind);
        AddMonitorReminderActivity monitor = Robolectric.buildActivity(AddMonitorReminderActivity.class, toMonitor).setup().get();
        ((EditText) monitor.findViewById(R.id.add_monitor_reminder_title_content_edittext)).setText("测空腹血糖");
        monitor.findViewById(R.id.add_monitor_reminder_type_content_textview).performClick();
        chooseDays(5, 6); // 周六、周日
        monitor.findViewById(R.id.activity_title_layout_btn_menu).performClick();
        waitFor(monitor::isFinishing);
        shadowOf(remind).receiveResult(toMonitor, shadowOf(monitor).getResultCode(), null);
        ListView monitorList = remindList(remind, RigthMemberRemindFragment.class);
        waitFor(() -> rows(monitorList).size() == 1);
        assertTrue(rows(monitorList).get(0), rows(monitorList).get(0).contains("周六 周日"));
        // The same off-and-on check for the monitor reminder, on its own toggle id.
        switchOffAndOn(user, "测空腹血糖", row(monitorList, 0).findViewById(R.id.monitor_reminders_togglebutton));
    }

    @Test
    public void reminderOfEveryDayOfTheDialogShowsEveryday() throws Exception {
        SCStaffModel staff = signIn("13922220013", "张医生");
        SCUserModel user = addUser(staff, "13822220013", "王大爷");
        MyUserMemberRemindActivity remind = Robolectric.buildActivity(MyUserMemberRemindActivity.class,
                fromProfile(MyUserMemberRemindActivity.class, user)).setup().get();
        remind.findViewById(R.id.activity_title_layout_btn_menu).performClick();
        AddMedicineReminderActivity add = Robolectric.buildActivity(AddMedicineReminderActivity.class, nextStarted(remind)).setup().get();
        add.findViewById(R.id.add_medicine_reminder_type_content_textview).performClick();
        // The number of day items is read from the dialog itself, so every item is ticked whatever
        // the count; the field must then show everyday.
        int days = ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getListView().getAdapter().getCount();
        chooseDays(IntStream.range(0, days).toArray());
        assertEquals(add.getString(R.string.everyday), text(add, R.id.add_medicine_reminder_type_content_textview));
    }

    @Test
    public void sixthReminderOfAKindIsRefusedWithTheLimitsText() throws Exception {
        SCStaffModel staff = signIn("13922220014", "张医生");
        SCUserModel user = addUser(staff, "13822220014", "王大爷");
        // Five reminders of each kind are seeded, at 00:00–04:00 for medicine and 10:00–14:00 for
        // monitoring.
        for (int i = 0; i < 5; i++) {
            server.addRecord("Medicalremind", remind(user, "1", "二甲双胍 1片", "0" + i + ":00"));
            server.addRecord("Medicalremind", remind(user, "2", "测血糖", "1" + i + ":00"));
        }
        MyUserMemberRemindActivity remind = Robolectric.buildActivity(MyUserMemberRemindActivity.class,
                fromProfile(MyUserMemberRemindActivity.class, user)).setup().get();

        // 用药提醒: the server refuses it
        remind.findViewById(R.id.activity_title_layout_btn_menu).performClick();
        AddMedicineReminderActivity add = Robolectric.buildActivity(AddMedicineReminderActivity.class, nextStarted(remind)).setup().get();
        ((EditText) add.findViewById(R.id.add_medicine_reminder_title_content_edittext)).setText("格列齐特 2片");
        add.findViewById(R.id.activity_title_layout_btn_menu).performClick();
        // The medicine add screen sends the reminder, and the server's refusal text is shown as a
        // toast; the screen stays open.
        waitFor(() -> "提醒已达上限，最多5条".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(add.isFinishing());
        // Still 5 + 5 = 10 records, so the refused reminder was not stored.
        assertEquals(10, recordsOf("Medicalremind", user).size());

        // 监测提醒: five listed, the add screen does not open
        remind.findViewById(R.id.myuser_member_remind_monitor_button).performClick();
        // The monitor tab lists all five of its reminders before its menu is tried.
        waitFor(() -> rows(remindList(remind, RigthMemberRemindFragment.class)).size() == 5);
        // Resetting the toasts keeps the medicine screen's earlier toast from passing the check
        // below.
        ShadowToast.reset();
        remind.findViewById(R.id.activity_title_layout_btn_menu).performClick();
        assertEquals("提醒已达上限，最多5条", ShadowToast.getTextOfLatestToast());
        // For the monitor tab the limit is enforced on the list screen itself: the toast appears
        // and no add screen is started.
        assertEquals(null, shadowOf(remind).getNextStartedActivity());
    }

    @Test
    public void memberRemindListsEachReminderOnceBackFromAddingOne() throws Exception {
        SCStaffModel staff = signIn("13922220018", "张医生");
        SCUserModel user = addUser(staff, "13822220018", "王大爷");
        server.addRecord("Medicalremind", remind(user, "1", "二甲双胍 1片", "07:30"));
        server.addRecord("Medicalremind", remind(user, "2", "测空腹血糖", "06:30"));
        ActivityController<MyUserMemberRemindActivity> controller = Robolectric.buildActivity(MyUserMemberRemindActivity.class,
                fromProfile(MyUserMemberRemindActivity.class, user)).setup();
        MyUserMemberRemindActivity remind = controller.get();
        ListView medicineList = remindList(remind, LeftMemberRemindFragment.class);
        waitFor(() -> rows(medicineList).size() == 1);

        // Adds one medicine reminder through the title menu, with the list paused and resumed
        // around it.
        addFromTitleMenu(controller, AddMedicineReminderActivity.class, R.id.add_medicine_reminder_title_content_edittext, "格列齐特 2片");
        waitFor(() -> rows(medicineList).size() >= 2);
        deliverAnswersOnTheirWay();
        // Waiting for at least two rows and then requiring exactly two after the pending answers
        // are delivered catches a row listed twice.
        assertEquals(2, rows(medicineList).size());

        remind.findViewById(R.id.myuser_member_remind_monitor_button).performClick();
        waitFor(() -> rows(remindList(remind, RigthMemberRemindFragment.class)).size() == 1);
        ListView monitorList = remindList(remind, RigthMemberRemindFragment.class);
        addFromTitleMenu(controller, AddMonitorReminderActivity.class, R.id.add_monitor_reminder_title_content_edittext, "测餐后血糖");
        waitFor(() -> rows(monitorList).size() >= 2);
        deliverAnswersOnTheirWay();
        // The same check on the monitor tab.
        assertEquals(2, rows(monitorList).size());
    }

    @Test
    public void memberRemindOfTwoUsersShowsEachItsOwnReminders() throws Exception {
        SCStaffModel staff = signIn("13922220019", "张医生");
        SCUserModel user = addUser(staff, "13822220019", "王大爷");
        SCUserModel other = addUser(staff, "13822220020", "李大妈");
        server.addRecord("Medicalremind", remind(user, "1", "二甲双胍 1片", "07:30"));
        server.addRecord("Medicalremind", remind(user, "2", "测空腹血糖", "06:30"));
        server.addRecord("Medicalremind", remind(other, "1", "硝苯地平 1片", "08:00"));
        server.addRecord("Medicalremind", remind(other, "2", "测血压", "09:00"));
        ActivityController<MyUserMemberRemindActivity> first = Robolectric.buildActivity(MyUserMemberRemindActivity.class,
                fromProfile(MyUserMemberRemindActivity.class, user)).setup();
        ListView medicineList = remindList(first.get(), LeftMemberRemindFragment.class);
        waitFor(() -> rows(medicineList).size() == 1);
        // The first screen is paused while a second screen for the other user loads; once resumed,
        // the first must still show only its own user's reminders on both tabs.
        first.pause();
        MyUserMemberRemindActivity second = Robolectric.buildActivity(MyUserMemberRemindActivity.class,
                fromProfile(MyUserMemberRemindActivity.class, other)).setup().get();
        waitFor(() -> rows(remindList(second, LeftMemberRemindFragment.class)).size() == 1);

        first.resume(); // back on the first user's screen
        waitFor(() -> rows(medicineList).size() == 1 && rows(medicineList).get(0).contains("二甲双胍 1片"));
        first.get().findViewById(R.id.myuser_member_remind_monitor_button).performClick();
        waitFor(() -> rows(remindList(first.get(), RigthMemberRemindFragment.class)).toString().contains("测空腹血糖"));
        assertFalse(rows(remindList(first.get(), RigthMemberRemindFragment.class)).toString().contains("测血压"));
    }

    @Test
    public void memberRemindLeftBeforeADeleteIsAnsweredDoesNotCrash() throws Exception {
        SCStaffModel staff = signIn("13922220021", "张医生");
        SCUserModel user = addUser(staff, "13822220021", "王大爷");
        server.addRecord("Medicalremind", remind(user, "1", "二甲双胍 1片", "07:30"));
        server.addRecord("Medicalremind", remind(user, "2", "测空腹血糖", "06:30"));
        for (Class<?> tab : new Class<?>[]{LeftMemberRemindFragment.class, RigthMemberRemindFragment.class}) {
            // Computed before each screen opens: two seeded reminders leave 1 after the first
            // delete and 0 after the second.
            int remaining = recordsOf("Medicalremind", user).size() - 1;
            ActivityController<MyUserMemberRemindActivity> controller = Robolectric.buildActivity(MyUserMemberRemindActivity.class,
                    fromProfile(MyUserMemberRemindActivity.class, user)).setup();
            if (tab == RigthMemberRemindFragment.class) {
                controller.get().findViewById(R.id.myuser_member_remind_monitor_button).performClick();
            }
            // On the second pass the monitor tab is shown first, and its one row is deleted.
            waitFor(() -> rows(remindList(controller.get(), tab)).size() == 1);
            ListView list = remindList(controller.get(), tab);
            // The long click targets the first data row, at the position just past the list's
            // headers.
            list.getOnItemLongClickListener().onItemLongClick(list, row(list, 0), list.getHeaderViewsCount(), 0);
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0); // 删除
            controller.pause().stop().destroy(); // the screen is left before the answer comes
            // The delete must reach the server even though its screen has been destroyed.
            waitFor(() -> recordsOf("Medicalremind", user).size() == remaining);
            // The answer is then delivered to the destroyed screen; the loop passes as long as
            // nothing throws.
            deliverAnswersOnTheirWay();
        }
    }

    @Test
    public void dosageScheduleIsListedOpenedWithItsEffectChartAndSubmitted() throws Exception {
        SCStaffModel staff = signIn("13922220003", "张医生");
        SCUserModel user = addUser(staff, "13822220004", "王大爷");
        // A draft scheme (status "0") of one insulin drug with dose "4", times "3" and unit 单位,
        // plus a staff name, content text and flag.
        JSONObject scheme = oneDrugScheme(staff, user, "胰岛素强化方案", drug("门冬胰岛素注射液"), "4", "3", "单位");
        scheme.put("personName", staff.getPersonName());
        scheme.put("medicalSchemeContent", "三餐前注射");
        scheme.put("flag", "1");
        String schemeId = server.addRecord("medicalScheme", scheme).getString("medicalSchemeId");

        DosageScheduleActivity list = Robolectric.buildActivity(DosageScheduleActivity.class,
                fromProfile(DosageScheduleActivity.class, user)).setup().get();
        ListView listView = refreshable(list, R.id.dosage_schedule_histroy_listview);
        waitFor(() -> rows(listView).size() == 1);
        assertTrue(rows(listView).get(0), rows(listView).get(0).contains("胰岛素强化方案"));
        // A draft is listed with status_wating_submit.
        assertTrue(rows(listView).get(0).contains(list.getString(R.string.status_wating_submit)));

        // Clicks the first data row, past the list's headers, which opens the scheme's detail
        // screen.
        listView.performItemClick(null, listView.getHeaderViewsCount(), 0);
        Intent toInfo = nextStarted(list);
        DosageScheduleInfoActivity info = Robolectric.buildActivity(DosageScheduleInfoActivity.class, toInfo).setup().get();
        assertEquals("胰岛素强化方案", text(info, R.id.activity_title_layout_title_textview));
        // The drug name is found among texts, which walks the expandable list's groups and
        // children through its adapter.
        assertTrue(texts(info.findViewById(R.id.dosage_schedule_info_medicine_expandablelistview)).contains("门冬胰岛素注射液"));
        // insulin of very short action (fourth class 41): its curve on the effect chart
        LineChart chart = (LineChart) info.findViewById(R.id.medical_effect);
        boolean veryShortCurve = false;
        for (LineDataSet set : chart.getData().getDataSets()) {
            // True if any data set of the chart has that curve's colour.
            veryShortCurve |= set.getColor() == Color.rgb(231, 72, 203);
        }
        assertTrue("very short action curve", veryShortCurve);

        // Submitting asks for confirmation; the positive button sends it, the screen finishes with
        // modify_success, and the scheme's status on the server becomes "1".
        info.findViewById(R.id.status_submit).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(info::isFinishing);
        assertEquals(info.getString(R.string.modify_success), ShadowToast.getTextOfLatestToast());
        JSONObject saved = null;
        // Finds the submitted scheme by the id the server gave it.
        for (JSONObject s : server.records("medicalScheme")) {
            if (schemeId.equals(s.getString("medicalSchemeId"))) {
                saved = s;
            }
        }
        assertEquals("1", saved.getString("status"));
    }

    @Test
    public void dosageScheduleIsAddedWithASearchedDrugAndEdited() throws Exception {
        SCStaffModel staff = signIn("13922220004", "张医生");
        SCUserModel user = addUser(staff, "13822220005", "王大爷");
        // Fills the local drug store, which the drug search lists.
        loadDrugsAsAtLogin(staff);

        DosageScheduleActivity list = Robolectric.buildActivity(DosageScheduleActivity.class,
                fromProfile(DosageScheduleActivity.class, user)).setup().get();
        ListView listView = refreshable(list, R.id.dosage_schedule_histroy_listview);
        list.findViewById(R.id.activity_title_layout_btn_menu).performClick();
        popupItem(0).performClick(); // 新增用药方案
        Intent toAdd = nextStarted(list);
        AddDosageScheduleActivity add = Robolectric.buildActivity(AddDosageScheduleActivity.class, toAdd).setup().get();
        ((EditText) add.findViewById(R.id.dosage_schedule_add_name_edittext)).setText("二甲双胍方案");
        ((EditText) add.findViewById(R.id.dosage_schedule_add_content_edittext)).setText("饭后服用");

        // The drug button opens the search screen; it lists the three seeded drugs, and typing
        // narrows them to one.
        add.findViewById(R.id.dosage_schedule_add_drug_button).performClick();
        Intent toSearch = nextStarted(add);
        SearchDrugActivity search = Robolectric.buildActivity(SearchDrugActivity.class, toSearch).setup().get();
        ListView drugs = (ListView) search.findViewById(R.id.search_listview);
        waitFor(() -> rows(drugs).size() == 3);
        ((EditText) search.findViewById(R.id.search_edittext)).setText("二甲");
        assertEquals(1, rows(drugs).size());
        // One row view is built and used for both the detail link and the checkbox, since row
        // builds a new view on each call.
        View drugRow = row(drugs, 0);

        // medicine information of the drug found
        drugRow.findViewById(R.id.dosage_schedule_info_medicine_detail_textview).performClick();
        // The detail link opens the drug's information screen, with its name, spec and usage.
        MedicineInfoActivity medicineInfo = Robolectric.buildActivity(MedicineInfoActivity.class, nextStarted(search)).setup().get();
        assertEquals("二甲双胍片", text(medicineInfo, R.id.activity_title_layout_title_textview));
        assertEquals("0.5g", text(medicineInfo, R.id.medicine_info_spec_textview));
        assertEquals("每次1片，每日2次", text(medicineInfo, R.id.medicine_info_usage_textview));

        // Ticking the drug and confirming finishes the search with result code 1000 and an Intent
        // holding the choice, which the add screen takes up as one drug row.
        drugRow.findViewById(R.id.dosage_schedule_info_medicine_checkbox).performClick();
        search.findViewById(R.id.activity_title_layout_btn_menu).performClick();
        assertEquals(1000, shadowOf(search).getResultCode());
        shadowOf(add).receiveResult(toSearch, 1000, shadowOf(search).getResultIntent());
        ListView addedDrugs = (ListView) add.findViewById(R.id.dosage_schedule_add_listview);
        assertEquals(1, rows(addedDrugs).size());

        // the dose, through the unit screen
        row(addedDrugs, 0).findViewById(R.id.dosage_schedule_add_item_dose).performClick();
        // The dose field opens the unit screen for that drug.
        Intent toDose = nextStarted(add);
        EditMedicalUnitActivity dose = Robolectric.buildActivity(EditMedicalUnitActivity.class, toDose).setup().get();
        ((EditText) dose.findViewById(R.id.change_values_clearedittext)).setText("2");
        dose.findViewById(R.id.activity_title_layout_btn_menu).performClick();
        // The unit screen's result carries the dose typed, and the drug row then shows it per dose
        // as "2片/次".
        shadowOf(add).receiveResult(toDose, shadowOf(dose).getResultCode(), shadowOf(dose).getResultIntent());
        assertTrue(rows(addedDrugs).get(0), rows(addedDrugs).get(0).contains("2片/次"));

        // Saving stores a draft (status "0") under the staff's person id, with the chosen drug's
        // id and dose "2" in its detail.
        add.findViewById(R.id.activity_title_layout_btn_menu).performClick();
        waitFor(add::isFinishing);
        JSONObject saved = only(recordsOf("medicalScheme", user), "medicalSchemeName", "二甲双胍方案");
        assertEquals("0", saved.getString("status"));
        assertEquals(staff.getPersonID(), saved.getString("personId"));
        JSONObject savedDetail = saved.getJSONArray("medicalSchemeDetail").getJSONObject(0);
        assertEquals(drug("二甲双胍片").getString("drugId"), savedDetail.getString("drugId"));
        assertEquals("2", savedDetail.getString("drugDose"));

        // the list shows it; open it and edit it
        shadowOf(list).receiveResult(toAdd, 1000, null);
        // With result 1000 handed back, the list reloads and shows the new scheme.
        waitFor(() -> rows(listView).size() == 1);
        listView.performItemClick(null, listView.getHeaderViewsCount(), 0);
        DosageScheduleInfoActivity info = Robolectric.buildActivity(DosageScheduleInfoActivity.class, nextStarted(list)).setup().get();
        // On the detail screen the title menu opens the edit screen, already filled with the
        // scheme's name.
        info.findViewById(R.id.activity_title_layout_btn_menu).performClick();
        Intent toEdit = nextStarted(info);
        assertEquals(EditDosageScheduleActivity.class.getName(), toEdit.getComponent().getClassName());
        EditDosageScheduleActivity edit = Robolectric.buildActivity(EditDosageScheduleActivity.class, toEdit).setup().get();
        EditText name = (EditText) edit.findViewById(R.id.dosage_schedule_add_name_edittext);
        assertEquals("二甲双胍方案", name.getText().toString());
        name.setText("二甲双胍早晚方案");
        // Saving the rename finishes with code 1000; the record keeps its id and is still the
        // user's only scheme, so editing updates it in place.
        edit.findViewById(R.id.activity_title_layout_btn_menu).performClick();
        waitFor(edit::isFinishing);
        assertEquals(1000, shadowOf(edit).getResultCode());
        JSONObject edited = only(recordsOf("medicalScheme", user), "medicalSchemeName", "二甲双胍早晚方案");
        assertEquals(saved.getString("medicalSchemeId"), edited.getString("medicalSchemeId"));
        assertEquals(1, recordsOf("medicalScheme", user).size());
    }

    @Test
    public void standardScheduleIsPickedThroughTheFilterBarForTheUser() throws Exception {
        SCStaffModel staff = signIn("13922220005", "张医生");
        SCUserModel user = addUser(staff, "13822220006", "王大爷");

        StandardDosageScheduleActivity standard = Robolectric.buildActivity(StandardDosageScheduleActivity.class,
                fromProfile(StandardDosageScheduleActivity.class, user)).setup().get();
        ExpandableListView schemes = (ExpandableListView) standard.findViewById(R.id.standard_dosage_schedule_expandablelistview);
        // Three standard schemes are seeded on the test server.
        waitFor(() -> groups(schemes).size() == 3);

        // 类型: the second tag chosen by default (联合治疗)
        FilterBar filterBar = (FilterBar) standard.findViewById(R.id.fb_dosage_schedule);
        // The tag grid of the filter popup has no adapter until the tags arrive, so each try opens
        // the first filter, and closes it again when it is still empty.
        waitFor(() -> { // the filter's tags have come
            filterBar.getChildAt(0).performClick();
            View panel = latestPopup().getContentView();
            boolean filled = ((android.widget.GridView) panel.findViewById(R.id.tfl2)).getAdapter() != null;
            if (!filled) {
                filterBar.dismissFilterBar();
            }
            return filled;
        });
        // Confirming the default choice leaves a single scheme in the list.
        latestPopup().getContentView().findViewById(R.id.tv_confirm).performClick();
        assertEquals(List.of("二甲双胍联合胰岛素方案"), groupNames(schemes));

        // The use button of that group opens the add screen filled with the scheme's name.
        groupView(schemes, 0).findViewById(R.id.standard_dosage_schedule_use_button).performClick();
        Intent toAdd = nextStarted(standard);
        AddDosageScheduleActivity add = Robolectric.buildActivity(AddDosageScheduleActivity.class, toAdd).setup().get();
        assertEquals("二甲双胍联合胰岛素方案", ((EditText) add.findViewById(R.id.dosage_schedule_add_name_edittext)).getText().toString());
        add.findViewById(R.id.activity_title_layout_btn_menu).performClick();
        waitFor(add::isFinishing);

        JSONObject saved = only(recordsOf("medicalScheme", user), "medicalSchemeName", "二甲双胍联合胰岛素方案");
        // The saved copy is of type "0" and carries both drugs of the standard scheme.
        assertEquals("0", saved.getString("medicalSchemeType"));
        assertEquals(2, saved.getJSONArray("medicalSchemeDetail").size());
    }

    @Test
    public void newScheduleAfterOpeningOneIsEmpty() throws Exception {
        SCStaffModel staff = signIn("13922220015", "张医生");
        SCUserModel user = addUser(staff, "13822220015", "王大爷");
        // A bare scheme with status "2", just enough to be listed and opened.
        JSONObject scheme = new JSONObject();
        scheme.put("userId", user.getUserId());
        scheme.put("medicalSchemeName", "胰岛素强化方案");
        scheme.put("status", "2");
        server.addRecord("medicalScheme", scheme);

        DosageScheduleActivity list = Robolectric.buildActivity(DosageScheduleActivity.class,
                fromProfile(DosageScheduleActivity.class, user)).setup().get();
        ListView listView = refreshable(list, R.id.dosage_schedule_histroy_listview);
        waitFor(() -> rows(listView).size() == 1);
        listView.performItemClick(null, listView.getHeaderViewsCount(), 0);
        assertEquals(DosageScheduleInfoActivity.class.getName(), nextStarted(list).getComponent().getClassName());

        // After a scheme has been opened, a new one from the title menu must start blank: no name
        // and no drug rows.
        list.findViewById(R.id.activity_title_layout_btn_menu).performClick();
        popupItem(0).performClick(); // 新增用药方案
        AddDosageScheduleActivity add = Robolectric.buildActivity(AddDosageScheduleActivity.class, nextStarted(list)).setup().get();
        assertEquals("", ((EditText) add.findViewById(R.id.dosage_schedule_add_name_edittext)).getText().toString());
        assertEquals(0, rows((ListView) add.findViewById(R.id.dosage_schedule_add_listview)).size());
    }

    @Test
    public void medicineRecordsAreListedAndOneIsAddedWithDrugAndDose() throws Exception {
        SCStaffModel staff = signIn("13922220006", "张医生");
        SCUserModel user = addUser(staff, "13822220007", "王大爷");
        loadDrugsAsAtLogin(staff);
        // A seeded dose record of one drug, 1片 per dose, with doseSchedule "101".
        JSONObject dose = new JSONObject();
        dose.put("userId", user.getUserId());
        dose.put("beginTime", "2026-11-01 00:00:00");
        dose.put("endTime", "2026-11-30 00:00:00");
        dose.put("doseRemark", "按时服药");
        JSONObject doseDetail = new JSONObject();
        doseDetail.put("drugId", drug("二甲双胍片").getString("drugId"));
        doseDetail.put("drugName", "二甲双胍片");
        doseDetail.put("doseVolume", "1");
        doseDetail.put("drugDoseUnit", "片");
        doseDetail.put("doseSchedule", "101");
        JSONArray doseDrugs = new JSONArray();
        doseDrugs.add(doseDetail);
        dose.put("drugList", doseDrugs);
        server.addRecord("userDose", dose);

        MedicineRecordActivity list = Robolectric.buildActivity(MedicineRecordActivity.class,
                fromProfile(MedicineRecordActivity.class, user)).setup().get();
        ListView listView = refreshable(list, R.id.medical_record_listview);
        waitFor(() -> rows(listView).size() == 1);
        // The listed row joins drug name and dose.
        assertTrue(rows(listView).get(0), rows(listView).get(0).contains("二甲双胍片  1片"));

        list.findViewById(R.id.activity_title_layout_btn_menu).performClick();
        Intent toAdd = nextStarted(list);
        AddMedicineRecordActivity add = Robolectric.buildActivity(AddMedicineRecordActivity.class, toAdd).setup().get();
        add.findViewById(R.id.medicine_record_add_choose_medicines).performClick();
        Intent toSearch = nextStarted(add);
        SearchDrugActivity search = Robolectric.buildActivity(SearchDrugActivity.class, toSearch).setup().get();
        ListView drugs = (ListView) search.findViewById(R.id.search_listview);
        waitFor(() -> rows(drugs).size() == 3);
        ((EditText) search.findViewById(R.id.search_edittext)).setText("硝苯");
        // The first row of the list filtered by the search text is ticked.
        row(drugs, 0).findViewById(R.id.dosage_schedule_info_medicine_checkbox).performClick();
        search.findViewById(R.id.activity_title_layout_btn_menu).performClick();
        shadowOf(add).receiveResult(toSearch, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        ListView addedDrugs = (ListView) add.findViewById(R.id.medicine_record_add_listview);
        assertEquals(1, rows(addedDrugs).size());

        // no dose yet: refused
        View confirm = add.findViewById(R.id.activity_title_layout_btn_menu);
        // A drug without a dose volume is refused with dose_volume_not_null.
        confirm.performClick();
        assertEquals(add.getString(R.string.dose_volume_not_null), ShadowToast.getTextOfLatestToast());

        View drugRow = row(addedDrugs, 0);
        // The amount field opens AddMyUserInfoModifyActivity, whose result carries the volume
        // typed.
        drugRow.findViewById(R.id.medicine_record_amount_view).performClick();
        Intent toDose = nextStarted(add);
        AddMyUserInfoModifyActivity doseScreen = Robolectric.buildActivity(AddMyUserInfoModifyActivity.class, toDose).setup().get();
        ((EditText) doseScreen.findViewById(R.id.myuser_info_modify_edittext)).setText("1");
        doseScreen.findViewById(R.id.activity_title_layout_btn_menu).performClick();
        shadowOf(add).receiveResult(toDose, shadowOf(doseScreen).getResultCode(), shadowOf(doseScreen).getResultIntent());
        ((CheckBox) row(addedDrugs, 0).findViewById(R.id.medicine_record_checkbox_1)).setChecked(true); // 早
        // Saves once the volume is set and the first time checkbox is ticked.
        confirm.performClick();
        waitFor(add::isFinishing);

        List<JSONObject> saved = recordsOf("userDose", user);
        // The seeded record and the new one; the new one is expected at index 1, after the seeded
        // one.
        assertEquals(2, saved.size());
        JSONObject added = saved.get(1).getJSONArray("drugList").getJSONObject(0);
        assertEquals(drug("硝苯地平缓释片").getString("drugId"), added.getString("drugId"));
        assertEquals("1", added.getString("doseVolume"));
        // Only the first of the time checkboxes is ticked, giving "100", where the seeded record's
        // "101" has the first and third.
        assertEquals("100", added.getString("doseSchedule"));

        shadowOf(list).receiveResult(toAdd, 1000, null);
        waitFor(() -> rows(listView).size() == 2);
        System.out.println("medicine records of " + user.getName() + ": " + rows(listView));
    }

    @Test
    public void purchaseRecordsAreListedWithTheirDrugsAndOneIsAdded() throws Exception {
        SCStaffModel staff = signIn("13922220007", "张医生");
        SCUserModel user = addUser(staff, "13822220008", "王大爷");
        loadDrugsAsAtLogin(staff);
        // A seeded purchase of one drug, 3 boxes, by the staff member.
        JSONObject purchase = new JSONObject();
        purchase.put("userId", user.getUserId());
        purchase.put("personId", staff.getPersonID());
        purchase.put("purchaseDate", "2026-11-02 10:00:00");
        purchase.put("purchaseRemark", "药店购买");
        JSONObject bought = new JSONObject();
        bought.put("drugId", drug("二甲双胍片").getString("drugId"));
        bought.put("drugName", "二甲双胍片");
        bought.put("productName", "二甲双胍片");
        bought.put("purchaseVolume", "3");
        bought.put("purchaseUnit", "盒");
        JSONArray boughtDrugs = new JSONArray();
        boughtDrugs.add(bought);
        purchase.put("userPurchaseDetail", boughtDrugs);
        server.addRecord("userPurchase", purchase);

        PurchaseRecordActivity list = Robolectric.buildActivity(PurchaseRecordActivity.class,
                fromProfile(PurchaseRecordActivity.class, user)).setup().get();
        ListView listView = refreshable(list, R.id.medical_record_listview);
        waitFor(() -> rows(listView).size() == 1);
        assertTrue(rows(listView).get(0), rows(listView).get(0).contains("二甲双胍片"));
        // Volume and unit are shown together as "3盒".
        assertTrue(rows(listView).get(0), rows(listView).get(0).contains("3盒"));

        list.findViewById(R.id.activity_title_layout_btn_menu).performClick();
        Intent toAdd = nextStarted(list);
        AddPurchaseRecordActivity add = Robolectric.buildActivity(AddPurchaseRecordActivity.class, toAdd).setup().get();
        add.findViewById(R.id.medicine_record_add_choose_medicines).performClick();
        Intent toSearch = nextStarted(add);
        SearchDrugActivity search = Robolectric.buildActivity(SearchDrugActivity.class, toSearch).setup().get();
        ListView drugs = (ListView) search.findViewById(R.id.search_listview);
        waitFor(() -> rows(drugs).size() == 3);
        ((EditText) search.findViewById(R.id.search_edittext)).setText("胰岛素");
        row(drugs, 0).findViewById(R.id.dosage_schedule_info_medicine_checkbox).performClick();
        search.findViewById(R.id.activity_title_layout_btn_menu).performClick();
        shadowOf(add).receiveResult(toSearch, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        ((EditText) add.findViewById(R.id.medicine_record_add_remark)).setText("医院购买");
        // Saving finishes with result code 1002, the code handed back to the list below.
        add.findViewById(R.id.activity_title_layout_btn_menu).performClick();
        waitFor(add::isFinishing);
        assertEquals(1002, shadowOf(add).getResultCode());

        JSONObject saved = only(recordsOf("userPurchase", user), "purchaseRemark", "医院购买");
        assertEquals(staff.getPersonID(), saved.getString("personId"));
        JSONObject savedDrug = saved.getJSONArray("userPurchaseDetail").getJSONObject(0);
        assertEquals(drug("门冬胰岛素注射液").getString("drugId"), savedDrug.getString("drugId"));
        // No volume is typed in this test, yet the stored volume is expected to be "5".
        assertEquals("5", savedDrug.getString("purchaseVolume"));

        shadowOf(list).receiveResult(toAdd, 1002, null);
        waitFor(() -> rows(listView).size() == 2);
        System.out.println("purchase records of " + user.getName() + ": " + rows(listView));
    }

    @Test
    public void healthRecordListsTheUsersRecordsByKind() throws Exception {
        SCStaffModel staff = signIn("13922220008", "张医生");
        SCUserModel user = addUser(staff, "13822220009", "王大爷");
        SCUserModel other = addUser(staff, "13822220010", "李大妈");
        // Two symptoms of the user, the second with a prescription attachment, and one of the
        // other user that must not be listed.
        server.addRecord("basicsymptoms", symptom(user, "头晕乏力", "2026-11-03 09:00:00", null));
        server.addRecord("basicsymptoms", symptom(user, "复诊开药", "2026-11-04 09:00:00", "prescriptionAttachFiles"));
        server.addRecord("basicsymptoms", symptom(other, "咳嗽", "2026-11-05 09:00:00", null));

        HealthRecordActivity records = Robolectric.buildActivity(HealthRecordActivity.class,
                fromProfile(HealthRecordActivity.class, user)).setup().get();
        ListView listView = refreshable(records, R.id.myuser_manage_health_record_pull_to_refresh_listview);
        waitFor(() -> rows(listView).size() == 2);
        String all = String.join("|", rows(listView));
        assertTrue(all, all.contains("头晕乏力") && all.contains("复诊开药") && !all.contains("咳嗽"));
        // On each row the prescription block is visible only when it has a prescription
        // attachment; the symptom and medical-record blocks stay hidden on both rows.
        for (int i = 0; i < 2; i++) {
            View item = row(listView, i);
            boolean prescription = texts(item).contains("复诊开药");
            assertEquals(prescription ? View.VISIBLE : View.GONE, item.findViewById(R.id.prescription_otherinfo).getVisibility());
            assertEquals(View.GONE, item.findViewById(R.id.symptom_otherinfo).getVisibility());
            assertEquals(View.GONE, item.findViewById(R.id.medical_record_otherinfo).getVisibility());
        }
    }

    // ------------------------------------------------------------------ helpers

    /** The Intent MyUserHealthProfileActivity.openNextActivity sends. */
    private static Intent fromProfile(Class<?> screen, SCUserModel user) {
        // Only the user is put in, as a Serializable under "userinfo".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        Bundle bundle = new Bundle();
        bundle.putSerializable("userinfo", user);
        intent.putExtras(bundle);
        return intent;
    }

    /** The staff's drugs kept locally, as LoginActivity.getDrugData does after login. */
    private static void loadDrugsAsAtLogin(SCStaffModel staff) throws Exception {
        // Fetches the staff's drugs from the server only; the Result must report neither a failure
        // nor an error.
        Result drugs = new Result();
        SCSDKOpenAPI.getInstance(RuntimeEnvironment.getApplication()).getStaffDrugData(staff, drugs, SCEnum.STYLE_GETDATA.SERVERONLY, 1, 99999);
        drugs.await();
        assertTrue(String.valueOf(drugs.error), drugs.failure == null && drugs.error == null);
        // the answer is kept locally on a worker thread
        waitFor(() -> {
            // Each try reads the local store only; it is done when the local list has as many
            // drugs as the server holds.
            Result local = new Result();
            SCSDKOpenAPI.getInstance(RuntimeEnvironment.getApplication()).getStaffDrugData(staff, local, SCEnum.STYLE_GETDATA.LOCALONLY, 1, 99999);
            local.await();
            return local.data instanceof List && ((List<?>) local.data).size() == server.records("drug").size();
        });
    }

    /** A reminder's list on a tab of 会员提醒. */
    /** 会员提醒's title menu opens the tab's add screen, whose title is typed and saved; back on 会员提醒 with its result. */
    private static void addFromTitleMenu(ActivityController<MyUserMemberRemindActivity> controller, Class<? extends Activity> addScreen,
                                         int titleField, String title) throws Exception {
        MyUserMemberRemindActivity remind = controller.get();
        remind.findViewById(R.id.activity_title_layout_btn_menu).performClick();
        Intent toAdd = nextStarted(remind);
        // The list screen is paused while the add screen is in front, as when a user leaves it.
        controller.pause();
        Activity add = Robolectric.buildActivity(addScreen, toAdd).setup().get();
        ((EditText) add.findViewById(titleField)).setText(title);
        add.findViewById(R.id.activity_title_layout_btn_menu).performClick();
        waitFor(add::isFinishing);
        // The result is delivered before resume, matching Android's order of onActivityResult
        // before onResume.
        shadowOf(remind).receiveResult(toAdd, shadowOf(add).getResultCode(), null);
        controller.resume();
    }

    private static ListView remindList(MyUserMemberRemindActivity remind, Class<?> fragment) {
        // The fragment is looked up by its class-name tag; a tab not yet added gives null and a
        // NullPointerException, so callers show the tab and wait first.
        View view = remind.getSupportFragmentManager().findFragmentByTag(fragment.getName()).getView();
        return ((PullToRefreshListView) view.findViewById(R.id.medicine_reminders_listview)).getRefreshableView();
    }

    /** A reminder added by the app is stored on; its switch turns it off, then on. */
    private static void switchOffAndOn(SCUserModel user, String title, View toggle) throws Exception {
        // The reminder must start switched on ("1"); the first click must turn it to "0" on the
        // server and the second back to "1".
        assertEquals("1", only(recordsOf("Medicalremind", user), "remindTitle", title).getString("remindStatus"));
        for (String status : new String[]{"0", "1"}) {
            toggle.performClick();
            waitFor(() -> status.equals(only(recordsOf("Medicalremind", user), "remindTitle", title).getString("remindStatus")));
        }
    }

    /**
     * A reminder for every day ("1111111", the pattern of all seven items ticked), switched on,
     * with remindType "2" and the user's service person as personId.
     */
    private static JSONObject remind(SCUserModel user, String flag, String title, String time) {
        JSONObject r = new JSONObject();
        r.put("userId", user.getUserId());
        r.put("personId", user.getServicePersonId());
        r.put("remindFlag", flag);
        r.put("remindType", "2");
        r.put("remindTitle", title);
        r.put("remindTime", time);
        r.put("remindDate", "1111111");
        r.put("remindStatus", "1");
        return r;
    }

    /**
     * With a null attachKind no attachment is added; otherwise one file is stored under that key.
     */
    private static JSONObject symptom(SCUserModel user, String description, String date, String attachKind) {
        JSONObject s = new JSONObject();
        s.put("userId", user.getUserId());
        s.put("symptomsDescription", description);
        s.put("recordDate", date);
        if (attachKind != null) {
            JSONObject file = new JSONObject();
            file.put("symptomsAttachUrl", "upload/prescription.jpg");
            JSONArray files = new JSONArray();
            files.add(file);
            s.put(attachKind, files);
        }
        return s;
    }

    /** A draft dosage scheme of one drug, taken at no set time, for the user. */
    private static JSONObject oneDrugScheme(SCStaffModel staff, SCUserModel user, String name, JSONObject drug,
                                            String dose, String times, String unit) {
        // drugModel nests the whole drug record within the detail; the scheme is of type "0" and
        // status "0".
        JSONObject detail = new JSONObject();
        detail.put("drugId", drug.getString("drugId"));
        detail.put("drugName", drug.getString("drugCName"));
        detail.put("drugDose", dose);
        detail.put("drugDoseTimes", times);
        detail.put("drugDoseUnit", unit);
        detail.put("drugTimeSchedule", "0");
        detail.put("drugModel", drug);
        JSONArray details = new JSONArray();
        details.add(detail);
        JSONObject scheme = new JSONObject();
        scheme.put("userId", user.getUserId());
        scheme.put("personId", staff.getPersonID());
        scheme.put("medicalSchemeName", name);
        scheme.put("medicalSchemeType", "0");
        scheme.put("status", "0");
        scheme.put("medicalSchemeDetail", details);
        return scheme;
    }

    private static JSONObject drug(String name) {
        // Returns the first drug record with that name, or fails the test with an AssertionError.
        for (JSONObject d : server.records("drug")) {
            if (name.equals(d.getString("drugCName"))) {
                return d;
            }
        }
        throw new AssertionError("no drug " + name);
    }

    /**
     * Keeps the server's order; records without a "userId" are dropped, since getString returns
     * null for them.
     */
    private static List<JSONObject> recordsOf(String kind, SCUserModel user) {
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (JSONObject r : server.records(kind)) {
            if (user.getUserId().equals(r.getString("userId"))) {
                out.add(r);
            }
        }
        return out;
    }

    /**
     * Fails on a second match as well as on none, so the returned record is the only one with that
     * value.
     */
    private static JSONObject only(List<JSONObject> records, String field, String value) {
        JSONObject found = null;
        for (JSONObject r : records) {
            if (value.equals(r.getString(field))) {
                assertTrue("one record " + value, found == null);
                found = r;
            }
        }
        assertTrue("record " + value + " in " + records, found != null);
        return found;
    }

    /** Ticks the reminder dialog's days and confirms it. */
    private static void chooseDays(int... days) {
        // Uses the dialog shown most recently, which must be a reminder's day dialog.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ListView items = dialog.getListView();
        for (int day : days) {
            // Each day is clicked by index, with a freshly built item view and the index as both
            // position and id.
            items.performItemClick(items.getAdapter().getView(day, null, items), day, day);
        }
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Running the main looper lets the dialog's choice reach the days field before the caller
        // reads it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static View popupItem(int index) {
        // Assumes the popup's content view is a ViewGroup whose children are the menu entries, in
        // order.
        return ((ViewGroup) latestPopup().getContentView()).getChildAt(index);
    }

    private static ListView refreshable(Activity activity, int id) {
        return ((PullToRefreshListView) activity.findViewById(id)).getRefreshableView();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static ListAdapter items(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        // Unwraps header and footer rows, so index 0 is the first data row, e.g. the row under a
        // pull-to-refresh header.
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }

    private static View row(ListView listView, int index) {
        // Builds a new view on each call; two calls give two different views of the same row.
        return items(listView).getView(index, null, listView);
    }

    /** The text each row of a list shows. */
    private static List<String> rows(ListView listView) {
        List<String> out = new ArrayList<String>();
        ListAdapter adapter = items(listView);
        // One entry per data row; a list without an adapter gives an empty list.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            out.add(texts(row(listView, i)));
        }
        return out;
    }

    private static View groupView(ExpandableListView list, int index) {
        // Builds the group's view collapsed and without a recycled view.
        return list.getExpandableListAdapter().getGroupView(index, false, null, list);
    }

    private static List<String> groups(ExpandableListView list) {
        List<String> out = new ArrayList<String>();
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        for (int i = 0; adapter != null && i < adapter.getGroupCount(); i++) {
            out.add(texts(groupView(list, i)));
        }
        return out;
    }

    private static List<String> groupNames(ExpandableListView list) {
        List<String> out = new ArrayList<String>();
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        // Reads only each group's name view; unlike groups it does not check for a null adapter,
        // so it is called once groups has found data.
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            out.add(((TextView) groupView(list, i).findViewById(R.id.standard_dosage_schedule_name_textview)).getText().toString());
        }
        return out;
    }

    /** Every text a view and its children show, joined. */
    private static String texts(View view) {
        StringBuilder out = new StringBuilder();
        // Each TextView's text is followed by a space, unlike the '|' used by the health profile
        // tests.
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append(' ');
        }
        // AdapterViews are left out of the plain child walk, since their children are only the
        // rows laid out on screen.
        if (view instanceof ViewGroup && !(view instanceof android.widget.AdapterView)) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                out.append(texts(group.getChildAt(i)));
            }
        } else if (view instanceof ExpandableListView) {
            ExpandableListView list = (ExpandableListView) view;
            ExpandableListAdapter adapter = list.getExpandableListAdapter();
            for (int g = 0; g < adapter.getGroupCount(); g++) {
                out.append(texts(adapter.getGroupView(g, true, null, list)));
                for (int c = 0; c < adapter.getChildrenCount(g); c++) {
                    // isLastChild is true only for the group's last child.
                    out.append(texts(adapter.getChildView(g, c, c == adapter.getChildrenCount(g) - 1, null, list)));
                }
            }
        } else if (view instanceof ListView) {
            for (String r : rows((ListView) view)) {
                out.append(r);
            }
        }
        return out.toString();
    }

    @Test
    public void dosageScheduleWithoutDescriptionIsSubmitted() throws Exception {
        SCStaffModel staff = signIn("13922220016", "张医生");
        SCUserModel user = addUser(staff, "13822220016", "王大爷");
        // A scheme without the staff name, content text or flag of the earlier submit test.
        JSONObject scheme = oneDrugScheme(staff, user, "二甲双胍方案", drug("二甲双胍片"), "1", "2", "片");
        String schemeId = server.addRecord("medicalScheme", scheme).getString("medicalSchemeId");

        DosageScheduleActivity list = Robolectric.buildActivity(DosageScheduleActivity.class,
                fromProfile(DosageScheduleActivity.class, user)).setup().get();
        ListView listView = refreshable(list, R.id.dosage_schedule_histroy_listview);
        waitFor(() -> rows(listView).size() == 1);
        listView.performItemClick(null, listView.getHeaderViewsCount(), 0);
        DosageScheduleInfoActivity info = Robolectric.buildActivity(DosageScheduleInfoActivity.class, nextStarted(list)).setup().get();
        info.findViewById(R.id.status_submit).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(info::isFinishing);
        // It must still be submitted, with its status on the server turned to "1".
        assertEquals("1", only(recordsOf("medicalScheme", user), "medicalSchemeId", schemeId).getString("status"));
    }

    @Test
    public void standardScheduleFilterWithOneTypeTagIsShown() throws Exception {
        SCStaffModel staff = signIn("13922220017", "张医生");
        SCUserModel user = addUser(staff, "13822220017", "王大爷");
        // The first filter record on the server is changed in place before the screen opens, so it
        // offers a single tag.
        server.records("medicalFilter").get(0).put("secondTag", "单药治疗");

        StandardDosageScheduleActivity standard = Robolectric.buildActivity(StandardDosageScheduleActivity.class,
                fromProfile(StandardDosageScheduleActivity.class, user)).setup().get();
        ExpandableListView schemes = (ExpandableListView) standard.findViewById(R.id.standard_dosage_schedule_expandablelistview);
        waitFor(() -> groups(schemes).size() == 3);
        FilterBar filterBar = (FilterBar) standard.findViewById(R.id.fb_dosage_schedule);
        waitFor(() -> { // the filter's tags have come
            filterBar.getChildAt(0).performClick();
            View panel = latestPopup().getContentView();
            boolean filled = ((android.widget.GridView) panel.findViewById(R.id.tfl2)).getAdapter() != null;
            if (!filled) {
                filterBar.dismissFilterBar();
            }
            return filled;
        });
        // The tag grid must offer exactly that one tag.
        assertEquals(1, ((android.widget.GridView) latestPopup().getContentView().findViewById(R.id.tfl2)).getAdapter().getCount());
    }

    @Test
    public void dosageSchedulesListedOnceAreAllPagedAgainWithoutNetwork() throws Exception {
        SCStaffModel staff = signIn("13922220022", "张医生");
        SCUserModel user = addUser(staff, "13822220022", "王大爷");
        // Six schemes: the first with status "1" and the rest "0", dated the 1st to the 6th, each
        // detail with its own schemeDetailId.
        for (int i = 1; i <= 6; i++) {
            JSONObject scheme = oneDrugScheme(staff, user, "方案" + i, drug("二甲双胍片"), "1", "2", "片");
            scheme.put("status", i == 1 ? "1" : "0");
            scheme.put("recordDate", "2026-11-0" + i + " 08:00:00");
            scheme.getJSONArray("medicalSchemeDetail").getJSONObject(0).put("schemeDetailId", "detail" + i);
            server.addRecord("medicalScheme", scheme);
        }
        DosageScheduleActivity online = Robolectric.buildActivity(DosageScheduleActivity.class,
                fromProfile(DosageScheduleActivity.class, user)).setup().get();
        ListView onlineList = refreshable(online, R.id.dosage_schedule_histroy_listview);
        // The first page shows five schemes; a pull-up loads the sixth.
        waitFor(() -> rows(onlineList).size() == 5);
        // Pending answers are delivered before the next step so that none reaches the list late.
        deliverAnswersOnTheirWay();
        online.onPullUpToRefresh(null);
        waitFor(() -> rows(onlineList).size() == 6);
        deliverAnswersOnTheirWay();

        // A fresh screen with the network off must page the same way from the local copy: five
        // rows, then six after a pull-up.
        networkOff();
        DosageScheduleActivity offline = Robolectric.buildActivity(DosageScheduleActivity.class,
                fromProfile(DosageScheduleActivity.class, user)).setup().get();
        ListView offlineList = refreshable(offline, R.id.dosage_schedule_histroy_listview);
        waitFor(() -> rows(offlineList).size() == 5);
        offline.onPullUpToRefresh(null);
        waitFor(() -> rows(offlineList).size() == 6);
    }
}
