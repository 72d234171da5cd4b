package oracle.sysman.emo.adm;

import java.text.DateFormat;
import java.text.MessageFormat;
import java.util.Date;
import java.util.ResourceBundle;

import oracle.sysman.db.rac.util.RacTargetUtil;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;

/**
 * Database home page object.
 */
public class DatabaseHome extends DBObject
{

  /**
   * Starts empty, so the object links carry an empty schemaName until setLoginUserName is called.
   */
  private String m_userName = "";

  /**
   * These are instance fields rather than constants because resolveURLPrefix is an instance method
   * of the parent class.
   */
  private String DBOBJECTS_SEARCH_PAGE = resolveURLPrefix(
      "/database/databaseObjectsSearch?event=search&otype=schema");

  //SPECIAL CASE : DIMENSIONS
  private String DBOBJECTS_SEARCH_PAGE_FOR_DIM = resolveURLPrefix(
      "/database/databaseObjectsSearch?event=search&otype=dimension");

  //SPECIAL CASE : ANALYTICS
  private String DBOBJECTS_SEARCH_PAGE_FOR_ANALYTIC = resolveURLPrefix(
      "/database/databaseObjectsSearch?event=search&otype=analytic");

  //SPECIAL CASE : DATA MINING MFS
  private String DBOBJECTS_SEARCH_PAGE_FOR_DM_MFS = resolveURLPrefix(
      "/database/databaseObjectsSearch?event=search&otype=dmMFS");

  //SPECIAL CASE : DATA MINING Physical data sets
  private String DBOBJECTS_SEARCH_PAGE_FOR_DM_PDS = resolveURLPrefix(
      "/database/databaseObjectsSearch?event=search&otype=dmPDS");

  //SPECIAL CASE : DATA MINING Mining Activity Objects
  private String DBOBJECTS_SEARCH_PAGE_FOR_DM_MAO = resolveURLPrefix(
      "/database/databaseObjectsSearch?event=search&otype=dmMAO");

  //SPECIAL CASE : DATA MINING Mining Tasks
  private String DBOBJECTS_SEARCH_PAGE_FOR_DM_TASK = resolveURLPrefix(
      "/database/databaseObjectsSearch?event=search&otype=dmTask");

  //SPECIAL CASE : DATA MINING Mining Models
  private String DBOBJECTS_SEARCH_PAGE_FOR_DM_MODEL = resolveURLPrefix(
      "/database/databaseObjectsSearch?event=search&otype=dmModel");

  //SPECIAL CASE : DATA MINING Mining Results
  private String DBOBJECTS_SEARCH_PAGE_FOR_DM_RESULT = resolveURLPrefix(
      "/database/databaseObjectsSearch?event=search&otype=dmResult");

  public static final String OPEN_STATUS = "OPEN";
  public static final String MOUNTED_STATUS = "MOUNTED";
  public static final String STARTED_STATUS = "STARTED";
  public static final String DOWN_STATUS = "DOWN";
  public static final String ARCHIVE_LOG_MODE = "ARCHIVELOG";

  /**
   * Target Name
   */
  private String m_targetName;


  /**
   * DatabaseHome constructor
   */
  public DatabaseHome()
  {
    super();
    // Current and original get separate attribute objects, so changes to one do not show up in the
    // other.
    setCurrentAttributes(new DatabaseHomeAttributes());
    setOriginalAttributes(new DatabaseHomeAttributes());
  }

  /**
   *
   * This method returns the EMObjectSQLGenerator
   *
   * @return null, the database home has no SQL generator
   *
   * @see oracle.sysman.emo.adm.EMObjectSQLGenerator
   */
  public EMObjectSQLGenerator getSQLGenerator(){ return null; }

  /**
   *
   * This method returns the EMObjectInitializer
   *
   * @return DBDatabaseHomeInitializer the database home initializer, or null
   *         for other initialization types
   *
   * @see oracle.sysman.emo.adm.EMObjectInitializer
   */
  public EMObjectInitializer getInitializer()
  {
    int iniType = getInitializationType();
    // Only initialization type 0 has an initializer; callers must handle null for every other
    // type.
    if (iniType == 0)
    {
      return DBDatabaseHomeInitializer.getInstance();
    }
    return null;
  }

  /**
   * Read all of the Database Home details.
   *
   * This simply wraps the single initialize() method to comply with the
   * method required by the parent class.
   *
   * @exception AdminObjectException thrown if can't read
   */
  public void initializeAll() throws AdminObjectException
  {
    // The home page is read in one step, so "all" means the same as a plain initialize.
    initialize();
  }

