/*
 * Declares the shared read-only view, common to a lite message and its builder, of a String-keyed
 * map of ToeicPlan entries.
 */
package unnamed;

import com.google.protobuf.MessageLiteOrBuilder;

import java.util.Map;

public interface UserToeicPlanOrBuilder extends
    MessageLiteOrBuilder {

  int getUserToeicPlanCount();

  boolean containsUserToeicPlan(String key);
  /**
   * Use {@link #getUserToeicPlanMap()} instead.
   */
  @Deprecated
  Map<String, UserToeicPlan.ToeicPlan>
  getUserToeicPlan();

  Map<String, UserToeicPlan.ToeicPlan>
  getUserToeicPlanMap();

  /**
   * The caller supplies the fallback plan for a missing key.
   */
  UserToeicPlan.ToeicPlan getUserToeicPlanOrDefault(
      String key,
      UserToeicPlan.ToeicPlan defaultValue);

  UserToeicPlan.ToeicPlan getUserToeicPlanOrThrow(
      String key);
}
