// Stand-in for Firebase Dynamic Links' link data: the resolved deep link.
package com.google.firebase.dynamiclinks

import android.net.Uri

class PendingDynamicLinkData(val link: Uri?)
