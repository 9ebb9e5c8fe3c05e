/*
 * Lets the user edit the chronic-illness part of a user profile: it ticks check boxes and fills a
 * free-text field from the model passed in, then on save writes the choices back and sends the
 * model to the server. Kidney and heart check boxes act as single-choice groups, which onClick
 * enforces. The other seventeen boxes are multi-choice and mirror their state into the
 * getPersonalString array. Loading and saving share one format, the texts of ticked boxes each
 * followed by a semicolon, so a saved string reloads to the same ticks. initWidget must run before
 * startInvoke, because loading reads the widgets it finds; on a success code the activity
 * broadcasts, sets a result and closes.
 */
package com.valredor.yundihealth.activity.myuser.manage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import java.util.Arrays;
import java.util.List;

import com.valredor.sdk.constants.SCError;
import com.valredor.sdk.constants.SCSuccess;
import com.valredor.sdk.model.SCUserModel;
import com.valredor.sdk.openapi.SCEnum;
import com.valredor.sdk.openapi.SCResultInterface;
import com.valredor.sdk.openapi.SCSDKOpenAPI;
import com.valredor.yundihealth.R;
import com.valredor.yundihealth.activity.TitleActivity;
import com.valredor.yundihealth.model.AddMyUserInformationModel;

/**
 * modify my user personal illness Activity
 *
 */
public class ModifyMyUserPersonalIllnessActivity extends TitleActivity implements View.OnClickListener {

    /**
     * Request model that receives the custom values and list type on save; after a successful save
     * it goes back to the caller under the "userinfomodify" key.
     */
    private AddMyUserInformationModel addMyUserInformationModel = new AddMyUserInformationModel();

    /**
     * User profile read from the launching intent under "userinfo". fillStoredIllness reads it,
     * and addPersonalIllness writes the new values onto it before sending it. It stays null when
     * the activity starts without extras.
     */
    private SCUserModel mScUserModel;
    
  	/**
  	 * Holds the empty intent from setContentView, or the launching intent when that has extras;
  	 * onSuccess reuses this same object to carry the result back.
  	 */
  	private Intent mIntent;

    /**
     * Holds the empty bundle from setContentView, or the launching extras; onSuccess adds the
     * request model to it before returning it.
     */
    private Bundle mBundle;

    /**
     * Result code passed to setResult after a successful save.
     */
    private final int CODE_MODIFY = 101;


