/*
 * Drives an import wizard for a target database. Page choices are collected into an
 * ImportAttributes object and, for many setters, into a parallel Hashtable of named parameters,
 * while per-page validate methods write problems into a caller's Hashtable keyed by field. Before
 * 10g the settings become an import utility command embedded in a Perl job script. From 10g
 * ImportParameterGenerator validates, prints and estimates them, and backs dump reads through
 * temporary jobs whose master tables are dropped afterwards. Network mode swaps dump files for a
 * database link and lists objects over it. init must run first, since it creates the attributes
 * object that every attribute accessor dereferences.
 */
package oracle.sysman.emo.util.data;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import oracle.cabo.ui.data.IntegerDataObject;
import oracle.cabo.ui.data.ListDataObjectList;
import oracle.jdbc.OracleConnection;
import oracle.sysman.db.rac.util.RacTargetUtil;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.DBVerifyMsg;
import oracle.sysman.db.rsc.impexp.ExportMsg;
import oracle.sysman.db.rsc.impexp.ImportMsg;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.ConnectionFactory;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.job.dtd.Parameter;
import oracle.sysman.emSDK.util.check.SQLCheckUtil;
import oracle.sysman.emo.util.DBJobObject;
import oracle.sysman.emo.util.DBVerify;
import oracle.sysman.emo.util.EMLogger;

import org.apache.log4j.Priority;

