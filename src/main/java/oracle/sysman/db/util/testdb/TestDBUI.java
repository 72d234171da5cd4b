package oracle.sysman.db.util.testdb;

import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import oracle.sysman.db.rsc.rec.TestDBMsg;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.sch.ScheduleBean;
import oracle.sysman.emSDK.schl.ScheduleSegmentBean;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.util.rec.CatalogInfo;

import org.apache.log4j.Category;

/**
 * This class provides the UI accessor methods for the dialogs to be used in
 * the Test Database Cloning and Restore wizards.
 */
public class TestDBUI
{
  private static final Category s_log = Category.getInstance(TestDBUI.class);

  public final static String OS_TYPE_NT = "Windows";
  /**
   * The testDbObject object that holds the data for
   * the Test Database Cloning and Restore wizards.
   */
  private TestDBObject testDbObject = null;
  /**
   * Locale for messages.
   */
  private Locale locale = null;

  /**
   * Creates a new testDbObject UI object for the testDbObject object provided.
   *
   * @param testDbObject A testDbObject object that holds the data for
   *                     the Test Database Cloning and Restore wizards.
   * @param locale       The locale to be used for messages.
   */
  public TestDBUI(TestDBObject testDbObject, Locale locale)
  {
    this.testDbObject = testDbObject;
    setLocale(locale);
  }

  /**
   * Return the source database target name.
   *
   * @return The source database target name.
   */
  public String getSourceDBTarget()
  {
    // return the source db target name
    return testDbObject.getTargetName();
  }


  /**
   * Return the source database host.
   *
   * @return The source database host.
   */
  public String getSourceDBHost()
  {
    // return the source db host
    return testDbObject.getHost();
  }

  /**
   * Return the point in time restore type. Value
   * is set by the Point in Time Restore Wizard to indicate the
   * user's choice.
   *
   * @return The point in time restore type.
   */
  public int getPitrType()
  {
    return testDbObject.getPitrType();
  }

  /**
   * Set the point in time restore type. Value
   * is set by the Point in Time Restore Wizard to indicate the
   * user's choice.
   *
   * @param pitrType The point in time restore type.
   */
  public void setPitrType(int pitrType)
  {
    testDbObject.setPitrType(pitrType);
  }

  /**
   * Return the point in time restore date. Value
   * is set by the Point in Time Restore Wizard to indicate the
   * user's choice.
   *
   * @return The point in time restore date.
   */
  public Calendar getPitrDate()
  {
    return testDbObject.getPitrDate();
  }

  /**
   * Set the point in time restore date. Value
   * is set by the Point in Time Restore Wizard to indicate the
   * user's choice.
   *
   * @param pitrDate The point in time restore date.
   */
  public void setPitrDate(Calendar pitrDate)
  {
    testDbObject.setPitrDate(pitrDate);
  }

  /**
   * Return the point in time restore date as a string to be displayed in the wizard.
   * Value is set by the Point in Time Restore Wizard to indicate the user's choice.
   *
   * @return The point in time restore date.
   */
  public String getPitrDateString()
  {
    // Only the date portion of the PITR calendar is formatted; the hour, minute and AM/PM flag are
    // kept separately in the object.
    DateFormat f = DateFormat.getDateInstance(DateFormat.MEDIUM, getLocale());
    // A fresh calendar copies only year, month and day, so the MEDIUM format never shows a time of
    // day.
    Calendar cal = new GregorianCalendar();
    cal.set(Calendar.YEAR, getPitrDate().get(Calendar.YEAR));
    cal.set(Calendar.MONTH, getPitrDate().get(Calendar.MONTH));
    cal.set(Calendar.DATE, getPitrDate().get(Calendar.DATE));
    return f.format(cal.getTime());
  }

  /**
   * Return if the source database files are taking place in OMF format
   *
   * @return true if the source database files are taking place in OMF format
   */
  public boolean isSourceOmf()
  {
    return testDbObject.isSourceOmf();
  }

  /**
   * Returns the user name of the destination host credentials.
   *
   * @return The user name of the destination host credentials, or an empty
   *         string if it could not be retrieved.
   */
  public String getDestHostJobUserName()
  {
    // An empty string is returned on failure, whereas the source-host variant returns null;
    // callers must handle each case differently.
    String username = "";
    try
    {
      username = ConfigUtil.getHostUsername(testDbObject.getDestHostCredsRef());
    }
    catch (Exception e)
    {
      s_log.error("Failed to get destination-host username.", e);
    }
    return username;
  }

  /**
   * Returns the user name of the source host credentials.
   *
   * @return The user name of the source host credentials, or null if it
   *         could not be retrieved.
   */
  public String getSourceHostJobUserName()
  {
    // Returns null if the lookup fails; the error is only logged.
    String username = null;
    try
    {
      username = ConfigUtil.getHostUsername(testDbObject.getSrcHostCredsRef());
    }
    catch (Exception e)
    {
      s_log.error("Failed to get source-host username.", e);
    }
    return username;
  }

  /**
   * Set the point in time restore date. Value
   * is set by the Point in Time Restore Wizard to indicate the
   * user's choice.
   *
   * @param pitrDate The point in time restore date.
   */
  public void setPitrDateString(String pitrDate)
  {
    // Null or blank input leaves the stored date unchanged.
    if ((pitrDate != null) && (!pitrDate.trim().equals("")))
    {
      try
      {
        Calendar cal = new GregorianCalendar();
        // The input must be in the locale's MEDIUM date format, as shown by getPitrStartTimeTip;
        // input that fails to parse is ignored, logged only at debug level, and the previous date
        // is kept.
        cal.setTime(parseDate(pitrDate));
        // This mutates the calendar held by the object in place; getPitrDate must therefore return
        // a non-null calendar.
        getPitrDate().set(Calendar.YEAR, cal.get(Calendar.YEAR));
        getPitrDate().set(Calendar.MONTH, cal.get(Calendar.MONTH));
        getPitrDate().set(Calendar.DATE, cal.get(Calendar.DATE));
      }
      catch (ParseException ex)
      {
        if (s_log.isDebugEnabled())
        {
          s_log.debug("Error while parsing Date :" + ex.toString());
        }
      }
    }
  }

