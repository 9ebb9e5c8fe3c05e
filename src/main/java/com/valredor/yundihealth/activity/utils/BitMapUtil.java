/*
 * Keeps a shared static list of captured or picked images and decodes a local image file,
 * shrinking it by a power of two so that both sides fit within 1000 pixels.
 */
package com.valredor.yundihealth.activity.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.valredor.yundihealth.model.ImageItem;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * 图片工具：已拍摄/选择的图片，按尺寸压缩读取
 */
public class BitMapUtil {

    /** 已拍摄/选择的图片 */
    public static ArrayList<ImageItem> tempSelectBitmap = new ArrayList<ImageItem>();

    /** 压缩后宽高不超过的像素 */
    private static final int MAX_SIZE = 1000;

    /**
     * 读取本地图片，按 2 的倍数缩小到宽高都不超过 1000 像素
     */
    public static Bitmap revitionImageSize(String path) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass reads only the image size into options, without decoding pixels.
        options.inJustDecodeBounds = true;
        BufferedInputStream in = new BufferedInputStream(new FileInputStream(new File(path)));
        try {
            BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
        // Example: a 3000x2000 image fails at scale 0 (3000) and at scale 1 (1500), and passes at
        // scale 2 (750x500), giving inSampleSize 4.
        int scale = 0;
        while (true) {
            // The file is opened again because the first stream is already closed.
            if ((options.outWidth >> scale <= MAX_SIZE) && (options.outHeight >> scale <= MAX_SIZE)) {
                in = new BufferedInputStream(new FileInputStream(new File(path)));
                try {
                    options.inSampleSize = (int) Math.pow(2.0D, scale);
                    options.inJustDecodeBounds = false;
                    return BitmapFactory.decodeStream(in, null, options);
                } finally {
                    in.close();
                }
            }
            scale++;
        }
    }
}
