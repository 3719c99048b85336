/*
 * Gives Glide a size-limited LRU disk cache whose folder is picked only when Glide asks for it.
 * The two shorter constructors fill in the default folder name, and the first also sets the size.
 * All three pass an anonymous directory getter and the size to DiskLruCacheFactory.
 */
package com.bratabex.digitproducts.image;

import android.content.Context;
import android.os.Environment;

import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;

import java.io.File;

/**
 * Glide配置ImageDiskCacheFactory
 */

public class ImageDiskCacheFactory extends DiskLruCacheFactory {

    public ImageDiskCacheFactory(Context context) {
        // The default size is 250 * 1024 * 1024 = 262,144,000 bytes, that is 250 MB.
        this(context, "image_manager_disk_cache", 250 * 1024 * 1024);
    }

    public ImageDiskCacheFactory(final Context context, int diskCacheSize) {
        this(context, "image_manager_disk_cache", diskCacheSize);
    }


    public ImageDiskCacheFactory(final Context context, final String diskCacheName, int diskCacheSize) {
        super(new DiskLruCacheFactory.CacheDirectoryGetter() {
            @Override
            public File getCacheDirectory() {
                File baseDir = null;
                // The external cache is used when storage is mounted, and the internal cache
                // otherwise. If the chosen base folder is null, null is returned. If the name is
                // null, the base folder itself becomes the cache folder.
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    baseDir = context.getExternalCacheDir();
                } else {
                    baseDir = context.getCacheDir();
                }
                if (baseDir == null) {
                    return null;
                }
                if (diskCacheName != null){
                    return new File(baseDir, diskCacheName);
                }
                return baseDir;
            }

        }, diskCacheSize);
    }
}
