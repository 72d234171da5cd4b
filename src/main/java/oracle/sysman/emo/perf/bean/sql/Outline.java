/*
 * Holds one stored outline's name, owner, category, status, creation time and container id and
 * name, and exposes them through SQLPOtnIF. The static initOutlinesForSQL queries the outline
 * dictionary view by signature and builds one Outline per row. The instance methods then enable or
 * disable, drop or recategorize that outline by running statement text from SqlSQLList on a
 * connection the caller supplies. isOutlineEnabled scans a list such as the one the finder
 * returns.
 */
package oracle.sysman.emo.perf.bean.sql;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;

import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.check.SQLCheckUtil;
import oracle.sysman.emo.perf.bean.sql.util.CDBUtil;

public class Outline implements SQLPOtnIF {
    public Outline() {
    }

    public Outline(String name, String owner, String category, String status,
                   Timestamp created) {
        m_name = name;
        m_owner = owner;
        m_category = category;
        m_status = status;
        m_created = created;
    }

    @Override
    public String getName() {
        return m_name;
    }

    @Override
    public String getQualifiedName() {
        // Joins owner and name with a dot, so owner OWNER1 and name OUTLINE1 give OWNER1.OUTLINE1.
        StringBuffer name = new StringBuffer(m_owner);
        name.append(".").append(m_name);
        return name.toString();
    }

    @Override
    public String getOwner() {
        return m_owner;
    }

    @Override
    public String getCategory() {
        return m_category;
    }

    @Override
    public String getStatus() {
        return m_status;
    }

    public void setStatus(String status) {
        m_status = status;
    }

    @Override
    public boolean isEnabled() {
        // Only the exact, case-sensitive status ENABLED counts, so null or any other value is not
        // enabled.
        return ("ENABLED".equals(m_status));
    }

    @Override
    public Timestamp getCreated() {
        return m_created;
    }

    @Override
    public String getTypeMsgId() {
        return "OUTLINE";
    }

    @Override
    public boolean isSQLProfile() {
        return false;
    }

    @Override
    public boolean isOutline() {
        return true;
    }

    @Override
    public int getPdb() {
        return m_pdb;
    }

    public void setPdb(int pdb) {
        m_pdb = pdb;
    }

    @Override
    public String getPdbName() {
        return m_pdbName;
    }

    public void setPdbName(String pdbName) {
        m_pdbName = pdbName;
    }

    /**
     * Finds outlines for the SQL with the given signature.
     *
     * @param signature SQL signature as a hex string
     * @param conn connection to query
     * @return the outlines found, or null if there are none
     */

    protected static ArrayList initOutlinesForSQL(String signature,
                                                  EMConnection conn) throws
            SQLException {
        ArrayList result = null;
        // Returns null, not an empty list, for a null or empty signature, when feature 0 is off,
        // and when no row matches, so callers must check for null.
        if ((signature == null) || (signature.length() == 0)) {
            return null;
        }
        if (!conn.isFeatureEnabled(0)) {
            return null;
        }
        
        // Release 12 and later read the container view, which adds con_id as column 6. Earlier
        // releases read the single-database view and leave the container fields at 0 and null.
        boolean is12 = conn.isVersionEqualOrHigher("12");
        ResultSet rset = null;
        PreparedStatement stmt = null;
        try {
            if (is12) {
                stmt = conn.prepareStatement("SELECT name, owner, category, enabled, timestamp created, con_id " +
                    "FROM cdb_outlines WHERE signature = hextoraw(:1)");
            } else {
                stmt = conn.prepareStatement("SELECT name, owner, category, enabled, timestamp created "
                        + "FROM dba_outlines WHERE signature = hextoraw(:1)");
            }
            // The signature is bound as text and converted to raw by hextoraw inside the query.
            stmt.setString(1, signature);

            rset = stmt.executeQuery();
            while (rset.next()) {
                int column = 1;
                String name = rset.getString(column++);
                String owner = rset.getString(column++);
                String category = rset.getString(column++);
                String status = rset.getString(column++);
                Timestamp created = rset.getTimestamp(column++);
                Outline outline = new Outline(name, owner, category, status,
                                              created);
                if (is12) {
                    int pdb = rset.getInt(column++);
                    outline.setPdb(pdb);
                    // Each row's container name is looked up separately through CDBUtil, which
                    // adds one extra call per outline.
                    outline.setPdbName(CDBUtil.getPdbName(conn, pdb, -1L));
                }
                // The list is created on the first row with capacity 1, which is why an empty
                // result comes back as null.
                if (result == null) {
                    result = new ArrayList(1);
                }
                result.add(outline);
            }
        } finally {
            JDBCUtil.close(stmt, rset);
        }
        return result;
    }

    @Override
    public void disableEnable(EMConnection conn,
                              boolean enable) throws SQLException {

        OracleCallableStatement sqlStmt = null;
        // The statement text is built from the outline name alone and run as a callable statement.
        // An execution error propagates after the statement is closed in finally.
        String stmt = SqlSQLList.enableDisableOutline(m_name, enable);

        try {
            sqlStmt = (OracleCallableStatement)conn.prepareCall(stmt);
            sqlStmt.execute();
        } finally {
            JDBCUtil.close(sqlStmt);
        }
    }

    @Override
    public void delete(EMConnection conn) throws SQLException {

        OracleCallableStatement sqlStmt = null;
        // Follows the same pattern as disableEnable, using the drop statement for this outline's
        // name.
        String stmt = SqlSQLList.dropOutline(m_name);

        try {
            sqlStmt = (OracleCallableStatement)conn.prepareCall(stmt);
            sqlStmt.execute();
        } finally {
            JDBCUtil.close(sqlStmt);
        }
    }

    @Override
    public void changeCategory(EMConnection conn,
                               String category) throws SQLException {
        OracleCallableStatement sqlStmt = null;
        // names are checked as simple SQL names before going into the statement
        String stmt = SqlSQLList.changeOutlineCategory(SQLCheckUtil.SimpleSQLName(m_name),
                                                              SQLCheckUtil.SimpleSQLName(category));

        try {
            sqlStmt = (OracleCallableStatement)conn.prepareCall(stmt);
            sqlStmt.execute();
        } finally {
            JDBCUtil.close(sqlStmt);
        }
    }

    private String m_name;
    private String m_owner;
    private String m_category;
    private String m_status;
    private Timestamp m_created;
    /**
     * Stays 0, and m_pdbName stays null, unless the finder ran on release 12 or later or a caller
     * sets them.
     */
    private int m_pdb;
    private String m_pdbName;

    /**
     * Returns true at the first enabled outline, and false for an empty list. The list must be
     * non-null and hold only Outline elements, since each element is cast.
     */
    public static boolean isOutlineEnabled(ArrayList outlineList) {
        int size = outlineList.size();
        boolean isStatusEnabled = false;
        for (int i = 0; i < size; i++) {
            Outline outline = (Outline)outlineList.get(i);
            if (outline.isEnabled()) {
                isStatusEnabled = true;
                break;
            }
        }
        return isStatusEnabled;
    }
}
