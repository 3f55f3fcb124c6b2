package com.privovio.englishwidget.ui.collection.result

/*
 * The four ways to get a heart back offered on the quiz result screen, in the order the sheet
 * lists them: review wrong words, upgrade, ask the team, share with a friend.
 */
internal typealias RecoverLifeOne = ReviewRecoverLifeAction
internal typealias RecoverLifeTwo = PurchaseRecoverLifeAction
internal typealias RecoverLifeThree = TeamMemberRecoverLifeAction
internal typealias RecoverLifeFour = RecoverLivesShareFriend
