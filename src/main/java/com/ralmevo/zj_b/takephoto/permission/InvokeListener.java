package com.ralmevo.zj_b.takephoto.permission;

import com.ralmevo.zj_b.takephoto.model.InvokeParam;

/**
 * Asked before a TakePhoto call that needs permissions; WAIT holds the call back.
 */
public interface InvokeListener {

    PermissionManager.TPermissionType invoke(InvokeParam invokeParam);
}
