package com.privovio.englishwidget.ui.wordlist

import com.privovio.englishwidget.Learner
import com.privovio.englishwidget.StandInRule
import com.privovio.englishwidget.usecase.EnglishUseCase
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.RobolectricTestRunner

/** J17: the word database's categories and a category's word list, from UserWord/GetLatestWordSet. */
@RunWith(RobolectricTestRunner::class)
class WordListTest {

    @get:Rule
    val standIn = StandInRule()

    @Test
    fun categoryListShowsThatCategorysWords() {
        val words = standIn.server.store.words
        val categories = Learner.await { get<EnglishUseCase>(EnglishUseCase::class.java).getCategory() }
        assertEquals(words.map { it.category }.distinct(), categories.map { it.enName })

        val name = categories.last().enName
        val viewModel = get<WordListViewModel>(WordListViewModel::class.java)
        viewModel.fetchWords(name.uppercase())
        Learner.until { viewModel.fragmentWordList.value != null }
        assertEquals(name, viewModel.category.value?.enName)
        assertEquals(words.filter { it.category == name }.map { it.sequence },
            viewModel.fragmentWordList.value!!.flatten().map { it.sequence })
    }
}
