/*
 * Checks that push target type 39 reaches AnnualRecapActivity and that the activity's start button
 * turns to the first recap page. openedByPush replays a push through MainActivity. startByPayload
 * starts MainActivity, that started intent is built into a real MainActivity, and the intent
 * MainActivity then starts for the wanted screen is returned. The personal recap tests in this
 * package build their activities from it the same way.
 */
package com.privovio.englishwidget.ui.report

import android.content.Intent
import com.privovio.englishwidget.Learner
import com.privovio.englishwidget.MainActivity
import com.privovio.englishwidget.R
import com.privovio.englishwidget.Screens
import com.privovio.englishwidget.StandInRule
import com.privovio.englishwidget.model.notification.Payload
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Push 39 opens the overall annual recap, whose start button turns to its first page. */
@RunWith(RobolectricTestRunner::class)
class AnnualRecapActivityTest {

    @get:Rule
    val standIn = StandInRule()

    @Test
    fun push39OpensTheOverallRecap() {
        Screens.pauseFrames()
        // The recap is built from the intent a push yields through MainActivity, not from a bare
        // intent, so it opens just as it would from a real notification.
        val recap = Robolectric.buildActivity(AnnualRecapActivity::class.java, openedByPush(39, AnnualRecapActivity::class.java)).setup().get()
        val start = recap.getString(R.string.start)
        Learner.until { start in Screens.texts(recap) }
        Screens.click(recap, start)
        Learner.until { recap.getString(R.string.overall_recap_title_p1) in Screens.texts(recap) }
    }
}

/** A push of [targetType], as the notification hands it to MainActivity: the intent that MainActivity starts for [screen]. */
fun openedByPush(targetType: Int, screen: Class<*>): Intent {
    val app = RuntimeEnvironment.getApplication()
    MainActivity.startByPayload(app, Payload(title = "t", targetType = targetType))
    val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
    var opened: Intent? = null
    Learner.until {
        // Each pass takes the next started activity and drops intents for other screens. Once the
        // wanted intent is seen, the elvis keeps it, so a later pass that finds nothing or another
        // screen does not lose it.
        opened = shadowOf(main).nextStartedActivity?.takeIf { it.component?.className == screen.name } ?: opened
        opened != null
    }
    return opened!!
}
