/*
 * Shows a full-screen chooser with four buttons for a word list, where each button logs events,
 * starts a different quiz activity and then closes the chooser. newInstance packs the category,
 * the words, the source and the source word count into the fragment arguments. onViewCreated reads
 * them back, throwing if any is missing, and passes them to initView, which builds the Compose UI
 * inside the inflated ComposeView. The source kept in from is read by every click handler and by
 * eventLog, so it must be assigned in onViewCreated before any button can be pressed. A successful
 * login stores guest state through UserUseCase and also closes the chooser.
 */
package com.privovio.englishwidget.ui.wordlist.dialog

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.privovio.englishwidget.R
import com.privovio.englishwidget.databinding.DialogFragmentTestKindBinding
import com.privovio.englishwidget.model.Category
import com.privovio.englishwidget.model.login.XLoginHelper
import com.privovio.englishwidget.model.quiz.QuizModel
import com.privovio.englishwidget.model.word.Word
import com.privovio.englishwidget.tracking.AppUserLogger
import com.privovio.englishwidget.tracking.event.QuizEvent
import com.privovio.englishwidget.tracking.integration.AnalyticsEventController
import com.privovio.englishwidget.tracking.integration.NoteEvent
import com.privovio.englishwidget.tracking.integration.WordEvent
import com.privovio.englishwidget.ui.base.BaseLoginDialogFragment
import com.privovio.englishwidget.ui.common.BoldText
import com.privovio.englishwidget.ui.common.ToastEnglishButton
import com.privovio.englishwidget.ui.quiz.screen.choice.ChoiceQuizActivity
import com.privovio.englishwidget.ui.quiz.screen.gramLeak.GramLeakQuizActivity
import com.privovio.englishwidget.ui.quiz.screen.listener.ListenerQuizActivity
import com.privovio.englishwidget.ui.theme.colorFF563C1C
import com.privovio.englishwidget.ui.theme.colorFFFFEDBD
import com.privovio.englishwidget.usecase.UserUseCase
import com.socks.library.KLog
import org.koin.android.ext.android.inject

/**
 * Dialog fragment whose content is drawn by Compose. It also supplies describeContents,
 * writeToParcel and a CREATOR, so it can be written to and rebuilt from a Parcel.
 */
class TestKindSelectDialogFragment : BaseLoginDialogFragment() {
    /**
     * The bundle keys here are shared by newInstance, which writes them, and onViewCreated, which
     * reads them, so both sides must use the same constant.
     */
    companion object {
        val BUNDLE_CATEGORY_KEY = "BUNDLE_CATEGORY_KEY"
        val BUNDLE_WORDS_KEY = "BUNDLE_WORDS_KEY"
        val BUNDLE_FROM = "BUNDLE_FROM"
        val BUNDLE_SOURCE_WORD_COUNT = "BUNDLE_SOURCE_WORD_COUNT"

        @JvmField
        val CREATOR: Parcelable.Creator<TestKindSelectDialogFragment> = Creator()

        /**
         * Builds the fragment with all four arguments set. The word list is stored as a Parcelable
         * array, and onViewCreated turns it back into a List. For example, passing 3 words with
         * sourceWordCount 20 stores a 3-element array and the int 20.
         */
        fun newInstance(
            category: Category,
            word: List<Word>,
            from: QuizModel.From,
            sourceWordCount: Int
        ): TestKindSelectDialogFragment {
            val bundle = Bundle()
            bundle.putParcelable(BUNDLE_CATEGORY_KEY, category)
            bundle.putParcelableArray(BUNDLE_WORDS_KEY, word.toTypedArray())
            bundle.putParcelable(BUNDLE_FROM, from)
            bundle.putInt(BUNDLE_SOURCE_WORD_COUNT, sourceWordCount)
            return TestKindSelectDialogFragment().apply {
                this.arguments = bundle
            }
        }
    }

    // UI reference
    private var _binding: DialogFragmentTestKindBinding? = null
    /**
     * Throws if read before onCreateView has assigned _binding.
     */
    private val binding get() = _binding!!

