package oracle.sysman.emo.util.data;

/**
 * Constant Strings used by import.
 */
public class ImportSQLList
{
    /**
     * Any row returned means the connecting user holds DBA or IMP_FULL_DATABASE as a role.
     */
    public static final String GetImportPrivilege =
        "SELECT * FROM user_role_privs " +
        " WHERE granted_role='DBA' OR granted_role='IMP_FULL_DATABASE'";

    /**
     * Narrower than GetImportPrivilege: DBA alone returns no rows here.
     */
    public static final String ImportFullDatabasePriv =
        "SELECT * FROM user_role_privs " +
        "WHERE granted_role='IMP_FULL_DATABASE'";

    // Get Database link names
    public static final String GetDatabaseLinkList =
        "SELECT db_link FROM all_db_links ORDER BY db_link";

    // Get the list of schemas in the database. This is to select the appropriate schemas and
    // change the commands to ALTER SCHEMA
    public static final String GetSchemaList =
			 "select u.name username from sys.\"_BASE_USER\" u where u.type# = 1 "
        + "and u.name not in('CTXSYS', 'DBSNMP', 'DIP', 'DMSYS', 'EXFSYS', 'LBACSYS', 'MDSYS', "
        + "'ORDPLUGINS', 'ORDSYS', 'SI_INFORMTN_SCHEMA', 'SYS', 'XDB')";

    // Get the list of schemas in the database. This is to select the appropriate schemas and
    // change the commands to ALTER SCHEMA
    public static final String GetSchemaListPre12g =
				 "select u.name username from sys.user$ u where u.type# = 1 "
        + "and u.name not in('CTXSYS', 'DBSNMP', 'DIP', 'DMSYS', 'EXFSYS', 'LBACSYS', 'MDSYS', "
        + "'ORDPLUGINS', 'ORDSYS', 'SI_INFORMTN_SCHEMA', 'SYS', 'XDB')";
}
