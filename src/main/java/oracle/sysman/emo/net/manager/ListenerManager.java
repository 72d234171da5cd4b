/*
 * Runs listener control and EM target operations for one web session by building Perl scripts and
 * handing them to WebIOHandler.lsnrRemoteOp on the listener's host. performAction wraps
 * performActionImpl, which takes one of three paths. UPDATE_TARGET rewrites properties of an
 * existing oracle_listener target in the repository. MAKE_TARGET creates new target entities, one
 * per cluster node when the cluster option is set. Every other action runs a lsnrctl or srvctl
 * script from getActionCommand, checks the output for error prefixes, then refreshes the cached
 * Listeners state and triggers an on-demand metric collection. Listener passwords live in a
 * session Hashtable under "PASSWORD_MAP", which all ListenerManagers of that session share.
 * Construction needs a WebIOHandler whose session holds a WebConfigContext under
 * NetController.CONTEXT_ATTR.
 */
package oracle.sysman.emo.net.manager;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.TimeZone;

import javax.servlet.http.HttpSession;

import oracle.jdbc.OracleConnection;
import oracle.net.config.ListenerException;
import oracle.sysman.db.net.NetController;
import oracle.sysman.db.rac.RacConstants;
import oracle.sysman.db.rac.util.Utils;
import oracle.sysman.db.rsc.net.NetMsg;
import oracle.sysman.db.rsc.net.lsnr.ListenerMsg;
import oracle.sysman.emSDK.agent.CollectionID;
import oracle.sysman.emSDK.agent.TargetID;
import oracle.sysman.emSDK.agent.client.TMClient;
import oracle.sysman.emSDK.agent.client.TMClientFactory;
import oracle.sysman.emSDK.agent.client.TMMetricInput;
import oracle.sysman.emSDK.agent.comm.TMCommException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.emd.comm.MetricQuery;
import oracle.sysman.emSDK.emd.comm.RemoteOperationResult;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetProperties;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.net.common.ContextException;
import oracle.sysman.emo.net.common.Host;
import oracle.sysman.emo.net.common.IOHandler;
import oracle.sysman.emo.net.common.TargetInfo;
import oracle.sysman.emo.net.common.WebConfigContext;
import oracle.sysman.emo.net.common.WebIOHandler;
import oracle.sysman.emo.net.config.listener.ApplyOptionObject;
import oracle.sysman.emo.net.config.listener.ListenerBean;
import oracle.sysman.emo.net.config.listener.ListenerLogin;
import oracle.sysman.emo.net.config.listener.Listeners;
import oracle.sysman.emo.net.util.NetUtil;
import oracle.sysman.emo.net.util.WorkBench;
import oracle.sysman.emo.net.util.agent.Operation;
import oracle.sysman.emo.net.util.agent.OperationException;
import oracle.sysman.emo.util.DBVerify;

import org.apache.log4j.Category;

/**
 * An internal class which will help in managing the various actions performed
 * over a listener. Note that LISTENER INSTANCES TOO are part of this.
 */
public class ListenerManager
{
  /**
   * Logger for the "emo.net" category; most debug calls are guarded by isDebugEnabled so that
   * message strings are only built when debug logging is on.
   */
  private static final Category s_log = Category.getInstance("emo.net");

  /**
   * Credential reference passed unchanged to every remote operation;
   * verifyHostLoginUsernLsnrctlOwner also reads user name attributes from it.
   */
  private EMCredentialReference m_credentials;
  private String m_lastStatus;
  /**
   * Declared as IOHandler but cast to WebIOHandler in nearly every method, so any other
   * implementation fails with ClassCastException on first use.
   */
  private IOHandler m_ioHandler;
  /**
   * Host on which remote scripts run; reinitialize also derives m_emdUrl from it.
   */
  private String m_host;
  private String m_oracleHome;
  /**
   * TNS_ADMIN directory; embedded into the scripts as $tnsAdmin and used when looking up the
   * listener's target info.
   */
  private String m_tnsAdminDir;
  /**
   * Optional listener cache. While it is null, scan detection, best-port lookup, IPC detection and
   * the post-action cache updates are all skipped.
   */
  private Listeners m_listeners;
  /**
   * Snapshot of the session's password map; getPasswordFromMap and putPasswordToMap reload it from
   * the session on each call.
   */
  private Map       m_passwordMap;

  
  /**
   * Current working password, shared by every listener this instance acts on. It can come from the
   * setters, from an action object, from the session map or from the target's stored "Password"
   * property, and reinitialize does not clear it.
   */
  private String     m_password;
  /**
   * Agent URL for m_host; used to create TMClient instances and set as the agent of every entity
   * created in saveListenerTargetToHost.
   */
  private String     m_emdUrl;
  /**
   * Protocol and port read from the session WebConfigContext by getPortnProtocol; used only when
   * creating an IPC-only target without a password.
   */
  private String     m_protocol;
  private String     m_port;

  /**
   * Builds the netadmin utility script path with the platform separator, e.g. with "/" it is
   * OMS_PERL_PATH + "/db/net/netadmin_util_o.pl". Its content is prepended to the scripts in
   * registerListenerToCRS and getActionOutput.
   */
  static 
  { 
    String sep = System.getProperty("file.separator");
    NETADMIN_PL = RacConstants.OMS_PERL_PATH +  sep + "db" + sep + "net" + sep + "netadmin_util_o.pl"; 
  }

  /**
   * Action codes. getActionCommand embeds these integers literally into the Perl calls to
   * srvctlStatusChange (START becomes 6), so changing a value changes what the script receives.
   * Codes missing from its switch produce no command script.
   */
  public static final int UNKNOWN_ACTION = -1;
  public static final int CHANGE_STATE   = 0;
  public static final int CHANGE_TRACE   = 1;
  public static final int CHANGE_LOGGING = 2;
  public static final int MAKE_TARGET    = 3;
  public static final int RESTART        = 4;
  public static final int STOP           = 5;
  public static final int START          = 6;
  public static final int SET_TRACE      = 7;
  public static final int LOG_ENABLE     = 8;
  public static final int LOG_DISABLE    = 9;
  public static final int LSNRCTRL_STATUS= 10;
  public static final int RELOAD         = 11;
  public static final int TRACE_STATUS   = 12;
  public static final int LOGGING_STATUS = 13;
  public static final int UNKNOWN_STATE  = 14;
  public static final int UPDATE_TARGET  = 15;
  public static final int CHECK_USE_PSWD = 16;
  public static final int CHECK_STATE    = 17;
  public static final int CHECK_PSWD     = 18;
  public static final int CHECK_PSWD_RQWD = 19;

  /**
   * lsnrctl parameter names for the trace level and the log status.
   */
  public static final String TRACE_LEVEL_CMD = "trc_level";
  public static final String LOG_STATUS_CMD  = "log_status";
  /**
   * Credential attribute names that hold the login user for WBEM and SSH host credentials; read by
   * verifyHostLoginUsernLsnrctlOwner.
   */
  public static final String WBEM_USERNAME = "WBEMUserName" ;
  public static final String SSH_USERNAME = "USERNAME" ;
  
  /**
   * Assigned only in the static block above; Java allows a static initializer to assign a
   * later-declared blank final by its simple name.
   */
  protected static final String NETADMIN_PL; 
  
  public ListenerManager(EMCredentialReference credentials,
                         IOHandler ioHandler, String host, String oracleHome,
                         String tnsAdminDir)
  {
    // reinitialize runs first so that m_ioHandler is set before the session is read below.
    reinitialize(credentials, ioHandler, host, oracleHome, tnsAdminDir);
    
    // Reuses a map stored by an earlier instance in the same session, so a password entered on one
    // request is still known on later ones.
    m_passwordMap  = (Hashtable)(((WebIOHandler)m_ioHandler).getHttpServletRequest().
                                 getSession().getAttribute("PASSWORD_MAP"));
    if(m_passwordMap == null)
    {
     
     // Creates and stores an empty map so that later getPasswordFromMap and putPasswordToMap calls
     // find one in the session.
     m_passwordMap = new Hashtable(); 
     ((WebIOHandler)m_ioHandler).getHttpServletRequest().getSession().setAttribute(
                         "PASSWORD_MAP" , m_passwordMap);
    }
  } 
  
  public void reinitialize(EMCredentialReference credentials, IOHandler ioHandler, 
                           String host, String oracleHome, String tnsAdminDir)
  {
    // Overwrites only the connection fields; m_password, m_listeners and the password map keep
    // their earlier values when an instance is reused.
    m_credentials = credentials;
    m_host = host;
    m_oracleHome = oracleHome;
    m_tnsAdminDir = tnsAdminDir;
    m_ioHandler = ioHandler;
    m_emdUrl = NetUtil.getAgentUrl(host);
    // Needs a WebConfigContext in the session under NetController.CONTEXT_ATTR; without one,
    // getPortnProtocol throws a NullPointerException.
    getPortnProtocol();
   }
  
  

