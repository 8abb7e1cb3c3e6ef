// Stand-in for Play Billing's acknowledge-purchase listener.
package c2;

import com.android.billingclient.api.BillingResult;

public interface b_2 {
    void x(BillingResult billingResult);
}
