package com.privovio.englishwidget.extension

import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.pow

private val ONE_TRILLION: Double = 10.0.pow(12) // 1兆 = 10的12次方
private val ONE_HUNDRED_MILLION = 10.0.pow(8) // 1億 = 10的8次方
private val TEN_THOUSAND = 10.0.pow(4) // 1萬 = 10的4次方

/**
 * 自動包含千分位、小數點位數處理
 *
 * @param autoFillZero 是否自動補0
 * @param count 保留幾位小數點
 * @param roundingMode : 四捨五入
 * RoundingMode.UP - 總是進位
 * RoundingMode.DOWN - 總是捨位
 * RoundingMode.CEILING - 正數進位，負數捨位
 * RoundingMode.FLOOR - 正數捨位，負數進位
 * RoundingMode.HALF_UP - 四捨五入
 * RoundingMode.HALF_DOWN - 五捨六入
 * RoundingMode.HALF_EVEN - 四捨五出處理正負
 * @param negativePrefix 負數前綴
 * @param positivePrefix 正數前綴
 * @param invalidText 不合法時的文字
 * @param addThousandsSign 是否加入千分位逗號
 */
fun Number?.toNumberFormat(
    autoFillZero: Boolean = true,
    count: Int = 0,
    roundingMode: RoundingMode = RoundingMode.HALF_EVEN,
    negativePrefix: String = "-",
    positivePrefix: String = "",
    invalidText: String = "-",
    addThousandsSign: Boolean = false,
    addSpace: Boolean = false
): String {
    if (this == null ||
        (this is Double && this.isNaN()) ||
        (this is Float && this.isNaN()) ||
        this == Double.POSITIVE_INFINITY ||
        this == Double.NEGATIVE_INFINITY ||
        this == Float.POSITIVE_INFINITY ||
        this == Float.NEGATIVE_INFINITY
    ) {
        return invalidText
    }

    val decimal = DecimalFormat()
    val formatString = if (addThousandsSign) "###," else ""
    decimal.applyPattern(
        if (autoFillZero) {
            // With addThousandsSign and count 2 the pattern is "###,##0.00", so 1234567.891 gives
            // "1,234,567.89".
            if (count == 0) "${formatString}##0" else "${formatString}##0.${"0".repeat(
                count
            )}"
        } else {
            if (count == 0) "${formatString}###" else "${formatString}###.${"#".repeat(count)}"
        }
    )
    // Prefixes are set after applyPattern because applyPattern replaces the prefixes with those in
    // the pattern.
    decimal.negativePrefix = negativePrefix
    decimal.positivePrefix = positivePrefix
    decimal.roundingMode = roundingMode
    val result = decimal.format(this)
    if (addSpace) {
        return " $result "
    }
    return result
}

/**
 * 自動包含千分位、小數點位數處理，後方帶入%
 *
 * @param autoFillZero 是否自動補0
 * @param count 保留幾位小數點
 * @param roundingMode : 四捨五入
 * RoundingMode.UP - 總是進位
 * RoundingMode.DOWN - 總是捨位
 * RoundingMode.CEILING - 正數進位，負數捨位
 * RoundingMode.FLOOR - 正數捨位，負數進位
 * RoundingMode.HALF_UP - 四捨五入
 * RoundingMode.HALF_DOWN - 五捨六入
 * RoundingMode.HALF_EVEN - 四捨五出處理正負
 * @param negativePrefix 負數前綴
 * @param positivePrefix 正數前綴
 * @param invalidText 不合法時的文字
 */
fun Double.toPercentNumberFormat(
    autoFillZero: Boolean = true,
    count: Int = 0,
    roundingMode: RoundingMode = RoundingMode.HALF_EVEN,
    negativePrefix: String = "-",
    positivePrefix: String = "",
    invalidText: String = "-"
): String {
    // Thousands separators are never added here. 0.1234 with count 1 gives "12.3%". An infinite
    // value gives invalidText followed by "%".
    return (this * 100).toNumberFormat(
        autoFillZero,
        count,
        roundingMode,
        negativePrefix,
        positivePrefix,
        invalidText
    ) + "%"
}

/**
 * 自動包含千分位、小數點位數處理，後方帶入單位
 *
 * @param autoFillZero 是否自動補0
 * @param count 保留幾位小數點
 * @param roundingMode : 四捨五入
 * RoundingMode.UP - 總是進位
 * RoundingMode.DOWN - 總是捨位
 * RoundingMode.CEILING - 正數進位，負數捨位
 * RoundingMode.FLOOR - 正數捨位，負數進位
 * RoundingMode.HALF_UP - 四捨五入
 * RoundingMode.HALF_DOWN - 五捨六入
 * RoundingMode.HALF_EVEN - 四捨五出處理正負
 * @param negativePrefix 負數前綴
 * @param positivePrefix 正數前綴
 * @param invalidText 不合法時的文字
 * @param addThousandsSign 是否加入千分位逗號
 */
