/*
 * Holds the SDK's code tables. Both maps are filled in the static block when the class is
 * initialized. Lookups use get, which returns null for any code without an entry. Many local codes
 * share the same text (several say a user ID is empty), so the number, not the message, identifies
 * which check failed. SC_ACCOUNT_ID is separate, mutable global state that starts as null.
 */
package com.valredor.sdk.constants;

import java.util.HashMap;

/**
 * SDK常量：成功码、错误码及其描述
 *
 * 服务器返回的 syb_status 为 "000" 表示成功，否则为下面的服务器错误码（同时 syb_info 给出描述），
 * SDK 会把它原样放进 SCError.errorCode：
 *   101 参数错误
 *   102 登录已过期，请重新登录
 *   103 账号不存在
 *   104 账号已存在
 *   106 用户名或密码错误
 *   109 验证码错误
 *   202 数据不存在
 *   219 提醒已达上限
 *   700 没有权限
 *   900 未知错误
 * 1000 以上为 SDK 本地检查的错误码（参数为空、网络不可用等），不由服务器发送。
 */
public class SCConstants {

    /**
     * 当前登录账号的ID（员工为 personID，用户为 userId）
     */
    public static String SC_ACCOUNT_ID = null;

    /**
     * 成功码
     */
    public static final HashMap<Integer, String> SCSuccessCode = new HashMap<Integer, String>();

    /**
     * 错误码
     */
    public static final HashMap<Integer, String> SCErrorCode = new HashMap<Integer, String>();

