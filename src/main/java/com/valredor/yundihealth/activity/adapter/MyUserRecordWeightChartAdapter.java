/*
 * ViewPager adapter in which each page is a CombinedChart built by MyUserBMIChartConfig from one
 * inner list of SCBMIModel records, together with a background chart and an info TextView. refresh
 * swaps the data, chart style, status and start time, then forces every existing page to be
 * rebuilt. Value selections on any page pass through chartListener to the AdapterChartListener
 * given at construction.
 */
package com.valredor.yundihealth.activity.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.utils.Highlight;
import com.valredor.sdk.model.SCBMIModel;
import com.valredor.util.SCLog;
import com.valredor.yundihealth.R;
import com.valredor.yundihealth.activity.myuser.manage.MyUserChartConfig;
import com.valredor.yundihealth.activity.myuser.manage.bmi.MyUserBMIChartConfig;

import java.util.List;

public class MyUserRecordWeightChartAdapter extends PagerAdapter {
    private List<List<SCBMIModel>> mLists;
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * The cached page count is set only in the constructor and in refresh, so changing mLists by
     * any other route does not change the number of pages.
     */
    private int mCount;
    private MyUserBMIChartConfig mUserChartConfig;
    /**
     * These hold the charts of the most recently instantiated page only.
     */
    private CombinedChart mChart;
    private CombinedChart mBackgroundChart;
    /**
     * The number of further getItemPosition calls that should answer POSITION_NONE after a data
     * change.
     */
    private int mChildCount = 0 ;
    private boolean mIsSctterChart = false;
    private MyUserChartConfig.STATUS mStatus = MyUserChartConfig.STATUS.EMPTY;
    private MyUserChartConfig.STYLE mStyle = MyUserChartConfig.STYLE.WEEK;
    private String mStartTime;
    private AdapterChartListener mAdapterChartListener;

    public MyUserRecordWeightChartAdapter(List<List<SCBMIModel>> lists, boolean isScatterChart, Context context, AdapterChartListener adapterChartListener, String startTime){
        // With a null context nothing is assigned and mCount stays 0, so the pager shows no pages.
        if(null != context){
            mLists = lists;
            mContext = context;
            mCount = (mLists != null) ? mLists.size() : 0;
            mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            mIsSctterChart = isScatterChart;
            mAdapterChartListener = adapterChartListener;
            mStartTime = startTime;
        }
    }

    @Override
    public void notifyDataSetChanged() {
        // The countdown is armed with the page count before ViewPager asks for item positions.
        mChildCount = getCount();
        super.notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object)   {
        // During a data change ViewPager calls this once for each page it holds, and POSITION_NONE
        // makes it destroy and re-instantiate that page. With three pages, mChildCount goes 3, 2,
        // 1, 0, and later calls fall back to the default answer.
        if ( mChildCount > 0) {
            mChildCount --;
            return POSITION_NONE;
        }
        return super.getItemPosition(object);
    }

    @Override
    public int getCount() {
        return mCount;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = mInflater.inflate(R.layout.adapter_my_user_bgrecordchart, container, false);
        //summary view
        mChart = (CombinedChart) view.findViewById(R.id.myuser_bgchart);

        // Each page gets its own config, built from the list at this position; the last one
        // created stays in mUserChartConfig.
        mUserChartConfig = new MyUserBMIChartConfig(mChart, mLists.get(position), mContext,chartListener(), mStatus, mStartTime);

        mBackgroundChart = (CombinedChart) view.findViewById(R.id.myuser_bgchart_background);

        TextView weightInfo = (TextView) view.findViewById(R.id.glucose_info);

        // When mIsSctterChart is true, the page is still added, but none of the chart init calls
        // run.
        if(!mIsSctterChart){
            mUserChartConfig.initChartView(mStyle, mStatus);

            mUserChartConfig.setWeightBMIInfoTextView(weightInfo);

            mUserChartConfig.initBackgroundChart(mBackgroundChart, mStyle, mStatus);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public void refresh(List<List<SCBMIModel>> list, boolean isScatterChart, MyUserChartConfig.STATUS status, MyUserChartConfig.STYLE style, String startTime){
        mLists = list;
        mCount = (mLists == null) ? 0 : mLists.size();
        mIsSctterChart = isScatterChart;
        mStatus = status;
        mStyle = style;
        mStartTime = startTime;
        // This calls the overridden notifyDataSetChanged, so every page is rebuilt with the new
        // settings.
        notifyDataSetChanged();
    }

    private MyUserBMIChartConfig.ChartListener chartListener(){
        MyUserBMIChartConfig.ChartListener chartListener = new MyUserBMIChartConfig.ChartListener(){
            @Override
            public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
                // The data set index is logged before the selection is forwarded.
                SCLog.i(this.getClass().toString(), String.valueOf(dataSetIndex));
                if(null != mAdapterChartListener){
                    mAdapterChartListener.onValueSelected(e, dataSetIndex, h);
                }
            }
        };
        return chartListener;
    }

    public interface AdapterChartListener{
        public void onValueSelected(Entry e, int dataSetIndex, Highlight h);
    }

}
