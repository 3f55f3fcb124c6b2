/*
 * Shows a full-screen, transparent dialog that lists categories and passes the one tapped back to
 * the caller. newInstance stores the categories in the arguments as a Parcelable array and keeps
 * the click callback as a constructor field. onViewCreated reads that array back and fills the
 * list adapter, whose tap handler calls the callback and then closes the dialog. A tap on the
 * background outside the list also closes it.
 */
package com.privovio.englishwidget.ui.widget.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import com.privovio.englishwidget.databinding.DialogFragmentNoteListBinding
import com.privovio.englishwidget.model.Category
import com.privovio.englishwidget.ui.widget.dialog.adapter.WidgetNoteListAdapter
import com.socks.library.KLog

class NoteListDialogFragment(private val onCategoryClick: ((Category) -> Unit)? = null) :
	DialogFragment() {

	private val TAG = "NoteListDialogFragment"

	/**
	 * Created lazily on first use in initView. Each tap logs the category, forwards it when a
	 * callback exists, then dismisses the dialog.
	 */
	private val widgetNoteListAdapter: WidgetNoteListAdapter by lazy {
		WidgetNoteListAdapter {
			KLog.i(TAG, "category click: $it")
			onCategoryClick?.invoke(it)
			dismiss()
		}
	}

	private var _binding: DialogFragmentNoteListBinding? = null

	/**
	 * Throws if read before onCreateView has set _binding.
	 */
	private val binding get() = _binding!!

	companion object {

		val ARGS_CATEGORY_LIST = "ARGS_CATEGORY_LIST"

		fun newInstance(
			categoryList: List<Category>,
			onCategoryClick: ((Category) -> Unit)? = null
		): NoteListDialogFragment {
			return NoteListDialogFragment(onCategoryClick).apply {
				arguments = Bundle().apply {
					putParcelableArray(ARGS_CATEGORY_LIST, categoryList.toTypedArray())
				}
			}
		}
	}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {
		_binding = DialogFragmentNoteListBinding.inflate(inflater, container, false)
		return binding.root
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		// Made again by the system (e.g. a rotation), the dialog has lost onCategoryClick and a pick
		// would be dropped, so it closes and the user opens the list again from the screen.
		if (onCategoryClick == null) dismiss()
		arguments?.let { args ->
			if (args.getParcelableArray(ARGS_CATEGORY_LIST) != null) {
				val categoryList =
					args.getParcelableArray(ARGS_CATEGORY_LIST)!!.map { it as Category }.toTypedArray()
				initView(categoryList = categoryList)
			}
		}
	}

	private fun initView(categoryList: Array<Category>) {
		binding.root.setOnClickListener {
			dismiss()
		}
		binding.recyclerView.apply {
			layoutManager = LinearLayoutManager(requireContext())
			adapter = ConcatAdapter(widgetNoteListAdapter)
		}
		widgetNoteListAdapter.submitList(categoryList.toList())
	}

	override fun onStart() {
		super.onStart()
		dialog?.window?.let { window ->
			window.setBackgroundDrawableResource(android.R.color.transparent)
			// The layout is set in onStart, once the dialog window exists. Matching the parent
			// makes the root view fill the screen, so taps around the list reach its dismiss
			// listener.
			window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
		}
	}
}
