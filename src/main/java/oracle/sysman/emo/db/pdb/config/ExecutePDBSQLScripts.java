/*
 * Runs post-create SQL scripts on a new PDB by generating a Perl script and running it on the
 * target host. execute acts only when "postCreateScriptExist" is "Y" in any letter case. It works
 * out the PDB service name and builds a host:port/service string, stores the target database user
 * and password as job parameters, asks DBConfigHelper for the script and feeds it to a remote perl
 * command. The repository connection from the command manager serves the OS check and script
 * generation, and the finally block closes it on every path.
 */
package oracle.sysman.emo.db.pdb.config;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.sql.SQLException;

import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.RemoteOperationException;
import oracle.sysman.emSDK.job.dtd.Parameter;
import oracle.sysman.emSDK.job.dtd.Target;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.ConfigContext;
import oracle.sysman.emo.config.ConfigException;
import oracle.sysman.emo.config.dbconfig.DBConfigHelper;
import oracle.sysman.emo.config.dbconfig.DBConfigStep;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.config.util.TargetUtil;

/**
 * Step used to run the post-create SQL scripts on the PDB
 */

public class ExecutePDBSQLScripts extends DBConfigStep
{
    private static final Logger s_log = Logger.getLogger(ExecutePDBSQLScripts.class);

  public ExecutePDBSQLScripts()
  {
    super();
  }

