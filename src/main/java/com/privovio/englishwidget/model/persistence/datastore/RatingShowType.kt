/*
 * Names each rating prompt that can be due; None means none is.
 */
package com.privovio.englishwidget.model.persistence.datastore

enum class RatingShowType {
    CollectOne,
    CollectTen,
    FightTwo,
    FightTen,
    FirstToastMaterial,
    CompleteTwoToast,
    None
}
