// Stand-in for the outside runtime-permissions library (not served by a registry): asks the system
// for the manifest's permissions that are not granted yet, with the members TimeControlUtils calls only.
package hdl.com.lib.runtimepermissions;

import android.app.Activity;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

public class HPermissions {
    private static final HPermissions instance = new HPermissions();

    public static HPermissions getInstance() {
        return instance;
    }

    public void requestAllManifestPermissionsIfNecessary(Activity activity, PermissionsResultAction action) {
        List<String> missing = new ArrayList<>();
        try {
            String[] permissions = activity.getPackageManager()
                    .getPackageInfo(activity.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
            if (permissions != null) {
                for (String permission : permissions) {
                    if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                        missing.add(permission);
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (missing.isEmpty()) {
            action.onGranted();
        } else {
            activity.requestPermissions(missing.toArray(new String[0]), 1);
        }
    }
}
