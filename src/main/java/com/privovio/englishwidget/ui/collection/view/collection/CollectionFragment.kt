/*
 * Shows a collection screen whose list, loading indicator and dialogs are all driven by LiveData
 * from MainCollectionViewModel. The binding is inflated in onCreateView, and onViewCreated then
 * sets up the list, the click listener and the observers. The collection is requested again in
 * every onResume, so coming back from a launched activity reloads it. A tapped item goes to the
 * view model, which answers through clickCollectionItem to open UnitActivity.
 */
package com.privovio.englishwidget.ui.collection.view.collection

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import com.privovio.englishwidget.R
import com.privovio.englishwidget.databinding.FragmentMainBinding
import com.privovio.englishwidget.extension.showToast
import com.privovio.englishwidget.tracking.AppUserLogger
import com.privovio.englishwidget.tracking.event.OldCollectionEvent
import com.privovio.englishwidget.tracking.integration.AnalyticsEventController
import com.privovio.englishwidget.tracking.integration.ToastEvent
import com.privovio.englishwidget.ui.collection.adapter.CollectionItemRootAdapter
import com.privovio.englishwidget.ui.collection.unit.UnitActivity
import com.privovio.englishwidget.ui.fight.transitions.TransitionsActivity
import com.privovio.englishwidget.view.dialog.CompleteCollectDialogFragment
import com.socks.library.KLog
import org.koin.android.ext.android.inject

class CollectionFragment : Fragment() {

    companion object {
        private const val TAG = "CollectionFragment"
    }

    private val viewModel: MainCollectionViewModel by inject()

    private val appUserLogger: AppUserLogger by inject()

    /**
     * Built lazily once per fragment instance, so it is reused when the view is recreated. Its
     * item click logs the analytics event first and then hands the item to the view model instead
     * of navigating itself.
     */
    private val collectionItemRootAdapter: CollectionItemRootAdapter by lazy {
        CollectionItemRootAdapter(
            onItemClick = {
                KLog.i(TAG, "CollectionItemRootAdapter click: $it")

                appUserLogger.logAndTriggerPurchaseEvent(
                    event = OldCollectionEvent.ToastEnterLevel()
                )

                viewModel.onCollectionItemClick(it)
            },
            clickBack = {
                findNavController().navigate(
                    resId = R.id.action_navigation_small_toast_to_navigation_profile
                )
            }
        )
    }

    private var _binding: FragmentMainBinding? = null

    /**
     * Throws if read before onCreateView or after onDestroyView, so use it only while the view
     * exists.
     */
    private val binding: FragmentMainBinding
        get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentMainBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AnalyticsEventController.logPageViewed(ToastEvent.ToastHandbook())

        initView()
        initObserve()
    }

    private fun initView() {
        with(binding) {
            recyclerView.apply {
                layoutManager = LinearLayoutManager(requireContext())
                // The ConcatAdapter holds only the root adapter.
                adapter = ConcatAdapter(collectionItemRootAdapter)
            }
            fightContainer.setOnClickListener {
                KLog.i(TAG, "fightContainer click.")
                val context = requireContext()
                context.startActivity(Intent(context, TransitionsActivity::class.java))
            }
        }
    }

    private fun initObserve() {
        with(viewModel) {
            // Every observer is bound to viewLifecycleOwner, so none runs after onDestroyView has
            // set _binding to null.
            showUnLockToast.observe(viewLifecycleOwner) {
                requireContext().showToast(getString(R.string.social_study_group_advice))
            }
            loading.observe(viewLifecycleOwner) {
                binding.loading.visibility = if (it) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            }
            collection.observe(viewLifecycleOwner) {
                // The whole collection is sent as a single-element list, so the root adapter shows
                // it as one row.
                collectionItemRootAdapter.submitList(listOf(it))
            }
            clickCollectionItem.observe(viewLifecycleOwner) {
                UnitActivity.start(requireContext(), it)
            }
            // The dialog uses parentFragmentManager with a fixed tag, and each emission shows a
            // new instance.
            showComplete.observe(viewLifecycleOwner) {
                CompleteCollectDialogFragment.newInstance(it)
                    .show(parentFragmentManager, "CompleteCollectDialogFragment")
            }
        }
    }

    override fun onResume() {
        super.onResume()
        KLog.i(TAG, "onResume")
        // This runs on every resume, including the first, so the collection is loaded here rather
        // than in onViewCreated.
        viewModel.getCollection()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the reference lets the old view hierarchy be released while the fragment
        // instance stays alive.
        _binding = null
    }
}
