// Stand-in for Firebase's event: carries its payload.
package c8;

public class a_2 {

    private final Object payload;

    a_2(Object payload) {
        this.payload = payload;
    }

    // The payload.
    public Object a() {
        return payload;
    }
}
