/*
 * Finds working database credentials for Data Guard targets and caches the resulting sessions and
 * credentials in the ConfigBean. When none work, it prepares a ConnectBean and a redirect URL for
 * a login page. needDBLogin walks a chain of credential sources: the DG credential cache, the
 * other cached targets, the page's credentials, the context database and that database's
 * underlying target. It tests each source through testDBConnection, which opens the connection on
 * a ConnectThread under a bounded wait. The setup*Login methods fill the ConfigBean's shared
 * ConnectBean and return a dgConnect redirect. handleHostCredentials and handleDBLoginConnect
 * later read that bean, store the credentials and clear it. For RAC databases, cleanupInstanceList
 * narrows the instance list to instances reported by gv$instance before the per-instance checks
 * run.
 */
package oracle.sysman.db.dg.util;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;
import java.util.concurrent.TimeUnit;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.jdbc.OracleConnection;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.dg.ConfigBean;
import oracle.sysman.db.util.CredsUtil;
import oracle.sysman.emInternalSDK.db.TargetUtils;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emo.util.DBJobObject;

public class ConnectionUtil
{

  /**
   * Run by cleanupInstanceList, which reads two columns per row and matches the first column
   * against each configured instance SID.
   */
  public static final String RAC_INST_LIST_SQL = 
    "select instance_name, host_name from gv$instance";
    
  public static boolean needDBLogin(PageInfo pageInfo, ConfigBean configBean, String targetName, 
    String targetType, boolean saveSess ) throws SQLException, VxxStandbyException 
  {
    // Passes a null connect string, so the full form derives one from the DBInfo when the cached
    // creds need it.
    return needDBLogin(pageInfo, configBean, targetName, targetType, saveSess, null);
  }
    
  /**
   *  Checks the database connection using the normal repository session.
   *  Returns true if no working credentials were found for the target.
   */  
  public static boolean needDBLogin(PageInfo pageInfo, ConfigBean configBean, String targetName, 
    String targetType, boolean saveSess, String connectString ) throws SQLException, VxxStandbyException 
  {
    OracleConnection repConn = null;
    boolean needDBLogin = false;
    // Delegates to the repository-session form, using the ConfigBean's normal repository
    // connection for every lookup.
    repConn = configBean.getNormalRepConn();
    needDBLogin =  needDBLogin(repConn, pageInfo, configBean, targetName, targetType, saveSess, connectString);
    return needDBLogin;
  }

  /**
   *  Tries the cached credentials of the target, of the other targets in the
   *  dg cache and of the DB context until a connection succeeds.
   *  Returns true if no working credentials were found for the target.
   */  
  public static boolean needDBLogin(OracleConnection repsess, PageInfo pageInfo, ConfigBean configBean, String targetName, 
    String targetType, boolean saveSess, String connectString ) throws SQLException, VxxStandbyException 
  {
    // Starts true so that a failure in every source, or a skipped source, reports that a login is
    // needed.
    boolean needLogin = true;
    DGCredentialsMgr dgCredMgr = configBean.getDBCredMgr();
    // dbInfo is null when targetName is not a database in the current configuration. The
    // connect-string derivation steps below are then skipped.
    DBInfo dbInfo = configBean.getConfig().getDB(targetName);
    
    // Use the discovered target name to simplify lookup
    // in the dg cache.
    if (dbInfo != null)
    {
      // Replacing targetName changes the key used for every later cache lookup and every
      // testDBConnection call. Sessions and creds found from here on are therefore stored under
      // the discovered target name.
      StandbyTargetInfo stbyInfo = dbInfo.getDBTargetInfo(repsess);
      if (stbyInfo != null && stbyInfo.targetName != null)
        targetName = stbyInfo.targetName;
    }
    if (StandbyUtil.logger.isDebugEnabled())
    {
      StandbyUtil.logger.debug("ConnectionUtil:needDBLogin() looking for target " 
        + targetName);
    }

    // First check DG creds
    String[] creds = (String[]) dgCredMgr.getCredentials(targetName, targetType, repsess);
    // Returning false here skips every later source and means no login is requested, even though
    // no session is created or tested.
    if (creds != null && creds[0].equals("0"))
    {
      // Db is admin monitored. No creds present
      return false;
    }
    // Three-entry creds carry user, password and role only. copyCreds appends the connect string
    // as a fourth entry, which checkCreds requires before any connection is tried. For example,
    // {u, p, SYSDBA} becomes {u, p, SYSDBA, connectString}.
    if (creds != null && creds.length == 3)
    {
      if (connectString == null && dbInfo != null)
      {
        connectString = StandbyUtil.getConnectString(repsess , dbInfo);
      }
      // An empty connect string is treated like null and leaves the three-entry array unchanged.
      // That array then fails checkCreds, so this first test succeeds only if a session is already
      // cached.
      if (connectString != null && connectString.length() != 0)
      {
        // connectString is not null, append to DBConfig creds and try connecting
        creds = ConnectionUtil.copyCreds(creds, connectString);
      }
    }
    // testDBConnection returns false whenever a live session is already cached for targetName,
    // even with null creds, so an existing session ends the search here.
    needLogin = ConnectionUtil.testDBConnection(repsess, configBean, creds, targetName, 
      targetType, true, saveSess);
    if (!needLogin)
    {
      if (StandbyUtil.logger.isDebugEnabled())
      {
        StandbyUtil.logger.debug("ConnectionUtil:needDBLogin() using creds from target " + 
          targetName + " found in DG cache");
      }
      return false;
    }
    else // login failed
    {
        // Every remaining source needs a connect string to build four-entry creds. If none can be
        // derived, true is returned without trying them.
        if (connectString == null || connectString.length() == 0 )
        {
          if (dbInfo != null)
          {
            connectString = StandbyUtil.getConnectString(repsess , dbInfo);
          }

          if (connectString == null || connectString.length() == 0)
          {
            // reuse the same needLogin value from above
            return true;
          }
        }

        // try the creds cached for the other targets
        if (needLogin)
        {
          // Walks every key of the DG credential cache. Each other target's creds are tried
          // against this target's connect string. On success the creds and any saved session are
          // stored under targetName, not under dbTargetName.
          Enumeration credsEnum = dgCredMgr.keys();
          while (credsEnum.hasMoreElements())
          {
            String dbTargetName = (String) credsEnum.nextElement();
            if (!dbTargetName.equals(targetName))
            {
              // TODO: how do we determine targetType ?
              creds = (String[]) dgCredMgr.getCredentials(dbTargetName);
              // An empty target type is passed here. testDBConnection looks up a preferred connect
              // string only when StandbyUtil.checkEmpty reports neither the name nor the type as
              // empty.
              needLogin = ConnectionUtil.testDBConnection(repsess, configBean, 
                ConnectionUtil.copyCreds(creds, connectString), targetName, "", 
                true, saveSess);
              if (!needLogin)
              {
                if (StandbyUtil.logger.isDebugEnabled())
                {
                  StandbyUtil.logger.debug("ConnectionUtil:needDBLogin() using creds from target " + 
                    dbTargetName + " found in DG cache");
                }

                // Stops at the first cached creds that connect. needLogin stays false, so every
                // check below is skipped.
                break;
              }
            }
          }
        }

        // Three-entry DB cache creds get the connect string appended; four-entry creds are tested
        // as fetched.
        if (needLogin && pageInfo != null)
        {
          // Page-level credentials stored for this target come next. A null result fails
          // checkCreds inside testDBConnection unless a session is already cached.
          creds = StandbyUtil.getCredentials(pageInfo, targetName, targetType);
          needLogin = ConnectionUtil.testDBConnection(repsess, configBean, 
            (creds != null && creds.length == 3) ? ConnectionUtil.copyCreds(creds, connectString) : creds, 
            targetName, targetType, true, saveSess);
          if (!needLogin)
          {
            if (StandbyUtil.logger.isDebugEnabled())
            {
              StandbyUtil.logger.debug("ConnectionUtil:needDBLogin() using creds from target " + 
                targetName + " found in DB cache");
            }
          }
        }

        // if fails lets look at the DB Context
        if (needLogin && pageInfo != null && 
          configBean.getContextDBInfo() != null)
        {
          // Credentials stored for the ConfigBean's context database are tried against this
          // target's connect string. Any success saves them under targetName.
          DBInfo contextDBInfo = configBean.getContextDBInfo(); 
          String contextTargetName = contextDBInfo.getName(); 
          creds = StandbyUtil.getCredentials(pageInfo, 
            contextTargetName, contextDBInfo.getTargetType());
          needLogin = ConnectionUtil.testDBConnection(repsess, configBean, 
            ConnectionUtil.copyCreds(creds, connectString), targetName, targetType, true, saveSess);
          if (!needLogin)
          {
            if (StandbyUtil.logger.isDebugEnabled())
            {
              StandbyUtil.logger.debug("ConnectionUtil:needDBLogin() using creds from target " + 
                contextTargetName + " found in DB cache");
            }
          }
        }

        // Still failed. We may have a hetero target type. Get it's real database target.
        if (needLogin && pageInfo != null && 
          configBean.getContextDBInfo() != null)
        {
          DBInfo contextDBInfo = configBean.getContextDBInfo(); 
          // Resolves the database target behind the context entry through the page, then retries
          // with the creds stored for that target's name and type.
          StandbyTargetInfo dbTargetInfo = contextDBInfo.getDBTargetInfo(pageInfo); 
          if (dbTargetInfo != null)
          {
            String contextTargetName = dbTargetInfo.getTargetName(); 
            creds = StandbyUtil.getCredentials(pageInfo, 
              contextTargetName, dbTargetInfo.targetType);
            needLogin = ConnectionUtil.testDBConnection(repsess, configBean, 
              ConnectionUtil.copyCreds(creds, connectString), targetName, 
              targetType, true, saveSess);
            if (!needLogin)
            {
              if (StandbyUtil.logger.isDebugEnabled())
              {
                StandbyUtil.logger.debug("ConnectionUtil:needDBLogin() using creds from target " + 
                  contextTargetName + " found in DB cache");
              }
            }
          }
        }
    }
    // true means every source that was tried failed. A connection timeout in any testDBConnection
    // call throws VxxStandbyException instead, which ends the search before the next source is
    // reached.
    return needLogin;
  }

