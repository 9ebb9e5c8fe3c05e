/*
 * Lets a user record a symptom entry. The user ticks symptoms from a grouped checklist, types
 * extra text, picks a record time and attaches photos in three groups (medical records,
 * prescriptions, check reports), then submits. Checklist rows come from string arrays, with
 * heading rows between the groups. Each image group keeps a path list, a grid and a GridAdapter
 * created on first use; the lists are filled from the multi-image selector and trimmed through
 * GalleryActivity, and onActivityResult routes results by request code. On confirm, addSymoptom
 * validates input, builds an SCBasicSymptomsModel and uploads each non-empty image group, and
 * three volatile flags gate the final addSymptomData call. A success code broadcasts an update and
 * closes the screen.
 */
package com.valredor.yundihealth.activity.myuser.healthprofile;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.litesuits.android.async.Log;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.RequestBody;
import com.valredor.sdk.api2.ValredorAPIImpl;
import com.valredor.sdk.constants.SCError;
import com.valredor.sdk.constants.SCSuccess;
import com.valredor.sdk.model.SCBasicAttachModel;
import com.valredor.sdk.model.SCBasicSymptomsModel;
import com.valredor.sdk.model.SCUserModel;
import com.valredor.sdk.openapi.SCEnum;
import com.valredor.sdk.openapi.SCResultInterface;
import com.valredor.yundihealth.BanTingApplication;
import com.valredor.yundihealth.R;
import com.valredor.yundihealth.activity.BaseFragmentActivity;
import com.valredor.yundihealth.activity.adapter.MyUserChooseSymptomListViewAdapter;
import com.valredor.yundihealth.activity.common.ErrorOperation;
import com.valredor.yundihealth.activity.utils.BitMapUtil;
import com.valredor.yundihealth.activity.utils.DateTimePickerDialog;
import com.valredor.yundihealth.activity.utils.FileUtils;
import com.valredor.yundihealth.activity.utils.Res;
import com.valredor.yundihealth.activity.utils.Utils;
import com.valredor.yundihealth.activity.widget.ListViewForScrollView;
import com.valredor.yundihealth.activity.widget.NoScrollGridView;
import com.valredor.yundihealth.model.ImageItem;
import com.valredor.yundihealth.zoom.GalleryActivity;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

/**
 * The activity is the click listener for the title buttons, the time row and the three add
 * buttons; onClick tells them apart by comparing the view identity.
 */
public class MyUserAddSymptomActivity extends BaseFragmentActivity implements View.OnClickListener
{
    private final static String TAG = MyUserAddSymptomActivity.class.getSimpleName();
    /**
     * Intent extras kept from setContenView; addSymoptom reads the "userinfo" user model from
     * here, so a missing bundle stops submission.
     */
    private Bundle mBundle;
    
    private Button mBackBtn, mMenuBtn;
    private TextView mTitleTextView;
    private View mChangeTimeLayout;
    private TextView mTimeTextView;
    private ListViewForScrollView mSymptomListView;
    
    /**
     * Filled only when the extras hold a "basicSymptomsModel" entry; submission takes the user
     * from mBundle directly instead.
     */
    private SCUserModel mScUserModel;
    
    /**
     * Request codes 1 to 5 are all distinct so onActivityResult can tell apart the camera, the
     * three selector launches and the gallery return.
     */
    private static final int TAKE_PICTURE = 1;
    
    /**
     * Passed as max_select_count on every selector launch, one cap per image group.
     */
    private static final int MAX_IMAGE_SELECT_COUNT = 6;
    private static final int REQUEST_IMAGE_MEDICAL_RECORD = 2;
    private static final int REQUEST_IMAGE_PRESCRIPTION = 3;
    private static final int REQUEST_IMAGE_CHECK_REPORT = 4;
    private static final int REQUEST_SHOW_GALLERY = 5;
    
    /**
     * Group identifiers sent to GalleryActivity as urllist_type and read back in refreshGallery to
     * decide which list to replace; each grid's click listener is also bound to one of these.
     */
    public static final int IMAGE_URL_LIST_TYPE_MEDICAL_RECORD = 0;
    public static final int IMAGE_URL_LIST_TYPE_PRESCRIPTION = 1;
    public static final int IMAGE_URL_LIST_TYPE_CHECK_REPORT = 2;
    
    /**
     * 病历
     */
    private View mMedicalRecordView;
    private ImageView mMedicalRecordAdd;
    private NoScrollGridView mMedicalRecordImageGridView;
    private GridAdapter mMedicalRecordGridAdapter;
    /**
     * addImageToGallery clears and refills this same instance, but refreshGallery swaps in the
     * gallery's returned list, which may be null; the same holds for the other two group lists.
     */
    private ArrayList<String> mMedicalRecordImageList = new ArrayList<String>();
    /**
     * 处方笺
     */
    private View mPrescriptionView;
    private ImageView mPrescriptionAdd;
    private NoScrollGridView mPrescriptionImageGridView;
    private GridAdapter mPrescriptionGridAdapter;
    private ArrayList<String> mPrescriptionImageList = new ArrayList<String>();
    /**
     * 检查报告
     */
    private View mCheckReportView;
    private ImageView mCheckReportAdd;
    private NoScrollGridView mCheckReportImageGridView;
    private GridAdapter mCheckReportGridAdapter;
    private ArrayList<String> mCheckReportImageList = new ArrayList<String>();
    
