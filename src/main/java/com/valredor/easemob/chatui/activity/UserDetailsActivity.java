/*
 * Shows one user's avatar, name and doctor badge, using a User passed as a serializable extra
 * under "groupuserdetails1". onCreate reads that User, initWidget then looks up the views, and
 * startInvoke fills them. startInvoke writes to those views, so it must run after initWidget.
 * getBaseData builds name, sex and birthday rows for the user, and getBirthday reformats the date
 * for the birthday row.
 */
package com.valredor.easemob.chatui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lsjk.jieliaistaff.R;
import com.valredor.easemob.chatui.adapter.GroupUserDetailAdapter;
import com.valredor.easemob.chatui.domain.User;
import com.valredor.easemob.chatui.utils.UserUtils;
import com.valredor.yundihealth.activity.utils.Utils;
import com.valredor.yundihealth.activity.widget.CircleImageView;
import com.valredor.yundihealth.model.UserInformationModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class UserDetailsActivity extends EaseBaseActivity {

	private TextView mTitle, mUserName;
	private ListView mList;
	private User mUser;
	private ImageView mIsDoctor;
	private CircleImageView mUserAvatar;
	private GroupUserDetailAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_group_user_detail);
		Intent intent = getIntent();
		if (intent != null) {
			// If the extra holds no User, an empty User takes its place so that later getter calls
			// have an object to work on.
			mUser = (User) intent.getExtras().getSerializable(
					"groupuserdetails1");
			if (mUser == null) {
				mUser = new User();
			}
		}
		// The views must be found before startInvoke writes to them.
		initWidget();
		startInvoke();
	}

	private void startInvoke() {
		// A null name becomes an empty string, used for both the username text and the title.
		String name = mUser.getName() == null ? "" : mUser.getName();
		setUserAvatar(mUser.getEaseUser(), mUserAvatar);
		mUserName.setText(name);
		mTitle.setText(name);
		// A user type of "2" shows the doctor badge. Any other value hides it, and INVISIBLE still
		// keeps its space in the layout.
		if (mUser.getUserType().equals("2")) {
			mIsDoctor.setVisibility(View.VISIBLE);
		} else {
			mIsDoctor.setVisibility(View.INVISIBLE);
		}
	}

	private void initWidget() {
		mUserAvatar = (CircleImageView) findViewById(R.id.user_avater);
		mIsDoctor = (ImageView) findViewById(R.id.doctor_image);
		mUserName = (TextView) findViewById(R.id.username);
		mList = (ListView) findViewById(R.id.list);
		mTitle = (TextView) findViewById(R.id.name);
	}
	
	private void setUserAvatar(String easemobID, ImageView imageView) {
		UserUtils.setUserAvatar(getApplicationContext(), easemobID, imageView);
	}

	/**
	 * Returns three rows in order: name, sex and birthday. Both branches of the user-type check
	 * add the same three rows.
	 */
	private List<UserInformationModel> getBaseData() {
		List<UserInformationModel> data = new ArrayList<UserInformationModel>();
		UserInformationModel userInformationModel = new UserInformationModel();
		if (mUser.getUserType().equals("2")) {
			userInformationModel
					.setTitle(getResources().getString(
							R.string.usercenter_name));
			userInformationModel.setValue(mUser.getName() == null ? "" : mUser
					.getName());
			data.add(userInformationModel);
			// Each row is a new object so the list entries do not share one instance.
			userInformationModel = new UserInformationModel();
			userInformationModel
					.setTitle(getResources().getString(
							R.string.usercenter_sex));
			// Utils.praserSex turns the stored gender into display text.
			userInformationModel.setValue(Utils.praserSex(mUser
					.getGender()));
			data.add(userInformationModel);
			userInformationModel = new UserInformationModel();
			userInformationModel
					.setTitle(getResources().getString(
							R.string.usercenter_birthday));
			// A null birth date is shown as an empty string; otherwise getBirthday reformats it.
			userInformationModel.setValue(mUser.getBirth() == null ? ""
					: getBirthday(mUser.getBirth()));
			data.add(userInformationModel);
		} else {
			userInformationModel
					.setTitle(getResources().getString(
							R.string.usercenter_name));
			userInformationModel.setValue(mUser.getName() == null ? "" : mUser
					.getName());
			data.add(userInformationModel);
			userInformationModel = new UserInformationModel();
			userInformationModel
					.setTitle(getResources().getString(
							R.string.usercenter_sex));
			userInformationModel.setValue(Utils.praserSex(mUser
					.getGender()));
			data.add(userInformationModel);
			userInformationModel = new UserInformationModel();
			userInformationModel
					.setTitle(getResources().getString(
							R.string.usercenter_birthday));
			userInformationModel.setValue(mUser.getBirth() == null ? ""
					: getBirthday(mUser.getBirth()));
			data.add(userInformationModel);
		}

		return data;
	}

	/*
	 * 将1970-07-12 这样的日期转换成 1970年07月12日
	 */
	private String getBirthday(String date) {
		// Stays empty if parsing fails, so bad input shows as a blank value after the stack trace
		// is printed.
		String formatDate = "";
		try {
			SimpleDateFormat sim = new SimpleDateFormat("yyyy-MM-dd");
			// Parsing is lenient by default, so "1970-13-01" rolls over to 1971-01-01. Any text
			// after a valid date is ignored.
			Date temp = sim.parse(date);
			sim = new SimpleDateFormat("yyyy年MM月dd日");
			formatDate = sim.format(temp);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return formatDate;
	}

	@Override
	public void back(View view) {
		finish();
	}

}
