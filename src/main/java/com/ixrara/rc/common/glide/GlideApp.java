package com.ixrara.rc.common.glide;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;

import com.bumptech.glide.e_2;

/**
 * Both overloads cast the result of e_2.a to GlideRequests, and any other type there throws
 * ClassCastException.
 */
public final class GlideApp {

    /**
     * @see e_2#a(Activity)
     */
    @NonNull
    public static GlideRequests with(@NonNull Activity activity) {
        return (GlideRequests) e_2.a(activity);
    }

    /**
     * @see e_2#a(FragmentActivity)
     */
    @NonNull
    public static GlideRequests with(@NonNull FragmentActivity activity) {
        return (GlideRequests) e_2.a(activity);
    }
}
