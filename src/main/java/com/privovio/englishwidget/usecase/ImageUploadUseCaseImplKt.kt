/*
 * Maps each UploadImageMainAndSubDirectory case onto the GenreAndSubGenre case of the same name,
 * which ImageUploadUseCaseImpl passes to CentralizedImageWeb.upload. The when is used as an
 * expression with no else branch, so it must cover every case. Adding a case therefore fails to
 * compile until its mapping is written here.
 */
package com.privovio.englishwidget.usecase

import com.privovio.backend2.centralizedimage.service.api.upload.GenreAndSubGenre
import com.privovio.englishwidget.model.image.UploadImageMainAndSubDirectory

internal fun UploadImageMainAndSubDirectory.asGenreAndSubGenre(): GenreAndSubGenre {
    return when (this) {
        // Cases pair by identical names only, so renaming a case on either side means updating its
        // branch.
        UploadImageMainAndSubDirectory.AttachmentBlog -> GenreAndSubGenre.AttachmentBlog
        UploadImageMainAndSubDirectory.AttachmentCourse -> GenreAndSubGenre.AttachmentCourse
        UploadImageMainAndSubDirectory.AttachmentMessage -> GenreAndSubGenre.AttachmentMessage
        UploadImageMainAndSubDirectory.AttachmentPost -> GenreAndSubGenre.AttachmentPost
        UploadImageMainAndSubDirectory.CommonUseBadge -> GenreAndSubGenre.CommonUseBadge
        UploadImageMainAndSubDirectory.CommonUseSticker -> GenreAndSubGenre.CommonUseSticker
        UploadImageMainAndSubDirectory.OfficialIcon -> GenreAndSubGenre.OfficialIcon
        UploadImageMainAndSubDirectory.OfficialLogo -> GenreAndSubGenre.OfficialLogo
        UploadImageMainAndSubDirectory.OfficialPromotion -> GenreAndSubGenre.OfficialPromotion
        UploadImageMainAndSubDirectory.ProfileArena -> GenreAndSubGenre.ProfileArena
        UploadImageMainAndSubDirectory.ProfileChatroom -> GenreAndSubGenre.ProfileChatroom
        UploadImageMainAndSubDirectory.ProfileClub -> GenreAndSubGenre.ProfileClub
        UploadImageMainAndSubDirectory.ProfileDefault -> GenreAndSubGenre.ProfileDefault
        UploadImageMainAndSubDirectory.ProfileMember -> GenreAndSubGenre.ProfileMember
    }
}
