/*
 * Fills the rows of a local index from its table's partitions. Each row is built from a
 * sys.dba_tab_partitions query that is ordered by partition position. Subpartitions are fetched
 * lazily, once per partition. Cell editing is limited unless the source is in edit mode. Work on
 * the local view, the default and the tablespaces is passed to an IndexPartitionsUtil.
 */
package oracle.sysman.emo.adm.schema.partitions;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Locale;

import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

public class DataLRLPartitionsDataSource extends DataRLPartitionsDataSource
{
  IndexPartitionsUtil m_util = null;

  /**
   * Constructor
   */
  public DataLRLPartitionsDataSource(DataPartitions partitions, String tab, Locale loc)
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

  public void setHideSubs()
  {
    ((OneDataRPartitionAttributes) m_currPart).setSubsHidden(true);
  }

  public boolean getUsingDefault()
  {
    return m_util.getUsingDefault(m_partitions);
  }

  public void setTablespaces()
  {
    m_util.setTablespaces(this, m_defaultTS);
  }

  public void setSubTablespaces()
  {
    m_util.setSubTablespaces(this, m_defaultTS);
  }

  /**
   * Returning null means no new-subpartition attributes are offered by this source.
   */
  protected OneDataPartitionAttributes getOneNewSub()
  {
    return null;
  }

  /**
   * When not editing, a disabled partition set makes every cell read-only. Otherwise only column 1
   * and the tablespace column accept edits.
   */
  public boolean isReadOnly(int row, int col)
  {
    if(isEditing())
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
      // Column metadata must be ready before the rows' high values are parsed. Composite objects
      // also need their subpartition columns.
      m_util.initLocalPartitionColumns(m_partitions, true);
      if(getIsObjectComposite())
        m_util.initLocalPartitionColumns(m_partitions, false);

      // Older versions select the literal 0 in place of subpartition_count, so every row's
      // subpartition count is zero. The constant in the fourth position is never used.
      if (conn.isVersionEqualOrHigher("8.1"))
        stmt = conn.prepareStatement("SELECT partition_name, high_value, tablespace_name, 0, subpartition_count FROM sys.dba_tab_partitions WHERE table_owner = ? AND table_name = ? ORDER BY partition_position");
      else
        stmt = conn.prepareStatement("SELECT partition_name, high_value, tablespace_name, 0, 0 FROM sys.dba_tab_partitions WHERE table_owner = ? AND table_name = ? ORDER BY partition_position");

      stmt.setFetchSize(100);
      stmt.setString(1, m_partitions.getOnSchemaName());
      stmt.setString(2, m_partitions.getOnTableName());

      rset = stmt.executeQuery();

      while (rset.next())
      {
        onePartAttr = new OneDataRPartitionAttributes();
        onePartAttr.setPartitionName(rset.getString(1));
        highvaluesStr = rset.getString(2);

        onePartAttr.setTablespace(rset.getString(3));
        onePartAttr.setNumSubs(rset.getInt(5));
        // Splits high_value into the row's value list, using the number of partition columns.
        m_util.parseValuesStr(highvaluesStr, onePartAttr.getValues(), m_partitions.getNumberColumns());
        addRow(onePartAttr);
        m_numPartitionsAdded++;
      }
    }
    catch (SQLException e)
    {
      throw new AdminObjectException("Failed to initialize local index partitions on composite table: " + e.getMessage());
    }
    finally
    {
      // Releases the statement and result set on both success and failure.
      JDBCUtil.close(stmt, rset);
    } // end try/catch/finally
  } // end initLocalPartitions

  /**
   * Initializes the subpartitions data source.
   */
  public void initSubpartitions()
  {
    // Outside edit mode, the first visit to a partition loads its subpartitions from the
    // dictionary and then assigns their tablespaces. Later visits skip this once the partition
    // reports its subpartitions as initialized.
    if(isEditing())
      super.initSubpartitions();
    else
    {
      // load the subpartitions from the database the first time
      if (!((OneDataRPartitionAttributes) m_currPart).isSubsInitialized())
      {
        try
        {
          int pType = ((DataPartitionsAttributes) m_partitions.getCurrentAttributes()).getObjectPartitionType();
          ((OneDataRPartitionAttributes) m_currPart).initDataSubpartitions(pType, m_partitions.getOnSchemaName(), 
                                                                           m_partitions.getOnTableName(), m_partitions.getEMConnection(),
                                                                           (byte) 1);
        }
        catch (AdminObjectException e)
        {
          // Wraps the checked failure unchecked, with a message prefix and the original cause,
          // because this method cannot throw AdminObjectException.
          throw new RuntimeException("Failed to initialize subpartitions: " + e.getMessage(), e);
        }
        m_util.setSubTablespaces(this, m_defaultTS);
      }
    }
    // Resets the subpartition view to its first row after either path.
    if (m_dataSubpartitionsUIDataSource != null)
      m_dataSubpartitionsUIDataSource.setIndexOfFirstVisibleRow(0);
  }
} // end DataLRLPartitionsDataSource
