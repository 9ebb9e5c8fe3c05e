/*
 * Drives the app's launch against the server held by ServerTestBase. A staff record is seeded
 * first. The welcome screen's started intent is followed to the login screen, where a wrong
 * password must bring the code-106 toast and leave the app logged out. The right password must
 * then start the main screen with the staff's name stored, and that screen must attach its
 * first-tab fragment. Each screen is built from the intent the previous one started, so the order
 * of the steps carries the navigation.
 */
package com.valredor.yundihealth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;

import com.valredor.ServerTestBase;
import com.valredor.yundihealth.activity.LoginActivity;
import com.valredor.yundihealth.activity.MainActivity;
import com.valredor.yundihealth.activity.WelcomeActivity;
import com.valredor.yundihealth.activity.myuser.MyUserFragment;
import com.valredor.yundihealth.activity.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The app's start, as the README runs it: the launcher shows the login screen, a staff made
 * on the server logs in through it, and the main screen opens on its first tab.
 */
@RunWith(RobolectricTestRunner.class)
public class StartAppTest extends ServerTestBase {

    @Test
    public void launcherShowsLoginAndStaffLogsInToTheMainScreen() throws Exception {
        // The second login attempt types this password; the first attempt types a different one,
        // so it must be refused.
        server.addStaff("13911110000", "abc123", "李护士", "0002");

        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Intent toLogin = nextStarted(welcome);
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());
        System.out.println("start: " + welcome.getClass().getSimpleName() + " -> LoginActivity");

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
        ((EditText) login.findViewById(R.id.fragment_usercenter_login_phone_clearedittext)).setText("13911110000");
        ((EditText) login.findViewById(R.id.fragment_usercenter_login_password_clearedittext)).setText("wrong1");
        Button submit = (Button) login.findViewById(R.id.fragment_usercenter_login_submit_button);
        submit.performClick();
        // The login answer arrives asynchronously, so the test polls until the toast matches the
        // response-code-106 string instead of asserting right after the click.
        waitFor(() -> login.getString(R.string.response_code_106).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!Utils.isLogin(login));

        ((EditText) login.findViewById(R.id.fragment_usercenter_login_password_clearedittext)).setText("abc123");
        submit.performClick();
        // A successful login is judged by the intent it starts and by the staff info it stores,
        // not by the login screen's own views.
        Intent toMain = nextStarted(login);
        assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());
        assertEquals("李护士", Utils.getStaffInfo(login).getPersonName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, toMain).setup().get();
        // The fragment is looked up by a tag equal to its class name and may attach after setup
        // returns, so the test waits for it.
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag(MyUserFragment.class.getName()) != null);
        System.out.println("start: logged in as " + Utils.getStaffInfo(main).getPersonName() + ", main screen on "
                + MyUserFragment.class.getSimpleName());
    }
}
