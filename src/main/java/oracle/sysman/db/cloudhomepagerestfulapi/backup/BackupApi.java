/*
 * Serves JAX-RS endpoints under db/backup that list stored backups, submit a backup-delete job,
 * submit a database backup and configure a database for backup. Each handler wraps its work in
 * setContext and removeContext, reads input from query parameters or a JSON body, and writes a
 * list or a RestOutput as JSON through the inherited oMapper. A backup request takes one of two
 * routes: a deployment procedure filled through ConfigData variables, or
 * RecUtils.submitSystemBackupHCProcedure fed a map of global properties. A configuration request
 * is first checked by validateConfigDbHaParameters, which stores resolved credentials, recovery
 * catalog data and cloud data on the parameter object for the target builders to read back. The
 * repository connection and EM user captured in initializeManager are shared across the request
 * handling.
 */
package oracle.sysman.db.cloudhomepagerestfulapi.backup;

import java.io.InputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.ResourceBundle;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.Response.Status;

import oracle.jdbc.OraclePreparedStatement;
import oracle.sysman.db.cloudhomepagerestfulapi.common.DbBaseRestAPI;
import oracle.sysman.db.cloudhomepagerestfulapi.common.RestOutput;
import oracle.sysman.db.cloudhomepagerestfulapi.util.DbcsHomeCommonUtil;
import oracle.sysman.db.cloudhomepagerestfulapi.util.DbcsHomeLoadUtil;
import oracle.sysman.db.rac.util.RacDatabaseUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManager;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ListValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.configuration.Variable;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.target.Target;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.hamanager.HAUtil;
import oracle.sysman.emo.util.rec.AmObject;
import oracle.sysman.emo.util.rec.HaOPCData;
import oracle.sysman.emo.util.rec.RecUtils;
import oracle.sysman.emo.util.rec.am.AMDatabaseData;

import org.codehaus.jackson.map.annotate.JsonSerialize;
import org.codehaus.jettison.json.JSONObject;

/**
 * Represents Backup RESTFul API.
 *
 */
@Path("db/backup")
public class BackupApi extends DbBaseRestAPI {

    /**
     * Logs initialization failures, the recovery catalog lookup in the configure path, and backup
     * submission errors.
     */
    private final Logger      s_log    = Logger.getLogger(BackupApi.class);

    /**
     * Set from the execution context in initializeManager. Every repository query, procedure
     * factory and submission in this class goes through this connection, either directly or as an
     * argument.
     */
    private Connection        repConn;             // repository connection
    /**
     * Login of the calling user. Named credentials are resolved against it, and it fills the
     * EM_USER property of RA targets.
     */
    private String            emUser;

    /**
     * {@inheritDoc}
     */
    @Override
    public void initializeManager() throws Exception {
        // The handlers read repConn and emUser, so they depend on this method having run first. A
        // SQLException is logged and rethrown, so the failure is reported instead of leaving the
        // connection null.
        try {
            // Get a database connection to the OMR
            this.repConn = EMExecutionContext.getExecutionContext().getConnection();
            this.emUser = EMExecutionContext.getExecutionContext().getEMUser();
            // NON_NULL inclusion makes oMapper leave out object fields that were never set. For
            // example, a RestOutput from a failed validation is written with only the fields that
            // were filled.
            oMapper.setSerializationInclusion(JsonSerialize.Inclusion.NON_NULL);
        } catch (SQLException e) {
            s_log.severe("Error while initializing connection to repos: " + e.getMessage(), e);
            throw e;
        }
    }

    /**
     * getBackupList
     *
     * Gets list of OSS backups accessible to Oracle Cloud service
     *
     * @param targetName
     * @param targetType
     *
     * @return list of OSS backups
     */

    @Path("/backupList")
    @GET
    @Produces("application/json")
    public Response getBackupList(@QueryParam("target") String targetName, @QueryParam("type") String targetType) {
        // The context set here is removed in the finally block, whichever return or exception ends
        // the request.
        try {
            this.setContext();

            List<Backup> backups;

            // A missing parameter is thrown as an exception, so it ends up in the catch below and
            // is reported as a message, not as a 4xx status.
            if (targetName == null)
                throw new Exception("Missing query parameter: target");
            if (targetType == null)
                throw new Exception("Missing query parameter: type");
            // An oracle_cloud_dbcs target is replaced by the database target behind it.
            // getDbTargetName returns the name at index 0 and the type at index 1, and the backup
            // lookup then runs against that pair.
            if ("oracle_cloud_dbcs".equalsIgnoreCase(targetType)) {
                String[] dbTarget = DbcsHomeLoadUtil.getDbTargetName(repConn, targetName);
                targetName = dbTarget[0];
                targetType = dbTarget[1];
            }
            backups = DbcsHomeCommonUtil.getOSSBackups(repConn, targetName, targetType);
            // A null result becomes an empty list, so the client receives an empty JSON array
            // rather than null.
            if (backups == null) {
                backups = new ArrayList<>();
            }

            String msg = oMapper.filteredWriter(filterProvider).withDefaultPrettyPrinter().writeValueAsString(backups);
            return Response.ok(msg).build();
        } catch (Exception e) {
            // The error text is serialized as a JSON string and sent with status 200. The 500
            // response below is reached only if that serialization itself throws.
            try {
                String msg = oMapper.filteredWriter(filterProvider).withDefaultPrettyPrinter()
                        .writeValueAsString("Error while getting list of backups.. " + e.getLocalizedMessage());
                return Response.ok(msg).build();
            } catch (Exception e1) {
            }
            return Response.status(Status.INTERNAL_SERVER_ERROR).entity(e.getLocalizedMessage()).build();
        } finally {
            this.removeContext();
        }
    }

    /**
     * listBackups
     * Gets list of OSS backups accessible to Cloud Service Instance
     *
     * @param targetName The name of Database target
     * @param targetType The type of Database target
     * @return List of OSS backups for the target
     */
    @GET
    @Produces("application/json")
    public Response listBackups(@QueryParam("dbTargetName") String targetName,
            @QueryParam("dbTargetType") String targetType) {
        // Texts come from the shared resource bundle. SPECIFY_PARAM is formatted with the missing
        // parameter name as its only argument.
        ResourceBundle rb = DbcsHomeCommonUtil.getResourceBundle();
        try {
            this.setContext();

            List<BackupDetails> backups;
            if (targetName == null) {
                throw new Exception(MessageFormat.format(rb.getString("SPECIFY_PARAM"), "dbTargetName"));
            }
            if (targetType == null) {
                throw new Exception(MessageFormat.format(rb.getString("SPECIFY_PARAM"), "dbTargetType"));
            }
            // Uses the same oracle_cloud_dbcs mapping as getBackupList before
            // DbcsHomeCommonUtil.listBackups, so the lookup runs on the underlying database
            // target.
            if ("oracle_cloud_dbcs".equalsIgnoreCase(targetType)) {
                String[] dbTarget = DbcsHomeLoadUtil.getDbTargetName(repConn, targetName);
                targetName = dbTarget[0];
                targetType = dbTarget[1];
            }
            backups = DbcsHomeCommonUtil.listBackups(repConn, targetName, targetType);
            // An absent result is sent as an empty JSON array.
            if (backups == null) {
                backups = new ArrayList<>();
            }

            String msg = oMapper.filteredWriter(filterProvider).withDefaultPrettyPrinter().writeValueAsString(backups);
            return Response.ok(msg).build();
        } catch (Exception e) {
            try {
                // ERROR_FETCHING_BACKUPS is joined directly to the exception message, with no
                // separator added here, and sent with status 200.
                String err = rb.getString("ERROR_FETCHING_BACKUPS");
                String msg = oMapper.filteredWriter(filterProvider).withDefaultPrettyPrinter()
                        .writeValueAsString(err + e.getLocalizedMessage());
                return Response.ok(msg).build();
            } catch (Exception e1) {
            }
            return Response.status(Status.INTERNAL_SERVER_ERROR).entity(e.getLocalizedMessage()).build();
        } finally {
            this.removeContext();
        }
    }

    /**
     * deleteBackups
     * Deletes the specified backup
     *
     * @param incomingData Defines the Data for backups to be deleted
     * @return Response Represents the HTTP response for the request received by the server.
     */
    @DELETE
    @Consumes("application/json")
    public Response deleteBackups(InputStream incomingData) {
        ResourceBundle rb = DbcsHomeCommonUtil.getResourceBundle();
        RestOutput restOutput = null;
        try {
            this.setContext();
            // The JSON body is bound to BackupDeleteParameters, and that whole object is passed to
            // submitDeleteBackupJob.
            BackupDeleteParameters bkpParameters = DbcsHomeCommonUtil.getParameters(incomingData,
                    BackupDeleteParameters.class);
            String targetName = bkpParameters.getDbTargetName();
            String targetType = bkpParameters.getDbTargetType();
            // validate common parameters
            DbcsHomeCommonUtil.validateCommonParameters(bkpParameters, emUser, repConn);

            if ("oracle_cloud_dbcs".equalsIgnoreCase(targetType)) {
                String[] dbTarget = DbcsHomeLoadUtil.getDbTargetName(repConn, targetName);
                targetName = dbTarget[0];
                targetType = dbTarget[1];
            }
            // The job is only submitted here. Status 202 reports the submission. The RestOutput
            // from the util carries the job details, and the success text is set on it.
            restOutput = DbcsHomeCommonUtil.submitDeleteBackupJob(repConn, bkpParameters);
            restOutput.setMessage(rb.getString("SUCCESS_DEL_BKP_JOB"));
            return Response.status(Status.ACCEPTED).entity(oMapper.writeValueAsString(restOutput)).build();

        } catch (Exception e) {
            // A fresh RestOutput replaces any partial one, so the error body holds only status
            // Failed and the message. Because msg comes from writeValueAsString, the message field
            // holds a quoted JSON string nested inside the outer JSON.
            restOutput = new RestOutput();
            try {
                restOutput.setStatus("Failed");
                String err = rb.getString("ERROR_SUBMITTING_DEL_BKP_JOB");
                String msg = oMapper.filteredWriter(filterProvider).withDefaultPrettyPrinter()
                        .writeValueAsString(err + e.getLocalizedMessage());
                restOutput.setMessage(msg);
                return Response.status(Status.INTERNAL_SERVER_ERROR).entity(oMapper.writeValueAsString(restOutput))
                        .build();
            } catch (Exception e1) {
            }
            return Response.status(Status.INTERNAL_SERVER_ERROR).entity(e.getLocalizedMessage()).build();
        } finally {
            this.removeContext();
        }
    }

