/*
 * Converts between scores, toast levels and user levels using one hard-coded table in which each
 * of 25 user levels owns an ordered list of ToeicScore bands, and the toast levels run from 1 to
 * 210 across them. Every function except getCertificate rebuilds that table through
 * getUserLevelAndToastScoreMap and then derives a view from it. The views are a flat map keyed by
 * toast level for score and id lookups, a min/max range per level, or the level that owns a toast
 * level for picking a Certificate. Several results take the first match, so they depend on the
 * insertion order that mapOf, filterValues and associateBy keep. No state is held between calls,
 * so the functions can be called in any order.
 */
package com.privovio.englishwidget.model.toastScore

import com.privovio.englishwidget.ui.toeicPlan.model.Certificate

/**
 * Returns the toast level whose band holds the given score, or null when no band does. The bands
 * leave gaps, so a score such as 22 gets null: one band ends at 20 and the next starts at 25. So
 * does any score below 10 or above 990. Where several bands hold the score, the lowest toast level
 * wins, because the flat map keeps table order.
 */
fun translateToastId(score: Int): Int? {
    // filterValues checks all 210 bands and keeps every match in a LinkedHashMap in toast-level
    // order, so the full set of candidates is built before one is chosen.
    val filter = getAllToastScoreMap().filterValues {
        // Both ends are inclusive, so a band whose lowest and maximum scores are equal, such as
        // 505..505 for toast 43, matches exactly one score.
        score in it.lowestScore..it.maximumScore
    }

    // Takes the first key in table order. For example, 345 lies in both 335..345 (toast 25) and
    // 345..355 (toast 26) and yields 25. Likewise 760 matches toasts 94, 95 and 96 and yields 94,
    // and 805 matches toast 121 before the later 805 bands from toast 151 on, so it yields 121.
    return filter.keys.firstOrNull()
}

/**
 * Looks a toast level up directly in the flat map built from the table.
 */
fun translateToeicScore(toastId: Int): ToeicScore? {
    // Indexing a Map gives null for a missing key rather than throwing, so any id outside 1..210,
    // including zero and negatives, returns null and callers must handle it.
    return getAllToastScoreMap()[toastId]
}

/**
 * Returns the overall score span of one user level. For example, level 1 gives min 10 and max 115,
 * taken from its first and last bands.
 */
fun translateUserLevelToToeicRange(userLevel: Int): UserLevelToeicRange? {
    // Any level other than 1 to 25 is absent from the derived map and gives null; the range map is
    // rebuilt from the table on each call.
    return getUserLevelScoreMap()[userLevel]
}

/**
 * Picks the certificate whose userLevel contains the given level and falls back to the first
 * candidate when none does, so it returns a Certificate rather than null.
 */
fun getCertificate(userLevel: Int): Certificate {
    // dropWhile removes entries only while they equal NoPlan, starting from the front of the enum
    // order, so NoPlan is left out only when it is declared ahead of the other values. The
    // remaining list must not be empty, or first() below throws NoSuchElementException.
    val all = Certificate.values().dropWhile { it == Certificate.NoPlan }
    // Candidates are tried in enum declaration order, so when two certificates both contain the
    // level, the earlier one wins. A level that no certificate contains falls back to all.first().
    return all.firstOrNull { it.userLevel.contains(userLevel) } ?: all.first()
}
/**
 * 取得等級證書
 */
fun getCertificateFromToastId(toastId: Int): Certificate {
    // Builds the same candidate list as getCertificate: leading NoPlan entries are dropped and the
    // rest keep their enum order.
    val all = Certificate.values().dropWhile { it == Certificate.NoPlan }
    // Finds the user level that owns the toast level by scanning each level's bands. Toast levels
    // are unique in the table, so at most one key can match. For example, toast 30 sits in level 4
    // (toasts 25 to 30), giving 4, while an id outside 1..210 gives null.
    val userLevelOfToast =
        getUserLevelAndToastScoreMap().entries
            .firstOrNull { it.value.any { score -> score.toastLevel == toastId } }?.key
    // The null check makes an unknown toast id match no certificate, so it falls through to
    // all.first() instead of failing. A known level goes through the same contains test as
    // getCertificate.
    return all.firstOrNull { userLevelOfToast != null && userLevelOfToast in it.userLevel } ?: all.first()
}

