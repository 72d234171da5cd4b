package oracle.sysman.emo.trb.eng;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * A schema object chosen for reorganization (or masking), with the changes asked for it: its
 * storage, the storage of its partitions and LOB columns, and for an index-organized table the
 * overflow segment. For masking, a table also carries the columns to mask.
 * <p>
 * Object type codes are those of the work items: 0 cluster, 4 index, 13 table.
 */
public class TREngObject
{
  private int     m_type;
  private String  m_schema;
  private String  m_name;

  private TREngStorage m_storage = null;
  private Vector  m_partitions = null;
  private Vector  m_lobCols = null;
  private boolean m_reorganizeOverflow = false;
  private TREngStorage m_overflowStorage = null;

  /** Columns to mask, by column name (values are TREngSSColumn). */
  private Hashtable m_columns = null;

  public TREngObject(int type, String schema, String name)
  {
    m_type   = type;
    m_schema = schema;
    m_name   = name;
  }

  /**
   * @param columns the columns to mask, by column name (values are TREngSSColumn)
   */
  public TREngObject(int type, String schema, String name, Hashtable columns)
  {
    this(type, schema, name);
    m_columns = columns;
  }

  public int getObjectType() { return m_type; }

  public String getObjectSchema() { return m_schema; }

  public String getObjectName() { return m_name; }

  /**
   * The columns to mask, by column name; empty when none were given.
   */
  public Hashtable getColumns()
  {
    if (m_columns == null)
      m_columns = new Hashtable();
    return m_columns;
  }

  //--- storage

  public void setStorage(TREngStorage storage) { m_storage = storage; }

  /**
   * Returns the storage instance, creating an empty one if none exists yet
   */
  public TREngStorage getStorage()
  {
    // Created lazily, as for subobjects, so a call to getStorage makes hasStorage true from then
    // on.
    if (m_storage == null)
      m_storage = new TREngStorage();
    return m_storage;
  }

  /**
   * Indicates whether this object has a storage instance; use this rather than getStorage to test
   * for storage without creating an empty one.
   */
  public boolean hasStorage() { return m_storage != null; }

  //--- partitions

  public boolean hasPartitions() { return m_partitions != null && m_partitions.size() > 0; }

  /**
   * @return the Vector of TREngPartition, or null if none was set or added
   */
  public Vector getPartitions() { return m_partitions; }

  public void setPartitions(Vector partitions) { m_partitions = partitions; }

  public void addPartition(TREngPartition partition)
  {
    if (m_partitions == null)
      m_partitions = new Vector();
    m_partitions.addElement(partition);
  }

  /**
   * Finds the partition of the given name; null if it is not there.
   */
  public TREngPartition findPartition(String partName)
  {
    return findPartition(partName, false);
  }

  /**
   * Finds the partition of the given name. When it is not there and create is true, a new empty
   * partition of that name is added and returned; otherwise null is returned.
   */
  public TREngPartition findPartition(String partName, boolean create)
  {
    TREngPartition part = null;
    if (m_partitions != null) {
      for (Enumeration pEnum = m_partitions.elements(); pEnum.hasMoreElements(); ) {
        TREngPartition p = (TREngPartition)pEnum.nextElement();
        if (p.getPartitionName().equals(partName)) {
          part = p;
          break;
        }
      }
    }
    if (part == null && create) {
      part = new TREngPartition(partName);
      addPartition(part);
    }
    return part;
  }

  //--- LOB columns

  public boolean hasLOBColumns() { return m_lobCols != null && m_lobCols.size() > 0; }

  /**
   * @return the Vector of TREngLOBColumn, or null if none was set or added
   */
  public Vector getLOBColumns() { return m_lobCols; }

  public void setLOBColumns(Vector lobCols) { m_lobCols = lobCols; }

  public void addLOBColumn(TREngLOBColumn lc)
  {
    if (m_lobCols == null)
      m_lobCols = new Vector();
    m_lobCols.addElement(lc);
  }

  /**
   * Finds the LOB column of the given name; null if it is not there.
   */
  public TREngLOBColumn getLOBColumn(String colName)
  {
    return findLOBColumn(colName, false);
  }

  /**
   * Finds the LOB column of the given name; null if it is not there.
   */
  public TREngLOBColumn findLOBColumn(String colName)
  {
    return findLOBColumn(colName, false);
  }

  /**
   * Finds the LOB column of the given name. When it is not there and create is true, a new LOB
   * column of that name is added and returned; otherwise null is returned.
   */
  public TREngLOBColumn findLOBColumn(String colName, boolean create)
  {
    TREngLOBColumn lc = null;
    if (m_lobCols != null) {
      for (Enumeration lcEnum = m_lobCols.elements(); lcEnum.hasMoreElements(); ) {
        TREngLOBColumn lc1 = (TREngLOBColumn)lcEnum.nextElement();
        if (lc1.getColumnName().equals(colName)) {
          lc = lc1;
          break;
        }
      }
    }
    if (lc == null && create) {
      lc = new TREngLOBColumn(colName);
      addLOBColumn(lc);
    }
    return lc;
  }

  //--- overflow segment (index-organized tables)

  public void setReorganizeOverflow(boolean ro) { m_reorganizeOverflow = ro; }

  public boolean getReorganizeOverflow() { return m_reorganizeOverflow; }

  public void setOverflowStorage(TREngStorage os) { m_overflowStorage = os; }

  /**
   * @return the overflow segment storage, or null if none was set
   */
  public TREngStorage getOverflowStorage() { return m_overflowStorage; }

  public boolean hasOverflowStorage() { return m_overflowStorage != null; }

  public String toString()
  {
    return TREngTurboReorg.typeIndextoDisplayName(m_type) + " " + m_schema + "." + m_name;
  }
}
