package com.privovio.englishwidget

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.Choreographer
import android.view.InputDevice
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.WindowManagerGlobal
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import java.io.File
import java.time.Duration
import com.facebook.internal.FacebookInitProvider
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer

/**
 * Test support: waits for the app (its coroutines on Dispatchers.IO run on real threads while the
 * main looper is idled step by step), reads and taps Compose content through its semantics the
 * way an accessibility service would, and saves what the windows show as a PNG.
 */
object Screens {

    /** Watches for an error thrown on the main thread (which ends the app on a phone); the result reads the last one. */
    fun watchCrashes(): () -> Throwable? {
        var crash: Throwable? = null
        val appHandler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { thread, error -> crash = error; appHandler?.uncaughtException(thread, error) }
        return { crash }
    }

    /**
     * Frames come only as the looper's clock moves (60 a second), so an endless animation (a
     * pulsing button) does not keep an idle looper busy for ever; call before opening an activity.
     */
    fun pauseFrames() {
        // As Android does at process start, run the manifest's Facebook init provider
        // (Robolectric starts no declared providers by itself); the share buttons need it.
        Robolectric.setupContentProvider(FacebookInitProvider::class.java, "com.privovio.englishwidget.FacebookInitProvider")
        ShadowChoreographer.setPaused(true)
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
        // Paused frames go to the first choreographer made, whatever thread asked: the main thread's is made
        // here, before ExoPlayer's own choreographer thread (SoundEffectManager) could take them all.
        Choreographer.getInstance()
    }

    /** Idles the main looper in 100 ms steps (letting IO threads run) until [done] or [maxMs] of real time. */
    fun settle(maxMs: Long = 3000, done: () -> Boolean = { false }): Boolean {
        val end = System.currentTimeMillis() + maxMs
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (done()) return true
            Thread.sleep(20)
        }
        return done()
    }

    /** The activity's window, then the dialog windows shown over it, oldest first. */
    @Suppress("UNCHECKED_CAST")
    fun windows(activity: Activity): List<View> {
        val global = WindowManagerGlobal.getInstance()
        val field = WindowManagerGlobal::class.java.getDeclaredField("mViews").apply { isAccessible = true }
        val dialogs = (field.get(global) as List<View>).filter {
            it.isAttachedToWindow && (it.layoutParams as? WindowManager.LayoutParams)?.type != WindowManager.LayoutParams.TYPE_BASE_APPLICATION
        }
        return listOf(activity.window.decorView) + dialogs
    }

    private fun composeRoots(view: View): List<RootForTest> = when {
        view is RootForTest -> listOf(view)
        view is ViewGroup -> (0 until view.childCount).flatMap { composeRoots(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * The merged semantics nodes of all Compose content in every window. Each root is measured first, as Compose's
     * own test rule does: Compose measures content changes while drawing, and no window is drawn here.
     */
    @OptIn(ExperimentalComposeUiApi::class)
    fun nodes(activity: Activity): List<SemanticsNode> = windows(activity).flatMap { composeRoots(it) }
        .onEach { it.measureAndLayoutForTest() }
        .flatMap { it.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true) }

    /** All text shown by Compose content in every window. */
    fun texts(activity: Activity): List<String> = nodes(activity).flatMap { node ->
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
            node.config.getOrNull(SemanticsProperties.EditableText)?.text.let { listOfNotNull(it) }
    }

    /** Taps the enabled clickable node that shows [text]; false when there is none. */
    fun click(activity: Activity, text: String): Boolean {
        val node = nodes(activity).lastOrNull { n ->
            n.config.getOrNull(SemanticsActions.OnClick) != null && n.config.getOrNull(SemanticsProperties.Disabled) == null &&
                n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text }
        } ?: return false
        node.config[SemanticsActions.OnClick].action?.invoke()
        return true
    }

    /** Taps the [index]th node with a click action and no text, left to right (e.g. pager dots). */
    fun clickUntitled(activity: Activity, index: Int): Boolean {
        val node = nodes(activity).filter { n ->
            n.config.getOrNull(SemanticsActions.OnClick) != null &&
                n.config.getOrNull(SemanticsProperties.Text).isNullOrEmpty()
        }.sortedBy { it.boundsInRoot.left }.getOrNull(index) ?: return false
        node.config[SemanticsActions.OnClick].action?.invoke()
        return true
    }

    /**
     * Taps [view] as a finger does: a down and an up at its centre, sent through its window, so whatever is drawn
     * over it takes the tap; fails when the view is 0 wide or high or its centre lies outside the window.
     */
    fun tap(view: View) {
        check(view.isShown && view.width > 0 && view.height > 0) { "${name(view)} is ${view.width}x${view.height}, shown=${view.isShown}" }
        val loc = IntArray(2)
        view.getLocationInWindow(loc)
        touch(view.rootView, loc[0] + view.width / 2f, loc[1] + view.height / 2f, name(view))
    }

    /**
     * Taps the clickable Compose node that shows [text] at its centre, through its window, as [tap] does: in the
     * topmost window that has one, the last such node, or the [index]th from the top where several share the text.
     */
    @OptIn(ExperimentalComposeUiApi::class)
    fun tap(activity: Activity, text: String, index: Int? = null) {
        for (window in windows(activity).reversed()) {
            val nodes = composeRoots(window).onEach { it.measureAndLayoutForTest() }
                .flatMap { it.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true) }
                .filter { n ->
                    n.config.getOrNull(SemanticsActions.OnClick) != null &&
                        n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text }
                }
            val node = (if (index == null) nodes.lastOrNull() else nodes.sortedBy { it.boundsInWindow.top }.getOrNull(index)) ?: continue
            val centre = node.boundsInWindow.center
            touch(window, centre.x, centre.y, "'$text'")
            return
        }
        error("no clickable '$text'")
    }

    private fun touch(root: View, x: Float, y: Float, what: String) {
        check(x >= 0 && y >= 0 && x < root.width && y < root.height) { "$what lies at $x,$y, outside the ${root.width}x${root.height} window" }
        val t = android.os.SystemClock.uptimeMillis()
        for ((action, time) in listOf(MotionEvent.ACTION_DOWN to t, MotionEvent.ACTION_UP to t + 50)) {
            val event = MotionEvent.obtain(t, time, action, x, y, 0).apply { source = InputDevice.SOURCE_TOUCHSCREEN }
            root.dispatchTouchEvent(event)
            event.recycle()
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun name(v: View): String =
        if (v.id == View.NO_ID) v.javaClass.simpleName else runCatching { v.resources.getResourceEntryName(v.id) }.getOrDefault("?")

    /** Saves the activity's window with any dialog windows drawn centred over it. */
    fun save(activity: Activity, file: File) {
        val decor = activity.window.decorView
        val bitmap = Bitmap.createBitmap(decor.width.coerceAtLeast(1), decor.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        decor.draw(canvas)
        windows(activity).drop(1).filter { it.width > 0 }.forEach { w ->
            canvas.save()
            canvas.translate((decor.width - w.width) / 2f, (decor.height - w.height) / 2f)
            canvas.drawARGB(0x66, 0, 0, 0)
            w.draw(canvas)
            canvas.restore()
        }
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
