/*
 * Declares the app's view models into a Koin Module as factory definitions, so each request for
 * one of these types builds a fresh instance instead of returning a shared one.
 * ViewModuleDefinition implements Function1<Module, Unit>, so it can be called as
 * ViewModuleDefinition(module) or passed where a Module.() -> Unit is expected, since Kotlin
 * treats the two function types as interchangeable. Calling it only records definitions, and no
 * view model is built until Koin resolves its type. Each registration hands construction to a
 * separately named definition function that receives the resolving scope and the caller's
 * parameters.
 */
package com.privovio.englishwidget.di

import com.privovio.englishwidget.BaseViewModel
import com.privovio.englishwidget.MainViewModel
import com.privovio.englishwidget.WordWidgetViewModel
import com.privovio.englishwidget.ui.cloze.ClozeViewModel
import com.privovio.englishwidget.ui.cloze.DishTimeAlertBottomSheetViewModel
import com.privovio.englishwidget.ui.battle.BattleViewModel
import com.privovio.englishwidget.ui.collection.result.CollectionQuizAnswerViewModel
import com.privovio.englishwidget.ui.collection.unit.UnitViewModel
import com.privovio.englishwidget.ui.collection.view.collection.MainCollectionViewModel
import com.privovio.englishwidget.ui.collection.view.mapcollection.MapCollectionViewModel
import com.privovio.englishwidget.ui.collection.word.CollectionWordDescViewModel
import com.privovio.englishwidget.ui.description.WordDescViewModel
import com.privovio.englishwidget.ui.description.toeic.TOEICWordDescViewModel
import com.privovio.englishwidget.ui.fight.FightViewModel
import com.privovio.englishwidget.ui.fight.result.FightResultViewModel
import com.privovio.englishwidget.ui.fight.transitions.TransitionsViewModel
import com.privovio.englishwidget.ui.grade.GradeViewModel
import com.privovio.englishwidget.ui.launch.LaunchViewModel
import com.privovio.englishwidget.ui.learn.LearningPlanViewModel
import com.privovio.englishwidget.ui.learn.daily.LearningDailyViewModel
import com.privovio.englishwidget.ui.learn.review.LearningReviewViewModel
import com.privovio.englishwidget.ui.life.model.AskGroupRecoverLifeViewModel
import com.privovio.englishwidget.ui.life.model.LifeViewModel
import com.privovio.englishwidget.ui.listening.ListeningViewModel
import com.privovio.englishwidget.ui.note.NoteCategoryViewModel
import com.privovio.englishwidget.ui.note.NoteViewModel
import com.privovio.englishwidget.ui.notification.NotificationViewModel
import com.privovio.englishwidget.ui.nps.NpsViewModel
import com.privovio.englishwidget.ui.point.PointViewModel
import com.privovio.englishwidget.ui.practice.PracticeViewModel
import com.privovio.englishwidget.ui.profile.ClockSettingViewModel
import com.privovio.englishwidget.ui.profile.ProfileViewModel
import com.privovio.englishwidget.ui.profile.SettingViewModel
import com.privovio.englishwidget.ui.profile.avatar.AvatarViewModel
import com.privovio.englishwidget.ui.purchase.PurchaseViewModel
import com.privovio.englishwidget.ui.quiz.QuizLifeAnimationViewModel
import com.privovio.englishwidget.ui.quiz.QuizViewModel
import com.privovio.englishwidget.ui.quiz.result.QuizAnswerViewModel
import com.privovio.englishwidget.ui.quiz.screen.gramLeak.GramLeakQuizViewModel
import com.privovio.englishwidget.ui.rate.RateViewModel
import com.privovio.englishwidget.ui.report.AnnualRecapViewModel
import com.privovio.englishwidget.ui.review.ReviewResultViewModel
import com.privovio.englishwidget.ui.review.ReviewWordViewModel
import com.privovio.englishwidget.ui.share.ShareBottomSheetViewModel
import com.privovio.englishwidget.ui.shield.UseShieldViewModel
import com.privovio.englishwidget.ui.team.MyTeamViewModel
import com.privovio.englishwidget.ui.team.create.CreateTeamViewModel
import com.privovio.englishwidget.ui.team.explore.ExploreTeamViewModel
import com.privovio.englishwidget.ui.team.manage.TeamMemberManageViewModel
import com.privovio.englishwidget.ui.team.search.SearchViewModel
import com.privovio.englishwidget.ui.toeicPlan.ToeicPlanViewModel
import com.privovio.englishwidget.ui.toeicPlan.personalplan.PersonalPlanViewModel
import com.privovio.englishwidget.ui.tutorial.TutorialViewModel
import com.privovio.englishwidget.ui.userLevel.JumpLevelResultViewModel
import com.privovio.englishwidget.ui.userLevel.JumpLevelTestViewModel
import com.privovio.englishwidget.ui.userLevel.UserLevelResultViewModel
import com.privovio.englishwidget.ui.userLevel.UserLevelTestViewModel
import com.privovio.englishwidget.ui.widget.WidgetViewModel
import com.privovio.englishwidget.ui.winningStreak.calendar.WinningStreakCalendarViewModel
import com.privovio.englishwidget.ui.winningStreak.winningStreak.WinningStreakViewModel
import com.privovio.englishwidget.ui.word.WordViewModel
import com.privovio.englishwidget.ui.word.chapter.ChapterViewModel
import com.privovio.englishwidget.ui.wordlist.WordListViewModel
import com.privovio.englishwidget.ui.wordlist.dialog.SingleWordBottomDialogViewModel
import com.privovio.englishwidget.ui.wordlist.dialog.SingleWordBottomTOEICDialogViewModel
import com.privovio.englishwidget.ui.wordlist.fragment.WordListChildViewModel
import com.privovio.englishwidget.view.dialog.logindialog.LoginDialogViewModel
import com.privovio.englishwidget.view.webView.CMoneyWebViewModel

