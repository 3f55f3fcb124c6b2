/*
 * Shows word-book categories in a two-column grid, opening a word list for a tapped category or a
 * separate screen from the fight container. The view binding exists only between onCreateView and
 * onDestroyView. The category adapter belongs to the fragment, so a recreated view reattaches the
 * same adapter. onViewCreated builds the grid before observing the view model. Each emitted
 * category list replaces the adapter contents and hides the loading indicator.
 */
package com.privovio.englishwidget.ui.book

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.GridLayoutManager
import com.privovio.englishwidget.MainViewModel
import com.privovio.englishwidget.databinding.FragmentBookBinding
import com.privovio.englishwidget.extension.toDp
import com.privovio.englishwidget.tracking.AppUserLogger
import com.privovio.englishwidget.tracking.event.EnglishEvent
import com.privovio.englishwidget.ui.adapter.CategoryAdapter
import com.privovio.englishwidget.ui.fight.transitions.TransitionsActivity
import com.privovio.englishwidget.ui.wordlist.WordListActivity
import com.privovio.englishwidget.view.MyGridItemDecoration
import com.socks.library.KLog
import org.koin.android.ext.android.inject

class BookFragment : Fragment() {
    private var _binding: FragmentBookBinding? = null
    val TAG = "BookFragment"
    /**
     * Throws if read before onCreateView or after onDestroyView, so only code running while the
     * view exists may use it.
     */
    private val binding get() = _binding!!
    private val viewModel by inject<MainViewModel>()
    internal val appUserLogger by inject<AppUserLogger>()
    /**
     * Built on first use and kept across view recreation; a click logs the category's enName as an
     * event before launching the word list.
     */
    private val categoryAdapter by lazy {
        CategoryAdapter(onClick = { category ->
            KLog.i(TAG, "categoryAdapter click:$category")
            appUserLogger.logAndTriggerPurchaseEvent(EnglishEvent.WordBookClickEvent(category.enName))
            WordListActivity.start(requireContext(), category)
        })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentBookBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initObserve()
    }

    private fun initView() {
        with(binding) {
            recyclerView.layoutManager = GridLayoutManager(requireContext(), 2)
            recyclerView.adapter = ConcatAdapter(categoryAdapter)
            // Adds 13 dp spacing on both axes; it is added once per inflated RecyclerView because
            // initView runs once per onViewCreated.
            recyclerView.addItemDecoration(MyGridItemDecoration(13.toDp, 13.toDp))
            fightContainer.setOnClickListener {
                KLog.i(TAG, "fightContainer click.")
                val intent = Intent(requireContext(), TransitionsActivity::class.java)
                requireContext().startActivity(intent)
            }
        }
    }

    private fun initObserve() {
        // Bound to viewLifecycleOwner so updates stop once onDestroyView clears the binding, which
        // keeps the binding access below valid.
        viewModel.categoryList.observe(viewLifecycleOwner) {
            KLog.i(TAG, it)
            categoryAdapter.submitList(it)
            binding.loading.isVisible = false
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

}
