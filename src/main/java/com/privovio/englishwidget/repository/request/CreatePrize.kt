/*
 * Enumerates prize kinds, each exposing its ordinal as tag.
 */
package com.privovio.englishwidget.repository.request

enum class CreatePrize {
    Nps;
    /**
     * Nps is first, so its tag is 0; reordering entries changes tags.
     */
    val tag = this.ordinal
}
