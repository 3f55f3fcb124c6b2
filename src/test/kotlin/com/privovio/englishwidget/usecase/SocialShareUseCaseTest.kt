/*
 * Exercises SocialShareUseCase's text, LINE and link sharing, plus the battle share dialog. Every
 * share is read back as the next activity started from the application context, or from the
 * clipboard. The LINE test runs twice, first with Robolectric resolving any intent and then with
 * checkActivities on, so the no-app path is reached. The Facebook button is tapped before and
 * after a package with Facebook's name is installed, showing that the route chosen depends on
 * whether that package is present.
 */
package com.privovio.englishwidget.usecase

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.privovio.englishwidget.R
import com.privovio.englishwidget.StandInRule
import com.privovio.englishwidget.ui.share.ShareBottomSheetViewModel
import com.privovio.englishwidget.view.dialog.SharePopDialogFragment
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

/**
 * Each test gets a fresh StandInRule, and the use case is resolved from the Koin context that is
 * current when the test runs.
 */
@RunWith(RobolectricTestRunner::class)
class SocialShareUseCaseTest {

    @get:Rule
    val standIn = StandInRule()

    /**
     * A getter, so each use reads the application of the running test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun shareSheetSharesTextThroughTheSystemChooser() {
        val sheet = ShareBottomSheetViewModel()
        sheet.setShowBottomDialog(true)
        sheet.setShowSubBottomDialog(true)
        assertTrue(sheet.showBottomSheet.value && sheet.showSubBottomSheet.value)

        // Passing null for the second argument must still give a plain text share through the
        // system chooser.
        GlobalContext.get().get<SocialShareUseCase>().defaultShare("I learned 20 words", null)

        val chooser = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser wraps the real share intent as its EXTRA_INTENT, so action and text are
        // checked on the inner intent.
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

        // From here on, Robolectric throws when no activity resolves a started intent. Nothing
        // handles LINE's package, so the second call must reach `onFailure`.
        shadowOf(app).checkActivities(true)
        share.shareLine("hello", onFailure = { failed = true })
        assertTrue("LINE is not installed here, so the caller hears of it", failed)

        share.shareLink("https://invite.example/abc")
        val clipboard = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("https://invite.example/abc", clipboard.primaryClip!!.getItemAt(0).text)
        // An empty link is not copied, so the clipboard still holds the previous link.
        share.shareLink("")
        assertEquals("https://invite.example/abc", clipboard.primaryClip!!.getItemAt(0).text)
    }

    @Test
    fun lineShareEncodesAPercentSignInTheText() {
        var failed = false
        GlobalContext.get().get<SocialShareUseCase>().shareLine("50% off & more #1", onFailure = { failed = true })
        val toLine = shadowOf(app).nextStartedActivity
        // The text is query-encoded with `%` as %25, space as %20, `&` as %26 and `#` as %23.
        // Without this, `&` and `#` would cut the parameter short. Decoding the query parameter
        // gives back the original text.
        assertEquals("https://line.me/R/share?text=50%25%20off%20%26%20more%20%231", toLine.dataString)
        assertEquals("50% off & more #1", toLine.data!!.getQueryParameter("text"))
        assertTrue(!failed)
    }

    /**
     * The battle result's share card. FightResultActivity, which opens it, can't load its Lottie
     * files in this build yet, so the dialog is shown over a plain activity.
     */
    @Test
    fun battleShareOpensFacebookOrTheChooser() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val dialog = SharePopDialogFragment()
        dialog.show(host.supportFragmentManager, "SharePopDialogFragment")
        shadowOf(Looper.getMainLooper()).idle()
        // Taps a share image and returns what it started. The size check fails early if the image
        // never laid out, since a click on an unmeasured view says nothing about what a user could
        // tap.
        fun tap(id: Int): Intent {
            val image = dialog.requireView().findViewById<View>(id)
            assertTrue(image.width > 0 && image.height > 0) // a share image must show to be tapped
            image.performClick()
            return shadowOf(app).nextStartedActivity
        }

        val line = tap(R.id.share_line_imageView)
        assertEquals(Intent.ACTION_CHOOSER, line.action)
        assertEquals(app.getString(R.string.battle_invite), line.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT))
        // With no Facebook package installed, the Facebook button falls back to the chooser.
        assertEquals(Intent.ACTION_CHOOSER, tap(R.id.share_fb_imageView).action)

        // Registers a package with Facebook's name. The application info carries the same package
        // name so the package manager can resolve it.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.facebook.katana"
            applicationInfo = ApplicationInfo().also { it.packageName = packageName }
        })
        val fb = tap(R.id.share_fb_imageView)
        assertEquals("com.facebook.katana" to Intent.ACTION_SEND, fb.`package` to fb.action)
        // The shared card image goes out as a content Uri in EXTRA_STREAM, not as a file path.
        assertEquals("content", fb.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)?.scheme)
        // Instagram is not installed here, so its button still opens the chooser.
        assertEquals(Intent.ACTION_CHOOSER, tap(R.id.share_ig_imageView).action)
    }
}
