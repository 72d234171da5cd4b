package oracle.sysman.emo.adm.schema.partitions;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

/**
 * UI helper methods for local index partition settings that delegate to the data source and the
 * partitions object.
 */
public class IndexPartitionsUtil
{
  public IndexPartitionsUtil()
  {
  }

  public String getLocalView(DataPartitions partitions)
  {
    return partitions.getLocalView();
  }

  public void setLocalView(DataPartitionsDataSource ds, DataPartitions partitions,
                           String view)
  {
    String oldView = partitions.getLocalView();
    partitions.setLocalView(view);

    // if switching to "not using default", get the list of partition columns
    // and the list of partitions
    if (view.equals("0"))
    {
      if (ds.getNumberPartitions() == 0)
      {
        try
        {
          // A failure here restores the previous view and is reported to the caller; the
          // partition or tablespace lists may be left partly loaded.
          ds.initLocalPartitions();
          ds.getTablespaceList();
          ds.setTablespaces();
        }
        catch (Exception e)
        {
          partitions.setLocalView(oldView);
          throw new RuntimeException("Failed to initialize local index partitions: " + e.getMessage(), e);
        }
      }
    }

  } // end setLocalView

  public boolean getUsingDefault(DataPartitions partitions)
  {
    // Only "1" counts as using the default; any other value, including "0", returns false.
    return (partitions.getLocalView().equals("1") ? true : false);
  }

  public void setTablespaces(DataPartitionsDataSource ds,
                             String defaultTS)
  {
    ds.setupTablespaceLists();

    int numRows = ds.getRowCount();
    String ts = null;

    for (int i = 0; i < numRows; i++)
    {
      ts = ds.getNextTablespace(i);

      // if it's not the default tablespace (or blank: the default), add it
      // to the partition
      if (!ts.equals(defaultTS))
        ds.getPartitionAt(i).setTablespace(ts);
    }

  } // end setTablespaces

  public void setSubTablespaces(DataRCPartitionsDataSource ds,
                                String defaultTS)
  {
    ds.setupSubTablespaceLists();

    int numRows = ds.getRowCount();
    String ts = null;

    for (int i = 0; i < numRows; i++)
    {
      ts = ds.getNextTablespaceS(i);

      // if it's not the default tablespace (or blank: the default), add it
      // to the partition
      if (!ts.equals(defaultTS))
        ds.getSubpartitionAt(i).setTablespace(ts);
    }

  } // end setSubTablespaces

  /*************************************************************
   * Initialize the partition (if bIsPartitions == true)       *
   * or subpartition column list for a set of local indexes.   *
   *************************************************************/
  public void initLocalPartitionColumns(DataPartitions partitions,
                                        boolean bIsPartitions)
         throws AdminObjectException
  {
    PreparedStatement stmt = null;
    ResultSet rset = null;
    EMConnection conn = partitions.getEMConnection();

    try
    {
      // get the table's [sub]partition key columns in position order
      if (bIsPartitions)
      {
        stmt = conn.prepareStatement(
                 "SELECT t.column_name, t.data_type FROM " +
                 "sys.dba_part_key_columns p, sys.dba_tab_columns t " +
                 "WHERE p.owner = ? AND p.name = ? AND TRIM(p.object_type)='TABLE' AND " +
                 "p.owner = t.owner AND p.name = t.table_name AND " +
                 "p.column_name = t.column_name ORDER BY p.column_position");
      }
      else
      {
        stmt = conn.prepareStatement(
                 "SELECT t.column_name, t.data_type FROM " +
                 "sys.dba_subpart_key_columns p, sys.dba_tab_columns t " +
                 "WHERE p.owner = ? AND p.name = ? AND TRIM(p.object_type)='TABLE' AND " +
                 "p.owner = t.owner AND p.name = t.table_name AND " +
                 "p.column_name = t.column_name ORDER BY p.column_position");
      }
      stmt.setString(1, partitions.getOnSchemaName());
      stmt.setString(2, partitions.getOnTableName());
      rset = stmt.executeQuery();
      ArrayList partitionColumnNamesList = null;
      if (bIsPartitions)
        partitionColumnNamesList = partitions.getPartitionColumnsList();
      else
        partitionColumnNamesList = partitions.getSubpartitionColumnsList();
      // The target list is cleared and filled in place, so callers holding that list see the new
      // columns. On a SQLException it may be left empty.
      partitionColumnNamesList.clear();
      while (rset.next())
      {
        partitionColumnNamesList.add(new OnePartitionColAttributes(rset.getString(1), rset.getString(2)));
      }
    }
    catch (SQLException e)
    {
      throw new AdminObjectException("Failed to initialize local index [sub]partition columns: " + e.getMessage());
    }
    finally
    {
      JDBCUtil.close(stmt, rset);
    }
  } // end initLocalPartitionColumns

  /**
   * Splits on commas that are not inside parentheses, so "TO_DATE('1,2'),5" gives two values. Each
   * value is trimmed, and the results are appended to values rather than replacing them.
   */
  public void parseValuesStr(String valuesStr, ArrayList values, int numRequiredVals)
  {
    final StringBuffer sb = new StringBuffer(valuesStr);
    int i, numParens = 0, start = 0, valCount = 0;

    for (i = 0; i < sb.length(); i++)
    {
      // Quotes are not tracked, so a comma inside a string literal outside parentheses still
      // splits the value. Unbalanced ")" drives numParens below zero, and after that no later
      // comma splits.
      if (sb.charAt(i) == '(')
        numParens++;
      else if (sb.charAt(i) == ')')
        numParens--;
      else if ((sb.charAt(i) == ',') && (numParens == 0))
      {
        values.add(sb.substring(start, i).trim());
        start = i + 1;
        valCount ++;
      }
    }
    // A trailing comma, as in "a,", yields only "a" here, and the blank padding then makes up the
    // count. An empty input adds no parsed values at all.
    if (i > start)
    {
      values.add(sb.substring(start, i).trim());
      valCount ++;
    }

    // now add blanks so the list has the expected size, even when an
    // incorrect number of values was entered
    for (i = valCount; i < numRequiredVals; i++)
      values.add("");
  } // end parseValuesStr

}
