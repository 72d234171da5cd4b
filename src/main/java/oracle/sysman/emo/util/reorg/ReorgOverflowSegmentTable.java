package oracle.sysman.emo.util.reorg;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.sql.SQLException;
import java.util.List;
import java.util.ResourceBundle;

import oracle.sysman.db.rsc.reorg.ReorgMsg;
import oracle.sysman.emo.cmu.CMUtilIntKOrMDiffValue;
import oracle.sysman.emo.cmu.CMUtilIntUnlimDiffValue;
import oracle.sysman.emo.trb.eng.TREngObject;
import oracle.sysman.emo.trb.eng.TREngPartition;
import oracle.sysman.emo.trb.eng.TREngStorage;

/**
 * Implements a list of IOT overflow segments that need to be 
 * moved.
 *
 */
public class ReorgOverflowSegmentTable extends ReorgUIDS
{
  private ReorgBean m_reorgBean;
  /**
   * Column type codes are handed to the base class, one per column; index order matches
   * OVERFLOW_SEG_NAME, OVERFLOW_SEG_CURR and OVERFLOW_SEG_DEST.
   */
  private static int m_colTypes[] = {0,
                                           0,
                                           106};
  private String m_colNames[] = null;

  protected static final int OVERFLOW_SEG_NAME  = 0;  // Name
  protected static final int OVERFLOW_SEG_CURR  = 1;  // Current Tablespace
  protected static final int OVERFLOW_SEG_DEST  = 2;  // Destination Tablespace

  private int m_selectedIndex = -1;
  private String m_selectedName = "";
  private String m_selectedCurr  = "";
  private String m_selectedDest  = "";

  /**
   * Construct a ReorgOverflowSegmentTable with empty contents.
   */
  public ReorgOverflowSegmentTable(ReorgBean reorgBean)
  {
    super(m_colTypes);
    ResourceBundle rb = ResourceBundle.getBundle(ReorgMsg.class.getName(), reorgBean.getLocale());

    // Set the localized column names.
    m_colNames = new String[m_colTypes.length];
    m_colNames[OVERFLOW_SEG_NAME] = rb.getString("COL_NAME");
    m_colNames[OVERFLOW_SEG_CURR] = rb.getString("COL_CURR_TBSPC");
    m_colNames[OVERFLOW_SEG_DEST] = rb.getString("COL_DEST_TBSPC");

    setColumnNames(m_colNames);

    for (int i = 0; i < m_colNames.length; i++)
    {
      setColumnSortingStatus(i, 1);
      setComparator(i, new ReorgUIDSComparatorString(i));
    }

    setIndexOfFirstVisibleRow(0);
    m_reorgBean = reorgBean;
  }

  /**
   * populate: Populate empty object with values from the database.
   */
  public void populate() throws SQLException
  {
    // Get current IOT selection.
    String qname = m_reorgBean.getSelectedTable().getSelectedName();
    // Expects "SCHEMA.NAME" or "SCHEMA.TABLE.PARTITION"; with no dot, indexOf returns -1 and
    // substring(0, -1) throws.
    int dot = qname.indexOf(".");
    String schema = qname.substring(0, dot);
    String name = qname.substring(dot+1);

    String partition = null;
    // A second dot marks a partition, e.g. "HR.EMP_IOT.P1" gives schema HR, name EMP_IOT,
    // partition P1.
    dot = name.indexOf(".");
    if (dot != -1)
    {
      partition = name.substring(dot+1);
      name = name.substring(0, dot);
    }

    // Prepare query.
    String sql = null;
    String[] bindings = null;
    String type = m_reorgBean.getSelectedTable().getSelectedType();
    // Only "Table" and "Table Partition" build a query; any other type leaves sql and bindings
    // null when the query runs.
    if (type.equals("Table"))
    {
      // Tablespace is selected twice so the destination column starts out equal to the current
      // tablespace.
      sql = "select table_name, tablespace_name, tablespace_name " +
            "from sys.dba_tables where owner=? and iot_name=?";
      bindings = new String[2];
      bindings[0] = schema;
      bindings[1] = name;
    }
    else if (type.equals("Table Partition"))
    {
      // Overflow segments are found through their SYS_IOT_OVER_ table whose iot_name is the
      // selected IOT.
      sql = "select p.table_name, p.tablespace_name, p.tablespace_name " + 
            "from sys.dba_tab_partitions p, sys.dba_tables t " +
            "where p.table_name like 'SYS_IOT_OVER_%' and " +
            " p.table_owner=? and p.partition_name=? and " +
            " t.table_name=p.table_name and t.iot_name=?";
      bindings = new String[3];
      bindings[0] = schema;
      bindings[1] = partition;
      bindings[2] = name;
    }

    // Get the data.
    List rows = m_reorgBean.getEMConnection().executeQuery(sql, bindings, getColumnCount());

    // Row i of the result becomes row i of the table, which holds only if the table starts empty;
    // populate does not clear old rows.
    for (int i = 0; i < rows.size(); i++)
    {
      String resultRow[] = (String[]) rows.get(i);

      // Add a row for this overflow segment.
      addRows(1);
      // Reads getColumnCount() values from each result row, so the query must return at least
      // three columns.
      for (int j = 0; j < getColumnCount(); j++)
      {
        setDataAt(i, j, resultRow[j]);
      }

      // Make this column active.
      setReadOnly(i, OVERFLOW_SEG_DEST, false);
      // The segment name is URL-encoded, so a quote or ampersand in it does not break the script
      // or the query string.
      setOnClickAt("javascript:launchLov('" + 
        m_reorgBean.getReorgDestination() + 
        "?event=selectTablespace" +
        "&rname=" + URLEncoder.encode(String.valueOf(getDataAt(i, OVERFLOW_SEG_NAME)), StandardCharsets.UTF_8) +
        "&rtype=overflowsegment" +
        "&target=" + m_reorgBean.getTargetDBName() +
        "&type=" + m_reorgBean.getTargetType() +
        "&pageName=/database/reorg/wizSchemaObjGeneralAttr" +
        "',700,500)",
        i, OVERFLOW_SEG_DEST);
    }
  }

