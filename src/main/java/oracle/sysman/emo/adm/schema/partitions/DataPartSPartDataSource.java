/*
 * Supplies a read-only grid with one row per subpartition, showing its parent partition, its own
 * name, its high value in range-list layouts, and its tablespace. Rows come from one of two
 * loaders. initializeOffLine() walks the partition attributes already held in memory. initialize()
 * picks a dictionary query by object type, database version and privileges, then hands the result
 * set to initPartSubpartValues(). Both loaders append to four parallel lists that must stay the
 * same length, because getDataAt() indexes them all by one row number. Headers are built once in
 * the constructor, so its range-list test must agree with getColumnCount() and getDataAt().
 */
package oracle.sysman.emo.adm.schema.partitions;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Locale;

import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

public class DataPartSPartDataSource extends DataPartitionsDataSource
{
  /**
   * Column positions shared by getDataAt() and the header array. Position 0 carries no data, and
   * getDataAt() returns null for it.
   */
  private static final int FLAG_COL = 0;
  private static final int PART_COL = 1;
  private static final int SUBPART_COL = 2;
  private static final int VALUES_COL = 3;
  private static final int TBSP_COL = 4;

  /**
   * Parallel per-row lists: entry i of each describes the same subpartition, so every loader must
   * add to all four together. A partition name repeats once for each subpartition it owns.
   */
  private ArrayList m_partitionNames = new ArrayList(25);
  private ArrayList m_subPartitionNames = new ArrayList(25);
  private ArrayList m_tablespaceNames = new ArrayList(25);
  private ArrayList m_values = new ArrayList(25);

  /**
   * Set through setShowNumPartsAsLink(). When false, getShowLinks() returns false whatever the row
   * count.
   */
  private boolean m_bShowLink = true;
  /**
   * Header labels, filled by loadNLSStrings() in the order of PART_SUBPART_COLUMN_NAME_IDS and
   * returned as they are by getColumnNames().
   */
  private String[] m_partSubpartColumnNames = null;

  /**
   * Message keys indexed by the *_COL constants above; the first is the header for the data-less
   * position 0.
   */
  private static final String[] PART_SUBPART_COLUMN_NAME_IDS =
    {
      "EMPTY_HEADER"
      , "PNAME"
      , "SNAME"
      , "VALUES"
      , "TS"
    };

  protected MessageFormat m_subRebuildPartHdr = null;    

  /**
   * loadNLSStrings() reads inherited state (m_partitionMsgs, m_partitions and the range-list
   * checks), so it runs only after the super constructor.
   */
  public DataPartSPartDataSource(DataPartitions partitions, String path, Locale pageLocale)
  {
    super(partitions,path,pageLocale);
    loadNLSStrings();
  }

  private void loadNLSStrings()
  {
    // Every header is looked up first; the VALUES_COL entry is then overwritten according to the
    // layout.
    m_partSubpartColumnNames = new String[PART_SUBPART_COLUMN_NAME_IDS.length];    

    for(byte i=0; i<PART_SUBPART_COLUMN_NAME_IDS.length; i++)
      m_partSubpartColumnNames[i] = m_partitionMsgs.getString(PART_SUBPART_COLUMN_NAME_IDS[i]);

    // Without range-list subpartitions there is no VALUES column, so the
    // tablespace header takes its place.
    if (!getIsRangeList() && !getIsObjectRangeList())
    {
      m_partSubpartColumnNames[VALUES_COL] = m_partSubpartColumnNames[TBSP_COL];
    }
    else // for range-list, show the subpartition column name in the column header
    {
      // For range-list, the first subpartition column's name and type are appended to the values
      // header. For example, a column REGION of type VARCHAR2 gives the values label followed by "
      // - REGION (VARCHAR2)". With no subpartition columns, the plain label stays.
      ArrayList cols = m_partitions.getSubpartitionColumnsList();

      if (cols != null && cols.size() > 0)
      {
        OnePartitionColAttributes pCol = (OnePartitionColAttributes) cols.get(0);
        StringBuffer sb = new StringBuffer(30);

        sb.append(m_partSubpartColumnNames[VALUES_COL]);
        sb.append(" - ");
        sb.append(pCol.getColumnName());
        sb.append(" (");
        sb.append(pCol.getDataType());
        sb.append(")");
        m_partSubpartColumnNames[VALUES_COL] = sb.toString();
      }
    }
  }

