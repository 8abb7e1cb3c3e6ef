// Stand-in for Play Billing's Purchase: one product, its state, its token and whether it is acknowledged.
// Nothing in the app makes one; a test builds one and hands it over with BillingClient.deliverPurchase.
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class Purchase {

    private final List<String> products;
    private final int state;
    private final String token;
    boolean acknowledged;

    // state: 0 unspecified, 1 purchased, 2 pending.
    public Purchase(String productId, int state, boolean acknowledged) {
        this.products = Collections.singletonList(productId);
        this.state = state;
        this.acknowledged = acknowledged;
        this.token = UUID.randomUUID().toString();
    }

    // The purchase state: 0 unspecified, 1 purchased, 2 pending.
    public int b() {
        return state;
    }

    // The product ids.
    public List<String> c() {
        return products;
    }

    // The purchase token.
    public String e() {
        return token;
    }

    // Whether the purchase is acknowledged.
    public boolean f() {
        return acknowledged;
    }
}
