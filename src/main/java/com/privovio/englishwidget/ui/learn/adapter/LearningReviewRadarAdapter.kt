/*
 * A ListAdapter that draws each ResponseRadar's stats as a four-axis radar chart. bind sets the
 * optional row click, then radarChart turns four rates into percentage entries and styles the
 * filled data set. It then fixes the value axis at 0 to 100, maps each axis index to a label, and
 * animates the chart. DiffCallback matches rows by their stats.
 */
package com.privovio.englishwidget.ui.learn.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.privovio.englishwidget.R
import com.privovio.englishwidget.databinding.AdapterLearningRadarBinding
import com.privovio.englishwidget.repository.response.ResponseRadar
import com.github.mikephil.charting.charts.RadarChart
import com.github.mikephil.charting.data.RadarData
import com.github.mikephil.charting.data.RadarDataSet
import com.github.mikephil.charting.data.RadarEntry
import com.github.mikephil.charting.formatter.ValueFormatter

class LearningReviewRadarAdapter(
    private val onClick: (() -> Unit)?
) :
    ListAdapter<ResponseRadar, LearningReviewRadarAdapter.ViewHolder>(DiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(
            AdapterLearningRadarBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            ),
            onClick
        )

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    class ViewHolder(
        private val itemBinding: AdapterLearningRadarBinding,
        private val onClick: (() -> Unit)?
    ) :
        RecyclerView.ViewHolder(itemBinding.root) {
        fun bind(item: ResponseRadar) {
            itemBinding.root.setOnClickListener {
                onClick?.invoke()
            }

            itemBinding.radarChart.apply {
                // The chart is reconfigured in full on every bind, so a recycled chart keeps
                // nothing from its previous row.
                radarChart(this, item.stats)
            }
        }

        private fun radarChart(chart: RadarChart, stats: ResponseRadar.Stats) {
            val context = chart.context

            // The order of these labels must match the order of the entries below, because the
            // x-axis formatter looks up a label by entry index.
            val label = listOf(
                context.getString(R.string.answer_completion_rate),
                context.getString(R.string.listener_choice_title),
                context.getString(R.string.spelling_quiz),
                "選擇測驗"
            )

            val radarEntries = arrayListOf<RadarEntry>()
            // The rates are scaled by 100 to fit the 0 to 100 axis, so a completeRate of 0.85
            // becomes 85f.
            radarEntries.add(RadarEntry((stats.completeRate * 100).toFloat()))
            radarEntries.add(RadarEntry((stats.correctRateListening * 100).toFloat()))
            radarEntries.add(RadarEntry((stats.correctRateSpelling * 100).toFloat()))
            radarEntries.add(RadarEntry((stats.correctRateMultipleChoice * 100).toFloat()))

            // The data set label is empty because the legend is disabled below.
            val dataSet = RadarDataSet(radarEntries, "").apply {
                setDrawValues(true)
                this.color = context.getColor(R.color.color_4D65A3FF)
                this.fillColor = context.getColor(R.color.color_4D65A3FF)
                setDrawFilled(true)
                valueFormatter = object : ValueFormatter() {
                    override fun getFormattedValue(value: Float): String {
                        // toInt truncates, so a value of 85.9 is shown as 85%.
                        return "${value.toInt()}%"
                    }
                }

                valueTextSize = 12f
                valueTextColor = context.getColor(R.color.color_65A3FF)
            }

            // Data is set before the axes are styled, and the animation at the end draws the
            // finished setup.
            chart.data = RadarData(dataSet)
            chart.apply {
                isTouchEnabled = false
                legend.isEnabled = false
                description.isEnabled = false
                yAxis.apply {
                    // A fixed 0 to 100 range keeps every row's shape on the same scale, whatever
                    // its largest value.
                    axisMinimum = 0f
                    axisMaximum = 100f
                    isEnabled = false
                    // With force set to true, the five values are spaced evenly over 0 to 100, in
                    // steps of 25, while the axis labels themselves stay hidden.
                    setLabelCount(5, true)
                }
                xAxis.apply {
                    textSize = 13f
                    textColor = context.getColor(R.color.color_555555)
                    valueFormatter = object : ValueFormatter() {
                        override fun getFormattedValue(value: Float): String {
                            // Axis x values are entry indices 0 to 3, so index 2 shows the
                            // spelling quiz label.
                            return label[value.toInt()]
                        }

                    }
                }
                // The 1500 ms animation replays every time a row is bound, including when it
                // scrolls back into view.
                animateY(1500)
            }
        }
    }

    /**
     * diff callback for compare list item is same or not
     */
    class DiffCallback : DiffUtil.ItemCallback<ResponseRadar>() {

        override fun areItemsTheSame(
            oldItem: ResponseRadar,
            newItem: ResponseRadar
        ): Boolean {
            // Only stats decide identity, so two responses with equal stats count as the same row
            // even if other fields differ.
            return oldItem.stats == newItem.stats
        }

        override fun areContentsTheSame(
            oldItem: ResponseRadar,
            newItem: ResponseRadar
        ): Boolean {
            // Full equality decides whether a matched row must be rebound and its chart redrawn.
            return oldItem == newItem
        }
    }
}
