/*
 * Defines analytics events for battle-win sharing, the in-app review prompt and the year-review
 * screens. Each one is a TrackEvent subclass whose name getter returns a fixed event name. Events
 * with context pass key-value pairs to setParameters in their init block, so those values are set
 * at construction. The year-review events share three names: viewed, share clicked and share
 * choose. A page variant builds its from value through getNameFormPageIndex, while a result
 * variant picks one of two fixed strings from isOverAll alone.
 */
package com.privovio.englishwidget.tracking.event

import com.privovio.englishwidget.ui.report.overall.ReviewTimeLine
import com.privovio.englishwidget.ui.report.personal.PersonalReviewTimeLine

class ShareEvent {
    /**
     * The four battle-win share events carry no parameters, so only the name suffix tells the
     * share target apart.
     */
    open class ShareLine : TrackEvent() {
        override val name: String get() {
            return "battle_win_share_LINE"
        }
    }

    open class ShareIG : TrackEvent() {
        override val name: String get() {
            return "battle_win_share_IG"
        }
    }

    open class ShareFB : TrackEvent() {
        override val name: String get() {
            return "battle_win_share_FB"
        }
    }

    open class ShareThreads : TrackEvent() {
        override val name: String get() {
            return "battle_win_share_Threads"
        }
    }

    open class InAppReviewLike : TrackEvent() {
        override val name: String get() {
            return "in_app_review_like"
        }
    }

    open class InAppReviewDisLike : TrackEvent() {
        override val name: String get() {
            return "in_app_review_dislike"
        }
    }

    /**
     * The constructor is public, so callers may pass any source string. NOTE, BATTLE and COLLECT
     * are reusable singletons whose init runs once, on first access.
     */
    open class InAppReviewPopUp(param: String) : TrackEvent() {

        init {
            setParameters(
                "from" to param
            )
        }

        override val name: String get() {
            return "in_app_review_pop_up"
        }

        object NOTE : InAppReviewPopUp(
            param = "note"
        )

        object BATTLE : InAppReviewPopUp(
            param = "battle"
        )

        object COLLECT : InAppReviewPopUp(
            param = "collect"
        )
    }

    /**
     * The result screen maps overall to OverAll_Finish and personal to Personal_Flag. The
     * page-based variant yields Personal_Finish for the last personal page, so the from value
     * shows which screen fired the shared event name.
     */
    open class ReviewResultViewedEvent(
        isOverAll: Boolean
    ) : TrackEvent() {
        init {
            setParameters("from" to if (isOverAll) "OverAll_Finish" else "Personal_Flag")
        }

        override val name get() = "YearReview_viewed"
    }

    open class ReviewViewedEvent(
        isOverAll: Boolean,
        pageIndex: Int
    ) : TrackEvent() {
        init {
            setParameters("from" to getNameFormPageIndex(isOverAll, pageIndex))
        }

        override val name get() = "YearReview_viewed"
    }

    open class ShareFromReviewResultClickedEvent(
        isOverAll: Boolean
    ) : TrackEvent() {
        init {
            setParameters("from" to if (isOverAll) "OverAll_Finish" else "Personal_Flag")
        }

        override val name get() = "YearReview_share_clicked"
    }

    open class ShareFromReviewClickedEvent(
        isOverAll: Boolean,
        pageIndex: Int
    ) : TrackEvent() {
        init {
            setParameters("from" to getNameFormPageIndex(isOverAll, pageIndex))
        }

        override val name get() = "YearReview_share_clicked"
    }

    /**
     * Sends two parameters: the page source from getNameFormPageIndex and the share channel passed
     * in as by, with no check on by.
     */
    open class ShareFromReviewChooserEvent(
        isOverAll: Boolean,
        pageIndex: Int,
        by: String
    ) : TrackEvent() {
        init {
            setParameters(
                "from" to getNameFormPageIndex(isOverAll, pageIndex),
                "by" to by
            )
        }

        override val name get() = "YearReview_share_choose"
    }

    open class ShareFromReviewResultChooserEvent(
        isOverAll: Boolean,
        by: String
    ) : TrackEvent() {
        init {
            setParameters(
                "from" to if (isOverAll) "OverAll_Finish" else "Personal_Flag",
                "by" to by
            )
        }

        override val name get() = "YearReview_share_choose"
    }
}

/**
 * 透過 [pageIndex] 判斷是哪個頁面要帶入埋點的 activity，[isOverAll]是總年度報告還是個人年度報告(用來對沒有Finish頁面的值調整)
 */
private fun getNameFormPageIndex(isOverAll: Boolean, pageIndex: Int): String {
    // Being private at top level, this helper is visible only inside this file. Pages are matched
    // by enum ordinal, so reordering either enum changes the label a page gets. For example,
    // isOverAll true with pageIndex equal to ReviewTimeLine.PAGE_03.ordinal gives OverAll_3, and
    // any index besides the four listed gives OverAll_Finish.
    return when (isOverAll) {
        true -> {
            when (pageIndex) {
                ReviewTimeLine.PAGE_01.ordinal -> "OverAll_1"
                ReviewTimeLine.PAGE_02.ordinal -> "OverAll_2"
                ReviewTimeLine.PAGE_03.ordinal -> "OverAll_3"
                ReviewTimeLine.PAGE_04.ordinal -> "OverAll_4"
                else -> "OverAll_Finish"
            }
        }

        else -> {
            when (pageIndex) {
                PersonalReviewTimeLine.PAGE_01.ordinal -> "Personal_1"
                PersonalReviewTimeLine.PAGE_02.ordinal -> "Personal_2"
                PersonalReviewTimeLine.PAGE_03.ordinal -> "Personal_3"
                PersonalReviewTimeLine.PAGE_04.ordinal -> "Personal_4"
                // The personal branch names its finish page explicitly, and an index matching none
                // of the five ordinals yields an empty string, which is still sent as from.
                PersonalReviewTimeLine.PAGE_05.ordinal -> "Personal_Finish"
                else -> ""
            }
        }
    }
}
