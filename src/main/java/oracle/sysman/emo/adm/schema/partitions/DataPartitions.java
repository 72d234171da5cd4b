package oracle.sysman.emo.adm.schema.partitions;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.Attributes;
import oracle.sysman.emSDK.admObj.ComponentAttributes;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.adm.ComponentDBObject;
import oracle.sysman.emo.adm.EMObjectInitializer;
import oracle.sysman.emo.adm.EMObjectSQLGenerator;
import oracle.sysman.emo.adm.EMObjectXmlInitializer;
import oracle.sysman.emo.adm.schema.SchemaObject;
import oracle.sysman.emo.adm.schema.index.Index;
import oracle.sysman.emo.adm.schema.index.IndexAttributes;
import oracle.sysman.emo.adm.schema.index.IndexColumns;
import oracle.sysman.emo.adm.schema.table.OneTableColumnAttributes;
import oracle.sysman.emo.adm.schema.table.OneTableConstraintAttributes;
import oracle.sysman.emo.adm.schema.table.Table;
import oracle.sysman.emo.adm.schema.table.TableAttributes;
import oracle.sysman.emo.adm.schema.table.TableColumns;

/**
 * The partitioning of a table or an index: how it is partitioned (range, hash, list, the
 * composite kinds, or local to the partitions of the indexed table), on which columns, the list of
 * its partitions and subpartition template, and the partition maintenance operations (PMOPs)
 * queued while the user edits it. The state lives in a DataPartitionsAttributes held by the
 * attributes of the owner (table or index).
 */
public class DataPartitions extends ComponentDBObject
{
  /** Partition types (as in DataPartitionsAttributes). */
  public static final int RANGE = DataPartitionsAttributes.RANGE_PARTITION;
  public static final int HASH = DataPartitionsAttributes.HASH_PARTITION;
  public static final int LIST = DataPartitionsAttributes.LIST_PARTITION;
  public static final int RANGE_HASH = DataPartitionsAttributes.RANGE_HASH_PARTITION;
  public static final int RANGE_LIST = DataPartitionsAttributes.RANGE_LIST_PARTITION;
  public static final int LOCAL = DataPartitionsAttributes.LOCAL_PARTITION;
  public static final int GLOBAL_RANGE = DataPartitionsAttributes.GLOBAL_RANGE_PARTITION;
  public static final int GLOBAL_HASH = DataPartitionsAttributes.GLOBAL_HASH_PARTITION;

  /** Object types returned by getObjectType. */
  public static final byte OBJECT_TABLE = 1;
  public static final byte OBJECT_INDEX = 3;

  /** Column type of the LOB columns of a table. */
  private static final int LOB_COLUMN_TYPE = 1;

  /** Partitioning of the table an index is on: partitioning type and subpartitioning type. */
  private static final String PART_TABLE_TYPE_SQL =
    "SELECT partitioning_type, subpartitioning_type FROM all_part_tables "
  + "WHERE owner = ? AND table_name = ?";

  private static Log4jLogger s_log = Log4jLogger.getInstance(DataPartitions.class);

  private final SchemaObject m_parent;
  private Locale m_locale = Locale.getDefault();

  /** Whether the partitioning was chosen for the object (an index may be left unpartitioned). */
  private boolean m_enabled = false;

  /** "1" when a local index takes the partitions of its table as they are, "0" when chosen. */
  private String m_localView = DataPartitionsAttributes.LOCAL_INDEX_DEFAULT;

  public DataPartitions(SchemaObject parent)
  {
    m_parent = parent;
  }

  public void setLocale(Locale locale)
  {
    if (locale != null)
      m_locale = locale;
  }

  public Locale getLocale()
  {
    return m_locale;
  }

  // ------------------------------------------------------------ component object

  private Attributes parentCurrent()
  {
    return m_parent.getCurrentAttributes();
  }

  private Attributes parentOriginal()
  {
    return m_parent.getOriginalAttributes();
  }

  private static DataPartitionsAttributes partitionsOf(Attributes attrs)
  {
    if (attrs instanceof TableAttributes)
      return ((TableAttributes) attrs).getDataPartitionsAttr();
    if (attrs instanceof IndexAttributes)
      return ((IndexAttributes) attrs).getDataPartitionsAttr();
    return null;
  }

