// Stand-in for zxing's ReedSolomonException (final in zxing, so not extended), under the name the code uses.
package j3;

public final class b_2 extends Exception {
    public b_2(String message) {
        super(message);
    }
}
