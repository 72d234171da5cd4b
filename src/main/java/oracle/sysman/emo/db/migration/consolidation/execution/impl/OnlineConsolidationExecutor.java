/*
 * Submits an online database consolidation as a deployment procedure, returning an ExecutionStatus
 * instead of throwing. execute initializes the "db_consolidation_online" procedure, fills in
 * defaults on each consolidation entry, validates the list, writes one target per entry into the
 * "consolidation_source_list" target list, submits the procedure and then cleans up. The inherited
 * procConfData, repoCon and executionStatus are shared by every step. Defaults must be applied
 * before validation and population because they rewrite source targets and destination storage
 * values. For each target, the populate methods run in the order config, source, destination,
 * constants.
 */
package oracle.sysman.emo.db.migration.consolidation.execution.impl;

import java.util.List;
import java.util.Map;

import javax.servlet.ServletContext;

import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emo.db.migration.consolidation.bean.ConsolidationData;
import oracle.sysman.emo.db.migration.consolidation.bean.OnlineConfigData;
import oracle.sysman.emo.db.migration.consolidation.bean.OnlineDestinationData;
import oracle.sysman.emo.db.migration.consolidation.bean.OnlineSourceData;
import oracle.sysman.emo.db.migration.consolidation.bean.SourceData;
import oracle.sysman.emo.db.migration.consolidation.execution.ConsolidationException;
import oracle.sysman.emo.db.migration.consolidation.execution.ExecutionStatus;
import oracle.sysman.emo.db.migration.consolidation.validation.ConsValidationUtils;
import oracle.sysman.emo.db.migration.consolidation.validation.impl.BaseValidator;
import oracle.sysman.emo.db.migration.consolidation.validation.impl.OnlineConsolidationValidator;

import org.apache.log4j.Category;

public class OnlineConsolidationExecutor extends BaseConsolidationExecutor
{

  private static final Category logger = Category.getInstance(OnlineConsolidationExecutor.class);
  /**
   * Assigned in populateDPData from the procedure configuration; each consolidation entry adds one
   * target to it.
   */
  TargetList                    sourceTargetList;
  /**
   * Kept only to hand to the OnlineConsolidationValidator built in execute.
   */
  ServletContext                servletContext;

  public OnlineConsolidationExecutor(final ServletContext servletContext)
  {
    super();
    this.servletContext = servletContext;
  }

  @Override
  public ExecutionStatus execute(List<ConsolidationData> consolidationDataList)
  {

    try
    {
      init("db_consolidation_online");

      // Runs before validation so that the validator sees RAC sources already switched to a
      // running instance and ASM area names without a leading '+'.
      initDefaultValues(consolidationDataList);

      BaseValidator baseValidator = new OnlineConsolidationValidator(false, servletContext);
      baseValidator.validate(consolidationDataList);

      populateDPData(consolidationDataList);

      submitDP();

      if (logger.isDebugEnabled())
      {
        logger.debug("Online consolidation db submitted successfully: " + executionStatus.getExecutionGuid());
      }
    }
    catch (Exception e)
    {
      // Any exception from init, defaults, validation, population or submission ends here, so the
      // caller learns of failure only through status 1 and the added error message.
      executionStatus.setStatus(1);
      String error = ExecutionUtils.exctractError(e);
      // Falls back to the generic INTERNAL_ERROR message when no message can be extracted from the
      // exception, so an error message is always added to the status on failure.
      if (error == null)
        error = ConsValidationUtils.getMessage("INTERNAL_ERROR");
      executionStatus.addErrorMessage(error);
      logger.error(error, e);
    }
    finally
    {
      // Runs whether the submission succeeded or failed.
      cleanUp();
    }
    return executionStatus;

  }

