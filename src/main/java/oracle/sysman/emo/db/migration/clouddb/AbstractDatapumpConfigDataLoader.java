/*
 * Turns a cloud database migration payload into a flat map of named job parameters, then writes
 * those parameters into a job's ConfigData. convert walks the payload in a fixed order: action,
 * export arguments, source database, performance analysis, storage, object store credentials,
 * destination databases and namespace. It stops with an IllegalArgumentException at the first
 * check that fails and fills the map through setInputParam, which drops null values. Along the way
 * it also rewrites parts of the payload itself, such as upper-cased argument maps, the trimmed
 * base URL and the credential fields. Target status, CPU counts and cluster members are read
 * through the connection of the current EMExecutionContext. loadData copies each known key from
 * such a map into ConfigData as a string or a list, and skips keys that are absent or hold the
 * wrong type.
 */
package oracle.sysman.emo.db.migration.clouddb;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.target.AssocInstance;
import oracle.sysman.emSDK.core.target.EntityException;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.config.util.DatabaseConnectDescriptor;
import oracle.sysman.emo.config.util.TargetUtil;
import oracle.sysman.emo.db.migration.clouddb.datapump.DatapumpOptionsInfo;
import oracle.sysman.emo.db.migration.clouddb.validators.OCICredentialValidator;
import oracle.sysman.emo.db.pdb.ConsolidatedDB;
import oracle.sysman.emo.db.pdb.exception.PDBException;
import oracle.sysman.emo.db.pdb.util.TargetUtils;
import oracle.sysman.emo.util.common.configdata.ConfigDataUtil;
import oracle.sysman.emo.util.common.configdata.api.JsonPayloadDataLoader;
import oracle.sysman.emo.util.common.configdata.api.Validator;
import oracle.sysman.emo.validation.ValidationContext;
import oracle.sysman.emo.validation.ValidationResult;

/**
 * Base loader for Data Pump style migrations; it is abstract, so concrete loaders supply the rest
 * of the JsonPayloadDataLoader contract while sharing the convert and loadData logic here.
 */
public abstract class AbstractDatapumpConfigDataLoader implements JsonPayloadDataLoader<CloudMigrateInfo> {
    private static final Logger s_log = Logger.getLogger(AbstractDatapumpConfigDataLoader.class);

    /**
     * Type tags passed to setConfigDataOfType; they are compared case-insensitively to decide
     * whether a value is written as a string or as a list.
     */
    private static final String STRING_TYPE = "String";
    private static final String LIST_TYPE = "List";
    /**
     * Reads the cpu_count init parameter from visible configuration snapshots; the three bind
     * parameters are target name, target type and snapshot type, in that order.
     */
    private static final String CONFIG_PROPERTIES_QUERY_PREFIX = " SELECT ci.VALUE as value \n" +
            " FROM   MGMT_DB_INIT_PARAMS_ECM ci,     \n" +
            "        MGMT$ECM_VISIBLE_SNAPSHOTS s    \n" +
            " WHERE  ci.ecm_snapshot_id = s.ecm_snapshot_id AND  \n" +
            " TARGET_NAME = ? AND TARGET_TYPE = ? AND SNAPSHOT_TYPE = ? AND ci.NAME = 'cpu_count'";
    /**
     * Snapshot type bound as the third query parameter when reading CPU counts for autonomous
     * database targets.
     */
    private static final String atp_snapshot_type = "oracle_cloud_atpconfig";

    /**
     * Storage types accepted by isValidStorageType; a blank storage type in the payload defaults
     * to the only member.
     */
    private enum STORAGE_TYPE {
        OBJECTSTORE
    }

    /**
     * No validators are registered by name; all payload checks happen inline in convert.
     */
    @Override
    public List<String> getValidators() {
        return Collections.emptyList();
    }

    /**
     * Returns no validator objects either, so rejection of a bad payload depends entirely on the
     * exceptions thrown by convert.
     */
    @Override
    public List<Validator> getValidators(CloudMigrateInfo payload) {
        return Collections.emptyList();
    }

