/*
 * Edit screen that fills a text field from the launching intent's "data" extra. The title bar's
 * save button sends the edited text back to the caller under the same "data" key with RESULT_OK.
 */
package com.valredor.easemob.chatui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.lsjk.jieliaistaff.R;
import com.valredor.yundihealth.activity.TitleActivity;
import com.valredor.yundihealth.activity.widget.ClearEditText;

public class EditActivity extends TitleActivity {

	private ClearEditText editText;
	@Override
	protected void changeTitleText() {
		// Sets the title bar to layout mode 3, then gives it the group-name title and a save
		// button.
		displayTitleLayout(3);
		mTopTitleTextView.setText(getString(R.string.Change_the_group_name));
		mTopTitleMenu.setText(getString(R.string.save));
		mTopTitleMenu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Returns whatever the field holds, including an empty string if the user cleared
				// it, so callers should not expect null here.
				setResult(RESULT_OK, new Intent().putExtra("data", editText
						.getText().toString()));
				finish();
			}
		});
	}

	@Override
	protected void setContentView() throws Exception {
		setContentView(R.layout.activity_edit);
		editText = (ClearEditText) this.findViewById(R.id.edittext);
		mTopTitleMenu = (Button)findViewById(R.id.activity_title_layout_btn_menu);

		String data = getIntent().getStringExtra("data");
		if(data != null){
			editText.setText(data);
		}
		
		// Places the cursor after any prefilled text. With no extra, the length is 0 and the
		// cursor sits at the start.
		editText.setSelection(editText.length());

	}

	@Override
	protected void initWidget() throws Exception {
	}

	@Override
	protected void startInvoke() throws Exception {
	}

}
