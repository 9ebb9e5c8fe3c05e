package com.valredor.yundihealth.activity.myuser;

/**
 * 添加成员时修改糖化血红蛋白：与 AddMyUserInfoModifyActivity 同一页面（按 userinfo 的类型设置输入方式和校验）
 */
public class AddMyUserHblacInfoActivity extends AddMyUserInfoModifyActivity {
}