  public String getPitrStartTimeTip()
  {
    //This method returns the string for the tool tip
    ResourceBundle srb = ResourceBundle.getBundle(SDKUIMsg.class.getName(), getLocale());
    DateFormat df = DateFormat.getDateInstance(DateFormat.MEDIUM, getLocale());
    // The tip shows today's date in the same MEDIUM format that parseDate accepts, so a user sees
    // an example that will parse.
    return MessageFormat.format(srb.getString("DATE_INPUT_TIP_CUSTOM"), df.format(new java.util.Date()));
  }

  public Date parseDate(String date) throws ParseException
  {
    try
    {
      // The format is created on each call, since DateFormat instances are not thread-safe.
      DateFormat f = DateFormat.getDateInstance(DateFormat.MEDIUM, getLocale());
      return f.parse(date);
    }
    catch (ParseException e)
    {
      throw e;
    }
  }

  /**
   * Return the point in time restore hour. Value
   * is set by the Point in Time Restore Wizard to indicate the
   * user's choice.
   *
   * @return The point in time restore hour.
   */
  public int getPitrHour()
  {
    return testDbObject.getPitrHour();
  }

  /**
   * Set the point in time restore hour. Value
   * is set by the Point in Time Restore Wizard to indicate the
   * user's choice.
   *
   * @param pitrHour The point in time restore hour.
   */
  public void setPitrHour(int pitrHour)
  {
    testDbObject.setPitrHour(pitrHour);
  }

  /**
   * Return the point in time restore minute. Value
   * is set by the Point in Time Restore Wizard to indicate the
   * user's choice.
   *
   * @return The point in time restore minute.
   */
  public int getPitrMin()
  {
    return testDbObject.getPitrMin();
  }

  /**
   * Set the point in time restore minute. Value
   * is set by the Point in Time Restore Wizard to indicate the
   * user's choice.
   *
   * @param pitrMin The point in time restore minute.
   */
  public void setPitrMin(int pitrMin)
  {
    testDbObject.setPitrMin(pitrMin);
  }

  /**
   * Return if as part of the point in time restore time
   * the time is AM or PM.
   *
   * @return true if the time for the point in time restore is AM, false if PM.
   */
  public boolean isPitrTimeAM()
  {
    return testDbObject.isPitrTimeAM();
  }

  /**
   * Return if as part of the point in time restore time
   * the time is AM or PM.
   *
   * @return true if the time for the point in time restore is PM,
   *         false if AM.
   */
  public boolean isPitrTimePM()
  {
    // This is always the inverse of isPitrTimeAM, so the two radio options can never both be
    // selected.
    return !testDbObject.isPitrTimeAM();
  }

  /**
   * Set if as part of the point in time restore time
   * the time is AM or PM.
   *
   * @param pitrTimeAM true if the time for the point in time restore is AM,
   *                   false if PM.
   */
  public void setPitrTimeAM(boolean pitrTimeAM)
  {
    testDbObject.setPitrTimeAM(pitrTimeAM);
  }

  /**
   * Return the point in time restore SCN. Value
   * is set by the Point in Time Restore Wizard to indicate the
   * user's choice.
   *
   * @return The point in time restore SCN.
   */
  public String getPitrScn()
  {
    return testDbObject.getPitrScn();
  }

  /**
   * Set the point in time restore SCN. Value
   * is set by the Point in Time Restore Wizard to indicate the
   * user's choice.
   *
   * @param pitrScn The point in time restore SCN.
   */
  public void setPitrScn(String pitrScn)
  {
    testDbObject.setPitrScn(pitrScn);
  }

  /**
   * Return the host name for the cloned test database.
   *
   * @return Return the host name for the cloned test database or source database
   *         host if the test database host is null.
   */
  public String getTestDBHost()
  {
    // A null test host falls back to the source host, but a blank one is returned as it is.
    if (null == testDbObject.getTestDBHost())
    {
      return getSourceDBHost();
    }
    return testDbObject.getTestDBHost();
  }

  /**
   * Set the host name for the cloned test database.
   *
   * @param testDBHost The host name for the cloned test database.
   */
  public void setTestDBHost(String testDBHost)
  {
    testDbObject.setTestDBHost(testDBHost);
  }

  /**
   * Return the oracle home for the cloned test database.
   *
   * @return Return the oracle home of the cloned test database or source database
   *         oracle home if the test database oracle home is null.
   */
  public String getTestDBOracleHome()
  {
    // A null test Oracle home falls back to the source Oracle home; a blank one is returned as it
    // is.
    if (null == testDbObject.getTestDBOracleHome())
    {
      return getSourceDBOraHome();
    }
    return testDbObject.getTestDBOracleHome();
  }

  /**
   * Set the home for the cloned test database.
   *
   * @param testDBOracleHome The oracle home of the cloned test database.
   */
  public void setTestDBOracleHome(String testDBOracleHome)
  {
    testDbObject.setTestDBOracleHome(testDBOracleHome);
  }

  /**
   * Return the database storage type: file system or ASM.
   *
   * @return The database storage type: file system or ASM.
   */
  public int getDatabaseStorageType()
  {
    return testDbObject.getDatabaseStorageType();
  }

