// Stand-in for kotlinx.coroutines.flow.MutableStateFlow's value property, under the name the code uses.
package app.flow;

public interface a_2 {
    Object getValue();

    void setValue(Object value);
}
