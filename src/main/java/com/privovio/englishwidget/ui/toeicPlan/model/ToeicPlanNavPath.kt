/*
 * Names the TOEIC plan navigation routes; each title matches its constant name.
 */
package com.privovio.englishwidget.ui.toeicPlan.model

enum class ToeicPlanNavPath(
    val title: String
) {
    CERTIFICATE("CERTIFICATE"),
    TIME("TIME"),
    GO_TEST_LEVEL("GO_TEST_LEVEL"),
    GO_SET_LEVEL("GO_SET_LEVEL")
}
