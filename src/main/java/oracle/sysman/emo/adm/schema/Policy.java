/*
 * Holds the editable state of one policy as a plain mutable object: its lifecycle setting, action
 * type and disk or in-memory subtype, scope, compression levels, activity and time unit for each
 * action kind, conditions, priority, durations, custom function names and a task ID. Most
 * enum-valued properties have a String setter that turns a constant name or a text phrase into the
 * enum, and an enum setter that stores it. The matching ...Name getters turn the enum back into
 * its constant name, giving an empty string or a default when the field is null. Call order
 * matters in one place: setType(String) reads the current setting and subtype, so setSetting and
 * setSubType must run first for COMPRESSION to map correctly. Unrecognized text is handled
 * differently per property: some String setters store null, others fall back to a fixed constant.
 * The task ID is created lazily on first read.
 */
package oracle.sysman.emo.adm.schema;

import java.security.SecureRandom;

public class Policy
{

  /**
   * Lifecycle action chosen for the policy. Only EDIT and NEW can come from setSetting(String);
   * ADD, ENABLE, DISABLE and DELETE can only be set through the enum overload.
   */
  public static enum Setting
  {
    NONE,
    EDIT,
    NEW,
    ADD,
    ENABLE,
    DISABLE,
    DELETE
  }

  /**
   * Kind of action the policy performs. setType(String) also accepts EVICT and ANNOTATE as aliases
   * for NO_INMEMORY and SET_INMEMORY. For an in-memory policy that is not NEW, it maps COMPRESSION
   * to MODIFY_INMEMORY.
   */
  public static enum Type
  {
    COMPRESSION,
    STORAGE,
    NO_INMEMORY,
    MODIFY_INMEMORY,
    SET_INMEMORY
  }

  /**
   * setScope(String) selects a value only on an exact, case-sensitive constant name.
   */
  public static enum Scope
  {
    SEGMENT,
    ROW,
    GROUP
  }

  /**
   * Each level can be parsed from its underscore constant name or from the same words joined by
   * spaces, the latter compared ignoring case.
   */
  public static enum CompressionLevel
  {
    ALL_OPERATION,
    OLTP,
    QUERY_HIGH,
    QUERY_LOW,
    ARCHIVE_HIGH,
    ARCHIVE_LOW,
    ADVANCED
  }

  /**
   * getActivity(String) translates text into these values. The result is shared by the main
   * activity field, the storage field and the three in-memory activity fields.
   */
  public static enum Activity
  {
    LOW_ACCESS,
    NO_ACCESS,
    NO_MODIFICATION,
    VALID_TIME_END,
    CREATION
  }

  /**
   * Parsed by exact constant name only. Five separate time-unit fields use this type.
   */
  public static enum TimeUnit
  {
    DAYS,
    MONTHS,
    YEARS
  }

  /**
   * Each condition enum has two values. Its String setter picks CUSTOM_FUNCTION only on an exact
   * match and otherwise stores the first constant, so that setter never stores null.
   */
  public static enum CompressionCondition
  {
    TRACKING,
    CUSTOM_FUNCTION
  }

  public static enum StorageCondition
  {
    TABLESPACE,
    CUSTOM_FUNCTION
  }

  public static enum NoInMemoryCondition
  {
    TRACKING,
    CUSTOM_FUNCTION
  }

  public static enum ModifyInMemoryCondition
  {
    TRACKING,
    CUSTOM_FUNCTION
  }

  public static enum SetInMemoryCondition
  {
    TRACKING,
    CUSTOM_FUNCTION
  }

  /**
   * Decides isTypeDisk and isTypeInMemory, and through them how setType(String) maps COMPRESSION.
   */
  public static enum SubType
  {
    DISK,
    INMEMORY
  }

  /**
   * setPriority(String) accepts either these names or longer text containing "PRIORITY " followed
   * by the level.
   */
  public static enum Priority
  {
    NONE,
    LOW,
    MEDIUM,
    HIGH,
    CRITICAL,
  }

  /**
   * Parsed by getCompressionInMemory, which returns NONE for null or unknown text.
   */
  public static enum CompressionInMemory
  {
    NONE,
    NO_COMPRESSION,
    DML,
    QUERY_LOW,
    QUERY_HIGH,
    CAPACITY_LOW,
    CAPACITY_HIGH
  }

  /**
   * Stays null until getTaskID or generateTaskId assigns a value.
   */
  private String        m_sTaskID         = null;
  /**
   * String fields start as empty strings rather than null, but their setters store whatever they
   * are given, null included.
   */
  private String        m_sPolicyName     = "";
  private String        m_sTablespace     = "";
  private String        m_sInheritance    = "";
  /**
   * Durations are kept as raw text, one per action kind, and are never parsed or checked here.
   */
  private String        m_sDuration       = "";
  private String        m_sDurationStorage           = "";
  private String        m_sDurationNoInMemory        = "";
  private String        m_sDurationSetInMemory       = "";
  private String        m_sDurationModifyInMemory    = "";

  /**
   * Custom function names, one per action kind, stored verbatim. Nothing here checks them against
   * the CUSTOM_FUNCTION conditions.
   */
  private String        m_sCustomFunctionCompress    = "";
  private String        m_sCustomFunctionStorage     = "";
  private String        m_sCustomFunctionNoInMemory  = "";
  private String        m_sCustomFunctionSetInMemory = "";
  private String        m_sCustomFunctionModifyInMemory = "";

  /**
   * getActionClause turns a null stored here into an empty string.
   */
  private String        m_sActionClause       = "";

  private boolean       m_bEnabled                  = false;
  private boolean       m_bInheritance              = false;
  private boolean       m_bMoveTablespaceReadOnly   = false;
  private boolean       m_bImcEnabled               = false;

  /**
   * Stored unchecked through setTrackingAfter. The -1 default has no other meaning within this
   * class.
   */
  private int           m_iTrackingAfter            = -1;
  private Setting       m_setting                   = Setting.NONE;