    /**
     * backupToCloud
     * Backup to Cloud
     *
     * @param incomingData Defines the Data for the backup
     * @return Response Represents the HTTP response for the request received by the server.
     */
    @POST
    @Consumes("application/json")
    @Produces("application/json")
    public Response backupToCloud(InputStream incomingData) {
        ResourceBundle rb = DbcsHomeCommonUtil.getResourceBundle();
        // Created before the try because validateBackupDatabaseParameters writes its rejection
        // message into this object on the system-backup route.
        RestOutput restOutput = new RestOutput();
        try {
            this.setContext();

            // The JSON body is bound to BackupParameters. The later steps add resolved credential
            // references and cloud data to this object before it is read again.
            BackupParameters bkpParameters = DbcsHomeCommonUtil.getParameters(incomingData, BackupParameters.class);

            // get targetName from parameters
            String targetName = bkpParameters.getDbTargetName();
            // get targetType from parameters
            String targetType = bkpParameters.getDbTargetType();

            // validate common parameters
            DbcsHomeCommonUtil.validateCommonParameters(bkpParameters, emUser, repConn);

            // isIBackupRoute chooses the OPCIBackup deployment procedure (this branch) or the
            // system backup procedure (else branch). Each branch fills restOutput in its own way
            // before the shared tail adds the target and the message.
            boolean isBackupRoute = bkpParameters.isIBackupRoute();
            if (isBackupRoute) {
                // Only this route maps an oracle_cloud_dbcs target. The mapped name is used for
                // the submission name below.
                if ("oracle_cloud_dbcs".equalsIgnoreCase(targetType)) {
                    String[] dbTarget = DbcsHomeLoadUtil.getDbTargetName(repConn, targetName);
                    targetName = dbTarget[0];
                    targetType = dbTarget[1];
                }
                EMCredentialReference rmanCredRef = null;
                EMCredentialReference ossCredRef = null;
                // The RMAN encryption credential is optional at this point and is resolved by name
                // for the calling user. The encryption-mode check below makes it required when the
                // mode is neither wallet nor both.
                if (!RecUtils.isNullOrEmpty(bkpParameters.getRmanEncryptionCredName())) {
                    rmanCredRef = RecUtils.retrieveNamedCreds(bkpParameters.getRmanEncryptionCredName(), emUser);
                    bkpParameters.setRmanCredRef(rmanCredRef);
                }
                // The OSS credential name is required. Its resolved reference is stored on the
                // parameters, where initProcedureBackupConfiguration reads it to fetch the OSS
                // password.
                if (RecUtils.isNullOrEmpty(bkpParameters.getCloudCredentialName())) {
                    throw new Exception(
                            MessageFormat.format(rb.getString("SPECIFY_PARAM"), "ossCredentialName"));
                }
                if (!RecUtils.isNullOrEmpty(bkpParameters.getCloudCredentialName())) {
                    ossCredRef = RecUtils.retrieveNamedCreds(bkpParameters.getCloudCredentialName(), emUser);
                    bkpParameters.setOssCredRef(ossCredRef);
                }

                // The encryption mode is compared case-sensitively. Exactly "wallet" or "both"
                // counts as TDE, and any other value, such as "password", also requires
                // rmanEncryptionCredName. For example, "Wallet" is not treated as TDE here, so it
                // needs the credential name.
                if (RecUtils.isNullOrEmpty(bkpParameters.getBackupEncryptionMode())) {
                    throw new Exception(MessageFormat.format(rb.getString("SPECIFY_ENC"), "backupEncryptionMode"));
                } else {
                    boolean tde = bkpParameters.getBackupEncryptionMode().equals("wallet")
                            || bkpParameters.getBackupEncryptionMode().equals("both");
                    if (!tde) {
                        if (RecUtils.isNullOrEmpty(bkpParameters.getRmanEncryptionCredName())) {
                            throw new Exception(
                                    MessageFormat.format(rb.getString("SPECIFY_PARAM"), "rmanEncryptionCredName"));
                        }
                    }
                }

                // The container URL and user name must be present. They are copied into the
                // oss_container_url and oss_username procedure variables.
                if (RecUtils.isNullOrEmpty(bkpParameters.getCloudContainerURL())) {
                    throw new Exception(MessageFormat.format(rb.getString("SPECIFY_PARAM"), "cloudContainerURL"));
                }
                if (RecUtils.isNullOrEmpty(bkpParameters.getCloudUsername())) {
                    throw new Exception(MessageFormat.format(rb.getString("SPECIFY_PARAM"), "cloudUsername"));
                }

                // The factory is bound to the same repository connection. It supplies the
                // OPCIBackup configuration and later submits it, and
                // initProcedureBackupConfiguration must fill that configuration in between.
                ProcedureManagerFactory factory = ProcedureManagerFactory.instance(repConn);
                ProcedureConfiguration procConfiguration = RecUtils.getProcedureConfiguration((EMConnection) repConn,
                        factory, "OPCIBackup", null);
                initProcedureBackupConfiguration(procConfiguration.getConfigData(), repConn, bkpParameters);

                // The submission name comes from the prefix Backup_LiftToCloud and the target
                // name. initProcedureBackupConfiguration builds the profile_names value with the
                // same prefix.
                String submissionName = RecUtils.generateProcedureName("Backup_LiftToCloud", null, targetName);
                restOutput = DbcsHomeCommonUtil.submitDeploymentProcedure(factory, procConfiguration, submissionName);
            } else {

                // Validation fills in defaults and credential references on bkpParameters, which
                // addGlobalProperties reads later. A false result leaves a message in restOutput
                // and is answered with 202 and status Failed, not with an error status.
                boolean isValidationPassed = this.validateBackupDatabaseParameters(bkpParameters, restOutput);

                if (!isValidationPassed) {
                    restOutput.setStatus("Failed");
                    return Response.status(Status.ACCEPTED).entity(oMapper.writeValueAsString(restOutput)).build();
                }

                // The system backup procedure takes parallel lists, one slot per database. Here
                // each list holds the single requested database, and configIDs stays empty.
                Map<String, List<String>> globalBackupPropertiesMap = new HashMap<>();
                List<String> configIDs = new ArrayList<String>();

                List<String> targetNames = new ArrayList<String>();
                List<String> targetTypes = new ArrayList<String>();
                List<EMCredentialReference> dbCredRefs = new ArrayList<EMCredentialReference>();
                List<EMCredentialReference> dbHostCredRefs = new ArrayList<EMCredentialReference>();
                List<EMCredentialReference> rmanEncryptionCredRefs = new ArrayList<EMCredentialReference>();

                this.addGlobalProperties(bkpParameters, globalBackupPropertiesMap);

                targetNames.add(bkpParameters.getDbTargetName());
                targetTypes.add(bkpParameters.getDbTargetType());
                dbCredRefs.add(bkpParameters.getDbCredRef());
                dbHostCredRefs.add(bkpParameters.getDbHostCredRef());
                // The RMAN list gets an entry only when validation resolved a credential for
                // password or both mode, so it can be shorter than the other lists.
                if (bkpParameters.getRmanCredRef() != null) {
                    rmanEncryptionCredRefs.add(bkpParameters.getRmanCredRef());
                }

                String procedureName = RecUtils.generateProcedureName(null, "Backup_DB_from_OMC", null);
                // execInfo holds the execution GUID at index 0 and the submission name at index 1,
                // and both are copied into restOutput below.
                String[] execInfo = RecUtils.submitSystemBackupHCProcedure((EMConnection) repConn, targetNames,
                        targetTypes, dbCredRefs, dbHostCredRefs, rmanEncryptionCredRefs, configIDs, null, null, null,
                        null, globalBackupPropertiesMap, procedureName, true);

                restOutput.setExecutionGUID(execInfo[0]);
                restOutput.setStatus("Succeeded");
                restOutput.setSubmissionName(execInfo[1]);
            }

            // Both routes reach this point. The target is reported as name:type from the request
            // body, for example db1:oracle_database.
            restOutput.setDatabaseTarget(bkpParameters.getDbTargetName() + ":" + bkpParameters.getDbTargetType());
            restOutput.setMessage(rb.getString("SUCCESS_BKP_CLD_DP"));

            return Response.status(Status.ACCEPTED).entity(oMapper.writeValueAsString(restOutput)).build();
        } catch (Exception e) {
            // The partial output is discarded, and the exception is logged with its stack trace
            // before the client message is built.
            restOutput = new RestOutput();
            s_log.severe("Error submitting Backup to Oracle Cloud Deployment Procedure:", e);
            // returnObj stays an empty JSONObject. It is sent only if serializing the failure
            // RestOutput itself throws.
            JSONObject returnObj = new JSONObject();
            try {
                restOutput.setStatus("Failed");
                String err = rb.getString("ERROR_SUBMITTING_BKP_CLD_DP");
                String msg = oMapper.filteredWriter(filterProvider).withDefaultPrettyPrinter()
                        .writeValueAsString(err + e.getLocalizedMessage());
                restOutput.setMessage(msg);
                return Response.status(Status.INTERNAL_SERVER_ERROR).entity(oMapper.writeValueAsString(restOutput))
                        .build();
            } catch (Exception e1) {
            }
            return Response.status(Status.INTERNAL_SERVER_ERROR).entity(returnObj).build();
        } finally {
            this.removeContext();
        }
    }