    /**
     * Reads the keys that convert writes and copies each into ConfigData under the same name. A
     * key missing from the map, or holding a value of a different type than declared (for example
     * a String under a List key), is skipped without error, so the ConfigData keeps whatever value
     * it already had.
     */
    @Override
    public void loadData(Map<String, Object> inputParams, ConfigData configData) throws Exception {

        setConfigDataOfType(configData, inputParams, "SOURCE_DB_TARGET_NAME", STRING_TYPE);
        setConfigDataOfType(configData, inputParams, "SOURCE_DB_TARGET_TYPE", STRING_TYPE);
        setConfigDataOfType(configData, inputParams, "SOURCE_HOST", STRING_TYPE);
        setConfigDataOfType(configData, inputParams, "SOURCE_DB_NAMED_CREDENTIAL", STRING_TYPE);
        setConfigDataOfType(configData, inputParams, "SOURCE_HOST_NAMED_CREDENTIAL", STRING_TYPE);
        setConfigDataOfType(configData, inputParams, "SOURCE_HOST_WORK_DIR", STRING_TYPE);
        setConfigDataOfType(configData, inputParams, "BACKUP_TYPE", STRING_TYPE);
        setConfigDataOfType(configData, inputParams, "EXPORT_ENCRYPTION_PASSWORD", STRING_TYPE);
        // Argument lists are written as lists of "KEY=VALUE" strings built by mapToList in
        // convert.
        setConfigDataOfType(configData, inputParams, "EXPORT_ARGS_LIST", LIST_TYPE);
        setConfigDataOfType(configData, inputParams, "BACKUP_ENTITY_NAME", STRING_TYPE);
        setConfigDataOfType(configData, inputParams, "BACKUP_ENTITY_DESC", STRING_TYPE);
        setConfigDataOfType(configData, inputParams, "BACKUP_ENTITY_LOCATION", STRING_TYPE);
        setConfigDataOfType(configData, inputParams, "CUSTOM_PRE_SCRIPT_URN", STRING_TYPE);

        setConfigDataOfType(configData, inputParams, "UPLOAD_HOST", STRING_TYPE);
        setConfigDataOfType(configData, inputParams, "UPLOAD_HOST_NAMED_CREDENTIAL", STRING_TYPE);
        setConfigDataOfType(configData, inputParams, "UPLOAD_HOST_WORK_DIR", STRING_TYPE);
        setConfigDataOfType(configData, inputParams, "SKIP_FILE_TRANSFER", STRING_TYPE);
        setConfigDataOfType(configData, inputParams, "USE_PROXY_OCI_UPLOAD", STRING_TYPE);
        setConfigDataOfType(configData, inputParams, "HTTP_PROXY_HOST", STRING_TYPE);
        setConfigDataOfType(configData, inputParams, "HTTP_PROXY_PORT", STRING_TYPE);

        setConfigDataOfType(configData, inputParams, "OCI_HOST", STRING_TYPE);
        setConfigDataOfType(configData, inputParams, "OCI_NAMESPACE", STRING_TYPE);
        setConfigDataOfType(configData, inputParams, "OCI_BUCKET_NAME", STRING_TYPE);
        setConfigDataOfType(configData, inputParams, "OCI_USER_ID", STRING_TYPE);
        setConfigDataOfType(configData, inputParams, "OCI_TENANCY_ID", STRING_TYPE);
        setConfigDataOfType(configData, inputParams, "OCI_FINGER_PRINT", STRING_TYPE);
        setConfigDataOfType(configData, inputParams, "OCI_PRIVATE_KEY", STRING_TYPE);
        setConfigDataOfType(configData, inputParams, "PARALLELISM", STRING_TYPE);

        setConfigDataOfType(configData, inputParams, "CLOUD_DB_TARGET_NAME", STRING_TYPE);
        setConfigDataOfType(configData, inputParams, "CLOUD_DB_TARGET_TYPE", STRING_TYPE);
        setConfigDataOfType(configData, inputParams, "IMPORT_HOST", STRING_TYPE);
        setConfigDataOfType(configData, inputParams, "IMPORT_HOST_NAMED_CREDENTIAL", STRING_TYPE);
        setConfigDataOfType(configData, inputParams, "CLOUD_DB_CREDENTIAL", STRING_TYPE);
        setConfigDataOfType(configData, inputParams, "IMPORT_HOST_WORK_DIR", STRING_TYPE);
        setConfigDataOfType(configData, inputParams, "INSTANT_CLIENT_LOC", STRING_TYPE);
        setConfigDataOfType(configData, inputParams, "INSTANT_CLIENT_URN", STRING_TYPE);
        setConfigDataOfType(configData, inputParams, "TNS_ADMIN_LOC", STRING_TYPE);
        setConfigDataOfType(configData, inputParams, "TNS_SERVICE_NAME", STRING_TYPE);
        setConfigDataOfType(configData, inputParams, "TNS_CONN_DESC", STRING_TYPE);
        setConfigDataOfType(configData, inputParams, "TNS_CONN_TYPE", STRING_TYPE);
        setConfigDataOfType(configData, inputParams, "USE_PROXY_IMPORT_DB", STRING_TYPE);
        // Only present when the destination supplied at least one import argument.
        setConfigDataOfType(configData, inputParams, "IMPORT_ARGS_LIST", LIST_TYPE);
        setConfigDataOfType(configData, inputParams, "RECOMPILE_INVALID_OBJECTS", STRING_TYPE);

        setConfigDataOfType(configData, inputParams, "CUSTOM_POST_SCRIPT_URN", STRING_TYPE);
        setConfigDataOfType(configData, inputParams, "POST_SQL_SCRIPT_URN", STRING_TYPE);
        setConfigDataOfType(configData, inputParams, "VALIDATE_ONLY", STRING_TYPE);
        setConfigDataOfType(configData, inputParams, "OCI_CRED_NAME", STRING_TYPE);

        // SPA
        setConfigDataOfType( configData, inputParams, "PERF_ANALYZE", STRING_TYPE );
        setConfigDataOfType( configData, inputParams, "CREATE_STS", STRING_TYPE );
        setConfigDataOfType( configData, inputParams, "USE_PREFERRED_STS", STRING_TYPE );
        setConfigDataOfType( configData, inputParams, "STS_NAME", STRING_TYPE );
        setConfigDataOfType( configData, inputParams, "STS_DESC", STRING_TYPE );
        setConfigDataOfType( configData, inputParams, "STS_OWNER", STRING_TYPE );
        setConfigDataOfType( configData, inputParams, "AWR_BASELINE_DAYS", STRING_TYPE );
        setConfigDataOfType( configData, inputParams, "STAGING_TABLE", STRING_TYPE );
        setConfigDataOfType( configData, inputParams, "SPA_TASK", STRING_TYPE );
        setConfigDataOfType( configData, inputParams, "TRIAL_SOURCE_NAME", STRING_TYPE );
        setConfigDataOfType( configData, inputParams, "TRIAL_DEST_NAME", STRING_TYPE );
        setConfigDataOfType( configData, inputParams, "COMPARE_EXEC_NAME", STRING_TYPE );
        setConfigDataOfType( configData, inputParams, "METRIC", STRING_TYPE );
        setConfigDataOfType( configData, inputParams, "STS_NAME_REMAPPED", STRING_TYPE );
        setConfigDataOfType( configData, inputParams, "DB_OCI_AUTH_CRED", STRING_TYPE );

    }

    @Override
    public String getDynamicDPName() {
        // Fixed name of the dynamic data provider used for this migration job.
        return "CLOUD_DB_MIGRATION_DP";
    }