  /**
   * The instance methods isActivity* and isTimeUnit* read only m_activity and m_timeUnit. For the
   * storage and in-memory fields, use the static isActivityEqual and isTimeUnitEqual helpers.
   */
  private Type          m_type                      = Type.COMPRESSION;
  private Scope         m_scope                     = Scope.SEGMENT;
  private CompressionLevel m_compressionLevel       = CompressionLevel.ALL_OPERATION;
  private Activity      m_activity                  = Activity.NO_ACCESS;
  private TimeUnit      m_timeUnit                  = TimeUnit.DAYS;
  /**
   * The in-memory activities default to CREATION, while the main activity defaults to NO_ACCESS
   * and storage to NO_MODIFICATION.
   */
  private Activity      m_activityNoInMemory        = Activity.CREATION;
  private Activity      m_activitySetInMemory       = Activity.CREATION;
  private Activity      m_activityModifyInMemory    = Activity.CREATION;
  private TimeUnit      m_timeUnitNoInMemory        = TimeUnit.DAYS;

  private TimeUnit      m_timeUnitModifyInMemory    = TimeUnit.DAYS;
  private TimeUnit      m_timeUnitSetInMemory       = TimeUnit.DAYS;

  private Activity      m_activityStorage           = Activity.NO_MODIFICATION;
  private TimeUnit      m_timeUnitStorage           = TimeUnit.DAYS;

  /**
   * The String setters fall back to these same defaults on unrecognized text, and the ...Name
   * getters restore them when a field is null.
   */
  private CompressionCondition m_compressionCondition  = CompressionCondition.TRACKING;
  private StorageCondition     m_StorageCondition      = StorageCondition.TABLESPACE;
  private NoInMemoryCondition  m_noInMemoryCondition   = NoInMemoryCondition.TRACKING;
  private ModifyInMemoryCondition m_modifyInMemoryCondition = ModifyInMemoryCondition.TRACKING;
  private SetInMemoryCondition m_setInMemoryCondition   = SetInMemoryCondition.TRACKING;
  private Priority        m_priority              = Priority.NONE;

  /**
   * Modify-in-memory compression starts at QUERY_HIGH but set-in-memory compression at NONE.
   * Either field reverts to NONE through its String setter when the text is not recognized.
   */
  private CompressionInMemory m_compressionModifyInMemory = CompressionInMemory.QUERY_HIGH;
  private CompressionInMemory m_compressionSetInMemory    = CompressionInMemory.NONE;

  /**
   * A new object counts as disk, so isTypeDisk is true until setSubType says otherwise.
   */
  private SubType         m_subtype                       = SubType.DISK;

  public Policy()
  {
  }

  /**
   * Sets only the name; every other property keeps its field default.
   */
  public Policy(String sPolicyName)
  {
    setPolicyName(sPolicyName);
  }

  public void setPolicyName(String sPolicyName)
  {
    m_sPolicyName = sPolicyName;
  }

  public String getPolicyName()
  {
    return m_sPolicyName;
  }

  /**
   * Only the exact, case-sensitive strings "EDIT" and "NEW" are recognized. Any other text, null
   * or "DELETE" included, resets the setting to NONE; for example "edit" gives NONE.
   */
  public void setSetting(String sSettingName) 
  {
    if ( Setting.EDIT.name().equals(sSettingName) )
    {
      setSetting(Setting.EDIT);
    }
    else if ( Setting.NEW.name().equals(sSettingName) )
    {
      setSetting(Setting.NEW);
    }
    else
    {
      setSetting( Setting.NONE );
    }
  }

  public void setSetting(Setting setting) 
  {
    m_setting = setting;
  }

  public Setting getSetting()
  {
    return m_setting;
  }

  /**
   * The empty string appears only after setSetting(null), since every other path stores a
   * constant.
   */
  public String getSettingName()
  {
    return ( m_setting != null ) ? m_setting.name() : "";
  }

  /**
   * The isPolicy* checks compare by identity, which is reliable because enum constants are
   * singletons; a null setting makes all of them false.
   */
  public boolean isPolicyNone()
  {
    return m_setting ==  Setting.NONE;
  }

  public boolean isPolicyNew()
  {
    return m_setting ==  Setting.NEW;
  }

  public boolean isPolicyEdit()
  {
    return m_setting ==  Setting.EDIT;
  }

  public boolean isPolicyAdd()
  {
    return m_setting ==  Setting.ADD;
  }

  public boolean isPolicyEnable()
  {
    return m_setting ==  Setting.ENABLE;
  }

  public boolean isPolicyDisable()
  {
    return m_setting ==  Setting.DISABLE;
  }

  public boolean isPolicyDelete()
  {
    return m_setting ==  Setting.DELETE;
  }


  public void setInheritance(String sInheritance)
  {
    m_sInheritance = sInheritance;
  }

  
  public String getInheritance()
  {
    return m_sInheritance;
  }


  /**
   * True only when the stored text equals that phrase, ignoring case. The empty default and null
   * both give false.
   */
  public boolean isPolicyNotInherited()
  {
    return "POLICY NOT INHERITED".equalsIgnoreCase(m_sInheritance);
  }

  public void setEnabled(boolean bEnabled)
  {
    m_bEnabled = bEnabled;
  }

  public boolean isEnabled()
  {
    return m_bEnabled;
  }

  /**
   * Compared ignoring case: "inmemory" gives INMEMORY, while any other text, null included, gives
   * DISK.
   */
  public void setSubType(String sSubType)
  {
     m_subtype = ( SubType.INMEMORY.name().equalsIgnoreCase(sSubType) ) ? SubType.INMEMORY : SubType.DISK;
  }

  public void setSubType(SubType subType)
  {
     m_subtype = subType;
  }

  /**
   * Defined as the negation of isTypeInMemory, so a null subtype counts as disk.
   */
  public boolean isTypeDisk()
  {
    return ! isTypeInMemory();
  }

