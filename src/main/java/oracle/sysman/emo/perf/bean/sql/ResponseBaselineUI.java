package oracle.sysman.emo.perf.bean.sql;

import java.sql.SQLException;

import oracle.sysman.db.adm.LinkingUtil;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emSDK.data.SimpleTableUIDataSource;
import oracle.sysman.emSDK.data.TwoDDataSource;

public class ResponseBaselineUI extends SimpleTableUIDataSource
{
    protected String m_targetName = null;
    protected String m_targetType = null;
    protected String m_contextPath = null;

    //used in getPartialSQLStmt
    public static final int HALF_SQL_LENGTH = 70;

    public ResponseBaselineUI(TwoDDataSource twoDDataSource) 
    {
        super(twoDDataSource);
    }

    /**
     * Indexes here refer to the ResponseBaseline column layout, not to the constants in
     * ResponseBaselineEdit.
     */
    public boolean isColumnHidden(int columnIndex)
    {
        final ResponseBaseline ds = (ResponseBaseline) getTwoDDataSource();
        String version = "10.2.0.0.0";
        try {
            version = ResponseBaselineUtils.getPackageVersion(ds.getEMConnection());
        } catch (SQLException e) {
            // version can not be acquired, so assume it is a 10.2 DB, 
            // so only old columns get hidden. This code is used by 
            // both 10gR1 and 10gR2, so by default the version is considered
            // as 10gR2.
        }  
        
        // SQL_ID needs both the 10.2 package layout and a database of 10.1 or later.
        if (columnIndex == 6) { // SQL_ID
            // Hidden for package version < 10gR2, otherwise shown for DBVer >= 10gR1. 
            if (VersionUtil.compareVersion(version, "10.2.0.0.0") < 0) {
                return true;
            }
           return !ds.isDBVersionEqualOrHigher("10.1.0.0");
        } 
        else if (columnIndex == 7) { // HASH_VALUE
            return ds.isDBVersionEqualOrHigher("10.1.0.0");
        }
        // use CAPTURED_ELAPSED_TIME_COL for comparasion, so the captured
        // executions columns are no longer needed.
        else if (columnIndex == 8
                 || columnIndex == 2)
        {
            return true;
        }
        //Hide EXECUTIONS column for 10gR1
        else if (columnIndex == 1) {
            return VersionUtil.compareVersion(version, "10.2.0.0.0") < 0;
        }
        //Hide ADDRESS column for 10gR2
        else if (columnIndex == 5) {
            return VersionUtil.compareVersion(version, "10.2.0.0.0") >= 0;
        }
        else
        {
            return false;
        }
    }

    public int getColumnType(int columnIndex)
    {
	  // Columns 6 and 7 hold the SQL_ID and HASH_VALUE links; those links are built in getUrlAt.
	  if ((columnIndex == 6)
	       || (columnIndex == 7))
	  {
            return 100; // URL column
	  }
	  else
	  {
	      return super.getColumnType(columnIndex);
	  }
    }

    public String getUrlAt(int rowIndex, int columnIndex)
    {
        if (columnIndex == 6)
        {
            return LinkingUtil.getSQLDetailsURL10g(m_contextPath, 
	                                               m_targetName,
			                                       m_targetType,
                                                 (String) getDataAt(rowIndex, 6),
                                                 null,
                                                 null, 
                                                 null,
                                                 null,
                                                 null,
                                                 null,
                                                 null,
                                                 null);
        }
        else if (columnIndex == 7)
        {
            return LinkingUtil.getHistSQLDetailsURLPre10g(m_contextPath, 
	                                                      m_targetName,
			                                              m_targetType,
                                    (String) getDataAt(rowIndex, 7),
                                    null,                                    null, 
                                null,                                    null,
                                null,
                                null,
                                null);
        } else {
            // UI column
            return null;
        }

    }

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
        
    /**
     * Returns the SQL text, shortened to its first and last HALF_SQL_LENGTH characters when longer.
     */
    public String getPartialSQLStmt(int rowIndex)
    {
        // Column 9 holds the SQL text in the ResponseBaseline layout; ResponseBaselineEditUI
        // replaces this method because its text is in a different column.
        String stmt = (String) getDataAt(rowIndex, 9);
        String partialStmt = stmt;
        int originalLength = stmt.length();
        if (originalLength > 2*HALF_SQL_LENGTH)
            partialStmt =
            new StringBuffer()
            .append(stmt.substring(0, HALF_SQL_LENGTH))
            .append("  ...  ")
            .append(stmt.substring(originalLength - HALF_SQL_LENGTH, originalLength))
            .toString();
        
        return partialStmt;
    }

}
