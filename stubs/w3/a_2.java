// Stand-in for an unidentified library class whose static e TaggedWrapper kind 27 holds, under the name the code uses.
package w3;

public final class a_2 {
    public static final a_2 e = new a_2();
}
