/*
 * Holds the English text for the migrate_noncdb_to_pdb verb as a ListResourceBundle. The class
 * name equals the msgclass string that DBMigrateClientSideInventory passes to each NLSKey. Its
 * three keys, for the help group name, the one-line summary and the full usage, are the strings
 * that the inventory and DBMigrateClientSideMsgID use. A key that the inventory names but that is
 * absent here makes a ResourceBundle lookup of it fail with MissingResourceException, so any key
 * renamed in one place must be renamed in all three.
 */
package oracle.sysman.emo.db.migration.emcli;

import java.util.ListResourceBundle;

/**
 * As a ListResourceBundle, the class is found by its fully qualified name through the standard
 * ResourceBundle lookup. Under the standard bundle naming rules, a localized variant would be a
 * class with the same name plus a locale suffix. This class serves as the base fallback for every
 * locale.
 */
public class DBMigrateClientSideMsg extends ListResourceBundle {
	/**
	 * ListResourceBundle calls this method when it first loads its entries and copies the pairs
	 * into its own map, so later lookups do not call it again. Each row must be a two-element pair
	 * of a String key and its value. A null key or value in any row makes that load throw
	 * NullPointerException.
	 */
	public Object[][] getContents() {
		// Returns the static array itself rather than a copy, so every instance of this bundle
		// shares one table, and a change to its rows by any caller would be seen by all of them.
		return contents;
	}