  /**
   * get is Version10iOrHigher
   *
   * @return boolean
   */
  public boolean isVersion10iOrHigher()
  {
    // This asks the live connection, whereas getVersion_gte10 checks the version string stored in
    // the attributes.
    return getEMConnection().isVersionEqualOrHigher("10.0");
  }

  /**
   * get Home Status
   *
   * @return String
   */
  public String getStatus()
  {
    DatabaseHomeAttributes current = (DatabaseHomeAttributes)getCurrentAttributes();
    return current.m_status;
  }

  /**
   * get Startup Time
   *
   * @return String
   */
  public String getStartupTime()
  {
    DatabaseHomeAttributes current = (DatabaseHomeAttributes)getCurrentAttributes();
    return current.m_startupTime;
  }

  /**
   * get Instance Name
   *
   * @return String
   */
  public String getInstanceName()
  {
    DatabaseHomeAttributes current = (DatabaseHomeAttributes)getCurrentAttributes();
    return current.m_instanceName;
  }

  /**
   * get Host
   *
   * @return String
   */
  public String getHost()
  {
    DatabaseHomeAttributes current = (DatabaseHomeAttributes)getCurrentAttributes();
    return current.m_host;
  }

  /**
   * get Archive Log Mode
   *
   * @return String
   */
  public String getArchiveLogMode()
  {
    ResourceBundle rb = ResourceBundle.getBundle(DBMsg.class.getName(), getLocale());

    DatabaseHomeAttributes current = (DatabaseHomeAttributes)getCurrentAttributes();
    String archiveLogMode = current.m_archiveLogMode;
    // A null or unknown mode is shown as disabled; only the exact string ARCHIVELOG counts as
    // enabled.
    if (archiveLogMode != null && archiveLogMode.equals(ARCHIVE_LOG_MODE))
    {
      return rb.getString("ARCHIVE_ENABLED");
    }
    return rb.getString("ARCHIVE_DISABLED");
  }

  /**
   * get Version
   *
   * @return String
   */
  public String getVersion()
  {
    DatabaseHomeAttributes current = (DatabaseHomeAttributes)getCurrentAttributes();
    return current.m_version;
  }

  /**
   * get Last Updated Time
   *
   * @return String
   */
  public String getLastUpdatedTime()
  {
    DatabaseHomeAttributes current = (DatabaseHomeAttributes)getCurrentAttributes();
    // The stored value is read as epoch milliseconds and formatted with the default locale, not
    // getLocale().
    return DateFormat.getDateTimeInstance(DateFormat.LONG,
                                          DateFormat.LONG).format(new Date(current.m_lastUpdatedTime));
  }

  /**
   * Is Mounted or Higher
   *
   * @return boolean
   */
  public boolean isMountedOrHigher()
  {
    DatabaseHomeAttributes current = (DatabaseHomeAttributes)getCurrentAttributes();
    String status = current.m_status;
    // Only the exact strings MOUNTED and OPEN count; STARTED, DOWN and any other value give false.
    if (status != null && (status.equals(MOUNTED_STATUS) || status.equals(OPEN_STATUS)))
    {
      return true;
    }
    return false;
  }

  /**
   * Is Started or Higher
   *
   * @return boolean
   */
  public boolean isStartedOrHigher()
  {
    DatabaseHomeAttributes current = (DatabaseHomeAttributes)getCurrentAttributes();
    String status = current.m_status;
    // Any non-null status other than DOWN counts as started, including values this class does not
    // define.
    if (status != null && (!status.equals(DOWN_STATUS)))
    {
      return true;
    }
    return false;
  }

  /**
   * Is Version Greater Or equal to 10
   *
   * @return boolean
   */
  public boolean getVersion_gte10()
  {
    DatabaseHomeAttributes current = (DatabaseHomeAttributes)getCurrentAttributes();
    boolean isGte10 = false;

    // A null or blank version is reported as below 10 without calling compareVersion.
    if (null != current.m_version && 0 != current.m_version.trim().length())
    {
      // Any result other than -1 means equal or higher; for example "11.2" against "10.0" gives
      // true.
      isGte10 = (-1 != VersionUtil.compareVersion(current.m_version, "10.0"));
    }

    return isGte10;
  }


