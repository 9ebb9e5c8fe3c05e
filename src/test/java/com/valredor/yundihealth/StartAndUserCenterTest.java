/*
 * Drives the app's real activities and fragments under Robolectric through start-up, registration,
 * password reset, the main tabs, the user centre, logout and two widgets, checking both the
 * screens and the server records they change. Each flow opens a screen, reads the intent it starts
 * with nextStarted, builds the next activity from that intent, and hands results back with
 * receiveResult, the way the system would. The small static helpers wrap view lookups, toast waits
 * and server record scans so each test reads as user steps. Every test uses its own mobile number,
 * so records the tests leave in the shared server's "staffs" collection never match another test's
 * lookups.
 */
package com.valredor.yundihealth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.easemob.chat.EMChatManager;
import com.valredor.ServerTestBase;
import com.valredor.sdk.model.SCStaffModel;
import com.valredor.yundihealth.activity.LoginActivity;
import com.valredor.yundihealth.activity.MainActivity;
import com.valredor.yundihealth.activity.group.GroupFragment;
import com.valredor.yundihealth.activity.myuser.AddMyUserActivity;
import com.valredor.yundihealth.activity.myuser.MyUserFragment;
import com.valredor.yundihealth.activity.tasks.TaskFragment;
import com.valredor.yundihealth.activity.tips.TipsFragment;
import com.valredor.yundihealth.activity.usercenter.ForgetPasswordActivity;
import com.valredor.yundihealth.activity.usercenter.RegisterActivity;
import com.valredor.yundihealth.activity.usercenter.UserCenterClauseInfo;
import com.valredor.yundihealth.activity.usercenter.UserCenterFeedBackActivity;
import com.valredor.yundihealth.activity.usercenter.UserCenterFragment;
import com.valredor.yundihealth.activity.usercenter.UserCenterInformationActivity;
import com.valredor.yundihealth.activity.usercenter.UserCenterInformationModifyActivity;
import com.valredor.yundihealth.activity.utils.AgeNumberPickerDialog;
import com.valredor.yundihealth.activity.utils.DatePickerDialog;
import com.valredor.yundihealth.activity.utils.Utils;
import com.valredor.yundihealth.activity.widget.ClearEditText;
import com.valredor.yundihealth.activity.widget.TimeButton;
import com.valredor.yundihealth.model.AddMyUserInformationModel;
import com.valredor.yundihealth.model.UserInformationModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Calendar;
import java.util.List;

