// Stand-in for AndroidX ConstraintLayout, served only as an AAR that Maven puts on no class path.
// It solves no constraints: it stacks its children vertically.
package androidx.constraintlayout.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

class ConstraintLayout(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    init {
        orientation = VERTICAL
    }
}
