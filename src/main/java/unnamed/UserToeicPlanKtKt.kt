/*
 * Top-level entry points for the DSL. userToeicPlan builds from an empty builder. Each copy starts
 * from toBuilder of an existing message, so fields the block does not touch keep their values, and
 * the original message is not changed. The OrNull properties turn a presence check into a nullable
 * result.
 */
@file:kotlin.jvm.JvmName("UserToeicPlanKtKt")

package unnamed

@kotlin.jvm.JvmName("-initializeuserToeicPlan")
inline fun userToeicPlan(block: unnamed.UserToeicPlanKt.Dsl.() -> kotlin.Unit): unnamed.UserToeicPlan =
  unnamed.UserToeicPlanKt.Dsl._create(unnamed.UserToeicPlan.newBuilder()).apply { block() }._build()
/**
 * For example, plan.copy { userToeicPlan.remove("a") } returns a message without key "a", while
 * plan still holds it.
 */
inline fun unnamed.UserToeicPlan.copy(block: unnamed.UserToeicPlanKt.Dsl.() -> kotlin.Unit): unnamed.UserToeicPlan =
  unnamed.UserToeicPlanKt.Dsl._create(this.toBuilder()).apply { block() }._build()
inline fun unnamed.UserToeicPlan.Certificate.copy(block: unnamed.UserToeicPlanKt.CertificateKt.Dsl.() -> kotlin.Unit): unnamed.UserToeicPlan.Certificate =
  unnamed.UserToeicPlanKt.CertificateKt.Dsl._create(this.toBuilder()).apply { block() }._build()
inline fun unnamed.UserToeicPlan.ToeicPlan.copy(block: unnamed.UserToeicPlanKt.ToeicPlanKt.Dsl.() -> kotlin.Unit): unnamed.UserToeicPlan.ToeicPlan =
  unnamed.UserToeicPlanKt.ToeicPlanKt.Dsl._create(this.toBuilder()).apply { block() }._build()

/**
 * The current certificate, or null when it is not set.
 */
val unnamed.UserToeicPlan.ToeicPlanOrBuilder.currentCertificateOrNull: unnamed.UserToeicPlan.Certificate?
  get() = if (hasCurrentCertificate()) getCurrentCertificate() else null

/**
 * The target certificate, or null when it is not set.
 */
val unnamed.UserToeicPlan.ToeicPlanOrBuilder.targetCertificateOrNull: unnamed.UserToeicPlan.Certificate?
  get() = if (hasTargetCertificate()) getTargetCertificate() else null
