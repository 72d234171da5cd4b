/*
 * Prepares, after a PDB delete, the configuration data for removing the SMF snapshot target of
 * each PDB flagged for it. execute takes a stage string in arg[0] and a TargetList in arg[1]; work
 * happens only in the "PostPDBDelete" stage and only for targets whose IS_SMF_SNAPSHOT_DELETE
 * property is yes. For each such target, executePDBDeleteDynaDP resolves the PDB target name
 * through getPDBTargetName, reads the host name and privileged host credential, asks SMFHelper for
 * ConfigData over a repository connection, and stores it on the target as
 * PDB_SMF_TARGET_DELETE_CONFIG_DATA. Nothing is deleted here, and the first missing input throws a
 * ProcedureException that ends the run.
 */
package oracle.sysman.emo.db.pdb.config;

import java.sql.Connection;
import java.text.MessageFormat;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionData;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.dbconfig.DBConfigDpFunction;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.db.pdb.ConsolidatedDB;
import oracle.sysman.emo.db.pdb.PluggableDB;
import oracle.sysman.emo.db.pdb.exception.PDBException;
import oracle.sysman.emo.db.pdb.util.TargetUtils;

/**
 * Dynamic procedure to delete snapshots using SMF ASM File System
 */
public class StorageSnapshotDeletePDBDpUtil extends DBConfigDpFunction
{
  private static final Logger s_log = Logger.getLogger(StorageSnapshotDeletePDBDpUtil.class);
  /**
   * Loaded once per instance and used for every job-log message and message template in this
   * class.
   */
  private ResourceBundle bundle = PDBConfigUtil.getConfigJobMsgBundle();
  /**
   * The only stage value for which execute does any work.
   */
  private static final String STAGE_POST_PDB_DELETE_SNAPSHOT = "PostPDBDelete";

  public Object execute(ExecutionContext ctx, Object[] arg) throws ProcedureException
  {
    ExecutionData data = ctx.getExecutionData();
    if (data == null)
    {
      return null;
    }

    // A null or empty argument array fails at once, before the stage or targets are read.
    if (arg == null || arg.length == 0)
      throw new ProcedureException("Empty argument passed");

    // Get stage
    String stage = (String) arg[0];

    // get targets
    TargetList targets = (TargetList) arg[1];
    // The target list must be non-null even when the stage is not the delete stage.
    if (targets == null)
    {
      throw new ProcedureException("No targets found.");
    }
    // Any other stage returns null with nothing logged.
    if (STAGE_POST_PDB_DELETE_SNAPSHOT.equals(stage))
    {
      // Delete SMF Snapshots
      for (Target currentPDBTarget : targets.getValues())
      {
        boolean isSMFDel;
        // isYes turns the property string into the per-target decision; targets without the flag
        // are left untouched.
        isSMFDel = isYes(getTargetPropertyValue(currentPDBTarget,
                         "IS_SMF_SNAPSHOT_DELETE"));
        if (isSMFDel)
        {
          executePDBDeleteDynaDP(ctx, currentPDBTarget);
        }
      }
      // End of targets
    }

    return null;
  }

