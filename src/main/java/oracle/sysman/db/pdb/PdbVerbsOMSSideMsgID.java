/*
 * Defines the lookup keys for the PDB verb messages as string constants, one per message. They are
 * shared by the code that prints messages and by the PdbVerbsOMSSideMsg table that supplies their
 * text. Each constant's value is the same text as its name. A key written as a literal string
 * therefore finds the same bundle row as the constant, which is how SyncPdbVerb builds its NLSKey
 * help entries.
 */
package oracle.sysman.db.pdb;

/**
 * Fields in an interface are implicitly public, static and final, so the repeated modifiers below
 * change nothing. A key added here resolves only once PdbVerbsOMSSideMsg has a row for it. A
 * standard ResourceBundle lookup of a key with no row throws MissingResourceException.
 */
public interface PdbVerbsOMSSideMsgID
{
    /**
     * Keys for the rename_pdb verb: its help description, usage example, option help, and result
     * and error messages.
     */
    public static final String RENAME_PDB_VERB_DESCR = "RENAME_PDB_VERB_DESCR";
    public static final String RENAME_PDB_EXAMPLE = "RENAME_PDB_EXAMPLE";
    public static final String RENAME_PDB_TARGET_NAME_OPTION = "RENAME_PDB_TARGET_NAME_OPTION";
    public static final String RENAME_PDB_NEW_NAME_OPTION = "RENAME_PDB_NEW_NAME_OPTION";
    public static final String RENAME_PDB_NEW_DISPLAY_NAME_OPTION = "RENAME_PDB_NEW_DISPLAY_NAME_OPTION";
    public static final String PDB_TARGET_RENAMED_SUCCESSFULLY_FMT = "PDB_TARGET_RENAMED_SUCCESSFULLY_FMT";
    public static final String TARGET_DOES_NOT_EXIST_ERR = "TARGET_DOES_NOT_EXIST_ERR";
    public static final String INSUFFICIENT_PROVILEGES = "INSUFFICIENT_PROVILEGES";
    public static final String TARGET_DOES_NOT_EXIST_ERR_2 = "TARGET_DOES_NOT_EXIST_ERR_2";
    public static final String TARGET_EXISTS_ERR = "TARGET_EXISTS_ERR";
    public static final String RENAME_NOT_SUPPORTED = "RENAME_NOT_SUPPORTED";

    /**
     * Keys for the alter_pdb_status verb. They cover its mode, target and credential options and
     * the outcomes of opening or closing a PDB.
     */
    public static final String ALTER_PDB_STATUS_VERB_DESCR = "ALTER_PDB_STATUS_VERB_DESCR";
    public static final String ALTER_PDB_MODE_OPTION = "ALTER_PDB_MODE_OPTION";
    public static final String ALTER_PDB_DB_USERNAME_OPTION = "ALTER_PDB_DB_USERNAME_OPTION";
    public static final String ALTER_PDB_DB_PWD_OPTION = "ALTER_PDB_DB_PWD_OPTION";
    public static final String ALTER_PDB_DB_ROLE_OPTION = "ALTER_PDB_DB_ROLE_OPTION";
    public static final String ALTER_PDB_TARGET_NAME_OPTION = "ALTER_PDB_TARGET_NAME_OPTION";
    public static final String ALTER_PDB_STATUS_EXAMPLE = "ALTER_PDB_STATUS_EXAMPLE";
    public static final String ALTER_PDB_STATUS_SUCCESS = "ALTER_PDB_STATUS_SUCCESS";
    public static final String ALTER_PDB_INVALID_MODE = "ALTER_PDB_INVALID_MODE";
    public static final String ALTER_PDB_ALREADY_CLOSED = "ALTER_PDB_ALREADY_CLOSED";
    public static final String ALTER_PDB_ALREADY_OPEN = "ALTER_PDB_ALREADY_OPEN";
    public static final String ALTER_PDB_CONNECTION_FAILED = "ALTER_PDB_CONNECTION_FAILED";
    public static final String ALTER_PDB_INSUFF_CREDENTIAL_WARNING = "ALTER_PDB_INSUFF_CREDENTIAL_WARNING";
    public static final String ALTER_PDB_CREDENTIAL_EXCEPTION = "ALTER_PDB_CREDENTIAL_EXCEPTION";

    /**
     * Keys for the sync_pdb verb. SyncPdbVerb reads the success, empty-value, type and existence
     * messages through these constants, and reads the example, description and option help through
     * matching literal strings.
     */
    public static final String SYNC_PDB_EXAMPLE = "SYNC_PDB_EXAMPLE";
    public static final String SYNC_PDB_DESCRIPTION = "SYNC_PDB_DESCRIPTION";
    public static final String SYNC_PDB_CDB_NAME_OPTION = "SYNC_PDB_CDB_NAME_OPTION";
    public static final String SYNC_PDB_CDB_TYPE_OPTION = "SYNC_PDB_CDB_TYPE_OPTION";
    public static final String SYNC_PDB_SUCCESS = "SYNC_PDB_SUCCESS";
    public static final String SYNC_PDB_CDB_NAME_EMPTY = "SYNC_PDB_CDB_NAME_EMPTY";
    public static final String SYNC_PDB_TARGET_TYPE_EMPTY = "SYNC_PDB_TARGET_TYPE_EMPTY";
    public static final String SYNC_PDB_TARGET_SI_RAC = "SYNC_PDB_TARGET_SI_RAC";
    public static final String SYNC_PDB_TARGET_DOES_NOT_EXIST = "SYNC_PDB_TARGET_DOES_NOT_EXIST";

    /**
     * Keys for the add_pdb verb, including separate empty-value checks for the CDB name, target
     * type and PDB name.
     */
    public static final String ADD_PDB_EXAMPLE = "ADD_PDB_EXAMPLE";
    public static final String ADD_PDB_DESCRIPTION = "ADD_PDB_DESCRIPTION";
    public static final String ADD_PDB_CDB_NAME_OPTION = "ADD_PDB_CDB_NAME_OPTION";
    public static final String ADD_PDB_CDB_TYPE_OPTION = "ADD_PDB_CDB_TYPE_OPTION";
    public static final String ADD_PDB_PDB_NAME_OPTION = "ADD_PDB_PDB_NAME_OPTION";
    public static final String ADD_PDB_PDB_TARGET_NAME_OPTION = "ADD_PDB_PDB_TARGET_NAME_OPTION";
    public static final String ADD_PDB_SUCCESS = "ADD_PDB_SUCCESS";
    public static final String ADD_PDB_CDB_NAME_EMPTY = "ADD_PDB_CDB_NAME_EMPTY";
    public static final String ADD_PDB_TARGET_TYPE_EMPTY = "ADD_PDB_TARGET_TYPE_EMPTY";
    public static final String ADD_PDB_PDB_NAME_EMPTY = "ADD_PDB_PDB_NAME_EMPTY";
    public static final String ADD_PDB_CDB_TARGET_DOES_NOT_EXIST = "ADD_PDB_CDB_TARGET_DOES_NOT_EXIST";
    public static final String ADD_PDB_TARGET_SI_RAC = "ADD_PDB_TARGET_SI_RAC";
}
