package com.valredor.yundihealth.activity.myuser.healthprofile;

import android.support.v4.app.Fragment;

import com.valredor.yundihealth.R;
import com.valredor.yundihealth.activity.TwoTabFragmentActivity;
import com.valredor.yundihealth.activity.myuser.healthprofile.memberremind.LeftMemberRemindFragment;
import com.valredor.yundihealth.activity.myuser.healthprofile.memberremind.RigthMemberRemindFragment;

/**
 * 会员提醒：用药提醒（LeftMemberRemindFragment）与监测提醒（RigthMemberRemindFragment）
 */
public class MyUserMemberRemindActivity extends TwoTabFragmentActivity {

    public MyUserMemberRemindActivity() {
        super(R.layout.activity_myuser_member_remind, R.string.myuser_member_remind_title, R.id.myuser_member_remind_medicine_button,
                R.id.myuser_member_remind_monitor_button, R.id.myuser_member_remind_content);
    }

    @Override
    protected Fragment[] newFragments() {
        return new Fragment[]{LeftMemberRemindFragment.newInstance("LeftMemberRemindFragment", 0, mScUserModel),
                RigthMemberRemindFragment.newInstance("RigthMemberRemindFragment", 0, mScUserModel)};
    }
}
