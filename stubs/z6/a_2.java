// Minified name of kotlinx.coroutines.sync.Mutex.
package z6;

public interface a_2 extends kotlinx.coroutines.sync.Mutex {
}
