/*
 * AvatarActivity shows the avatar frame screen in Compose under a top bar with a back arrow.
 * Callers open it through start, which packs a Parcelable frame and a LotteryFrom source into the
 * intent, and onCreate reads both back. It reports to the caller only through result codes:
 * RESULT_OK after the group action and GO_TO_GRADE after the grade battle action. Each of these
 * first logs a purchase-tracking event and then finishes. The back arrow finishes without setting
 * a result.
 */
package com.privovio.englishwidget.ui.profile.avatar

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.privovio.englishwidget.BaseEnglishActivity
import com.privovio.englishwidget.R
import com.privovio.englishwidget.tracking.AppUserLogger
import com.privovio.englishwidget.tracking.event.GroupEvent
import com.privovio.englishwidget.tracking.integration.AnalyticsEventController
import com.privovio.englishwidget.tracking.integration.MoreEvent
import com.privovio.englishwidget.ui.profile.avatar.item.AvatarScreen
import com.privovio.englishwidget.ui.share.ToastEnglishCenterTopAppBar
import com.privovio.englishwidget.ui.theme.ToastEnglishTheme
import com.privovio.englishwidget.ui.theme.colorFFDDAF78
import com.privovio.englishwidget.view.dialog.LotteryFrom
import org.koin.android.ext.android.inject

class AvatarActivity : BaseEnglishActivity() {
    companion object {
        const val EXTRA_KEY = "EXTRA_KEY"
        /**
         * This is a custom result code, separate from RESULT_OK (-1) and RESULT_CANCELED (0), so a
         * caller reading the result can tell the grade battle choice apart.
         */
        const val GO_TO_GRADE = 123456
        /**
         * The key is private, so only start writes this extra and only onCreate reads it.
         */
        private const val FROM: String = "FROM"

        @JvmStatic
        fun start(context: Context, avatarFrame: AvatarFrame, from: LotteryFrom) {
            val intent = Intent(context, AvatarActivity::class.java)
                .putExtra(EXTRA_KEY, avatarFrame)
                .putExtra(FROM, from)
            context.startActivity(intent)
        }
    }

    private val appUserLogger: AppUserLogger by inject()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            // The call sits in the composable content, so it runs on first composition and again
            // whenever this scope recomposes.
            AnalyticsEventController.logPageViewed(MoreEvent.MoreFrame())
            // Safe casts give null when an extra is missing or of another type, and AvatarScreen
            // then receives null instead of the activity failing.
            val avatarFrame = intent.getParcelableExtra<Parcelable>(EXTRA_KEY) as? AvatarFrame
            val from = intent.getSerializableExtra(FROM) as? LotteryFrom
            ToastEnglishTheme(darkTheme = false) {
                // Only the top value of contentPadding is passed on to the screen, so the bottom
                // and side padding are not applied.
                Scaffold(
                    topBar = {
                        ToastEnglishCenterTopAppBar(
                            title = getString(R.string.styled_avatar),
                            showBackArrow = true,
                            backgroundColor = colorFFDDAF78,
                            backgroundTitleColor = Color.White,
                            onBackwardClick = { finish() }
                        )
                    }
                ) { contentPadding ->
                    AvatarScreen(
                        modifier = Modifier.padding(top = contentPadding.calculateTopPadding()),
                        avatarFrame = avatarFrame,
                        from = from,
                        goToGroup =  {
                            appUserLogger.logAndTriggerPurchaseEvent(GroupEvent.FrameToGroup())
                            setResult(RESULT_OK)
                            finish()
                        },
                        goToGradeBattle =  {
                            appUserLogger.logAndTriggerPurchaseEvent(GroupEvent.FrameToRank())
                            setResult(GO_TO_GRADE)
                            finish()
                        }
                    )
                }
            }
        }
    }
}
