/*
 * Prepares and submits an export/import deployment procedure that moves source databases into
 * destinations, with one procedure target per ConsolidationData entry. execute runs the steps in a
 * fixed order: init, then initDefaultValues picks a reference node for RAC sources that lack one,
 * then the validator checks the list, then populateDPData writes source and destination properties
 * onto targets, and finally submitDP. While it fills source properties, it also creates a
 * directory object in each source database. That object is named from a millisecond timestamp,
 * which the working folder, log, dump and profile names share. Any exception becomes status 1 with
 * an extracted error message, and cleanUp runs in every case.
 */
package oracle.sysman.emo.db.migration.consolidation.execution.impl;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.targetauth.EMTargetInfo;
import oracle.sysman.emSDK.sec.targetauth.EMTargetInfoHelper;
import oracle.sysman.emSDK.sec.targetauth.EMTargetLoginService;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.db.migration.consolidation.bean.ConsolidationData;
import oracle.sysman.emo.db.migration.consolidation.bean.OfflineDestinationData;
import oracle.sysman.emo.db.migration.consolidation.bean.OfflineSourceData;
import oracle.sysman.emo.db.migration.consolidation.bean.SourceData;
import oracle.sysman.emo.db.migration.consolidation.execution.ConsolidationException;
import oracle.sysman.emo.db.migration.consolidation.execution.ExecutionStatus;
import oracle.sysman.emo.db.migration.consolidation.validation.ConsValidationUtils;
import oracle.sysman.emo.db.migration.consolidation.validation.ConsolidationValidationException;
import oracle.sysman.emo.db.migration.consolidation.validation.impl.BaseValidator;
import oracle.sysman.emo.db.migration.consolidation.validation.impl.OfflineDatapumpValidator;

public class OfflineConsolidationExecutor extends BaseConsolidationExecutor {

  /**
   * Filled by populateDPData from EXPORT_TARGET_LIST and reassigned on each call, so it holds the
   * list of the latest run.
   */
  TargetList sourceTargetList;

  private final String DATA_CONTENT_MODE_DEFAULT = "EXPORT";

  private final String EXPORT_TYPE_DEFAULT = "FULL_DATABASE";

  private final String DATA_CONTENT_DEFAULT = "METADATA_AND_DATA";

  private final String PROFILE_DESC_DEFAULT = "Profile exported from test database";

  private final String PROFILE_LOCATION_DEFAULT = "Database Provisioning Profiles/12.1.0.1.0/linux_x64/";

  private final String PROFILE_VERSION_DEFAULT = "12.1.0.1.0";

  private final String PROFILE_VENDOR_DEFAULT = "Oracle";

  private final String DEFAULT_PROFILE_NAME_PREFIX = "EXPORT_PROFILE";

  private final String DEFAULT_ENTITY_NAME_PREFIX = "EXPORT_ENTITY";

  private final String DEFAULT_DIR_NAME_PREFIX = "EXPORT_LOG_DIR_";

  private final String DEFAULT_LOG_FILE_NAME_PREFIX = "EXPORT_LOG_FILE_";

  private final String DEFAULT_LOG_FILE_NAME_SUFFIX = ".log";

  /**
   * Filled by createLogDir, for example CREATE DIRECTORY EXPORT_LOG_DIR_0503140702123 AS
   * '/u01/work/DATAPUMP_TEMP0503140702123'.
   */
  private final String CREATE_DIR_OBJECT_SQL = "CREATE DIRECTORY %s AS '%s'";

  private final String DEFAULT_LOG_DIR_NAME = "directory=%s,file_name=%s";

  /**
   * The file name argument carries a literal %U because it goes in through %s, so String.format
   * leaves it untouched; the %d takes DEFAULT_DUMP_FILE_SIZE.
   */
  private final String DEFAULT_DUMP_DIR_NAME = "directory=%s,file_name=%s,max_size=%d";

  private final String DEFAULT_DUMP_FILE_NAME_PREFIX = "EXPORT_DUMP_FILE_";

  private final String DEFAULT_DUMP_FILE_NAME_SUFFIX = "%U.dmp";

  private final int DEFAULT_DUMP_FILE_SIZE = 10;

  /**
   * Credential properties are sent as name:owner, so credential SRC_SYS owned by ADMIN1 gives
   * "SRC_SYS:ADMIN1"; a null part turns into the text null.
   */
  private final String CRED_SEPARATOR = ":";

  private final String DEFAULT_WORKING_DIR_NAME = "DATAPUMP_TEMP";

  private static final Logger s_log = Logger.getLogger(OfflineConsolidationExecutor.class);

