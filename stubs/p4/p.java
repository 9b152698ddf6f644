// Stand-in for an unidentified library class holding a cancel listener, under the name the code uses.
package p4;

public class p {
    /** Told when the work is cancelled. */
    public n4.l_2 A;
}