  /**
   * Mutates the beans in place; a null list is skipped, but each entry's destination data must be
   * an OnlineDestinationData or the cast throws.
   */
  private void initDefaultValues(List<ConsolidationData> consolidationDataList) throws Exception
  {
    if (consolidationDataList == null)
      return;

    for (ConsolidationData consolidationData : consolidationDataList)
    {
      OnlineDestinationData destinationData = (OnlineDestinationData) consolidationData.getDestinationData();

      /*
       * Change Source DB RAC one instances to single instance
       */
      SourceData sourceData = consolidationData.getSourceData();
      // A RAC source is replaced by one of its running instances, so the procedure works against a
      // single instance of type oracle_database; with no running instance the whole execution
      // fails with NO_RUNNING_RAC_INSTANCE.
      if ("rac_database".equals(sourceData.getDbTargetType()))
      {
        //validate target
        ConsValidationUtils.validateTargetExistence(sourceData.getDbTargetName(), sourceData.getDbTargetType(), repoCon);

        String runningRacInstance = ExecutionUtils.getRunningRacInstance(sourceData.getDbTargetName(), repoCon);
        if (ExecutionUtils.isEmpty(runningRacInstance))
        {
          throw new ConsolidationException(ConsValidationUtils.getMessage("NO_RUNNING_RAC_INSTANCE", sourceData.getDbTargetName()));
        }
        sourceData.setDbTargetName(runningRacInstance);
        sourceData.setDbTargetType("oracle_database");
      }

      /*
       * There can be several default values when user wants to convert destination database to rac.
       */

      if (destinationData.isConvertToRac())
      {
        // With RAC conversion requested, a blank node list defaults to the destination host alone
        // and a blank instance prefix defaults to the destination instance name.
        String clusterDBNodes = destinationData.getClusterDBNodes();
        if (ExecutionUtils.isEmpty(clusterDBNodes))
        {
          //default cluster nodes to the destination host
          clusterDBNodes = destinationData.getDestHostTargetName();
          destinationData.setClusterDBNodes(clusterDBNodes);
        }

        String prefix = destinationData.getClusterDbInstancesPrefix();
        if (ExecutionUtils.isEmpty(prefix))
        {
          //set prefix same as dest instance name
          destinationData.setClusterDbInstancesPrefix(destinationData.getInstanceName());
        }
      }

      // Strips one leading '+' from the ASM area names, for example "+DATA" becomes "DATA" while
      // "DATA" is left as it is.
      if ("ASM_STORAGE".equals(destinationData.getDatabaseStorageType()))
      {
        String diskName = destinationData.getDestDatabaseArea();
        if (diskName.startsWith("+"))
        {
          diskName = diskName.substring(1, diskName.length());
        }
        destinationData.setDestDatabaseArea(diskName);
        diskName = destinationData.getDestFastRecoveryArea();
        if (diskName.startsWith("+"))
        {
          diskName = diskName.substring(1, diskName.length());
        }
        destinationData.setDestFastRecoveryArea(diskName);
      }

    }
  }

  /**
   * Must run after initDefaultValues, since the target is created from the possibly rewritten
   * source name and type; the casts require OnlineSourceData and OnlineDestinationData.
   */
  private void populateDPData(List<ConsolidationData> consolidationDataList) throws Exception
  {

    Target target;
    sourceTargetList = procConfData.getTargetList("consolidation_source_list");
    for (ConsolidationData consolidationData : consolidationDataList)
    {
      OnlineSourceData sourceData = (OnlineSourceData) consolidationData.getSourceData();

      target = sourceTargetList.createTarget(sourceData.getDbTargetName(), sourceData.getDbTargetType());

      populateConfigData(target, consolidationData);

      populateSourceData(target, consolidationData);

      Map<String, String> targetInfo = null;

      // The repository's "Version" value replaces the source version on the bean only when target
      // info is found; populateConstants later reads this value to choose the clone type.
      targetInfo = ExecutionUtils.getTargetInfo(repoCon, sourceData.getDbTargetName(), sourceData.getDbTargetType());

      if (targetInfo != null)
      {
        sourceData.setDbVersion(targetInfo.get("Version"));
      }

      populateDestinationData(target, consolidationData);

      populateConstants(target, consolidationData);
    }
  }

  /** {@inheritDoc} */
  @Override
  public void populateSourceData(Target target, ConsolidationData consolidationData) throws Exception
  {
    // Common source properties come from the base executor first; these three add the
    // online-specific home, version and archive location.
    super.populateSourceData(target, consolidationData);
    OnlineSourceData sourceData = (OnlineSourceData) consolidationData.getSourceData();

    setPropertyOnTarget(target, "source_db_home", sourceData.getSourceOracleHome());
    setPropertyOnTarget(target, "source_db_version", sourceData.getDbVersion());
    setPropertyOnTarget(target, "local_archive_loc", sourceData.getLocalArchiveLoc());

  }

