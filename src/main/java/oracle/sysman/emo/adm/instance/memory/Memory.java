/*
 * Exposes an instance's memory settings (SGA pools, in-memory area, SGA max and target, memory
 * target, PGA and sort settings) to a memory page as string value and unit pairs with read-only
 * and static flags. All of them are read from and written to one MemoryAttributes object that is
 * also registered as the current attributes, while a second instance holds the originally loaded
 * values. Edits arrive through the setters or the enable and disable entry points, are validated
 * and checked against the originals and the max sizes, and are then written into the parameter
 * data by the populate calls on the attributes; getEditSQLs turns them into statements. Advisory
 * state comes from parameter and advice-view queries and is cached in int fields where -1 means
 * not yet computed, and turning advisories on runs ALTER SYSTEM. Resize history charts are built
 * from v$sga_resize_ops and v$memory_resize_ops into row lists kept on the attributes, each paired
 * with a color list in the same component order.
 */
package oracle.sysman.emo.adm.instance.memory;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.sysman.db.rsc.inst.MemoryMsg;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.chart.ChartColorTable;
import oracle.sysman.emSDK.chart.SimpleChartDataSource;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.adm.EMObjectInitializer;
import oracle.sysman.emo.adm.instance.initparam.InitParamSqlList;
import oracle.sysman.emo.adm.instance.initparam.InitParameters;
import oracle.sysman.emo.adm.instance.initparam.InitParametersAttributes;
import oracle.sysman.emo.adm.instance.initparam.InitParametersAttributesList;
import oracle.sysman.emo.adm.instance.initparam.InitParametersSQLGenerator;
import oracle.sysman.emo.adm.instance.initparam.OneInitParameterAttribute;

/**
 * Relies on InitParameters to hold the current and original attributes and to provide revert and
 * the default edit SQL. Every accessor here goes through curAtt, which must stay the same object
 * passed to setCurrentAttributes, or the base class would see a different object from the one
 * being edited.
 */
public class Memory extends InitParameters {
  /**
   * The data object for this manager.
   */
  private MemoryAttributes curAtt;

  /**
   * Advice states. The refresh methods below return only ADVICE_NOT_AVAILABLE or ADVICE_AVAILABLE,
   * and the cached fields use -1 for "not yet checked".
   */
  public final static int ADVICE_NOT_APPLICABLE = 0;
  public final static int ADVICE_NOT_AVAILABLE = 1;
  public final static int ADVICE_AVAILABLE = 2;
  /**
   * Tuning-type values. Several checks compare with equals, so only the exact upper-case text
   * counts there, while isAutoSgaTuningType and isAutoMemoryManagementEnabled ignore case.
   */
  public static final String AUTO = "AUTO";
  public static final String MANUAL = "MANUAL";
  /**
   * Error codes that populateChanges stores as values in the errors table: INMEMORY_ERROR under
   * key 20 and SGA_TARGET_ERROR under key 17.
   */
  public static final int INMEMORY_ERROR = 300;
  public static final int SGA_TARGET_ERROR = 112;



  /**
   * Construct a Memory object without database connection.
   */
  public Memory() {
    // The same instance is kept in curAtt and registered as the current attributes, so base-class
    // code and the accessors here see the same edits. The original attributes are a separate
    // instance.
    curAtt = new MemoryAttributes();
    setCurrentAttributes(curAtt);
    setOriginalAttributes(new MemoryAttributes());

    // revert() sets this again after the base revert, so the flag is on after construction, after
    // refreshSGAPage and after every revert.
    setApplyToBothModes(true);
  }

  /**
   * Gets the name of the right initializer object for this manager.
   *
   * @return The initializer object for this manager.
   */
  public EMObjectInitializer getInitializer() {
    return MemoryInitializer.getInstance();
  }

  /**
   * Starts over with fresh current and original attributes, then reloads them through
   * reinitialize. Any exception from the reload is caught and dropped, so a failed reload leaves
   * the new attributes in place with no error reported. The cached advisory flags and PGA advice
   * vectors are fields of this object, not of the attributes, so they keep their earlier values
   * across a refresh.
   */
  public void refreshSGAPage() {
    curAtt = new MemoryAttributes();
    setCurrentAttributes(curAtt);
    setOriginalAttributes(new MemoryAttributes());

    setApplyToBothModes(true);

    try {
      reinitialize();
    } catch (Exception e) {
    }
    ;
  }

  /**
   * for the memory advisory page: lastUpdatedTime.
   */
  public void setLastUpdatedTime(String lastUpdatedTime) {
    // Stored on the attributes, so the value is lost when refreshSGAPage replaces them.
    curAtt.lastUpdatedTime = lastUpdatedTime;
  }

  public String getLastUpdatedTime() {
    return curAtt.lastUpdatedTime;
  }

  /**
       * Gets the shared pool size.
       */
  public String getSharedPoolSize() {
    return curAtt.sharedPoolSize;
  }

  public String getSharedPoolSizeUnit() {
    return curAtt.sharedPoolSizeUnit;
  }

  public void setSharedPoolSize(String v) {
    curAtt.sharedPoolSize = v;
  }

  public void setSharedPoolSizeUnit(String v) {
    curAtt.sharedPoolSizeUnit = v;
  }

  public boolean getIsSharedPoolSizeReadOnly() {
    return curAtt.isSharedPoolSizeReadOnly();
  }

  public boolean getIsSharedPoolSizeStatic() {
    return curAtt.isSharedPoolSizeStatic();
  }

  public long getSharedPoolSizeInLong() {
    return curAtt.getSharedPoolSizeInLong();
  }

  /**
   * An unset minimum (null or empty) is shown as "0". The unit getter below maps only null to "",
   * so an empty unit is passed through unchanged.
   */
  public String getMinSharedPoolSize() {
    if (curAtt.minSharedPoolSize == null || curAtt.minSharedPoolSize.equals(""))
      return "0";
    else
      return curAtt.minSharedPoolSize;
  }

  public String getMinSharedPoolSizeUnit() {
    if (curAtt.minSharedPoolSizeUnit == null)
      return "";
    else
      return curAtt.minSharedPoolSizeUnit;
  }

  public void setMinSharedPoolSize(String v) {
    curAtt.minSharedPoolSize = v;
  }

  public void setMinSharedPoolSizeUnit(String v) {
    curAtt.minSharedPoolSizeUnit = v;
  }


  /**
   * Dynamic sizes use the same defaults as the minimums: null or empty gives "0", and a null unit
   * gives "".
   */
  public String getDynamicSharedPoolSize() {
    if (curAtt.dynamicSharedPoolSize == null || curAtt.dynamicSharedPoolSize.equals(""))
      return "0";
    else
      return curAtt.dynamicSharedPoolSize;
  }

  public String getDynamicSharedPoolSizeUnit() {
    if (curAtt.dynamicSharedPoolSizeUnit == null)
      return "";
    else
      return curAtt.dynamicSharedPoolSizeUnit;
  }

  /**
   * Gets the inmemory pool size.
   */
  public String getInMemoryPoolSize() {
      return curAtt.imdbPoolSize;
  }

  public String getInMemoryPoolSizeUnit() {
      return curAtt.imdbPoolSizeUnit;
  }

  public void setInMemoryPoolSize(String v) {
      curAtt.imdbPoolSize = v;
  }

  public void setInMemoryPoolSizeUnit(String v) {
      curAtt.imdbPoolSizeUnit = v;
  }

  /**
   * For any role other than normal, the attribute's own read-only flag decides. The role name is
   * compared ignoring case.
   */
  public boolean getIsInMemoryPoolSizeReadOnly() {
      // Always read-only when connected with the normal role
      if(getEMConnection().getConnectingRole().equalsIgnoreCase("normal"))
          return true;
      else
      return curAtt.isInMemoryPoolSizeReadOnly();
  }


  public boolean getIsInMemoryPoolSizeStatic() {
      return curAtt.isInMemoryPoolSizeStatic();
  }

  public long getInMemoryPoolSizeInLong() {
    return curAtt.getInMemoryPoolSizeInLong();
  }

  /**
   * Gets the buffer cache size.
   */
  public String getBufferCacheSize() {
    return curAtt.bufferCacheSize;
  }

  public String getBufferCacheSizeUnit() {
    return curAtt.bufferCacheSizeUnit;
  }

  public void setBufferCacheSize(String v) {
    curAtt.bufferCacheSize = v;
  }

  public void setBufferCacheSizeUnit(String v) {
    curAtt.bufferCacheSizeUnit = v;
  }

  /**
   * Read-only when the attribute says so or when the database is older than 9.2, so earlier
   * releases never get an editable buffer cache field.
   */
  public boolean getIsBufferCacheSizeReadOnly() {
    return curAtt.isBufferCacheSizeReadOnly()
        || !getEMConnection().isVersionEqualOrHigher("9.2");
  }

