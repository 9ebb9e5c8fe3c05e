/*
 * Configures two MPAndroidChart CombinedCharts to show a list of blood pressure records over a
 * week or a month, and shows the reading of the selected record in a text view. initChartView
 * builds the foreground chart. Its x labels come from dates worked out from the start time.
 * Systolic and diastolic values become scatter points for WEEK or lines for MONTH, each at the x
 * index equal to its list position. initBackgroundChart sets up a second chart with matching axis
 * settings, and refreshChartView needs that chart to be set already. A tap on either chart looks
 * up the record at the tapped index, updates the text view, rebuilds the foreground chart with
 * that index marked in the month lines, and forwards the event to the ChartListener.
 */
package com.valredor.yundihealth.activity.myuser.manage.bloodpressure;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.charts.CombinedChart.DrawOrder;
import com.github.mikephil.charting.charts.ScatterChart.ScatterShape;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.XAxis.XAxisPosition;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.components.YAxis.AxisDependency;
import com.github.mikephil.charting.components.YAxis.YAxisLabelPosition;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.ScatterData;
import com.github.mikephil.charting.data.ScatterDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.Highlight;
import com.github.mikephil.charting.utils.ValueFormatter;
import com.valredor.sdk.model.SCPressureModel;
import com.valredor.yundihealth.R;
import com.valredor.yundihealth.activity.myuser.manage.MyUserChartConfig;
import com.valredor.yundihealth.activity.myuser.manage.MyUserChartConfig.STATUS;
import com.valredor.yundihealth.activity.myuser.manage.MyUserChartConfig.STYLE;
import com.valredor.yundihealth.activity.utils.Utils;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Description:   我的血压统计界面工具类
 * 
 */
public class MyUserBPChartConfig
{
    /**
     * Used to read colors and strings from resources; every chart build and every info text
     * depends on it.
     */
    private Context mContext;

    /**
     * Foreground chart holding the pressure series; initChartView does nothing while it is null.
     */
    private CombinedChart mChart;
    
    /**
     * Set only by initBackgroundChart and reused by refreshChartView.
     */
    private CombinedChart mBackgroundChart;

    /**
     * Records in display order; a record's list index is its x index on the charts and the index a
     * tap maps back to.
     */
    private List< SCPressureModel > mList;

    /**
     * Info text of the last tapped record, set only in onValueSelected and shown again when the
     * selection is cleared; getPressureInformation has a local of the same name that does not
     * touch this field.
     */
    private CharSequence mPressureInfo;

    private ChartListener mChartListener;

    private TextView mGlucoseInfoView;

    private int weekStyleDay;

    private int weekStyleMonth;

    private int weekStyleNextMonth;

    /**
     * True after a tap, so initChartView keeps mCurrentClickIndex at the tapped record instead of
     * moving it to the last one; refreshChartView clears it.
     */
    private boolean isSelected = false;

    /**
     * Kept from the last initChartView call so the tap handler can rebuild the chart with the same
     * style and status.
     */
    private MyUserChartConfig.STYLE mStyle;
    
    private MyUserChartConfig.STATUS mStatus;
    
    /**
     * Passed to Utils.getWeekOrMonthShowStr to get the dates that label the x axis.
     */
    private String mStartTime;
    
    /**
     * Slot count computed by setData: 7 for WEEK or 30 for MONTH, or the list size if that is
     * larger; it sets the length of the background limit lines.
     */
    private int mCount;

    /**
     * Dates for the x labels, kept between calls, so if fetching new dates throws, the previous
     * ones are used again.
     */
    private ArrayList< Date > dates = new ArrayList< Date >();

    private SimpleDateFormat dateFormatMMdd = new SimpleDateFormat("MM月dd日");

    /**
     * Formats each x label as the two-digit day of the month, so a date on the 5th shows as 05.
     */
    private SimpleDateFormat dateFormatdd = new SimpleDateFormat("dd");

    private SimpleDateFormat dateFormatMM = new SimpleDateFormat("MM");

    /**
     * List index of the highlighted record; defaults to the last record and follows taps.
     */
    private int mCurrentClickIndex;
    
    /**
     * Top edge of the background band, reset by updateBGLimitValue to 7 for STATUS.EMPTY and 10
     * otherwise.
     */
    private float mLimitUp = 10;
    
    /**
     * Bottom edge of the background band; it is not changed after it is set here.
     */
    private float mLimitDown = 4;

