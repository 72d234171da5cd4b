/*
 * A ListResourceBundle that holds the English texts for the PDB verb group: a group title, plus a
 * summary and a usage block for each of rename_pdb, alter_pdb_status, sync_pdb and add_pdb. These
 * are the keys that PdbVerbsClientSideInventory wraps in NLSKeys. ResourceBundle reads the table
 * through getContents.
 */
package oracle.sysman.db.pdb;

import java.util.ListResourceBundle;

public class PdbVerbsClientSideMsg extends ListResourceBundle
{
    /**
     * Package-private, so other classes in oracle.sysman.db.pdb can reach this same array
     * directly, not just through the bundle.
     */
    static final Object[][] contents;
    
    /**
     * Protected, as in ListResourceBundle. It returns the shared array, not a copy, so changes
     * made through it affect every later lookup.
     */
    protected Object[][] getContents() {
        return PdbVerbsClientSideMsg.contents;
    }
    
    static {
        // Every row must stay a two-element {key, text} pair. The summaries start with spaces and
        // "--", and the usage blocks depend on their embedded \n breaks and escaped quotes, so
        // edits should keep that layout. Keys must match the ones used in
        // PdbVerbsClientSideInventory. Otherwise getString on a missing key throws
        // MissingResourceException.
        contents = new Object[][] { { "PDB_HELP_GROUP", "Verbs related to  PDB targets" }, { "RENAME_PDB_SUMMARY", "         -- Rename PDB target" }, { "RENAME_PDB_USAGE", "  emcli rename_pdb\n        -target_name=\"old_target1\"\n        -new_target_name=\"new_target1\"\n        [-new_display_name=\"new_display_name1\"]\n\n  Description:\n    Rename the pluggable database target, on both repository and agent side.\n\n  Options:\n    -target_name=old_target1\n        Existing name of the target. \n    -new_target_name=new_target1\n        New name of the target. \n    -new_display_name=new_display_name1\n        [Optional] New Display name of the target. Default value is new_target_name. \n\n  Examples:\n    emcli rename_pdb\n          -target_name=\"PDB1\"\n          -new_target_name=\"PDB2\"\n          -new_display_name=\"PDB_NEW\"\n      Renames the PDB target. Display name is changed to PDB_NEW.\n" }, { "ALTER_PDB_SUMMARY", "         -- Alter PDB target mode to open or close" }, { "ALTER_PDB_USAGE", "emcli alter_pdb_status -mode=\"open\" -target_name=\"pdb_target_name\"\n  or emcli alter_pdb_status -mode=\"close\" -target_name=\"pdb_target_name\"\n\n  Description:\n    Alters the pluggable database target state.\n\n  Options:\n    -target_name=\"pdb_target_name\"\n        name of the target. \n    -mode=\"new_mode\"\n        desired mode of the target. Currently only \"open\" and \"close\" are supported. \n\n  Examples:\n    emcli alter_pdb_status\n          -target_name=\"PDB1\"\n          -mode=\"close\"\n      Closes the PDB target\n" }, { "SYNC_PDB_USAGE", "emcli sync_pdb -cdb_target_name=\"cdb_target_name\"  -target_type=\"database_type\"\n   or \n  Description:\n    Syncs EM with updated PDB information.\n\n  Options:\n    -cdb_target_name=\"cdb_target_name\"\n        name of the CDB target. \n    -target_type=\"cdb_target_type\"\n        type of the CDB database.Can be either of 'oracle_database' or 'rac_database'. \n\n  Examples:\n    emcli sync_pdb\n          -cdb_target_name=\"my_target\"\n          -target_type=\"oracle_database\"\n" }, { "SYNC_PDB_SUMMARY", "         -- Sync a CDB target with updated information of the PDBs" }, { "ADD_PDB_USAGE", "emcli add_pdb -cdb_target_name=\"cdb_target_name\" -cdb_target_type=\"database_type\" -pdb_name=\"pdb_name\" -pdb_target_name=\"pdb_target_name\"  \n  or \n  Description:\n    Adds a pdb to a cdb as a EM target.\n\n  Options:\n    -cdb_target_name=\"cdb_target_name\"\n        name of the CDB target in EM. \n    -cdb_target_type=\"cdb_target_type\"\n        type of the CDB database.Can be either of 'oracle_database' or 'rac_database'. \n    -pdb_name=\"pdb_name\"\n        name of the pdb to be added. \n    -pdb_target_name=\"pdb_target_name\"\n        name of EM target of the pdb to be added. \n\n  Examples:\n    emcli add_pdb\n          -cdb_target_name=\"CDB1\"\n          -cdb_target_type=\"oracle_database\"\n           -pdb_name=\"NEW_PDB\"\n          -pdb_target_name=\"CDB1_NEW_PDB\"\n" }, { "ADD_PDB_SUMMARY", "         -- Add a pdb as a EM target under a given CDB target" } };
    }
}