  public boolean getIsBufferCacheSizeStatic() {
    return curAtt.isBufferCacheSizeStatic();
  }

  public long getBufferCacheSizeInLong() {
    return curAtt.getBufferCacheSizeInLong();
  }

  public String getMinBufferCacheSize() {
    if (curAtt.minBufferCacheSize == null || curAtt.minBufferCacheSize.equals(""))
      return "0";
    else
      return curAtt.minBufferCacheSize;
  }

  public String getMinBufferCacheSizeUnit() {
    if (curAtt.minBufferCacheSizeUnit == null)
      return "";
    else
      return curAtt.minBufferCacheSizeUnit;
  }

  public void setMinBufferCacheSize(String v) {
    curAtt.minBufferCacheSize = v;
  }

  public void setMinBufferCacheSizeUnit(String v) {
    curAtt.minBufferCacheSizeUnit = v;
  }
  
  public String getDynamicBufferCacheSize() {
    if (curAtt.dynamicBufferCacheSize == null || curAtt.dynamicBufferCacheSize.equals(""))
      return "0";
    else
      return curAtt.dynamicBufferCacheSize;
  }

  public String getDynamicBufferCacheSizeUnit() {
    if (curAtt.dynamicBufferCacheSizeUnit == null)
      return "";
    else
      return curAtt.dynamicBufferCacheSizeUnit;
  }


  /**
   * Gets the large pool size.
   */
  public String getLargePoolSize() {
    return curAtt.largePoolSize;
  }

  public String getLargePoolSizeUnit() {
    return curAtt.largePoolSizeUnit;
  }

  public void setLargePoolSize(String v) {
    curAtt.largePoolSize = v;
  }

  public void setLargePoolSizeUnit(String v) {
    curAtt.largePoolSizeUnit = v;
  }

  public boolean getIsLargePoolSizeReadOnly() {
    return curAtt.isLargePoolSizeReadOnly();
  }

  public boolean getIsLargePoolSizeStatic() {
    return curAtt.isLargePoolSizeStatic();
  }

  public long getLargePoolSizeInLong() {
    return curAtt.getLargePoolSizeInLong();
  }

  public String getMinLargePoolSize() {
    if (curAtt.minLargePoolSize == null || curAtt.minLargePoolSize.equals(""))
      return "0";
    else
      return curAtt.minLargePoolSize;
  }

  public String getMinLargePoolSizeUnit() {
    if (curAtt.minLargePoolSizeUnit == null)
      return "";
    else
      return curAtt.minLargePoolSizeUnit;
  }

  public void setMinLargePoolSize(String v) {
    curAtt.minLargePoolSize = v;
  }

  public void setMinLargePoolSizeUnit(String v) {
    curAtt.minLargePoolSizeUnit = v;
  }


  public String getDynamicLargePoolSize() {
    if (curAtt.dynamicLargePoolSize == null || curAtt.dynamicLargePoolSize.equals(""))
      return "0";
    else
      return curAtt.dynamicLargePoolSize;
  }

  public String getDynamicLargePoolSizeUnit() {
    if (curAtt.dynamicLargePoolSizeUnit == null)
      return "";
    else
      return curAtt.dynamicLargePoolSizeUnit;
  }

  /**
   * Gets the java pool size.
   */
  public String getJavaPoolSize() {
    return curAtt.javaPoolSize;
  }

  public String getJavaPoolSizeUnit() {
    return curAtt.javaPoolSizeUnit;
  }

  public void setJavaPoolSize(String v) {
    curAtt.javaPoolSize = v;
  }

  public void setJavaPoolSizeUnit(String v) {
    curAtt.javaPoolSizeUnit = v;
  }

  public boolean getIsJavaPoolSizeReadOnly() {
    return curAtt.isJavaPoolSizeReadOnly();
  }

  public boolean getIsJavaPoolSizeStatic() {
    return curAtt.isJavaPoolSizeStatic();
  }

  public long getJavaPoolSizeInLong() {
    return curAtt.getJavaPoolSizeInLong();
  }

  public String getMinJavaPoolSize() {
    if (curAtt.minJavaPoolSize == null || curAtt.minJavaPoolSize.equals(""))
      return "0";
    else
      return curAtt.minJavaPoolSize;
  }

  public String getMinJavaPoolSizeUnit() {
    if (curAtt.minJavaPoolSizeUnit == null)
      return "";
    else
      return curAtt.minJavaPoolSizeUnit;
  }

  public void setMinJavaPoolSize(String v) {
    curAtt.minJavaPoolSize = v;
  }

  public void setMinJavaPoolSizeUnit(String v) {
    curAtt.minJavaPoolSizeUnit = v;
  }

  public String getDynamicJavaPoolSize() {
    if (curAtt.dynamicJavaPoolSize == null || curAtt.dynamicJavaPoolSize.equals(""))
      return "0";
    else
      return curAtt.dynamicJavaPoolSize;
  }

  public String getDynamicJavaPoolSizeUnit() {
    if (curAtt.dynamicJavaPoolSizeUnit == null)
      return "";
    else
      return curAtt.dynamicJavaPoolSizeUnit;
  }


  /**
   * Gets the other size. This value cannot be set by user directly.
   *
   * @return java.lang.String
   */
  public String getOtherSize() {
    // Derives the part of the SGA not assigned to a listed pool. The base is the total SGA size
    // when the tuning type is exactly MANUAL and the SGA target otherwise. The shared pool, buffer
    // cache, large pool and java pool sizes are subtracted from it: a base of 1000 with pools of
    // 400, 300, 100 and 50 leaves 150 before unit conversion.
    long total;
    if (getSGATuningType().equals(MANUAL)) {
      total = getTotalSGASizeInLong();
    } else {
      total = getSGATargetSizeInLong();
    }

    long other = total
        - getSharedPoolSizeInLong()
        - getBufferCacheSizeInLong()
        - getLargePoolSizeInLong()
        - getJavaPoolSizeInLong();
    //InMemory Pool Size should be subtracted in DB >= 12.1.0.2
    if(isVersion12102OrHigher())
      other =  other - getInMemoryPoolSizeInLong();
    // Unit index 2 is the index getUnitIndex gives for "MB", which matches the fixed unit returned
    // by getOtherSizeUnit.
    return String.valueOf(MemoryAttributes.adjustValueByUnit(other,
                                                             (short) 2));
  }

  public String getOtherSizeUnit() {
    return "MB";
  }

  /**
   * Gets the SGA max size.
   */
  public String getSGAMaxSize() {
    return curAtt.SGAMaxSize;
  }

  public String getSGAMaxSizeUnit() {
    return curAtt.SGAMaxSizeUnit;
  }

  public void setSGAMaxSize(String v) {
    curAtt.SGAMaxSize = v;
  }

  public void setSGAMaxSizeUnit(String v) {
    curAtt.SGAMaxSizeUnit = v;
  }

  public boolean getIsSGAMaxSizeReadOnly() {
    return curAtt.isSGAMaxSizeReadOnly();
  }

  public boolean getIsSGAMaxSizeStatic() {
    return curAtt.isSGAMaxSizeStatic();
  }

  /**
   * Under automatic memory management the SGA max size is reported as absent, whatever the
   * attribute holds.
   */
  public boolean getHasSGAMaxSize() {
    if (isAutoMemoryManagementEnabled()) {
      return false;
    } else {
      return curAtt.hasSGAMaxSize();
    }
  }


  public long getSGAMaxSizeInLong() {
    return curAtt.getSGAMaxSizeInLong();
  }

  /**
   * Get SGATargetSize
   */
  public String getSGATargetSize() {
    return curAtt.getSGATargetSize();
  }

  public String getSGATargetSizeUnit() {
    return curAtt.getSGATargetSizeUnit();
  }

  public void setSGATargetSize(String v) {
    curAtt.SGATargetSize = v;
  }

  public void setSGATargetSizeUnit(String v) {
    curAtt.SGATargetSizeUnit = v;
  }

  /**
   * Under automatic memory management the SGA target is never editable here. Otherwise the
   * attribute decides.
   */
  public boolean getIsSGATargetSizeReadOnly() {
    if (isAutoMemoryManagementEnabled()) {
      return true;
    }
    return curAtt.isSGATargetSizeReadOnly();
  }

  /**
   * The plain inverse of getIsSGATargetSizeReadOnly, so it also becomes false under automatic
   * memory management.
   */
  public boolean isSgaTargetSizeEditable() {
    return !getIsSGATargetSizeReadOnly();
  }

