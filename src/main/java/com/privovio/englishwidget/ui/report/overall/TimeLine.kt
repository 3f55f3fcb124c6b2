/*
 * Sealed base with no members, so its direct subclasses must be declared in this package and
 * module.
 */
package com.privovio.englishwidget.ui.report.overall

sealed class TimeLine
