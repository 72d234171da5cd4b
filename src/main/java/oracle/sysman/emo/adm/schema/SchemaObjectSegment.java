/*
 * Represents the storage segment part of a schema object being created or edited. It is a bean
 * whose getters and setters read and write the segment attributes kept inside the parent
 * SchemaObject's current and original SchemaAttributes, not state of its own. A parent
 * SchemaObject must be set, through the constructor or setParentAdminObject, before most calls,
 * because nearly every method casts the parent and reads through it. initialize loads settings
 * through an attached SchemaObjectSegmentInitializer using the parent's connection, then copies
 * the current attributes into the original set and clears the modified flag. Extent values go
 * through a lazily built SchemaObjectStorageClause, SQL comes from a lazily built generator, and
 * display flags combine disable-all, editing and availability settings.
 */
package oracle.sysman.emo.adm.schema;

import java.util.Vector;

import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.ComponentAttributes;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emo.adm.ComponentDBObject;
import oracle.sysman.emo.adm.DBObject;
import oracle.sysman.emo.adm.EMObjectInitializer;
import oracle.sysman.emo.adm.EMObjectSQLGenerator;

import org.apache.log4j.Category;

public class SchemaObjectSegment extends
    ComponentDBObject
{

  public static final String  CHANGE_TABLESPACE             = "changeTablespace";
  /**
   * The three storage type names are what getAllocationType returns for extent allocation codes 0,
   * 1 and 2 in that order.
   */
  public static final String  USER_TYPE                     = "USER";                                          //Storage Type
  public static final String  UNIFORM_TYPE                  = "UNIFORM";
  public static final String  SYSTEM_TYPE                   = "SYSTEM";

                                                                                                                
  /**
   * Default value of m_segmentTypeFlag; SEGMENT_TYPE_FOR_XML_TYPE_TABLE is the other value the
   * code checks, and it hides compression and disables fields by type.
   */
  public static final short   DEFAULT_SEGMENT_TYPE          = 10;
  public static final short   SEGMENT_TYPE_FOR_XML_TYPE_TABLE = 11;

  /**
   * Built on first call to getSQLGenerator and then reused; it is never rebuilt while this object
   * lives.
   */
  protected SchemaObjectSegmentSQLGenerator m_schemaObjectSegmentSQLGenerator = null;

  /**
   * Built on first call to getStorageClause unless one is supplied through setStorageClause.
   */
  protected SchemaObjectStorageClause m_storage                 = null;

  /**
   * Set through setInitializer, which also gives the initializer a reference back to this segment;
   * while it is null, initialize only takes the snapshot and sets the flags.
   */
  private SchemaObjectSegmentInitializer m_initializer              = null;
  private short                       m_segmentTypeFlag           = DEFAULT_SEGMENT_TYPE;

  /**
   * Logger used when changeTablespace cannot load settings for a newly chosen tablespace.
   */
  private Category cat                      = 
    Category.getInstance("oracle.sysman.emo.adm.schema");

  /**
   * Leaves the parent unset, so setParentAdminObject must be called before any method that reads
   * attributes, or the cast of the parent will fail.
   */
  public SchemaObjectSegment() {
  
  }

  public SchemaObjectSegment(final SchemaObject parentObject)
  {
    setParentAdminObject(parentObject);
  }

  //Implementations of the abstract methods from DBObject or ComponentDBObject
  //that ensure that the segment attributes of the parent SchemaAttributes
  //are fetched and updated properly.
  //--------------------------------------------------------------------------------------------------------
  @Override
  public ComponentAttributes getCurrentAttributes()
  {
    // Reads through the parent's current SchemaAttributes, so a segment and its parent always see
    // the same segment attributes object.
    return getCurrSchemaAttrs().getSegmentAttributes();
  }

  @Override
  public void setCurrentAttributes(final ComponentAttributes segment)
  {
    getCurrSchemaAttrs().setSegmentAttributes((SchemaObjectSegmentAttributes) 
      segment);
  }

  @Override
  public ComponentAttributes getOriginalAttributes()
  {
    // The original set comes from the parent's original attributes, which is the snapshot that
    // initialize replaces with a clone of the current set.
    final SchemaObject obj = (SchemaObject) getParentAdminObject();
    return ((SchemaAttributes) obj.getOriginalAttributes()).
      getSegmentAttributes();
  }

  @Override
  public void setOriginalAttributes(final ComponentAttributes segment)
  {
    final SchemaObject obj = (SchemaObject) getParentAdminObject();
    ((SchemaAttributes) obj.getOriginalAttributes()).setSegmentAttributes(
      (SchemaObjectSegmentAttributes) segment);
  }

  public SchemaAttributes getCurrSchemaAttrs()
  {
    return (SchemaAttributes) ((SchemaObject) getParentAdminObject()).
      getCurrentAttributes();
  }

  @Override
  protected void setCurrentAndOriginal()
  {

    // Ensures both the current and the original segment attributes exist, so the casting getters
    // used throughout this class have an object to read from.
    SchemaObjectSegmentAttributes segment = 
      (SchemaObjectSegmentAttributes) getCurrentAttributes();

    if (segment == null)
    {
      setCurrentAttributes(new SchemaObjectSegmentAttributes());
    }

    segment = (SchemaObjectSegmentAttributes) getOriginalAttributes();

    if (segment == null)
    {
      setOriginalAttributes(new SchemaObjectSegmentAttributes());
    }

  }

  //---------------------------------------------------------------------------------------------------------
  public void storageNeedsInit()
  {
    // Clearing the flag makes the next initialize call reload settings from the database instead
    // of returning at once.
    this.setInitialized(false);
  }

  @Override
  public void initialize()
    throws AdminObjectException
  {

    // Uses the new-segment and default-init flags already stored in the current attributes; with
    // no current attributes nothing happens.
    final SchemaObjectSegmentAttributes segAttrs = 
      (SchemaObjectSegmentAttributes) getCurrentAttributes();
      
    if (segAttrs != null)
    {
      initialize(segAttrs.getNew(), segAttrs.isDefaultInitUsed());
    }
  }


  public void initialize(boolean newSegment, 
    boolean useTblspcDefaultInit)
    throws AdminObjectException
  {
    // Runs only once until storageNeedsInit clears the flag, so repeated calls after a successful
    // load do nothing.
    if (!this.isInitialized())
    {
      final SchemaObjectSegmentInitializer init = 
        (SchemaObjectSegmentInitializer) getInitializer();
        
      if (init != null)
      {
        ((SchemaObjectSegmentAttributes) getCurrentAttributes()).
            setDefaultInitUsed(useTblspcDefaultInit);
            
        // The segment is loaded as new when the parent is being created or the caller says so; for
        // example, editing an existing table with newSegment false loads the segment as existing.
        init.initialize(getCurrSchemaAttrs(), ((SchemaObject) 
          getParentAdminObject()).getEMConnection(), isCreating() 
          || newSegment);
      }
      
      // The clone becomes the baseline for change tracking and for isShowCompressDefault, so later
      // edits to the current attributes do not alter it.
      this.setOriginalAttributes((ComponentAttributes) 
        getCurrentAttributes().clone());
        
      this.setModified(false);
      this.setInitialized(true);     
    }
  }

  @Override
  public EMObjectInitializer getInitializer()
  {
    return m_initializer;
  }

  public void setInitializer(final EMObjectInitializer initializer)
  {
    // The argument must be a non-null SchemaObjectSegmentInitializer; another type fails the cast
    // and null fails on the next line.
    m_initializer = (SchemaObjectSegmentInitializer) initializer;
    m_initializer.setSegment(this);
  }

  @Override
  public EMObjectSQLGenerator getSQLGenerator()
  {
    if (m_schemaObjectSegmentSQLGenerator == null)
    {
      // The advanced compression option is fixed when the generator is first built; later changes
      // to the compression flag or the segment type do not reach it.
      m_schemaObjectSegmentSQLGenerator = new SchemaObjectSegmentSQLGenerator();
      m_schemaObjectSegmentSQLGenerator.setAdvancedCompressOption(                                                            
         isAdvancedCompressionEnabled() && !isTypeIOT());
    }
    return m_schemaObjectSegmentSQLGenerator;
  }

  public SchemaObjectStorageClause getStorageClause()
  {
    if (m_storage == null)
    {
      // The clause is tied to this segment and set up from the parent object, so the parent must
      // be set before the first storage call.
      m_storage = new SchemaObjectStorageClause(this);
      m_storage.setup((DBObject) getParentAdminObject());
    }
    return m_storage;
  }

  public void setStorageClause(final SchemaObjectStorageClause storage)
  {
    m_storage = storage;
  }

  public boolean isDictionaryManaged()
  {
    return ((SchemaObjectSegmentAttributes) getCurrentAttributes()).
      getStorageAttributes().isDictionaryManaged();
  }

  public boolean isLocallyManaged()
  {
    // Always the opposite of isDictionaryManaged, as both read the same storage attribute.
    return !((SchemaObjectSegmentAttributes) getCurrentAttributes()).
      getStorageAttributes().isDictionaryManaged();
  }

  public boolean isAutoSegmentManagement()
  {
    return ((SchemaObjectSegmentAttributes) getCurrentAttributes()).
      getStorageAttributes().isAutoSegmentMgmt();
  }

  public byte getExtentAllocation()
  {
    return ((SchemaObjectSegmentAttributes) getCurrentAttributes()).
      getExtentAllocation();
  }

  public boolean isUserAllocationType()
  {
    // Code 0 is the one getAllocationType names USER_TYPE.
    return getExtentAllocation() == 0;
  }

  public boolean getShowExtentAttributes()
  {
    boolean isShow = false;

    // Since locally managed is the negation of dictionary managed, this is true for dictionary
    // managed storage or for extent allocation 0; for example, locally managed with allocation 1
    // hides the extent attributes.
    isShow = (isDictionaryManaged()) || (isLocallyManaged() && 
      isUserAllocationType());
    return isShow;
  }

  public String getAllocationType()
  {

    //Converting Extent Allocation TYPE
    String sType = "";
    final byte iType = getExtentAllocation();
    // Codes other than 0, 1 and 2 leave the result as an empty string.
    switch (iType)
    {
      case 0:
        sType = USER_TYPE;
        break;
      case 1:
        sType = UNIFORM_TYPE;
        break;
      case 2:
        sType = SYSTEM_TYPE;
        break;
    }
    return sType;
  }

  public String getSegmentMgmt()
  {
    return getStorageClause().getSegmentMgmt();
  }

  public String getTablespace()
  {
    String tablespace = 
      ((SchemaObjectSegmentAttributes) getCurrentAttributes()).
      getTblspcName();

    // The "<Default>" marker is passed through as it is; any real name is converted for display,
    // the reverse of what setTablespace does with prepForSQL.
    if (!"<Default>".equals(tablespace))
    {
      tablespace = BeanUtils.prepForDisplay(tablespace);
    }

    return tablespace;
  }

  public void setTablespace(String tablespace)
  {

    final SchemaObjectSegmentAttributes current = 
      (SchemaObjectSegmentAttributes) getCurrentAttributes();

    if (!"<Default>".equals(tablespace))
    {
      tablespace = BeanUtils.prepForSQL(tablespace);
    }

    current.setTblspcName(tablespace);
  }

  /**
   * Sets tablespace and perform initialization which refreshes properties
   * based on DB Settings
   */
  public void changeTablespace(String tablespace)
  {

    final SchemaObjectSegmentAttributes current = 
      (SchemaObjectSegmentAttributes) getCurrentAttributes();

    // Choosing "<Default>" changes nothing here, unlike setTablespace, which stores the marker.
    if (!"<Default>".equals(tablespace))
    {
      //Not using default tablespace, so apply/init storage settings
      tablespace = BeanUtils.prepForSQL(tablespace);
      
      // The new name is compared in SQL form with the stored name, which setTablespace also stores
      // in SQL form; only a real change while changing is allowed forces a reload.
      if (this.isChangeTablespaceAvail() && !current.getTblspcName().equals(
          tablespace))
      {
        storageNeedsInit();
      }
      final String previousTblspc = current.getTblspcName();
      current.setTblspcName(tablespace);
      
      // If the storage settings of the new tablespace cannot be loaded, the previous tablespace
      // name is restored and the failure is logged.
      try
      {
        // If the initialized flag was not cleared above, this call returns without reloading, so
        // picking the same tablespace keeps the current settings.
        this.initialize();
      } catch (AdminObjectException e)
      {
        // Restores the old name so the attributes do not pair a tablespace with settings that were
        // never loaded; the exception is logged and not rethrown.
        current.setTblspcName(previousTblspc);
        cat.error("Unable to initialize storage settings for tablespace " + tablespace, e);
      }
    }
    

  }

  /**
   * Opposite of isChangeTablespaceAvail
   */
  public boolean isTablespaceReadOnly()
  {
    return !isChangeTablespaceAvail();
  }

   
  public boolean isChangeTablespaceAvail()
  {
    boolean isAvail = false;
    // Depends on isDisabled, so a subclass that overrides isDisabled also changes whether the
    // tablespace can be changed and whether it reads as read only.
    isAvail = 
        (!isDisabled() && 
           ((SchemaObjectSegmentAttributes) getCurrentAttributes()).
            isChangeTablespaceAvail());
    
    return isAvail;
  }

  public void setChangeTablespaceAvail(final boolean value)
  {
    ((SchemaObjectSegmentAttributes) getCurrentAttributes()).
      setChangeTablespaceAvail(value);
  }
  
  public Vector getTablespaces()
  {
    // The list comes from the parent object; this segment keeps no tablespace list of its own.
    return ((SchemaObject) getParentAdminObject()).getTablespaces();
  }

  public int getLoggingOpt()
  {
    return ((SchemaObjectSegmentAttributes) getCurrentAttributes()).
      getLogging();
  }

  public void setLoggingOpt(final int logging)
  {
    ((SchemaObjectSegmentAttributes) getCurrentAttributes()).setLogging(
      logging);
  }

  public int getCompress()
  {
    return ((SchemaObjectSegmentAttributes) getCurrentAttributes()).
      getCompress();
  }

  public void setCompress(final int compress)
  {
    ((SchemaObjectSegmentAttributes) getCurrentAttributes()).setCompress(
      compress);
  }
  /*
  * This function maps the 'compress for' values onto their base values:
  * 3, 4, 14 and 15 are mapped to 4, and 6, 7, 16 and 17 are mapped to 6.
  * Any other value is returned unchanged.
  */
  public int getEnhancedCompress() 
  {
    // For example, 15 becomes 4 and 17 becomes 6, while getCompressWithRowLevelLocking maps the
    // same 17 to 7.
    int iCompress = getCompress();

    if ((iCompress == 4) || 
       (iCompress == 3) ||
       (iCompress == 14) ||
       (iCompress == 15)) 
    {
      iCompress = 4;
    } 
    else if ((iCompress == 7) ||
       (iCompress == 6) || 
       (iCompress == 16) || 
       (iCompress == 17)) 
    {
      iCompress = 6;
    } 
    
    return iCompress;
  }

  public boolean isAdvancedCompressionEnabled()
  {
    return ((SchemaObjectSegmentAttributes) getCurrentAttributes()).
      isAdvancedCompressionEnabled();
  }

  public boolean isHybridColumnarCompressionEnabled()
  {
    return ((SchemaObjectSegmentAttributes) getCurrentAttributes()).
      isHybridColumnarCompressionEnabled();
  }

  public boolean isEnhancedHybridColumnarCompressionEnabled()
  {
    return ((SchemaObjectSegmentAttributes) getCurrentAttributes()).
      isEnhancedHybridColumnarCompressionEnabled();
  }


  public boolean isCompressMoveTable()
  {
    return ((SchemaObjectSegmentAttributes) getCurrentAttributes()).
      isCompressMoveTable();
  }

  public void setCompressMoveTable(boolean bCompressMoveTable)
  {
    ((SchemaObjectSegmentAttributes) getCurrentAttributes()).
      setCompressMoveTable(bCompressMoveTable);
  }

  public boolean isShowCompressMoveTable()
  {
    return ((SchemaObjectSegmentAttributes) getCurrentAttributes()).
      isShowCompressMoveTable();
  }

  public void setShowCompressMoveTable(boolean bShowCompressMoveTable)
  {
    ((SchemaObjectSegmentAttributes) getCurrentAttributes()).
      setShowCompressMoveTable(bShowCompressMoveTable);
  }


  public String getPctFree()
  {
    final SchemaObjectSegmentAttributes current = 
      (SchemaObjectSegmentAttributes) getCurrentAttributes();
    // The four block settings below all pass through BeanUtils.suppressValues in both directions,
    // and the setters declare NumberFormatException for text that cannot be converted.
    return BeanUtils.suppressValues(current.getPctFree());
  }

  public void setPctFree(final String pctFree)
    throws NumberFormatException
  {
    final SchemaObjectSegmentAttributes current = 
      (SchemaObjectSegmentAttributes) getCurrentAttributes();
    current.setPctFree(BeanUtils.suppressValues(pctFree));
  }

  public String getPctUsed()
  {
    final SchemaObjectSegmentAttributes current = 
      (SchemaObjectSegmentAttributes) getCurrentAttributes();
    return BeanUtils.suppressValues(current.getPctUsed());
  }

  public void setPctUsed(final String pctUsed)
    throws NumberFormatException
  {
    final SchemaObjectSegmentAttributes current = 
      (SchemaObjectSegmentAttributes) getCurrentAttributes();
    current.setPctUsed(BeanUtils.suppressValues(pctUsed));
  }

  public String getIniTrans()
  {
    final SchemaObjectSegmentAttributes current = 
      (SchemaObjectSegmentAttributes) getCurrentAttributes();
    return BeanUtils.suppressValues(current.getInitTrans());
  }

  public void setIniTrans(final String iniTrans)
    throws NumberFormatException
  {
    final SchemaObjectSegmentAttributes current = 
      (SchemaObjectSegmentAttributes) getCurrentAttributes();
    current.setInitTrans(BeanUtils.suppressValues(iniTrans));
  }

  public String getMaxTrans()
  {
    final SchemaObjectSegmentAttributes current = 
      (SchemaObjectSegmentAttributes) getCurrentAttributes();
    return BeanUtils.suppressValues(current.getMaxTrans());
  }

  public void setMaxTrans(final String maxTrans)
    throws NumberFormatException
  {
    final SchemaObjectSegmentAttributes current = 
      (SchemaObjectSegmentAttributes) getCurrentAttributes();
    current.setMaxTrans(BeanUtils.suppressValues(maxTrans));
  }

  /**
   * Indicates if Free List/Free Groups can be used
   */
  public boolean isFreeListAvailable()
  {
    // Freelist availability is stored on the storage attributes, unlike the other availability
    // flags, which sit on the segment attributes.
    return ((SchemaObjectSegmentAttributes) getCurrentAttributes()).
      getStorageAttributes().isFreeListsAvailable();
  }

  /**
   * Sets if Free List/Free Groups are available for use
   */
  public void setFreeListAvailable(final boolean available)
  {
    ((SchemaObjectSegmentAttributes) getCurrentAttributes()).
      getStorageAttributes().setFreeListsAvailable(available);
  }

  public boolean isPctUsedAvailable()
  {
    return ((SchemaObjectSegmentAttributes) getCurrentAttributes()).
      isPctUsedAvailable();
  }

  public void setPctUsedAvailable(final boolean available)
  {
    ((SchemaObjectSegmentAttributes) getCurrentAttributes()).
      setPctUsedAvailable(available);
  }

  public boolean isExtAttrsAvailable()
  {
    return ((SchemaObjectSegmentAttributes) getCurrentAttributes()).
      isExtAttrsAvailable();
  }

  public void setExtAttrsAvailable(final boolean available)
  {
    ((SchemaObjectSegmentAttributes) getCurrentAttributes()).
      setExtAttrsAvailable(available);
  }

  public String getRealTablespace()
  {
    final SchemaObjectSegmentAttributes curr = 
      (SchemaObjectSegmentAttributes) getCurrentAttributes();
    // The real tablespace name is only converted for display; there is no "<Default>" check as in
    // getTablespace.
    return BeanUtils.prepForDisplay(curr.getRealTblspcName());
  }


  public boolean isVersionEqualOrHigher81()
  {
    // Each helper passes a fixed version string to isVersionEqualOrHigher and so returns false
    // when the parent has no connection.
    return isVersionEqualOrHigher("8.1");
  }

  public boolean isVersionEqualOrHigher11()
  {
    return isVersionEqualOrHigher("11.0");
  }

  public boolean isVersionEqualOrHigher112()
  {
    return isVersionEqualOrHigher("11.2");
  }


  /**
   * This method should be overriden by UI bean's extending this class
   */
  public boolean isDisabled()
  {
    // True when everything is disabled, or when editing an object whose segment is not new; a new
    // segment added while editing stays editable.
    return isAllDisabled() || (isEditing() && !(
      (SchemaObjectSegmentAttributes) getCurrentAttributes()).getNew());
  }

  public boolean isDisabledByType()
  {
    // While editing, a segment flagged as an XML type table is disabled whatever its new flag
    // says.
    return isAllDisabled() || (isEditing() && getSegmentTypeFlag() == 
      SEGMENT_TYPE_FOR_XML_TYPE_TABLE);
  }

  /**
   * Sets if logging is available
   */
  public void setLoggingAvailable(final boolean available)
  {
    ((SchemaObjectSegmentAttributes) getCurrentAttributes()).
      setLoggingAvailable(available);
  }

  /**
   * Indicates if logging is disabled
   */
  public boolean isLoggingDisabled()
  {
    final SchemaObjectSegmentAttributes currAttr = 
      (SchemaObjectSegmentAttributes) getCurrentAttributes();

    // Disable-all overrides the logging availability flag; logging is editable only when it is
    // available and disable-all is off.
    return !currAttr.isLoggingAvailable() || (currAttr.getDisableAll());
  }

  /**
   * Sets if PCT Free is available
   */
  public void setPctFreeAvailable(final boolean available)
  {
    ((SchemaObjectSegmentAttributes) getCurrentAttributes()).
      setPctFreeAvailable(available);
  }

  /**
   * Indicates if PCT Free is disabled
   */
  public boolean isPctFreeDisabled()
  {
    final SchemaObjectSegmentAttributes currAttr = 
      (SchemaObjectSegmentAttributes) getCurrentAttributes();

    // Same rule as logging: available and not under disable-all.
    return !currAttr.isPctFreeAvailable() || (currAttr.getDisableAll());
  }


  /**
   * Sets if enable compression is available
   */
  public void setCompressAvailable(final boolean available)
  {
    ((SchemaObjectSegmentAttributes) getCurrentAttributes()).
      setCompressAvailable(available);
  }

  /**
   * Indicates if enable compression is disabled. Value indicates if the
   * compression property can be retrieved, but not set
   */
  public void setCompressDisabled(final boolean disable)
  {
    ((SchemaObjectSegmentAttributes) getCurrentAttributes()).
      setCompressDisabled(disable);
  }

  /**
   * Indicates if compression is disabled (that is UI should be disabled)
   */
  public boolean isCompressDisabled()
  {
    final SchemaObjectSegmentAttributes currAttr = 
      (SchemaObjectSegmentAttributes) getCurrentAttributes();
    //Disabling all does not disable compression when enhanced hybrid columnar compression is enabled
    return !currAttr.isCompressAvailable() || currAttr.isCompressDisabled() ||
      (currAttr.getDisableAll() && 
      !currAttr.isEnhancedHybridColumnarCompressionEnabled());
  }

  /**
   * Indicates if compression is available
   */
  public boolean isCompressAvailable()
  {
    final SchemaObjectSegmentAttributes currAttr = 
      (SchemaObjectSegmentAttributes) getCurrentAttributes();
    return currAttr.isCompressAvailable();
  }

  /**
   * Sets the flag that disables all aspects
   */
  public void setDisableAll(final boolean disableAll)
  {
    ((SchemaObjectSegmentAttributes) getCurrentAttributes()).setDisableAll(
      disableAll);
  }

  /**
   * Indicates if all aspects are disabled
   */
  public boolean isAllDisabled()
  {
    return ((SchemaObjectSegmentAttributes) getCurrentAttributes()).
      getDisableAll();
  }

  //===================Storage Parameters ==============================//

  /**
   * Delegates call to SchemaObjectStorageClause object
   */
  public String getInitExtentSize()
  {
    // getStorageClause builds the clause on first access, so each of these storage getters and
    // setters can be the first call that creates it.
    return getStorageClause().getInitExtentSize();
  }

  /**
   * Delegates call to SchemaObjectStorageClause object
   */
  public void setInitExtentSize(final String initExtentSize)
    throws NumberFormatException
  {

    getStorageClause().setInitExtentSize(initExtentSize);
  }

  /**
   * Delegates call to SchemaObjectStorageClause object
   */
  public String getNextExtentSize()
  {
    return getStorageClause().getNextExtentSize();
  }

  /**
   * Delegates call to SchemaObjectStorageClause object
   */
  public void setNextExtentSize(final String nextExtentSize)
    throws NumberFormatException
  {

    getStorageClause().setNextExtentSize(nextExtentSize);
  }

  /**
   * Delegates call to SchemaObjectStorageClause object
   */
  public String getPctIncrease()
  {
    return getStorageClause().getPctIncrease();
  }

  /**
   * Delegates call to SchemaObjectStorageClause object
   */
  public void setPctIncrease(final String pctIncrease)
    throws NumberFormatException
  {

    getStorageClause().setPctIncrease(pctIncrease);
  }

  /**
   * Delegates call to SchemaObjectStorageClause object
   */
  public String getMinExtents()
  {
    return getStorageClause().getMinExtents();
  }

  /**
   * Delegates call to SchemaObjectStorageClause object
   */
  public void setMinExtents(final String minExtents)
    throws NumberFormatException
  {

    getStorageClause().setMinExtents(minExtents);
  }

  /**
   * Delegates call to SchemaObjectStorageClause object
   */
  public String getMaxExtents()
  {
    return getStorageClause().getMaxExtents();
  }

  /**
   * Delegates call to SchemaObjectStorageClause object
   */
  public void setMaxExtents(final String maxExtents)
    throws NumberFormatException
  {

    getStorageClause().setMaxExtents(maxExtents);
  }

  /**
   * Delegates call to SchemaObjectStorageClause object
   */
  public boolean isUnlimitedMaxExtents()
  {
    return getStorageClause().isUnlimitedMaxExtents();
  }

  /**
   * Delegates call to SchemaObjectStorageClause object
   */
  public void setUnlimitedMaxExtents(final boolean isUnlimitedMaxExtents)
  {

    getStorageClause().setUnlimitedMaxExtents(isUnlimitedMaxExtents);
  }

  /**
   * Delegates call to SchemaObjectStorageClause object
   */
  public String getFreeLists()
  {
    return getStorageClause().getFreeLists();
  }

  /**
   * Delegates call to SchemaObjectStorageClause object
   */
  public void setFreeLists(final String freeLists)
    throws NumberFormatException
  {

    getStorageClause().setFreeLists(freeLists);
  }

  /**
   * Delegates call to SchemaObjectStorageClause object
   */
  public String getFreeListGroups()
  {
    return getStorageClause().getFreeListGroups();
  }

  /**
   * Delegates call to SchemaObjectStorageClause object
   */
  public void setFreeListGroups(final String freeListGroups)
    throws NumberFormatException
  {

    getStorageClause().setFreeListGroups(freeListGroups);
  }

  /**
   * Delegates call to SchemaObjectStorageClause object
   */
  public String getBufferPool()
  {
    return getStorageClause().getBufferPool();
  }

  /**
   * Delegates call to SchemaObjectStorageClause object
   */
  public void setBufferPool(final String bufferPool)
  {

    getStorageClause().setBufferPool(bufferPool);
  }

  /**
   * Delegates call to SchemaObjectStorageClause object
   */
  public String[] getSizeUnitChoices()
  {
    return getStorageClause().getSizeUnitChoices();
  }

  /**
   * Delegates call to SchemaObjectStorageClause object
   */
  public String[] getBufferPoolChoices()
  {
    return getStorageClause().getBufferPoolChoices();
  }

  //=============================
  // Init Extent Size Unit
  //=============================

  /**
   * Delegates call to SchemaObjectStorageClause object
   */
  public String getInitExtentSizeUnit()
  {
    return getStorageClause().getInitExtentSizeUnit();
  }

  /**
   * Delegates call to SchemaObjectStorageClause object
   */
  public void setInitExtentSizeUnit(final String unitUI)
  {
    getStorageClause().setInitExtentSizeUnit(unitUI);
  }

  //=============================
  // Next Extent Size Unit
  //=============================

  /**
   * Delegates call to SchemaObjectStorageClause object
   */
  public String getNextExtentSizeUnit()
  {
    return getStorageClause().getNextExtentSizeUnit();
  }

  /**
   * Delegates call to SchemaObjectStorageClause object
   */
  public void setNextExtentSizeUnit(final String unitUI)
  {
    getStorageClause().setNextExtentSizeUnit(unitUI);
  }

    public short getSegmentTypeFlag()
    {
        // Holds DEFAULT_SEGMENT_TYPE unless setSegmentTypeFlag changes it; isDisabledByType and
        // isShowCompress compare it with SEGMENT_TYPE_FOR_XML_TYPE_TABLE.
        return m_segmentTypeFlag;
    }
    
    /**
     * 
     * @param m_segmentTypeFlag DEFAULT_SEGMENT_TYPE or SEGMENT_TYPE_FOR_XML_TYPE_TABLE
     */
    public void setSegmentTypeFlag(final short m_segmentTypeFlag)
    {
        // The value is stored without any check against the two documented constants.
        this.m_segmentTypeFlag = m_segmentTypeFlag;
    }


  /**
   * If this function returns true the DEFAULT for the compress combobox will
   * be displayed.
   * The display value corresponds to the value (-1). 
   * When this occurs it means the value has not been set.
   */
  public boolean isShowCompressDefault()
  {
    // When creating, the DEFAULT choice is always shown, whatever compress value is set.
    if (isCreating())
    {
      return true;
    }
    else
    {
      final SchemaObjectSegmentAttributes orig = 
        (SchemaObjectSegmentAttributes) getOriginalAttributes();

      // When editing, the original snapshot is read, so the answer reflects the value loaded at
      // initialization and not later edits to the current attributes.
      return orig.getCompress() == -1;
    }
  }

  public boolean isTypeIOT()
  {
    // True only when the current type code is 1; this also keeps the advanced compression option
    // off in getSQLGenerator and hides compression in isShowCompress.
    return ((SchemaObjectSegmentAttributes) getCurrentAttributes()).getType() == 
      1;
  }

  //Override this function for partition properties display
  public boolean isShowPartitionCompressDefault()
  {
    return false;
  }

  
  public boolean isNotOrganizationColumnar()
  {
    return !isOrganizationColumnar();
  }
  
  public boolean isOrganizationColumnar()
  {
    return ((SchemaObjectSegmentAttributes) getCurrentAttributes()).isOrganizationColumnar();
  }

  
  //Show the compress option if the segment is not an IOT, the database
  //version is at least 9.2.0.3 and the segment type is not XML type table
  public boolean isShowCompress()
  {
    // A missing connection makes the version check false, which hides the compress option.
    return !isTypeIOT() && 
      isVersionEqualOrHigher("9.2.0.3") && 
        getSegmentTypeFlag() != SEGMENT_TYPE_FOR_XML_TYPE_TABLE;  
  }
  
  public boolean isVersionEqualOrHigher(final String sVersion)
  {
    final EMConnection conn = ((SchemaObject) getParentAdminObject()).
      getEMConnection();
    // Returns false when the parent has no connection or the version is null instead of asking the
    // connection.
    return conn != null && sVersion != null ? conn.isVersionEqualOrHigher(
        sVersion) : false;
  }

  //This function maps the "compress for" options used with row level
  // locking (14, 15, 16, 17) to the values displayed without row level
  // locking (3, 4, 6, 7)
  public int getCompressWithRowLevelLocking()
  {
    // Values other than 14 to 17 are returned unchanged; for example, 4 stays 4 and 15 also gives
    // 4.
    final int iCompress = getCompress();

    if (iCompress == 14)
    {
      return 3;
    }
    else if (iCompress == 15)
    {
      return 4;
    }
    else if (iCompress == 16)
    {
      return 6;
    }
    else if (iCompress == 17)
    {
      return 7;
    }

    return iCompress;
  }
  
  public boolean isCompressQueryRowLevelLocking()
  {
    final int iCompress = getCompress();
    // Codes 14 and 15 are the row level locking forms that getEnhancedCompress groups under 4.
    return iCompress == 14|| iCompress == 15;
  }
  public boolean isCompressArchiveRowLevelLocking()
  {
    final int iCompress = getCompress();
    // Codes 16 and 17 are the row level locking forms that getEnhancedCompress groups under 6.
    return iCompress == 16 || iCompress == 17; 
  }
}