    /**
     * Target file URI set by photo() before the camera starts; addPicture reads the captured image
     * back from here, so a TAKE_PICTURE result is only usable after photo() ran in this instance.
     */
    private Uri imageUri;
    
    private MyUserChooseSymptomListViewAdapter mChooseAdapter;
    
    /** 已上传病历图片 */
    private volatile boolean mMedicalRecordUploadFinish = false;
    /** 已上传处方图片 */
    private volatile boolean mPrescriptionUploadFinish = false;
    /** 已上传检查报告图片 */
    private volatile boolean mCheckReportUploadFinish = false;
    
    /**
     * Checklist rows in display order, headings included; getSelectedSymptomString looks up each
     * index of this list in the adapter's selected map, so positions here and keys there must line
     * up.
     */
    private List<SymptomItem> mSymptomList = new ArrayList<>();
    protected EditText mAddOtherSymptomEditText;
    /**
     * Sent unchanged as the data source of every submitted record.
     */
    private String dataSourceType = "1";
    
    @Override
    protected void initWidget()
    {
        try
        {
            Res.init(this);
            mBackBtn = (Button)findViewById(R.id.activity_title_layout_btn_back);
            mTitleTextView = (TextView)findViewById(R.id.activity_title_layout_title_textview);
            mMenuBtn = (Button)findViewById(R.id.activity_title_layout_btn_menu);
            // The title bar's menu button serves as the confirm button that triggers submission.
            mMenuBtn.setText(R.string.button_confirm);
            mTitleTextView.setText(R.string.symptom_add);
            mChangeTimeLayout = findViewById(R.id.activity_myuser_add_symptom_changetime_layout);
            mTimeTextView = (TextView)findViewById(R.id.activity_myuser_add_symptom_time_textview);
            // Starts at the current time in the same pattern addSymoptom later parses back; the
            // text view is the only place the chosen time is kept.
            mTimeTextView.setText(Utils.getCurrentTime("yyyy年MM月dd日 HH:mm"));
            mSymptomListView = (ListViewForScrollView)findViewById(R.id.myuser_addsymptom_listview);
            mAddOtherSymptomEditText = (EditText) findViewById(R.id.myuser_addsymptom_other_edittext);
            // Must run before the adapter below is built, since the adapter takes mSymptomList as
            // its data.
            initDefaultSymptomItems();
            
            mMedicalRecordView = findViewById(R.id.myuser_medical_record_image_view);
            mPrescriptionView = findViewById(R.id.myuser_prescription_image_view);
            mCheckReportView = findViewById(R.id.myuser_check_report_image_view);
            
            mMedicalRecordAdd = (ImageView)findViewById(R.id.myuser_medical_record_add);
            mMedicalRecordAdd.setOnClickListener(this);
            mMedicalRecordImageGridView = (NoScrollGridView)findViewById(R.id.myuser_medical_record_image_gridview);
            // A transparent selector removes the press highlight on image cells.
            mMedicalRecordImageGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
            // Each grid gets a listener bound to its own group, so a tap opens the gallery on that
            // group's list.
            mMedicalRecordImageGridView.setOnItemClickListener(new GridViewItemClickListener(IMAGE_URL_LIST_TYPE_MEDICAL_RECORD));
            
            mPrescriptionAdd = (ImageView)findViewById(R.id.myuser_prescription_add);
            mPrescriptionAdd.setOnClickListener(this);
            mPrescriptionImageGridView = (NoScrollGridView)findViewById(R.id.myuser_prescription_image_gridview);
            mPrescriptionImageGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
            mPrescriptionImageGridView.setOnItemClickListener(new GridViewItemClickListener(IMAGE_URL_LIST_TYPE_PRESCRIPTION));
            
            mCheckReportAdd = (ImageView)findViewById(R.id.myuser_check_report_add);
            mCheckReportAdd.setOnClickListener(this);
            mCheckReportImageGridView = (NoScrollGridView)findViewById(R.id.myuser_check_report_image_gridview);
            mCheckReportImageGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
            mCheckReportImageGridView.setOnItemClickListener(new GridViewItemClickListener(IMAGE_URL_LIST_TYPE_CHECK_REPORT));
            
            mChooseAdapter = new MyUserChooseSymptomListViewAdapter(mSymptomList, this);
            mSymptomListView.setAdapter(mChooseAdapter);
        }
        catch(Exception e)
        {
            // A failure here only prints the trace; fields after the failing lookup stay unset.
            errorHappen(e);
        }
    }
    
    /**
     * Builds three blocks, each a heading row flagged as placeholder followed by its string-array
     * items. Arrays of 3, 4 and 2 items give 3 + 4 + 2 + 3 headings = 12 rows, with headings at
     * indices 0, 4 and 9.
     */
    private void initDefaultSymptomItems() {
        SymptomItem symptomItemPlaceHolder = new SymptomItem(getString(R.string.basic_symptom));
        symptomItemPlaceHolder.setPlaceHolder(true);
    	mSymptomList.add(symptomItemPlaceHolder);
    	
        String[]  basicSymptoms  =  getResources().getStringArray(R.array.basic_symptoms);
    	for( String symptom : basicSymptoms) {
    		mSymptomList.add(new SymptomItem(symptom));
    	}
    	
    	SymptomItem microcirculationSymItemPlaceHolder = new SymptomItem(getString(R.string.microcirculation_symptom));
    	microcirculationSymItemPlaceHolder.setPlaceHolder(true);
    	mSymptomList.add(microcirculationSymItemPlaceHolder);
    	
        String[]  microcirculationSymptoms  =  getResources().getStringArray(R.array.microcirculation_symptoms);
    	for( String symptom : microcirculationSymptoms) {
    		mSymptomList.add(new SymptomItem(symptom));
    	}
    	
    	SymptomItem neuropathySymItemPlaceHolder = new SymptomItem(getString(R.string.neuropathy_symptom));
    	neuropathySymItemPlaceHolder.setPlaceHolder(true);
    	mSymptomList.add(neuropathySymItemPlaceHolder);
    	
        String[]  neuropathySymptoms  =  getResources().getStringArray(R.array.neuropathy_symptoms);
    	for( String symptom : neuropathySymptoms) {
    		mSymptomList.add(new SymptomItem(symptom));
    	}
    }
    
