/*
 * Wraps three platform calls in one object so callers need no version checks of their own.
 */
package helpers

import android.app.Activity
import android.content.Context
import android.os.Build
import android.os.Process

object PermissionCompat {
    fun requestPermissions(activity: Activity, permissions: Array<String>, requestCode: Int) {
        // Below API 23 the request is skipped, so no result callback ever arrives.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) activity.requestPermissions(permissions, requestCode)
    }

    fun checkSelfPermission(context: Context, permission: String): Int =
        context.checkPermission(permission, Process.myPid(), Process.myUid())

    fun <T> getSystemService(context: Context, serviceClass: Class<T>): T? = context.getSystemService(serviceClass)
}