    /**
     * 
     * @param chart
     * @param context
     * @param chartListener
     */
    public MyUserBPChartConfig(CombinedChart chart, List< SCPressureModel > list, Context context, ChartListener chartListener, STATUS status, String startTime)
    {
        // Only stores references; no chart is touched until initChartView or initBackgroundChart
        // runs.
        this.mChart = chart;
        this.mContext = context;
        this.mList = list;
        this.mChartListener = chartListener;
        this.mStartTime = startTime;
    }

    /**
     * 给界面底部控制是否显示标识提示信息
     * 
     * @param textview
     */
    public void setGlucoseInfoTextView( TextView textview )
    {
        // The tap handler writes into this view on every selection, so it has to be set before the
        // first tap.
        this.mGlucoseInfoView = textview;
        // With records present, the view starts on the newest one, the last in the list, which
        // matches the default mCurrentClickIndex; with a null or empty list it keeps its old text.
        if ( mList != null && mList.size() > 0 )
        {
            SCPressureModel glucoseModel = mList.get(mList.size() - 1);
            mGlucoseInfoView.setText(getPressureInformation(glucoseModel));
        }
    }

    /**
     * 刷新数据
     * 
     * @param list
     * @param style
     * @param status 
     */
    public void refreshChartView( List< SCPressureModel > list, STYLE style, STATUS status )
    {
        this.mList = list;
        // Clearing the selection lets initChartView move the highlight to the last record of the
        // new list, so an index left over from the old list is not kept.
        isSelected = false;
        initChartView(style, status);
        // Reuses the chart from the last initBackgroundChart call; that call must come first, or
        // mBackgroundChart is null here.
        initBackgroundChart(mBackgroundChart, style, status);
    }

    /**
     * 初始化图表视图
     * 
     * @param style
     * @param status 
     */
    public void initChartView( STYLE style, STATUS status )
    {
        // Saved so a later tap can rebuild with the same settings.
        mStyle = style;
        mStatus = status;
        if ( mChart != null )
        {
            // The highlight jumps to the last record only when there is no user selection; after a
            // tap this keeps the tapped index.
            if ( mList != null && mList.size() > 0 && !isSelected )
            {
                mCurrentClickIndex = mList.size() - 1;
            }
            mChart.setDescription("");
            mChart.setDrawGridBackground(true);
            mChart.setDrawBarShadow(false);
            mChart.getLegend().setEnabled(false);
            mChart.setTouchEnabled(true);
            mChart.setDragEnabled(false);
            mChart.setScaleEnabled(false);
            mChart.setPinchZoom(false);
            // Transparent background and grid, so a view behind this chart shows through.
            mChart.setBackgroundColor(Color.TRANSPARENT);
            mChart.setBorderWidth(1f);
            mChart.setBorderColor(Color.TRANSPARENT);
            mChart.setDrawBorders(false);
            mChart.setHighlightEnabled(true);
            mChart.setHighlightMode(1);
            mChart.setGridBackgroundColor(Color.TRANSPARENT);
            // A new listener is attached on each rebuild; it reads the shared fields at tap time,
            // not values captured here.
            mChart.setOnChartValueSelectedListener(onChartValuesSelected());
            mChart.setClickable(true);
            // 双击不放大
            mChart.setDoubleTapToZoomEnabled(false);
            // 控制绘图的位置 先画直线在画点
            mChart.setDrawOrder(new DrawOrder[] { DrawOrder.LINE, DrawOrder.SCATTER });

            // 设置右侧Y轴
            YAxis rightAxis = mChart.getAxisRight();
            rightAxis.setDrawGridLines(false);
            rightAxis.setEnabled(false);

            // 设置左侧Y轴的值范围
            YAxis leftAxis = mChart.getAxisLeft();
            leftAxis.setEnabled(true);
            leftAxis.setDrawAxisLine(false);
            leftAxis.setGridColor(mContext.getResources().getColor(R.color.divider_list));
            leftAxis.setDrawGridLines(true);
            leftAxis.setPosition(YAxisLabelPosition.OUTSIDE_CHART);
            // 控制Y轴的数值
            leftAxis.setAxisMaxValue(200f);
            leftAxis.setTextColor(mContext.getResources().getColor(R.color.light_measure));
            // Fixed maximum of 200 with five labels; the minimum is left to the chart library.
            leftAxis.setLabelCount(5);
            // Labels show one decimal with comma grouping, e.g. 120 becomes 120.0 and 1500 becomes
            // 1,500.0.
            leftAxis.setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue( float value )
                {
                    DecimalFormat mFormat = new DecimalFormat("###,###,##0.0");
                    return mFormat.format(value);
                }
            });