  /**
   * Returns a new four-entry array: the first three entries are copied and the connect string
   * becomes the fourth. Entries past index 2 are dropped, and null or shorter input yields null.
   * For example, {u, p, SYSDG, oldConn} becomes {u, p, SYSDG, connectString}.
   */
  private static String[] copyCreds(String[] origCreds, String connectString)
  {
    if (origCreds != null && origCreds.length >= 3)
    {
      String[] creds = new String[4];
      creds[0] = origCreds[0];
      creds[1] = origCreds[1];
      creds[2] = origCreds[2];
      creds[3] = connectString;
      
      return creds;
    }
    else
    {
      return null;
    }
  }

  /**
   * Accepts only arrays of exactly four non-null entries whose third entry, the role, is SYSDBA or
   * SYSDG in any case. {u, p, "sysdba", conn} passes; {u, p, "normal", conn} fails.
   * testDBConnection makes no connection attempt without this.
   */
  public static boolean checkCreds(String[] creds) 
  {
    if ( creds != null && 
         creds.length == 4 && 
         creds[0] != null && 
         creds[1] != null && 
         creds[2] != null && 
         creds[3] != null &&
         (creds[2].equalsIgnoreCase("SYSDBA") ||
          creds[2].equalsIgnoreCase("SYSDG")) ) 
    {
      return true;
    }
    return false;
  }

  public static boolean testDBConnection( ConfigBean configBean, String[] creds, 
    String targetName, String targetType, boolean saveCreds, boolean saveSess) throws VxxStandbyException 
  {
    // Passes no repository session, so a preferred connect string is looked up through the
    // ConfigBean's normal repository connection.
    return testDBConnection(null, configBean, creds, targetName, targetType, saveCreds, saveSess);
  }

  public static boolean testDBConnection( OracleConnection repSess, ConfigBean configBean, String[] creds, 
    String targetName, String targetType, boolean saveCreds, boolean saveSess) throws VxxStandbyException 
  {
    // Returns false when a usable session exists, either a cached one that was refreshed or a new
    // one that was opened, and true otherwise. A SQLException is recorded on the ConfigBean rather
    // than thrown.
    boolean needLogin = true;
    EMConnection sess;
    try 
    {
      // A cached session with an underlying connection short-circuits the test. In that case the
      // creds are neither checked nor saved.
      if ( (sess = configBean.getConnMgr().getConnection(targetName)) != null && 
           sess.getUnWrappedConnection() != null )
      {
        // there is a connection, so just refresh the connection
        sess.refresh();
        return false;
      }
      if ( checkCreds(creds) )
      {
        // Create a preferred connect string and pass to connectDB
        String connstring = null;
        // connstring stays null when the name or type is empty. ConnectThread hands it to
        // StandbyUtil.connectDB together with the creds.
        if(!StandbyUtil.checkEmpty(targetName) && !StandbyUtil.checkEmpty(targetType))
          connstring = TargetUtils.getPreferredConnectString(targetName,targetType,(repSess==null)?configBean.getNormalRepConn():repSess);
        // The caller's security context is captured here. runOperation installs it on the worker
        // thread and clears it when done.
        ConnectThread connthread = new ConnectThread(creds, 
          EMSecurityContext.getSecurityContext(), connstring);
        connthread.start();
        if (StandbyUtil.logger.isDebugEnabled())
        {
          StandbyUtil.logger.debug("ConnectionUtil:testDBConnection(): Begin waiting for " +
            "connection ");
        }
        // bwait comes from DGThread. The 30000 value bounds how long this thread waits, and
        // getTimedOut below reports whether that bound ran out.
        connthread.bwait(30000);
        if (StandbyUtil.logger.isDebugEnabled())
        {
          StandbyUtil.logger.debug("ConnectionUtil:testDBConnection(): Done waiting for " +
            "connection ");
        }
        // getConnection marks the result as collected. A connection that finishes after this point
        // is closed by the worker instead of being handed over.
        sess = connthread.getConnection();
        if ( sess != null ) 
        {
          if (StandbyUtil.logger.isDebugEnabled())
          {
            StandbyUtil.logger.debug("ConnectionUtil:testDBConnection(): got connection");
          }
          
          // saveCreds stores the creds under targetName in the DG credential cache, which later
          // needDBLogin calls read first.
          if (saveCreds)
          {
            configBean.getDBCredMgr().addCredentials(targetName, creds);
          }
          // With saveSess, any previous session for the target is closed, ignoring close errors,
          // and then replaced. Otherwise the new session is closed at once, so the call only
          // proves the creds work.
          if (saveSess)
          {
            EMConnection oldsess;
            if ( (oldsess = configBean.getConnMgr().getConnection(targetName)) != null)
            {
              try
              {
                oldsess.close();
              }
              catch(SQLException e)
              {
              }
            }
            configBean.getConnMgr().addConnection(targetName, sess);
          }
          else
          {
            sess.close();
          }
          needLogin = false;
        } 
        else 
        {
          if (StandbyUtil.logger.isDebugEnabled())
          {
            StandbyUtil.logger.debug("ConnectionUtil:testDBConnection(): null connection");
          }

          // Check for Connect thread timeout
          if (connthread.getTimedOut())
          {
            if (StandbyUtil.logger.isDebugEnabled())
            {
              StandbyUtil.logger.debug("ConnectionUtil:testDBConnection() Connection attempt timed out");
            }
            Object[] args = {targetName};
            throw new VxxStandbyException(StandbyUtil.getMessage("CONNECT_TIMEOUT_ERROR", 
              args, configBean.getBundle()));
          }          
        }
      }
    } 
    catch ( SQLException ex ) 
    {
      // The message is kept on the ConfigBean as the last connection error, and the method returns
      // true.
      configBean.setLastConnExc(ex.getMessage());
      if (StandbyUtil.logger.isDebugEnabled())
      {
        StandbyUtil.logger.debug("ConnectionUtil:testDBConnection() SQLException " + ex.toString());
      }
    }
    return needLogin;
  }

