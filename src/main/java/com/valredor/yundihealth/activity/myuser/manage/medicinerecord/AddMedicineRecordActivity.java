/*
 * Runs the screen for adding a medicine record: the user picks a start and end date, adds drugs,
 * sets a dose and a morning, noon or night schedule for each drug, and may enter a remark, then
 * everything is submitted through SCSDKOpenAPI. Drugs come back from SearchDrugActivity (request
 * 10), and edited doses come back from AddMyUserInfoModifyActivity (request 11), both through
 * onActivityResult. The activity and MyBaseAdapter share one list, mUserDoseDetailModels, which
 * both of them change. startInvoke depends on initWidget having run first, because it attaches
 * listeners to views that initWidget looks up.
 */
package com.valredor.yundihealth.activity.myuser.manage.medicinerecord;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.valredor.sdk.constants.SCError;
import com.valredor.sdk.constants.SCSuccess;
import com.valredor.sdk.model.SCDrugModel;
import com.valredor.sdk.model.SCUserDoseDetailModel;
import com.valredor.sdk.model.SCUserDoseModel;
import com.valredor.sdk.model.SCUserModel;
import com.valredor.sdk.openapi.SCEnum;
import com.valredor.sdk.openapi.SCResultInterface;
import com.valredor.sdk.openapi.SCSDKOpenAPI;
import com.valredor.yundihealth.BanTingApplication;
import com.valredor.yundihealth.R;
import com.valredor.yundihealth.activity.TitleActivity;
import com.valredor.yundihealth.activity.myuser.AddMyUserInfoModifyActivity;
import com.valredor.yundihealth.activity.myuser.manage.dosageschedule.SearchDrugActivity;
import com.valredor.yundihealth.activity.utils.Utils;
import com.valredor.yundihealth.model.AddMyUserInformationModel;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class AddMedicineRecordActivity extends TitleActivity implements
		OnClickListener {

	private static final String TAG = AddMedicineRecordActivity.class.getSimpleName();
	/**
	 * A static calendar shared by every instance; initDefaultDate replaces it each time, and only
	 * clones of it are edited.
	 */
	private static Calendar rightNowCalendar = null;
	/**
	 * These are changed in place by the date dialogs, and each one limits the other's picker: the
	 * start cannot pass the end, and the end cannot precede the start.
	 */
	private Calendar mStartDate = null;
	private Calendar mEndDate = null;
	/**
	 * Holds only the initial display text; after a dialog sets a date, the text view is rewritten
	 * directly and these strings are not updated.
	 */
	private String mStartTime;
	private String mEndTime;
	private TextView mStartTimeTv;
	private TextView mEndTimeTv;
	private Button mAddDetailsButton;
	private ListView mDetaiListView;
	private SCUserModel mScUserModel;
	private SCUserDoseModel mUserDoseModel;
	private List<SCUserDoseDetailModel> mUserDoseDetailModels;
	private MyBaseAdapter mAdapter;
	private EditText mRemarkEditText;
	private final String BUNDLE_NAME = "info";
	/**
	 * Sent unchanged as the datasource of the submitted dose model.
	 */
	private String dataSourceType = "1";

	static {
		rightNowCalendar = Calendar.getInstance(Locale.CHINA);
	}

	@Override
	protected void initWidget() {
		mStartTimeTv = (TextView) findViewById(R.id.medicine_record_start_time_tv);
		mEndTimeTv = (TextView) findViewById(R.id.medicine_record_end_time_tv);
		mAddDetailsButton = (Button) findViewById(R.id.medicine_record_add_choose_medicines);
		mDetaiListView = (ListView) findViewById(R.id.medicine_record_add_listview);
		mRemarkEditText = (EditText) findViewById(R.id.medicine_record_add_remark);
		// This must run before the two setText calls, because it is what fills mStartTime and
		// mEndTime.
		initDefaultDate();
		mStartTimeTv.setText(mStartTime);
		mEndTimeTv.setText(mEndTime);

	}

	@Override
	protected void setContentView() {
		BanTingApplication.getInstance().pushActivity(this);// 添加Activity到堆栈
		// 关闭友盟默认的Activity时长统计，改为手动页面统计
		MobclickAgent.openActivityDurationTrack(false);
		setContentView(R.layout.activity_myuser_manage_medicine_record_add_medicine_record);
	}

	@Override
	protected void startInvoke() {

		// The launching intent must carry extras with a "userinfo" SCUserModel; if the intent has
		// no extras at all, getExtras() returns null and this line throws.
		mScUserModel = (SCUserModel) getIntent().getExtras().get("userinfo");

		// The adapter is given this same list instance, so rows added or removed here show up once
		// refresh or notifyDataSetChanged runs.
		mUserDoseDetailModels = new ArrayList<SCUserDoseDetailModel>();

		mAdapter = new MyBaseAdapter(this, mUserDoseDetailModels);
		// 添加监听
		mStartTimeTv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showStartTimeDialog();
			}

		});
		mEndTimeTv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showEndTimeDialog();
			}
		});

		mAddDetailsButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens drug search with request code 10; the chosen drugs arrive in
				// onActivityResult.
				pushActivity(SearchDrugActivity.class);
			}
		});

		mDetaiListView.setAdapter(mAdapter);

	}

	@Override
	protected void changeTitleText() {
		displayTitleLayout(3);
		mTopTitleTextView.setText(R.string.medicine_record_add);
		mTopTitleMenu.setText(R.string.button_confirm);
		// The confirm menu is the only path to saving; a successful save finishes the activity.
		mTopTitleMenu.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				saveScheme();
			}
		});

	}

	/**
	 * Opens at the current mStartDate, and choosing a date mutates that same Calendar in place.
	 * Its time of day is kept from when initDefaultDate ran.
	 */
	private void showStartTimeDialog() {

		DatePickerDialog dialog = new DatePickerDialog(this,
				new DatePickerDialog.OnDateSetListener() {
					@Override
					public void onDateSet(DatePicker view, int year,
							int monthOfYear, int dayOfMonth) {
						mStartDate.set(year, monthOfYear, dayOfMonth);
						mStartTimeTv.setText(DateFormat.format("yyy-MM-dd",
								mStartDate));
					}
				}, mStartDate.get(Calendar.YEAR),
				mStartDate.get(Calendar.MONTH),
				mStartDate.get(Calendar.DAY_OF_MONTH));

		// Both dates were cloned from the same instant, so on first open the maximum equals the
		// start, which means today is the only choice until the end date is moved later.
		dialog.getDatePicker().setMaxDate(mEndDate.getTimeInMillis());

		dialog.show();

	}

	private void showEndTimeDialog() {

		DatePickerDialog dialog = new DatePickerDialog(this,
				new DatePickerDialog.OnDateSetListener() {
					@Override
					public void onDateSet(DatePicker view, int year,
							int monthOfYear, int dayOfMonth) {
						mEndDate.set(year, monthOfYear, dayOfMonth);
						mEndTimeTv.setText(DateFormat.format("yyy-MM-dd",
								mEndDate));
					}
				}, mEndDate.get(Calendar.YEAR), mEndDate.get(Calendar.MONTH),
				mEndDate.get(Calendar.DAY_OF_MONTH));

		// This is the mirror of the start dialog: the earliest selectable end date is the current
		// start date.
		dialog.getDatePicker().setMinDate(mStartDate.getTimeInMillis());

		dialog.show();

	}

	@SuppressLint("SimpleDateFormat")
	private void initDefaultDate() {

		// Both dates are cloned from one fresh calendar, so they begin at the same moment, and
		// later edits to one do not affect the other.
		rightNowCalendar = Calendar.getInstance(Locale.CHINA);
		mStartDate = (Calendar) rightNowCalendar.clone();
		mEndDate = (Calendar) rightNowCalendar.clone();

		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");

		mStartTime = df.format(mStartDate.getTime());
		mEndTime = df.format(mEndDate.getTime());

		Log.e(TAG, "start time: " + mStartTime + " end time: " + mEndTime);

	}

	/**
	 * Handles two flows. Request 10 with result 1000 appends the drugs listed under
	 * "thirdclassid". Request 11 with result 101 writes an edited dose back into one row.
	 */
	@Override
	protected void onActivityResult(final int requestCode,
			final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == 10 && resultCode == 1000) {// 添加服药方案
			Bundle bundle = data.getExtras();
			if (bundle != null) {
				List<SCDrugModel> drugModels = (List<SCDrugModel>) bundle
						.get("thirdclassid");
				setUserDoseDetailModels(drugModels);
			}
		} else if (requestCode == 11 && resultCode == 101) {// 更新服药剂量
			AddMyUserInformationModel addMyUserInformationModel = (AddMyUserInformationModel) data
					.getExtras().getSerializable("userinfo");
			// getLintType carries the row index that configDrugDetailView stored when it opened
			// the dose editor, so it picks the row the dose belongs to.
			SCUserDoseDetailModel model = mUserDoseDetailModels
					.get(addMyUserInformationModel.getLintType());
			model.setDoseVolume(addMyUserInformationModel.getValue());
			mAdapter.refresh(mUserDoseDetailModels);
		}
	}

	/**
	 * 判断是否重复添加药品（药品为空或无id时视为重复）
	 */
	private boolean isRepeatDrug(SCDrugModel drugModel) {
		// A null drug, or one without an id, counts as repeated. Otherwise this is a linear scan
		// that matches on drug id against the rows already in the list.
		boolean isRepeated = true;
		if (drugModel != null) {
			String id = drugModel.getDrugId();
			if (id != null && id.length() != 0) {
				for (SCUserDoseDetailModel model : mUserDoseDetailModels) {
					if (model.getDrugId().equals(id)) {
						return true;
					}
				}
				return false;
			}
		}
		return isRepeated;
	}

	/**
	 * Each picked drug becomes a new row. No duplicate check is made here, so a drug picked twice
	 * gives two rows.
	 */
	private void setUserDoseDetailModels(List<SCDrugModel> drugModels) {
		if (drugModels == null || drugModels.size() == 0) {
			return;
		} else {
			for (SCDrugModel model : drugModels) {
				SCUserDoseDetailModel userDoseDetailModel = new SCUserDoseDetailModel();
				userDoseDetailModel.setDrugModel(model);
				userDoseDetailModel.setDrugId(model.getDrugId());
				userDoseDetailModel.setDrugName(model.getDrugCName());
				userDoseDetailModel.setDrugDoseUnit(model.getDrugDoseUnit());
				userDoseDetailModel.setDrugModel(model);
				// The schedule string must stay exactly three characters long, because positions
				// 0, 1 and 2 are read and written by the morning, noon and night checkboxes.
				userDoseDetailModel.setDoseSchedule("000");// 早中晚均未选

				userDoseDetailModel.setDoseVolume(getInitAmmount(model
						.getDrugUsage()));// 初始化剂量
				mUserDoseDetailModels.add(userDoseDetailModel);
			}
		}
		mAdapter.refresh(mUserDoseDetailModels);
	}

	/**
	 * Takes the text before the first character that is not a digit, a caret or a dot. For
	 * example, "2/day" splits into ["2", "day"] and gives "2". "abc" leaves only empty pieces, so
	 * the array is empty and the result is "0". A usage that starts with a letter gives "",
	 * because the first piece is the empty text before that letter.
	 */
	private String getInitAmmount(String drugUsage) {
		String ammount = "0";
		// When the usage is null or empty, the default "0" is kept.
		if (drugUsage == null || drugUsage.length() == 0) {

		} else {
			String[] items = drugUsage.split("[^0-9^\\.]");
			ammount = items.length > 0 ? items[0] : "0";
		}
		return ammount;
	}

	/**
	 * Displays the shared detail list. getItem and getItemId both just return the position.
	 */
	public class MyBaseAdapter extends BaseAdapter {

		private List<SCUserDoseDetailModel> userDoseDetailModels;
		private Context context;

		public MyBaseAdapter(Context context,
				List<SCUserDoseDetailModel> userDoseDetailModels) {
			this.context = context;
			this.userDoseDetailModels = userDoseDetailModels;
		}

		@Override
		public int getCount() {
			return userDoseDetailModels == null ? 0 : userDoseDetailModels
					.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = createDrugDetailView();
			}
			// A fresh row is inflated on every call, even when a recycled convertView exists, so
			// each row gets new views and new listeners.
			convertView = createDrugDetailView();
			SCUserDoseDetailModel model = userDoseDetailModels.get(position);
			configDrugDetailView(position, convertView, model);
			return convertView;
		}

		/**
		 * The activity passes back the same list instance, so this mainly triggers
		 * notifyDataSetChanged.
		 */
		public void refresh(List<SCUserDoseDetailModel> userDoseModels) {
			this.userDoseDetailModels = userDoseModels;
			notifyDataSetChanged();
		}

		@SuppressLint("InflateParams")
		private View createDrugDetailView() {
			View view = LayoutInflater.from(context).inflate(
					R.layout.medicine_record_list_view_item_drug, null);
			// The holder is stored in the tag here and read back in configDrugDetailView.
			view.setTag(new ViewHolder(view));
			return view;
		}

		private void configDrugDetailView(final int index, View convertView,
				final SCUserDoseDetailModel model) {

			final ViewHolder viewHolder = (ViewHolder) convertView.getTag();
			viewHolder.mDrugnameTextView.setText(model.getDrugName());

			viewHolder.mProductNameTextView.setText("(" + model.getDrugModel().getProductName() + ")");

			// Shows the dose and its unit joined with no space; for example, "0.5" and "mg" give
			// "0.5mg".
			viewHolder.mDrugAmmountTextView.setText(model.getDoseVolume()
					+ model.getDrugDoseUnit());
			viewHolder.mDrugclassTextView.setText(getDrugClass(model));
			viewHolder.mDrugAmmountTextView.setFocusable(false);

			// Each checkbox's tag holds the model, and the listeners update whatever model the tag
			// holds.
			viewHolder.mMorningCbox.setTag(model);
			viewHolder.mNoonCbox.setTag(model);
			viewHolder.mNightCbox.setTag(model);

			// Checked state is set before any listener is attached. On a freshly inflated row this
			// means restoring the state does not fire a write-back.
			viewHolder.mMorningCbox
					.setChecked(model.getDoseSchedule().charAt(0) == '1');
			viewHolder.mNoonCbox.setChecked(model.getDoseSchedule().charAt(1) == '1');
			viewHolder.mNightCbox.setChecked(model.getDoseSchedule().charAt(2) == '1');

			// Toggles only character 0 of the schedule; for example, checking morning on "010"
			// gives "110".
			viewHolder.mMorningCbox
					.setOnCheckedChangeListener(new OnCheckedChangeListener() {

						@Override
						public void onCheckedChanged(CompoundButton buttonView,
								boolean isChecked) {

							if (buttonView.getTag() != null
									&& buttonView.getTag() instanceof SCUserDoseDetailModel) {
								SCUserDoseDetailModel doseDetailModel = (SCUserDoseDetailModel) buttonView
										.getTag();
								String temp = doseDetailModel.getDoseSchedule();
								char[] data = temp.toCharArray();
								data[0] = isChecked ? '1' : '0';
								String newValue = new String(data);
								doseDetailModel.setDoseSchedule(newValue);
							}
						}

					});

			// Same as the morning listener, but for character 1.
			viewHolder.mNoonCbox
					.setOnCheckedChangeListener(new OnCheckedChangeListener() {

						@Override
						public void onCheckedChanged(CompoundButton buttonView,
								boolean isChecked) {

							if (buttonView.getTag() != null
									&& buttonView.getTag() instanceof SCUserDoseDetailModel) {
								SCUserDoseDetailModel doseDetailModel = (SCUserDoseDetailModel) buttonView
										.getTag();
								String temp = doseDetailModel.getDoseSchedule();
								char[] data = temp.toCharArray();
								data[1] = isChecked ? '1' : '0';
								String newValue = new String(data);
								doseDetailModel.setDoseSchedule(newValue);
							}

						}

					});

			// Same as the morning listener, but for character 2.
			viewHolder.mNightCbox
					.setOnCheckedChangeListener(new OnCheckedChangeListener() {

						@Override
						public void onCheckedChanged(CompoundButton buttonView,
								boolean isChecked) {

							if (buttonView.getTag() != null
									&& buttonView.getTag() instanceof SCUserDoseDetailModel) {
								SCUserDoseDetailModel doseDetailModel = (SCUserDoseDetailModel) buttonView
										.getTag();
								String temp = doseDetailModel.getDoseSchedule();
								char[] data = temp.toCharArray();
								data[2] = isChecked ? '1' : '0';
								String newValue = new String(data);
								doseDetailModel.setDoseSchedule(newValue);
							}

						}

					});

			// Opens the dose editor with request 11 and passes this row's index as the line type.
			// onActivityResult uses that index to find the row to update.
			viewHolder.mDrugAmountView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {

					AddMyUserInformationModel addMyUserInformationModel = new AddMyUserInformationModel();
					addMyUserInformationModel.setTitle(getResources()
							.getString(R.string.modify_dose));
					addMyUserInformationModel.setValue(model.getDoseVolume());
					addMyUserInformationModel.setLintType(index);

					Bundle bundle = new Bundle();
					bundle.putSerializable("userinfo",
							addMyUserInformationModel);
					Intent myUserInfoModifyIntent = new Intent(
							AddMedicineRecordActivity.this,
							AddMyUserInfoModifyActivity.class);
					myUserInfoModifyIntent.putExtras(bundle);
					startActivityForResult(myUserInfoModifyIntent, 11);
				}
			});

			viewHolder.mDrugAmmountTextView
					.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							// Tapping the amount text behaves exactly like tapping the dose area.
							viewHolder.mDrugAmountView.callOnClick();
						}
					});

			viewHolder.mDeleteImageView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View view) {
					// Removes the row by object identity from the shared list, and then re-renders
					// it.
					mUserDoseDetailModels.remove(model);
					refresh(mUserDoseDetailModels);

				}
			});
		}

		/**
		 * Caches the row's view lookups so that configDrugDetailView can reach them through the
		 * tag.
		 */
		private class ViewHolder {
			/** 删除 **/
			public ImageView mDeleteImageView;
			/** 商品名 **/
			public TextView mProductNameTextView;
			/** 药品名称 **/
			public TextView mDrugnameTextView;
			/** 药品分类 **/
			public TextView mDrugclassTextView;
			/** 剂量单位 **/
			public TextView mDrugUnitTextView;
			/** 每次 **/
			public TextView mDrugAmmountTextView;
			/** 上午 **/
			public CheckBox mMorningCbox;
			/** 中午**/
			public CheckBox mNoonCbox;
			/** 晚上 **/
			public CheckBox mNightCbox;
			/** 剂量点击区域 **/
			public View mDrugAmountView;

			public ViewHolder(View view) {
				this.mDeleteImageView = (ImageView) view
						.findViewById(R.id.medicine_record_add_listview_delete);
				this.mProductNameTextView = (TextView) view
						.findViewById(R.id.medicine_record_add_listview_drugproduct);
				this.mDrugnameTextView = (TextView) view
						.findViewById(R.id.medicine_record_add_listview_drugname);
				this.mDrugAmountView = view
						.findViewById(R.id.medicine_record_amount_view);
				this.mDrugAmmountTextView = (TextView) view
						.findViewById(R.id.medicine_record_add_listview_ammount);
				this.mDrugUnitTextView = (TextView) view
						.findViewById(R.id.medicine_record_add_listview_unit);
				this.mDrugclassTextView = (TextView) view
						.findViewById(R.id.medicine_record_add_listview_drugclass);
				this.mMorningCbox = (CheckBox) view
						.findViewById(R.id.medicine_record_checkbox_1);
				this.mNoonCbox = (CheckBox) view
						.findViewById(R.id.medicine_record_checkbox_2);
				this.mNightCbox = (CheckBox) view
						.findViewById(R.id.medicine_record_checkbox_3);
			}
		}
	}

	/**
	 * Joins up to five class levels with "/" and stops at the first empty or null level. For
	 * example, "A", "B", null, "D" gives "A/B", because the later "D" is never reached. A null
	 * model gives "".
	 */
	private String getDrugClass(SCUserDoseDetailModel model) {
		String result = "";
		if (model != null) {
			SCDrugModel drugModel = model.getDrugModel();
			String[] classItems = new String[5];
			classItems[0] = drugModel.getFirstClass() == null ? ""
					: drugModel.getFirstClass();
			classItems[1] = drugModel.getSecondClass() == null ? ""
					: drugModel.getSecondClass();
			classItems[2] = drugModel.getThirdClass() == null ? ""
					: drugModel.getThirdClass();
			classItems[3] = drugModel.getFourthClass() == null ? ""
					: drugModel.getFourthClass();
			classItems[4] = drugModel.getFifthClass() == null ? ""
					: drugModel.getFifthClass();
			for (String str : classItems) {
				if (str.length() == 0) {
					break;
				} else {
					result = result + str + "/";
				}
			}
			if (result.length() > 0) {
				result = result.substring(0, result.length() - 1);// 去掉最后一个/；
			}
		}
		return result;
	}

	/**
	 * 保存方案
	 */
	private void saveScheme() {
		String startTime = Utils.StringPattern(mStartTimeTv.getText()
				.toString(), "yyyy-MM-dd", "yyyy-MM-dd");
		// An empty or unparseable start date stops the save with a toast.
		if (startTime == null || startTime.length() == 0) {
			Toast.makeText(getApplicationContext(),
					R.string.medicine_record_time_start, Toast.LENGTH_SHORT)
					.show();
			return;
		}
		String endTime = Utils.StringPattern(mEndTimeTv.getText().toString(),
				"yyyy-MM-dd", "yyyy-MM-dd");
		if (endTime == null || endTime.length() == 0) {
			Toast.makeText(getApplicationContext(),
					R.string.medicine_record_time_end, Toast.LENGTH_SHORT)
					.show();
		}
		// mScUserModel comes from the launching intent, and it is required for the user id set
		// below.
		if (mScUserModel == null || mUserDoseDetailModels == null) {
			Toast.makeText(getApplicationContext(),
					R.string.dosage_scheme_name_null, Toast.LENGTH_SHORT)
					.show();
			return;
		}

		String name = Utils.deleteEmoji(mRemarkEditText.getText().toString());

		// The record needs either a remark or at least one drug. A remark longer than 200
		// characters, measured after emoji are stripped, is rejected.
		if (((name == null || name.length() == 0) && mUserDoseDetailModels
				.size() == 0)) {
			Toast.makeText(getApplicationContext(),
					R.string.dosage_scheme_detail_null, Toast.LENGTH_SHORT)
					.show();
			return;
		} else if (name.length() > 200) {
			Toast.makeText(getApplicationContext(),
					R.string.error_maxlength_medicalrecord, Toast.LENGTH_SHORT)
					.show();
			return;
		}

		// This object is created once and then overwritten on each later attempt, such as a retry
		// after a failure.
		if (mUserDoseModel == null) {
			mUserDoseModel = new SCUserDoseModel();
		}

		mUserDoseModel.setUserId(mScUserModel.getUserId());
		mUserDoseModel.setBeginTime(startTime);
		mUserDoseModel.setEndTime(endTime);
		mUserDoseModel.setDoseRemark(name);
		mUserDoseModel.setDoseClassifyId("2");
		mUserDoseModel.setDrugList(mUserDoseDetailModels);
		mUserDoseModel.setDatasource(dataSourceType);

		// The success callback broadcasts a refresh action, returns result 1000 to the caller and
		// closes the screen. The failure callback shows the SDK's error reason and leaves the
		// screen open.
		SCResultInterface resultInterface = new SCResultInterface() {

			@Override
			public <T> void onSuccess(T result,
					SCSuccess successInformationException,
					SCError errorInformationException) {
				dismissProgressDialog();
				Intent intent = new Intent(
						"com.valredor.broadcast.refresheffectchart");
				sendBroadcast(intent);
				setResult(1000);
				finish();
			}

			@Override
			public void onFinish(SCSuccess successInformationException,
					SCError errorInformationException) {
			}

			@Override
			public void onFailure(SCSuccess successInformationException,
					SCError errorInformationException, Throwable arg2) {
				dismissProgressDialog();
				Toast.makeText(getApplicationContext(),
						errorInformationException.getStrErrorReason(),
						Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onCancle(SCSuccess successInformationException,
					SCError errorInformationException) {
			}
		};

		// A remark-only record, with no drugs, skips dose validation. When there are drugs, every
		// row must pass checkValueValid before anything is sent.
		if (Utils.isEmpty(name)
				&& (mUserDoseDetailModels == null || mUserDoseDetailModels
						.size() <= 0)
		) {

		} else if (mUserDoseDetailModels != null
				&& mUserDoseDetailModels.size() > 0
				&& !checkValueValid(mUserDoseDetailModels)) {
			return;
		}

		// The progress dialog is shown only after all validation has passed; both onSuccess and
		// onFailure dismiss it.
		showProgressDialog();

		SCSDKOpenAPI.getInstance(this).addUserDoseData(mUserDoseModel,
				resultInterface, SCEnum.STYLE_GETDATA.SERVERONLY);// 向站点接口增加服药方案

	}

	/**
	 * Stops at the first invalid row and shows a toast for it. An empty dose is rejected as
	 * missing, "0" or "0.0" is rejected as zero, and "abc" throws during parsing and is rejected
	 * as invalid. An empty list passes.
	 */
	private boolean checkValueValid(List<SCUserDoseDetailModel> models) {
		boolean success = false;
		for (SCUserDoseDetailModel model : models) {
			if (Utils.isEmpty(model.getDoseVolume())) {
				Toast.makeText(getApplicationContext(),
						R.string.dose_volume_not_null, Toast.LENGTH_SHORT)
						.show();
				return success;
			}
			try {
				if (Float.parseFloat(model.getDoseVolume()) == 0) {
					Toast.makeText(getApplicationContext(),
							R.string.dose_volume_not_0, Toast.LENGTH_SHORT)
							.show();
					return success;
				}
			} catch (Exception e) {
				Toast.makeText(getApplicationContext(),
						R.string.dose_volume_not_valid, Toast.LENGTH_SHORT)
						.show();
				return success;
			}
		}
		success = true;
		return success;
	}

	/**
	 * 页面跳转页面
	 * 
	 * @param pClass
	 */
	private void pushActivity(Class<?> pClass) {
		// Passes the current user under "userinfo" and uses request code 10, which matches the
		// drug-list branch of onActivityResult.
		if (pClass != null) {
			Intent intent = new Intent(this, pClass);
			Bundle bundle = new Bundle();
			bundle.putSerializable("userinfo", mScUserModel);
			intent.putExtras(bundle);
			startActivityForResult(intent, 10);
		}
	}

	// add友盟页面流统计
	@Override
	public void onResume() {
		super.onResume();
		// Automatic duration tracking was turned off in setContentView, so page timing depends on
		// this start being paired with the onPageEnd call in onPause.
		MobclickAgent.onPageStart("添加服药记录");
		MobclickAgent.onResume(this);

	}

	// add友盟页面流统计
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("添加服药记录");
		MobclickAgent.onPause(this);

	}
}
