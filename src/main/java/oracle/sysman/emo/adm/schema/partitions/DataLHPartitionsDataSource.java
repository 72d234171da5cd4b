package oracle.sysman.emo.adm.schema.partitions;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Locale;

import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

/**
 * Data source for local index partitions on a hash partitioned table.
 * View and tablespace handling is delegated to IndexPartitionsUtil.
 */
public class DataLHPartitionsDataSource extends DataHPartitionsDataSource
{
  IndexPartitionsUtil m_util = null;

  public DataLHPartitionsDataSource(DataPartitions partitions, String helpId, 
                                  Locale locale)
  {
    super(partitions, helpId, locale); 
    m_util = new IndexPartitionsUtil();
  }
  
  /**
   *Gets the selected view of partitions for index.
   */
  public String getLocalView()
  {
     // The view is read from the partitions object through the shared helper, not kept in this
     // data source.
     return m_util.getLocalView(m_partitions);
  }
  
  /** 
   * Sets the local index view. 
   */
  public void setLocalView(String stropt)
  {
     m_util.setLocalView(this, m_partitions, stropt);
  }
  
  /**
   * Gets the value of using default partitions.
   */
  public boolean getUsingDefault()
  {
     return m_util.getUsingDefault(m_partitions);
  }
 
  /**
   * Sets the tablespaces of the partitions using the default tablespace.
   */  
  public void setTablespaces()
  {
     // The helper receives this data source and the default tablespace, and applies it to every
     // partition row.
     m_util.setTablespaces(this, m_defaultTS);
  }
  
  /**
   * Delegates to the parent while editing; otherwise cells are read only
   * only when the partitions are disabled.
   */
  public boolean isReadOnly(int row, int column)
  {
    // While the parent is being edited the parent's own read-only rules decide instead of the ones
    // below.
    if(m_partitions.isParentEditing())
      return super.isReadOnly(row, column);

    // Disabled partitions lock every cell; otherwise all columns, including the tablespace, are
    // editable.
    if(getPartsDisabled())
      return true;
   //no other columns are read only
    return false;
  }

  /*
    * initialize the partitions for a locally partitioned index on a hash table.
    *
    * @throws AdminObjectException
    */
  protected void initLocalPartitions() throws AdminObjectException
  {
    PreparedStatement stmt = null;
    ResultSet rset = null;
    OneDataPartitionAttributes onePartAttr = null;
    EMConnection conn = m_partitions.getEMConnection();
    try
    {
      //get the partitions and tablespaces
      boolean isIOT = m_partitions.isOnIOT();
      stmt = conn.prepareStatement(getLocalIndexInitPartitionsSql(isIOT));
      // Rows are fetched 100 at a time to cut round trips when an index has many partitions.
      stmt.setFetchSize(100);

      stmt.setString(1,m_partitions.getOnSchemaName());

      // For an index on an IOT the second bind is the primary key name of the table rather than
      // the table name.
      if(isIOT)
      {
        stmt.setString(2, getPrimaryKey(conn,m_partitions.getOnSchemaName(), 
                                              m_partitions.getOnTableName()));
      }
      else
      {
        stmt.setString(2, m_partitions.getOnTableName());
      }

      rset = stmt.executeQuery();

      while (rset.next())
      {
        onePartAttr = new OneDataPartitionAttributes();
        onePartAttr.setPartitionName(rset.getString(1));
        // Column 2 of the query result is not read here; hash partitions carry no high values.
        onePartAttr.setTablespace(rset.getString(3));

        //add this row to the table
        addRow(onePartAttr);
        // The counter tracks rows added so callers can tell how many partitions came from the
        // database.
        m_numPartitionsAdded++;
      }
    }
    catch (SQLException e)
    {
      // The SQL error is wrapped with its message only, so the original stack trace is lost.
      throw new AdminObjectException("Failed to initialize local index partitions on hash table: " + e.getMessage());
    }
    finally
    {
      // Statement and result set are closed on every path, including when the query throws.
      JDBCUtil.close(stmt,rset);
    }
  }
}
