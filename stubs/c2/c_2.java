// Stand-in for Play Billing's client state listener.
package c2;

import com.android.billingclient.api.BillingResult;

public interface c_2 {

    // Setup finished.
    void a(BillingResult billingResult);

    // Disconnected.
    void b();
}