  private static void setPartitionsOf(Attributes attrs, DataPartitionsAttributes parts)
  {
    if (attrs instanceof TableAttributes)
      ((TableAttributes) attrs).setDataPartitionsAttr(parts);
    else if (attrs instanceof IndexAttributes)
      ((IndexAttributes) attrs).setDataPartitionsAttr(parts);
  }

  public ComponentAttributes getCurrentAttributes()
  {
    return partitionsOf(parentCurrent());
  }

  public ComponentAttributes getOriginalAttributes()
  {
    return partitionsOf(parentOriginal());
  }

  public void setCurrentAttributes(ComponentAttributes attr)
  {
    setPartitionsOf(parentCurrent(), (DataPartitionsAttributes) attr);
  }

  public void setOriginalAttributes(ComponentAttributes attr)
  {
    setPartitionsOf(parentOriginal(), (DataPartitionsAttributes) attr);
  }

  protected void setCurrentAndOriginal()
  {
    if (getCurrentAttributes() == null)
      setCurrentAttributes(new DataPartitionsAttributes(m_parent));
    if (getOriginalAttributes() == null)
      setOriginalAttributes(new DataPartitionsAttributes(m_parent));
  }

  private DataPartitionsAttributes attrs()
  {
    DataPartitionsAttributes a = (DataPartitionsAttributes) getCurrentAttributes();
    if (a == null)
    {
      a = new DataPartitionsAttributes(m_parent);
      setCurrentAttributes(a);
    }
    return a;
  }

  public EMObjectInitializer getInitializer()
  {
    return DBDataPartitionsInitializer.getInstance();
  }

  public EMObjectXmlInitializer getXmlInitializer()
  {
    return DBDataPartitionsXmlInitializer.instance();
  }

  /**
   * The statement generator of the kind of partitioning; a local index follows the partitioning
   * of its table.
   */
  public EMObjectSQLGenerator getSQLGenerator()
  {
    int type = getPartitionType();
    if (type == LOCAL)
      type = getObjectPartitionType();
    switch (type)
    {
      case HASH:
      case GLOBAL_HASH:
        return DataHPartitionsSQLGenerator.getInstance();
      case LIST:
        return DataLPartitionsSQLGenerator.getInstance();
      case RANGE_HASH:
      case RANGE_LIST:
        return DataRCPartitionsSQLGenerator.getInstance();
      default:
        return DataRPartitionsSQLGenerator.getInstance();
    }
  }

  /** The ALTER clauses of the queued partition maintenance operations. */
  public ArrayList getEditPartitionSQL()
  {
    return ((DataPartitionsSQLGenerator) getSQLGenerator()).getEditPartitionSQL(this);
  }

  // ------------------------------------------------------------ owner

  public SchemaObject getParentObject()
  {
    return m_parent;
  }

  /** 1 for a table, 3 for an index. */
  public byte getObjectType()
  {
    return (m_parent instanceof Index) ? OBJECT_INDEX : OBJECT_TABLE;
  }

  public EMConnection getEMConnection()
  {
    return m_parent.getEMConnection();
  }

  public boolean isVersionEqualOrHigher(String version)
  {
    EMConnection conn = getEMConnection();
    return conn != null && conn.isVersionEqualOrHigher(version);
  }

  /** Whether the database release starts with the given one (for example "9.2"). */
  public boolean getEqualsVersion(String version)
  {
    EMConnection conn = getEMConnection();
    String dbVersion = (conn == null) ? null : conn.getDBVersion();
    return dbVersion != null && version != null && dbVersion.startsWith(version);
  }

  public String getSchemaName()
  {
    return m_parent.getSchemaName();
  }

  /** Name of the partitioned object (the table, or the index). */
  public String getTableName()
  {
    return m_parent.getName();
  }

  public String getObjectName()
  {
    return m_parent.getName();
  }

  /** Schema of the table the object is on (the table itself for a table). */
  public String getOnSchemaName()
  {
    if (m_parent instanceof Index)
      return ((Index) m_parent).getOnSchemaName();
    return m_parent.getSchemaName();
  }

  /** Name of the table the object is on (the table itself for a table). */
  public String getOnTableName()
  {
    if (m_parent instanceof Index)
      return ((Index) m_parent).getOnObjectName();
    return m_parent.getName();
  }

  public boolean isParentEditing()
  {
    return m_parent.isEditing();
  }

  /** Columns of the partitioned table, or null for an index. */
  public TableColumns getTableColumns()
  {
    return (m_parent instanceof Table) ? ((Table) m_parent).getTableColumns() : null;
  }

