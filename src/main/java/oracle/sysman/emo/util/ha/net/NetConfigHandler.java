/*
 * Reads and edits the sqlnet.ora file on a database target's host by way of the remote agent. A
 * caller builds a handler from a repository connection, target, host credentials, Oracle home and
 * default wallet location, may set the db unique name and host, then calls updateSqlnetFile,
 * readSqlNetFile or getEncryptionWalletLocation. Each of these first resolves the network admin
 * directory, either from TNS_ADMIN or from the base home plus network/admin, then copies
 * sqlnet.ora into a local temp file, parses it with NetworkConfig and deletes the temp file.
 * updateSqlnetFile and readSqlNetFile first back up the remote file with a Perl script, and
 * updateSqlnetFile fills in the wallet override and wallet location when they are missing before
 * copying the file back. The wallet location and the "use existing" flags are shared state: these
 * calls overwrite them, and callers read them afterwards through the getters.
 */
package oracle.sysman.emo.util.ha.net;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;
import java.sql.Connection;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;

import oracle.net.config.ConfigException;
import oracle.net.config.ProfileException;
import oracle.sysman.emInternalSDK.db.ROOHConfig;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.RemoteCtrl;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.emd.comm.EMDClient;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.util.DBVerifyRemoteOp;
import oracle.sysman.emo.util.EMLogger;
import oracle.sysman.emo.util.rec.RecUtils;

/**
 * Uses helpers from DBVerifyRemoteOp, such as getOMSPerlPath, getTNS_ADMIN, runPerlScript and
 * createRemoteEMDClient, to run scripts on the target host and to move files to and from it.
 */
public class NetConfigHandler extends DBVerifyRemoteOp
{

  /* Logger for this class. */
  private static final EMLogger m_logger = new EMLogger( NetConfigHandler.class.getName() );

  /** File name for sqlnet.ora */
  private static final String SQLNET_FILE_NAME = "sqlnet.ora";

  private Connection m_repConn;
  private Locale m_locale;
  private String m_dbTargetName;
  /**
   * Default target type used by the first constructor; the second constructor replaces it with the
   * type the caller passes.
   */
  private String m_dbType = "oracle_database";
  
  private EMCredentialReference m_hostCredRef;
  private String m_oracleHome;
  /**
   * Set only when a base home lookup runs, that is, when TNS_ADMIN comes back empty or
   * getEncryptionWalletLocation needs a fallback; until then getOraBaseHome() returns null.
   */
  private String m_oraBaseHome;
  /**
   * Directory that holds sqlnet.ora. generateNetworkPath recomputes it at the start of every
   * public operation, so a value given to setNetworkPath beforehand is replaced.
   */
  private String m_networkPath;
  /**
   * Starts as the constructor's default location; readSqlNetFile and updateSqlnetFile replace it
   * with the location already in sqlnet.ora when they keep that one.
   */
  private String m_walletLocation;
  /**
   * The code here only ever sets these two flags to true, and only when sqlnet.ora already had the
   * matching value, so they stay true across later calls on the same handler.
   */
  private boolean m_useExistingWalletLocation;
  private boolean m_useExistingWalletOverride;

  /**
   * A new parser is created at the start of each public operation, so no parsed state carries over
   * from an earlier file.
   */
  private NetworkConfig m_netConfig = null;
  private String m_destSqlnetFilePath = null;
  private String m_tempSqlnetFilePath = null;
  /**
   * Progress messages returned by updateSqlnetFile use the client locale from NLSUtil, not the
   * locale given to the constructor; that locale only goes to the remote helpers.
   */
  private ResourceBundle m_resourceBundle = ResourceBundle.getBundle(
      "oracle.sysman.db.rsc.rec.ProcedureMsg", NLSUtil.getClientLocale());
  /**
   * When true and the handler's own wallet location is non-empty, updateSqlnetFile writes that
   * location even if sqlnet.ora already names one.
   */
  private boolean forceOverrideWalletLocation = false;

  /**
   * Together with m_host, enables the srvctl TNS_ADMIN lookup in getTNSAdmin; that lookup is
   * skipped if either one is null or empty.
   */
  private String m_dbUniqueName;

  private String m_host;
  
  /**
   * Set to true once getOraBaseHome finds a ROOH configuration; nothing here resets it.
   */
  private boolean isNetworkPathROOH = false;

  public void setDbUniqueName(String dbUniqueName)
  {
    this.m_dbUniqueName = dbUniqueName;
  }

