/*
 * Checks the launcher activity's choice of main screen and its handling of the user id, both read
 * from and written to MmkvStore. Each test swaps AdConfig.appConfig for one with a chosen
 * to_main_activity mode, starts SplashActivity through Robolectric, and reads the class name of
 * the activity it started. keepConfig and restoreConfig around every test put the original config
 * back.
 */
package com.garrilix.splash

import com.garrilix.common.bean.AppConfigBean
import com.garrilix.splash.activity.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.AdConfig
import unnamed.MmkvStore
import unnamed.UserManager

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {
    /**
     * Holds the config seen before the test; it may be null, and restoreConfig writes it back as
     * it was.
     */
    private var found: AppConfigBean? = null

    /** The config is shared by every test in this JVM: each test leaves it as it found it. */
    @Before
    fun keepConfig() {
        found = AdConfig.appConfig
    }

    @After
    fun restoreConfig() {
        AdConfig.appConfig = found
    }

    /** Starts the launcher under a config with this mode; returns the class it opened. */
    private fun startWithMode(toMainActivity: Int): String? {
        // A fresh bean with only the mode set, so the mode is the only setting this start depends
        // on.
        AdConfig.appConfig = AppConfigBean().apply { to_main_activity = toMainActivity }
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        // Returns null if the launcher started nothing; nextStartedActivity also consumes the
        // intent, so the next start reads its own.
        return shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.component?.className
    }

    @Test
    fun opensTheMainScreenOfTheConfiguredMode() {
        assertEquals("com.garrilix.splash.activity.ToolMainActivity", startWithMode(1))
        // The default of -1 makes a missing key fail, so the assertion proves that mode 1 was
        // written, not defaulted.
        assertEquals(1, MmkvStore.getInt("KEY_TO_MAIN_ACTIVITY", -1))
        assertEquals("com.garrilix.splash.activity.MainActivity", startWithMode(0))
        assertEquals(0, MmkvStore.getInt("KEY_TO_MAIN_ACTIVITY", -1))
    }

    @Test
    fun keepsTheUserIdAcrossStarts() {
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        // Read after the first start, which stores the id.
        val uid = MmkvStore.getString("KEY_USER_ID")
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        assertTrue(uid.isNotEmpty())
        // After a second start, the stored id and the id UserManager gives both still equal the
        // first one, so starting again does not make a new user.
        assertEquals(uid, UserManager.instance.getUid())
    }
}
