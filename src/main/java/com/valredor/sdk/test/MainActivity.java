/*
 * Drives the SDK's open API from one screen. onCreate signs a staff account in through the SDK
 * singleton and wires four buttons to feedback, study record and reminder requests. The remaining
 * private methods each build one request model with fixed identifiers and send it. The activity
 * implements SCResultInterface itself and passes itself as the listener to nearly every call, so
 * results from all requests reach the same four handlers, which only print what they receive.
 * onActivityResult reads a picked image from the media store and sends its path as a study record
 * attachment.
 */
package com.valredor.sdk.test;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;

import com.valredor.sdk.R;
import com.valredor.sdk.constants.SCError;
import com.valredor.sdk.constants.SCSuccess;
import com.valredor.sdk.model.SCArticleCateModel;
import com.valredor.sdk.model.SCArticleModel;
import com.valredor.sdk.model.SCBMIModel;
import com.valredor.sdk.model.SCExamModel;
import com.valredor.sdk.model.SCFeedBackModel;
import com.valredor.sdk.model.SCHeaderModel;
import com.valredor.sdk.model.SCMedicalSchemeDetailModel;
import com.valredor.sdk.model.SCMedicalSchemeModel;
import com.valredor.sdk.model.SCMonitorReminderModel;
import com.valredor.sdk.model.SCPressureModel;
import com.valredor.sdk.model.SCStaffModel;
import com.valredor.sdk.model.SCStudyRecordAttachModel;
import com.valredor.sdk.model.SCStudyRecordModel;
import com.valredor.sdk.model.SCTargetModel;
import com.valredor.sdk.model.SCTargetValueModel;
import com.valredor.sdk.model.SCUnitModel;
import com.valredor.sdk.model.SCUserDoseDetailModel;
import com.valredor.sdk.model.SCUserDoseModel;
import com.valredor.sdk.model.SCUserModel;
import com.valredor.sdk.net.SCNetHelper;
import com.valredor.sdk.openapi.SCEnum;
import com.valredor.sdk.openapi.SCResultInterface;
import com.valredor.sdk.openapi.SCSDKOpenAPI;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Implementing SCResultInterface lets each request pass this as its listener, so every result is
 * printed by the same handlers whichever request produced it.
 */
