package oracle.sysman.emo.trb.eng;

/**
 * This class represents storage and dependency info
 * of an object, partition or LOB.
 *
 * The partition name and LOB column name
 * (if any), are optional data members for this class.
 *
 * The dependency type ID is included in this class.
 */
public class TREngDependRow 
{
  // Object ID info:
  private int    m_depType;
   /**
    * Cached object schema,
    * see {@link #getDepSchema()}
    */
  private String m_depSchema = null;
   /**
    * Cached object name,
    * see {@link #getDepName()}
    */
  private String m_depName = null;
   
  /**
   * {@link #STORAGE Storage},
   * {@link #PARTITION_STORAGE Partition},
   * {@link #LOB_STORAGE LOB},
   * {@link #LOB_INDEX_STORAGE LOB Index}
   * or {@link #IOT_OVERFLOW_STORAGE IOT Overflow Type}
   * reporting dependency type.
   * @see {@link #getStorageType()}
   */
  private int    m_storageType;
   
  // Storage info:
   /**
    * If specified, and the type is PARTITION_STORAGE
    * the name of the partition 
    * @see {@link #getPartitionName()}
    */
  private String m_partitionName = null;
   /**
    * if specified, and the type is LOB_STORAGE
    * the name of the LOB column
    * @see {@link #getLOBColName()}
    */
  private String m_lobColName = null;
  /**
   * The name of the tablespace that the dependent
   * object or partition is in
   * @see {@link #getTablespace()}
   */
  private String m_tbspName = null;
  /**
    * Logging setting, see {@link #getLogging()}.
    */
  private int m_logging = LOGGING_UNKNOWN;
  /**
   * True if these extent params are user-assigned.
   * Default as False
   */
  private boolean m_userSpecified = false;
  /**
   * Leave the object segmentless.
   */  
  private boolean m_segmentless = false;

  // Tablespace and storage info.
  /**
   * Cached tablespace info.
   */
  private int m_tbspBlockSize;
  /**
   * Zero when the short constructor is used.
   */
  private int m_tbspMinExtLen;
  /** Cache that the table is an IOT*/
  private boolean m_isIOT = false;
  
  private int    m_pctFree;
  private int    m_iniTrans;
  private int    m_initialExtent;
  private int    m_nextExtent;
  private int    m_pctIncrease;
  private int    m_minExtents;
  private int    m_maxExtents;
  private boolean  m_isAnalyzed;
  
  
  // Stats
  private int    m_stat1;
  /**
   * Holds the row count; m_stat1 holds either the average row length or the leaf block count,
   * depending on the object.
   */
  private long   m_stat2;
  
  // DependRow Constants
  /**
   * Type indicator for the data segment
   */
  public static final int  STORAGE = 1;
  /**
   * Type indicator for a partition
   */
  public static final int  PARTITION_STORAGE = 2;
  /**
   * Type indicator for an IOT_Overflow segment of an IOT
   */
  public static final int  IOT_OVERFLOW_STORAGE = 3;
  /**
   * Type indicator for a LOB index associate with a LOB column
   */
  public static final int  LOB_INDEX_STORAGE = 4;
  /**
   * Type indicator for a LOB column
   */
  public static final int  LOB_STORAGE = 5;  
  /**
   * Type indicator for subpartitions
   */
  public static final int  SUBPARTITION_STORAGE = 6;
  
  // Logging constants
  // see {@link #getLogging()}
  static final int LOGGING_UNKNOWN = 0;
  /**
   * Only the full constructor can set these; the short constructor always uses LOGGING_UNKNOWN.
   */
  static final int LOGGING_YES = 1;
  static final int LOGGING_NO = 2;
    

  /**
   * Construct with full storage and statistics info.
   */
  public TREngDependRow( int type,
    String schema, String name,
    int storageType, String pName, String cName, boolean userSpecified,
    String tbspName,
    int tbspBlockSize,
    int tbspMinExtLen,
    int pctFree, int iniTrans,
    int initialExtent, int nextExtent,
    int pctIncrease, int minExtents, int maxExtents,
    boolean isAnalyzed, 
    int stat1, long stat2,
    int logging,
    boolean isIOT)
  {
    m_depType = type;
    m_depSchema = schema;
    m_depName = name;
    m_storageType = storageType;
    m_partitionName = pName; // may be null
    m_lobColName = cName; // may be null
    m_userSpecified = userSpecified;
    m_tbspName = tbspName;

    m_tbspBlockSize = tbspBlockSize;
    m_tbspMinExtLen = tbspMinExtLen;
    
    m_pctFree = pctFree;
    m_iniTrans = iniTrans;
    m_initialExtent = initialExtent;
    m_nextExtent = nextExtent;
    m_pctIncrease = pctIncrease;
    m_minExtents = minExtents;
    m_maxExtents = maxExtents;

    m_isAnalyzed = isAnalyzed;

    m_stat1 = stat1;
    m_stat2 = stat2;
    
    m_logging = logging;

    m_isIOT = isIOT;
  }