  @Override
  public void populateDestinationData(Target target, ConsolidationData consolidationData) throws Exception
  {
    super.populateDestinationData(target, consolidationData);

    OnlineDestinationData onlineDestData = (OnlineDestinationData) consolidationData.getDestinationData();
    setPropertyOnTarget(target, "dest_host_oracle_home", onlineDestData.getOracleHome());
    setPropertyOnTarget(target, "database_storage_type", onlineDestData.getDatabaseStorageType());
    setPropertyOnTarget(target, "instance_name", onlineDestData.getInstanceName());
    setPropertyOnTarget(target, "db_unique_name", onlineDestData.getDbUniqueName());
    setPropertyOnTarget(target, "em_target_name", onlineDestData.getTargetName());
    // Listener name and port pass through getDefault, so they become ":::" only for a blank value
    // under RMAN_CLONE.
    setPropertyOnTarget(target, "dest_listener_name",
        getDefault(onlineDestData.getListenerName(), consolidationData.getConsolidationType()));
    setPropertyOnTarget(target, "dest_listener_port",
        getDefault(onlineDestData.getListenetPort(), consolidationData.getConsolidationType()));
    setPropertyOnTarget(target, "is_sys_dba_cred", onlineDestData.isSysDBACred());
    setPropertyOnTarget(target, "dest_db_database_area", onlineDestData.getDestDatabaseArea());
    setPropertyOnTarget(target, "dest_db_recovery_area", onlineDestData.getDestFastRecoveryArea());

    // For ASM storage, the named credential's DBPassword attribute is copied into asm_sys_pwd only
    // when it is non-empty, while asm_cred_name is always set.
    if ("ASM_STORAGE".equals(onlineDestData.getDatabaseStorageType()))
    {
      String asmCredName = onlineDestData.getAsmCredName();
      EMCredentialReference ref = ExecutionUtils.retrieveNamedCreds(asmCredName, onlineDestData.getAsmCredOwner());
      EMCredential emc = ref.getCredential();
      char[] c = emc.getAttributeValue("DBPassword");

      if (c != null && c.length > 0)
        setPropertyOnTarget(target, "asm_sys_pwd", new String(c));
      setPropertyOnTarget(target, "asm_cred_name", asmCredName);
    }

    // Uses the mode-dependent result of isConvertToRac rather than the raw convert flag from the
    // bean.
    setPropertyOnTarget(target, "is_convert_to_rac", isConvertToRac(consolidationData));
    setPropertyOnTarget(target, "cluster_db_instances_prefix", onlineDestData.getClusterDbInstancesPrefix());
    setPropertyOnTarget(target, "cluster_db_nodes", onlineDestData.getClusterDBNodes());
    setPropertyOnTarget(target, "server_pools", onlineDestData.getServerPools());
    setPropertyOnTarget(target, "config_rac_one", onlineDestData.isConfigRacOne() ? "Y" : "N");
    setPropertyOnTarget(target, "rac_one_service_name", onlineDestData.getRacOneServiceName());
    setPropertyOnTarget(target, "shared_db_location", onlineDestData.getSharedDBLocation());
    setPropertyOnTarget(target, "shared_fra_location", onlineDestData.getSharedFRALocation());

    //default listener selection to the destination db home
    String listnerSel = onlineDestData.getDestListenerSelection();
    // A blank listener selection defaults to DEST_DB_HOME.
    setPropertyOnTarget(target, "dest_listener_selection", ExecutionUtils.isEmpty(listnerSel) ? "DEST_DB_HOME" : listnerSel);
  }

  /**
   * True only when conversion is requested and the step that does it runs: FULL mode, PRE_DOWNTIME
   * with ONLINE_DATAGUARD, or DOWNTIME with RMAN_CLONE; for example PRE_DOWNTIME with RMAN_CLONE
   * gives false.
   */
  private boolean isConvertToRac(ConsolidationData consolidationData)
  {
    OnlineDestinationData onlineDestData = (OnlineDestinationData) consolidationData.getDestinationData();
    String executionMode = consolidationData.getConfigData().getExecutionMode();
    String consolidationType = consolidationData.getConsolidationType();

    if (onlineDestData.isConvertToRac())
    {
      if ("FULL".equals(executionMode))
      {
        return true;
      }
      else if ("PRE_DOWNTIME".equals(executionMode) && "ONLINE_DATAGUARD".equals(consolidationType))
      {
        return true;
      }
      else if ("DOWNTIME".equals(executionMode) && "RMAN_CLONE".equals(consolidationType))
      {
        return true;
      }
    }
    return false;
  }

