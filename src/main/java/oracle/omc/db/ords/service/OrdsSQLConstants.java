/*
 * String constants shared by the ORDS SQL classes: the URL mapping, the keys read from each
 * request map, the bind mode names, and the statement type names that STATEMENT_TYPE uses as its
 * JSON values.
 */
package oracle.omc.db.ords.service;

public class OrdsSQLConstants {

  public static final String URL_MAPPING_PATTERN = "omc";

  public static final String PARAMS = "params";
  public static final String PARAMS_STATEMENT_ID = "statementId";
  public static final String PARAMS_NAMESPACE = "namespace";

  public static final String MODE_IN = "IN";
  public static final String MODE_OUT = "OUT";
  public static final String MODE_INOUT = "INOUT";

  public static final String SELECT_STATEMENT = "SELECT_STATEMENT";
  public static final String PL_SQL_BLOCK = "PL_SQL_BLOCK";

}
