// Stand-in for the library element type that SimpleObjectPool.push takes (unidentified; none of its members is called).
package s;

public class b_2 {
}
