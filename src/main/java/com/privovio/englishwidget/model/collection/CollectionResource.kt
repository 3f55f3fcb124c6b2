/*
 * Holds collection data deserialized by Gson: a Common block of shared image URLs and a list of
 * Level entries. Each level nests progress states, one pokedex image and numbered stages with two
 * item images each.
 */
package com.privovio.englishwidget.model.collection

import com.google.gson.annotations.SerializedName

data class CollectionResource(val common: Common, val levels: List<Level>) {

    data class Common(
        @SerializedName("baseToast_imageUrl") val baseToastImageUrl: String,
        @SerializedName("grayToastPokedex_imageUrl") val grayToastPokedexImageUrl: String,
        @SerializedName("whiteToastPokedex_imageUrl") val whiteToastPokedexImageUrl: String,
        @SerializedName("unlockGrayToastPokedex_imageUrl") val unlockGrayToastPokedexImageUrl: String,
    )
    data class Level(
        val id: Int,
        val levelTag: String,
        val name: String,
        val states: List<State>,
        val pokedex: Pokedex,
        val stages: List<Stage>
    ) {
        data class State(val progress: Int, val id: String, val imageUrl: String)
        data class Pokedex(val id: String, val imageUrl: String)
        data class Stage(val stage: Int, val name: String, val stageTag: String, val animateImage: ItemImage, val ingredientImage: ItemImage) {
            data class ItemImage(val id: String, val imageUrl: String)
        }
    }
}
