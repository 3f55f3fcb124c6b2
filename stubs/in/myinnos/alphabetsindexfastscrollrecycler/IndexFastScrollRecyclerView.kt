// Stand-in for in.myinnos.alphabetsindexfastscrollrecycler.IndexFastScrollRecyclerView
// (alphabets-index fast-scroll RecyclerView, not served here), used by FragmentVocabularyBinding.
// A RecyclerView that draws an index bar of its adapter's SectionIndexer sections along the right
// edge; touching or dragging on the bar scrolls to that section. setIndexbarMargin and
// setIndexbarWidth take dp.
package `in`.myinnos.alphabetsindexfastscrollrecycler

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.SectionIndexer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class IndexFastScrollRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    private val density = resources.displayMetrics.density
    private var indexbarMargin = 5f * density
    private var indexbarWidth = 20f * density
    private var sectionIndexer: SectionIndexer? = null
    private var sections: Array<out Any?> = emptyArray()
    private var isIndexing = false
    private val barRect = RectF()

    private val barPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.BLACK
        alpha = 0x30
    }
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.DKGRAY
        textAlign = Paint.Align.CENTER
        textSize = 12f * resources.displayMetrics.scaledDensity
    }

    private val sectionObserver = object : AdapterDataObserver() {
        override fun onChanged() = refreshSections()
        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = refreshSections()
        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = refreshSections()
    }

    fun setIndexbarMargin(margin: Float) {
        indexbarMargin = margin * density
        invalidate()
    }

    fun setIndexbarWidth(width: Float) {
        indexbarWidth = width * density
        invalidate()
    }

    override fun setAdapter(adapter: Adapter<*>?) {
        this.adapter?.unregisterAdapterDataObserver(sectionObserver)
        super.setAdapter(adapter)
        adapter?.registerAdapterDataObserver(sectionObserver)
        sectionIndexer = adapter as? SectionIndexer
        refreshSections()
    }

    private fun refreshSections() {
        sections = sectionIndexer?.sections ?: emptyArray()
        invalidate()
    }

    /**
     * Only the bar and its section labels are drawn here. The library also shows a large preview
     * of the touched section while the bar is in use (on by default, switched with
     * setPreviewVisibility); this stub draws no preview at all.
     */
    override fun draw(canvas: Canvas) {
        super.draw(canvas)
        if (sections.isEmpty()) return
        barRect.set(
            width - indexbarMargin - indexbarWidth,
            indexbarMargin,
            width - indexbarMargin,
            height - indexbarMargin
        )
        canvas.drawRoundRect(barRect, indexbarWidth / 2, indexbarWidth / 2, barPaint)
        val sectionHeight = barRect.height() / sections.size
        val textOffset = (textPaint.descent() + textPaint.ascent()) / 2
        sections.forEachIndexed { index, section ->
            val y = barRect.top + sectionHeight * (index + 0.5f) - textOffset
            canvas.drawText(section.toString(), barRect.centerX(), y, textPaint)
        }
    }

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        if (e.action == MotionEvent.ACTION_DOWN && isOnBar(e)) return true
        return super.onInterceptTouchEvent(e)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(e: MotionEvent): Boolean {
        when (e.action) {
            MotionEvent.ACTION_DOWN -> if (isOnBar(e)) {
                isIndexing = true
                scrollToSectionAt(e.y)
                return true
            }
            MotionEvent.ACTION_MOVE -> if (isIndexing) {
                scrollToSectionAt(e.y)
                return true
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> if (isIndexing) {
                isIndexing = false
                return true
            }
        }
        return super.onTouchEvent(e)
    }

    private fun isOnBar(e: MotionEvent): Boolean =
        sections.isNotEmpty() && barRect.contains(e.x, e.y)

    private fun scrollToSectionAt(y: Float) {
        val indexer = sectionIndexer ?: return
        if (sections.isEmpty()) return
        val section = ((y - barRect.top) / (barRect.height() / sections.size)).toInt()
            .coerceIn(0, sections.size - 1)
        val position = indexer.getPositionForSection(section)
        if (position < 0) return
        val manager = layoutManager
        if (manager is LinearLayoutManager) {
            manager.scrollToPositionWithOffset(position, 0)
        } else {
            scrollToPosition(position)
        }
    }
}
