/*
 * Runs the follow-up work for the ConvertToRAC request and does nothing for any other request. It
 * first waits for the rac_database target to come up. It then places that target under a
 * repository blackout while it creates cluster views and resets the Data Guard broker, and finally
 * publishes an HA completion event. Job parameters and context objects from ConfigContext supply
 * names, versions, paths and credential references. Each remote step prepends the content of
 * ha_dbstate_o.pl to appended Perl variable lines and runs the result through the command manager.
 * createClusterViews runs before resetBrokerConfig, and stopBlackoutOnRAC receives the exact name
 * that startBlackoutOnRAC returned, because the blackout is found by that name.
 */
package oracle.sysman.emo.util.rconfig;

import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import oracle.sysman.db.dg.rsc.DGMsg;
import oracle.sysman.db.dg.util.DGUtil;
import oracle.sysman.db.dg.util.StandbyUtil;
import oracle.sysman.db.rac.util.RacTargetUtil;
import oracle.sysman.db.rsc.rconfig.RconfigMsg;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emInternalSDK.db.conn.InvalidArgumentException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.RemoteOperationException;
import oracle.sysman.emSDK.job.dtd.Target;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.config.ConfigContext;
import oracle.sysman.emo.config.ConfigException;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.config.util.TargetUtil;
import oracle.sysman.emo.util.DBParamsObject;
import oracle.sysman.emo.util.DBStateUtil;
import oracle.sysman.emo.util.DBVerify;
import oracle.sysman.emo.util.dbclone.DBCloneUtil;
import oracle.sysman.emo.util.ha.HAEvent;
import oracle.sysman.emo.util.ha.HAEventAttributeConstants;
import oracle.sysman.emo.util.ha.HAEventAttributes;

/**
 * A step driven through execute. It shares rconfigBundle for user-visible messages and
 * m_evtService for publishing the final HA event.
 */
public class CreateClusterViewsStep extends RConfigStep
{
  /**
   * Message bundle for every writeOutput text built from RconfigMsg keys; it is loaded once per
   * step instance.
   */
  ResourceBundle          rconfigBundle = NLSUtil.getBundle(RconfigMsg.class.getName(),
                                                            null);
  /**
   * HA event publisher obtained from HAEvent.getInstance(). Both the success path and the failure
   * path of performPostConfig use it.
   */
  private HAEvent         m_evtService  = HAEvent.getInstance();
  /**
   * Status value that the wait loop in performPostConfig treats as the RAC target being up; any
   * other value keeps it polling.
   */
  private final static int TARGET_STATUS_UP = 1;
  
  
  public CreateClusterViewsStep()
  {
  }

  /**
   * Returns 0 without doing anything for any request other than ConvertToRAC. requestName must be
   * set, because a null value makes equals throw NullPointerException.
   */
  public int execute(ConfigContext context) throws ConfigException
  {
    String requestName = context.getJobCmdParam("requestName");
    
    if (requestName.equals("ConvertToRAC"))
       return performPostConfig(context); 
    else 
     return 0;
  }
  
