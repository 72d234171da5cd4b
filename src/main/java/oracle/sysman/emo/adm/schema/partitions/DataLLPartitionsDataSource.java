package oracle.sysman.emo.adm.schema.partitions;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Locale;

import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

/**
  * Initialization methods for the partitions of a locally partitioned index on
  * a range partitioned table. The partitions in this case use LESS THAN values.
  */
public class DataLLPartitionsDataSource extends DataLPartitionsDataSource
{

  IndexPartitionsUtil m_util = null;

  public DataLLPartitionsDataSource(DataPartitions partitions,
                                      String helpId, Locale locale)
  {
    super(partitions, helpId, locale);
    m_util = new IndexPartitionsUtil();
  }
  
  /**
   * Gets the selected view of partitions for index.
   */
  public String getLocalView()
  {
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
     m_util.setTablespaces(this, m_defaultTS);
  }
  
  /**
   * Delegates to the parent while editing; otherwise cells are read only
   * when the partitions are disabled, and the high value column always is.
   */
  public boolean isReadOnly(int row, int column)
  {
    // Parent editing hands the decision to the parent class before the local-view rules are
    // applied.
    if(m_partitions.isParentEditing())
      return super.isReadOnly(row, column);
    if(getPartsDisabled())
      return true;
    
    //column 2 holds the high values
    if(column == 2)
     return true;
   return false;
  }

  /*
    * initialize the partitions for a locally partitioned index on a range table
    */
  protected void initLocalPartitions() throws AdminObjectException
  {
    PreparedStatement stmt = null;
    ResultSet rset = null;
    OneDataLPartitionAttributes onePartAttr = null;
    EMConnection conn = m_partitions.getEMConnection();

    try
    {
      // The partition columns must be set before the loop, because parsing high values uses the
      // column count.
      m_util.initLocalPartitionColumns(m_partitions, true);
      //get the partitions, tablespaces, and high values
      boolean isIOT = m_partitions.isOnIOT();
      stmt = conn.prepareStatement(getLocalIndexInitPartitionsSql(isIOT));
      stmt.setFetchSize(100);
      stmt.setString(1, m_partitions.getOnSchemaName());

      // An index on an IOT binds the primary key name as the second parameter instead of the table
      // name.
      if(isIOT)
      {
        stmt.setString(2,
                       getPrimaryKey(conn,m_partitions.getOnSchemaName(),
                                          m_partitions.getOnTableName()));
      }
      else
      {
        stmt.setString(2, m_partitions.getOnTableName());
      }

      rset = stmt.executeQuery();

      while (rset.next())
      {
        onePartAttr = new OneDataLPartitionAttributes();
        onePartAttr.setPartitionName(rset.getString(1));

        // Column 2 holds the high value text, which is split into one value per partition column.
        String highvaluesStr = rset.getString(2);
        onePartAttr.setTablespace(rset.getString(3));
        // The number of columns given here decides how many values are read from the high value
        // text.
        m_util.parseValuesStr(highvaluesStr, onePartAttr.getValues(), m_partitions.getNumberColumns() ); 
        //add this row to the table
        addRow(onePartAttr);
        m_numPartitionsAdded++;
      }
    }
    catch (SQLException e)
    {
      // Only the message of the SQL error is kept in the thrown AdminObjectException.
      throw new AdminObjectException("Failed to initialize local index partitions on range table: " + e.getMessage());
    }
    finally
    {
      // Closing happens in finally so a failed query or parse still releases the statement and
      // result set.
      JDBCUtil.close(stmt,rset);
    }
  }

}
