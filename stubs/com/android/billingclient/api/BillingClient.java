// Stand-in for Play Billing's BillingClient: it connects at once and opens no store. A purchase flow
// always ends "not bought" (USER_CANCELED). The only way a bought purchase reaches the purchases
// listener is a test's own call to the test hook deliverPurchase. Answers go through the main looper.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import c2.a_2;
import c2.b_2;
import c2.c_2;
import c2.d_2;
import c2.e_2;
import c2.f_2;
import c2.g_2;

public class BillingClient {

    public static final class BillingResponseCode {
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int ERROR = 6;

        private BillingResponseCode() {
        }
    }

    public static final class ProductType {
        public static final String INAPP = "inapp";

        private ProductType() {
        }
    }

    private static BillingClient lastBuilt;

    private final g_2 purchasesListener;
    // Purchases handed over by the test hook, until consumed.
    private final List<Purchase> purchases = new ArrayList<Purchase>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    BillingClient(g_2 purchasesListener) {
        this.purchasesListener = purchasesListener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static class Builder {

        private g_2 purchasesListener;

        Builder() {
        }

        // Sets the purchases listener.
        public Builder c(g_2 purchasesListener) {
            this.purchasesListener = purchasesListener;
            return this;
        }

        // Enables pending purchases.
        public Builder b() {
            return this;
        }

        public BillingClient a() {
            BillingClient client = new BillingClient(purchasesListener);
            lastBuilt = client;
            return client;
        }
    }

    // TEST HOOK, for tests only (no app code calls it): hands BillingResult OK and [purchase] to the
    // purchases listener of the most recently built client, at once, as if the user had bought it.
    public static void deliverPurchase(Purchase purchase) {
        if (lastBuilt == null) {
            throw new IllegalStateException("no BillingClient has been built");
        }
        lastBuilt.purchases.add(purchase);
        lastBuilt.purchasesListener.a(new BillingResult(BillingResponseCode.OK, ""),
                new ArrayList<Purchase>(Collections.singletonList(purchase)));
    }

    // Connects; the listener hears OK.
    public void f(final c_2 listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.a(new BillingResult(BillingResponseCode.OK, ""));
            }
        });
    }

    // Answers one ProductDetails for each product asked for.
    public void queryProductDetailsAsync(QueryProductDetailsParams params, final f_2 listener) {
        final List<ProductDetails> details = new ArrayList<ProductDetails>();
        for (QueryProductDetailsParams.Product product : params.products) {
            details.add(new ProductDetails(product.productId, product.productType));
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.a(new BillingResult(BillingResponseCode.OK, ""), details);
            }
        });
    }

    // Opens nothing: the purchases listener hears that the purchase did not happen.
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        final BillingResult result = new BillingResult(BillingResponseCode.USER_CANCELED, "no store in this build");
        handler.post(new Runnable() {
            @Override
            public void run() {
                purchasesListener.a(result, null);
            }
        });
        return result;
    }

    // Acknowledges the handed-over purchase with these products: OK, or ERROR when there is none.
    public void a(a_2 params, final b_2 listener) {
        Purchase purchase = find(params.products);
        final BillingResult result;
        if (purchase != null) {
            purchase.acknowledged = true;
            result = new BillingResult(BillingResponseCode.OK, "");
        } else {
            result = new BillingResult(BillingResponseCode.ERROR, "purchase not found");
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.x(result);
            }
        });
    }

    // Consumes the handed-over purchase with these products: OK and its token, or ERROR and null.
    public void b(d_2 params, final e_2 listener) {
        Purchase purchase = find(params.products);
        final BillingResult result;
        final String token;
        if (purchase != null) {
            purchases.remove(purchase);
            result = new BillingResult(BillingResponseCode.OK, "");
            token = purchase.e();
        } else {
            result = new BillingResult(BillingResponseCode.ERROR, "purchase not found");
            token = null;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.a(result, token);
            }
        });
    }

    private Purchase find(List<String> products) {
        for (Purchase purchase : purchases) {
            if (purchase.c().equals(products)) {
                return purchase;
            }
        }
        return null;
    }
}
