/*
 * Names the upload image categories as singleton cases of a sealed class, so a when over them can
 * be checked for completeness. The companion's values() gives all fourteen cases as one list, in
 * its own fixed order rather than declaration order.
 */
package com.privovio.englishwidget.model.image

sealed class UploadImageMainAndSubDirectory {

    /**
     * 發文加入圖片
     */
    object AttachmentPost : UploadImageMainAndSubDirectory()

    /**
     * 聊天室加入圖片
     */
    object AttachmentMessage : UploadImageMainAndSubDirectory()

    /**
     * 官方文宣
     */
    object OfficialPromotion : UploadImageMainAndSubDirectory()

    /**
     * 課程上傳內容
     */
    object AttachmentCourse : UploadImageMainAndSubDirectory()

    /**
     * 教室pick圖上傳內容
     */
    object AttachmentBlog : UploadImageMainAndSubDirectory()

    /**
     * 官方ICON
     */
    object OfficialIcon : UploadImageMainAndSubDirectory()

    /**
     * 官方Logo
     */
    object OfficialLogo : UploadImageMainAndSubDirectory()

    /**
     * 常用貼圖
     */
    object CommonUseSticker : UploadImageMainAndSubDirectory()

    /**
     * 常用徽章
     */
    object CommonUseBadge : UploadImageMainAndSubDirectory()

    object ProfileDefault : UploadImageMainAndSubDirectory()

    object ProfileMember : UploadImageMainAndSubDirectory()

    object ProfileArena : UploadImageMainAndSubDirectory()

    object ProfileClub : UploadImageMainAndSubDirectory()

    object ProfileChatroom : UploadImageMainAndSubDirectory()

    companion object {
        /**
         * Builds a new list on each call. A sealed class has no generated values(), so any new
         * case must be added here by hand or it will be left out of this list.
         */
        fun values(): List<UploadImageMainAndSubDirectory> {
            return listOf(
                    AttachmentBlog,
                    AttachmentCourse,
                    AttachmentMessage,
                    AttachmentPost,
                    CommonUseBadge,
                    CommonUseSticker,
                    OfficialIcon,
                    OfficialLogo,
                    OfficialPromotion,
                    ProfileDefault,
                    ProfileArena,
                    ProfileChatroom,
                    ProfileClub,
                    ProfileMember
            )
        }
    }
}
