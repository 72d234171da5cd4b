/*
 * Decides, for each destination CDB of a PDB clone job, whether the source or destination
 * container uses a file-based TDE wallet, and if so builds the configuration data for a TDE wallet
 * export/import step. execute walks the targets in cdbPDBExecutionList, looking up wallet details,
 * named credentials and stage directories for both sides. It collects these into the shared
 * inputParams map, then hands the map to the TDE data loader through populateConfigData. The job
 * variable IS_DEST_CDB_TDE_ENABLED carries the Y/N outcome onward.
 */
package oracle.sysman.emo.db.pdb.config;

import java.sql.Connection;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import oracle.sysman.emInternalSDK.db.security.WalletBean;
import oracle.sysman.emInternalSDK.db.security.WalletManager;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionData;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.dbconfig.DBConfigDpFunction;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.db.pdb.ConsolidatedDB;
import oracle.sysman.emo.db.pdb.util.TargetUtils;
import oracle.sysman.emo.util.common.configdata.ConfigDataUtil;
import oracle.sysman.emo.util.dbcreate.CreateDBUtil;
import oracle.sysman.emo.util.pdbrefresh.dataloader.PDBCloneDataLoaderFactory;
import oracle.sysman.emo.util.pdbrefresh.dataloader.PDBConfigDataLoader;

/**
 * <b>Important Variables used:</b>
 * <blockquote>
 * <ol>
 * <li>PDB_SOURCE_TYPE : denotes whether PDB provisoning is from Unplug-Plugin approach or it is a clone operation 
 * <li>SRC_PDB_TARGET_NAME : this will hold the  source PDB name that's cloned
 * <li>cdbPDBExecutionList : this is a list of CDB targets in which PDB will be provisioned</li>
 * </ol>
 * </blockquote>
 * 
 */
public class PDBConfigTDEDpFunc extends DBConfigDpFunction
{
  private static final Logger s_log = Logger.getLogger(PDBConfigTDEDpFunc.class);
  /**
   * Parameter map shared by every loop iteration and passed to the data loader; keys written for
   * an earlier target stay in it unless a later target overwrites them.
   */
  private Map<String, Object> inputParams = new HashMap<String, Object>();
  private ExecutionContext ctx;
  private ExecutionData    data;
  /**
   * Repository connection from the execution context, used to resolve default stage directories on
   * hosts.
   */
  private Connection       repConn;

  // cache for the named prefCredentials used in current execution
  Map<String, EMCredentialReference> credsMap;