	/**
	 * The usage value is a single constant expression built from concatenated literals. It lists a
	 * synopsis, with required options bare and optional ones in square brackets, then a
	 * description, notes for each option, and two examples, one for DATAPUMP and one for
	 * PLUG_AS_PDB. The notes record how options depend on each other. createAsClone applies only
	 * with PLUG_AS_PDB, and ignoreWarnings applies only when precheck is YES. dataFilesLoc is
	 * ignored when useOMF is Y, and locationSharedAcrossTargets makes the import step use the
	 * export directory and skip the file transfer. The summary's leading tab and dashes set how it
	 * lines up in the help listing.
	 */
	static final Object[][] contents = {
		{ "DBMIGRATE_HELP_GROUP", "Migrate a Non-CDB Job Verb" },
		{ "DBMIGRATE_SUMMARY",
				"\t  -- Migrate a non-CDB as a PDB into a CDB " },
		{
				"DBMIGRATE_USAGE",
				" emcli migrate_noncdb_to_pdb \n"+
          "          -cdbTargetName=\"EM CDB target into which the database will be added as PDB\"\n"+
          "          -cdbTargetType=\"EM CDB target type (oracle_database|rac_database)\"\n"+
          "          -cdbDBCreds=\"Named DB credentials of CDB user having sysdba privileges\"\n"+
          "          -cdbHostCreds=\"Named host credentials for Oracle Home owner of CDB\"\n"+
          "          -migrationMethod=\"Migration method to be used (DATAPUMP|PLUG_AS_PDB)\"\n"+
          "          -noncdbTargetName=\"EM non-CDB target to be migrated\"\n"+
          "          -noncdbTargetType=\"EM non-CDB target type (oracle_database|rac_database)\"\n"+
          "          -noncdbDBCreds=\"Named DB credentials for non-CDB user having sysdba privileges\"\n"+
          "          -noncdbHostCreds=\"Named host credentials for Oracle Home owner of non-CDB\"\n"+
          "          -pdbName=\"Name of the PDB to be created on the CDB\"\n"+
          "          -pdbAdminName=\"Username of the PDB administrator to be created\"\n"+
          "          -pdbAdminPassword=\"Password for the PDB administrator\"\n"+
          "          [-exportDir=\"Temporary file system location on the non-CDB host where the exported files will be stored\"]\n"+
          "          [-importDir=\"Temporary file system location on the CDB host used to stage the migration metadata and/or datafiles\"]\n"+
          "          [-useOMF=\"Use OMF for datafile location if CDB is OMF enabled (Y|N)\"]\n"+
          "          [-createAsClone=\"If -migrationMethod is 'PLUG_AS_PDB' and if 'createAsClone' is 'Y', the PDB will be created as clone. (Y|N)\"]\n"+
          "          [-dataFilesLoc=\"Location on the CDB host where datafiles for the newly created PDB will be stored. Disk Group name in case of ASM\"]\n"+
          "          [-encryptionPwd=\"Password to decrypt/encrypt datapump dump file. Mandatory if non-CDB contains encrypted tablespaces\"]\n"+
          "          [-cdbWalletPwd=\"Wallet password of the CDB. Mandatory if non-CDB contains encrypted tablespaces\"]\n"+
          "          [-objectExistsAction=\"Action to be taken when the exported object with same name is found on the newly created PDB (SKIP|REPLACE). Defaulted to SKIP\"]\n"+
          "          [-precheck=\"Perform pre-requisite checks (YES|NO|ONLY). Defaulted to YES\"]\n"+
          "          [-ignoreWarnings=\"Ignore the warnings from precheck (Y|N)\"]\n"+
          "          [-locationSharedAcrossTargets=\"Export/Import location is shared across Source and Destination targets)\"]\n"+
          " \n"+
					"    Description:\n"+
					"      Migrate a database as a PDB into a CDB.\n\n"+
					"    Options:\n"+
					"    -cdbTargetName\n"+
					"      Enterprise Manager target name of the CDB into which migration will take place.\n"+
					"    -cdbTargetType\n"+
					"      Target type of the CDB. \"oracle_database\" for single instance database, \"rac_database\" for a cluster database.\n"+
					"    -cdbDBCreds\n"+
					"      Named database credentials on the CDB of a DB user with sysdba privileges.\n"+
					"    -cdbHostCreds\n"+
					"      Named host credentials of the user who owns the Oracle Home installation of the CDB.\n"+
					"    -migrationMethod\n"+
					"      The method that will be used to migrate a database into the CDB.\n"+
					"      Valid Values:\n"+
					"          - DATAPUMP (Oracle Data Pump Full Transportable Export and Import) : Uses Data Pump Full Transportable Export and Import to export data from a non-CDB and import into a newly created PDB. This option is supported for non-CDBs of version 11.2.0.3 or higher.\n"+
					"          - PLUG_AS_PDB (Plug as PDB) : Uses the DBMS_PDB package to generate an XML metadata file. The XML metadata file describes the database files of the non-CDB that is used to plug it into a CDB. To use this option, the non-CDB must be an Oracle Database 12c database.\n"+
					"    -noncdbTargetName\n"+
					"      Enterprise Manager target name of the non-CDB to be migrated.\n"+
					"    -noncdbTargetType\n"+
					"      Target type of the non-CDB. \"oracle_database\" for single instance database, \"rac_database\" for a cluster database.\n"+
					"    -noncdbDBCreds\n"+
					"      Named database credentials on the non-CDB of a user with sysdba privileges.\n"+
					"    -noncdbHostCreds\n"+
					"      Named host credentials of the user who owns the Oracle Home installation of the non-CDB.\n"+
					"    -pdbName\n"+
					"      The name of the Pluggable database that will be created on the CDB.\n"+
					"    -pdbAdminName\n"+
					"      The username of the PDB administrator that will be created for the new PDB.\n"+
					"    -pdbAdminPassword\n"+
					"      The password for the PDB administrator.\n"+
					"    -exportDir\n"+
					"      The file system location on the non-CDB host where the exported datapump files (dump and data files) will be stored. This directory will be cleaned up after successful migration. Default export directory is the location pointed to by DATA_PUMP_DIR directory object on the non-CDB. Use a location on which non-CDB Oracle Home owner has read and write permissions.\n"+
					"    -importDir\n"+
					"      File system location on the CDB host that will be used to temporarily stage the migration metadata and/or datafiles. This directory will be cleaned up after successful migration. Default import directory is the location pointed to by DATA_PUMP_DIR directory object on the CDB. Use a location on which CDB Oracle Home owner has read and write permissions. If '-locationSharedAcrossTargets' is specified, export directory will be used.\n"+
					"    -useOMF\n"+
					"      Use OMF location as datafile location.\n"+
					"      Valid Values:\n"+
					"          - Y : Supported only if the CDB uses OMF. Ignored otherwise.\n"+
					"          - N (Default)\n"+
					"    -createAsClone\n"+
					"      This flag specifies whether the new pluggable database should be created as clone. Used only if the -migrationMethod is specified as 'PLUG_AS_PDB', ignored otherwise.\n"+
					"      Valid Values:\n"+
					"          - Y\n"+
					"          - N (Default)\n"+
          "    -dataFilesLoc\n"+
					"      The file system location on the CDB host where the datafiles for the newly created PDB will be stored. If the CDB uses ASM then a disk group name can also be used as the datafile location. Default datafile location is the location pointed to by DATA_FILE_DIR directory object on the CDB. Use a location on which CDB Oracle Home owner has read and write permissions. Ignored if useOMF is Y\n"+
          "    -encryptionPwd\n"+
					"      Password to decrypt/encrypt datapump dump files. Mandatory if the non-CDB contains encrypted tablespaces.\n"+
          "    -cdbWalletPwd\n"+
					"      Wallet password to open the wallet on the CDB. Mandatory if the non-CDB contains encrypted tablespaces.\n"+
					"    -objectExistsAction\n"+
					"      Action to be taken when the exported object with same name is found on the newly created PDB.\n"+
					"      Valid Values :\n"+
					"          - SKIP : Default value\n"+
					"          - REPLACE\n"+
					"    -precheck\n"+
					"      Option to run pre-requisite checks during the migration job.\n"+
					"      Valid values:\n"+
					"          - YES (Default) : Run pre-requisite checks and proceed to database migration if there are no errors during pre-requisite checks.\n"+
					"          - NO: Proceed to the database migration directly. Do not run pre-requisite checks.\n"+
					"          - ONLY: Run pre-requisite checks only. Do not migrate the database.\n"+
					"    -ignoreWarnings\n"+
					"      Option to ignore the warnings if any during pre-requisite checking and proceed with migration. Used only when precheck is set to YES, ignored otherwise.\n"+
					"      Valid values:\n"+
					"          - Y (Default) : Ignores warnings and proceeds to migration.\n"+
					"          - N : Does not proceed to migration if warnings are found.\n"+
					"    -locationSharedAcrossTargets\n"+
					"      If specified, Exported location is used as import location and File transfer step will be skipped.\n\n\n"+
					"    Examples:\n"+		
					"        \t emcli migrate_noncdb_to_pdb -migrationMethod=\"DATAPUMP\" -noncdbTargetName=\"SIDB\" -noncdbTargetType=\"oracle_database\" -noncdbHostCreds=\"NON_CDB_HOST_CREDS\" -noncdbDBCreds=\"NON_CDB_DB_CREDS\"  -cdbTargetName=\"CDB_NAME\" -cdbTargetType=\"oracle_database\" -cdbHostCreds=\"CDB_HOST_CREDS\" -cdbDBCreds=\"CDB_DB_CREDS\" -pdbName=\"NEW_PDB\" -useOMF=\"Y\" -pdbAdminName=\"PDBADMIN\" -pdbAdminPassword=\"welcome\" -exportDir=\"/tmp/exp\" -importDir=\"/tmp/imp\" \n\n"+	
					"        \t emcli migrate_noncdb_to_pdb -migrationMethod=\"PLUG_AS_PDB\" -noncdbTargetName=\"SIDB\" -noncdbTargetType=\"oracle_database\" -noncdbHostCreds=\"NON_CDB_HOST_CREDS\" -noncdbDBCreds=\"NON_CDB_DB_CREDS\"  -cdbTargetName=\"CDB_NAME\" -cdbTargetType=\"rac_database\" -cdbHostCreds=\"CDB_HOST_CREDS\" -cdbDBCreds=\"CDB_DB_CREDS\" -pdbName=\"NEW_PDB\" -useOMF=\"Y\" -pdbAdminName=\"PDBADMIN\" -pdbAdminPassword=\"welcome\"\n"
					
		} };
}
