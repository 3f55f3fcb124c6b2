/*
 * Shows the saved words of one note category as numbered tabbed pages and launches practice or a
 * quiz over them. The category comes in as an Intent extra written by start, is read in onCreate,
 * and onResume asks NoteViewModel to fetch its words each time the screen comes back. LiveData
 * from the view model drive the screen: word lists fill the pager adapter and switch the tabs,
 * buttons and empty views, while the practice, quiz-limit and quiz-word events open
 * PracticeActivity, an alert or the test-kind dialog.
 */
package com.privovio.englishwidget.ui.note

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.view.isVisible
import com.privovio.englishwidget.BaseEnglishActivity
import com.privovio.englishwidget.R
import com.privovio.englishwidget.databinding.ActivityNoteBinding
import com.privovio.englishwidget.model.Category
import com.privovio.englishwidget.model.Constant
import com.privovio.englishwidget.model.quiz.QuizModel
import com.privovio.englishwidget.tracking.AppUserLogger
import com.privovio.englishwidget.tracking.EventFrom
import com.privovio.englishwidget.tracking.event.EnglishEvent
import com.privovio.englishwidget.tracking.event.QuizEvent
import com.privovio.englishwidget.tracking.integration.AnalyticsEventController
import com.privovio.englishwidget.tracking.integration.NoteEvent
import com.privovio.englishwidget.ui.note.model.NoteCategoryModel
import com.privovio.englishwidget.ui.practice.PracticeActivity
import com.privovio.englishwidget.ui.wordlist.adapter.ForumViewPagerAdapter
import com.privovio.englishwidget.ui.wordlist.dialog.TestKindSelectDialogFragment
import com.privovio.englishwidget.ui.wordlist.model.CreateFrom
import com.google.android.material.tabs.TabLayoutMediator
import com.socks.library.KLog
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class NoteActivity : BaseEnglishActivity() {

    companion object {
        private const val EXTRA_CATEGORY = "EXTRA_CATEGORY"
        private const val CREATE_FROM = "CREATE_FROM"

        @JvmStatic
        fun start(context: Context, noteCategoryModel: NoteCategoryModel, createFrom: CreateFrom) {
            val intent = Intent(context, NoteActivity::class.java)
                .putExtra(EXTRA_CATEGORY, noteCategoryModel)
            .putExtra(CREATE_FROM, createFrom)
            context.startActivity(intent)
        }

        private const val TAG = "NoteActivity"
    }

    private val viewModel: NoteViewModel by viewModel()

    private lateinit var binding: ActivityNoteBinding
    private lateinit var noteCategoryModel: NoteCategoryModel

    /**
     * Built on first use in initView, and it casts the CREATE_FROM extra without a null check, so
     * that extra must be in the Intent.
     */
    private val forumViewPagerAdapter by lazy {
        ForumViewPagerAdapter(
            this,
            EventFrom.MYWORD,
            intent.getSerializableExtra(CREATE_FROM) as CreateFrom
        )
    }

    private val appUserLogger: AppUserLogger by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AnalyticsEventController.logPageViewed(NoteEvent.NoteCategoryWord())
        binding = ActivityNoteBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Stops creation with IllegalArgumentException when the category extra is absent, because
        // every fetch in onResume needs it.
        noteCategoryModel =
            intent.getParcelableExtra(EXTRA_CATEGORY) ?: throw IllegalArgumentException(
                "missing argument."
            )
        initView(noteCategoryModel)
        initObserver()
    }

    private fun initView(noteCategoryModel: NoteCategoryModel) {
        binding.backImageView.setOnClickListener {
            finish()
        }
        // With a category count of 12, the title ends in "(12)" after the my_notes string and the
        // category name.
        binding.titleTextView.text = getString(R.string.my_notes) + " : " + noteCategoryModel.category.chName + "(${noteCategoryModel.category.count})"
        binding.viewPager.adapter = forumViewPagerAdapter
        // Labels tabs from 1, so the page at position 0 shows "1".
        TabLayoutMediator(
            binding.tabLayout,
            binding.viewPager
        ) { tab, position ->
            tab.text = (position + 1).toString()
        }.attach()

        binding.practiceButton.setOnClickListener {
            appUserLogger.logAndTriggerPurchaseEvent(EnglishEvent.PracticeModeClick.MyWord)
            AnalyticsEventController.logPageViewed(NoteEvent.NoteCategoryPratice())
            viewModel.practiceClick()
        }
        binding.testButton.setOnClickListener {
            viewModel.quizButtonClick()
        }
    }

    private fun initObserver() {
        viewModel.loading.observe(this) {
            binding.loading.isVisible = it
        }
        viewModel.noteWordData.observe(this) { list ->
            forumViewPagerAdapter.setData(list)
            // Hides the tabs only when there is exactly one page; an empty list is shown through
            // emptyGroup instead.
            binding.tabLayout.isVisible = list.size != 1
            binding.buttonGroup.isVisible = list.isNotEmpty()
            binding.emptyGroup.isVisible = list.isEmpty()
        }

        viewModel.practiceWord.observe(this) { practiceDataPair ->

            PracticeActivity.start(this, practiceDataPair.first, practiceDataPair.second)
        }

        viewModel.quizAlert.observe(this) {
            showQuizAlertDialog(it)
        }

        viewModel.quizWord.observe(this) { quizList ->
            appUserLogger.logAndTriggerPurchaseEvent(QuizEvent.TestStartClick.MyWord) {
                // Pick a random subset when there are more words than a quiz holds
                val quizWordList = if (quizList.size > Constant.NUMBER_OF_QUIZ) {
                    quizList.shuffled().take(Constant.NUMBER_OF_QUIZ)
                } else {
                    quizList
                }
                // The dialog gets the full word count even when the list was cut down to the quiz
                // size. If NUMBER_OF_QUIZ were 10, 25 saved words would give 10 quiz words and a
                // count of 25. The dialog opens from the callback passed to
                // logAndTriggerPurchaseEvent.
                TestKindSelectDialogFragment.newInstance(
                    Category.getNyNote(quizList.size, this),
                    quizWordList,
                    QuizModel.From.MyBook(),
                    quizList.size
                ).show(supportFragmentManager, "TestKindSelectDialogFragment")
            }
        }

        // Goes through updateData rather than setData, so the tabs and the empty and button views
        // are left as they are.
        viewModel.noteWordList.observe(this) {
            forumViewPagerAdapter.updateData(it)
        }
    }

    /**
     * currentNum is the number of words held now. The message shows how many more are needed, so
     * with a limit of 10 and 4 words it shows 6.
     */
    private fun showQuizAlertDialog(currentNum: Int) {
        KLog.i(TAG, "showQuizAlertDialog")
        val title = String.format(getString(R.string.note_limit), Constant.NUMBER_OF_QUIZ)
        val message = String.format(
            getString(R.string.continue_note),
            (Constant.NUMBER_OF_QUIZ - currentNum)
        )

        val dialog = AlertDialog.Builder(this)
            .setTitle(title)
        .setMessage(message)
            .setPositiveButton(R.string.confirm_button) { _, _ ->
            }
            .show()
        // getButton only returns the button once the dialog exists, so the colour is set after
        // show().
        dialog.getButton(AlertDialog.BUTTON_POSITIVE)
            .setTextColor(getColor(R.color.color_563c1c))
    }

    override fun onResume() {
        super.onResume()
        // Fetching here and not in onCreate reloads the words each time the activity returns to
        // the foreground, for example after PracticeActivity closes.
        viewModel.fetchWord(noteCategoryModel)
    }
}
