/*
 * SettingViewModel's logout clears the local state tied to the current user and returns the app to
 * a new-user state. It runs a fixed sequence of calls across the profile, settings, progress, plan
 * and state-control stores, then resets the notebook's word sequences. The only state held here is
 * a loading LiveData.
 */
package com.privovio.englishwidget.ui.profile

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.privovio.englishwidget.model.notebook.EnglishNotebook
import com.privovio.englishwidget.model.persistence.datastore.SettingsDataStore
import com.privovio.englishwidget.model.persistence.datastore.ToeicPlanDataStore
import com.privovio.englishwidget.model.persistence.datastore.UserProgressDataStore
import com.privovio.englishwidget.usecase.CollectionUseCase
import com.privovio.englishwidget.usecase.ProfileUseCase
import com.privovio.englishwidget.usecase.StateControlUseCase
import com.privovio.englishwidget.usecase.ToeicPlanUseCase
import com.privovio.englishwidget.usecase.UserUseCase
import com.privovio.englishwidget.utils.SharedUserProgress

class SettingViewModel(
    private val profileUseCase: ProfileUseCase,
    private val settingsDataStore: SettingsDataStore,
    private val userProgressDataStore: UserProgressDataStore,
    private val toeicPlanDataStore: ToeicPlanDataStore,
    private val useCase: UserUseCase,
    private val sharedUserProgress: SharedUserProgress,
    private val toeicUseCase: ToeicPlanUseCase,
    private val collectionUseCase: CollectionUseCase,
    private val stateControlUseCase: StateControlUseCase
) : ViewModel() {
    private val _loading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = _loading

    /**
     * Steps run one after another with no catch, so if any step throws, the steps after it do not
     * run.
     */
    suspend fun logout() {
        profileUseCase.clearMyAvatarFrameLocal()

        settingsDataStore.clearMigrationV2()

        // Collection progress is set to zero rather than removed, so later reads see a count of 0.
        userProgressDataStore.setUserMapCollectionProgress(0)
        sharedUserProgress.resetCacheData()
        useCase.resetAlreadyShowDailyTaskTutorial()

        useCase.reSetNotFinishedToast()
        useCase.reSetNotFinishedToastCount()
        useCase.setAsNewUser()
        useCase.resetLimitVipActivation()

        stateControlUseCase.setShowOnPage(StateControlUseCase.ShowOnPage.NONE)
        // The anonymous member key is read before the plan deletion, which is looked up by this
        // key.
        val pk = useCase.getAnonymousMemberPK()
        toeicUseCase.deleteToeicPlan(pk)
        // Passing null resets the word sequences held on EnglishNotebook, outside this view model.
        EnglishNotebook.setWordSequences(null)
    }

}
