/*
 * Shows a web page in a bare WebView whose address and screen title arrive as fragment arguments
 * set by newInstance. onCreateView builds the view in code and either restores saved history or
 * loads the address. onSaveInstanceState writes that history into the bundle the next onCreateView
 * reads, and onViewCreated puts the title on the host activity.
 */
package com.privovio.loginlibrary.view.web

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment

/**
 * 條款頁 (WebView)
 */
class WebFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return WebView(requireContext()).apply {
            // Keeps followed links loading inside this WebView instead of handing them to another
            // app.
            webViewClient = WebViewClient()
            // On recreation the saved history is restored instead of loading the start address.
            if (savedInstanceState?.let { restoreState(it) } == null) {
                // Also runs when restoreState returns null because nothing could be restored.
                loadUrl(requireArguments().getString(ARG_URL).orEmpty())
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        (view as? WebView)?.saveState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.title = requireArguments().getString(ARG_TITLE).orEmpty()
    }

    companion object {
        private const val ARG_URL = "arg:web:url"
        private const val ARG_TITLE = "arg:web:title"

        fun newInstance(url: String, title: String): Fragment {
            return WebFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_URL, url)
                    putString(ARG_TITLE, title)
                }
            }
        }
    }
}