    /**
     * Only prints the stack trace; the screen carries on with whatever was set before the failure.
     */
    private void errorHappen(Exception e)
    {
        if(null != e)
        {
            e.printStackTrace();
        }
    }
    
    @Override
    protected void startInvoke()
    {
        mBackBtn.setOnClickListener(this);
        mMenuBtn.setOnClickListener(this);
        mChangeTimeLayout.setOnClickListener(this);
        // Binds a fresh adapter over the same mSymptomList, replacing the one from initWidget; the
        // selection counted at submission comes from whichever adapter mChooseAdapter holds last.
        mChooseAdapter = new MyUserChooseSymptomListViewAdapter(mSymptomList, this);
        mSymptomListView.setAdapter(mChooseAdapter);
    }
    
    @Override
    public void onClick(View v)
    {
        if(v == mChangeTimeLayout)
        {
            showChangeTimeDialog();
        }
        else if(v == mMenuBtn)
        {
            // Runs validation and, when it passes, the uploads and the final submit.
            addSymoptom();
        }
        else if(v == mBackBtn)
        {
            finish();
        }
        else if(v == mMedicalRecordAdd)
        {
            // Opens the multi-image selector with a camera tile, the cap of six and the current
            // medical-record paths as default_list, so earlier picks appear as chosen; the result
            // comes back under REQUEST_IMAGE_MEDICAL_RECORD.
            Intent intent = new Intent(this, MultiImageSelectorActivity.class);
            // whether show camera
            intent.putExtra("show_camera", true);
            // max select image amount
            intent.putExtra("max_select_count", MAX_IMAGE_SELECT_COUNT);
            // select mode
            intent.putExtra("select_count_mode", 1);
            // default data
            intent.putStringArrayListExtra("default_list",
                    mMedicalRecordImageList);
            startActivityForResult(intent, REQUEST_IMAGE_MEDICAL_RECORD);
        }
        else if(v == mPrescriptionAdd)
        {
            // Same launch as for medical records; only the list passed in and the request code
            // differ.
            Intent intent = new Intent(this, MultiImageSelectorActivity.class);
            // whether show camera
            intent.putExtra("show_camera", true);
            // max select image amount
            intent.putExtra("max_select_count", MAX_IMAGE_SELECT_COUNT);
            // select mode
            intent.putExtra("select_count_mode", 1);
            // default data
            intent.putStringArrayListExtra("default_list",
                    mPrescriptionImageList);
            startActivityForResult(intent, REQUEST_IMAGE_PRESCRIPTION);
        }
        else if(v == mCheckReportAdd)
        {
            // Same launch again for the check-report group, with its own list and request code.
            Intent intent = new Intent(this, MultiImageSelectorActivity.class);
            // whether show camera
            intent.putExtra("show_camera", true);
            // max select image amount
            intent.putExtra("max_select_count", MAX_IMAGE_SELECT_COUNT);
            // select mode
            intent.putExtra("select_count_mode", 1);
            // default data
            intent.putStringArrayListExtra("default_list",
                    mCheckReportImageList);
            startActivityForResult(intent, REQUEST_IMAGE_CHECK_REPORT);
        }
    }
    
    private void showChangeTimeDialog()
    {
        // The picker always opens at the present moment, not at the time already shown.
        DateTimePickerDialog dialog = new DateTimePickerDialog(this, System.currentTimeMillis());
        dialog.setOnDateTimeSetListener(new DateTimePickerDialog.OnDateTimeSetListener()
        {
            
            @Override
            public void OnDateTimeSet(AlertDialog dialog, long date)
            {
                // Writes the pick back in the display pattern; addSymoptom parses this exact text
                // with the same pattern, so the two must stay in step.
                mTimeTextView.setText(Utils.StringPattern(date, "yyyy年MM月dd日 HH:mm"));
            }
        });
        dialog.show();
    }
    
    @Override
    protected void initFragments()
    {
    }
    
    @Override
    protected void setContenView()
    {
        BanTingApplication.getInstance().pushActivity(this);
        // Turns off automatic activity timing, so the manual onPageStart and onPageEnd pair in
        // onResume and onPause is what the analytics library records.
        MobclickAgent.openActivityDurationTrack(false);
        // The layout must be set here, before initWidget looks up views.
        setContentView(R.layout.activity_myuser_add_symptom);
        if((null != this.getIntent()) && (null != getIntent().getExtras()))
        {
            mBundle = this.getIntent().getExtras();
            if((null != mBundle) && (null != mBundle.get("basicSymptomsModel")))
            {
                mScUserModel = (SCUserModel)mBundle.get("userinfo");
            }
        }
    }
    