  public ListenerManager(WebConfigContext context, WebIOHandler ioHandler)
  {
    // Unlike the other constructor, this one does not create PASSWORD_MAP. Until some other path
    // stores the map, putPasswordToMap does nothing and getPasswordFromMap returns null.
    reinitialize(context, ioHandler);
  }

  public void reinitialize(WebConfigContext context, WebIOHandler ioHandler)
  {
    // A null context leaves every field as it was, which on a new instance means all null.
    if (context != null)
    {
      reinitialize(context.getCredentials(), ioHandler, context.getHost()
        .getHostName(), context.getOracleHome(), context.getTNSAdmin());
    }
  }

  public void setListeners(Listeners listeners)
  {
    m_listeners = listeners;
  }

  public void setPlainPassword(String password)
  {
    // Stores the value as given; getActionCommand and the target-creation code decide later, from
    // the listener version, whether to pass it through WorkBench.encrypt.
    m_password = password;
  }

  public void setEncryptedPassword(String password)
  {
    // Stores into the same field as setPlainPassword, with no transformation.
    m_password = password;
  }

  /**
   * Checks to see if the password set is correct or not.  The web
   * layer should set the password and then check if its valid. If 
   * not it should again reset the password and try.
   */
  public boolean isPasswordValid(String name)
  {
    // Runs CHECK_PSWD (set current_listener then services) with the current password. Only one of
    // the two TNS codes in the output marks the password invalid; null output or any other error
    // counts as valid. On success, performActionImpl also saves the password into the session map.
    String output = performAction(CHECK_PSWD, name).getOutput();
    if ((output != null) &&
            ((output.indexOf("TNS-01169") != -1) || (output.indexOf("TNS-01190") != -1)))
    {
       s_log.debug(" pdebug isPasswordValid = false");
      return false;
    }

    s_log.debug(" pdebug isPasswordValid = true");
    return true;
  }
  
  public boolean isPasswordReqd(String name)
  {
     // Inverse probe of isPasswordValid. CHECK_PSWD_RQWD runs services without a set password
     // command, so either of the same two TNS codes here means the listener demands a password.
     s_log.debug(" pdebug : isPasswordReqd called ");
    String output = performAction(CHECK_PSWD_RQWD, name).getOutput();
    if ((output != null) &&
            ((output.indexOf("TNS-01169") != -1) || (output.indexOf("TNS-01190") != -1)))
    {
      return true;
    }

    return false;
  }

  public ActionResult getListenerState(String name)
  {
    // CHECK_STATE bypasses the lsnrctl command list and uses the script from getCheckStateOutput.
    // That script prints "YES" for a running listener and otherwise error text, which the prefix
    // scan marks as failure.
    return performAction(CHECK_STATE, name);
  }
  
  /**
   * Registers a listener with CRS through srvctl.
   * 
   * @param lsnrName name of the listener
   * @param endPointList end points of the listener
   */
  public ActionResult registerListenerToCRS(String lsnrName,String endPointList)
  {
    // Runs srvctlAddListener from the netadmin utility script on m_host. Success requires exit
    // value 0 and none of the listed error prefixes in the output; any exception becomes a failed
    // result carrying the exception message.
    RemoteOperationResult remoteOpResult = null;
    
    ActionResult result    = null;
    String resultMsg       = null;
    int exitVal            = -1;
    
    try
    {
     // The utility file content comes first so that srvctlAddListener is defined. All values are
     // inlined as single-quoted Perl literals, because no command-line arguments are passed.
     StringBuilder stdin = new StringBuilder(DBVerify.getFileContent(NETADMIN_PL));
     stdin.append("my $oracleHome    = '"+perlSingleQuoted(m_oracleHome)+"';\n");
    
     stdin.append("my $lsnrName    = '"+perlSingleQuoted(lsnrName)+"';\n");
     stdin.append("my $endPointList = '"+perlSingleQuoted(endPointList)+"';\n");
     stdin.append("eval \n");
     stdin.append("{ \n");
     stdin.append("my $retValue = srvctlAddListener($oracleHome,$lsnrName,$endPointList) ;\n");
     stdin.append("   print \"$retValue\"; \n");
     stdin.append("}; \n");
     stdin.append("if($@) \n");
     stdin.append("{ \n");
     stdin.append("  if($@ =~ / at/) \n");
     stdin.append("   {  \n");
     stdin.append("    print $`; \n");
     stdin.append("   }  \n "); 
     stdin.append("  else \n");
     stdin.append("   { \n");
     stdin.append("    print $@; \n");
     stdin.append("   } \n" );
     stdin.append("} \n");
     stdin.append("exit; \n");

      String command = "%perlbin%/perl";       
      
      if(s_log.isDebugEnabled())
      {
        s_log.debug("ListenerManager.registerListenerToCRS : script to execute  : \n"+ stdin.toString());
      }
      // Args are null here, unlike getActionOutput, so the script relies only on the inlined
      // values and not on @ARGV.
      remoteOpResult = ((WebIOHandler) m_ioHandler).lsnrRemoteOp(m_host,
                      command, null, stdin.toString(), m_credentials);

       resultMsg = remoteOpResult.getOutput();
       if(s_log.isDebugEnabled()) s_log.debug("ListenerManager.registerListenerToCRS resultMsg =:"+resultMsg);
       
 	// Substring tests anywhere in the output: one "ORA-" in otherwise normal text is enough to
 	// fail the call, and so is a nonzero exit value.
 	if( ( resultMsg.indexOf("TNS-") == -1 ) && ( resultMsg.indexOf("NL-") == -1 ) &&
	     ( resultMsg.indexOf("PRCC-") == -1 ) && ( resultMsg.indexOf("PRCN-") == -1 ) &&
	     ( resultMsg.indexOf("PRCR-") == -1 ) &&( resultMsg.indexOf("PRKH-") == -1 ) && 
	     ( resultMsg.indexOf("PRKO-") == -1 ) && ( resultMsg.indexOf("CRS-") == -1 ) && 
	     ( resultMsg.indexOf("ORA-") == -1 ) && ( remoteOpResult.getExitVal() == 0 ) )
        {  
        exitVal = 0;
        if(s_log.isDebugEnabled()) s_log.debug(" CRS register SUCESS");
        }
       else
        { 
          if(s_log.isDebugEnabled()) s_log.debug("CRS register FAILED");         
          exitVal = -1;
        }
    }//try
    catch (Exception e) 
    {           
      if(s_log.isDebugEnabled()) s_log.debug("ListenerManager.registerListenerToCRS : Exception occured " + e.toString());
      // The catch covers script file reading, the remote call and output inspection, so any of
      // them yields a false result with the exception message as its text.
      return new ActionResult(e.getMessage(), false);
    }

    if(s_log.isDebugEnabled()) s_log.debug("ListenerManager.registerListenerToCRS : OUT");
    return new ActionResult(resultMsg,  exitVal == 0 );
  }

  public ActionResult getListenerTracingState(String name)
  {
    return performAction(TRACE_STATUS, name);
  }

  public ActionResult getListenerLoggingState(String name)
  {
    return performAction(LOGGING_STATUS, name);
  }
  
  public ActionResult doStateAction(int action, String name)
  {
    // Public entry for a bare action code; no arguments, cluster option or password are attached.
    return performAction(action, name);
  }

  public ActionResult doStateAction(ListenerActionObject actionObject)
  {
    // Public entry that keeps the caller's cluster option, arguments, password and target name.
    return performAction(actionObject);
  }
  
