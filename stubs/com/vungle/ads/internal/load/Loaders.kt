// Stand-in for Vungle's asset loaders (obfuscated names): no asset is loaded here.
package com.vungle.ads.internal.load

import com.vungle.ads.internal.downloader.d
import com.vungle.ads.internal.downloader.n_2
import java.io.File

class j_2

class e {
    companion object {
        @JvmStatic
        fun a(file: File, loader: e, request: n_2, job: j_2) {}
    }
}

class m_2 {
    companion object {
        @JvmStatic
        fun b(downloader: d, request: n_2, file: File, listener: Function1<n_2, Unit>) {}

        @JvmStatic
        fun a(file: File, listener: Function1<n_2, Unit>, target: File, source: File) {}
    }
}
