// Stand-in for the radar data classes of com.github.mikephil.charting.data (MPAndroidChart,
// JitPack only, not served here): only what LearningReviewRadarAdapter sets.
package com.github.mikephil.charting.data

import android.graphics.Color
import com.github.mikephil.charting.formatter.ValueFormatter

class RadarEntry(val value: Float)

class RadarDataSet(val entries: List<RadarEntry>, val label: String) {
    /** Outline colour of the data polygon. */
    var color: Int = Color.rgb(140, 234, 255)
    /** Fill colour of the data polygon, used when setDrawFilled(true). */
    var fillColor: Int = Color.rgb(140, 234, 255)
    var valueFormatter: ValueFormatter? = null
    /** In dp. */
    var valueTextSize: Float = 17f
    var valueTextColor: Int = Color.BLACK

    internal var valuesDrawn = true
        private set
    internal var filled = false
        private set

    fun setDrawValues(enabled: Boolean) {
        valuesDrawn = enabled
    }

    fun setDrawFilled(enabled: Boolean) {
        filled = enabled
    }
}

class RadarData(val dataSet: RadarDataSet)
