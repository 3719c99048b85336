/*
 * Singleton helper that wraps Glide to show images in ImageViews and to clear and measure the
 * image cache. The load methods start Glide requests only on the main thread and keep source data
 * in the disk cache. clearAllCache clears Glide's disk and memory caches, then deletes the folder
 * that diskCachePath builds. getCacheSize walks that same folder with getFolderSize and renders
 * the total with formatFileSize.
 */
package com.bratabex.digitproducts.image;

import android.content.Context;
import android.os.Environment;
import android.os.Looper;
import android.support.annotation.DrawableRes;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.util.Util;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.File;
import java.math.BigDecimal;

/**
 * 图片加载器
 */

public class ImageLoader {

    /**
     * Created on the first getInstance call; every later call returns the same object.
     */
    private static ImageLoader sInstance = null;

    public static ImageLoader getInstance() {
        if (null == sInstance) {
            synchronized (ImageLoader.class) {
                // The second null check, made inside the lock, stops two threads that both passed
                // the first check from each creating an instance.
                if (null == sInstance) {
                    sInstance = new ImageLoader();
                }
            }
        }
        return sInstance;
    }

    /**
     * The whole request is skipped unless Util.isOnMainThread() returns true. The URL goes to Glide unchanged,
     * with the source data kept in the disk cache.
     */
    public void load(ImageView target, String encryURL) {
        if (Util.isOnMainThread()) {
            Glide.with(target.getContext()).load(encryURL).crossFade().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(target);
        }
    }

    public void loadWithPlaceholder(ImageView target, String encryURL, @DrawableRes int placeholderResource) {
        // Only this variant also checks the context. The same resource is passed to both placeholder()
        // and error().
        if (target.getContext() != null && Util.isOnMainThread()) {
            Glide.with(target.getContext()).load(encryURL).asBitmap().placeholder(placeholderResource).error(placeholderResource).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(target);
        }
    }

    /**
     * Works like load, with crossFade, but shows placeholderResource while loading and errResource
     * if the load fails.
     */
    public void loadWithPlaceholderAndError(ImageView target, String encryURL, @DrawableRes int placeholderResource, @DrawableRes int errResource) {
        if (Util.isOnMainThread()) {
            Glide.with(target.getContext()).load(encryURL).placeholder(placeholderResource).error(errResource).crossFade().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(target);
        }
    }

    /**
     * On the main thread the clearing runs on a new thread and this method returns at once, so the
     * cache may still be clearing afterwards. From any other thread it clears before returning.
     * Exceptions are printed, not thrown.
     */
    public void clearDiskCache(final Context context) {
        try {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                // 磁盘缓存不能在主线程清理
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Glide.get(context).clearDiskCache();
                    }
                }).start();
            } else {
                Glide.get(context).clearDiskCache();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void clearMemory(Context context) {
        try {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                // Memory is cleared only when called on the main thread; called from another
                // thread, the method does nothing.
                Glide.get(context).clearMemory();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static String diskCachePath(Context context) {
        // Makes the same folder choice as ImageDiskCacheFactory's default: the external cache when
        // storage is mounted, otherwise the internal one, plus the image_manager_disk_cache name.
        return ((Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) ? context.getExternalCacheDir() : context.getCacheDir()) + File.separator + "image_manager_disk_cache";
    }

    public void clearAllCache(final Context context) {
        // When called on the main thread, disk clearing may still be running on its own thread
        // while deleteFile starts, because clearDiskCache does not wait for it.
        clearDiskCache(context);
        clearMemory(context);
        deleteFile(diskCachePath(context), true);
    }

    /**
     * Deletes children first by recursion. The recursive call passes true, so contents are always
     * removed. loseThis decides only whether the top path goes too. For example, a folder with
     * loseThis false loses its files but is kept. An exception is printed and ends that call's
     * walk.
     */
    public void deleteFile(String filePath, boolean loseThis) {
        if (!TextUtils.isEmpty(filePath)) {
            try {
                File file = new File(filePath);
                if (file.isDirectory()) {
                    File[] files = file.listFiles();
                    for (File child : files) {
                        deleteFile(child.getAbsolutePath(), true);
                    }
                }
                if (loseThis) {
                    if (!file.isDirectory()) {
                        file.delete();
                    } else if (file.listFiles().length == 0) {
                        file.delete();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public String getCacheSize(Context context) {
        String tempSize = "";
        try {
            // Measures diskCachePath, the folder clearAllCache empties. On any exception it
            // returns an empty string.
            double size = (double) (getFolderSize(new File(diskCachePath(context))));
            tempSize = formatFileSize(size);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tempSize;
    }

    /**
     * Uses the first unit the size fits under and rounds to two places, half up. For 1536 bytes:
     * it is not below 1024 but is below 1,048,576, so 1536 / 1024 = 1.5 gives "1.50KB". For 500,
     * the double is concatenated directly, giving "500.0Byte".
     */
    public static String formatFileSize(double fileS) {// 转换文件大小
        String fileSizeString = "";
        if (fileS < 1024) {
            fileSizeString = fileS + "Byte";
        } else if (fileS < 1024 * 1024) {
            fileSizeString = new BigDecimal(Double.toString(fileS / 1024)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
        } else if (fileS < 1024 * 1024 * 1024) {
            fileSizeString = new BigDecimal(Double.toString(fileS / (1024 * 1024))).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
        } else if (fileS < 1024L * 1024 * 1024 * 1024) {
            fileSizeString = new BigDecimal(Double.toString(fileS / (1024 * 1024 * 1024))).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
        } else {
            fileSizeString = new BigDecimal(fileS / (1024L * 1024 * 1024 * 1024)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "TB";
        }
        return fileSizeString;
    }

    /**
     * Sums file lengths and recurses into subfolders. If listing a folder fails, the exception is
     * caught inside and that call returns the total counted so far, which is 0 when the top folder
     * itself cannot be listed.
     */
    public long getFolderSize(File file) throws Exception {
        long size = 0;
        try {
            File[] fileList = file.listFiles();
            for (int i = 0; i < fileList.length; i++) {
                if (fileList[i].isDirectory()) {
                    size = size + getFolderSize(fileList[i]);
                } else {
                    size = size + fileList[i].length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }
}
