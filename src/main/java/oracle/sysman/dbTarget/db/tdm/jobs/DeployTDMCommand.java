/*
 * Runs a job command that installs a compression advisor package on a target database and then
 * turns on its metric. executeCommand first rejects cluster member instances. It then finds the
 * plugin home in the repository, connects with the job's dbCreds credential, and compares the
 * installed package version with m_pkgVersion. When the versions differ, populateDriverFileList
 * picks the scripts and a JDBCEngine runs them, reporting each statement back through
 * statementExecuted. Afterwards the schema may be rebuilt and the metric is enabled in the
 * repository and on the agent, with all progress going to the job output through writeOutput.
 */
package oracle.sysman.dbTarget.db.tdm.jobs;

import java.io.File;
import java.io.IOException;
import java.io.Writer;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.ResourceBundle;

import oracle.sysman.assistants.common.dbutil.ProgressListener;
import oracle.sysman.assistants.common.dbutil.SQLFatalErrorException;
import oracle.sysman.assistants.common.dbutil.jdbc.JDBCEngine;
import oracle.sysman.assistants.common.dbutil.jdbc.SQLNotTerminatedException;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emSDK.agent.TargetID;
import oracle.sysman.emSDK.agent.client.TMClient;
import oracle.sysman.emSDK.agent.client.TMClientFactory;
import oracle.sysman.emSDK.agent.client.TMCollectionItem;
import oracle.sysman.emSDK.agent.client.TMCollectionSchedule;
import oracle.sysman.emSDK.agent.client.TMSchedule;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.job.CommandExecutor;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.job.LongRunningCommand;
import oracle.sysman.emSDK.job.model.Target;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.config.ConfigContext;
import oracle.sysman.emo.config.IConfig;

/**
 * The class is its own progress listener, so executeCommand must set m_rb and m_context before the
 * engine runs any statement.
 */
public class DeployTDMCommand implements CommandExecutor, LongRunningCommand, ProgressListener {

  /**
   * Built at the start of executeCommand, and every output call takes its command manager from
   * here.
   */
  ConfigContext m_context = null;
  ResourceBundle m_rb = null;

  /**
   * Script paths are run in order, genDriverFiles first and then appDriverFiles. On a new instance
   * both stay null until populateDriverFileList fills them.
   */
  String genDriverFiles[]   = null;
  String appDriverFiles[]   = null;

  /**
   * The version the deployed package must report. Any other value causes the scripts to be
   * redeployed and the schema to be rebuilt.
   */
  String m_pkgVersion = "1.0.1";

  final String wrapperPkgDef       = "compression_advisor_pkgdef.sql";
  final String wrapperPkgBody      = "compression_advisor_pkgbody.sql";

  final String compPkgDef_otn     = "dbmscomp_otn.sql";
  final String compPkgBody_otn    = "prvtcomp_otn.sql";

  final String compPkgDef_121     = "dbmscomp_121.sql";
  final String compPkgBody_121    = "prvtcomp_121.sql";

  /**
   * Error code looked for in script failure messages, so that a resolution hint can be added to
   * the output.
   */
  final String ORA_06598 = "ORA-06598";
  
  /**
   * Writes a line to the job output through the manager's output writer.
   */
  protected void writeOutput(String msg, CommandManager manager) {
    Connection repConn = null;

    Writer outWriter = null;
    
    try
    {
      // Each call opens its own job-owner connection and writer. The writer is flushed and closed
      // before commit is called on that same connection. Every error is swallowed, so a failed
      // write never stops the job, and the connection is closed in all cases.
      repConn = manager.getJobOwnerConnection();
      outWriter = manager.getOutputWriter(repConn);
      outWriter.write(msg + "\n");
    } 
    catch (Throwable t)
    {
    } 
    finally
    {
      try
      {
        if (outWriter != null)
        {
          outWriter.flush();
          outWriter.close();
        }
      } catch (Throwable th) { }

      try
      {
        if (repConn != null)
        {
          repConn.commit();
        }
      } catch (Throwable th) { }

      JDBCUtil.close(repConn);
    }
  }

