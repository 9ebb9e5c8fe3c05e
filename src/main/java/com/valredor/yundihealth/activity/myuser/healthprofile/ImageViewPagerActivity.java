/*
 * Shows a swipeable full-screen gallery of the image URLs passed in the launching intent, opening
 * at a requested page with a dot indicator beneath it. Extras are read in setContentView, views
 * are looked up in initWidget, and initImageGallery in startInvoke builds the adapter from both,
 * so it relies on the earlier hooks having run. Long-pressing an image opens a context menu whose
 * save item writes the current page's bitmap to the device gallery on a worker thread, then
 * confirms with a toast.
 */
package com.valredor.yundihealth.activity.myuser.healthprofile;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.litesuits.android.async.Log;
import com.valredor.yundihealth.BanTingApplication;
import com.valredor.yundihealth.R;
import com.valredor.yundihealth.activity.BaseActivity;
import com.valredor.yundihealth.activity.adapter.ImageGalleryPageAdapter;
import com.valredor.yundihealth.activity.utils.FileUtils;
import com.valredor.yundihealth.zoom.ViewPagerFixed;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

public class ImageViewPagerActivity extends BaseActivity implements View.OnLongClickListener, ImageGalleryPageAdapter.OnImageLongClickListener {

    private static final String TAG = ImageViewPagerActivity.class.getSimpleName();

    private ViewPagerFixed mGalleryViewPager;
    private CirclePageIndicator mPageIndicator;
    private Bundle mBundle;
    /**
     * Starts empty so the gallery shows no pages when the intent has no "urllist" extra.
     */
    private List<String> mUrlList = new ArrayList<String>();
    private ImageGalleryPageAdapter mAdapter;
    private int mStartIndex;

    @Override
    protected void setContentView() throws Exception {
        BanTingApplication.getInstance().pushActivity(this);
        setContentView(R.layout.activity_image_gallery);

        if (getIntent() != null && getIntent().getExtras() != null) {
            mBundle = getIntent().getExtras();
            if ((mBundle != null) && (mBundle.get("urllist") != null)) {
                // getInt yields 0 when "startindex" is absent, so the gallery then opens on the
                // first image.
                mStartIndex = mBundle.getInt("startindex");
                mUrlList = mBundle.getStringArrayList("urllist");
                Log.e("", "file size: " + mUrlList.size());
            }
        }

    }

    @Override
    protected void initWidget() throws Exception {
        mGalleryViewPager = (ViewPagerFixed) findViewById(R.id.activity_image_gallery_viewpager);
        mPageIndicator = (CirclePageIndicator) findViewById(R.id.activity_image_gallery_pageindicator);
        
        // Makes this activity build the pager's context menu, so showContextMenu inflates the menu
        // through onCreateContextMenu.
        mGalleryViewPager.setOnCreateContextMenuListener(this);
        Log.e(TAG, "start index: " + mStartIndex);

    }

    @Override
    protected void startInvoke() throws Exception {
        initImageGallery();
    }

    private void initImageGallery() {
        mAdapter = new ImageGalleryPageAdapter(this, mUrlList);
        mAdapter.setImageLongClickListener(this);
        mGalleryViewPager.setAdapter(mAdapter);
        mPageIndicator.setViewPager(mGalleryViewPager);
        // Called after setViewPager so the pager and the dots both move to the start page; with
        // three URLs and startindex 2 the last image shows first.
        mPageIndicator.setCurrentItem(mStartIndex);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.save_image_menuitem) {
            if (mGalleryViewPager != null && mAdapter != null) {
                int currentIndex = mGalleryViewPager.getCurrentItem();
                // The bitmap is looked up by the visible page index; if that page has no stored
                // bitmap yet, nothing is saved and no toast appears.
                final Bitmap image = mAdapter.getImageMap().get(currentIndex);
                if (image != null) {
                    // Save off the UI thread, then confirm on the UI thread
                    new Thread() {

                        @Override
                        public void run() {
                            FileUtils.saveImageToGallery(ImageViewPagerActivity.this, image);
                            // The toast has to be shown from the UI thread, not the worker thread
                            // that did the save.
                            runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    Toast.makeText(ImageViewPagerActivity.this, R.string.save_image_gallery, Toast.LENGTH_SHORT).show();
                                }
                            });
                        };
                    }.start();
                }
            }
        } else if (item.getItemId() == R.id.cancel_menuitem) {

        }
        // Both menu items, including cancel, fall through to the superclass result.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        getMenuInflater().inflate(R.menu.imageview_pager_menu, menu);
    }

    @Override
    public boolean onLongClick(View v) {
        // Only the pager opens the menu, but the long click is consumed for any view.
        if (v == mGalleryViewPager) {
            mGalleryViewPager.showContextMenu();
        }

        return true;
    }

    @Override
    public void onImageLongClick(View view, int position) {
        if (mGalleryViewPager != null) {
            Log.e(TAG, "showContextMenu");
            // Re-registers the listener before showing the menu so the menu is still inflated by
            // this activity.
            mGalleryViewPager.setOnCreateContextMenuListener(this);
            mGalleryViewPager.showContextMenu();
        }
    }

}