  @Override
  public int execute(ConfigContext context) throws ConfigException
  {
    int retVal = 0;

    DBConfigHelper configHelper =
      (DBConfigHelper) context.getContextObject("DBConfigHelper");
    // The helper is shared with other steps through the context key "DBConfigHelper" and produces
    // the Perl script below.
    if (configHelper == null)
    {
      configHelper = new DBConfigHelper(context.getCommandParameters());
      context.setContextObject("DBConfigHelper", configHelper);
    }

    String targetName = context.getJobCmdParam("targetHost"); 
    String dbType = context.getJobCmdParam("databaseType");
    String pdbName = context.getJobCmdParam("targetPDbName");
    String pdbServiceName = null;
    String targetCdbName = null;
    targetCdbName = context.getJobCmdParam("targetCDbName");
    String targetCdbType = null;
    targetCdbType = context.getJobCmdParam("targetCDbType");
    Target target = new Target(targetName, "host");
    String postCreateScriptExist = context.getJobCmdParam("postCreateScriptExist");
    EMConnection reposConnection = null;


    try
    {
      EMCredentialReference ref = context.getCredentialReference(
        "target_host_creds", targetName, "host");

      reposConnection = (EMConnection)context.getCommandManager().getContextConnection();
      // The OS check goes through the repository connection; isWindows is true whenever the host
      // is not reported as Unix, and it is passed on to script generation.
      boolean isWindows = !ConfigUtil.isTargetOSUnix(reposConnection, targetName, "host");
      String[] output = new String[1];

      // Computed even when no script is to run; a null result matters only inside the branch
      // below, where it stops the step.
      pdbServiceName = getPdbServiceName(context);
      String envVar = null;
 
      if (postCreateScriptExist!=null && postCreateScriptExist.equalsIgnoreCase("Y"))
      {
        if (pdbServiceName == null)
        {
          throw new ConfigException("Unable to determine the service name for pdb: " + pdbName);
        }
        // create envvar which is host:port/servicename
        if (dbType != null && dbType.equals("dbTypeSI"))
        {
          String targetHost = context.getJobCmdParam("targetHost");
          String targetPort = context.getJobCmdParam("targetPort");
          envVar = targetHost + ":" + targetPort + "/" + pdbServiceName;
        }
        else if (dbType != null && dbType.equals("dbTypeRAC"))
        {
          // For RAC the reference host and port come from job parameters first and fall back to
          // context objects of the same names when a parameter is missing.
          String racInstRefHost = context.getJobCmdParam("racRefHost");
          if (racInstRefHost == null)
            racInstRefHost = (String)context.getContextObject("racRefHost");
          String racInstRefPort = context.getJobCmdParam("racRefPort");
          if (racInstRefPort == null)
            racInstRefPort = (String)context.getContextObject("racRefPort");
          envVar = racInstRefHost + ":" + racInstRefPort + "/" + pdbServiceName;
        }

        //get target db credentials
        EMCredentialReference dbRef = context.getCredentialReference(
        "targetdb_sys_creds", targetName, "host");
        // The credentials are looked up under "targetdb_sys_creds" against the host target rather
        // than the CDB target.
        String username = dbRef.getCredential().getTargetUsername();
        String password = new String(dbRef.getCredential().getAttributeValue("DBPassword"));
        // User and password are set both on the context and on the command manager's job
        // parameters, each added as a one-element Parameter array.
        context.setJobCmdParam("targetDBUser", username);   
        Parameter p1 = new Parameter("targetDBUser", username);
        Parameter[] params = new Parameter[1];
        params[0] = p1;
        context.getCommandManager().addJobParams(params);
        context.setJobCmdParam("targetDBPassword", password);
        Parameter p2 = new Parameter("targetDBPassword", password);
        Parameter[] params1 = new Parameter[1];
        params1[0] = p2;
        context.getCommandManager().addJobParams(params1);

        // create the perl script for launching sql scripts
        String script = configHelper.getPostPDBConfigScript(
                                        context.getCommandManager().getJobId(),
                                        context.getCommandManager().getExecutionId(),
                                        envVar, isWindows, reposConnection, targetCdbName, targetCdbType, pdbServiceName);
        // The script goes as UTF-8 bytes into the input stream of the remote perl command, which
        // gets no arguments and runs as a "normal" request with the host credentials.
        ByteArrayInputStream is = new ByteArrayInputStream(script.getBytes("UTF8"));

        // run the perl script
        String command = "%perlbin%/perl";
        context.getCommandManager().requestRemoteCommand(
                                    command, new String[0],
                                    is, target, ref, "normal" );
      }
    }
    catch (RemoteOperationException roe)
    {
      // Every catch logs with the PDB name, writes the message to the job output and rethrows a
      // ConfigException with that message, while the finally block still closes the connection.
      s_log.severe("Error while executing sql script on pdb: " + pdbName, roe);
      writeOutput(roe.getMessage(), context.getCommandManager());
      throw new ConfigException(roe.getMessage());
    }
    catch (CommException ce)
    {
      s_log.severe("Error while executing sql script on pdb: " + pdbName, ce);
      writeOutput(ce.getMessage(), context.getCommandManager());
      throw new ConfigException(ce.getMessage());
    }
    catch (IOException ie)
    {
      s_log.severe("Error while executing sql script on pdb: " + pdbName, ie);
      writeOutput(ie.getMessage(), context.getCommandManager());
      throw new ConfigException(ie.getMessage());
    }
    catch (SQLException sqle)
    {
      s_log.severe("Error while executing sql script on pdb: " + pdbName, sqle);
      writeOutput(sqle.getMessage(), context.getCommandManager());
      throw new ConfigException(sqle.getMessage());
    }
    catch (Exception e)
    {
      s_log.severe("Error while executing sql script on pdb: " + pdbName, e);
      writeOutput(e.getMessage(), context.getCommandManager());
      throw new ConfigException(e.getMessage());
    } finally 
    {
      JDBCUtil.close(reposConnection);
    }
    
    return retVal;

  }

  /**
   * Returns the PDB name, with "." and the CDB domain appended when the domain is non-blank: pdb1
   * with dom gives "pdb1.dom". Any exception is logged and null is returned, which execute treats
   * as fatal only when scripts must run.
   */
  private String getPdbServiceName(ConfigContext context) {
        
    String serviceName = null;
    EMConnection targetDbConn = null;
    String pdbName = null;
    try{
        
      String targetHost = context.getJobCmdParam("targetHost");
      String targetCDBName = context.getJobCmdParam("targetCDbName");
      String targetCDBType = context.getJobCmdParam("targetCDbType");
      pdbName = context.getJobCmdParam("targetPDbName");
      
      String domain = TargetUtil.getTargetDatabaseDBDomain(targetCDBName, targetCDBType);
      serviceName = pdbName;
      if(domain!=null && !domain.trim().equals("")){
        serviceName = serviceName + "." + domain;  
      }
            
    }catch (Exception e){
      s_log.severe("Error while getting servicename for pdb: " + pdbName, e);
    }        
    return serviceName;
  }


  @Override
  public String getConfigStepID()
  {
    return "POST_PDB_CREATE_SQL_STEP_ID";
  }

}
