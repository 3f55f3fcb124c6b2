/*
 * Static holder whose extension hook adds nothing to the registry it receives.
 */
package unnamed;

public final class Ratingtime {
  private Ratingtime() {}
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }
}
