/*
 * Declares a final class with no members, and its private constructor blocks any instance from
 * being created.
 */
package oracle.sysman.db.restfulapi;

public final class DbRestfulAPIConstants {

  private DbRestfulAPIConstants() {
  }
}