  /**
   * Set the database storage type: file system or ASM.
   *
   * @param databaseStorageType The database storage type: file system or ASM.
   */
  public void setDatabaseStorageType(int databaseStorageType)
  {
    testDbObject.setDatabaseStorageType(databaseStorageType);
  }

  /**
   * Return the database storage location.
   *
   * @return The database storage location.
   */
  public String getDatabaseStorageLoc()
  {
    // A null or blank location is replaced with a default that is written back into the object, so
    // later calls return the stored value rather than recomputing it.
    if ((null == testDbObject.getDatabaseStorageLoc()) || (testDbObject.getDatabaseStorageLoc().trim().equals("")))
    {
      // 1: ASM storage, use the disk group for data files
      if (getDatabaseStorageType() == 1)
      {
        testDbObject.setDatabaseStorageLoc(testDbObject.getConvertBean().getDiskGroupForDF());
      }
      else
      {
        String fileSeparator = null;
        // The separator is inferred from the test Oracle home: any forward slash means Unix style,
        // otherwise backslash; a null test home throws here.
        if (testDbObject.getTestDBOracleHome().indexOf("/") != -1)
          fileSeparator = "/";
        else
          fileSeparator = "\\";

        // For example, a base of "/u01/app/oracle" gives "/u01/app/oracle/oradata".
        String previousDbFileLoc = getTestOracleBase() + fileSeparator + "oradata";
        testDbObject.setDatabaseStorageLoc(previousDbFileLoc);
      }
    }
    return testDbObject.getDatabaseStorageLoc();
  }

  /**
   * Set the database storage location.
   *
   * @param databaseStorageLoc The database storage location.
   */
  public void setDatabaseStorageLoc(String databaseStorageLoc)
  {
    testDbObject.setDatabaseStorageLoc(databaseStorageLoc);
  }

  /**
   * Return if flash recovery is enabled.
   *
   * @return true if flash recovery is enabled.
   */
  public boolean isFlashRecovery()
  {
    return testDbObject.isFlashRecovery();
  }

  /**
   * Set if flash recovery is enabled.
   *
   * @param flashRecovery true if flash recovery is enabled.
   */
  public void setFlashRecovery(boolean flashRecovery)
  {
    testDbObject.setFlashRecovery(flashRecovery);
  }

  /**
   * Return the flash recovery storage type: file system or ASM.
   *
   * @return The flash recovery storage type: file system or ASM.
   */
  public int getFlashRecStorageType()
  {
    return testDbObject.getFlashRecStorageType();
  }

  /**
   * Set the flash recovery storage type: file system or ASM.
   *
   * @param flashRecStorageType The flash recovery storage type: file system or ASM.
   */
  public void setFlashRecStorageType(int flashRecStorageType)
  {
    testDbObject.setFlashRecStorageType(flashRecStorageType);
  }

  /**
   * Return the flash recovery storage location.
   *
   * @return The flash recovery storage location.
   */
  public String getFlashRecStorageLoc()
  {
    // Unlike the data-file location, this default is computed on every call and never stored back,
    // so a blank stored value keeps yielding the derived path.
    if (null == testDbObject.getFlashRecStorageLoc() || (testDbObject.getFlashRecStorageLoc().trim().equals("")))
    {
      // 1: ASM storage, use the disk group for recovery files
      if (getFlashRecStorageType() == 1)
        return testDbObject.getConvertBean().getDiskGroupForRF();
      else
      {
        String fileSeparator = null;
        if (testDbObject.getTestDBOracleHome().indexOf("/") != -1)
          fileSeparator = "/";
        else//else condition considers the default value to be Windows.
          fileSeparator = "\\";

        // For example, a base of "/u01/app/oracle" gives "/u01/app/oracle/fast_recovery_area".
        return getTestOracleBase() + fileSeparator + "fast_recovery_area";
      }
    }
    else
    {
      return testDbObject.getFlashRecStorageLoc();
    }
  }

  /**
   * Set the flash recovery storage location.
   *
   * @param flashRecStorageLoc The flash recovery storage location.
   */
  public void setFlashRecStorageLoc(String flashRecStorageLoc)
  {
    testDbObject.setFlashRecStorageLoc(flashRecStorageLoc);
  }

  /**
   * Return the schedule bean.
   *
   * @return The schedule bean.
   */
  public ScheduleBean getScheduleBean()
  {
    return testDbObject.getScheduleBean();
  }

  /**
   * Set the schedule bean.
   *
   * @param scheduleBean The schedule bean.
   */
  public void setScheduleBean(ScheduleBean scheduleBean)
  {
    testDbObject.setScheduleBean(scheduleBean);
  }

  /**
   * Return the schedule segment bean.
   *
   * @return The schedule segment bean.
   */
  public ScheduleSegmentBean getScheduleSegmentBean()
  {
    return testDbObject.getScheduleSegmentBean();
  }

  /**
   * Set the schedule segment bean.
   *
   * @param scheduleSegmentBean The schedule segment bean.
   */
  public void setScheduleSegmentBean(ScheduleSegmentBean scheduleSegmentBean)
  {
    testDbObject.setScheduleSegmentBean(scheduleSegmentBean);
  }

  /**
   * Returns the source database target name.
   *
   * @return The source database target name
   */

  public String getDbTargetName()
  {

    return testDbObject.getDbTargetName();
  }

  /**
   * Sets the source database target name.
   *
   * @param dbTargetName The source database target name
   */

  public void setDbTargetName(String dbTargetName)
  {
    testDbObject.setDbTargetName(dbTargetName);
  }

