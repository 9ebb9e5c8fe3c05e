/*
 * Drives the app's chat screens under Robolectric. Each test signs a staff member in, sets up
 * users and chat contacts, opens MainActivity and its chat tab, then checks list rows, toasts and
 * started intents. Other accounts act through asChatAccount: it logs in as them, runs their
 * actions and logs out, so the app's own chat login can follow. Navigation is followed by taking
 * the next started intent and building the target activity from it with setup(). Most list checks
 * go through waitFor with a condition on adapter contents, rather than asserting at once.
 */
package com.valredor.yundihealth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContactManager;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.valredor.ServerTestBase;
import com.valredor.easemob.applib.controller.HXSDKHelper;
import com.valredor.easemob.chatui.activity.AddContactActivity;
import com.valredor.easemob.chatui.activity.ChatActivity;
import com.valredor.easemob.chatui.activity.ChatAllHistoryFragment;
import com.valredor.easemob.chatui.activity.ContactlistFragment;
import com.valredor.easemob.chatui.activity.EditActivity;
import com.valredor.easemob.chatui.activity.GroupPickContactsActivity;
import com.valredor.easemob.chatui.activity.GroupsActivity;
import com.valredor.easemob.chatui.activity.NewFriendsMsgActivity;
import com.valredor.easemob.chatui.activity.UserDetailsActivity;
import com.valredor.easemob.chatui.db.InviteMessgeDao;
import com.valredor.easemob.chatui.domain.InviteMessage;
import com.valredor.sdk.model.SCStaffModel;
import com.valredor.sdk.model.SCUserModel;
import com.valredor.yundihealth.activity.MainActivity;
import com.valredor.yundihealth.activity.group.GroupFragment;
import com.valredor.yundihealth.activity.myuser.healthprofile.MyUserHealthProfileActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * The chat tab: from the main screen after the staff's login, through the chat stand-in.
 * The chat stand-in keeps its accounts in static memory: every test uses its own accounts.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatTest extends ServerTestBase {

    @Test
    public void chatLoginFollowsStaffLoginAndTabShowsConversationsAndContactsWithUnread() throws Exception {
        // signIn logs in the staff by mobile number and name. contactOf then makes the user a
        // confirmed chat contact of that staff.
        SCStaffModel staff = signIn("13950000001", "王医生");
        SCUserModel user = contactOf(staff, "13850000001", "张一");
        // The user sends from its own chat account before the main screen exists, so the message
        // is already waiting when the staff's chat login happens.
        asChatAccount(user.getEase_user(), () -> send(staff.getEase_user(), "医生您好，今天血糖偏高"));

        MainActivity main = mainScreen(staff);
        GroupFragment tab = chatTab(main);
        ListView history = list(tab, ChatAllHistoryFragment.class);
        // The condition needs both the row count and the rendered name, so the test does not go on
        // while the row shows anything other than the user's display name.
        waitFor(() -> history.getAdapter().getCount() == 1 && "张一".equals(text(row(history, 0), R.id.chat_row_name)));
        View conversation = row(history, 0);
        assertEquals("医生您好，今天血糖偏高", text(conversation, R.id.chat_row_message));
        // One unread incoming message shows "1" in a badge that must also be visible.
        assertEquals("1", text(conversation, R.id.chat_row_unread));
        assertEquals(View.VISIBLE, conversation.findViewById(R.id.chat_row_unread).getVisibility());

        ListView contacts = contactsList(tab);
        // Three rows: two fixed entries at positions 0 and 1 (application/notify, then group
        // chat), followed by the single contact at 2.
        waitFor(() -> contacts.getAdapter().getCount() == 3 && "张一".equals(text(row(contacts, 2), R.id.chat_row_name)));
        assertEquals(main.getString(R.string.Application_and_notify), text(row(contacts, 0), R.id.chat_row_name));
        assertEquals(main.getString(R.string.group_chat), text(row(contacts, 1), R.id.chat_row_name));
        // Prints a summary to the test output and asserts nothing.
        System.out.println("chat: " + staff.getPersonName() + " logged in to chat as " + EMChatManager.getInstance().getCurrentUser()
                + ", 1 unread from 张一, contacts " + contacts.getAdapter().getCount());
    }

    @Test
    public void chatWithUserFromProfileSendsTextShownInConversationAndRecentList() throws Exception {
        SCStaffModel staff = signIn("13950000002", "钱医生");
        SCUserModel user = contactOf(staff, "13850000002", "李二");
        MainActivity main = mainScreen(staff);

        // MyUserFragment opens the profile with the user's id in "userinfo"; its third entry is the chat
        Intent toProfile = new Intent(main, MyUserHealthProfileActivity.class).putExtra("userinfo", user.getUserId());
        // Builds the profile screen straight from the intent; setup() runs its lifecycle so it
        // loads the user by that id.
        MyUserHealthProfileActivity profile = Robolectric.buildActivity(MyUserHealthProfileActivity.class, toProfile).setup().get();
        waitFor(() -> "李二".equals(text(profile.getWindow().getDecorView(), R.id.activity_title_layout_title_textview)));
        GridView entries = (GridView) profile.findViewById(R.id.gridview_healthprofile);
        // Position 2 is the third grid entry, the chat; no item view is passed, only the position
        // and id.
        entries.performItemClick(null, 2, 2);
        // nextStarted hands back the intent the profile started, and that intent is what builds
        // ChatActivity below.
        Intent toChat = nextStarted(profile);
        assertEquals(ChatActivity.class.getName(), toChat.getComponent().getClassName());

        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, toChat).setup().get();
        assertEquals("李二", text(chat.getWindow().getDecorView(), R.id.chat_title));
        ((EditText) chat.findViewById(R.id.chat_input)).setText("请按时服药");
        chat.findViewById(R.id.chat_send).performClick();
        ListView messages = (ListView) chat.findViewById(R.id.chat_list);
        // Sending adds the text as the conversation's one row, named with the "me" string, and
        // then clears the input field.
        waitFor(() -> messages.getAdapter().getCount() == 1);
        assertEquals("请按时服药", text(row(messages, 0), R.id.chat_row_message));
        assertEquals(chat.getString(R.string.chat_me), text(row(messages, 0), R.id.chat_row_name));
        assertEquals("", ((EditText) chat.findViewById(R.id.chat_input)).getText().toString());

        // Back on the main screen's chat tab, the conversation just started must be listed with
        // the user's name and the last message text.
        ListView history = list(chatTab(main), ChatAllHistoryFragment.class);
        waitFor(() -> history.getAdapter().getCount() == 1);
        assertEquals("李二", text(row(history, 0), R.id.chat_row_name));
        assertEquals("请按时服药", text(row(history, 0), R.id.chat_row_message));
        // A message the staff sent itself leaves no unread badge: the view is GONE, not merely
        // empty.
        assertEquals(View.GONE, row(history, 0).findViewById(R.id.chat_row_unread).getVisibility());

        // the user's side got it, unread
        asChatAccount(user.getEase_user(), () -> {
            // Switching to the user's account, the last message in its conversation with the staff
            // is the one just sent, still unread.
            EMMessage received = EMChatManager.getInstance().getConversation(staff.getEase_user()).getLastMessage();
            assertEquals("请按时服药", ((TextMessageBody) received.getBody()).getMessage());
            assertTrue(received.isUnread());
        });
    }

    @Test
    public void groupCreatedFromPickedContactsIsListedAndItsChatOpens() throws Exception {
        SCStaffModel staff = signIn("13950000003", "孙医生");
        SCUserModel first = contactOf(staff, "13850000003", "赵三");
        SCUserModel second = contactOf(staff, "13850000004", "周四");
        MainActivity main = mainScreen(staff);
        GroupFragment tab = chatTab(main);
        ListView contacts = contactsList(tab);
        // Four rows: the two fixed entries plus both contacts, so both are there to pick.
        waitFor(() -> contacts.getAdapter().getCount() == 4);

        // Item 1 of the tab's popup menu opens the contact picker.
        Intent toPick = menuItem(tab, main, 1);
        assertEquals(GroupPickContactsActivity.class.getName(), toPick.getComponent().getClassName());
        GroupPickContactsActivity pick = Robolectric.buildActivity(GroupPickContactsActivity.class, toPick).setup().get();
        ((EditText) pick.findViewById(R.id.chat_input)).setText("糖友群");
        ListView candidates = (ListView) pick.findViewById(R.id.chat_list);
        // Clicks every candidate once to select all of them. Clicking a second time deselects,
        // which the refusal test relies on.
        for (int i = 0; i < candidates.getAdapter().getCount(); i++) {
            candidates.performItemClick(null, i, i);
        }
        pick.findViewById(R.id.chat_action).performClick();
        // Creating the group finishes the picker. The method reference is the condition waitFor is
        // given.
        waitFor(pick::isFinishing);
        assertEquals(pick.getString(R.string.chat_group_created), ShadowToast.getTextOfLatestToast());
        assertTrue(pick.isFinishing());
        // The picker reports success with RESULT_OK and the new group's id under "groupId", which
        // is then used to look the group up.
        assertEquals(Activity.RESULT_OK, shadowOf(pick).getResultCode());
        String groupId = shadowOf(pick).getResultIntent().getStringExtra("groupId");
        EMGroup group = EMGroupManager.getInstance().getGroup(groupId);
        assertTrue(group.getMembers().contains(first.getEase_user()) && group.getMembers().contains(second.getEase_user()));

        // Contact row 1 is the group chat entry, and clicking it opens the list of groups.
        contacts.performItemClick(null, 1, 1);
        Intent toGroups = nextStarted(main);
        GroupsActivity groups = Robolectric.buildActivity(GroupsActivity.class, toGroups).setup().get();
        ListView groupList = (ListView) groups.findViewById(R.id.chat_list);
        assertEquals(1, groupList.getAdapter().getCount());
        // The group list's adapter holds group names as its items.
        assertEquals("糖友群", groupList.getAdapter().getItem(0));
        groupList.performItemClick(null, 0, 0);
        Intent toChat = nextStarted(groups);
        // Opening the group passes its id on to ChatActivity, whose title then shows the group's
        // name.
        assertEquals(groupId, toChat.getStringExtra("groupId"));
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, toChat).setup().get();
        assertEquals("糖友群", text(chat.getWindow().getDecorView(), R.id.chat_title));
    }

    @Test
    public void groupCreationRefusesEmptyNameOrNoPickedContacts() throws Exception {
        SCStaffModel staff = signIn("13950000009", "郑医生");
        contactOf(staff, "13850000009", "陈九");
        MainActivity main = mainScreen(staff);
        ListView contacts = contactsList(chatTab(main));
        // Three rows: the two fixed entries and the one contact.
        waitFor(() -> contacts.getAdapter().getCount() == 3);
        // The group count is taken first, so groups made by other tests do not matter; it must
        // stay the same.
        int groupsBefore = EMGroupManager.getInstance().getAllGroups().size();

        GroupPickContactsActivity pick = Robolectric.buildActivity(GroupPickContactsActivity.class,
                new Intent(main, GroupPickContactsActivity.class)).setup().get();
        ListView candidates = (ListView) pick.findViewById(R.id.chat_list);
        // Selects the first candidate but leaves the name empty, and the empty name is what gets
        // reported.
        candidates.performItemClick(null, 0, 0);
        pick.findViewById(R.id.chat_action).performClick();
        assertEquals(pick.getString(R.string.chat_group_name_empty), ShadowToast.getTextOfLatestToast());

        // The second click on the same candidate deselects it. Now a name is set but nothing is
        // picked, giving the other refusal.
        candidates.performItemClick(null, 0, 0);
        ((EditText) pick.findViewById(R.id.chat_input)).setText("空群");
        pick.findViewById(R.id.chat_action).performClick();
        assertEquals(pick.getString(R.string.chat_group_pick_empty), ShadowToast.getTextOfLatestToast());
        // Neither refusal finishes the picker or creates a group.
        assertTrue(!pick.isFinishing());
        assertEquals(groupsBefore, EMGroupManager.getInstance().getAllGroups().size());
    }

    @Test
    public void messageArrivingWhileTheChatTabIsShownIsListed() throws Exception {
        SCStaffModel staff = signIn("13950000008", "冯医生");
        SCUserModel user = contactOf(staff, "13850000008", "褚八");
        MainActivity main = mainScreen(staff);
        ListView history = list(chatTab(main), ChatAllHistoryFragment.class);
        // The recent list starts empty, so the single row later can only come from the arriving
        // message.
        waitFor(() -> history.getAdapter().getCount() == 0);

        // the user sends from the user's own device while the staff is signed in here
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
        // The sender is set explicitly instead of logging in as the user. The staff stays the chat
        // login, and the tab is live when the message is sent.
        message.setFrom(user.getEase_user());
        message.addBody(new TextMessageBody("医生，刚测的血压偏高"));
        message.setReceipt(staff.getEase_user());
        EMChatManager.getInstance().sendMessage(message, null);
        // The row appears while the tab is already showing, so the list has to update on an
        // incoming message, not only when it is opened.
        waitFor(() -> history.getAdapter().getCount() == 1);
        assertEquals("褚八", text(row(history, 0), R.id.chat_row_name));
        assertEquals("医生，刚测的血压偏高", text(row(history, 0), R.id.chat_row_message));
    }

    @Test
    public void friendRequestFromAnotherAccountIsListedAgreedAndBothAreContacts() throws Exception {
        SCStaffModel staff = signIn("13950000005", "周医生");
        // addUser, unlike contactOf, leaves the user with no chat contact relation to the staff.
        SCUserModel asker = addUser(staff, "13850000005", "吴五");
        SCUserModel found = addUser(staff, "13850000006", "郑六");
        // The asker sends a friend request with a greeting to the staff's chat account before the
        // staff logs in to chat.
        asChatAccount(asker.getEase_user(), () -> EMContactManager.getInstance().addContact(staff.getEase_user(), "请加我为好友"));
        MainActivity main = mainScreen(staff); // the staff hears the request on signing in
        GroupFragment tab = chatTab(main);
        ListView contacts = contactsList(tab);
        // The request is kept as an invite message in the app's database. The next check confirms
        // it was not accepted by itself.
        waitFor(() -> new InviteMessgeDao(main).getMessagesList().size() == 1);
        assertTrue(!EMContactManager.getInstance().getContactUserNames().contains(asker.getEase_user()));

        // Contact row 0, the application/notify entry, opens the requests screen.
        contacts.performItemClick(null, 0, 0);
        Intent toRequests = nextStarted(main);
        NewFriendsMsgActivity requests = Robolectric.buildActivity(NewFriendsMsgActivity.class, toRequests).setup().get();
        ListView requestList = (ListView) requests.findViewById(R.id.list);
        waitFor(() -> "吴五".equals(text(row(requestList, 0), R.id.chat_row_name)));
        View request = row(requestList, 0);
        assertEquals("请加我为好友", text(request, R.id.chat_row_message));
        Button agree = (Button) request.findViewById(R.id.chat_row_button);
        assertEquals(requests.getString(R.string.chat_agree), agree.getText().toString());
        agree.performClick();
        // Waiting for the button text to turn into the agreed string makes sure the acceptance has
        // finished before the contacts are checked.
        waitFor(() -> requests.getString(R.string.chat_agreed).equals(text(row(requestList, 0), R.id.chat_row_button)));
        assertTrue(EMContactManager.getInstance().getContactUserNames().contains(asker.getEase_user()));
        // The stored invite's status has become AGREED.
        assertEquals(InviteMessage.InviteMesageStatus.AGREED, new InviteMessgeDao(main).getMessagesList().get(0).getStatus());
        assertEquals(requests.getString(R.string.chat_agreed), text(row(requestList, 0), R.id.chat_row_button));
        // The contacts list now includes the asker by display name; its position is not fixed, so
        // names is used.
        waitFor(() -> names(contacts).contains("吴五"));

        // a request sent from the search waits for the other account
        Intent toAdd = menuItem(tab, main, 0);
        // Item 0 of the popup menu opens the contact search.
        AddContactActivity add = Robolectric.buildActivity(AddContactActivity.class, toAdd).setup().get();
        ((EditText) add.findViewById(R.id.chat_input)).setText("郑六");
        // Searching by display name returns exactly that user as the one result.
        add.findViewById(R.id.chat_action).performClick();
        ListView results = (ListView) add.findViewById(R.id.chat_list);
        waitFor(() -> results.getAdapter().getCount() == 1);
        assertEquals("郑六", results.getAdapter().getItem(0));
        // Clicking the result sends a request and closes the search. The other account has not
        // accepted, so it is not a contact yet.
        results.performItemClick(null, 0, 0);
        assertEquals(add.getString(R.string.chat_request_sent), ShadowToast.getTextOfLatestToast());
        assertTrue(add.isFinishing());
        assertTrue(!EMContactManager.getInstance().getContactUserNames().contains(found.getEase_user()));

        // the sender has the staff as contact too
        asChatAccount(asker.getEase_user(), () -> assertTrue(EMContactManager.getInstance().getContactUserNames().contains(staff.getEase_user())));
    }

    @Test
    public void contactDetailsShownAndGroupNameEdited() throws Exception {
        // Signs in a staff with one contact, used both for the details screen and as the member of
        // the group renamed below.
        SCStaffModel staff = signIn("13950000007", "吴医生");
        SCUserModel user = contactOf(staff, "13850000007", "冯七");
        MainActivity main = mainScreen(staff);
        ListView contacts = contactsList(chatTab(main));
        // Waits until the contact's name is rendered at row 2, after the two fixed entries.
        waitFor(() -> contacts.getAdapter().getCount() == 3 && "冯七".equals(text(row(contacts, 2), R.id.chat_row_name)));

        // Clicking the contact opens a one-to-one chat, whose title menu leads to the contact's
        // details.
        contacts.performItemClick(null, 2, 2);
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, nextStarted(main)).setup().get();
        chat.findViewById(R.id.chat_title_menu).performClick();
        Intent toDetails = nextStarted(chat);
        assertEquals(UserDetailsActivity.class.getName(), toDetails.getComponent().getClassName());
        UserDetailsActivity details = Robolectric.buildActivity(UserDetailsActivity.class, toDetails).setup().get();
        // Both the username field and the name field show the display name.
        assertEquals("冯七", text(details.getWindow().getDecorView(), R.id.username));
        assertEquals("冯七", text(details.getWindow().getDecorView(), R.id.name));

        // a group of the staff with the contact, its name edited from the group chat
        EMGroup group = EMGroupManager.getInstance().createPrivateGroup("随访群", "", new String[]{user.getEase_user()}, true);
        // Opens ChatActivity in group mode, with the chat type and the group id as extras.
        Intent toGroupChat = new Intent(main, ChatActivity.class).putExtra("chatType", ChatActivity.CHATTYPE_GROUP)
                .putExtra("groupId", group.getGroupId());
        ChatActivity groupChat = Robolectric.buildActivity(ChatActivity.class, toGroupChat).setup().get();
        // In a group chat the title menu opens EditActivity holding the current group name.
        groupChat.findViewById(R.id.chat_title_menu).performClick();
        Intent toEdit = nextStarted(groupChat);
        assertEquals(EditActivity.class.getName(), toEdit.getComponent().getClassName());
        EditActivity edit = Robolectric.buildActivity(EditActivity.class, toEdit).setup().get();
        EditText field = (EditText) edit.findViewById(R.id.edittext);
        assertEquals("随访群", field.getText().toString());
        field.setText("随访二群");
        // The title bar's menu button saves the name and finishes the editor.
        edit.findViewById(R.id.activity_title_layout_btn_menu).performClick();
        assertTrue(edit.isFinishing());
        // The two activities are built separately, so the editor's result is handed to the group
        // chat by hand through its shadow.
        shadowOf(groupChat).receiveResult(toEdit, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        assertEquals("随访二群", text(groupChat.getWindow().getDecorView(), R.id.chat_title));
        // The new name reaches both the chat title and the group held by the group manager.
        assertEquals("随访二群", EMGroupManager.getInstance().getGroup(group.getGroupId()).getGroupName());
    }

    // ---------------------------------------------------------------- helpers

    private interface ChatActions {
        /**
         * Lets an account's actions throw checked exceptions, which Runnable would not allow.
         */
        void run() throws Exception;
    }

    /**
     * What another account does on its own device, through the chat stand-in: logs in, acts, logs out.
     * This app's contact listener is not that device's: it is cleared first (MainActivity sets it again).
     */
    private static void asChatAccount(String easeUser, ChatActions actions) throws Exception {
        EMContactManager.getInstance().setContactListener(null);
        // The actions below run under this login, so whatever they send or accept comes from this
        // account.
        EMChatManager.getInstance().login(easeUser, "pwd", null);
        actions.run();
        // Idles the main looper so callbacks posted by the actions run while this account is still
        // logged in.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Logging out leaves no session, so the next login, by the app or by another
        // asChatAccount, starts clean.
        EMChatManager.getInstance().logout();
    }

    /** A user of the staff whom the chat server holds as the staff's contact (the staff asked, the user agreed). */
    private static SCUserModel contactOf(SCStaffModel staff, String mobile, String name) throws Exception {
        // The user is created on the server first; the two chat steps then make it a contact.
        SCUserModel user = addUser(staff, mobile, name);
        // The staff asks and the user then accepts. Each step runs under its own account's login.
        asChatAccount(staff.getEase_user(), () -> EMContactManager.getInstance().addContact(user.getEase_user(), null));
        asChatAccount(user.getEase_user(), () -> EMContactManager.getInstance().acceptInvitation(staff.getEase_user()));
        return user;
    }

    private static void send(String to, String text) {
        // Sends as whichever account is logged in at the time; the sender is not set here, unlike
        // in the arriving-message test.
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
        message.addBody(new TextMessageBody(text));
        message.setReceipt(to);
        EMChatManager.getInstance().sendMessage(message, null);
    }

    /** The main screen as LoginActivity opens it; its onCreate logs in to the chat with the staff's chat account. */
    private static MainActivity mainScreen(SCStaffModel staff) throws Exception {
        // "is_login" set to true marks this start as coming from login.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("is_login", true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Waits for the chat login the activity starts: the current chat user is the staff's
        // account and the helper reports logged in.
        waitFor(() -> staff.getEase_user().equals(EMChatManager.getInstance().getCurrentUser())
                && HXSDKHelper.getInstance().isLogined());
        return main;
    }

    private static GroupFragment chatTab(MainActivity main) throws Exception {
        ((RadioButton) main.findViewById(R.id.main_group_tab_radiobtn)).performClick();
        // The fragment is found by a tag equal to its class name. Its view must exist before any
        // view inside it is looked up.
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag(GroupFragment.class.getName()) != null
                && main.getSupportFragmentManager().findFragmentByTag(GroupFragment.class.getName()).getView() != null);
        return (GroupFragment) main.getSupportFragmentManager().findFragmentByTag(GroupFragment.class.getName());
    }

    private static ListView contactsList(GroupFragment tab) throws Exception {
        ((RadioButton) tab.getView().findViewById(R.id.top_contact_list_radiobtn)).performClick();
        // After switching to the contacts page, returns that page's list once it is shown.
        return list(tab, ContactlistFragment.class);
    }

    /** The list of one of the chat tab's two pages, once the page is shown. */
    private static ListView list(GroupFragment tab, Class<? extends Fragment> page) throws Exception {
        // The one-slot array lets the lambda hand back the list it finds.
        final ListView[] list = new ListView[1];
        waitFor(() -> {
            // Rescans the tab's child fragments on each check, because the page fragment and its
            // view may only appear some time after the tab switch.
            for (Fragment fragment : tab.getChildFragmentManager().getFragments()) {
                if (page.isInstance(fragment) && fragment.getView() != null) {
                    list[0] = (ListView) fragment.getView().findViewById(R.id.chat_list);
                }
            }
            return list[0] != null;
        });
        return list[0];
    }

    /** Clicks an item of the chat tab's top menu; the screen it opens. */
    private static Intent menuItem(GroupFragment tab, MainActivity main, int index) throws Exception {
        tab.getView().findViewById(R.id.top_menu).performClick();
        // The latest popup window's content holds the menu entries as children in order, and index
        // picks one.
        ViewGroup menu = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        menu.getChildAt(index).performClick();
        return nextStarted(main);
    }

    private static View row(ListView list, int position) {
        // Renders a fresh row through the adapter with no recycled view, so it reflects the
        // adapter's current data even if the ListView has not laid out.
        return list.getAdapter().getView(position, null, list);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Collects the display name of every row, for checks where a contact's position is not fixed.
     */
    private static List<String> names(ListView list) {
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(text(row(list, i), R.id.chat_row_name));
        }
        return names;
    }
}
