package com.privovio.backend2.forumocean.service

import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.google.gson.Gson

/**
 * Holds what the forum-ocean calls (the get…Result extensions) share.
 */
internal class ForumOceanWebImpl(
    val manager: GlobalBackend2Manager,
    val service: ForumOceanService,
    val jsonParser: Gson
)
