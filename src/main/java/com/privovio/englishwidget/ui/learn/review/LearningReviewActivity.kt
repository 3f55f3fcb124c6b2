/*
 * Shows review exam items in a vertical list with a loading spinner, both driven by the view
 * model's state stream. onCreate inflates the binding and then wires the close button and the list
 * before it starts observing. The observer shows or hides the spinner for Loading and
 * DismissLoading, and hands the RadarExamData list to the exam adapter.
 */
package com.privovio.englishwidget.ui.learn.review

import android.os.Bundle
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import com.privovio.englishwidget.BaseEnglishActivity
import com.privovio.englishwidget.databinding.ActivityLearningReviewBinding
import com.privovio.englishwidget.ui.learn.review.adapter.LearningReviewExamAdapter
import org.koin.android.ext.android.inject

class LearningReviewActivity : BaseEnglishActivity() {

    private val viewModel: LearningReviewViewModel by inject()

    private lateinit var binding: ActivityLearningReviewBinding
    private val learningReviewExamAdapter: LearningReviewExamAdapter by lazy {
        LearningReviewExamAdapter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must be assigned before initView and initObserve run, because both read this
        // lateinit field and would throw if it were unset.
        binding = ActivityLearningReviewBinding.inflate(layoutInflater)
        setContentView(binding.root)

        initView()
        initObserve()
    }

    private fun initView() {
        binding.closeImageView.setOnClickListener {
            finish()
        }
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(this@LearningReviewActivity)
            adapter = ConcatAdapter(
                learningReviewExamAdapter
            )
        }
    }

    private fun initObserve() {
        // Updates arrive only while the activity is at least started, and a newly attached
        // observer receives just the latest value.
        viewModel.learningReviewData.observe(this) { data ->
            if(data == LearningReviewViewModel.LearningReviewData.DismissLoading) {
                binding.loading.isVisible = false
            } else if (data == LearningReviewViewModel.LearningReviewData.Loading) {
                binding.loading.isVisible = true
            } else if (data is LearningReviewViewModel.LearningReviewData.RadarExamData) {
                // The view model sends this last, so it also hides the spinner for an observer that
                // missed DismissLoading.
                binding.loading.isVisible = false
                learningReviewExamAdapter.submitList(data.item)
            }

        }
    }
}