  /**
  * Builds the perl script that runs the lsnrctl / srvctl commands for
  * the given action. Note that it returns the script and not the result
  * of the operation; null is returned for actions without commands.
  */
  private String getActionCommand(int action, String actionArg, String name, String clusterOption)
  {
    // Resolves the password first, then chooses the lsnrctl commands for the action, and finally
    // wraps them in a netAdmin.pl script. Only CHECK_STATE returns the separate
    // getCheckStateOutput script; actions without a case return null.
    String[] actionCommand  = null;
    String passwordCmd      = null;
    boolean isScan          = false;
     
    s_log.debug(" pdebug : ############### getActionCommand ############### : action = "+action);
    s_log.debug(" pdebug : getActionCommand : actionArg = "+actionArg);
    if(s_log.isDebugEnabled()) s_log.debug(" pdebug : getPasswordFromMap ");
    
    // Read fresh from the session so that passwords stored by other instances are seen.
    String map_pwd = getPasswordFromMap(name);   
    // if the m_password is null then auth failure occurs in the rem_op level during start/stop
    //So try to get the password from map and set it
    if(map_pwd == null && m_password != null && action != CHECK_PSWD )
     putPasswordToMap(name,m_password);
    
    // With no password set on this instance, the session's stored password for this listener is
    // adopted.
    if(map_pwd != null && m_password == null)
     m_password = map_pwd;
    
    // Only START and STOP replace a differing stored password with m_password; other actions leave
    // the map entry as it was.
    if(map_pwd != null && m_password != null && (action == START || action == STOP))
    {
      if(!m_password.equals(map_pwd))
      {
        //also we can modify the password in map  with new password.but this will
        //change only while startup/ shutdown which is called from summary page.
        putPasswordToMap(name,m_password);                                       
      }
    }

    // for target level  
    try
    {
      // When the listener is an EM target and no password is known from either source, the
      // password comes from the target's "Password" property and is cached in the map.
      if ((Host.getListenerTargetInfo(((WebIOHandler) m_ioHandler).getServletContext(),
                                      ((WebIOHandler) m_ioHandler).getHttpServletRequest(),
                                      name, m_tnsAdminDir, m_host) != null)
          && ((map_pwd == null) && (m_password == null)))
      {
         // to avoid ask for password always 
       m_password = Host.getListenerTargetInfo(((WebIOHandler) m_ioHandler).getServletContext(),
                                      ((WebIOHandler) m_ioHandler).getHttpServletRequest(),
                                      name, m_tnsAdminDir, m_host).getProperty("Password"); 
       if(s_log.isDebugEnabled()) s_log.debug(" pdebug got password from repos ::: for listener=  password= ");
       if(m_password != null)
         putPasswordToMap(name,m_password);
      }
      
      // Scan detection needs the listener cache; a bean without target info is treated as
      // non-scan.
      if(m_listeners != null)
      {
        TargetInfo tgtInfo = null;
        
        //check if the listener is a scan listener
        if (s_log.isDebugEnabled())
          s_log.debug("ListenerManager : determining the listener type");
        ListenerBean listenerBean = m_listeners.getListener(name);
        
        tgtInfo = listenerBean.getTargetInfo();
        
        if(null != tgtInfo)
          isScan = tgtInfo.isScanListener();

        if (s_log.isDebugEnabled())
          s_log.debug("ListenerManager : Listener, "+name+" , is SCAN Listener ? " +isScan);
      }
    }
    catch(ContextException e)
    {
      //do nothing
    }
    catch (ListenerException e)
    {
      // Lookup failures leave isScan false and the password as resolved so far. This error is
      // logged only when debug is enabled.
      if (s_log.isDebugEnabled())
          s_log.error(e.getMessage(),e);
    }

    if(s_log.isDebugEnabled()) s_log.debug(" pdebug : recent : m_password = ");
    // An empty or whitespace-only password produces no "set password" command.
    if ((m_password != null) && (m_password.trim().length() > 0))
    {
          // When isLsnrVersion9208orLower is true, the password goes through WorkBench.encrypt
          // before being placed in the command.
          if(isLsnrVersion9208orLower())
          {
            passwordCmd = "set password "+WorkBench.encrypt(m_password);
          }
          else
          {
           passwordCmd = "set password "+m_password;
          }
    }
    // A null argument becomes "", which leaves a double space, e.g. STOP on LISTENER gives "stop
    // LISTENER".
    if(actionArg == null)
      actionArg = "";
    switch(action)
    {
       case RESTART:
         // Stop and start are sent in the same lsnrctl session, in that order.
         actionCommand = new String[] { "stop "+actionArg+" "+name,
                                        "start "+actionArg+" "+name};
         break;
       case STOP   :
         // Only with the "cluster" option and a scan listener does the command stop all scan
         // listeners by force, ignoring the name.
         if("cluster".equals(clusterOption) && isScan)
         {
           actionCommand = new String[] { "stop scan -f"}; 
         }         
         else
         {
           actionCommand = new String[] { "stop "+actionArg+" "+name}; 
         }
         break;
       case START  : 
         // Scan listeners in cluster mode start through "start scan" without a name; other cases
         // name the listener.
         if("cluster".equals(clusterOption) && isScan)
         {
           actionCommand = new String[] {"start scan"};
         }
         else
         {
          actionCommand = new String[] { "start "+actionArg+" "+name}; 
         }
         break;
       case SET_TRACE : 
         // Here actionArg is the trace level; save_config writes the change to the configuration
         // after the runtime set.
         actionCommand = new String[] { "set current_listener "+name,
                                        "set trc_level "+actionArg,
                                        "save_config"};
         break;
       case LOG_ENABLE:
        
         // Log enable and disable select the listener, set log_status and then save the
         // configuration, mirroring SET_TRACE.
         actionCommand = new String[] { "set current_listener "+name,
                                        "set log_status ON",
                                        "save_config"};
         break;
       case LOG_DISABLE : 
         actionCommand = new String[] {"set current_listener "+name,
                                      "set log_status OFF",
                                      "save_config"};
         break;
       case LSNRCTRL_STATUS:
         // actionArg, if any, is placed between "status" and the listener name.
         actionCommand = new String[] {"status "+actionArg+" " +name };
         break;
       case RELOAD  : 
         actionCommand = new String[] { "reload "+actionArg+" "+name }; 
         break;
       case TRACE_STATUS  :
         // Show commands return raw lsnrctl text; parseShowForLogOrTrace, appended further down,
         // reduces it to the value.
         actionCommand = new String[] {"set current_listener "+name,
                                      "show trc_level"};
         break;
       case LOGGING_STATUS : 
         actionCommand = new String[] { "set current_listener "+name,
                                       "show log_status"};
         break;
       case CHECK_STATE :
    	   // Gets its own script, which handles the password itself; passwordCmd built above is
    	   // not used.
    	   return getCheckStateOutput(name,m_tnsAdminDir,m_password);
       case CHECK_PSWD  :
         // services needs authorization on a protected listener, so a wrong password shows up as
         // an error in its output.
         actionCommand = new String[] { "set current_listener "+name,
                                      "services"};
         break; 
       case CHECK_PSWD_RQWD :
         s_log.debug(" pdebug $$$$$ CHECK_PSWD_RQWD $$$$$$$$4 ");
         // Clearing passwordCmd makes the probe run unauthenticated, which is what reveals whether
         // a password is needed.
         passwordCmd = null;
         actionCommand = new String[] { "set current_listener "+name,
                                      "services"};
         break; 
       default :
         break;

    }
    if (actionCommand != null)
    {
    	// The script loads netAdmin.pl; $oracleHome comes from $ARGV[0], which getActionOutput
    	// passes after "-".
    	StringBuffer stdin = new StringBuffer();
      
      // Subroutines to call
      stdin.append("require \"db/net/netAdmin.pl\";\n");
      // used by the subroutines
      stdin.append("my $oracleHome    = $ARGV[0];\n");
      stdin.append("my $tnsAdmin    = '"+perlSingleQuoted(m_tnsAdminDir)+"';\n");
      // Node name of m_host; used below only for the "local" cluster option.
      String localNodeName = NetUtil.getNodeNameFromHost(((WebIOHandler) m_ioHandler).getServletContext(),
              ((WebIOHandler) m_ioHandler).getHttpServletRequest(), m_host);
      // Double-quoted literals are escaped so that "$" or "@" in a name is not interpolated by
      // Perl.
      stdin.append("my $localHost    = \"" + perlDoubleQuoted(localNodeName) + "\";\n");
      stdin.append("my $lsnrName    = \""+perlDoubleQuoted(name)+"\";\n");
      
      // input to the commands
      stdin.append("my @command    = (");
      
      // pass the password if requried
      if(passwordCmd != null)
      {
        stdin.append("\n\""+perlDoubleQuoted(passwordCmd) +"\"");
        // The comma after the password entry is needed only when action commands follow it.
        if(actionCommand.length > 0) stdin.append(" ,");
      }
      
      for( int i = 0 ; i < actionCommand.length ; ++i )
      {
        if( i != 0 )stdin.append(" ,");
        stdin.append("\n\""+ perlDoubleQuoted(actionCommand[i]) + "\"");
      }
      // The switch never builds an empty array, but both branches keep the list valid either way.
      if(actionCommand.length > 0)
        stdin.append(" ,\n\"exit\"");
      else
        stdin.append("\n\"exit\"");
      
      stdin.append(");\n");
      
      // the external script
      stdin.append("my $retValue = \"\" ;\n");
      stdin.append("eval\n");
      stdin.append("{\n");
      // Three dispatch paths. "local" with a known node calls srvctlStatusChange for that node.
      // "cluster" passes an empty host plus isScan as the string "true" or "false". Any other
      // option drives lsnrctl through lsnStatusChange with the command list.
      if(clusterOption != null && clusterOption.equals("local") 
          && localNodeName != null && localNodeName.trim().length() > 0)
      {
        stdin.append("$retValue = srvctlStatusChange($oracleHome,$lsnrName,"+
                      action+",$localHost) ;\n");
        stdin.append("\n");
      }
      else
          if(clusterOption != null && clusterOption.equals("cluster"))
          {
           // The action code is embedded as a number, e.g. RESTART becomes 4, so the Perl side
           // must use the same numbering.
           stdin.append("$retValue = srvctlStatusChange($oracleHome,$lsnrName,"+
              action+",\"\",\""+isScan+"\") ;\n");
    
           stdin.append("\n"); 
          }
       else
       {
    	   // The Java escapes yield \$PROMPT_ARROW\$ inside a Perl double-quoted string, i.e. the
    	   // literal marker text; a later substitution turns any marker left in the output back
    	   // into ">".
    	   stdin.append("$retValue = lsnStatusChange($oracleHome,$tnsAdmin,$lsnrName,\"\\$PROMPT_ARROW\\$\",@command);\n");
       }
      // Only the two show actions get their output reduced to the trc_level or log_status value.
      if(action == TRACE_STATUS)
        stdin.append("$retValue = parseShowForLogOrTrace($retValue,$lsnrName,\"trc_level\");\n");
      else
        if(action == LOGGING_STATUS)
          stdin.append("$retValue = parseShowForLogOrTrace($retValue,$lsnrName,\"log_status\");\n");
    
      //if the retValue consist of $PROMPT_ARROW$ then
      // replace it with >
      stdin.append("$retValue =~ s/\\$PROMPT_ARROW\\$/\\>/g;\n");
      // The whole call runs inside eval; as in registerListenerToCRS, a die message is cut at the
      // first " at" before printing.
      stdin.append("print \"$retValue\";\n");
      stdin.append("};\n");
      stdin.append("if($@)\n");
      stdin.append("{\n");
      stdin.append("if($@ =~ / at/)\n");
      stdin.append("{\n");
      stdin.append("print $`;\n");
      stdin.append("}\n");
      stdin.append("else\n");
      stdin.append("{\n");
      stdin.append("print $@;\n");
      stdin.append("}\n");
      stdin.append("}\n");
      stdin.append("exit;\n");        
        
      return stdin.toString();
    } 

    return null;
  }

