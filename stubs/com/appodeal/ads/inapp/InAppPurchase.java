// Stand-in for Appodeal's InAppPurchase: a purchase reported to the ad SDK.
package com.appodeal.ads.inapp;

public final class InAppPurchase {
    private final String price;
    private final String currency;

    public InAppPurchase(String price, String currency) {
        this.price = price;
        this.currency = currency;
    }

    public String getPrice() {
        return price;
    }

    public String getCurrency() {
        return currency;
    }
}
