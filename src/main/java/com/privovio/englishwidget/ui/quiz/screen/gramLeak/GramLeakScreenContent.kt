/*
 * Renders GramLeakScreen with a fixed GramLeakQuestion for "goat", position 1 of 3, whose charList
 * starts empty and whose sourceWordCount falls back to 0. Every argument after the question is
 * passed by position, so each one maps to GramLeakScreen's parameter order rather than to a name.
 */
package com.privovio.englishwidget.ui.quiz.screen.gramLeak

import androidx.compose.runtime.Composable
import com.privovio.englishwidget.model.word.Word

@Composable
fun GramLeakScreenContent() {
    // The positional arguments are two lambdas, true, the string "A____", a lambda, false, true
    // and three more lambdas. Every lambda is empty, so no user action on this screen changes
    // state or navigates.
    GramLeakScreen(
        GramLeakQuestion(
            position = 1,
            size = 3,
            word = Word(
                id = 3905,
                keyword = "goat",
                partOfSpeech = "n.",
                word = "山羊",
                level = "others",
                levelString = "其他",
                audioUrl = "https://media.example/audios/new_vocabulary_306.mp3",
                null,
                phonetic = "KK[ɡot]",
                englishSentences = listOf(
                    "The goat ate all the grass in the field.",
                    "The little girl loves to feed the goats at the petting zoo."
                ),
                chineseSentences = listOf(
                    "山羊吃掉了田野上的所有草。",
                    "小女孩喜歡在寵物動物園裡餵山羊。"
                ),
                audioList = emptyList(),
                sentenceAudioList = listOf(
                    "https://media.example/audios/new_example01_306.mp3",
                    "https://media.example/audios/new_example02_306.mp3"
                ),
                collected = false,
            ),
            charList = arrayListOf()
        ),
        {

        },
        {

        },
        true,
        "A____",
        {

        },
        false,
        true,
        {

        },
        {

        },
        {

        },
    )
}