    @Override
    protected void changeTitleText() {
        displayTitleLayout(3);
        mTopTitleTextView.setText(R.string.personal_illness_text);

        mTopTitleMenu.setText(R.string.button_save);

        // The title-bar menu button acts as the save action.
        mTopTitleMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {// 保存

                addPersonalIllness();
            }
        });
    }

    @Override
    protected void setContentView() throws Exception {
        setContentView(R.layout.activity_myuser_add_personal_illness);
        // Default intent and bundle, so onSuccess has objects to fill even when startInvoke finds
        // no extras.
        mIntent = new Intent();
        mBundle = new Bundle();
    }

    //肾病
    private CheckBox mKidneyDiseaseCheckBoxNo;
    private CheckBox mKidneyDiseaseCheckBoxOne;
    private CheckBox mKidneyDiseaseCheckBoxTwo;
    private CheckBox mKidneyDiseaseCheckBoxThree;
    private CheckBox mKidneyDiseaseCheckBoxFour;
    private CheckBox mKidneyDiseaseCheckBoxFive;

    //心功能
    private CheckBox mHeartFunctionNo;
    private CheckBox mHeartFunctionOne;
    private CheckBox mHeartFunctionTwo;
    private CheckBox mHeartFunctionThree;
    private CheckBox mHeartFunctionFour;

    //个人病史
    private CheckBox mPersonalCheckBoxOne;
    /**
     * The boxes from mPersonalCheckBoxOne through mMalignantTumorThree map, in declaration order,
     * to slots 0 to 16 of getPersonalString. There is no mPersonalCheckBoxTwo, so
     * mPersonalCheckBoxThree takes slot 1.
     */
    private CheckBox mPersonalCheckBoxThree;
    private CheckBox mPersonalCheckBoxFour;
    private CheckBox mPersonalCheckBoxFive;
    private CheckBox mPersonalCheckBoxSix;
    private CheckBox mPersonalCheckBoxSeven;
    private CheckBox mPersonalCheckBoxEight;
    private CheckBox mPersonalCheckBoxNine;
    private CheckBox mPersonalCheckBoxTen;
    private CheckBox mPersonalCheckBoxEleven;
    private CheckBox mPersonalCheckBoxTwelve;
    private CheckBox mPersonalCheckBoxThirteen;
    private CheckBox mPersonalCheckBoxFourteen;
    private CheckBox mPersonalCheckBoxFifteen;
    //恶性肿瘤
    private CheckBox mMalignantTumorOne;
    private CheckBox mMalignantTumorTwo;
    private CheckBox mMalignantTumorThree;

    //其他
    private EditText mPersonalEditText;

    @Override
    protected void initWidget() throws Exception {
        // Looks up every widget in the layout set in setContentView. fillStoredIllness uses these
        // fields, so this must run before startInvoke.
        mKidneyDiseaseCheckBoxNo = (CheckBox) findViewById(R.id.personal_kidney_disease_checkbox_no);
        mKidneyDiseaseCheckBoxOne = (CheckBox) findViewById(R.id.personal_kidney_disease_checkbox_one);
        mKidneyDiseaseCheckBoxTwo = (CheckBox) findViewById(R.id.personal_kidney_disease_checkbox_two);
        mKidneyDiseaseCheckBoxThree = (CheckBox) findViewById(R.id.personal_kidney_disease_checkbox_three);
        mKidneyDiseaseCheckBoxFour = (CheckBox) findViewById(R.id.personal_kidney_disease_checkbox_four);
        mKidneyDiseaseCheckBoxFive = (CheckBox) findViewById(R.id.personal_kidney_disease_checkbox_five);

        mHeartFunctionNo = (CheckBox) findViewById(R.id.personal_heart_function_checkbox_no);
        mHeartFunctionOne = (CheckBox) findViewById(R.id.personal_heart_function_checkbox_one);
        mHeartFunctionTwo = (CheckBox) findViewById(R.id.personal_heart_function_checkbox_two);
        mHeartFunctionThree = (CheckBox) findViewById(R.id.personal_heart_function_checkbox_three);
        mHeartFunctionFour = (CheckBox) findViewById(R.id.personal_heart_function_checkbox_four);

        mPersonalCheckBoxOne = (CheckBox) findViewById(R.id.personal_illness_checkbox_one);
        mPersonalCheckBoxThree = (CheckBox) findViewById(R.id.personal_illness_checkbox_three);
        mPersonalCheckBoxFour = (CheckBox) findViewById(R.id.personal_illness_checkbox_four);
        mPersonalCheckBoxFive = (CheckBox) findViewById(R.id.personal_illness_checkbox_five);
        mPersonalCheckBoxSix = (CheckBox) findViewById(R.id.personal_illness_checkbox_six);
        mPersonalCheckBoxSeven = (CheckBox) findViewById(R.id.personal_illness_checkbox_seven);
        mPersonalCheckBoxEight = (CheckBox) findViewById(R.id.personal_illness_checkbox_eight);
        mPersonalCheckBoxNine = (CheckBox) findViewById(R.id.personal_illness_checkbox_nine);
        mPersonalCheckBoxTen = (CheckBox) findViewById(R.id.personal_illness_checkbox_ten);
        mPersonalCheckBoxEleven = (CheckBox) findViewById(R.id.personal_illness_checkbox_eleven);
        mPersonalCheckBoxTwelve = (CheckBox) findViewById(R.id.personal_illness_checkbox_twelve);
        mPersonalCheckBoxThirteen = (CheckBox) findViewById(R.id.personal_illness_checkbox_thirteen);
        mPersonalCheckBoxFourteen = (CheckBox) findViewById(R.id.personal_illness_checkbox_fourteen);
        mPersonalCheckBoxFifteen = (CheckBox) findViewById(R.id.personal_illness_checkbox_fifteen);

        mMalignantTumorOne = (CheckBox) findViewById(R.id.malignant_tumor_checkbox_one);
        mMalignantTumorTwo = (CheckBox) findViewById(R.id.malignant_tumor_checkbox_two);
        mMalignantTumorThree = (CheckBox) findViewById(R.id.malignant_tumor_checkbox_three);

        mPersonalEditText = (EditText) findViewById(R.id.personal_illness_edittext);

        // All check boxes share this activity's onClick, which keeps the kidney and heart groups
        // single-choice and records personal-history ticks.
        mKidneyDiseaseCheckBoxNo.setOnClickListener(this);
        mKidneyDiseaseCheckBoxOne.setOnClickListener(this);
        mKidneyDiseaseCheckBoxTwo.setOnClickListener(this);
        mKidneyDiseaseCheckBoxThree.setOnClickListener(this);
        mKidneyDiseaseCheckBoxFour.setOnClickListener(this);
        mKidneyDiseaseCheckBoxFive.setOnClickListener(this);

        mHeartFunctionNo.setOnClickListener(this);
        mHeartFunctionOne.setOnClickListener(this);
        mHeartFunctionTwo.setOnClickListener(this);
        mHeartFunctionThree.setOnClickListener(this);
        mHeartFunctionFour.setOnClickListener(this);

        mPersonalCheckBoxOne.setOnClickListener(this);
        mPersonalCheckBoxThree.setOnClickListener(this);
        mPersonalCheckBoxFour.setOnClickListener(this);
        mPersonalCheckBoxFive.setOnClickListener(this);
        mPersonalCheckBoxSix.setOnClickListener(this);
        mPersonalCheckBoxSeven.setOnClickListener(this);
        mPersonalCheckBoxEight.setOnClickListener(this);
        mPersonalCheckBoxNine.setOnClickListener(this);
        mPersonalCheckBoxTen.setOnClickListener(this);
        mPersonalCheckBoxEleven.setOnClickListener(this);
        mPersonalCheckBoxTwelve.setOnClickListener(this);
        mPersonalCheckBoxThirteen.setOnClickListener(this);
        mPersonalCheckBoxFourteen.setOnClickListener(this);
        mPersonalCheckBoxFifteen.setOnClickListener(this);

        mMalignantTumorOne.setOnClickListener(this);
        mMalignantTumorTwo.setOnClickListener(this);
        mMalignantTumorThree.setOnClickListener(this);
    }

    @Override
    protected void startInvoke() throws Exception {
        // Loading happens only when the launching intent carries extras and a "userinfo" model;
        // otherwise the form starts blank and the default intent and bundle stay in place.
        if (getIntent().getExtras() != null) {
            mIntent = getIntent();
            mBundle = mIntent.getExtras();
            mScUserModel = (SCUserModel) this.mBundle.getSerializable("userinfo");
            if (mScUserModel != null) {
                fillStoredIllness();
            }
        }
    }

    /**
     * Ticks each box whose label text appears in the stored chronic-disease string, matched
     * exactly after splitting on semicolons, and copies the free text. For example "A;X;", with a
     * kidney box labelled A and a personal box labelled X, ticks those two and leaves all others
     * unticked.
     */
    private void fillStoredIllness() {
        String disease = mScUserModel.getChronicDisease();
        if (disease != null) {
            // split drops trailing empty strings, so the final semicolon of a saved string adds no
            // empty entry to the list.
            List<String> values = Arrays.asList(disease.split(";"));
            // Kidney and heart boxes are set by text only and have no slot in getPersonalString,
            // because addPersonalIllness reads their checked state directly.
            CheckBox[] singles = {mKidneyDiseaseCheckBoxNo, mKidneyDiseaseCheckBoxOne, mKidneyDiseaseCheckBoxTwo,
                    mKidneyDiseaseCheckBoxThree, mKidneyDiseaseCheckBoxFour, mKidneyDiseaseCheckBoxFive,
                    mHeartFunctionNo, mHeartFunctionOne, mHeartFunctionTwo, mHeartFunctionThree, mHeartFunctionFour};
            for (CheckBox box : singles) {
                // Sets every box, not just the matches, so a box absent from the string is
                // cleared. A stored string naming two kidney values ticks both here, since the
                // single-choice rule runs only on clicks; on save the first ticked one in
                // declaration order wins.
                box.setChecked(values.contains(box.getText().toString()));
            }
            CheckBox[] multi = {mPersonalCheckBoxOne, mPersonalCheckBoxThree, mPersonalCheckBoxFour,
                    mPersonalCheckBoxFive, mPersonalCheckBoxSix, mPersonalCheckBoxSeven, mPersonalCheckBoxEight,
                    mPersonalCheckBoxNine, mPersonalCheckBoxTen, mPersonalCheckBoxEleven, mPersonalCheckBoxTwelve,
                    mPersonalCheckBoxThirteen, mPersonalCheckBoxFourteen, mPersonalCheckBoxFifteen,
                    mMalignantTumorOne, mMalignantTumorTwo, mMalignantTumorThree};
            // Loop position i equals the slot onClick uses for the same box. Seeding
            // getPersonalString here means a save with no clicks still includes the stored values.
            for (int i = 0; i < multi.length; i++) {
                String text = multi[i].getText().toString();
                boolean checked = values.contains(text);
                multi[i].setChecked(checked);
                getPersonalString(i, checked ? text : null);
            }
        }
        // The free text is read even when the chronic-disease string is null.
        String other = mScUserModel.getChronicDiseaseOther();
        if (other != null) {
            mPersonalEditText.setText(other);
        }
    }

    /**
     * Builds the chronic-disease string from the current ticks. If the trimmed free text is 100
     * characters or fewer, it stores both values on mScUserModel and sends the modify request.
     * Longer text only shows a toast, and nothing is changed or sent.
     */
    private void addPersonalIllness() {
        AddMyUserInformationModel.CustomObject customObject = new AddMyUserInformationModel.CustomObject();
        customObject.chronicDisease = "";
        customObject.chronicDiseaseOther = "";
        String kidneyValue = "";
        String heartValue = "";
        String personalValue = "";
        // Only the first ticked box of each group counts, in the order No, then One to Five. With
        // none ticked the value stays empty and adds nothing to the result.
        if (mKidneyDiseaseCheckBoxNo.isChecked()) {
            kidneyValue = (String) mKidneyDiseaseCheckBoxNo.getText();
        } else if (mKidneyDiseaseCheckBoxOne.isChecked()) {
            kidneyValue = (String) mKidneyDiseaseCheckBoxOne.getText();
        } else if (mKidneyDiseaseCheckBoxTwo.isChecked()) {
            kidneyValue = (String) mKidneyDiseaseCheckBoxTwo.getText();
        } else if (mKidneyDiseaseCheckBoxThree.isChecked()) {
            kidneyValue = (String) mKidneyDiseaseCheckBoxThree.getText();
        } else if (mKidneyDiseaseCheckBoxFour.isChecked()) {
            kidneyValue = (String) mKidneyDiseaseCheckBoxFour.getText();
        } else if (mKidneyDiseaseCheckBoxFive.isChecked()) {
            kidneyValue = (String) mKidneyDiseaseCheckBoxFive.getText();
        }
        if (mHeartFunctionNo.isChecked()) {
            heartValue = (String) mHeartFunctionNo.getText();
        } else if (mHeartFunctionOne.isChecked()) {
            heartValue = (String) mHeartFunctionOne.getText();
        } else if (mHeartFunctionTwo.isChecked()) {
            heartValue = (String) mHeartFunctionTwo.getText();
        } else if (mHeartFunctionThree.isChecked()) {
            heartValue = (String) mHeartFunctionThree.getText();
        } else if (mHeartFunctionFour.isChecked()) {
            heartValue = (String) mHeartFunctionFour.getText();
        }
        // rebuild from the current selection on every save attempt
        personalString = "";
        // Joins the non-null slots in index order, each followed by a semicolon; personalValue
        // stays empty when every slot is null. For slots 0 and 14 holding X and T, the result is
        // "X;T;".
        for (int i = 0; i < getPersonalString.length; i++) {
            if (getPersonalString[i] != null) {
                personalString = personalString + getPersonalString[i] + ";";
                personalString = personalString.replace("null", "");
                personalValue = personalString;
            }

        }

        // The length check uses the trimmed text, so leading and trailing spaces don't count
        // toward the 100 limit.
        if (mPersonalEditText.getText().toString().trim().length() > 100) {
            Toast.makeText(getApplicationContext(), R.string.error_maxlength_basicsymptoms, Toast.LENGTH_SHORT).show();
        } else {
            // Each part ends with a semicolon when present: kidney A, an empty heart value and
            // personal "X;T;" give "A;X;T;". With nothing ticked, the result is an empty string.
            customObject.chronicDisease = (kidneyValue.isEmpty() ? "" : kidneyValue + ";") + (heartValue.isEmpty() ? "" : heartValue + ";") + (personalValue.isEmpty() ? "" : personalValue);
            customObject.chronicDiseaseOther = mPersonalEditText.getText().toString().trim();
            addMyUserInformationModel.setCustomValue(customObject);// 设置参数
            addMyUserInformationModel.setListType(AddMyUserInformationModel.MYUSERINFO.SPECIALINFO);

            // Writes onto the model read in startInvoke, so the object sent to the server carries
            // the new values.
            mScUserModel.setChronicDisease(customObject.chronicDisease);
            mScUserModel.setChronicDiseaseOther(customObject.chronicDiseaseOther);

            // The dialog is dismissed in the callback's onSuccess or onFailure.
            showProgressDialog();
            // The request uses the SERVERONLY style; the outcome arrives through the callback
            // built by modifyUserInfo.
            SCSDKOpenAPI.getInstance(getApplicationContext()).userInfoModify(mScUserModel, modifyUserInfo(), SCEnum.STYLE_GETDATA.SERVERONLY);
        }

    }

    @Override
    public void onClick(View v) {
        // A CheckBox flips its own checked state before this listener runs, so each branch sees
        // the new state.
        switch (v.getId()) {
            case R.id.activity_title_layout_btn_back:
                ModifyMyUserPersonalIllnessActivity.this.finish();
                break;
            // Ticking one kidney box clears the other five, which makes the group single-choice.
            // Clicking the ticked box again unticks it and leaves the group empty, which saves as
            // no kidney value.
            case R.id.personal_kidney_disease_checkbox_no:
                mKidneyDiseaseCheckBoxOne.setChecked(false);
                mKidneyDiseaseCheckBoxTwo.setChecked(false);
                mKidneyDiseaseCheckBoxThree.setChecked(false);
                mKidneyDiseaseCheckBoxFour.setChecked(false);
                mKidneyDiseaseCheckBoxFive.setChecked(false);
                break;
            case R.id.personal_kidney_disease_checkbox_one:
                mKidneyDiseaseCheckBoxNo.setChecked(false);
                mKidneyDiseaseCheckBoxTwo.setChecked(false);
                mKidneyDiseaseCheckBoxThree.setChecked(false);
                mKidneyDiseaseCheckBoxFour.setChecked(false);
                mKidneyDiseaseCheckBoxFive.setChecked(false);
                break;
            case R.id.personal_kidney_disease_checkbox_two:
                mKidneyDiseaseCheckBoxNo.setChecked(false);
                mKidneyDiseaseCheckBoxOne.setChecked(false);
                mKidneyDiseaseCheckBoxThree.setChecked(false);
                mKidneyDiseaseCheckBoxFour.setChecked(false);
                mKidneyDiseaseCheckBoxFive.setChecked(false);
                break;
            case R.id.personal_kidney_disease_checkbox_three:
                mKidneyDiseaseCheckBoxNo.setChecked(false);
                mKidneyDiseaseCheckBoxOne.setChecked(false);
                mKidneyDiseaseCheckBoxTwo.setChecked(false);
                mKidneyDiseaseCheckBoxFour.setChecked(false);
                mKidneyDiseaseCheckBoxFive.setChecked(false);
                break;
            case R.id.personal_kidney_disease_checkbox_four:
                mKidneyDiseaseCheckBoxNo.setChecked(false);
                mKidneyDiseaseCheckBoxOne.setChecked(false);
                mKidneyDiseaseCheckBoxTwo.setChecked(false);
                mKidneyDiseaseCheckBoxThree.setChecked(false);
                mKidneyDiseaseCheckBoxFive.setChecked(false);
                break;
            case R.id.personal_kidney_disease_checkbox_five:
                mKidneyDiseaseCheckBoxNo.setChecked(false);
                mKidneyDiseaseCheckBoxOne.setChecked(false);
                mKidneyDiseaseCheckBoxTwo.setChecked(false);
                mKidneyDiseaseCheckBoxThree.setChecked(false);
                mKidneyDiseaseCheckBoxFour.setChecked(false);
                break;
            // Same single-choice handling for the five heart-function boxes.
            case R.id.personal_heart_function_checkbox_no:
                mHeartFunctionOne.setChecked(false);
                mHeartFunctionTwo.setChecked(false);
                mHeartFunctionThree.setChecked(false);
                mHeartFunctionFour.setChecked(false);
                break;
            case R.id.personal_heart_function_checkbox_one:
                mHeartFunctionNo.setChecked(false);
                mHeartFunctionTwo.setChecked(false);
                mHeartFunctionThree.setChecked(false);
                mHeartFunctionFour.setChecked(false);
                break;
            case R.id.personal_heart_function_checkbox_two:
                mHeartFunctionNo.setChecked(false);
                mHeartFunctionOne.setChecked(false);
                mHeartFunctionThree.setChecked(false);
                mHeartFunctionFour.setChecked(false);
                break;
            case R.id.personal_heart_function_checkbox_three:
                mHeartFunctionNo.setChecked(false);
                mHeartFunctionOne.setChecked(false);
                mHeartFunctionTwo.setChecked(false);
                mHeartFunctionFour.setChecked(false);
                break;
            case R.id.personal_heart_function_checkbox_four:
                mHeartFunctionNo.setChecked(false);
                mHeartFunctionOne.setChecked(false);
                mHeartFunctionTwo.setChecked(false);
                mHeartFunctionThree.setChecked(false);
                break;
            // Each multi-choice box stores its label in its own slot when ticked and null when
            // unticked. These slot numbers must match the order of the multi array in
            // fillStoredIllness, or reloaded and clicked values land in different slots.
            case R.id.personal_illness_checkbox_one:
                if (mPersonalCheckBoxOne.isChecked()) {
                    getPersonalString(0, mPersonalCheckBoxOne.getText().toString());
                } else {
                    getPersonalString(0, null);
                }
                break;
            case R.id.personal_illness_checkbox_three:
                if (mPersonalCheckBoxThree.isChecked()) {
                    getPersonalString(1, mPersonalCheckBoxThree.getText().toString());
                } else {
                    getPersonalString(1, null);
                }
                break;
            case R.id.personal_illness_checkbox_four:
                if (mPersonalCheckBoxFour.isChecked()) {
                    getPersonalString(2, mPersonalCheckBoxFour.getText().toString());
                } else {
                    getPersonalString(2, null);
                }
                break;
            case R.id.personal_illness_checkbox_five:
                if (mPersonalCheckBoxFive.isChecked()) {
                    getPersonalString(3, mPersonalCheckBoxFive.getText().toString());
                } else {
                    getPersonalString(3, null);
                }
                break;
            case R.id.personal_illness_checkbox_six:
                if (mPersonalCheckBoxSix.isChecked()) {
                    getPersonalString(4, mPersonalCheckBoxSix.getText().toString());
                } else {
                    getPersonalString(4, null);
                }
                break;
            case R.id.personal_illness_checkbox_seven:
                if (mPersonalCheckBoxSeven.isChecked()) {
                    getPersonalString(5, mPersonalCheckBoxSeven.getText().toString());
                } else {
                    getPersonalString(5, null);
                }
                break;
            case R.id.personal_illness_checkbox_eight:
                if (mPersonalCheckBoxEight.isChecked()) {
                    getPersonalString(6, mPersonalCheckBoxEight.getText().toString());
                } else {
                    getPersonalString(6, null);
                }
                break;
            case R.id.personal_illness_checkbox_nine:
                if (mPersonalCheckBoxNine.isChecked()) {
                    getPersonalString(7, mPersonalCheckBoxNine.getText().toString());
                } else {
                    getPersonalString(7, null);
                }
                break;
            case R.id.personal_illness_checkbox_ten:
                if (mPersonalCheckBoxTen.isChecked()) {
                    getPersonalString(8, mPersonalCheckBoxTen.getText().toString());
                } else {
                    getPersonalString(8, null);
                }
                break;
            case R.id.personal_illness_checkbox_eleven:
                if (mPersonalCheckBoxEleven.isChecked()) {
                    getPersonalString(9, mPersonalCheckBoxEleven.getText().toString());
                } else {
                    getPersonalString(9, null);
                }
                break;
            case R.id.personal_illness_checkbox_twelve:
                if (mPersonalCheckBoxTwelve.isChecked()) {
                    getPersonalString(10, mPersonalCheckBoxTwelve.getText().toString());
                } else {
                    getPersonalString(10, null);
                }
                break;
            case R.id.personal_illness_checkbox_thirteen:
                if (mPersonalCheckBoxThirteen.isChecked()) {
                    getPersonalString(11, mPersonalCheckBoxThirteen.getText().toString());
                } else {
                    getPersonalString(11, null);
                }
                break;
            case R.id.personal_illness_checkbox_fourteen:
                if (mPersonalCheckBoxFourteen.isChecked()) {
                    getPersonalString(12, mPersonalCheckBoxFourteen.getText().toString());
                } else {
                    getPersonalString(12, null);
                }
                break;
            case R.id.personal_illness_checkbox_fifteen:
                if (mPersonalCheckBoxFifteen.isChecked()) {
                    getPersonalString(13, mPersonalCheckBoxFifteen.getText().toString());
                } else {
                    getPersonalString(13, null);
                }
                break;
            case R.id.malignant_tumor_checkbox_one:
                if (mMalignantTumorOne.isChecked()) {
                    getPersonalString(14, mMalignantTumorOne.getText().toString());
                } else {
                    getPersonalString(14, null);
                }
                break;
            case R.id.malignant_tumor_checkbox_two:
                if (mMalignantTumorTwo.isChecked()) {
                    getPersonalString(15, mMalignantTumorTwo.getText().toString());
                } else {
                    getPersonalString(15, null);
                }
                break;
            case R.id.malignant_tumor_checkbox_three:
                if (mMalignantTumorThree.isChecked()) {
                    getPersonalString(16, mMalignantTumorThree.getText().toString());
                } else {
                    getPersonalString(16, null);
                }
                break;
            default:
                break;
        }
    }

    /**
     * One slot per multi-choice box. Slots 0 to 16 are used; slot 17 is never written in this
     * class, so it stays null and is skipped on save.
     */
    private String[] getPersonalString = new String[18];
    /**
     * Scratch string that addPersonalIllness rebuilds from empty on each save.
     */
    private String personalString = new String();

    //传值方法
    private String[] getPersonalString(int index, String mString) {
        // An index outside 0 to 17 throws ArrayIndexOutOfBoundsException; a null value marks the
        // slot as unticked.
        getPersonalString[index] = mString;
        return getPersonalString;
    }

    


    /**
     * Creates the callback for the modify request; each save makes a new instance.
     */
    private SCResultInterface modifyUserInfo() {
        return new SCResultInterface() {
            
            @Override
            public void onFinish(SCSuccess information, SCError error) {
                
            }
            
            @Override
            public void onFailure(SCSuccess information, SCError error, Throwable throwable) {
                // Failure clears the progress dialog and keeps the activity open, so the user can
                // try saving again.
                dismissProgressDialog();
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.my_user_modify_failure),
                        Toast.LENGTH_SHORT).show();
            }
            
            @Override
            public void onCancle(SCSuccess information, SCError error) {
                
            }
            
            @Override
            public <T> void onSuccess(T result, SCSuccess information, SCError error) {
                dismissProgressDialog();
                // Only success code 3000 counts as saved. A null information or any other code
                // shows the failure toast and keeps the screen open.
                if (information != null && information.getSuccessCode() == 3000) {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.my_user_modify_success),
                            Toast.LENGTH_SHORT).show();

                    // The returned result replaces the local model; the cast expects the SDK to
                    // hand back an SCUserModel.
                    mScUserModel = (SCUserModel) result;

                    Intent intent = new Intent("com.valredor.broadcast.modifyuserinfo");
                    // putExtras copies the bundle's current contents. The broadcast therefore
                    // carries the launching extras but not the "userinfomodify" entry added below.
                    intent.putExtras(mBundle);
                    sendBroadcast(intent);

                    // The caller receives the request model under "userinfomodify" along with the
                    // original extras, with result code 101.
                    mBundle.putSerializable("userinfomodify", addMyUserInformationModel);
                    mIntent.putExtras(mBundle);
                    setResult(CODE_MODIFY, mIntent);

                    hiddenKeyboart();
                    finish();
                } else {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.my_user_modify_failure),
                            Toast.LENGTH_SHORT).show();
                }
            }
        };
    }
}