  // Escapes a value for use inside a single-quoted perl string literal.
  private static String perlSingleQuoted(String value)
  {
    // Backslashes are doubled before quotes are escaped, so the added escapes are not doubled
    // again: O'Brien becomes O\'Brien and C:\x becomes C:\\x. A null returns null, which
    // concatenation writes as the text null.
    if (value == null)
      return null;
    return value.replace("\\", "\\\\").replace("'", "\\'");
  }

  // Escapes a value for use inside a double-quoted perl string literal.
  private static String perlDoubleQuoted(String value)
  {
    if (value == null)
      return null;
    // Also escapes "$" and "@" to stop Perl interpolation, e.g. a$b@c becomes a\$b\@c.
    return value.replace("\\", "\\\\").replace("\"", "\\\"")
                .replace("$", "\\$").replace("@", "\\@");
  }
  
  /**
   * Get the lsnrctl owner and lsntctl installed user
   * and compare with the credentials login user name. 
   * 
   * @return true if the host login user owns the listener home
   */
  public boolean verifyHostLoginUsernLsnrctlOwner()
  {
    // Compares the owner of m_oracleHome, as printed by get_file_owner, with the login user from
    // the credentials. A non-blank RUNAS attribute wins over the type-specific user name
    // attribute. Any remote or credential failure leaves a name null, and the method returns
    // false.
    StringBuffer stdin = new StringBuffer();
    
    // Subroutines to call
    
    stdin.append("require \"db/net/listenerUtil.pl\";\n");
    stdin.append("my $oracleHome    = $ARGV[0];\n");
    stdin.append("my $lsnrExecutable    = $oracleHome;\n");
    stdin.append("my $lsnrOwner = get_file_owner($lsnrExecutable);\n");
    stdin.append("print \"$lsnrOwner\";\n");
    stdin.append("exit;\n"); 

    if(s_log.isDebugEnabled())
    {
      s_log.debug("Perl script to get the lsnrctl owner = " + stdin.toString()) ;
      s_log.debug("Oracle Home = " + m_oracleHome) ;
    }
    
    String lsnrOwner = null;
    String hostLoginName = null;
    try
    {
      String command = "%perlbin%/perl";       
      // "-" makes perl read the program from standard input, so m_oracleHome arrives as $ARGV[0].
      String[] args = new String[] {"-", m_oracleHome};
      RemoteOperationResult remoteOpResult = ((WebIOHandler) m_ioHandler).lsnrRemoteOp(m_host,
                      command, args, stdin.toString(), m_credentials);

      lsnrOwner = remoteOpResult.getOutput(); 
      
      // get the credentials
      EMCredential hostCreds = m_credentials.getCredential();
      
      // The credential type selects the attribute: WBEMCreds reads WBEMUserName, HostSSHCreds
      // reads USERNAME, and any other or blank type reads HostUserName.
      String cred_type = hostCreds.getCredTypeName();
      String userNameAttr = "HostUserName" ;
      if( Utils.isValidStringValue(cred_type) )
      {
        if( cred_type.equalsIgnoreCase("WBEMCreds") )
        {
          userNameAttr = WBEM_USERNAME ;
        }
        else 
          if( cred_type.equalsIgnoreCase("HostSSHCreds") )
          {
            userNameAttr = SSH_USERNAME ;
          }
      }

      // check for the RunAs attribute
      try
      {
       // A RUNAS value takes precedence over the login user name. A missing attribute leaves the
       // name null, so the user name attribute is used instead.
       char[] runAs = hostCreds.getAttributeValue("RUNAS");
       hostLoginName = (runAs == null) ? null : String.valueOf(runAs);
      }
      catch (Exception e)
      {
        s_log.debug("Unable to fetch runAs attribute from credentials.  " +
                                  e.getMessage());
      }
     
      // check for HostUserName/WBEMUserName attributes
      if (hostLoginName == null || hostLoginName.trim().equals(""))
      { 
         // Falls back to the type-specific attribute when RUNAS is missing, blank or could not be
         // read.
         hostLoginName =  String.valueOf(hostCreds.getAttributeValue(userNameAttr));
      }
    }
    catch (ContextException e)
    {
      // Errors are only logged; with a name still null the check below fails, so the method
      // returns false.
      s_log.error("Exception occured while RemoteOperation : "+e.getMessage());
    }
    catch (EMCredentialException e)
    {
      s_log.error("Exception occured while accessing credentials : "+e.getMessage());
    }
    
    // compare the two
    if(Utils.isValidStringValue(lsnrOwner,hostLoginName))
    {
      lsnrOwner = lsnrOwner.trim();
      hostLoginName = hostLoginName.trim();
      if(s_log.isDebugEnabled())s_log.debug("hostLoginName = " + hostLoginName +
                    "lsnrctl owner = " + lsnrOwner );
      
      if(hostLoginName.equals(lsnrOwner) )
      {
        s_log.debug("Host login user and listener home installed user are same.");
        return true;
      }
    } 
    
    return false;
  }

  /**
   * Performs the given action over the named listener.
   */
  private ActionResult  performAction(int action, String name)
  {
    // Wraps the name and action into an action object with no arguments, cluster option or
    // password.
    return performAction( new ListenerActionObject(name, action));
  }
  

  private ActionResult performAction(int action, String name, String args)
  {
    // Same as the two-argument form, but with lsnrctl arguments attached to the action object.
    ListenerActionObject actionObj = new ListenerActionObject(name, action);
    actionObj.setArguments(args);
    return performAction( actionObj);
  }
  
  /**
   * Gets the best port to be used for a Listener.
   * @param name Name of the Listener
   */
  public String getBestTCPPort(String name)
  {
    // Returns null when no listener cache is set or the lookup throws.
    if (m_listeners != null)
    {
      try
      {
        ListenerBean listenerBean = m_listeners.getListener(name);
        return listenerBean.getBestTCPPort();
      }
      catch(Exception e)
      {
        if (s_log.isDebugEnabled())
          s_log.debug("ListenerManager: Error while trying to get listener" +
                      name);
      }
    }

    return null;
  }
  
