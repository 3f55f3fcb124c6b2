package com.privovio.englishwidget

import org.junit.rules.ExternalResource
import org.koin.core.context.stopKoin
import stubs.server.StandInServer

/**
 * Each test runs the app from its own start: Robolectric creates MyApplication, which starts Koin.
 * The stand-in server runs for the whole JVM; Koin is stopped after each test, since the next test's
 * MyApplication starts it again.
 */
class StandInRule : ExternalResource() {
    val server: StandInServer get() = StandInServer.current ?: StandInServer.start()

    override fun before() {
        server
    }

    override fun after() {
        stopKoin()
    }
}
