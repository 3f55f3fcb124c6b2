/*
 * Shows one collection item as a two-page screen, learning first and review second, inside a
 * ViewPager2 whose pages can only be changed by tapping the two tab headers. The start function
 * puts the item and an optional open-source value into the intent. onCreate copies the item into
 * the view model, then calls initView and initObserver, in that order, because initView reads the
 * item back from the view model. Every page change logs tracking events and restyles the headers
 * through the enable and disable pairs. The observers show the rating dialog and reload the
 * collection words when the question type changes.
 */
package com.privovio.englishwidget.ui.collection.unit

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.privovio.englishwidget.BaseEnglishActivity
import com.privovio.englishwidget.R
import com.privovio.englishwidget.databinding.ActivityUnitBinding
import com.privovio.englishwidget.model.achievement.CollectionItemModel
import com.privovio.englishwidget.model.achievement.CollectionVersionType
import com.privovio.englishwidget.model.persistence.datastore.RatingShowType
import com.privovio.englishwidget.model.toastScore.translateToeicScore
import com.privovio.englishwidget.tracking.AppUserLogger
import com.privovio.englishwidget.tracking.event.NewCollectionEvent
import com.privovio.englishwidget.tracking.event.OldCollectionEvent
import com.privovio.englishwidget.tracking.event.ShareEvent
import com.privovio.englishwidget.tracking.integration.AnalyticsEventController
import com.privovio.englishwidget.tracking.integration.ToastEvent
import com.privovio.englishwidget.ui.collection.unit.adapter.UnitViewPagerAdapter
import com.privovio.englishwidget.ui.collection.unit.learn.LearningStyle
import com.privovio.englishwidget.view.dialog.RatingDialogFragment
import com.socks.library.KLog
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.firstOrNull
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 學習詳細頁
 */
class UnitActivity : BaseEnglishActivity() {
    companion object {
        const val EXTRA_COLLECTION = "EXTRA_COLLECTION"
        private const val OPEN_FROM = "OPEN_FROM"
        private const val TAG = "UnitActivity"

        /**
         * Builds the intent that opens this screen for one item. openFrom is only read back for
         * the open-click event, so it may be left null.
         */
        @JvmStatic
        fun start(
            context: Context,
            collectionItem: CollectionItemModel,
            openFrom: NewCollectionEvent.ToastMapToastClick.OpenFrom? = null
        ) {
            val intent = Intent(context, UnitActivity::class.java).apply {
                putExtra(EXTRA_COLLECTION, collectionItem)
                putExtra(OPEN_FROM, openFrom)
            }
            // FLAG_ACTIVITY_CLEAR_TOP makes a launch for an instance already in the task clear the
            // activities above it, so repeated launches do not pile up copies of this screen.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            context.startActivity(intent)
        }
    }

    private lateinit var binding: ActivityUnitBinding
    private val appUserLogger: AppUserLogger by inject()

