/*
 * A closed set of dialog choices, so a when over it can be exhaustive.
 */
package com.privovio.englishwidget

enum class ShowDialog {
    Tutorial,
    YesterdayUseShield,
    NpsDialog,

    /**
     * 沒有要顯示任何的dialog
     */
    None
}
