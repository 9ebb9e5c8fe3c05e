/*
 * Shows the signed-in staff member's name and avatar, sends taps on its rows to other screens,
 * checks for app updates and signs the user out. onCreate reads the cached staff record through
 * Utils.getStaffInfo, binds each button to a listener built by a factory method, and draws the
 * default avatar before any remote image arrives. onResume fetches a fresh staff record from the
 * server, repaints the name and avatar, and refreshes the version badge through CheckUpdate.
 * Logout runs as a chain: the SDK staffLogout call, then on success the push alias reset and the
 * chat logout, whose success opens LoginActivity with the staff member's mobile number.
 */
package com.valredor.yundihealth.activity.usercenter;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.easemob.EMCallBack;
import com.valredor.sdk.constants.SCError;
import com.valredor.sdk.constants.SCSuccess;
import com.valredor.sdk.model.SCStaffModel;
import com.valredor.sdk.openapi.SCEnum;
import com.valredor.sdk.openapi.SCResultInterface;
import com.valredor.sdk.openapi.SCSDKOpenAPI;
import com.valredor.sdk.utils.SCLog;
import com.valredor.yundihealth.BanTingApplication;
import com.valredor.yundihealth.R;
import com.valredor.yundihealth.activity.BaseFragment;
import com.valredor.yundihealth.activity.BaseFragmentActivity;
import com.valredor.yundihealth.activity.LoginActivity;
import com.valredor.yundihealth.activity.utils.CheckUpdate;
import com.valredor.yundihealth.activity.utils.Utils;
import com.valredor.yundihealth.activity.widget.CircleImageView;
import com.valredor.yundihealth.activity.widget.ConfirmCancelDialog;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

import java.io.File;
import java.text.DecimalFormat;

public class UserCenterFragment extends BaseFragment {
    /**
     * Tag for the log line in clearJPush.
     */
    private static final String TAG = UserCenterFragment.class.getSimpleName();

    private CircleImageView mCrIvAvatar;
    /**
     * Set by the container through setActivity.
     */
    private BaseFragmentActivity mActivity;
    /**
     * Built when an update check reports a new version, and replaced on each such result.
     */
    private ConfirmCancelDialog mDownDialog;

    private TextView mTvName;
    private TextView mTvVersion;
    private ProgressDialog mPdDialog;
    private Button mBtnFeedbackInfo, mBtnServiceInfo, mBtnVersionInfo, mBtnServiceTimeInfo, mBtnServiceAdminInfo, mBtnLogout;
    private RelativeLayout mRllyUserInfo;

    /**
     * Created on each logout tap and dismissed by the logout callbacks. It is null before the
     * first tap, which is why the success path checks it first.
     */
    private ProgressDialog mProgressDialog;
    /**
     * Cached staff record read in onCreate. Its person ID keys the server refresh in onResume, its
     * mobile number goes to the login screen after logout, and the whole object is passed to the
     * service time screen.
     */
    private SCStaffModel mScStaffModel;
    
    /**
     * Created in onCreate. onResume calls it, so onCreate must have run before the first resume.
     */
    private CheckUpdate checkUpdate;
    /**
     * Set to true once onCreate has started building the view.
     */
    private boolean mIsPrepared;

    /**
     * Both arguments are ignored, and no arguments bundle is attached to the fragment.
     */
    public static UserCenterFragment newInstance(String str, int num) {
        UserCenterFragment newFragment = new UserCenterFragment();

        return newFragment;
    }
    

      /**
       * Both drawables are given bounds equal to their minimum size in onCreate so they can be
       * drawn without further sizing.
       */
      private Drawable rightDrawable;
      private Drawable leftDrawable;
    