  /**
  * Gets if this target is a Rac Listener
  * Returns a true or a false
  * @param lsnrname Name of the listener
  */
  public boolean getIsRacListenerTarget(String lsnrname)
  {
    // Any lookup failure, including a null listener cache, leaves tgt null and yields false.
    TargetInfo tgt = null;
    try
    {
       ListenerBean listenerBean = m_listeners.getListener(lsnrname);
       tgt = listenerBean.getTargetInfo();
    }
    catch(Exception e)
    {
     //if there is no target, then by default its not going to be a rac but 
     //we wont be able to get any information
    }
    if (tgt != null)
      return NetUtil.getIsRacListenerTarget(((WebIOHandler) m_ioHandler).getServletContext(),
                                            ((WebIOHandler) m_ioHandler).getHttpServletRequest(),
                                            tgt.m_targetName);
      else
       return false;
  
  }
  
  /**
  * Gets a boolean indicating whether the Oracle Home is a RAC Oracle Home or not
  */
  public boolean getIsRacOHContext()
  {
    // Reads the session WebConfigContext directly; there is no null check, so a missing context
    // throws.
    HttpSession session = ((WebIOHandler) m_ioHandler).getHttpServletRequest().getSession();
    WebConfigContext webContext = (WebConfigContext) session.getAttribute(
                              NetController.CONTEXT_ATTR);
    return webContext.isRACOH();
  }
  
  public String getPasswordFromMap(String name)
  {
    // Returns null when the session has no map or the listener has no entry.
    m_passwordMap = (Hashtable)(((WebIOHandler)m_ioHandler).getHttpServletRequest().getSession().
                                getAttribute("PASSWORD_MAP"));
    if(m_passwordMap != null)
    {
      if(s_log.isDebugEnabled())s_log.debug(" pdebug :: getting  password from Map passwd =   name =");
      return ((String)m_passwordMap.get(name));
    }
    return null;
  }
  
  public void putPasswordToMap(String name, String passwd)
  {
    // Writes only when the session already holds a map, then sets the attribute again after the
    // mutation.
    m_passwordMap = (Hashtable)(((WebIOHandler)m_ioHandler).getHttpServletRequest().getSession().
                                                      getAttribute("PASSWORD_MAP"));
    if(m_passwordMap != null)
    {
       if(s_log.isDebugEnabled())s_log.debug(" pdebug :: putting  password in Map passwd = name =");
       m_passwordMap.put(name,passwd);
       ((WebIOHandler)m_ioHandler).getHttpServletRequest().getSession().setAttribute("PASSWORD_MAP" , m_passwordMap);
    }
  }
  public boolean getListenerTargetState(String name)
  {
    try
    {
      // True when the listener has EM target info for this TNS_ADMIN directory and host; a
      // ContextException counts as no target.
      return (Host.getListenerTargetInfo(((WebIOHandler) m_ioHandler).getServletContext(),
                                         ((WebIOHandler) m_ioHandler).getHttpServletRequest(),
                                         name, m_tnsAdminDir, m_host) != null);
    }
    catch (ContextException e)
    {
      return false;
    }
  }
  
  private ActionResult performAction(ListenerActionObject actionObject)
  {
    // Turns every exception, including the OperationException from getActionOutput, into a failed
    // result carrying the message.
    try
    {
      return performActionImpl(actionObject);
    }
    catch (Exception e)
    {
      return new ActionResult(e.getMessage(), false);
    }
  }
  