    /**
     * configureDbHa
     * Installs the backup module or configures Recovery Appliance / cloud backup for a database
     *
     * @param incomingData Defines the Data for the configuration
     * @return Response Represents the HTTP response for the request received by the server.
     */
    @Path("configure")
    @POST
    @Consumes("application/json")
    @Produces("application/json")
    public Response configureDbHa(InputStream incomingData) {
        // Declared outside the try so the parameters stay in scope for the whole handler.
        ConfigDbHaParameters configDbHaParams = null;
        ResourceBundle rb = DbcsHomeCommonUtil.getResourceBundle();
        RestOutput restOutput = new RestOutput();
        try {
            this.setContext();
            configDbHaParams = DbcsHomeCommonUtil.getParameters(incomingData, ConfigDbHaParameters.class);

            // Validation checks the flag combination and also stores credentials, RA catalog data
            // and cloud data on configDbHaParams for submitProcedureConfigureDbHa to read. A false
            // result is answered with 202 and status Failed, while a thrown exception leads to the
            // 500 path.
            boolean isValidationPassed = this.validateConfigDbHaParameters(configDbHaParams, restOutput);
            if (isValidationPassed) {
                // On success the util's RestOutput is returned with the target as name:type and
                // the success text.
                RestOutput restOutputSuc = submitProcedureConfigureDbHa(configDbHaParams);
                restOutputSuc.setDatabaseTarget(
                        configDbHaParams.getDbTargetName() + ":" + configDbHaParams.getDbTargetType());
                restOutputSuc.setMessage(rb.getString("SUCCESS_CONFIGURE_DB_HA_DP"));
                return Response.status(Status.ACCEPTED).entity(oMapper.writeValueAsString(restOutputSuc)).build();
            } else {
                restOutput.setStatus("Failed");
                return Response.status(Status.ACCEPTED).entity(oMapper.writeValueAsString(restOutput)).build();
            }
        } catch (Exception e) {
            // A failure body gets a fresh RestOutput, so no details of a partly built success
            // output leak into it.
            restOutput = new RestOutput();
            try {
                restOutput.setStatus("Failed");
                String err = rb.getString("ERROR_CONFIGURE_DB_HA_DP");
                String msg = oMapper.filteredWriter(filterProvider).withDefaultPrettyPrinter()
                        .writeValueAsString(err + e.getLocalizedMessage());
                restOutput.setMessage(msg);
                return Response.status(Status.INTERNAL_SERVER_ERROR).entity(oMapper.writeValueAsString(restOutput))
                        .build();
            } catch (Exception e1) {
            }
            return Response.status(Status.INTERNAL_SERVER_ERROR).entity(e.getLocalizedMessage()).build();
        } finally {
            this.removeContext();
        }
    }

    /**
     * Precondition: validateConfigDbHaParameters has returned true. That guarantees one branch
     * below assigns procConfiguration. Software-only requires the backup-module flag, and
     * otherwise RA or cloud configuration is set. Without that check, procConfiguration stays null
     * and the getConfigData() call below throws.
     */
    private RestOutput submitProcedureConfigureDbHa(ConfigDbHaParameters configDbHaParams) throws Exception {
        // Stays null unless one of the branches below matches. The display names are read from the
        // chosen procedure but are not passed on to the submission.
        ProcedureConfiguration procConfiguration = null;
        String procedureName = null;
        String displayName = "";

        boolean isInstallSoftwareOnly = configDbHaParams.isInstallSoftware();
        boolean isInstallBackupModule = configDbHaParams.isInstallBackupModule();
        boolean isConfigPdb = configDbHaParams.isConfigureRABackup();
        boolean isConfigCloudBackup = configDbHaParams.isConfigureCloudBackup();

        // One factory serves both the configuration lookup and the submission.
        ProcedureManagerFactory factory = ProcedureManagerFactory.instance(repConn);
        // In software-only mode, StageDBLibrary is chosen only when the backup-module flag is set.
        // Otherwise BackupConfigAM is chosen for RA configuration, and it is checked before
        // OPCBackupConfig for cloud configuration.
        if (isInstallSoftwareOnly) {
            if (isInstallBackupModule) {
                procConfiguration = RecUtils.getProcedureConfiguration((EMConnection) repConn, factory,
                        "StageDBLibrary", null);
                procedureName = RecUtils.generateProcedureName("INSTALL_BKP_MODULE", null, null);
                displayName = procConfiguration.getProcedure().getDisplayName()
                        .getString(EMExecutionContext.getExecutionContext().getLocale());
            }
        } else {
            if (isConfigPdb) {
                procConfiguration = RecUtils.getProcedureConfiguration((EMConnection) repConn, factory,
                        "BackupConfigAM", null);
                procedureName = RecUtils.generateProcedureName("BACKUP_RA_CONFIG", null, null);
                displayName = procConfiguration.getProcedure().getDisplayName()
                        .getString(EMExecutionContext.getExecutionContext().getLocale());
            } else if (isConfigCloudBackup) {
                procConfiguration = RecUtils.getProcedureConfiguration((EMConnection) repConn, factory,
                        "OPCBackupConfig", null);
                procedureName = RecUtils.generateProcedureName("OPC_BACKUP_CONFIG", null, null);
                displayName = procConfiguration.getProcedure().getDisplayName()
                        .getString(EMExecutionContext.getExecutionContext().getLocale());
            }
        }
        // Variables and target lists are filled into the configuration first. The factory then
        // submits it under the generated procedure name.
        initProcedureConfigurationConfigureDbHa(procConfiguration.getConfigData(), configDbHaParams);
        return DbcsHomeCommonUtil.submitDeploymentProcedure(factory, procConfiguration, procedureName);
    }

