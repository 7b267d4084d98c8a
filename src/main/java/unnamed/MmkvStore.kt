/*
 * Wraps one encrypted, single-process MMKV instance, opened when the object is first used, and
 * exposes typed put and get calls keyed by string. Each getter returns the caller's default when
 * nothing is stored under the key.
 */
package unnamed

import android.os.Parcelable
import com.tencent.mmkv.MMKV

object MmkvStore {
    /**
     * The ID names the store, so changing it opens a different store and values saved under the
     * old ID are no longer found.
     */
    private var kv = MMKV.mmkvWithID(
        "MyID",
        MMKV.SINGLE_PROCESS_MODE, "MMKV_CRYPT_KEY_PLACEHOLDER"
    )

    fun putBoolean(key: String, value: Boolean) {
        kv.encode(key, value)
    }

    fun getLong(key: String, defaultValue: Long): Long {
        return kv.decodeLong(key, defaultValue);
    }


    fun putString(key: String, value: String) {
        kv.encode(key, value);
    }

    fun putInt(key: String, value: Int) {
        kv.encode(key, value);
    }

    fun putLong(key: String, value: Long) {
        kv.encode(key, value);
    }

    fun getInt(key: String, defaultValue: Int): Int {
        return kv.decodeInt(key, defaultValue)
    }

    /**
     * Without an explicit default, a missing key reads as false.
     */
    fun getBoolean(key: String, defaultValue: Boolean = false): Boolean {
        return kv.decodeBool(key, defaultValue)
    }

    fun putParcelable(key: String, parcelable: Parcelable?) {
        kv.encode(key, parcelable);
    }


    fun getString(key: String, defaultValue: String = ""): String {
        return kv.decodeString(key, defaultValue).toString();
    }


    fun <T : Parcelable> getParcelable(
        key: String,
        clazz: Class<T>,
        defaultValue: T?
    ): T? {
        // Returns defaultValue, which may be null, when key holds no parcelable.
        return kv.decodeParcelable(key, clazz, defaultValue);
    }
}
