package oracle.sysman.emo.adm.schema.partitions;

import java.util.ArrayList;

/**
 * One pending partition maintenance operation (PMOP) on a partitioned table or index: what is done
 * (the opcode, one of the DataPartitionsAttributes *_OP codes), where (the position of the
 * partition in the list, and a second position for merges), on which partitions, and with which
 * options. The operations are queued while the user edits and turned into ALTER statements when
 * the changes are applied; until then they can be undone.
 * <p>
 * The partitions taken part depend on the operation: part1 is the partition worked on; part2 and
 * part3 are the new partitions of a split, the neighbours of a merge, the copy holding the new
 * name or tablespace of a rename or move, or the table of an exchange. On a subpartition (isSub)
 * the partition that holds the subpartition is passed as well.
 */
public class OnePMOP implements Cloneable
{
  public static final int TRUNCATE = DataPartitionsAttributes.TRUNCATE_OP;
  public static final int MERGE = DataPartitionsAttributes.MERGE_OP;
  public static final int SPLIT = DataPartitionsAttributes.SPLIT_OP;
  public static final int RENAME = DataPartitionsAttributes.RENAME_OP;
  public static final int MOVE = DataPartitionsAttributes.MOVE_OP;
  public static final int COALESCE = DataPartitionsAttributes.COALESCE_OP;
  public static final int REBUILD_IDX = DataPartitionsAttributes.REBUILD_IDX_OP;
  public static final int UNUSABLE_IDXS = DataPartitionsAttributes.UNUSABLE_IDX_OP;
  public static final int EXCHANGE = DataPartitionsAttributes.EXCHANGE_OP;
  public static final int EDIT_VALS = DataPartitionsAttributes.EDIT_VALS_OP;
  public static final int ADD = DataPartitionsAttributes.ADD_OP;
  public static final int DELETE = DataPartitionsAttributes.DELETE_OP;
  public static final int MODIFY_STORAGE = DataPartitionsAttributes.MOD_STORAGE_OP;
  public static final int COALESCE_IDX = DataPartitionsAttributes.COALESCE_IDX_OP;
  public static final int PLACE_IDX = DataPartitionsAttributes.PLACE_IDX_OP;
  public static final int MODIFY_ADO_POLICY = DataPartitionsAttributes.EDIT_ADO_POLICY;
  public static final int MODIFY_IMC = DataPartitionsAttributes.SET_IMC_OP;
  public static final int MODIFY_IMC_SUBPART = DataPartitionsAttributes.SET_IMC_SUBPART_OP;

  private int m_idx1;
  private int m_idx2 = -1;
  private int m_idx3 = -1;
  private final int m_opcode;

  private OneDataPartitionAttributes m_part1;
  private OneDataPartitionAttributes m_part2;
  private OneDataPartitionAttributes m_part3;
  private OneDataPartitionAttributes m_part4;

  private boolean m_isSub = false;
  private boolean m_isTemp = false;

  // options of the ALTER statement
  private boolean m_updateIndexes = true;
  private boolean m_parallel = false;
  private boolean m_defaultDegree = true;
  private int m_degree = 0;
  private boolean m_keepSpace = false;
  private boolean m_keepSpaceEnabled = true;
  private boolean m_mappingTable = false;
  private boolean m_rebuildOnline = false;
  private boolean m_computeStats = false;
  private boolean m_exchangeIndexes = false;
  private boolean m_mapRows = false;
  private boolean m_storeExceptions = false;
  private String m_exceptionsTable = "";
  private boolean m_placeIndexes = false;
  private String m_tablespace = null;
  private int m_compression = 0;
  private ArrayList m_localIndexList = null;

  public OnePMOP(int idx, int opcode, OneDataPartitionAttributes part1)
  {
    this(idx, opcode, part1, null, null, null, false);
  }

  public OnePMOP(int idx, int opcode, OneDataPartitionAttributes part1, boolean isSub)
  {
    this(idx, opcode, part1, null, null, null, isSub);
  }

  public OnePMOP(int idx, int opcode, OneDataPartitionAttributes part1,
                 OneDataPartitionAttributes part2)
  {
    this(idx, opcode, part1, part2, null, null, false);
  }

  public OnePMOP(int idx, int opcode, OneDataPartitionAttributes part1,
                 OneDataPartitionAttributes part2, boolean isSub)
  {
    this(idx, opcode, part1, part2, null, null, isSub);
  }

