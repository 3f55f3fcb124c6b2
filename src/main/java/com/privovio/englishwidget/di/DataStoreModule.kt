/*
 * Registers each app data store as a Koin singleton, so every injection point shares one instance
 * built from the Android application context; androidContext() only works after Koin is started
 * with a context.
 */
package com.privovio.englishwidget.di

import com.privovio.englishwidget.model.persistence.datastore.AuthorizationDataStore
import com.privovio.englishwidget.model.persistence.datastore.CalendarDataStore
import com.privovio.englishwidget.model.persistence.datastore.GradeDataStore
import com.privovio.englishwidget.model.persistence.datastore.NoteDataStore
import com.privovio.englishwidget.model.persistence.datastore.PurchaseTriggerEventDataStore
import com.privovio.englishwidget.model.persistence.datastore.RatingDataStore
import com.privovio.englishwidget.model.persistence.datastore.SettingsDataStore
import com.privovio.englishwidget.model.persistence.datastore.ToeicPlanDataStore
import com.privovio.englishwidget.model.persistence.datastore.TutorialDataStore
import com.privovio.englishwidget.model.persistence.datastore.UserProgressDataStore
import com.privovio.englishwidget.model.persistence.datastore.dataStore
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

val dataStoreModule = module {
    // Settings receives the context's dataStore extension property, not the context itself.
    single { SettingsDataStore(androidContext().dataStore) }
    single { TutorialDataStore(androidContext()) }
    single { UserProgressDataStore(androidContext()) }
    // get() resolves the second constructor argument by its type from the Koin graph; if no loaded
    // module provides that type, resolution fails when the note store is first requested.
    single { NoteDataStore(androidContext(), get()) }
    single { PurchaseTriggerEventDataStore(androidContext()) }
    single { AuthorizationDataStore(androidContext()) }
    single { ToeicPlanDataStore(androidContext()) }
    single { RatingDataStore(androidContext()) }
    single { CalendarDataStore(androidContext()) }
    single { GradeDataStore(androidContext()) }
}
