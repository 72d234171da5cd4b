/*
 * Reports total, used and free tablespace space for one database target in megabytes rounded to
 * two places. getStatement prepares the sum query and binds the first target's ID to its
 * placeholder. getColumnNames and getColumnTypeNames read the result metadata; they expose all
 * three columns for 3.5 or 4.0 report metadata, and only the total size otherwise.
 */
package oracle.sysman.emo.util.reports.storage;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.HashMap;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emInternalSDK.ip.render.reg.IPTarget;
import oracle.sysman.emo.util.reports.TableHideColumnsRenderBean;

import org.apache.log4j.Category;

public class CurrentTablespaceSpaceRenderBean extends TableHideColumnsRenderBean
{
    private static Category s_log = Category.getInstance (CurrentTablespaceSpaceRenderBean.class);

    /**
     * One-based JDBC column positions that match the SELECT list order: TOTAL_SIZE, TOTAL_USED,
     * TOTAL_FREE.
     */
    private int COL_TOTAL_SIZE = 1;
    private int COL_TOTAL_USED = 2;
    private int COL_TOTAL_FREE = 3;
    
    public CurrentTablespaceSpaceRenderBean(String name)
    {
        super(name);
    }

   /** 
    * Get the allocated space info from mgmt$db_tablespaces table
    *
    * @return string: query to show space allocation for a db target
    */

    protected String getQueryString (ServletContext servletContext,
                                     HttpServletRequest req,
                                     HashMap reportMetaParams,
                                     IPTarget[] targets)
                                    
    {
        // Sizes are divided by 1024 twice before rounding; for example, a tablespace_size of
        // 5242880 gives TOTAL_SIZE 5.00.
        return "SELECT " +
                    " round(sum(tablespace_size/1024/1024),2) AS TOTAL_SIZE, " +
                    " round(sum(tablespace_used_size/1024/1024),2) AS TOTAL_USED, " +
                    " round(sum((tablespace_size - tablespace_used_size)/1024/1024),2) AS TOTAL_FREE " +
                    " FROM " +
                    " mgmt$db_tablespaces "+
                    " WHERE target_guid = ? ";
    }
    protected PreparedStatement getStatement(Connection con, HashMap params, IPTarget[] targets,String query) throws SQLException
    {
        PreparedStatement pstmt = null;

        // With no target there is no value to bind, so no statement is returned.
        if (targets == null || targets.length == 0)
            return null;

        // Same SQL as getQueryString; target_guid is compared directly with the bound ID string,
        // with no HEXTORAW conversion.
        String queryStr = 
            "SELECT " +
                    " round(sum(tablespace_size/1024/1024),2) AS TOTAL_SIZE, " +
                    " round(sum(tablespace_used_size/1024/1024),2) AS TOTAL_USED, " +
                    " round(sum((tablespace_size - tablespace_used_size)/1024/1024),2) AS TOTAL_FREE " +
                    " FROM " +
                    " mgmt$db_tablespaces "+
                    " WHERE target_guid = ? ";
        pstmt=con.prepareStatement(queryStr);
        // Only the first target is bound; any further targets in the array do not change the
        // report.
        pstmt.setString(1,targets[0].getID ());
        return pstmt;
    }

    /**
     * Column names of the report; older report metadata versions show only the total size.
     */

    protected String[] getColumnNames(HttpServletRequest req, ResultSet rs, HashMap reportMetaParams) throws SQLException
    {
        String[] colNames = null;
        ResultSetMetaData md = rs.getMetaData();

         // check for 4.0 compatible report
        if ( m_metaVerGtEq4 || m_metaVerGtEq35)
        {
            // Newer metadata shows all three columns, in SELECT order.
            colNames = new String[3];
            colNames[0] = md.getColumnName(COL_TOTAL_SIZE);
            colNames[1] = md.getColumnName(COL_TOTAL_USED);
            colNames[2] = md.getColumnName(COL_TOTAL_FREE);
        }
        else
        {
            // Older metadata gets a single-column report with only the total size.
            colNames = new String[1];
            colNames[0] = md.getColumnName(COL_TOTAL_SIZE);
        }

        return colNames;
    }

    protected String[] getColumnTypeNames(HttpServletRequest req, ResultSet rs, HashMap reportMetaParams) throws SQLException
    {
        String[] colTypeNames = null;
        ResultSetMetaData md = rs.getMetaData();

        // check for 35/4.0 compatible report
        if (m_metaVerGtEq35 || m_metaVerGtEq4)
        {
            // Type names follow the same version rule and order as getColumnNames, so each name
            // lines up with its type.
            colTypeNames = new String[3];
            colTypeNames[0] = md.getColumnTypeName(COL_TOTAL_SIZE);
            colTypeNames[1] = md.getColumnTypeName(COL_TOTAL_USED);
            colTypeNames[2] = md.getColumnTypeName(COL_TOTAL_FREE);
        }
        else
        {
            colTypeNames = new String[1];
            colTypeNames[0] = md.getColumnTypeName(COL_TOTAL_SIZE);
        }

        return colTypeNames;
    }
}
