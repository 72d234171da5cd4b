/*
 * Supplies the partition rows for a local index, taken from the query that
 * getLocalIndexInitPartitionsSql picks according to whether the table is index-organized. Whether
 * cells are editable depends on the parent object's editing state. Local-view, default and
 * tablespace handling is delegated to an IndexPartitionsUtil.
 */
package oracle.sysman.emo.adm.schema.partitions;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Locale;

import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

public class DataLRPartitionsDataSource extends DataRPartitionsDataSource
{
  IndexPartitionsUtil m_util = null;

  /**
   * Constructor
   */
  public DataLRPartitionsDataSource(DataPartitions partitions, String tab, Locale loc)
  {
    super(partitions, tab, loc);
    m_util = new IndexPartitionsUtil();
  }

  public String getLocalView()
  {
    return m_util.getLocalView(m_partitions);
  }

  public void setLocalView(String localView)
  {
    m_util.setLocalView(this, m_partitions, localView);
  }

  public boolean getUsingDefault()
  {
    return m_util.getUsingDefault(m_partitions);
  }

  public void setTablespaces()
  {
    m_util.setTablespaces(this, m_defaultTS);
  }

  /**
   * Checks the parent object's editing state, not this source's own. When not editing, only column
   * 1 and the tablespace column are editable.
   */
  public boolean isReadOnly(int row, int col)
  {
    if(m_partitions.isParentEditing())
     return super.isReadOnly(row, col);
    if (getPartsDisabled()) // all are read-only when partitions are disabled
      return true;
    if (col != 1 && col != getPartTablespaceColIndex())
      return true;
    else
      return false;
  }

  protected void initLocalPartitions() throws AdminObjectException
  {
    PreparedStatement stmt = null;
    ResultSet rset = null;
    OneDataRPartitionAttributes onePartAttr = null;
    String highvaluesStr;

    EMConnection conn = m_partitions.getEMConnection();
    try
    {
      m_util.initLocalPartitionColumns(m_partitions, true);
      if(getIsObjectComposite())
        m_util.initLocalPartitionColumns(m_partitions, false);

      // For an index-organized table, the second bind value is the result of getPrimaryKey instead
      // of the table name, to match the SQL chosen for isIOT.
      boolean isIOT = m_partitions.isOnIOT();
      stmt = conn.prepareStatement(getLocalIndexInitPartitionsSql(isIOT));
      stmt.setFetchSize(100);
      stmt.setString(1, m_partitions.getOnSchemaName());
      if (isIOT)
        stmt.setString(2, getPrimaryKey(conn, m_partitions.getOnSchemaName(), m_partitions.getOnTableName()));
      else
        stmt.setString(2, m_partitions.getOnTableName());

      rset = stmt.executeQuery();

      while (rset.next())
      {
        onePartAttr = new OneDataRPartitionAttributes();
        onePartAttr.setPartitionName(rset.getString(1)); // partition_name
        highvaluesStr = rset.getString(2);

        onePartAttr.setTablespace(rset.getString(3));
        // No subpartition count is read here; each row gets only its name, its tablespace and the
        // parsed high values.
        m_util.parseValuesStr(highvaluesStr, onePartAttr.getValues(), m_partitions.getNumberColumns());
        addRow(onePartAttr);
        m_numPartitionsAdded++;
      }
    }
    catch (SQLException e)
    {
      throw new AdminObjectException("Failed to initialize local index partitions on range table: " + e.getMessage());
    }
    finally
    {
      // The statement and result set are closed whether or not the query throws.
      JDBCUtil.close(stmt, rset);
    } // end try/catch/finally
  } // end initLocalPartitions
} // end DataLRPartitionsDataSource
