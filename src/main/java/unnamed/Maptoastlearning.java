/*
 * Static-only holder; its registerAllExtensions body is empty, so registering adds nothing.
 */
package unnamed;

public final class Maptoastlearning {
  private Maptoastlearning() {}
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }
}