    @Override
    public Map<String, Object> convert(CloudMigrateInfo payload) throws Exception {
        Map<String, Object> inputParams;
        // A null payload is rejected before anything else; a blank action is checked next, before
        // any lookup work is done.
        if (payload == null) {
            Exception e = new IllegalArgumentException("Migrate Database payload is empty.");
            s_log.severe("Migrate Database payload is empty.", e);
            throw e;
        }
        inputParams = new HashMap<>();

        if (isNullOrEmpty(payload.getAction())) {
            Exception e = new IllegalArgumentException("Migrate action is not specified.");
            s_log.severe(e.getMessage(), e);
            throw e;
        }
        setInputParam(inputParams, "BACKUP_TYPE", payload.getType());


        // The whole conversion lives inside this branch; a null or empty source list is rejected
        // at the end of the method.
        List<LiftInfo> liftList = payload.getSource();
        if (liftList != null && !liftList.isEmpty()) {
            String sourceParallelism = null;
            for (LiftInfo lift : liftList) {
                DatapumpOptionsInfo export = lift.getExport();

                //convert to an uppercase map
                Map<String, String> tempArgs = export.getArgs();
                // Collectors.toMap throws IllegalStateException if two keys become equal once
                // upper-cased, such as "parallel" and "PARALLEL", and it fails on a null value, so
                // such argument maps abort the conversion.
                Map<String, String> args = tempArgs.entrySet().stream()
                        .collect(Collectors.toMap(
                                entry -> entry.getKey().toUpperCase(), // Convert key to uppercase
                                entry -> entry.getValue()  // Keep the value unchanged
                        ));
                //set the modified uppercase expa args
                export.setArgs(args);

                // The encryption password is moved out of the argument map into its own parameter,
                // so it never appears in EXPORT_ARGS_LIST. ENCRYPTION defaults to ALL when absent,
                // and an explicit NONE is rejected, because a password without encryption is
                // refused.
                if (args.containsKey("ENCRYPTION_PASSWORD")) {
                    String encryptionPwd = args.get("ENCRYPTION_PASSWORD");
                    setInputParam(inputParams, "EXPORT_ENCRYPTION_PASSWORD", encryptionPwd);
                    args.remove("ENCRYPTION_PASSWORD");
                    String encryption = null;
                    if (args.containsKey("ENCRYPTION")) {
                        encryption = args.get("ENCRYPTION");
                    } else if (args.containsKey("encryption")) {
                        encryption = args.get("encryption");
                    } else {
                        args.put("ENCRYPTION", "ALL");
                    }
                    if (encryption != null && "NONE".equalsIgnoreCase(encryption)) {
                        throw new IllegalArgumentException("ENCRYPTION cannot be NONE. Valid Values: ALL, DATA_ONLY, ENCRYPTED_COLUMNS_ONLY, METADATA_ONLY");
                    }
                    // Without an explicit PARALLEL the export uses the source database's CPU
                    // count; for example, a source reporting CPUCount 4 gets PARALLEL=4, and a
                    // source with no known count gets PARALLEL=1.
                    if (!args.containsKey("PARALLEL")) {
                        args.put("PARALLEL", getDatabaseCPUCount(lift.getDatabaseInfo().getTargetName(), lift.getDatabaseInfo().getTargetType()));
                    }
                    // Remembered so the upload parallelism can fall back to it after the loop;
                    // with several sources the last one's value wins.
                    sourceParallelism = args.get("PARALLEL");
                    setInputParam(inputParams, "EXPORT_ARGS_LIST", mapToList(args, "="));
                } else {
                    throw new IllegalArgumentException("ENCRYPTION_PASSWORD is a mandatory parameter.");
                }

                DatabaseInfo dbInfo = lift.getDatabaseInfo();
                setInputParam(inputParams, "SOURCE_DB_NAMED_CREDENTIAL", dbInfo.getDbCredName());
                setInputParam(inputParams, "SOURCE_HOST_NAMED_CREDENTIAL", dbInfo.getHostCredName());
                setInputParam(inputParams, "SOURCE_DB_TARGET_NAME", dbInfo.getTargetName());
                setInputParam(inputParams, "SOURCE_DB_TARGET_TYPE", dbInfo.getTargetType());
                // SOURCE_HOST is the host of the database target itself; for cluster types
                // getSourceHost only checks that a member runs on that host.
                setInputParam(inputParams, "SOURCE_HOST", getSourceHost(dbInfo.getTargetName(), dbInfo.getTargetType()));

                // Any status other than 1 is treated as not up and stops the migration before
                // credentials or storage are looked at.
                int dbStatus = TargetUtil.getStatus(EMExecutionContext.getExecutionContext().getConnection(), dbInfo.getTargetName(),
                        dbInfo.getTargetType());
                if (dbStatus != 1) {
                    Exception e = new IllegalArgumentException("Status of source database(" + dbInfo.getTargetName() + ") is not UP.");
                    s_log.severe(e.getMessage(), e);
                    throw e;
                }

                // SYSDBA credentials are refused for data migration. When no credential name was
                // given, the message names the preferred credential instead, since that is what
                // the check evaluated.
                if (ConfigDataUtil.isSYSDBACredential(dbInfo.getDbCredName(), dbInfo.getTargetName(),
                        dbInfo.getTargetType())) {
                    String selCred = dbInfo.getDbCredName();
                    if (ConfigDataUtil.isNullOrEmpty(dbInfo.getDbCredName())) {
                        selCred = "Preferred Credential";
                    }
                    Exception e = new IllegalArgumentException("Data Migration is supported only with non sysdba credentials. Selected Credential: " + selCred);
                    s_log.severe("Payload Error: " + e.getMessage(), e);
                    throw e;
                }


                SwlibInfo swInfo = lift.getSwlib();
                // Software library details are optional; without them the BACKUP_ENTITY_* keys
                // stay out of the map.
                if (swInfo != null) {
                    setInputParam(inputParams, "BACKUP_ENTITY_NAME", swInfo.getName());
                    setInputParam(inputParams, "BACKUP_ENTITY_DESC", swInfo.getDesc());
                    setInputParam(inputParams, "BACKUP_ENTITY_LOCATION", swInfo.getLocation());
                }
                setInputParam(inputParams, "SOURCE_HOST_WORK_DIR", lift.getStageDir());
            }

            //analyze performance

            SpaInfo spaInfo = payload.getAnalyzePerformance();
            if (spaInfo != null) {
                // Booleans are written as upper-case strings, so true becomes "TRUE" and false
                // becomes "FALSE".
                setInputParam(inputParams, "PERF_ANALYZE", String.valueOf(spaInfo.isUseSPA()).toUpperCase());
                setInputParam(inputParams, "CREATE_STS", String.valueOf(spaInfo.isCreateSTS()).toUpperCase());
                setInputParam(inputParams, "USE_PREFERRED_STS", String.valueOf(spaInfo.isUsePreferredSTS()).toUpperCase());
                if(spaInfo.getStsName() != null) {
                    setInputParam(inputParams, "STS_NAME", spaInfo.getStsName());
                }
                if(spaInfo.getStsDesc() != null) {
                    setInputParam(inputParams, "STS_DESC", spaInfo.getStsDesc());
                }
                if(spaInfo.getStsOwner() != null) {
                    setInputParam(inputParams, "STS_OWNER", spaInfo.getStsOwner());
                }
                // Only a positive baseline length is passed on; zero or a negative value leaves
                // AWR_BASELINE_DAYS unset.
                if(spaInfo.getBaselineDurationDays() > 0) {
                    setInputParam(inputParams, "AWR_BASELINE_DAYS", String.valueOf(spaInfo.getBaselineDurationDays()));
                }
                if(spaInfo.getStagingTable() != null) {
                    setInputParam(inputParams, "STAGING_TABLE", String.valueOf(spaInfo.getStagingTable()));
                }
                if(spaInfo.getSpaTask() != null) {
                    setInputParam(inputParams, "SPA_TASK", String.valueOf(spaInfo.getSpaTask()));
                }
                if(spaInfo.getTrialSourceExecutionName() != null) {
                    setInputParam(inputParams, "TRIAL_SOURCE_NAME", String.valueOf(spaInfo.getTrialSourceExecutionName()));
                }
                if(spaInfo.getTrialDestExecutionName() != null) {
                    setInputParam(inputParams, "TRIAL_DEST_NAME", String.valueOf(spaInfo.getTrialDestExecutionName()));
                }
                if(spaInfo.getCompareExecutionName() != null) {
                    setInputParam(inputParams, "COMPARE_EXEC_NAME", String.valueOf(spaInfo.getCompareExecutionName()));
                }
                if(spaInfo.getCompareMetric() != null) {
                    setInputParam(inputParams, "METRIC", String.valueOf(spaInfo.getCompareMetric()));
                }
            } else {
                // Without performance analysis details, PERF_ANALYZE is still written explicitly
                // as "FALSE", and none of the other analysis keys are set.
                setInputParam(inputParams, "PERF_ANALYZE", String.valueOf(false).toUpperCase());
            }

            DataTransferInfo storage = payload.getStorage();
            // Storage is mandatory even though every other step before this point succeeded.
            if (storage == null) {
                Exception e = new IllegalArgumentException("Storage details are mandatory.");
                s_log.severe("Storage payload is empty.", e);
                throw e;
            }
            String storageType = storage.getType();
            // A blank storage type defaults to OBJECTSTORE. The check that follows is
            // case-sensitive, so "objectstore" is rejected.
            storageType = isNullOrEmpty(storageType) ? STORAGE_TYPE.OBJECTSTORE.toString() : storageType;
            if (!isValidStorageType(storageType)) {
                Exception e = new IllegalArgumentException("Invalid storage type: " + storageType);
                s_log.severe("Invalid storage", e);
                throw e;
            }

            // The gateway host is used only when its target and credential are both given,
            // together with either a stage directory or the shared-file-system flag. Otherwise the
            // upload runs on the source host with SKIP_FILE_TRANSFER "true", because the dump
            // files are already there.
            if (!isNullOrEmpty(storage.getGwayHostTarget()) && !isNullOrEmpty(storage.getGwayHostCredName()) &&
                    (!isNullOrEmpty(storage.getGwayStageDir()) || storage.isGwaySharesSourceFS())) {
                //use the provided host
                setInputParam(inputParams, "UPLOAD_HOST", storage.getGwayHostTarget());
                setInputParam(inputParams, "UPLOAD_HOST_NAMED_CREDENTIAL", storage.getGwayHostCredName());
                setInputParam(inputParams, "UPLOAD_HOST_WORK_DIR", storage.getGwayStageDir());
                // In the gateway case, file transfer is skipped only when the gateway shares the
                // source file system.
                setInputParam(inputParams, "SKIP_FILE_TRANSFER", Boolean.toString(storage.isGwaySharesSourceFS()));
            } else { //use the host from source
                setInputParam(inputParams, "UPLOAD_HOST", inputParams.get("SOURCE_HOST"));
                setInputParam(inputParams, "UPLOAD_HOST_NAMED_CREDENTIAL", inputParams.get("SOURCE_HOST_NAMED_CREDENTIAL"));
                setInputParam(inputParams, "UPLOAD_HOST_WORK_DIR", inputParams.get("SOURCE_HOST_WORK_DIR"));
                setInputParam(inputParams, "SKIP_FILE_TRANSFER", "true");
            }
            // For example, storage parallelism "" and source PARALLEL "8" give PARALLELISM "8";
            // when both are empty the default "1" remains.
            String parallelism = "1";
            // The source PARALLEL value is used only when storage gives no parallelism of its own.
            // Otherwise the storage value is passed on as PARALLELISM.
            if (!ConfigDataUtil.isNullOrEmpty(storage.getParallelism())) {
                parallelism = storage.getParallelism();
            } else if (!ConfigDataUtil.isNullOrEmpty(sourceParallelism)) {
                parallelism = sourceParallelism;
            }
            setInputParam(inputParams, "PARALLELISM", parallelism);

            // USE_PROXY_OCI_UPLOAD follows the storage flag, but the proxy host and port are
            // written only when both are present and non-blank. Otherwise the flag can be "true"
            // with no HTTP_PROXY_* keys.
            if (storage.isUseProxy()) {
                setInputParam(inputParams, "USE_PROXY_OCI_UPLOAD", "true");
                if (!ConfigDataUtil.isNullOrEmpty(payload.getProxy())) {
                    Map<String, String> proxy = payload.getProxy();
                    if (proxy.containsKey("host")) {
                        String proxyHost = proxy.get("host");
                        if (!isNullOrEmpty(proxyHost)) {
                            if (proxy.containsKey("port")) {
                                String proxyPort = proxy.get("port");
                                if (!isNullOrEmpty(proxyPort)) {
                                    setInputParam(inputParams, "HTTP_PROXY_HOST", proxyHost);
                                    setInputParam(inputParams, "HTTP_PROXY_PORT", proxyPort);
                                }
                            }
                        }
                    }
                }
            } else {
                setInputParam(inputParams, "USE_PROXY_OCI_UPLOAD", "false");
            }


            ObjectStoreInfo os = storage.getObjectstore();
            // An object store section is required; its base URL and bucket name are checked next.
            if (os == null) {
                Exception e = new IllegalArgumentException("Object store details are mandatory.");
                s_log.severe("No files listed for upload to object store.", e);
                throw e;
            }

            validateInput("baseUrl", os.getBaseUrl());

            String httpsPrefix = "https://";
            if (os.getBaseUrl().contains(httpsPrefix) || os.getBaseUrl().contains(httpsPrefix.toUpperCase())) {
                os.setBaseUrl(os.getBaseUrl().substring(httpsPrefix.length(), os.getBaseUrl().length()));
            }

            String httpPrefix = "http://";
            if (os.getBaseUrl().contains(httpPrefix) || os.getBaseUrl().contains(httpPrefix.toUpperCase())) {
                os.setBaseUrl(os.getBaseUrl().substring(httpPrefix.length(), os.getBaseUrl().length()));
            }

            validateInput("bucketName", os.getBucketName());

            // When any of the four key fields is missing, the named OCI credential is validated
            // and its fields fill the object store. A FAILURE_FATAL validation result aborts the
            // migration with the validator's full message.
            if (!validateObjectStore(os)) {
                ValidationContext vContext = new ValidationContext();
                vContext.put("OCI_CRED_NAME", os.getCredName());
                if (!ConfigDataUtil.isNullOrEmpty(payload.getDestination())) {
                    // The validation context holds only one destination, so with several
                    // destinations the last one's name and type are used.
                    for (ShiftInfo si : payload.getDestination()) {
                        DatabaseInfo di = si.getDatabaseInfo();
                        vContext.put("CLOUD_DB_TARGET_NAME", di.getTargetName());
                        vContext.put("CLOUD_DB_TARGET_TYPE", di.getTargetType());
                    }
                }
                OCICredentialValidator ociCredValidator = new OCICredentialValidator();
                ValidationResult ociValidationResult = ociCredValidator.validate(vContext);
                if (isErrorStatus(ociValidationResult)) {
                    Exception e = new IllegalArgumentException(ociValidationResult.getEntireMessage());
                    s_log.severe(e.getMessage(), e);
                    throw e;
                }
                // The credential map keys must match those returned by
                // ConfigDataUtil.getOCICredMap; a missing key leaves the field null, and
                // setInputParam then drops that OCI parameter.
                Map<String, String> ociCredMap = ConfigDataUtil.getOCICredMap(os.getCredName(), null, null);
                os.setTenantOcid(ociCredMap.get("TenancyOCID"));
                os.setUserOcid(ociCredMap.get("UserOCID"));
                os.setFingerprint(ociCredMap.get("FingerPrint"));
                os.setPrivateKey(ociCredMap.get("PrivateKey"));
            }

            setInputParam(inputParams, "OCI_HOST", os.getBaseUrl());
            setInputParam(inputParams, "OCI_BUCKET_NAME", os.getBucketName());
            setInputParam(inputParams, "OCI_FINGER_PRINT", os.getFingerprint());
            setInputParam(inputParams, "OCI_PRIVATE_KEY", os.getPrivateKey());
            setInputParam(inputParams, "OCI_TENANCY_ID", os.getTenantOcid());
            setInputParam(inputParams, "OCI_USER_ID", os.getUserOcid());
            setInputParam(inputParams, "OCI_CRED_NAME", os.getCredName());


            // Destinations are required. Like the sources, each one overwrites the same keys, so
            // the last destination's values are the ones returned.
            if (ConfigDataUtil.isNullOrEmpty(payload.getDestination())) {
                Exception e = new IllegalArgumentException("Destination database details not specified.");
                s_log.severe(e.getMessage(), e);
                throw e;
            }
            for (ShiftInfo si : payload.getDestination()) {
                DatabaseInfo di = si.getDatabaseInfo();
                setInputParam(inputParams, "CLOUD_DB_CREDENTIAL", di.getDbCredName());
                setInputParam(inputParams, "CLOUD_DB_TARGET_NAME", di.getTargetName());
                setInputParam(inputParams, "CLOUD_DB_TARGET_TYPE", di.getTargetType());

                // A destination whose status is not 1 is refused before any connect details are
                // worked out.
                int adbStatus = TargetUtil.getStatus(EMExecutionContext.getExecutionContext().getConnection(), di.getTargetName(),
                        di.getTargetType());
                if (adbStatus != 1) {
                    Exception e = new IllegalArgumentException("Status of destination database(" + di.getTargetName() + ") is not UP.");
                    s_log.severe(e.getMessage(), e);
                    throw e;
                }

                String hostTarget = si.getHostTarget();
                // Without an explicit host, the import runs on the host that the destination
                // database target reports.
                if (ConfigDataUtil.isNullOrEmpty(si.getHostTarget())) {
                    hostTarget = TargetManager.getInstance().getTargetInstance(di.getTargetName(), di.getTargetType()).getHost();
                }


                setInputParam(inputParams, "IMPORT_HOST", hostTarget);
                setInputParam(inputParams, "IMPORT_HOST_NAMED_CREDENTIAL", di.getHostCredName());
                setInputParam(inputParams, "IMPORT_HOST_WORK_DIR", si.getStageDir());
                setInputParam(inputParams, "INSTANT_CLIENT_LOC", si.getInstantClient());
                setInputParam(inputParams, "INSTANT_CLIENT_URN", si.getInstantClientURN());

                String tnsAdminLoc = si.getTnsAdmin();
                // With no TNS admin path given, it is derived from the agent wallet location when
                // that ends with "sso". For example, "/u01/wallet/cwallet.sso" gives
                // "/u01/wallet". A location without any '/' or '\' separator leaves TNS_ADMIN_LOC
                // unset.
                if (ConfigDataUtil.isNullOrEmpty(tnsAdminLoc)) {
                    Map<String, String> targetProperties = TargetUtil.getTargetProperties(di.getTargetName(), di.getTargetType());
                    if (targetProperties.containsKey("AgentWalletLocation")) {
                        String walletLocation = targetProperties.get("AgentWalletLocation");

                        if (walletLocation.endsWith("sso")) {
                            //got wallet name, now get the path
                            int sepIndex = Math.max(walletLocation.lastIndexOf('/'), walletLocation.lastIndexOf('\\'));
                            if (sepIndex >= 0) {
                                tnsAdminLoc = walletLocation.substring(0, sepIndex);
                            }
                        }
                    }
                }
                setInputParam(inputParams, "TNS_ADMIN_LOC", tnsAdminLoc);

                String tnsName = si.getTnsName();
                String connDesc = null;
                String tnsConnType = null;

                List<DatabaseConnectDescriptor> tnsNames = TargetUtil.getADBTnsNames(di.getTargetName(), di.getTargetType());
                String tnsNameTCPS = null;
                String connDescTCPS = null;
                String tnsConnTypeTCPS = null;

                String tnsNameTCP = null;
                String connDescTCP = null;
                String tnsConnTypeTCP = null;
                // Without a requested alias, the loop records aliases ending in HIGH_TLS or HIGH,
                // in upper or lower case; a later match of the same kind replaces an earlier one.
                // With a requested alias, the first case-insensitive match wins and the loop
                // stops.
                for (DatabaseConnectDescriptor tn : tnsNames) {
                    if (ConfigDataUtil.isNullOrEmpty(tnsName)) {
                        if (tn.getTnsAlias().endsWith("HIGH_TLS") || tn.getTnsAlias().endsWith("high_tls")) {
                            tnsNameTCPS = tn.getTnsAlias();
                            connDescTCPS = tn.getConnDesc();
                            tnsConnTypeTCPS = tn.getConnType();
                        } else if (tn.getTnsAlias().endsWith("HIGH") || tn.getTnsAlias().endsWith("high")) {
                            tnsNameTCP = tn.getTnsAlias();
                            connDescTCP = tn.getConnDesc();
                            tnsConnTypeTCP = tn.getConnType();
                        }
                    } else if (tn.getTnsAlias().equalsIgnoreCase(tnsName)) {
                        tnsConnType = tn.getConnType();
                        connDesc = tn.getConnDesc();
                        break;
                    }
                }
                // TLS aliases take precedence. For example, aliases db_low, db_high and
                // db_high_tls resolve to db_high_tls, and db_high is used only when no TLS alias
                // exists.
                if (ConfigDataUtil.isNullOrEmpty(tnsName)) {
                    if (!ConfigDataUtil.isNullOrEmpty(tnsNameTCPS)) {

                        tnsName = tnsNameTCPS;
                        connDesc = connDescTCPS;
                        tnsConnType = tnsConnTypeTCPS;
                    } else {

                        tnsName = tnsNameTCP;
                        connDesc = connDescTCP;
                        tnsConnType = tnsConnTypeTCP;
                    }
                }
                // Failing to resolve a connect descriptor is fatal; the message may show a null
                // alias when neither a HIGH nor a HIGH_TLS alias was found.
                if (ConfigDataUtil.isNullOrEmpty(connDesc)) {
                    Exception e = new IllegalArgumentException("Unable to identify connect descriptor for alias: " + tnsName);
                    s_log.severe(e.getMessage(), e);
                    throw e;
                }
                setInputParam(inputParams, "TNS_SERVICE_NAME", tnsName);
                setInputParam(inputParams, "TNS_CONN_DESC", connDesc);
                setInputParam(inputParams, "TNS_CONN_TYPE", tnsConnType);

                if (si.isUseProxy()) {
                    setInputParam(inputParams, "USE_PROXY_IMPORT_DB", "true");
                } else {
                    setInputParam(inputParams, "USE_PROXY_IMPORT_DB", "false");
                }
                // A missing import section is replaced with an empty one, so the calls below can
                // read it without null checks.
                if (si.getImportArgs() == null) {
                    DatapumpOptionsInfo doi = new DatapumpOptionsInfo();
                    doi.setArgs(new HashMap<String, String>());
                    si.setImportArgs(doi);
                }

                // This default name is used whenever the import section gives no database OCI auth
                // credential.
                String dbOciAuthCred = "defaul_credential";
                if (!ConfigDataUtil.isNullOrEmpty(si.getImportArgs().getDbOciAuthCred())) {
                    dbOciAuthCred = si.getImportArgs().getDbOciAuthCred();
                }
                setInputParam(inputParams, "DB_OCI_AUTH_CRED", dbOciAuthCred);

                // Import arguments go through the same upper-casing as export arguments, with the
                // same failures on duplicate or null entries. Without an explicit PARALLEL they
                // get the destination's CPU count.
                if (!ConfigDataUtil.isNullOrEmpty(si.getImportArgs().getArgs())) {

                    //convert to an uppercase map
                    Map<String, String> tempArgs = si.getImportArgs().getArgs();
                    Map<String, String> args = tempArgs.entrySet().stream()
                            .collect(Collectors.toMap(
                                    entry -> entry.getKey().toUpperCase(), // Convert key to uppercase
                                    entry -> entry.getValue()  // Keep the value unchanged
                            ));

                    if (!args.containsKey("PARALLEL")) {
                        args.put("PARALLEL", getDatabaseCPUCount(si.getDatabaseInfo().getTargetName(), si.getDatabaseInfo().getTargetType()));
                    }
                    //set the modified uppercase expa args
                    si.getImportArgs().setArgs(args);
                    setInputParam(inputParams, "IMPORT_ARGS_LIST", mapToList(si.getImportArgs().getArgs(), "="));
                }
                // Written as lower-case "true" or "false", unlike the upper-case performance
                // analysis flags.
                setInputParam(inputParams, "RECOMPILE_INVALID_OBJECTS", String.valueOf(si.isRecomplieInvalidObjects()));
            }

            String namespace = os.getNamespace();
            // The namespace is looked up only when the payload leaves it blank. The lookup uses
            // the credential fields filled in above, any proxy stored earlier, and the gateway
            // host when one is named, otherwise the host of the source database target.
            if (ConfigDataUtil.isNullOrEmpty(namespace)) {
                //fetch the namespace
                String tenantId = os.getTenantOcid();
                String userId = os.getUserOcid();
                String fingerprint = os.getFingerprint();
                String privateKey = os.getPrivateKey();
                String ociHost = os.getBaseUrl();
                String proxyHost = inputParams.containsKey("HTTP_PROXY_HOST") ? (String) inputParams.get("HTTP_PROXY_HOST") : null;
                String proxyPort = inputParams.containsKey("HTTP_PROXY_PORT") ? (String) inputParams.get("HTTP_PROXY_PORT") : null;


                String uploadHost = !ConfigDataUtil.isNullOrEmpty(storage.getGwayHostTarget()) ? storage.getGwayHostTarget() : ConfigUtil.getDbHostTarget(EMExecutionContext.getExecutionContext().getConnection(), (String) inputParams.get("SOURCE_DB_TARGET_NAME"), (String) inputParams.get("SOURCE_DB_TARGET_TYPE"));
                String uploadHostCredName = !ConfigDataUtil.isNullOrEmpty(storage.getGwayHostCredName()) ? storage.getGwayHostCredName() : (String) inputParams.get("SOURCE_HOST_NAMED_CREDENTIAL");

                namespace = OCIConnectionUtil.getObjectStorageNamespace(tenantId, userId, fingerprint, privateKey, ociHost, proxyHost, proxyPort, uploadHost, uploadHostCredName);
            }
            setInputParam(inputParams, "OCI_NAMESPACE", namespace);


        } else {
            // Reached only when the source list is null or empty.
            Exception e = new IllegalArgumentException("Lift Database payload is empty.");
            s_log.severe("Lift Database payload is empty.", e);
            throw e;
        }

        // Script URNs are optional and are added only when non-blank.
        if (!isNullOrEmpty(payload.getPreScriptUrn())) {
            setInputParam(inputParams, "CUSTOM_PRE_SCRIPT_URN", payload.getPreScriptUrn());
        }
        if (!isNullOrEmpty(payload.getPostScriptUrn())) {
            setInputParam(inputParams, "CUSTOM_POST_SCRIPT_URN", payload.getPostScriptUrn());
        }
        if (!isNullOrEmpty(payload.getPostSqlScriptUrn())) {
            setInputParam(inputParams, "POST_SQL_SCRIPT_URN", payload.getPostSqlScriptUrn());
        }
        return inputParams;
    }