fun Number?.toNumberUnitFormat(
    autoFillZero: Boolean = true,
    count: Int = 0,
    roundingMode: RoundingMode = RoundingMode.HALF_EVEN,
    negativePrefix: String = "-",
    positivePrefix: String = "",
    invalidText: String = "-",
    addThousandsSign: Boolean = false,
    orderNumber: Double = -1.0,
    isUseOrderUnit: Boolean = false,
    orderUnit: String = "",
    isNeedUnit: Boolean = true,
    addSpace: Boolean = false
): String {
    var result = invalidText
    if (this != null) {
        // The fraction is dropped before units are chosen, so 12345.67 is handled as 12345, which
        // shows as 1萬 with count 0.
        val longInt = this.toLongOrZero()
        result = if (orderNumber == 0.0) {
            // 除數為0時視為不合法
            invalidText
        } else {
            val unit: String
            val number: Double
            // -1.0 means pick the unit automatically. The checks use >, so exactly 10000 stays
            // "10000" with no unit. 123456789 becomes 1.23456789億, which shows as "1億" with count
            // 0.
            if (orderNumber == -1.0) {
                //自動判斷單位
                if (abs(longInt) > ONE_TRILLION) {
                    unit = "兆"
                    number = longInt / ONE_TRILLION
                } else if (abs(longInt) > ONE_HUNDRED_MILLION) {
                    unit = "億"
                    number = longInt / ONE_HUNDRED_MILLION
                } else if (abs(longInt) > TEN_THOUSAND) {
                    unit = "萬"
                    number = longInt / TEN_THOUSAND
                } else {
                    unit = ""
                    number = longInt.toDouble()
                }
            } else {
                unit = ""
                // With a given divisor no unit is chosen; a suffix comes only from orderUnit when
                // isUseOrderUnit is set.
                number = longInt / orderNumber
            }

            // isNeedUnit false drops every unit, and isUseOrderUnit replaces the automatic unit.
            val orderUnitResult = if (isNeedUnit) (if (isUseOrderUnit) orderUnit else unit) else ""
            val numberText = number.toNumberFormat(
                autoFillZero,
                count,
                roundingMode,
                negativePrefix,
                positivePrefix,
                invalidText,
                addThousandsSign,
                addSpace
            )
            "$numberText$orderUnitResult"
        }
    }

    return result
}

/**
 * Number? -> Long or 0L
 */
fun Number?.toLongOrZero() = this?.toLong() ?: 0L
fun Number?.toFloatOrZero() = this?.toFloat() ?: 0F

/**
 * String -> Double or Double.NaN
 */
fun String?.toDoubleOrNaN() = this?.toDoubleOrNull() ?: Double.NaN

/**
 * String -> Long or 0L
 */
fun String?.toLongOrZero() = this?.toLongOrNull() ?: 0L

/**
 * Double or Float格式化成數字，並且可以設定小數、整數位數
 *
 * @param isDecimalPointFillZero 小數點是否補零
 * @param decimalPointFillZeroCount 小數點補零位數
 * @param decimalPointPlaceholderCount 小數點保留位數
 * @param isWholeNumberFillZero 整數是否要補零
 * @param wholeNumberFillZeroCount 整數補零位數
 * @param wholeNumberPlaceholderCount 整數保留位數
 * @param roundingMode : 四捨五入
 * RoundingMode.UP - 總是進位
 * RoundingMode.DOWN - 總是捨位
 * RoundingMode.CEILING - 正數進位，負數捨位
 * RoundingMode.FLOOR - 正數捨位，負數進位
 * RoundingMode.HALF_UP - 四捨五入
 * RoundingMode.HALF_DOWN - 五捨六入
 * RoundingMode.HALF_EVEN - 四捨五出處理正負
 * @param negativePrefix 負數前綴
 * @param positivePrefix 正數前綴
 * @param isIgnoreZeroPrefix 忽略開頭為零的前綴，例：+0.0
 */
