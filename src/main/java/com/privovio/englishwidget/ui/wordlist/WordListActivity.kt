/*
 * Shows the words of one category in a tabbed pager and launches practice or a quiz from it. The
 * activity is started with either a Category parcel or a category name. On every resume it asks
 * WordListViewModel to fetch words for whichever extra is present. The observers registered in
 * onCreate then react to the view model's LiveData: a category builds the header and pager, word
 * lists feed the pager adapter, and practice or test results open the next screen or dialog. Saved
 * state is cleared, so recreation rebuilds everything from the intent.
 */
package com.privovio.englishwidget.ui.wordlist

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.viewpager2.widget.ViewPager2
import com.privovio.englishwidget.BaseEnglishActivity
import com.privovio.englishwidget.R
import com.privovio.englishwidget.databinding.ActivityWordListBinding
import com.privovio.englishwidget.model.Category
import com.privovio.englishwidget.model.Constant
import com.privovio.englishwidget.model.quiz.QuizModel
import com.privovio.englishwidget.tracking.AppUserLogger
import com.privovio.englishwidget.tracking.EventFrom
import com.privovio.englishwidget.tracking.event.EnglishEvent
import com.privovio.englishwidget.tracking.event.QuizEvent
import com.privovio.englishwidget.tracking.integration.AnalyticsEventController
import com.privovio.englishwidget.tracking.integration.WordEvent
import com.privovio.englishwidget.ui.practice.PracticeActivity
import com.privovio.englishwidget.ui.wordlist.adapter.ForumViewPagerAdapter
import com.privovio.englishwidget.ui.wordlist.dialog.TestKindSelectDialogFragment
import com.privovio.englishwidget.ui.wordlist.model.CreateFrom
import com.google.android.material.tabs.TabLayoutMediator
import com.socks.library.KLog
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class WordListActivity : BaseEnglishActivity() {

    private val TAG: String = "WordListActivity"
    private lateinit var binding: ActivityWordListBinding

    /**
     * Set only by the EXTRA_CATEGORY launch; for a name launch it stays null and the Category
     * arrives through viewModel.category instead.
     */
    private var category: Category? = null
    private var categoryName: String? = null
    internal val viewModel: WordListViewModel by viewModel()
    /**
     * The same adapter instance serves initView and both word-list observers, so setData and
     * updateData act on the pager's current adapter.
     */
    private val forumViewPagerAdapter by lazy {
        ForumViewPagerAdapter(this, EventFrom.WORDBOOK, CreateFrom.Normal)
    }
    private val appUserLogger: AppUserLogger by inject()

    companion object {
        val EXTRA_CATEGORY = "EXTRA_CATEGORY"
        val EXTRA_CATEGORY_NAME = "EXTRA_CATEGORY_NAME"

        @JvmStatic
        fun start(context: Context, category: Category) {
            val intent = Intent(context, WordListActivity::class.java)
            intent.putExtra(EXTRA_CATEGORY, category)
            context.startActivity(intent)
        }

        @JvmStatic
        fun start(context: Context, categoryName: String) {
            val intent = Intent(context, WordListActivity::class.java)
            intent.putExtra(EXTRA_CATEGORY_NAME, categoryName)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityWordListBinding.inflate(layoutInflater)
        setContentView(binding.root)

        initObserve()

        // With a Category extra the view is built at once; with only a name, initView waits for
        // the category observer.
        category = intent.getParcelableExtra(EXTRA_CATEGORY)
        category?.let {
            initView(category = it)
        }
        categoryName = intent.getStringExtra(EXTRA_CATEGORY_NAME)
    }

    private fun initView(category: Category) {
        binding.titleTextView.text = getString(R.string.word_list_title).format(
            category.enName,
            category.chName,
            category.count
        )
        binding.backImageView.setOnClickListener {
            finish()
        }

        binding.practiceButton.setOnClickListener {
            appUserLogger.logAndTriggerPurchaseEvent(EnglishEvent.PracticeModeClick.WordBook)
            viewModel.practiceClick()
        }

        binding.testButton.setOnClickListener {
            KLog.i(TAG, "testButton click.")
            appUserLogger.logAndTriggerPurchaseEvent(QuizEvent.TestStartClick.WordBook) {
                viewModel.onTestClick(category)
            }
        }

        // initView can run more than once, because the category observer calls it on every
        // emission; this guard keeps the adapter, the page callbacks and the tab mediator from
        // being attached again.
        if (binding.viewPager.adapter == null) binding.viewPager.apply {
            adapter = forumViewPagerAdapter
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    KLog.i(TAG, "onPageSelected:" + position)
                }
            })
            registerOnPageChangeCallback(onPageSelectCallback)
            val tabLayoutMediator =
                TabLayoutMediator(binding.tabLayout, this) { tab, postion ->
                    tab.text = (postion + 1).toString()
                }
            tabLayoutMediator.attach()
        }
    }

    private fun initObserve() {
        viewModel.testWordList.observe(this) {
            // 大於 NUMBER_OF_QUIZ 從中挑選 N 個
            val quizList =
                if (it.size > Constant.NUMBER_OF_QUIZ) {
                    it.shuffled()
                    .take(Constant.NUMBER_OF_QUIZ)
                } else { it }

            (category ?: viewModel.category.value)?.let { category ->
                val dialog = TestKindSelectDialogFragment.newInstance(
                    category,
                    quizList,
                    QuizModel.From.WordBook(category.chName),
                    it.size
                )
                dialog.show(supportFragmentManager, "TestKindSelectDialogFragment")
            }
        }

        viewModel.category.observe(this) { initView(it) }

        viewModel.practiceWord.observe(this) {
            AnalyticsEventController.logPageViewed(
                WordEvent.WordBookCategoryPractice()
            )
            // The emitted pair's first and second become the two PracticeActivity.start arguments.
            PracticeActivity.start(this, it.first, it.second)
        }

        viewModel.fragmentWordList.observe(this) {
            // A full list replaces the adapter's data, while fragmentUpdatedWordList below goes
            // through updateData instead.
            forumViewPagerAdapter.setData(it)
        }

        viewModel.fragmentUpdatedWordList.observe(this) {
            forumViewPagerAdapter.updateData(it)
        }
    }

    override fun onSaveInstanceState(oldInstanceState: Bundle) {
        super.onSaveInstanceState(oldInstanceState)
        // Discard the saved state so nothing is restored on recreation
        oldInstanceState.clear()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning from practice or a quiz reloads the words; both
        // fetches run if both extras were present.
        category?.let {
            viewModel.fetchWords(it)
        }
        categoryName?.let {
            viewModel.fetchWords(it)
        }
    }

    /**
     * Property initializers run at construction, so this callback exists before onCreate calls
     * initView to register it; each page selection logs a slide event.
     */
    private val onPageSelectCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            appUserLogger.logAndTriggerPurchaseEvent(EnglishEvent.WordPageSlide())
            super.onPageSelected(position)
        }
    }
}
