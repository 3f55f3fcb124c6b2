package com.privovio.englishwidget.tracking.event

/**
 * Events of the page shown after a unit's words are memorised.
 */
object GraduateMemorizationContent {

    sealed class GraduateMemorization(override val name: String) : TrackEvent() {

        /**
         * A word was added to the notebook from this page.
         */
        class WordCollectionClick(groupId: Int, groupName: String, wordId: Int) :
            GraduateMemorization("graduate_memorization_word_collection_click") {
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
