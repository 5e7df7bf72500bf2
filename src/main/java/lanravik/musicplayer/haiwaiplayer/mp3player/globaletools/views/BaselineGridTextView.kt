/*
 * A plain TextView under its own name, usable from layouts through the two-argument constructor.
 */
package lanravik.musicplayer.haiwaiplayer.mp3player.globaletools.views

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

class BaselineGridTextView(context: Context, attrs: AttributeSet?) : TextView(context, attrs)