  /**
   * set Login UserName
   *
   * @param user the login user name
   */
  public void setLoginUserName(String user)
  {
    // Inserted into every object link exactly as given, with no encoding.
    m_userName = user;
  }
  /**
   * Gets the table link
   *
   * @return String
   */
  public String getTableLink()
  {
    // All schema-object links share this pattern; for user SCOTT this gives the schema search URL
    // plus "&objectType=TABLE&schemaName=SCOTT".
    return DBOBJECTS_SEARCH_PAGE + "&objectType=" + "TABLE" + "&schemaName=" + m_userName;
  }


  /**
   * Gets the Index link
   *
   * @return String
   */
  public String getIndexLink()
  {
    return DBOBJECTS_SEARCH_PAGE + "&objectType=" + "INDEX" + "&schemaName=" + m_userName;
  }


  /**
   * Gets the View link
   *
   * @return String
   */
  public String getViewLink()
  {
    return DBOBJECTS_SEARCH_PAGE + "&objectType=" + "VIEW" + "&schemaName=" + m_userName;
  }

  /**
   * Gets the Synonym link
   *
   * @return String
   */
  public String getSynonymLink()
  {
    return DBOBJECTS_SEARCH_PAGE + "&objectType=" + "SYNONYM" + "&schemaName=" + m_userName;
  }

  /**
  * Gets the Sequence link
  *
  * @return String
  */
  public String getSequenceLink()
  {
    return DBOBJECTS_SEARCH_PAGE + "&objectType=" + "SEQUENCE" + "&schemaName=" + m_userName;
  }

  /**
   * Gets the DatabaseLink link
   *
   * @return String
   */
  public String getDbLinkLink()
  {
    return DBOBJECTS_SEARCH_PAGE + "&objectType=" + "DATABASE_LINK" + "&schemaName=" + m_userName;
  }

  /**
   * Gets the Package link
   *
   * @return String
   */
  public String getPackageLink()
  {
    return DBOBJECTS_SEARCH_PAGE + "&objectType=" + "PACKAGE" + "&schemaName=" + m_userName;
  }

  /**
   * Gets the PackageBody link
   *
   * @return String
   */
  public String getPackagebodyLink()
  {
    return DBOBJECTS_SEARCH_PAGE + "&objectType=" + "PACKAGE_BODY" + "&schemaName=" + m_userName;
  }

  /**
  * Gets the Procedure link
  *
  * @return String
  */
  public String getProcedureLink()
  {
    return DBOBJECTS_SEARCH_PAGE + "&objectType=" + "PROCEDURE" + "&schemaName=" + m_userName;
  }

  /**
  * Gets the Function link
  *
  * @return String
  */
  public String getFunctionLink()
  {
    return DBOBJECTS_SEARCH_PAGE + "&objectType=" + "FUNCTION" + "&schemaName=" + m_userName;
  }

  /**
    * Gets the Trigger link
    *
    * @return String
    */
  public String getTriggerLink()
  {
    return DBOBJECTS_SEARCH_PAGE + "&objectType=" + "TRIGGER" + "&schemaName=" + m_userName;
  }

  /**
    * Gets the Java Source link
    *
    * @return String
    */
  public String getJavasourceLink()
  {
    return DBOBJECTS_SEARCH_PAGE + "&objectType=" + "JAVASOURCE" + "&schemaName=" + m_userName;
  }

  /**
    * Gets the Java Class link
    *
    * @return String
    */
  public String getJavaclassLink()
  {
    return DBOBJECTS_SEARCH_PAGE + "&objectType=" + "JAVACLASS" + "&schemaName=" + m_userName;
  }

  /**
  * Gets the Array Type link
  *
  * @return String
  */
  public String getArraytypeLink()
  {
    return DBOBJECTS_SEARCH_PAGE + "&objectType=" + "ARRAYTYPE" + "&schemaName=" + m_userName;
  }

  /**
   * Gets the Object Type link
   *
   * @return String
   */
  public String getObjecttypeLink()
  {
    return DBOBJECTS_SEARCH_PAGE + "&objectType=" + "OBJECTTYPE" + "&schemaName=" + m_userName;
  }

  /**
   * Gets the Tabletype link
   *
   * @return String
   */
  public String getTabletypeLink()
  {
    return DBOBJECTS_SEARCH_PAGE + "&objectType=" + "TABLETYPE" + "&schemaName=" + m_userName;
  }