  public boolean isTypeInMemory()
  {
    return ( m_subtype != null && m_subtype == SubType.INMEMORY );
  }

  public void setType(Type type)
  {
    m_type = type;
  }

  /**
   * Constant names must match exactly in case, while the EVICT and ANNOTATE aliases are compared
   * ignoring case.
   */
  public void setType(String sTypeName)
  {
    if ( Type.COMPRESSION.name().equals(sTypeName) )
    {
      // Reads the current setting and subtype. With subtype INMEMORY and setting EDIT,
      // "COMPRESSION" gives MODIFY_INMEMORY; with setting NEW, or with subtype DISK, it stays
      // COMPRESSION. Call setSetting and setSubType before this.
      setType(( ! isPolicyNew() && ! isTypeDisk() ) ? Type.MODIFY_INMEMORY : Type.COMPRESSION);
    }
    else if ( Type.STORAGE.name().equals(sTypeName) )
    {
      setType(Type.STORAGE);
    }
    else if ( Type.NO_INMEMORY.name().equals(sTypeName) ||
              "EVICT".equalsIgnoreCase(sTypeName) )
    {
      setType(Type.NO_INMEMORY);
    }
    else if ( Type.MODIFY_INMEMORY.name().equals(sTypeName) )
    {
      setType(Type.MODIFY_INMEMORY);
    }
    else if ( Type.SET_INMEMORY.name().equals(sTypeName) ||
              "ANNOTATE".equalsIgnoreCase(sTypeName) )
    {
      setType(Type.SET_INMEMORY);
    }
    else 
    {
      // Unknown text or null leaves the type null, so getTypeName returns "" and every isType*
      // check returns false.
      m_type = null;
    }
  }

  public Type getType()
  {
    return m_type;
  }

  public String getTypeName()
  {
     return ( m_type != null ) ? m_type.name() : "";
  }

  public boolean isTypeCompression()
  {
    return isTypeEqual(Type.COMPRESSION);
  }

  public boolean isTypeStorageTiering()
  {
    return isTypeEqual(Type.STORAGE);
  }

  public boolean isTypeNoInMemory()
  {
    return isTypeEqual(Type.NO_INMEMORY);
  }

  public boolean isTypeModifyInMemory()
  {
    return isTypeEqual(Type.MODIFY_INMEMORY);
  }

  public boolean isTypeSetInMemory()
  {
    return isTypeEqual(Type.SET_INMEMORY);
  }

  /**
   * Returns false whenever either side is null, so it never throws on an unset type.
   */
  public boolean isTypeEqual(Type type)
  {
    return ( m_type != null && type != null && m_type == type );
  }

  /**
   * Only exact, case-sensitive names are accepted; anything else leaves the scope null and every
   * isScope* check false.
   */
  public void setScope(String sScope)
  {
    if ( Scope.SEGMENT.name().equals(sScope) )
    {
      setScope(Scope.SEGMENT);
    }
    else if ( Scope.GROUP.name().equals(sScope) )
    {
      setScope(Scope.GROUP);
    }
    else if ( Scope.ROW.name().equals(sScope) )
    {
      setScope(Scope.ROW);
    }
    else
    {
      m_scope = null;
    }
  }

  public void setScope(Scope scope)
  {
    m_scope = scope;
  }

  public Scope getScope()
  {
    return m_scope;
  }

  public String getScopeName()
  {
     return ( m_scope != null ) ? m_scope.name() : "";
  }

  public boolean isScopeSegment()
  {
    return isScopeEqual(Scope.SEGMENT);
  }

  public boolean isScopeRow()
  {
    return isScopeEqual(Scope.ROW);
  }

  public boolean isScopeGroup()
  {
    return isScopeEqual(Scope.GROUP);
  }

  public boolean isScopeEqual(Scope scope)
  {
    return ( m_scope != null && scope != null && m_scope == scope );
  }

  /**
   * Example: "query high" matches the spaced phrase and gives QUERY_HIGH, but "query_high" matches
   * neither the case-sensitive constant nor the phrase, so it gives null. OLTP and ADVANCED are
   * effectively case-insensitive because both of their checks use the same word.
   */
  public void setCompressionLevel(String sCompressionLevelName)
  {
    if ( CompressionLevel.ALL_OPERATION.name().equals(sCompressionLevelName) ||
         "ALL OPERATION".equalsIgnoreCase(sCompressionLevelName) )
    {
      setCompressionLevel(CompressionLevel.ALL_OPERATION);
    }
    else if ( CompressionLevel.OLTP.name().equals(sCompressionLevelName) ||
              "OLTP".equalsIgnoreCase(sCompressionLevelName) )
    {
      setCompressionLevel(CompressionLevel.OLTP);
    }
    else if ( CompressionLevel.QUERY_HIGH.name().equals(sCompressionLevelName) ||
              "QUERY HIGH".equalsIgnoreCase(sCompressionLevelName) )
    {
      setCompressionLevel(CompressionLevel.QUERY_HIGH);
    }
    else if ( CompressionLevel.QUERY_LOW.name().equals(sCompressionLevelName) ||
              "QUERY LOW".equalsIgnoreCase(sCompressionLevelName) )
    {
      setCompressionLevel(CompressionLevel.QUERY_LOW);
    }
    else if ( CompressionLevel.ARCHIVE_HIGH.name().equals(sCompressionLevelName) ||
              "ARCHIVE HIGH".equalsIgnoreCase(sCompressionLevelName) )
    {
      setCompressionLevel(CompressionLevel.ARCHIVE_HIGH);
    }
    else if ( CompressionLevel.ARCHIVE_LOW.name().equals(sCompressionLevelName) ||
              "ARCHIVE LOW".equalsIgnoreCase(sCompressionLevelName) )
    {
      setCompressionLevel(CompressionLevel.ARCHIVE_LOW);
    }
    else if ( CompressionLevel.ADVANCED.name().equals(sCompressionLevelName) ||
              "ADVANCED".equalsIgnoreCase(sCompressionLevelName) )
    {
      setCompressionLevel(CompressionLevel.ADVANCED);
    }
    else
    {
      // Unrecognized text or null clears the level, so getCompressionLevelName returns "".
      m_compressionLevel = null;
    }
  }

