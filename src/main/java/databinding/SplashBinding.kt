/*
 * Holds only the splash image; the kind and root arguments are accepted but not kept.
 */
package databinding

import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout

class SplashBinding(kind: Int, root: ConstraintLayout, val splashImage: ImageView)
