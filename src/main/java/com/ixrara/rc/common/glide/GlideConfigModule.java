/*
 * Sets app-wide Glide options: a 20 MB in-memory cache and a 100 MB disk cache in the app's
 * internal cache directory.
 */
package com.ixrara.rc.common.glide;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.module.AppGlideModule;

public class GlideConfigModule extends AppGlideModule {
    // 100MB
    private static final int CACHE_SIZE = 100 * 1024 * 1024;
    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        builder.setMemoryCache(new LruResourceCache(20 * 1024 * 1024)).setDiskCache(new InternalCacheDiskCacheFactory(context, CACHE_SIZE));
    }

    /**
     * Returning false stops Glide from scanning the manifest for older-style module entries.
     */
    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }
}
