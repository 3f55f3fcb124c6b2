/*
 * Handles the save action on an answer word. A logged-in user's word goes to the view model's
 * notebook call, and anyone else gets a login dialog titled and worded from string resources.
 */
package com.privovio.englishwidget.ui.collection.result

import androidx.compose.material.ExperimentalMaterialApi

import com.privovio.englishwidget.R
import com.privovio.englishwidget.model.login.XLoginHelper
import com.privovio.englishwidget.view.dialog.logindialog.LoginDialogFragment

/**
 *  答案單字列表:收藏(儲存單字、登入會員小筆電功能)
 */
@ExperimentalMaterialApi
class AnswerWordSaveOrLogin(
    private val activity: CollectionQuizAnswerActivity
) : (ResultWord) -> Unit {
    override fun invoke(p1: ResultWord) {
        if (XLoginHelper.isLogin()) {
            // Whether this saves or removes the word is left to the view model.
            activity.viewModel.saveOrRemoveWordInNotebook(p1)
        } else {

            val loginDialogTitle = activity.getString(R.string.member_login_word_notes)
            val loginDialogContent = activity.getString(R.string.after_member_login_prevent_notes_loss)

            // The tag lets the fragment manager find this dialog later by name.
            LoginDialogFragment.newInstance(
                title = loginDialogTitle,
                message = loginDialogContent
            ).show(activity.supportFragmentManager, "LoginDialogFragment")
        }
    }
}
