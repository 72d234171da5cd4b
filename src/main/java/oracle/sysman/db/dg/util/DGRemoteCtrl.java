package oracle.sysman.db.dg.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

import oracle.jdbc.OracleConnection;
import oracle.sysman.db.dg.ConfigBean;
import oracle.sysman.db.util.dbclone.DBCloneUtil;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.RemoteCtrl;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.RemoteOperationException;
import oracle.sysman.emSDK.emd.comm.RemoteOperationInputStream;
import oracle.sysman.emSDK.emd.comm.RemoteOperationResult;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emo.util.DBStateResult;
import oracle.sysman.emo.util.DBStateUtil;
import oracle.sysman.emo.util.DBVerifyRemoteOp;

/**
 * This is a class for remote commands using emsdk apis.
 * It runs perl scripts and database state operations through the agent.
 */
public class DGRemoteCtrl
{

/**
 * dgutil perl script name
 */
public final static String DG_UTIL_O_PL = "dgutil_o.pl";

/**
 * This method gets a remote operation client ( RemoteCtrl ) that can be used
 *  in emsdk
 * @param repconn -- connection to rep db
 * @param targetname -- target
 * @param targettype -- target type
 * @param bundle -- resource bundle for errors
 * @throws VxxStandbyException
 * @throws SQLException
 * @return remote client object
 */
public static RemoteCtrl createRemoteCtrlClient(Connection repconn,
                                                String targetname,
                                                String targettype,
                                                ResourceBundle bundle)
  throws VxxStandbyException, SQLException
{
  // Both the target name and the type are needed to find the agent. If either is missing, the
  // method fails with the generic remote-op error instead of returning null.
  if (targetname != null && targettype != null)
    return
DBVerifyRemoteOp.createRemoteEMDClient(repconn, targetname, targettype);
  else
  {
    if (StandbyUtil.logger.isInfoEnabled())
      StandbyUtil.logger.info("RemoteCtrl.createRemoteCtrlClient: null targetname or type");
    throw new VxxStandbyException(bundle.getString("REMOTE_OP_ERROR"));
  }
}

/**
 * Runs a perl script remotely using emagent and receives output back.
 * The script and its inputs are passed on stdin.
 * @param repconn -- rep db connection
 * @param target -- targetname of host
 * @param type -- target type
 * @param ecr -- host cred ref
 * @param command -- perl location
 * @param args -- perl args
 * @param stdin -- script and inputs to perl
 * @param bundle -- resource bundle for errors
 * @return output of script
 * 
 * @throws VxxStandbyException
 * @throws SQLException
 */
public static RemoteOperationResult remoteOp(Connection repconn,
                                             String target,
                                             String type,
                                             EMCredentialReference ecr,
                                             String command,
                                             String[] args,
                                             String stdin,
                                             ResourceBundle bundle)
  throws VxxStandbyException, SQLException
{
  RemoteCtrl remoteCtrl    = createRemoteCtrlClient(repconn, target, type, bundle);
  // Kept as a guard. createRemoteCtrlClient never returns null on its own path, but the agent
  // client factory might.
  if (remoteCtrl == null)
    return null;
  return remoteOp(remoteCtrl, ecr, command, args, stdin);
}

// returns true if the host credentials are acceptable
/**
 * This method verifies that a set of
 * host credentials provided by user are valid
 * by checking that they are dba
 * @param repconn  -- db conn to rep
 * @param request -- httpservletrequest object
 * @param target - target to look up
 * @param type - target type
 * @param creds -- credentials
 * @param bundle -- resource bundle
 * @throws SQLException
 * @throws ConnectException
 * @return true if valid creds were entered
 */
public static boolean verifyDBACredentials(OracleConnection repconn,
                                           HttpServletRequest request,
                                           String target,
                                           String type, 
                                           String[] creds,
                                           ResourceBundle bundle)
  throws SQLException, ConnectException
{
  StandbyTargetInfo info = StandbyTargetService.getHostTargetInfo(repconn,
                                                                  target);
  if (info == null)
  {
    Object[] args = new Object[1];
    args[0] = target;
    throw new ConnectException(StandbyUtil.getMessage("NO_DISCOVERED_ERROR", args, bundle));
  }
  try
  {
    return verifyDBACredentials(repconn, info, creds, bundle);
  }
  catch(VxxStandbyException e)
  {
    // The literal string "null" is treated as a missing message and replaced with the generic
    // remote-op error. A VxxStandbyException whose getMessage() returns null would throw a
    // NullPointerException here.
    if (e.getMessage().equals("null"))
      throw new ConnectException(StandbyUtil.getMessage("REMOTE_OP_ERROR", bundle));
    else
      throw new ConnectException(e.getMessage());
  }
}


/**
 * This method verifies that a set of
 * host credentials provided by user are valid
 * by checking that they are dba
 * @param repconn  -- db conn to rep
 * @param info -- target information
 * @param oscreds -- credentials
 * @param bundle -- resource bundle
 * @throws ConnectException
 * @throws SQLException
 * @throws VxxStandbyException
 * @return true if valid creds were entered
 */
public static boolean verifyDBACredentials(Connection repconn,
                                           StandbyTargetInfo info,
                                           Object[] oscreds,
                                           ResourceBundle bundle
                                           )
  throws VxxStandbyException, SQLException, ConnectException
{
  String command = "%perlbin%/perl";
  EMCredentialReference ecr = DGHostCredentialsMgr.getCredRef(oscreds);
  // The host user name reaches the script as $ARGV[0], and the script tests that user for DBA
  // group membership.
  String[] args = {"-", DBCloneUtil.getHostUserName(ecr)};
  StringBuffer script =
    new StringBuffer("require \"db/db_common.pl\";\n");   
  script.append("$dba = isDBAMember($ARGV[0]);\n");
  script.append("print $dba;\n");
  script.append("exit(0);\n");

  RemoteOperationResult result =
    remoteOp(repconn, info.targetName, info.targetType, ecr, command, args,
             script.toString(), bundle);
  
  if (result == null)
  {
      if (StandbyUtil.logger.isInfoEnabled())
          StandbyUtil.logger.info("Remote operation had null output.");
      throw new VxxStandbyException(bundle.getString("REMOTE_OP_ERROR"));
  }
  
  int exitval = result.getExitVal();
  if (exitval != 0)
  {
      String errmsg = result.getOutput();
      // A failed agent call whose message ends in " 6" or " 7" is reported as bad host
      // credentials. Any other non-zero exit is raised with the raw output.
      if (errmsg.startsWith("Error from external process: ") &&
              (errmsg.endsWith(" 6") || errmsg.endsWith(" 7")))
                  throw new ConnectException(StandbyUtil.getMessage("BAD_HOST_CREDENTIALS_ERROR",
                          bundle)); 
      else 
          throw new VxxStandbyException(result.getOutput());
  }
  else
  {
      // Only an exact "OK" counts as DBA membership. Output with a trailing newline or other text
      // returns false.
      if(result.getOutput().equals("OK"))
          return true;
      else
          return false;
  }
}


 
 
/**
 * This function starts an observer on a standby target. 
 * @param perlpath -- perl lib path
 * @param repconn  -- db connection
 * @param ecr -- host ref
 * @param info -- target info
 * @param dbcreds -- database credentials
 * @param tns -- tns address
 * @param home  -- oracle home
 * @param oraBaseHome -- oracle base
 * @param bundle -- resource bundle
 * @param dbUniqueName  -- dg_config setting
 * @param ohVersion  -- oracle version
 * @throws VxxStandbyException
 * @throws SQLException
 */
public static void startObserver(String perlpath,
                                 Connection repconn,
                                 StandbyTargetInfo info,
                                 EMCredentialReference ecr,
                                 String[] dbcreds,
                                 String tns,
                                 String home,
                                 String oraBaseHome,
                                 ResourceBundle bundle,
                                 String dbUniqueName, 
                                 String ohVersion)
               throws VxxStandbyException, SQLException
{
  String dgutil_pl;
  try
  {
    dgutil_pl = DBVerifyRemoteOp.getFileContent(perlpath
           + System.getProperty("file.separator")
           + DG_UTIL_O_PL);
  }
  catch(IOException e)
  {
    throw new VxxStandbyException(e.getMessage());
  }
  String debug = "0";
  if (StandbyUtil.getDebugMode())
    debug = "1";
  String command = "%perlbin%/perl";
  String[] args = {"-"};
  StringBuffer script =
    new StringBuffer(dgutil_pl);
  // "$|=1" turns off output buffering, so anything printed before POSIX::_exit still reaches the
  // agent. _exit skips buffer flushing and END blocks.
  script.append("use POSIX qw[_exit];").
  append("$|=1;\n");
  // Every value is placed inside single-quoted perl strings, so single quotes are escaped first. A
  // null value from quotedArg is appended as the text "null".
  script.append("if(!DGstartObserver('").
         append(DBVerifyRemoteOp.escapeSingleQuotes(dbcreds[0])).append("' ,'").
         append(DBVerifyRemoteOp.escapeSingleQuotes(dbcreds[1])).append("' ,'").
         append(quotedArg(tns)).append("','").
         append(quotedArg(home)).append("','").
         append(debug).append("' ,'").
         append(quotedArg(dbUniqueName)).append("','").
         append(quotedArg(oraBaseHome)).append("','").
         append(quotedArg(ohVersion)).
         append("')){\n");
  // Exit code 1 when DGstartObserver returns false. That non-zero code sends the output through
  // processOutput and mapError.
  script.append("POSIX::_exit(1);\n");
  script.append("}\n");
  script.append("POSIX::_exit(0);\n");
  
  RemoteOperationResult result =
    remoteOp(repconn, info.targetName, info.targetType, ecr, command, args,
             script.toString(), bundle);
  
  if (result == null)
  {
      if (StandbyUtil.logger.isInfoEnabled())
          StandbyUtil.logger.info("Remote operation had null output.");
      throw new VxxStandbyException(bundle.getString("REMOTE_OP_ERROR"));
  }
  
  int exitval = result.getExitVal();
  if (exitval != 0)
  {
   String out = processOutput(result.getOutput(), bundle);    
    mapError(info.targetName,out, bundle); 
  }
}

/**
 * Prepares a value for use inside a single-quoted perl string.
 * @param value -- value to place in the script, may be null
 * @return the value with single quotes escaped, or null
 */
private static String quotedArg(String value)
{
  // Null is passed through unchanged rather than escaped. StringBuffer.append then writes it as
  // "null".
  if (value == null)
    return null;
  return DBVerifyRemoteOp.escapeSingleQuotes(value);
}

/*
 * getTNS
 * gets a tnsaddresses for the given target 
 * in case of a 10g non-static environment
 * there is no tns address 
 * 
 * @param is10i  -- is db 10i
 * @param info -- standbytargetinfo
 * @return tns address for remote machine
 * @example (HOST=host)(PORT=1591)(SID=ORCL))
 */
public static String getTNS(boolean is10i,
                            StandbyTargetInfo info)
{
  String tns = null;
  //if run in active mode or a 11g run in static mode 
  //then the value from targetinfo/instanceinfo is used
  if(!is10i || StandbyUtil.getStaticRegMode())
  {
    tns = info.TNSAddress;
    //if its a rac database use the instance tns instead of the database one 
    if(info.instInfo != null && info.instInfo.TNSAddress != null)
    {
      tns = info.instInfo.TNSAddress;
      if (StandbyUtil.logger.isInfoEnabled())
        StandbyUtil.logger.info("Using instance TNS: " + tns);
    }
  }
  return tns;
}

/**
 * This method bounces a database without changing the lock name space. 
 * 
 * 
 * @param repconn -- connection to rep
 * @param is10i -- true if target is 10i
 * @param info -- info from targetInfo
 * @param oscreds -- host creds 
 * @param dbcreds -- db creds
 * @param instanceList -- list of instances a bounce affects
 * @param bundle -- resource bundle
 * @param omsPerlPath  -- perl lib dir
 * @param emUser 
 * @throws VxxStandbyException
 * @throws SQLException
 */
public static void bounceDB(Connection repconn,  
                            boolean is10i,
                            StandbyTargetInfo info,
                            Object[] oscreds,
                            String[] dbcreds,
                            String instanceList,
                            ResourceBundle bundle,
                            String omsPerlPath,
                            String emUser
                            )
  throws VxxStandbyException, SQLException
{
  bounceDB(repconn, is10i, info, oscreds, dbcreds, null, instanceList, bundle, omsPerlPath, emUser);
}


/**
 * bounce db with an lns
 * @param repconn
 * @param is10i
 * @param info
 * @param oscreds
 * @param dbcreds
 * @param lns
 * @param instanceList
 * @param bundle
 * @param omsPerlPath
 * @param emUser 
 * @throws VxxStandbyException
 * @throws SQLException
 */
public static void bounceDB(Connection repconn,  
                            boolean is10i,
                            StandbyTargetInfo info,
                            Object[] oscreds,
                            String[] dbcreds,
                            String lns,
                            String instanceList,
                            ResourceBundle bundle, 
                            String omsPerlPath,
                            String emUser)
                              throws VxxStandbyException,
                                SQLException
{
  bounceDB(repconn, is10i, info, oscreds, dbcreds,null,null,lns,instanceList,bundle,omsPerlPath, emUser);
}

/**
 * This function bounces a database according to the provided lock namespace
 * and state.
 * @param repconn  -- connection to rep
 * @param is10i -- is the target 10i
 * @param info -- targetInfo
 * @param oscreds -- host creds  
 * @param dbcreds -- database creds
 * @param preShutdownSQL 
 * @param postStartupSQL 
 * @param lns -- lock name space
 * @param instanceList - list of instnaces a bounce affects
 * @param bundle -- resouce bundle
 * @param omsPerlPath -- perl lib path
 * @param emUser 
 * @throws VxxStandbyException
 * @throws SQLException
 */
public static void bounceDB(Connection repconn,  
                            boolean is10i,
                            StandbyTargetInfo info,
                            Object[] oscreds,
                            String[] dbcreds,
                            String[] preShutdownSQL,
                            String[] postStartupSQL,
                            String lns,
                            String instanceList,
                            ResourceBundle bundle,
                            String omsPerlPath,
                            String emUser)
                              throws VxxStandbyException,
                                SQLException
{
  //various checks to ensure that args are not null
  if ((info.oHome == null) || (info.SID == null) || (info.TNSAddress == null))
  {
    if (StandbyUtil.logger.isInfoEnabled())
      StandbyUtil.logger.info("One or more args for remote script are null");
    throw new VxxStandbyException(bundle.getString("REMOTE_OP_ERROR"));
  }

  //tns address used to query for database
  // db 11g static registration use targetInfo tns
  String tns = getTNS(is10i,info);

  //if this is a 11g database use lns
  if (!is10i && ( lns != null ))
  {
    //Adding SQL statement to change the lock name space
    String lsql = "alter system set lock_name_space='" + lns +
                   "' scope=spfile";
    if(preShutdownSQL == null)
    {
      preShutdownSQL  = new String[1];
      preShutdownSQL[0] = lsql; 
    }
    else
    {
      //stuff our sql command into array list
      String[] newsql = new String[preShutdownSQL.length +1 ];
      int i;
      for(i=0;i < preShutdownSQL.length; i++)
        newsql[i] = preShutdownSQL[i];
      newsql[i] = lsql;
      //now set preShutdownSQL to the new one with lsql in it 
      preShutdownSQL = newsql;
    }
  }

  //mount will happen unless a 10i(there is an option to mount at startup)
  //if a startup option was set use that instead
  String startupOption = "nomount";
  if(info.startupMode != null)
    startupOption = info.startupMode;
  else if (is10i) startupOption = "mount";

  if (StandbyUtil.logger.isDebugEnabled())
    StandbyUtil.logger.debug("DGRemoteCtrl.bounceDatabase: startup mode = " + startupOption);
  String sqlRunState = "mount";
  boolean restoreDBState = false;
  boolean bounceAfterPostSQL = false;
  // Errors from the pre-shutdown SQL are ignored, so a failing statement such as the
  // lock_name_space change does not stop the shutdown.
  boolean ignoreSQLShutdownError = true;

  
  //If this is a rac database, use the instance information
  StandbyTargetInfo instinfo = null;
  // For RAC, the instance info replaces the database info when it exists. The RAC restart call
  // then uses the target name and type from that replacement.
  if (info.targetType.equals("rac_database"))
  {
      instinfo = info.instInfo;
  }
  //------------------------------------
  if (instinfo != null)
    info = instinfo;
  //------------------------------------
  DBStateResult result = null;
  EMCredentialReference ecr = DGHostCredentialsMgr.getCredRef(oscreds);

  if (info.targetType.equals("rac_database"))
  {
      

      result =
        DBStateUtil.doDatabaseRestart(repconn, omsPerlPath, info.targetName,
                                      info.targetType,
                                      dbcreds[0],
                                      dbcreds[1],
                                      dbcreds[2],
                                      ecr,
                                      instanceList,//instanceList
                                      is10i,//is10i
                                      "immediate",//shutdownOption
                                      preShutdownSQL,//preShutdownSQL
                                      startupOption,//startupOption
                                      postStartupSQL,//postStartupSQL
                                      sqlRunState,//sqlRunState
                                      restoreDBState,//restoreDBState
                                      bounceAfterPostSQL,//bounceAfterPostSQL
                                      ignoreSQLShutdownError,//ignoreSQLShutdownError
                                      bundle.getLocale(),//locale
                                      emUser,////user
                                      false//forceStopFlag
                                     );
  }
  else
  {
      result =
          DBStateUtil.doDatabaseRestart(repconn, omsPerlPath, info.targetName,
                                        info.targetType, info.oHome, info.SID,
                                        dbcreds[0],
                                        dbcreds[1],
                                        dbcreds[2],
                                        tns,
                                        ecr,
                                        instanceList, 
                                        is10i,
                                        "immediate",
                                        preShutdownSQL,
                                        startupOption, 
                                        postStartupSQL,
                                        sqlRunState,
                                        restoreDBState,
                                        bounceAfterPostSQL,
                                        ignoreSQLShutdownError,
                                        bundle.getLocale(),
                                        emUser,
                                        false
                                        );  
  }
  if (result == null)
  {
    if (StandbyUtil.logger.isInfoEnabled())
      StandbyUtil.logger.info("Remote operation had null output.");
    throw new VxxStandbyException(bundle.getString("REMOTE_OP_ERROR"));
  }
    // The output is logged before the exit code is checked, so failed restarts are also recorded.
    if (StandbyUtil.logger.isInfoEnabled())
      StandbyUtil.logger.info("DGRemoteCtrl.bounceDB(): " + result.getOutput());
  int exitval = result.getExitVal();
  if (exitval != 0)
  {
   String out = processOutput(result.getOutput(), bundle);    
    mapError(info.targetName,out, bundle); 
  }
}
 
/**
 * This function runs a command against the processed output
 * transforming a non language specific message into a language specific
 * one.
 * @param out -- output from remoteop
 * @param bundle -- resource bundle to handle
 * @return updated language specific output
 */
private static String processOutput(String out,
                                    ResourceBundle bundle
                                   )
{
  // With no bundle, no translation is attempted. Most callers, however, already call
  // bundle.getLocale() before this point.
  if(bundle == null)
    return out;
  String convert = null;
  try {
      // The trimmed output is used as a bundle key, which lets well-known remote error keys become
      // localized messages. Unknown keys fall back to the raw output.
      convert = bundle.getString(out.trim());
  } catch (MissingResourceException e) {
      // no translation available, the raw output is used
  }
  if(convert != null)
    return convert;
  return out;
}

/**
 * There is a large amount of overhead needed to get to call
 * this from a dbInfo to call the top-level shutdown.
 * This function will get all the necessary info from the dbInfo object
 * and then call the top-level shutdown.
 * @param repSess -- 
 * @param dbInfo
 * @param configBean
 * @param credsUserName
 * @param shutdownOption - Accepted values: immediate, abort etc.
 * @param instanceList - Instances affected by the shutdown (null for non-rac)
 * @param bundle
 * @param omsPerlPath
 * @throws VxxStandbyException
 * @throws SQLException
 */
public static void shutdownDB(OracleConnection   repSess,
                              DBInfo             dbInfo,
                              ConfigBean         configBean,
                              String             credsUserName,
                              String             shutdownOption,
                              String             instanceList,
                              ResourceBundle     bundle,
                              String             omsPerlPath
                              )
  throws VxxStandbyException, SQLException
{
  String name = dbInfo.getName();
  /* Gather DB host name */
  String                hostname;
  String                sid;
  InstanceInfo instInfo = null;
  // For RAC, the host, SID and target info come from the instance returned by
  // getActualApplyInstanceInfo. That instance must be non-null here.
  if(dbInfo.isRAC())
  {
    instInfo = dbInfo.getActualApplyInstanceInfo();
    hostname = instInfo.getHostName();
    sid      = instInfo.getSid();
  }
  else
  {
    hostname = dbInfo.getHostName();
    sid      = dbInfo.getSid();
  }
  
  String errname = null;
  
  StandbyTargetInfo sinfo;
  if(dbInfo.isRAC())
  {
   sinfo = StandbyTargetService.getDBTargetInfo(repSess, instInfo);
   errname = instInfo.getSid();
  }
  else
  {
    sinfo = StandbyTargetService.getDBTargetInfo(repSess, dbInfo);  
    errname = dbInfo.getName();
  }
  if (sinfo == null)
  {
    if (StandbyUtil.logger.isInfoEnabled())
      StandbyUtil.logger.info("DGRemoteCtrl.runRemoteDBOp: " +
                              "could not find targetInfo for " + sid);
    Object[] args = new Object[1];
    args[0] = errname;
    throw new VxxStandbyException(StandbyUtil.getMessage("DB_NOT_DISCOVERED", args, bundle));
  }

  // Database credentials are looked up first by database name and then by target name. An error is
  // raised only if both lookups miss.
  String[] dbCreds = (String[])configBean.getDBCredMgr().getCredentials(name);
  if (dbCreds == null)
  {
      dbCreds =
              (String[])configBean.getDBCredMgr().getCredentials(sinfo.getTargetName());
        if (dbCreds == null)
        {
          if (StandbyUtil.logger.isInfoEnabled())
            StandbyUtil.logger.info("DGRemoteCtrl.runRemoteDBOp: " +
                                    "skipping agent check: no DB creds for " +
                                    dbInfo.getName());
          throw new VxxStandbyException(StandbyUtil.getMessage("NO_CREDENTIALS_ERROR", bundle) +
                                        " " + errname);
        }
  }
  
  Object[] osCreds =
    configBean.getHostCredMgr().getCredentials(dbInfo, configBean, repSess,
                                               credsUserName, false);
  if (osCreds == null)
  {
    if (StandbyUtil.logger.isInfoEnabled())
      StandbyUtil.logger.info("DGRemoteCtrl.runRemoteDBOp: " +
                              "skipping agent check: no host creds for " +
                              dbInfo.getName());
      throw new VxxStandbyException(StandbyUtil.getMessage("NO_CREDENTIALS_ERROR", bundle) +
                                    " " + hostname);
  }  
  // No pre-shutdown SQL is run, and the caller's user name is passed as the acting EM user.
  shutdownDB(repSess, dbInfo.is10i(), shutdownOption, sinfo, osCreds, dbCreds, null,
             instanceList, bundle, omsPerlPath, credsUserName);
}

/**
 * shuts a database down with the immediate option
 * @param repconn -- rep db conn
 * @param is10i -- is the target 10i
 * @param info -- target info
 * @param oscreds -- host creds
 * @param dbcreds -- db creds
 * @param preShutdownSQL -- sql to run before the shutdown
 * @param instanceList -- list of instances it applies to
 * @param bundle -- resource bundle
 * @param omsPerlPath -- perl lib dir
 * @param emUser -- caller
 * @throws VxxStandbyException
 * @throws SQLException
 */
public static void shutdownDB(Connection repconn,
                              boolean is10i,
                              StandbyTargetInfo info,
                              Object[] oscreds,
                              String[] dbcreds,
                              String[] preShutdownSQL,
                              String instanceList,
                              ResourceBundle bundle,
                              String omsPerlPath,
                              String emUser)
                              throws VxxStandbyException,
                                SQLException
{
  shutdownDB(repconn, is10i, "immediate", info, oscreds, dbcreds, preShutdownSQL,
             instanceList, bundle, omsPerlPath, emUser);
}

/**
 * shuts a database down according to provided shutdown option
 * @param repconn -- rep db conn
 * @param is10i -- is the target 10i
 * @param shutdownOption -- options to shutdown
 * @param info -- target info
 * @param oscreds -- host creds
 * @param dbcreds -- db creds
 * @param preShutdownSQL -- sql to run before the shutdown
 * @param instanceList -- list of instances it applies to
 * @param bundle -- resource bundle
 * @param omsPerlPath -- perl lib dir
 * @param emUser -- caller
 * @throws VxxStandbyException
 * @throws SQLException
 */
public static void shutdownDB(Connection repconn,
                              boolean is10i,
                              String shutdownOption,
                              StandbyTargetInfo info,
                              Object[] oscreds,
                              String[] dbcreds,
                              String[] preShutdownSQL,
                              String instanceList,
                              ResourceBundle bundle,
                              String omsPerlPath,
                              String emUser)
                              throws VxxStandbyException,
                                SQLException
{
  //tns address used to query for database
  // db 11g static registration use targetInfo tns
  String tns = getTNS(is10i,info);

  boolean restoreDBState = false;
  boolean ignoreSQLShutdownError = true;

  //if this is a rac database, update info to match instance info
  StandbyTargetInfo instinfo = null;
  if (info.targetType.equals("rac_database"))
  {
      instinfo = info.instInfo;
  }
  //------------------------------------
  if (instinfo != null)
    info = instinfo;
  //------------------------------------
  DBStateResult result = null;
  EMCredentialReference ecr = DGHostCredentialsMgr.getCredRef(oscreds);
  if(info.targetType.equals("rac_database"))
  {
      result =
        DBStateUtil.doDatabaseShutdown(repconn, omsPerlPath, info.targetName, info.targetType, dbcreds[0],
                                       dbcreds[1],
                                       dbcreds[2],
                                       ecr,
                                       instanceList,
                                       is10i,
                                       shutdownOption,
                                       preShutdownSQL,
                                       restoreDBState,
                                       ignoreSQLShutdownError,
                                       bundle.getLocale(),
                                       emUser,
                                       false);
  }
  else
  {
      result =
          DBStateUtil.doDatabaseShutdown(repconn, omsPerlPath, info.targetName, info.targetType, info.oHome, info.SID,
                                       dbcreds[0],
                                       dbcreds[1],
                                       dbcreds[2],
                                       tns,
                                       ecr,
                                       instanceList,
                                       is10i,
                                       shutdownOption,
                                       preShutdownSQL,
                                       restoreDBState,
                                       ignoreSQLShutdownError,
                                       bundle.getLocale(),
                                       emUser,
                                       false
                                       );
  }
  if (result == null)
  {
      if (StandbyUtil.logger.isInfoEnabled())
          StandbyUtil.logger.info("Remote operation had null output.");
      throw new VxxStandbyException(bundle.getString("REMOTE_OP_ERROR"));
  }

  int exitval = result.getExitVal();
  if (exitval != 0)
  {
   String out = processOutput(result.getOutput(), bundle);    
    mapError(info.targetName,out, bundle); 
  }
}

/**
 * starts a database, in nomount or, for a 10i target, in mount
 * @param repconn -- rep db conn
 * @param is10i -- is the target 10i
 * @param info  -- target info
 * @param oscreds -- host creds 
 * @param dbcreds -- db creds
 * @param postStartupSQL -- sql to run after the startup
 * @param instanceList -- list of instances it applies to
 * @param bundle -- resource bundle
 * @param omsPerlPath  -- perl lib dir
 * @param emUser -- caller
 * @throws VxxStandbyException
 * @throws SQLException
 */
public static void startupDB(Connection repconn,  
                             boolean is10i,
                             StandbyTargetInfo info,
                             Object[] oscreds,
                             String[] dbcreds,
                             String[] postStartupSQL,
                             String instanceList,
                             ResourceBundle bundle, 
                             String omsPerlPath, 
                             String emUser)
                              throws VxxStandbyException,
                                SQLException
{
  //expect database to be in nomount after a shutdown
  //if a 11g is detected use nomount else just mount it
  String startupOption = "nomount";
  // 10i targets have no nomount-then-mount sequence here, so they go straight to mount.
  if(is10i)
    startupOption = "mount";
  startupDB(repconn, is10i, info, oscreds, dbcreds, postStartupSQL, startupOption,instanceList, bundle, omsPerlPath, emUser);
}


/**
 * starts a database according to provided startup option
 * @param repconn -- rep db conn
 * @param is10i -- target is 10i ( for non-static and old agent versions of 11g )
 * @param info  -- target info
 * @param oscreds -- host creds 
 * @param dbcreds -- db creds
 * @param postStartupSQL -- sql to run after the startup
 * @param startupOption -- options to startup
 * @param instanceList -- list of instances it applies to
 * @param bundle -- resource bundle
 * @param omsPerlPath  -- perl lib dir
 * @param emUser -- caller
 * @throws VxxStandbyException
 * @throws SQLException
 */
public static void startupDB(Connection repconn,  
                             boolean is10i,
                             StandbyTargetInfo info,
                             Object[] oscreds,
                             String[] dbcreds,
                             String[] postStartupSQL,
                             String startupOption,
                             String instanceList,
                             ResourceBundle bundle, 
                             String omsPerlPath,
                             String emUser)
                              throws VxxStandbyException,
                                SQLException
{
  //tns address used to query for database
  // db 11g static registration use targetInfo tns
  String tns = getTNS(is10i,info);
    
  // Post-startup SQL runs with the database in mount state, and the database is not bounced again
  // afterward.
  String sqlRunState = "mount";
  boolean restoreDBState = false;
  boolean bounceAfterPostSQL  = false;
  
  //if this is a rac database, update info to match instance info
  StandbyTargetInfo instinfo = null;
  if (info.targetType.equals("rac_database"))
  {
      instinfo = info.instInfo;
  }
  //------------------------------------
  if (instinfo != null)
    info = instinfo;
  //------------------------------------
  DBStateResult result = null;
  EMCredentialReference ecr = DGHostCredentialsMgr.getCredRef(oscreds);
  if(info.targetType.equals("rac_database"))
  {
      result =
        DBStateUtil.doDatabaseStartup(repconn, omsPerlPath, info.targetName, info.targetType,  dbcreds[0],
                                      dbcreds[1],
                                      dbcreds[2],
                                      ecr,
                                      instanceList,
                                      is10i,
                                      startupOption,
                                      postStartupSQL,
                                      sqlRunState,
                                      restoreDBState,
                                      bounceAfterPostSQL,
                                      bundle.getLocale(),
                                      emUser,
                                      false);
  }
  else
  {
      result =
          DBStateUtil.doDatabaseStartup(repconn, omsPerlPath, info.targetName, info.targetType, info.oHome, info.SID,
                                      dbcreds[0],
                                      dbcreds[1],
                                      dbcreds[2],
                                      tns,
                                      ecr,
                                      instanceList,
                                      is10i,
                                      startupOption,
                                      postStartupSQL,
                                      sqlRunState,
                                      restoreDBState,
                                      bounceAfterPostSQL,
                                      bundle.getLocale(), 
                                      emUser,
                                      false
                                      );  
  }
  if (result == null)
  {
      if (StandbyUtil.logger.isInfoEnabled())
          StandbyUtil.logger.info("Remote operation had null output.");
      throw new VxxStandbyException(bundle.getString("REMOTE_OP_ERROR"));
  }

  
  int exitval = result.getExitVal();
  if (exitval != 0)
  {
   String out = processOutput(result.getOutput(), bundle);    
    mapError(info.targetName,out, bundle); 
  }
}
  

/**
 * There is a large amount of overhead needed to get to call
 * this from a dbInfo to call the top-level remote db operation.
 * This function will get all the necessary info from the dbinfo object
 * and then call the top-level remote db operation.
 * @param repSess -- 
 * @param dbInfo
 * @param configBean
 * @param credsUserName
 * @param cmd
 * @param bundle
 * @param omsPerlPath
 * @throws VxxStandbyException
 * @throws SQLException
 */
public static void runRemoteDBOp(OracleConnection   repSess,
                                 DBInfo             dbInfo,
                                 ConfigBean         configBean,
                                 String             credsUserName,
                                 String             cmd,
                                 ResourceBundle     bundle, 
                                 String             omsPerlPath)
  throws VxxStandbyException, SQLException
{
  String name = dbInfo.getName();
  /* Gather DB host name */
  String                hostname;
  String                sid;
  InstanceInfo instInfo = null;
  if(dbInfo.isRAC())
  {
    instInfo = dbInfo.getActualApplyInstanceInfo();
    hostname = instInfo.getHostName();
    sid      = instInfo.getSid();
  }
  else
  {
    hostname = dbInfo.getHostName();
    sid      = dbInfo.getSid();
  }
  
  String errname = null;
  
  StandbyTargetInfo sinfo;
  if(dbInfo.isRAC())
  {
   sinfo = StandbyTargetService.getDBTargetInfo(repSess, instInfo);
   errname = instInfo.getSid();
  }
  else
  {
    sinfo = StandbyTargetService.getDBTargetInfo(repSess, dbInfo);  
    errname = dbInfo.getName();
  }
  if (sinfo == null)
  {
    if (StandbyUtil.logger.isInfoEnabled())
      StandbyUtil.logger.info("DGRemoteCtrl.runRemoteDBOp: " +
                              "could not find targetInfo for " + sid);
    Object[] args = new Object[1];
    args[0] = errname;
    throw new VxxStandbyException(StandbyUtil.getMessage("DB_NOT_DISCOVERED", args, bundle));
  }
  
  //db creds, looked up by database name and then by target name
  String[] dbCreds = (String[])configBean.getDBCredMgr().getCredentials(name);
  if (dbCreds == null)
  {
      dbCreds =
              (String[])configBean.getDBCredMgr().getCredentials(sinfo.getTargetName());
        if (dbCreds == null)
        {
          if (StandbyUtil.logger.isInfoEnabled())
            StandbyUtil.logger.info("DGRemoteCtrl.runRemoteDBOp: " +
                                    "skipping agent check: no DB creds for " +
                                    dbInfo.getName());
          throw new VxxStandbyException(StandbyUtil.getMessage("NO_CREDENTIALS_ERROR", bundle) +
                                        " " + errname);
        }
  }
  
  //checking for OSCreds
  Object[] osCreds =
    configBean.getHostCredMgr().getCredentials(dbInfo, configBean, repSess,
                                               credsUserName, false);
  if (osCreds == null)
  {
    if (StandbyUtil.logger.isInfoEnabled())
      StandbyUtil.logger.info("DGRemoteCtrl.runRemoteDBOp: " +
                              "skipping agent check: no host creds for " +
                              dbInfo.getName());
      throw new VxxStandbyException(StandbyUtil.getMessage("NO_CREDENTIALS_ERROR", bundle) +
                                    " " + hostname);
  }
  runRemoteDBOp(repSess, sinfo, osCreds, dbCreds, cmd, dbInfo.is10i(), 
                bundle, omsPerlPath);
}

/**
 * runs a remote Db operation according to provided command
 * @param repconn -- rep db conn
 * @param info  -- target info
 * @param oscreds -- host creds that may be used
 * @param dbcreds -- db creds that may be used
 * @param sqlCmd -- command to run
 * @param bundle -- resource bundle
 * @param omsPerlPath -- perl lib path
 * @throws VxxStandbyException
 * @throws SQLException
 */
public static void runRemoteDBOp(Connection repconn,  
                                 StandbyTargetInfo info,
                                 Object[] oscreds,
                                 String[] dbcreds,
                                 String sqlCmd,
                                 boolean is10i, 
                                 ResourceBundle bundle,
                                 String omsPerlPath)
                              throws VxxStandbyException,
                                SQLException
{
  String[] mySQL = {sqlCmd};
  runRemoteDBOp(repconn, info, oscreds, dbcreds, mySQL, is10i, bundle, omsPerlPath);
}
/**
 * runs a remote Db operation according to provided command
 * @param repconn -- rep db conn
 * @param info  -- target info
 * @param oscreds -- host creds that may be used
 * @param dbcreds -- db creds that may be used
 * @param mySQL -- set of commands to run
 * @param bundle -- resource bundle
 * @param omsPerlPath -- perl lib path
 * @throws VxxStandbyException
 * @throws SQLException
 */
public static void runRemoteDBOp(Connection repconn,  
                                 StandbyTargetInfo info,
                                 Object[] oscreds,
                                 String[] dbcreds,
                                 String[] mySQL,
                                 boolean is10i, 
                                 ResourceBundle bundle,
                                 String omsPerlPath)
                              throws VxxStandbyException,
                                SQLException
{
  //tns address used to query for database
  // db 11g static registration use targetInfo tns
  String tns = getTNS(is10i,info);

  EMCredentialReference ecr = DGHostCredentialsMgr.getCredRef(oscreds);
   
  // SQL execution never switches to RAC instance info, so oHome and SID are taken from info as it
  // was passed in.
  DBStateResult result =
    DBStateUtil.executeDatabaseSQL(omsPerlPath, info.targetName, info.targetType, null, 
                                   info.oHome, info.SID,
                                   dbcreds[0],
                                   dbcreds[1],
                                   dbcreds[2],
                                   tns,
                                   ecr,
                                   is10i, 
                                   mySQL,
                                   bundle.getLocale(),
                                   null);
  if (result == null)
  {
      if (StandbyUtil.logger.isInfoEnabled())
          StandbyUtil.logger.info("Remote operation had null output.");
      throw new VxxStandbyException(bundle.getString("REMOTE_OP_ERROR"));
  }
  int exitval = result.getExitVal();
  if (exitval != 0)
  {
    String out = processOutput(result.getOutput(), bundle);    
    mapError(info.targetName,out, bundle);
  }
}

/**
 * This method does actual remote op 
 * call.
 * @param remoteCtrl
 * @param ecr
 * @param command - command to run, perl path
 * @param args -- perl args
 * @param stdin -- script and inputs to perl
 * @return Remote operation result with output and exit code
 */
public static RemoteOperationResult remoteOp(RemoteCtrl remoteCtrl,
                                             EMCredentialReference ecr,
                                             String command,
                                             String[] args,
                                             String stdin
                                             )
{
    RemoteOperationResult result = null;
    String errMsg = null;
    // Every failure path reports -1, so callers that test for a non-zero exit value treat all of
    // them as failures.
    int exitVal = -1;
    
    try {
        // The script and its inputs reach the remote perl on stdin, which is why args start with
        // "-". The bytes use the platform default charset, while the output is decoded as UTF-8.
        ByteArrayInputStream stream = new ByteArrayInputStream(stdin.getBytes());
        long available = -1;
        if (stream != null) 
        {
            // For a ByteArrayInputStream, available() is the full byte length, and it is passed as
            // the stdin size.
            available = stream.available();
        }
                
        RemoteOperationInputStream resultstr = null;

        resultstr = remoteCtrl.remoteOperation(ecr, "oracle.sysman.db", command, args,
            stream, true, 0L, false, -1L, true,
            true, available, false);
        
        
        byte [] buffer = new byte[1024];
        String outputStr  = ""; 
        int nread = 0;
        int val   = 0;
        if(resultstr != null)
        {
          try {
             // A read of zero or less ends the loop, so the whole remote output is gathered in
             // 1024-byte chunks. The bytes are collected first and decoded once as UTF-8.
             ByteArrayOutputStream bytes = new ByteArrayOutputStream();
             while ((nread = resultstr.read(buffer, 0, buffer.length)) > 0)
             {
                 bytes.write(buffer, 0, nread);
             }
             outputStr = bytes.toString("UTF-8");
        
             // Any positive remote exit value is reported as -1, not as the agent's own code. A
             // zero or negative exit value leaves val at 0, so callers only ever see 0 or -1.
             if (resultstr.getExitVal() > 0)
                 val = exitVal;
          } finally {
             resultstr.close();
          }
         }
        
        errMsg = outputStr;
        if (StandbyUtil.logger.isInfoEnabled())
            StandbyUtil.logger.info("DGRemoteCtrl.remoteOp(): " + errMsg);
        // On success the result carries the gathered output and an exit value of 0 or -1. This
        // method never returns null, although the wrapper overload does when no client can be
        // created.
        result = new RemoteOperationResult(errMsg, val);  
    }
    catch (CommException e)
    {
        errMsg = e.getMessage();
        result = new RemoteOperationResult(errMsg, exitVal);  
    }
    catch (RemoteOperationException e) 
    {
        // The agent's error text is trimmed so that exact-match checks such as the resource bundle
        // lookup in processOutput can match it.
        errMsg = e.getErrMsg().trim();
        result = new RemoteOperationResult(errMsg, exitVal);  
    } 
    catch(Exception e)
    {
        errMsg = e.getMessage(); 
        // An exception with no message would otherwise produce a null output. The fixed key
        // ERR_CONNUNKNOWN gives processOutput and mapError a non-null string.
        if(errMsg == null)
        {
          errMsg = "ERR_CONNUNKNOWN";
          exitVal = -1;
        }
        result = new RemoteOperationResult(errMsg, exitVal);  
    }
    return result;
}

/**
 * This function maps a limited number of perl
 * messages to a more useful value and throws it
 * as an exception.
 * @param name name of target
 * @param msg  msg in standard configbean format
 * @param bundle resource bundle
 */
private static void mapError(String name, 
                             String msg, 
                             ResourceBundle bundle
                             ) 
  throws VxxStandbyException
{
    String error = msg;
    // Output starting with "SQLPLUS:" is prefixed with the target name and the localized SQL*Plus
    // error. The text after the first colon is kept.
    if (msg.startsWith("SQLPLUS:"))
    {
      StringBuffer errbuf = new StringBuffer(name + " : "+ StandbyUtil.getMessage("SQLPLUS_ERROR", bundle));
      errbuf.append(" ");
      errbuf.append(msg.substring((msg.indexOf(':')+1)));
      error = errbuf.toString();
    }
    else if (msg.indexOf("Observer") != -1)
    {
      error = StandbyUtil.getMessage("OBSERVER_ERROR", bundle);
      StandbyUtil.logger.error("DGRemoteCtrl.remoteOp(): observer start failed: "
                                   + msg );
    }
    // This always throws, so every caller that reaches mapError ends with an exception.
    throw new VxxStandbyException(error);
}

/**
 * Get path to perl lib
 *  ie returns /home/i11/lib/db/dg
 * @param pageinfo PageInfo
 * @return String
 */
public static String getOMSPerlPath(PageInfo pageinfo)
{
    String[] comps = {"db", "dg"};
    return DBVerifyRemoteOp.getOMSPerlPath(pageinfo, comps);
}
    