  public static void setConnectBean(ConfigBean bean, DBInfo dbInfo, PageInfo pageInfo, String connstring, 
    String role, String header, String connmsg, int selected, boolean lock, boolean dblogin, 
    boolean handleSkipOnErrors) throws SQLException, VxxStandbyException 
  {
    // With a page, target lookups and the title go through it. Without one, the normal repository
    // session is used for the lookup.
    HttpServletRequest request = null;
    OracleConnection repSess = null;
    if (pageInfo != null)
    {
      request = pageInfo.getServletRequest();
    }
    else
    {
      repSess = bean.getNormalRepConn();
    }
    ConnectBean connbean = bean.getConnBean();
    // The ConnectBean is created on first use and reused afterwards, so each setup method
    // overwrites only the fields it sets.
    if ( connbean == null ) 
    {
      connbean = new ConnectBean();
      bean.setConnBean(connbean);
    }
    if (dbInfo != null)
    {
      // Credentials are initialised only when the database resolves to a discovered target name;
      // otherwise initCreds is skipped.
      StandbyTargetInfo stbyInfo = (pageInfo != null) ? dbInfo.getDBTargetInfo(pageInfo) : dbInfo.getDBTargetInfo(repSess);
      if (stbyInfo != null && stbyInfo.targetName != null)
      {
        connbean.initCreds((pageInfo != null) ? pageInfo : null, stbyInfo.targetName, 
          stbyInfo.targetType, dblogin);
      }
    }
    connbean.setDBInfo(dbInfo);
    connbean.setConnectString(connstring);
    if (pageInfo != null)
    {
      // The title is set only with a page, because it is built from the servlet request.
      connbean.setTitle(StandbyUtil.formatOEMTitle(request, header));
    }
    connbean.setHeader(header);
    connbean.setConnectMsg(connmsg);
  } 

  public static String setupDBLogin( PageInfo pageinfo, ConfigBean bean, DBInfo dbinfo,
    String event, boolean handleskip ) throws VxxStandbyException, SQLException
  {    
    // An undiscovered database is tolerated only when both the DGTestMode and RAC modes are on.
    // The configured database name is then used as the login target.
    StandbyTargetInfo sinfo = dbinfo.getDBTargetInfo(pageinfo);
    String conntarget;
    if (sinfo == null)
    {
      if (StandbyUtil.getDGMode("DGTestMode") && StandbyUtil.getDGMode("RAC") )
      {
        if (StandbyUtil.logger.isDebugEnabled())
        {
          StandbyUtil.logger.debug("ConnectionUtil.setupDBLogin:setupDBLogin() db not discovered.");
        }
        conntarget = dbinfo.getName();
      }
      else
      {
        Object[] args = {dbinfo.getName()};
        throw new VxxStandbyException(StandbyUtil.getMessage("DB_NOT_DISCOVERED", 
          args, bean.getBundle()));
      }
    }
    else
    {  
      conntarget = sinfo.targetName;
    }
    Object[] loginArg = {conntarget}; 
    String loginHeader = StandbyUtil.getMessage("LOGIN_DB_TITLE", loginArg, bean.getBundle());
    String loginMsg = StandbyUtil.getMessage("LOGIN_DB_MSG", loginArg, bean.getBundle());

    // The connect string is derived once here and stored on the bean, so the login form and the
    // cached creds use the same value.
    String connstring = StandbyUtil.getConnectString(pageinfo, dbinfo);

    // Set the connect bean with the web parms so we use sysdba by default
    setConnectBean( bean, dbinfo, pageinfo, connstring, "sysdba", loginHeader, 
      loginMsg, 2, true, true, handleskip);
    // Called after setConnectBean because that call may have replaced the ConfigBean's ConnectBean
    // with a new one.
    bean.getConnBean().setConnectTarget(conntarget);
    bean.getConnBean().initDBCredsBean("prmyDBHostCreds", false);

    return buildURL( bean, pageinfo, conntarget, event );
  }

