// Stand-in for multi-image-selector (me.nereo.multi_image_selector.MultiImageSelectorActivity), not served by Maven:
// written from the app's calls (MyUserAddSymptomActivity). Lists the device's pictures (MediaStore, else the
// Pictures directory) and returns the chosen paths; no camera entry.
package me.nereo.multi_image_selector;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Each picture is shown as its path text in a plain list, where the library shows thumbnails in a
 * grid. No camera extra is read.
 */
public class MultiImageSelectorActivity extends Activity {
    /** Most images the user may pick (int). */
    public static final String EXTRA_SELECT_COUNT = "max_select_count";
    /** MODE_MULTI, or any other value for one image (int). */
    public static final String EXTRA_SELECT_MODE = "select_count_mode";
    /** Paths picked before, shown checked (ArrayList<String>). */
    public static final String EXTRA_DEFAULT_SELECTED_LIST = "default_list";
    /** The picked paths, in the result (ArrayList<String>). */
    public static final String EXTRA_RESULT = "select_result";
    public static final int MODE_MULTI = 1;

    private int mMaxCount;
    private boolean mMulti;
    private List<String> mImages;
    private ListView mListView;
    private Button mDoneButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        mMaxCount = intent.getIntExtra(EXTRA_SELECT_COUNT, 9);
        mMulti = intent.getIntExtra(EXTRA_SELECT_MODE, MODE_MULTI) == MODE_MULTI;
        ArrayList<String> defaults = intent.getStringArrayListExtra(EXTRA_DEFAULT_SELECTED_LIST);

        mImages = loadImages();
        // 之前选过但已不在列表里的图片也显示出来
        if (defaults != null) {
            for (int i = defaults.size() - 1; i >= 0; i--) {
                if (!mImages.contains(defaults.get(i))) {
                    mImages.add(0, defaults.get(i));
                }
            }
        }

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        mDoneButton = new Button(this);
        mDoneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnResult();
            }
        });
        mListView = new ListView(this);
        mListView.setAdapter(new ArrayAdapter<String>(this,
                mMulti ? android.R.layout.simple_list_item_multiple_choice : android.R.layout.simple_list_item_1,
                mImages));
        mListView.setChoiceMode(mMulti ? ListView.CHOICE_MODE_MULTIPLE : ListView.CHOICE_MODE_NONE);
        if (mMulti && defaults != null) {
            for (String path : defaults) {
                mListView.setItemChecked(mImages.indexOf(path), true);
            }
        }
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!mMulti) {
                    mListView.setItemChecked(position, true);
                    returnResult();
                    return;
                }
                if (mListView.isItemChecked(position) && getSelected().size() > mMaxCount) {
                    mListView.setItemChecked(position, false);
                    Toast.makeText(MultiImageSelectorActivity.this, "最多选择" + mMaxCount + "张图片", Toast.LENGTH_SHORT)
                            .show();
                }
                updateDoneButton();
            }
        });
        layout.addView(mDoneButton, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        layout.addView(mListView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(layout);
        updateDoneButton();
    }

    /** The image files of the device, newest first: from MediaStore, else from the Pictures directory. */
    private List<String> loadImages() {
        List<String> images = new ArrayList<String>();
        Cursor cursor = null;
        try {
            cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[] { MediaStore.Images.Media.DATA }, null, null,
                    MediaStore.Images.Media.DATE_ADDED + " DESC");
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (path != null && new File(path).exists()) {
                    images.add(path);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        if (images.isEmpty()) {
            addImageFiles(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), images);
        }
        return images;
    }

    private void addImageFiles(File dir, List<String> images) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            String name = file.getName().toLowerCase();
            if (file.isDirectory()) {
                addImageFiles(file, images);
            } else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")
                    || name.endsWith(".gif") || name.endsWith(".bmp") || name.endsWith(".webp")) {
                images.add(file.getAbsolutePath());
            }
        }
    }

    private ArrayList<String> getSelected() {
        ArrayList<String> selected = new ArrayList<String>();
        for (int i = 0; i < mImages.size(); i++) {
            if (mListView.isItemChecked(i)) {
                selected.add(mImages.get(i));
            }
        }
        return selected;
    }

    private void updateDoneButton() {
        mDoneButton.setText(mMulti ? "完成(" + getSelected().size() + "/" + mMaxCount + ")" : "取消");
    }

    private void returnResult() {
        ArrayList<String> selected = getSelected();
        // In multi mode, an empty pick still comes back as RESULT_OK with an empty list, because
        // the done button here is never disabled. The library disables its done button while
        // nothing is picked.
        if (!mMulti && selected.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            Intent data = new Intent();
            data.putStringArrayListExtra(EXTRA_RESULT, selected);
            setResult(RESULT_OK, data);
        }
        finish();
    }
}
