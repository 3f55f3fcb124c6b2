/*
 * Calls OnLoadMoreListener.onLoadMore once the last visible position of a RecyclerView comes
 * within a threshold of the item count, for linear, grid or staggered layout managers. The chosen
 * constructor fixes the layout manager and scales the threshold. setOnLoadMoreListener must run
 * before any scroll event, because onLoadMoreListener is lateinit. After each trigger, isLoading
 * blocks further calls until the caller invokes setLoaded.
 */
package com.privovio.englishwidget.view.recyclerview

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

/**
 * 當recyclerview滑至底部後 onLoadMore()被觸發
 */
class LoadMoreScrollListener : RecyclerView.OnScrollListener {

    private lateinit var onLoadMoreListener: OnLoadMoreListener

    private lateinit var layoutManager: RecyclerView.LayoutManager

    private var visibleThreshold = 3
    private var lastVisibleItem = 0
    private var totalItemCount = 0
    private var isLoading = false


    constructor(layoutManager: StaggeredGridLayoutManager) : super() {
        this.layoutManager = layoutManager
        // Scales the threshold to whole rows: with spanCount 2 it becomes 6, which is three rows.
        visibleThreshold *= layoutManager.spanCount
    }

    constructor(layoutManager: GridLayoutManager) : super() {
        this.layoutManager = layoutManager
        visibleThreshold *= layoutManager.spanCount
    }

    constructor(layoutManager: LinearLayoutManager) : super() {
        this.layoutManager = layoutManager
    }

    fun setLoaded() {
        isLoading = false
    }

    fun getLoaded(): Boolean {
        return isLoading
    }

    fun setOnLoadMoreListener(onLoadMoreListener: OnLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)

        // only react to forward scrolling
        if (dy <= 0 && dx <= 0) return

        totalItemCount = layoutManager.itemCount
        // GridLayoutManager is a subclass of LinearLayoutManager, so it is matched first; both
        // branches call findLastVisibleItemPosition.
        when (layoutManager) {
            is StaggeredGridLayoutManager -> {
                val cols = (layoutManager as StaggeredGridLayoutManager).spanCount
                val lastVisibleItemPositions = IntArray(cols)
                (layoutManager as StaggeredGridLayoutManager).findLastVisibleItemPositions(
                    lastVisibleItemPositions
                )
                lastVisibleItem = getLastVisibleItem(lastVisibleItemPositions)
            }
            is GridLayoutManager -> {
                lastVisibleItem = (layoutManager as GridLayoutManager).findLastVisibleItemPosition()
            }
            is LinearLayoutManager -> {
                lastVisibleItem =
                    (layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
            }
        }

        // With 20 items, a threshold of 6 and a last visible position of 14, the check 20 <= 20
        // holds and loading starts. isLoading then stays true until setLoaded, so further
        // scrolling does not call onLoadMore again.
        if (!isLoading && totalItemCount <= lastVisibleItem + visibleThreshold) {
            onLoadMoreListener.onLoadMore()
            isLoading = true
        }
    }

    /**
     * Returns the largest of the per-span last positions, so [7, 9, 8] gives 9; an empty array
     * gives 0.
     */
    private fun getLastVisibleItem(lastVisibleItemPositions: IntArray): Int {
        var maxSize = 0
        for (i in lastVisibleItemPositions.indices) {
            if (i == 0) {
                maxSize = lastVisibleItemPositions[i]
            } else if (lastVisibleItemPositions[i] > maxSize) {
                maxSize = lastVisibleItemPositions[i]
            }
        }
        return maxSize
    }

    interface OnLoadMoreListener {
        fun onLoadMore()
    }
}
