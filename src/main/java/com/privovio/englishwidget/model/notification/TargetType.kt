/*
 * Destinations without data are singleton objects, and those needing data are data classes
 * carrying it: a word sequence, a category, a URL, a group id or a review range. Every subclass is
 * @Parcelize, so any TargetType can travel in an Intent or Bundle. Because the class is sealed, a
 * when over it can be exhaustive without an else branch.
 */
package com.privovio.englishwidget.model.notification

import android.os.Parcelable
import com.privovio.englishwidget.model.Category
import com.privovio.englishwidget.model.wrongword.WrongWordReviewRange
import kotlinx.parcelize.Parcelize

/**
 * Where a push, a pop-up, a link or an in-app action leads to. Built by
 * [NotificationHelper.convertPayloadToTargetType] (the ones with fields are read from the payload's
 * parameter JSON by Gson) and handled by MainActivity.handleTargetType.
 */
sealed class TargetType : Parcelable {
    @Parcelize
    object MainPage : TargetType()

    @Parcelize
    data class MainPageWord(val sequence: String) : TargetType()

    /**
     * Parcelize must be able to write Category, so Category has to be a type it supports, such as
     * a Parcelable.
     */
    @Parcelize
    data class CategoryPage(val category: Category) : TargetType()

    @Parcelize
    data class WebView(val webUrl: String) : TargetType()

    @Parcelize
    object NotePage : TargetType()

    @Parcelize
    object ToolPage : TargetType()

    @Parcelize
    object ProfilePage : TargetType()

    @Parcelize
    object BattlePage : TargetType()

    /**
     * A plain GroupPage() carries isScrollToHelp = false.
     */
    @Parcelize
    data class GroupPage(val isScrollToHelp: Boolean = false) : TargetType()

    @Parcelize
    data class Group(val groupId: String) : TargetType()

    @Parcelize
    object AvatarPage : TargetType()

    @Parcelize
    object WordPage : TargetType()

    @Parcelize
    object ToastPage : TargetType()

    @Parcelize
    object ToastUnitPage : TargetType()

    @Parcelize
    object ToastCollectionPage : TargetType()

    @Parcelize
    data class WrongWordPage(val sequence: String) : TargetType()

    /**
     * WrongWordReviewRange must likewise be writable by Parcelize for this class to compile.
     */
    @Parcelize
    data class WrongWordReview(val reviewRange: WrongWordReviewRange) : TargetType()

    @Parcelize
    object GradePage : TargetType()

    @Parcelize
    object NpsPage : TargetType()

    @Parcelize
    object NpsPageInApp : TargetType()

    @Parcelize
    object FillHeartPage : TargetType()

    @Parcelize
    object LearnPlanPage : TargetType()

    @Parcelize
    object ListeningPage : TargetType()

    @Parcelize
    object CheckDialogType : TargetType()

    @Parcelize
    object ShowGradeTutorial : TargetType()

    @Parcelize
    object ShowOverallAnnualRecap : TargetType()

    @Parcelize
    object ShowPersonalAnnualRecap : TargetType()
}
