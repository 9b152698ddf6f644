// Stand-in for an unidentified library interface that TaggedWrapper implements (no member of it is called).
package y1;

public interface b_2 {
}
