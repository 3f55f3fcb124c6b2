/*
 * Keeps the annual recap screen state in three StateFlows, which only this ViewModel's methods
 * write. Each method launches on viewModelScope, so pending work stops when the ViewModel is
 * cleared. Callers set nickname and target, pick a timeline page type and request a year's recap,
 * while the UI collects the read-only flows.
 */
package com.privovio.englishwidget.ui.report

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.englishwidget.repository.response.ResponseAnnualRecap
import com.privovio.englishwidget.ui.report.overall.ReportPageType
import com.privovio.englishwidget.ui.report.overall.ReportStatus
import com.privovio.englishwidget.usecase.AnnualRecapUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class AnnualRecapViewModel(
    private val annualRecapUseCase: AnnualRecapUseCase,
) : ViewModel() {

    // 報告狀態
    private val _reportStatus = MutableStateFlow(ReportStatus())
    val reportStatus: StateFlow<ReportStatus> get() = _reportStatus.asStateFlow()

    // 指定跳頁類型
    private val _targetTimeLinePageType = MutableStateFlow<ReportPageType>(ReportPageType.IMAGE_PAGE)
    val targetTimeLinePageType: StateFlow<ReportPageType> get() = _targetTimeLinePageType.asStateFlow()

    // 年度報告原始資料
    private val _annualRecapData : MutableStateFlow<ResponseAnnualRecap?> = MutableStateFlow(null)
    val annualRecapData : StateFlow<ResponseAnnualRecap?> get() = _annualRecapData.asStateFlow()

    /**
     * update applies the copy atomically, so ReportStatus fields changed concurrently elsewhere
     * are kept.
     */
    fun updateReportStatus(target: String, nickname: String) {
        viewModelScope.launch {
            _reportStatus.update {
                it.copy(
                    nickname = nickname,
                    target = target
                )
            }
        }
    }

    fun setTargetTimeLinePageType(pageType: ReportPageType) {
        viewModelScope.launch {
            // StateFlow ignores a value equal to the current one, so re-emitting the same page
            // type does not notify collectors again.
            _targetTimeLinePageType.emit(pageType)
        }

    }

    fun getAnnualRecapData(year: String) {
        viewModelScope.launch {
            val data = annualRecapUseCase.getAnnualRecapData(year)
            // A failed result becomes null, the same as the initial not-yet-loaded value. When
            // calls for different years overlap, whichever finishes last wins.
            _annualRecapData.emit(data.getOrNull())
        }
    }
}
