package com.privovio.member.data.data.login

/**
 * jwt 狀態
 */
internal sealed class JwtTokenStatus {
    /**
     * 已是最新
     */
    object IsLatest: JwtTokenStatus()

    /**
     * 刷新成功
     */
    object RefreshSuccess: JwtTokenStatus()

    /**
     * 需刷新但失敗
     */
    object RefreshError: JwtTokenStatus()

    /**
     * 驗證就是錯的
     */
    object Invalid: JwtTokenStatus()
}