  /**
   * Returns 0 only when every stage has finished. Any Throwable from the wait, the
   * blackout-wrapped stages or the final stop is caught, the completion event is published, and
   * the original Throwable is rethrown.
   */
  protected int performPostConfig(ConfigContext context)
  throws ConfigException
  {
      try
      {
        String dbVersion = context.getJobCmdParam("dbVersion");
        String dbName = context.getJobCmdParam("dbName");
        String dbDomain = context.getJobCmdParam("dbDomain");
        // Versions below 11.2 use the bare dbName as the RAC target name. From 11.2 on, a
        // non-blank domain is appended: dbName orcl with dbDomain dom gives orcl.dom. The same
        // name is used for the status poll, the blackout and the broker reset.
        boolean isPre112 = VersionUtil.compareVersion(dbVersion, "11.2") < 0 ? true : false;
    
        String racTargetName = dbName;
        if (!isPre112 && dbDomain != null && dbDomain.trim().length() > 0)
        {
            racTargetName = racTargetName + '.' + dbDomain;
        }
        
        //Checking status of RAC
        EMConnection repos = null;
        try 
        {
          repos = (EMConnection) context.getCommandManager().getConnection();
          repos.commit();
          
          // Polling budget: the first status read costs no wait, then up to 40 sleeps of 15000 ms
          // follow, so the code waits at most 600 seconds before giving up.
          int WAIT_SLEEP = 15000;
          int WAIT_TIME_OUT_LOOP = 40;
          int status = TargetUtil.getStatus(repos, racTargetName, "rac_database");
          int count=0;
          // count++ is only evaluated while the target is not up. It passes for count 0 through
          // 39, which gives 40 sleeps, and the check at count 40 ends the loop.
          while ((status != TARGET_STATUS_UP) && ((count++ < WAIT_TIME_OUT_LOOP))) 
          { 
             Thread.sleep(WAIT_SLEEP);
             status = TargetUtil.getStatus(repos, racTargetName, "rac_database");
             RConfigLogger.debug("performPostConfig : status of target : " + racTargetName + " is " + status);
          }
          
          RConfigLogger.debug("performPostConfig : Final status of target : " + racTargetName + " is " + status);
          
          // If the target is still not up after the budget, the formatted WAIT_RAC_TARGET_FAIL
          // text is written and thrown. The catch below writes the same message a second time and
          // wraps it again.
          if (status != TARGET_STATUS_UP)
          {
              MessageFormat msgFmt = new MessageFormat(rconfigBundle.getString("WAIT_RAC_TARGET_FAIL"));
              Object[] args = new Object[1];
              args[0] = racTargetName;
              String msg = msgFmt.format(args);
              writeOutput(msg , context.getCommandManager());
              throw new ConfigException(msg);
          }
        }         
        catch (Exception e)
        {
          // Any failure in the wait is logged, written to output and turned into a
          // ConfigException, which the outer Throwable handler then receives. This includes an
          // interrupted sleep or a repository error.
          RConfigLogger.error("Exception in checking status of RAC target in performPostConfig:" + e.getMessage());
          JDBCUtil.close(repos);
          writeOutput(e.getMessage(), context.getCommandManager());
          throw new ConfigException(e.getMessage());
        }
        finally
        {
          JDBCUtil.close(repos);
        }

        
        // The blackout starts before the cluster views and broker reset, so the database work on
        // the RAC target runs while it is under blackout. If either step throws, stopBlackoutOnRAC
        // still runs.
        String blackOutName = startBlackoutOnRAC(context, racTargetName);
        
        try
        {
          createClusterViews(context);
          resetBrokerConfig(context, racTargetName);
        }
        finally
        {
          // The name passed here is the one returned above, including any 60-character truncation,
          // because stopBlackoutOnRAC looks the blackout up by that name.
          stopBlackoutOnRAC(context, racTargetName, blackOutName);
        }
      }
      catch(Throwable e)
      {
        // On the failure path a new repository connection publishes the same INFORMATIONAL
        // CONVERT_TO_CLUSTER_DATABASE_COMPLETED event as the success path. The original Throwable
        // is then rethrown unchanged.
        EMConnection repConnOnError = null;
        try
        {
          repConnOnError = (EMConnection) context.getCommandManager().getConnection();
          List<String> msgParams = new ArrayList<String>(1); 
          msgParams.add(context.getJobCmdParam("targetName"));
          
          HAEventAttributes haEventAttributes = new HAEventAttributes(HAEventAttributeConstants.Component.CLUSTER_DATABASE,
                                                                      HAEventAttributeConstants.Operation.CONVERT_TO_CLUSTER,
                                                                      HAEventAttributeConstants.OperationStatus.COMPLETED,
                                                                      null,
                                                                      null,
                                                                      context.getCommandManager().getExecutionId());
          
          m_evtService.publishHAEvent(haEventAttributes,
                                      HAEvent.getHAEventResourceBundle().getString("CONVERT_TO_CLUSTER_DATABASE_COMPLETED"),
                                      "CONVERT_TO_CLUSTER_DATABASE_COMPLETED",
                                      "oracle.sysman.emo.util.ha.rsc.event.HAEventMsg",
                                      HAEventAttributeConstants.INFORMATIONAL,
                                      msgParams,
                                      context.getJobCmdParam("targetName"),
                                      context.getJobCmdParam("targetType"),
                                      repConnOnError);
        }
        catch(Exception ex)
        {
          // Publishing errors are only logged, so they never replace the original failure that is
          // rethrown below.
          RConfigLogger.error("Exception in raising completed event in performPostConfig:" + ex.getMessage());
        }
        
        // Closed outside the try so the connection is released whether or not publishing
        // succeeded; repConnOnError is still null here if getConnection failed.
        JDBCUtil.close(repConnOnError);
        throw e;
      }
      
      // On the success path the completion event is published. A failure to publish is only logged
      // and does not change the return value of 0.
      EMConnection repConn = null;
      try
      {
        repConn = (EMConnection) context.getCommandManager().getConnection();
        List<String> msgParams = new ArrayList<String>(1); 
        msgParams.add(context.getJobCmdParam("targetName"));
        
        HAEventAttributes haEventAttributes = new HAEventAttributes(HAEventAttributeConstants.Component.CLUSTER_DATABASE,
                                                                    HAEventAttributeConstants.Operation.CONVERT_TO_CLUSTER,
                                                                    HAEventAttributeConstants.OperationStatus.COMPLETED,
                                                                    null,
                                                                    null,
                                                                    context.getCommandManager().getExecutionId());
        
        m_evtService.publishHAEvent(haEventAttributes,
                                    HAEvent.getHAEventResourceBundle().getString("CONVERT_TO_CLUSTER_DATABASE_COMPLETED"),
                                    "CONVERT_TO_CLUSTER_DATABASE_COMPLETED",
                                    "oracle.sysman.emo.util.ha.rsc.event.HAEventMsg",
                                    HAEventAttributeConstants.INFORMATIONAL,
                                    msgParams,
                                    context.getJobCmdParam("targetName"),
                                    context.getJobCmdParam("targetType"),
                                    repConn);
      }
      catch(Exception ex)
      {
        RConfigLogger.error("Exception in raising completed event in performPostConfig:" + ex.getMessage());
      }
      JDBCUtil.close(repConn);
      return 0;
  }
  
  
  /**
   * Returns 0 at once unless dgBrokerStart is "true", ignoring case. Otherwise it builds a broker
   * reset SQL script and runs it as SYSDBA through a generated Perl script on the first host. On
   * success it may also bounce the RAC database and synchronize a physical standby. A nonzero
   * script exit is only reported and the method still returns 0, while any exception becomes a
   * ConfigException.
   */
  protected int resetBrokerConfig(ConfigContext context, String racTargetName) throws ConfigException
  {
      RConfigLogger.debug("Reset Broker : Step : start >>");      
      try
      {
        //Now Reset the broker configuration using the new database name, hostName, SID and port
        String dgBrokerStart = context.getJobCmdParam("dgBrokerStart");
        if (dgBrokerStart == null || !dgBrokerStart.equalsIgnoreCase("true"))
        {
          //broker is not on skip reset broker step
          RConfigLogger.debug("Reset Broker : Step : << end ");
          return 0;
        }
        
        writeOutput(rconfigBundle.getString("RESET_BROKER_CONFIG"), context.getCommandManager());
        
        String oldInstanceName = context.getJobCmdParam("sid");
        String isStandbyString = context.getJobCmdParam("isStandby");
        String isPhysicalStandbyString = context.getJobCmdParam("isPhysicalStandby");
        String dbName = context.getJobCmdParam("dbName");
        String dbDomain = context.getJobCmdParam("dbDomain");
        String dataFileLocationString = context.getJobCmdParam("dataFileLocation");
        String lsnrType = context.getJobCmdParam("lsnrType");
        String dbVersion = context.getJobCmdParam("dbVersion");
        String omsPerlPath = context.getJobCmdParam("omsPerlPath");
        
        // These four values come from context objects rather than job parameters, so they must
        // already be in the context when this step runs. They feed the pre-11.2 TNS descriptor and
        // the reset script.
        String newInstanceName = (String) context.getContextObject("newInstanceName");
        String host = (String) context.getContextObject("newInstanceMCName");
        
        String port = (String) context.getContextObject("newInstancePort");
        String serviceName = (String) context.getContextObject("newInstanceServiceName");
        
        String oracleHome = context.getJobCmdParam("oracleHome");
        String clusterName = context.getJobCmdParam("clusterName");
        
        String hostListString = context.getJobCmdParam("hostList");
        String targetName = context.getJobCmdParam("targetName");
        String targetType = context.getJobCmdParam("targetType");
        // get Host credentials
        EMCredentialReference srcHostCreds = context.getCredentialReference(
                                                                                                    "source_host_creds",
                                                                                                    targetName, targetType);
        EMCredentialReference dbCredRef = context.getCredentialReference(
                                                                                                 "sourcedb_sys_creds",
                                                                                                 targetName, targetType);
        // The SYS user name and password are later embedded in the generated Perl script as q''
        // literals.
        String sysUsername = new String( dbCredRef.getCredential().getAttributeValue("DBUserName"));
        String sysPassword = new String( dbCredRef.getCredential().getAttributeValue("DBPassword"));
        
        // The host list is comma-separated, and only hostList[0] is used below. An empty list
        // makes hostList[0] throw, and the catch at the end of this method turns that into a
        // ConfigException.
        StringTokenizer st = new StringTokenizer(hostListString, ",");

        String[] hostList = new String[st.countTokens()];
        int h = 0;
        while (st.hasMoreTokens())
        {
          hostList[h++] = st.nextToken();
        }
        
        // Version gates: a 12.1 database gives isPre111 and isPre112 false and isPre21c true, so
        // the RConfigUtil script builder is chosen.
        boolean isPre111 = VersionUtil.compareVersion(dbVersion, "11.1") < 0 ? true : false;
        boolean isPre112 = VersionUtil.compareVersion(dbVersion, "11.2") < 0 ? true : false;
        boolean isPre21c = VersionUtil.compareVersion(dbVersion, "21") < 0 ? true : false;
        // A non-blank dataFileLocation marks a conversion with data transfer. After a successful
        // reset, this triggers bounceRACTarget.
        boolean isDataTransferRequired = (dataFileLocationString != null && dataFileLocationString.trim().length() != 0)? true: false;
        boolean isStandby = (isStandbyString != null && isStandbyString.equalsIgnoreCase("true"))? true : false;
        boolean isPhysicalStandby = (isPhysicalStandbyString != null && isPhysicalStandbyString.equalsIgnoreCase("true"))? true : false;
        
        EMConnection repConn = null;
        // A standby connects through the primary's connect string, and any other database through
        // its own. The value becomes the Perl $tns variable.
        String connString = isStandby ? createPrimaryDBTargetConnectionString(context) : createDBTargetConnectionString(context);
        String tnsDescriptor = null;
        repConn = (EMConnection) context.getCommandManager().getConnection();
        // From 11.2 on, the TNS address comes from the repository for the RAC target. Before 11.2
        // it is built from host, port and service name only when lsnrType is "new"; otherwise it
        // stays null when passed to the script builder.
        if(!isPre112)
        {
          RConfigLogger.debug("Getting TNSAddress using  RacTargetUtil.getRacTNSAddress for RAC target:"+ racTargetName);
          tnsDescriptor = RacTargetUtil.getRacTNSAddress(repConn, racTargetName, "rac_database", dbVersion);
        }
        else
        {
          if (lsnrType != null && lsnrType.equalsIgnoreCase("new"))
          {
            RConfigLogger.debug("Getting TNSAddress using  DBParamsObject.getTNSDescriptorForRac for "
                                                              + "RAC service name:" + serviceName + " Host: " + host + " Port:" + port);
            
            tnsDescriptor = DBParamsObject.getTNSDescriptorForRac(host, port, serviceName);        
          }
        }
        
        RConfigLogger.debug("TNSDescriptor: " + tnsDescriptor);
        String resetBrokerScriptString = "";
        
        // Databases before version 21 use the RConfigUtil builder, which also takes the new
        // instance name, the data-transfer, standby and version flags. From 21 on, the DGUtil
        // builder gets only the names, the TNS descriptor and the cluster name.
        if(isPre21c)
        {
           resetBrokerScriptString = RConfigUtil.prepareResetBroker(dbName, racTargetName, oldInstanceName, newInstanceName, isDataTransferRequired, isPhysicalStandby, isPre111, isPre112, tnsDescriptor, clusterName);    
        }
        else
        {
          resetBrokerScriptString = DGUtil.prepareResetBroker(dbName, racTargetName, oldInstanceName, tnsDescriptor, clusterName);
        }
        
        RConfigLogger.debug("Conversion with broker on. RESET broker script: "+ resetBrokerScriptString);
        // The helper file content goes first so that the appended lines can use
        // executeSQLPlusSYSDBA, which they call but do not define.
        String db_clone_pl = DBVerify.getFileContent(omsPerlPath + System.getProperty("file.separator") + "ha_dbstate_o.pl");
        
        StringBuffer input = new StringBuffer();
        
        input.append(db_clone_pl);
        input.append("my $tns = \"" + connString + "\"; \n");
        // Values inside q'' literals pass through escapeSingleQuotes, so an embedded single quote
        // cannot end the Perl literal early; connString is placed in a double-quoted string
        // instead.
        input.append("my $script = q'" + DBVerify.escapeSingleQuotes(resetBrokerScriptString) + "';\n");
        input.append("$ENV{ORACLE_HOME}= q'" + DBVerify.escapeSingleQuotes(oracleHome) + "';\n");
        
        input.append("push(@SQLCMDS, 'set echo off'); \n");
        input.append("push(@SQLCMDS, $script); \n");
        
        input.append("my $sysUsername = q'" + DBVerify.escapeSingleQuotes(sysUsername) + "';\n");
        input.append("my $sysPassword = q'" + DBVerify.escapeSingleQuotes(sysPassword) + "';\n");
        
        // The script exits with the SQL*Plus error code, which becomes retVal below, where 0 means
        // success.
        input.append("my $errorCode=executeSQLPlusSYSDBA($sysUsername, $sysPassword, $tns);\n");
        input.append("exit $errorCode; \n");
        
        String custScript = input.toString();
        String[] output = new String[1];
        
        int retVal = 0;
        // Runs the script with the agent's perl on the first host of hostList using the source
        // host credentials. output[0] receives the command output that is shown on failure.
        retVal = context.getCommandManager().executeRemoteCommand(
                                                                  "%perlbin%/perl", new String[] {},
                                                                  new Target(hostList[0], "host"),
                                                                  srcHostCreds, custScript, output);
        
        if (retVal == 0)
        {
          RConfigLogger.debug("Reset Broker : Step : Success ");
          writeOutput(rconfigBundle.getString("RESET_BROKER_CONFIG_SUCESS"),
                      context.getCommandManager());
          
          // The bounce runs only after a successful reset. If it fails, its ConfigException goes
          // to the catch at the end of this method.
          if(isDataTransferRequired)
          {
            bounceRACTarget(context, dbName, omsPerlPath, oracleHome, srcHostCreds,
                      dbCredRef, sysUsername, sysPassword, isPre112, repConn,
                      racTargetName);
          }
          
          // If a physical standby is configured, synchronize it with the primary
          if(isPhysicalStandby)
          {
            try
            {
              writeOutput(rconfigBundle.getString("SYNC_STBY_START"), context.getCommandManager());
              ResourceBundle dgResourceBundle = NLSUtil.getBundle(DGMsg.class.getName(), null);
              String primaryDBTargetName = context.getJobCmdParam("primaryTargetName");
              String primaryDBTargetType = context.getJobCmdParam("primaryTargetType");
              
              // Synchronizes the RAC target with the primary named by primaryTargetName and
              // primaryTargetType, using the same SYS credential reference.
              StandbyUtil.synchronizeStandby(racTargetName, "rac_database",
                                             primaryDBTargetName, primaryDBTargetType, dbCredRef, context.getCommandManager(),
                                             null, dgResourceBundle);
              writeOutput(rconfigBundle.getString("SYNC_STBY_SUCCEED"), context.getCommandManager());
            }
            catch(Exception e)
            {
              RConfigLogger.error("Synchronize standby database failed with following exception " + e.getMessage());
              /* Sync failure is only reported; it can be handled manually later. */
              writeOutput(rconfigBundle.getString("SYNC_STBY_FAILURE"), context.getCommandManager());
            }
          }
        }
        else
        {
          // A nonzero exit is reported together with the command output but does not throw. The
          // method still returns 0 and performPostConfig carries on.
          RConfigLogger.error("Reset Broker : Step : failed " + output[0]);
          writeOutput(rconfigBundle.getString("RESET_BROKER_CONFIG_FAILURE"),
                      context.getCommandManager());
          writeOutput(output[0], context.getCommandManager());
        }
      }
      catch (Exception ie)
      {
        // Any exception, including a failed bounce, is logged, written to output and rethrown as a
        // ConfigException with the same message.
        RConfigLogger.error("Reset Broker : Step : failed " + ie.getMessage());
        writeOutput(ie.getMessage(), context.getCommandManager());
        throw new ConfigException(ie.getMessage());
      }
      RConfigLogger.debug("Reset Broker : Step : << end ");
      return 0;
  }

