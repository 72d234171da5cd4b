/*
 * Supplies the help text for the Data Guard EMCLI verbs as a Java resource bundle that maps string
 * keys to fixed text. getContents hands back one static two-column table, and ListResourceBundle
 * reads it to answer lookups by key. Most verbs have a pair of keys: a one-line _SUMMARY shown in
 * a verb list and a multi-line _USAGE page with syntax, options and examples. Some entries have no
 * matching summary, for example DG_SWITCHOVER_USAGE, DGCREATESTANDBY_DATABASE_USAGE,
 * DG_VERIFY_CONFIG_USAGE and DG_FAILOVER_USAGE. No state changes after class loading, so every
 * lookup returns the same text.
 */
package oracle.sysman.db.dg.emcli;

import java.util.ListResourceBundle;

/**
 * Extends ListResourceBundle, so this class only has to supply the key/value table and the library
 * does the lookup. A caller asking for a key that is not in the table gets a
 * MissingResourceException from getString, unless a parent bundle has that key. The class name has
 * no locale suffix, so ResourceBundle.getBundle uses it as the base bundle when no locale-specific
 * variant is found. Default values and allowed values in the help text are only printed words;
 * nothing in this class checks them against the real option parsing.
 */
public class DGEMCLIClientSideMsg extends ListResourceBundle
{
  /**
   * ResourceBundle.getBundle creates class-based bundles through reflection, which needs a public
   * constructor with no arguments, so this one must stay public and parameterless. It does no work
   * itself, because all the data lives in the static contents table. That table is filled when the
   * class is initialised, before any instance exists.
   */
  public DGEMCLIClientSideMsg()
  {
  }

  /**
   * ListResourceBundle calls this the first time a key is looked up and builds its internal map
   * from the returned rows. Each row must hold exactly two elements: a String key first and a
   * non-null value second. A null key or value makes that load fail with an exception. If a key
   * appears twice, the later row replaces the earlier one in the map, so a repeated key would
   * silently hide the earlier text. The values here are Strings, so getString can be used on any
   * key in the table.
   */
  public java.lang.Object[][] getContents()
  {
    // Returns the shared static array itself rather than building a new array on each call. The
    // long usage values are built from string literals joined with plus, which Java treats as
    // constant expressions, so they are joined once and not on each lookup. Escaped quotes and \n,
    // \t sequences in the literals become the quotes, line breaks and tabs shown in the printed
    // help. Indentation is written by hand in each line, so a new option line has to copy the
    // spacing of its neighbours to line up in the output.
    return contents;
  }

    /**
      Message keys and their definitions.
    */

