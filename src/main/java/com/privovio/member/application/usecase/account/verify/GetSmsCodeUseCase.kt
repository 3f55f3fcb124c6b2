/*
 * Checks and formats a cellphone number, then requests an SMS code for it on the given dispatcher,
 * wrapping the outcome in a Result.
 */
package com.privovio.member.application.usecase.account.verify

import com.privovio.member.application.exception.CellPhoneFormatException
import com.privovio.member.application.usecase.account.format.CellphoneVerifyFormatUseCase
import com.privovio.member.domain.usecase.SendSmsUseCase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 請求手機認證碼(簡訊)
 * @param sendSmsUseCase 發送簡訊業務
 * @param cellphoneVerifyFormatUseCase 驗證手機號碼格式
 * @param dispatcher 指定執行的執行緒
 */
class GetSmsCodeUseCase(
    private val sendSmsUseCase: SendSmsUseCase,
    private val cellphoneVerifyFormatUseCase: CellphoneVerifyFormatUseCase = CellphoneVerifyFormatUseCase(),
    private val dispatcher: CoroutineDispatcher = Dispatchers.Default
) {

    /**
     * @param cellphone 手機號碼
     * return [Result.success] 格式化後的手機號碼
     * return [Result.failure] :
     *      [CellPhoneFormatException] 手機號碼是空的或是手機號碼格式錯誤
     */
    suspend operator fun invoke(cellphone: String): Result<String> {
        return withContext(dispatcher) {
            // Any exception from formatting or sending, including the format error thrown below,
            // becomes Result.failure instead of propagating.
            runCatching {
                //check cellphone
                val formatResult = cellphoneVerifyFormatUseCase(cellphone)
                val formatCellphone = formatResult.second
                // The pair's first element flags whether the number is valid and its second holds
                // the formatted number; an invalid number throws before any SMS is sent.
                if (formatResult.first.not()) throw CellPhoneFormatException()

                //send sms
                sendSmsUseCase(formatCellphone)
                // On success the caller gets the formatted number, not the raw input.
                formatCellphone
            }
        }
    }
}
