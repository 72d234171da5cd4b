/*
 * Adapts a SqlHistoryDataSource for table display: the constructor passes the data source to
 * SimpleTableUIDataSource, cell values come straight from it, and no cell carries a link.
 * SqlHistoryBean creates one and then sets its first visible row, context path and target fields.
 */
package oracle.sysman.emo.perf.bean.sqlhist;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.data.SimpleTableUIDataSource;

public class SqlHistoryUIDataSource extends SimpleTableUIDataSource
{

    private String m_contextPath = null;
    private String m_targetName = "";
    private String m_targetType = "";
    
    public void setContextPath(String s)
    {
      m_contextPath = s;
    }

    public void setTargetName(String targetName)
    {
      m_targetName = targetName;
    }

    public void setTargetType(String targetType)
    {
      m_targetType = targetType;
    }


    public SqlHistoryUIDataSource(SqlHistoryDataSource tableDataSource)
    {
        super(tableDataSource);
        // Starts at -1, before any row; SqlHistoryBean sets it to 0 right after construction.
        indexOfFirstVisibleRow = -1;
    }


    public Object getDataAt(int rowIndex, int columnIndex)
    {
           return super.getDataAt(rowIndex, columnIndex);
    }

    public String getUrlAt(int r, int c)
    {
        // Items in the SQL History listing have no URLs:
        return null;
    }

    public String addContextPath(String s)
    {
        // A null or empty context path returns s unchanged; otherwise "ctx" and "page" give
        // "ctx/page".
        if(m_contextPath == null || m_contextPath.equals(""))
        {
            return s;
        } else
        {
            return m_contextPath + "/" + s;
        }
    }

    private static Log4jLogger s_log = Log4jLogger.getInstance("em.db.adm.inst.sql");
}