    @Override
    protected void initWidget(View containerView) {
    }
    @Override
    public View onCreate(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rightDrawable = getResources().getDrawable(R.drawable.new_version);
        rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
        leftDrawable =getResources().getDrawable(R.drawable.version_info_icon);
        leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(), leftDrawable.getMinimumHeight());
        mIsPrepared = true;
        checkUpdate=new CheckUpdate(getActivity());
        // Inflated with no parent, so the layout_ attributes on the layout's root are not applied
        // against a container. The framework attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_usercenter, null);
        mScStaffModel = Utils.getStaffInfo(getActivity());
        mTvVersion = (TextView) view.findViewById(R.id.tv_version);
        mCrIvAvatar = (CircleImageView) view.findViewById(R.id.criv_user_avatar);
        mRllyUserInfo = (RelativeLayout) view.findViewById(R.id.rlly_user_info);
        mRllyUserInfo.setOnClickListener(btnUserInfoOnClick());
        mBtnFeedbackInfo = (Button) view.findViewById(R.id.btn_usecenter_feedback_info);
        mBtnFeedbackInfo.setOnClickListener(btnFeedbackOnClick());
        mBtnServiceInfo = (Button) view.findViewById(R.id.btn_usecenter_service_info);
        mBtnServiceInfo.setOnClickListener(btnServiceInfoOnClick());
        mBtnVersionInfo = (Button) view.findViewById(R.id.btn_usecenter_version_info);
        mBtnVersionInfo.setOnClickListener(btnVersionInfoOnClick());
        mBtnServiceTimeInfo = (Button) view.findViewById(R.id.btn_usecenter_service_time_info);
        mBtnServiceTimeInfo.setOnClickListener(btnServiceTimeOnClick());
        mBtnServiceAdminInfo = (Button) view.findViewById(R.id.btn_usecenter_service_admin_info);
        mBtnServiceAdminInfo.setOnClickListener(btnServiceAdminOnClick());
        // Both rows are forced visible whatever the layout declares.
        mBtnServiceTimeInfo.setVisibility(View.VISIBLE);
        mBtnServiceAdminInfo.setVisibility(View.VISIBLE);
        mTvName = (TextView) view.findViewById(R.id.tv_name);
        mTvName.setText(mScStaffModel.getPersonName());
        // The default avatar is set first, so it stays in place when the record has no avatar URL
        // or the image loader has not finished.
        mCrIvAvatar.setImageResource(R.drawable.default_avatar);
        if (mScStaffModel != null && mScStaffModel.getAvatar() != null) {
            SCSDKOpenAPI.getInstance(getActivity()).imageLoader(mScStaffModel.getAvatar(), mCrIvAvatar, null);
        }
        mBtnLogout = (Button) view.findViewById(R.id.btn_login_out);
        mBtnLogout.setOnClickListener(btnLogoutOnClick());
        return view;
    }

    @Override
    protected void lazyLoad() {
    }

    @Override
    public void setActivity(BaseFragmentActivity mContainActivity) {
        mActivity = mContainActivity;
    }
    @Override
    protected void startInvoke(View view) {
        
    }
    /**
     * 版本更新
     */
    private UpdateResponse mResponse = null;
    private String mUpdateContent;
    private boolean mIsIgnore = false;
    /**
     * Reset to null whenever a new version is reported.
     */
    private File mFile = null;
    // 取消更新
    private DialogInterface.OnCancelListener updateCancelListener = new DialogInterface.OnCancelListener() {
        @Override
        public void onCancel(DialogInterface dialog) {
            mPdDialog.dismiss();
        }
    };

    private View.OnClickListener btnVersionInfoOnClick() {
        return new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            	// Manual check: it passes true for all four flags, while onResume passes false for
            	// the first three and true for the fourth.
            	checkUpdate.checkUpdate(getActivity(),true,true,true,true,mTvVersion);
            }
        };
    }

    // 友盟更新结果: 0 有新版本, 1 已是最新, 2 没有wifi, 3 超时
    final UmengUpdateListener UpdateListener = new UmengUpdateListener() {
        @Override
        public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
            switch (updateStatus) {
                case 0:
                    mResponse = updateInfo;
                    mIsIgnore = false;
                    mFile = null;

                    // mFile was cleared just above, so this branch builds the version and size
                    // text.
                    if (mFile == null) {
                        String deltaContent = "";
                        // A delta update adds a patch size line. For example, size "524288"
                        // becomes "512.00K" and target_size "2621440" becomes "2.50M".
                        if (mResponse.delta) {
                            deltaContent = String.format("\n%s %s", "更新包大小:", getFileSizeDescription(mResponse.size));
                        }
                        mUpdateContent = String.format(
                                "%s %s\n%s %s%s\n\n%s\n%s\n",
                                "最新版本:", mResponse.version, "新版本大小:", getFileSizeDescription(mResponse.target_size),
                                deltaContent, "更新内容:", mResponse.updateLog);
                    } else {
                        mUpdateContent = String.format("%s %s\n%s\n\n%s\n%s\n", "最新版本:", mResponse.version, "最新版本已下载，是否安装？",
                                "更新内容:", mResponse.updateLog);
                    }

                    // The dialog's confirm button starts the download and its cancel button closes
                    // the dialog. The click handlers are attached after show().
                    mDownDialog = new ConfirmCancelDialog(getActivity(), "发现新版本", mUpdateContent,
                            "立即更新", "取消更新", true, R.style.update_dialog);
                    mDownDialog.show();
                    mDownDialog.setClicklistener(confimUpdate(mDownDialog));
                    mPdDialog.dismiss();
                    break;
                case 1:
                    Toast.makeText(getActivity(), "已是最新版本", Toast.LENGTH_SHORT).show();
                    mPdDialog.dismiss();
                    break;
                case 2:
                    Toast.makeText(getActivity(), "没有wifi", Toast.LENGTH_SHORT).show();
                    mPdDialog.dismiss();
                    break;
                case 3:
                    Toast.makeText(getActivity(), "检测更新超时，请稍后再试！", Toast.LENGTH_SHORT).show();
                    mPdDialog.dismiss();
                    break;
            }
        }
    };
    
    /**
     * Quieter listener that only updates the version label: a new version shows the badge, being
     * up to date shows the current version text, no wifi shows a toast, and a timeout does
     * nothing. It never touches a progress dialog.
     */
    final UmengUpdateListener showUpdateListener = new UmengUpdateListener() {
		@Override
		public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
			switch (updateStatus) {
			case 0:
				// Text is cleared so only the new-version background shows.
				mTvVersion.setText("");
				mTvVersion.setBackgroundResource(R.drawable.new_version);
				break;
			case 1:
				// The badge background is removed before the current version string is shown.
				mTvVersion.setBackground(null);
				mTvVersion.setText(BanTingApplication.getInstance().getVersion());
				break;
			case 2:
				Toast.makeText(getActivity(), "没有wifi", Toast.LENGTH_SHORT).show();
				break;
			case 3:
				break;
			}
		}
	};

    /*
     * 版本更新处理事件
     */
    private ConfirmCancelDialog.ClickListenerInterface confimUpdate(final ConfirmCancelDialog downDialog) {
        ConfirmCancelDialog.ClickListenerInterface clicklistener = new ConfirmCancelDialog.ClickListenerInterface() {
            @Override
            public void doConfirm() {
                // Confirming and cancelling both leave the new-version badge on the label, since
                // the newer version still exists either way.
                downDialog.dismiss();
                UmengUpdateAgent.startDownload(getActivity(), mResponse);
                mTvVersion.setText("");
                mTvVersion.setBackgroundResource(R.drawable.new_version);
            }

            @Override
            public void doCancel() {
                downDialog.dismiss();
                mTvVersion.setText("");
                mTvVersion.setBackgroundResource(R.drawable.new_version);
            }
        };
        return clicklistener;
    }

    /**
     * 格式化文件大小
     */
    public static String getFileSizeDescription(String filesize) {
        long size = 0;
        try {
            size = Long.valueOf(filesize);
        } catch (NumberFormatException e) {
            return filesize;
        }

        String s = "0";
        if (size < 1024) {
            s = (int) size + "B";
        } else if (size < 1024 * 1024) {
            // The "#0.00" pattern always prints two decimals and at least one integer digit, so
            // 0.5 prints as "0.50".
            DecimalFormat df = new DecimalFormat("#0.00");
            s = df.format(size / 1024.0) + "K";
        } else if (size < 1024 * 1024 * 1024) {
            DecimalFormat df = new DecimalFormat("#0.00");
            s = df.format(size / (1024.0 * 1024)) + "M";
        } else {
            DecimalFormat df = new DecimalFormat("#0.00");
            s = df.format(size / (1024 * 1024 * 1024.0)) + "G";
        }
        return s;
    }

    /*
     * 服务条款事件
     */
    private View.OnClickListener btnServiceInfoOnClick() {
        return new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // openActivity is inherited from BaseFragment, and the same pattern is used by
                // each navigation row.
                openActivity(UserCenterClauseInfo.class);
            }
        };
    }

    /*
     * 意见反馈事件
     */
    private View.OnClickListener btnFeedbackOnClick() {
        return new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                openActivity(UserCenterFeedBackActivity.class);
            }
        };
    }

    /*
     * 点击头像事件
     */
    private View.OnClickListener btnUserInfoOnClick() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(UserCenterInformationActivity.class);
            }
        };
    }

    /*
     * 注销事件
     */
    private View.OnClickListener btnLogoutOnClick() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A new dialog is made on each tap. Touching outside it does not dismiss it, so it
                // stays up until a logout callback closes it.
                mProgressDialog = new ProgressDialog(getActivity());
                String st = getResources().getString(R.string.Are_logged_out);
                mProgressDialog.setMessage(st);
                mProgressDialog.setCanceledOnTouchOutside(false);
                mProgressDialog.show();
                // The result arrives through mLogoutInterface.
                SCSDKOpenAPI.getInstance(getActivity()).staffLogout(mLogoutInterface);
            }
        };
    }

    /*
     * 退出登录结果处理接口
     */
    private SCResultInterface mLogoutInterface = new SCResultInterface() {
        @Override
        public <T> void onSuccess(T t, SCSuccess scInformation, SCError scError) {
            // 3000: 退出登录成功
            if (3000 == scInformation.getSuccessCode()) {
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                }
                
                // Both steps are posted to the main thread, and the push alias is reset before the
                // chat logout starts.
                getActivity().runOnUiThread((new Runnable(){

                    @Override
                    public void run() {
                        clearJPush();
                        easeLogout();
                    }
                    
                }));
                
                
            }    
        }

        @Override
        public void onFinish(SCSuccess scInformation, SCError scError) {

        }

        @Override
        public void onFailure(SCSuccess scInformation, SCError scError, Throwable throwable) {
            // On failure the dialog is closed and the error is logged. The user stays signed in
            // and remains on this screen.
            mProgressDialog.dismiss();
            SCLog.sysout(scError);
        }

        @Override
        public void onCancle(SCSuccess scInformation, SCError scError) {
            // A cancelled logout also only closes the dialog.
            mProgressDialog.dismiss();
        }
    };

    /*
     * 服务时间事件
     */
    private View.OnClickListener btnServiceTimeOnClick() {
        return new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Bundle mBundle = new Bundle();
                // The whole cached staff model is passed as a Serializable under the key
                // "userinfo".
                mBundle.putSerializable("userinfo", mScStaffModel);
                openActivity(ServiceTimeQueryActivity.class, mBundle);
            }
        };
    }

    /*
     * 服务管家事件
     */
    private View.OnClickListener btnServiceAdminOnClick() {
        return new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                openActivity(ServiceAdminActivity.class);
            }
        };
    }

    @Override
    public void onResume() {
    	super.onResume();
    	// Runs on every resume, so the version badge reflects the latest check each time the
    	// screen returns.
    	checkUpdate.checkUpdate(getActivity(), false, false, false, true, mTvVersion);
        // Page tracking uses the name "MainActivity", and onPause ends the same page name.
        MobclickAgent.onPageStart("MainActivity");
        SCResultInterface scResultInterface = new SCResultInterface() {

            @Override
            public <T> void onSuccess(T t, SCSuccess scInformation, SCError scError) {
                // The avatar is reset before the result is read, so a record with no avatar URL
                // leaves the default image instead of an earlier user's picture.
                mCrIvAvatar.setImageResource(R.drawable.default_avatar);
                // The class is compared exactly, so a result of any other type, including a
                // subclass, leaves only the default avatar.
                if (t != null && t.getClass().equals(SCStaffModel.class)) {
                    SCStaffModel scStaffModel = (SCStaffModel) t;
                    if (scStaffModel != null) {
                        String url = "", name = "";
                        // Null avatar and name become empty strings. An empty URL then skips the
                        // loader, and an empty name blanks the label.
                        if (scStaffModel.getAvatar() == null)
                            url = "";
                        else
                            url = scStaffModel.getAvatar();

                        if (scStaffModel.getPersonName() == null)
                            name = "";
                        else
                            name = scStaffModel.getPersonName();

                        if (url != null && !TextUtils.isEmpty(url)) {
                            SCSDKOpenAPI.getInstance(getActivity()).imageLoader(url, mCrIvAvatar, null);
                        }

                        mTvName.setText(name);
                    }
                }
            }

            @Override
            public void onFinish(SCSuccess scInformation, SCError scError) {

            }

            @Override
            public void onFailure(SCSuccess scInformation, SCError scError, Throwable throwable) {
                System.out.println(scError);
            }

            @Override
            public void onCancle(SCSuccess scInformation, SCError scError) {

            }
        };
        // SERVERONLY asks the SDK for data from the server. The person ID comes from the record
        // cached in onCreate, not from this response.
        SCSDKOpenAPI.getInstance(getActivity()).getStaffInfo(scResultInterface, mScStaffModel.getPersonID().toString(),
                SCEnum.STYLE_GETDATA.SERVERONLY);
    }

    @Override
    public void onPause() {
    	super.onPause();
        // Closes the page-tracking span opened in onResume.
        MobclickAgent.onPageEnd("MainActivity");
    }
    
    
    private  void  clearJPush(){
        Log.e(TAG, "clearJPush");
        // Sets the push alias to an empty string with no callback, so the outcome is not reported
        // here.
        JPushInterface.setAlias(getActivity().getApplicationContext(), "", null);
    }
    
    /**
     * Rebuilt on each successful chat logout to carry the mobile number to the login screen.
     */
    private Bundle mBundle;
    private void easeLogout() {
        // The chat callbacks are not assumed to run on the main thread, so the success path posts
        // its UI work through runOnUiThread.
        BanTingApplication.getInstance().logout(new EMCallBack() {

            @Override
            public void onSuccess() {
                getActivity().runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        // Read from the record cached in onCreate, trimmed, and passed to
                        // LoginActivity under the key "info".
                        String user = mScStaffModel.getMobile().toString().trim();
                        mBundle = new Bundle();
                        Intent mIntent = new Intent();
                        mBundle.putString("info", user);
                        mIntent.putExtras(mBundle);
                        mIntent.setClass(getActivity(), LoginActivity.class);
                        // The application object is told to finish its activities before the login
                        // screen is started.
                        BanTingApplication.getInstance().finishAllActivity();
                        startActivity(mIntent);
                    }
                });
            }

            @Override
            public void onProgress(int progress, String status) {

            }

            @Override
            public void onError(int code, String message) {
                // A chat logout error only closes the dialog. By this point the SDK logout has
                // already succeeded and the push alias reset has already been posted, and the
                // screen stays open.
                mProgressDialog.dismiss();
            }
        });
    }
 
   
   
}
