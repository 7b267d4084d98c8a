package unnamed

import java.util.UUID

/** The user id: made once on the device and kept in MmkvStore; the backend takes an unknown id as a new user. */
class UserManager private constructor() {

    fun getUid(): String {
        var uid = MmkvStore.getString(KEY_UID)
        if (uid.isEmpty()) {
            uid = UUID.randomUUID().toString().replace("-", "")
            MmkvStore.putString(KEY_UID, uid)
        }
        return uid
    }

    /** After the account is cancelled: the next start makes a new id. */
    fun logout() {
        MmkvStore.putString(KEY_UID, "")
    }

    companion object {
        private const val KEY_UID = "KEY_USER_ID"

        @JvmStatic
        val instance = UserManager()
    }
}
