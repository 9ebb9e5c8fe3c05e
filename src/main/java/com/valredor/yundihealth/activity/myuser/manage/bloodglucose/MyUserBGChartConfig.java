/*
 * Configures a pair of stacked CombinedCharts that show a user's blood-glucose history, taking the
 * samples as they are handed in. The foreground chart plots the readings as a scatter for WEEK or
 * a line for MONTH. The background chart draws a tinted target band and a divider line. Both
 * charts share the x labels and mCount built by setData and the y maximum from getMaxBGValue. A
 * tap on either chart goes to onChartValuesSelected, which stores the tapped index, rewrites the
 * info TextView and rebuilds the foreground so the chosen point is marked. initBackgroundChart
 * must have been given a chart before refreshChartView is called.
 */
package com.valredor.yundihealth.activity.myuser.manage.bloodglucose;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.charts.CombinedChart.DrawOrder;
import com.github.mikephil.charting.charts.ScatterChart;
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
import com.valredor.sdk.model.SCGlucoseModel;
import com.valredor.yundihealth.R;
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
 * 端视图 血糖管理 历史记录图标配置
 * 
 */
public class MyUserBGChartConfig {

	private final static String TAG = MyUserBGChartConfig.class.getSimpleName();

	/**
	 * Step used to round the y-axis maximum and to derive the label count, so labels fall on
	 * multiples of five.
	 */
	private static final int MULTIPLE_VALUE = 5;// 血糖图标系数

	/**
	 * Upper edge of the tinted band: 7 when status is EMPTY and 10 otherwise, reset by
	 * updateBGLimitValue before each data build.
	 */
	private float mLimitUp = 10.0f;// 控制血糖Y轴上限
	private float mLimitDown = 4.0f;// 控制血糖Y轴下限

	private Context mContext;// 上下文对象
	private CombinedChart mChart;// 图表对象
	private CombinedChart mBackgroundChart;// 图表背景对象
	private List<SCGlucoseModel> mList;
	/**
	 * Right-hand x index of the limit lines, written by setData as the larger of the default day
	 * count and the record count.
	 */
	private int mCount;
	private ChartListener mChartListener;
	/**
	 * Index into mList of the marked record; initChartView resets it to the last record unless a
	 * tap has set isSelected.
	 */
	private int mCurrentClickIndex;
	private boolean isSelected = false;
	/**
	 * Text of the last tapped record, shown again by onNothingSelected; it stays null until the
	 * first tap.
	 */
	private CharSequence mGlucoseInfo;
	private TextView mGlucoseInfoView;

	/**
	 * Dates behind the x labels; if the Utils call throws, the previous list is kept and reused.
	 */
	private ArrayList<Date> dates = new ArrayList<Date>();
	private SimpleDateFormat dateFormatMMdd = new SimpleDateFormat("MM月dd日");// 定义日期格式
	private SimpleDateFormat dateFormatdd = new SimpleDateFormat("dd");// 定义日期格式
	private SimpleDateFormat dateFormatMM = new SimpleDateFormat("MM");// 定义日期格式
	private String mStartTime;
	private STYLE mStyle;
	private STATUS mStatus;

	private int weekStyleDay;
	private int weekStyleMonth;
	private int weekStyleNextMonth;

	/**
	 * Keeps references only; the background chart is supplied later through initBackgroundChart.
	 */
	public MyUserBGChartConfig(CombinedChart chart, List<SCGlucoseModel> list, Context context,
			ChartListener chartListener, STATUS status, String startTime) {
		this.mChart = chart;
		this.mContext = context;
		this.mList = list;
		this.mChartListener = chartListener;
		this.mStartTime = startTime;
	}

	/**
	 * Shows the newest record, the last element of mList. The view must be set before any tap,
	 * because the selection listener writes into it without a null check.
	 */
	public void setGlucoseInfoTextView(TextView textView) {
		this.mGlucoseInfoView = textView;
		if (mList != null && mList.size() > 0) {
			SCGlucoseModel scGlucoseModel = mList.get(mList.size() - 1);
			mGlucoseInfoView.setText(getGlucoseInformation(scGlucoseModel.getMeasureTime(), scGlucoseModel.getValue(),
					"mmol/L"));
		}
	}

