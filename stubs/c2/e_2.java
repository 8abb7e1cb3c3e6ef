// Stand-in for Play Billing's consume listener.
package c2;

import com.android.billingclient.api.BillingResult;

public interface e_2 {
    void a(BillingResult billingResult, String purchaseToken);
}
