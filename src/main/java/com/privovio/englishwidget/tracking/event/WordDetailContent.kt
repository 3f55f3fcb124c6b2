package com.privovio.englishwidget.tracking.event

/**
 * Events of a word's detail.
 */
object WordDetailContent {

    sealed class WordDetail(override val name: String) : TrackEvent() {

        /**
         * The word was removed from the notebook.
         */
        class CancelFavorite(groupName: String, wordId: Int, groupId: Int) :
            WordDetail("word_detail_cancel_favorite") {
            init {
                setParameters(
                    "group_id" to groupId.toString(),
                    "group_name" to groupName,
                    "word_id" to wordId.toString()
                )
            }
        }
    }
}
