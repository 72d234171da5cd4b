/*
 * Supplies the English help text for the emcli high-availability and backup verbs as a list-based
 * resource bundle. The two-dimensional contents array pairs each message key with its text. The
 * inherited ResourceBundle lookup calls getContents once, on the first key lookup, and builds its
 * key table from those pairs; later getString calls for any of the six keys are served from that
 * table. The values are preformatted console text, with embedded newlines, tabs and space
 * indentation, so callers are expected to print them exactly as stored.
 */
package oracle.sysman.emo.util.rec.emcli;

import java.util.ListResourceBundle;

/**
 * Extending ListResourceBundle means the class only has to hand back key/value pairs; the base
 * class builds the lookup table, answers getKeys, and throws MissingResourceException for a key
 * that is not in the array. Because ResourceBundle.getBundle resolves bundles by class name, a
 * localized copy would be a sibling class with a locale suffix on this name, carrying the same
 * keys. Any key missing from that copy falls back to this class through the parent chain.
 */
public class RecClientSideMsg extends ListResourceBundle
{
   /**
    * Each row is exactly one key followed by its value, and there are six rows: the group title,
    * then a summary and usage pair for configure_db_ha, whose usage is split across the USAGE1 and
    * USAGE2 keys, then a summary and usage pair for backup_database. The base class rejects a null
    * key or value with NullPointerException when it builds its table. If a key appears twice, the
    * later row overwrites the earlier one. Every value here is a String, so getString can be used;
    * a non-String value would make getString throw ClassCastException. Each value is a
    * concatenation of literals, which the compiler folds into one constant, so the encoded length
    * of any single entry must stay within the 65535-byte class-file limit on string constants. For
    * example, new subcommand help could go under a new key rather than extending USAGE2. The
    * SUMMARY values begin with a tab and "--", which suggests they are appended after a verb name
    * in a listing.
    */
   static final Object[][] contents =
   {
      { "REC_HELP_GROUP", "High Availability Verbs"},
      
      { "CONFIGURE_DB_HA_SETTINGS_SUMMARY",  "\t  -- Configure database high availability settings."},
      { "CONFIGURE_DB_HA_SETTINGS_USAGE1",
"emcli configure_db_ha: Perform database high availability configuration tasks.\n\n" +
"    There are multiple subcommands available for this verb:\n\n" +
"    -configureBackupToRA: Configure one or more databases to be protected by the Recovery Appliance(s).\n\n" +
"    -configureRABackup: [DEPRECATED] Configure one or more databases to be protected by the Recovery Appliance(s).\n\n" +
"    -configureCloudBackup: Configure one or more databases to send backups to Oracle Database Backup Cloud Service.\n\n" +
"    -installSoftware: Install an RMAN Backup Module in the Oracle homes of one or more databases or install the \n" +
"    Recovery Appliance file system backup agent on the hosts of one or more databases.\n\n" +
"    -uploadFSBackupAgentInstall: Uploads Recovery Appliance file system backup agent installation media into the \n" +
"    Enterprise Manager Software Library. This installation media will be used by the -installSoftware subcommand when \n" +
"    it is run with the -install_fs_backup_agent option to push a file system backup agent installation to one or more hosts.\n\n" +
"    -uploadBackupModule: Uploads Cloud or Recovery Appliance Backup Modules into the Enterprise Manager Software Library.\n\n" +
"emcli configure_db_ha -configureCloudBackup: \n" +
"        (\n" + 
"         (-target_name=\"<database target name>\" -target_type=\"oracle_database|rac_database\") \n" +
"          | input_file=\"<full pathname of input file>\"\n" +
"        )\n" +
"        [-cloud_account=\"<Hybrid Cloud Console cloud service account name>\"]\n" +
"        [-db_cred=\"<database named credential>\"]\n" +
"        [-db_host_cred=\"<database host named credential>\"]\n" +
"        [-force_backup_module_install] \n" +
"        [-staging_directory=\"<full pathname where Backup Module will be staged on database hosts>\"]\n" +
"        [-schedule=\n" +
"           {                                \n" +
"             start_time:yyyy/MM/dd HH:mm;   \n" +
"             tz:{java timezone ID};      \n" +
"           }]                  \n\n" +
"    Description:\n" +
"        Configure one or more databases to send backups to Database Backup Cloud Service. Install the Database Cloud Backup Module in the database Oracle homes\n" +
"        if necessary. \n\n" +
"    Options:\n" +
"        -target_name=\"<database target name>\"\n" +
"        A single-instance or cluster database target name. The operation is limited to one database. (A multi-database operation can be performed \n" +
"        by using the -input_file option instead of -target_name/-target_type.) \n" +
"        -target_type=\"oracle_database|rac_database\"\n" +
"        The type of the target specified by -target_name, either a single-instance database (oracle_database) or a cluster database (rac_database).\n\n" +
"        -input_file=\"<full pathname of input file>\"\n" +
"        The name of a file containing the information for each database that will be configured. This option is an alternative to -target_name/-target_type. \n" +
"        The format of this file is as follows. (The target_name and target_type lines are required for each database. The db_cred and db_host_cred\n" +
"        lines are optional; if present for a database, they override the command-line named credential settings (if any) for that database.)\n\n" +
"                target.0.target_name=<database #1 target name>\n" +
"                target.0.target_type=oracle_database|rac_database\n" +
"                target.0.db_cred=<database named credential for database #1>\n" +
"                target.0.db_host_cred=<database host named credential for database #1>\n" +
"                target.1.target_name=<database #1 target name>\n" +
"                target.1.target_type=oracle_database|rac_database\n" +
"                target.1.db_cred=<database named credential for database #2>\n" +
"                target.1.db_host_cred=<database host named credential for database #2>\n\n" +
"        -cloud_account=\"<Hybrid Cloud Console cloud service account name>\"\n" +
"        The name of a cloud account configured under the Enterprise Manager Hybrid Cloud Setup console. All information needed to connect to the Backup Service \n" +
"        will be obtained from the account and its associated Backup Service settings, including the service name, identity domain,  username, password, and container (optional).\n" +
"        If this argument is not specified, the global cloud account settings configured in the Database Backup Cloud Service Settings page will be used. \n" +
"        (This argument is applicable only if the Hybrid Cloud Setup console has been used to configure accounts and Backup Service settings.) \n\n" +
"        -db_cred=\"<database named credential>\"\n" +
"        The name of an existing Enterprise Manager database named credential that can be used to connect to all the specified target databases. \n" +
"        If this argument is not specified, preferred credentials will be used. If multiple databases are specified, this should be a global named \n" +
"        credential. If the -input_file option is used, this setting can be optionally overridden for an individual database as noted above.\n\n" +
"        -db_host_cred=\"<database host named credential>\"\n" +
"        The name of an existing Enterprise Manager database host named credential that can be used to run operating system commands on the specified \n" +
"        target database hosts. The credential should be for a user that has write permission for all Oracle Homes. If this argument is not specified,\n" +
"        preferred credentials will be used. If multiple databases are specified, this should be a global named credential. If the -input_file option \n" +
"        is used, this setting can be optionally overridden for an individual database as noted above.\n\n" +
"        -force_backup_module_install\n" +
"        Force installation of the version of the Oracle Database Cloud Backup Module stored in the Enterprise Manager software library into the Oracle\n" +
"        Homes of the specified target databases, regardless of whether there is an existing Backup Module installed in the Oracle Homes. This will \n" +
"        overwrite any existing Backup Module, so this option should be selected only if it is known that the Backup Module version in the software \n" +
"        library is at the same or later version than the version installed on all the specified target databases. If this flag is not specified, \n" +
"        the Backup Module will be installed only if there is no existing Backup Module installed in the Oracle Home.\n\n" +
"        -staging_directory=\"<full pathname where Backup Module will be staged on database hosts>\"\n" +
"        The directory where the Backup Module files will be staged on the database hosts. The directory must exist on all hosts. A temporary subdirectory\n" +
"        will be created in this location, then removed after the installation of the Backup Module is complete. \n" +
"        Default: <Agent installation root>/EMStage\n" +
"\n" +
"        -schedule\n" +
"        Same as -configureRABackup usage above.\n\n" +
"    Examples:\n" +
"        1) Configure one single-instance database to send backups Database Backup Cloud Service, but do not force the installation of the Backup Module\n" +
"        if the module is already installed. Use named database and host credentials.\n" +
"            emcli configure_db_ha -configureCloudBackup\n" +
"                -target_name=\"Finance\" -target_type=\"oracle_database\" \n" +
"                -db_cred=\"DB_USER\" -db_host_cred=\"DB_HOST_USER\"\n" +
"        2) Configure a cluster database to send backups to Database Backup Cloud Service and force the installation of the Backup Module in the Oracle\n" +
"        Home of each cluster database instance. Use preferred database and host credentials.\n" +
"            emcli configure_db_ha -configureCloudBackup\n" +
"                -target_name=\"Finance\" -target_type=\"rac_database\" \n" +
"                -force_backup_module_install \n" +
"        3) Configure multiple databases specified in an input file to send backups to Database Backup Cloud Service and force the installation of the \n" +
"        Backup Module in the Oracle Home of each database. Use a custom staging area location to stage the Backup Module installation files. Use named\n" +
"        database and database host credentials, and named privileged host credentials for installation.\n" +
"            emcli configure_db_ha -configureCloudBackup \n" +
"                -input_file=\"/tmp/dblist\"-db_cred=\"NC_PDB_SYSDBA\" \n" +
"                -db_cred=\"DB_USER\" -db_host_cred=\"DB_HOST_USER\" -force_backup_module_install -staging_directory=\"/tmp/stage\"\n\n\n" +
"emcli configure_db_ha -installSoftware\n" +
"        -ra_target_name=\"Recovery Appliance target name\" \n" +
"        (\n" + 
"         (-target_name=\"<database target name>\"  -target_type=\"_database|rac_database\")\n" +
"          | -input_file=\"<full path name of input file>\"        ) \n" +
"        (\n" + 
"         (-install_backup_module -module_type=\"ra|cloud\" [-force_backup_module_install] [-db_host_cred=\"<database host named credential>\"])\n" +
"          | (-install_fs_backup_agent [-fs_backup_agent_host_cred=\"<host named credential>\"] [-fs_backup_agent_install_directory=\"<full pathname of file system backup agent installation directory>\"])\n" +
"        )\n" +
"        [-staging_directory=\"<full pathname where Backup Module and file system backup agent installation will be staged on database hosts>\"]\n" +
"        [-schedule=\n" +
"           {                                \n" +
"             start_time:yyyy/MM/dd HH:mm;   \n" +
"             tz:{java timezone ID};      \n" +
"           }]                  \n\n" +
"    Description:\n" +
"        Install an RMAN Backup Module in the Oracle Homes of one or more databases or install the Recovery Appliance file system backup agent on the hosts of one \n" +
"        or more databases.\n\n" +
"    Option:\n" +
"        -target_name=\"<database target name>\"\n" +
"        Same as -configureRABackup usage above.\n" +
"\n" +
"        -target_type=\"oracle_database|rac_database\"\n" +
"        Same as -configureRABackup usage above.\n" +
"\n" +
"        -input_file=\"<full pathname of input file>\"\n" +
"        The name of a file containing the information for each database that will be configured. This option is an alternative to -target_name/-target_type. \n" +
"        The format of this file is as follows. (The target_name and target_type lines are required for each database. The db_host_cred lines are optional;\n" +
"        if present for a database, they override the command-line named credential settings (if any) for that database.) The following format is used\n" +
"        when installing a backup module with the -install_backup_module option:\n\n" +
"                target.0.target_name=<database #1 target name>\n" +
"                target.0.target_type=oracle_database|rac_database\n" +
"                target.0.db_host_cred=<database host named credential for database #1>\n" +
"                target.1.target_name=<database #1 target name>\n" +
"                target.1.target_type=oracle_database|rac_database\n" +
"                target.1.db_host_cred=<database host named credential for database #2>\n\n" +
"        The following format is used when installing the file system backup agent with the -install_fs_backup_agent option:\n\n" +
"                target.0.target_name=<database #1 target name>\n" +
"                target.0.target_type=oracle_database|rac_database\n" +
"                target.0.fs_backup_agent_host_cred=<host named credential for the host(s) of database #1>\n" +
"                target.1.target_name=<database #1 target name>\n" +
"                target.1.target_type=oracle_database|rac_database\n" +
"                target.1.fs_backup_agent_host_cred=<host named credential for the hosts(s) of database #2>\n\n" +
"        -install_backup_module\n" +
"        Install the version of the Backup Module (of the type specified by the -module_type argument) stored in the Enterprise Manager software library\n" +
"        in the Oracle Homes of the specified target databases. By default, the module will be installed only if there is not an existing module in the \n" +
"        database Oracle Home, unless the force_backup_module_install flag is specified. Cannot be specified in combination with -install_fs_backup_agent.\n" +
"\n" +
"        -module_type\n" +
"        The type of RMAN backup module to be installed. Possible values:\n" +
"        ra: Recovery Appliance Backup Module\n" +
"        cloud: Oracle Database Cloud Backup Module\n" +
"\n" +
"        -force_backup_module_install\n" +
"        Used in combination with -install_backup_module. Same as -configureRABackup usage above.\n\n" +
"        -db_host_cred=\"<database host named credential>\"\n" +
"        Same as -configureRABackup usage above.\n\n" +
"        -install_fs_backup_agent\n" +
"        Install the file system backup agent on all hosts of the specified target databases.\n\n" +
"        -fs_backup_agent_host_cred=\"<host privileged named credential>\"\n" +
"        The name of an existing Enterprise Manager host privileged named credential (not a database host credential) that can be used to perform the \n" +
"        file system backup agent installation on all hosts of the specified target databases. The credential should specify the root user or a user\n" +
"        with root privilege delegation. If this argument is not specified, preferred credentials for the host targets associated with the databases \n" +
"        will be used. If multiple databases are specified, this should be a global named credential.\n\n" +
"        -fs_backup_agent_install_directory=\"<full pathname of file system backup agent installation directory>\"\n" +
"        The directory where the file system backup agent will be installed on all database hosts. The directory must exist on all hosts. \n" +
"        Default: /usr/local/oracle/backup\n\n" +
"        -staging_directory=\"<full pathname where Backup Module and file system backup agent installation will be staged on database hosts>\"\n" + 
"\n" +
"        -schedule\n" +
"        Same as -configureRABackup usage above.\n\n" +
"    Examples:\n" +
"        1) Install the Recovery Appliance Backup Module in the Oracle Home of one single-instance database but do not force the installation\n" +
"        if the module is already installed. Use named database and host credentials.\n" +
"            emcli configure_db_ha -installSoftware -target_name=\"Finance\" -target_type=\"oracle_database\" \n" +
"             -db_host_cred=\"DB_HOST_USER\" -install_backup_module -module_type=\"ra\" \n" +
"        2) Install the Oracle Database Cloud Backup Module in the Oracle Home of one RAC database and force the installation if the module \n" +
"        is already installed, using named database host credentials. \n" +
"            emcli configure_db_ha -installSoftware -target_name=\"Finance\" -target_type=\"rac_database\" \n" +
"            -install_backup_module -module_type=\"cloud\" -force_backup_module_install -db_host_cred=\"DB_HOST_USER\" \n" +
"        3) Install the file system backup agent on all cluster database nodes of one cluster database in a non-default location using \n" +
"        named privileged host credentials.\n" +
"            emcli configure_db_ha -installSoftware  \n" +
"            -target_name=\"Finance\" -target_type=\"rac_database\" \n" +
"            -install_fs_backup_agent -fs_backup_agent_install_directory=\"/usr/local/osb12\" -fs_backup_agent_host_cred=\"HOST_PRIV_CRED\"\n" +
"        4) Install the Recovery Appliance Backup Module in the Oracle Homes of multiple databases specified in an input file and force the \n" +
"        installation if the module is already installed, using preferred database host credentials. Schedule the job for a future time.\n" +
"            emcli configure_db_ha -installSoftware -input_file=\"/tmp/dblist\"\n" +
"             -install_backup_module -module_type=\"ra\" -force_backup_module_install schedule=\"start_time:2016/06/28 18:31;tz:PST;\" \n" +
"        5) Install the file system backup agent on all hosts of multiple databases specified in a input file, in the default location \n" +
"        using preferred privileged host credentials. Use a custom staging area location to stage the file system backup agent installation files.\n" +
"            emcli configure_db_ha -installSoftware \n" +
"            -install_fs_backup_agent -staging_directory=\"/tmp/stage\"\n\n" +
"emcli configure_db_ha -uploadFSBackupAgentInstall\n" +
"        (\t\n" +
"         (-media_location=\"<pathname of installation media zip file>\")\n" +
"        )\n\n" +
"    Description:\n" +
"        Uploads Recovery Appliance file system backup agent installation media into the Enterprise Manager Software Library. This installation\n" +
"        media will be used by the -installSoftware subcommand when it is run with the -install_fs_backup_agent option to push a file system backup \n" +
"        agent installation to one or more hosts. Separate software library components will be created according to the platform of the uploaded installation media.\n" +
"\n" +
"    Options:\n" +
"        -media_location=\"<pathname of installation media zip file>\"\n" +
"        The local pathname of the file system backup agent installation media zip file. \n" +
"\n" +
"    Example:\n" +
"        1) Uploads the Recovery Appliance file system backup agent installation media for the Linux 64 platform:\n" +
"        emcli configure_db_ha -uploadFSBackupAgentInstall \n" +
"        -media_location=\"/home/osb_shiphome/releases/osb-12.1.0.2/osb_12.1.0.2.0_linux.x64_release.zip\" \n\n" +
"emcli configure_db_ha -uploadBackupModule \n" +
"        -module_location=\"<comma separated list of pathnames of Backup Module zip files>\"\n" +
"        -module_type=\"cloud|ra\"\n" +
"    Description:\n" +
"        Uploads Cloud or Recovery Appliance Backup Modules into the Enterprise Manager Software Library. \n" +
"        Separate software library components will be created according to the platform of the uploaded Backup Module.\n" +
"\n" +
"    Options:\n" +
"        -module_location=\"<comma separated list of pathnames of Backup Module zip files>\"\n" +
"        The list of local pathname of the Backup Module zip file. \n" +
"\n" +
"        -module_type\n" +
"        The type of RMAN backup module to be uploaded. Possible values:\n" +
"        cloud: Oracle Database Cloud Backup Module\n" +
"\n" +
"        ra: Recovery Appliance Backup Module\n" +
"\n" +
"    Example:\n" +
"        1) Uploads the Cloud Backup Modules for multiple platforms:\n" +
"        emcli configure_db_ha -uploadBackupModule -module_type=\"cloud\" \n" +
"        -module_location=\"/home/opc_linux64.zip,/home/opc_zlinux64.zip\" \n" +
"        2) Uploads the Recovery Appliance Backup Module for the Linux 64 platform:\n" +
"        emcli configure_db_ha -uploadBackupModule -module_type=\"ra\" \n" +
"        -module_location=\"/home/ra_linux64.zip\" \n" 
},

      { "CONFIGURE_DB_HA_SETTINGS_USAGE2",
"emcli configure_db_ha -configureBackupToRA\n" +
"        (\n" +
"            (-target_name=\"<database or group target name>\" -target_type=\"oracle_database|rac_database|composite\")\n" +
"            | -input_file=\"<full path name of input file>\"\n" +
"        )\n" +
"        -backup_config=\"NO_DG|ALL_DG|CUSTOM_DG\"\n" +
"        [-ra_target_name=\"<Recovery Appliance or Recovery Appliance Monitoring View target name>\"]\n" +
"        [-ra_vpc_username=\"<Recovery Appliance virtual private catalog username>\"]\n" +
"        [-ra_override_conn_desc=\"<Recovery Appliance database override connect descriptor>\"]\n" +
"        [-db_cred=\"<database target named credential>\"]\n" +
"        [-db_host_cred=\"<database host target named credential>\"]\n" +
"        [-download_backup_module] \n" +
"        [-force_install_backup_module]\n" +
"        [-backup_module_directory=\"<full pathname where backup module will be installed on database hosts>\"] \n" +
"        [-wallet_location=USE_RECOMMENDED|\"<full pathname of backup wallet location>\"]\n" +
"        [-force_crs_setenv]\n" +
"        [-force_update_wallet_loc] \n" +
"        [-wallet_cred=\"<named credential containing wallet credentials for a password-protected wallet>\"] \n" +
"        [-ship_redo=YES|NO] \n" +
"        [-skip_controlfile_autobackup]\n" +
"        [-update_snapshot_controlfile_loc]\n" +
"        [-parallelism=<# of channels to set in database RMAN settings for Recovery Appliance backups>]\n" +
"        [-force_restart_db] \n" +
"        [-skip_configured_dbs]\n" +
"        [-force_serial_execution]\n" +
"        [-schedule=\n" +
"            { \n" +
"                start_time:yyyy/MM/dd HH:mm; \n" +
"                tz:{java timezone ID}; \n" +
"                frequency:interval/weekly/monthly/yearly; \n" +
"                repeat:#m|#h|#d|#w; \n" +
"                months:#,#,...; \n" +
"                days:#,#,...; \n" +
"                end_time:yyyy/MM/dd HH:mm; \n" +
"            }\n" +
"        ]\n" +
"    Description\n" +
"        This form of the command configures one or more databases for protection by one or more Recovery Appliance(s). The command schedules an Enterprise Manager deployment procedure that processes multiple databases and configures each to send backups to a designated Recovery Appliance. In addition, the command also enables redo transport to the Recovery Appliance(s) either from individual databases or from within a Data Guard broker configuration. The procedure steps include configuring a database backup wallet, installing the Recovery Appliance Backup Module in the database Oracle homes (if necessary), and configuration of all required backup and redo settings in the database and in Enterprise Manager. Before running this command, the specified databases must already be enrolled with the Recovery Appliance as protected databases (as performed by the Recovery Appliance administrator via the " + 
"emcli manage_ra -addProtectedDatabase command or the Enterprise Manager Recovery Appliance management console). \n\n" +
"        The -backup_config parameter controls the type of databases that will be processed and how they will be configured for backup and redo transport. If this parameter is specified with a value of \"NO_DG\", only databases that are not in a Data Guard configuration will be configured. If the parameter is specified with a value of \"ALL_DG\" or \"CUSTOM_DG\", only databases in a Data Guard broker configuration will be configured to send backups to one or more Recovery Appliances (either the same Recovery Appliance for all databases or different Recovery Appliances designated for different databases), and the Recovery Appliance(s) will subsequently be added as members of the Data Guard broker configuration and redo transport will be enabled to the Recovery Appliance(s). \n\n" +
"        The command can also be used to change the existing configuration of one or more databases, either for the same Recovery Appliance or for a different Recovery Appliance than the one currently configured. The procedure works identically in the initial configuration and reconfiguration cases, except that in the latter case any existing protected database configuration is overwritten with the new settings.\n\n" + 
"\n" +
"    Wallet Handling\n" +
"        Configuration of the Recovery Appliance virtual private catalog credentials in an Oracle wallet is a requirement for a database to send backups and redo to a Recovery Appliance. Since this configuration must coexist with other database features that use the wallet, it must either be integrated into an existing wallet if present or a new wallet must be created in the proper location. Since the WALLET_LOCATION parameter in SQLNET.ORA is used by some database features (such as redo transport) to determine the wallet location, the location of SQLNET.ORA must also be determined. The configuration procedure submitted by this command will use the following rules to determine the location of SQLNET.ORA and the database wallet:\n" +
"        \n" +
"        The location of SQLNET.ORA for each database will be determined as follows:\n" +
"          1. Use the value of the TNS_ADMIN environment variable set via the database SRVCTL utility, if it is set.\n" +
"          2. Otherwise, use the value of TNS_ADMIN in the environment of the Enterprise Manager Agent that is monitoring the database, if it is set.\n" +
"          3. Otherwise, if the database Oracle home is a read-only Oracle home, use $ORACLE_BASE_HOME/network/admin.\n" +
"          4. Otherwise, use $ORACLE_HOME/network/admin.\n" +
"\n" +
"        The location of the backup wallet to be created/updated for each database will be determined as follows:\n" +
"          1. Create/update the wallet in the location specified by WALLET_LOCATION in SQLNET.ORA.\n" +
"          2. Otherwise, update the default wallet in $ORACLE_BASE/admin/$ORACLE_UNQNAME/wallet, if it exists.\n" +
"          3. Otherwise, if -wallet_location is specified, create/update the wallet in the specified location (which is $ORACLE_BASE/admin/$ORACLE_UNQNAME/wallet if USE_RECOMMENDED is specified).\n" +
"          4. Otherwise, if the database Oracle home is a read-only Oracle home, create/update the wallet in $ORACLE_BASE_HOME/dbs/zdlra.\n" +
"          5. Otherwise, create/update the wallet in $ORACLE_HOME/dbs/zdlra.\n" +
"\n" +
"        In case 2 above, WALLET_LOCATION in SQLNET.ORA will be set to the associated wallet location only if the -force_update_wallet_loc argument is specified, in order to avoid inadvertently overriding a default wallet for databases features that use it. In cases 3 through 5, WALLET_LOCATION will be set to the associated value by default, as in these cases there is no default wallet and there is no existing value for WALLET_LOCATION. If WALLET_LOCATION cannot be set for any reason, the following will occur:\n" +
"          1. The Set Redo Transport User step of the configuration procedure will fail with an error indicating that the required WALLET_LOCATION setting is not present.\n" +
"          2. All other steps of the procedure will proceed.\n" +
"          3. The databases will be configured to only send backups to the Recovery Appliance(s) and redo transport will not be enabled.\n" +
"          4. If the databases being processed are in a Data Guard configuration, the Recovery Appliance(s) will not be added to the Data Guard broker configuration.\n" +
"          5. The status of the procedure will be reported as Completed with Errors.\n" +
"\n" +
"    Arguments\n" +
"        A description of all arguments for this command follows. For each parameter, it is noted whether the argument is required (either on the command line or in the input file), what the default is if it's not required, and whether it can be specified for individual targets in an input file (i.e., whether the parameter can be set on a per-database or per-group basis when the command is run against multiple databases and/or groups). Required arguments can be specified either on the command line or in an input file. When an input file is used, command line argument values globally apply to all targets listed in the input file, while per-target parameter values specified in the input file override the corresponding command line argument values.\n" +
"\n" +
"        The following conventions are used for the attribute values in the argument descriptions:\n" +
"            Required: Whether the argument is required on either the command line or in an input file, and if so under what conditions.\n" +
"            Default: For optional arguments, whether there is a default value.\n" +
"            Scope:\n" +
"                Command Line Only: The argument can be specified only on the command line, not in an input file, and will apply globally to all database targets involved in the command.\n" +
"                \n" +                
"                Input File Only: The argument can be specified only in the input file, at a per-target level.\n" +
"                \n" +
"                Both: The argument can be specified on either the command line, in the input file, or both. If specified in both places, the value in the input file will override the corresponding command line argument value.\n" +
"\n" +
"    -backup_config=\"NO_DG|ALL_DG|CUSTOM_DG\"\n" +
"    Specifies the databases that will be configured by this command. A single invocation of the command can operate only on a set of databases that are either Data Guard databases (i.e., primary or standby databases in a Data Guard configuration) or non-Data Guard databases (i.e., not primary or standby databases and not members of a Data Guard configuration). If the set of databases to be configured include a combination of Data Guard and non-Data Guard databases, the command should be invoked twice: once for the Data Guard databases and once for the non-Data Guard databases.\n" +
"    Required: Yes\n" +
"    Scope: Command Line Only\n" +
"\n" +
"        NO_DG:\n" +
"        Only non-Data Guard databases will be configured to send backups and redo to the Recovery Appliance(s) specified.\n" +
"\n" +
"        ALL_DG: \n" +
"          1. Only the primary databases in one or more Data Guard configurations can be specified as a target (on the command line or in an input file). The Recovery Appliance(s) specified for the database(s) will be integrated into the Data Guard configuration via the following steps:\n" +
"          2. All the databases in a Data Guard configuration will be configured to send backups to the Recovery Appliance specified for the primary database. (Backups can later be scheduled from any of the databases.)\n" +
"          3. The Recovery Appliance will be added as a member of the Data Guard broker configuration.\n" + 
"Redo transport will be enabled from the primary database to the Recovery Appliance. (Although all databases in the Data Guard configuration will have the basic settings required to send redo, redo transport will only be enabled from the primary database. After the initial configuration performed by this command, redo transport settings within the Data Guard configuration can be changed via Data Guard broker commands.)\n" +
"        \n" +        
"        Restrictions:\n" +
"          1.If multiple databases in a Data Guard configuration are specified as targets, these databases will be ignored and no configuration is attempted.\n" +
"          2. This option is not compatible with group targets. If a group target is specified on the command line or in the input file in conjunction with this option, an error will be thrown.\n" +
"          3. Preferred database credentials and preferred database host credentials must be present for all databases.  If this is not available for all databases in a Data Guard configuration, the configuration procedure will fail and report an error for all databases in this configuration.\n" +
"\n" +
"        CUSTOM_DG:\n" +
"          1. One or more of the databases in one or more Data Guard configurations - the primary and some/all standbys -  can be specified as targets in an input file. Each database can be designated to send backups to the same or different Recovery Appliances. The specified Recovery Appliance(s) will be integrated into the Data Guard configuration via the following steps:\n" +
"          2. Each specified database will be configured to send backups to its designated Recovery Appliance. (Databases in a Data Guard configuration not explicitly specified as targets will not be configured for backup.)\n" +
"          3. The Recovery Appliance(s) will be added as members of the associated Data Guard broker configuration.\n" +
"          4. If there are no redo routes currently defined for a Data Guard configuration, redo transport will be enabled from the primary database to all Recovery Appliances. If redo routes are currently defined for a Data Guard configuration, the Recovery Appliances will be added to the broker configuration but will not receive redo from any member. After the initial configuration performed by this command, the redo transport settings within the Data Guard configuration can be changed via Data Guard broker commands.\n" +
"          5. Regardless of which databases in a Data Guard configuration are specified, the redo transport user setting will be changed on the primary database to accommodate the integrated Recovery Appliance(s), and that setting (along with the primary database password file) will be propagated to all standby databases.\n" +
"\n" +
"        Restrictions:\n" + 
"          1. If a group target is specified on the command line, only targets that are actually part of that group will be configured. The primary database in a Data Guard configuration must be included in the group.\n" +
"          2. An individual group can only be targeted to send backups to a single Recovery Appliance. If the primary and standby databases need to send backups to different Recovery Appliances, they must be members of different groups and these groups should be specified in an input file.  The primary database must be a member of one of the groups specified in the input file.\n" +
"\n" +
"    -target_name=\"<database or group target name>\"\n" +
"    Enterprise Manager target name of a single-instance database or cluster database that will be configured as a protected database, or else a group for which all member databases will be configured. (Multiple databases can be configured either by specifying a group target or by using the input_file option below.)\n" +
"    Required: Yes\n" +
"    Scope: Both\n" +
"\n" +
"    -target_type=\"oracle_database|rac_database|composite\"\n" +
"    Target type corresponding to the target specified by -target_name. Allowed target types are single-instance database (oracle_database), cluster database (rac_database), or group (composite).\n" +
"    Required: Yes\n" +
"    Scope: Both\n" + 
"\n" +
"    -input_file=\"target_list:<full pathname of input file>\"\n" +
"    A file containing information for multiple databases and/or group targets. This is an alternative to the -target_name parameter that can be used when there are multiple databases to be configured with one or more Recovery Appliances. The entries in the file mirror the command-line parameters.\n" +
"    Required: \n" +
"        Command Line: Yes, unless -target_name is specified. (Either -target_name or -input_file must be specified.)\n" +
"        Input File: Not applicable.\n" +
"    Scope: Command Line Only\n" +
"\n" +
"    The format of this file is as follows:\n" +
"        target_name and target_type are required for each database or group.\n" +
"        The following parameters are optional (conditionally if noted, otherwise entirely). They can be specified for some or all of the targets. If an option is not specified for a particular target, values specified on the command line for that option will be used for that target. If an option is present in both the input file and command line, the input file value overrides the command-line value.\n" +
"        ra_target_name (optional only if corresponding command line argument is specified)\n" +
"        ra_vpc_username (optional only if corresponding command line argument is specified)\n" +
"        ra_override_conn_desc\n" +
"        db_cred\n" +
"        db_host_cred\n" +
"        force_install_backup_module\n" +
"        backup_module_directory\n" +
"        wallet_location\n" +
"        force_update_wallet_loc\n" +
"        wallet_cred\n" +
"        ship_redo\n" +
"        skip_controlfile_autobackup\n" +
"        update_snapshot_controlfile_loc\n" +
"        force_restart_db\n" +
"        Input file format, showing optional parameters specified across three databases:\n" + 
"            target.0.target_name=\"<database #1 target name or group target name>\"\n" +
"            target.0.target_type=<oracle_database|rac_database|composite>\n" +
"            target.0.db_cred=\"<database named credential for database #1 or common credential for all databases in group target>\"\n" +
"            target.0.db_host_cred=\"<database host named credential for database #1>\"\n" +
"            target.0.ra_target_name=\"<target name of Recovery Appliance for which database #1 is to be configured (or multiple databases if target_name is group)>\"\n" +
"            target.0.ra_vpc_username=\"<Recovery Appliance virtual private catalog username for database #1>\"\n" +
"            target.0.force_install_backup_module\n" +
"            target.0.wallet_location=USE_RECOMMENDED\n" +
"            target.0.ship_redo=YES\n" +
"            target.1.target_name=\"<database #2 target name or group target name>\"\n" +
"            target.1.target_type=<oracle_database|rac_database|composite>\n" +
"            target.1.db_cred=\"<database named credential for database #2>\"\n" +
"            target.1.db_host_cred=<database host named credential for database #2>\n" +
"            target.1.ra_target_name=\"<target name of Recovery Appliance for which database #2 is to be configured (or multiple databases if target_name is group)>\"\n" +
"            target.1.ra_vpc_username=\"<Recovery Appliance virtual private catalog username for database #2>\"\n" +
"            target.1.skip_controlfile_autobackup\n" +
"            target.1.force_restart_db\n" +
"            target.1.wallet_location=\"<full pathname of backup wallet location for database #2>\"\n" +
"            target.1.wallet_cred=\"<named credential containing wallet credentials for a password-protected backup wallet for database #2>\"\n" +
"            target.2.target_name=<database #3 target name or group target name>\"\n" +
"            target.2.target_type=<oracle_database|rac_database|composite>\n" +
"            target.2.db_cred=\"<database named credential for database #3>\"\n" +
"            target.2.db_host_cred=<database host named credential for database #3>\n" +
"            target.2.ra_target_name=\"<target name of Recovery Appliance for which database #3 is to be configured (or multiple databases if target_name is group)>\"\n" +
"            target.2.ra_vpc_username=\"<Recovery Appliance virtual private catalog username for database #3>\"\n" +
"            target.2.update_snapshot_controlfile_loc\n" +
"            ...\n" +
"\n" +
"    -ra_target_name=\"<Recovery Appliance or Recovery Appliance Monitoring View target name>\"\n" +
"    The target name of the Recovery Appliance that the specified databases will be configured to send backups to. If the -input_file option is used, this setting can be optionally overridden for an individual database as noted above. Alternatively, a Recovery Appliance Monitoring View target can be specified, in which case the databases are configured to send backups to the Recovery Appliance associated with the Recovery Appliance Monitoring View.\n" +
"    Required: Yes\n" +
"    Scope: Both\n" +
"\n" +
"    -ra_vpc_username=\"<Recovery Appliance virtual private catalog username>\"\n" +
"    The name of the Recovery Appliance database virtual private catalog user that will be used to send backups to and ship redo to the Recovery Appliance for all specified databases. This must be a virtual private catalog user, not the Recovery Appliance administrator user. \n" +
"    Required: Yes\n" +
"    Scope: Both\n" +
"\n" +
"    -ra_override_conn_desc=\"<Recovery Appliance database override connect descriptor>\"\n" +
"    A TNS connect descriptor for the Recovery Appliance that will be used by the database to send backups and redo to the Recovery Appliance. If specified, this connect descriptor overrides the default Enterprise Manager connect descriptor for the Recovery Appliance target. The value can be a full connect descriptor, an Easy Connect string, or a TNS alias. \n" +
"    Required: No\n" +
"    Default: Use the default Enterprise Manger connect descriptor for the Recovery Appliance target.\n" +
"    Scope: Both\n" +
"\n" +
"    -db_cred=\"<database target named credential>\"\n" +
"    The name of an existing Enterprise Manager database named credential for a SYSDBA or SYSBACKUP role user that can be used to connect to all the specified target databases. If this argument is not specified, preferred credentials will be used. If multiple databases are specified in an input file, this should be a global named credential. \n" +
"    Required: No\n" +
"    Default: Preferred database credentials for database target type.\n" +
"    Scope: Both\n" +
"\n" +
"    -db_host_cred=\"<database target host named credential>\"\n" +
"    The name of an existing Enterprise Manager database host named credential that can be used to run operating system commands on the specified target database hosts. The credential should be for a user that has write permission for all Oracle homes. If this argument is not specified, preferred credentials will be used. If multiple database hosts are specified in an input file, this should be a global named credential. \n" +
"    Required: No\n" +
"    Default: Preferred host credentials for database target type.\n" +
"    Scope: Both\n" +
"\n" +
"    -download_backup_module\n" +
"    Download the latest version of the Recovery Appliance backup module for all supported operating systems from the Oracle Cloud and upload them to the Enterprise Manager software library during the deployment procedure, so that they will then be available for deployment and installation for all databases being processed later in the procedure.\n" +
"    Required: No\n" +
"    Default: Do not download new backup module versions\n" +
"    Scope: Command Line Only\n" +
"\n" +
"    The following conditions apply to this argument:\n" +
"      1. If it is desired to install the latest available backup module version on all databases, this argument should be specified in conjunction with -force_install_backup_module.\n" +
"      2. This argument should not be specified if it is desired to maintain strict control of the backup module version on all databases. In that case, the desired backup module versions can be obtained and uploaded manually to the software library using the emcli configure_db_ha -uploadBackupModule command.\n" +
"      3. If this argument is specified but Enterprise Manager does not have external internet connectivity, backup module download will be skipped.\n" +  
"\n" +
"    -force_install_backup_module\n" +
"    Force installation of the version of the Recovery Appliance backup module stored in the Enterprise Manager software library into the Oracle homes of the specified target databases, regardless of whether there is an existing backup module installed in the Oracle homes. This will overwrite any existing backup module, so this option should be selected only if it is known that the backup module version in the software library is the version desired to be installed on all the specified target databases. If this argument is not specified, the backup module will be installed only if there is no existing backup module installed in the Oracle home and there is a backup module version uploaded to the software library. \n" +
"    Required: No\n" +
"    Default: Do not install the backup module.\n" +
"    Scope: Both\n" +
"\n" +
"    -backup_module_directory=\"<full pathname where backup module  will be installed on database hosts>\"\n" +
"    The directory where the backup module will be installed on the database hosts. The directory must exist on all hosts. \n" +
"    Required: No\n" +
"    Default: ORACLE_HOME/lib\n" +
"    Scope: Both\n" +
"\n" +
"    -wallet_location=USE_RECOMMENDED|\"<full pathname of backup wallet location>\"\n" +
"    The location of an existing wallet that will be configured as the backup wallet, or if a wallet doesn't exist, the location where a new backup wallet will be created. WALLET_LOCATION in SQLNET.ORA will be set to the specified location. If USE_RECOMMENDED is specified, the wallet location will be set to the Oracle-recommended value: $ORACLE_BASE/admin/$ORACLE_UNQNAME/wallet.\n" +
"    Required: No\n" +
"    Default: Do not alter WALLET_LOCATION in SQLNET.ORA.\n" +
"    Scope: Both\n" +
"\n" +
"    The following conditions apply to this argument:\n" +
"\n" +
"      1. If -force_update_wallet_loc is not specified in conjunction with this argument, and there is an existing WALLET_LOCATION setting in SQLNET.ORA or an existing default wallet, this argument will be ignored in order to avoid perturbing other database features that use these existing settings.\n" +
"      2. If -force_update_wallet_loc is specified in conjunction with this argument, the wallet creation/usage and WALLET_LOCATION update behavior described above will occur regardless of whether there is an existing default wallet or WALLET_LOCATION setting.\n" +
"\n" +
"    -force_crs_setenv\n" +
"    Set the values of the required environment variables in the database Cluster Ready Services (CRS) settings via the SRVCTL command. This argument should be specified if a wallet location using these variables is being configured (as per the above wallet handling description) and these variables are not already set in CRS.  This will require a database restart.\n" +
"    Required: No\n" +
"    Default: Do not set the environment variables.\n" +
"    Scope: Both\n" +
"\n" +
"    -force_update_wallet_loc\n" +
"    Set the WALLET_LOCATION parameter in SQLNET.ORA to the value specified by the -wallet_location argument.\n" +
"    Required: No\n" +
"    Default: Do not forcibly update WALLET_LOCATION in SQLNET.ORA.\n" +
"    Scope: Both\n" +
"    \n    The following conditions apply to this argument:\n" +
"      1. This argument should be specified if it is desired to change WALLET_LOCATION to the location specified by the -wallet_location argument. (In the absence of this argument, WALLET_LOCATION will be set only under the conditions described above in the description for the -wallet_location argument.)\n" +
"      2. This option should be used with caution, as it should be verified that the new wallet location will not perturb other database features that may be using an existing wallet.\n" +
"\n" +
"    -wallet_cred=\"<named credential containing wallet credentials for a password-protected wallet>\"\n" +
"    Named credential used to create a new password-protected wallet or to update an existing password-protected wallet with the Recovery Appliance virtual private catalog user credentials used to connect to the Recovery Appliance.\n" +
"    Required: No\n" +
"    Default: Create auto-login, non-password-protected wallet or assume existing wallet is not password-protected.\n" +
"    Scope: Both\n" +
"\n" +
"    -ship_redo=YES|NO\n" +
"    Enable or disable real time redo transport from all specified databases to their respective Recovery Appliances. This argument is only valid when specified with -backup_config=NO_DG. If NO is specified and redo transport is currently enabled for any databases being configured, it will be disabled for those databases.\n" +
"    Required: No\n" +
"    Default: Do not alter the current redo transport settings.\n" +
"    Scope: Both\n" +
"\n" +
"    -skip_controlfile_autobackup\n" +
"    Do not enable RMAN control file autobackup for the databases. (Control file autobackup is recommended to be enabled when backing up to Recovery Appliance. If control file autobackup is already enabled for any databases, that setting is not altered.)\n" +
"    Required: No\n" +
"    Default: Enable controlfile autobackup.\n" +
"    Scope: Both\n" +
"\n" +
"    -update_snapshot_controlfile_loc\n" +
"    Configure the database snapshot control file location to the Fast Recovery Area if it is set,  or else the same location as the database control file.\n" +
"    Required: No\n" +
"    Default: Do not alter the snapshot control file location.\n" +
"    Scope: Both\n" +
"\n" +
"    -parallelism=<# of SBT channels to set in database RMAN settings for Recovery Appliance backups>\n" +
"    Configure RMAN settings for all databases with the specified number of SBT channels for Recovery Appliance backups. This will result in the specified number of backup pieces being processed in parallel by each backup.\n" +
"    Required: No\n" +
"    Default: Do not alter the channel settings in the database RMAN settings.\n" +
"    Scope: Both\n" +
"\n" +
"    -force_restart_db\n" +
"    Restart database(s) after the configuration process, regardless of whether it was required by the configuration steps actually performed. A rolling restart will be performed for Real Application Cluster (RAC) databases. This argument should be used only for individual databases in cases where it is known those databases need to be restarted. Specifying this argument for a recurring procedure will cause all the databases to which it is applied to be restarted in every execution.\n" +
"    Required: No\n" +
"    Default: If this option is not specified, a rolling restart will be automatically performed only if a configuration operation was performed that requires a restart. \n" +
"    Scope: Both\n" +
"\n" +
"    -skip_configured_dbs\n" +
"    While processing the databases in the deployment procedure, skip databases that were already configured as protected databases with their respective Recovery Appliances. All such skipped databases will be listed in the deployment procedure Initialization step output. This option is only applicable for group targets.  If this option is specified when scheduling a recurring configuration procedure against one or more group targets, databases that were already configured are not needlessly reconfigured in subsequent procedure executions. In this scenario, each recurring execution of the procedure will process only databases that have joined the group since the last execution.\n" +
"    Required: No\n" +
"    Default: Process all databases in groups.\n" +
"    Scope: Command Line Only\n" +
"\n" +
"    -force_serial_execution\n" +
"    Run the Enterprise Manager configuration deployment procedure in serial mode, processing one database at a time.\n" +
"    Required: No\n" +
"    Default: Process databases in parallel.\n" +
"    Scope: Command Line Only\n" +
"\n" +
"    -schedule\n" +
"    Schedule the deployment procedure. If this argument is not provided, the procedure will run immediately.\n" +
"    Required: No\n" +
"    Default: Schedule procedure for immediate execution.\n" +
"    Scope: Command Line Only\n" +
"        Sub-arguments:\n" +
"          start_time - Time when the procedure has to start execution.\n" +
"            Format should be \"yyyy/MM/dd HH:mm\"\n" +
"            tz - The timezone ID ( optional ) \n" +
"            frequency - Valid values are once/interval/weekly/monthly/yearly. (optional) \n" +
"              If frequency is set to interval then repeat has to be specified. \n" +
"              If frequency is set to weekly or monthly, days has to specified. \n" +
"              If frequency is set to yearly, both days and months have to specified. \n" +
"            repeat - Frequency with which the procedure has to be repeated. ( Required only if frequency is set to interval ) \n" +
"            days - Comma separated list of days. ( Required only if frequency is weekly, monthly, or yearly ) \n" +
"              If frequency is weekly, then valid range is 1 to 7 \n" +
"              If frequency is monthly or yearly, then valid range is 1 to 30 \n" +
"            months - Comma separated list of months. ( Required only if frequency is yearly )  \n" +
"              Valid range is 1 to 12.\n" +
"            end_time - End time for procedure executions. ( optional )    \n" +
"              If it is not specified, procedure will run indefinitely.\n" +
"              Format should be \"yyyy/MM/dd HH:mm\"\n" +
"            grace_period - Grace period in minutes( optional )\n" +
"    \n" +
"\n" +
"    Examples:\n" +
"        1. Configure one non-Data Guard single-instance database to send backups to and ship redo to a Recovery Appliance. Use named database and host credentials.\n" +
"\n" +
"        emcli configure_db_ha -configureBackuptoRA -backup_config=NO_DG -ra_target_name=\"Chicago ZDLRA\" -ra_vpc_username=\"rauser1\" -target_name=\"Finance\" -target_type=\"oracle_database\" -db_cred=\"DB_USER\" -db_host_cred=\"DB_HOST_USER\" -ship_redo=YES\n" +
"\n" +
"        2. Configure one non-Data Guard cluster database to send backups to a Recovery Appliance without transport redo, download and force installation of the backup module in the Oracle home of each cluster database instance. Use preferred database and host credentials.\n" +
"\n" +
"        emcli configure_db_ha -configureBackuptoRA -backup_config=NO_DG ra_target_name=\"Chicago ZDLRA\" -ra_vpc_username=\"rauser1\" -target_name=\"Finance\" -target_type=\"rac_database\" -download_backup_module -force_install_backup_module\n" +
"\n" +
"        3. Configure multiple non-Data Guard databases specified in an input file to send backups to and ship redo to a Recovery Appliance and force the installation of the backup module in the Oracle home of each database. Use named database and database host credentials.\n" +
"\n" +
"        emcli configure_db_ha -configureBackuptoRA -backup_config=NO_DG -ra_target_name=\"Chicago ZDLRA\" -ra_vpc_username=\"rauser1\" -input_file=\"target_list:/tmp/dblist\"  -db_cred=\"DB_USER\" -db_host_cred=\"DB_HOST_USER\" -ship_redo=YES -force_install_backup_module \n" +
"        \n" +        
"        4.  Configure multiple Data Guard databases specified in an input file to send backups to a Recovery Appliance and force the installation of the backup module in the Oracle home of each database. Use named database and database host credentials. The primary database in the Data Guard configuration must be specified in the input file.\n" +
"\n" +
"        emcli configure_db_ha -configureBackuptoRA -backup_config=CUSTOM_DG -ra_target_name=\"Chicago ZDLRA\" -ra_vpc_username=\"rauser1\" -input_file=\"target_list:/tmp/dblist\"  -db_cred=\"DB_USER\" -db_host_cred=\"DB_HOST_USER\" -force_install_backup_module\n" +
"\n" +        
"        5. Configure multiple non-Data Guard databases specified in a input file to send backups to and ship redo to a Recovery Appliance, but do not force the installation of the backup module. Use global named database and host credentials. Schedule the operation for a future time. \n" +
"\n" +        
"        emcli configure_db_ha -configureBackuptoRA -backup_config=NO_DG -ra_target_name=\"Chicago ZDLRA\" -ra_vpc_username=\"rauser1\" -input_file=\"target_list:/tmp/dblist\" -db_cred=\"DB_USER\" -db_host_cred=\"DB_HOST_USER\" -ship_redo=YES -schedule=\"start_time:2020/10/28 18:31;tz:PST;\"\n" +
"\n" +        
"        6. Configure database members of a group target to send backups and redo to a Recovery Appliance. Use preferred credentials for all databases. Schedule the procedure to execute on a daily recurring schedule, and do not process any databases in the group that were already enrolled during previous executions of the procedure (i.e., only databases that have joined the group since the last procedure execution are processed). The first invocation of the command will work on all non-Data Guard databases in the group while the second invocation will work on all Data Guard databases in the group. The primary database in the Data Guard configuration must be a part of the group.\n" +
"\n" +
"        emcli configure_db_ha -configureBackuptoRA -backup_config=NO_DG -ra_target_name=\"Chicago ZDLRA\" -ra_vpc_username=\"rauser1\" -target_name=\"Backup_Group\" -target_type=composite -ship_redo=YES -skip_configured_dbs -schedule=\"start_time:2020/10/10 01:00;tz:PST;frequency:interval;repeat:1d\"\n" +
"\n" +        
"        emcli configure_db_ha -configureBackuptoRA -backup_config=CUSTOM_DG -ra_target_name=\"Chicago ZDLRA\" -ra_vpc_username=\"rauser1\" -target_name=\"Backup_Group\" -target_type=composite  -skip_configured_dbs -schedule=\"start_time:2020/10/10 04:00;tz:PST;frequency:interval;repeat:1d\"\n" +
"\n" +        
"        7. Configure multiple non-Data Guard databases with multiple Recovery Appliances using an input file. Provide command line values for database credentials applicable to all databases, and specify that the latest backup module should be downloaded to the software library. Provide per-database values in the input file for backup module install, redo transport, wallet location, and snapshot control file settings.\n" +
"\n" +
"        emcli configure_db_ha -configureBackuptoRA -backup_config=NO_DG -input_file=\"target_list:/tmp/dblist\"  -db_cred=\"DB_USER\" -download_backup_module\n" +
"\n" +        
"        The input file used in this example specifies three databases, two associated with one Recovery Appliance and one associated with a different Recovery Appliance.   None of the databases are in a Data Guard configuration.  The options vary across the databases as follows:\n" +
"        \n" +
"        FinanceDB\n" +
"            ZDLRA: Montreal ZDLRA\n" +
"            VPC user: rauser1\n" +
"            Redo transport: Enable.\n" +
"            Backup module: Install.\n" +
"            Wallet: Use recommended location, force update of WALLET_LOCATION in SQLNET.ORA.\n" +
"            Snapshot control file: Set to shared location.\n" +
"            Parallel backup channels: 2\n" +
"        SalesDB\n" +
"            ZDLRA: Montreal ZDLRA\n" +
"            VPC user: rauser2\n" +
"            Redo transport: Disable.\n" +
"            Backup module: Do not install.\n" +
"            Wallet: Use default wallet if databases already configured with default wallet, otherwise set to ZDLRA default location; do not force WALLET_LOCATION update.\n" +
"        MarketingDB\n" +
"            ZDLRA: Boston ZDLRA\n" +
"            VPC user: rauser1\n" +
"            Redo transport: Keep existing settings.\n" +
"            Backup module: Install.\n" +
"            Wallet: Use custom location, force update of WALLET_LOCATION in SQLNET.ORA.\n" +
"            Parallel backup channels: 4\n" +
"\n" +        
"        The input file is as follows:\n" +
"            target.0.ra_target_name=\"Montreal ZDLRA\"\n" +
"            target.0.ra_vpc_username=\"rauser1\"\n" +
"            target.0.target_name=\"FinanceDB\"\n" +
"            target.0.target_type=\"rac_database\"\n" +
"            target.0.force_install_backup_module\n" +
"            target.0.ship_redo=YES\n" +
"            target.0.wallet_location=USE_RECOMMENDED\n" +
"            target.0.force_update_wallet_loc\n" +
"            target.0.update_snapshot_controlfile_loc\n" +
"            target.0.parallelism=2\n" +
"            target.1.ra_target_name=\"Montreal ZDLRA\"\n" +
"            target.1.ra_vpc_username=\"rauser2\"\n" +
"            target.1.target_name=\"SalesDB\"\n" +
"            target.1.target_type=\"oracle_database\"\n" +
"            target.1.ship_redo=NO\n" +
"            target.2.ra_target_name=\"Boston ZDLRA\"\n" +
"            target.2.ra_vpc_username=\"rauser1\"\n" +
"            target.2.target_name=\"MarketingDB\"\n" +
"            target.2.target_type=\"rac_database\"\n" +
"            target.2.force_install_backup_module\n" +
"            target.2.wallet_location=\"/prod/db/wallet/$ORACLE_UNQNAME\"\n" +
"            target.2.force_update_wallet_loc\n" +
"            target.2.parallelism=4\n" +
"\n" +        
"        8. Configure all databases in one Data Guard configuration to send backups to a Recovery Appliance by specifying the primary database in this Data Guard configuration. Download and force installation of the backup module in the Oracle home of each database instance. Use preferred database and host credentials.\n" +
"\n" +        
"        emcli configure_db_ha -configureBackupToRA -backup_config=\"ALL_DG\" -ra_target_name=\"Chicago ZDLRA\" -ra_vpc_username=\"rauser1\" -target_name=\"OrclPrimary\" -target_type=\"oracle_database\" -download_backup_module -force_install_backup_module\n" +
"\n" +        
"        9. Configure multiple groups of Data Guard databases with multiple Recovery Appliances using an input file that contains multiple group targets. Schedule the procedure to execute on a daily recurring schedule, and do not process any databases in the groups that were already enrolled during previous executions of the procedure (i.e., only databases that have joined the groups since the last procedure execution are processed). Provide command line values specifying that the latest backup module should be installed for all databases. Provide per-database values in the input file for database credentials, redo transport, wallet location, and snapshot control file settings.\n" +
"\n" +
"        emcli configure_db_ha -configureBackupToRA -backup_config=\"CUSTOM_DG\" -input_file=\"target_list:/tmp/dblist\" -skip_configured_dbs -download_backup_module -force_install_backup_module -schedule=\"start_time:2020/10/10 01:00;tz:PST;frequency:interval;repeat:1d\"\n" +
"\n" +        
"        Multiple Data Guard configuration databases are involved in the groups specified in this input list.  Group membership for these Data Guard databases is shown below.  Data Guard databases in groups G1, G2 and G3 will be configured when this command is run with the input file shown.   Data Guard databases that are standalone or in a group not included in the input file are not configured.  DGConfiguration4 databases are all ignored since the primary database in this configuration is not present in one of the groups specified in the input file.\n" +
"        \n" +        
"        DGConfiguration1\n" +
"            Primary DB: ORCL12 -  Group G1\n" +
"            Standby DB: ORCL12Stby - Group G2\n" +
"            Standby DB: ORCLStby2 - Group G3\n" +
"            Standby DB: ORCLStby3 - standalone\n" +
"        DGConfiguration2\n" +
"            Primary DB: DB19 -  Group G1\n" +
"            Standby DB: DB19Stby - Group G1\n" +
"            Standby DB: DB19Stby2 - Group G2\n" +
"        DGConfiguration3\n" +
"            Primary DB: DBx -  Group G2\n" +
"            Standby DB: DBxStby - Group G1\n" +
"            Standby DB: DBxStby2 - Group G3\n" +
"            Standby DB: DBxStby3  - Group G4\n" +
"        DGConfiguration4\n" +
"            Primary DB: DB18 -  Group G4\n" +
"            Standby DB: DB19Stby - Group G1\n" +
"            Standby DB: DB19Stby2 - Group G2\n" +
"\n" +        
"        The input file used in this example specifies three groups, each associated with a different Recovery Appliance. Each group is also associated with a specific set of parameter values. The options vary across the groups as follows:\n" +
"        \n" +
"        Group G1\n" +
"            ZDLRA: Montreal ZDLRA\n" +
"            VPC user: rauser1\n" +
"            Wallet: Use recommended location, force update of WALLET_LOCATION in SQLNET.ORA.\n" +
"            Snapshot control file: Set to shared location.\n" +
"            Parallel backup channels: 2\n" +
"        Group G2\n" +
"            ZDLRA: Boston ZDLRA\n" +
"            VPC user: rauser1\n" +
"        Group G3\n" +
"            ZDLRA: Barcelona ZDLRA\n" +
"            VPC user: rauser2\n" +
"            Wallet Use recommended location\n" +
"\n" +        
"        The input file is as follows:\n" +
"            target.0.ra_target_name=\"Montreal ZDLRA\"\n" +
"            target.0.ra_vpc_username=\"rauser1\"\n" +
"            target.0.target_name=\"G1\"\n" +
"            target.0.target_type=\"composite\"\n" +
"            target.0.db_cred=\"DB_SYSDBA_MONTREAL\"\n" +
"            target.0.db_host_cred=\"HOST_MONTREAL\"\n" +
"            target.0.wallet_location=USE_RECOMMENDED\n" +
"            target.0.force_update_wallet_loc\n" +
"            target.0.update_snapshot_controlfile_loc\n" +
"            target.0.parallelism=2\n" +
"            target.1.ra_target_name=\"Boston ZDLRA\"\n" +
"            target.1.ra_vpc_username=\"rauser1\"\n" +
"            target.1.target_name=\"G2\"\n" +
"            target.1.target_type=\"composite\"\n" +
"            target.1.db_cred=\"DB_SYSDBA_BOSTON\"\n" +
"            target.1.db_host_cred=\"HOST_BOSTON\"\n" +
"            target.2.ra_target_name=\"Barcelona ZDLRA\"\n" +
"            target.2.ra_vpc_username=\"rauser2\"\n" +
"            target.2.target_name=\"G3\"\n" +
"            target.2.target_type=\"composite\"\n" +
"            target.2.db_cred=\"DB_SYSDBA_BARCELONA\"\n" +
"            target.2.db_host_cred=\"HOST_BARCELONA\"\n" +
"            target.2.wallet_location=USE_RECOMMENDED"
      },

      { "SCHEDULE_DB_BACKUP_SUMMARY",  "\t  -- backup a database"},
      { "SCHEDULE_DB_BACKUP_USAGE", 
"Schedules a backup for database targets. This verb has multiple subcommands that perform different types of database backups. Some options are\n" +
"common across multiple subcommands, while other options are specific to a subcommand. The available subcommands are as follows:\n\n" +
"    customBackup: Schedules a custom backup, with user-specified scope, level, and frequency.\n" + 
"    suggestedBackup: Schedules a backup using the Oracle-suggested strategy appropriate to the local backup configuration. \n" +
"\n" +
"backup_database -customBackup\n" +
"Schedules a custom Database Backup deployment procedure for one or more database targets. Each backup uses the database target specific RMAN\n" +
" configuration.\n\n" +
"Format\n\n" +
"emcli backup_database -customBackup:       \n" +    
"        ((-target_name=\"<database target name>\" -target_type=\"oracle_database|rac_database|oracle_cloud_dbcs\")\n" +
"          | -input_file=\"target_list:<full path name of input file>\"\n" +
"        ) \n" + 
"        [-db_cred=\"<database named credential>\"]\n" +
"        [-db_host_cred=\"<database host named credential>\"]\n" +
"        [-scope=\"wholeDB|tablespace|datafile|archivedLog|recoveryFilesOnDisk|cdbRoot|pluggableDbs\"]\n" +
"        [-scope_value=\"comma-separated list of values\"]\n" +
"        [-backup_type=\"full|incr0|incr1\" [-incr_type=\"diff|cumulative\"]]\n" +
"        [-destination_media=\"disk|tape|ra|cloud\"]\n" +
"        [-skip_backup_archived_logs] \n" +
"        [-delete_archived_logs_after_backup]\n" +
"        [-delete_obsolete]\n" +
"        [-max_files_per_set=\"n\"]\n" +
"        [-max_corruptions=\"n\"]\n" +
"        [-section_size=\"n\"]\n" +
"        [-procedure_name=\"<deployment procedure name>\"]\n" +
"        [-storage_container=\"<backup storage container name>\"]\n" +
"        [[-rman_encryption=\"wallet|password|both\"]\n" +
"         [-rman_encryption_cred=\"<RMAN encryption named credential>\"]\n" +
"         [-encryption_algorithm=\"AES128|AES192|AES256\"]]\n" +
"        [-schedule=\n" + 
"          {          \n" +
"           start_time:yyyy/MM/dd HH:mm;   \n" +          
"           tz:{java timezone ID};      \n" +
"           frequency:interval/weekly/monthly/yearly;   \n" +
"           repeat:#m|#h|#d|#w;                   \n" + 
"           months:#,#,...; \n" + 
"           days:#,#,...; \n" +
"           end_time:yyyy/MM/dd HH:mm;   \n" +
"           grace_period:; \n" + 
"          }]                   " +
"\n\n\nOptions:\n" + 
"        -target_name=\"<database target name>\"\n" +
"        A single-instance, cluster database, or database cloud service target name " +
"for the database that will be backed up. \n" +
"        (A multi-database backup can be performed by using the -input_file option instead of -target_name/-target_type.)\n\n" +
"        -target_type=\"oracle_database|rac_database|oracle_cloud_dbcs\"\n" +
"        The type of the target specified by -target_name, either a single-instance database (oracle_database), a cluster database (rac_database),\n" +
"        or a database cloud service (oracle_cloud_dbcs). \n\n" +
"        -input_file=\"target_list:<full pathname of input file>\"\n" +
"        The name of a file containing the information for each database that will be backed up. This option is an alternative to \n" +
"        -target_name/-target_type. The format of this file is as follows. (The target_name and target_type lines are required for each database. \n" +
"        The db_cred and db_host_cred lines are optional; if present for a database, they override the command-line named credential settings (if any) for that database.)\n\n" +
"            target.0.target_name=<database #1 target name>\n" +
"            target.0.target_type=oracle_database|rac_database|oracle_cloud_dbcs\n" +
"            target.0.db_cred=<database named credential for database #1>\n" +
"            target.0.db_host_cred=<database host named credential for database #1>\n" +
"            target.1.target_name=<database #1 target name>\n" +
"            target.1.target_type=oracle_database|rac_database|oracle_cloud_dbcs\n" +
"            target.1.db_cred=<database named credential for database #2>\n" +
"            target.1.db_host_cred=<database host named credential for database #2>\n\n" +
"        -db_cred=\"<database named credential>\"\n" +
"        The name of an existing Enterprise Manager database named credential that can be used to connect to all the specified target databases.\n" +
"        If the operating system user specified by the -db_host_cred argument is a member of the operating system DBA group, the database \n" +
"        credentials can specify a Normal role user. Otherwise, the database credentials must specify a SYSDBA role user. If this argument is not \n" +
"        specified, then preferred credentials will be used. If multiple databases are specified, this should be a global named credential. \n" +
"        If the -input_file option is used, this setting can be optionally overridden for an individual database as noted above.\n\n" +
"        -db_host_cred=\"<database host named credential>\"\n" +
"        The name of an existing Enterprise Manager database host named credential that can be used to run  the RMAN command on the specified\n" +
"        target database hosts.  If this argument is not specified, then preferred credentials will be used. If multiple databases are specified,\n" + 
"        this should be a global named credential. If the -input_file option is used, this setting can be optionally overridden for an individual\n" +
"        database as noted above.\n\n" +
"        -scope=\n" +
"        The scope of the backup. If this argument is not specified, the default value is wholeDB. The possible values are:\n" +
"\t          wholeDB: All data files in the database.\n" +
"            tablespace: One or more data files associated with the tablespace name.\n" +
"            datafile: One or more data files.\n" +
"            archivedLog: Exactly one copy of each distinct log sequence number.\n" +  
"            recoveryFilesOnDisk: All recovery files on disk, whether they stored in the fast recovery area " +
" or other locations on disk.\n" +
"            cdbRoot: The data files in the whole container root.\n" + 
"            pluggableDbs: The data files in one or more pluggable databases.\n" + 
"\n" + 
"        -scope_value\n" + 
"        A comma-separated list of values to back up. It is required when the -scope value is tablespace|datafile|pluggableDbs. \n\n" +         
"        -backup_type=[full|incr0|incr1]\n" +
"        The type of backup. If this argument is not specified, the default value is full. The possible values are:\n" +
"            full:  Back up all data blocks in data files being backed up.\n" +
"            incr0: Incremental level 0. Similar to a full backup, but can be used as the base of an incremental backup strategy. \n" +
"            incr1: Incremental level 1. Back up only changed blocks.\n\n" +
"        -incr_type=\"diff|cumulative\"]\n" +
"        The type of incremental backup. Used in combination with -backup_type=\"incr\". If this argument is not specified, the default is diff. The\n\n" +
"        Possible values are:\n" +
"            diff: Back up blocks updated since the most recent level 0 or level 1 incremental backup. \n" +
"            cumulative: Back up all blocks changed since the most recent level 0 backup. \n\n" +
"        -destination_media\n" +
"        The destination media for this backup. If this argument is not specified, the default value is disk. The possible values are:\n" +
"            disk: Backup to disk (not allowed when -scope=\"recoveryFilesOnDisk\").\n" +
"            tape: Backup to a SBT (system backup to tape) device.\n" +
"            ra: Backup to a Recovery Appliance.\n" +
"            cloud: Backup to Database Backup Cloud Service.\n\n" +
"        -rman_encryption=\"wallet|password|both\"\n" +
"        Specify to encrypt the backup using the Oracle Encryption Wallet, a user-supplied password, or both. The possible values are:\n" +
"            wallet: Oracle Encryption Wallet\n" +
"            password: user-supplied password\n" +
"            both: Oracle Encryption Wallet and user-supplied password\n" +
"        This option can be specified when -scope=" +
"\"wholeDB|tablespace|datafile|archivedLog|recoveryFilesOnDisk|cdbRoot|pluggableDbs\".\n\n" +
"        -rman_encryption_cred\n" +
"        The name of an existing Enterprise Manager generic named credential that contains the encryption password. Required when \n" +
"        -rman_encryption=\"password\" is specified. \n\n" +
"        -rman_encryption_algorithm\n" +
"        The name of the encryption algorithm to use when encrypting backups. Used in combination with -rman_encryption. The possible values \n" +
"        are AES128, AES192, and AES256. If this argument is not specified, the default value is AES256.\n\n" +
"        -storage_container=\"<backup storage container name>\"\n" +
"        The name of the Oracle Storage Service container where this backup will be stored. If the container does not already exist, \n" +
"        it will be created. This argument overrides the container obtained from the Hybrid Cloud Setup account information or the Database\n" +
"        Backup Cloud Service Settings (whichever is applicable) when the initial backup configuration was performed.\n" +
"        This option is applicable only when -destination_media=\"cloud\".\n\n" +
"        -skip_backup_archived_logs\n" +
"        Do not back up all archived logs on disk that have not been backed up. The default behavior if this argument is not specified is to \n" +
"        back up all archived logs that have not been backed up.\n" + 
"        This option can be specified when -scope=\"wholeDb|tablespace|datafile|cdbRoot|pluggableDbs\".\n\n" +
"        -delete_archived_logs_after_backup\n" +
"        Delete all archived logs from disk after they are successfully backed up." +
" Ignored if -skip_backup_archived_logs is specified.\n" + 
"        This option can be specified when -scope=\"wholeDB|tablespace|datafile|cdbRoot|pluggableDbs\".\n\n" +
"        -delete_obsolete\n" +
"        Delete backups that are no longer required to satisfy the retention policy.\n" + 
"        This option can be specified when -scope=\"wholeDB|tablespace|datafile|cdbRoot|pluggableDbs\".\n\n" +
"        -max_files_per_set\n" +
"        The maximum number of files to include in each backup set.\n" + 
"        This option can be specified when -scope=\"wholeDB|tablespace|datafile|archivedLog|cdbRoot|pluggableDbs\".\n\n" +
"        -max_corruptions\n" +
"        The maximum number of physical corruptions allowed in data files.\n" + 
"        This option can be specified when -scope=\"datafile\".\n\n" +
"        -section_size\n" +
"        The size in MB of each backup section produced during a data file backup, resulting in a multi-section backup where each backup piece \n" +
"        contains one file section. This option cannot be used if the Maximum Backup Piece Size is set in the RMAN configuration.\n" +
"        This option can be specified when -scope=\"wholeDB|tablespace|datafile|archivedLog|cdbRoot|pluggableDbs\".\n\n" +
"        -procedure_name\n" +
"        The name of the Database Backup deployment procedure. At procedure execution time, the name will be modified to include a timestamp.\n\n" +
"        -schedule \n" + 
"        Schedule the customized backup deployment procedure. If schedule option is not provided, the procedure will run immediately.\n" + 
"            start_time   - Time when the procedure has to start execution.\n" +    
"                         - Format should be \"yyyy/MM/dd HH:mm\"\n" +
"            tz           - The timezone ID ( optional ) \n" +     
"            frequency    - Valid values are once/interval/weekly/monthly/yearly. (optional) \n" +
"                            If frequency is set to interval then repeat has to be specified. \n" +
"                            If frequency is set to weekly or monthly, days has to specified. \n" +
"                            If frequency is set to yearly, both days and months have to specified. \n" +         
"            repeat       - Frequency with which the procedure has to be repeated. ( Required only if frequency is set to interval ) \n" +      
"            days         - Comma separated list of days. ( Required only if frequency is weekly, monthly, or yearly ) \n" +
"                            If frequency is weekly, then valid range is 1 to 7 \n" + 
"                            If frequency is monthly or yearly, then valid range is 1 to 30 \n" +          
"            months       - Comma separated list of months. ( Required only if frequency is yearly )  \n" + 
"                            Valid range is 1 to 12.            \n" +
"            end_time     - End time for procedure executions. ( optional )    \n" +
"                            If it is not specified, procedure will run indefinitely.    \n" +
"                            Format should be \"yyyy/MM/dd HH:mm\"\n" +
"            grace_period  - Grace period in minutes( optional )  \n"
               +
"\n    Examples:\n" +
"        1) The following example performs an incremental whole-database backup to Oracle Cloud with password encryption. It also schedules the backup for a later time.\n" +
"               emcli backup_database -customBackup -scope=\"wholeDB\" -backup_type=\"incr0\" -destination_media=\"cloud\" \n" +
"               storage_container=\"dbContainer1\" -rman_encryption=\"password\" -encryption_algorithm=\"AES128\" \n" +
"               -rman_encryption_cred=\"NC1\" -schedule=\"start_time:2016/11/08 10:08;tz:PST;\n" +
"        2) The following example backs up a Database Cloud Service target to cloud. It does not include archived logs in the backup.\n" +
"               emcli backup_database -customBackup -target_name=\"SALES-DBCS\" -target_type=\"oracle_cloud_dbcs\" -scope=\"wholeDB\" \n" +
"               -backup_type=\"full\" -destination_media=\"cloud\" -skip_backup_archived_logs -db_cred=\"SYS_DB_CRED\" -db_host_cred=\"JDOE_HOST_CRED\"\n" +
"        3) The following example performs a differential incremental backup for pluggable databases CDB1_PDB1 and PDB1 to disk. It also deletes the archived logs and  \n" +
"           obsolete backups after the backup.\n" +
"               emcli backup_database -customBackup -target_name=\"db1\" -target_type=\"oracle_database\" -scope=\"pluggableDbs\" \n" +
"               -scope_value=\"CDB1_PDB1,PDB1\" -backup_type=\"incr1\" -incr_type=\"diff\" -delete_archived_logs_after_backup -delete_obsolete \n" +
"               -destination_media=\"disk\" -db_cred=\"DB_SYS_CRED\" -db_host_cred=\"OMS_HOST_CRED\" \n\n" +
"        4) The following example performs a full backup of the databases specified in the target list of the input_file to disk.\n" +
"\t\t     emcli backup_database -customBackup -input_file=\"target_list:rcap.prop\" -backup_type=\"full\" -destination_media=\"disk\"\n" +
"\t\t where the content in rcap.prop is\n" +
"\t\t     rcap.prop\n" +
"\t\t     target.0.target_name=rcap\n" +
"               target.0.target_type=oracle_database\n" +
"               target.0.db_cred=DB_CREDS\n" +
"               target.0.db_host_cred=HOST_CREDS\n" +
"               target.1.target_name=rcap2\n" +
"               target.1.target_type=oracle_database\n" +
"               target.1.db_cred=DB_CREDS\n" +
"               target.1.db_host_cred=HOST_CREDS\n" +
"\n" +
"backup_database -suggestedBackup\n" + 
"Schedules a backup using the Oracle suggested strategy appropriate to the specified backup destination. For disk, the standard incremental-update and roll\n" +
"forward strategy is used. For Recovery Appliance, an incremental-forever strategy is used.\n\n" +
"Format\n\n" +
"emcli backup_database -suggestedBackup:       \n" + 
"        ((-target_name=\"<database target name>\" -target_type=\"oracle_database|rac_database|oracle_cloud_dbcs\")\n" +
"          | -input_file=\"target_list:<full path name of input file>\"\n" +
"        ) \n" + 
"        [-db_cred=\"<database named credential>\"]\n" +
"        [-db_host_cred=\"<database host named credential>\"]\n" +
"        [-destination_media=\"disk|ra\"]\n" +
"        [-skip_backup_archived_logs] \n" +
"        [-delete_archived_logs_after_backup]\n" +
"        [[-rman_encryption=\"wallet|password|both\"]\n" +
"         [-rman_encryption_cred=\"<RMAN encryption named credential>\"]\n" +
"         [-encryption_algorithm=\"AES128|AES192|AES256\"]]\n" +
"        [-schedule=\n" +
"          {          \n" +
"           start_time:yyyy/MM/dd HH:mm;   \n" + 	
"           tz:{java timezone ID};      \n" +
"           frequency:interval/weekly/monthly/yearly;   \n" +
"           repeat:#m|#h|#d|#w;                   \n" +
"           months:#,#,...; \n" +  
"           days:#,#,...; \n" +
"           end_time:yyyy/MM/dd HH:mm;   \n" +
"          }]                   " +
"\n\n\n    Options:\n" +  
"        -target_name=\"<database target name>\"\n" + 
"        Same as -customBackup usage above.\n\n" +
"        -target_type=\"oracle_database|rac_database|oracle_cloud_dbcs\"\n" +
"        Same as -customBackup usage above.\n\n" +
"        -input_file=\"<full pathname of input file>\"\n" +
"        Same as -customBackup usage above.\n\n" +
"        -db_cred=\"<database named credential>\"\n" +
"        Same as -customBackup usage above.\n\n" +
"        -db_host_cred=\"<database host named credential>\"\n" +
"        Same as -customBackup usage above.\n\n" +
"        -destination_media\n" +        
"        The destination media for this backup. If this argument is not specified, the default value is disk. Possible values:\n" +
"            disk: Backup to disk.\n" +
"            ra: Backup to a Recovery Appliance.\n\n" +
"        -rman_encryption=\"wallet|password|both\"\n" +
"        Specify to encrypt the backup using the Oracle Encryption Wallet, a user-supplied password, or both. Possible values:\n" +
"            wallet: Oracle Encryption Wallet\n" +
"            password: user-supplied password\n" +
"            both: Oracle Encryption Wallet and user-supplied password\n\n" +
"        -rman_encryption_cred\n" +
"        The name of an existing Enterprise Manager generic named credential that contains the encryption password. Required when \n" +
"        -rman_encryption=\"password\" is specified.\n\n" +
"        -rman_encryption_algorithm\n" +
"        The name of the encryption algorithm to use when encrypting backups. Used in combination with -rman_encryption. Possible \n" +
"        values are AES128, AES192, and AES256. If this argument is not specified, the default value is AES256.\n\n" +
"        -skip_backup_archived_logs\n" +
"        Do not back up all archived logs on disk that have not been backed up. The default behavior if this argument is not specified \n" +
"        is to back up all archived logs that have not been backed up. This option should be provided if the database is configured to\n" +
"        ship redo to the Recovery Appliance. This option can only be specified when -destination_media=\"ra\".\n\n" +
"        -delete_archived_logs_after_backup\n" +
"        Delete all archived logs from disk after they are successfully backed up." +
" Ignored if -skip_backup_archived_logs is specified.\n" + 
"        This option can only be specified when -destination_media=\"ra\".\n\n" +
"    Examples: \n" +
"        1)  The following example schedules a daily backup to a Recovery Appliance using the Oracle suggested strategy. This does not include archived logs in the\n" +
"\t\t  backup.\n" +
"            emcli backup_database -suggestedBackup -target_name=\"prod-db\" -target_type=\"oracle_database\" \n" +
"            -destination_media=\"ra\"  -skip_backup_archived_logs -db_cred=\"DB_SYS_CRED\" -db_host_cred=\"OMS_HOST_CRED\"\n" +
"            -schedule=\"start_time:2016/12/19 16:00;tz:PST;frequency:interval;repeat:1d\"\n" +
"\n" +
"        2)  The following example schedules a daily backup to disk using the Oracle suggested strategy.\n" +
"            emcli backup_database -suggestedBackup -target_name=\"prod-db\" -target_type=\"oracle_database\" -destination_media=\"disk\" \n" +
"            -db_cred=\"DB_SYS_CRED\" -db_host_cred=\"OMS_HOST_CRED\" -schedule=\"start_time:2016/12/19 23:55;tz:PST;frequency:interval;repeat:1d\"\n" +
"\n\n"
      }
   };

   /**
    * This is the only hook ListResourceBundle needs; the base class calls it lazily, the first
    * time a key is looked up, and does not call it again once its table is built.
    */
   @Override
   public Object[][] getContents()
   {
      // Returns the shared static array itself, not a copy, so any code holding the result could
      // alter the rows later lookups are built from. Once the base class has built its table,
      // however, later changes to the array do not affect that bundle instance.
      return contents;
   }
}
