// Stand-in for an unidentified library listener, under the name the code uses.
package n4;

public interface l_2 {
    void b();
}