    /**
     * @param repConn    - DB connection to MGMT REPS.
     * @param targetName - standby database name (never RAC DB)
     * @param targetType - standby database type
     * @param oracleHome - ORACLE_HOME
     * @param ecr - Host Ecr object
     * @param connectString aliasName for a dbName. eg orcl.
     * The alias is looked up by tnsping in the tnsnames.ora file located within 
     * ORACLE_HOME/network/admin/.
     * @param bundle Resource bundle that has i18n messages.
     * @return true, if connection is successful else false.
     * @throws VxxStandbyException
     * @throws SQLException
     */
    public static boolean attemptTNSPingWithConnectStr
                (OracleConnection repConn,
                 String           targetName,
                 String           targetType,
                 String           oracleHome,
                 EMCredentialReference ecr,
                 String           connectString, 
                 ResourceBundle   bundle)throws VxxStandbyException,
                                                SQLException
    {
        boolean isOperationSuccess = true;
        String command = "%perlbin%/perl";
        String[] args = {"-", oracleHome};
        // The connect string is single-quoted after escaping. tnsping success is recognised by a
        // final "OK (<number> <unit>)", such as "OK (10 msec)".
        StringBuffer script = new StringBuffer("require \"db/db_common.pl\";\n").
                                      append("set_env_var($ARGV[0]);\n").
                                      append("my $connectString = '"+DBVerifyRemoteOp.escapeSingleQuotes(connectString)+"';\n").
                                      append("if($^O eq 'MSWin32') { $r= `$ENV{ORACLE_HOME}/bin/tnsping \"$connectString\"`; }\n").
                                      append("else { (my $q = $connectString) =~ s/'/'\\\\''/g; $r= `$ENV{ORACLE_HOME}/bin/tnsping '$q'`; }\n").
                                      append("if($r =~ m/OK\\s\\([0-9]+\\s[a-z]+\\)$/)\n").
                                      append("{\n").append(" print \"Valid\n\";\n").append("}\n").
                                      append("else\n").
                                      append("{\n").append(" print \"Invalid\n\";\n").append("}\n").
                                      append("exit(0);\n");
            if (StandbyUtil.logger.isDebugEnabled())
        {
          StringBuffer info = new StringBuffer("DGRemoteCtrl.attemptTNSPingWithConnectStr(): Oracle Home is: ");
          info.append(oracleHome).append(" ").append("\n");
          info.append("Connect String is ").append(connectString).append("\n");
          info.append("RemoteOP String is: ").append(script.toString());
          StandbyUtil.logger.debug(info.toString());
        }
        
        RemoteOperationResult result = remoteOp(repConn,
                                                targetName,
                                                targetType,
                                                ecr,
                                                command,
                                                args,
                                                script.toString(), 
                                                bundle
                                                );
        if (result == null)
        {
            if (StandbyUtil.logger.isInfoEnabled())
                StandbyUtil.logger.info("Remote operation had null output.");
            throw new VxxStandbyException(bundle.getString("REMOTE_OP_ERROR"));
        }
        // Only the printed "Valid" or "Invalid" decides the result; the exit value is not checked.
        // A communication failure therefore returns false as long as its message lacks "Valid".
        if ( result.getOutput().indexOf("Valid") == -1 )
                  isOperationSuccess = false;
        return isOperationSuccess;
    }
    