  /**
   * Get selected object name. 
   * 
   * @return object name
   */
  public String getSelectedName()
  {
    return m_selectedName;
  }

  /**
   * Get selected object current tablespace. 
   * 
   * @return Object's current tablespace
   */
  public String getSelectedCurrentTablespace()
  {
    return m_selectedCurr;
  }

  /**
   * Get selected object destination tablespace. 
   * 
   * @return Object's destination tablespace
   */
  public String getSelectedDestinationTablespace()
  {
    return m_selectedDest;
  }

  /**
   * Get row index for given name
   * 
   * @return row index for given name
   */
  public int getRowIndex(String name)
  {
    for (int i = 0; i < getRowCount(); i++)
    {
      // Compares with name as the receiver, so a null name throws while null cell data simply does
      // not match.
      if (name.equals((String) getDataAt(i, OVERFLOW_SEG_NAME)))
        return i;
    }
    // Returns -1 when no row matches, which setSelectedObject(int) treats as clearing the
    // selection.
    return -1;
  }

  /**
   * Set selected object to the named object
   */
  public void setSelectedObject(String name)
  {
    setSelectedObject(getRowIndex(name));
  }

  /**
   * Set selected object to the object at indicated row.
   * For Object Attributes form input data and display table.
   */
  public void setSelectedObject(int index)
  {
    // An out-of-range index resets the selection to -1 and empty strings instead of throwing.
    if (index >= 0 && index < getRowCount())
    {
      m_selectedIndex = index;
      m_selectedName = (String) getDataAt(index, OVERFLOW_SEG_NAME);
      m_selectedCurr = (String) getDataAt(index, OVERFLOW_SEG_CURR);
      m_selectedDest = (String) getDataAt(index, OVERFLOW_SEG_DEST);
    }
    else
    {
      m_selectedIndex = -1;
      m_selectedName = "";
      m_selectedCurr = "";
      m_selectedDest = "";
    }
  }

  /**
   * mergeStorage - Set storage methods for this and the object attribute table.
   */
  public void mergeStorage(int row, Object obj, ReorgObjectAttrTable tbl)
  {
    TREngStorage sto = null;

    if (obj instanceof TREngObject)
    {
      sto = ((TREngObject) obj).getOverflowStorage();
    }
    else if (obj instanceof TREngPartition)
    {
      sto = ((TREngPartition) obj).getOverflowStorage();
    }
    else
    {
      // Any other object type leaves both tables unchanged.
      return;
    }

    // sto is not checked for null, so an object without overflow storage throws here.
    if (sto.getTablespaceSet())
    {
      String tbspc = sto.getTablespace();

      // Store in both tables.
      String vec[] = m_reorgBean.getMgmtVector(tbspc);
      // The destination tablespace is written to both tables so they stay in agreement.
      setDataAt(row, ReorgOverflowSegmentTable.OVERFLOW_SEG_DEST, tbspc);
      tbl.setDataAt(row, ReorgObjectAttrTable.COL_TABLESPACE, tbspc);
      // Entries 0 and 1 of the management vector are taken as extent and segment management.
      tbl.setDataAt(row, ReorgObjectAttrTable.COL_EXTENT_MGMT, vec[0]);
      tbl.setDataAt(row, ReorgObjectAttrTable.COL_SEGMENT_MGMT, vec[1]);
    }

    if (sto.getPercentFreeSet())
      tbl.setDataAt(row, 4, String.valueOf(sto.getPercentFree()));

    if (sto.getPercentUsedSet())
     tbl.setDataAt(row, 5, String.valueOf(sto.getPercentUsed()));

    if (sto.getIniTransSet())
     tbl.setDataAt(row, 6, String.valueOf(sto.getIniTrans()));

    if (sto.getMaxTransSet())
     tbl.setDataAt(row, 7, String.valueOf(sto.getMaxTrans()));

    if (sto.getInitialExtentSet())
    {
      CMUtilIntKOrMDiffValue value = sto.getInitialExtent();
      // Only intValue() is stored, so any K or M unit held by the value is not carried over.
      tbl.setDataAt(row, 8, String.valueOf(value.intValue()));
    }

    if (sto.getNextExtentSet())
    {
      CMUtilIntKOrMDiffValue value = sto.getNextExtent();
      tbl.setDataAt(row, 9, String.valueOf(value.intValue()));
    }

    if (sto.getPercentIncreaseSet())
     tbl.setDataAt(row, 10, String.valueOf(sto.getPercentIncrease()));

    if (sto.getMinExtentsSet())
     tbl.setDataAt(row, 11, String.valueOf(sto.getMinExtents()));

    if (sto.getMaxExtentsSet())
    {
      CMUtilIntUnlimDiffValue value = sto.getMaxExtents();
      // Only the integer part of max extents is stored; an unlimited setting may not have one.
      tbl.setDataAt(row, 12, String.valueOf(value.getInteger().intValue()));
    }

    if (sto.getFreelistsSet())
     tbl.setDataAt(row, 13, String.valueOf(sto.getFreelists()));

    if (sto.getFreelistGroupsSet())
     tbl.setDataAt(row, 14, String.valueOf(sto.getFreelistGroups()));
  }
}
