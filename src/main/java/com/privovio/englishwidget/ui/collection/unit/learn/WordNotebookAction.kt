/*
 * Returns a word handler: for a logged-in user it saves the word to the notebook or removes it
 * through the view model, and other users get a login dialog titled for word notes.
 */
package com.privovio.englishwidget.ui.collection.unit.learn

import androidx.compose.runtime.State
import com.privovio.englishwidget.R
import com.privovio.englishwidget.model.login.XLoginHelper
import com.privovio.englishwidget.model.word.Word
import com.privovio.englishwidget.view.dialog.logindialog.LoginDialogFragment

/**
 * 儲存或移除單字到筆記去
 */
@Suppress("FunctionName")
internal fun WordNotebookAction(
    fragment: LearningFragment,
    learningStyleDelegate: State<LearningStyle>
) =
    fun(word: Word) {
        if (XLoginHelper.isLogin()) {
            fragment.viewModel.saveOrRemoveWordInNotebook(
                word = word,
                learningStyle = learningStyleDelegate.value
            )
        } else {
            val title = fragment.getString(R.string.member_login_word_notes)
            val message = fragment.getString(R.string.after_member_login_prevent_notes_loss)
            val dialog = LoginDialogFragment.newInstance(title = title, message = message)
            dialog.show(fragment.parentFragmentManager, "LoginDialogFragment")
        }
    }