    /**
     * For rac_database and cluster targets, this fails unless some cluster member runs on the
     * target's host. The member found only serves as that check; the returned value is always the
     * target's own host.
     */
    private String getSourceHost(String targetName, String targetType) throws Exception {
        TargetInstance targetInstance = TargetManager.getInstance().getTargetInstance(targetName, targetType);
        String hostName = targetInstance.getHost();
        if (targetInstance.getType().equals("rac_database") || targetInstance.getType().equals("cluster")) {
            TargetInstance refTargetInstance = getDbNodeInstance(hostName, targetName, targetType);
            if (refTargetInstance == null) {
                throw new IllegalArgumentException("Unable to fetch the rac node for the reference host :" + hostName);
            }
        }
        return hostName;
    }


    /**
     * Walks the cluster_contains associations of the given target and returns the first member
     * whose host exactly equals the given host name. It returns null when there are no
     * associations or no host matches.
     */
    private TargetInstance getDbNodeInstance(String nodeHostName, String targetName, String targetType)
            throws SQLException, EntityException, TargetException {
        ManageableEntity me = new ManageableEntity(targetType, targetName);
        List<AssocInstance> assocInstances =
                EntityManager.instance().getAssociations(
                        EMExecutionContext.getExecutionContext().getConnection(), me, "cluster_contains");

        if (assocInstances != null) {
            for (AssocInstance assocInstance : assocInstances) {
                ManageableEntity assocEntity = assocInstance.getDestination();
                TargetInstance instance =
                        TargetManager.getInstance().getTargetInstance(assocEntity.getName(), assocEntity.getType());
                if (instance.getHost().equals(nodeHostName)) {
                    return instance;
                }
            }
        }
        return null;
    }

