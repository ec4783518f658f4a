/*
 * Stand-in for the permission helper library, which no registry serves: asks Android for
 * permissions and hands the answer to a PermissionResult.
 */
package permission.auron.com.marshmallowpermissionhelper;

import android.content.pm.PackageManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Asks for runtime permissions: askCompactPermissions keeps the PermissionResult only when a
 * permission is missing, and onRequestPermissionsResult clears it before answering, so a second
 * result with no pending request is dropped.
 */
public class ActivityManagePermission extends AppCompatActivity {

    private static final int REQUEST_CODE = 1;
    private PermissionResult permissionResult;

    /**
     * Calls permissionGranted at once when every permission is granted, else requests them and
     * answers from onRequestPermissionsResult.
     */
    public void askCompactPermissions(String[] permissions, PermissionResult result) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                permissionResult = result;
                ActivityCompat.requestPermissions(this, permissions, REQUEST_CODE);
                return;
            }
        }
        result.permissionGranted();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionResult result = permissionResult;
        if (requestCode != REQUEST_CODE || result == null) {
            return;
        }
        permissionResult = null;
        if (grantResults.length == 0) {
            result.permissionDenied();
            return;
        }
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i])) {
                    result.permissionDenied();
                } else {
                    result.permissionForeverDenied();
                }
                return;
            }
        }
        result.permissionGranted();
    }
}
