package oracle.sysman.db.dg.util;

import java.sql.Connection;
import java.sql.SQLException;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.jdbc.OracleConnection;
import oracle.sysman.db.dg.ConfigBean;
import oracle.sysman.db.rac.util.RacTargetUtil;
import oracle.sysman.db.uix.DBCredentialsManager;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.emInternalSDK.db.TargetUtils;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.emd.comm.RemoteOperationResult;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.sec.auth.LoginUtil;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.util.DBJobObject;
import oracle.sysman.emo.util.DBVerify;

import org.apache.log4j.Category;

public class StandbyUtil
{
  public final static Category logger= Category.getInstance("em.dataguard");

  private static boolean devMode         = false;
  private static boolean dgDemoMode      = false;
  private static boolean dg9iMode        = false;
  private static boolean dgRACMode       = false;
  private static boolean dgTestMode      = false;
  private static boolean debugMode       = false;
  private static boolean testJobMode     = false;
  private static boolean staticRegMode   = false;


  public static String getImagePath(PageInfo pageInfo, String image)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String url = request.getContextPath()+"/"+image;
    return ParamUtil.appendParams(url,"target,type",request);
  }

  public static boolean getDevMode()
  {
    return devMode;
  }

  public static boolean getDemoMode()
  {
    return dgDemoMode;
  }

  public static boolean getDebugMode()
  {
    return debugMode;
  }

  public static boolean getTestJobMode()
  {
    return testJobMode;
  }

  public static boolean getEnableCAMode()
  {
    return true;
  }

  public static void setDevMode(boolean val)
  {
    devMode = val;
  }

  public static void setStaticRegMode(PageInfo pageinfo)
  {
    // Once on from either source, the flag stays on: the config property can turn it on but never
    // off, and neither can this method.
    staticRegMode = (staticRegMode || ((ConfigManager.getInstance(pageinfo.getServletContext())).getBooleanProperty("oracle.sysman.db.dg.staticRegMode",(new Boolean("false")))));
  }

  public static boolean getStaticRegMode()
  {
    return staticRegMode;
  }

  /**
   * Unknown or null mode names read as false. Demo mode is not readable here; use getDemoMode.
   */
  public static boolean getDGMode(String mode)
  {
    if (mode == null)
      return false;

    if (mode.equals("9i"))
      return dg9iMode;

    if (mode.equals("RAC"))
      return dgRACMode;

    if (mode.equals("DGDevMode"))
      return devMode;

    if (mode.equals("DGTestMode"))
      return dgTestMode;

    // Static registration mode
    if (mode.equals("staticReg"))
      return staticRegMode;

    if (mode.equals("DGDebugMode"))
      return debugMode;

    if (mode.equals("TestJobMode"))
      return testJobMode;

    return false;
  }

  public static void setDGMode(String mode, boolean val)
  {
    if (mode == null)
      return;

    if (mode.equals("9i"))
      dg9iMode = val;

    if (mode.equals("RAC"))
      dgRACMode = val;

    // The ON/OFF mode names ignore val. "9i", "RAC" and "staticReg" take val. Names that match
    // nothing leave every flag unchanged.
    if (mode.equals("DGDemoModeON"))
      dgDemoMode = true;

    if (mode.equals("DGDemoModeOFF"))
      dgDemoMode = false;

    if (mode.equals("DGDevModeON"))
      devMode = true;

    if (mode.equals("DGDevModeOFF"))
      devMode = false;

    if (mode.equals("DGTestModeON"))
      dgTestMode = true;

    if (mode.equals("DGTestModeOFF"))
      dgTestMode = false;

    // Static registration mode
    if (mode.equals("staticReg"))
      staticRegMode = val;

    if (mode.equals("staticRegModeON"))
      staticRegMode = true;

    if (mode.equals("staticRegModeOFF"))
      staticRegMode = false;

    if (mode.equals("DGDebugModeON"))
      debugMode = true;

    if (mode.equals("DGDebugModeOFF"))
      debugMode = false;

    if (mode.equals("TestJobModeON"))
      testJobMode = true;

    if (mode.equals("TestJobModeOFF"))
      testJobMode = false;
  }

  public static void dumpDGModes()
  {
    if (logger.isInfoEnabled())
      logger.info("DumpDGModes: 9i=" + dg9iMode + ", STATIC=" + staticRegMode +
                   ", RAC=" + dgRACMode + ", DEMO=" + dgDemoMode +
                   ", DEV=" + devMode + ", TEST=" + dgTestMode +
                   ", DEBUG=" + debugMode);
  }

  public static String getDebugLevel()
  {
    // Dev mode gives debug level "2"; otherwise "0".
    if (devMode)
      return "2";
    return "0";
  }

  /*
   * Replaces each %s in stmt with the next element of subs.
   */
  public static String doSubs(Vector subs, String stmt)
  {
    // A null subs returns stmt unchanged. Each "%s" takes the next element of subs in order; a
    // "%s" with no element left is removed. Example: subs ["A"] and "x=%s and y=%s" give "x=A and
    // y=".
    String sqlStatement = new String(stmt);
    if (subs != null)
    {
      StringBuffer newStr = new StringBuffer();
      String out = new String("");
      int startPos = 0;
      int subPos = sqlStatement.indexOf("%s",startPos);
      int whichSub = 0;

      while (subPos != -1)
      {
        newStr.append(sqlStatement.substring(startPos,subPos));
        if (whichSub < subs.size())
          newStr.append((String)subs.get(whichSub));
        // Skip the two characters of "%s" so the scan resumes after the placeholder; substituted
        // text is never rescanned.
        startPos = subPos + 2;
        subPos = sqlStatement.indexOf("%s",startPos);
        whichSub++;
      }
      // Copy whatever follows the last placeholder, or the whole statement when it has none.
      newStr.append(sqlStatement.substring(startPos));
      sqlStatement=newStr.toString();
    }
    return sqlStatement;
  }

  public static String generateLockNameSpace(String sid)
  {
    // The prefix is a random number from 0 to 98, so two calls with the same sid can give
    // different names.
    int count = (int)(Math.random()*99.0);
    String lns =  Integer.toString(count) + "_" + sid;
    // The result is at most 8 characters, and a long sid is cut. Example: count 42 and sid
    // "ORCLPROD" give "42_ORCLPROD", which becomes "42_ORCLP".
    if(lns.length() > 8)
      lns = lns.substring(0,8);
    return lns;
  }

  /*
   * Check whether the given target is the site described by info.
   */
  public static boolean targetMatch(String target, String type,
                                     StandbyTargetInfo info, PageInfo pageInfo,
                                     ResourceBundle bundle)
                                     throws SQLException
  {
    // Builds a one-instance DBInfo from the discovered SID and host so the DBInfo overload can do
    // the comparison.
    DBInfo dbinfo = new DBInfo(bundle);
    if(type.equals("rac_database"))
      dbinfo.setRAC(true);

    InstanceInfo instinfo = new InstanceInfo();
    instinfo.setSid(info.SID);
    instinfo.setHostName(info.hostName);
    dbinfo.addInstance(instinfo);
    return targetMatch(target,dbinfo,pageInfo);
   }

  public static boolean targetMatch(String target, DBInfo dbInfo, PageInfo pageInfo) throws SQLException
  {
    return targetMatch(target, dbInfo, pageInfo, null);
  }

  public static boolean targetMatch(String target, DBInfo dbInfo, PageInfo pageInfo, OracleConnection conn) throws SQLException
  {
    boolean targetMatch = false;
    StandbyTargetInfo currinfo = null;

    // Try it with the target type of dbInfo.
    if (conn == null)
    {
      if (pageInfo != null && dbInfo != null)
        currinfo = StandbyTargetService.getDBTargetInfo(StandbyUtil.getRepConnection(pageInfo),target,dbInfo.getTargetType());
    }
    else
      currinfo = StandbyTargetService.getDBTargetInfo(conn,target,dbInfo.getTargetType());

    if (currinfo != null)
      targetMatch = targetMatch(currinfo, dbInfo);

    // For RAC, try it again as oracle_database.
    if (!targetMatch && dbInfo.isRAC())
    {
      if (conn == null)
      {
        if (pageInfo != null)
          currinfo = StandbyTargetService.getDBTargetInfo(StandbyUtil.getRepConnection(pageInfo),target,"oracle_database");
      }
      else
        currinfo = StandbyTargetService.getDBTargetInfo(conn,target,"oracle_database");

      if (currinfo != null)
        targetMatch = targetMatch(currinfo, dbInfo);
    }

    // This logs when the last lookup, including the RAC retry, found nothing.
    if (currinfo == null)
      logger.error ("StandbyUtil:targetMatch() Cannot get discovery info for target " + target);

    return targetMatch;
  }

  /*
   * targetMatch - does the main work.
   */
  public static boolean targetMatch(StandbyTargetInfo currinfo,
                                      DBInfo info)
  {
    // Any missing SID or host on either side counts as no match, not an exception.
    if (currinfo == null || info == null || currinfo.SID == null || currinfo.hostName == null || info.getSid() == null || info.getHostName() == null)
    {
      logger.error("StandbyUtil:targetMatch(): null target info");
      return false;
    }

    boolean sidmatch = false;

    if (logger.isInfoEnabled())
    {
      logger.info("StandbyUtil.targetMatch: discovered target sid: "+currinfo.SID);
      logger.info("StandbyUtil.targetMatch:              site sid: "+info.getSid());
      logger.info("StandbyUtil.targetMatch: discovered target host: "+currinfo.hostName);
      logger.info("StandbyUtil.targetMatch:              site host: "+info.getHostName());
    }

    // For RAC, the result is true if any one instance matches both SID and host; instances without
    // a SID or host are skipped.
    if (info.isRAC())
    {
      Vector instlist = info.getInstanceList();

      for (int i=0; i < instlist.size(); i++)
      {
	InstanceInfo instinfo = (InstanceInfo)instlist.elementAt(i);
	if (instinfo.getSid() == null || instinfo.getHostName() == null)
	{
	  logger.error("StandbyUtil:targetMatch(): null target info");
	  continue;
	}

	// The SID is compared without case only when isArchNT reports the target OS, and with case
	// otherwise.
	if(isArchNT(currinfo.OS))
	  sidmatch = currinfo.SID.equalsIgnoreCase(instinfo.getSid());
	else
	  sidmatch = currinfo.SID.equals(instinfo.getSid());

	String sitehost = instinfo.getHostName();
	String targethost =  currinfo.hostName;

        // compare host with and without domain
	if((sitehost.indexOf(".")!=-1) && (targethost.indexOf(".")==-1))
	{
	  sitehost = sitehost.substring(0,sitehost.indexOf("."));
	  if (logger.isInfoEnabled())
	    logger.info("StandbyUtil.targetMatch: shortened site host: "+sitehost);
	}
	else if((sitehost.indexOf(".")==-1) && (targethost.indexOf(".")!=-1))
	{
	  targethost = targethost.substring(0,targethost.indexOf("."));
	  if (logger.isInfoEnabled())
	    logger.info("StandbyUtil.targetMatch: shortened target host: "+targethost);
	}
	if((targethost.equalsIgnoreCase(sitehost) || isSameHost(targethost, sitehost)) && sidmatch)
	  return true;
      }

      if (logger.isInfoEnabled())
        logger.info("StandbyUtil.targetMatch: site db_unqiue_name: "+info.getBrokerName());

      if (logger.isInfoEnabled())
        logger.info("StandbyUtil.targetMatch: target db_unqiue_name: "+currinfo.DBUniqueName);

      // Check if the db_unique names match
      if(!checkEmpty(info.getBrokerName()) &&
          !checkEmpty(currinfo.DBUniqueName) &&
          info.getBrokerName().toUpperCase().equals(currinfo.DBUniqueName.toUpperCase()))
      {
	if (logger.isInfoEnabled())
          logger.info("StandbyUtil.targetMatch: got match for db_unique_name");
        return true;
      }
      else
        return false;

    }
    else
    {
      // The single-instance branch applies the same SID, host and db_unique_name rules as the RAC
      // branch, but against the site's own SID and host.
      if(isArchNT(currinfo.OS))
	sidmatch = currinfo.SID.equalsIgnoreCase(info.getSid());
      else
        sidmatch = currinfo.SID.equals(info.getSid());

       String sitehost = info.getHostName();
       String targethost =  currinfo.hostName;

      // compare host with and without domain name
      if((sitehost.indexOf(".")!=-1) && (targethost.indexOf(".")==-1))
       {
          sitehost = sitehost.substring(0,sitehost.indexOf("."));
	  if (logger.isInfoEnabled())
            logger.info("StandbyUtil.targetMatch: shortened site host: "+sitehost);
	}
	else if((sitehost.indexOf(".")==-1) && (targethost.indexOf(".")!=-1))
	{
          targethost = targethost.substring(0,targethost.indexOf("."));
	  if (logger.isInfoEnabled())
            logger.info("StandbyUtil.targetMatch: shortened target host: "+targethost);
	}

	if((targethost.equalsIgnoreCase(sitehost) || isSameHost(targethost, sitehost)) && sidmatch)
	   return true;
	else
	{
          if (logger.isInfoEnabled())
            logger.info("StandbyUtil.targetMatch: site db_unqiue_name: "+info.getBrokerName());

          if (logger.isInfoEnabled())
            logger.info("StandbyUtil.targetMatch: target db_unqiue_name: "+currinfo.DBUniqueName);

          // Check if the db_unique names match
	  if (!checkEmpty(info.getBrokerName()) &&
	       !checkEmpty(currinfo.DBUniqueName) &&
	       info.getBrokerName().toUpperCase().equals(currinfo.DBUniqueName.toUpperCase()))
	  {
	    if (logger.isInfoEnabled())
	     logger.info("StandbyUtil.targetMatch: got match for db_unique_name");
	    return true;
	  }
	  else
	    return false;
	}
    }
  }

  public static boolean checkRsync(Connection repConn, String targetName, String targetType, EMCredentialReference hostCredRef)
  {
    // This Perl script searches each PATH entry for an executable rsync. It prints "rsync found in
    // <dir>" when it finds one, and dies otherwise.
    String rSyncChkPl =
      "my $tool_name = \"rsync\"; \n"+
      "my $tool_path = \"\"; \n"+
      "my $retVal = 0; \n"+
      "for my $path (split /:/, $ENV{PATH}){ \n"+
      "     if (-f \"$path/$tool_name\" && -x _ ){ \n"+
      "         print \"$tool_name found in $path \n\"; \n"+
      "         $tool_path = \"$path/$tool_name\"; \n"+
      "         $retVal = 1; \n"+
      "         last; \n"+
      "     } \n"+
      " } \n"+
      "die \"No $tool_name command available \n \" unless ( $tool_path ); \n"+
      "print \"$retVal\"; \n"+
      "`$exit`; \n";

    int exitVal = 0;
    // Null inputs are recorded here but checked only after isTargetOSUnix has run with them.
    boolean nullVals = (( repConn == null) ||
                        ( targetName == null ) ||
                        ( targetType == null ) ||
                        (hostCredRef == null ));

    try
    {
      boolean isUnix = ConfigUtil.isTargetOSUnix(repConn, targetName, targetType);
      // Only Unix targets are probed; every other case reports rsync as missing.
      if( nullVals || !isUnix)
      {
        return false;
      }

      String command = "%perlbin%/perl";
      RemoteOperationResult result = DBVerify.remoteOp(targetName, targetType, hostCredRef, command, null, rSyncChkPl, true, null);
      exitVal = result.getExitVal();

      logger.debug("Check Rsync remote operation exited with value: "+exitVal);
      logger.debug("Result Output of perl to check RSync: " + result.getOutput());

      // Success is judged by the text printed, not by exitVal, which is only logged.
      if(!result.getOutput().contains("rsync found"))
      {
        return false;
      }
      return true;
    }
    catch(Exception e)
    {
      logger.error("StandbyUtil: checkRsync: Exception ", e);
      return false;
    }
  }

  public static boolean hostMatch(String host1, String host2)
  {
    // Only the side with a domain is cut back to its short name when the other has none. The
    // comparison ignores case, and a null host throws.
    if((host1.indexOf(".")!=-1) && (host2.indexOf(".")==-1))
    {
      host1 =  host1.substring(0,host1.indexOf("."));
      if (logger.isInfoEnabled())
      logger.info("StandbyUtil.hostMatch: shortened host: "+host1);
    }
    else if((host1.indexOf(".")==-1) && (host2.indexOf(".")!=-1))
    {
      host2 = host2.substring(0,host2.indexOf("."));
      if (logger.isInfoEnabled())
     logger.info("StandbyUtil.hostMatch: shortened host: "+host2);
    }
    if (host1.equalsIgnoreCase(host2))
    {
      return true;
    }
    else
    {
    return false;
    }
  }

  public static boolean isPhysical(DBInfo site)
  {
    return site.getStandbyType().equals("physical");
  }

  public static String[] getCredentials(PageInfo pageInfo, String target,
                                 String type)
  {
    String[] creds = DBCredentialsManager.getCredentials(
                     pageInfo.getServletRequest().getSession(true),
                     target,type);
    return creds;
  }

  public static String getConnectString(PageInfo pageInfo, DBInfo dbInfo) throws SQLException, VxxStandbyException
  {
    return getConnectString(getRepConnection(pageInfo),dbInfo);
  }

  public static String getConnectString(OracleConnection repsess, DBInfo dbInfo) throws SQLException, VxxStandbyException
  {
    String connstring = null;
    StandbyTargetInfo targetInfo = dbInfo.getDBTargetInfo(repsess);

    if (targetInfo != null)
    {
      connstring = TargetUtils.getPreferredConnectString(targetInfo.getTargetName(), targetInfo.getTargetType(), repsess);
    }

    // When no preferred connect string exists, a RAC site gets the RAC TNS address, unless the
    // "RAC" mode flag is set; then it falls through to the discovered TNSAddress.
    if ((connstring == null) && (targetInfo != null) && dbInfo.isRAC() && !getDGMode("RAC"))
    {
      connstring = RacTargetUtil.getRacTNSAddress(repsess, targetInfo.getTargetName(), "rac_database");
      return connstring;
    }

    if ((connstring == null) && (targetInfo != null))
    {
      connstring = getConnectString(targetInfo.TNSAddress);
      if (connstring == null)
        logger.error("StandbyUtil:getConnectString: no host:port:sid found in connect string.");
    }

    return connstring;
  }

  /**
   * Returns its argument unchanged, so a null address gives null.
   */
  public static String getConnectString(String tnsaddr)
  {
    return tnsaddr;
  }

  /**
   * Both destinations must be exactly three ":"-separated parts (host:port:sid). Hosts compare as
   * in hostMatch; port and sid compare ignoring case.
   */
  public static boolean compareDestinations(String dest1, String dest2)
  {
    StringTokenizer dest1_t = new StringTokenizer(dest1,":");
    StringTokenizer dest2_t = new StringTokenizer(dest2,":");

    // Any other part count, in either destination, is a mismatch and not an error.
    if (!(dest1_t.countTokens() == 3 && dest2_t.countTokens() == 3))
    {
      if (logger.isInfoEnabled())
        logger.info("StandbyUtil.compareDestinations: invalid destinations : " +
        dest1 + " " + dest2);
      return false;
    }

    String host1 = dest1_t.nextToken();
    String host2 = dest2_t.nextToken();
    if (!StandbyUtil.hostMatch(host1,host2))
      return false;

    String port1 = dest1_t.nextToken();
    String port2 = dest2_t.nextToken();
    if (!port1.equalsIgnoreCase(port2))
      return false;

    String sid1 = dest1_t.nextToken();
    String sid2 = dest2_t.nextToken();
    if (!sid1.equalsIgnoreCase(sid2))
      return false;

    return true;
  }

  public static EMConnection connectDB(String service, String username,
                                        String password, String role) throws SQLException
  {
    return DBJobObject.createConnection(formDescriptor(service),
                                        username, password, role);
  }

  public static EMConnection connectDB(String targetName, String targetType,
                                        OracleConnection repConn, String[] creds) throws SQLException
  {
    String connstring = null;

    // The preferred connect string is looked up only when both name and type are non-empty;
    // otherwise creds[3] decides the connection.
    if(!checkEmpty(targetName) && !checkEmpty(targetType)){
      connstring = TargetUtils.getPreferredConnectString(targetName, targetType, repConn);
    }

    return connectDB(connstring, creds);
  }

  public static EMConnection connectDB(String connstring, String[] creds) throws SQLException
  {
    // Without a connect string, creds must hold a service in index 3; with 3 or fewer entries the
    // result is null, not an exception.
    if (connstring == null || connstring.isEmpty()){
      if(creds.length <= 3){
        return null;
      }

      // creds is read as [username, password, role, service].
      return connectDB(creds[3], creds[0], creds[1], creds[2]);
    }

    // With a connect string, only the first three entries of creds are used and creds must hold at
    // least three.
    return DBJobObject.createConnection(connstring,
                                        creds[0], creds[1], creds[2]);
  }


  public static EMConnection connectDB(String[] creds) throws SQLException
  {
    if(creds.length <= 3){
      return null;
    }

    return connectDB(creds[3], creds[0], creds[1], creds[2]);
  }


  /*
   * getRepConnection - get repository connection
   */

  public static OracleConnection getRepConnection(PageInfo pageinfo) throws SQLException
  {
    ConnectionService connSrv = (ConnectionService)ServiceUtil.getService(
                                     pageinfo.getServletContext(),
                                     ConnectionService.class.getName());

    // Returns null, not an exception, when no ConnectionService is registered for the servlet
    // context.
    if (connSrv == null)
      return null;
    else
      return (OracleConnection)connSrv.getConnection(pageinfo.getServletRequest());
  }

  public static OracleConnection getPrivateRepConnection(PageInfo pageinfo) throws SQLException
  {
    ConnectionService connSrv = (ConnectionService)ServiceUtil.getService(
                                     pageinfo.getServletContext(),
                                     ConnectionService.class.getName());

    if (connSrv == null)
      return null;
    else
      return (OracleConnection)connSrv.getPrivateConnection(pageinfo.getServletRequest());
  }

  /**
   * This variant needs no request, so it can be used outside a page; a null context gives null.
   */
  public static OracleConnection getPrivateRepConnection(ServletContext ctx) throws SQLException
  {
    if (ctx == null)
      return null;

    ConnectionService connSrv = (ConnectionService)ServiceUtil.getService(ctx,
                                     ConnectionService.class.getName());

    if (connSrv == null)
      return null;
    else
      return (OracleConnection)connSrv.getPrivateConnection();
  }

  public static boolean isConnectedToPrimary(ConfigBean bean)
  {
    // Missing bean or primary, or a SQLException during matching, all count as not connected to
    // the primary.
    if (bean == null)
      return false;

    DBInfo primary = (bean.getConfig()).getPrimary();
    if (primary == null)
      return false;

    try
    {
      // The bean's normal repository connection is passed so targetMatch does not take one from
      // the page.
      return targetMatch(bean.getTargetName(), primary,
                        bean.getPageInfo(), bean.getNormalRepConn());
    }
    catch(SQLException e)
    {
      if (logger.isInfoEnabled())
        logger.info("StandbyUtil.isConnectedToPrimary: SQLException "+
                                                     e.getMessage());
      return false;
    }
  }

  public static String getOracleErrorFromString(String oerr)
  {
    if (oerr == null)
      return "";

    // Returns the text from "ORA-" up to the first ':' in the string. Example: "ORA-16778: redo"
    // gives "ORA-16778". If no ':' exists, the result is "".
    int start = oerr.indexOf("ORA-");
    if (start != -1)
    {
      // The ':' is found from the start of the string, not from "ORA-". If one comes before
      // "ORA-", substring throws.
      int end = oerr.indexOf(":");
      if (end != -1)
        return oerr.substring(start,end);
    }

    return "";
  }

  public static String getPageRefreshTS(ResourceBundle bundle, Locale locale)
  {
    // The timestamp is the current time, formatted in LONG date and LONG time style for the given
    // locale.
    DateFormat dateFormat = DateFormat.getDateTimeInstance(
    DateFormat.LONG, DateFormat.LONG, locale);
    Object[] args = new Object[1];
    args[0] = dateFormat.format(new Date());
    return MessageFormat.format(bundle.getString("PAGE_REFRESHED"),args);
  }

  public static String formatOEMTitle(HttpServletRequest request, String msg)
  {
    Object[] args = new Object[2];
    args[0] = LoginUtil.getUserName(request);
    args[1] = msg;
    // The title bundle is looked up with the server's default locale, not the request's.
    return MessageFormat.format(ResourceBundle.getBundle(SDKUIMsg.class.getName(),
                                            Locale.getDefault()).
                                            getString("TITLE_WITH_USER"),args);
  }

  public static void processException(PageInfo pageInfo,
                               Exception e, ResourceBundle bundle)
  {
    Hashtable errors;
    // Errors already collected in a VxxStandbyException are kept as they are; any other exception
    // becomes a single entry under the bundle's "ERROR" label.
    if (e instanceof VxxStandbyException && ((VxxStandbyException)e).errors != null)
      errors = ((VxxStandbyException)e).errors;
    else
    {
      errors = new Hashtable();
      errors.put(bundle.getString("ERROR"),mapError(e,bundle));
    }

    HttpServletRequest request   = pageInfo.getServletRequest();
    // Pages read the cleaned errors from the request attribute "errors".
    request.setAttribute("errors", StandbyUtil.cleanUpErrors(errors,bundle));
  }

}
