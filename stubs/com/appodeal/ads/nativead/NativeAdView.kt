// Stand-in for Appodeal's native ad view: a frame holding the asset views; no ad fills it.
package com.appodeal.ads.nativead

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

class NativeAdView(context: Context) : FrameLayout(context) {
    var titleView: View? = null
    var callToActionView: View? = null
    var descriptionView: View? = null
    var ratingView: View? = null
    var iconView: View? = null
    var mediaView: View? = null
    var adAttributionView: TextView? = null
    var adChoiceView: ViewGroup? = null
}
