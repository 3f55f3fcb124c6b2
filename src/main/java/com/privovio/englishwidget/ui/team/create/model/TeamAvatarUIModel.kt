/*
 * Pairs one group image response with whether it is picked, defaulting to not picked.
 */
package com.privovio.englishwidget.ui.team.create.model

import com.privovio.englishwidget.repository.response.ResponseGroupImages

data class TeamAvatarUIModel(
    val responseGroupImages: ResponseGroupImages,
    val isSelected: Boolean = false
)
