// Stand-in for AndroidX's Fragment: it is a platform android.app.Fragment.
package androidx.fragment.app;

public class Fragment extends android.app.Fragment {
}
