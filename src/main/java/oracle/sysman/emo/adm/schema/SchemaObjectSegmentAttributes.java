/*
 * Holds the segment settings of a table, index or cluster: the chosen and resolved tablespace
 * names, logging, a compression code, PCTFREE/PCTUSED, INITRANS/MAXTRANS and flags that say which
 * settings may be shown or edited. Extent, free-list and buffer-pool settings live in an owned
 * storage-clause object, and the matching accessors here simply forward to it, so that object must
 * exist before they are called. The constructor creates it through an overridable hook. Cloning
 * gives each copy its own storage clause. Compression is an int code that a few methods read as
 * groups.
 */
package oracle.sysman.emo.adm.schema;

import oracle.sysman.emSDK.admObj.ComponentAttributes;

/**
 * This class is the base class for table, index, and cluster segment clauses.
 */
public class SchemaObjectSegmentAttributes extends ComponentAttributes 
{
  /**
   * Sentinel for "not set", used by logging, compress, INITRANS, MAXTRANS, type and the index
   * compression field. The segment initializer resets INITRANS and MAXTRANS to it when creating
   * with defaults.
   */
  public static final int  UNINITIALIZED = -1;
  /**
   * Placeholder tablespace name. setTblspcName falls back to it for null or blank input, and the
   * segment initializer resolves it to the schema's default tablespace.
   */
  public static final String DEFAULT = "<Default>";
  /**
   * The initializer fills logging from a query that decodes 'LOGGING' to 1 and anything else to 0,
   * matching these two values.
   */
  public static final int   LOGGING_YES = 1;
  public static final int   LOGGING_NO = 0;

  public static final int   TYPE_IOT = 1;

  /**
   * The name the user picked, or DEFAULT. The next field holds the name actually resolved from the
   * data dictionary, and is empty when none was found.
   */
  private String   m_tablespace = DEFAULT;
  private String   m_realTblspc = "";
  /**
   * Filled from the tablespace query's allocation column: 1, 2, or 0 for any other allocation
   * type.
   */
  private byte     m_extentAlloc = 0;
  private int      m_logging = UNINITIALIZED;
  private int      m_compress = UNINITIALIZED;
  /**
   * These starting values of 10 and 40 are the same ones the initializer writes back when creating
   * with defaults.
   */
  private int      m_pctFree = 10;
  private int      m_pctUsed = 40;
  private int      m_iniTrans = UNINITIALIZED;
  private int      m_maxTrans = UNINITIALIZED;
  private int      m_type = UNINITIALIZED;
  private int      m_indexAdvancedCompress = UNINITIALIZED;
  /**
   * Must be non-null for every forwarding storage accessor below and for clone. The constructor
   * sets it, but setStorageAttributes can replace it with any value.
   */
  private SchemaObjectStorageClauseAttributes m_storage = null;
  /**
   * When true during a create, the initializer copies tablespace defaults and writes fixed default
   * values. An edit sets it to false.
   */
  private boolean  m_bDefaultInitUsed = true;
  private boolean  m_bPctUsedAvail = true;
  private boolean  m_bPctFreeAvail = true;
  private boolean  m_bEditTblspcAvail = false;
  private boolean  m_bNew = false;
  private boolean  m_bChangeTblspcAvail = false;
  private boolean  m_bLoggingAvail = true;
  private boolean  m_bAdvancedCompressionEnabled = false;
  private boolean  m_bHybridColumnarCompressionEnabled = false;
  private boolean  m_bEnhancedHybridColumnarCompressionEnabled = false;
  /**
   * Are we doing a MOVE with compression to table?
   */
  private boolean  m_bCompressMoveTable = false;
  /**
   * If true, show Move with Compression Table settings
   */
  private boolean  m_bShowCompressMoveTable = false;
  
  private boolean  m_bPartitionInstance = false;
  
  private boolean m_bDisableAll = false;
  
  private boolean  m_bCompressAvail = true; 
  private boolean  m_bCompressDisabled = false; 
  private boolean  m_bExtAttrsAvail=true; 

  public SchemaObjectSegmentAttributes() {
    super();
    initializeStorageClause();
  }
  
  /**
   * Called from the constructor, so an override runs before the subclass's own field initializers.
   */
  protected void initializeStorageClause() {
  m_storage = new SchemaObjectStorageClauseAttributes();
  }

  /**
   * The object from super.clone gets a clone of the storage clause in place of the original's
   * reference, so editing the copy's extents leaves the original unchanged.
   */
  public Object clone() 
  {
    SchemaObjectSegmentAttributes obj = null;
    obj = (SchemaObjectSegmentAttributes)super.clone();
    obj.m_storage = (SchemaObjectStorageClauseAttributes)m_storage.clone();
    return obj;
  }

