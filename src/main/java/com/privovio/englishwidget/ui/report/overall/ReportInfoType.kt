/*
 * Lists the visibility options a report can take.
 */
package com.privovio.englishwidget.ui.report.overall

/**
 * ReportStatus.reportType defaults to GLOBAL unless set.
 */
enum class ReportInfoType {
    /**
     * 全體可查看
     */
    GLOBAL,
    /**
     * 個人私密, 僅自己可查看
     */
    PERSONAL
}
