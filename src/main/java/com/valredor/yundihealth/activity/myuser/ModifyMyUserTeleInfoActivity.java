package com.valredor.yundihealth.activity.myuser;

import com.valredor.yundihealth.activity.myuser.manage.ModifyMyUserInfoActivity;

/**
 * 修改手机号码、家庭电话、联系人电话并保存：与 ModifyMyUserInfoActivity 同一页面（电话输入与校验按 userinfomodify 的类型）
 */
public class ModifyMyUserTeleInfoActivity extends ModifyMyUserInfoActivity {
}
