package com.ixrara.rc.common.glide;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;

import com.bumptech.glide.Glide;

/**
 * Both overloads cast the result of Glide.with to GlideRequests. That holds because Glide builds its
 * request managers through the factory of com.bumptech.glide.GeneratedAppGlideModuleImpl.
 */
public final class GlideApp {

    /**
     * @see Glide#with(Activity)
     */
    @NonNull
    public static GlideRequests with(@NonNull Activity activity) {
        return (GlideRequests) Glide.with(activity);
    }

    /**
     * @see Glide#with(FragmentActivity)
     */
    @NonNull
    public static GlideRequests with(@NonNull FragmentActivity activity) {
        return (GlideRequests) Glide.with(activity);
    }
}
