package s2;

import com.google.gson.Gson;

import java.io.Reader;

/** Minified name of com.google.gson.Gson: each member hands on to a real Gson. */
public final class m_2 {
    public final Gson gson = new Gson();

    /** toJson */
    public String f(Object value) {
        return gson.toJson(value);
    }

    /** fromJson(Reader, TypeToken) */
    public <T> T b(Reader reader, z2.a_2<T> type) {
        return gson.fromJson(reader, type.token);
    }
}