    /**
     * Validate parameters
     *
     * @param configDbHaParams To validate
     * @throws Exception If any of validation fails
     */
    private boolean validateConfigDbHaParameters(ConfigDbHaParameters configDbHaParams, RestOutput restOutput)
            throws Exception {
        // Returns false with a bundle message in restOutput for a rejected combination or value,
        // and throws for a missing target name or type or for missing credentials. The caller
        // answers these two cases differently.
        ResourceBundle rb = DbcsHomeCommonUtil.getResourceBundle();

        boolean isInstallSoftwareOnly = configDbHaParams.isInstallSoftware();
        boolean isConfigPdb = configDbHaParams.isConfigureRABackup();
        boolean isConfigCloudBackup = configDbHaParams.isConfigureCloudBackup();

        // Rejects the request only when the software-only, RA and cloud flags are all equal. All
        // false or all true gets this message, while (true,false,false) or (false,false,true) goes
        // on to the later checks.
        if (isInstallSoftwareOnly != isConfigPdb || isConfigPdb != isConfigCloudBackup) {
            // goodcase
        } else {
            restOutput.setMessage(rb.getString("SUB_COMMAND_ERROR_CONFIGDBHA"));
            return false;
        }

        String raTargetName = configDbHaParams.getRaTargetName();
        // The RA target is looked up as type oracle_dblra only when a name was given. A missing RA
        // target fails the request only for RA configuration.
        if (raTargetName != null && !raTargetName.isEmpty()) {
            String targetGuid = DbcsHomeCommonUtil.getTargetGuid(repConn, raTargetName, "oracle_dblra");
            if ((isConfigPdb) && (targetGuid == null)) {
                restOutput.setMessage(rb.getString("RA_TARGET_REQUIRED_ERROR_CONFIGDBHA"));
                return false;
            }
        }
        // When an RA user is given, a recovery catalog must be registered for that user on the
        // RA's database. Index 0 of result holds "0" when it was found and "1" on failure, and
        // index 1 holds a message.
        String raUser = configDbHaParams.getRaUser();
        if (raUser != null && !raUser.isEmpty()) {
            ArrayList result = new ArrayList();
            result.add("0"); // zero, valid rc was selected.
            result.add(""); // descriptive message

            OraclePreparedStatement stmt = null;
            ResultSet rs = null;

            // The query reads the catalog GUID and a second column, which is kept as rcCredsGUID
            // and later turned into a credential reference by createDBTarget. Only the first
            // matching row is used.
            final String GET_RCVCAT_CONFIG_DATA = "select rcvcat_guid, rcvcat_password from mgmt_rcvcat_config where rcvcat_username=? and target_guid=?";

            String rcvcatGUID = null;
            String rcCredsGUID = null;
            String radbTargetName = null;
            String radbTargetType = null;
            String radbTargetGuid = null;
            String radbUniqueName = null;
            try {
                // AMDatabaseData resolves the database behind the RA target. Its GUID is used in
                // the query, and its name, type and database name are stored for the RA target
                // list.
                AMDatabaseData amdbData = new AMDatabaseData();
                amdbData.getAMDatabaseData(repConn, raTargetName);
                radbTargetName = amdbData.getTargetName();
                radbTargetType = amdbData.getTargetType();

                s_log.fine("AmObject:getAmTargetData() amdbTargetName=" + radbTargetName);

                radbTargetGuid = amdbData.getTargetGUID();
                radbUniqueName = amdbData.getDBName();
                stmt = (OraclePreparedStatement) repConn.prepareStatement(GET_RCVCAT_CONFIG_DATA);
                stmt.setString(1, raUser);
                stmt.setString(2, radbTargetGuid);

                s_log.fine("AmObject: db user=" + raUser);
                s_log.fine("AmObject: RC database target GUID=" + radbTargetGuid);

                rs = stmt.executeQuery();

                if (rs.next()) {
                    rcvcatGUID = rs.getString(1);
                    rcCredsGUID = rs.getString(2);
                    s_log.fine("AmObject: got rcCredsGUID");
                }
                // These setters also run when no row matched, which stores null catalog values.
                // The null check below then turns that case into a failure.
                configDbHaParams.setRadbTargetName(radbTargetName);
                configDbHaParams.setRadbTargetType(radbTargetType);
                configDbHaParams.setRadbUniqueName(radbUniqueName);
                configDbHaParams.setRcvcatGUID(rcvcatGUID);
                configDbHaParams.setRcCredsGUID(rcCredsGUID);
            } catch (SQLException ex) {
                // A SQL error sets code "1". Only index 0 is read below, so every failure of this
                // lookup reaches the client as RC_NOT_CONFIGURED_ERROR_CONFIGDBHA.
                result.clear();
                result.add("1");
                result.add(ex.getMessage());

                s_log.severe("AmObject:getRcvcatConfigInfo() SQLException\n" + ex);
            } finally {
                // The statement and result set are closed in finally, whether or not the query
                // failed.
                JDBCUtil.close(stmt, rs);
            }

            // A SQLException always leaves at least rcCredsGUID null, so this check also fires
            // after one and overwrites the failure message.
            if ((rcvcatGUID == null) || (rcCredsGUID == null)) {
                result.clear();
                result.add("1");
                s_log.severe("AmObject:getRcvcatConfigInfo() NO_RC_CONFIGURED_FAILURE");
                result.add(rb.getString("NO_RC_CONFIGURED_FAILURE"));
            }
            String exitVal = (String) result.get(0);

            // "0" parses to 0 and lets the request continue. "1" rejects it.
            int errCode = Integer.parseInt(exitVal);

            if (errCode != 0) {
                restOutput.setMessage(rb.getString("RC_NOT_CONFIGURED_ERROR_CONFIGDBHA"));
                return false;
            }

        }

        // RA configuration requires the RA user. Any RA request that gets past this point has
        // therefore passed the catalog check above.
        if ((isConfigPdb) && (raUser == null || raUser.isEmpty())) {
            restOutput.setMessage(rb.getString("VPC_USER_IS_REQUIRED_ERROR_CONFIGDBHA"));
            return false;
        }

        String targetName = configDbHaParams.getDbTargetName();
        String targetType = configDbHaParams.getDbTargetType();
        String dbCredName = configDbHaParams.getDbCredName();
        String hostCredName = configDbHaParams.getDbHostCredName();

        boolean isInstallBackupModule = configDbHaParams.isInstallBackupModule();
        String moduleType = configDbHaParams.getModuleType();

        // A backup-module install needs a module type. For a software-only install it must be ra
        // or cloud, ignoring case. For example, "Cloud" passes and "tape" fails with the same
        // message.
        if (isInstallBackupModule && (moduleType == null || moduleType.isEmpty())) {
            restOutput.setMessage(rb.getString("MODULE_TYPE_REQUIRED_ERROR_CONFIGDBHA"));
            return false;
        }

        if (isInstallSoftwareOnly && isInstallBackupModule) {
            if (!"ra".equalsIgnoreCase(moduleType) && !"cloud".equalsIgnoreCase(moduleType)) {
                restOutput.setMessage(rb.getString("MODULE_TYPE_REQUIRED_ERROR_CONFIGDBHA"));
                return false;
            }
        }

        if (isConfigPdb) {
            moduleType = "ra";
        } else if (isConfigCloudBackup) {
            moduleType = "cloud";
        }

        // Cloud data containing ';' is parsed as inline attributes. Any other non-null value is
        // treated as a cloud account name.
        String cloudInfo = configDbHaParams.getCloudAccount();

        String cloudAccount = null;
        HaOPCData opcData = null;
        String cloudEndpoint = null;
        String cloudIdentityDomain = null;
        String cloudUserName = null;
        String cloudPassword = null;
        String cloudContainer = null;

        if (cloudInfo != null && cloudInfo.contains(";")) {
            // The attribute string is split by DbcsHomeCommonUtil.parseAttributes with ';' and ':'
            // as the separators passed. Keys are matched ignoring case, unknown keys are ignored,
            // and container may stay null.
            Map<String, String> hs = DbcsHomeCommonUtil.parseAttributes(cloudInfo, ";", ":");
            if (hs != null) {
                for (Entry<String, String> entry : hs.entrySet()) {
                    if ("endpoint".equalsIgnoreCase(entry.getKey())) {
                        cloudEndpoint = entry.getValue();
                    } else if ("identityDomain".equalsIgnoreCase(entry.getKey())) {
                        cloudIdentityDomain = entry.getValue();
                    } else if ("username".equalsIgnoreCase(entry.getKey())) {
                        cloudUserName = entry.getValue();
                    } else if ("password".equalsIgnoreCase(entry.getKey())) {
                        cloudPassword = entry.getValue();
                    } else if ("container".equalsIgnoreCase(entry.getKey())) {
                        cloudContainer = entry.getValue();
                    }
                }
            }
        } else {
            cloudAccount = cloudInfo;
        }

        try {
            // With no cloud data, RecUtils.fetchOPCBackupCredentials supplies the data. An account
            // name is resolved against the repository. Inline attributes must include the domain,
            // user, password and endpoint, and the container is optional. Any exception from these
            // lookups becomes FAILED_TO_GET_OPC_CRED.
            if (cloudInfo == null || cloudInfo.isEmpty()) {
                opcData = RecUtils.fetchOPCBackupCredentials();
            } else {
                if (cloudAccount != null && !cloudAccount.isEmpty()) {
                    opcData = RecUtils.getOPCDataFromCloudAccount(repConn, cloudAccount);
                } else {
                    if (cloudIdentityDomain == null || cloudIdentityDomain.isEmpty() || cloudUserName == null
                            || cloudUserName.isEmpty() || cloudPassword == null || cloudPassword.isEmpty()
                            || cloudEndpoint == null || cloudEndpoint.isEmpty()) {
                        restOutput.setMessage(rb.getString("COMMAND_LINE_CLOUD_INFO_NOT_COMPLETED"));
                        return false;
                    }
                    opcData = new HaOPCData();
                    opcData.setIdentityDomain(cloudIdentityDomain);
                    opcData.setUsername(cloudUserName);
                    opcData.setPassword(cloudPassword);
                    opcData.setOpcHost(cloudEndpoint);
                    opcData.setBackupContainer(cloudContainer);
                }
            }
            // Stored for createCloudDBTarget, which copies its fields into target properties. It
            // is also set for RA and software-only requests.
            configDbHaParams.setOpcData(opcData);
        } catch (Exception e) {
            restOutput.setMessage(rb.getString("FAILED_TO_GET_OPC_CRED"));
            return false;
        }
        // The order matters here. Flag conflicts return false (202 Failed) before a missing target
        // name or type throws (500). For example, RA configuration with installBackupModule is
        // rejected here even when no target was sent.
        if ((isConfigPdb || isConfigCloudBackup) && isInstallBackupModule) {
            restOutput.setMessage(rb.getString("INSTALL_MODULE_OPTION_ONLY_WORK_WITH_SOFTWARE_ONLY_ERROR_CONFIGDBHA"));
            return false;
        } else if (isInstallSoftwareOnly && !isInstallBackupModule) {
            restOutput.setMessage(rb.getString("OSB_BACKUP_MODULE_INSTALL_EXCLUSIVE_ERROR_CONFIGDBHA"));
            return false;
        } else if (targetName == null) {
            throw new Exception(MessageFormat.format(rb.getString("SPECIFY_PARAM"), "dbTargetName"));
        } else if (targetType == null) {
            throw new Exception(MessageFormat.format(rb.getString("SPECIFY_PARAM"), "dbTargetType"));
        } else if (!("oracle_database".equalsIgnoreCase(targetType) || "rac_database".equalsIgnoreCase(targetType)
                || "composite".equalsIgnoreCase(targetType) || "oracle_cloud_dbcs".equalsIgnoreCase(targetType))) {
            // The accepted target types are oracle_database, rac_database, composite and
            // oracle_cloud_dbcs, compared ignoring case.
            restOutput.setMessage(rb.getString("TARGET_TYPE_INVALID_VALUE_ERROR_CONFIGDBHA"));
            return false;
        } else {
            try {
                // An oracle_cloud_dbcs target is mapped through RecUtils to its database target.
                // On a SQLException the message names the target as sent, because the reassignment
                // never happened.
                if ("oracle_cloud_dbcs".equalsIgnoreCase(targetType)) {
                    Target target = RecUtils.getDBTargetsFromDBCSTarget(targetName, targetType);
                    targetName = target.getTargetName();
                    targetType = target.getTargetType();
                }
            } catch (SQLException e) {
                restOutput.setMessage(MessageFormat.format(rb.getString("FAILED_TO_MAP_DBCS_TARGET"), targetName));
                return false;
            }

            // Composite groups are not checked by GUID. Their members are collected later by
            // harvestTargetsFromGroup.
            if (!"composite".equalsIgnoreCase(targetType)) {
                String targetGuid = DbcsHomeCommonUtil.getTargetGuid(repConn, targetName, targetType);
                if (targetGuid == null) {
                    restOutput.setMessage(
                            MessageFormat.format(rb.getString("ERROR_TARGET_NOT_FOUND"), targetName, targetType));
                    return false;
                }
            }

            // Without a credential name, the preferred credentials of the mapped target are used:
            // DBHostCreds from the host set and DBCredsSYSDBA from the oracle_database set. A
            // given name is resolved for the calling user.
            EMCredentialReference dbHostCredRef = null;
            EMCredentialReference dbCredRef = null;
            if (RecUtils.isNullOrEmpty(hostCredName)) {
                dbHostCredRef = RecUtils.getPreferredCredential(targetName, targetType, "host", "DBHostCreds");
            } else {
                dbHostCredRef = RecUtils.retrieveNamedCreds(hostCredName, emUser);
            }
            if (RecUtils.isNullOrEmpty(dbCredName)) {
                dbCredRef = RecUtils.getPreferredCredential(targetName, targetType, "oracle_database", "DBCredsSYSDBA");
            } else {
                dbCredRef = RecUtils.retrieveNamedCreds(dbCredName, emUser);
            }

            // Host credentials are required when configuring a backup or installing the backup module
            if ((isConfigPdb || isConfigCloudBackup || (isInstallSoftwareOnly && isInstallBackupModule))
                    && dbHostCredRef == null) {
                throw new Exception("Invalid Host Credentials.");
            } else if (!(isConfigPdb || isConfigCloudBackup) || dbCredRef != null) {
                // Database credentials are required only for RA or cloud configuration, so a
                // software-only module install succeeds with host credentials alone. Both
                // references are stored for the target builders, even when one is null.
                configDbHaParams.setDbHostCredRef(dbHostCredRef);
                configDbHaParams.setDbCredRef(dbCredRef);

                return true;
            } else {
                throw new Exception("Invalid Database Credentials.");
            }
        }
    }