  /**
   * Never returns a value other than null; the result is passed on only through job variables and
   * target properties.
   */
  public Object execute(ExecutionContext executionContext, Object[] params) throws ProcedureException
  {
    ctx = executionContext;
    data = ctx.getExecutionData();
    // Without execution data no variables can be read or set, so nothing is done.
    if (data == null) {
      return null;
    }

    try {
      repConn = ctx.getContextConnection();

      String sourceType = getVariableValueAsString(data, "PDB_SOURCE_TYPE");
      // Defaults the flag to N before any check, so a skipped or failing run still leaves a
      // defined value.
      setVariableValue("IS_DEST_CDB_TDE_ENABLED", "N", data);
      writeDebugMsgToJobLog(ctx, "Source Type: " + sourceType);
      // Only clone jobs copy an existing PDB and may need its wallet keys moved; unplug/plug-in
      // sources end the step here.
      if (!"CLONE".equals(sourceType))
      {
        writeDebugMsgToJobLog(ctx, "Skipping this step as it's only applicable for PDB clone.");
        return null;
      }

      // This is list of CDBs on which the PDB will be created
      TargetList cdbTargetsForPDBCreation = data.getTargetList("cdbPDBExecutionList");
      List<Target> cdbTargetList = cdbTargetsForPDBCreation.getValues();
      for (Target currentTarget : cdbTargetList) {
        String destCdbTargetName = currentTarget.getName();
        String destCdbTargetType = currentTarget.getType();
        // Must be set before any getCredentialReference call below, since those calls read this
        // target's credential map, including the source credential entries.
        this.credsMap = currentTarget.getCredentials();

        writeDebugMsgToJobLog(ctx, "Checking if " + destCdbTargetName + " has TDE configured.");

        // Returns null when the target carries no target_database_creds entry.
        EMCredentialReference dbCredRef = getCredentialReference("target_database_creds", destCdbTargetName, destCdbTargetType);

        WalletBean destWalletBean = null;
        boolean isDestCdbTdeConfigured = false;
        destWalletBean = getTargetWalletInfo(destCdbTargetName, destCdbTargetType, dbCredRef .getCredential());

        // Only FILE keystores are validated and marked as TDE; a null bean or another keystore
        // type leaves the flag false.
        if (destWalletBean != null && "FILE".equalsIgnoreCase(destWalletBean.getKeystoreType() .getValue())) {
          String walletType = destWalletBean.getWalletType().getValue();
          writeDebugMsgToJobLog(ctx, "\nWallet type: " + walletType);

          // Any file wallet that is neither PASSWORD nor AUTOLOGIN throws; the outer catch then
          // ends processing of all remaining targets.
          if (!WalletBean.WalletTypes.PASSWORD.getValue().equals(walletType) && !WalletBean.WalletTypes.AUTOLOGIN.getValue().equals(walletType))
          {
            {
            throw new Exception("The target " + destCdbTargetName + " has wallet configured of type: " + walletType + ". " + "To import a wallet file, wallet should be PASSWORD enabled or configured with AUTOLOGIN.");
            }
      	}
		isDestCdbTdeConfigured = true;
      }

      String newPdbName = getTargetPropertyValue(currentTarget, "PDB_NAME");
      newPdbName = newPdbName.toUpperCase(Locale.US);
      // For example, CDB "cdb1" with PDB_NAME "sales" gives the new PDB target name "cdb1_SALES".
      inputParams.put("DEST_DB_TARGET", destCdbTargetName + "_" + newPdbName);
      writeDebugMsgToJobLog(ctx, "DEST_DB_TARGET = " + destCdbTargetName + "_" + newPdbName);
      
      inputParams.put("DEST_DB_TARGET_TYPE", "oracle_pdb");

      // Produces "name:owner", e.g. "DBCRED:ADMIN", with no authenticating target type.
      String destDBCredOwner = getNamedCredAndOwner(
          "target_database_creds", destCdbTargetName,
          destCdbTargetType, null);
      
      //Cred Owners and Names are separated by a ':' for each parameter
      inputParams.put("DEST_TARGET_CREDS", destDBCredOwner);
      writeDebugMsgToJobLog(ctx, "DEST_TARGET_CREDS = " + destDBCredOwner);

      String hostCredOwner = getNamedCredAndOwner("dbhost_creds",
          destCdbTargetName, destCdbTargetType, "host");

      inputParams.put("DEST_HOST_CREDS", hostCredOwner);
      writeDebugMsgToJobLog(ctx, "DEST_HOST_CREDS = " + hostCredOwner);
      
      
      // A job-level stage location wins; otherwise the repository's stage directory for the
      // resolved host is used.
      String stageLocation = getVariableValueAsString(ctx, "SWLIB_TEMPORARY_STAGE_LOCATION");
        String hostName = getTargetPropertyValue(currentTarget, "HOST_TARGET_NAME");
        
      // A RAC database has no single host, so the host of its master instance is used instead of
      // HOST_TARGET_NAME.
      if (currentTarget.getType().equals("rac_database"))
        hostName = CreateDBUtil.getHostNameForTargetDatabase(CreateDBUtil.getMasterInstanceForRACDatabase(currentTarget.getName())); 
      inputParams.put("DEST_HOST_TARGET" , hostName);
      
      if (isNullOrEmpty(stageLocation)) {
        stageLocation = ConfigUtil .getStageDirectory(repConn, hostName);
      }

      inputParams.put("DEST_STAGE_LOCATION",stageLocation);

      /******************************** Get Source Target Info START ********************************/
      WalletBean srcWalletBean = null;
      boolean isSrcCdbTdeConfigured = false;

      // The source PDB is read from the job context, so it is the same for every destination CDB.
      String srcPdbTargetName = getVariableValueAsString(ctx, "SRC_PDB_TARGET_NAME");
      inputParams.put("SRC_DB_TARGET", srcPdbTargetName);
      inputParams.put("SRC_DB_TARGET_TYPE", "oracle_pdb");

      ConsolidatedDB srcCDB = TargetUtils.getParentConsolidatedDB(srcPdbTargetName);
      String srcCDBTargetName = srcCDB.getTargetName();
      String srcCDBTargetType = srcCDB.getTargetType();
      // Cloning within one CDB reuses the destination wallet lookup instead of querying the same
      // container again.
      if (srcCDBTargetName.equals(destCdbTargetName) && srcCDBTargetType.equals(destCdbTargetType)) // same CDB
      {
        srcWalletBean = destWalletBean;
      } else {
        EMCredentialReference srcDbCreds = getCredentialReference("src_database_creds", srcCDBTargetName, srcCDBTargetType);
        srcWalletBean = getTargetWalletInfo(srcCDBTargetName, srcCDBTargetType, srcDbCreds.getCredential());

      }
      // Same validation rule as for the destination: a file wallet must be PASSWORD or AUTOLOGIN,
      // otherwise an exception is thrown.
      if (srcWalletBean != null && "FILE".equalsIgnoreCase(srcWalletBean.getKeystoreType() .getValue())) {
        String srcWalletType = srcWalletBean.getWalletType().getValue();
        writeDebugMsgToJobLog(ctx, "\nWallet type: " + srcWalletType);

        if (!WalletBean.WalletTypes.PASSWORD.getValue().equals(srcWalletType) && !WalletBean.WalletTypes.AUTOLOGIN.getValue().equals(srcWalletType))
        {
          {
          throw new Exception("The target " + srcCDBTargetName+ " has wallet configured of type: " + srcWalletType + ". " + "To import a wallet file, wallet should be PASSWORD enabled or configured with AUTOLOGIN.");
        }
      }
		isSrcCdbTdeConfigured = true;
		}

		// Source credentials and stage location are only gathered when the source has a file
		// wallet to export.
		if(isSrcCdbTdeConfigured) {
				if (srcCDBTargetName.equals(destCdbTargetName) && srcCDBTargetType .equals(destCdbTargetType)) // same CDB
				{
					// Same CDB, so the destination's database credentials, host credentials and
					// stage directory also serve as the source values.
					inputParams.put("SRC_TARGET_CREDS", destDBCredOwner);
					inputParams.put("SRC_HOST_CREDS", hostCredOwner);
					inputParams.put("SRC_STAGE_LOCATION", stageLocation);
				} else {
		        String srcCdbCredOwner = getNamedCredAndOwner("src_database_creds",
		            srcCDBTargetName, srcCDBTargetType, null);

		        String srcHostCredOwner = getNamedCredAndOwner(
		            "src_database_host_creds_normal", srcCDBTargetName,
		            srcCDBTargetType, "host");

		        // Unlike the destination, this path ignores SWLIB_TEMPORARY_STAGE_LOCATION and
		        // always asks the repository for the source host's stage directory.
		        String srcStageLocation = ConfigUtil.getStageDirectory(repConn, srcCDB.getDbHost().getName());

		        inputParams.put("SRC_TARGET_CREDS", srcCdbCredOwner);
		        inputParams.put("SRC_HOST_CREDS", srcHostCredOwner);
		        inputParams.put("SRC_STAGE_LOCATION", srcStageLocation);
				}
      }
      /******************************** Get Source Target Info END ********************************/
      if (!isSrcCdbTdeConfigured && !isDestCdbTdeConfigured) {
		setVariableValue("IS_DEST_CDB_TDE_ENABLED", "N", data);
		continue;
      } 

      // Set per target, so after the loop the variable holds the result of the last target
      // processed.
      setVariableValue("IS_DEST_CDB_TDE_ENABLED", "Y", data);
      // The wallet password is passed through unchanged from the job context to the loader input.
      inputParams.put("WALLET_PASSWORD", getVariableValueAsString(ctx, "WALLET_PASSWORD"));
      populateTDEConfigData(currentTarget);
      }
    } catch (Exception sqle) {
      // The exception is only logged, not rethrown, so a failure here never makes execute throw
      // and the flag keeps its last value.
      s_log.severe("Error while getting connection to OEM Repository.", sqle);
      writeDebugMsgToJobLog(ctx, "Error: " + sqle.getLocalizedMessage());
      writeDebugMsgToJobLog(ctx, "Error while Initializing TDE step. " + "Skipping ...");
    }
    return null;
  }

