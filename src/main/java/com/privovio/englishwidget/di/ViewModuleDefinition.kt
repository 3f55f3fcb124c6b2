package com.privovio.englishwidget.di

import com.privovio.englishwidget.BaseViewModel
import com.privovio.englishwidget.MainViewModel
import com.privovio.englishwidget.WordWidgetViewModel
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
     * Because this object is a Function1<Module, Unit>, it matches Koin's module-declaration
     * lambda type and can be passed straight to the module builder. Calling it again on the same
     * Module would register every type a second time.
     */
    override fun invoke(module: Module) {
        // Each entry is a factory, so every lookup builds a fresh instance and Koin keeps no
        // reference to it. Any retention, for example across configuration changes, has to come
        // from whoever requests the view model. The receiver (this) is the resolving Scope, and it
        // is the ParametersHolder from the call site. Both are passed through unchanged, so the
        // definition function decides which dependencies and parameters it reads. A lookup without
        // parameters hands over an empty holder, not null. Factories run only when requested, so
        // the order of these lines does not affect resolution. A missing dependency surfaces at
        // the first lookup of that view model, not when the module loads.
        module.factory<WordListViewModel> { wordListViewModelDefinition(this,it) }
        module.factory<MainViewModel> { mainViewModelDefinition(this,it) }
        module.factory<ProfileViewModel> { profileViewModelDefinition(this,it) }
        // The plain and TOEIC single-word dialogs each have their own view model type and
        // definition. Asking for one never yields the other.
        module.factory<SingleWordBottomDialogViewModel> { singleWordBottomDialogViewModelDefinition(this,it) }
        module.factory<SingleWordBottomTOEICDialogViewModel> { singleWordBottomTOEICDialogViewModelDefinition(this,it) }
        module.factory<NoteViewModel> { noteViewModelDefinition(this,it) }
        module.factory<WidgetViewModel> { widgetViewModelDefinition(this,it) }
        module.factory<QuizViewModel> { quizViewModelDefinition(this,it) }
        module.factory<QuizAnswerViewModel> { quizAnswerViewModelDefinition(this,it) }
        module.factory<LaunchViewModel> { launchViewModelDefinition(this,it) }
        module.factory<TransitionsViewModel> { transitionsViewModelDefinition(this,it) }
        module.factory<FightViewModel> { fightViewModelDefinition(this,it) }
        module.factory<FightResultViewModel> { fightResultViewModelDefinition(this,it) }
        module.factory<GramLeakQuizViewModel> { gramLeakQuizViewModelDefinition(this,it) }
        module.factory<MainCollectionViewModel> { mainCollectionViewModelDefinition(this,it) }
        module.factory<WordViewModel> { wordViewModelDefinition(this,it) }
        module.factory<ChapterViewModel> { chapterViewModelDefinition(this,it) }
        module.factory<ReviewWordViewModel> { reviewWordViewModelDefinition(this,it) }
        module.factory<MyTeamViewModel> { myTeamViewModelDefinition(this,it) }
        module.factory<CreateTeamViewModel> { createTeamViewModelDefinition(this,it) }
        module.factory<TeamMemberManageViewModel> { teamMemberManageViewModelDefinition(this,it) }
        module.factory<ExploreTeamViewModel> { exploreTeamViewModelDefinition(this,it) }
        module.factory<AvatarViewModel> { avatarViewModelDefinition(this,it) }
        module.factory<CollectionQuizAnswerViewModel> { collectionQuizAnswerViewModelDefinition(this,it) }
        module.factory<NoteCategoryViewModel> { noteCategoryViewModelDefinition(this,it) }
        module.factory<LearningPlanViewModel> { learningPlanViewModelDefinition(this,it) }
        module.factory<LearningReviewViewModel> { learningReviewViewModelDefinition(this,it) }
        module.factory<LearningDailyViewModel> { learningDailyViewModelDefinition(this,it) }
        module.factory<LoginDialogViewModel> { loginDialogViewModelDefinition(this,it) }
        module.factory<UserLevelTestViewModel> { userLevelTestViewModelDefinition(this,it) }
        module.factory<UserLevelResultViewModel> { userLevelResultViewModelDefinition(this,it) }
        module.factory<JumpLevelTestViewModel> { jumpLevelTestViewModelDefinition(this,it) }
        module.factory<JumpLevelResultViewModel> { jumpLevelResultViewModelDefinition(this,it) }
        module.factory<TutorialViewModel> { tutorialViewModelDefinition(this,it) }
        module.factory<MapCollectionViewModel> { mapCollectionViewModelDefinition(this,it) }
        module.factory<PracticeViewModel> { practiceViewModelDefinition(this,it) }
        module.factory<WordDescViewModel> { wordDescViewModelDefinition(this,it) }
        module.factory<WordListChildViewModel> { wordListChildViewModelDefinition(this,it) }
        // WordWidgetViewModel, from the base package, is registered separately from
        // WidgetViewModel in ui.widget. They are distinct types with distinct definition
        // functions.
        module.factory<WordWidgetViewModel> { wordWidgetViewModelDefinition(this,it) }
        module.factory<ReviewResultViewModel> { reviewResultViewModelDefinition(this,it) }
        module.factory<TOEICWordDescViewModel> { toeicWordDescViewModelDefinition(this,it) }
        module.factory<SettingViewModel> { settingViewModelDefinition(this,it) }
        module.factory<UnitViewModel> { unitViewModelDefinition(this,it) }
        module.factory<CollectionWordDescViewModel> { collectionWordDescViewModelDefinition(this,it) }
        module.factory<NpsViewModel> { npsViewModelDefinition(this,it) }
        module.factory<SearchViewModel> { searchViewModelDefinition(this,it) }
        module.factory<PurchaseViewModel> { purchaseViewModelDefinition(this,it) }
        module.factory<ToeicPlanViewModel> { toeicPlanViewModelDefinition(this,it) }
        // This binds only the BaseViewModel type itself. Asking for BaseViewModel returns what
        // baseViewModelDefinition builds, never one of the subclasses registered here, and each
        // subclass resolves only by its own type.
        module.factory<BaseViewModel> { baseViewModelDefinition(this,it) }
        // The fully qualified name is needed because another TutorialViewModel, from ui.tutorial,
        // is imported and registered above. The two are different types, so each keeps its own
        // factory, and callers must ask for the exact class they mean.
        module.factory<com.privovio.englishwidget.ui.launch.tutorial.TutorialViewModel> { launchTutorialViewModelDefinition(this,it) }
        module.factory<NotificationViewModel> { notificationViewModelDefinition(this,it) }
        module.factory<PersonalPlanViewModel> { personalPlanViewModelDefinition(this,it) }
        module.factory<WinningStreakCalendarViewModel> { winningStreakCalendarViewModelDefinition(this,it) }
        module.factory<WinningStreakViewModel> { winningStreakViewModelDefinition(this,it) }
        module.factory<UseShieldViewModel> { useShieldViewModelDefinition(this,it) }
        module.factory<BattleViewModel> { battleViewModelDefinition(this,it) }
        module.factory<LifeViewModel> { lifeViewModelDefinition(this,it) }
        module.factory<AskGroupRecoverLifeViewModel> { askGroupRecoverLifeViewModelDefinition(this,it) }
        module.factory<QuizLifeAnimationViewModel> { quizLifeAnimationViewModelDefinition(this,it) }
        module.factory<ClockSettingViewModel> { clockSettingViewModelDefinition(this,it) }
        module.factory<PointViewModel> { pointViewModelDefinition(this,it) }
        module.factory<GradeViewModel> { gradeViewModelDefinition(this,it) }
        module.factory<RateViewModel> { rateViewModelDefinition(this,it) }
        // The definition function name starts with a lowercase "c" while the class starts with
        // "CM". Keep that spelling when searching for or renaming it.
        module.factory<CMoneyWebViewModel> { cMoneyWebViewModelDefinition(this,it) }
        module.factory<ListeningViewModel> { listeningViewModelDefinition(this,it) }
        module.factory<ShareBottomSheetViewModel> { shareBottomSheetViewModelDefinition(this,it) }
        // Each type is registered once and without a qualifier. Adding a second unqualified
        // factory for a type already listed here would collide with the existing entry instead of
        // creating an alternative.
        module.factory<AnnualRecapViewModel> { annualRecapViewModelDefinition(this,it) }
    }
}
