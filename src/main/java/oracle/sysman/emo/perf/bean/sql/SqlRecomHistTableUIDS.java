/*
 * Presents a two-dimensional data source of SQL tuning recommendation history as a table, adding
 * link URLs and hiding some columns. The source passed to the constructor must be a
 * SqlRecomHistTwoDDS, because getUrlAt casts to it to get each row's StatementResults.
 * setSqlobject must be called before any URL is requested, since both link columns read the target
 * and context path from that object. Columns 0, 3, 5 and 6 are hidden.
 */
package oracle.sysman.emo.perf.bean.sql;

import java.util.Hashtable;

import oracle.sysman.emSDK.data.SimpleTableUIDataSource;
import oracle.sysman.emSDK.data.TwoDDataSource;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.perf.bean.sqlt.StatementResults;

public class SqlRecomHistTableUIDS extends SimpleTableUIDataSource {
    
    /**
     * Supplies target name, type, context path and back URL for the links built in getUrlAt.
     */
    private SqlObject m_sqlObject;
    
    public SqlRecomHistTableUIDS(TwoDDataSource recomHistDS) {
        super(recomHistDS);
        indexOfFirstVisibleRow = -1;
    }
    
    public int
    getColumnType
      ( int     columnIndex
      )
    {
        // columnIndex must be 0 to 8, one value per COLUMN_TYPES entry.
        return  COLUMN_TYPES[columnIndex];
    }
    
    public void
    setSqlobject
    (
        SqlObject sqlObject
    )
    {
        m_sqlObject = sqlObject;
    }

    
    // Table UI Datasource members (private)

    private static final int    COLUMN_TYPES[] =
                                { 100,    // plan hash value
                                  100,    // task name
                                  0,      // owner
                                  0,      // scope
                                  0,      // completion
                                  1,      // object ID
                                  1,      // task ID
                                  0,      // pluggable database column
                                  0       // pluggable database column
                                };
            
    @Override
    public String getUrlAt(int rowIndex, int columnIndex) {
        String value = null;

        // The cast needs the constructor's data source to be a SqlRecomHistTwoDDS.
        SqlRecomHistTwoDDS ds = (SqlRecomHistTwoDDS)getTwoDDataSource();
        StatementResults r = ds.getStatementResultsAt(rowIndex);
        // A row without statement results gets no link in any column.
        if (r == null)
            return null;

        // Column 0 links to the statement view, identified by task id, object id and plan hash
        // value, with the current URL passed as the back link.
        if (columnIndex == 0) 
        {
            Hashtable props = new Hashtable();
            props.put("task_id", "" + r.getTaskId());
            props.put("objectId", "" + r.getObjectId());
            props.put("planHashValue", r.getPlanHashValue());
            props.put("event", "viewstmt");
            props.put("target", m_sqlObject.getTargetName());
            props.put("type", m_sqlObject.getTargetType());
            props.put("backURL", m_sqlObject.getCurrentUrl());

            value = URLUtil.getURL(m_sqlObject.getContextPath() +
                                   "/console/database/instance/sqltune",
                                   props);
        }
        else if (columnIndex == 1) 
        {
            // Column 1 links to the task view, so only the task id, target and event are passed.
            Hashtable props = new Hashtable();
            props.put("task_id", "" + r.getTaskId());
            props.put("target", m_sqlObject.getTargetName());
            props.put("type", m_sqlObject.getTargetType());
            props.put("event", "view");

            value = URLUtil.getURL(m_sqlObject.getContextPath() +
                                   "/console/database/instance/sqltune",
                                   props);
        }
        
        
        // Null for every column other than 0 and 1.
        return value;
    }
    
    @Override
    public boolean isColumnHidden ( int columnIndex) {
            
        // Column 0 is hidden even though getUrlAt builds a link for it.
        if(columnIndex == 3 || columnIndex == 5
                            || columnIndex == 6 || columnIndex == 0){
                return true;
         }
        return false;
    }
        
}
