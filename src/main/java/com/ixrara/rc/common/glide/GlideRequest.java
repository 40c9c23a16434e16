/*
 * A RequestBuilder subtype that callers get from GlideRequests, adding chainable option methods
 * such as placeholder, error, centerCrop and dontAnimate. It also narrows the return type of
 * apply, load and clone so a chain keeps GlideRequest. The four option methods change the
 * builder's requestOptions in place and return this, so options can be set before or after load in
 * one chain.
 */
package com.ixrara.rc.common.glide;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.CheckResult;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;

public class GlideRequest<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {

    /**
     * This constructor is package-private, so only code in this package can build one, as
     * GlideRequests.as does.
     */
    GlideRequest(@NonNull Glide glide,
                 @NonNull RequestManager requestManager,
                 @NonNull Class<TranscodeType> transcodeClass,
                 @NonNull Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> placeholder(@DrawableRes int placeholder) {
        // When the mutable options are already GlideRequestOptions, the change goes straight onto
        // them; otherwise a new GlideRequestOptions first copies the current requestOptions
        // through apply, so earlier settings such as a size or cache strategy survive. The result
        // is stored back in requestOptions so the builder uses it. error, centerCrop and
        // dontAnimate follow the same two branches.
        if (getMutableOptions() instanceof GlideRequestOptions) {
            requestOptions = ((GlideRequestOptions) getMutableOptions()).placeholder(placeholder);
        } else {
            requestOptions = new GlideRequestOptions().apply(requestOptions).placeholder(placeholder);
        }
        return this;
    }

    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> error(@DrawableRes int resourceId) {
        if (getMutableOptions() instanceof GlideRequestOptions) {
            requestOptions = ((GlideRequestOptions) getMutableOptions()).error(resourceId);
        } else {
            requestOptions = new GlideRequestOptions().apply(requestOptions).error(resourceId);
        }
        return this;
    }

    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> centerCrop() {
        if (getMutableOptions() instanceof GlideRequestOptions) {
            requestOptions = ((GlideRequestOptions) getMutableOptions()).centerCrop();
        } else {
            requestOptions = new GlideRequestOptions().apply(requestOptions).centerCrop();
        }
        return this;
    }

    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> dontAnimate() {
        if (getMutableOptions() instanceof GlideRequestOptions) {
            requestOptions = ((GlideRequestOptions) getMutableOptions()).dontAnimate();
        } else {
            requestOptions = new GlideRequestOptions().apply(requestOptions).dontAnimate();
        }
        return this;
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<TranscodeType> apply(@NonNull RequestOptions options) {
        // The casts in apply and the load overloads hold because the superclass returns the same
        // builder, whose runtime class is GlideRequest.
        return (GlideRequest<TranscodeType>) super.apply(options);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<TranscodeType> load(@Nullable Object model) {
        return (GlideRequest<TranscodeType>) super.load(model);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<TranscodeType> load(@Nullable String model) {
        return (GlideRequest<TranscodeType>) super.load(model);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<TranscodeType> load(@Nullable Uri model) {
        return (GlideRequest<TranscodeType>) super.load(model);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<TranscodeType> load(@DrawableRes @Nullable @RawRes Integer model) {
        return (GlideRequest<TranscodeType>) super.load(model);
    }

    @Override
    @CheckResult
    public GlideRequest<TranscodeType> clone() {
        // The cast holds as long as the superclass copy keeps the runtime class GlideRequest.
        return (GlideRequest<TranscodeType>) super.clone();
    }
}
