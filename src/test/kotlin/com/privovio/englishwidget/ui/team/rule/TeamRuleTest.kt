/*
 * Opens MainActivity on the group page, taps the rules label and builds TeamRuleActivity from the
 * intent that tap starts. The rules screen is checked by walking its view tree for a visible
 * picture that shares the team_rule drawable's constant state and for a visible text equal to
 * rule_description. Its back arrow must then finish the activity.
 */
package com.privovio.englishwidget.ui.team.rule

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.privovio.englishwidget.MainActivity
import com.privovio.englishwidget.R
import com.privovio.englishwidget.Screens
import com.privovio.englishwidget.StandInRule
import com.privovio.englishwidget.model.notification.TargetType
import com.privovio.englishwidget.settleUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class TeamRuleTest {

    @get:Rule
    val standIn = StandInRule()

    /** The team tab's rules label opens the rules screen, which shows the rules picture and text; its back arrow closes it. */
    @Test
    fun teamRulesOpenAndRead() {
        val app = RuntimeEnvironment.getApplication()
        Screens.pauseFrames()
        // A small activity first, so that MainActivity's window lays out (see the host notes).
        Robolectric.buildActivity(FragmentActivity::class.java).setup().pause().stop().destroy()
        MainActivity.startByTargetType(app, TargetType.GroupPage())
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        assertTrue(Screens.settle(10000) { main.findViewById<View>(R.id.rule_textView)?.isShown == true })
        // Drains every intent started so far, so the intent peeked after the tap is the one the
        // rules label starts.
        while (shadowOf(main).nextStartedActivity != null) Unit
        Screens.tap(main.findViewById(R.id.rule_textView))
        assertTrue(settleUntil { shadowOf(main).peekNextStartedActivity() != null })
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(TeamRuleActivity::class.java.name, intent.component?.className)

        val rules = Robolectric.buildActivity(TeamRuleActivity::class.java, intent).setup().get()
        Screens.settle(500)
        // A view counts only when it is shown and laid out with a non-zero size. Children of a
        // ViewGroup are always walked, but isShown already fails for any child under a hidden
        // parent.
        fun shown(v: View): List<View> = listOf(v).filter { it.isShown && it.width > 0 && it.height > 0 } +
            (if (v is ViewGroup) (0 until v.childCount).flatMap { shown(v.getChildAt(it)) } else emptyList())
        val views = shown(rules.window.decorView)
        // Drawables loaded from the same resource share a ConstantState, so comparing it finds the
        // rules picture without comparing pixels.
        val picture = ContextCompat.getDrawable(rules, R.drawable.team_rule)!!.constantState
        assertTrue(views.any { it is ImageView && it.drawable?.constantState == picture })
        assertTrue(views.any { it is TextView && it.text.toString() == rules.getString(R.string.rule_description) })
        Screens.tap(rules.findViewById(R.id.back_imageView))
        assertTrue(settleUntil { rules.isFinishing })
    }
}
