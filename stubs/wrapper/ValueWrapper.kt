// Stand-in for a Firebase In-App Messaging value holder (renamed): a value and its source.
package wrapper

import com.google.firebase.inappmessaging.internal.g_2

class ValueWrapper(@JvmField var value: Any?, @JvmField val source: g_2)
