/*
 * Shows a Compose web page inside a view-binding layout. createIntent packs the URL, title, token
 * flag and button flags into extras. onCreate reads the same keys back with fallbacks and passes
 * them, with the Koin view model, to WebView, whose close and back callbacks both set RESULT_OK
 * and finish.
 */
package com.privovio.englishwidget.ui.webView

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import com.privovio.englishwidget.databinding.ActivityCmoneyWebBinding
import com.privovio.englishwidget.view.webView.CMoneyWebViewModel
import com.privovio.englishwidget.view.webView.WebView
import org.koin.androidx.viewmodel.ext.android.viewModel

class CMoneyWebActivity : AppCompatActivity() {

    companion object {

        /**
         * These keys tie createIntent to onCreate; renaming one side without the other makes
         * onCreate silently fall back to its defaults.
         */
        private const val TITLE_STRING_KEY: String = "title_string_key"
        private const val TARGET_URL_KEY: String = "target_url_key"

        private const val NEED_ACCESS_TOKEN: String = "need_access_token"

        private const val SHOW_BACK_BUTTON: String = "show_back_button"
        private const val SHOW_CLOSE_BUTTON: String = "show_close_button"

        /**
         * A null title is stored as a null string extra, which onCreate turns into an empty title.
         */
        fun createIntent(
            context: Context,
            targetUrl: String,
            title: String? = null,
            needAccessToken: Boolean = false,
            showBackButton: Boolean = true,
            showCloseButton: Boolean = false
        ) =
            Intent(context, CMoneyWebActivity::class.java)
                .putExtras(
                    bundleOf(
                        TARGET_URL_KEY to targetUrl,
                        TITLE_STRING_KEY to title,
                        NEED_ACCESS_TOKEN to needAccessToken,
                        SHOW_BACK_BUTTON to showBackButton,
                        SHOW_CLOSE_BUTTON to showCloseButton
                    )
                )
    }

    private val binding: ActivityCmoneyWebBinding by lazy {
        ActivityCmoneyWebBinding.inflate(
            layoutInflater
        )
    }

    private val viewModel: CMoneyWebViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        val view = binding.templateWebComposeView
        view.setContent {
            // The fallbacks only apply when the Intent has no extras at all, because getBoolean
            // returns false for an absent key. So an Intent that carries other extras but lacks
            // SHOW_BACK_BUTTON hides the back button, while one with no extras shows it.
            WebView(
                viewModel = viewModel,
                targetWebUrl = intent.extras?.getString(TARGET_URL_KEY) ?: "",
                title = intent.extras?.getString(TITLE_STRING_KEY) ?: "",
                needAskAccessToken = intent.extras?.getBoolean(NEED_ACCESS_TOKEN) ?: false,
                showBackButton = intent.extras?.getBoolean(SHOW_BACK_BUTTON) ?: true,
                showCloseButton = intent.extras?.getBoolean(SHOW_CLOSE_BUTTON) ?: false,
                onCloseClick = {
                    this.setResult(RESULT_OK)
                    this.finish()
                },
                onBackClick = {
                    this.setResult(RESULT_OK)
                    this.finish()
                },
            )
        }
    }
}
