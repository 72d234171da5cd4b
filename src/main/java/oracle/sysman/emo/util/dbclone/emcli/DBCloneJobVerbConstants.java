/*
 * Defines the string keys of the database clone and refresh command-line verbs, and three
 * option-spec strings built from them. DBCLONE_OPTION_SPEC is concatenated from the constants
 * themselves, so renaming a key value here changes that spec too. TESTDB_OPTION_SPEC and
 * REFRESH_DB_OPTION_SPEC spell the same key values as literals, so those must be edited by hand to
 * stay in step. Every member is a static final String built from constant expressions, and no
 * state is kept.
 */
package oracle.sysman.emo.util.dbclone.emcli;

public class DBCloneJobVerbConstants
{
  /**
   * One of only three keys marked "=s" in DBCLONE_OPTION_SPEC, together with dest_oracle_sid and
   * dest_global_dbname; every other clone key there is marked ":s" or "!".
   */
  public static final String SOURCE_DB_TARGET_NAME_KEY = "source_db_name";
  public static final String SOURCE_DATABASE_CREDS_KEY = "source_db_creds_name"; //database
  public static final String SOURCE_HOST_CREDS_KEY     = "source_host_creds_name"; //host
  /**
   * The message table pairs this key with a rule that it may be given only when clone_type is
   * STAGING, and with an error raised when the path lies inside a read-only Oracle home.
   */
  public static final String SOURCE_STAGING_AREA_KEY   = "source_staging_area";    //where is the
                                                                                   //"staging area"
                                                                                   //for
                                                                                   //on-demand
                                                                                   //source for
                                                                                   //clone
  public static final String DEST_TARGET_NAME_KEY      = "dest_target_name";             //new
                                                                                         //target
                                                                                         //name
  public static final String DEST_HOST_CREDS_KEY       = "dest_host_creds_name";         //host
                                                                                         //creds
                                                                                         //for
                                                                                         //provisioning
  public static final String WIN_SVC_HOST_CREDS_KEY    = "win_svc_host_creds_name";         //Windows
                                                                                            //service
                                                                                            //creds
                                                                                            //for
                                                                                            //provisioning
  public static final String DEST_HOST_NAME_KEY        = "dest_host_name";

  /**
   * DBCLONE_OPTION_SPEC marks this key ":s", unlike the SID and global name keys below, which are
   * marked "=s".
   */
  public static final String DEST_ORACLE_HOME_KEY      = "dest_oracle_home";

  public static final String DEST_ORACLE_SID_KEY       = "dest_oracle_sid";

  public static final String DEST_GLOBAL_DBNAME_KEY    = "dest_global_dbname";

  public static final String DEST_STAGING_AREA_KEY     = "dest_staging_area";

  /**
   * The messages tie this key to dest_listener_name and dest_listener_port: those two must come
   * together, and they are rejected when the selection is GRID_INFRA.
   */
  public static final String DEST_LISTENER_SELECTION_KEY   = "dest_listener_selection"; // listener
                                                                                        // managed
                                                                                        // by EM
                                                                                        // or
                                                                                        // Grid
                                                                                        // Infrastructure

  public static final String DEST_LISTENER_NAME_KEY    = "dest_listener_name";
  /**
   * Marked ":s" in the spec, so the port arrives as a string like any other value here.
   */
  public static final String DEST_LISTENER_PORT_KEY    = "dest_listener_port";
  public static final String CLONE_TYPE_KEY            = "clone_type";          //DUPLICATE, 
                                                                                //STAGING
  public static final String DEST_DBAREA_KEY           = "dest_database_area";
  /**
   * Per the message table, giving this key also requires dest_database_area, and the path must not
   * lie inside a read-only Oracle home.
   */
  public static final String DEST_RECOVERY_AREA_KEY    = "dest_recovery_area";
  /**
   * A storage type of ASM also requires asm_inst_creds_name, per the SYNTAX_ERROR_NO_ASM_CREDS
   * message.
   */
  public static final String DEST_STORAGE_TYPE_KEY     = "dest_storage_type";                //ASM
                                                                                             //vs
                                                                                             //FILE_SYSTEM
  public static final String JOB_NAME_KEY              = "job_name";
  public static final String JOB_DESC_KEY              = "job_desc";
  public static final String ASM_INSTANCE_CREDS_KEY    = "asm_inst_creds_name";
  /**
   * The only key marked "!" in DBCLONE_OPTION_SPEC, so it is a flag with no value attached.
   */
  public static final String CONFIG_WITH_ORACLE_RESTART_KEY = "configure_with_oracle_restart";

  /**
   * The port forwarding keys below are each marked ":s" in DBCLONE_OPTION_SPEC, so each one is
   * independent of the others.
   */
  public static final String SRC_SSH_TUNNEL_PORT  = "src_ssh_tunnel_port";
  public static final String DEST_SSH_TUNNEL_PORT = "dest_ssh_tunnel_port";
  public static final String SRC_FORWARDER_CREDS  = "src_gateway_creds_name";    //port
                                                                                 //forwarding
                                                                                 //creds
  public static final String DEST_FORWARDER_CREDS = "dest_gateway_creds_name";   //port
                                                                                 //forwarding
                                                                                 //creds
  public static final String STBY_GI_HOST_CREDS   = "dest_GI_host_creds_name";   //GI
                                                                                 //host
                                                                                 //creds