    private val TAG = "TestKindSelectDialogFragment"
    internal val appUserLogger: AppUserLogger by inject()
    private val userUseCase: UserUseCase by inject()
    /**
     * lateinit: reading it before onViewCreated assigns it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var from: QuizModel.From

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment attaches the returned root view itself.
        _binding = DialogFragmentTestKindBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // from is read first because eventLog and every click handler depend on it. A missing
        // value stops creation with IllegalArgumentException.
        from = arguments?.getParcelable(BUNDLE_FROM) ?: throw (IllegalArgumentException("missing from argument."))

        val category = arguments?.getParcelable<Category>(BUNDLE_CATEGORY_KEY) ?: throw (IllegalArgumentException("missing from argument."))
        // The safe cast checks only that the value is a List, because generic element types are
        // erased at runtime.
        val words = arguments?.getParcelableArray(BUNDLE_WORDS_KEY)?.toList() as? List<Word> ?: throw (IllegalArgumentException("missing from argument."))
        // getInt returns 0 for an absent key, so words.size is used only when arguments itself is
        // null.
        val sourceWordCount = arguments?.getInt(BUNDLE_SOURCE_WORD_COUNT) ?: words.size

        initView(words = words, category = category, sourceWordCount = sourceWordCount)
    }

    /**
     * Builds the whole chooser. Every button follows the same order: log events for the current
     * source, start its quiz with a new QuizModel, then dismiss.
     */
    private fun initView(
        words: List<Word>,
        category: Category,
        sourceWordCount: Int
    ) {
        binding.composeView.apply {
            // Disposes the composition when the view tree's lifecycle owner is destroyed, so it
            // does not outlive the fragment's view.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            setContent {
                // onDismissRequest does nothing, so the back key and outside taps reported by the
                // Compose Dialog never close it. Dismissal happens only through the full-screen
                // Box click or after a quiz is launched. usePlatformDefaultWidth = false lets the
                // content span the whole window.
                Dialog(
                    onDismissRequest = {},
                    properties = DialogProperties(
                        dismissOnClickOutside = false, usePlatformDefaultWidth = false,
                    )
                ) {
                    // This Box fills the dialog and dismisses on any tap that no button consumes,
                    // including taps on the card's own background.
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .clickable {
                                dismiss()
                            },
                        contentAlignment = Alignment.Center
                    ) {
                        // The card is clipped before the background is drawn, so the fill follows
                        // the 25 dp rounded corners.
                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = 32.dp)
                                .clip(RoundedCornerShape(25.dp))
                                .background(color = colorFFFFEDBD),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.CenterHorizontally,
                        ) {
                            BoldText(
                                modifier = Modifier.padding(top = 27.dp),
                                text = getString(R.string.exercise_type_choice),
                                textColor = colorFF563C1C,
                                fontSize = 27,
                            )
                            ToastEnglishButton(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(horizontal = 25.dp)
                                    .padding(top = 32.dp),
                                text = getString(R.string.english_to_chinese_mcq),
                                fontSize = 15,
                                shadowHeight = 5,
                                cornerRadius = 20
                            ) {
                                // Only this button and the spelling button write a KLog line.
                                // Event logging for this button lives in eventLog instead of
                                // inline.
                                KLog.i(TAG, "practice1Button click.")
                                eventLog()
                                // words.toMutableList() gives each quiz its own list copy, so
                                // changes the quiz makes to the list do not touch the words held
                                // by this fragment. needRecordCorrectWord is true only for a
                                // WrongReview source.
                                ChoiceQuizActivity.startEnToCh(
                                    context = requireContext(),
                                    QuizModel(
                                        words = words.toMutableList(),
                                        from = from,
                                        sourceWordCount = sourceWordCount
                                    ),
                                    needRecordCorrectWord = from is QuizModel.From.WrongReview
                                )
                                // The qualified this points to the fragment rather than the
                                // Compose receiver, so it is the fragment that gets dismissed
                                // after the activity starts.
                                this@TestKindSelectDialogFragment.dismiss()
                            }
                            ToastEnglishButton(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(horizontal = 25.dp)
                                    .padding(top = 32.dp),
                                text = getString(R.string.chinese_to_english_mcq),
                                fontSize = 15,
                                shadowHeight = 5,
                                cornerRadius = 20
                            ) {
                                // WordBook and MyBook each log a purchase-trigger event and a page
                                // view. WrongReview logs only the purchase-trigger event. Any
                                // other source logs nothing.
                                when (from) {
                                    is QuizModel.From.WordBook -> {
                                        appUserLogger.logAndTriggerPurchaseEvent(QuizEvent.TestChoiceModeCtoEClick.WordBook)
                                        AnalyticsEventController.logPageViewed(
                                            WordEvent.WordBookCategoryTestChinese()
                                        )
                                    }
                                    is QuizModel.From.MyBook -> {
                                        appUserLogger.logAndTriggerPurchaseEvent(QuizEvent.TestChoiceModeCtoEClick.MyWord)
                                        AnalyticsEventController.logPageViewed(
                                            NoteEvent.NoteCategoryTestChinese()
                                        )
                                    }
                                    is QuizModel.From.WrongReview ->
                                        appUserLogger.logAndTriggerPurchaseEvent(
                                            QuizEvent.TestChoiceModeCtoEClick.Wrong
                                        )
                                    else -> Unit
                                }

                                // Same QuizModel construction as the first button, but it starts
                                // the Chinese-to-English entry point of ChoiceQuizActivity.
                                ChoiceQuizActivity.startChToEn(
                                    context = requireContext(),
                                    QuizModel(
                                        words = words.toMutableList(),
                                        from = from,
                                        sourceWordCount = sourceWordCount
                                    ),
                                    needRecordCorrectWord = from is QuizModel.From.WrongReview
                                )
                                this@TestKindSelectDialogFragment.dismiss()
                            }
                            ToastEnglishButton(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(horizontal = 25.dp)
                                    .padding(top = 32.dp),
                                text = getString(R.string.spelling_quiz),
                                fontSize = 15,
                                shadowHeight = 5,
                                cornerRadius = 20
                            ) {
                                KLog.i(TAG, "practice2Button click.")
                                // Same source branching as the other buttons, using the
                                // TestLeakModeClick and spelling page events.
                                when (from) {
                                    is QuizModel.From.WordBook -> {
                                        appUserLogger.logAndTriggerPurchaseEvent(QuizEvent.TestLeakModeClick.WordBook)
                                        AnalyticsEventController.logPageViewed(
                                            WordEvent.WordBookCategoryTestSpelling()
                                        )
                                    }
                                    is QuizModel.From.MyBook -> {
                                        appUserLogger.logAndTriggerPurchaseEvent(QuizEvent.TestLeakModeClick.MyWord)
                                        AnalyticsEventController.logPageViewed(
                                            NoteEvent.NoteCategoryTestSpelling()
                                        )
                                    }
                                    is QuizModel.From.WrongReview ->
                                        appUserLogger.logAndTriggerPurchaseEvent(
                                            QuizEvent.TestLeakModeClick.Wrong
                                        )
                                    else -> Unit
                                }

                                // Starts the spelling quiz with a fresh copy of the words and the
                                // same needRecordCorrectWord rule.
                                GramLeakQuizActivity.start(
                                    context = requireContext(),
                                    QuizModel(
                                        words = words.toMutableList(),
                                        from = from,
                                        sourceWordCount = sourceWordCount
                                    ),
                                    needRecordCorrectWord = from is QuizModel.From.WrongReview
                                )
                                this@TestKindSelectDialogFragment.dismiss()
                            }

                            // The vertical padding here also adds 32 dp below the last button,
                            // which gives the card its bottom margin.
                            ToastEnglishButton(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(horizontal = 25.dp, vertical = 32.dp),
                                text = getString(R.string.listening),
                                fontSize = 15,
                                shadowHeight = 5,
                                cornerRadius = 20,
                            ) {
                                // Same source branching, using the listening-mode events.
                                // WrongReview again skips the page view.
                                when (from) {
                                    is QuizModel.From.WordBook -> {
                                        appUserLogger.logAndTriggerPurchaseEvent(QuizEvent.TestListeningModeClick.WordBook)
                                        AnalyticsEventController.logPageViewed(
                                            WordEvent.WordBookCategoryTestListening()
                                        )
                                    }
                                    is QuizModel.From.MyBook -> {
                                        appUserLogger.logAndTriggerPurchaseEvent(QuizEvent.TestListeningModeClick.MyWord)
                                        AnalyticsEventController.logPageViewed(
                                            NoteEvent.NoteCategoryTestListening()
                                        )
                                    }
                                    is QuizModel.From.WrongReview ->
                                        appUserLogger.logAndTriggerPurchaseEvent(
                                            QuizEvent.TestListeningModeClick.Wrong
                                        )
                                    else -> Unit
                                }

                                // Starts the listening quiz, then dismisses the chooser.
                                ListenerQuizActivity.start(
                                    context = requireContext(),
                                    QuizModel(
                                        words = words.toMutableList(),
                                        from = from,
                                        sourceWordCount = sourceWordCount
                                    ),
                                    needRecordCorrectWord = from is QuizModel.From.WrongReview
                                )
                                this@TestKindSelectDialogFragment.dismiss()
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Logs the events for the first button only. It reads from, so it must run after
     * onViewCreated. WrongReview gets no page view, and other sources log nothing.
     */
    private fun eventLog() {
        when (from) {
            is QuizModel.From.WordBook -> {
                appUserLogger.logAndTriggerPurchaseEvent(QuizEvent.TestChoiceModeClick.WordBook)
                AnalyticsEventController.logPageViewed(WordEvent.WordBookCategoryTestEnglish())
            }
            is QuizModel.From.MyBook -> {
                appUserLogger.logAndTriggerPurchaseEvent(QuizEvent.TestChoiceModeClick.MyWord)
                AnalyticsEventController.logPageViewed(
                    NoteEvent.NoteCategoryTestEnglish()
                )
            }
            is QuizModel.From.WrongReview ->
                appUserLogger.logAndTriggerPurchaseEvent(
                    QuizEvent.TestChoiceModeClick.Wrong
                )
            else -> Unit
        }
    }

    /**
     * Compares the account with the guest_login string resource. On a match it flags guest login
     * and stores the member key for anonymous use. Otherwise it calls setGuestLogin with its
     * default argument. In both cases the chooser closes afterwards.
     */
    override fun loginSuccessCallback() {
        if (XLoginHelper.account == getString(R.string.guest_login)) {
            userUseCase.setGuestLogin(isGuestLogin = true)
            userUseCase.setAnonymousMemberPK(memberPK = XLoginHelper.memberPk)
        } else {
            userUseCase.setGuestLogin()
        }
        dismiss()
    }

    override fun onStart() {
        super.onStart()
        // MATCH_PARENT in both directions makes the host window cover the screen, so the
        // full-screen Box can catch taps anywhere.
        val width = ViewGroup.LayoutParams.MATCH_PARENT
        val height = ViewGroup.LayoutParams.MATCH_PARENT
        dialog?.window?.apply {
            // A transparent window background leaves only the Compose card visible instead of the
            // platform dialog frame.
            setBackgroundDrawableResource(android.R.color.transparent)
            setLayout(width, height)
        }
    }

    override fun describeContents(): Int {
        // Returns 0 because the parcel holds no file descriptors.
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Writes a single int and no fragment state. Creator.createFromParcel reads back exactly
        // one int to match.
        parcel.writeInt(1)
    }

    /**
     * Rebuilds a fragment with no arguments. Such an instance needs arguments set before its view
     * is created, or onViewCreated throws.
     */
    class Creator : Parcelable.Creator<TestKindSelectDialogFragment> {
        override fun createFromParcel(parcel: Parcel): TestKindSelectDialogFragment {
            // The int is read only to move past it, because writeToParcel wrote exactly one.
            parcel.readInt()
            return TestKindSelectDialogFragment()
        }

        override fun newArray(size: Int): Array<TestKindSelectDialogFragment?> {
            // Returns an array of the requested size with every slot null, as Parcelable.Creator
            // requires.
            return arrayOfNulls(size)
        }
    }
}