  static final Object[][] contents =
  {
    {"DGEMCLI_HELP_GROUP",      "Data Guard EMCLI Verbs"},


    {"DGSWITCHOVER_SUMMARY",    "	  -- Data Guard Switchover"},
    {"DGSWITCHOVER_USAGE",      "  'emcli switchover' is deprecated. Use 'emcli dg_switchover' instead.\n" +
                                "  emcli switchover\n"+
                                "      -primary_target_name=\"<primary target name>\"\n"+
                                "      -primary_target_type=\"oracle_database|rac_database\" \n"+
                                "      -standby_target_name=\"<standby target name>\"\n"+
                                "      -standby_target_type=\"oracle_database|rac_database\" \n"+
                                "      [-primary_db_creds_name=\"<primary database credential name>\"] \n"+
                                "      [-primary_host_creds_name=\"<primary database host credential name>\"] \n"+
                                "      [-standby_db_creds_name=\"<standby database credential name>\"] \n"+
                                "      [-standby_host_creds_name=\"<standby database host credential name>\"] \n"+
                                "      [-swap_jobs] \n"+
                                "      [-swap_thresholds] \n\n"+
                                "  Description:\n    Perform a Data Guard switchover between a primary and a standby database.\n\n" +
                                "  Options:\n" +
                                "      -primary_target_name\n" +
                                "         Primary database Enterprise Manager target name. Can be either a single-instance database or a cluster database.\n"+
                                "      -primary_target_type\n"+
                                "         Primary database target type. Allowed values:\n" +
                                "         \t oracle_database: Single instance database. \n"+
				"\t\t rac_database: Cluster database. \n"+
                                "      -standby_target_name\n"+
                                "         Standby database Enterprise Manager target name. Can be either a single-instance database or a cluster database.\n" +
                                "      -standby_target_type\n"+
                                "         Standby database target type. Allowed values:\n" +
                                "           oracle_database: Single instance database. \n" +
                                "           rac_database: Cluster database. \n" +
                                "      -primary_db_creds_name\n"+
                                "         Primary database named credential for a user with SYSDBA or SYSDG role.\n" +
                                "         Default Value: Preferred credentials will be used.\n" +
                                "      -primary_host_creds_name\n"+
                                "         Primary database host named credential for an operating system user who can access the primary database Oracle home.\n" +
                                "         Default Value: Preferred credentials will be used.\n" +
                                "      -standby_db_creds_name\n"+
                                "         Standby database named credential for a user with SYSDBA or SYSDG role.\n" +
                                "         Default Value: Preferred credentials will be used.\n" +
                                "      -standby_host_creds_name\n"+
                                "         Standby database host named credential for an operating system user who can access the standby database Oracle home.\n" +
                                "         Default Value: Preferred credentials will be used.\n" +
                                "      -swap_jobs\n" +
                                "         Specifies that scheduled jobs on either the primary or standby database that are of a transferable " +
                                "type (Backup, RMAN Script, and SQL Script) will be moved to the other database after the switchover " +
                                "is complete. Only jobs that use global named or preferred credentials can be transferred.\n" +
                                "         Default Value: Not enabled\n" +
                                "      -swap_thresholds\n" +
                                "         Specifies that monitoring settings will be swapped between the primary " +
                                "and standby databases after the switchover is complete.\n" +
                                "         Default Value: Not enabled\n" +
                                "\n" +
                                "  Examples:\n" +
                                "\n"+
				"   1) The following command performs a switchover between a primary single-instance database "+
                                "named \"database\" and a standby single-instance database named \"database1\".\n"+
				"      emcli switchover -primary_target_name=\"database\" -primary_target_type=\"oracle_database\" "+
 				"-standby_target_name=\"database1\" -standby_target_type=\"oracle_database\" " + 
                            "\n   2) The following command performs a switchover between a cluster primary database " + 
                                "named \"database\" and a cluster standby database named \"database1\". The \n" + 
     				"\t    scheduled jobs and the monitoring settings will be swapped between the \"database\" " +
                                "and the \"database1\" after the switchover is complete.\n" + 
                                "      emcli switchover -primary_target_name=\"database\" -primary_target_type=\"rac_database\" " +
                                "-standby_target_name=\"database1\" -standby_target_type=\"rac_database\" -swap_jobs -swap_thresholds \n" },
    {"DG_SWITCHOVER_USAGE",
                                "  emcli dg_switchover\n" +
                                "      -primary_target_name=\"<primary target name>\"\n"+
                                "      -primary_target_type=\"oracle_database|rac_database\" \n"+
                                "      -standby_target_name=\"<standby target name>\"\n"+
                                "      -standby_target_type=\"oracle_database|rac_database\" \n"+
                                "      [-primary_db_creds_name=\"<primary database credential name>\"] \n"+
                                "      [-primary_host_creds_name=\"<primary database host credential name>\"] \n"+
                                "      [-standby_db_creds_name=\"<standby database credential name>\"] \n"+
                                "      [-standby_host_creds_name=\"<standby database host credential name>\"] \n"+
                                "      [-swap_jobs] \n"+
                                "      [-swap_thresholds] \n" +
                                "      [-tde_wallet_creds_name=\"<transparent data encryption wallet credentials of the primary database>\"] \n\n"+
                                "  Description:\n    Perform a Data Guard switchover between a primary and a standby database.\n\n" +
                                "  Options:\n" +
                                "      -primary_target_name\n" +
                                "         Primary database Enterprise Manager target name. Can be either a single-instance database or a cluster database.\n"+
                                "      -primary_target_type\n"+
                                "         Primary database target type. Allowed values:\n" +
                                "         \t oracle_database: Single instance database. \n"+
                                "\t\t rac_database: Cluster database. \n"+
                                "      -standby_target_name\n"+
                                "         Standby database Enterprise Manager target name. Can be either a single-instance database or a cluster database.\n" +
                                "      -standby_target_type\n"+
                                "         Standby database target type. Allowed values:\n" +
                                "           oracle_database: Single instance database. \n" +
                                "           rac_database: Cluster database. \n" +
                                "      -primary_db_creds_name\n"+
                                "         Primary database named credential for a user with SYSDBA or SYSDG role.\n" +
                                "         Default Value: Preferred credentials will be used.\n" +
                                "      -primary_host_creds_name\n"+
                                "         Primary database host named credential for an operating system user who can access the primary database Oracle home.\n" +
                                "         Default Value: Preferred credentials will be used.\n" +
                                "      -standby_db_creds_name\n"+
                                "         Standby database named credential for a user with SYSDBA or SYSDG role.\n" +
                                "         Default Value: Preferred credentials will be used.\n" +
                                "      -standby_host_creds_name\n"+
                                "         Standby database host named credential for an operating system user who can access the standby database Oracle home.\n" +
                                "         Default Value: Preferred credentials will be used.\n" +
                                "      -swap_jobs\n" +
                                "         Specifies that scheduled jobs on either the primary or standby database that are of a transferable " +
                                "type (Backup, RMAN Script, and SQL Script) will be moved to the other database after the switchover " +
                                "is complete. Only jobs that use global named or preferred credentials can be transferred.\n" +
                                "         Default Value: Not enabled\n" +
                                "      -swap_thresholds\n" +
                                "         Specifies that monitoring settings will be swapped between the primary " +
                                "and standby databases after the switchover is complete.\n" +
                                "         Default Value: Not enabled\n" +
                                "      -tde_wallet_creds_name\n" +
                                "         Transparent Data Encryption wallet credentials for the primary database. Use create_named_credential verb to create these credentials as shown below:\n" +
                                "         emcli create_named_credential -cred_name=WC1 -cred_type=GenericPassword -auth_target_type='<system>' -attributes=\"GENERIC_PASSWORD:<Primary Database TDE Wallet Password>\"\n" +
                                "\n  Examples:\n" +
                                "\n"+
                                "   1) The following command performs a switchover between a primary single-instance database "+
                                "named \"database\" and a standby single-instance database named \"database1\".\n"+
                                "      emcli dg_switchover -primary_target_name=\"database\" -primary_target_type=\"oracle_database\" "+
                                "-standby_target_name=\"database1\" -standby_target_type=\"oracle_database\" " +
                                "\n   2) The following command performs a switchover between a cluster primary database " +
                                "named \"database\" and a cluster standby database named \"database1\". The \n" +
                                "      scheduled jobs and the monitoring settings will be swapped between the \"database\" " +
                                "and the \"database1\" after the switchover is complete.\n" +
                                "      emcli dg_switchover -primary_target_name=\"database\" -primary_target_type=\"rac_database\" " +
                                "-standby_target_name=\"database1\" -standby_target_type=\"rac_database\" -swap_jobs -swap_thresholds \n" },

    {"DGCREATESTANDBY_SUMMARY",    "	  -- Create Standby Database"},
    {"DGCREATESTANDBY_USAGE",      "  'emcli create_standby' is deprecated. Use 'emcli create_standby_database' instead.\n" +
                                "  emcli create_standby\n"+
                                "      -source_db_target_name=\"<standby database target name>\"\n"+
                                "      -source_db_target_type=\"oracle_database|rac_database\" \n"+
                                "      -dest_oracle_sid=\"<standby instance name>\"\n"+
                                "      -spname=\"<standby database unique name>\" \n"+
                                "      [-source_db_creds_name=\"<primary database credential name>\"] \n"+
                                "      [-source_host_creds_name=\"<primary database host credential name>\"] \n"+
                                "      [-dest_host_creds_name=\"<standby database host credential name>\"] \n"+
                                "      [-asm_inst_creds_name=\"<asm instance credential name>\"] \n"+
                                "      [-dest_host_name=\"<standby host name>\"] \n"+
                                "      [-dest_oracle_home=\"<standby database Oracle home>\"] \n"+
                                "      [-dest_target_name=\"<standby database target name>\"] \n"+
                                "      [-use_duplicate=\"Yes|No\"] \n"+
                                "      [-source_staging_area=\"<primary staging directory>\"] \n"+
                                "      [-storage_type=\"<storage type>\"] \n"+
                                "      [-dest_db_database_area=\"<standby database files location>\"] \n"+
                                "      [-dest_db_recovery_area=\"<standby database fast recovery area>\"] \n"+
                                "      [-dest_listener_selection=\"<standby database listener selection>\"] \n"+
                                "      [-dest_listener_name=\"<standby database listener name>\"] \n"+
                                "      [-gi_listener_host=\"<standby database grid infrastructure listener host name>\"] \n"+
                                "      [-dest_listener_port=\"<standby database listener port>\"] \n"+
                                "      [-stby_type=\"<standby type>\"] \n"+
                                "      [-use_broker=\"Yes|No\"] \n"+
                                "      [-use_sys_dba_monitoring_creds=\"Yes|No\"] \n"+
                                "      [-dest_staging_area=\"<standby staging directory>\"] \n"+
                                "      [-configure_with_oracle_restart] \n\n"+
                                "  Description:\n    Creates a standby database.\n\n" +
                                "  Options:\n" +
                                "      -source_db_target_name\n" +
                                "         Primary database Enterprise Manager target name. Can either be a single-instance database or a cluster database.\n"+
                                "      -source_db_target_type\n"+
                                "         Primary database target type. Allowed values:\n" +
                                "           - oracle_database: Single-instance database. \n"+
                                "           - rac_database: Cluster database. \n"+
                                "      -dest_oracle_sid\n"+
                                "         Standby database instance name.\n" +
                                "      -spname\n" +
                                "         Standby database unique name.\n" +
                                "      -source_db_creds_name\n"+
                                "         Primary database named credential for a user with SYSDBA or SYSDG role.\n" +
                                "         Default Value: Preferred credentials will be used.\n" +
                                "      -source_host_creds_name\n"+
                                "         Primary database host named credential for an operating system user who can access the primary database Oracle home.\n" +
                                "         Default Value: Preferred credentials will be used.\n" +
                                "      -dest_host_creds_name\n"+
                                "         Standby database host named credential for an operating system user who can access the standby database Oracle home.\n" +
                                "         Default Value: Preferred credentials will be used.\n" +
                                "      -asm_inst_creds_name\n"+
                                "         ASM instance named credential.\n" +
                                "      -dest_host_name\n"+
                                "         Standby database host name.\n" +
                                "         Default Value: Primary host name.\n"+
                                "      -dest_oracle_home\n"+
                                "         Standby database host Oracle home location.\n" +
				                "         Default Value: Primary database Oracle home location.\n" +
                                "      -dest_target_name\n"+
                                "         Standby database Enterprise Manager target name.\n" +
                                "         Default Value: Standby database unique name.\n" +
                                "      -use_duplicate\n"+
                                "         Database files moved directly to clone database host by Recovery Manager(RMAN).\n" +
                                "         Default Value: Yes\n" +
                                "      -source_staging_area\n"+
                                "         Staging area used to store the backup of primary database. This option is applicable when use_duplicate is not set.\n" +
                                "      -storage_type\n"+
                                "         Standby database storage type. Allowed values:\n" +
                                "           - FILE_SYSTEM: Standby database files will be in a regular file system.\n"+
                                "           - ASM_STORAGE: Standby database will use Automatic Storage Management (ASM).\n"+
                                "         Default Value: FILE_SYSTEM\n" +
                                "      -dest_db_database_area\n"+
                                "         Oracle-managed files (OMF) location for standby database files. Can be a regular file system (if storage_type is FILE_SYSTEM) or an ASM diskgroup (if storage_type is ASM_STORAGE).\n" +
                                "      -dest_db_recovery_area\n"+
                                "         Standby database fast recovery area.\n" +
                                "      -dest_listener_selection\n"+
                                "         Standby database listener selection. \n" +
                                "           Valid values: \n" +
                                "             - GRID_INFRA: Use Grid Infrastructure Home listener.\n" +
                                "             - DEST_DB_HOME: Use listener from Standby database Oracle home\n" +
                                "         Default Value: GRID_INFRA\n" +
                                "      -dest_listener_name\n"+
                                "         Standby database listener name. This option is applicable only if dest_listener_selection is DEST_DB_HOME. \n" +
                                "         Default Value: If not specified, the first existing TCP listener found in the standby database Oracle home will be used. If dest_listener_name is specified, dest_listener_port must also be specified.\n" +
                                "      -gi_listener_host\n"+
                                "        Standby database grid infrastructure listener host. If the grid infrastructure listener has multiple endpoints with different hostnames, this option specifies which endpoint to use for the initial data transfer and for redo transport to the standby database. This option will be ignored if the value does not match one of the configured listener endpoint hostnames or if the listener has only one endpoint.\n" +
                                "         Default Value: If not specified, the host name specified in -dest_host_name will be used.\n" +
                                "      -dest_listener_port\n"+
                                "         Standby database listener port. This option is applicable only if dest_listener_selection is DEST_DB_HOME. If dest_listener_port is specified, dest_listener_name must also be specified.\n" +
                                "      -stby_type\n"+
                                "         Type of the standby database to be created. Allowed values:\n" +
                                "           - PHYSICAL\n" +
                                "           - LOGICAL\n" +
                                "         Default Value: PHYSICAL\n" +
                                "      -use_broker\n"+
                                "         Use Data Guard broker to manage the Data Guard configuration.\n" +
                                "         Default Value: Yes\n" +
                                "      -use_sys_dba_monitoring_creds\n"+
                                "         Use SYSDBA credentials to monitor the standby database.\n" +
                                "         Default Value: No\n" +
                                "      -dest_staging_area\n"+
                                "         Staging area used to store backup files transferred from primary host. This option is applicable when use_duplicate is not set.\n" +
                                "      -configure_with_oracle_restart\n"+
                                "         Configure standby database with Oracle Restart if the destination host has Oracle Restart configured. Oracle Restart automatically starts the standby database when required.\n" +
                                "         Default Value: No\n" +
                                "\n" +
                                "  Examples:\n" +
                                "\n"+
                                "   1) The following command creates a standby database with the database unique name \"database1\" for the primary single-instance database \"database\".\n"+
                                "      emcli create_standby -source_db_target_name=\"database\" -source_db_target_type=\"oracle_database\" "+
                                "-dest_oracle_sid=\"database1\" -spname=\"database1\" " +
                                "\n\n   2) The following command creates a standby database with the database unique name \"database1\" for the cluster database \"database\". The     \n" +
                                "      standby database uses SYSDBA credentials for monitoring and uses Data Guard broker to manage the Data Guard configuration.\n" +
                                "      emcli create_standby -source_db_target_name=\"database\" -source_db_target_type=\"rac_database\" " +
                                "-dest_oracle_sid=\"database1\" -spname=\"database1\" -use_broker=\"Yes\" -use_sys_dba_monitoring_creds=\"Yes\" \n"},
     {"DGCREATESTANDBY_DATABASE_USAGE",
                                "  emcli create_standby_database\n"+
                                "      -source_db_target_name=\"<standby database target name>\"\n"+
                                "      -source_db_target_type=\"oracle_database|rac_database\" \n"+
                                "      -dest_oracle_sid=\"<standby instance name>\"\n"+
                                "      -spname=\"<standby database unique name>\" \n"+
                                "      [-source_db_creds_name=\"<primary database credential name>\"] \n"+
                                "      [-source_host_creds_name=\"<primary database host credential name>\"] \n"+
                                "      [-dest_host_creds_name=\"<standby database host credential name>\"] \n" +
                                "      [-win_svc_host_creds_name=\"<standby database windows service host credential name>\"] \n" +
                                "      [-asm_inst_creds_name=\"<asm instance credential name>\"] \n"+
                                "      [-dest_host_name=\"<standby host name>\"] \n"+
                                "      [-dest_oracle_home=\"<standby database Oracle home>\"] \n"+
                                "      [-dest_target_name=\"<standby database target name>\"] \n"+
                                "      [-use_duplicate=\"Yes|No\"] \n"+
                                "      [-source_staging_area=\"<primary staging directory>\"] \n"+
                                "      [-storage_type=\"<storage type>\"] \n"+
                                "      [-dest_db_database_area=\"<standby database files location>\"] \n"+
                                "      [-dest_db_recovery_area=\"<standby database fast recovery area>\"] \n"+
                                "      [-dest_listener_selection=\"<standby database listener selection>\"] \n"+
                                "      [-dest_listener_name=\"<standby database listener name>\"] \n"+
                                "      [-gi_listener_host=\"<standby database grid infrastructure listener host name>\"] \n"+
                                "      [-dest_listener_port=\"<standby database listener port>\"] \n"+
                                "      [-stby_type=\"<standby type>\"] \n"+
                                "      [-use_broker=\"Yes|No\"] \n"+
                                "      [-use_sys_dba_monitoring_creds=\"Yes|No\"] \n"+
                                "      [-dest_staging_area=\"<standby staging directory>\"] \n"+
                                "      [-configure_with_oracle_restart] \n"+
                                "      [-src_ssh_tunnel_port=\"<ssh tunnel port used by standby database to connect to primary database>\"] \n" +
                                "      [-dest_ssh_tunnel_port=\"<ssh tunnel port used by primary database to connect to standby database>\"] \n" +
                                "      [-src_gateway_creds_name=\"<primary database host hybrid gateway agent credential name>\"] \n" +
                                "      [-dest_gateway_creds_name=\"<standby database host hybrid gateway agent credential name>\"] \n" +
                                "      [-dest_GI_host_creds_name=\"<standby database grid infrastructure credential name>\"] \n" +
                                "      [-tde_wallet_creds_name=\"<transparent data encryption wallet credentials of the primary database>\"] \n" +
                                "      [-tde_wallet_location=\"<transparent data encryption wallet location>\"] \n\n"+
                                "  Description:\n    Creates a standby database.\n\n" +
                                "  Options:\n" +
                                "      -source_db_target_name\n" +
                                "         Primary database Enterprise Manager target name. Can either be a single-instance database or a cluster database.\n"+
                                "      -source_db_target_type\n"+
                                "         Primary database target type. Allowed values:\n" +
                                "           - oracle_database: Single-instance database. \n"+
                                "           - rac_database: Cluster database. \n"+
                                "      -dest_oracle_sid\n"+
                                "         Standby database instance name.\n" +
                                "      -spname\n" +
                                "         Standby database unique name.\n" +
                                "      -source_db_creds_name\n"+
                                "         Primary database named credential for a user with SYSDBA or SYSDG role.\n" +
                                "         Default Value: Preferred credentials will be used.\n" +
                                "      -source_host_creds_name\n"+
                                "         Primary database host named credential for an operating system user who can access the primary database Oracle home.\n" +
                                "         Default Value: Preferred credentials will be used.\n" +
                                "      -dest_host_creds_name\n"+
                                "         Standby database host named credential for an operating system user who can access the standby database Oracle home.\n" +
                                "         Default Value: Preferred credentials will be used.\n" +
                                "      -win_svc_host_creds_name\n"+
                                "         Windows host credentials of the Oracle Home user account under which the database services will be configured.\n" +
                                "      -asm_inst_creds_name\n"+
                                "         ASM instance named credential.\n" +
                                "      -dest_host_name\n"+
                                "         Standby database host name.\n" +
                                "         Default Value: Primary host name.\n"+
                                "      -dest_oracle_home\n"+
                                "         Standby database host Oracle home location.\n" +
                                "         Default Value: Primary database Oracle home location.\n" +
                                "      -dest_target_name\n"+
                                "         Standby database Enterprise Manager target name.\n" +
                                "         Default Value: Standby database unique name.\n" +
                                "      -use_duplicate\n"+
                                "         Database files moved directly to clone database host by Recovery Manager(RMAN).\n" +
                                "         Default Value: Yes\n" +
                                "      -source_staging_area\n"+
                                "         Staging area used to store the backup of primary database. This option is applicable when use_duplicate is not set.\n" +
                                "      -storage_type\n"+
                                "         Standby database storage type. Allowed values:\n" +
                                "           - FILE_SYSTEM: Standby database files will be in a regular file system.\n"+
                                "           - ASM_STORAGE: Standby database will use Automatic Storage Management (ASM).\n"+
                                "         Default Value: FILE_SYSTEM\n" +
                                "      -dest_db_database_area\n"+
                                "         Oracle-managed files (OMF) location for standby database files. Can be a regular file system (if storage_type is FILE_SYSTEM) or an ASM diskgroup (if storage_type is ASM_STORAGE).\n" +
                                "      -dest_db_recovery_area\n"+
                                "         Standby database fast recovery area.\n" +
                                "      -dest_listener_selection\n"+
                                "         Standby database listener selection. \n" +
                                "           Valid values: \n" +
                                "             - GRID_INFRA: Use Grid Infrastructure Home listener.\n" +
                                "             - DEST_DB_HOME: Use listener from Standby database Oracle home\n" +
                                "         Default Value: GRID_INFRA\n" +
                                "      -dest_listener_name\n"+
                                "         Standby database listener name. This option is applicable only if dest_listener_selection is DEST_DB_HOME. \n" +
                                "         Default Value: If not specified, the first existing TCP listener found in the standby database Oracle home will be used. If dest_listener_name is specified, dest_listener_port must also be specified.\n" +
                                "      -gi_listener_host\n"+
                                "        Standby database grid infrastructure listener host. If the grid infrastructure listener has multiple endpoints with different hostnames, this option specifies which endpoint to use for the initial data transfer and for redo transport to the standby database. This option will be ignored if the value does not match one of the configured listener endpoint hostnames or if the listener has only one endpoint.\n" +
                                "         Default Value: If not specified, the host name specified in -dest_host_name will be used.\n" +
                                "      -dest_listener_port\n"+
                                "         Standby database listener port. This option is applicable only if dest_listener_selection is DEST_DB_HOME. If dest_listener_port is specified, dest_listener_name must also be specified.\n" +
                                "      -stby_type\n"+
                                "         Type of the standby database to be created. Allowed values:\n" +
                                "           - PHYSICAL\n" +
                                "           - LOGICAL\n" +
                                "         Default Value: PHYSICAL\n" +
                                "      -use_broker\n"+
                                "         Use Data Guard broker to manage the Data Guard configuration.\n" +
                                "         Default Value: Yes\n" +
                                "      -use_sys_dba_monitoring_creds\n"+
                                "         Use SYSDBA credentials to monitor the standby database.\n" +
                                "         Default Value: No\n" +
                                "      -dest_staging_area\n"+
                                "         Staging area used to store backup files transferred from primary host. This option is applicable when use_duplicate is not set.\n" +
                                "      -configure_with_oracle_restart\n"+
                                "         Configure standby database with Oracle Restart if the destination host has Oracle Restart configured. Oracle Restart automatically starts the standby database when required.\n" +
                                "         Default Value: No\n" +
                                "      -src_ssh_tunnel_port\n" +
                                "         SSH Tunnel port used by the standby database to connect to the primary database. This is the port created on the standby host to forward the connection request to the primary database listener port.\n" +
                                "      -dest_ssh_tunnel_port\n" +
                                "         SSH Tunnel port used by the primary database to connect to the standby database. This is the port created on the primary host to forward the connection request to the standby database listener port.\n" +
                                "      -src_gateway_creds_name\n" +
                                "         Hybrid Gateway Agent named credential for the primary database host.\n" +
                                "      -dest_gateway_creds_name\n" +
                                "         Hybrid Gateway Agent named credential for the standby database host.\n" +
                                "      -dest_GI_host_creds_name\n" +
                                "         Grid Infrastructure named credentials for an operating system user who can access the grid infrastructure Oracle home.\n" +
                                "      -tde_wallet_creds_name\n" +
                                "         Transparent Data Encryption wallet credentials for the primary database. Use create_named_credential verb to create these credentials as shown below:\n" +
                                "         emcli create_named_credential -cred_name=WC1 -cred_type=GenericPassword -auth_target_type='<system>' -attributes=\"GENERIC_PASSWORD:<Primary Database TDE Wallet Password>\"\n" +
                                "      -tde_wallet_location\n" +
                                "         For Database Versions >= 18c: The specified path will be set as the value for the WALLET_ROOT parameter of the standby database. A directory structure will be created under the path specified to store the transparent encryption wallet. \n" +
                                "         For Database Versions < 18c:  The specified path will be set in the SQLNET.ENCRYPTION_WALLET_LOCATION parameter in the SQLNET.ORA network configuration file of standby database. Since all databases running from the standby Oracle home will share this setting, the use of $ORACLE_UNQNAME in the path is recommended to ensure each database will be configured with a unique wallet. This value will be automatically configured in the environment when the database is started.\n" +
                                "\n  Examples:\n" +
                                "\n"+
                                "   1) The following command creates a standby database with the database unique name \"database1\" for the primary single-instance database \"database\".\n"+
                                "      emcli create_standby_database -source_db_target_name=\"database\" -source_db_target_type=\"oracle_database\" "+
                                "-dest_oracle_sid=\"database1\" -spname=\"database1\" " +
                                "\n\n   2) The following command creates a standby database with the database unique name \"database1\" for the cluster database \"database\". The\n" +
                                "      standby database uses SYSDBA credentials for monitoring and uses Data Guard broker to manage the Data Guard configuration.\n" +
                                "      emcli create_standby_database -source_db_target_name=\"database\" -source_db_target_type=\"rac_database\" " +
                                "-dest_oracle_sid=\"database1\" -spname=\"database1\" -use_sys_dba_monitoring_creds=\"Yes\" \n" +
                                "\n  3)  The following command creates a standby database on the host 'stbysite.example' for " +
                                "a primary database that is encrypted with TDE.\n" +
                                "      emcli create_standby_database -source_db_target_name=\"database\" -source_db_target_type=\"oracle_database\" " +
                                "-dest_oracle_sid=\"database1\" -spname=\"database1\" " +
                                "-source_db_creds_name=\"sys_creds\" -source_host_creds_name=\"oracle_creds\" " +
                                "-dest_host_creds_name=\"oracle_creds\" -dest_oracle_home=\"/scratch/oracle_base/product/12.1.0/dbhome_1\" " +
                                "-dest_host_name=\"stbysite.example\" -storage_type=\"ASM_STORAGE\" -asm_inst_creds_name=\"ASM\" " +
                                "-use_sys_dba_monitoring_creds=\"YES\" -use_duplicate=\"YES\" -dest_db_database_area=\"DATADG\" " +
                                "-dest_db_recovery_area=\"RECODG\" -dest_GI_host_creds_name=\"grid_creds\" -tde_wallet_creds_name=\"WC1\" " +
                                "-tde_wallet_location=\"/scratch/oracle_base/database/wallet_root\"\n" +
                                "\n  4) The following command creates a standby database on the Cloud host 'stbysite.example' " +
				"reachable through a destination gateway for a primary database. " +
				"Communication between the primary and standby databases will be established using the specified tunnel ports.\n" +
                                "    emcli create_standby_database -source_db_target_name=\"database\" -source_db_target_type=\"oracle_database\" " +
                                "-dest_oracle_sid=\"database1\" -spname=\"database1\" " +
                                "-source_db_creds_name=\"sys_creds\" -source_host_creds_name=\"oracle_creds\" " +
                                "-dest_host_creds_name=\"oracle_creds\" -dest_oracle_home=\"/scratch/oracle_base/product/12.1.0/dbhome_1\" " +
                                "-dest_host_name=\"stbysite.example\" -storage_type=\"ASM_STORAGE\" -asm_inst_creds_name=\"ASM\" " +
                                "-use_sys_dba_monitoring_creds=\"YES\" -use_duplicate=\"YES\" -dest_db_database_area=\"DATADG\" " +
                                "-dest_db_recovery_area=\"RECODG\" -dest_GI_host_creds_name=\"grid_creds\" " +
				"-src_ssh_tunnel_port=\"4001\" -dest_ssh_tunnel_port=\"4001\" " +
                                "-dest_gateway_creds_name=\"stby_gateway_creds\" " +
				"-src_gateway_creds_name=\"primary_gateway_creds\" " +
				"-configure_with_oracle_restart -use_broker=\"YES\"\n"},

    {"EDITPROTMODE_SUMMARY",	   "	  -- Change Data Guard Protection Mode"},
    {"EDITPROTMODE_USAGE",	   "  emcli dg_change_protection_mode\n" +
                                "      -new_protection_mode=\"maximum_protection|maximum_availability|maximum_performance\"\n" +
                                "      -primary_target_name=\"<primary target name>\"\n"+
                                "      -primary_target_type=\"oracle_database|rac_database\" \n"+
                                "      -standby_target_name=\"<standby target name>\"\n"+
                                "      -standby_target_type=\"oracle_database|rac_database\" \n"+
                                "      [-primary_db_creds_name=\"<primary database credential name>\"] \n"+
                                "      [-primary_host_creds_name=\"<primary database host credential name>\"] \n"+
                                "      [-standby_db_creds_name=\"<standby database credential name>\"] \n"+
                                "      [-standby_host_creds_name=\"<standby database host credential name>\"] \n"+
                                "      [-tde_wallet_creds_name=\"<transparent data encryption wallet credentials of the primary database>\"] \n\n"+
                                "  Description:\n" +
                                "       Changes the protection mode of a Data Guard configuration associated with the specified primary database.\n" +
                                "\n  Options:\n" +
 
                                "      -new_protection_mode\n"+
                                "         New protection mode. Allowed values:\n"+
                                "         maximum_protection: Maximum Protection\n"+
                                "         maximum_availability: Maximum Availability\n"+
                                "         maximum_performance: Maximum Performance\n"+
                                "      -primary_target_name\n"+
                                "         Primary database Enterprise Manager target name. Can be either a single-instance database or a cluster database.\n"+
                                "      -primary_target_type\n"+
                                "         Primary database target type. Allowed values:\n"+
                                "         oracle_database: Single instance database. \n"+
                                "         rac_database: Cluster database. \n"+
                                "      -standby_target_name\n"+
                                "         Standby database Enterprise Manager target name. Can be either a single-instance database or a cluster database.\n"+
                                "      -standby_target_type\n"+
                                "         Standby database target type. Allowed values:\n"+
                                "         oracle_database: Single instance database. \n"+
                                "         rac_database: Cluster database. \n"+
                                "      -primary_db_cred_name\n"+
                                "         Primary database named credential for a user with SYSDBA or SYSDG role.\n"+
                                "         Default Value: Preferred credential will be used.\n"+
                                "      -primary_host_cred_name\n"+
                                "         Primary database host named credential for an operating system user who can access the primary database Oracle home.\n"+
                                "         Default Value: Preferred credential will be used.\n"+
                                "      -standby_db_cred_name\n"+
                                "         Standby database named credential for a user with SYSDBA or SYSDG role.\n"+
                                "         Default Value: Preferred credential will be used.\n"+
                                "      -standby_host_cred_name\n"+
                                "         Standby database host named credential for an operating system user who can access the standby database Oracle home.\n"+
                                "         Default Value: Preferred credential will be used.\n"+
                                "      -tde_wallet_creds_name\n" +
                                "         Transparent Data Encryption wallet credentials for the primary database. Use create_named_credential verb to create these credentials as shown below:\n" +
                                "         emcli create_named_credential -cred_name=WC1 -cred_type=GenericPassword -auth_target_type='<system>' -attributes=\"GENERIC_PASSWORD:<Primary Database TDE Wallet Password>\"\n" +
                                "\n  Example:\n" +
                                "\n"+
                                "   The following example changes the Data Guard protection mode between the primary single-instance database named \"database\" and the standby single-instance\n" +
                                "   database named \"database1\" to Maximum Performance mode.\n" +                             
                                "   emcli dg_change_protection_mode -new_protection_mode=\"maximum_performance\" -primary_target_name=\"database\" -primary_target_type=\"oracle_database\" -standby_target_name=\"database1\" -standby_target_type=\"oracle_database\"\n" },

    {"FSFO_SUMMARY",    "	  -- Configure Data Guard fast-start failover"},
    {"FSFO_USAGE",	   "  emcli dg_configure_fsfo \n" + 
				"      -operation= \"enable | disable | edit\" \n" +
				"      -primary_target_name=\"<primary target name>\" \n" +
				"      -primary_target_type=\"oracle_database|rac_database\" \n" +
				"      -standby_target_name=\"<standby target name>\" \n" +
				"      -standby_target_type=\"oracle_database|rac_database\" \n" +
				"      [-observer_host_name=\"<observer host name>\"] \n" +
				"      [-observer_oracle_home=\"<observer Oracle home>\"] \n" +
                                "      [-observer_host_cred_name=\"<observer host credential name>\"] \n" +
				"      [-alternate_observer_host_name=\"<alternate observer host name>\"] \n" +
				"      [-alternate_observer_oracle_home=\"<alternate observer Oracle home>\"] \n" +
                                 "      [-alternate_observer_host_cred_name=\"<alternate observer host credential name>\"] \n" +
				"      [-failover_threshold=\"<failover threshold>\"] \n" +
				"      [-lag_limit=\"<lag limit>\"] \n" +
				"      [-failover_conditions=\"<failover_conditions>\"] \n" +
				"      [-auto_reinstate_primary=\"Yes|No\"] \n" +
				"      [-auto_shutdown_primary=\"Yes|No\"] \n" +
				"      [-primary_db_creds_name=\"<primary database credential name>\"] \n" +
				"      [-primary_host_creds_name=\"<primary database host credential name>\"] \n" +
				"      [-standby_db_creds_name=\"<standby database credential name>\"] \n" +
				"      [-standby_host_creds_name=\"<standby database host credential name>\"] \n" +
                                "      [-primary_gi_host_creds_name=\"<primary database grid infrastructure host credential name>\"] \n" +
                                "      [-standby_gi_host_creds_name=\"<standby database grid infrastructure host credential name>\"] \n" +
				"      ( \n           [-enable_flashback_database=\"Yes|No\"] \n" +
                                "           [-primary_fast_recovery_area=\"<primary database fast recovery area>\"] \n" +
                                "           [-standby_fast_recovery_area=\"<standby database fast recovery area>\"] \n" +
                                "      ) \n\n" +
				"  Description:\n" +
				"       Configures Data Guard fast-start failover between the specified primary and standby databases.\n" + 
                                "       Note: The Enterprise Manager alternate observer feature is not supported for database version 12.2 and higher. Instead, the Data Guard broker multiple observer capability should be used. If an alternate observer was configured for these versions, it should be removed using the following EMCLI command:\n" +
                                "       \"emcli dg_configure_observers -delete_alternate_observer \"\n" +
			        "\n\n  Options:\n" +
				"   -operation \n" +
				"      Operation to be performed on the fast-start failover configuration.\n" +
				"      enable: Enable fast-start failover.\n" +
				"      disable: Disable fast-start failover and stop the observer.\n" +
				"      edit: Change the fast-start failover target database and thresholds, and start or restart the observer process.\n" + 
				"   -primary_target_name\n" +
				"      Primary database Enterprise Manager target name. Can be either a single-instance database or a cluster database.\n" +
				"   -primary_target_type\n" +
				"      Primary database target type. Allowed values:\n" +
				"      oracle_database: Single instance database.\n" +
				"      rac_database: Cluster database.\n" +
				"   -standby_target_name\n" +
				"      Standby database Enterprise Manager target name. Can be either a single-instance database or a cluster database.\n" +
				"   -standby_target_type\n" +
				"      Standby database target type. Allowed values:\n" + 
				"      oracle_database: Single instance database. \n" +
				"      rac_database: Cluster database. \n" +
				"   -primary_db_creds_name\n" +
				"      Primary database named credential for a user with SYSDBA or SYSDG role.\n" +
				"      Default Value: Preferred credential will be used.\n" +
                                 "   -primary_host_creds_name\n" +
				"      Primary database host named credential for an operating system user who can access the primary database Oracle home.\n" + 
				"      Default Value: Preferred credential will be used.\n" +
                                 "   -standby_db_creds_name\n" +
                                 "      Standby database named credential for a user with SYSDBA or SYSDG role.\n" +
                                 "      Default Value: Preferred credential will be used.\n" +
                                 "   -standby_host_creds_name\n" +
				"      Standby database host named credential for an operating system user who can access the standby database Oracle home. \n" +
				"      Default Value: Preferred credential will be used.\n" +
				"   -observer_host_name\n" +
				"      Discovered host where Enterprise Manager will start the observer.\n" +
				"      Default Value: None\n" +
				"   -observer_oracle_home\n" +
				"      Oracle home on the observer host (as specified by -observer_host_name) from which Enterprise Manager will start the observer.\n" + 
				"      Default Value: None\n" +
                                 "   -observer_host_cred_name\n" +
                                 "      Observer host named credential for an operating system user who can access the observer Oracle home.\n" +
				"   -alternate_observer_host_name\n" +
				"      Discovered host where Enterprise Manager will start the alternate observer if the main observer becomes inaccessible and cannot be restarted.\n" + 
				"      Default Value: None\n" +
				"   -alternate_observer_oracle_home\n" +
				"      Oracle home on the alternate observer host (as specified by -alternate_observer_host_name) from which Enterprise Manager will start the alternate observer if necessary.\n" + 
				"      Default Value: None\n" +
                                "   -alternate_observer_host_cred_name\n" +
                                "      Alternate observer host named credential for an operating system user who can access the alternate observer Oracle home.\n" +
				"   -failover_threshold\n" +
				"      Amount of time in seconds the primary database must be out of contact with the observer and the standby database before a fast-start failover is initiated.\n" + 
				"      Default Value: 30 seconds\n" +
				"   -lag_limit\n" +
				"      Amount of time in seconds the standby database is allowed to fall behind the primary database, beyond which a fast-start failover will not be allowed.\n" + 
				"      Default Value: 30 seconds\n" +
				"   -failover_conditions\n" +
				"      A comma separated list of failover conditions which should cause a fast-start failover if detected on the primary database.\n" +
				 "         1 - Corrupted Controlfile\n" +
				 "         2 - Corrupted Dictionary\n" +
				 "         3 - Inaccessible Logfile\n" +
				 "         4 - Stuck Archiver\n" +
				 "         5 - Datafile Offline\n" +
				"      Default Value: 1,2,5 \n" +
				"   -auto_reinstate_primary\n" +
				"      Controls whether the observer will automatically reinstate the former primary database once contact is re-established after the former primary database is restarted. Does not control reinstate behavior for failovers caused by an error condition.\n" + 
				"      Default Value: Yes\n" +
				"      Allowed value: Yes or No\n" +
				"   -auto_shutdown_primary\n" +
				"      Controls whether the primary database will shut itself down if it independently discerns that a fast-start failover may have occurred, but cannot verify it due to network isolation from the observer and the standby database. Does not control shutdown behavior for failovers caused by an error condition.\n" + 
				"      Default Value: Yes\n" +
				"      Allowed value: Yes or No\n" +
                                "   -primary_gi_host_creds_name\n" +
                                "      Grid Infrastructure named credentials for an operating system user who can access the grid infrastructure Oracle home of the Primary Database.\n" +
                                "   -standby_gi_host_creds_name\n" +
                                "      Grid Infrastructure named credentials for an operating system user who can access the grid infrastructure Oracle home of the Standby Database.\n" +
				"   -enable_flashback_database\n" +
				"      Flashback logging will be enabled on the primary and standby databases. Flashback database is required to reinstate the old primary database after a failover.\n" + 
                                "      Enabling flashback for database versions 12.2 and above while configuring fast-start failover is optional.\n" +
                                "      This option is supported only for \"enable\"|\"edit\" operation.\n" +
				"      Default Value: \"Yes\" for database versions < 12.2 and \"No\" for database versions 12.2 and above.\n" +
				"      Allowed Value: Yes or No\n" +
                                "   -primary_database_fast_recovery_area\n" +
                                "      Specifies the default storage area where archived redo log files (and other recovery-related files) reside on the primary database.\n" +
                                "      This input will be considered only when the fast recovery area is not already set and when flashback must be enabled.\n" +
                                "      This option is supported only for \"enable\"|\"edit\" operation.\n" +
                                "      Default Value: <oracle_base>/fast_recovery_area\n" +
                                "      Default Value of fast recovery area size will be set to twice the database size.\n" +
                                "   -standby_database_fast_recovery_area\n" +
                                "      Specifies the default storage area where archived redo log files (and other recovery-related files) reside on the standby database.\n" +
                                "      This input will be considered only when the fast recovery area is not already set and when flashback must be enabled.\n" +
                                "      This option is supported only for \"enable\"|\"edit\" operation.\n" +
                                "      Default Value: <oracle_base>/fast_recovery_area\n" +
                                "      Default Value of fast recovery area size will be set to twice the database size.\n" +
                                "\n" +
				"Examples:\n" +
                                "\n" +
				"   1) The following example enables a fast-start failover for the primary single-instance database named \"database\" and the standby single-instance\n" +
				"      database named \"database1\", with no automatic reinstatement of the former primary database when contact is re-established.\n" +
                                "      emcli dg_configure_fsfo -operation=\"enable\" -primary_target_name=\"database\" -primary_target_type=\"oracle_database\" -standby_target_name=\"database1\" "+
                                "-standby_target_type=\"oracle_database\" -auto_reinstate_primary=\"No\"\n" + 
				"   2) The following example disables a fast-start failover for the primary single-instance database named \"database\" and the standby single-instance\n" +
				"      database named \"database1\".\n" +
                                "      emcli dg_configure_fsfo -operation=\"disable\" -primary_target_name=\"database\" -primary_target_type=\"oracle_database\" -standby_target_name=\"database1\" "+
                                "-standby_target_type=\"oracle_database\"\n" + 
				"   3) The following example edits a fast-start failover for the primary single-instance database named \"database\", changing the standby single-instance\n" +
				"      database named \"database1\". It also changes the lag limit to 60 seconds and the failover threshold to 40 seconds.\n" +
                                "      emcli dg_configure_fsfo -operation=\"edit\" -primary_target_name=\"database\" -primary_target_type=\"oracle_database\" -standby_target_name=\"database1\" "+
                                "-standby_target_type=\"oracle_database\" -lag_limit=\"60\" -failover_threshold=\"40\" -auto_shutdown_primary=\"No\" \n" + 
				"   4) The following example enables the fast-start-failover for the primary single-instance database named \"database\" and the standby single-instance\n" +
				"      database named \"database1\". It also creates the observer on the specified host and Oracle home. It also specifies that the primary should not be automatically\n" +
				"      reinstated and shutdown.\n" +
                                "      emcli dg_configure_fsfo -operation=\"enable\" -primary_target_name=\"database\" -primary_target_type=\"oracle_database\" -standby_target_name=\"database1\" "+
                                "-standby_target_type=\"oracle_database\" -observer_host_name=\"observer_host_name\" -observer_oracle_home=\"observer_oracle_home\" " +
                                "-observer_host_cred_name=\"observer_host_cred_name\" " +
                                 "-auto_reinstate_primary=\"No\" -auto_shutdown_primary=\"No\" -failover_conditions=\"1,2,5\" -failover_threshold=\"90\"\n" }  ,

    {"DGVERIFYCONFIG_SUMMARY",	   "	  -- Verify Data Guard Configuration"},
    {"DGVERIFYCONFIG_USAGE",	   "  'emcli verify_config' is deprecated. Use 'emcli dg_verify_config' instead.\n" +
                                "  emcli verify_config\n" + 
                                "      -primary_target_name=\"<primary target name>\"\n" + 
				"      -primary_target_type=\"oracle_database|rac_database\" \n" + 
				"      [-primary_db_creds_name=\"<primary database credential name>\"] \n" + 
                                "      [-primary_host_creds_name=\"<primary database host credential name>\"] \n" + 
				"      [-reset_inconsistent_props=\"broker|database\"] \n" + 
				"      [-create_srls] \n" + 
				"      [-verify_only] \n" + 
				"\n  Description:\n"+
				"  Verifies the health of the Data Guard configuration associated with the specified primary database. The checks\n"+
                                "  performed include:\n"+
                                "    - Obtaining detailed status information from Data Guard broker for each database.\n"+
                                "    - Verifying that redo transport is functioning between the primary and standby databases. \n"+
                                "    - Verifying proper configuration of standby redo log files.\n"+
                                "    - Verifying that Data Guard broker properties are consistent with underlying database properties.\n"+
                                "    - Verifying the status of Agents for all databases.\n"+
                                "    - Verifying that preferred credentials are set for all databases.\n"+
                                "  At the conclusion of the verification process, the following fixes will be performed automatically if needed:\n"+
                                "    - Inconsistencies between broker and database properties will be resolved.\n"+
                                "    - Standby redo log files will be created for any databases that need them.\n"+
                                "\n  Options:\n"+
                                "      -primary_target_name=\"<primary target name>\"\n" +
                                "         Primary database Enterprise Manager target name. Can be either a single-instance database or a cluster\n" +
                                "         database.\n" +
                                "      -primary_target_type=\"oracle_database|rac_database\"\n" +
                                "         Primary database target type. Allowed values:\n" +
                                "           oracle_database: Single instance database. \n" +
                                "           rac_database: Cluster database. \n" +
                                "      -primary_db_creds_name=\"<primary database credential name>\"\n" +
                                "         Primary database named credential for a user with SYSDBA or SYSDG role.\n" +
                                "         Default Value: Preferred credentials will be used.\n" +
                                "      -primary_host_creds_name\n"+
                                "         Primary database host named credential for an operating system user who can access the primary database Oracle home.\n" +
                                "         Default Value: Preferred credentials will be used.\n" +
                                "      -reset_inconsistent_props=\"broker|database\"\n" +
                                "         Reset inconsistent properties to the broker or the database values.\n" +
                                "         Default Value: broker\n" +
                                "      -create_srls\n" +
                                "         Create standby redo log files for any databases that either have none or do not have the\n" +
				"         proper number and/or sizes. The files will be created as Oracle-managed files (OMF) for\n" +
				"         any databases that are configured with OMF.\n" +
                                "      -verify_only\n" +
                                "         Run verification only. Do not automatically resolve inconsistent properties or create standby\n" +
                                "         redo log files.\n" +
                                "\n  Examples:\n" +
                                "\n"+
                                "   1) The following command verifies the health of the Data Guard configuration associated with the primary single-instance database named \"database\" and\n"+
                                "      resolves the inconsistencies between the database and the broker properties if any.\n"+
                                "      emcli verify_config -primary_target_name=\"database\" -primary_target_type=\"oracle_database\" "+
                                "\n   2) The following command verifies only the health of the Data Guard configuration associated with the primary cluster database named \"database\".\n" +
                                "      emcli verify_config -primary_target_name=\"database\" -primary_target_type=\"rac_database\" -verify_only \n" }  ,

    {"DG_VERIFY_CONFIG_USAGE",	   "  emcli dg_verify_config\n" +
                                "      -primary_target_name=\"<primary target name>\"\n" + 
                                "      -primary_target_type=\"oracle_database|rac_database\" \n" + 
                                "      [-primary_db_creds_name=\"<primary database credential name>\"] \n" + 
                                "      [-primary_host_creds_name=\"<primary database host credential name>\"] \n" + 
                                "      [-reset_inconsistent_props=\"broker|database\"] \n" + 
                                "      [-create_srls] \n" + 
                                "      [-verify_only] \n" + 
                                "\n  Description:\n"+
                                "  Verifies the health of the Data Guard configuration associated with the specified primary database. The checks\n"+
                                "  performed include:\n"+
                                "    - Obtaining detailed status information from Data Guard broker for each database.\n"+
                                "    - Verifying that redo transport is functioning between the primary and standby databases. \n"+
                                "    - Verifying proper configuration of standby redo log files.\n"+
                                "    - Verifying that Data Guard broker properties are consistent with underlying database properties.\n"+
                                "    - Verifying the status of Agents for all databases.\n"+
                                "    - Verifying that preferred credentials are set for all databases.\n"+
                                "  At the conclusion of the verification process, the following fixes will be performed automatically if needed:\n"+
                                "    - Inconsistencies between broker and database properties will be resolved.\n"+
                                "    - Standby redo log files will be created for any databases that need them.\n"+
                                "\n  Options:\n"+
                                "      -primary_target_name=\"<primary target name>\"\n" +
                                "         Primary database Enterprise Manager target name. Can be either a single-instance database or a cluster\n" +
                                "         database.\n" +
                                "      -primary_target_type=\"oracle_database|rac_database\"\n" +
                                "         Primary database target type. Allowed values:\n" +
                                "           oracle_database: Single instance database. \n" +
                                "           rac_database: Cluster database. \n" +
                                "      -primary_db_creds_name=\"<primary database credential name>\"\n" +
                                "         Primary database named credential for a user with SYSDBA or SYSDG role.\n" +
                                "         Default Value: Preferred credentials will be used.\n" +
                                "      -primary_host_creds_name\n"+
                                "         Primary database host named credential for an operating system user who can access the primary database Oracle home.\n" +
                                "         Default Value: Preferred credentials will be used.\n" +
                                "      -reset_inconsistent_props=\"broker|database\"\n" +
                                "         Reset inconsistent properties to the broker or the database values.\n" +
                                "         Default Value: broker\n" +
                                "      -create_srls\n" +
                                "         Create standby redo log files for any databases that either have none or do not have the\n" +
                                "         proper number and/or sizes. The files will be created as Oracle-managed files (OMF) for\n" +
                                "         any databases that are configured with OMF.\n" +
                                "      -verify_only\n" +
                                "         Run verification only. Do not automatically resolve inconsistent properties or create standby\n" +
                                "         redo log files.\n" +
                                "\n  Examples:\n" +
                                "\n"+
                                "   1) The following command verifies the health of the Data Guard configuration associated with the primary single-instance database named \"database\" and\n"+
                                "      resolves the inconsistencies between the database and the broker properties if any.\n"+
                                "       emcli dg_verify_config -primary_target_name=\"database\" -primary_target_type=\"oracle_database\" "+
                                "\n   2) The following command only verifies the health of the primary cluster database named \"database\".\n" +
                                "       emcli dg_verify_config -primary_target_name=\"database\" -primary_target_type=\"rac_database\" -verify_only \n" }  ,

    {"DGFAILOVER_SUMMARY",	   "	  -- Data Guard Failover"},
    {"DGFAILOVER_USAGE",	   "  'emcli failover' is deprecated. Use 'emcli dg_failover' instead.\n" + 
                                "  emcli failover\n" + 
                                "      -primary_target_name=\"<primary target name>\"\n" + 
				"      -primary_target_type=\"oracle_database|rac_database\" \n" + 
				"      -standby_target_name=\"<standby target name>\"\n" + 
				"      -standby_target_type=\"oracle_database|rac_database\" \n" + 
				"      [-primary_db_creds_name=\"<primary database credential name>\"] \n" + 
				"      [-primary_host_creds_name=\"<primary database host credential name>\"] \n" + 
				"      [-standby_db_creds_name=\"<standby database credential name>\"] \n" + 
				"      [-standby_host_creds_name=\"<standby database host credential name>\"] \n" + 
                                "      [-swap_jobs] \n" +
                                "      [-swap_thresholds] \n" +
				"      [-immediate] \n\n" + 
				"  Description:\n    Perform a Data Guard failover from a primary to a standby database.\n\n" +
				"  Options:\n" +
				"      -primary_target_name\n" +
				"         Primary database Enterprise Manager target name. Can be either a single-instance database or a cluster database.\n" +
				"      -primary_target_type\n" +
				"         Primary database target type. Allowed values:\n" +
				"           oracle_database: Single instance database. \n" + 
                                "     rac_database: Cluster database. \n" +
				"      -standby_target_name\n" +
				"         Standby database Enterprise Manager target name. Can be either a single-instance database or a cluster database.\n" +
                                "      -standby_target_type\n" +
				"         Standby database target type. Allowed values:\n" +
				"           oracle_database: Single instance database. \n" +
				"           rac_database: Cluster database. \n"+
                                "      -primary_db_creds_name\n" +
				"         Primary database named credential for a user with SYSDBA or SYSDG role.\n" +
				"         Default Value: Preferred credentials will be used.\n" +
				"      -primary_host_creds_name\n" +
				"         Primary database host named credential for an operating system user who can access the primary database Oracle home.\n" + 
				"         Default Value: Preferred credentials will be used.\n" +
				"      -standby_db_creds_name\n" + 
				"         Standby database named credential for a user with SYSDBA or SYSDG role.\n" +
				"         Default Value: Preferred credentials will be used.\n" +
				"      -standby_host_creds_name\n" +
                                "         Standby database host named credential for an operating system user who can access the standby database Oracle home.\n" +
				"         Default Value: Preferred credentials will be used.\n" +
				"      -swap_jobs\n" +
                                "         Specifies that scheduled jobs on either the primary or standby database that are of a transferable " +
				"type (Backup, RMAN Script, and SQL Script) will be moved to the other database after the failover " +
				"is complete. Only jobs that use global named or preferred credentials can be transferred.\n" +
				"         Default Value: Not enabled\n" +
				"      -swap_thresholds\n" +
				"         Specifies that monitoring settings will be swapped between the primary " +
				"and standby databases after the failover is complete.\n" + 
				"         Default Value: Not enabled\n" +
				"      -immediate\n" +
				"         Specifies whether to immediately failover without waiting for all the available redo data to be applied on the standby database.\n" +
				"         It is fastest way to failover. However, data may be lost with this type of failover. Without this option, a complete failover will be performed thereby minimizing the data loss.\n" +
				"         Oracle recommends complete failover.\n" +
				"         Default Value: Not enabled\n" +
				"\n" +
				"  Examples:\n" +
				"\n" +
				"    1) The following command performs a complete failover from a primary single-instance database named \"database\" to a standby single-instance database named \n" + 
				"       \"database1\".\n" + 
				"       emcli failover -primary_target_name=\"database\" -primary_target_type=\"oracle_database\" "+
 				"-standby_target_name=\"database1\" -standby_target_type=\"oracle_database\" " + 
				"\n    2) The following command performs an immediate failover from a primary cluster database named \"database\" to a standby cluster database named \"database1\".\n" + 
				"       emcli failover -primary_target_name=\"database\" -primary_target_type=\"rac_database\" "+
				"-standby_target_name=\"database1\" -standby_target_type=\"rac_database\" -immediate \n" }  ,

    {"CREATE_FAR_SYNC_SUMMARY",	   "	  -- Create Data Guard Far Sync Instance"},
    {"CREATE_FAR_SYNC_USAGE",	   "  emcli create_far_sync\n"+
                                "      -primary_target_name=\"<primary database target name>\"\n" +
                                "      -primary_target_type=\"oracle_database|rac_database\" \n" +
                                "      -far_sync_sid=\"<far sync instance name>\"\n" +
                                "      -far_sync_db_unique_name=\"<far sync instance unique name>\" \n" +
                                "      [-far_sync_em_target_name=\"<far sync instance target name>\"] \n" +
                                "      [-far_sync_host_name=\"<far sync instance host name>\"] \n" +
                                "      [-far_sync_oracle_home=\"<far sync instance Oracle home>\"] \n" +
                                "      [-far_sync_db_create_file_dest=\"<far sync instance files location>\"] \n" +
                                "      [-far_sync_fra_location=\"<far sync instance fast recovery area>\"] \n" +
                                "      [-far_sync_fra_size=\"<far sync instance fast recovery area size>\"] \n" +
                                "      [-primary_db_creds_name=\"<primary database credential name>\"] \n" +
                                "      [-primary_host_creds_name=\"<primary database host credential name>\"] \n" +
                                "      [-far_sync_host_creds_name=\"<far sync instance host credential name>\"] \n" +
                                "      [-far_sync_asm_cred_name=\"<far sync instance asm credential name>\"]\n" +
                                "      [-far_sync_storage_type=\"<far sync instance storage type>\"]\n" +
                                "      [-far_sync_listener_name=\"<far sync instance listener name>\"] \n" +
                                "      [-far_sync_listener_port=\"<far sync instance listener port>\"] \n" +
                                "      [-redo_source=\"<far sync instance redo source>\"] \n" +
                                "      [-redo_mode=\"<far sync instance redo shipping mode>\"] \n" +
                                "      [-redo_dest=\"<far sync instance redo destination>\"] \n\n" +
                                "  Description:\n    Creates a far sync instance.\n\n" +
                                "  Options:\n" +
                                "      -primary_target_name\n" +
                                "         Primary database Enterprise Manager target name. Can either be a single-instance database or a cluster database.\n" +
                                "      -primary_target_type\n" +
                                "         Primary database target type. Allowed values:\n" +
                                "           - oracle_database: Single-instance database. \n" +
                                "           - rac_database: Cluster database. \n" +
                                "      -far_sync_sid\n" +
                                "         Far sync instance name.\n" +
                                "      -far_sync_db_unique_name\n" +
                                "         Far sync instance unique name.\n" +
                                "      -far_sync_em_target_name\n" +
                                "         Far sync instance Enterprise Manager target name.\n" +
                                "         Default Value: far_sync_db_unique_name followed by db_domain will be used.\n" +
                                "      -far_sync_host_name\n" +
                                "         Far sync instance host name.\n" +
                                "         Default Value: Primary host name.\n" +
                                "      -far_sync_oracle_home\n" +
                                "         Far sync instance Oracle Home location.\n" +
                                "         Default Value: Primary Oracle Home location.\n" +
                                "      -far_sync_db_create_file_dest\n" +
                                "         Oracle-managed files (OMF) location for far sync instance files. Can be a regular file system (if storage_type is FILE_SYSTEM) or an ASM diskgroup (if storage_type is ASM_STORAGE).\n" +
                                "         Default Value: File system - Far sync instance's <oracle_base>/oradata.\n" + 
                                "                        ASM - Mandatory.\n" +
                                "      -far_sync_fra_location\n" +
                                "         Far sync instance fast recovery area.\n" +
                                "         Default Value: File system - Far sync instance's <oracle_base>/fast_recovery_area.\n" + 
                                "                        ASM - Mandatory.\n" +
                                "      -far_sync_fra_size\n" +
                                "         Far sync instance fast recovery area size in MB.\n" +
                                "         Default Value: Primary fra_size.\n" +
                                "      -primary_db_creds_name\n" +
                                "         Primary database named credential for a user with SYSDBA or SYSDG role.\n" +
                                "         Default Value: Preferred credentials will be used.\n" +
                                "      -primary_host_creds_name\n" +
                                "         Primary database host named credential for an operating system user who can access the primary database Oracle home.\n" +
                                "         Default Value: Preferred credentials will be used.\n" +
                                "      -far_sync_host_creds_name\n" +
                                "         Far sync instance host named credential for an operating system user who can access the far sync instance Oracle home.\n" +
                                "         Default Value: Preferred credentials will be used.\n" +
                                "      -far_sync_asm_cred_name\n" +
                                "         Automatic Storage Management named credential.\n" +
                                "      -far_sync_storage_type\n" +
                                "         Far Sync instance storage type. Allowed values:\n" +
                                "           - FILE_SYSTEM: Far Sync instance files will be in a regular file system.\n" +
                                "           - ASM_STORAGE: Far Sync instance will use Automatic Storage Management (ASM).\n" +
                                "         Default Value: FILE_STORAGE.\n" +
                                "      -far_sync_listener_name\n" +
                                "         Far sync instance listener name. \n" +
                                "         Default Value: If not specified, the first existing TCP listener found in the far sync instance Oracle home or a running GRID INFRA listener will be used. If listener_name is specified, listener_port must also be specified.\n" +
                                "      -far_sync_listener_port\n" +
                                "         Far sync instance listener port. If listener_port is specified, listener_name must also be specified.\n" +
                                "      -redo_source\n" +
                                "         db_unique_name of the database that will act as a redo source for the new far sync instance.  \n" +
                                "         Default Value: Primary database db_unique_name.\n" +
                                "      -redo_mode\n" +
                                "         The mode of redo shipping to the new far sync instance. \n"+
                                "         Default Value: sync.\n" +
                                "         Allowed Value: sync or async.\n" +
                                "      -redo_dest\n" +
                                "         The list of db_unique_names of the standby databases to which the new far sync instance will ship redo. For example \"standby1,standby2\" .\n" +
                                "         Default Value: None.\n" +
                                "\n  Examples:\n" +
                                "\n"+
                                "    1) The following command creates a file system based far sync instance.\n"+
                                "    emcli create_far_sync -primary_target_name=database -primary_target_type=\"oracle_database\" -far_sync_sid=\"fsd4\" -far_sync_db_unique_name=\"fsd4\" -primary_db_creds_name=SYS -primary_host_creds_name=HOST_CRED -db_create_file_dest=/scratch/orabase/ORADATA -far_sync_em_target_name=fsd4 -far_sync_host_name=abc.example -far_sync_oracle_home=/scratch/orabase/product/12.1.0/dbhome_1 -fra_location=/scratch/orabase/fra -fra_size=3000 -far_sync_host_creds_name=HOST_CRED -listener_name=LIST_L -listener_port=1531\n" +
                                "    2) The following command creates an ASM based far sync instance.\n" +
                                "emcli create_far_sync -primary_target_name=\"database\" -primary_target_type=\"oracle_database\" -far_sync_sid=\"asmfs2\" -far_sync_db_unique_name=\"asmfs2\" -primary_db_creds_name=SYS -primary_host_creds_name=HOST_CRED -db_create_file_dest='+DATA' -far_sync_em_target_name=asmfs2 -far_sync_host_name=abc.example -far_sync_oracle_home=/scratch/orabase/product/12.1.0/dbhome_1 -fra_location=+DATA -fra_size=3000 -far_sync_host_creds_name=HOST_CRED -far_sync_asm_cred_name=ASM_CRED -redo_source=farsync1 -redo_mode=async -redo_dest=\"stdb1,stdb2\"\n" }  ,

    {"DG_FAILOVER_USAGE",	   "  emcli dg_failover\n" +
                                "      -primary_target_name=\"<primary target name>\"\n" +
                                "      -primary_target_type=\"oracle_database|rac_database\" \n" +
                                "      -standby_target_name=\"<standby target name>\"\n" +
                                "      -standby_target_type=\"oracle_database|rac_database\" \n" +
                                "      [-primary_db_creds_name=\"<primary database credential name>\"] \n" +
                                "      [-primary_host_creds_name=\"<primary database host credential name>\"] \n" +
                                "      [-standby_db_creds_name=\"<standby database credential name>\"] \n" +
                                "      [-standby_host_creds_name=\"<standby database host credential name>\"] \n" +
                                "      [-swap_jobs] \n" +
                                "      [-swap_thresholds] \n" +
                                "      [-immediate] \n\n" +
                                "  Description:\n    Perform a Data Guard failover from a primary to a standby database.\n\n" +
                                "  Options:\n" +
                                "      -primary_target_name\n" +
                                "         Primary database Enterprise Manager target name. Can be either a single-instance database or a cluster database.\n" +
                                "      -primary_target_type\n" +
                                "         Primary database target type. Allowed values:\n" +
                                "           oracle_database: Single instance database. \n" +
                                "     rac_database: Cluster database. \n" +
                                "      -standby_target_name\n" +
                                "         Standby database Enterprise Manager target name. Can be either a single-instance database or a cluster database.\n" +
                                "      -standby_target_type\n" +
                                "         Standby database target type. Allowed values:\n" +
                                "           oracle_database: Single instance database. \n" +
                                "           rac_database: Cluster database. \n"+
                                "      -primary_db_creds_name\n" +
                                "         Primary database named credential for a user with SYSDBA or SYSDG role.\n" +
                                "         Default Value: Preferred credentials will be used.\n" +
                                "      -primary_host_creds_name\n" +
                                "         Primary database host named credential for an operating system user who can access the primary database Oracle home.\n" +
                                "         Default Value: Preferred credentials will be used.\n" +
                                "      -standby_db_creds_name\n" +
                                "         Standby database named credential for a user with SYSDBA or SYSDG role.\n" +
                                "         Default Value: Preferred credentials will be used.\n" +
                                "      -standby_host_creds_name\n" +
                                "         Standby database host named credential for an operating system user who can access the standby database Oracle home.\n" +
                                "         Default Value: Preferred credentials will be used.\n" +
                                "      -swap_jobs\n" +
                                "         Specifies that scheduled jobs on either the primary or standby database that are of a transferable " +
                                "type (Backup, RMAN Script, and SQL Script) will be moved to the other database after the failover " +
                                "is complete. Only jobs that use global named or preferred credentials can be transferred.\n" +
                                "         Default Value: Not enabled\n" +
                                "      -swap_thresholds\n" +
                                "         Specifies that monitoring settings will be swapped between the primary " +
                                "and standby databases after the failover is complete.\n" +
                                "         Default Value: Not enabled\n" +
                                "      -immediate\n" +
                                "         Specifies whether to immediately failover without waiting for all the available redo data to be applied on the standby database.\n" +
                                "         It is fastest way to failover. However, data may be lost with this type of failover. Without this option, a complete failover will be performed thereby minimizing the data loss.\n" +
                                "         Oracle recommends complete failover.\n" +
                                "         Default Value: Not enabled\n" +
                                "\n" +
                                "  Examples:\n" +
                                "\n" +
                                "    1) The following command performs a complete failover from a primary single-instance database named \"database\" to a standby single-instance database named \"database1\".\n" +
                                "    emcli dg_failover -primary_target_name=\"database\" -primary_target_type=\"oracle_database\" "+
                                "-standby_target_name=\"database1\" -standby_target_type=\"oracle_database\" " +
                                "\n    2) The following command performs an immediate failover from a primary cluster database named \"database\" to a standby cluster database named \"database1\".\n" +
                                "    emcli dg_failover -primary_target_name=\"database\" -primary_target_type=\"rac_database\" "+
                                "-standby_target_name=\"database1\" -standby_target_type=\"rac_database\" -immediate \n" }  ,

    {"DG_REMOVE_DB_SUMMARY",	   "	 --Remove Standby Database"},
    {"DG_REMOVE_DB_USAGE",        "  emcli dg_remove_standby_database\n" +
                                "      -primary_target_name=\"<primary target name>\"\n" +
				"      -primary_target_type=\"oracle_database|rac_database\" \n" +
                                "      -standby_target_name=\"<standby target name>\"\n" +
				"      -standby_target_type=\"oracle_database|rac_database\" \n" +
				"      [-primary_db_creds_name=\"<primary database credential name>\"] \n" +
				"      [-primary_host_creds_name=\"<primary database host credential name>\"] \n" +
				"      [-standby_db_creds_name=\"<standby database credential name>\"] \n" +
				"      [-standby_host_creds_name=\"<standby database host credential name>\"] \n" +
                                "      [-preserve_redo_dests]  \n\n" +
				"  Description:\n" +
				"    Removes a standby database from a Data Guard configuration.\n\n" +
				"  Options:\n" +
				"      -primary_target_name\n" +
				"         Primary database Enterprise Manager target name. Can be either a single-instance database or a cluster database.\n" +
				"      -primary_target_type\n" +
				"         Primary database target type. Allowed values:\n" +
				"           oracle_database: Single instance database. \n" +
				"           rac_database: Cluster database. \n" +
				"      -standby_target_name\n" +
				"         Standby database Enterprise Manager target name. Can be either a single-instance database or a cluster database.\n" +
				"      -standby_target_type\n" +
				"         Standby database target type. Allowed values:\n" +
				"           oracle_database: Single instance database. \n" +
				"           rac_database: Cluster database. \n" +
				"      -primary_db_creds_name\n" +
				"         Primary database named credential for a user with SYSDBA or SYSDG role.\n" +
				"         Default Value: Preferred credentials will be used.\n" +
				"      -primary_host_creds_name\n" +
				"         Primary database host named credential for an operating system user who can access the primary database Oracle home.\n" +
				"         Default Value: Preferred credentials will be used.\n" +
				"      -standby_db_creds_name\n" +
				"         Standby database named credential for a user with SYSDBA or SYSDG role.\n" +
				"         Default Value: Preferred credentials will be used.\n" +
				"      -standby_host_creds_name\n" +
				"         Standby database host named credential for an operating system user who can access the standby database Oracle home.\n" +
				"         Default Value: Preferred credentials will be used.\n" +
				"      -preserve_redo_dests\n" +
				"         Preserve the archived log destination configured on the primary database for this standby database after it is removed from the Data Guard broker configuration. Redo will continue to be shipped to this standby database.\n" +
				"         Default Value: Not enabled\n" +
				"\n" +
				"  Examples:\n" +
				"\n" +
				"   1) The following example removes the standby single-instance database named \"database1\" from the Data Guard configuration associated with the primary\n" +
				"      single-instance database named \"database\".\n" +
                                "      emcli dg_remove_standby_database -primary_target_name=\"database\" -primary_target_type=\"oracle_database\" -standby_target_name=\"database1\" "+
                                "-standby_target_type=\"oracle_database\" " + 
				"\n   2) The following example removes the standby cluster database named \"database1\" from the Data Guard configuration associated with the primary cluster\n" +
                                "      database named \"database\", and the redo continues to be shipped to this standby database.\n" +
                                "      emcli dg_remove_standby_database -primary_target_name=\"database\" -primary_target_type=\"rac_database\" -standby_target_name=\"database1\" "+
				"-standby_target_type=\"rac_database\" -preserve_redo_dests \n" }  ,

    {"DG_REMOVE_CONFIG_SUMMARY",	   "	 --Remove Data Guard Configuration"},
    {"DG_REMOVE_CONFIG_USAGE",     "  emcli dg_remove_configuration\n" +
                                "      -member_target_name=\"<target name>\"\n" +
                                "      -member_target_type=\"oracle_database|rac_database\" \n" +
                                "      [-member_db_creds_name=\"<member database credential name>\"] \n" +
                                "      [-member_host_creds_name=\"<member database host credential name>\"] \n" +
                                "      [-preserve_redo_dests]  \n\n" +
                                "  Description:\n" +
                                "    Removes the Data Guard configuration determined from the member database that is a part of the Data Guard configuration.\n\n" +
                                "  Options:\n" +
                                "      -member_target_name\n" +
                                "         Enterprise Manager target name of the member database that is a part of the Data Guard configuration. Can be either a single-instance database or a cluster database.\n" +
                                "      -member_target_type\n" +
                                "         Database target type of the member database that is a part of the Data Guard configuration. Allowed values:\n" +
                                "           oracle_database: Single instance database. \n" +
                                "           rac_database: Cluster database. \n" +
                                "      -member_db_creds_name\n" +
                                "         Database named credential for a user with SYSDBA or SYSDG role of the member database that is a part of the Data Guard configuration.\n" +
                                "         Default Value: Preferred credentials will be used.\n" +
                                "      -member_host_creds_name\n" +
                                "         Database host named credential for an operating system user who can access the member database Oracle home.\n" +
                                "         Default Value: Preferred credentials will be used.\n" +
                                "      -preserve_redo_dests\n" +
                                "         Preserve all archived log destinations configured on the primary database after the Data Guard broker configuration is removed. Redo will continue to be shipped to the standby databases.\n" +
                                "         Default Value: Not enabled\n" +
                                "\n" +
                                "  Examples:\n" +
                                "\n" +
                                "   1) The following example removes the Data Guard configuration determined from member database named \"database\".\n" +
                                "      emcli dg_remove_configuration  -member_target_name=\"database\" -member_target_type=\"oracle_database\" " +
                                "\n   2) The following example removes the Data Guard configuration determined from member database named \"database\", and the redo continues to be shipped to the standby database.\n" +
                                "      emcli dg_remove_configuration  -member_target_name=\"database\" -member_target_type=\"rac_database\" -preserve_redo_dests \n" }  ,

    {"DGCONVERT_SUMMARY",	   "	  -- Convert Standby Database"}		   ,
    {"DGCONVERT_USAGE",	   "  emcli dg_convert_standby\n" +
				"      -standby_target_name=\"<standby target name>\"\n" + 
				"      -standby_target_type=\"oracle_database|rac_database\" \n" +
				"      [-standby_db_creds_name=\"<standby database credential name>\"] \n" +
                                "      [-standby_host_creds_name=\"<standby database host credential name>\"] \n" + 
				"\n  Description:\n    Converts a physical standby database to snapshot standby database, and vice-versa.\n\n" +
				"  Options:\n" +
				"      -standby_target_name\n" +
				"         Standby database Enterprise Manager target name. Can be either a single-instance database or a cluster database.\n" +
				"      -standby_target_type\n" +
				"         Standby database target type. Allowed values:\n" +
				"           oracle_database: Single instance database. \n" +
				"           rac_database: Cluster database. \n" +
				"      -standby_db_creds_name\n" +
				"         Standby database named credential for a user with SYSDBA or SYSDG role.\n" +
				"         Default Value: Preferred credentials will be used.\n" +
				"      -standby_host_creds_name\n" +
				"         Standby database host named credential for an operating system user who can access the standby database Oracle home.\n" +
				"         Default Value: Preferred credentials will be used.\n" +                             
				"\n  Example:\n" +
                                "\n"+
				"   The following example converts the physical single-instance standby database named \"database\" to snapshot standby database.\n" +
				"      emcli dg_convert_standby  -standby_target_name=\"database\" -standby_target_type=\"oracle_database\" " +
				"\n" }  , 

    {"DGCONFIGURE_OBSERVER_SUMMARY",   "	  -- Configure fast-start failover Observer(s)"}		   ,
    {"DGCONFIGURE_OBSERVER_USAGE",	      
    "    This verb is applicable to database version 12.2 and higher.\n" +
    "    There are multiple subcommands available for this verb:\n\n" +
    "    -start: Starts the observer(s).\n" +
    "    -stop: Stops the observer(s).\n" +
    "    -setMaster :Configures the master observer.\n" +
    "    -show  : Displays the list of existing observers.\n" +
    "    -delete_alternate_observer :  Deletes the Enterprise Manager alternate observer and its associated corrective action job. The Enterprise Manager alternate observer feature is not supported for database version 12.2 and higher.\n\n" +    
    "    emcli dg_configure_observers  -start\n" + 
		"         -primary_target_name=\"<primary target name>\"\n" + 
		"         -primary_target_type=\"oracle_database|rac_database\"\n" + 
                "         -observer_input_file=\"<full pathname of input file>\"\n" +
		"         [-primary_db_creds_name=\"<primary database credential name>\"]\n" + 
                "         [-primary_host_creds_name=\"<primary database host credential name>\"]\n" + 
		"\n    Description:\n" +
		"       Starts one or more fast-start failover observers on the specified hosts and Oracle homes for the Data Guard configuration associated with the specified primary database.\n" +
		"\n    Options:\n" +
		"      -primary_target_name:\n" +
		"            Primary database Enterprise Manager target name. Can be either a single-instance database or a cluster database.\n" +
		"      -primary_target_type:\n" +
		"            Primary database target type. Allowed values:\n" +
		"               oracle_database: Single instance database.\n" +
		"               rac_database: Cluster database.\n" +
                "      -observer_input_file:The name of a file containing the information to start the respective observers.\n"+
                "                  The format of this file is as follows.\n\n"+
                "                      *observer.<i>.observer_name=<#<i> observer name>\n"+
                "                      *observer.<i>.observer_host=<Host name where #<i> observer will be started.>\n"+
                "                      *observer.<i>.observer_oracle_home=<Oracle home location on the host where #<i> observer will be started.>\n"+
                "                      *observer.<i>.observer_host_cred_name=<host named credential for user who can access the #<i> observer Oracle home>\n"+
                "                      *observer.<i>.observer_host_wallet_cred_name=<named credential of the Oracle wallet configured in the #<i> observer Oracle home>\n"+
                "                      observer.<i>.is_Master=<Y||N>\n"+
                "                      observer.<i>.observer_runtime_data_file=<Runtime data file path and name for the #<i> observer. If not specified, the file fsfo.dat will be created under the oracle base.>\n"+
                "                      observer.<i>.observer_log_file=<The full path of the #<i> observer log file.>\n" +
                "\n                      Where:\n"+
                "                        <i>:(0,1,2)\n"+
                "                        (*) - Mandatory parameters.\n" +
                "\n" +
                "      -primary_db_creds_name:\n" +
                "            Primary database named credential for a user with SYSDBA or SYSDG role.\n" +
                "            Default Value: Preferred credentials will be used.\n" +
                "      -primary_host_creds_name:\n" +
                "            Primary database host named credential for an operating system user who can access the primary database Oracle home.\n" +
                "            Default Value: Preferred credentials will be used.\n" +
                "\n" +
		"  Examples:\n" +
		"\n"+
		"    1)The following example will start the observers 'oemcli1' and 'oemcli2' for the Data Guard configuration associated with primary single-instance database 's122wgas'. This will also delete the Enterprise Manager alternate observer and its associated corrective action job for the Data Guard configuration associated with primary database 's122wgas'. \n"+
		"       emcli dg_configure_observers -start -delete_alternate_observer -primary_target_name=s122wgas -primary_target_type=oracle_database -primary_db_creds_name=DB_CRED -primary_host_creds_name=HOST_CRED -observer_input_file=/scratch/startObs.props \n"+
                "\n    2)The following example will start the observers provided in observer_input_file '/scratch/startObs.props' for the Data Guard configuration associated with primary database 's122wgas'.\n"+
		"       emcli dg_configure_observers -start -primary_target_name=s122wgas -primary_target_type=oracle_database -primary_db_creds_name=DB_CRED -primary_host_creds_name=HOST_CRED -observer_input_file=/scratch/startObs.props\n" +
                "    \n" +
                "         Contents of /scratch/startObs.props :\n" +
                "\n"+
                "         observer.0.observer_name=oemcli1\n"+
                "         observer.0.observer_host=host1.example\n"+
                "         observer.0.observer_oracle_home=/scratch/oracle_base1/product/12.2.0/dbhome_1\n"+
                "         observer.0.observer_host_cred_name=HOST1_CRED\n"+
                "         observer.0.observer_host_wallet_cred_name=WC2\n"+
                "         observer.0.observer_runtime_data_file=/scratch/oracle_base1/oemcli1/obs_omemcli1_122.dat\n"+
                "         observer.0.observer_log_file=/scratch/oracle_base1/oemcli1/oemcli1_122.log\n"+
                "         observer.0.is_Master=Y\n"+
                "         observer.1.observer_name=oemcli2\n" +
                "         observer.1.observer_host=host2.example\n" +
                "         observer.1.observer_oracle_home=/scratch/oracle_base1/product/12.2.0/dbhome_1\n" +
                "         observer.1.observer_host_cred_name=HOST2_CRED\n" +
                "         observer.1.observer_host_wallet_cred_name=WC2\n" +
                "\n" +
                "         Use the create_named_credential verb to create observer_host_wallet_cred_name credential as shown below:\n"+
                "         emcli create_named_credential -cred_name=WC2 -cred_type=GenericPassword -auth_target_type='<system>' -attributes=\"GENERIC_PASSWORD:<Oracle Wallet Password>\"\n" +
	        "\n" +
		"\n" +  
    "   emcli dg_configure_observers  -stop\n" + 
		"         -primary_target_name=\"<primary target name>\"\n" + 
		"         -primary_target_type=\"oracle_database|rac_database\"\n" + 
                "         [-observer_input_file=\"<full pathname of input file>\"]\n" +
		"         [-stop_all]\n" +
		"         [-primary_db_creds_name=\"<primary database credential name>\"]\n" + 
                "         [-primary_host_creds_name=\"<primary database host credential name>\"]\n" +
                "    Description:\n" +
	        "       Stops the respective observer(s) the Data Guard configuration associated with the specified primary database.\n" +
		"\n    Options:\n" +
		"      -primary_target_name:\n" +
		"            Primary database Enterprise Manager target name. Can be either a single-instance database or a cluster database.\n" +
		"      -primary_target_type:\n" +
		"            Primary database target type. Allowed values:\n" +
		"               oracle_database: Single instance database.\n" +
		"               rac_database: Cluster database.\n" +
                "      -observer_input_file:The name of a file containing the information to stop the respective observers.\n"+
                "                  The format of this file is as follows.\n\n"+
                "                      observer.0.observer_name=<#1 observer name>\n"+
                "                      observer.1.observer_name=<#2 observer name>\n"+
                "                      observer.2.observer_name=<#3 observer name>\n\n"+
                "      -stop_all:\n" +
                "            Stops all the observers. This option cannot be used with -observer_input_file\n" + 
                "      -primary_db_creds_name:\n" +
                "            Primary database named credential for a user with SYSDBA or SYSDG role.\n" +
                "            Default Value: Preferred credentials will be used.\n" +
                "      -primary_host_creds_name:\n" +
                "            Primary database host named credential for an operating system user who can access the primary database Oracle home.\n" +
                "            Default Value: Preferred credentials will be used.\n" +
		"\n   \n" +
		"\n  Examples:\n" +
		"\n"+
		"    1) The following example will stop the observers 'oemcli1', 'oemcli2' and 'oemcli3' for the Data Guard configuration associated with primary single-instance database 's122wgas'.\n"+
                "       emcli dg_configure_observers -stop -primary_target_name=s122wgas -primary_target_type=oracle_database -primary_db_creds_name=DB_CRED -primary_host_creds_name=HOST_CRED -observer_input_file=/scratch/stopObs.props\n" +
                "    \n" +
                "         Contents of /scratch/stopObs.props :\n" +
                "\n"+
                "         observer.0.observer_name=oemcli1\n"+
                "         observer.1.observer_name=oemcli2\n"+
                "         observer.2.observer_name=oemcli3\n" +
                "\n    2) The following example will stop all the observers for the Data Guard configuration associated with primary single-instance database 's122wgas'.\n" +
		"    emcli dg_configure_observers -stop -primary_target_name=s122wgas -primary_target_type=oracle_database -primary_db_creds_name=DB_CRED -primary_host_creds_name=HOST_CRED -stop_all\n" +
                "    \n" +
    "   emcli dg_configure_observers  -setMaster\n" + 
		"         -primary_target_name=\"<primary target name>\"\n" + 
		"         -primary_target_type=\"oracle_database|rac_database\"\n" + 
                "         -master_observer_name=<name of the master observer>\n" +
		"         [-primary_db_creds_name=\"<primary database credential name>\"]\n" + 
                "         [-primary_host_creds_name=\"<primary database host credential name>\"]" +
		"                                  \n    Description:\n" +
		"       Configures the master observer for a Data Guard configuration associated with the specified primary database.\n" +
		"\n    Options:         \n" +                                                                                 
		"      -primary_target_name:\n" +
		"            Primary database Enterprise Manager target name. Can be either a single-instance database or a cluster database.\n" +
		"      -primary_target_type:\n" +
		"            Primary database target type. Allowed values:\n" +
		"               oracle_database: Single instance database.\n" +
		"               rac_database: Cluster database.      \n" +
                "      -master_observer_name: Name of the observer that is currently running and has to be configured as the master observer.\n" + 
                "      -primary_db_creds_name:\n" +
                "            Primary database named credential for a user with SYSDBA or SYSDG role.\n" +
                "            Default Value: Preferred credentials will be used.\n" +
                "      -primary_host_creds_name:\n" +
                "            Primary database host named credential for an operating system user who can access the primary database Oracle home.\n" +
                "            Default Value: Preferred credentials will be used.   \n" +
                "\n" +
		"\n  Example:\n" +
		"\n"+
		"   The following example will set observer 'oemcli2' as the master observer for the Data Guard configuration associated with primary single-instance database 's122wgas'.\n"+
		"      emcli dg_configure_observers -setMaster -primary_target_name=s122wgas -primary_target_type=oracle_database -primary_db_creds_name=DB_CRED -primary_host_creds_name=HOST_CRED -master_observer_name=oemcli2\n" + 
		"\n" +
    "    emcli dg_configure_observers  -show\n" + 
		"         -primary_target_name=\"<primary target name>\"\n" + 
		"         -primary_target_type=\"oracle_database|rac_database\"\n" + 
		"         [-primary_db_creds_name=\"<primary database credential name>\"]\n" + 
                "         [-primary_host_creds_name=\"<primary database host credential name>\"]               \n" +
                "    Description:\n" +
		"       Displays the list of observers configured for a Data Guard configuration associated with the specified primary database.\n" +
		"\n    Options: \n" +
		"      -primary_target_name:\n" +
		"            Primary database Enterprise Manager target name. Can be either a single-instance database or a cluster database.\n" +
		"      -primary_target_type:\n" +
		"            Primary database target type. Allowed values:\n" +
		"               oracle_database: Single instance database.\n" +
		"               rac_database: Cluster database.                    \n" +
                "      -primary_db_creds_name:\n" +
                "            Primary database named credential for a user with SYSDBA or SYSDG role.\n" +
                "            Default Value: Preferred credentials will be used.\n" +
                "      -primary_host_creds_name:\n" +
                "            Primary database host named credential for an operating system user who can access the primary database Oracle home.\n" +
                "            Default Value: Preferred credentials will be used.                \n" +
                "\n  Example:\n" +
		"\n" +
                "    The following example will list all the observers for the Data Guard configuration associated with primary single-instance database 's122wgas'.\n" +
                "      emcli dg_configure_observers -show -primary_target_name=s122wgas -primary_target_type=oracle_database -primary_db_creds_name=DB_CRED -primary_host_creds_name=HOST_CRED\n" +
		"\n" +  
    "   emcli dg_configure_observers  -delete_alternate_observer\n" + 
		"         -primary_target_name=\"<primary target name>\"\n" + 
		"         -primary_target_type=\"oracle_database|rac_database\"\n" + 
		"         [-primary_db_creds_name=\"<primary database credential name>\"]\n" + 
                "         [-primary_host_creds_name=\"<primary database host credential name>\"]               \n" +
                "    Description:\n" +
		"         Deletes the Enterprise Manager alternate observer and its associated corrective action job. The Enterprise Manager alternate observer feature is not supported for database version 12.2 and higher.\n" +
                "    Options: \n" +
		"      -primary_target_name:\n" +
		"            Primary database Enterprise Manager target name. Can be either a single-instance database or a cluster database.\n" +
		"      -primary_target_type:\n" +
		"            Primary database target type. Allowed values:\n" +
		"               oracle_database: Single instance database.\n" +
		"               rac_database: Cluster database.                    \n" +
                "      -primary_db_creds_name:\n" +
                "            Primary database named credential for a user with SYSDBA or SYSDG role.\n" +
                "            Default Value: Preferred credentials will be used.\n" +
                "      -primary_host_creds_name:\n" +
                "            Primary database host named credential for an operating system user who can access the primary database Oracle home.\n" +
                "            Default Value: Preferred credentials will be used.\n\n    " +
                "Example:\n" +
		"\n   The following example will delete the Enterprise Manager alternate observer and its associated corrective action job for the Data Guard configuration associated with the primary single-instance database 's122wgas'.\n" +
                "     emcli dg_configure_observers -delete_alternate_observer -primary_target_name=s122wgas -primary_target_type=oracle_database -primary_db_creds_name=DB_CRED -primary_host_creds_name=HOST_CRED\n" +
		"\n" } } ;

}
