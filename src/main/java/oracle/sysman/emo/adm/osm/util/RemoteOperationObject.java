package oracle.sysman.emo.adm.osm.util;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.jdbc.OracleConnection;
import oracle.jdbc.OraclePreparedStatement;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.inst.ChangeStateMsg;
import oracle.sysman.db.rsc.schm.SchemaMsg;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.agent.auth.TMAuthScheme;
import oracle.sysman.emSDK.agent.client.TMClient;
import oracle.sysman.emSDK.agent.client.TMClientFactory;
import oracle.sysman.emSDK.agent.client.TMExchangeException;
import oracle.sysman.emSDK.agent.client.TMOperationInput;
import oracle.sysman.emSDK.agent.client.TMOperationOutput;
import oracle.sysman.emSDK.agent.client.TMOperationStatus;
import oracle.sysman.emSDK.agent.client.TMUserDefinedOperation;
import oracle.sysman.emSDK.agent.comm.TMCommException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.job.JobManager;
import oracle.sysman.emSDK.job.dtd.Parameter;
import oracle.sysman.emSDK.job.dtd.Target;
import oracle.sysman.emSDK.job.model.CredentialData;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emSDK.job.model.Variable;
import oracle.sysman.emSDK.job.ui.JobUIUtil;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.schl.ScheduleSegmentBean;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.VersionUtil;
import oracle.sysman.emo.adm.JobObject;
import oracle.sysman.emo.adm.osm.ofs.util;
import oracle.sysman.emo.util.DBVerify;
import oracle.sysman.emo.util.remoteBrowser.RemoteBrowserVerify;

import org.apache.log4j.Category;
import org.apache.log4j.Priority;

/**
 * A base class for job objects that are going to run remote
 * OS operations.
 */
public abstract class RemoteOperationObject extends JobObject
{
  /**
   * One logger category is shared by every subclass, so all remote operations log under the same
   * name.
   */
  public static final Category s_log = Category.getInstance("oracle.sysman.db.adm.osm.OsmAdmin");

  private EMCredsSegmentBean m_credSegmentBean;

  /**
   * Sets the credential segment bean used by the creds segment in the display.
   * @param pBean the credential segment bean
   */
  public void setCredsSegmentBean(EMCredsSegmentBean pBean) {
     m_credSegmentBean = pBean;
  }

  private boolean m_bValidHostCreds = false;
  private boolean m_bValidAgent = false;

  protected boolean m_bHasPrefCreds = false;
  /**
   * The default is to use preferred credentials until the page picks another option.
   */
  protected String m_useCredsOption = "usePrefCreds";

  private ServletContext m_context = null;
  protected Locale m_locale = null;

  // used in subclass constructors to keep the same
  // db target name and type.
  protected String m_dbTargetName = null;
  protected String m_dbTargetType = null;

  // current target info(host or dbtarget)
  private String m_targetName =  null;
  private String m_targetType =  null;

  /**
   * Host platform codes. setHostOS maps any value other than WINDOWS to UNIX, so m_hostOS only
   * ever holds these two.
   */
  public static final byte UNIX = 0;
  public static final byte WINDOWS = 1;

  private byte m_hostOS = UNIX;
  private String m_hostName =  null;
  private String m_hUserValid = null;
  private String m_hPassValid = null;
  private boolean m_hSaveAsPref = true;
  private String m_EMDUrl = null;
  private String m_resultStr = null;

  protected String m_oracleHome = null;
  protected String m_sid = null;

  /**
   * A Perl require line for the shared db_common.pl helpers, for subclasses to put at the top of
   * the script they build.
   */
  public static final String DB_COMMON_PL = "require \"db/db_common.pl\";\n";

  public RemoteOperationObject()
  {
  }

  /**
   * Takes the database target from the "target" and "type" request parameters. setHost falls back
   * to these when no host is given.
   */
  public RemoteOperationObject(HttpServletRequest request, Locale locale)
  {
    this.m_locale      = locale;
    this.m_dbTargetName = request.getParameter("target");
    this.m_dbTargetType = request.getParameter("type");
  }

  /**
   * Order matters here. setHost fixes m_targetName and m_targetType, and getHostName later queries
   * by them. setServletContext must run before getRepConnection, which looks up the connection
   * service through that context.
   */
  public void init(PageInfo pageInfo, Hashtable errors, Hashtable msgTypes)
  {
    try
    {
      //---- START -- POPULATE LOCAL RESOURCES NEEDED BY THE PAGE
      HttpServletRequest request = pageInfo.getServletRequest();

      // A null or blank "host" parameter makes the object act on the database target instead of a
      // host target.
      setHost(request.getParameter("host"));
      setServletContext( pageInfo.getServletContext() );

      // This uses the shared repository connection, not a private one.
      Connection repConn = getRepConnection(request, false);

      // Get hostName from the repository if no host was given
      if( m_hostName == null ) {
        // The host name is looked up only when the request named no host. For a "host" target
        // type, the lookup returns the target name without a query.
        m_hostName = getHostName(repConn, errors, msgTypes);
      }

    }
    catch(Exception e)
    {
      if( s_log.isEnabledFor(Priority.ERROR))
      {
      s_log.error("RemoteOperationObject.init: run-time exception");
      e.printStackTrace();
      }
    }
  }

