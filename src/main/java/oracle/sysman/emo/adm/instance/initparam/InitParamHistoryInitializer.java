/*
 * Loads one parameter's revision history from the database into an InitParamHistoryBean. The
 * bean's parameter name and target name bind the query's two placeholders. Each result row becomes
 * a three-element String array of time, old value and new value, and the default flag and data
 * type are read from the same rows. Results go into the bean's public fields in a finally block,
 * so the bean gets a list even when the query fails.
 */
package oracle.sysman.emo.adm.instance.initparam;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

public class InitParamHistoryInitializer
{
    /**
     * These are 1-based JDBC column positions in the query result; NUM_COLUMNS counts only the
     * three values kept for each row.
     */
    public static final int COL_TIME = 1;

    public static final int COL_OLD_VALUE = 2;

    public static final int COL_NEW_VALUE = 3;

    public static final int COL_ISDEFAULT = 4;

    public static final int COL_DATATYPE = 5;

    public static final int NUM_COLUMNS = 3;
    
    
    public static void initialize(InitParamHistoryBean attribute, EMConnection con)
    {
        initializeGeneral(attribute, con);
    }

    private static void initializeGeneral(InitParamHistoryBean attribute, EMConnection con)
    {
        PreparedStatement sqlStmt = null;
        ResultSet resultSet = null;
        ArrayList al = new ArrayList();
        String dataType = "";
        String isDefault = "";
        try
        {
            
            if (con == null)
                throw new SQLException();
            sqlStmt = con.prepareStatement(InitParamSqlList.getSQLItem("paramRevisionHistory"));
            sqlStmt.setString(1, attribute.getParamName());
            sqlStmt.setString(2, attribute.getTargetName());
            resultSet = sqlStmt.executeQuery();

            while (resultSet.next())
            {
                String[] s = new String[NUM_COLUMNS];
                s[0] = resultSet.getString(COL_TIME);
                s[1] = resultSet.getString(COL_OLD_VALUE);
                s[2] = resultSet.getString(COL_NEW_VALUE);
                // Both values are overwritten on every row, so the last row's values win; with no
                // rows both stay empty strings.
                isDefault = resultSet.getString(COL_ISDEFAULT);
                dataType = resultSet.getString(COL_DATATYPE);
                al.add(s);
            }
        }
        catch (SQLException e)
        {                        
            if (s_log.isDebugEnabled())
            {
                s_log.debug(
                        "Failed to initialize object: " + e.getMessage());
            }
            return;
        }
        finally
        {
            // Runs even after the catch block returns, so on failure the bean receives whatever
            // rows were read before the error, possibly none.
            attribute.m_history = al;
            attribute.m_dataType = dataType;
            attribute.m_isDefault = isDefault;
            JDBCUtil.close(sqlStmt, resultSet);
        }
    }

    static private Log4jLogger s_log =
    Log4jLogger.getInstance("oracle.sysman.emo.adm.instance.initparam.InitParamHistoryInitializer");
}
