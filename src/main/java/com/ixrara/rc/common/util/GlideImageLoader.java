package com.ixrara.rc.common.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.e_2;
import com.zhihu.matisse.a.a_2;

public class GlideImageLoader implements a_2 {

    @Override
    public void a(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri) {
        e_2.b(context)
                .f()
                .a(uri)
                .a(new com.bumptech.glide.f.e()
                        .a(resize, resize)
                        .a(placeholder)
                        .e())
                .a(imageView);
    }

    @Override
    public void b(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri) {
        e_2.b(context)
                .f()
                .a(uri)
                .a(new com.bumptech.glide.f.e()
                        .a(resize, resize)
                        .a(placeholder)
                        .e())
                .a(imageView);
    }

    @Override
    public void a(Context context, int resize, int longSide, ImageView imageView, Uri uri) {
        e_2.b(context)
                .a(uri)
                .a(new com.bumptech.glide.f.e()
                        .a(resize, longSide)
                        .a(com.bumptech.glide.i.HIGH)
                        .g())
                .a(imageView);
    }

    @Override
    public void b(Context context, int resize, int longSide, ImageView imageView, Uri uri) {
        e_2.b(context)
                .g()
                .a(uri)
                .a(new com.bumptech.glide.f.e()
                        .a(resize, longSide)
                        .a(com.bumptech.glide.i.HIGH)
                        .g())
                .a(imageView);
    }

}
