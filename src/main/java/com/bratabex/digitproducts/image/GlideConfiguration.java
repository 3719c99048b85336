/*
 * Glide module that sets up decoding, disk caching and network loading. applyOptions selects
 * ARGB_8888 decoding, installs an ImageDiskCacheFactory with its default size and folder name, and
 * logs the path that Glide reports for its photo cache. registerComponents sends GlideUrl loads
 * through OkHttp and gets InputStreams back.
 */
package com.bratabex.digitproducts.image;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.GlideModule;
import com.bratabex.digitproducts.util.Logger;

import java.io.InputStream;

/**
 * Glide配置相关类
 */

public class GlideConfiguration implements GlideModule {

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        builder.setDecodeFormat(DecodeFormat.PREFER_ARGB_8888);//设置画质为高画质
        builder.setDiskCache(new ImageDiskCacheFactory(context));
        Logger.error(Glide.getPhotoCacheDir(context).getPath());
    }

    @Override
    public void registerComponents(Context context, Glide glide) {
        // 使用OkHttp加载网络图片
        glide.register(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory());
    }
}
