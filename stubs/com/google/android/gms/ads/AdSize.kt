// Plain stand-in for the ads SDK's AdSize (the SDK is not served): only the call the app makes.
package com.google.android.gms.ads

import android.content.Context

/** A banner's size in dp. */
class AdSize(val width: Int, val height: Int) {
    companion object {
        /** An anchored banner as wide as asked, at the standard banner height. */
        @JvmStatic
        fun getCurrentOrientationAnchoredAdaptiveBannerAdSize(context: Context, width: Int): AdSize = AdSize(width, 50)
    }
}
