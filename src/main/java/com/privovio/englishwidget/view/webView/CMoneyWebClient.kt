package com.privovio.englishwidget.view.webView

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import java.net.URISyntaxException
import java.util.Locale
import java.util.regex.Pattern

class CMoneyWebClient : WebViewClient() {

    /**
     * Returns false to keep loading inside the WebView and true once the URL has been handed to
     * another app; a null view or request falls back to the default behaviour.
     */
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        return when {
            view == null -> super.shouldOverrideUrlLoading(view, request)
            request == null -> super.shouldOverrideUrlLoading(view, request as WebResourceRequest?)
            else -> shouldOverrideUrlLoadingByAppInternal(view, request.url.toString())
        }
    }

    override fun onLoadResource(view: WebView?, url: String?) {
        super.onLoadResource(view, url)
    }

    private fun shouldOverrideUrlLoadingByAppInternal(webview: WebView, url: String): Boolean {

        // Take action depending on the scheme, as needed.
        val isAcceptedScheme = isAcceptedScheme(url)
        if (isAcceptedScheme) {
            return false
        }
        val context = webview.context
        // With URI_INTENT_SCHEME, "intent:" URIs are decoded with their extras, and a URI without
        // that prefix becomes an ACTION_VIEW intent carrying the URI as data; unparsable input
        // returns false so the WebView tries the URL itself.
        val intent: Intent = try {
            Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
        } catch (e: URISyntaxException) {
            return false
        } catch (e: Exception) {
            return false
        }

        // 清空 component 避免找不到。
        intent.component = null

        // 呼叫到其他的 app 不要帶 browser 的 selector
        intent.selector = null

        // 只開啟可由瀏覽器啟動的頁面
        intent.addCategory(Intent.CATEGORY_BROWSABLE)

        // 都未處理，則看有沒有 line://
        if (tryHandleLineUrl(context, intent, url)) {
            return true
        }
        // A launch failure returns false, leaving the URL to the WebView.
        return try {
            context.startActivity(intent)
            val currentActivity: Activity? = if (context is Activity) context else null
            currentActivity?.finish()
            true
        } catch (e: ActivityNotFoundException) {
            // 另一個 app 還未安裝
            false
        } catch (e: Exception) {
            false
        }
    }

    private fun tryHandleLineUrl(context: Context, intent: Intent, url: String): Boolean {
        val handled = url.startsWith(LINE_URL_PREFIX)
        if (handled) {
            try {
                context.startActivity(intent)
                val currentActivity: Activity? = if (context is Activity) context else null
                currentActivity?.finish()
            } catch (e: ActivityNotFoundException) {
                // 另一個 app 還未安裝
            }
        }
        return handled
    }

    private fun tryHandleByMarket(context: Context, intent: Intent): Boolean {
        val packageName = intent.`package`
        return if (packageName != null) {
            val marketIntent =
                Intent(Intent.ACTION_VIEW, Uri.parse(GOOGLE_PLAY_PREFIX + packageName))
            try {
                context.startActivity(marketIntent)
                val currentActivity: Activity? = if (context is Activity) {
                    context
                } else {
                    null
                }
                currentActivity?.finish()
                true
            } catch (e: Exception) {
                false
            }
        } else {
            false
        }
    }

    private fun isAcceptedScheme(url: String): Boolean {
        // Locale.ROOT keeps case mapping independent of the device language.
        val lowercaseUrl = url.lowercase(Locale.ROOT)
        val matcher = ACCEPTED_URI_SCHEME.matcher(lowercaseUrl)
        return matcher.matches()
    }


    companion object {
        private val ACCEPTED_URI_SCHEME: Pattern = Pattern.compile(
            "(?i)" +  // Switch on case insensitive matching
                    "(" +  // Capturing group
                    "(?:http|https|ftp|file)://" +  // Supported schemes
                    "|(?:inline|data|about|javascript):" +
                    "|(?:.*:.*@)" +
                    ")" +
                    "(.*)"
        )

        private const val LINE_URL_PREFIX = "line://"

        private const val GOOGLE_PLAY_PREFIX = "market://details?id="
    }
}
