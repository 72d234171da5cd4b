package oracle.sysman.emo.util.rec;

import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.StringTokenizer;
import java.util.Vector;

import oracle.sysman.emInternalSDK.db.ROOHConfig;
import oracle.sysman.emo.hamanager.HALogger;
import oracle.sysman.emo.util.DBParamsObject;
import oracle.sysman.emo.util.DBVerify;

/**
 * The object that stores user defined recovery options. Also contain functions
 * to generate recovery script
 */

public class RecoverOptions implements RmanConstants
{
  // init logger
  private HALogger m_logger = null;

  public static final String STARTUP_OPEN_RESETLOGS = "open resetlogs";
  public static final String STARTUP_OPEN_R = "open read only";
  public static final String STARTUP_OPEN = "open";

  private String objectType = "database"; // database, cdb_root, pdbs, tablespaces, datafiles, archivelogs, controlfile, tables

  private String operationType = "restore_recover"; // restore_recover, recover_only, restore_only, bmr, flashback_table

  private String dbOperationType = "restore_recover";

  private String pitrType = "recent"; // recent, point_in_time, tag

  private String rangeType = "time"; // time, scn, logseq, restore_point

  private GregorianCalendar fromTime = new GregorianCalendar(); // the start of time

  private GregorianCalendar untilTime = new GregorianCalendar(); // the end of time

  private String restorePointName = "";

  private long restorePointSCN = 0;

  private long logSeqSCN = 0;

  private String restorePointType = "NO"; // guaranteed restore point: YES or NO

  private long fromSCN;

  private long untilSCN;

  private int fromLogSeq;

  private int untilLogSeq;

  private int thread = 1;

  private boolean useFlashback = false;

  protected Date oldestFlashbackTime = null;

  protected long oldestFlashbackSCN = 0;

  private boolean openReadOnly = false;

  private boolean restorePITControlfile = true;

  private String backupTag;

  private String recoverBackupTag; //for TAG clause in Recover Command

  private boolean m_restoreValidate = false;

  private String auxLocation = "";

  private boolean m_backupTSPITR = true;

  private boolean m_onlineTSPITR = false;

  private boolean bUpdateControlfile = true; //for datafiles and tablespaces with common location

  private String renameType = "NO"; // OMF, COMMON, NO

  private String commonDir = ""; //for rename type common

  private String sUntilTime = "false";

  private String sUntilScn = "false";

  private String sUntilSeq = "false";

  private String bmrType = "corruption_list"; // corruption_list, block_id, block_address

  private boolean bValidateDatabase = false; // validate datafiles 'database', by default false

  private boolean bValidateBMR = true; // validate after recover, by default true

  private boolean bExcludeStandby = false; // exclude standby database

  private String fromAutoBackup = "true"; //restore controlfile from auto backup, or

  private String backupHandle = ""; //use backup handle

  private String backupType = "recent"; //recent, tag, handle, time

  private String deviceType = "disk"; // disk or tape

  private boolean bFromRecoveryArea = true;

  private String mmvParms = "";

  private String fileSrc = "disk";

  //used by restore database
  private String spfileName = "";

  private String spfileName_orig = "";

  private String cfNames = "";

  private String[] controlfiles = null;

  private String[] controlfiles_orig = null;

  private String origOracleHome = "";

  private boolean bNewHomeRequired = false;

  private String sysPassword = "";

  private String sysPassword2 = "";

  private boolean m_fromRC = false;

  private String newOmfLocation = "";

  private String m_rmanScript;

  private String m_channelCommand;

  private boolean m_isRestoreCtrlFile = false;

  private int m_incarnNumber = 0;

  private String m_validatePreview = "none";

  private boolean m_recallOffsiteBackups = false;

  // Backup Configuration Object
  private BackupConfig m_backupConfig;

  // Database parameters
  private DBParamsObject m_dbParamsObject;

  // Catalog connnection information
  private CatalogInfo m_catalogInfo;

  // Rman Encryption information
  private RmanEncryption m_rmanEncryption;

  // Recover Operations scope info
  private ScopeObject m_scopeObject;

  /**
   * Return the backup configuration object
   * 
   * @return BackupConfig backup conf object
   */
  private BackupConfig getBackupConfig()
  {
    return m_backupConfig;
  }

  /**
   * Sets the backup configuration object
   * 
   * @param backupConfig
   *        Backup configuration object
   */
  private void setBackupConfig(BackupConfig backupConfig)
  {
    m_backupConfig = backupConfig;
  }

  /**
   * gets the dbParams object
   * 
   * @return DBParamsObject databse parameters object
   */
  private DBParamsObject getDBParamsObject()
  {
    return m_dbParamsObject;
  }

  /**
   * sets the dbParam object
   * 
   * @param dbParamsObject
   *        database parameters object
   */
  private void setDBParamsObject(DBParamsObject dbParamsObject)
  {
    m_dbParamsObject = dbParamsObject;
  }

  /**
   * gets the catalog parameters object
   * 
   * @return CatalogInfo catalog attributes object
   */
  private CatalogInfo getCatalogInfo()
  {
    return m_catalogInfo;
  }

  /**
   * sets the catalog parameters object
   * 
   * @param catalogInfo
   *        catalog attributes object
   */
  private void setCatalogInfo(CatalogInfo catalogInfo)
  {
    m_catalogInfo = catalogInfo;
  }

  /**
   * gets the rman encryption object
   * 
   * @return RmanEncryption rman encryption object
   */
  private RmanEncryption getRmanEncryption()
  {
    return m_rmanEncryption;
  }

  /**
   * sets the rman encryption object
   * 
   * @param rmanEncryption
   *        rman encryption object
   */
  private void setRmanEncryption(RmanEncryption rmanEncryption)
  {
    m_rmanEncryption = rmanEncryption;
  }

  /**
   * Gets the scope object
   * 
   * @return ScopeObject scope information
   */
  private ScopeObject getScopeObject()
  {
    return m_scopeObject;
  }

  /**
   * sets the scope object
   * 
   * @param scopeObject
   *        scope information
   */
  private void setScopeObject(ScopeObject scopeObject)
  {
    m_scopeObject = scopeObject;
  }

  /**
   * initialize pdbs from DBParamsObjet for scope obj.
   */
  private void initializePdbs()
  {
    getScopeObject().initializePdbs(getDBParamsObject());
  }

  /**
   * returns pdbs from scopeobj. and if null it polulates from DB
   * 
   * @return PdbItem[] collection of pdbs
   */
  private PdbItem[] getPdbs()
  {
    if (getScopeObject().getPdbs() == null)
    {
      initializePdbs();
    }
    return getScopeObject().getPdbs();
  }

  /**
   * initialize tablespaces from DBParamsObjet for scope obj.
   */
  private void initializeTablespaces()
  {
    getScopeObject().initializeTablespaces(getDBParamsObject());
  }

  /**
   * returns tablespaces from scopeobj. and if null it polulates from DB
   * 
   * @return TablespaceItem[] collection of tablespaces
   */
  private TablespaceItem[] getTablespaces()
  {
    if (getScopeObject().getTablespaces() == null)
    {
      initializeTablespaces();
    }
    return getScopeObject().getTablespaces();
  }

  /**
   * initialize datafiles from DBParamsObjet for scope obj.
   */
  private void initializeDatafiles()
  {
    getScopeObject().initializeDatafiles(getDBParamsObject());
  }

  /**
   * returns datafiles from scopeobj. and if null it polulates from DB
   * 
   * @return DatafileItem[] collection of datafiles
   */
  private DatafileItem[] getDatafiles()
  {
    if (getScopeObject().getDatafiles() == null)
    {
      initializeDatafiles();
    }
    return getScopeObject().getDatafiles();

  }

  /**
   * constructor initializing other objects dependednt on this
   * 
   * @param backupConfig
   *        backup information
   * @param dbParamsObject
   *        database parameters
   * @param catalogInfo
   *        catalog information
   * @param rmanEncryption
   *        RMAN encyption info
   * @param scopeObject
   *        projected the recovery options
   * @param logger
   */
  public RecoverOptions(BackupConfig backupConfig, DBParamsObject dbParamsObject,
      CatalogInfo catalogInfo, RmanEncryption rmanEncryption, ScopeObject scopeObject,
      HALogger logger)
  {
    m_logger = logger;

    setBackupConfig(backupConfig);

    setDBParamsObject(dbParamsObject);

    setCatalogInfo(catalogInfo);

    setRmanEncryption(rmanEncryption);

    setScopeObject(scopeObject);
  }

  /**
   *return the recover rman script
   *@return m_rmanScript
   */
  public String getRmanScript()
  {
    return m_rmanScript;
  }

  /**
   * sets the recover rman script
   *@param rmanScript
   *        recover rman script
   */
  public void setRmanScript(String rmanScript)
  {
    m_rmanScript = rmanScript;
  }

  /**
   * Returns object type.
   * 
   * @returns object type
   */
  public String getObjectType()
  {
    return objectType;
  }

  /**
   * Sets the object type.
   * 
   * @param type
   *        object type
   */
  public void setObjectType(String type)
  {
    m_logger.debug("type=" + type);
    objectType = type;
    if (!objectType.equals("datafiles") && operationType.equals("bmr"))
    {
      // BMR is for datafiles only
      operationType = "restore_recover";
    }

    if (objectType.equals("archivelogs"))
      operationType = "restore_only";

    // default operation type to flashback table for tables
    if (objectType.equals("tables"))
    {
      if ("flashback_txn".equals(operationType))
      {
        m_logger.debug("flashbacktransaction: objectType=" + objectType);
      }
      else if ("undrop_table".equals(operationType))
      {
        m_logger.debug("undroptable: objectType=" + objectType);
      }
      else
      {
        m_logger.debug("else: objectType=" + objectType);
        operationType = "flashback_table";
      }
    }

    if (!objectType.equals("tables") && operationType.equals("flashback_table"))
    {
      operationType = "restore_recover";
    }

    m_logger.debug("objectType=" + objectType + ", opeartionType=" + operationType);
  }

  /**
   * Returns operation type.
   * 
   * @returns operation type
   */
  public String getOperationType()
  {
    return operationType;
  }

  /**
   * Sets the operation type.
   * 
   * @param type
   *        operation type
   */
  public void setOperationType(String type)
  {
    operationType = type;
    resetSkipRename();
  }

  /**
   * gets the database operation type
   * 
   * @return this.dbOperationType
   */
  public String getDBOperationType()
  {
    return dbOperationType;
  }

  /**
   * method sets operation type based on parameter passed
   * 
   * @param type
   *        operation type
   */
  public void setDBOperationType(String type)
  {
    dbOperationType = type;
  }

  /**
   * Returns point in time type.
   * 
   * @returns pitr type
   */
  public String getPitrType()
  {
    return pitrType;
  }

  /**
   * Set point in time type.
   * 
   * @param type
   *        pitr type
   */
  public void setPitrType(String type)
  {
    pitrType = type;

    // no rename for point in time restore and recover of tablespaces or pdbs
    if ((getObjectType().equals("tablespaces") || getObjectType().equals("pdbs"))
        && getOperationType().equals("restore_recover") && pitrType.equals("point_in_time"))
      setRenameType("NO");

  }

  /**
   * Returns time range type.
   * 
   * @returns time range type
   */
  public String getRangeType()
  {
    return rangeType;
  }

  /**
   * Set time range type.
   * 
   * @param type
   *        time range type
   */
  public void setRangeType(String type)
  {
    rangeType = type;
  }

  /**
   * gets the start date formatted for the database locale
   * 
   * @return this.getDate(this.fromTime)
   */
  public String getFromDate()
  {
    return this.getDate(this.fromTime);
  }

  /**
   * method to set the start date
   * 
   * @param value
   *        start date
   */
  public void setFromDate(String value)
  {
    this.setDate(value, this.fromTime);
  }

  /**
   * Set hour in fromtime.
   * 
   * @param value
   *        from time
   */
  public void setFromTimeHour(String value)
  {
    // 12 o'clock is stored as hour 0 of the 12 hour clock
    String hour = (value.equals("12")) ? "00" : value;

    fromTime.set(Calendar.HOUR, Integer.parseInt(hour));
  }

  /**
   * Returns hour in from time.
   * 
   * @returns from time hour
   */
  public String getFromTimeHour()
  {
    // hour 0 of the 12 hour clock is shown as 12
    String value = Integer.toString(fromTime.get(Calendar.HOUR));
    if (value.length() == 1)
      value = "0" + value;
    value = (value.equals("00")) ? "12" : value;

    return value;
  }

  /**
   * Set minute in fromtime.
   * 
   * @param value
   *        from time
   */
  public void setFromTimeMinute(String value)
  {
    fromTime.set(Calendar.MINUTE, Integer.parseInt(value));
  }

  /**
   * Returns minute in from time.
   * 
   * @returns from time minute
   */
  public String getFromTimeMinute()
  {
    String value = Integer.toString(fromTime.get(Calendar.MINUTE));
    if (value.length() == 1)
      value = "0" + value;
    return value;
  }

