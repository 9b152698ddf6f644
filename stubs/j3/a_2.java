package j3;

import com.google.zxing.common.reedsolomon.GenericGF;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Minified name of zxing's GenericGF. Its tables and arithmetic are package-private in zxing, so
 * this hands each member on to the real field by reflection: a the exp table, b the log table,
 * c/d the zero and one polynomials, e the size, g the generator base; a(x) inverse, b(x, y) multiply.
 */
public final class a_2 {
    /** QR_CODE_FIELD_256. */
    public static final a_2 h = new a_2(GenericGF.QR_CODE_FIELD_256);

    public final GenericGF field;
    public final int[] a;
    public final int[] b;
    public final a4.c_2 c;
    public final a4.c_2 d;
    public final int e;
    public final int g;

    public a_2(GenericGF field) {
        this.field = field;
        this.a = (int[]) get(field, "expTable");
        this.b = (int[]) get(field, "logTable");
        this.e = field.getSize();
        this.g = field.getGeneratorBase();
        this.c = new a4.c_2(this, new int[]{0});
        this.d = new a4.c_2(this, new int[]{1});
    }

    public int a(int value) {
        return (int) call(field, "inverse", new Class<?>[]{int.class}, value);
    }

    public int b(int x, int y) {
        return (int) call(field, "multiply", new Class<?>[]{int.class, int.class}, x, y);
    }

    static Object get(Object target, String name) {
        try {
            Field member = target.getClass().getDeclaredField(name);
            member.setAccessible(true);
            return member.get(target);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static Object call(Object target, String name, Class<?>[] types, Object... args) {
        try {
            Method member = target.getClass().getDeclaredMethod(name, types);
            member.setAccessible(true);
            return member.invoke(target, args);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