  /** Columns of the partitioned index, or null for a table. */
  public IndexColumns getIndexColumns()
  {
    return (m_parent instanceof Index) ? ((Index) m_parent).getIndexColumns() : null;
  }

  /** Name of the primary key of the table (the index of an index-organized table). */
  public String getPrimaryKeyName()
  {
    if (!(m_parent instanceof Table))
      return null;
    OneTableConstraintAttributes pk = ((Table) m_parent).getTableConstraints().getPrimaryKey();
    return (pk == null) ? null : pk.getConstraintName();
  }

  /** Tablespace of the object as shown (the default label when it uses the default). */
  public String getTablespace()
  {
    if (m_parent instanceof Index)
      return ((Index) m_parent).getTablespace();
    if (m_parent instanceof Table)
      return ((Table) m_parent).getTablespace();
    return null;
  }

  /** Tablespace the object is really in. */
  public String getRealTablespace()
  {
    if (m_parent instanceof Index)
      return ((Index) m_parent).getRealTablespace();
    if (m_parent instanceof Table)
      return ((Table) m_parent).getRealTablespace();
    return null;
  }

  /** The label shown for "the default tablespace". */
  public String getDefaultTablespace()
  {
    return ResourceBundle.getBundle(DBObjectMsg.class.getName(), m_locale).getString("DEFAULT_OPT");
  }

  /** Tablespace of the overflow segment of an index-organized table, or null. */
  public String getOverflowTablespace()
  {
    if (m_parent instanceof Table && ((Table) m_parent).getTableIOT().getOverflow())
      return ((Table) m_parent).getTableIOT().getOverflowTablespace();
    return null;
  }

  public boolean isParentIOT()
  {
    return (m_parent instanceof Table) && ((Table) m_parent).isOrganizationIOT();
  }

  /** Whether the object is, or is on, an index-organized table. */
  public boolean isOnIOT()
  {
    if (m_parent instanceof Index)
      return ((Index) m_parent).isOnIOT();
    return isParentIOT();
  }

  /** Whether the table an index is on is partitioned. */
  public boolean isOnPartitioned()
  {
    return (m_parent instanceof Index) && ((Index) m_parent).isOnPartitioned();
  }

  public boolean isBitmap()
  {
    return (m_parent instanceof Index) && ((Index) m_parent).isBitmapIndex();
  }

  public boolean isParentOverflowSet()
  {
    return isParentIOT() && ((Table) m_parent).getTableIOT().getOverflow();
  }

  public boolean isParentMappingTableSet()
  {
    return isParentIOT() && ((Table) m_parent).getTableIOT().getUseMappingTable();
  }

  /** Partitions of a table can be moved online from release 12.1. */
  public boolean isParentOnlineAllowed()
  {
    return (m_parent instanceof Table) && isVersionEqualOrHigher("12.1");
  }

  /** Whether the In-Memory column store can be set on the partitions. */
  public boolean isImcEnabled()
  {
    if (!(m_parent instanceof Table))
      return false;
    Table table = (Table) m_parent;
    return Boolean.TRUE.equals(table.getImcInstalled()) && !table.isImcDisabled();
  }

  /** Whether the table has a LOB column. */
  public boolean hasLOBs()
  {
    return countLOBColumns() > 0;
  }

  /** Whether the table has more than one LOB column. */
  public boolean hasMultiLOBs()
  {
    return countLOBColumns() > 1;
  }

  private int countLOBColumns()
  {
    TableColumns cols = getTableColumns();
    if (cols == null)
      return 0;
    int count = 0;
    for (int i = 0; i < cols.getNumberColumns(); i++)
    {
      OneTableColumnAttributes col = cols.getColumnAt(i);
      if (col != null && col.getColumnType() == LOB_COLUMN_TYPE)
        count++;
    }
    return count;
  }

  /** Whether the table has local indexes, whose partitions follow the table's. */
  public boolean hasLocalIndexes()
  {
    return attrs().getLocalIdxList().size() > 0;
  }

  // ------------------------------------------------------------ kind of partitioning

  public int getPartitionType()
  {
    return attrs().getPartitionType();
  }

  public void setPartitionType(int type)
  {
    attrs().setPartitionType(type);
  }

  /** Partitioning of the table a local index is on; -1 when not known. */
  public int getObjectPartitionType()
  {
    return attrs().getObjectPartitionType();
  }

  public void setObjectPartitionType(int type)
  {
    attrs().setObjectPartitionType(type);
  }

