// Stand-in for Play Billing's product details listener.
package c2;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;

import java.util.List;

public interface f_2 {
    void a(BillingResult billingResult, List<ProductDetails> productDetailsList);
}
