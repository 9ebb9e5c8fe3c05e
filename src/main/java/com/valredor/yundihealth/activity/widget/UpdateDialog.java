/*
 * Shows an app-update prompt in one of two modes, chosen by the mustUpdate flag. In optional mode
 * it has confirm and cancel buttons plus an ignore checkbox, and in forced mode it has a single
 * update button. The constructor only stores texts and the mode, and init, run from onCreate,
 * builds the views and applies them. Button clicks and checkbox changes are routed through the
 * inner listener classes to the ClickListenerInterface set by setClicklistener, so that interface
 * must be set before the user can interact.
 */
package com.valredor.yundihealth.activity.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valredor.yundihealth.R;

public class UpdateDialog extends Dialog{

	private Context mContext;

	private String mTitle;
	private String mContent;
	private String mConfirmButtonText;
	private String mCancelButtonText;
	private String mMustUpdateButtonText;
	private String mIgnoreCheckBoxText;
	/**
	 * The constructor's value is auto-unboxed in init, so it must not be null.
	 */
	private Boolean mMustUpdate;

	private ClickListenerInterface clickListenerInterface;
	private CheckChangeListenerInterface checkChangeListenerInterface;

	public interface ClickListenerInterface {
		public void doConfirm();
		public void doCancel();
		public void doIgnore(Boolean isIgnore);
	}
	
	/**
	 * This callback type is stored by setChangeClicklistener, but the checkbox handler below
	 * reports through ClickListenerInterface.doIgnore instead.
	 */
	public interface CheckChangeListenerInterface {
		public void doIgnore();
	}
	
	private LinearLayout notMustUpdateLlyt;
	private LinearLayout mustUpdateLlyt;
	private CheckBox cbIgnore;
	private TextView tvTitle;
	private TextView tvContent;
	private Button btnConfirm;
	private Button btnCancel;
	private Button btnMustUpdate;

	public UpdateDialog(Context context, String title, String content, String confirmButtonText, String cancelButtonText, String mustUpdateButtonText, String ignoreCheckBoxText, Boolean mustUpdate, int theme) {
		super(context, theme);
		this.mContext = context;
		this.mMustUpdate = mustUpdate;
		this.mContent = content;
		this.mTitle = title;
		this.mConfirmButtonText = confirmButtonText;
		this.mCancelButtonText = cancelButtonText;
		this.mMustUpdateButtonText = mustUpdateButtonText;
		this.mIgnoreCheckBoxText = ignoreCheckBoxText;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}
    
	/**
	 * Runs after super.onCreate so the dialog window exists before setContentView and the size
	 * change at the end.
	 */
	public void init(){
		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService
				(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.dialog_update, null);
		setContentView(view);
		
		notMustUpdateLlyt = (LinearLayout) view.findViewById(R.id.not_must_update_llyt);
		mustUpdateLlyt = (LinearLayout)view.findViewById(R.id.must_update_llyt);
		tvTitle = (TextView)view.findViewById(R.id.title_textview);
		tvContent = (TextView)view.findViewById(R.id.content_textview);
		btnConfirm = (Button)view.findViewById(R.id.confirm_btn);
		btnCancel = (Button)view.findViewById(R.id.cancle_btn);
		btnMustUpdate = (Button)view.findViewById(R.id.must_update_btn);
		cbIgnore = (CheckBox) view.findViewById(R.id.ignore_checkbox);
		
		// The two modes are exclusive: forced update hides the checkbox and the confirm/cancel row
		// and shows only the update button, so the user cannot dismiss the update through these
		// controls.
		if (mMustUpdate) {
			cbIgnore.setVisibility(View.GONE);
			notMustUpdateLlyt.setVisibility(View.GONE);
			mustUpdateLlyt.setVisibility(View.VISIBLE);
		} else {
			cbIgnore.setVisibility(View.VISIBLE);
			notMustUpdateLlyt.setVisibility(View.VISIBLE);
			mustUpdateLlyt.setVisibility(View.GONE);
		}
		tvTitle.setText(mTitle);
		tvContent.setText(mContent);
		btnConfirm.setText(mConfirmButtonText);
		btnCancel.setText(mCancelButtonText);
		btnMustUpdate.setText(mMustUpdateButtonText);
		cbIgnore.setText(mIgnoreCheckBoxText);
		
		// A separate listener instance serves each button, and each routes by view id.
		btnConfirm.setOnClickListener(new clickListener());
		btnCancel.setOnClickListener(new clickListener());
		btnMustUpdate.setOnClickListener(new clickListener());
		cbIgnore.setOnCheckedChangeListener(new checkChangeListener());
		
		Window dialogWindow = getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		DisplayMetrics d = mContext.getResources().getDisplayMetrics(); // 获取屏幕尺寸
		// Fixes the dialog at 80% of screen width, for example 1080 px gives 864 px. The height is
		// left as the window already had it.
		lp.width = (int) (d.widthPixels * 0.8);
		dialogWindow.setAttributes(lp);
	}
	
	public void setClicklistener(ClickListenerInterface clickListenerInterface){
		this.clickListenerInterface=clickListenerInterface;
	}
	
	public void setChangeClicklistener(CheckChangeListenerInterface checkChangeListenerInterface) {
		this.checkChangeListenerInterface = checkChangeListenerInterface;
	}

	private class clickListener implements View.OnClickListener {
		@Override
		public void onClick(View view) {
			int id = view.getId();
			switch (id) {
			case R.id.confirm_btn:
				clickListenerInterface.doConfirm();
				break;
			case R.id.cancle_btn:
				clickListenerInterface.doCancel();
				break;
			// The forced-update button reports the same doConfirm as the optional confirm button,
			// so callers cannot tell which mode it came from.
			case R.id.must_update_btn:
				clickListenerInterface.doConfirm();
				break;
			}
		}
	};
	
	private class checkChangeListener implements CompoundButton.OnCheckedChangeListener {

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			// Checking the box relabels cancel with an acknowledge string and reports true;
			// unchecking restores the cancel label and reports false. This fires on every toggle,
			// not only when the dialog closes.
			if (isChecked) {
				btnCancel.setText(mContext.getResources().getString(R.string.dialog_update_ignore_ok));
				clickListenerInterface.doIgnore(true);
			} else {
				btnCancel.setText(mContext.getResources().getString(R.string.dialog_update_cancle));
				clickListenerInterface.doIgnore(false);
			}
		}
		
	}
}
