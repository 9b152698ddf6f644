// Stand-in for androidx.concurrent.futures.AbstractResolvableFuture.Listener, under the name the code uses (only a parameter type of SheetDragCallback's abstract members).
package r;

public class c_2 {
}
