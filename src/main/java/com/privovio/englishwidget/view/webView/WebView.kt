/*
 * Shows a titled web page inside Compose, first asking the view model for an access token and then
 * inflating a layout whose WebView loads the target page. The composable observes the view model's
 * accessToken LiveData and chooses a rendering per event: a centered loading indicator for
 * Loading, the page at the plain targetWebUrl on LoadTokenFailure, or the page at a token-bearing
 * URL on LoadTokenSuccess, with nothing drawn for any other event. Both page branches set up the
 * title, close and back buttons the same way. initWebView configures the WebView before loading,
 * and getTargetUrl builds the token URL from a string resource.
 */
package com.privovio.englishwidget.view.webView

import android.content.Context
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidViewBinding
import com.privovio.englishwidget.R
import com.privovio.englishwidget.databinding.FragmentCmoneyWebBinding
import com.privovio.englishwidget.ui.share.ToastEnglishLoading
import org.koin.androidx.compose.koinViewModel

@Composable
fun WebView(
    modifier: Modifier = Modifier,
    viewModel: CMoneyWebViewModel = koinViewModel(),
    targetWebUrl: String,
    title: String,
    needAskAccessToken: Boolean = false,
    allowGoBack: Boolean = false,
    showBackButton: Boolean = true,
    showCloseButton: Boolean = false,
    onBackClick: () -> Unit,
    onCloseClick: () -> Unit
) {
    // Keyed on Unit, so the token request runs once when the composable enters composition and is
    // not repeated on recomposition; a later change to needAskAccessToken does not trigger a new
    // request.
    DisposableEffect(Unit) {
        viewModel.getAccessToken(needAskAccessToken)
        onDispose { }
    }
    // Starting from Loading means the first frame shows the loading indicator before the LiveData
    // emits anything.
    val tokenEvent by viewModel.accessToken.observeAsState(initial = CMoneyWebEvent.Loading)

    when (val token = tokenEvent) {
        CMoneyWebEvent.Loading -> {
            Box(
                modifier = modifier,
                contentAlignment = Alignment.Center
            ) {
                ToastEnglishLoading()
            }
        }
        // A failed token fetch still opens the page, just with targetWebUrl unchanged and no token
        // added.
        CMoneyWebEvent.LoadTokenFailure -> {
            // 將layout綁定的元件取出來重新設置
            AndroidViewBinding(factory = { inflater, parent, attachToParent ->
                val binding = FragmentCmoneyWebBinding.inflate(inflater, parent, attachToParent)
                // 設置內容
                binding.titleTextView.text = title
                binding.templateWebView.initWebView(
                    url = targetWebUrl
                )
                // 設置右上角x
                binding.closeImageView.visibility =
                    if (showCloseButton) View.VISIBLE else View.INVISIBLE
                if (showCloseButton) {
                    binding.closeImageView.setOnClickListener { onCloseClick() }
                }
                // 設置左上角<
                binding.backImageView.visibility =
                    if (showBackButton) View.VISIBLE else View.INVISIBLE
                binding.backImageView.setOnClickListener {
                    // With allowGoBack, the back arrow first steps back through the WebView's
                    // history and only calls onBackClick once there is no earlier page; without
                    // it, every tap calls onBackClick directly.
                    if (allowGoBack) {
                        if (binding.templateWebView.canGoBack()) {
                            binding.templateWebView.goBack()
                        } else {
                            onBackClick()
                        }
                    } else {
                        onBackClick()
                    }
                }
                binding
            })
        }
        is CMoneyWebEvent.LoadTokenSuccess -> {
            // 將layout綁定的元件取出來做設置
            AndroidViewBinding(factory = { inflater, parent, attachToParent ->
                val binding = FragmentCmoneyWebBinding.inflate(inflater, parent, attachToParent)
                // 設置內容，把accessToken一併帶入Url裡面
                binding.titleTextView.text = title
                binding.templateWebView.initWebView(
                    url = getTargetUrl(binding.templateWebView.context, token.accessToken, targetWebUrl)
                )
                // 設置右上角x
                binding.closeImageView.visibility =
                    if (showCloseButton) View.VISIBLE else View.INVISIBLE
                if (showCloseButton) {
                    binding.closeImageView.setOnClickListener { onCloseClick() }
                }
                // 設置左上角<
                binding.backImageView.visibility =
                    if (showBackButton) View.VISIBLE else View.INVISIBLE
                binding.backImageView.setOnClickListener {
                    // Same back handling as the failure branch, so both renderings behave
                    // identically apart from the loaded URL.
                    if (allowGoBack) {
                        if (binding.templateWebView.canGoBack()) {
                            binding.templateWebView.goBack()
                        } else {
                            onBackClick()
                        }
                    } else {
                        onBackClick()
                    }
                }
                binding
            })
        }
        else -> {}
    }

}

/**
 * Settings and clients are applied before loadUrl so they already hold for the first page load;
 * the same WebView is returned.
 */
private fun WebView.initWebView(url: String): WebView {
    settings.javaScriptEnabled = true
    // Media on the page starts only after a user gesture, not automatically.
    settings.mediaPlaybackRequiresUserGesture = true
    // Compatibility mode lets a secure page load some insecure sub-resources instead of blocking
    // all of them.
    settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
    settings.domStorageEnabled = true
    settings.useWideViewPort = true
    settings.allowFileAccess = true
    webViewClient = CMoneyWebClient()
    webChromeClient = WebChromeClient()
    requestFocus()
    loadUrl(url)

    return this
}

/**
 * Passes accessToken and then targetWebUrl, in that order, as format arguments to
 * member_target_url_format; where each value lands in the URL depends on that resource's
 * placeholders.
 */
private fun getTargetUrl(context: Context, accessToken : String, targetWebUrl : String) : String {
    return context.getString(R.string.member_target_url_format, accessToken, targetWebUrl)
}
