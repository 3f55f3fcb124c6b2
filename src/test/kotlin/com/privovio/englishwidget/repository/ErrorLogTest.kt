package com.privovio.englishwidget.repository

import com.privovio.englishwidget.StandInRule
import android.provider.Settings
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Failed API calls are reported to the X-Lab error log (POST /log/). */
@RunWith(RobolectricTestRunner::class)
class ErrorLogTest {

    @get:Rule
    val standIn = StandInRule()

    /**
     * Copies the server's error logs while holding the store's lock, because the app posts from
     * other threads. The copy lets sizes be compared after the lock is released.
     */
    private fun logs() = synchronized(standIn.server.store) { standIn.server.store.errorLogs.toList() }

    @Test
    fun anErrorIsPostedToTheLogWithTheAppAndTheCall() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        // Sets the device's ANDROID_ID so that the identifier in the posted body is a known value.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "device-1")
        val before = logs().size
        val result = getKoin().get<XLabLogNetWork>().postErrorLog("500", "boom", "getToastContent")
        // The failure's text is passed as the assertion message, so a failed call shows its cause.
        assertTrue(result.exceptionOrNull()?.toString(), result.isSuccess)
        // single() fails if the call posted no entry or more than one.
        val posted = logs().drop(before).single()
        // The body is matched as raw JSON text. Field order does not matter, but the exact quoting
        // and the absence of spaces do.
        assertTrue(posted, "\"appId\":145" in posted && "\"identifier\":\"device-1\"" in posted)
        assertTrue(posted, "\"statusCode\":\"500\"" in posted && "\"message\":\"boom\"" in posted)
        assertTrue(posted, "\"tag\":\"getToastContent\"" in posted)
    }

    @Test
    fun aFailureTheServerExplainsIsNotLogged() = runBlocking {
        val before = logs().size
        // The stand-in answers an unknown level with a structured (message + type) 404.
        val result = getKoin().get<Network>().getMapCollectionWord(99, false)
        assertTrue(result.isFailure)
        // An unchanged count means that the explained failure posted nothing to the log.
        assertEquals(before, logs().size)
    }
}
