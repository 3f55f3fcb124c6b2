package unnamed;

import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Read side shared by Grade and Grade.Builder. In both, a null key throws NullPointerException, an
 * absent key makes the OrThrow lookup throw IllegalArgumentException, and the returned map cannot
 * be modified.
 */
public interface GradeOrBuilder extends
    MessageLiteOrBuilder {

  /**
   * <code>map&lt;string, Grade.LastSettlement&gt; userLastSettlement = 1;</code>
   */
  int getUserLastSettlementCount();
  /**
   * <code>map&lt;string, Grade.LastSettlement&gt; userLastSettlement = 1;</code>
   */
  boolean containsUserLastSettlement(
      java.lang.String key);
  /**
   * Use {@link #getUserLastSettlementMap()} instead.
   */
  @java.lang.Deprecated
  java.util.Map<java.lang.String, Grade.LastSettlement>
  getUserLastSettlement();
  /**
   * <code>map&lt;string, Grade.LastSettlement&gt; userLastSettlement = 1;</code>
   */
  java.util.Map<java.lang.String, Grade.LastSettlement>
  getUserLastSettlementMap();
  /**
   * <code>map&lt;string, Grade.LastSettlement&gt; userLastSettlement = 1;</code>
   */

  Grade.LastSettlement getUserLastSettlementOrDefault(
      java.lang.String key,
      Grade.LastSettlement defaultValue);
  /**
   * <code>map&lt;string, Grade.LastSettlement&gt; userLastSettlement = 1;</code>
   */

  Grade.LastSettlement getUserLastSettlementOrThrow(
      java.lang.String key);
}
