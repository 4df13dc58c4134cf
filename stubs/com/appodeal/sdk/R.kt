// Stand-in for Appodeal's resources: its preview drawables are framework placeholders.
package com.appodeal.sdk

object R {
    object drawable {
        const val apd_icon_preview = android.R.drawable.sym_def_app_icon
        const val apd_media_preview = android.R.drawable.ic_menu_gallery
        const val apd_ad_choice_preview = android.R.drawable.ic_menu_info_details
    }
}
