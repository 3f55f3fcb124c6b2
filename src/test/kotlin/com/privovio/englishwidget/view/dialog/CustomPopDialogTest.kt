/*
 * Checks that a tap outside the custom pop-up's picture closes it as a cancel. A plain
 * AppCompatActivity hosts the dialog fragment and listens for both its cancel and confirm result
 * keys, recording each key that arrives. The pop-up is given a picture file and waits until its
 * image has a width. A down and an up event are then sent to the window's root view beside the
 * picture. Exactly one cancel result must arrive, and the fragment must be removed.
 */
package com.privovio.englishwidget.view.dialog

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.privovio.englishwidget.R
import com.privovio.englishwidget.Screens
import com.privovio.englishwidget.StandInRule
import com.privovio.englishwidget.model.remote.CustomPopUpsModel
import com.privovio.englishwidget.settleUntil
import com.privovio.englishwidget.view.CustomPopDialogFragment
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class CustomPopDialogTest {

    @get:Rule
    val standIn = StandInRule()

    @Test
    fun aTapBesideThePictureClosesThePopup() {
        Screens.pauseFrames()
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val results = mutableListOf<String>()
        // Listening for both keys lets the final assert show that the confirm result was never
        // sent, not just that the cancel result was.
        for (key in listOf(CustomPopDialogFragment.FRAGMENT_RESULT_ON_CANCEL_CLICK, CustomPopDialogFragment.FRAGMENT_RESULT_ON_CONFIRM_CLICK)) {
            host.supportFragmentManager.setFragmentResultListener(key, host) { k, _ -> results += k }
        }
        // The picture is passed as an absolute path to a drawable in the project's source tree, so
        // the pop-up loads it from disk.
        val picture = File("src/main/res/drawable/purchase_1.png").absolutePath
        val popup = CustomPopDialogFragment.newInstance(CustomPopUpsModel(CustomPopUpsModel.Parameter(6, null), true, picture, 7, 4, 0))
        popup.show(host.supportFragmentManager, "CustomPopDialogFragment")
        val image = { popup.view?.findViewById<View>(R.id.imageView) }
        // The image's width stays 0 until the picture has loaded and laid out, so this waits for
        // that before measuring positions.
        assertTrue(settleUntil { (image()?.width ?: 0) > 0 })
        Screens.settle(500)

        // A finger halfway between the window's left edge and the picture, at the picture's height.
        val loc = IntArray(2).also { image()!!.getLocationInWindow(it) }
        val window = image()!!.rootView
        // Half the picture's left offset in the window, so the touch lands in the gap beside it.
        // For example, a picture starting at x=40 gives x=20. The assert below fails if there is
        // no gap to tap.
        val x = loc[0] / 2f
        val y = loc[1] + image()!!.height / 2f
        assertTrue(x > 0)
        val t = SystemClock.uptimeMillis()
        // Both events share the down time `t`, and the up arrives 50 ms later, so the window sees
        // them as one short tap.
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            MotionEvent.obtain(t, t + 50, action, x, y, 0).also { window.dispatchTouchEvent(it) }.recycle()
        }
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf(CustomPopDialogFragment.FRAGMENT_RESULT_ON_CANCEL_CLICK), results)
        assertFalse(popup.isAdded)
    }
}