    private void validateEncryption(Map<String, String> args) throws Exception {
    }

    /**
     * Only a FAILURE_FATAL status counts as an error; a null result, a null status or any other
     * status lets the migration go on.
     */
    private boolean isErrorStatus(ValidationResult vResult) {
        if (vResult != null && vResult.getStatus() != null) {
            if (ValidationResult.Status.FAILURE_FATAL.toString().equalsIgnoreCase(vResult.getStatus().toString())) {
                return true;
            }
        }
        return false;
    }


    /**
     * Writes a single map entry into ConfigData, passing the variable's current lock state
     * through, so a locked variable keeps its lock. Lists are cast to List<String> without
     * checking element types.
     */
    private void setConfigDataOfType(ConfigData configData, Map<String, Object> inputParams, String key, String type)
            throws Exception {
        if (inputParams.containsKey(key)) {
            Object value = inputParams.get(key);
            if (type.equalsIgnoreCase(LIST_TYPE)) {
                if (value instanceof List) {
                    ConfigDataUtil.writeListToConfigData(configData, key,
                            (List<String>) inputParams.get(key),
                            configData.isVariableLocked(key));
                }
            } else if (type.equalsIgnoreCase(STRING_TYPE)) {
                if (value instanceof String) {
                    setStringToConfigData(configData, (String) inputParams.get(key), key);
                }
            }
        }
    }