    /**
     * @param repConn    - DB connection to MGMT REPS.
     * @param omsPerlPath - perl lib path
     * @param targetName - standby database name (never RAC DB)
     * @param targetType - standby database type
     * @param oracleHome - ORACLE_HOME
     * @param oracleSid - ORACLE_SID
     * @param dbUserName - database user name
     * @param dbUserPass - database user password
     * @param dbUserRole - database user role
     * @param tns - tnsaddress combination for your standby database.
     * @param ecr - Host Ecr object
     * @param isDB10i - is the target 10i
     * @param mySQL - set of commands to run
     * @param bundle Resource bundle that has i18n messages.
     * @return true, if connection is successful else false.
     * @throws VxxStandbyException 
     * @throws SQLException
     */
 public static boolean attemptDBConnectWithConnectStr
                (Connection repConn,
                 String     omsPerlPath,
                 String     targetName,
                 String     targetType,
                 String     oracleHome,
                 String     oracleSid,
                 String     dbUserName,
                 String     dbUserPass,
                 String     dbUserRole,
                 String     tns,
                 EMCredentialReference ecr,
                 boolean    isDB10i, 
                 String[]   mySQL,
                 ResourceBundle   bundle) throws VxxStandbyException,
                                                 SQLException
 {
     boolean isOperationSuccess = true;
     DBStateResult result = DBStateUtil.executeDatabaseSQL(omsPerlPath, targetName, targetType, null, 
                                   oracleHome, oracleSid,
                                   dbUserName,
                                   dbUserPass,
                                   dbUserRole,
                                   tns,
                                   ecr,
                                   isDB10i, 
                                   mySQL,
                                   bundle.getLocale(),
                                   null);
     if (result == null)
     {
         if (StandbyUtil.logger.isInfoEnabled())
             StandbyUtil.logger.info("Remote operation had null output.");
         throw new VxxStandbyException(bundle.getString("REMOTE_OP_ERROR"));
     }
     // Any non-zero exit is reported as a failed connection rather than thrown, unlike
     // runRemoteDBOp.
     if(result.getExitVal() != 0)
               return false;
     
     return isOperationSuccess;
 }
}