  /**
   * Returns the locale for messages.
   *
   * @return The locale for messages.
   */
  public Locale getLocale()
  {
    return locale;
  }

  /**
   * Sets the locale for messages.
   *
   * @param locale The locale for messages.
   */
  public void setLocale(Locale locale)
  {
    this.locale = locale;
  }

  /**
   * Gets the job name for Test Database Cloning or Restore.
   *
   * @return The job name for Test Database Cloning or Restore.
   */
  public String getJobName()
  {
    return testDbObject.getJobName();
  }

  /**
   * Sets the job name for Test Database Cloning or Restore.
   *
   * @param jobName The job name for Test Database Cloning or Restore.
   */
  public void setJobName(String jobName)
  {
    testDbObject.setJobName(jobName);
  }

  /**
   * Gets the job description for Test Database Cloning or Restore.
   *
   * @return The job description for Test Database Cloning or Restore.
   */
  public String getJobDesc()
  {
    return testDbObject.getJobDesc();
  }

  /**
   * Sets the job description for Test Database Cloning or Restore.
   *
   * @param jobDesc The job description for Test Database Cloning or Restore.
   */
  public void setJobDesc(String jobDesc)
  {
    testDbObject.setJobDesc(jobDesc);
  }

  /**
   * This method returns the test Oracle Base.
   *
   * @return Returns the test Oracle Base.
   */
  public String getTestOracleBase()
  {
    return testDbObject.getTestOracleBase();
  }

  /**
   * <p>The method sets the test Oracle base.</p>
   *
   * @param testOracleBase The test Oracle base.
   */
  public void setTestOracleBase(String testOracleBase)
  {
    testDbObject.setTestOracleBase(testOracleBase);
  }

  /**
   * This method returns the global database name for the target of the cloned test database.
   *
   * @return The global database name for the target of the cloned test database.
   */
  public String getTestGlobalDbName()
  {
    if (null == testDbObject.getTestGlobalDbName() ||
        testDbObject.getTestGlobalDbName().trim().equals(""))
    {
      // The default name is "t" plus the source db_name; with db_name "orcl" and db_domain
      // "example.com" it becomes "torcl.example.com", and without a domain it is "torcl".
      String tgdbName = "t" + testDbObject.getInitParams().getParameterValue("db_name");
      if (null !=  testDbObject.getInitParams().getParameterValue("db_domain") &&
          testDbObject.getInitParams().getParameterValue("db_domain").length() > 0)
        tgdbName = tgdbName + "." +  testDbObject.getInitParams().getParameterValue("db_domain");
      return tgdbName;
    }
    else
    {
      return testDbObject.getTestGlobalDbName();
    }
  }

  /**
   * This method sets the global database name for the target of the cloned test database.
   *
   * @param testGlobalDbName The global database name.
   */
  public void setTestGlobalDbName(String testGlobalDbName)
  {
    testDbObject.setTestGlobalDbName(testGlobalDbName);
  }

  /**
   * This method returns the db unique name.
   *
   * @return Returns the db unique name.
   */
  public String getTestDbUniqueName()
  {
    return testDbObject.getTestDbUniqueName();
  }

  /**
   * This method sets the db unique name.
   *
   * @param testDbUniqueName The db unique name.
   */
  public void setTestDbUniqueName(String testDbUniqueName)
  {
    testDbObject.setTestDbUniqueName(testDbUniqueName);
  }

  /**
   * Gets the db diagnostic audit base file location for the database.
   *
   * @return The db diagnostic audit base file location for the database.
   */
  public String getDiagAudFileBaseLoc()
  {
    // A null or blank location falls back to the test Oracle base, recomputed on every call.
    if (null == testDbObject.getDiagAudFileBaseLoc() ||
        testDbObject.getDiagAudFileBaseLoc().trim().equals(""))
    {
      return getTestOracleBase();
    }
    else
    {
      return testDbObject.getDiagAudFileBaseLoc();
    }
  }

  /**
   * Sets the db diagnostic audit base file location for the database.
   *
   * @param diagAudFileBaseLoc The db diagnostic audit base file location for the
   *                           database.
   */
  public void setDiagAudFileBaseLoc(String diagAudFileBaseLoc)
  {
    testDbObject.setDiagAudFileBaseLoc(diagAudFileBaseLoc);
  }

  /**
   * This method returns the db instance name for the target of the cloned test database.
   *
   * @return The db instance name for the target of the cloned test database.
   */
  public String getTestDbInstName()
  {
    if (null == testDbObject.getTestDbInstName() ||
        (testDbObject.getTestDbInstName().trim().equals("")))
    {
      // Same "t" prefix as the default global name, but no domain is ever appended; for example
      // db_name "orcl" gives "torcl".
      return "t" + testDbObject.getInitParams().getParameterValue("db_name");
    }
    else
    {
      return testDbObject.getTestDbInstName();
    }
  }

  /**
   * Return the archive log file format.
   *
   * @return The archive log file format.
   */
  public String getArchiveLogFileFormat()
  {
    return testDbObject.getArchiveLogFileFormat();
  }

  /**
   * Set the archive log file format.
   *
   * @param archiveLogFileFormat The archive log file format.
   */
  public void setArchiveLogFileFormat(String archiveLogFileFormat)
  {
    testDbObject.setArchiveLogFileFormat(archiveLogFileFormat);
  }

  /**
   * Returns true is the archive log mode of the database is archive else false.
   *
   * @return The archve log mode of the database.
   */
  public boolean isArchiveLogMode()
  {
    return testDbObject.isArchiveLogMode();
  }

  /**
   * Set the archve log mode of the database.
   *
   * @param archiveLogMode true is the archive log mode of the database is archive false otherwise.
   */
  public void setArchiveLogMode(boolean archiveLogMode)
  {
    testDbObject.setArchiveLogMode(archiveLogMode);
  }

