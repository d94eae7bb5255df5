/*
 * Gates getLoacation behind the fine-location runtime permission. When the permission is held it
 * calls the activity directly; otherwise it asks the system with request code 0, and the
 * activity's onRequestPermissionsResult passes the answer back here.
 */
package com.ralmevo.zj_b.shop_setting.trains_setting;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class AdrSelectActivityPermissionsDispatcher {
  private static final int REQUEST_GETLOACATION = 0;

  private static final String[] PERMISSION_GETLOACATION = new String[]{"android.permission.ACCESS_FINE_LOCATION"};

  private AdrSelectActivityPermissionsDispatcher() {
  }

  static void getLoacationWithPermissionCheck(AdrSelectActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_GETLOACATION)) {
      target.getLoacation();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_GETLOACATION, REQUEST_GETLOACATION);
    }
  }

  static void onRequestPermissionsResult(AdrSelectActivity target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_GETLOACATION:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.getLoacation();
        } else {
          // The noLocation dialog appears only when the permission was denied and the system will
          // not show a rationale; any other denial is silent.
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_GETLOACATION)) {
            target.noLocation();
          }
        }
        break;
      default:
        break;
    }
  }
}