  /**
   * Reads from the data dictionary how the table an index is on is partitioned and records it as
   * the object partition type.
   */
  public void initObjectPartitionType()
  {
    EMConnection conn = getEMConnection();
    if (conn == null)
      return;
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = conn.prepareStatement(PART_TABLE_TYPE_SQL);
      stmt.setString(1, getOnSchemaName());
      stmt.setString(2, getOnTableName());
      rs = stmt.executeQuery();
      if (rs.next())
        setObjectPartitionType(toPartitionType(rs.getString(1), rs.getString(2)));
    }
    catch (SQLException e)
    {
      s_log.error(e, e);
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
  }

  private static int toPartitionType(String type, String subType)
  {
    boolean sub = subType != null && !"NONE".equalsIgnoreCase(subType);
    if ("HASH".equalsIgnoreCase(type))
      return HASH;
    if ("LIST".equalsIgnoreCase(type))
      return LIST;
    if (sub && "HASH".equalsIgnoreCase(subType))
      return RANGE_HASH;
    if (sub && "LIST".equalsIgnoreCase(subType))
      return RANGE_LIST;
    return RANGE;
  }

  /** Whether partitioning was chosen for the object. */
  public boolean getEnabled()
  {
    return m_enabled;
  }

  public void setEnabled(boolean enabled)
  {
    m_enabled = enabled;
  }

  /** "1" when a local index takes its table's partitions as they are, "0" when they are chosen. */
  public String getLocalView()
  {
    return m_localView;
  }

  public void setLocalView(String view)
  {
    m_localView = (view == null) ? DataPartitionsAttributes.LOCAL_INDEX_DEFAULT : view;
  }

  /**
   * Brings the partitions in line with the choices made: a local index that takes its table's
   * partitions as they are lists none of its own, and no operation is left half-chosen.
   */
  public void doPartitionSetup()
  {
    DataPartitionsAttributes a = attrs();
    a.setPMOP(null);
    if (getPartitionType() == LOCAL
        && DataPartitionsAttributes.LOCAL_INDEX_DEFAULT.equals(m_localView)
        && !isParentEditing())
      a.getPartitions().clear();
  }

  // ------------------------------------------------------------ partition columns

  public ArrayList getPartitionColumnsList()
  {
    return attrs().getPartitionColumns();
  }

  public ArrayList getSubpartitionColumnsList()
  {
    return attrs().getSubpartitionColumns();
  }

  public int getNumberColumns()
  {
    return attrs().getPartitionColumns().size();
  }

  public int getNumberSubColumns()
  {
    return attrs().getSubpartitionColumns().size();
  }

  public OnePartitionColAttributes getPartitionColAt(int index)
  {
    return (OnePartitionColAttributes) attrs().getPartitionColumns().get(index);
  }

  public OnePartitionColAttributes getSubpartitionColAt(int index)
  {
    return (OnePartitionColAttributes) attrs().getSubpartitionColumns().get(index);
  }

  public void addPartitionCol(OnePartitionColAttributes col)
  {
    attrs().getPartitionColumns().add(col);
  }

  public void addSubpartitionCol(OnePartitionColAttributes col)
  {
    attrs().getSubpartitionColumns().add(col);
  }

  public void removePartitionColAt(int index)
  {
    attrs().getPartitionColumns().remove(index);
  }

  public void removeSubpartitionColAt(int index)
  {
    attrs().getSubpartitionColumns().remove(index);
  }

  /** Removes the partitioning and subpartitioning columns. */
  public void removeAllPartitionCols()
  {
    attrs().getPartitionColumns().clear();
    attrs().getSubpartitionColumns().clear();
  }

  // ------------------------------------------------------------ partitions

  public ArrayList getPartitionList()
  {
    return attrs().getPartitions();
  }

  public int getNumberPartitions()
  {
    return attrs().getPartitions().size();
  }

  public OneDataPartitionAttributes getPartitionAt(int index)
  {
    return (OneDataPartitionAttributes) attrs().getPartitions().get(index);
  }

  /** Returns the partition of that name, or null. */
  public OneDataPartitionAttributes getPartition(String partName)
  {
    ArrayList parts = attrs().getPartitions();
    for (int i = 0; i < parts.size(); i++)
    {
      OneDataPartitionAttributes part = (OneDataPartitionAttributes) parts.get(i);
      if (part != null && sameName(part.getPartitionName(), partName))
        return part;
    }
    return null;
  }

