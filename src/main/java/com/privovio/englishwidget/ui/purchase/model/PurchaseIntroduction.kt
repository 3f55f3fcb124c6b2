/*
 * Five introduction pages for the purchase screen, each pairing one drawable with three string
 * resources used as header, title and body text. Entries are listed in page order, so that order
 * is what values() and ordinal return.
 */
package com.privovio.englishwidget.ui.purchase.model

import com.privovio.englishwidget.R

/**
 * 購買介紹
 * */
enum class PurchaseIntroduction(
    val res: Int,
    val header: Int,
    val title: Int,
    val content: Int
) {
    /**
     * Page for the unlimited-learning screen, showing purchase_1.
     */
    First(
        res = R.drawable.purchase_1,
        header = R.string.infinite_learn,
        title = R.string.learn_toeic_words,
        content = R.string.vocab_and_toast_collect
    ),
    Second(
        res = R.drawable.purchase_2,
        header = R.string.infinite_love,
        title = R.string.no_heart_deduction,
        content = R.string.no_fear_of_mistakes
    ),
    Third(
        res = R.drawable.purchase_3,
        header = R.string.infinite_play,
        title = R.string.vocab_battle_friends,
        content = R.string.vocab_strength_motto
    ),
    Forth(
        res = R.drawable.purchase_4,
        header = R.string.infinite_practice,
        title = R.string.review_frequent_mistakes,
        content = R.string.organize_mistakes_prompt
    ),
    /**
     * Last entry, showing purchase_5; adding a page means appending an entry with all four
     * resources.
     */
    Fifth(
        res = R.drawable.purchase_5,
        header = R.string.infinite_add,
        title = R.string.my_vocab_notes,
        content = R.string.add_unfamiliar_quick_review
    )
}