  private boolean isRACInst(String targetName, String targetType, CommandManager manager) 
  {
    /* Returns false for 'rac_database' targets; otherwise returns true
       if the target is listed as a member of a RAC.  */

    if (targetType.equalsIgnoreCase("rac_database")) return false;

    Connection repConn = null;
    PreparedStatement ps = null;
    ResultSet rs = null;

    // A count of 1 or more membership rows for this name and type marks the target as a cluster
    // member.
    String sql = " select count(*)" + 
                 "    from mgmt$rac_memberships" + 
                 "   where member_target_name = ?" +
                 "     and member_target_type = ?";

    boolean isRAC = false;

    try 
    {
      repConn = manager.getConnection();
      ps = repConn.prepareStatement(sql);
      ps.setString(1, targetName);
      ps.setString(2, targetType);
      rs = ps.executeQuery();

      if (rs.next())
      {
        isRAC = (rs.getInt(1) != 0);
        return isRAC;
      }
    }
    catch (SQLException sqle)
    {
      // A SQLException is only reported here, and the method then returns false, so the deployment
      // carries on.
      writeOutput("Failed to verify target type: "+sqle.getMessage(), m_context.getCommandManager());
    }
    finally 
    {
      JDBCUtil.close(repConn, ps, rs);
    }
    return isRAC;
  }
  
  private boolean isCreatedCompressionAdvisorSchema(JDBCEngine engine, CommandManager manager) 
  {
    boolean isCreatedCompressionAdvisorSchema = false;
    int compressionAdisorSchemaCount = 0;
    
    try {
      // The schema counts as present only when both named tables owned by DBSNMP exist. A count of
      // 1, meaning one table is missing, gives false.
      String compressionAdisorSchemaExistsSql = " SELECT COUNT(*) FROM all_tables WHERE table_name IN ( 'MGMT_COMPRESSION_DETAILS', 'MGMT_COMPRESSION_SUMMARY' ) AND owner = 'DBSNMP' ";
      
      ArrayList compressionAdisorSchemaExistsResult = engine.executeQuery(compressionAdisorSchemaExistsSql, null);
      // The count is read as the first entry of the String array at element 3 of the engine's
      // result list, the same way the version queries below read theirs.
      compressionAdisorSchemaCount = Integer.parseInt(((String[]) compressionAdisorSchemaExistsResult.get(3))[0]);

      if (compressionAdisorSchemaCount == 2)
      {
        isCreatedCompressionAdvisorSchema = true;
      }
    } 
    catch (Exception exe) 
    {
      // A failed query or a count that can't be parsed also returns false, which leads the caller
      // to recreate the schema.
      writeOutput("Error occurred while checking if Compression Advisor schema is created, proceeding with schema creation  " + exe.getMessage(), m_context.getCommandManager());
    }
    return isCreatedCompressionAdvisorSchema;
  }
  