  /** Returns the subpartition of that name in the named partition, or null. */
  public OneDataPartitionAttributes getSubpartition(String subName, String partName)
  {
    OneDataPartitionAttributes part = getPartition(partName);
    if (!(part instanceof OneDataRPartitionAttributes))
      return null;
    OneDataRPartitionAttributes rpart = (OneDataRPartitionAttributes) part;
    for (int i = 0; i < rpart.getNumberSubpartitions(); i++)
    {
      OneDataPartitionAttributes sub = rpart.getSubpartitionAt(i);
      if (sub != null && sameName(sub.getPartitionName(), subName))
        return sub;
    }
    return null;
  }

  private static boolean sameName(String a, String b)
  {
    return a != null && b != null && a.equalsIgnoreCase(b);
  }

  public void addPartition(OneDataPartitionAttributes part)
  {
    attrs().getPartitions().add(part);
  }

  public void addPartitionAt(OneDataPartitionAttributes part, int index)
  {
    attrs().getPartitions().add(index, part);
  }

  public void removePartitionAt(int index)
  {
    attrs().getPartitions().remove(index);
  }

  public void removeAllPartitions()
  {
    attrs().getPartitions().clear();
  }

  // ------------------------------------------------------------ subpartition template

  public int getNumberSubpartitions()
  {
    return attrs().getSubpartitions().size();
  }

  public OneDataPartitionAttributes getSubpartitionAt(int index)
  {
    return (OneDataPartitionAttributes) attrs().getSubpartitions().get(index);
  }

  public void addSubpartition(OneDataPartitionAttributes sub)
  {
    attrs().getSubpartitions().add(sub);
  }

  public void addSubpartitionAt(OneDataPartitionAttributes sub, int index)
  {
    attrs().getSubpartitions().add(index, sub);
  }

  public void removeSubpartitionAt(int index)
  {
    attrs().getSubpartitions().remove(index);
  }

  public void removeAllSubpartitions()
  {
    attrs().getSubpartitions().clear();
  }

  public void revertSubs()
  {
    attrs().revertSubs();
  }

  public void resetSubs()
  {
    attrs().resetSubs();
  }

  // ------------------------------------------------------------ segments and statistics

  /** Storage of a partition, read from the database (or set up new) when first asked for. */
  public PartitionSegment getPartitionSegmentAt(int index)
  {
    return segmentOf(getPartitionAt(index), true);
  }

  /** Storage of a subpartition (of the template when template is set). */
  public PartitionSegment getSubpartitionSegmentAt(int partIndex, int subIndex, boolean template)
  {
    return segmentOf(subpartitionAt(partIndex, subIndex, template), false);
  }

  private OneDataPartitionAttributes subpartitionAt(int partIndex, int subIndex, boolean template)
  {
    if (template)
      return getSubpartitionAt(subIndex);
    return ((OneDataRPartitionAttributes) getPartitionAt(partIndex)).getSubpartitionAt(subIndex);
  }

  private PartitionSegment segmentOf(OneDataPartitionAttributes part, boolean isPartition)
  {
    if (part == null)
      return null;
    PartitionSegment seg = part.getSegment(false);
    if (seg != null)
      return seg;
    seg = part.getSegment(true);
    try
    {
      if (part.getIsNew() || !isParentEditing())
        seg.initialize(m_parent, part.getRealTablespace());
      else
        seg.initialize(m_parent, part, isPartition);
    }
    catch (AdminObjectException e)
    {
      s_log.error(e, e);
    }
    return seg;
  }

  /** Storage of the overflow segment of a partition of an index-organized table. */
  public PartitionSegment getOverflowSegmentAt(int index)
  {
    OneDataPartitionAttributes part = getPartitionAt(index);
    PartitionSegment seg = part.getOverflowSegment(false);
    if (seg != null)
      return seg;
    seg = part.getOverflowSegment(true);
    try
    {
      String ts = part.getOverflowTablespace();
      seg.initialize(m_parent, (ts == null) ? getOverflowTablespace() : ts);
    }
    catch (AdminObjectException e)
    {
      s_log.error(e, e);
    }
    return seg;
  }

  /** Storage of a local index partition placed with the partition. */
  public PartitionSegment getLocalIndexSegmentAt(OneLocalIndexAttributes localIndex, boolean isSub)
  {
    if (localIndex == null)
      return null;
    PartitionSegment seg = localIndex.getSegment(false);
    if (seg != null)
      return seg;
    seg = localIndex.getSegment(true);
    try
    {
      seg.initialize(m_parent, localIndex.getTablespace());
    }
    catch (AdminObjectException e)
    {
      s_log.error(e, e);
    }
    return seg;
  }

