package com.privovio.backend2.ocean.service.api.variable

/**
 * 欲查詢哪些欄位
 */
sealed class ChannelInfoOption(val value: Int) {

    /**
     * 針對官方俱樂部類型文章的查詢
     */
    sealed class Club(value: Int) : ChannelInfoOption(value) {
        //頻道介紹（文字）
        object Description : Club(1)

        //頻道圖片
        object Image : Club(2)

        // 官方俱樂部資訊
        object ClubInfo: Club(1 shl 11)

        // 是否為會員標籤
        object MemberClubInfo: Club(1 shl 12)

        // 觀看者是否為會員標籤
        object ViewerClubInfo: Club(1 shl 15)
    }

    /**
     * 針對一般類型文章的查詢
     */
    sealed class Member(value: Int) : ChannelInfoOption(value) {
        //會員頻道介紹
        object Description : Member(1)

        //會員頻道圖片
        object Image : Member(2)

        //會員頻道粉絲數目
        object FansCount : Member(4)

        //會員頻道按讚數目
        object LikeCount : Member(8)

        //會員頻道看文章總數
        object ArticleCount : Member(16)

        //用戶有沒有追蹤該會員會員頻道
        object IsFollowed : Member(32)

        //會員等級
        object LevelInfo : Member(64)

        //會員總獲鑽數
        object DiamondInfo : Member(128)

        //會員總回答數量，以及我的回答CategoryId數量
        object AnswersCount : Member(256)

        //我追蹤多少會員
        object AttentionCount : Member(512)

        //會員註冊日期
        object MemberRegisterTime : Member(1 shl 10)

        // 用戶被指派分數
        object EvaluationInfo : Member(1 shl 13)

        // 查看是否是由目前登入用戶查看的誰的頻道
        object ViewerClubInfo: Member(1 shl 14)
    }

    /**
     * 針對RSS頻道類型文章的查詢
     */
    sealed class RssSignal(value: Int) : ChannelInfoOption(value) {
        //頻道介紹（文字）
        object Description : RssSignal(1)

        //頻道圖片
        object Image : RssSignal(2)

        //頻道粉絲數目
        object FansCount : RssSignal(4)

        //頻道按讚數目
        object LikeCount : RssSignal(8)

        //頻道看文章總數
        object ArticleCount : RssSignal(16)

        //用戶有沒有追蹤該會員會員頻道
        object IsFollowed : RssSignal(32)
    }

    /**
     * 其它類型文章的查詢
     */
    sealed class Other(value: Int) : ChannelInfoOption(value) {
        //頻道介紹（文字）
        object Description : Other(1)

        //頻道圖片
        object Image : Other(2)
    }
}