/**
 * Register, reset a forgotten password, the main screen's tabs and task badge,
 * the user centre (own information, feedback, update check, logout), through the real screens
 * against the health server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class StartAndUserCenterTest extends ServerTestBase {

    /**
     * Casts to TextView, so it also reads EditText and ClearEditText fields; a view of another
     * type throws ClassCastException.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Replaces the whole field content, which also fires any text watchers the screen has
     * attached, as typing would.
     */
    private static void type(Activity activity, int id, String value) {
        ((EditText) activity.findViewById(id)).setText(value);
    }

    private static void click(Activity activity, int id) {
        // performClick runs the view's click listener at once on the calling thread; an id absent
        // from the layout gives a NullPointerException here.
        activity.findViewById(id).performClick();
    }

    /**
     * Resolves the string resource first, so the wait compares against the text the app itself
     * would show in the current configuration.
     */
    private static void toast(Activity activity, int stringId) throws Exception {
        String expected = activity.getString(stringId);
        // Before any toast the latest text is null, and expected.equals(null) is false, so the
        // wait only ends once the matching toast has appeared.
        waitFor(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Linear scan of the server's "staffs" records; the first record whose mobile matches is
     * returned.
     */
    private static JSONObject staffOnServer(String mobile) {
        for (JSONObject staff : server.records("staffs")) {
            if (mobile.equals(staff.getString("mobile"))) {
                return staff;
            }
        }
        // Null means no account exists for the number, which the tests check with
        // assertEquals(null, ...) after a refused registration.
        return null;
    }

    /** The login screen, as the launcher opens it when logged out. */
    private static LoginActivity loginScreen() {
        // setup() takes the activity through create, start and resume, so its views are laid out
        // and clickable.
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /** Logs in through the login screen's fields and answers the main screen it opens. */
    private static Intent logIn(LoginActivity login, String password) throws Exception {
        // Only the password is typed: callers reach this after the phone field was filled from a
        // returned result.
        type(login, R.id.fragment_usercenter_login_password_clearedittext, password);
        click(login, R.id.fragment_usercenter_login_submit_button);
        // The login is asynchronous, so the main screen's intent is taken from whatever the login
        // screen starts next, and its target class is checked.
        Intent toMain = nextStarted(login);
        assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());
        return toMain;
    }

    private static MainActivity mainScreen() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        // Opens the main screen as a finished login would, with the boolean extra "is_login" set
        // to true.
        intent.putExtra("is_login", true);
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    private static Fragment shownFragment(MainActivity main, Class<?> type) {
        // Fragments are looked up by a tag equal to their class name.
        Fragment fragment = main.getSupportFragmentManager().findFragmentByTag(type.getName());
        // Counts a fragment as shown only when it is added and not hidden, so a tab that was
        // created once and later hidden yields null.
        return fragment != null && fragment.isAdded() && !fragment.isHidden() ? fragment : null;
    }

    @Test
    public void registerWithVerifyCode() throws Exception {
        String mobile = "13922220001";
        LoginActivity login = loginScreen();
        // The register link on the login screen must start RegisterActivity; the intent is kept so
        // its result can be delivered back later.
        click(login, R.id.fragment_usercenter_login_register_textview);
        Intent toRegister = nextStarted(login);
        assertEquals(RegisterActivity.class.getName(), toRegister.getComponent().getClassName());
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, toRegister).setup().get();

        // the clause screen opens from its link and shows the server's clause page
        click(register, R.id.usercenter_register_account_license_textview);
        Intent toClause = nextStarted(register);
        assertEquals(UserCenterClauseInfo.class.getName(), toClause.getComponent().getClassName());
        UserCenterClauseInfo clause = Robolectric.buildActivity(UserCenterClauseInfo.class, toClause).setup().get();
        // The web view is never loaded over the network here; the shadow records the last URL
        // passed to it, which must lie under the server's base URL and end in the clause page
        // path.
        String clauseUrl = shadowOf((WebView) clause.findViewById(R.id.service_info_webview)).getLastLoadedUrl();
        assertTrue(clauseUrl, clauseUrl.startsWith(server.getBaseUrl()) && clauseUrl.endsWith("page/clause"));

        // a number that is no mobile number gets no code
        type(register, R.id.usercenter_register_phone_edittext, "2392222000");
        click(register, R.id.usercenter_register_get_verifycode_button);
        toast(register, R.string.error_code_301);

        // the code is sent and the button counts down, then is free again after a minute
        type(register, R.id.usercenter_register_phone_edittext, mobile);
        TimeButton codeButton = (TimeButton) register.findViewById(R.id.usercenter_register_get_verifycode_button);
        codeButton.performClick();
        // The countdown label appears on the click itself, before the server's reply toast, and
        // the button is disabled meanwhile.
        assertEquals("60秒后重新获取", codeButton.getText().toString());
        assertFalse(codeButton.isEnabled());
        toast(register, R.string.register_get_security_code_success);
        // Reads back the code the server issued for this number; the test types it in later as the
        // user would.
        String code = server.verifyCode(true, mobile);
        assertNotNull(code);
        // Advancing the main looper's clock by one second runs one tick, taking the label from 60
        // to 59.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("59秒后重新获取", codeButton.getText().toString());
        // Sixty more seconds, 61 in total, outlasts the 60-second countdown, so the button is
        // enabled again and its label no longer counts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertTrue(codeButton.isEnabled());
        assertFalse(codeButton.getText().toString().contains("秒后重新获取"));

        // a password shorter than 6 is refused
        type(register, R.id.usercenter_register_verifycode_edittext, code);
        // "ab12" is 4 characters, under the 6-character minimum, so the submit is refused on the
        // device.
        type(register, R.id.usercenter_register_password_edittext, "ab12");
        click(register, R.id.usercenter_register_submit_button);
        toast(register, R.string.register_password_check);
        // The refused submit must not create the account on the server.
        assertEquals(null, staffOnServer(mobile));

        type(register, R.id.usercenter_register_password_edittext, "reg12345");
        click(register, R.id.usercenter_register_submit_button);
        // Registration completes asynchronously; the screen finishing with RESULT_OK marks
        // success.
        waitFor(register::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(register).getResultCode());
        assertNotNull(staffOnServer(mobile));

        // back on the login screen with the new account filled in, the login goes through
        shadowOf(login).receiveResult(toRegister, Activity.RESULT_OK, shadowOf(register).getResultIntent());
        assertEquals(mobile, text(login, R.id.fragment_usercenter_login_phone_clearedittext));
        logIn(login, "reg12345");
        // After login the stored staff info carries the registered mobile.
        assertEquals(mobile, Utils.getStaffInfo(login).getMobile());
    }

    @Test
    public void resetForgottenPassword() throws Exception {
        String mobile = "13922220002";
        // Seeds an existing account whose password "old123" the reset must replace.
        server.addStaff(mobile, "old123", "赵护士", "0002");
        LoginActivity login = loginScreen();
        click(login, R.id.fragment_usercenter_login_forget_password_textview);
        Intent toForget = nextStarted(login);
        assertEquals(ForgetPasswordActivity.class.getName(), toForget.getComponent().getClassName());
        ForgetPasswordActivity forget = Robolectric.buildActivity(ForgetPasswordActivity.class, toForget).setup().get();

        type(forget, R.id.usercenter_forget_password_phone_edittext, mobile);
        click(forget, R.id.usercenter_forget_password_get_verifycode_button);
        toast(forget, R.string.register_get_security_code_success);
        type(forget, R.id.usercenter_forget_password_verifycode_edittext, server.verifyCode(true, mobile));
        type(forget, R.id.usercenter_forget_password_password_edittext, "new456");
        click(forget, R.id.usercenter_forget_password_submit_button);
        // Like registration, the reset finishes the screen with RESULT_OK once the server accepts
        // it.
        waitFor(forget::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(forget).getResultCode());

        shadowOf(login).receiveResult(toForget, Activity.RESULT_OK, shadowOf(forget).getResultIntent());
        assertEquals(mobile, text(login, R.id.fragment_usercenter_login_phone_clearedittext));
        type(login, R.id.fragment_usercenter_login_password_clearedittext, "old123");
        click(login, R.id.fragment_usercenter_login_submit_button);
        // The old password is now refused with response_code_106, and the new one then logs in.
        toast(login, R.string.response_code_106);
        logIn(login, "new456");
        assertEquals("赵护士", Utils.getStaffInfo(login).getPersonName());
    }

    @Test
    public void mainTabsSwitchFragmentsAndTaskBadgeComesFromServer() throws Exception {
        // The task's operatorId is set to the signed-in staff's person id so the server counts it
        // for this staff.
        SCStaffModel staff = signIn("13922220003", "钱医生");
        JSONObject task = new JSONObject();
        task.put("name", "随访");
        task.put("operatorId", staff.getPersonID());
        server.addRecord("taskInfo", task);

        MainActivity main = mainScreen();
        View taskTab = main.findViewById(R.id.main_service_tab_radiobtn);
        // The badge is a background drawable on the task tab; the wait ends only when that
        // background comes from tab_task_count_bg, after the task count has loaded.
        waitFor(() -> taskTab.getBackground() != null
                && shadowOf(taskTab.getBackground()).getCreatedFromResId() == R.drawable.tab_task_count_bg);

        // Five distinct tabs, then the first again, so returning to an already created fragment
        // must show it and hide the user centre.
        int[] tabs = {R.id.main_myuser_tab_radiobtn, R.id.main_service_tab_radiobtn, R.id.main_tips_tab_radiobtn,
                R.id.main_group_tab_radiobtn, R.id.main_usercenter_tab_radiobtn, R.id.main_myuser_tab_radiobtn};
        Class<?>[] fragments = {MyUserFragment.class, TaskFragment.class, TipsFragment.class, GroupFragment.class,
                UserCenterFragment.class, MyUserFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            click(main, tabs[i]);
            Class<?> shown = fragments[i];
            // The loop variable is copied into shown because the lambda needs an effectively final
            // value.
            waitFor(() -> shownFragment(main, shown) != null);
            // Exactly one fragment may be visible: every other class, compared by reference, must
            // be hidden or not added.
            for (Class<?> other : fragments) {
                if (other != shown) {
                    assertEquals(null, shownFragment(main, other));
                }
            }
        }
    }

    @Test
    public void userCentreShowsStaffAndEditsOwnInformation() throws Exception {
        String mobile = "13922220004";
        signIn(mobile, "孙护士");
        MainActivity main = mainScreen();
        click(main, R.id.main_usercenter_tab_radiobtn);
        waitFor(() -> shownFragment(main, UserCenterFragment.class) != null);
        // The fragment's root view is kept so its buttons and labels can be reached directly.
        View centre = shownFragment(main, UserCenterFragment.class).getView();
        assertEquals("孙护士", ((TextView) centre.findViewById(R.id.tv_name)).getText().toString());

        // update check: the stand-in never offers a newer version
        centre.findViewById(R.id.btn_usecenter_version_info).performClick();
        toast(main, R.string.check_update_latest_version);
        assertEquals(BanTingApplication.getInstance().getVersion(),
                ((TextView) centre.findViewById(R.id.tv_version)).getText().toString());

        centre.findViewById(R.id.rlly_user_info).performClick();
        Intent toInfo = nextStarted(main);
        assertEquals(UserCenterInformationActivity.class.getName(), toInfo.getComponent().getClassName());
        UserCenterInformationActivity info = Robolectric.buildActivity(UserCenterInformationActivity.class, toInfo).setup().get();
        ListView fields = (ListView) info.findViewById(R.id.fragment_usecenter_user_basic_info_listview);

        // the name, edited on its own screen, is saved on the server
        fields.performItemClick(null, 0, 0);
        Intent toModify = nextStarted(info);
        assertEquals(UserCenterInformationModifyActivity.class.getName(), toModify.getComponent().getClassName());
        UserCenterInformationModifyActivity modify = Robolectric.buildActivity(UserCenterInformationModifyActivity.class, toModify).setup().get();
        assertEquals("孙护士", text(modify, R.id.change_values_clearedittext));
        type(modify, R.id.change_values_clearedittext, "孙丽");
        // The title bar's menu button saves; success shows a toast, finishes the screen and
        // updates the server record.
        click(modify, R.id.activity_title_layout_btn_menu);
        toast(modify, R.string.usercenter_modify_success);
        waitFor(modify::isFinishing);
        assertEquals("孙丽", staffOnServer(mobile).getString("personName"));

        // the phone number is checked as a mainland mobile number before it goes to the server
        fields.performItemClick(null, 3, 3);
        UserCenterInformationModifyActivity phone = Robolectric.buildActivity(UserCenterInformationModifyActivity.class, nextStarted(info)).setup().get();
        type(phone, R.id.change_values_clearedittext, "12922220004");
        click(phone, R.id.activity_title_layout_btn_menu);
        toast(phone, R.string.invalid_china_mobile_number);
        assertEquals(mobile, staffOnServer(mobile).getString("mobile"));

        // the birthday comes from the date picker, which offers no day after today
        fields.performItemClick(null, 2, 2);
        DatePickerDialog birth = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar nextYear = Calendar.getInstance();
        nextYear.add(Calendar.YEAR, 1);
        // Asks for 1 January of next year; the picker caps the date at today, so the year it
        // reports is still the current one.
        birth.getDatePicker().updateDate(nextYear.get(Calendar.YEAR), 0, 1);
        assertEquals(Calendar.getInstance().get(Calendar.YEAR), birth.getDatePicker().getYear());
        // DatePicker months count from 0, so (1985, 4, 6) is 6 May, stored as "1985-05-06".
        birth.getDatePicker().updateDate(1985, 4, 6);
        birth.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "1985-05-06".equals(staffOnServer(mobile).getString("birthday")));
        // The list row shows the same date in its own "yyyy年MM月dd日" form, waited for because it
        // updates after the server reply.
        waitFor(() -> "1985年05月06日".equals(((UserInformationModel)
                fields.getAdapter().getItem(2)).getValue()));

        // the avatar: picked from the gallery, cropped, uploaded
        info.findViewById(R.id.fragment_usecenter_user_avatar_circleimageview).performClick();
        // The avatar dialog's select-image option starts a gallery pick, answered with a media
        // content URI.
        ShadowDialog.getLatestDialog().findViewById(R.id.change_by_select_image).performClick();
        Intent pick = nextStarted(info);
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/1")));
        // The picked image leads to a crop request with the CROP action.
        Intent crop = nextStarted(info);
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The crop result carries a 32×32 bitmap in the "data" extra; the upload is done once the
        // server record has an avatar.
        Intent cropped = new Intent().putExtra("data", Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888));
        shadowOf(info).receiveResult(crop, Activity.RESULT_OK, cropped);
        waitFor(() -> staffOnServer(mobile).getString("avatar") != null);
    }

    /** Name and address changed on their own screen, then sex and birthday in dialogs: all four stay. */
    @Test
    public void ownNameAddressSexAndBirthdayChangedOneAfterAnotherAllStay() throws Exception {
        String mobile = "13922220009";
        signIn(mobile, "郑护士");
        MainActivity main = mainScreen();
        click(main, R.id.main_usercenter_tab_radiobtn);
        waitFor(() -> shownFragment(main, UserCenterFragment.class) != null);
        shownFragment(main, UserCenterFragment.class).getView().findViewById(R.id.rlly_user_info).performClick();
        // The controller is kept, not just the activity, so the information screen can be paused
        // and resumed around each modify screen.
        ActivityController<UserCenterInformationActivity> info = Robolectric.buildActivity(UserCenterInformationActivity.class, nextStarted(main)).setup();
        ListView fields = (ListView) info.get().findViewById(R.id.fragment_usecenter_user_basic_info_listview);
        // Row 0 is the name and row 5 the home address, each changed on its own screen.
        modifyOnItsScreen(info, fields, 0, "郑丽");
        modifyOnItsScreen(info, fields, 5, "人民路8号");

        fields.performItemClick(null, 1, 1);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1); // 男
        // Picking the second sex option stores "1" on the server.
        waitFor(() -> "1".equals(staffOnServer(mobile).getString("sex")));
        fields.performItemClick(null, 2, 2);
        DatePickerDialog birth = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Month 0 is January, so this is 2 January 1980, stored as "1980-01-02".
        birth.getDatePicker().updateDate(1980, 0, 2);
        birth.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "1980-01-02".equals(staffOnServer(mobile).getString("birthday")));
        // The later sex and birthday saves must not overwrite the name and address saved before
        // them.
        assertEquals("郑丽", staffOnServer(mobile).getString("personName"));
        assertEquals("人民路8号", staffOnServer(mobile).getString("homeAddress"));
        assertEquals("1", staffOnServer(mobile).getString("sex"));
    }

    /** A row of the own information screen changed on the modify screen, then back to the information screen. */
    private static void modifyOnItsScreen(ActivityController<UserCenterInformationActivity> info, ListView fields, int row, String value) throws Exception {
        fields.performItemClick(null, row, row);
        // Pausing the information screen while the modify screen is open, and resuming it only
        // after that one finishes, gives the lifecycle order of a real return, so any work it does
        // on resume runs between edits.
        info.pause();
        UserCenterInformationModifyActivity modify = Robolectric.buildActivity(UserCenterInformationModifyActivity.class, nextStarted(info.get())).setup().get();
        type(modify, R.id.change_values_clearedittext, value);
        click(modify, R.id.activity_title_layout_btn_menu);
        waitFor(modify::isFinishing);
        info.resume();
    }

    @Test
    public void feedbackIsSentAndAnEmptyOneRefused() throws Exception {
        SCStaffModel staff = signIn("13922220005", "李医生");
        MainActivity main = mainScreen();
        click(main, R.id.main_usercenter_tab_radiobtn);
        waitFor(() -> shownFragment(main, UserCenterFragment.class) != null);
        shownFragment(main, UserCenterFragment.class).getView().findViewById(R.id.btn_usecenter_feedback_info).performClick();
        Intent toFeedback = nextStarted(main);
        assertEquals(UserCenterFeedBackActivity.class.getName(), toFeedback.getComponent().getClassName());
        UserCenterFeedBackActivity feedback = Robolectric.buildActivity(UserCenterFeedBackActivity.class, toFeedback).setup().get();

        // Counts existing feedback records so the refused submit can be shown to add none.
        int before = server.records("feedback").size();
        // Spaces only: the screen treats this as empty and shows the feedback-is-null toast.
        type(feedback, R.id.et_feedback, "   ");
        click(feedback, R.id.activity_title_layout_btn_menu);
        toast(feedback, R.string.feedback_submit_failed_feedback_is_null);
        assertEquals(before, server.records("feedback").size());

        type(feedback, R.id.et_feedback, "任务列表希望能按时间排序");
        click(feedback, R.id.activity_title_layout_btn_menu);
        waitFor(feedback::isFinishing);
        List<JSONObject> sent = server.records("feedback");
        // The newest record is the last in the list; it must hold the text and the sender's person
        // id as userId.
        JSONObject last = sent.get(sent.size() - 1);
        assertEquals("任务列表希望能按时间排序", last.getString("message"));
        assertEquals(staff.getPersonID(), last.getString("userId"));
    }

    @Test
    public void logoutClearsLoginChatAndPushAndReturnsToLogin() throws Exception {
        String mobile = "13922220006";
        signIn(mobile, "周护士");
        MainActivity main = mainScreen();
        // Waits until the chat client has logged in with a non-empty current user, so logout has a
        // session to end.
        waitFor(() -> EMChatManager.getInstance().getCurrentUser().length() > 0);
        click(main, R.id.main_usercenter_tab_radiobtn);
        waitFor(() -> shownFragment(main, UserCenterFragment.class) != null);
        // Clears earlier log lines so only those written during logout are inspected below.
        ShadowLog.clear();

        shownFragment(main, UserCenterFragment.class).getView().findViewById(R.id.btn_login_out).performClick();
        Intent toLogin = nextStarted(main);
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());
        // The login intent carries the mobile in the "info" extra so the login screen can show it
        // again.
        assertEquals(mobile, toLogin.getExtras().getString("info"));
        assertFalse(Utils.isLogin(main));
        assertEquals("", EMChatManager.getInstance().getCurrentUser());
        List<ShadowLog.LogItem> push = ShadowLog.getLogsForTag("JPushInterface");
        // The last JPushInterface log line shows the push alias set to an empty value.
        assertEquals("alias: ", push.get(push.size() - 1).msg);

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
        // The new login screen fills its phone field from that extra.
        assertEquals(mobile, text(login, R.id.fragment_usercenter_login_phone_clearedittext));
    }

    /** The login screen's ClearEditText shows its clear icon while focused with text; a tap on the icon empties it. */
    @Test
    public void clearEditTextClearsOnItsIcon() throws Exception {
        LoginActivity login = loginScreen();
        ClearEditText phone = (ClearEditText) login.findViewById(R.id.fragment_usercenter_login_phone_clearedittext);
        phone.requestFocus();
        phone.setText("13922220007");
        shadowOf(Looper.getMainLooper()).idle();
        // Index 2 of the compound drawables is the right-hand one, where the clear icon appears
        // for a focused field with text.
        assertNotNull(phone.getCompoundDrawables()[2]);

        // A tap at x = 1, on the left, is not on the icon and leaves the text unchanged.
        phone.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, phone.getHeight() / 2f, 0));
        assertEquals("13922220007", phone.getText().toString());
        // One pixel left of the right padding lies on the icon, which is drawn just inside that
        // padding; with width 300 and padding 10 this is x = 289.
        float onIcon = phone.getWidth() - phone.getPaddingRight() - 1;
        phone.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, onIcon, phone.getHeight() / 2f, 0));
        assertEquals("", phone.getText().toString());
        // Once the field is empty, the icon is removed as well.
        assertEquals(null, phone.getCompoundDrawables()[2]);
    }

    /** The age picker of the add-user screen starts at 30, keeps to 1-120, and sets age and birth (Utils.ageToBirth). */
    @Test
    public void agePickerKeepsItsRangeAndSetsAgeAndBirth() throws Exception {
        signIn("13922220008", "吴医生");
        AddMyUserActivity add = Robolectric.buildActivity(AddMyUserActivity.class).setup().get();
        ListView base = (ListView) add.findViewById(R.id.activity_myuser_add_myuser_info_basic_info_listview);
        // Row 10 of the add-user form is the age, which opens the number picker dialog.
        base.performItemClick(null, 10, 10);
        AgeNumberPickerDialog picker = (AgeNumberPickerDialog) ShadowDialog.getLatestDialog();
        assertEquals(30, picker.getNumber());
        // 200 is above the maximum and is clamped to 120; 0 is below the minimum and is clamped to
        // 1.
        picker.setNumber(200);
        assertEquals(120, picker.getNumber());
        picker.setNumber(0);
        assertEquals(1, picker.getNumber());

        picker.setNumber(40);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the main looper so updates the dialog posted reach the adapter rows.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("40岁", ((AddMyUserInformationModel) base.getAdapter().getItem(10)).getValue());
        // Row 11 gets 1 January of the current year minus the age, so age 40 gives a birth year 40
        // years back.
        int born = Calendar.getInstance().get(Calendar.YEAR) - 40;
        assertEquals(born + "年01月01日", ((AddMyUserInformationModel) base.getAdapter().getItem(11)).getValue());
    }
}