  /**
   * Position 0, and any index outside 1..4, falls through the switch and yields null. rowIndex
   * must be below getRowCount(), or the list lookup throws IndexOutOfBoundsException.
   */
  public Object getDataAt(int rowIndex, int columnIndex)
	{
    String value = null;
    switch(columnIndex)
    {
      case 1:
        {
          value = (String)m_partitionNames.get(rowIndex);
          // See if we need to remove some values due to duplication
          if(rowIndex > 0)
          {
            String lastPart = (String)m_partitionNames.get(rowIndex-1);
            if(lastPart.equals(value))
              value = "";
          }
          break;
        }
      case 2:
        {
          value = (String)m_subPartitionNames.get(rowIndex);
          break;
        }
      case 3:
        {
          // Without range-list there are only four columns, so position 3 shows the tablespace
          // under the header that loadNLSStrings() moved there.
          if (!getIsRangeList() && !getIsObjectRangeList())
          {
            value = (String)m_tablespaceNames.get(rowIndex);
          }
          else
          {
            // m_values is filled by both loaders; initializeOffLine() stores a null value per row.
            value = (String)m_values.get(rowIndex);
          }
          break;
        }
      // Reached only in the five-column range-list layout, where the tablespace follows the values
      // column.
      case 4:
        {
          value = (String)m_tablespaceNames.get(rowIndex);
          break;
        }
    }
    return value;
  }

  /**
   * Counts rows by the subpartition list, which stays the same length as the other three.
   */
  public int getRowCount()
  {
		return m_subPartitionNames.size();
	}

  /**
   * Four columns (flag, partition, subpartition, tablespace) without range-list; five when the
   * values column is added.
   */
  public int getColumnCount()
  {
		if (!getIsRangeList() && !getIsObjectRangeList())
    {
      return 4;
    }
    else
    {
      return 5;
    }
	}

  public int getColumnType(int columnIndex)
  { 
    return 0;
	}

  public String[] getColumnNames()
  {
    return m_partSubpartColumnNames;
  }

	/**
	 * Fills the row lists from attributes already held by m_partitions, without querying the
	 * database. Rows are loaded only for the type codes tested below; for any other type nothing
	 * is added. The lists are not cleared here, so each call appends to whatever is already
	 * loaded.
	 */
	public void initializeOffLine() throws AdminObjectException
  {
    DataPartitionsAttributes current =
      (DataPartitionsAttributes) m_partitions.getCurrentAttributes();
		int pType = current.getPartitionType();
		byte objType = m_partitions.getObjectType();
    boolean init = false;

    // Indexes load subpartitions only when the partition type is 5 and the object partition type
    // is 3 or 4. Other objects need a partition type of 3 or 4 themselves.
    if (objType == 3) // if it is an index,
    {                 // we may have subpartitions
      if (pType == 5)
      {
        int opType = current.getObjectPartitionType();
        init = (opType == 3
                || opType == 4);
      }
    }
    else // check for the table case too
    {
      init = (pType == 3
              || pType == 4);
    }

    if (init)
		{
      OneDataRPartitionAttributes onePartAttr = null;
      OneDataPartitionAttributes oneSubPartAttr = null;

      ArrayList partitionsList = null;
      ArrayList subPartsList = null;

      if (current != null)
      {
        partitionsList = current.getPartitions();
      }

      if (partitionsList != null)
      {
        int size = partitionsList.size();

        for (int i = 0; i < size; i++)
        {
          onePartAttr = (OneDataRPartitionAttributes) partitionsList.get(i);
          // Null partition or subpartition entries are skipped without adding a row, which keeps
          // the four lists aligned.
          if (onePartAttr == null)
            continue;

          subPartsList = onePartAttr.getSubpartitions();

          if (subPartsList != null)
          {
            int l = subPartsList.size();

            for (int j = 0; j < l; j++)
            {
              oneSubPartAttr = (OneDataPartitionAttributes) subPartsList.
                get(j);
              if (oneSubPartAttr == null)
                continue;
              // The parent name is added once per subpartition, and getDataAt() later blanks the
              // repeats. No high value is kept offline, so m_values gets a null to keep the lists
              // aligned.
              m_partitionNames.add(onePartAttr.getPartitionName());
              m_subPartitionNames.add(oneSubPartAttr.getPartitionName());
              m_tablespaceNames.add(oneSubPartAttr.getTablespace());
              m_values.add(null);
            }
          }
        }
      }
		}

    // Both loaders end with this step, which sets the wrapper's first visible row to -1 once new
    // rows are in place.
    DataPartitionsUIDataSource uiDataSource = getDataPartitionsUI();
    if (uiDataSource != null)
    {
      uiDataSource.setIndexOfFirstVisibleRow(-1);
    }

  } // initializeOffLine