fun Number.toNumberFormat(
    isDecimalPointFillZero: Boolean = true,
    decimalPointFillZeroCount: Int = 0,
    decimalPointPlaceholderCount: Int = 6,
    isWholeNumberFillZero: Boolean = true,
    wholeNumberFillZeroCount: Int = 0,
    wholeNumberPlaceholderCount: Int = 4,
    roundingMode: RoundingMode = RoundingMode.HALF_EVEN,
    negativePrefix: String = "-",
    positivePrefix: String = "",
    isIgnoreZeroPrefix: Boolean = false,
    isShowThousandsSign: Boolean = false,
    addSpace: Boolean = false
): String {
    // Only a Double 0.0 equals here, so an Int, Long or Float zero is still formatted rather than
    // returning "-".
    if (this == 0.0) return "-"
    val decimal = DecimalFormat()
    //組整數點格式
    val wholeNumberFormatSB = StringBuilder()
    if (isWholeNumberFillZero) {
        // Optional digits come before required zeros; with placeholder 4 and fill 1 the pattern is
        // "###0".
        val placeholderPattern =
            "#".repeat(max((wholeNumberPlaceholderCount - wholeNumberFillZeroCount), 0))
        wholeNumberFormatSB.append(placeholderPattern)
        wholeNumberFormatSB.append("0".repeat(wholeNumberFillZeroCount))
    } else {
        wholeNumberFormatSB.append("#".repeat(wholeNumberPlaceholderCount))
    }
    var lengthToCheck = wholeNumberFormatSB.length
    if (isShowThousandsSign && lengthToCheck > 3) { // 超過3位數才需要補
        // Commas are inserted from the right end of the unchanged length. Later inserts sit
        // further left, so they don't shift earlier ones. "####" becomes "#,###".
        val iterateTimes = (lengthToCheck / 3)
        (1..iterateTimes).forEach { ii ->
            wholeNumberFormatSB.insert(lengthToCheck - (ii * 3), ",")
        }
    }
    val wholeNumberFormat = wholeNumberFormatSB.toString()
    //組小數點格式
    val decimalFormatSB = StringBuilder()
    if (decimalPointPlaceholderCount != 0) {
        decimalFormatSB.append(".")
    }
    if (isDecimalPointFillZero) {
        val placeholderPattern =
            "#".repeat(max((decimalPointPlaceholderCount - decimalPointFillZeroCount), 0))
        // Required zeros come before optional digits; with fill 2 and placeholder 6 it is
        // ".00####", giving 2 to 6 decimals.
        decimalFormatSB.append("0".repeat(decimalPointFillZeroCount))
        decimalFormatSB.append(placeholderPattern)
    } else {
        decimalFormatSB.append("#".repeat(decimalPointPlaceholderCount))
    }
    val decimalFormat = decimalFormatSB.toString()
    decimal.applyPattern("$wholeNumberFormat$decimalFormat")
    decimal.positivePrefix = positivePrefix
    decimal.negativePrefix = negativePrefix
    decimal.roundingMode = roundingMode
    val result = decimal.format(this)
    // 不顯示開頭為0是正數的前綴 ex:0.00%、+0.00%
    return if (isIgnoreZeroPrefix) {
        // Only a literal leading "+" is removed, and only when the rest is zero such as "0" or
        // "0.00". "+0.01" is kept.
        result.replace(Regex("^\\+(?=0(\\.0*)?$)"), "").let {
            if (addSpace) {
                " $it "
            } else {
                it
            }
        }
    } else {
        if (addSpace) {
            " $result "
        } else {
            result
        }
    }
}

/**
 * 判斷是否為標準浮點數
 */
fun Float?.isValid() = this != null && !this.isInfinite() && !this.isNaN()

/**
 * 判斷是否為標準浮點數
 */
fun Double?.isValid() = this != null && !this.isInfinite() && !this.isNaN()

/**
 * 數字轉換為帶單位(K、M、B)的字串
 */
fun Number.formatLargeNumber(scale: Int, shouldStripZeros: Boolean): String {
    // Going through toString keeps the short decimal form, so 0.1 stays 0.1. NaN or infinity makes
    // this constructor throw NumberFormatException.
    val decimal = BigDecimal(toDouble().toString())
    val thousand = 1_000L
    val million = 1_000_000L
    val billion = 1_000_000_000L
    // The unit is chosen by the absolute value, so -1234567 gets a suffix as 1234567 does. 1234567
    // with scale 1 gives "1.2M".
    return when {
        decimal.abs() < thousand.toBigDecimal() -> decimal
            .setScale(scale, RoundingMode.HALF_UP)
            .conditionallyStripTrailingZeros(shouldStripZeros)
            .toPlainString()

        decimal.abs() < million.toBigDecimal() -> decimal.divide(thousand.toBigDecimal(), scale, RoundingMode.HALF_UP)
            .conditionallyStripTrailingZeros(shouldStripZeros)
            .toPlainString() + "K"

        decimal.abs() < billion.toBigDecimal() -> decimal.divide(million.toBigDecimal(), scale, RoundingMode.HALF_UP)
            .conditionallyStripTrailingZeros(shouldStripZeros)
            .toPlainString() + "M"

        else -> decimal.divide(billion.toBigDecimal(), scale, RoundingMode.HALF_UP)
            .conditionallyStripTrailingZeros(shouldStripZeros)
            .toPlainString() + "B"
    }
}

private fun BigDecimal.conditionallyStripTrailingZeros(shouldStripZeros: Boolean): BigDecimal {
    return if (shouldStripZeros) {
        // A stripped value can use an exponent, such as 1E+1 for 10; toPlainString prints it as
        // "10".
        stripTrailingZeros()
    } else {
        this
    }
}