  public String getDbUniqueName()
  {
    return m_dbUniqueName;
  }

  public void setHost(String host)
  {
    this.m_host = host;
  }

  public String getHost()
  {
    return m_host;
  }


  /**
   * Uses the default target type; the wallet location goes through setWalletLocation, so the
   * initial value is logged.
   */
  public NetConfigHandler(Connection repConn, Locale locale,
                          String dbTargetName, EMCredentialReference destHostCredRef,
                          String oracleHome, String defaultWalletLocation)
  {
    m_repConn = repConn;
    m_locale = locale;
    m_dbTargetName = dbTargetName;
    m_hostCredRef = destHostCredRef;
    m_oracleHome = oracleHome;
    setWalletLocation(defaultWalletLocation);
  }

  // takes the database target type explicitly
  public NetConfigHandler(Connection repConn, Locale locale,
                          String dbTargetName, String dbTargetType, EMCredentialReference destHostCredRef,
                          String oracleHome, String defaultWalletLocation)
  {
    m_repConn = repConn;
    m_locale = locale;
    m_dbTargetName = dbTargetName;
    m_hostCredRef = destHostCredRef;
    m_oracleHome = oracleHome;
    m_dbType = dbTargetType;
    setWalletLocation(defaultWalletLocation);
  }

  
  /**
   * Read only by updateSqlnetFile; readSqlNetFile always keeps an existing location whatever this
   * flag says.
   */
  public void setForceOverrideWalletLocation(boolean forceOverrideWalletLocation)
  {
    this.forceOverrideWalletLocation = forceOverrideWalletLocation;
  }

  public boolean isForceOverrideWalletLocation()
  {
    return forceOverrideWalletLocation;
  }


  /**
   * Resolves the directory that holds sqlnet.ora. It uses TNS_ADMIN when that is non-empty;
   * otherwise it uses the base home with "network/admin" appended in the separator style of the
   * home path. Example: "/u01/app/db_1" has its last '/' at a higher index than its last '\\'
   * (-1), so the result is "/u01/app/db_1/network/admin".
   */
  private void generateNetworkPath(ServletContext context) throws Exception
  {
    String networkPath = getTNSAdmin(context);
    // Only an empty string triggers the fallback; a null TNS_ADMIN result is stored unchanged.
    if( networkPath != null && networkPath.length() == 0 )
    {
      m_oraBaseHome = getOraBaseHome(context);
      int slash = 0;
      int backslash = 0;
      slash = m_oraBaseHome.lastIndexOf('/');
      backslash = m_oraBaseHome.lastIndexOf('\\');

      // If the home path contains neither separator, both indices are -1 and the empty TNS_ADMIN
      // value is kept as the path.
      if( slash > backslash )
      {
        networkPath = m_oraBaseHome + "/network/admin";
      }
      else if( backslash > slash )
      {
        networkPath = m_oraBaseHome + "\\network\\admin";
      }
    }
    setNetworkPath(networkPath);
  }

  public void setNetworkPath(String path)
  {
    m_networkPath = path;
  }
  
  public String getNetworkPath()
  {
    return m_networkPath;
  }
  

  /**
   * Get the TNS_ADMIN env variable from the database node
   * through the EMD
   */
  private String getTNSAdmin(ServletContext context)
    throws Exception
  {
    String tnsAdminEnv = "";
    try
    {
      // The srvctl route needs the servlet context for the OMS Perl path, plus the unique name and
      // host. Any exception from it is only logged, and the agent's environment lookup below runs
      // instead.
      if ((context != null) && (m_dbUniqueName != null) && (!m_dbUniqueName.isEmpty()) && (m_host != null) && (!m_host.isEmpty()))
      {           
        tnsAdminEnv = RecUtils.getSrvctlTNSAdmin(m_repConn, m_dbTargetName, m_dbType, m_hostCredRef, m_locale, getOMSPerlPath(context,null), m_oracleHome, m_dbUniqueName, m_host);
        if ((tnsAdminEnv != null) && (!tnsAdminEnv.isEmpty()))
          return tnsAdminEnv;
      }
    }
    catch (Exception e)
    {
      m_logger.error("Error Fetching TNS_ADMIN from the srvctl environment. Reverting to the normal way.");
    }
    // Reads the result list by position: index 2 holds an error message, and index 3 holds the
    // TNS_ADMIN value when the list has at least four entries.
    ArrayList tnsAdmin = getTNS_ADMIN(m_repConn, m_dbTargetName, m_dbType, m_hostCredRef, m_locale, m_oracleHome);
    String errMsg = (String)tnsAdmin.get(2);

    // A non-empty error message stops the whole operation; the message becomes the exception text.
    if (errMsg.length() != 0)
    {
      m_logger.error("NetConfigHandler.getTNSAdmin(): " +
                    "getTNS_ADMIN: " + errMsg);
      throw new Exception(errMsg);
    }

    // With fewer than four entries the method returns "", and that makes generateNetworkPath fall
    // back to the base home.
    if (tnsAdmin.size() >= 4)
    {
      tnsAdminEnv = (String)tnsAdmin.get(3);
      m_logger.debug("NetConfigHandler.getTNSAdmin(): TNS_ADMIN=" + tnsAdminEnv);
    }

    return tnsAdminEnv;
  }

