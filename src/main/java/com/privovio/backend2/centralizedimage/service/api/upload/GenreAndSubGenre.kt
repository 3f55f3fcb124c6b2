/*
 * Each constant's genre and subGenre become two path segments of the upload URL that
 * CentralizedImageWeb builds; for example, ProfileMember yields
 * {domain}CentralizedImage/Profile/Member.
 */
package com.privovio.backend2.centralizedimage.service.api.upload

/**
 * Where an uploaded image is filed: {genre}/{subGenre} on the image service.
 */
enum class GenreAndSubGenre(val genre: String, val subGenre: String) {
    /**
     * Several constants share a genre, so only the pair gives a distinct path.
     */
    AttachmentBlog("Attachment", "Blog"),
    AttachmentCourse("Attachment", "Course"),
    AttachmentMessage("Attachment", "Message"),
    AttachmentPost("Attachment", "Post"),
    CommonUseBadge("CommonUse", "Badge"),
    CommonUseSticker("CommonUse", "Sticker"),
    OfficialIcon("Official", "Icon"),
    OfficialLogo("Official", "Logo"),
    OfficialPromotion("Official", "Promotion"),
    ProfileArena("Profile", "Arena"),
    ProfileChatroom("Profile", "Chatroom"),
    ProfileClub("Profile", "Club"),
    ProfileDefault("Profile", "Default"),
    ProfileMember("Profile", "Member")
}
