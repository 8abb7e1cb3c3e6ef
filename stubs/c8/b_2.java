// Stand-in for Firebase's event handler.
package c8;

public interface b_2 {
    void a(a_2 event);
}
