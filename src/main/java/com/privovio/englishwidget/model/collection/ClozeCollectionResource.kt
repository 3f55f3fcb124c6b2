package com.privovio.englishwidget.model.collection

import com.google.gson.annotations.SerializedName

/**
 * 完形填空icon種類集合資訊
 * @property language String 語言
 * @property commonImages Common 共同part的圖片
 * @property levels List<Level> 等級集合
 * */
data class ClozeCollectionResource(
    val language: String,
    val commonImages: Common,
    val levels: List<Level>
){
    /**
     * @property baseToastImageUrl String
     * @property grayToastPokedexImageUrl String
     * */
    data class Common(
        @SerializedName("baseToast_imageUrl")
        val baseToastImageUrl: String,
        @SerializedName("grayToastPokedex_imageUrl")
        val grayToastPokedexImageUrl: String
    )

    /**
     * @property level int
     * @property name String
     * @property pokedexImageUrl String
     * @property stages List<Stage>
     * @property clozeStages List<ClozeStage>
     * */
    data class Level(
        val level: Int,
        val name: String,
        val pokedexImageUrl: String,
        val stages: List<Stage>,
        val clozeStages: List<ClozeStage>
    ){
        /**
         * @property stage int
         * @property name String
         * @property stateImageUrl String
         * @property mapImageUrl String 主地圖
         * @property animateImageUrl String 動畫
         * @property ingredientImageUrl String
         * */
        data class Stage(
            val stage: Int,
            val name: String,
            val stateImageUrl: String,
            val mapImageUrl: String,
            val animateImageUrl: String,
            val ingredientImageUrl: String
        )
        /**
         * @property stage int
         * @property name String
         * @property stateImageUrl String
         * @property mapImageUrl String
         * @property animateImageUrl String
         * @property animateV2ImageUrl String
         * @property ingredientImageUrl String
         * */
        data class ClozeStage(
            val stage: Int,
            val name: String,
            val stateImageUrl: String,
            val mapImageUrl: String,
            val animateImageUrl: String,
            val animateV2ImageUrl: String = "",
            val ingredientImageUrl: String
        )
    }
}
