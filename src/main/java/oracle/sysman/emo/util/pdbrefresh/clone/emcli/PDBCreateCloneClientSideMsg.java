/*
 * Supplies the English text for the pdb_clone_management verb through the standard resource bundle
 * lookup: a help group title, a one-line summary and a multi-line usage message. They are keyed by
 * the same strings held as constants in the message-ID class and used in the inventory class's NLS
 * keys. ListResourceBundle calls getContents to build its key-to-value table, so the static array
 * is the single source of all three messages. The usage text lists the verb's flags, the
 * properties accepted in the input file, the mandatory and optional properties for several modes,
 * and the supported full clone types.
 */
package oracle.sysman.emo.util.pdbrefresh.clone.emcli;

import java.util.ListResourceBundle;

/**
 * Extending ListResourceBundle means only getContents has to be written. The base class turns the
 * pairs into its lookup table when a key is first requested, and answers getObject and getString
 * from that table. A key missing from the array, and from any parent bundle, makes getString throw
 * MissingResourceException rather than return null. So every key the inventory class asks for must
 * appear below, spelled exactly as in the message-ID constants.
 */
public class PDBCreateCloneClientSideMsg extends ListResourceBundle
{
    /**
     * ResourceBundle.getBundle creates the bundle by reflection from its class name, and that
     * needs this public no-argument constructor. Removing it or making it non-public stops the
     * bundle from loading.
     */
    public PDBCreateCloneClientSideMsg()
    {
    }

    /**
     * Each row is a two-element pair, key first and value second. The keys must be Strings, and no
     * key or value may be null, since the base class rejects nulls while loading its table. If two
     * rows shared a key, the later row's value would replace the earlier one in that table.
     */
    public Object[][] getContents()
    {
        // Returns the static array itself on every call, so all instances share the same rows. An
        // element assigned into the array after an instance has built its table would not appear
        // in that instance's lookups.
        return contents;
    }

