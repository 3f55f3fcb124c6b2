/*
 * Supplies one shared, stateless object wherever a () -> Unit callback is required.
 */
package com.privovio.englishwidget.ui.report.overall

/**
 * 空实现
 */
internal object ReportTimeLinePreviewAction : () -> Unit {
    override fun invoke() = Unit
}
