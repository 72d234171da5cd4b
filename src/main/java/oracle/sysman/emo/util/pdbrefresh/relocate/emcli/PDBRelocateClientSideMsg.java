/*
 * Supplies the English texts for the pluggable database relocation verbs as a list resource
 * bundle: a help group title, plus a one-line summary and a full usage page for each of the two
 * verbs. The inventory names this class by its fully qualified name and looks texts up through the
 * ID constants. Renaming or moving the class, or changing a key, therefore breaks the lookup. The
 * usage pages document the key = value properties read from the input file, but nothing here
 * parses or checks them.
 */
package oracle.sysman.emo.util.pdbrefresh.relocate.emcli;

import java.util.ListResourceBundle;

/**
 * ResourceBundle resolves this class by its base name. A localized version would be a sibling
 * class whose name adds a locale suffix. getContents is read on the first lookup and the pairs are
 * kept as a map.
 */
public class PDBRelocateClientSideMsg extends ListResourceBundle
{
  /**
   * Called by the bundle machinery rather than by client code, and it keeps the inherited
   * protected access.
   */
  @Override
  protected Object[][] getContents()
  {
    // Hands back the static array itself, not a copy. Every key and value must be non-null, or
    // ListResourceBundle throws NullPointerException when it builds its map.
    return contents;
  }

  /**
   * There are five rows, each pairing an ID constant with its text, and getString on a key missing
   * here throws MissingResourceException. Line layout comes from the embedded newlines and tabs,
   * so the indentation of the help output is set here. The relocate page lists each input property
   * with its allowed values, such as MAXIMUM or NORMAL for AVAILABILITY and Y or N for the flags.
   * The completion page lists only the two source credentials, each given as CRED_NAME:OWNER.
   */
  static final Object[][] contents =
  {
  {PDBRelocateClientSideMsgID.PDB_RELOCATE_HELP_GROUP,
    "Relocate Pluggable Database Verbs"},
  {PDBRelocateClientSideMsgID.PDB_RELOCATE_SUMMARY,
    "-- Relocate a pluggable database from one container database to another"},
  {PDBRelocateClientSideMsgID.PDB_RELOCATE_USAGE,
    "emcli relocate_pdb\n" +
      "\t-pdb_target_name=\"pluggable database target name\"\n" +
      "\t-input_file=\"path of the input file\"\n" +
      "\n" +
      "Description:\n" +
      "\tVerb to relocate a pluggable database from one container database to another\n" +
      "\n" +
      "Options:\n" +
      "\t-pdb_target_name\n" +
      "\t\tName of the pluggable database target.\n" +
      "\t-input_file\n" +
      "\t\tPath of the file containing input properties.\n" +
      "\t\t\tSRC_CDB_CRED = SYSDBA source container database credentials (format - CRED_NAME:OWNER).\n" +
      "\t\t\tSRC_HOST_CRED = Source container database host credentials (format - CRED_NAME:OWNER).\n" +
      "\t\t\tSRC_WALLET_PWD = Source container database TDE wallet password.\n" +
      "\t\t\tSRC_WORK_DIR = Staging location for pluggable database backup on the source host.\n" +
      "\t\t\tAVAILABILITY = Pluggable database relocation mode. Allowed values - <MAXIMUM | NORMAL>.\n" +
      "\t\t\tDEST_PDB_NAME = Name of the destination pluggable database.\n" +
      "\t\t\tDEST_PDB_DISPLAY_NAME = Display name of the destination pluggable database.\n" +
      "\t\t\tDEST_CDB_TARGET_NAME = Destination container database target name.\n" +
      "\t\t\tDEST_CDB_TARGET_TYPE =  Destination container database target type.\n" +
      "\t\t\tDEST_CDB_CRED = SYSDBA destination container database credentials (format - CRED_NAME:OWNER).\n" +
      "\t\t\tDEST_HOST_CRED = Destination container database host credentials (format - CRED_NAME:OWNER).\n" +
      "\t\t\tDEST_WALLET_PWD = Destination container database TDE wallet password.\n" +
      "\t\t\tDB_LINK_NAME = Name of an existing Database Link.\n" +
      "\t\t\tDEST_WORK_DIR = Staging location for pluggable database backup on the destination host.\n" +
      "\t\t\tIS_BKP_LOC_SHARED = Flag to indicate if backup staging location is shared across source and destination hosts. Allowed values - <Y | N>.\n" +
      "\t\t\tSTORAGE_LOCATION = Destination datafiles location of the relocated pluggable database.\n" +
      "\t\t\tUSE_SAME_STORAGE_LOCATION = Flag to indicate if the same source datafiles' storage location should be used at the destination. Allowed values - <Y | N>.\n" +
      "\t\t\tSTORAGE_MAX_SIZE = Amount of storage to be used by all tablespaces which belong to the relocated pluggable database.\n" +
      "\t\t\tSTORAGE_MAX_SHARED_TEMP_SIZE = Amount of storage in the default temporary tablespace shared by all pluggable databases.\n" +
      "\t\t\tLOGGING_TYPE =  Logging attribute for the relocated pluggable database. Allowed values - <LOGGING | NO_LOGGING>.\n" +
      "\t\t\tEXCLUDE_STANDBYS = Flag to indicate if the relocated pluggable database should be excluded from all standby container databases. Allowed values - <Y | N>.\n" +
      "\t\t\tCUSTOM_PRE_SCRIPT_URN = URN of the script in Software library to be run before pluggable database relocation.\n" +
      "\t\t\tCUSTOM_POST_SCRIPT_URN = URN of the script in Software library to be run after pluggable database relocation.\n" +
      "\t\t\tPOST_SQL_SCRIPT_URN = URN of the SQL script in Software library to be run after pluggable database relocation.\n" +
      "\t\t\tRUN_POST_SQL_USER = User name to run the post SQL script.\n" +
      "\t\t\tRUN_POST_SQL_PWD = Password of the user to run the post SQL script. \n" +
      "\n" +
      "Example:\n" +
      "\tSubmit the procedure to relocate a pluggable database \"PRODCDB_SALES\".\n" +
      "\t\temcli relocate_pdb -pdb_target_name=\"PRODCDB_SALES\" -input_file=data:/u01/relocate.props\n"
  },
  {PDBRelocateClientSideMsgID.COMPLETE_POST_PDB_REL_SUMMARY,
    "-- Complete post pluggable database relocation"},
  {PDBRelocateClientSideMsgID.COMPLETE_POST_PDB_REL_USAGE,
    "emcli complete_post_pdb_relocation\n" +
      "\t-pdb_target_name=\"source pluggable database target name\"\n" +
      "\t-input_file=\"path of the input file\"\n" +
      "\n" +
      "Description:\n" +
      "\tVerb to perform cleanup operations and complete pluggable database relocation in the maximum availability mode.\n" +
      "\n" +
      "Options:\n" +
      "\t-pdb_target_name\n" +
      "\t\tName of the source pluggable database target.\n" +
      "\t-input_file\n" +
      "\t\tPath of the file containing input properties.\n" +
      "\t\t\tSRC_CDB_CRED = SYSDBA source container database credentials (format - CRED_NAME:OWNER).\n" +
      "\t\t\tSRC_HOST_CRED = Source container database host credentials (format - CRED_NAME:OWNER).\n" +
      "\n" +
      "Example:\n" +
      "\tComplete the post relocation actions for the pluggable database target \"PRODCDB_GEN\" which was relocated in maximum availability mode.\n" +
      "\t\temcli complete_post_pdb_relocation -pdb_target_name=\"PRODCDB_GEN\" -input_file=data:/u01/post_relocate.props\n"
  }
  };
}