    /**
     * Returns the size of the flash recovery area.
     *
     * @return The size of the flash recovery area.
     */
  public String getFlashRecAreaSizeAsString()
  {
      // fra = flash recovery area. If the fra size is not yet set, it defaults to twice the
      // size of the source database files. Else whatever is set by the user, use that.
      if(0 == testDbObject.getFlashRecAreaSize())
        return Long.toString((Long.parseLong(testDbObject.getSourceDBFilesSize()) * 2));
      else
       return Long.toString(testDbObject.getFlashRecAreaSize());
  }

    /**
     * Sets the size of the flash recovery area.
     *
     * @param flashRecAreaSize The size of the flash recovery area.
     */
  public void setFlashRecAreaSize(long flashRecAreaSize)
  {
    testDbObject.setFlashRecAreaSize(flashRecAreaSize);
  }

  /**
   * This method sets the db instance name for the target of the cloned test database.
   *
   * @param testDbInstName The db instance name.
   */
  public void setTestDbInstName(String testDbInstName)
  {
    testDbObject.setTestDbInstName(testDbInstName);
  }

  /**
   * Returns The database file format: Single dir; omf.
   *
   * @return The database file format: Single dir; omf.
   */
  public int getDatabaseFileFormat()
  {
    return testDbObject.getDatabaseFileFormat();
  }

  /**
   * Sets The database file format: Single dir; omf.
   *
   * @param databaseFileFormat The database file format: Single folder; omf.
   */
  public void setDatabaseFileFormat(int databaseFileFormat)
  {
    testDbObject.setDatabaseFileFormat(databaseFileFormat);
  }

  /**
   * This method returns the tape settings for the backup and restore operation.
   *
   * @return Return the tape settings for the backup and restore operation.
   */
  public String getTapeSettings()
  {
    return testDbObject.getTapeSettings();
  }

  /**
   * This method sets the tape settings for the backup and restore operation.
   *
   * @param tapeSettings The tape settings.
   */
  public void setTapeSettings(String tapeSettings)
  {
    testDbObject.setTapeSettings(tapeSettings);
  }

  /**
   * This method gets the catalog info from the testDbObject bean
   *
   * @return the CatalogInfo object
   */

  public CatalogInfo getRecCatalog()
  {
    return testDbObject.getRecCatalog();
  }

  /**
   * This method gets the recovery catalog info from the testDbObject object
   * The catalog info is returned as string with the values
   * host:port:sid
   *
   * @return the string with catalog info
   */

  public String getRecCatalogDispString()
  {
    String ret = null;
    CatalogInfo info = testDbObject.getRecCatalog();
    // Produces "host:port:sid"; a missing field shows up as "null". The catalog info must be set,
    // or this throws.
    ret = info.getRcHost() + ":" + info.getRcPort() + ":" + info.getRcSID();
    return ret;
  }

  /**
   * This method returns the encryption password for backup and restore operation.
   *
   * @return Returns a masked value if an encryption password is set, otherwise an empty string.
   */
  public String getEncryptPassword()
  {
    //the stored password is never returned, only a mask when one is set.
    return ((null != testDbObject.getEncryptPassword() && (!testDbObject.getEncryptPassword().equals(""))) ? "******" : "");
  }

  /**
   * This method sets the encryption password for backup and restore operation.
   *
   * @param encryptPassword The encryption password.
   */
  public void setEncryptPassword(String encryptPassword)
  {
    // Receiving the mask back from the form leaves the stored password as it was; null is ignored,
    // so a password can never be cleared here. Note that a real password of exactly "******" would
    // also be ignored.
    if (null != encryptPassword && (!encryptPassword.trim().equals("******")))
    {
      testDbObject.setEncryptPassword(encryptPassword);
    }
  }

  /**
   * Returns the encryption type for the database.
   *
   * @return The encryption type for the database.
   */
  public int getEncryptionType()
  {
    return testDbObject.getEncryptionType();
  }

  /**
   * Sets the encryption type for the database.
   *
   * @param encryptionType The encryption type for the database.
   */
  public void setEncryptionType(int encryptionType)
  {
    testDbObject.setEncryptionType(encryptionType);
  }

  /**
   * This method returns the encryption password entered in confirm page of the wizard for backup and restore operation.
   *
   * @return Returns a masked value if a confirmation password is set, otherwise an empty string.
   */
  public String getConfEncryptPassword()
  {
    // Same masking rule as getEncryptPassword, applied to the confirmation field.
    return ((null != testDbObject.getConfEncryptPassword() && !(testDbObject.getConfEncryptPassword().equals(""))) ? "******" : "");
  }

  /**
   * This method sets the encryption password entered in confirm page of the wizard for backup and restore operation.
   *
   * @param confEncryptPassword The encryption password entered in confirm page of the wizard.
   */
  public void setConfEncryptPassword(String confEncryptPassword)
  {
    // Same rule as setEncryptPassword: null and the echoed mask leave the stored confirmation
    // unchanged.
    if (null != confEncryptPassword && (!confEncryptPassword.trim().equals("******")))
    {
      testDbObject.setConfEncryptPassword(confEncryptPassword);
    }
  }

  /**
   * This method returns the method used for memory management.
   *
   * @return Returns the method used for memory management.
   */
  public int getMemoryMgmtType()
  {
    return testDbObject.getMemoryMgmtType();
  }

  /**
   * This method sets the method used for memory management.
   *
   * @param memoryMgmtType The method used for memory management.
   */
  public void setMemoryMgmtType(int memoryMgmtType)
  {
    testDbObject.setMemoryMgmtType(memoryMgmtType);
  }

