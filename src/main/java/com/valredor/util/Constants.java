/*
 * Groups fixed integer status codes for tasks and appointment services, plus comma-joined strings
 * of codes used as status filters.
 */
package com.valredor.util;

public final class Constants {
    
    public static class TasksStatus {
    	public static final int WAIT_CONFIRM = 1;
    	public static final int COMPLETE = 2;
    	public static final int FOLLOW = 3;
    	public static final int CLOSE = 4;
    	public static final int OUT_OF_DEADLINE = 5;
    }
    
    /**
     * Here COMPLETE is 3 and CLOSE is 4, unlike TasksStatus, where COMPLETE is 2. The two string
     * constants evaluate to "1,2" for ongoing and "3,4" for history, leaving out codes 5 and 6.
     */
    public static class AppointmentServiceStatus {
    	//全部
    	public static final int ALL = 0;
    	//待确认
    	public static final int WAIT_CONFIRM = 1;
    	//待服务
    	public static final int WAIT_SERVICE = 2;
    	//关闭
    	public static final int CLOSE = 4;
    	//完成
    	public static final int COMPLETE = 3;
    	//用户取消
    	public static final int USER_CLOSE = 5;
    	//员工取消
    	public static final int STAFF_CLOSE = 6;
    	
    	//进行中
    	//代办服务
    	public static final String SERVICE_ONGOING = WAIT_CONFIRM + "," + WAIT_SERVICE;
    	//历史中
    	//服务历史
    	public static final String SERVICE_HISTORY = COMPLETE + "," + CLOSE;
    }
}