  /**
   * Prepares a host login for the database's host, or for RAC a cluster-plus-broker-name target,
   * after checking that each running instance is discovered. Returns the dgConnect redirect.
   */
  public static String setupNodeLogin( PageInfo pageinfo, ServletContext srvltCtxt, ConfigBean bean, 
                                DBInfo dbinfo, String event, String msg) 
                                throws VxxStandbyException, SQLException 
  {
    String conntarget = null;
    OracleConnection repSess = null;

    if (StandbyUtil.logger.isDebugEnabled())
    {
      StandbyUtil.logger.debug("ConnectionUtil:setupNodeLogin");
    }

    // conntarget stays the configured database name and is used only for the redirect URL. The
    // credential target is computed separately below.
    conntarget = dbinfo.getName();

    // Without a page, use the normal repository session
    if (pageinfo == null)
    {
      repSess = bean.getNormalRepConn();
    }

    StandbyTargetInfo sinfo = (pageinfo != null) ? dbinfo.getDBTargetInfo(pageinfo) :
      dbinfo.getDBTargetInfo(repSess);
    if (sinfo == null)
    {
      Object[] args = {dbinfo.getName()};
      throw new VxxStandbyException(StandbyUtil.getMessage("DB_NOT_DISCOVERED",args, bean.getBundle()));
    }

    String host = sinfo.hostName;
    String credtarget = host;

    if (StandbyUtil.logger.isDebugEnabled())
    {
      StandbyUtil.logger.debug("ConnectionUtil:setupNodeLogin: target " + credtarget);
    }

    String clustername = sinfo.ClusterName;

    if (dbinfo.isRAC())
    {
      // For example, cluster "crs1" and broker name "db1" give the credential target "crs1_db1".
      credtarget = clustername + "_" + dbinfo.getBrokerName();
      if (StandbyUtil.logger.isDebugEnabled())
      {
        StandbyUtil.logger.debug("ConnectionUtil:setupNodeLogin: RAC target " + credtarget);
      }

      // Every instance must be discovered
      Vector instanceList = cleanupInstanceList(dbinfo, bean, pageinfo);
      VxxStandbyException exc = null;
      for (int i = 0; i < instanceList.size(); i++)
      {
        InstanceInfo instinfo = ((InstanceInfo) instanceList.elementAt(i));
        instinfo.getHostName();
        String sid = instinfo.getSid();

        // sinfo is reassigned here, which is why host and clustername were read before the loop.
        // The first undiscovered instance throws INSTANCE_NOT_DISCOVERED.
        sinfo = StandbyTargetService.getDBTargetInfo(
          (pageinfo != null) ? StandbyUtil.getRepConnection(pageinfo) : repSess, instinfo);
        if (sinfo == null)
        {
          Object[] args = {sid};
          throw new VxxStandbyException(StandbyUtil.getMessage("INSTANCE_NOT_DISCOVERED",
            args, bean.getBundle()));
        }
      }
    }

    Object[] loginarg = new Object[1];
    loginarg[0] = host;
    String loginheader=null;
    // The cluster title is used only for RAC with a non-empty cluster name. Otherwise the host
    // name fills the host title.
    if (dbinfo.isRAC() && clustername != null && !clustername.equals(""))
    {
      loginarg[0] = clustername;
      loginheader = StandbyUtil.getMessage("LOGIN_CLUSTER_TITLE", loginarg, bean.getBundle());
    }
    else
    {
      loginheader = StandbyUtil.getMessage("LOGIN_HOST_TITLE", loginarg, bean.getBundle());
    }

    // Host logins set no connect string or role, and pass false for lock and dblogin.
    setConnectBean( bean, dbinfo, pageinfo, null, null, loginheader, 
      msg, 0, false, false, false);
    bean.getConnBean().setConnectTarget(credtarget);

    return buildURL( bean, pageinfo, conntarget, event);
  }

  public static String setupObserverNodeLogin( PageInfo pageinfo, ConfigBean bean,
                          String host, String event, String msg, String loginheader, String key) throws VxxStandbyException, SQLException
  {
    String url = null;
    // The host belongs to no configured database, so an empty DBInfo built from the bundle is
    // used. key becomes the cache target, so handleHostCredentials stores the entered creds under
    // key rather than under the host name.
    setConnectBean( bean, new DBInfo(bean.getBundle()), pageinfo, null, null, loginheader, 
      msg, 0, false, false, false);

    // Use plain host name for now
    bean.getConnBean().setConnectTarget(host);
    bean.getConnBean().initCreds(pageinfo, host, "host", false);
    bean.getConnBean().initHostCredsBean(host, "host", "prmyDBHostCreds");
    bean.getConnBean().setCacheTarget(key);

    // Without a page no URL is built and null is returned, unlike buildURL, which would return "".
    if(pageinfo != null)
      url = buildURL( bean, pageinfo, null, event );
    return url;
  }

  public static String setupClusterLogin( PageInfo pageinfo, ConfigBean bean, DBInfo dbinfo,
                          String clusterName, String event, String msg, String loginheader, String key) throws VxxStandbyException, SQLException
  {
    String url = null;
	 
    // Same shape as the observer login, but the cluster name serves as both the creds target and
    // the connect target, with target type "cluster". key again overrides where the creds are
    // cached.
    setConnectBean( bean, dbinfo, pageinfo, null, null, loginheader, 
      msg, 0, false, false, false);
      
    // pass clustername as target
    bean.getConnBean().initCreds(pageinfo, clusterName, "cluster", false);
    // This will be connect target for rac remote ops
    bean.getConnBean().setConnectTarget(clusterName);
    bean.getConnBean().setCacheTarget(key);
    
    if(pageinfo != null)
      url = buildURL( bean, pageinfo, null, event );
    return url;
  }

  /**
   *  Sets up the connect bean with the host, or for RAC the cluster,
   *  as the connect target for host credentials.
   */
  public static void setupNodeLoginPrefCreds( PageInfo pageinfo, ConfigBean bean, 
                                DBInfo dbinfo) 
    throws VxxStandbyException, SQLException 
  {
    // Like setupNodeLogin, but no URL is built and no header or message is set. Only the
    // ConnectBean's connect target is prepared for the caller.
    StandbyTargetInfo sinfo = dbinfo.getDBTargetInfo(pageinfo);
    if (sinfo == null)
    {
      Object[] args = {dbinfo.getName()};
      throw new VxxStandbyException(StandbyUtil.getMessage("DB_NOT_DISCOVERED",
        args, bean.getBundle()));
    }

    String host = sinfo.hostName;
    String credtarget = host;
    String clustername = sinfo.ClusterName;

    if (dbinfo.isRAC())
    {
      // Uses the same cluster-underscore-broker naming as setupNodeLogin, for example "crs1_db1".
      credtarget = clustername + "_" + dbinfo.getBrokerName();

      // verify the instances are discovered
      Vector instanceList = cleanupInstanceList(dbinfo, bean, pageinfo);
      VxxStandbyException exc = null;
      for (int i = 0; i < instanceList.size(); i++)
      {
        InstanceInfo instinfo = ((InstanceInfo) instanceList.elementAt(i));
        instinfo.getHostName();
        String sid = instinfo.getSid();

        // Get the target info for this instance.
        sinfo = StandbyTargetService.getDBTargetInfo(
          StandbyUtil.getRepConnection(pageinfo), instinfo);
        if (sinfo == null)
        {
          Object[] args = {sid};
          throw new VxxStandbyException(StandbyUtil.getMessage("INSTANCE_NOT_DISCOVERED", 
            args, bean.getBundle()));
        }
      }
    }

    // Reached only after every instance check passes, so a discovery failure leaves the existing
    // ConnectBean untouched.
    setConnectBean( bean, dbinfo, pageinfo, null, null, null, 
      null, 0, false, false, false);

    bean.getConnBean().setConnectTarget(credtarget);
  }

