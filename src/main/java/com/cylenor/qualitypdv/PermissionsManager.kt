/*
 * Wraps Android runtime permission requests in static companion helpers. requestPermission asks
 * for one permission, and only when it is currently denied. requestAllPermissions checks a fixed
 * set of six permissions and asks for all the denied ones in a single request under
 * ALL_PERMISSIONS. Each request code lets the activity match the result to its request.
 */
package com.cylenor.qualitypdv

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build
import androidx.activity.ComponentActivity

class PermissionsManager {

    companion object {

        /**
         * Each single-permission request code is distinct and different from ALL_PERMISSIONS (1).
         */
        const val INTERNET_R_CODE = 2
        const val ACCESS_NETWORK_STATE_R_CODE = 3
        const val WRITE_E_STORAGE_R_CODE = 4
        const val CAMERA_R_CODE = 5
        const val READ_PHONE_STATE_R_CODE = 6

        /**
         * API 23 is the first level with runtime permission requests.
         */
        fun isMarshmallowOrAbove(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M

        fun requestPermission(permission: String, context: Activity, requestCode: Int) {
            // A permission that is already granted triggers no request and no result callback.
            if(context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_DENIED) {
                context.requestPermissions(
                    arrayOf(
                        permission
                    ), requestCode
                )
            }
        }

        const val ALL_PERMISSIONS = 1

        fun requestAllPermissions(context: ComponentActivity) {
            // Only denied permissions are collected, so nothing already granted is asked for
            // again.
            val permissions = mutableListOf<String>()

            if (context.checkCallingOrSelfPermission(Manifest.permission.INTERNET) == PackageManager.PERMISSION_DENIED)
                permissions.add(Manifest.permission.INTERNET)

            if (context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_NETWORK_STATE) == PackageManager.PERMISSION_DENIED)
                permissions.add(Manifest.permission.ACCESS_NETWORK_STATE)

            if (context.checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED)
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)

            if (context.checkCallingOrSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_DENIED)
                permissions.add(Manifest.permission.CAMERA)

            if (context.checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_DENIED)
                permissions.add(Manifest.permission.READ_PHONE_STATE)

            if (context.checkCallingOrSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED)
                permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE)

            // When every permission is granted, no request is made.
            if (permissions.isNotEmpty()) {
                context.requestPermissions(permissions.toTypedArray(), ALL_PERMISSIONS)
            }

        }

    }

}
