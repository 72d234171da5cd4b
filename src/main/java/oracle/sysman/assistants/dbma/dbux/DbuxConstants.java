/*
 * Holds the directory names, file names, script names and status strings used for DBUA logs and
 * validation. The path constants are joined with the separator taken from CompManager, so they
 * follow its platform value.
 */
package oracle.sysman.assistants.dbma.dbux;

import oracle.sysman.assistants.dbma.backend.CompManager;

/**
 * Class which holds the constants used by DBUA components
 */
public class DbuxConstants
{
  public static final String FILE_SEPARATOR  = CompManager.FILE_SEPARATOR;
  
  public static final String LINE_SEPARATOR  = CompManager.LINE_SEPARATOR;
  
  public static final String DBUX_DIR         = "cfgtoollogs"+ FILE_SEPARATOR +"dbua";
  
  public static final String RDBMS_DIR        = "rdbms"+ FILE_SEPARATOR +"admin";  
  
  public static final String VALIDATION_FOLDER  = "validation";
  
  /**
   * With a "/" separator this becomes "cfgtoollogs/dbua/logs", a path relative to whatever base
   * directory the caller adds.
   */
  public static final String DBUX_LOG_DIR     = DBUX_DIR + FILE_SEPARATOR +  "logs";
  
  public static final String SQL_LOG_FILE_NAME        =  "sqls.log";
  
  public static final String TRACE_LOG_FILE_NAME      =  "trace.log";
  
  public static final String DBUX_LOG_FILE            =  "dbux.log";
  
  public static final String CURRENT_VERSION = "11.2.0.0";
  
  public static final String MEP_FILE   = "upgrade.xml";
  
  public static final String PRE_UPRGADE_UTILITY   = "utlu112x.sql";
  
  public static final String UPGRADE_SCRIPT   = "catupgrd.sql";
  
  public static final String PARAM_TARGET_VERSION = "targetVersion";
  
  public static final String VERSION_11_2_0_2  ="11.2.0.2" ;
  
  public static final String RESTORE_STATUS  ="restoreStatus" ;
  
  public static final String SUCCESSFUL  ="SUCCESSFUL" ;
  
  public static final String STARTED  ="STARTED" ;
  
  public static final String MAIN_UPGRADE_STATUS  ="mainUpgradeStatus" ;
  
  public static final String FAILED  ="FAILED" ;
}
