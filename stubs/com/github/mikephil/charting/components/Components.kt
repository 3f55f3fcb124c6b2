// Stand-in for the chart components of com.github.mikephil.charting.components (MPAndroidChart,
// JitPack only, not served here): only what LearningReviewRadarAdapter sets on a RadarChart.
package com.github.mikephil.charting.components

import android.graphics.Color
import com.github.mikephil.charting.formatter.ValueFormatter

open class ComponentBase {
    var isEnabled: Boolean = true
}

/** Not drawn by the stand-in RadarChart. */
class Legend : ComponentBase()

/** Not drawn by the stand-in RadarChart. */
class Description : ComponentBase()

/** The labels around the web; valueFormatter receives the entry index. */
class XAxis : ComponentBase() {
    /** In dp. */
    var textSize: Float = 10f
    var textColor: Int = Color.BLACK
    var valueFormatter: ValueFormatter? = null
}

/** The value axis: its range scales the web, and labelCount sets the number of web rings. */
class YAxis : ComponentBase() {
    var axisMinimum: Float = 0f
    var axisMaximum: Float = 100f
    var labelCount: Int = 6
        private set

    fun setLabelCount(count: Int, force: Boolean) {
        labelCount = count.coerceIn(2, 25)
    }
}