  /**
   * Restarts the RAC database after a data-transfer conversion, reopening it according to its
   * current open mode. It first reads the open mode and CDB status over a direct connection and
   * closes that connection. It then runs a generated restart script against the rac_database
   * target, and a nonzero exit throws a ConfigException carrying the command output.
   */
  private void bounceRACTarget(ConfigContext context, String dbName,
                               String omsPerlPath, String oracleHome,
                               EMCredentialReference srcHostCreds,
                               EMCredentialReference dbCredRef,
                               String sysUsername, String sysPassword,
                               boolean isPre112, EMConnection repConn, String racTargetName) throws CommException, EMCredentialException,
                                                                                                            SQLException, ConfigException, InvalidArgumentException, RemoteOperationException
  {
    EMConnection standbyDBconn = (EMConnection) DBConnectionUtil.getConnection(racTargetName, "rac_database",
                                                                        dbCredRef.getCredential(), repConn);
    
    // Defaults are a restart to mount with no follow-up SQL. They apply when the query returns
    // null or when the mode does not contain READ.
    String openMode = "mount";
    String[] postSQL = null;
    String[] openModeAndCDB;
    try
    {
      openModeAndCDB = DBCloneUtil.fetchOpenModeandCdbDatabase(standbyDBconn);
    }
    finally
    {
      JDBCUtil.close(standbyDBconn);
    }
    if(openModeAndCDB != null)
    {
      // Any open mode containing READ, such as READ WRITE or READ ONLY, selects open; a value like
      // MOUNTED keeps mount.
      if(( !DBCloneUtil.checkEmpty(openModeAndCDB[0])) && (openModeAndCDB[0].toUpperCase().matches("(.*)READ(.*)")))
      {
          openMode = "open";
      }
      
      // Only an opened CDB, whose second element is YES, gets the extra statement that force-opens
      // all pluggable databases after the restart.
      if (openMode.equals("open") &&
          (!DBCloneUtil.checkEmpty(openModeAndCDB[1])) &&
          (openModeAndCDB[1].equalsIgnoreCase("YES")))
      {
          postSQL = new String[1];
          postSQL[0] = "alter pluggable database all open force";
      }
    }
    
    String[] output = new String[1];
    // The restart uses an immediate shutdown, SYSDBA credentials, the openMode chosen above and
    // postSQL.
    String script = DBStateUtil.generateRestartScripts(omsPerlPath, "rac_database", oracleHome, null, dbName,
                                                        sysUsername, sysPassword, "SYSDBA", null, null, true, "immediate", null, openMode, postSQL, null, false, false, true);
    // This script runs against the rac_database target itself, while the other remote scripts in
    // this step run against a host target.
    int retVal = context.getCommandManager().executeRemoteCommand(
                                                                  "%perlbin%/perl", new String[] {},
                                                                  new Target(racTargetName, "rac_database"),
                                                                  srcHostCreds, script, output);
    if(retVal == 0)
    {
      writeOutput(rconfigBundle.getString("RESTART_STANDBY_SUCESS"), context.getCommandManager());
      return;
    }
    else
    {
      writeOutput(rconfigBundle.getString("RESTART_STANDBY_FAILURE"), context.getCommandManager());
      throw new ConfigException(output[0]);
    }
  }