  private ActionResult performActionImpl(ListenerActionObject actionObject) 
    throws OperationException
  {
    // A null action object gives a null result, which performAction passes on unchanged.
    if (actionObject == null)
      return null;
    int action = actionObject.getActionType();
    String clusterOption   = actionObject.getClusterOption();
    String actionArg = actionObject.getArguments();
    String pwd = actionObject.getPassword();
    
    //set the pwd if there .(during shutdown or startup if it asks for pwd we have to enter that)
    if(pwd != null)
    {
      // A password on the action object also updates that listener's login bean in the session,
      // keyed "netLsnrNameLoginBean_" plus the name, and becomes the working password.
      ListenerLogin loginBean = (ListenerLogin)((((WebIOHandler)m_ioHandler).
                            getHttpServletRequest().getSession().
                            getAttribute("netLsnrNameLoginBean_"+actionObject.getListenerName())));
      if(loginBean != null)
      {
         loginBean.setPassword(pwd);
      }
      m_password = pwd;
    }
    if(s_log.isDebugEnabled())s_log.debug(" pdebug ListenerManager:performActionImpl IN: The action is "+action+" passwrd = pwd");
    if(actionArg == null)
      actionArg = "";
    String name               = actionObject.getListenerName();

    int exitVal               = -1;
    String resultMsg          = null;
    RemoteOperationResult remoteOpResult = null;
    
    //get the password
    String newkey          = null;
    String newPassword     = null;
    // The stored password is used below only by UPDATE_TARGET, to refresh the target's Password
    // property.
    newPassword            = getPasswordFromMap(name);
   
    ListenerBean lst = null;
    try
    { 
     // If the bean lookup fails, lst stays null and both target branches take the TCP port path.
     if(m_listeners != null)
     {
        lst = m_listeners.getListener(name); 
     }  
    }      
    catch (ListenerException e)
    {
         s_log.debug("Error Getting LISTENER BEAN During MAKE TARGET"+e.toString());
    }
    catch (ContextException e)
    {
         s_log.debug("Error Getting LISTENER BEAN During MAKE TARGET"+e.toString());
    }
     
    if (action == UPDATE_TARGET)
    {
       //get the new values of key and port from the tmp holders
       newkey = ApplyOptionObject.getChangedKey();
       // Fetches the existing target from the agent, changes its Key (IPC-only) or Port, LsnrName
       // and Password, and saves only the properties to the repository. The success message
       // formats the target name and port; the failure message adds the exception text.
       ResourceBundle rb = NLSUtil.getBundle(ListenerMsg.class.getName(),
                                             ((WebIOHandler)m_ioHandler).getHttpServletRequest());
       try
       { 
         if(s_log.isDebugEnabled())s_log.debug(" pdebug In performAction --UPDATE_TARGET newPassword ");
         if (s_log.isDebugEnabled())
           s_log.debug("Creating emd client: m_host=" + m_host);

         TMClient tmClient = TMClientFactory.getTMClient(m_emdUrl);

         if (s_log.isDebugEnabled())
           s_log.debug("emd client created: m_host=" + m_host);

        if (s_log.isDebugEnabled())
            s_log.debug("Getting listenerTarget: name=" + name +
                        " m_host=" + m_host + " type=" + "oracle_listener");

        TargetInstance listenerTarget = new TargetInstance(tmClient.getTargetInstance(
                                          TargetID.generateID("oracle_listener", 
                                          actionObject.getTargetName())));
        if (s_log.isDebugEnabled())
            s_log.debug("Obtained listenerTarget: name=" + name +
                        " m_host=" + m_host + "Port=" + actionArg);
                        
        TargetProperties properties = listenerTarget.getProperties();
         
        // If IPC only listener set the Key other wise set the Port  
        if(lst != null && lst.isIPCPortOnly())
        {
           // The new key comes from the static ApplyOptionObject.getChangedKey, not from the
           // action object; a null key leaves Key unchanged.
           if(newkey != null)
            properties.setValue("Key",newkey); 
           if(s_log.isDebugEnabled())
            {
               s_log.debug("####### IPC TARGET KEY TO --UPDATE_TARGET ######" + lst.getIPCkey());
               s_log.debug("ApplyOptionObject.getChangedKey+++++"+newkey);
            }
        }
        else        
        {
          // An empty argument means the port is not being changed, so Port keeps its current
          // value.
          if(!actionArg.equalsIgnoreCase(""))
          {
             if(s_log.isDebugEnabled())
               s_log.debug("####### TCP TARGET PORT TO --UPDATE_TARGET ######");
             properties.setValue("Port",actionArg);
          }
        }
        properties.setValue("LsnrName", name); 
        if(newPassword != null)
         properties.setValue("Password", newPassword,true); 

        if (s_log.isDebugEnabled())
            s_log.debug("saveTarget");

       //save only the properties so that a password-only update also reaches
       //the repository.
        ManageableEntity me = new ManageableEntity(listenerTarget.getType(), listenerTarget.getName()); 

        TargetProperty[] propsArray = new TargetProperty[1];
        // toArray allocates a correctly sized array when the properties outnumber its one slot.
        // Every property is tagged "INSTANCE" before saving.
        propsArray = (TargetProperty[])Collections.list(listenerTarget.getProperties().elements()).toArray(propsArray);
        for(int i = 0; i < propsArray.length; i++)
             propsArray[i].setType("INSTANCE");
       
        me.setProperties( propsArray );
        ManageableEntity[] entities = {me};

       
        ConnectionService connSrv = (ConnectionService) ServiceUtil
           .getService(((WebIOHandler) m_ioHandler).getServletContext(),
                       ConnectionService.class.getName());
        OracleConnection repConn = (OracleConnection) connSrv
          .getConnection(((WebIOHandler) m_ioHandler).getHttpServletRequest());
        // saveProperties updates an existing entity, whereas MAKE_TARGET goes through
        // createEntities.
        EntityManager.instance().saveProperties(repConn, entities);


        if (s_log.isDebugEnabled())
            s_log.debug("saveTarget Done");
        
        exitVal = 0;
        String[] args = { actionObject.getTargetName(), actionArg};
        resultMsg = MessageFormat.format(rb.getString("TARGET_UPDATE_SUCC"), args);
       }
       catch(Exception e)
       {
          exitVal = -1;
          String[] args = { actionObject.getTargetName(), actionArg, e.getMessage() } ;
          resultMsg = MessageFormat.format(rb.getString("TARGET_UPDATE_FAILED"), args);
       }
          
    }    
    else if (action == MAKE_TARGET)
    {
      // If the lsnr is IPC only, then IPC key else TCP Port for creating the target
      s_log.debug("ListenerManager:performActionImpl IN: checking IPC #### "+(lst != null && lst.isIPCPortOnly()));
     
      // Builds a new oracle_listener target whose display name equals the target name, fills
      // properties by listener kind and password presence, then saves one entity, or one per node
      // in cluster mode.
      ResourceBundle rb = NLSUtil.getBundle(ListenerMsg.class.getName(),
                                            ((WebIOHandler)m_ioHandler).getHttpServletRequest());
      
      try
      {
        if (s_log.isDebugEnabled())
            s_log.debug("In performAction --MAKE TARGET");

        if (s_log.isDebugEnabled())
            s_log.debug("Creating emd client: m_host=" + m_host);

        TMClientFactory.getTMClient(m_emdUrl);

        if (s_log.isDebugEnabled())
            s_log.debug("emd client created: m_host=" + m_host);
        if (s_log.isDebugEnabled())
            s_log.debug("Creating listenerTarget: name=" + name +" m_host=" + m_host + " type=" + "oracle_listener");

        TargetInstance listenerTarget = new TargetInstance("oracle_listener", actionObject.getTargetName());
       
        listenerTarget.setDisplayName(actionObject.getTargetName());
      
        if (s_log.isDebugEnabled())
            s_log.debug("Created listenerTarget: name=" + name +" m_host=" + m_host);
        TargetProperties properties = listenerTarget.getProperties();

        // If IPC only listener set the Key other wise set the Port  
        if(lst != null && lst.isIPCPortOnly())
        {
          if(s_log.isDebugEnabled())s_log.debug("####### IPC TARGET PROPERTIES TO SAVE #########");
	if(m_password != null){ 
          properties.setValue("Key",                lst.getIPCkey()); 
          properties.setValue("ListenerOraDir",     m_tnsAdminDir);
          properties.setValue("OracleHome",         m_oracleHome);
          properties.setValue("LsnrName",           name);  
          properties.setValue("Machine",             m_host);
	  //password encryption done only for version 9.2.0.8 or lower
	  if (isLsnrVersion9208orLower())
	  {
	  properties.setValue("Password",WorkBench.encrypt(m_password),true);
	  }
	  else
	  {
	    properties.setValue("Password", m_password , true);
	  }
	}
	else
	{
	  properties.setValue("Key",                lst.getIPCkey()); 
          properties.setValue("ListenerOraDir",     m_tnsAdminDir);
          properties.setValue("OracleHome",         m_oracleHome);
          properties.setValue("LsnrName",           name);  
          properties.setValue("Machine",             m_host);
          properties.setValue("Port",            m_port);
          properties.setValue("Protocol",        m_protocol);
	}
        }    
        else
	  if(m_password != null)
	  {
             // TCP listeners take the port from actionArg; the password, when set, gets the same
             // version-dependent encryption as the IPC case.
             properties.setValue("Port",               actionArg);
             properties.setValue("ListenerOraDir",     m_tnsAdminDir);
             properties.setValue("OracleHome",         m_oracleHome);
             properties.setValue("LsnrName",           name);
             properties.setValue("Machine",            m_host);
	    //password encryption done only for version 9.2.0.8 or lower
	    if (isLsnrVersion9208orLower())
	      {
                properties.setValue("Password",WorkBench.encrypt(m_password),true);
	      }
	    else
	      {
	        properties.setValue("Password", m_password , true);
	      }
	  }
	  else
	    {
             properties.setValue("Port",               actionArg);
             properties.setValue("ListenerOraDir",     m_tnsAdminDir);
             properties.setValue("OracleHome",         m_oracleHome);
             properties.setValue("LsnrName",           name);
             properties.setValue("Machine",            m_host);
	    }

        if (s_log.isDebugEnabled())
            s_log.debug("saveTarget");
        // In cluster mode one entity is created per node of the Oracle home, named target name +
        // "_" + host. For example, LSNR with nodes resolving to hostA and hostB gives LSNR_hostA
        // and LSNR_hostB. An empty node list creates nothing but still reports success.
        if(clusterOption != null && clusterOption.equals("cluster"))
              {
                 ArrayList nodeList = NetUtil.getOHNodeList(((WebIOHandler) m_ioHandler).getServletContext(),
                                                            ((WebIOHandler) m_ioHandler).getHttpServletRequest(),
                                                            m_host, m_oracleHome);
                 //check the length of the nodeList;
                 if((nodeList != null) && (!nodeList.isEmpty()))
                 {
                  ArrayList hostList = new ArrayList();
                  for(int i = 0; i < nodeList.size(); i++)
                  {
                    String node_name = (String)nodeList.get(i);                    
                    String host_name = NetUtil.getHostFromNodeName(((WebIOHandler) m_ioHandler).getServletContext(),
                                                               ((WebIOHandler) m_ioHandler).getHttpServletRequest(),
                                                               node_name );
                    saveListenerTargetToHost(listenerTarget, host_name, true);
                 }
               }
              }
           else
              {
                 // Outside cluster mode a single entity keeps the plain target name on m_host.
                 saveListenerTargetToHost(listenerTarget, m_host, false);
             }        

        exitVal = 0;
        String[] args = { actionObject.getTargetName()};
        resultMsg = MessageFormat.format(rb.getString("TARGET_CREATED_SUCC"), args);
      }
      catch(Exception e)
      {
        s_log.error("Exception while make target operation " + e.toString());
        exitVal = -1;
        ((WebIOHandler) m_ioHandler).getHttpServletRequest().setAttribute("MAKE_TARGET_EXCEPTION", "true");
        String[] args = { actionObject.getTargetName(), e.getMessage() } ;
        resultMsg = MessageFormat.format(rb.getString("TARGET_CREATED_FAILED"), args);
      }
    }
    else
    {
      // listener control command
      remoteOpResult = getActionOutput(action, actionArg, name, clusterOption);
      // Exceptions from getActionOutput are not caught here; they propagate to performAction,
      // which turns them into a failed result.
      resultMsg = remoteOpResult.getOutput();
      if(s_log.isDebugEnabled())s_log.debug("@@@@@@@@@@@@@@@ListenerManager.performActionImpl() :- resultMsg "+resultMsg);
      ResourceBundle rb = NLSUtil.getBundle(NetMsg.class.getName(),
                                            ((WebIOHandler)m_ioHandler).getHttpServletRequest());
      try
      {   
          //if the operation results in any ORA-/TNS-/NL- error then throw an exception.
          //This return result is used by other components like complete lsnr operation and
          //Load balancing operation which expects to know if an operation has succedded or failed.
          //Also it has to display err.     
          Operation.processRemoteOpError(resultMsg,rb);
       
      }
      catch(OperationException oe)
      {
        if(s_log.isDebugEnabled())s_log.debug("ListenerManager.performActionImpl() :- OperationException caught "+oe.getMessage());
         // An error found by processRemoteOpError returns at once as an operation error, after
         // marking the cached listener modified; the state collection and cache updates below are
         // skipped.
         ActionResult result = new ActionResult(oe.getMessage(), false);
         result.setOperationError(true);
 
        
         try
         { 
            if(m_listeners != null)
            {             
             m_listeners.setListenerModified(actionObject.getListenerName(), 
                                            ((WebIOHandler)m_ioHandler).getHttpServletRequest()); 
            }
          }
          catch(Exception e)
          {
              if(s_log.isDebugEnabled())
                s_log.debug("ListenerManager: Error while trying to update the status of listener "+actionObject.getListenerName());
          }
         return result;
      }

	// Checking the failure by if... because remote operations always check for only ORA- error .Other type of error wont be caught. This is work around
	if( ( resultMsg.indexOf("TNS-") == -1 ) && ( resultMsg.indexOf("NL-") == -1 ) &&
	     ( resultMsg.indexOf("PRCC-") == -1 ) && ( resultMsg.indexOf("PRCN-") == -1 ) &&
	     ( resultMsg.indexOf("PRCR-") == -1 ) &&
	     ( resultMsg.indexOf("PRKH-") == -1 ) && ( resultMsg.indexOf("PRKO-") == -1 ) && 
	     ( resultMsg.indexOf("CRS-") == -1 ) && ( resultMsg.indexOf("ORA-") == -1 ) && 
	     ( remoteOpResult.getExitVal() == 0 ) )
        {  
        // Prefix matching on the whole output: CHECK_STATE's "TNS-error: ..." text for a stopped
        // listener fails here, while "YES" passes.
        exitVal = 0;
        if(s_log.isDebugEnabled())s_log.debug("@@@@ SUCESS");
        }
       else
        { 
          if(s_log.isDebugEnabled())s_log.debug("@@@@ FAILED");
          exitVal = -1;
        }
      }

      // if the action is START, STOP, RESTART or RELOAD then try updating the 
      // state of the TARGET. 
      if( action == STOP || action == START || action == RESTART || action == RELOAD )
      { 
        //DO the on demand collection
        try
        {
           // Runs after state-changing actions whether or not they succeeded, so the repository
           // picks up the new state; any failure is only logged.
           handleChangeStateInternal(actionObject);
        }
        catch(Exception e)
        {
          if(s_log.isDebugEnabled())
                s_log.debug("ListenerManager: Error while trying to upload listener target current state to OMS rep for :"+
                              actionObject.getListenerName());
        }
       }
      
      // Dont force listener obect to get updated in the context in respect to the 
      // below operations . As this add to the listener creation time
      if(action != CHECK_STATE && action != CHECK_PSWD &&
            action != TRACE_STATUS && action != LOGGING_STATUS )
      {
       // Read-only probes skip the cache refresh. LOG_ENABLE and LOG_DISABLE set the log flag,
       // SET_TRACE uses the action object's trace level rather than actionArg, and every other
       // action marks the listener modified.
       try
       {
         if(s_log.isDebugEnabled())s_log.debug("Will try to update the listener "+actionObject.getListenerName()+"  listeners is "+m_listeners);
         
         if(m_listeners != null)
         {
           if(action == LOG_ENABLE)
             m_listeners.setLogEnabled(actionObject.getListenerName(),true);
           else
             if(action == LOG_DISABLE)
               m_listeners.setLogEnabled(actionObject.getListenerName(),false);
             else
               if(action == SET_TRACE)
                 m_listeners.setTraceLevel(actionObject.getListenerName(),
                                           actionObject.getTraceLevel(),
                                           ((WebIOHandler)m_ioHandler).getHttpServletRequest());
               else
                m_listeners.setListenerModified(actionObject.getListenerName(), 
                                                ((WebIOHandler)m_ioHandler).getHttpServletRequest()); 
         }
       }
       catch(Exception e)
       {
           if(s_log.isDebugEnabled())
            s_log.debug("ListenerManager: Error while trying to update the status of listener "+actionObject.getListenerName());
       }
      }
      // Only a CHECK_PSWD with a clean result stores the working password for this listener in the
      // session map.
      if(action == CHECK_PSWD && exitVal == 0)
      {
          //if password valid save it into map
        putPasswordToMap(actionObject.getListenerName(),m_password);
      }

    // Common exit for all three paths; success means exitVal was set to 0.
    return new ActionResult(resultMsg, exitVal == 0);
  }
  
