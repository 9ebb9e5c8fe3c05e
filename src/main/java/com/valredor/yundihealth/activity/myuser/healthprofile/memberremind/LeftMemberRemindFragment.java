/*
 * Shows one user's medicine reminders in a pull-to-refresh list, fetched from the server through
 * the SDK, and lets the user toggle or delete each reminder. onCreate reads the user model from
 * the arguments and binds the views, and startInvoke wires the adapter, the toggle callback and
 * the long-click delete dialog. onResume, and one particular activity result, empty the list and
 * call refreshData. The list scMedicineReminderModelList is shared by all of them: the adapter is
 * built on it, fetch callbacks append to it, and a delete removes from it using the position saved
 * at long-click time.
 */
package com.valredor.yundihealth.activity.myuser.healthprofile.memberremind;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valredor.sdk.constants.SCError;
import com.valredor.sdk.constants.SCSuccess;
import com.valredor.sdk.model.SCMedicineReminderModel;
import com.valredor.sdk.model.SCUserModel;
import com.valredor.sdk.openapi.SCEnum;
import com.valredor.sdk.openapi.SCResultInterface;
import com.valredor.sdk.openapi.SCSDKOpenAPI;
import com.valredor.yundihealth.R;
import com.valredor.yundihealth.activity.BaseFragment;
import com.valredor.yundihealth.activity.BaseFragmentActivity;
import com.valredor.yundihealth.activity.adapter.MedicineRemindListViewAdapter;
import com.valredor.yundihealth.activity.common.ErrorOperation;
import com.valredor.yundihealth.activity.utils.Utils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class LeftMemberRemindFragment extends BaseFragment implements DialogInterface.OnClickListener {

	protected static final String TAG = "LeftMemberRemindFragment";
	private PullToRefreshListView mMedicineRemindPullToRefreshListView;
	/**
	 * Position from the latest long-click. Deletion uses index mLongClickItemNumber - 1, so
	 * position 3 removes the third reminder (index 2).
	 */
	private int mLongClickItemNumber;
	/**
	 * The adapter is built on this same instance. Fetches fill it, onResume and onActivityResult
	 * empty it, and a successful delete trims it.
	 */
	private List<SCMedicineReminderModel> scMedicineReminderModelList = new ArrayList<SCMedicineReminderModel>();
	private SCMedicineReminderModel msMedicineReminderModel;
	private MedicineRemindListViewAdapter medicineRemindListViewAdapter;
	/**
	 * Page number and page size sent to getMedicineRemindData. While mPage is 1, a successful
	 * fetch clears the list before appending, so it replaces the list.
	 */
	private int mPage = 1;
	private int mCount = 5;
	private int mMaxReminderSize = 5;
	private TextView mReminderEmptyTextView;
	private View mNoRemindersView;
	/**
	 * Starts as an empty model so refreshData always has a model to read ids from. onCreate
	 * replaces it whenever arguments are present.
	 */
	private SCUserModel mScUserModel = new SCUserModel();// 用户模型
	
	public LeftMemberRemindFragment() {
	}

	/**
	 * Only the user model goes into the arguments, under "user_model", which is the key onCreate
	 * reads back. param1 and param2 are not stored.
	 */
	public static LeftMemberRemindFragment newInstance(String param1, int param2, SCUserModel scUserModel) {
		LeftMemberRemindFragment fragment = new LeftMemberRemindFragment();
		Bundle args = new Bundle();
		args.putSerializable("user_model", scUserModel);
		fragment.setArguments(args);
	    return fragment;
	}
	
	@Override
	protected void initWidget(View view) {
		mMedicineRemindPullToRefreshListView = (PullToRefreshListView) view.findViewById(R.id.medicine_reminders_listview);
	    mNoRemindersView = view.findViewById(R.id.activity_no_medicine_reminders_view);
	    mReminderEmptyTextView = (TextView) view.findViewById(R.id.activity_no_medicine_reminders_textview);
	    mReminderEmptyTextView.setText(R.string.medicine_remind_empty);
	}

	@Nullable
	@Override
	protected View onCreate(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// Turns off automatic activity duration tracking, so this page is timed by hand through
		// the onPageStart and onPageEnd pair in onResume and onPause.
		MobclickAgent.openActivityDurationTrack(false);
		if (getArguments() != null) {
			mScUserModel = (SCUserModel) getArguments().getSerializable("user_model");
		}
		View view = inflater.inflate(R.layout.activity_myuser_manage_medicine_reminders, container, false);// 关联布局文件
		initWidget(view);// 加载控件
		return view;
	}

	@Override
	protected void lazyLoad() {

	}

	@Override
	public void setActivity(BaseFragmentActivity mContainActivity) {

	}

	@Override
	protected void startInvoke(View view) {
		// One dialog is built here and reused for every long-click. Choosing its first item (which
		// == 0) deletes a reminder.
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		String[] mItems = getResources().getStringArray(R.array.longclick_items);
		builder.setItems(mItems, onLongItemClickShowDialogSelect());
		AlertDialog alertDialog = builder.create();
		// With the mode DISABLED, pull gestures start no refresh, even though a refresh listener
		// is attached on the next line.
		mMedicineRemindPullToRefreshListView.setMode( PullToRefreshBase.Mode.DISABLED);
		mMedicineRemindPullToRefreshListView.setOnRefreshListener(onRefreshListener2());
		MedicineRemindListViewAdapter.ClickListener	clickListener = new MedicineRemindListViewAdapter.ClickListener() {
			@Override
			public void onClickListener(View view, SCMedicineReminderModel msMedicineReminderModel) {
				// The tapped view is handed to modifyStatus so the server reply can restyle that
				// same switch.
				SCSDKOpenAPI.getInstance(getActivity()).modifyMedicineRemind(msMedicineReminderModel, modifyStatus(view), SCEnum.STYLE_GETDATA.SERVERONLY);
			}

			private SCResultInterface modifyStatus(final View view) {
				return new SCResultInterface() {
					@Override
					public <T> void onSuccess(T object, SCSuccess success, SCError error) {
						// getActivity and getResources need an attached fragment, so late replies
						// that arrive after detach are dropped.
						if (!isAdded()) {
							return;
						}
						if (object != null) {
							List<SCMedicineReminderModel> medicineReminderModels = (List<SCMedicineReminderModel>) object;
							if (medicineReminderModels != null && medicineReminderModels.size() > 0) {
								// The switch image follows the first returned model: "0" shows
								// slip_off and any other status shows slip_on. The success toast
								// appears even when no model came back.
								if ("0".equalsIgnoreCase(medicineReminderModels.get(0).getRemindStatus())) {
									view.setBackgroundResource(R.drawable.slip_off);
								} else {
									view.setBackgroundResource(R.drawable.slip_on);
								}
							}
						}
						Toast.makeText(getActivity(), getResources().getString(R.string.modify_success), Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onFinish(SCSuccess success, SCError error) {

					}

					@Override
					public void onFailure(SCSuccess success, SCError error, Throwable throwable) {
						if (!isAdded()) {
							return;
						}
						Toast.makeText(getActivity(), getResources().getString(R.string.modify_failure), Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onCancle(SCSuccess success, SCError error) {

					}
				};
			}
		};
		// The adapter shares the fragment's list instance, so later clears and removals affect
		// what it shows once refreshListView is called.
		medicineRemindListViewAdapter = new MedicineRemindListViewAdapter(scMedicineReminderModelList,getActivity(), clickListener);
		mMedicineRemindPullToRefreshListView.setFocusable(true);
		mMedicineRemindPullToRefreshListView.setAdapter(medicineRemindListViewAdapter);
		// The long-click listener goes on the inner ListView, so positions come from that view.
		mMedicineRemindPullToRefreshListView.getRefreshableView().setOnItemLongClickListener(onItemLongClick(alertDialog));
	}
	private void refreshData() {
		SCMedicineReminderModel scMedicineReminderModel = new SCMedicineReminderModel();
		// The query filters by the user id, the service person id and remind flag "1".
		scMedicineReminderModel.setUserId(mScUserModel.getUserId());
		scMedicineReminderModel.setPersonId(mScUserModel.getServicePersonId());
		scMedicineReminderModel.setRemindFlag("1");
		SCSDKOpenAPI.getInstance(getActivity()).getMedicineRemindData(scMedicineReminderModel, resultInterface(),
				SCEnum.STYLE_GETDATA.SERVERONLY, mPage, mCount);
	}

	private SCResultInterface resultInterface() {
		return new SCResultInterface() {
			@Override
			public <T> void onSuccess(T object, SCSuccess success, SCError error) {
				// Any exception in this callback is caught and printed instead of propagating.
				try {
					// The refresh indicator is stopped before any result check, so it ends even
					// when the result is ignored.
					mMedicineRemindPullToRefreshListView.onRefreshComplete();
					// Only success code 3000 with an object whose class is exactly ArrayList
					// changes the list. Any other reply leaves the list and views as they were.
					if (3000 == success.getSuccessCode()) {
						if ((object != null) && object.getClass().equals(new ArrayList<SCMedicineReminderModel>().getClass())) {
							if (mPage == 1) {
								scMedicineReminderModelList.clear();
							}
							refreshList((List<SCMedicineReminderModel>) object);
							// When the list is empty, only the empty-state view is shown and the
							// adapter is not refreshed in this branch.
							if (scMedicineReminderModelList.size() == 0 || scMedicineReminderModelList == null) {
								mNoRemindersView.setVisibility(View.VISIBLE);
							} else {
								medicineRemindListViewAdapter.refreshListView(scMedicineReminderModelList);
								mNoRemindersView.setVisibility(View.GONE);
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFinish(SCSuccess success, SCError error) {
			}

			@Override
			public void onFailure(SCSuccess success, SCError error, Throwable throwable) {
				if (!isAdded()) {
					return;
				}
				mMedicineRemindPullToRefreshListView.onRefreshComplete();
				// A toast appears only when ErrorOperation yields a non-empty message.
				String errorMsg = ErrorOperation.getErrorMessage(error, getActivity());
				if (!Utils.isEmpty(errorMsg)) {
					Toast.makeText(getActivity(), errorMsg, Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onCancle(SCSuccess success, SCError error) {
			}
		};
	}

	/**
	 * Appends every element in order, keeping duplicates, and returns its argument unchanged. The
	 * caller ignores the return value.
	 */
	private List<SCMedicineReminderModel> refreshList(List<SCMedicineReminderModel> object) {
		for (SCMedicineReminderModel scMedicineReminderModel : object) {
			scMedicineReminderModelList.add(scMedicineReminderModel);
		}
		return object;
	}
	
	
	  @Override
		public void onResume() {
			super.onResume();
			// Clearing first keeps each resume from appending a second copy of the rows already
			// shown.
			if ((scMedicineReminderModelList != null) && (scMedicineReminderModelList.size() > 0)) {
				scMedicineReminderModelList.clear();
			}
			refreshData();
			// Uses the same page name as onPageEnd in onPause, so each resume and pause opens and
			// closes one tracked page.
			MobclickAgent.onPageStart("服药提醒");
		}

		@Override
		public void onPause() {
			super.onPause();
			MobclickAgent.onPageEnd("服药提醒");
		}

		@Override
		public void onActivityResult(int requestCode, int resultCode, Intent data) {
			super.onActivityResult(requestCode, resultCode, data);
			// Only request code 2006 returning result 1006 resets to page 1 and reloads. Every
			// other result is ignored here.
			if (requestCode == 2006 && resultCode == 1006) {
				mPage = 1;
				scMedicineReminderModelList.clear();
				refreshData();
			}
		}

		private AdapterView.OnItemClickListener listOnItemClickListener() {
			return new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
					Toast.makeText(getActivity(), "ss", Toast.LENGTH_LONG).show();
				}
			};
		}

		private PullToRefreshBase.OnRefreshListener2<ListView> onRefreshListener2() {
			return new PullToRefreshBase.OnRefreshListener2<ListView>() {
				@Override
				public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

				}

				@Override
				public void onPullUpToRefresh(PullToRefreshBase refreshView) {
					// The current date and time become the "last updated" label before the next
					// fetch starts.
					String label = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(),
							DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
					// 显示最后更新的时间
					refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
					refreshData();
				}
			};
		}

		private DialogInterface.OnClickListener onLongItemClickShowDialogSelect() {
			return new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					// Only the first dialog item does anything. Other choices just close the
					// dialog.
					switch (which) {
					case 0:
						deleteMedicineRemind();
						break;
					default:
						break;
					}
				}
			};
		}

		private void deleteMedicineRemind() {
			// Position 0 never deletes. Position p maps to list index p - 1.
			if (mLongClickItemNumber > 0) {
				msMedicineReminderModel = scMedicineReminderModelList.get(mLongClickItemNumber - 1);
				SCSDKOpenAPI.getInstance(getActivity()).deleteMedicineRemind(msMedicineReminderModel, scResultInterface(),
						SCEnum.STYLE_GETDATA.SERVERONLY);
			}
		}

		private SCResultInterface scResultInterface() {
			return new SCResultInterface() {
				@Override
				public <T> void onSuccess(T object, SCSuccess success, SCError error) {
					if (!isAdded()) {
						return;
					}
					Toast.makeText(getActivity(), getResources().getString(R.string.delete_success), Toast.LENGTH_SHORT).show();
					// The index is read from mLongClickItemNumber when this reply arrives, not
					// when the delete was sent, so a newer long-click in between changes which row
					// is removed.
					scMedicineReminderModelList.remove(mLongClickItemNumber - 1);
					// Both branches refresh the adapter. They differ only in whether the
					// empty-state view is shown.
					if (scMedicineReminderModelList.size() == 0 || scMedicineReminderModelList == null) {
						medicineRemindListViewAdapter.refreshListView(scMedicineReminderModelList);
						mNoRemindersView.setVisibility(View.VISIBLE);
					} else {
						medicineRemindListViewAdapter.refreshListView(scMedicineReminderModelList);
						mNoRemindersView.setVisibility(View.GONE);
					}
				}

				@Override
				public void onFinish(SCSuccess success, SCError error) {

				}

				@Override
				public void onFailure(SCSuccess success, SCError error, Throwable throwable) {
					if (!isAdded()) {
						return;
					}
					Toast.makeText(getActivity(), getResources().getString(R.string.delete_failure), Toast.LENGTH_SHORT).show();
				}

				@Override
				public void onCancle(SCSuccess success, SCError error) {

				}
			};
		}

		private AdapterView.OnItemLongClickListener onItemLongClick(final AlertDialog alertDialog) {
			return new AdapterView.OnItemLongClickListener() {
				@Override
				public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
					// Saved for deleteMedicineRemind, which runs later if the user picks the
					// delete item.
					mLongClickItemNumber = position;
					alertDialog.show();
					// Returning true consumes the long-press, so no plain item click follows it.
					return true;
				}
			};
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {

		}
}
