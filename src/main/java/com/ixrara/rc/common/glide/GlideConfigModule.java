package com.ixrara.rc.common.glide;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bumptech.glide.c.b.b.g;
import com.bumptech.glide.f_2;

public class GlideConfigModule extends com.bumptech.glide.d.a {
    // 100MB
    private static final int CACHE_SIZE = 100 * 1024 * 1024;
    @Override
    public void a(@NonNull Context context, @NonNull f_2 builder) {
        // 20 * 1024 * 1024 is 20,971,520 bytes, and CACHE_SIZE is 104,857,600 bytes, passed with
        // the context.
        builder.a(new g(20 * 1024 * 1024)).a(new com.bumptech.glide.c.b.b.f(context, CACHE_SIZE));
    }

    @Override
    public boolean c() {
        return false;
    }
}