  /**
   * Disabling SGA auto tuning is offered only while automatic memory management is off.
   */
  public boolean isDisableSgaAutoTuningAvailable() {
    return !isAutoMemoryManagementEnabled();
  }

  public boolean getIsSGATargetSizeStatic() {
    return curAtt.isSGATargetSizeStatic();
  }

  public boolean getHasSGATargetSize() {
    return curAtt.hasSGATargetSize();
  }

  public long getSGATargetSizeInLong() {
    return curAtt.getSGATargetSizeInLong();
  }

  public String getSGATuningType() {
    return curAtt.SGATuningType;
  }

  /**
   * Set SGA Tuning Type.
   */
  public void setSGATuningType(String tuningType) {
    curAtt.SGATuningType = tuningType;
  }

  /**
   * Ignores case, unlike the equals checks against AUTO in populateChanges.
   */
  public boolean isAutoSgaTuningType() {
    return getSGATuningType().equalsIgnoreCase(AUTO);
  }

  /**
   * Get Memory Target Management MemoryMaxTarget
   */
  public String getMemoryMaxTarget() {
    return curAtt.memoryMaxTarget;
  }

  /**
   * Set Memory Target Management MemoryMaxTarget
   */
  public void setMemoryMaxTarget(String memoryMaxTarget) {
    curAtt.memoryMaxTarget = memoryMaxTarget;
  }

  public String getMemoryMaxTargetUnit() {
    return curAtt.memoryMaxTargetUnit;
  }

  public void setMemoryMaxTargetUnit(String memoryMaxTargetUnit) {
    curAtt.memoryMaxTargetUnit = memoryMaxTargetUnit;
  }

  public boolean isMemoryMaxTargetReadOnly() {
    return curAtt.isMemoryMaxTargetReadOnly();
  }

  public boolean isMemoryMaxTargetStatic() {
    return curAtt.isMemoryMaxTargetStatic();
  }

  public boolean isHasMemoryMaxTarget() {
    return curAtt.hasMemoryMaxTarget();
  }

  public long getMemoryMaxTargetInLong() {
    return curAtt.getMemoryMaxTargetInLong();
  }

  /**
   * Get Memory Target Management MemoryTarget
   */
  public String getMemoryTarget() {
    return curAtt.memoryTarget;
  }

  /**
   * Set Memory Target Management MemoryTarget
   */
  public void setMemoryTarget(String memoryTarget) {
    curAtt.memoryTarget = memoryTarget;
  }

  public String getMemoryTargetUnit() {
    return curAtt.memoryTargetUnit;
  }

  public void setMemoryTargetUnit(String memoryTargetUnit) {
    curAtt.memoryTargetUnit = memoryTargetUnit;
  }

  public boolean isMemoryTargetReadOnly() {
    return curAtt.isMemoryTargetReadOnly();
  }

  public boolean isMemoryTargetStatic() {
    return curAtt.isMemoryTargetStatic();
  }

  public long getMemoryTargetInLong() {
    return curAtt.getMemoryTargetInLong();
  }

  public String getMemoryTargetTuningType() {
    return curAtt.memoryTargetTuningType;
  }

  public void setMemoryTargetTuningType(String tuningType) {
    curAtt.memoryTargetTuningType = tuningType;
  }

  /**
   * True only when the memory max target cannot be edited and its size is zero or less. Any other
   * combination returns false.
   */
  public boolean isDisableEnableMemoryTarget() {
    if (curAtt.isMemoryMaxTargetReadOnly() && curAtt.getMemoryMaxTargetInLong() <= 0) {
      return true;
    } else {
      return false;
    }
  }

  public String getCurrentMemoryUsage() {
    return curAtt.getCurrentMemoryUsage();
  }


  /**
   * Gets the total SGA size.
   */
  public String getTotalSGASize() {
    return curAtt.getTotalSGASize();
  }

  public String getTotalSGASizeUnit() {
    return curAtt.getTotalSGASizeUnit();
  }

  public long getTotalSGASizeInLong() {
    return curAtt.getTotalSGASizeInLong();
  }

  /**
   * Gets the max concurrent users.
   */
  public String getMaxConcurrentUsers() {
    return curAtt.maxConcurrentUsers;
  }

  public void setMaxConcurrentUsers(String v) {
    curAtt.maxConcurrentUsers = v;
  }

  public boolean getIsMaxConcurrentUsersReadOnly() {
    return curAtt.isMaxConcurrentUsersReadOnly();
  }

  public boolean getIsMaxConcurrentUsersStatic() {
    return curAtt.isMaxConcurrentUsersStatic();
  }

  /**
   * Get Sort Area size.
   */
  public String getSortAreaSize() {
    return curAtt.sortAreaSize;
  }

  public String getSortAreaSizeUnit() {
    return curAtt.sortAreaSizeUnit;
  }

  public void setSortAreaSize(String v) {
    curAtt.sortAreaSize = v;
  }

  public void setSortAreaSizeUnit(String v) {
    curAtt.sortAreaSizeUnit = v;
  }

  public boolean getIsSortAreaSizeReadOnly() {
    return curAtt.isSortAreaSizeReadOnly();
  }

  public boolean getIsSortAreaSizeStatic() {
    return curAtt.isSortAreaSizeStatic();
  }


  /**
   * Aggregate PGA Target.
   */
  public String getAggregatePGATarget() {
    return curAtt.aggregatePGATarget;
  }

  public String getAggregatePGATargetUnit() {
    return curAtt.aggregatePGATargetUnit;
  }

  public void setAggregatePGATarget(String v) {
    curAtt.aggregatePGATarget = v;
  }

  public void setAggregatePGATargetUnit(String v) {
    curAtt.aggregatePGATargetUnit = v;
  }

  /**
   * Read-only under automatic memory management, as the SGA target is. Otherwise the attribute
   * decides.
   */
  public boolean getIsAggregatePGATargetReadOnly() {
    if (isAutoMemoryManagementEnabled()) {
      return true;
    }
    return curAtt.isAggregatePGATargetReadOnly();
  }

  public boolean getIsAggregatePGATargetStatic() {
    return curAtt.isAggregatePGATargetStatic();
  }


