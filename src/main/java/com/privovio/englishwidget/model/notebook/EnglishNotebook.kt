/*
 * Holds a process-wide, in-memory list of word sequence numbers. Save and delete copy it, change
 * the copy and store it back, and both do nothing while the list is still null.
 */
package com.privovio.englishwidget.model.notebook

object EnglishNotebook {
    @get:JvmName("wordSequencesOf") @set:JvmName("wordSequencesTo") var wordSequences: List<Int>? = null

    fun getWordSequences() = wordSequences

    fun setWordSequences(data: List<Int>?) {
        wordSequences = data
    }

    fun saveWordSequence(sequence: Int) {
        if (wordSequences == null) return
        val list = wordSequences!!.toMutableList()
        // Skips duplicates: saving 5 into [3, 5] leaves [3, 5].
        if (list.contains(sequence).not()) {
            list.add(sequence)
        }
        wordSequences = list
    }

    fun deleteWordSequence(sequence: Int) {
        if (wordSequences == null) return
        val list = wordSequences!!.toMutableList()
        if (list.contains(sequence)) {
            list.remove(sequence)
        }
        list.remove(sequence)
        wordSequences = list
    }
}
