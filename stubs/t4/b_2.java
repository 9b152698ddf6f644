// Stand-in for a merged library class, under the name the code uses: in ResultDispatcher it is ActivityResultContract.SynchronousResult.
package t4;

public final class b_2 {
    /** The result value (SynchronousResult.value). */
    public final Object b;
    public final int mode;

    public b_2(Object b, int mode) {
        this.b = b;
        this.mode = mode;
    }
}