  /**
   * Logs a start message, gathers the PDB name, credential, PDB target name and host, then builds
   * and stores the SMF delete configuration on the target; each check below stops the job on the
   * first gap.
   */
  private void executePDBDeleteDynaDP(ExecutionContext ctx, Target target) throws ProcedureException
  {
    writeToJobLog(ctx, bundle.getString("SMF_DELETE_START"), false);

    // get PDB name
    String srcPdbName = getTargetPropertyValue(target, "PDB_NAME");

    // Both null and "" are rejected.
    if (srcPdbName == null || srcPdbName.equals(""))
    {
      throw new ProcedureException("PDB name cannot be empty.");
    }

    Map<String, EMCredentialReference> credsMap = target.getCredentials();
    EMCredentialReference ref = null;

    if (credsMap.containsKey("target_database_host_creds_priv"))
    {
    }
    ref = credsMap.get("target_database_host_creds_priv");
    ConfigUtil.populatePrefCredRef(ref, target.getName(), target.getType());

    // Priveleged credentials are mandatory for SMF FS target creation or deletion
    if (ref == null)
    {
      // Privileged host credentials are required because the SMF target deletion depends on them.
      throw new ProcedureException("Priveleged credentials are missing for PDB: " + srcPdbName);
    }

    // get target PDB name
    String pdbTargetName = getPDBTargetName(target.getName(), target.getType(), srcPdbName, ref);
    // getPDBTargetName logs and returns null on any lookup failure, so an unknown PDB surfaces
    // here as this exception.
    if (pdbTargetName == null)
    {
      throw new ProcedureException("Unable to get PDB Target Name for PDB:" + srcPdbName);
    }
    // MessageFormat puts pdbTargetName into placeholder {0} of the SMF_PDB_TARGET_NAME template.
    writeToJobLog(ctx,
                  MessageFormat.format(bundle.getString("SMF_PDB_TARGET_NAME"),
                                       new String[] { pdbTargetName }), false);

    // get host name
    String hostName = getTargetPropertyValue(target, "HOST_TARGET_NAME");
    if (hostName == null)
    {
      throw new ProcedureException("Unable to get Host Name for PDB:" + srcPdbName);
    }
    writeToJobLog(ctx,
                  MessageFormat.format(bundle.getString("HOST_MOUNT_POINT"), 
                                       new String[] {hostName}),
                  false);

    // write priv credentials
    writeToJobLog(ctx, bundle.getString("PRIV_CREDS_GUID") + ":" + ConfigUtil.getCredName(ref),
                  false);

    // get priv creds guid
    String[] credGuids = new String[1];
    // prepareDeleteSMFTargetConfigData takes arrays, so the single credential GUID and single host
    // are wrapped in one-element arrays.
    credGuids[0] = ref.getReferenceGuid();

    String[] hosts = new String[1];
    hosts[0] = hostName;

    try
    {
      // get connection to repository
      EMExecutionContext emec = EMExecutionContext.getExecutionContext();

      // This is the repository connection from the current execution context, not a connection to
      // the target database.
      Connection conn = (EMConnection) emec.getConnection();
      if (conn == null)
      {
        throw new ProcedureException("Error while getting repos connection.");
      }

      // prepare snapshot config data
      ConfigData snapshotDpConfigData =
          SMFHelper.getInstance().prepareDeleteSMFTargetConfigData(pdbTargetName,
                                                                   "oracle_pdb",
                                                                   hosts,
                                                                   credGuids,
                                                                   conn);
      // check config data null
      if (snapshotDpConfigData == null)
      {
        throw new ProcedureException("Unable to get dynamic procedure configuration data for " +
                                     "SMF target deletion");
      }

      // set target property cfg data to be used in configuration
      setTargetPropertyValue(target, "PDB_SMF_TARGET_DELETE_CONFIG_DATA", snapshotDpConfigData);
      // The success message is logged only after the configuration data has been stored on the
      // target.
      writeToJobLog(ctx, "\n" + bundle.getString("DELETE_SMF_DP_SUCCESS") + "\n", false);

    }
    catch (Exception e)
    {
      // Every failure inside the try, including the ProcedureExceptions raised there, is rethrown
      // with only its message; the original cause is not attached.
      throw new ProcedureException(e.getMessage());
    }
  }

  /**
   * Looks up the parent CDB through TargetUtils, then the named PDB in it, and returns that PDB's
   * target name.
   */
  private String getPDBTargetName(String cdbTargetName, String cdbTargetType,
                                  String pdbName, EMCredentialReference creds)
  {
    String pdbTargetName = null;
    ConsolidatedDB cdb = null;
    try
    {
      cdb = TargetUtils.getParentDatabase(cdbTargetName, cdbTargetType);

      PluggableDB targetPDB = cdb.getPluggableDB(pdbName);
      pdbTargetName = targetPDB.getTargetName();
    }
    catch (PDBException e)
    {
      // Lookup errors are only logged, so the method returns null instead of throwing.
      s_log.warning("Error while getting target pdb:" + pdbName, e);
    }
    catch (Exception e)
    {
      s_log.warning("Error while getting target PDB and datafiles:" + pdbName, e);
    }

    // Null here means the lookup failed and the caller raises the error.
    return pdbTargetName;
  }
}
