/*
 * Shows one word collection as a scrollable list, with navigation into its units and a shortcut
 * into the fight flow. The view model is injected through Koin, and this activity only observes
 * its LiveData streams. The flow runs like this: onResume asks for the collection, the collection
 * stream fills the adapter, an item click goes to the view model, and the view model's
 * clickCollectionItem stream opens UnitActivity. Other streams drive the loading indicator, an
 * unlock toast and a completion dialog.
 */
package com.privovio.englishwidget.ui.collection.view.collection

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.graphics.toArgb
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import com.privovio.englishwidget.R
import com.privovio.englishwidget.databinding.ActivityCollectionBinding
import com.privovio.englishwidget.extension.showToast
import com.privovio.englishwidget.tracking.AppUserLogger
import com.privovio.englishwidget.tracking.event.OldCollectionEvent
import com.privovio.englishwidget.tracking.integration.AnalyticsEventController
import com.privovio.englishwidget.tracking.integration.ToastEvent
import com.privovio.englishwidget.ui.collection.adapter.CollectionItemRootAdapter
import com.privovio.englishwidget.ui.collection.unit.UnitActivity
import com.privovio.englishwidget.ui.fight.transitions.TransitionsActivity
import com.privovio.englishwidget.ui.theme.colorFFDDAF78
import com.privovio.englishwidget.utils.WindowUtil
import com.privovio.englishwidget.view.dialog.CompleteCollectDialogFragment
import com.socks.library.KLog
import org.koin.android.ext.android.inject

class CollectionActivity : AppCompatActivity() {

    private val viewModel: MainCollectionViewModel by inject()
    private val appUserLogger: AppUserLogger by inject()

    companion object {
        const val TAG = "CollectionActivity"
    }

    /**
     * Built lazily and only once. The first callback logs a purchase-tracking event and hands the
     * item to the view model, so any navigation happens through the clickCollectionItem observer
     * rather than here. The second callback closes this screen.
     */
    private val collectionItemRootAdapter: CollectionItemRootAdapter by lazy {
        CollectionItemRootAdapter(onItemClick = { item ->
            KLog.i(TAG, "CollectionItemRootAdapter click: $item")
            appUserLogger.logAndTriggerPurchaseEvent(OldCollectionEvent.ToastEnterLevel())
            viewModel.onCollectionItemClick(item)
        }, {
            finish()
        })
    }

    private lateinit var binding: ActivityCollectionBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WindowUtil.setStatusBarColor(this, colorFFDDAF78.toArgb())

        // The binding is a lateinit property, so it has to be assigned before initView and
        // initObserve run. Either of them would throw if they ran first.
        binding = ActivityCollectionBinding.inflate(layoutInflater)
        setContentView(binding.root)
        AnalyticsEventController.logPageViewed(ToastEvent.ToastHandbook())

        initView()
        initObserve()
    }

    //region init
    private fun initView() {
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            // The ConcatAdapter wraps just the root adapter for now.
            adapter = ConcatAdapter(collectionItemRootAdapter)
        }

        binding.fightContainer.setOnClickListener {
            KLog.i(TAG, "fightContainer click.")
            startActivity(Intent(this, TransitionsActivity::class.java))
        }
    }

    private fun initObserve() {
        viewModel.showUnLockToast.observe(this) {
            showToast(getString(R.string.social_study_group_advice))
        }
        viewModel.loading.observe(this) {
            binding.loading.isVisible = it
        }

        viewModel.collection.observe(this) {
            // The whole collection goes in as a one-element list, so the root adapter draws it as
            // a single root item.
            collectionItemRootAdapter.submitList(listOf(it))
        }
        viewModel.clickCollectionItem.observe(this) {
            UnitActivity.start(this, it)
        }
        viewModel.showComplete.observe(this) {
            CompleteCollectDialogFragment.newInstance(it)
                .show(supportFragmentManager, "CompleteCollectDialogFragment") // 顯示對話框
        }
    }
    //endregion

    override fun onResume() {
        super.onResume()
        KLog.i(TAG, "onResume")
        // Fetching here reloads the data every time the screen comes back into view, for example
        // after UnitActivity closes. The observers registered in onCreate are already active by
        // then, so the new result reaches the list.
        viewModel.getCollection()
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