    /**
     * Returns true only when fingerprint, private key, tenancy and user OCID are all non-blank.
     * False means the fields must come from the named OCI credential instead.
     */
    private boolean validateObjectStore(ObjectStoreInfo os) throws Exception {
        if (ConfigDataUtil.isNullOrEmpty(os.getFingerprint()) ||
                ConfigDataUtil.isNullOrEmpty(os.getPrivateKey()) ||
                ConfigDataUtil.isNullOrEmpty(os.getTenantOcid()) ||
                ConfigDataUtil.isNullOrEmpty(os.getUserOcid())) {
            return false;
        }
        return true;
    }


    /**
     * Rejects null or blank values for the named object store field, using the key in the message.
     */
    private void validateInput(String key, String value) throws Exception {
        if (isNullOrEmpty(value)) {
            Exception e = new IllegalArgumentException("Value for " + key + " is mandatory for object store.");
            s_log.severe("Value for " + key + " is mandatory for object store.", e);
            throw e;
        }
    }


    /**
     * Whitespace-only strings count as empty, so "  " is treated like null.
     */
    public static boolean isNullOrEmpty(String s) {
        if (s == null || s.trim().equals("")) {
            return true;
        }
        return false;
    }


    /**
     * Null values, blank names and a null map are all ignored. Optional payload fields therefore
     * simply leave their keys out, and loadData later skips them.
     */
    protected void setInputParam(Map<String, Object> inputParams, String varName, Object varVal) {
        if (!isNullOrEmpty(varName) && (varVal != null)) {
            if (inputParams != null) {
                inputParams.put(varName, varVal);
            }
        }
    }

