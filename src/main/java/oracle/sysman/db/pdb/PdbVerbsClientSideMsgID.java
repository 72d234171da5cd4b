/*
 * String constants naming message keys for the PDB verb group, each equal to its own name.
 */
package oracle.sysman.db.pdb;

public interface PdbVerbsClientSideMsgID
{
    /**
     * The key that PdbVerbsClientSideInventory uses for the help group title.
     */
    public static final String PDB_HELP_GROUP = "PDB_HELP_GROUP";
    public static final String RENAME_PDB_HELP = "RENAME_PDB_HELP";
    public static final String RENAME_PDB_SUMMARY = "RENAME_PDB_SUMMARY";
    public static final String RENAME_PDB_USAGE = "RENAME_PDB_USAGE";
    public static final String ALTER_PDB_HELP = "ALTER_PDB_HELP";
    public static final String ALTER_PDB_USAGE = "ALTER_PDB_USAGE";
    public static final String ALTER_PDB_SUMMARY = "ALTER_PDB_SUMMARY";
    public static final String SYNC_PDB_USAGE = "SYNC_PDB_USAGE";
    public static final String SYNC_PDB_SUMMARY = "SYNC_PDB_SUMMARY";
    public static final String ADD_PDB_USAGE = "ADD_PDB_USAGE";
    public static final String ADD_PDB_SUMMARY = "ADD_PDB_SUMMARY";
}
