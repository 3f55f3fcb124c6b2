/*
 * Non-instantiable holder whose extension registration leaves the registry unchanged.
 */
package unnamed;

import com.google.protobuf.ExtensionRegistryLite;

public final class Userprogress {
  private Userprogress() {}
  public static void registerAllExtensions(
      ExtensionRegistryLite registry) {
  }
}