  @Override
  public ExecutionStatus execute(List<ConsolidationData> consolidationDataList) {
    try {
      // Runs first; populateDPData later reads EXPORT_TARGET_LIST from procConfData and submitDP
      // submits the result.
      init("dataPumpExportImport");
      // Reference nodes are filled in before validation, so the validator already sees the chosen
      // RAC host.
      initDefaultValues(consolidationDataList);
      BaseValidator baseValidator = new OfflineDatapumpValidator();
      baseValidator.validate(consolidationDataList);
      populateDPData(consolidationDataList);
      submitDP();

    } catch (Exception e) {
      // Every failure lands here, including a ClassCastException from source or destination data
      // of another subclass; the method reports it through executionStatus and does not throw.
      s_log.severe("Something unknown went wrong while submitting Datapump DP", e);
      executionStatus.setStatus(1);
      executionStatus.addErrorMessage(ExecutionUtils.exctractError(e));
    } finally {
      // Runs after success and failure alike, before the status is returned.
      cleanUp();
    }
    return executionStatus;

  }

  /**
   * Changes only RAC sources with no reference node chosen. After checking that the target exists,
   * it takes a running instance and stores that instance's host as the reference node. Other
   * sources are left as they are, and a RAC database with no running instance throws
   * ConsolidationException, which execute reports.
   */
  private void initDefaultValues(List<ConsolidationData> consolidationDataList)
      throws ConsolidationValidationException, SQLException {
    for (ConsolidationData consolidationData : consolidationDataList) {
      OfflineSourceData sourceData = (OfflineSourceData) consolidationData.getSourceData();
      if ("rac_database".equals(sourceData.getDbTargetType())
          && ExecutionUtils.isEmpty(sourceData.getRefNodeSelected())) {
        ConsValidationUtils.validateTargetExistence(sourceData.getDbTargetName(),
            sourceData.getDbTargetType(), repoCon);
        String runningRacInstance = ExecutionUtils.getRunningRacInstance(sourceData.getDbTargetName(),
            repoCon);
        if (ExecutionUtils.isEmpty(runningRacInstance)) {
          throw new ConsolidationException(ConsValidationUtils.getMessage(
              "NO_RUNNING_RAC_INSTANCE", sourceData.getDbTargetName()));
        }
        // The host is looked up for the instance as an oracle_database target, not for the RAC
        // cluster target.
        String refNode = ExecutionUtils.getHostName(repoCon, runningRacInstance,
            "oracle_database");
        sourceData.setRefNodeSelected(refNode);
      }
    }
  }

