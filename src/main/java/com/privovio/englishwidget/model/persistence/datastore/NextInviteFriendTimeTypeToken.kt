/*
 * Subclassing Guava's TypeToken keeps the Map<String, Long> type argument available at runtime
 * despite erasure.
 */
package com.privovio.englishwidget.model.persistence.datastore

import com.google.common.reflect.TypeToken

class NextInviteFriendTimeTypeToken : TypeToken<Map<String, Long>>()
