/*
 * Holds the full Pair of Boolean and EventRule type so Gson can decode the purchase-dialog
 * preference.
 */
package com.privovio.englishwidget.model.persistence.datastore

import com.privovio.englishwidget.model.remote.EventRule
import com.google.common.reflect.TypeToken

import kotlin.Pair

class ClosePurchaseDialogRuleType : TypeToken<Pair<Boolean, EventRule>>()