    /**
     * Three rows, one per message-ID constant. The usage value is a chain of string literals
     * joined with +, which Java treats as one constant expression, so joining them costs nothing
     * at run time. Layout comes only from the embedded escapes: each \n ends a help line and each
     * \t adds one level of indent. For example, Options sits two tabs deep, -input_file's
     * description three, and each property name four. The closing example line has no trailing \n.
     * When adding a property, copy a neighbouring line's tab count and ending, and if it becomes
     * mandatory, update every Mandatory properties line too.
     */
    static final Object[][] contents = {
        {
            "PDBCREATECLONE_HELP_GROUP",
        "Pluggable database (PDB) clone verb"
        }
        ,
        {
            "PDBCREATECLONE_SUMMARY",
        "-- Clone a pluggable database"
        }
        ,
        {
            "PDBCREATECLONE_USAGE",
        "emcli pdb_clone_management\n" + 
        "\t[-enableTestMaster = Enable the given PDB target as Test Master in Enterprise Manager.]\n" + 
        "\t[-disableTestMaster = Remove the given PDB target as Test Master in Enterprise Manager.]\n" + 
        "\t[-refreshPdb = Refresh the given PDB clone from its source PDB.]\n" + 
        "\t-input_file = File containing properties required for cloning a PDB.\n" + 
        "\tDescription:\n" + 
        "\t\tCreate a new cloned PDB.\n" + 
        "\tOptions:\n" + 
        "\t\t-input_file\n" + 
        "\t\t\tLocation of file containing properties required for cloning a PDB.\n" + 
        "\t\t\tThe allowed properties for this job are: \n" + 
        "\t\t\t\tSRC_CDB_TARGET = Enterprise Manager (EM) target name of CDB containing source PDB.\n" + 
        "\t\t\t\tSRC_CDB_TYPE = EM target type of CDB containing source PDB.\n" + 
        "\t\t\t\tSRC_CDB_CREDS = Named credentials for the source CDB.\n" + 
        "\t\t\t\tSRC_HOST = EM target name of host containing source CDB. If not provided, will be defaulted from CDB.\n" + 
        "\t\t\t\tSRC_HOST_CREDS = Named credentials for the source target host.\n" + 
        "\t\t\t\tSRC_WALLET_PWD = TDE wallet password of the source CDB.\n" + 
        "\t\t\t\tSRC_PDB_TARGET = EM target name of the source PDB.\n" + 
        "\t\t\t\tSRC_WORK_DIR = Work directory at source host where files will be temporarily stored. If not provided, will be defaulted to agent work directory.\n" + 
        "\t\t\t\tDEST_HOST = EM target name of host containing destination CDB. If not provided, will be defaulted from CDB.\n" + 
        "\t\t\t\tDEST_HOST_CREDS = Named credentials for the destination target host.\n" + 
        "\t\t\t\tDEST_WALLET_PWD = TDE wallet password of the destination CDB.\n" + 
        "\t\t\t\tDEST_LOCATION = Datafile location at the destination where the new PDB will be hosted.\n" + 
        "\t\t\t\tDEST_CDB_TARGET = EM target name of CDB where the new PDB should be cloned.\n" + 
        "\t\t\t\tDEST_CDB_TYPE = EM target type of destination CDB.\n" + 
        "\t\t\t\tDEST_CDB_CREDS = Named credentials for the destination CDB.\n" + 
        "\t\t\t\tDEST_PDB_NAME = Name of the new PDB.\n" + 
        "\t\t\t\tEXISTING_BACKUP = Absolute location of the existing backup in the file system, if it should be used to clone new PDB.\n" + 
        "\t\t\t\tEXISTING_BACKUP_METADATA = Absolute location of the metadata template of the backup. Required, if EXISTING_BACKUP is provided.\n" + 
        "\t\t\t\tBACKUP_TYPE = [TAR || OSIMAGE || RMAN]\n" + 
        "\t\t\t\t\tIf existing backup is provided, this represents the type of the backup. \n" + 
        "\t\t\t\t\tIf not, this represents the type of backup that should be taken during job execution.\n" + 
        "\t\t\t\t\tIf both, EXISTING_BACKUP and BACKUP_TYPE is not provided, source PDB, will be unplugged, \n" + 
        "\t\t\t\t\tcopied over to destination for creating new clone. Once the datafiles are copied, source PDB will be plugged back.\n" + 
        "\t\t\t\tDEST_PDB_DISPLAY_NAME = Display name to be set for the cloned PDB target in EM.\n" + 
        "\t\t\t\tDEST_PDB_ADMIN_NAME = Admin user name to be configured for the cloned PDB.\n" + 
        "\t\t\t\tDEST_PDB_ADMIN_PWD = Admin user password to be configured for the cloned PDB.\n" + 
        "\t\t\t\tIS_CREATE_AS_TEST_MASTER = Flag to indicate if the cloned PDB has to set as test master in EM\n" + 
        "\t\t\t\tIS_SNAPSHOT_COPY = Flag to indicate if the clone PDB has to be created using snapshot copy that is supported in exadata ASM, ACFS, DNFS file systems.\n" + 
        "\t\t\t\tEXISTING_DB_LINK_NAME = Use existing DB link present in the destination CDB to create the clone PDB.\n" + 
        "\t\t\t\tACL_DF_OWNER = Owner name to give the required permission to the Exadata ASM disk group data files of the cloned PDB.\n" + 
        "\t\t\t\tACL_DF_GROUP = Group name to give the permission to the Exadata ASM disk group data files of the cloned PDB.\n" + 
        "\t\t\t\tACL_DF_OWNER_PERM = Owner permission to be given to the Exadata ASM disk group data files of the cloned PDB.\n" + 
        "\t\t\t\tACL_DF_GROUP_PERM = Group permission to be given to the Exadata ASM disk group data files of the cloned PDB.\n" + 
        "\t\t\t\tACL_DF_OTHER_PERM = Other permission to be given to the Exadata ASM disk group data files of the cloned PDB.\n" + 
        "\t\t\t\tCUSTOM_PRE_SCRIPTS_URN = Software library URN of the script to be run before creating the clone PDB in the destination host.\n" + 
        "\t\t\t\tCUSTOM_POST_SCRIPTS_URN = Software library URN of the script to be run after creating the clone PDB in the destination host.\n" + 
        "\t\t\t\tPOST_SQL_SCRIPT_URN = Software library URN of the SQL script to be run in the destination CDB after creating the clone PDB.\n" + 
        "\t\t\t\tRUN_AS_USER = User name to run the post SQL script.\n" + 
        "\t\t\t\tRUN_AS_USER_PWD = Password to run the post SQL script.\n" + 
        "\t\t\t\tMASKING_DEFINITION_NAME = Name of the masking definition in the EM that will be applied on the cloned PDB\n" + 
        "\t\t\t\tSTORAGE_MAX_SIZE = The amount of storage that can be used by all tablespaces that belong to the cloned PDB. Example values: 300M, 3G, 400K, UNLIMITED etc\n" + 
        "\t\t\t\tSTORAGE_MAX_SHARED_TEMP_SIZE = The amount of storage in the default temporary tablespace shared by all PDBs that can be used by sessions connected to the cloned PDB.\n" + 
        "\t\t\t\tIS_TEMP_FILE_REUSE = Flag to indicate if the existing temp file has to be reused in the target location\n" + 
        "\t\t\t\tIS_STAND_BYS_NONE = Flag to include the cloned PDB in all of the standby CDBs(if this value is false or not given) or not to include(if this value is true).\n" + 
        "\t\t\t\tIS_NO_DATA = Flag to exclude the source PDB data in the cloned PDB.\n" + 
        "\t\t\t\tLOGGING_TYPE = Logging clause. Values can be LOGGING or NOLOGGING\n" + 
        "\t\t\t\tSQL_SUFFIX_STRING = Given value will be suffixed to the SQL statement and executed for creating the clone PDB.\n" + 
        "\t\tMandatory properties: \n" + 
        "\t\t\tSRC_PDB_TARGET, SRC_HOST_CREDS, SRC_CDB_CREDS, SRC_WORK_DIR, DEST_HOST_CREDS, DEST_LOCATION, DEST_CDB_TARGET, DEST_CDB_TYPE, DEST_CDB_CREDS, DEST_PDB_NAME\n" + 
        "\t\tMandatory properties for enableTestMaster: \n" + 
        "\t\t\tSRC_PDB_TARGET, SRC_HOST_CREDS, SRC_CDB_CREDS, ACL_DF_OWNER (only if PDB is in exadata ASM), ACL_DF_GROUP (only if PDB is in exadata ASM)\n" + 
        "\t\tOptional properties for enableTestMaster: \n" + 
        "\t\t\tSRC_HOST - Host where the given PDB is present\n" + 
        "\t\t\tPARENT_PDB_TARGET_NAME - This PDB will be set as the parent of the Test Master PDB. (If the test master PDB was cloned outside of this EM)\n" + 
        "\t\t\tCLONE_TYPE - How the Test Master PDB was cloned from its parent PDB. (If the test master PDB was cloned outside of this EM)\n" + 
        "\t\t\tCUSTOM_PRE_SCRIPTS_URN = Software library URN of the script to be run before creating the clone PDB in the destination host.\n" + 
        "\t\t\tCUSTOM_POST_SCRIPTS_URN = Software library URN of the script to be run after creating the clone PDB in the destination host.\n" + 
        "\t\t\tPOST_SQL_SCRIPT_URN = Software library URN of the SQL script to be run in the destination CDB after creating the clone PDB.\n" + 
        "\t\t\tRUN_AS_USER = User name to run the post SQL script.\n" + 
        "\t\t\tRUN_AS_USER_PWD = Password to run the post SQL script.\n" + 
        "\t\t\tMASKING_DEFINITION_NAME = Name of the masking definition in the EM that will be applied on the cloned PDB\n" + 
        "\t\tMandatory properties for disableTestMaster: \n" + 
        "\t\t\tSRC_PDB_TARGET, SRC_HOST_CREDS, SRC_CDB_CREDS,\n" + 
        "\t\tOptional properties for disableTestMaster: \n" + 
        "\t\t\tSRC_HOST - Host where the given PDB is present\n" + 
        "\t\tClone Types:\n" + 
        "\t\t\tFull Clone - Live Backup\n" + 
        "\t\t\t\tTake a backup of the source PDB and create a new PDB. BACKUP_TYPE specifies the type of backup.\n" + 
        "\t\t\tFull Clone - Existing Backup\n" + 
        "\t\t\t\tUse an existing backup of the source PDB and create a new PDB. BACKUP_TYPE specifies the type of backup.\n" + 
        "\t\t\t\tEXISTING_BACKUP specifies the backup name and EXISTING_BACKUP_METADATA  specifies the metadata for the backup.\n" + 
        "\t\t\tFull Clone - Unplug/Plug\n" + 
        "\t\t\t\tUnplug the source PDB, create a new PDB at the destination using the unplugged source and plug the source back.\n" + 
        "\t\t Examples:\n" + 
        "\t\tMandatory properties: \n" + 
        "\t\t\tSRC_PDB_TARGET, SRC_HOST_CREDS, SRC_CDB_CREDS, SRC_WORK_DIR, DEST_HOST_CREDS, DEST_LOCATION, DEST_CDB_TARGET, DEST_CDB_TYPE, DEST_CDB_CREDS, DEST_PDB_NAME\n" + 
        "\t\tClone Types:\n" + 
        "\t\t\tFull Clone - Live Backup\n" + 
        "\t\t\t\tTake a backup of the source PDB and create a new PDB. BACKUP_TYPE specifies the type of backup.\n" + 
        "\t\t\tFull Clone - Existing Backup\n" + 
        "\t\t\t\tUse an existing backup of the source PDB and create a new PDB. BACKUP_TYPE specifies the type of backup.\n" + 
        "\t\t\t\tEXISTING_BACKUP specifies the backup name and EXISTING_BACKUP_METADATA  specifies the metadata for the backup.\n" + 
        "\t\t\tFull Clone - Unplug/Plug\n" + 
        "\t\t\t\tUnplug the source PDB, create a new PDB at the destination using the unplugged source and plug the source back.\n" + 
        "\t\t Examples:\n" + 
        "\t\t\t emcli pdb_clone_management -input_file=data:/u01/files/pdb_clone.props"
        }
    };
}