public class ImportBean extends CommonBean implements ImportConstants,
                                                      SelTablespaces, UserMapping
{

  /**
   * Static logger used only by main for its progress messages. Instance methods write to m_logger
   * instead, so wizard logging does not go through this field.
   */
  private static EMLogger em_logger = new EMLogger("em.jobs");


  /**
   * Text for a progress display. The bean only stores it through the accessor pair below and never
   * derives it from the import state.
   */
  private String  m_progressDescription = "";
  
  public String getProgressDescription(){
      return m_progressDescription;
  }
  
  public void setProgressDescription(String progressDescription){
       m_progressDescription = progressDescription;
  }

  /**
   * Job type returned by getJobType. generateJobName uppercases it and appends a six-digit
   * repository ID to name every job that is not a SQL-file job.
   */
  private final String IMPORT_JOB_TYPE  = "Import";

  /**
   * Name returned by getScriptName. getJobParameters passes the script under the same literal
   * parameter name, so the two must stay in step.
   */
  private final String IMPORT_SCRIPT    = "import_script";
  private final String IMPORT_EXEC_PATH = "/bin/imp";
  private final String COMMAND_TO_EXEC  = " -help";

  /**
   * Every wizard setting lives here. init and reinit replace it with a new object built for the
   * current version. A setter called before init therefore dereferences null, and any value set
   * before reinit is lost.
   */
  private ImportAttributes          m_importAttributes;
  /**
   * Named parameters such as IMP_FILE, IMP_TYPE or JOB_NAME, passed to ImportParameterGenerator
   * together with the attributes. Only some setters mirror their value here, so it is a partial
   * copy of the attributes. Neither init nor reinit empties it, so entries from earlier choices
   * stay until overwritten.
   */
  private Hashtable                 m_parameterList;

  /**
   * Starts in advanced mode. Only setAdvancedMode changes it, and nothing in this bean reads it
   * apart from isAdvancedMode.
   */
  private boolean                   m_advancedMode       = true;
  /**
   * Becomes true once setLogFileName runs, even with an empty name. From then on setImportFile
   * stops moving the log file next to the first dump file, so a log location the user chose is
   * kept.
   */
  private boolean                   m_logModified        = false;

  //variables for the Available Objects table...
  private Vector m_availableUsers       = null;
  /**
   * Filled only by setAvailableTables with schema.table entries, which getSchemasOfAvailableTables
   * splits at the first dot. m_selectedTables keeps entries exactly as passed to
   * setSelectedTables.
   */
  private Vector m_availableTables      = null;
  private Vector m_selectedTables       = new Vector();
  /**
   * Null means not loaded yet. getAvailableToTablespaces queries only while it is null, and
   * setAvailableToTablespaces replaces it with a copy, which also prevents any later query.
   */
  private Vector m_availableToTablespaces = null;


  /**
   * Starts empty rather than null, so validateSelectUsersPage can take its size before any
   * selection is made. setSelectedFromUsers replaces it with a copy.
   */
  private Vector m_selectedFromUsers        = new Vector();
  private Vector m_availableFromUsers       = null;
  /**
   * Same pattern for tablespaces: it starts empty and is replaced by a copy in
   * setSelectedTablespaces, whose comma-joined form goes to fromTablespace.
   */
  private Vector m_selectedTablespaces      = new Vector();
  private Vector m_availableTablespaces     = null;

  /**
   * Cache of SYSTEM tablespace datafile names. It is null until getAvailableDatafiles runs, and
   * after that it is never requeried, even if that query failed.
   */
  private String[] m_availableDatafiles      = null;
  
  /**
   * These table UIs are created lazily by their getters, each around a data source built with this
   * bean. reinit clears only the files table, so the user mapping, associated objects, filter data
   * and mapping table objects survive it.
   */
  private FilesTableUI           m_filesTableUI           = null;
  private UserMappingTableUI     m_userMappingTableUI     = null;

  private AssociatedObjectsTableUI m_associatedObjectsTableUI = null;
  private FilterDataTableUI        m_filterDataTableUI        = null;

  private TablespaceMappingTableUI m_tablespaceMappingTableUI = null;
  private DatafileMappingTableUI   m_datafileMappingTableUI   = null;

  /**
   * Directory of the SYSTEM datafile with its trailing separator, set by initDefaultFilePath for
   * privileged users before 10g. It prefixes the default dump and log names. When never set it
   * stays "", which gives bare names such as IMPORT.LOG.
   */
  private String defaultFilePath         = "";

  /**
   * 1-based position in the wizard. getSelectedIndex subtracts one, so the default 0 gives an
   * index of -1.
   */
  private int m_navValue              = 0;
  private int m_navMaxValue           = 0;

  /**
   * List for the link chooser. It is null before initDatabaseLinks runs and after its query fails.
   * validateFilesPage treats null like an empty list and reports that no database links exist.
   */
  private String[] m_allDatabaseLinks = null;

  /**
   * Network mode switches file pages to link pages, changes page titles and train labels, and
   * makes performImportRead query over the link instead of reading a dump. initParameters reads
   * it, so it must be set before init or reinit for the link list and flashback defaults to load.
   */
  private boolean      m_networkMode = false;

  /**
   * Holds the text of the last successful estimateNow. A failed estimate leaves the previous text
   * in place.
   */
  private String m_estimateResult = "";

  /**
   * Read through isEstimateNow. It is set and cleared only by estimateNow.
   */
  private boolean m_estimateNow = false;

  /**
   * Static, so every instance shares it. While it is false, do10iDPValidation is false, and both
   * validateFilesPage and validateOptionsPage fall through to the host-side directory checks.
   */
  private static boolean m_do10iDPValidation = false;

  /**
   * Requires both a 10g or later version, as this bean's isDB10orHigher decides it, and the static
   * switch. The result makes the page validators use the generator instead of host-side checks.
   */
  protected boolean do10iDPValidation()
  {
    return isDB10orHigher() && m_do10iDPValidation;
  }

  /**
   * Generator kept from the first page validation that needs one. getJobParameters takes its job
   * name and validateDatapumpParameters reuses it, so the submitted job matches what was
   * validated. reinit does not clear it.
   */
  private ImportParameterGenerator m_paramGen = null;

  /**
   * Locale LONG date formatter, created in initParameters only in network mode. It writes the
   * default flashback date and also parses the user's date in getFlashbackTimeDateUS, so both
   * sides use the same pattern.
   */
  private DateFormat                 m_dfLocale = null;
  /**
   * Fixed yyyy-MM-dd output form for the flashback date, independent of the user's locale. For
   * example a parsed date in March 2020 formats as 2020-03-05 for the fifth day.
   */
  private final SimpleDateFormat     m_dfUS   = new SimpleDateFormat("yyyy-MM-dd");

  /**
   * Copied from the target connection at the end of init, and false until then.
   */
  private boolean m_isEnterpriseEdition     = false;

  public boolean isEnterpriseEdition()
  {
    return m_isEnterpriseEdition;
  }

  public boolean isNotEnterpriseEdition()
  {
    return !isEnterpriseEdition();
  }

  /**
   * The message bundle is loaded here and again in init.
   */
  public ImportBean() {
    m_parameterList        = new Hashtable();
    m_resourceBundle       = ResourceBundle.getBundle(ImportMsg.class.getName(), getLocale());
  }

  /**
   * Sets up the bean for one target. initialize stores the connections and target, the attributes
   * are rebuilt for the database version, and initParameters fills defaults. Any exception is
   * logged and swallowed, so the caller sees no failure. If initialize throws, the attributes are
   * not recreated.
   */
  public void init(EMConnection conn,
                   EMConnection repConn,
                   String       targetName,
                   String       targetType) {
    if (m_logger.isEnabledFor(Priority.INFO))
      m_logger.info("ImportBean: init method called");
    m_resourceBundle = ResourceBundle.getBundle(ImportMsg.class.getName(), getLocale());

    try {
      super.initialize(conn, repConn, targetName, targetType);
      setCanRepeatJob(repConn, targetName, targetType);
      // Created before initParameters, which writes its defaults into this object.
      m_importAttributes = new ImportAttributes(isDB10orHigher());
      initParameters();
    }
    catch (Exception e) {
      if (m_logger.isEnabledFor(Priority.ERROR))
        m_logger.error("ImportBean: init(): "+e);
    }

    // Read after the try block, so it runs even when initialization failed.
    m_isEnterpriseEdition = conn.isEnterpriseEdition();
  }

  /**
   * Starts the settings over: new attributes and defaults, and a new files table on next access.
   * The parameter table, the cached available lists, m_paramGen, the other table UIs and the
   * flashback hour, minute and AM/PM fields are kept.
   */
  public void reinit()
  {
    m_importAttributes = new ImportAttributes(isDB10orHigher());
    initParameters();
    m_filesTableUI = null;
  }

  /**
   * Fills version-dependent defaults: the user/password pair, a default path or directory objects
   * and links, one default dump file, the log file name and, in network mode, flashback values. An
   * exception at any step is logged and leaves the later defaults at whatever the new attributes
   * object already holds.
   */
  public void initParameters() {
    try {
      m_importAttributes.userid                 = getTargetUserName() + "/" + getTargetPassword();
      m_parameterList.put("IMP_USERID", m_importAttributes.userid);

      if (!isDB10orHigher())
      {
        // Only privileged users query v$datafile for the default path. For other users
        // defaultFilePath keeps its value, which is "" unless set earlier, so default names carry
        // no directory.
        if (isPrivilegedUser())
          initDefaultFilePath();
      }
      else
      {
        initDirectoryObjects(null);

        if (isNetworkMode())
        {
          initDatabaseLinks(null);
        }        
      }
      m_importAttributes.version                = getTargetConnection().getDBVersion();
      m_importAttributes.v813orHigher           = isDB813orHigher();

      // Before 10g the dump file carries the SYSTEM datafile directory as its path. From 10g the
      // %U template is used with no path, because the directory object supplies the location.
      String defaultFile = "EXPDAT.DMP";
      if (isDB10orHigher())
        defaultFile = "EXPDAT%U.DMP";
      else
        defaultFile = defaultFilePath + defaultFile;

      m_importAttributes.file                   = defaultFile;
      m_importAttributes.importFileList         = new Vector();
      m_importAttributes.importFileList.addElement(defaultFile);

      if (isDB10orHigher())
      {
        // From 10g the directory and max-size vectors run parallel to importFileList, one entry
        // per file, starting with a single default entry.
        m_importAttributes.fileDirectoryObject = new Vector();
        m_importAttributes.fileDirectoryObject.addElement(getDefaultDirObject());

        m_importAttributes.fileMaxSize = new Vector();
        m_importAttributes.fileMaxSize.addElement("2048");
      }
      // initDefaultFilePath runs only before 10g, so from 10g the prefix is normally "" and the
      // log name is bare.
      m_importAttributes.logFileName            = defaultFilePath + "IMPORT.LOG";
      // Putting IMP_LOGFILE here matters, because getJobScript blanks the log name when this key
      // is absent.
      m_parameterList.put("IMP_LOGFILE",          (defaultFilePath + "IMPORT.LOG"));

      if (isNetworkMode())
      {
        // Network mode seeds flashback values with the current SCN and today's date in the
        // locale's LONG format.
        m_importAttributes.fbScn = ExportBean.initCurrentSCN(getTargetConnection());

        if (m_dfLocale == null)
        {
          // Created once and reused, so the default date written here and the later parse in
          // getFlashbackTimeDateUS share one locale pattern. A locale change after this point is
          // not picked up.
          m_dfLocale = DateFormat.getDateInstance(DateFormat.LONG, getLocale());
        }

        Date now = new Date();
        m_fbTime_Date = m_dfLocale.format(now);
      }

      if (m_logger.isEnabledFor(Priority.DEBUG)) {
        m_logger.debug("ImportBean: initParameters(): getTargetUserName : "+getTargetUserName());
        m_logger.debug("ImportBean: initParameters(): isPrivilegedUser"+isPrivilegedUser());
        m_logger.debug("ImportBean: initParameters(): Database dbVersion: "+m_importAttributes.version);
        m_logger.debug("ImportBean: initParameters(): DefaultFile: "+defaultFile);
        m_logger.debug("ImportBean: initParameters(): logFileName: "+m_importAttributes.logFileName);
      }
    }
    catch (Exception e) {
      if (m_logger.isEnabledFor(Priority.ERROR))
        m_logger.error("ImportBean: initParameters(): ",e);
    }
  }

  /**
   * Applies a new default directory object to the log and SQL files. set(0, ...) needs the vector
   * to hold at least one entry, which initParameters provides from 10g. An empty vector stored
   * through setFileDirectoryObjects would make set throw.
   */
  protected void onSetDefaultDirObjects(String defaultDirObject)
  {
    setLogDirectoryObject(defaultDirObject);
    setSqlDirectoryObject(defaultDirObject);

    if (m_importAttributes.fileDirectoryObject != null)
    {
      // Only the first dump file's directory object follows the new default, and only if the
      // vector exists (10g or later).
      m_importAttributes.fileDirectoryObject.set(0, defaultDirObject);
    }
  }

  /**
   * Reads the SYSTEM tablespace datafile names and keeps the directory of the first one as
   * defaultFilePath. With no row, or a null or empty name, the path becomes "". If the query
   * throws, defaultFilePath keeps its previous value, because the assignment sits inside the try.
   */
  private void initDefaultFilePath() {
    PreparedStatement stmt = null;
    ResultSet         result = null;
    String path = "";
    try{
      getTargetConnection();
      stmt = getTargetConnection().prepareStatement("select d.name FROM v$datafile d, v$tablespace t "+
                                                    "WHERE t.name = 'SYSTEM'  and t.ts# = d.ts#");
      result = stmt.executeQuery();
      if (result != null && result.next()){
        path = result.getString(1);
        if (path != null && !path.equals("")) {
          // Keeps the directory of the SYSTEM datafile, including its trailing separator. For
          // example /u01/oradata/system01.dbf gives /u01/oradata/ and C:\ora\sys.dbf gives
          // C:\ora\. A name with no separator gives "".
          int index = path.lastIndexOf("\\");
          // Backslash is searched first, so a name holding both separators is cut at its last
          // backslash. For example C:\ora/sys.dbf gives C:\.
          if (index == -1)
            index = path.lastIndexOf("/");
          if (index != -1)
            path = path.substring(0,index+1);
          else
            path = "";
        }
      }
      defaultFilePath = path;

    }catch (Exception e) {
      if (m_logger.isEnabledFor(Priority.ERROR))
        m_logger.error("ImportBean: initDefaultFileFath(): ",e);
    }finally {
      JDBCUtil.close(stmt, result);
    }
  }

  /**
   * Passes the current import type to the one-argument overload, so the list follows the type.
   * setImportType clears m_allObjectTypes when the type changes, so a list cached for the old type
   * is not reused.
   */
  protected String[] getAllObjectTypes()
  {
    String importType = getImportType();
    return getAllObjectTypes(importType);
  }

  /**
   * Lists the 1-based column indexes used as row headers: column 1 in every case, and column 2 as
   * well from 10g.
   */
  public ListDataObjectList getRowHeaderColumns()
  {
    IntegerDataObject columnIndex1 = new IntegerDataObject(1);
    ListDataObjectList ilist = new ListDataObjectList(1);
    ilist.addItem(columnIndex1);

    if (isDB10orHigher())
    {
      IntegerDataObject columnIndex2 = new IntegerDataObject(2);
      ilist.addItem(columnIndex2);
    }
    return ilist;
  }

  /**
   * Reloads the link list and chooses the current link from it. m_allDatabaseLinks is cleared
   * before the query, so a failed query leaves it null instead of stale. The finally block still
   * overwrites the current link, possibly with null.
   */
  public void initDatabaseLinks(String dbLinkName)
  {
    PreparedStatement stmt = null;
    ResultSet result = null;

    Vector linkList = new Vector();
    // Zero-length template for toArray, which then allocates a String[] sized to the list.
    String links[] = new String[0];
    // A null name matches only links that start with ".", so in practice no default is chosen.
    if (dbLinkName == null)
    {
      dbLinkName = "";
    }
    // match on dbLinkName or dbLinkName.xxx
    String dbLinkNameWithDot = dbLinkName + ".";

    m_allDatabaseLinks = null;
    String defaultDbLink = null;
    try
    {
      stmt = getTargetConnection().prepareStatement(
        "SELECT db_link FROM all_db_links ORDER BY db_link");
      result = stmt.executeQuery();

      String currentLink;
      while (result.next())
      {
        currentLink = result.getString(1);

        // Matches the link exactly or with a domain suffix, so "SRC" also selects "SRC.WORLD".
        // Rows are ordered, so the last match wins.
        if (currentLink.equals(dbLinkName) ||
            currentLink.startsWith(dbLinkNameWithDot))
        {
          defaultDbLink = currentLink;
        }
        linkList.addElement(currentLink);
        if (m_logger.isDebugEnabled())
          m_logger.debug("Adding DB Link : "+currentLink);
      }
      // convert the list to an array
      m_allDatabaseLinks = (String[])linkList.toArray(links);
    }
    catch (Exception e)
    {
      m_logger.error("initDatabaseLinks :", e);
    }
    finally
    {
      JDBCUtil.close(stmt, result);
      // Always stores the chosen link, even after a query failure. It becomes null when nothing
      // matched.
      setDatabaseLink(defaultDbLink);
    }
  }

  /**
   * Used by validateFilesPage before the network-mode checks continue. An exception from the dual
   * query leaves the result false. validLink is already true by the time the version query runs,
   * so an exception there is logged and the link is still reported as valid.
   */
  public boolean isValidDatabaseLink(String linkname)
  {
    PreparedStatement stmt = null;
    ResultSet result = null;

    PreparedStatement stmt2 = null;
    ResultSet result2       = null;

    String sqlString = null;
    boolean validLink = false;

    // A null link name is never valid, and no query is run.
    if (linkname == null)
      return validLink;

    try{

      // determine if the link is valid
      sqlString = "select * from "+SQLCheckUtil.QualifiedSQLName("dual@"+linkname);
      stmt = getTargetConnection().prepareStatement(sqlString);
      result = stmt.executeQuery();
      // A link counts as usable only if a query over it returns a row. If the remote instance
      // reports a version, that version must also be at least 10.0. A link with a version query
      // that returns no row stays valid.
      if (result.next())
      {
        // determine if the database version is valid
        validLink = true;
        sqlString = "select version from "+SQLCheckUtil.QualifiedSQLName("v$instance@"+linkname);
        stmt2 = getTargetConnection().prepareStatement(sqlString);
        result2 = stmt2.executeQuery();

        if (result2.next())
        {
          String version = result2.getString(1);

          if (m_logger.isEnabledFor(Priority.DEBUG)) {
            m_logger.debug("ImportBean: isValidDatabaseLink(): Version: "+version);
          }

          if (compareVersion(version, "10.0") < 0)
          {
            // Minimum version is 10g
            validLink = false;
          }
        }
      }
    }catch(Exception e) {
      if (m_logger.isEnabledFor(Priority.ERROR))
        m_logger.error("ImportBean: isValidDatabaseLink():"+e);

    }finally {
      JDBCUtil.close(stmt, result);
      JDBCUtil.close(stmt2, result2);
    }
    return validLink;
  }

  /**
   * The array is sized for exactly seven entries: script, credential set, credential columns,
   * is_rac, db_10_or_higher, job_name and repeat_job. Adding a parameter requires raising
   * numParams.
   */
  public Parameter[] getJobParameters() throws Exception {
    int numParams = 7;
    getTargetRole();


    Parameter[] params = new Parameter[numParams];
    int i = 0;
    params[i++] = new Parameter("import_script", getJobScript());
    // Only a role equal to SYSDBA, in any letter case, selects the SYSDBA credential set and its
    // three columns. Every other role uses the normal set with username, password and role
    // columns.
    if ("SYSDBA".equals(getTargetRole().toUpperCase()))
    {
      params[i++] = new Parameter("db_credential_set_name", "DBCredsSYSDBA");
      String[] cred_columns = {"sysDBAUserName", "sysDBAPassword", "sysDBARole"};
      params[i++] = new Parameter("db_credential_columns", cred_columns);
    }
    else
    {
      params[i++] = new Parameter("db_credential_set_name", "DBCredsNormal");
      String[] cred_columns = {"username", "password", "role"};
      params[i++] = new Parameter("db_credential_columns", cred_columns);
    }

    // retrieve RAC info
    String racInstance = RacTargetUtil.isRacInstance(getRepConnection(), m_targetName, m_targetType);
    // Any non-empty instance string from RacTargetUtil marks the target as RAC.
    String isRac = (racInstance != null && !racInstance.equals("")) ? "true" : "false";
    params[i++] = new Parameter("is_rac", isRac);

    if (isDB10orHigher())
    {
      params[i++] = new Parameter("db_10_or_higher", "true");
    }
    else
    {
      params[i++] = new Parameter("db_10_or_higher", "false");
    }

    // Called even when a kept generator overrides the result, so a job name is generated and
    // stored on the bean if none exists yet. The bean and the parameter list then hold that name,
    // while job_name may carry the generator's name.
    String jobName = getOrGenerateJobName();
    // A parameter generator kept from validation supplies the job name, so the job runs under the
    // name it was validated with.
    if (m_paramGen != null)
      jobName = m_paramGen.getJobName();

    params[i++] = new Parameter("job_name", jobName);

    // repeat_job is added with a name and no value here. getLargeJobParameterName returns the same
    // name, and getLargeJobParameterValue builds the text that goes with it.
    params[i++] = new Parameter("repeat_job");

    return params;
  }

  public String getScriptName()
  {
    return IMPORT_SCRIPT;
  }

  public String getJobType()
  {
    return IMPORT_JOB_TYPE;
  }

  /**
   * Delegates the platform check to ExportBean.checkIfWinPlatform with the repository connection,
   * target, host credentials, locale and logger. getJobScript uses the answer to pick the home
   * path form and calls this each time it builds a script.
   */
  private boolean isWinPlatform() {
    return ExportBean.checkIfWinPlatform(getRepConnection(), m_targetName, m_targetType,
                                         getHostUserName(), getHostPassword(), getLocale(), m_logger);
  }

  /**
   * Builds the Perl assignments the import job runs. The home path and SID come first. Before 10g
   * the escaped command line and its flags follow. In every version the text from
   * versionSpecificParameters comes last.
   */
  public String getJobScript() throws ImportValidateException
  {
    StringBuffer script = new StringBuffer();
    String parameters = null;

    // The home path sits in Perl single quotes, where $ and @ are not interpolated, while the SID
    // sits in double quotes.
    script.append("$oracle_home = '"+ExportBean.getOSSpecificOracleHome(m_oracleHome, isWinPlatform())+"';\n");
    script.append("$oracle_sid = \""+m_sid+"\";\n");

    // The repeat-script flag must be set while parameters are generated. It is cleared in finally,
    // so a failed generation does not leave it on.
    setGettingRepeatScript(true);
    String logFileName = null;

    logFileName = m_importAttributes.logFileName;

    try
    {
      // The adjusted log name is used only by the pre-10g branch below. From 10g it is computed
      // but never written into the script.
      if (m_importAttributes.generateLogFile)
      {
        // The log name is blanked when no IMP_LOGFILE parameter was ever set. Otherwise
        // backslashes become forward slashes for the Perl script, so C:\t\IMPORT.LOG becomes
        // C:/t/IMPORT.LOG.
        if (!(m_parameterList.containsKey("IMP_LOGFILE")) || logFileName == null || logFileName.equals(""))
          logFileName = "";
        else
          logFileName = logFileName.replace('\\', '/');
      }

      // Before 10g the command line and its options are embedded in the script. From 10g only the
      // version-specific parameters are appended.
      if ( !isDB10orHigher() )
      {
        // The command goes inside a Perl double-quoted literal, so it is escaped first. Otherwise
        // an embedded quote would end the string and a $ would be read as a Perl variable.
        parameters = getEscapedOutputForPerl(ImportParameterGenerator.generateCommand(this, m_importAttributes,
                                                                                    m_parameterList, m_resourceBundle,
                                                                                    false));
        script.append("$script = \"" + parameters + "\";\n");
        // The boolean flags are written as Java's true or false text.
        script.append("$smp_ignore = \"" + m_importAttributes.SMPIgnore + "\";\n");
        script.append("$generate_log = \"" + m_importAttributes.generateLogFile + "\";\n");
        script.append("$parse_errors = \"" + "true" + "\";\n");

        if (m_importAttributes.generateLogFile)
          script.append("$log_file_name = \""+getEscapedOutputForPerl(logFileName)+"\";\n");
      }

      script.append(versionSpecificParameters());


      if (m_logger.isEnabledFor(Priority.DEBUG))
      {
        m_logger.debug("ImportBean: getJobScript(): "+ script.toString());
      }
    } finally {
      setGettingRepeatScript(false);
    }

    return script.toString();
  }

  private String getEscapedOutputForPerl(String inputString) {
    String outputString = "";

    // Escapes the parameter string for a Perl double-quoted literal. Backslashes are doubled first
    // so the backslashes added for quotes and dollars are not doubled again. For example a"b$c\d
    // becomes a\"b\$c\\d.
    String replacedQuote = ExportBean.replace(ExportBean.replace(inputString,"\\","\\\\"),"\"","\\\"");
    outputString = ExportBean.replace(replacedQuote, "$", "\\$");
    return outputString;
  }

  /**
   * Logs the attributes' string form at debug level. submitDatapumpJob calls it before building
   * each generator, so every generator run leaves the settings it saw in the debug log.
   */
  public void showImportAttributes() {
    if (m_logger.isEnabledFor(Priority.DEBUG))
      m_logger.debug("**** ImportAttributes **** \n : "+ m_importAttributes);
  }

  // setter/getters for import attributes
  public void setAnalyze(boolean analyze) {
    m_importAttributes.analyze = analyze;
  }
  public boolean isAnalyze() {
    return m_importAttributes.analyze;
  }
  // the user enters the size in K; it is converted to bytes internally.
  public void setBufferSize(long bufferSize) {
    // The UI works in kilobytes and the attribute holds bytes. For example 64 is stored as 65536,
    // and the getter divides back to 64.
    long bufferSizeBytes = bufferSize*1024;
    m_importAttributes.buffer = bufferSizeBytes;
  }
  /**
   * Uses integer division, so a byte count that is not a whole number of kilobytes reads back
   * rounded down. For example 1500 bytes stored by other code reads as 1.
   */
  public long getBufferSize() {
    return (m_importAttributes.buffer)/1024;
  }
  public void setCommit(boolean commit) {
    m_importAttributes.commit = commit;
  }
  public boolean isCommit() {
    return m_importAttributes.commit;
  }
  public void setConstraints(boolean constraints) {
    m_importAttributes.constraints = constraints;
    // Some flags are also put into m_parameterList as Boolean objects. Others, such as analyze or
    // ignore, are kept only in the attributes object.
    m_parameterList.put("IMP_CONSTRAINTS",  new Boolean(constraints));
  }
  public boolean isConstraints() {
    return m_importAttributes.constraints;
  }
  /**
   * Destroy also sets the overwrite-datafiles flag, so the two start out equal. A later
   * setOverwriteDataFiles changes only the overwrite flag and leaves destroy as it was.
   */
  public void setDestroy(boolean destroy) {
    m_importAttributes.destroy = destroy;
    setOverwriteDataFiles(destroy);
  }
  public boolean isDestroy() {
    return m_importAttributes.destroy;
  }
  /**
   * Joins the files with commas for the IMP_FILE parameter, for example ["a.dmp","b.dmp"] gives
   * "a.dmp,b.dmp". The vector must not be empty, since lastElement throws on an empty vector.
   */
  public void setImportFile(Vector importFile) {
    StringBuffer files = new StringBuffer();
    Vector importFileList = new Vector();
    int count = 0;
    for (Enumeration importfile = importFile.elements(); importfile.hasMoreElements(); ) {
      count++;
      String currentFile = (String)importfile.nextElement();
      if (count==importFile.size() )
        files.append(currentFile);
      else
        files.append(currentFile+",");
      importFileList.addElement(currentFile);
    }
    // When the last entry is null, one more null is appended after the copied one. The stored list
    // then ends with two null rows, while the joined IMP_FILE text is built from the entries as
    // passed.
    if (null == importFile.lastElement())
      importFileList.addElement(null);

    m_importAttributes.file = files.toString();
    m_importAttributes.importFileList = importFileList;
    m_parameterList.put("IMP_FILE",  files.toString());

    // The log file follows the directory of the first dump file, until the user sets a log name or
    // while the log name is empty.
    if (!m_logModified && !m_importAttributes.logFileName.equals("")) {
      // The directory is taken from the first file only. For example a first file /d/a.dmp moves
      // the log to /d/IMPORT.LOG, and a first file with no separator makes the log a bare
      // IMPORT.LOG.
      String defaultPath = getFilePath(m_importAttributes.file);
      m_importAttributes.logFileName = defaultPath+"IMPORT.LOG";
    }
  }
  public Vector getImportFile() {
      return m_importAttributes.importFileList;
  }

  /**
   * Goes through setImportFile, so the joining, the IMP_FILE update and the log move all apply. An
   * empty array ends up calling lastElement on an empty vector there and throws.
   */
  public void setImportFileArray(String[] dumpFileArray) {
    Vector dumpFileVector = new Vector();
    for (int i = 0; i < dumpFileArray.length; i++) {
      dumpFileVector.addElement(dumpFileArray[i]);
    }

    setImportFile(dumpFileVector);
  }

  /**
   * Every entry must be a String or null, since toArray into a String[] otherwise throws
   * ArrayStoreException.
   */
  public String[] getImportFileArray() {
    String[] dumpFileList = new String[0];
    dumpFileList = (String[])m_importAttributes.importFileList.toArray(dumpFileList);

    return dumpFileList;
  }

  /**
   * Only the attribute changes. Unlike setFromTableUser and setTables, nothing is put into the
   * parameter list, and setSelectedFromUsers overwrites this value with its own joined list.
   */
  public void setFromUser(String fromUser) {
    m_importAttributes.fromUser = fromUser;
  }

  public String getFromUser() {
    return m_importAttributes.fromUser;
  }

  /**
   * Uses an exact, case-sensitive comparison, which matches setImportType, since that method only
   * accepts FULL in capitals.
   */
  public boolean isFullImport() {
    return m_importAttributes.importType.equals("FULL");
  }

  public void setGrants(boolean grants) {
    m_importAttributes.grants = grants;
    m_parameterList.put("IMP_GRANTS",  new Boolean(grants));
  }
  public boolean isGrants() {
    return m_importAttributes.grants;
  }
  public void setIgnore(boolean ignore) {
    m_importAttributes.ignore = ignore;
  }
  public boolean isIgnore() {
    return m_importAttributes.ignore;
  }
  /**
   * Checked case-insensitively, but stored exactly as given.
   */
  public void setIncrementalType(String incrementalType) throws ImportValidateException {
    if (!incrementalType.equalsIgnoreCase("SYSTEM") &&
        !incrementalType.equalsIgnoreCase("RESTORE") &&
        !incrementalType.equalsIgnoreCase("NONE")) {
      String errMsg = m_resourceBundle.getString("INVALID_IMP_INCREMENTAL_TYPE_ERR");
      if (m_logger.isEnabledFor(Priority.ERROR))
        m_logger.error("ImportBean: setIncrementalType(): "+errMsg);
      throw new ImportValidateException(errMsg);
    }
    m_importAttributes.inctype = incrementalType;
    m_parameterList.put("IMP_INCTYPE", incrementalType);
  }
  public String getIncrementalType() {
    return m_importAttributes.inctype;
  }

  public void setIndexes(boolean indexes) {
    m_importAttributes.indexes = indexes;
    m_parameterList.put("IMP_INDEXES", new Boolean(indexes));
  }
  public boolean isIndexes() {
    return m_importAttributes.indexes;
  }

  public void setIndexFile(String indexFile) {
    m_importAttributes.indexFile = indexFile;
    m_parameterList.put("IMP_INDEXFILE",indexFile);
  }
  public String getIndexFile() {
    return m_importAttributes.indexFile;
  }
  /**
   * Marks the log as set by the user even when the name is empty, so setImportFile stops changing
   * it. IMP_LOGFILE takes the same value, and getJobScript later checks that key.
   */
  public void setLogFileName(String logFileName) {
    m_importAttributes.logFileName = logFileName;
    m_parameterList.put("IMP_LOGFILE",logFileName);
    m_logModified = true;
  }
  public String getLogFileName() {
    return m_importAttributes.logFileName;
  }

  public void setGenerateLogFile(boolean generateLogFile) {
    m_importAttributes.generateLogFile = generateLogFile;
  }
  public boolean isGenerateLogFile() {
    return m_importAttributes.generateLogFile;
  }

  public void setParameterFile(String parameterFile) {
    m_importAttributes.parfile = parameterFile;
    m_parameterList.put("IMP_PARFILE", parameterFile);
  }
  public String getParameterFile() {
    return m_importAttributes.parfile;
  }
  public void setRecalculateStatistics(boolean recalculateStatitics) {
    m_importAttributes.recalStatistics = recalculateStatitics;
  }
  public boolean isRecalculateStatistics() {
    return m_importAttributes.recalStatistics;
  }
  public void setRecordLength(long recordLength) {
    // Same kilobyte-to-byte conversion as the buffer size. For example 8 is stored as 8192.
    long recordLengthBytes = recordLength*1024;
    m_importAttributes.recordLength = recordLengthBytes;
  }
  /**
   * Uses integer division like getBufferSize, so stored byte counts that are not whole kilobytes
   * read back rounded down.
   */
  public long getRecordLength() {
    return (m_importAttributes.recordLength)/1024;
  }
  public void setRows(boolean rows) {
    m_importAttributes.rows = rows;
    m_parameterList.put("IMP_ROWS", new Boolean(rows));
  }
  public boolean isRows() {
    return m_importAttributes.rows;
  }
  public void setSkipUnusableIndexes(boolean sui) {
    m_importAttributes.skipUnusableIndexes = sui;
  }
  public boolean isSkipUnusableIndexes() {
    return m_importAttributes.skipUnusableIndexes;
  }
  /**
   * Typing tables switches IMP_TYPE in the parameter list to TABLE but leaves the importType
   * attribute alone, so the two can differ until setImportType runs again.
   */
  public void setTables(String tables) {
    m_importAttributes.tables = tables;
    m_parameterList.put("IMP_TABLES", tables);
    m_parameterList.put("IMP_TYPE", "TABLE");
  }
  public String getTables() {
    return m_importAttributes.tables;
  }
  public void setTableSelection(String tableSelection){
    m_importAttributes.tableSelection = tableSelection;
  }
  public String getTableSelection() {
    return m_importAttributes.tableSelection;
  }
  public void setTOIDNoValidate(String toid) {
    m_importAttributes.toid = toid;
  }
  public String getTOIDNoValidate() {
    return m_importAttributes.toid;
  }
  public void setTablespaces(String tablespaces) {
    m_importAttributes.tablespaces = tablespaces;
    m_parameterList.put("IMP_TABLESPACES",tablespaces);
  }
  public String getTablespaces() {
    return m_importAttributes.tablespaces;
  }

  /**
   * setImportType turns this on for TRANSPORT_TABLESPACES but does not turn it off when the type
   * changes again. Only a call here clears it.
   */
  public void setTransportableTablespace(boolean transportabletablespace) {
    m_importAttributes.transportTablespace = transportabletablespace;
    m_parameterList.put("IMP_TRANSPORTABLE_TABLESPACE",  new Boolean(transportabletablespace));
  }

  /**
   * Returns true only for a FULL import whose target has at least one row in
   * dba_encrypted_columns. A failing query leaves it false, and every other import type returns
   * false. validateOptionsPage uses the answer to require an encryption key.
   */
  public boolean isEncryptionOption(){
      boolean val = false;
      PreparedStatement stmt = null;
      ResultSet result = null;
      if(m_importAttributes.importType.equals("FULL")){
          try {
          stmt = getTargetConnection().prepareStatement("select count(*) from dba_encrypted_columns");
          result = stmt.executeQuery();
          while (result.next()){
              int count = result.getInt(1);
              if (count > 0)
                  val = true;
              System.out.println("%%%%%%%%%%%%%%%  Inside : datababase check : val : "+val);
          }
          } catch (Exception e){
                 } finally {
              JDBCUtil.close(stmt, result);
          }
      } else if (m_importAttributes.importType.equals("USER")){
          System.out.println("%%%%%%%%%%%%%%%  inside schema : if else :");

          Vector st =  getSelectedFromUsers();
          try {
              val =false;
              for(int i=0;i<st.size();i++)
                  System.out.println("%%%%%%%%%% st.get(i):"+st.get(i));
          } catch (Exception e){
              System.out.println("%%%%%%%%%%%%%%%  EXCEPTION");
          } finally {
              JDBCUtil.close(stmt, result);
          }
      } else  if (m_importAttributes.importType.equals("TABLE")){
          System.out.println("%%%%%%%%%%%%%%%  inside table : if else :");
          Vector st =  getSelectedTables();
          try {
              val =false;
              for(int i=0;i<st.size();i++)
              {
              }
          } catch (Exception e){
              System.out.println("%%%%%%%%%%%%%%%  EXCEPTION  table ");
          }
      }

      System.out.println("%%%%%%%%%%%%%%%  final val "+val);

      return val;
  }
  public boolean getTransportableTablespace() {
    return m_importAttributes.transportTablespace;
  }

  //append TTS owners into a comma separated string.
  public void setTTS_OWNER(String[] owner) {
    // Joins owners with commas and no trailing comma. For example [A,B] gives "A,B".
    StringBuffer tts_owner = new StringBuffer();
    for (int i=0; i<owner.length; i++)
      if (i==owner.length-1)
        tts_owner.append(owner[i]);
      else
        tts_owner.append(owner[i]+",");
    m_importAttributes.TTSOwners = tts_owner.toString();
    m_parameterList.put("IMP_TTS_OWNERS",  tts_owner.toString());
  }

  //the comma separated owners are returned as a string array.
  public String[] getTTS_OWNER() {
    // The comma list is split into an array, and an empty string gives a zero-length array.
    StringTokenizer token = new StringTokenizer(m_importAttributes.TTSOwners, ",");
    int tokenCount = token.countTokens();
    String[] tts_owners = new String[tokenCount];
    int count=0;
    while ( token.hasMoreTokens() )
    {
      tts_owners[count] = token.nextToken();
      count++;
    }
    return tts_owners;
  }

  /**
   * Takes already joined owner text, which getTTS_OWNER later splits at commas. Nothing is
   * trimmed, so "A, B" splits into A and " B".
   */
  public void setTTS_OWNERString(String ttsOwners) {
    m_importAttributes.TTSOwners = ttsOwners;
    m_parameterList.put("IMP_TTS_OWNERS",  ttsOwners);
  }

  public String getTTS_OWNERString() {
    return m_importAttributes.TTSOwners;
  }

  public void setOverwriteDataFiles(boolean overwrite) {
    m_importAttributes.dataFiles = overwrite;
  }
  public boolean isOverwriteDataFiles() {
    return m_importAttributes.dataFiles;
  }
  /**
   * Four types must match exactly in capitals, while the two transport-tablespace spellings are
   * compared ignoring case. Any other value throws ImportValidateException with the bundle message
   * and leaves the previous type and caches untouched.
   */
  public void setImportType(String importType) throws ImportValidateException {
    if (!importType.equals("USER")       &&
        !importType.equals("TABLE")      &&
        !importType.equals("FULL")       &&
        !importType.equals("TABLESPACES")&&
        !importType.equalsIgnoreCase("TRASNPORT_TABLESPACE") &&
        !importType.equalsIgnoreCase("TRANSPORT_TABLESPACES"))
    {
      String errMsg = m_resourceBundle.getString("INVALID_IMP_IMPORT_TYPE_ERR");
      if (m_logger.isEnabledFor(Priority.ERROR))
        m_logger.error("ImportBean: setImportType(): "+errMsg);
      throw new ImportValidateException(errMsg);
    }

    // Changing the import type invalidates the associated-objects table and the cached object type
    // list, because both depend on the type.
    if (!m_importAttributes.importType.equals(importType))
    {
      AssociatedObjectsTableDS associatedObjectsTableDS = getAssociatedObjectsTableDS();
      if (associatedObjectsTableDS != null)
        associatedObjectsTableDS.reset();
      m_allObjectTypes = null;
    }

    m_importAttributes.importType = importType;
    // Only the TRANSPORT_TABLESPACES spelling turns the transportable flag on. The other accepted
    // spelling sets the type alone.
    if (importType.equalsIgnoreCase("TRANSPORT_TABLESPACES"))
      setTransportableTablespace(true);
    // IMP_TYPE takes the same value, overriding a TABLE value that setTables or setSelectedTables
    // may have put there.
    m_parameterList.put("IMP_TYPE", importType);
  }
  public String getImportType() {

    return m_importAttributes.importType;
  }
  public void setVersion(String dbversion) {
    m_importAttributes.version = dbversion;
  }
  public String getVersion() {
    return m_importAttributes.version;
  }
  public void setAdvancedMode(boolean advanced) {
    m_advancedMode = advanced;
  }
  public void setSMPIgnore(boolean SMPIgnore) {
    m_importAttributes.SMPIgnore = SMPIgnore;
  }
  public boolean getSMPIgnore() {
    return m_importAttributes.SMPIgnore;
  }
  /**
   * Mirrors isDB813orHigher as initParameters read it, and is not refreshed afterwards.
   */
  public boolean is813orHigher() {
    return m_importAttributes.v813orHigher;
  }
  public boolean isAdvancedMode() {
    return m_advancedMode;
  }
  public void setOtherParams(String otherParams) {
    m_importAttributes.otherParams = otherParams;
  }
  public String getOtherParams() {
    return m_importAttributes.otherParams;
  }

  /**
   * Before 10g, each space-separated parameter is put on its own line.
   */
  public String getParameterCommand() throws ImportValidateException,SQLException {
    if (!isDB10orHigher())
    {
      // The generated command is also kept on the attributes as parameterCommand before being
      // split for display. The last argument here is true, while getJobScript passes false.
      m_importAttributes.parameterCommand =
        ImportParameterGenerator.generateCommand(this, m_importAttributes,
                                                 m_parameterList, m_resourceBundle,
                                                 true);

      // put each parameter on its own line
      String paraList = m_importAttributes.parameterCommand;

      StringBuffer newBuf = new StringBuffer();

      // For example "FILE=a.dmp ROWS=Y" becomes FILE=a.dmp and ROWS=Y on separate lines.
      paraList = paraList.replace(' ', '\n');

      return paraList;
    }
    else
    {
      // From 10g a fresh generator builds the text in print-only mode with no job name passed.
      // User parameters are still validated on the way, so a validation failure surfaces here as
      // ImportValidateException.
      return getDatapumpParameters();
    }

  }

  private String getJobID()
  {
    // Get a database unique ID for Web Job creation use, padded to six digits
    // note: the max ID is 999999
    setRepConnection(getRepositoryConnection());
    String idStr = ""+super.getNextID();
    String jobID = "000000";
    // Left-pads the repository ID to six digits, so ID 42 becomes "000042". An ID longer than six
    // digits makes the substring start index negative and throws.
    jobID = jobID.substring(0,6 - idStr.length())+idStr;

    return jobID;
  }

  /**
   * Validates with the kept generator when a page validation already made one. Otherwise it builds
   * a new generator under the current or a newly generated job name, validates it and discards it,
   * so nothing is kept for getJobParameters.
   */
  public void validateDatapumpParameters() throws ImportValidateException
  {
    // Repeat jobs are not validated.
    if (isRepeatJob())
    {
      return; // No validation in repeat EMO Web job case
    }
    if (m_paramGen != null)
    {
      m_paramGen.validateUserParameters();
    }
    else
    {
      submitDatapumpJob(getOrGenerateJobName(), false, false);
    }
  }

  /**
   * Builds a new generator on every call, so nothing from the validation pages is reused. From 10g
   * both getParameterCommand and getLargeJobParameterValue take their text from here.
   */
  public String getDatapumpParameters() throws ImportValidateException
  {
    // print the parameters
    ImportParameterGenerator paramGen = submitDatapumpJob(null, false, true);

    return paramGen.getParameters();
  }

  /**
   * Full run with validation and with print-only off. The dump read methods call it with names
   * such as IMPORT_TABLE plus the ID, then query the job's master table and drop it themselves.
   */
  public ImportParameterGenerator submitDatapumpJob(String jobName)
    throws ImportValidateException
  {
    return submitDatapumpJob(jobName, false, false);
  }

  /**
   * initOnly skips user-parameter validation so that dump or log checks can run separately. Any
   * failure is rethrown as ImportValidateException with the original cause.
   */
  private ImportParameterGenerator submitDatapumpJob(String jobName, boolean initOnly,
                                                     boolean printOnly)
    throws ImportValidateException
  {
    try
    {
      showImportAttributes();
      ImportParameterGenerator paramGen  = new ImportParameterGenerator();
      paramGen.setPrintOnly(printOnly);
      if (jobName != null)
      {
        paramGen.setJobName(jobName);
      }
      paramGen.init(getTargetConnection(), this, m_parameterList);
      if (!initOnly)
        paramGen.validateUserParameters();

      return paramGen;
    }
    catch (Exception e)
    {
      if (m_logger.isEnabledFor(Priority.ERROR))
        m_logger.error("ImportBean: submitDatapumpJob(): Exception "+e);

      throw new ImportValidateException(e, e.getMessage());
    }
  }

  /**
   * For example ID 42 gives "SQL_FILE000042" for SQL-file jobs, or "IMPORT000042" otherwise.
   */
  private String generateJobName()
  {
    String jobName = "";
    if (isGenerateSqlFile())
      jobName = "SQL_FILE"+getJobID();
    else
      jobName = (getJobType()+getJobID()).toUpperCase();
    return jobName;
  }

  /**
   * The estimate flag is on only while the generator runs. The master table is dropped in finally
   * whether or not the estimate succeeds.
   */
  public void estimateNow()
    throws ImportValidateException
  {
    ImportParameterGenerator paramGen = null;
    String jobName                    = null;

    try
    {
      setEstimateNow(true);

      paramGen = new ImportParameterGenerator();

      // A separate ESTIMATE name, for example ESTIMATE000042, keeps the estimate job apart from
      // the import job name stored on the bean. It is also the name whose master table the finally
      // block drops.
      jobName = "ESTIMATE" + getJobID();
      paramGen.setJobName(jobName);

      paramGen.init(getTargetConnection(), this, m_parameterList);

      paramGen.validateUserParameters();

      m_estimateResult =  paramGen.getEstimateResult();

    }
    catch (Exception e)
    {
      if (m_logger.isEnabledFor(Priority.ERROR))
        m_logger.error("ImportBean: estimateNow(): Exception "+e);

      throw new ImportValidateException(e, e.getMessage());
    }
    finally  // drop master table
    {
      setEstimateNow(false);
      // Passes false as the last argument, whereas the dump reads pass the isDB102orHigher result.
      dropMasterTable(getTargetConnection(), jobName, false);
    }
  }

  public String getEstimateResult()
  {
    return m_estimateResult;
  }

  public void setImportableObjects(String objects)
  {
    m_importAttributes.importableObjects = objects;
  }

  public String getImportableObjects()
  {
    return m_importAttributes.importableObjects;
  }

  public String getManualEditingMode()
  {
    return m_importAttributes.manualEditingMode;
  }

  /**
   * Values other than FULL, such as YES, are stored as given. getFromUserList treats only YES as
   * manual typing.
   */
  public void setManualEditingMode(String manualEditingMode)
    throws ImportValidateException
  {
    m_importAttributes.manualEditingMode = manualEditingMode;

    // Manual mode FULL forces a FULL import. Leaving FULL mode while the type is still FULL falls
    // back to USER.
    if (manualEditingMode.equals("FULL"))
    {
      this.setImportType("FULL");
    }
    else if (this.getImportType().equals("FULL"))
    {
      this.setImportType("USER");
    }
  }
  /**
   * Only the first comma-separated file is used. For example "/d/a.dmp, /e/b.dmp" gives "/d/".
   * Backslash is tried before slash, and no separator gives "".
   */
  private String getFilePath(String filename) {
  String path ="";
    String file = filename;
    if (file != null && !file.equals("")) {
      int commaIndex = file.indexOf(",");
      if (commaIndex != -1)
      {
        file = file.substring(0, commaIndex);
        // Trimming happens only when the text holds a comma, so a single file name keeps any
        // surrounding spaces.
        file = file.trim();
      }
      int index = file.lastIndexOf("\\");
      if (index == -1)
        index = file.lastIndexOf("/");
      if (index != -1)
        path = file.substring(0,index+1);
    }
    return path;
  }

  public void setShowAdvancedOptions(boolean advancedOptions) {
    m_importAttributes.showAdvancedOptions = advancedOptions;
  }

  public boolean isShowAdvancedOptions() {
    return m_importAttributes.showAdvancedOptions;
  }

  /**
   * Parsed with the Boolean(String) constructor, so only "true" in any letter case gives true.
   * FALSE, any other text or null gives false.
   */
  public void setReadImportFile(String readImportFile) {
    m_importAttributes.masterOnly = new Boolean(readImportFile);
  }

  public boolean getReadImportFile() {
    return m_importAttributes.masterOnly;
  }


  /**
    * gets a list of available users from the target database
    */
  public Vector getAvailableUsers() {
    Vector users = new Vector();
    PreparedStatement stmt = null;
    ResultSet  result = null;

    // The user list is queried only once. A query failure caches whatever rows were read before
    // it.
    if (null == m_availableUsers)
    {
      if (m_logger.isEnabledFor(Priority.INFO))
        m_logger.info("ImportBean: getAvailableUsers: getting available users");
      try{
        String sql;
        // From version 12 the base user table is read instead of sys.user$. Both queries keep rows
        // with type# = 1 and leave out the same list of built-in schemas.
        sql = isDB12orHigher() ? "select u.name username"+
                   " from sys.\"_BASE_USER\" u"+
                 " where u.type# = 1"+
                   " and u.name not in"+
                   "('CTXSYS', 'DBSNMP', 'DIP', 'DMSYS', 'EXFSYS', 'LBACSYS', "+
                   "'MDSYS', 'ORDPLUGINS', 'ORDSYS', 'SI_INFORMTN_SCHEMA', "+
                   "'SYS', 'XDB')"
                   : "select u.name username"+
                   " from sys.user$ u"+
                 " where u.type# = 1"+
                   " and u.name not in"+
                   "('CTXSYS', 'DBSNMP', 'DIP', 'DMSYS', 'EXFSYS', 'LBACSYS', "+
                   "'MDSYS', 'ORDPLUGINS', 'ORDSYS', 'SI_INFORMTN_SCHEMA', "+
                   "'SYS', 'XDB')";
                 
        stmt = getTargetConnection().prepareStatement(sql);
        result = stmt.executeQuery();

        while (result.next()) {
          String user = result.getString(1);
          if (user!=user.toUpperCase())
            user = "\""+user+"\"";
          users.addElement(user);

        }
      }catch(Exception e){
        if (m_logger.isEnabledFor(Priority.ERROR))
          m_logger.error("ImportBean: getAvailableUsers(): "+e);
      }finally {
        JDBCUtil.close(stmt, result);
      }
      m_availableUsers = new Vector(users);
    }
    return m_availableUsers;
  }

  /**
   * Replaces the cache with a copy of the argument, which also stops getAvailableUsers from
   * querying while it is set. A null argument throws in the Vector copy constructor.
   */
  public void setAvailableUsers(Vector availableusers) {
    m_availableUsers = new Vector(availableusers);
    if (m_logger.isEnabledFor(Priority.INFO))
      m_logger.info("ImportBean: setAvailableUsers : Number of Users: "+m_availableUsers.size());
  }
  /**
   * Null until setAvailableFromUsers is called. Outside manual mode, getFromUserList returns this
   * vector as it is for types other than USER and TABLE, so callers on that path must handle null.
   */
  public Vector getAvailableFromUsers() {
    return m_availableFromUsers;
  }

  public void setAvailableFromUsers(Vector afu) {
    m_availableFromUsers = new Vector(afu);
  }

  public Vector getSelectedFromUsers() {
    return m_selectedFromUsers;
  }

  /**
   * Stores a copy and the comma-joined list. An empty vector gives "".
   */
  public void setSelectedFromUsers(Vector sfu) {

    m_selectedFromUsers = new Vector();
    StringBuffer sb = new StringBuffer();

    for (int i = 0; i < sfu.size(); i++)
    {
      m_selectedFromUsers.add( sfu.get(i));
      if (i == sfu.size()-1)
      {
        sb.append((String)sfu.get(i));
      }
      else
      {
        sb.append((String)sfu.get(i)).append(",");
      }
    }

    // Only the attribute gets the joined list. Nothing goes into m_parameterList, so the generator
    // sees these users through the attributes object.
    m_importAttributes.fromUser = sb.toString();

  }

  /**
   * Clears the selection and sets fromUser to "" by storing an empty list.
   */
  public void refreshSelectedFromUsers() {

    Vector users = new Vector(0);

    setSelectedFromUsers(users);
  }

  /**
   * A query failure still caches the rows read before it. No retry happens until
   * setAvailableToTablespaces replaces the cache.
   */
  public Vector getAvailableToTablespaces() {
    Vector tablespaces = new Vector();
    PreparedStatement stmt = null;
    ResultSet  result = null;
    // Cached after the first query. Privileged users see all tablespaces, others only their own,
    // with SYSTEM and SYSAUX excluded from both.
    if (null == m_availableToTablespaces)
    {
       if (m_logger.isEnabledFor(Priority.INFO))
         m_logger.info("ImportBean: getAvailableToTablespaces: getting available tablespaces");

      try
      {
        if (isPrivilegedUser() )
        {
          stmt = getTargetConnection().prepareStatement(
            "SELECT tablespace_name FROM dba_tablespaces WHERE tablespace_name not in('SYSTEM','SYSAUX')  order by tablespace_name");
        }
        else
        {

          stmt = getTargetConnection().prepareStatement(
            "SELECT tablespace_name FROM user_tablespaces WHERE tablespace_name not in('SYSTEM','SYSAUX')  order by tablespace_name");
        }
        result = stmt.executeQuery();

        while (result.next())
        {
          String tablespace  = result.getString(1);

          if (tablespace != tablespace.toUpperCase())
            tablespace = "\""+tablespace+"\"";

          tablespaces.addElement(tablespace);
        }
      }
      catch (Exception e)
      {
        if (m_logger.isEnabledFor(Priority.ERROR))
          m_logger.error("ImportBean: getAvailableToTablespaces(): "+e);
      }
      finally
      {
        JDBCUtil.close(stmt, result);
      }

      m_availableToTablespaces = new Vector(tablespaces);
    }

    return m_availableToTablespaces;
  }

  public void setAvailableToTablespaces(Vector availableToTablespaces)
  {
    m_availableToTablespaces = new Vector(availableToTablespaces);

    if (m_logger.isEnabledFor(Priority.INFO))
    {
      m_logger.info("ImportBean: setAvailableToTablespaces : Number of Tablespaces: "+
                    m_availableToTablespaces.size());
    }
  }

  public Vector getAvailableTablespaces()
  {
    return m_availableTablespaces;
  }

  public void setAvailableTablespaces(Vector aft)
  {
    m_availableTablespaces = new Vector(aft);
  }

  public Vector getSelectedTablespaces()
  {
    return m_selectedTablespaces;
  }

  /**
   * Same copy and join as setSelectedFromUsers, writing the joined names to fromTablespace. An
   * empty vector gives "".
   */
  public void setSelectedTablespaces(Vector sft)
  {
    m_selectedTablespaces = new Vector();
    StringBuffer sb = new StringBuffer();

    for (int i = 0; i < sft.size(); i++)
    {
      m_selectedTablespaces.add(sft.get(i));
      if (i == sft.size()-1)
      {
        sb.append((String)sft.get(i));
      }
      else
      {
        sb.append((String)sft.get(i)).append(",");
      }
    }

    m_importAttributes.fromTablespace = sb.toString();
  }

  public void refreshSelectedTablespaces()
  {
    Vector tablespaces = new Vector();
    setSelectedTablespaces(tablespaces);
  }

  public Vector getAvailableTables()
  {
    return m_availableTables;
  }

  public void setAvailableTables(Vector availabletables)
  {
    m_availableTables = new Vector(availabletables);

    if (m_logger.isEnabledFor(Priority.INFO))
      m_logger.info("ImportBean: setAvailableTables : Number of Tables: "+m_availableTables.size());
  }

  public Vector getSelectedTables()
  {
    return m_selectedTables;
  }
  /**
   * Splits each entry at its first dot into schema and table. Only the table part goes into the
   * TABLES list, and each distinct schema is listed once, in order of first appearance. For
   * example ["A.T1","B.T2","A.T3"] gives tables "T1,T2,T3" and from-user "A,B". An entry with no
   * dot, or one starting with a dot, counts as a bare table and adds no schema.
   */
  public void setSelectedTables(Vector st)
  {
    if (m_logger.isEnabledFor(Priority.INFO))
      m_logger.info("ImportBean: setSelectedTables : Number of Tables: "+st.size());

    m_selectedTables = new Vector();
    StringBuffer selectedTablesBuffer = new StringBuffer();
    Vector users = new Vector();

    for (int i = 0; i < st.size(); i++)
    {
      boolean bFoundUser = false;
      String table = null;
      String tableUser = null;

      String schemaPlusTable = (String)st.get(i);
      int index = schemaPlusTable.indexOf(".");
      if (index > 0)
      {
        tableUser      = schemaPlusTable.substring(0, index);
        table          = schemaPlusTable.substring(index+1, schemaPlusTable.length());
      }
      else
      {
        table          = schemaPlusTable;
        tableUser      = "";
        bFoundUser     = true;
      }

      m_selectedTables.add(schemaPlusTable);
      if (i == st.size()-1)
      {
        selectedTablesBuffer.append(table);
      }
      else
      {
        selectedTablesBuffer.append(table + ",");
      }
      for (int j = 0; !bFoundUser && j < users.size(); j++)
      {
        if (tableUser.equals((String)users.elementAt(j)))
        {
          bFoundUser = true;
        }
      }

      if (!bFoundUser)
        users.addElement(tableUser);
    }
    m_importAttributes.tables = selectedTablesBuffer.toString();
    m_parameterList.put("IMP_TABLES", selectedTablesBuffer.toString());
    m_parameterList.put("IMP_TYPE", "TABLE");

    StringBuffer usersList = new StringBuffer();

    for (int i = 0; i < users.size(); i++)
    {
      if (i != users.size() - 1)
        usersList.append((String) users.elementAt(i) + ",");
      else
        usersList.append( (String) users.elementAt(i));
    }

    // setFromTableUser writes the derived schemas to both fromTableUser and IMP_FROMUSER, so a
    // later direct call to it with typed users replaces them.
    setFromTableUser(usersList.toString());

  }

  /**
   * An empty list clears the tables text and the derived table users, writes empty IMP_TABLES and
   * IMP_FROMUSER, and still sets IMP_TYPE to TABLE.
   */
  public void refreshSelectedTables()
  {
    Vector tables = new Vector();
    setSelectedTables(tables);
  }

  public String[] getAvailableDatafiles()
  {
    Vector datafiles = new Vector();
    PreparedStatement stmt = null;
    ResultSet  result = null;
    // Cached after the first query. This lists the datafiles of the SYSTEM tablespace only.
    if (null == m_availableDatafiles)
    {
      try
      {
        stmt = getTargetConnection().prepareStatement(
          "select d.name FROM v$datafile d, v$tablespace t "+
          "WHERE t.name = 'SYSTEM'  and t.ts# = d.ts#");
        result = stmt.executeQuery();

        while (result.next())
        {
          datafiles.addElement(result.getString(1));
        }
      }
      catch (Exception e)
      {
        if (m_logger.isEnabledFor(Priority.ERROR))
          m_logger.error("ImportBean: getAvailableDatafiles(): "+e);
      }
      finally
      {
        JDBCUtil.close(stmt, result);
      }

      // Set even after a failed query, so an empty or partial list is cached and the query is not
      // run again.
      m_availableDatafiles = new String[0];
      m_availableDatafiles = (String[])datafiles.toArray(m_availableDatafiles);
    }
    return m_availableDatafiles;
  }

  /*
   * Perform the import read to obtain the user selected for tables, user etc.
   * based on the ReadType provided
   */
  public Vector performImportRead(String targetDBName, String readType) throws Exception
  {
    // Before 10g the dump is read through the command-line utility. In network mode the source is
    // queried over the link. Otherwise a data pump job reads the dump.
    if (!isDB10orHigher())
    {
      return performCLIImportRead(targetDBName, readType);
    }
    else
    {
      if (isNetworkMode())
      {
        if (readType.equals("USER"))
        {
          return getAvailUsersUsingDBLink();
        }
        else if (readType.equals("TABLESPACES"))
        {
          return getAvailTablespacesUsingDBLink();
        }
        else
        {
          // Any read type other than USER and TABLESPACES, not only TABLE, lists tables over the
          // link.
          return getAvailTablesUsingDBLink();
        }
      }
      else
      {
        return performDatapumpImportRead(readType);
      }
    }
  }

 
  /**
   * Passes the repository connection, target and host credentials to ImportRead, then the escaped
   * user, password, dump name, home, SID and role, and returns the lines it extracts for readType.
   * A quoted error marker in those lines turns the whole read into an exception carrying the
   * INVALID_IMPORT_READ text.
   */
  private Vector performCLIImportRead(String targetDBName, String readType) throws Exception
  {

    ImportRead ir = new ImportRead();
    String role = getTargetRole();
    String hostUsername = getHostUserName();
    String hostPassword = getHostPassword();
    PreparedStatement stmt = null;


    if (getTargetConnection() == null)
      if (m_logger.isEnabledFor(Priority.ERROR))
        m_logger.error("ImportBean: performCLIImportRead(): Target Connection: NULL");

    setOracleHome(targetDBName);
    String exportDumpFile = m_importAttributes.file;
    Vector output;
    try
    {
      ir.init(getRepositoryConnection(), m_targetName, m_targetType,
              hostUsername, hostPassword);
      // A double quote inside the user name is backslash-escaped first, so "Scott" is passed as
      // \"Scott\".
      String dbUserName = ExportBean.replace(getTargetUserName(), "\"", "\\\"");
      ir.doImport(dbUserName, getTargetPassword(), exportDumpFile, m_oracleHome, m_sid, role);
      output = ir.readImportLogFile(readType);
    }
    catch (Exception e)
    {
      throw e;
    }

    Enumeration enum1 = output.elements();
    while (enum1.hasMoreElements())
    {
      String elem = (String)enum1.nextElement();
      // A quoted error marker anywhere in the read output fails the whole read.
      if (elem.startsWith("\"@IMP_ERROR@") || elem.startsWith("\"@ORA_ERROR@\""))
      {
        String errMsg = m_resourceBundle.getString("INVALID_IMPORT_READ");
        if (m_logger.isEnabledFor(Priority.DEBUG))
        {
          m_logger.debug("ImportBean: performImportRead: " + errMsg);
        }
        throw new Exception(errMsg);
      }
    }

    return output;
  }

  private Vector performDatapumpImportRead(String readType) throws Exception
  {
    // Marks the generated job as read-only of the dump file for the duration of the read. The flag
    // is reset in finally so a later real import is not affected.
    setReadImportFile("TRUE");

    try
    {
      // TABLE and TABLESPACES have their own readers, and every other read type reads schemas.
      if (readType.equals("TABLE"))
      {
        return performDatapumpImportReadTable();
      }
      else if (readType.equals("TABLESPACES"))
      {
        return performDatapumpImportReadTablespace();
      }
      else
      {
        return performDatapumpImportReadUser();
      }
    }
    finally
    {
      setReadImportFile("FALSE");
    }
  }

  private Vector performDatapumpImportReadUser() throws Exception
  {
    // Submitting the job creates a master table named after the job. The read below queries that
    // table and then drops it.
    String jobName = "IMPORT_USER"+getJobID();
    submitDatapumpJob(jobName);

    boolean useView = isDB102orHigher();
    return performDatapumpImportReadUser(getTargetConnection(),
                                                 getTargetUserName(),
                                                 jobName,
                                                 useView);
  }

  /**
   * The owner name is used only to create the view. The job-mode check below queries the master
   * table directly in both paths, so the master table must exist even when the view is used.
   */
  private Vector performDatapumpImportReadUser(EMConnection conn, String jobOwnerName, String jobName, boolean useView) throws Exception
  {
    // A null or empty job name returns null, not an empty vector.
    if (jobName == null || jobName.equals(""))
    {
      return null;
    }
    String query = "";
    PreparedStatement stmt = null;
    ResultSet  result = null;
    Vector output = new Vector();
    OracleCallableStatementDP viewStmt = null;

    try
    {
      if (useView)
      {
        // The view name is the job name plus _VIEW, for example IMPORT_USER000042_VIEW. It is
        // queried instead of the master table when useView is set.
        String viewName = jobName+"_VIEW";

        // The owner name passed to view creation must match the dictionary form. A quoted name
        // keeps its case without the quotes, so "\"Scott\"" becomes Scott. Any other name is
        // uppercased, so scott becomes SCOTT.
        if (jobOwnerName.startsWith("\"") && jobOwnerName.endsWith("\""))
        {
          jobOwnerName = jobOwnerName.substring(1, jobOwnerName.length()-1);
        }
        else
        {
          jobOwnerName = jobOwnerName.toUpperCase();
        }

        viewStmt = DatapumpPLSQLGenerator.createJobNamedViewStmt(conn, jobOwnerName,
                                                                 jobName, viewName, false);

        viewStmt.execute();
        query = " SELECT distinct object_schema "+
          " FROM "+viewName+" WHERE object_type NOT IN ('OBJECT_GRANT', 'ROLE_GRANT', 'SYSTEM_GRANT')";
      }
      else
      {
        query = " SELECT distinct object_schema "+
          " FROM "+jobName+" WHERE (process_order > 0) and (processing_state = 'R') AND "+
          "object_type NOT IN ('OBJECT_GRANT', 'ROLE_GRANT', 'SYSTEM_GRANT')";
      }

      String importType = getImportType();
      // The job-mode check applies only to USER imports. Other import types read the schema list
      // without it.
      if (importType.equals("USER"))
      {
        // The row with process_order -1 in the master table carries the job mode of the dump. A
        // schema import from a TABLE or TABLESPACE mode dump is rejected with the message key as
        // the exception text.
        String queryAllowed = "SELECT job_mode"+
          " FROM "+jobName+
          " WHERE process_order = '-1'";

        stmt = conn.prepareStatement(queryAllowed);
        result = stmt.executeQuery();
        String exportMode = "";
        if (result.next())
        {
          exportMode = result.getString(1);
        }
        // Closed before stmt and result are reused for the main query, so the finally block has
        // only the second pair left to close.
        JDBCUtil.close(stmt, result);

        if (exportMode.equals("TABLE") || exportMode.equals("TABLESPACE"))
        {
          if (m_logger.isEnabledFor(Priority.DEBUG))
          m_logger.error("ImportBean: performDatapumpImportReadUser(): "+
                         "Schema type import of a Table or Tablespace export type dump file set is not supported.");
          throw new Exception("TABLE_MODE_SCHEMA_IMPORT_ERROR");
        }
      }

      stmt = conn.prepareStatement(query);
      result = stmt.executeQuery();

      while (result.next()) {
        String userName  = result.getString(1);

        if (userName == null)
        {
          // do nothing
        }
        else
        {
          if (userName != userName.toUpperCase())
            userName = "\""+userName+"\"";
          output.addElement(userName);
        }
      }
    }
    catch (Exception e)
    {
      if (m_logger.isEnabledFor(Priority.ERROR))
        m_logger.error("ImportBean: performDatapumpImportReadUser(): "+e);

      throw e;
    }
    finally
    {
      JDBCUtil.close(stmt, result);
      if (viewStmt != null)
      {
        viewStmt.close();
      }
      // Always drops the master table created by submitDatapumpJob, even when the query failed.
      // Otherwise each read would leave a table behind.
      dropMasterTable(conn, jobName, useView);
    }
    return output;
  }

  /**
   * Same submit, view and drop sequence as the schema read, listing distinct tablespaces other
   * than SYSTEM and SYSAUX in name order. The job is submitted inside the try here, so the finally
   * drop runs even when submission fails.
   */
  private Vector performDatapumpImportReadTablespace() throws Exception
  {
    String query = "";
    PreparedStatement stmt = null;
    ResultSet  result = null;
    Vector output = new Vector();
    String jobName = "IMPORT_TABLESPACE"+getJobID();
    OracleCallableStatementDP viewStmt = null;
    boolean useView = isDB102orHigher();
    try
    {
      submitDatapumpJob(jobName);

      if (useView)
      {
        String viewName = jobName+"_VIEW";

        String jobOwnerName = getTargetUserName();
        if (jobOwnerName.startsWith("\"") && jobOwnerName.endsWith("\""))
        {
          jobOwnerName = jobOwnerName.substring(1, jobOwnerName.length()-1);
        }
        else
        {
          jobOwnerName = jobOwnerName.toUpperCase();
        }

        viewStmt = DatapumpPLSQLGenerator.createJobNamedViewStmt(getTargetConnection(), jobOwnerName,
                                                                 jobName, viewName, false);

        viewStmt.execute();
        query = " SELECT distinct  object_tablespace "+
          " FROM "+viewName+" WHERE object_tablespace not in('SYSTEM','SYSAUX') order by object_tablespace";
      }
      else
      {
        query = " SELECT distinct  object_tablespace"+
          " FROM "+jobName+" WHERE (process_order > 0) and (processing_state = 'R') and object_tablespace not in('SYSTEM','SYSAUX') order by object_tablespace";
      }

      stmt = getTargetConnection().prepareStatement(query);
      result = stmt.executeQuery();

      while (result.next()) {
        String tablespaceName  = result.getString(1);

        if (tablespaceName == null)
        {
          // do nothing
        }
        else
        {
          if (tablespaceName != tablespaceName.toUpperCase())
            tablespaceName = "\""+tablespaceName+"\"";
          output.addElement(tablespaceName);
        }
      }
    }
    catch (Exception e)
    {
      if (m_logger.isEnabledFor(Priority.ERROR))
        m_logger.error("ImportBean: performDatapumpImportReadTablespace(): "+e);

      throw e;
    }
    finally
    {
      JDBCUtil.close(stmt, result);

      if (viewStmt != null)
      {
        viewStmt.close();
      }
      dropMasterTable(getTargetConnection(), jobName, useView);
    }
    return output;
  }

  /**
   * Entries come back as schema.table, with each part quoted when needed. The view path reads
   * object_long_name and the master-table path reads object_name. Rows with a null schema or table
   * name are skipped. As in the tablespace read, submission sits inside the try, so the master
   * table is dropped on any failure.
   */
  private Vector performDatapumpImportReadTable() throws Exception
  {
    String query = "";
    PreparedStatement stmt = null;
    ResultSet  result = null;
    Vector output = new Vector();
    String jobName = "IMPORT_TABLE"+getJobID();
    OracleCallableStatementDP viewStmt = null;
    boolean useView = isDB102orHigher();

    try
    {
      submitDatapumpJob(jobName);

      if (useView)
      {
        String viewName = jobName+"_VIEW";

        String jobOwnerName = getTargetUserName();
        if (jobOwnerName.startsWith("\"") && jobOwnerName.endsWith("\""))
        {
          jobOwnerName = jobOwnerName.substring(1, jobOwnerName.length()-1);
        }
        else
        {
          jobOwnerName = jobOwnerName.toUpperCase();
        }

        viewStmt = DatapumpPLSQLGenerator.createJobNamedViewStmt(getTargetConnection(), jobOwnerName,
                                                                 jobName, viewName, false);

        viewStmt.execute();
        query = " SELECT object_schema, object_long_name "+
          " FROM "+viewName+" WHERE (object_type = 'TABLE')";
      }
      else
      {
        query = " SELECT object_schema, object_name"+
          " FROM "+jobName+" WHERE (process_order > 0) and (object_type = 'TABLE') and (processing_state = 'R')";
      }

      stmt = getTargetConnection().prepareStatement(query);
      result = stmt.executeQuery();

      while (result.next()) {
        String userName  = result.getString(1);
        String tableName = result.getString(2);

        if (userName == null || tableName == null)
        {
          // do nothing
        }
        else
        {
          if (userName != userName.toUpperCase())
            userName = "\""+userName+"\"";
          if (tableName != tableName.toUpperCase())
            tableName = "\""+tableName+"\"";
          // Entries have the form schema.table, matching what setSelectedTables splits.
          output.addElement(userName+"."+tableName);
        }
      }
    }
    catch (Exception e)
    {
      if (m_logger.isEnabledFor(Priority.ERROR))
        m_logger.error("ImportBean: performDatapumpImportReadTable(): "+e);

      throw e;
    }
    finally
    {
      JDBCUtil.close(stmt, result);
      if (viewStmt != null)
      {
        viewStmt.close();
      }
      dropMasterTable(getTargetConnection(), jobName, useView);
    }
    return output;
  }

  /**
   * Decides the link user's privilege by whether DBA_USERS is visible over the link, then lists
   * users that own at least one object outside the excluded built-in schemas. Without privilege,
   * user_users gives at most the link user itself.
   */
  private Vector getAvailUsersUsingDBLink() throws Exception
  {
    Vector users = new Vector();
    PreparedStatement stmt = null;
    ResultSet result = null;

    try
    {
      if (m_logger.isEnabledFor(Priority.INFO))
        m_logger.info("ImportBean: getAvailUsersUsingDBLink(): getting available users");

      String currentLink = getDatabaseLink();
      // first check whether the user is privileged or not
      String dbaView = "SELECT COUNT(*) FROM "+
        SQLCheckUtil.QualifiedSQLName("all_views@"+currentLink)+
        " WHERE view_name = 'DBA_USERS'";

      stmt = getTargetConnection().prepareStatement(dbaView);
      result = stmt.executeQuery();
      boolean isPrived = false;
      if (result.next())
      {
        String count = result.getString(1);
        // Only a count of exactly "1" counts as privileged. No row, or any other count, keeps the
        // non-privileged views.
        if (count.equals("1"))
        {
          isPrived = true;
        }
        else
        {
          isPrived = false;
        }
      }
      // Closed before the second query reuses stmt and result, leaving only that second pair for
      // the finally block.
      JDBCUtil.close(stmt, result);

      // now do query with conditional table based on isPrived
      String getSchemaListUsingDBLink =
        "SELECT username "+
        "FROM "+SQLCheckUtil.QualifiedSQLName((isPrived ? "dba_users@": "user_users@")+currentLink)+" "+
        "WHERE exists (SELECT DISTINCT owner "+
        "FROM "+SQLCheckUtil.QualifiedSQLName("all_objects@"+currentLink)+" "+
        "WHERE owner NOT IN ('CTXSYS', 'DBSNMP', 'DIP', 'DMSYS', 'EXFSYS', "+
        "'LBACSYS', 'MDSYS', 'ORDPLUGINS', 'ORDSYS', 'SI_INFORMTN_SCHEMA', "+
        "'SYS', 'XDB') AND username = owner) ORDER BY username";

      stmt = getTargetConnection().prepareStatement(getSchemaListUsingDBLink);
      result = stmt.executeQuery();

      while (result.next())
      {
        String usr = result.getString(1);
        if(usr != null)
        {
          if (usr != usr.toUpperCase())
            usr = "\""+usr+"\"";
          users.addElement(usr);
        }
      }
    }
    catch (Exception e)
    {
      if (m_logger.isEnabledFor(Priority.ERROR))
        m_logger.error("ImportBean: getAvailUsersUsingDBLink(): "+e.getMessage());

      throw e;
    }
    finally
    {
      JDBCUtil.close(stmt, result);
    }
    // The result is re-sorted case-insensitively on a copy, replacing the database ORDER BY, which
    // may differ for quoted names.
    Vector sortVector = new Vector(users);
    Collections.sort(sortVector, String.CASE_INSENSITIVE_ORDER);
    return sortVector;
  }

  /**
   * Uses the same privilege test as the user list, here against DBA_TABLESPACES. It then lists
   * tablespaces other than SYSTEM and SYSAUX from the matching view and sorts them
   * case-insensitively.
   */
  private Vector getAvailTablespacesUsingDBLink() throws Exception
  {
    Vector tablespaces = new Vector();
    PreparedStatement stmt = null;
    ResultSet result = null;

    try
    {
      if (m_logger.isEnabledFor(Priority.INFO))
        m_logger.info("ImportBean: getAvailTablespacesUsingDBLink(): getting available tablespaces");

      String currentLink = getDatabaseLink();
      // first check whether the user is privileged or not
      String dbaView = "SELECT COUNT(*) FROM "+
        SQLCheckUtil.QualifiedSQLName("all_views@"+currentLink)+
        " WHERE view_name = 'DBA_TABLESPACES'";

      stmt = getTargetConnection().prepareStatement(dbaView);
      result = stmt.executeQuery();
      boolean isPrived = false;
      if (result.next())
      {
        String count = result.getString(1);
        if (count.equals("1"))
        {
          isPrived = true;
        }
        else
        {
          isPrived = false;
        }
      }
      JDBCUtil.close(stmt, result);

      // now do query with conditional table based on isPrived
      String getTablespaceListUsingDBLink =
        "SELECT tablespace_name "+
        "FROM "+SQLCheckUtil.QualifiedSQLName((isPrived ? "dba_tablespaces@": "user_tablespaces@")+currentLink)+" "+
        "WHERE tablespace_name NOT IN ('SYSTEM', 'SYSAUX') ORDER BY tablespace_name";

      stmt = getTargetConnection().prepareStatement(getTablespaceListUsingDBLink);
      result = stmt.executeQuery();

      while (result.next())
      {
        String tablespace = result.getString(1);
        if(tablespace != null)
        {
          if (tablespace != tablespace.toUpperCase())
            tablespace = "\""+tablespace+"\"";
          tablespaces.addElement(tablespace);
        }
      }
    }
    catch (Exception e)
    {
      if (m_logger.isEnabledFor(Priority.ERROR))
        m_logger.error("ImportBean: getAvailTablespacesUsingDBLink(): "+e.getMessage());

      throw e;
    }
    finally
    {
      JDBCUtil.close(stmt, result);
    }
    Vector sortVector = new Vector(tablespaces);
    Collections.sort(sortVector, String.CASE_INSENSITIVE_ORDER);
    return sortVector;
  }

  /**
   * Uses the same privilege test against DBA_TABLES. A privileged link lists schema.table for
   * every owner outside the built-in schemas. Otherwise only the link user's own tables are
   * listed, each prefixed with that user's name.
   */
  private Vector getAvailTablesUsingDBLink() throws Exception
  {
    Vector output = new Vector();
    PreparedStatement stmt = null;
    ResultSet  result = null;

    if (m_logger.isEnabledFor(Priority.INFO))
      m_logger.info("ImportBean: getAvailTablesUsingDBLink(): getting available tables");

    try
    {
      String currentLink = getDatabaseLink();
      // first check whether the user is privileged or not
      String dbaView = "SELECT COUNT(*) FROM "+
        SQLCheckUtil.QualifiedSQLName("all_views@"+currentLink)+
        " WHERE view_name = 'DBA_TABLES'";

      stmt = getTargetConnection().prepareStatement(dbaView);
      result = stmt.executeQuery();
      boolean isPrived = false;
      if (result.next())
      {
        String count = result.getString(1);
        if (count.equals("1"))
        {
          isPrived = true;
        }
        else
        {
          isPrived = false;
        }
      }
      JDBCUtil.close(stmt, result);

      // For an unprivileged link user, every table belongs to the link's own user, which is read
      // from user_users.
      String nonPrivedUser = "";
      if (!isPrived)
      {
        String getUser = "SELECT username "+
          "FROM "+SQLCheckUtil.QualifiedSQLName("user_users@"+currentLink);
        stmt = getTargetConnection().prepareStatement(getUser);
        result = stmt.executeQuery();

        if (result.next())
        {
          nonPrivedUser = result.getString(1);
        }
        JDBCUtil.close(stmt, result);
      }
      String getTableListUsingDBLink = null;

      // dropped = 'NO' leaves out tables that sit in the recycle bin but still appear in the
      // dictionary views.
      if (isPrived)
      {
        // now do query with conditional table based on isPrived
        getTableListUsingDBLink =
          "SELECT table_name, owner "+
          "FROM "+SQLCheckUtil.QualifiedSQLName("dba_tables@"+currentLink)+" "+
          "WHERE owner NOT IN ('CTXSYS', 'DBSNMP', 'DIP', 'DMSYS', 'EXFSYS', "+
          "'LBACSYS', 'MDSYS', 'ORDPLUGINS', 'ORDSYS', 'SI_INFORMTN_SCHEMA', "+
          "'SYS', 'XDB') AND dropped = 'NO' ORDER BY owner, table_name";
      }
      else
      {
        getTableListUsingDBLink =
          "SELECT table_name "+
          "FROM "+SQLCheckUtil.QualifiedSQLName("user_tables@"+currentLink)+" "+
          "WHERE dropped = 'NO' ORDER BY table_name";
      }

      stmt = getTargetConnection().prepareStatement(getTableListUsingDBLink);
      result = stmt.executeQuery();

      while (result.next())
      {
        String tableName = result.getString(1);
        // The owner column exists only in the privileged query, so non-privileged rows take the
        // name read from user_users. That name is "" if the user_users query returned no row.
        String userName = (isPrived ? result.getString(2) : nonPrivedUser);

        if (userName == null || tableName == null)
        {
          // do nothing
        }
        else
        {
          if (userName != userName.toUpperCase())
            userName = "\""+userName+"\"";
          if (tableName != tableName.toUpperCase())
            tableName = "\""+tableName+"\"";
          output.addElement(userName+"."+tableName);
        }
      }
    }
    catch (Exception e)
    {
      if (m_logger.isEnabledFor(Priority.ERROR))
        m_logger.error("ImportBean: getAvailTablesUsingDBLink(): "+e);

      throw e;
    }
    finally
    {
      JDBCUtil.close(stmt, result);
    }
    Vector sortVector = new Vector(output);
    Collections.sort(sortVector, String.CASE_INSENSITIVE_ORDER);
    return sortVector;
  }

  public void setOverwriteDefaultBufferSize(boolean odb) {
    m_importAttributes.overwriteDefaultBufferSize = odb;
  }

  public boolean isOverwriteDefaultBufferSize() {
    return m_importAttributes.overwriteDefaultBufferSize;
  }
  public void setFromTableUser(String fromTableUser) {
    m_importAttributes.fromTableUser = fromTableUser;
    m_parameterList.put("IMP_FROMUSER", fromTableUser);
  }
  public String getFromTableUser() {
    return m_importAttributes.fromTableUser;
  }
  public void setWriteIndexFile(boolean writeIndexFile) {
    m_importAttributes.writeIndexFile = writeIndexFile;
  }
  public boolean isWriteIndexFile() {
    return m_importAttributes.writeIndexFile;
  }
  public void setOverwriteDefaultRecordLength(boolean odr) {
    m_importAttributes.overwriteDefaultRecordLength = odr;
  }
  public boolean isOverwriteDefaultRecordLength() {
    return m_importAttributes.overwriteDefaultRecordLength;
  }
  public void setPerformValidation(boolean validation) {
    m_importAttributes.performTOIDValidation = validation;
  }
  public boolean getPerformValidation() {
    return m_importAttributes.performTOIDValidation;
  }

  /**
   * Table beans registered by the wizard pages. Each getter below returns null until the matching
   * setter has run.
   */
  private ImportSelUsersTableBean      m_selUsersTableBean       = null;
  private SelTablespacesTableBean      m_selTablespacesTableBean = null;
  private ImportSelTablesTableBean     m_selTablesTableBean      = null;

  private ImportAvailUsersTableBean      m_availUsersTableBean       = null;
  private ImportAvailTablespacesTableBean      m_availTablespacesTableBean = null;
  private ImportAvailTablesTableBean           m_availTablesTableBean      = null;

  public void setUserTableBean(ImportSelUsersTableBean bean)
  {
    m_selUsersTableBean = bean;
  }
  public void setTablespaceTableBean(SelTablespacesTableBean bean)
  {
    m_selTablespacesTableBean = bean;
  }
  public void setTableTableBean(ImportSelTablesTableBean bean)
  {
    m_selTablesTableBean = bean;
  }

  public SelTableUIDataSource getUserTable() {
    SelTableUIDataSource usersTable = null;
    if (null != m_selUsersTableBean)
    {
      usersTable = m_selUsersTableBean.getUserTable();
    }
    return usersTable;
  }

  public SelTableUIDataSource getTablespaceTable() {
    SelTableUIDataSource tablespacesTable = null;
    if (null != m_selTablespacesTableBean)
    {
      tablespacesTable = m_selTablespacesTableBean.getTablespaceTable();
    }
    return tablespacesTable;
  }
  public SelTableUIDataSource getTableTable() {
    SelTableUIDataSource tablesTable = null;
    if (null != m_selTablesTableBean)
    {
      tablesTable = m_selTablesTableBean.getTableTable();
    }
    return tablesTable;
  }

  public void setAvailUserTableBean(ImportAvailUsersTableBean bean) {
    m_availUsersTableBean = bean;
  }

  public void setAvailTablespaceTableBean(ImportAvailTablespacesTableBean bean) {
    m_availTablespacesTableBean = bean;
  }

  public void setAvailTableTableBean(ImportAvailTablesTableBean bean) {
    m_availTablesTableBean = bean;
  }
  public AvailTableUIDataSource getAvailUserTable() {
    AvailTableUIDataSource usersTable = null;
    if (null != m_availUsersTableBean) {
      usersTable = m_availUsersTableBean.getAvailUserTable();
    }
    return usersTable;
  }

  public AvailTableUIDataSource getAvailTablespaceTable() {
    AvailTableUIDataSource tablespacesTable = null;
    if (null != m_availTablespacesTableBean) {
      tablespacesTable = m_availTablespacesTableBean.getAvailTablespaceTable();
    }
    return tablespacesTable;
  }

  public AvailTableUIDataSource getAvailTableTable() {
    AvailTableUIDataSource tablesTable = null;
    if (null != m_availTablesTableBean) {
      tablesTable = m_availTablesTableBean.getAvailTableTable();
    }
    return tablesTable;
  }

  public void setNavValue(int navValue)
  {
    m_navValue = navValue;
  }
  public int getNavValue()
  {
    return m_navValue;
  }

  public void setNavMaxValue(int navMaxValue)
  {
    m_navMaxValue = navMaxValue;
  }
  public int getNavMaxValue()
  {
    return m_navMaxValue;
  }

  /**
   * Ignored, because the selected index is always derived from the navigation value.
   */
  public void setSelectedIndex(int selectedIndex)
  {
  }
  public int getSelectedIndex()
  {
    // The navigation value is 1-based and the selected index is 0-based.
    return getNavValue() - 1;
  }
  /**
   * Display flags for the wizard pages. getTrainLinks also uses them to decide which steps appear.
   */
  private boolean m_displaySelect = false;
  public void setDisplaySelect(boolean displaySelect)
  {
    m_displaySelect = displaySelect;
  }
  public boolean isDisplaySelect()
  {
    return m_displaySelect;
  }

  private boolean m_displayMapping = false;
  public void setDisplayMapping(boolean displayMapping)
  {
    m_displayMapping = displayMapping;
  }
  public boolean isDisplayMapping()
  {
    return m_displayMapping;
  }
  /**
   * Computed rather than stored: only privileged users importing FULL or TABLESPACES see datafile
   * mapping.
   */
  public boolean isDisplayDatafileMapping()
  {
    return isPrivilegedUser() &&
      (getImportType().equals("FULL") ||
       getImportType().equals("TABLESPACES"));
  }

  private boolean m_displayType = false;
  public void setDisplayType(boolean displayType)
  {
    m_displayType = displayType;
  }
  public boolean isDisplayType()
  {
    return m_displayType;
  }

  private boolean m_displayFile = false;
  public void setDisplayFile(boolean displayFile)
  {
    m_displayFile = displayFile;
  }
  public boolean isDisplayFile()
  {
    return m_displayFile;
  }

  /**
   * Ignored, because getTrainLinks rebuilds the list from the display flags on every call.
   */
  public void setTrainLinks(String[] links)
  {
  }
  /**
   * Train steps appear in wizard order. Advanced, Schedule and Review are always last.
   */
  public String[] getTrainLinks()
  {
    if (!isShowTrain())
    {
      return new String[0];
    }
    Vector vect = new Vector();
    ResourceBundle exportRb = ResourceBundle.getBundle(ExportMsg.class.getName(), getLocale());
    ResourceBundle importRb = ResourceBundle.getBundle(ImportMsg.class.getName(), getLocale());

    String linkName = null;
    if (isDisplayFile())
    {
      // In network mode the first step is labelled from the import bundle's DATA key instead of
      // the export bundle's FILES key.
      if (isNetworkMode())
      {
        linkName = importRb.getString("DATA");
      }
      else
      {
        linkName = exportRb.getString("FILES");
      }

      vect.addElement(linkName);
    }

    if (isDisplayType())
    {
      linkName = importRb.getString("IMPORT_TYPE");
      vect.addElement(linkName);
    }

    // Types other than USER and TABLE share the generic object selection step.
    if (isDisplaySelect())
    {
      String type  = getImportType();

      if (type.equals("USER"))
      {
        linkName = exportRb.getString("SELECT_USERS");
      vect.addElement(linkName);
      }
      else if (type.equals("TABLE"))
      {
        linkName = exportRb.getString("SELECT_TABLES");
        vect.addElement(linkName);
      }
      else
      {
        linkName = exportRb.getString("SELECT_OBJECTS");
        vect.addElement(linkName);

      }
    }

    if (isDisplayMapping())
    {
      linkName = importRb.getString("USER_MAPPING");
      vect.addElement(linkName);
    }

    linkName = exportRb.getString("ADVANCED");
    vect.addElement(linkName);

    linkName = exportRb.getString("SCHEDULE");
    vect.addElement(linkName);

    linkName = exportRb.getString("REVIEW");
    vect.addElement(linkName);

    String[] links = new String[vect.size()];
    vect.copyInto(links);
    return links;
  }

  /**
   * Each title getter picks a network-mode key or a file-mode key and passes it to getPageTitle.
   * The header getters further down look up the same keys directly in the import bundle.
   */
  public String getFilesPageTitle()
  {
    return getPageTitle(isNetworkMode() ? "TITLE_NETWORK_FILES" :
                        "TITLE_FILES");
  }

  public String getReorderFilesPageTitle()
  {
    return getPageTitle(isNetworkMode() ? "TITLE_NETWORK_REORDER_FILES" :
                        "TITLE_REORDER_FILES");
  }

  public String getTypePageTitle()
  {
    return getPageTitle(isNetworkMode() ? "TITLE_NETWORK_IMPORT_TYPE" :
                        "TITLE_IMPORT_TYPE");
  }

  public String getReadProcessingPageTitle()
  {
    return getPageTitle(isNetworkMode() ? "TITLE_NETWORK_READ_PROCESSING" :
                        "TITLE_IMPORT_READ_PROCESSING");
  }

  public String getProcessingPageTitle()
  {
    return getPageTitle(isNetworkMode() ? "NETWORK_IN_PROGRESS" :
                        "IMPORT_IN_PROGRESS");
  }

  public String getSelectUsersPageTitle()
  {
    return getPageTitle(isNetworkMode() ? "TITLE_NETWORK_SELECT_USERS" :
                        "TITLE_SELECT_USERS");
  }

  public String getSelectTablesPageTitle()
  {
    return getPageTitle(isNetworkMode() ? "TITLE_NETWORK_SELECT_TABLES" :
                        "TITLE_SELECT_TABLES");
  }

  public String getSelectTablespacesPageTitle()
  {
    return getPageTitle(isNetworkMode() ? "TITLE_NETWORK_SELECT_TABLESPACES" :
                        "TITLE_SELECT_TABLESPACES");
  }

  public String getAvailableUsersPageTitle()
  {
    return getPageTitle(isNetworkMode() ? "TITLE_NETWORK_AVAILABLE_USERS" :
                        "TITLE_AVAILABLE_USERS");
  }

  public String getAvailableTablesPageTitle()
  {
    return getPageTitle(isNetworkMode() ? "TITLE_NETWORK_AVAILABLE_TABLES" :
                        "TITLE_AVAILABLE_TABLES");
  }

  public String getAvailableToTablespacesPageTitle()
  {
    return getPageTitle(isNetworkMode() ? "TITLE_NETWORK_AVAILABLE_TABLESPACES" :
                        "TITLE_AVAILABLE_TABLESPACES");
  }

  public String getUserMappingPageTitle()
  {
    return getPageTitle(isNetworkMode() ? "TITLE_NETWORK_USER_MAPPING" :
                        "TITLE_USER_MAPPING");
  }

  public String getOptionsPageTitle()
  {
    return getPageTitle(isNetworkMode() ? "TITLE_NETWORK_OPTIONS" :
                        "TITLE_OPTIONS");
  }

  /**
   * Uses the network key in both modes.
   */
  public String getOptionsFilterPageTitle()
  {
    return getPageTitle("TITLE_NETWORK_OPTIONS_FILTER");
  }

  public String getEstimateResultsProgressPageTitle()
  {
    return getPageTitle(isNetworkMode() ? "TITLE_NETWORK_ESTIMATE_PROCESSING" :
                        "");

  }

  public String getSchedulePageTitle()
  {
    return getPageTitle(isNetworkMode() ? "TITLE_NETWORK_SCHEDULE" :
                        "TITLE_SCHEDULE");
  }

  public String getSummaryPageTitle()
  {
    return getPageTitle(isNetworkMode() ? "TITLE_NETWORK_SUMMARY" :
                        "TITLE_SUMMARY");
  }

  public String getEstimatePageTitle()
  {
    return getPageTitle("TITLE_NETWORK_ESTIMATE");
  }

  public String getDirectoryObjectCreatePageTitle()
  {
    return getPageTitle(isNetworkMode() ? "TITLE_NETWORK_DIRECTORY_OBJECT_CREATE" :
                        "TITLE_DIRECTORY_OBJECT_CREATE");
  }

  /**
   * Looks the key up in the import bundle loaded by the constructor and init. A missing key makes
   * ResourceBundle.getString throw MissingResourceException.
   */
  public String getPageHeader(String msgID)
  {
    return m_resourceBundle.getString(msgID);
  }

  public String getFilesPageHeader()
  {
    return getPageHeader(isNetworkMode() ? "TITLE_NETWORK_FILES" :
                        "TITLE_FILES");
  }

  public String getReorderFilesPageHeader()
  {
    return getPageHeader(isNetworkMode() ? "TITLE_NETWORK_REORDER_FILES" :
                        "TITLE_REORDER_FILES");
  }

  public String getTypePageHeader()
  {
    return getPageHeader(isNetworkMode() ? "TITLE_NETWORK_IMPORT_TYPE" :
                        "TITLE_IMPORT_TYPE");
  }

  public String getReadProcessingPageHeader()
  {
    return getPageHeader(isNetworkMode() ? "TITLE_NETWORK_READ_PROCESSING" :
                        "TITLE_IMPORT_READ_PROCESSING");
  }

  public String getProcessingPageHeader()
  {
    return getPageHeader(isNetworkMode() ? "NETWORK_IN_PROGRESS" :
                        "IMPORT_IN_PROGRESS");
  }

  public String getSelectUsersPageHeader()
  {
    return getPageHeader(isNetworkMode() ? "TITLE_NETWORK_SELECT_USERS" :
                        "TITLE_SELECT_USERS");
  }

  public String getSelectTablesPageHeader()
  {
    return getPageHeader(isNetworkMode() ? "TITLE_NETWORK_SELECT_TABLES" :
                        "TITLE_SELECT_TABLES");
  }

  public String getSelectTablespacesPageHeader()
  {
    return getPageHeader(isNetworkMode() ? "TITLE_NETWORK_SELECT_TABLESPACES" :
                        "TITLE_SELECT_TABLESPACES");
  }

  public String getAvailableUsersPageHeader()
  {
    return getPageHeader(isNetworkMode() ? "TITLE_NETWORK_AVAILABLE_USERS" :
                        "TITLE_AVAILABLE_USERS");
  }

  public String getAvailableTablesPageHeader()
  {
    return getPageHeader(isNetworkMode() ? "TITLE_NETWORK_AVAILABLE_TABLES" :
                        "TITLE_AVAILABLE_TABLES");
  }

  public String getAvailableToTablespacesPageHeader()
  {
    return getPageHeader(isNetworkMode() ? "TITLE_NETWORK_AVAILABLE_TABLESPACES" :
                        "TITLE_AVAILABLE_TABLESPACES");
  }

  public String getUserMappingPageHeader()
  {
    return getPageHeader(isNetworkMode() ? "TITLE_NETWORK_USER_MAPPING" :
                        "TITLE_USER_MAPPING");
  }

  public String getOptionsPageHeader()
  {
    return getPageHeader(isNetworkMode() ? "TITLE_NETWORK_OPTIONS" :
                        "TITLE_OPTIONS");
  }

  public String getOptionsFilterPageHeader()
  {
    return getPageHeader("TITLE_NETWORK_OPTIONS_FILTER");
  }

  public String getEstimateResultsProgressPageHeader()
  {
    return getPageHeader(isNetworkMode() ? "TITLE_NETWORK_ESTIMATE_PROCESSING" :
                         "");

  }

  public String getSchedulePageHeader()
  {
    return getPageHeader(isNetworkMode() ? "TITLE_NETWORK_SCHEDULE" :
                        "TITLE_SCHEDULE");
  }

  public String getSummaryPageHeader()
  {
    return getPageHeader(isNetworkMode() ? "TITLE_NETWORK_SUMMARY" :
                        "TITLE_SUMMARY");
  }

  public String getEstimatePageHeader()
  {
    return getPageHeader("TITLE_NETWORK_ESTIMATE");
  }

  public String getDirectoryObjectCreatePageHeader()
  {
    return getPageHeader(isNetworkMode() ? "TITLE_NETWORK_DIRECTORY_OBJECT_CREATE" :
                        "TITLE_DIRECTORY_OBJECT_CREATE");
  }
  /**
   * Empty, because each page has its own validate method taking the arguments it needs.
   */
  public void validate(Hashtable errors) {
  }
  /**
   * Checks the files page in stages and stops at the first stage that fails: the SYSDBA role from
   * 10g, host credentials, directory objects or database links, then either generator dump checks
   * or host-side checks of each dump location. Messages go into errors keyed by field, and a later
   * message under the same key overwrites an earlier one.
   */
  public void validateFilesPage( Hashtable errors, EMCredentialReference credRef) {

    ResourceBundle expRb = ResourceBundle.getBundle(ExportMsg.class.getName(), getLocale());
    ResourceBundle impRb = ResourceBundle.getBundle(ImportMsg.class.getName(), getLocale());


    if (isDB10orHigher())
    {
      String role = getTargetRole();
      // From 10g a SYSDBA role is rejected before any credential or file check runs.
      if (role.equalsIgnoreCase("sysdba"))
      {
        errors.put(expRb.getString("SYSDBA_ROLE_ERROR_TITLE"),
                   expRb.getString("SYSDBA_ROLE_ERROR"));
        return;
      }
    }
    try{
      EMCredential emCred = credRef.getCredential();
      String credtype = emCred.getCredTypeName();
      // Only HostCreds references get the name, password and login checks. Other credential types,
      // or an exception while reading the credential, skip to the later checks.
      if(credtype.equals("HostCreds")){
        boolean validCreds = true;
        // Name and password are both checked before anything returns, so both field errors can be
        // reported together.
        if (getHostUserName() == null || getHostUserName().equals(""))
        {
          String error = expRb.getString("HOST_USER_NAME_ERROR");
          errors.put("HostUserName", error);
          validCreds = false;
        }
        if (getHostPassword() == null || getHostPassword().equals(""))
        {
          String error = expRb.getString("HOST_PASSWORD_ERROR");
          errors.put("HostPassword", error);
          validCreds = false;
        }
        if (validCreds)

        {
          ArrayList params = null;
          int parNum = 0;
          params = DBVerify.verifyCredentials(getRepConnection(),
                                              getHostUserName(),
                                              getHostPassword(), m_targetName,
                                              m_targetType, getLocale());

          // The result list holds exit value, severity and message at indexes 0 to 2. After that
          // come one (exists, permission) pair per file, each "OK" or "NOK".
          String exitVal = (String)params.get(parNum);
          parNum++;
          String severity = (String)params.get(parNum);
          parNum++;
          String errMsg = (String)params.get(parNum);

          if (errMsg.length() != 0)
          {
            // The verifier's message is compared with the localized ERR_BADPASSWORD text. A match
            // is reported against the password field, and any other message goes under Error.
            if (errMsg.equals(
              ResourceBundle.getBundle(DBVerifyMsg.class.getName(), getLocale()).
              getString("ERR_BADPASSWORD")))
            {
              String error = expRb.getString("INCORRECT_PASSWORD_ERROR");
              errors.put("HostPassword", error);
            }
            else
            {
              String error = errMsg;
              errors.put("Error", error);
            }
            validCreds = false;
          }
        }
        if( !validCreds)
          return;
      }
    }catch(Exception e){
      m_logger.error("Import Bean  EMCredentialException : "+e);
    }

    if (isDB10orHigher())
    {
      if (!isNetworkMode())
      {
        String [] list = getAllDirectoryObjects();
        if (list == null || list.length == 0)
        {
          String error = impRb.getString("NO_DIRECTORY_OBJECTS");
          errors.put("ImportFile", error);
          return; // cannot do any more validations
        }
      }
      else
      {
        String [] list = getAllDatabaseLinks();
        if (list == null || list.length == 0)
        {
          String error = impRb.getString("NO_DATABASE_LINKS");
          errors.put("DatabaseLink", error);
          return; // cannot do any more validations
        }

        // Checks the link currently chosen, set by initDatabaseLinks or by the page. A link that
        // exists but fails the probe stops validation here.
        if(!isValidDatabaseLink(getDatabaseLink())){
          String error = impRb.getString("DATABASE_LINK_NOT_VALID");
          errors.put("databaseLink",  error);
          return; // cannot do any more validations
        }
      }

      // With data pump validation on, one generator is created and kept, and its job name is
      // stored. The host-side file checks below are then skipped.
      if (do10iDPValidation())
      {
        if (!isNetworkMode())
        {
          try
          {
            // Created once with initOnly true, so user parameters are not validated yet. The job
            // name is stored on the bean so the later job runs under the same name.
            if (m_paramGen == null)
            {
              String jobName = generateJobName();
              m_paramGen     = submitDatapumpJob(jobName, true, false);
              setJobName(jobName);
            }
            m_paramGen.validateDumpFiles();
          }
          catch (ImportValidateException e)
          {
            String errMsg = e.getMessage();
            errors.put("ImportFile", errMsg);
          }
        }
        // Returns whenever the do10iDPValidation switch is on. That includes network mode, where
        // no dump files are checked at all.
        return;
      }
    }

    // Host-side checks run in file mode whenever the do10iDPValidation switch is off, and before
    // 10g it is always off.
    if (!do10iDPValidation() && !isNetworkMode())
    {
      Vector                dumpFileList = getImportFile();
      HashMap               filesHashMap = new HashMap();
      Vector                dirs = null;

      if (isDB10orHigher())
      {
        // dirs runs parallel to dumpFileList, so dirs.get(i) needs one directory entry for each
        // dump file row.
        dirs = getFileDirectoryObjects();
      }
      boolean fileExists = false;
      for (int i = 0; i < dumpFileList.size(); i++)
      {
        String file = (String)dumpFileList.elementAt(i);
        if (file != null && !file.equals(""))
        {
          fileExists = true;
        }

        if (isDB10orHigher())
        {
          // The directory vector is indexed in step with dumpFileList. The directory path, not the
          // file name, is what gets checked.
          String dir = (String)dirs.get(i);
          // Each row's directory object is checked with both flags set. The first row that fails
          // ends validation with a single privilege error under ImportFile.
          if (!ExportBean.directoryObjectPrivs(getTargetConnection(),
                                               dir, true, true))
          {
            String error = expRb.getString("DIRECTORY_OBJECT_PRIVS_ERROR");
            errors.put("ImportFile", error);
            return;
          }

          dir = ExportBean.getDirectoryPath(getTargetConnection(), dir);
          dir = ExportBean.getFullyQualifiedDir(dir);
          file = dir;
        }
        // Every row is stored under its index, null ones included. Rows whose value is null are
        // skipped when results are read, but their slots still advance the result index.
        filesHashMap.put(new Integer(i), file);
      }

      // At least one non-empty file name is required. Empty rows are allowed alongside it.
      if (!fileExists)
      {
        String error = impRb.getString("IMPORT_FILE_ERROR");
        errors.put("ImportFile", error);
        return;
      }
      ArrayList params = new ArrayList();
      // A credential reference is preferred. Without one, the stored host name and password go to
      // the checker.
      if( credRef!=null){
          params =
          ValidateImportPage.validateFilesPage(getRepConnection(),
                                                 m_targetName, m_targetType,
                                                 credRef, filesHashMap, getLocale(),
                                                 isDB10orHigher());
      } else{
          params =
          ValidateImportPage.validateFilesPage(getRepConnection(),
                                                 m_targetName, m_targetType,
                                                 getHostUserName(), getHostPassword(),
                                                 filesHashMap, getLocale(),
                                                 isDB10orHigher());
      }


      // Walks the per-file pairs two slots at a time, starting at index 3. The pairs line up with
      // dumpFileList positions, and row numbers shown to the user are 1-based.
      int parNum = 0;
      String exitVal = (String)params.get(parNum);
      parNum++;
      String severity = (String)params.get(parNum);
      parNum++;
      String errMsg = (String)params.get(parNum);
      // The ++parNum in the size test below moves past the message slot to index 3, the first
      // pair. For example, results [exit, severity, "", OK, OK, NOK, OK] for two files report row
      // 2 as missing.
      if (errMsg.length() != 0)
      {
        errors.put("Error", errMsg);
      }
      else if (params.size() > ++parNum) {
        int size = dumpFileList.size();
        for (int j = 0 ; j < size; j++)
        {
          if (filesHashMap.get(new Integer(j)) != null)
          {
            String dirExists = (String)params.get(parNum);
            MessageFormat msgFmt;
            if (dirExists.equals("NOK"))
            {
              if (isDB10orHigher())
              {
                msgFmt = new MessageFormat(expRb.getString("DIR_AT_ROW_DOES_NOT_EXIST_ERROR"));
              }
              else
              {
                msgFmt = new MessageFormat(impRb.getString("FILE_AT_ROW_DOES_NOT_EXIST_ERROR"));
              }
              Object[] args = {String.valueOf(j+1)};

              String error = msgFmt.format(args);
              // Each failing row overwrites the ImportFile entry, so only the last failing row is
              // reported.
              errors.put("ImportFile", error);
            }
            else
            {
              String dirPermission = (String)params.get(parNum+1);
              if (dirPermission.equals("NOK"))
              {
                if (isDB10orHigher())
                {
                  msgFmt = new MessageFormat(expRb.getString("DIR_AT_ROW_NOT_READABLE_WRITABLE"));
                }
                else
                {
                  msgFmt = new MessageFormat(impRb.getString("FILE_AT_ROW_HAS_NO_READ_PERMISSIONS"));
                }
                Object[] args = {String.valueOf(j+1)};
                String error = msgFmt.format(args);
                errors.put("ImportFile", error);
              }
            }
          }
          parNum += 2;
        }
      }
      else
      {
        if (m_logger.isEnabledFor(Priority.ERROR))
          m_logger.error("ImportBean: validateFilesPage(): ValidateImportPage.validateFilesPage: too few parameters");
      }
    }
  }

  /**
   * Typed names are checked per type. USER needs source users, TABLE needs both a table user and
   * tables, and other types pass without a check.
   */
  public void validateTypeManualPage(Hashtable errors)
  {
    ResourceBundle impRb = ResourceBundle.getBundle(ImportMsg.class.getName(), getLocale());
    if (getImportType().equals("USER"))
    {
      if (getFromUser() == null || getFromUser().equals(""))
      {
        String error = impRb.getString("FROM_USER_ERROR");
        errors.put("FromUser", error);
      }
    }
    else if (getImportType().equals("TABLE"))
    {
      if (getFromTableUser() == null || getFromTableUser().equals(""))
      {
        String error = impRb.getString("FROM_USER_ERROR");
        errors.put("FromTableUser", error);
      }

      if (getTables() == null || getTables().equals(""))
      {
        String error = impRb.getString("TABLES_ERROR");
        errors.put("Tables", error);
      }
    }
  }

  public void validateSelectUsersPage(Hashtable errors)
  {
    ResourceBundle impRb = ResourceBundle.getBundle(ImportMsg.class.getName(), getLocale());
    if(getSelectedFromUsers().size() == 0)
    {
      String error = impRb.getString("SELECT_USER_ERROR");
      errors.put("SelectUser", error);
    }
  }

  public void validateSelectTablespacesPage(Hashtable errors)
  {
    ResourceBundle expRb = ResourceBundle.getBundle(ExportMsg.class.getName(), getLocale());

    if(getSelectedTablespaces().size() == 0)
    {
      String error = expRb.getString("SELECT_TABLESPACE_ERROR");
      errors.put("SelectTablespace", error);
    }
  }

  public void validateSelectTablesPage(Hashtable errors)
  {
    ResourceBundle impRb = ResourceBundle.getBundle(ImportMsg.class.getName(), getLocale());
    if (getSelectedTables().size() == 0)
    {
      String error = impRb.getString("SELECT_TABLE_ERROR");
      errors.put("SelectTable", error);
    }
  }

  /**
   * While a new row is being added, getFilterQuery returns "", so validating before the user
   * enters a query reports the query as missing.
   */
  public void validateFilterEditPage(Hashtable errors)
  {
    ResourceBundle rb = ResourceBundle.getBundle(ExportMsg.class.getName(), getLocale());
    String query = getFilterQuery();
    if (query == null || query.equals(""))
    {
      String error = rb.getString("FILTER_QUERY_ERROR");
      errors.put("FilterQuery", error);
    }
  }

  /**
   * Gathers job-name problems into one newline-separated message under Job Name: more than 30
   * characters, not unique in the repository, and from 10g not unique as a job on the target
   * database.
   */
  public void validateSchedulePage(Hashtable errors) {

    super.validateSchedulePage(errors);

    ResourceBundle rb = ResourceBundle.getBundle(DBObjectMsg.class.getName(), getLocale());
    StringBuffer error = new StringBuffer();

    String jobName = getJobName();

    // make sure jobname is not more than 30 chars
    if (jobName.length() > 30)
    {
      ResourceBundle exportRb = ResourceBundle.getBundle(ExportMsg.class.
        getName(), getLocale());
      error.append(exportRb.getString("JOB_NAME_INCORRECT")+"\n");
    }

    try
    {
      if (!DBJobObject.isJobNameUnique(getRepositoryConnection(), jobName))
      {
        error.append(rb.getString("JOB_NAME_NOT_UNIQUE_ERROR")+"\n");
      }

      if (isDB10orHigher())
      {
        if (!ExportBean.isDBJobNameUnique(getTargetConnection(), jobName))
        {
          ResourceBundle exportRb = ResourceBundle.getBundle(ExportMsg.class.
            getName(), getLocale());
          error.append(exportRb.getString("DATA_PUMP_JOB_NAME_NOT_UNIQUE"));
        }
      }

      if (error.length() > 0)
        errors.put("Job Name", error.toString());
    }
    catch (SQLException e)
    {
      // A SQL failure appends its text to the messages gathered so far and records them under the
      // same key.
      if (m_logger.isEnabledFor(Priority.ERROR))
        m_logger.error("ImportBean: validateSchedulePage(): ", e);
      error.append(e.toString());
      errors.put("Job Name", error.toString());
    }
  }

  public String getRowDataDirectoryObject()
  {
    return m_importAttributes.rowDataDirectoryObject;
  }

  public void setRowDataDirectoryObject(String rowDataDirectoryObject)
  {
    m_importAttributes.rowDataDirectoryObject = rowDataDirectoryObject;
  }

  /**
   * Set by validateOptionsPage when an encryption key is missing. Only setErrorInAdvancedOptions
   * clears it.
   */
  private boolean m_errorInAdvancedOptions = false;

  public boolean getErrorInAdvancedOptions()
  {
    return m_errorInAdvancedOptions;
  }
  public void setErrorInAdvancedOptions(boolean b)
  {
    m_errorInAdvancedOptions = b;
  }

  /**
   * Validates the options page. From 10g it checks parallelism, directory objects and associated
   * objects, and with the do10iDPValidation switch on it also checks the log file through the kept
   * generator. Otherwise the SQL or index file and the log file are checked locally, then one host
   * call tests both directories.
   */
  public void validateOptionsPage( Hashtable errors, EMCredentialReference emCredRef)
  {
    ResourceBundle impRb = ResourceBundle.getBundle(ImportMsg.class.getName(), getLocale());
    ResourceBundle expRb = ResourceBundle.getBundle(ExportMsg.class.getName(), getLocale());


    boolean fileValid      = false;
    // Starts as whether a log is wanted and is cleared by each failed check, so later checks skip
    // a log already found bad.
    boolean logFileValid   = isGenerateLogFile();

    if (isDB10orHigher())
    {
      try
      {
        // Parallelism must parse as an integer.
        Integer.parseInt(getParallelism());
      }
      catch (NumberFormatException ex)
      {
        String error = expRb.getString("PARALLELISM_ERROR");
        errors.put("Parallelism", error);
      }

      if (logFileValid)
      {
        String [] list = getAllDirectoryObjects();
        if (list == null || list.length == 0)
        {
          String error = impRb.getString("NO_DIRECTORY_OBJECTS");
          errors.put("LogFile", error);
          return; // cannot do any more validations
        }
      }

      // Validated only once its UI exists. setImportType also creates the UI, through
      // getAssociatedObjectsTableDS, when the type changes.
      if (m_associatedObjectsTableUI != null)
      {
        AssociatedObjectsTableDS tablebean = getAssociatedObjectsTableDS();
        String error = tablebean.validate();
        if (error != null)
        {
          errors.put("AssociatedObjects", error);
          return;
        }
      }

      // With the switch on, the rest of the page is left to the generator, so the encryption, SQL
      // file and local log checks below are skipped.
      if (do10iDPValidation())
      {
        if (logFileValid)
        {
          try
          {
            if (m_paramGen == null)
            {
              String jobName = generateJobName();
              m_paramGen     = submitDatapumpJob(jobName, true, false);
              setJobName(jobName);
            }
            m_paramGen.validateLogFile();
          }
          catch (ImportValidateException e)
          {
            String errMsg = e.getMessage();
            errors.put("LogFile", errMsg);
          }
        }
        return;
      }
    }

    String dirName = "";
    String logDirName = "";

    // An encryption key is required when the check finds encrypted columns.
    if( isEncryptionOption() && getEncryptionKey().equals("") ){
        String error = impRb.getString("ENCRYPTION_KEY");
        errors.put("EncryptionKey", error);
        // Only this check sets the advanced-options error flag.
        setErrorInAdvancedOptions(true);
    }

    if (!do10iDPValidation())
    {
      String fileName;
      String errorFieldName;
      if (isDB10orHigher())
      {
        // From 10g the SQL file is checked, and before 10g the index file. Each reports under its
        // own field name.
        fileValid = isGenerateSqlFile();
        fileName = getSqlFileName();
        errorFieldName = "SqlFileName";
      }
      else
      {
        fileValid = isWriteIndexFile();
        fileName = getIndexFile();
        errorFieldName = "IndexFile";
      }

      if (fileValid && (fileName == null || fileName.equals("")))
      {
        String error;
        if (isDB10orHigher())
        {
          error = impRb.getString("SQL_FILE_ERROR");
        }
        else
        {
          error = impRb.getString("INDEX_FILE_ERROR");
        }
        errors.put(errorFieldName, error);
        fileValid = false;
      }
      if (fileValid)
      {
        ArrayList params = null;

        if (isDB10orHigher())
        {
          String dir = getSqlDirectoryObject();
          // The SQL directory object must pass the privilege check before its path is resolved. A
          // failure is reported under LogFile and ends validation.
          if (!ExportBean.directoryObjectPrivs(getTargetConnection(),
                                               dir, true, true))
          {
            String error = expRb.getString("DIRECTORY_OBJECT_PRIVS_ERROR");
            errors.put("LogFile", error);
            return;
          }
          dir = ExportBean.getDirectoryPath(getTargetConnection(), dir);
          dirName = ExportBean.getFullyQualifiedDir(dir);
        }
        else
        {
          dirName = getDirFromFullPath(fileName);
        }

        // Before 10g an empty directory means the typed name has no path separator.
        if (dirName.equals(""))
        {
          String error = expRb.getString("FULL_PATH_ERROR");
          errors.put(errorFieldName, error);
          fileValid = false;
        }
        else if (dirName.equals(fileName))
        {
          // Reached when the directory equals the whole name, as for /tmp/. Before 10g that means
          // the name ends with a separator and names no file.
          String error = expRb.getString("FILE_NAME_ERROR");
          errors.put(errorFieldName, error);
          fileValid = false;
        }
      }

      if (isGenerateLogFile() && (getLogFileName() == null ||
                                  getLogFileName().equals("")))
      {
        String error = expRb.getString("LOG_FILE_ERROR");
        errors.put("LogFile", error);
        logFileValid = false;
      }

      if (logFileValid)
      {
        // Before 10g the log directory comes from the typed full path. From 10g it comes from the
        // log directory object resolved on the target, with no privilege check like the one the
        // SQL directory gets.
        if (isDB10orHigher())
        {
          String dir = getLogDirectoryObject();
          dir = ExportBean.getDirectoryPath(getTargetConnection(), dir);
          logDirName = ExportBean.getFullyQualifiedDir(dir);
        }
        else
        {
          logDirName = getDirFromFullPath(getLogFileName());
        }

        if (logDirName.equals(""))
        {
          String error = expRb.getString("FULL_PATH_ERROR");
          errors.put("LogFile", error);
          logFileValid = false;
        }
        else if (logDirName.equals(getLogFileName()))
        {
          String error = expRb.getString("FILE_NAME_ERROR");
          errors.put("LogFile", error);
          logFileValid = false;
        }
      }

      // The host is contacted only when at least one of the two files still needs its directory
      // checked.
      if (fileValid || logFileValid)
      {
        ArrayList params = null;

        // An empty directory tells the validation call not to check that file.
        if (!fileValid)
        {
            dirName = "";
        }
        if (!logFileValid)
        {
            logDirName = "";
        }
        if(emCredRef != null){
        params = ValidateImportPage.validateOptionsPage(getRepConnection(),
                                                       m_targetName, m_targetType,
                                                       emCredRef, dirName,
                                                       logDirName, getLocale());
        } else{
            params = ValidateImportPage.validateOptionsPage(getRepConnection(),
                                                       m_targetName, m_targetType,
                                                       getHostUserName(), getHostPassword(),
                                                       dirName, logDirName, getLocale());

        }
        
        // The layout is index 3/4 for the SQL or index-file directory (exists, permission) and
        // index 5/6 for the log directory. The checker receives an empty directory name for any
        // file that is not being checked.
        String exitVal   = (String)params.get(0);
        String severity  = (String)params.get(1);
        String errMsg    = (String)params.get(2);
        if (errMsg.length() != 0)
        {
          errors.put("Error", errMsg);
        }
        else if (params.size() > 3)
        {
          for (int i = 3; i < params.size(); i++)
          {
            if (m_logger.isEnabledFor(Priority.DEBUG))
              m_logger.debug("ImportBean:validateOptionsPage:"+
                             "param["+i+"] = "+params.get(i));
          }

          String dirExists;
          String dirPermission;

          if (fileValid)
          {
            dirExists = (String)params.get(3);
            if (dirExists.equals("NOK"))
            {
              String error = expRb.getString("DIR_DOES_NOT_EXIST_ERROR");
              errors.put(errorFieldName, error);
            }
            else
            {
              dirPermission = (String)params.get(4);
              if (dirPermission.equals("NOK"))
              {
                String error = expRb.getString("DIR_NOT_READABLE_WRITABLE");
                errors.put(errorFieldName, error);
              }
            }
          }

          if (logFileValid)
          {
            dirExists = (String)params.get(5);
            if (dirExists.equals("NOK"))
            {
              String error = expRb.getString("DIR_DOES_NOT_EXIST_ERROR");
              errors.put("LogFile", error);
            }
            else
            {
              dirPermission = (String)params.get(6);
              if (dirPermission.equals("NOK"))
              {
                String error = expRb.getString("DIR_NOT_READABLE_WRITABLE");
                errors.put("LogFile", error);
              }
            }
          }
        }
      }
    }
  }


  /**
   * For example C:\x\y.log gives C:\x\ and y.log gives "". An empty result is reported as
   * FULL_PATH_ERROR by callers.
   */
  private String getDirFromFullPath(String path)
  {
        int index = path.lastIndexOf("\\");
        if (index == -1)
          index = path.lastIndexOf("/");
        if (index != -1)
          return path.substring(0,index+1);
        return "";
  }

  /**
   * Reads from the export bundle, not the import bundle held in m_resourceBundle, so the keys must
   * exist in ExportMsg.
   */
  public String getString(String msgID)
  {
      ResourceBundle exportRb = ResourceBundle.getBundle(ExportMsg.class.getName(), getLocale());
      return exportRb.getString(msgID);
  }

  public Vector getObjectTypes()
  {
      return m_importAttributes.objectType;
  }
  /**
   * The object, filter and mapping vectors are stored by reference, so later changes through the
   * caller's vector show up in the attributes.
   */
  public void setObjectTypes(Vector objectType)
  {
      m_importAttributes.objectType = objectType;
  }

  public Vector getObjectNames()
  {
      return m_importAttributes.objectName;
  }
  public void setObjectNames(Vector objectName)
  {
      m_importAttributes.objectName = objectName;
  }

  public Vector getFilterQuerys()
  {
      return m_importAttributes.filterQuery;
  }
  public void setFilterQuerys(Vector filterQuery)
  {
      m_importAttributes.filterQuery = filterQuery;
  }


  public Vector getFilterTables()
  {
      return m_importAttributes.filterTable;
  }
  public void setFilterTables(Vector filterTable)
  {
      m_importAttributes.filterTable = filterTable;
  }


  /**
   * True between addFilterDataRow and the first filter setter, which then creates the row. While
   * it is true, both filter getters return "".
   */
  private boolean m_addingFilterDataRow = false;

  private boolean isAddingFilterDataRow()
  {
    return m_addingFilterDataRow;
  }
  private void setAddingFilterDataRow(boolean addingFilterDataRow)
  {
    m_addingFilterDataRow = addingFilterDataRow;
  }

  /**
   * Records where the new row goes. The row itself is added only when a filter value is first set,
   * so if no filter setter runs, no row is added.
   */
  public void addFilterDataRow(int selectedIndex)
  {
    FilterDataTableDS tablebean = getFilterDataTableDS();
    tablebean.setSelectedIndex(selectedIndex);
    setAddingFilterDataRow(true);
 }

 /**
  * Selects an existing row for the filter getters and setters and ends any pending add, so no new
  * row is created.
  */
 public void editFilterDataRow(int selectedIndex)
 {
   FilterDataTableDS tablebean = getFilterDataTableDS();
   tablebean.setSelectedIndex(selectedIndex);
   setAddingFilterDataRow(false);
 }

 /**
  * While a row is being added, no existing row is shown, so the getter returns "".
  */
 public String getFilterQuery()
 {
  if (isAddingFilterDataRow())
  {
    return "";
  }
  FilterDataTableDS tablebean = getFilterDataTableDS();
  int selectedIndex = tablebean.getSelectedIndex();

  // Column 0 holds the query and column 1 the table name.
  return (String)tablebean.getDataAt(selectedIndex, 0);
}

/**
 * Entering a value while adding a row first creates the row. The query is trimmed and one trailing
 * semicolon is dropped, so "select 1;" becomes "select 1". A null query is stored as "".
 */
public void setFilterQuery(String filterQuery)
{
  FilterDataTableDS tablebean = getFilterDataTableDS();
  if (isAddingFilterDataRow())
  {
    setAddingFilterDataRow(false);
    // Either setter can create the row. The flag is cleared first, so the other setter then writes
    // into that same new row instead of adding another.
    tablebean.addRow();
  }
  int selectedIndex = tablebean.getSelectedIndex();

  if (filterQuery == null)
     filterQuery = "";
  filterQuery = filterQuery.trim();
  if (!filterQuery.equals(""))
  {
    int length = filterQuery.length();
    char lastChar = filterQuery.charAt(length-1);

    if(lastChar==';')
       filterQuery = filterQuery.substring(0,length-1);
  }
  tablebean.setDataAt(selectedIndex, 0, filterQuery);
}

public String getFilterTable()
{
  if (isAddingFilterDataRow())
  {
    return "";
  }
  FilterDataTableDS tablebean = getFilterDataTableDS();
  int selectedIndex = tablebean.getSelectedIndex();

  return (String)tablebean.getDataAt(selectedIndex, 1);
}

/**
 * Stored as given, without the trimming and semicolon removal applied to the query.
 */
public void setFilterTable(String filterTable)
{
  FilterDataTableDS tablebean = getFilterDataTableDS();
  if (isAddingFilterDataRow())
  {
    setAddingFilterDataRow(false);
    tablebean.addRow();
  }
  int selectedIndex = tablebean.getSelectedIndex();
  tablebean.setDataAt(selectedIndex, 1, filterTable);
}



  /**
   * reinit sets this field to null, so the next call builds a table over the fresh attributes.
   */
  public FilesTableUI  getFilesTableUI()
  {
    if (m_filesTableUI == null)
    {
      FilesTableDS filesTableDS = new FilesTableDS(this);
      m_filesTableUI = new FilesTableUI(filesTableDS);
    }
    return m_filesTableUI;
  }

  public FilesTableDS getFilesTableDS()
  {
    FilesTableUI tableUI = getFilesTableUI();
    return (FilesTableDS)tableUI.getTwoDDataSource();
  }


  public UserMappingTableUI  getUserMappingTableUI()
  {
    if (m_userMappingTableUI == null)
    {
      UserMappingTableDS userMappingTableDS = new UserMappingTableDS(this);
      m_userMappingTableUI = new UserMappingTableUI(userMappingTableDS);
    }
    return m_userMappingTableUI;
  }

  public UserMappingTableDS getUserMappingTableDS()
  {
    UserMappingTableUI tableUI = getUserMappingTableUI();
    return (UserMappingTableDS)tableUI.getTwoDDataSource();
  }

  /**
   * Null before 10g unless set through setFileDirectoryObjects, since only the 10g branch of
   * initParameters creates it.
   */
  public Vector getFileDirectoryObjects()
  {
    return m_importAttributes.fileDirectoryObject;
  }

  public void setFileDirectoryObjects(Vector fileDirectoryObject)
  {
    m_importAttributes.fileDirectoryObject = fileDirectoryObject;
  }

  public void setFileMaxSizes(Vector fileMaxSize)
  {
    m_importAttributes.fileMaxSize = fileMaxSize;
  }

  public Vector getFileMaxSizes()
  {
    return m_importAttributes.fileMaxSize;
  }

  public void setLogDirectoryObject(String directoryName)
  {
    m_importAttributes.logDirectoryObject = directoryName;
  }

  public String getLogDirectoryObject()
  {
    return m_importAttributes.logDirectoryObject;
  }
  public void setGenerateSqlFile(boolean generateSqlFile)
  {

    m_importAttributes.generateSqlFile = generateSqlFile;
  }
  public boolean isGenerateSqlFile()
  {
    return m_importAttributes.generateSqlFile;
  }
  public void setSqlDirectoryObject(String sqlDirectoryObject)
  {
    m_importAttributes.sqlDirectoryObject = sqlDirectoryObject;
  }
  public String getSqlDirectoryObject()
  {
    return m_importAttributes.sqlDirectoryObject;
  }
  public void setSqlFileName(String sqlFileName)
  {
    m_importAttributes.sqlFileName = sqlFileName;
  }
  public String getSqlFileName()
  {
    return m_importAttributes.sqlFileName;
  }
  public void setDatabaseLink(String databaseLink)
  {
    m_importAttributes.databaseLink = databaseLink;
  }
  public String getDatabaseLink()
  {
    return m_importAttributes.databaseLink;
  }
  public String[] getAllDatabaseLinks() {
    return m_allDatabaseLinks;
  }

  public void setReadConsistent(boolean readConsistent)
  {
    m_importAttributes.readConsistent = readConsistent;
  }
  public boolean isReadConsistent()
  {
    return m_importAttributes.readConsistent;
  }

  /**
   * Values other than FLASHBACK_SCN and FLASHBACK_TIME are ignored and keep the previous setting.
   */
  public void setExportConsistentType(String exportConsistentType)
  {
    if (!exportConsistentType.equalsIgnoreCase("FLASHBACK_SCN") &&
        !exportConsistentType.equalsIgnoreCase("FLASHBACK_TIME"))
      return;

    m_importAttributes.exportConsistentType = exportConsistentType;
  }
  public String getExportConsistentType()
  {
    return m_importAttributes.exportConsistentType;
  }

  public void setFlashbackScn(long fbScn)
  {
    m_importAttributes.fbScn = fbScn;
  }

  public long getFlashbackScn()
  {
    return m_importAttributes.fbScn;
  }

  /**
   * Flashback time parts as the page shows them. initParameters fills the date in network mode,
   * and the other parts default to 00, 00 and AM.
   */
  private String m_fbTime_Date = "";
  private String m_fbTime_Hour = "00";
  private String m_fbTime_Minute = "00";
  private String m_fbTime_AmPm = "AM";

  public void setFlashbackTimeDate(String fbDate)
  {
    m_fbTime_Date = fbDate;
  }

  public String getFlashbackTimeDate()
  {
    return m_fbTime_Date;
  }

  public String getFlashbackTimeDateUS()
  {
    String dateUS = "";

    try
    {
      // m_dfLocale is created only in network mode by initParameters. This method assumes it has
      // been set. The locale date is turned into yyyy-MM-dd, and an unparsable date yields "".
      Date date = m_dfLocale.parse(getFlashbackTimeDate());
      dateUS = m_dfUS.format(date);
    }
    catch (ParseException e)
    {
      dateUS = "";
    }
    return dateUS;
  }

  public void setFlashbackTimeHour(String hour)
  {
    m_fbTime_Hour = hour;
  }

  public String getFlashbackTimeHour()
  {
    return m_fbTime_Hour;
  }

  public void setFlashbackTimeMinute(String minute)
  {
    m_fbTime_Minute = minute;
  }

  public String getFlashbackTimeMinute()
  {
    return m_fbTime_Minute;
  }

  public void setFlashbackTimeAmPm(String ampm)
  {
    m_fbTime_AmPm = ampm;
  }

  public String getFlashbackTimeAmPm()
  {
    return m_fbTime_AmPm;
  }

  public void setGenerateRowData(boolean generateRowData)
  {
    m_importAttributes.generateRowData = generateRowData;
  }
  public boolean getGenerateRowData()
  {
    return m_importAttributes.generateRowData;
  }

  public void setRowDataFileName(String rowDataFileName)
  {
    m_importAttributes.rowDataFileName = rowDataFileName;
  }

  public String getRowDataFileName()
  {
    return m_importAttributes.rowDataFileName;
  }

  public void setSourceSchemaName(Vector sourceSchemaName)
  {
    m_importAttributes.sourceSchemaName = sourceSchemaName;
  }
  public Vector getSourceSchemaName()
  {
    return m_importAttributes.sourceSchemaName;
  }
  public void setDestinationSchemaName(Vector destinationSchemaName)
  {
    m_importAttributes.destinationSchemaName = destinationSchemaName;
  }
  public Vector getDestinationSchemaName()
  {
    return m_importAttributes.destinationSchemaName;
  }

  public void setSourceTablespaceName(Vector sourceTablespaceName)
  {
    m_importAttributes.sourceTablespaceName = sourceTablespaceName;
  }
  public Vector getSourceTablespaceName()
  {
    return m_importAttributes.sourceTablespaceName;
  }

  public void setDestinationTablespaceName(Vector destinationTablespaceName)
  {
    m_importAttributes.destinationTablespaceName = destinationTablespaceName;
  }
  public Vector getDestinationTablespaceName()
  {
    return m_importAttributes.destinationTablespaceName;
  }

  public void setSourceDatafileName(Vector sourceDatafileName)
  {
    m_importAttributes.sourceDatafileName = sourceDatafileName;
  }
  public Vector getSourceDatafileName()
  {
    return m_importAttributes.sourceDatafileName;
  }

  public void setDestinationDatafileName(Vector destinationDatafileName)
  {
    m_importAttributes.destinationDatafileName = destinationDatafileName;
  }
  public Vector getDestinationDatafileName()
  {
    return m_importAttributes.destinationDatafileName;
  }

  /**
   * Kept as text and also as PARALLELISM. From 10g validateOptionsPage requires it to parse as an
   * integer.
   */
  public void setParallelism(String parallelism) {
    m_importAttributes.parallelism = parallelism;
    m_parameterList.put("PARALLELISM", parallelism);
  }

  public String getParallelism() {

    return m_importAttributes.parallelism;
  }

  /**
   * Stored inverted, as the estimate-disk-space flag.
   */
  public void setDontEstimateDiskSpace(boolean dontEstimateDiskSpace)
  {
    setEstimateDiskSpace(!dontEstimateDiskSpace);
  }

  public boolean isDontEstimateDiskSpace()
  {
    return !isEstimateDiskSpace();
  }

  public void setEstimateDiskSpace(boolean estimateDiskSpace)
  {
    m_importAttributes.estimateDiskSpace = estimateDiskSpace;
  }
  public boolean isEstimateDiskSpace()
  {
    return m_importAttributes.estimateDiskSpace;
  }
  /**
   * Checked ignoring case and stored as given, and getEstimateTypeLabel matches it the same way.
   * An invalid value throws and keeps the old type.
   */
  public void setEstimateType(String estimateType) throws ImportValidateException
  {
    if (!estimateType.equalsIgnoreCase("STATISTICS") &&
        !estimateType.equalsIgnoreCase("SAMPLING") &&
        !estimateType.equalsIgnoreCase("BLOCKS"))
    {
      String errMsg = m_resourceBundle.getString("INVALID_IMP_STATISTICS_TYPE_ERR");
      if (m_logger.isEnabledFor(Priority.ERROR))
        m_logger.error("ImportBean: setEstimateType(): "+errMsg);
      throw new ImportValidateException(errMsg);
    }
    m_importAttributes.estimateType = estimateType;
  }

  public String getEncryptionKey()
  {
      return m_importAttributes.encryptionKey;
  }

  /**
   * Also stored as IMPORT_ENCRYPTION_KEY. validateOptionsPage calls equals on this value when
   * encrypted columns are found, so it must not be null then.
   */
  public void setEncryptionKey(String key)
  {
      m_importAttributes.encryptionKey= key;
      m_parameterList.put("IMPORT_ENCRYPTION_KEY", key);
  }

  public String getEstimateType()
  {
    return m_importAttributes.estimateType;
  }

  /**
   * Unknown types give an empty label.
   */
  public String getEstimateTypeLabel() {
    ResourceBundle exportRb = ResourceBundle.getBundle(ExportMsg.class.
                                                       getName(), getLocale());
    if (m_importAttributes.estimateType.equalsIgnoreCase("STATISTICS"))
    {
      return exportRb.getString("ESTIMATE_STATISTICS");
    }
    else if (m_importAttributes.estimateType.equalsIgnoreCase("SAMPLING"))
    {
      return exportRb.getString("ESTIMATE_SAMPLING");
    }
    else if (m_importAttributes.estimateType.equalsIgnoreCase("BLOCKS"))
    {
      return exportRb.getString("ESTIMATE_BLOCKS");
    }
    return "";
  }

  public void setJobName(String jobName)
  {
    // The attribute holds the uppercased name, while the parameter list and the DB job name get
    // the name as given.
    m_importAttributes.jobName = jobName.toUpperCase();
    super.setDBJobName(jobName);
    m_parameterList.put("JOB_NAME", jobName);
  }
  /**
   * Returns the uppercased form, so a name given as imp1 reads back as IMP1, while the parameter
   * list keeps imp1.
   */
  public String getJobName()
  {
    return m_importAttributes.jobName;
  }

  /**
   * Generates and stores a name on first use, so later calls return the same name.
   */
  public String getOrGenerateJobName()
  {
    String jobName = getJobName();
    if (jobName == null || jobName.equals(""))
    {
      jobName = generateJobName();
      setJobName(jobName);
    }
    return jobName;
  }

  public void setKeepMaster(boolean keepmasterTable)
  {
    m_importAttributes.keepMaster = keepmasterTable;
  }
  public boolean getKeepMaster()
  {
    return m_importAttributes.keepMaster;
  }

  public void setAssociatedObjectsType(String associatedObjectsType)
    throws ImportValidateException
  {
    if (!associatedObjectsType.equalsIgnoreCase("ALL") &&
        !associatedObjectsType.equalsIgnoreCase("INCLUDE") &&
        !associatedObjectsType.equalsIgnoreCase("EXCLUDE"))
    {
      String errMsg = m_resourceBundle.getString("INVALID_IMP_STATISTICS_TYPE_ERR");
      if (m_logger.isEnabledFor(Priority.ERROR))
        m_logger.error("ImportBean: setAssociatedObjectsType(): "+errMsg);
      throw new ImportValidateException(errMsg);
    }
    m_importAttributes.associatedObjectsType = associatedObjectsType;
  }
  public String getAssociatedObjectsType()
  {
    return m_importAttributes.associatedObjectsType;
  }

  public AssociatedObjectsTableUI getAssociatedObjectsTableUI()
  {
    if (m_associatedObjectsTableUI == null)
    {
      AssociatedObjectsTableDS associatedObjectsTableDS = new AssociatedObjectsTableDS(this);
      m_associatedObjectsTableUI = new AssociatedObjectsTableUI(associatedObjectsTableDS);
    }
    return m_associatedObjectsTableUI;
  }

  public AssociatedObjectsTableDS getAssociatedObjectsTableDS()
  {
    AssociatedObjectsTableUI tableUI = getAssociatedObjectsTableUI();
    return (AssociatedObjectsTableDS)tableUI.getTwoDDataSource();
  }

  public FilterDataTableUI getFilterDataTableUI()
  {
    if (m_filterDataTableUI == null)
    {
      FilterDataTableDS filterDataTableDS = new FilterDataTableDS(this);
      m_filterDataTableUI = new FilterDataTableUI(filterDataTableDS);
    }
    return m_filterDataTableUI;
  }

  public FilterDataTableDS getFilterDataTableDS()
  {
    FilterDataTableUI tableUI = getFilterDataTableUI();
    return (FilterDataTableDS)tableUI.getTwoDDataSource();
  }
  public TablespaceMappingTableUI getTablespaceMappingTableUI()
  {
     if (m_tablespaceMappingTableUI == null)
     {
       TablespaceMappingTableDS tablespaceMappingTableDS = new TablespaceMappingTableDS(this);
       m_tablespaceMappingTableUI = new TablespaceMappingTableUI(tablespaceMappingTableDS);
     }
     return m_tablespaceMappingTableUI;
  }
  public TablespaceMappingTableDS getTablespaceMappingTableDS()
  {
     TablespaceMappingTableUI tableUI = getTablespaceMappingTableUI();
     return (TablespaceMappingTableDS)tableUI.getTwoDDataSource();
  }

  public DatafileMappingTableUI getDatafileMappingTableUI()
  {
     if (m_datafileMappingTableUI == null)
     {
       DatafileMappingTableDS datafileMappingTableDS = new DatafileMappingTableDS(this);
       m_datafileMappingTableUI = new DatafileMappingTableUI(datafileMappingTableDS);
     }
     return m_datafileMappingTableUI;
  }

  public DatafileMappingTableDS getDatafileMappingTableDS()
  {
     DatafileMappingTableUI tableUI = getDatafileMappingTableUI();
     return (DatafileMappingTableDS)tableUI.getTwoDDataSource();
  }

  public void setContentType(String contentType) throws ImportValidateException
  {
    if (!contentType.equalsIgnoreCase("ALL") &&
        !contentType.equalsIgnoreCase("DATA_ONLY") &&
        !contentType.equalsIgnoreCase("METADATA_ONLY"))
    {
      String errMsg = m_resourceBundle.getString("INVALID_IMP_STATISTICS_TYPE_ERR");
      if (m_logger.isEnabledFor(Priority.ERROR))
        m_logger.error("ImportBean: setContentType(): "+errMsg);
      throw new ImportValidateException(errMsg);
    }
    m_importAttributes.contentType = contentType;
  }
  public String getContentType()
  {
    return m_importAttributes.contentType;
  }

  /**
   * Like the other enumerated setters, the value is checked ignoring case and stored as given. A
   * rejected value throws and keeps the old one.
   */
  public void setTableExistsAction(String action) throws ImportValidateException
  {
    if (!action.equalsIgnoreCase("SKIP") &&
        !action.equalsIgnoreCase("APPEND") &&
        !action.equalsIgnoreCase("TRUNCATE") &&
        !action.equalsIgnoreCase("REPLACE"))
    {
      String errMsg = m_resourceBundle.getString("INVALID_IMP_TABLE_EXISTS_ERR");
      if (m_logger.isEnabledFor(Priority.ERROR))
        m_logger.error("ImportBean: setTableExistsAction(): "+errMsg);
      throw new ImportValidateException(errMsg);
    }
    m_importAttributes.tableExistsAction = action;
  }
  public String getTableExistsAction()
  {
    return m_importAttributes.tableExistsAction;
  }

  public void setTableExistsActionCheck(boolean tableExistsActionCheck)
  {
    m_importAttributes.tableExistsActionCheck = tableExistsActionCheck;
  }
  public boolean isTableExistsActionCheck()
  {
    return m_importAttributes.tableExistsActionCheck;
  }

  public void setAccessMethodType(String accessMethodType) throws ImportValidateException
  {
    if (!accessMethodType.equalsIgnoreCase("AUTOMATIC") &&
        !accessMethodType.equalsIgnoreCase("DIRECT_PATH") &&
        !accessMethodType.equalsIgnoreCase("EXTERNAL_TABLE"))
    {
      String errMsg = m_resourceBundle.getString("INVALID_IMP_STATISTICS_TYPE_ERR");
      if (m_logger.isEnabledFor(Priority.ERROR))
        m_logger.error("ImportBean: setAccessMethodType(): "+errMsg);
      throw new ImportValidateException(errMsg);
    }
    m_importAttributes.accessMethodType = accessMethodType;
  }
  public String getAccessMethodType()
  {
    return m_importAttributes.accessMethodType;
  }

  /**
   * The destination lists reuse the cached target lists, so the mapping pages and the
   * available-object pages share one query each.
   */
  public Vector getDestinationSchemaList()
  {
    return getAvailableUsers();
  }
  public Vector getDestinationTablespaceList()
  {
    return getAvailableToTablespaces();
  }
  public String[] getDestinationDatafileList()
  {
    return getAvailableDatafiles();
  }

  public boolean isNetworkMode()
  {
    return m_networkMode;
  }

  public void setNetworkMode(boolean networkMode)
  {
    m_networkMode = networkMode;
  }

  protected boolean  isEstimateNow()
  {
    return m_estimateNow;
  }
  protected void  setEstimateNow(boolean estimateNow)
  {
    m_estimateNow = estimateNow;
  }

  /**
   * FULL reads as the whole database in network mode and the whole file otherwise. Unknown types
   * give "".
   */
  public String getSummaryImportType()
  {
    String str = "";
    ResourceBundle exportRb = ResourceBundle.getBundle(ExportMsg.class.getName(), getLocale());
    String type = getImportType();

    if (type.equals("FULL"))
    {
      if (isNetworkMode())
      {
        str = m_resourceBundle.getString("ENTIRE_DATABASE");
      }
      else
      {
        str = m_resourceBundle.getString("ENTIRE_FILE");
      }
    }
    else if (type.equals("USER"))
    {
      str = exportRb.getString("USER");
    }
    else if (type.equals("TABLESPACES"))
    {
      str = exportRb.getString("TABLESPACE");
    }
    else if (type.equals("TABLE"))
    {
      str = exportRb.getString("TABLE");
    }

    return str;
  }

  /**
   * Yes and No come from the DBObjectMsg bundle for the current locale, as in the two summaries
   * below.
   */
  public String getSummaryDestroy()
  {
    String str = "";
    if (isDestroy())
    {
        str = ResourceBundle.getBundle(DBObjectMsg.class.getName(), getLocale()).getString("YES");
    }
    else
    {
        str = ResourceBundle.getBundle(DBObjectMsg.class.getName(), getLocale()).getString("NO");
    }
    return str;
  }

  /**
   * Reports the SMPIgnore flag.
   */
  public String getSummaryFailJobs()
  {
    String str = "";
    if (getSMPIgnore())
    {
        str = ResourceBundle.getBundle(DBObjectMsg.class.getName(), getLocale()).getString("YES");
    }
    else
    {
        str = ResourceBundle.getBundle(DBObjectMsg.class.getName(), getLocale()).getString("NO");
    }
    return str;
  }

  public String getSummaryKeepMaster()
  {
    String str = "";
    if (getKeepMaster())
    {
        str = ResourceBundle.getBundle(DBObjectMsg.class.getName(), getLocale()).getString("YES");
    }
    else
    {
        str = ResourceBundle.getBundle(DBObjectMsg.class.getName(), getLocale()).getString("NO");
    }
    return str;
  }

  public String getSummaryImportFiles()
  {
    String str = "";
    String[] importFileList = new String[0];
    importFileList = (String[])m_importAttributes.importFileList.toArray(importFileList);

    // The first file is shown, prefixed with its directory object from 10g. A multi-file message
    // wraps it when there are more files.
    if (importFileList.length >= 1)
    {
      ResourceBundle exportRb = ResourceBundle.getBundle(
        ExportMsg.class.getName(), getLocale());
      str = importFileList[0];
      if (isDB10orHigher())
      {
        String[] fileDirectoryObject = new String[0];
        fileDirectoryObject = (String[])m_importAttributes.fileDirectoryObject.toArray(fileDirectoryObject);
        // From 10g this assumes the directory vector holds at least one entry, which
        // initParameters provides.
        String directory = fileDirectoryObject[0];
        MessageFormat msgFmt = new MessageFormat(exportRb.getString(
          "SUMMARY_DIRECTORY_AND_FILE"));
        Object[] args = {directory, str };
        str = msgFmt.format(args);
      }
      if (importFileList.length > 1)
      {
        MessageFormat msgFmt = new MessageFormat(exportRb.getString(
          "SUMMARY_DUMP_FILES"));
        Object[] args = { str };

        str = msgFmt.format(args);
      }
    }

    return str;
  }

  /**
   * A log that is not generated shows the SUMMARY_UNUSED text. From 10g the name is shown together
   * with its directory object.
   */
  public String getSummaryLogFile()
  {
    String str = "";
    if (isGenerateLogFile())
    {
      str = getLogFileName();
      if (isDB10orHigher())
      {
        ResourceBundle exportRb = ResourceBundle.getBundle(
          ExportMsg.class.getName(), getLocale());
        String directory = getLogDirectoryObject();
        MessageFormat msgFmt = new MessageFormat(exportRb.getString(
          "SUMMARY_DIRECTORY_AND_FILE"));
        Object[] args = {directory, str };

        str = msgFmt.format(args);
      }
    }
    else
    {
      ResourceBundle exportRb = ResourceBundle.getBundle(
        ExportMsg.class.getName(), getLocale());
      str = exportRb.getString("SUMMARY_UNUSED");
    }

    return str;
  }


  public String getSummarySqlFile()
  {
    String str = "";
    if (isGenerateSqlFile())
    {
      str = getSqlFileName();
      if (isDB10orHigher())
      {
        ResourceBundle exportRb = ResourceBundle.getBundle(
          ExportMsg.class.getName(), getLocale());
        String directory = getSqlDirectoryObject();
        MessageFormat msgFmt = new MessageFormat(exportRb.getString(
          "SUMMARY_DIRECTORY_AND_FILE"));
        Object[] args = {directory, str };

        str = msgFmt.format(args);
      }
    }
    else
    {
      ResourceBundle exportRb = ResourceBundle.getBundle(
        ExportMsg.class.getName(), getLocale());
      str = exportRb.getString("SUMMARY_UNUSED");
    }

    return str;
  }

  public String getSummaryAdvanced()
  {
    return "NYI";
  }

  // ==================== HELPER METHODS FOR IMPORT UI ==============================

  private String m_fileVersion = null;

  /**
   * Once the version choice is shown, isDB10orHigher compares this value with the
   * PRE10I_10I_OR_LATER bundle text. The stored value must be that same localized text to mean 10g
   * or later.
   */
  public void setFileVersion(String fileVersion)
  {
    m_fileVersion = fileVersion;
  }

  /**
   * Defaults on first read to the 10g-or-later text. Once the choice is shown, isDB10orHigher then
   * reports true until another version is picked.
   */
  public String getFileVersion()
  {
    if (m_fileVersion == null)
    {
      // default selection
      m_fileVersion = m_resourceBundle.getString("PRE10I_10I_OR_LATER");
    }
    return m_fileVersion;
  }

  private boolean m_showPre10iChoice = false;

  /**
   * Has the side effect of enabling the choice for 10g and later databases. After that,
   * isDB10orHigher follows the selected file version.
   */
  public boolean isShowPre10iChoice()
  {
    if (isDB10orHigher())
    {
      m_showPre10iChoice = true;
    }
    return m_showPre10iChoice;
  }

  /**
   * Once the pre-10i choice is shown, the version is decided by the user's file-version selection
   * rather than by the database. The check needs m_fileVersion to be set.
   */
  public boolean isDB10orHigher()
  {
    if (m_showPre10iChoice)
    {
      // Both sides come from the same bundle key, so the check works in any locale as long as the
      // bundle is not reloaded with another locale in between.
      String fileVersion = m_resourceBundle.getString("PRE10I_10I_OR_LATER");

      if (m_fileVersion.equals(fileVersion))
      {
        return true;
      }
      else
      {
        return false;
      }
    }
    else
    {
      return super.isDB10orHigher();
    }
  }

  public boolean getAreTablesSelected()
  {
    if (getSelectedTables() != null && getSelectedTables().size() > 0)
      return true;
    else
      return false;
  }

  /**
   * Returns the schema of the first selected table. The entry must contain a dot.
   */
  public String getSchemaOfSelectedTables()
  {
    Vector tables = getSelectedTables();
    if (tables == null || tables.size() == 0)
    {
      return "";
    }

    String table = (String)tables.get(0);

    int index = table.indexOf(".");

    return table.substring(0, index);
  }

  // return list of schemas for available tables
  public Vector getSchemasOfAvailableTables()
  {
    Vector schemas = new Vector();
    Vector tables = getAvailableTables();

    if (tables != null && tables.size() > 0)
    {
      for (int i = 0; i < tables.size(); i++)
      {
        String table = (String)tables.get(i);
        int index = table.indexOf(".");
        String schemaName = table.substring(0, index);
        if(!schemas.contains(schemaName)) {
          schemas.add(schemaName);
        }
      }
    }
    return schemas;
  }

  public String getTablesSearchHelpText()
  {
    // With tables already selected, the hint names the schema of the first selected table.
    // Otherwise the TABLES_FROM_SAME_SCHEMA text is shown.
    if (getAreTablesSelected())
    {
      MessageFormat msgFmt =
        new MessageFormat(m_resourceBundle.getString("TABLES_FROM_THIS_SCHEMA"));
      Object[] args = { getSchemaOfSelectedTables() };

      return msgFmt.format(args);
    }
    else
    {
      return m_resourceBundle.getString("TABLES_FROM_SAME_SCHEMA");
    }
  }

  public String getTargetDBName()
  {
    return m_targetName;
  }

  /**
   * Process beans are created lazily with this bean and kept for its lifetime. reinit does not
   * recreate them.
   */
  private ProcessBean m_processBean = null;
  public ProcessBean getProcessBean()
  {
    if (m_processBean == null)
      m_processBean = new ProcessBean(this);
    return m_processBean;
  }

  private EstimateResultsProcessBean m_estimateResultsProcessBean = null;
  public EstimateResultsProcessBean getEstimateResultsProcessBean()
  {
    if (m_estimateResultsProcessBean == null)
      m_estimateResultsProcessBean = new EstimateResultsProcessBean(this);
    return m_estimateResultsProcessBean;
  }

  /**
   * In manual mode the user lists are parsed from typed strings. Otherwise they come from the
   * selected users, the table user string, or all available users.
   */
  public Vector getFromUserList()
  {
    String manualEditingMode = getManualEditingMode();
    String importType = getImportType();

    Vector fromUsers = null;

    // Only YES counts as manual typing. setManualEditingMode may also store FULL, which takes the
    // non-manual branch.
    if (manualEditingMode.equals("YES"))
    {
      if (importType.equals("USER"))
      {
        fromUsers = parseStringToVector( getFromUser());
      }
      else if (importType.equals("TABLE"))
      {
        fromUsers = parseStringToVector( getFromTableUser());
      }
      else
      {
        fromUsers = new Vector();
      }
    }
    else
    {
      if (importType.equals("USER"))
      {
        fromUsers = getSelectedFromUsers();
      }
      else if (importType.equals("TABLE"))
      {
        fromUsers = parseStringToVector( getFromTableUser());
      }
      else
      {
        fromUsers = getAvailableFromUsers();
      }
    }

    return fromUsers;
  }

  /**
   * Tokens are trimmed and empty tokens are skipped, so "A, B,,C" gives [A, B, C].
   */
  private static Vector parseStringToVector(String s)
  {
    StringTokenizer token = new StringTokenizer(s, ",");
    token.countTokens();
    Vector new_vector = new Vector();
    while ( token.hasMoreTokens() )
    {
      String temp = token.nextToken();
      temp = temp.trim();
      new_vector.add(temp);
    }
    return new_vector;
  }

  /**
   * Returns SQL_FILE when SQL file generation is on and IMPORT otherwise. generateJobName splits
   * on the same flag.
   */
  public String getOperation()
  {
    if (isGenerateSqlFile())
    {
        return "SQL_FILE";
    }
    else
    {
        return "IMPORT";
    }
  }

  /**
   * Held for the directory object pages. No method of this bean reads these fields except their
   * getters.
   */
  private String m_dirObjectName = "";

  public void setDirObjectName(String dirObjectName)
  {
    m_dirObjectName = dirObjectName;
  }
  public String getDirObjectName()
  {
    return m_dirObjectName;
  }

  private String m_dirObjectOS = "";
  public void setDirObjectOS(String dirObjectOS)
  {
    m_dirObjectOS = dirObjectOS;
  }
  public String getDirObjectOS()
  {
    return m_dirObjectOS;
  }

  /**
   * When false, getTrainLinks returns an empty array.
   */
  private boolean m_showTrain = true;

  public void setShowTrain(boolean showTrain)
  {
    m_showTrain = showTrain;
  }

  public boolean isShowTrain()
  {
    return m_showTrain;
  }

  /**
   * For a repeat job from 10g, the data pump parameters are embedded in the Perl line. A
   * generation failure throws an unchecked exception.
   */
  public String getLargeJobParameterValue(){

      boolean repeatJob = isRepeatJob() && isDB10orHigher();
      String datapumpParameters = null;
      if (repeatJob)
      {
          try
          {
            // As in getJobScript, the repeat-script flag is set only around the generation and
            // cleared in finally.
            setGettingRepeatScript(true);
            datapumpParameters = getDatapumpParameters();
          }
          catch (Exception e)
          {
            if (m_logger.isEnabledFor(Priority.ERROR))
              m_logger.error("ImportBean: getLargeJobParameterValue(): ", e);
            throw new RuntimeException(e.getMessage(), e);
          } finally {
              setGettingRepeatScript(false);
          }
      }

      String params = null;



      try{
          // The &import call line is always present. Only the repeat_job_script assignment before
          // it depends on the repeat flag.
          params = (repeatJob ? "$repeat_job_script = \""+datapumpParameters+"\";\n" : "")+
          "&import($l_db_username, $l_db_password, $l_db_role_suffix, $l_db_10_or_higher, $l_job_name);\n";
      }catch(Exception e){

      }
      return params;

  }

  public String getLargeJobParameterName(){
      return "repeat_job";
  }

  /**
   * Needs 13 positional arguments, in the order shown in the usage text.
   */
  public static void main(String[] args)
  {
    int n = 0;
    int argc = args.length;
    if (argc < 13)
    {
      DBJobObject._printMesg("Usage: oracle.sysman.emo.util.data.ImportBean <Repository host:port:sid> < Target "+
                          "host:port:sid> <hostUser> <hostPassword> <targetDatabaseName> <databaseUserName> "+
                          "< databasePassword> <targetDatabaseType> <importType> <linkName> <readImportFile> <repUser> <repPassword>",em_logger);
      return;
    }

    String connStr = args[n++];
    String targetConnStr = args[n++];
    String hostUser = args[n++];
    String hostPassword = args[n++];

    String targetDatabaseName = args[n++];
    String databaseUserName = args[n++];
    String databasePassword = args[n++];
    String targetDatabaseType = args[n++];
    String importType = args[n++];
    String linkName = args[n++];
    String readImportFile = args[n++];
    String repUser = args[n++];
    String repPassword = args[n++];

    OracleConnection repConn = null;
    OracleConnection targetConn = null;

    PreparedStatement stmt = null;
    ImportBean importBean = new ImportBean();

    ConnectionFactory s_connFactory = new ConnectionFactory();
    try
    {
      repConn = (OracleConnection) s_connFactory.createConnection(connStr, repUser,
                                                       repPassword, null);
      targetConn = (OracleConnection) s_connFactory.createConnection(targetConnStr, "system",
          "manager", null);
    }
    catch (SQLException e)
    {
      DBJobObject._printMesg("Repository SQLException: " + e,em_logger);
    }
    // Credentials are set before init so that initParameters builds the user/password pair from
    // them.
    importBean.setTargetUserName(databaseUserName);
    importBean.setTargetPassword(databasePassword);

    try
    {
      importBean.init((EMConnection) targetConn, (EMConnection) repConn,
                    targetDatabaseName, targetDatabaseType);

      importBean.setImportType(importType);
      DBJobObject._printMesg("importType: " + importBean.getImportType(),em_logger);
    }
    catch (Exception ex)
    {
      DBJobObject._printMesg("Exception:setImportType: " + ex,em_logger);
    }
    importBean.setHostUserName(hostUser);
    importBean.setHostPassword(hostPassword);

    // Network mode is set after init, so init loaded no link list and no flashback defaults. The
    // link name from the arguments is set directly.
    if (importBean.isDB10orHigher())
    {
      boolean isNetworkMode = true;
      importBean.setNetworkMode(isNetworkMode);
      importBean.setDatabaseLink(linkName);
    }
    importBean.setReadImportFile(readImportFile);

    try
    {
      // Only TRUE, in any letter case, runs the read. Any other value only prepares the bean.
      if (readImportFile.equalsIgnoreCase("TRUE"))
      {
        Vector output = importBean.performImportRead(targetDatabaseName,
          importType);

        for (int i = 0; i < output.size(); i++)
        {
          DBJobObject._printMesg("Output From ReadImport: " + output.get(i),em_logger);
        }

        // From 10g the read is followed by a job submission for one fixed schema, with a fixed log
        // directory object and log name.
        Vector test = new Vector();
        test.add("SCOTT");

        if (importBean.isDB10orHigher())
        {
          importBean.setLogDirectoryObject("TMP");
          importBean.setLogFileName("NETWORK.LOG");
          importBean.setSelectedFromUsers(test);
          importBean.showImportAttributes();
          importBean.submitDatapumpJob(null);
        }
      }
    }
    catch (Exception e)
    {
      DBJobObject._printMesg("Exception: " + e, em_logger);
    }
  }
}
