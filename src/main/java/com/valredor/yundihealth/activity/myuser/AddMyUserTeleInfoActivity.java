package com.valredor.yundihealth.activity.myuser;

/**
 * 添加成员时修改手机号码、家庭电话、联系人电话：与 AddMyUserInfoModifyActivity 同一页面（按 userinfo 的类型设置输入方式和校验）
 */
public class AddMyUserTeleInfoActivity extends AddMyUserInfoModifyActivity {
}