  /**
   * Apply all the changes.
   */
  public void populateChanges(Hashtable errors) {
    // Errors from curAtt.validate end the method before any cross-check or populate step runs. The
    // size checks that follow add entries to errors, but only the SGA max against memory max
    // target check stops the populate calls. A caller must therefore check errors afterwards,
    // before applying anything.
    curAtt.validate(errors);
    if (errors.size() == 0) {
      
      // These checks apply only when the SGA tuning type is exactly AUTO.
      if (curAtt.SGATuningType.equals(AUTO)) {
        //Validate InMemory Pool Size when InMemory Area are huge and Value
        //are already edited
        MemoryAttributes orig = (MemoryAttributes)getOriginalAttributes();
        if ((isVersion12102OrHigher()) && (!orig.imdbPoolSize.equals(curAtt.imdbPoolSize) ||
                                        (!orig.imdbPoolSizeUnit.equals(curAtt.imdbPoolSizeUnit)))) {

            //The changed in-memory size must still fit below the SGA max size
            long targetSize =
                MemoryAttributes.getOriginalValue(Double.parseDouble(curAtt.SGATargetSize), curAtt.
                                                  getUnitIndex(curAtt.SGATargetSizeUnit));
            long maxSize =
                MemoryAttributes.getOriginalValue(Double.parseDouble(curAtt.SGAMaxSize), curAtt.
                                                  getUnitIndex(curAtt.SGAMaxSizeUnit));
            long newValue=MemoryAttributes.getOriginalValue(Double.parseDouble(curAtt.imdbPoolSize), curAtt.
                                                  getUnitIndex(curAtt.imdbPoolSizeUnit));
            long oldValue=MemoryAttributes.getOriginalValue(Double.parseDouble(orig.imdbPoolSize), orig.
                                                  getUnitIndex(orig.imdbPoolSizeUnit));
            if ((targetSize) - oldValue + newValue > maxSize) {
                errors.put(new Integer(20),
                           new Integer(INMEMORY_ERROR));
          }
        }
        
        // The SGA target is compared with the edited SGA max only when auto tuning is newly
        // switched on or the target's value or unit changed. An unchanged auto target is not
        // checked again. A target above the max records key 17.
        if (!orig.SGATuningType.equals(AUTO) || !orig.SGATargetSize.equals(curAtt.SGATargetSize) ||
            !orig.SGATargetSizeUnit.equals(curAtt.SGATargetSizeUnit)) {
          long targetSize =
              MemoryAttributes.getOriginalValue(Double.parseDouble(curAtt.SGATargetSize), curAtt.
                                                getUnitIndex(curAtt.SGATargetSizeUnit));
          long maxSize =
              MemoryAttributes.getOriginalValue(Double.parseDouble(curAtt.SGAMaxSize), curAtt.
                                                getUnitIndex(curAtt.SGAMaxSizeUnit));
          if (targetSize > maxSize) {
            errors.put(new Integer(17),
                       new Integer(SGA_TARGET_ERROR));
          }
        }
      }

      // Applies the same pattern to the memory target against the memory max target when memory
      // target tuning is exactly AUTO. A violation is recorded under key 19 with code 212.
      if (curAtt.memoryTargetTuningType.equals(AUTO)) {
        MemoryAttributes orig = (MemoryAttributes)getOriginalAttributes();
        if (!orig.memoryTargetTuningType.equals(AUTO) || !orig.memoryTarget.equals(curAtt.memoryTarget) ||
            !orig.memoryTargetUnit.equals(curAtt.memoryTargetUnit)) {
          long targetSize =
              MemoryAttributes.getOriginalValue(Double.parseDouble(curAtt.memoryTarget), curAtt.
                                                getUnitIndex(curAtt.memoryTargetUnit));
          long maxSize =
              MemoryAttributes.getOriginalValue(Double.parseDouble(curAtt.memoryMaxTarget), curAtt.
                                                getUnitIndex(curAtt.memoryMaxTargetUnit));
          if (targetSize > maxSize) {
            errors.put(new Integer(19),
                       new Integer(212));
          }
        }

      }

      // Runs for every edit that passed validation. A memory max target of zero skips the check.
      // Otherwise an SGA max larger than the memory max target records key 18 with code 213 and
      // skips every populate step below: for example, 2048 MB against 1 GB fails once both are
      // converted to the same base unit.
      long sgaMaxSize =
          MemoryAttributes.getOriginalValue(Double.parseDouble(curAtt.SGAMaxSize), curAtt.getUnitIndex(curAtt.
              SGAMaxSizeUnit));
      long maxSize = MemoryAttributes.getOriginalValue(Double.parseDouble(curAtt.memoryMaxTarget), curAtt.
          getUnitIndex(curAtt.memoryMaxTargetUnit));
      if (maxSize != 0l && (sgaMaxSize > maxSize)) {
        errors.put(new Integer(18),
                   new Integer(213));
      } else {

        // Writes each edited field into the parameter data. The buffer cache step is the only one
        // that needs the connection.
        curAtt.populateSharedPoolSize();
        //InMemoryPool Size needs to be populated in DB>=12102
        if(isVersion12102OrHigher())
            curAtt.populateInMemoryPoolSize();
        curAtt.populateBufferCacheSize(getEMConnection());
        curAtt.populateLargePoolSize();
        curAtt.populateJavaPoolSize();
        curAtt.populateSGAMaxSize();

        curAtt.populateSGATargetSize();
        // In manual mode, the new total SGA is read after the pool sizes have been written. It is
        // checked against the SGA max as originally loaded, not the edited value. Exceeding it
        // records key 17, but the remaining populate steps still run.
        if (curAtt.SGATuningType.equals(MANUAL)) {
          MemoryAttributes orig = (MemoryAttributes)getOriginalAttributes();
          //compare new total sga size with original max sga size.
          long SgaMaxValue =
              MemoryAttributes.getOriginalValue(Double.parseDouble(orig.SGAMaxSize), orig.getUnitIndex(orig.
                  SGAMaxSizeUnit));
          long newSGATotal = curAtt.getTotalSGASizeInLong();
          if (newSGATotal > SgaMaxValue) {
            errors.put(new Integer(17),
                       new Integer(SGA_TARGET_ERROR));
          }
        }

        curAtt.populateMemoryMaxTarget();

        curAtt.populateMemoryTarget();


        //9i stuff
        short pageMode = getPGAPageMode();
        // pageMode comes from the original attributes (see getPGAPageMode). Modes 0 and 1 write
        // max concurrent users and sort area size, only mode 1 writes the PGA mode, and modes 1 to
        // 3 write the aggregate PGA target. A 9.0.2 database with auto PGA gives 3 and writes only
        // the aggregate target.
        if (pageMode == 0 ||
            pageMode == 1) {
          curAtt.populateMaxConcurrentUsers();
          curAtt.populateSortAreaSize();
        }

        if (pageMode == 1) {
          curAtt.populatePgaMode();
        }

        //902 stuff
        if (pageMode >= 1) {
          curAtt.populateAggregatePGATarget();
        }
      }
    }
  }

  /**
   * Apply all the changes.
   */
  public void populateDisableSGAAutoTuningInput(Hashtable errors) {
    // Runs only when validateDisableSGAAutoTuning adds no errors. It sets the tuning type to
    // MANUAL before writing each pool size and the SGA target. The SGA max is not written here.
    curAtt.validateDisableSGAAutoTuning(errors);
    if (errors.size() == 0) {
      setSGATuningType(MANUAL);
      curAtt.populateSharedPoolSize();
      //InMemoryPool Size needs to be populated in DB>=12102
      if(isVersion12102OrHigher())
        curAtt.populateInMemoryPoolSize();
      curAtt.populateBufferCacheSize(getEMConnection());
      curAtt.populateLargePoolSize();
      curAtt.populateJavaPoolSize();
      curAtt.populateSGATargetSize();
    }
  }

  /**
   * Unlike the SGA variant, this does no validation. It sets memory target tuning to MANUAL and
   * writes the memory target as it stands.
   */
  public void populateDisableMemoryTargetAutoTuning() {
    setMemoryTargetTuningType(MANUAL);
    curAtt.populateMemoryTarget();
  }


  /**
   * After validation passes, switches SGA tuning to AUTO and resets the minimums: the shared,
   * large and java pools to "0" with their units left as they were, and the buffer cache to 4 MB.
   * Then every pool size and the SGA target are written.
   */
  public void populateEnableSGAAutoTuningInput(Hashtable errors) {
    curAtt.validateEnableSGAAutoTuning(errors);
    if (errors.size() == 0) {
      setSGATuningType(AUTO);
      setMinSharedPoolSize("0");
      setMinBufferCacheSize("4");
      setMinBufferCacheSizeUnit("MB");
      setMinLargePoolSize("0");
      setMinJavaPoolSize("0");
      curAtt.populateSharedPoolSize();
      if(isVersion12102OrHigher())
        curAtt.populateInMemoryPoolSize();
      curAtt.populateBufferCacheSize(getEMConnection());
      curAtt.populateLargePoolSize();
      curAtt.populateJavaPoolSize();
      curAtt.populateSGATargetSize();
    }
  }

  /**
   * Sets memory target tuning to AUTO and writes the memory target first. It then sets SGA tuning
   * to AUTO with the same minimums as populateEnableSGAAutoTuningInput. Both the SGA target and
   * the aggregate PGA target are set to "0" before being written along with the pools.
   */
  public void populateEnableMemoryTargetAutoTuningInput(Hashtable errors) {
    curAtt.validateEnableMemoryTargetAutoTuning(errors);
    if (errors.size() == 0) {
      setMemoryTargetTuningType(AUTO);
      curAtt.populateMemoryTarget();

      setSGATuningType(AUTO);
      setMinSharedPoolSize("0");
      setMinBufferCacheSize("4");
      setMinBufferCacheSizeUnit("MB");
      setMinLargePoolSize("0");
      setMinJavaPoolSize("0");
      setSGATargetSize("0");
      setAggregatePGATarget("0");
      curAtt.populateSharedPoolSize();
      if(isVersion12102OrHigher())
        curAtt.populateInMemoryPoolSize();
      curAtt.populateBufferCacheSize(getEMConnection());
      curAtt.populateLargePoolSize();
      curAtt.populateJavaPoolSize();
      curAtt.populateSGATargetSize();
      curAtt.populateAggregatePGATarget();
    }
  }


  public String getCurrentPGAAllocated() {
    return curAtt.currentPGAAllocated;
  }

  public String getMaxPGAAllocated() {
    return curAtt.maxPGAAllocated;
  }

  public String getTotalPGAWorkAreaPct() {
    return curAtt.totalPGAWorkAreaPct;
  }

  public String getPgaCacheHitPct() {
    return curAtt.pgaCacheHitPct;
  }

  public String getOptimalExecutionsPct() {
    return curAtt.optimalExecutionsPct;
  }

  public String getOnePassExecutionsPct() {
    return curAtt.onePassExecutionsPct;
  }

  public String getMultiPassExecutionsPct() {
    return curAtt.multiPassExecutionsPct;
  }

  /**
   * pgaMode is upper-cased on each call, so it must be non-null here or a NullPointerException
   * results.
   */
  public String getPgaMode() {
    return curAtt.pgaMode.toUpperCase();
  }

  /**
   * Set PGA Mode.
   */
  public void setPgaMode(String v) {
    curAtt.pgaMode = v;
  }

