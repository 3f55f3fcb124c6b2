/*
 * Shows the front of one practice word card, with the word and a position counter, and asks the
 * parent PracticeWordFragment to flip when the card is tapped. newInstance packs the arguments and
 * onCreate unpacks them into fields. onViewCreated then fills the view from those fields, so they
 * must be set before the view is built.
 */
package com.privovio.englishwidget.ui.practice.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.privovio.englishwidget.databinding.FragmentPracticeWordBinding
import com.privovio.englishwidget.model.word.Word
import com.privovio.englishwidget.tracking.AppUserLogger
import com.privovio.englishwidget.tracking.event.EnglishEvent
import com.socks.library.KLog
import org.koin.android.ext.android.inject

/**
 * These keys are private to this file and must match between newInstance and onCreate.
 */
private const val ARG_WORD = "arg_word"
private const val ARG_INDEX = "arg_index"
private const val ARG_COUNT = "arg_count"

class FrontCardFragment : Fragment() {

    private val TAG = "FrontCardFragment"

    private val appUserLogger by inject<AppUserLogger>()

    private var _binding: FragmentPracticeWordBinding? = null

    /**
     * Throws if read before onCreateView assigns _binding.
     */
    private val binding get() = _binding!!

    private var word: Word? = null

    private var pageIndex: Int = 0

    private var pageTotalCount: Int = 0

    companion object {
        @JvmStatic
        fun newInstance(word: Word, pageIndex: Int, pageTotalCount: Int) =
            FrontCardFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(ARG_WORD, word)
                    putInt(ARG_INDEX, pageIndex)
                    putInt(ARG_COUNT, pageTotalCount)
                }
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments the fields keep their defaults, and a missing int key reads as 0.
        arguments?.let {
            word = it.getParcelable(ARG_WORD)
            pageIndex = it.getInt(ARG_INDEX)
            pageTotalCount = it.getInt(ARG_COUNT)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentPracticeWordBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() {
        KLog.i(TAG, "initView.")
        // Shows both counters as they are, so index 3 with count 10 reads "3/10".
        binding.countTextView.text = "${pageIndex}/${pageTotalCount}"
        binding.wordTextView.text = word?.text
        binding.cardView.setOnClickListener {
            KLog.i(TAG, "card click.")
            // The flip is passed as the block of logAndTriggerPurchaseEvent, so that call decides
            // whether and when it runs.
            appUserLogger.logAndTriggerPurchaseEvent(EnglishEvent.TurnCardClick.Card) {
                // Under any other parent the tap is only logged and nothing flips.
                if (parentFragment != null && parentFragment is PracticeWordFragment) {
                    // 觸發父 Fragment 的 onFlip() 方法
                    (parentFragment as PracticeWordFragment).onFlip()
                }
            }
        }
    }
}
