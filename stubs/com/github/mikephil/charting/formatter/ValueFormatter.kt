// Stand-in for com.github.mikephil.charting.formatter.ValueFormatter (MPAndroidChart, JitPack only,
// not served here). Turns a value (or, on the x axis, an entry index) into its label.
package com.github.mikephil.charting.formatter

abstract class ValueFormatter {
    open fun getFormattedValue(value: Float): String = value.toString()
}
