/*
 * Robolectric tests that drive the task, service, appointment, service-administration and message
 * screens against the inherited `server`. Each test seeds records on the server, builds an
 * activity or opens a tab, and waits with `waitFor` for its pull-to-refresh lists to fill. It then
 * clicks real views, follows the started intents into freshly built activities, and checks both
 * the toasts and the records stored on the server. The static helpers at the top read list
 * adapters and rows, create task, order and booking records, and look records up again. The
 * web-view helpers play the role of a loaded page: they trigger the page-finished hook, fetch or
 * post forms over HTTP, and hand the extracted status field to the screen's JavaScript interface.
 */
package com.valredor.yundihealth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.Adapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valredor.ServerTestBase;
import com.valredor.sdk.constants.SCNetUrl;
import com.valredor.sdk.model.SCMessageModel;
import com.valredor.sdk.model.SCStaffModel;
import com.valredor.sdk.model.SCTaskModel;
import com.valredor.sdk.model.SCUserModel;
import com.valredor.yundihealth.activity.MainActivity;
import com.valredor.yundihealth.activity.WebActivity;
import com.valredor.yundihealth.activity.myuser.healthprofile.MyUserHealthProfileActivity;
import com.valredor.yundihealth.activity.myuser.manage.service.MyServiceAppointmentActivity;
import com.valredor.yundihealth.activity.myuser.manage.service.MyStaffServiceInfoActivity;
import com.valredor.yundihealth.activity.myuser.manage.service.UserServiceActivity;
import com.valredor.yundihealth.activity.myuser.manage.usertasks.UserTasksActivity;
import com.valredor.yundihealth.activity.service.MessageCenterAcvitity;
import com.valredor.yundihealth.activity.service.ServiceAppointmentProcessAcvitity;
import com.valredor.yundihealth.activity.tasks.TaskAssignDetailActivity;
import com.valredor.yundihealth.activity.tasks.TaskFragment;
import com.valredor.yundihealth.activity.tasks.TaskProcessDetailActivity;
import com.valredor.yundihealth.activity.usercenter.ServiceAdminActivity;
import com.valredor.yundihealth.activity.usercenter.ServiceTimeQueryActivity;
import com.valredor.yundihealth.activity.usercenter.UserCenterFragment;
import com.valredor.yundihealth.activity.utils.DateTimePickerDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The tasks tab, a user's tasks, a user's services and appointments, the service
 * administration of the user centre and the message centre, against the health server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class TasksAndServicesTest extends ServerTestBase {

    /** The adapter a pull-to-refresh list shows, without the list's header and footer. */
    private static Adapter adapterOf(PullToRefreshListView list) {
        // `ListView` wraps its adapter in a `WrapperListAdapter` once headers or footers are
        // added, as pull-to-refresh lists do, so the wrapper is peeled off to reach the adapter
        // holding the items.
        ListAdapter adapter = list.getRefreshableView().getAdapter();
        // Without the unwrap, counts and positions would include header and footer rows, and
        // `getItem` casts to model classes would fail on them.
        return adapter instanceof WrapperListAdapter ? ((WrapperListAdapter) adapter).getWrappedAdapter() : adapter;
    }

    private static int countOf(PullToRefreshListView list) {
        Adapter adapter = adapterOf(list);
        // A list that has not yet been given an adapter counts as zero rows, so `waitFor`
        // conditions can poll before the first answer arrives.
        return adapter == null ? 0 : adapter.getCount();
    }

    /** The row the list shows for an item, as its adapter makes it. */
    private static View rowOf(PullToRefreshListView list, int position) {
        // A null convert view makes the adapter inflate a new row on every call, so each row
        // carries whatever listeners the adapter's `getView` attaches to it; clicking a button on
        // it acts through those listeners.
        return adapterOf(list).getView(position, null, list.getRefreshableView());
    }

    /** Position of the task with that name in a task list. */
    private static int taskRow(PullToRefreshListView list, String name) {
        Adapter adapter = adapterOf(list);
        for (int i = 0; i < adapter.getCount(); i++) {
            // Every item is cast to `SCTaskModel`, so this helper is only for task lists;
            // comparing as `name.equals(...)` tolerates a task whose name is null.
            if (name.equals(((SCTaskModel) adapter.getItem(i)).getName())) {
                return i;
            }
        }
        // A missing task fails the test here rather than returning an index that later lookups
        // would misread.
        throw new AssertionError("no task " + name);
    }

    private static JSONObject task(SCStaffModel staff, SCUserModel user, String name, String isFinish, String status) {
        // The `true` flag gives fastjson an insertion-ordered map, so fields are sent in the order
        // they are put.
        JSONObject t = new JSONObject(true);
        t.put("name", name);
        // The description is the name plus a fixed suffix, which is what the process screen is
        // later expected to show, e.g. "血糖偏高" becomes "血糖偏高，请跟进".
        t.put("taskDescription", name + "，请跟进");
        t.put("userId", user.getUserId());
        // The signed-in staff member is the task's operator, which is what puts it on that staff
        // member's tasks tab; assigning later changes this field.
        t.put("operatorId", staff.getPersonID());
        t.put("originType", "101");
        t.put("isFinish", isFinish);
        t.put("status", status);
        // The caller reads `taskId` from the returned record, a field this helper never sets, so
        // the id comes from the server's `addRecord`.
        return server.addRecord("taskInfo", t);
    }

    private static JSONObject stored(String kind, String idField, String id) {
        // Linear scan over every record of that kind; the first record whose id field matches
        // wins.
        for (JSONObject r : server.records(kind)) {
            if (id.equals(r.getString(idField))) {
                return r;
            }
        }
        // An id that is not found fails the test instead of returning null.
        throw new AssertionError("no " + kind + " " + id);
    }

    private static int backgroundRes(View view) {
        // Compares backgrounds by the drawable resource they were created from, since drawable
        // instances cannot be compared directly.
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    private static MainActivity openMain() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        // The `is_login` extra is set so the main screen opens as for a signed-in staff member.
        intent.putExtra("is_login", true);
        // `setup()` runs the activity through create, start, resume and becoming visible before it
        // is returned.
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    @Test
    public void tasksTabProcessesAndAssignsTasksAndTheBadgeFollows() throws Exception {
        // `signIn` returns the staff model whose person id the tasks and later assertions use.
        SCStaffModel staff = signIn("13922220001", "李护士");
        JSONObject colleague = server.addStaff("13922220002", "abc123", "孙医生", "0002");
        SCUserModel user = addUser(staff, "13822220001", "王大爷");
        // An `isFinish` and `status` of "1" and "1" is the combination the test expects to show a
        // process button.
        String processId = task(staff, user, "血糖偏高", "1", "1").getString("taskId");
        // An `isFinish` of "4" is the combination the test expects to show an assign button.
        String assignId = task(staff, user, "随访分派", "4", "1").getString("taskId");

        // The controller is kept so the activity can be paused and resumed later to make the tab
        // reload.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("is_login", true)).setup();
        MainActivity main = controller.get();
        RadioButton tasksTab = (RadioButton) main.findViewById(R.id.main_service_tab_radiobtn);
        // With two waiting tasks the tab is expected to switch to the counting background before
        // the tab is even opened.
        waitFor(() -> backgroundRes(tasksTab) == R.drawable.tab_task_count_bg);

        tasksTab.performClick();
        // The fragment exists before its view is created, so both are waited for before rows are
        // read.
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag(TaskFragment.class.getName()) != null
                && main.getSupportFragmentManager().findFragmentByTag(TaskFragment.class.getName()).getView() != null);
        View tab = main.getSupportFragmentManager().findFragmentByTag(TaskFragment.class.getName()).getView();
        PullToRefreshListView waiting = (PullToRefreshListView) tab.findViewById(R.id.activity_tasks_waitconfirm_listview);
        // Both seeded tasks wait, since both belong to the signed-in operator.
        waitFor(() -> countOf(waiting) == 2);

        // process: a note and "complete"
        Button process = (Button) rowOf(waiting, taskRow(waiting, "血糖偏高")).findViewById(R.id.task_process_button);
        // The button label tells which flow a row offers; the row is found by name because the
        // list order is not fixed by the seeding order.
        assertEquals(main.getString(R.string.process), process.getText().toString());
        process.performClick();
        // `nextStarted` gives the intent the click started, which is then used to build the detail
        // activity by hand, since Robolectric does not start it.
        Intent toProcess = nextStarted(main);
        assertEquals(TaskProcessDetailActivity.class.getName(), toProcess.getComponent().getClassName());
        TaskProcessDetailActivity detail = Robolectric.buildActivity(TaskProcessDetailActivity.class, toProcess).setup().get();
        assertEquals("血糖偏高，请跟进", ((TextView) detail.findViewById(R.id.task_process_description)).getText().toString());
        ((EditText) detail.findViewById(R.id.task_edittext_content)).setText("已电话回访，嘱按时用药");
        ((RadioButton) detail.findViewById(R.id.task_radiobtn_finish)).setChecked(true);
        // The title bar's menu button submits the note and the chosen finish state.
        detail.findViewById(R.id.activity_title_layout_btn_menu).performClick();
        // The screen finishing is the sign that the server answered the submission.
        waitFor(detail::isFinishing);
        assertEquals(detail.getString(R.string.task_process_success), ShadowToast.getTextOfLatestToast());
        JSONObject processed = stored("taskInfo", "taskId", processId);
        // After processing with "complete" chosen, the test expects both `isFinish` and `status`
        // to be "2" on the stored task.
        assertEquals("2", processed.getString("isFinish"));
        assertEquals("2", processed.getString("status"));
        // The memo is passed as the assertion message so a failure shows what was stored;
        // `contains` allows the app to add to the note.
        assertTrue(processed.getString("operatorMemo"), processed.getString("operatorMemo").contains("已电话回访，嘱按时用药"));

        // assign: to the colleague
        Button assign = (Button) rowOf(waiting, taskRow(waiting, "随访分派")).findViewById(R.id.task_process_button);
        assertEquals(main.getString(R.string.assign), assign.getText().toString());
        assign.performClick();
        Intent toAssign = nextStarted(main);
        assertEquals(TaskAssignDetailActivity.class.getName(), toAssign.getComponent().getClassName());
        TaskAssignDetailActivity assignScreen = Robolectric.buildActivity(TaskAssignDetailActivity.class, toAssign).setup().get();
        PullToRefreshListView staffList = (PullToRefreshListView) assignScreen.findViewById(R.id.task_assign_ce);
        waitFor(() -> countOf(staffList) >= 2); // the staff of the task's organisation
        // The staff rows are matched by their shown name and the colleague's checkbox is ticked
        // through the row's own view.
        for (int i = 0; i < countOf(staffList); i++) {
            View row = rowOf(staffList, i);
            if ("孙医生".equals(((TextView) row.findViewById(R.id.task_staff_info_name_tv)).getText().toString())) {
                ((CheckBox) row.findViewById(R.id.task_staff_info_checked_cbox)).setChecked(true);
            }
        }
        ((EditText) assignScreen.findViewById(R.id.task_remarks_content_editText)).setText("请孙医生上门随访");
        assignScreen.findViewById(R.id.task_submit_btn).performClick();
        waitFor(assignScreen::isFinishing);
        // Assigning moves the task to the colleague by rewriting its `operatorId` to the
        // colleague's person id.
        assertEquals(colleague.getString("personID"), stored("taskInfo", "taskId", assignId).getString("operatorId"));

        // back on the main screen: nothing is waiting any more, the tab and the badge say so
        controller.pause().resume();
        // With no task waiting, the tab background is expected to fall back to the plain
        // service-manage drawable.
        waitFor(() -> backgroundRes(tasksTab) == R.drawable.tab_servicemanage_bg);
        waitFor(() -> countOf(waiting) == 0);
        PullToRefreshListView done = (PullToRefreshListView) tab.findViewById(R.id.activity_tasks_waittask_listview);
        // Only the processed task lands in the second list; the assigned task now belongs to the
        // colleague, so it leaves this operator's lists.
        waitFor(() -> countOf(done) == 1);
        assertEquals("血糖偏高", ((SCTaskModel) adapterOf(done).getItem(0)).getName());
    }

    @Test
    public void userTasksShowOnlyThatUsersTasksByStatus() throws Exception {
        // Three tasks over two users check that the screen filters by user as well as by status.
        SCStaffModel staff = signIn("13922230001", "李护士");
        SCUserModel user = addUser(staff, "13822230001", "王大爷");
        SCUserModel other = addUser(staff, "13822230002", "刘阿姨");
        task(staff, user, "血糖偏高", "1", "1");
        task(staff, user, "饮食指导", "2", "2");
        task(staff, other, "血压偏高", "1", "1");

        // as the user's profile opens it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserTasksActivity.class);
        // The screen receives the whole user model as an extra, the way the user's profile opens
        // it.
        intent.putExtra("userinfo", user);
        UserTasksActivity tasks = Robolectric.buildActivity(UserTasksActivity.class, intent).setup().get();
        PullToRefreshListView waiting = (PullToRefreshListView) tasks.findViewById(R.id.activity_tasks_waitconfirm_listview);
        PullToRefreshListView done = (PullToRefreshListView) tasks.findViewById(R.id.activity_tasks_waittask_listview);
        PullToRefreshListView all = (PullToRefreshListView) tasks.findViewById(R.id.activity_tasks_alltasks_listview);
        // The waiting, done and all lists load independently, so all three counts are waited for
        // together; the other user's task is in none of them.
        waitFor(() -> countOf(waiting) == 1 && countOf(done) == 1 && countOf(all) == 2);
        assertEquals("血糖偏高", ((SCTaskModel) adapterOf(waiting).getItem(0)).getName());
        assertEquals("饮食指导", ((SCTaskModel) adapterOf(done).getItem(0)).getName());
        View doneRow = rowOf(done, 0);
        // A task seeded with `isFinish` "2" and `status` "2" is expected to show the status text
        // "已完成".
        assertEquals("已完成", ((TextView) doneRow.findViewById(R.id.task_status_textview)).getText().toString());

        // a finished task opens read-only
        doneRow.findViewById(R.id.task_list_view_item).performClick();
        Intent toDetail = nextStarted(tasks);
        assertEquals(TaskProcessDetailActivity.class.getName(), toDetail.getComponent().getClassName());
        TaskProcessDetailActivity detail = Robolectric.buildActivity(TaskProcessDetailActivity.class, toDetail).setup().get();
        // A finished task's detail screen keeps the note field disabled, so it cannot be processed
        // again.
        assertTrue(!detail.findViewById(R.id.task_edittext_content).isEnabled());
    }

    @Test
    public void assigningRefusesNoChosenStaffAndATooLongRemark() throws Exception {
        SCStaffModel staff = signIn("13922280001", "李护士");
        // Only the colleague's id is kept, to prove after both refusals that the task was not
        // handed to them.
        String colleagueId = server.addStaff("13922280002", "abc123", "郑医生", "0002").getString("personID");
        SCUserModel user = addUser(staff, "13822280001", "王大爷");
        JSONObject stored = task(staff, user, "随访分派", "4", "1");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TaskAssignDetailActivity.class);
        // The stored record is round-tripped through JSON into `SCTaskModel`, the form the screen
        // expects in its `taskmodel` extra.
        intent.putExtra("taskmodel", com.alibaba.fastjson.JSON.parseObject(stored.toJSONString(), SCTaskModel.class));
        TaskAssignDetailActivity assignScreen = Robolectric.buildActivity(TaskAssignDetailActivity.class, intent).setup().get();
        PullToRefreshListView staffList = (PullToRefreshListView) assignScreen.findViewById(R.id.task_assign_ce);
        // The list is waited for until it holds at least the two staff seeded in the organisation.
        waitFor(() -> countOf(staffList) >= 2);
        for (int i = 0; i < countOf(staffList); i++) {
            rowOf(staffList, i); // every row shown, none chosen
        }
        assignScreen.findViewById(R.id.task_submit_btn).performClick();
        // Submitting with no checkbox ticked is refused with the `modify_task_null` toast.
        assertEquals(assignScreen.getString(R.string.modify_task_null), ShadowToast.getTextOfLatestToast());

        for (int i = 0; i < countOf(staffList); i++) {
            View row = rowOf(staffList, i);
            if ("郑医生".equals(((TextView) row.findViewById(R.id.task_staff_info_name_tv)).getText().toString())) {
                ((CheckBox) row.findViewById(R.id.task_staff_info_checked_cbox)).setChecked(true);
            }
        }
        StringBuilder remark = new StringBuilder();
        // 101 characters, one more than a 100-character limit, to hit the remark length check.
        for (int i = 0; i < 101; i++) {
            remark.append('字');
        }
        ((EditText) assignScreen.findViewById(R.id.task_remarks_content_editText)).setText(remark);
        assignScreen.findViewById(R.id.task_submit_btn).performClick();
        // The too-long remark is refused with the `error_maxlength_basicsymptoms` toast even
        // though a staff member is now chosen.
        assertEquals(assignScreen.getString(R.string.error_maxlength_basicsymptoms), ShadowToast.getTextOfLatestToast());
        assertTrue(!assignScreen.isFinishing());
        // Neither refusal reached the server: the task still belongs to the signed-in operator and
        // not to the colleague.
        assertEquals(staff.getPersonID(), stored("taskInfo", "taskId", stored.getString("taskId")).getString("operatorId"));
        assertTrue(!colleagueId.equals(stored("taskInfo", "taskId", stored.getString("taskId")).getString("operatorId")));
    }

    private static JSONObject order(SCUserModel user, String name, int serviceUnit, String comcode) {
        // Order record for a purchased service; the test reads back the `orderServiceId`, which
        // the server assigns.
        JSONObject o = new JSONObject(true);
        o.put("userId", user.getUserId());
        o.put("orderId", 7001);
        o.put("productName", name);
        o.put("comCName", "社区卫生服务中心");
        // The `comcode` is matched against the organisation that staff are added under, so that
        // the staff-listing test finds exactly its two doctors.
        o.put("comcode", comcode);
        // Product id 31 is the value the booking-task test passes again as text when it builds the
        // appointment URL.
        o.put("serviceProductId", 31);
        o.put("purchaseTime", "2026-11-01 10:00:00");
        o.put("triggerType", "2");
        // The tests show that a `serviceUnit` of 1 leads the booking button to the date-and-time
        // screen and a `serviceUnit` of 2 leads to the staff list.
        o.put("serviceUnit", serviceUnit);
        o.put("totalTime", 5);
        o.put("usedTime", 1);
        // The booking-refusal test removes this field to get an order with no assistant.
        o.put("doctorAssistant", "王助理");
        return server.addRecord("orderManage", o);
    }

    @Test
    public void userServicesMakeAnAppointmentWithDateAndTimeAndCancelIt() throws Exception {
        SCStaffModel staff = signIn("13922240001", "李护士");
        SCUserModel user = addUser(staff, "13822240001", "王大爷");
        // The id is kept to check that the booking points at this order.
        String orderServiceId = order(user, "上门护理", 1, "0002").getString("orderServiceId");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserServiceActivity.class);
        intent.putExtra("userinfo", user);
        UserServiceActivity services = Robolectric.buildActivity(UserServiceActivity.class, intent).setup().get();
        // With no bookings yet, the screen opens on its empty appointments view.
        waitFor(() -> services.findViewById(R.id.activity_service_noallservice_view) != null
                && services.findViewById(R.id.activity_service_noallservice_view).getVisibility() == View.VISIBLE);

        // the purchased services: book the home care
        services.findViewById(R.id.user_service_purchase_button).performClick();
        // The purchased-services list view may not exist until its tab is opened, so its existence
        // and count are both awaited.
        waitFor(() -> services.findViewById(R.id.listview_purchase_service) != null
                && countOf((PullToRefreshListView) services.findViewById(R.id.listview_purchase_service)) == 1);
        View orderRow = rowOf((PullToRefreshListView) services.findViewById(R.id.listview_purchase_service), 0);
        assertEquals("上门护理", ((TextView) orderRow.findViewById(R.id.textview_service_name)).getText().toString());
        // With `serviceUnit` 1, the appointment button opens `MyServiceAppointmentActivity`.
        orderRow.findViewById(R.id.button_appointment).performClick();
        Intent toBook = nextStarted(services);
        assertEquals(MyServiceAppointmentActivity.class.getName(), toBook.getComponent().getClassName());

        MyServiceAppointmentActivity book = Robolectric.buildActivity(MyServiceAppointmentActivity.class, toBook).setup().get();
        book.findViewById(R.id.rl_choosetime).performClick();
        // The choose-time row opens the app's own `DateTimePickerDialog`, fetched as the latest
        // dialog shown.
        DateTimePickerDialog picker = (DateTimePickerDialog) ShadowDialog.getLatestDialog();
        // `DatePicker` months count from zero, so month 11 is the twelfth month, and both the
        // shown text and the stored `bookingTime` name month 12.
        picker.getDatePicker().updateDate(2026, 11, 1);
        picker.getTimePicker().setCurrentHour(9);
        picker.getTimePicker().setCurrentMinute(30);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs any work the dialog's button posted before the date text is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        // The screen shows the time as "yyyy年MM月dd日 HH:mm", while the stored booking uses
        // "yyyy-MM-dd HH:mm:ss".
        assertEquals("2026年12月01日 09:30", ((TextView) book.findViewById(R.id.tv_appointment_date)).getText().toString());
        ((EditText) book.findViewById(R.id.et_comment)).setText("上午在家");
        book.findViewById(R.id.btn_submit).performClick();
        waitFor(book::isFinishing);
        assertEquals("预约成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.records("booking").size());
        JSONObject booking = server.records("booking").get(0);
        assertEquals(user.getUserId(), booking.getString("userId"));
        // The booking records the signed-in staff member under the lower-case key `personid`.
        assertEquals(staff.getPersonID(), booking.getString("personid"));
        assertEquals(orderServiceId, booking.getString("orderServiceId"));
        assertEquals("2026-12-01 09:30:00", booking.getString("bookingTime"));
        assertEquals("上午在家", booking.getString("remark"));

        // the appointments tab shows it; cancel it
        services.findViewById(R.id.user_service_appointment_button).performClick();
        PullToRefreshListView appointments = (PullToRefreshListView) services.findViewById(R.id.ptrf_lv_myservice);
        waitFor(() -> countOf(appointments) == 1);
        View row = rowOf(appointments, 0);
        // A new booking is expected to show the status text "待确认" and offer a cancel button.
        assertEquals("待确认", ((TextView) row.findViewById(R.id.service_status_textview)).getText().toString());
        Button cancel = (Button) row.findViewById(R.id.appointment_process_button);
        assertEquals(services.getString(R.string.service_cancel), cancel.getText().toString());
        cancel.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "关闭成功".equals(ShadowToast.getTextOfLatestToast()));
        // A cancelled booking is expected to be stored with `bookingStatus` 4.
        assertEquals(4, server.records("booking").get(0).getIntValue("bookingStatus"));
        // After cancelling, the list either empties or is hidden in favour of the empty view;
        // either is accepted.
        waitFor(() -> countOf(appointments) == 0 || appointments.getVisibility() == View.GONE);
    }

    @Test
    public void userServicesListTheStaffServingAPurchasedServiceAndATimeIsBookedOnTheirPage() throws Exception {
        SCStaffModel staff = signIn("13922250001", "李护士");
        // Two doctors in organisation "0777", the order's `comcode`, so the staff list should hold
        // exactly them.
        String zhouId = server.addStaff("13922250002", "abc123", "周医生", "0777").getString("personID");
        server.addStaff("13922250003", "abc123", "吴医生", "0777");
        SCUserModel user = addUser(staff, "13822250001", "王大爷");
        // A `serviceUnit` of 2 sends the appointment button to the staff list instead of the date
        // picker.
        String orderServiceId = order(user, "健康咨询", 2, "0777").getString("orderServiceId");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserServiceActivity.class);
        intent.putExtra("userinfo", user);
        UserServiceActivity services = Robolectric.buildActivity(UserServiceActivity.class, intent).setup().get();
        services.findViewById(R.id.user_service_purchase_button).performClick();
        waitFor(() -> services.findViewById(R.id.listview_purchase_service) != null
                && countOf((PullToRefreshListView) services.findViewById(R.id.listview_purchase_service)) == 1);
        rowOf((PullToRefreshListView) services.findViewById(R.id.listview_purchase_service), 0)
                .findViewById(R.id.button_appointment).performClick();
        Intent toStaff = nextStarted(services);
        assertEquals(MyStaffServiceInfoActivity.class.getName(), toStaff.getComponent().getClassName());

        MyStaffServiceInfoActivity staffScreen = Robolectric.buildActivity(MyStaffServiceInfoActivity.class, toStaff).setup().get();
        PullToRefreshListView staffList = (PullToRefreshListView) staffScreen.findViewById(R.id.myservice_staff_list_lv);
        waitFor(() -> countOf(staffList) == 2);
        View zhou = null;
        // Loops over the two rows because the order of the staff list is not fixed.
        for (int i = 0; i < 2; i++) {
            View row = rowOf(staffList, i);
            if ("周医生".equals(((TextView) row.findViewById(R.id.service_staff_name_tv)).getText().toString())) {
                zhou = row;
            }
        }
        // Choosing a time for a doctor opens the appointment-process web screen.
        zhou.findViewById(R.id.service_staff_select_time_btn).performClick();
        Intent toTime = nextStarted(staffScreen);
        assertEquals(ServiceAppointmentProcessAcvitity.class.getName(), toTime.getComponent().getClassName());
        // The URL passed in `website_url` carries the doctor, the order and the user as query
        // parameters, checked one at a time.
        String url = toTime.getStringExtra("website_url");
        assertTrue(url, url.contains("personId=" + zhouId));
        assertTrue(url, url.contains("orderServiceId=" + orderServiceId));
        assertTrue(url, url.contains("userId=" + user.getUserId()));

        // the page books the chosen time
        ServiceAppointmentProcessAcvitity page = Robolectric.buildActivity(ServiceAppointmentProcessAcvitity.class, toTime).setup().get();
        // The screen is told its page finished loading, after which it is expected to load a URL
        // naming the page's `submitOK` button.
        finishLoading(page, url, "submitOK");
        // The form is posted to the page's own URL, as the web view would, and the `syb_status`
        // value in the answer is handed to the screen's JavaScript listener.
        listener(page).onSubmit(submit(url, "bookingTime=2026-12-02+10%3A00%3A00", "syb_status"));
        assertTrue(page.isFinishing());
        assertEquals("预约处理成功", ShadowToast.getTextOfLatestToast());
        JSONObject booking = server.records("booking").get(0);
        // The booking made through the page stores the chosen doctor under `personId`, with a
        // capital I, unlike the app's own booking.
        assertEquals(zhouId, booking.getString("personId"));
        assertEquals(user.getUserId(), booking.getString("userId"));
        assertEquals(orderServiceId, booking.getString("orderServiceId"));
        // The form's URL-encoded time "2026-12-02+10%3A00%3A00" decodes to a space and colons in
        // the stored `bookingTime`.
        assertEquals("2026-12-02 10:00:00", booking.getString("bookingTime"));
    }

    @Test
    public void bookingRefusesAServiceWithoutAssistantAndATooLongRemark() throws Exception {
        SCStaffModel staff = signIn("13922290001", "李护士");
        SCUserModel user = addUser(staff, "13822290001", "王大爷");
        order(user, "康复训练", 1, "0002").remove("doctorAssistant"); // the stored order: no assistant set up
        // A second order with an assistant checks that the remark limit is enforced on the booking
        // screen itself.
        order(user, "上门护理", 1, "0002");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserServiceActivity.class);
        intent.putExtra("userinfo", user);
        UserServiceActivity services = Robolectric.buildActivity(UserServiceActivity.class, intent).setup().get();
        services.findViewById(R.id.user_service_purchase_button).performClick();
        waitFor(() -> services.findViewById(R.id.listview_purchase_service) != null
                && countOf((PullToRefreshListView) services.findViewById(R.id.listview_purchase_service)) == 2);
        PullToRefreshListView orders = (PullToRefreshListView) services.findViewById(R.id.listview_purchase_service);
        View withoutAssistant = null;
        View withAssistant = null;
        for (int i = 0; i < 2; i++) {
            View row = rowOf(orders, i);
            if ("康复训练".equals(((TextView) row.findViewById(R.id.textview_service_name)).getText().toString())) {
                withoutAssistant = row;
            } else {
                withAssistant = row;
            }
        }
        withoutAssistant.findViewById(R.id.button_appointment).performClick();
        // An order without an assistant gets an alert with `no_medical_assistant_configuration`
        // instead of a booking screen.
        assertEquals(services.getString(R.string.no_medical_assistant_configuration),
                shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
        // No activity was started by the refused click.
        assertEquals(null, shadowOf(services).getNextStartedActivity());

        withAssistant.findViewById(R.id.button_appointment).performClick();
        MyServiceAppointmentActivity book = Robolectric.buildActivity(MyServiceAppointmentActivity.class, nextStarted(services)).setup().get();
        StringBuilder remark = new StringBuilder();
        // 101 characters, one over the 100 that the expected toast names.
        for (int i = 0; i < 101; i++) {
            remark.append('字');
        }
        ((EditText) book.findViewById(R.id.et_comment)).setText(remark);
        book.findViewById(R.id.btn_submit).performClick();
        assertEquals("备注长度不能超过100", ShadowToast.getTextOfLatestToast());
        assertTrue(!book.isFinishing());
        // No booking for this user reached the server from either attempt.
        for (JSONObject b : server.records("booking")) {
            assertTrue(!user.getUserId().equals(b.getString("userId")));
        }
    }

    @Test
    public void userServicesListsComeBackWhenTheScreenIsRecreated() throws Exception {
        SCStaffModel staff = signIn("13922300001", "李护士");
        SCUserModel user = addUser(staff, "13822300001", "王大爷");
        order(user, "上门护理", 1, "0002");
        // One existing booking so the appointments list has a row to restore after recreation.
        JSONObject booking = new JSONObject(true);
        booking.put("userId", user.getUserId());
        booking.put("serviceName", "上门护理");
        booking.put("serviceUnit", 1);
        booking.put("bookingStatus", 1);
        server.addRecord("booking", booking);

        // The profile screen gets only the user id string as `userinfo`, unlike the services
        // screen, which gets the whole model.
        Intent toProfile = new Intent(RuntimeEnvironment.getApplication(), MyUserHealthProfileActivity.class).putExtra("userinfo", user.getUserId());
        MyUserHealthProfileActivity profile = Robolectric.buildActivity(MyUserHealthProfileActivity.class, toProfile).setup().get();
        // The title switching to the user's name shows the profile has loaded before the grid is
        // used.
        waitFor(() -> "王大爷".equals(((TextView) profile.findViewById(R.id.activity_title_layout_title_textview)).getText().toString()));
        ((GridView) profile.findViewById(R.id.gridview_healthprofile)).performItemClick(null, 9, 9);
        ActivityController<UserServiceActivity> services = Robolectric.buildActivity(UserServiceActivity.class, nextStarted(profile)).setup();
        // The appointments list loads first, as the screen starts.
        waitFor(() -> countOf((PullToRefreshListView) services.get().findViewById(R.id.ptrf_lv_myservice)) == 1);
        services.get().findViewById(R.id.user_service_purchase_button).performClick();

        // Recreating while the purchased-services request is still pending checks that its answer
        // is not lost with the old activity.
        services.recreate(); // while the purchased services are on their way
        // Both lists are read from `services.get()`, the new activity instance after `recreate`.
        waitFor(() -> countOf((PullToRefreshListView) services.get().findViewById(R.id.ptrf_lv_myservice)) == 1
                && countOf((PullToRefreshListView) services.get().findViewById(R.id.listview_purchase_service)) == 1);
    }

    private static WebView webOf(WebActivity screen) {
        return (WebView) screen.findViewById(R.id.webview_common);
    }

    /** The web view tells the screen that a page has finished loading: the screen hooks the page's button. */
    private static void finishLoading(WebActivity screen, String url, String button) {
        // Calls the `WebViewClient` the screen installed, since Robolectric's web view never loads
        // pages or calls back by itself.
        shadowOf(webOf(screen)).getWebViewClient().onPageFinished(webOf(screen), url);
        // The screen's page-finished hook is expected to load a URL naming the button it hooks,
        // e.g. `submitOK` or `closeOK`; the last URL is the failure message.
        assertTrue(shadowOf(webOf(screen)).getLastLoadedUrl(), shadowOf(webOf(screen)).getLastLoadedUrl().contains(button));
    }

    private static ServiceAppointmentProcessAcvitity.JavascriptInterface listener(WebActivity screen) {
        // The screen's JavaScript interface is looked up under the name `processlistener`, and the
        // page's results are passed to it directly.
        return (ServiceAppointmentProcessAcvitity.JavascriptInterface) shadowOf(webOf(screen)).getJavascriptInterface("processlistener");
    }

    /** A page fetched, or its form posted (to the page's own address, as the web view does). */
    private static String http(String url, String form) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // A null form makes this a plain GET; writing a body makes `HttpURLConnection` send a
        // POST.
        if (form != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            // The form must already be URL-encoded; it is sent as UTF-8 bytes.
            connection.getOutputStream().write(form.getBytes("UTF-8"));
        }
        try (InputStream in = connection.getInputStream()) {
            // The `\A` delimiter makes the scanner return the whole body as one token; an empty
            // body would throw instead of returning an empty string.
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }

    /** The page's form submitted: what the answer leaves in the field the screen's hook reads. */
    private static String submit(String url, String form, String field) throws Exception {
        // Finds the element whose `id` is the field name and captures its `value` attribute, which
        // must directly follow the id in the answer's markup.
        Matcher value = Pattern.compile("id=\"" + field + "\" value=\"([^\"]*)\"").matcher(http(url, form));
        // The field must be present in the answer, or the test fails here.
        assertTrue(value.find());
        return value.group(1);
    }

    private static ServiceAppointmentProcessAcvitity processFirstTask(MainActivity main, PullToRefreshListView waiting) throws Exception {
        // Clicks the process button of the first waiting row; this test has only one waiting row
        // at a time.
        rowOf(waiting, 0).findViewById(R.id.task_process_button).performClick();
        // The started intent is built into the appointment-process screen that a booking task
        // opens.
        return Robolectric.buildActivity(ServiceAppointmentProcessAcvitity.class, nextStarted(main)).setup().get();
    }

    @Test
    public void bookingTaskIsProcessedAndClosedThroughItsPages() throws Exception {
        SCStaffModel staff = signIn("13922310001", "李护士");
        SCUserModel user = addUser(staff, "13822310001", "王大爷");
        String orderServiceId = order(user, "上门护理", 1, "0002").getString("orderServiceId");
        // The booking is made by posting a time to the appointment page, as the user's page would,
        // so the server creates the booking and its task.
        http(SCNetUrl.getInstance().getSCURL_APPOINTMENT_TIME(staff.getPersonID(), "31", orderServiceId, user.getUserId()),
                "bookingTime=2026-12-01+09%3A30%3A00"); // the user's booking, made on the booking page
        // The only booking on the server is the one just made.
        String bookingId = server.records("booking").get(0).getString("bookingId");

        MainActivity main = openMain();
        ((RadioButton) main.findViewById(R.id.main_service_tab_radiobtn)).performClick();
        // The list view is found through the activity once the tab's fragment has created it.
        waitFor(() -> main.findViewById(R.id.activity_tasks_waitconfirm_listview) != null);
        PullToRefreshListView waiting = (PullToRefreshListView) main.findViewById(R.id.activity_tasks_waitconfirm_listview);
        waitFor(() -> countOf(waiting) == 1);

        // 处理: the booking's page confirms it
        ServiceAppointmentProcessAcvitity deal = processFirstTask(main, waiting);
        String dealUrl = shadowOf(webOf(deal)).getLastLoadedUrl();
        // Processing a booking task opens the deal page for that booking id.
        assertTrue(dealUrl, dealUrl.endsWith("/page/dealServicePhone.do?bookingId=" + bookingId));
        finishLoading(deal, dealUrl, "submitOK");
        // The deal page's form is posted empty; its `syb_status` answer goes to `onSubmit`.
        listener(deal).onSubmit(submit(dealUrl, "", "syb_status"));
        assertTrue(deal.isFinishing());
        assertEquals("预约处理成功", ShadowToast.getTextOfLatestToast());
        // Confirming the booking is expected to store `bookingStatus` 2.
        assertEquals(2, stored("booking", "bookingId", bookingId).getIntValue("bookingStatus"));

        // 处理 again: the page's link opens the closing page, which closes the booking
        ServiceAppointmentProcessAcvitity close = processFirstTask(main, waiting);
        // The deal page fetched again is expected to link to the closing page through its first
        // `href`.
        Matcher link = Pattern.compile("href=\"([^\"]*)\"").matcher(http(dealUrl, null));
        assertTrue(link.find());
        // The link may be relative, so it is resolved against the deal page's URL.
        String closeUrl = new URL(new URL(dealUrl), link.group(1)).toString();
        // Following the link goes through the screen's `shouldOverrideUrlLoading`, as a tap in the
        // web view would.
        shadowOf(webOf(close)).getWebViewClient().shouldOverrideUrlLoading(webOf(close), closeUrl);
        finishLoading(close, closeUrl, "closeOK");
        // The closing page's form is posted empty and its `close_status` answer goes to `onClose`.
        listener(close).onClose(submit(closeUrl, "", "close_status"));
        assertTrue(close.isFinishing());
        assertEquals("关闭预约成功", ShadowToast.getTextOfLatestToast());
        // Closing the booking is expected to store `bookingStatus` 4.
        assertEquals(4, stored("booking", "bookingId", bookingId).getIntValue("bookingStatus"));
    }

    private static JSONObject booking(SCStaffModel staff, SCUserModel user, String service, int status) {
        // Booking record made directly on the server for the signed-in staff member; only the
        // status changes between calls.
        JSONObject b = new JSONObject(true);
        b.put("userId", user.getUserId());
        b.put("userName", user.getName());
        b.put("personid", staff.getPersonID());
        b.put("serviceName", service);
        b.put("serviceUnit", "1");
        // A fixed order id is enough here because these bookings are never matched against an
        // order.
        b.put("orderServiceId", "9001");
        b.put("bookingTime", "2026-12-01 09:30:00");
        b.put("bookingStatus", status);
        return server.addRecord("booking", b);
    }

    @Test
    public void userCentreServiceAdminCompletesAReservationAndShowsHistory() throws Exception {
        SCStaffModel staff = signIn("13922260001", "李护士");
        SCUserModel user = addUser(staff, "13822260001", "王大爷");
        // The test expects status 2 in the pending list and status 3 only in the history.
        String pendingId = booking(staff, user, "上门护理", 2).getString("bookingId");
        booking(staff, user, "健康讲座", 3);

        MainActivity main = openMain();
        ((RadioButton) main.findViewById(R.id.main_usercenter_tab_radiobtn)).performClick();
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag(UserCenterFragment.class.getName()) != null
                && main.findViewById(R.id.btn_usecenter_service_admin_info) != null);
        // Earlier started intents are dropped so that `nextStarted` returns the admin screen's
        // intent.
        shadowOf(main).clearNextStartedActivities();
        main.findViewById(R.id.btn_usecenter_service_admin_info).performClick();
        Intent toAdmin = nextStarted(main);
        assertEquals(ServiceAdminActivity.class.getName(), toAdmin.getComponent().getClassName());

        ServiceAdminActivity admin = Robolectric.buildActivity(ServiceAdminActivity.class, toAdmin).setup().get();
        waitFor(() -> admin.findViewById(R.id.reservation_service_listview) != null
                && countOf((PullToRefreshListView) admin.findViewById(R.id.reservation_service_listview)) == 1);
        PullToRefreshListView pending = (PullToRefreshListView) admin.findViewById(R.id.reservation_service_listview);
        View row = rowOf(pending, 0);
        assertEquals("上门护理", ((TextView) row.findViewById(R.id.reservation_service_service_name_tv)).getText().toString());
        assertEquals("王大爷", ((TextView) row.findViewById(R.id.reservation_service_user_name_tv)).getText().toString());
        // Finishing a service asks for confirmation; the positive button sends it.
        row.findViewById(R.id.reservation_service_finish_btn).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "完成服务".equals(ShadowToast.getTextOfLatestToast()));
        // Completing the service is expected to store `bookingStatus` 3.
        assertEquals(3, stored("booking", "bookingId", pendingId).getIntValue("bookingStatus"));
        waitFor(() -> countOf(pending) == 0);
        // With nothing pending, the empty view is shown.
        assertEquals(View.VISIBLE, admin.findViewById(R.id.activity_service_empty_view).getVisibility());

        admin.findViewById(R.id.service_admin_historical_button).performClick();
        waitFor(() -> admin.findViewById(R.id.historical_service_listview) != null
                && countOf((PullToRefreshListView) admin.findViewById(R.id.historical_service_listview)) == 2);

        // the service time query opens the staff's service time page
        main.findViewById(R.id.btn_usecenter_service_time_info).performClick();
        Intent toTime = nextStarted(main);
        assertEquals(ServiceTimeQueryActivity.class.getName(), toTime.getComponent().getClassName());
        ServiceTimeQueryActivity time = Robolectric.buildActivity(ServiceTimeQueryActivity.class, toTime).setup().get();
        String url = shadowOf((android.webkit.WebView) time.findViewById(R.id.webview_common)).getLastLoadedUrl();
        // The service-time page URL is the server's base URL plus the page path and the staff
        // member's person id.
        assertEquals(server.getBaseUrl() + "/services/RestServices/yundihealth/page/serviceTime?personId=" + staff.getPersonID(), url);
        // The page is fetched over HTTP here because the web view under Robolectric does not load
        // it.
        try (InputStream in = new URL(url).openStream()) {
            String page = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
            // Both bookings are listed with the time, user name and service name in table cells.
            assertTrue(page, page.contains("<td>2026-12-01 09:30:00</td><td>王大爷</td><td>上门护理</td>"));
            assertTrue(page, page.contains("<td>2026-12-01 09:30:00</td><td>王大爷</td><td>健康讲座</td>"));
        }
    }

    /** A finger scrolls the list to its end, drags it on up and lets go. */
    private static void pullUp(PullToRefreshListView list) {
        // Selecting the last item scrolls the inner list to its end, which is where a pull up is
        // allowed to start.
        list.getRefreshableView().setSelection(countOf(list) - 1);
        // Idling a second lets the selection be laid out before the touch events are sent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // laid out on a next frame
        // The drag starts 20 pixels above the list's bottom; e.g. a height of 800 gives 780.
        int bottom = list.getHeight() - 20;
        // Two small moves start the drag, and a long move to y 20 carries it well past the pull
        // distance before the finger lifts.
        int[][] moves = {{MotionEvent.ACTION_DOWN, bottom}, {MotionEvent.ACTION_MOVE, bottom - 20},
                {MotionEvent.ACTION_MOVE, bottom - 30}, {MotionEvent.ACTION_MOVE, 20}, {MotionEvent.ACTION_UP, 20}};
        long time = SystemClock.uptimeMillis();
        for (int[] move : moves) {
            // Every event shares one timestamp and x of 100; only the action and y change.
            list.dispatchTouchEvent(MotionEvent.obtain(time, time, move[0], 100, move[1], 0));
        }
    }

    @Test
    public void messageCentreShowsTheStaffsMessagesPagedAndOpensOne() throws Exception {
        SCStaffModel staff = signIn("13922270001", "李护士");
        // The other staff member's model only needs a person id, for the message that must not be
        // shown.
        SCStaffModel otherStaff = new SCStaffModel();
        otherStaff.setPersonID(server.addStaff("13922270002", "abc123", "赵医生", "0002").getString("personID"));
        for (int i = 1; i <= 12; i++) {
            JSONObject m = new JSONObject(true);
            m.put("personid", staff.getPersonID());
            m.put("type", "1");
            m.put("title", "随访提醒" + i);
            m.put("messageContent", "请随访第" + i + "位用户");
            m.put("url", server.getBaseUrl() + "/services/RestServices/yundihealth/page/clause");
            // The day is padded to two digits, so message 3 gets day "03" and later messages have
            // later times.
            m.put("createTime", String.format("2026-11-%02d 08:00:00", i));
            server.addRecord("messageCenter", m);
        }
        JSONObject foreign = new JSONObject(true);
        foreign.put("personid", otherStaff.getPersonID());
        foreign.put("type", "1");
        foreign.put("title", "别人的消息");
        foreign.put("createTime", "2026-11-30 08:00:00");
        // A message for another staff member is stored with a later time than all twelve, so it
        // would top the list if the list were not filtered by staff.
        server.addRecord("messageCenter", foreign);

        MessageCenterAcvitity centre = Robolectric.buildActivity(MessageCenterAcvitity.class).setup().get();
        // the three lists load as the screen starts (a tab click would load its first page again)
        PullToRefreshListView reminders = (PullToRefreshListView) centre.findViewById(R.id.msg_event_reminder_listview);
        // The first page holds 10 messages, newest first.
        waitFor(() -> countOf(reminders) == 10);
        assertEquals("随访提醒12", ((SCMessageModel) adapterOf(reminders).getItem(0)).getTitle());
        // With unread messages listed, the alert view is shown.
        assertEquals(View.VISIBLE, centre.findViewById(R.id.msg_alert_view).getVisibility());

        pullUp(reminders);
        // The pull up loads the remaining two, and the oldest ends up last.
        waitFor(() -> countOf(reminders) == 12);
        assertEquals("随访提醒1", ((SCMessageModel) adapterOf(reminders).getItem(11)).getTitle());

        ListView list = reminders.getRefreshableView();
        // Position 1 is the first message because the pull-to-refresh header takes position 0 in
        // the inner list.
        list.performItemClick(rowOf(reminders, 0), 1, 0);
        Intent toPage = nextStarted(centre);
        assertEquals(WebActivity.class.getName(), toPage.getComponent().getClassName());
        // Opening a message starts `WebActivity` with the message's `url` as `website_url`.
        assertEquals(server.getBaseUrl() + "/services/RestServices/yundihealth/page/clause", toPage.getStringExtra("website_url"));
    }

    @Test
    public void tasksTabPullUpShowsTheNextPageOfWaitingTasks() throws Exception {
        SCStaffModel staff = signIn("13922330001", "李护士");
        SCUserModel user = addUser(staff, "13822330001", "王大爷");
        for (int i = 1; i <= 12; i++) {
            // Twelve waiting tasks, two more than the first page of 10.
            task(staff, user, "随访" + i, "1", "1");
        }

        MainActivity main = openMain();
        ((RadioButton) main.findViewById(R.id.main_service_tab_radiobtn)).performClick();
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag(TaskFragment.class.getName()) != null
                && main.findViewById(R.id.activity_tasks_waitconfirm_listview) != null);
        TaskFragment tab = (TaskFragment) main.getSupportFragmentManager().findFragmentByTag(TaskFragment.class.getName());
        PullToRefreshListView waiting = (PullToRefreshListView) main.findViewById(R.id.activity_tasks_waitconfirm_listview);
        waitFor(() -> countOf(waiting) == 10);
        // The second page is asked for only once the repeated first-page answers are delivered, so
        // they cannot overwrite it.
        deliverAnswersOnTheirWay(); // the first page is asked for more than once when the tab opens

        // The fragment's pull-up handler is called directly rather than through touch events.
        tab.onPullUpToRefresh(waiting);
        waitFor(() -> countOf(waiting) == 12);
    }

    @Test
    public void assigningSearchPagesOnlyTheStaffFound() throws Exception {
        SCStaffModel staff = signIn("13922340001", "李护士");
        for (int i = 2; i <= 12; i++) {
            // Eleven more staff, "护士2" to "护士12", with phone numbers padded to two digits, e.g. i
            // = 2 gives a number ending "02".
            server.addStaff(String.format("139223400%02d", i), "abc123", "护士" + i, "0002");
        }
        // One staff member whose name matches the search term.
        server.addStaff("13922340099", "abc123", "欧阳医生", "0002");
        SCUserModel user = addUser(staff, "13822340001", "王大爷");
        JSONObject stored = task(staff, user, "随访分派", "4", "1");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TaskAssignDetailActivity.class);
        intent.putExtra("taskmodel", com.alibaba.fastjson.JSON.parseObject(stored.toJSONString(), SCTaskModel.class));
        TaskAssignDetailActivity assignScreen = Robolectric.buildActivity(TaskAssignDetailActivity.class, intent).setup().get();
        PullToRefreshListView staffList = (PullToRefreshListView) assignScreen.findViewById(R.id.task_assign_ce);
        // With at least thirteen staff, the first page shows 10.
        waitFor(() -> countOf(staffList) == 10);

        EditText search = (EditText) assignScreen.findViewById(R.id.task_staff_search_edittext);
        search.setText("欧阳");
        // The search runs on the keyboard's search action, not on each typed character.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The search narrows the list to the one matching staff member.
        waitFor(() -> countOf(staffList) == 1);
        assignScreen.onPullUpToRefresh(staffList);
        // Pulling up after a search pages within the search results; there are no more, so the
        // `myuser_search_no` toast is shown.
        waitFor(() -> assignScreen.getString(R.string.myuser_search_no).equals(ShadowToast.getTextOfLatestToast()));
        // The list keeps only the found staff member; the unfiltered staff are not appended.
        assertEquals(1, countOf(staffList));
        assertEquals("欧阳医生", ((TextView) rowOf(staffList, 0).findViewById(R.id.task_staff_info_name_tv)).getText().toString());
    }
}
