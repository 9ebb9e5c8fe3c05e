/*
 * Supplies a ViewPager with a single page showing weight, BMI and height readings, a connection
 * icon and a device name, all held in one view that the constructor inflates up front. Callers
 * push values into that page through the refresh, set and reset methods, which write straight into
 * the cached text views, while the get methods read the user model instead of the screen.
 * setWeightBMIDynamicValue combines a new weight record with the user's stored height to fill all
 * three readings. Because the page is built once, every update lands in the same views whether or
 * not the pager currently has the page attached.
 */
package com.valredor.yundihealth.activity.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valredor.sdk.model.SCBMIModel;
import com.valredor.sdk.model.SCUserModel;
import com.valredor.yundihealth.R;
import com.valredor.yundihealth.activity.myuser.manage.bmi.MyUserManageWeightBLEApapterCallBack;
import com.valredor.yundihealth.activity.utils.HeightNumberPickerDialog;
import com.valredor.yundihealth.activity.utils.Utils;
import com.valredor.yundihealth.blemanage.bmi.BMIRecordModel;

public class MyUserManageWeightBLEAdapter extends PagerAdapter{
    private Context mContext;
    private SCBMIModel mScBmiModel;
    private LayoutInflater mInflater;
    /**
     * The one page view, kept for the adapter's whole life; the text and image fields below are
     * looked up from it once, in the constructor.
     */
    private View mView;
    private TextView mWeightValue;
    private TextView mBmiValue;
    private TextView mHeightValue;
    private ImageView mConnectStatus;
    private TextView mChangeDevice;
    private MyUserManageWeightBLEApapterCallBack mCallBack;
    private String mChangeDeviceTitle;
    private int mNumber;

    /**
     * Only the callback constructor sets this, and the get methods and setWeightBMIDynamicValue
     * read it, so those need an adapter built that way.
     */
    private SCUserModel mSCUserModel;
    public MyUserManageWeightBLEAdapter(Context context,
                                        SCUserModel scUserModel, MyUserManageWeightBLEApapterCallBack callBack){
        mContext = context;
        this.mSCUserModel = scUserModel;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent so instantiateItem can attach it later; every page request
        // gets this same instance.
        mView = mInflater.inflate(R.layout.adapter_my_user_weightble, null);
        mWeightValue = ((TextView)mView.findViewById(R.id.weight_value_tv));
        mBmiValue = ((TextView)mView.findViewById(R.id.bmi_value_tv));
        mHeightValue = ((TextView)mView.findViewById(R.id.height_value_tv));
        mConnectStatus = ((ImageView)mView.findViewById(R.id.connect_status));
        mChangeDevice = ((TextView)mView.findViewById(R.id.change_device));
        mCallBack = callBack;

    }

    public MyUserManageWeightBLEAdapter(Context context, SCBMIModel scBmiModel){
        mContext = context;
        mScBmiModel = scBmiModel;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mView = mInflater.inflate(R.layout.adapter_my_user_weightble, null);
        mWeightValue = ((TextView)mView.findViewById(R.id.weight_value_tv));
        mBmiValue = ((TextView)mView.findViewById(R.id.bmi_value_tv));
        mHeightValue = ((TextView)mView.findViewById(R.id.height_value_tv));
        mConnectStatus = ((ImageView)mView.findViewById(R.id.connect_status));
        mChangeDevice = ((TextView)mView.findViewById(R.id.change_device));
        mChangeDevice.setText(mChangeDeviceTitle);
        // Fills the readings from the model immediately; a null model leaves the layout's own text
        // in place.
        refreshBmiWeightHeight(mScBmiModel);
    }

    @Override
    public int getCount() {
        // Always one page, matching the single cached view.
        return 1;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public Object instantiateItem(ViewGroup container, int position) {
        // Adds the shared view; a ViewGroup rejects a child that still has a parent, so
        // destroyItem must have removed it before the pager instantiates the page again.
        container.addView(mView);
        return mView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * Copies each non-empty field of the model into its text view; empty fields keep whatever was
     * shown before, so a partial model updates only part of the page, and a null model changes
     * nothing.
     */
    public void refreshBmiWeightHeight(SCBMIModel scBmiModel){
        if(null != scBmiModel){
            if(!Utils.isEmpty(scBmiModel.getHeight())){
                mHeightValue.setText(scBmiModel.getHeight());
            }

            if(!Utils.isEmpty(scBmiModel.getBmi())){
                mBmiValue.setText(scBmiModel.getBmi());
            }

            if(!Utils.isEmpty(scBmiModel.getWeight())){
                mWeightValue.setText(scBmiModel.getWeight());
            }
        }
    }

    private View.OnClickListener heightClickListner(){
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String heightValue = "";
                if(!Utils.isEmpty(mHeightValue.getText().toString())
                        && !mHeightValue.getText().toString().equals(mContext.getResources().getString(R.string.defalut_measure_value))){
                    heightValue = mHeightValue.getText().toString();
                }else{
                    heightValue = "0";
                }

            }
        };
        return  onClickListener;
    }