  public void setCompressionLevel(CompressionLevel compressionLevel)
  {
    m_compressionLevel = compressionLevel;
  }

  public CompressionLevel getCompressionLevel()
  {
    return m_compressionLevel;
  }

  public String getCompressionLevelName()
  {
     return ( m_compressionLevel != null ) ? m_compressionLevel.name() : "";
  }

  public boolean isCompressionLevelAllOperation()
  {
    return isCompressionLevelEqual(CompressionLevel.ALL_OPERATION);
  }

  public boolean isCompressionLevelOltp()
  {
    return isCompressionLevelEqual(CompressionLevel.OLTP);
  }

  public boolean isCompressionLevelQueryHigh()
  {
    return isCompressionLevelEqual(CompressionLevel.QUERY_HIGH);
  }

  public boolean isCompressionLevelQueryLow()
  {
    return isCompressionLevelEqual(CompressionLevel.QUERY_LOW);
  }

  public boolean isCompressionLevelArchiveLow()
  {
    return isCompressionLevelEqual(CompressionLevel.ARCHIVE_LOW);
  }

  public boolean isCompressionLevelArchiveHigh()
  {
    return isCompressionLevelEqual(CompressionLevel.ARCHIVE_HIGH);
  }

  public boolean isCompressionLevelAdvanced()
  {
    return isCompressionLevelEqual(CompressionLevel.ADVANCED);
  }

  public boolean isCompressionLevelEqual(CompressionLevel compressionLevel)
  {
    return ( m_compressionLevel != null && compressionLevel != null && m_compressionLevel == compressionLevel );
  }


  /**
   * Translation is done by getActivity(String), so unknown text stores null rather than keeping
   * the previous value.
   */
  public void setActivity(String sActivityName)
  {
    setActivity(getActivity(sActivityName));
  }

  public void setActivity(Activity activity)
  {
    m_activity = activity;
  }

  public Activity getActivity()
  {
    return m_activity;
  }

  public String getActivityName()
  {
     return ( m_activity != null ) ? m_activity.name() : "";
  }

  /**
   * Uses the same text mapping as the main activity, with the result kept in the no-in-memory
   * field.
   */
  public void setActivityNoInMemory(String sActivityName)
  {
    setActivityNoInMemory(getActivity(sActivityName));
  }

  public void setActivityNoInMemory(Activity activity)
  {
    m_activityNoInMemory = activity;
  }

  public Activity getActivityNoInMemory()
  {
    return m_activityNoInMemory;
  }

  public String getNoInMemoryActivityName()
  {
     return ( m_activityNoInMemory != null ) ? m_activityNoInMemory.name() : "";
  }

  public void setActivitySetInMemory(String sActivityName)
  {
    setActivitySetInMemory(getActivity(sActivityName));
  }

  public void setActivitySetInMemory(Activity activity)
  {
    m_activitySetInMemory = activity;
  }

  public Activity getActivitySetInMemory()
  {
    return m_activitySetInMemory;
  }

  public String getSetInMemoryActivityName()
  {
     return ( m_activitySetInMemory != null ) ? m_activitySetInMemory.name() : "";
  }

  public void setActivityModifyInMemory(String sActivityName)
  {
    setActivityModifyInMemory(getActivity(sActivityName));
  }

  public void setActivityModifyInMemory(Activity activity)
  {
    m_activityModifyInMemory = activity;
  }

  public Activity getActivityModifyInMemory()
  {
    return m_activityModifyInMemory;
  }

  public String getModifyInMemoryActivityName()
  {
     return ( m_activityModifyInMemory != null ) ? m_activityModifyInMemory.name() : "";
  }

  /**
   * These shortcuts test only the main activity field, not the storage or in-memory activities.
   */
  public boolean isActivityLowAccess()
  {
    return isActivityEqual(Activity.LOW_ACCESS);
  }

  public boolean isActivityNoAccess()
  {
    return isActivityEqual(Activity.NO_ACCESS);
  }

  public boolean isActivityNoModification()
  {
    return isActivityEqual(Activity.NO_MODIFICATION);
  }

  public boolean isActivityValidTimeEnd()
  {
    return isActivityEqual(Activity.VALID_TIME_END);
  }
    
  public boolean isActivityCreation()
  {
    return isActivityEqual(Activity.CREATION);
  }

  public boolean isActivityEqual(Activity activity)
  {
    return isActivityEqual(m_activity, activity);
  }

  /**
   * Static, so callers can compare any activity field. Returns false if either argument is null.
   */
  public static boolean isActivityEqual(Activity activityValue, Activity activity)
  {
    return ( activityValue != null && activity != null && activityValue == activity );
  }


  /**
   * Unknown text stores null, as getActivity returns null for it.
   */
  public void setActivityStorage(String sActivityName)
  {
    setActivityStorage(getActivity(sActivityName));
  }

  public void setActivityStorage(Activity activityStorage)
  {
    m_activityStorage = activityStorage;
  }

  public Activity getActivityStorage()
  {
    return m_activityStorage;
  }

  public String getActivityStorageName()
  {
     return ( m_activityStorage != null ) ? m_activityStorage.name() : "";
  }

  /**
   * No range check is made; negative values, such as the -1 default, are stored as given.
   */
  public void setTrackingAfter(int iTrackingAfter)
  {
    m_iTrackingAfter = iTrackingAfter;
  }

  public int getTrackingAfter()
  {
    return m_iTrackingAfter;
  }


  /**
   * getTimeUnit matches only exact uppercase names, so "days" or null stores null.
   */
  public void setTimeUnit(String sTimeUnit)
  {
    setTimeUnit(getTimeUnit(sTimeUnit));
  }

  public void setTimeUnit(TimeUnit timeUnit)
  {
    m_timeUnit = timeUnit;
  }

