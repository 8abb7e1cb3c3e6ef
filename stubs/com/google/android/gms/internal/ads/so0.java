// Stand-in for the Mobile Ads SDK's internal owner that oo0 runs: it holds the listener whose d() and f() oo0 calls.
package com.google.android.gms.internal.ads;

class so0 {

    interface Listener {
        void d();

        void f();
    }

    private final Listener listener;

    so0(Listener listener) {
        this.listener = listener;
    }

    // The owner's listener, or null when it has none.
    static Listener I(so0 owner) {
        return owner.listener;
    }
}
