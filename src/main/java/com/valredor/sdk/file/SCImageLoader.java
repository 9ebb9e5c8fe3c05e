/*
 * Shows network images in an ImageView through the shared Universal Image Loader instance, with
 * memory and disk caching turned on, and removes cached copies on request. Each display call first
 * initialises the library with its default configuration if needed, then builds a fresh set of
 * options. The cache-clearing methods do nothing until a display call with a non-null context has
 * initialised the library.
 */
package com.valredor.sdk.file;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

/**
 * 网络图片加载（基于 Universal Image Loader，带内存及磁盘缓存）
 */
public class SCImageLoader {

    private static SCImageLoader instance = null;

    /**
     * Double-checked locking around a wrapper that keeps no state of its own.
     */
    public static SCImageLoader getInstance() {
        if (instance == null) {
            synchronized (SCImageLoader.class) {
                if (instance == null) {
                    instance = new SCImageLoader();
                }
            }
        }
        return instance;
    }

    private SCImageLoader() {
    }

    /**
     * Initialises the library on first use from the application context. If context is null and
     * the library is not yet initialised, the loader is returned uninitialised.
     */
    private ImageLoader getLoader(Context context) {
        ImageLoader imageLoader = ImageLoader.getInstance();
        if (!imageLoader.isInited() && context != null) {
            imageLoader.init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
        }
        return imageLoader;
    }

    /**
     * Returns a new builder on each call, so placeholders set for one display call do not carry
     * over into other calls.
     */
    private DisplayImageOptions.Builder defaultOptions() {
        return new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true);
    }

    public void displayImage(String url, ImageView imageView, Context context) {
        getLoader(context).displayImage(url, imageView, defaultOptions().build());
    }

    /**
     * @param resource 加载中、加载失败及地址为空时显示的图片
     */
    public void displayImage(String url, ImageView imageView, Context context, int resource) {
        // The same drawable is shown while loading, after a failure, and when the url is null or
        // empty.
        DisplayImageOptions options = defaultOptions()
                .showImageOnLoading(resource)
                .showImageOnFail(resource)
                .showImageForEmptyUri(resource)
                .build();
        getLoader(context).displayImage(url, imageView, options);
    }

    public void displayImage(String url, ImageView imageView, Context context, ImageLoadingListener listener) {
        getLoader(context).displayImage(url, imageView, defaultOptions().build(), listener);
    }

    /**
     * 清除某个地址的缓存
     */
    public void clearCache(String url) {
        // Returns early before init, because the memory and disk caches only exist once the
        // library has been initialised.
        ImageLoader imageLoader = ImageLoader.getInstance();
        if (!imageLoader.isInited()) {
            return;
        }
        // Drops this url from both caches, so the next display fetches it again.
        MemoryCacheUtils.removeFromCache(url, imageLoader.getMemoryCache());
        DiskCacheUtils.removeFromCache(url, imageLoader.getDiskCache());
    }

    /**
     * 清除所有缓存
     */
    public void clearCache() {
        // Skipped before init for the same reason as in the single-url overload.
        ImageLoader imageLoader = ImageLoader.getInstance();
        if (!imageLoader.isInited()) {
            return;
        }
        imageLoader.clearMemoryCache();
        imageLoader.clearDiskCache();
    }
}
