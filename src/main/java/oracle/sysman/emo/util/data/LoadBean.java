package oracle.sysman.emo.util.data;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.jdbc.OracleConnection;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.rac.util.RacTargetUtil;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.DBVerifyMsg;
import oracle.sysman.db.rsc.impexp.ExportMsg;
import oracle.sysman.db.rsc.impexp.ImportMsg;
import oracle.sysman.db.rsc.impexp.LoadMsg;
import oracle.sysman.emSDK.core.util.jdbc.ConnectionFactory;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.data.TableUIDataSource;
import oracle.sysman.emSDK.emd.comm.EMDClient;
import oracle.sysman.emSDK.emd.comm.RemoteOperationInputStream;
import oracle.sysman.emSDK.job.dtd.Parameter;
import oracle.sysman.emo.util.DBJobObject;
import oracle.sysman.emo.util.DBVerify;
import oracle.sysman.emo.util.EMLogger;
import oracle.sysman.emo.util.UIXDataSource;

import org.apache.log4j.Priority;

public class LoadBean extends CommonBean
  implements LoadConstants
{
  private final String LOAD_JOB_TYPE = "Load";
  private final String LOAD_SCRIPT = "load_script";

  private final String LOAD_EXEC_PATH = "/bin/sqlldr";
  private final String COMMAND_TO_EXEC = " -help";

  private LoadAttributes loadAttributes;
  private Hashtable parameterList;
  private boolean logModified = false;
  private boolean controlModified = false;
  private boolean isWinPF = false;
  private boolean isCachedOSCheck = false; // Flag to indicate platform form info is cached.
  private String dbVersion = null;

  private int m_navValue = 0;
  private int m_navMaxValue = 0;
  private Vector m_navPageStack = new Vector();

  // For Logging.
  private static EMLogger em_logger = new EMLogger("em.jobs");

  public static final int FILE_EXTENSION_DELIMITER = 46;
  public static final String CONTROL_FILE_EXTENSION = ".CTL";
  public static final String DATA_FILE_EXTENSION = ".DAT";
  public static final String LOG_FILE_EXTENSION = ".LOG";

  public LoadBean()
  {
    loadAttributes = new LoadAttributes();
    parameterList = new Hashtable();
    m_resourceBundle = ResourceBundle.getBundle(LoadMsg.class.getName(), getLocale());
  }

  /**
   * init
   *
   * @param conn connection
   * @param repConn repository connection
   * @param targetName target DB name
   * @param targetType target DB type.
   * @throws SQLException
   */
  public void init(EMConnection conn, EMConnection repConn, String targetName,
      String targetType) throws SQLException
  {
    if (m_logger.isEnabledFor(Priority.INFO))
    {
      m_logger.info("LoadBean: init method called");
    }

    m_resourceBundle = ResourceBundle.getBundle(LoadMsg.class.getName(), getLocale());

    try
    {
      super.initialize(conn, repConn, targetName, targetType);
      initParameters();
    }
    catch (Exception e)
    {
      if (m_logger.isEnabledFor(Priority.ERROR))
      {
        m_logger.error("LoadBean: init(): " + e);
      }
    }
  }

  /**
   * Gets all the default parameters for the Load job.
   */
  public void initParameters()
  {
    try
    {
      // Replace the Oracle user name with the one the user selected.
      loadAttributes.userid = this.getTargetUserName() + "/" + this.getTargetPassword();

      parameterList.put("LOAD_USERID", loadAttributes.userid);

      // Only privileged users get a default directory from the data file query; others keep the
      // empty default.
      if (isPrivilegedUser())
      {
        initDefaultFilePath();
      }

      dbVersion = getTargetConnection().getDBVersion();
      loadAttributes.version = dbVersion;
      loadAttributes.v813orHigher = isDB813orHigher();
      loadAttributes.controlFile = getDefaultTargetDir() + "LOAD"
          + CONTROL_FILE_EXTENSION;
      loadAttributes.dataFileOnServer = getDefaultTargetDir() + "LOAD"
          + DATA_FILE_EXTENSION;
      loadAttributes.logFileName = getDefaultTargetDir() + "LOAD" + LOG_FILE_EXTENSION;

      if (m_logger.isEnabledFor(Priority.DEBUG))
      {
        m_logger.debug("LoadBean: initParameters(): Database Version: " + dbVersion);
        m_logger.debug("LoadBean: initParameters(): Control File: " + loadAttributes.controlFile);
        m_logger.debug("LoadBean: initParameters(): Data File: " + loadAttributes.dataFileOnServer);
        m_logger.debug("LoadBean: initParameters(): Default Log File: "
            + loadAttributes.logFileName);
      }
    }
    catch (Exception e)
    {
      if (m_logger.isEnabledFor(Priority.ERROR))
      {
        m_logger.error("LoadBean: initParameters(): ", e);
      }
    }
  }

  /**
   * For privileged users,
   * determine the default file path.
   * This method uses target connection.
   * Example:  system tablespace 'd:\oracle\oradata\db10g\SYSTEM01.DBF'
   *           default file path will be 'd:\oracle\oradata\db10g\'
   *           For ASM storage ('+...') the default file path is
   *           the oracle home followed by 'dbs'.
   */
  private void initDefaultFilePath()
  {
    PreparedStatement stmt = null;
    ResultSet result = null;

    try {
      stmt=getTargetConnection().prepareStatement(
          "select d.name FROM v$datafile d, v$tablespace t " +
          "WHERE t.name = 'SYSTEM'  and t.ts# = d.ts#");
      result = stmt.executeQuery();

      String path = "";
      // get the first SYSTEM tablespace data file
      if (result != null && result.next())
      {
        path = result.getString(1);
        path = path.trim();

        // The first data file of the SYSTEM tablespace decides the default directory. If no row
        // comes back, the default directory becomes the empty string.
        if (path != null && !path.equals(""))
        {
          int index = path.indexOf('+');

          // A name starting with '+' has no filesystem directory to reuse, so the Oracle home's
          // dbs directory is used instead.
          if (index == 0)
          {  // ASM storage
            boolean isWinPlatform = isWinPlatform();
            path = ExportBean.getOSSpecificOracleHome(m_oracleHome, isWinPlatform) + (isWinPlatform? "\\" +"dbs" : "/" +"dbs");

          }
          else  // nonASM
          {
            // Backslash is tried first, then slash, so both Windows and Unix names work. Example:
            // "/u01/oradata/orcl/system01.dbf" gives "/u01/oradata/orcl/".
            index = path.lastIndexOf("\\");
            if (index == -1)
            {
              index = path.lastIndexOf("/");
            }

            if (index != -1)
            {
              path = path.substring(0, index+1);
            }
            else
            {
              path=""; // set the default to empty.. just in case we couldn't find it
            }
          }
        } // path is not null and "".
      } // rs is not null..

      stmt.close();
      m_defaultTargetDir = path;
    }
    catch(Exception e) {
      if (m_logger.isEnabledFor(Priority.ERROR)) {
        m_logger.error("Loadean: initDefaultFileFath: ", e);
      }
    } finally {
      JDBCUtil.close(stmt, result);
    }
  }

  /****************************************/
  /** JOB AND SCHEDULE SUPPORT          ***/
  /****************************************/
  private String m_defaultTargetDir = "";

  public String getDefaultTargetDir()
  {
    return m_defaultTargetDir;
  }

  public void setDefaultTargetDir(String defaultTargetDir)
  {
    if (isWinPlatform())
    {
      int index = defaultTargetDir.lastIndexOf('\\');
      // A separator is appended unless the path already ends in one, so file names can be
      // concatenated straight onto the result. Example: "/u01/load" becomes "/u01/load/", and
      // "/u01/load/" is unchanged. Windows targets use a backslash.
      if (index == -1 || index < defaultTargetDir.length() - 1)
      {
        defaultTargetDir = defaultTargetDir + "\\";
      }
    }
    else
    {
      int index = defaultTargetDir.lastIndexOf('/');
      if (index == -1 || index < defaultTargetDir.length() - 1)
      {
        defaultTargetDir = defaultTargetDir + "/";
      }
    }

    m_defaultTargetDir = defaultTargetDir;
  }

  /**
   * getJobParameters
   */
  public Parameter[] getJobParameters() throws Exception
  {
    // Names of job parameters in the DTD.
    int numParams = 8;
    String role = getTargetRole();
    Parameter[] params = new Parameter[numParams];

    ////////////////////////////
    //Job parameters in the DTD
    ////////////////////////////
    int i = 0;
    params[i++] = new Parameter(LOAD_SCRIPT, getJobScript());
    params[i++] = new Parameter("host_username", getHostUserName());
    params[i++] = new Parameter("host_password", getHostPassword());
    String dbUserName = getTargetUserName();

    if (dbUserName.startsWith("\"") && dbUserName.endsWith("\""))
    {
      // Escape the double quotes(") before and after the string by backslash(\) since the
      // dbUserName has a preseriving double quotes
      dbUserName = "\\" + dbUserName.substring(0, dbUserName.length() - 1) + "\\\"";
    }
    params[i++] = new Parameter("db_username", dbUserName);
    params[i++] = new Parameter("db_password", getTargetPassword());
    // isRac
    String racInstance = RacTargetUtil.isRacInstance(getRepConnection(), m_targetName, m_targetType);

    // A null or empty instance name means the target is not a RAC instance.
    String isRac = (racInstance == null || racInstance.equals(""))? "false" : "true";

    params[i++] = new Parameter("is_rac", isRac);
    // role
    params[i++] = new Parameter("db_role_suffix", role);

    // is db 10 or higher
    if (isDB10orHigher())
    {
      params[i++] = new Parameter("db_10_or_higher", "true");
    }
    else
    {
      params[i++] = new Parameter("db_10_or_higher", "false");
    }

    return params;
  }

  public String getScriptName()
  {
    return LOAD_SCRIPT;
  }

  public String getJobType()
  {
    return LOAD_JOB_TYPE;
  }

  /* Begin Functions that get & Set Load Parameters. */
  public void setJobName(String jobName)
  {
    // The stored name is upper-cased, but the parent class and the parameter table receive the
    // name exactly as given.
    loadAttributes.jobName = jobName.toUpperCase();
    super.setDBJobName(jobName);
    parameterList.put("JOB_NAME", jobName);
  }

  public String getJobName()
  {
    return loadAttributes.jobName;
  }

  private boolean isWinPlatform()
  {
    if (isCachedOSCheck)
    {
      return isWinPF;
    }
    else
    {
      return ExportBean.checkIfWinPlatform(getRepConnection(), m_targetName, m_targetType,
          getHostUserName(), getHostPassword(), getLocale(), m_logger);
    }
  }

  /**
   * getJobScript returns the generated script string.
   *
   * @throws LoadValidateException
   */
  public String getJobScript() throws LoadValidateException
  {
    String parameters = LoadParameterGenerator.generateParameterCommand(this, loadAttributes,
        parameterList, m_resourceBundle);
    StringBuffer script = new StringBuffer();

    String role = loadAttributes.role;
    boolean smp_ignore = loadAttributes.SMPIgnore;
    String logFileName = null;

    logFileName = loadAttributes.logFileName;
    if (loadAttributes.generateLog)
    {
      // The log file name is sent empty unless a LOAD_LOGFILE entry is present in the parameter
      // table and the name is non-empty.
      if (!parameterList.containsKey("LOAD_LOGFILE") || logFileName == null || logFileName.equals(""))
      {
        logFileName = "";
      }
      else
      {
        // Backslashes become forward slashes before the name is escaped for the Perl script, so a
        // Windows path is not read as Perl escape sequences.
        logFileName = logFileName.replace('\\','/'); // replacing any '\' to '/'
      }
    }

    // The job script is a list of Perl variable assignments. Every user-supplied value goes
    // through getEscapedOutputForPerl because it is placed inside double quotes.
    script.append("$oracle_home = '" + ExportBean.getOSSpecificOracleHome(m_oracleHome, isWinPlatform()) + "';\n");
    script.append("$oracle_sid = \"" + m_sid + "\";\n");
    script.append(versionSpecificParameters());
    script.append("$script = \"" + ExportBean.getEscapedOutputForPerl(parameters) + "\";\n");
    script.append("$smp_ignore = \"" + loadAttributes.SMPIgnore + "\";\n");
    script.append("$generate_log = \"" + loadAttributes.generateLog + "\";\n");
    script.append("$parse_errors = \"true\";\n");
    if (loadAttributes.generateLog)
    {
      script.append("$log_file_name = \"" + ExportBean.getEscapedOutputForPerl(logFileName) + "\";\n");
    }
    // Check to see if the control file should be deleted afterwards.
    if (isDeleteControlFile())
    {
      script.append("$delete_control_file = \"" + ExportBean.getEscapedOutputForPerl(getControlFile()) + "\";\n");
    }
    // Check to see if the data file should be deleted afterwards.
    if (isDeleteDataFile())
    {
      script.append("$delete_data_file = \"" + ExportBean.getEscapedOutputForPerl(getDataFile()) + "\";\n");
    }

    if (m_logger.isEnabledFor(Priority.DEBUG))
    {
      m_logger.debug("LoadBean: getJobScript(): " + script.toString());
    }

    return script.toString();
  }

  //////////////////////////////////
  /////  FILE UTILITIES ////////////
  //////////////////////////////////

  public static String getFilePath(String filename)
  {
    String path = "";
    String file = filename;

    if (file != null && !file.equals(""))
    {
      // Only the first entry of a comma-separated list is used. Example: "/a/x.dat,/b/y.dat" gives
      // "/a/".
      int commaIndex = file.indexOf(",");
      if (commaIndex != -1)
      {
        file = file.substring(0, commaIndex);
        file.trim();
      }
      int index = file.lastIndexOf("\\");
      if (index == -1)
      {
        index = file.lastIndexOf("/");
      }

      if (index != -1)
      {
        path = file.substring(0, index+1);
      }
    }
    return path;
  }

  /**
   * Gets the filename without the path and with no extension.
   */
  public static String getFileName(String filename)
  {
    String path = getFilePath(filename);
    String file = filename.substring(path.length());
    // 46 is the character code of '.', so this finds the last dot of the bare name. Example:
    // "/tmp/emp.data.dat" gives "emp.data".
    int index = file.lastIndexOf(FILE_EXTENSION_DELIMITER);

    if (index == -1)
      return file;

    file = file.substring(0,index);
    return file;
  }

  /**
   * Gets the path and filename with no extension.
   */
  public static String getFileWithoutExtension(String filename)
  {
    // The dot is searched for in the whole path, so a dot in a directory name counts when the file
    // itself has no extension.
    int index = filename.lastIndexOf(FILE_EXTENSION_DELIMITER);

    if (index == -1)
      return filename;

    return filename.substring(0,index);
  }

  public static String getFileExtension(String filename)
  {
    // With no dot, index is -1 and the whole name is returned as the extension.
    int index = filename.lastIndexOf(FILE_EXTENSION_DELIMITER);
    return filename.substring(index+1);
  }

  /**
   * Set generate bad file check box.
   */
  public void setGenerateBadFile(boolean g)
  {
    loadAttributes.generateBadFile = g;
  }

  /**
   * Get generate bad file check box value.
   */
  public boolean isGenerateBadFile()
  {
    return loadAttributes.generateBadFile;
  }

  /**
   * Set Bad File.
   */
  public void setBadFile(String badFile)
  {
    loadAttributes.badFile = badFile;
    parameterList.put("LOAD_BAD", badFile);
  }

  /**
   * Get Bad File.
   */
  public String getBadFile()
  {
    return loadAttributes.badFile;
  }

  /**
   * Set bind size in KB (sqlldr is in bytes).
   */
  public void setBindSize(long bindSize) throws LoadValidateException
  {
    // Zero is accepted; only negative sizes are rejected.
    if (bindSize < 0)
    {
      String errMsg = m_resourceBundle.getString("INVALID_LOAD_BINDSIZE_ERR");

      if (m_logger.isEnabledFor(Priority.ERROR))
      {
        m_logger.error("LoadBean: setBindSize(): " + errMsg);
      }

      throw new LoadValidateException(errMsg);
    }

    // The UI value is in kilobytes and sqlldr expects bytes. Example: 64 gives 65536. The getter
    // divides back down, so values round-trip exactly.
    long bindSizeBytes = bindSize * 1024;

    loadAttributes.bindSize = bindSizeBytes;
    parameterList.put("LOAD_BINDSIZE", new Long(bindSizeBytes));
  }

  /**
   * Get bind size in KB (sqlldr is in bytes).
   */
  public long getBindSize()
  {
    // Integer division; stored byte counts are always whole kilobytes when set through
    // setBindSize().
    return loadAttributes.bindSize / 1024;
  }

  /**
   * Set control file.
   */
  public void setControlFile(String controlFile)
  {
    loadAttributes.controlFile = controlFile.trim();
    // Used to indicate user has changed control file name.
    controlModified = true;
  }

  /**
   * Get control file.
   */
  public String getControlFile()
  {
    // Until the user sets a control file name explicitly, it follows the data file. Example: data
    // file "/tmp/emp.dat" gives "/tmp/emp.CTL". Once setControlFile() has been called, the derived
    // name is no longer applied.
    if (isCreateControlFile() && !controlModified)
    {
      String file = getFileWithoutExtension(getDataFile());

      loadAttributes.controlFile = file + CONTROL_FILE_EXTENSION;
    }
    return loadAttributes.controlFile;
  }

  /** If create control file, after you run the script it will delete the control file. */
  private Boolean m_deleteControlFile = null;

  /**
   * Checks whether we need to delete the control file on target.
   */
  public boolean isDeleteControlFile()
  {
    // The default is computed on first use and then cached. A later change of control file type
    // does not change it unless setDeleteControlFile() is called.
    if (m_deleteControlFile == null)
    {
      m_deleteControlFile = new Boolean(getControlFileType().equals("CREATE_CONTROL_FILE"));
    }
    return m_deleteControlFile.booleanValue();
  }

  /**
   * Set to delete the control file.
   */
  public void setDeleteControlFile(boolean deleteControlFile)
  {
    m_deleteControlFile = new Boolean(deleteControlFile);
  }

  /** If data file located on browser, after you run the script it will delete the data file. */
  private Boolean m_deleteDataFile = null;

  /**
   * Checks whether we need to delete the data file on target.
   */
  public boolean isDeleteDataFile()
  {
    // Cached on first use like the control-file flag. It is true only when the data file was
    // uploaded from the browser.
    if (m_deleteDataFile == null)
    {
      m_deleteDataFile = new Boolean(getDataFileLocation().equals("DATA_FILE_LOCATED_ON_BROWSER"));
    }
    return m_deleteDataFile.booleanValue();
  }

  /**
   * Set to delete the data file.
   */
  public void setDeleteDataFile(boolean deleteDataFile)
  {
    m_deleteDataFile = new Boolean(deleteDataFile);
  }

  /**
   * Set whether a data file is specified ("YES" or "NO").
   */
  public void setSpecifyDataFile(String s)
  {
    loadAttributes.specifyDataFile = s;
  }

  /**
   * Get whether a data file is specified ("YES" or "NO").
   */
  public String getSpecifyDataFile()
  {
    return loadAttributes.specifyDataFile;
  }

  /**
   * Gets the data file.
   *   Create Control File with Data File Located on Browser
   *     return default target dir + data file on browser
   *   else
   *     return data file on server
   */
  public String getDataFile()
  {
    // A browser file is addressed by its name inside the default target directory, because it is
    // copied there before the load runs. Example: dir "/u01/load/" and "emp.dat" give
    // "/u01/load/emp.dat".
    if (getControlFileType().equals("CREATE_CONTROL_FILE") &&
        getDataFileLocation().equals("DATA_FILE_LOCATED_ON_BROWSER"))
    {
      return getDefaultTargetDir() + loadAttributes.dataFileOnBrowser;
    }
    else
    {
      return loadAttributes.dataFileOnServer;
    }
  }

  public void setDataFileOnServer(String dataFileOnServer)
  {
    loadAttributes.dataFileOnServer = dataFileOnServer.trim();
  }

  public String getDataFileOnServer()
  {
    return loadAttributes.dataFileOnServer;
  }

  public void setDataFileOnBrowser(String dataFile)
  {
    loadAttributes.dataFileOnBrowser = dataFile.trim();
  }

  public String getDataFileOnBrowser()
  {
    return loadAttributes.dataFileOnBrowser;
  }

  /**
   * Set a direct load.
   */
  public void setDirect(boolean direct)
  {
    loadAttributes.direct = direct;
    parameterList.put("LOAD_DIRECT", new Boolean(direct));
  }

  /**
   * Get a direct load value.
   */
  public boolean isDirect()
  {
    return loadAttributes.direct;
  }

  /**
   * Set generate discardfile.
   */
  public void setGenerateDiscardFile(boolean g)
  {
    loadAttributes.generateDiscardFile = g;
  }

  /**
   * Get generate discardfile value.
   */
  public boolean isGenerateDiscardFile()
  {
    return loadAttributes.generateDiscardFile;
  }

  /**
   * Set a discard file name.
   */
  public void setDiscardFile(String discardFile)
  {
    loadAttributes.discardFile = discardFile;
    parameterList.put("LOAD_DISCARD", discardFile);
  }

  /**
   * Get the discard file name.
   */
  public String getDiscardFile()
  {
    return loadAttributes.discardFile;
  }

  /**
   * set Limit Discard Records.
   */
  public void setLimitDiscardRecords(boolean l)
  {
    loadAttributes.limitDiscardRecords = l;
  }

  /**
   * Get Limit Discard Records.
   */
  public boolean isLimitDiscardRecords()
  {
    return loadAttributes.limitDiscardRecords;
  }

  /**
   * Set Discard Max value.
   */
  public void setDiscardMax(long discardMax)
  {
    loadAttributes.discardMax = discardMax;
    parameterList.put("LOAD_DISCARDMAX", new Long(discardMax));
  }

  /**
   * Get Discard Max value.
   */
  public long getDiscardMax()
  {
    return loadAttributes.discardMax;
  }

  /**
   * Set Errors text box value.
   */
  public void setErrors(long maxErrorsSize)
  {
    loadAttributes.maxErrorsSize = maxErrorsSize;
    parameterList.put("LOAD_ERRORS", new Long(maxErrorsSize));
  }

  /**
   * Get Errors text box value.
   */
  public long getErrors()
  {
    return loadAttributes.maxErrorsSize;
  }

  /**
   * Set Overwrite Data File value.
   */
  public void setOverwriteDataFile(boolean g)
  {
    loadAttributes.overwriteDataFile = g;
  }

  /**
   * Get Overwrite Data File value.
   */
  public boolean isOverwriteDataFile()
  {
    return loadAttributes.overwriteDataFile;
  }

  /**
   * Set a dump file name.
   */
  public void setDumpFileName(String file)
  {
    loadAttributes.file = file;
    parameterList.put("LOAD_FILE", file);
  }

  /**
   * Get the dump file name.
   */
  public String getDumpFileName()
  {
    return loadAttributes.file;
  }

  /**
   * set Limit records.
   */
  public void setLimitRecords(boolean limitRecords)
  {
    loadAttributes.limitRecords = limitRecords;
  }

  /**
   * Get Limit records.
   */
  public boolean isLimitRecords()
  {
    return loadAttributes.limitRecords;
  }

  /**
   * Set Skip Records checkbox value.
   */
  public void setSkipRecords(boolean skipRecords)
  {
    loadAttributes.skipRecords = skipRecords;
  }

  /**
   * Get Skip Records checkbox value.
   */
  public boolean isSkipRecords()
  {
    return loadAttributes.skipRecords;
  }

  /**
   * Set Maximum records to load text box value.
   */
  public void setLoad(long maxLoadRecords)
  {
    loadAttributes.maxLoadRecords = maxLoadRecords;
    parameterList.put("LOAD_LOAD", new Long(maxLoadRecords));
  }

  /**
   * Get Maximum records to load text box value.
   */
  public long getLoad()
  {
    return loadAttributes.maxLoadRecords;
  }

  /**
   * Set generate log file checkbox value. (Advanced options)
   */
  public void setGenerateLogFile(boolean g)
  {
    loadAttributes.generateLog = g;
  }

  /**
   * Get generate log file checkbox value. (Advanced optinos)
   */
  public boolean isGenerateLogFile()
  {
    return loadAttributes.generateLog;
  }

  /**
   * Set log file.
   */
  public void setLogFileName(String logFileName)
  {
    loadAttributes.logFileName = logFileName;
    logModified = true; // Used to indicate user has changed log file name.
  }

  /**
   * Get log file.
   */
  public String getLogFileName()
  {
    // Same rule as the control file. Example: "/tmp/emp.dat" gives "/tmp/emp.LOG" until
    // setLogFileName() has been called.
    if (isCreateControlFile() && !logModified)
    {
      loadAttributes.logFileName = getFileWithoutExtension(getDataFile()) + LOG_FILE_EXTENSION;
    }
    return loadAttributes.logFileName;
  }

  /**
   * Get summary log file name.
   */
  public String getSummaryLogFile()
  {
    if (isGenerateLogFile())
    {
      return loadAttributes.logFileName;

    }
    else
    {
      ResourceBundle exportRb = ResourceBundle.getBundle(ExportMsg.class.getName(), getLocale());
      return exportRb.getString("SUMMARY_UNUSED");
    }
  }

  /**
   * Set name of parameter file.
   */
  public void setParameterFile(String parameterFile)
  {
    loadAttributes.parfile = parameterFile;
    parameterList.put("LOAD_PARFILE", parameterFile);
  }

  /**
   * Get name of parameter file.
   */
  public String getParameterFile()
  {
    return loadAttributes.parfile;
  }

  /**
   * Set parallel.
   */
  public void setParallel(boolean parallel)
  {
    loadAttributes.parallel = parallel;
    parameterList.put("LOAD_PARALLEL", new Boolean(parallel));
  }

  /**
   * Get parallel.
   */
  public boolean isParallel()
  {
    return loadAttributes.parallel;
  }

  /**
   * Set read size in kilobytes (sqlldr is in bytes).
   */
  public void setReadSize(long readSize) throws LoadValidateException
  {
    if (readSize < 0)
    {
      String errMsg = m_resourceBundle.getString("INVALID_LOAD_READSIZE_ERR");

      if (m_logger.isEnabledFor(Priority.ERROR))
      {
        m_logger.error("LoadBean: setReadSize(): " + errMsg);
      }

      throw new LoadValidateException(errMsg);
    }

    // Kilobytes to bytes, as for the bind size. Example: 1024 KB gives 1048576 bytes.
    long readSizeBytes = readSize * 1024;

    loadAttributes.readSize = readSizeBytes;
    parameterList.put("LOAD_READSIZE", new Long(readSizeBytes));
  }

  /**
   * Get read size in kilobytes (sqlldr is in bytes).
   */
  public long getReadSize()
  {
    return loadAttributes.readSize / 1024;
  }

  /**
   * Set rows.
   */
  public void setRows(long rows) throws LoadValidateException
  {
    if (rows < 0)
    {
      String errMsg = m_resourceBundle.getString("INVALID_LOAD_ROWS_ERR");

      if (m_logger.isEnabledFor(Priority.ERROR))
      {
        m_logger.error("LoadBean: setRows(): " + errMsg);
      }

      throw new LoadValidateException(errMsg);
    }

    loadAttributes.rows = rows;
    parameterList.put("LOAD_ROWS", new Long(rows));
  }

  /**
   * Get rows.
   */
  public long getRows()
  {
    return loadAttributes.rows;
  }

  /**
   * Set skip records.
   */
  public void setSkip(long skipRecords)
  {
    loadAttributes.skip = skipRecords;
    parameterList.put("LOAD_SKIP", new Long(skipRecords));
  }

  /**
   * Get skip records.
   */
  public long getSkip()
  {
    return loadAttributes.skip;
  }

  /**
   * Set skip unusable indexes.
   */
  public void setSkipUnusableIndexes(boolean skipUnusableIndexes)
  {
    loadAttributes.skipUnusableIndexes = skipUnusableIndexes;
    parameterList.put("LOAD_SKIP_UNUSABLE_INDEXES", new Boolean(skipUnusableIndexes));
  }

  /**
   * Get skip unusable indexes.
   */
  public boolean isSkipUnusableIndexes()
  {
    return loadAttributes.skipUnusableIndexes;
  }

  /**
   * Set skip index maintenance.
   */
  public void setSkipIndexMaintenance(boolean skipIndexMaintenance)
  {
    loadAttributes.skipIndexMaintenance = skipIndexMaintenance;
    parameterList.put("LOAD_SKIP_INDEX_MAINTENANCE", new Boolean(skipIndexMaintenance));
  }

  /**
   * Get skip index maintenance.
   */
  public boolean isSkipIndexMaintenance()
  {
    return loadAttributes.skipIndexMaintenance;
  }

  /**
   * Set userid.
   */
  public void setUserID(String userid)
  {
    loadAttributes.userid = userid;
    parameterList.put("LOAD_USERID", userid);
  }

  /**
   * Get userid.
   */
  public String getUserID()
  {
    return loadAttributes.userid;
  }

  /**
   * Set version.
   */
  public void setVersion(String dbversion)
  {
    loadAttributes.version = dbversion;
  }

  /**
   * Get version.
   */
  public String getVersion()
  {
    return loadAttributes.version;
  }

  /**
   * Set load type.
   */
  public void setLoadType(String loadType) throws LoadValidateException
  {
    // The comparison ignores case, but the value is stored with its original case. Later checks
    // also compare ignoring case.
    if (!loadType.equalsIgnoreCase("CONVENTIONAL") && !loadType.equalsIgnoreCase("DIRECT")
        && !loadType.equalsIgnoreCase("PARALLEL_DIRECT"))
    {
      String errMsg = m_resourceBundle.getString("INVALID_LOAD_LOAD_TYPE_ERR");

      if (m_logger.isEnabledFor(Priority.ERROR))
      {
        m_logger.error("LoadBean: setLoadType(): " + errMsg);
      }

      throw new LoadValidateException(errMsg);
    }

    loadAttributes.loadType = loadType;
    parameterList.put("LOAD_TYPE", loadType);
  }

  /**
   * Get load type.
   */
  public String getLoadType()
  {
    return loadAttributes.loadType;
  }

  /**
   * Set fail any job if an individual row is rejected for pararllel direct load.
   * NOTE: only for parallel direct load
   */
  public void setSMPIgnore(boolean SMPIgnore)
  {
    loadAttributes.SMPIgnore = SMPIgnore;
  }

  /**
   * Get fail any job if an individual row is rejected for pararllel direct load.
   * NOTE: only for parallel direct load
   */
  public boolean getSMPIgnore()
  {
    return loadAttributes.SMPIgnore;
  }

  /**
   * Set advanced mode.
   */
  public void setAdvancedMode(boolean advanced)
  {
    loadAttributes.advancedMode = advanced;
  }

  public boolean isAdvancedMode()
  {
    return loadAttributes.advancedMode;
  }

  /**
   * Set other string.
   */
  public void setOther(String other)
  {
    loadAttributes.other = other;
  }

  /**
   * get other string.
   */
  public String getOther()
  {
    return loadAttributes.other;
  }

  /**
   * Generate parameters for run time. This includes switch statements.
   */
  public String getParameterCommand() throws LoadValidateException
  {
    // Get the parameter command and send it to the preview text area.
    loadAttributes.parameterCommand = LoadParameterGenerator.generateParameterCommand(this,
        loadAttributes, parameterList, m_resourceBundle);

    // Replace the spaces with "\n".
    String paraList = loadAttributes.parameterCommand;
    StringBuffer buf = new StringBuffer();

    // Every space becomes a line break, one parameter per line for the preview. A value that
    // itself contains spaces is split across lines too. Only the preview string changes; the
    // stored parameterCommand keeps its spaces.
    paraList = paraList.replace(' ', '\n');

    return paraList;

  }

  private String m_controlFileContents = null;
  private String m_controlFileContentsGenerated = null;

  /**
   * Returns the contents of the control file generated by LoadParameterGenerator.generateControlFileContents().
   */
  public String generateControlFileContents()
  {
    String controlFileContents = "";

    try
    {
      controlFileContents = LoadParameterGenerator.generateControlFileContents(this,
          m_resourceBundle);
    }
    catch (Exception e)
    {
      if (m_logger.isEnabledFor(Priority.ERROR))
      {
        m_logger.error("LoadBean: generateControlFileContents(): " + e);
      }
    }

    return controlFileContents;
  }

  /**
   * Returns the contents of the control file. If the contents had previously been set, they are returned.
   * Otherwise new ones are generated.
   */
  public String getControlFileContents()
  {
    // If the control file contents have previously been set, return them.
    if (m_controlFileContents != null && !m_controlFileContents.equals(""))
    {
      return m_controlFileContents;
    }

    // Generate the content, then...
    m_controlFileContentsGenerated = generateControlFileContents();

    // Return the generated content.
    return m_controlFileContentsGenerated;
  }

  /**
   * Set the control file content yourself.
   */
  public void setControlFileContents(String controlFileContents)
  {
    // If we already have control file contents, compare against the incoming control file contents to see if there is a change.
    // (The incoming control file contents may have come from the client UI.)
    if (m_controlFileContents != null && controlFileContents != null)
    {
      // Setting identical contents leaves both the stored text and the changed flag as they are. A
      // null on either side always counts as a change.
      m_controlFileContentsChanged = !m_controlFileContents.equals(controlFileContents);

      // If the control file contents haven't changed, do not replace them.
      if (!m_controlFileContentsChanged)
        return;
    }
    else
      m_controlFileContentsChanged = true;

    // If the control file contents have changed, replace them with the incoming control file contents.
    m_controlFileContents = controlFileContents;
  }

  private boolean m_controlFileContentsChanged = false;

  public boolean isControlFileContentsChanged()
  {
    return m_controlFileContentsChanged;
  }

  /**
   * Checks if the edited contents of the control file are being overwritten by newly generated contents.
   *
   * @return boolean
   */
  public boolean overwrittingControlFileContents()
  {
    // If the control file contents have previously been edited...
    if (m_controlFileContents != null && !m_controlFileContents.equals(""))
    {
      // Generate the control file contants again to compare changes.
      String controlFileContentsGenerated = generateControlFileContents();

      // If the generated contents did not change, keep the edited contents.
      if (m_controlFileContentsGenerated != null
          && m_controlFileContentsGenerated.equals(controlFileContentsGenerated))
      {
        return false;
      }
      else
      {
        // Set the new generated control file contents and drop the edited ones.
        m_controlFileContentsGenerated = controlFileContentsGenerated;
        m_controlFileContents = null;

        // Notify the UI control file content was overwritten.
        return true;
      }
    }

    return false;
  }

  public String[] getAvailableDatabaseFiles()
  {
    Vector files = new Vector();
    String[] items = null;
    boolean isDBAUser = false;
    PreparedStatement stmt = null;
    ResultSet result = null;

    try
    {
      // Target DBA user
      stmt = getTargetConnection().prepareStatement(
          "SELECT * FROM user_role_privs WHERE granted_role='DBA'");
      result = stmt.executeQuery();

      // Any row with the DBA role granted marks the user as a DBA. Non-DBA users get null rather
      // than an empty array, so callers must handle null.
      if (result != null && result.next())
        isDBAUser = true;

      // Closed here because the same variables are reused for the second query. The finally block
      // closes only the second pair.
      JDBCUtil.close(stmt, result);

      // If the target DB user is not a DBA user, return null for items.
      if (!isDBAUser)
        return items;

      stmt = getTargetConnection().prepareStatement(
          "select d.name FROM v$datafile d, v$tablespace t " +
      "WHERE t.name = 'SYSTEM'  and t.ts# = d.ts#");
      result = stmt.executeQuery();

      while (result.next())
        files.addElement(result.getString( 1 ));

    }
    catch (Exception e)
    {
      if (m_logger.isEnabledFor(Priority.ERROR))
      {
        m_logger.error("LoadBean: getAvailableDatabaseFiles(): " + e);
      }
    }
    finally {
      JDBCUtil.close(stmt, result);
    }

    // On a query failure the array holds whatever names were collected before the error, possibly
    // none.
    items = new String[files.size()];
    for (int i = 0; i < files.size(); i++)
    {
      items[i] = (String) files.elementAt(i);
    }

    return items;
  }

  private boolean m_bshowAdvancedOptions = false;

  public void setShowAdvancedOptions(boolean advancedOptions)
  {
    m_bshowAdvancedOptions = advancedOptions;
  }

  public boolean isShowAdvancedOptions()
  {
    return m_bshowAdvancedOptions;
  }

  /****************************************/
  /** WIZ SUPPORT                       ***/
  /****************************************/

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

  public void setSelectedIndex(int selectedIndex)
  {
  }

  public int getSelectedIndex()
  {
    // Navigation values start at 1, while the train's selected index starts at 0.
    return getNavValue() - 1;
  }

  public Vector getNavPageStack()
  {
    return m_navPageStack;
  }

  //
  // Set and Get SelecTrainModel Data
  //
  public void setTrainLinks(String[] links)
  {

  }

  public String[] getTrainLinks()
  {
    Vector vect = new Vector();
    ResourceBundle exportRb = ResourceBundle.getBundle(ExportMsg.class.getName(), getLocale());
    String linkName = null;
    String links[] = null;

    // The two wizard paths differ in their first pages. Creating a control file adds the format
    // and attribute pages; using an existing one asks for the control file and data file instead.
    // The last four pages are shared.
    if (getControlFileType().equals("CREATE_CONTROL_FILE"))
    {
      linkName = m_resourceBundle.getString("FILES");
      vect.addElement(linkName);
      linkName = m_resourceBundle.getString("FILE_FORMAT");
      vect.addElement(linkName);
      linkName = m_resourceBundle.getString("FILE_ATTRIBUTES");
      vect.addElement(linkName);

      linkName = m_resourceBundle.getString("LOAD_METHOD");
      vect.addElement(linkName);

      linkName = exportRb.getString("ADVANCED");
      vect.addElement(linkName);

      linkName = exportRb.getString("SCHEDULE");
      vect.addElement(linkName);

      linkName = exportRb.getString("REVIEW");
      vect.addElement(linkName);

      links = new String[vect.size()];
      vect.copyInto(links);
    }
    else
    {
      linkName = m_resourceBundle.getString("CONTROL_FILE");
      vect.addElement(linkName);
      linkName = m_resourceBundle.getString("DATA_FILE");
      vect.addElement(linkName);

      linkName = m_resourceBundle.getString("LOAD_METHOD");
      vect.addElement(linkName);

      linkName = exportRb.getString("ADVANCED");
      vect.addElement(linkName);

      linkName = exportRb.getString("SCHEDULE");
      vect.addElement(linkName);

      linkName = exportRb.getString("REVIEW");
      vect.addElement(linkName);

      links = new String[vect.size()];
      vect.copyInto(links);
    }

    return links;
  }

  /****************************************/
  /** PAGE SUPPORT                      ***/
  /****************************************/

  //Convenience Methods for Pages
  public boolean isCreateControlFile()
  {
    return getControlFileType().equals("CREATE_CONTROL_FILE");
  }

  //
  // Page Titles
  //
  public String getControlFileTypePageTitle()
  {
    return getPageTitle("TITLE_CONTROL_FILE_TYPE");
  }

  public String getReviewControlFileContentsPageTitle()
  {
    return getPageTitle("TITLE_REVIEW_CONTROL_FILE_CONTENTS");
  }

  public String getReviewFileOptionsPageTitle()
  {
    return getPageTitle("TITLE_REVIEW_FILE_OPTIONS");
  }

  public String getFilesPageTitle()
  {
    return getPageTitle("TITLE_FILES");
  }

  public String getFileFormatPageTitle()
  {
    return getPageTitle("TITLE_FILE_FORMAT");
  }

  public String getFileAttributesPageTitle()
  {
    return getPageTitle("TITLE_FILE_ATTRIBUTES");
  }

  public String getControlFilePageTitle()
  {
    return getPageTitle("TITLE_CONTROL_FILE");
  }

  public String getDataFilePageTitle()
  {
    return getPageTitle("TITLE_DATA_FILE");
  }

  public String getLoadMethodPageTitle()
  {
    return getPageTitle("TITLE_LOAD_METHOD");
  }

  public String getOptionsPageTitle()
  {
    return getPageTitle("TITLE_OPTIONS");
  }

  public String getSchedulePageTitle()
  {
    return getPageTitle("TITLE_SCHEDULE");
  }

  public String getSummaryPageTitle()
  {
    return getPageTitle("TITLE_SUMMARY");
  }

  //
  // Page Validation Routines
  //
  public void validate(Hashtable errors)
  {

  }

  public void validateControlFileTypePage(Hashtable errors)
  {
    validateControlFilePage(errors, false);
  }

  public void validateFilesPage(Hashtable errors)
  {
    validateFilesPage(errors, true, true);
  }

  public void validateFilesPage(Hashtable errors, boolean validateUI, boolean initPreviewData)
  {
    if (validateUI)
    {
      ResourceBundle loadRb = ResourceBundle.getBundle(LoadMsg.class.getName(), getLocale());
      ResourceBundle impRb = ResourceBundle.getBundle(ImportMsg.class.getName(), getLocale());
      ResourceBundle expRb = ResourceBundle.getBundle(ExportMsg.class.getName(), getLocale());

      //
      // Data file
      //
      if (getDataFile() == null || getDataFile().equals(""))
      {
        errors.put(
            getDataFileLocation().equals("DATA_FILE_LOCATED_ON_BROWSER")?loadRb
                .getString("DATA_FILE_ON_BROWSER"):loadRb.getString("DATA_FILE_ON_TARGET"), loadRb
                .getString("DATA_FILE_ERROR"));
      }

      // Each later step runs only while the errors table is still empty. Any entry already in the
      // table, including one put there by the caller, stops the path checks and the remote call.
      if (errors.isEmpty())
      {
        // Data file can't just be the directory...
        String dataFileDirName = getDirFromFullPath(getDataFile());

        if (dataFileDirName.equals(""))
        {
          errors.put(
              getDataFileLocation().equals("DATA_FILE_LOCATED_ON_BROWSER")?loadRb
                  .getString("DATA_FILE_ON_BROWSER"):loadRb.getString("DATA_FILE_ON_TARGET"),
              expRb.getString("FULL_PATH_ERROR"));
        }
        else if (dataFileDirName.equals(getDataFile()))
        {
          errors.put(
              getDataFileLocation().equals("DATA_FILE_LOCATED_ON_BROWSER")?loadRb
                  .getString("DATA_FILE_ON_BROWSER"):loadRb.getString("DATA_FILE_ON_TARGET"),
              expRb.getString("FILE_NAME_ERROR"));
        }
      }

      // If the data file is located on target, check the data file on the target;
      // if it is located on browser, check the default target directory.
      if (errors.isEmpty())
      {
        ArrayList params = new ArrayList();
        String dataFile = getDataFileLocation().equals("DATA_FILE_LOCATED_ON_TARGET")? getDataFile() : null;
        String defaultTargetDir = getDataFileLocation().equals("DATA_FILE_LOCATED_ON_BROWSER")? getDefaultTargetDir() : null;

        // Exactly one of dataFile and defaultTargetDir is non-null, chosen by the data-file
        // location. The target is therefore asked to check either the file itself or the directory
        // the browser file will be copied into.
        params = ValidateLoadPage
            .validateDataFilePage(getRepConnection(), m_targetName, m_targetType,
                getHostUserName(), getHostPassword(), dataFile, defaultTargetDir, getLocale());

        // Check data
        int parNum = 0;
        String exitVal = (String) params.get(parNum++);
        String severity = (String) params.get(parNum++);
        String errMsg = (String) params.get(parNum);

        if (errMsg.length() != 0)
        {
          errors.put(
              getDataFileLocation().equals("DATA_FILE_LOCATED_ON_BROWSER")?loadRb
                  .getString("DATA_FILE_ON_BROWSER"):loadRb.getString("DATA_FILE_ON_TARGET"),
              errMsg);
        }
        else if (params.size() > parNum + 2)
        {
          if (dataFile != null)
          {
            // Check file exsits
            String fileExists = (String) params.get(parNum + 1);
            if (fileExists.equals("NOK"))
            {
              errors.put(
                  getDataFileLocation().equals("DATA_FILE_LOCATED_ON_BROWSER")?loadRb
                      .getString("DATA_FILE_ON_BROWSER"):loadRb.getString("DATA_FILE_ON_TARGET"),
                  loadRb.getString("FILE_DOES_NOT_EXIST_ERROR"));
            }
            else
            {
              // check file's read permission.
              String filePermission = (String) params.get(parNum + 2);
              if (filePermission.equals("NOK"))
              {
                errors.put(
                    getDataFileLocation().equals("DATA_FILE_LOCATED_ON_BROWSER")?loadRb
                        .getString("DATA_FILE_ON_BROWSER"):loadRb
                        .getString("DATA_FILE_ON_TARGET"), impRb
                        .getString("FILE_HAS_NO_READ_PERMISSIONS"));
              }
            }
          }
          if (defaultTargetDir != null)
          {
            // chk if default_target_dir exists.
            String dirExists = (String) params.get(parNum + 1);

            if (dirExists.equals("NOK"))
            {
              errors.put(loadRb.getString("DEFAULT_DIR_ON_TARGET"),
                  expRb.getString("DIR_DOES_NOT_EXIST_ERROR"));
            }
            else
            {
              String dirPermission = (String) params.get(parNum + 2);
              if (dirPermission.equals("NOK"))
              {
                errors.put(loadRb.getString("DEFAULT_DIR_ON_TARGET"),
                    expRb.getString("DIR_NOT_READABLE_WRITABLE"));
              }
            }
          }
        }
        else
        {
          if (m_logger.isEnabledFor(Priority.ERROR))
          {
            m_logger
                .error("LoadBean: validateFilesPage(): ValidateLoadPage.validateDataFilePage: too few params");
          }
        }
      }
    }

    if (initPreviewData && errors.isEmpty())
    {
      initPreviewData(errors);
    }
  }

  public void validateFileFormatPage(Hashtable errors)
  {
    ResourceBundle loadRb = ResourceBundle.getBundle(LoadMsg.class.getName(), getLocale());

    //
    // Load Table
    //
    if (getLoadTable() != null && !getLoadTable().equals(""))
    {
      //
      // Build a qualified table name string (owner.tablename) with no double-quotes
      // around the owner or tablename.
      //
      String qname = BeanUtils.prepForSQL(getLoadTable());

      //
      // Extract the owner and table and place in bindings array.
      //
      String bindings[] = new String[2];
      // The first dot separates owner from table. Both parts are bound as parameters rather than
      // placed into the SQL text.
      int dot1 = qname.indexOf(".");

      // An unqualified table name is looked up in the target user's own schema.
      if (dot1 == -1) // just a tablename
      {
        bindings[0] = BeanUtils.prepForSQL(getTargetUserName());
        bindings[1] = qname;
      }
      else
      // owner.tablename
      {
        bindings[0] = qname.substring(0, dot1);
        bindings[1] = qname.substring(dot1 + 1);
      }

      List rows = null;
      boolean validTable = false;

      try
      {
        rows = getTargetConnection().executeQuery(
            "select column_name, data_type, data_length, column_id "
                + " from all_tab_columns where owner=? and table_name=? "
                + "order by column_id asc", bindings, 3);

        // A table with no visible columns is treated as inaccessible. This includes a table that
        // exists but is hidden from this user.
        if (rows != null && rows.size() > 0)
        {
          validTable = true;
        }
      }
      catch (Exception e)
      {
        String error = loadRb.getString("LOAD_TABLE_EXCEPTION") + e;

        errors.put(loadRb.getString("TABLE_NAME"), error);
        return;
      }

      if (validTable)
      {
        initFieldAttributesTable(getLoadTable(), rows);
        initPreviewDataTable(getDataFile(), rows);
      }
      else
      {
        errors.put(loadRb.getString("TABLE_NAME"),
            loadRb.getString("LOAD_TABLE_NOT_ACCESSIBLE"));
      }
    }
    else
    {
      errors.put(loadRb.getString("TABLE_NAME"), loadRb.getString("LOAD_TABLE_ERROR"));
    }
  }

  public void validateFileAttributesPage(Hashtable errors)
  {
    // check number of rows to skip from intial data file.
    ResourceBundle loadRb = ResourceBundle.getBundle(LoadMsg.class.getName(), getLocale());

    try {
      int numRowsToSkip = Integer.parseInt(getNumRowsToSkip());

      // Zero also clears the skip-records flag. The count is stored with setSkip() either way, so
      // the generator sees a consistent pair.
      if (numRowsToSkip < 0)
        errors.put(loadRb.getString("NUM_ROWS_TO_SKIP"),
            loadRb.getString("SPECIFY_NON_NEGATIVE_INTEGER"));
      else if (numRowsToSkip == 0)
      {
        // Set Skip (skip records) to zero.
        setSkipRecords(false);
        setSkip(numRowsToSkip);
      }
      else
      {
        setSkipRecords(true);
        setSkip(numRowsToSkip);
      }
    } catch (Exception e) {
      errors.put(loadRb.getString("NUM_ROWS_TO_SKIP"),
          loadRb.getString("SPECIFY_NON_NEGATIVE_INTEGER"));
    }

    // check Fixed length delimiters
    if (!isCharacterDelimited())
    {
      if (getFixedLengthDelimiter().equals("USE_RECORD_DELIMITER"))
      {
        if (getRecordDelimiter().equals(""))
        {
          errors.put(loadRb.getString("USE_RECORD_DELIMITER"),
              loadRb.getString("SPECIFY_DELIMITER"));
        }
      }
      else // USE_RECORD_LENGTH
      {
        try {
          int recordLength = Integer.parseInt(getRecordLength());

          // A record length must be a positive integer. Empty or non-numeric text fails parsing
          // and gets the same message.
          if (recordLength < 1)
            errors.put(loadRb.getString("USE_RECORD_LENGTH"),
                loadRb.getString("SPECIFY_INTEGER_GREATER_THAN_ZERO"));
        } catch (Exception e) {
          errors.put(loadRb.getString("USE_RECORD_LENGTH"),
              loadRb.getString("SPECIFY_INTEGER_GREATER_THAN_ZERO"));
        }
      }
    }

    // Validate the field attribute table.
    ((LoadFieldAttributesDS) getFieldAttributesTable()).validate(errors);
  }

  public void validateControlFilePage(Hashtable errors)
  {
    validateControlFilePage(errors , true);
  }

  private void validateControlFilePage(Hashtable errors, boolean checkControlFile)
  {
    ResourceBundle loadRb = ResourceBundle.getBundle(LoadMsg.class.getName(), getLocale());
    ResourceBundle expRb = ResourceBundle.getBundle(ExportMsg.class.getName(), getLocale());
    ResourceBundle impRb = ResourceBundle.getBundle(ImportMsg.class.getName(), getLocale());

    ArrayList params = new ArrayList();
    boolean validCreds = true;

    //
    // Address fields marked with *
    //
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

    //
    // Control file
    //
    boolean controlFileValid = true;

    // The control-file-type page passes false, so only host credentials are checked there and the
    // control file name may still be empty.
    if (checkControlFile && (getControlFile() == null || getControlFile().equals("")))
    {
      String error = loadRb.getString("CONTROL_FILE_ERROR");

      errors.put("ControlFile", error);
      controlFileValid = false;
    }

    if (validCreds && controlFileValid)
    {
      //
      // Validate the page.
      //
      if (!m_targetType.equals("oracle_pdb"))
      {
        params = ValidateLoadPage.validateControlFilePage(getRepConnection(),
            m_targetName, m_targetType,
            getHostUserName(), getHostPassword(), getControlFile(),
            m_oracleHome + LOAD_EXEC_PATH, m_oracleHome, m_sid, getLocale());
      }
      else
      {
        params = ValidateLoadPage.validateControlFilePage(getRepConnection(),
            m_targetName, m_targetType,
            getHostUserName(), getHostPassword(), getControlFile(),
            m_oracleHome + LOAD_EXEC_PATH, m_oracleHome, m_serviceName, getLocale());
      }

      // Check param information.
      int parNum = 0;
      String exitVal = (String) params.get(parNum++);
      String severity = (String) params.get(parNum++);
      String errMsg = (String) params.get(parNum);

      if (errMsg.length() != 0)
      {
        // For a bad password, show the simpler incorrect password message.
        if (errMsg.equals(ResourceBundle.getBundle(DBVerifyMsg.class.getName(), getLocale())
            .getString("ERR_BADPASSWORD")))
        {
          String error = expRb.getString("INCORRECT_PASSWORD_ERROR");
          errors.put("HostPassword", error);
        }
        else
        {
          errors.put("Error", errMsg);
        }
        validCreds = false;
      }

      // After the pre-increment, parNum is 3. The reply layout assumed from here on is: index 3 is
      // whether the control file exists, 4 is read permission, 5 is execute permission for the
      // host user, and 6 is the platform flag. If there is no entry at index 3, the remaining
      // checks are skipped and only a log line is written.
      if (validCreds && params.size() <= ++parNum)
      {
        if (m_logger.isEnabledFor(Priority.ERROR))
        {
          m_logger
              .error("LoadBean: validateControlFilePage(): ValidateLoadPage.validateControlFilePage: too few params");
        }
      }
      // Check file exists and file's read/exe permission.
      else if (checkControlFile && validCreds)
      {
        for (int i = 3; i < params.size(); i++)
        {
          m_logger.debug("###ControlFile: param["+i+"] = " +params.get(i));
        }

        String fileExists = (String) params.get(parNum);

        if (fileExists.equals("NOK"))
        {
          String error = loadRb.getString("FILE_DOES_NOT_EXIST_ERROR");

          errors.put("ControlFile", error);
          controlFileValid = false;
        }
        else
        {
          // check file's read permission.
          String filePermission = (String) params.get(parNum + 1);

          if (filePermission.equals("NOK"))
          {
            String error = impRb.getString("FILE_HAS_NO_READ_PERMISSIONS");

            errors.put("ControlFile", error);
          }
        }

        // The execute-permission flag is read by absolute index 5, not relative to parNum. It
        // belongs to the host user, which is why the error is keyed under "HostUserName".
        String fileExePermission = (String) params.get(5);

        if (fileExePermission.equals("NOK"))
        {
          String error = loadRb.getString("NO_EXECUTE_PERMISSION");
          errors.put("HostUserName", error);
        }
      }

      if (validCreds && params.size() > 6)
      {
        // Get the platform form info from the validate method - pre-caching
        String pf = (String) params.get(6);
        // The platform flag at index 6 is "OK" for a Windows target and "NOK" otherwise. Only
        // these two values fill the cache that isWinPlatform() reads. Any other value leaves
        // isCachedOSCheck unchanged, so later calls still ask the target.
        if (pf.trim().equalsIgnoreCase("OK"))
        {
          isWinPF = true;
          isCachedOSCheck = true;
        }
        else if (pf.trim().equalsIgnoreCase("NOK"))
        {
          isWinPF = false;
          isCachedOSCheck = true;
        }
        else
        {
          if (!pf.trim().equalsIgnoreCase("NOK"))
          {
            // Values other than "OK" or "NOK" are logged only; the platform stays uncached.
            if (m_logger.isEnabledFor(Priority.DEBUG))
            {
              m_logger
                .debug("ExportBean.isWinPlatform(): Unknown Platform : Setting to Solaris");
            }
          }
        }
      }
    }
  }

  public void validateDataFilePage(Hashtable errors)
  {
    ResourceBundle loadRb = ResourceBundle.getBundle(LoadMsg.class.getName(), getLocale());
    ResourceBundle impRb = ResourceBundle.getBundle(ImportMsg.class.getName(), getLocale());
    ArrayList params = new ArrayList();
    // A data file that is not specified skips both the name check and the remote check.
    boolean dataFileValid = getSpecifyDataFile().equals("YES");

    //
    // Data file, only checked if a data file is specified.
    //
    if (getSpecifyDataFile().equals("YES"))
    {
      if (getDataFile() == null || getDataFile().equals(""))
      {
        String error = loadRb.getString("DATA_FILE_ERROR");

        errors.put("DataFile", error);
        dataFileValid = false;
      }
    }

    //
    // Validate the page.
    //
    if (dataFileValid)
    {
      params = ValidateLoadPage.validateDataFilePage(getRepConnection(),
          m_targetName, m_targetType,
          getHostUserName(), getHostPassword(), getDataFile(), null, getLocale());

      // Check data file exists and file's read permission.
      int parNum = 0;
      String exitVal = (String) params.get(parNum++);
      String severity = (String) params.get(parNum++);
      String errMsg = (String) params.get(parNum);

      // A validator message takes priority; the existence flag starts at index 3 once parNum has
      // been incremented.
      if (errMsg.length() != 0)
      {
        errors.put("DataFile", errMsg);
      }
      else if (params.size() <= ++parNum)
      {
        if (m_logger.isEnabledFor(Priority.ERROR))
        {
          m_logger.error("LoadBean: validateDataFilePage(): ValidateLoadPage.validateDataFilePage: too few params");
        }

      }
      else
      {
        // Check file exsits
        String fileExists = (String) params.get(parNum);

        if (fileExists.equals("NOK"))
        {
          String error = loadRb.getString("FILE_DOES_NOT_EXIST_ERROR");

          errors.put("DataFile", error);
        }
        else
        {
          // check file's read permission.
          String filePermission = (String) params.get(parNum+1);

          if (filePermission.equals("NOK"))
          {
            String error = impRb.getString("FILE_HAS_NO_READ_PERMISSIONS");

            errors.put("DataFile", error);
          }
        }
      }
    }
  }

  private boolean errorInAdvancedOptions = false;

  public boolean getErrorInAdvancedOptions()
  {
    return errorInAdvancedOptions;
  }

  public void setErrorInAdvancedOptions(boolean b)
  {
    errorInAdvancedOptions = b;
  }

  //
  // Advanced options validation.
  //
  public void validateOptionsPage(Hashtable errors)
  {
    ResourceBundle loadRb = ResourceBundle.getBundle(LoadMsg.class.getName(), getLocale());
    ResourceBundle expRb = ResourceBundle.getBundle(ExportMsg.class.getName(), getLocale());
    String badDirName = "";
    String discardDirName = "";
    String logDirName = "";

    //
    // Bad File
    //
    boolean badFileValid = isGenerateBadFile();

    if (isGenerateBadFile() && (getBadFile() == null || getBadFile().equals("")))
    {
      String error = loadRb.getString("BAD_FILE_ERROR");

      errors.put("BadFile", error);
      setErrorInAdvancedOptions(true);
      badFileValid = false;
    }

    if (badFileValid)
    {
      ArrayList params = null;

      // A file name must include a directory. No separator at all gives FULL_PATH_ERROR, and a
      // name ending in a separator gives FILE_NAME_ERROR.
      badDirName = getDirFromFullPath(getBadFile());

      if (badDirName.equals(""))
      {
        String error = expRb.getString("FULL_PATH_ERROR");

        errors.put("BadFile", error);
        setErrorInAdvancedOptions(true);
        badFileValid = false;
      }
      else if (badDirName.equals(getBadFile()))
      {
        String error = expRb.getString("FILE_NAME_ERROR");

        errors.put("BadFile", error);
        setErrorInAdvancedOptions(true);
        badFileValid = false;
      }
    }

    //
    // Discard File
    //
    boolean discardFileValid = isGenerateDiscardFile();

    if (isGenerateDiscardFile()
        && (getDiscardFile() == null || getDiscardFile().equals("")))
    {
      String error = loadRb.getString("DISCARD_FILE_ERROR");

      errors.put("DiscardFile", error);
      setErrorInAdvancedOptions(true);
      discardFileValid = false;
    }

    if (discardFileValid)
    {
      ArrayList params = null;

      // Discard file must be a full path and not just a directory.
      discardDirName = getDirFromFullPath(getDiscardFile());

      if (discardDirName.equals(""))
      {
        String error = expRb.getString("FULL_PATH_ERROR");

        errors.put("DiscardFile", error);
        setErrorInAdvancedOptions(true);
        discardFileValid = false;
      }
      else if (discardDirName.equals(getDiscardFile()))
      {
        String error = expRb.getString("FILE_NAME_ERROR");

        errors.put("DiscardFile", error);
        setErrorInAdvancedOptions(true);
        discardFileValid = false;
      }
    }

    //
    // Log File
    //
    boolean logFileValid = isGenerateLogFile();

    if (isGenerateLogFile()
        && (getLogFileName() == null || getLogFileName().equals("")))
    {
      String error = expRb.getString("LOG_FILE_ERROR");

      errors.put("LogFile", error);
      setErrorInAdvancedOptions(true);
      logFileValid = false;
    }

    if (logFileValid)
    {
      ArrayList params = null;

      logDirName = getDirFromFullPath(getLogFileName());

      if (logDirName.equals(""))
      {
        String error = expRb.getString("FULL_PATH_ERROR");

        errors.put("LogFile", error);
        setErrorInAdvancedOptions(true);
        logFileValid = false;
      }
      else if (logDirName.equals(getLogFileName()))
      {
        String error = expRb.getString("FILE_NAME_ERROR");

        errors.put("LogFile", error);
        setErrorInAdvancedOptions(true);
        logFileValid = false;
      }
    }

    // Database file name is required when overwriting the data file.
    if (isOverwriteDataFile()
        && (getDumpFileName() == null || getDumpFileName().equals("")))
    {
      String error = loadRb.getString("DATABASE_FILE_ERROR");

      errors.put("DatabaseFile", error);
      setErrorInAdvancedOptions(true);
    }

    ArrayList params = new ArrayList();

    // Check all file/dir perms in one request.
    if (badFileValid || discardFileValid || logFileValid)
    {

      // Invalid entries are sent as empty directory names rather than dropped. This keeps the
      // positional reply layout fixed, so all three directories are checked in a single remote
      // call.
      if (!badFileValid)
        badDirName = "";
      if (!discardFileValid)
        discardDirName = "";
      if (!logFileValid)
        logDirName = "";

      params = ValidateLoadPage.validateOptionsPage(getRepConnection(), m_targetName, m_targetType,
          getHostUserName(), getHostPassword(), badDirName,
          discardDirName, logDirName, getLocale());

      int parNum = 0;
      String exitVal = (String) params.get(parNum++);
      String severity = (String) params.get(parNum++);
      String errMsg = (String) params.get(parNum);

      if (errMsg.length() != 0)
      {
        errors.put("Error", errMsg);
        setErrorInAdvancedOptions(true);
      }
      else if (params.size() <= ++parNum)
      {
        if (m_logger.isEnabledFor(Priority.ERROR))
        {
          m_logger.error("LoadBean: validateOptionsPage(): ValidateLoadPage.validateOptionsPage: too few params");
        }

      }
      else
      {

        // The reply holds one pair per file, in a fixed order. Index 3/4 is bad-file dir
        // exists/permission, 5/6 is discard, and 7/8 is log. That is why the reads below use
        // parNum, +2 and +4, and a directory that was blanked out still takes up its pair of
        // slots.
        for (int i = parNum; i < params.size(); i++)
          if (m_logger.isEnabledFor(Priority.DEBUG))
            m_logger.debug("LoadBean:validateOptionsPage:param[" + i + "] = " + params.get(i));

        // Bad file dir exists
        if (badFileValid)
        {
          String dirExists = (String) params.get(parNum);

          if (dirExists.equals("NOK"))
          {
            String error = expRb.getString("DIR_DOES_NOT_EXIST_ERROR");

            errors.put("BadFile", error);
            setErrorInAdvancedOptions(true);
            badFileValid = false; // don't check permission.
          }
          else
          { // Bad file dir permission.
            String dirPermission = (String) params.get(parNum + 1);

            if (dirPermission.equals("NOK"))
            {
              String error = expRb.getString("DIR_NOT_READABLE_WRITABLE");

              errors.put("BadFile", error);
              setErrorInAdvancedOptions(true);
              badFileValid = false;
            }
          }
        }

        // Discard file dir exists and discard file dir perms
        if (discardFileValid)
        {
          String dirExists = (String) params.get(parNum+2);
          if (dirExists.equals("NOK"))
          {
            String error = expRb.getString("DIR_DOES_NOT_EXIST_ERROR");
            errors.put("DiscardFile", error);
            setErrorInAdvancedOptions(true);
            discardFileValid = false;
          }
          else
          { // discard file dir perms
            String dirPermission = (String) params.get(parNum+3);
            if (dirPermission.equals("NOK"))
            {
              String error = expRb.getString("DIR_NOT_READABLE_WRITABLE");
              errors.put("DiscardFile", error);
              setErrorInAdvancedOptions(true);
              discardFileValid = false;
            }
          }
        }

        // Log file dir exists and log file dir perms
        if (logFileValid)
        {
          String dirExists = (String) params.get(parNum+4);
          if (dirExists.equals("NOK"))
          {
            String error = expRb.getString("DIR_DOES_NOT_EXIST_ERROR");
            errors.put("LogFile", error);
            setErrorInAdvancedOptions(true);
            logFileValid = false;
          }
          else
          { // Log file dir perms
            String dirPermission = (String) params.get(parNum+5);
            if (dirPermission.equals("NOK"))
            {
              String error = expRb.getString("DIR_NOT_READABLE_WRITABLE");
              errors.put("LogFile", error);
              setErrorInAdvancedOptions(true);
              logFileValid = false;
            }
          }
        }
      } // no errors..
    } // file selected for adv options (bad, discard, logfile)
  }

  public void validateSchedulePage(Hashtable errors)
  {
    super.validateSchedulePage(errors); // Common Code.

    //
    // Check if job name is unique.
    ResourceBundle rb = ResourceBundle.getBundle(DBObjectMsg.class.getName(), getLocale());
    StringBuffer error = new StringBuffer();
    String jobName = getJobName();

    // check if job name length is greater than 30
    if (jobName.length() > 30)
    {
      ResourceBundle exportRb = ResourceBundle.getBundle(ExportMsg.class.getName(), getLocale());
      error.append(exportRb.getString("JOB_NAME_INCORRECT")+"\n");
    }

    try
    {
      // A repository error during the uniqueness check is logged; any length error is still
      // reported.
      if (!DBJobObject.isJobNameUnique(getRepositoryConnection(), jobName))
      {
        error.append(rb.getString("JOB_NAME_NOT_UNIQUE_ERROR")+"\n");
      }
    }
    catch (SQLException e)
    {
      if (m_logger.isEnabledFor(Priority.ERROR))
      {
        m_logger.error("LoadBean: validateSchedulePage(): ", e);
      }
    }
    if (error.length() > 0)
      errors.put("Job Name", error.toString());
  }

  /****************************************/
  /** Other Helper Methods.             ***/
  /****************************************/

  private String getDirFromFullPath(String path)
  {
    int index = path.lastIndexOf("\\");
    if (index == -1)
    {
      index = path.lastIndexOf("/");
    }

    // Returns the directory with its trailing separator, or "" when the path has no separator.
    if (index != -1)
    {
      return path.substring(0, index+1);
    }
    else
    {
      return "";
    }
  }

  public boolean isDisableSkipIndexMaintenance()
  {
    // Index maintenance can be skipped only for DIRECT and PARALLEL_DIRECT loads.
    if (getLoadType().equalsIgnoreCase("CONVENTIONAL"))
    {
      return true;
    }
    else
    {
      // DIRECT or PARALLEL_DIRECT
      return false;
    }
  }

  public boolean isDisableOverwriteDataFile()
  {
    // Overwriting the data file and naming a dump file are available only for PARALLEL_DIRECT
    // loads.
    if (getLoadType().equalsIgnoreCase("PARALLEL_DIRECT"))
    {
      return false;
    }
    else
    {

      return true;
    }
  }

  public boolean isDisableDumpFileName()
  {
    if (getLoadType().equalsIgnoreCase("PARALLEL_DIRECT"))
    {
      return false;
    }
    else
    {
      return true;
    }
  }

  ////////////////////////////////
  // Summary methods (all start with get)
  ////////////////////////////////
  // These are used by the summary page.
  public String getSummaryDataFile()
  {
    String str = "";

    if (getSpecifyDataFile().equals("YES"))
    {
      str = getDataFile();
    }
    else
    {
      str = m_resourceBundle.getString("DATA_FILE_IN_CONTROL_FILE");
    }

    return str;
  }

  public String getSummaryLoadType()
  {
    String str = "";
    String type = getLoadType();

    if (type.equalsIgnoreCase("CONVENTIONAL"))
    {
      str = m_resourceBundle.getString("CONVENTIONAL_PATH");
    }
    else if (type.equalsIgnoreCase("DIRECT"))
    {
      str = m_resourceBundle.getString("DIRECT_PATH");
    }
    else if (type.equalsIgnoreCase("PARALLEL_DIRECT"))
    {
      str = m_resourceBundle.getString("PARALLEL_DIRECT_PATH");
    }

    return str;
  }

  public String getSummaryFailJobs()
  {
    String str = "";

    if (getSMPIgnore())
    {
      str = ResourceBundle.getBundle(DBObjectMsg.class.getName(), getLocale())
        .getString("YES");
    }
    else
    {
      str = ResourceBundle.getBundle(DBObjectMsg.class.getName(), getLocale())
        .getString("NO");
    }

    return str;
  }

  public String getSummaryAdvanced()
  {
    return "NYI";
  }

  //
  // Finished Message
  //
  public String getTargetDBName()
  {
    return m_targetName;
  }

  public String getLoadMessage(String id)
  {
    ResourceBundle rb = ResourceBundle.getBundle(LoadMsg.class.getName(), getLocale());
    return rb.getString(id);
  }

  ///////////////////////////////
  //CONTROL FILE PAGE
  ///////////////////////////////

  public void setControlFileType(String controlFileType)
  {
    loadAttributes.controlFileType = controlFileType;
    // The control-file type is kept in the parameter table under the page-title key.
    parameterList.put("TITLE_CONTROL_FILE_TYPE", loadAttributes.controlFileType);
  }

  public String getControlFileType()
  {
    return loadAttributes.controlFileType;
  }

  ///////////////////////////////
  //DATA FILE PAGE
  ///////////////////////////////

  public void setDataFileLocation(String dataFileLocation)
  {
    loadAttributes.dataFileLocation = dataFileLocation;
    // The data-file location is kept in the parameter table under the TITLE_FILES key.
    parameterList.put("TITLE_FILES", loadAttributes.dataFileLocation);
  }

  public String getDataFileLocation()
  {
    return loadAttributes.dataFileLocation;
  }

  ///////////////////////////////
  //FILE FORMAT PAGE
  ///////////////////////////////

  /**
   * Set fixedLengthDelimiter
   */
  public void setFixedLengthDelimiter(String delimiter)
  {
    loadAttributes.fixedLengthDelimiter = delimiter;
    parameterList.put("FIXED_LENGTH_DELIMITER", loadAttributes.fixedLengthDelimiter);

    // A data file is only specified when not using the record length.
    if (delimiter != null && delimiter.equals("USE_RECORD_LENGTH")) {
      setSpecifyDataFile("NO");
    } else {
      setSpecifyDataFile("YES");
    }
  }

  /**
   * Get fixedLengthDelimiter
   */
  public String getFixedLengthDelimiter()
  {
    return loadAttributes.fixedLengthDelimiter;
  }

  /**
   * Set loadTable
   */
  public void setLoadTable(String table)
  {
    loadAttributes.loadTable = table.trim();
    parameterList.put("TABLE_NAME", loadAttributes.loadTable);
  }

  /**
   * Get loadTable
   */
  public String getLoadTable()
  {
    return loadAttributes.loadTable;
  }

  /**
   * Set the file format of the content in the data file (Character Delimited vs. fixed Length)
   */
  public void setDataFileFormat(String format)
  {
    loadAttributes.dataFileFormat = format;
    parameterList.put("DATA_FILE_FORMAT", loadAttributes.dataFileFormat);
    // Clearing the remembered data file forces the preview table to be rebuilt under the new
    // format on the next file-format validation.
    m_dataFile = ""; // so the preview data table is rebuilt for the new file format.
  }

  /**
   * Get the file format in the data file
   */
  public String getDataFileFormat()
  {
    return loadAttributes.dataFileFormat;
  }

  /**
   * Returns if this is a character delimited file... if not, it is a fixed length file.
   */
  public boolean isCharacterDelimited()
  {
    if (getDataFileFormat().equals("CHARACTER_DELIMITED"))
      return true;
    else // fixed length
      return false;
  }

  ///////////////////////////////
  //PREVIEW DATA (file format page and load method page)
  ///////////////////////////////

  public String getPreviewData()
  {
    String data = "";
    Enumeration enumeration = loadAttributes.previewData.elements();

    while (enumeration.hasMoreElements())
    {
      data = data + (String) enumeration.nextElement();
      data = data + "\n";
    }

    return data;
  }

  /**
   * Reads the first rows of the data file into the preview data.
   */
  private void initPreviewData(Hashtable errors)
  {
    loadAttributes.previewData = new Vector(25);

    try
    {
      // A false result means an error was already recorded, so the empty-file check is skipped.
      if (!readData(loadAttributes.previewData, errors, false))
        return;

      if (loadAttributes.previewData.size() != 0)
        return;

      errors.put(m_resourceBundle.getString("DATA_FILE_ON_TARGET"),
          m_resourceBundle.getString("NO_DATA_FILE_DATA"));
    }
    catch (Exception e)
    {
      String error = m_resourceBundle.getString("PREVIEW_DATA_EXCEPTION") + e;
      errors.put(m_resourceBundle.getString("DATA_FILE_ON_TARGET"), error);
    }
  }

  /**
   * Reads the data file after skipping rows and applies the file format attributes
   * to the preview data table.
   */
  public void applyFileFormatAttributes(Hashtable errors)
  {
    Vector vec = new Vector(25);

    try
    {
      if (!readData(vec, errors, true))
        return;

      // Skipping every remaining line empties the preview table as well as reporting the error.
      if (vec.size() == 0)
      {
        loadAttributes.previewDataTable.getTableUIDataSource().removeAllRows();
        errors.put(m_resourceBundle.getString("NUM_ROWS_TO_SKIP"),
            m_resourceBundle.getString("NO_DATA_FILE_DATA_AFTER_SKIP"));
        return;
      }

      loadAttributes.previewDataTable.applyAttributes(vec);

      // For character delimited data, validate the field attributes table as well.
      if (getDataFileFormat().equals("CHARACTER_DELIMITED"))
      {
        LoadFieldAttributesDS fieldAttributesTable = (LoadFieldAttributesDS) getFieldAttributesTable();
        fieldAttributesTable.validate(errors, true);
      }
    }
    catch (Exception e)
    {
      String error = m_resourceBundle.getString("PREVIEW_DATA_EXCEPTION") + e;
      errors.put("DataFile", error);
    }
  }

  /**
   * Reads the data file from target.
   *
   * @param vec - read data file and put lines into vector.
   * @param errors - if no data is left after skipping rows, the error is put here
   * @param applySkipRows - skip the number of rows to skip before reading
   */
  private boolean readData(Vector vec, Hashtable errors, boolean applySkipRows) throws Exception
  {
    RemoteOperationInputStream inputStream = null;

    String remotePath = getDataFile();
    String username = getHostUserName();
    String password = getHostPassword();

    if (m_logger.isEnabledFor(Priority.DEBUG))
    {
      m_logger.debug("LoadBean: readData() "
          + "TargetName: " + m_targetName);
      m_logger.debug("LoadBean: readData() "
          + "TargetType: " + m_targetType);
    }

    try
    {
      // Create EMDClient
      EMDClient client = DBVerify.createRemoteEMDClient(m_repConn, m_targetName, m_targetType);

      inputStream = client.remoteGet(username, password, remotePath);
      BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
      String line = null;

      if (applySkipRows)
      {
        // This assumes the skip count already parses as an integer. A non-numeric value throws,
        // and callers report that as a preview exception.
        int numRowsToSkip = Integer.parseInt(getNumRowsToSkip());

        // Skipped lines are read and thrown away. Reaching end of file before the skip count is
        // used up is reported as an error, and false tells the caller not to use the vector.
        for (int i = 0; i < numRowsToSkip; i++)
        {
          line = reader.readLine();

          if (line == null)
          {
            errors.put(m_resourceBundle.getString("NUM_ROWS_TO_SKIP"),
                m_resourceBundle.getString("NO_DATA_FILE_DATA_AFTER_SKIP"));
            return false;
          }
        }
      }

      // Read at most 25 rows of data.
      int i = 0;
      while ( (line=reader.readLine()) != null )
      {
        vec.add(line);
        i++;

        // At most 25 lines are read, matching the preview vector's initial capacity. Example: with
        // 3 rows skipped from a 100-line file, lines 4 to 28 are returned.
        if (i == 25)
          break;
      }
    }
    finally
    {
      if (inputStream != null)
        inputStream.close();
    }

    return true;
  }

  /**
   * Write control file contents to target.  Contents may have been modified in generator page.
   */
  public void putControlFileContents() throws Exception
  {
    String remotePath = getControlFile();
    String username = getHostUserName();
    String password = getHostPassword();

    if (m_logger.isEnabledFor(Priority.DEBUG))
    {
      m_logger.debug("LoadBean: putControlFileContents() "
          + "Control File: " + remotePath);
      m_logger.debug("LoadBean: putControlFileContents() "
          + "TargetName: " + m_targetName);
      m_logger.debug("LoadBean: putControlFileContents() "
          + "TargetType: " + m_targetType);
    }

    try
    {
      // Create EMDClient
      EMDClient client = DBVerify.createRemoteEMDClient(m_repConn, m_targetName, m_targetType);

      String contents = getControlFileContents();
      // Bytes are taken in the platform default encoding, and their count, not the character
      // count, is sent as the length.
      byte[] contentsBytes = contents.getBytes();
      int contentsLength = contentsBytes.length;
      ByteArrayInputStream contentsInputStream = new ByteArrayInputStream(contentsBytes);

      client.remotePut(username, password, contentsInputStream, contentsLength, remotePath);
    }
    catch (Exception e)
    {
      if (m_logger.isEnabledFor(Priority.ERROR))
      {
        m_logger.error("LoadBean: putControlFileContents: " + e);
      }
      String error = m_resourceBundle.getString("CONTROL_FILE_CREATE_EXCEPTION") + e;
      throw new Exception(error);
    }
  }

  /**
   * submitJob.
   */
  public String submitJob() throws Exception
  {
    // The job name must exist before the parent class submits the job.
    getOrGenerateJobName();
    return super.submitJob();
  }

  /**
   * Try to get job name. If there is no job name defined,
   * it will be generated.
   * @return The job name.
   */
  public String getOrGenerateJobName()
  {
    // A job name is generated only when none is set, so a name chosen by the user is kept.
    String jobName = getJobName();
    if (jobName == null || jobName.equals(""))
    {
      jobName = generateJobName();
      setJobName(jobName);
    }
    return jobName;
  }

  /**
   * Generate the job name. The job Name is a concatenation of:
   * "LOADXXXXXX"
   */
  private String generateJobName()
  {
    String jobName = "";
    // The job name is the job type "Load" plus the padded ID, all upper-cased.
    jobName = (getJobType() + getJobID()).toUpperCase();
    return jobName;
  }

  /**
   * Get the job ID from the job system, padded with zeros to six digits.
   * @return job ID
   */
  private String getJobID()
  {
    setRepConnection(getRepositoryConnection());

    String idStr = ""+super.getNextID();
    String jobID = "000000";
    // The ID is left-padded with zeros to six characters. Example: next ID 42 gives "000042", so
    // the job name becomes "LOAD000042".
    jobID = jobID.substring(0,6-idStr.length()) + idStr;
    return jobID;
  }

  /**
   * Moves the 'Data File on Browser' from the OMS to the
   * default directory on the target machine.
   * @return path to file to use for remote calls.
   */
  public String moveOMSFileToTarget(Hashtable errors, String filespecOMS, String filenameTarget)
  {
    InputStream inputStream = null;
    try {
      EMDClient client = DBVerify.createRemoteEMDClient(getRepConnection(), m_targetName, m_targetType);

      inputStream = client.remotePut(getHostUserName(), getHostPassword(), filespecOMS, getDefaultTargetDir() + filenameTarget);
      // Returns the target-side path used for later remote calls. Returns null after recording an
      // error when the copy fails.
      return getDefaultTargetDir() + filenameTarget;
    } catch (Exception e) {
      if (m_logger.isEnabledFor(Priority.ERROR)) {
        m_logger.error("LoadBean: moveOMSFileToTarget: " + e);
      }
      ResourceBundle rb = ResourceBundle.getBundle(LoadMsg.class.getName(), getLocale());
      errors.put (rb.getString("DEFAULT_DIR_ON_TARGET"), rb.getString("ERROR_MOVING_FILE_TO_TARGET") + e);
      return null;
    } finally {
      // close the stream
      try { inputStream.close(); } catch (Exception e){}
    }
  }

  public void setFieldDelimiter(String delimiter)
  {
    loadAttributes.fieldDelimiter = delimiter;
    parameterList.put("FIELD_DELIMITER", loadAttributes.fieldDelimiter);
  }

  /**
   * Get fieldDelimiter
   */
  public String getFieldDelimiter()
  {
    return loadAttributes.fieldDelimiter;
  }

  /**
   * Set fieldEnclosure
   */
  public void setFieldEnclosure(String enclosure)
  {
    loadAttributes.fieldEnclosure = enclosure.trim();
    parameterList.put("FIELD_ENCLOSURE", loadAttributes.fieldEnclosure);
  }

  /**
   * Get fieldEnclosure
   */
  public String getFieldEnclosure()
  {
    return loadAttributes.fieldEnclosure;
  }

  /**
   * Set recordDelimiter
   */
  public void setRecordDelimiter(String delimiter)
  {
    loadAttributes.recordDelimiter = delimiter.trim();
    parameterList.put("USE_RECORD_DELIMITER", loadAttributes.recordDelimiter);
  }

  /**
   * Get recordDelimiter
   */
  public String getRecordDelimiter()
  {
    return loadAttributes.recordDelimiter;
  }

  /**
   * Set recordLength
   */
  public void setRecordLength(String length)
  {
    loadAttributes.recordLength = length.trim();
    parameterList.put("USE_RECORD_LENGTH", loadAttributes.recordLength);
  }

  /**
   * Get recordLength
   */
  public String getRecordLength()
  {
    return loadAttributes.recordLength;
  }

  //////////////////////////
  //FIELD ATTRIBUTES TABLE
  //////////////////////////

  private String m_loadTable = ""; // used like lastLoadTable

  /**
   * Gets the field attributes table.
   */
  public UIXDataSource getFieldAttributesTable()
  {
    return loadAttributes.fieldAttributesTable;
  }

  private void initFieldAttributesTable(String loadTable, List rows)
  {
    // Only rebuild the table when the load table changes, so user input is kept.
    if (!m_loadTable.equals(loadTable))
    {
      LoadFieldAttributesDS ds = new LoadFieldAttributesDS(this);
      ds.initialize(rows);
      loadAttributes.fieldAttributesTable = ds;

      m_loadTable = new String(loadTable);

      // A new load table also forces the preview data table to be rebuilt.
      m_dataFile = "";
    }
  }

  ////////////////
  //PREVIEW PANEL
  ////////////////

  public void setNumRowsToSkip(String numrows)
  {
    loadAttributes.numRowsToSkip = numrows.trim();
    parameterList.put("NUM_ROWS_TO_SKIP", loadAttributes.numRowsToSkip);
  }

  public String getNumRowsToSkip()
  {
    return loadAttributes.numRowsToSkip;
  }

  private String m_dataFile = ""; // used like lastLoadTable

  /**
   * Gets the preview data table.
   */
  public TableUIDataSource getPreviewDataTable()
  {
    return loadAttributes.previewDataTable.getTableUIDataSource();
  }

  // Builds the preview data table from the already read preview data.
  private void initPreviewDataTable(String dataFile, List rows)
  {
    // Only rebuild the table when the data file changes, so user input is kept.
    if (!m_dataFile.equals(dataFile))
    {
      LoadPreviewDataDS ds = new LoadPreviewDataDS(rows, this);
      ds.init(rows);
      ds.applyAttributes(loadAttributes.previewData);
      loadAttributes.previewDataTable = ds;

      m_dataFile = new String(dataFile);
    }
  }

  public String getOperation()
  {
    return "LOAD";
  }

  /**
   * Submits a load job from the command line.
   *
   * @param args - passed from command line.
   */
  public static void main(String[] args)
  {
    // Eleven positional arguments are required, in the order shown in the usage text.
    if (args.length < 11)
    {
      DBJobObject
          ._printMesg(
              "Usage: oracle.sysman.emo.util.data.LoadBean "
                  + "<Repository host:port:sid> <hostUser> <hostPassword> <targetDatabaseName> "
                  + "<databaseUser> <databasePassword> <dumpFileName> <loadType> "
                  + "<controlFileName> <repUser> <repPassword>", em_logger);
      return;
    }

    int n = 0;

    String connStr = args[n++];
    String hostUser = args[n++];
    String hostPassword = args[n++];
    String targetDatabaseName = args[n++];
    String databaseUserName = args[n++];
    String databasePassword = args[n++];
    String fileName = args[n++];
    String loadType = args[n++];
    String controlFileName = args[n++];
    String repUser = args[n++];
    String repPassword = args[n++];

    LoadBean loadBean = new LoadBean();
    OracleConnection repConn = null;
    ConnectionFactory connFactory = new ConnectionFactory();
    PreparedStatement stmt = null;

    try
    {
      // If the repository connection fails, the bean still runs with a null connection, and
      // submission then fails inside the try below.
      repConn = (OracleConnection)connFactory.createConnection(connStr, repUser, repPassword, null);
    }
    catch (SQLException e)
    {
      DBJobObject._printMesg("Repository SQLException: " + e, em_logger);
    }

    loadBean.setRepConnection(repConn);
    loadBean.setTargetUserName(databaseUserName);
    loadBean.setTargetPassword(databasePassword);
    loadBean.setHostUserName(hostUser);
    DBJobObject._printMesg("HostUser: " + loadBean.getHostUserName(), em_logger);
    loadBean.setHostPassword(hostPassword);
    loadBean.setDumpFileName(fileName);
    DBJobObject._printMesg("DumpFileName: " + loadBean.getDumpFileName(), em_logger);

    try
    {
      loadBean.setLoadType(loadType);
      DBJobObject._printMesg("LoadType: " + loadBean.getLoadType(), em_logger);

      loadBean.setControlFile(controlFileName);

      DBJobObject._printMesg("ControlFileName: " + loadBean.getControlFile(), em_logger);

      loadBean.setJobDescription("Load Job: ");
      loadBean.submitJob();
    }
    catch (Exception e)
    {
      DBJobObject._printMesg("Exception: " + e, em_logger);
    }

    return;
  }

  public boolean getCanRepeatJob()
  {
    // Only loads whose data file already sits on the target can repeat. A browser upload is copied
    // to the target once per submission.
    return getDataFileLocation().equals("DATA_FILE_LOCATED_ON_TARGET") && super.getCanRepeatJob();
  }


  /*********************************************
   * INTERFACE FOR LARGE JOB PARAMETERS
   *********************************************/
  /**
   * Name of large job parameter. The load job has none.
   */
  public String getLargeJobParameterName()
  {
    return null;
  }
  /**
   * Value of large job parameter. The load job has none.
   */
  public String getLargeJobParameterValue()
  {
    return null;
  }

  /**
   * Given the data file on the target machine, check to see if the file was created on Windows.
   */
  public boolean isFileCreatedOnWindows()
  {
    RemoteOperationInputStream inputStream = null;

    String remotePath = getDataFile();
    String username = getHostUserName();
    String password = getHostPassword();

    try
    {
      // Create EMDClient
      EMDClient client = DBVerify.createRemoteEMDClient(m_repConn, m_targetName, m_targetType);

      inputStream = client.remoteGet(username, password, remotePath);
      BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
      int ch = -1;

      // The first line ending found decides the result. CR followed by LF means Windows (true),
      // and a bare LF means not Windows (false). A CR not followed by LF, or a file with no line
      // ending at all, ends in false. Read errors are logged and also return false.
      while ((ch = reader.read()) != -1)
      {
        // Check for CR.
        if (ch == 13)
        {
          ch = reader.read();

          // Check for LF.
          if (ch != -1 && ch == 10)
            return true;
        }
        // If CR wasn't found, check for LF.
        else if (ch == 10)
          return false;
      }

      // Neither CR nor LF was in data file; you don't know where it came from.
      if (ch == -1)
        return false;
    }
    catch (Exception e)
    {
      if (m_logger.isEnabledFor(Priority.ERROR))
      {
        m_logger.error("LoadBean:isFileCreatedOnWindows(): " + e);
      }
    }
    finally
    {
      try
      {
        if (inputStream != null)
          inputStream.close();
      }
      catch (Exception e)
      {
        if (m_logger.isEnabledFor(Priority.ERROR))
        {
          m_logger.error("LoadBean:inputStream.close(): " + e);
        }
      }
    }

    return false;
  }
}