  public TimeUnit getTimeUnit()
  {
    return m_timeUnit;
  }

  public String getTimeUnitName()
  {
     return ( m_timeUnit != null ) ? m_timeUnit.name() : "";
  }

  public boolean isTimeUnitDays()
  {
    return isTimeUnitEqual(TimeUnit.DAYS);
  }

  public boolean isTimeUnitMonths()
  {
    return isTimeUnitEqual(TimeUnit.MONTHS);
  }

  public boolean isTimeUnitYears()
  {
    return isTimeUnitEqual(TimeUnit.YEARS);
  }

  /**
   * Checks only m_timeUnit. Pass another time-unit field to the static overload to test it.
   */
  public boolean isTimeUnitEqual(TimeUnit timeUnit)
  {
    return isTimeUnitEqual(m_timeUnit, timeUnit);
  }

  /**
   * Static helper; returns false when either side is null.
   */
  public static boolean isTimeUnitEqual(TimeUnit timeUnitValue, TimeUnit timeUnit)
  {
    return ( timeUnitValue != null && timeUnit != null && timeUnitValue == timeUnit );
  }

  /**
   * Same parsing as setTimeUnit, so unrecognized text stores null.
   */
  public void setTimeUnitStorage(String sTimeUnit)
  {
    setTimeUnitStorage(getTimeUnit(sTimeUnit));
  }

  public void setTimeUnitStorage(TimeUnit timeUnitStorage)
  {
    m_timeUnitStorage = timeUnitStorage;
  }

  public TimeUnit getTimeUnitStorage()
  {
    return m_timeUnitStorage;
  }

  public String getTimeUnitStorageName()
  {
     return ( m_timeUnitStorage != null ) ? m_timeUnitStorage.name() : "";
  }

  /**
   * Same parsing rules, applied to the no-in-memory time unit.
   */
  public void setTimeUnitNoInMemory(String sTimeUnit)
  {
    setTimeUnitNoInMemory(getTimeUnit(sTimeUnit));
  }

  public void setTimeUnitNoInMemory(TimeUnit timeUnitNoInMemory)
  {
    m_timeUnitNoInMemory = timeUnitNoInMemory;
  }

  public TimeUnit getTimeUnitNoInMemory()
  {
    return m_timeUnitNoInMemory;
  }

  public String getTimeUnitNoInMemoryName()
  {
     return ( m_timeUnitNoInMemory != null ) ? m_timeUnitNoInMemory.name() : "";
  }

  public void setTimeUnitSetInMemory(String sTimeUnit)
  {
    setTimeUnitSetInMemory(getTimeUnit(sTimeUnit));
  }

  public void setTimeUnitSetInMemory(TimeUnit timeUnitSetInMemory)
  {
    m_timeUnitSetInMemory = timeUnitSetInMemory;
  }

  public TimeUnit getTimeUnitSetInMemory()
  {
    return m_timeUnitSetInMemory;
  }

  public String getTimeUnitSetInMemoryName()
  {
     return ( m_timeUnitSetInMemory != null ) ? m_timeUnitSetInMemory.name() : "";
  }

  public void setTimeUnitModifyInMemory(String sTimeUnit)
  {
    setTimeUnitModifyInMemory(getTimeUnit(sTimeUnit));
  }

  public void setTimeUnitModifyInMemory(TimeUnit timeUnitModifyInMemory)
  {
    m_timeUnitModifyInMemory = timeUnitModifyInMemory;
  }

  public TimeUnit getTimeUnitModifyInMemory()
  {
    return m_timeUnitModifyInMemory;
  }

  public String getTimeUnitModifyInMemoryName()
  {
     return ( m_timeUnitModifyInMemory != null ) ? m_timeUnitModifyInMemory.name() : "";
  }


  /**
   * Function names are stored verbatim; empty or null text is kept as given.
   */
  public void setCustomFunctionCompress(String sCustomFunctionCompress)
  {
    m_sCustomFunctionCompress = sCustomFunctionCompress;
  }

  public String getCustomFunctionCompress()
  {
    return m_sCustomFunctionCompress;
  }

  public void setCustomFunctionStorage(String sCustomFunctionStorage)
  {
    m_sCustomFunctionStorage = sCustomFunctionStorage;
  }

  public String getCustomFunctionStorage()
  {
    return m_sCustomFunctionStorage;
  }

  public void setCustomFunctionNoInMemory(String sCustomFunctionNoInMemory)
  {
    m_sCustomFunctionNoInMemory = sCustomFunctionNoInMemory;
  }

  public String getCustomFunctionNoInMemory()
  {
    return m_sCustomFunctionNoInMemory;
  }

  public void setCustomFunctionSetInMemory(String sCustomFunctionSetInMemory)
  {
    m_sCustomFunctionSetInMemory = sCustomFunctionSetInMemory;
  }

  public String getCustomFunctionSetInMemory()
  {
    return m_sCustomFunctionSetInMemory;
  }

  public void setCustomFunctionModifyInMemory(String sCustomFunctionModifyInMemory)
  {
    m_sCustomFunctionModifyInMemory = sCustomFunctionModifyInMemory;
  }

  public String getCustomFunctionModifyInMemory()
  {
    return m_sCustomFunctionModifyInMemory;
  }

  /**
   * The duration is kept as text and never parsed, so non-numeric text is accepted without error.
   */
  public void setDuration(String sDuration)
  {
    m_sDuration = sDuration;
  }

  public String getDuration()
  {
    return m_sDuration;
  }

  public void setDurationStorage(String sDurationStorage)
  {
    m_sDurationStorage = sDurationStorage;
  }

  public String getDurationStorage()
  {
    return m_sDurationStorage;
  }


  public void setDurationNoInMemory(String sDurationNoInMemory)
  {
    m_sDurationNoInMemory = sDurationNoInMemory;
  }

  public String getDurationNoInMemory()
  {
    return m_sDurationNoInMemory;
  }