  /**
   * Converts the values according to their units.
   */
  public void adjustValuesAccordingToUnits() {
    curAtt.adjustValuesAccordingToUnits();
  }

  /**
   * Gets the pgapage mode: 8i/9i/902.
   */
  public short getPGAPageMode() {
    // Read from the original attributes, so edits on the page do not change it. The result is 0
    // before 9i, 1 for 9i or later with a PGA mode other than AUTO, 2 for 9i with AUTO below
    // 9.0.2, and 3 for 9.0.2 or later with AUTO; the mode comparison ignores case.
    MemoryAttributes origAtt = (MemoryAttributes)getOriginalAttributes();

    if (origAtt.oracle9iOrMore == 1) {
      if (origAtt.pgaMode.equalsIgnoreCase(AUTO)) {
        if (origAtt.oracle902OrMore == 1)
          return 3;
        else
          return 2;
      } else {
        return 1;
      }
    } else {
      return 0;
    }
  }


  /**
   * Gets the DB version. Possible return values are:
   * - "92"
   * - "9"
   * - "8"
   */
  public String getDBVersion() {
    // Uses the current attributes' version flags, whereas getPGAPageMode uses the originals.
    if (curAtt.oracle902OrMore == 1)
      return "92";
    else if (curAtt.oracle9iOrMore == 1)
      return "9";
    else
      return "8";
  }

  /**
   * With an SPFile, the statements come from the shared SQL generator, which is given this object
   * and fills a new vector. Otherwise the base class builds them.
   */
  public Vector getEditSQLs() {
    if (curAtt.useSPFile) {
      InitParametersSQLGenerator sqlGen = InitParametersSQLGenerator.getInstance();
      Vector sqls = new Vector();
      sqlGen.getApplySPParamsSqls(sqls, null, null, this);
      return sqls;
    } else {
      return super.getEditSQLs();
    }
  }

  /**
   * Cached result, -1 until first read. turnAdvisoriesOn sets it to 1 directly without a query.
   */
  private int isAdvisoriesTurnedOn = -1;

  /**
   * Determines if advisories are turned on.
   *
   * @return int 0 if not turned on and 1 if turned on.
   */
  public int getIsAdvisoriesTurnedOn() throws AdminObjectException {
    // Queries only on the first call. Later calls return the cached value even if the parameter
    // has changed, because refreshIsAdvisoriesTurnedOn returns a fresh value without storing it
    // here.
    if (isAdvisoriesTurnedOn == -1) {
      isAdvisoriesTurnedOn = refreshIsAdvisoriesTurnedOn();
    }
    return isAdvisoriesTurnedOn;
  }

  /**
   * Calculates if advisories are turned on.
   *
   * @return int 0 if not turned on and 1 if turned on.
   */
  public int refreshIsAdvisoriesTurnedOn() throws AdminObjectException {
    // A missing parameter row gives null and counts as off, as does BASIC in any case. Any other
    // level, such as TYPICAL, returns 1.
    String statisticsLevel = queryParameter("statistics_level");
    return ((statisticsLevel == null) || statisticsLevel.equalsIgnoreCase("BASIC")) ? 0 : 1;
  }

  /**
   * Same cache convention as isAdvisoriesTurnedOn: -1 until first read, and set to 1 by
   * turnAdvisoriesOn.
   */
  private int isCacheAdviceTurnedOn = -1;

  /**
   * Determines if advice is turned on.
   *
   * @return int 0 if not turned on and 1 if turned on.
   */
  public int getIsCacheAdviceTurnedOn() throws AdminObjectException {
    if (isCacheAdviceTurnedOn == -1) {
      isCacheAdviceTurnedOn = refreshIsCacheAdviceTurnedOn();
    }
    return isCacheAdviceTurnedOn;
  }

  /**
   * Calculate if advice is turned on.
   *
   * @return int 0 if not turned on and 1 if cache advice is turned on.
   */
  public int refreshIsCacheAdviceTurnedOn() throws AdminObjectException {
    // ON and READY, in any case, count as turned on. A missing row or any other value gives 0.
    int cacheAdviceIsON = 0;
    String db_cache_advice = queryParameter("db_cache_advice");
    cacheAdviceIsON = (db_cache_advice == null) ? 0
        : (db_cache_advice.equalsIgnoreCase("ON") || db_cache_advice.equalsIgnoreCase("READY")) ? 1 : 0;
    return cacheAdviceIsON;
  }


  /**
   * on 9i statistics_level need not be turned on, advisories are turned on
   * Also should buffer cache advice be turned on.
   */
  public void turnAdvisoriesOn() throws AdminObjectException {
    // On 9.0.2 or later, both db_cache_advice and statistics_level are raised; on other 9i
    // releases only db_cache_advice is; older releases are left alone. Each cached flag is set to
    // 1 only after its alter step returns, so an AdminObjectException leaves that flag as it was.
    if (curAtt.oracle902OrMore == 1) {
      turnCacheAdviceOnIfNeeded();
      isCacheAdviceTurnedOn = 1;
      turnAdvisoriesOnIfNeeded();
      isAdvisoriesTurnedOn = 1;
    } else if (curAtt.oracle9iOrMore == 1) {
      turnCacheAdviceOnIfNeeded();
      isCacheAdviceTurnedOn = 1;
    }
  }

  /**
   * Determine if Advice needs to be turned on. If it is already turned on it will leave it as on.
   */
  private void turnCacheAdviceOnIfNeeded() throws AdminObjectException {
    // Uses the same ON and READY test as refreshIsCacheAdviceTurnedOn. The parameter is altered
    // only when it is not already on.
    boolean cacheAdviceIsON = false;

    String db_cache_advice = queryParameter("db_cache_advice");
    cacheAdviceIsON = (db_cache_advice == null) ? false
        : db_cache_advice.equalsIgnoreCase("ON") || db_cache_advice.equalsIgnoreCase("READY");
    if (!cacheAdviceIsON) {
      alterParameter("db_cache_advice", "ON");
    }
  }

  /**
   * determine if Advisories need to be turned on. If they are already turned on then leave them on.
   */
  private void turnAdvisoriesOnIfNeeded() throws AdminObjectException {
    // Only a missing or BASIC level is raised, to TYPICAL. A level already above BASIC is kept.
    String statisticsLevel = queryParameter("statistics_level");
    if ((statisticsLevel == null) || statisticsLevel.equalsIgnoreCase("BASIC")) {
      alterParameter("statistics_level", "TYPICAL");
    }
  }

  public boolean isVersion10iOrHigher() {
    return getEMConnection().isVersionEqualOrHigher("10.1");
  }


  public boolean isVersion12102OrHigher(){
    return getEMConnection().isVersionEqualOrHigher("12.1.0.2");
  }

  /**
   * Update the init.ora param.
   */
  private void alterParameter(String paramName,
                              String value) throws AdminObjectException {

    try {
      // The name and value are placed directly into the statement text, and in this class they
      // come only from fixed literals. A SQLException is rethrown as an AdminObjectException
      // carrying only its message.
      getEMConnection().executeDDL("ALTER SYSTEM SET " + paramName + " = '" + value + "'");
    } catch (SQLException e) {
      throw new AdminObjectException(e.getMessage());
    }
  }

  /**
   * Determines the current value of the given parameter.
   */
  private String queryParameter(String paramName) throws AdminObjectException {
    // Binds the parameter name into the shared GetParameterValueFromv$parameter statement and
    // returns the first column of the first row, or null when no row matches. The statement and
    // result set are closed on every path.
    PreparedStatement stmt = null;
    ResultSet result = null;
    try {
      stmt = getEMConnection().prepareStatement(InitParamSqlList.getSQLItem("GetParameterValueFromv$parameter"));
      stmt.setString(1, paramName);
      result = stmt.executeQuery();
      return (result.next()) ? result.getString(1) : null;
    } catch (SQLException e) {
      throw new AdminObjectException(e.getMessage());
    } finally {
      JDBCUtil.close(stmt, result);

    }
  }

  /**
   * Both are filled in one pass by initDetailsSizeChoicesAndFactors, so element i of each comes
   * from the same advice row. Null means not loaded yet.
   */
  private Vector detailsSizeChoices = null;
  private Vector pgaTargetFactors = null;

