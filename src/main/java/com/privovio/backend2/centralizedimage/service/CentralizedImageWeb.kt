package com.privovio.backend2.centralizedimage.service

import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.centralizedimage.service.api.upload.GenreAndSubGenre
import com.privovio.backend2.centralizedimage.service.api.upload.UploadResponseBody
import java.io.File

/**
 * The maker's central image service.
 */
interface CentralizedImageWeb {
    val manager: GlobalBackend2Manager

    /**
     * POST {domain}CentralizedImage/{genre}/{subGenre}, multipart part "file"; the reply holds the
     * public URL.
     */
    suspend fun upload(
        genreAndSubGenre: GenreAndSubGenre,
        imageFile: File,
        domain: String = manager.serviceDomain,
        url: String = "${domain}CentralizedImage/${genreAndSubGenre.genre}/${genreAndSubGenre.subGenre}"
    ): Result<UploadResponseBody>
}
