package app.localserver

import com.google.gson.Gson

/** The app's one Gson instance. */
object JsonHolder {
    @JvmField
    val gson: Lazy<Gson> = lazy { Gson() }
}
