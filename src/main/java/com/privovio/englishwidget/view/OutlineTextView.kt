package com.privovio.englishwidget.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import androidx.annotation.ColorInt
import androidx.appcompat.widget.AppCompatTextView
import com.privovio.englishwidget.R

/**
 * A TextView whose text is drawn with an outline (app:outlineColor, app:outlineWidth) around the
 * text colour.
 */
class OutlineTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private var outlineColor: Int = Color.WHITE
    private var outlineWidth: Float = 0f

    // While drawing, the colour swaps must not schedule another draw.
    private var isDrawing = false

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.OutlineTextView)
        outlineColor = typedArray.getColor(R.styleable.OutlineTextView_outlineColor, outlineColor)
        outlineWidth = typedArray.getDimension(R.styleable.OutlineTextView_outlineWidth, outlineWidth)
        typedArray.recycle()
    }

    /**
     * Sets the colour of the text inside the outline.
     */
    fun initTextColor(@ColorInt color: Int) {
        setTextColor(color)
    }

    override fun invalidate() {
        if (!isDrawing) super.invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        if (outlineWidth <= 0f) {
            super.onDraw(canvas)
            return
        }
        isDrawing = true
        val textColor = currentTextColor
        // The outline is the text stroked in outlineColor; the text is then filled on top.
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = outlineWidth
        setTextColor(outlineColor)
        super.onDraw(canvas)
        paint.style = Paint.Style.FILL
        setTextColor(textColor)
        super.onDraw(canvas)
        isDrawing = false
    }
}
