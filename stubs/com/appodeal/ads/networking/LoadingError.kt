// Stand-in for Appodeal's ad load errors.
package com.appodeal.ads.networking

enum class LoadingError { TimeoutError, IncorrectAdunit, InternalError, NoFill }