  public OnePMOP(int idx, int opcode, OneDataPartitionAttributes part1,
                 OneDataPartitionAttributes part2, OneDataPartitionAttributes part3)
  {
    this(idx, opcode, part1, part2, part3, null, false);
  }

  public OnePMOP(int idx, int opcode, OneDataPartitionAttributes part1,
                 OneDataPartitionAttributes part2, OneDataPartitionAttributes part3,
                 boolean isSub)
  {
    this(idx, opcode, part1, part2, part3, null, isSub);
  }

  public OnePMOP(int idx, int opcode, OneDataPartitionAttributes part1,
                 OneDataPartitionAttributes part2, OneDataPartitionAttributes part3,
                 OneDataPartitionAttributes part4)
  {
    this(idx, opcode, part1, part2, part3, part4, false);
  }

  public OnePMOP(int idx, int opcode, OneDataPartitionAttributes part1,
                 OneDataPartitionAttributes part2, OneDataPartitionAttributes part3,
                 OneDataPartitionAttributes part4, boolean isSub)
  {
    m_idx1 = idx;
    m_opcode = opcode;
    m_part1 = part1;
    m_part2 = part2;
    m_part3 = part3;
    m_part4 = part4;
    m_isSub = isSub;
  }

  // ------------------------------------------------------------ what and where

  public int getOpcode()
  {
    return m_opcode;
  }

  /** Position of the partition (or subpartition) worked on. */
  public int getIdx1()
  {
    return m_idx1;
  }

  /** Second position: where the merged partition ends up. -1 when not used. */
  public int getIdx2()
  {
    return m_idx2;
  }

  public void setIdx2(int idx2)
  {
    m_idx2 = idx2;
  }

  /** Position of the partition that holds the subpartition worked on; -1 when not known. */
  public int getIdx3()
  {
    return m_idx3;
  }

  void setIdx3(int idx3)
  {
    m_idx3 = idx3;
  }

  public OneDataPartitionAttributes getPart1()
  {
    return m_part1;
  }

  public OneDataPartitionAttributes getPart2()
  {
    return m_part2;
  }

  public void setPart2(OneDataPartitionAttributes part2)
  {
    m_part2 = part2;
  }

  public OneDataPartitionAttributes getPart3()
  {
    return m_part3;
  }

  public void setPart3(OneDataPartitionAttributes part3)
  {
    m_part3 = part3;
  }

  public OneDataPartitionAttributes getPart4()
  {
    return m_part4;
  }

  /** Name of the partition worked on. */
  public String getPartitionName()
  {
    return (m_part1 == null) ? null : m_part1.getPartitionName();
  }

  /** Whether the operation is on a subpartition. */
  public boolean isSub()
  {
    return m_isSub;
  }

  public void setIsSub(boolean isSub)
  {
    m_isSub = isSub;
  }

  /**
   * Whether the operation only serves the editing of a template or a new partition and gives no
   * statement of its own.
   */
  public boolean isTemp()
  {
    return m_isTemp;
  }

  public void setIsTemp(boolean isTemp)
  {
    m_isTemp = isTemp;
  }

  /**
   * The partition that holds the subpartition worked on (for an operation on a subpartition), or
   * null. Which part it is depends on the operation.
   */
  OneDataPartitionAttributes getParentPartition()
  {
    if (!m_isSub)
      return null;
    switch (m_opcode)
    {
      case DataPartitionsAttributes.ADD_OP:
      case DataPartitionsAttributes.DELETE_OP:
        return m_part1;
      case DataPartitionsAttributes.EXCHANGE_OP:
      case DataPartitionsAttributes.RENAME_OP:
      case DataPartitionsAttributes.MOVE_OP:
        return m_part3;
      case DataPartitionsAttributes.EDIT_VALS_OP:
        return m_part4;
      case DataPartitionsAttributes.SPLIT_OP:
      case DataPartitionsAttributes.MERGE_OP:
        return (m_part4 != null) ? m_part4 : m_part3;
      default:
        return m_part2;
    }
  }

  // ------------------------------------------------------------ options

  public boolean getUpdateIndexes()
  {
    return m_updateIndexes;
  }

  public void setUpdateIndexes(boolean updateIndexes)
  {
    m_updateIndexes = updateIndexes;
  }

