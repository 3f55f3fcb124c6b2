package com.privovio.englishwidget

import org.junit.rules.ExternalResource
import org.koin.core.context.stopKoin
import stubs.server.StandInServer

/**
 * Each test runs the app from its own start: Robolectric creates MyApplication, which starts Koin.
 * The stand-in server runs for the whole JVM; Koin is stopped after each test, since the next test's
 * MyApplication starts it again.
 *
 * AppsFlyer's launch event fails on a background thread in a plain JVM (its core is packed code
 * that only Android loads), and Mixpanel's crash handler would then exit the JVM: errors from
 * AppsFlyer's internals are dropped, every other error still reaches the app's handler.
 */
class StandInRule : ExternalResource() {
    val server: StandInServer get() = StandInServer.current ?: StandInServer.start()

    override fun before() {
        server
        val crashHandler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { thread, error ->
            if (error.stackTrace.none { it.className.startsWith("com.appsflyer.internal") }) {
                crashHandler?.uncaughtException(thread, error)
            }
        }
    }

    override fun after() {
        stopKoin()
    }
}