    /**
     * Fills the chosen procedure's variables and its dbTarget list from the validated parameters.
     * It needs the credentials and cloud or catalog data that validateConfigDbHaParameters stored.
     */
    private void initProcedureConfigurationConfigureDbHa(ConfigData confData, ConfigDbHaParameters configDbHaParams)
            throws Exception {
        oracle.sysman.emSDK.core.job.procedure.configuration.Target target;
        boolean isInstallSoftwareOnly = configDbHaParams.isInstallSoftware();
        boolean isConfigPdb = configDbHaParams.isConfigureRABackup();
        boolean isConfigCloudBackup = configDbHaParams.isConfigureCloudBackup();

        boolean isInstallBackupModule = configDbHaParams.isInstallBackupModule();
        boolean forceBackupModuleInstall = configDbHaParams.isForceBackupModuleInstall();
        String moduleType = configDbHaParams.getModuleType();

        Variable setUpTargetForOPCBackupRestoreVar = confData.getVariable("setUpTargetForOPCBackupRestore");
        Variable setUpMMVParametersVar = confData.getVariable("setUpMMVParameters");
        Variable runInitializationVar = confData.getVariable("runInitialization");
        // The three setup variables are written only when all three exist and hold scalar values.
        // Otherwise none of them is changed.
        if ((setUpTargetForOPCBackupRestoreVar != null
                && setUpTargetForOPCBackupRestoreVar.getValue() instanceof ScalarValue)
                && (setUpMMVParametersVar != null && setUpMMVParametersVar.getValue() instanceof ScalarValue)
                && (runInitializationVar != null && runInitializationVar.getValue() instanceof ScalarValue)) {

            ScalarValue setUpTargetForOPCBackupRestore = (ScalarValue) setUpTargetForOPCBackupRestoreVar
                    .getValue();
            if (setUpTargetForOPCBackupRestore != null) {
                setUpTargetForOPCBackupRestore.setActualValue(Boolean.toString(true));
            }
            ScalarValue setUpMMVParameters = (ScalarValue) setUpMMVParametersVar.getValue();
            if (setUpMMVParameters != null) {
                setUpMMVParameters.setActualValue(Boolean.toString(true));
            }
            ScalarValue runInitialization = (ScalarValue) runInitializationVar.getValue();
            if (runInitialization != null) {
                runInitialization.setActualValue(Boolean.toString(false));
            }
        }

        // DB_LIBRARY_NAME is set only for software-only requests with a module type. FORCE_COPY is
        // set on every call, from the force-install flag.
        if (isInstallSoftwareOnly && moduleType != null && !moduleType.isEmpty()) {
            ((ScalarValue) confData.getVar("DB_LIBRARY_NAME").getValue()).setActualValue(moduleType);
        }
        ((ScalarValue) confData.getVar("FORCE_COPY").getValue())
                .setActualValue(Boolean.toString((forceBackupModuleInstall)));

        // The dbTarget list is filled in place. Each entry is created from this list and then
        // added to it.
        TargetList dbTargetList = confData.getTargetList("dbTarget");

        target = null;
        ArrayList<HashMap<String, Object>> masterDBList = new ArrayList<HashMap<String, Object>>();
        // The master list holds one entry for a single database, or one per qualifying database of
        // a composite group, possibly none.
        addTargetToMasterList(masterDBList, configDbHaParams);

        // A software-only request without the module flag adds no targets, and validation rejects
        // that combination. Outside software-only mode, validation guarantees that the cloud or RA
        // flag is set.
        if (isInstallSoftwareOnly) {
            if (isInstallBackupModule) {
                for (int i = 0; i < masterDBList.size(); i++) {
                    HashMap<String, Object> dbItem = masterDBList.get(i);
                    String targetName = (String) dbItem.get("targetName");
                    String targetType = (String) dbItem.get("targetType");
                    EMCredentialReference dbCredRef = (EMCredentialReference) dbItem.get("dbCredRef");
                    EMCredentialReference dbHostCredRef = (EMCredentialReference) dbItem.get("dbHostCredRef");
                    target = createDBTargetForStageDBLibraryDP(dbTargetList, targetName, targetType, dbCredRef,
                            dbHostCredRef);
                    dbTargetList.add(target);
                }
            }
        } else {
            for (int i = 0; i < masterDBList.size(); i++) {
                HashMap<String, Object> dbItem = masterDBList.get(i);
                String targetName = (String) dbItem.get("targetName");
                String targetType = (String) dbItem.get("targetType");
                EMCredentialReference dbCredRef = (EMCredentialReference) dbItem.get("dbCredRef");
                EMCredentialReference dbHostCredRef = (EMCredentialReference) dbItem.get("dbHostCredRef");

                // When the cloud flag is set, each database becomes a cloud target carrying the
                // OPC data. Otherwise it becomes an RA target built from the catalog data on the
                // parameters.
                if (isConfigCloudBackup) {
                    target = createCloudDBTarget(dbTargetList, targetName, targetType, dbCredRef, dbHostCredRef,
                            configDbHaParams.getOpcData());
                } else if (isConfigPdb) {
                    // The RA target takes name and type from the master-list entry of this
                    // iteration.
                    target = createDBTarget(dbTargetList, configDbHaParams, targetName, targetType);
                }
                dbTargetList.add(target);
            }
        }
    }

    /**
     * Builds one staging target with its database and host credentials and the instance list that
     * createInstanceTargetList builds for it.
     */
    private oracle.sysman.emSDK.core.job.procedure.configuration.Target createDBTargetForStageDBLibraryDP(
            TargetList dbTargetList, String targetName, String targetType,
            EMCredentialReference dbCredRef, EMCredentialReference dbHostCredRef)
            throws CredentialException, EMCredentialException, LockedVariableException {
        oracle.sysman.emSDK.core.job.procedure.configuration.Target dbTargetItem = dbTargetList.createTarget();
        dbTargetItem.setName(targetName);
        dbTargetItem.setType(targetType);
        dbTargetItem.addCredential("dbCreds", dbCredRef);
        dbTargetItem.addCredential("dbHostCreds", dbHostCredRef);

        TargetList dbInstances = createInstanceTargetList(repConn, dbTargetItem, targetName, targetType, dbHostCredRef);
        dbTargetItem.setProperty("dbTargetInstances", dbInstances);

        return dbTargetItem;
    }

    /**
     * Builds a database target like the staging one and adds cloud properties. DO_HARVEST_PROPS is
     * always "true". The OPC properties are set only when opcData is present, and the wallet alias
     * is derived from the user and identity domain.
     */
    private oracle.sysman.emSDK.core.job.procedure.configuration.Target createCloudDBTarget(TargetList dbTargetList,
            String targetName, String targetType,
            EMCredentialReference dbCredRef, EMCredentialReference dbHostCredRef, HaOPCData opcData)
            throws CredentialException, EMCredentialException, LockedVariableException {
        oracle.sysman.emSDK.core.job.procedure.configuration.Target dbTargetItem = dbTargetList.createTarget();
        dbTargetItem.setName(targetName);
        dbTargetItem.setType(targetType);
        dbTargetItem.addCredential("dbCreds", dbCredRef);
        dbTargetItem.addCredential("dbHostCreds", dbHostCredRef);

        TargetList dbInstances = createInstanceTargetList(repConn, dbTargetItem, targetName, targetType, dbHostCredRef);
        dbTargetItem.setProperty("dbTargetInstances", dbInstances);

        ((ScalarValue) dbTargetItem.getProperty("DO_HARVEST_PROPS")).setActualValue("true");
        if (opcData != null) {
            ((ScalarValue) dbTargetItem.getProperty("IDENTITY_DOMAIN")).setActualValue(opcData.getIdentityDomain());
            ((ScalarValue) dbTargetItem.getProperty("SERVICE_NAME")).setActualValue(opcData.getServiceName());
            ((ScalarValue) dbTargetItem.getProperty("WALLET_USER")).setActualValue(opcData.getUsername());
            ((ScalarValue) dbTargetItem.getProperty("WALLET_PASSWORD")).setActualValue(opcData.getPassword());
            ((ScalarValue) dbTargetItem.getProperty("WALLET_ALIAS"))
                    .setActualValue(
                            RecUtils.getCredentialAlias(opcData.getUsername(), opcData.getIdentityDomain()));
            ((ScalarValue) dbTargetItem.getProperty("OPC_HOST")).setActualValue(opcData.getOpcHost());
            String containerName = opcData.getBackupContainer();
            // The container name and checkContainer are set only for a non-empty container.
            // Otherwise both keep whatever the procedure defines.
            if (containerName != null && !containerName.isEmpty()) {
                ((ScalarValue) dbTargetItem.getProperty("CONTAINER_NAME")).setActualValue(containerName);
                ((ScalarValue) dbTargetItem.getProperty("checkContainer")).setActualValue("true");
            }
        }

        return dbTargetItem;
    }

    /**
     * Builds an RA target. The credentials, RA database name, type and unique name, and catalog
     * GUIDs are the values that validateConfigDbHaParameters stored on the parameters.
     */
    private oracle.sysman.emSDK.core.job.procedure.configuration.Target createDBTarget(TargetList dbTargetList,
            ConfigDbHaParameters configDbHaParams, String targetName, String targetType) throws Exception {
        EMCredentialReference dbCredRef = configDbHaParams.getDbCredRef();
        EMCredentialReference dbHostCredRef = configDbHaParams.getDbHostCredRef();
        String radbTargetName = configDbHaParams.getRadbTargetName();
        String radbTargetType = configDbHaParams.getRadbTargetType();
        String radbUniqueName = configDbHaParams.getRadbUniqueName();
        String rcvcatGUID = configDbHaParams.getRcvcatGUID();
        boolean realtimeRedo = configDbHaParams.isEnableRedoShip();

        oracle.sysman.emSDK.core.job.procedure.configuration.Target dbTargetItem = dbTargetList.createTarget();

        dbTargetItem.setName(targetName);
        dbTargetItem.setType(targetType);
        dbTargetItem.addCredential("dbCreds", dbCredRef);
        dbTargetItem.addCredential("dbHostCreds", dbHostCredRef);

        // The wallet alias is looked up by the RA target name from the request and this database's
        // name and type.
        String walletAlias = AmObject.getWalletAlias(repConn, configDbHaParams.getRaTargetName(),
                targetName, targetType);

        // The RA database credential comes from the rcCredsGUID read from mgmt_rcvcat_config
        // during validation.
        EMCredentialReference radbCredRef = DbcsHomeCommonUtil.getCredRef(configDbHaParams.getRcCredsGUID());
        TargetList amdbTargetList = createAvMDatabaseTargetList(dbTargetItem, radbTargetName, radbTargetType,
                radbCredRef);
        dbTargetItem.setProperty("amdbTarget", amdbTargetList);

        TargetList dbInstances = createInstanceTargetList(repConn, dbTargetItem, targetName, targetType, dbHostCredRef);
        dbTargetItem.setProperty("dbTargetInstances", dbInstances);
        ((ScalarValue) dbTargetItem.getProperty("EM_USER")).setActualValue(emUser);
        ((ScalarValue) dbTargetItem.getProperty("DO_HARVEST_PROPS")).setActualValue("true");
        ((ScalarValue) dbTargetItem.getProperty("DO_SEND_REDO"))
                .setActualValue(Boolean.toString(realtimeRedo));
        ((ScalarValue) dbTargetItem.getProperty("AMDB_UNIQUE_NAME")).setActualValue(radbUniqueName);
        ((ScalarValue) dbTargetItem.getProperty("RCVCAT_GUID")).setActualValue(rcvcatGUID);
        ((ScalarValue) dbTargetItem.getProperty("WALLET_ALIAS")).setActualValue(walletAlias);

        return dbTargetItem;
    }