  /**
   * Creates one target per entry from its database name and type, then fills source properties
   * before destination properties on that same target.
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
   * Adds export-side properties after the base ones: reference node, host and SYS credentials as
   * name:owner pairs, a timestamped working folder, export settings, fixed profile defaults and
   * generated names. Every generated name uses the same timestamp string, so the directory object,
   * log file, dump files and profile for one source carry matching suffixes.
   */
  @Override
  public void populateSourceData(Target target, ConsolidationData consolidationData)
      throws Exception {
    super.populateSourceData(target, consolidationData);
    OfflineSourceData sourceData = (OfflineSourceData) consolidationData.getSourceData();

    setPropertyOnTarget(target,"REF_NODE_SELECTED",sourceData.getRefNodeSelected());

    setPropertyOnTarget(target,"REF_HOST_CREDENTIALS",sourceData.getDbHostCred() + CRED_SEPARATOR +
                       sourceData.getDbHostCredOwner());

    setPropertyOnTarget(target,"REF_DB_CREDENTIALS",sourceData.getDbSysCredName() + CRED_SEPARATOR +
                        sourceData.getDbSysCredOwner());

    // The timestamp uses a 24-hour clock down to the millisecond, so separate runs and separate
    // sources normally get distinct directory, file and profile names. For example, 5 March at
    // 14:07:02.123 gives "0503140702123".
    SimpleDateFormat sdf = new SimpleDateFormat("ddMMHHmmssSSS");
    String randomString = sdf.format(new Date());

    // The timestamped folder under the user's working directory keeps separate runs' files apart,
    // for example "/u01/work/DATAPUMP_TEMP0503140702123".
    String modifiedWorkingDir = sourceData.getWorkingDirectory() + "/" +
       DEFAULT_WORKING_DIR_NAME + randomString;

    setPropertyOnTarget(target,"WORKING_DIRECTORY",modifiedWorkingDir);

    setPropertyOnTarget(target,"EXPORT_TYPE", sourceData.getExportType());

    setPropertyOnTarget(target,"DEGREE_OF_PARALLELISM",sourceData.getDegreeOfParallelism());

    setPropertyOnTarget(target,"EXP_DUMP_SIZE",sourceData.getExpdumpsize());

    // The schema lists are copied into String arrays; a null list throws NullPointerException,
    // which execute reports as a failure.
    setPropertyOnTarget(target,"SCHEMA_INCLUDE_LIST",sourceData.getSchemaListToBeExported().toArray(new String[sourceData.getSchemaListToBeExported().size()]));

    setPropertyOnTarget(target,"REMAP_SCHEMA_LIST",sourceData.getSchemaListToBeImported().toArray(new String[sourceData.getSchemaListToBeImported().size()]));

    // Content mode, content and the profile description, location, version and vendor are fixed
    // constants, not taken from the source data.
    setPropertyOnTarget(target,"DATA_CONTENT_MODE",DATA_CONTENT_MODE_DEFAULT);

    setPropertyOnTarget(target,"DATA_CONTENT",DATA_CONTENT_DEFAULT);

    setPropertyOnTarget(target,"PROFILE_DESC",PROFILE_DESC_DEFAULT);

    setPropertyOnTarget(target,"PROFILE_LOCATION",PROFILE_LOCATION_DEFAULT);

    setPropertyOnTarget(target,"PROFILE_VERSION",PROFILE_VERSION_DEFAULT);

    setPropertyOnTarget(target,"PROFILE_VENDOR",PROFILE_VENDOR_DEFAULT);

    setPropertyOnTarget(target,"DATA_GOLD_IMAGE_ENTITY_NAME",DEFAULT_PROFILE_NAME_PREFIX + randomString);

    setPropertyOnTarget(target,"PROFILE_NAME",DEFAULT_ENTITY_NAME_PREFIX + randomString);

    // One directory object name serves both the log spec and the dump spec below.
    String randomExportDirectoryName = DEFAULT_DIR_NAME_PREFIX + randomString;

    String randomLogFileName = DEFAULT_LOG_FILE_NAME_PREFIX + randomString + DEFAULT_LOG_FILE_NAME_SUFFIX;

    // The directory object is created in the source database before submission. An SQL error
    // propagates; if no connection is available, LOG_FILE_DIRECTORY is left unset while
    // DUMP_DIRECTORY_LIST still refers to the same directory object name.
    if (createLogDir(sourceData.getDbTargetName(), sourceData.getDbTargetType(),
        sourceData.getDbSysCredName(), sourceData.getDbSysCredOwner(), randomExportDirectoryName, modifiedWorkingDir)) {
      String tempLogDir = DEFAULT_LOG_DIR_NAME;
      // Gives, for example,
      // directory=EXPORT_LOG_DIR_0503140702123,file_name=EXPORT_LOG_FILE_0503140702123.log.
      tempLogDir = String.format(tempLogDir, randomExportDirectoryName,randomLogFileName);
      setPropertyOnTarget(target,"LOG_FILE_DIRECTORY",tempLogDir);
    }

    String tempDumpDir = DEFAULT_DUMP_DIR_NAME;
    String randomDumpFileName = DEFAULT_DUMP_FILE_NAME_PREFIX + randomString + DEFAULT_DUMP_FILE_NAME_SUFFIX;

    // With the same timestamp this gives
    // directory=EXPORT_LOG_DIR_0503140702123,file_name=EXPORT_DUMP_FILE_0503140702123%U.dmp,max_size=10,
    // sent as a one-element array.
    tempDumpDir = String.format(tempDumpDir,randomExportDirectoryName,randomDumpFileName,DEFAULT_DUMP_FILE_SIZE);
    setPropertyOnTarget(target,"DUMP_DIRECTORY_LIST",new String[]{tempDumpDir});

    // The SPA task, tuning set and staging schema are passed through unchanged for every source.
    setPropertyOnTarget(target, "spa_task_name",
      sourceData.getSpaTaskName());
    setPropertyOnTarget(target, "sql_tuning_set_name",
      sourceData.getSqlTuningSetName());

    setPropertyOnTarget(target, "spa_staging_schema_name",
      sourceData.getSpaStagingSchemaName());
  }

  /**
   * Returns true only when CREATE DIRECTORY succeeded. A missing connection yields false; an SQL
   * error is logged and rethrown.
   */
  private boolean createLogDir(String tname, String ttype, String namedCreds,
      String emUser, String randomLogFileDirectoryName, String randomLogFileDirectoryLocation) throws SQLException {
    // Connects to the source database with the SYS named credential; the finally block closes the
    // connection and statement whether or not the statement succeeds.
    EMConnection targetConn = ExecutionUtils.getTargetDBConnection(repoCon, tname, ttype, namedCreds, emUser, false);
    PreparedStatement stmt = null;
    boolean dirCreated = false;
    if (null != targetConn) {
      try {
        // the location is embedded in a quoted SQL literal, so single quotes are doubled
        String location = randomLogFileDirectoryLocation == null ? null
            : randomLogFileDirectoryLocation.replace("'", "''");
        String sql = CREATE_DIR_OBJECT_SQL;
        sql = String.format(sql, randomLogFileDirectoryName, location);
        stmt = targetConn.prepareStatement(sql);
        // The DDL runs through executeUpdate; reaching the next line means the directory object
        // was created, so LOG_FILE_DIRECTORY may refer to it.
        stmt.executeUpdate();
        dirCreated = true;
      } catch(SQLException e) {
        s_log.severe("Exception occurred while trying to create directory object in database target - " + tname, e);
        throw e;
      } finally { JDBCUtil.close(targetConn, stmt); }
    }
    return dirCreated;
   }

