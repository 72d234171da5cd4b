/*
 * Records and checks per-source-database privilege grants, stored as rows of CAW_PRIV_GRANTS
 * (grantee, grantor, privilege name, source database id), using a CAW connection the caller
 * supplies. The can* methods add a super-user check that runs on the separate repository
 * connection: a super administrator always passes, and anyone else must hold SRC_DB_OWNER on that
 * database. Privileges are stored by enum constant name, so inserts, deletes and lookups match
 * only when they use the same Privilege. Each method prepares its own statement and closes it in
 * finally, and none of them commits or rolls back.
 */
package oracle.sysman.dbTarget.db.cawr.util;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

public class CAWRAccessControl
{

    /**
     * The constant names, through toString, are the PRIV_NAME values written and queried, so
     * renaming a constant stops it matching rows already stored.
     */
    public static enum Privilege
    {
        CAWR_ADMIN, SRC_DB_OWNER, SRC_DB_VIEWER
    }

    /**
     * Nothing checks for an existing identical row first, so a repeated grant can leave duplicate
     * rows; hasPrivilege still reports them as granted, and revokePrivilege deletes them all.
     */
    public static void grantPrivilege(String grantee, String grantor, Privilege p, long srcDBID, EMConnection cawrConn)
            throws SQLException
    {
        PreparedStatement stmt = null;

        try
        {
            stmt = cawrConn.prepareStatement(
                    "INSERT INTO CAW_PRIV_GRANTS (GRANTEE, GRANTOR, PRIV_NAME, SRC_DB_ID) " + "VALUES(?, ?, ?, ?)");

            stmt.setString(1, grantee);
            stmt.setString(2, grantor);
            stmt.setString(3, p.toString());
            stmt.setLong(4, srcDBID);

            stmt.executeUpdate();
        }
        finally
        {
            JDBCUtil.close(stmt);
        }
    }

    /**
     * Matches on grantee, privilege and database only, so rows from every grantor are removed;
     * deleting zero rows is not an error.
     */
    public static void revokePrivilege(String grantee, Privilege p, long srcDBID, EMConnection cawrConn)
            throws SQLException
    {
        PreparedStatement stmt = null;

        try
        {
            stmt = cawrConn.prepareStatement(
                    "DELETE FROM CAW_PRIV_GRANTS WHERE GRANTEE=? AND PRIV_NAME=? AND SRC_DB_ID=?");

            stmt.setString(1, grantee);
            stmt.setString(2, p.toString());
            stmt.setLong(3, srcDBID);

            stmt.executeUpdate();
        }
        finally
        {
            JDBCUtil.close(stmt);
        }
    }

    /**
     * A source database can be removed by an EM super administrator or by its owner.
     */
    public static boolean canRemoveSourceDB(String admin, long srcDBID, EMConnection cawrConn, EMConnection reposConn)
            throws SQLException
    {
        return isEMSuperAdmin(reposConn) || hasPrivilege(admin, Privilege.SRC_DB_OWNER, srcDBID, cawrConn);
    }

    /**
     * Viewer privileges can be granted or revoked by an EM super administrator or by the database owner.
     */
    public static boolean canGrantRevokeViewerPriv(String admin, long srcDBID, EMConnection cawrConn,
            EMConnection reposConn) throws SQLException
    {
        return isEMSuperAdmin(reposConn) || hasPrivilege(admin, Privilege.SRC_DB_OWNER, srcDBID, cawrConn);
    }

    /**
     * Ownership changes depend only on the super-user check of the repository session.
     */
    public static boolean canChangeOwner(String admin, EMConnection reposConn) throws SQLException
    {
        return isEMSuperAdmin(reposConn);
    }

    /**
     * Only a returned 1 counts, so 0, any other number, a NULL (which getInt reads as 0) or no row
     * all give false; the check applies to the repository connection's user, not to any name
     * passed in.
     */
    public static boolean isEMSuperAdmin(EMConnection reposConn) throws SQLException
    {
        PreparedStatement stmt = null;
        ResultSet rs = null;
        int retVal = 0;

        try
        {
            stmt = reposConn.prepareStatement("SELECT SYSMAN.GC$USER.CHECK_PRIV('SUPER_USER') AS SU FROM DUAL");

            rs = stmt.executeQuery();

            if (rs.next())
                retVal = rs.getInt(1);
        }
        finally
        {
            JDBCUtil.close(stmt, rs);
        }
        return (retVal == 1);
    }

    /**
     * COUNT(*) yields one row even when nothing matches, so count is 0 in that case and the result
     * is false; any positive count, duplicates included, gives true.
     */
    public static boolean hasPrivilege(String admin, Privilege p, long srcDBID, EMConnection cawrConn) throws SQLException
    {
        PreparedStatement stmt = null;
        ResultSet rs = null;
        int count = 0;

        try
        {
            stmt = cawrConn.prepareStatement(
                    "SELECT COUNT(*) FROM CAW_PRIV_GRANTS WHERE GRANTEE=? AND PRIV_NAME=? AND SRC_DB_ID=?");

            stmt.setString(1, admin);
            stmt.setString(2, p.toString());
            stmt.setLong(3, srcDBID);

            rs = stmt.executeQuery();

            if (rs.next())
                count = rs.getInt(1);
        }
        finally
        {
            JDBCUtil.close(stmt, rs);
        }
        return (count > 0);
    }

    /**
     * Owner and admin rows stay; for example, with OWNER(a), VIEWER(b) and VIEWER(c) on database
     * 7, only a's row is left. The Oracle hint turns off parallel DML for this statement.
     */
    public static void revokeAllViewerPrivilegeForDatabase(long srcDBID, EMConnection cawrConn) throws SQLException
    {
        PreparedStatement stmt = null;

        try
        {
            stmt = cawrConn.prepareStatement(" DELETE /*+ DISABLE_PARALLEL_DML */ FROM CAW_PRIV_GRANTS WHERE PRIV_NAME=? AND SRC_DB_ID=?");

            stmt.setString(1, Privilege.SRC_DB_VIEWER.toString());
            stmt.setLong(2, srcDBID);

            stmt.executeUpdate();
        }
        finally
        {
            JDBCUtil.close(stmt);
        }
    }

    /**
     * Returns a raw List of grantee Strings in whatever order the query returns, with one entry
     * per matching row; it is empty when there are no viewers.
     */
    public static List getViewers(long srcDBID, EMConnection cawrConn) throws SQLException
    {
        PreparedStatement stmt = null;
        ResultSet rs = null;
        List viewers = new ArrayList();

        try
        {
            stmt = cawrConn.prepareStatement("SELECT GRANTEE FROM CAW_PRIV_GRANTS WHERE PRIV_NAME=? AND SRC_DB_ID=?");

            stmt.setString(1, Privilege.SRC_DB_VIEWER.toString());
            stmt.setLong(2, srcDBID);
            rs = stmt.executeQuery();

            while (rs.next())
            {
                viewers.add(rs.getString(1));
            }
        }
        finally
        {
            JDBCUtil.close(stmt, rs);
        }
        return viewers;
    }

}