    /**
     * Reuses the parent's existing amdbTarget list, adds one entry for the RA database with its
     * amdbCreds credential, and returns that same list, which the caller sets back on the
     * property.
     */
    private TargetList createAvMDatabaseTargetList(
            oracle.sysman.emSDK.core.job.procedure.configuration.Target dbParentTarget, String targetName,
            String targetType, EMCredentialReference dbCredRef) throws CredentialException, EMCredentialException {
        TargetList amdbTargetList = ((TargetList) dbParentTarget.getProperty("amdbTarget"));

        oracle.sysman.emSDK.core.job.procedure.configuration.Target amdbTarget = amdbTargetList.createTarget();

        amdbTarget.setName(targetName);
        amdbTarget.setType(targetType);
        amdbTarget.addCredential("amdbCreds", dbCredRef);

        amdbTargetList.add(amdbTarget);

        return amdbTargetList;
    }

    /**
     * A rac_database gets one instance per entry of RacDatabaseUtil.getInstNamesMap, named by the
     * map value. Any other type gets one instance named after the database, under the key "1".
     * Each instance is typed oracle_database and carries only the host credential.
     */
    private TargetList createInstanceTargetList(Connection repConn,
            oracle.sysman.emSDK.core.job.procedure.configuration.Target dbTarget, String targetName,
            String targetType, EMCredentialReference dbHostCredRef)
            throws CredentialException, EMCredentialException, LockedVariableException {
        TargetList dbTargetInstances = (TargetList) dbTarget.getProperty("dbTargetInstances");
        oracle.sysman.emSDK.core.job.procedure.configuration.Target instanceTarget = null;
        Hashtable table = null;

        if (targetType.equals("rac_database")) {
            table = RacDatabaseUtil.getInstNamesMap(repConn, targetName, targetType);
        } else {
            table = new Hashtable();
            table.put("1", targetName);
        }
        // Hashtable enumeration order is not defined, so instances of a RAC can be added in any
        // order.
        Enumeration e = table.keys();
        while (e.hasMoreElements()) {
            instanceTarget = dbTargetInstances.createTarget();
            String sid = (String) e.nextElement();
            instanceTarget.setName((String) table.get(sid));
            instanceTarget.setType("oracle_database");

            instanceTarget.addCredential("dbHostCreds", dbHostCredRef);
            dbTargetInstances.add(instanceTarget);
        }
        return dbTargetInstances;
    }

    /**
     * init procedure lifetocloud deployment procedure
     *
     * @param confData
     * @param repConn
     * @param bkpParams
     * @throws EMCredentialException
     */
    private static void initProcedureBackupConfiguration(ConfigData confData, Connection repConn,
            BackupParameters bkpParams) throws LockedVariableException, EMCredentialException {

        // Fills the OPCIBackup configuration. The list variables each receive exactly one element,
        // so they stay aligned by index for the single database.
        ProcedureManagerFactory factory = ProcedureManagerFactory.instance(repConn);

        ListValue dbtargetNamesLV = (ListValue) confData.getVariable("target_name").getValue();
        ListValue dbtargetTypesLV = (ListValue) confData.getVariable("target_type").getValue();
        ListValue dbHostCredsLV = (ListValue) confData.getVariable("host_credential_guid").getValue();
        ListValue dbCredsLV = (ListValue) confData.getVariable("db_credential_guid").getValue();
        ListValue profileNameLV = (ListValue) confData.getVariable("profile_names").getValue();
        ListValue dbHostCredNamesLV = (ListValue) confData.getVariable("dbhost_cred_names").getValue();
        ListValue dbCredNamesLV = (ListValue) confData.getVariable("db_cred_names").getValue();

        ProcedureManager procedureMgr = factory.getManager();
        dbtargetNamesLV.add(procedureMgr.createScalarValue(bkpParams.getDbTargetName()));
        dbtargetTypesLV.add(procedureMgr.createScalarValue(bkpParams.getDbTargetType()));
        dbHostCredNamesLV.add(procedureMgr.createScalarValue(bkpParams.getDbHostCredName()));
        dbCredNamesLV.add(procedureMgr.createScalarValue(bkpParams.getDbCredName()));
        // Both credential references are dereferenced here, so they must be set on the parameters
        // before this call or a NullPointerException ends the submission.
        dbHostCredsLV.add(procedureMgr.createScalarValue(bkpParams.getDbHostCredRef().getReferenceGuid()));
        dbCredsLV.add(procedureMgr.createScalarValue(bkpParams.getDbCredRef().getReferenceGuid()));
        profileNameLV
                .add(procedureMgr.createScalarValue(RecUtils.generateProcedureName("Backup_LiftToCloud", null,
                        bkpParams.getDbTargetName())));

        // The RMAN password is fetched only when an encryption credential was resolved. The OSS
        // password is always fetched, from the reference that backupToCloud requires and stores.
        String encPassword = null;
        if (bkpParams.getRmanCredRef() != null) {
            encPassword = HAUtil.fetchPasswdFromGuid(bkpParams.getRmanCredRef().getReferenceGuid());
        }
        String ossPassword = HAUtil.fetchPasswdFromGuid(bkpParams.getOssCredRef().getReferenceGuid());

        // TDE uses the same case-sensitive rule as backupToCloud. backupOnly holds when no DBCS
        // version is given, and upgradeBackup is its negation. For example, a non-empty version
        // sets upgradeVersion to it and upgradeBackup to "true".
        boolean tde = bkpParams.getBackupEncryptionMode().equals("wallet")
                || bkpParams.getBackupEncryptionMode().equals("both");
        boolean backupOnly = RecUtils.isNullOrEmpty(bkpParams.getDbcsDBVersion());
        ((ScalarValue) confData.getVariable("oss_container_url").getValue())
                .setActualValue(bkpParams.getCloudContainerURL());
        ((ScalarValue) confData.getVariable("oss_username").getValue())
                .setActualValue(bkpParams.getCloudUsername());
        ((ScalarValue) confData.getVariable("oss_password").getValue()).setActualValue(ossPassword);
        ((ScalarValue) confData.getVariable("isTDEEncMode").getValue())
                .setActualValue(Boolean.toString(tde));
        if (bkpParams.getNoContainerPrefix() != null) {
            ((ScalarValue) confData.getVariable("noContainerPrefix").getValue())
                    .setActualValue(Boolean.toString(bkpParams.getNoContainerPrefix()));
        }
        if (!RecUtils.isNullOrEmpty(encPassword)) {
            ((ScalarValue) confData.getVariable("encPasswd").getValue()).setActualValue(encPassword);
        }
        // force is "true" unless ignoreErrors is explicitly false, so null counts as true.
        // ignoreWarnings below follows the same rule.
        if (bkpParams.getIgnoreErrors() != null && !bkpParams.getIgnoreErrors()) {
            ((ScalarValue) confData.getVariable("force").getValue())
                    .setActualValue(Boolean.toString(false));
        } else {
            ((ScalarValue) confData.getVariable("force").getValue()).setActualValue(Boolean.toString(true));
        }
        if (bkpParams.getIgnoreWarnings() != null && !bkpParams.getIgnoreWarnings()) {
            ((ScalarValue) confData.getVariable("ignoreWarnings").getValue())
                    .setActualValue(Boolean.toString(false));
        } else {
            ((ScalarValue) confData.getVariable("ignoreWarnings").getValue())
                    .setActualValue(Boolean.toString(true));
        }
        if (!RecUtils.isNullOrEmpty(bkpParams.getDbcsDBVersion())) {
            ((ScalarValue) confData.getVariable("upgradeVersion").getValue())
                    .setActualValue(bkpParams.getDbcsDBVersion());
        }
        ((ScalarValue) confData.getVariable("upgradeBackup").getValue())
                .setActualValue(Boolean.toString(!backupOnly));
        if (!RecUtils.isNullOrEmpty(bkpParams.getSoftwareStageLocation())) {
            ((ScalarValue) confData.getVariable("stageLoc").getValue())
                    .setActualValue(bkpParams.getSoftwareStageLocation());
        }
        if (!RecUtils.isNullOrEmpty(bkpParams.getDbcsComponentsLocation())) {
            ((ScalarValue) confData.getVariable("ibkpComponentsLoc").getValue())
                    .setActualValue(bkpParams.getDbcsComponentsLocation());
        }
        if (!RecUtils.isNullOrEmpty(bkpParams.getHttpsProxy())) {
            ((ScalarValue) confData.getVariable("http_proxy").getValue())
                    .setActualValue(bkpParams.getHttpsProxy());
        }
        // The encryption GUID and credential name are written only when an RMAN credential was
        // resolved.
        if (bkpParams.getRmanCredRef() != null) {
            ((ScalarValue) confData.getVariable("ENCRYPTION_GUID").getValue())
                    .setActualValue(bkpParams.getRmanCredRef().getReferenceGuid());
            ((ScalarValue) confData.getVariable("ENCRYPTION_CREDENTIALS").getValue())
                    .setActualValue(bkpParams.getRmanEncryptionCredName());
        }
    }

    /**
     * Adds the database target details to the master database list.
     *
     * @param dbList
     * @param configDbHaParams
     * @throws SQLException
     */
    private void addTargetToMasterList(ArrayList dbList, ConfigDbHaParameters configDbHaParams) throws SQLException {
        // Builds the list of databases to configure from the request target, reading credentials
        // that validation stored on the parameters.
        String targetName = configDbHaParams.getDbTargetName();
        String targetType = configDbHaParams.getDbTargetType();
        EMCredentialReference dbCredRef = configDbHaParams.getDbCredRef();
        EMCredentialReference dbHostCredRef = configDbHaParams.getDbHostCredRef();

        String osbHostCredName = null;

        // An oracle_cloud_dbcs target is mapped as in validation. A composite group expands to its
        // members, and every member shares the group's credentials.
        if ("oracle_cloud_dbcs".equalsIgnoreCase(targetType)) {
            Target target = RecUtils.getDBTargetsFromDBCSTarget(targetName, targetType);
            targetName = target.getTargetName();
            targetType = target.getTargetType();
        }
        if (targetType.equalsIgnoreCase("composite")) {
            harvestTargetsFromGroup(dbList, targetName, targetType, dbCredRef, dbHostCredRef, osbHostCredName);
        } else {
            HashMap<String, Object> dbInfo = createDatabaseInfo(targetName, targetType, dbCredRef, dbHostCredRef,
                    osbHostCredName);
            dbList.add(dbInfo);
        }
    }

