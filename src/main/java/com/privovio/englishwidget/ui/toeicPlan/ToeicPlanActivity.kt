/*
 * Walks the user through setting a TOEIC goal: choosing a target certificate and study time,
 * taking or skipping a placement test, and reporting a current level, then hands off to the
 * personal plan, level test or tutorial screens. Callers build the launch intent with one of the
 * createIntent overloads, whose extras onCreate reads back with defaults and hands to the view
 * model before composing. The view model's flows drive the UI: a nullable flag picks between the
 * previous-level screen and a four-route NavHost, and a loading flag adds an overlay. Each route's
 * callbacks record choices in the view model, log analytics events and either navigate within the
 * host or start another activity and usually finish this one.
 */
package com.privovio.englishwidget.ui.toeicPlan

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Surface
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.lifecycle.lifecycleScope
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.privovio.englishwidget.tracking.AppUserLogger
import com.privovio.englishwidget.tracking.event.TestEvent
import com.privovio.englishwidget.tracking.event.TutorialEvent
import com.privovio.englishwidget.ui.launch.tutorial.TutorialActivity
import com.privovio.englishwidget.ui.share.SetSystemBarColor
import com.privovio.englishwidget.ui.share.ToastEnglishLoading
import com.privovio.englishwidget.ui.theme.ToastEnglishTheme
import com.privovio.englishwidget.ui.theme.colorFFFEF4DB
import com.privovio.englishwidget.ui.toeicPlan.model.Certificate
import com.privovio.englishwidget.ui.toeicPlan.model.PlanFrom
import com.privovio.englishwidget.ui.toeicPlan.model.TestAndGoalState
import com.privovio.englishwidget.ui.toeicPlan.model.ToeicPlanNavPath
import com.privovio.englishwidget.ui.toeicPlan.model.ToeicTime
import com.privovio.englishwidget.ui.toeicPlan.personalplan.PersonalPlanActivity
import com.privovio.englishwidget.ui.toeicPlan.screen.CertificateScreen
import com.privovio.englishwidget.ui.toeicPlan.screen.GoTestLevelScreen
import com.privovio.englishwidget.ui.toeicPlan.screen.PreviousLevelScreen
import com.privovio.englishwidget.ui.toeicPlan.screen.SetCurrentToeicScreen
import com.privovio.englishwidget.ui.toeicPlan.screen.ToeicTimeScreen
import com.privovio.englishwidget.ui.userLevel.UserLevelTestActivity
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class ToeicPlanActivity : ComponentActivity() {
	/**
	 * Resolved through Koin and shared by every screen callback, so choices made on one route are
	 * visible in toeicPlanState on the others.
	 */
	private val viewModel by viewModel<ToeicPlanViewModel>()

	private val appUserLogger by inject<AppUserLogger>()

	/**
	 * Extra keys are private, so intents for this screen must be built through these factories.
	 */
	companion object {
		private const val CURRENT_CERT = "CURRENT_CERT"
		private const val TARGET_CERT = "TARGET_CERT"
		private const val MONTH = "MONTH"
		private const val PLAN_FROM = "PLAN_FROM"
		private const val NAVI_TARGET_TO = "NAVI_TARGET_TO"

		// Carries no certificates, so no current level is known and the target falls back to Orange.
		fun createIntent(context: Context, planFrom: PlanFrom, naviTargetTo: String = ToeicPlanNavPath.CERTIFICATE.title): Intent {
			return Intent(context, ToeicPlanActivity::class.java).apply {
				putExtra(PLAN_FROM, planFrom)
				putExtra(NAVI_TARGET_TO, naviTargetTo)
			}
		}
		// Carries only the current level, so onCreate defaults the target to Orange.
		fun createIntent(context: Context, currentCert: Certificate, planFrom: PlanFrom, naviTargetTo: String = ToeicPlanNavPath.CERTIFICATE.title): Intent {
			return Intent(context, ToeicPlanActivity::class.java).apply {
				putExtra(CURRENT_CERT, currentCert)
				putExtra(PLAN_FROM, planFrom)
				putExtra(NAVI_TARGET_TO, naviTargetTo)
			}
		}
		// MONTH is put only when month is non-null, so a null month leaves the extra absent.
		fun createIntent(context: Context, currentCert: Certificate, targetCert: Certificate, month: Int?, planFrom: PlanFrom, naviTargetTo: String = ToeicPlanNavPath.CERTIFICATE.title): Intent {
			return Intent(context, ToeicPlanActivity::class.java).apply {
				putExtra(CURRENT_CERT, currentCert)
				putExtra(TARGET_CERT, targetCert)
				month?.let {
					putExtra(MONTH, it)
				}
				putExtra(PLAN_FROM, planFrom)
				putExtra(NAVI_TARGET_TO, naviTargetTo)
			}
		}
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		// Without a current certificate the plan offers the placement test (unless the member's earlier
		// result is read back by the view model); the target defaults to Orange.
		val currentCert = intent.getSerializableExtra(CURRENT_CERT) as? Certificate
		val targetCert = intent.getSerializableExtra(TARGET_CERT) as? Certificate ?: Certificate.Orange
		// Reads -1 when MONTH was never put, as with the first two factories or a null month.
		val month = intent.getIntExtra(MONTH, -1)
		// Falls back to a first-time plan with no goal when the extra is missing or is not a
		// PlanFrom.
		val planFrom: PlanFrom = intent.getParcelableExtra<Parcelable>(PLAN_FROM) as? PlanFrom ?: PlanFrom.First(TestAndGoalState.NoGoalFirst)
		// Becomes the NavHost start destination, so it must equal one of the four route titles
		// registered below.
		val naviTargetTo = intent.getStringExtra(NAVI_TARGET_TO) ?: ToeicPlanNavPath.CERTIFICATE.title
		// Done before setContent, so the first composition already sees the intent's current level
		// in toeicPlanState.
		viewModel.selectedCurrentCert(currentCert)
		setContent {
			val isShowSetLevel by viewModel.isShowPreviousLevel().collectAsState()
			val toeicPlanState by viewModel.toeicState.collectAsState()
			// Starts as false, so initScreen waits until the view model emits true; the effect is
			// keyed on this value and restarts each time it changes.
			val startInitScreen by viewModel.startInitScreen.collectAsState(initial = false)
			val loading by viewModel.loading.collectAsState()
			val isSkipLearnPlanStatus by viewModel.isSkipLearningPlanSetupStatus().collectAsState()
			val isSkipBuildOnBoardingStatus by viewModel.isSkipBuildingStudyPlanStatus().collectAsState()

			LaunchedEffect(key1 = startInitScreen, block = {
				if (startInitScreen) {
					viewModel.initScreen(planFrom)
				}
			})

			ToastEnglishTheme {
				// The empty background is shown while the flag is unknown or no current level is available
				isShowSetLevel?.let { showPreviousLevel ->
					if (showPreviousLevel) {
						// If the flag is true but no current level is set, nothing is drawn here.
						toeicPlanState.currentCertificate?.let { _currentCert ->
							PreviousLevelScreen(_currentCert, onNextClick = {
								viewModel.setShowPreviousLevel(false)
							})
						}
					} else {
						Surface(
							modifier = Modifier.fillMaxSize(),
							color = MaterialTheme.colors.background
						) {
							// Remembered inside this branch only, so the back stack is lost and
							// restarts at naviTargetTo whenever the previous-level screen is shown
							// again.
							val navController = rememberNavController()
							NavHost(navController = navController, startDestination = naviTargetTo) {
								composable(ToeicPlanNavPath.CERTIFICATE.title) {
									CertificateScreen(
										toeicPlanState, navController, planFrom, hasTestResult = currentCert != targetCert, isOnboarding = viewModel.isOpenOnBoarding(),
										onGiveUpClick = {
											if (planFrom is PlanFrom.First) {
												// For first-time plans the tutorial opens on top and
												// this activity is not finished; other entry points
												// just close it.
												startActivity(TutorialActivity.createIntent(context = this@ToeicPlanActivity, showCreatePersonalScreen = true))
											} else {
												finish()
											}
										},
										onSelectCert = { selectedCert, _toeicPlanState ->
											viewModel.selectedPlan(selectedCert)
											if (selectedCert == Certificate.NoPlan && _toeicPlanState.currentCertificate == null) {
												// Choosing no plan without any current level skips
												// the test entirely and goes straight to a personal
												// plan with Orange as the assumed level.
												appUserLogger.logAndTriggerPurchaseEvent(TutorialEvent.NotGoingToTestClick())
												startActivity(
														PersonalPlanActivity.createIntent(
																context = this@ToeicPlanActivity,
																currentCert = Certificate.Orange,
																targetCert = Certificate.NoPlan,
																month = _toeicPlanState.learnMonth,
																PlanFrom.First(TestAndGoalState.NoGoalNoGrade))
												)
												finish()
											}
										},
										onConfirmClick = { viewModel.remainToeicState },
										onSelectCertConfirmed = { _toeicPlanState ->
											if (_toeicPlanState.currentCertificate == null) {
												// No known level yet, so the user is sent to take or
												// skip the placement test; if a level is known but
												// no target is set, nothing happens.
												navController.navigate(ToeicPlanNavPath.GO_TEST_LEVEL.title)
											} else if (_toeicPlanState.targetCertificate != null) {
												startActivity(
													PersonalPlanActivity.createIntent(
														context = this@ToeicPlanActivity,
														currentCert = _toeicPlanState.currentCertificate,
														targetCert = _toeicPlanState.targetCertificate,
														month = _toeicPlanState.learnMonth,
														PlanFrom.First(TestAndGoalState.GoalSet))
												)
												finish()
											}
										}
									)
								}
								composable(ToeicPlanNavPath.TIME.title) {
									ToeicTimeScreen(
										toeicPlanState = toeicPlanState,
										navController = navController,
										onSelectTime = {
											if (viewModel.isOpenOnBoarding()) {
												// The label is the month count with an "m" suffix,
												// for example 6 months logs "6m"; it is logged only
												// during onboarding.
												appUserLogger.logAndTriggerPurchaseEvent(TutorialEvent.GoalTimeSetClick("${it.month}m"))
											}
											viewModel.selectedToeicTime(it)
										},
										onSelectTimeConfirmed = { _toeicPlanState ->
											if (_toeicPlanState.currentCertificate == null) {
												// Same routing as the certificate confirmation: test
												// when no level, personal plan when both level and
												// target exist.
												navController.navigate(ToeicPlanNavPath.GO_TEST_LEVEL.title)
											} else if (_toeicPlanState.targetCertificate != null) {
												startActivity(
													PersonalPlanActivity.createIntent(
														context = this@ToeicPlanActivity,
														currentCert = _toeicPlanState.currentCertificate,
														targetCert = _toeicPlanState.targetCertificate,
														month = _toeicPlanState.learnMonth,
														PlanFrom.First(TestAndGoalState.GoalSet))
												)
												finish()
											}
										}
									)
								}
								composable(ToeicPlanNavPath.GO_TEST_LEVEL.title) {
									SetSystemBarColor()
									Surface(
										modifier = Modifier.fillMaxSize(),
										color = MaterialTheme.colors.background
									) {
										GoTestLevelScreen(
											goUserLevelTestActivity = {
												appUserLogger.logAndTriggerPurchaseEvent(TestEvent.GradeTestStart())
												if (isSkipBuildOnBoardingStatus != true) {
													// When the skip status is false or null a target is
													// required; with no target chosen, the button starts
													// nothing.
													toeicPlanState.targetCertificate?.also { _targetCertificate ->
														startActivity(UserLevelTestActivity.newIntent(context = this@ToeicPlanActivity, targetCert = _targetCertificate, month = toeicPlanState.learnMonth, planFrom = planFrom))
														finish()
													}
												} else {
													// With the skip status true the test starts with an
													// Orange target and this activity stays open beneath
													// it.
													startActivity(
														UserLevelTestActivity.newIntent(
															context = this@ToeicPlanActivity,
															targetCert = Certificate.Orange,
															month = toeicPlanState.learnMonth,
															planFrom = planFrom
														)
													)
												}
											},
											onSkipClick = {
												appUserLogger.logAndTriggerPurchaseEvent(TestEvent.GradeTestSkip())
												navController.navigate(ToeicPlanNavPath.GO_SET_LEVEL.title)
											}
										)
									}
								}
								composable(ToeicPlanNavPath.GO_SET_LEVEL.title) {
									SetCurrentToeicScreen(
										toeicState = toeicPlanState,
										onSelectCert = {
											viewModel.selectedCurrentCert(it)
										},
										onBackClick = {
											navController.popBackStack()
											viewModel.selectedCurrentCert(null)
										},
										onConfirmClick = {
											if (viewModel.isOpenOnBoarding()) {
												// During onboarding the chosen grade's description
												// is logged; with no grade selected no event is
												// sent.
												it.currentCertificate?.let {
													appUserLogger.logAndTriggerPurchaseEvent(TutorialEvent.GradeChooseClick(it.description))
												}
											} else {
												appUserLogger.logAndTriggerPurchaseEvent(TestEvent.GradeLevelConfirm())
											}
											lifecycleScope.launch {
												// The level is stored before either branch runs, so
												// both the tutorial and the certificate screen see
												// it.
												it.currentCertificate?.let { cert -> viewModel.setUserCurrentLevel(cert) }
												if (isSkipBuildOnBoardingStatus == true) {
													// With skip status true the level shown is reset to
													// Orange after storing the real one, and the
													// tutorial trigger is set before finishing.
													viewModel.selectedCurrentCert(Certificate.Orange)
													viewModel.setTriggerTutorialScreenStatus(true)
													finish()
												} else {
													// Pushes a new certificate entry instead of popping;
													// with a level now known, confirming there leads to
													// the personal plan.
													navController.navigate(ToeicPlanNavPath.CERTIFICATE.title)
												}
											}
										},
										onGoTestLevelClick = {
											if (viewModel.isOpenOnBoarding()) {
												// Only the event label differs between onboarding
												// and other entry points; the test launch below is
												// the same.
												appUserLogger.logAndTriggerPurchaseEvent(TestEvent.GradeTestStart("tutorial"))
											} else {
												appUserLogger.logAndTriggerPurchaseEvent(TestEvent.GradeTestStart())
											}
											startActivity(
												UserLevelTestActivity.newIntent(
												context = this@ToeicPlanActivity,
												targetCert = Certificate.Gold,
												month = ToeicTime.OneYear.month,
												PlanFrom.First(TestAndGoalState.NoGoalGrade)
											))
											finish()
										}
									)
								}
							}
						}
					}
				} ?: Scaffold(backgroundColor = colorFFFEF4DB) {

				}

				// Composed after the screens and only while loading is true; false shows no
				// overlay.
				when (loading) {
					true -> {
						ToastEnglishLoading()
					}
					else -> {

					}
				}
			}
		}
	}

	// Back navigation is disabled on this screen
	override fun onBackPressed() {

	}
}
