/*
 * Groups a time span, stored as two Long values, with four rate figures kept in the nested Stats.
 */
package com.privovio.englishwidget.repository.response

data class ResponseRadar(
  val startDate: Long,
  val endDate: Long,
  val stats: Stats
) {
  data class Stats(
    val completeRate: Double,
    val correctRateMultipleChoice: Double,
    val correctRateListening: Double,
    val correctRateSpelling: Double
  )
}
