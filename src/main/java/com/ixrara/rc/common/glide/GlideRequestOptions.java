/*
 * Holds image-load settings such as size, caching, placeholders, decoding and transformations for
 * GlideRequest and GlideRequests, which convert any plain RequestOptions into this type. Every
 * setter here returns an options object so calls chain. The class adds no state of its own, so all
 * settings live in the RequestOptions superclass.
 */
package com.ixrara.rc.common.glide;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.CheckResult;
import android.support.annotation.DrawableRes;
import android.support.annotation.FloatRange;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.RequestOptions;

/**
 * Each override calls the superclass version and casts the result back, so chained calls keep the
 * GlideRequestOptions type. The overrides must call super, not this, or they would recurse
 * without end.
 */
public final class GlideRequestOptions extends RequestOptions implements Cloneable {
    /**
     * The value scales the loaded size and must lie from 0 to 1, as the annotation states; 0.5 on
     * a 400 by 300 target loads about 200 by 150.
     */
    @CheckResult
    @NonNull
    @Override
    public final GlideRequestOptions sizeMultiplier(@FloatRange(from = 0.0, to = 1.0) float value) {
        return (GlideRequestOptions) super.sizeMultiplier(value);
    }

    @CheckResult
    @NonNull
    @Override
    public final GlideRequestOptions skipMemoryCache(boolean skip) {
        return (GlideRequestOptions) super.skipMemoryCache(skip);
    }

    @CheckResult
    @NonNull
    @Override
    public final GlideRequestOptions diskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
        return (GlideRequestOptions) super.diskCacheStrategy(strategy);
    }

    @CheckResult
    @NonNull
    @Override
    public final GlideRequestOptions priority(@NonNull Priority priority) {
        return (GlideRequestOptions) super.priority(priority);
    }

    @CheckResult
    @NonNull
    @Override
    public final GlideRequestOptions placeholder(@Nullable Drawable drawable) {
        return (GlideRequestOptions) super.placeholder(drawable);
    }

    @CheckResult
    @NonNull
    @Override
    public final GlideRequestOptions placeholder(@DrawableRes int id) {
        return (GlideRequestOptions) super.placeholder(id);
    }

    @CheckResult
    @NonNull
    @Override
    public final GlideRequestOptions error(@DrawableRes int id) {
        return (GlideRequestOptions) super.error(id);
    }

    @CheckResult
    @NonNull
    @Override
    public final GlideRequestOptions onlyRetrieveFromCache(boolean flag) {
        return (GlideRequestOptions) super.onlyRetrieveFromCache(flag);
    }

    /**
     * Sets an exact width and height in pixels for the decoded image instead of the target view's
     * size.
     */
    @CheckResult
    @NonNull
    @Override
    public final GlideRequestOptions override(int width, int height) {
        return (GlideRequestOptions) super.override(width, height);
    }

    @CheckResult
    @NonNull
    @Override
    public final GlideRequestOptions signature(@NonNull Key key) {
        return (GlideRequestOptions) super.signature(key);
    }

    /**
     * Returns a separate options object, so a caller can change the copy without changing options
     * shared by other requests.
     */
    @CheckResult
    @Override
    public final GlideRequestOptions clone() {
        return (GlideRequestOptions) super.clone();
    }

    /**
     * Stores one typed value under the given Option key, for settings that have no setter of their
     * own.
     */
    @CheckResult
    @NonNull
    @Override
    public final <T> GlideRequestOptions set(@NonNull Option<T> option, @NonNull T value) {
        return (GlideRequestOptions) super.set(option, value);
    }

    @CheckResult
    @NonNull
    @Override
    public final GlideRequestOptions decode(@NonNull Class<?> decodeType) {
        return (GlideRequestOptions) super.decode(decodeType);
    }

    /**
     * Picks the video frame at this time in microseconds, so 1500000 means 1.5 seconds in; the
     * annotation requires a value of 0 or more.
     */
    @CheckResult
    @NonNull
    @Override
    public final GlideRequestOptions frame(@IntRange(from = 0) long frameTimeMicros) {
        return (GlideRequestOptions) super.frame(frameTimeMicros);
    }

    /**
     * Chooses how the source is scaled down to the target size when decoding.
     */
    @CheckResult
    @NonNull
    @Override
    public final GlideRequestOptions downsample(@NonNull DownsampleStrategy strategy) {
        return (GlideRequestOptions) super.downsample(strategy);
    }

    @CheckResult
    @NonNull
    @Override
    public final GlideRequestOptions optionalCenterCrop() {
        return (GlideRequestOptions) super.optionalCenterCrop();
    }

    @CheckResult
    @NonNull
    @Override
    public final GlideRequestOptions centerCrop() {
        return (GlideRequestOptions) super.centerCrop();
    }

    @CheckResult
    @NonNull
    @Override
    public final GlideRequestOptions optionalFitCenter() {
        return (GlideRequestOptions) super.optionalFitCenter();
    }

    @CheckResult
    @NonNull
    @Override
    public final GlideRequestOptions fitCenter() {
        return (GlideRequestOptions) super.fitCenter();
    }

    @CheckResult
    @NonNull
    @Override
    public final GlideRequestOptions optionalCenterInside() {
        return (GlideRequestOptions) super.optionalCenterInside();
    }

    @CheckResult
    @NonNull
    @Override
    public final GlideRequestOptions transform(@NonNull Transformation<Bitmap> transformation) {
        return (GlideRequestOptions) super.transform(transformation);
    }

    @CheckResult
    @NonNull
    @Override
    public final GlideRequestOptions dontAnimate() {
        return (GlideRequestOptions) super.dontAnimate();
    }

    /**
     * Copies the settings from the given options onto this one; GlideRequest and GlideRequests
     * call it on a fresh instance to convert plain RequestOptions into this type.
     */
    @CheckResult
    @NonNull
    @Override
    public final GlideRequestOptions apply(@NonNull RequestOptions options) {
        return (GlideRequestOptions) super.apply(options);
    }

    /**
     * Marks the options locked, so later setter calls are refused unless autoClone is in effect.
     */
    @NonNull
    @Override
    public final GlideRequestOptions lock() {
        return (GlideRequestOptions) super.lock();
    }

    /**
     * Locks the options and marks them so that later setter calls work on a clone instead of
     * changing this object.
     */
    @NonNull
    @Override
    public final GlideRequestOptions autoClone() {
        return (GlideRequestOptions) super.autoClone();
    }
}