  public static String buildURL( ConfigBean bean, PageInfo pageinfo, 
    String conntarget, String event )
  {
    // Stores a redirect for event as the ConfigBean's referer and returns a redirect to dgConnect.
    // Without a page it returns "" and leaves the referer unchanged.
    String url = null;

    if (pageinfo == null)
    {
      return "";
    }
    String refparam=null;
    String reftarget=null;
    // Pass the db name along for switchover and failover
    if ( event != null && ( event.equalsIgnoreCase("switchover") ||
         event.equalsIgnoreCase("failover") ) )
    {
      // For switchover or failover, in any case, the connect target is forwarded as the dbName
      // parameter of the dgConnect redirect.
      refparam="dbName";
      reftarget=conntarget;
    }
      HttpServletRequest request = pageinfo.getServletRequest();
      // This referer is what getReferer returns once the login completes, bringing the user back
      // to the event.
      String referer = StandbyUtil.buildRedirectURL(request, event, null, null);
      if (StandbyUtil.logger.isDebugEnabled())
      {
        StandbyUtil.logger.debug("ConnectionUtil:setupDBLogin() referer=" + referer);
      }
      bean.setReferer( referer );

      // build redirect url for dgConnect
      url = StandbyUtil.buildRedirectURL(request, "dgConnect", refparam, reftarget);
      if (StandbyUtil.logger.isDebugEnabled())
      {
        StandbyUtil.logger.debug("ConnectionUtil:setupDBLogin() redirect url=" + url);
      }   
    return url;
  }

  public static String handleHostCredentials( PageInfo pageinfo, ConfigBean bean ) 
  throws VxxStandbyException, ConnectException, SQLException
  {
    // Always loads the ConnectBean from the request before testing.
    return handleHostCredentials(pageinfo, bean, true);
  }

  public static String handleHostCredentials( PageInfo pageinfo, ConfigBean bean, boolean loadprops ) 
    throws VxxStandbyException, ConnectException, SQLException
  {
    if (StandbyUtil.logger.isDebugEnabled())
    {
      StandbyUtil.logger.debug("ConnectionUtil.handleHostCredentials");
    }

    // Reads host creds from the ConnectBean and verifies them on the single host or, for RAC, on
    // each running instance host. It then caches them, clears the ConnectBean and returns the
    // saved referer.
    HttpServletRequest request = pageinfo.getServletRequest();

    Hashtable errors = new Hashtable();
    ConnectBean connbean = bean.getConnBean();
    // Passing false for loadprops lets a caller that already filled the bean skip reading the
    // request.
    if (loadprops)
    {
      BeanUtils.setPropertiesFromRequest( connbean, request, errors );
      StandbyUtil.checkErrors(errors);
    }

    String target = connbean.getConnectTarget();
    // The DB host creds bean takes priority, and the plain host creds bean is the fallback.
    EMCredsSegmentBean credBean = connbean.getDBHostCredsBean();
    if (credBean == null)
    {
      credBean = connbean.getHostCredsBean();
    }

    // Now get the credentials from the creds bean
    connbean.initHostCreds(credBean);

    // For RAC DB, we need to verify all the instance hosts for this credential.  
    DBInfo dbinfo = connbean.getDBInfo();
    // Both a database and a creds bean are required. The error text is put under "mainText" and
    // thrown as a map-based exception.
    if (dbinfo==null || credBean == null)
    {
      StandbyUtil.logger.error("ConnectionUtil.handleHostCredentials: null dbinfo");
      errors.put("mainText", StandbyUtil.getMessage("BAD_HOST_CREDENTIALS_ERROR", 
        bean.getBundle()));
      throw new VxxStandbyException(errors);
    }
    
    boolean isdba=false;
    if ( !dbinfo.isRAC() )
    {
      // For a non-RAC database the connect target itself is tested as the host.
      isdba = ConnectionUtil.testCreds( pageinfo, target, connbean, bean.getBundle());
    }
    else
    {
      Vector instanceList = cleanupInstanceList(dbinfo, bean, pageinfo);
      for (int i = 0; i < instanceList.size(); i++)
      {
        InstanceInfo instInfo = ((InstanceInfo) instanceList.elementAt(i));
        StandbyTargetInfo sinfo = StandbyTargetService.getDBTargetInfo(
          StandbyUtil.getRepConnection(pageinfo), instInfo);

        if (sinfo == null)
        {
          Object[] args = {instInfo.getSid()};
          throw new VxxStandbyException(StandbyUtil.getMessage(
            "INSTANCE_NOT_DISCOVERED", args, bean.getBundle()));
        }
        String host = sinfo.hostName;

        // Each instance host is tested. On success its creds are also cached under that host's
        // name.
        try
        {
          if (StandbyUtil.logger.isDebugEnabled())
          {
            StandbyUtil.logger.debug("ConnectionUtil.handleHostCredentials: testing creds for "+
              "host "+host);
          }

          isdba = ConnectionUtil.testCreds( pageinfo, host, connbean, bean.getBundle());
          bean.getHostCredMgr().addCredentials(host, connbean.getHostCreds());
        }
        catch ( ConnectException e )
        {
          // The exception is rethrown unless a master EMD instance is known, is discovered, and is
          // not the failing host and SID. In that case the failure is absorbed and the loop moves
          // to the next instance.
          if (StandbyUtil.logger.isDebugEnabled())
          {
            StandbyUtil.logger.debug("ConnectionUtil.handleHostCredentials: exception : " + 
              e.getMessage());
          }

          // Before rethrowing, check the StandbyMasterEMD
          if ( dbinfo.getMasterEMDInfo() == null )
          {
            // No master EMD
            throw e;
          }
          StandbyTargetInfo minfo = StandbyTargetService.getDBTargetInfo(
            StandbyUtil.getRepConnection(pageinfo), dbinfo.getMasterEMDInfo());
          if ( minfo == null )
          {
            // Didn't find minfo
            throw e;
          }
          // For example, with the master EMD on hostA, SID orcl1, a failure on hostA/orcl1 is
          // rethrown, while a failure on hostB/orcl2 is skipped.
          if ( minfo.hostName.equals( host ) && minfo.SID.equals( sinfo.SID ) )
          {
            // The failing instance is the master EMD instance itself
            throw e;
          }
        }
      }
    }
      
    // A cache target set by the observer or cluster setup overrides the connect target as the
    // cache key.
    String cachetarget = target;
    if (connbean.getCacheTarget() != null)
    {
      cachetarget = connbean.getCacheTarget(); 
    }
    if (StandbyUtil.logger.isDebugEnabled())
    {
      StandbyUtil.logger.debug("ConnectionUtil.handleHostCredentials: adding creds for " +
        cachetarget);
    }
    bean.getHostCredMgr().addCredentials(cachetarget, connbean.getHostCreds());
    // Clearing the ConnectBean ends this login flow; the next setup method creates a fresh one.
    bean.setConnBean(null);
    
    // redirect back to root
    return getReferer(bean);

  }


