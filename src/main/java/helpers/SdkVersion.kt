/*
 * Tells whether the device runs API 31 (Android 12) or later.
 */
package helpers

import android.os.Build

object SdkVersion {
    fun isAtLeastS(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
}
