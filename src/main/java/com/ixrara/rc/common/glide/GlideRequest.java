package com.ixrara.rc.common.glide;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.CheckResult;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RawRes;

import com.bumptech.glide.e_2;
import com.bumptech.glide.k;
import com.bumptech.glide.l;

/**
 * Adds the named load and apply methods and a few option shortcuts. Each shortcut replaces this
 * request's options and returns this, not a copy.
 */
public class GlideRequest<TranscodeType> extends k<TranscodeType> implements Cloneable {

    /**
     * This constructor is package-private, so only code in this package can build one, as
     * GlideRequests.asType does.
     */
    GlideRequest(@NonNull e_2 glide,
                 @NonNull l requestManager,
                 @NonNull Class<TranscodeType> transcodeClass,
                 @NonNull Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> placeholderRes(@DrawableRes int placeholder) {
        // Options that are already GlideRequestOptions are extended directly. Other options are
        // first applied onto a fresh GlideRequestOptions, so the result is always of that type.
        if (a() instanceof GlideRequestOptions) {
            b = ((GlideRequestOptions) a()).placeholderRes(placeholder);
        } else {
            b = new GlideRequestOptions().apply(b).placeholderRes(placeholder);
        }
        return this;
    }

    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> errorRes(@DrawableRes int resourceId) {
        if (a() instanceof GlideRequestOptions) {
            b = ((GlideRequestOptions) a()).errorRes(resourceId);
        } else {
            b = new GlideRequestOptions().apply(b).errorRes(resourceId);
        }
        return this;
    }

    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> noTransition() {
        // Applies noTransformation() to the options, the same call that
        // GlideRequestOptions.noTransformation() makes.
        if (a() instanceof GlideRequestOptions) {
            b = ((GlideRequestOptions) a()).noTransformation();
        } else {
            b = new GlideRequestOptions().apply(b).noTransformation();
        }
        return this;
    }

    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> circleCrop() {
        if (a() instanceof GlideRequestOptions) {
            b = ((GlideRequestOptions) a()).circleCrop();
        } else {
            b = new GlideRequestOptions().apply(b).circleCrop();
        }
        return this;
    }

    /**
     * b() and clone() both go through cloneRequest(), so CloneNotSupportedException is never
     * thrown from here.
     */
    @CheckResult
    @Override
    public k b() {
        return cloneRequest();
    }

    @CheckResult
    @Override
    public Object clone() throws CloneNotSupportedException {
        return cloneRequest();
    }

    @CheckResult
    @NonNull
    @Override
    public k a(@NonNull com.bumptech.glide.f.e options) {
        return apply(options);
    }

    /**
     * The calls run one way only: a(...) goes to load(...), and load(...) goes to super.a(...), so
     * neither recurses into the other.
     */
    @CheckResult
    @NonNull
    @Override
    public k a(@Nullable Object model) {
        return load(model);
    }

    @CheckResult
    @NonNull
    @Override
    public k a(@Nullable String model) {
        return load(model);
    }


    @CheckResult
    @NonNull
    @Override
    public k a(@Nullable Uri model) {
        return load(model);
    }

    @CheckResult
    @NonNull
    @Override
    public k a(@DrawableRes @Nullable @RawRes Integer model) {
        return load(model);
    }

    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> apply(@NonNull com.bumptech.glide.f.e options) {
        return (GlideRequest<TranscodeType>) super.a(options);
    }

    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> load(@Nullable Object model) {
        return (GlideRequest<TranscodeType>) super.a(model);
    }

    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> load(@Nullable String model) {
        return (GlideRequest<TranscodeType>) super.a(model);
    }

    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> load(@Nullable Uri model) {
        return (GlideRequest<TranscodeType>) super.a(model);
    }

    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> load(@DrawableRes @Nullable @RawRes Integer model) {
        return (GlideRequest<TranscodeType>) super.a(model);
    }

    @CheckResult
    public GlideRequest<TranscodeType> cloneRequest() {
        return (GlideRequest<TranscodeType>) super.b();
    }
}