  /**
   * A value that is null or only whitespace becomes ":::" under RMAN_CLONE; otherwise the value is
   * returned unchanged, so "  " under ONLINE_DATAGUARD stays "  ".
   */
  private Object getDefault(String string, String consType)
  {
    if ((null == string || string.trim().length() < 1) && "RMAN_CLONE".equals(consType))
    {
      return ":::";
    }
    return string;
  }

  /**
   * Sets the fixed procedure flags; the clone settings start as duplicate and are overwritten
   * below for one source version.
   */
  public void populateConstants(Target target, ConsolidationData consolidationData) throws Exception
  {
    OnlineSourceData sourceData = (OnlineSourceData) consolidationData.getSourceData();
    setPropertyOnTarget(target, "use_duplicate", "Y");
    setPropertyOnTarget(target, "clone_type", "DUPLICATE");

    // set parameter value based on source DB version
    String dbVersion = sourceData.getDbVersion();
    if (logger.isDebugEnabled())
    {
      logger.debug("Online consolidation db source version: " + dbVersion);
    }
    // A null or empty version keeps use_duplicate Y and clone_type DUPLICATE; only a version that
    // VersionUtil compares equal to "10.2.0" switches to N and STAGING.
    if (null != dbVersion && !dbVersion.equals(""))
    {
      int result = 0;
      result = VersionUtil.compareVersion(dbVersion, "10.2.0");
      if (result == 0) // source DB is 10.2.0: use staging instead of duplicate
      {
        if (logger.isDebugEnabled())
        {
          logger.debug("setting use duplicate to N ");
        }
        setPropertyOnTarget(target, "use_duplicate", "N");
        setPropertyOnTarget(target, "clone_type", "STAGING");
      }
    }

    setPropertyOnTarget(target, "emcli_context", "Y");

    setPropertyOnTarget(target, "is_add_clone_db_to_gi", "N");

    setPropertyOnTarget(target, "stby_type", "physical");
    OnlineDestinationData destinationData = (OnlineDestinationData) consolidationData.getDestinationData();

    // For RMAN_CLONE the staging area is ":::", and the database and recovery areas become ":::"
    // only when the bean holds null, replacing the null written by populateDestinationData.
    if ("RMAN_CLONE".equals(consolidationData.getConsolidationType()))
    {
      setPropertyOnTarget(target, "dest_staging_area", ":::");
      setPropertyOnTarget(target, "dest_staging_area", ":::");
      if (destinationData.getDestDatabaseArea() == null)
      {
        setPropertyOnTarget(target, "dest_db_database_area", ":::");
      }
      if (destinationData.getDestFastRecoveryArea() == null)
      {
        setPropertyOnTarget(target, "dest_db_recovery_area", ":::");
      }
    }
    setPropertyOnTarget(target, "use_data_guard_broker", "Y");
    setPropertyOnTarget(target, "cluster_db_conf_type", "CONFIG_TYPE_RCONFIG");

  }

  @Override
  public void populateConfigData(Target target, ConsolidationData consolidationData) throws Exception
  {
    super.populateConfigData(target, consolidationData);
    OnlineConfigData configData = (OnlineConfigData) consolidationData.getConfigData();
    // is_standby is Y only for ONLINE_DATAGUARD.
    setPropertyOnTarget(target, "is_standby", "ONLINE_DATAGUARD".equals(consolidationData.getConsolidationType()) ? "Y" : "N");
    String executionMode = consolidationData.getConfigData().getExecutionMode();
    // FULL enables both downtime and pre-downtime steps, DOWNTIME only the downtime steps,
    // PRE_DOWNTIME only the pre-downtime steps, and any other mode neither.
    boolean executeDownTime = "FULL".equals(executionMode) || "DOWNTIME".equals(executionMode);
    setPropertyOnTarget(target, "execute_downtime_steps", executeDownTime);
    boolean executePreDownTime = "FULL".equals(executionMode) || "PRE_DOWNTIME".equals(executionMode);
    setPropertyOnTarget(target, "execute_pre_downtime_steps", executePreDownTime);
  }
}
