package com.valredor.yundihealth.activity.myuser.manage;

/**
 * 修改糖化血红蛋白并保存：与 ModifyMyUserInfoActivity 同一页面（输入方式与校验按 userinfomodify 的类型）
 */
public class ModifyMyUserHblAcInfoActivity extends ModifyMyUserInfoActivity {
}
