/*
 * Renders the tablespace allocation table. getQueryString joins current tablespace details with
 * daily allocation metrics and per-tablespace datafile counts for the target and date range. The
 * column methods then choose how many of the eleven selected columns to show. getColumnNames and
 * getColumnTypeNames pick the same columns in the same order according to the inherited flags
 * m_metaVerGtEq4 and m_metaVerGtEq35. processResultSet reads each row by those names and converts
 * each value by the matching type name, so the two arrays have to stay parallel.
 */
package oracle.sysman.emo.util.reports.storage;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emInternalSDK.ip.render.reg.IPTarget;
import oracle.sysman.emo.util.reports.TableHideColumnsRenderBean;

import org.apache.log4j.Category;

public class TablespaceAllocSpaceRenderBean extends TableHideColumnsRenderBean
{
  private static Category s_log = Category.getInstance(TablespaceAllocSpaceRenderBean.class);

  // columns index in the select list
  private int COL_NAME = 1;
  /**
   * These are 1-based JDBC positions matching the SELECT list order, from TBNAME at 1 to
   * SEGMENT_MANAGEMENT at 11. Reordering or inserting a selected column requires shifting these
   * values.
   */
  private int COL_ALLOCATED_SIZE = 2;
  private int COL_ALLOCATED_SPACE_USED = 3;
  private int COL_ALLOCATED_FREE_SPACE = 4;
  private int COL_ALLOCATED_SPACE_USED_PCT = 5;
  private int COL_AUTOEXTENSIBLE = 6;
  private int COL_STATUS = 7;
  private int COL_DATAFILES = 8;
  private int COL_TYPE = 9;
  private int COL_EXTENT_MANAGEMENT = 10;
  private int COL_SPACE_MANAGEMENT = 11;   
  
  public TablespaceAllocSpaceRenderBean(String name)
  {
    super(name);
  }

  /**
   * Sizes are bytes divided by 1024 twice and rounded to two places, so 524288000 bytes shows as
   * 500. USED_PCT is used times 100 over size, so 262144000 of 524288000 gives 50. AUTO_EXTEND is
   * 'YES' when at least one datafile of the tablespace is autoextensible. The datafile subquery df
   * is joined without (+), so a tablespace with no rows in mgmt$db_datafiles for the target is
   * left out, while the metric subqueries t and u are outer-joined. Rows sort by tablespace size
   * ascending.
   */
  protected String getQueryString(ServletContext context, HttpServletRequest request, HashMap params, IPTarget[] targets)
  {
    // Select core tablespaces information from MGMT tables
    return
         " SELECT " +
         " ts.tablespace_name AS TBNAME, " +
         " round((ts.tablespace_size/1024/1024),2) AS SIZE_MB, " +
         " round((ts.tablespace_used_size/1024/1024),2) AS USED_MB, " +
         " round(((ts.tablespace_size - ts.tablespace_used_size)/1024/1024),2) AS FREE_MB, " +
         " round((ts.tablespace_used_size * 100)/ts.tablespace_size,2) AS USED_PCT, " +
   " decode(df.auto_extend, 0, 'NO' , 'YES') AS AUTO_EXTEND, " +
         " ts.status AS STATUS, " +
         " round(df.df_count,0) AS DATAFILES, " +
         " ts.contents AS TYPE, " +
         " ts.extent_management AS EXTENT_MANAGEMENT, " +
         " ts.segment_space_management AS SEGMENT_MANAGEMENT" +
         " FROM " +
         "  mgmt$db_tablespaces ts, " +
         " (SELECT key_value AS tbsp_name, avg(average) AS avg_size_mb, max(maximum) AS max_size_mb " +
         " FROM mgmt$metric_daily " +
         " WHERE target_guid = ??EMIP_BIND_TARGET_GUID?? AND " +
         " metric_name='tbspAllocation' AND metric_column='spaceAllocated' AND " +
         " rollup_timestamp >= ??EMIP_BIND_START_DATE?? AND " +
         " rollup_timestamp <= ??EMIP_BIND_END_DATE?? " +
         " GROUP BY key_value) t, " +
         " (SELECT key_value AS tbsp_name, avg(average) AS avg_used_mb, max(maximum) AS max_used_mb " +
         "  FROM mgmt$metric_daily " +
         " WHERE target_guid = ??EMIP_BIND_TARGET_GUID?? AND " +
         " metric_name='tbspAllocation' AND metric_column='spaceUsed' AND " +
         " rollup_timestamp >= ??EMIP_BIND_START_DATE?? AND " +
         " rollup_timestamp <= ??EMIP_BIND_END_DATE?? " +
         " GROUP BY key_value) u, " +
         " (SELECT tablespace_name, count(file_name) df_count, " +
        " sum(decode(autoextensible, 'YES', 1, 0)) auto_extend " +
         " FROM mgmt$db_datafiles " +
         " WHERE target_guid = ??EMIP_BIND_TARGET_GUID?? " +
         "    GROUP BY tablespace_name) df " +
         " WHERE " +
         " t.tbsp_name(+) = u.tbsp_name AND " +
         " ts.target_guid = ??EMIP_BIND_TARGET_GUID?? AND " +
         " ts.tablespace_name = u.tbsp_name(+) AND " +
         " df.tablespace_name = ts.tablespace_name " +
		 " ORDER BY ts.tablespace_size, t.tbsp_name";
  }
  
