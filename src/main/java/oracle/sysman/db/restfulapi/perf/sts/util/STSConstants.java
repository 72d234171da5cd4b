/*
 * Holds a shared request-parameter name constant, the string isAccessible.
 */
package oracle.sysman.db.restfulapi.perf.sts.util;

public class STSConstants {

  public static final String IS_ACCESSIBLE_PARAM = "isAccessible";

}