  private EMConnection getTargetConnection(String tname, String ttype, String namedCreds,
                                           String emUser) {
    try {
      EMCredentialReference dbCredRef = EMCredentialObjectFactory.createCredentialReferenceUsingNamedCred(emUser, namedCreds, null, null);
      EMTargetInfo targetInfo = EMTargetInfoHelper.getTargetInfo(tname, ttype, repoCon);
      EMSecurityContext secContext = EMSecurityContext.getSecurityContext();
      EMTargetLoginService tls = secContext.getTargetLoginService();
      tls.doTargetLogin(dbCredRef, targetInfo);
      return (EMConnection)secContext.getTargetConnection(tname, ttype).getConnection();
    } catch (Exception e) {
      s_log.severe("Exception occurred while trying to get connection for target" + tname, e);
      return null;
    }
  }

  /**
   * Adds import-side properties after the base ones: import parallelism, host and database
   * credentials as name:owner pairs, and a timestamped import working folder. It also adds
   * passwords read from the SYSTEM, DBSNMP and SYS named credentials, each only when that
   * credential name is non-null.
   */
  @Override
  public void populateDestinationData(Target target, ConsolidationData consolidationData)
      throws Exception {
    super.populateDestinationData(target, consolidationData);
    OfflineDestinationData offlineDestData = (OfflineDestinationData) consolidationData.getDestinationData();

    setPropertyOnTarget(target,"IMPORT_DEGREE_OF_PARALLELISM",offlineDestData.getImportDegreeOfParallelism());

    setPropertyOnTarget(target,"HOST_NAMED_CREDENTIAL",offlineDestData.getDestHostCred() + CRED_SEPARATOR +
                       offlineDestData.getDestHostCredOwner());

    setPropertyOnTarget(target,"DATABASE_CREDENTIAL",offlineDestData.getDbCreds() + CRED_SEPARATOR +
                        offlineDestData.getDbCredsOwner());

    if(null != offlineDestData.getDbSystemUserCreds()) {
      setPropertyOnTarget(target,"DATABASE_SYSTEM_USER_CREDENTIAL",getPasswordFromCred(offlineDestData.getDbSystemUserCreds(),
                                                                                              offlineDestData.getDbSystemUserCredsOwner()));
    }

    if(null != offlineDestData.getDbDbsnmpUserCreds()) {
      setPropertyOnTarget(target,"DATABASE_DBSNMP_USER_CREDENTIAL",getPasswordFromCred(offlineDestData.getDbDbsnmpUserCreds(),
                                                                                              offlineDestData.getDbDbsnmpUserCredsOwner()));
    }

    if(null != offlineDestData.getDbCreds()) {
      setPropertyOnTarget(target,"DATABASE_SYS_USER_CREDENTIAL",getPasswordFromCred(offlineDestData.getDbCreds(),
                                                                                        offlineDestData.getDbCredsOwner()));
    }

    // The timestamp is computed separately from the source side, in the same format, so the
    // import folder suffix can differ from the export one.
    SimpleDateFormat sdf = new SimpleDateFormat("ddMMHHmmssSSS");
    String randomString = sdf.format(new Date());

    // For example, "/u02/import" gives "/u02/import/DATAPUMP_TEMP0503140702456".
    String modifiedImportWorkingDir = offlineDestData.getImportWorkingDirectory() + "/" + DEFAULT_WORKING_DIR_NAME + randomString ;
    setPropertyOnTarget(target,"IMPORT_WORKING_DIRECTORY", modifiedImportWorkingDir);

  }

  /**
   * Resolves the named credential for its owner and returns its DBPassword attribute as a String;
   * lookup failures surface as EMCredentialException and reach execute.
   */
  private String getPasswordFromCred(String namedCredential,String credOwner) throws  EMCredentialException {
    EMCredentialReference credRef = ExecutionUtils.retrieveNamedCreds(namedCredential, credOwner);
    EMCredential referenceCred = credRef.getCredential();
    return new String(referenceCred.getAttributeValue("DBPassword"));
  }

}
