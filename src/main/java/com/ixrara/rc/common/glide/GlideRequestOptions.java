package com.ixrara.rc.common.glide;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.CheckResult;
import android.support.annotation.DrawableRes;
import android.support.annotation.FloatRange;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.c.d.a.j;
import com.bumptech.glide.c.h;
import com.bumptech.glide.c.i;
import com.bumptech.glide.c.m;

/**
 * Every one-letter override forwards to a named final method. That method calls the superclass
 * version and casts the result back, so chained calls keep the GlideRequestOptions type. The named
 * methods must call super, not this. A call to this.a(...) would land back in the override and
 * recurse without end.
 */
public final class GlideRequestOptions extends com.bumptech.glide.f.e implements Cloneable {
    /**
     * Copying goes through copyOptions(), as clone() does, so every copy passes through the same
     * cast.
     */
    @Override
    @CheckResult
    public com.bumptech.glide.f.e a() {
        return copyOptions();
    }

    @Override
    @CheckResult
    @NonNull
    public com.bumptech.glide.f.e a(@FloatRange(from = 0.0, to = 1.0) float value) {
        return alpha(value);
    }

    @Override
    @CheckResult
    @NonNull
    public com.bumptech.glide.f.e a(@DrawableRes int id) {
        return placeholderRes(id);
    }

    @Override
    @CheckResult
    @NonNull
    public com.bumptech.glide.f.e a(int width, int height) {
        return override(width, height);
    }

    @Override
    @CheckResult
    @NonNull
    public com.bumptech.glide.f.e a(@IntRange(from = 0L) long timeout) {
        return timeout(timeout);
    }

    @Override
    @CheckResult
    @NonNull
    public com.bumptech.glide.f.e a(@Nullable Drawable drawable) {
        return placeholder(drawable);
    }

    @Override
    @CheckResult
    @NonNull
    public com.bumptech.glide.f.e a(@NonNull j strategy) {
        return downsample(strategy);
    }

    /**
     * This raw override forwards any Object. Only callers of setOption get the compile-time
     * pairing of option and value types.
     */
    @Override
    @CheckResult
    @NonNull
    public com.bumptech.glide.f.e a(@NonNull i option, @NonNull Object value) {
        return setOption(option, value);
    }

    /**
     * This raw override passes any m on to bitmapTransform without checking its type argument.
     */
    @Override
    @CheckResult
    @NonNull
    public com.bumptech.glide.f.e a(@NonNull m transformation) {
        return bitmapTransform(transformation);
    }

    @Override
    @CheckResult
    @NonNull
    public com.bumptech.glide.f.e a(@NonNull com.bumptech.glide.f.e options) {
        return apply(options);
    }

    @Override
    @CheckResult
    @NonNull
    public com.bumptech.glide.f.e a(@NonNull com.bumptech.glide.i priority) {
        return priority(priority);
    }

    @Override
    @CheckResult
    @NonNull
    public com.bumptech.glide.f.e a(boolean skip) {
        return skipMemoryCache(skip);
    }

    @Override
    @CheckResult
    @NonNull
    public com.bumptech.glide.f.e b(@DrawableRes int id) {
        return errorRes(id);
    }

    @Override
    @CheckResult
    @NonNull
    public com.bumptech.glide.f.e b(@NonNull com.bumptech.glide.c.b.i strategy) {
        return diskCacheStrategy(strategy);
    }

    @Override
    @CheckResult
    @NonNull
    public com.bumptech.glide.f.e b(@NonNull h transformation) {
        return transform(transformation);
    }

    @Override
    @CheckResult
    @NonNull
    public com.bumptech.glide.f.e b(@NonNull Class decodeType) {
        return decodeType(decodeType);
    }

    @Override
    @CheckResult
    @NonNull
    public com.bumptech.glide.f.e b(boolean flag) {
        return onlyRetrieveFromCache(flag);
    }

    @Override
    @CheckResult
    @NonNull
    public com.bumptech.glide.f.e d() {
        return noAnimation();
    }

    @Override
    @CheckResult
    @NonNull
    public com.bumptech.glide.f.e e() {
        return noTransformation();
    }

    @Override
    @CheckResult
    @NonNull
    public com.bumptech.glide.f.e f() {
        return optionalCenterCrop();
    }

    @Override
    @CheckResult
    @NonNull
    public com.bumptech.glide.f.e g() {
        return centerCrop();
    }

    @Override
    @CheckResult
    @NonNull
    public com.bumptech.glide.f.e h() {
        return fitCenter();
    }

    @Override
    @CheckResult
    @NonNull
    public com.bumptech.glide.f.e i() {
        return circleCrop();
    }

    @Override
    @NonNull
    public com.bumptech.glide.f.e j() {
        return optionalTransform();
    }

    @Override
    @NonNull
    public com.bumptech.glide.f.e k() {
        return dontTransform();
    }

