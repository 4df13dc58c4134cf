// Stand-in for Sentry Android's frame-metrics listener (R8-renamed).
package io.sentry.android.core.internal.util

import android.view.Window

abstract class i_2 : Window.OnFrameMetricsAvailableListener
