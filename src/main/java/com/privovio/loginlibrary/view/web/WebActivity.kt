/*
 * Hosts one WebFragment for a URL and title passed as intent extras. Callers build the intent with
 * createIntent, and onCreate reads the extras back, turning missing ones into empty strings. It
 * adds the fragment only on first creation, and the toolbar home button goes back.
 */
package com.privovio.loginlibrary.view.web

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import com.privovio.loginlibrary.R
import com.privovio.loginlibrary.databinding.ActivityWebLoginlibraryBinding

class WebActivity : AppCompatActivity() {
    private lateinit var binding: ActivityWebLoginlibraryBinding
    /**
     * Filled from the extras in onCreate before showWebFragment reads them, so the fragment never
     * gets the defaults unless an extra is absent.
     */
    private var url: String = ""
    private var title: String = ""

    companion object {
        private const val EXTRA_URL = "URL"
        private const val EXTRA_TITLE = "TITLE"
        @JvmStatic
        fun createIntent(context: Context, url: String, title: String): Intent {
            return Intent(context, WebActivity::class.java)
                .putExtra(EXTRA_URL, url)
                .putExtra(EXTRA_TITLE, title)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityWebLoginlibraryBinding.inflate(layoutInflater)
        setContentView(binding.root)
        url = intent.getStringExtra(EXTRA_URL).orEmpty()
        title = intent.getStringExtra(EXTRA_TITLE).orEmpty()
        // On recreation the fragment manager restores the existing fragment, so only add one on first creation.
        if (savedInstanceState == null) {
            showWebFragment()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            // Treats the toolbar up arrow the same as the system back action.
            onBackPressed()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    private fun showWebFragment() {
        val fragment = WebFragment.newInstance(url, title)
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        // Replace leaves one fragment at most in the container.
        fragmentTransaction.replace(R.id.container_fragmentContainerView, fragment)
        fragmentTransaction.commit()
    }

}
