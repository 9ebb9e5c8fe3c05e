/*
 * Feeds a ViewPager with two fixed pages built from one general symptoms model given at
 * construction: the first shows glucose with a status label and systolic and diastolic pressure,
 * and the second shows heartbeat and BMI. Each page is inflated and filled when the pager asks for
 * it in instantiateItem, and is removed again in destroyItem. Clicks on the glucose, pressure and
 * BMI areas are passed, along with the clicked view, to the listener set through
 * setPageClickListener, and are ignored while none is set.
 */
package com.valredor.yundihealth.activity.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.litesuits.android.async.Log;
import com.valredor.sdk.model.SCGeneralSymptomsModel;
import com.valredor.yundihealth.R;
import com.valredor.yundihealth.activity.utils.Utils;

public class MyUserGeneralSymptomPagerAdapter extends PagerAdapter {
    private LayoutInflater mInflater;
    private Context mContext;
    private OnPageClickListener mPageClickListener;
    private SCGeneralSymptomsModel mGeneralSymptomModel;

    @Override
    public void finishUpdate(View container) {
        super.finishUpdate(container);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Logs at error level each time a page is built.
        Log.e(MyUserGeneralSymptomPagerAdapter.class.getSimpleName(), "instantiateItem: " + position);
        View rootView = null;
        // The layout follows the two positions reported by getCount.
        if (position == 0) {
            rootView = mInflater.inflate(R.layout.activity_myuser_healthprofile_basic1, container, false);
            View glucloseView = rootView.findViewById(R.id.view_glucose);
            glucloseView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at click time, so one set after the page is built still
                    // receives clicks.
                    if (mPageClickListener != null) {
                        mPageClickListener.OnPageClick(v);
                    }
                }
            });
            View pressureView = rootView.findViewById(R.id.view_pressure);
            pressureView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (mPageClickListener != null) {
                        mPageClickListener.OnPageClick(v);
                    }
                }
            });
            TextView glucoseTextView = (TextView) rootView.findViewById(R.id.healthprofile_basic1_gluclose_textview);
            TextView glucoseStatusTextView = (TextView) rootView.findViewById(R.id.healthprofile_basic1_gluclose_status_textview);
            TextView systolicTextView = (TextView) rootView.findViewById(R.id.healthprofile_basic1_systolic_textview);
            TextView diastolicTextView = (TextView) rootView.findViewById(R.id.healthprofile_basic1_diastolic_textview);
            // An empty glucose value shows a dash placeholder instead of a number, and the status
            // label is hidden because there is no reading to grade.
            if (Utils.isEmpty((mGeneralSymptomModel.getValue()))) {
                glucoseTextView.setText("-.-");
                glucoseStatusTextView.setVisibility(View.GONE);
            } else {
                glucoseTextView.setText(mGeneralSymptomModel.getValue());
                glucoseStatusTextView.setVisibility(View.VISIBLE);
                int statusIndex = 0;
                try {
                    // A status that does not parse as an integer leaves the index at 0, so the
                    // first entry of the array is shown.
                    statusIndex = Integer.parseInt(mGeneralSymptomModel.getStatus());
                } catch (Exception e) {

                }
                String[] result = mContext.getResources().getStringArray(R.array.mitems);
                glucoseStatusTextView.setText(result[statusIndex]);
            }
            // Systolic, diastolic and heartbeat each fall back to the same "- -" placeholder when
            // their value is empty.
            if (Utils.isEmpty(mGeneralSymptomModel.getSystolic())) {
                systolicTextView.setText("- -");
            } else {
                systolicTextView.setText(mGeneralSymptomModel.getSystolic());
            }
            if (Utils.isEmpty(mGeneralSymptomModel.getDiastolic())) {
                diastolicTextView.setText("- -");
            } else {
                diastolicTextView.setText(mGeneralSymptomModel.getDiastolic());
            }
        } else if (position == 1) {
            rootView = mInflater.inflate(R.layout.activity_myuser_healthprofile_basic2, container, false);
            View bmiView = rootView.findViewById(R.id.view_bmi);
            bmiView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (mPageClickListener != null) {
                        mPageClickListener.OnPageClick(v);
                    }
                }
            });

            TextView heartbeatTextView = (TextView) rootView.findViewById(R.id.healthprofile_basic2_heartbeat_textview);
            TextView bmiTextView = (TextView) rootView.findViewById(R.id.healthprofile_basic2_bmi_textview);
            if (Utils.isEmpty(mGeneralSymptomModel.getPluse())) {
                heartbeatTextView.setText("- -");
            } else {
                heartbeatTextView.setText(mGeneralSymptomModel.getPluse());
            }
            // A BMI of "0" is treated the same as a missing value.
            if (Utils.isEmpty(mGeneralSymptomModel.getBmi()) || mGeneralSymptomModel.getBmi().equalsIgnoreCase("0")) {
                bmiTextView.setText("-.-");
            } else {
                // keep one digit after the decimal point
                if (mGeneralSymptomModel.getBmi().indexOf(".") != -1) {
                    // Cuts rather than rounds: for "23.456" the point is at index 2, so the end is
                    // min(4, 6) = 4 and "23.4" is shown; for "23." the end is min(4, 3) = 3, so
                    // "23." is kept whole.
                    bmiTextView.setText(mGeneralSymptomModel.getBmi().subSequence(0, Math.min(mGeneralSymptomModel.getBmi().indexOf(".") + 2, mGeneralSymptomModel.getBmi().length())));
                } else {
                    bmiTextView.setText(mGeneralSymptomModel.getBmi());
                }
            }
        }
        ((ViewPager) container).addView(rootView, 0);
        // The inflated view itself serves as the page key, which isViewFromObject compares against
        // and destroyItem removes.
        return rootView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Because the key object is the page view itself, it can be removed from the container
        // directly.
        container.removeView((View) object);
    }

    public MyUserGeneralSymptomPagerAdapter(SCGeneralSymptomsModel generalSymptomModel, Context context) {
        mGeneralSymptomModel = generalSymptomModel;
        mContext = context;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }

    public interface OnPageClickListener {
        /**
         * Receives the clicked view, so a handler can tell the glucose, pressure and BMI areas
         * apart by its id.
         */
        void OnPageClick(View v);
    }

    public void setPageClickListener(OnPageClickListener mPageClickListener) {
        this.mPageClickListener = mPageClickListener;
    }

}
