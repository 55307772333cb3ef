// Stand-in for the outside runtime-permissions library (not served by a registry): the callback of
// HPermissions, with the members TimeControlUtils calls only.
package hdl.com.lib.runtimepermissions;

public interface PermissionsResultAction {
    void onGranted();

    void onDenied(String permission);
}
