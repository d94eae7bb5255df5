/*
 * Handles the fine-location permission for CitySelectActivity. It starts location at once when the
 * permission is held and otherwise requests it with code 2. The permission result then either
 * starts location or, when the system will no longer show a rationale, opens the settings prompt.
 */
package com.ralmevo.zj_b.certification.adr_select;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class CitySelectActivityPermissionsDispatcher {
  private static final int REQUEST_GETLOACATION = 2;

  private static final String[] PERMISSION_GETLOACATION = new String[] {"android.permission.ACCESS_FINE_LOCATION"};

  private CitySelectActivityPermissionsDispatcher() {
  }

  static void getLoacationWithPermissionCheck(CitySelectActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_GETLOACATION)) {
      target.getLoacation();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_GETLOACATION, REQUEST_GETLOACATION);
    }
  }

  static void onRequestPermissionsResult(CitySelectActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_GETLOACATION:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.getLoacation();
        } else {
          // Android stops offering a rationale once the user has asked not to be asked again,
          // which is when the settings dialog is needed; other denials do nothing.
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
