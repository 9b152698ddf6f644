package z2;

import com.google.gson.reflect.TypeToken;

/** Minified name of com.google.gson.reflect.TypeToken: token is the real one for the given class. */
public final class a_2<T> {
    public final TypeToken<T> token;

    public a_2(Class<T> type) {
        this.token = TypeToken.get(type);
    }
}
