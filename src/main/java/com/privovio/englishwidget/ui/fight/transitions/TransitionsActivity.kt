/*
 * Shows a waiting screen with the player's head image and avatar frame while the injected
 * TransitionsViewModel prepares a fight. The activity only observes that model's two LiveData
 * streams: an error emission shows a connection toast and closes the screen, while a fightData
 * emission waits three seconds and then hands the question list and opponent to FightActivity. The
 * back key is swallowed so the player cannot leave mid-transition.
 */
package com.privovio.englishwidget.ui.fight.transitions

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import androidx.compose.ui.graphics.toArgb
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.privovio.englishwidget.BaseEnglishActivity
import com.privovio.englishwidget.R
import com.privovio.englishwidget.databinding.ActivityTransitionsBinding
import com.privovio.englishwidget.extension.showToast
import com.privovio.englishwidget.model.fight.FightAIModel
import com.privovio.englishwidget.model.login.XLoginHelper
import com.privovio.englishwidget.model.test.QuestionModel
import com.privovio.englishwidget.ui.fight.FightActivity
import com.privovio.englishwidget.ui.theme.colorFF5E4999
import com.privovio.englishwidget.usecase.ProfileUseCase
import com.privovio.englishwidget.utils.WindowUtil
import com.socks.library.KLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

class TransitionsActivity : BaseEnglishActivity() {

    companion object{
        @JvmStatic
        fun start(context: Context){
            // No extras are attached, because the questions and opponent are built by the view
            // model once this screen exists.
            val starter = Intent(context, TransitionsActivity::class.java)
            context.startActivity(starter)
        }
    }

    private val TAG = "TransitionsActivity"
    private lateinit var binding: ActivityTransitionsBinding
    /**
     * Resolved lazily by Koin, so the first access in initObserve is what obtains it.
     */
    private val viewModel: TransitionsViewModel by inject()
    private val profileUseCase: ProfileUseCase by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTransitionsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        WindowUtil.setStatusBarColor(this, colorFF5E4999.toArgb())
        initView()
        initObserve()
    }

    private fun initView() {
        // Run in lifecycleScope because the avatar frame lookup is awaited here, and the work is
        // cancelled with the activity.
        lifecycleScope.launch {
            val fightAvatarUrl = profileUseCase.getMyAvatarFrameLocal()
            // When logged out, an empty path is passed to Glide instead of the stored head image
            // path.
            val headImageUrl =
                if (XLoginHelper.isLogin()) XLoginHelper._headImagePath else ""

            Glide.with(this@TransitionsActivity)
                .load(headImageUrl)
                .placeholder(R.drawable.ic_group_me)
                .into(binding.fightItem.meImageView)

            Glide.with(this@TransitionsActivity)
                .load(fightAvatarUrl)
                .into(binding.fightItem.avatarFrameImageView)
        }
    }

    private fun initObserve() {
        // The payload is Unit, so any emission means loading failed; finishing returns the player
        // to the previous screen.
        viewModel.error.observe(this) {
            showToast(getString(R.string.connection_issue))
            finish()
        }

        // LiveData redelivers the last value to a new observer, so the latest fightData value
        // reaches startFight even if it was set before this observer was attached.
        viewModel.fightData.observe(this) {
            startFight(it)
        }
    }

    private fun startFight(pairData: Pair<List<QuestionModel>, FightAIModel>) {
        KLog.i(TAG, "startFight.")
        // The 3000 ms delay keeps the transition visible; if the activity is destroyed first,
        // lifecycleScope cancels the coroutine and FightActivity is never started.
        lifecycleScope.launch(Dispatchers.Main) {
            delay(3000)
            FightActivity.start(this@TransitionsActivity, pairData)
            // Finishing after the start keeps this screen out of the back stack, so backing out of
            // the fight skips it.
            this@TransitionsActivity.finish()
        }
    }

    //偵測按鍵
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {

        // Returning true consumes KEYCODE_BACK; every other key falls through to the default
        // handling.
        when (keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                return true
            }
        }

        return super.onKeyDown(keyCode, event)
    }
}
