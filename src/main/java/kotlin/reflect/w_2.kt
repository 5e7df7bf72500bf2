package kotlin.reflect

import android.os.Build

object w_2 {
    @Suppress("NOTHING_TO_INLINE")
    inline fun v(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
}
