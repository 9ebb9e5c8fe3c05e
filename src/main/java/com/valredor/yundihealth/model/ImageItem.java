package com.valredor.yundihealth.model;

import android.graphics.Bitmap;

/**
 * 选择/拍摄的图片：本地路径与缩略图
 */
public class ImageItem {

    private String imagePath;

    private Bitmap bitmap;

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