  /**
   * Appends name using the separator style of the path's last separator. Example:
   * "C:\\app\\network\\admin" ends with backslashes, so the result is
   * "C:\\app\\network\\admin\\sqlnet.ora". A path with neither separator gets the name appended
   * with no separator at all.
   */
  private String getNetworkPathAndFile(String name)
  {
    String networkPathAndFile = getNetworkPath();
    int slash = 0;
    int backslash = 0;
      slash = networkPathAndFile.lastIndexOf('/');
      backslash = networkPathAndFile.lastIndexOf('\\');

      if( slash > backslash )
      {
        networkPathAndFile = networkPathAndFile + "/" + name;
      }
      else if( backslash > slash )
      {
        networkPathAndFile = networkPathAndFile + "\\" + name;
      }
      else
      {
        networkPathAndFile = networkPathAndFile + name;
      }
    return networkPathAndFile;
  }

  /**
   * Backup sqlnet.ora, set the wallet override and wallet location
   * in it and put it back.
   */
  public String updateSqlnetFile(ServletContext context)
      throws Exception
  {

    try
    {
      // Collects localized progress lines, one per step, which are returned to the caller as the
      // outcome report.
      StringBuilder retStr =  new StringBuilder();
      m_netConfig = new NetworkConfig("");

    generateNetworkPath(context);
    String sqlnetFilePath = getNetworkPathAndFile(SQLNET_FILE_NAME);
    m_logger.debug("NetConfigHandler.updateSqlnetFile(): " +
                   "sqlnetFilePath=" + sqlnetFilePath);
    retStr.append(MessageFormat.format(m_resourceBundle.getString("SQLNET_ORA_PATH") ,new String[]{sqlnetFilePath})).append("\n");
      // A millisecond timestamp suffix gives each backup a distinct name next to the original, in
      // the form sqlnet.ora.<millis>.
      String suffix = "." + String.valueOf(System.currentTimeMillis());
    String backupSqlnetFile = sqlnetFilePath + suffix;
    m_logger.debug("NetConfigHandler.updateSqlnetFile(): " +
                   "backupSqlnetFile=" + backupSqlnetFile);

    /******** backup the sqlnet ******/
    m_logger.debug("NetConfigHandler.updateSqlnetFile(): backup sqlnet.ora file...");

      retStr.append(MessageFormat.format(m_resourceBundle.getString("SQLNET_ORA_BACKUP") ,new String[]{backupSqlnetFile})).append("\n");
    // The backup runs before anything is fetched or written, so the remote original is kept before
    // putSqlnetFile overwrites it.
    ArrayList params = backupSqlnetFile(m_repConn, context, m_dbTargetName,m_dbType,
                                        m_hostCredRef, sqlnetFilePath,
                                        backupSqlnetFile, m_locale);
    String exitVal  = (String)params.get(0);
    String severity = (String)params.get(1);
    String errMsg = (String)params.get(2);

    // The exit value arrives as a string. A non-zero code aborts before the file is fetched, and a
    // non-numeric value throws from parseInt into the catch below.
    int errcode = Integer.parseInt(exitVal);
    if (errcode != 0)
    {
      m_logger.error("NetConfigHandler.updateSqlnetFile(): " +
                     "backupNetworkConfigFiles: " + errMsg);
      throw new Exception(errMsg);
    }
    m_logger.debug("NetConfigHandler.updateSqlnetFile(): sqlnet.ora file has been backed up.");
      retStr.append(m_resourceBundle.getString("SQLNET_ORA_BACKUP_SUCCESS")).append("\n");
    // The destination is recorded only after a successful backup; putSqlnetFile later writes to
    // this path.
    m_destSqlnetFilePath = sqlnetFilePath;

    /******** get the sqlnet ******/
    m_logger.debug("NetConfigHandler.updateSqlnetFile(): get the sqlnet.ora file...");
    m_tempSqlnetFilePath = getSqlnetFile(m_repConn, m_dbTargetName, m_dbType, 
                                         m_hostCredRef, sqlnetFilePath, m_locale);
    m_logger.debug("NetConfigHandler.updateSqlnetFile(): Get file from EMD to EM: " + 
                   m_tempSqlnetFilePath);
    m_logger.debug("NetConfigHandler.updateSqlnetFile(): classpath: " + 
    System.getProperty("java.class.path"));

    /******** Update the sqlnet ******/

    m_netConfig.setFilename(2, m_tempSqlnetFilePath); // SQLNET_CONFIG
    
   // set existing SQLNET.WALLET_OVERRIDE into member  
    String existingWalletOverride = m_netConfig.getSqlnetWalletOverride();
    // Only a case-insensitive "true" counts as already set; any other value, including "false" or
    // a missing entry, is replaced with "true".
    if(existingWalletOverride != null && existingWalletOverride.length()>0 && existingWalletOverride.equalsIgnoreCase("true"))
    {
         setUseExistingWalletOverride(true);
         m_logger.debug("NetConfigHandler.updateSqlnetFile(): " + 
                        "SQLNET.WALLET_OVERRIDE already set");
         retStr.append(m_resourceBundle.getString("SQLNET_WALLET_OVERRIDE_TRUE")).append("\n");
    }
    else
    {
       m_netConfig.setSqlnetWalletOverride("true");
       retStr.append(m_resourceBundle.getString("SET_SQLNET_WALLET_OVERRIDE")).append("\n");
    }
   // set existing WALLET_LOCATION into member  
    String existingWalletLocation = m_netConfig.getSqlnetWalletLocation();
    // Keeps an existing location unless forcing is on and the handler has a non-empty location of
    // its own. Example: existing "/w1", force false: "/w1" is kept and copied into the member.
    // Force true with own "/w2": "/w2" is written. Force true with own location empty: "/w1" is
    // kept.
    if(existingWalletLocation != null && existingWalletLocation.length()>0 && 
    		!( forceOverrideWalletLocation && (getWalletLocation()!=null && !getWalletLocation().isEmpty())))
    {
         setWalletLocation(existingWalletLocation);
         setUseExistingWalletLocation(true);
         m_logger.debug("NetConfigHandler.updateSqlnetFile(): " + 
                        "WALLET_LOCATION already set");
         retStr.append(MessageFormat.format(m_resourceBundle.getString("EXISITNG_SQLNET_WALLET_LOCATION") ,new String[]{existingWalletLocation})).append("\n");
    }
    else
    {
       // With no existing entry this writes the current member value, which is the constructor
       // default unless a setter changed it.
       m_netConfig.setSqlnetWalletLocation(getWalletLocation());
       retStr.append(MessageFormat.format(m_resourceBundle.getString("SET_SQLNET_WALLET_LOCATION") ,new String[]{getWalletLocation()})).append("\n");
    }
    /******** put the sqlnet ******/
    m_logger.debug("NetConfigHandler.updateSqlnetFile(): put the sqlnet.ora file...");
    // Copies the local temp file back over the remote sqlnet.ora whose backup was made above.
    putSqlnetFile(m_repConn, m_dbTargetName, m_dbType, m_hostCredRef,
                  m_tempSqlnetFilePath, m_destSqlnetFilePath, m_locale);

    // A failed delete leaves the temp file behind and only skips the debug message; the operation
    // still reports success.
    boolean temp_s_deleted = new File(m_tempSqlnetFilePath).delete();

    if (temp_s_deleted)
      m_logger.debug("NetConfigHandler.updateSqlnetFile(): Temp sqlnet.ora has been deleted.");
    m_logger.debug("NetConfigHandler.updateSqlnetFile(): Network files have been updated.");
      retStr.append(m_resourceBundle.getString("SQLNET_ORA_UPDATED_SUCCESSFULLY")).append("\n");
    return retStr.toString();
    }
    catch (Exception e)
    {
      // On any failure the local temp copy is removed if a path is stored, and the original
      // exception is rethrown unchanged.
      if (m_tempSqlnetFilePath != null)
      {
        new File(m_tempSqlnetFilePath).delete();
      }

      m_logger.error("NetConfigHandler.updateSqlnetFile(): Exception: " + e.toString());
      throw e;
    }
  }

 
  /**
   * Passes a null context, so getTNSAdmin skips the srvctl lookup and uses only the agent's
   * TNS_ADMIN.
   */
  public String getEncryptionWalletLocation()
  {
    return getEncryptionWalletLocation(null);
  }
  
