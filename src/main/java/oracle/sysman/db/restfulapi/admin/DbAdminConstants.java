/*
 * Holds string constants shared by the admin REST code: separators, preferred-credential set names
 * and resource paths; the private constructor keeps the class from being instantiated.
 */
package oracle.sysman.db.restfulapi.admin;

/**
 * Contains all the constants required for Admin API.
 *
 */
public final class DbAdminConstants {
    
    /**
     * A new line constant.
     */
    public static final String JSON_NEW_LINE = "\r\n";

    public static final String TAB = "\t";
    
    public static final String COLON = ":";
    
    public static final String DEFAULT_HOST_PREF_CREDS_USAGE = "HostCredsNormal";
    
    public static final String DEFAULT_DB_SYSDBA_PREF_CREDS_USAGE = "DBCredsSYSDBA";
    
    public static final String SPACE = " ";
    
    public static final String DOUBLE_QUOTE_STRING = "\"";

    /**
     * Same "::" separator that the sql usage text describes.
     */
    public static final String SQL_LIST_SEP = "::";

    public static final String DBHOME_ENTRY_POINT = "db";

    /**
     * Evaluates to "db/administration", the same path DbAdminAPI declares.
     */
    public static final String DB_ADMIN_ENTRY_POINT = DBHOME_ENTRY_POINT + "/administration";

    private DbAdminConstants() {
    }
}
