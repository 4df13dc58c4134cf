// Stand-in for Appodeal's consent error.
package com.appodeal.consent

class ConsentManagerError(message: String?) : Exception(message)