  //advanced options
  public static final String PITR_DATE_KEY = "pitr_date";
  /**
   * Per the message table, pitr_scn and pitr_date must not be given together.
   */
  public static final String PITR_SCN_KEY = "pitr_scn";
  /**
   * The accepted values are WALLET, PASSWORD or DUAL; PASSWORD and DUAL also require the backups
   * credentials key on the next line.
   */
  public static final String ENCRYPTION_MODE_KEY = "encryption_mode";
  public static final String DATABASE_BACKUPS_CREDS_KEY = "backups_encryption_creds_name";
  public static final String TAPE_SETTINGS_KEY = "tape_settings";
  public static final String DB_BACKUPS_LOCATION_KEY = "db_backups_location";
  /**
   * The only "!" entry in TESTDB_OPTION_SPEC, and it is allowed only together with
   * db_backups_location.
   */
  public static final String BACKUPS_ON_DEST_HOST_KEY = "are_backups_on_dest_host";
  /**
   * AUTO requires total_memory_size; AUTO_SHARED requires both sga_size and pga_size.
   */
  public static final String MEMORY_MANAGEMENT_KEY = "memory_management";
  public static final String TOTAL_MEMORY_SIZE_KEY = "total_memory_size";
  /**
   * The key value here is "sga_size" and the next is "pga_size", shorter than the constant names;
   * TESTDB_OPTION_SPEC uses these short values.
   */
  public static final String TOTAL_SGA_SIZE_KEY = "sga_size";
  public static final String AGGREGATE_PGA_TARGET_KEY = "pga_size";
  /**
   * The message table caps this at nine archive log destinations.
   */
  public static final String ARCHIVED_LOG_DEST_KEY = "archived_log_dest";
  public static final String DIAG_AUDIT_LOCATION_KEY = "audit_diag_location";
  
  //dbcloneRefresh
  public static final String DB_TARGET_NAME_KEY  = "target_name";
  /**
   * REFRESH_DB_OPTION_SPEC repeats these three values as literals, each marked "=s", so a rename
   * here must be copied there by hand.
   */
  public static final String DB_TARGET_TYPE_KEY  = "target_type";
  public static final String PROFILE_DATA_KEY    = "data";

  //TDE wallet
  public static final String TDE_WALLET_PATH       = "tde_wallet_location";
  /**
   * These two TDE keys close DBCLONE_OPTION_SPEC, which names them without the class qualifier
   * used for the other keys.
   */
  public static final String TDE_WALLET_CRED_NAME  = "tde_wallet_creds_name";

  //generic job options
  public static final String  DBCLONE_OPTION_SPEC = DBCloneJobVerbConstants.SOURCE_DB_TARGET_NAME_KEY + "=s,"
    + DBCloneJobVerbConstants.DEST_ORACLE_SID_KEY + "=s,"
    + DBCloneJobVerbConstants.DEST_GLOBAL_DBNAME_KEY + "=s,"
    + DBCloneJobVerbConstants.DEST_HOST_NAME_KEY + ":s,"
    + DBCloneJobVerbConstants.DEST_ORACLE_HOME_KEY + ":s,"
    + DBCloneJobVerbConstants.SOURCE_DATABASE_CREDS_KEY + ":s,"
    + DBCloneJobVerbConstants.SOURCE_HOST_CREDS_KEY + ":s,"
    + DBCloneJobVerbConstants.SOURCE_STAGING_AREA_KEY + ":s,"
    + DBCloneJobVerbConstants.DEST_HOST_CREDS_KEY + ":s,"
    + DBCloneJobVerbConstants.WIN_SVC_HOST_CREDS_KEY + ":s,"
    + DBCloneJobVerbConstants.DEST_TARGET_NAME_KEY + ":s,"
    + DBCloneJobVerbConstants.DEST_STAGING_AREA_KEY + ":s,"
    + DBCloneJobVerbConstants.DEST_LISTENER_SELECTION_KEY + ":s,"
    + DBCloneJobVerbConstants.DEST_LISTENER_NAME_KEY + ":s,"
    + DBCloneJobVerbConstants.DEST_LISTENER_PORT_KEY + ":s,"
    + DBCloneJobVerbConstants.CLONE_TYPE_KEY + ":s,"
    + DBCloneJobVerbConstants.DEST_DBAREA_KEY + ":s,"
    + DBCloneJobVerbConstants.DEST_RECOVERY_AREA_KEY + ":s,"
    + DBCloneJobVerbConstants.DEST_STORAGE_TYPE_KEY + ":s,"
    + DBCloneJobVerbConstants.JOB_NAME_KEY + ":s,"
    + DBCloneJobVerbConstants.JOB_DESC_KEY + ":s,"
    + DBCloneJobVerbConstants.ASM_INSTANCE_CREDS_KEY + ":s,"
    + DBCloneJobVerbConstants.CONFIG_WITH_ORACLE_RESTART_KEY + "!,"
    + DBCloneJobVerbConstants.SRC_SSH_TUNNEL_PORT + ":s,"
    + DBCloneJobVerbConstants.DEST_SSH_TUNNEL_PORT + ":s,"
    + DBCloneJobVerbConstants.SRC_FORWARDER_CREDS + ":s,"
    + DBCloneJobVerbConstants.DEST_FORWARDER_CREDS + ":s,"
    + DBCloneJobVerbConstants.STBY_GI_HOST_CREDS + ":s,"
    + TDE_WALLET_CRED_NAME+ ":s,"
    +TDE_WALLET_PATH+":s";

  /**
   * Each literal here repeats the value of one advanced-option constant above rather than
   * referring to it, so the two lists must be kept in step by hand.
   */
  public static final String TESTDB_OPTION_SPEC = "pitr_date:s,pitr_scn:s,encryption_mode:s,"
    + "backups_encryption_creds_name:s,tape_settings:s,memory_management:s,total_memory_size:s,sga_size:s,"
    + "pga_size:s,archived_log_dest:s,audit_diag_location:s,db_backups_location:s,are_backups_on_dest_host!,";

  //Options for refresh DB
  public static final String REFRESH_DB_OPTION_SPEC = "target_name=s," + "target_type=s,"
    + "data=s";
}
