/*
 * Exercises SearchViewModel without any screen: teams are created through CreateTeamViewModel by a
 * member who then logs out, and a second member searches for them and joins. findTeam resets the
 * search to EmptySearch before each query, so a result left from an earlier query cannot satisfy
 * the wait for SearchResult. The join rules are checked in order: a wrong pass code, a full team,
 * a correct code that joins, and then a further join refused because the member already has a
 * team.
 */
package com.privovio.englishwidget.ui.team.search

import com.privovio.englishwidget.StandInRule
import com.privovio.englishwidget.model.login.XLoginHelper
import com.privovio.englishwidget.settleUntil
import com.privovio.englishwidget.signInTestMember
import com.privovio.englishwidget.ui.team.create.CreateTeamViewModel
import com.privovio.englishwidget.ui.team.explore.model.ToastMessage
import com.privovio.englishwidget.ui.team.my.model.MyGroup
import com.privovio.englishwidget.ui.team.search.model.SearchScreenState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.server.GroupMember

@RunWith(RobolectricTestRunner::class)
class SearchViewModelTest {

    @get:Rule
    val standIn = StandInRule()

    private val koin get() = GlobalContext.get()

    /** A member creates a team through the create screen's view model, then logs out. */
    private fun createTeam(name: String, passCode: String = ""): MyGroup {
        signInTestMember(standIn.server)
        val create = koin.get<CreateTeamViewModel>()
        create.fetchImageResource(null)
        assertTrue(settleUntil { create.teamImages.value != null })
        create.onConfirmClick(null, name, "study\nevery day", passCode)
        assertTrue(settleUntil { create.createTeam.value != null })
        XLoginHelper.logOut(RuntimeEnvironment.getApplication())
        return create.createTeam.value!!
    }

    private fun SearchViewModel.findTeam(name: String): MyGroup {
        clearSearch()
        assertTrue(settleUntil { searchScreenState.value == SearchScreenState.EmptySearch })
        searchTeam(name)
        assertTrue(settleUntil { searchScreenState.value is SearchScreenState.SearchResult })
        // single fails when no result, or more than one, carries this name; the nanoTime suffixes
        // keep it to one.
        return (searchScreenState.value as SearchScreenState.SearchResult).results.single { it.name == name }
    }

    @Test
    fun createdTeamIsFoundAndJoinedBySecondMember() {
        val team = createTeam("Owls ${System.nanoTime()}")
        val second = signInTestMember(standIn.server)
        val search = koin.get<SearchViewModel>()
        search.joinClick(search.findTeam(team.name), "")
        assertTrue(settleUntil { search.joinSuccess.value })
        val stored = standIn.server.store.groups.getValue(team.id)
        // Two members: the creator, who stays in the team after logging out, and the joiner.
        assertEquals(2, stored.members.size)
        assertEquals(team.id, standIn.server.store.members.getValue(second).groupId)
    }

    @Test
    fun joinRulesGiveTheirOwnMessages() {
        val locked = createTeam("Locked ${System.nanoTime()}", passCode = "1234")
        val full = createTeam("Full ${System.nanoTime()}")
        val store = standIn.server.store
        synchronized(store) {
            val group = store.groups.getValue(full.id)
            // Fillers are written straight into the store up to maxMember, so the team is full
            // without signing anyone in.
            while (group.members.size < group.maxMember) {
                val filler = store.newMember("filler")
                group.members[filler.pk] = GroupMember(filler.pk, store.now(), false)
            }
        }
        signInTestMember(standIn.server)
        val search = koin.get<SearchViewModel>()

        search.joinClick(search.findTeam(locked.name), "0000")
        assertTrue(settleUntil { search.joinError.value == ToastMessage.IncorrectPassword })
        // The wrong code left the member without a team, so this join can fail only because the
        // team is full.
        search.joinClick(search.findTeam(full.name), "")
        assertTrue(settleUntil { search.joinError.value == ToastMessage.TeamIsFull })
        search.joinClick(search.findTeam(locked.name), "1234")
        assertTrue(settleUntil { search.joinSuccess.value })
        // Having joined the locked team, the member now has one, and the expected error is
        // AlreadyHasTeam even though the team is also full.
        search.joinClick(search.findTeam(full.name), "")
        assertTrue(settleUntil { search.joinError.value == ToastMessage.AlreadyHasTeam })
    }
}
