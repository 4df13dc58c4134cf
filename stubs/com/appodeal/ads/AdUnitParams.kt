// Stand-in for Appodeal's ad unit parameters.
package com.appodeal.ads

interface AdUnitParams