  public String getTblspcName() { return( m_tablespace ); }
  public void setTblspcName( String name )
  {
    // A null, empty or whitespace-only name such as "  " stores "<Default>". Any other name is
    // kept as given, without trimming.
    if( name != null && name.trim().length() > 0 ) {
      m_tablespace = name;
    } else {
      m_tablespace = DEFAULT;
    }
  }
  public byte getExtentAllocation() { return( m_extentAlloc ); }
  public void setExtentAllocation( byte allocation ) { m_extentAlloc = allocation; }
  public int getLogging() { return( m_logging ); }
  public void setLogging( int logging ) { m_logging = logging; }
  public boolean isAdvancedCompressionEnabled() {
    return m_bAdvancedCompressionEnabled;
  }
  public void setAdvancedCompressionEnabled(boolean bAdvancedCompressionEnabled) {
    m_bAdvancedCompressionEnabled = bAdvancedCompressionEnabled;
  }
  
  public boolean isHybridColumnarCompressionEnabled() {
    // The enhanced flag takes priority: if both flags are true, this returns false.
    return !isEnhancedHybridColumnarCompressionEnabled() && m_bHybridColumnarCompressionEnabled;
  }
  public void setHybridColumnarCompressionEnabled(boolean bHybridColumnarCompressionEnabled) {
    m_bHybridColumnarCompressionEnabled = bHybridColumnarCompressionEnabled;
  }
  public boolean isEnhancedHybridColumnarCompressionEnabled() {
    return m_bEnhancedHybridColumnarCompressionEnabled;
  }
  public void setEnhancedHybridColumnarCompressionEnabled(boolean bEnhancedHybridColumnarCompressionEnabled) {
    m_bEnhancedHybridColumnarCompressionEnabled = bEnhancedHybridColumnarCompressionEnabled;
  }
  
  /**
   * Codes 3 to 7 count as columnar. UNINITIALIZED (-1) and any other code do not.
   */
  public boolean isOrganizationColumnar() {
    return m_compress == 4 || 
    m_compress == 3 ||
    m_compress == 5 || 
    m_compress == 6 || 
    m_compress == 7;
  }
  
  /**
   * m_bCompressMoveTable getter method
   */
   public boolean isCompressMoveTable () {
    return m_bCompressMoveTable;
  }
   /**
    * m_bCompressMoveTable setter method 
    */
   public void setCompressMoveTable (boolean bCompressMoveTable) {
    m_bCompressMoveTable = bCompressMoveTable;
   }

   /**
    * m_bShowCompressMoveTable getter method
    */
    public boolean isShowCompressMoveTable () {
     return m_bShowCompressMoveTable;
   }
    /**
     * m_bShowCompressMoveTable setter method 
     */
    public void setShowCompressMoveTable (boolean bShowCompressMoveTable) {
     m_bShowCompressMoveTable = bShowCompressMoveTable;
    }

    /**
     * m_bPartitionInstance getter method
     */
     public boolean isPartitionInstance () {
      return m_bPartitionInstance;
    }
     /**
      * m_bPartitionInstance setter method 
      */
     public void setPartitionInstance (boolean bPartitionInstance) {
      m_bPartitionInstance = bPartitionInstance;
     }

  public int getCompress() { return( m_compress ); }
  public void setCompress( int compress ) { m_compress = compress; }
  
  
  // Maps each pair of related compression types onto a single representative value
  public int getEnhancedCompress() {
    // Example: a code of 3 returns 4 and a code of 7 returns 6. Codes 4 and 6 return themselves,
    // and everything else, including -1, passes through unchanged.
    switch (m_compress) {
      case 4:
      case 3:
        return  4;
      case 7:
      case 6:
        return 6; 
      default : return m_compress;
     }
  }
  
