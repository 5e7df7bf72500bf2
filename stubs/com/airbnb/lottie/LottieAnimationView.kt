// Stand-in for Lottie's renderer, served only as an AAR that Maven puts on no class path.
// It shows the layout's placeholder and word in place of the animation; playAnimation() plays it.
package com.airbnb.lottie

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

class LottieAnimationView(context: Context, attrs: AttributeSet?) : TextView(context, attrs) {
    var isAnimating = false
        private set

    fun playAnimation() {
        isAnimating = true
    }
}
