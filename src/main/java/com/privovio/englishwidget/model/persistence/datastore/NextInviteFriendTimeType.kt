package com.privovio.englishwidget.model.persistence.datastore

import com.google.common.reflect.TypeToken

/**
 * 從json物件轉為Kotlin物件用的decoding型別
 */
class NextInviteFriendTimeType : TypeToken<Map<String, Long>>()
