package unnamed;

/**
 * Read-only view shared by RatingOccasion and its Builder, so callers can accept either. No field
 * has a presence check: an unset or cleared field reads as 0 or false, the same as one set to that
 * value, so the two cannot be told apart.
 */
public interface RatingOccasionOrBuilder extends
    // @@protoc_insertion_point(interface_extends:RatingOccasion)
    com.google.protobuf.MessageLiteOrBuilder {

  /**
   * <code>int32 collectTime = 1;</code>
   * @return The collectTime.
   */
  int getCollectTime();

  /**
   * <code>int32 fightTime = 2;</code>
   * @return The fightTime.
   */
  int getFightTime();

  /**
   * <code>bool isCollectFirstToastMaterial = 3;</code>
   * @return The isCollectFirstToastMaterial.
   */
  boolean getIsCollectFirstToastMaterial();

  /**
   * <code>int32 completeToastCount = 4;</code>
   * @return The completeToastCount.
   */
  int getCompleteToastCount();

  /**
   * <code>bool hasShowCollectOne = 5;</code>
   * @return The hasShowCollectOne.
   */
  boolean getHasShowCollectOne();

  /**
   * <code>bool hasShowCollectTen = 6;</code>
   * @return The hasShowCollectTen.
   */
  boolean getHasShowCollectTen();

  /**
   * <code>bool hasShowFightTwo = 7;</code>
   * @return The hasShowFightTwo.
   */
  boolean getHasShowFightTwo();

  /**
   * <code>bool hasShowFightTen = 8;</code>
   * @return The hasShowFightTen.
   */
  boolean getHasShowFightTen();

  /**
   * <code>bool hasShowFirstMaterial = 9;</code>
   * @return The hasShowFirstMaterial.
   */
  boolean getHasShowFirstMaterial();

  /**
   * <code>bool hasShowCompleteTwoToast = 10;</code>
   * @return The hasShowCompleteTwoToast.
   */
  boolean getHasShowCompleteTwoToast();
}
