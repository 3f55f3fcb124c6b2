package com.privovio.englishwidget

import android.content.Context
import android.content.Intent
import com.privovio.englishwidget.ui.widget.WidgetActivity

object BaseApplication {

    /**
     * Opens the page that explains and adds the home-screen widgets.
     */
    fun goToAppWidgetPage(context: Context) {
        context.startActivity(Intent(context, WidgetActivity::class.java))
    }
}
