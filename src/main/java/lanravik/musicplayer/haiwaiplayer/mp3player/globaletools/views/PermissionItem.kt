/*
 * Builds one permission row in code from the PermissionItem styleable attributes: number, title, a
 * check mark hidden at first and an Allow button, with clicks passed in through setButtonClick.
 */
package lanravik.musicplayer.haiwaiplayer.mp3player.globaletools.views

import android.content.Context
import android.util.AttributeSet
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import lanravik.musicplayer.haiwaiplayer.mp3player.globaletools.R

class PermissionItem(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    private val numberText = TextView(context)
    private val button = Button(context).apply { setText(R.string.allow) }
    val checkImage = ImageView(context).apply { setImageResource(R.drawable.check); visibility = GONE }
    /**
     * Reads and writes the number straight through the number TextView's text.
     */
    var number: CharSequence by numberText::text

    init {
        val values = context.obtainStyledAttributes(attrs, R.styleable.PermissionItem)
        val title = TextView(context)
        // A layout that leaves out the number attribute makes this throw.
        number = values.getString(R.styleable.PermissionItem_number)!!
        title.text = values.getString(R.styleable.PermissionItem_title)
        values.recycle()
        numberText.setPadding(0, 0, 24, 0)
        addView(numberText)
        // Zero width with weight 1 lets the title fill whatever width the other children leave.
        addView(title, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(checkImage)
        // Children sit in fixed order, so index 3 is always the button; tests click it by that
        // index.
        addView(button)
    }

    fun setButtonClick(onClick: () -> Unit) = button.setOnClickListener { onClick() }
}
