/*
 * Checks for a newer app version through the Umeng update agent and decides, from version lists
 * read out of Umeng online config, whether to offer a mandatory or optional update dialog.
 * checkUpdate stores the caller's display flags in fields, reads the "VersionParams" map,
 * configures the agent and registers showUpdateListener before starting the request. The listener
 * callback reads those fields, builds the dialog text from the response and may turn a TextView
 * into a new-version icon. The dialog's click listener then installs an already downloaded package
 * or starts a download.
 */
package com.valredor.yundihealth.activity.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.widget.TextView;
import android.widget.Toast;

import com.valredor.yundihealth.BanTingApplication;
import com.valredor.yundihealth.R;
import com.valredor.yundihealth.activity.widget.UpdateDialog;
import com.umeng.onlineconfig.OnlineConfigAgent;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

import java.io.File;
import java.text.DecimalFormat;
import java.util.Map;

public class CheckUpdate {
	private Context mContext;
	private UpdateResponse mResponse = null;
	/**
	 * Set from the dialog through doIgnore and read in doCancel; it is never reset, so a choice
	 * made in one dialog carries over to the next.
	 */
	private Boolean mIsIgnore = false;// 是否忽略该版本
	private Boolean mIsForceUpdate = false; // 是否强制立刻更新
	private Boolean mIsShowForceUpdateToast = false; // 是否显示强制更新时的toast
	private Boolean mIsShowNewVersionIcon = false; // 是否显示有新版本图标
	private Boolean mIsShowUpdateDialog = true; // 是否显示更新引导。适用于：程序启动时第一次检测，更新后于改页面需要强制更新但是不强制显示更新引导界面等
	private String mUpdateContent;
	private TextView mTvVersion;
	private String newVersion;
	/**
	 * Matched by substring against the returned version, so any list text that contains the
	 * version string counts as a match.
	 */
	private String mustUpdateVersionStr; // 需要强制更新的版本
	private String notMustUpdateVersionStr; // 非强制更新但是会引导更新的版本
	/**
	 * Stays null until a confirm finds a downloaded package; once set, later checks show the
	 * install prompt instead of the size lines.
	 */
	private File mFile = null;

	protected ProgressDialog mProgressDialog;

	public CheckUpdate(Context context) {
		mContext = context;
		UmengUpdateAgent.setDefault();
		UmengUpdateAgent.setUpdateOnlyWifi(false);
		// Auto popup is off so that the agent's own dialog never appears and showUpdateListener
		// drives all UI.
		UmengUpdateAgent.setUpdateAutoPopup(false);
		UmengUpdateAgent.setRichNotification(false);
		UmengUpdateAgent.setDeltaUpdate(false);
	}

	/**
	 * 检查更新
	 * @param context
	 * @param isForceUpdate 是否强制立刻更新，ture：强制立刻更新；false：检测后更新
	 * @param isShowUpdateDialog 是否显示更新引导。适用于：程序启动时第一次检测，更新后于改页面需要强制更新但是不强制显示更新引导界面等
	 * @param isShowForceUpdateToast 是否显示检测过程的等待框及结果Toast
	 * @param isShowNewVersionIcon 是否显示有新版本图标
	 */
	public void checkUpdate(Context context, Boolean isForceUpdate, Boolean isShowUpdateDialog, Boolean isShowForceUpdateToast, Boolean isShowNewVersionIcon,  TextView tvVersion) {
		mContext = context;
		mIsForceUpdate = isForceUpdate;
		mIsShowUpdateDialog = isShowUpdateDialog;
		mIsShowForceUpdateToast = isShowForceUpdateToast;
		mIsShowNewVersionIcon = isShowNewVersionIcon;
		mTvVersion = tvVersion;
		
		// Key "1" holds the mandatory versions and "0" the optional ones; a missing map or key
		// leaves an empty string, which contains no non-empty version, so no dialog follows.
		String versionParams = OnlineConfigAgent.getInstance().getConfigParams(mContext, "VersionParams");
		Map<String, String>  mVersionUpdateMap= JsonFileReader.getStringMap(versionParams);
		if(mVersionUpdateMap!=null){
			mustUpdateVersionStr = mVersionUpdateMap.get("1") != null ? mVersionUpdateMap.get("1").replace("/n","") : "";
			notMustUpdateVersionStr = mVersionUpdateMap.get("0") != null ? mVersionUpdateMap.get("0").replace("/n","") : "";
		}else{
			mustUpdateVersionStr = "";
			notMustUpdateVersionStr = "";
		}
		
		// The agent is configured again and the listener registered before the request starts,
		// because results reach this object only through showUpdateListener.
		UmengUpdateAgent.setDefault();
		UmengUpdateAgent.setUpdateOnlyWifi(false);
		UmengUpdateAgent.setRichNotification(false);
		UmengUpdateAgent.setDeltaUpdate(false);
		UmengUpdateAgent.setUpdateAutoPopup(false);
		UmengUpdateAgent.setUpdateListener(showUpdateListener);
		// Both branches show the same progress dialog and differ only in which agent request they
		// start.
		if (mIsForceUpdate) {
			if (isShowForceUpdateToast)
				showProgressDialog("检测更新中...");
			UmengUpdateAgent.forceUpdate(mContext);	
		} else {
			if (isShowForceUpdateToast)
				showProgressDialog("检测更新中...");
			UmengUpdateAgent.update(mContext);

		}
	}

