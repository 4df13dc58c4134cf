// Stand-in for Appodeal internals: view visibility states.
package com.appodeal.ads;

public enum k3_2 { VISIBLE }
