/*
 * When so0.I returns non-null for the owner, calls d and then f on that result.
 */
package com.google.android.gms.internal.ads;

final class oo0 implements Runnable {

    final so0 a;

    oo0(so0 owner) {
        this.a = owner;
    }

    @Override
    public final void run() {
        if (so0.I(this.a) != null) {
            so0.I(this.a).d();
            so0.I(this.a).f();
        }
    }
}
