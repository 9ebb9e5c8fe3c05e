/*
 * Maps a weekly monitoring count from 0 to 7 to fixed weekday indexes (0 is Monday), and joins one
 * day's per-slot flags into a string.
 */
package com.valredor.yundihealth.activity.myuser.manage.monitorreminders;

/**
 * 监测方案：每周监测次数落在哪几天（0 为周一），与监测方案详情页的排法一致
 */
public class MonitorSchemeWeekDays
{
    /**
     * The row index equals the weekly count, and each row lists that many day indexes.
     */
    private static final int[][] DAYS = {
            {},
            {0},
            {0, 2},
            {0, 2, 4},
            {0, 2, 3, 4},
            {0, 2, 3, 4, 5},
            {0, 1, 2, 3, 4, 5},
            {0, 1, 2, 3, 4, 5, 6}};

    public static int[] daysOf(int frequency)
    {
        // A count outside 0 to 7 yields the empty row, so no days are marked.
        return frequency >= 0 && frequency < DAYS.length ? DAYS[frequency] : DAYS[0];
    }

    /**
     * 一天各时段的状态串，如 "10010000"
     */
    public static String toStateString(int[] dayStates)
    {
        StringBuffer buffer = new StringBuffer();
        for (int state : dayStates)
        {
            buffer.append(state);
        }
        return buffer.toString();
    }
}