    /**
     * Prepares a timestamp-named JPEG in the public DCIM folder and starts the camera with it as
     * EXTRA_OUTPUT, so the photo is written to that file and the result returns as TAKE_PICTURE.
     */
    public void photo()
    {
        try
        {
            // 创建File对象，用于存储拍照后的图片
            String filename = String.valueOf(System.currentTimeMillis());
            File path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
            File outputImage = new File(path, filename + ".jpg");
            // Deleting and then creating leaves a fresh empty file even if the same millisecond
            // name already exists.
            if(outputImage.exists())
            {
                outputImage.delete();
            }
            outputImage.createNewFile();
            // Kept in a field because the location is not read from the result intent; addPicture
            // opens this URI instead.
            imageUri = Uri.fromFile(outputImage);
            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            startActivityForResult(intent, TAKE_PICTURE);
        }
        catch(IOException e)
        {
            e.printStackTrace();
        }
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data)
    {
        Log.e("onActivityResult", "onActivityResult" + resultCode);
        // Result codes are not checked here; each handler tests for RESULT_OK itself.
        switch(requestCode)
        {
            case TAKE_PICTURE:
                try
                {
                    // IOExceptions from the camera path are only logged.
                    takePicture(resultCode, data);
                }
                catch(IOException e1)
                {
                    e1.printStackTrace();
                }
                break;
            case REQUEST_IMAGE_MEDICAL_RECORD:
            {
                // 处理多图选择结果
                addImageToGallery(IMAGE_URL_LIST_TYPE_MEDICAL_RECORD, resultCode, data);
                break;
            }
            case REQUEST_IMAGE_PRESCRIPTION:
            {
                // 处理多图选择结果
                addImageToGallery(IMAGE_URL_LIST_TYPE_PRESCRIPTION, resultCode, data);
                break;
            }
            case REQUEST_IMAGE_CHECK_REPORT:
            {
                // 处理多图选择结果
                addImageToGallery(IMAGE_URL_LIST_TYPE_CHECK_REPORT, resultCode, data);
                break;
            }
            case REQUEST_SHOW_GALLERY:
            {
                // 处理图片浏览返回结果
                refreshGallery(resultCode, data);
                break;
            }
        }
    }
    
    /**
     * Replaces a group's paths with the selector's select_result and shows its section. The list
     * is cleared and refilled in place, so an adapter already built on it sees the new paths, and
     * setmImageList triggers the redraw. Results other than RESULT_OK change nothing.
     */
    private void addImageToGallery(int imageType, int resultCode, final Intent data) {
        if (resultCode == RESULT_OK)
        {
            // The returned selection replaces the group's list rather than being appended to it.
            List<String> path = data.getStringArrayListExtra("select_result");
            if(imageType == IMAGE_URL_LIST_TYPE_MEDICAL_RECORD)
            {
                mMedicalRecordView.setVisibility(View.VISIBLE);
                mMedicalRecordImageList.clear();
                mMedicalRecordImageList.addAll(path);
                // The adapter is created on the first pick only, because the grid has no adapter
                // before then.
                if(null == mMedicalRecordGridAdapter)
                {
                    mMedicalRecordGridAdapter = new GridAdapter(this, mMedicalRecordImageList);
                    mMedicalRecordImageGridView.setAdapter(mMedicalRecordGridAdapter);
                }
                else
                {
                    mMedicalRecordGridAdapter.setmImageList(mMedicalRecordImageList);
                }
            }
            else if(imageType == IMAGE_URL_LIST_TYPE_PRESCRIPTION)
            {
                mPrescriptionView.setVisibility(View.VISIBLE);
                mPrescriptionImageList.clear();
                mPrescriptionImageList.addAll(path);
                if(null == mPrescriptionGridAdapter)
                {
                    mPrescriptionGridAdapter = new GridAdapter(this, mPrescriptionImageList);
                    mPrescriptionImageGridView.setAdapter(mPrescriptionGridAdapter);
                }
                else
                {
                    mPrescriptionGridAdapter.setmImageList(mPrescriptionImageList);
                }
            }
            else if(imageType == IMAGE_URL_LIST_TYPE_CHECK_REPORT)
            {
                mCheckReportView.setVisibility(View.VISIBLE);
                mCheckReportImageList.clear();
                mCheckReportImageList.addAll(path);
                if(null == mCheckReportGridAdapter)
                {
                    mCheckReportGridAdapter = new GridAdapter(this, mCheckReportImageList);
                    mCheckReportImageGridView.setAdapter(mCheckReportGridAdapter);
                }
                else
                {
                    mCheckReportGridAdapter.setmImageList(mCheckReportImageList);
                }
            }
        }
    }
    