  /**
   * Starts a repository blackout on the RAC target and returns its name, Blackout_RAC_ followed by
   * the target name, an underscore and the execution id, cut to its first 60 characters. Failures
   * are only logged and reported, and the name is returned either way, so the caller still tries
   * to stop the blackout.
   */
  private String startBlackoutOnRAC(ConfigContext context, String racTargetName)
  { 
      String executionID = context.getCommandManager().getExecutionId();
      String blackOutName= "Blackout_RAC_"+ racTargetName + "_"+ executionID;
      // For example, a 40-character target name and a 32-character execution id give 13 + 40 + 1 +
      // 32 = 86 characters, trimmed to 60.
      if(blackOutName.length() > 60)
      {
        blackOutName = blackOutName.substring(0,60);
      }
      try
      {
              EMConnection repConn = (EMConnection) context.getCommandManager().getConnection();
              MessageFormat msgFmt = new MessageFormat(rconfigBundle.getString("BLACK_OUT_TARGET_START2"));
              Object[] args = new Object[1];
              args[0] = racTargetName;
              String msg = msgFmt.format(args);
              writeOutput(msg, context.getCommandManager());
              
              RConfigUtil.startBlackout(repConn, blackOutName,
                                        racTargetName, "rac_database");

              msgFmt = new MessageFormat(rconfigBundle.getString("BLACK_OUT_TARGET_SUCCESS2"));
              msg = msgFmt.format(args);
              writeOutput(msg, context.getCommandManager());
      }
      catch (Exception ie)
      {
          RConfigLogger.error("Blackout target " + racTargetName + "failed" + ie.getMessage());
          MessageFormat msgFmt = new MessageFormat(rconfigBundle.getString("BLACK_OUT_TARGET_FAILURE2"));
          Object[] args = new Object[1];
          args[0] = racTargetName;
          String msg = msgFmt.format(args);
          writeOutput(msg, context.getCommandManager());          
      }
      return blackOutName; 
  }
  
