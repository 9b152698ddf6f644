package app.localserver;

import com.google.gson.reflect.TypeToken;
import com.k7z.common.net.data.StartPageData;

import java.lang.reflect.Type;
import java.util.List;

/** The Gson type of the stored start-page list. */
public final class StartPageListType {
    public final Type type = new TypeToken<List<StartPageData>>() {
    }.getType();
}
