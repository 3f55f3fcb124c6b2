/*
 * Holds prebuilt composable lambdas, each created once by composableLambdaInstance with an integer
 * key and tracked set to false, so callers get the same instance on every recomposition instead of
 * a new lambda. The content falls into three groups: a bold white title, lazy-list item bodies for
 * the purchase page sections, and empty bodies for tab-row slots. Some sections appear more than
 * once under different keys, so each use keeps its own composition group.
 */
package com.privovio.englishwidget.ui.purchase

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.TabPosition
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.graphics.Color
import com.privovio.englishwidget.R
import com.privovio.englishwidget.extension.getString
import com.privovio.englishwidget.ui.common.BoldText

// Memoized composable lambdas used by PurchaseActivity; each is registered under a fixed key.
object `ComposableSingletons$PurchaseActivityKt` {

    /**
     * Resolves the title through the getString extension each time it composes, then draws it in
     * white at size 21.
     */
    internal var lambda_1: @Composable () -> Unit = composableLambdaInstance(1495823477, false) @Composable {
        BoldText(
            text = getString(R.string.upgrade_top_student_variant),
            color = Color.White,
            fontSize = 21
        )
    } as @Composable () -> Unit

    /**
     * The LazyItemScope receiver is ignored, so the item looks the same wherever it sits in the
     * list.
     */
    internal var lambda_2: @Composable LazyItemScope.() -> Unit = composableLambdaInstance(1362394360, false) @Composable { _: LazyItemScope ->
        PurchaseUnitItem()
    } as @Composable LazyItemScope.() -> Unit

    internal var lambda_3: @Composable LazyItemScope.() -> Unit = composableLambdaInstance(-1594080681, false) @Composable { _: LazyItemScope ->
        PurchaseComparisonItem()
    } as @Composable LazyItemScope.() -> Unit

    internal var lambda_4: @Composable LazyItemScope.() -> Unit = composableLambdaInstance(-255588426, false) @Composable { _: LazyItemScope ->
        PurchaseCommendItem()
    } as @Composable LazyItemScope.() -> Unit

    /**
     * The body is empty, so passing this where tab positions are expected draws nothing for them.
     */
    internal var lambda_5: @Composable (List<TabPosition>) -> Unit = composableLambdaInstance(1837035962, false) @Composable { _: List<TabPosition> ->
    } as @Composable (List<TabPosition>) -> Unit

    /**
     * An empty no-argument slot that renders nothing; lambda_8 has the same shape under its own
     * key.
     */
    internal var lambda_6: @Composable () -> Unit = composableLambdaInstance(-752933989, false) @Composable {
    } as @Composable () -> Unit

    internal var lambda_7: @Composable (List<TabPosition>) -> Unit = composableLambdaInstance(-151954370, false) @Composable { _: List<TabPosition> ->
    } as @Composable (List<TabPosition>) -> Unit

    internal var lambda_8: @Composable () -> Unit = composableLambdaInstance(2087871037, false) @Composable {
    } as @Composable () -> Unit

    /**
     * The promo-video callback does nothing, so tapping play has no effect with this instance.
     */
    internal var lambda_9: @Composable LazyItemScope.() -> Unit = composableLambdaInstance(451106360, false) @Composable { _: LazyItemScope ->
        PurchaseIntroductionItem(onPlayPromoVideo = {})
    } as @Composable LazyItemScope.() -> Unit

    /**
     * Renders the same item as lambda_2, but the separate key makes Compose treat it as a distinct
     * group.
     */
    internal var lambda_10: @Composable LazyItemScope.() -> Unit = composableLambdaInstance(1063590127, false) @Composable { _: LazyItemScope ->
        PurchaseUnitItem()
    } as @Composable LazyItemScope.() -> Unit

    internal var lambda_11: @Composable LazyItemScope.() -> Unit = composableLambdaInstance(1236004208, false) @Composable { _: LazyItemScope ->
        PurchaseComparisonItem()
    } as @Composable LazyItemScope.() -> Unit

    internal var lambda_12: @Composable LazyItemScope.() -> Unit = composableLambdaInstance(1408418289, false) @Composable { _: LazyItemScope ->
        PurchaseCommendItem()
    } as @Composable LazyItemScope.() -> Unit

    /**
     * Both link callbacks are empty, so tapping the privacy policy or course agreement does
     * nothing here.
     */
    internal var lambda_13: @Composable LazyItemScope.() -> Unit = composableLambdaInstance(1580832370, false) @Composable { _: LazyItemScope ->
        PurchasePolicyItem(onPrivacyPolicyClick = {}, onCourseAgreementClick = {})
    } as @Composable LazyItemScope.() -> Unit

    internal var lambda_14: @Composable LazyItemScope.() -> Unit = composableLambdaInstance(-613009643, false) @Composable { _: LazyItemScope ->
        PurchaseIntroductionItem(onPlayPromoVideo = {})
    } as @Composable LazyItemScope.() -> Unit

    /**
     * This list variant starts from comparison and has no unit item, unlike the sequence from
     * lambda_9 to lambda_13.
     */
    internal var lambda_15: @Composable LazyItemScope.() -> Unit = composableLambdaInstance(-939437364, false) @Composable { _: LazyItemScope ->
        PurchaseComparisonItem()
    } as @Composable LazyItemScope.() -> Unit

    internal var lambda_16: @Composable LazyItemScope.() -> Unit = composableLambdaInstance(-1901062579, false) @Composable { _: LazyItemScope ->
        PurchaseCommendItem()
    } as @Composable LazyItemScope.() -> Unit

    internal var lambda_17: @Composable LazyItemScope.() -> Unit = composableLambdaInstance(1432279502, false) @Composable { _: LazyItemScope ->
        PurchasePolicyItem(onPrivacyPolicyClick = {}, onCourseAgreementClick = {})
    } as @Composable LazyItemScope.() -> Unit
}
