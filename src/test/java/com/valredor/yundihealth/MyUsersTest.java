/*
 * Drives the my-users screens end to end under Robolectric. Each test signs a staff member in and
 * seeds users through the base class's server object. It then builds each activity from the intent
 * the previous screen started, acts on its views, and checks both what the screens show and the
 * records the server holds. A child screen is built on its own, so its result is handed back to
 * the parent with receiveResult. The helpers at the bottom read list rows, click rows, type into
 * adapter rows and find pickers inside dialogs. Most checks go through waitFor, because the
 * screens load their data asynchronously.
 */
package com.valredor.yundihealth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Adapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valredor.ServerTestBase;
import com.valredor.sdk.model.SCStaffModel;
import com.valredor.sdk.model.SCUserModel;
import com.valredor.yundihealth.activity.MainActivity;
import com.valredor.yundihealth.activity.myuser.AddMyUserFamilyHistoryActivity;
import com.valredor.yundihealth.activity.myuser.AddMyUserPersonalIllnessActivity;
import com.valredor.yundihealth.activity.myuser.AddUserInfoActivity;
import com.valredor.yundihealth.activity.myuser.EditUserInfoActivity;
import com.valredor.yundihealth.activity.myuser.ModifyMyUserTeleInfoActivity;
import com.valredor.yundihealth.activity.myuser.MyUserFragment;
import com.valredor.yundihealth.activity.myuser.NewAddMyUserActivity;
import com.valredor.yundihealth.activity.myuser.QueryMyUserInfomationActivity;
import com.valredor.yundihealth.activity.myuser.QueryUserInfoActivity;
import com.valredor.yundihealth.activity.myuser.SearchMyUserActivity;
import com.valredor.yundihealth.activity.myuser.healthprofile.MyUserHealthProfileActivity;
import com.valredor.yundihealth.activity.myuser.manage.ModifyLifeDrinkActivity;
import com.valredor.yundihealth.activity.adapter.MyUserInfoAdapter;
import com.valredor.yundihealth.activity.utils.DatePickerDialog;
import com.valredor.yundihealth.activity.widget.SCPopMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * The first tab, my users: list, search, add, view and edit a user, through the screens against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class MyUsersTest extends ServerTestBase {

    /**
     * Seeds 102 users for the signed-in staff and one user for a second staff member. This makes
     * the first page (100 rows) and the appended second page (2 rows) easy to tell apart, and lets
     * the test show that the other staff's user never appears.
     */
    @Test
    public void listsTheStaffsUsersRefreshesPagesAndOpensOne() throws Exception {
        SCStaffModel staff = signIn("13718081001", "赵护士");
        // The %04d padding gives phone numbers 13718070000 to 13718070101; for example, i=7 gives
        // 13718070007 and the name 会员7.
        for (int i = 0; i < 102; i++) {
            addUser(staff, String.format("1371807%04d", i), "会员" + i);
        }
        JSONObject other = server.addStaff("13718081009", "abc123", "钱医生", "0002");
        server.addUser("13718081999", "abc123", "别人的会员", other.getString("personID"));

        MainActivity main = mainScreen();
        MyUserFragment fragment = myUserFragment(main);
        PullToRefreshListView list = (PullToRefreshListView) fragment.getView().findViewById(R.id.search_list_layout_pull_to_refresh_listview);
        TextView number = (TextView) fragment.getView().findViewById(R.id.textView_header);
        // Both conditions are waited on together because the list shows only the first page of 100
        // while the header counts all 102 users.
        waitFor(() -> rows(list.getRefreshableView()).size() == 100 && number.getText().toString().startsWith("102"));
        assertEquals("会员0", rows(list.getRefreshableView()).get(0));

        // 上拉：第二页接在后面
        fragment.onPullUpToRefresh(list);
        // The second page is appended: 100 + 2 = 102 rows, with 会员101 from the last seeded user.
        waitFor(() -> rows(list.getRefreshableView()).size() == 102);
        List<String> names = rows(list.getRefreshableView());
        assertTrue(names.contains("会员101"));
        assertFalse(names.contains("别人的会员"));

        // 下拉：从第一页重新取，人数跟着服务器
        addUser(staff, "13718081998", "新会员");
        // After one more user is added, pulling down reloads from the first page. The row count
        // goes back to 100 while the header count rises to 103.
        fragment.onPullDownToRefresh(list);
        waitFor(() -> rows(list.getRefreshableView()).size() == 100 && number.getText().toString().startsWith("103"));

        // 点开一位：会员档案页，带着他的 userId
        assertEquals("会员0", rows(list.getRefreshableView()).get(0));
        // Position 1 reaches the first data row, the user with phone 13718070000, because the list
        // holds a header ahead of the rows that rows() reads through the wrapped adapter.
        list.getRefreshableView().performItemClick(null, 1, 1);
        Intent toProfile = nextStarted(main);
        assertEquals(MyUserHealthProfileActivity.class.getName(), toProfile.getComponent().getClassName());
        // The "userinfo" extra carries the userId string, which is compared with the server record
        // of the i=0 user.
        assertEquals(serverUser("phone", "13718070000").getString("userId"), toProfile.getStringExtra("userinfo"));
        MyUserHealthProfileActivity profile = Robolectric.buildActivity(MyUserHealthProfileActivity.class, toProfile).setup().get();
        TextView title = (TextView) profile.findViewById(R.id.activity_title_layout_title_textview);
        // The profile screen fetches the user by id and shows the name in its title once the load
        // returns.
        waitFor(() -> "会员0".equals(title.getText().toString()));
    }

    @Test
    public void searchesUsersByNameOrPhoneAndShowsWhenNoneMatch() throws Exception {
        SCStaffModel staff = signIn("13718082001", "孙护士");
        addUser(staff, "13718082101", "周大海");
        addUser(staff, "13718082102", "周小河");
        addUser(staff, "13718082103", "吴山");

        MainActivity main = mainScreen();
        MyUserFragment fragment = myUserFragment(main);
        // Tapping the search field on the tab does not search in place; it starts
        // SearchMyUserActivity, which is then built from that intent.
        fragment.getView().findViewById(R.id.search_list_layout_search_edittext).performClick();
        Intent toSearch = nextStarted(main);
        assertEquals(SearchMyUserActivity.class.getName(), toSearch.getComponent().getClassName());
        SearchMyUserActivity search = Robolectric.buildActivity(SearchMyUserActivity.class, toSearch).setup().get();
        EditText key = (EditText) search.findViewById(R.id.search_list_layout_search_edittext);
        ListView list = ((PullToRefreshListView) search.findViewById(R.id.search_list_layout_pull_to_refresh_listview)).getRefreshableView();

        key.setText("周");
        // The search is triggered through the editor's search action, as the keyboard's search key
        // would trigger it.
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The key "周" matches part of a name, so both users whose names contain it are returned.
        waitFor(() -> rows(list).size() == 2);
        assertTrue(rows(list).containsAll(List.of("周大海", "周小河")));

        key.setText("13718082103");
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A full phone number matches exactly one user.
        waitFor(() -> rows(list).equals(List.of("吴山")));

        key.setText("郑");
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // When nothing matches, the no-results toast is shown and the list stays empty.
        waitFor(() -> search.getString(R.string.myuser_search_no).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, rows(list).size());
    }

    @Test
    public void addsAUserWithPickersAndAHistoryAndRefusesAMissingName() throws Exception {
        SCStaffModel staff = signIn("13718083000", "李护士");
        MainActivity main = mainScreen();
        MyUserFragment fragment = myUserFragment(main);
        TextView number = (TextView) fragment.getView().findViewById(R.id.textView_header);
        // A freshly signed-in staff member has no users. Waiting for the header to read 0 here
        // makes the later wait for 1 meaningful.
        waitFor(() -> number.getText().toString().startsWith("0"));

        // The add button opens NewAddMyUserActivity, a chooser whose basic-information button
        // leads on to AddUserInfoActivity.
        fragment.getView().findViewById(R.id.fragment_myuser_add_btn_menu).performClick();
        Intent toNewAdd = nextStarted(main);
        NewAddMyUserActivity newAdd = Robolectric.buildActivity(NewAddMyUserActivity.class, toNewAdd).setup().get();
        newAdd.findViewById(R.id.new_add_myuser_btn_basic_information).performClick();
        Intent toAdd = nextStarted(newAdd);
        assertEquals(AddUserInfoActivity.class.getName(), toAdd.getComponent().getClassName());
        AddUserInfoActivity add = Robolectric.buildActivity(AddUserInfoActivity.class, toAdd).setup().get();
        // Rows in these two lists are addressed by adapter position. In the basic list, 0 is the
        // name, 3 the age, 5 the phone, 9 the height and 22 the cataloging date; in the health
        // list, 6 is the family history.
        ListView basic = (ListView) add.findViewById(R.id.activity_myuser_add_myuser_info_basic_info_listview);
        ListView health = (ListView) add.findViewById(R.id.activity_myuser_add_myuser_info_health_info_listview);
        // On these screens the title bar's menu button is the save action.
        View save = add.findViewById(R.id.activity_title_layout_btn_menu);

        // 没填姓名：提示，不提交
        type(basic, 5, "13718083001");
        save.performClick();
        // Idling the main looper lets the toast posted by the click appear before it is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(add.getString(R.string.name_phone_invalid), ShadowToast.getTextOfLatestToast());
        // serverUser returns null when no record has this phone, which shows that nothing was
        // submitted.
        assertEquals(null, serverUser("phone", "13718083001"));

        type(basic, 0, "郑新");
        // 年龄、身高：数值选择
        clickRow(basic, 3);
        AlertDialog age = ShadowAlertDialog.getLatestAlertDialog();
        ((android.widget.NumberPicker) findNumberPicker(age.getWindow().getDecorView())).setValue(45);
        // ok presses the positive button and idles the looper, so the picked value is in the row
        // before the next row is touched.
        ok(age);
        clickRow(basic, 9);
        AlertDialog height = ShadowAlertDialog.getLatestAlertDialog();
        ((android.widget.NumberPicker) findNumberPicker(height.getWindow().getDecorView())).setValue(172);
        ok(height);
        // 建档日期：日期选择
        clickRow(basic, 22);
        DatePickerDialog date = (DatePickerDialog) ShadowAlertDialog.getLatestAlertDialog();
        // DatePicker months are zero-based, so updateDate(2024, 2, 15) means March 15, which is
        // saved as "2024-03-15".
        date.getDatePicker().updateDate(2024, 2, 15);
        ok(date);
        // The rows show the picked numbers with their units: 45 is shown as "45岁" and 172 as
        // "172cm".
        assertEquals("45岁", shownValue(basic, 3));
        assertEquals("172cm", shownValue(basic, 9));

        // 家族史：另一页勾选，结果带回
        clickRow(health, 6);
        Intent toFamily = nextStarted(add);
        assertEquals(AddMyUserFamilyHistoryActivity.class.getName(), toFamily.getComponent().getClassName());
        AddMyUserFamilyHistoryActivity family = Robolectric.buildActivity(AddMyUserFamilyHistoryActivity.class, toFamily).setup().get();
        CheckBox first = (CheckBox) family.findViewById(R.id.family_history_checkbox_one);
        first.setChecked(true);
        family.findViewById(R.id.activity_title_layout_btn_menu).performClick();
        // Saving on the family-history screen finishes it at once, with no wait for the server.
        assertTrue(family.isFinishing());
        // The family screen's result code and intent are delivered to the add screen, which fills
        // health row 6. Each ticked item is followed by ";".
        shadowOf(add).receiveResult(toFamily, shadowOf(family).getResultCode(), shadowOf(family).getResultIntent());
        assertEquals(first.getText() + ";", shownValue(health, 6));

        // This second save has both name and phone, so it goes through; the add screen finishes
        // once the save completes.
        save.performClick();
        waitFor(add::isFinishing);
        JSONObject saved = serverUser("phone", "13718083001");
        assertEquals("郑新", saved.getString("name"));
        assertEquals("13718083001", saved.getString("phone"));
        assertEquals("45", saved.getString("age"));
        assertEquals("2024-03-15", saved.getString("catalogingDate"));
        assertEquals(first.getText() + ";", saved.getString("ruleFamilyHistory"));
        // The new user is tied to the signed-in staff member through servicePersonId.
        assertEquals(staff.getPersonID(), saved.getString("servicePersonId"));
        // A successful add leaves the result code 1000 on the add screen.
        assertEquals(1000, shadowOf(add).getResultCode());
        // 身高随 BMI 记录保存
        JSONObject bmi = null;
        // Height is not kept on the user record. The loop scans the bmi records and keeps the last
        // one whose userId matches the new user.
        for (JSONObject record : server.records("bmi")) {
            bmi = saved.getString("userId").equals(record.getString("userId")) ? record : bmi;
        }
        // The height is stored as a float string, so it is parsed and rounded before being
        // compared with the picked value of 172.
        assertEquals(172, Math.round(Float.parseFloat(bmi.getString("height"))));

        // 列表：广播更新人数，下拉刷新后出现
        waitFor(() -> number.getText().toString().startsWith("1"));
        PullToRefreshListView list = (PullToRefreshListView) fragment.getView().findViewById(R.id.search_list_layout_pull_to_refresh_listview);
        fragment.onPullDownToRefresh(list);
        waitFor(() -> rows(list.getRefreshableView()).equals(List.of("郑新")));
    }

    @Test
    public void viewsAUserAndEditsTelephoneAndDrinkingSavedOnTheServer() throws Exception {
        SCStaffModel staff = signIn("13718084000", "周护士");
        SCUserModel user = addUser(staff, "13718084001", "冯一");

        // The profile is opened directly with the userId extra, skipping the list.
        Intent toProfile = new Intent(RuntimeEnvironment.getApplication(), MyUserHealthProfileActivity.class).putExtra("userinfo", user.getUserId());
        MyUserHealthProfileActivity profile = Robolectric.buildActivity(MyUserHealthProfileActivity.class, toProfile).setup().get();
        TextView title = (TextView) profile.findViewById(R.id.activity_title_layout_title_textview);
        waitFor(() -> "冯一".equals(title.getText().toString()));
        // 菜单第一项：会员信息
        Field menu = MyUserHealthProfileActivity.class.getDeclaredField("mPopMenu");
        menu.setAccessible(true);
        ((ViewGroup) ((SCPopMenu) menu.get(profile)).getContentView()).getChildAt(0).performClick();
        Intent toInfo = nextStarted(profile);
        assertEquals(QueryMyUserInfomationActivity.class.getName(), toInfo.getComponent().getClassName());
        QueryMyUserInfomationActivity info = Robolectric.buildActivity(QueryMyUserInfomationActivity.class, toInfo).setup().get();
        ListView basic = (ListView) info.findViewById(R.id.activity_myuser_check_myuser_info_basic_info_listview);
        ListView life = (ListView) info.findViewById(R.id.activity_myuser_check_life_style_health_info_listview);
        // infoValue reads the value text of a row: row 0 holds the name and row 1 the mobile
        // phone.
        assertEquals("冯一", infoValue(basic, 0));
        assertEquals("13718084001", infoValue(basic, 1));

        // 家庭电话
        clickRow(basic, 2);
        Intent toTele = nextStarted(info);
        assertEquals(ModifyMyUserTeleInfoActivity.class.getName(), toTele.getComponent().getClassName());
        ModifyMyUserTeleInfoActivity tele = Robolectric.buildActivity(ModifyMyUserTeleInfoActivity.class, toTele).setup().get();
        ((EditText) tele.findViewById(R.id.myuser_info_modify_edittext)).setText("0755-8123456");
        tele.findViewById(R.id.activity_title_layout_btn_menu).performClick();
        // The screen finishes asynchronously after the click, so waitFor is used before its result
        // is passed back and the server record is checked.
        waitFor(tele::isFinishing);
        shadowOf(info).receiveResult(toTele, shadowOf(tele).getResultCode(), shadowOf(tele).getResultIntent());
        assertEquals("0755-8123456", infoValue(basic, 2));
        assertEquals("0755-8123456", serverUser("userId", user.getUserId()).getString("telephone"));

        // 饮酒
        clickRow(life, 0);
        Intent toDrink = nextStarted(info);
        assertEquals(ModifyLifeDrinkActivity.class.getName(), toDrink.getComponent().getClassName());
        ModifyLifeDrinkActivity drink = Robolectric.buildActivity(ModifyLifeDrinkActivity.class, toDrink).setup().get();
        // The third checkbox is expected to be stored as drink code "2".
        CheckBox often = (CheckBox) drink.findViewById(R.id.life_style_checkbox_three);
        often.performClick();
        drink.findViewById(R.id.activity_title_layout_btn_menu).performClick();
        waitFor(drink::isFinishing);
        shadowOf(info).receiveResult(toDrink, shadowOf(drink).getResultCode(), shadowOf(drink).getResultIntent());
        assertEquals(often.getText().toString(), infoValue(life, 0));
        JSONObject saved = serverUser("userId", user.getUserId());
        assertEquals("2", saved.getString("drink"));
        // The telephone is checked again to show that saving the drink did not overwrite the
        // earlier telephone edit.
        assertEquals("0755-8123456", saved.getString("telephone"));
    }

    @Test
    public void addsAUserWithTwoPersonalIllnessesTickedAgainOnTheEditScreen() throws Exception {
        signIn("13718085000", "陈护士");
        AddUserInfoActivity add = addScreen();
        ListView basic = (ListView) add.findViewById(R.id.activity_myuser_add_myuser_info_basic_info_listview);
        type(basic, 0, "卫东");
        type(basic, 5, "13718085001");
        // Health row 3 is personal illness. Its screen returns the ticked names, each followed by
        // ";".
        clickRow((ListView) add.findViewById(R.id.activity_myuser_add_myuser_info_health_info_listview), 3);
        Intent toIllness = nextStarted(add);
        AddMyUserPersonalIllnessActivity illness = Robolectric.buildActivity(AddMyUserPersonalIllnessActivity.class, toIllness).setup().get();
        illness.findViewById(R.id.personal_illness_checkbox_one).performClick();
        illness.findViewById(R.id.malignant_tumor_checkbox_two).performClick();
        illness.findViewById(R.id.activity_title_layout_btn_menu).performClick();
        shadowOf(add).receiveResult(toIllness, shadowOf(illness).getResultCode(), shadowOf(illness).getResultIntent());
        add.findViewById(R.id.activity_title_layout_btn_menu).performClick();
        waitFor(add::isFinishing);
        JSONObject saved = serverUser("phone", "13718085001");
        // The two boxes ticked are saved in checkbox order as "冠心病;肺癌;".
        assertEquals("冠心病;肺癌;", saved.getString("chronicDisease"));

        // The edit screen must parse the stored string back into ticks: both saved items come back
        // ticked, and an untouched neighbouring box stays clear.
        EditUserInfoActivity edit = editScreen(saved.getString("userId"));
        clickRow((ListView) edit.findViewById(R.id.activity_myuser_check_myuser_info_health_info_listview), 3);
        AddMyUserPersonalIllnessActivity again = Robolectric.buildActivity(AddMyUserPersonalIllnessActivity.class, nextStarted(edit)).setup().get();
        assertTrue(((CheckBox) again.findViewById(R.id.personal_illness_checkbox_one)).isChecked());
        assertTrue(((CheckBox) again.findViewById(R.id.malignant_tumor_checkbox_two)).isChecked());
        assertFalse(((CheckBox) again.findViewById(R.id.malignant_tumor_checkbox_one)).isChecked());
    }

    @Test
    public void dateRowsOpenForANewUserOnTheAddAndEditScreens() throws Exception {
        SCStaffModel staff = signIn("13718086000", "韩护士");
        AddUserInfoActivity add = addScreen();
        ListView health = (ListView) add.findViewById(R.id.activity_myuser_add_myuser_info_health_info_listview);
        // 高血压：有，再开高血压确诊日期
        clickRow(health, 9);
        // Item 0 of row 9's list dialog is chosen first. The assertion then checks that row 10
        // opens a DatePickerDialog for a new, unsaved user.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        clickRow(health, 10);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() instanceof DatePickerDialog);

        // 编辑：建档日期
        EditUserInfoActivity edit = editScreen(addUser(staff, "13718086001", "邓新").getUserId());
        // On the edit screen, basic row 22 is the cataloging date, as it is on the add screen.
        clickRow((ListView) edit.findViewById(R.id.activity_myuser_check_myuser_info_basic_info_listview), 22);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() instanceof DatePickerDialog);
    }

    @Test
    public void aUserMadeOnTheAddScreenIsEditedAndSaved() throws Exception {
        signIn("13718087000", "许护士");
        AddUserInfoActivity add = addScreen();
        ListView basic = (ListView) add.findViewById(R.id.activity_myuser_add_myuser_info_basic_info_listview);
        type(basic, 0, "何平");
        type(basic, 5, "13718087001");
        add.findViewById(R.id.activity_title_layout_btn_menu).performClick();
        waitFor(add::isFinishing);

        EditUserInfoActivity edit = editScreen(serverUser("phone", "13718087001").getString("userId"));
        clickRow((ListView) edit.findViewById(R.id.activity_myuser_check_myuser_info_basic_info_listview), 1);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1); // 女
        edit.findViewById(R.id.activity_title_layout_btn_menu).performClick();
        waitFor(edit::isFinishing);
        // Gender item 1 in the dialog is saved as gender code "2".
        assertEquals("2", serverUser("phone", "13718087001").getString("gender"));
    }

    @Test
    public void aCollectedUserJoinsTheListAndLeavesItByDelete() throws Exception {
        signIn("13718088000", "曹护士");
        // This user belongs to another staff member, so at first it can be reached only through
        // search and not through this staff's own list.
        JSONObject other = server.addStaff("13718088009", "abc123", "秦医生", "0002");
        server.addUser("13718088001", "abc123", "秦月", other.getString("personID"));
        MainActivity main = mainScreen();
        MyUserFragment fragment = myUserFragment(main);
        fragment.getView().findViewById(R.id.search_list_layout_search_edittext).performClick();
        SearchMyUserActivity search = Robolectric.buildActivity(SearchMyUserActivity.class, nextStarted(main)).setup().get();
        EditText key = (EditText) search.findViewById(R.id.search_list_layout_search_edittext);
        ListView found = ((PullToRefreshListView) search.findViewById(R.id.search_list_layout_pull_to_refresh_listview)).getRefreshableView();
        key.setText("秦月");
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> rows(found).equals(List.of("秦月")));
        // 星标：收藏
        wrapped(found).getView(0, null, found).findViewById(R.id.myuser_add_collection_relayout).performClick();
        waitFor(() -> server.records("collectUser").size() == 1);

        PullToRefreshListView pull = (PullToRefreshListView) fragment.getView().findViewById(R.id.search_list_layout_pull_to_refresh_listview);
        ListView list = pull.getRefreshableView();
        // Once collected, the other staff's user appears in this staff's list after a pull-down
        // refresh.
        fragment.onPullDownToRefresh(pull);
        waitFor(() -> rows(list).equals(List.of("秦月")));
        // 长按：删除
        list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 1);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        waitFor(() -> rows(list).isEmpty());
        assertEquals(0, server.records("collectUser").size());
    }

    // ------------------------------------------------------------ helpers

    /** The add screen, opened from the my users tab. */
    private AddUserInfoActivity addScreen() throws Exception {
        MainActivity main = mainScreen();
        myUserFragment(main).getView().findViewById(R.id.fragment_myuser_add_btn_menu).performClick();
        NewAddMyUserActivity newAdd = Robolectric.buildActivity(NewAddMyUserActivity.class, nextStarted(main)).setup().get();
        newAdd.findViewById(R.id.new_add_myuser_btn_basic_information).performClick();
        return Robolectric.buildActivity(AddUserInfoActivity.class, nextStarted(newAdd)).setup().get();
    }

    /** The edit screen of a user: health profile, 用户详情, 编辑. */
    private EditUserInfoActivity editScreen(String userId) throws Exception {
        Intent toProfile = new Intent(RuntimeEnvironment.getApplication(), MyUserHealthProfileActivity.class).putExtra("userinfo", userId);
        MyUserHealthProfileActivity profile = Robolectric.buildActivity(MyUserHealthProfileActivity.class, toProfile).setup().get();
        TextView title = (TextView) profile.findViewById(R.id.activity_title_layout_title_textview);
        waitFor(() -> title.getText().length() > 0);
        ((GridView) profile.findViewById(R.id.gridview_healthprofile)).performItemClick(null, 0, 0);
        QueryUserInfoActivity query = Robolectric.buildActivity(QueryUserInfoActivity.class, nextStarted(profile)).setup().get();
        query.findViewById(R.id.activity_title_layout_btn_menu).performClick();
        return Robolectric.buildActivity(EditUserInfoActivity.class, nextStarted(query)).setup().get();
    }

    /**
     * Scans the server's users records in order and returns the first whose field, read as a
     * string, equals the value; returns null if none does. A record without the field gives null
     * from fastjson's getString, so that record never matches.
     */
    private static JSONObject serverUser(String field, String value) {
        for (JSONObject user : server.records("users")) {
            if (value.equals(user.getString(field))) {
                return user;
            }
        }
        return null;
    }

    private MainActivity mainScreen() {
        // Opens MainActivity with the is_login extra set to true; each test calls signIn before
        // reaching this point.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("is_login", true);
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    private MyUserFragment myUserFragment(MainActivity main) throws Exception {
        // The fragment is looked up by its class name as tag and may be attached only after setup
        // returns, so it is waited for.
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag(MyUserFragment.class.getName()) != null);
        return (MyUserFragment) main.getSupportFragmentManager().findFragmentByTag(MyUserFragment.class.getName());
    }

    /**
     * ListView wraps its adapter in a HeaderViewListAdapter when it has headers or footers.
     * Unwrapping leaves only the data rows, so index 0 is the first user.
     */
    private static Adapter wrapped(ListView list) {
        ListAdapter adapter = list.getAdapter();
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }

    /** The names the rows of a users list show. */
    private static List<String> rows(ListView list) {
        Adapter adapter = wrapped(list);
        List<String> names = new ArrayList<String>();
        // If the list has no adapter yet, the result is an empty list rather than an exception, so
        // waitFor conditions keep polling.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            TextView name = (TextView) row.findViewById(R.id.myuser_info_tv_name);
            // The tab list and the search list use different row layouts, so the search row's name
            // id is tried when the tab's id is absent.
            if (name == null) {
                name = (TextView) row.findViewById(R.id.search_myuser_info_tv_name);
            }
            names.add(name.getText().toString());
        }
        return names;
    }

    /** The dialog's OK, handled before the next touch as on a phone. */
    private static void ok(AlertDialog dialog) {
        // Idling the looper after the click runs the dialog's posted work before the caller reads
        // the rows.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static void clickRow(ListView list, int position) {
        // A freshly built view for the position is passed as the clicked view, and the position
        // also serves as the row id. The looper is then idled, so any dialog or intent the click
        // opens is ready to read.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Types into a text row of the add screen as the user does: touch, then text. */
    private static void type(ListView list, int position, String text) {
        // The EditText comes from the ViewHolder tag of a freshly built row. An ACTION_DOWN at
        // (0,0) is dispatched through the field before setText, matching a real touch before
        // typing.
        EditText edit = ((MyUserInfoAdapter.ViewHolder) list.getAdapter().getView(position, null, list).getTag()).valueEditText;
        edit.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        edit.setText(text);
    }

    /** The value a row of the add screen shows. */
    private static String shownValue(ListView list, int position) {
        MyUserInfoAdapter.ViewHolder row = (MyUserInfoAdapter.ViewHolder) list.getAdapter().getView(position, null, list).getTag();
        // A row shows its value either in a text view or in an edit text, depending on the row;
        // whichever text view is visible holds the value.
        return (row.valueTextView.getVisibility() == View.VISIBLE ? row.valueTextView : row.valueEditText).getText().toString();
    }

    /** The value a row of the information screen shows. */
    private static String infoValue(ListView list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(R.id.myuser_information_item_value_textview)).getText().toString();
    }

    /**
     * Walks the view tree depth first and returns the first NumberPicker found, or null when the
     * tree has none.
     */
    private static View findNumberPicker(View view) {
        if (view instanceof android.widget.NumberPicker) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findNumberPicker(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void storedIllnessesStayWhenOneMoreIsTickedOnTheModifyScreen() throws Exception {
        SCStaffModel staff = signIn("13718089000", "严护士");
        SCUserModel user = addUser(staff, "13718089001", "褚明");
        // The returned server record is changed directly so that the user already has two stored
        // illnesses before any screen is opened.
        serverUser("userId", user.getUserId()).put("chronicDisease", "冠心病;肺癌;");
        Intent toProfile = new Intent(RuntimeEnvironment.getApplication(), MyUserHealthProfileActivity.class).putExtra("userinfo", user.getUserId());
        MyUserHealthProfileActivity profile = Robolectric.buildActivity(MyUserHealthProfileActivity.class, toProfile).setup().get();
        TextView title = (TextView) profile.findViewById(R.id.activity_title_layout_title_textview);
        waitFor(() -> "褚明".equals(title.getText().toString()));
        Field menu = MyUserHealthProfileActivity.class.getDeclaredField("mPopMenu");
        menu.setAccessible(true);
        ((ViewGroup) ((SCPopMenu) menu.get(profile)).getContentView()).getChildAt(0).performClick();
        QueryMyUserInfomationActivity info = Robolectric.buildActivity(QueryMyUserInfomationActivity.class, nextStarted(profile)).setup().get();
        clickRow((ListView) info.findViewById(R.id.activity_myuser_check_myuser_info_health_info_listview), 3);
        Intent toIllness = nextStarted(info);
        // From the information screen, the illness row opens ModifyMyUserPersonalIllnessActivity,
        // which saves on its own save button rather than through the add or edit screen.
        assertEquals(com.valredor.yundihealth.activity.myuser.manage.ModifyMyUserPersonalIllnessActivity.class.getName(), toIllness.getComponent().getClassName());
        android.app.Activity illness = Robolectric.buildActivity(com.valredor.yundihealth.activity.myuser.manage.ModifyMyUserPersonalIllnessActivity.class, toIllness).setup().get();
        CheckBox three = (CheckBox) illness.findViewById(R.id.personal_illness_checkbox_three);
        three.performClick();
        illness.findViewById(R.id.activity_title_layout_btn_menu).performClick();
        waitFor(illness::isFinishing);
        // The ticked item is not simply appended; the saved string keeps checkbox order. The third
        // box lands between the two stored items: "冠心病;" + its text + ";肺癌;".
        assertEquals("冠心病;" + three.getText() + ";肺癌;", serverUser("userId", user.getUserId()).getString("chronicDisease"));
    }

    @Test
    public void otherFamilyHistoryShowsOnTheEditScreensFamilyPageAndIsKept() throws Exception {
        SCStaffModel staff = signIn("13718089100", "魏护士");
        SCUserModel user = addUser(staff, "13718089101", "蒋林");
        // Free text is placed on the record beforehand. The family page of the edit screen must
        // show it in its edit field and keep it after another box is ticked and the user is saved.
        serverUser("userId", user.getUserId()).put("familyhistory", "祖父哮喘");
        EditUserInfoActivity edit = editScreen(user.getUserId());
        clickRow((ListView) edit.findViewById(R.id.activity_myuser_check_myuser_info_health_info_listview), 6);
        Intent toFamily = nextStarted(edit);
        AddMyUserFamilyHistoryActivity family = Robolectric.buildActivity(AddMyUserFamilyHistoryActivity.class, toFamily).setup().get();
        assertEquals("祖父哮喘", ((EditText) family.findViewById(R.id.myuser_add_family_history_edittext)).getText().toString());
        ((CheckBox) family.findViewById(R.id.family_history_checkbox_one)).setChecked(true);
        family.findViewById(R.id.activity_title_layout_btn_menu).performClick();
        shadowOf(edit).receiveResult(toFamily, shadowOf(family).getResultCode(), shadowOf(family).getResultIntent());
        edit.findViewById(R.id.activity_title_layout_btn_menu).performClick();
        waitFor(edit::isFinishing);
        assertEquals("祖父哮喘", serverUser("userId", user.getUserId()).getString("familyHistory"));
    }

    @Test
    public void aDecimalPointAloneAsHbA1cIsRefusedOnTheEditScreen() throws Exception {
        SCStaffModel staff = signIn("13718089200", "沈护士");
        SCUserModel user = addUser(staff, "13718089201", "韩雪");
        EditUserInfoActivity edit = editScreen(user.getUserId());
        ListView health = (ListView) edit.findViewById(R.id.activity_myuser_check_myuser_info_health_info_listview);
        // Health row 7 of the edit screen is HbA1c. Its EditText is taken from the
        // MyEditUserInfoAdapter ViewHolder and is touched before text is set, as in type().
        EditText hbAlc = ((com.valredor.yundihealth.activity.adapter.MyEditUserInfoAdapter.ViewHolder) health.getAdapter().getView(7, null, health).getTag()).valueEditText;
        hbAlc.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        hbAlc.setText(".");
        edit.findViewById(R.id.activity_title_layout_btn_menu).performClick();
        // A lone "." is refused with a toast and the edit screen stays open, so nothing is saved.
        assertEquals("请输入正确的糖化血红蛋白", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
    }
}
