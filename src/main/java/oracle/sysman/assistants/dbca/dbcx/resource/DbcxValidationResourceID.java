/*
 * Defines the message keys shared by the DbcxValidationResourceBundle classes, where each
 * constant's value is its own name and every locale bundle uses these constants as the first
 * column of its rows. Callers pass the same constants to the bundle lookup, so changing a key
 * value here moves every bundle's key and the lookups together.
 */
package oracle.sysman.assistants.dbca.dbcx.resource;

public class DbcxValidationResourceID
{
  /**
   * These are compile-time constant Strings, so their values are inlined into every class that
   * uses them, and a change here needs those classes recompiled to keep the keys matching.
   */
  public final static String CREATE_DATABASE_ERROR                = "CREATE_DATABASE_ERROR";
  public final static String CREATE_DATABASE_PREREQS_ERROR        = "CREATE_DATABASE_PREREQS_ERROR";
  public final static String CREATE_DATABASE_PREREQS_SUCCESS      = "CREATE_DATABASE_PREREQS_SUCCESS";
  public final static String CREATE_TEMPLATE_ERROR                = "CREATE_TEMPLATE_ERROR";
  public final static String TEMPLATE_VALIDATION_SHORT            = "TEMPLATE_VALIDATION_SHORT";
  public final static String TEMPLATE_LOADED_SUCCESS              = "TEMPLATE_LOADED_SUCCESS";
  public final static String TEMPLATE_LOADED_ERROR                = "TEMPLATE_LOADED_ERROR";
  public final static String CHECK_NODE_ACCESSIBILITY             = "CHECK_NODE_ACCESSIBILITY";
  public final static String VALIDATE_VIPS                        = "VALIDATE_VIPS";
  public final static String VALIDATE_DAEMONS                     = "VALIDATE_DAEMONS";
  public final static String CHECK_STORAGE_TYPE                   = "CHECK_STORAGE_TYPE";
  public final static String CHECK_RAC_LISTENERS                  = "CHECK_RAC_LISTENERS";
  public final static String VALIDATE_SERVER_POOLS                = "VALIDATE_SERVER_POOLS";
  public final static String VALIDATE_FILE_LOCATIONS              = "VALIDATE_FILE_LOCATIONS";
  public final static String VALIDATE_STORAGE_SPACE               = "VALIDATE_STORAGE_SPACE";
  public final static String VALIDATE_CRS_VERSION                 = "VALIDATE_CRS_VERSION";
  public final static String VALIDATE_CLONE_TEMPLATE              = "VALIDATE_CLONE_TEMPLATE";
  public final static String VALIDATE_DBIDENTIFICATION            = "VALIDATE_DBIDENTIFICATION";

}
