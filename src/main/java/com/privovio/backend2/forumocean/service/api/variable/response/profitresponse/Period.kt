package com.privovio.backend2.forumocean.service.api.variable.response.profitresponse

/**
 * Ranking period; [value] is sent to the service.
 */
enum class Period(val value: Int) {
    Week(1),
    Month(2),
    Season(3),
    Year(4)
}
