/*
 * Collects the app's view-model recipes into one Koin module. Each viewModel call takes a
 * Definition lambda from a sibling file, and Koin then builds that type through Android's
 * ViewModel machinery for whichever screen asks for it.
 */
package com.privovio.englishwidget.di

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

val viewModule: Module =
    module {
        // Registers every view model; the viewModel entries below re-declare the same types and
        // take their place.
        ViewModuleDefinition(this)
        // Each entry below names a different type, so their order among themselves changes
        // nothing; only their place after the call above matters.
        viewModel(definition = LaunchViewModelDefinition)
        viewModel(definition = MainCollectionViewModelDefinition)

        viewModel(definition = ChapterViewModelDefinition)

        viewModel(definition = WordViewModelDefinition)
        viewModel(definition = FightViewModelDefinition)
        viewModel(definition = FightResultViewModelDefinition)
        viewModel(definition = TransitionsViewModelDefinition)

        viewModel(definition = ReviewWordViewModelDefinition)
        viewModel(definition = GramLeakQuizViewModelDefinition)
        viewModel(definition = WordListViewModelDefinition)
        viewModel(definition = MyTeamViewModelDefinition)
    }
