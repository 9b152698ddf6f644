package app.localserver

import app.storage.AppStorage
import w5.g_2

/** The stored offline H5 version (key_h5_version), read once. */
object H5VersionStore {
    @JvmField
    val lazyValue: g_2<String?> = g_2.of { AppStorage.prefs().getString("key_h5_version", null) }
}
