/*
 * Draws a one-day glucose chart on two stacked MPAndroidChart LineCharts. The background chart
 * carries the hour labels and tick marks. The front chart hides its x labels and plots glucose
 * readings as dots plus dashed reference curves. A day starts at 6:00 and maps to 360 x indices,
 * 15 per hour, through getLocation. The constructor configures and fills both charts once; later,
 * callers store flags, readings and start times through the setters and call refresh, which
 * rebuilds only the front chart from that stored state.
 */
package com.valredor.yundihealth.activity.myuser.manage;

import android.graphics.Color;
import android.text.TextUtils;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.github.mikephil.charting.utils.ValueFormatter;
import com.valredor.sdk.model.SCGlucoseModel;
import com.valredor.yundihealth.activity.common.Constants;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MyUserMedicalEffectChartConfig {
	private LineChart mLineChart;
    private LineChart mLineChartBackground;
    private List<SCGlucoseModel> mBGModels;
    
    /**
     * Number of x slots on the front chart: 24 hours times 15 slots per hour, the same scale that
     * getLocation and getCurrentLocation use.
     */
    private final int mXCount = 360;
    private final int mXCount2 = 24;
    
    /**
     * Each flag enables one family of reference curves in setData, and each family reads its own
     * start-time list below. When all five are false, setData draws three default gray curves
     * instead.
     */
    private boolean mIsVeryShortTime;
    private boolean mIsShortTime;
    private boolean mIsMiddleTime;
    private boolean mIsLongTime;
    private boolean mIsVeryLongTime;
    
    private int mVeryShortTimeInt;
    private int mShortTimeInt;
    private int mMiddleTimeInt;
    private int mLongTimeInt;
    private int mVeryLongTimeInt;
    
    /**
     * Start times for each curve family, one curve per entry. The String setter appends to these
     * lists, while the List setter replaces them with the caller's own list objects.
     */
    private List<String> mVeryShortTimeList = new ArrayList<String>();
    private List<String> mShortTimeList = new ArrayList<String>();
    private List<String> mLongTimeList = new ArrayList<String>();
    private List<String> mMiddleTimeList = new ArrayList<String>();
    private List<String> mVeryLongTimeList = new ArrayList<String>();
    
    /**
     * FRONT selects the data chart's settings and content; BACKGROUND selects the hour labels and
     * tick marks.
     */
    private enum STYLE {
        FRONT, BACKGROUND
    }

    /**
     * Front data is built here before any setMedicalEffectInfo call, so every flag is still false
     * and the front chart shows the default gray curves plus any readings passed in. Callers who
     * want other curves must set the info and then call refresh.
     */
    public MyUserMedicalEffectChartConfig(LineChart lineChart, LineChart lineChartBackground, List<SCGlucoseModel> glucoseModels) {
        mLineChart = lineChart;
        mLineChartBackground = lineChartBackground;
        mBGModels = glucoseModels;
        initChart(mLineChart, STYLE.FRONT);
        initChart(mLineChartBackground, STYLE.BACKGROUND);
        setData(mLineChart, STYLE.FRONT, mXCount);
        setData(mLineChartBackground, STYLE.BACKGROUND, mXCount2);
    }

    /**
     * Applies the settings both charts share, then the style-specific ones. Both y axes are
     * disabled, so their min and max only fix the vertical scale and draw no labels.
     */
    private void initChart(LineChart lineChart, STYLE style) {
        // no description text
    	lineChart.setDescription("");
    	lineChart.setNoDataTextDescription("");
    	lineChart.setHighlightEnabled(false);
    	lineChart.setTouchEnabled(true);
    	lineChart.setDragEnabled(true);
    	lineChart.setScaleEnabled(false);
    	lineChart.setDrawGridBackground(false);
        lineChart.getLegend().setEnabled(false);
        lineChart.setPinchZoom(false);
        lineChart.setDoubleTapToZoomEnabled(false);
        lineChart.setBackgroundColor(Color.TRANSPARENT);
        lineChart.setGridBackgroundColor(Color.WHITE);
        lineChart.setBorderColor(Color.LTGRAY);
        lineChart.setBorderWidth(0);
        lineChart.setDrawBorders(false);
        
        // get the legend
        Legend l = lineChart.getLegend();
        // modify the legend ...
        l.setForm(Legend.LegendForm.LINE);
        l.setTextSize(11f);
        l.setTextColor(Color.WHITE);
        l.setPosition(Legend.LegendPosition.BELOW_CHART_LEFT);
        
        XAxis xAxis = lineChart.getXAxis();
        YAxis leftAxis = lineChart.getAxisLeft();
        YAxis rightAxis = lineChart.getAxisRight();
        
        xAxis.setTextSize(10f);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(false);
        xAxis.setSpaceBetweenLabels(1);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setAvoidFirstLastClipping(true);
        leftAxis.setTextColor(ColorTemplate.getHoloBlue());
        leftAxis.setTextSize(10f);
        leftAxis.setAxisMaxValue(200f);
        leftAxis.setAxisMinValue(10f);
        leftAxis.setDrawGridLines(true);
        rightAxis.setAxisMaxValue(20f);
        rightAxis.setAxisMinValue(0f);
        leftAxis.setEnabled(false);
        rightAxis.setEnabled(false);

        // The left-axis maximum set just above is replaced here for both styles. The front chart's
        // x labels are transparent so that only the background chart's hour labels show through.
        if(style == STYLE.FRONT)
        {
        	leftAxis.setAxisMaxValue(5800f);
        	xAxis.setTextColor(Color.TRANSPARENT);
        }
        else
        {
        	xAxis.setTextColor(Color.LTGRAY);
        	leftAxis.setAxisMaxValue(200f);
        }
    }

    /**
     * Builds a fresh LineData for the given style and installs it on the chart. The count argument
     * is used only for the front style, where it sets how many numeric x labels there are.
     */
    private void setData(LineChart lineChart, STYLE style, int count) {
        ArrayList<String> xVals = new ArrayList<String>();
        if (style == STYLE.FRONT) {
            for( int i = 0; i < count; i++){
                xVals.add((i) + "");
            }
        } else {
            // Builds the background labels 6:00, 10:00, 14:00, 18:00, 22:00, then 2:00 and 6:00,
            // which gives seven labels in four-hour steps that wrap past midnight.
            for( int i = 6; i < 24; i+=4){
                xVals.add(i + ":00");
            }
            for( int i = 2; i < 7; i+=4){
                xVals.add(i + ":00");
            }
        }

        ArrayList<LineDataSet> dataSets = new ArrayList<LineDataSet>();
        LineData data = new LineData(xVals, dataSets);
        
        // Builds 25 tick marks at x indices 0 to 24. Each tick is a two-point segment at one x
        // index, running from 0 up to 3 on even indices and up to 1 on odd ones.
        if(style == STYLE.BACKGROUND){
            for(int i = 0; i < 25; i++)
            {
            	ArrayList<Entry> yVals = new ArrayList<Entry>();
            	LineDataSet set = new LineDataSet(yVals, "");
            	
            	set.setColor(Color.LTGRAY);
            	set.setLineWidth(1f);
            	set.setCircleColor(Color.TRANSPARENT);
            	set.setCircleSize(0f);
            	yVals.add(new Entry(0f, i));
            	if(i % 2 == 0)
            		yVals.add(new Entry(3f, i));
            	else
            		yVals.add(new Entry(1f, i));
            	dataSets.add(set);
            }
            // Adds a flat line at y 0 from x index 0 to 25, under the ticks.
            ArrayList<Entry> yVals = new ArrayList<Entry>();
        	LineDataSet set = new LineDataSet(yVals, "");
        	set.setColor(Color.LTGRAY);
        	set.setLineWidth(1f);
        	set.setCircleColor(Color.TRANSPARENT);
        	set.setCircleSize(0f);
        	yVals.add(new Entry(0f, 0));
        	yVals.add(new Entry(0f, 25));
        	dataSets.add(set);
        	data.setValueTextColor(Color.TRANSPARENT);
        } 
        else if (style == STYLE.FRONT){
        	if(mBGModels != null)
        	{
        		// Glucose readings go in first, so the reference curves are added after them in
        		// the data set list.
        		dataSets = addBGLine(dataSets, mBGModels, Color.rgb(10, 179, 90));
        	}
        	// The default curves are passed the start string "6". That string does not match
        	// getLocation's date pattern, so the parse fails, the location is 0, and the curves
        	// start at the first slot, which is 6:00.
        	if(!mIsVeryShortTime && !mIsShortTime && !mIsMiddleTime && !mIsLongTime && !mIsVeryLongTime)
        	{
        		dataSets = getLine(dataSets, "6", Color.LTGRAY, 1);
        		dataSets = getLine(dataSets, "6", Color.LTGRAY, 2);
        		dataSets = getLine(dataSets, "6", Color.LTGRAY, 3);
        	} else {
        	    // A family is drawn only when both its flag is set and its list is non-null. Each
        	    // string in the list adds one dashed curve shifted to that time, in the family's
        	    // own color and line type 0 to 4.
        	    if(mIsVeryShortTime && mVeryShortTimeList != null)
        	    {
        	        for(String string : mVeryShortTimeList)
        	        {
        	            dataSets = getLine(dataSets, string, Color.rgb(231, 72, 203), 0);
        	        }
        	    }
        	    if(mIsShortTime && mShortTimeList != null)
        		{
        	        
        			for(String string : mShortTimeList)
        			{
        				dataSets = getLine(dataSets, string, Color.rgb(255, 122, 15), 1);
        			}
        		}
        	
        		if(mIsMiddleTime && mMiddleTimeList != null)
        		{
        			for(String string : mMiddleTimeList)
        			{
        				dataSets = getLine(dataSets, string, Color.rgb(241, 206, 15), 2);
        			}
        		}
        	
        		if(mIsLongTime && mLongTimeList != null)
        		{
        			for(String string : mLongTimeList)
        			{
        				dataSets = getLine(dataSets, string, Color.rgb(10, 179, 90), 3);
        			}
        		}
                
                if(mIsVeryLongTime && mVeryLongTimeList != null)
                {
                    for(String string : mVeryLongTimeList)
                    {
                        dataSets = getLine(dataSets, string, Color.rgb(87, 149, 240), 4);
                    }
                }
        	}
        }
        lineChart.setData(data);
    }

    @Deprecated
    private ArrayList<LineDataSet> addEmptyLine(ArrayList<LineDataSet> dataSets, String strValue, int hour, int color)
    {
    	// Keeps only every fifth comma-separated value. For example, 12 values keep indices 0, 5
    	// and 10, which are plotted at consecutive x slots starting from the hour's slot.
    	// Float.valueOf throws NumberFormatException on a non-numeric value, and nothing here
    	// catches it.
    	if(strValue != null)
    	{
    		ArrayList<Entry> yVals = new ArrayList<Entry>();
    		String stringArr[] = strValue.split(",");
    		List<String> list = new ArrayList<String>();
    		for(int i = 0; i < stringArr.length; i++)
    		{			
    			if(i % 5 == 0)
    			{
    				list.add(stringArr[i]);
    			}
    		}
    		int length = list.size();
        	int beginLocaiont = getCurrentLocation(hour);
        	float defalutValue;
        	
        	// Raising length to at least 360 adds no points, because the check below skips any
        	// index past the list's end.
        	if(length <= mXCount)
    		{
    			length = mXCount;
    		}
    		
    		for(int i = 0; i < length; i++)
    		{
    			if(i < list.size() && list.get(i) != null && !TextUtils.isEmpty(list.get(i)))
    			{
    				defalutValue = Float.valueOf(list.get(i));
    				yVals.add(new Entry(defalutValue, i + beginLocaiont));
    			}
    		}
    		
        	LineDataSet set = new LineDataSet(yVals, "");
    		set.setColor(color);
    		set.setLineWidth(1f);
    		set.setCircleColor(Color.TRANSPARENT);
    		set.setCircleSize(0f);
    		set.setValueTextColor(Color.TRANSPARENT);
    		set.enableDashedLine(2f, 2f, 2f);
    		dataSets.add(set);
    	}
    	return dataSets;
    }
    
    @Deprecated
    private  ArrayList<LineDataSet> addLine(ArrayList<LineDataSet> dataSets, String strValue, int hour, int color)
    {
    	if(strValue != null)
    	{
    		ArrayList<Entry> yVals = new ArrayList<Entry>();
    		String stringArr[] = strValue.split(",");
        	int length = stringArr.length;
    		int beginLocaiont = getCurrentLocation(hour);
    		float defalutValue;
    		
    		// As in addEmptyLine, every comma-separated value becomes one point at x = hour slot +
    		// index, but all values are kept and the line is solid.
    		if(length <= mXCount)
    		{
    			length = mXCount;
    		}
    		
    		for(int i = 0; i < length; i++)
    		{
    			if(i < stringArr.length && stringArr[i] != null && !TextUtils.isEmpty(stringArr[i]))
    			{
    				defalutValue = Float.valueOf(stringArr[i]);
        			yVals.add(new Entry(defalutValue, i + beginLocaiont));
    			}
    		}
    		
    		LineDataSet set = new LineDataSet(yVals, "");
    		set.setColor(color);
    		set.setLineWidth(1f);
    		set.setCircleColor(Color.TRANSPARENT);
    		set.setCircleSize(0f);
    		set.setValueTextColor(Color.TRANSPARENT);
    		dataSets.add(set);
    	}
    	return dataSets;
    }
    
    /**
     * Builds one dashed reference curve from the Constants X/Y arrays chosen by lineType, shifting
     * every X by the slot of the given time string. An unknown lineType adds an empty data set.
     */
    private  ArrayList<LineDataSet> getLine(ArrayList<LineDataSet> dataSets, String hour, int color, int lineType)
    {
        // A null, empty or unparsable time gives slot 0, which places the curve at 6:00.
        int beginLocaiont = getLocation(hour);
        ArrayList<Entry> yVals = new ArrayList<Entry>();
        switch (lineType)
        {
            case 0:
                for( int i = 0; i < Constants.veryShortTimeX.length; i++)
                {
                    yVals.add(new Entry(
                            Constants.veryShortTimeY[i], Constants.veryShortTimeX[i] + beginLocaiont));
                }
                
                break;
            case 1:
                for( int i = 0; i < Constants.shortTimeX.length; i++)
                {
                    yVals.add(new Entry(
                            Constants.shortTimeY[i], Constants.shortTimeX[i] + beginLocaiont));
                }
                
                break;
            case 2:
                for( int i = 0; i < Constants.middleTimeX.length; i++)
                {
                    yVals.add(new Entry(
                            Constants.middleTimeY[i], Constants.middleTimeX[i] + beginLocaiont));
                }
                
                break;
            case 3:
                for( int i = 0; i < Constants.longTimeX.length; i++)
                {
                    yVals.add(new Entry(
                            Constants.longTimeY[i], Constants.longTimeX[i] + beginLocaiont));
                }
                
                break;
            case 4:
                for( int i = 0; i < Constants.veryLongTimeY.length; i++)
                {
                    yVals.add(new Entry(
                            Constants.veryLongTimeY[i], Constants.veryLongTimeX[i] + beginLocaiont));
                }
                
                break;

            default:
                break;
        }
        
        LineDataSet set = new LineDataSet(yVals, "");
        set.setColor(color);
        set.setLineWidth(1f);
        set.setCircleColor(Color.TRANSPARENT);
        set.setCircleSize(0f);
        set.setValueTextColor(Color.TRANSPARENT);
        set.enableDashedLine(10f, 10f, 6f);
        dataSets.add(set);
        
        return dataSets;
    }
    
    /**
     * Adds one data set per non-null reading. The data set draws no line, only a filled dot at the
     * reading's time slot with its value printed above it. Readings are plotted against the right
     * axis, whose range is 0 to 20.
     */
    private  ArrayList<LineDataSet> addBGLine(ArrayList<LineDataSet> dataSets, List<SCGlucoseModel> models, int color) 
    {
    	float defalutValue;
    	if(models != null)
    	{
    		// Filler points use -10, which is below the right axis's minimum of 0.
    		defalutValue = -10f;
    		for(int j = 0; j < models.size(); j++)
        	{
        		SCGlucoseModel glucoseModel = models.get(j);
        		ArrayList<Entry> yVals = new ArrayList<Entry>();
        		if(glucoseModel != null)
        		{
        			// A reading with a missing or unparsable time lands on slot 0, which is 6:00.
        			int location = getLocation(glucoseModel.getMeasureTime());
        			// Float.parseFloat throws on a null or non-numeric value, and nothing here
        			// catches it, so it escapes to the constructor or refresh.
        			float value = Float.parseFloat(glucoseModel.getValue());
        			
        			// Adds location filler points, all at x index j, before the real point. For a
        			// reading at slot 30 this adds 30 entries of -10 and then the reading at x 30.
        			for(int k = 0; k < location; k++)
        			{
        				yVals.add(new Entry(defalutValue, j));
        			}
        			
        			yVals.add(new Entry(value, location));
        			
        			LineDataSet set = new LineDataSet(yVals, "");
        			set.setAxisDependency(YAxis.AxisDependency.RIGHT);
        			set.enableDashedLine(0, 0, 0);
        			set.setColor(Color.TRANSPARENT);
        			set.setCircleColor(color);
        			set.setLineWidth(0f);
        			set.setCircleSize(3f);
        			set.setDrawCircleHole(false);
        			set.setValueTextSize(15f);
        			set.setValueTextColor(Color.LTGRAY);
        			set.setValueFormatter(new ValueFormatter() {
        			    @Override
        			    public String getFormattedValue(float value) {
        			        // Prints the value with one decimal and thousands grouping, so 5.64
        			        // shows as 5.6 and 1234.5 as 1,234.5.
        			        DecimalFormat mFormat = new DecimalFormat("###,###,###,##0.0");
        			        return mFormat .format(value) ;
        			    }
        			});
        			set.setFillAlpha(65);
        			set.setFillColor(color);
        			dataSets.add(set);
        		}
        	}
    	}
    	return dataSets;
    }
    
    /**
     * Maps a whole hour to its slot with 6:00 as slot 0. For example, hour 8 gives (8-6)*15 = 30,
     * and hour 2 wraps past midnight to (2+18)*15 = 300. Only the two older line builders call it.
     */
    private int getCurrentLocation(int hour)
    {
    	
    	int currentLocation = 0;
    	if(hour >= 6 && hour <= 24)
    	{
    		currentLocation = (hour - 6) * 15;
    	}
    	else
    	{
    		currentLocation = (hour + 18) * 15;
    	}
    	return currentLocation;
    }
    
    /**
     * Parses "yyyy-MM-dd HH:mm:ss" and returns the slot 15 per hour plus a quarter slot per
     * minute, truncated. Hours come from the deprecated Date getters, which use the default time
     * zone. Null, empty or unparsable input returns 0.
     */
    private int getLocation(String time)
    {
    	int location = 0;
    	if(time != null)
    	{
    		try
    		{
    			if(!TextUtils.isEmpty(time))
        		{
        			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        			Date date = sdf.parse(time);
            		int hours = date.getHours();
            		int minute = date.getMinutes();
            		if(hours >= 6 && hours <= 24)
            		{
            			// For example, 07:30 gives (7-6)*15 + 30/4 = 22.5, which truncates to 22.
            			location =(int) ((hours - 6) * 15 + minute * ((float)1/(float)4));
            		}
            		else
            		{
            			// Hours 0 to 5 count as after midnight. For example, 03:20 gives (3+18)*15
            			// + 20/4 = 320.
            			location =(int)((hours + 18) * 15 + minute * ((float)1/(float)4));
            		}
        		}
    		}
    		catch (ParseException e)
    		{
    			e.printStackTrace();
    		}
    		catch (Exception e)
    		{
    			e.printStackTrace();
    		}
    	}
		
		return location;
    }
    
	/**
	 * Only stores the flags and readings. Nothing is redrawn until refresh runs.
	 */
	public void setMedicalEffectInfo(boolean isVeryShortTime, boolean isShortTime, boolean isMiddleTime, boolean isLongTime, boolean isVeryLongTime, List<SCGlucoseModel> models)
	{
		mIsVeryShortTime = isVeryShortTime;
		mIsShortTime = isShortTime;
		mIsMiddleTime = isMiddleTime;
		mIsLongTime = isLongTime;
        mIsVeryLongTime = isVeryLongTime;
		mBGModels = models;
	}
	
	/**
	 * Appends one start time to each of the five lists, so repeated calls accumulate curves. A
	 * null argument is stored as a null entry, and getLine then places that curve at slot 0.
	 */
	public void setMedicalEffectTimeInfo(String veryShortTime, String shortTime, String middleTime, String longTime, String veryLongTime)
	{
	    mVeryShortTimeList.add(veryShortTime);
		mShortTimeList.add(shortTime);
		mMiddleTimeList.add(middleTime);
		mLongTimeList.add(longTime);
        mVeryLongTimeList.add(veryLongTime);
	}
	
	/**
	 * Replaces the lists with the caller's own objects, so later changes the caller makes to those
	 * lists show up on the next refresh. Null is accepted, because setData skips any null list.
	 */
	public void setMedicalEffectTimeInfo(List<String> veryShortTime, List<String> shortTime, List<String> middleTime, List<String> longTime, List<String> veryLongTime)
	{
        mVeryShortTimeList = veryShortTime;
	    mShortTimeList = shortTime;
		mMiddleTimeList = middleTime;
		mLongTimeList = longTime;
        mVeryLongTimeList = veryLongTime;
	}
	
	/**
	 * Rebuilds only the front chart from the current flags, readings and time lists. The
	 * background keeps the data it got in the constructor.
	 */
	public void refresh()
	{
	    mLineChart.invalidate();
	    initChart(mLineChart, STYLE.FRONT);
	    setData(mLineChart, STYLE.FRONT, mXCount);
	}
}