            XAxis xAxis = mChart.getXAxis();
            xAxis.setPosition(XAxisPosition.BOTTOM);
            xAxis.setEnabled(true);
            xAxis.setAvoidFirstLastClipping(false);
            xAxis.setDrawGridLines(false);
            xAxis.setTextColor(mContext.getResources().getColor(R.color.light_measure));
            // WEEK draws every x label; MONTH skips four after each drawn label, so with 30 labels
            // only indexes 0, 5, 10, 15, 20 and 25 get text.
            switch ( style )
            {
                case WEEK:
                    xAxis.resetLabelsToSkip();
                    break;

                case MONTH:
                    xAxis.setLabelsToSkip(4);
                    break;
                default:
                    break;
            }

            // setData has to run before the series builders because it refreshes dates and mCount;
            // the number of x labels is the number of dates, not mCount.
            CombinedData data = new CombinedData(setData(style, mStartTime));
            // Styles other than WEEK and MONTH get x labels only and no series.
            switch ( style )
            {
                case WEEK:
                    data.setData(generateWeekLine(status));
                    break;

                case MONTH:
                    data.setData(generateMonthLine(status));
                    break;
                default:
                    break;
            }
            // set data
            mChart.setData(data);
            mChart.invalidate();
        }
    }

    /**
     * Builds styled text with the reading as systolic/diastolic, the pulse and the measurement
     * date. A missing side of the reading is left blank, so systolic 120 with no diastolic gives
     * 120/. Returns an empty string when the measure time is missing or does not parse as
     * yyyy-MM-dd HH:mm:ss.
     */
    private CharSequence getPressureInformation( SCPressureModel model )
    {
        CharSequence mPressureInfo = "";
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try
        {
            StringBuffer buffer = new StringBuffer();
            buffer.append(Utils.isEmpty(model.getSystolic()) ? "" : model.getSystolic()).append("/"). append(Utils.isEmpty(model.getDiastolic()) ? "" : model.getDiastolic());
            String pressureStr = buffer.toString();
            String pressureUnit = mContext.getString(R.string.pressure_unit);
            if ( model.getMeasureTime() == null || model.getMeasureTime().isEmpty() )
            {
                return mPressureInfo;
            }
            // Only the date part of the measure time is shown; the clock time is dropped.
            Date time = dateFormat.parse(model.getMeasureTime());
            SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd");
            String date = timeFormat.format(time);
            String pulseStr = model.getPluse();
            String pulseUnit = mContext.getString(R.string.pulse_unit);

            String text;
            // A pulse that is null, empty or exactly "0" is left out, and the date line follows
            // the pressure directly; otherwise the pulse and its unit sit on the same line as the
            // pressure.
            if ( model.getPluse() == null || model.getPluse().isEmpty() || model.getPluse().equals("0") )
            {
                text = "<font color='black'><big>" + pressureStr + " </big></font>" + "<font color='black'>" + pressureUnit + "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;" + "</font>"
                        + "<br/><font color='black'>&nbsp;&nbsp;&nbsp;&nbsp;" + date + "&nbsp;&nbsp;&nbsp;&nbsp;</font>";
            } else
            {
                text = "<font color='black'><big>" + pressureStr + " </big></font>" + "<font color='black'>" + pressureUnit + "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;" + "</font>";
                text += "<font color='black'><big>" + pulseStr + " </big></font>" + "<font color='black'>" + pulseUnit + "</font>";
                text += "<br/><font color='black'>&nbsp;&nbsp;&nbsp;&nbsp;" + date + "&nbsp;&nbsp;&nbsp;&nbsp;</font>";
            }
            // Html.fromHtml turns the font, big and br tags into spans, so the result is styled
            // text rather than a plain string.
            mPressureInfo = Html.fromHtml(text);
        }
        catch ( ParseException e )
        {
            e.printStackTrace();
        }
        return mPressureInfo;
    }

    /**
     * 设置数据改变监听
     */
    private OnChartValueSelectedListener onChartValuesSelected()
    {
        // One listener type serves both charts; each call to this method makes a new instance.
        return new OnChartValueSelectedListener() {

            @Override
            public void onValueSelected( Entry e, int dataSetIndex, Highlight h )
            {
                // Entries are placed at their list index, so the x index maps straight back to a
                // record; a tap past the end of the list skips the local update but still reaches
                // the ChartListener.
                if ( mList.size() > e.getXIndex() )
                {
                    isSelected = true;
                    mCurrentClickIndex = e.getXIndex();
                    SCPressureModel model = mList.get(e.getXIndex());
                    mPressureInfo = getPressureInformation(model);
                    mGlucoseInfoView.setText(mPressureInfo);
                    mGlucoseInfoView.setMovementMethod(LinkMovementMethod.getInstance());
                    // Rebuilds so the month lines mark the tapped point; because isSelected is now
                    // true, initChartView does not reset the index.
                    initChartView(mStyle, mStatus);
                }
                // 当被点击时，给activity回调
                mChartListener.onValueSelected(e, dataSetIndex, h);
            }

            @Override
            public void onNothingSelected()
            {
                // Restores the text of the last tap; before any tap the field is still null.
                mGlucoseInfoView.setText(mPressureInfo);
            }
        };

    }

    /**
     * 设置x轴数据
     * 
     * @param style
     * @return
     */
    private ArrayList< String > setData( STYLE style, String startTime )
    {
        // Builds the x labels and sets mCount as a side effect. Example: MONTH with 35 records
        // gives mCount 35 and with 12 records gives 30; WEEK with 5 records gives 7.
        ArrayList< String > xVals = new ArrayList< String >();
        // 周 7 天数据
        int count = 7;
        switch ( style )
        {
            case WEEK:
                count = 7;
                try
                {
                    // On an exception, dates keeps its previous value and the error is only
                    // printed.
                    dates = Utils.getWeekOrMonthShowStr("weekType", startTime);
                }
                catch ( Exception e )
                {
                    e.printStackTrace();
                }
                break;

            case MONTH:
                count = 30;
                try
                {
                    dates = Utils.getWeekOrMonthShowStr("monthType", startTime);
                }
                catch ( Exception e )
                {
                    e.printStackTrace();
                }
                break;

            default:
                break;
        }

        // Widens the slot count so every record falls inside the span of the background limit
        // lines.
        if ( mList != null && count < mList.size() )
        {
            count = mList.size();
        }
        // One label per date; if no dates are available, the label list is empty.
        if ( dates.size() > 0 )
        {
            for (int i = 0; i < dates.size(); i++)
            {
                xVals.add(String.valueOf(dateFormatdd.format(dates.get(i))));
            }
        }
        mCount = count;
        return xVals;
    }

    /**
     * 配置数据为月线型推
     * 
     * @param status 
     * @return
     */
    private LineData generateMonthLine(STATUS status)
    {
        // Sets the limit for the status first, then adds systolic before diastolic;
        // generateWeekLine keeps the same order.
        LineData line = new LineData();
        updateBGLimitValue(status);
        LineDataSet ldsSystolic = getBPSystolicMonthLine();
        LineDataSet ldsDiastolic = getBPDiastolicMonthLine();
        line.addDataSet(ldsSystolic);
        line.addDataSet(ldsDiastolic);
        return line;
    }

    /**
     * Week counterpart of generateMonthLine: the same two series drawn as circle scatter points,
     * with no connecting line and no hole marks.
     */
    private ScatterData generateWeekLine(STATUS status)
    {
        ScatterData scatter = new ScatterData();
        updateBGLimitValue(status);
        ScatterDataSet ldsSystolic = getBPSystolicWeekLine();
        ScatterDataSet ldsDiastolic = getBPDiastolicWeekLine();
        scatter.addDataSet(ldsSystolic);
        scatter.addDataSet(ldsDiastolic);
        return scatter;
    }
    
    /**
     * 生成背景线数据
     * @param status 
     * @return LineData
     * */
    private LineData generateBackgroundLine(STATUS status)
    {
        LineData line = new LineData();
        updateBGLimitValue(status);
        // Both limit sets span x index 0 to mCount, taken from the setData call that
        // initBackgroundChart has just made.
        getBGLimitDown(mCount);
        getBGLimitUp(mCount);
        return line;
    }

    private void updateBGLimitValue( STATUS status )
    {
        // STATUS.EMPTY lowers the upper edge to 7; any other status, including null, gives 10.
        if (status == STATUS.EMPTY)
        {
            mLimitUp = 7f;
        }
        else
        {
            mLimitUp = 10f;
        }
    }

    /**
     * Horizontal line at mLimitUp from x index 0 to count. The line, circles and value text are
     * transparent or zero-sized, so only its fill shows, in a near-white tint.
     */
    private LineDataSet getBGLimitUp(int count)
    {
        ArrayList< Entry > values = new ArrayList< Entry >();
        values.add(new Entry(mLimitUp, 0));
        values.add(new Entry(mLimitUp, count));
        LineDataSet set = new LineDataSet(values, "血糖上限");
        // draw properties
        set.setDrawFilled(true);
        set.setDrawCircles(true);
        set.setAxisDependency(AxisDependency.LEFT);
        set.setColor(Color.TRANSPARENT);
        set.setCircleColor(Color.TRANSPARENT);
        set.setLineWidth(0f);
        set.setCircleSize(0f);
        set.setFillAlpha(255);
        set.setFillColor(Color.rgb(246, 250, 254));
        set.setValueTextColor(Color.TRANSPARENT);
        set.setDrawCircleHole(false);
        set.setHighLightColor(Color.rgb(244, 117, 117));
        return set;
    }
    
    /**
     * Same shape as getBGLimitUp, but at mLimitDown and with a white fill.
     */
    private LineDataSet getBGLimitDown(int count)
    {
        ArrayList< Entry > values = new ArrayList< Entry >();
        values.add(new Entry(mLimitDown, 0));
        values.add(new Entry(mLimitDown, count));
        LineDataSet set = new LineDataSet(values, "血糖下限");
        // draw properties
        set.setDrawFilled(true);
        set.setDrawCircles(true);
        set.setAxisDependency(AxisDependency.LEFT);
        set.setColor(Color.TRANSPARENT);
        set.setCircleColor(Color.TRANSPARENT);
        set.setLineWidth(0f);
        set.setCircleSize(0f);
        set.setFillAlpha(255);
        set.setFillColor(Color.WHITE);
        set.setDrawCircleHole(false);
        set.setHighLightColor(Color.rgb(244, 117, 117));
        set.setValueTextColor(Color.TRANSPARENT);
        return set;
    }

    /**
     * 设置收缩压数据
     * 
     * @return
     */
    private ScatterDataSet getBPSystolicWeekLine()
    {
        // Returns null for a null or empty list.
        ScatterDataSet setBG = null;
        if ( mList != null && !mList.isEmpty() )
        {
            ArrayList< Entry > values1 = new ArrayList< Entry >();
            for (int j = 0; j < mList.size(); j++)
            {
                SCPressureModel model = mList.get(j);
                // An empty systolic string counts as 0; a string that is not a number throws
                // NumberFormatException out of this method.
                float value = Float.valueOf(!Utils.isEmpty(model.getSystolic()) ? model.getSystolic() : "0");
                // Zero readings get no point, but later points keep their list index as x, which
                // leaves a gap at that slot.
                if (value != 0f)
                {
                    values1.add(new Entry(value, j));
                }
            }
            setBG = new ScatterDataSet(values1, "收缩压散点图");
            setBG.setAxisDependency(AxisDependency.LEFT);
            setBG.setScatterShape(ScatterShape.CIRCLE);
            setBG.setScatterShapeSize(7.5f);
            setBG.setColor(Color.rgb(10, 179, 90));
            setBG.setHighLightColor(mContext.getResources().getColor(R.color.divider_list));
            setBG.setDrawValues(false);
        }
        return setBG;
    }

    /**
     * 设置收缩压月线型数据
     * 
     * @return
     */
    private LineDataSet getBPSystolicMonthLine()
    {
        LineDataSet setBG = null;
        if ( mList != null && !mList.isEmpty() )
        {
            ArrayList< Entry > values1 = new ArrayList< Entry >();
            for (int j = 0; j < mList.size(); j++)
            {
                SCPressureModel model = mList.get(j);
                float value = Float.valueOf(!Utils.isEmpty(model.getSystolic()) ? model.getSystolic() : "0");
                // Zero readings are skipped as in the week builder, so the line joins the points
                // on each side of a gap.
                if (value != 0)
                {
                    values1.add(new Entry(value, j));
                }
            }
            setBG = new LineDataSet(values1, "收缩压曲线");
            setBG.setAxisDependency(AxisDependency.LEFT);
            setBG.setColor(Color.rgb(10, 179, 90));
            setBG.setCircleColor(Color.rgb(10, 179, 90));
            setBG.setLineWidth(1f);
            setBG.setCircleSize(2.7f);
            setBG.setFillAlpha(255);
            setBG.enableDashedLine(0f, 0, 0f);
            setBG.setFillColor(Color.rgb(10, 179, 90));
            setBG.setDrawCircleHole(false);
            // Per-record flags from getIsHoles mark the highlighted record, so mCurrentClickIndex
            // must already be set, which initChartView does before building data.
            setBG.setDrawCircleHoles(getIsHoles());
            setBG.setIsHoles(true);
            setBG.setValueTextColor(Color.TRANSPARENT);
            setBG.setHighLightColor( mContext.getResources().getColor(R.color.divider_list));
        }
        return setBG;
    }

    /**
     * 设置舒张压数据
     * 
     * @return
     */
    private ScatterDataSet getBPDiastolicWeekLine()
    {
        ScatterDataSet setBG = null;
        if ( mList != null && !mList.isEmpty() )
        {
            ArrayList< Entry > values1 = new ArrayList< Entry >();
            for (int j = 0; j < mList.size(); j++)
            {
                SCPressureModel model = mList.get(j);
                // Same parsing and zero filtering as the systolic builders, applied to the
                // diastolic string.
                float value = Float.valueOf(!Utils.isEmpty(model.getDiastolic()) ? model.getDiastolic() : "0");
                if (value != 0)
                {
                    values1.add(new Entry(value, j));
                }
            }
            setBG = new ScatterDataSet(values1, "舒张压散点图");
            setBG.setAxisDependency(AxisDependency.LEFT);
            setBG.setScatterShape(ScatterShape.CIRCLE);
            setBG.setScatterShapeSize(7.5f);
            // Uses its own color, distinct from the systolic series, so the two readings can be
            // told apart.
            setBG.setColor(Color.rgb(80, 156, 206));
            setBG.setDrawValues(false);
            setBG.setHighLightColor(mContext.getResources().getColor(R.color.divider_list));
        }
        return setBG;
    }

    /**
     * 设置舒张压月线型数据
     * 
     * @return
     */
    private LineDataSet getBPDiastolicMonthLine()
    {
        LineDataSet setBG = null;
        if ( mList != null && !mList.isEmpty() )
        {
            ArrayList< Entry > values1 = new ArrayList< Entry >();
            for (int j = 0; j < mList.size(); j++)
            {
                SCPressureModel model = mList.get(j);
                float value = Float.valueOf(!Utils.isEmpty(model.getDiastolic()) ? model.getDiastolic() : "0");
                if (value != 0)
                {
                    values1.add(new Entry(value, j));
                }
            }
            setBG = new LineDataSet(values1, "舒张压曲线");
            setBG.setAxisDependency(AxisDependency.LEFT);
            setBG.setColor(Color.rgb(80, 156, 206));
            setBG.setCircleColor(Color.rgb(80, 156, 206));
            setBG.setLineWidth(1f);
            setBG.setCircleSize(2.7f);
            setBG.setFillAlpha(255);
            setBG.enableDashedLine(0f, 0, 0f);
            setBG.setFillColor(Color.rgb(80, 156, 206));
            setBG.setDrawCircleHole(false);
            // Holes follow the same highlighted index as the systolic line, so both values of the
            // tapped record are marked alike.
            setBG.setDrawCircleHoles(getIsHoles());
            setBG.setIsHoles(true);
            setBG.setValueTextColor(Color.TRANSPARENT);
            setBG.setHighLightColor(mContext.getResources().getColor(R.color.divider_list));
        }
        return setBG;
    }

    /**
     * 当点击改变圆点颜色
     * 
     * @return
     */
    private List< Integer > getColors()
    {
        List< Integer > colors = new ArrayList< Integer >();
        for (int j = 0; j < mList.size(); j++)
        {
            if ( j == mCurrentClickIndex )
            {
                colors.add(Color.GREEN);
            }
            else
            {
                colors.add(Color.rgb(10, 179, 90));
            }
        }
        return colors;
    }

    /**
     * 给界面控制月份空心显示
     * 
     * @return
     */
    private List< Boolean > getIsHoles()
    {
        // One flag per record, true only at mCurrentClickIndex. Example: 5 records with the last
        // one selected gives false, false, false, false, true; an index past the end of the list
        // gives all false.
        List< Boolean > isHoles = new ArrayList< Boolean >();
        for (int j = 0; j < mList.size(); j++)
        {
            if ( j == mCurrentClickIndex )
            {
                isHoles.add(true);
            }
            else
            {
                isHoles.add(false);
            }
        }
        return isHoles;
    }

    /**
     * interface
     */
    public interface ChartListener
    {
        /**
         * 图像被点击时的回调
         */
        void onValueSelected( Entry e, int dataSetIndex, Highlight h );
    }

    /**
     * 获取某月有多少天
     * 
     * @return
     */
    private int getMonthDays()
    {
        return Calendar.getInstance().getActualMaximum(Calendar.DAY_OF_MONTH);
    }
    
    /**
     * 初始化背景视图
     * @param chart
     * @param style
     * @param status 
     */
    public void initBackgroundChart(CombinedChart chart, STYLE style, STATUS status)
    {
        // Stored so refreshChartView can rebuild this chart later.
        mBackgroundChart = chart;
        mBackgroundChart.setDescription("");
        mBackgroundChart.setDrawGridBackground(true);
        mBackgroundChart.setDrawBarShadow(false);
        mBackgroundChart.getLegend().setEnabled(false);
        // Differs from the foreground chart in its white background, disabled highlight and
        // missing y grid lines; the axis range, label count and formatters use the same settings.
        mBackgroundChart.setHighlightEnabled(false);
        mBackgroundChart.setTouchEnabled(true);
        mBackgroundChart.setDragEnabled(false);
        mBackgroundChart.setScaleEnabled(false);
        mBackgroundChart.setPinchZoom(false);
        mBackgroundChart.setBackgroundColor(Color.WHITE);
        mBackgroundChart.setBorderWidth(1f);
        mBackgroundChart.setBorderColor(Color.LTGRAY);
        mBackgroundChart.setDrawBorders(false);
        mBackgroundChart.setGridBackgroundColor(Color.TRANSPARENT);
        mBackgroundChart.setOnChartValueSelectedListener(onChartValuesSelected());
        mBackgroundChart.setClickable(true);
        // 双击不放大
        mBackgroundChart.setDoubleTapToZoomEnabled(false);
        // 控制绘图的位置 先画直线在画点
        mBackgroundChart.setDrawOrder(new DrawOrder[] { DrawOrder.LINE, DrawOrder.SCATTER });
        // 设置右侧Y轴
        YAxis rightAxis = mBackgroundChart.getAxisRight();
        rightAxis.setDrawGridLines(false);
        rightAxis.setEnabled(false);
        // 设置左侧Y轴的值范围
        YAxis leftAxis = mBackgroundChart.getAxisLeft();
        leftAxis.setEnabled(true);
        leftAxis.setDrawGridLines(false);
        leftAxis.setDrawAxisLine(false);
        leftAxis.setPosition(YAxisLabelPosition.OUTSIDE_CHART);
        // 控制Y轴的数值
        leftAxis.setAxisMaxValue(200f);
        leftAxis.setTextColor(mContext.getResources().getColor(R.color.light_measure));
        leftAxis.setLabelCount(5);
        leftAxis.setAxisLineColor(Color.TRANSPARENT);
        leftAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue( float value )
            {
                DecimalFormat mFormat = new DecimalFormat("###,###,##0.0");
                return mFormat.format(value);
            }
        });
        XAxis xAxis = mBackgroundChart.getXAxis();
        xAxis.setPosition(XAxisPosition.BOTTOM);
        xAxis.setEnabled(true);
        xAxis.setAvoidFirstLastClipping(false);
        xAxis.setDrawGridLines(false);
        xAxis.setTextColor(mContext.getResources().getColor(R.color.light_measure));
        switch ( style )
        {
            case WEEK:
                xAxis.resetLabelsToSkip();
                break;

            case MONTH:
                xAxis.setLabelsToSkip(4);
                break;
            default:
                break;
        }

        // Calls setData again, which refreshes dates and mCount before the background limit lines
        // are built.
        CombinedData data = new CombinedData(setData(style, mStartTime));
        
        data.setData(generateBackgroundLine(status));
        // set data
        mBackgroundChart.setData(data);
        mBackgroundChart.invalidate();

    }

}