  public int getPctFree() { return( m_pctFree ); }
  public void setPctFree( int pctFree ) { m_pctFree = pctFree; }
  public int getPctUsed() { return( m_pctUsed ); }
  public void setPctUsed( int pctUsed ) { m_pctUsed = pctUsed; }
  public int getInitTrans() { return( m_iniTrans ); }
  public void setInitTrans( int iniTrans ) { m_iniTrans = iniTrans; }
  public int getMaxTrans() { return( m_maxTrans ); }
  public void setMaxTrans( int maxTrans ) { m_maxTrans = maxTrans; }
  public SchemaObjectStorageClauseAttributes getStorageAttributes()
  {
    return( m_storage );
  }
  public void setStorageAttributes( SchemaObjectStorageClauseAttributes s )
  {
    m_storage = s;
  }
  public boolean isDefaultInitUsed() { return( m_bDefaultInitUsed ); }
  public void    setDefaultInitUsed( boolean defaultUsed ) { m_bDefaultInitUsed = defaultUsed; }
  public boolean isPctUsedAvailable() { return( m_bPctUsedAvail ); }
  public void setPctUsedAvailable( boolean available ) { m_bPctUsedAvail = available; }
  public boolean isPctFreeAvailable() { return( m_bPctFreeAvail ); }
  public void setPctFreeAvailable( boolean available ) { m_bPctFreeAvail = available; }
  public boolean isLoggingAvailable() { return( m_bLoggingAvail ); }
  public void setLoggingAvailable( boolean available ) { m_bLoggingAvail = available; }
  public boolean isEditTblspcAvailable() { return( m_bEditTblspcAvail ); }
  public void setEditTblspcAvailable( boolean available )
  {
    m_bEditTblspcAvail = available;
  }
  public boolean getDisableAll()
  {
    return( m_bDisableAll );
  }
  public void setDisableAll( boolean disableAll ) { m_bDisableAll = disableAll; }
  public boolean isCompressAvailable() { return( m_bCompressAvail ); }
  public void setCompressAvailable( boolean available ) { m_bCompressAvail = available; }
  public boolean isCompressDisabled() { return( m_bCompressDisabled ); }
  public void setCompressDisabled( boolean disable ) { m_bCompressDisabled = disable; }
  public boolean isExtAttrsAvailable() { return( m_bExtAttrsAvail ); }
  public void setExtAttrsAvailable( boolean available ) { m_bExtAttrsAvail = available; }
  public String getRealTblspcName() { return( m_realTblspc ); }
  public void setRealTblspcName( String name )
  {
    // Same blank check as setTblspcName, but the fallback is an empty string, which the
    // initializer uses to mean "no resolved tablespace".
    if( name != null && name.trim().length() > 0 ) {
      m_realTblspc = name;
    } else {
      m_realTblspc = "";
    }
  }

  public boolean getNew()
  {
    return( m_bNew );
  }
  public void setNew( boolean value ) { m_bNew = value; }

  public boolean isChangeTablespaceAvail() { return( m_bChangeTblspcAvail ); }
  public void setChangeTablespaceAvail( boolean value )
  {
    m_bChangeTblspcAvail = value;
  }

  // 
  // Storage specific methods, delegate to the SchemaObjectStorageClauseAttributes 
  //

  public int getInitExtentSize()
  {
    // This and the accessors that follow forward straight to m_storage without a null check.
    return( m_storage.getInitExtentSize() );
  }
  public void setInitExtentSize( int value )
  {
    m_storage.setInitExtentSize( value );
  }
  public int getNextExtentSize()
  {
    return( m_storage.getNextExtentSize() );
  }
  public void setNextExtentSize( int value )
  {
    m_storage.setNextExtentSize( value );
  }
  public int getPctIncrease()
  {
    return( m_storage.getPctIncrease() );
  }
  public void setPctIncrease( int value )
  {
    m_storage.setPctIncrease( value );
  }
  public int getMinExtents()
  {
    return( m_storage.getMinExtents() );
  }
  public void setMinExtents( int value )
  {
    m_storage.setMinExtents( value );
  }
  public int getMaxExtents()
  {
    return( m_storage.getMaxExtents() );
  }
  public void setMaxExtents( int value )
  {
    m_storage.setMaxExtents( value );
  }
  public boolean getUnlimitedMaxExtents()
  {
    return( m_storage.getUnlimitedMaxExtents() );
  }
  public void setUnlimitedMaxExtents( boolean value )
  {
    m_storage.setUnlimitedMaxExtents( value );
  }
  public short getInitExtentSizeUnit()
  {
    return( m_storage.getInitExtentSizeUnit() );
  }
  public void setInitExtentSizeUnit( short value )
  {
    m_storage.setInitExtentSizeUnit( value );
  }
  public short getNextExtentSizeUnit()
  {
    return( m_storage.getNextExtentSizeUnit() );
  }
  public void setNextExtentSizeUnit( short value )
  {
    m_storage.setNextExtentSizeUnit( value );
  }
  public String getBufferPool()
  {
    return( m_storage.getBufferPool() );
  }
  public void setBufferPool( String bufferPool )
  {
    m_storage.setBufferPool( bufferPool );
  }
  public int getFreeLists()
  {
    return( m_storage.getFreeLists() );
  }
  public void setFreeLists( int freeLists )
  {
    m_storage.setFreeLists( freeLists );
  }
  public int getFreeListGroups()
  {
    return( m_storage.getFreeListGroups() );
  }
  public void setFreeListGroups( int freeListGroups )
  {
    m_storage.setFreeListGroups( freeListGroups );
  }
  public boolean isFreeListsAvailable()
  {
    return( m_storage.isFreeListsAvailable() );
  }
  public void setFreeListsAvailable( boolean available )
  {
    m_storage.setFreeListsAvailable( available );
  }
  public boolean isExtentsAvailable()
  {
    return( m_storage.isExtentsAvailable() );
  }
  public void setExtentsAvailable( boolean available )
  {
    m_storage.setExtentsAvailable( available );
  }

  /**
   * Starts as UNINITIALIZED. TYPE_IOT is the one named value declared for it.
   */
  public int getType() { return( m_type ); }
  public void setType( int iType )
  {
    m_type = iType;
  }
}
