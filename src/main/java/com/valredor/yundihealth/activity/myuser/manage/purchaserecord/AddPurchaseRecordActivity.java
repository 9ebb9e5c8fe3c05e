/*
 * Builds a new purchase record for the user passed in under the "userinfo" extra and submits it
 * through the SDK. Drug rows come back from SearchDrugActivity and are kept in
 * mUserPurchaseDetailModels, a list the activity shares by reference with MyBaseAdapter, so
 * additions, volume edits and deletions from either side show up after a refresh. Volume edits go
 * through AddMyUserInfoModifyActivity, with the row index carried in the lintType of the model
 * sent there and read back on return. The title-bar confirm button runs saveScheme, which checks
 * the date, rows, remark and volumes before calling addUserPurchaseData, and on success broadcasts
 * a refresh, returns result 1002 and finishes. startInvoke uses the views found in initWidget, so
 * initWidget must run first.
 */
package com.valredor.yundihealth.activity.myuser.manage.purchaserecord;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.valredor.sdk.constants.SCError;
import com.valredor.sdk.constants.SCSuccess;
import com.valredor.sdk.model.SCDrugModel;
import com.valredor.sdk.model.SCStaffModel;
import com.valredor.sdk.model.SCUserModel;
import com.valredor.sdk.model.SCUserPurchaseDetailModel;
import com.valredor.sdk.model.SCUserPurchaseModel;
import com.valredor.sdk.openapi.SCEnum;
import com.valredor.sdk.openapi.SCResultInterface;
import com.valredor.sdk.openapi.SCSDKOpenAPI;
import com.valredor.yundihealth.BanTingApplication;
import com.valredor.yundihealth.R;
import com.valredor.yundihealth.activity.TitleActivity;
import com.valredor.yundihealth.activity.myuser.AddMyUserInfoModifyActivity;
import com.valredor.yundihealth.activity.myuser.manage.dosageschedule.SearchDrugActivity;
import com.valredor.yundihealth.activity.utils.DateTimePickerDialog;
import com.valredor.yundihealth.activity.utils.DateTimePickerDialog.OnDateTimeSetListener;
import com.valredor.yundihealth.activity.utils.Utils;
import com.valredor.yundihealth.model.AddMyUserInformationModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AddPurchaseRecordActivity extends TitleActivity implements OnClickListener {

    private final String BUNDLE_NAME                 = "info";

    /**
     * User the record is for; read from the "userinfo" extra in startInvoke, forwarded to
     * SearchDrugActivity, and the source of the record's user id in saveScheme.
     */
    private SCUserModel  mScUserModel;

    private LinearLayout mTimeLayout;
    private TextView     mTimeTextView;
    private Button       mAddDetailsButton;
    private ListView     mDetaiListView;

    private EditText mTakeCourseEditText;

    private EditText     mRemarkEditText;

    private MyBaseAdapter mAdapter;

    /**
     * Created on the first save attempt and reused on later attempts, so a retry after a failed
     * upload overwrites the fields of the same object.
     */
    private SCUserPurchaseModel mUserPurchaseModel;

    /**
     * Rows of the record. The adapter receives this same list, so onActivityResult, the adapter's
     * delete button and saveScheme all work on one list.
     */
    private List<SCUserPurchaseDetailModel> mUserPurchaseDetailModels;

    @Override
    protected void initWidget() {
        mTimeLayout = (LinearLayout) findViewById(R.id.medicine_record_add_time);
        mTimeTextView = (TextView) findViewById(R.id.medicine_record_add_edit_time);
        mAddDetailsButton = (Button) findViewById(R.id.medicine_record_add_choose_medicines);
        mDetaiListView = (ListView) findViewById(R.id.medicine_record_add_listview);

        mTakeCourseEditText = (EditText) findViewById(R.id.purchase_record_take_course_edittext);

        mRemarkEditText = (EditText) findViewById(R.id.medicine_record_add_remark);

    }

    @Override
    protected void setContentView() {
        // Registers this activity through the application's pushActivity before the layout is
        // inflated.
        BanTingApplication.getInstance().pushActivity(this);
        setContentView(R.layout.activity_myuser_manage_purchase_record_add_purchase_record);
    }

    @Override
    protected void startInvoke() {
        // getExtras() is used without a null check, so the launching intent must carry extras
        // holding an SCUserModel under "userinfo".
        mScUserModel = (SCUserModel) this.getIntent().getExtras().get("userinfo");
        // The list must exist before the adapter is built, because the adapter keeps this
        // reference rather than copying it.
        mUserPurchaseDetailModels = new ArrayList<SCUserPurchaseDetailModel>();

        mAdapter = new MyBaseAdapter(this, mUserPurchaseDetailModels);

        // Starts at the current time to the minute, which is the pattern saveScheme gives
        // Utils.StringPattern as the source format.
        mTimeTextView.setText(Utils.getCurrentTime("yyyy-MM-dd HH:mm"));

        mTimeLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                showDialog();
            }
        });

        mAddDetailsButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // pushActivity launches the picker with request code 10; the picked drugs come
                // back through onActivityResult.
                pushActivity(SearchDrugActivity.class);
            }
        });

        mDetaiListView.setAdapter(mAdapter);
    }

    @Override
    protected void changeTitleText() {
        displayTitleLayout(3);
        mTopTitleTextView.setText(R.string.purchase_record_add);

        // The confirm button on the title bar is the only place that calls saveScheme.
        mTopTitleMenu.setText(R.string.button_confirm);
        mTopTitleMenu.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                saveScheme();
            }
        });
    }

    private void showDialog() {
        // The picker opens at the current moment, not at the time already shown; a chosen value is
        // written back with seconds through getStringDate.
        DateTimePickerDialog dialog = new DateTimePickerDialog(this, System.currentTimeMillis());
        dialog.setOnDateTimeSetListener(new OnDateTimeSetListener() {
            public void OnDateTimeSet(AlertDialog dialog, long date) {
                mTimeTextView.setText(getStringDate(date));
            }
        });
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result from SearchDrugActivity: the picked drugs arrive as a list under the
        // "thirdclassid" key, and each one is appended as a new row.
        if (requestCode == 10 && resultCode == 1000) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                List<SCDrugModel> doseModels = (List<SCDrugModel>) bundle.get("thirdclassid");
                setUserDoseDetailModels(doseModels);
            }
        } else if (requestCode == 11 && resultCode == 101) {
            // Result from AddMyUserInfoModifyActivity: lintType holds the row index set in
            // configDrugDetailView, and the returned text replaces that row's purchase volume; it
            // is checked only later, in checkValueValid.
            AddMyUserInformationModel informationModel = (AddMyUserInformationModel) data.getExtras().getSerializable("userinfo");
            SCUserPurchaseDetailModel userDoseDetailModel = mUserPurchaseDetailModels.get(informationModel.getLintType());
            userDoseDetailModel.setPurchaseVolume(informationModel.getValue());
            mAdapter.refresh(mUserPurchaseDetailModels);
        }
    }

    /**
     * Returns true when a row in the list already has the drug's id, and also true when the drug
     * or its id is null or empty, so false means a usable id that no row has yet. Example: with
     * rows for ids "A" and "B", id "C" gives false and "B" gives true.
     */
    private boolean isRepeatDrug(SCDrugModel drugModel) {
        boolean isRepeat = true;
        if (drugModel != null) {
            String drugId = drugModel.getDrugId();
            if (drugId != null && drugId.length() != 0) {
                Iterator<SCUserPurchaseDetailModel> it = mUserPurchaseDetailModels.iterator();
                while (it.hasNext()) {
                    SCUserPurchaseDetailModel tempModel = it.next();
                    if (tempModel.getDrugId().equals(drugId)) {
                        return true;
                    }
                }
                isRepeat = false;
            }
        }
        return isRepeat;
    }

    /**
     * Turns each picked drug into a detail row with default volume "5" and unit "盒". It copies the
     * id, Chinese name and product name and keeps the drug model itself, which the list later
     * reads for the class path and product label. A null or empty list leaves the rows and the
     * adapter untouched.
     */
    private void setUserDoseDetailModels(List<SCDrugModel> drugModels) {
        if (drugModels != null && drugModels.size() != 0) {
            for (SCDrugModel scDrugModel : drugModels) {
                SCUserPurchaseDetailModel userDoseDetailModel = new SCUserPurchaseDetailModel();
                userDoseDetailModel.setDrugModel(scDrugModel);
                userDoseDetailModel.setDrugId(scDrugModel.getDrugId());
                userDoseDetailModel.setDrugName(scDrugModel.getDrugCName());
                userDoseDetailModel.setDrugModel(scDrugModel);
                userDoseDetailModel.setPurchaseVolume("5");
                userDoseDetailModel.setProductName(scDrugModel.getProductName());
                userDoseDetailModel.setPurchaseUnit("盒");
                mUserPurchaseDetailModels.add(userDoseDetailModel);
            }
            mAdapter.refresh(mUserPurchaseDetailModels);
        }
    }

    /**
     * Takes the leading numeric part of a usage text by splitting on any character other than
     * digits, '.' and '^'. Example: "2.5片/次" splits into "2.5" and later pieces, giving "2.5"; a
     * text that starts with a letter has an empty first piece, so the result is "". Null or empty
     * input gives "0".
     */
    private String getInitAmmount(String usage) {
        String ammount = "0";
        if (usage == null || usage.length() == 0) {
            return ammount;
        }

        String ammount1[] = usage.split("[^0-9^\\.]");
        if (ammount1.length > 0) {
            ammount = ammount1[0];
        }
        return ammount;
    }

    /**
     * Joins the drug's class levels, first to fifth, with '/', stopping at the first null or empty
     * level, so any later levels are dropped. Example: levels "A", "B", null, "D" give "A/B". A
     * null detail model gives "".
     */
    private String getDrugClass(SCUserPurchaseDetailModel usePurchaseDetailModel) {
        if (usePurchaseDetailModel != null) {
            SCDrugModel scDrugModel = usePurchaseDetailModel.getDrugModel();
            String drugclassString = "";
            String[] drugClassArray = null;
            String firstClass = "";
            String secondClass = "";
            String thirdClass = "";
            String fouthClass = "";
            String fifthClass = "";
            firstClass = (scDrugModel.getFirstClass() != null) ? scDrugModel.getFirstClass() : "";
            secondClass = (scDrugModel.getSecondClass() != null) ? scDrugModel.getSecondClass() : "";
            thirdClass = (scDrugModel.getThirdClass() != null) ? scDrugModel.getThirdClass() : "";
            fouthClass = (scDrugModel.getFourthClass() != null) ? scDrugModel.getFourthClass() : "";
            fifthClass = (scDrugModel.getFifthClass() != null) ? scDrugModel.getFifthClass() : "";
            drugClassArray = new String[] { firstClass, secondClass, thirdClass, fouthClass, fifthClass };
            for (String tempString : drugClassArray) {
                if (tempString.length() == 0) {
                    break;
                }
                drugclassString = drugclassString + tempString + '/';
            }
            //去掉最后一个'/'
            if (drugclassString.length() > 0) {
                drugclassString = drugclassString.substring(0, drugclassString.length() - 1);
            }

            return drugclassString;
        }
        return "";
    }

    @SuppressLint("SimpleDateFormat")
    private static String getStringDate(Long date) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String dateString = formatter.format(date);
        return dateString;
    }

    private void saveScheme() {
        // Rewrites the shown time into the seconds pattern stored in the record; an empty result
        // counts as no time chosen.
        String schemeNameString = Utils.StringPattern(mTimeTextView.getText().toString(), "yyyy-MM-dd HH:mm",
                "yyyy-MM-dd HH:mm:ss");
        if (schemeNameString == null || schemeNameString.length() == 0) {
            Toast.makeText(getApplicationContext(), R.string.medicine_record_time_null, Toast.LENGTH_SHORT).show();
            return;
        }
        // Both must be present; a missing user model is reported with the dosage_scheme_name_null
        // message.
        if (mScUserModel != null && mUserPurchaseDetailModels != null) {
        } else {
            Toast.makeText(getApplicationContext(), R.string.dosage_scheme_name_null, Toast.LENGTH_SHORT).show();
            return;
        }

        if (mUserPurchaseDetailModels.size() == 0) {
            Toast.makeText(getApplicationContext(), R.string.medicine_record_detail_null, Toast.LENGTH_SHORT).show();
            return;
        }

        // Emoji are removed before the length check, so the 200-character limit applies to the
        // text that would be sent.
        String schemeContentString = Utils.deleteEmoji(mRemarkEditText.getText().toString());
        if (schemeContentString == null || schemeContentString.length() == 0) {
            schemeContentString = "";
        }

        if (schemeContentString.length() > 200) {
            Toast.makeText(getApplicationContext(), R.string.error_maxlength_medicalrecord, Toast.LENGTH_SHORT).show();
            return;
        }

        // Without staff info the save stops silently, with no toast and no progress dialog.
        SCStaffModel scStaffModel = Utils.getStaffInfo(this);

        if (scStaffModel != null) {
        } else {
            return;
        }
        if (mUserPurchaseModel == null) {
            mUserPurchaseModel = new SCUserPurchaseModel();
        }


        mUserPurchaseModel.setUserId(mScUserModel.getUserId());
        mUserPurchaseModel.setPersonId(scStaffModel.getPersonID());

        mUserPurchaseModel.setPurchaseDate(schemeNameString);
        mUserPurchaseModel.setPurchaseRemark(schemeContentString);

        // The record is given the live row list; no copy is made here.
        mUserPurchaseModel.setUserPurchaseDetail(mUserPurchaseDetailModels);

        SCResultInterface scResultInterface = new SCResultInterface() {

            @Override
            public void onCancle(SCSuccess scSuccess, SCError scError) {
            }

            @SuppressWarnings("unchecked")
            @Override
            public <T> void onSuccess(T result, SCSuccess scSuccess, SCError scError) {
                dismissProgressDialog();
                Intent intent = new Intent("com.valredor.broadcast.refresheffectchart");    //自定义广播
                sendBroadcast(intent);
                setResult(1002);
                finish();
            }

            @Override
            public void onFinish(SCSuccess scSuccess, SCError scError) {
            }

            @Override
            public void onFailure(SCSuccess scSuccess, SCError scError, Throwable throwable) {
                // Shows the SDK's error reason; the screen stays open, so the user can try again.
                dismissProgressDialog();
                Toast.makeText(getApplicationContext(), scError.getStrErrorReason(), Toast.LENGTH_SHORT).show();
            }
        };
        // Volume checks run last, after the model has been filled in. The progress dialog appears
        // only when they pass, and the request goes straight to the server (SERVERONLY).
        if (checkValueValid(mUserPurchaseDetailModels)) {
            showProgressDialog();
            SCSDKOpenAPI.getInstance(this).addUserPurchaseData(mUserPurchaseModel, scResultInterface, SCEnum.STYLE_GETDATA.SERVERONLY);
        }

    }

    /**
     * Checks the rows in order and stops at the first bad volume, showing a single toast. A volume
     * fails if it is empty, if Float.parseFloat cannot read it, or if it equals zero. Examples: ""
     * fails as empty, "abc" fails as invalid, "0.0" parses to 0 and fails, and "2.5" passes. A
     * null or empty list returns false with no toast.
     */
    private boolean checkValueValid(List<SCUserPurchaseDetailModel> purchaseDetailModels) {
        if (purchaseDetailModels != null && ! purchaseDetailModels.isEmpty()) {
            for (SCUserPurchaseDetailModel model : purchaseDetailModels) {
                String dosageString = model.getPurchaseVolume();
                if (Utils.isEmpty(dosageString)) {
                    Toast.makeText(getApplicationContext(), R.string.purchase_volume_not_null, Toast.LENGTH_SHORT).show();
                    return false;
                }
                float valueFloat = 0f;
                try {
                    valueFloat = Float.parseFloat(dosageString);
                    if (valueFloat == 0f) {
                        Toast.makeText(getApplicationContext(), R.string.purchase_volume_not_0, Toast.LENGTH_SHORT).show();
                        return false;
                    }
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), R.string.purchase_volume_not_valid, Toast.LENGTH_SHORT).show();
                    return false;
                }

            }
        } else {
            return false;
        }

        return true;
    }


    /**
     * Sends the user model under "userinfo" and always uses request code 10, which
     * onActivityResult treats as a drug-picker result.
     */
    private void pushActivity(Class<?> cls) {
        if (cls != null) {
            Intent intent = new Intent(this, cls);
            Bundle bundle = new Bundle();
            bundle.putSerializable("userinfo", mScUserModel);
            intent.putExtras(bundle);
            this.startActivityForResult(intent, 10);
        }
    }

    /**
     * List adapter over the detail rows. It holds the list reference it was given, which is the
     * activity's own list, and shows each row with a delete control and a tappable volume.
     */
    public class MyBaseAdapter extends BaseAdapter {

        private List<SCUserPurchaseDetailModel> userDoseDetailModels;
        private Context context;

        public MyBaseAdapter(Context context, List<SCUserPurchaseDetailModel> userDoseDetailModels) {
            super();
            this.context = context;
            this.userDoseDetailModels = userDoseDetailModels;
        }

        @Override
        public int getCount() {
            return userDoseDetailModels == null ? 0 : userDoseDetailModels.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position, not the row model.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int index, View convertView, ViewGroup parent) {
            // The view built in this branch is not kept: the next statement replaces convertView
            // with a newly inflated view on every call, so row views are never recycled.
            if (convertView == null) {
                createDrugDetailView();
            }

            convertView = createDrugDetailView();
            SCUserPurchaseDetailModel userDoseDetailModel = userDoseDetailModels.get(index);
            configDrugDetailView(index, convertView, userDoseDetailModel);
            return convertView;
        }

        /**
         * Swaps in the given list and redraws; callers pass the activity's list, so the reference
         * stays the same.
         */
        public void refresh(List<SCUserPurchaseDetailModel> userDoseDetailModels) {
            this.userDoseDetailModels = userDoseDetailModels;
            notifyDataSetChanged();
        }

        /**
         * Caches a row's child views; it is stored as the row's tag so configDrugDetailView can
         * fetch them without further lookups.
         */
        private class ViewHolder {
            public ImageView  mDeleteImageView;
            public TextView   mDrugnameTextView;
            public TextView   mDrugAmmountTextView;
            public TextView   mDrugUnitTextView;
            public TextView   mDrugclassTextView;
            public TextView   mProductNameTextView;

            public ViewHolder(View view) {
                mDeleteImageView = (ImageView) view.findViewById(R.id.medicine_record_add_listview_delete);
                mProductNameTextView = (TextView) view.findViewById(R.id.medicine_record_add_listview_drugproduct);
                mDrugnameTextView = (TextView) view.findViewById(R.id.medicine_record_add_listview_drugname);
                mDrugAmmountTextView = (TextView) view.findViewById(R.id.medicine_record_add_listview_ammount);
                mDrugUnitTextView = (TextView) view.findViewById(R.id.medicine_record_add_listview_unit);
                mDrugclassTextView = (TextView) view.findViewById(R.id.medicine_record_add_listview_drugclass);
            }
        }

        private View createDrugDetailView() {
            // Every row view gets its ViewHolder as its tag here, and configDrugDetailView relies
            // on that tag being present.
            View view = LayoutInflater.from(this.context).inflate(R.layout.purchase_record_list_view_item_drug, null);
            ViewHolder holder = new ViewHolder(view);
            view.setTag(holder);
            return view;
        }

        /**
         * Binds one row: drug name, product name in brackets, volume followed by "盒", and the
         * joined class path. The click listeners capture index and model at bind time; they stay
         * current because every data change calls notifyDataSetChanged, which binds the rows
         * again.
         */
        private void configDrugDetailView(final int index, View view, final SCUserPurchaseDetailModel model) {
            ViewHolder holder = (ViewHolder) view.getTag();
            holder.mDrugnameTextView.setText(model.getDrugName());
            holder.mProductNameTextView.setText("(" + model.getDrugModel().getProductName() + ")");
            holder.mDrugAmmountTextView.setText(model.getPurchaseVolume() + "盒");
            holder.mDrugclassTextView.setText(getDrugClass(model));
            holder.mDrugAmmountTextView.setFocusable(false);
            holder.mDrugAmmountTextView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Opens the edit screen with the current volume, a modify-dose title and the
                    // row index in lintType; request code 11 routes the new value back to
                    // onActivityResult.
                    AddMyUserInformationModel addMyUserInformationModel = new AddMyUserInformationModel();
                    addMyUserInformationModel.setTitle(getResources().getString(R.string.modify_dose));
                    addMyUserInformationModel.setValue(model.getPurchaseVolume());
                    addMyUserInformationModel.setLintType(index);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("userinfo", addMyUserInformationModel);

                    Intent intent = new Intent(AddPurchaseRecordActivity.this, AddMyUserInfoModifyActivity.class);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 11);
                }
            });

            holder.mDeleteImageView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Removes the row by its model object from the shared list, so the activity's
                    // rows shrink as well, then redraws.
                    mUserPurchaseDetailModels.remove(model);
                    refresh(mUserPurchaseDetailModels);
                }
            });

        }

    }
}
