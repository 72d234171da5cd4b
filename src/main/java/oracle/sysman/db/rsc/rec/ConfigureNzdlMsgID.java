package oracle.sysman.db.rsc.rec;

/**
 * Contains all message IDs used on the Configure for Non-zero Data Loss recovery service
 * When changing the entries or adding new IDs be sure to change all
 * corresponding properties files.
 */

public class ConfigureNzdlMsgID {
  
  /** NZDL_NAME ***/
  public static final String NZDL_NAME = "NZDL_NAME";
  
  /** NZDL_DESC ***/
  public static final String NZDL_DESC = "NZDL_DESC";

  /** DB_CREDS */
  public static final java.lang.String DB_CREDS = "DB_CREDS";
  /** DB_CREDS_DESC */
  public static final java.lang.String DB_CREDS_DESC = "DB_CREDS_DESC";

  /** HOST_CREDS */
  public static final java.lang.String HOST_CREDS = "HOST_CREDS";
  /** HOST_CREDS_DESC */
  public static final java.lang.String HOST_CREDS_DESC = "HOST_CREDS_DESC";

  /** NZDL_PHASE_CONFIGURE_AM_NAME */
  public static final java.lang.String NZDL_PHASE_CONFIGURE_AM_NAME = "NZDL_PHASE_CONFIGURE_AM_NAME";
  /** NZDL_PHASE_CONFIGURE_AM_DESC */
  public static final java.lang.String NZDL_PHASE_CONFIGURE_AM_DESC = "NZDL_PHASE_CONFIGURE_AM_DESC";

  /** NZDL_INIT_PARAMS_NAME */
  public static final java.lang.String NZDL_INIT_PARAMS_NAME = "NZDL_INIT_PARAMS_NAME";
  /** NZDL_INIT_PARAMS_DESC */
  public static final java.lang.String NZDL_INIT_PARAMS_DESC = "NZDL_INIT_PARAMS_DESC";

  /** NZDL_SHUTDOWN_DB_NAME */
  public static final java.lang.String NZDL_SHUTDOWN_DB_NAME = "NZDL_SHUTDOWN_DB_NAME";
  /** NZDL_SHUTDOWN_DB_NAME_DESC */
  public static final java.lang.String NZDL_SHUTDOWN_DB_NAME_DESC = "NZDL_SHUTDOWN_DB_NAME_DESC";

  /** NZDL_STARTUP_DB_NAME */
  public static final java.lang.String NZDL_STARTUP_DB_NAME = "NZDL_STARTUP_DB_NAME";
  /** NZDL_STARTUP_DB_NAME_DESC */
  public static final java.lang.String NZDL_STARTUP_DB_NAME_DESC = "NZDL_STARTUP_DB_NAME_DESC";


}
