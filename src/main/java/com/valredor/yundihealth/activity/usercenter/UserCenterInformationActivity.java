/*
 * Shows and edits the signed-in staff member's profile: a circular avatar above a list built from
 * the locally stored staff record. Tapping the avatar opens a bottom dialog whose buttons start
 * the camera or the gallery. Either result goes through a 1:1, 320x320 crop, is written into
 * mHeadFile, shown, and uploaded. List taps either open a separate edit screen or, for sex and
 * birthday, change scStaffModel in place and send it to the server, after which getData rebuilds
 * the list. mHeadFile is set in the dialog before either picker starts, read again when results
 * arrive, and kept across recreation through the saved instance state.
 */
package com.valredor.yundihealth.activity.usercenter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.Toast;

import com.valredor.sdk.constants.SCError;
import com.valredor.sdk.constants.SCSuccess;
import com.valredor.sdk.model.SCStaffModel;
import com.valredor.sdk.openapi.SCEnum;
import com.valredor.sdk.openapi.SCResultInterface;
import com.valredor.sdk.openapi.SCSDKOpenAPI;
import com.valredor.util.SCLog;
import com.valredor.yundihealth.BanTingApplication;
import com.valredor.yundihealth.R;
import com.valredor.yundihealth.activity.TitleActivity;
import com.valredor.yundihealth.activity.adapter.UserInformationAdapter;
import com.valredor.yundihealth.activity.common.ErrorOperation;
import com.valredor.yundihealth.activity.utils.DatePickerDialog;
import com.valredor.yundihealth.activity.utils.Utils;
import com.valredor.yundihealth.activity.widget.CircleImageView;
import com.valredor.yundihealth.activity.widget.ListViewForScrollView;
import com.valredor.yundihealth.model.UserInformationModel;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class UserCenterInformationActivity extends TitleActivity implements View.OnClickListener {

	/**
	 * Name of the avatar file created in the external storage root; the camera writes to it and
	 * the cropped bitmap is saved over it before upload.
	 */
	private static final String IMAGE_FILE_NAME = "faceImage.jpg";
	/* 请求码 */
	private static final int IMAGE_REQUEST_CODE = 110;
	private static final int CAMERA_REQUEST_CODE = 111;
	/**
	 * Request code for the crop step that startPhotoZoom launches after either the camera or the
	 * gallery result.
	 */
	private static final int RESULT_REQUEST_CODE = 112;

	private ScrollView mUsercenterUserBasicInfoScrollView;
	private CircleImageView mHeadImageView;
	private ListViewForScrollView mUsecenterUserBasicInfoListView;
	private UserInformationAdapter mAdapter;

	/* 选择性别 */
	private String mItems[] = { "女", "男" };
	private String mSex;
	private int mStatusInt;
	/* 生日 */
	private String mValue;

	/**
	 * Shared profile instance, reloaded in onResume; the sex and birthday handlers change fields
	 * on this object and send the whole object to the server.
	 */
	private SCStaffModel scStaffModel = Utils.getStaffInfo(this);

	/**
	 * Target file for the captured and cropped avatar. It is recreated on every dialog button
	 * press and restored in onRestoreInstanceState.
	 */
	private File mHeadFile;

	private Button mChangeBySelectImage, mChangeByTakePhoto, mChangeCancel;

	/**
	 * Rebuilt on every avatar tap, and dismissed after any successful activity result.
	 */
	private Dialog mSelectHeadDialog;

	@Override
	protected void changeTitleText() {
		displayTitleLayout(1);
		mTopTitleTextView.setText(R.string.usercenter_info);
	}

	@Override
	protected void initWidget() {

		mUsercenterUserBasicInfoScrollView = (ScrollView) findViewById(R.id.fragment_usercenter_user_basic_info_scrollview);
		mUsecenterUserBasicInfoListView = (ListViewForScrollView) findViewById(R.id.fragment_usecenter_user_basic_info_listview);
		mHeadImageView = (CircleImageView) findViewById(R.id.fragment_usecenter_user_avatar_circleimageview);
		// Each avatar tap builds and shows a new choice dialog.
		mHeadImageView.setOnClickListener(changeHeadImage());

		// The avatar is only loaded when a non-empty URL is stored; otherwise the layout's default
		// image stays.
		if (scStaffModel.getAvatar() != null && !TextUtils.isEmpty(scStaffModel.getAvatar())) {
			SCSDKOpenAPI.getInstance(this).imageLoader(scStaffModel.getAvatar(), mHeadImageView, null);
		}
	}

	@Override
	protected void setContentView() {
		// Registers this screen with the application's activity list before the layout is
		// inflated.
		BanTingApplication.getInstance().pushActivity(this);
		setContentView(R.layout.activity_usercenter_information);
	}

	@Override
	protected void startInvoke() {
		try {
			// The first list comes from the locally stored record, so the screen fills before the
			// server answers.
			mAdapter = new UserInformationAdapter(getData(), getApplicationContext());
			mUsecenterUserBasicInfoListView.setAdapter(mAdapter);
		} catch (Exception e) {
			e.printStackTrace();
		}
		mUsecenterUserBasicInfoListView.setOnItemClickListener(onListItemClick());
		SCStaffModel scStaffModel = Utils.getStaffInfo(getApplicationContext());
		// LOCALANDSERVER also asks the server for the staff record. On success the list is rebuilt
		// through getData, which reads the stored record again rather than the callback payload.
		SCSDKOpenAPI.getInstance(this).getStaffInfo(new SCResultInterface() {

			@Override
			public <T> void onSuccess(T t, SCSuccess sCInformation, SCError sCError) {
				if (mAdapter != null) {
					mAdapter.refreshListView(getData());
				}
			}

			@Override
			public void onFinish(SCSuccess sCInformation, SCError sCError) {

			}

			@Override
			public void onFailure(SCSuccess sCInformation, SCError sCError, Throwable error) {

			}

			@Override
			public void onCancle(SCSuccess sCInformation, SCError sCError) {

			}

		}, scStaffModel.getPersonID(), SCEnum.STYLE_GETDATA.LOCALANDSERVER);

	}

	@Override
	public void onResume() {
		super.onResume();
		scStaffModel = Utils.getStaffInfo(this); // 其他页面可能已修改
		if (mAdapter != null) {
			mAdapter.refreshListView(getData());
		}
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every branch below, and the dialog dismissal after the switch, runs only when the
		// launched activity reports RESULT_OK.
		if (resultCode == RESULT_OK) { // 结果码不等于取消时候
			Uri uri;
			switch (requestCode) {
			case CAMERA_REQUEST_CODE:// 当选择拍照时调用
				// 判断手机是否有SD卡。
				boolean hasSDCard = Utils.hasSdcard();
				if (hasSDCard) {
					// The camera wrote into mHeadFile through EXTRA_OUTPUT, so that file becomes
					// the crop input.
					startPhotoZoom(Uri.fromFile(mHeadFile));
				} else {
					Toast.makeText(getApplicationContext(), R.string.no_SD_card, Toast.LENGTH_SHORT).show();
				}
				break;
			case IMAGE_REQUEST_CODE:// 当选择从本地获取图片时
				// The gallery returns a content Uri for the chosen picture, and it goes to the
				// crop unchanged.
				uri = data.getData();
				startPhotoZoom(uri);// 开始剪裁
				break;
			case RESULT_REQUEST_CODE:// 返回的结果

				if (data != null) {
					// With return-data set to true, the crop activity returns the bitmap in the
					// "data" extra instead of a file.
					Bitmap bitmap = data.getExtras().getParcelable("data");
					if (bitmap != null) {
						bitmap = zoomOutImage(bitmap);
					} else {
						// Without a bitmap, the method returns here, so the dismissal after the
						// switch does not run.
						return;
					}

					mHeadImageView.setImageBitmap(bitmap);// 显示图片
					// Uploads from mHeadFile, which zoomOutImage has just overwritten with this
					// bitmap.
					uploadHeadImage();
				}
				break;
			default:
				if (null != mSelectHeadDialog && mSelectHeadDialog.isShowing()) {
					mSelectHeadDialog.dismiss();
				}
				break;
			}

			if (null != mSelectHeadDialog && mSelectHeadDialog.isShowing()) {
				mSelectHeadDialog.dismiss();
			}
		}

	}

	private void uploadHeadImage() {
		// Needs a non-empty person ID; otherwise the user is asked to log in and nothing is sent.
		if (scStaffModel != null && scStaffModel.getPersonID() != null && !TextUtils.isEmpty(scStaffModel.getPersonID())) {
			SCSDKOpenAPI.getInstance(this).staffUploadAvater(mHeadFile.getPath(), scStaffModel.getPersonID(), uploadHeadImageListener());
		} else {
			Toast.makeText(getApplicationContext(), R.string.please_login_in, Toast.LENGTH_SHORT).show();
		}
	}

	private SCResultInterface uploadHeadImageListener() {
		return new SCResultInterface() {

			@Override
			public <T> void onSuccess(T t, SCSuccess sCInformation, SCError sCError) {
				// Acts only when the payload's class is exactly SCStaffModel; a subclass or
				// another type is ignored.
				if (t != null && t.getClass().equals(SCStaffModel.class)) {
					String url = ((SCStaffModel) t).getAvatar();
					if (url != null && !TextUtils.isEmpty(url)) {
						// The cache entry for the URL is cleared first so that a new avatar stored
						// under the same URL is fetched again instead of shown from cache.
						SCSDKOpenAPI.getInstance(UserCenterInformationActivity.this).imageLoaderClearCache(url);
						SCSDKOpenAPI.getInstance(UserCenterInformationActivity.this).imageLoader(url, mHeadImageView, null);
					}
				}
			}

			@Override
			public void onFinish(SCSuccess sCInformation, SCError sCError) {

			}

			@Override
			public void onFailure(SCSuccess sCInformation, SCError sCError, Throwable error) {
				SCLog.sysout(sCError);
			}

			@Override
			public void onCancle(SCSuccess sCInformation, SCError sCError) {

			}
		};
	}

	private View.OnClickListener changeHeadImage() {
		return new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				mSelectHeadDialog = new Dialog(UserCenterInformationActivity.this, R.style.mydialogstyle);
                // Anchors the dialog to the bottom of the window.
                mSelectHeadDialog.getWindow().setGravity(Gravity.BOTTOM); //此处可以设置dialog显示的位置  
				mSelectHeadDialog.setContentView(R.layout.dialog_change_head);
				// Touching outside does not close the dialog; only the cancel button or a
				// returning activity result does.
				mSelectHeadDialog.setCanceledOnTouchOutside(false);
				mChangeCancel = (Button) mSelectHeadDialog.findViewById(R.id.change_cancel);
				mChangeByTakePhoto = (Button) mSelectHeadDialog.findViewById(R.id.change_by_take_photo);
				mChangeBySelectImage = (Button) mSelectHeadDialog.findViewById(R.id.change_by_select_image);

				// All three buttons share mDialogListener, which branches on the view ID.
				mChangeCancel.setOnClickListener(mDialogListener);

				mChangeByTakePhoto.setOnClickListener(mDialogListener);

				mChangeBySelectImage.setOnClickListener(mDialogListener);
				mSelectHeadDialog.show();
			}
		};
	}

	private View.OnClickListener mDialogListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Runs for every button, including cancel, so mHeadFile always points at the same
			// fixed path before a picker starts.
			mHeadFile = new File(Environment.getExternalStorageDirectory(), IMAGE_FILE_NAME);
			switch (v.getId()) {
			case R.id.change_by_take_photo:
				Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				// 判断存储卡是否可以用，可用进行存储
				if (Utils.hasSdcard()) {
					// Without storage no output file is given, and the CAMERA_REQUEST_CODE branch
					// then only shows a toast.
					intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mHeadFile));
				}
				startActivityForResult(intentFromCapture, CAMERA_REQUEST_CODE);
				break;
			case R.id.change_by_select_image:
				Intent intentFromGallery = new Intent(Intent.ACTION_PICK);
				intentFromGallery.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
				startActivityForResult(intentFromGallery, IMAGE_REQUEST_CODE);
				break;
			case R.id.change_cancel:
				mSelectHeadDialog.dismiss();
				break;
			default:
				break;
			}

		}
	};

	private void startPhotoZoom(Uri uri) {
		// Starts the system crop activity and returns its result under RESULT_REQUEST_CODE.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");// 才能出剪辑的小方框，不然没有剪辑功能，只能选取图片
		// aspectX and aspectY of 1 and 1 fix a square crop box; outputX and outputY then scale it
		// to 320 by 320 pixels.
		intent.putExtra("aspectX", 1); // 限制剪辑区域比例
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 320); // 限制输出图片大小
		intent.putExtra("outputY", 320);
		intent.putExtra("return-data", true);// 设置为true直接返回bitmap，设置为false则会将图片保存到本地并将对应的uri返回，当为true时Uri
												// uri = data.getData();再保存即可
		startActivityForResult(intent, RESULT_REQUEST_CODE);
	}

	private android.widget.AdapterView.OnItemClickListener onListItemClick() {
		return new android.widget.AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Bundle bundle = new Bundle();
				List<UserInformationModel> list = getData();

				// Positions follow getData's order: 0 name, 1 sex, 2 birthday, 3 phone, 4 job, 5
				// address, 6 service store, 7 code count. So 4, 6 and 7 do nothing, while 0, 3 and
				// 5 open the modify screen.
				if (4 == position || 6 == position || 7 == position) {
					// 这些条目不可编辑

					// 生日弹框
				} else if (2 == position) {
					// The value passed is the display form, such as 1990年05月12日, which
					// getLongBirthday parses back into milliseconds.
					showBirthDialog(list.get(position).getValue());
				} else if (1 == position) {
					selectStatus();
				} else {
					if (list != null && position < list.size()) {
						UserInformationModel map = list.get(position);
						// The position is passed as "type", so the modify screen learns which
						// field it is editing from the list index. A tap on row 3 sends type 3
						// with the phone number as value.
						bundle.putInt("type", position);
						bundle.putString("value", map.getValue() == null ? "" : map.getValue());
						bundle.putString("title", map.getTitle() == null ? "" : map.getTitle());
						Intent intent = new Intent(UserCenterInformationActivity.this, UserCenterInformationModifyActivity.class);
						intent.putExtras(bundle);
						startActivity(intent);
					}
				}
			}
		};
	}

	/**
	 * Converts the stored form to the display form, for example 1990-05-12 to 1990年05月12日. A null
	 * input or one that does not parse gives an empty string.
	 */
	private String getBirthday(String birth) {
		String birthday = "";
		if (birth == null) {
			return birthday;
		}
		try {
			DateFormat fmt = new SimpleDateFormat("yyyy-MM-dd");
			Date dDate = fmt.parse(birth);
			DateFormat fmt2 = new SimpleDateFormat("yyyy年MM月dd日");
			birthday = fmt2.format(dDate);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return birthday;
	}

	/**
	 * Builds the rows in a fixed order that onListItemClick depends on by index. A null staff
	 * record gives an empty list.
	 */
	private List<UserInformationModel> getData() {
		List<UserInformationModel> list = new ArrayList<UserInformationModel>();
		// Reads a fresh copy of the stored record, separate from the scStaffModel field.
		SCStaffModel scStaffModel = Utils.getStaffInfo(getApplicationContext());
		if (scStaffModel != null) {
			UserInformationModel model1 = new UserInformationModel();
			model1.setTitle(getResources().getString(R.string.usercenter_name));
			model1.setValue(scStaffModel.getPersonName());
			list.add(model1);

			UserInformationModel model8 = new UserInformationModel();
			model8.setTitle(getResources().getString(R.string.usercenter_sex));
			model8.setValue(Utils.praserSex(scStaffModel.getSex()));
			list.add(model8);

			UserInformationModel model2 = new UserInformationModel();
			model2.setTitle(getResources().getString(R.string.usercenter_birthday));
			model2.setValue(getBirthday(scStaffModel.getBirthday()));
			list.add(model2);

			UserInformationModel model3 = new UserInformationModel();
			model3.setTitle(getResources().getString(R.string.usercenter_phonenumber));
			model3.setValue(scStaffModel.getMobile());
			list.add(model3);

			UserInformationModel model5 = new UserInformationModel();
			model5.setTitle(getResources().getString(R.string.usercenter_job));
			model5.setValue(scStaffModel.getRoleName() == null ? "" : scStaffModel.getRoleName());
			list.add(model5);

			UserInformationModel model6 = new UserInformationModel();
			model6.setTitle(getResources().getString(R.string.usercenter_address));
			model6.setValue(scStaffModel.getHomeAddress());
			list.add(model6);

			UserInformationModel model7 = new UserInformationModel();
			model7.setTitle(getResources().getString(R.string.usercenter_service_store));
			model7.setValue(scStaffModel.getComName());
			list.add(model7);

			UserInformationModel model9 = new UserInformationModel();
			
			// The code count row is added only for a non-empty role other than 新员工, so the list
			// has either seven or eight rows.
			if (scStaffModel.getRoleName() != null && !scStaffModel.getRoleName().isEmpty() && !scStaffModel.getRoleName().equals("新员工")) { // 新员工不显示接入码
				UserInformationModel modeli = new UserInformationModel();
				modeli.setTitle(getResources().getString(R.string.usercenter_service_code_count));
				modeli.setValue(scStaffModel.getComCodeCount() + getResources().getString(R.string.com_code_content));
				list.add(modeli);
				
				UserInformationModel model10 = new UserInformationModel();
			}

		}

		return list;
	}

	/**
	 * 将图片保存到头像文件
	 * 
	 * @param bitmap
	 * @return
	 */
	public Bitmap saveBitmap(Bitmap bitmap) {
		try {
			// The old file is deleted so that the new stream starts from an empty file.
			if (mHeadFile.exists()) {
				mHeadFile.delete();
			}
			FileOutputStream out = new FileOutputStream(mHeadFile);
			// Writes PNG data even though the file name ends in .jpg. The same bitmap object is
			// returned whether or not writing succeeds.
			bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
			out.flush();
			out.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	/**
	 * 缩小图片
	 * 
	 * @param bitmap
	 * @return
	 */
	public Bitmap zoomOutImage(Bitmap bitmap) {
		if (bitmap == null || mHeadFile == null) {
			return bitmap;
		}
		bitmap = saveBitmap(bitmap);
		// Saves the same bitmap again while the file is larger than 1048576 bytes (1 MiB), logging
		// the size on each pass.
		while (mHeadFile.length() > 1048576) {
			SCLog.sysout((mHeadFile.length()));
			bitmap = saveBitmap(bitmap);
		}
		return bitmap;
	}

	private void selectStatus() {// 选择性别的方法

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setItems(mItems, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

				// which is the tapped index into mItems, so 0 selects 女 and 1 selects 男.
				mSex = mItems[which];
				mStatusInt = which;

				// Changes the shared field in place before sending. The list is rebuilt only when
				// the server reports success in userModifyInfo.
				scStaffModel.setSex(Utils.decodeSex(mSex));

				SCSDKOpenAPI.getInstance(getApplicationContext()).staffInfoModify(scStaffModel, userModifyInfo(), SCEnum.STYLE_GETDATA.SERVERONLY);

			}

		});

		builder.create().show();

	}

	/* 生日dialog */
	private static String getStringDate(Long date) {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		// Formats milliseconds as yyyy-MM-dd, the stored form that getBirthday parses.
		String dateString = formatter.format(date);
		return dateString;
	}

	// 生日dialog
	private void showBirthDialog(String myBirth) {
		// The initial date comes from getLongBirthday, which is null when no birthday is set.
		DatePickerDialog dialog = new DatePickerDialog(UserCenterInformationActivity.this, getLongBirthday(myBirth), 3005);
		dialog.setOnDateTimeSetListener(new DatePickerDialog.OnDateTimeSetListener() {
			@Override
			public void OnDateTimeSet(AlertDialog dialog, long date) {
				// The picker's millisecond value becomes yyyy-MM-dd, so 1990年05月12日 makes the
				// round trip back to 1990-05-12.
				mValue = getStringDate(date);

				if (scStaffModel != null) {

					scStaffModel.setBirthday(mValue);

					SCSDKOpenAPI.getInstance(getApplicationContext()).staffInfoModify(scStaffModel, userModifyInfo(), SCEnum.STYLE_GETDATA.SERVERONLY);
				}
			}
		});

		dialog.show();
	}

	private Long getLongBirthday(String birthady) {
		Long time = null;
		// An empty or missing birthday returns null rather than a time.
		if (birthady == null || birthady.equals("")) {
			time = null;
		} else {
			DateFormat fmt = new SimpleDateFormat("yyyy年MM月dd日");
			Date date = null;
			try {
				date = fmt.parse(birthady);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			Calendar cal = Calendar.getInstance();
			cal.setTime(date);
			time = cal.getTimeInMillis();
		}
		return time;
	}

	private SCResultInterface userModifyInfo() {
		return new SCResultInterface() {
			@Override
			public void onFinish(SCSuccess sCInformation, SCError sCError) {
			}

			@Override
			public <T> void onSuccess(T t, SCSuccess sCInformation, SCError sCError) {
				// The list is rebuilt from the stored record, not from the callback payload.
				mAdapter.refreshListView(getData());
			}

			@Override
			public void onFailure(SCSuccess sCInformation, SCError sCError, Throwable error) {
				// The SDK error is turned into a user message by ErrorOperation and shown as a
				// toast.
				Toast.makeText(getApplicationContext(), ErrorOperation.getErrorMessage(sCError, getApplicationContext()), Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onCancle(SCSuccess sCInformation, SCError sCError) {
			}

		};
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Keeps the avatar path across recreation, for example while the camera activity is in
		// front, so the later result can still find the file.
		outState.putSerializable("filepath", mHeadFile);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		if (savedInstanceState != null) {
			File filepath = (File) savedInstanceState.getSerializable("filepath");
			// A null saved path leaves the current mHeadFile unchanged.
			if (filepath != null) {
				mHeadFile = filepath;
			}
		}
	}
}