  /**
   * Returns a pair: {3,-1} for a cluster member, {4,-1} when setup fails before the engine exists,
   * then {4,-1} or {5,0} after the deploy step.
   */
  public int[] executeCommand(String commandName, HashMap commandParameters, CommandManager manager)
  {
    int exitCode = 0;
    IConfig config = null;

    // Must come first, because every writeOutput call here and in statementExecuted reads the
    // command manager from m_context.
    m_context = new ConfigContext(manager, commandParameters);
    // runAdvice is later compared with "true". If the parameter is absent, that comparison throws
    // and the generic handler marks the run as failed.
    String runAdvice = (String)commandParameters.get("runAdvice");
    String appType = "not used";
    
    String targetName = (String)commandParameters.get("targetName");
    String targetType = (String)commandParameters.get("targetType");
    m_rb = NLSUtil.getBundle(TDMJobMsg.class.getName(), null);

    // This check runs before any credential lookup or target connection, so a cluster member exits
    // without touching the target.
    if (isRACInst (targetName, targetType, manager))
    {
      writeOutput(m_rb.getString("RAC_INST_ERROR"), m_context.getCommandManager());
      return new int [] { 3, -1 };
    }

    //Look up the OMS plugin home to locate the driver scripts
    String sql = "select PLUGIN_HOME from gc_current_deployed_plugin where plugin_id='oracle.sysman.db' and destination_type='OMS'";
    Statement stmt = null;
    ResultSet result = null;
    String omsOH = null;
    Connection reposConn = null;
    try {
      reposConn = manager.getConnection();

      stmt = reposConn.createStatement();
      result = stmt.executeQuery(sql);
      // Only the first row is read. No row, a null value or any other exception ends the job with
      // {4,-1}.
      result.next();
      omsOH = result.getString(1);
      omsOH = omsOH.trim();
    }
    catch (Exception e) {
      writeOutput("Failed to get OMS home. Cannot locate driver sqls: "+e.getMessage(), m_context.getCommandManager());
      writeOutput("Fail", m_context.getCommandManager());
      return new int [] { 4, -1 };
    }
    finally {JDBCUtil.close(reposConn, stmt, result);}

    // For example, a plugin home of /opt/plugin gives /opt/plugin/sql/db/latest/storage/ on a
    // system whose separator is a slash. The scripts are looked up under this directory.
    String driverPath = omsOH + File.separator+ "sql" + File.separator + "db" + 
    File.separator + "latest" + File.separator + "storage" + File.separator ;

    //Getting credentials
    Target target = new oracle.sysman.emSDK.job.dtd.Target(targetName, targetType);
    String user = null;
    EMCredential cred =null;
    Connection tgtConn = null;
    try {
      EMCredentialReference credRef = manager.getCredentialReference("dbCreds", target);
      // For a credential set, the reference is given the target name before the credential is
      // resolved.
      if (credRef.getCredReferenceType() == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET) 
      {
          EMCredentialReferenceForCredSet refset = (EMCredentialReferenceForCredSet)credRef;
          refset.setTargetName(targetName);
      }
      cred = credRef.getCredential();
      // This user name becomes the engine's effective user below.
      user = new String(cred.getAttributeValue("DBUserName"));
    }
    catch (Exception e) {
      writeOutput("Failed to get credential: "+e.getMessage(), m_context.getCommandManager());
      writeOutput("Fail", m_context.getCommandManager());
      return new int [] { 4, -1 };
    }
    
    try {
      // The repository connection is needed only to open the target connection, and the finally
      // block closes it right after. The target connection stays open until the end of the method.
      reposConn = manager.getConnection();
      tgtConn = DBConnectionUtil.getConnection(targetName, targetType, cred, reposConn);
    }
    catch (Exception e) {
      writeOutput("Failed to get connection: "+e.getMessage(), m_context.getCommandManager());
      writeOutput("Fail", m_context.getCommandManager());
      return new int [] { 4, -1 };
    }
    finally {JDBCUtil.close(reposConn);}

    JDBCEngine engine = new JDBCEngine(tgtConn);
    engine.setEffectiveUser(user);
    // Registering this object makes the engine call statementExecuted after the statements it
    // runs.
    engine.setProgressListener(this);

    if(engine != null)
    {
      try
      {
        //checking if the package already exists
        String getPkgVersionSql = "select dbsnmp.mgmt_compression_advisor.get_version from dual";
        ArrayList pkgVersionResult = null;
        String pkgVersion = null;
        
        try {
          // A failing version query is swallowed, for example when the package is not installed.
          // The null result then stands for version 0.0, which never equals m_pkgVersion, so the
          // scripts are deployed.
          pkgVersionResult = engine.executeQuery(getPkgVersionSql, null);
        }
        catch (Exception exe){ }
        
        if (pkgVersionResult == null )
        {
          writeOutput(m_rb.getString("PACKAGE_VERSION_WARN"), m_context.getCommandManager()); 
          pkgVersion = "0.0";
        }
        else
        {
          pkgVersion = ((String[]) pkgVersionResult.get(3))[0];                                
          MessageFormat mf_pkgVersion = new MessageFormat(m_rb.getString("PACKAGE_VERSION_INFO"));
          writeOutput(mf_pkgVersion.format(new Object [] { pkgVersion, m_pkgVersion }), m_context.getCommandManager());
        }

        //determine the database version number
        String getDBVersionSql = "select version FROM v$instance";
        // Unlike the package query, a failure here is not caught locally, so it ends the deploy
        // with exit code -1.
        ArrayList dbVersionResult = engine.executeQuery(getDBVersionSql, null);
        String dbVersion = ((String[]) dbVersionResult.get(3))[0];
        MessageFormat mf_dbVersion = new MessageFormat(m_rb.getString("TARGET_VERSION_INFO"));

        writeOutput(mf_dbVersion.format(new Object [] { dbVersion }), m_context.getCommandManager());
        writeOutput(" ", m_context.getCommandManager());

        // For example, an installed 1.0.1 matches and no script list is built. With 1.0.0 or 0.0,
        // populateDriverFileList picks scripts for dbVersion.
        if (pkgVersion.equals(m_pkgVersion))
        {
          writeOutput(m_rb.getString("PACKAGE_EXISTS"), m_context.getCommandManager());
        } 
        else 
        {
          populateDriverFileList (driverPath, dbVersion);
        }
        
        // HH is the 0-23 hour of the day, so a run at 00:30 on 5 March 2024 gives "202403050030";
        // runs in the same minute share one spool file.
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmm");
        String ccatDate = df.format(new Date()); //today's date
        String tempDir = System.getProperty("java.io.tmpdir");
        String spool = tempDir+File.separator+"CP_Deploy_"+ccatDate+".log";
        // The spool log goes to the JVM temp directory, and its path is written to the job output.
        engine.setSpool(spool);
        MessageFormat msgFmt2 = new MessageFormat(m_rb.getString("LOG_FILE_LOC"));
        Object args2[] = {spool};
        writeOutput(msgFmt2.format(args2), m_context.getCommandManager());

        MessageFormat msgFmt3 = new MessageFormat(m_rb.getString("EXEC_MESG"));
        MessageFormat msgFmt4 = new MessageFormat(m_rb.getString("COMPLETE_MESG"));
        
        // Each script is announced, run and then reported complete. An exception from any script
        // skips all the scripts after it.
        if (genDriverFiles != null)
        {        
          for (int j = 0; j < genDriverFiles.length; j++)
          {
            Object obj [] = { genDriverFiles[j] }; 
            writeOutput(msgFmt3.format(obj), m_context.getCommandManager());
            writeOutput("", m_context.getCommandManager());

            engine.parseNexecuteScript(genDriverFiles[j], "ORACLE");

            writeOutput(msgFmt4.format(obj), m_context.getCommandManager());
            writeOutput("", m_context.getCommandManager());
          }
        }
        
        MessageFormat msgFmt5 = new MessageFormat(m_rb.getString("EXEC_MESG"));
        MessageFormat msgFmt6 = new MessageFormat(m_rb.getString("COMPLETE_MESG"));
        
        // Stays null for versions that populateDriverFileList gives no application scripts, such
        // as 12 and later, so only the wrapper scripts run.
        if (appDriverFiles != null)
        {
          for (int i = 0; i < appDriverFiles.length; i++)
          {
            Object obj [] = { appDriverFiles[i] }; 
            writeOutput(msgFmt5.format(obj), m_context.getCommandManager());
            writeOutput("", m_context.getCommandManager());
            engine.parseNexecuteScript(appDriverFiles[i], "ORACLE");
            writeOutput(msgFmt6.format(obj), m_context.getCommandManager());
            writeOutput("", m_context.getCommandManager());
          }
        }
        
        boolean isCreatedCompressionAdvisorSchema = isCreatedCompressionAdvisorSchema(engine, manager);
        if (isCreatedCompressionAdvisorSchema)
        {
          writeOutput(m_rb.getString("SCHEMA_EXISTS"), m_context.getCommandManager()); 
        }    
        
        // The rebuild is skipped only when the package version is current and both tables exist. A
        // redeployed package always rebuilds the schema.
        if (!pkgVersion.equals(m_pkgVersion) || !isCreatedCompressionAdvisorSchema)
        {
          //creating and initializing the schema: Invoking Compression Advisor calls
          
          writeOutput(m_rb.getString("SCHEMA_CREATION_START"), m_context.getCommandManager());
          // Runs as one anonymous block in this order: drop schema, create schema, drop the old
          // job, then schedule the new job.
          String setupSql = "begin\n" + "  -- drop the schema\n" + "  DBSNMP.MGMT_COMPRESSION_ADVISOR.drop_schema;\n" + "  -- create the schema\n" + "  DBSNMP.MGMT_COMPRESSION_ADVISOR.create_schema;\n" + "  -- drop old job\n" + "  DBSNMP.MGMT_COMPRESSION_ADVISOR.drop_job;\n" + "  -- schedule job\n" + "  DBSNMP.MGMT_COMPRESSION_ADVISOR.schedule_job;" + "end;";
          engine.executeSql(setupSql);
          writeOutput(m_rb.getString("SCHEMA_CREATION_COMPLETE"), m_context.getCommandManager());
        }
        
        //Run Advice based on the parameter
        if (runAdvice.equals("true"))
        {
          String runAdviceSql = "begin\n" + "  DBSNMP.MGMT_COMPRESSION_ADVISOR.run_job;\n" + "end;";
          engine.executeSql(runAdviceSql);
        }

        //Now enable the compression advice metric
        try
        {
          // A new repository connection is opened here because the earlier ones are already
          // closed. A failure is reported and rethrown, so the generic handler sets exit code -1.
          reposConn = manager.getConnection();
          enableMetric (reposConn, targetName, targetType);
          writeOutput("Compression Advice Metric enabled successfully", m_context.getCommandManager());
        }
        catch (Exception e) {
          writeOutput("Error enabling Compression Advice Metric", m_context.getCommandManager()); 
          throw e;
        }
        finally {JDBCUtil.close(reposConn);}
      }

      catch (IOException ioe)
      {
        writeOutput("IOException : "+ioe.toString(), m_context.getCommandManager());
        exitCode = -1;
      } 
      catch (InterruptedException sfe)
      {
        writeOutput("Interrupted Exception : "+sfe.toString(), m_context.getCommandManager());
        exitCode = -1;
      } 
      catch (SQLFatalErrorException ie)
      {
        // The engine's input line number locates where the script failed. The extra hint is
        // written only when the message contains ORA-06598.
        writeOutput("Error while executing the script: "+ie.toString()+" at line number - "+engine.getInputLineNumber(), m_context.getCommandManager());
        if (ie.getMessage() != null && ie.getMessage().contains(ORA_06598)){
          writeOutput(m_rb.getString("RESOLUTION_MESSAGE_ORA_06598"), m_context.getCommandManager());
        }
        
        exitCode = -1;
      } 
      catch (SQLNotTerminatedException te)
      {
        writeOutput("SQL Statement not terminated : "+te.toString(), m_context.getCommandManager());
        exitCode = -1;
      }
      catch(Exception exe) 
      {
        writeOutput("Generic Exception : "+exe.toString(), m_context.getCommandManager());
        exitCode = -1;
      }

      // Even with no exception, the run fails when the engine counted any statement errors.
      if (exitCode == 0) 
      {
        if(engine.getErrorCount()==0)
        {
          writeOutput(m_rb.getString("SQL_SUCCESS"), m_context.getCommandManager());
          exitCode = 0;
        }
        else
        {
          writeOutput(m_rb.getString("SQL_FAILURE"), m_context.getCommandManager());
          exitCode = -1;
        }
      }
    }
    // Closed on every path that reached engine creation, whether the deploy succeeded or failed.
    JDBCUtil.close(tgtConn);

    // Here a nonzero exitCode is always -1, so failure returns {4,-1} and success returns {5,0}.
    if (exitCode != 0) 
    {
      writeOutput("Fail", m_context.getCommandManager());
      return new int [] { 4, exitCode };
    } 
    else 
    {
      writeOutput("Success", m_context.getCommandManager());
      return new int [] { 5, exitCode };
    }
  }

