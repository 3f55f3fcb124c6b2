package com.privovio.englishwidget

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import com.privovio.englishwidget.ui.launch.LaunchActivity
import java.io.File
import java.time.Duration
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The program's start, as the README's start command runs it: the stand-in server, then
 * LaunchActivity, following each activity it starts and saving a picture of each screen under
 * target/screens.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AppStartTest {

    @get:Rule
    val standIn = StandInRule()

    @Test
    fun launchLeadsIntoTheApp() {
        val screens = File("target/screens").apply { mkdirs() }
        val shown = mutableListOf<String>()
        var intent: Intent? = Intent(RuntimeEnvironment.getApplication(), LaunchActivity::class.java)
        while (intent != null && shown.size < 6) {
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(intent.component!!.className) as Class<Activity>
            val activity = Robolectric.buildActivity(type, intent).setup().get()
            settle()
            shown += type.simpleName
            save(activity, File(screens, "%02d-%s.png".format(shown.size, type.simpleName)))
            intent = shadowOf(activity).nextStartedActivity
        }
        assertTrue(shown.toString(), "TutorialActivity" in shown || "MainActivity" in shown)
    }

    private fun settle() {
        repeat(20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250))
            Thread.sleep(50)
        }
    }

    private fun save(activity: Activity, file: File) {
        val view = activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
