// Stand-in for Play Billing's Purchase: a purchase parsed from its JSON; no store here.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Purchase {
    public final String a;
    public final String b;
    public final JSONObject c;

    public Purchase(String originalJson, String signature) throws JSONException {
        a = originalJson;
        b = signature;
        c = new JSONObject(originalJson);
    }

    /** The purchase state: 4 in the JSON is pending, anything else purchased. */
    public int a() {
        return c.optInt("purchaseState", 1) == 4 ? PurchaseState.PENDING : PurchaseState.PURCHASED;
    }

    public String b() {
        return c.optString("token", c.optString("purchaseToken"));
    }

    public ArrayList<String> c() {
        ArrayList<String> ids = new ArrayList<>();
        JSONArray products = c.optJSONArray("productIds");
        if (products != null) {
            for (int i = 0; i < products.length(); i++) ids.add(products.optString(i));
        } else if (c.has("productId")) {
            ids.add(c.optString("productId"));
        }
        return ids;
    }

    public int getPurchaseState() {
        return a();
    }

    public long getPurchaseTime() {
        return c.optLong("purchaseTime");
    }

    public String getOrderId() {
        return c.optString("orderId");
    }

    /**
     * Play Billing's PurchaseState also defines UNSPECIFIED_STATE as 0, which this stub leaves
     * out, keeping only PURCHASED and PENDING.
     */
    public interface PurchaseState {
        int PURCHASED = 1;
        int PENDING = 2;
    }
}
