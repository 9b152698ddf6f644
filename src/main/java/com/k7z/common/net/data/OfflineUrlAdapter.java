/*
 * A Gson adapter for offline_url. On read, a JSON null gives an empty list, an array gives its
 * strings in order, and any other token is read as one string. Write always emits an array.
 */
package com.k7z.common.net.data;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** Reads offline_url given as one address or as a list of addresses into a list. */
public final class OfflineUrlAdapter extends TypeAdapter<List<String>> {
    @Override
    public void write(JsonWriter out, List<String> value) throws IOException {
        out.beginArray();
        for (String url : value) {
            out.value(url);
        }
        out.endArray();
    }

    @Override
    public List<String> read(JsonReader in) throws IOException {
        List<String> urls = new ArrayList<>();
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
        } else if (in.peek() == JsonToken.BEGIN_ARRAY) {
            in.beginArray();
            while (in.hasNext()) {
                // nextString takes string or number elements. A nested array or object makes it
                // throw, and the whole read fails.
                urls.add(in.nextString());
            }
            in.endArray();
        } else {
            urls.add(in.nextString());
        }
        return urls;
    }
}