  public void setDurationSetInMemory(String sDurationSetInMemory)
  {
    m_sDurationSetInMemory = sDurationSetInMemory;
  }

  public String getDurationSetInMemory()
  {
    return m_sDurationSetInMemory;
  }

  public void setDurationModifyInMemory(String sDurationModifyInMemory)
  {
    m_sDurationModifyInMemory = sDurationModifyInMemory;
  }

  public String getDurationModifyInMemory()
  {
    return m_sDurationModifyInMemory;
  }


  public void setTablespace(String sTablespace)
  {
    m_sTablespace = sTablespace;
  }

  public String getTablespace()
  {
    return m_sTablespace;
  }

  public void setMoveTablespaceReadOnly(boolean bMoveTablespaceReadOnly)
  {
    m_bMoveTablespaceReadOnly = bMoveTablespaceReadOnly;
  }

  public boolean isMoveTablespaceReadOnly()
  {
    return m_bMoveTablespaceReadOnly;
  }


  /**
   * Only the exact text "CUSTOM_FUNCTION" selects that value. Lowercase text, null or anything
   * else gives TRACKING.
   */
  public void setCompressionCondition(String sCompressionCondition)
  {
    if ( CompressionCondition.CUSTOM_FUNCTION.name().equals(sCompressionCondition) )
    {
      setCompressionCondition(CompressionCondition.CUSTOM_FUNCTION);
    }
    else
    {
      setCompressionCondition(CompressionCondition.TRACKING);
    }
  }

  public void setCompressionCondition(CompressionCondition compressionCondition)
  {
    m_compressionCondition = compressionCondition;
  }

  /**
   * When the field is null, the default is written back into it, so this getter changes state.
   * Before that, a null field makes both isCompressionCondition* checks false; afterwards, the
   * tracking check returns true.
   */
  public String getCompressionConditionName()
  {
    if ( m_compressionCondition == null )
    {
      m_compressionCondition = CompressionCondition.TRACKING;
    }
    return m_compressionCondition.name();
  }

  /**
   * Direct identity comparison; false for both checks while the field is null.
   */
  public boolean isCompressionConditionTracking()
  {
     return ( m_compressionCondition == CompressionCondition.TRACKING );
  }

  public boolean isCompressionConditionCustomFunction()
  {
     return ( m_compressionCondition == CompressionCondition.CUSTOM_FUNCTION);
  }


  /**
   * Same rule as the compression condition: exact CUSTOM_FUNCTION, otherwise TRACKING.
   */
  public void setNoInMemoryCondition(String sNoInMemoryCondition)
  {
    if ( NoInMemoryCondition.CUSTOM_FUNCTION.name().equals(sNoInMemoryCondition) )
    {
      setNoInMemoryCondition(NoInMemoryCondition.CUSTOM_FUNCTION);
    }
    else
    {
      setNoInMemoryCondition(NoInMemoryCondition.TRACKING);
    }
  }

  public void setNoInMemoryCondition(NoInMemoryCondition NoInMemoryCondition)
  {
    m_noInMemoryCondition = NoInMemoryCondition;
  }

  /**
   * Repairs a null field to TRACKING and stores it before returning the name.
   */
  public String getNoInMemoryConditionName()
  {
    if ( m_noInMemoryCondition == null )
    {
      m_noInMemoryCondition = NoInMemoryCondition.TRACKING;
    }
    return m_noInMemoryCondition.name();
  }

  public boolean isNoInMemoryConditionTracking()
  {
     return ( m_noInMemoryCondition == NoInMemoryCondition.TRACKING );
  }

  public boolean isNoInMemoryConditionCustomFunction()
  {
     return ( m_noInMemoryCondition == NoInMemoryCondition.CUSTOM_FUNCTION);
  }


  /**
   * Exact CUSTOM_FUNCTION selects it; all other input, null included, gives TRACKING.
   */
  public void setModifyInMemoryCondition(String sModifyInMemoryCondition)
  {
    if ( ModifyInMemoryCondition.CUSTOM_FUNCTION.name().equals(sModifyInMemoryCondition) )
    {
      setModifyInMemoryCondition(ModifyInMemoryCondition.CUSTOM_FUNCTION);
    }
    else
    {
      setModifyInMemoryCondition(ModifyInMemoryCondition.TRACKING);
    }
  }

  public void setModifyInMemoryCondition(ModifyInMemoryCondition modifyInMemoryCondition)
  {
    m_modifyInMemoryCondition = modifyInMemoryCondition;
  }

  /**
   * Writes TRACKING back into a null field, so later isModifyInMemoryCondition* checks see it.
   */
  public String getModifyInMemoryConditionName()
  {
    if ( m_modifyInMemoryCondition == null )
    {
      m_modifyInMemoryCondition = ModifyInMemoryCondition.TRACKING;
    }
    return m_modifyInMemoryCondition.name();
  }

  public boolean isModifyInMemoryConditionTracking()
  {
     return ( m_modifyInMemoryCondition == ModifyInMemoryCondition.TRACKING );
  }

  public boolean isModifyInMemoryConditionCustomFunction()
  {
     return ( m_modifyInMemoryCondition == ModifyInMemoryCondition.CUSTOM_FUNCTION);
  }


  /**
   * Exact CUSTOM_FUNCTION selects it; everything else gives TRACKING.
   */
  public void setSetInMemoryCondition(String sSetInMemoryCondition)
  {
    if ( SetInMemoryCondition.CUSTOM_FUNCTION.name().equals(sSetInMemoryCondition) )
    {
      setSetInMemoryCondition(SetInMemoryCondition.CUSTOM_FUNCTION);
    }
    else
    {
      setSetInMemoryCondition(SetInMemoryCondition.TRACKING);
    }
  }

  public void setSetInMemoryCondition(SetInMemoryCondition setInMemoryCondition)
  {
    m_setInMemoryCondition = setInMemoryCondition;
  }

