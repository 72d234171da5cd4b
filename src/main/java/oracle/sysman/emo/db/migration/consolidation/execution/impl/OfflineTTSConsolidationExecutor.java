/*
 * Prepares and submits the tablespace-transport consolidation procedure, with one target in
 * EXPORT_TARGET_LIST per ConsolidationData entry. execute calls init, then validates with a
 * validator built from the servlet context given to the constructor, then fills source and then
 * destination properties on each target, and then submits. Any exception becomes status 1 with an
 * extracted message, and cleanUp always runs. Unlike the export/import executor, it creates
 * nothing in the databases and passes working directories through unchanged.
 */
package oracle.sysman.emo.db.migration.consolidation.execution.impl;

import java.util.List;

import javax.servlet.ServletContext;

import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.db.migration.consolidation.bean.ConsolidationData;
import oracle.sysman.emo.db.migration.consolidation.bean.OfflineDestinationData;
import oracle.sysman.emo.db.migration.consolidation.bean.OfflineSourceData;
import oracle.sysman.emo.db.migration.consolidation.bean.SourceData;
import oracle.sysman.emo.db.migration.consolidation.execution.ExecutionStatus;
import oracle.sysman.emo.db.migration.consolidation.validation.impl.BaseValidator;
import oracle.sysman.emo.db.migration.consolidation.validation.impl.OfflineConsolidationValidator;

public class OfflineTTSConsolidationExecutor extends BaseConsolidationExecutor {

  /**
   * Filled by populateDPData and reassigned on each call, so it holds the list of the latest run.
   */
  TargetList sourceTargetList;

  /**
   * Property name for the phase; the source's phase value, compared case-insensitively with
   * prepare and final, decides whether SPA properties are sent.
   */
  private final String TTS_PHASE = "TTS_PHASE";

  private final String TTS_PHASE_FINAL_VALUE = "final";

  private final String TTS_PHASE_PREPARE_VALUE = "prepare";

  private final String SOURCE_DATABASE_CREDENTIALS = "SOURCE_DATABASE_CREDENTIALS";

  private final String SOURCE_HOST_CREDENTIALS = "SOURCE_HOST_CREDENTIALS";

  private final String SOURCE_WORKING_DIRECTORY = "SOURCE_WORKING_DIRECTORY";

  private final String TABLESPACE_LIST = "TABLESPACE_LIST";

  private final String DESTINATION_DATABASE = "DESTINATION_DATABASE";

  private final String DESTINATION_DATABASE_TYPE = "DESTINATION_DATABASE_TYPE";

  private final String DESTINATION_HOST_CREDENTIAL = "DESTINATION_HOST_CREDENTIAL";

  private final String DESTINATION_DATABASE_CREDENTIAL = "DESTINATION_DATABASE_CREDENTIAL";

  private final String DESTINATION_WORKING_DIRECTORY = "DESTINATION_WORKING_DIRECTORY";

  private final String DESTINATION_STORAGE_DIRECTORY = "DESTINATION_STORAGE_DIRECTORY";

  private final String DESTINATION_HOST_NAME = "DESTINATION_HOST_NAME";


  private final String CRED_SEPARATOR = ":";

  private final String NEW_PDB_NAME = "NEW_PDB_NAME";

  private final String PDB_ADMIN_USER = "PDB_ADMIN_USER";

  private final String PDB_ADMIN_PWD = "PDB_ADMIN_PWD";

  private final String DEGREE_OF_PARALLELISM = "DEGREE_OF_PARALLELISM";

  /**
   * Used only to build the validator in execute.
   */
  private ServletContext servletContext;

  private static final Logger s_log = Logger.getLogger(OfflineTTSConsolidationExecutor.class);

  public OfflineTTSConsolidationExecutor(ServletContext servletContext) {
    this.servletContext = servletContext;
  }

  @Override
  public ExecutionStatus execute(List<ConsolidationData> consolidationDataList) {
    try {
      // Runs first; populateDPData later reads EXPORT_TARGET_LIST from procConfData.
      init("ONLINE_DBCONSOLIDATION_USING_TTS");
      BaseValidator baseValidator = new OfflineConsolidationValidator(servletContext);
      baseValidator.validate(consolidationDataList);
      populateDPData(consolidationDataList);
      submitDP();

    } catch (Exception e) {
      // Any failure, including a null phase or data of the wrong subclass, is reported through
      // executionStatus instead of being thrown.
      s_log.severe("Something unknown went wrong while submitting Datapump DP", e);
      executionStatus.setStatus(1);
      executionStatus.addErrorMessage(ExecutionUtils.exctractError(e));
    } finally {
      cleanUp();
    }
    return executionStatus;

  }