  /**
   * Sets the host bean's name and type.
   */
  public void setHostBean(PageInfo pageInfo, String sTargetName, String sTargetType)
  {
     setTargetName(sTargetName);
     setTargetType(sTargetType);
  }

  public void setTargetName(String sTargetName)
  {
    m_targetName = sTargetName;
  }

  /**
   * Sets the host bean's target type.
   *
   */
  public void setTargetType(String sTargetType)
  {
    m_targetType = sTargetType;
  }

  /**
   * Sets the SID.
   */
  public void setSID(String sSID)
  {
    this.m_sid = sSID;
  }

  public void setValidUser(String sUserValid)
  {
     this.m_hUserValid = sUserValid;
  }

  public String getValidUser()
  {
     return this.m_hUserValid;
  }

  public void setValidPassword(String sPassValid)
  {
     this.m_hPassValid = sPassValid;
  }

  public String getValidPassword()
  {
    return this.m_hPassValid;
  }

  public void setEMDUrl(String emdUrl)
  {
     this.m_EMDUrl = emdUrl;
  }

  public String getEMDUrl()
  {
    return this.m_EMDUrl;
  }

  /**
   * Subclasses return the full Perl script text. runRemoteOp and the job parameters both send it
   * as the operation's script.
   */
  abstract protected String createPerlScript();

  /**
   * Execute the remote operation command on either the Windows
   * or UNIX system.  Returns a boolean, true for success.
   *
   * @return  true if the remote execution is successful, otherwise false.
   */
  public boolean runRemoteOp()
  {
    String remoteOperRetStr  = "";
    // The bundle is used only to add an agent hint to the IllegalAccessError message.
    ResourceBundle  rb =     ResourceBundle.getBundle(ChangeStateMsg.class.getName(), getLocale());
    String[] msgArgs = new String[1];
    m_resultStr = "";

    // This is the same command string used for the "command" job parameter, so direct runs and
    // submitted jobs start Perl the same way.
    String command = "%perlbin%/perl";
    int exitCode = -1;
    String[] args = new String[0];

    TMUserDefinedOperation operation =  new TMUserDefinedOperation(command);
    // The plugin id matches the one getPluginRoot asks the agent about.
    operation.setPluginId("oracle.sysman.db");
    // The script body goes in as the operation input. args stays empty.
    operation.setInput( createPerlScript() );
    TMOperationInput input   = operation.input();
    TMOperationOutput  output = operation.output();
    TMOperationStatus status = null;

    try
    {
      TMClient client = TMClientFactory.getTMClient(m_EMDUrl);

      if ( client == null ) {
        msgArgs[0] = m_EMDUrl;
        m_resultStr = m_EMDUrl + " " + rb.getString("CHECK_AGENT_RUNNING");
        return false;
      }

      // The credential reference comes from the segment bean, so setCredsSegmentBean must be
      // called before this runs.
      EMCredentialReference  credRef = getDbHostCredentialReference();
      TMAuthScheme scheme = credRef.getTMAuthScheme(m_EMDUrl);

      status = client.performOperation(operation, scheme, input,  output);

      //perform synchronous operation
      while( !status.isDone() )
      {
      }

      // Successful execution. Get the output.
      m_resultStr = output.getOutput();

      // Success is decided only by the exit code. Output text alone does not count.
      exitCode = output.getExitCode();
    }
    catch (TMExchangeException ex)
    {
      ex.printStackTrace();
      String errMsg = ex.getMessage().trim();
      exitCode = 1;
      m_resultStr = errMsg;
    }
    catch (TMCommException ex)
    {
      ex.printStackTrace();
      String errMsg = ex.getMessage().trim();
      exitCode = 1;
      m_resultStr = errMsg;
    }
    catch (EMCredentialException ex)
    {
      ex.printStackTrace();
      String errMsg = ex.getMessage().trim();
      exitCode = 1;
      m_resultStr = errMsg;
    }
    catch (Exception e)
    {
      e.printStackTrace();
      exitCode = 1;
      m_resultStr = e.getMessage();
    }
    catch (IllegalAccessError e) {
      e.printStackTrace();
      exitCode = 1;
      m_resultStr = e.getMessage();

      m_resultStr += " " + rb.getString("CHECK_AGENT_RUNNING");

    }

    // True only for exit code 0. The initial -1 and any caught failure both give false.
    return (exitCode == 0) ? true:false ;
  }

  public abstract Vector getCmdList();

  public String getResult()
  {
    return m_resultStr;
  }

