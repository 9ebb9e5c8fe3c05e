/*
 * Static helpers with no mutable state. They cover login checks on the SDK's staff record, lenient
 * string checks, date arithmetic and display on text timestamps, health-value grading, scheme
 * summaries, and code-to-Chinese lookups. Bad input generally yields an empty string, -1, null or
 * the unchanged input, while getWeekOrMonthShowStr throws ParseException. Dates are parsed and
 * formatted with a new SimpleDateFormat each time in the default time zone. parseDateTime accepts
 * both the full server format and a bare date. isEmpty, which also treats the text "null" as
 * empty, sits under nearly every check.
 */
package com.valredor.yundihealth.activity.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.widget.Toast;

import com.valredor.sdk.constants.SCError;
import com.valredor.sdk.constants.SCSuccess;
import com.valredor.sdk.model.SCBMIModel;
import com.valredor.sdk.model.SCGlucoseControlModel;
import com.valredor.sdk.model.SCGlucoseModel;
import com.valredor.sdk.model.SCMonitorSchemeModel;
import com.valredor.sdk.model.SCPressureControlModel;
import com.valredor.sdk.model.SCStaffModel;
import com.valredor.sdk.openapi.SCResultInterface;
import com.valredor.sdk.openapi.SCSDKOpenAPI;
import com.valredor.yundihealth.BanTingApplication;
import com.valredor.yundihealth.R;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 公共工具：登录状态、当前员工、日期、校验、各种编码的中文显示
 */
public class Utils {

    /** 服务器时间格式 */
    private static final String PATTERN_DATE_TIME = "yyyy-MM-dd HH:mm:ss";
    /**
     * Bare-date form: the second pattern parseDateTime tries, and the output form of getYMDDate,
     * lastWeek and the end-of-day helpers.
     */
    private static final String PATTERN_DATE = "yyyy-MM-dd";
    /**
     * Chinese display form, written by getDateFormat and read by getLongBirthday.
     */
    private static final String PATTERN_DATE_CN = "yyyy年MM月dd日";

    /*-------------------------------------------------------------
     * 登录与员工信息
     *-------------------------------------------------------------*/

