/*
 * Builds and wires two MPAndroidChart CombinedCharts for a list of BMI records, plus a TextView
 * showing the selected record's date, BMI and weight as styled HTML. The main chart plots each
 * record's BMI at its list index: as a scatter set for WEEK or a line set for MONTH. The
 * background chart draws two filled bands and a divider line. Both charts get the same axis setup:
 * the y-axis top comes from getMaxWeightValue, and the x labels come from setData, which also
 * stores the dates and mCount used by the bands. A selection on either chart updates
 * mCurrentClickIndex and the text, then rebuilds the main chart; refreshChartView swaps the list
 * and rebuilds both charts.
 */
package com.valredor.yundihealth.activity.myuser.manage.bmi;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.charts.ScatterChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.ScatterData;
import com.github.mikephil.charting.data.ScatterDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.Highlight;
import com.github.mikephil.charting.utils.ValueFormatter;
import com.valredor.sdk.model.SCBMIModel;
import com.valredor.yundihealth.R;
import com.valredor.yundihealth.activity.myuser.manage.MyUserChartConfig;
import com.valredor.yundihealth.activity.utils.Utils;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class MyUserBMIChartConfig {
    private static final String TAG = MyUserBMIChartConfig.class.getSimpleName();
    private CombinedChart mChart;
    private List<SCBMIModel> mList;
    private MyUserChartConfig.STATUS mStatus;
    /**
     * Index into mList of the record whose per-point flag getIsHoles sets to true; each
     * initChartView resets it to the last record unless a selection has happened since the last
     * refresh.
     */
    private int mCurrentClickIndex;
    private MyUserChartConfig.STYLE mStyle;
    private TextView mWeightBMIInfoView;
    /**
     * Text built for the last in-range selection, shown again by onNothingSelected; it stays null
     * until the first such selection.
     */
    private CharSequence mWeightBMIInfo;
    private ChartListener mChartListener;
    /**
     * Step of the y-axis: its top is always a multiple of this and the label count is the top
     * divided by it.
     */
    private static final int MULTIPLE_VALUE = 20;
    /**
     * The starting 60 is replaced by 7 or 10 in updateWeightLimitValue before any band is built,
     * while mLimitDown keeps 0.
     */
    private float mLimitUp=60;
    private float mLimitDown=0;
    private CombinedChart mBackgroundChart;
    /**
     * Right end of the background bands on the x-axis, written by setData on every chart build and
     * never less than the list size.
     */
    private int mCount;
    private Context mContext;
    /**
     * Set by an in-range selection so initChartView keeps the chosen index, cleared by
     * refreshChartView.
     */
    private boolean isSelected=false;

    /**
     * Dates for the x labels, replaced on each setData call; if the Utils call throws, the
     * previous list stays in place.
     */
    private ArrayList<Date> dates=new ArrayList<Date>(); 
    private SimpleDateFormat dateFormatMMdd = new SimpleDateFormat("MM月dd日");
    private SimpleDateFormat dateFormatdd = new SimpleDateFormat("dd");
    private SimpleDateFormat dateFormatMM = new SimpleDateFormat("MM");
    private String mStartTime;

    /**
     * Only the chart, list, context, listener and start time are kept here; mStyle and mStatus
     * stay unset until initChartView runs.
     */
    public MyUserBMIChartConfig(CombinedChart chart, List<SCBMIModel> list,Context context,ChartListener chartListener,MyUserChartConfig.STATUS status,String startTime) {
        mChart = chart;
        mList = list;
        mContext=context;
        mChartListener=chartListener;
        mStartTime=startTime;
    }

    /**
     * Must run before any chart selection, because the selection listener writes to this view
     * without a null check. It shows the newest record, taken as the last list element.
     */
    public void setWeightBMIInfoTextView(TextView textView) {
        mWeightBMIInfoView = textView;
        if (null != mList && mList.size() > 0) {
            SCBMIModel model = mList.get(mList.size() - 1);
            mWeightBMIInfoView.setText(getWeightBMIInformation(model));
        }
    }

    public void initChartView(final MyUserChartConfig.STYLE style, MyUserChartConfig.STATUS status) {
        mStyle = style;
        mStatus=status;

        if (null != mChart) {
            // Keeps a user-chosen point across rebuilds; without the isSelected check, every
            // rebuild triggered by a selection would jump back to the last record.
            if (null != mList && mList.size() > 0 && !isSelected) {
                mCurrentClickIndex = mList.size() - 1;
            }
            mChart.setDescription("");
            mChart.setDrawGridBackground(true);
            mChart.setDrawBarShadow(false);
            mChart.getLegend().setEnabled(false);
            mChart.setHighlightEnabled(false);

            // enable touch gestures
            mChart.setTouchEnabled(true);

            // enable scaling and dragging
            mChart.setDragEnabled(false);
            mChart.setScaleEnabled(false);

            // if disabled, scaling can be done on x- and y-axis separately
            mChart.setPinchZoom(false);
            mChart.setBackgroundColor(Color.TRANSPARENT);
            mChart.setBorderWidth(1);
            mChart.setBorderColor(Color.TRANSPARENT);
            mChart.setDrawBorders(false);
            mChart.setGridBackgroundColor(Color.TRANSPARENT);
            mChart.setOnChartValueSelectedListener(onChartValuesSelected());
            mChart.setClickable(true);
            mChart.setDoubleTapToZoomEnabled(false);
            mChart.setDrawOrder(new CombinedChart.DrawOrder[]{
                    CombinedChart.DrawOrder.LINE,CombinedChart.DrawOrder.SCATTER
            });

            YAxis rightAxis = mChart.getAxisRight();
            rightAxis.setDrawGridLines(false);
            rightAxis.setEnabled(false);

            YAxis leftAxis = mChart.getAxisLeft();
            leftAxis.setDrawGridLines(false);
            leftAxis.setDrawAxisLine(false);
            leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
            // getMaxWeightValue is computed twice here; for BMIs up to 40 both calls give 60, so
            // the axis gets 60 / 20 = 3 labels.
            leftAxis.setAxisMaxValue(getMaxWeightValue());
            leftAxis.setTextColor(mContext.getResources().getColor(R.color.light_measure));
            leftAxis.setLabelCount((int) (getMaxWeightValue()/(float)MULTIPLE_VALUE));
            leftAxis.setAxisLineColor(Color.TRANSPARENT);
            leftAxis.setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float v) {
                    // Formats with one decimal and grouping, so 20 becomes "20.0" and 1234.5
                    // becomes "1,234.5".
                    DecimalFormat mFormat= new DecimalFormat("###,###,##0.0");
                    return mFormat.format(v);
                }
            });

            XAxis xAxis = mChart.getXAxis();
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            xAxis.setEnabled(true);
            xAxis.setAvoidFirstLastClipping(false);
            xAxis.setDrawGridLines(false);
            xAxis.setTextColor(mContext.getResources().getColor(R.color.light_measure));
            // WEEK shows every label; MONTH skips four after each drawn label, so a 30-day axis
            // shows every fifth day.
            switch (style){
                case WEEK:
                    xAxis.resetLabelsToSkip();
                    break;
                case MONTH:
                    xAxis.setLabelsToSkip(4);
                    break;
            }

            // The setData call runs first, refreshing dates and mCount before the BMI data set is
            // built; a STYLE other than WEEK or MONTH adds no BMI data.
            CombinedData data = new CombinedData(setData(style,mStartTime));
            switch (style) {
                case WEEK:
                    data.setData(generateWeekLine(status));
                    break;
                case MONTH:
                    data.setData(generateMonthLine(status));
                    break;
            }
            mChart.setData(data);
            mChart.invalidate();
        }
    }

    /**
     * Relies on initBackgroundChart having been called once, since that is the only place
     * mBackgroundChart is stored.
     */
    public void refreshChartView(List<SCBMIModel> list, MyUserChartConfig.STYLE style, MyUserChartConfig.STATUS status) {
        mList = list;
        isSelected=false;
        initChartView(style, status);
        initBackgroundChart(mBackgroundChart,style, status);
    }

    /**
     * Stores the chart for later refreshes and configures it like the main chart, but with a white
     * background and only the LINE draw order, so just the band and divider line sets are drawn.
     */
    public void initBackgroundChart(CombinedChart combinedChart, MyUserChartConfig.STYLE style, MyUserChartConfig.STATUS status) {
        mBackgroundChart=combinedChart;
        mBackgroundChart.setDescription("");
        mBackgroundChart.setDrawGridBackground(true);
        mBackgroundChart.setDrawBarShadow(false);
        mBackgroundChart.getLegend().setEnabled(false);
        mBackgroundChart.setHighlightEnabled(false);
        // enable touch gestures
        mBackgroundChart.setTouchEnabled(true);
        // enable scaling and dragging
        mBackgroundChart.setDragEnabled(false);
        mBackgroundChart.setScaleEnabled(false);
        // if disabled, scaling can be done on x- and y-axis separately
        mBackgroundChart.setPinchZoom(false);
        mBackgroundChart.setBackgroundColor(Color.WHITE);
        mBackgroundChart.setBorderWidth(1);
        mBackgroundChart.setBorderColor(Color.LTGRAY);
        mBackgroundChart.setDrawBorders(false);
        mBackgroundChart.setGridBackgroundColor(Color.TRANSPARENT);
        mBackgroundChart.setOnChartValueSelectedListener(onChartValuesSelected());
        mBackgroundChart.setClickable(true);
        mBackgroundChart.setDoubleTapToZoomEnabled(false);
        mBackgroundChart.setDrawOrder(new CombinedChart.DrawOrder[]{
                CombinedChart.DrawOrder.LINE
        });

        YAxis rightAxis = mBackgroundChart.getAxisRight();
        rightAxis.setDrawGridLines(false);
        rightAxis.setEnabled(false);

        YAxis leftAxis = mBackgroundChart.getAxisLeft();
        leftAxis.setDrawGridLines(false);
        leftAxis.setDrawAxisLine(false);
        leftAxis.setAxisLineColor(Color.TRANSPARENT);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setAxisMaxValue(getMaxWeightValue());
        leftAxis.setTextColor(mContext.getResources().getColor(R.color.light_measure));
        leftAxis.setLabelCount((int) (getMaxWeightValue()/(float)MULTIPLE_VALUE));
        leftAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float v) {
                DecimalFormat mFormat= new DecimalFormat("###,###,##0.0");
                return mFormat.format(v);
            }
        });


        XAxis xAxis = mBackgroundChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setEnabled(true);
        xAxis.setAvoidFirstLastClipping(false);
        xAxis.setDrawGridLines(false);
        xAxis.setTextColor(mContext.getResources().getColor(R.color.light_measure));
        switch (style){
            case WEEK:
                xAxis.resetLabelsToSkip();
                break;
            case MONTH:
                xAxis.setLabelsToSkip(4);
                break;
        }

        // setData runs before generateBackgroundLine here, so the bands span the mCount computed
        // for this style and list.
        CombinedData data = new CombinedData(setData(style,mStartTime));
        data.setData(generateBackgroundLine(status));
        mBackgroundChart.setData(data);
        mBackgroundChart.invalidate();
    }

    /**
     * When the list is null or empty, getWeightMonthLine returns null and that null is what gets
     * added.
     */
    private LineData generateMonthLine(MyUserChartConfig.STATUS status) {
        LineData d = new LineData();
        updateWeightLimitValue(status);
        LineDataSet bgData = getWeightMonthLine();
        d.addDataSet(bgData);
        return d;
    }

    private ScatterData generateWeekLine(MyUserChartConfig.STATUS status) {
        ScatterData d = new ScatterData();
        updateWeightLimitValue(status);
        ScatterDataSet bgData = getWeightWeekLine();
        d.addDataSet(bgData);
        return d;
    }

    /**
     * Builds one entry per record with a nonzero BMI, using the record's list index as its x
     * position, so selection indices map straight back to mList.
     */
    private LineDataSet getWeightMonthLine() {
        LineDataSet data = null;
        if (mList != null && !mList.isEmpty()) {
            ArrayList<Entry> yValue = new ArrayList<Entry>();
            for (int i = 0; i < mList.size(); i++) {
                SCBMIModel model = mList.get(i);
                // A BMI of "23.5" becomes an entry (23.5, i); a null or empty BMI becomes 0 and is
                // skipped, leaving a gap at that index; a non-numeric string throws
                // NumberFormatException.
                float yval = Float.valueOf(null != model.getBmi() && !model.getBmi().isEmpty() ? model.getBmi() : "0");
                if (yval != 0) {
                    yValue.add(new Entry(yval, i));
                }
            }


            data = new LineDataSet(yValue,"体重曲线");
            data.setAxisDependency(YAxis.AxisDependency.LEFT);
            data.setColor(Color.rgb(10,179,90));
            data.setCircleColor(Color.rgb(10,179,90));
            data.setLineWidth(1f);
            data.setCircleSize(2.7f);
            data.setFillAlpha(255);
            data.enableDashedLine(0,0,0);//设置虚线
            data.setFillColor(Color.rgb(10,179,90));
            data.setDrawCircleHole(false);
            // Passes one flag per list index, true only at mCurrentClickIndex, so the selected
            // record is styled apart from the rest.
            data.setDrawCircleHoles(getIsHoles());
            data.setIsHoles(true);
            data.setValueTextColor(Color.TRANSPARENT);
        }
        return data;
    }

    /**
     * Same entry rule as the month line, drawn as fixed-size circles with value labels off.
     */
    private ScatterDataSet getWeightWeekLine() {
        ScatterDataSet data = null;
        if (mList != null && !mList.isEmpty()) {
            ArrayList<Entry> yValue = new ArrayList<Entry>();
            for (int i = 0; i < mList.size(); i++) {
                SCBMIModel model = mList.get(i);
                float yval = Float.valueOf(null != model.getBmi() && !model.getBmi().isEmpty() ? model.getBmi() : "0");
                if (yval != 0) {
                    yValue.add(new Entry(yval, i));
                }
            }

            data = new ScatterDataSet(yValue,"体重散点图");
            data.setAxisDependency(YAxis.AxisDependency.LEFT);
            data.setScatterShape(ScatterChart.ScatterShape.CIRCLE);
            data.setScatterShapeSize(7.5f);
            data.setColor(Color.rgb(10, 179, 90));
            data.setDrawValues(false);

        }
        return data;
    }

    /**
     * For a list of 5 records with mCurrentClickIndex 4, this gives [false, false, false, false,
     * true]; an index outside the list leaves every flag false.
     */
    private List<Boolean> getIsHoles() {
        List<Boolean> colorList=new ArrayList<Boolean>();
        for (int i = 0; i < mList.size(); i++) {
            if (i==mCurrentClickIndex){
                colorList.add(true);
            }else{
                colorList.add(false);
            }
        }
        return colorList;
    }

    /**
     * Sets mLimitUp first, so both bands use the current status. The upper band is added before
     * the lower one, and then a gray divider line follows.
     */
    private LineData generateBackgroundLine(MyUserChartConfig.STATUS status) {
        LineData d = new LineData();
        updateWeightLimitValue(status);
        LineDataSet bgLimitDown= getWeightLimitDown(mCount);
        LineDataSet bgLimitUp= getWeightLimitUp(mCount);
        d.addDataSet(bgLimitUp);
        d.addDataSet(bgLimitDown);
        // The loop runs once with i = 0, adding a divider with entries at y 0 and y 50, both at x
        // index 0.
        for (int i = 0; i <1; i++) {
            ArrayList<Entry> yValue = new ArrayList<Entry>();
            if(i==0){
                yValue.add(new Entry(0f, i));
                yValue.add(new Entry(50f,i));
            }else{
                yValue.add(new Entry(0f, i));
                yValue.add(new Entry(0.5f,i));
            }
            LineDataSet set = new LineDataSet(yValue,"分割线");
            set.setColor(Color.LTGRAY);
            set.setLineWidth(1f);
            set.setCircleColor(Color.rgb(240,238,70));
            set.setCircleSize(0f);
            set.enableDashedLine(0,0,0);//设置虚线
            set.setDrawValues(false);
            set.setAxisDependency(YAxis.AxisDependency.LEFT);
            d.addDataSet(set);
        }
        return d;
    }

    /**
     * A flat set from x 0 to x count at height mLimitUp. Its line and circles are transparent, so
     * only its fill shows.
     */
    private LineDataSet getWeightLimitUp(int count) {
        ArrayList<Entry> yValue = new ArrayList<Entry>();
        yValue.add(new Entry(this.mLimitUp, 0));
        yValue.add(new Entry(this.mLimitUp, count));
        LineDataSet limitUp = new LineDataSet(yValue,"体重上限");
        limitUp.setDrawFilled(true);
        limitUp.setDrawCircles(true);
        limitUp.setAxisDependency(YAxis.AxisDependency.LEFT);
        limitUp.setColor(Color.TRANSPARENT);
        limitUp.setCircleColor(Color.TRANSPARENT);
        limitUp.setLineWidth(0f);
        limitUp.setCircleSize(0f);
        limitUp.setFillAlpha(255);
        limitUp.setFillColor(Color.rgb(246,250,254));
        limitUp.setValueTextColor(Color.TRANSPARENT);
        limitUp.setDrawCircleHole(false);
        limitUp.setHighLightColor(Color.rgb(244, 117, 117));
        return limitUp;
    }
    /**
     * A flat set at mLimitDown (0) from x 0 to x count, filled white, with transparent line and
     * circles.
     */
    private LineDataSet getWeightLimitDown(int count) {
        ArrayList<Entry> yValue = new ArrayList<Entry>();
        yValue.add(new Entry(mLimitDown, 0));
        yValue.add(new Entry(mLimitDown, count));
        LineDataSet limitDown = new LineDataSet(yValue,"体重下限");
        limitDown.setDrawFilled(true);
        limitDown.setDrawCircles(true);
        limitDown.setAxisDependency(YAxis.AxisDependency.LEFT);
        limitDown.setColor(Color.TRANSPARENT);
        limitDown.setCircleColor(Color.TRANSPARENT);
        limitDown.setLineWidth(0f);
        limitDown.setCircleSize(0f);
        limitDown.setFillAlpha(255);
        limitDown.setFillColor(Color.WHITE);
        limitDown.setDrawCircleHole(false);
        limitDown.setHighLightColor(Color.rgb(244, 117, 117));
        limitDown.setValueTextColor(Color.TRANSPARENT);
        return limitDown;
    }

    /**
     * EMPTY status gives a band height of 7; any other status gives 10.
     */
    private void updateWeightLimitValue(MyUserChartConfig.STATUS status) {
        mLimitUp = (status == MyUserChartConfig.STATUS.EMPTY) ? 7f: 10f;
    }

    /**
     * Returns the x labels and, as side effects, replaces dates and sets mCount. WEEK starts at a
     * count of 7 and MONTH at 30, and a longer list raises the count. Labels come only from dates,
     * so their number can differ from mCount.
     */
    private ArrayList<String> setData(MyUserChartConfig.STYLE style, String startTime) {
        ArrayList<String> xVals = new ArrayList<String>();
        int count=7;
        switch (style) {
            case WEEK:
                count = 7;
                try {
                    dates=Utils.getWeekOrMonthShowStr("weekType",startTime);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case MONTH:
                count = 30;
                try {
                    dates=Utils.getWeekOrMonthShowStr("monthType",startTime);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
        // With 35 records in MONTH style, the count becomes 35, so the bands reach past the last
        // record.
        if (mList != null && count < mList.size()) {
            count = mList.size();
        }
        // Each label is the two-digit day of month, e.g. "07"; when dates is empty the chart gets
        // no labels.
        if (dates.size()>0){
            for (int i = 0; i <dates.size(); i++) {
                xVals.add(String.valueOf(dateFormatdd.format(dates.get(i))));
            }

        }
        mCount=count;
        return xVals;
    }

    
    /**
     * Returns the number of days in the current month in the default calendar, e.g. 30 for April.
     */
    private int getMonthDays() {
        return Calendar.getInstance()
                .getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * Takes the highest parseable BMI, rounds it up and then moves it to the next multiple of 20,
     * plus one more step of 20.
     */
    private float getMaxWeightValue() {
        float max = (float) 0;
        float finalValue;
        if (mList != null && !mList.isEmpty()) {
            for (SCBMIModel model : mList) {
                if (model != null && model.getBmi()!= null) {
                    if (model != null && null != model.getBmi() && !model.getBmi().isEmpty()) {
                        // Records with a null or empty BMI are skipped; a non-numeric BMI throws
                        // NumberFormatException out of this method.
                        max = max <= Float.parseFloat(model.getBmi()) ? Float.parseFloat(model.getBmi()) : max;
                    }
                }
            }
            // For a highest BMI of 23.4, ceil gives 24 and 24 % 20 = 4, so the result is 24 + 20 +
            // 16 = 60. For 40, the result is 40 + 20 = 60. If every BMI is 0 or missing, the
            // result is 20.
            int maxWholeNumber = (int) Math.ceil(max);
            if (maxWholeNumber % MULTIPLE_VALUE == 0) {
                finalValue = maxWholeNumber + MULTIPLE_VALUE;
            } else {
                finalValue = maxWholeNumber + MULTIPLE_VALUE + (MULTIPLE_VALUE - maxWholeNumber % MULTIPLE_VALUE);
            }
        } else {
            //当没有数据时，默认最大值为60
            finalValue = MULTIPLE_VALUE * 3;
        }
        return finalValue;
    }

    /**
     * Each call builds a fresh listener; both charts get one, so a selection on the background
     * chart also updates the text and the main chart.
     */
    private OnChartValueSelectedListener onChartValuesSelected() {
        return new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry entry, int dataSetIndex, Highlight highlight) {
                // Only indices inside the list update the selection. The band end points at x =
                // mCount never pass this check, because mCount is at least the list size.
                if (mList.size()>entry.getXIndex()){
                    isSelected=true;
                    mCurrentClickIndex=entry.getXIndex();
                    SCBMIModel model=mList.get(entry.getXIndex());
                    mWeightBMIInfo = getWeightBMIInformation(model);
                    mWeightBMIInfoView.setText(mWeightBMIInfo);
                    mWeightBMIInfoView.setMovementMethod(LinkMovementMethod.getInstance());
                    // Rebuilds the main chart so the per-point flags follow the new index;
                    // isSelected keeps initChartView from resetting it.
                    initChartView(mStyle,mStatus);
                }
                // Forwarded for every selection, including out-of-range ones; mChartListener must
                // be non-null.
                mChartListener.onValueSelected(entry, dataSetIndex, highlight);
            }

            @Override
            public void onNothingSelected() {
                // Restores the text from the last in-range selection instead of clearing the view.
                mWeightBMIInfoView.setText(mWeightBMIInfo);
            }
        };
    }

    /**
     * Returns an empty CharSequence for a null model, a missing measure time or an unparseable
     * one. Otherwise it returns HTML-styled text: the date in small type, a line break, then the
     * colored BMI with Utils.calBmiResult appended, then the weight with the kg string.
     */
    private CharSequence getWeightBMIInformation(SCBMIModel model) {
        CharSequence weightBMIInformation = "";
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        if (null != model) {
            try {
                StringBuffer buffer =new StringBuffer();
                // An empty weight leaves only the kg unit string after it.
                buffer.append(Utils.isEmpty(model.getWeight())? "":model.getWeight());
                String weight = buffer.toString() + mContext.getString(R.string.kg);
                String weightResult= Utils.calBmiResult(model);

                Date date = null;
                // The measure time must match "yyyy-MM-dd HH:mm:ss"; only its date part is shown.
                if(model.getMeasureTime() != null && !model.getMeasureTime().isEmpty()){
                    date=sDateFormat.parse(model.getMeasureTime());
                }
                else{
                    return weightBMIInformation;
                }
                SimpleDateFormat sDateFormat1 = new SimpleDateFormat("yyyy-MM-dd");
                String dateStr=sDateFormat1.format(date);
                String bmiValue=Utils.isEmpty(model.getBmi())?"":model.getBmi();
                String colorResult;
                // Type 0 gets one color and types 2 to 5 share another. Type 1 and any other value
                // share a third color, which also matches the date and weight text.
                switch (Utils.calBmiType(model)){
                    case 0:
                        colorResult="<font color='#228B22' >";
                        break;
                    case 1:
                        colorResult="<font color='#01C4C8' >";
                        break;
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                        colorResult="<font color='#e93c3c' >";
                        break;
                    default:
                        colorResult="<font color='#01C4C8' >";
                        break;
                }

                String glucoseInfo = "<small><font color='#01C4C8'>"+dateStr+"</font></small>"+
                        "<br></br>"+
                        colorResult+"BMI："+bmiValue+weightResult+"</font>"+
                        "<font color='#01C4C8' >"+"   体重："+weight+"  </font>";
                weightBMIInformation = Html.fromHtml(glucoseInfo);
            } catch (ParseException e) {
                e.printStackTrace();
            }

        }
        return weightBMIInformation;
    }

    /**
     * Called after every selection on either chart, once this class has finished its own handling.
     */
    public interface ChartListener {
        void onValueSelected(Entry entry, int dataSetIndex, Highlight highlight);
    }
}
