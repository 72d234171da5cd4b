/*
 * Picks which result columns a tablespace history table shows and in what order, choosing between
 * percent-used and free-MB columns according to the ALERTS_BY entry in the request parameters.
 * getColumnNames and getColumnTypeNames both return four entries, tablespace name followed by
 * average, maximum and minimum, read by position from the result set's metadata. Both return null
 * when ALERTS_BY is absent. The version flags m_metaVerGtEq4 and m_metaVerGtEq35 come from the
 * parent class.
 */
package oracle.sysman.emo.util.reports.storage;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emo.util.reports.TableHideColumnsRenderBean;

import org.apache.log4j.Category;

public class TbspFullHistRollupRenderBean extends TableHideColumnsRenderBean
{
    private static Category s_log = Category.getInstance(TbspFullHistRollupRenderBean.class);

    /**
     * Positions are 1-based, as JDBC metadata expects; the result is taken to list name, average,
     * minimum, maximum in that order.
     */
    private int COL_TBNAME        = 1;
    private int COL_AVG_USED_PCT  = 2;
    private int COL_MIN_USED_PCT  = 3;
    private int COL_MAX_USED_PCT  = 4;
    /**
     * The MB positions equal the percent positions 2 to 4, so either choice reads the same result
     * columns.
     */
    private int COL_AVG_FREE_MB  = 2;
    private int COL_MIN_FREE_MB  = 3;
    private int COL_MAX_FREE_MB  = 4;
    /**
     * Key under which the caller places the choice in the params map; its value is compared
     * against BY_PCT.
     */
    public static final String ALERTS_BY   = "oracle.sysman.emo.util.reports.storage.TbspFullHistRollupRenderBean.alertsBy";
    public static final String BY_PCT      = "%";
    /**
     * Any value other than BY_PCT, not only this one, selects the MB columns.
     */
    public static final String BY_MB       = "MB";

    public TbspFullHistRollupRenderBean(String className)
    {
        super(className);
    }

    protected String[] getColumnNames(
                      HttpServletRequest request, ResultSet result, HashMap params)
        throws SQLException
    {
        String[]           colNames = null;
        ResultSetMetaData  md       = result.getMetaData();
        String             alertBy  = (String) params.get(ALERTS_BY);

        // Without a choice no column list is produced, and null is returned.
        if (alertBy == null)
            return null;

        // When neither version flag is set, the percent columns are used whatever ALERTS_BY holds.
        if ((!m_metaVerGtEq4) && (!m_metaVerGtEq35)) {
            colNames    = new String[4];
            colNames[0] = md.getColumnName(COL_TBNAME);
            // The display order is average, maximum, minimum, which differs from the result order
            // of average, minimum, maximum.
            colNames[1] = md.getColumnName(COL_AVG_USED_PCT);
            colNames[2] = md.getColumnName(COL_MAX_USED_PCT);
            colNames[3] = md.getColumnName(COL_MIN_USED_PCT);
        } else {

            colNames    = new String[4];
            colNames[0] = md.getColumnName(COL_TBNAME);
            // equals is case-sensitive, so only the exact string "%" selects the percent columns.
            if (alertBy.equals(BY_PCT)) {
                colNames[1] = md.getColumnName(COL_AVG_USED_PCT);
                colNames[2] = md.getColumnName(COL_MAX_USED_PCT);
                colNames[3] = md.getColumnName(COL_MIN_USED_PCT);
            } else {
                colNames[1] = md.getColumnName(COL_AVG_FREE_MB);
                colNames[2] = md.getColumnName(COL_MAX_FREE_MB);
                colNames[3] = md.getColumnName(COL_MIN_FREE_MB);
            }
        }

        return colNames;
    }

    protected String[] getColumnTypeNames(
                      HttpServletRequest request, ResultSet result, HashMap params)
        throws SQLException
    {
        String[]            colTypeNames  = null;
        ResultSetMetaData   md            = result.getMetaData();
        String              alertBy       = (String) params.get(ALERTS_BY);

        if (alertBy == null)
            return null;

        // Unlike getColumnNames, both version cases here honour ALERTS_BY, and the two branches
        // assign identical positions.
        if((!m_metaVerGtEq4) && (!m_metaVerGtEq35)) {
            colTypeNames      = new String[4];
            colTypeNames[0]   = md.getColumnTypeName(COL_TBNAME);

            // Type names follow the same average, maximum, minimum order as the names, so each
            // name lines up with its type.
            if(alertBy.equals(BY_PCT)) {
                colTypeNames[1]   = md.getColumnTypeName(COL_AVG_USED_PCT);
                colTypeNames[2]   = md.getColumnTypeName(COL_MAX_USED_PCT);
                colTypeNames[3]   = md.getColumnTypeName(COL_MIN_USED_PCT);
            } else {
                colTypeNames[1]   = md.getColumnTypeName(COL_AVG_FREE_MB);
                colTypeNames[2]   = md.getColumnTypeName(COL_MAX_FREE_MB);
                colTypeNames[3]   = md.getColumnTypeName(COL_MIN_FREE_MB);
            }
        } else {
            colTypeNames      = new String[4];
            colTypeNames[0]   = md.getColumnTypeName(COL_TBNAME);

            if(alertBy.equals(BY_PCT)) {
                colTypeNames[1]   = md.getColumnTypeName(COL_AVG_USED_PCT);
                colTypeNames[2]   = md.getColumnTypeName(COL_MAX_USED_PCT);
                colTypeNames[3]   = md.getColumnTypeName(COL_MIN_USED_PCT);
            } else {
                colTypeNames[1]   = md.getColumnTypeName(COL_AVG_FREE_MB);
                colTypeNames[2]   = md.getColumnTypeName(COL_MAX_FREE_MB);
                colTypeNames[3]   = md.getColumnTypeName(COL_MIN_FREE_MB);
            }
        }

        return colTypeNames;
    }

}