  /** Storage of the LOB column lobCol in a partition. */
  public PartitionLOB getPartitionLOBSegmentAt(int index, String lobCol)
  {
    return lobOf(getPartitionAt(index), lobCol);
  }

  /** Storage of the LOB column lobCol in a subpartition (of the template when template is set). */
  public PartitionLOB getSubpartitionLOBSegmentAt(int partIndex, int subIndex, boolean template,
                                                  String lobCol)
  {
    return lobOf(subpartitionAt(partIndex, subIndex, template), lobCol);
  }

  private PartitionLOB lobOf(OneDataPartitionAttributes part, String lobCol)
  {
    if (part == null)
      return null;
    PartitionLOB lob = part.getLOB(false, m_parent, lobCol);
    if (lob != null)
      return lob;
    lob = part.getLOB(true, m_parent, lobCol);
    try
    {
      lob.initialize(getEMConnection(), lobCol, part.getRealTablespace(),
                     part.getIsNew() || !isParentEditing());
    }
    catch (AdminObjectException e)
    {
      s_log.error(e, e);
    }
    return lob;
  }

  /** Reads again the storage defaults of a partition's LOB after its tablespace changed. */
  public void reinitLOBSegmentAt(int index, String lobCol)
  {
    PartitionLOB lob = getPartitionAt(index).getLOB(false, m_parent, lobCol);
    if (lob == null)
      return;
    try
    {
      lob.initialize(getEMConnection(), lob.getTablespace(), false);
    }
    catch (AdminObjectException e)
    {
      s_log.error(e, e);
    }
  }

  /** Optimizer statistics of a partition, read from the database when first asked for. */
  public PartitionStats getPartitionStatsAt(int index)
  {
    return statsOf(getPartitionAt(index), false);
  }

  /** Optimizer statistics of a subpartition. */
  public PartitionStats getSubpartitionStatsAt(int partIndex, int subIndex)
  {
    return statsOf(subpartitionAt(partIndex, subIndex, false), true);
  }

  private PartitionStats statsOf(OneDataPartitionAttributes part, boolean isSub)
  {
    if (part == null)
      return null;
    PartitionStats stats = part.getStats(false);
    if (stats != null || part.getIsNew() || !isParentEditing())
      return stats;
    stats = part.getStats(true);
    try
    {
      stats.initialize(getEMConnection(), getSchemaName(), getTableName(),
                       part.getRealPartitionName(), m_parent instanceof Table, isSub, m_locale);
    }
    catch (AdminObjectException e)
    {
      s_log.error(e, e);
    }
    return stats;
  }

  // ------------------------------------------------------------ maintenance operations

  /** The operation being chosen (not queued yet). */
  public OnePMOP getPMOP()
  {
    return attrs().getPMOP();
  }

  /**
   * Makes pmop the operation being chosen. On a subpartition the position of the partition that
   * holds it is recorded, for the undo.
   */
  public void setPMOP(OnePMOP pmop)
  {
    if (pmop != null && pmop.isSub())
    {
      OneDataPartitionAttributes parent = pmop.getParentPartition();
      if (parent != null)
        pmop.setIdx3(attrs().getPartitions().indexOf(parent));
    }
    attrs().setPMOP(pmop);
  }

  /** Queues the operation being chosen. */
  public void savePMOP()
  {
    attrs().savePMOP();
  }

  /** Chooses and queues an operation at once. */
  public void addPMOP(OnePMOP pmop)
  {
    setPMOP(pmop);
    savePMOP();
  }

  public ArrayList getPMOPList()
  {
    return attrs().getPMOPList();
  }

  public ArrayList getSubPMOPList()
  {
    return attrs().getSubPMOPList();
  }

  /** Queues the operations chosen on the subpartitions of a partition. */
  public void saveSubPMOPs()
  {
    attrs().saveSubPMOPs();
  }

  public void revertSubPMOPs()
  {
    attrs().revertSubPMOPs();
  }

  /** Whether a queued operation changes partitions whose local indexes need placing. */
  public boolean placeIndexPMOPExists()
  {
    return attrs().placeIndexPMOPExists();
  }

  public boolean placeIndexSubPMOPExists()
  {
    return attrs().placeIndexSubPMOPExists();
  }
}
