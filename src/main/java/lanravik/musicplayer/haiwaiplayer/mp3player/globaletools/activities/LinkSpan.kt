/*
 * Makes a stretch of text open a web page when tapped.
 */
package lanravik.musicplayer.haiwaiplayer.mp3player.globaletools.activities

import android.content.Intent
import android.net.Uri
import android.text.style.ClickableSpan
import android.view.View
import lanravik.musicplayer.haiwaiplayer.mp3player.globaletools.R

/** [link] picks the page: 1 the Terms of Service, 0 the Privacy Policy. */
class LinkSpan(private val link: Int) : ClickableSpan() {
    override fun onClick(widget: View) {
        // Any link value other than 1 falls back to the privacy address.
        val address = widget.context.getString(if (link == 1) R.string.terms_url else R.string.privacy_url)
        // The view intent starts from the clicked view's context; it throws
        // ActivityNotFoundException if nothing can open the address.
        widget.context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(address)))
    }
}
