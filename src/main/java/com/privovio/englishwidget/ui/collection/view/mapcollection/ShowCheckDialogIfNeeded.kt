/*
 * Asks MainActivity to run its CheckDialogType handling when one of three conditions holds: NPS is
 * due after a new grade settlement, a grade, profile or listening tutorial is pending, or a launch
 * dialog check is needed on resume.
 */
package com.privovio.englishwidget.ui.collection.view.mapcollection

import com.privovio.englishwidget.MainActivity
import com.privovio.englishwidget.model.notification.TargetType

internal suspend fun MapCollectionFragment.showCheckDialogIfNeeded() {
    // 判斷是否顯示NPS
    if (userUseCase.isShowNPS() && userUseCase.isUserOpenNewGradeSettlement()) {
        (activity as MainActivity).handleTargetType(
            targetType = TargetType.CheckDialogType
        )
    } else if (userUseCase.isNeedShowGradeTutorial() || userUseCase.isNeedShowProfileTutorial() || userUseCase.isNeedShowListeningTutorial()) {
        (activity as MainActivity).handleTargetType(
            targetType = TargetType.CheckDialogType
        )
    } else if (userUseCase.isNeedCheckLaunchDialogWhenResume()) {
        (activity as MainActivity).handleTargetType(
            targetType = TargetType.CheckDialogType
        )
    }
}