import org.koin.core.module.Module

// Registers every view model as an unqualified factory in the root scope.
internal object ViewModuleDefinition : Function1<Module, Unit> {
    /**
     * The lambdas given to factory are stored, not run, so the order of the lines below has no
     * effect on resolution. A dependency a definition function looks up is only fetched when its
     * view model is requested. Applying this to the same Module twice would register every type a
     * second time under the same key.
     */
    override fun invoke(module: Module) {
        // Inside each lambda, this is the Koin Scope doing the lookup and it is the
        // ParametersHolder supplied by the caller of get or inject, empty when the caller gives
        // none. Both go straight to the definition function, and its result becomes the new
        // WordListViewModel.
        module.factory<WordListViewModel> { WordListViewModelDefinition(this,it) }
        // The type argument of factory is both the lookup key and the type the lambda must return.
        // A definition function whose result is not a MainViewModel therefore fails to compile
        // rather than failing at resolution.
        module.factory<MainViewModel> { MainViewModelDefinition(this,it) }
        module.factory<ProfileViewModel> { ProfileViewModelDefinition(this,it) }
        // With no qualifier the key is the class alone, so this entry and the TOEIC dialog entry
        // on the next line are separate, and asking for one never yields the other.
        module.factory<SingleWordBottomDialogViewModel> { SingleWordBottomDialogViewModelDefinition(this,it) }
        module.factory<SingleWordBottomTOEICDialogViewModel> { SingleWordBottomTOEICDialogViewModelDefinition(this,it) }
        module.factory<NoteViewModel> { NoteViewModelDefinition(this,it) }
        module.factory<WidgetViewModel> { WidgetViewModelDefinition(this,it) }
        // Koin keeps no reference to a factory's result, so each requester of a QuizViewModel gets
        // its own object and owns its lifetime.
        module.factory<QuizViewModel> { QuizViewModelDefinition(this,it) }
        module.factory<QuizAnswerViewModel> { QuizAnswerViewModelDefinition(this,it) }
        module.factory<LaunchViewModel> { LaunchViewModelDefinition(this,it) }
        module.factory<TransitionsViewModel> { TransitionsViewModelDefinition(this,it) }
        module.factory<FightViewModel> { FightViewModelDefinition(this,it) }
        module.factory<FightResultViewModel> { FightResultViewModelDefinition(this,it) }
        module.factory<GramLeakQuizViewModel> { GramLeakQuizViewModelDefinition(this,it) }
        module.factory<MainCollectionViewModel> { MainCollectionViewModelDefinition(this,it) }
        module.factory<WordViewModel> { WordViewModelDefinition(this,it) }
        module.factory<ChapterViewModel> { ChapterViewModelDefinition(this,it) }
        module.factory<ReviewWordViewModel> { ReviewWordViewModelDefinition(this,it) }
        module.factory<MyTeamViewModel> { MyTeamViewModelDefinition(this,it) }
        module.factory<CreateTeamViewModel> { CreateTeamViewModelDefinition(this,it) }
        module.factory<TeamMemberManageViewModel> { TeamMemberManageViewModelDefinition(this,it) }
        module.factory<ExploreTeamViewModel> { ExploreTeamViewModelDefinition(this,it) }
        module.factory<AvatarViewModel> { AvatarViewModelDefinition(this,it) }
        module.factory<CollectionQuizAnswerViewModel> { CollectionQuizAnswerViewModelDefinition(this,it) }
        module.factory<NoteCategoryViewModel> { NoteCategoryViewModelDefinition(this,it) }
        module.factory<LearningPlanViewModel> { LearningPlanViewModelDefinition(this,it) }
        module.factory<LearningReviewViewModel> { LearningReviewViewModelDefinition(this,it) }
        module.factory<LearningDailyViewModel> { LearningDailyViewModelDefinition(this,it) }
        // This class comes from the view package rather than ui, but it registers the same way,
        // because only the class itself forms the key.
        module.factory<LoginDialogViewModel> { LoginDialogViewModelDefinition(this,it) }
        module.factory<UserLevelTestViewModel> { UserLevelTestViewModelDefinition(this,it) }
        module.factory<UserLevelResultViewModel> { UserLevelResultViewModelDefinition(this,it) }
        module.factory<JumpLevelTestViewModel> { JumpLevelTestViewModelDefinition(this,it) }
        module.factory<JumpLevelResultViewModel> { JumpLevelResultViewModelDefinition(this,it) }
        module.factory<TutorialViewModel> { TutorialViewModelDefinition(this,it) }
        module.factory<MapCollectionViewModel> { MapCollectionViewModelDefinition(this,it) }
        module.factory<PracticeViewModel> { PracticeViewModelDefinition(this,it) }
        module.factory<WordDescViewModel> { WordDescViewModelDefinition(this,it) }
        module.factory<WordListChildViewModel> { WordListChildViewModelDefinition(this,it) }
        module.factory<WordWidgetViewModel> { WordWidgetViewModelDefinition(this,it) }
        module.factory<ReviewResultViewModel> { ReviewResultViewModelDefinition(this,it) }
        module.factory<TOEICWordDescViewModel> { TOEICWordDescViewModelDefinition(this,it) }
        module.factory<SettingViewModel> { SettingViewModelDefinition(this,it) }
        module.factory<UnitViewModel> { UnitViewModelDefinition(this,it) }
        module.factory<CollectionWordDescViewModel> { CollectionWordDescViewModelDefinition(this,it) }
        module.factory<NpsViewModel> { NpsViewModelDefinition(this,it) }
        module.factory<SearchViewModel> { SearchViewModelDefinition(this,it) }
        module.factory<PurchaseViewModel> { PurchaseViewModelDefinition(this,it) }
        module.factory<ToeicPlanViewModel> { ToeicPlanViewModelDefinition(this,it) }
        // Koin matches on the declared type only, so get<BaseViewModel>() resolves to this entry
        // and never to another entry in this list, even one whose class extends BaseViewModel.
        // Asking for such a subclass likewise never returns this entry.
        module.factory<BaseViewModel> { BaseViewModelDefinition(this,it) }
        // The simple name TutorialViewModel is already bound by the import from ui.tutorial, so
        // this second class of that name is written fully qualified. As a different class it gets
        // its own key, and its definition function carries a name distinct from
        // TutorialViewModelDefinition.
        module.factory<com.privovio.englishwidget.ui.launch.tutorial.TutorialViewModel> { LaunchTutorialViewModelDefinition(this,it) }
        module.factory<NotificationViewModel> { NotificationViewModelDefinition(this,it) }
        module.factory<PersonalPlanViewModel> { PersonalPlanViewModelDefinition(this,it) }
        module.factory<WinningStreakCalendarViewModel> { WinningStreakCalendarViewModelDefinition(this,it) }
        module.factory<WinningStreakViewModel> { WinningStreakViewModelDefinition(this,it) }
        module.factory<UseShieldViewModel> { UseShieldViewModelDefinition(this,it) }
        module.factory<BattleViewModel> { BattleViewModelDefinition(this,it) }
        module.factory<LifeViewModel> { LifeViewModelDefinition(this,it) }
        module.factory<AskGroupRecoverLifeViewModel> { AskGroupRecoverLifeViewModelDefinition(this,it) }
        module.factory<QuizLifeAnimationViewModel> { QuizLifeAnimationViewModelDefinition(this,it) }
        module.factory<ClockSettingViewModel> { ClockSettingViewModelDefinition(this,it) }
        module.factory<PointViewModel> { PointViewModelDefinition(this,it) }
        module.factory<GradeViewModel> { GradeViewModelDefinition(this,it) }
        module.factory<RateViewModel> { RateViewModelDefinition(this,it) }
        module.factory<CMoneyWebViewModel> { CMoneyWebViewModelDefinition(this,it) }
        module.factory<ListeningViewModel> { ListeningViewModelDefinition(this,it) }
        module.factory<ShareBottomSheetViewModel> { ShareBottomSheetViewModelDefinition(this,it) }
        module.factory<AnnualRecapViewModel> { AnnualRecapViewModelDefinition(this,it) }
        module.factory<ClozeViewModel> { ClozeViewModelDefinition(this,it) }
        // Every entry has the same shape: an import, a factory line keyed by the class, and a
        // definition function called with (this, it). A view model left out of this list cannot be
        // resolved through this module, and requesting it fails with a missing-definition error
        // unless another module defines it.
        module.factory<DishTimeAlertBottomSheetViewModel> { DishTimeAlertBottomSheetViewModelDefinition(this,it) }
    }
}
