/*
 * Supplies the English text for the pdb_backup verb through ListResourceBundle. getContents
 * returns a static key-value table whose three keys are the strings that
 * PDBBackupClientSideInventory and PDBBackupClientSideMsgID name.
 */
package oracle.sysman.emo.db.pdb.backup.emcli;

import java.util.ListResourceBundle;

public class PDBBackupClientSideMsg extends ListResourceBundle {
	public Object[][] getContents() {
		return contents;
	}

	/**
	 * The usage text says the backup job reads its settings from a properties file passed as an
	 * input file. The sample lists the keys such a file holds, including the host, credentials,
	 * source CDB and PDB targets, and the backup, work and Oracle home locations.
	 */
	static final Object[][] contents = {
		{ "PDB_BACKUP_HELP_GROUP", "Pluggable Database backup Job Verbs" },
		{ "PDB_BACKUP_SUMMARY",
				"-- Backup a Pluggable Database" },
		{
				"PDB_BACKUP_USAGE",
				"emcli pdb_backup\n"+
					"\t-inputFile=\"File containing properties required for taking backup of PDB.\"\n"+
					"\tDescription:\n"+
					"\t\tTake backup of datafiles and metadata xml of given pluggable database.\n"+
					"\tOptions:\n"+
					"\t\t-inputFile\n"+
					"\t\t\tLocation of file containing properties required for taking backup of PDB.\n\n"+
					"\t Examples:\n"+
					"\t\t emcli pdb_backup -input_file=data:/u01/files/pdb_backup.props\n\n"+	
					"\t Contents of pdb_backup.props:\n"+
					"\t\tTARGET_HOST_LIST=dbhost1.example\n"+
					"\t\tHOST_NORMAL_NAMED_CRED=XYZ_CRED:CRED_OWNER\n"+
					"\t\tSRC_CDB_NAMED_CRED=CDB1_CRED:CRED_OWNER\n"+
					"\t\tSRC_CDB_TARGET_NAME=CDB1\n"+
					"\t\tSRC_CDB_TARGET_TYPE=oracle_database\n"+
					"\t\tSRC_PDB_TARGET_NAME=CDB1_PDB1\n"+
					"\t\tBACKUP_LOCATION=/scratch/pdbBackup\n"+
					"\t\tWORK_DIR_LOCATION=/tmp\n"+
					"\t\tORACLE_HOME_LOC=/scratch/d121hmcasm/product/12.1.0/dbhome_1"
		} };
}