  private void initDetailsSizeChoicesAndFactors() throws AdminObjectException {
    PreparedStatement stmt = null;
    ResultSet result = null;
    try {
      // Estimates are converted in SQL from bytes to whole megabytes and sorted ascending, so
      // 268435456 bytes becomes "256".
      stmt = getEMConnection().prepareStatement("SELECT round(pga_target_for_estimate/1024/1024), pga_target_factor FROM v$pga_target_advice ORDER BY 1");
      result = stmt.executeQuery();
      detailsSizeChoices = new Vector();
      pgaTargetFactors = new Vector();
      while (result.next()) {
        detailsSizeChoices.addElement(result.getString(1));
        pgaTargetFactors.addElement(result.getString(2));
      }
    } catch (SQLException e) {
      throw new AdminObjectException(e.getMessage());
    } finally {
      JDBCUtil.close(stmt, result);
    }
  }

  /**
   * Loads both vectors on first use. getPgaTargetFactors does the same, so whichever is called
   * first fills both.
   */
  public Vector getDetailsSizeChoices() throws AdminObjectException {
    if (detailsSizeChoices == null) {
      initDetailsSizeChoicesAndFactors();
    }
    return detailsSizeChoices;
  }

  public Vector getPgaTargetFactors() throws AdminObjectException {
    if (pgaTargetFactors == null) {
      initDetailsSizeChoicesAndFactors();
    }
    return pgaTargetFactors;
  }

  private int isSharedPoolAdviceAvailable = -1;

  private PreparedStatement sharedPoolAdviceStmt = null;

  /**
   * Always returns -1, which matches none of the ADVICE constants.
   */
  public int getIsInMemoryPoolAdviceAvailable() {
    return -1;
  }

  /**
   * Cached like the advisory flags. refreshIsSharedPoolAdviceAvailable checks again but does not
   * update this cache.
   */
  public int getIsSharedPoolAdviceAvailable() {
    if (isSharedPoolAdviceAvailable == -1) {
      isSharedPoolAdviceAvailable = refreshIsSharedPoolAdviceAvailable();
    }
    return isSharedPoolAdviceAvailable;
  }

  /**
   * Advice counts as available only if the view returns at least one row and every row has a
   * non-empty factor. A null result set, a blank factor, no rows or a SQLException each give
   * ADVICE_NOT_AVAILABLE. An early return from inside the try still runs the finally block.
   */
  public int refreshIsSharedPoolAdviceAvailable() {
    ResultSet result = null;
    int num = 0;
    try {
      if (sharedPoolAdviceStmt == null) {
        sharedPoolAdviceStmt = getEMConnection().prepareStatement("SELECT estd_lc_time_saved_factor FROM v$shared_pool_advice ORDER BY shared_pool_size_for_estimate");
      }
      result = sharedPoolAdviceStmt.executeQuery();
      if (result == null)
        return ADVICE_NOT_AVAILABLE;
      String s;
      while (result.next()) {
        s = result.getString(1);
        if (s == null || s.equals(""))
          return ADVICE_NOT_AVAILABLE;
        num++;
      }
      if (num == 0)
        return ADVICE_NOT_AVAILABLE;
      return ADVICE_AVAILABLE;
    } catch (SQLException e) {
      return ADVICE_NOT_AVAILABLE;
    } finally {
      // The statement is closed here and the field is cleared, so a later refresh prepares it
      // again.
      JDBCUtil.close(sharedPoolAdviceStmt, result);
      sharedPoolAdviceStmt = null;
    }
  }


  private int isBufferCacheAdviceAvailable = -1;
  private PreparedStatement bufferCacheAdviceStmt = null;

  public int getIsBufferCacheAdviceAvailable() {
    if (isBufferCacheAdviceAvailable == -1) {
      isBufferCacheAdviceAvailable = refreshIsBufferCacheAdviceAvailable();
    }
    return isBufferCacheAdviceAvailable;
  }

  /**
   * Follows the same rules as the shared pool check. The current DB block size is bound, so only
   * advice rows for that block size are counted.
   */
  public int refreshIsBufferCacheAdviceAvailable() {
    ResultSet result = null;
    int num = 0;
    try {
      if (bufferCacheAdviceStmt == null) {
        bufferCacheAdviceStmt = getEMConnection().prepareStatement("SELECT estd_physical_read_factor FROM v$db_cache_advice WHERE block_size = ?");
      }
      bufferCacheAdviceStmt.setLong(1, curAtt.getDBBlockSize());
      result = bufferCacheAdviceStmt.executeQuery();
      if (result == null)
        return ADVICE_NOT_AVAILABLE;
      String s;
      while (result.next()) {
        s = result.getString(1);
        if (s == null || s.equals(""))
          return ADVICE_NOT_AVAILABLE;
        num++;
      }
      if (num == 0)
        return ADVICE_NOT_AVAILABLE;
      return ADVICE_AVAILABLE;
    } catch (SQLException e) {
      return ADVICE_NOT_AVAILABLE;
    } finally {
      JDBCUtil.close(bufferCacheAdviceStmt, result);
      bufferCacheAdviceStmt = null;
    }
  }

  private int isJavaPoolAdviceAvailable = -1;
  private PreparedStatement javaPoolAdviceStmt = null;

  public int getIsJavaPoolAdviceAvailable() {
    if (isJavaPoolAdviceAvailable == -1) {
      isJavaPoolAdviceAvailable = refreshIsJavaPoolAdviceAvailable();
    }
    return isJavaPoolAdviceAvailable;
  }

  /**
   * Follows the same rules as the shared pool check, against the java pool advice view.
   */
  public int refreshIsJavaPoolAdviceAvailable() {
    ResultSet result = null;
    int num = 0;
    try {
      if (javaPoolAdviceStmt == null) {
        javaPoolAdviceStmt = getEMConnection().prepareStatement("SELECT estd_lc_time_saved_factor FROM v$java_pool_advice ORDER BY java_pool_size_for_estimate");
      }
      result = javaPoolAdviceStmt.executeQuery();
      if (result == null)
        return ADVICE_NOT_AVAILABLE;
      String s;
      while (result.next()) {
        s = result.getString(1);
        if (s == null || s.equals(""))
          return ADVICE_NOT_AVAILABLE;
        num++;
      }
      if (num == 0)
        return ADVICE_NOT_AVAILABLE;
      return ADVICE_AVAILABLE;
    } catch (SQLException e) {
      return ADVICE_NOT_AVAILABLE;
    } finally {
      JDBCUtil.close(javaPoolAdviceStmt, result);
      javaPoolAdviceStmt = null;
    }
  }


  private int isPGAAdviceAvailable = -1;

  /**
   * Makes no query. The first call stores ADVICE_NOT_AVAILABLE, and every call returns it.
   */
  public int getIsPGAAdviceAvailable() {
    if (isPGAAdviceAvailable == -1) {
      isPGAAdviceAvailable = ADVICE_NOT_AVAILABLE;
    }
    return isPGAAdviceAvailable;
  }

  /**
   * Shared and java pool advice apply only on 9.0.2 or later, according to the current attributes'
   * version flag.
   */
  public boolean getIsSharedPoolSizeAdviceApplicable() {
    return curAtt.oracle902OrMore == 1;
  }

  public boolean getIsJavaPoolSizeAdviceApplicable() {
    return curAtt.oracle902OrMore == 1;
  }

    /**
     * In-memory pool advice is never applicable here, whatever the database version.
     */
    public boolean getIsInMemoryPoolSizeAdviceApplicable() {
        return false;
    }
  
    /**
     * Calls super method and sets applyToBothModes.
     */
    public void revert()
    {
      // The base revert runs first, then the apply-to-both-modes flag is set again, so it holds
      // after every revert.
      super.revert();
      
      setApplyToBothModes( true );
    }

  /**
   * Determines the index of the given unit in the UNITS array.
   * <p>
   * Example: return 2 if units is "MB";
   *
   * @param units the unit name: B, KB, MB, GB or...
   */
  protected short getUnitIndex(String units) {
    return curAtt.getUnitIndex(units);
  }

  /******************************************************************
   *******************************************************************
   ***************Methods for sga resize graph************************
   *******************************************************************
   ********************************************************************/

    public boolean getShowSGAResizeChart() {
        // Requires 10.2 or later and an SGA tuning type exactly equal to AUTO.
        return (getEMConnection().isVersionEqualOrHigher("10.2") &&
                curAtt.SGATuningType.equals(AUTO));
    }

    public boolean getShowTopSection(){                
       return getEMConnection().isVersionEqualOrHigher("11.1"); 
    }

    /**
     * Needs 11.1 or later and a memory target tuning type of AUTO in any case. Several read-only
     * and availability checks above depend on this result.
     */
    public boolean isAutoMemoryManagementEnabled() {
      return getShowTopSection() && (getMemoryTargetTuningType().equalsIgnoreCase(AUTO));
    }

    /**
     * Derived, not stored: AUTO whenever automatic memory management is on, MANUAL otherwise.
     */
    public String getAggregatePGATargetTuningType() {
      if (isAutoMemoryManagementEnabled()) {
        return AUTO;
      } else {
        return MANUAL;
      }
    }
  

