// Stand-in for Play Billing's consume params: names the purchase by its product ids (Purchase.c()),
// as KeybookMainActivity passes them.
package c2;

import java.util.List;

public class d_2 {

    public final List<String> products;

    d_2(List<String> products) {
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

        public d_2 a() {
            return new d_2(products);
        }
    }
}
