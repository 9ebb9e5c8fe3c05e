/*
 * Reuses the add screen in edit mode; the flag is set in the constructor, so every lifecycle
 * callback sees it.
 */
package com.valredor.yundihealth.activity.myuser.manage.dosageschedule;

/**
 * 编辑用药方案：与新增同一页面，修改传入的"doseSchedule"并提交到服务器，
 * 结果码1000带回修改后的方案（"doseSchedule"）和"userinfo"。
 */
public class EditDosageScheduleActivity extends AddDosageScheduleActivity {

    public EditDosageScheduleActivity() {
        mIsEdit = true;
    }
}
