/*
 * Requests the phone-state and external-storage permissions an activity lacks and reports one
 * boolean to a callback. requestPermission answers at once when both are held; otherwise it keeps
 * the callback in a static field and asks the system. The activity must pass its
 * onRequestPermissionsResult to the static method here, which checks the request code, clears the
 * field and answers. A second request before the result replaces the first callback.
 */
package xx.yy.common.helper;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class PermissionHelper {
    private static final String TAG = "youy_" + PermissionHelper.class.getSimpleName();
    private static final int REQUEST_CODE = 0x7901;
    private static final String[] PERMISSIONS = {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    private static PermissionCallback mCallback;

    public interface PermissionCallback {
        void onFinish(Object granted);
    }

    /**
     * 申请未授予的权限，结果（是否全部授予）回调，已全部授予时直接回调
     */
    public static void requestPermission(Activity activity, PermissionCallback callback) {
        List<String> denied = new ArrayList<>();
        for (String permission : PERMISSIONS) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        if (denied.isEmpty()) {
            callback.onFinish(true);
            return;
        }
        mCallback = callback;
        Log.e(TAG, "申请权限：" + denied);
        activity.requestPermissions(denied.toArray(new String[0]), REQUEST_CODE);
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE || mCallback == null) {
            return;
        }
        // An empty result array counts as not granted; otherwise every result must be granted,
        // e.g. {GRANTED, DENIED} gives false.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        PermissionCallback callback = mCallback;
        // Cleared before the call, so a repeated result is ignored and the callback may start a
        // new request.
        mCallback = null;
        callback.onFinish(granted);
    }
}