  /**
   * Returns the agent URL for the target, or null when no row matches. The caller's connection is
   * left open.
   */
  public String getEmdUrl(Connection repConn, String targetName, String targetType) throws SQLException
  {
    String emdUrl = null;

    String sql = " select emd_url" +
                 "    from mgmt_targets" +
                 "   where target_name = ?" +
                 "     and target_type = ? ";

    PreparedStatement ps = null;
    ResultSet rs = null;

    try
    {
      ps = repConn.prepareStatement(sql);
      ps.setString(1, targetName);
      ps.setString(2, targetType);
      rs = ps.executeQuery();
      if (rs.next())
      {
        emdUrl = rs.getString(1);
      }
    }
    finally
    {
      JDBCUtil.close(ps, rs);
    }
    return emdUrl;
  }

  public void enableMetric(Connection repConn, String targetName, String targetType) 
  throws SQLException, Exception
  {

    String metricName = "compression_advice";
    String collName   = "compression_advice_ci";
    // If no target row exists, emdUrl stays null and is handed unchanged to the agent client
    // below.
    String emdUrl     = getEmdUrl(repConn, targetName, targetType);

    TMCollectionSchedule collSch = new TMCollectionSchedule();
    TMSchedule.IntervalPattern exp = new TMSchedule.IntervalPattern();

    // An interval of 24 with unit Hr means one collection a day for the agent-side item.
    exp.setMagnitude(24);
    exp.setUnits("Hr");
    collSch.setPattern(exp);

    String schExp = "<Schedule><IntervalSchedule INTERVAL=\"24\" TIME_UNIT=\"Hr\"/></Schedule>";

    // The repository is updated with no schedule passed, and then the agent. If the agent update
    // throws, the repository call has already run.
    enableMetricOnRepos (repConn, targetName, targetType, collName, metricName, null);
    enableMetricOnAgent (targetName, targetType, emdUrl, collName, collSch);

  }

