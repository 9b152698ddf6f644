// Stand-in for androidx.concurrent.futures.AbstractResolvableFuture.Waiter, under the name the code uses (only a parameter type of SheetDragCallback's abstract members).
package r;

public class g_2 {
}