  /**
   * A null field becomes TRACKING permanently once this getter runs.
   */
  public String getSetInMemoryConditionName()
  {
    if ( m_setInMemoryCondition == null )
    {
      m_setInMemoryCondition = SetInMemoryCondition.TRACKING;
    }
    return m_setInMemoryCondition.name();
  }

  public boolean isSetInMemoryConditionTracking()
  {
     return ( m_setInMemoryCondition == SetInMemoryCondition.TRACKING );
  }

  public boolean isSetInMemoryConditionCustomFunction()
  {
     return ( m_setInMemoryCondition == SetInMemoryCondition.CUSTOM_FUNCTION);
  }


  /**
   * Unlike the other conditions, the fallback here is TABLESPACE rather than TRACKING.
   */
  public void setStorageTieringCondition(String sStorageTieringCondition)
  {
    if ( StorageCondition.CUSTOM_FUNCTION.name().equals(sStorageTieringCondition) )
    {
      setStorageTieringCondition(StorageCondition.CUSTOM_FUNCTION);
    }
    else 
    {
      setStorageTieringCondition(StorageCondition.TABLESPACE);
    }
  }

  public void setStorageTieringCondition(StorageCondition storageTieringCondition)
  {
    m_StorageCondition = storageTieringCondition;
  }

  /**
   * Stores TABLESPACE into a null field before returning, matching the field default.
   */
  public String getStorageTieringConditionName()
  {
    if ( m_StorageCondition == null )
    {
      m_StorageCondition = StorageCondition.TABLESPACE;
    }
    return m_StorageCondition.name();
  }

  public boolean isStorageTieringConditionTablespace()
  {
     return ( m_StorageCondition == StorageCondition.TABLESPACE );
  }

  public boolean isStorageTieringConditionCustomFunction()
  {
     return ( m_StorageCondition == StorageCondition.CUSTOM_FUNCTION );
  }

  /**
   * Always replaces any existing ID. nextInt(9999999) yields 0 to 9999998, so the ID has at most
   * seven digits. New values are not checked against earlier ones.
   */
  public void generateTaskId()
  {
    try
    {
      // Requests the SHA1PRNG algorithm by name, and getInstance throws if the provider lacks it.
      // Any exception is caught below.
      SecureRandom rng = SecureRandom.getInstance("SHA1PRNG");
      m_sTaskID = String.valueOf(rng.nextInt(9999999));
    }
    catch(Exception e)
    {
      // The fallback keeps the last seven digits of the clock. For example, 1234567890123 ms gives
      // "7890123", and leading zeros are dropped, so the ID can be shorter.
      m_sTaskID = ""+ System.currentTimeMillis()%10000000L ;
    }
  }

  public String getTaskID()
  {
    // A null, empty or whitespace-only ID triggers generation. After that, repeated calls return
    // the same value until generateTaskId is called again.
    if( m_sTaskID == null || m_sTaskID.trim().length() <= 0)
    {
      generateTaskId();
    }
    return m_sTaskID;
  }

  public void setImcEnabled(boolean bImcEnabled)
  {
    m_bImcEnabled = bImcEnabled;
  }

  public boolean isImcEnabled()
  {
    return m_bImcEnabled;
  }

  public void setPriority(String sPriority)
  {
    // Null, or any text containing "PRIORITY NONE", yields NONE before the other checks run.
    if ( sPriority != null && sPriority.indexOf("PRIORITY NONE") < 0 )
    {
      // Exact constant names and case-sensitive substrings are both accepted. For example,
      // "ENABLED PRIORITY HIGH" contains "PRIORITY HIGH" and gives HIGH, whereas "priority high"
      // matches nothing and falls to NONE.
      if ( Priority.LOW.name().equals(sPriority) ||
           sPriority.indexOf("PRIORITY LOW") >= 0)
      {
        setPriority(Priority.LOW);
      }
      else if ( Priority.MEDIUM.name().equals(sPriority) ||
                sPriority.indexOf("PRIORITY MEDIUM") >= 0)
      {
        setPriority(Priority.MEDIUM);
      }
      else if ( Priority.HIGH.name().equals(sPriority) ||
                sPriority.indexOf("PRIORITY HIGH") >= 0)
      {
        setPriority(Priority.HIGH);
      }
      else if ( Priority.CRITICAL.name().equals(sPriority) ||
                sPriority.indexOf("PRIORITY CRITICAL") >= 0)
      {
        setPriority(Priority.CRITICAL);
      }
      else
      {
        setPriority(Priority.NONE);
      }
    }
    else
    {
      setPriority(Priority.NONE);
    }
  }

  public void setPriority(Priority priority)
  {
    m_priority = priority;
  }

  /**
   * Writes NONE back into a null field before returning, so a following isPriorityNone check
   * returns true.
   */
  public String getPriorityName()
  {
    if ( m_priority == null )
    {
      m_priority = Priority.NONE;
    }
    return m_priority.name();
  }

  public boolean isPriorityNone()
  {
     return ( m_priority == Priority.NONE );
  }

  public boolean isPriorityLow()
  {
     return ( m_priority == Priority.LOW );
  }

  public boolean isPriorityMedium()
  {
     return ( m_priority == Priority.MEDIUM );
  }

  public boolean isPriorityHigh()
  {
     return ( m_priority == Priority.HIGH );
  }

  public boolean isPriorityCritical()
  {
     return ( m_priority == Priority.CRITICAL );
  }

  /**
   * getCompressionInMemory never returns null, so this setter always stores a constant, NONE for
   * unrecognized text.
   */
  public void setCompressionModifyInMemory(String sCompressionModifyInMemory)
  {
    setCompressionModifyInMemory(getCompressionInMemory(sCompressionModifyInMemory));
  }

  public void setCompressionModifyInMemory(CompressionInMemory compressionModifyInMemory)
  {
    m_compressionModifyInMemory = compressionModifyInMemory;
  }

  public CompressionInMemory getCompressionModifyInMemory()
  {
    return m_compressionModifyInMemory;
  }

