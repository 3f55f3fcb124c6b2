/*
 * Wraps an annual recap with a flag saying whether one exists; default() reports true with
 * placeholder data.
 */
package com.privovio.englishwidget.repository.response

data class ResponseAnnualRecap(
    val hasAnnualRecap: Boolean,
    val annualRecap: AnnualRecap
) {
    companion object {
        fun default(): ResponseAnnualRecap {
            return ResponseAnnualRecap(
                hasAnnualRecap = true,
                annualRecap = AnnualRecap.default()
            )
        }
    }
}