    /**
     * With m_metaVerGtEq4 all eleven columns are returned. With only m_metaVerGtEq35 the segment
     * space management column is dropped, giving ten. Otherwise the three used-space columns are
     * dropped as well, leaving seven. Names come from the result metadata, so they are the labels
     * processResultSet later passes to the getters.
     */
    protected String [] getColumnNames(HttpServletRequest request, ResultSet result, HashMap params) throws SQLException
  {
    String [] colNames = null; 
    ResultSetMetaData md  = result.getMetaData();
    
    if (m_metaVerGtEq4)
    {
      colNames  = new String[11];
    
      colNames[0] = md.getColumnName(COL_NAME);
      colNames[1] = md.getColumnName(COL_ALLOCATED_SIZE);
      colNames[2] = md.getColumnName(COL_ALLOCATED_SPACE_USED);
      colNames[3] = md.getColumnName(COL_ALLOCATED_FREE_SPACE);
      colNames[4] = md.getColumnName(COL_ALLOCATED_SPACE_USED_PCT);
      colNames[5] = md.getColumnName(COL_AUTOEXTENSIBLE);
      colNames[6] = md.getColumnName(COL_STATUS);
      colNames[7] = md.getColumnName(COL_DATAFILES);
      colNames[8] = md.getColumnName(COL_TYPE);
      colNames[9] = md.getColumnName(COL_EXTENT_MANAGEMENT);
      colNames[10] = md.getColumnName(COL_SPACE_MANAGEMENT);
      
    }
    else if (m_metaVerGtEq35)
    {
      colNames  = new String[10];

      colNames[0] = md.getColumnName(COL_NAME);
      colNames[1] = md.getColumnName(COL_ALLOCATED_SIZE);
      colNames[2] = md.getColumnName(COL_ALLOCATED_SPACE_USED);
      colNames[3] = md.getColumnName(COL_ALLOCATED_FREE_SPACE);
      colNames[4] = md.getColumnName(COL_ALLOCATED_SPACE_USED_PCT);
      colNames[5] = md.getColumnName(COL_AUTOEXTENSIBLE);
      colNames[6] = md.getColumnName(COL_STATUS);
      colNames[7] = md.getColumnName(COL_DATAFILES);
      colNames[8] = md.getColumnName(COL_TYPE);
      colNames[9] = md.getColumnName(COL_EXTENT_MANAGEMENT);
    }
    else
    {
      // we have older metadata, so skip the matching columns
      colNames  = new String[7];
    
      // The running index col packs the kept columns densely, so position 2 holds AUTO_EXTEND
      // rather than USED_MB.
      int col = 0;
      colNames[col++] = md.getColumnName(COL_NAME);
      colNames[col++] = md.getColumnName(COL_ALLOCATED_SIZE);
      // skip COL_ALLOCATED_SPACE_USED
      // skip COL_ALLOCATED_FREE_SPACE
      // skip COL_ALLOCATED_SPACE_USED_PCT
      colNames[col++] = md.getColumnName(COL_AUTOEXTENSIBLE);
      colNames[col++] = md.getColumnName(COL_STATUS);
      colNames[col++] = md.getColumnName(COL_DATAFILES);
      colNames[col++] = md.getColumnName(COL_TYPE);
      colNames[col++] = md.getColumnName(COL_EXTENT_MANAGEMENT);
    }

    return colNames;
  }
  