  /**
   * Looks up blackout GUIDs for the given name on the RAC target and stops the first one. A lookup
   * error leaves the list null, so nothing is stopped. An empty list makes get(0) throw, and the
   * outer catch reports that as a stop failure, so no exception leaves this method.
   */
  private void stopBlackoutOnRAC(ConfigContext context, String racTargetName, String blackOutName)
  {
      try
      {
          EMConnection repConn = (EMConnection) context.getCommandManager().getConnection();
        
          List<String> runningBlackouts = null;
          try
          {
            runningBlackouts = TargetUtil.getBlackoutGUID(repConn, "rac_database", racTargetName, blackOutName);
          }
          catch (SQLException sqle)
          {
            RConfigLogger.error("Exception caught while getting blackout guids." + sqle.getMessage());
          }
          catch (TargetException te)
          {
            RConfigLogger.error("Exception caught while getting blackout guids." + te.getMessage());
          }

          if(runningBlackouts!=null)
          {
            // Only the first GUID is stopped, even if several blackouts match the name.
            String blackoutGuid = (String)runningBlackouts.get(0);
            MessageFormat msgFmt = new MessageFormat(rconfigBundle.getString("BLACK_OUT_TARGET_STOP2"));
            Object[] args = new Object[1];
            args[0] = racTargetName;
            String msg = msgFmt.format(args);
            writeOutput(msg, context.getCommandManager());
            ConfigUtil.stopBlackout(repConn, blackoutGuid);
          
            msgFmt = new MessageFormat(rconfigBundle.getString("BLACK_OUT_TARGET_ST_SUCCESS2"));
            msg = msgFmt.format(args);
            writeOutput(msg, context.getCommandManager());
          }
      }
      catch (Exception ie)
      {
        RConfigLogger.error("Stopping blackout for target " + racTargetName + "failed" + ie.getMessage());
        MessageFormat msgFmt = new MessageFormat(rconfigBundle.getString("BLACK_OUT_TARGET_ST_FAILURE2"));
        Object[] args = new Object[1];
        args[0] = racTargetName;
        String msg = msgFmt.format(args);
        writeOutput(msg, context.getCommandManager());
      }
  }
  
