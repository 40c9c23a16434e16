// Stand-in for XXPermissions (only the members the app calls): checks each permission, asks the
// system for the missing ones through a headless fragment and reports what is granted and denied.
package com.hjq.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * request reports at once when every permission is held. Otherwise it attaches a
 * PermissionFragment synchronously so the fragment can ask the system, which requires the activity
 * to be a FragmentActivity. The fragment splits the answer into granted and denied, clears its
 * callback so it reports once, and removes itself. It then calls hasPermission if any were
 * granted, before noPermission if any were denied.
 */
public final class XXPermissions {
    private final Activity activity;
    private final Set<String> permissions = new LinkedHashSet<>();

    private XXPermissions(Activity activity) {
        this.activity = activity;
    }

    public static XXPermissions with(Activity activity) {
        return new XXPermissions(activity);
    }

    public XXPermissions permission(String... permissions) {
        this.permissions.addAll(Arrays.asList(permissions));
        return this;
    }

    public void request(OnPermission callback) {
        List<String> all = new ArrayList<>(permissions);
        if (isHasPermission(activity, all.toArray(new String[0]))) {
            callback.hasPermission(all, true);
            return;
        }
        PermissionFragment fragment = new PermissionFragment();
        fragment.permissions = all.toArray(new String[0]);
        fragment.callback = callback;
        ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                .add(fragment, PermissionFragment.class.getName()).commitNowAllowingStateLoss();
        fragment.requestPermissions(fragment.permissions, PermissionFragment.REQUEST_CODE);
    }

    public static boolean isHasPermission(Context context, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** Opens this app's page in the system settings, where its permissions can be granted. */
    public static void gotoPermissionSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** Receives the system's answer and hands it to the callback, then removes itself. */
    public static final class PermissionFragment extends Fragment {
        static final int REQUEST_CODE = 0x2d;
        String[] permissions;
        OnPermission callback;

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] names, int[] results) {
            if (requestCode != REQUEST_CODE || callback == null) {
                return;
            }
            List<String> granted = new ArrayList<>();
            List<String> denied = new ArrayList<>();
            boolean quick = false;
            for (int i = 0; i < names.length; i++) {
                if (i < results.length && results[i] == PackageManager.PERMISSION_GRANTED) {
                    granted.add(names[i]);
                } else {
                    denied.add(names[i]);
                    quick |= !ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), names[i]);
                }
            }
            OnPermission cb = callback;
            callback = null;
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (!granted.isEmpty()) {
                cb.hasPermission(granted, denied.isEmpty());
            }
            if (!denied.isEmpty()) {
                cb.noPermission(denied, quick);
            }
        }
    }
}
