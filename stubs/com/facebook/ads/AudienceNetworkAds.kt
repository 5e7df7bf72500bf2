// Stand-in for the Audience Network ad service, not rebuilt here: it records its initialisation and options.
package com.facebook.ads

import android.content.Context

object AudienceNetworkAds {
    var initialized = false

    fun initialize(context: Context) {
        initialized = true
    }
}

object AdSettings {
    var options: Array<String>? = null

    fun setDataProcessingOptions(options: Array<String>) {
        this.options = options
    }
}