  public void enableMetricOnRepos(Connection repConn, String targetName, String targetType, String collName, String metricName, String collSch)
  throws SQLException
  {
    String sql = "begin" +
                 "   mgmt_collection.modify_collection(" +
                 "        p_target_name => ?," +
                 "        p_target_type => ?," +
                 "        p_metric_name => ?," +
                 "        p_coll_name   => ?," +
                 "        p_schedule_ex => ?," +
                 "        p_is_enabled  => ?); end; ";

    PreparedStatement ps = null;

    try 
    {
      ps = repConn.prepareStatement(sql);

      ps.setString(1, targetName);
      ps.setString(2, targetType);
      ps.setString(3, metricName);
      ps.setString(4, collName);
      // A null schedule is bound as a null VARCHAR. Otherwise the given schedule text is passed
      // through.
      if (collSch == null)
      {
        ps.setNull(5, Types.VARCHAR);
      } 
      else 
      {
        ps.setString(5, collSch);
      }
      ps.setString(6, "1");  // == ENABLE

      ps.execute();
    }
    finally {JDBCUtil.close(ps);}
  }

  public void enableMetricOnAgent(String targetName, String targetType, String emdUrl, String collName, TMCollectionSchedule collSch)
  throws Exception {
        TMCollectionItem collItem = null;
        TargetID tgtID = null;
        TMClient client = null;
        
        tgtID = TargetID.generateID(targetType, targetName);
        
        // The remote client implementation is loaded only when no default factory exists yet.
        if (TMClientFactory.getDefaultTMClientFactory() == null) {
          TMClientFactory.loadImplementation(TMClientFactory.Implementation.REMOTE_CLIENT);
        }
        client = TMClientFactory.getDefaultTMClientFactory().createTMClient(emdUrl);
        // The item is read from the agent at emdUrl, given the new schedule, marked as not
        // disabled and then written back as a whole.
        collItem = client.getCollectionItem(tgtID, collName);
        collItem.setSchedule(collSch);
        collItem.setDisabled(false);

        client.setCollectionItem(tgtID, collItem);
  }
  
