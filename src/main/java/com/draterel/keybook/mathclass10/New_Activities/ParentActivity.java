/*
 * Keeps the live launcher in a static field so other screens can reach billing through it.
 * launchPurchaseFlow creates the billing client once, connects it, queries the single in-app
 * product and opens its purchase screen on the main thread. purchasesListener, given to the
 * client's builder, passes each purchase to handlePurchase. That method acknowledges the purchase
 * if needed, and storePurchased then writes the "purchase" flag that isPurchased reads.
 */
package com.draterel.keybook.mathclass10.New_Activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.Toast;

import c2.g_2;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.draterel.keybook.mathclass10.R;
import com.google.common.collect.ImmutableList;

import app.textbook.PrefsStore;

import java.util.List;

/**
 * The launcher. Its screen asks for the reading language, stores it as the "Settings" key
 * app_lang ("" English, "ur" Urdu) and opens the chapter list. The other screens reach the
 * running instance through getInstance() to ask whether the full book was bought and to start
 * the purchase.
 */
public class ParentActivity extends Activity {
    /**
     * Set in each onCreate and never cleared, so getInstance returns null before the first
     * onCreate and otherwise returns the newest instance.
     */
    private static ParentActivity instance;
    /**
     * Created on the first launchPurchaseFlow call and reused afterwards; queryProduct,
     * launchBillingFlow and handlePurchase rely on it already being set.
     */
    private BillingClient billingClient;

    private final g_2 purchasesListener = new g_2() {
        @Override
        public void a(BillingResult billingResult, List<Purchase> purchases) {
            int responseCode = billingResult.b();
            // Only an OK code with a non-null list records purchases. A cancel shows the canceled
            // text and any other code shows the error text plus billingResult.a(), both posted to
            // the main thread.
            if (responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
                for (Purchase purchase : purchases) {
                    handlePurchase(purchase);
                }
            } else if (responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
                runOnUiThread(() -> showToast(getString(R.string.in_app_canceled)));
            } else {
                runOnUiThread(() -> showToast(getString(R.string.in_app_error) + billingResult.a()));
            }
        }
    };

    public static ParentActivity getInstance() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        setContentView(R.layout.activity_parent);
        findViewById(R.id.btnEnglish).setOnClickListener(v -> openChapters(""));
        findViewById(R.id.btnUrdu).setOnClickListener(v -> openChapters("ur"));
    }

    private void openChapters(String language) {
        // apply() updates the in-memory preferences at once and writes to disk later, so the
        // ChapterActivity started next already sees the chosen language.
        getSharedPreferences("Settings", MODE_PRIVATE).edit().putString("app_lang", language).apply();
        startActivity(new Intent(this, ChapterActivity.class));
    }

    /**
     * The purchase flag that a bought and acknowledged purchase stores in the default preferences.
     */
    public boolean isPurchased() {
        // A missing key gives false, so a fresh install counts as not bought; storePurchased
        // writes this key through PrefsStore.
        return PreferenceManager.getDefaultSharedPreferences(this).getBoolean("purchase", false);
    }

    /**
     * Connects to Play Billing, looks up the in-app product and opens its purchase screen. The
     * result comes back to purchasesListener.
     */
    public void launchPurchaseFlow() {
        if (billingClient == null) {
            billingClient = BillingClient.newBuilder(this).c(purchasesListener).b().a();
        }
        // Each call hands billingClient.f a new callback. Only an OK result in a(...) moves on to
        // queryProduct; any other result, and b(), is only logged and nothing is retried.
        billingClient.f(new c2.c_2() {
            @Override
            public void a(BillingResult billingResult) {
                if (billingResult.b() == BillingClient.BillingResponseCode.OK) {
                    queryProduct();
                } else {
                    Log.i("book", "Billing setup failed: " + billingResult.a());
                }
            }

            @Override
            public void b() {
                Log.i("book", "Billing connection lost");
            }
        });
    }

    private void queryProduct() {
        // The query names one product, the id in the PRODUCT_ID_INAPP string resource, as an
        // in-app type; handlePurchase checks purchases against that same id.
        QueryProductDetailsParams params = QueryProductDetailsParams.a()
                .b(ImmutableList.of(QueryProductDetailsParams.Product.a()
                        .b(getString(R.string.PRODUCT_ID_INAPP))
                        .c(BillingClient.ProductType.INAPP)
                        .a()))
                .a();
        billingClient.queryProductDetailsAsync(params, new c2.f_2() {
            @Override
            public void a(BillingResult billingResult, List<ProductDetails> productDetailsList) {
                // Only the first returned product is offered, and its flow is launched through
                // runOnUiThread; an empty list just logs.
                if (!productDetailsList.isEmpty()) {
                    ProductDetails productDetails = productDetailsList.get(0);
                    runOnUiThread(() -> launchBillingFlow(productDetails));
                } else {
                    Log.i("book", "No product to buy");
                }
            }
        });
    }

    private void launchBillingFlow(ProductDetails productDetails) {
        BillingFlowParams billingFlowParams = BillingFlowParams.a()
                .b(ImmutableList.of(BillingFlowParams.ProductDetailsParams.a()
                        .b(productDetails)
                        .a()))
                .a();
        billingClient.launchBillingFlow(this, billingFlowParams);
    }

    /**
     * A bought purchase of the product is acknowledged first when it is not yet, then the flag is
     * stored.
     */
    private void handlePurchase(Purchase purchase) {
        // Purchases without this product's id, or whose b() is not 1, are skipped and store
        // nothing.
        if (!purchase.c().contains(getString(R.string.PRODUCT_ID_INAPP)) || purchase.b() != 1) {
            return;
        }
        // If f() is true the flag is stored at once. Otherwise an acknowledgement built from
        // purchase.c() is sent, and the flag is stored only on an OK reply, so a failed reply
        // stores nothing.
        if (purchase.f()) {
            storePurchased();
        } else {
            c2.a_2 acknowledgeParams = c2.a_2.b().b(purchase.c()).a();
            billingClient.a(acknowledgeParams, new c2.b_2() {
                @Override
                public void x(BillingResult billingResult) {
                    if (billingResult.b() == BillingClient.BillingResponseCode.OK) {
                        storePurchased();
                    }
                }
            });
        }
    }

    private void storePurchased() {
        new PrefsStore(this).putBoolean("purchase", true);
        runOnUiThread(() -> showToast(getString(R.string.in_app_item_purchased)));
    }

    private void showToast(String message) {
        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }
}