  /**
   * Returns the encryption wallet location from the remote sqlnet.ora, or null. Failures in
   * building the parser, resolving the path, fetching the file and reading the entry are logged at
   * debug level instead of thrown. No backup is taken and nothing is written back.
   */
  public String getEncryptionWalletLocation(ServletContext context)
  {
    String encryptionWalletLoc = null;
    
    try
    {
      // If construction fails, m_netConfig keeps whatever value it had before, and stays null on a
      // fresh handler, in which case nothing is read.
      m_netConfig = new NetworkConfig("");
    }
    catch(ConfigException e)
    {
        m_logger.debug("Exception while instantiating NetworkConfig class: " + e.getLocalizedMessage());
    }
    if (m_netConfig != null)
    {
      try
      {
        generateNetworkPath(context);
      }
      catch(Exception e)
      {
        m_logger.debug("Exception while generating network path: " + e.getLocalizedMessage());        
      }
      // using FileSeparator to support OracleHome in different OS
      String fileSep = ConfigUtil.getFileSeparator(m_oracleHome); 
      
      // Covers the case where generateNetworkPath threw or produced a blank path.
      if(m_networkPath == null || "".equals(m_networkPath.trim()))
      {
        m_oraBaseHome = getOraBaseHome(context);
        m_networkPath = m_oraBaseHome+ fileSep + "network"+ fileSep +"admin";
      }
      // Unlike getNetworkPathAndFile, this always inserts a separator between directory and file
      // name.
      m_destSqlnetFilePath = m_networkPath + fileSep +SQLNET_FILE_NAME;

      try
      {
        m_tempSqlnetFilePath = getSqlnetFile(m_repConn, m_dbTargetName, m_dbType, 
            m_hostCredRef, m_destSqlnetFilePath, m_locale);
      }
      catch(Exception e)
      {
        m_logger.debug("Exception while fetching sqlnet file location: " + e.getLocalizedMessage());        
      }
      m_netConfig.setFilename(2, m_tempSqlnetFilePath); // SQLNET_CONFIG
      try
      {
        encryptionWalletLoc = m_netConfig.getSqlnetEncryptionWalletLocation();
      }
      catch(ProfileException e)
      {
        m_logger.debug("Exception while fetching encryption wallet location: " + e.getLocalizedMessage());                
      }
      // Removes the local copy once the entry has been read.
      if (m_tempSqlnetFilePath != null)
        new File(m_tempSqlnetFilePath).delete();
      
    }
    
    return encryptionWalletLoc;
  }
  