    /**
     * Creates a HashMap of the database details
     *
     * @param targetName
     * @param targetType
     * @param dbCredRef
     * @param dbHostCredRef
     * @param osbHostCredName
     * @return HashMap
     */
    private HashMap<String, Object> createDatabaseInfo(String targetName, String targetType,
            EMCredentialReference dbCredRef, EMCredentialReference dbHostCredRef, String osbHostCredName) {
        // The key names must match those read back in initProcedureConfigurationConfigureDbHa:
        // targetName, targetType, dbCredRef and dbHostCredRef.
        HashMap<String, Object> dbInfo = new HashMap<String, Object>();

        dbInfo.put("targetName", targetName);
        dbInfo.put("targetType", targetType);
        dbInfo.put("dbCredRef", dbCredRef);
        dbInfo.put("dbHostCredRef", dbHostCredRef);
        if (osbHostCredName != null && !osbHostCredName.isEmpty()) {
            dbInfo.put("osbHostCredName", osbHostCredName);
        }
        return dbInfo;
    }

    /**
     * Harvests targets from a group and adds to dbList.
     *
     * @param dbList
     * @param groupName
     * @param groupType
     * @param dbCredRef
     * @param dbHostCredRef
     * @param osbHostCredName
     * @throws SQLException
     */
    private void harvestTargetsFromGroup(ArrayList dbList, String groupName, String groupType,
            EMCredentialReference dbCredRef, EMCredentialReference dbHostCredRef, String osbHostCredName)
            throws SQLException {
        // Returns without adding anything when the name or type is empty or the type is not
        // composite (ignoring case).
        if (groupName == null || groupName.length() == 0 || groupType == null || groupType.length() == 0
                || !groupType.equalsIgnoreCase("composite")) {
            return;
        }
        PreparedStatement stmt = null;
        ResultSet resultSet = null;
        try {
            // Selects oracle_database and rac_database members of the group whose Version property
            // is 10.2 or later. Databases that belong to a cluster database in the same
            // group are left out, so a RAC is listed once.
            final String GET_DB_LIST_FROM_GROUP =
                    "select t.TARGET_NAME, t.TARGET_TYPE, h.PROPERTY_VALUE VERSION "
                     + "from mgmt_flat_target_assoc f, mgmt_targets g, mgmt_targets t, mgmt_target_properties h "
                     + "where f.is_membership=1 and upper(g.target_name)=upper(?) and upper(g.target_type)=upper(?) "
                     + "and (t.target_type='oracle_database' OR t.target_type='rac_database') and t.target_guid not in "
                     + "(select member_target_guid from mgmt$rac_memberships where composite_target_guid in "
                     + "(select assoc_target_guid from mgmt_flat_target_assoc where is_membership=1 "
                     + "and source_target_guid=(select target_guid from mgmt_targets where target_name=? "
                     + "and  target_type=?))) " + "and h.property_name='Version' and h.property_value>='10.2' "
                     + "and instr(h.property_value||'.','.')>2 "
                     + "and f.source_target_guid=g.target_guid and f.assoc_target_guid=t.target_guid and f.assoc_target_guid=h.target_guid";

            stmt = repConn.prepareStatement(GET_DB_LIST_FROM_GROUP);
            stmt.setString(1, groupName);
            stmt.setString(2, groupType);
            stmt.setString(3, groupName);
            stmt.setString(4, groupType);
            resultSet = stmt.executeQuery();

            // Each row becomes an entry with the group's credentials. A group with no qualifying
            // member adds nothing, so no targets are configured.
            if (resultSet != null) {
                while (resultSet.next()) {
                    HashMap<String, Object> dbInfo = createDatabaseInfo(resultSet.getString(1),
                            resultSet.getString(2), dbCredRef, dbHostCredRef,
                            osbHostCredName);
                    dbList.add(dbInfo);
                }
            }

        } finally {
            JDBCUtil.close(stmt, resultSet);
        }
    }

    /**
     * Validate backup parameters
     *
     * @param backupParams To validate
     * @param restOutput Receives the validation error message
     * @return true if the parameters are valid
     * @throws Exception If credentials cannot be retrieved
     */
    private boolean validateBackupDatabaseParameters(BackupParameters backupParams, RestOutput restOutput)
            throws Exception {
        // Fills in defaults on backupParams as it checks them: scope wholeDB, type full,
        // incremental type diff for incr1, and destination disk.
        ResourceBundle rb = DbcsHomeCommonUtil.getResourceBundle();
        // String.matches needs the whole value to match this pattern. Because .* also absorbs
        // commas, any single-line value, including an empty one, passes.
        final String SCOPE_VALUE_FORMAT = ".*,*.*";
        // Fixed at true, so the scope and backup type checks below always run.
        boolean isCustomBackup = true;

        String scope = backupParams.getScope();
        if (scope == null || scope.isEmpty()) {
            scope = "wholeDB";
            backupParams.setScope(scope);
        } else {
            if (isCustomBackup) {
                if (!this.isScopeValid(scope)) {
                    restOutput.setMessage(rb.getString("SCOPE_INVALID_BACKUP_DB"));
                    return false;
                }
            }
        }

        String backupType = backupParams.getBackupType();
        if (backupType == null || backupType.isEmpty()) {
            backupType = "full";
            backupParams.setBackupType(backupType);
        } else {
            if (isCustomBackup) {
                if (!this.isBackupTypeValid(backupType)) {
                    restOutput.setMessage(rb.getString("BACKUP_TYPE_INVALID_BACKUP_DB"));
                    return false;
                }
            }
        }

        // With no incremental type, incr1 defaults to diff. A given type must be diff or
        // cumulative and is allowed only with incr1. For example, cumulative with full is rejected
        // as not applicable, and "x" is rejected as invalid whatever the backup type.
        String incrType = backupParams.getIncrType();
        if (DbcsHomeCommonUtil.isNullOrEmpty(incrType)) {
            if ("incr1".equalsIgnoreCase(backupType)) {
                incrType = "diff";
                backupParams.setIncrType(incrType);
            }
        } else if (!"diff".equalsIgnoreCase(incrType)
                && !"cumulative".equalsIgnoreCase(incrType)) {
            restOutput.setMessage(rb.getString("INCR_TYPE_INVALID_BACKUP_DB"));
            return false;
        } else if (!"incr1".equalsIgnoreCase(backupType)) {
            restOutput.setMessage(rb.getString("INCR_TYPE_NOT_APPLICABLE_BACKUP_DB"));
            return false;
        }

        String destMedia = backupParams.getDestinationMedia();
        if (destMedia == null || destMedia.isEmpty()) {
            destMedia = "disk";
            backupParams.setDestinationMedia(destMedia);
        } else {
            if (!this.isDestMediaValid(destMedia)) {
                restOutput.setMessage(rb.getString("DESTINATION_MEDIA_INVALID_BACKUP_DB"));
                return false;
            }
        }

        String scopeValue = backupParams.getScopeValue();
        // A scope value is required for pluggableDbs, datafile and tablespace scopes, compared
        // ignoring case, and must be absent otherwise. For example, wholeDB with a value fails.
        if ("pluggableDbs".equalsIgnoreCase(scope) || "datafile".equalsIgnoreCase(scope)
                || "tablespace".equalsIgnoreCase(scope)) {
            if (scopeValue == null || !scopeValue.matches(SCOPE_VALUE_FORMAT)) {
                restOutput.setMessage(rb.getString("SCOPE_VALUE_INVALID_BACKUP_DB"));
                return false;
            }
        } else {
             if (scopeValue != null && !scopeValue.isEmpty()) {
                 restOutput.setMessage(rb.getString("SCOPE_VALUE_NOT_NEEDED_BACKUP_DB"));
                return false;
            }
        }
        // An encryption mode is required for the destination exactly "cloud". Any mode given must
        // be wallet, password or both, ignoring case.
        String rmanEncryption = backupParams.getBackupEncryptionMode();
        if (DbcsHomeCommonUtil.isNullOrEmpty(rmanEncryption)
                && "cloud".equals(destMedia)) {
                restOutput.setMessage(rb.getString("RMAN_ENCRYPTION_MISSING_BACKUP_DB"));
                return false;
        } else if (!DbcsHomeCommonUtil.isNullOrEmpty(rmanEncryption)
                && !"wallet".equalsIgnoreCase(rmanEncryption)
                && !"password".equalsIgnoreCase(rmanEncryption)
                && !"both".equalsIgnoreCase(rmanEncryption)) {
                restOutput.setMessage(rb.getString("RMAN_ENCRYPTION_INVALID_BACKUP_DB"));
                return false;
        }

        String rmanEncryptionCredName = backupParams.getRmanEncryptionCredName();
        // Password and both modes need a credential name that resolves for the calling user. The
        // reference is stored on the parameters, where backupToCloud adds it to the RMAN
        // credential list.
        if ("password".equalsIgnoreCase(rmanEncryption)
                || "both".equalsIgnoreCase(rmanEncryption)) {
            if (DbcsHomeCommonUtil.isNullOrEmpty(rmanEncryptionCredName)) {
                restOutput.setMessage(rb.getString("RMAN_ENCRYPTION_CRED_MISSING_BACKUP_DB"));
                return false;
            } else if (!DbcsHomeCommonUtil.isNullOrEmpty(rmanEncryptionCredName)) {
                EMCredentialReference rmanCredRef = RecUtils.retrieveNamedCreds(rmanEncryptionCredName, emUser);
                if (rmanCredRef == null) {
                    restOutput.setMessage(rb.getString("RMAN_ENCRYPTION_CRED_HARVEST_BACKUP_DB"));
                    return false;
                }
                backupParams.setRmanCredRef(rmanCredRef);
            }
        }
        // The algorithm is checked only when an encryption mode is set. An empty algorithm is
        // allowed, and any given value must be AES128, AES192 or AES256.
        if (!DbcsHomeCommonUtil.isNullOrEmpty(rmanEncryption)) {
            String encryptionAlgorithm = backupParams.getEncryptionAlogrithm();
            if (!DbcsHomeCommonUtil.isNullOrEmpty(encryptionAlgorithm)
                    && !"AES128".equalsIgnoreCase(encryptionAlgorithm)
                    && !"AES192".equalsIgnoreCase(encryptionAlgorithm)
                    && !"AES256".equalsIgnoreCase(encryptionAlgorithm)) {
                restOutput.setMessage(rb.getString("ENCRYPTION_ALGORITHM_INVALID_BACKUP_DB"));
                return false;
            }
        }
        // A null value skips the check. Any other value must pass DbcsHomeCommonUtil.isInteger,
        // which also applies to the next two fields.
        if (backupParams.getMaxFilesPerSet() != null
                && !DbcsHomeCommonUtil.isInteger(backupParams.getMaxFilesPerSet())) {
            restOutput.setMessage(MessageFormat.format(rb.getString("NON_INTEGER_VALUE"), "maxFilesPerSet"));
            return false;
        }
        if (backupParams.getMaxCorruptions() != null
                && !DbcsHomeCommonUtil.isInteger(backupParams.getMaxCorruptions())) {
            restOutput.setMessage(MessageFormat.format(rb.getString("NON_INTEGER_VALUE"), "maxCorruptions"));
            return false;
        }
        if (backupParams.getSectionSize() != null
                && !DbcsHomeCommonUtil.isInteger(backupParams.getSectionSize())) {
            restOutput.setMessage(MessageFormat.format(rb.getString("NON_INTEGER_VALUE"), "sectionSize"));
            return false;
        }
        String storageContainer = backupParams.getStorageContainer();
        String cloudInfo = backupParams.getCloudAccount();

        HaOPCData opcData = null;
        String cloudAccount = null;
        String cloudEndpoint = null;
        String cloudIdentityDomain = null;
        String cloudUserName = null;
        String cloudPassword = null;
        String cloudContainer = null;
        // Cloud data is parsed the same way as in validateConfigDbHaParameters: attributes when it
        // contains ';', otherwise an account name.
        if (cloudInfo != null && cloudInfo.contains(";")) {
            Map<String, String> hs = DbcsHomeCommonUtil.parseAttributes(cloudInfo, ";", ":");
            if (hs != null) {
                for (Entry<String, String> entry : hs.entrySet()) {
                    if ("endpoint".equalsIgnoreCase(entry.getKey())) {
                        cloudEndpoint = entry.getValue();
                    } else if ("identityDomain".equalsIgnoreCase(entry.getKey())) {
                        cloudIdentityDomain = entry.getValue();
                    } else if ("username".equalsIgnoreCase(entry.getKey())) {
                        cloudUserName = entry.getValue();
                    } else if ("password".equalsIgnoreCase(entry.getKey())) {
                        cloudPassword = entry.getValue();
                    } else if ("container".equalsIgnoreCase(entry.getKey())) {
                        cloudContainer = entry.getValue();
                    }
                }
            }
        } else {
            cloudAccount = cloudInfo;
        }

        // A storage container or cloud data is allowed only when the destination is cloud,
        // ignoring case.
        if (!"cloud".equalsIgnoreCase(destMedia)
                && ((storageContainer != null && !storageContainer.isEmpty())
                || (cloudInfo != null && !cloudInfo.isEmpty()))) {
            restOutput.setMessage(rb.getString("STORAGE_CONTAINER_ERROR_BACKUP_DB"));
            return false;
        }

        // An account name is looked up, and complete inline attributes build the data directly.
        // Any other non-null value, including an empty string, is rejected as incomplete. With no
        // cloud data, opcData stays null and addGlobalProperties falls back to the storage
        // container.
        try {
            if (cloudAccount != null && !cloudAccount.isEmpty()) {
                opcData = RecUtils.getOPCDataFromCloudAccount(repConn, cloudAccount);
            } else if (cloudIdentityDomain != null && !cloudIdentityDomain.isEmpty() && cloudUserName != null
                    && !cloudUserName.isEmpty() && cloudPassword != null && !cloudPassword.isEmpty()
                    && cloudEndpoint != null && !cloudEndpoint.isEmpty()) {
                opcData = new HaOPCData();
                opcData.setIdentityDomain(cloudIdentityDomain);
                opcData.setUsername(cloudUserName);
                opcData.setPassword(cloudPassword);
                opcData.setOpcHost(cloudEndpoint);
                opcData.setBackupContainer(cloudContainer);
            } else if (cloudInfo != null) {
                restOutput.setMessage(rb.getString("COMMAND_LINE_CLOUD_INFO_NOT_COMPLETED"));
                return false;
            }
            backupParams.setOpcData(opcData);

        } catch (Exception e) {
            restOutput.setMessage(rb.getString("FAILED_TO_GET_OPC_CRED"));
            return false;
        }

        return true;
    }

