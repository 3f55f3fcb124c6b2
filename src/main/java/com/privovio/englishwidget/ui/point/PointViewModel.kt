/*
 * ViewModel that receives a PointUseCase through its constructor and keeps it privately.
 */
package com.privovio.englishwidget.ui.point

import androidx.lifecycle.ViewModel

import com.privovio.englishwidget.usecase.PointUseCase

class PointViewModel(
    private val pointUseCase: PointUseCase
) : ViewModel()