  /**
    * Gets the Dimension link
    *
    * @return String
    */
  public String getDimensionLink()
  {
    // Dimensions, analytics and data mining use their own otype search pages; the other object
    // types use the schema page.
    return DBOBJECTS_SEARCH_PAGE_FOR_DIM + "&objectType=" + "DIMENSION" + "&schemaName=" + m_userName;
  }

  /**
   * Gets the Refresh Group link
   *
   * @return String
   */
  public String getRefGroupLink()
  {
    return DBOBJECTS_SEARCH_PAGE + "&objectType=" + "REFRESH_GROUP" + "&schemaName=" + m_userName;
  }

  /**
  * Gets the M View link
  *
  * @return String
  */
  public String getMViewLink()
  {
    return DBOBJECTS_SEARCH_PAGE + "&objectType=" + "MATERIALIZED_VIEW" + "&schemaName=" + m_userName;
  }

  /**
   * Gets the Mv Log link
   *
   * @return String
   */
  public String getMvLogLink()
  {
    return DBOBJECTS_SEARCH_PAGE + "&objectType=" + "MATERIALIZED_VIEW_LOG" + "&schemaName=" + m_userName;
  }

  /**
    * Gets the Analytic link
    *
    * @return String
    */
  public String getAnalyticLink()
  {
    return DBOBJECTS_SEARCH_PAGE_FOR_ANALYTIC + "&objectType=" + "ANALYTIC" + "&schemaName=" + m_userName;
  }

   /**
     * Gets the DM_MFS link
     *
     * @return String
     */
   public String getDM_MFS_Link()
   {
     return DBOBJECTS_SEARCH_PAGE_FOR_DM_MFS + "&objectType=" + "DM_MFS" + "&schemaName=" + m_userName;
   }

   /**
      * Gets the DM_PDS link
      *
      * @return String
      */
    public String getDM_PDS_Link()
    {
      return DBOBJECTS_SEARCH_PAGE_FOR_DM_PDS + "&objectType=" + "DM_PDS" + "&schemaName=" + m_userName;
    }

    /**
       * Gets the DM_MAO link
       *
       * @return String
       */
    public String getDM_MAO_Link()
    {
      return DBOBJECTS_SEARCH_PAGE_FOR_DM_MAO + "&objectType=" + "DM_MAO" + "&schemaName=" + m_userName;
    }

    /**
       * Gets the DM_TASK link
       *
       * @return String
       */
    public String getDM_Task_Link()
    {
      return DBOBJECTS_SEARCH_PAGE_FOR_DM_TASK + "&objectType=" + "DM_TASK" + "&schemaName=" + m_userName;
    }

    /**
       * Gets the DM_MODEL link
       *
       * @return String
       */
    public String getDM_Model_Link()
    {
      return DBOBJECTS_SEARCH_PAGE_FOR_DM_MODEL + "&objectType=" + "DM_MODEL" + "&schemaName=" + m_userName;
    }

    /**
       * Gets the DM_RESULT link
       *
       * @return String
       */
    public String getDM_Result_Link()
    {
      return DBOBJECTS_SEARCH_PAGE_FOR_DM_RESULT + "&objectType=" + "DM_RESULT" + "&schemaName=" + m_userName;
    }
  /**
   * This method returns Target Name
   *
   * @return the target Name
   */
  public String getTargetName()
  {
    return m_targetName;
  }

  /**
   * This method stores the Target Name
   *
   * @param targetName the target Name
   */
  public void setTargetName(String targetName)
  {
    m_targetName = targetName;
  }

  /**
   * This method returns Header
   *
   * @return header
   */
  @Override
  public String getHeader()
  {
    // check if the header is being requested for a RAC instance
    EMConnection emf_connection = getEMConnection();
    // Option 2 of the connection selects the cluster instance header; any other connection gets
    // the localized header.
    if (emf_connection.isOptionSupported((short) 2))
    {
      // For a RAC instance.
      String instName = RacTargetUtil.getRACInstName(emf_connection);
      // This text is fixed English and does not come from the resource bundle, unlike the
      // single-instance header.
      return "Cluster Database Instance: "+instName;
    }

    // For single instance.
    // Fetch the resources.
    ResourceBundle rb = ResourceBundle.getBundle(DBMsg.class.getName(), getLocale());

    // Set the message for the type of target.
    MessageFormat mf = new MessageFormat(rb.getString("HOMEPAGE_HEADER"));
    // The target name fills placeholder {0} of HOMEPAGE_HEADER; while it is unset, MessageFormat
    // prints "null".
    String[] messageArgs = { getTargetName() };
    return mf.format(messageArgs);
  }

}