  private void populateTDEConfigData(Target currentTarget) throws Exception
  {
    // Stores the result on the target under EXPORT_IMPORT_TDE_CONFIG_DATA.
    populateConfigData(currentTarget, PDBCloneDataLoaderFactory.TDE.getDBConfigDataLoader(), "EXPORT_IMPORT_TDE_CONFIG_DATA", inputParams);
  }

  private void populateConfigData(Target currentTarget, PDBConfigDataLoader dataLoader, String configDataVariable, Map<String, Object> inputParams) throws Exception
  {
    // Loads the repository definition of the loader's dynamic procedure, which the loader fills in
    // place.
    ConfigData dynamicDPData = ConfigDataUtil.getConfigDataForProcedure(ctx.getConnection(), dataLoader.getDynamicDPName());

    // The loader reads values such as DEST_DB_TARGET and SRC_TARGET_CREDS from inputParams into
    // the procedure's config data.
    dataLoader.loadData(inputParams, dynamicDPData);

    // The filled config data is attached to the current target rather than to a job-wide variable,
    // so each destination CDB gets its own copy.
    setTargetPropertyValueAsConfigData(currentTarget, configDataVariable, dynamicDPData);
  }

  /**
   * authTargetType is passed through to the owner lookup; callers use "host" for host credentials
   * and null for database credentials.
   */
  private String getNamedCredAndOwner(String credParam,
      String targetName, String targetType, String authTargetType) throws Exception
  {
    EMCredentialReference credRef = getCredentialReference(credParam,
        targetName, targetType);
    String name = ConfigUtil.getCredName(credRef);
    String owner = ConfigUtil.getCredOwner(name,
        targetName, targetType, authTargetType);

    // Joined with ':' because callers store name and owner in a single parameter value.
    return name + ":" + owner;
  }

  private EMCredentialReference getCredentialReference(String credParam, String targetName, String targetType) throws Exception
  {
    // Looks only in the credential map set for the current loop target; an absent key yields null
    // rather than an exception.
    if (!credsMap.containsKey(credParam)) {
      return null;
    }
    EMCredentialReference credRef = credsMap.get(credParam);
    // Fills in the preferred credential for this specific target before it is returned.
    ConfigUtil.populatePrefCredRef(credRef, targetName, targetType);

    return credRef;
  }

  private WalletBean getTargetWalletInfo(String targetName, String targetType,EMCredential dbCreds) throws Exception
  {
    try {
      // A wallet belongs to the container database, so a PDB target is first mapped to its parent
      // CDB.
      if ("oracle_pdb".equals(targetType)){
        ConsolidatedDB cdb = TargetUtils.getParentConsolidatedDB(targetName);
        targetName = cdb.getTargetName();
        targetType = cdb.getTargetType();
      }
      return WalletManager.getWallet(targetName, targetType, dbCreds);
    } catch (Exception e) {
      // Wraps any lookup failure with the target name; for a PDB input this is the parent CDB name
      // reassigned above.
      throw new Exception("Error while checking if " + targetName+ " is TDE driven.", e);
    }
  }
}