  /**
   * This method returns the type of explicit memory management.
   *
   * @return Returns the types of explicit memory management.
   */
  public int getExplicitMemoryMgmtType()
  {
    return testDbObject.getExplicitMemoryMgmtType();
  }

  /**
   * This method sets the type of explicit memory management.
   *
   * @param explicitMemoryMgmtType The type of explicit memory management selected for memory management.
   */
  public void setExplicitMemoryMgmtType(int explicitMemoryMgmtType)
  {
    testDbObject.setExplicitMemoryMgmtType(explicitMemoryMgmtType);
  }

  /**
   * This method gets the total memory for the database as a String
   *
   * @return The total memory to be allocated to the database.
   */
  public String getTotalMemoryAsString()
  {
    return testDbObject.getTotalMemory();
  }

  /**
   * This method sets the total memory for the database as a String
   *
   * @param totalMemory The total memory to be allocated to the database.
   */
  public void setTotalMemory(String totalMemory)
  {
    testDbObject.setTotalMemory(totalMemory);
  }

  /**
   * This method gets the maximum memory for the database as a String
   *
   * @return The maximum value of memory that can be allocated to the database.
   */
  public String getMaxMemoryAsString()
  {
    return testDbObject.getMaxMemory();
  }

  /**
   * This method sets the maximum memory for the database as a String
   *
   * @param maxMemory The maximum value of memory that can be allocated.
   */
  public void setMaxMemory(String maxMemory)
  {
    testDbObject.setMaxMemory(maxMemory);
  }


  /**
   * This method returns the total SGA memory for the database as a String
   *
   * @return The total SGA memory to be allocated to the database.
   */
  public String getTotalSGAMemoryAsString()
  {
    return testDbObject.getTotalSGAMemory();
  }

  /**
   * This method sets the totalSGA memory for the database as a String
   *
   * @param totalSGAMemory The total SGA memory.
   */
  public void setTotalSGAMemory(String totalSGAMemory)
  {
    testDbObject.setTotalSGAMemory(totalSGAMemory);
  }

  /**
   * This method gets the listener name.
   *
   * @return The listener name.
   */
  public String getListenerName()
  {
    return testDbObject.getListenerName();
  }

  /**
   * This method sets the listener name.
   *
   * @param listenerName The listener name.
   */
  public void setListenerName(String listenerName)
  {
    testDbObject.setListenerName(listenerName);
  }

  /**
   * This method gets the listener port.
   *
   * @return The listener port.
   */
  public String getListenerPort()
  {
    return testDbObject.getListenerPort();
  }

  /**
   * This method sets the listener port.
   *
   * @param listenerPort The listener port.
   */
  public void setListenerPort(String listenerPort)
  {
    testDbObject.setListenerPort(listenerPort);
  }

  /**
   * This method returns the port of the source database
   *
   * @return The port of the source database
   */
  public String getSourceDBPort()
  {
    return testDbObject.getPort();
  }

  /**
   * This method returns the total size of the database files.
   *
   * @return The total size of the database files.
   */
  public String getSourceDBFilesSize()
  {
    return testDbObject.getSourceDBFilesSize();
  }

  /**
   * Gets the pga memory of the database.
   *
   * @return The pga memory of the database.
   */
  public String getPgaMemory()
  {
    return testDbObject.getPgaMemory();
  }

  /**
   * Sets the pga memory for the database.
   *
   * @param pgaMemory The pga memory.
   */
  public void setPgaMemory(String pgaMemory)
  {
    testDbObject.setPgaMemory(pgaMemory);
  }


  /**
   * Gets the Source database version to generate the version string for compatible LOV
   *
   * @return The database version string compliant to compatibleLOV
   */
  public String getLovDatabaseVersion()
  {
    String compDbVersion = testDbObject.getDbVersion();
    if ((null == compDbVersion) || (compDbVersion.length() == 0))
    {
      // An all-wildcard pattern, so an unknown version matches any version in the list of values.
      return "__._._._.";
    }
    else
    {
      // Only dots separate components, and empty components between repeated dots are skipped by
      // the tokenizer.
      StringTokenizer tk = new StringTokenizer(compDbVersion.trim(), ".");
      String tmp = "";
      // The counter is post-incremented inside the condition, so at most four tokens are kept even
      // though it ends above four.
      int count = 0;
      // keep at most the first four version components
      while (tk.hasMoreTokens() && (count++ < 4))
      {
        tmp = tmp + tk.nextToken() + ".";
      }
      return tmp.substring(0, tmp.length() - 1) + "%";
    }
  }

  /**
   *
   * @return The compatible OS type after implementing partial matches on WINDOWS
   */
  public String getLovOSType()
  {
    String compOSType = testDbObject.getSourceDBOS();
    //i.e. compOSType is null. If OS home is windows sec home, it is possible that
    //NT value of osType is null.
    if (null == compOSType && isNT(compOSType))
    {
      compOSType = "Windows";
    }
    if ((null == compOSType) || (compOSType.length() == 0))
    {
      // Five single-character wildcards, used as the pattern when no OS type is known.
      return "_____";
    }
    else
    {
      // Upper-cased so the pattern compares against upper-case OS names.
      return (compOSType.toUpperCase());
    }
  }

  /**
   *
   * @return The source host name in double quotation marks.
   */
  public String getLovSrcHostName()
  {
    // Quoted so a value containing spaces stays a single token when parsed.
    return "\"" + testDbObject.getHost() + "\"";
  }