    /**
     * Applies the gallery's return to the group named by urllist_type, falling back to medical
     * records when that extra is missing. The group field takes the gallery's urllist as a new
     * list object. A null or empty list hides the section; otherwise the section shows and the
     * adapter is pointed at the new list.
     */
    private void refreshGallery(int resultCode, final Intent data) {
        if (resultCode == RESULT_OK)
        {
            int refreshImageTpe = data.getIntExtra("urllist_type", IMAGE_URL_LIST_TYPE_MEDICAL_RECORD);
            if(refreshImageTpe == IMAGE_URL_LIST_TYPE_MEDICAL_RECORD)
            {
                // From here the field holds the gallery's list, which may be null;
                // isAnyImageSelected and addSymoptom null-check the group lists for this reason.
                mMedicalRecordImageList = data.getStringArrayListExtra("urllist");
                if((null == mMedicalRecordImageList) || (mMedicalRecordImageList.isEmpty()))
                {
                    mMedicalRecordView.setVisibility(View.GONE);
                }
                else
                {
                    mMedicalRecordView.setVisibility(View.VISIBLE);
                    if(null == mMedicalRecordGridAdapter)
                    {
                        mMedicalRecordGridAdapter = new GridAdapter(MyUserAddSymptomActivity.this, mMedicalRecordImageList);
                        mMedicalRecordImageGridView.setAdapter(mMedicalRecordGridAdapter);
                    }
                    else
                    {
                        mMedicalRecordGridAdapter.setmImageList(mMedicalRecordImageList);
                    }
                }
            }
            else if(refreshImageTpe == IMAGE_URL_LIST_TYPE_PRESCRIPTION)
            {
                mPrescriptionImageList = data.getStringArrayListExtra("urllist");
                if((null == mPrescriptionImageList) || (mPrescriptionImageList.isEmpty()))
                {
                    mPrescriptionView.setVisibility(View.GONE);
                }
                else
                {
                    mPrescriptionView.setVisibility(View.VISIBLE);
                    if(null == mPrescriptionGridAdapter)
                    {
                        mPrescriptionGridAdapter = new GridAdapter(this, mPrescriptionImageList);
                        mPrescriptionImageGridView.setAdapter(mPrescriptionGridAdapter);
                    }
                    else
                    {
                        mPrescriptionGridAdapter.setmImageList(mPrescriptionImageList);
                    }
                }
            }
            else if(refreshImageTpe == IMAGE_URL_LIST_TYPE_CHECK_REPORT)
            {
                mCheckReportImageList = data.getStringArrayListExtra("urllist");
                if((null == mCheckReportImageList) || (mCheckReportImageList.isEmpty()))
                {
                    mCheckReportView.setVisibility(View.GONE);
                }
                else
                {
                    mCheckReportView.setVisibility(View.VISIBLE);
                    if(null == mCheckReportGridAdapter)
                    {
                        mCheckReportGridAdapter = new GridAdapter(this, mCheckReportImageList);
                        mCheckReportImageGridView.setAdapter(mCheckReportGridAdapter);
                    }
                    else
                    {
                        mCheckReportGridAdapter.setmImageList(mCheckReportImageList);
                    }
                }
            }
        }
    }
    
    /**
     * Adds the shot only when BitMapUtil's shared temp list holds fewer than six items and the
     * result is -1, which is Activity.RESULT_OK; cancelled shots are dropped.
     */
    private void takePicture(int resultCode, Intent data) throws IOException
    {
        if(BitMapUtil.tempSelectBitmap.size() < 6 && resultCode == -1)
        {
            addPicture(data);
        }
    }
    
