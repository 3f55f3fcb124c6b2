/*
 * Creates a team with a pass code as one member, logs out, and signs in a second member who finds
 * the team by name on SearchActivity and joins it. The join is checked from both sides in the
 * server's store: the team lists the joiner, and the joiner's groupId is the team. The search
 * screen is driven through Compose semantics by setting the field's text and firing its IME
 * action. The join dialog is a View window, found by its password field.
 */
package com.privovio.englishwidget.ui.team.search

import android.view.View
import android.widget.EditText
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.fragment.app.FragmentActivity
import com.privovio.englishwidget.MainActivity
import com.privovio.englishwidget.R
import com.privovio.englishwidget.Screens
import com.privovio.englishwidget.StandInRule
import com.privovio.englishwidget.model.login.XLoginHelper
import com.privovio.englishwidget.model.notification.TargetType
import com.privovio.englishwidget.settleUntil
import com.privovio.englishwidget.signInTestMember
import com.privovio.englishwidget.ui.team.create.CreateTeamViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class SearchJoinTest {

    @get:Rule
    val standIn = StandInRule()

    /** From the team tab's search icon, a team with a pass code is found by its name and joined from the join dialog. */
    @Test
    fun teamIsFoundBySearchAndJoinedWithItsPassCode() {
        val app = RuntimeEnvironment.getApplication()
        Screens.pauseFrames()
        signInTestMember(standIn.server)
        val create = GlobalContext.get().get<CreateTeamViewModel>()
        create.fetchImageResource(null)
        assertTrue(settleUntil { create.teamImages.value != null })
        // The last argument is the pass code that the join dialog types later. The nanoTime suffix
        // makes the name unique, so the search shows this team alone.
        create.onConfirmClick(null, "Owls ${System.nanoTime()}", "study", "1234")
        assertTrue(settleUntil { create.createTeam.value != null })
        val team = create.createTeam.value!!
        // Logging out before the second sign-in makes the joiner a different member from the
        // team's creator.
        XLoginHelper.logOut(app)
        val joiner = signInTestMember(standIn.server)

        // A small activity first, so that MainActivity's window lays out (see the host notes).
        Robolectric.buildActivity(FragmentActivity::class.java).setup().pause().stop().destroy()
        MainActivity.startByTargetType(app, TargetType.GroupPage())
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        assertTrue(Screens.settle(10000) { main.findViewById<View>(R.id.search_imageView)?.isShown == true })
        // A new member first meets the 72-hour offer, and closes it.
        Screens.settle(1000)
        Screens.tap(main, main.getString(R.string.start_to_learn_english))
        // Empties the queue of started activities, so the next peek sees only what the search icon
        // starts.
        while (shadowOf(main).nextStartedActivity != null) Unit
        Screens.tap(main.findViewById(R.id.search_imageView))
        assertTrue(settleUntil { shadowOf(main).peekNextStartedActivity() != null })
        val search = Robolectric.buildActivity(SearchActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        Screens.settle(1000)

        // The name is typed and sent with the keyboard's search key.
        val field = Screens.nodes(search).first { it.config.getOrNull(SemanticsActions.SetText) != null }
        // SetText's action takes an AnnotatedString; invoking it types the team name into the
        // Compose field without a keyboard.
        field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(team.name))
        Screens.settle(300)
        Screens.nodes(search).first { it.config.getOrNull(SemanticsActions.OnImeAction) != null }
            .config[SemanticsActions.OnImeAction].action!!.invoke()
        assertTrue(Screens.settle(5000) { Screens.texts(search).contains(search.getString(R.string.join_button)) })
        // The join button is tapped by its text. This works because the unique name leaves only
        // this team in the results.
        Screens.tap(search, search.getString(R.string.join_button))

        // lastOrNull picks the newest window that shows a visible password field, which is the
        // join dialog opened by the tap.
        fun dialog() = Screens.windows(search).lastOrNull { it.findViewById<View>(R.id.team_password_editText)?.isShown == true }
        assertTrue(Screens.settle(3000) { dialog() != null })
        dialog()!!.findViewById<EditText>(R.id.team_password_editText).setText("1234")
        Screens.tap(dialog()!!.findViewById(R.id.confirm_textView))
        // The wait passes only once the server has stored the joiner in the team's member map; the
        // next line checks the member's side.
        assertTrue(settleUntil { standIn.server.store.groups.getValue(team.id.toString()).members.containsKey(joiner) })
        assertEquals(team.id.toString(), standIn.server.store.members.getValue(joiner).groupId.toString())
    }
}
