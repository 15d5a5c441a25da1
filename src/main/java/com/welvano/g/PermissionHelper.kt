/*
 * Runs a callback once every listed permission is granted: request calls it at once if all already
 * are, else keeps it pending and asks the system.
 */
package com.welvano.g

import android.app.Activity
import android.content.pm.PackageManager.PERMISSION_GRANTED

object PermissionHelper {
    interface Callback { fun onGranted() }

    private var pending: Callback? = null

    fun request(activity: Activity, callback: Callback, vararg permissions: String) {
        if (permissions.all { activity.checkSelfPermission(it) == PERMISSION_GRANTED }) return callback.onGranted()
        // There is only one pending slot, so a new request replaces the old callback.
        pending = callback
        activity.requestPermissions(permissions, 1)
    }

    fun onRequestPermissionsResult(grantResults: IntArray) {
        if (grantResults.isNotEmpty() && grantResults.all { it == PERMISSION_GRANTED }) pending?.onGranted()
        pending = null
    }
}
