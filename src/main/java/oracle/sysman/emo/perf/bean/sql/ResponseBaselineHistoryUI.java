/*
 * Presents a ResponseBaselineHistory table. It shows either SQL_ID or HASH_VALUE depending on the
 * database version, always hides the captured-executions percentage, and makes the shown id column
 * a link. The links are built by LinkingUtil from the target name, target type and context path,
 * which must be set through the setters before URLs are requested.
 */
package oracle.sysman.emo.perf.bean.sql;

import oracle.sysman.db.adm.LinkingUtil;
import oracle.sysman.emSDK.data.SimpleTableUIDataSource;
import oracle.sysman.emSDK.data.TwoDDataSource;

public class ResponseBaselineHistoryUI extends SimpleTableUIDataSource
{
    /**
     * These fields stay null until the setters run, and they are passed to LinkingUtil unchanged.
     */
    private String m_targetName = null;
    private String m_targetType = null;
    private String m_contextPath = null;

    public ResponseBaselineHistoryUI(TwoDDataSource twoDDataSource) 
    {
        super(twoDDataSource);
    }
    
    public boolean isColumnHidden(int columnIndex)
    {
        // The wrapped data source must be a ResponseBaselineHistory for this cast to succeed.
        ResponseBaselineHistory ds = (ResponseBaselineHistory) getTwoDDataSource();

	  if (columnIndex == ResponseBaselineHistory.SQL_ID_COL)
	  {
	      // SQL_ID and HASH_VALUE use the same version test with opposite results, so exactly one
	      // of them shows. Without a connection, the version check returns false, so HASH_VALUE
	      // shows.
	      return !ds.isDBVersionEqualOrHigher("10.1.0.0");
	  }
	  else if (columnIndex == ResponseBaselineHistory.HASH_VALUE_COL)
	  {
	      return ds.isDBVersionEqualOrHigher("10.1.0.0");
	  }
        // use CAPTURED_ELAPSED_TIME_COL for comparasion, so capture_execution_per_col is no longer needed.
        else if (columnIndex == ResponseBaselineHistory.CAPTURED_EXECUTIONS_PER_COL)
        {
            // Comparison uses captured elapsed time, so the percentage column is hidden in every
            // case.
            return true;
        }
	  else
	  {
	      return false;
	  }

    }

    public int getColumnType(int columnIndex)
    {
	  if ((columnIndex == ResponseBaselineHistory.SQL_ID_COL)
	       || (columnIndex == ResponseBaselineHistory.HASH_VALUE_COL))
	  {
            // 100 marks a link column; getUrlAt supplies its target.
            return 100; // URL column
	  }
	  else
	  {
	      // All other columns take their type from the superclass, which reads it from the data
	      // source.
	      return super.getColumnType(columnIndex);
	  }
    }

    public String getUrlAt(int rowIndex, int columnIndex)
    {
        if (columnIndex == ResponseBaselineHistory.SQL_ID_COL)
        {
            // Only the row's sql_id is passed to LinkingUtil; every remaining argument is null.
            return LinkingUtil.getSQLDetailsURL10g(m_contextPath, 
	                                               m_targetName,
			                                       m_targetType,
                                                 (String) getDataAt(rowIndex, ResponseBaselineHistory.SQL_ID_COL),
                                                 null,
                                                 null, 
                                                 null,
                                                 null,
                                                 null,
                                                 null,
                                                 null,
                                                 null);
        }
        else if (columnIndex == ResponseBaselineHistory.HASH_VALUE_COL)
        {
            // The hash value builds the pre-10g history details link; every remaining argument is
            // null.
            return LinkingUtil.getHistSQLDetailsURLPre10g(m_contextPath, 
	                                                      m_targetName,
			                                              m_targetType,
                                    (String) getDataAt(rowIndex, ResponseBaselineHistory.HASH_VALUE_COL),
                                    null,
                                    null, 
                                    null,
                                    null,
                                    null,
                                    null,
                                    null);
        } else {
            // UI column
            return null;
        }

    }

    /**
     * Stores the target name that getUrlAt passes into each link.
     */
    public void setTargetName(String value)
    {
        m_targetName = value;    
    }

    public void setTargetType(String value)
    {
        m_targetType = value;    
    }

    public void setContextPath(String value)
    {
        m_contextPath = value;    
    }

}
