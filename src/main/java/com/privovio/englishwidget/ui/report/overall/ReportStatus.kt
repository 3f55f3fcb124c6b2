package com.privovio.englishwidget.ui.report.overall

/**
 * Being a data class, copy() changes one field and equality compares all three.
 */
data class ReportStatus(
    /**
     * 報告類型(All public(全體可看)/Mine(個人私密))，預設為All public
     */
    val reportType: ReportInfoType = ReportInfoType.GLOBAL,
    /**
     * 暱稱, 預設為空字串
     */
    val nickname: String = "",
    /**
     * 目標, 預設為空字串
     */
    val target: String = "",
)
