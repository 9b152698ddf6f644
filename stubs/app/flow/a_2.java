// Stand-in for kotlinx.coroutines.flow.MutableStateFlow, under the name the code uses (only implemented: nothing reads or sets a value through it).
package app.flow;

public interface a_2 {
}
