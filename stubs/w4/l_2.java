// Stand-in for Google Mobile Ads' full-screen content callbacks: empty bodies; callers override what they need.
package w4;

public class l_2 {

    // Clicked.
    public void a() {
    }

    // Dismissed.
    public void b() {
    }

    // Failed to show.
    public void c(a_2 adError) {
    }

    // Impression recorded.
    public void d() {
    }

    // Shown.
    public void e() {
    }
}
