/*
 * Declares read-only accessors that a protobuf lite message and its builder share for a
 * String-keyed map of LearningState values, covering size, key lookup and whole-map access.
 */
package unnamed;

import com.google.protobuf.MessageLiteOrBuilder;

import java.util.Map;

public interface UserLearningStateOrBuilder extends
    MessageLiteOrBuilder {

  int getUserLearningStateCount();

  boolean containsUserLearningState(String key);
  /**
   * Use {@link #getUserLearningStateMap()} instead.
   */
  @Deprecated
  Map<String, UserLearningState.LearningState>
  getUserLearningState();

  /**
   * Preferred map accessor; the deprecated getUserLearningState has the same return type.
   */
  Map<String, UserLearningState.LearningState>
  getUserLearningStateMap();

  UserLearningState.LearningState getUserLearningStateOrDefault(
      String key,
      UserLearningState.LearningState defaultValue);

  UserLearningState.LearningState getUserLearningStateOrThrow(
      String key);
}
