// Stand-in for Appodeal's context provider.
package com.appodeal.ads.modules.common.internal.context

interface ContextProvider
