/*
 * Hosts one practice word as a card that flips between a front and a back child fragment.
 * onViewCreated builds both from the arguments but adds only the front. onFlip swaps in the back
 * with a back-stack entry, and a second flip goes through resetCard, which pops that entry.
 * mShowingBack records which side is up.
 */
package com.privovio.englishwidget.ui.practice.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.privovio.englishwidget.R
import com.privovio.englishwidget.databinding.FragmentPracticeBinding
import com.privovio.englishwidget.model.word.Word
import com.socks.library.KLog

private const val ARG_WORD = "arg_word"

private const val ARG_INDEX = "arg_index"

private const val ARG_COUNT = "arg_count"

class PracticeWordFragment : Fragment() {
    private val TAG = "PracticeWordFragment"
    private var word: Word? = null

    private var pageIndex: Int = 0

    private var pageTotalCount: Int = 0

    private lateinit var frontCardFragment: FrontCardFragment
    private lateinit var backCardFragment: BackCardFragment

    /**
     * resetCard reads this to decide whether there is an entry to pop, so it must stay in step
     * with the back stack.
     */
    private var mShowingBack = false

    private var _binding: FragmentPracticeBinding? = null

    private val binding get() = _binding!!

    companion object {
        @JvmStatic
        fun newInstance(word: Word, index: Int, size: Int) =
            PracticeWordFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(ARG_WORD, word)
                    putInt(ARG_INDEX, index)
                    putInt(ARG_COUNT, size)
                }
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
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
        _binding = FragmentPracticeBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // word!! throws if the arguments held no word; fresh child instances are made each time
        // the view is created.
        frontCardFragment = FrontCardFragment.newInstance(word!!, pageIndex, pageTotalCount)
        backCardFragment = BackCardFragment.newInstance(word!!, pageIndex, pageTotalCount)
        // Only the front card is added here; the back card enters when onFlip replaces it in.
        // Restored child fragments and their back stack are kept as they are.
        mShowingBack = childFragmentManager.backStackEntryCount > 0
        // After a restore the container already holds a card, and adding another would stack a
        // second front over it.
        if (childFragmentManager.findFragmentById(R.id.container) == null) {
            childFragmentManager.beginTransaction()
                .add(R.id.container, frontCardFragment)
                .commit()
        }
    }


    /**
     * 卡片翻面
     */
    fun onFlip() {
        KLog.i(TAG, "onFlip.")

        // A tap while the back is showing turns the card back to the front instead of pushing
        // another back card.
        if (mShowingBack) {
            resetCard()
            return
        }

        mShowingBack = true

        // childFragmentManager throws when the fragment is not attached, so the transaction is
        // skipped then.
        if (isAdded) {
            // The last two animations play when resetCard pops this entry, reversing the swap.
            childFragmentManager.beginTransaction()
                // 設置在左側翻轉的動畫
                .setCustomAnimations(
                    R.anim.word_right_in, R.anim.word_right_out,
                    R.anim.word_left_in, R.anim.word_left_out
                )
                // 使用不同的Fragment替換
                .replace(R.id.container, backCardFragment)
                // 允許用戶按返回鍵時回到上一個片段
                .addToBackStack(null)
                .commit()
        }
    }

    /**
     * 重置卡片
     */
    fun resetCard() {
        if (isAdded) {
            if (mShowingBack) {
                // The flag is cleared before the asynchronous pop completes, so a repeated call
                // does not pop a second entry.
                mShowingBack = false
                childFragmentManager.popBackStack()
            }
        }
    }
}
