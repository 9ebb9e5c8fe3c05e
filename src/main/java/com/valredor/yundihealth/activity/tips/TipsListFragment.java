/*
 * Creates a tips-list fragment through newInstance, which writes the given index into a static
 * field, so every instance of this class sees the value from the latest call. The hosting activity
 * and a type id are kept in instance fields, set through setActivity and setTypeId after
 * construction.
 */
package com.valredor.yundihealth.activity.tips;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valredor.util.SCLog;
import com.valredor.yundihealth.activity.BaseFragment;
import com.valredor.yundihealth.activity.BaseFragmentActivity;

public class TipsListFragment extends BaseFragment {
	private FragmentActivity mActivity;
	private static String mTid;
	private int typeId;

	/**
	 * The categories argument is not stored, and mTid is overwritten on each call rather than
	 * saved per instance.
	 */
	public static TipsListFragment newInstance(String index, String categories) {
		mTid = index;
		SCLog.sysout("TipsListFragment: " + mTid);
		TipsListFragment f = new TipsListFragment();
		return f;
	}

	@Override
	public View onCreate(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return null;
	}

	@Override
	public void initWidget(View rootView) {
	}

	@Override
	public void startInvoke(View rootView) {
	}

	@Override
	public void setActivity(BaseFragmentActivity mContainActivity) {
		this.mActivity = mContainActivity;
	}

	public void setTypeId(int typeId) {
		this.typeId = typeId;
	}

	@Override
	protected void lazyLoad() {

	}
}