  /**
   * Rebuilds the rows when the list is missing or empty, so with no resize history the query runs
   * again on every call. If building the data source throws, null is returned.
   */
  public SimpleChartDataSource getSGAResizeChart() {
    if (curAtt.SGAResizeList == null || curAtt.SGAResizeList.size() == 0) {
      initSGAResizeChart();
    }
    try {
      return new SimpleChartDataSource(curAtt.SGAResizeList);
    } catch (Exception e) {
      return null;
    }
  }

    /**
     * Populates the SGAResizeList row set.
     */
    public void initSGAResizeChart()
    {
        // Turns resize operations into a step series per component. Rows arrive in end_time order
        // with sizes in whole MB, and rows sharing one end time form a group. When the time
        // changes, every component seen so far gets a row at the previous time with its latest
        // size. A component first seen after the first group is back-filled with size 0 at each
        // earlier group time, and two closing rows per component extend the final sizes to the
        // present.
        PreparedStatement stmt = null;
        ResultSet result = null;
        ArrayList sizes = new ArrayList(50);
        ArrayList timeHistory = new ArrayList(20);
        Timestamp prevTime = null;

        HashMap valueMap = new HashMap(10);

    // Cleared before the query, while SGAResizeList is replaced only at the end of a successful
    // pass. Any exception is swallowed, leaving the old row list alongside an emptied component
    // list.
    curAtt.SGAResizeComponents.clear();
    boolean doneInitial = false;
        try {
          stmt =
              getEMConnection().prepareStatement("select component, final_size, end_time " +
                                    "from v$sga_resize_ops " +
                                    " where  initial_size <> final_size order by end_time ");

          result = stmt.executeQuery();

          while (result.next()) {
            String component = result.getString(1);
            // Integer division drops the remainder: 100663296 bytes gives 96, and 1048575 gives 0.
            long val = (result.getLong(2) / 1024 / 1024);
            Timestamp time = result.getTimestamp(3);

            if (prevTime == null) {
              prevTime = time;
            }

            // Worked trace with rows (shared pool 100 t1), (buffer cache 200 t1), (shared pool 120
            // t2), (large pool 16 t3). At t2, shared pool 100 and buffer cache 200 are emitted for
            // t1. At t3, 120 and 200 are emitted for t2, then large pool is back-filled with 0 at
            // t1 and t2. The closing passes add all three components at t3 and at now.
            if (time.getTime() != prevTime.getTime()) {
              Iterator keys = valueMap.keySet().iterator();
              while (keys.hasNext()) {
                String key = (String)keys.next();

                Object row[] = new Object[3];
                row[0] = translateKnownComponent(key);
                row[1] = prevTime;
                row[2] = (Long)valueMap.get(key);
                sizes.add(row);
                if (!curAtt.SGAResizeComponents.contains(key)) {
                  curAtt.SGAResizeComponents.add(key);
                }
              }
              timeHistory.add(prevTime);
              doneInitial = true;
            }

            // Runs only after the first group has been emitted. Components present in the first
            // group need no back-fill, because they already appear at every time.
            if (doneInitial && !(valueMap.containsKey(component))) {
              for (int i = 0; i < timeHistory.size(); i++) {
                Object row[] = new Object[3];
                row[0] = translateKnownComponent(component);
                row[1] = timeHistory.get(i);
                row[2] = new Long(0);
                sizes.add(row);
                if (!curAtt.SGAResizeComponents.contains(component)) {
                  curAtt.SGAResizeComponents.add(component);
                }
              }
            }

            // Only the latest size per component is kept, so sizes within one time group overwrite
            // each other.
            valueMap.put(component, new Long(val));
            prevTime = time;
          }

          // The local clock minus the connection's delta time, used as the last point of every
          // series.
          Date now = new Date(System.currentTimeMillis() - getEMConnection().getDeltaTime());

          // Pass 0 places rows at the last end time and pass 1 at now. With no resize rows,
          // valueMap is empty and the list stays empty. Component order in SGAResizeComponents
          // follows HashMap iteration order, which Java does not specify.
          for (int i = 0; i < 2; i++) {
            Iterator keys = valueMap.keySet().iterator();
            while (keys.hasNext()) {
              String key = (String)keys.next();

              Object row[] = new Object[3];
              row[0] = translateKnownComponent(key);

              if (i == 0) {
                row[1] = prevTime;
              } else {
                row[1] = now;
              }

              row[2] = (Long)valueMap.get(key);

              sizes.add(row);
              if (!curAtt.SGAResizeComponents.contains(key)) {
                curAtt.SGAResizeComponents.add(key);
              }
            }
          }
          curAtt.SGAResizeList = sizes;
        } catch (Exception e) {
        } finally {
            JDBCUtil.close(stmt, result);
        }
    }

  /**
   * Returns one color per entry of SGAResizeComponents, in that list's order. Fixed slots 0 to 4
   * go to shared pool, DEFAULT buffer cache, large pool, java pool and the in-memory names, and
   * any other name gets slot 5 plus its position. Matching uses the raw view names kept in the
   * component list, not the translated labels in the chart rows.
   */
  public ArrayList getSGAResizeChartColors() {
    if (curAtt.SGAResizeComponents == null || curAtt.SGAResizeComponents.size() == 0) {
      initSGAResizeChart();
    }

    ArrayList colors = new ArrayList(10);
    for (int compIdx = 0; compIdx < curAtt.SGAResizeComponents.size(); compIdx++) {
      String currentComponent = (String)curAtt.SGAResizeComponents.get(compIdx);
      if ("shared pool".equals(currentComponent)) {
        colors.add(ChartColorTable.getDefault().peek(0));
      } else if ("DEFAULT buffer cache".equals(currentComponent)) {
        colors.add(ChartColorTable.getDefault().peek(1));
      } else if ("large pool".equals(currentComponent)) {
        colors.add(ChartColorTable.getDefault().peek(2));
      } else if ("java pool".equals(currentComponent)) {
        colors.add(ChartColorTable.getDefault().peek(3));
      } else if ("InMemory Pool".equals(currentComponent) || "In-Memory Area" .equalsIgnoreCase(currentComponent)){
          colors.add(ChartColorTable.getDefault().peek(4));
      } else {
        colors.add(ChartColorTable.getDefault().peek(5 + compIdx));
      }

    }
    return colors;
  }

  /**
   * Same lazy rebuild and null-on-failure behavior as getSGAResizeChart, over memory resize
   * operations.
   */
  public SimpleChartDataSource getMemoryTargetResizeChart() {
    if (curAtt.memoryTargetResizeList == null || curAtt.memoryTargetResizeList.size() == 0) {
      initMemoryTargetResizeChart();
    }
    try {
      return new SimpleChartDataSource(curAtt.memoryTargetResizeList);
    } catch (Exception e) {
      return null;
    }
  }

  /**
   * Populates the MemoryTargetResizeList row set.
   */
  public void initMemoryTargetResizeChart() {
    // Uses the same grouping, back-fill and closing rows as initSGAResizeChart, limited to the SGA
    // Target and PGA Target components of v$memory_resize_ops.
    PreparedStatement stmt = null;
    ResultSet result = null;
    ArrayList sizes = new ArrayList(50);
    ArrayList timeHistory = new ArrayList(20);
    Timestamp prevTime = null;

    HashMap valueMap = new HashMap(10);

    // Same failure rule as the SGA chart: the components are cleared up front, and the list is
    // replaced only when the whole pass succeeds.
    curAtt.memoryTargetResizeComponents.clear();
    boolean bInitial = false;
    try {
      stmt =
          getEMConnection().prepareStatement("select component, final_size, end_time " +
                                "from v$memory_resize_ops " +
                                "where component = 'SGA Target' or component = 'PGA Target' order by end_time");
      result = stmt.executeQuery();
      while (result.next()) {
        String component = result.getString(1);
        long val = (result.getLong(2) / 1024 / 1024);
        Timestamp time = result.getTimestamp(3);
        if (prevTime == null) {
          prevTime = time;
        }
        if (time.getTime() != prevTime.getTime()) {
          Iterator keys = valueMap.keySet().iterator();
          while (keys.hasNext()) {
            String key = (String)keys.next();

            Object row[] = new Object[3];
            row[0] = translateKnownComponent(key);
            row[1] = prevTime;
            row[2] = (Long)valueMap.get(key);
            sizes.add(row);
            if (!curAtt.memoryTargetResizeComponents.contains(key))
              curAtt.memoryTargetResizeComponents.add(key);
          }
          timeHistory.add(prevTime);
          bInitial = true;
        }
        if (bInitial && !(valueMap.containsKey(component))) {
          for (int i = 0; i < timeHistory.size(); i++) {
            Object row[] = new Object[3];
            row[0] = translateKnownComponent(component);
            row[1] = timeHistory.get(i);
            row[2] = new Long(0);
            sizes.add(row);
            if (!curAtt.memoryTargetResizeComponents.contains(component))
              curAtt.memoryTargetResizeComponents.add(component);
          }
        }
        valueMap.put(component, new Long(val));
        prevTime = time;
      }
      Date now = new Date(System.currentTimeMillis() - getEMConnection().getDeltaTime());
      for (int i = 0; i < 2; i++) {
        Iterator keys = valueMap.keySet().iterator();
        while (keys.hasNext()) {
          String key = (String)keys.next();
          Object row[] = new Object[3];
          row[0] = translateKnownComponent(key);
          if (i == 0)
            row[1] = prevTime;
          else
            row[1] = now;
          row[2] = (Long)valueMap.get(key);
          sizes.add(row);
          if (!curAtt.memoryTargetResizeComponents.contains(key))
            curAtt.memoryTargetResizeComponents.add(key);
        }
      }
      curAtt.memoryTargetResizeList = sizes;
    } catch (Exception e) {
    } finally {
      JDBCUtil.close(stmt, result);
    }
  }

