/*
 * Two entry points run a DSL block against a PurchaseTriggerEvent builder and build the result:
 * the first starts empty, the second from this message's current values.
 */
@file:kotlin.jvm.JvmName("PurchaseTriggerEventKtKt")

package unnamed

@kotlin.jvm.JvmName("_initializepurchaseTriggerEvent")
inline fun purchaseTriggerEvent(block: unnamed.PurchaseTriggerEventKt.Dsl.() -> kotlin.Unit): unnamed.PurchaseTriggerEvent =
  unnamed.PurchaseTriggerEventKt.Dsl._create(unnamed.PurchaseTriggerEvent.newBuilder()).apply { block() }._build()
inline fun unnamed.PurchaseTriggerEvent.copy(block: unnamed.PurchaseTriggerEventKt.Dsl.() -> kotlin.Unit): unnamed.PurchaseTriggerEvent =
  unnamed.PurchaseTriggerEventKt.Dsl._create(this.toBuilder()).apply { block() }._build()