  public boolean getParallel()
  {
    return m_parallel;
  }

  public void setParallel(boolean parallel)
  {
    m_parallel = parallel;
  }

  public boolean getDefaultDegree()
  {
    return m_defaultDegree;
  }

  public void setDefaultDegree(boolean defaultDegree)
  {
    m_defaultDegree = defaultDegree;
  }

  public int getDegree()
  {
    return m_degree;
  }

  public void setDegree(int degree)
  {
    m_degree = degree;
  }

  /** Whether the space of a truncated partition is kept (REUSE STORAGE). */
  public boolean getKeepSpace()
  {
    return m_keepSpace;
  }

  public void setKeepSpace(boolean keepSpace)
  {
    m_keepSpace = keepSpace;
  }

  /** Whether the keep-space option may be chosen at all (not for index-organized tables). */
  public boolean getKeepSpaceEnabled()
  {
    return m_keepSpaceEnabled;
  }

  public void setKeepSpaceEnabled(boolean enabled)
  {
    m_keepSpaceEnabled = enabled;
  }

  public boolean getMappingTable()
  {
    return m_mappingTable;
  }

  public void setMappingTable(boolean mappingTable)
  {
    m_mappingTable = mappingTable;
  }

  public boolean getRebuildOnline()
  {
    return m_rebuildOnline;
  }

  public void setRebuildOnline(boolean online)
  {
    m_rebuildOnline = online;
  }

  public boolean getComputeStats()
  {
    return m_computeStats;
  }

  public void setComputeStats(boolean computeStats)
  {
    m_computeStats = computeStats;
  }

  /** Whether an exchange also exchanges the local indexes (INCLUDING INDEXES). */
  public boolean getExchangeIndexes()
  {
    return m_exchangeIndexes;
  }

  public void setExchangeIndexes(boolean exchangeIndexes)
  {
    m_exchangeIndexes = exchangeIndexes;
  }

  /** Whether an exchange checks that the rows belong to the partition (WITH VALIDATION). */
  public boolean getMapRows()
  {
    return m_mapRows;
  }

  public void setMapRows(boolean mapRows)
  {
    m_mapRows = mapRows;
  }

  /** Whether rows that fail the validation are stored in the exceptions table. */
  public boolean getStoreExceptions()
  {
    return m_storeExceptions;
  }

  public void setStoreExceptions(boolean storeExceptions)
  {
    m_storeExceptions = storeExceptions;
  }

  public String getExceptionsTable()
  {
    return m_exceptionsTable;
  }

  public void setExceptionsTable(String exceptionsTable)
  {
    m_exceptionsTable = (exceptionsTable == null) ? "" : exceptionsTable;
  }

  /** Whether the local index partitions are placed in tablespaces of their own. */
  public boolean getPlaceIndexes()
  {
    return m_placeIndexes;
  }

  public void setPlaceIndexes(boolean placeIndexes)
  {
    m_placeIndexes = placeIndexes;
  }

  /** Tablespace of the partition after the operation (index partitions), or null. */
  public String getTablespace()
  {
    return m_tablespace;
  }

  public void setTablespace(String tablespace)
  {
    m_tablespace = tablespace;
  }

  /** Compression of the partition after the operation (index partitions). */
  public int getCompression()
  {
    return m_compression;
  }

  public void setCompression(int compression)
  {
    m_compression = compression;
  }

  // ------------------------------------------------------------ local indexes

  /**
   * Takes the local indexes of the partition (from the current attributes), whose placement this
   * operation shows and changes.
   */
  public void initLocalIndexList(ArrayList localIndexes)
  {
    m_localIndexList = localIndexes;
  }

  public ArrayList getLocalIndexList()
  {
    if (m_localIndexList == null)
      m_localIndexList = new ArrayList(0);
    return m_localIndexList;
  }

  public OneLocalIndexAttributes getLocalIndexAt(int index)
  {
    return (OneLocalIndexAttributes) getLocalIndexList().get(index);
  }

  /** A copy with the same partitions and options (the local index list is copied too). */
  public Object clone()
  {
    try
    {
      OnePMOP copy = (OnePMOP) super.clone();
      if (m_localIndexList != null)
        copy.m_localIndexList = (ArrayList) m_localIndexList.clone();
      return copy;
    }
    catch (CloneNotSupportedException e)
    {
      throw new IllegalStateException(e);
    }
  }
}