  /**
   * The query binds m_dbTargetName and m_dbTargetType. Only the OracleHome and SID rows are kept,
   * and the other listed properties are read and ignored. If a property appears in more than one
   * row, the last row wins.
   */
  public void setOracleHomeAndSID(String targetName, EMConnection repositoryConn)
  {
    OraclePreparedStatement stmt = null;
    ResultSet rs = null;
    int nextID = 0;
    // get Oracle Home and SID
    try
    {
      stmt =(OraclePreparedStatement) repositoryConn.prepareStatement(
                                 "select p.property_name, p.property_value, t.target_guid, t.timezone_region, t.host_name " +
                                 "from mgmt_targets t, mgmt_target_properties p " +
                                 "where t.target_guid = p.target_guid " +
                                 "and t.target_name = ? and t.target_type = ?" +
                                 " and p.property_name IN ('OracleHome', 'Name','MachineName', 'SID', 'Port', 'DBVersion', 'DBName', 'VersionBanner', 'InstanceName','ServiceName','IS_ROOT','Protocol','PreferredConnectString','orcl_gtp_os')"
                                  );
      stmt.setString(1,m_dbTargetName);
      stmt.setString(2,m_dbTargetType);
      rs = stmt.executeQuery();
      while(rs.next()) {
         String propName = rs.getString(1);
         if( propName.equals("OracleHome") )
           m_oracleHome = rs.getString(2);
         else if( propName.equals("SID") )
           m_sid = rs.getString(2);
      }

      // A trailing separator is removed first, then backslashes are doubled. For example, C:\ora\
      // becomes C:\ora and then C:\\ora. If no OracleHome row was found, the value is null, so
      // this throws inside the try and is only logged.
      m_oracleHome = convertFullPathName(preprocessDirName(m_oracleHome));
    }
    catch (Exception e) {
          if( s_log.isEnabledFor( Priority.ERROR ))
          {
            s_log.error("RemoteOperationObject.setOracleHomeAndSID Exception getting OracleHome and SID:" + e);
          }
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
  }

  public void setOracleHomeAndSID(String oracleHome, String oracleSID)
  {
    // This applies the same normalization as the repository variant, so both ways of setting the
    // home give the same form.
    this.m_oracleHome = convertFullPathName(preprocessDirName(oracleHome));
    this.m_sid = oracleSID;
  }

  /**
   * Gets the host bean's oracle home
   * @return the host bean's oracle home
   */
  public String getOracleHome()
  {
    return m_oracleHome;
  }

  // Remove the file separator at the end, if any
  private String preprocessDirName(String dirName)
  {
    // Only one trailing separator is removed: "a//" becomes "a/". A null dirName throws.
    if (dirName.endsWith("\\") || dirName.endsWith("/"))
    {
      dirName = dirName.substring(0,dirName.length() - 1);
    }

    return dirName;
  }

  /**
   * Convert a full path name by doubling every backslash
   * in it.
   *
   */
   public static String convertFullPathName(String pathName)
   {
      // Each single backslash becomes two, and all other characters are kept. For example, a\b\c
      // becomes a\\b\\c. Empty input gives "", and input with no backslash comes back unchanged.
      String convertedPathName = "";

      int index = pathName.indexOf("\\");

      while (index != -1)
      {
        convertedPathName = convertedPathName + pathName.substring(0, index);
        convertedPathName = convertedPathName + "\\\\";
        pathName = pathName.substring(index + 1);

        index = pathName.indexOf("\\");
      }

      convertedPathName = convertedPathName + pathName;

      return convertedPathName;
   }

  /**
   * Test host credentials by issuing verification with Agent.
   * Returns true if credentials are valid, false otherwise.
   *
   * Use isCredentialsValid to get host credentials valid result.
   *
   * Use isAgentValid to get Agent valid result.
   *
   * @param     request     Servet request
   * @param     errors      Error messages hashtable
   * @param     msgTypes    Error message types hashtable
   * @param     sUsername   OS host login user name
   * @param     sPassword   OS host login password
   *
   * @return    true if credentials are valid
   *            false otherwise
   */
   public final boolean isValidHostCredentials(HttpServletRequest request,
       Hashtable errors,
       Hashtable msgTypes,
       String sUsername,
       String sPassword)
   {
       return testHostCredentials(getRepConnection(request, false),
              sUsername, sPassword, false, errors, msgTypes);
   }

  /**
   * Concatenates the command list into one script, each command
   * on a new line and terminated by ';'.
   * @return  the command script
   */
  protected String generateOSScript()
  {
    // Each command goes on its own new line. For example, ["a", "b;"] gives "\na;\nb;". The result
    // always starts with a newline when the list is not empty.
    StringBuffer cmdScript = new StringBuffer();
    Vector cmdList = this.getCmdList();

    // concatenate command in cmd list to formm command script
    Iterator iter = cmdList.iterator();

    while (iter.hasNext())
    {
      String cmd = (String)iter.next();

      // add newline first, then command followed by ';' in case
      // there is no ';' in cmd.  Extra ';' is ok as it will
      // simply be ignored.
      cmdScript.append("\n" + cmd);

      // A null entry is still appended as the text "null" by the line above, but gets no ';'.
      if (cmd != null)
      {
        if (!cmd.trim().endsWith(";"))
        {
          cmdScript.append(";");
        }
      }
    }

    return cmdScript.toString();
  }

  /**
   * Returns true if user can change credentials.
   * @return  true can change creds, false otherwise
   */
  public boolean getShowDBCreds()
  {
    return false;
  }

  /**
   * Returns true if object has valid credentials.
   */
  public final boolean isCredentialsValid() { return m_bValidHostCreds; }

  /**
   * Sets the host name.
   */
  private final void setHost(String hostName)
  {
    if(hostName != null && hostName.trim().length() > 0)
    {
      this.m_hostName    = hostName;
      this.m_targetName = hostName;
      this.m_targetType = "host";
    }
    else
    {
      this.m_hostName   = null;
      this.m_targetName = this.m_dbTargetName;
      this.m_targetType = this.m_dbTargetType;
    }
  }

  /**
   * Gets the host bean's target name.
   * @return the host bean's target name
   */
  public String getTargetName()
  {
    return m_targetName;
  }

  /**
   * Gets the host bean's target type.
   * @return the host bean's target type
   */
  public String getTargetType()
  {
    return m_targetType;
  }

  /**
   * Get current host os platform.
   */
  private final byte getHostOS()
  {
   return this.m_hostOS;
  }

  /**
   * Set current host os platform.
   */
  private final void setHostOS(byte platform)
  {
    if (WINDOWS == platform)
      this.m_hostOS = WINDOWS;
    else
      this.m_hostOS = UNIX;
  }

  /**
   * Get current host name.
   */
  public String getHostName()
  {
   return this.m_hostName;
  }

  /**
   * Set current host name.
   */
  public void setHostName(String name)
  {
   this.m_hostName = name;
  }

  /**
   * Set current servlet context.
   */
  private final void setServletContext(ServletContext value)
  {
   this.m_context = value;
  }

  /**
   * Get current servlet context.
   */
  private final ServletContext getServletContext()
  {
   return this.m_context;
  }

  /**
   * Checks if the agent version is 10.2 or later.
   * The returned value should be checked using isAgentValid().
   *
   * @param     repConn     The repository Connection.
   *
   * @return    true if agent version is 10.2 or later
   *            false if agent target version is not 10.2 or later. 
   */
  private final boolean checkAgentVersion(Connection repConn, Hashtable errors, Hashtable msgTypes)
  {
    try
    {
      // Host credentials must already have tested valid. Otherwise the agent is never checked and
      // the method returns false.
      if( !isCredentialsValid() )
        return false;

      // Once m_bValidAgent is true, later calls return the cached result without a repository
      // query.
      if( !m_bValidAgent && getServletContext() != null )
      {
        // in embedded DB Console mode the agent version is not checked
        m_bValidAgent     = EMServletUtil.isEmbeddedDBConsoleMode();
      }

      if( !m_bValidAgent )
      {
        String key = "Agent";
        m_bValidAgent = checkAgentVersion(repConn, m_targetName, m_targetType, key, errors);

        // The type is set to "error" if the table holds any error, even one added earlier under
        // another key.
        if( (errors!=null) && (!errors.isEmpty()) ) {
          msgTypes.put(  key, "error"  );
        }
      }

    }
    catch(Exception e)
    {
      if( s_log.isEnabledFor(Priority.ERROR))
      {
        s_log.error("RemoteOperationObject.checkAgentVersion: run-time exception");
        e.printStackTrace();
      }
    }
    return m_bValidAgent;
  }

  /**
   * Returns true if the agent version is 10.2 or later.  This
   * method should be used in conjuction with the checkAgentVersion()
   * method above.
   *
   * The checkAgentVersion() method should be called first.  It will
   * set the m_bValidAgent flag to true or false.  The isAgentValid
   * method returns the value of m_bValidAgent which will
   * be true if agent version is 10.2 or later and false otherwise.
   *
   * @return   true if the agent is valid
   *           false otherwise
   */
  public final boolean isAgentValid() { return m_bValidAgent; }

   /**
    * Test host credentials by issuing verification using Agent.
    * Returns true if credentials are valid, false otherwise.
    *
    * Use isValidHostCredentials to see if user provided host
    * credentials are valid.
    *
    * Use isCredentialsValid to get host credentials valid result.
    *
    * @param     repConn     The repository Connection
    * @param     hUser       OS host login user name
    * @param     hPass       OS host login password
    * @param     hSaveAs     whether to save as preferred credentials
    * @param     errors      Error messages hashtable
    * @param     msgTypes    Error message types hashtable
    *
    * @return    true if credentials are valid
    *            false otherwise
    */
  private final boolean testHostCredentials(Connection repConn, String hUser, String hPass, boolean hSaveAs,  Hashtable errors, Hashtable msgTypes )
  {
    // This resets before every test, so a failed retry clears an earlier success.
    m_bValidHostCreds = false;

    // A null user or password fails without contacting the agent.
    if((hUser == null) || (hPass == null)) {
      return m_bValidHostCreds;
    }

    String key="Host Username and Password";
    m_bValidHostCreds = hostCredentialsVerified(repConn, hUser, hPass, m_targetName, m_targetType, key, errors);

    if( (errors!=null) && (errors.get(key)!=null) ) {
      // Unlike the other checks, this stores the error message text as the message type, not the
      // word "error".
      msgTypes.put(key, errors.get(key));
    }

    if( m_bValidHostCreds )
    {
      // Credentials are remembered only after they verify. Platform detection needs them, so it
      // runs after they are stored.
      m_hUserValid = hUser;
      m_hPassValid = hPass;
      m_hSaveAsPref = hSaveAs;

      //get current host os platform
      initCurrentHostPlatform(repConn, m_hUserValid, m_hPassValid, errors, msgTypes);
    }
    return m_bValidHostCreds;
  }

  /**
   * Gets current host platform and stores it as the host OS.
   *
   * @param     repConn     The repository Connection.
   * @param     errors      The errors hashtable
   * @param     msgTypes    The hashtable for message types
   */
  private final void initCurrentHostPlatform(Connection repConn, String hUser, String hPass,
        Hashtable errors, Hashtable msgTypes)
  {
    if((hUser == null) || (hPass == null)) {
      return;
    }

    // Get Current Host OS platform
    String key="Host Username and Password";
    String hostOS = "";

      hostOS = initCurrentHostPlatform(repConn, hUser, hPass, m_targetName, m_targetType, key, errors);

      // Only the exact value "MSWin32" selects WINDOWS. Everything else, including the "linux"
      // default returned when no platform value comes back, selects UNIX.
      if (hostOS.equals("MSWin32"))
        setHostOS(WINDOWS );
      else
        setHostOS(UNIX);

      if( (errors!=null) && (!errors.isEmpty()) ) {
        msgTypes.put(key, "error");
      }
  }

  /**
   * Gets the default DB connection.
   */
  public final Connection getRepConnection(HttpServletRequest request, boolean getPrivateConn)
  {
    // This needs the servlet context set by init. On SQLException it logs and returns null, so
    // callers must expect a null connection.
    ConnectionService connSrv = (ConnectionService)ServiceUtil.getService(getServletContext(),
                                                                          ConnectionService.class.getName());
    Connection conn = null;

    try
    {
      if( getPrivateConn )
        conn = connSrv.getPrivateConnection(request);
      else
        conn = connSrv.getConnection(request);
    }
    catch(SQLException e)
    {
      if( s_log.isEnabledFor(Priority.ERROR))
      {
        s_log.error("RemoteOperationObject.getRepConnection(): Exception: " + e.getMessage() );
      }
    }
    return conn;
  }

  /**
   * Returns the value of the HOST_NAME column.
   *
   * @param     repConn      The repository Connection.
   * @param     errors       The hash table containing errors
   * @param     msgTypes     The hash table for message types
   *
   * @return    the value of the HOST_NAME column,
   */
  private final String getHostName(Connection repConn, Hashtable errors, Hashtable msgTypes)
  {
    String key = "Repository Connection";
    String hName = getHostName(repConn, m_targetName, m_targetType, key, errors);

    if( (errors!=null) && (!errors.isEmpty()) ) {
      msgTypes.put(key, "error");
    }
    return hName;
  }

  /**
   * Check that the host credentials are valid.
   *
   * @param     repConn      The repository Connection.
   * @param     hUser        The user name of the host.
   * @param     hPass        The password of the host.
   * @param     targName     The target name.
   * @param     errKey       The error key used if error occur
   * @param     errors       The hash table containing errors
   *
   * @return    true if the connection succeeded, false otherwise
   */
  public boolean hostCredentialsVerified(Connection repConn,
                                         String hUser,
                                         String hPass,
                                         String targName,
                                         String targType,
                                         String errKey,
                                         Hashtable errors
                                         )
  {
    boolean valid = false;

    // result values passed from DBVerify
    ArrayList params = new ArrayList();
    // The verifier returns a list of [exit value, severity, message]. Validity depends only on
    // whether the message is empty.
    params = DBVerify.verifyCredentials(repConn, hUser, hPass, targName, targType, m_locale);
    String exitVal  = (String)params.get(0);
    String severity = (String)params.get(1);
    String errMsg   = (String)params.get(2);

    if (errMsg.length() != 0)
    {
      errors.put(errKey, errMsg);
      valid = false;

      if( s_log.isEnabledFor( Priority.ERROR))
      {
        s_log.error("RemoteBrowserData.hostCredentialsVerified: Error: " + errMsg);
      }
    }
    else
    {
      valid = true;

      if(s_log.isDebugEnabled())
      {
        s_log.debug("RemoteBrowserData.hostCredentialsVerified: verified!");
      }
    }

    return valid;
  }

  public String initCurrentHostPlatform( Connection repConn,
                                         String hUser,
                                         String hPass,
                                         String targName,
                                         String targType,
                                         String errKey,
                                         Hashtable errors)
  {
    String hostOS = "linux";

    // result values passed from RemoteBrowserVerify
    ArrayList params = new ArrayList();
    // The list has the same three leading entries as verifyCredentials. The platform name is an
    // optional fourth entry.
    params = RemoteBrowserVerify.currentPlatform(repConn, hUser, hPass, targName, targType, m_locale);
    String exitVal  = (String)params.get(0);
    String severity = (String)params.get(1);
    String errMsg   = (String)params.get(2);

    // With no fourth entry, the result stays "linux", which the caller treats as UNIX.
    if(params.size() > 3)
      hostOS = (String)params.get(3);

    // An error is only logged here. The platform value is returned either way.
    if (errMsg.length() != 0)
    {
      if( s_log.isEnabledFor( Priority.ERROR))
      {
        s_log.error("RemoteBrowserData.getCurrentPlatform: Error: " + errMsg);
      }
    }
    else
    {
      if(s_log.isDebugEnabled())
      {
        s_log.debug("RemoteBrowserData.getCurrentPlatform: complete!");
      }
    }

    return hostOS;
  }

  /**
   * Returns the value of the ORACLE_HOME column.
   *
   * @param     repConn      The repository Connection.
   * @param     target       The target name.
   * @param     type         The target type.
   * @param     errKey       The error key used if error occur
   * @param     errors       The hash table containing errors
   *
   * @return    null if not found
   *            the ORACLE_HOME string if found
   */
  public String getOracleHome (Connection repConn, String target, String type, String errKey, Hashtable errors )
  {

    String oraHome = null;
    PreparedStatement stmt = null;
    ResultSet result = null;
    // With a null target or type, the method returns null and records no error.
    if( target != null && type != null )
    {
      if( repConn == null )
      {
        String errMsg = "No Repository Connection!";
        errors.put(errKey, errMsg);

        if( s_log.isEnabledFor( Priority.ERROR))
        {
          s_log.error("RemoteBrowserData.getOracleHome: Lost RepConnection Error: " + errMsg);
        }
      }
      else
      {
        try
        {
          stmt = repConn.prepareStatement
            ("SELECT tp.property_value" +
             " FROM mgmt_targets t, mgmt_target_properties tp" +
             " WHERE t.target_name = ? AND t.target_type = ?" +
             " AND t.target_guid = tp.target_guid" +
             " AND tp.property_name = 'OracleHome'");

          int i=1;
          stmt.setString(i++, target );
          stmt.setString(i++, type );

          result = stmt.executeQuery();

          // Only the first matching row is used.
          if(result.next())
          {
            oraHome = result.getString(1);
          }
        }
        catch (SQLException e)
        {
          String errMsg = "SQL Exception";
          errors.put(errKey, errMsg);

          if( s_log.isEnabledFor( Priority.ERROR))
          {
            s_log.error("RemoteBrowserData.getOracleHome: SQL Error: " + errMsg );
          }
        }
        finally
        {
          JDBCUtil.close(stmt, result);
        }
      }
    }

    return oraHome;
  }

    /**
   * Returns the value of the HOST_NAME column.
   *
   * @param     repConn      The repository Connection.
   * @param     target       The target name.
   * @param     type         The target type.
   * @param     errKey       The error key used if error occur
   * @param     errors       The hash table containing errors
   *
   * @return    null if not found
   *            the HOST_NAME string if found
   */
  public String getHostName(Connection repConn, String target, String type, String errKey, Hashtable errors )
  {

    String name = null;
    PreparedStatement stmt = null;
    ResultSet result = null;

    // if target type is host, then target name and host name are the same
    if("host".equalsIgnoreCase(type))
    {
        name = target;
    }
    else if( target != null && type != null )
    {
      if( repConn == null )
      {
        String errMsg = "No Repository Connection";
        errors.put(errKey, errMsg);

        if( s_log.isEnabledFor( Priority.ERROR))
        {
          s_log.error("RemoteBrowserData.getHostName: Lost RepConnection Error: " + errMsg);
        }
      }
      else
      {
        try
        {
          int i=1;
          stmt = repConn.prepareStatement
            ("SELECT t.host_name FROM mgmt_targets t" +
             " WHERE t.target_name = ? AND t.target_type = ? ");

          stmt.setString(i++, target );
          stmt.setString(i++, type );

          result = stmt.executeQuery();
          // This returns null when no target matches. That case is not recorded as an error.
          if(result.next())
          {
            name = result.getString(1);
          }
        }
        catch (SQLException e)
        {
          String errMsg = "SQL Exception!";
          errors.put(errKey, errMsg);

          if( s_log.isEnabledFor( Priority.ERROR))
          {
            s_log.error("RemoteBrowserData.getHostName: SQL Error: "+ errMsg );
          }
        }
        finally
        {
          JDBCUtil.close(stmt, result);
        }
      }
    }

    return name;
  }

  /**
   * Checks if the agent version is 10.2 or later.
   *
   * @param     repConn     The repository Connection.
   *
   * @return    true if agent version is 10.2 or later
   *            false if agent target version is not 10.2 or later. 
   */
  public boolean checkAgentVersion(Connection repConn,
      String targName,
      String targType,
      String errKey,
      Hashtable errors)
  {
    boolean valid = true;

    // result values passed from DBVerify
    ArrayList params = new ArrayList();
    // The agent version is the optional fourth entry of the result list.
    params = DBVerify.getAgentVersion(repConn, targName, targType, m_locale);
    String exitVal  = (String)params.get(0);
    String severity = (String)params.get(1);
    String errMsg   = (String)params.get(2);

    String agentVer = null;

    if (params.size() > 3) {
      agentVer = (String)params.get(3);
    }

    if (errMsg.length() != 0)
    {
      valid = false;
      errors.put(errKey,errMsg);

      if( s_log.isEnabledFor( Priority.ERROR))
      {
        s_log.error("RemoteBrowserData.checkAgentVersion: Error: " + errMsg);
      }
    }
    else
    {
      // A result of zero counts as valid, so agent version "10.2" itself passes.
      valid = (VersionUtil.compareVersions(agentVer, "10.2" ) >= 0);

      if (!valid)
      {
        Object[] args = { agentVer };
        errMsg = "Wrong Agent Version!";
        errors.put(errKey, errMsg);

        if( s_log.isEnabledFor( Priority.ERROR))
        {
          s_log.error("RemoteBrowserData.checkAgentVersion: wrong agent version: " + agentVer);
        }
      }
      else
      {
        if(s_log.isDebugEnabled())
        {
          s_log.debug("RemoteBrowserData.checkAgentVersion: valid agent version!");
        }
      }
    }

    return valid;
  }

   /**
    * JOB API specific functions are defined here */

    /**
     * This methods is a part of the JOB SUBMIT APIs and is used
     * to validate schedule specific job options
     */
    @Override
    public void validateScheduleOptions(Hashtable errors)
    {
        // Only a null or empty job name is rejected. Whitespace passes.
        ResourceBundle  rb =    ResourceBundle.getBundle(SchemaMsg.class.getName(),getLocale());
        //Make sure that a job name was given
        if ((getJobName() == null) || getJobName().equals(""))
        {
            errors.put("jobName",rb.getString("MSG_NO_JOB_NAME"));
        }

    }//ends validateScheduleOptions

    /**
     * This is JOB API specific method and is used to determine how the job shall be SUBMITTED
     * along with a list of schedule parameters.
     */
    @Override
    public Hashtable submitJob(PageInfo pageInfo , ScheduleSegmentBean schedBean) throws SQLException, AdminObjectException
    {
        Hashtable<String, String> errors = new Hashtable<String, String>();
        ResourceBundle  rb = ResourceBundle.getBundle(DBObjectMsg.class.getName(),getLocale());
        try {
            // Credentials are read before anything else, so a credential problem returns before
            // any job is built. The returned array is not used.
            extractCredentialsFromCredentialReference();
        }
        catch (EMCredentialException emce) {
            // Errors are keyed by the localized "ERROR" string, not by a field name.
            errors.put(rb.getString("ERROR"), emce.getMessage());
            return errors;
        }
        catch ( Exception emcee ) {
            errors.put(rb.getString("ERROR"), emcee.getMessage());
            return errors;
        }

        try
        {
            String pluginRoot = getPluginRoot();
            String jobName = getJobName();
            // Whether a plugin root exists sets three things together: the job type here, the "-I"
            // argument in getJobParameters, and the credential usage in getJobCredentialData. With
            // a root they are OSCommand, the "-I" argument and defaultHostCred. Without one they
            // are OSCommandNG, no argument and lsnrGrpHostCreds.
            String jobType = util.isValidString( pluginRoot )? "OSCommand" : "OSCommandNG";
            String jobDesc = (util.isValidString(getJobDescription())?getJobDescription():"");

            List<Variable> params = getJobParameters(pluginRoot);

            Schedule schedule = JobUIUtil.getSchedule(schedBean);
            Target[] targets=new Target[1];
            HttpServletRequest request = pageInfo.getServletRequest();
            // The job target comes straight from the request parameters, not from the fields set
            // in the constructor.
            String targetName = request.getParameter("target");
            String targetType = request.getParameter("type");

            targets[0]=new Target(targetName,targetType);

            CredentialData credData = getJobCredentialData(targets, pluginRoot);

            OracleConnection repConn= getRepositoryConnection(pageInfo);
            String[] id= runJob(repConn, jobName, jobType, jobDesc,
                    params, targets, credData, schedule);

            // The job id goes to index 0 and the execution id to index 1, matching the order in
            // runJob.
            setJobId( id[0] );
            setExecId( id[1] );

            // The commit comes after submission so the new job is made durable on this repository
            // connection.
            repConn.commit();
        }
        catch(Exception e)
        {
            // Exceptions here are logged at debug level and recorded in the returned error table.
            if (s_log.isDebugEnabled())
                s_log.debug("RemoteOperationObject: Exception in submitJob: "+e.getStackTrace());
            errors.put(rb.getString("ERROR"), e.toString());
        }
        return errors;
    }//ends submitJob()

    /**
     * Method to actually run the job based on other parameters
     */
    private String[] runJob(OracleConnection repConn, String pJobName, String pJobType, String pJobDesc, 
                                List<Variable> params, Target[] targets, CredentialData lCredData,
                                Schedule schedule) throws Exception
    {
        Job newJob = Job.createForNew( pJobName, pJobType, pJobDesc);

        String targetType = "";

        // The job takes its target type from the first target. With no targets, it is "".
        if (targets.length > 0) {
            targetType = targets[0].getType();
        }

        // the job takes the type of the first target
        newJob.setTargetType(targetType);

        for (Target t : targets) {
            newJob.addTarget(t);
        }

        newJob.addVariables( params );
        newJob.setSchedule(schedule);
        newJob.addJobCredentials(lCredData);

        try
        {
            // A submission failure is printed and passed on to the caller.
            JobManager.instance().submitJob(repConn, newJob);
        }
        catch(Exception je)
        {
            je.printStackTrace();
            throw je;
        }

        String[] id = new String[2];
        id[0] = newJob.getJobId();
        id[1] = newJob.getExecutionId();

        return id;
    }//ends runJob()

    private List<Variable> getJobParameters( String pluginRoot ) {

        List<Variable> params = new ArrayList<Variable>();

        if ( util.isValidString(pluginRoot) ) {
            // For a plugin root of /s, the argument value is "-I,/s".
            params.add(new Parameter("args", "-I," + pluginRoot));
        }

        // This supports the Actual JOB - Remote OS Operation
        params.add(new Parameter("command", "%perlbin%/perl") );
        params.add(new Parameter("os_script", createPerlScript() ) );

        return params;
    }

    /**
     * get credential information that is needed for job submission
     */
    private CredentialData getJobCredentialData( Target[] targets, String pluginRoot ) throws EMCredentialException {

        // save the credential reference if it is not stored yet
        EMCredentialReference lHostCredsRef = getDbHostCredentialReference();

        if (lHostCredsRef != null) {
            // A reference with no GUID has not been stored yet, so it is saved once. Later
            // submissions reuse the stored one. A null reference is still passed on to
            // addCredential below.
            if ( lHostCredsRef.getReferenceGuid() == null )
                saveCredentialReference( lHostCredsRef, m_credSegmentBean);
        }

        CredentialData lCredData = new CredentialData();

        String credsUsage = (util.isValidString(pluginRoot) ? "defaultHostCred" : "lsnrGrpHostCreds");

        for (Target target : targets) {
            lCredData.addCredential(target, credsUsage, lHostCredsRef );
        }

        return lCredData;
    }

    private String getPluginRoot()
    {
       try
       {
           TMClient agent = TMClientFactory.getTMClient( getEMDUrl() );
           Map<String,String> agentProps = agent.getPluginEnvironment("oracle.sysman.db");
           // A missing "scriptsDir" gives null, which callers treat the same as having no plugin
           // root.
           return (String)agentProps.get("scriptsDir");
       }
       catch (Exception e)
       {
           if (s_log.isDebugEnabled())
                s_log.debug("RemoteOperationObject: Exception while getting plugin root: "+e.getStackTrace());
       }
        return null;
    }

    private EMCredentialReference getDbHostCredentialReference() throws EMCredentialException {
        //Get the EMCredentialReference from the Bean segment
        //i.e. CredentialsSegmentBean. This has retrieved it from the page....
        return m_credSegmentBean.getCredentialReference();
    }

    private String[] extractCredentialsFromCredentialReference() throws EMCredentialException {
        String[] lReturnCreds= new String[2];
        EMCredentialReference credsRef  = getDbHostCredentialReference();
        if ( credsRef != null ) {
            EMCredential emc = credsRef.getCredential();
            String credType = emc.getCredTypeName();
            if(credType.equals("HostCreds")){
                // Both entries are filled only for the "HostCreds" credential type. For any other
                // type, or a null reference, both entries stay null.
                lReturnCreds[0]= new String(emc.getAttributeValue( "HostUserName"));
                lReturnCreds[1]= new String(emc.getAttributeValue( "HostPassword"));
            }
        }
        return lReturnCreds;
    }


    private void saveCredentialReference( EMCredentialReference pRef, EMCredsSegmentBean pBean )
    {
       try {

            EMSecurityContext.getSecurityContext();
            Connection conn = EMSecurityContext.getConnection();

            EMCredentialService cs = EMSecurityContext.getCredentialService();

            cs.saveCredentialReference(conn, pRef);

            // After a save, the bean switches to edit mode with the now stored reference.
            if (pBean != null)
              pBean.setCredentialReference(pRef, EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE );
       }
       catch ( Exception eee ) {
           if (s_log.isDebugEnabled())
              s_log.debug("RemoteOperationObject: Cannot Save Credentials: "+eee.getStackTrace());
       }
    }

}