  /**
   * Loads rows from the data dictionary. Every statement returns partition, subpartition,
   * tablespace and high value in that order. Each orders rows by partition position and then
   * subpartition position, which keeps a partition's rows together for getDataAt(). An
   * SQLException from preparing, binding or running becomes an AdminObjectException with its
   * message. The finally block closes the statement and result set in every case.
   */
  public void initialize() throws AdminObjectException
  {
    PreparedStatement stmt = null;
    ResultSet rset = null;

    boolean isHashSubs = false;

    String schemaName = m_partitions.getSchemaName();
    String objName = m_partitions.getTableName();
    byte objType = m_partitions.getObjectType();
    EMConnection conn = m_partitions.getEMConnection();
    boolean bPrivQuery = false;

    try
    {
      // Indexes (object type 3) read the DBA index views. Before 9.2 the fourth column is selected
      // as null, so every high value is null.
      if (objType == 3)
      {
        if (conn.isVersionEqualOrHigher("9.2"))
        {  // use part ordering for 9.2 and above
          stmt =
            conn.prepareStatement(
              "SELECT a.partition_name, a.subpartition_name, a.tablespace_name, "
              + " a.high_value"
              + " FROM sys.dba_ind_subpartitions a, "
              + "sys.dba_ind_partitions b"
              + " WHERE a.index_owner = ?"
              + " AND a.index_name = ?"
              + " AND a.index_owner = b.index_owner"
              + " AND a.index_name = b.index_name"
              + " AND a.partition_name = b.partition_name"
              + " ORDER BY b.partition_position, a.subpartition_position");
        }
        else
        {
          stmt =
            conn.prepareStatement(
              "SELECT a.partition_name, a.subpartition_name, a.tablespace_name, null"
              + " FROM sys.dba_ind_subpartitions a, "
              + "sys.dba_ind_partitions b"
              + " WHERE a.index_owner = ?"
              + " AND a.index_name = ?"
              + " AND a.index_owner = b.index_owner"
              + " AND a.index_name = b.index_name"
              + " AND a.partition_name = b.partition_name"
              + " ORDER BY b.partition_position, a.subpartition_position");
        }
      }
      else
      {

        // Tables on 9.2 and later with additional privileges read the base dictionary tables.
        // These join subpartitions to plain and composite partition rows through UNION ALL to get
        // partition order. The variant depends on option 25 and on 12.0 or later. Without those
        // privileges, the DBA table views are used.
        if (conn.isVersionEqualOrHigher("9.2"))
        { // use physical order for 9.2 and above
          if (conn.hasAdditionalDbappsPrivs())
          {
            if (conn.isOptionSupported((short) 25))
            {
              stmt =
                conn.prepareStatement(
                  "SELECT sub.part_name, sub.sub_name, sub.ts_name, "
                  + "sub.high_value FROM (SELECT po.subname part_name, so.subname sub_name, "
                  + "ts.name ts_name, tsp.subpart#, tsp.hiboundval high_value "
                  + "FROM sys.\"_CURRENT_EDITION_OBJ\" so, sys.\"_CURRENT_EDITION_OBJ\" po, sys.tabsubpart$ tsp,"
                  + " sys.\"_BASE_USER\" u, sys.ts$ ts "
                  + "WHERE u.name = ? AND po.name = ? AND u.type# !=2 AND so.obj# = tsp.obj# AND "
                  + "po.obj# = tsp.pobj# AND tsp.ts# = ts.ts# "
                  + "AND u.user# = po.owner# ) sub, (SELECT o.subname part_name , tp.part#, tp.hiboundval high_value "
                  + "FROM sys.\"_CURRENT_EDITION_OBJ\" o,"
                  + " sys.tabpart$ tp WHERE o.name = ? AND o.obj# = tp.obj# "
                  + "UNION ALL "
                  + "SELECT o.subname, tcp.part#, tcp.hiboundval high_value FROM "
                  + "sys.\"_CURRENT_EDITION_OBJ\" o, sys.tabcompart$ tcp WHERE o.name = ? AND o.obj# = tcp.obj# ) part "
                  + "WHERE part.part_name = sub.part_name"
                  + " ORDER BY part.part#, sub.subpart#");

              // The base-table queries take owner and then the object name three times; this flag
              // makes the binding code below set parameters 3 and 4.
              bPrivQuery = true;
            }
            else if (conn.isVersionEqualOrHigher("12.0"))
            {
              stmt =
                conn.prepareStatement(
                "SELECT sub.part_name, sub.sub_name, sub.ts_name, "
                + "sub.high_value FROM (SELECT po.subname part_name, so.subname sub_name, "
                + "ts.name ts_name, tsp.subpart#, tsp.hiboundval high_value "
                + "FROM sys.obj$ so, sys.obj$ po, sys.tabsubpart$ tsp,"
                + " sys.\"_BASE_USER\" u, sys.ts$ ts "
                + "WHERE u.name = ? AND u.type# !=2 AND po.name = ? AND so.obj# = tsp.obj# AND "
                + "po.obj# = tsp.pobj# AND tsp.ts# = ts.ts# "
                + "AND u.user# = po.owner# ) sub, (SELECT o.subname part_name , tp.part#, tp.hiboundval high_value "
                + "FROM sys.obj$ o,"
                + " sys.tabpart$ tp WHERE o.name = ? AND o.obj# = tp.obj# "
                + "UNION ALL "
                + "SELECT o.subname, tcp.part#, tcp.hiboundval high_value FROM "
                + "sys.obj$ o, sys.tabcompart$ tcp WHERE o.name = ? AND o.obj# = tcp.obj# ) part "
                + "WHERE part.part_name = sub.part_name"
                + " ORDER BY part.part#, sub.subpart#");

              bPrivQuery = true;
            }
            else
            {
              stmt =
                conn.prepareStatement(
                  "SELECT sub.part_name, sub.sub_name, sub.ts_name, "
                  + "sub.high_value FROM (SELECT po.subname part_name, so.subname sub_name, "
                  + "ts.name ts_name, tsp.subpart#, tsp.hiboundval high_value "
                  + "FROM sys.obj$ so, sys.obj$ po, sys.tabsubpart$ tsp,"
                  + "sys.user$ u, sys.ts$ ts "
                  + "WHERE u.name = ? AND po.name = ? AND so.obj# = tsp.obj# AND "
                  + "po.obj# = tsp.pobj# AND tsp.ts# = ts.ts# "
                  + "AND u.user# = po.owner# ) sub, (SELECT o.subname part_name , tp.part#, tp.hiboundval high_value "
                  + "FROM sys.obj$ o, sys.tabpart$ tp WHERE o.name = ? AND o.obj# = tp.obj# "
                  + "UNION ALL "
                  + "SELECT o.subname, tcp.part#, tcp.hiboundval high_value FROM "
                  + "sys.obj$ o, sys.tabcompart$ tcp WHERE o.name = ? AND o.obj# = tcp.obj# ) part "
                  + "WHERE part.part_name = sub.part_name"
                  + " ORDER BY part.part#, sub.subpart#");

              bPrivQuery = true;
            }
          }
          else
          {
            stmt =
              conn.prepareStatement(
                "SELECT a.partition_name, a.subpartition_name, a.tablespace_name, "
                + " a.high_value"
                + " FROM sys.dba_tab_subpartitions a, "
                + "sys.dba_tab_partitions b"
                + " WHERE a.table_owner = ?"
                + " AND a.table_name = ?"
                + " AND a.table_owner = b.table_owner"
                + " AND a.table_name = b.table_name"
                + " AND a.partition_name = b.partition_name"
                + " ORDER BY b.partition_position, a.subpartition_position");
          }
        }
        else
        {
          // Before 9.2 the same privilege split applies, but the fourth column is always null.
          if (conn.hasAdditionalDbappsPrivs())
          {
            stmt =
              conn.prepareStatement(
                "SELECT sub.part_name, sub.sub_name, sub.ts_name, "
                + "null FROM (SELECT po.subname part_name, so.subname sub_name, "
                + "ts.name ts_name, tsp.subpart# "
                + "FROM sys.obj$ so, sys.obj$ po, sys.tabsubpart$ tsp,"
                + "sys.user$ u, sys.ts$ ts "
                + "WHERE u.name = ? AND po.name = ? AND so.obj# = tsp.obj# AND "
                + "po.obj# = tsp.pobj# AND tsp.ts# = ts.ts# "
                + "AND u.user# = po.owner# ) sub, (SELECT o.subname part_name , tp.part# "
                + "FROM sys.obj$ o, sys.tabpart$ tp WHERE o.name = ? AND o.obj# = tp.obj# "
                + "UNION ALL "
                + "SELECT o.subname, tcp.part# FROM "
                + "sys.obj$ o, sys.tabcompart$ tcp WHERE o.name = ? AND o.obj# = tcp.obj# ) part "
                + "WHERE part.part_name = sub.part_name"
                + " ORDER BY part.part#, sub.subpart#");

            bPrivQuery = true;
          }
          else
          {
            stmt =
              conn.prepareStatement(
                "SELECT a.partition_name, a.subpartition_name, a.tablespace_name, null"
                + " FROM sys.dba_tab_subpartitions a, "
                + "sys.dba_tab_partitions b"
                + " WHERE a.table_owner = ?"
                + " AND a.table_name = ?"
                + " AND a.table_owner = b.table_owner"
                + " AND a.table_name = b.table_name"
                + " AND a.partition_name = b.partition_name"
                + " ORDER BY b.partition_position, a.subpartition_position");
          }
        }
      }

      // Every variant binds the owner as parameter 1 and the object name as parameter 2. A fetch
      // size of 100 cuts round trips for objects with many subpartitions.
      stmt.setFetchSize(100);
      stmt.setString(1, schemaName);
      stmt.setString(2, objName);

      if (bPrivQuery == true)
      {
        stmt.setString(3, objName);
        stmt.setString(4, objName);
      }

      // The result set is read completely inside the try, before finally closes it.
      rset = stmt.executeQuery();
      initPartSubpartValues(rset);
    }
    catch (SQLException e)
    {
      throw new AdminObjectException(
        "Failed to initialize subpartitions: " + e.getMessage());
    }
    finally {  JDBCUtil.close(stmt, rset); }
  }

