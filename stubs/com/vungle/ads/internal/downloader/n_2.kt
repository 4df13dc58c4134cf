// Stand-in for Vungle's download request and downloader; nothing is downloaded here.
package com.vungle.ads.internal.downloader

class n_2

class d
