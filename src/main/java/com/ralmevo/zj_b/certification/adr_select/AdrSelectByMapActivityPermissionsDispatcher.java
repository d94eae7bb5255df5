/*
 * Gates location start-up behind ACCESS_FINE_LOCATION. If the permission is already held,
 * getLoacation runs at once. Otherwise it is requested with code 1, and the grant result either
 * starts location or, when the user refused and the system will no longer show a rationale, shows
 * the settings dialog via noLocation.
 */
package com.ralmevo.zj_b.certification.adr_select;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class AdrSelectByMapActivityPermissionsDispatcher {
  private static final int REQUEST_GETLOACATION = 1;

  private static final String[] PERMISSION_GETLOACATION = new String[]{"android.permission.ACCESS_FINE_LOCATION"};

  private AdrSelectByMapActivityPermissionsDispatcher() {
  }

  static void getLoacationWithPermissionCheck(AdrSelectByMapActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_GETLOACATION)) {
      target.getLoacation();
    } else {
        ActivityCompat.requestPermissions(target, PERMISSION_GETLOACATION, REQUEST_GETLOACATION);
    }
  }

  static void onRequestPermissionsResult(AdrSelectByMapActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_GETLOACATION:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.getLoacation();
        } else {
          // A refusal while a rationale may still be shown does nothing, so a later call simply
          // asks again.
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