    static {
        // Key 1000 appears in both tables with the same text. 3000 exists only in this table, so
        // looking up 3000 in SCErrorCode returns null.
        SCSuccessCode.put(1000, "服务器返回状态为空");
        SCSuccessCode.put(3000, "操作成功");

        // 服务器错误码
        SCErrorCode.put(101, "参数错误");
        // A parsed server status such as "102" becomes code 102 and finds its text here. Server
        // statuses not listed, such as 105, have no entry.
        SCErrorCode.put(102, "登录已过期，请重新登录");
        SCErrorCode.put(103, "账号不存在");
        SCErrorCode.put(104, "账号已存在");
        SCErrorCode.put(106, "用户名或密码错误");
        SCErrorCode.put(109, "验证码错误");
        SCErrorCode.put(202, "数据不存在");
        SCErrorCode.put(219, "提醒已达上限");
        SCErrorCode.put(700, "没有权限");
        // SCBaseAPI.errorHappen falls back to 900 when no code has been set, so this text
        // accompanies exceptions reported without a code.
        SCErrorCode.put(900, "未知错误");

        // SDK 本地错误码
        SCErrorCode.put(1000, "服务器返回状态为空");
        // Code 1000, just above, is also the code CustomCallback assigns when a server status will
        // not parse as an integer.
        SCErrorCode.put(1001, "账号不能为空");
        SCErrorCode.put(1002, "密码不能为空");
        SCErrorCode.put(1003, "设备号不能为空");
        SCErrorCode.put(1004, "验证码不能为空");
        SCErrorCode.put(1005, "网络不可用");
        SCErrorCode.put(1006, "账号信息不能为空");
        // SCBaseAPI.checkContextAndCallBack sets 1007 and uses this text as its exception message.
        SCErrorCode.put(1007, "上下文或回调不能为空");
        SCErrorCode.put(1008, "用户ID不能为空");
        SCErrorCode.put(1009, "数据不能为空");
        // 1010, 1011 and 1016 mark operations refused as unsupported, rather than input that is
        // missing.
        SCErrorCode.put(1010, "不支持修改操作");
        SCErrorCode.put(1011, "不支持新增操作");
        SCErrorCode.put(1012, "用户ID不能为空");
        SCErrorCode.put(1013, "测量值不能为空");
        SCErrorCode.put(1014, "测量状态不能为空");
        SCErrorCode.put(1015, "测量时间不能为空");
        SCErrorCode.put(1016, "不支持删除操作");
        SCErrorCode.put(1017, "区号不能为空");
        SCErrorCode.put(1018, "机构编码不能为空");
        SCErrorCode.put(1019, "文件路径不能为空");
        SCErrorCode.put(1020, "文件不存在");
        SCErrorCode.put(1021, "文件不能超过1M");
        SCErrorCode.put(1022, "数据ID不能为空");
        SCErrorCode.put(1023, "医护人员ID不能为空");
        SCErrorCode.put(1024, "时间不能为空");
        // 1025 is skipped. Gaps like this one, and like 1041, 1045 or 1059, return null from get.
        SCErrorCode.put(1026, "查询条件不完整");
        SCErrorCode.put(1027, "方案类型不能为空");
        SCErrorCode.put(1028, "方案状态不能为空");
        SCErrorCode.put(1029, "医护人员ID不能为空");
        SCErrorCode.put(1030, "方案内容不能为空");
        SCErrorCode.put(1031, "药品ID不能为空");
        SCErrorCode.put(1032, "药品剂量不能为空");
        SCErrorCode.put(1033, "用药次数不能为空");
        SCErrorCode.put(1034, "用药时间不能为空");
        SCErrorCode.put(1035, "方案名称不能为空");
        SCErrorCode.put(1036, "用户ID不能为空");
        SCErrorCode.put(1037, "方案ID不能为空");
        SCErrorCode.put(1038, "方案明细ID不能为空");
        SCErrorCode.put(1039, "收缩压不能为空");
        SCErrorCode.put(1040, "舒张压不能为空");
        SCErrorCode.put(1042, "测量时间不能为空");
        SCErrorCode.put(1043, "记录ID不能为空");
        SCErrorCode.put(1044, "用户ID不能为空");
        SCErrorCode.put(1047, "用药类别不能为空");
        SCErrorCode.put(1048, "药品列表不能为空");
        SCErrorCode.put(1049, "药品ID不能为空");
        SCErrorCode.put(1050, "数量不能为空");
        SCErrorCode.put(1051, "剂量单位不能为空");
        SCErrorCode.put(1052, "明细ID不能为空");
        SCErrorCode.put(1053, "记录ID不能为空");
        SCErrorCode.put(1054, "数据不能为空");
        SCErrorCode.put(1055, "数据不能为空");
        SCErrorCode.put(1056, "用户ID不能为空");
        SCErrorCode.put(1057, "身高不能为空");
        SCErrorCode.put(1058, "体重不能为空");
        SCErrorCode.put(1060, "测量时间不能为空");
        SCErrorCode.put(1062, "目标值不能为空");
        SCErrorCode.put(1063, "数据类型不能为空");
        SCErrorCode.put(1064, "创建时间不能为空");
        SCErrorCode.put(1065, "用户ID不能为空");
        SCErrorCode.put(1066, "目标值不能为空");
        SCErrorCode.put(1067, "最大值不能为空");
        SCErrorCode.put(1068, "最小值不能为空");
        SCErrorCode.put(1069, "目标类型不能为空");
        SCErrorCode.put(1070, "数据ID不能为空");
        SCErrorCode.put(1077, "数据不能为空");
        SCErrorCode.put(1078, "用户ID不能为空");
        SCErrorCode.put(1079, "附件不能为空");
        SCErrorCode.put(1080, "附件地址不能为空");
        SCErrorCode.put(1081, "附件数量超出限制");
        SCErrorCode.put(1082, "记录ID不能为空");
        SCErrorCode.put(1083, "环信ID不能为空");
        SCErrorCode.put(1084, "查询条件不能为空");
        SCErrorCode.put(1085, "机构编码不能为空");
        SCErrorCode.put(1086, "机构编码不能为空");
        SCErrorCode.put(1090, "开始时间格式错误");
        SCErrorCode.put(1091, "结束时间格式错误");
        // CustomCallback uses 1099 for non-success HTTP replies, for empty bodies and for
        // transport failures. The HTTP reason or the exception message goes in the detail field.
        SCErrorCode.put(1099, "服务器请求失败");
        SCErrorCode.put(1100, "提醒时间不能为空");
        SCErrorCode.put(1108, "反馈内容不能为空");
        SCErrorCode.put(1109, "反馈信息不能为空");
        SCErrorCode.put(1111, "方案状态不能为空");
        SCErrorCode.put(1112, "医护人员ID不能为空");
        SCErrorCode.put(1113, "餐前血糖不能为空");
        SCErrorCode.put(1114, "餐后血糖不能为空");
        SCErrorCode.put(1116, "用户ID不能为空");
        SCErrorCode.put(1117, "方案名称不能为空");
        SCErrorCode.put(1118, "方案ID不能为空");
        SCErrorCode.put(1119, "任务状态不能为空");
        // Codes run up to 1121; none above it is defined.
        SCErrorCode.put(1121, "任务ID不能为空");
    }
}
