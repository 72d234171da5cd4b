/*
 * Runs the rconfig request that creates a PDB on the target host and turns any failure into a
 * ConfigException. execute keeps a shared DBConfigHelper in the context and builds the request XML
 * through PDBCreateRConfigStep. It then hands that XML, the host credentials, the Oracle home and
 * job parameters to ConfigUtil for an asynchronous run tied to a fixed correlation key. Whether
 * the host is monitored remotely decides which ConfigUtil overload is called.
 */
package oracle.sysman.emo.db.pdb.config;

import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.RemoteOperationException;
import oracle.sysman.emSDK.job.dtd.Target;
import oracle.sysman.emo.config.ConfigContext;
import oracle.sysman.emo.config.ConfigException;
import oracle.sysman.emo.config.dbconfig.DBConfigHelper;
import oracle.sysman.emo.config.dbconfig.DBConfigStep;
import oracle.sysman.emo.config.util.ConfigUtil;

/**
 * Step used to create PDB using rconfig
 */

public class CreatePDBStep extends DBConfigStep
{

  private static final String YES = "Y";

  public CreatePDBStep()
  {
    super();
  }

  @Override
  public int execute(ConfigContext context) throws ConfigException
  {
    int retVal = 0;

    // The helper is stored in the context under "DBConfigHelper" so later steps of the same job
    // reuse this instance instead of building one from the command parameters.
    DBConfigHelper configHelper =
      (DBConfigHelper) context.getContextObject("DBConfigHelper");
    if (configHelper == null)
    {
      configHelper = new DBConfigHelper(context.getCommandParameters());
      context.setContextObject("DBConfigHelper", configHelper);
    }

    String hostTargetType = context.getJobCmdParam("hostTargetType");
    String targetName = context.getJobCmdParam("targetHost");
    Target target = new Target(targetName, "host");

    try
    {
      // Credentials come from the "target_host_creds" set of the host named by "targetHost"; the
      // same reference goes to either rconfig call below.
      EMCredentialReference ref = context.getCredentialReference(
        "target_host_creds", targetName, "host");

      String oracleHome = context.getJobCmdParam("targetOracleHome");
      // The XML is built before any remote call, so a failure while generating it reaches the
      // generic catch and ends the step without contacting the host.
      String rconfigXML = getRConfigXML(context);
      String omsPerlPath = context.getJobCmdParam("omsPerlPath");
      //Need to modify to get the right value
      String dbHomeVersion = context.getJobCmdParam("JOB_PARAM_TARGET_DB_VERSION");
      String baseWorkDirectory = context.getJobCmdParam("dbConfigWorkDirectory");

      String correlationKey = getCorrelationKey();

      //remote monitoring changes
      boolean isTargetRemoteMonitored = ConfigUtil.isTargetRemoteMonitored(target.getName(),
                                                                           target.getType());

      // A locally monitored host gets only the host target; a remotely monitored one also gets the
      // CDB target from "targetCDbName" and "targetCDbType" as an extra argument.
      if (!isTargetRemoteMonitored)
      {
        ConfigUtil.performAsyncRConfigOperationWithIncident(
          context.getCommandManager(),
          new Target(targetName, "host"), ref, oracleHome,
          rconfigXML, "CONFIG_TYPE_DBCONFIGURE", dbHomeVersion, omsPerlPath, baseWorkDirectory, correlationKey);
      }
      else
      {
        String cdbTargetName = context.getJobCmdParam("targetCDbName");
        String cdbTargetType = context.getJobCmdParam("targetCDbType");

        ConfigUtil.performAsyncRConfigOperationWithIncident(context.getCommandManager(),
                                                            new Target(targetName,
                                                            "host"),
                                                            new Target(cdbTargetName, cdbTargetType),
                                                            ref, oracleHome, rconfigXML,
                                                            "CONFIG_TYPE_DBCONFIGURE", dbHomeVersion, omsPerlPath, baseWorkDirectory, correlationKey);
      }

    }
    catch (RemoteOperationException ex)
    {
      // Each catch writes the message to the job output first, then rethrows a ConfigException
      // carrying only that message text.
      writeOutput(ex.getMessage(), context.getCommandManager());
      throw new ConfigException(ex.getMessage());
    }
    catch (CommException ex)
    {
      writeOutput(ex.getMessage(), context.getCommandManager());
      throw new ConfigException(ex.getMessage());
    }
    catch (Exception ex)
    {
      writeOutput(ex.getMessage(), context.getCommandManager());
      throw new ConfigException(ex.getMessage());
    }

    return retVal;
  }

  /**
   * Any failure from toXML is rethrown as an Exception with a fixed prefix and the original as its
   * cause.
   */
  private String getRConfigXML(ConfigContext context) throws Exception
  {
    PDBCreateRConfigStep rconfStep = new PDBCreateRConfigStep(
      "ConfigureDB");
    rconfStep.setConfigContext(context);
    String createDbXML = null;

    try
    {
      createDbXML = rconfStep.toXML();
    }
    catch (Exception e)
    {
      throw new Exception("Error while generating xml for db creation: ", e);
    }

    return createDbXML;
  }

  /**
   * Passed to performAsyncRConfigOperationWithIncident as its correlation key.
   */
  public String getCorrelationKey()
  {
    return "EM-05504";
  }


  @Override
  public String getConfigStepID()
  {
    return "CREATEPDB_STEP_ID";
  }

}
