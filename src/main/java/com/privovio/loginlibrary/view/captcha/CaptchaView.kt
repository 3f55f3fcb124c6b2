/*
 * Draws a random four-character code over random grey lines and checks typed input against it;
 * refresh picks a new code and asks for a redraw.
 */
package com.privovio.loginlibrary.view.captcha

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import kotlin.random.Random

/**
 * 圖形驗證碼: draws a random code that the user must type
 */
class CaptchaView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.DKGRAY
        textSize = 24f * resources.displayMetrics.scaledDensity
    }
    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.LTGRAY
        strokeWidth = 2f * resources.displayMetrics.density
    }

    /**
     * Made at construction, so a recreated view gets a new code.
     */
    var code: String = createCode()
        private set

    fun refresh() {
        code = createCode()
        invalidate()
    }

    /**
     * Trimmed and case-insensitive: " ab3k " passes for AB3K.
     */
    fun verify(input: String): Boolean = input.trim().equals(code, ignoreCase = true)

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The lines get new random ends on every draw, so they move whenever the view redraws.
        repeat(LINE_COUNT) {
            canvas.drawLine(
                Random.nextFloat() * width, Random.nextFloat() * height,
                Random.nextFloat() * width, Random.nextFloat() * height,
                linePaint
            )
        }
        // The width is split into length + 1 steps: at width 500 with 4 characters, the step is
        // 100 and the characters start at x 50, 150, 250 and 350.
        val step = width.toFloat() / (code.length + 1)
        code.forEachIndexed { index, char ->
            canvas.drawText(char.toString(), step * (index + 0.5f), height * 0.7f, paint)
        }
    }

    private fun createCode(): String = (1..CODE_LENGTH).map { CHARS[Random.nextInt(CHARS.length)] }.joinToString("")

    companion object {
        private const val CODE_LENGTH = 4
        private const val LINE_COUNT = 4
        private const val CHARS = "23456789ABCDEFGHJKLMNPQRSTUVWXYZ"
    }
}
