/*
 * Configures an MPAndroidChart CombinedChart for glucose readings in two modes. In scatter mode,
 * initScatterView builds 800 x slots that divider lines split into eight 100-slot bands. It draws
 * filled limit areas and places each reading at a random x inside the band picked by its status
 * "0" to "7", with the reading value on the left axis. In chart mode, initChartView sizes the x
 * axis to a week or the current month and draws the readings in list order as one cubic line. Each
 * init call rebuilds all chart settings and data, the refresh methods swap the list first, and
 * setBackgroundChart separately styles a companion BarChart with status labels.
 */
package com.valredor.yundihealth.activity.myuser.manage;

import android.content.Context;
import android.graphics.Color;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.charts.CombinedChart.DrawOrder;
import com.github.mikephil.charting.charts.ScatterChart.ScatterShape;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.XAxis.XAxisPosition;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.components.YAxis.AxisDependency;
import com.github.mikephil.charting.components.YAxis.YAxisLabelPosition;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.ScatterData;
import com.github.mikephil.charting.data.ScatterDataSet;
import com.github.mikephil.charting.utils.ValueFormatter;
import com.valredor.sdk.model.SCGlucoseModel;
import com.valredor.yundihealth.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class MyUserChartConfig {
    public enum STATUS{EMPTY,OTHERS}
    /**
     * Selects the x-axis length in initChartView: WEEK gives 7 slots, MONTH gives the number of
     * days in the current month.
     */
    public enum STYLE{WEEK,MONTH}
    
    private Context mContext;

    /**
     * Set by initScatterView to the number of x slots it built, which equals mCount; the bar
     * generators loop over it, so it stays 0 until initScatterView has run.
     */
    private int itemcount ; 
    /**
     * Height of the upper fill outside bands 100–199, 300–399 and 500–599.
     */
    private float mBgLimitUpEmpty = 7f;
    /**
     * Height of the upper fill inside bands 100–199, 300–399 and 500–599.
     */
    private float mBgLimitUp = 10f;
    /**
     * Constant lower limit; its white fill runs across all slots.
     */
    private float mBgLimitDown = 4f;
    private CombinedChart mChart;
    /**
     * Both lists hold the constructor's list at first, and refreshScatterView and refreshChartView
     * each replace only their own.
     */
    private List<SCGlucoseModel> mScatterList;
    private List<SCGlucoseModel> mLineChartList;
    
    /**
     * 800 slots make eight bands of 100, one band for each status "0" to "7" used in
     * generateScatterData.
     */
    private int mCount = 800;
    
    /**
     * Loaded from R.array.mitems by initScatterView and by setBackgroundChart.
     */
    protected String[] mBGStatus;
    /**
     * Loaded by initChartView; generateChartCapLineData draws one line for each element.
     */
    protected String[] mBGWeek;

    /**
     * Only stores references, so nothing is drawn until initScatterView or initChartView is
     * called.
     */
    public MyUserChartConfig (CombinedChart chart,Context context,List<SCGlucoseModel> list){
        this.mChart = chart;
        this.mContext = context;
        this.mScatterList = list;
        this.mLineChartList = list;
    }
    public void initScatterView() {
        // The array needs at least one element, because element 0 labels every slot below; an
        // empty array makes that loop throw ArrayIndexOutOfBoundsException.
        mBGStatus = mContext.getResources().getStringArray(R.array.mitems);
        mChart.setDescription("");
        mChart.setDrawGridBackground(true);
        mChart.setDrawBarShadow(false);
        mChart.getLegend().setEnabled(false);
        mChart.setHighlightEnabled(false);
        // enable touch gestures
        mChart.setTouchEnabled(true);      
        mChart.setDragEnabled(false);
        mChart.setScaleEnabled(false);
        mChart.setPinchZoom(false);
        mChart.setBackgroundColor(Color.TRANSPARENT);
        mChart.setBorderWidth(0);
        mChart.setBorderColor(Color.TRANSPARENT);
        mChart.setDrawBorders(false);
        mChart.setDoubleTapToZoomEnabled(false);
        mChart.setGridBackgroundColor(Color.TRANSPARENT);
        
        // Line data is drawn before scatter data, so the dots stay on top of the filled limit
        // areas.
        mChart.setDrawOrder(new DrawOrder[] {
                CombinedChart.DrawOrder.BAR, CombinedChart.DrawOrder.LINE,
                CombinedChart.DrawOrder.SCATTER
        });

        YAxis rightAxis = mChart.getAxisRight();
        rightAxis.setDrawGridLines(false);
        rightAxis.setEnabled(false);
        
        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.setDrawGridLines(false);
        leftAxis.setPosition(YAxisLabelPosition.OUTSIDE_CHART);
        // Only the maximum is fixed at 20; the minimum is left to the chart.
        leftAxis.setAxisMaxValue(20f);
        leftAxis.setLabelCount(5);
        leftAxis.setAxisLineColor(Color.TRANSPARENT);
        leftAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // Gives one decimal with grouping, so 7 becomes "7.0" and 12345 becomes
                // "12,345.0"; the separators follow the default locale.
                DecimalFormat mFormat = new DecimalFormat("###,###,##0.0");
                return mFormat.format(value);
            }

        });

        XAxis xAxis = mChart.getXAxis();
        xAxis.setPosition(XAxisPosition.BOTTOM);
        xAxis.setAvoidFirstLastClipping(false);
        xAxis.setDrawGridLines(false);// 格子线
        // Every slot carries the same placeholder label, so the x-axis text is hidden by drawing
        // it transparent.
        xAxis.setTextColor(Color.TRANSPARENT);
        
        ArrayList<String> xVals = new ArrayList<String>();
        for (int i = 0; i < mCount; i++) {
            xVals.add(mBGStatus[0]);
        }

        // Bar generators depend on this count, so it must be set before they run.
        itemcount =  xVals.size();
        CombinedData data = new CombinedData(xVals);
        // CombinedData keeps line and scatter data as separate types, so both calls add to the
        // chart and neither replaces the other.
        data.setData(generateLine());
        data.setData(generateScatterData());

        mChart.setData(data);
        mChart.invalidate();
    }
    /**
     * Adds the two limit fills first, then nine vertical dividers at x indices 0, 100, …, 800,
     * each running from y 0 to 40 on the left axis.
     */
    private LineData generateLine() {
        LineData d = new LineData();

        // 血糖下限

        LineDataSet bgLimitDown = getBGLimitDown(mCount);

        // 血糖上限
        LineDataSet bgLimitUp = getBGLimitUp(mCount);
        // 这里需要先将上限增加，不然不会被有颜色的地方遮住
        d.addDataSet(bgLimitUp);
        d.addDataSet(bgLimitDown);

        for (int index = 0; index < 9; index++) {
            
            ArrayList<Entry> entries = new ArrayList<Entry>();
            // Entry takes the y value first and the x index second, so both points share x
            // index*100 and form a vertical segment.
            entries.add(new Entry(0f, index * 100));
            entries.add(new Entry(40f, index * 100));
            LineDataSet set = new LineDataSet(entries, "分割线");
            set.setColor(Color.GRAY);
            set.setLineWidth(1f);
            set.setCircleColor(Color.rgb(240, 238, 70));
            set.setCircleSize(0f);
            // The outer dividers at indices 0 and 8 get zero dash settings; the seven inner ones
            // get 5-on, 5-off dashes.
            if (index == 0 || index == 8) {
                set.enableDashedLine(0f, 0, 0);
            } else {
                set.enableDashedLine(5f, 5f, 5f);
            }
            set.setDrawValues(false);
            set.setAxisDependency(AxisDependency.LEFT);
            d.addDataSet(set);
        }
        return d;
    }
    

    /**
     * Builds count points in slot order with a filled area under them. For example, slot 150 gets
     * 10 and slot 250 gets 7. The line and circles are transparent, so only the fill shows.
     */
    private LineDataSet getBGLimitUp(int count) {
        
        ArrayList<Entry> entry = new ArrayList<Entry>();
        for (int i = 0; i < count; i++) {
            // The odd bands 100–199, 300–399 and 500–599 get the higher limit; the other slots,
            // including 700–799, get the lower one.
            if( (i>=100&&i<200) || (i>=300&&i<400)
                    ||(i>=500&&i<600)){
                entry.add(new Entry(mBgLimitUp, i));
            } else {
                entry.add(new Entry(mBgLimitUpEmpty, i));
            }
        }
        LineDataSet bgLimitUp = new LineDataSet(entry, "血糖上限");
        bgLimitUp.setDrawFilled(true);
        bgLimitUp.setDrawCircles(true);
        bgLimitUp.setAxisDependency(AxisDependency.LEFT);
        bgLimitUp.setColor(Color.TRANSPARENT);
        bgLimitUp.setCircleColor(Color.TRANSPARENT);
        bgLimitUp.setLineWidth(0f);
        bgLimitUp.setCircleSize(3f);
        bgLimitUp.setFillAlpha(255);
        bgLimitUp.setFillColor(Color.rgb(246, 250, 254));
        bgLimitUp.setDrawCircleHole(false);
        bgLimitUp.setHighLightColor(Color.rgb(244, 117, 117));
        
        return bgLimitUp;
    }

    /**
     * Builds a flat line at 4 across count slots with an opaque white fill. It is added after the
     * upper set, so it paints over the lower part of the upper fill and leaves colour only between
     * 4 and the upper value.
     */
    private LineDataSet getBGLimitDown(int count) {
        
        ArrayList<Entry> entry = new ArrayList<Entry>();
        for (int i = 0; i < count; i++) {
            entry.add(new Entry(mBgLimitDown, i));
        }
        LineDataSet bgLimitDown = new LineDataSet(entry, "血糖下限");
        bgLimitDown.setDrawFilled(true);
        bgLimitDown.setDrawCircles(true);
        bgLimitDown.setAxisDependency(AxisDependency.LEFT);
        bgLimitDown.setColor(Color.TRANSPARENT);
        bgLimitDown.setCircleColor(Color.TRANSPARENT);
        bgLimitDown.setLineWidth(0f);
        bgLimitDown.setCircleSize(3f);
        bgLimitDown.setFillAlpha(255);// 填充颜色不透明度
        bgLimitDown.setFillColor(Color.WHITE);
        bgLimitDown.setDrawCircleHole(false);
        bgLimitDown.setHighLightColor(Color.rgb(244, 117, 117));
        
        return bgLimitDown;
    }
    
    /**
     * Builds one blue bar per slot from 0 to itemcount-1, each at mBgLimitUp. Every branch adds
     * the same value, so index 800 and above would add nothing.
     */
    private BarData generateBarData() {

        BarData d = new BarData();

        ArrayList<BarEntry> entries = new ArrayList<BarEntry>();
        for (int index = 0; index < itemcount; index++) {
            if(index<100){
                entries.add(new BarEntry(mBgLimitUp, index));
            }else if(index<200){
                entries.add(new BarEntry(mBgLimitUp, index));
            }else if(index<300){
                entries.add(new BarEntry(mBgLimitUp, index));
            }else if(index<400){
                entries.add(new BarEntry(mBgLimitUp, index));
            }else if(index<500){
                entries.add(new BarEntry(mBgLimitUp, index));
            }else if(index<600){
                entries.add(new BarEntry(mBgLimitUp, index));
            }else if(index<700){
                entries.add(new BarEntry(mBgLimitUp, index));
            }else if(index<800){
                entries.add(new BarEntry(mBgLimitUp, index));
            }
        }

        BarDataSet set = new BarDataSet(entries, "Bar DataSet");
        set.setColor(Color.BLUE);
        set.setValueTextColor(Color.rgb(60, 220, 78));
        set.setValueTextSize(10f);
        // Zero bar spacing makes adjacent bars touch.
        set.setBarSpacePercent(0);

        d.addDataSet(set);
        set.setAxisDependency(AxisDependency.LEFT);
        return d;
    }
    

    /**
     * Same layout as generateBarData, but every bar sits at mBgLimitDown and is drawn red.
     */
    private BarData generateBarData1() {

        BarData d = new BarData();

        ArrayList<BarEntry> entries = new ArrayList<BarEntry>();
        for (int index = 0; index < itemcount; index++) {
            if(index<100){
                entries.add(new BarEntry(mBgLimitDown, index));
            }else if(index<200){
                entries.add(new BarEntry(mBgLimitDown, index));
            }else if(index<300){
                entries.add(new BarEntry(mBgLimitDown, index));
            }else if(index<400){
                entries.add(new BarEntry(mBgLimitDown, index));
            }else if(index<500){
                entries.add(new BarEntry(mBgLimitDown, index));
            }else if(index<600){
                entries.add(new BarEntry(mBgLimitDown, index));
            }else if(index<700){
                entries.add(new BarEntry(mBgLimitDown, index));
            }else if(index<800){
                entries.add(new BarEntry(mBgLimitDown, index));
            }
            
        }

        BarDataSet set = new BarDataSet(entries, "Bar DataSet");
        set.setColor(Color.RED);
        set.setValueTextColor(Color.WHITE);
        set.setValueTextSize(10f);
        set.setBarSpacePercent(0f);

        d.addDataSet(set);
        set.setAxisDependency(AxisDependency.LEFT);
        return d;
    }

    /**
     * Keeps the readings whose status string equals type exactly, so a null status never matches.
     * Each kept reading becomes one point with its parsed value as y and a random x index in
     * [startsfrom, startsfrom + range). For example, range 98 and startsfrom 101 give x from 101
     * to 198.
     */
    private ScatterDataSet getScatterDataSet(String type,int range,int startsfrom,int color) {
        List<SCGlucoseModel> list = new ArrayList<SCGlucoseModel>();
        for (SCGlucoseModel scGlucoseModel : mScatterList) {
            if(type.equals(scGlucoseModel.getStatus())){
                list.add(scGlucoseModel);
            }
        }
        ArrayList<Entry> entries = new ArrayList<Entry>();
        for (int index = 0; index < list.size(); index++) {
            // A null model or a null value produces no point; a non-numeric value makes
            // Float.parseFloat throw NumberFormatException.
            if (null != list && null!= list.get(index) && null != list.get(index).getValue()) {
                float value = Float.parseFloat(list.get(index).getValue()) ;
                entries.add(new Entry(value, getRandomInt(range,startsfrom)));
            }
        }
        // The set label is the status string itself.
        ScatterDataSet set = new ScatterDataSet(entries, type);
        set.setColor(color);
        set.setScatterShapeSize(2.7f);
        set.setScatterShape(ScatterShape.CIRCLE);
        set.setDrawValues(false);
        set.setValueTextSize(10f);

        return set;
    }
    

    /**
     * Returns empty scatter data when the list is null. Otherwise it adds one set per status "0"
     * to "7", each placed in slots 1–98 of its own 100-slot band. Several statuses share a colour:
     * 0, 4 and 6 share one, and 1 and 3 share another.
     */
    protected ScatterData generateScatterData() {
        ScatterData d = new ScatterData();
        if(null != mScatterList){
            d.addDataSet(getScatterDataSet("0",98,1,Color.rgb(11, 200, 96)));
            d.addDataSet(getScatterDataSet("1",98,101,Color.rgb(87, 149, 240)));
            d.addDataSet(getScatterDataSet("2",98,201,Color.rgb(207, 92, 235)));
            d.addDataSet(getScatterDataSet("3",98,301,Color.rgb(87, 149, 240)));
            d.addDataSet(getScatterDataSet("4",98,401,Color.rgb(11, 200, 96)));
            d.addDataSet(getScatterDataSet("5",98,501,Color.rgb(177, 94, 234)));
            d.addDataSet(getScatterDataSet("6",98,601,Color.rgb(11, 200, 96)));
            d.addDataSet(getScatterDataSet("7",98,701,Color.rgb(245, 148, 82)));
        }

        return d;
    }
    

    /**
     * Result lies in [startsfrom, startsfrom + range), because Math.random returns a value in [0,
     * 1).
     */
    private float getRandom(float range, float startsfrom) {
        return (float) (Math.random() * range) + startsfrom;
    }
    /**
     * The int cast truncates, so range 98 and startsfrom 1 give 1 to 98 inclusive and never land
     * on a divider at a multiple of 100.
     */
    private int getRandomInt(int range, int startsfrom) {
        return (int) (Math.random() * range) + startsfrom;
    }
    

    /**
     * Redraws the whole scatter chart, including its axes and limit areas, from the new list;
     * mLineChartList is left unchanged.
     */
    public void refreshScatterView(List<SCGlucoseModel> list) {
        this.mScatterList = list;
        initScatterView();
    }
    

    /**
     * Replaces only the line list, then rebuilds the chart in the given style.
     */
    public void refreshChartView(List<SCGlucoseModel> list, STYLE style) {
        this.mLineChartList = list;
        initChartView(style);
    }
    
    /**
     * Line mode reuses the same chart object, so it overwrites every setting that initScatterView
     * may have made, including the draw order and the grid colour.
     */
    public void initChartView(STYLE style){
        mBGWeek = mContext.getResources().getStringArray(R.array.weekitems);
        mChart.setDescription("");
        mChart.setDrawGridBackground(true);
        mChart.setDrawBarShadow(false);
        mChart.getLegend().setEnabled(false);
        mChart.setHighlightEnabled(false);
        // enable touch gestures
        mChart.setTouchEnabled(true);
        mChart.setDragEnabled(false);
        mChart.setScaleEnabled(false) ;
        mChart.setPinchZoom(false);
        mChart.setDoubleTapToZoomEnabled(false); 
        mChart.setDrawBorders(false);
        if (null !=mLineChartList && mLineChartList.size() > 0) {
            mChart.setScrollBarSize(mLineChartList.size());
        }
        mChart.setGridBackgroundColor(Color.WHITE);
        mChart.setDrawOrder(new DrawOrder[] {
                CombinedChart.DrawOrder.LINE
        });

        YAxis rightAxis = mChart.getAxisRight();
        rightAxis.setDrawGridLines(false);
        rightAxis.setEnabled(false);
        
        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.setDrawGridLines(false);
        // Labels sit inside the chart area here, unlike scatter mode, which places them outside.
        leftAxis.setPosition(YAxisLabelPosition.INSIDE_CHART);
        leftAxis.setAxisMaxValue(20f);
        leftAxis.setLabelCount(5);

        XAxis xAxis = mChart.getXAxis();
        xAxis.setPosition(XAxisPosition.BOTTOM); 
        xAxis.setDrawGridLines(false); 
        xAxis.setSpaceBetweenLabels(1);
        xAxis.setTextColor(Color.TRANSPARENT);

        ArrayList<String> xVals = new ArrayList<String>();
        
        // WEEK gives 7 and MONTH gives the number of days in this month, so April gives 30. The
        // count is then raised to the list size if that is larger, so 40 readings give 40 slots.
        int count =7;
        switch (style) {
        case WEEK:
            count = 7;
            break;

        case MONTH:
            count = getMonthDays();
            break;

        }
        if (null != mLineChartList && count < mLineChartList.size()) {
            count = mLineChartList.size();
        }
        // X labels are "0" to "count-1", but they are hidden by the transparent text colour.
        for (int i = 0; i < count; i++) {
            xVals.add(String.valueOf(i));
        }
        
        CombinedData data = new CombinedData(xVals);
        // The line comes from the readings; the scatter part is an empty transparent set.
        data.setData(generateChartLineData());
        data.setData(generateLineChartData());

        mChart.setData(data);
        mChart.invalidate();
    }

    /**
     * Uses the current date in the default time zone, so February gives 28 or 29 depending on the
     * year.
     */
    private int getMonthDays() {
        Calendar mCal = Calendar.getInstance();
        return mCal.getActualMaximum(Calendar.DAY_OF_MONTH);
    }
    
    /**
     * Draws one dashed vertical line per mBGWeek element at x index 0, 1, 2, …, from y 0 to 20, so
     * mBGWeek must already be loaded by initChartView.
     */
    private LineData generateChartCapLineData(){
        LineData d = new LineData();

        for (int index = 0; index < mBGWeek.length; index++) {
        
            ArrayList<Entry> entries = new ArrayList<Entry>();
            entries.add(new Entry(0f, index));
            entries.add(new Entry(20f, index));
            LineDataSet set = new LineDataSet(entries, "Line DataSet");
            set.setColor(Color.GRAY);
            set.setLineWidth(1f);
            set.setCircleColor(Color.rgb(240, 238, 70));
            set.setCircleSize(0f);
            set.enableDashedLine(5f, 5f, 5f);
            set.setDrawValues(false);
            set.setAxisDependency(AxisDependency.LEFT);
            d.addDataSet(set);
        }
        return d;
    }
    

    /**
     * Plots readings in list order, with list position as the x index. A null value is plotted as
     * 0, while a non-numeric value makes Float.valueOf throw NumberFormatException. An empty list
     * gives an empty set, and a null list gives no set at all.
     */
    private LineData generateChartLineData() {
        LineData d = new LineData();
        if (null != mLineChartList) {
            ArrayList<Entry> entries = new ArrayList<Entry>();
            for (int index = 0; index < mLineChartList.size(); index++) {
                SCGlucoseModel gmodel = mLineChartList.get(index);
                float value =Float.valueOf(gmodel.getValue() != null ? gmodel.getValue() : "0");
                entries.add(new Entry(value, index));
            }
            LineDataSet set = new LineDataSet(entries, "");
            set.setColor(Color.GREEN);
            set.setLineWidth(1f);
            set.setCircleColor(Color.GREEN);
            set.setCircleSize(3f);
            set.setFillColor(Color.GREEN);
            set.setCircleColorHole(Color.GREEN);
            set.setDrawCubic(true);
            set.setDrawValues(true);
            // Values are enabled but their text size is 0, so no numbers show beside the points.
            set.setValueTextSize(0f);
            set.setFillAlpha(10);
            set.setAxisDependency(AxisDependency.LEFT);
            d.addDataSet(set);
            
        }
        return d;
    }
    

    @SuppressWarnings("unused")
    private LineData generateChartAreaData() {

        LineData d = new LineData();
        ArrayList<Entry> values = new ArrayList<Entry>();

        values.add(new Entry(15, 0));
        values.add(new Entry(15, 100));
        values.add(new Entry(20, 100));
        values.add(new Entry(20, 200));

        LineDataSet lineDataSet = new LineDataSet(values, "");
        lineDataSet.setDrawFilled(true);
        lineDataSet.setDrawCircles(true);
        lineDataSet.setFillColor(Color.BLACK);
        lineDataSet.setFillAlpha(10);
        lineDataSet.setColor(Color.BLACK);
        lineDataSet.setCircleSize(0f);
        lineDataSet.setValueTextSize(0f);
        lineDataSet.setLineWidth(1f);
        lineDataSet.setAxisDependency(AxisDependency.LEFT);
        d.addDataSet(lineDataSet);

        return d;
    }
    

    /**
     * Returns one empty scatter set, transparent and zero-sized, so the scatter layer of the
     * combined data holds no points.
     */
    private ScatterData generateLineChartData() {
        ScatterData d = new ScatterData();
        ArrayList<Entry> entries = new ArrayList<Entry>();
        ScatterDataSet set = new ScatterDataSet(entries, "");
        set.setColor(Color.TRANSPARENT);
        set.setScatterShapeSize(0f);
        set.setScatterShape(ScatterShape.CIRCLE);
        set.setDrawValues(false);

        d.addDataSet(set);
        return d;
    }
    
    /**
     * The parameter hides the mChart field, so every call here applies to the BarChart passed in.
     * A null chart leaves everything unchanged, while a non-null call also reloads mBGStatus.
     */
    public void setBackgroundChart(BarChart mChart) {
        if (null != mChart) {

            mChart.setDescription("");
            mChart.setPinchZoom(false);
            mChart.setDrawBarShadow(false); 
            mChart.setDrawGridBackground(true);
            
            mChart.setBackgroundColor(Color.WHITE);
            mChart.setGridBackgroundColor(Color.WHITE);

            mChart.setBorderWidth(0);
            mChart.setDrawBorders(false);
            mChart.setPinchZoom(false);
            mChart.setDoubleTapToZoomEnabled(false);
            
            XAxis xl = mChart.getXAxis();
            xl.setPosition(XAxisPosition.BOTTOM);
            xl.setDrawGridLines(false);
            xl.setSpaceBetweenLabels(0);
            xl.setTextColor(Color.LTGRAY); 
            xl.setAxisLineColor(Color.LTGRAY);

            YAxis leftAxis = mChart.getAxisLeft();
            leftAxis.setDrawGridLines(false);
            leftAxis.setPosition(YAxisLabelPosition.OUTSIDE_CHART);
            leftAxis.setAxisMaxValue(20f);
            leftAxis.setLabelCount(5);
            // The left axis keeps its 0–20 scale, but its labels are hidden.
            leftAxis.setTextColor(Color.TRANSPARENT); 
            leftAxis.setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value) {
                    DecimalFormat mFormat = new DecimalFormat("###,###,##0.0");
                    return mFormat.format(value);
                }

            });

            YAxis rightYAxis = mChart.getAxisRight();
            rightYAxis.setEnabled(false);
            
            mBGStatus = mContext.getResources().getStringArray(R.array.mitems);
            ArrayList<String> xVals = new ArrayList<String>();
            // X labels are every entry of R.array.mitems in order, one per status.
            for (int i = 0; i < mBGStatus.length; i++) {
                xVals.add(mBGStatus[i]);
            }
            ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();
            // A single empty, transparent bar set gives the chart x labels without drawing any
            // bars.
            BarDataSet set1 = new BarDataSet(yVals1, "Company A");
            set1.setColor(Color.TRANSPARENT); 
            ArrayList<BarDataSet> dataSets = new ArrayList<BarDataSet>();
            dataSets.add(set1);
            
            BarData data = new BarData(xVals, dataSets);
            data.setGroupSpace(80f); //set the space between the bars
            mChart.setData(data);
            mChart.invalidate();

        }
    }
}
