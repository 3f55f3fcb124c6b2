/*
 * Carries the full Pair of Boolean and EventRule type at runtime, the same type that
 * ClosePurchaseDialogRuleType carries.
 */
package com.privovio.englishwidget.model.persistence.datastore

import com.privovio.englishwidget.model.remote.EventRule
import com.google.common.reflect.TypeToken

import kotlin.Pair

class ShowPurchaseDialogRuleType : TypeToken<Pair<Boolean, EventRule>>()
