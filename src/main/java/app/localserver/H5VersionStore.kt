package app.localserver

import app.storage.AppStorage

/** The stored offline H5 version (key_h5_version), read once. */
object H5VersionStore {
    @JvmField
    val lazyValue: Lazy<String?> = lazy { AppStorage.prefs().getString("key_h5_version", null) }
}