  /**
   * Backup sqlnet.ora file.
   */
  public static ArrayList backupSqlnetFile(Connection repConn, ServletContext context,
                                           String targetName,String targetType, EMCredentialReference credRef,
                                           String sqlnetFile, String sqlnetBk,
                                           Locale locale)
    throws IOException
  {
    // Builds a Perl script from the contents of clone_util_10_2.pl in the OMS Perl directory, then
    // appends lines that take the source and backup paths as arguments and call backupSqlnetFile.
    // runPerlScript runs it on the target host, and callers read the result list as exit value,
    // severity and error message at indices 0 to 2.
    String clone_util_10_2 = getOMSPerlPath(context,null) +
                             System.getProperty("file.separator") +
                             "clone_util_10_2.pl";
    String clone_util_10_2_pl = getFileContent(clone_util_10_2);
    String script = new StringBuffer(clone_util_10_2_pl).
      append("my $sqlnetFile = $ARGV[0]; \n").
      append("my $sqlnetBk = $ARGV[1]; \n").
      append("backupSqlnetFile($sqlnetFile, $sqlnetBk);\n").
      append("`exit`;\n").toString();

    String[] arguments = { sqlnetFile, sqlnetBk };
    // A null delimiter is passed because callers read only the status entries of the result.
    String outputDelimeter = null; /* Do not care about the outputDelimeter */
    return runPerlScript(repConn, targetName, targetType, credRef,
                         script, arguments,
                         outputDelimeter, locale);
  }