  /**
   *
   * @return The source Oracle home in double quotation so that
   *         if space character is present the token can still be parsed correctly
   */
  public String getLovSrcOracleHome()
  {
    return "\"" + testDbObject.getOracleHome() + "\"";
  }

  /**
   *
   * @return The source db version in double quotation marks.
   */
  public String getLovCompatibleDbVersion()
  {
    return "\"" + testDbObject.getDbVersion() + "\"";
  }

  /**
   *
   * @return The source db platform in double quotation so that
   *         to improve readability
   */
  public String getLovCompatibleOSType()
  {
    return "\"" + testDbObject.getSourceDBOSName() + "\"";
  }

  /**
   *
   * @return The source OS version in double quotation so that
   *         to improve readability
   */
  public String getLovCompatibleOSVersion()
  {
    return "\"" + testDbObject.getSourceDBOSVersion() + "\"";
  }

  /**
   *
   * @return The source OS platform in double quotation so that
   *         to improve readability
   */
  public String getLovCompatiblePlatform()
  {
    Integer compatibleOSPlatform = testDbObject.getSourceDBOSPlatform();
    // A null platform gives an empty string rather than a pair of quotes, so it adds no token.
    return (compatibleOSPlatform == null) ? "" : "\"" + compatibleOSPlatform.toString() + "\"";
  }

  /**
   * Checks if the destination hosts are of type Windows or not
   *
   * @param osType The OS type to check.
   * @return true if windows
   */

  public boolean isNT(String osType)
  {
    //if OS type is null or empty check the oracle home instead
    //a drive letter such as C:\ or D:\ in the oracle home indicates NT.
    //This works well in case of NT. For UNIX ohmes the same may not hold true
    //null is handled explicitly comparing with empty string goes wrong
    if (null == osType || (osType.equals("")))
    {
      String OH = testDbObject.getOracleHome();
      // The Oracle home must be non-null when the OS type is null or empty, or this throws; any
      // colon anywhere in the path counts as a drive letter.
      if (OH.indexOf(":") >= 0)
      {
        return true;
      }
    }

    //partial, case-insensitive match on "Windows"
    if (null != osType && osType.toUpperCase().indexOf(OS_TYPE_NT.toUpperCase()) >= 0)
    {
      return true;
    }
    return false;
  }

  public boolean isWinSecHome()
  {
    return testDbObject.isWinSecHome();
  }

  /**
   * Returns the global db name.
   *
   * @return the global db name.
   */
  public String getSourceGlobalDBName()
  {
    // The "global" name shown for the source comes from the db unique name.
    return testDbObject.getDbUniqueName();
  }

  /**
   * Returns the db instance name.
   *
   * @return the db instance name.
   */
  public String getSourceDBInstName()
  {
    return testDbObject.getSid();
  }

  /**
   * <p>Returns the Oracle Home version used.</p>
   *
   * @return The Oracle Home version used.
   */
  public String getDestOraHomeVersion()
  {
    return testDbObject.getDestOracleHomeVersion();
  }

  /**
   * <p>Returns the Database versions used.</p>
   *
   * @return The Database versions.
   */
  public String getSourceDBVersion()
  {
    return testDbObject.getDbVersion();
  }

  /**
   * <p>Returns the source database Oracle Home.</p>
   *
   * @return The source database Oracle Home.
   */
  public String getSourceDBOraHome()
  {
    return testDbObject.getOracleHome();
  }

  /**
   * <p>Returns the OS type Used.</p>
   *
   * @return The OS type Used.
   */
  public String getSourceCompatibleOSType()
  {
    return testDbObject.getSourceDBOSName();
  }

  /**
   * <p>Returns the OS version used.</p>
   *
   * @return The OS version used.
   */
  public String getSourceCompatibleOSVersion()
  {
    return testDbObject.getSourceDBOSVersion();
  }

  /**
   * Returns the pitr time zone to be displayed in the wizard.
   *
   * @return The point in time restore time zone info as a String.
   */
  public String getPitrTimeZone()
  {
    // return the time zone to be displayed in the wizard
    return testDbObject.getPitrTimeZone();
  }

  /**
   * Returns the job schedule to be displayed in the wizard.
   *
   * @return The job schedule to be displayed in the wizard.
   */
  public String getJobSchedule()
  {
    // return the job schedule to be displayed in the wizard
    ScheduleBean scheduleBean = testDbObject.getScheduleBean();
    // If the scheduleType is "now" then there is no schedule: return an empty string
    if (scheduleBean.getScheduleTypeSB().equals("now"))
      return "";
    String ampm = scheduleBean.getStartAmPmSB();
    // Any value other than "PM_VALUE", including a different spelling, is shown as AM; a null
    // value throws.
    if (ampm.equals("PM_VALUE"))
      ampm = "PM";
    else
      ampm = "AM";
    // For example, "Jan 5, 2010 9:30 PM" followed by the time zone region.
    return (scheduleBean.getStartDateSB() + " " +
        scheduleBean.getStartHourSB() + ":" +
        scheduleBean.getStartMinuteSB() + " " +
        ampm + " " +
        scheduleBean.getStartTimeZoneRegionSB()
    );
  }

  /**
   * <p>Returns the test DB TNS_ADMIN location.</p>
   *
   * @return The test DB TNS_ADMIN location.
   */
  public String getTestDBTnsAdmin()
  {
    return testDbObject.getTestDBTnsAdmin();
  }

  /**
   * Returns if the user has opted for post scripts.
   *
   * @return true/false.
   */
  public boolean isExecutePostCloneScript()
  {
    return testDbObject.isExecutePostCloneScript();
  }

  /**
   * Sets if the user has opted for post scripts.
   *
   * @param executePostCloneScript true/false.
   */
  public void setExecutePostCloneScript(boolean executePostCloneScript)
  {
    testDbObject.setExecutePostCloneScript(executePostCloneScript);
  }

