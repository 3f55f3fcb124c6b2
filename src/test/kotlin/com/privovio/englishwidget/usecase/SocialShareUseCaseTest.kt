package com.privovio.englishwidget.usecase

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import com.privovio.englishwidget.StandInRule
import com.privovio.englishwidget.ui.share.ShareBottomSheetViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SocialShareUseCaseTest {

    @get:Rule
    val standIn = StandInRule()

    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun shareSheetSharesTextThroughTheSystemChooser() {
        val sheet = ShareBottomSheetViewModel()
        sheet.setShowBottomDialog(true)
        sheet.setShowSubBottomDialog(true)
        assertTrue(sheet.showBottomSheet.value && sheet.showSubBottomSheet.value)

        GlobalContext.get().get<SocialShareUseCase>().defaultShare("I learned 20 words", null)

        val chooser = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertEquals("I learned 20 words", share.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun lineShareOpensLineOrReportsItMissing_copyLinkFillsClipboard() {
        val share = GlobalContext.get().get<SocialShareUseCase>()
        var failed = false

        share.shareLine("hello", onFailure = { failed = true })
        val toLine = shadowOf(app).nextStartedActivity
        assertEquals("jp.naver.line.android", toLine.`package`)
        assertEquals("https://line.me/R/share?text=hello", toLine.dataString)
        assertTrue(!failed)

        shadowOf(app).checkActivities(true)
        share.shareLine("hello", onFailure = { failed = true })
        assertTrue("LINE is not installed here, so the caller hears of it", failed)

        share.shareLink("https://invite.example/abc")
        val clipboard = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("https://invite.example/abc", clipboard.primaryClip!!.getItemAt(0).text)
        share.shareLink("")
        assertEquals("https://invite.example/abc", clipboard.primaryClip!!.getItemAt(0).text)
    }
}
