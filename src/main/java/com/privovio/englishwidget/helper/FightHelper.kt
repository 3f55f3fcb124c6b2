/*
 * Turns the seconds left when a question is answered into a score. It rises about one point per
 * step, from 45 for 0.1–0.5 s to 95 at 9.5 s, then jumps to 100 for 9.6–10 s.
 */
package com.privovio.englishwidget.helper

class FightHelper {

    /**
     * 解答問題時【剩餘作答時間】的 Mapping 換算分數
     * @remainAnswerTime - 剩餘答題時間，input 為小於等於 10 秒
     */
    fun scoreCalculateMapping(remainAnswerTime: Double): Int {
        // The branches are closed Double ranges, so input must already be rounded to one decimal.
        // For example, 2.0 gives 54, but 2.15 falls between 2.0..2.1 and 2.2..2.3 and scores 0.
        return when (remainAnswerTime) {
            in 0.1..0.5 -> 45
            // A single-value branch matches only exact equality, so a computed value such as 0.1 *
            // 6 will miss 0.6.
            0.6 -> 46
            in 0.7..0.8 -> 47
            in 0.9..1.0 -> 48
            in 1.1..1.2 -> 49
            in 1.3..1.4 -> 50
            1.5 -> 51
            in 1.6..1.7 -> 52
            in 1.8..1.9 -> 53
            in 2.0..2.1 -> 54
            in 2.2..2.3 -> 55
            2.4 -> 56
            in 2.5..2.6 -> 57
            in 2.7..2.8 -> 58
            in 2.9..3.0 -> 59
            in 3.1..3.2 -> 60
            in 3.3..3.4 -> 61
            3.5 -> 62
            in 3.6..3.7 -> 63
            in 3.8..3.9 -> 64
            in 4.0..4.1 -> 65
            in 4.2..4.3 -> 66
            4.4 -> 67
            in 4.5..4.6 -> 68
            in 4.7..4.8 -> 69
            in 4.9..5.0 -> 70
            in 5.1..5.2 -> 71
            in 5.3..5.4 -> 72
            5.5 -> 73
            in 5.6..5.7 -> 74
            in 5.8..5.9 -> 75
            in 6.0..6.1 -> 76
            in 6.2..6.3 -> 77
            6.4 -> 78
            in 6.5..6.6 -> 79
            in 6.7..6.8 -> 80
            in 6.9..7.0 -> 81
            in 7.1..7.2 -> 82
            in 7.3..7.4 -> 83
            7.5 -> 84
            in 7.6..7.7 -> 85
            in 7.8..7.9 -> 86
            in 8.0..8.1 -> 87
            in 8.2..8.3 -> 88
            8.4 -> 89
            in 8.5..8.6 -> 90
            in 8.7..8.8 -> 91
            in 8.9..9.0 -> 92
            in 9.1..9.2 -> 93
            in 9.3..9.4 -> 94
            // Zero, negative values and values over 10.0 reach else and score 0.
            9.5 -> 95
            in 9.6..10.0 -> 100
            else -> 0
        }
    }
}