    /**
     * The range from 0.0 to 1.0 is declared only by annotation, and this method does not check it.
     */
    @CheckResult
    @NonNull
    public final GlideRequestOptions alpha(@FloatRange(from = 0.0, to = 1.0) float value) {
        return (GlideRequestOptions) super.a(value);
    }

    @CheckResult
    @NonNull
    public final GlideRequestOptions skipMemoryCache(boolean skip) {
        return (GlideRequestOptions) super.a(skip);
    }

    @CheckResult
    @NonNull
    public final GlideRequestOptions diskCacheStrategy(@NonNull com.bumptech.glide.c.b.i strategy) {
        return (GlideRequestOptions) super.b(strategy);
    }

    @CheckResult
    @NonNull
    public final GlideRequestOptions priority(@NonNull com.bumptech.glide.i priority) {
        return (GlideRequestOptions) super.a(priority);
    }

    @CheckResult
    @NonNull
    public final GlideRequestOptions placeholder(@Nullable Drawable drawable) {
        return (GlideRequestOptions) super.a(drawable);
    }

    @CheckResult
    @NonNull
    public final GlideRequestOptions placeholderRes(@DrawableRes int id) {
        return (GlideRequestOptions) super.a(id);
    }

    @CheckResult
    @NonNull
    public final GlideRequestOptions errorRes(@DrawableRes int id) {
        return (GlideRequestOptions) super.b(id);
    }

    @CheckResult
    @NonNull
    public final GlideRequestOptions onlyRetrieveFromCache(boolean flag) {
        return (GlideRequestOptions) super.b(flag);
    }

    @CheckResult
    @NonNull
    public final GlideRequestOptions override(int width, int height) {
        return (GlideRequestOptions) super.a(width, height);
    }

    @CheckResult
    @NonNull
    public final GlideRequestOptions transform(@NonNull h transformation) {
        return (GlideRequestOptions) super.b(transformation);
    }

    @CheckResult
    public final GlideRequestOptions copyOptions() {
        return (GlideRequestOptions) super.a();
    }

    @CheckResult
    @NonNull
    public final <T> GlideRequestOptions setOption(@NonNull i<T> option, @NonNull T value) {
        return (GlideRequestOptions) super.a(option, value);
    }

    @CheckResult
    @NonNull
    public final GlideRequestOptions decodeType(@NonNull Class<?> decodeType) {
        return (GlideRequestOptions) super.b(decodeType);
    }

    /**
     * The range runs from 0 to Long.MAX_VALUE, which matches the from = 0L bound on a(long).
     */
    @CheckResult
    @NonNull
    public final GlideRequestOptions timeout(@IntRange(from = 0, to = Long.MAX_VALUE) long timeout) {
        return (GlideRequestOptions) super.a(timeout);
    }

    @CheckResult
    @NonNull
    public final GlideRequestOptions downsample(@NonNull j strategy) {
        return (GlideRequestOptions) super.a(strategy);
    }

    @CheckResult
    @NonNull
    public final GlideRequestOptions noAnimation() {
        return (GlideRequestOptions) super.d();
    }

    @CheckResult
    @NonNull
    public final GlideRequestOptions noTransformation() {
        return (GlideRequestOptions) super.e();
    }

    @CheckResult
    @NonNull
    public final GlideRequestOptions optionalCenterCrop() {
        return (GlideRequestOptions) super.f();
    }

    @CheckResult
    @NonNull
    public final GlideRequestOptions centerCrop() {
        return (GlideRequestOptions) super.g();
    }

    @CheckResult
    @NonNull
    public final GlideRequestOptions fitCenter() {
        return (GlideRequestOptions) super.h();
    }

    /**
     * Takes m<Bitmap>. Calls that arrive through the raw a(m) override reach it with any type
     * argument.
     */
    @CheckResult
    @NonNull
    public final GlideRequestOptions bitmapTransform(@NonNull m<Bitmap> transformation) {
        return (GlideRequestOptions) super.a(transformation);
    }

    @CheckResult
    @NonNull
    public final GlideRequestOptions circleCrop() {
        return (GlideRequestOptions) super.i();
    }

    @CheckResult
    @NonNull
    public final GlideRequestOptions apply(@NonNull com.bumptech.glide.f.e options) {
        return (GlideRequestOptions) super.a(options);
    }

    @NonNull
    public final GlideRequestOptions optionalTransform() {
        return (GlideRequestOptions) super.j();
    }

    @NonNull
    public final GlideRequestOptions dontTransform() {
        return (GlideRequestOptions) super.k();
    }

    /**
     * Returns copyOptions(), which declares no checked exception, so CloneNotSupportedException is
     * never thrown from here.
     */
    @Override
    @CheckResult
    public Object clone() throws CloneNotSupportedException {
        return copyOptions();
    }
}
