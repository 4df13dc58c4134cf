// Stand-in for Play services' app set id.
package com.google.android.gms.appset

class AppSetIdInfo(val id: String, val scope: Int)