  /*
   *  Given a connect bean with a login connection, add the credentials
   *  above and cache the connection.  If save == false, the connection is
   *  closed and not stored.
   */
  public static String handleDBLoginConnect( PageInfo pageInfo, ConfigBean bean, boolean save ) 
    throws VxxStandbyException, ConnectException
  {
    if (StandbyUtil.logger.isDebugEnabled())
    {
      StandbyUtil.logger.debug("ConnectionUtil.handleDBLoginConnect");
    }

    HttpServletRequest request = pageInfo.getServletRequest();

    Hashtable errors = new Hashtable();
    ConnectBean connbean = bean.getConnBean();
    
    BeanUtils.setPropertiesFromRequest( connbean, request, errors );
    StandbyUtil.checkErrors(errors);

    // When present, the creds bean supplies a credential reference that becomes the bean's DB
    // creds before the login runs.
    EMCredsSegmentBean credBean = connbean.getDBCredsBean();
    try
    {
      if (credBean!=null)
      {
        // Set credentials to get credential reference
        connbean.setDBCreds(credBean.getCredentialReference());
      }
    }
    catch ( EMCredentialException e )
    {
      StandbyUtil.logger.error("ConnectionUtil.handleDBLoginConnect: " +
        "EMCredentialException when trying to close connection: "+e.getMessage());
      // The credential error is rethrown as a ConnectException with the same message.
      throw new ConnectException(e.getMessage());
    }

    EMConnection connection = null;
    // A null login result is reported as NO_CONNECTION_ERROR before anything is cached.
    connection = connbean.login(pageInfo);
    if (connection == null)
    {
      throw new ConnectException(StandbyUtil.getMessage("NO_CONNECTION_ERROR", bean.getBundle()));
    }

    if (StandbyUtil.logger.isDebugEnabled())
    {
      StandbyUtil.logger.debug("ConnectionUtil.handleDBLoginConnect: connect successful");
    }

    String target = connbean.getConnectTarget();
    // The ConfigBean's reference is cleared, but the local connbean is still read below.
    bean.setConnBean(null);

    // Cached in user, password, role, connect-string order, the four-entry layout that checkCreds
    // and needDBLogin expect.
    String[] creds = new String[4];
    creds[0] = connbean.getUserName();
    creds[1] = connbean.getPassword();
    creds[2] = connbean.getRole();
    creds[3] = connbean.getConnectString();
    bean.getDBCredMgr().addCredentials(target, creds);

    // Recorded on the ConfigBean; getDBCreds checks isDBLogin for a target before any credential
    // search.
    bean.addDBLogin(target);

    if (save)
    {
      // Add the connection to the connectionManager
      if (StandbyUtil.logger.isDebugEnabled())
      {
        StandbyUtil.logger.debug("ConnectionUtil.handleDBLoginConnect: cache the "+
                                 "connection");
      }
      bean.getConnMgr().addConnection(target, connection);
    }
    else
    {
      // close the connection
      try
      {
        connection.close();
      }
      catch(SQLException e)
      {
        StandbyUtil.logger.error("ConnectionUtil.handleDBLoginConnect: SQLException "+
                                 "when trying to close connection: "+e.getMessage());
      }
    }

    // redirect back to root
    return getReferer(bean);

  }

  public static String getReferer(ConfigBean bean)
  {
    // Returns the referer saved by buildURL, or "/" when none was saved.
    String referer = bean.getReferer();
    
    if (referer == null)
    {
      referer = "/";
    }
    if (StandbyUtil.logger.isDebugEnabled())
    {
      StandbyUtil.logger.debug("ConnectionUtil:handleHostCredentials() referer="+referer);
    }
    
    return referer;
  }
  
  public static boolean testCreds( PageInfo pageInfo, String target, ConnectBean connbean,
                            ResourceBundle bundle) throws ConnectException
  {
    try 
    {   
      // Verifies host creds through the host's agent. An undiscovered host or an unreachable agent
      // raises ConnectException; otherwise DGRemoteCtrl decides the result.
      OracleConnection repsess = StandbyUtil.getRepConnection(pageInfo);
      // get the host host and cluster info.
      StandbyTargetInfo sinfo = 
        StandbyTargetService.getHostTargetInfo(repsess, target);
          
      if (sinfo == null)
      {
        Object[] hostArg = {target};
        throw new ConnectException(StandbyUtil.getMessage("HOST_NOT_DISCOVERED", hostArg, bundle));
      }

      // Check if ping was successful for this host
      RACEmdInfo emd = RACServices.getEMDFromRep(repsess, sinfo.getTargetName(), sinfo.targetType);
      if (emd == null || emd.pingStatus == false)
      {
        Object[] args = new Object[1];
        // Names the agent's host when an agent record exists, and otherwise the host target's
        // name.
        args[0] = (emd==null) ? sinfo.getTargetName() : emd.hostName;
        String msg = StandbyUtil.getMessage("NO_AGENT", args, bundle) + " " +
                 StandbyUtil.getMessage("RETRY_OPERATION", bundle);
        throw new ConnectException(msg);
      }

      // Test out the credentials
      return DGRemoteCtrl.verifyDBACredentials(repsess, sinfo, connbean.getHostCreds(), bundle);
    } 
    catch ( SQLException e ) 
    {
      throw new ConnectException(e.getMessage());
    }
    catch ( VxxStandbyException e ) 
    {
      // A message that is the literal text "null" is replaced with the generic REMOTE_OP_ERROR
      // text.
      if (e.getMessage().equals("null"))
      {
        throw new ConnectException(StandbyUtil.getMessage("REMOTE_OP_ERROR",bundle));
      }
      throw new ConnectException(e.getMessage());
    }
  }


// Same as the five-argument form, with getStandbyCreds defaulting to TRUE
public static boolean getAllDBCreds(ConfigBean configBean, PageInfo pageInfo,
                                     String eventName, boolean skipPrimary ) 
                    throws VxxStandbyException, SQLException
{
	return ConnectionUtil.getAllDBCreds(configBean, pageInfo, eventName,
               skipPrimary, true);
}

  /**
   * Checks the primary first, then each enabled, online standby that is neither far sync nor
   * flagged by isDBLRA. Returns false as soon as one needs a login, which may have set a page
   * forward, and true otherwise.
   */
  public static boolean getAllDBCreds(ConfigBean configBean, PageInfo pageInfo,
    String eventName, boolean skipPrimary, boolean getStandbyCreds ) 
    throws VxxStandbyException, SQLException
  {
    if ( configBean != null && configBean.getConfig() != null ) 
    {
      ConfigInfo configInfo = configBean.getConfig();

      // Obtain credentials for the primary database 
      for ( Enumeration theEnum = configInfo.getDBEnum(); theEnum.hasMoreElements(); ) 
      {
        DBInfo dbInfo = (DBInfo) theEnum.nextElement();
        String dbTargetName = dbInfo.getName();
        if ( dbInfo.isPrimary() ) 
        {
          if (StandbyUtil.logger.isDebugEnabled())
          {
            StandbyUtil.logger.debug("DataguardController:getAllDBCreds() primary "+
              "db=" + dbTargetName );
          }
          // A disabled or offline primary ends the method with true. With skipPrimary the search
          // instead continues and the standby pass still runs.
          if (!dbInfo.isDBEnabled() || dbInfo.isDBOffline())
          {
            if (StandbyUtil.logger.isDebugEnabled())
            {
              StandbyUtil.logger.debug("DataguardController:getAllDBCreds() primary disabled or offline="+
                dbTargetName );
            }
            if (skipPrimary)
            {
              continue;
            }
            return true;
          }

          if ( !getDBCreds(configBean, pageInfo, dbInfo, eventName, skipPrimary) )
          {
            return false;
          }
          // Only the first enabled primary is checked; break skips any others.
          break;
        }
      }

      // Now, obtain creds for all standby databases in the configuration
      for ( Enumeration theEnum = configInfo.getDBEnum(); theEnum.hasMoreElements(); ) 
      {
        DBInfo dbInfo = (DBInfo) theEnum.nextElement();
        String dbTargetName = dbInfo.getName();
        if ( !dbInfo.isPrimary() && !dbInfo.isDBLRA()) 
        {
          if (StandbyUtil.logger.isDebugEnabled())
          {
            StandbyUtil.logger.debug("DataguardController:getAllDBCreds() standby "+
              "db=" + dbTargetName );
          }
          if (dbInfo.isDBEnabled() && !dbInfo.isDBOffline() && !dbInfo.isFarSyncStandby())
          {
            // With getStandbyCreds false, a standby that needs a login still counts as accessible
            // and no redirect is set.
            if ( !getDBCreds(configBean, pageInfo, dbInfo, eventName, true, getStandbyCreds))
            {
              return false;
            }
          }
          else
          {
            if (StandbyUtil.logger.isDebugEnabled())
            {
              StandbyUtil.logger.debug("DataguardController:getAllDBCreds() standby "+
                "disabled or offline="+ dbTargetName );
            }
          }
        }
      }
    }
    else
    {
      // A null ConfigBean or configuration is an unchecked error rather than a false result.
      throw new RuntimeException( "getAllDBCreds: null ConfigBean");
    }
    return true;
  }

