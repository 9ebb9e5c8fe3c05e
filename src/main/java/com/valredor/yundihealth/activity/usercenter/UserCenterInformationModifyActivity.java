/*
 * Edits one field of the signed-in staff profile. The intent extras give a type code, the current
 * value and a title, which fill the edit box and the title bar. The title-bar menu button checks
 * the trimmed text, writes it into the staff model field picked by the type code, and sends the
 * model to the server through the SDK. The SDK callback closes the screen on success, or shows an
 * error toast on failure. changeTitleText reads mBundle and the edit box, so setContentView must
 * have set both before it runs.
 */
package com.valredor.yundihealth.activity.usercenter;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.valredor.sdk.constants.SCError;
import com.valredor.sdk.constants.SCSuccess;
import com.valredor.sdk.model.SCStaffModel;
import com.valredor.sdk.openapi.SCEnum;
import com.valredor.sdk.openapi.SCResultInterface;
import com.valredor.sdk.openapi.SCSDKOpenAPI;
import com.valredor.yundihealth.R;
import com.valredor.yundihealth.activity.TitleActivity;
import com.valredor.yundihealth.activity.common.ErrorOperation;
import com.valredor.yundihealth.activity.utils.Utils;
import com.valredor.yundihealth.activity.widget.ClearEditText;

/**
 * @category 用户信息修改，类容信息在跳转时传过来
 */
public class UserCenterInformationModifyActivity extends TitleActivity {

    private ClearEditText mValueClearEditText;
    private Bundle mBundle;
    /**
     * Type code from the extras: 0 name, 1 sex, 2 birthday, 3 mobile, 5 home address. Any other
     * value changes no field, but the model is still submitted.
     */
    private int mType;
    
    @Override
    protected void changeTitleText() {
        mTopTitleMenu.setText(R.string.add_myuser_menu_text);
        if(null != mBundle){
            // Bundle.getInt returns 0 when "type" is absent, so a missing code edits the person
            // name.
            mType = mBundle.getInt("type");
            // The value is read with get().toString() rather than getString(), so a non-string
            // extra such as a number is still shown as text.
            String value = mBundle.get("value").toString().trim();
            String title = mBundle.getString("title").trim();
            mValueClearEditText.setText(value);
            mTopTitleTextView.setText(title);
        }
        // The listener is attached even without extras; mType then stays 0.
        mTopTitleMenu.setOnClickListener(modifyStaffInfo());
    }

    @Override
    protected void initWidget() {
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_usercenter_modify_information);
        mValueClearEditText = (ClearEditText) findViewById(R.id.change_values_clearedittext);
        // mBundle stays null when the intent carries no extras, and changeTitleText then leaves
        // the edit box and title unchanged.
        if (null != getIntent() && null != getIntent().getExtras())
            mBundle = getIntent().getExtras();
    }

    @Override
    protected void startInvoke() {
    }

    /**
     * The keyboard is hidden before finish() so it does not stay up after the screen closes.
     * onFinish and onCancle do nothing.
     */
    private SCResultInterface mModifyInfoInterface = new SCResultInterface() {

        @Override
        public <T> void onSuccess(T result, SCSuccess Information,
                SCError Error) {
            hiddenKeyboart();
            Toast.makeText(getApplicationContext(), R.string.usercenter_modify_success, Toast.LENGTH_SHORT).show();
            finish();
        }

        @Override
        public void onFinish(SCSuccess Information, SCError Error) {
            
        }

        @Override
        public void onFailure(SCSuccess Information, SCError Error,
                Throwable t) {
            Toast.makeText(getApplicationContext(), ErrorOperation.getErrorMessage(Error, getApplicationContext()), Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancle(SCSuccess Information, SCError Error) {
            
        }
    };

    private View.OnClickListener modifyStaffInfo() {
        return new View.OnClickListener() {
            
            @Override
            public void onClick(View arg0) {
                // The stored staff model is loaded again on each click, so only the one chosen
                // field differs from it when it is sent.
                SCStaffModel scStaffModel = Utils.getStaffInfo(getApplicationContext());
                // Checks run in order: empty text, invalid characters, then the mainland mobile
                // format, which applies only to type 3. The first failing check shows its toast
                // and nothing is sent.
                if(Utils.isEmpty(mValueClearEditText.getText().toString())){
                    Toast.makeText(getApplicationContext(), R.string.usercenter_modify_text, Toast.LENGTH_SHORT).show();
                }else if(Utils.containInvalidCharacter(mValueClearEditText.getText().toString().trim())){
                    //判断包含特殊字符
                    Toast.makeText(getApplicationContext(), R.string.invalid_text_error,
                        Toast.LENGTH_SHORT).show();
                }else if(mType == 3 && !Utils.isChinaMobilePhoneNumber(mValueClearEditText.getText().toString().trim())){
                    //判断手机号是否是中国大陆号码
                    Toast.makeText(getApplicationContext(), R.string.invalid_china_mobile_number,
                        Toast.LENGTH_SHORT).show();
                } else{
                    String value = mValueClearEditText.getText().toString().trim();
                    switch (mType) {
                        case 0:
                            scStaffModel.setPersonName(value);
                            break;
                        case 1:
                            scStaffModel.setSex(Utils.decodeSex(value));
                            break;
                        case 2:
                            scStaffModel.setBirthday(value);
                            break;
                        case 3:
                            scStaffModel.setMobile(value);
                            break;
                        case 5:
                            scStaffModel.setHomeAddress(value);
                        default:
                            break;
                    }
                    // SERVERONLY sends the change straight to the server; the result arrives
                    // through mModifyInfoInterface.
                    SCSDKOpenAPI.getInstance(getApplicationContext()).staffInfoModify(scStaffModel, mModifyInfoInterface, SCEnum.STYLE_GETDATA.SERVERONLY);
                }
            }
        };
    }

}
