// Stand-in for Firebase's data-collection-changed event payload.
package t7;

public class a_2 {

    // Whether data collection is now enabled.
    public final boolean a;

    public a_2(boolean enabled) {
        this.a = enabled;
    }
}
