/*
 * Writes bitmaps as JPEG files under the storage root taken from Constants.SD_PATH. saveBitmap
 * stores an image under a name the caller picks, at quality 90, and returns its absolute path.
 * saveImageToGallery stores the image at quality 100 under a millisecond timestamp, then registers
 * it with MediaStore and sends a media-scan broadcast. Both methods create their directory when it
 * is missing, log any exception through SCLog, and do nothing when the bitmap is null.
 */
package com.valredor.yundihealth.activity.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.valredor.util.SCLog;
import com.valredor.yundihealth.activity.common.Constants;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 图片文件保存
 */
public class FileUtils {

    private static final String TAG = "FileUtils";

    /** 拍照图片的保存目录 */
    public static String SDPATH = Constants.SD_PATH + "yundihealth/image/";

    /**
     * 把图片以 JPEG 存到 yundihealth/image/<fileName>.jpg，返回文件路径，失败返回空串
     */
    public static String saveBitmap(Bitmap bitmap, String fileName) {
        if (bitmap == null) {
            return "";
        }
        try {
            File dir = new File(SDPATH);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // Calling again with the same fileName overwrites the earlier file, because
            // FileOutputStream truncates a file that already exists.
            File file = new File(dir, fileName + ".jpg");
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            out.close();
            return file.getAbsolutePath();
        } catch (Exception e) {
            SCLog.e(TAG, e.toString());
        }
        return "";
    }

    /**
     * 把图片存到相册目录 yundihealth 下，并通知图库扫描
     */
    public static void saveImageToGallery(Context context, Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        try {
            File dir = new File(Constants.SD_PATH + "yundihealth");
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // Names come from the current time in milliseconds, so saves made in different
            // milliseconds never share a file.
            File file = new File(dir, System.currentTimeMillis() + ".jpg");
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
            // The file is inserted into the media store first, and the scan broadcast follows for
            // the same file.
            MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), file.getName(), null);
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        } catch (Exception e) {
            SCLog.e(TAG, e.toString());
        }
    }
}
