package com.dralanix.uniwebview

import android.content.Context
import android.os.Build

object UniWebViewSafeBrowsing {
    // WebView's Safe Browsing API (startSafeBrowsing) came with Android 8.1
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun isSafeBrowsingSupported(context: Context) = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1
}