    /**
     * Mirrors getColumnNames branch for branch, so entry i here is the SQL type name of name i
     * there. processResultSet relies on this pairing to choose its getter for each column.
     */
    protected String [] getColumnTypeNames(HttpServletRequest request, ResultSet result, HashMap params) throws SQLException
  {
    String [] colTypeNames = null; 
    ResultSetMetaData md  = result.getMetaData();

    if (m_metaVerGtEq4)
    {
      colTypeNames  = new String[11];

      colTypeNames[0] = md.getColumnTypeName(COL_NAME);
      colTypeNames[1] = md.getColumnTypeName(COL_ALLOCATED_SIZE);
      colTypeNames[2] = md.getColumnTypeName(COL_ALLOCATED_SPACE_USED);
      colTypeNames[3] = md.getColumnTypeName(COL_ALLOCATED_FREE_SPACE);
      colTypeNames[4] = md.getColumnTypeName(COL_ALLOCATED_SPACE_USED_PCT);
      colTypeNames[5] = md.getColumnTypeName(COL_AUTOEXTENSIBLE);
      colTypeNames[6] = md.getColumnTypeName(COL_STATUS);
      colTypeNames[7] = md.getColumnTypeName(COL_DATAFILES);
      colTypeNames[8] = md.getColumnTypeName(COL_TYPE);
      colTypeNames[9] = md.getColumnTypeName(COL_EXTENT_MANAGEMENT);
      colTypeNames[10] = md.getColumnTypeName(COL_SPACE_MANAGEMENT);
    }
    else if (m_metaVerGtEq35)
    {
      colTypeNames  = new String[10];

      colTypeNames[0] = md.getColumnTypeName(COL_NAME);
      colTypeNames[1] = md.getColumnTypeName(COL_ALLOCATED_SIZE);
      colTypeNames[2] = md.getColumnTypeName(COL_ALLOCATED_SPACE_USED);
      colTypeNames[3] = md.getColumnTypeName(COL_ALLOCATED_FREE_SPACE);
      colTypeNames[4] = md.getColumnTypeName(COL_ALLOCATED_SPACE_USED_PCT);
      colTypeNames[5] = md.getColumnTypeName(COL_AUTOEXTENSIBLE);
      colTypeNames[6] = md.getColumnTypeName(COL_STATUS);
      colTypeNames[7] = md.getColumnTypeName(COL_DATAFILES);
      colTypeNames[8] = md.getColumnTypeName(COL_TYPE);
      colTypeNames[9] = md.getColumnTypeName(COL_EXTENT_MANAGEMENT);
    }
    else
    {
      // we have older metadata, so skip the matching columns
      colTypeNames  = new String[7];
    
      int col = 0;
      colTypeNames[col++] = md.getColumnTypeName(COL_NAME);
      colTypeNames[col++] = md.getColumnTypeName(COL_ALLOCATED_SIZE);
      // skip COL_ALLOCATED_SPACE_USED
      // skip COL_ALLOCATED_FREE_SPACE
      // skip COL_ALLOCATED_SPACE_USED_PCT
      colTypeNames[col++] = md.getColumnTypeName(COL_AUTOEXTENSIBLE);
      colTypeNames[col++] = md.getColumnTypeName(COL_STATUS);
      colTypeNames[col++] = md.getColumnTypeName(COL_DATAFILES);
      colTypeNames[col++] = md.getColumnTypeName(COL_TYPE);
      colTypeNames[col++] = md.getColumnTypeName(COL_EXTENT_MANAGEMENT);
    }

    return colTypeNames;
  }

  /**
   * Builds one Object array per row, in result order, with one slot per selected column. Columns
   * are fetched by name, so a column left out of the names array is never read.
   */
  @Override
  protected ArrayList processResultSet(HttpServletRequest request, 
    ResultSet result, String colNames[], String colTypeNames[], HashMap params) throws SQLException
  {
    Object colValues[] = null;
    String colDest[] = null;
    ArrayList col_rows = new ArrayList(10);
    // colNum follows the names array, so each row array is 11, 10 or 7 wide depending on the
    // metadata branch taken.
    int colNum = colNames.length;
    int row = 0;
    
    while (result.next())
    {
      colValues = new Object[colNum];
      colDest = new String[colNum];
      
      for (int col=0; col < colNum; col++)
      {
        // DATE values are read as Timestamps and rewrapped as java.util.Date, keeping the time of
        // day. A SQL NULL becomes an empty string.
        if (colTypeNames[col].equals("DATE"))
        {
          Object colValue = null;
          Timestamp ts = result.getTimestamp(colNames[col]);
          if (ts != null)
          {
            colValue = new Date(ts.getTime());
          }
          else
          {
            colValue = "";
          }
          colValues[col] = colValue;
        }
        else if (colTypeNames[col].equals("NUMBER"))
        {
          // getDouble returns 0 for a SQL NULL, so an empty NUMBER cell reaches the table as 0.0.
          Double colValue = new Double(result.getDouble(colNames[col]));
          if (colValue != null)
          {
            colValues[col] = colValue;
          }
          else
          {
            colValues[col] = "";
          }
        }
        else
        {
          // Any other type, such as VARCHAR2, is taken as text, with NULL turned into an empty
          // string.
          String colValue = result.getString(colNames[col]);
          if (colValue == null)
          {
            colValues[col] = "";
          }
          else
          {
            colValues[col] = colValue;
          }
        }
      }

      // add column to the array
      col_rows.add(colValues);
      row++;
    }
 
    return col_rows;
  }
}