  /**
   * Returns the post cloning script. This can be in the form of a File/location.
   *
   * @return The post cloning script.
   */
  public String getPostCloneScript()
  {
    return testDbObject.getPostCloneScript();
  }

  /**
   * Sets the post cloning script. This can be in the form of a File/location.
   *
   * @param postCloneScript The post cloning script.
   */
  public void setPostCloneScript(String postCloneScript)
  {
    testDbObject.setPostCloneScript(postCloneScript);
  }

  /**
   * Returns the type of post cloning script. eg.Shell Script/ SQL script.
   *
   * @return The post cloning script type.
   */
  public int getPostCloneScriptType()
  {
    return testDbObject.getPostCloneScriptType();
  }

  /**
   * Sets the type of post cloning script.
   *
   * @param postCloneScriptType The post cloning script type.
   */
  public void setPostCloneScriptType(int postCloneScriptType)
  {
    testDbObject.setPostCloneScriptType(postCloneScriptType);
  }

  /**
   * Returns the text of post cloning script file.
   *
   * @return The post cloning script text.
   */
  public String getPostCloneScriptFile()
  {
    return testDbObject.getPostCloneScriptFile();
  }

  /**
   * Sets the text of post cloning script file.
   *
   * @param postCloneScriptFile The post cloning script text.
   */
  public void setPostCloneScriptFile(String postCloneScriptFile)
  {
    testDbObject.setPostCloneScriptFile(postCloneScriptFile);
  }

  /**
   * Returns the source DB stage area location.
   *
   * @return The source DB stage area.
   */
  public String getSrcStageLoc()
  {
    return testDbObject.getSrcStageLoc();
  }

  /**
   * Sets the source stage area location.
   *
   * @param stageLoc The source DB stage area.
   */
  public void setSrcStageLoc(String stageLoc)
  {
    testDbObject.setSrcStageLoc(stageLoc);
  }

  /**
   * Returns the destination DB stage area location.
   *
   * @return The destination DB stage area.
   */
  public String getDestStageLoc()
  {
    return testDbObject.getDestStageLoc();
  }

  /**
   * Sets the destination stage area location.
   *
   * @param stageLoc The destination DB stage area.
   */
  public void setDestStageLoc(String stageLoc)
  {
    testDbObject.setDestStageLoc(stageLoc);
  }

  /**
   * <p>Returns the stage area message string conveying the size of control files and archive logs.</p>
   *
   * @return The stage area message string.
   */
  public String getStageAreaMessage()
  {
    //This method returns the stage area message string.
    ResourceBundle srb = ResourceBundle.getBundle(TestDBMsg.class.getName(), getLocale());
    // The first argument is passed as it is and the second is converted to a string first, which
    // keeps MessageFormat from applying locale number grouping to the archive log size.
    return MessageFormat.format(srb.getString("TEMP_STAGE_LOC_INSTR"), new Object[]{testDbObject.getSourceControlFileSize(), String.valueOf(testDbObject.getTotalArchiveLogSize())});
  }

  /**
   * <p>Returns the Parallelism to be set or configured as rman default value.</p>
   *
   * @return The Parallelism.
   */
  public String getParallelism()
  {
    return testDbObject.getParallelism();
  }

  /**
   * Sets the parallelism.
   *
   * @param parallelism The Parallelism
   */
  public void setParallelism(String parallelism)
  {
    testDbObject.setParallelism(parallelism);
  }

  /**
   * <p>Returns the flag ... if the Target DB has to be added or not to Grid Infra
   *
   * @return The add DB to Grid Infrastructure configuration flag.
   */
  public boolean getAddClonedDbToGIConfig()
  {
    return testDbObject.isAddClonedDbToGIConfig();
  }

  /**
   * <p>Sets the flag ... if the Target DB has to be added or not to Grid Infra
   *
   * @param addClonedDbToGIConfig The add DB to Grid Infrastructure configuration flag.
   */
  public void setAddClonedDbToGIConfig(boolean addClonedDbToGIConfig)
  {
    testDbObject.setAddClonedDbToGIConfig(addClonedDbToGIConfig);
  }


  /**
   * <p>Returns the boolean showLsnrInfoForGridInfra
   * In case of Clusterware/GridInfra the DB is created with default Grid Infra listener.
   * By setting showLsnrInfoForGridInfra the listener info is not shown up in the wizard pages
   *
   * @return showLsnrInfoForGridInfra
   */
  public boolean getShowLsnrInfoForGridInfra()
  {
    return testDbObject.getShowLsnrInfoForGridInfra();
  }

  /**
   * This method returns the listener type selected.
   *
   * @return The listener type: shared/dedicated.
   */
  public String getListenerType()
  {
    return testDbObject.getListenerType();
  }

  /**
   * This method sets the listener type selected.
   *
   * @param listenerType The listener type: shared/dedicated.
   */
  public void setListenerType(String listenerType)
  {
    testDbObject.setListenerType(listenerType);
  }

  /**
   * Sets the backup directory override.
   *
   * @param overrideBkupLoc The backup directory override.
   */
  public void setOverrideBkupDir(String overrideBkupLoc)
  {
    testDbObject.setOverrideBkupDir(overrideBkupLoc);
  }

  /**
   * Returns the backup directory override.
   *
   * @return The backup directory override.
   */
  public String getOverrideBkupDir()
  {
    return testDbObject.getOverrideBkupDir();
  }

  /**
   * Returns true or false based on if the database is a container database or not.
   */
  public boolean isContainerDB()
  {
    return testDbObject.isCDB();
  }
}