public class MainActivity extends Activity implements SCResultInterface{
	SCStaffModel scStaffModel;
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_main);
        // The login is sent each time the activity is created, before any button is wired, with
        // this activity as the listener for its result.
        SCSDKOpenAPI.getInstance(this).staffLoginWithAppInfo("13800000000", "YOUR_PASSWORD", "YOUR_APP_KEY",this);
        // Only four request methods are reachable from the layout: button1 runs addFeedBack,
        // button2 runs addSymoptom, button3 runs modifyRemind and button4 runs deleteRemind.
        Button btn = (Button)findViewById(R.id.button1);
        btn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				addFeedBack();
				
			}
		});
        
        Button btn2 = (Button)findViewById(R.id.button2);
        btn2.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				addSymoptom();
				
			}
		});
        
        Button btn3 = (Button)findViewById(R.id.button3);
        btn3.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				modifyRemind();
				
			}
		});
        
        Button btn4 = (Button)findViewById(R.id.button4);
        btn4.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				deleteRemind();
				
			}
		});
    }

	/**
	 * Sends a user identifier, the integers 1 and 10, and a start and end time in the same
	 * yyyy-MM-dd HH:mm:ss shape that getNowDateShort produces, earlier time first.
	 */
	private void getGlucoseDataByTime(){
		SCUserModel scUserModel = new SCUserModel();
		scUserModel.setUserId("8a22b8da4c452c27014c45ccf17b0002");
        SCSDKOpenAPI.getInstance(this).getGlucoseData(scUserModel, this, 1, 10, "2015-04-02 12:02:00","2015-04-24 13:05:00",SCEnum.STYLE_GETDATA.SERVERONLY);
	}
	
	/**
	 * Sends an exam model holding only a user number to getExamData.
	 */
	private void getGlucoseData(){
		SCExamModel scUserModel = new SCExamModel();
		scUserModel.setUserNo("00010003000100060002");
        SCSDKOpenAPI.getInstance(this).getExamData(scUserModel, this,SCEnum.STYLE_GETDATA.SERVERONLY);
	}
	
	

	/**
	 * Builds a user record with phone, type, service company code, service person and family
	 * history, and sends it to userAdd.
	 */
	private void addUser(String phone){
		SCUserModel scUserAddModel = new SCUserModel();
		scUserAddModel.setPhone("13800000001");
		scUserAddModel.setType("4");
		scUserAddModel.setServiceComCode("0002");
		scUserAddModel.setServicePersonId("00020000000000000106");
		scUserAddModel.setFamilyhistory("肚子");
		
		SCSDKOpenAPI.getInstance(this).userAdd(scUserAddModel, this,SCEnum.STYLE_GETDATA.SERVERONLY);
	}
	
	/**
	 * Builds three identical detail entries (drug "2", dose "5", dose times "3", schedule "0") and
	 * attaches them to one scheme for a fixed person and user, all sent in a single
	 * addMedicalSchemeData request.
	 */
	private void addMedicalScheme(){
		List<SCMedicalSchemeDetailModel> schemeDetailModels = new ArrayList<SCMedicalSchemeDetailModel>();
		for (int i = 0; i < 3; i++) {
			SCMedicalSchemeDetailModel schemeDetailModel = new SCMedicalSchemeDetailModel();
			schemeDetailModel.setDrugId("2");
			schemeDetailModel.setDrugDose("5");
			schemeDetailModel.setDrugDoseTimes("3");
			schemeDetailModel.setDrugTimeSchedule("0");
			schemeDetailModels.add(schemeDetailModel);
		}
		SCMedicalSchemeModel schemeModel = new SCMedicalSchemeModel();
		schemeModel.setMedicalSchemeType("0");
		schemeModel.setStatus("1");
		schemeModel.setPersonId("00020000000000000092");
		schemeModel.setUserId("8a22b8da4bd92836014bd9b27f7f0002");
		schemeModel.setMedicalSchemeName("用药方案1");
		schemeModel.setMedicalSchemeDetail(schemeDetailModels);
		SCSDKOpenAPI.getInstance(this).addMedicalSchemeData(schemeModel, this,SCEnum.STYLE_GETDATA.SERVERONLY);
	}
	
	private void getMedicalScheme(){
		// Asks for the schemes of one fixed identifier, with the integers 1 and 10 after the style
		// value.
		SCSDKOpenAPI.getInstance(this).getMedicalSchemeData("8a22b8da4c269ef8014c26a03aef0000", this, SCEnum.STYLE_GETDATA.SERVERONLY,1,10);
	}
	
	private void getStanardMedicalScheme(){
		// Takes no identifying model, only the listener, the style and the integers 1 and 10.
		SCSDKOpenAPI.getInstance(this).getStandardMedicalSchemeData(this, SCEnum.STYLE_GETDATA.SERVERONLY,1,10);
	}
	
	/**
	 * Only the scheme identifier is set. Every other field of the model keeps its default.
	 */
	private void deleteMedicalScheme(){
		SCMedicalSchemeModel schemeModel = new SCMedicalSchemeModel();
		schemeModel.setMedicalSchemeId("24");
		
		SCSDKOpenAPI.getInstance(this).deleteMedicalSchemeData(schemeModel, this,SCEnum.STYLE_GETDATA.SERVERONLY);
	}
	
	/**
	 * A modify request carries two lists: the details to keep or add, set through
	 * setMedicalSchemeDetail, and the details to remove, set through setMedicalSchemeDetailDel.
	 */
	private void modifyMedicalScheme(){
		List<SCMedicalSchemeDetailModel> schemeDetailModels = new ArrayList<SCMedicalSchemeDetailModel>();
		for (int i = 0; i < 3; i++) {
			SCMedicalSchemeDetailModel schemeDetailModel = new SCMedicalSchemeDetailModel();
			schemeDetailModel.setDrugId("2");
			schemeDetailModel.setDrugDose("5");
			schemeDetailModel.setDrugDoseTimes("3");
			schemeDetailModel.setDrugTimeSchedule("0");
			schemeDetailModels.add(schemeDetailModel);
		}
		// Details to be removed from the scheme
		List<SCMedicalSchemeDetailModel> schemeDetailModels2 = new ArrayList<SCMedicalSchemeDetailModel>();
		// The range 30 to 31 runs once, so the removal list holds a single detail whose scheme
		// detail id is "30".
		for (int i = 30; i < 31; i++) {
			SCMedicalSchemeDetailModel schemeDetailModel = new SCMedicalSchemeDetailModel();
			schemeDetailModel.setDrugId("2");
			schemeDetailModel.setDrugDose("5");
			schemeDetailModel.setDrugDoseTimes("4");
			schemeDetailModel.setDrugTimeSchedule("0");
			schemeDetailModel.setSchemeDetailId(String.valueOf(i));
			schemeDetailModels2.add(schemeDetailModel);
		}
		SCMedicalSchemeModel schemeModel = new SCMedicalSchemeModel();
		schemeModel.setMedicalSchemeType("0");
		schemeModel.setStatus("1");
		schemeModel.setPersonId("00020000000000000092");
		schemeModel.setUserId("8a22b8da4bd92836014bd9b27f7f0002");
		schemeModel.setMedicalSchemeName("用药方案4");
		schemeModel.setMedicalSchemeDetail(schemeDetailModels);
		schemeModel.setMedicalSchemeDetailDel(schemeDetailModels2);
		SCSDKOpenAPI.getInstance(this).modifyMedicalSchemeData(schemeModel, this,SCEnum.STYLE_GETDATA.SERVERONLY);
	}
	
	/**
	 * Sends ten separate add requests, one per pass, so the shared callbacks fire once for each.
	 * Values rise with i: i = 3 gives diastolic 55, pulse 66 and systolic 126, all as strings.
	 * Each pass stamps its own current time.
	 */
	private void addPressureData(){
		for (int i = 0; i < 10; i++) {
			SCPressureModel scPressureModel = new SCPressureModel();
			scPressureModel.setUserId("8a22b8da4bd92836014bd9b27f7f0002");
			scPressureModel.setDiastolic(String.valueOf(i+52));
			scPressureModel.setPluse(String.valueOf(i+63));
			scPressureModel.setSystolic(String.valueOf(i+123));
			scPressureModel.setMeasureTime(getNowDateShort());
			SCSDKOpenAPI.getInstance(this).addPressureData(scPressureModel, this,SCEnum.STYLE_GETDATA.SERVERONLY);
		}
		
	}
	
	/**
	 * Here the values are decimal strings, and the record is chosen by the long pressure id 21.
	 */
	private void modifyPressureData(){
		SCPressureModel scPressureModel = new SCPressureModel();
		scPressureModel.setUserId("8a22b8da4bd92836014bd9b27f7f0002");
		scPressureModel.setDiastolic("54.0");
		scPressureModel.setPluse("64.0");
		scPressureModel.setSystolic("124.0");
		scPressureModel.setPressureId(21L);
		scPressureModel.setMeasureTime(getNowDateShort());
		SCSDKOpenAPI.getInstance(this).modifyPressureData(scPressureModel, this,SCEnum.STYLE_GETDATA.SERVERONLY);
	}
	
	private void deletePressureData(){
		// Runs for i = 22, 23, 24 and 25, so four delete requests go out, each naming one pressure
		// id. The other fields are the same on every pass.
		for (int i = 22; i < 26; i++) {
			SCPressureModel scPressureModel = new SCPressureModel();
			scPressureModel.setUserId("8a22b8da4bd92836014bd9b27f7f0002");
			scPressureModel.setDiastolic("54.0");
			scPressureModel.setPluse("64.0");
			scPressureModel.setSystolic("124.0");
			scPressureModel.setPressureId((long) i);
			scPressureModel.setMeasureTime(getNowDateShort());
			SCSDKOpenAPI.getInstance(this).deletePressureData(scPressureModel, this,SCEnum.STYLE_GETDATA.SERVERONLY);
		}
		
	}
	
	private void getPressureData(){
		SCUserModel scUserModel = new SCUserModel();
		scUserModel.setUserId("8a22b8da4bd92836014bd9b27f7f0002");
		// Passes LOCALONLY here, where the pressure add, modify and delete calls pass SERVERONLY.
		SCSDKOpenAPI.getInstance(this).getPressureData(scUserModel, this,1,10,SCEnum.STYLE_GETDATA.LOCALONLY);
	}
	
	/**
	 * Three dose details, each 2 ml of drug "2", go into one dose record stamped with the current
	 * time, and the record is sent in one request.
	 */
	private void addUserDose(){
		List<SCUserDoseDetailModel> schemeDetailModels = new ArrayList<SCUserDoseDetailModel>();
		for (int i = 0; i < 3; i++) {
			SCUserDoseDetailModel schemeDetailModel = new SCUserDoseDetailModel();
			schemeDetailModel.setDrugId("2");
			schemeDetailModel.setDoseVolume("2");
			schemeDetailModel.setDrugDoseUnit("ml");
			schemeDetailModels.add(schemeDetailModel);
		}
		SCUserDoseModel schemeModel = new SCUserDoseModel();
		schemeModel.setUserId("8a22b8da4bd92836014bd9b27f7f0002");
		schemeModel.setDoseIsmeal("0");
		schemeModel.setDoseTime(getNowDateShort());
		schemeModel.setDoseRemark("这是服药记录");
		schemeModel.setDoseClassifyId("2");
		schemeModel.setDrugList(schemeDetailModels);
		
		SCSDKOpenAPI.getInstance(this).addUserDoseData(schemeModel, this,SCEnum.STYLE_GETDATA.SERVERONLY);
	}
	
	private void modifyUserDose(){
		List<SCUserDoseDetailModel> schemeDetailModels = new ArrayList<SCUserDoseDetailModel>();
		for (int i = 0; i < 3; i++) {
			SCUserDoseDetailModel schemeDetailModel = new SCUserDoseDetailModel();
			schemeDetailModel.setDrugId("2");
			schemeDetailModel.setDoseId("13");
			schemeDetailModel.setDoseVolume("3");
			schemeDetailModel.setDrugDoseUnit("ml");
			schemeDetailModels.add(schemeDetailModel);
		}
		List<SCUserDoseDetailModel> schemeDetailModelsDelete = new ArrayList<SCUserDoseDetailModel>();
		// Runs once, so the list handed to setDrugDelIds holds the single detail id "44".
		for (int i = 44; i < 45; i++) {
			SCUserDoseDetailModel schemeDetailModel = new SCUserDoseDetailModel();
			schemeDetailModel.setDoseDetailId(String.valueOf(i));
			schemeDetailModel.setDrugId("2");
			schemeDetailModel.setDoseVolume("4");
			schemeDetailModel.setDrugDoseUnit("ml");
			schemeDetailModelsDelete.add(schemeDetailModel);
		}
		SCUserDoseModel schemeModel = new SCUserDoseModel();
		schemeModel.setUserId("8a22b8da4bd92836014bd9b27f7f0002");
		schemeModel.setDoseIsmeal("1");
		schemeModel.setDoseTime(getNowDateShort());
		schemeModel.setDoseRemark("这是服药记录修改");
		schemeModel.setDoseClassifyId("2");
		// Dose id "13" is set on the record itself. Each detail in the kept list also carries dose
		// id "13".
		schemeModel.setDoseId("13");
		schemeModel.setDrugList(schemeDetailModels);
		schemeModel.setDrugDelIds(schemeDetailModelsDelete);
		
		SCSDKOpenAPI.getInstance(this).modifyUserDoseData(schemeModel, this,SCEnum.STYLE_GETDATA.SERVERONLY);
	}
	
	/**
	 * Reuses the field values of modifyUserDose, including dose id "13", and sends them to
	 * deleteUserDoseData.
	 */
	private void deleteUserDose(){
		SCUserDoseModel schemeModel = new SCUserDoseModel();
		schemeModel.setUserId("8a22b8da4bd92836014bd9b27f7f0002");
		schemeModel.setDoseIsmeal("1");
		schemeModel.setDoseTime(getNowDateShort());
		schemeModel.setDoseRemark("这是服药记录修改");
		schemeModel.setDoseClassifyId("2");
		schemeModel.setDoseId("13");
		
		SCSDKOpenAPI.getInstance(this).deleteUserDoseData(schemeModel, this,SCEnum.STYLE_GETDATA.SERVERONLY);
	}
	
	private void getUserDose(){
		SCUserDoseModel schemeModel = new SCUserDoseModel();
		schemeModel.setUserId("8a22b8da4bd92836014bd9b27f7f0002");
		schemeModel.setDoseIsmeal("1");
		schemeModel.setDoseTime(getNowDateShort());
		schemeModel.setDoseRemark("这是服药记录修改");
		schemeModel.setDoseClassifyId("2");
		schemeModel.setDoseId("14");
		
		// Passes LOCALANDSERVER with the integers 1 and 1.
		SCSDKOpenAPI.getInstance(this).getUserDoseData(schemeModel, this,SCEnum.STYLE_GETDATA.LOCALANDSERVER,1,1);
	}
	
	private void getUserDose2(){
		SCUserDoseModel schemeModel = new SCUserDoseModel();
		schemeModel.setUserId("8a21313c4c6a2723014c6df8870e0000");
		schemeModel.setDoseIsmeal("1");
		schemeModel.setDoseTime(getNowDateShort());
		schemeModel.setDoseRemark("这是服药记录修改");
		schemeModel.setDoseClassifyId("2");
		schemeModel.setDoseId("14");
		
		// Uses the overload that also takes two time strings, earlier time first.
		SCSDKOpenAPI.getInstance(this).getUserDoseData(schemeModel, this,SCEnum.STYLE_GETDATA.SERVERONLY,1,3,"2015-04-21 13:00:00","2015-04-23 14:53:48");
	}
	
	/**
	 * Height, weight and BMI are all sent as given strings. The BMI value is not computed from the
	 * other two here.
	 */
	private void addBMI(){
		SCBMIModel scbmiModel = new SCBMIModel();
		scbmiModel.setUserId("8a22b8da4bd92836014bd9b27f7f0002");
		scbmiModel.setHeight("176");
		scbmiModel.setWeight("60");
		scbmiModel.setBmi("24.3");
		scbmiModel.setMeasureTime(getNowDateShort());
		SCSDKOpenAPI.getInstance(this).addBMIData(scbmiModel, this,SCEnum.STYLE_GETDATA.LOCALANDSERVER);
	}
	
	private void getBMI(){
		SCUserModel scUserModel = new SCUserModel();
		scUserModel.setUserId("8a22b8da4bd92836014bd9b27f7f0002");
		SCSDKOpenAPI.getInstance(this).getBMIData(scUserModel, this,SCEnum.STYLE_GETDATA.LOCALANDSERVER,1,10);
	}

	private void addTarget(){
		List<SCTargetValueModel> list = new ArrayList<SCTargetValueModel>();
		// Creates eight value entries with types "0" through "7", each bounded by min 5.0 and max
		// 10.0. The whole list belongs to one target of data type "1".
		for (int i = 0; i < 8; i++) {
			SCTargetValueModel scTargetValueModel = new SCTargetValueModel();
			scTargetValueModel.setMax("10.0");
			scTargetValueModel.setMin("5.0");
			scTargetValueModel.setType(String.valueOf(i));
			list.add(scTargetValueModel);
		}
		
		SCTargetModel scTargetModel = new SCTargetModel();
		scTargetModel.setUserId("8a22b8da4bd92836014bd9b27f7f0002");
		scTargetModel.setDataType("1");
		scTargetModel.setCreateTime(getNowDateShort());
		scTargetModel.setTargetValue(list);
		SCSDKOpenAPI.getInstance(this).addTargetData(scTargetModel, this,SCEnum.STYLE_GETDATA.SERVERONLY);
	}
	
	/**
	 * Uses the same eight types as addTarget, with bounds raised to min 7.0 and max 12.0. Data id
	 * "62" selects the record.
	 */
	private void modifyTarget(){
		List<SCTargetValueModel> list = new ArrayList<SCTargetValueModel>();
		for (int i = 0; i < 8; i++) {
			SCTargetValueModel scTargetValueModel = new SCTargetValueModel();
			scTargetValueModel.setMax("12.0");
			scTargetValueModel.setMin("7.0");
			scTargetValueModel.setType(String.valueOf(i));
			list.add(scTargetValueModel);
		}
		
		SCTargetModel scTargetModel = new SCTargetModel();
		scTargetModel.setUserId("8a22b8da4bd92836014bd9b27f7f0002");
		scTargetModel.setDataType("1");
		scTargetModel.setCreateTime(getNowDateShort());
		scTargetModel.setTargetValue(list);
		scTargetModel.setDataId("62");
		SCSDKOpenAPI.getInstance(this).modifyTargetData(scTargetModel, this,SCEnum.STYLE_GETDATA.SERVERONLY);
	}
	
	private void getTarget(){
		SCUserModel scUserModel = new SCUserModel();
		scUserModel.setUserId("8a22b8da4bd92836014bd9b27f7f0002");
		SCSDKOpenAPI.getInstance(this).getTargetData(scUserModel, this,SCEnum.STYLE_GETDATA.SERVERONLY,1,5);
	}
	
	/**
	 * Names the record by data id "64" and attaches no value list.
	 */
	private void deleteTarget(){
		SCTargetModel scTargetModel = new SCTargetModel();
		scTargetModel.setUserId("8a22b8da4bd92836014bd9b27f7f0002");
		scTargetModel.setDataType("1");
		scTargetModel.setCreateTime(getNowDateShort());
		scTargetModel.setDataId("64");
		SCSDKOpenAPI.getInstance(this).deleteTargetData(scTargetModel, this,SCEnum.STYLE_GETDATA.SERVERONLY);
	}
	
	private void addUnit(){
		// Sends twenty identical requests, one per pass, with the same data type, unit id and user
		// each time.
		for (int i = 0; i < 20; i++) {
			SCUnitModel scUnitModel = new SCUnitModel();
			scUnitModel.setDataType("bmi");
			scUnitModel.setMeasureUnitId("2");
			scUnitModel.setUserId("8a22b8da4bd92836014bd9b27f7f0002");
			SCSDKOpenAPI.getInstance(this).addUnitData(scUnitModel, this,SCEnum.STYLE_GETDATA.SERVERONLY);
		}
		
	}
	
	/**
	 * The reminder time is an hour:minute string, "09:30", sent together with flag "1" and type
	 * "2".
	 */
	private void addRemind(){
		SCMonitorReminderModel scMonitorReminderModel = new SCMonitorReminderModel();
		scMonitorReminderModel.setPersonId("00020000000000000119");
		scMonitorReminderModel.setUserId("8a22b8da4ce02e87014ceae8b9670013");
		scMonitorReminderModel.setRemindFlag("1");
		scMonitorReminderModel.setRemindType("2");
		scMonitorReminderModel.setRemindTime("09:30");
		scMonitorReminderModel.setRemindTitle("监测提醒");
		scMonitorReminderModel.setRemindNotice("测测测测测测测测");
		SCSDKOpenAPI.getInstance(this).addMonitorRemind(scMonitorReminderModel, this,SCEnum.STYLE_GETDATA.SERVERONLY);
	}
	
	/**
	 * Reminder id "7" selects the reminder. The new title and time "09:20" are the changed values.
	 */
	private void modifyRemind(){
		SCMonitorReminderModel scMonitorReminderModel = new SCMonitorReminderModel();
		scMonitorReminderModel.setRemindId("7");
		scMonitorReminderModel.setPersonId("00020000000000000119");
		scMonitorReminderModel.setRemindTitle("呵呵呵。修改");
		scMonitorReminderModel.setRemindFlag("1");
		scMonitorReminderModel.setRemindType("2");
		scMonitorReminderModel.setUserId("8a22b8da4ce02e87014ceae8b9670013");
		scMonitorReminderModel.setRemindTime("09:20");
		SCSDKOpenAPI.getInstance(this).modifyMonitorRemind(scMonitorReminderModel, this,SCEnum.STYLE_GETDATA.SERVERONLY);
	}
	/**
	 * The title is set twice. The later setRemindTitle call replaces the earlier value, so the
	 * request carries the second title.
	 */
	private void deleteRemind(){
		SCMonitorReminderModel scMonitorReminderModel = new SCMonitorReminderModel();
		scMonitorReminderModel.setRemindId("88");
		scMonitorReminderModel.setRemindTitle("呵呵呵。修改");
		scMonitorReminderModel.setPersonId("00020000000000000119");
		scMonitorReminderModel.setRemindFlag("1");
		scMonitorReminderModel.setRemindType("2");
		scMonitorReminderModel.setUserId("8a22b8da4ce02e87014ceae8b9670013");
		scMonitorReminderModel.setRemindTime("09:30");
		scMonitorReminderModel.setRemindTitle("监测提醒");
		scMonitorReminderModel.setRemindNotice("测测测测测测测测");
		SCSDKOpenAPI.getInstance(this).deleteMonitorRemind(scMonitorReminderModel, this,SCEnum.STYLE_GETDATA.SERVERONLY);
	}
	
	/**
	 * getStaffInfo both returns a staff model and takes a callback. The returned value is used
	 * directly, and its person id becomes the feedback's user id. The inline callback has empty
	 * bodies, so results of this lookup are never printed.
	 */
	private void addFeedBack(){
		SCStaffModel scStaffModel = SCSDKOpenAPI.getInstance(this).getStaffInfo(new SCResultInterface() {
			
			@Override
			public <T> void onSuccess(T t, SCSuccess successInformation, SCError error) {
				
			}
			
			@Override
			public void onFinish(SCSuccess successInformation, SCError error) {
				
			}
			
			@Override
			public void onFailure(SCSuccess successInformation, SCError error, Throwable throwable) {
				
			}
			
			@Override
			public void onCancle(SCSuccess successInformation, SCError error) {
				
			}
		});
		// Built only after the staff model is read, because its user id comes from that model.
		SCFeedBackModel scFeedBackModel = new SCFeedBackModel();
		scFeedBackModel.setUserId(scStaffModel.getPersonID());
		scFeedBackModel.setMessage("反馈测试成功");
		SCSDKOpenAPI.getInstance(this).addFeedBackData(scFeedBackModel, this,SCEnum.STYLE_GETDATA.SERVERONLY);
	}
	
	private void modifyUnit(){
		SCUnitModel scUnitModel = new SCUnitModel();
		scUnitModel.setDataType("bmi");
		scUnitModel.setDataId("28");
		scUnitModel.setMeasureUnitId("2");
		scUnitModel.setMeasureUnit("bmi");
		scUnitModel.setUserId("8a22b8da4bd92836014bd9b27f7f0002");
		SCSDKOpenAPI.getInstance(this).modifyUnitData(scUnitModel, this,SCEnum.STYLE_GETDATA.SERVERONLY);
	}
	
	private void getUnit(){
		SCUserModel scUserModel = new SCUserModel();
		scUserModel.setUserId("8a22b8da4bd92836014bd9b27f7f0002");
		SCSDKOpenAPI.getInstance(this).getUnitData(scUserModel, this,SCEnum.STYLE_GETDATA.LOCALANDSERVER,1,10);
	}
	
	private void deleteUnit(){
		SCUnitModel scUnitModel = new SCUnitModel();
		scUnitModel.setDataType("bmi");
		scUnitModel.setDataId("50");
		scUnitModel.setMeasureUnitId("2");
		scUnitModel.setMeasureUnit("bmi");
		scUnitModel.setUserId("8a22b8da4bd92836014bd9b27f7f0002");
		SCSDKOpenAPI.getInstance(this).deleteUnitData(scUnitModel, this,SCEnum.STYLE_GETDATA.SERVERONLY);
	}
	
	/**
	 * A new formatter is made on every call, since SimpleDateFormat keeps mutable state and a
	 * shared one would be touched by any thread calling this static method. It uses the default
	 * time zone and locale. HH is 24-hour and zero-padded, so 9:05:03 in the evening gives the
	 * clock part "21:05:03".
	 */
	public static String getNowDateShort( )  
    {  
        Date currentTime = new Date();  
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");  
        String dateString = formatter.format(currentTime);  
        return dateString;  
    }



	/**
	 * Each of the four handlers below serves every request sent with this as the listener, and
	 * each only prints to standard output.
	 */
	@Override
	public void onCancle(SCSuccess successInformation, SCError error) {
		System.out.println(successInformation);
		
	}

	@Override
	public void onFailure(SCSuccess successInformation, SCError error, Throwable throwable) {
		System.out.println(successInformation);
		
	}

	@Override
	public void onFinish(SCSuccess successInformation, SCError error) {
		System.out.println(successInformation);
		
	}

	/**
	 * Prints the result payload t, not the success information that the other three handlers
	 * print.
	 */
	@Override
	public <T> void onSuccess(T t, SCSuccess successInformation, SCError error) {
		System.out.println(t);
		
	}

	/**
	 * requestCode is not checked, so any result that comes back with RESULT_OK takes this path.
	 * Every other result code is ignored.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			Uri uri = data.getData();
			Log.e("", "uri = " + uri);
			try {
				// The projection that the query receives is the array built next, asking for the
				// _ID and DATA columns.
				String[] projection = { MediaStore.Images.Media.DATA };
				projection = new String[] { 
				        MediaStore.Images.Media._ID, 
				        MediaStore.Images.Media.DATA,
				        MediaStore.Images.Media.DATA};  
				// Queries every image in external storage, ordered by ascending _ID, not just the
				// picked one.
				Cursor cursor = managedQuery(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null,  
				        MediaStore.Images.Media._ID); 
				
				int image_number = cursor.getCount(); 
				int image_column_index = cursor.getColumnIndex(MediaStore.Images.Media._ID);
				int image_path_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
				
				// Prints the id and file path of every row the query returned.
				for(int i=0; i<image_number; i++){  
			    	cursor.moveToPosition(i); 
			    	int image_id = cursor.getInt(image_column_index);  
			    	String image_path = cursor.getString(image_path_index);
			    	System.out.println(image_id);
			    	System.out.println(image_path);
			        
			    } 
				if (cursor != null) {
					ContentResolver cr = this.getContentResolver();
					// After the loop the cursor is moved back to the first row, and the path from
					// that row is the one checked and used below.
					cursor.moveToFirst();
					String imagePath = cursor.getString(image_path_index);
					// The suffix test is case-sensitive, so a path ending in "JPG" is not
					// accepted, and nothing is sent or shown for it.
					if (imagePath != null
							&& (imagePath.endsWith("jpg") ||
							imagePath.endsWith("png") || imagePath
								.endsWith("jpeg"))) {
						mFilePath=imagePath;
						File f = new File(imagePath);
						// The file size is printed only when the file exists. The attachment
						// request is sent either way.
						if(f.exists()){
							System.out.println(f.length());
						}
						// The local path itself is sent as the attachment URL.
						addStudyRecordData(imagePath);

						// The bitmap is decoded from the returned uri through the content
						// resolver.
						Bitmap bitmap = BitmapFactory.decodeStream(cr
								.openInputStream(uri));
						mImageView.setImageBitmap(bitmap);
					}
				}
			} catch (Exception e) {
				System.err.println(e);
			}
		}
	}
	private ImageView mImageView;
	/**
	 * Holds the path of the last image accepted in onActivityResult.
	 */
	private String mFilePath;
	/**
	 * Sends a study record with an empty attachment list, category "15", status "1" and a fixed
	 * record date.
	 */
	private void addSymoptom(){
		SCStudyRecordModel scBasicSymptomsModel = new SCStudyRecordModel();
		scBasicSymptomsModel.setPersonId("00020000000000000163");
		scBasicSymptomsModel.setContent("测试不带附件");
		scBasicSymptomsModel.setStatus("1");
		scBasicSymptomsModel.setCateId("15");
		List<SCStudyRecordAttachModel> list = new ArrayList<SCStudyRecordAttachModel>();
		scBasicSymptomsModel.setStudyRecordAttachFiles(list);
		scBasicSymptomsModel.setRecordDate("2015-04-15 17:01:50");
		
		SCSDKOpenAPI.getInstance(this).addStudyRecordData(scBasicSymptomsModel, this,SCEnum.STYLE_GETDATA.SERVERONLY);
	}
	
	private void getEase(){
		// Uses the getEaseData overload that takes one fixed identifier string.
		SCSDKOpenAPI.getInstance(this).getEaseData("U13800000002", this,SCEnum.STYLE_GETDATA.SERVERONLY);
	}

	private void searchEase(){
		// Uses the getEaseData overload that takes the text "s" plus the integers 1 and 10.
		SCSDKOpenAPI.getInstance(this).getEaseData("s", this,SCEnum.STYLE_GETDATA.SERVERONLY,1,10);
	}
	/**
	 * Like addFeedBack, it first reads the staff model with a callback that ignores its results,
	 * then passes the whole model to getStaffDrugData.
	 */
	private void getDrugData(){
		SCStaffModel scStaffModel = SCSDKOpenAPI.getInstance(this).getStaffInfo(new SCResultInterface() {
			
			@Override
			public <T> void onSuccess(T t, SCSuccess successInformation, SCError error) {
				
			}
			
			@Override
			public void onFinish(SCSuccess successInformation, SCError error) {
				
			}
			
			@Override
			public void onFailure(SCSuccess successInformation, SCError error, Throwable throwable) {
				
			}
			
			@Override
			public void onCancle(SCSuccess successInformation, SCError error) {
				
			}
		});
		SCSDKOpenAPI.getInstance(this).getStaffDrugData(scStaffModel, this,SCEnum.STYLE_GETDATA.SERVERONLY,1,10);
	}
	/**
	 * Builds the four header values and hands them to the SCNetHelper singleton. Any exception
	 * from setHeader is printed, and the method then returns normally.
	 */
	private void setHeader(){
		SCHeaderModel scHeaderModel = new SCHeaderModel();
		scHeaderModel.setSyb_appId("YOUR_APP_ID");
		scHeaderModel.setSyb_appKey("YOUR_APP_KEY");
		scHeaderModel.setSyb_operatorCode("123");
		scHeaderModel.setSyb_sessionToken("YOUR_SESSION_TOKEN");
		try {
			SCNetHelper.getInstance().setHeader(scHeaderModel);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void getMedicalEffect(){
		// Takes the code string "cgt" and the style only.
		SCSDKOpenAPI.getInstance(this).getMedicalEffactData("cgt", this,SCEnum.STYLE_GETDATA.SERVERONLY);
	}
	private void getAllMedicalEffect(){
		// Takes no code, only the listener, the style and the integers 1 and 10.
		SCSDKOpenAPI.getInstance(this).getMeicalEffectData(this,SCEnum.STYLE_GETDATA.SERVERONLY,1,10);
	}
	
	/**
	 * Puts one attachment holding the given local path into a record with a fixed person id,
	 * content, record date and status "1", then sends it in one request.
	 */
	private void addStudyRecordData(String path) {
		SCStudyRecordModel scStudyRecordModel = new SCStudyRecordModel();
		List<SCStudyRecordAttachModel> list = new ArrayList<SCStudyRecordAttachModel>();
		SCStudyRecordAttachModel scStudyRecordAttachModel = new SCStudyRecordAttachModel();
		scStudyRecordAttachModel.setStudyRecordAttachFileUrl(path);
		list.add(scStudyRecordAttachModel);
		scStudyRecordModel.setPersonId("00010003000100060002");
		scStudyRecordModel.setStudyRecordAttachFiles(list);
		scStudyRecordModel.setContent("图片测试");
		scStudyRecordModel.setRecordDate("2015-05-15 10:41:39");
		scStudyRecordModel.setStatus("1");
		SCSDKOpenAPI.getInstance(this).addStudyRecordData(scStudyRecordModel, this, SCEnum.STYLE_GETDATA.SERVERONLY);
	}
	
	
	/**
	 * These last three calls get the SDK instance with the application context rather than the
	 * activity.
	 */
	private void findUsers(){
		SCStaffModel staffModel = new SCStaffModel();
		staffModel.setPersonID("00010000000000000042");
		// Searches with the text "张", using a staff model that carries only a person id.
		SCSDKOpenAPI.getInstance(getApplicationContext()).staffFindUsers("张", staffModel, this, 1, 10, SCEnum.STYLE_GETDATA.SERVERONLY);
	}
	
	private void getArticleCate(){
		// Asks for categories of level "1" and type "1" for one person, with the integers 1 and 5.
		SCArticleCateModel scArticleCateModel = new SCArticleCateModel();
		scArticleCateModel.setCateLevel("1");
		scArticleCateModel.setCateType("1");
		scArticleCateModel.setPersonId("00010000000000000050");
		SCSDKOpenAPI.getInstance(getApplicationContext()).getArticleCateData(scArticleCateModel, this, 1, 5, SCEnum.STYLE_GETDATA.SERVERONLY);
	}
	
	private void getArticle(){
		// Asks for articles in category "34", with the integers 1 and 3.
		SCArticleModel articleModel = new SCArticleModel();
		articleModel.setCateId("34");
		SCSDKOpenAPI.getInstance(getApplicationContext()).getArticleData(articleModel, this, 1, 3, SCEnum.STYLE_GETDATA.SERVERONLY);
	}
	

}
