// Replacement for the permission library: havePermission() when all are granted, else the activity asks Android.
package permison;

import android.app.Activity;
import android.content.pm.PackageManager;

import permison.listener.PermissionListener;

public class PermissonUtil {

    public static void checkPermission(Activity activity, PermissionListener listener, String... permissions) {
        for (String permission : permissions) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                activity.requestPermissions(permissions, 1);
                return;
            }
        }
        listener.havePermission();
    }
}