	/**
	 * 开启一个强制更新请求。
	 */
	public void forceCheckUpdate() {
		// Uses the context stored by the constructor or the latest checkUpdate call.
		UmengUpdateAgent.forceUpdate(mContext);
	}

	final UmengUpdateListener showUpdateListener = new UmengUpdateListener() {
		@Override
		public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
			// Only statuses 0 to 3 are handled; any other value leaves the progress dialog open.
			switch (updateStatus) {
			case 0: // has update
				dismissProgressDialog();
				mResponse = updateInfo;
				newVersion = mResponse.version;
				String deltaContent = "";
				if (mFile == null) {
					// A delta response adds a patch-size line next to the full target size.
					if (mResponse.delta)
						deltaContent = String.format("\n%s %s", "更新包大小:",getFileSizeDescription(mResponse.size));
					
					mUpdateContent = String.format("%s %s\n%s %s%s\n\n%s\n%s\n", 
							"最新版本:", mResponse.version, 
							"新版本大小:", getFileSizeDescription(mResponse.target_size), 
							deltaContent,
							"更新内容:", mResponse.updateLog);
				} else {					
					mUpdateContent = String.format("%s %s\n%s\n\n%s\n%s\n", 
							"最新版本:", mResponse.version, 
							"最新版本已下载，是否安装？", 
							"更新内容:", mResponse.updateLog);
				}
				if (mIsShowNewVersionIcon && mTvVersion != null) {
					mTvVersion.setText("");
					mTvVersion.setBackgroundResource(R.drawable.new_version);
				}
				// A forced check skips the ignore test; after that, a dialog appears only if the
				// version is in one of the two lists, and the mandatory list is tested first, so a
				// version in both is treated as mandatory.
				if (mIsForceUpdate || !UmengUpdateAgent.isIgnore(mContext, updateInfo)) {
					if (mustUpdateVersionStr.contains(newVersion)) {
						if (mIsShowUpdateDialog) {
							showUpdateDialog(true);	
						}
					} else if (notMustUpdateVersionStr.contains(newVersion)) {
						if (mIsShowUpdateDialog) {
							showUpdateDialog(false);
						}
					}
				}
				break;
			case 1: // has no update
				dismissProgressDialog();
				if (mIsShowNewVersionIcon && mTvVersion != null) {
					// Undoes the icon set in the update branch and restores the plain version
					// text.
					mTvVersion.setBackground(null);
					mTvVersion.setText(BanTingApplication.getInstance().getVersion());
				}
				if (mIsShowForceUpdateToast) {
					Toast.makeText(mContext, mContext.getString(R.string.check_update_latest_version), Toast.LENGTH_SHORT).show();
				}
				break;
			// No Wi-Fi only closes the progress dialog, without a toast.
			case 2: // none wifi
				dismissProgressDialog();
				break;
			case 3: // time out
				dismissProgressDialog();
				if (mIsShowForceUpdateToast) {
					Toast.makeText(mContext, mContext.getString(R.string.check_update_timeout), Toast.LENGTH_SHORT).show();
				}
				break;
			}
		}
	};

	/**
	 * Formats a byte count with binary units and two decimals, e.g. "500" gives "500B" and "1536"
	 * gives 1536/1024 = 1.5, so "1.50K"; text that is not a number comes back unchanged.
	 */
	public static String getFileSizeDescription(String size) {
		long bytes;
		try {
			bytes = Long.valueOf(size);
		} catch (NumberFormatException e) {
			return size;
		}
		if (bytes < 1024) {
			size = (int)bytes + "B";
		} else if (bytes < (1024 * 1024)) {
			DecimalFormat df = new DecimalFormat("#0.00");
			double kb = bytes / 1024.0;
			size = df.format(kb) + "K";
		} else if (bytes < (1024 * 1024 * 1024)) {
			DecimalFormat df = new DecimalFormat("#0.00");
			double mb = bytes / 1048576.0;
			size = df.format(mb) + "M";
		} else {
			DecimalFormat df = new DecimalFormat("#0.00");
			double gb = bytes / 1073741824.0;
			size = df.format(gb) + "G";
		}
		return size;
	}

	private void showUpdateDialog(Boolean isMustUpdate) {
		final UpdateDialog updateDialog = new UpdateDialog(mContext, mContext.getResources().getString(R.string.dialog_update_title), mUpdateContent, mContext.getResources().getString(R.string.dialog_update_ok),
				mContext.getResources().getString(R.string.dialog_update_cancle), mContext.getResources().getString(R.string.dialog_update_ok), mContext.getResources().getString(R.string.dialog_update_ignore), isMustUpdate,
				R.style.update_dialog_style);
		// Not cancelable, so the dialog can only close through its buttons; the click listener is
		// attached right after show.
		updateDialog.setCancelable(false);
		updateDialog.show();
		updateDialog.setClicklistener(updateClickListener(updateDialog));
	}

	private UpdateDialog.ClickListenerInterface updateClickListener(final UpdateDialog updateDialog) {

		return new UpdateDialog.ClickListenerInterface() {
			@Override
			public void doConfirm() {
				updateDialog.dismiss();
				// Asks the agent for a file already downloaded for this response; if there is one
				// it is installed, otherwise a download starts.
				mFile = UmengUpdateAgent.downloadedFile(mContext, mResponse);
				if (mFile != null) {
					UmengUpdateAgent.startInstall(mContext, mFile);
				} else {
					UmengUpdateAgent.startDownload(mContext, mResponse);
				}
			}

			@Override
			public void doCancel() {
				updateDialog.dismiss();
				// The response is marked ignored only when doIgnore last reported true.
				if (mIsIgnore)
					UmengUpdateAgent.ignoreUpdate(mContext, mResponse);
			}

			@Override
			public void doIgnore(Boolean isIgnore) {
				mIsIgnore = isIgnore;
			}
		};
	}

	private UpdateDialog.CheckChangeListenerInterface updateCheckChangeListener(final UpdateDialog updateDialog) {

		return new UpdateDialog.CheckChangeListenerInterface() {
			@Override
			public void doIgnore() {
			}
		};
	}

	protected void showProgressDialog(String msg) {
		// One ProgressDialog is created lazily and reused across calls.
		mProgressDialog = mProgressDialog == null ? new ProgressDialog(
				mContext) : mProgressDialog;

		mProgressDialog.setTitle(null);
		mProgressDialog.setMessage(msg);
		// Cancelable so the user can close the wait box while the check runs.
		mProgressDialog.setCancelable(true);
		mProgressDialog.show();
	}

	protected void dismissProgressDialog() {
		// Safe to call when no dialog exists or it is hidden, which each listener branch relies
		// on.
		if ((mProgressDialog != null) && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
	}

	protected void showProgressDialog() {
		// Default waiting message for callers that pass none.
		showProgressDialog("请稍等...");
	}
}
