/*
 * Estimates the space a planned index or table would use by calling the DBMS_SPACE cost procedures
 * over the held connection. It stores the results as strings formatted for the locale. The
 * constructor captures the schema object, its segment and the segment's tablespace. Callers set
 * the projected row count and, if needed, the tablespace, then call reinitialize, after which the
 * size getters return the new values. Index results are in kilobytes and table results in
 * megabytes, both with exactly two fraction digits.
 */
package oracle.sysman.emo.adm.schema.utilities;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Types;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.adm.schema.SchemaObject;
import oracle.sysman.emo.adm.schema.SchemaObjectSegment;
import oracle.sysman.emo.adm.schema.index.Index;
import oracle.sysman.emo.adm.schema.table.OneTableColumnAttributes;
import oracle.sysman.emo.adm.schema.table.Table;
import oracle.sysman.emo.adm.schema.table.TableColumns;

public class EstimateSize
{
  /**
   * Starts as the segment's real tablespace and is passed to the table cost call;
   * setTablespaceName replaces it.
   */
  private String    m_tablespaceName = null;
  private int    m_projectedRowCount = 0;   // this must be initialized with zero
  private String    m_estimated_table_size = "0";   // this must be initialized with zero
  private String    m_space_allocated = "0";        // this must be initialized with zero
  private float     m_next_size = 0;
  private int       m_pct_increase = 0;
  private float     m_total_size = 0;
  private float     m_free_size = 0;
  private byte      m_allocation_type;
  private SchemaObject     m_schemaObject = null;
  private SchemaObjectSegment m_segment = null;
  private float     m_pct_free_space_after_allocation = 0;
  private EMConnection m_conn = null;
  Locale            m_locale = null;

  /**
   *
   * @param schemaObject  the admin object
   * @param segment the segment bean associated with it
   * @param conn The database connection.
   */
  public EstimateSize(SchemaObject schemaObject, SchemaObjectSegment segment, EMConnection conn, Locale locale)
    throws AdminObjectException
  {

    m_schemaObject = schemaObject;
    m_segment = segment;
    m_tablespaceName = segment.getRealTablespace();
    m_conn = conn;
    m_locale = locale;
  }
  public void setLocale(Locale locale)
  {
      m_locale = locale;
  }
  public Locale getLocale()
  {
    return m_locale;
  }
  /**
   * Objects that are neither an Index nor a Table leave both results unchanged. SQL failures are
   * rethrown as AdminObjectException, and the statement is closed in the finally block of each
   * branch.
   */
  public void reinitialize()
    throws AdminObjectException
  {
    OracleCallableStatement cstmt = null;

    if(m_schemaObject instanceof Index)
    {
      Index idx = (Index)m_schemaObject;
      try
      {
        final String sql = "BEGIN DBMS_SPACE.CREATE_INDEX_COST(?,?,?); END;";
        cstmt = (OracleCallableStatement)m_conn.prepareCall(sql);
        cstmt.clearParameters();
        // The index estimate is computed from the full CREATE INDEX text that the index's own SQL
        // generator produces; outputs 2 and 3 feed the estimated and allocated sizes.
        cstmt.setString(1, idx.getSQLGenerator().getCreateSQL(idx));
        cstmt.registerOutParameter(2, Types.NUMERIC);
        cstmt.registerOutParameter(3, Types.NUMERIC);
        cstmt.execute();
        // format the estimated size to 2 digits after fraction
        NumberFormat fmt = NumberFormat.getInstance(getLocale());
        fmt.setMaximumFractionDigits(2);
        fmt.setMinimumFractionDigits(2);
        // Bytes are divided by 1024, so 2048 bytes becomes 2.00 in an English locale.
        m_estimated_table_size = fmt.format(cstmt.getFloat(2)/1024);   // KB
        m_space_allocated = fmt.format(cstmt.getFloat(3)/1024);        // KB
      }
      catch (SQLException e)
      {
        throw new AdminObjectException(e.getMessage());
      }
      finally
      {
        JDBCUtil.close(cstmt);
      }
    }
    else if(m_schemaObject instanceof Table)
    {
      // Obtain the array structures
      Table table = (Table)m_schemaObject;
      int projRowCount = getProjectedRowCount();
      // A projected row count of zero skips the database call and reports the unformatted string 0
      // for both sizes.
      if(projRowCount == 0)
      {
        m_estimated_table_size = "0";
        m_space_allocated = "0";
      }
      else
      {
        try
        {
          final String sql = "BEGIN DBMS_SPACE.CREATE_TABLE_COST(?,?,?,?,?,?); END;";
          cstmt = (OracleCallableStatement)m_conn.prepareCall(sql);

          cstmt.clearParameters();
          // The unwrapped driver connection is passed on to build the collection and struct
          // objects for the column list.
          Connection conn = m_conn.getUnWrappedConnection();

          int i = 1;
          cstmt.setString(i++, BeanUtils.prepForSQL(m_tablespaceName));
          JDBCUtil.setArray(conn, cstmt, i++, "SYS.CREATE_TABLE_COST_COLUMNS", getColInfoArray(table, conn));
          cstmt.setInt(i++, projRowCount);    // row count
          // PCT FREE comes from the segment as a string; a non-numeric value makes
          // Integer.parseInt throw NumberFormatException, which the SQLException handler does not
          // catch.
          cstmt.setInt(i++, Integer.parseInt(m_segment.getPctFree()));     // pct free
          cstmt.registerOutParameter(i++, Types.NUMERIC);     // used bytes
          cstmt.registerOutParameter(i++, Types.NUMERIC);     // allocated bytes

          cstmt.execute();

          NumberFormat fmt = NumberFormat.getInstance(getLocale());
          fmt.setMaximumFractionDigits(2);
          fmt.setMinimumFractionDigits(2);
          // Two divisions by 1024 give megabytes; for example, 3145728 bytes becomes 3.00.
          m_estimated_table_size = fmt.format(cstmt.getFloat(5)/1024/1024);   // MB
          m_space_allocated = fmt.format(cstmt.getFloat(6)/1024/1024);        // MB
        }
        catch (SQLException e)
        {
          throw new AdminObjectException("Failed to get create table cost:" + e.getMessage());
        }
        finally
        {
          JDBCUtil.close(cstmt);
        }
      }
    }
  }