    /**
     * Builds "KEY=VALUE" strings in the map's iteration order and drops entries whose value is
     * null or empty. For example, {PARALLEL=4, LOGTIME=} gives ["PARALLEL=4"].
     */
    private List<String> mapToList(Map<String, String> map, String keyValSep) {
        List<String> list = new ArrayList<String>();
        Set<String> keySet = map.keySet();
        for (String key : keySet) {
            String value = map.get(key);
            if (!ConfigDataUtil.isNullOrEmpty(value)) {
                list.add(key + keyValSep + value);
            }
        }
        return list;
    }

    /**
     * Blank values return early, so they never overwrite an existing ConfigData value with an
     * empty string.
     */
    public void setStringToConfigData(ConfigData configData, String ipValue, String nameInDP) throws Exception {

        if (ipValue == null || ipValue.trim().equals("")) {
            return;
        }

        // call configdata method
        ConfigDataUtil.setStringToConfigData(configData, nameInDP, ipValue, configData.isVariableLocked(nameInDP));
    }

    /**
     * Compares against each enum constant's name with exact case.
     */
    private boolean isValidStorageType(String storageType) {
        STORAGE_TYPE[] storageValues = STORAGE_TYPE.values();
        for (STORAGE_TYPE value : storageValues) {
            if (value.toString().equals(storageType)) return true;
        }
        return false;
    }