	//-----------------------------------------------------------------------
	// Obtain credentials for this database. If user has already
	// logged in, then the appropriate db login will be cached
	// and the credentials will NOT be prompted for, else redirect
	// to the db login page
	//	
	// returns true if db is accessible else false 
	//
	public static boolean getDBCreds(ConfigBean configBean, PageInfo pageInfo,
		DBInfo dbInfo, String eventName, boolean handleSkipOnErrors) throws VxxStandbyException, SQLException
	{
		return getDBCreds(configBean, pageInfo, dbInfo , eventName, true, true);
	}

  public static boolean getDBCreds(ConfigBean configBean, PageInfo pageInfo,
    DBInfo dbInfo, String eventName, boolean handleSkipOnErrors, boolean getStandbyCreds) 
                    throws VxxStandbyException, SQLException
  {
    String dbTargetName = dbInfo.getName();
    // A target already marked as logged in on the ConfigBean is accepted at once. Otherwise
    // needDBLogin runs with saveSess true, so a working credential leaves a cached session. A
    // SQLException there is logged and treated as needing a login.
    if (!configBean.isDBLogin(dbTargetName))
    {
      boolean needlogin = true;
      try
      {
        // need to cache all creds for that database
        if (!needDBLogin( pageInfo, configBean, dbTargetName,
                    dbInfo.getTargetType(), true))
        {
          needlogin = false;
        }
      }
      catch ( SQLException ex )
      {
        StandbyUtil.logger.error("DataguardController:getDBCreds() SQLException " +
                         ex.toString());
      }

      // Now redirect to the dglogin page.
      if (needlogin && getStandbyCreds)
      {
        if (StandbyUtil.logger.isDebugEnabled())
        {
          StandbyUtil.logger.debug("DataguardController:getDBCreds() redirecting "+
                                   "to dglogin page");
        }

        // Without a page no redirect is set, but false is still returned.
        if (pageInfo != null)
        {
          // redirect to db login page
          String url = setupDBLogin( pageInfo, configBean, dbInfo, eventName, handleSkipOnErrors);
          if (StandbyUtil.logger.isDebugEnabled())
          {
	          StandbyUtil.logger.debug("DataguardController:getDBCreds() redirect url="+url);
          }
          // Redirects to dgConnect using the URL built by setupDBLogin, whose saved referer
          // returns the user to eventName afterwards.
          StandbyUtil.setPageForward(pageInfo, new PageForward(url,true));
        }
        return false;
      }    
    }

    return true;
  }

public static EMConnection getDBConnection( OracleConnection repsess, 
  PageInfo pageinfo, ConfigBean bean, DBInfo dbInfo)
  {
    // Passes 0 for MAX_TRIES, which means a single connect attempt with no retries.
    return getDBConnection( repsess, pageinfo, bean, dbInfo, 0);
  }
  
  /**
   *  Returns a SYSDBA or SYSDG connection to the database, retrying up to
   *  MAX_TRIES times, or null if none could be made.
   */
  public static EMConnection getDBConnection( OracleConnection repsess, 
    PageInfo pageinfo, ConfigBean bean, DBInfo dbInfo, int MAX_TRIES )
  {
    EMConnection conn = null;
    try 
    {
      // Run to fill the DG credential cache. With saveSess false the test session is closed, and a
      // new connection is opened below.
      needDBLogin( repsess, pageinfo, bean, dbInfo.getName(), dbInfo.getTargetType(), false, null);

      // get the credentials from the configbean for this DB
      String[] creds = (String[])bean.getDBCredMgr().getCredentials(dbInfo.getName());
      if ( creds == null && dbInfo.getDBTargetInfo() != null)
      {
        // The creds may be stored under the discovered db target name;
        // use it to find the creds
        creds = (String[])bean.getDBCredMgr().getCredentials(dbInfo.getDBTargetInfo().getTargetName());
      }
      // Only SYSDBA or SYSDG creds are used; any other role leaves conn null.
      if ( creds != null &&
           (creds[2].equalsIgnoreCase("SYSDBA") || 
            creds[2].equalsIgnoreCase("SYSDG") ) ) 
      {
        conn = StandbyUtil.connectDB( dbInfo.getName(), dbInfo.getTargetType(), repsess, creds );
        int tries=0;
        // With MAX_TRIES 2, attempts happen at the start, then after about 15 s and after about 30
        // s, three in all. The loop exits early once conn is non-null.
        while(tries < MAX_TRIES)
        {
          if (StandbyUtil.logger.isDebugEnabled())
          {
            StandbyUtil.logger.debug("ConnectionUtil.getDBConnection: fetching connection for " + 
                                     dbInfo.getName() + " ,try "+tries);
          }
          if(conn !=null)
          {
            break;
          }
          try 
          {
            TimeUnit.SECONDS.sleep(15);
          }
          catch (Exception e){}
          tries++;
          conn = StandbyUtil.connectDB( dbInfo.getName(), dbInfo.getTargetType(), repsess, creds );
        }
        if (StandbyUtil.logger.isDebugEnabled())
        {
          StandbyUtil.logger.debug("ConnectionUtil.getDBConnection: got a connection to " + dbInfo.getName());
        }
      }
    }
    catch (SQLException e)
    {
      // Errors are logged rather than thrown, and the caller receives null.
      StandbyUtil.logger.error("ConnectionUtil.getDBConnection exception "+e);
    }
    catch (VxxStandbyException e)
    {
      StandbyUtil.logger.error("ConnectionUtil.getDBConnection exception "+e);
    }
    return conn;
  }

  public static EMConnection getDBConnection( PageInfo pageinfo, ConfigBean bean, DBInfo dbInfo)
  {
    try
    {
      // Uses the page's repository connection. Failing to obtain it returns null.
      return getDBConnection(StandbyUtil.getRepConnection(pageinfo), pageinfo, bean, dbInfo);
    }
    catch(SQLException e)
    {
      StandbyUtil.logger.error("ConnectionUtil.getDBConnection exception "+e);
    }
    return null;
  }