/**
 * Receiver form of getCertificateFromToastId(toastId).
 */
@JvmName("certificateOfToastId")
fun Int.getCertificateFromToastId(): Certificate = getCertificateFromToastId(toastId = this)

/**
 * Without the rename, this getter would compile to a JVM method named getDefaultToeicScore,
 * clashing with the function of that name below. Each read calls that function and rebuilds the
 * table, so the value is not cached.
 */
@get:JvmName("defaultToeicScoreValue")
val defaultToeicScore: ToeicScore get() = getDefaultToeicScore()

/**
 * Returns the lowest band of the lowest level: toast 1, scores 10 to 20, 30 words.
 */
fun getDefaultToeicScore(): ToeicScore{
    // first() on the values relies on mapOf keeping insertion order, so level 1 must stay the
    // first entry in the table. An empty table or an empty first list would throw
    // NoSuchElementException.
    return getUserLevelAndToastScoreMap().values.first().first()
}

/**
 * Flattens every level's bands into one map keyed by toast level, which serves both
 * translateToastId and translateToeicScore.
 */
private fun getAllToastScoreMap(): Map<Int, ToeicScore> {
    // associateBy keeps insertion order and, for a repeated key, keeps the last band. Because
    // toast levels 1 to 210 each appear once, all 210 bands survive and iterate from toast 1
    // upward, which the first-match rule in translateToastId depends on.
    return getUserLevelAndToastScoreMap().values.flatten().associateBy { it.toastLevel }
}

/**
 * 多益分數對應的使用者等級
 */
private fun getUserLevelScoreMap(): Map<Int, UserLevelToeicRange> {
    // Builds each level's range from its first and last bands, not from a minimum and maximum over
    // the whole list, so the order of bands within a level decides the result.
    return getUserLevelAndToastScoreMap().mapValues {
        // Example: level 3 takes lowestScore 220 from toast 13 and maximumScore 335 from toast 24,
        // giving UserLevelToeicRange(min = 220, max = 335).
        UserLevelToeicRange(min = it.value.first().lowestScore, max = it.value.last().maximumScore)
    }
}

/**
 * Returns a level's bands in table order. For example, level 24 gives the three bands for toasts
 * 205 to 207, with 41, 42 and 42 words.
 */
fun getUserLevelToast(userLevel: Int): List<ToeicScore> {
    // The elvis fallback turns a missing key, such as level 0 or 26, into an empty list, so
    // callers can iterate without a null check.
    return getUserLevelAndToastScoreMap()[userLevel] ?: emptyList()
}

/**
 * 多益分數對應的吐司等級
 */
