// Stand-in for Play Billing's ProductDetails: holds the product id and type that were asked for.
package com.android.billingclient.api;

public class ProductDetails {

    public final String productId;
    public final String productType;

    ProductDetails(String productId, String productType) {
        this.productId = productId;
        this.productType = productType;
    }
}
