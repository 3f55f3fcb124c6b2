/*
 * Declares bookmark tracking events, each fixing its event name and, for most, a "from" parameter
 * set in the constructor. BookmarkImport and BookmarkRemove share the same eleven source values,
 * so an add and a removal on one screen report the same "from"; only these two call
 * setIsMixpanel(false). Parameterless events are open classes except the two mistake events, which
 * are final.
 */
package com.privovio.englishwidget.tracking.event

import androidx.compose.runtime.Stable

@Stable
object BookmarkEvent {
    @Stable
    open class BookmarkImport(param: String) : TrackEvent() {
        override val name: String
            get() = "bookmark_import"

        init {
            setParameters(
                "from" to param
            )
            // Passes false for every BookmarkImport source; BookmarkRemove does the same, while
            // the other events here never call it and keep whatever TrackEvent sets.
            setIsMixpanel(false)
        }

        @Stable
        object Result : BookmarkImport("result")

        @Stable
        object Explain : BookmarkImport("explain")

        @Stable
        object Test : BookmarkImport("test")

        @Stable
        object Learn : BookmarkImport("learn")

        @Stable
        object LearnCard : BookmarkImport("learn_card")

        @Stable
        object Review : BookmarkImport("review")

        @Stable
        object Wrong : BookmarkImport("wrong")

        @Stable
        object Search : BookmarkImport("search")

        @Stable
        object Book : BookmarkImport("book")

        @Stable
        object Battle : BookmarkImport("battle")

        @Stable
        object Card : BookmarkImport("card")

    }

    @Stable
    open class BookmarkRemove(param: String) : TrackEvent() {
        override val name: String
            get() = "bookmark_remove"

        init {
            setParameters(
                "from" to param
            )
            setIsMixpanel(false)
        }

        /**
         * These nested objects repeat the BookmarkImport source list one for one, so matching
         * sources send the same "from" string.
         */
        object Result : BookmarkRemove("result")

        object Explain : BookmarkRemove("explain")

        object Test : BookmarkRemove("test")

        object Learn : BookmarkRemove("learn")

        object LearnCard : BookmarkRemove("learn_card")

        object Review : BookmarkRemove("review")

        object Wrong : BookmarkRemove("wrong")

        object Search : BookmarkRemove("search")

        object Book : BookmarkRemove("book")

        object Battle : BookmarkRemove("battle")

        object Card : BookmarkRemove("card")

    }


    /**
     * Final, so no source subobjects can be declared under it, unlike the open event classes.
     */
    @Stable
    class BookmarkMistakeShow : TrackEvent() {
        override val name: String
            get() = "bookmark_mistake_show"
    }

    @Stable
    class BookmarkMistakeImport : TrackEvent() {
        override val name: String
            get() = "bookmark_mistake_import"
    }

    @Stable
    open class EnterBookmark(param: String) : TrackEvent() {
        override val name: String
            get() = "enter_bookmark"

        init {
            setParameters(
                "from" to param
            )
        }

        /**
         * Only two entry points, map and word, are predefined for enter_bookmark.
         */
        @Stable
        object Map : EnterBookmark("map")

        @Stable
        object Word : EnterBookmark("word")
    }

    /**
     * The share-related events carry no parameters, so only their names tell them apart.
     */
    @Stable
    open class BookmarkEmptyShare : TrackEvent() {
        override val name: String
            get() = "bookmark_empty_share"
    }

    @Stable
    open class BookmarkRecommendShare : TrackEvent() {
        override val name: String
            get() = "bookmark_recommend_share"
    }

    @Stable
    open class BookmarkEmptyShareSuccess : TrackEvent() {
        override val name: String
            get() = "bookmark_empty_share_success"
    }

    @Stable
    open class BookmarkImportSuccess : TrackEvent() {
        override val name: String
            get() = "bookmark_import_success"
    }

    /**
     * 點擊書籤, "from" is where the word was bookmarked (toast / map).
     */
    @Stable
    open class BookmarkClick(from: String) : TrackEvent() {
        override val name: String
            get() = "bookmark_click"

        /**
         * No predefined subobjects exist, so callers pass the from string directly; the doc
         * comment names toast and map as the expected values.
         */
        init {
            setParameters(
                "from" to from
            )
        }
    }
}
