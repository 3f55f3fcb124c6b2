/*
 * Adds gaps between cells laid out by a GridLayoutManager. horizontalSpace is shared out across
 * columns so each cell gives up the same width, and verticalSpace goes above every row except the
 * first. Any other layout manager gets no offsets.
 */
package com.privovio.englishwidget.view

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.privovio.englishwidget.extension.getToDp

class MyGridItemDecoration(
    private val verticalSpace: Int = 1.getToDp(),
    private val horizontalSpace: Int = 1.getToDp()
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        val layoutManger = parent.layoutManager as? GridLayoutManager ?: return
        val gridSize = layoutManger.spanCount
        val position = parent.getChildAdapterPosition(view)
        // The column is derived from the position, which assumes every item spans a single cell.
        val column = position % gridSize

        // 左右間距依欄位平均分配
        outRect.left = (horizontalSpace * column) / gridSize
        // Example with 3 columns and a space of 9: column 0 gets left 0 and right 6, column 1 gets
        // 3 and 3, column 2 gets 6 and 0. Each gap is 9 wide and each cell loses 6.
        outRect.right = horizontalSpace - (horizontalSpace * (column + 1)) / gridSize

        // 第一排 top = 0
        // 第二排 top = spacing
        if (position >= gridSize) {
            outRect.top = verticalSpace
        }
    }
}