  /**
   * One target per entry from the source database name and type; source properties are filled
   * before destination ones on the same target.
   */
  private void populateDPData(List<ConsolidationData> consolidationDataList)
    throws Exception {
    sourceTargetList = procConfData.getTargetList("EXPORT_TARGET_LIST");
    for (ConsolidationData consolidationData : consolidationDataList) {
      SourceData sourceData = consolidationData.getSourceData();
      Target target = sourceTargetList.createTarget(sourceData.getDbTargetName(),
        sourceData.getDbTargetType());
      populateSourceData(target, consolidationData);
      populateDestinationData(target, consolidationData);
    }
  }

  /**
   * Sets the phase, the SYS credential as name:owner, the working directory, parallelism, and the
   * new PDB name, admin user and password. The three SPA properties are set only when the phase is
   * prepare or final, ignoring case, and both branches set the same values. Any other phase, such
   * as "migrate", sends none of them, and a null phase throws NullPointerException.
   */
  @Override
  public void populateSourceData(Target target, ConsolidationData consolidationData)
    throws Exception {
    super.populateSourceData(target, consolidationData);
    OfflineSourceData sourceData = (OfflineSourceData) consolidationData.getSourceData();

    setPropertyOnTarget(target, TTS_PHASE, sourceData.getPhase());
    setPropertyOnTarget(target, SOURCE_DATABASE_CREDENTIALS,
      sourceData.getDbSysCredName() + CRED_SEPARATOR +
      sourceData.getDbSysCredOwner());
    setPropertyOnTarget(target, SOURCE_WORKING_DIRECTORY,
      sourceData.getWorkingDirectory());
    setPropertyOnTarget(target, DEGREE_OF_PARALLELISM,
      sourceData.getDegreeOfParallelism());

    if (sourceData.getPhase().equalsIgnoreCase(TTS_PHASE_PREPARE_VALUE)) {
      setPropertyOnTarget(target, "spa_task_name",
        sourceData.getSpaTaskName());
      setPropertyOnTarget(target, "sql_tuning_set_name",
        sourceData.getSqlTuningSetName());

      setPropertyOnTarget(target, "spa_staging_schema_name",
        sourceData.getSpaStagingSchemaName());
    }

    // The PDB fields are set whatever the phase.
    setPropertyOnTarget(target, NEW_PDB_NAME, sourceData.getPdbName());
    setPropertyOnTarget(target, PDB_ADMIN_USER, sourceData.getPdbAdminName());
    setPropertyOnTarget(target, PDB_ADMIN_PWD, sourceData.getPdbAdminPwd());

    if (sourceData.getPhase().equalsIgnoreCase(TTS_PHASE_FINAL_VALUE)) {
      setPropertyOnTarget(target, "spa_task_name",
        sourceData.getSpaTaskName());
      setPropertyOnTarget(target, "sql_tuning_set_name",
        sourceData.getSqlTuningSetName());

      setPropertyOnTarget(target, "spa_staging_schema_name",
        sourceData.getSpaStagingSchemaName());
    }

  }

  /**
   * Sends the destination database credential as name:owner, for example "DEST_DB:ADMIN1", and
   * adds an ASM credential only when its name is non-empty. The working and storage directories
   * and the host name go through unchanged, without the timestamped folder the export/import
   * executor adds.
   */
  @Override
  public void populateDestinationData(Target target, ConsolidationData consolidationData)
    throws Exception {
    super.populateDestinationData(target, consolidationData);
    OfflineDestinationData offlineDestData = (OfflineDestinationData) consolidationData.getDestinationData();

    setPropertyOnTarget(target, DESTINATION_DATABASE_CREDENTIAL,
      offlineDestData.getDbCreds() + CRED_SEPARATOR +
      offlineDestData.getDbCredsOwner());
    if (!ExecutionUtils.isEmpty(offlineDestData.getAsmCredName())) {
      setPropertyOnTarget(target, "DESTINATION_ASM_CREDENTIALS",
        offlineDestData.getAsmCredName() + CRED_SEPARATOR +
        offlineDestData.getAsmCredOwner());
    }
    setPropertyOnTarget(target, DESTINATION_WORKING_DIRECTORY,
      offlineDestData.getImportWorkingDirectory());
    setPropertyOnTarget(target, DESTINATION_STORAGE_DIRECTORY,
      offlineDestData.getStorageDirectory());

    setPropertyOnTarget(target, DESTINATION_HOST_NAME,
                        offlineDestData.getHostName());

  }

}
