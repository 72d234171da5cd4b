/*
 * Holds the SQL text for dblra lookups. The first four statements run against a database target,
 * and the last one runs against the repository's MGMT_TARGETS table.
 */
package oracle.sysman.ha.dblra.model;

public class DblraSQLList
{
    public static final String FETCH_DATABASE_PARAMETERS              = "select 'DBID' as name, to_char(DBID) as value from v$database";
    /**
     * Takes one bind parameter and matches the user name case-insensitively. count(1) without
     * GROUP BY always returns exactly one row.
     */
    public static final String FETCH_USER_SYSOPER                     = "select count(1) from v$pwfile_users where UPPER(username)=UPPER(?) and UPPER(SYSOPER)='TRUE'";
    public static final String FETCH_USER                             = "select count(1) from v$pwfile_users where UPPER(username)=UPPER(?)";
    /**
     * Returns the DATABASE attribute of every X$DRC object whose role attribute is
     * BACKUP_APPLIANCE or ORS.
     */
    public static final String FETCH_DBLRA_DBS                        = "SELECT VALUE AS DBLRA FROM X$DRC WHERE ATTRIBUTE='DATABASE' and OBJECT_ID IN (SELECT OBJECT_ID FROM X$DRC WHERE ATTRIBUTE='role' AND (VALUE='BACKUP_APPLIANCE' OR VALUE='ORS'))";
    public static final String FETCH_DBLRAS                           = "SELECT TARGET_NAME FROM MGMT_TARGETS WHERE TARGET_TYPE='oracle_dblra'";
}