  public ArrayList getMemoryTargetResizeChartColors() {
    // Rebuilds when the row list is null or the component list is empty, a test that differs from
    // getSGAResizeChartColors. SGA Target and PGA Target take slots 4 and 5, and other names take
    // slot 6 plus their position.
    if (curAtt.memoryTargetResizeList == null ||
        curAtt.memoryTargetResizeComponents.size() == 0) {
      initMemoryTargetResizeChart();
    }
    ArrayList colors = new ArrayList(10);
    for (int compIdx = 0; compIdx < curAtt.memoryTargetResizeComponents.size(); compIdx++) {
      String currentComponent = (String)curAtt.memoryTargetResizeComponents.get(compIdx);
      if ("shared pool".equals(currentComponent)) {
        colors.add(ChartColorTable.getDefault().peek(0));
      } else if ("DEFAULT buffer cache".equals(currentComponent)) {
        colors.add(ChartColorTable.getDefault().peek(1));
      } else if ("large pool".equals(currentComponent)) {
        colors.add(ChartColorTable.getDefault().peek(2));
      } else if ("java pool".equals(currentComponent)) {
        colors.add(ChartColorTable.getDefault().peek(3));
      } else if ("SGA Target".equals(currentComponent)) {
        colors.add(ChartColorTable.getDefault().peek(4));
      } else if ("PGA Target".equals(currentComponent)) {
        colors.add(ChartColorTable.getDefault().peek(5));
      } else {
        colors.add(ChartColorTable.getDefault().peek(6 + compIdx));
      }

    }
    return colors;
  }

  private ResourceBundle getMemoryBundle() {
    // Looked up on each call, using this manager's locale.
    return ResourceBundle.getBundle(MemoryMsg.class.getName(), getLocale());
  }

  /**
   * Maps raw view component names to localized labels. The in-memory names match either "InMemory
   * Pool" exactly or "In-Memory Area" ignoring case, and any unknown name is returned unchanged.
   */
  private String translateKnownComponent(String component) {
    if ("DEFAULT buffer cache".equals(component)) {
      return getMemoryBundle().getString("BUFFERCACHE");
    } else if ("shared pool".equals(component)) {
      return getMemoryBundle().getString("SHAREDPOOL");
    } else if ("InMemory Pool".equals(component) || "In-Memory Area" .equalsIgnoreCase(component)) {
        return getMemoryBundle().getString("INMEMORYPOOL");
    } else if ("java pool".equals(component)) {
      return getMemoryBundle().getString("JAVAPOOL");
    } else if ("streams pool".equals(component)) {
      return getMemoryBundle().getString("STREAMSPOOL");
    } else if ("large pool".equals(component)) {
      return getMemoryBundle().getString("LARGEPOOL");
    } else if ("SGA Target".equals(component)) {
      return getMemoryBundle().getString("SGATITLE");
    } else if ("PGA Target".equals(component)) {
      return getMemoryBundle().getString("PGATITLE");
    } else {
      return component;
    }
  }

  /**
   * Joins the two bundle messages with a single space.
   */
  public String getEnableAutoMemoryManagementDesc() {
    ResourceBundle memMsgs = getMemoryBundle();
    return (memMsgs.getString("MEMORYTARGETAUTOTUNETEXT") + " " +
        memMsgs.getString("MEMORY_MAX_TARGET_DESC"));
  }

  public String getDynamicOtherSize() {
    long total = 0;

    total = getOriginalSGASizeInLong();

    long other =
        total
        - curAtt.getDynamicSharedPoolSizeInLong()
        - curAtt.getDynamicBufferCacheSizeInLong()
        - curAtt.getDynamicLargePoolSizeInLong()
        - curAtt.getDynamicJavaPoolSizeInLong();
    if(isVersion12102OrHigher())
        other = other - getOriginalInMemorySizeInLong();
    return String.valueOf(MemoryAttributes.adjustValueByUnit(other,
                                                             (short) 2));
  }

  public String getDynamicOtherSizeUnit() {
    return "MB";
  }

  /**
   * Returns the total SGA in exactly MANUAL mode and the SGA target otherwise.
   * getCurrentSGASizeUnit makes the same choice, so value and unit agree.
   */
  public String getCurrentSGASize() {
    if (getSGATuningType().equals(MANUAL)) {
      return getTotalSGASize();
    } else {
      return getSGATargetSize();
    }
  }

  public String getCurrentSGASizeUnit() {
    if (getSGATuningType().equals(MANUAL)) {
      return getTotalSGASizeUnit();
    } else {
      return getSGATargetSizeUnit();
    }
  }

  /**
   * The original SGA size is the originally loaded SGA target, not the total.
   */
  public String getOriginalSGASize() {
    MemoryAttributes orig = (MemoryAttributes)getOriginalAttributes();
    return orig.SGATargetSize;
  }
  /**
   * Gets the original in-memory pool size.
   */
  public String getOriginalInMemorySize(){
      MemoryAttributes orig =
          (MemoryAttributes)getOriginalAttributes();
       return orig.imdbPoolSize;
  }
  
    public long getOriginalInMemorySizeInLong(){
        MemoryAttributes orig =
            (MemoryAttributes)getOriginalAttributes();
  return MemoryAttributes.getOriginalValue(Long.parseLong(getOriginalInMemorySize()),  getUnitIndex(getOriginalInMemorySizeUnit()));
    }
    
    public String getOriginalInMemorySizeUnit(){
        MemoryAttributes orig =
            (MemoryAttributes)getOriginalAttributes();
        return orig.imdbPoolSizeUnit;
    }
    
  /**
   * Converts the original target using its unit index. The string must be a whole number for
   * Long.parseLong, so "1.5" throws NumberFormatException.
   */
  public long getOriginalSGASizeInLong() {
    return MemoryAttributes.getOriginalValue(Long.parseLong(getOriginalSGASize()), getUnitIndex(getOriginalSGASizeUnit()));
  }

  public String getOriginalSGASizeUnit() {
    MemoryAttributes orig = (MemoryAttributes)getOriginalAttributes();
    return orig.SGATargetSizeUnit;
  }

    /**
     * Walks the current and original parameter lists by position, so both must hold the same
     * parameters in the same order. A parameter counts as changed when its editStatus is 1, or
     * when its value differs from the original (ignoring case for the Boolean type). The first
     * changed parameter whose isDynamic is zero or less returns true; false means every change
     * found has isDynamic above zero.
     */
    public boolean isEnableMemoryTargetAutoTuningNeedRestart() {
       InitParametersAttributesList curAttsList = ((InitParametersAttributes)getCurrentAttributes()).allParameterList;
       InitParametersAttributesList orgAttsList = ((InitParametersAttributes)getOriginalAttributes()).allParameterList;
      for (int i = 0; i < curAttsList.size(); i++) {
         OneInitParameterAttribute curA = (OneInitParameterAttribute)curAttsList.elementAt(i);
         OneInitParameterAttribute orgA = (OneInitParameterAttribute)orgAttsList.elementAt(i);
         
         if( curA.editStatus == 1 ) {
  
           if( curA.isDynamic <= 0 ) {
              return true;
           }
         } else {
           if (curA.type.equalsIgnoreCase("Boolean")) {
              if (!curA.value.equalsIgnoreCase(orgA.value)) {
                if (curA.isDynamic <= 0) {
                  return true;
                }
              }
            } else {
              if (!curA.value.equals(orgA.value)) {
                if (curA.isDynamic <= 0) {
                  return true;
                }
              }
            }
         }
      }
    return false;
  }

}
