/*
 * Non-instantiable holder whose extension registration hook leaves the given registry unchanged.
 */
package unnamed;

public final class Gradesettlement {
  private Gradesettlement() {}
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }
}
