/*
 * Supplies the fixed help text for two command-line verbs, a database clone and a database
 * refresh, as a Java resource bundle. The message keys come from the string constants of
 * DBCloneClientSideMsgID. Each key maps to one literal: a help group title, a one-line summary per
 * verb, or a multi-line usage text per verb. Lookups go through ResourceBundle: the
 * ListResourceBundle base class calls getContents, builds its lookup table from the returned
 * pairs, and answers later requests for a key from that table. Nothing in the bundle changes after
 * the class is initialized, so repeated lookups of one key give the same text.
 */
package oracle.sysman.emo.util.dbclone.emcli;

import java.util.ListResourceBundle;

/**
 * Extends ListResourceBundle, so getContents is the only method it must supply; key lookup, key
 * listing and parent-bundle chaining all come from the base classes. The class name carries no
 * locale suffix, so ResourceBundle.getBundle treats it as the base bundle of this family. It
 * therefore answers for any locale whose more specific variant cannot be found. getBundle needs a
 * public no-argument constructor to create the bundle, and the implicit default constructor
 * provides it.
 */
public class DBCloneClientSideMsg extends ListResourceBundle
{
	/**
	 * Each row is a two-element pair, key first and value second. ListResourceBundle requires the
	 * key to be a String and neither element to be null, or the first lookup throws. Every key
	 * here is one of the five constants in DBCloneClientSideMsgID, and each is used once; a
	 * repeated key would let the later row replace the earlier one in the lookup table. The usage
	 * values are concatenations of string literals, so the compiler folds each into a single
	 * constant string. Every line of usage text ends with its own newline so the text prints with
	 * the layout shown. The two summaries start with a tab and two dashes and contain no newline,
	 * so each stays a single short line.
	 */
	static final Object[][] contents = { 
    {DBCloneClientSideMsgID.DBCLONE_HELP_GROUP, "Clone Database Job Verb"},
   {DBCloneClientSideMsgID.DBCLONE_SUMMARY , "\t  -- clone a database" },
   {DBCloneClientSideMsgID.DBCLONE_USAGE , "" +
     "  emcli clone_database\n" +
     "      -source_db_name=\"source database name\"\n" +
     "      -dest_global_dbname=\"global name of clone database\" \n" +
     "      -dest_oracle_sid=\"clone database instance name\"\n" +
     "      [-dest_host_name=\"clone host name\"]  \n" +
     "      [-dest_oracle_home=\"clone database oracle home\"] \n" +
     "      [-source_db_creds_name=\"source database credential name\"] \n" +
     "      [-source_host_creds_name=\"source database host credential name\"] \n" +
     "      [-dest_host_creds_name=\"clone database host credential name\"] \n" +
     "      [-win_svc_host_creds_name=\"clone database windows service host credential name\"] \n" +
     "      [-asm_inst_creds_name=\"asm instance credential name\"]  \n" +
     "      [-dest_target_name=\"clone database name\"] \n" +
     "      [-clone_type=\"DUPLICATE|STAGING|EXISTING_BACKUP\"] \n" +
     "      [-pitr_date=\"point-in-time recovery date\"|-pitr_scn=\"point-in-time recovery system change number\"] \n" +
     "      [-encryption_mode=\"encryption mode of database backups\"] \n" +
     "      [-backups_encryption_creds_name=\"database named credential for encrypted backups\"] \n" +
     "      [-tape_settings=\"tape settings\"] \n" +
     "      [-db_backups_location=\"source database backups location\"] \n" +
     "      [-are_backups_on_dest_host] \n" +
     "      [-source_staging_area=\"source staging directory\"]  \n" +
     "      [-dest_staging_area=\"clone database staging directory\"]  \n" +
     "      [-dest_storage_type=\"clone database storage type\"] \n" +
     "      [-dest_database_area=\"clone database files location\"] \n" +
     "      [-dest_recovery_area=\"clone database fast recovery area\"] \n" +
     "      [-dest_listener_selection=\"clone database listener selection\"] \n" +
     "      [[-dest_listener_name=\"clone database listener name\"][-dest_listener_port=\"clone database listener port\"]] \n" +
     "      [-configure_with_oracle_restart] \n" +
     "      [-job_name=\"job name\"] \n" +
     "      [-job_desc=\"job description\"]\n" + 
     "      [-src_ssh_tunnel_port=\"<ssh tunnel port used by standby to connect to primary>\"] \n" + 
     "      [-dest_ssh_tunnel_port=\"<ssh tunnel port used by primary to connect to standby>\"] \n" + 
     "      [-src_gateway_cred_name=\"<primary database host hybrid gateway agent credential name>\"] \n" + 
     "      [-dest_gateway_cred_name=\"<standby database host hybrid gateway agent credential name>\"] \n" + 
     "      [-dest_GI_host_creds_name=\"<standby database grid infrastructure credential name>\"] \n" + 
     "      [-tde_wallet_creds_name=\"<transparent data encryption wallet credentials of the source database>\"] \n" + 
     "      [-tde_wallet_location=\"<transparent data encryption wallet location>\"] \n" +
     "[ ] indicates that the parameter is optional.\n" +
    "\n" + 
     "  Description\n" +
     "    Clone a database.\n" +
     "\n" + 
     "  Options\n" +
     "     -source_db_name\n" +
     "         Source database Enterprise Manager target name. This parameter can be either a single-instance database or a cluster database instance.\n" +
     "      -dest_global_dbname\n" +
     "         Clone database global database name. This is usually specified as <name>.<domain>, with <name> being used for the db_unique_name and <domain> for the db_domain_name parameters.\n" +
     "      -dest_oracle_sid\n" +
     "         Clone database instance name.\n" +
     "      -dest_host_name\n" +
     "         Clone database host name. If this parameter is not specified, the clone database will be created on the same host as the source database.\n" +
     "      -dest_oracle_home\n" +
     "         Clone database oracle home. If this parameter is not specified, the Oracle Home of the source database will be used.\n" +  
     "      -source_db_creds_name\n" +
     "         Source database named credential.\n" +
     "      -source_host_creds_name\n" +
     "         Source database host named credential.\n" +
     "      -dest_host_creds_name\n" +
     "         Destination (clone) host named credential.\n" +
     "      -win_svc_host_creds_name\n" +
     "         Windows host credentials of the Oracle Home user account under which the database services will be configured.\n" +
     "      -asm_inst_creds_name\n" +
     "         Automatic Storage Management (ASM) named credential.\n" +
     "      -dest_target_name\n" +
     "         Clone database Enterprise Manager target name.\n" +
     "      -clone_type\n" +
     "         Type of source database backup that will be used for cloning. \n" +
     "             Valid values: \n" +  
     "               - DUPLICATE: Database files moved directly to clone database host by Recovery Manager (RMAN). \n" +
     "               - STAGING: Database files backed-up into staging area and moved to clone database host via HTTP.\n" +
     "               - EXISTING_BACKUP: Database files restored from existing backups to clone database host by Recovery Manager (RMAN). \n" +
     "      -pitr_date\n" +
     "         Clone database as of the specified date in mm/dd/yyyy hh:mm:a (Month/Date/Year Hours:Minutes:AM/PM marker) format. For example: 03/22/2014 08:25:AM. If not specified, the clone database will be created as of the latest point-in-time. This option is applicable when clone_type is EXISTING_BACKUP. \n" +
     "      -pitr_scn\n" +
     "         Clone database as of the specified System Change Number (SCN) of the source database. If this is not specified, the clone database will be created as of the latest point-in-time. This option is applicable when clone_type is EXISTING_BACKUP. \n" +
     "      -encryption_mode\n" +
     "         Encryption mode of the existing source database backups. If this is not specified, the default value used will be NONE. This option is applicable when clone_type is EXISTING_BACKUP.\n" +
     "             Valid values:\n" +  
     "               - WALLET: Backups encrypted using Oracle Encryption Wallet.\n" +
     "               - PASSWORD: Backups encrypted using password.\n" +
     "               - DUAL: Backups encrypted using both Oracle Encryption Wallet and password.\n" +      
     "      -backups_encryption_creds_name\n" +
     "         Database named credential for the encrypted backups. This option is applicable if encryption_mode is PASSWORD or DUAL.\n" +      
     "      -tape_settings\n" +
     "         Media management vendor settings if the database backups are on tape. This option is applicable when clone_type is EXISTING_BACKUP.\n" +
     "      -db_backups_location\n" +
     "         The location of the backups to be transferred to the destination host. Multiple values can be specified using a comma (,) as a delimiter. This option is applicable when cloning to a different host and the clone_type is EXISTING_BACKUP. \n" +
     "      -are_backups_on_dest_host\n" +
     "         Indicates that the source database backups are already available on the destination host. This option is applicable when clone_type is EXISTING_BACKUP and db_backups_location is specified. \n" +
     "      -source_staging_area\n" +
     "         Staging area used to store the backup of the source database. This option is applicable when clone_type is STAGING. \n" +
     "      -dest_staging_area\n" +
     "         Staging area used to store backup files transferred from the source host. This option is applicable when clone_type is STAGING.\n" +
     "      -dest_storage_type\n" +
     "         Clone database storage type." +
     "Valid values:\n" +
     "              -  FILE_SYSTEM: Clone database files will be in a regular file system (using Oracle-managed Files).\n" +
     "              -  ASM: Clone database will use Automatic Storage Management (ASM).\n" +         
     "      -dest_database_area\n" +
     "         Oracle-managed files (OMF) location for clone database files. This can be a regular file system (if storage_type is FILE_SYSTEM) or an ASM diskgroup (if storage_type is ASM). If this is not specified, a default value will be used.\n" +        
     "      -dest_recovery_area\n" +
     "         Fast recovery area location. If this parameter is not specified, a default value will be used.\n" +
     "      -dest_listener_selection\n" +
     "         Clone database listener selection." +
     "Valid values: \n" +
     "             -GRID_INFRA: Use Grid Infrastructure Home listener.\n" +
     "             -DEST_DB_HOME: Use listener from clone database Oracle Home.\n" +      
     "      -dest_listener_name\n" +
     "         Clone database listener name. This option is applicable only if dest_listener_selection is DEST_DB_HOME. If this is not specified, the first existing TCP listener found in the clone database Oracle Home will be used. If dest_listener_name is specified, dest_listener_port must also be specified.\n" +
     "      -dest_listener_port\n" +
     "         Clone database listener port. This option is applicable only if dest_listener_selection is DEST_DB_HOME. If dest_listener_port is specified, dest_listener_name must also be specified.\n" +
     "      -configure_with_oracle_restart\n" +
     "         Configure clone database with Oracle Restart if the clone host has Oracle Restart configured. Oracle Restart automatically starts the database when required.\n" +
     "      -job_name\n" +
     "         Unique job name for clone job in Enterprise Manager repository.\n" +
     "      -job_desc\n" +
     "         Job description.\n" +
     "      -src_ssh_tunnel_port\n" +
     "         SSH Tunnel port used by the standby database to connect to the primary database. This is the port created on the standby host to forward the connection request to the primary database listener port.\n" +
     "      -dest_ssh_tunnel_port\n" +
     "         SSH Tunnel port used by the primary database to connect to the standby database. This is the port created on the primary host to forward the connection request to the standby database listener port.\n" +
     "      -src_gateway_creds_name\n" +
     "         Hybrid Gateway Agent named credential for the primary database host.\n" +
     "      -dest_gateway_creds_name\n" +
     "         Hybrid Gateway Agent named credential for the standby database host.\n" +
     "      -dest_GI_host_creds_name\n" +
     "         Grid Infrastructure named credentials for an operating system user who can access the grid infrastructure Oracle Home.\n" +
     "      -tde_wallet_creds_name\n" +
     "         Transparent Data Encryption wallet credentials for the source database. Use create_named_credential verb to create these credentials as shown below:\n" +
     "         emcli create_named_credential -cred_name=WC1 -cred_type=GenericPassword -auth_target_type='<system>' -attributes=\"GENERIC_PASSWORD:<Source Database TDE Wallet Password>\"\n" +
     "      -tde_wallet_location\n" +
     "         For Database Versions >= 18c: The specified path will be set as the value for the WALLET_ROOT parameter in the SQLNET.ORA network configuration file of standby database. A directory structure will be created under the path specified to store the transparent encryption wallet.\n" +
     "         For Database Versions < 18c: The specified path will be set in the SQLNET.ENCRYPTION_WALLET_LOCATION parameter in the standby database Oracle home. Since all databases running from the standby Oracle home will share this setting, the use of $ORACLE_UNQNAME in the path is recommended to ensure each database will be configured with a unique wallet. This value will be automatically configured in the environment when the database is started. \n" +
     "\n" + 
     "  Examples\n\n" +
     "    emcli clone_database " +
     "-source_db_name=\"database\" " +
     "-dest_target_name=\"dbClone1\" " +
     "-dest_host_name=\"host1\" " +
     "-dest_oracle_home=\"/ade/ngade_gct/oracle\" " +
     "-dest_oracle_sid=\"dbClone1\" " +
     "-dest_global_dbname=\"dbClone1\" " +
     "-dest_listener_selection=\"DEST_DB_HOME\" " + 
     "-clone_type=\"DUPLICATE\" " +  
     "-dest_storage_type=\"FILE_SYSTEM\" \n" +
     "    emcli clone_database " +
     "-source_db_name=\"database\" " +
     "-source_db_creds_name=\"NC_DBCREDS1\" " +
     "-source_host_creds_name=\"NC_HOST_CREDS1\" " +  
     "-dest_host_name=\"host1\" " +
     "-dest_host_creds_name=\"NC_HOST_CREDS2\" " +  
     "-dest_oracle_home=\"/u01/app/oracle/product/11.2.0/dbhome_2\" " +
     "-dest_oracle_sid=\"TESTDB1\" " +
     "-dest_global_dbname=\"TESTDB1\" " +
     "-dest_listener_selection=\"GRID_INFRA\" " + 
     "-clone_type=\"EXISTING_BACKUP\" " +  
     "-dest_storage_type=\"FILE_SYSTEM\" " +
     "db_backups_location=\"/oracle/dir1\"\n" +
     "    emcli clone_database " +
     "-source_db_name=\"database\" " +
     "-source_db_creds_name=\"NC_DBCREDS1\" " +
     "-source_host_creds_name=\"NC_HOST_CREDS1\" " +  
     "-dest_host_creds_name=\"NC_HOST_CREDS2\" " +  
     "-dest_oracle_home=\"/u01/app/oracle/product/11.2.0/dbhome_2\" " +
     "-dest_oracle_sid=\"TESTDB2\" " +
     "-dest_global_dbname=\"TESTDB2\" " +
     "-dest_listener_selection=\"GRID_INFRA\" " + 
     "-clone_type=\"EXISTING_BACKUP\" " +  
     "-pitr_date=\"03/22/2014 08:25:AM\" " +  
     "-dest_storage_type=\"FILE_SYSTEM\"\n" 
   },

    {DBCloneClientSideMsgID.DBCLONE_REFRESH_SUMMARY , "\t  -- refresh a database" },
    {DBCloneClientSideMsgID.DBCLONE_REFRESH_USAGE , "" +
      "  emcli refresh_database\n" +
      "      -target_name=\"database target name\"\n" +
      "      -target_type=\"database target type\"\n" +
      "      -input_file=data:\"file:path\"\n" +
      "\n" +
      "  Description:\n" +
      "    Refresh the database from latest data of the source database. Only applicable to full clone test master databases created using Database Cloning wizard. Not applicable for thin clone databases.\n" +
      "    The database target will be placed under blackout and database will be deleted from the Oracle Home.\n" +
      "    Then database will be re-created from latest data of the source database and finally, the target will be removed from blackout.\n" +
      "\n" +
      "  Options:\n" +
      "     -target_name\n" +
      "         Target name of the database to be refreshed.\n" +
      "      -target_type\n" +
      "         Target type of the database to be refreshed.\n" +
      "      -input_file\n" +
      "         Input file containing parameters.\n" +
      "         The input file should contain the temporary staging location and all passwords to be set.\n" +
      "         Password parameters are COMMON_DB_SYSTEM_PASSWORD,COMMON_DB_DBSNMP_PASSWORD,COMMON_DB_SYS_PASSWORD.\n" +
      "         Input file parameter details.\n" +
      "          DB_TEMPLATE_STAGE\n" +
      "            Staging area used to store files transferred from source host. \n" +
      "          COMMON_DB_SYSTEM_PASSWORD\n" +
      "            Password to be set for SYSTEM user. \n" +
      "          COMMON_DB_DBSNMP_PASSWORD\n" +
      "            Password to be set for DBSNMP user. \n" +
      "          COMMON_DB_SYS_PASSWORD\n" +
      "            Password to be set for SYS user. \n" +
      "          ASMSYSPWD\n" +
      "            ASM Sys Password to login to ASM. Only applicable if database files are on ASM. Otherwise not required.\n" +
      "\n" +
      "  Examples:\n\n" +
      "    emcli refresh_database " +
      "-target_name=\"database\" " +
      "-target_type=\"oracle_database\" " +
      "-input_file=data:\"/tmp/a.txt\"\n" +
      "     Sample contents of the input file are as below:\n" +
      "      DB_TEMPLATE_STAGE=/tmp\n" +
      "      COMMON_DB_SYSTEM_PASSWORD=welcome\n" +
      "      COMMON_DB_DBSNMP_PASSWORD=welcome\n" +
      "      COMMON_DB_SYS_PASSWORD=welcome\n" +
      "      ASMSYSPWD=welcome\n" +
      "\n" 
    }
    };

	/**
	 * ListResourceBundle calls this the first time any key is looked up or the keys are listed. It
	 * copies the pairs into a hash map at that point and does not call this method again for the
	 * same bundle instance. The rows are used exactly as written, so adding a message needs only a
	 * new row in the array plus a matching key constant in DBCloneClientSideMsgID.
	 */
	public Object[][] getContents()
	{
		// Returns the same array object on every call, because the field is static and built once
		// when the class initializes. The rows are not rebuilt or filtered per locale, so every
		// lookup through this bundle sees the same five texts.
		return contents;
	}
}
