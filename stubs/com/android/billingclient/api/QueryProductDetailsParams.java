// Stand-in for Play Billing's QueryProductDetailsParams: the products to ask about.
package com.android.billingclient.api;

import java.util.List;

/**
 * Holds the products to query; Product.Builder.a() builds even with a null id or type, where Play
 * Billing's build() throws when either is missing.
 */
public class QueryProductDetailsParams {

    final List<Product> products;

    QueryProductDetailsParams(List<Product> products) {
        this.products = products;
    }

    public static Builder a() {
        return new Builder();
    }

    public static class Builder {

        private List<Product> products;

        Builder() {
        }

        public Builder b(List<Product> products) {
            this.products = products;
            return this;
        }

        public QueryProductDetailsParams a() {
            return new QueryProductDetailsParams(products);
        }
    }

    public static class Product {

        final String productId;
        final String productType;

        Product(String productId, String productType) {
            this.productId = productId;
            this.productType = productType;
        }

        public static Builder a() {
            return new Builder();
        }

        public static class Builder {

            private String productId;
            private String productType;

            Builder() {
            }

            public Builder b(String productId) {
                this.productId = productId;
                return this;
            }

            public Builder c(String productType) {
                this.productType = productType;
                return this;
            }

            public Product a() {
                return new Product(productId, productType);
            }
        }
    }
}