    /**
     * Autonomous transaction and warehouse targets read cpu_count from their configuration
     * snapshot. A pluggable database is resolved to its parent container, whose CPUCount property
     * is read instead. Lookup errors are logged rather than thrown (except a failed parent
     * lookup), and a missing count becomes "1".
     */
    private String getDatabaseCPUCount(String targetName, String targetType) throws IllegalArgumentException {
        String tn = targetName;
        String tt = targetType;
        String cpuCount = null;
        if ("oracle_cloud_atp".equalsIgnoreCase(targetType) || "oracle_cloud_adw".equalsIgnoreCase(targetType)) {
            return getADBCpuCount(targetName, targetType);
        } else if ("oracle_pdb".equalsIgnoreCase(targetType)) {
            //need to get the parent container db
            try {
                ConsolidatedDB cdb = TargetUtils.getParentConsolidatedDB(targetName);
                tn = cdb.getTargetName();
                tt = cdb.getTargetType();
            } catch (PDBException e) {
                throw new IllegalArgumentException("Error getting the parent cdb for " + targetName + ", " + targetType + ": " + e.getLocalizedMessage());
            }
        }
        try {

            // Any failure reading the property only logs a warning, so the method falls through to
            // the default below.
            cpuCount = TargetUtil.getTargetProperty(tn, tt, "CPUCount");
        } catch (Exception e) {
            s_log.warning("Error while getting cpu count for (" + tn + ", " + tt + "): " + e.getLocalizedMessage(), e);
        }
        if (ConfigDataUtil.isNullOrEmpty(cpuCount)) {
            cpuCount = "1";
        }
        return cpuCount;
    }


    /**
     * Runs the cpu_count query for the target with the autonomous database snapshot type. When
     * several rows come back the last one read wins; an SQLException is logged, and the statement
     * and result set are closed in every case.
     */
    private static final String getADBCpuCount(String targetName, String targetType) {
        String cpuCount = null;

        PreparedStatement pstmt = null;
        ResultSet rset = null;

        try {
            Connection conn = EMExecutionContext.getExecutionContext().getConnection();
            pstmt = conn.prepareStatement(CONFIG_PROPERTIES_QUERY_PREFIX);

            pstmt.setString(1, targetName);
            pstmt.setString(2, targetType);
            pstmt.setString(3, AbstractDatapumpConfigDataLoader.atp_snapshot_type);

            rset = pstmt.executeQuery();
            while (rset.next()) {
                cpuCount = rset.getString("value");
            }
        } catch (SQLException sqle) {
            s_log.warning("Error while getting cpu count for (" + targetName + ", " + targetType + "): " + sqle.getLocalizedMessage(), sqle);

        } finally {
            JDBCUtil.close(pstmt, rset);
        }
        // An empty result or a failed query gives "1", so callers always get a usable PARALLEL
        // value.
        if (ConfigDataUtil.isNullOrEmpty(cpuCount)) {
            cpuCount = "1";
        }
        return cpuCount;
    }
}
