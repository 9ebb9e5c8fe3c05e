/*
 * Holds one on/off cell of the weekly monitoring grid; only the value 1 counts as checked.
 */
package com.valredor.yundihealth.activity.myuser.manage.monitorreminders;

public class MonitorState
{

    /** Check state of per week day, On. */
    public static final int CHECK_STATE_ON = 1;

    /** Check state of per week day, Off. */
    public static final int CHECK_STATE_OFF = 0;

    private int mCheckState = CHECK_STATE_OFF;

    private int mTime;

    public MonitorState()
    {

    }

    public MonitorState(int checkState)
    {
        this.mCheckState = checkState;
    }

    public boolean isCheck()
    {
        return mCheckState == 1;
    }

    public int getCheckState()
    {
        return mCheckState;
    }

    /**
     * Any value other than 1, such as a stray digit 2, becomes 1.
     */
    public void reverse()
    {
        if (mCheckState == CHECK_STATE_ON)
        {
            mCheckState = CHECK_STATE_OFF;
        }
        else
        {
            mCheckState = CHECK_STATE_ON;
        }
    }

}
