package app.storage

import android.content.Context
import android.content.SharedPreferences
import app.core.AppHolder

/**
 * The app's key-value store: one SharedPreferences file. Callers reach it under several names
 * (preferences, prefs(), getPrefs(), storage, lazyPrefs, the object itself as a Lazy); all are the
 * same file.
 */
object AppStorage : Lazy<SharedPreferences> {
    override val value: SharedPreferences
        get() = lazyPrefs.value

    override fun isInitialized() = true

    /** The file of the current application (Android keeps one instance per name). */
    @JvmField
    val lazyPrefs: Lazy<SharedPreferences> = object : Lazy<SharedPreferences> {
        override val value: SharedPreferences
            get() = AppHolder.getApplication().getSharedPreferences("app_storage", Context.MODE_PRIVATE)

        override fun isInitialized() = true
    }

    @JvmStatic
    val preferences: SharedPreferences
        get() = lazyPrefs.value

    @JvmStatic
    val storage: SharedPreferences
        get() = lazyPrefs.value

    @JvmStatic
    fun preferences(): SharedPreferences = lazyPrefs.value

    @JvmStatic
    fun prefs(): SharedPreferences = lazyPrefs.value

    @JvmStatic
    fun getPrefs(): SharedPreferences = lazyPrefs.value

    @JvmStatic
    fun put(key: String, value: String?) = putString(key, value)

    @JvmStatic
    fun putString(key: String, value: String?) = lazyPrefs.value.edit().putString(key, value).apply()

    @JvmStatic
    fun putInt(key: String, value: Int) = lazyPrefs.value.edit().putInt(key, value).apply()

    @JvmStatic
    fun putLong(key: String, value: Long) = lazyPrefs.value.edit().putLong(key, value).apply()

    @JvmStatic
    fun remove(key: String) = lazyPrefs.value.edit().remove(key).apply()
}
