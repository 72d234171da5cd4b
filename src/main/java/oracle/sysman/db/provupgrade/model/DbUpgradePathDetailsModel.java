package oracle.sysman.db.provupgrade.model;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import oracle.jdbc.OracleTypes;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Repository lookups for the path details step; the connection comes from EMObject.
 */
public class DbUpgradePathDetailsModel extends EMObject
{
    private static final Logger logger = Logger.getLogger(DbUpgradePathDetailsModel.class); 
    
    /**
     * The first placeholder is the returned cursor, followed by the host name and the version.
     */
    public static final String GET_ORACLE_HOMES_LIST = "{ ? = call dbprov_upgrade.fetch_oracle_home_list(?, ?)}";
    
    
    /**
     * Fetches oracle homes from the repository for the target host.
     * @param hostname
     * @param version
     * @return list of oracle home locations, or null if hostname or version is empty
     */
    public List<String> getOracleHomes(String hostname,String version) 
   {
        // Stays null only when the host name or version is empty; once the query starts, a list is
        // always returned, empty if the query fails.
        List<String> oracleHomes = null;
        CallableStatement cs = null;
        ResultSet rs = null;
        if(!DbProvCommonUtil.isNullOrEmpty(hostname) && !DbProvCommonUtil.isNullOrEmpty(version)) 
        {
            try {
                // Created before the query so that a SQL failure still returns an empty list
                // instead of null.
                oracleHomes = new ArrayList<String>();

                // Get Result set
                Connection conn = getConnection();

                cs = conn.prepareCall(GET_ORACLE_HOMES_LIST);

                // The function result comes back as a ref cursor in parameter 1.
                cs.registerOutParameter(1, OracleTypes.CURSOR);

                cs.setString(2, hostname);
                cs.setString(3, version);

                // Execute
                cs.execute();

 
                // check if cs returns any result
                if (cs != null) {
                    // The cursor is taken from the out parameter, not from executeQuery.
                    rs = (ResultSet) cs.getObject(1);
                    // check if rs is returned or not.
                    if (rs != null) {
                        // rs is returned , so init data
                        oracleHomes = new ArrayList<String> ();
                        
                        while (rs.next()) {

                            // The query must return a column named home_location; rows where it is
                            // null or empty are skipped.
                            String val = rs.getString("home_location");
                            if (!DbProvCommonUtil.isNullOrEmpty(val)) 
                            {
                                oracleHomes.add(val);
                            }
                        }// while
                    }// if rs for data

                }// if cs for table

            } catch (SQLException se) {
                // The error is logged and not rethrown; callers cannot tell a failed query from a
                // host that has no homes.
                logger.severe("SQLException in getOracleHomes : "+se.getMessage(),se);

            } finally {
                // Closes the statement and the cursor on both paths; the connection itself is left
                // open.
                JDBCUtil.close(cs, rs);
            }
            
        }
        return oracleHomes;
    } // getOracleHomes
    
} // class
