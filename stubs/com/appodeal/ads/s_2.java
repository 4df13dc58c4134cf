// Stand-in for Appodeal internals: a placement.
package com.appodeal.ads;

public final class s_2 {
}
