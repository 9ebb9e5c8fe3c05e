package com.valredor.yundihealth.activity.myuser.manage;

/**
 * 修改低血糖次数并保存：与 ModifyMyUserInfoActivity 同一页面（输入方式与校验按 userinfomodify 的类型）
 */
public class ModifyMyUserHypoglycemiTimesActivity extends ModifyMyUserInfoActivity {
}
