/*
 * Fetches from the repository the names of the RAC databases that belong to a given cluster target
 * and joins them into one semicolon-delimited hint string. The static method opens a repository
 * connection and calls a stored procedure whose second parameter is an output cursor. It copies
 * each row's column_value into a list and then joins the list. Any failure is logged and yields an
 * empty string, and the connection, statement and cursor are closed in every case.
 */
package oracle.sysman.db.util.discover.hints;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import oracle.jdbc.OracleTypes;
import oracle.sysman.db.rac.util.Utils;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

public class DiscoveryHintsUtil {
    private final static Log4jLogger m_log = Log4jLogger.getLogger(DiscoveryHintsUtil.class);
    
    public DiscoveryHintsUtil() {
        
    }
    
    /*
     * Get list of databases part of the RAC cluster database and
     * returns them in a semicolon ";" delimited string.
     */
    public static String getRACDBNameDiscoveryHintsFromClusterTarget(String clusterTargetName) {

        if (m_log.isDebugEnabled())
            m_log.debug("Entering getRACDBNameDiscoveryHintsFromClusterTarget");

        // Stays empty unless the query and the join both finish, so an error anywhere in the try
        // block returns an empty string rather than a partial list.
        String strDiscoveryHintDbnames = "";
        List<String> dbNamesList = new ArrayList<String>();

        Connection conn      = null;
        CallableStatement stmt      = null;
        ResultSet rst               = null;
        try {
            // Get repository connection
            conn = Utils.getReposConnection();

            // Invoke get_racdbnames_from_cluster function
            stmt = conn.prepareCall("{call emd_rac.get_racdbnames_from_cluster(?,?)}");

            stmt.setString(1, clusterTargetName);
            // Parameter 2 must be registered as an Oracle cursor before execute so that
            // getObject(2) below can return it as a ResultSet.
            stmt.registerOutParameter(2, OracleTypes.CURSOR);
            stmt.execute();

            // Process the results returned by the cursor
            rst = (ResultSet)stmt.getObject(2);

            // Collect the db names
            while (rst != null && rst.next()) {
                String strDbname = rst.getString("column_value");
                dbNamesList.add(strDbname);
            }


            // Return a semicolon ";" delimited string of database names
            int count = 0;
            StringBuffer strBuff = new StringBuffer();
            for (String dbname: dbNamesList) {
                String dbnameStr = dbname + ";";
                // The last name gets no trailing separator: db1 and db2 become db1;db2, and an
                // empty list gives an empty string.
                if (count == dbNamesList.size() - 1) {
                    dbnameStr = dbname;
                }
                strBuff.append(dbnameStr);
                count++;
            }

            strDiscoveryHintDbnames = strBuff.toString();



        } catch (Exception ex) {
            m_log.error("DiscoveryHintsUtil-getRACDBNameDiscoveryHintsFromClusterTarget-error", ex);
        } finally {
            // Runs on success and on failure alike.
            JDBCUtil.close(conn, stmt, rst);
        }

        if (m_log.isDebugEnabled())
            m_log.debug("Exiting getRACDBNameDiscoveryHintsFromClusterTarget");
        
        return strDiscoveryHintDbnames;
    }
}
