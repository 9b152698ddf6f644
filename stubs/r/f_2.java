// Stand-in for androidx.concurrent.futures.AbstractResolvableFuture, under the name the code uses (only a parameter type of SheetDragCallback's abstract members).
package r;

public class f_2 {
}
