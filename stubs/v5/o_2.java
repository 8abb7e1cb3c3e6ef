// Stand-in for Google Play services' precondition helper: a null check that returns its argument.
package v5;

public class o_2 {

    public static <T> T i(T reference) {
        if (reference == null) {
            throw new NullPointerException("null reference");
        }
        return reference;
    }
}
