/*
 * Renders LearningScreen for one collection and connects its callbacks to the hosting fragment:
 * back navigation, learning style lookup, pager helpers, and a start-test action. The two State
 * objects are read each time invoke runs, so the screen shows the current learning style and pager
 * reset index. Starting a test first checks login. A user who is not logged in, not a guest and
 * not onboarding only gets login parameters set. Otherwise a coroutine starts the test through
 * either the onboarding path or the logged-in path. Each path builds a start action through
 * BasePagerItemContentProxy and passes it to logAndTriggerPurchaseEvent with an event chosen by
 * collection version type and learning style.
 */
package com.privovio.englishwidget.ui.collection.unit.learn

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.privovio.englishwidget.model.achievement.CollectionItemModel
import com.privovio.englishwidget.model.achievement.CollectionVersionType
import com.privovio.englishwidget.model.login.XLoginHelper
import com.privovio.englishwidget.tracking.event.NewCollectionEvent
import com.privovio.englishwidget.tracking.event.QuizEvent
import com.privovio.englishwidget.tracking.event.TutorialEvent
import com.privovio.englishwidget.tracking.integration.AnalyticsEventController
import com.privovio.englishwidget.tracking.integration.ToastEvent
import kotlinx.coroutines.launch

// 学习页面内容: 显示 LearningScreen 并处理开始测试
class LearningScreenContent(
    private val fragment: LearningFragment,
    private val collection: CollectionItemModel,
    private val learningStyleState: State<LearningStyle>,
    private val resetPagerIndexState: State<Int>
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // Reading both states' value inside this composable subscribes the composition to them, so
        // a change to either one recomposes the screen with the new argument.
        LearningScreen(
            fragment.requireContext(),
            collection,
            learningStyleState.value,
            { fragment.findNavController().popBackStack() },
            resetPagerIndexState.value,
            { collectionModel ->
                fragment.viewModel.getLearningStyle(collectionModel)
            },
            BasePagerItemContentProxy()
                .scrollViewToAchievement(fragment, collection, learningStyleState),
            BasePagerItemContentProxy().scrollToItem(
                fragment,
                learningStyleState
            ),
            BasePagerItemContentProxy().setVersionActionListener(
                fragment,
                collection
            ),
            {
                // A guest who is not onboarding passes this check but still reaches setLoginParam
                // at the end of the logged-in branch, just inside the coroutine instead of
                // directly.
                if (!XLoginHelper.isLogin() && (!XLoginHelper.isGuest()) && !fragment.viewModel.isOpenOnBoarding())
                {
                    fragment.viewModel.setLoginParam(collection)
                }
                else
                {
                    // Work runs in the fragment's lifecycle scope, so it is cancelled if the
                    // fragment is destroyed before it completes.
                    fragment.lifecycleScope.launch {
                        // Onboarding is checked before login state, so a logged-in user who is
                        // still onboarding takes this path and gets the non-logged-in start
                        // actions.
                        if (fragment.viewModel.isOpenOnBoarding()) {
                            fragment.appUserLogger.logAndTriggerPurchaseEvent(
                                TutorialEvent.ToastTestStart(),
                            )
                            // The tutorial event is logged before onboarding is marked done and
                            // before the loading dialog at home is enabled.
                            fragment.viewModel.setAlreadyOnBoarding()
                            fragment.viewModel.enableShowLoadingDialogAtHome()
                            AnalyticsEventController.logPageViewed(ToastEvent.ToastTestStart())
                            // Builds a single start action from the lambda's argument; at most one
                            // of the three wrappers below receives it.
                            val startTest = BasePagerItemContentProxy()
                                .startTest(fragment, it, collection)
                            // Dispatch example: Pokedex gives the quiz event. Map with Card gives
                            // the Card event, and Map with List gives the List event. Any other
                            // version type, or a Map collection in another style, matches no
                            // branch, and startTest is not passed anywhere.
                            if (collection.versionType == CollectionVersionType.PokedexCollection) {
                                fragment.appUserLogger.logAndTriggerPurchaseEvent(
                                    QuizEvent.TestStartClick.Toast,
                                    BasePagerItemContentProxy()
                                        .pokedexStartAction(startTest)
                                )
                            } else if (collection.versionType == CollectionVersionType.MapCollection && learningStyleState.value == LearningStyle.Card) {
                                fragment.appUserLogger.logAndTriggerPurchaseEvent(
                                    NewCollectionEvent.ToastMapTestStart.Card,
                                    BasePagerItemContentProxy()
                                        .mapCardStartAction(startTest)
                                )
                            } else if (collection.versionType == CollectionVersionType.MapCollection && learningStyleState.value == LearningStyle.List) {
                                fragment.appUserLogger.logAndTriggerPurchaseEvent(
                                    NewCollectionEvent.ToastMapTestStart.List,
                                    BasePagerItemContentProxy()
                                        .mapListStartAction(startTest)
                                )
                            }
                            // Runs for every Map collection whatever the learning style, after any
                            // purchase event call above.
                            if (collection.versionType == CollectionVersionType.MapCollection) {
                                fragment.viewModel.setUserProgress()
                            }
                        } else {
                            // This is reached only outside onboarding. Logged-in users start the
                            // test, and everyone else, guests included, falls through to
                            // setLoginParam.
                            if (XLoginHelper.isLogin()) {
                                AnalyticsEventController.logPageViewed(ToastEvent.ToastTestStart())
                                // Uses the logged-in variants of the start action and wrappers,
                                // with the same version type and style dispatch as the onboarding
                                // branch.
                                val startTest = BasePagerItemContentProxy().startTestLoggedIn(
                                    fragment, it, collection
                                )
                                if (collection.versionType == CollectionVersionType.PokedexCollection) {
                                    fragment.appUserLogger.logAndTriggerPurchaseEvent(
                                        QuizEvent.TestStartClick.Toast,
                                        BasePagerItemContentProxy().pokedexStartActionLoggedIn(
                                            startTest
                                        )
                                    )
                                } else if (collection.versionType == CollectionVersionType.MapCollection && learningStyleState.value == LearningStyle.Card) {
                                    fragment.appUserLogger.logAndTriggerPurchaseEvent(
                                        NewCollectionEvent.ToastMapTestStart.Card,
                                        BasePagerItemContentProxy().mapCardStartActionLoggedIn(
                                            startTest
                                        )
                                    )
                                } else if (collection.versionType == CollectionVersionType.MapCollection && learningStyleState.value == LearningStyle.List) {
                                    fragment.appUserLogger.logAndTriggerPurchaseEvent(
                                        NewCollectionEvent.ToastMapTestStart.List,
                                        BasePagerItemContentProxy().mapListStartActionLoggedIn(
                                            startTest
                                        )
                                    )
                                }
                                // Same rule as the onboarding branch: every Map collection gets
                                // user progress set after the event call.
                                if (collection.versionType == CollectionVersionType.MapCollection) {
                                    fragment.viewModel.setUserProgress()
                                }
                            } else {
                                fragment.viewModel.setLoginParam(collection)

                            }
                        }
                    }
                }
            },
            fragment.appUserLogger,
            // 不处理此回调
            { })
    }
}