  /**
   * Runs catclust.sql as SYSDBA, but only for a physical standby; any other case returns 0 at
   * once. Every failure, whether a nonzero exit or an exception, is only reported along with the
   * script path for a manual run. So the method always returns 0, and the broker reset still
   * follows it.
   */
  protected int createClusterViews(ConfigContext context)
  throws ConfigException
  {
      String oracleHome = context.getJobCmdParam("oracleHome");
      try
      {
        String isPhysicalStandby = context.getJobCmdParam("isPhysicalStandby");
        if (isPhysicalStandby != null && isPhysicalStandby.equalsIgnoreCase("true"))
        {
          writeOutput(rconfigBundle.getString("CREATE_CLUSTER_VIEWS"), context.getCommandManager());
          String omsPerlPath = context.getJobCmdParam("omsPerlPath");
          
          String hostListString = context.getJobCmdParam("hostList");
          String targetName = context.getJobCmdParam("targetName");
          String targetType = context.getJobCmdParam("targetType");
          // get Host credentials
          
          EMCredentialReference srcHostCreds = context.getCredentialReference(
                                                                                                      "source_host_creds",
                                                                                                      targetName, targetType);
          EMCredentialReference dbCredRef = context.getCredentialReference(
                                                                                                   "sourcedb_sys_creds",
                                                                                                   targetName, targetType);
          String sysUsername = new String( dbCredRef.getCredential().getAttributeValue("DBUserName"));
          String sysPassword = new String( dbCredRef.getCredential().getAttributeValue("DBPassword"));
          
          StringTokenizer st = new StringTokenizer(hostListString, ",");

          String[] hostList = new String[st.countTokens()];
          int h = 0;
          while (st.hasMoreTokens())
          {
            hostList[h++] = st.nextToken();
          }
          
          // The catclust.sql path is joined with '/' and handed to the remote SQL*Plus session as
          // a script to run.
          String clusterViewsScript = new StringBuilder().append(oracleHome)
                                                         .append("/")
                                                         .append("rdbms")
                                                         .append("/")
                                                         .append("admin")
                                                         .append("/")
                                                         .append("catclust.sql")
                                                         .toString();
          
          String db_clone_pl = DBVerify.getFileContent(omsPerlPath + System.getProperty("file.separator")
                                                       + "ha_dbstate_o.pl");
          // This is always the primary's connect string, because this branch only runs for a
          // physical standby.
          String primaryDBTNSDescriptor = createPrimaryDBTargetConnectionString(context); 
          
          StringBuffer input = new StringBuffer();
          
          input.append(db_clone_pl);
          input.append("my $tns = \"" + primaryDBTNSDescriptor + "\"; \n");
          // The @ prefix makes SQL*Plus run the file as a script. This literal uses plain single
          // quotes, and escapeSingleQuotes keeps a quote in the path from closing it.
          input.append("my $script = '" + DBVerify.escapeSingleQuotes("@"+clusterViewsScript) + "';\n");
          input.append("$ENV{ORACLE_HOME}= q'" + DBVerify.escapeSingleQuotes(oracleHome) + "';\n");
          
          input.append("push(@SQLCMDS, 'set echo off'); \n");
          input.append("push(@SQLCMDS, $script); \n");
          
          input.append("my $sysUsername = q'" + DBVerify.escapeSingleQuotes(sysUsername) + "';\n");
          input.append("my $sysPassword = q'" + DBVerify.escapeSingleQuotes(sysPassword) + "';\n");
          
          input.append("my $errorCode=executeSQLPlusSYSDBA($sysUsername, $sysPassword, $tns);\n");
          input.append("exit $errorCode; \n");
          String custScript = input.toString();
          String[] output = new String[1];
          
          int retVal = 0;
          // Runs on the first host of hostList. An empty list throws here, and the exception lands
          // in the catch below.
          retVal = context.getCommandManager().executeRemoteCommand(
                                                                    "%perlbin%/perl", new String[] {},
                                                                    new Target(hostList[0], "host"),
                                                                    srcHostCreds, custScript, output);
          
          if (retVal == 0)
          {
            writeOutput(rconfigBundle.getString("CREATE_CLUSTER_VIEWS_SUCESS"), context.getCommandManager());
          }
          else
          {
            writeOutput(rconfigBundle.getString("CREATE_CLUSTER_VIEWS_FAILURE"),
                        context.getCommandManager());
            writeOutput(output[0], context.getCommandManager());
            writeOutput("You can manually run the script located at: " + oracleHome + "/" + "rdbms" + "/" + "admin" + "/" 
            + "catclust.sql", context.getCommandManager());
          }
        }
      }
      catch (Exception ie)
      {
          // Exceptions are written to output rather than rethrown, just like the nonzero-exit
          // branch above.
          writeOutput("Failed to create cluster views. Got following exception...", context.getCommandManager());
          writeOutput(ie.getMessage(), context.getCommandManager());
          writeOutput("You can manually run the script located at: " + oracleHome + "/" + "rdbms" + "/" + "admin" + "/" 
          + "catclust.sql", context.getCommandManager());
      }
      return 0;
  }
}
