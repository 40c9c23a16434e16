package com.ixrara.rc.common.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.CheckResult;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RawRes;

import com.bumptech.glide.e_2;
import com.bumptech.glide.k;
import com.bumptech.glide.l;
import com.bumptech.glide.manager.h;
import com.bumptech.glide.manager.m;

/**
 * Hands out GlideRequest objects in place of the base request type, so the option shortcuts of
 * GlideRequest are available on every load.
 */
public class GlideRequests extends l {
    public GlideRequests(@NonNull e_2 glide, @NonNull h lifecycle,
                  @NonNull m requestManagerTreeNode, @NonNull Context context) {
        super(glide, lifecycle, requestManagerTreeNode, context);
    }

    @CheckResult
    @NonNull
    public <ResourceType> GlideRequest<ResourceType> asType(@NonNull Class<ResourceType> resourceClass) {
        // The casts in asBitmap, asGif, asDrawable and load hold only if the superclass builds its
        // requests through the a(Class) override below.
        return new GlideRequest<>(a, this, resourceClass, b);
    }

    @NonNull
    public GlideRequests setRequestOptions(@NonNull com.bumptech.glide.f.e toSet) {
        return (GlideRequests) super.b(toSet);
    }

    /**
     * This override makes every typed request a GlideRequest instance.
     */
    @Override
    @CheckResult
    @NonNull
    public k a(@NonNull Class resourceClass) {
        return asType(resourceClass);
    }

    @Override
    @NonNull
    public l b(@NonNull com.bumptech.glide.f.e toSet) {
        return setRequestOptions(toSet);
    }

    @CheckResult
    @NonNull
    @Override
    public k f() {
        return asBitmap();
    }

    @CheckResult
    @NonNull
    @Override
    public k g() {
        return asGif();
    }

    @CheckResult
    @NonNull
    @Override
    public k h() {
        return asDrawable();
    }

    @CheckResult
    @NonNull
    @Override
    public k a(@Nullable String string) {
        return load(string);
    }

    @CheckResult
    @NonNull
    @Override
    public k a(@Nullable Uri uri) {
        return load(uri);
    }

    @CheckResult
    @NonNull
    @Override
    public k a(@DrawableRes @Nullable @RawRes Integer resourceId) {
        return load(resourceId);
    }

    @CheckResult
    @NonNull
    public GlideRequest<Bitmap> asBitmap() {
        return (GlideRequest<Bitmap>) super.f();
    }

    @CheckResult
    @NonNull
    public GlideRequest<com.bumptech.glide.c.d.e.c> asGif() {
        return (GlideRequest<com.bumptech.glide.c.d.e.c>) super.g();
    }

    @CheckResult
    @NonNull
    public GlideRequest<Drawable> asDrawable() {
        return (GlideRequest<Drawable>) super.h();
    }

    @CheckResult
    @NonNull
    public GlideRequest<Drawable> load(@Nullable String string) {
        return (GlideRequest<Drawable>) super.a(string);
    }

    @CheckResult
    @NonNull
    public GlideRequest<Drawable> load(@Nullable Uri uri) {
        return (GlideRequest<Drawable>) super.a(uri);
    }

    @CheckResult
    @NonNull
    public GlideRequest<Drawable> load(@DrawableRes @Nullable @RawRes Integer resourceId) {
        return (GlideRequest<Drawable>) super.a(resourceId);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void a(@NonNull com.bumptech.glide.f.e toSet) {
        // Options set through here are always stored as GlideRequestOptions. The option shortcuts
        // of GlideRequest then take their first branch and extend the options directly.
        if (toSet instanceof GlideRequestOptions) {
            super.a(toSet);
        } else {
            super.a(new GlideRequestOptions().apply(toSet));
        }
    }
}
