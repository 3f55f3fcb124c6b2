package com.privovio.member.application.usecase.account.format

/**
 * Checks a Taiwan cellphone number and gives it in the 09XXXXXXXX form. Spaces and dashes are
 * dropped, and a +886 / 886 prefix becomes 0, so "+886 912-345-678" gives (true, "0912345678").
 * An invalid number gives (false, the cleaned input).
 */
class CellphoneVerifyFormatUseCase {
    operator fun invoke(cellphone: String): Pair<Boolean, String> {
        val cleaned = cellphone.filterNot { it == ' ' || it == '-' }
        val formatted = when {
            cleaned.startsWith("+886") -> "0" + cleaned.removePrefix("+886")
            cleaned.startsWith("886") -> "0" + cleaned.removePrefix("886")
            else -> cleaned
        }
        return if (CELLPHONE_REGEX.matches(formatted)) {
            true to formatted
        } else {
            false to cleaned
        }
    }

    private companion object {
        val CELLPHONE_REGEX = Regex("^09\\d{8}$")
    }
}