    private val viewModel: UnitViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityUnitBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The item extra is required and a missing one throws at once. It must be set here, before
        // initView, because initView stops early when it is null.
        viewModel.collectionItemModel =
            intent.getParcelableExtra(EXTRA_COLLECTION) ?: throw IllegalArgumentException("missing argument.")
        (intent.getSerializableExtra(OPEN_FROM) as? NewCollectionEvent.ToastMapToastClick.OpenFrom)?.let {
            lifecycleScope.launch {
                // This waits for the first learning style the flow emits and falls back to Card on
                // null, so the event always has a style name.
                val learningStyle = viewModel.learningStyle.firstOrNull() ?: LearningStyle.Card
                appUserLogger.logAndTriggerPurchaseEvent(
                    NewCollectionEvent.ToastMapToastClick(
                        `is` = learningStyle.getEventName(),
                        from = it
                    )
                )
            }
        }
        initView()
        initObserver()
    }

    override fun onResume() {
        super.onResume()
    }

    private fun initView() {
        // With no item there is nothing to bind, so no listeners, title or pages are set up.
        val collectionItemModel = viewModel.collectionItemModel ?: return
        binding.backImageView.setOnClickListener {
            // Only while onboarding is still open does a back press mark it done, ask the home
            // screen to show its loading dialog and start the plan upload. The remaining calls run
            // on every back press, before finish.
            if (viewModel.isOpenOnBoarding()) {
                viewModel.setAlreadyOnBoarding()
                viewModel.enableShowLoadingDialogAtHome()
                lifecycleScope.launch {
                    viewModel.uploadToeicPlan()
                }
            }
            viewModel.setShowLoginDialogStatus()
            viewModel.checkAndResetOpenNewGradeSettlement()
            finish()
        }
        collectionItemModel.apply {
            // The title shows only for MapCollection items, as the lowest score of the translated
            // id. A lowestScore of 500 gives "500分". If translateToeicScore returns null, the text
            // is null.
            binding.titleTextView.text = if (versionType == CollectionVersionType.MapCollection) {
                translateToeicScore(id)?.let {
                    "${it.lowestScore}分"
                }
            } else {
                ""
            }
        }
        binding.learningConstraintLayout.setOnClickListener {
            KLog.i(TAG, "learningConstraintLayout click.")
            // Tapping a header is the only way to change pages, because swiping is turned off
            // below. Index 0 is the learning page and index 1 is the review page.
            binding.viewpager.setCurrentItem(0)
        }
        binding.reviewConstraintLayout.setOnClickListener {
            KLog.i(TAG, "reviewConstraintLayout click.")
            binding.viewpager.setCurrentItem(1)
        }

        binding.viewpager.apply {
            setAdapter(
                UnitViewPagerAdapter(
                    fragmentActivity = this@UnitActivity,
                    collectionItemModel = collectionItemModel,
                )
            )
            // Disabling user input means every page change comes from setCurrentItem. That keeps
            // the header styling and the event logging in this callback as the single path.
            isUserInputEnabled = false

            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    // Position 0 counts as learning and any other position counts as review. Each
                    // branch enables one header and disables the other, so exactly one header
                    // looks active. The version-specific event is logged only for Pokedex and Map
                    // collections.
                    if (position == 0) {
                        when (collectionItemModel.versionType) {
                            CollectionVersionType.PokedexCollection -> appUserLogger.logAndTriggerPurchaseEvent(
                                OldCollectionEvent.ToastLearningTab()
                            )
                            CollectionVersionType.MapCollection -> appUserLogger.logAndTriggerPurchaseEvent(
                                NewCollectionEvent.ToastMapSwitch.LEARN
                            )
                            else -> {}
                        }

                        // The page-view analytics event is logged for every version type,
                        // including the ones that get no user event above.
                        AnalyticsEventController.logPageViewed(ToastEvent.ToastLearn())
                        enableStep1()
                        disableStep2()
                    } else {
                        when (collectionItemModel.versionType) {
                            // The review branch passes an empty trailing lambda to the logger,
                            // which the learning branch does not do.
                            CollectionVersionType.PokedexCollection -> appUserLogger.logAndTriggerPurchaseEvent(
                                OldCollectionEvent.ToastReviewTab()
                            ) { }
                            CollectionVersionType.MapCollection -> appUserLogger.logAndTriggerPurchaseEvent(
                                NewCollectionEvent.ToastMapSwitch.REVIEW
                            ) { }
                            else -> {}
                        }
                        AnalyticsEventController.logPageViewed(ToastEvent.ToastReview())
                        enableStep2()
                        disableStep1()
                    }
                }
            })
        }
        // 如果收藏完成就直接跳到复习页面
        if (collectionItemModel.isComplete) {
            // The callback is registered before this jump, so opening a completed item on the
            // review page still runs the review logging and styling.
            binding.viewpager.setCurrentItem(1)
        }
    }

    private fun initObserver() {
        // The view model's rating flow is turned into LiveData so it can be observed with this
        // activity's lifecycle.
        val showRatingLiveData = viewModel.isShowRating.asLiveData()
        showRatingLiveData.observe(this) {
            // Only these two rating types open the dialog. dismissRating gets the same value right
            // after the dialog is shown.
            if (it == RatingShowType.CompleteTwoToast || it == RatingShowType.FirstToastMaterial) {
                appUserLogger.logAndTriggerPurchaseEvent(ShareEvent.InAppReviewPopUp.COLLECT)
                RatingDialogFragment().show(supportFragmentManager, "RatingDialogFragment")
                viewModel.dismissRating(it)
            }
        }
        // Each question type the view model emits reloads the collection words for that type.
        viewModel.questionType.observe(this) {
            viewModel.initCollectionWord(it)
        }
    }

    /**
     * Active style for the learning header: white background, grey body text and brown title, each
     * resolved through ContextCompat.
     */
    fun enableStep1() {
        binding.learningConstraintLayout.setBackgroundColor(
            ContextCompat.getColor(
                this,
                R.color.white
            )
        )
        binding.step1Textview.setTextColor(
            ContextCompat.getColor(
                this,
                R.color.color_969696
            )
        )
        binding.step1TitleTextView.setTextColor(
            ContextCompat.getColor(
                this,
                R.color.color_896335
            )
        )
    }

    /**
     * Inactive style for the learning header: light grey background with pale grey body and title
     * text.
     */
    fun disableStep1() {
        binding.learningConstraintLayout.setBackgroundColor(
            ContextCompat.getColor(
                this,
                R.color.color_F1F1F1
            )
        )
        binding.step1Textview.setTextColor(
            ContextCompat.getColor(
                this,
                R.color.color_CFCFCF
            )
        )
        binding.step1TitleTextView.setTextColor(
            ContextCompat.getColor(
                this,
                R.color.color_CFCFCF
            )
        )
    }

    /**
     * Active style for the review header, using the same colours as the learning header's active
     * style.
     */
    fun enableStep2() {
        binding.reviewConstraintLayout.setBackgroundColor(
            ContextCompat.getColor(
                this,
                R.color.white
            )
        )
        binding.step2Textview.setTextColor(
            ContextCompat.getColor(
                this,
                R.color.color_969696
            )
        )
        binding.step2TitleTextView.setTextColor(
            ContextCompat.getColor(
                this,
                R.color.color_896335
            )
        )
    }

    /**
     * Inactive style for the review header, matching the learning header's inactive colours so the
     * two tabs look alike when switched.
     */
    fun disableStep2() {
        binding.reviewConstraintLayout.setBackgroundColor(
            ContextCompat.getColor(
                this,
                R.color.color_F1F1F1
            )
        )
        binding.step2Textview.setTextColor(
            ContextCompat.getColor(
                this,
                R.color.color_CFCFCF
            )
        )
        binding.step2TitleTextView.setTextColor(
            ContextCompat.getColor(
                this,
                R.color.color_CFCFCF
            )
        )
    }
}