  /**
   * Get sqlnet.ora file from EMD to EM
   */
  private String getSqlnetFile(Connection conn, String target, String type,
                               EMCredentialReference cr, String path, Locale locale)
    throws Exception
  {
    // The local temp file gets the prefix "sqlnet" and the suffix ".ora".
    return getFileFromEMD(conn, target, type, cr, path, "sqlnet", ".ora", locale);
  }

  /**
   * Copy a file from the EMD into a local temp file and return its path.
   */
  public static String getFileFromEMD(Connection repConn, String targetName, String targetType,
                                      EMCredentialReference credRef,
                                      String EMDFilePath, String EMFileName, String EMFileType, Locale locale)
    throws Exception
  {
    // Both the connection check and the target check run before any agent contact; the exception
    // text comes from getMessage for the given locale.
    if (repConn == null)
    {
      m_logger.error("NetConfigHandler.getFileFromEMD(): No repository connection!");
      throw new Exception(getMessage(locale, "ERR_NOREPCON"));
    }

    if (targetName == null || targetType == null)
    {
      m_logger.error("NetConfigHandler.getFileFromEMD(): No target specified!");
      throw new Exception(getMessage(locale, "ERR_NOTARGET"));
    }
    
    InputStream inputStream = null;
    FileOutputStream fileOutputStream = null;
    OutputStreamWriter outputStreamWriter = null;
    InputStreamReader inputStreamReader = null;
    File file = null;
    String filePath = null;

    try
    {
      m_logger.debug("NetConfigHandler.getFileFromEMD(): EMDFilePath on Destination: " +
                     EMDFilePath);

      /*************** create the REMOTE EMD client ***************/
      RemoteCtrl remoteCtrl = createRemoteEMDClient(repConn, targetName, targetType);
      // A missing agent client aborts with a localized error, which the catch below wraps with the
      // remote path.
      EMDClient client = remoteCtrl.getAgent();
      if (client == null)
      {
        m_logger.error("NetConfigHandler.getFileFromEMD(): Null EMDClient!");
        throw new Exception(getMessage(locale, "ERR_NOCLIENT"));
      }

      /*************** Get and Read the file to be transferred from remote EMD client **/
      inputStream = remoteCtrl.remoteGet(credRef, EMDFilePath, false);
      // Creates the file in the JVM's default temp directory; the caller must delete the returned
      // path.
      file = File.createTempFile(EMFileName, EMFileType);
      filePath = file.getAbsolutePath();
      m_logger.debug("NetConfigHandler.getFileFromEMD(): " + filePath + " created.");
      /*** write to temp file ***/
      fileOutputStream = new FileOutputStream(file);
      // Both the reader and the writer use the platform default charset, so the text is decoded
      // and re-encoded the same way.
      outputStreamWriter = new OutputStreamWriter(fileOutputStream, Charset.defaultCharset());
      inputStreamReader = new InputStreamReader(inputStream, Charset.defaultCharset());
      // Copies in 32768-char chunks, flushing after each, until read returns -1 at end of stream.
      char[] array = new char[1024*32];
      int len = 0;
      while ((len = inputStreamReader.read(array, 0, 1024*32)) >= 0)
      {
        outputStreamWriter.write(array, 0, len);
        outputStreamWriter.flush();
      }
    }
    catch (Exception e)
    {
      m_logger.error("NetConfigHandler.getFileFromEMD(): Exception: " +
                     EMDFilePath + ": " + e.toString());
      // Wraps every failure in a plain Exception whose text starts with the remote path, so the
      // original exception type does not reach the caller.
      Exception e1 = new Exception(EMDFilePath + ": " + e.toString());
      throw e1;
    }
    finally
    {
      try
      {
        // Closing the writer also closes the FileOutputStream beneath it; the remote stream is
        // closed directly.
        if (outputStreamWriter != null)
          outputStreamWriter.close();
        if (inputStream != null)
          inputStream.close();
      }
      catch (Exception e)
      {
        m_logger.error("NetConfigHandler.getFileFromEMD(): Finally Exception: " + e.toString());
      }
    }
    return filePath;
  }

  /**
   * Put sqlnet.ora from EM to EMD
   */
  private void putSqlnetFile(Connection conn, String target, String type,
                             EMCredentialReference cr, String tempfile, String destfile, Locale locale)
    throws Exception
  {
    putFileToEMD(conn, target, type, cr, tempfile, destfile, locale);
  }

