// Stand-in for an unidentified library interface that TaggedWrapper implements, under the name the code uses.
package e5;

public interface i {
    void cancel();
}
