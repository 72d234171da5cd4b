/*
 * Collects string constants whose values equal their own names, so code can name keys for database
 * scope, instance type, Data Guard role and update labels by field rather than by literal.
 */
package oracle.sysman.db.homepage.ui;

public class DbMetricExtensionUiMsgID
{
  public static final String ADVANCED_PROPERTIES = "ADVANCED_PROPERTIES"; 
  public static final String CATEGORY_PROPERTIES_INFO = "CATEGORY_PROPERTIES_INFO";
  public static final String CDB = "CDB";
  public static final String CDB_ONLY = "CDB_ONLY";
  public static final String EXCLUDE_CDB = "EXCLUDE_CDB";
  public static final String BOTH = "BOTH";
  
  public static final String DBSCOPE = "DBSCOPE";
  
  public static final String RAC_INSTANCE = "RAC_INSTANCE";
  public static final String SINGLE_INSTANCE = "SINGLE_INSTANCE";
  public static final String DATAGUARD_STATUS = "DATAGUARD_STATUS";

  /**
   * The role constants cover primary and three named standby kinds, plus STANDBY on its own.
   */
  public static final String PRIMARY = "PRIMARY";
  public static final String STANDBY = "STANDBY";
  public static final String PHYSICAL_STANDBY = "PHYSICAL_STANDBY";
  public static final String LOGICAL_STANDBY = "LOGICAL_STANDBY";
  public static final String SNAPSHOT_STANDBY = "SNAPSHOT_STANDBY";
  
  public static final String UPDATE = "UPDATE";
}