    /**
     * Matching is case-sensitive, so "wholedb" is rejected. The caller passes only non-empty
     * values, because a switch on null would throw.
     */
    private boolean isScopeValid(String scope) {
        switch (scope) {
            case "wholeDB" :
                return true;
            case "tablespace" :
                return true;
            case "datafile" :
                return true;
            case "archivedLog" :
                return true;
            case "recoveryFilesOnDisk" :
                return true;
            case "cdbRoot" :
                return true;
            case "pluggableDbs" :
                return true;
            default :
                return false;
            }
    }
    /**
     * Accepts only full, incr0 and incr1, case-sensitively.
     */
    private boolean isBackupTypeValid(String backupType) {
        switch (backupType) {
            case "full" :
                return true;
            case "incr0" :
                return true;
            case "incr1" :
                return true;
            default :
                return false;
        }
    }
    /**
     * Accepts only disk, tape, ra and cloud, case-sensitively.
     */
    private boolean isDestMediaValid(String destMedia) {
        switch (destMedia) {
            case "disk" :
                return true;
            case "tape" :
                return true;
            case "ra" :
                return true;
            case "cloud" :
                return true;
            default :
                return false;
            }
    }
    /**
     * Converts request values to the property values used by the backup procedure. Null returns
     * null, and unlisted values pass through unchanged. For example, "ra" becomes "zdlra" and
     * "tablespace" stays "tablespace".
     */
    private String getValueForKey(String key) throws Exception {
        if (key == null) {
            return key;
        }
        switch (key) {
            case "archivedLog" :
                return "archivelog";
            case "recoveryFilesOnDisk" :
                return "recoverFilesOnDisk";
            case "pluggableDbs" :
                return "pdbs";
            case "diff" :
                return "incrementalDifferential";
            case "cumulative" :
                return "incrementalCumulative";
            case "disk" :
                return "disk";
            case "ra" :
                return "zdlra";
            default :
                return key;
        }
    }

    /**
     * @param backupParams
     * @param globalPropertiesMap
     */
    private
            void
            addGlobalProperties(BackupParameters backupParams, Map<String, List<String>> globalPropertiesMap)
                    throws Exception {
        // scope, incr_type and destination_media are converted by getValueForKey, while
        // backup_type and the other strings are passed as given. Each property becomes a
        // one-element list.
        addGlobalProperty(globalPropertiesMap, "scope",
                getValueForKey(backupParams.getScope()));
        addGlobalProperty(globalPropertiesMap, "scope_value",
                backupParams.getScopeValue());
        addGlobalProperty(globalPropertiesMap, "backup_type",
                backupParams.getBackupType());
        addGlobalProperty(globalPropertiesMap, "incr_type",
                getValueForKey(backupParams.getIncrType()));
        addGlobalProperty(globalPropertiesMap, "destination_media",
                getValueForKey(backupParams.getDestinationMedia()));
        addGlobalProperty(globalPropertiesMap, "rman_encryption", backupParams.getBackupEncryptionMode());
        addGlobalProperty(globalPropertiesMap, "encryption_algorithm", backupParams.getEncryptionAlogrithm());
        
        // Boolean options are written as the strings "TRUE" or "FALSE".
        addGlobalProperty(globalPropertiesMap, "skip_backup_archived_logs",
                backupParams.isSkipBackupArchivedLogs() ? "TRUE" : "FALSE");
        addGlobalProperty(globalPropertiesMap, "delete_archived_logs_after_backup",
                backupParams.isDeleteArchivedLogsAfterBackup() ? "TRUE" : "FALSE");
        addGlobalProperty(globalPropertiesMap, "delete_obsolete",
                backupParams.isDeleteObsolateBackups() ? "TRUE" : "FALSE");
        addGlobalProperty(globalPropertiesMap, "generate_profile",
                backupParams.isGenerateProfile() ? "TRUE" : "FALSE");
               
        // A null value is still stored, as a list holding one null element.
        addGlobalProperty(globalPropertiesMap, "max_files_per_set",
                backupParams.getMaxFilesPerSet());
        addGlobalProperty(globalPropertiesMap, "max_corruptions",
                backupParams.getMaxCorruptions());
        addGlobalProperty(globalPropertiesMap, "section_size",
                backupParams.getSectionSize());
        
        HaOPCData opcData = backupParams.getOpcData();
        String storageContainer = backupParams.getStorageContainer();
        // Cloud data takes precedence over storageContainer. Its container is split on commas, so
        // "c1,c2" becomes the two-element list [c1, c2].
        if (opcData != null) {
            String container = opcData.getBackupContainer();
            if (container != null && !container.isEmpty()) {
                ArrayList<String> cloudContainerList = new ArrayList<String> (Arrays.asList(container.split(",")));
                String[] cloudContainers = new String[cloudContainerList.size()];
                addGlobalProperty(globalPropertiesMap, "cloud_container",
                cloudContainerList.toArray(cloudContainers));
            }
            addGlobalProperty(globalPropertiesMap, "cloud_endpoint",
                    opcData.getOpcHost());
            addGlobalProperty(globalPropertiesMap, "cloud_identity_domain",
                    opcData.getIdentityDomain());
            addGlobalProperty(globalPropertiesMap, "cloud_user_name",
                    opcData.getUsername());
            addGlobalProperty(globalPropertiesMap, "cloud_password",
                    opcData.getPassword());
        } else if (storageContainer != null && !storageContainer.isEmpty()) {
            addGlobalProperty(globalPropertiesMap, "cloud_container",
                    storageContainer);
        }
        // suggestedBackup is always sent as FALSE for backups submitted here.
        addGlobalProperty(globalPropertiesMap, "suggestedBackup",
                           "FALSE");
    }

    /**
     * Wraps one value in a new list. A null name stores nothing, and an existing name is replaced.
     */
    private void addGlobalProperty(Map<String, List<String>> propertyMap, String propertyName,
            String propertyValue) {
        List<String> val = new ArrayList<String>();
        val.add(propertyValue);
        if (propertyName != null) {
            propertyMap.put(propertyName, val);
        }
    }

    /**
     * Copies the array into a new list. A null name stores nothing, and an empty array stores an
     * empty list.
     */
    private void addGlobalProperty(Map<String, List<String>> propertyMap, String propertyName,
            String[] propertyValues) {
        List<String> valList = new ArrayList<String>();
        for (int i = 0; i < propertyValues.length; i++) {
            valList.add(propertyValues[i]);
        }
        if (propertyName != null) {
            propertyMap.put(propertyName, valList);
        }
    }

}