  private void saveListenerTargetToHost(TargetInstance listenerTarget, String hostTargetName, boolean clusterOption) 
  throws Exception
  {
     // Creates one repository entity from listenerTarget. In cluster mode the name and display
     // name get "_" plus the host, the host name becomes that node, and Machine becomes the node
     // VIP, or the node name when no VIP is found.
     if (s_log.isDebugEnabled())
       s_log.debug(" saveListenerTargetToHost : Creating emd client for host=" + hostTargetName + " clusterOption=" + clusterOption);
     TMClientFactory.getTMClient(m_emdUrl);
     
     ManageableEntity me = null;
     if(clusterOption)
      me = new ManageableEntity(listenerTarget.getType(), 
                                listenerTarget.getName()+"_"+hostTargetName); 
     else  
      me = new ManageableEntity(listenerTarget.getType(), 
                                listenerTarget.getName()); 
     if (s_log.isDebugEnabled())
       s_log.debug("saveListenerTargetToHost  AGENT URL" + m_emdUrl);
     // Every entity, including those for other cluster nodes, is assigned this instance's agent
     // URL, derived from m_host.
     me.setAgent(m_emdUrl);
     me.setDisplayName(listenerTarget.getDisplayName());
     me.setHostName(listenerTarget.getHost());

    // The time zone is the default of the JVM running this code, not one read from the listener
    // host.
    me.setTimeZone(TimeZone.getDefault().getID());
     // in case of cluster listener targets
    if(clusterOption)
    {
      //in case of clustered listeners the target name will be Node specific, and not like the generic target
      //we create for REAL DB instances.
      me.setDisplayName(listenerTarget.getDisplayName()+"_"+hostTargetName);
      me.setHostName(hostTargetName);
   
    }
    
     // for cluster listeners, set the machine to the VIP of the host
     TargetProperty[] propsArray = new TargetProperty[1];
     propsArray = (TargetProperty[])Collections.list(listenerTarget.getProperties().elements()).toArray(propsArray);
     for(int i = 0; i < propsArray.length; i++)
     {
        propsArray[i].setType("INSTANCE");
        // Machine is replaced only in cluster mode; in single-host mode it keeps m_host.
        if(propsArray[i].getName().equals("Machine") && clusterOption)
        {
          
         String hostvip = NetUtil.getHostVIPFromHost(((WebIOHandler) m_ioHandler).getServletContext(),
                                                            ((WebIOHandler) m_ioHandler).getHttpServletRequest(),
                                                             hostTargetName);
          if(hostvip == null)
             propsArray[i].setValue(hostTargetName);
          else
            propsArray[i].setValue(hostvip);
        } 
        
         // The Password property is left out of the debug dump.
         if(s_log.isDebugEnabled() && !propsArray[i].getName().equals("Password"))
           s_log.debug("saveListenerTargetToHost  propsArray["+propsArray[i].getName()+"]=" + propsArray[i].getValue());
       
     } 
    // set the new cluster listener target properties.
     me.setProperties( propsArray);
     ManageableEntity[] entities = {me};
     ConnectionService connSrv = (ConnectionService) ServiceUtil
      .getService(((WebIOHandler) m_ioHandler).getServletContext(),
                  ConnectionService.class.getName());
     OracleConnection repConn = (OracleConnection) connSrv
     .getConnection(((WebIOHandler) m_ioHandler).getHttpServletRequest());
     // createEntities adds new targets, whereas UPDATE_TARGET uses saveProperties.
     EntityManager.instance().createEntities(repConn, entities);
     if (s_log.isDebugEnabled())
            s_log.debug("saveListenerTargetToHost saveTarget Done on " + hostTargetName);
        
  }