  /**
   * Set second in fromtime.
   * 
   * @param value
   *        from time
   */
  public void setFromTimeSecond(String value)
  {
    fromTime.set(Calendar.SECOND, Integer.parseInt(value));
  }

  /**
   * Returns second in from time.
   * 
   * @returns from time second
   */
  public String getFromTimeSecond()
  {
    String value = Integer.toString(fromTime.get(Calendar.SECOND));
    if (value.length() == 1)
      value = "0" + value;
    return value;
  }

  /**
   * sets the am or pm of from time
   * 
   * @param value
   *        time value
   */
  public void setFromTimeAmPm(String value)
  {
    if (value.equals("pm"))
      fromTime.set(Calendar.AM_PM, Calendar.PM);
    else
      fromTime.set(Calendar.AM_PM, Calendar.AM);
  }

  /**
   * gets the am or pm of from time
   * 
   * @return the am or pm of from time
   */
  public String getFromTimeAmPm()
  {

    if (fromTime.get(Calendar.AM_PM) == Calendar.PM)
      return "pm";
    return "am";
  }

  /**
   * Set from time.
   * 
   * @param st
   *        from time
   */
  public void setFromTime(GregorianCalendar st)
  {
    fromTime = st;
  }

  /**
   * Returns broken down from time object.
   * 
   * @returns from time
   */
  public GregorianCalendar getFromTime()
  {

    setFromTimeSecond("0");
    return fromTime;
  }

  /**
   * Returns the given date and time as an RMAN to_date expression
   * 
   * @param cal
   *        date and time
   * @return to_date expression
   */
  public String getDateTimeStr(GregorianCalendar cal)
  {
    StringBuffer dtStr = new StringBuffer();

    String date = RestorePointObject.getTimeStampVal(cal);

    dtStr.append("\"to_date(").append("'").append(date).append("', ").append(
        "'YYYY-MM-DD HH24:MI:SS')\"");
    return dtStr.toString();
  }

  /**
   * Returns the given date as an RMAN to_date expression
   * 
   * @param cal
   *        date
   * 
   * @return to_date expression
   */
  public String getDateStr(GregorianCalendar cal)
  {
    StringBuffer dtStr = new StringBuffer();
    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
    Date date = cal.getTime();
    dtStr.append("\"to_date('").append(formatter.format(date)).append("', 'YYYY-MM-DD')\"");
    return dtStr.toString();
  }

  /**
   * returns the use untilTime
   * 
   * @return the use untilTime
   */
  public boolean getUseUntilTime()
  {
    if (sUntilTime.equals("true"))
      return true;
    else
      return false;
  }

  /**
   * gets the untiltime radio button value
   * 
   * @return this.sUntilTime
   */
  public String getUseUntilTimeRadio()
  {
    return sUntilTime;
  }

  /**
   * method to set the useuntil time value
   * 
   * @param use
   *        the usr
   */
  public void setUseUntilTimeRadio(String use)
  {
    sUntilTime = use;
  }

  /**
   * gets the untildate
   * 
   * @return untildate
   */
  public String getUntilDate()
  {
    return this.getDate(this.untilTime);
  }

  /**
   * sets the untildate to date value passed
   * 
   * @param value
   *        untildate
   */
  public void setUntilDate(String value)
  {
    this.setDate(value, this.untilTime);
  }

  /**
   * Set until time hour.
   * 
   * @param value
   *        until time hour
   */
  public void setUntilTimeHour(String value)
  {
    // 12 o'clock is stored as hour 0 of the 12 hour clock
    String hour = (value.equals("12")) ? "00" : value;
    untilTime.set(Calendar.HOUR, Integer.parseInt(hour));
  }

  /**
   * Returns until time hour.
   * 
   * @returns until time hour
   */
  public String getUntilTimeHour()
  {
    // hour 0 of the 12 hour clock is shown as 12
    String value = Integer.toString(untilTime.get(Calendar.HOUR));
    if (value.length() == 1)
      value = "0" + value;
    value = (value.equals("00")) ? "12" : value;

    return value;
  }

  /**
   * Sets the until time minute
   * 
   * @param value
   *        untiltime
   */
  public void setUntilTimeMinute(String value)
  {
    untilTime.set(Calendar.MINUTE, Integer.parseInt(value));
  }

  /**
   * get the until time minute
   * 
   * @return until time minute
   */
  public String getUntilTimeMinute()
  {
    String value = Integer.toString(untilTime.get(Calendar.MINUTE));
    if (value.length() == 1)
      value = "0" + value;
    return value;
  }

  /**
   * method to set the until time second
   * 
   * @param value
   *        untiltime second
   */
  public void setUntilTimeSecond(String value)
  {
    untilTime.set(Calendar.SECOND, Integer.parseInt(value));
  }

  /**
   * get untiltime second
   * 
   * @return untiltime second
   */
  public String getUntilTimeSecond()
  {
    String value = Integer.toString(untilTime.get(Calendar.SECOND));
    if (value.length() == 1)
      value = "0" + value;
    return value;
  }

  /**
   * sets the untiltime am or pm
   * 
   * @param value
   *        untiltime am or pm
   */
  public void setUntilTimeAmPm(String value)
  {
    if (value.equals("pm"))
      untilTime.set(Calendar.AM_PM, Calendar.PM);
    else
      untilTime.set(Calendar.AM_PM, Calendar.AM);
  }

  /**
   * gets the untiltime am or pm
   * 
   * @return untiltime am or pm
   */
  public String getUntilTimeAmPm()
  {
    if (untilTime.get(Calendar.AM_PM) == Calendar.PM)
      return "pm";
    return "am";
  }

  /**
   * Set until time in gregorian format
   * 
   * @param st
   *        until time
   */
  public void setUntilTime(GregorianCalendar st)
  {
    untilTime = st;
  } // end of setUntilTime(....)

  /**
   * Returns until time in gregorian format
   * 
   * @returns until time
   */
  public GregorianCalendar getUntilTime()
  {
    setUntilTimeSecond("0");
    return untilTime;
  }

  /**
   * gets the untilTime as is
   * 
   * @return untilTime
   */
  public GregorianCalendar getUntilTimeAsIs()
  {
    return untilTime;
  }

  /**
   * parses the date time of the user input
   * 
   * @param userDateTime
   *        Date pattern
   * 
   */
  public void setUntilDateTime(String userDateTime) throws ParseException
  {
    this.setDateTime(userDateTime, this.untilTime);
  }

  /**
   * sets the start or endate
   * 
   * @param value
   *        from or until date
   * @param calendar
   *        start or end date
   */
  private void setDate(String value, GregorianCalendar calendar)
  {
    // Get the the format
    DateFormat df = DateFormat.getDateInstance(DateFormat.MEDIUM, getDBParamsObject().getLocale());

    try
    {
      // set year, month and day of the given calendar
      Date date = df.parse(value);
      GregorianCalendar c = new GregorianCalendar();
      c.setTime(date);
      calendar.set(Calendar.YEAR, c.get(Calendar.YEAR));
      calendar.set(Calendar.MONTH, c.get(Calendar.MONTH));
      calendar.set(Calendar.DAY_OF_MONTH, c.get(Calendar.DAY_OF_MONTH));
      m_logger.debug("RecoverOptions:setDate() date finished setStartDate");
    }
    catch (ParseException e)
    {
      m_logger.error("Parse exception in DBJobObject: " + e);
    }
  }

  /**
   * formats the date of the given calendar for the database locale
   * 
   * @param calendar
   *        start or end time
   * @return formatted date
   */
  private String getDate(GregorianCalendar calendar)
  {
    Date date = calendar.getTime();
    // Get the the format
    DateFormat df = DateFormat.getDateInstance(DateFormat.MEDIUM, getDBParamsObject().getLocale());
    return df.format(date);
  }

  /**
   * sets the date time for start date or end date
   * 
   * @param userDateTime
   *        input start or end date
   * @param calendar
   *        start or end date depending on the caller
   */
  private void setDateTime(String userDateTime, GregorianCalendar calendar) throws ParseException
  {
    SimpleDateFormat df = new SimpleDateFormat("MMddyyHHmmss");
    try
    {
      Date tmpDate = df.parse(userDateTime);
      calendar.setTime(tmpDate);
    }
    catch (ParseException ex)
    {
      m_logger.error("RecoverOptions:setDateTime() parse exception" + ex);
      throw ex;
    }

  }

  /**
   * sets the From System change number
   * 
   * @param scn
   *        start scn
   */
  public void setFromSCN(long scn)
  {
    fromSCN = scn;
  } // end of setFromSCN(....)

  /**
   * Returns from SCN
   * 
   * @returns from SCN
   */
  public long getFromSCN()
  {
    return fromSCN;
  } // end of getFromSCN()

  /**
   * getter method to get the scn usage
   * 
   * @return boolean depeding on the scn radio button
   */
  public boolean getUseUntilSCN()
  {
    if (sUntilScn.equals("true"))
      return true;
    else
      return false;

  }

  /**
   * getter method to get the scn radio button value
   * 
   * @return scn radio button value
   */
  public String getUseUntilScnRadio()
  {
    return sUntilScn;
  }

  /**
   * setter method for the scn radio button value
   * 
   * @param use
   *        scn radio button value
   */
  public void setUseUntilScnRadio(String use)
  {
    sUntilScn = use;
  }

  /**
   * sets the until scn
   * 
   * @param scn
   *        until scn
   */
  public void setUntilSCN(long scn)
  {
    untilSCN = scn;
  }

  /**
   * gets the until scn
   * 
   * @return the until scn
   */
  public long getUntilSCN()
  {
    return untilSCN;
  }

  /**
   * sets the from log sequence
   * 
   * @param logseq
   *        from loseq
   */
  public void setFromLogSeq(int logseq)
  {
    fromLogSeq = logseq;
  }

  /**
   * gets the from log sequence
   * 
   * @return from loseq
   */
  public int getFromLogSeq()
  {
    return fromLogSeq;
  }

  /**
   * gets the use until log sequence flag
   * 
   * @return true if until log sequence is used
   */
  public boolean getUseUntilLogSeq()
  {
    if (sUntilSeq.equals("true"))
      return true;
    else
      return false;
  }

  /**
   * get sequence use until log sequence
   * 
   * @return use until logseq
   */
  public String getUseUntilSeqRadio()
  {
    return sUntilSeq;
  }

  /**
   * setter method for the log sequence radio button value
   * 
   * @param use
   *        log sequence radio button value
   */
  public void setUseUntilSeqRadio(String use)
  {
    sUntilSeq = use;
  }

  /**
   * sets the until log sequence
   * 
   * @param logseq
   *        until logseq
   */
  public void setUntilLogSeq(int logseq)
  {
    untilLogSeq = logseq;
  }

  /**
   * gets the until log sequence
   * 
   * @return until logseq
   */
  public int getUntilLogSeq()
  {
    return untilLogSeq;
  }

  /**
   * sets the thread
   * 
   * @param th
   *        thread
   */
  public void setThread(int th)
  {
    thread = th;
  }

  /**
   * gets the thread
   * 
   * @return thread
   */
  public int getThread()
  {
    return thread;
  }

  /**
   * sets the backup tag for the restored files
   * 
   * @param tag
   *        backup tag
   */
  public void setBackupTag(String tag)
  {
    backupTag = tag;
  }

  /**
   * gets the backup tag
   * 
   * @return backup tag
   */
  public String getBackupTag()
  {
    return backupTag;
  }

  /**
   * sets the TAG for recover command. In the case of PIT restore, restore and
   * recover tags may not be same. USE this method to save the tag for recover
   * command.
   * 
   * @param tag
   *        recover backup tag
   */
  public void setRecoverBackupTag(String tag)
  {
    recoverBackupTag = tag;
  }

  /**
   * gets the recover backup tag.
   * 
   * @return recover backup tag
   */
  public String getRecoverBackupTag()
  {
    return recoverBackupTag;
  }

  /**
   * Sets restore validate.
   * 
   * @param validate
   *        restore validate
   */
  public void setRestoreValidate(boolean validate)
  {
    m_restoreValidate = validate;
  }

  /**
   * Gets restore validate.
   * 
   * @return restore validate
   */
  public boolean getRestoreValidate()
  {
    return m_restoreValidate;
  }

  /**
   * Gets skip rename
   * 
   * @return true if the restore only validates
   */
  public boolean getSkipRename()
  {
    if (getDBParamsObject().isDB102orHigher())
    {
      return "validate".equals(getValidatePreview());
    }
    else
    {
      return getRestoreValidate();
    }
  }

  /**
   * reset the skip rename flag.
   */
  public void resetSkipRename()
  {
    if (getDBParamsObject().isDB102orHigher())
    {
      setValidatePreview("none");
    }
    else
    {
      setRestoreValidate(false);
    }
  }

