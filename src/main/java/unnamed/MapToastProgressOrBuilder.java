package unnamed;

import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Read side shared by MapToastProgress and its Builder; an unset progressLevel reads 0.
 */
public interface MapToastProgressOrBuilder extends
    MessageLiteOrBuilder {

  /**
   * <pre>
   *進行度
   * </pre>
   *
   * <code>int32 progressLevel = 1;</code>
   * @return The progressLevel.
   */
  int getProgressLevel();
}
