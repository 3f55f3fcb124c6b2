package com.privovio.englishwidget.ui.review

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.activity.compose.setContent
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import com.privovio.englishwidget.BaseEnglishActivity
import com.privovio.englishwidget.R
import com.privovio.englishwidget.extension.showToast
import com.privovio.englishwidget.model.word.Word
import com.privovio.englishwidget.tracking.AppUserLogger
import com.privovio.englishwidget.tracking.event.WrongWordEvent
import com.privovio.englishwidget.ui.review.model.NoteFrom
import com.privovio.englishwidget.ui.share.ToastEnglishDialog
import com.privovio.englishwidget.ui.share.ToastEnglishLoading
import com.privovio.englishwidget.ui.theme.ToastEnglishTheme
import org.koin.android.ext.android.inject

/**
 * 複習結果 Activity
 *
 * 透過 [ReviewResultViewModel] 初始化複習結果
 */
class ReviewResultActivity : BaseEnglishActivity() {

    private val viewModel: ReviewResultViewModel by inject()
    private val appUserLogger: AppUserLogger by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra or one that is not a NoteFrom yields null, and the content block then
        // renders nothing.
        val noteFrom = intent.getParcelableExtra<Parcelable>(NOTE_FROM) as? NoteFrom
        // A Parcelable array read back from an Intent is typed Parcelable[], so it cannot be cast
        // to Array<Word>. filterIsInstance keeps only the Word elements.
        val arrays = intent.getParcelableArrayExtra(WORD_LIST) as? Array<*>
        // The list is initialised only when both extras were read; otherwise the view model keeps
        // whatever state it already has.
        if (arrays != null && noteFrom != null) {
            viewModel.initNoteWordList(arrays.filterIsInstance<Word>(), noteFrom)
        }
        setContent {
            ToastEnglishTheme {
                noteFrom?.let {
                    val noteWords by viewModel.noteWords.collectAsState()
                    val isShowDialog by viewModel.isShowDialog.collectAsState()
                    val loading by viewModel.loading.collectAsState()
                    val toast by viewModel.toast.collectAsState()
                    // Keyed on the toast resource id. A non-null id shows the text once and closes
                    // the screen; null does nothing.
                    LaunchedEffect(key1 = toast, block = {
                        toast?.let {
                            showToast(getString(it))
                            finish()
                        }
                    })

                    ReviewResultScreen(
                        noteWords = noteWords,
                        noteFrom = noteFrom,
                        onBackClick = {
                            viewModel.setIsShowDialog(true)
                        },
                        onCancel = {
                            viewModel.setIsShowDialog(true)
                        },
                        onConfirm = {
                            if (noteFrom == NoteFrom.WrongFrequently) {
                                // Only WrongFrequently logs the Wrong event; every other source
                                // logs Wright.
                                appUserLogger.logAndTriggerPurchaseEvent(
                                    WrongWordEvent.WrongNoteBookmarkImport.Wrong
                                )
                            } else {
                                appUserLogger.logAndTriggerPurchaseEvent(
                                    WrongWordEvent.WrongNoteBookmarkImport.Wright
                                )
                            }
                            viewModel.addWordsToNotebook()
                            finish()
                        },
                        onCheckedChange = {
                            viewModel.setWordIsChecked(it)
                        }
                    )
                    // Back and cancel both open this dialog. Button A closes the screen without
                    // adding words; button B or closing the dialog only hides it.
                    if (isShowDialog) {
                        // Only the AlreadyKnow source gets a description; other sources pass null.
                        val isAlreadyKnow = noteFrom is NoteFrom.AlreadyKnow
                        val title =
                            if (isAlreadyKnow) getString(R.string.unfamiliar_words_check) else getString(
                                R.string.confirm_forgo_add_wrong_words
                            )
                        val description =
                            if (isAlreadyKnow) getString(R.string.remove_incorrect_words) else null
                        ToastEnglishDialog(
                            title = title,
                            description = description,
                            confirm = getString(R.string.confirm_abandonment),
                            cancel = getString(R.string.cancel_button),
                            onCloseDialog = {
                                viewModel.setIsShowDialog(false)
                            },
                            onButtonAClick = {
                                finish()
                            },
                            onButtonBClick = {
                                viewModel.setIsShowDialog(false)
                            }
                        )
                    }
                    if (loading) {
                        ToastEnglishLoading()
                    }
                }
            }
        }
    }

    companion object {
        private const val WORD_LIST: String = "WORD_LIST"
        private const val NOTE_FROM: String = "NOTE_FROM"
        /**
         * The extras must be written under the same keys onCreate reads, so intents should be
         * built here.
         */
        fun createIntent(context: Context, noteFrom: NoteFrom, wordList: Array<Word>): Intent {
            return Intent(context, ReviewResultActivity::class.java)
                .putExtra(NOTE_FROM, noteFrom)
                .putExtra(WORD_LIST, wordList)
        }
    }
}
