// Stand-in for Appodeal's user-acquisition record.
package com.appodeal.ads.services.ua

class a_2(@JvmField val a: Any?)