  /**
   * A null here can only come from the enum setter; it is replaced by NONE and stored.
   */
  public String getCompressionModifyInMemoryName()
  {
    if ( m_compressionModifyInMemory == null )
    {
      m_compressionModifyInMemory = CompressionInMemory.NONE;
    }
    return m_compressionModifyInMemory.name();
  }

  public void setCompressionSetInMemory(String sCompressionSetInMemory)
  {
    setCompressionSetInMemory(getCompressionInMemory(sCompressionSetInMemory));
  }

  public void setCompressionSetInMemory(CompressionInMemory compressionSetInMemory)
  {
    m_compressionSetInMemory = compressionSetInMemory;
  }

  public CompressionInMemory getCompressionSetInMemory()
  {
    return m_compressionSetInMemory;
  }

  /**
   * Same null repair as the modify variant, to NONE.
   */
  public String getCompressionSetInMemoryName()
  {
    if ( m_compressionSetInMemory == null )
    {
      m_compressionSetInMemory = CompressionInMemory.NONE;
    }
    return m_compressionSetInMemory.name();
  }

  /**
   * Exact, case-sensitive matching; null or other text returns null. It reads no instance state.
   */
  public TimeUnit getTimeUnit(String sTimeUnit)
  {
    TimeUnit timeUnitResult = null;

    if ( TimeUnit.DAYS.name().equals(sTimeUnit) )
    {
      timeUnitResult = TimeUnit.DAYS;
    }
    else if ( TimeUnit.MONTHS.name().equals(sTimeUnit) )
    {
      timeUnitResult = TimeUnit.MONTHS;
    }
    else if ( TimeUnit.YEARS.name().equals(sTimeUnit) )
    {
      timeUnitResult = TimeUnit.YEARS;
    }
    return timeUnitResult;
  }

  /**
   * Each value accepts its constant name exactly, or a spaced phrase ignoring case. Three also
   * accept a time phrase: "last access time" gives NO_ACCESS, "LAST MODIFICATION TIME" gives
   * NO_MODIFICATION and "creation time" gives CREATION. Unknown text or null returns null.
   */
  public Activity  getActivity(String sActivityName)
  {
    Activity activityResult = null;

    if ( Activity.NO_ACCESS.name().equals(sActivityName) ||
         "NO ACCESS".equalsIgnoreCase(sActivityName) ||
         "LAST ACCESS TIME".equalsIgnoreCase(sActivityName) )
    {
      activityResult = Activity.NO_ACCESS;
    }
    else if ( Activity.NO_MODIFICATION.name().equals(sActivityName) ||
              "NO MODIFICATION".equalsIgnoreCase(sActivityName) ||
              "LAST MODIFICATION TIME".equalsIgnoreCase(sActivityName) )
    {
      activityResult = Activity.NO_MODIFICATION;
    }
    else if ( Activity.CREATION.name().equals(sActivityName) ||
              "CREATION".equalsIgnoreCase(sActivityName) ||
              "CREATION TIME".equalsIgnoreCase(sActivityName) )
    {
      activityResult = Activity.CREATION;
    }
    else if ( Activity.LOW_ACCESS.name().equals(sActivityName) ||
              "LOW ACCESS".equalsIgnoreCase(sActivityName) )
    {
      activityResult = Activity.LOW_ACCESS;
    }
    else if ( Activity.VALID_TIME_END.name().equals(sActivityName) ||
              "VALID TIME END".equalsIgnoreCase(sActivityName) )
    {
      activityResult = Activity.VALID_TIME_END;
    }
    return activityResult;
  }

  /**
   * Tests run in order as case-sensitive substring searches, so longer text is accepted. For
   * example, "INMEMORY MEMCOMPRESS FOR QUERY LOW" gives QUERY_LOW. Null or unmatched text returns
   * NONE, never null.
   */
  public CompressionInMemory getCompressionInMemory(String sCompressionInMemory)
  {
    if ( sCompressionInMemory ==  null )
    {
      return CompressionInMemory.NONE;
    }
    else if ( CompressionInMemory.NO_COMPRESSION.name().equals(sCompressionInMemory) ||
              sCompressionInMemory.indexOf("NO MEMCOMPRESS") >= 0 )
    {
      return CompressionInMemory.NO_COMPRESSION;
    }
    else if ( CompressionInMemory.DML.name().equals(sCompressionInMemory) ||
              sCompressionInMemory.indexOf("MEMCOMPRESS FOR DML") >= 0 )
    {
      return CompressionInMemory.DML;
    }
    else if ( CompressionInMemory.QUERY_LOW.name().equals(sCompressionInMemory) ||
              sCompressionInMemory.indexOf("MEMCOMPRESS FOR QUERY LOW") >= 0 )
    {
      return CompressionInMemory.QUERY_LOW;
    }
    else if ( CompressionInMemory.QUERY_HIGH.name().equals(sCompressionInMemory) ||
              sCompressionInMemory.indexOf("MEMCOMPRESS FOR QUERY HIGH") >= 0 )
    {
      return CompressionInMemory.QUERY_HIGH;
    }
    else if ( CompressionInMemory.CAPACITY_LOW.name().equals(sCompressionInMemory) ||
              sCompressionInMemory.indexOf("MEMCOMPRESS FOR CAPACITY LOW") >= 0 )
    {
      return CompressionInMemory.CAPACITY_LOW;
    }
    else if ( CompressionInMemory.CAPACITY_HIGH.name().equals(sCompressionInMemory) ||
              sCompressionInMemory.indexOf("MEMCOMPRESS FOR CAPACITY HIGH") >= 0 )
    {
      return CompressionInMemory.CAPACITY_HIGH;
    }
    else
    {
      return CompressionInMemory.NONE;
    }

  }

  /**
   * Stored verbatim. The getter turns a stored null into "", so callers never receive null.
   */
  public void setActionClause(String sActionClause)
  {
    m_sActionClause = sActionClause;
  }

  public String getActionClause()
  {
    return ( m_sActionClause != null ) ? m_sActionClause : "";
  }

}