  /**
   * Copy a local file to the given path on the EMD.
   */
  public static void putFileToEMD(Connection repConn, String targetName, String targetType,
                                  EMCredentialReference credRef,
                                  String file, String EMDFilePath, Locale locale)
    throws Exception
  {
    // Same checks as getFileFromEMD: a connection and both target name and type are required.
    if (repConn == null)
    {
      m_logger.error("NetConfigHandler.putFileToEMD(): No repository connection!");
      throw new Exception(getMessage(locale, "ERR_NOREPCON"));
    }

    if (targetName == null || targetType == null)
    {
      m_logger.error("NetConfigHandler.putFileToEMD(): No target specified!");
      throw new Exception(getMessage(locale, "ERR_NOTARGET"));
    }
    
    InputStream inputStream = null;
    BufferedReader inputStreamReader = null;
    FileInputStream fis = null;

    try
    {
      m_logger.debug("NetConfigHandler.putFileToEMD(): EMDFilePath on Destination: " +
                     EMDFilePath);

      /*************** create the REMOTE EMD client ***************/
      RemoteCtrl remoteCtrl = createRemoteEMDClient(repConn, targetName, targetType);
      EMDClient client = remoteCtrl.getAgent();
      if (client == null)
      {
        m_logger.error("NetConfigHandler.putFileToEMD(): Null EMDClient!");
        throw new Exception(getMessage(locale, "ERR_NOCLIENT"));
      }

      File localFile = new File(file);
      // Sends the byte length with the stream so the agent knows how much to read.
      long length = localFile.length();
      fis = new FileInputStream(file);
      // remotePut returns the agent's response stream, which is read to the end below before the
      // streams are closed.
      inputStream = remoteCtrl.remotePut(credRef, fis, length, EMDFilePath, false);
      inputStreamReader = new BufferedReader(new InputStreamReader(inputStream, Charset.defaultCharset()));
      String line;
      // drain the agent's response
      while ((line = inputStreamReader.readLine()) != null)
      {
      }
    }
    catch (Exception e)
    {
      // Unlike getFileFromEMD, the exception is rethrown unchanged.
      m_logger.error("NetConfigHandler.putFileToEMD(): Exception: " + e.toString());
      throw e;
    }
    finally
    {
      try
      {
        // Closes the local file and the agent response stream; a close failure is only logged.
        if (fis != null)
          fis.close();
        if (inputStream != null)
          inputStream.close();
      }
      catch (Exception e)
      {
        m_logger.error("NetConfigHandler.putFileToEMD(): Finally Exception: " + e.toString());
      }
    }
    return;
  }

  public void setUseExistingWalletOverride(boolean existing)
  {
    m_useExistingWalletOverride  = existing;
  }

  public boolean getUseExistingWalletOverride()
  {
    return m_useExistingWalletOverride;
  }

  /**
   * Every change is logged; the constructors and the read and update methods all pass through
   * here.
   */
  public void setWalletLocation(String location)
  {
    m_logger.debug("NetConfigHandler.setWalletLocation() location=" + 
                   location);
    m_walletLocation = location;
  }

  public String getWalletLocation()
  {
    return m_walletLocation;
  }

  public void setUseExistingWalletLocation(boolean existing)
  {
    m_useExistingWalletLocation  = existing;
  }

  public boolean getUseExistingWalletLocation()
  {
    return m_useExistingWalletLocation;
  }