    /**
     * 当前登录的员工（SDK 本地库中 isLogin 的记录），未登录返回 null
     */
    public static SCStaffModel getStaffInfo(Context context) {
        if (context == null) {
            // 字段初始化时 Fragment 还没有 Activity：SDK 是进程内单例，用 Application 取
            context = BanTingApplication.getInstance();
        }
        // If the application instance is also unavailable, the method returns null before calling
        // the SDK.
        if (context == null) {
            return null;
        }
        try {
            // The staff record arrives only as the return value, since all four callback methods
            // are empty. Any exception from the SDK is printed and becomes a null result, which
            // isLogin and isHaveEase treat as no staff.
            return SCSDKOpenAPI.getInstance(context).getStaffInfo(new SCResultInterface() {
                @Override
                public <T> void onSuccess(T t, SCSuccess scInformation, SCError scError) {
                }

                @Override
                public void onFinish(SCSuccess scInformation, SCError scError) {
                }

                @Override
                public void onFailure(SCSuccess scInformation, SCError scError, Throwable throwable) {
                }

                @Override
                public void onCancle(SCSuccess scInformation, SCError scError) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 员工是否已登录
     */
    public static boolean isLogin(Context context) {
        SCStaffModel staffModel = getStaffInfo(context);
        // A personID that is null, blank or the text "null" counts as not logged in.
        return staffModel != null && !isEmpty(staffModel.getPersonID());
    }

    /**
     * 当前员工是否有环信账号
     */
    public static boolean isHaveEase(Context context) {
        SCStaffModel staffModel = getStaffInfo(context);
        // Both the account name and the password must be non-empty; if either is missing the
        // result is false.
        return staffModel != null && !isEmpty(staffModel.getEase_user()) && !isEmpty(staffModel.getEase_pwd());
    }

    /*-------------------------------------------------------------
     * 字符串与校验
     *-------------------------------------------------------------*/

    /**
     * null、空串、"null" 视为空
     */
    public static boolean isEmpty(String str) {
        // The value is trimmed before testing, so "  " and " NULL " are empty too. The null check
        // comes first, so trim never runs on null.
        return str == null || str.trim().length() == 0 || "null".equalsIgnoreCase(str.trim());
    }

    /**
     * 空或数值为0
     */
    public static boolean isEmptyOrZero(String str) {
        if (isEmpty(str)) {
            return true;
        }
        try {
            // "0.00" parses to zero and returns true. "abc" is neither empty nor parseable, so it
            // returns false.
            return Float.parseFloat(str.trim()) == 0f;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * 空或 "null" 时返回默认值
     */
    public static String convertEmptyOrNull(String str, String defaultValue) {
        return isEmpty(str) ? defaultValue : str;
    }

    /**
     * 宽松的手机号校验：1开头的11位数字
     */
    public static boolean isMobilePhoneNumberLoose(String phone) {
        // Input is trimmed, and any 1 followed by ten digits matches. Numbers whose second digit
        // is 0, 1 or 2 pass here but fail isChinaMobilePhoneNumber.
        return phone != null && Pattern.matches("^1\\d{10}$", phone.trim());
    }

    /**
     * 中国大陆手机号校验：13x-19x 号段的11位号码
     */
    public static boolean isChinaMobilePhoneNumber(String phone) {
        // The second digit must be 3 to 9, followed by nine more digits, for eleven digits in
        // total after trimming.
        return phone != null && Pattern.matches("^1[3-9]\\d{9}$", phone.trim());
    }

    /**
     * 去掉表情符号（辅助平面字符及常用符号区字符）
     */
    public static String deleteEmoji(String source) {
        if (source == null) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        int i = 0;
        while (i < source.length()) {
            // The loop walks by code point, not by char, so a character stored as a surrogate pair
            // is tested and dropped as one unit. charCount advances by 2 for such a character and
            // by 1 otherwise.
            int codePoint = source.codePointAt(i);
            if (!isEmojiCodePoint(codePoint)) {
                builder.appendCodePoint(codePoint);
            }
            i += Character.charCount(codePoint);
        }
        return builder.toString();
    }

    /**
     * 是否含有非法字符（表情符号或 < > ' " \ & %）
     */
    public static boolean containInvalidCharacter(String source) {
        if (source == null) {
            return false;
        }
        // Emoji are detected by comparing the input with its stripped copy: if any code point was
        // removed, the two strings differ.
        if (!source.equals(deleteEmoji(source))) {
            return true;
        }
        // The character class matches any single one of < > ' " \ & %. The backslash is escaped
        // once for Java and once for the regex.
        return Pattern.compile("[<>'\"\\\\&%]").matcher(source).find();
    }

    private static boolean isEmojiCodePoint(int codePoint) {
        // Every code point above 0xFFFF counts, which covers all supplementary-plane characters.
        // Several BMP ranges and two single code points count as well. deleteEmoji drops exactly
        // the code points for which this returns true.
        return codePoint > 0xFFFF
                || (codePoint >= 0x2600 && codePoint <= 0x27BF)
                || (codePoint >= 0x2300 && codePoint <= 0x23FF)
                || (codePoint >= 0x2B00 && codePoint <= 0x2BFF)
                || (codePoint >= 0xFE00 && codePoint <= 0xFE0F)
                || codePoint == 0x200D || codePoint == 0x20E3;
    }

    /**
     * 保留 scale 位小数（四舍五入）
     */
    public static String formatDecimal(String value, int scale) {
        if (isEmpty(value)) {
            return "";
        }
        try {
            // HALF_UP rounding: "2.345" with scale 2 gives "2.35", and "3" with scale 1 gives
            // "3.0". toPlainString avoids exponent notation. Text that BigDecimal cannot parse is
            // returned unchanged.
            return new BigDecimal(value.trim()).setScale(scale, BigDecimal.ROUND_HALF_UP).toPlainString();
        } catch (NumberFormatException e) {
            return value;
        }
    }

    /*-------------------------------------------------------------
     * 系统
     *-------------------------------------------------------------*/

    public static boolean isNetWorkConnected(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        // The result is false when there is no active network as well as when the active one is
        // not connected.
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean hasSdcard() {
        // The result is true only for the exact MEDIA_MOUNTED state. A read-only mount reports a
        // different state and gives false.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * 栈顶 Activity 的类名
     */
    @SuppressWarnings("deprecation")
    public static String getTopActivity(Context context) {
        // context must be non-null. Only the top task is requested, and "" is returned when no
        // task or top activity is reported.
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager != null) {
            List<ActivityManager.RunningTaskInfo> tasks = manager.getRunningTasks(1);
            if (tasks != null && !tasks.isEmpty() && tasks.get(0).topActivity != null) {
                return tasks.get(0).topActivity.getClassName();
            }
        }
        return "";
    }

    public static void toastPrint(Context context, String text, int duration) {
        // A null context or null text is ignored silently rather than raising.
        if (context != null && text != null) {
            Toast.makeText(context, text, duration).show();
        }
    }

    public static void toastPrint(Context context, int resId) {
        if (context != null) {
            Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
        }
    }

    /*-------------------------------------------------------------
     * 日期
     *-------------------------------------------------------------*/

    private static Date parse(String time, String pattern) {
        if (isEmpty(time)) {
            return null;
        }
        try {
            // A new formatter is created per call, so no instance is shared between threads.
            // Parsing is lenient and stops where the pattern ends, so text after a match is
            // ignored.
            return new SimpleDateFormat(pattern).parse(time.trim());
        } catch (ParseException e) {
            return null;
        }
    }

    /** 服务器格式或仅日期格式的时间串 */
    private static Date parseDateTime(String time) {
        // The full pattern is tried first. A bare date fails it and falls through, whereas the
        // reverse order would accept a full timestamp as date-only and lose its time.
        Date date = parse(time, PATTERN_DATE_TIME);
        if (date == null) {
            date = parse(time, PATTERN_DATE);
        }
        return date;
    }

    private static String format(Date date, String pattern) {
        // An invalid pattern makes the SimpleDateFormat constructor throw
        // IllegalArgumentException.
        return new SimpleDateFormat(pattern).format(date);
    }

    private static String addDays(String time, int days) {
        Date date = parseDateTime(time);
        if (date == null) {
            return time;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Adding to DAY_OF_MONTH carries over month and year ends.
        calendar.add(Calendar.DAY_OF_MONTH, days);
        // The result is always in the full server format, so a bare-date input gains 00:00:00.
        // Unparseable input was already returned unchanged above.
        return format(calendar.getTime(), PATTERN_DATE_TIME);
    }

    private static String addMonths(String time, int months) {
        Date date = parseDateTime(time);
        if (date == null) {
            return time;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Calendar.add on MONTH keeps the day when it can and otherwise clamps it to the last day
        // of the target month. A 31st moved into a 30-day month becomes the 30th.
        calendar.add(Calendar.MONTH, months);
        return format(calendar.getTime(), PATTERN_DATE_TIME);
    }

    /**
     * 当前时间 yyyy-MM-dd HH:mm:ss
     */
    public static String getCurrentTime() {
        return format(new Date(), PATTERN_DATE_TIME);
    }

    /**
     * 当前时间，按给定格式
     */
    public static String getCurrentTime(String pattern) {
        return format(new Date(), pattern);
    }

    /**
     * 今天的结束时刻 yyyy-MM-dd 23:59:59
     */
    public static String getCurrentDayTime() {
        // Today's local date with a fixed end-of-day time, for use as the inclusive upper bound of
        // a today range.
        return format(new Date(), PATTERN_DATE) + " 23:59:59";
    }

    /**
     * 指定时间那一天的结束时刻 yyyy-MM-dd 23:59:59
     */
    public static String getCurrentDayTime(String time) {
        Date date = parseDateTime(time);
        if (date == null) {
            return time;
        }
        // The original time of day is replaced by 23:59:59. Unparseable input is returned
        // unchanged rather than as "".
        return format(date, PATTERN_DATE) + " 23:59:59";
    }

    /**
     * 最近一周（含今天共7天）的开始时刻：6天前 00:00:00
     */
    public static String lastWeek() {
        Calendar calendar = Calendar.getInstance();
        // The calendar goes back 6 days, not 7, so the range from this start through today covers
        // exactly 7 calendar days, today included.
        calendar.add(Calendar.DAY_OF_MONTH, -6);
        return format(calendar.getTime(), PATTERN_DATE) + " 00:00:00";
    }

    /**
     * months 个月前的 00:00:00
     */
    public static String lastMonth(int months) {
        Calendar calendar = Calendar.getInstance();
        // The day is clamped the same way as in addMonths. A months value of 0 gives midnight
        // today.
        calendar.add(Calendar.MONTH, -months);
        return format(calendar.getTime(), PATTERN_DATE) + " 00:00:00";
    }

    public static String getPreviousDay(String time) {
        return addDays(time, -1);
    }

    public static String getNextDay(String time) {
        return addDays(time, 1);
    }

    /** 一周窗口（7天）的另一端：前移6天 */
    public static String getPreviousWeek(String time) {
        // The shift is 6 because both end days count, so the span from the result to the input is
        // 7 days.
        return addDays(time, -6);
    }

    /** 一周窗口（7天）的另一端：后移6天 */
    public static String getNextWeek(String time) {
        return addDays(time, 6);
    }

    /** 30天窗口的另一端：前移29天 */
    public static String getPreviousThirtyDays(String time) {
        // 29 gives a 30-day window counting both ends, which matches the 30 dates
        // getWeekOrMonthShowStr builds for monthType.
        return addDays(time, -29);
    }

    /** 30天窗口的另一端：后移29天 */
    public static String getNextThirtyDays(String time) {
        return addDays(time, 29);
    }

    public static String getPreviousMonth(String time) {
        return addMonths(time, -1);
    }

    public static String getNextMonth(String time) {
        return addMonths(time, 1);
    }

    /**
     * 图表横轴的日期：weekType 从开始日起7天，monthType 从开始日起30天
     */
    public static ArrayList<Date> getWeekOrMonthShowStr(String type, String startTime) throws Exception {
        ArrayList<Date> dates = new ArrayList<Date>();
        Date start = parseDateTime(startTime);
        if (start == null) {
            // This is the one date helper that throws instead of falling back. Both the full and
            // the bare-date formats are accepted.
            throw new ParseException("Unparseable date: " + startTime, 0);
        }
        // "monthType" gives 30 points; any other value, null included, gives 7.
        int count = "monthType".equals(type) ? 30 : 7;
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(start);
        for (int i = 0; i < count; i++) {
            // Each Date keeps the start's time of day. Adding by DAY_OF_MONTH crosses month ends,
            // so a start near the end of a month still yields consecutive days.
            dates.add(calendar.getTime());
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        return dates;
    }

    /**
     * yyyy-MM-dd HH:mm:ss -> yyyy-MM-dd
     */
    public static String getYMDDate(String time) {
        Date date = parseDateTime(time);
        // Unparseable input returns "", unlike addDays, which returns its input.
        return date == null ? "" : format(date, PATTERN_DATE);
    }

    /**
     * yyyy-MM-dd HH:mm:ss -> yyyy-MM-dd HH:mm
     */
    public static String getYMDHMDate(String time) {
        Date date = parseDateTime(time);
        return date == null ? "" : format(date, "yyyy-MM-dd HH:mm");
    }

    /**
     * yyyy-MM-dd -> yyyy年MM月dd日，不能解析时返回空串
     */
    public static String getDateFormat(String time) {
        // Only the bare-date pattern is used, but a full timestamp also parses because the
        // trailing time is ignored.
        Date date = parse(time, PATTERN_DATE);
        return date == null ? "" : format(date, PATTERN_DATE_CN);
    }

    /**
     * yyyy年MM月dd日 -> 毫秒，空或不能解析时返回 null
     */
    public static Long getLongBirthday(String birthday) {
        // Input must be in the Chinese form. The result is local midnight of that day in
        // milliseconds.
        Date date = parse(birthday, PATTERN_DATE_CN);
        return date == null ? null : Long.valueOf(date.getTime());
    }

    /**
     * 毫秒 -> yyyy-MM-dd
     */
    public static String getStringDate(long date) {
        return format(new Date(date), PATTERN_DATE);
    }

    /**
     * 毫秒 -> 当天开始时刻 yyyy-MM-dd 00:00:00
     */
    public static String getStringDateTime(long date) {
        // The milliseconds are first turned into a local date, so the time of day is replaced by
        // midnight.
        return format(new Date(date), PATTERN_DATE) + " 00:00:00";
    }

    /**
     * 时间串格式转换，不能解析时返回原串
     */
    public static String StringPattern(String time, String fromPattern, String toPattern) {
        Date date = parse(time, fromPattern);
        // Unparseable input comes back as given rather than as "".
        return date == null ? time : format(date, toPattern);
    }

    /**
     * 毫秒按格式输出
     */
    public static String StringPattern(long date, String pattern) {
        return format(new Date(date), pattern);
    }

    /**
     * 列表中显示的时间：今天 HH:mm / 昨天 HH:mm / yyyy-MM-dd HH:mm
     */
    public static String formatDisplayDateAndTime(String time) {
        Date date = parseDateTime(time);
        if (date == null) {
            // A null input becomes "", while other unparseable text is shown as is.
            return time == null ? "" : time;
        }
        Calendar today = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTime(date);
        if (isSameDay(today, target)) {
            return "今天 " + format(date, "HH:mm");
        }
        // today is moved back one day in place, so the same isSameDay check now tests for
        // yesterday. The first check already ran with the original value.
        today.add(Calendar.DAY_OF_MONTH, -1);
        if (isSameDay(today, target)) {
            return "昨天 " + format(date, "HH:mm");
        }
        // Any other day, including days in the future, gets the full date with minutes.
        return format(date, "yyyy-MM-dd HH:mm");
    }

    private static boolean isSameDay(Calendar c1, Calendar c2) {
        // Year plus day-of-year identifies a calendar day, and both calendars use the default time
        // zone.
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)
                && c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * 距现在的时间：刚刚 / n分钟前 / n小时前 / n天前 / yyyy-MM-dd
     */
    public static String getTimeDiff(Date date) {
        if (date == null) {
            return "";
        }
        // Integer division truncates: 90 minutes gives 1小时前 and 47 hours gives 1天前. A future date
        // makes diff negative, which is under one minute and shows 刚刚.
        long diff = System.currentTimeMillis() - date.getTime();
        long minute = 60 * 1000L;
        long hour = 60 * minute;
        long day = 24 * hour;
        if (diff < minute) {
            return "刚刚";
        } else if (diff < hour) {
            return diff / minute + "分钟前";
        } else if (diff < day) {
            return diff / hour + "小时前";
        } else if (diff < 30 * day) {
            return diff / day + "天前";
        }
        // Thirty days or more falls back to the bare date.
        return format(date, PATTERN_DATE);
    }

    /**
     * HH:mm -> 当天的分钟数
     */
    public static int strToConvertTimeHM(String time) {
        if (isEmpty(time)) {
            return 0;
        }
        // "08:30" gives 8 * 60 + 30 = 510, and "7" has no minute part and gives 420. Values are
        // not range-checked, so "25:99" gives 1599. A non-numeric part returns 0.
        String[] parts = time.trim().split(":");
        try {
            int hour = Integer.parseInt(parts[0].trim());
            int minute = parts.length > 1 ? Integer.parseInt(parts[1].trim()) : 0;
            return hour * 60 + minute;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 出生日期(yyyy-MM-dd) -> 周岁（也用于由确诊日期算病程年数），空返回空串
     */
    public static String birthToAge(String birth) {
        // Either the full or the bare-date format is accepted. Only year, month and day take part
        // in the comparison below.
        Date date = parseDateTime(birth);
        if (date == null) {
            return "";
        }
        Calendar now = Calendar.getInstance();
        Calendar born = Calendar.getInstance();
        born.setTime(date);
        // A date after now gives "0" rather than a negative age.
        if (born.after(now)) {
            return "0";
        }
        int age = now.get(Calendar.YEAR) - born.get(Calendar.YEAR);
        // The year difference drops by one while this year's month and day of the date are still
        // ahead. For example, a date 30 calendar years back whose month and day fall after today
        // gives 29.
        if (now.get(Calendar.MONTH) < born.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == born.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < born.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return String.valueOf(age);
    }

    /**
     * 年龄 -> 出生日期(yyyy-MM-dd)：保留原出生日期的月日，没有时取1月1日
     */
    public static String ageToBirth(String age, String oldBirth) {
        int years;
        try {
            // A null or non-numeric age throws and is caught, and oldBirth is returned unchanged.
            years = Integer.parseInt(age.trim());
        } catch (Exception e) {
            return oldBirth;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        Date old = parseDateTime(oldBirth);
        if (old != null) {
            birth.setTime(old);
        } else {
            // Only the month and day are set here. The year is replaced next, and the date-only
            // output drops the time of day.
            birth.set(Calendar.MONTH, Calendar.JANUARY);
            birth.set(Calendar.DAY_OF_MONTH, 1);
        }
        int year = now.get(Calendar.YEAR) - years;
        birth.set(Calendar.YEAR, year);
        // 今年生日还没过，则再早一年
        if (birth.get(Calendar.MONTH) > now.get(Calendar.MONTH)
                || (birth.get(Calendar.MONTH) == now.get(Calendar.MONTH)
                && birth.get(Calendar.DAY_OF_MONTH) > now.get(Calendar.DAY_OF_MONTH))) {
            birth.set(Calendar.YEAR, year - 1);
        }
        // birthToAge on the returned date gives back the requested years, because both methods
        // apply the same month-and-day rule.
        return format(birth.getTime(), PATTERN_DATE);
    }

    /**
     * 宝宝出生日期 -> 阶段编码：1 新生儿期(28天内) 2 婴儿期(1岁内) 3 幼儿期(3岁内) 4 学龄前期(3岁及以上)
     */
    public static String praserIntSegMent(String babyBirth) {
        Date date = parseDateTime(babyBirth);
        if (date == null) {
            return "";
        }
        // Whole elapsed days, from truncating division. A future birth date makes this negative,
        // which also lands in the newborn case.
        long days = (System.currentTimeMillis() - date.getTime()) / (24 * 60 * 60 * 1000L);
        Calendar oneYear = Calendar.getInstance();
        oneYear.setTime(date);
        oneYear.add(Calendar.YEAR, 1);
        Calendar threeYears = Calendar.getInstance();
        threeYears.setTime(date);
        threeYears.add(Calendar.YEAR, 3);
        Calendar now = Calendar.getInstance();
        // The checks run from youngest upward and the first match wins: 100 days old gives "2",
        // and 2 years old gives "3". The year limits use calendar years from the birth date, not
        // day counts.
        if (days <= 28) {
            return "1";
        } else if (now.before(oneYear)) {
            return "2";
        } else if (now.before(threeYears)) {
            return "3";
        }
        return "4";
    }

    /**
     * 宝宝出生日期 -> 阶段名称
     */
    public static String praserSegMent(String babyBirth) {
        // An unparseable birth date gives "" from praserIntSegMent. SEGMENT has no row for "", so
        // the name is also "".
        return valueOf(SEGMENT, praserIntSegMent(babyBirth));
    }

    /**
     * 当前时间对应的血压测量时段：0 晨起(5-10点) 1 午间(10-14点) 2 晚间(18-23点) 8 其他
     */
    public static int getCurrentPressureStatus() {
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // Hours 14 to 17 and 23 to 4 fall outside all three bands and return 8. For example, 15:00
        // gives 8 and 22:59 gives 2.
        if (hour >= 5 && hour < 10) {
            return 0;
        } else if (hour >= 10 && hour < 14) {
            return 1;
        } else if (hour >= 18 && hour < 23) {
            return 2;
        }
        return 8;
    }

    /*-------------------------------------------------------------
     * 健康数据
     *-------------------------------------------------------------*/

    /**
     * BMI = 体重(kg) / 身高(m)^2，保留一位小数；身高为0时返回空串
     */
    public static String calBmi(float heightCm, float weightKg) {
        // A weight at or below zero also returns "", not only a zero height.
        if (heightCm <= 0 || weightKg <= 0) {
            return "";
        }
        float heightM = heightCm / 100f;
        // Example: 170 cm and 65 kg give 65 / 2.89 ≈ 22.49, which rounds to "22.5". The float
        // quotient is widened to double before BigDecimal rounds it.
        return new BigDecimal(weightKg / (heightM * heightM)).setScale(1, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /**
     * BMI 分级（中国标准）：0 正常(18.5-24) 1 偏瘦(<18.5) 2 超重(24-28) 3 肥胖(>=28)，无数据 -1
     */
    public static int calBmiType(SCBMIModel model) {
        if (model == null || isEmpty(model.getBmi())) {
            return -1;
        }
        float bmi;
        try {
            bmi = Float.parseFloat(model.getBmi());
        } catch (NumberFormatException e) {
            return -1;
        }
        // The lower bound of each band is inclusive: exactly 18.5 gives 0, exactly 24 gives 2, and
        // exactly 28 gives 3.
        if (bmi < 18.5f) {
            return 1;
        } else if (bmi < 24f) {
            return 0;
        } else if (bmi < 28f) {
            return 2;
        }
        return 3;
    }

    /**
     * BMI 分级的文字，如 "(正常)"
     */
    public static String calBmiResult(SCBMIModel model) {
        // -1 from calBmiType, like any other unmatched value, falls to the default empty string.
        switch (calBmiType(model)) {
            case 0:
                return "(正常)";
            case 1:
                return "(偏瘦)";
            case 2:
                return "(超重)";
            case 3:
                return "(肥胖)";
            default:
                return "";
        }
    }

    /**
     * 血糖是否在正常范围：空腹/餐前/睡前/凌晨 4.4-7.0，餐后/随机 4.4-10.0 (mmol/L)
     * 时段：0 空腹 1 早餐后 2 午餐前 3 午餐后 4 晚餐前 5 晚餐后 6 睡前 7 凌晨 8 随机
     */
    public static boolean isGlucoseNormal(SCGlucoseModel model) {
        if (model == null || isEmpty(model.getValue())) {
            // A missing or unparseable value counts as normal, so nothing is flagged without a
            // number.
            return true;
        }
        float value;
        try {
            value = Float.parseFloat(model.getValue());
        } catch (NumberFormatException e) {
            return true;
        }
        String status = model.getStatus();
        // Statuses 1, 3, 5 and 8 use the 10.0 upper limit; every other status, null included, uses
        // 7.0. For example, 8.5 is normal for status "3" but not for "0", and 4.3 is below range
        // for every status.
        boolean afterMeal = "1".equals(status) || "3".equals(status) || "5".equals(status) || "8".equals(status);
        float max = afterMeal ? 10.0f : 7.0f;
        return value >= 4.4f && value <= max;
    }

    /**
     * 糖尿病类型名称（R.array.msitems 的第 type 项）
     */
    public static String getGlucoseTypeName(Context context, int type) {
        String[] items = context.getResources().getStringArray(R.array.msitems);
        // A type outside the array, including a negative one, returns "" instead of throwing.
        // context must be non-null.
        if (type >= 0 && type < items.length) {
            return items[type];
        }
        return "";
    }

    /**
     * 方案状态：0 待提交 1 待审核 2 使用中 3 已结束，其他 -1
     */
    public static int praserScheduleStatusType(String status) {
        if (isEmpty(status)) {
            return -1;
        }
        try {
            // Any integer passes through, not only 0 to 3. Only empty or non-numeric text gives
            // -1.
            return Integer.parseInt(status.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /**
     * 控糖方案摘要
     */
    public static String getGlucoseControlSchemeAbstract(SCGlucoseControlModel model) {
        if (model == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        // A range is added only when at least one end is present, and parts are joined by
        // full-width commas. For example, min "4.4" and max "7.0" give 空腹血糖4.4-7.0mmol/L.
        appendRange(builder, "空腹血糖", model.getPreprandialGlucoseMin(), model.getPreprandialGlucoseMax(), "mmol/L");
        appendRange(builder, "餐后血糖", model.getPostprandialGlucoseMin(), model.getPostprandialGlucoseMax(), "mmol/L");
        appendRange(builder, "平均血糖", model.getAverageGlucoseMin(), model.getAverageGlucoseMax(), "mmol/L");
        if (!isEmpty(model.getHbAlc())) {
            appendSeparator(builder);
            // The HbA1c part has only an upper limit, shown with a less-than sign.
            builder.append("糖化血红蛋白<").append(model.getHbAlc()).append("%");
        }
        return builder.toString();
    }

    /**
     * 血糖监测方案摘要：各时段的每周监测次数
     */
    public static String getGlucoseMonitorSchemeAbstract(SCMonitorSchemeModel model) {
        if (model == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        // Zero and empty frequencies are left out, so only the time slots actually monitored
        // appear. A scheme whose frequencies are all zero gives "".
        appendFrequency(builder, "空腹", model.getFpgFrequency());
        appendFrequency(builder, "早餐后", model.getAfterBreakfastFrequency());
        appendFrequency(builder, "午餐前", model.getBeforeLunchFrequency());
        appendFrequency(builder, "午餐后", model.getAfterLunchFrequency());
        appendFrequency(builder, "晚餐前", model.getBeforeDinnerFrequency());
        appendFrequency(builder, "晚餐后", model.getAfterDinnerFrequency());
        appendFrequency(builder, "睡前", model.getBeforeSleepFrequency());
        appendFrequency(builder, "夜间", model.getDuringNightFrequency());
        return builder.toString();
    }

    /**
     * 控压方案摘要
     */
    public static String getPressureControlSchemeAbstract(SCPressureControlModel model) {
        if (model == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        // The value is converted to text before the check. A null from the getter becomes "null",
        // which isEmpty treats as empty, so that part is skipped.
        if (!isEmpty(String.valueOf(model.getSystolic()))) {
            builder.append("收缩压<").append(model.getSystolic()).append("mmHg");
        }
        if (!isEmpty(String.valueOf(model.getDiastolic()))) {
            appendSeparator(builder);
            builder.append("舒张压<").append(model.getDiastolic()).append("mmHg");
        }
        return builder.toString();
    }

    private static void appendSeparator(StringBuilder builder) {
        // The comma goes only between parts, so the first part has no leading separator.
        if (builder.length() > 0) {
            builder.append("，");
        }
    }

    private static void appendRange(StringBuilder builder, String name, String min, String max, String unit) {
        if (isEmpty(min) && isEmpty(max)) {
            return;
        }
        appendSeparator(builder);
        // If one end is missing, the dash stays: a max of "7.0" alone gives 空腹血糖-7.0mmol/L.
        builder.append(name).append(isEmpty(min) ? "" : min).append("-").append(isEmpty(max) ? "" : max).append(unit);
    }

    private static void appendFrequency(StringBuilder builder, String name, Object frequency) {
        // String.valueOf turns a null frequency into "null", which isEmptyOrZero counts as empty.
        // "0" and "0.0" are skipped as zero.
        String value = String.valueOf(frequency);
        if (isEmptyOrZero(value)) {
            return;
        }
        appendSeparator(builder);
        builder.append(name).append(value).append("次/周");
    }

    /*-------------------------------------------------------------
     * 编码 <-> 中文（与 assets/UserListInfo.json 的选项一致）
     *-------------------------------------------------------------*/

    private static final String[][] SEX = {{"1", "男"}, {"2", "女"}};
    private static final String[][] BLOOD_TYPE = {{"1", "A型"}, {"2", "B型"}, {"3", "O型"}, {"4", "AB型"}, {"5", "不详"}};
    private static final String[][] COUNTRY = {{"86", "中国"}, {"852", "中国香港"}, {"853", "中国澳门"}, {"886", "中国台湾"}};
    private static final String[][] DEGREE = {{"1", "小学及以下"}, {"2", "初中"}, {"3", "高中/中专"}, {"4", "大专"}, {"5", "本科"}, {"6", "研究生及以上"}};
    /**
     * Codes here start at 0, unlike SEX, BLOOD_TYPE and DEGREE, which start at 1.
     */
    private static final String[][] DIABETES = {{"0", "1型糖尿病"}, {"1", "2型糖尿病"}, {"2", "妊娠糖尿病"}, {"3", "其他类型糖尿病"}};
    private static final String[][] YES_NO = {{"0", "否"}, {"1", "是"}};
    private static final String[][] MEDICAL_INSURANCE = {{"0", "无"}, {"1", "有"}};
    private static final String[][] SMOKE = {{"0", "不吸烟"}, {"1", "偶尔吸烟"}, {"2", "经常吸烟"}, {"3", "每天吸烟"}, {"4", "已戒烟"}};
    private static final String[][] DRINK = {{"0", "不饮酒"}, {"1", "偶尔饮酒"}, {"2", "经常饮酒"}, {"3", "每天饮酒"}, {"4", "已戒酒"}};
    private static final String[][] YEARS = {{"1", "1年以下"}, {"2", "1-5年"}, {"3", "5-10年"}, {"4", "10年以上"}};
    private static final String[][] SLEEP = {{"0", "良好"}, {"1", "较差"}};
    private static final String[][] PREGNANCY = {{"0", "未孕"}, {"1", "备孕"}, {"2", "孕期"}, {"3", "哺乳期"}};
    /**
     * 1 is Monday and 7 is Sunday, unlike Calendar.DAY_OF_WEEK, where Sunday is 1.
     */
    private static final String[][] WEEK = {{"1", "周一"}, {"2", "周二"}, {"3", "周三"}, {"4", "周四"}, {"5", "周五"}, {"6", "周六"}, {"7", "周日"}};
    private static final String[][] SEGMENT = {{"1", "新生儿期"}, {"2", "婴儿期"}, {"3", "幼儿期"}, {"4", "学龄前期"}};

    /**
     * A linear search on the first column, with the code trimmed; the second column is returned on
     * a match. A null code and an unknown code both yield "".
     */
    private static String valueOf(String[][] table, String code) {
        if (code == null) {
            return "";
        }
        for (String[] item : table) {
            if (item[0].equals(code.trim())) {
                return item[1];
            }
        }
        return "";
    }

    /** 性别编码 -> 男/女 */
    public static String praserSex(String code) {
        return valueOf(SEX, code);
    }

    /** 男/女 -> 性别编码 */
    public static String decodeSex(String sex) {
        // A reverse lookup on the label column, with the label trimmed. An unknown or null label
        // gives "".
        if (sex != null) {
            for (String[] item : SEX) {
                if (item[1].equals(sex.trim())) {
                    return item[0];
                }
            }
        }
        return "";
    }

    public static String praserBooldType(String code) {
        return valueOf(BLOOD_TYPE, code);
    }

    public static String praserCountryCode(String code) {
        return valueOf(COUNTRY, code);
    }

    public static String praserDegree(String code) {
        return valueOf(DEGREE, code);
    }

    public static String praserDiabetes(String code) {
        return valueOf(DIABETES, code);
    }

    public static String praserIsChronic(String code) {
        return valueOf(YES_NO, code);
    }

    public static String praserIsMedicalInsurance(String code) {
        return valueOf(MEDICAL_INSURANCE, code);
    }

    public static String praserSomke(String code) {
        return valueOf(SMOKE, code);
    }

    public static String praserDrink(String code) {
        return valueOf(DRINK, code);
    }

    /** 吸烟/饮酒年限 */
    public static String praserTime(String code) {
        return valueOf(YEARS, code);
    }

    public static String praserSleep(String code) {
        return valueOf(SLEEP, code);
    }

    public static String praserPregnancyStatus(String code) {
        return valueOf(PREGNANCY, code);
    }

    /** 1-7 -> 周一..周日 */
    public static String praserWeek(String code) {
        return valueOf(WEEK, code);
    }
}
