package a4;

import android.widget.EditText;

import com.google.zxing.common.reedsolomon.GenericGF;

import java.lang.reflect.Constructor;

/**
 * A minified name that stands for two library classes. Built from a field and coefficients it is
 * zxing's GenericGFPoly, which zxing keeps package-private: each member is handed on to a real
 * one by reflection (b the field, c the coefficients with leading zeros stripped; s() degree,
 * y() isZero, r(d) coefficient of x^d, n(x) evaluateAt, i(p) addOrSubtract, C(k) multiply).
 * Built from an EditText it is emoji2's EmojiEditTextHelper (b the EditText), which has no emoji
 * font to apply here.
 */
public final class c_2 {
    public final Object b;
    public final Object c;
    private final Object poly;

    public c_2(j3.a_2 field, int[] coefficients) {
        this(field, create(field.field, coefficients));
    }

    private c_2(j3.a_2 field, Object poly) {
        this.b = field;
        this.poly = poly;
        this.c = call("getCoefficients");
    }

    public c_2(EditText editText) {
        this.b = editText;
        this.c = null;
        this.poly = null;
    }

    private static Object create(GenericGF field, int[] coefficients) {
        try {
            Constructor<?> constructor = Class.forName("com.google.zxing.common.reedsolomon.GenericGFPoly")
                    .getDeclaredConstructor(GenericGF.class, int[].class);
            constructor.setAccessible(true);
            return constructor.newInstance(field, coefficients);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private Object call(String name) {
        return j3.a_2.call(poly, name, new Class<?>[0]);
    }

    private Object call(String name, int value) {
        return j3.a_2.call(poly, name, new Class<?>[]{int.class}, value);
    }

    public int s() {
        return (int) call("getDegree");
    }

    public boolean y() {
        return (boolean) call("isZero");
    }

    public int r(int degree) {
        return (int) call("getCoefficient", degree);
    }

    public int n(int x) {
        return (int) call("evaluateAt", x);
    }

    public c_2 i(c_2 other) {
        return new c_2((j3.a_2) b, j3.a_2.call(poly, "addOrSubtract", new Class<?>[]{poly.getClass()}, other.poly));
    }

    public c_2 C(int scalar) {
        return new c_2((j3.a_2) b, call("multiply", scalar));
    }
}
