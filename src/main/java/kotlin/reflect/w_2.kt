package kotlin.reflect

import android.os.Build

object w_2 {
    inline fun v(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
}
