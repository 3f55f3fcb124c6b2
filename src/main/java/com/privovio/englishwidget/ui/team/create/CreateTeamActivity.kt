/*
 * Shows a form for creating a new team or editing an existing one. The mode depends on whether a
 * MyGroup extra arrives. onCreate reads that extra, prefills and wires the views in initView,
 * subscribes to the view model in initObserve, and then asks the view model for the team images.
 * The confirm button checks the name and description before passing the form values to the view
 * model. When the view model emits a created team, the activity returns RESULT_OK with that group
 * and finishes.
 */
package com.privovio.englishwidget.ui.team.create

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import androidx.recyclerview.widget.GridLayoutManager
import com.privovio.englishwidget.BaseEnglishActivity
import com.privovio.englishwidget.R
import com.privovio.englishwidget.databinding.ActivityCreateTeamBinding
import com.privovio.englishwidget.extension.showToast
import com.privovio.englishwidget.tracking.AppUserLogger
import com.privovio.englishwidget.tracking.event.GroupEvent
import com.privovio.englishwidget.ui.team.create.adapter.CreateTeamAdapter
import com.privovio.englishwidget.ui.team.my.model.MyGroup
import com.socks.library.KLog
import org.koin.android.ext.android.inject

class CreateTeamActivity : BaseEnglishActivity() {


    companion object {
        /**
         * Only start puts a MyGroup under this key, which opens edit mode; createIntent adds no
         * extra, so the screen opens in create mode.
         */
        val EXTRA_MY_GROUP = "EXTRA_MY_GROUP"

        @JvmStatic
        fun createIntent(context: Context): Intent {
            return Intent(context, CreateTeamActivity::class.java)
        }

        @JvmStatic
        fun start(context: Context, myGroup: MyGroup) {
            val intent = Intent(context, CreateTeamActivity::class.java)
                .putExtra(EXTRA_MY_GROUP, myGroup)
            context.startActivity(intent)
        }
    }

    val TAG = "CreateTeamActivity"
    private lateinit var binding : ActivityCreateTeamBinding
    private var myGroup: MyGroup? = null
    private val appUserLogger: AppUserLogger by inject()


    /**
     * Each adapter click passes the tapped item to the view model; the view model, not the
     * activity, tracks the selection.
     */
    private val createTeamAdapter: CreateTeamAdapter by lazy {
        CreateTeamAdapter {
            KLog.i(TAG, "CreateTeamAdapter click.")
            viewModel.itemSelected(it)
        }
    }
    private val viewModel: CreateTeamViewModel by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This is null when the activity is launched through createIntent, and that null check
        // picks create or edit events in both click handlers.
        myGroup = this.intent.getParcelableExtra(EXTRA_MY_GROUP)
        binding = ActivityCreateTeamBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView(myGroup)
        initObserve()
        viewModel.fetchImageResource(myGroup)
    }

    private fun initView(myGroup: MyGroup?) {
        myGroup?.let {
            binding.teamNameEditText.setText(it.name)
            binding.teamDescEditText.setText(it.description)

            // Choosing spinner entry 1 makes the listener show the password field, so the stored
            // pass code is visible for editing.
            if (it.passCode?.isNotEmpty() == true) {
                binding.spinner.setSelection(1)
                binding.passwordEditText.setText(it.passCode)
            }
        }
        binding.backImageView.setOnClickListener {
            if (myGroup == null) {
                appUserLogger.logAndTriggerPurchaseEvent(GroupEvent.GroupBuildCancel())
            } else {
                appUserLogger.logAndTriggerPurchaseEvent(GroupEvent.GroupTeamEditCancel())
            }
            finish()
        }
        binding.spinner.onItemSelectedListener = object: AdapterView.OnItemSelectedListener{
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                KLog.i(TAG, "onItemSelected.")
                // Choosing entry 0 clears the password, because confirm reads the field even when
                // it is hidden; without the clear, a typed password would still be sent.
                if (position == 0) {
                    binding.passwordEditText.setText("")
                }
                // The password field is only shown for the second spinner entry
                binding.passwordEditText.visibility = if (position == 1) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }

        }
        binding.recyclerView.let { recyclerView ->
            recyclerView.layoutManager = GridLayoutManager(this, 4)
            recyclerView.adapter = createTeamAdapter
        }
        binding.confirmTextView.setOnClickListener {
            KLog.i(TAG, "confirm click.")
            // The confirm event is logged before validation, so it is recorded even when an empty
            // field stops the submit.
            if (myGroup == null) {
                appUserLogger.logAndTriggerPurchaseEvent(GroupEvent.GroupBuildConfirm())
            } else {
                appUserLogger.logAndTriggerPurchaseEvent(GroupEvent.GroupTeamEditConfirm())
            }
            val teamName = binding.teamNameEditText.text.toString()

            // The check is on the raw text, so a name of only spaces passes.
            if (teamName.isEmpty()) {
                showToast(getString(R.string.plz_input_team_name))
                return@setOnClickListener
            }
            val teamDesc = binding.teamDescEditText.text.toString()
            if (teamDesc.isEmpty()) {
                showToast(getString(R.string.team_intro))
                return@setOnClickListener
            }
            // This is an empty string when the spinner is at entry 0, since that choice clears the
            // field.
            val password = binding.passwordEditText.text.toString()

            viewModel.onConfirmClick(myGroup, teamName, teamDesc, password)
        }

    }

    private fun initObserve() {
        viewModel.error.observe(this) {
            // The error value is a string resource id, which is turned into text here.
            showToast(getString(it))
        }
        viewModel.teamImages.observe(this) {
            createTeamAdapter.data = it
        }
        viewModel.createTeam.observe(this) { group ->
            setResult(RESULT_OK, intent.putExtra("CREATE_TEAM", group))
            finish()
        }
    }


}
