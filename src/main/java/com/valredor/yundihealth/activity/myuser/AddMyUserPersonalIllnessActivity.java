/*
 * Lets the user pick chronic conditions for a profile and returns them to the calling screen as
 * one ';'-terminated string plus a separate free-text note. The incoming "chronicDiseaseInfo"
 * extra is split in startInvoke to pre-check matching boxes. onClick keeps the kidney and
 * heart-function groups single-choice, and it mirrors each of the other seventeen boxes into one
 * slot of the getPersonalString array. The save menu runs addPersonalIllness, which reads the two
 * groups from the boxes, joins the filled slots in slot order and finishes with a serialized model
 * as the result. initWidget must run before startInvoke and onClick, since both use the fields it
 * fills.
 */
package com.valredor.yundihealth.activity.myuser;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.valredor.yundihealth.R;
import com.valredor.yundihealth.activity.TitleActivity;
import com.valredor.yundihealth.model.AddMyUserInformationModel;

import java.util.StringTokenizer;

/**
 * Serves as the click listener for every check box wired up in initWidget, so one switch in
 * onClick handles all of them.
 */
public class AddMyUserPersonalIllnessActivity extends TitleActivity implements View.OnClickListener{
	
	/**
	 * Six boxes that act as one single-choice group; at save time the checked one is read straight
	 * from the boxes, not from the slot array.
	 */
	private CheckBox mKidneyDiseaseCheckBoxNo,mKidneyDiseaseCheckBoxOne,mKidneyDiseaseCheckBoxTwo,mKidneyDiseaseCheckBoxThree,mKidneyDiseaseCheckBoxFour,mKidneyDiseaseCheckBoxFive;
	/**
	 * Five boxes forming a second single-choice group, read straight from the boxes at save time
	 * like the kidney group.
	 */
	private CheckBox mHeartFunctionNo,mHeartFunctionOne,mHeartFunctionTwo,mHeartFunctionThree,mHeartFunctionFour;
	/**
	 * These boxes and the three tumor boxes are not read at save time; their state reaches the
	 * result only through the slot array, so checking one without updating its slot leaves it out
	 * of the saved string.
	 */
	private CheckBox mPersonalCheckBoxOne,mPersonalCheckBoxThree,mPersonalCheckBoxFour,mPersonalCheckBoxFive;
	private CheckBox mPersonalCheckBoxSix,mPersonalCheckBoxSeven,mPersonalCheckBoxEight,mPersonalCheckBoxNine;
	private CheckBox mPersonalCheckBoxTen,mPersonalCheckBoxEleven,mPersonalCheckBoxTwelve,mPersonalCheckBoxThirteen;
	private CheckBox mPersonalCheckBoxFourteen,mPersonalCheckBoxFifteen;
	private CheckBox mMalignantTumorOne,mMalignantTumorTwo,mMalignantTumorThree;
	/**
	 * Free-text note, trimmed and saved apart from the joined list as chronicDiseaseOther; more
	 * than 100 trimmed characters blocks the save.
	 */
	private EditText mPersonalEditText;
	/**
	 * Intent and bundle are created anew on every save attempt and carry the result back through
	 * setResult.
	 */
	private Intent mIntent;
	private Bundle mBundle;
	/**
	 * Raw ';'-separated list passed in by the caller; it stays empty if the activity was started
	 * without an intent.
	 */
	private String chronicDiseaseStr = "";
	/**
	 * One model instance reused across save attempts; each attempt overwrites its list type and
	 * custom value.
	 */
	private AddMyUserInformationModel addMyUserInformationModel = new AddMyUserInformationModel();
	/**
	 * Result code passed to setResult, which the caller can use to recognise this screen's result.
	 */
	private final int CODE_MODIFY = 101;
	/**
	 * Slot i holds the label of the i-th tracked box while it is checked and null otherwise; slots
	 * 0 to 16 are used, and slot order, not click order, sets the order of the saved list.
	 */
	private String[]  getPersonalString = new String[18];
	/**
	 * Accumulator for the joined slot labels, reset at each save.
	 */
	private String personalString = new String();
	/**
	 * Sets the title and turns the top menu into the save button that triggers addPersonalIllness.
	 */
	@Override
	protected void changeTitleText() {
		displayTitleLayout(3);
		mTopTitleTextView.setText(R.string.personal_illness_text);
		mTopTitleMenu.setText(R.string.button_save);
		mTopTitleMenu.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				addPersonalIllness();
			}
		});
	}
	@Override
	protected void setContentView() throws Exception {
		setContentView(R.layout.activity_myuser_add_personal_illness);
		// Pulls the previously saved list so startInvoke can restore the boxes.
		Intent intent = getIntent();  
		if (intent != null) {  
		     Bundle bundle = intent.getExtras();  
		     chronicDiseaseStr = bundle.getString("chronicDiseaseInfo");  
		}
	}

	@Override
	protected void initWidget() throws Exception {
		mKidneyDiseaseCheckBoxNo = (CheckBox)findViewById(R.id.personal_kidney_disease_checkbox_no);
		mKidneyDiseaseCheckBoxOne = (CheckBox)findViewById(R.id.personal_kidney_disease_checkbox_one);
		mKidneyDiseaseCheckBoxTwo = (CheckBox)findViewById(R.id.personal_kidney_disease_checkbox_two);
		mKidneyDiseaseCheckBoxThree = (CheckBox)findViewById(R.id.personal_kidney_disease_checkbox_three);
		mKidneyDiseaseCheckBoxFour = (CheckBox)findViewById(R.id.personal_kidney_disease_checkbox_four);
		mKidneyDiseaseCheckBoxFive = (CheckBox)findViewById(R.id.personal_kidney_disease_checkbox_five);
		mHeartFunctionNo = (CheckBox)findViewById(R.id.personal_heart_function_checkbox_no);
		mHeartFunctionOne = (CheckBox)findViewById(R.id.personal_heart_function_checkbox_one);
		mHeartFunctionTwo = (CheckBox)findViewById(R.id.personal_heart_function_checkbox_two);
		mHeartFunctionThree = (CheckBox)findViewById(R.id.personal_heart_function_checkbox_three);
		mHeartFunctionFour = (CheckBox)findViewById(R.id.personal_heart_function_checkbox_four);
		mPersonalCheckBoxOne = (CheckBox)findViewById(R.id.personal_illness_checkbox_one);
		mPersonalCheckBoxThree = (CheckBox)findViewById(R.id.personal_illness_checkbox_three);
		mPersonalCheckBoxFour = (CheckBox)findViewById(R.id.personal_illness_checkbox_four);
		mPersonalCheckBoxFive = (CheckBox)findViewById(R.id.personal_illness_checkbox_five);
		mPersonalCheckBoxSix = (CheckBox)findViewById(R.id.personal_illness_checkbox_six);
		mPersonalCheckBoxSeven = (CheckBox)findViewById(R.id.personal_illness_checkbox_seven);
		mPersonalCheckBoxEight = (CheckBox)findViewById(R.id.personal_illness_checkbox_eight);
		mPersonalCheckBoxNine = (CheckBox)findViewById(R.id.personal_illness_checkbox_nine);
		mPersonalCheckBoxTen = (CheckBox)findViewById(R.id.personal_illness_checkbox_ten);
		mPersonalCheckBoxEleven = (CheckBox)findViewById(R.id.personal_illness_checkbox_eleven);
		mPersonalCheckBoxTwelve = (CheckBox)findViewById(R.id.personal_illness_checkbox_twelve);
		mPersonalCheckBoxThirteen = (CheckBox)findViewById(R.id.personal_illness_checkbox_thirteen);
		mPersonalCheckBoxFourteen = (CheckBox)findViewById(R.id.personal_illness_checkbox_fourteen);
		mPersonalCheckBoxFifteen = (CheckBox)findViewById(R.id.personal_illness_checkbox_fifteen);
		mMalignantTumorOne = (CheckBox)findViewById(R.id.malignant_tumor_checkbox_one);
		mMalignantTumorTwo = (CheckBox)findViewById(R.id.malignant_tumor_checkbox_two);
		mMalignantTumorThree = (CheckBox)findViewById(R.id.malignant_tumor_checkbox_three);
		mPersonalEditText = (EditText)findViewById(R.id.personal_illness_edittext);
		
		// Every box is routed to onClick, both the grouped ones that need their siblings cleared
		// and the independent ones that need their slot kept in sync.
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
		// StringTokenizer never yields empty tokens, so "A;;B;" gives just "A" and "B"; a trailing
		// ';' adds nothing.
		String str =chronicDiseaseStr;
		String disease = null;
		StringTokenizer strToken = new StringTokenizer(str,";");
		while(strToken.hasMoreTokens()){
			disease = strToken.nextToken();
			if (disease != null && !disease.isEmpty())
			{
				// Kidney and heart matches only check the box, with no slot written, because
				// addPersonalIllness reads those groups from the boxes directly.
				if("慢性肾病1期".equals(disease)){
					mKidneyDiseaseCheckBoxOne.setChecked(true);
				}else if("慢性肾病2期".equals(disease)) {
					mKidneyDiseaseCheckBoxTwo.setChecked(true);
				}else if("慢性肾病3a期".equals(disease)) {
					mKidneyDiseaseCheckBoxThree.setChecked(true);
				}else if("慢性肾病3b期".equals(disease)) {
					mKidneyDiseaseCheckBoxFour.setChecked(true);
				}else if("慢性肾病4期".equals(disease)) {
					mKidneyDiseaseCheckBoxFive.setChecked(true);
				}else if("心功能I级".equals(disease)) {
					mHeartFunctionOne.setChecked(true);
				}else if("心功能II级".equals(disease)) {
					mHeartFunctionTwo.setChecked(true);
				}else if("心功能III级".equals(disease)) {
					mHeartFunctionThree.setChecked(true);
				}else if("心功能IV级".equals(disease)) {
					mHeartFunctionFour.setChecked(true);
				}else if("冠心病".equals(disease)) {
					mPersonalCheckBoxOne.setChecked(true);
					// The slot stores the box's own label rather than the token, so the saved text
					// is whatever the layout shows for that box.
					getPersonalString(0,mPersonalCheckBoxOne.getText().toString());
				}else if("高脂血症".equals(disease)) {
					mPersonalCheckBoxThree.setChecked(true);
					getPersonalString(1,mPersonalCheckBoxThree.getText().toString());
				}else if("结核病".equals(disease)) {
					mPersonalCheckBoxFour.setChecked(true);
					getPersonalString(2,mPersonalCheckBoxFour.getText().toString());
				}else if("肝炎".equals(disease)) {
					mPersonalCheckBoxFive.setChecked(true);
					getPersonalString(3,mPersonalCheckBoxFive.getText().toString());
				}else if("肝功能不全".equals(disease)) {
					mPersonalCheckBoxSix.setChecked(true);
					getPersonalString(4,mPersonalCheckBoxSix.getText().toString());
				}else if("睡眠呼吸阻塞综合症".equals(disease)) {
					mPersonalCheckBoxSeven.setChecked(true);
					getPersonalString(5,mPersonalCheckBoxSeven.getText().toString());
				}else if("心力衰竭".equals(disease)) {
					mPersonalCheckBoxEight.setChecked(true);
					getPersonalString(6,mPersonalCheckBoxEight.getText().toString());
				}else if("急性心梗".equals(disease)) {
					mPersonalCheckBoxNine.setChecked(true);
					getPersonalString(7,mPersonalCheckBoxNine.getText().toString());
				}else if("肺病".equals(disease)) {
					mPersonalCheckBoxTen.setChecked(true);
					getPersonalString(8,mPersonalCheckBoxTen.getText().toString());
				}else if("消化道溃疡".equals(disease)) {
					mPersonalCheckBoxEleven.setChecked(true);
					getPersonalString(9,mPersonalCheckBoxEleven.getText().toString());
				}else if("肠梗阻".equals(disease)) {
					mPersonalCheckBoxTwelve.setChecked(true);
					getPersonalString(10,mPersonalCheckBoxTwelve.getText().toString());
				}else if("腹部手术史".equals(disease)) {
					mPersonalCheckBoxThirteen.setChecked(true);
					getPersonalString(11,mPersonalCheckBoxThirteen.getText().toString());
				}else if("骨质疏松".equals(disease)) {
					mPersonalCheckBoxFourteen.setChecked(true);
					getPersonalString(12,mPersonalCheckBoxFourteen.getText().toString());
				}else if("感染".equals(disease)) {
					mPersonalCheckBoxFifteen.setChecked(true);
					getPersonalString(13,mPersonalCheckBoxFifteen.getText().toString());
				}else if("膀胱癌".equals(disease)) {
					mMalignantTumorOne.setChecked(true);
					getPersonalString(14,mMalignantTumorOne.getText().toString());
				}else if("肺癌".equals(disease)) {
					mMalignantTumorTwo.setChecked(true);
					getPersonalString(15,mMalignantTumorTwo.getText().toString());
				}else if("其他".equals(disease)) {
					mMalignantTumorThree.setChecked(true);
					getPersonalString(16,mMalignantTumorThree.getText().toString());
				}
			}	
		}
	}
	/**
	 * Builds the chronicDisease string as kidney label, heart label, then the slot labels, each
	 * ended by ';', and returns it through the result intent. Example: kidney "K", heart
	 * unchecked, slots 0 and 5 holding "A" and "F" give "K;A;F;".
	 */
	private void addPersonalIllness(){
		mIntent = new Intent();
		mBundle = new Bundle();
		AddMyUserInformationModel.CustomObject customObject = new AddMyUserInformationModel.CustomObject();
		customObject.chronicDisease = "";
		customObject.chronicDiseaseOther = "";
		String kidneyDisease = "";
		String heartFunction = "";
		String cDisease = "";
		// The first checked box wins; onClick keeps at most one checked per group, so in practice
		// there is a single candidate.
		if (mKidneyDiseaseCheckBoxNo.isChecked()) {
			kidneyDisease = (String) mKidneyDiseaseCheckBoxNo.getText();
		} else if (mKidneyDiseaseCheckBoxOne.isChecked()) {
			kidneyDisease = (String) mKidneyDiseaseCheckBoxOne.getText();
		}else if (mKidneyDiseaseCheckBoxTwo.isChecked()) {
			kidneyDisease = (String) mKidneyDiseaseCheckBoxTwo.getText();
		}else if (mKidneyDiseaseCheckBoxThree.isChecked()) {
			kidneyDisease = (String) mKidneyDiseaseCheckBoxThree.getText();
		}else if (mKidneyDiseaseCheckBoxFour.isChecked()) {
			kidneyDisease = (String) mKidneyDiseaseCheckBoxFour.getText();
		}else if (mKidneyDiseaseCheckBoxFive.isChecked()) {
			kidneyDisease = (String) mKidneyDiseaseCheckBoxFive.getText();
		}
		
		if (mHeartFunctionNo.isChecked()) {
			heartFunction = (String) mHeartFunctionNo.getText();
		} else if (mHeartFunctionOne.isChecked()) {
			heartFunction = (String) mHeartFunctionOne.getText();
		}else if (mHeartFunctionTwo.isChecked()) {
			heartFunction = (String) mHeartFunctionTwo.getText();
		}else if (mHeartFunctionThree.isChecked()) {
			heartFunction = (String) mHeartFunctionThree.getText();
		}else if (mHeartFunctionFour.isChecked()) {
			heartFunction = (String) mHeartFunctionFour.getText();
		}
		
		// rebuild the list from scratch so repeated saves don't duplicate entries
		personalString = "";
		// Null slots are skipped. With slots 0 and 5 filled as "A" and "F", personalString goes ""
		// → "A;" → "A;F;", and cDisease follows each step, ending equal to the full join.
		for (int i = 0; i < getPersonalString.length; i++) {
			if (getPersonalString[i] != null) {
				personalString = personalString + getPersonalString[i] + ";";
				// Removes every occurrence of the literal text "null" from the accumulated string,
				// including any that appears inside a label.
				personalString = personalString.replace("null", "");
				// cDisease stays "" when no slot is filled, which lets the join below drop that
				// part entirely.
				cDisease = personalString;
			}
		}
		// Checked before anything is written to the model; on failure only a toast is shown and
		// the screen stays open with its selections intact.
		if(mPersonalEditText.getText().toString().trim().length() > 100){
			Toast.makeText(getApplicationContext(), R.string.error_maxlength_basicsymptoms, Toast.LENGTH_SHORT).show();
		}else{
		// Each part gets its ';' only when non-empty, so with nothing checked the result is "".
		// Every entry is ';'-terminated, which is the separator startInvoke splits on.
		customObject.chronicDisease = (kidneyDisease.isEmpty() ? "":(kidneyDisease + ";"))+(heartFunction.isEmpty() ? "" : (heartFunction + ";")) + (cDisease.isEmpty() ? "" : cDisease);
		customObject.chronicDiseaseOther = mPersonalEditText.getText().toString().trim();
		// Marks which section of the user information this result fills, so the caller can tell it
		// apart from other sections.
		addMyUserInformationModel.setListType(AddMyUserInformationModel.MYUSERINFO.SPECIALINFO);
		addMyUserInformationModel.setCustomValue(customObject);
		mBundle.putSerializable("userinfo", addMyUserInformationModel);
		mIntent.putExtras(mBundle);
		// The result is set before finish so the caller receives it when this screen closes.
		setResult(CODE_MODIFY, mIntent);
		hiddenKeyboart();
		finish();
		}
	}
	/**
	 * Grouped boxes clear their siblings; independent boxes copy their new checked state into
	 * their slot. A CheckBox toggles itself before this runs, so isChecked already reflects the
	 * tap.
	 */
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		// Closes the screen without setting a result if the back button is routed to this
		// listener.
		case R.id.activity_title_layout_btn_back:
			finish();
			break;
		// Clears every other box in the kidney group. Tapping the already checked box unchecks it,
		// which can leave the group empty, and then an empty kidney part is saved.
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
		// Same single-choice clearing for the heart-function group, which has five boxes.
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
		// Slot 0 gets the label when checked and is cleared to null when unchecked, so the slot
		// array always matches the box state.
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
		// The three tumor boxes use slots 14 to 16 and are joined after the other tracked boxes.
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
		}
	}
	/**
	 * Writes one slot (null clears it) and returns the shared array, which callers ignore; index
	 * must be within 0 to 17 or an ArrayIndexOutOfBoundsException is thrown.
	 */
	private String[] getPersonalString(int index,String mString) {
		getPersonalString[index] = mString;
		return getPersonalString;
	}
}
