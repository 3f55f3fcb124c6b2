/*
 * Names the two places a lottery can be started from: a team or an NPS flow.
 */
package com.privovio.englishwidget.view.dialog

enum class LotteryFrom {
    Team,
    Nps
}