  @Override
  public void statementExecuted(String filename, String statement) {
    // Writes the script name and statement through the CURRENT_SQL_STATUS message. m_rb and
    // m_context must already be set.
    MessageFormat fmt = new MessageFormat (m_rb.getString( "CURRENT_SQL_STATUS" ));
    Object args[] = {filename,statement};
    writeOutput(fmt.format(args), m_context.getCommandManager());
  }
  
  public void populateDriverFileList(String omsOH, String dbVersion)
  {

    // The first parameter receives the storage script directory. genDriverFiles always gets the
    // two wrapper scripts.
    genDriverFiles = new String[2];
    genDriverFiles[0] = omsOH + File.separator+ wrapperPkgDef;
    genDriverFiles[1] = omsOH + File.separator+ wrapperPkgBody;

    // Only the first two dot-separated parts are parsed. A version with no dot or a non-numeric
    // part throws, and the caller's generic handler turns that into exit code -1.
    String [] verBits = dbVersion.split("\\.");
    
    int v1 = Integer.parseInt(verBits[0]);
    int v2 = Integer.parseInt(verBits[1]);

    // For example, "11.2.0.4.0" gives 11 and 2, so the 121 pair; "10.2.0.5.0" gives the otn pair;
    // "12.1.0.2.0" and anything below 9 leave appDriverFiles unchanged.
    if (v1 < 12)
    {
      if ((v1 == 11) && (v2 == 2))
      {
        appDriverFiles = new String[2];
        appDriverFiles[0] = omsOH + File.separator+ compPkgDef_121;
        appDriverFiles[1] = omsOH + File.separator+ compPkgBody_121;
      }
      else
      {
        if (v1 >= 9)
        {
          appDriverFiles = new String[2];
          appDriverFiles[0] = omsOH + File.separator+ compPkgDef_otn;
          appDriverFiles[1] = omsOH + File.separator+ compPkgBody_otn;
        }
      }
    }

  }

  private String getApplicationDisplayName(String appType) 
  {
    // Maps the application type to a display string from m_rb. Any type not listed, including an
    // empty one, gets CUSTOM_APPS, and a null appType throws.
    String displayName = "";
    if (appType.equals("oracle_ebiz") )
    {
      displayName = m_rb.getString("ORACLE_EBIZ");
    }
    else if (appType.equals("oracle_fusion")) 
    {
      displayName =  m_rb.getString("FUSION_APPS");
    }
    else if (appType.equals("peoplesoft")) 
    {
      displayName =  m_rb.getString("PEOPLESOFT");
    }
    else if (appType.equals("siebel"))
    {
      displayName =  m_rb.getString("SIEBEL");
    }
    else 
    {
      displayName =  m_rb.getString("CUSTOM_APPS");
    }
    return displayName;

  }
}