    /**
     * Shows a new weight record beside the user's stored height and a BMI derived from the two; a
     * null record leaves all three views as they were.
     */
    public void setWeightBMIDynamicValue(BMIRecordModel bmiRecordModel){
        if(null != bmiRecordModel){
            String weightValue = null;
            if(!Utils.isEmpty(bmiRecordModel.getWeight())){
                weightValue = bmiRecordModel.getWeight();
            }else{
                // A missing weight is shown as the placeholder string, which the check further
                // down also uses to skip parsing.
                weightValue = mContext.getResources().getString(R.string.defalut_measure_value);
            }
            mWeightValue.setText(weightValue);

            String height = null;
            // Height comes from the user model, not the record, so the BMI always uses the user's
            // stored height.
            String userHeight = mSCUserModel.getHeight();
            if(!Utils.isEmpty(userHeight)){
                height = userHeight;
            }else{
                height = mContext.getResources().getString(R.string.defalut_measure_value);
            }
            mHeightValue.setText(height);

            float curWeight = 0;
            float curHeight = 0;
            // Both values are parsed only when neither is empty or the placeholder; for example
            // weight "60" and height "170" give calBmi(170f, 60f), while a missing height leaves
            // both at 0 and passes calBmi(0, 0). Non-numeric text here makes Float.parseFloat
            // throw NumberFormatException.
            if(!Utils.isEmpty(height) && !height.equals(mContext.getResources().getString(R.string.defalut_measure_value))){
                if(!weightValue.equals(mContext.getResources().getString(R.string.defalut_measure_value)))
                {
                    if(!Utils.isEmpty(weightValue)){
                        curWeight = Float.parseFloat(weightValue);
                        curHeight = Float.parseFloat(height);
                    }
                }
            }
            String bmi = Utils.calBmi(curHeight, curWeight);
            // The BMI view changes only when calBmi returns non-empty text; otherwise it keeps its
            // previous value.
            if(!Utils.isEmpty(bmi)){
                mBmiValue.setText(bmi);
            }

        }
    }

    private void showHeightDialog(String time){
        HeightNumberPickerDialog dialog = new HeightNumberPickerDialog(mContext, time);
        dialog.setOnNumberSetListener(new HeightNumberPickerDialog.OnNumberSetListener() {
            @Override
            public void OnNumberSet(AlertDialog dialog, int number) {
                mNumber = number;
                mSCUserModel.setHeight(String.valueOf(mNumber));
                mHeightValue.setText(String.valueOf(mNumber));

            }
        });
        dialog.show();
    }

    public void setWeightValue(String value){
        mWeightValue.setText(value);
    }

    /**
     * Reads the user model, not the text view, so a value pushed with setWeightValue is not what
     * comes back here.
     */
    public String getWeightValue(){
        return mSCUserModel.getWeight();
    }

    /**
     * Restores the placeholder string, the same text setWeightBMIDynamicValue treats as having no
     * reading.
     */
    public void resetWeightValue(){
        mWeightValue.setText(mContext.getResources().getString(R.string.defalut_measure_value));
    }

    public void setBmiValue(String value){
        mBmiValue.setText(value);
    }

    public String getBmiValue(){
        return mSCUserModel.getBmi();
    }

    public void resetBmiValue(){
        mBmiValue.setText(mContext.getResources().getString(R.string.defalut_measure_value));
    }

    public void setHeightValue(String value){
        mHeightValue.setText(value);
    }

    public String getHeightValue(){
        return mSCUserModel.getHeight();
    }

    public void resetHeightValue(){
        mHeightValue.setText(mContext.getResources().getString(R.string.defalut_measure_value));
    }


    /**
     * true shows the Bluetooth-on icon, false the off icon.
     */
    public void setConnectStatus(boolean status){
        if(status){
            mConnectStatus.setImageResource(R.drawable.my_user_manager_bgble_bluetooth_on);
        }else{
            mConnectStatus.setImageResource(R.drawable.my_user_manager_bgble_bluetooth_off);
        }
    }

    private View.OnClickListener selectDevoceAlertDialog(){
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallBack.showDeviceList();
            }
        };
        return  onClickListener;
    }

    /**
     * The name is stored first so it is kept either way; the view is written only when the layout
     * lookup found it.
     */
    public void setBindDeviceName(String deviceName){
        mChangeDeviceTitle = deviceName;
        if(null != mChangeDevice){
            mChangeDevice.setText(mChangeDeviceTitle);
        }
    }
}
