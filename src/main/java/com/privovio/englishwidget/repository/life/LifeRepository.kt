/*
 * Declares life operations as suspend calls returning Result, with life info exposed as a flow;
 * addLife defaults to the ReviewWords reason when none is given.
 */
package com.privovio.englishwidget.repository.life

import com.privovio.englishwidget.ui.collection.view.mapcollection.model.AddLifeReason
import com.privovio.englishwidget.ui.collection.view.mapcollection.model.LifeInfo
import kotlinx.coroutines.flow.Flow

interface LifeRepository {

    val lifeInfo: Flow<LifeInfo>

    suspend fun sync(): Result<Unit>
    suspend fun removeLife(): Result<Unit>
    suspend fun addLife(addLifeReason: AddLifeReason = AddLifeReason.ReviewWords): Result<Unit>
    suspend fun addLifeMember(memberId: String): Result<Unit>
}