  public static Vector cleanupInstanceList(DBInfo dbinfo, ConfigBean bean, PageInfo pageinfo) 
    throws VxxStandbyException, SQLException
  {
    // get db target info for the maintained database and then call cleanupinstancelist with dbinfo, dbtargetinfo, configbean
    StandbyTargetInfo sinfo = (pageinfo == null) ? dbinfo.getDBTargetInfo(bean.getNormalRepConn()) : dbinfo.getDBTargetInfo(pageinfo);
    return cleanupInstanceList(dbinfo, sinfo, bean);
  }
  
  public static Vector cleanupInstanceList(DBInfo dbinfo, StandbyTargetInfo sinfo, ConfigBean bean)
    throws VxxStandbyException, SQLException
  {
    // Looks up the session cached under the discovered target name, where testDBConnection stores
    // it; conn is null when none is cached.
    EMConnection conn = bean.getConnMgr().getConnection(sinfo.targetName);        
    return cleanupInstanceList(dbinfo, sinfo, bean.getBundle(), conn);
  }

  public static Vector cleanupInstanceList(DBInfo dbinfo, StandbyTargetInfo sinfo, 
    ResourceBundle bundle, EMConnection conn)
    throws VxxStandbyException, SQLException
  {
    // Returns the configured instance list unchanged when no session is given. Otherwise it
    // returns a new Vector of configured instances whose SID appears in gv$instance, in configured
    // order. For example, orcl1 and orcl2 configured with only orcl1 running yields [orcl1].
    if (sinfo == null)
    {
      Object[] args = {dbinfo.getName()};
      throw new VxxStandbyException(StandbyUtil.getMessage("DB_NOT_DISCOVERED", 
        args, bundle));
    }

    Vector instanceList = dbinfo.getInstanceList();
    if (conn == null)
    {
      return instanceList;
    }

    String[][] list = StandbyUtil.executeMultiColQuery(conn, 
      ConnectionUtil.RAC_INST_LIST_SQL, 2);
    Vector newlist = new Vector();

    // Keep only the instances that are running
    VxxStandbyException exc = null;
    for (int i = 0; i < instanceList.size(); i++)
    {
      InstanceInfo instinfo = ((InstanceInfo) instanceList.elementAt(i));
      String sid = instinfo.getSid();
      instinfo.getHostName();

      for ( int j=0; j< list.length; j++)
      {
        String rsid = list[j][0];
        String rhost = list[j][1];
        boolean sidmatch;

        // When StandbyUtil.isArchNT accepts the target's OS, SIDs compare ignoring case, so ORCL1
        // matches orcl1; otherwise they must match exactly.
        if (sinfo.OS != null && StandbyUtil.isArchNT(sinfo.OS))
        {
          sidmatch = rsid.equalsIgnoreCase(sid);
        }
        else
        {
          sidmatch = rsid.equals(sid);
        }

        if ( sidmatch )
        {
          newlist.addElement(instinfo);
          // break adds each configured instance at most once, even if several rows match it.
          break;
        }
      }
    }
    return newlist;
  }

  /**
   * Opens one connection on its own thread so testDBConnection can stop waiting. lock and
   * collected decide whether the result is handed over or closed.
   */
  private static class ConnectThread extends DGThread 
  {
    private EMConnection conn;
    private String[]     creds;
    private EMSecurityContext secContext;
    String prefConnDesc; 
    private boolean collected;
    private final Object lock = new Object();

    public ConnectThread( String[] credStrings, EMSecurityContext secCtx, String prefConnString) 
    {
      super();
      creds = credStrings;
      secContext = secCtx;
      prefConnDesc = prefConnString; 
    }

    public EMConnection getConnection() 
    {
      synchronized (lock)
      {
        // After this call any connection the worker finishes is closed rather than stored, so the
        // caller owns only what is returned here.
        collected = true;
        return conn;
      }
    }

    @Override
    protected void runOperation() 
    {
      try 
      {
        if(secContext != null)
        {
            // Installs the caller's context so connectDB runs under the same security identity.
            // finally clears it from this thread.
            EMSecurityContext.setSecurityContext(secContext);
        }
        // Connects outside the lock, so a slow connect never blocks getConnection.
        EMConnection c = StandbyUtil.connectDB( prefConnDesc, creds );
        synchronized (lock)
        {
          if (!collected)
          {
            conn = c;
            c = null;
          }
        }
        // The caller has stopped waiting, so a late connection is closed here.
        if (c != null)
        {
          c.close();
        }
      } 
      catch ( SQLException e ) 
      {
        StandbyUtil.logger.error("ConnectionUtil.ConnectThread: "+e.toString());
      }
      finally
      {
        EMSecurityContext.clearSecurityContext();
      }
    }
  }

    /**
     * This helper method saves the credentials given the credentials bean.
     * @param credsBean
     * @throws java.lang.Exception
     */
    public static void saveCredentials(EMCredsSegmentBean credsBean) throws Exception 
    {
        //------------------------------------------------------------------
        //check if the user chose to save the credentials
        //------------------------------------------------------------------
        if ((credsBean != null) && (credsBean.isSaveCredSelected())) 
        {
          // Saves only when the save option is selected on the creds bean.
          saveCredentials(credsBean.getCredentialReference());
        }  // end if
    }
    
  /**
   * Saves the credential reference unless it already has a reference guid.
   * @param ecr 
   */  
  public static void saveCredentials(EMCredentialReference ecr) throws Exception
  {
    Connection conn = null;
    try 
    {
      // A reference that already has a GUID is left alone. Otherwise it is saved through the
      // credential service on the security context's connection and committed.
      if (ecr.getReferenceGuid() == null) 
        {
          EMSecurityContext.getSecurityContext();
          EMCredentialService cs = EMSecurityContext.getCredentialService();
          conn = EMSecurityContext.getConnection();
          cs.saveCredentialReference(conn, ecr);
          conn.commit();
      }
    }
    catch (Exception e) 
    {
      try 
      {
         //If there was an exception, roll back any changes
        if (conn != null) 
        {
           // On any failure, the save is rolled back if a connection was obtained and the original
           // exception is rethrown. A rollback failure is only logged.
           conn.rollback();
        }
      } 
      catch (Exception ex) 
      {
        StandbyUtil.logger.error("ConnectionUtil: Could not rollback credentials");
      }
      throw e;
    }
  }

  public static Connection getTargetConnection(Connection repSess, ServletContext servletContext,
                                                String targetType, String targetName, EMCredentialReference ecr)
                                                throws java.sql.SQLException,
                                                       EMCredentialException
{
    String tnsaddr = null;
    Connection conn = null;

    // Opens a direct connection to the target, built from its TNS address looked up through
    // repSess and the credential held by ecr.
    tnsaddr = StandbyUtil.getTNSAddress(repSess, targetName, targetType);
    conn = DBJobObject.createConnection(CredsUtil.formDescriptor(tnsaddr), ecr.getCredential());
    return conn;
  }
}