  /**
   * @param type {@link #getDepType()}
   * @param schema {@link #getDepSchema()}
   * @param name {@link #getDepName()}
   * @param storageType {@link #getStorageType()}
   * @param pName {@link #getPartitionName()}
   * @param cName {@link #getLOBColName()}
   * @param tbspName {@link #getTablespace()}
   * @param isIOT {@link #isIOT()}
   */
  public TREngDependRow( int type, String schema, String name,
    int storageType, String pName, String cName,
    String tbspName,
    boolean isIOT)
  {
    m_depType    = type;
    m_depSchema  = schema;
    m_depName    = name;
    
    m_storageType = storageType;

    m_partitionName = pName; // may be null
    m_lobColName = cName; // may be null
    m_tbspName = tbspName; // may be null

    // the other extent params get default values
    m_userSpecified = false;
    m_tbspBlockSize = 0;
    m_tbspMinExtLen = 0;
    m_pctFree = 0;
    // The short constructor sets initrans to 1, while every other extent parameter defaults to
    // zero.
    m_iniTrans = 1;
    m_initialExtent = 0;
    m_nextExtent = 0;
    m_pctIncrease = 0;
    m_minExtents = 0;
    m_maxExtents = 0;
    
    m_isAnalyzed = false;
    m_stat1 = 0;
    m_stat2 = 0;
    m_logging = LOGGING_UNKNOWN;
    
    m_isIOT = isIOT;
  }

  /**
   * The type
   * @see {@link TREngWorkItem}
   */
  public int    getDepType()   { return  m_depType; }
  public String getDepSchema() { return  m_depSchema; }
  public String getDepName()   { return  m_depName; }

  public int    getStorageType()           { return  m_storageType; }
  public String getPartitionName()         { return  m_partitionName; }
  /**
   * Partition and LOB status depend only on whether the name is non-null, not on the storage type.
   */
  public boolean  isPartition()            { return m_partitionName != null; }
  public String getLOBColName()            { return m_lobColName; }
  public boolean isLOB()                   { return m_lobColName != null; }
  public String getTablespace()            { return m_tbspName; }
  
   /**
    * @return the number of bytes in a block
    */
  public int getTbspBlockSize()
  {
    return m_tbspBlockSize;
  }
  public int getTbspMinExtLen()
  {
    return m_tbspMinExtLen;
  }

  public boolean isAnalyzed()  { return m_isAnalyzed; }
  public int     getPctFree()     { return  m_pctFree; }
  public int     getIniTrans()    { return  m_iniTrans; }
  public int     getInitialExtent() { return  m_initialExtent; }
  public int     getNextExtent()  { return  m_nextExtent; }
  public int     getPctIncrease() { return  m_pctIncrease; }
  public int     getMinExtents()  { return  m_minExtents; }
  public int     getMaxExtents()  { return  m_maxExtents; }

  /**
   * These three getters share fields, so the one that is meaningful depends on the kind of object.
   */
  public int     getAvgRowLen()   { return  m_stat1; }
  public long    getNumRows()     { return  m_stat2; }
  public int     getLeafBlocks()  { return  m_stat1; }

  public boolean isIOT()          { return m_isIOT; }
  public boolean isIOTOverflow()  { return getStorageType()==IOT_OVERFLOW_STORAGE; }

  /**
   * @return One of the following
   * {@link #LOGGING_UNKNOWN} |
   * {@link #LOGGING_YES} |
   * {@link #LOGGING_NO}
   */
    int getLogging() { return m_logging; }

  /**
   * @return True if this dependency row contains extent
   * info that was specified by the user, as opposed to
   * the default extent attributes. 
   */
  boolean getIsUserSpecified() { return m_userSpecified;}
  
  /**
   * @param sl True if the object is to be left segmentless
   */
  public void setSegmentless(boolean sl) {m_segmentless = sl;}
  /**
   * @return True if sl flag true
   */
  public boolean getSegmentless() { return m_segmentless;}
}