  /**
   * Returns true if recover to within the flashback range. Calculate the result
   * based on range type and saves the result. Should always call this method
   * first whenever the range type is changed.
   * 
   * @returns true if recover to within flashback range; otherwise false.
   */
  public boolean isWithinFlashbackRange()
  {
    useFlashback = false;

    if (this.getRangeType().equals("time"))
    {
      useFlashback = (getDBParamsObject().getFlashbackOn()) && (oldestFlashbackTime != null)
          && (this.untilTime.getTime().compareTo(oldestFlashbackTime) >= 0);
    }
    else if (this.getRangeType().equals("scn"))
    {
      useFlashback = getDBParamsObject().getFlashbackOn() && (getUntilSCN() >= oldestFlashbackSCN);
    }
    else if (this.getRangeType().equals("restore_point"))
    {
      useFlashback = ("YES".equals(this.restorePointType))
          || (getDBParamsObject().getFlashbackOn() && (getRestorePointSCN() >= oldestFlashbackSCN));
    }
    else if (this.getRangeType().equals("logseq"))
    {
      useFlashback = getDBParamsObject().getFlashbackOn() && (getLogSeqSCN() >= oldestFlashbackSCN);
    }

    return useFlashback;
  } // end of isWithinFlashbackRange()

  /**
   * getter for useFlashback
   * 
   * @return string value for useflashback
   */
  public String getUseFlashback()
  {
    if (useFlashback)
      return "true";
    else
      return "false";
  }

  /**
   * setter for useflashback
   * 
   * @param use
   *        use flashback flag
   */
  public void setUseFlashback(String use)
  {
    useFlashback = use.equals("true");
  }

  /**
   * Sets the oldest flashback scn.
   * 
   * @param scn
   *        oldest scn
   */
  public void setOldestFlashbackSCN(long scn)
  {
    oldestFlashbackSCN = scn;
  }

  /**
   * Returns oldest flashback scn.
   * 
   * @returns oldest flashback scn
   */
  public long getOldestFlashbackSCN()
  {
    return oldestFlashbackSCN;
  }

  /**
   * sets the oldest flaskback time
   * 
   * @param time
   *        oldest flashback time
   */
  public void setOldestFlashbackTime(Date time)
  {
    oldestFlashbackTime = time;
  }

  /**
   * gets the oldest flashback time in date format
   * 
   * @return oldest flashback time
   */
  public Date getOldestFlashbackTimeByDate()
  {
    return oldestFlashbackTime;

  }