  /**
   * Builds one SYS.CREATE_TABLE_COST_COLINFO struct per defined column, in column order, holding
   * the column's datatype and length. An empty column list yields an empty array.
   */
  public Object[] getColInfoArray(Table table, Connection conn) throws SQLException
  {
    TableColumns tableColumns = table.getTableColumns();
    ArrayList def_columns = tableColumns.getDefinedColumns();
    int len = def_columns.size();
    Object[] list = new Object[len];
    OneTableColumnAttributes currCol;
    for(int i=0; i<len; i++)
    {
      currCol = (OneTableColumnAttributes)def_columns.get(i);
      Object[] obj = new Object[2];
      obj[0] = currCol.getDatatype();
      obj[1] = new Integer(currCol.getLength());
      list[i] = JDBCUtil.getStruct(conn, "SYS.CREATE_TABLE_COST_COLINFO", obj);
    }
    return list;
  }
  public String getEstimatedTableSize()
  {
    return m_estimated_table_size;
  }
  public String getSpaceAllocated()
  {
    return m_space_allocated;
  }
  public int getProjectedRowCount()
  {
    return m_projectedRowCount;
  }
  public void setProjectedRowCount(int rowCount)
  {
    m_projectedRowCount = rowCount;
  }
  public float getFreeSpaceAfterAllocationPct()
  {
    return m_pct_free_space_after_allocation;
  }
  /**
   * How many times of x.y. e.g. 1.1->2
   */
  private int times(float timesFloat)
  {
    // intValue truncates toward zero, so any positive remainder adds one: 3.0 gives 3 and 2.5
    // gives 3, while -1.5 truncates to -1 and stays -1.
    int timesInt = new Float(timesFloat).intValue();
    int numberOfTimes = timesInt;
    if((timesFloat - timesInt) > 0)
      numberOfTimes = timesInt+1;
    return numberOfTimes;
  }
  public void setTablespaceName(String name)
  {
    m_tablespaceName = name;
  }
}