	/**
	 * Clears the tap state so the last record is marked again, then rebuilds both charts; it
	 * reuses the stored mBackgroundChart, which is null until initBackgroundChart has run.
	 */
	public void refreshChartView(List<SCGlucoseModel> list, STYLE style, STATUS status) {
		this.mList = list;
		isSelected = false;
		initChartView(style, status);
		initBackgroundChart(mBackgroundChart, style, status);
	}

	/**
	 * Stores style and status so the tap handler can rebuild with the same settings, then rebuilds
	 * the foreground chart's axes and data from mList.
	 */
	public void initChartView(STYLE style, STATUS status) {
		this.mStyle = style;
		this.mStatus = status;
		if (mChart != null) {
			// 未点选时默认选中最后一条记录
			if (mList != null && mList.size() > 0) {
				if (!isSelected) {
					mCurrentClickIndex = mList.size() - 1;
				}
			}
			// 清空描述
			mChart.setDescription("");
			mChart.setDrawGridBackground(true);
			// 设置是否绘制指示器
			mChart.setDrawBarShadow(false);
			// 不显示图表图例(label)
			mChart.getLegend().setEnabled(false);
			// 不允许点击数据圆圈高亮显示
			mChart.setHighlightEnabled(false);
			mChart.setHighlightMode(1);
			// 是否可以触摸
			mChart.setTouchEnabled(true);
			// 是否可以拖拽(false)
			mChart.setDragEnabled(false);
			// 设置是否可以缩放(false)
			mChart.setScaleEnabled(false);
			// 是否可以双指缩放X、Y轴(false)
			mChart.setPinchZoom(false);
			// 背景颜色
			mChart.setBackgroundColor(Color.TRANSPARENT);
			// 边界宽度
			mChart.setBorderWidth(1);
			// 设置边界的颜色
			mChart.setBorderColor(Color.TRANSPARENT);
			// 设置边界的样式
			mChart.setDrawBorders(false);
			// 网格背景色
			mChart.setGridBackgroundColor(Color.TRANSPARENT);
			// 设置点击操作
			mChart.setOnChartValueSelectedListener(onChartValuesSelected());
			mChart.setClickable(true);
			mChart.setDoubleTapToZoomEnabled(false);
			// 支持折线图和散点图同时显示
			mChart.setDrawOrder(new DrawOrder[] { DrawOrder.LINE, DrawOrder.SCATTER });

			// y轴
			YAxis rightAxis = mChart.getAxisRight();
			// 去掉右侧Y轴背景网格
			rightAxis.setDrawGridLines(false);
			rightAxis.setEnabled(false);

			YAxis leftAxis = mChart.getAxisLeft();
			// 去掉Y轴背景网格
			leftAxis.setDrawGridLines(false);
			leftAxis.setDrawAxisLine(false);
			leftAxis.setPosition(YAxisLabelPosition.OUTSIDE_CHART);
			// Example: a highest reading of 12.3 gives an axis maximum of 20 and 20 / 5 = 4
			// labels.
			leftAxis.setAxisMaxValue(getMaxBGValue());
			leftAxis.setTextColor(mContext.getResources().getColor(R.color.light_measure));
			leftAxis.setLabelCount((int) (getMaxBGValue() / MULTIPLE_VALUE));
			leftAxis.setAxisLineColor(Color.TRANSPARENT);
			// Prints one decimal, so 5 becomes "5.0" and 20 becomes "20.0".
			leftAxis.setValueFormatter(new ValueFormatter() {
				@Override
				public String getFormattedValue(float value) {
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
			// WEEK lets the library choose which labels to skip; MONTH skips four between each
			// drawn label, so every fifth day is labelled.
			switch (style) {
			case WEEK:
				xAxis.resetLabelsToSkip();
				break;
			case MONTH:
				xAxis.setLabelsToSkip(4);
				break;

			default:
				break;
			}

			// setData also refreshes dates and mCount, which the background chart reads later.
			CombinedData data = new CombinedData(setData(style, mStartTime));

			// WEEK adds scatter data and MONTH adds line data; any other style leaves the chart
			// with x labels only.
			switch (style) {
			case WEEK:
				data.setData(generateWeekLine(status));
				break;
			case MONTH:
				data.setData(generateMonthLine(status));
				break;

			default:
				break;
			}
			mChart.setData(data);
			// 绘制图表
			mChart.invalidate();
		}
	}

	/**
	 * Parses the time as "yyyy-MM-dd HH:mm:ss" and renders the date alone in gray, the value large
	 * in black and the unit in gray. A null or empty time, or a time that fails to parse, yields
	 * an empty string.
	 */
	private CharSequence getGlucoseInformation(String measureTime, String value, String unit) {
		SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		CharSequence str = "";
		try {
			if (measureTime != null && !measureTime.isEmpty()) {
				Date date = sDateFormat.parse(measureTime);
				SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
				String pattern1 = "<font color='gray'>" + simpleDateFormat.format(date) + "</font>"
						+ "<font color='black'> <big>  " + value + " </big> </font>" + "<font color='gray'>" + unit
						+ "</font>";
				str = Html.fromHtml(pattern1);
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return str;
	}

	/**
	 * 设置图标点击操作
	 */
	private OnChartValueSelectedListener onChartValuesSelected() {
		return new OnChartValueSelectedListener() {

			// The entry's x index doubles as the mList index, because the data builders place
			// record i at x index i.
			@Override
			public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
				// Ignores x indexes past the end of mList, which can occur because the axis may
				// hold more days than records.
				if (mList.size() > e.getXIndex()) {
					isSelected = true;
					mCurrentClickIndex = e.getXIndex();
					SCGlucoseModel scGlucoseModel = mList.get(e.getXIndex());
					mGlucoseInfo = getGlucoseInformation(scGlucoseModel.getMeasureTime(), e.getVal() + "", "mmol/L");
					mGlucoseInfoView.setText(mGlucoseInfo);
					mGlucoseInfoView.setMovementMethod(LinkMovementMethod.getInstance());
					// Rebuilds only the foreground so getIsHoles picks up the new
					// mCurrentClickIndex; the background is left as it is.
					initChartView(mStyle, mStatus);
				}
				// The outside listener is told of every tap, including taps the guard above
				// skipped.
				mChartListener.onValueSelected(e, dataSetIndex, h);
			}

			@Override
			public void onNothingSelected() {
				mGlucoseInfoView.setText(mGlucoseInfo);
			}
		};
	}

	/**
	 * 设置图标X轴坐标文本
	 */
	private ArrayList<String> setData(STYLE style, String startTime) {
		// Builds the x labels as day-of-month strings ("dd") from the dates Utils returns for the
		// week or month that starts at startTime.
		ArrayList<String> xVals = new ArrayList<String>();
		String value = startTime;
		int count = 7;// 默认为一周 7天

		switch (style) {
		case WEEK:
			count = 7;
			try {
				dates = Utils.getWeekOrMonthShowStr("weekType", value);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			break;
		case MONTH:
			count = 30;
			try {
				dates = Utils.getWeekOrMonthShowStr("monthType", value);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			break;

		default:
			break;
		}
		// Example: a MONTH view with 34 records gets mCount 34 rather than 30, so the limit lines
		// reach the last record.
		if (mList != null && count < mList.size()) {
			count = mList.size();
		}
		// The label count follows dates, not count, so the labels and mCount can differ.
		if (dates.size() > 0) {
			for (int weekDay = 0; weekDay < dates.size(); weekDay++) {
				xVals.add(String.valueOf(dateFormatdd.format(dates.get(weekDay))));
			}
		}
		mCount = count;
		return xVals;
	}

	/**
	 * 显示折线图，图标显示月类型
	 */
	private LineData generateMonthLine(STATUS status) {
		// Updates mLimitUp before building, so the band and the data stay in step for the given
		// status.
		LineData data = new LineData();
		updateBGLimitValue(status);
		LineDataSet bgData = getBgMonthLine();
		data.addDataSet(bgData);
		return data;
	}

	/**
	 * 显示散点图，图标显示周类型
	 */
	private ScatterData generateWeekLine(STATUS status) {
		// Same order as generateMonthLine, but the readings are drawn as circles with no
		// connecting line.
		ScatterData data = new ScatterData();
		updateBGLimitValue(status);
		ScatterDataSet bgData = gtBgWeekLine();
		data.addDataSet(bgData);
		return data;
	}

	/**
	 * 图表背景显示
	 */
	private LineData generateBackgroundLine(STATUS status) {
		// Layers the two limit fills and then a divider; mCount must already hold the x extent, so
		// setData has to run first.
		LineData data = new LineData();
		// 更新血糖上下限
		updateBGLimitValue(status);
		LineDataSet bgLimitDown = getBGLimitDown(mCount);
		LineDataSet bgLimitUp = getBGLimitUp(mCount);
		// The upper set is added first and the lower set's white fill is drawn over it, leaving
		// only the part between mLimitDown and mLimitUp tinted.
		data.addDataSet(bgLimitUp);
		data.addDataSet(bgLimitDown);
		// The body runs once with i == 0, giving a vertical gray line at x index 0 from 0 to 50.
		for (int i = 0; i < 1; i++) {
			ArrayList<Entry> yVals = new ArrayList<Entry>();
			if (i == 0) {
				yVals.add(new Entry(0, i));
				yVals.add(new Entry(50, i));
			} else {
				yVals.add(new Entry(0, i));
				yVals.add(new Entry(0.5f, i));
			}
			LineDataSet set = new LineDataSet(yVals, "分割线");
			set.setColor(Color.LTGRAY);
			set.setLineWidth(1f);
			set.setCircleColor(Color.rgb(240, 238, 70));
			set.setCircleSize(0);
			set.enableDashedLine(0f, 0f, 0f);
			set.setDrawValues(false);
			set.setAxisDependency(AxisDependency.LEFT);
			data.addDataSet(set);
		}
		return data;
	}

	/**
	 * Only mLimitUp depends on status; mLimitDown stays at 4.
	 */
	private void updateBGLimitValue(STATUS status) {
		if (status == STATUS.EMPTY) {
			mLimitUp = 7.0f;
		} else {
			mLimitUp = 10.0f;
		}
	}

	/**
	 * Two points at the same height, at x 0 and x X, make a flat line whose fill spans the whole
	 * axis; the line and circles are transparent, so only the fill shows.
	 */
	private LineDataSet getBGLimitUp(int X) {
		ArrayList<Entry> yVals = new ArrayList<Entry>();
		yVals.add(new Entry(mLimitUp, 0));
		yVals.add(new Entry(mLimitUp, X));
		LineDataSet bgLimitUp = new LineDataSet(yVals, "血糖上限");
		bgLimitUp.setDrawFilled(true);
		bgLimitUp.setDrawCircles(true);
		bgLimitUp.setAxisDependency(AxisDependency.LEFT);
		bgLimitUp.setColor(Color.TRANSPARENT);
		bgLimitUp.setCircleColor(Color.TRANSPARENT);
		bgLimitUp.setLineWidth(0);
		bgLimitUp.setCircleSize(0);
		bgLimitUp.setFillAlpha(255);
		bgLimitUp.setFillColor(Color.rgb(246, 250, 254));
		bgLimitUp.setValueTextColor(Color.TRANSPARENT);
		bgLimitUp.setDrawCircleHole(false);
		bgLimitUp.setHighLightColor(Color.rgb(244, 117, 117));
		return bgLimitUp;
	}

	/**
	 * 图表Y轴坐标的最大值
	 */
	private float getMaxBGValue() {
		// Scans records that have both a status and a value for the largest value, then rounds it
		// up to a multiple of MULTIPLE_VALUE plus one extra step as headroom. A value that is not
		// numeric makes Float.parseFloat throw.
		float max = 0;
		int realMax = 0;
		if (mList != null && !mList.isEmpty()) {
			// 筛选出最大值
			for (SCGlucoseModel scGlucoseModel : mList) {
				if (scGlucoseModel != null && scGlucoseModel.getStatus() != null) {
					if (scGlucoseModel != null && scGlucoseModel.getValue() != null) {
						if (max <= Float.parseFloat(scGlucoseModel.getValue())) {
							max = Float.parseFloat(scGlucoseModel.getValue());
						}
					}
				}
			}

			// Example: 15.0 rounds up to 15, which divides evenly, so the result is 20; 12.3
			// rounds up to 13, and 13 + 5 - 3 + 5 = 20. A list whose readings are all 0 gives 5.
			if ((int) Math.ceil(max) % MULTIPLE_VALUE == 0) {
				realMax = (int) Math.ceil(max) + MULTIPLE_VALUE;
			} else {
				realMax = (int) Math.ceil(max) + MULTIPLE_VALUE - ((int) Math.ceil(max) % MULTIPLE_VALUE)
						+ MULTIPLE_VALUE;
			}
		} else {
			// With no records the axis uses a fixed maximum of 25.
			realMax = 25;
		}
		return realMax;
	}

	/**
	 * A white fill from the lower limit down, drawn over the tinted upper fill, so readings below
	 * mLimitDown sit on plain white.
	 */
	private LineDataSet getBGLimitDown(int X) {
		ArrayList<Entry> yVals = new ArrayList<Entry>();
		yVals.add(new Entry(mLimitDown, 0));
		yVals.add(new Entry(mLimitDown, X));
		LineDataSet bgLimitDown = new LineDataSet(yVals, "血糖下限");
		bgLimitDown.setDrawFilled(true);
		bgLimitDown.setDrawCircles(true);
		bgLimitDown.setAxisDependency(AxisDependency.LEFT);
		bgLimitDown.setColor(Color.TRANSPARENT);
		bgLimitDown.setCircleColor(Color.TRANSPARENT);
		bgLimitDown.setLineWidth(0);
		bgLimitDown.setCircleSize(0);
		bgLimitDown.setFillAlpha(255);
		bgLimitDown.setFillColor(Color.WHITE);
		bgLimitDown.setDrawCircleHole(false);
		bgLimitDown.setHighLightColor(Color.rgb(244, 117, 117));
		bgLimitDown.setValueTextColor(Color.TRANSPARENT);
		return bgLimitDown;
	}

	/**
	 * 获取月图表 数据以及属性设置
	 */
	private LineDataSet getBgMonthLine() {
		// Returns null when mList is null or empty. Otherwise it builds one entry per nonzero
		// reading.
		LineDataSet bgData = null;
		if (mList != null && !mList.isEmpty()) {
			ArrayList<Entry> yVals = new ArrayList<Entry>();
			for (int i = 0; i < mList.size(); i++) {
				SCGlucoseModel scGlucoseModel = mList.get(i);
				// A null value counts as 0, and zero readings are left out; the other readings
				// keep their list index as x, so gaps appear where readings are missing.
				float max = Float.valueOf((scGlucoseModel.getValue() != null) ? scGlucoseModel.getValue() : "0").floatValue();
				if (max != 0) {
					yVals.add(new Entry(max, i));
				}
			}
			// 创建数据集对象
			bgData = new LineDataSet(yVals, "血糖曲线");
			bgData.setAxisDependency(AxisDependency.LEFT);
			bgData.setColor(Color.rgb(10, 179, 90));
			bgData.setCircleColor(Color.rgb(10, 179, 90));
			bgData.setLineWidth(1f);
			bgData.setCircleSize(2.7f);
			bgData.setFillAlpha(255);
			bgData.enableDashedLine(0f, 0f, 0f);
			bgData.setFillColor(Color.rgb(10, 179, 90));
			bgData.setDrawCircleHole(false);
			// Per-entry hole flags from getIsHoles, true only at mCurrentClickIndex, mark the
			// tapped point.
			bgData.setDrawCircleHoles(getIsHoles());
			bgData.setIsHoles(true);
			bgData.setValueTextColor(Color.TRANSPARENT);
		}
		return bgData;
	}

	/**
	 * 获取周图表 数据以及属性设置
	 */
	private ScatterDataSet gtBgWeekLine() {
		// Week version of getBgMonthLine. Values that Utils.isEmpty rejects count as 0 and are
		// skipped, and it also returns null for an empty list.
		ScatterDataSet bgData = null;
		if (mList != null && !mList.isEmpty()) {
			ArrayList<Entry> yVals = new ArrayList<Entry>();
			for (int i = 0; i < mList.size(); i++) {
				SCGlucoseModel scGlucoseModel = mList.get(i);
				float max = Float
						.valueOf(!Utils.isEmpty(scGlucoseModel.getValue()) ? scGlucoseModel.getValue() : "0").floatValue();
				if (max != 0) {
					yVals.add(new Entry(max, i));
				}
			}

			// 创建数据集对象
			bgData = new ScatterDataSet(yVals, "血糖散点图");
			bgData.setAxisDependency(AxisDependency.LEFT);
			bgData.setScatterShape(ScatterChart.ScatterShape.CIRCLE);
			bgData.setScatterShapeSize(7.5f);
			bgData.setColor(Color.rgb(10, 179, 90));
			bgData.setDrawValues(false);
		}
		return bgData;
	}

	/**
	 * Receives every tap on either chart after this class has updated its own selection.
	 */
	public interface ChartListener {
		void onValueSelected(Entry e, int dataSetIndex, Highlight h);
	}

	/**
	 * One color per record: green at mCurrentClickIndex and the darker series green elsewhere.
	 */
	private List<Integer> getColors() {
		List<Integer> colorList = new ArrayList<Integer>();
		for (int i = 0; i < mList.size(); i++) {
			if (i == mCurrentClickIndex) {
				colorList.add(Color.GREEN);
			} else {
				colorList.add(Color.rgb(10, 179, 90));
			}
		}
		return colorList;
	}

	/**
	 * Returns one flag per record in mList, set only at mCurrentClickIndex.
	 */
	private List<Boolean> getIsHoles() {
		List<Boolean> colorList = new ArrayList<Boolean>();
		for (int i = 0; i < mList.size(); i++) {
			if (i == mCurrentClickIndex) {
				colorList.add(true);
			} else {
				colorList.add(false);
			}
		}
		return colorList;
	}

	/**
	 * Number of days in the current month, taken from the default Calendar.
	 */
	private int getMonthDays() {
		Calendar calendar = Calendar.getInstance();
		int maxDay = calendar.getActualMaximum(Calendar.DATE);
		return maxDay;
	}

	/**
	 * Stores the chart for later refreshes and then configures it like the foreground chart, but
	 * with a white background and only the band and divider as data.
	 */
	public void initBackgroundChart(CombinedChart chart, STYLE style, STATUS status) {
		mBackgroundChart = chart;
		// 清空描述
		mBackgroundChart.setDescription("");
		mBackgroundChart.setDrawGridBackground(true);
		// 设置是否绘制指示器
		mBackgroundChart.setDrawBarShadow(false);
		// 不显示图表图例(label)
		mBackgroundChart.getLegend().setEnabled(false);
		// 不允许点击数据圆圈高亮显示
		mBackgroundChart.setHighlightEnabled(false);
		// 是否可以触摸
		mBackgroundChart.setTouchEnabled(true);
		// 是否可以拖拽(false)
		mBackgroundChart.setDragEnabled(false);
		// 设置是否可以缩放(false)
		mBackgroundChart.setScaleEnabled(false);
		// 是否可以双指缩放X、Y轴(false)
		mBackgroundChart.setPinchZoom(false);
		// 背景颜色
		mBackgroundChart.setBackgroundColor(Color.WHITE);
		// 边界宽度
		mBackgroundChart.setBorderWidth(1);
		// 设置边界的颜色
		mBackgroundChart.setBorderColor(Color.LTGRAY);
		// 设置边界的样式
		mBackgroundChart.setDrawBorders(false);
		// 网格背景色
		mBackgroundChart.setGridBackgroundColor(Color.TRANSPARENT);
		// 设置点击操作
		mBackgroundChart.setOnChartValueSelectedListener(onChartValuesSelected());
		mBackgroundChart.setClickable(true);
		mBackgroundChart.setDoubleTapToZoomEnabled(false);
		// 支持折线图和散点图同时显示
		mBackgroundChart.setDrawOrder(new DrawOrder[] { DrawOrder.LINE, DrawOrder.SCATTER });

		// y轴
		YAxis rightAxis = mBackgroundChart.getAxisRight();
		// 去掉右侧Y轴背景网格
		rightAxis.setDrawGridLines(false);
		rightAxis.setEnabled(false);

		YAxis leftAxis = mBackgroundChart.getAxisLeft();
		// 去掉Y轴背景网格
		leftAxis.setDrawGridLines(false);
		leftAxis.setAxisLineColor(Color.TRANSPARENT);
		leftAxis.setPosition(YAxisLabelPosition.OUTSIDE_CHART);
		leftAxis.setAxisMaxValue(getMaxBGValue());
		leftAxis.setTextColor(mContext.getResources().getColor(R.color.light_measure));
		leftAxis.setLabelCount((int) (getMaxBGValue() / MULTIPLE_VALUE));
		leftAxis.setValueFormatter(new ValueFormatter() {
			@Override
			public String getFormattedValue(float value) {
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
		switch (style) {
		case WEEK:
			xAxis.resetLabelsToSkip();
			break;
		case MONTH:
			xAxis.setLabelsToSkip(4);
			break;

		default:
			break;
		}

		// setData runs as the constructor argument, before generateBackgroundLine, so mCount is
		// current when the limit lines are sized.
		CombinedData data = new CombinedData(setData(style, mStartTime));
		data.setData(generateBackgroundLine(status));
		mBackgroundChart.setData(data);
		// 绘制图表
		mBackgroundChart.invalidate();
	}

}