  /**
   * Appends one row per record, reading columns by position, so every query must keep the
   * partition, subpartition, tablespace, value order. A null result set adds nothing and leaves
   * the UI row index untouched. Rows read before a failure stay in the lists when the SQLException
   * is rethrown.
   */
  private void initPartSubpartValues(ResultSet result)
  throws AdminObjectException
  {
    if (result == null)
      return;

		try
		{
			while(result.next())
			{
				m_partitionNames.add(result.getString(1));
				m_subPartitionNames.add(result.getString(2));
				m_tablespaceNames.add(result.getString(3));
				m_values.add(result.getString(4));
      }
		}
		catch(SQLException e)
		{
			throw new AdminObjectException("Failed to initialize subpartitions: " + e.getMessage());
		}

    DataPartitionsUIDataSource uiDataSource = getDataPartitionsUI();
    if(uiDataSource != null)
      uiDataSource.setIndexOfFirstVisibleRow(-1);
	}

	public int getNumSubpartitions()
	{
    return m_subPartitionNames.size();
	}

  public void setShowNumPartsAsLink(boolean value)
  {
    m_bShowLink = value;
  }

  /**
   * Links are offered only when enabled and the combined count of partitions and subpartitions
   * reaches 50. For example, 10 partitions with 40 subpartitions gives 50 and returns true, while
   * a total of 49 returns false.
   */
  public boolean getShowLinks()
  {
    int total = m_partitions.getNumberPartitions() + getNumSubpartitions();
    boolean bOverLimit = total >= 50;

	if (!m_bShowLink)
		return false;
    else
        return bOverLimit;
	}

  public boolean getHasSubpartitions()
  {
    return (getNumSubpartitions() > 0);
  }

  /**
   * The grid is display-only: every cell is read-only, and the editing and part-creation hooks
   * below do nothing or return null or 0.
   */
  public boolean isReadOnly(int rowIndex, int columnIndex)
  {
    return true;
  }
  public void setDataAt(int iRowIndex, int columnIndex, Object obj)
  { }
  protected OneDataPartitionAttributes getOneNewPart()
  {
    return null;
  }
  protected OneDataPartitionAttributes getOneCopyPart(OneDataPartitionAttributes currPart)
  {
    return null;
  }
  public void mergePMOP()
  { }
  public void editValsPMOP()
  { }
  /**
   * Both tablespace indices are 0, so the wrapper's getShortDescAt() returns the tablespace
   * description for position 0 rather than for the tablespace columns.
   */
  protected int getPartTablespaceColIndex()
  {
    return 0;
  }
  protected int getPartOverflowTablespaceColIndex()
  {
    return 0;
  }
} // class DataPartSPartDataSource
