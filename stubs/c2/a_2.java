// Stand-in for Play Billing's acknowledge-purchase params: names the purchase by its product ids
// (Purchase.c()), as KeybookMainActivity passes them.
package c2;

import java.util.List;

public class a_2 {

    public final List<String> products;

    a_2(List<String> products) {
        this.products = products;
    }

    public static Builder b() {
        return new Builder();
    }

    public static class Builder {

        private List<String> products;

        Builder() {
        }

        public Builder b(List<String> products) {
            this.products = products;
            return this;
        }

        public a_2 a() {
            return new a_2(products);
        }
    }
}