  /**
   * Does the same backup and fetch as updateSqlnetFile but only reads. It records an existing
   * wallet override and wallet location into the members and never writes the file back. Results
   * are read afterwards through getWalletLocation and the "use existing" getters.
   */
  public void readSqlNetFile(ServletContext context)
      throws Exception
  {

    try
    {
      m_netConfig = new NetworkConfig("");

    generateNetworkPath(context);
    String sqlnetFilePath = getNetworkPathAndFile(SQLNET_FILE_NAME);
    m_logger.debug("NetConfigHandler.readSQLNet(): " +
                   "sqlnetFilePath=" + sqlnetFilePath);
    // Backup name uses the same timestamp scheme as updateSqlnetFile, so a read also leaves a
    // backup on the host.
    String suffix = "." + String.valueOf(System.currentTimeMillis());
    String backupSqlnetFile = sqlnetFilePath + suffix;
    m_logger.debug("NetConfigHandler.readSQLNet(): " +
                   "backupSqlnetFile=" + backupSqlnetFile);

    /******** backup the sqlnet ******/
    m_logger.debug("NetConfigHandler.readSQLNet(): backup sqlnet.ora file...");


    // A non-zero exit code below aborts before the file is fetched.
    ArrayList params = backupSqlnetFile(m_repConn, context, m_dbTargetName,m_dbType,
                                        m_hostCredRef, sqlnetFilePath,
                                        backupSqlnetFile, m_locale);
    String exitVal  = (String)params.get(0);
    String severity = (String)params.get(1);
    String errMsg = (String)params.get(2);

    int errcode = Integer.parseInt(exitVal);
    if (errcode != 0)
    {
      m_logger.error("NetConfigHandler.readSQLNet(): " +
                     "backupNetworkConfigFiles: " + errMsg);
      throw new Exception(errMsg);
    }
    m_logger.debug("NetConfigHandler.readSQLNet(): sqlnet.ora file has been backed up.");
    m_destSqlnetFilePath = sqlnetFilePath;

    /******** get the sqlnet ******/
    m_logger.debug("NetConfigHandler.readSQLNet(): get the sqlnet.ora file...");
    m_tempSqlnetFilePath = getSqlnetFile(m_repConn, m_dbTargetName, m_dbType, 
                                         m_hostCredRef, sqlnetFilePath, m_locale);
    m_logger.debug("NetConfigHandler.updateSqlnetFile(): Get file from EMD to EM: " + 
                   m_tempSqlnetFilePath);
    m_logger.debug("NetConfigHandler.updateSqlnetFile(): classpath: " + 
    System.getProperty("java.class.path"));

    /******** Read the sqlnet ******/

    m_netConfig.setFilename(2, m_tempSqlnetFilePath); // SQLNET_CONFIG

    // set existing SQLNET.WALLET_OVERRIDE into member
    String existingWalletOverride = m_netConfig.getSqlnetWalletOverride();
    if(existingWalletOverride != null && existingWalletOverride.length()>0 && existingWalletOverride.equalsIgnoreCase("true"))
    {
      setUseExistingWalletOverride(true);
      m_logger.debug("NetConfigHandler.updateSqlnetFile(): " +
                     "SQLNET.WALLET_OVERRIDE already set");
    }
   // set existing WALLET_LOCATION into member  
    String existingWalletLocation = m_netConfig.getSqlnetWalletLocation();
    // Unlike updateSqlnetFile, this ignores forceOverrideWalletLocation: any non-empty existing
    // location replaces the member.
    if(existingWalletLocation != null && existingWalletLocation.length()>0)
    {
       setWalletLocation(existingWalletLocation);
       setUseExistingWalletLocation(true);
       m_logger.debug("NetConfigHandler.updateSqlnetFile(): " +
                      "WALLET_LOCATION already set");
    }
    // The temp copy is deleted on success; the catch below deletes it on failure.
    new File(m_tempSqlnetFilePath).delete();
    return;
    }
    catch (Exception e)
    {
      if (m_tempSqlnetFilePath != null)
      {
        new File(m_tempSqlnetFilePath).delete();
      }

      m_logger.error("NetConfigHandler.updateSqlnetFile(): Exception: " + e.toString());
      throw e;
    }
  }

  /**
   * Starts from the Oracle home and switches to the base home reported by ROOHConfig when isROOH()
   * is true, also setting isNetworkPathROOH. Any failure, including a repository connection that
   * is not an EMConnection, is logged and the Oracle home is returned.
   */
  private String getOraBaseHome(ServletContext context)
  {
    String oraBaseHome = m_oracleHome;
    try
    {
      // Uses m_host and the host credentials; a null host is passed through as is.
      ROOHConfig roohConfig = ConfigUtil.getROOHConfig((EMConnection)m_repConn, m_host, m_hostCredRef, 
                              getOMSPerlPath(context, null), m_oracleHome);
      if (roohConfig != null && roohConfig.isROOH())
      {
        oraBaseHome = roohConfig.getOracleBaseHome();
        isNetworkPathROOH = true;
      }
    }
    catch (Exception e)
    {
      m_logger.error("NetConfigHandler.getOraBaseHome(): Exception: ", e);
    }
    return oraBaseHome;
  }

  /**
   * True only after a base home fallback found a ROOH configuration.
   */
  public boolean isIsNetworkPathROOH()
  {
    return isNetworkPathROOH;
  }

  /**
   * Returns the base home cached by the last fallback lookup, or null if none has run.
   */
  public String getOraBaseHome()
  {
    return m_oraBaseHome;
  }

}
