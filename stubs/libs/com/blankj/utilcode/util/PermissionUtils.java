// Stand-in for AndroidUtilCode 1.2x's PermissionUtils (only the members the app calls): checks
// each permission (a group name stands for its permissions), shows the rationale when the system
// says so, asks for the missing ones through a headless fragment of the top activity and reports
// what is granted and what is denied (for good, or this time).
package com.blankj.utilcode.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class PermissionUtils {
    private final Set<String> permissions = new LinkedHashSet<>();
    private OnRationaleListener rationale;
    private FullCallback callback;

    private PermissionUtils(String... permissions) {
        for (String permission : permissions) {
            // Only the storage group is expanded here, and any other name is kept as a single
            // permission, while AndroidUtilCode expands each of its permission groups. It also
            // drops any permission the app's manifest does not declare, which this stub keeps and
            // asks for.
            if (Manifest.permission_group.STORAGE.equals(permission)) {
                this.permissions.addAll(Arrays.asList(Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE));
            } else {
                this.permissions.add(permission);
            }
        }
    }

    public static PermissionUtils permission(String... permissions) {
        return new PermissionUtils(permissions);
    }

    public PermissionUtils rationale(OnRationaleListener listener) {
        rationale = listener;
        return this;
    }

    public PermissionUtils callback(FullCallback callback) {
        this.callback = callback;
        return this;
    }

    /** Reports at once when all are granted; else asks once the calling screen is shown. */
    public void request() {
        Utils.getApp();
        if (missing().isEmpty()) {
            report(null, new ArrayList<String>());
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                final Activity activity = ActivityUtils.getTopActivity();
                boolean explain = false;
                for (String permission : missing()) {
                    explain |= ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
                }
                if (rationale == null || !explain) {
                    ask(activity);
                    return;
                }
                rationale.rationale(new OnRationaleListener.ShouldRequest() {
                    @Override
                    public void again(boolean again) {
                        if (again) {
                            ask(ActivityUtils.getTopActivity());
                        } else {
                            report(ActivityUtils.getTopActivity(), new ArrayList<String>());
                        }
                    }
                });
            }
        });
    }

    private List<String> missing() {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(Utils.getApp(), permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        return missing;
    }

    /**
     * The request goes through a headless fragment added to the top activity, so that activity
     * must be a FragmentActivity. AndroidUtilCode instead starts its own transparent
     * PermissionActivity.
     */
    private void ask(Activity activity) {
        RequestFragment fragment = new RequestFragment();
        fragment.owner = this;
        ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                .add(fragment, RequestFragment.class.getName()).commitNowAllowingStateLoss();
        fragment.requestPermissions(missing().toArray(new String[0]), RequestFragment.REQUEST_CODE);
    }

    /** Sorts the permissions into granted (now or in justGranted) and denied, for good or not. */
    private void report(Activity activity, List<String> justGranted) {
        if (callback == null) {
            return;
        }
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        List<String> deniedForever = new ArrayList<>();
        for (String permission : permissions) {
            if (justGranted.contains(permission)
                    || ContextCompat.checkSelfPermission(Utils.getApp(), permission) == PackageManager.PERMISSION_GRANTED) {
                granted.add(permission);
            } else {
                denied.add(permission);
                if (activity != null && !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                    deniedForever.add(permission);
                }
            }
        }
        if (denied.isEmpty()) {
            callback.onGranted(granted);
        } else {
            callback.onDenied(deniedForever, denied);
        }
    }

    /** Receives the system's answer, reports it, then removes itself. */
    public static final class RequestFragment extends Fragment {
        static final int REQUEST_CODE = 0x2e;
        PermissionUtils owner;

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] names, int[] results) {
            if (requestCode != REQUEST_CODE || owner == null) {
                return;
            }
            List<String> granted = new ArrayList<>();
            for (int i = 0; i < names.length && i < results.length; i++) {
                if (results[i] == PackageManager.PERMISSION_GRANTED) {
                    granted.add(names[i]);
                }
            }
            PermissionUtils done = owner;
            owner = null;
            Activity activity = getActivity();
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            done.report(activity, granted);
        }
    }

    public interface OnRationaleListener {
        void rationale(ShouldRequest shouldRequest);

        interface ShouldRequest {
            void again(boolean again);
        }
    }

    public interface FullCallback {
        void onGranted(List<String> permissionsGranted);

        void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied);
    }
}