private fun getUserLevelAndToastScoreMap(): Map<Int, List<ToeicScore>> {
    // The table holds 25 user levels, each an ordered list of bands whose toast levels continue
    // across levels from 1 to 210. A new map and new ToeicScore objects are built on every call,
    // and mapOf keeps the insertion order that the first() and firstOrNull() lookups above depend
    // on. Bands may overlap or repeat a score, and some scores fall between bands; the lookups
    // settle overlaps by taking the earliest entry.
    return mapOf(
        1 to listOf(
            ToeicScore(lowestScore = 10, maximumScore = 20, toastLevel = 1, wordsCount = 30),
            ToeicScore(lowestScore = 25, maximumScore = 40, toastLevel = 2, wordsCount = 30),
            ToeicScore(lowestScore = 45, maximumScore = 60, toastLevel = 3, wordsCount = 31),
            ToeicScore(lowestScore = 65, maximumScore = 80, toastLevel = 4, wordsCount = 30),
            ToeicScore(lowestScore = 85, maximumScore = 100, toastLevel = 5, wordsCount = 30),
            ToeicScore(lowestScore = 105, maximumScore = 115, toastLevel = 6, wordsCount = 31)
        ),
        2 to listOf(
            ToeicScore(lowestScore = 120, maximumScore = 130, toastLevel = 7, wordsCount = 38),
            ToeicScore(lowestScore = 135, maximumScore = 145, toastLevel = 8, wordsCount = 38),
            ToeicScore(lowestScore = 150, maximumScore = 160, toastLevel = 9, wordsCount = 39),
            ToeicScore(lowestScore = 165, maximumScore = 175, toastLevel = 10, wordsCount = 38),
            ToeicScore(lowestScore = 180, maximumScore = 190, toastLevel = 11, wordsCount = 39),
            ToeicScore(lowestScore = 195, maximumScore = 205, toastLevel = 12, wordsCount = 39)
        ),
        3 to listOf(
            ToeicScore(lowestScore = 220, maximumScore = 230, toastLevel = 13, wordsCount = 30),
            ToeicScore(lowestScore = 235, maximumScore = 240, toastLevel = 14, wordsCount = 30),
            ToeicScore(lowestScore = 245, maximumScore = 250, toastLevel = 15, wordsCount = 30),
            ToeicScore(lowestScore = 255, maximumScore = 260, toastLevel = 16, wordsCount = 30),
            ToeicScore(lowestScore = 265, maximumScore = 270, toastLevel = 17, wordsCount = 30),
            ToeicScore(lowestScore = 275, maximumScore = 280, toastLevel = 18, wordsCount = 31),
            ToeicScore(lowestScore = 285, maximumScore = 290, toastLevel = 19, wordsCount = 36),
            ToeicScore(lowestScore = 295, maximumScore = 300, toastLevel = 20, wordsCount = 36),
            ToeicScore(lowestScore = 305, maximumScore = 310, toastLevel = 21, wordsCount = 37),
            ToeicScore(lowestScore = 315, maximumScore = 320, toastLevel = 22, wordsCount = 36),
            ToeicScore(lowestScore = 325, maximumScore = 330, toastLevel = 23, wordsCount = 36),
            ToeicScore(lowestScore = 335, maximumScore = 335, toastLevel = 24, wordsCount = 37)
        ),
        4 to listOf(
            ToeicScore(lowestScore = 335, maximumScore = 345, toastLevel = 25, wordsCount = 34),
            ToeicScore(lowestScore = 345, maximumScore = 355, toastLevel = 26, wordsCount = 34),
            ToeicScore(lowestScore = 355, maximumScore = 365, toastLevel = 27, wordsCount = 34),
            ToeicScore(lowestScore = 365, maximumScore = 375, toastLevel = 28, wordsCount = 34),
            ToeicScore(lowestScore = 375, maximumScore = 380, toastLevel = 29, wordsCount = 34),
            ToeicScore(lowestScore = 380, maximumScore = 385, toastLevel = 30, wordsCount = 35)
        ),
        5 to listOf(
            ToeicScore(lowestScore = 385, maximumScore = 400, toastLevel = 31, wordsCount = 34),
            ToeicScore(lowestScore = 400, maximumScore = 405, toastLevel = 32, wordsCount = 34),
            ToeicScore(lowestScore = 405, maximumScore = 410, toastLevel = 33, wordsCount = 35),
            ToeicScore(lowestScore = 410, maximumScore = 415, toastLevel = 34, wordsCount = 34),
            ToeicScore(lowestScore = 415, maximumScore = 420, toastLevel = 35, wordsCount = 34),
            ToeicScore(lowestScore = 420, maximumScore = 425, toastLevel = 36, wordsCount = 35),
            ToeicScore(lowestScore = 425, maximumScore = 430, toastLevel = 37, wordsCount = 34),
            ToeicScore(lowestScore = 430, maximumScore = 435, toastLevel = 38, wordsCount = 34),
            ToeicScore(lowestScore = 435, maximumScore = 465, toastLevel = 39, wordsCount = 35)
        ),
        6 to listOf(
            ToeicScore(lowestScore = 470, maximumScore = 480, toastLevel = 40, wordsCount = 37),
            ToeicScore(lowestScore = 485, maximumScore = 490, toastLevel = 41, wordsCount = 37),
            ToeicScore(lowestScore = 495, maximumScore = 500, toastLevel = 42, wordsCount = 38),
            ToeicScore(lowestScore = 505, maximumScore = 505, toastLevel = 43, wordsCount = 37),
            ToeicScore(lowestScore = 510, maximumScore = 510, toastLevel = 44, wordsCount = 37),
            ToeicScore(lowestScore = 515, maximumScore = 515, toastLevel = 45, wordsCount = 38),
            ToeicScore(lowestScore = 520, maximumScore = 520, toastLevel = 46, wordsCount = 37),
            ToeicScore(lowestScore = 525, maximumScore = 525, toastLevel = 47, wordsCount = 38),
            ToeicScore(lowestScore = 530, maximumScore = 530, toastLevel = 48, wordsCount = 38),
            ToeicScore(lowestScore = 535, maximumScore = 540, toastLevel = 49, wordsCount = 37),
            ToeicScore(lowestScore = 545, maximumScore = 545, toastLevel = 50, wordsCount = 38),
            ToeicScore(lowestScore = 550, maximumScore = 550, toastLevel = 51, wordsCount = 38)
        ),
        7 to listOf(
            ToeicScore(lowestScore = 555, maximumScore = 555, toastLevel = 52, wordsCount = 33),
            ToeicScore(lowestScore = 560, maximumScore = 560, toastLevel = 53, wordsCount = 33),
            ToeicScore(lowestScore = 565, maximumScore = 565, toastLevel = 54, wordsCount = 33),
            ToeicScore(lowestScore = 570, maximumScore = 570, toastLevel = 55, wordsCount = 33),
            ToeicScore(lowestScore = 575, maximumScore = 575, toastLevel = 56, wordsCount = 33),
            ToeicScore(lowestScore = 580, maximumScore = 580, toastLevel = 57, wordsCount = 33),
            ToeicScore(lowestScore = 585, maximumScore = 585, toastLevel = 58, wordsCount = 33),
            ToeicScore(lowestScore = 590, maximumScore = 590, toastLevel = 59, wordsCount = 33),
            ToeicScore(lowestScore = 595, maximumScore = 595, toastLevel = 60, wordsCount = 34)
        ),
        8 to listOf(
            ToeicScore(lowestScore = 600, maximumScore = 600, toastLevel = 61, wordsCount = 33),
            ToeicScore(lowestScore = 605, maximumScore = 605, toastLevel = 62, wordsCount = 33),
            ToeicScore(lowestScore = 610, maximumScore = 610, toastLevel = 63, wordsCount = 34),
            ToeicScore(lowestScore = 615, maximumScore = 615, toastLevel = 64, wordsCount = 33),
            ToeicScore(lowestScore = 620, maximumScore = 620, toastLevel = 65, wordsCount = 33),
            ToeicScore(lowestScore = 625, maximumScore = 625, toastLevel = 66, wordsCount = 34)
        ),
        9 to listOf(
            ToeicScore(lowestScore = 630, maximumScore = 630, toastLevel = 67, wordsCount = 32),
            ToeicScore(lowestScore = 635, maximumScore = 635, toastLevel = 68, wordsCount = 33),
            ToeicScore(lowestScore = 640, maximumScore = 640, toastLevel = 69, wordsCount = 33),
            ToeicScore(lowestScore = 645, maximumScore = 645, toastLevel = 70, wordsCount = 32),
            ToeicScore(lowestScore = 650, maximumScore = 650, toastLevel = 71, wordsCount = 33),
            ToeicScore(lowestScore = 655, maximumScore = 655, toastLevel = 72, wordsCount = 33),
            ToeicScore(lowestScore = 660, maximumScore = 660, toastLevel = 73, wordsCount = 32),
            ToeicScore(lowestScore = 665, maximumScore = 665, toastLevel = 74, wordsCount = 33),
            ToeicScore(lowestScore = 670, maximumScore = 670, toastLevel = 75, wordsCount = 33)
        ),
        10 to listOf(
            ToeicScore(lowestScore = 675, maximumScore = 675, toastLevel = 76, wordsCount = 32),
            ToeicScore(lowestScore = 680, maximumScore = 680, toastLevel = 77, wordsCount = 33),
            ToeicScore(lowestScore = 685, maximumScore = 685, toastLevel = 78, wordsCount = 33),
            ToeicScore(lowestScore = 690, maximumScore = 690, toastLevel = 79, wordsCount = 33),
            ToeicScore(lowestScore = 695, maximumScore = 695, toastLevel = 80, wordsCount = 33),
            ToeicScore(lowestScore = 700, maximumScore = 700, toastLevel = 81, wordsCount = 33),
            ToeicScore(lowestScore = 705, maximumScore = 705, toastLevel = 82, wordsCount = 33),
            ToeicScore(lowestScore = 710, maximumScore = 710, toastLevel = 83, wordsCount = 33),
            ToeicScore(lowestScore = 715, maximumScore = 715, toastLevel = 84, wordsCount = 33),
            ToeicScore(lowestScore = 720, maximumScore = 720, toastLevel = 85, wordsCount = 33),
            ToeicScore(lowestScore = 725, maximumScore = 725, toastLevel = 86, wordsCount = 33),
            ToeicScore(lowestScore = 725, maximumScore = 725, toastLevel = 87, wordsCount = 33)
        ),
        11 to listOf(
            ToeicScore(lowestScore = 730, maximumScore = 730, toastLevel = 88, wordsCount = 35),
            ToeicScore(lowestScore = 735, maximumScore = 735, toastLevel = 89, wordsCount = 35),
            ToeicScore(lowestScore = 740, maximumScore = 740, toastLevel = 90, wordsCount = 35),
            ToeicScore(lowestScore = 745, maximumScore = 745, toastLevel = 91, wordsCount = 35),
            ToeicScore(lowestScore = 750, maximumScore = 750, toastLevel = 92, wordsCount = 35),
            ToeicScore(lowestScore = 755, maximumScore = 755, toastLevel = 93, wordsCount = 35),
            ToeicScore(lowestScore = 760, maximumScore = 760, toastLevel = 94, wordsCount = 35),
            ToeicScore(lowestScore = 760, maximumScore = 760, toastLevel = 95, wordsCount = 35),
            ToeicScore(lowestScore = 760, maximumScore = 760, toastLevel = 96, wordsCount = 35)
        ),
        12 to listOf(
            ToeicScore(lowestScore = 765, maximumScore = 765, toastLevel = 97, wordsCount = 35),
            ToeicScore(lowestScore = 765, maximumScore = 765, toastLevel = 98, wordsCount = 35),
            ToeicScore(lowestScore = 770, maximumScore = 770, toastLevel = 99, wordsCount = 35),
            ToeicScore(lowestScore = 770, maximumScore = 770, toastLevel = 100, wordsCount = 35),
            ToeicScore(lowestScore = 775, maximumScore = 775, toastLevel = 101, wordsCount = 35),
            ToeicScore(lowestScore = 775, maximumScore = 775, toastLevel = 102, wordsCount = 35),
            ToeicScore(lowestScore = 780, maximumScore = 780, toastLevel = 103, wordsCount = 35),
            ToeicScore(lowestScore = 780, maximumScore = 780, toastLevel = 104, wordsCount = 35),
            ToeicScore(lowestScore = 780, maximumScore = 780, toastLevel = 105, wordsCount = 35),
            ToeicScore(lowestScore = 785, maximumScore = 785, toastLevel = 106, wordsCount = 35),
            ToeicScore(lowestScore = 785, maximumScore = 785, toastLevel = 107, wordsCount = 35),
            ToeicScore(lowestScore = 785, maximumScore = 785, toastLevel = 108, wordsCount = 35)
        ),
        13 to listOf(
            ToeicScore(lowestScore = 790, maximumScore = 790, toastLevel = 109, wordsCount = 32),
            ToeicScore(lowestScore = 790, maximumScore = 790, toastLevel = 110, wordsCount = 33),
            ToeicScore(lowestScore = 790, maximumScore = 790, toastLevel = 111, wordsCount = 33),
            ToeicScore(lowestScore = 790, maximumScore = 790, toastLevel = 112, wordsCount = 32),
            ToeicScore(lowestScore = 795, maximumScore = 795, toastLevel = 113, wordsCount = 33),
            ToeicScore(lowestScore = 795, maximumScore = 795, toastLevel = 114, wordsCount = 33),
            ToeicScore(lowestScore = 795, maximumScore = 795, toastLevel = 115, wordsCount = 32),
            ToeicScore(lowestScore = 795, maximumScore = 795, toastLevel = 116, wordsCount = 33),
            ToeicScore(lowestScore = 800, maximumScore = 800, toastLevel = 117, wordsCount = 33),
            ToeicScore(lowestScore = 800, maximumScore = 800, toastLevel = 118, wordsCount = 32),
            ToeicScore(lowestScore = 800, maximumScore = 800, toastLevel = 119, wordsCount = 33),
            ToeicScore(lowestScore = 800, maximumScore = 800, toastLevel = 120, wordsCount = 33)
        ),
        14 to listOf(
            ToeicScore(lowestScore = 805, maximumScore = 805, toastLevel = 121, wordsCount = 32),
            ToeicScore(lowestScore = 810, maximumScore = 810, toastLevel = 122, wordsCount = 33),
            ToeicScore(lowestScore = 815, maximumScore = 815, toastLevel = 123, wordsCount = 33),
            ToeicScore(lowestScore = 820, maximumScore = 820, toastLevel = 124, wordsCount = 32),
            ToeicScore(lowestScore = 825, maximumScore = 825, toastLevel = 125, wordsCount = 33),
            ToeicScore(lowestScore = 830, maximumScore = 830, toastLevel = 126, wordsCount = 33),
            ToeicScore(lowestScore = 830, maximumScore = 830, toastLevel = 127, wordsCount = 32),
            ToeicScore(lowestScore = 830, maximumScore = 830, toastLevel = 128, wordsCount = 33),
            ToeicScore(lowestScore = 835, maximumScore = 835, toastLevel = 129, wordsCount = 33),
            ToeicScore(lowestScore = 835, maximumScore = 835, toastLevel = 130, wordsCount = 33),
            ToeicScore(lowestScore = 835, maximumScore = 835, toastLevel = 131, wordsCount = 33),
            ToeicScore(lowestScore = 840, maximumScore = 840, toastLevel = 132, wordsCount = 33)
        ),
        15 to listOf(
            ToeicScore(lowestScore = 840, maximumScore = 840, toastLevel = 133, wordsCount = 33),
            ToeicScore(lowestScore = 845, maximumScore = 845, toastLevel = 134, wordsCount = 33),
            ToeicScore(lowestScore = 845, maximumScore = 845, toastLevel = 135, wordsCount = 33),
            ToeicScore(lowestScore = 850, maximumScore = 850, toastLevel = 136, wordsCount = 33),
            ToeicScore(lowestScore = 850, maximumScore = 850, toastLevel = 137, wordsCount = 33),
            ToeicScore(lowestScore = 855, maximumScore = 855, toastLevel = 138, wordsCount = 33),
            ToeicScore(lowestScore = 855, maximumScore = 855, toastLevel = 139, wordsCount = 33),
            ToeicScore(lowestScore = 855, maximumScore = 855, toastLevel = 140, wordsCount = 33),
            ToeicScore(lowestScore = 855, maximumScore = 855, toastLevel = 141, wordsCount = 33)
        ),
        16 to listOf(
            ToeicScore(lowestScore = 860, maximumScore = 870, toastLevel = 142, wordsCount = 32),
            ToeicScore(lowestScore = 870, maximumScore = 870, toastLevel = 143, wordsCount = 32),
            ToeicScore(lowestScore = 870, maximumScore = 870, toastLevel = 144, wordsCount = 33),
            ToeicScore(lowestScore = 870, maximumScore = 870, toastLevel = 145, wordsCount = 32),
            ToeicScore(lowestScore = 870, maximumScore = 870, toastLevel = 146, wordsCount = 32),
            ToeicScore(lowestScore = 870, maximumScore = 870, toastLevel = 147, wordsCount = 33)
        ),
        17 to listOf(
            ToeicScore(lowestScore = 875, maximumScore = 875, toastLevel = 148, wordsCount = 32),
            ToeicScore(lowestScore = 875, maximumScore = 875, toastLevel = 149, wordsCount = 32),
            ToeicScore(lowestScore = 875, maximumScore = 875, toastLevel = 150, wordsCount = 33),
            ToeicScore(lowestScore = 805, maximumScore = 805, toastLevel = 151, wordsCount = 32),
            ToeicScore(lowestScore = 805, maximumScore = 805, toastLevel = 152, wordsCount = 32),
            ToeicScore(lowestScore = 805, maximumScore = 805, toastLevel = 153, wordsCount = 33),
            ToeicScore(lowestScore = 805, maximumScore = 805, toastLevel = 154, wordsCount = 32),
            ToeicScore(lowestScore = 805, maximumScore = 805, toastLevel = 155, wordsCount = 32),
            ToeicScore(lowestScore = 805, maximumScore = 805, toastLevel = 156, wordsCount = 33)
        ),
        18 to listOf(
            ToeicScore(lowestScore = 805, maximumScore = 805, toastLevel = 157, wordsCount = 32),
            ToeicScore(lowestScore = 805, maximumScore = 805, toastLevel = 158, wordsCount = 32),
            ToeicScore(lowestScore = 805, maximumScore = 805, toastLevel = 159, wordsCount = 33),
            ToeicScore(lowestScore = 810, maximumScore = 810, toastLevel = 160, wordsCount = 32),
            ToeicScore(lowestScore = 815, maximumScore = 815, toastLevel = 161, wordsCount = 32),
            ToeicScore(lowestScore = 820, maximumScore = 820, toastLevel = 162, wordsCount = 33),
            ToeicScore(lowestScore = 825, maximumScore = 825, toastLevel = 163, wordsCount = 32),
            ToeicScore(lowestScore = 830, maximumScore = 830, toastLevel = 164, wordsCount = 32),
            ToeicScore(lowestScore = 830, maximumScore = 830, toastLevel = 165, wordsCount = 33)
        ),
        19 to listOf(
            ToeicScore(lowestScore = 830, maximumScore = 830, toastLevel = 166, wordsCount = 32),
            ToeicScore(lowestScore = 835, maximumScore = 835, toastLevel = 167, wordsCount = 32),
            ToeicScore(lowestScore = 835, maximumScore = 835, toastLevel = 168, wordsCount = 33),
            ToeicScore(lowestScore = 835, maximumScore = 835, toastLevel = 169, wordsCount = 32),
            ToeicScore(lowestScore = 840, maximumScore = 840, toastLevel = 170, wordsCount = 32),
            ToeicScore(lowestScore = 840, maximumScore = 840, toastLevel = 171, wordsCount = 33),
            ToeicScore(lowestScore = 845, maximumScore = 845, toastLevel = 172, wordsCount = 32),
            ToeicScore(lowestScore = 845, maximumScore = 845, toastLevel = 173, wordsCount = 32),
            ToeicScore(lowestScore = 850, maximumScore = 850, toastLevel = 174, wordsCount = 33)
        ),
        20 to listOf(
            ToeicScore(lowestScore = 850, maximumScore = 850, toastLevel = 175, wordsCount = 32),
            ToeicScore(lowestScore = 855, maximumScore = 855, toastLevel = 176, wordsCount = 32),
            ToeicScore(lowestScore = 855, maximumScore = 855, toastLevel = 177, wordsCount = 33),
            ToeicScore(lowestScore = 855, maximumScore = 855, toastLevel = 178, wordsCount = 32),
            ToeicScore(lowestScore = 855, maximumScore = 855, toastLevel = 179, wordsCount = 32),
            ToeicScore(lowestScore = 865, maximumScore = 870, toastLevel = 180, wordsCount = 33)
        ),
        21 to listOf(
            ToeicScore(lowestScore = 870, maximumScore = 870, toastLevel = 181, wordsCount = 30),
            ToeicScore(lowestScore = 870, maximumScore = 870, toastLevel = 182, wordsCount = 30),
            ToeicScore(lowestScore = 870, maximumScore = 870, toastLevel = 183, wordsCount = 31),
            ToeicScore(lowestScore = 870, maximumScore = 870, toastLevel = 184, wordsCount = 30),
            ToeicScore(lowestScore = 870, maximumScore = 870, toastLevel = 185, wordsCount = 30),
            ToeicScore(lowestScore = 875, maximumScore = 875, toastLevel = 186, wordsCount = 31)
        ),
        22 to listOf(
            ToeicScore(lowestScore = 875, maximumScore = 875, toastLevel = 187, wordsCount = 30),
            ToeicScore(lowestScore = 875, maximumScore = 875, toastLevel = 188, wordsCount = 31),
            ToeicScore(lowestScore = 875, maximumScore = 875, toastLevel = 189, wordsCount = 31),
            ToeicScore(lowestScore = 875, maximumScore = 875, toastLevel = 190, wordsCount = 30),
            ToeicScore(lowestScore = 880, maximumScore = 880, toastLevel = 191, wordsCount = 31),
            ToeicScore(lowestScore = 880, maximumScore = 880, toastLevel = 192, wordsCount = 31),
            ToeicScore(lowestScore = 880, maximumScore = 880, toastLevel = 193, wordsCount = 30),
            ToeicScore(lowestScore = 880, maximumScore = 880, toastLevel = 194, wordsCount = 31),
            ToeicScore(lowestScore = 885, maximumScore = 885, toastLevel = 195, wordsCount = 31)
        ),
        23 to listOf(
            ToeicScore(lowestScore = 885, maximumScore = 885, toastLevel = 196, wordsCount = 28),
            ToeicScore(lowestScore = 885, maximumScore = 885, toastLevel = 197, wordsCount = 29),
            ToeicScore(lowestScore = 885, maximumScore = 885, toastLevel = 198, wordsCount = 29),
            ToeicScore(lowestScore = 890, maximumScore = 890, toastLevel = 199, wordsCount = 28),
            ToeicScore(lowestScore = 890, maximumScore = 890, toastLevel = 200, wordsCount = 29),
            ToeicScore(lowestScore = 955, maximumScore = 955, toastLevel = 201, wordsCount = 29),
            ToeicScore(lowestScore = 960, maximumScore = 960, toastLevel = 202, wordsCount = 28),
            ToeicScore(lowestScore = 960, maximumScore = 960, toastLevel = 203, wordsCount = 29),
            ToeicScore(lowestScore = 960, maximumScore = 960, toastLevel = 204, wordsCount = 29)
        ),
        24 to listOf(
            ToeicScore(lowestScore = 965, maximumScore = 965, toastLevel = 205, wordsCount = 41),
            ToeicScore(lowestScore = 970, maximumScore = 970, toastLevel = 206, wordsCount = 42),
            ToeicScore(lowestScore = 975, maximumScore = 975, toastLevel = 207, wordsCount = 42)
        ),
        25 to listOf(
            ToeicScore(lowestScore = 980, maximumScore = 980, toastLevel = 208, wordsCount = 40),
            ToeicScore(lowestScore = 980, maximumScore = 985, toastLevel = 209, wordsCount = 40),
            ToeicScore(lowestScore = 985, maximumScore = 990, toastLevel = 210, wordsCount = 35)
        )
    )
}
