/*
 * Shows a list of ResponseMistakeCategory values handed over through the launching intent. The
 * start method packs the list as an array under MISTAKE_EXTRA_KEY. onCreate reads it back and
 * inflates the view binding before initView uses it. initView then wires the close button and
 * hands the list to the adapter.
 */
package com.privovio.englishwidget.ui.learn.mistake

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import com.privovio.englishwidget.BaseEnglishActivity
import com.privovio.englishwidget.databinding.ActivityMistakeCategoryBinding
import com.privovio.englishwidget.repository.response.ResponseMistakeCategory
import com.privovio.englishwidget.ui.learn.mistake.adapter.MistakeCategoryAdapter

class MistakeCategoryActivity : BaseEnglishActivity() {
    private val TAG = "MistakeCategoryActivity"
    private lateinit var binding : ActivityMistakeCategoryBinding
    /**
     * Built lazily on first access, which happens in initView after the binding and RecyclerView
     * exist.
     */
    private val mistakeCategoryAdapter : MistakeCategoryAdapter by lazy {
        MistakeCategoryAdapter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMistakeCategoryBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // getParcelableArrayExtra returns a Parcelable array, so the cast to
        // List<ResponseMistakeCategory> is unchecked. A wrong element type would only fail later,
        // when the adapter binds that row. A missing extra throws at once and the screen never
        // opens.
        @Suppress("UNCHECKED_CAST")
        val data = (intent.getParcelableArrayExtra(MISTAKE_EXTRA_KEY)
            ?: throw IllegalArgumentException("missing argument.")).toList() as List<ResponseMistakeCategory>
        initView(data)
    }

    private fun initView(responseMistakeCategory: List<ResponseMistakeCategory>) {
        binding.closeImageView.setOnClickListener {
            finish()
        }

        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(this@MistakeCategoryActivity)
            adapter = ConcatAdapter(mistakeCategoryAdapter)
            // Called after the adapter is attached. An empty list just leaves the list blank.
            mistakeCategoryAdapter.submitList(responseMistakeCategory)
        }
    }

    companion object {
        val MISTAKE_EXTRA_KEY = "MISTAKE_EXTRA_KEY"

        @JvmStatic
        fun start(context: Context, responseMistakeCategory: List<ResponseMistakeCategory>) {
            // Passed as an array because onCreate reads it back with getParcelableArrayExtra under
            // the same key.
            val intent = Intent(context, MistakeCategoryActivity::class.java).putExtra(MISTAKE_EXTRA_KEY, responseMistakeCategory.toTypedArray())
            context.startActivity(intent)
        }
    }
}