    /**
     * Decodes the photo from imageUri at reduced size and saves a copy through
     * FileUtils.saveBitmap under a timestamp name. It then appends an ImageItem holding the bitmap
     * and saved path to BitMapUtil.tempSelectBitmap.
     */
    private void addPicture(Intent data)
    {
        // 保存拍摄的照片
        try
        {
            Bitmap bitmap;
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = false;
            // BitmapFactory rounds a sample size down to a power of two, so 5 acts as 4: a
            // 4000x3000 photo decodes to 1000x750, one sixteenth of the pixels.
            options.inSampleSize = 5;
            bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(imageUri), null, options);
            String str = System.currentTimeMillis() + "";
            String path = FileUtils.saveBitmap(bitmap, str);
            ImageItem takePhoto = new ImageItem();
            takePhoto.setBitmap(bitmap);
            takePhoto.setImagePath(path);
            
            BitMapUtil.tempSelectBitmap.add(takePhoto);
        }
        catch(FileNotFoundException e)
        {
            e.printStackTrace();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }
    
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }
    
    /**
     * Validates input, builds the record, then either submits at once or uploads the image groups
     * first. A toast rejects the case where no symptom is ticked, no image is chosen and the extra
     * text is empty after trimming and emoji removal. Another toast rejects trimmed text over 100
     * characters, counted before emoji removal. A bundle without "userinfo" ends the call with no
     * message.
     */
    private void addSymoptom()
    {
        if(getSelectSymptomSize() == 0 && !isAnyImageSelected() && 
                TextUtils.isEmpty((Utils.deleteEmoji(mAddOtherSymptomEditText.getText().toString().trim()))))
        {
            Toast.makeText(getApplicationContext(), R.string.symptom_noselect, Toast.LENGTH_SHORT).show();
        }
        else if (mAddOtherSymptomEditText.getText().toString().trim().length() > 100) {
        	Toast.makeText(getApplicationContext(), R.string.error_maxlength_basicsymptoms, Toast.LENGTH_SHORT).show();
		}
        else if((mBundle == null) || (mBundle.get("userinfo") == null))
        {
        }
        else
        {
            final SCUserModel userModel = (SCUserModel)mBundle.getSerializable("userinfo");
            // A user without an ID also ends submission silently, before any progress dialog
            // appears.
            if((userModel == null) || (userModel.getUserId() == null))
                return;
            
            final SCBasicSymptomsModel symptomModel = new SCBasicSymptomsModel();
            symptomModel.setUserId(userModel.getUserId());
            
            // The description is the joined checklist and extra text when either is present, and
            // empty for an image-only record; getSelectedSymptomString, whose final charAt needs
            // at least one character, is only reached here.
            if(getSelectSymptomSize() != 0 || 
            		(!Utils.isEmpty((Utils.deleteEmoji(mAddOtherSymptomEditText.getText().toString().trim())))))
            {
                Log.e(TAG, "SelectedSymptomString" + getSelectedSymptomString());
                symptomModel.setSymptomsDescription(getSelectedSymptomString());
            }
            else
            {
                symptomModel.setSymptomsDescription("");
            }
            // Converts the shown time from the display pattern to yyyy-MM-dd HH:mm:ss for the
            // server, so the 年/月/日 form becomes dash-separated with seconds added.
            symptomModel
            .setRecordDate(Utils.StringPattern(mTimeTextView.getText().toString().trim(), "yyyy年MM月dd日 HH:mm","yyyy-MM-dd HH:mm:ss"));
            symptomModel.setDatasource(dataSourceType);
            // The dialog stays up until addSymptomData's callback or an upload failure dismisses
            // it.
            showProgressDialog();
            
            // The flags are reset for each submission so an earlier attempt cannot count toward
            // this one. Each becomes true either right away for an empty group or in that group's
            // upload success callback.
            mMedicalRecordUploadFinish = false;
            mPrescriptionUploadFinish = false;
            mCheckReportUploadFinish = false;
            if(isAnyImageSelected())
            {
                if((mMedicalRecordImageList == null) || (mMedicalRecordImageList.isEmpty()))
                {
                    mMedicalRecordUploadFinish = true;
                }
                else
                {
                    // Each group builds its own multipart map, with every file typed as image/png.
                    Map<String, RequestBody> map = new HashMap<String, RequestBody>();
                    mMedicalRecordUploadFinish = false;
                    
                    for(String url : mMedicalRecordImageList)
                    {
                        File file = new File(url);
                        RequestBody fileBody = RequestBody.create(MediaType.parse("image/png"), file);
                        // The key ends the quoted part name early and adds a filename parameter.
                        // For a file a.jpg, a header written as name="<key>" reads name="image";
                        // filename="a.jpg". Paths sharing a file name share a key, so the later
                        // file replaces the earlier one in the map.
                        map.put("image\"; filename=\"" + file.getName(), fileBody);
                    }
                    ValredorAPIImpl.getInstance(this).uploadSymptomImage("basicsymptomsAttachfiles",
                            userModel.getUserId(), map, new SCResultInterface()
                            {
                                @Override
                                public <T> void onSuccess(T t, SCSuccess scInformation, SCError scError)
                                {
                                    // Marks this group done and stores the server's attachment
                                    // models on the shared record, then checks whether the other
                                    // groups are done too.
                                    mMedicalRecordUploadFinish = true;
                                    List<SCBasicAttachModel> medicalRecordAttachModel = (List)t;
                                    symptomModel.setMedicalRecordAttachFiles(medicalRecordAttachModel);
                                    // Whichever group's success arrives with the other two flags
                                    // already true triggers the submit.
                                    checkUploadThenAdd(symptomModel);
                                }
                                
                                @Override
                                public void onFailure(SCSuccess scInformation, SCError scError, Throwable throwable)
                                {
                                    // A failed group closes the dialog and shows the server's
                                    // error; its flag stays false, so this attempt never reaches
                                    // addSymptomData, while other group uploads may still
                                    // complete.
                                    dismissProgressDialog();
                                    String errorMsg = ErrorOperation.getResponseMessage(scError, 4);
                                    Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
                                }
                                public void onCancle(SCSuccess scInformation, SCError scError) {
                        		}
                                public void onFinish(SCSuccess scInformation, SCError scError) {
                                }
                            }, SCEnum.STYLE_GETDATA.SERVERONLY);
                }
                
                if((mPrescriptionImageList == null) || mPrescriptionImageList.isEmpty())
                {
                    mPrescriptionUploadFinish = true;
                }
                else
                {
                    Map<String, RequestBody> map = new HashMap<String, RequestBody>();
                    mPrescriptionUploadFinish = false;
                    for(String url : mPrescriptionImageList)
                    {
                        File file = new File(url);
                        RequestBody fileBody = RequestBody.create(MediaType.parse("image/png"), file);
                        map.put("image\"; filename=\"" + file.getName(), fileBody);
                    }
                    ValredorAPIImpl.getInstance(MyUserAddSymptomActivity.this).uploadSymptomImage("basicsymptomsAttachfiles",
                            userModel.getUserId(), map, new SCResultInterface()
                            {
                                
                                @Override
                                public <T> void onSuccess(T t, SCSuccess scInformation, SCError scError)
                                {
                                    mPrescriptionUploadFinish = true;
                                    List<SCBasicAttachModel> prescriptionAttachModel = (List)t;
                                    // Prescription results go into the prescription attachment
                                    // field of the same record object.
                                    symptomModel.setPrescriptionAttachFiles(prescriptionAttachModel);
                                    checkUploadThenAdd(symptomModel);
                                }
                                
                                @Override
                                public void onFailure(SCSuccess scInformation, SCError scError, Throwable throwable)
                                {
                                    dismissProgressDialog();
                                    String errorMsg = ErrorOperation.getResponseMessage(scError, 4);
                                    Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
                                }
                                public void onCancle(SCSuccess scInformation, SCError scError) {
                        		}
                                public void onFinish(SCSuccess scInformation, SCError scError) {
                                }
                            }, SCEnum.STYLE_GETDATA.SERVERONLY);
                }
                
                if((mCheckReportImageList == null) || mCheckReportImageList.isEmpty())
                {
                    mCheckReportUploadFinish = true;
                }
                else
                {
                    Map<String, RequestBody> map = new HashMap<String, RequestBody>();
                    mCheckReportUploadFinish = false;
                    for(String url : mCheckReportImageList)
                    {
                        File file = new File(url);
                        RequestBody fileBody = RequestBody.create(MediaType.parse("image/png"), file);
                        map.put("image\"; filename=\"" + file.getName(), fileBody);
                    }
                    ValredorAPIImpl.getInstance(MyUserAddSymptomActivity.this).uploadSymptomImage("basicsymptomsAttachfiles",
                            userModel.getUserId(), map, new SCResultInterface()
                            {
                                
                                @Override
                                public <T> void onSuccess(T t, SCSuccess scInformation, SCError scError)
                                {
                                    mCheckReportUploadFinish = true;
                                    List<SCBasicAttachModel> checkReportAttachModel = (List)t;
                                    // Check-report results are stored through
                                    // setSymptomAttachFiles on the shared record.
                                    symptomModel.setSymptomAttachFiles(checkReportAttachModel);
                                    checkUploadThenAdd(symptomModel);
                                }
                                
                                @Override
                                public void onFailure(SCSuccess scInformation, SCError scError, Throwable throwable)
                                {
                                    dismissProgressDialog();
                                    String errorMsg = ErrorOperation.getResponseMessage(scError, 4);
                                    Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
                                }
                                public void onCancle(SCSuccess scInformation, SCError scError) {
                        		}
                                public void onFinish(SCSuccess scInformation, SCError scError) {
                                }
                            }, SCEnum.STYLE_GETDATA.SERVERONLY);
                }
            }
            else
            {
                // Without images, the record is sent straight away.
                addSymptomData(symptomModel);
            }
        }
    }

    /**
     * True when at least one group list is non-null and non-empty; && binds tighter than ||, so
     * each null-and-empty pair is tested on its own.
     */
    private boolean isAnyImageSelected() {
        return (mCheckReportImageList != null) && (!mCheckReportImageList.isEmpty())
        		|| (mPrescriptionImageList != null) && (!mPrescriptionImageList.isEmpty())
        		|| (mMedicalRecordImageList != null) && (!mMedicalRecordImageList.isEmpty());
    }

    /**
     * Called from every upload success and submits only when all three flags are true. For
     * example, with medical records and check reports uploading and no prescriptions, the
     * prescription flag is already true, so the second success to arrive submits.
     */
    private void checkUploadThenAdd(SCBasicSymptomsModel symptomModel) {
        if((mMedicalRecordUploadFinish) && (mPrescriptionUploadFinish)
                && (mCheckReportUploadFinish))
        {
            addSymptomData(symptomModel);
        }
    }

    /**
     * Sends the assembled record. Only success code 3000 shows the success toast, broadcasts
     * com.valredor.broadcast.updateusersymptom so listening screens can refresh, and closes this
     * screen; any other success code only closes the dialog.
     */
    private void addSymptomData(final SCBasicSymptomsModel symptomModel) {
        ValredorAPIImpl.getInstance(MyUserAddSymptomActivity.this).addSymptomData(symptomModel, new SCResultInterface()
        {
            
            @Override
            public <T> void onSuccess(T t, SCSuccess scInformation, SCError scError)
            {
                dismissProgressDialog();
                if(3000==scInformation.getSuccessCode())
                {
                    Toast.makeText(getApplicationContext(), R.string.upload_success, Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent("com.valredor.broadcast.updateusersymptom");
                    sendBroadcast(intent);
                    finish();
                }
            }
            
            @Override
            public void onFailure(SCSuccess scInformation, SCError scError, Throwable throwable)
            {
                dismissProgressDialog();
                String errorMsg = ErrorOperation.getResponseMessage(scError, 4);
                Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
            }
            public void onCancle(SCSuccess scInformation, SCError scError) {
         	}
            public void onFinish(SCSuccess scInformation, SCError scError) {
            }
        }, SCEnum.STYLE_GETDATA.SERVERONLY);
    }
    
    /**
     * Counts the true values in the adapter's selected map, ignoring the keys; for example
     * {0:false, 2:true, 5:true} gives 2.
     */
    private int getSelectSymptomSize()
    {
        HashMap<Integer, Boolean> selectedMap = mChooseAdapter.getSelectedMap();
        
        Collection<Boolean> selectedValues = selectedMap.values();
        int selectSize = 0;
        for(Boolean select : selectedValues)
        {
            if(select)
                selectSize++;
        }
        
        return selectSize;
    }
    
    /**
     * Joins the descriptions of selected rows in list order with ';', appends the emoji-stripped
     * extra text, then removes a trailing ';'. For example, rows "A" and "B" with extra text "C"
     * give "A;B;C", and without extra text "A;B;" becomes "A;B". Each index of mSymptomList is
     * looked up in the selected map and unboxed, so the map needs an entry for every position.
     */
    public String getSelectedSymptomString()
    {
        HashMap<Integer, Boolean> selectedMap = mChooseAdapter.getSelectedMap();
        
        StringBuffer strBuffer = new StringBuffer();
        for(int i = 0; i < mSymptomList.size(); i++)
        {
            if(selectedMap.get(i))
            {
            	strBuffer.append(mSymptomList.get(i).description);
                strBuffer.append(";");
            }
        }
        
        if (!Utils.isEmpty((Utils.deleteEmoji(mAddOtherSymptomEditText.getText().toString().trim()))))
        {
        	strBuffer.append(Utils.deleteEmoji(mAddOtherSymptomEditText.getText().toString().trim()));
        }
        
        if(strBuffer.charAt(strBuffer.length() - 1) == ';')
        {
            strBuffer.deleteCharAt(strBuffer.length() - 1);
        }
        return strBuffer.toString();
    }
    
    @Override
    public void onResume()
    {
        super.onResume();
        // This page name must match the one in onPause so the analytics library pairs the start
        // with the end.
        MobclickAgent.onPageStart("添加健康档案");
        MobclickAgent.onResume(this);
    }
    
    @Override
    public void onPause()
    {
        super.onPause();
        MobclickAgent.onPageEnd("添加健康档案");
        MobclickAgent.onPause(this);
    }
    
    @SuppressLint("HandlerLeak")
    public class GridAdapter extends BaseAdapter
    {
        private boolean shape;
        private LayoutInflater inflater; // 视图容器
        private int selectedPosition = -1;// 选中的位置
        private List<String> mImageList;
        
        /**
         * Holds the given list by reference, so in-place changes to it show on the next redraw.
         */
        public GridAdapter(Context context, List mImageList)
        {
            inflater = LayoutInflater.from(context);
            this.mImageList = mImageList;
        }
        
        public boolean isShape()
        {
            return shape;
        }
        
        public void setShape(boolean shape)
        {
            this.shape = shape;
        }
        
        public void update()
        {
            
        }
        
        @Override
        public int getCount()
        {
            // A null list counts as zero cells.
            return (null == mImageList) ? 0 : mImageList.size();
        }
        
        @Override
        public Object getItem(int position)
        {
            // Items are not exposed here; clicks work with positions against the activity's own
            // path lists.
            return null;
        }
        
        @Override
        public long getItemId(int position)
        {
            
            return 0;
        }
        
        public void setSelectedPosition(int position)
        {
            selectedPosition = position;
        }
        
        public int getSelectedPosition()
        {
            return selectedPosition;
        }
        
        /**
         * Reuses recycled cells through ViewHolder and decodes the path at this position with
         * BitMapUtil.revitionImageSize on every bind. When decoding throws IOException, the cell
         * keeps whatever bitmap it showed before.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            ViewHolder holder = null;
            if(convertView == null)
            {
                convertView = inflater.inflate(R.layout.item_published_grida, parent, false);
                holder = new ViewHolder();
                holder.image = (ImageView)convertView.findViewById(R.id.item_grida_image);
                convertView.setTag(holder);
            }
            else
            {
                holder = (ViewHolder)convertView.getTag();
            }
            try
            {
                holder.image.setImageBitmap(BitMapUtil.revitionImageSize(mImageList.get(position)));
            }
            catch(IOException e)
            {
                e.printStackTrace();
            }
            return convertView;
        }
        
        /**
         * Swaps the list reference and redraws; refreshGallery uses this to hand over the
         * gallery's new list object.
         */
        public void setmImageList(List mImageList)
        {
            this.mImageList = mImageList;
            this.notifyDataSetChanged();
        }
        
        /**
         * Caches the cell's image view in the view tag so recycled cells skip the findViewById
         * lookup.
         */
        public class ViewHolder
        {
            public ImageView image;
        }
    }
    
    /**
     * 点击查看图片
     *
     */
    private class GridViewItemClickListener implements AdapterView.OnItemClickListener {
        /**
         * The group this listener serves, fixed when the grid is set up.
         */
        private int mImageType;

        public GridViewItemClickListener(int imageType) {
            mImageType = imageType;
        }

        /**
         * Opens GalleryActivity at the tapped index, passed as ID, with the group's path list and
         * type. The result returns under REQUEST_SHOW_GALLERY, and refreshGallery applies it to
         * the matching group.
         */
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent = new Intent(MyUserAddSymptomActivity.this, GalleryActivity.class);
            intent.putExtra("position", "1");
            intent.putExtra("ID", position);
            intent.putExtra("urllist_type", mImageType);
            if (mImageType == IMAGE_URL_LIST_TYPE_MEDICAL_RECORD) {
                intent.putStringArrayListExtra("urllist", mMedicalRecordImageList);
            } else if (mImageType == IMAGE_URL_LIST_TYPE_PRESCRIPTION) {
                intent.putStringArrayListExtra("urllist", mPrescriptionImageList);
            } else if (mImageType == IMAGE_URL_LIST_TYPE_CHECK_REPORT) {
                intent.putStringArrayListExtra("urllist", mCheckReportImageList);
            }
            startActivityForResult(intent, REQUEST_SHOW_GALLERY);
        }
    }

    /**
     * One checklist row; heading rows are flagged as placeholders and share the list with the
     * selectable symptoms.
     */
    public final class SymptomItem {
    	public String description;
    	private boolean mIsPlaceHolder = false;
    	
    	public SymptomItem(String description) {
    		this.description = description;
    	}

		public boolean isPlaceHolder() {
			return mIsPlaceHolder;
		}

		public void setPlaceHolder(boolean mIsPlaceHolder) {
			this.mIsPlaceHolder = mIsPlaceHolder;
		}
    }
    
}
