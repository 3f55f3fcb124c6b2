/*
 * Builds the web activity for a page address and reads back the address its WebView was last asked
 * to load, with and without needAccessToken. With a token, the load goes to the member redirect.
 * Its token value must be non-empty, and its url value must decode back to the requested page.
 * Without a token, the page address is loaded unchanged. webView searches the view tree for the
 * WebView that loadedUrl polls.
 */
package com.privovio.englishwidget.ui.webView

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import com.privovio.englishwidget.Screens
import com.privovio.englishwidget.StandInRule
import com.privovio.englishwidget.settleUntil
import com.privovio.englishwidget.signInTestMember
import java.net.URLDecoder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CMoneyWebTest {

    @get:Rule
    val standIn = StandInRule()

    /**
     * Depth-first in child order, returning the first WebView found, or null when the tree holds
     * none.
     */
    private fun webView(view: View): WebView? = when (view) {
        is WebView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { webView(view.getChildAt(it)) }
        else -> null
    }

    private fun loadedUrl(needAccessToken: Boolean): String {
        Screens.pauseFrames()
        val activity = Robolectric.buildActivity(
            CMoneyWebActivity::class.java,
            CMoneyWebActivity.createIntent(RuntimeEnvironment.getApplication(), "https://event.example/page", needAccessToken = needAccessToken)
        ).setup().get()
        var url: String? = null
        // The WebView may not exist or have loaded yet, so polling continues, up to settleUntil's
        // limit of 15, until a loaded address is seen.
        settleUntil(15) {
            url = webView(activity.window.decorView)?.let { shadowOf(it).lastLoadedUrl }
            url != null
        }
        return url!!
    }

    @Test
    fun memberPageCarriesCommonWebToken() {
        signInTestMember(standIn.server)
        val url = loadedUrl(needAccessToken = true)
        assertTrue(url, url.startsWith("https://member.backend.example/redirect?token="))
        // The token is the text between token= and &url=, which relies on token coming first and
        // url last in the query.
        val token = url.substringAfter("token=").substringBefore("&url=")
        assertTrue(token.isNotEmpty())
        // The url value is percent-encoded, so it is decoded as UTF-8 before being compared with
        // the address given to createIntent.
        assertEquals("https://event.example/page", URLDecoder.decode(url.substringAfter("&url="), "UTF-8"))
    }

    @Test
    fun pageWithoutTokenOpensAsGiven() {
        assertEquals("https://event.example/page", loadedUrl(needAccessToken = false))
    }
}
