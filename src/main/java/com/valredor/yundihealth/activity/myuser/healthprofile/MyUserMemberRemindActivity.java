/*
 * Shows a member's medicine reminders and monitoring reminders as two tabs of a
 * TwoTabFragmentActivity. The constructor sets its layout, title, two tab buttons and content
 * container. newFragments creates both fragments and keeps references for the title-bar add
 * button, which starts the add flow for whichever tab is visible.
 */
package com.valredor.yundihealth.activity.myuser.healthprofile;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;

import com.valredor.yundihealth.R;
import com.valredor.yundihealth.activity.TwoTabFragmentActivity;
import com.valredor.yundihealth.activity.myuser.healthprofile.memberremind.LeftMemberRemindFragment;
import com.valredor.yundihealth.activity.myuser.healthprofile.memberremind.RigthMemberRemindFragment;
import com.valredor.yundihealth.activity.myuser.manage.medicinereminders.AddMedicineReminderActivity;

/**
 * 会员提醒：用药提醒（LeftMemberRemindFragment）与监测提醒（RigthMemberRemindFragment）
 * 标题按钮新增所显示一页的提醒，由该页的 Fragment 打开新增页面，返回后刷新
 */
public class MyUserMemberRemindActivity extends TwoTabFragmentActivity {

    private LeftMemberRemindFragment mLeftFragment;
    private RigthMemberRemindFragment mRightFragment;

    public MyUserMemberRemindActivity() {
        super(R.layout.activity_myuser_member_remind, R.string.myuser_member_remind_title, R.id.myuser_member_remind_medicine_button,
                R.id.myuser_member_remind_monitor_button, R.id.myuser_member_remind_content);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        Button addButton = (Button) findViewById(R.id.activity_title_layout_btn_menu);
        addButton.setText(R.string.button_add);
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mRightFragment.isVisible()) {
                    // The right fragment's own add listener handles monitoring reminders, so that
                    // behaviour is reused here.
                    mRightFragment.addNewMonitorReminder().onClick(v);
                } else {
                    // Started from the left fragment, so the result for request 2006 goes to that
                    // fragment's onActivityResult.
                    mLeftFragment.startActivityForResult(new Intent(MyUserMemberRemindActivity.this, AddMedicineReminderActivity.class)
                            .putExtra("userinfo", mScUserModel), 2006);
                }
            }
        });
    }

    @Override
    protected Fragment[] newFragments() {
        // Both references must be set before the add button is tapped, because its handler uses
        // them directly.
        mLeftFragment = LeftMemberRemindFragment.newInstance("LeftMemberRemindFragment", 0, mScUserModel);
        mRightFragment = RigthMemberRemindFragment.newInstance("RigthMemberRemindFragment", 0, mScUserModel);
        return new Fragment[]{mLeftFragment, mRightFragment};
    }
}
