/*
 * Small view, night-mode and HTML helpers.
 */
package helpers

import android.content.Context
import android.content.res.Configuration
import android.text.Html
import android.text.Spanned
import android.view.View

object ViewBindingUtils {
    fun findChildViewById(root: View, id: Int): View? = root.findViewById(id)

    /**
     * Masks the night bits of uiMode and gives 2 when night is on, else 1, including when the mode
     * is undefined.
     */
    fun getNightMode(context: Context): Int =
        if (context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES) 2 else 1

    fun fromHtml(html: String): Spanned = Html.fromHtml(html)
}