  /**
   * Handles the ChangeState Object Operation.  Can be used by other classes 
   * like the listener bean and stuff.
   */
  public void handleChangeStateInternal(ListenerActionObject actionObject)
    throws OperationException
  {
    // Asks the agent to run the "Response" metric collection for the listener target at once. A
    // listener without a target name has nothing to refresh, and failing to build the client or
    // run the collection is only logged.
    if (actionObject == null)
      return;
    
    // do a on demand collection of the Response metric
    
      if( actionObject.getTargetName() == null ||
          actionObject.getTargetName().trim().length() == 0 )
      {
        if(s_log.isDebugEnabled())s_log.debug(
          "ListenerManager: handleChangeStateInternal : This Listener <" + 
            actionObject.getListenerName() + 
            "> is not an EM target, hence nothing to do here ");
        return;
      }

      if(s_log.isDebugEnabled())s_log.debug(
          "ListenerManager: handleChangeStateInternal : Trying to upload the "+
          "current state for the Listener target <" + actionObject.getTargetName() 
          +"> to the OMS repository.");
        
      TMClient tmClient = null;
      try
      {
        // Returns quietly on client creation failure so that the caller's action result is
        // unaffected.
        tmClient = TMClientFactory.getTMClient(m_emdUrl);
      }
      catch(Exception e)
      {
        if(s_log.isDebugEnabled())
          s_log.debug("Unable to create TMClient for : host="+m_host );
        return;
      }
      if (s_log.isDebugEnabled())
          s_log.debug("TMClient created: m_host=" + m_host);
      
      if (tmClient == null)
      {
          if(s_log.isDebugEnabled())
            s_log.debug("Unable to create TMClient for : host="+m_host );
          return;
      }
      
      try
      {
        // One collection ID and one metric input, both built from the same MetricQuery so that
        // target and metric match.
        List<CollectionID> collections = new ArrayList<CollectionID>();
        List<TMMetricInput> inputs     = new ArrayList<TMMetricInput>();
       
        TargetID lsnrID = TargetID.generateID( "oracle_listener", 
                                                          actionObject.getTargetName());
        MetricQuery responseMetric = new MetricQuery("oracle_listener", 
                                                     actionObject.getTargetName(), "Response");
        
        collections.add(new CollectionID(lsnrID, responseMetric.getMetricName()) );
        
        inputs.add(responseMetric.toTMMetricInput());
          tmClient.runCollections(collections, inputs);
          if(s_log.isDebugEnabled())
              s_log.debug(" @@@@ ChangeStateObject.handleChangeState on demand upload occured  ");
      }
      catch (TMCommException e)
      {
        if(s_log.isDebugEnabled())
        {
          s_log.debug("ChangeStateObject.handleChangeState CommException:"+e.getMessage() );
        }
      }
      catch(Exception e)
      {
        if(s_log.isDebugEnabled())
          s_log.debug("ChangeStateObject.handleChangeState Exception:"+e.getMessage() );
      }
      
   }  

  private RemoteOperationResult getActionOutput(int action,String name)
    throws OperationException
  {
     // An empty cluster option routes the script to lsnStatusChange, i.e. plain lsnrctl.
     return getActionOutput( action, "" , name, "" );
  }
 

  private RemoteOperationResult getActionOutput(int action,String actionArg, String name,String clusterOption)
    throws OperationException
	{
	  RemoteOperationResult remoteOpResult = null;

    if(s_log.isDebugEnabled())
    {
      s_log.debug("ListenerManager.getActionOutput IN clusterOption"+clusterOption);
	    s_log.debug("ListenerManager.performAction IN Listener="+name);
	    s_log.debug("target host name: "+m_host);
      s_log.debug("oracle home: "+m_oracleHome);
    }

    try
    {
	  
		// The utility script content is followed by the action script from getActionCommand. "-"
		// makes perl read the program from standard input and gives it the Oracle home as
		// $ARGV[0].
		StringBuilder stdin = new StringBuilder(DBVerify.getFileContent(NETADMIN_PL));
    stdin.append(getActionCommand(action, actionArg, name, clusterOption));

    String command = "%perlbin%/perl";
    String[] args = new String[] {"-", m_oracleHome};
    remoteOpResult = ((WebIOHandler) m_ioHandler).lsnrRemoteOp(m_host,
      command, args, stdin.toString(), m_credentials);
    }
    catch (Exception e)
    {
        // Any failure, whether reading the script file or running the remote call, is rethrown as
        // an OperationException keeping only the message.
        throw new OperationException(e.getMessage());
    }
    if(s_log.isDebugEnabled())s_log.debug("ListenerManager.performAction : OUT");
    return remoteOpResult;
  }
  
  public boolean isLsnrVersion9208orLower()
  {
    // Checks the listener version for the session context's Oracle home, not m_oracleHome; it
    // throws if the session has no context.
    HttpSession session = ((WebIOHandler)m_ioHandler).getHttpServletRequest().getSession();
    WebConfigContext webContext = (WebConfigContext) session.getAttribute(
                              NetController.CONTEXT_ATTR);
    Host host = webContext.getHost();

    return NetUtil.isVersion9208OrLower(host.getLsnrVersion(webContext.getOracleHome()));
      
  }

  /**
   *  Getting the port and protocol from the web config context of the session
   */
  public void getPortnProtocol()
  {
    // Despite its name this method returns nothing; it copies protocol and port from the session
    // context into fields.
    HttpSession session = ((WebIOHandler)m_ioHandler).getHttpServletRequest().getSession();
    WebConfigContext webContext = (WebConfigContext) session.getAttribute(
                              NetController.CONTEXT_ATTR);
    m_protocol = webContext.getProtocol();
    m_port     = webContext.getPort();
  }
  private String getCheckStateOutput(String name ,String m_tnsAdminDir,String m_password)
  {
	  // The parameters shadow the fields of the same names. The script runs "lsnrctl status
	  // <name>" from the Oracle home with TNS_ADMIN and LSNR_ORACLE_HOME set. On a detected error
	  // it prints the raw output; otherwise it prints "YES" for a running listener or a
	  // "TNS-error" line.
	  s_log.debug(" pdebug : getCheckStateOutput called ");
	  StringBuffer stdin = new StringBuffer();
	  stdin.append("require \"db/net/listenerUtil.pl\";\n");
	  stdin.append("require \"semd_common.pl\";\n");
	stdin.append("my $oracleHome    = $ARGV[0];\n");
      stdin.append("my $tnsAdmin    = '"+perlSingleQuoted(m_tnsAdminDir)+"';\n");
      stdin.append("my $lsnrName    = \""+perlDoubleQuoted(name)+"\";\n");
      stdin.append("my $listenerFile    = $tnsAdmin.\"/listener.ora\";\n");
      stdin.append("my $executable    = $oracleHome.\"/bin/lsnrctl\";\n");
      stdin.append("my $command    = \"status "+perlDoubleQuoted(name)+"\";\n");
      stdin.append("$ENV{LSNR_ORACLE_HOME} =  $oracleHome;\n");
      stdin.append("$ENV{TNS_ADMIN} = $tnsAdmin;\n");
      // The password is encrypted only when isLsnrVersion9208orLower is true, matching the other
      // password paths.
      if(isLsnrVersion9208orLower())
      {    
    	  stdin.append("my $pswd ='"+perlSingleQuoted(WorkBench.encrypt(m_password))+"';\n");
      }
      else
      {
    	  stdin.append("my $pswd ='"+perlSingleQuoted(m_password)+"';\n");
      }
      if(s_log.isDebugEnabled())
          s_log.debug("getCheckStateOutput 9208 version = "+isLsnrVersion9208orLower());
      stdin.append("eval\n");
      stdin.append("{\n");
      // Agents whose version passes isVersion10205OrHigher use getResultNew; other agents, or a
      // missing host or handler, use getResult.
      if(m_host != null && m_ioHandler != null && NetUtil.isVersion10205OrHigher(((WebIOHandler)m_ioHandler).getAgentVersion(m_host)))
      {//If the agent version is 10.2.0.5 or later call getResultNew, If not call the getResult
    	  stdin.append("my $retValue = getResultNew($executable,$command,$listenerFile,$lsnrName,$pswd) ; \n");	  
      }
      else
      {
    	  stdin.append("my $retValue = getResult($executable,$command,$listenerFile,$lsnrName,$pswd) ; \n");
      }
      stdin.append("my $errorMsg = getErrorIfAny($retValue);\n");
      stdin.append("if (defined $errorMsg)\n");
      stdin.append("{\n");
      stdin.append("print \"$retValue\";\n");
      stdin.append("exit;\n");
      stdin.append("};\n");
      stdin.append("if (isThisListenerRunning($retValue,$tnsAdmin,$lsnrName))\n");
      stdin.append("{\n");
      stdin.append("print \"YES\";\n");
      stdin.append("}\n");
      stdin.append("else\n");
      stdin.append("{\n");
      // Starting with "TNS-" makes performActionImpl's prefix check mark a stopped listener as a
      // failed CHECK_STATE.
      stdin.append("print \"TNS-error: TNS:listener '$lsnrName'  is not running using listener.ora from '$tnsAdmin'\n.\";\n");
      stdin.append("};\n");
      stdin.append("exit;\n");
      stdin.append("};\n");
      stdin.append("if($@)\n");
      stdin.append("{\n");
      stdin.append("if($@ =~ / at/)\n");
      stdin.append("{\n");
      stdin.append("print $`;\n");
      stdin.append("}\n");
      stdin.append("else\n");
      stdin.append("{\n");
      stdin.append("print $@;\n");
      stdin.append("}\n");
      stdin.append("}\n");
      stdin.append("exit;\n"); 
      
      return stdin.toString();
    
  }
}