  /**
   * gets the oldest flashback time in string format
   * 
   * @return oldest flashback time in string format
   */
  public String getOldestFlashbackTime()
  {
    // Get the the format
    DateFormat df = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM,
        getDBParamsObject().getLocale());
    return df.format(oldestFlashbackTime);
  }

  /**
   * Returns the open read only flag.
   * 
   * @return true if the database is to be opened read only
   */
  public boolean getOpenReadOnly()
  {
    return openReadOnly;
  }

  /**
   * sets the open read only flag
   * 
   * @param readonly
   *        true if the database is to be opened read only
   */
  public void setOpenReadOnly(boolean readonly)
  {
    openReadOnly = readonly;
  }

  /**
   * Returns restore PIT controlfile flag.
   * 
   * @return restore PIT controlfile flag
   */
  public boolean getRestorePITControlfile()
  {
    return restorePITControlfile;
  }

  /**
   * Set restore PIT controlfile flag.
   * 
   * @param restorePIT
   *        restore PIT controlfile flag
   */
  public void setRestorePITControlfile(boolean restorePIT)
  {
    restorePITControlfile = restorePIT;
  }

  /**
   * Returns wheter you need to restore controlfile for point-in-time recovery
   * of the whole database
   * 
   * @return 'Restore with PIT controlfile' flag
   */
  public boolean useRestorePITControlfile()
  {
    if (getObjectType().equals("database") || getObjectType().equals("cdb_root"))
    {
      if (getDBParamsObject().getAlMode().equals("ARCHIVELOG"))
      {
        if (!useFlashback) // disable PITR if flashback on
        {
          if (getPitrType().equals("point_in_time"))
          {
            if (getRestorePITControlfile())
            {
              if (operationType.equals("restore_recover")
                  || operationType.equals("restore_only"))
              {
                if ("true".equals(getFromRC()))
                {
                  return !this.getRangeType().equals("restore_point");
                }
                else if (getAutoBackup())
                {
                  // from autobackup only an until time is supported
                  return getRangeType().equals("time");
                }
              }
            }
          }
        }
      }
    }
    return false;
  }

  /**
   * Returns auxiliary location. It could be a directory location or empty
   * string.
   * 
   * @returns auxiliary location
   */
  public String getAuxLocation()
  {
    return auxLocation;
  } // end of getAuxLocation()

  /**
   * sets the auxillary location
   * 
   * @param loc
   *        auxillary location
   */
  public void setAuxLocation(String loc)
  {
    auxLocation = loc;
  } // end of setAuxLocation(....)

  /**
   * Returns backup TS PITR flag.
   * 
   * @returns backup TS PITR flag
   */
  public boolean getBackupTSPITR()
  {
    return m_backupTSPITR;
  }

  /**
   * sets the backup TS PITR flag
   * 
   * @param doBackup
   *        whether tablespace needs to be backed up after TSPITR
   */
  public void setBackupTSPITR(boolean doBackup)
  {
    m_backupTSPITR = doBackup;
  }

  /**
   * Returns online TS PITR flag.
   * 
   * @returns online TS PITR flag
   */
  public boolean getOnlineTSPITR()
  {
    return m_onlineTSPITR;
  }

  /**
   * sets online TS PITR flag.
   * 
   * @param doOnline
   *        online TS PITR flag
   */
  public void setOnlineTSPITR(boolean doOnline)
  {
    m_onlineTSPITR = doOnline;
  }

  /**
   * Returns rename type.
   * 
   * @returns rename type
   */
  public String getRenameType()
  {
    return renameType;
  }

  /**
   * sets the rename type: OMF, COMMON or NO
   * 
   * @param type
   *        rename type
   */
  public void setRenameType(String type)
  {
    renameType = type;
  }

  /**
   * Returns common directory.
   * 
   * @returns common directory
   */
  public String getCommonDir()
  {
    return commonDir;
  }

  /**
   * sets the common directory
   * 
   * @param dir
   *        common directory
   */
  public void setCommonDir(String dir)
  {
    commonDir = dir;
  }

  /**
   * Sets the new names of the selected datafiles into the given directory.
   * When multiple PDBs are selected, each PDB gets its own subdirectory.
   * 
   * @param dir
   *        as string
   */
  public void renameFilesWithDir(String dir)
  {
    int slash = dir.lastIndexOf('/');
    int backslash = dir.lastIndexOf('\\');
    int bracket = dir.lastIndexOf(']');

    int index = Math.max(Math.max(slash, backslash), bracket);

    Vector newDirs = new Vector();
    newDirs.add(dir);

    char max = (index >= 0) ? dir.charAt(index) : '/';
    /* Format, if not ends in '\' or '/' or ']', add it */
    if (index != dir.length() - 1)
    {
      dir = dir + max;
    }

    boolean multiPdbSelect = isMultiPdbSelect();

    if (multiPdbSelect && max == ']')
    {
      dir = dir.substring(0, index) + '.';
    }

    /* Get file information */
    DatafileItem[] datafiles = getDatafiles();

    for (int i = 0; i < datafiles.length; ++i)
    {
      if (datafiles[i].getSelected())
      {
        String newDir;
        if(multiPdbSelect)
        {
          String pdbName = datafiles[i].getPDBName();
          if (pdbName != null && !pdbName.equals(""))
          {
            pdbName = pdbName.toLowerCase(getDBParamsObject().getLocale()).replace("$", "");
            newDir = dir + pdbName + max;
  
            if (!newDirs.contains(newDir))
            {
              newDirs.add(newDir);
            }
          }
          else
          {
            newDir = dir;
          }
        }
        else
        {
          newDir = dir;
        }
        datafiles[i].setNewName(newDir + RecUtils.getFileNameFromPath(datafiles[i].getName()));
      }
    }

    setNewDirs(newDirs);
  }

  private Vector m_newDirs = null;

  public Vector getNewDirs()
  {
    return m_newDirs;
  }

  public void setNewDirs(Vector newDirs)
  {
    m_newDirs = newDirs;
  }

  /**
   * Returns update controlfile flag.
   * 
   * @returns update controlfile flag
   */
  public boolean getUpdateControlfile()
  {
    return bUpdateControlfile;
  }

  /**
   * Set update controlfile flag.
   * 
   * @param update
   *        flag
   */
  public void setUpdateControlfile(boolean update)
  {
    bUpdateControlfile = update;
  }

  public void setOmfLocation(String loc)
  {
    newOmfLocation = loc;
  }

  public String getOmfLocation()
  {
    return newOmfLocation;
  }

  /**
   * Returns BMR type; corruption_list or block_id or block_address.
   * 
   * @returns block media recovery type
   */
  public String getBmrType()
  {
    return bmrType;
  }

  /**
   * Set BMR type.
   * 
   * @param type
   *        block media recovery type
   */
  public void setBmrType(String type)
  {
    bmrType = type;
  }

  /**
   * Returns validate database flag.
   * 
   * @returns validate database flag, by default false.
   */
  public boolean getValidateDatabase()
  {
    return bValidateDatabase;
  }

  /**
   * Set validate database flag.
   * 
   * @param validate
   *        flag to vaidate datafiles or not
   */
  public void setValidateDatabase(boolean validate)
  {
    bValidateDatabase = validate;
  }

  /**
   * Returns validate BMR flag used by BMR only.
   * 
   * @returns validate BMR flag, true only for 9.2 or higher databases.
   */
  public boolean getValidateBMR()
  {
    return bValidateBMR && getDBParamsObject().isDB92orHigher();
  }

  /**
   * Set validate BMR flag.
   * 
   * @param validate
   *        BMR flag
   */
  public void setValidateBMR(boolean validate)
  {
    bValidateBMR = validate;
  }

  /**
   * Returns exclude standby flag.
   * 
   * @returns exclude standby flag, by default false.
   */
  public boolean getExcludeStandby()
  {
    return bExcludeStandby;
  }

  /**
   * Set exclude standby flag.
   * 
   * @param excludeStandby
   *        exclude standby flag
   */
  public void setExcludeStandby(boolean excludeStandby)
  {
    bExcludeStandby = excludeStandby;
  }

  /**
   * Returns file source; disk or tape.
   * 
   * @returns file source
   */
  public String getFileSrc()
  {
    return fileSrc;
  }

  /**
   * Set file source; disk or tape.
   * 
   * @param src
   *        recovery files source
   */
  public void setFileSrc(String src)
  {
    fileSrc = src;
  }

  /**
   * Returns restore controlfile from autobackup flag.
   * 
   * @returns from auto backup
   */
  public String getFromAutoBackup()
  {
    return fromAutoBackup;
  }

  /**
   * Set restore from autobackup flag.
   * 
   * @param from
   *        from auto backup
   */
  public void setFromAutoBackup(String from)
  {
    fromAutoBackup = from;
  }

  /**
   * Returns whether the controlfile is restored using the recovery catalog.
   * 
   * @returns "true" or "false"
   */
  public String getFromRC()
  {
    if (m_fromRC) return "true";
    return "false";
  }

  /**
   * Set restore using recovery catalog flag; resets the backup type to recent.
   * 
   * @param from
   *        "true" to use the recovery catalog
   */
  public void setFromRC(String from)
  {
    m_fromRC = "true".equals(from);
    setBackupType("recent");
  }

  /**
   * Returns controlfile backup type.
   * 
   * @returns backup type
   */
  public String getBackupType()
  {
    return backupType;
  }

  /**
   * Set controlfile backup type.
   * 
   * @param type
   *        backup type
   */
  public void setBackupType(String type)
  {
    backupType = type;
  }

  /**
   * Returns controlfile backup handle name.
   * 
   * @returns backup handle name
   */
  public String getBackupHandle()
  {
    return backupHandle;
  }

  /**
   * Set controlfile backup handle name.
   * 
   * @param handle
   *        backup handle name
   */
  public void setBackupHandle(String handle)
  {
    backupHandle = handle;
  }

  /**
   * Returns backup device type; disk, tape.
   * 
   * @returns device type
   */
  public String getDeviceType()
  {
    return deviceType;
  }

  /**
   * Set backup device type; disk, tape.
   * 
   * @param type
   *        device type
   */
  public void setDeviceType(String type)
  {
    deviceType = type;
  }

  /**
   * Returns whether the backup is from the recovery area.
   * 
   * @returns true if recovery area selected
   */
  public boolean getFromRecoveryArea()
  {
    return bFromRecoveryArea;
  }

  /**
   * Set whether the backup is from the recovery area.
   * 
   * @param fromRecoveryArea
   *        recover area selected
   */
  public void setFromRecoveryArea(boolean fromRecoveryArea)
  {
    bFromRecoveryArea = fromRecoveryArea;
  }

  /**
   * Returns flag to indicate new home is required.
   * 
   * @returns NewHomeRequired flag
   */
  public boolean getNewHomeRequired()
  {
    return bNewHomeRequired;
  }

  /**
   * Set new home required flag.
   * 
   * @param req
   *        home required flag
   */
  public void setNewHomeRequired(boolean req)
  {
    bNewHomeRequired = req;
  }

  public boolean getSYSPasswordRequired()
  {
    return (!origOracleHome.equals(getDBParamsObject().getOracleHome()));
  }

  public void setSysPassword(String pwd)
  {
    sysPassword = pwd;
  }

  public String getSysPassword()
  {
    return sysPassword;
  }

  public void setSysPassword2(String pwd)
  {
    sysPassword2 = pwd;
  }

  public String getSysPassword2()
  {
    return sysPassword2;
  }

  public boolean isSysPasswordMatch()
  {
    return (sysPassword.equals(sysPassword2));
  }

  public void setSpfileName(String name)
  {
    spfileName = name;
  }

  public String getSpfileName()
  {
    return spfileName;
  }

  public void saveOrigOracleHome()
  {
    origOracleHome = getDBParamsObject().getOracleHome();
  }

  public void saveOrigSpfileName()
  {
    spfileName_orig = spfileName;
  }

  /**
   * get a specified directory in Oracle home for given directory
   * 
   * @param dir
   *        - given directory
   * 
   * @returns directory in oracle home
   */
  protected String getDirInOracleHome(String dir)
  {
    String oracleHome = getDBParamsObject().getOracleHome();
    return getSubDir(oracleHome, dir);

  }

  /**
   * concatinate two directories according to max acceptable deliminator
   * 
   * @param rootDir
   *        - root used in concatination
   * @param subDir
   *        - sub directory used in concatination
   * 
   * @returns rootdirectory/subdirectory
   */
  private String getSubDir(String rootDir, String subDir)
  {
    return appendDir(rootDir, subDir);
  }

  /**
   * Appends dir to homeDir with the appropriate separator
   */
  public static String appendDir(String homeDir, String dir)
  {
    if (homeDir.endsWith("/") || homeDir.endsWith("\\") || homeDir.endsWith("]"))
    {
      return homeDir + dir;
    }
    else
    {
      int index = RecUtils.findLastSeparator(homeDir);
      if (index >= 0)
      {
        return homeDir + homeDir.charAt(index) + dir;
      }
      else
      {
        return dir;
      }
    }
  }

  /**
   * Returns the default spfile directory ending with its delimiter.
   * 
   * @returns the default spfile directory, or an empty string if it has no
   *          separator.
   */
  protected String getDefaultSpfileDirWithDelimiter()
  {
    String spfileDir = "";
    String dir = "";

    //get ROOHConfig instance to get default spfile location
    ROOHConfig roohConfig = getDBParamsObject().getROOHConfig();

    if (roohConfig == null)
    {
      m_logger.warn("RecoverOptions.getDefaultSpfileDirWithDelimiter(): roohConfig == null");
      spfileDir = getDBParamsObject().getOracleHome();
    }
    else
    {
      spfileDir = roohConfig.getDefaultSpfileDir();
    }

    int index = RecUtils.findLastSeparator(spfileDir);

    if (index >= 0)
    {
      char delimiter = spfileDir.charAt(index);

      //for windows the spfile goes to ORACLE_HOME\Database, and for Unix it goes to ORACLE_HOME/dbs
      if (delimiter == '\\')
      {
        dir = getSubDir(spfileDir, "database") + delimiter;
      }
      else
      {
        dir = getSubDir(spfileDir, "dbs") + delimiter;
      }
    }

    m_logger.debug("RecoverOptions:getDefaultSpfileDirWithDelimiter() dir = " + dir);

    return dir;
  }

  public void initSpfileName()
  {
    spfileName = getDefaultSpfileName();
  }

  private String getDefaultSpfileName()
  {
    String defaultName = "";

    String dir = getDefaultSpfileDirWithDelimiter();

    if (dir.length() > 0)
    {
      // spfile<sid>.ora for windows and unix both
      defaultName = dir + "spfile" + getDBParamsObject().getSid() + ".ora";
    }

    return defaultName;
  }

  public boolean isSpfileNameDefault()
  {
    String defaultName = getDefaultSpfileName();
    return getSpfileName().equalsIgnoreCase(defaultName);
  }

  public String[] getControlfiles()
  {
    return controlfiles;
  }

  public String[] getOrigCFs()
  {
    return controlfiles_orig;
  }

  public String getCfNames()
  {
    return cfNames;
  }

  public void setCfNames(String filenames)
  {
    cfNames = filenames;
  }

  public void initControlfiles()
  {
    controlfiles = new String[3];
    controlfiles_orig = new String[3];
    cfNames = "";
    controlfiles_orig[0] = controlfiles[0] = "";
    controlfiles_orig[1] = controlfiles[1] = "";
    controlfiles_orig[2] = controlfiles[2] = "";
  }

  public void setControlfiles(String filenames)
  {
    cfNames = filenames;

    if (cfNames != null && cfNames.length() > 0)
    {
      // names are separated by quotes, commas and spaces
      StringTokenizer st = new StringTokenizer(cfNames, "\', ");

      controlfiles = new String[st.countTokens()];
      controlfiles_orig = new String[st.countTokens()];

      int i = 0;
      while (st.hasMoreTokens())
      {
        controlfiles[i] = st.nextToken();
        controlfiles_orig[i] = controlfiles[i];
        ++i;
      }

      // clear out the old cfNames string
      cfNames = "";
    }
  }

  private boolean isStandbyControlfile()
  {
    return getDBParamsObject().getControlfileType().equalsIgnoreCase("standby");
  }

  /////////////////////////////////////////////////////////////////////////
  // Generate Script Functions
  /////////////////////////////////////////////////////////////////////////

  /**
   * main method to generate the recovery script.
   */
  public void generateRmanScript()
  {
    String script = "";

    // restore database controlfile
    if (getObjectType().equals("controlfile"))
    {
      script = getRestoreControlfileCommand();
      setRmanScript(script);
      return;
    }

    // restore controlfile together with the object
    String resCtrlFileScript = null;

    // restore controlfile for PITR
    if (this.useRestorePITControlfile())
    {
      boolean recover = !(operationType.equals("restore_only"));
      script = getRestorePITControlfileScript(recover);
      if (script != null)
      {
        setRmanScript(script);
        return;
      }
    } // end of if (this.useRestorePITControlfile())
    else if (this.getRestoreCtrlFileWithObject())
    {
      // restore controlfile
      resCtrlFileScript = getRestoreControlfileCommand();
    }

    String pdbOpenScript = "";
    String pdbCloseScript = "";

    boolean isRAC = getDBParamsObject().getIsRAC();

    // if not RAC, close opened PDBs
    if (this.objectType.equals("pdbs") && (!isRAC))
    {
      // close all opened PDBs
      ArrayList selectedPdbs = getScopeObject().getSelectedPdbs();

      ArrayList openPdbs = getScopeObject().getOpenPdbs(selectedPdbs);

      // alter pluggable database <pdb> close immediate;
      pdbCloseScript = getPdbOpenCloseScript(openPdbs, false);

      selectedPdbs = PdbItem.getNames(selectedPdbs);

      if (operationType.equals("recover_only"))
      {
        // if recovering without restoring, open all selected PDBs
        openPdbs = selectedPdbs;
      }

      if (!operationType.equals("restore_only"))
      {
        // alter pluggable database <pdb> open;
        pdbOpenScript = getPdbOpenCloseScript(openPdbs, true);
      }
    }

    String resetIncarnScript = null;

    // restore and recover
    if ((operationType.equals("restore_recover")))
    {
      // database point in time using flashback
      if (objectType.equals("database") && getPitrType().equals("point_in_time")
          && useFlashback)
      {
        script = getFlashbackCommand();
      }
      // pdb point in time using flashback
      else if (objectType.equals("pdbs") && getPitrType().equals("point_in_time")
          && useFlashback)
      {
        script = getFlashbackPdbCommand();
      }
      // tablespace point in time using TSPITR
      else if (objectType.equals("tablespaces") && getPitrType().equals("point_in_time"))
      {
        script = getTSPITRCommand();
        resetIncarnScript = getResetIncarnationCommand(true);
      }
      else
      {
        // restore and recover the object
        if (objectType.equals("pdbs"))
        {
          script = pdbCloseScript + getRestoreCommand() + getRecoverCommand(false) + pdbOpenScript;
        }
        else
        {
          script = getRestoreCommand() + getRecoverCommand(false);
        }
        resetIncarnScript = getResetIncarnationCommand(false); 
      }
    }
    // restore only
    else if (operationType.equals("restore_only"))
    {
      // restore
      script = getRestoreCommand();

      // close selected PDBs
      if (objectType.equals("pdbs"))
      {
        // alter pluggable database <pdb> close immediate;
        script = pdbCloseScript + script;
      }
    }
    // recover only
    else if (operationType.equals("recover_only"))
    {
      script = getRecoverCommand(true);

      if (objectType.equals("pdbs"))
      {
        // alter pluggable database <pdb> close immediate;
        // recover ...;
        // alter pluggable database <pdb> open;
        script = pdbCloseScript + script + pdbOpenScript;
      }

    }

    // Perform bmr
    else if (operationType.equals("bmr"))
    {
      script = getBMRCommand();
    }

    script = getRunBlock(script);

    // the controlfile restore script goes before the run block
    if (resCtrlFileScript != null && resCtrlFileScript.length() > 0)
    {
      script = resCtrlFileScript + script;
    }
    else
    // otherwise the reset incarnation script, if any
    if (resetIncarnScript != null && resetIncarnScript.length() > 0)
    {
      script = resetIncarnScript + script;
    }

    // save it
    setRmanScript(script);

  } // end of generateRmanScript()

  /**
   * gets restore commands
   * 
   * @return command
   */
  private String getRestoreCommand()
  {
    if (objectType.equals("database"))
    {
      return getRestoreDatabaseCommand(false);
    }
    if (objectType.equals("cdb_root"))
    {
      return getRestoreCdbRootCommand();
    }
    else if (objectType.equals("pdbs"))
    {
      return getRestorePdbCommand();
    }
    else if (objectType.equals("tablespaces"))
    {
      return getRestoreTablespaceCommand();
    }
    else if (objectType.equals("datafiles"))
    {
      return getRestoreDatafileCommand();
    }
    else if (objectType.equals("archivelogs"))
    {
      return getRestoreArchivelogCommand();
    }
    else
    // for invalid combos
    return "";
  }

  /**
   * gets recover commands
   * 
   * @return command
   */
  private String getRecoverCommand(boolean recoverOnly)
  {
    if (objectType.equals("database"))
    {
      return getRecoverDatabaseCommand(recoverOnly);
    }
    if (objectType.equals("cdb_root"))
    {
      return getRecoverCdbRootCommand(recoverOnly);
    }
    else if (objectType.equals("pdbs"))
    {
      return getRecoverPdbCommand(recoverOnly);
    }
    else if (objectType.equals("tablespaces"))
    {
      return getRecoverTablespaceCommand(recoverOnly);
    }
    else if (objectType.equals("datafiles"))
    {
      return getRecoverDatafileCommand(recoverOnly);
    }
    else
    // for invalid combos
    return "";
  }

  /**
   * gets flashback commands
   * 
   * @return command
   */
  private String getFlashbackCommand()
  {
    StringBuffer script = new StringBuffer();
    // flashback database
    script.append("flashback database to");
    if (getRangeType().equals("time"))
    {
      script.append(" time ").append(getDateTimeStr(this.untilTime)).append(";\n");
    }
    else if (getRangeType().equals("restore_point"))
    {
      script.append(" restore point '").append(getRestorePointNameUnquoted()).append("';\n");
    }
    else if (getRangeType().equals("logseq"))
    {
      script.append(" sequence ").append(getUntilLogSeq());
      script.append(" thread ").append(getThread()).append(";\n");
    }
    else // if use SCN
    {
      script.append(" scn ").append(getUntilSCN()).append(";\n");
    }
    return script.toString();
  }

  /**
   * gets flashback pluggable database commands
   * 
   * @return command
   */
  private String getFlashbackPdbCommand()
  {
    StringBuffer script = new StringBuffer();
    // flashback pluggable database
    script.append("flashback pluggable database ").append(getPDBForRestoreRecover());
    script.append(" to");
    if (getRangeType().equals("time"))
    {
      script.append(" time ").append(getDateTimeStr(this.untilTime)).append(";\n");
    }
    else if (getRangeType().equals("restore_point"))
    {
      script.append(" restore point '").append(getRestorePointNameUnquoted()).append("';\n");
    }
    else if (getRangeType().equals("logseq"))
    {
      script.append(" sequence ").append(getUntilLogSeq());
      script.append(" thread ").append(getThread()).append(";\n");
    }
    else // if use SCN
    {
      script.append(" scn ").append(getUntilSCN()).append(";\n");
    }
    return script.toString();
  }

  /**
   * Gets tspitr command.
   * 
   * @returns PITR command string.
   */
  private String getTSPITRCommand()
  {
    StringBuffer script = new StringBuffer();
    // archive the current log first
    script.append("sql 'alter system archive log current';\n");

    // rename
    if (!renameType.equals("NO"))
      script.append(getRenameCommand());

    // recover tablespace
    script.append("recover tablespace ");
    script.append(getTSForRestoreRecover());

    if (getPitrType().equals("point_in_time"))
      script.append(getPITRCommand());

    // auxiliary location
    script.append(" auxiliary destination = '").append(auxLocation).append("'\n");
    script.append(";\n");

    if (getBackupTSPITR())
    {
      script.append("backup tablespace ").append(getTSForRestoreRecover()).append(";\n");
      // alter tablespace <ts> online
      script.append(getOnlineCommand());
    }
    else if (getOnlineTSPITR())
    {
      // alter tablespace <ts> online
      script.append(getOnlineCommand());
    }

    return script.toString();
  }

  /**
   * Gets restore database command.
   * 
   * @param pitControlfileRestore
   *        - if we need to restore PIT controlfile
   * @returns restore command string.
   */
  private String getRestoreDatabaseCommand(boolean pitControlfileRestore)
  {
    StringBuffer script = new StringBuffer();
    if (!pitControlfileRestore && !renameType.equals("NO"))
      script.append(getRenameCommand());

    // restore
    script.append("restore database");
    // the until clause is set beforehand when restoring with PIT controlfile
    if (!pitControlfileRestore)
    {
      if (pitrType.equals("point_in_time"))
      {
        script.append(this.getPITRCommand());
      }
      else if (pitrType.equals("tag"))
      {
        script.append(" from tag '").append(backupTag).append("'");
      }
    }
    
    if (getDBParamsObject().isDB102orHigher())
    {
      if (getValidatePreview().equals("validate"))
      {
        script.append(" validate");
        setRecallOffsiteBackups(false);
      }
      else if (getValidatePreview().equals("preview"))
      {
        script.append(" preview");
        if (getRecallOffsiteBackups())
        {
          script.append(" recall");
        }
      }
    }
    else if (getRestoreValidate())
    {
      // restore validate
      script.append(" validate");
    }

    script.append(";\n");

    // switch to the renamed files
    if (!renameType.equals("NO"))
    {
      if (pitControlfileRestore || operationType.equals("restore_recover")
          || (operationType.equals("restore_only") && getUpdateControlfile()))
        script.append("switch datafile all;\n");
    }

    if (getDBParamsObject().getAlMode().equals("NOARCHIVELOG"))
    {
      if (getDBParamsObject().isPDB())
      {
        script.append("recover database;\n");
      }
      else
      {
        script.append("recover database noredo;\n");
      }
    }

    return script.toString();
  }

  /**
   * Gets restore cdb root command.
   * 
   * @returns restore command string.
   */
  private String getRestoreCdbRootCommand()
  {
    StringBuffer script = new StringBuffer();

    if (!renameType.equals("NO"))
      script.append(getRenameCommand());

    // restore
    script.append("restore database root");

    if (pitrType.equals("point_in_time"))
    {
      script.append(this.getPITRCommand());
    }
    else if (pitrType.equals("tag"))
    {
      script.append(" from tag '").append(backupTag).append("'");
    }
    
    if (getDBParamsObject().isDB102orHigher())
    {
      if (getValidatePreview().equals("validate"))
      {
        script.append(" validate");
        setRecallOffsiteBackups(false);
      }
      else if (getValidatePreview().equals("preview"))
      {
        script.append(" preview");
        if (getRecallOffsiteBackups())
        {
          script.append(" recall");
        }
      }
    }
    else if (getRestoreValidate())
    {
      // restore validate
      script.append(" validate");
    }

    script.append(";\n");

    // switch to the renamed files
    if (!renameType.equals("NO"))
    {
      if ((operationType.equals("restore_recover")
          || (operationType.equals("restore_only") && getUpdateControlfile())))
      {
        script.append("switch datafile all;\n");
      }
    }

    return script.toString();
  }

  /**
   * Gets restore pluggable database command.
   * 
   * @returns restore command string.
   */
  private String getRestorePdbCommand()
  {
    StringBuffer script = new StringBuffer();

    if (!renameType.equals("NO"))
      script.append(getRenameCommand());

    // restore
    script.append("restore pluggable database ").append(getPDBForRestoreRecover());

    if (pitrType.equals("point_in_time"))
    {
      script.append(this.getPITRCommand());
    }
    else if (pitrType.equals("tag"))
    {
      script.append(" from tag '").append(backupTag).append("'");
    }
    
    if (getDBParamsObject().isDB102orHigher())
    {
      if (getValidatePreview().equals("validate"))
      {
        script.append(" validate");
        setRecallOffsiteBackups(false);
      }
      else if (getValidatePreview().equals("preview"))
      {
        script.append(" preview");
        if (getRecallOffsiteBackups())
        {
          script.append(" recall");
        }
      }
    }
    else if (getRestoreValidate())
    {
      // restore validate
      script.append(" validate");
    }

    script.append(";\n");

    if (!renameType.equals("NO"))
    {
      if ((operationType.equals("restore_recover")
          || (operationType.equals("restore_only") && getUpdateControlfile())))
      {
        script.append("switch datafile all;\n");
      }
    }

    if (getDBParamsObject().getAlMode().equals("NOARCHIVELOG"))
    {
      // recover database noredo;
      script.append("recover database noredo;\n");
    }

    return script.toString();
  }

  /**
   * Gets restore tablespace command.
   * 
   * @returns restore command string.
   */
  private String getRestoreTablespaceCommand()
  {
    StringBuffer script = new StringBuffer();

    // alter tablespace <tablespace> offline immediate;
    if ((getDBParamsObject().isDB102orHigher() ? getValidatePreview().equals("none") : !getRestoreValidate()))
    {
      script.append(getOfflineCommand());
    }

    // rename
    if (!renameType.equals("NO"))
      script.append(getRenameCommand());

    // restore
    script.append("restore tablespace ").append(getTSForRestoreRecover());

    if (operationType.equals("restore_only") && pitrType.equals("point_in_time"))
    {
      script.append(this.getPITRCommand());
    }
    else if (pitrType.equals("tag"))
    {
      script.append(" from tag '").append(backupTag).append("'");
    }
    
    if (getDBParamsObject().isDB102orHigher())
    {
      if (getValidatePreview().equals("validate"))
      {
        script.append(" validate");
        setRecallOffsiteBackups(false);
      }
      else if (getValidatePreview().equals("preview"))
      {
        script.append(" preview");
        if (getRecallOffsiteBackups())
        {
          script.append(" recall");
        }
      }
    }
    else if (getRestoreValidate())
    {
      // restore validate
      script.append(" validate");
    }

    script.append(";\n");

    // switch to the renamed files
    if (!renameType.equals("NO"))
    {
      if (operationType.equals("restore_recover")
          || (operationType.equals("restore_only") && getUpdateControlfile()))
      {
        script.append("switch datafile all;\n");
      }
    }

    return script.toString();
  }

  /**
   * Gets restore datafile command.
   * 
   * @returns restore command string.
   */
  private String getRestoreDatafileCommand()
  {
    StringBuffer script = new StringBuffer();

    // alter database datafile <datafile> offline;
    if ((getDBParamsObject().isDB102orHigher() ? getValidatePreview().equals("none") : !getRestoreValidate()))
    {
      script.append(getOfflineCommand());
    }

    // rename
    if (!renameType.equals("NO"))
      script.append(getRenameCommand());

    // restore
    script.append("restore datafile ").append(getDFForRestoreRecover());

    if (operationType.equals("restore_only") && pitrType.equals("point_in_time"))
    {
      script.append(this.getPITRCommand());
    }
    else if (pitrType.equals("tag"))
    {
      script.append(" from tag '").append(backupTag).append("'");
    }
    
    if (getDBParamsObject().isDB102orHigher())
    {
      if (getValidatePreview().equals("validate"))
      {
        script.append(" validate");
      }
      else if (getValidatePreview().equals("preview"))
      {
        script.append(" preview");
        if (getRecallOffsiteBackups())
        {
          script.append(" recall");
        }
      }
    }
    else if (getRestoreValidate())
    {
      script.append(" validate");
    }

    script.append(";\n");

    // switch to the renamed files
    if (!renameType.equals("NO"))
    {
      if (operationType.equals("restore_recover")
          || (operationType.equals("restore_only") && getUpdateControlfile()))
      {
        script.append("switch datafile all;\n");
      }
    }

    return script.toString();
  }

  /**
   * Gets restore archivelog command.
   * 
   * @returns restore command string.
   */
  private String getRestoreArchivelogCommand()
  {
    StringBuffer script = new StringBuffer();

    // restore
    script.append("restore archivelog ");
    if (rangeType.equals("time"))
    {
      // from time
      script.append("from time ").append(getDateTimeStr(this.fromTime));

      // until time
      if (getUseUntilTime()) script.append(" until time ").append(getDateTimeStr(this.untilTime))
          .append(";\n");
      else script.append(";\n");
    }
    else if (rangeType.equals("scn"))
    {
      // from scn
      script.append("from scn ").append(getFromSCN());

      // until scn
      if (getUseUntilSCN()) script.append(" until scn ").append(getUntilSCN()).append(";\n");
      else script.append(";\n");
    }
    else if (rangeType.equals("logseq"))
    {
      // from seq
      script.append("from sequence ").append(getFromLogSeq());

      // until seq
      if (getUseUntilLogSeq()) script.append(" until sequence ").append(getUntilLogSeq()).append(
          " thread ").append(getThread()).append(";\n");
      else script.append(" thread ").append(getThread()).append(";\n");
    }

    return script.toString();
  }

  /**
   * Gets recover database command.
   * 
   * @returns recover command string.
   */
  private String getRecoverDatabaseCommand(boolean recoverOnly)
  {
    StringBuffer script = new StringBuffer();

    // recover
    script.append("recover database");
    if (pitrType.equals("point_in_time"))
    {
      script.append(this.getPITRCommand()).append(";\n");
    }
    else if (pitrType.equals("tag") && getRecoverBackupTag() != null)
    {
      script.append(" from tag '").append(getRecoverBackupTag()).append("';\n");
    }
    else
    {
      script.append(";\n");
    }

    return script.toString();
  }

  /**
   * Gets recover cdb root command.
   * 
   * @returns recover command string.
   */
  private String getRecoverCdbRootCommand(boolean recoverOnly)
  {
    StringBuffer script = new StringBuffer();

    // recover
    script.append("recover database root");
    if (pitrType.equals("point_in_time"))
    {
      script.append(this.getPITRCommand()).append(";\n");
    }
    else if (pitrType.equals("tag") && getRecoverBackupTag() != null)
    {
      script.append(" from tag '").append(getRecoverBackupTag()).append("';\n");
    }
    else
    {
      script.append(";\n");
    }

    return script.toString();
  }

  /**
   * Gets recover pluggable database command.
   * 
   * @returns recover command string.
   */
  private String getRecoverPdbCommand(boolean recoverOnly)
  {
    StringBuffer script = new StringBuffer();

    // recover
    script.append("recover pluggable database ").append(getPDBForRestoreRecover());
    if (pitrType.equals("point_in_time"))
    {
      script.append(this.getPITRCommand());
      if (auxLocation.length() > 0)
      {
        script.append(" auxiliary destination = '").append(auxLocation).append("'");
      }
      script.append(";\n");
    }
    else if (pitrType.equals("tag") && getRecoverBackupTag() != null)
    {
      script.append(" from tag '").append(getRecoverBackupTag()).append("';\n");
    }
    else
    {
      script.append(";\n");
    }

    return script.toString();
  }

  /**
   * Gets recover tablespace command.
   * 
   * @returns recover command string.
   */
  private String getRecoverTablespaceCommand(boolean recoverOnly)
  {
    StringBuffer script = new StringBuffer();

    // alter tablespace ... offline immediate;
    if (recoverOnly)
    {
      // take the tablespace offline
      script.append(this.getOfflineCommand());
    }

    // recover
    script.append("recover tablespace ");
    script.append(this.getTSForRestoreRecover());

    if (pitrType.equals("tag") && getRecoverBackupTag() != null)
      script.append(" from tag '").append(getRecoverBackupTag()).append("'");

    script.append(";\n");

    // alter tablespace ... online;
    script.append(this.getOnlineCommand());
    return script.toString();
  }

  /**
   * Gets recover datafile command.
   * 
   * @returns recover command string.
   */
  private String getRecoverDatafileCommand(boolean recoverOnly)
  {
    StringBuffer script = new StringBuffer();

    // alter database datafile ... offline;
    if (recoverOnly)
    {
      // take the datafiles offline
      script.append(this.getOfflineCommand());
    }

    // recover
    script.append("recover datafile ");
    script.append(this.getDFForRestoreRecover()).append(";\n");

    // alter database datafile ... online;
    script.append(this.getOnlineCommand());
    return script.toString();
  } // end of private String getRecoverDatafileCommand()....

  /**
   * Gets block media recovery command.
   * 
   * @returns block media recovery command string.
   */
  private String getBMRCommand()
  {
    boolean isDB111 = getDBParamsObject().isDB111orHigher();
    boolean isDB112 = getDBParamsObject().isDB112orHigher();
    boolean isExcludeStandby = getExcludeStandby();

    StringBuffer script = new StringBuffer();

    if (bmrType.compareTo("corruption_list") == 0)
    {
      // get corruption list
      DatafileItem[] datafiles = getDatafiles();

      String fileNums = "";

      for (int i = 0; i < datafiles.length; ++i)
      {
        if (datafiles[i].getBlockNums() != null && datafiles[i].getBlockNums().length() > 0)
        {
          fileNums += datafiles[i].getFileNum() + ",";
        }
      }

      // validate first for 11gR2 and higher
      if (isDB112 && !isExcludeStandby)
      {
        script.append("validate datafile ").append(fileNums.substring(0, fileNums.length() - 1)).append(";\n");
      }

      // recover corruption list
      // blockrecover for databases before 11gR1
      if (isDB111)
      {
        script.append("recover corruption list");
      }
      else
      {
        script.append("blockrecover corruption list");
      }

      // 11gR2 and higher, add exclude standby
      if (isDB112 && isExcludeStandby)
      {
        script.append(" exclude standby;\n");
      }
      else
      {
        script.append(";\n");
      }

      // backup validate
      if (this.getValidateBMR())
      {
        script.append("backup validate datafile ").append(fileNums.substring(0, fileNums.length() - 1)).append(";\n");
      }
    }
    else if (bmrType.compareTo("block_id") == 0)
    {
      // get datafiles info
      DatafileItem[] datafiles = getDatafiles();

      // recover and backup validate each datafile
      if (this.getValidateBMR())
      {
        for (int i = 0; i < datafiles.length; ++i)
        {
          if (datafiles[i].getBlockNums() != null && datafiles[i].getBlockNums().length() > 0)
          {
            if (isDB111)
            {
              script.append("recover datafile ").append(datafiles[i].getFileNum());
            }
            else
            {
              script.append("blockrecover datafile ").append(datafiles[i].getFileNum());
            }
            script.append(" ").append("block ").append(datafiles[i].getBlockNums()).append(";\n");
            script.append("backup validate datafile ").append(datafiles[i].getFileNum()).append(";\n");
          }
        }
      }
      else
      {
        // VALIDATE
        if (isDB112 && !isExcludeStandby)
        {
          for (int i = 0; i < datafiles.length; ++i)
          {
            if (datafiles[i].getBlockNums() != null && datafiles[i].getBlockNums().length() > 0)
            {
              script.append("validate datafile ").append(datafiles[i].getFileNum()).append(";\n");
            }
          }
        }

        // RECOVER
        // recover or blockrecover ;
        if (isDB111)
          script.append("recover");
        else
          script.append("blockrecover");

        for (int i = 0; i < datafiles.length; ++i)
        {
          if (datafiles[i].getBlockNums() != null && datafiles[i].getBlockNums().length() > 0)
          {
            script.append(" datafile ").append(datafiles[i].getFileNum());
            script.append(" block ").append(datafiles[i].getBlockNums());
          }
        }

        if (isDB112 && isExcludeStandby) script.append(" exclude standby;\n");
        else script.append(";\n");
      }
    }
    else if (bmrType.compareTo("block_address") == 0)
    {
      // get tablespace info
      TablespaceItem[] tablespaces = getTablespaces();
      if (this.getValidateBMR())
      {
        for (int i = 0; i < tablespaces.length; ++i)
        {
          if (tablespaces[i].getDBAs() != null && tablespaces[i].getDBAs().length() > 0)
          {
            if (isDB111)
            {
              script.append("recover tablespace ").append(
                  tablespaces[i].getFullyQualifiedName("\""));
            }
            else
            {
              script.append("blockrecover tablespace ").append(
                  tablespaces[i].getFullyQualifiedName("\""));
            }
            script.append(" ").append("dba ").append(tablespaces[i].getDBAs()).append(";\n");

            script.append("backup validate tablespace ").append(
                tablespaces[i].getFullyQualifiedName("\"")).append(";\n");
          }
        }
      }
      else
      {
        // validate
        if (isDB112 && !isExcludeStandby)
        {
          for (int i = 0; i < tablespaces.length; ++i)
          {
            if (tablespaces[i].getDBAs() != null && tablespaces[i].getDBAs().length() > 0)
            {
              script.append("validate tablespace ").append(tablespaces[i].getFullyQualifiedName("\""))
                  .append(";\n");
            }
          }
        }

        // recover or blockrecover
        if (isDB111) script.append("recover");
        else script.append("blockrecover");

        for (int i = 0; i < tablespaces.length; ++i)
        {
          if (tablespaces[i].getDBAs() != null && tablespaces[i].getDBAs().length() > 0)
          {
            script.append(" tablespace ").append(tablespaces[i].getFullyQualifiedName("\""));
            script.append(" dba ").append(tablespaces[i].getDBAs());
          }
        }
        if (isDB112 && isExcludeStandby) script.append(" exclude standby;\n");
        else script.append(";\n");
      }
    }

    return script.toString();
  }

  /**
   * Returns the "set newname" commands for the selected datafiles, either to
   * OMF or to the common directory.
   */
  private String getRenameCommand()
  {
    setDatafilesSelected();

    DatafileItem[] datafiles = getDatafiles();

    StringBuffer script = new StringBuffer();
    if (renameType.equals("OMF"))
    {
      if ((newOmfLocation != null) && (newOmfLocation.length() > 0)
          && (!newOmfLocation.equals(getBackupConfig().getOmfLocation())))
        script.append("sql 'alter system set db_create_file_dest=\"").append(newOmfLocation)
            .append("\" scope=both';\n");
      for (int i = 0; i < datafiles.length; ++i)
      {
        if (datafiles[i].getSelected())
        {
          script.append("set newname for datafile ").append(datafiles[i].getFileNum()).append(
              " to NEW;\n");
        }
      }
    }
    else
    {
      renameFilesWithDir(getCommonDir());

      for (int i = 0; i < datafiles.length; ++i)
      {
        if (datafiles[i].getSelected() && datafiles[i].getNewName() != null && datafiles[i].getNewName().length() > 0)
        {
          script.append("set newname for datafile '").append(datafiles[i].getName()).append("' to '")
              .append(datafiles[i].getNewName()).append("';\n");
        }
      }
    }

    return script.toString();
  }

  /**
   * selects the datafiles that belong to the selected objects, based on the
   * object type
   */
  public void setDatafilesSelected()
  {
    DatafileItem[] datafiles = getDatafiles();

    if (getObjectType().equals("database"))
    {
      for (int i = 0; i < datafiles.length; i++)
      {
        datafiles[i].setSelected(true);
      }
    }

    else if (getObjectType().equals("cdb_root"))
    {
      for (int i = 0; i < datafiles.length; i++)
      {
        // for cdb root, datafiles belongs to pdbs are not selected
        datafiles[i].setSelected(datafiles[i].getConId() == 1);
      }
    }

    else if (getObjectType().equals("pdbs"))
    {
      PdbItem[] pdbs = getPdbs();

      // select datafiles belongs to selected pdbs
      ArrayList selectedPdbConIds = new ArrayList();
      for (int j = 0; j < pdbs.length; ++j)
      {
        if (pdbs[j].getSelected())
          selectedPdbConIds.add(pdbs[j].getConId() + "");
      }

      for (int i = 0; i < datafiles.length; i++)
      {
        datafiles[i].setSelected(false);
        if (selectedPdbConIds.contains(datafiles[i].getConId() + ""))
          datafiles[i].setSelected(true);
      }
    } // else if getObjectType().equals("pdbs"))

    else if (getObjectType().equals("tablespaces"))
    {
      TablespaceItem[] selectedTablespaces = getSelectedTablespaces();

      boolean isCDB = getDBParamsObject().getIsCDB();

      // use ts# and con_id to identify datafiles in CDB
      if (isCDB)
      {
        for (int i = 0; i < datafiles.length; i++)
        {
          datafiles[i].setSelected(false);
          
          for (int j = 0; j < selectedTablespaces.length; ++j)
          {
            int tsNum = selectedTablespaces[j].getTSNum();
            int conId = selectedTablespaces[j].getConId();
            
            if (datafiles[i].getTSNum() == tsNum
                && datafiles[i].getConId() == conId)
            {
              datafiles[i].setSelected(true);
              break;
            }
          }
        } // for (int i = 0...
      } // if (isCDB)
      else
      {
        // select datafiles belongs to selected tablespaces
        ArrayList selectedTSNums = new ArrayList();
        for (int j = 0; j < selectedTablespaces.length; ++j)
        {
          selectedTSNums.add(selectedTablespaces[j].getTSNum() + "");
        }

        for (int i = 0; i < datafiles.length; i++)
        {
          datafiles[i].setSelected(false);
          if (selectedTSNums.contains(datafiles[i].getTSNum() + ""))
            datafiles[i].setSelected(true);
        }
      }
    }
  }

  /**
   * returns the selected tables spaces
   * 
   * @return selected table spaces
   */
  public TablespaceItem[] getSelectedTablespaces()
  {
    TablespaceItem[] tablespaces = getTablespaces();

    Vector tsVector = new Vector();
    TablespaceItem[] selectedTablespaces;
    for (int i = 0; i < tablespaces.length; i++)
    {
      if (tablespaces[i].getSelected())
      {
        tsVector.add(tablespaces[i]);
      }
    }

    selectedTablespaces = new TablespaceItem[tsVector.size()];
    tsVector.copyInto(selectedTablespaces);

    return selectedTablespaces;
  }

  /**
   * returns the until clause for point in time recovery
   * 
   * @return String pitr
   */
  public String getPITRCommand()
  {
    if (rangeType.equals("time"))
      return " until time " + getDateTimeStr(this.untilTime) + "";
    if (rangeType.equals("restore_point"))
      return " until restore point '" + getRestorePointNameUnquoted() + "'";
    else if (rangeType.equals("scn"))
      return " until scn " + getUntilSCN();
    else if (rangeType.equals("logseq"))
      return " until logseq " + getUntilLogSeq() + " thread " + getThread();
    return "";
  }

  /**
   * returns the commands taking the selected objects offline
   * 
   * @return offline commands
   */
  private String getOfflineCommand()
  {
    return getOfflineOnlineCommand(true);
  }

  /**
   * Returns the commands bringing the selected objects online
   * 
   * @return online commands
   */
  private String getOnlineCommand()
  {
    return getOfflineOnlineCommand(false);
  }

  /**
   * builds the commands taking the selected datafiles or tablespaces offline
   * or online
   * 
   * @param bOffline -
   * @return offline or online commands
   */
  private String getOfflineOnlineCommand(boolean bOffline)
  {
    // check for tablespace and datafile offline/online
    if (!isOfflineNeeded())
      return "";

    StringBuffer script = new StringBuffer();

    boolean isCDB = getDBParamsObject().getIsCDB();

    if (objectType.equals("tablespaces"))
    {
      ArrayList openPdbs = new ArrayList();

      if (isCDB)
      {
        openPdbs = getScopeObject().getOpenPdbs(getDBParamsObject());
      }
      
      TablespaceItem[] tablespaces = getTablespaces();
      for (int i = 0; i < tablespaces.length; ++i)
      {
        String pdbName = null;
        if (isCDB)
        {
          // offline/online tablespaces belongs to currently opened PDBs
          int conId = tablespaces[i].getConId();
          if (conId != ScopeObject.CDB_ROOT_CON_ID)
          {
            pdbName = tablespaces[i].getPDBName();
          }

          if (pdbName != null && !pdbName.equals(""))
          {
            if (!openPdbs.contains(pdbName))
            {
              // don't run the script against closed PDBs
              continue;
            }
          }
          else
          {
            pdbName = null;
          }
        } // end of if (isCDB)

        if (tablespaces[i].getSelected()
            && (!bOffline || tablespaces[i].getStatus().equals("ONLINE")))
        {
          if (pdbName != null)
          {
            script.append("sql \"").append(pdbName).append("\" 'alter tablespace \"").append(tablespaces[i].getName());
          }
          else
          {
            script.append("sql 'alter tablespace \"").append(tablespaces[i].getName());
          }
          if (bOffline)
          {
            script.append("\" offline immediate';\n");
          }
          else
          {
            script.append("\" online';\n");
          }
        }
      }
    } // if (objectType.equals("tablespaces"))
    else if (objectType.equals("datafiles"))
    {
      DatafileItem[] datafiles = getDatafiles();
      for (int i = 0; i < datafiles.length; ++i)
      {
        if (datafiles[i].getSelected()
            && (!bOffline || datafiles[i].getStatus().equals("ONLINE")))
        {
          String pdbName = null;
          if (isCDB)
          {
            int conId = datafiles[i].getConId();
            if (conId != ScopeObject.CDB_ROOT_CON_ID)
            {
              pdbName = datafiles[i].getPDBName();
            }
          } // if (isCDB)

          if (pdbName != null && !pdbName.equals(""))
          {
            script.append("sql \"").append(pdbName).append("\" 'alter database datafile ").append(
                datafiles[i].getFileNum());
          }
          else
          {
            script.append("sql 'alter database datafile ").append(datafiles[i].getFileNum());
          }
          if (bOffline)
          {
            script.append(" offline';\n");
          }
          else
          {
            script.append(" online';\n");
          }
        } // if (datafiles[i].getSelected()....
      } // for (int i = 0; i < datafiles....
    } // else if (objectType.equals("datafiles"))

    return script.toString();
  }

  /**
   * returns true if offline datafiles of tablespace needed
   * 
   * @return true if offline datafiles of tablespace needed
   */
  private boolean isOfflineNeeded()
  {
    // database is not open
    if (!getDBParamsObject().getDbStatus().equals("OPEN"))
      return false;

    // restore archivelogs
    if (objectType.equals("archivelogs"))
      return false;

    // restore only, common
    if (operationType.equals("restore_only") && renameType.equals("COMMON")
        && !getUpdateControlfile()) return false;

    return true;
  }

  /**
   * return one or selected PDB name(s) concatenated by ,
   * 
   * @returns PDB names.
   */
  private String getPDBForRestoreRecover()
  {
    StringBuffer script = new StringBuffer();
    boolean needComma = false;

    // for each PDB if selected
    PdbItem[] pdbs = getPdbs();

    for (int i = 0; i < pdbs.length; ++i)
    {
      if (pdbs[i].getSelected())
      {
        if (needComma)
        {
          script.append(", ");
        }
        else
        {
          needComma = true;
        }

        // append quoted PDB name
        script.append("'").append(pdbs[i].getName()).append("'");
      }
    } // for (int...

    return script.toString();
  } // end of getPDBForRestoreRecover()

  /**
   * return one or selected tablespace name(s) concatenated by ,
   * 
   * @returns ts names.
   */
  private String getTSForRestoreRecover()
  {
    StringBuffer script = new StringBuffer();
    boolean needComma = false;

    // for each tablespace if selected
    TablespaceItem[] tablespaces = getTablespaces();
    for (int i = 0; i < tablespaces.length; ++i)
    {
      if (tablespaces[i].getSelected())
      {
        if (needComma)
        {
          script.append(", ");
        }
        else
        {
          needComma = true;
        }

        // append tablespace name
        script.append(tablespaces[i].getFullyQualifiedName("'"));
      }
    } // for (int...

    return script.toString();
  } // end of getTSForRestoreRecover()

  /**
   * return one or selected datafile number(s) concatenated by ,
   * 
   * @returns datafile numbers.
   */
  private String getDFForRestoreRecover()
  {
    StringBuffer script = new StringBuffer();
    DatafileItem[] datafiles = getDatafiles();
    for (int i = 0; i < datafiles.length; ++i)
    {
      if (datafiles[i].getSelected())
      {
        script.append(datafiles[i].getFileNum()).append(",");
      }
    }
    return script.substring(0, script.length() - 1);
  } // end of getDFForRestoreRecover()

  /**
   * Wraps the given commands in a run block, preceded by the decryption
   * command if needed.
   */
  private String getRunBlock(String command)
  {
    StringBuffer script = new StringBuffer();

    getCmdForDecryption(script);

    script.append("run {\n");
    script.append(command);
    script.append("}\n");
    return script.toString();
  } // end of getRunBlock(String command)

  /**
   * Returns the open option for CDB as well as for Non CDB
   * 
   * @return a string used for the script .
   */
  public String getOpenOption()
  {
    String openDbOption = getOpenDbOption();
    
    if (openDbOption != null && (openDbOption.length() == 0) &&
         (objectType.equals("database") ||
          objectType.equals("cdb_root") ||
          objectType.equals("pdbs")))
    {
      if ( getDBParamsObject().getAlMode().equals("NOARCHIVELOG") 
            && operationType.equals("restore_recover"))
      {
        openDbOption = "open";
      }     
    }

    return openDbOption;
  }

  /**
  * Returns the open db option for CDB as well as for Non CDB.
  * 
  * @return a string to be used for the open option in the generated script .
  */
  protected String getOpenDbOption()
  {
    String option = "";

    if (getObjectType().equals("database") || getObjectType().equals("cdb_root")
        || (getObjectType().equals("pdbs")))
    {
      if (( ( getDBParamsObject().getAlMode().equals("NOARCHIVELOG") &&
              getOperationType().equals("restore_only") ) ||
              getRestoreCtrlFileWithObject() ) )
      {
        if (getDBParamsObject().isPDB())
        {
          option = "open";
        }
        else
        {
          option = "open resetlogs";
        }  
      }

      else if (getDBParamsObject().getAlMode().equals("ARCHIVELOG")
          && (getOperationType().equals("restore_recover") || getOperationType().equals(
              "recover_only")))
      {
        if (getDBParamsObject().getControlfileRestored() || (getPitrType().equals("point_in_time") && !isStandbyControlfile()))
        {
          if (getOpenReadOnly())
          {
            option = "open read only";
          }
          else
          {
            if (getDBParamsObject().isPDB())
            {
              option = "open";
            }
            else
            {
              option = "open resetlogs";
            }    
          }
        }
        // Controlfile has not been restored, complete recovery.
        else if (!isStandbyControlfile())
        {
          option = "open";
        }

      }
    } // if (getObjectType().equals("database")....

    return option;
  }

  /**
   * sets the restore point name
   * 
   * @param name
   *        of the retore point name
   */
  public void setRestorePointName(String name)
  {
    restorePointName = name;
  }

  /**
   * returns restore point name unquoted
   * 
   * @return String restore point name
   */
  public String getRestorePointNameUnquoted()
  {
    return RmanObject.remStartEndDoubleQuotes(restorePointName);
  }

  /**
   * gets the restore point name
   * 
   * @return restore point name
   */
  public String getRestorePointName()
  {
    return restorePointName;
  }

  /**
   * sets the restore point scn
   * 
   * @param scn
   *        restore point scn
   */
  public void setRestorePointSCN(long scn)
  {
    restorePointSCN = scn;
  }

  /**
   * gets the restore point scn
   * 
   * @return scn of the restore point
   */
  public long getRestorePointSCN()
  {
    return restorePointSCN;
  }

  /**
   * sets the log sequence scn
   * 
   * @param logScn
   *        scn of the log sequence
   */
  public void setLogSeqSCN(long logScn)
  {
    logSeqSCN = logScn;
  }

  /**
   * gets the log sequence scn
   * 
   * @return scn number
   */
  public long getLogSeqSCN()
  {
    return logSeqSCN;
  }

  /**
   * sets the restore point type
   * 
   * @param guaranteed
   *        restrore point is yes or no
   */
  public void setRestorePointType(String guaranteed)
  {
    restorePointType = guaranteed;
  }

  public String getRestorePointType()
  {
    return restorePointType;
  }

  public void getCmdForDecryption(StringBuffer script)
  {
    if (getDBParamsObject().isDB102orHigher() && (getRmanEncryption().getEncryptedPassword() != null && getRmanEncryption().getEncryptedPassword().length() > 0 ))
    {
      script.append("set decryption identified by '%PASSWORD';\n");
    }
  }

  /**
   * get the main perl script to run the recovery
   * 
   * @return perl script
   */
  public String getPerlScriptForRecoveryExecution() throws IOException
  {
    StringBuffer perlScript = new StringBuffer();

    perlScript.append("$db_name = q'").append(getDBParamsObject().getDbName()).append("'; \n");
    perlScript.append("$target_home = q'").append(getDBParamsObject().getOracleHome()).append(
        "'; \n");
    perlScript.append("$target_sid = q'").append(getDBParamsObject().getSid()).append("'; \n");
    perlScript.append("$target_version = q'").append(getDBParamsObject().getDbVersion()).append(
        "'; \n");
    perlScript.append("$db_username = q'").append(
        DBVerify.escapeSingleQuotes(getDBParamsObject().getTargetUserName())).append("'; \n");
    perlScript.append("$db_password = q'").append(
        DBVerify.escapeSingleQuotes(getDBParamsObject().getTargetPassword())).append("'; \n");
    perlScript.append("$db_role = q'").append(getDBParamsObject().getTargetRole().toUpperCase())
        .append("'; \n");

    String connectDescriptor = getDBParamsObject().getConnectDescriptor();
    if ((connectDescriptor == null)
        && ((getDBParamsObject().getHost() == null) || (getDBParamsObject().getPort() == null)))
    {
      perlScript.append("$db_connect_string = '';\n");
    }
    else
    {
      connectDescriptor = getDBParamsObject().getConnectDescriptor(true);
      perlScript.append("$db_connect_string = q'").append(connectDescriptor).append("'; \n");
    }

    if (getCatalogInfo().getUseRC())
    {
      perlScript.append("$use_rcvcat = 'YES';\n");
      perlScript.append("$rcvcat_username = q'").append(
          DBVerify.escapeSingleQuotes(getCatalogInfo().getRcUsername())).append("'; \n");
      perlScript.append("$rcvcat_password = q'").append(
          DBVerify.escapeSingleQuotes(getCatalogInfo().getRcPassword())).append("'; \n");
      perlScript.append("$rcvcat_connect_string = q'").append(getCatalogInfo().getRcConnStr())
          .append("'; \n");
    }
    else
    {
      perlScript.append("$use_rcvcat = 'NO';\n");
    }

    if (getObjectType().equals("database"))
    {
      if (getRestoreCtrlFileWithObject())
      {
        // need to bring up to NOMOUNT db.
        perlScript.append("$run_state = q'").append("NOMOUNT").append("'; \n");
      }
      else
      {
        perlScript.append("$run_state = q'").append("MOUNTED").append("'; \n");
      }
      perlScript.append("$shutdown_option = q'").append("abort").append("'; \n");

      // for rac database
      if (getDBParamsObject().getTargetType().equals("rac_database"))
      {
        perlScript.append("$blackout_target_type = q'").append("rac_database").append(
            "'; \n");
      }
      else
      {
        // instance
        perlScript.append("$blackout_target_type = q'").append(getDBParamsObject().getTargetType())
            .append("'; \n");
      }

      String openDbOption = getOpenOption();

      if (openDbOption.length() > 0)
        perlScript.append("$open_db_option = q'").append(openDbOption).append("'; \n");
    } // if (getObjectType().equals("database"))
    else if (getObjectType().equals("cdb_root"))
    {
      // cdb root, down to mount
      perlScript.append("$run_state = q'").append("MOUNTED").append("'; \n");
      perlScript.append("$shutdown_option = q'").append("abort").append("'; \n");

      // for rac database
      if (getDBParamsObject().getTargetType().equals("rac_database"))
      {
        perlScript.append("$blackout_target_type = q'").append("rac_database").append(
            "'; \n");
      }
      else
      {
        // instance
        perlScript.append("$blackout_target_type = q'").append(getDBParamsObject().getTargetType())
            .append("'; \n");
      }

      String openDbOption = getOpenOption();

      if (openDbOption.length() > 0)
        perlScript.append("$open_db_option = q'").append(openDbOption).append("'; \n");
    } // if (getObjectType().equals("cdb_root"))
    // with reset incarnation, database needs to be at MOUNT
    else if (getObjectType().equals("tablespaces"))
    {
      if (getResetIncarnationNumber())
      {
        perlScript.append("$run_state = q'").append("MOUNT").append("'; \n");
        // for rac database
        if (getDBParamsObject().getTargetType().equals("rac_database"))
        {
          perlScript.append("$blackout_target_type = q'").append("rac_database").append(
              "'; \n");
        }
        else
        {
          // instance
          perlScript.append("$blackout_target_type = q'").append(
              getDBParamsObject().getTargetType()).append("'; \n");
        }
      }
    }
    
    // encryption password in perl
    if (getRmanEncryption().getEncryptedPassword() != null && getRmanEncryption().getEncryptedPassword().length() > 0 )
      perlScript.append("$encrypt_passwords = q'")
        .append(getRmanEncryption().getEncryptedPasswordWithQuotes())
        .append("'; \n") ;

    // generate corresponding perl script
    perlScript.append(getPerlScriptForRecoveryJob());

    return perlScript.toString();
  }

  public String getPerlScriptForRecoveryJob()
  {
    StringBuffer perlScript = new StringBuffer();

    String rmanScript = getRmanScript();

    if ((rmanScript != null) && (rmanScript.length() > 0))
      perlScript.append("$rman_script=\"").append(RecUtils.getEscapedOutputForPerl(rmanScript))
          .append("\";\n");

    perlScript.append("my $result = &br_recovery();\n");

    perlScript.append("exit($result);\n");

    return perlScript.toString();

  }

  public String getAutoBackupLocation()
  {
    return getBackupConfig().getDiskAutoBackupLoc();
  }

  public void setAutoBackupLocation(String loc)
  {
    getBackupConfig().setDiskAutoBackupLoc(loc);
  }

  public String getTapeParms()
  {
    return getBackupConfig().getTapeParms();
  }

  public void setTapeParms(String parms)
  {
    getBackupConfig().setTapeParms(parms);
  }

  public String getRecoveryArea()
  {
    return getBackupConfig().getRecoveryArea();
  }

  public void setRecoveryArea(String ra)
  {
    getBackupConfig().setRecoveryArea(ra);
  }
  
  /**
   * sets the channel commands
   * 
   * @param channelCommand
   *        the rman channel commands to be used in restore
   */
  public void setChannelCommand(String channelCommand)
  {
    m_channelCommand = channelCommand;
  } // end of setChannelCommand(String channelCommand)....

  /**
   * gets the channel command
   * 
   * @return returns a channel command
   */
  public String getChannelCommand()
  {
    if (m_channelCommand == null)
    {
      StringBuffer script = new StringBuffer();
      BackupConfig currentConfig = getBackupConfig();

      // Allocate channel command
      String sbtChannel = "";

      if (currentConfig.getTapeDeviceConfigured())
      {
        String tapeParms = currentConfig.getTapeParms();

        if (tapeParms.length() > 0)
        {
          sbtChannel = "allocate channel oem_restore_tape_parms type sbt parms "
              + '"' + tapeParms + '"' + ";\n";
        }
        else
        {
          sbtChannel = "allocate channel oem_restore_tape type sbt;\n";
        }

        script.append(sbtChannel);
      }

      // Allocate Disk Channel Command
      script.append("allocate channel oem_restore_disk type disk;\n");
      m_channelCommand = script.toString();
    }
    return m_channelCommand;
  }

  public boolean getRestoreCtrlFileWithObject()
  {
    return m_isRestoreCtrlFile;
  }
  
  public void setRestoreCtrlFileWithObject(boolean flag)
  {
    m_isRestoreCtrlFile = flag;
  }
  
  /**
   * builds the restore controlfile commands, one per new controlfile name if
   * the names were changed
   * 
   * @return commands of restoring the control file based on the case.
   */
  private String getRestoreControlfileNamesCommand(String fromClause)
  {
    StringBuffer script = new StringBuffer();
    boolean diff = false;
    setCfNames("");

    String[] controlfilesNew = getControlfiles();
    String[] controlfilesOrig = getOrigCFs();

    if (controlfilesOrig != null)
    {
      String controlfileNames = "";
      for (int i = 0; i < controlfilesOrig.length; ++i)
      {
        if (!controlfilesOrig[i].equals(controlfilesNew[i])) diff = true;

        if (controlfilesNew[i].length() > 0)
        {
          controlfileNames += "'" + controlfilesNew[i] + "',";
        }
      }
      if (controlfileNames.length() > 2)
      {
        controlfileNames = controlfileNames
            .substring(0, controlfileNames.length() - 1);
      }

      setCfNames(controlfileNames);
    }

    if (diff == false)
    {
      // use default controlfile names
      setCfNames("");
      script.append("restore controlfile").append(fromClause);
    }
    else
    {
      for (int i = 0; i < controlfilesOrig.length; ++i)
      {
        if (controlfilesNew[i].length() > 0)
        {
          script.append("restore controlfile to '").append(controlfilesNew[i]).append("' ")
              .append(fromClause);
        }
      } // end of for
    }

    return script.toString();

  }

  /**
   * Main restore controlfile command generator function.
   * 
   * @return restore controlfile script
   */
  private String getRestoreControlfileCommand()
  {
    StringBuffer script = new StringBuffer();
    
    getCmdForDecryption(script);
    
    if ("true".equals(getFromRC()))
    {
      script.append("run {\n");

      // allocate channels
      script.append(getChannelCommand());

      // construct fromClause for RESTORE controlfile command
      StringBuffer fromClause = new StringBuffer();

      if (getBackupType().equals("tag"))
      {
        fromClause.append(" from tag '").append(getBackupTag()).append("';\n");
      }
      else if (getBackupType().equals("handle"))
      {
        fromClause.append(" from '").append(getBackupHandle()).append("';\n");
      }
      else if (getBackupType().equals("time"))
      {
        // until time
        fromClause.append(" until time ").append(getDateTimeStr(this.getUntilTime())).append(
            ";\n");
      }
      else
      {
        // recent
        fromClause.append(";\n");
      }

      script.append(getRestoreControlfileNamesCommand(fromClause.toString()));

      // ends of run
      script.append("}\n");
    }
    else if (getFromAutoBackup().equals("true"))
    {
      // restore from auto backup

      // format
      if (getAutoBackupLocation() == null) setAutoBackupLocation("");
      if (getAutoBackupLocation().length() > 0)
        script.append("set controlfile autobackup format for device type disk to '").append(
            getBackupConfig().getDiskAutoBackupFormat()).append("';\n");

      // run
      script.append("run {\n");

      // channel
      script.append(getChannelCommand());

      // construct fromClause for RESTORE controlfile command
      StringBuffer fromClause = new StringBuffer();

      if (getRecoveryArea().length() > 0) // using the recovery area as backup location
      {
        fromClause.append(" from autobackup recovery area='");
        fromClause.append(getRecoveryArea());
        fromClause.append("' db_name='");
        fromClause.append(getDBParamsObject().getDbUniqueName());
        fromClause.append("'");
      }
      else
      {
        fromClause.append(" from autobackup");
      }

      // Set Until time if necessary
      if (getBackupType().equals("time"))
      {
        // until time
        fromClause.append(" until time ").append(getDateTimeStr(this.getUntilTime()));
      }

      fromClause.append(";\n");

      script.append(getRestoreControlfileNamesCommand(fromClause.toString()));

      // ends of run
      script.append("}\n");
    }
    else
    {
      // restore from backup handle
      script.append("run {\n");

      // allocate channels
      script.append(getChannelCommand());

      StringBuffer fromClause = new StringBuffer();

      fromClause.append(" from '").append(getBackupHandle()).append("';\n");

      script.append(getRestoreControlfileNamesCommand(fromClause.toString()));

      if (getRestoreCtrlFileWithObject())
      {
        script.append("alter database mount;\n");
      }

      // ends of run
      script.append("}\n");

    }

    return script.toString();
  } // end of getRestoreControlfileCommand()

  /**
   * builds the script restoring the controlfile and the database to a point
   * in time
   * 
   * @return the script, or null if not restoring from the recovery catalog and
   *         autobackup is off.
   */
  private String getRestorePITControlfileScript(boolean recover)
  {
    StringBuffer script = new StringBuffer();
    
    getCmdForDecryption(script);
    
    if ("true".equals(getFromRC()))
    {
      script.append("run {\n");

      // until time/scn/logseq/restore point
      String pitrCommand = getPITRCommand();
      script.append("set " + pitrCommand + ";\n");

      // restore controlfile
      script.append("restore controlfile;\n");
      script.append("alter database mount;\n");

      // rename
      if (!renameType.equals("NO"))
      {
        script.append(this.getRenameCommand());
      }
    }
    else
    // from auto backup
    {
      if (!getAutoBackup()) return null;

      // format
      if (getAutoBackupLocation() == null) setAutoBackupLocation("");
      if (getAutoBackupLocation().length() > 0)
        script.append("set controlfile autobackup format for device type disk to '").append(
            getBackupConfig().getDiskAutoBackupFormat()).append("';\n");

      // run
      script.append("run {\n");

      // until time/scn/logseq/restore point
      String pitrCommand = getPITRCommand();
      script.append("set " + pitrCommand + ";\n");

      script.append("restore controlfile from autobackup;\n");
      script.append("}\n");
      script.append("alter database mount;\n");

      // run
      script.append("run {\n");

      // rename
      if (!renameType.equals("NO"))  script.append(this.getRenameCommand());

      script.append("set " + pitrCommand + ";\n");
    }

    // restore
    script.append(getRestoreDatabaseCommand(true));

    // recover
    if (recover)
    {
      script.append("recover database;\n");
    }

    script.append("}\n");

    return script.toString();
  } // end of getRestorePITControlfileScript()

  public int getIncarnationNumber()
  {
    return m_incarnNumber;
  }

  public void setIncarnationNumber(int incarnNumber)
  {
    m_incarnNumber = incarnNumber;
  }

  public boolean getResetIncarnationNumber()
  {
    boolean doReset = false;
    if (getIncarnationNumber() != 0) doReset = true;

    return doReset;
  }

  // returns the reset incarnation command, or null if no reset is needed
  private String getResetIncarnationCommand(boolean changeDBState)
  {
    if (getResetIncarnationNumber())
    {
      StringBuffer script = new StringBuffer();
      script.append("reset database to incarnation ").append(getIncarnationNumber()).append(";\n");
      if (changeDBState)
      {
        script.append("alter database open;\n");
      }
      return script.toString();
    }
    return null;
  }

  // validate or preview for 10.2 and higher
  public String getValidatePreview()
  {
    return m_validatePreview;
  }

  public void setValidatePreview(String validatePreview)
  {
    m_validatePreview = validatePreview;
  }

  public boolean getRecallOffsiteBackups()
  {
    return m_recallOffsiteBackups;
  }

  public void setRecallOffsiteBackups(boolean recallOffsiteBackups)
  {
    m_recallOffsiteBackups = recallOffsiteBackups;
  }

  /**
   * Builds the command opening or closing the given PDBs.
   * 
   * @param pdbs
   *        PDB names to be open/closed
   * @param open
   *        true for open the PDB, false for close.
   * @return alter pluggable database command, or empty string if no PDBs
   */
  private String getPdbOpenCloseScript(ArrayList pdbs, boolean open)
  {
    if (pdbs.isEmpty())
    {
      return "";
    }

    StringBuffer script = new StringBuffer();

    // alter pluggable database "PDBNAME1", "PDBNAME2" open/close;
    script.append("alter pluggable database \"");
    for (int i = 0; i < pdbs.size(); i++)
    {
      if (i > 0)
      {
        script.append("\", \"");
      }
      script.append(pdbs.get(i));
    }
    if (open)
    {
      String openMode = getOpenOption();
      if (openMode == null || openMode.equals(""))
      {
        openMode = "open";
      }
      script.append("\" " + openMode + ";\n");
    }
    else
    {
      script.append("\" close immediate;\n");
    }
    return script.toString();
  } // end of function getPdbOpenCloseScript()

  /**
   * Returns multi pdb select flag.
   * 
   * @returns true if multiple PDBs selected
   */
  public boolean isMultiPdbSelect()
  {
    boolean isCDB = getDBParamsObject().getIsCDB();
    if (!isCDB)
    {
      return false;
    }

    String objectType = getObjectType();
    Vector datafilePdbs;

    if (objectType.equals("database"))
    {
      return true;
    }
    else if (objectType.equals("pdbs"))
    {
      ArrayList selectedPdbs = getScopeObject().getSelectedPdbs();
      return selectedPdbs.size() > 1;
    }
    else if (objectType.equals("datafiles"))
    {
      datafilePdbs = new Vector();
      DatafileItem[] datafiles = getDatafiles();

      for (int i = 0; i < datafiles.length; ++i)
      {
        if (datafiles[i].getSelected())
        {
          String pdb = datafiles[i].getPDBName();
          if (!datafilePdbs.contains(pdb))
          {
            datafilePdbs.add(pdb);
          }
          if (datafilePdbs.size() > 1)
          {
            return true;
          }
        }
      }
    } /* else if (objectType.equals("datafiles"))*/
    else if (objectType.equals("tablespaces"))
    {
      Vector tablespacePdbs = new Vector();
      TablespaceItem[] tablespaces = getTablespaces();

      for (int i = 0; i < tablespaces.length; ++i)
      {
        if (tablespaces[i].getSelected())
        {
          String pdb = tablespaces[i].getPDBName();
          if (!tablespacePdbs.contains(pdb))
          {
            tablespacePdbs.add(pdb);
          }
          if (tablespacePdbs.size() > 1)
          {
            return true;
          }
        }
      }
    } /* else if (objectType.equals("tablespaces")) */

    return false;
  } // end of function isMultiPdbSelect()

  /**
   * Returns true if it is a CDB database.
   * 
   * @returns true if it is a CDB database
   */
  protected boolean isCDB()
  {
    return getDBParamsObject().getIsCDB();
  }

  // controlfile autobackup flag
  private boolean m_autoBackup = false;

  public boolean getAutoBackup()
  {
    return m_autoBackup;
  }

  public void setAutoBackup(boolean autoBackup)
  {
    m_autoBackup = autoBackup;
  }
} // end of class RecoverOptions
