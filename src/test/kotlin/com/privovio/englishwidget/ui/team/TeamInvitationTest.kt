package com.privovio.englishwidget.ui.team

import android.net.Uri
import com.privovio.englishwidget.StandInRule
import com.privovio.englishwidget.model.notification.NotificationHelper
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
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TeamInvitationTest {

    @get:Rule
    val standIn = StandInRule()

    private val koin get() = GlobalContext.get()

    @Test
    fun inviteLinkOutAndTeamLinkIn() {
        val pk = signInTestMember(standIn.server)
        val create = koin.get<CreateTeamViewModel>()
        create.fetchImageResource(null)
        assertTrue(settleUntil { create.teamImages.value != null })
        create.onConfirmClick(null, "Larks ${System.nanoTime()}", "study", "1234")
        assertTrue(settleUntil { create.createTeam.value != null })
        val team = create.createTeam.value!!

        val myTeam = koin.get<MyTeamViewModel>()
        myTeam.generateShareLink(team)
        assertTrue(settleUntil { myTeam.myGroupDynamicLink.value != null })
        val text = myTeam.myGroupDynamicLink.value!!
        assertTrue(text, text.contains("1234") && text.trimEnd().endsWith("invite/groupinvitation/${team.id}?from=$pk"))

        val helper = koin.get<NotificationHelper>()
        val payload = helper.getShareIntentPayload(Uri.parse("https://invite.example/?targetType=9&groupId=${team.id}"))
        assertEquals(TargetType.Group(team.id.toString()), helper.convertPayloadToTargetType(payload))
    }
}
