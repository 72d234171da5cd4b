/*
 * Imports a gold image bundle from a directory on a remote host and registers it as a software
 * library profile with a gold image series and version. execute runs a fixed chain of private
 * steps, and most steps read or write deployment procedure variables that later steps depend on.
 * The chain reads job variables, resolves the host credential, reads one data row from each of two
 * CSV files, validates the result and creates the image record. It then builds the profile
 * component with its image versions and updates the gold image component with archive, storage and
 * platform properties. Each failure is written to the job log and rethrown as a
 * ProcedureException, which ends the chain at that step.
 */
package oracle.sysman.db.provisioning.model.profilebuilder.dp.func;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provisioning.model.profilebuilder.ProfileBuilderFactory;
import oracle.sysman.db.provisioning.model.profilebuilder.api.ProfileBuilderComponent;
import oracle.sysman.emInternalSDK.core.clonecomponents.service.entity.CloneReferenceOhCompBean;
import oracle.sysman.emInternalSDK.core.clonecomponents.service.util.CloneOhCompHelper;
import oracle.sysman.emInternalSDK.core.provapp.datahandler.exception.ProvAppMissingDataException;
import oracle.sysman.emInternalSDK.core.provapp.metadata.exception.ProvAppMetadataNotFoundException;
import oracle.sysman.emInternalSDK.core.provcommon.dp.ProvCommonComputeStep;
import oracle.sysman.emInternalSDK.db.gis.GIManager;
import oracle.sysman.emInternalSDK.db.gis.constants.GIPropEnum;
import oracle.sysman.emInternalSDK.db.gis.exp.GISException;
import oracle.sysman.emInternalSDK.db.gis.types.GIObject;
import oracle.sysman.emInternalSDK.db.gis.types.GIVersionObject;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManager;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.configuration.ListValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfigurationManager;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.RemoteCtrl;
import oracle.sysman.emSDK.core.target.InvalidEntityException;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.swlib.URN;
import oracle.sysman.emSDK.swlib.UrnException;
import oracle.sysman.emSDK.swlib.component.Component;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.ComponentManager;
import oracle.sysman.emSDK.swlib.component.ComponentManagerFactory;
import oracle.sysman.emSDK.swlib.component.ComponentState;
import oracle.sysman.emSDK.swlib.component.properties.EntityPropertyType;
import oracle.sysman.emSDK.swlib.component.properties.PropertyException;
import oracle.sysman.emSDK.swlib.component.properties.PropertySetter;
import oracle.sysman.emSDK.swlib.component.search.EntitySearchException;
import oracle.sysman.emSDK.swlib.storage.FileSet;
import oracle.sysman.emSDK.swlib.storage.StorageException;
import oracle.sysman.emSDK.swlib.storage.StorageManager;
import oracle.sysman.emSDK.swlib.storage.StorageManagerFactory;
import oracle.sysman.emSDK.swlib.storage.StoragePluginType;
import oracle.sysman.emSDK.swlib.storage.WriteableFileSet;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.util.DBVerifyRemoteOp;

/**
 * A compute step that keeps its working state in instance fields. Each step of execute fills
 * fields that later steps read, so the order of calls in execute is required and the private
 * methods are not meant to be called on their own.
 */
public class ImportGoldImageProfileBuilder extends ProvCommonComputeStep
{

    /**
     * Image series id. When it is empty after parseSourceData, createImageProfileComponent creates
     * a new image and stores the returned id here, and checkProfileEntityDetails then copies it
     * into the GI or DB image id variable.
     */
    private String m_imageId = null;

    private String m_imageName = null;

    private String m_imageDescription = null;

    private String m_versionName = null;

    private String m_versionId = null;

    /**
     * Filled only from the HASHCODE column of DB_GI_VERSIONS.csv. No procedure variable sets it
     * earlier in execute, so the bundle is the only source of the version hash.
     */
    private String m_versionHashCode = null;

    private String m_hostName = null;

    /**
     * Credential name taken from HOST_CRED. fetchHomeCredentials turns it into m_hostCredRef
     * before either CSV file is read.
     */
    private String m_hostCred = null;

    private String m_workingDir = null;

    private String m_imageSwlibLocation = null;

    private String m_storageType = null;

    private String m_storageName = null;

    /**
     * Connection taken from the execution context at the start of execute. The remote file reads
     * use it to open the agent client for m_hostName.
     */
    private Connection conn = null;

    /**
     * Credential reference used by ConfigUtil.getRemoteFile for both CSV reads. It is null until
     * fetchHomeCredentials runs.
     */
    private EMCredentialReference m_hostCredRef = null;

    /**
     * Gold image component resolved by fetchComponent from GOLD_IMAGE_ENTITY_URN.
     * buildComponentBean wraps it in a ComponentState, so it must be set before
     * updateGoldImageComponent runs.
     */
    private Component m_goldImageComponent = null;

    private String m_swlibType = null;

    private String m_targetType = null;

    private String m_imageVersion = null;

    private String m_platformName = null;

    private String m_platformId = null;

    private String m_imageStatus = null;

    private String m_purgePolicyId = null;

    private String m_purgePolicyValue = null;

    /**
     * Set by checkDataOptions to true when DATA_CONTENT is given and to false when it is empty.
     * The same decision is also written to EXECUTION_DATA_CREATION.
     */
    private boolean m_executeData = false;

    private String m_dataMode = null;

    /**
     * Relative archive path within the file set, such as
     * "cloneCompDb_<timestamp>/homeArchive.zip". createFileSetForRefHomeStorage sets it, and
     * buildComponentBean publishes it as UPLOAD_FILE_PATH_ENTRY.
     */
    private String m_uploadFileEntryPath = null;

    private boolean m_isWindows = false;

    /**
     * Joins m_workingDir to the CSV file names. parseSourceData switches it to a backslash when
     * IS_WINDOWS is "yes" in any letter case.
     */
    private String m_separator = "/";

    private static final Logger s_logger = Logger.getLogger(ImportGoldImageProfileBuilder.class);

    public ImportGoldImageProfileBuilder()
    {
    }

    /**
     * Runs the import chain and always returns null. Each step can end the run by throwing a
     * ProcedureException through logError. parseSourceData must come first because
     * fetchHomeCredentials needs the host name and credential name. Credentials must exist before
     * the CSV files are read. The CSV values must be loaded before validation.
     * checkProfileEntityDetails sets the image type variables that checkStorageLocation tests.
     * createProfileComponent sets the GOLD_IMAGE_ENTITY_URN variable that fetchComponent resolves.
     */
    @Override
    public Object execute(Object[] objects) throws ProcedureException
    {

        writeDebugMsgToJobLog("\n Import Gold Image ...\n");

        try {
            // Fetch the database connection
            conn = EMExecutionContext.getExecutionContext().getConnection();
            // Parse source data passed as Deployment procedure variables
            parseSourceData();
            // Fetch host credentials
            fetchHomeCredentials();
            // Fetch the image details from DB_GI_DEFINITIONS.csv file.
            fetchImageDetails();
            // Fetch the image version details from DB_GI_VERSIONS.csv file.
            fetchImageVersionDetails();
            // Check Mandatory parameters
            validateGoldImageMandatoryParameters();
            // Check if data needs to be considered or not. If yes, fill necessary details.
            checkDataOptions();
            // Create a new gold image (only if no image id was provided).
            createImageProfileComponent();
            // Check the profile details
            checkProfileEntityDetails();
            // Check the selected storage types
            checkStorageLocation();
            // Check the working directory
            setWorkingDirectoryLocation();
            // Create the profile component
            createProfileComponent();
            // Fetch the Gold Image component
            fetchComponent();
            // Updating the gold image component
            updateGoldImageComponent();
        } catch (ProcedureException e) {
            // Both catches pass the exception through logError, which rethrows it as a
            // ProcedureException. The method therefore never returns normally after a failed step.
            logError("Unable to create import gold image profile builder. " + e.getMessage(), e);
        } catch (SQLException e) {
            logError("Unable to create import gold image profile builder. " + e.getMessage(), e);
        }
        return null;
    }

    /**
     * Copies the input procedure variables into fields and logs each one. Host name, host
     * credential, working directory, profile location, storage type and storage name are required.
     * IMAGE_ID, IMAGE_NAME, IMAGE_DESCRIPTION, VERSION_NAME and VERSION_ID may be empty; the CSV
     * readers fill empty name fields later.
     */
    private void parseSourceData() throws ProcedureException
    {
        writeDebugMsgToJobLog("================================================================\n");
        writeDebugMsgToJobLog("\t\tGold Image Details\n");
        writeDebugMsgToJobLog("================================================================\n");
        try {
            m_hostName = this.getVariableValueAsString("HOST_NAME");
            writeDebugMsgToJobLog("Host Name : " + m_hostName + " \n");
            if (DbProvCommonUtil.isNullOrEmpty(m_hostName)) {
                logError("Gold Image bundle location host name is not given. You must specify the host name where Gold Image bundle is located. ");
            }
            m_hostCred = this.getVariableValueAsString("HOST_CRED");
            writeDebugMsgToJobLog("Host Credential: " + m_hostCred + " \n");
            if (DbProvCommonUtil.isNullOrEmpty(m_hostCred)) {
                logError("Host credential is null. You must specify the host credential for the host where gold image bundle is located. ");
            }
            m_imageId = this.getVariableValueAsString("IMAGE_ID");
            writeDebugMsgToJobLog("Image Id: " + m_imageId + " \n");
            m_imageName = this.getVariableValueAsString("IMAGE_NAME");
            writeDebugMsgToJobLog("Image Name: " + m_imageName + " \n");
            m_imageDescription = this.getVariableValueAsString("IMAGE_DESCRIPTION");
            writeDebugMsgToJobLog("Image Description: " + m_imageDescription + " \n");
            m_versionName = this.getVariableValueAsString("VERSION_NAME");
            writeDebugMsgToJobLog("Version Name: " + m_versionName + " \n");
            m_versionId = this.getVariableValueAsString("VERSION_ID");
            writeDebugMsgToJobLog("Version ID: " + m_versionId + " \n");
            // Only the value "yes" in any letter case marks the host as Windows. Null, empty or
            // any other value keeps the "/" separator.
            String windows = this.getVariableValueAsString("IS_WINDOWS");
            if (!DbProvCommonUtil.isNullOrEmpty(windows) && windows.equalsIgnoreCase("YES")) {
                m_isWindows = true;
                m_separator = "\\";
            }
            m_workingDir = this.getVariableValueAsString("WORKING_DIRECTORY");
            writeDebugMsgToJobLog("Working Directory: " + m_workingDir + " \n");
            if (DbProvCommonUtil.isNullOrEmpty(m_workingDir)) {
                logError("Working directory should not be null. You must specify the working directory. ");
            }
            m_imageSwlibLocation = this.getVariableValueAsString("PROFILE_LOCATION");
            writeDebugMsgToJobLog("Software Image location: " + m_imageSwlibLocation + " \n");
            if (DbProvCommonUtil.isNullOrEmpty(m_imageSwlibLocation)) {
                logError("Software image location is null. You must specify the software image location. ");
            }
            m_storageType = this.getVariableValueAsString("STORAGE_TYPE_FOR_SOFTWARE");
            writeDebugMsgToJobLog("Storage Type: " + m_storageType + " \n");
            if (DbProvCommonUtil.isNullOrEmpty(m_storageType)) {
                logError("Software image storage type is null. You must specify the software image storage type. ");
            }
            m_storageName = this.getVariableValueAsString("STORAGE_NAME_FOR_SOFTWARE");
            writeDebugMsgToJobLog("Storage Name: " + m_storageName + " \n");
            if (DbProvCommonUtil.isNullOrEmpty(m_storageName)) {
                logError("Software image storage name is null. You must specify the software image storage name. ");
            }
        } catch (Exception e) {
            // This catches every Exception, including the ProcedureException thrown by the
            // required-field checks above. Any failure in this method therefore reaches the caller
            // with this single generic message.
            logError("Error while fetching DP variable values..");
        }
    }

    /**
     * Builds a list value with one scalar entry for each string, in the given order, and assigns
     * it to the named procedure variable. A locked variable is reported through logError, which
     * throws a ProcedureException.
     */
    private void setListValue(String varName, List<String> values) throws ProcedureException
    {
        ListValue listValue = null;
        ProcedureConfigurationManager cfgMgr = ProcedureManagerFactory.instance(getConn())
                .getConfigurationManager();
        listValue = ProcedureManagerFactory.instance(getConn()).getConfigurationManager().createListValue();
        ScalarValue scalarVal;
        try {
            for (String value : values) {
                scalarVal = cfgMgr.createScalarValue();
                scalarVal.setActualValue(value);
                listValue.add(scalarVal);
            }
            getExecData().getVar(varName).setValue(listValue);
        } catch (LockedVariableException e) {
            logError("Exception occured while setting list value. " + e.getMessage(), e);
        }
    }

    /**
     * Writes the message to the job log and always throws. Code after a call to this method never
     * runs in the same branch, which is why later lines can assume the checked value is present.
     */
    private void logError(String message) throws ProcedureException
    {
        writeErrMsgToJobLog(message);
        throw new ProcedureException(message);
    }

    /**
     * Does the same as the one-argument form, but also logs the cause at severe level with its
     * stack trace before throwing.
     */
    private void logError(String message, Exception e) throws ProcedureException
    {
        s_logger.severe(message, e);
        writeErrMsgToJobLog(message);
        throw new ProcedureException(message);
    }

    /**
     * Reads DB_GI_DEFINITIONS.csv from the working directory on the remote host. The first line is
     * taken as headers and only the second line as values; further lines are ignored. Values are
     * mapped by header name, matched after trimming and ignoring letter case. IMAGE_NAME and
     * IMAGE_DESCRIPTION fill the fields only when the user left them empty. Every other recognised
     * column overwrites its field and writes the matching procedure variable.
     */
    private void fetchImageDetails() throws ProcedureException
    {
        writeDebugMsgToJobLog("\nFetching Image details from DB_GI_DEFINITIONS.csv file...........\n");
        BufferedReader dbGiDefinitionsFileReader = null;
        try {
            // Opens an agent client to the bundle host through the repository connection, and the
            // file is streamed with m_hostCredRef. An empty file makes the first readLine return
            // null, and the split that follows throws a NullPointerException, which the catch at
            // the end reports.
            RemoteCtrl client = DBVerifyRemoteOp.createRemoteEMDClient(conn, m_hostName, "host");
            String line = "";
            // Creating DB_GI_DEFINITIONS.csv file name with location
            String fileNameWithLoc = m_workingDir + m_separator + "DB_GI_DEFINITIONS.csv";
            // Creating an InputStream object for the given file
            InputStream dbGIDefnStream = ConfigUtil.getRemoteFile(client, m_hostCredRef, fileNameWithLoc);
            // Reading the file with buffered reader
            dbGiDefinitionsFileReader = new BufferedReader(new InputStreamReader(dbGIDefnStream));
            // Read csv headers
            line = dbGiDefinitionsFileReader.readLine();
            // Tokenize the headers
            String[] headerTokens = line.split(",");
            // Columns are split on plain commas with no quoting, so a value that contains a comma
            // produces extra tokens and the count check below fails.
            writeDebugMsgToJobLog("---------------------DB_GI_DEFINITIONS.csv file headers------------------\n");
            for (int i = 0; i < headerTokens.length; i++) {
                if (i == 0)
                    writeDebugMsgToJobLog(headerTokens[i]);
                else
                    writeDebugMsgToJobLog("," + headerTokens[i]);
            }
            // Read csv content
            if ((line = dbGiDefinitionsFileReader.readLine()) != null) {
                // Tokenize the content
                String[] contentTokens = line.split(",");
                // Check for the header and content value count
                if (headerTokens.length > 0 && contentTokens.length > 0)
                    if (headerTokens.length != contentTokens.length) {
                        // String.split drops trailing empty tokens. With headers "A,B,C" and the
                        // row "x,y,", the row gives 2 tokens against 3 headers and the file is
                        // rejected. This exception is caught by the catch below and reported again
                        // with that catch's prefix.
                        String message = "DB_GI_DEFINITIONS.csv file is invalid. Number of headers and content values counts are different.";
                        writeErrMsgToJobLog(message);
                        throw new ProcedureException(message);
                    }
                // Header names are trimmed, but values are stored exactly as read, including any
                // surrounding spaces.
                if (contentTokens.length > 0) {
                    if (headerTokens.length == contentTokens.length) {
                        for (int i = 0; i < contentTokens.length; i++) {
                            String header = headerTokens[i];
                            if (header != null) {
                                header = header.trim();
                                // A user-supplied image name takes precedence. The CSV value is
                                // used, and written back to IMAGE_NAME, only when the variable was
                                // empty.
                                if (header.equalsIgnoreCase("IMAGE_NAME")) {
                                    if (DbProvCommonUtil.isNullOrEmpty(m_imageName)) {
                                        writeDebugMsgToJobLog("Image name:" + contentTokens[i]);
                                        m_imageName = contentTokens[i];
                                        this.setVariableValue("IMAGE_NAME", m_imageName);
                                    }
                                }
                                if (header.equalsIgnoreCase("IMAGE_DESCRIPTION")) {
                                    writeDebugMsgToJobLog("Image Description:" + contentTokens[i]);
                                    if (DbProvCommonUtil.isNullOrEmpty(m_imageDescription)) {
                                        m_imageDescription = contentTokens[i];
                                        this.setVariableValue("IMAGE_DESCRIPTION", m_imageDescription);
                                    }
                                }
                                // TYPE, TARGET_TYPE, VERSION, PLATFORM_ID, PLATFORM_NAME, STATUS
                                // and the purge policy columns always take the bundle value.
                                // VERSION is stored under PROFILE_VERSION, which
                                // validateGoldImageMandatoryParameters and insertGIData later
                                // require.
                                if (header.equalsIgnoreCase("TYPE")) {
                                    writeDebugMsgToJobLog("Type:" + contentTokens[i]);
                                    m_swlibType = contentTokens[i];
                                    this.setVariableValue("SWLIB_TYPE", m_swlibType);
                                }
                                if (header.equalsIgnoreCase("TARGET_TYPE")) {
                                    writeDebugMsgToJobLog("Target Type:" + contentTokens[i]);
                                    m_targetType = contentTokens[i];
                                    this.setVariableValue("TARGET_TYPE", m_targetType);
                                }
                                if (header.equalsIgnoreCase("VERSION")) {
                                    writeDebugMsgToJobLog("Image Version:" + contentTokens[i]);
                                    m_imageVersion = contentTokens[i];
                                    this.setVariableValue("PROFILE_VERSION", m_imageVersion);
                                }
                                if (header.equalsIgnoreCase("PLATFORM_ID")) {
                                    writeDebugMsgToJobLog("Platform ID:" + contentTokens[i]);
                                    m_platformId = contentTokens[i];
                                    this.setVariableValue("PLATFORM_ID", m_platformId);
                                }
                                if (header.equalsIgnoreCase("PLATFORM_NAME")) {
                                    writeDebugMsgToJobLog("Platform Name:" + contentTokens[i]);
                                    m_platformName = contentTokens[i];
                                    this.setVariableValue("PLATFORM_NAME", m_platformName);
                                }
                                if (header.equalsIgnoreCase("STATUS")) {
                                    writeDebugMsgToJobLog("Image Status:" + contentTokens[i]);
                                    m_imageStatus = contentTokens[i];
                                    this.setVariableValue("STATUS", m_imageStatus);
                                }
                                if (header.equalsIgnoreCase("PURGE_POLICY_ID")) {
                                    writeDebugMsgToJobLog("Purge Policy Id:" + contentTokens[i]);
                                    m_purgePolicyId = contentTokens[i];
                                    this.setVariableValue("PURGE_POLICY_ID", m_purgePolicyId);
                                }
                                if (header.equalsIgnoreCase("PURGE_POLICY_VALUE")) {
                                    writeDebugMsgToJobLog("Purge Policy Value:" + contentTokens[i]);
                                    m_purgePolicyValue = contentTokens[i];
                                    this.setVariableValue("PURGE_POLICY_VALUE", m_purgePolicyValue);
                                }
                            }
                        }
                    }
                }
            }

        } catch (Exception e) {
            // Any failure while reading, including the count mismatch above, is wrapped with this
            // message and rethrown through logError.
            logError("Exception occured while reading DB_GI_DEFINITIONS.csv file. " + e.getMessage(), e);
        } finally {
            // The reader is closed whether parsing succeeded or failed, and only if it was opened.
            // A failure to close is reported through logError as well.
            try {
                if (dbGiDefinitionsFileReader != null) {
                    dbGiDefinitionsFileReader.close();
                }
            } catch (IOException e) {
                logError("Exception occured while closing DB_GI_DEFINITIONS.csv file reader. " + e.getMessage(), e);
            }
        }
    }

    /**
     * Reads DB_GI_VERSIONS.csv in the same way as the definitions file: one header line, one value
     * line, and the same rule that the counts must match. Only VERSION_NAME and HASHCODE are read.
     * Each fills its field and variable only when the field is still empty.
     */
    private void fetchImageVersionDetails() throws ProcedureException
    {
        BufferedReader dbGiVersionsFileReader = null;
        try {
            RemoteCtrl client = DBVerifyRemoteOp.createRemoteEMDClient(conn, m_hostName, "host");
            String line = "";
            // Creating DB_GI_VERSIONS.csv file name with location
            String fileNameWithLoc = m_workingDir + m_separator + "DB_GI_VERSIONS.csv";
            // Creating an InputStream object for the given file
            InputStream dbGIVersionsStream = ConfigUtil.getRemoteFile(client, m_hostCredRef, fileNameWithLoc);
            // Reading the file with buffered reader
            dbGiVersionsFileReader = new BufferedReader(new InputStreamReader(dbGIVersionsStream));
            // Read csv headers
            line = dbGiVersionsFileReader.readLine();
            // Tokenize the headers
            String[] headerTokens = line.split(",");
            writeDebugMsgToJobLog("---------------------DB_GI_VERSIONS.csv file headers------------------\n");
            for (int i = 0; i < headerTokens.length; i++) {
                if (i == 0)
                    writeDebugMsgToJobLog(headerTokens[i]);
                else
                    writeDebugMsgToJobLog("," + headerTokens[i]);
            }
            // Read csv content
            if ((line = dbGiVersionsFileReader.readLine()) != null) {
                // Tokenize the content
                String[] contentTokens = line.split(",");
                // Check for the header and content value count
                if (headerTokens.length > 0 && contentTokens.length > 0)
                    if (headerTokens.length != contentTokens.length) {
                        String message = "DB_GI_VERSIONS.csv file is invalid. Number of headers and content values counts are different.";
                        writeErrMsgToJobLog(message);
                        throw new ProcedureException(message);
                    }
                if (contentTokens.length > 0) {
                    if (headerTokens.length == contentTokens.length) {
                        for (int i = 0; i < contentTokens.length; i++) {
                            String header = headerTokens[i];
                            if (header != null) {
                                header = header.trim();
                                // A VERSION_NAME given as a procedure variable wins over the
                                // bundle value.
                                if (header.equalsIgnoreCase("VERSION_NAME")) {
                                    if (DbProvCommonUtil.isNullOrEmpty(m_versionName)) {
                                        writeDebugMsgToJobLog("Image version name:" + contentTokens[i]);
                                        m_versionName = contentTokens[i];
                                        this.setVariableValue("VERSION_NAME", m_versionName);
                                    }
                                }
                                // The hash code comes from the bundle here, because nothing
                                // earlier in execute fills m_versionHashCode.
                                if (header.equalsIgnoreCase("HASHCODE")) {
                                    if (DbProvCommonUtil.isNullOrEmpty(m_versionHashCode)) {
                                        writeDebugMsgToJobLog("Image version Hashcode:" + contentTokens[i]);
                                        m_versionHashCode = contentTokens[i];
                                        this.setVariableValue("HASHCODE", m_versionHashCode);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Read and parse failures for the versions file are wrapped and rethrown through
            // logError.
            logError("Exception occured while reading DB_GI_DEFINITIONS.csv file. " + e.getMessage(), e);
        } finally {
            try {
                if (dbGiVersionsFileReader != null) {
                    dbGiVersionsFileReader.close();
                }
            } catch (IOException e) {
                logError("Exception occured while closing DB_GI_DEFINITIONS.csv file reader. " + e.getMessage(), e);
            }
        }
    }

    /**
     * Checks that the merged values from the variables and both CSV files are present: image name,
     * description, version name, hash code, platform name and id, target type and PROFILE_VERSION.
     * The first missing value stops the run.
     */
    private void validateGoldImageMandatoryParameters() throws ProcedureException
    {
        try {
            if (DbProvCommonUtil.isNullOrEmpty(m_imageName)) {
                logError("Image name cannot be empty. Gold image bundle also does not have image name. Please provide valid image name.");
            }

            if (DbProvCommonUtil.isNullOrEmpty(m_imageName)) {
                logError("Image ID cannot be empty. Could not create / fetch image ID. Please provide valid image name / ID.");
            }

            if (DbProvCommonUtil.isNullOrEmpty(m_imageDescription)) {
                logError("Image description cannot be empty. Gold image bundle also does not have image description. Please provide valid image description.");
            }

            if (DbProvCommonUtil.isNullOrEmpty(m_versionName)) {
                logError("Image version name cannot be empty. Gold image bundle also does not have image version name. Please provide valid image version name. ");
            }

            if (DbProvCommonUtil.isNullOrEmpty(m_versionHashCode)) {
                logError("Image version Hashcode cannot be empty. Gold image bundle does not have valid image version hashcode. Invalid Gold Image bundle. ");
            }

            if (DbProvCommonUtil.isNullOrEmpty(m_platformName)) {
                logError("Platform name cannot be empty. Gold image bundle does not have valid platform name. Invalid Gold Image bundle.");
            }

            if (DbProvCommonUtil.isNullOrEmpty(m_platformId)) {
                logError("Platform ID cannot be empty. Gold image bundle does not have valid platform id. Invalid Gold Image bundle.");
            }

            if (DbProvCommonUtil.isNullOrEmpty(m_targetType)) {
                logError("Target type cannot be empty. Gold image bundle does not have valid target type. Invalid Gold Image bundle.");
            }
            
            // PROFILE_VERSION is written by fetchImageDetails from the VERSION column, so it is
            // empty here only when the bundle lacks that column or the value.
            String profileVersion = getVariableValueAsString("PROFILE_VERSION");
    		if (DbProvCommonUtil.isNullOrEmpty(profileVersion)) {
    			logError("Unable to fetch the profile version from the export bundle metadata. \n"
                        );
    		}
        } catch (ProcedureException e) {
            // The inner logError has already written its message and thrown. This catch writes a
            // second, prefixed message and throws again, so the job log shows both.
            logError("Exception occured while validating gold image mandatory parameters. " + e.getMessage(), e);
        }
    }

    /**
     * Creates a new image series only when no IMAGE_ID was supplied. It uses a fresh connection
     * from the execution context, and the id returned by createImage is stored in m_imageId. When
     * an id was supplied, nothing is changed.
     */
    private void createImageProfileComponent() throws ProcedureException
    {
        try {
            GIManager manager = new GIManager(EMExecutionContext.getExecutionContext().getConnection());

            String user = EMExecutionContext.getExecutionContext().getEMUser();
            // Create New Gold Image
            if (DbProvCommonUtil.isNullOrEmpty(m_imageId)) {
            	// The new image starts with the id "", status DRAFT, purge policy NONE with value
            	// 0 and image type DATA_CONTENT. The creation and update times come from two
            	// separate calls, so they can differ when a second boundary falls between them.
            	GIObject giobj = new GIObject(
            			"", 
            			m_imageName, 
            			m_imageDescription, 
            			m_swlibType, 
            			m_targetType,
            			m_imageVersion,
            			m_platformId, 
            			user, 
            			"DRAFT", 
            			getFormattedDateCurrentDate(), 
            			getFormattedDateCurrentDate(), 
            			user, 
            			m_platformName, 
            			"NONE", 
            			"0",
            			"DATA_CONTENT", 
            			 "", 
            			 "");
                // The id returned here is what checkProfileEntityDetails later publishes as
                // GI_GOLD_IMAGE_ID or DB_GOLD_IMAGE_ID.
                m_imageId = manager.createImage(giobj);
                writeDebugMsgToJobLog("New image id created: " + m_imageId);
                // The image is tagged with the software library location from PROFILE_LOCATION and
                // with the create source CLOUD. These two properties are added only on this path,
                // when a new image is created.
                manager.addImageProperty(m_imageId, GIPropEnum.IMAGE_PROFILE_LOCATION, m_imageSwlibLocation);
                manager.addImageProperty(m_imageId, GIPropEnum.IMAGE_CREATE_SOURCE, "CLOUD");
                writeDebugMsgToJobLog("Image profil location and Image create source image properties have been added successfully. ");
            }
        } catch (SQLException e) {
            logError("Exception occured while creating image. " + e.getMessage(), e);
        } catch (GISException e) {
            logError("Exception occured while creating image. " + e.getMessage(), e);
        }
    }
    
    /**
     * Returns the current date in the "yyyy-MM-dd HH:mm:ss" format.
     * 
     * Used to generate the creation date and last update date.
     * @return String containing creation / update time.
     */
    private String getFormattedDateCurrentDate()
    {
        // Generate timestamp
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // SimpleDateFormat is created on each call, so the formatter is never shared between
        // threads. It uses the JVM default locale.
        Date now = new Date();
        return dateFormat.format(now);
    }

    /**
     * Derives the profile name, description and gold image variables from the image fields. When
     * PROFILE_NAME is empty it defaults to the image name plus " - Profile", so "DB19" gives "DB19
     * - Profile". A non-empty image description replaces PROFILE_DESC.
     */
    private void checkProfileEntityDetails() throws ProcedureException
    {
        writeDebugMsgToJobLog("\n========================================================\n");
        writeDebugMsgToJobLog("\nProfile Details\n");
        writeDebugMsgToJobLog("\n========================================================\n");
        String profileName = getVariableValueAsString("PROFILE_NAME");
        try {
            if (DbProvCommonUtil.isNullOrEmpty(profileName)) {
                // An empty image name is already rejected by validateGoldImageMandatoryParameters,
                // so this error branch is a second guard.
                if (!DbProvCommonUtil.isNullOrEmpty(m_imageName)) {
                    this.setVariableValue("PROFILE_NAME", m_imageName + " - Profile");
                } else {
                    logError("Image name is empty. So, Could not create profile name based on that.");
                }
            }
            writeDebugMsgToJobLog("\t Profile Name: " + getVariableValueAsString("PROFILE_NAME") + "\n");
            String val = getVariableValueAsString("PROFILE_LOCATION");
            if (DbProvCommonUtil.isNullOrEmpty(val)) {
                logError("You must specify a valid location for Profile entity.");
            }
            if (!DbProvCommonUtil.isNullOrEmpty(m_imageDescription)) {
                this.setVariableValue("PROFILE_DESC", m_imageDescription);
            }
            writeDebugMsgToJobLog("\tProfile Location: " + val + "\n");
            writeDebugMsgToJobLog("\tDescription: " + getVariableValueAsString("PROFILE_DESC") + "\n");
            writeDebugMsgToJobLog("\tNotes: " + getVariableValueAsString("PROFILE_NOTES") + "\n");
            writeDebugMsgToJobLog("\tVendor: " + getVariableValueAsString("PROFILE_VENDOR") + "\n");
            writeDebugMsgToJobLog("\tVersion: " + getVariableValueAsString("PROFILE_VERSION") + "\n");
            if (!DbProvCommonUtil.isNullOrEmpty(m_targetType)) {
                // The target type "cluster", in any letter case, routes to the grid infrastructure
                // variables. Every other value routes to the database variables. Both routes set
                // GOLD_IMAGE_SUBTYPE, which updateGoldImageComponent reads.
                if ("cluster".equalsIgnoreCase(m_targetType)) {
                    this.setVariableValue("GI_GOLD_IMAGE_TYPE", "GOLD_IMAGE");
                    this.setVariableValue("GI_GOLD_IMAGE_ENTITY_NAME", m_imageName + " - " + m_versionName);
                    this.setVariableValue("GI_GOLD_IMAGE_ID", m_imageId);
                    this.setVariableValue("GOLD_IMAGE_SUBTYPE", "SUB_OracleCRS");
                } else {
                    this.setVariableValue("DATABASE_GOLD_IMAGE_TYPE", "GOLD_IMAGE");
                    // The entity name joins the image and version names. Image "DB19" with version
                    // "v1" gives "DB19 - v1".
                    this.setVariableValue("DB_GOLD_IMAGE_ENTITY_NAME", m_imageName + " - " + m_versionName);
                    this.setVariableValue("DB_GOLD_IMAGE_ID", m_imageId);
                    this.setVariableValue("GOLD_IMAGE_SUBTYPE", "SUB_OracleDB");
                }
            } else {
                logError("Could not find Image target type. Provided invalid gold image bundle metadata...");
            }
        } catch (LockedVariableException e) {
            logError("Exception occured while checking profile entity details. " + e.getMessage(), e);
        }
    }

    /**
     * Validates the software storage only when an image type variable is set to GOLD_IMAGE.
     * Because checkProfileEntityDetails sets one of them before this runs in execute, the storage
     * check is reached on the normal path.
     */
    private void checkStorageLocation() throws ProcedureException
    {
        // Check whether at least one option has a gold image selected.
        boolean optSelected = false;

        // Check the storage only if DATABASE_GOLD_IMAGE_TYPE/GI_GOLD_IMAGE_TYPE value is "GOLD_IMAGE".

        String dbGoldImageType = getVariableValueAsString("DATABASE_GOLD_IMAGE_TYPE");
        String giGoldImageType = getVariableValueAsString("GI_GOLD_IMAGE_TYPE");
        // The comparison with GOLD_IMAGE is case-sensitive, so a value such as "gold_image" does
        // not count as selected.
        if ((!DbProvCommonUtil.isNullOrEmpty(dbGoldImageType) && dbGoldImageType.equals("GOLD_IMAGE"))
                || (!DbProvCommonUtil.isNullOrEmpty(giGoldImageType) && giGoldImageType.equals("GOLD_IMAGE"))) {

            checkifValidStorageLocation(getVariableValueAsString("STORAGE_TYPE_FOR_SOFTWARE"),
                    getVariableValueAsString("STORAGE_NAME_FOR_SOFTWARE"));
            optSelected = true;
        }

        // Reached only when neither image type is GOLD_IMAGE. The storage variables are not
        // examined in that case.
        if (!optSelected) {
            logError("Storage location check failed. Please check the storage name and type provided. ");
        }
    }

    /**
     * Resolves the storage type to a plugin and looks up the named location within that plugin.
     * Failures from either lookup are reported through logError. The storage values are re-read
     * from the procedure variables, not taken from the fields set in parseSourceData.
     */
    private void checkifValidStorageLocation(final String procVarForStorageType, final String procVarForStorageName)
            throws ProcedureException
    {

        try {
            // The plugin type is resolved before the storage name is checked, so an unknown type
            // is reported even when the name is also missing.
            StoragePluginType pluginType = ProfileBuilderFactory.instance().getProfileBuilderComponent()
                    .getStoragePluginType(procVarForStorageType);
            StorageManager smgr = StorageManagerFactory.getInstance().getStorageManager();
            if (DbProvCommonUtil.isNullOrEmpty(procVarForStorageName)) {
                logError("You must specify a valid storage name configured in the software library.");
            }
            // The returned location is discarded. Only the exceptions this lookup raises affect
            // the result.
            smgr.getStoragePlugin(pluginType).getStorageLocation(procVarForStorageName);
        } catch (StorageException e) {
            logError("Unable to fetch the storage manager instance from repository. " + e.getMessage());
        } catch (ProvAppMetadataNotFoundException e) {
            logError("Invalid storage type specified. " + e.getMessage());
        }
    }

    /**
     * Checks the WORKING_DIRECTORY variable again and logs it. It is a separate check from the one
     * in parseSourceData and does not change m_workingDir.
     */
    private void setWorkingDirectoryLocation() throws ProcedureException
    {
        String workDir = getVariableValueAsString("WORKING_DIRECTORY");
        // Trimming makes a value that contains only spaces count as empty.
        if (workDir == null || workDir.trim().isEmpty()) {
            logError("Working directory location is empty. Provide a valid working directory location (WORKING_DIRECTORY).");
        }

        writeDebugMsgToJobLog("\nGiven working directory location is  : " + workDir);
    }

    /**
     * Decides whether data content is part of the profile and validates the option and mode. An
     * empty DATA_CONTENT records "false" in EXECUTION_DATA_CREATION and returns without checking
     * DATA_CONTENT_MODE.
     */
    private void checkDataOptions() throws ProcedureException
    {
        final String DATA_CONTENT = "DATA_CONTENT";
        final String DATA_CONTENT_MODE = "DATA_CONTENT_MODE";
        final String EXECUTION_DATA_CREATION = "EXECUTION_DATA_CREATION";

        // Check if have data to export from the database
        String val = getVariableValueAsString(DATA_CONTENT);

        // With no data option, the method stops here. A missing or invalid DATA_CONTENT_MODE is
        // accepted in this case.
        if (DbProvCommonUtil.isNullOrEmpty(val)) {
            writeDebugMsgToJobLog("No data options specified. Data export from the database will be skipped...\n");
            m_executeData = false;
            try {
                this.setVariableValue(EXECUTION_DATA_CREATION, Boolean.FALSE.toString());
            } catch (LockedVariableException e) {
                logError("Unable to set the skip attribute for data option. " + e.getMessage());
            }
            return;
        }

        // The "true" flag is written before the option is validated, so a rejected option still
        // leaves EXECUTION_DATA_CREATION set to "true".
        m_executeData = true;
        try {
            this.setVariableValue(EXECUTION_DATA_CREATION, Boolean.TRUE.toString());
        } catch (LockedVariableException e) {
            logError("Unable to set the skip attribute for data option. " + e.getMessage());
        }
        // Only the exact, case-sensitive values METADATA_ONLY and METADATA_AND_DATA pass this
        // check.
        if (!val.equals("METADATA_ONLY") && !val.equals("METADATA_AND_DATA")) {
            logError("Invalid data option specified. Valid data options are 'METADATA_ONLY'/'METADATA_AND_DATA'");
        }
        writeDebugMsgToJobLog("\nData option specified is: " + val);

        // Get the mode with which data is to be exported
        val = getVariableValueAsString(DATA_CONTENT_MODE);

        // Because && binds tighter than ||, a mode is rejected when it is null or matches none of
        // the seven listed values. For example, "RMAN" passes and "rman" fails, since equals is
        // case-sensitive.
        if (val == null || !val.equals("EXPORT") && !val.equals("DBCA_TEMPLATE") && !val.equals("RMAN")
                && !val.equals("THIN_PROVISIONING")
                && !val.equals("DNFS") && !val.equals("PDB_SNAPSHOT") && !val.equals("CONT_SYNC")) {
            logError(
                    "Invalid data mode specified. Valid data modes are 'EXPORT'/'DBCA_TEMPLATE'/'RMAN'/'THIN_PROVISIONING'/'PDB_SNAPSHOT'/'CONT_SYNC'");
        }
        // Only reached when the mode is valid, because logError throws.
        m_dataMode = val;
        writeDebugMsgToJobLog("\nData content mode specified is: " + m_dataMode);
        writeDebugMsgToJobLog("\nOSS_PROFILE is set to : " + getVariableValueAsString("OSS_PROFILE"));
    }

    /**
     * Creates the profile component in the software library from the procedure variables. Unless
     * the data mode is PDB_SNAPSHOT, it then records the image series and versions through
     * insertGIData. Every listed exception is turned into a ProcedureException through logError.
     */
    private void createProfileComponent() throws ProcedureException
    {
        // Passed as false to createComponent on both branches below.
        boolean userInitiated = false;
        ProfileBuilderComponent component = ProfileBuilderFactory.instance().getProfileBuilderComponent();
        try {

            Component cmpt = null;
            String dataContentMode = getVariableValueAsString("DATA_CONTENT_MODE");
            String profileSchedule = getVariableValueAsString("PROFILE_SCHEDULE");
            String profileSingleRefresh = getVariableValueAsString("PROFILE_SINGLE_REFRESH");

            // The map is filled before the rename below, so the timestamped name replaces the
            // DATA_GOLD_IMAGE_ENTITY_NAME value read from the variable.
            Map<String, Object> inputParameters = getComponentInputParamMap();
            // Boolean.valueOf is true only for "true" in any letter case. A null value from either
            // variable counts as false.
            if (Boolean.valueOf(profileSchedule) || Boolean.valueOf(profileSingleRefresh)) {
                // Recreate case, so create a new name with a timestamp appended
                String newComponentName = DbProvCommonUtil.getDefaultInstanceWithTimestamp(dataContentMode);
                // This is for putting new name in SWLIB for DataEntity
                inputParameters.put("DATA_GOLD_IMAGE_ENTITY_NAME", newComponentName);
                // this is for putting new name in procedure variables
                this.setVariableValue("DATA_GOLD_IMAGE_ENTITY_NAME", newComponentName);
            }

            // PDB_SNAPSHOT passes false as the last createComponent argument and skips
            // insertGIData. Every other mode, including an empty mode, passes true and records
            // image data for the new component.
            if (!DbProvCommonUtil.isNullOrEmpty(dataContentMode)
                    && dataContentMode.equals("PDB_SNAPSHOT")) {
                cmpt = component.createComponent(inputParameters, getConn(), userInitiated, null, false);
            } else {
                cmpt = component.createComponent(inputParameters, getConn(), userInitiated, null, true);
                if (cmpt != null) {
                    insertGIData(cmpt);
                }
            }

            // A null component ends the run here, so printComponentDetails always receives a
            // component.
            if (cmpt == null) {
                logError("Unable to create the profile component.");
            }
            // Besides logging, this call sets GOLD_IMAGE_ENTITY_URN and the mode-specific URN
            // variables that fetchComponent relies on.
            printComponentDetails(cmpt);
        } catch (ComponentException e) {
            logError("Unable to create the component. " + e.getMessage());
        } catch (LockedVariableException e) {
            logError("Unable to create the component. " + e.getMessage());
        } catch (UrnException e) {
            logError("Unable to create the component. " + e.getMessage());
        } catch (PropertyException e) {
            logError("Unable to find the property for the component. " + e.getMessage());
        } catch (ProvAppMissingDataException e) {
            logError("One or more metadata missing to create the component. " + e.getMessage());
        } catch (InvalidEntityException e) {
            logError("Unable to find the component. " + e.getMessage());
        } catch (SQLException e) {
            logError("Unable to create component. " + e.getMessage());
        } catch (GISException e) {
            logError("Unable to create component. " + e.getMessage());
        } catch (EntitySearchException e) {
            logError("Unable to search the component in software library" + e.getMessage());
        }

    }

    /**
     * Copies fifteen procedure variables into a new map under their own names. Empty or unset
     * variables are stored as returned, since HashMap accepts null values.
     */
    private Map<String, Object> getComponentInputParamMap()
    {
        Map<String, Object> inputMap = new HashMap<String, Object>();
        List<String> variables = Arrays.asList(new String[] { "DATA_CONTENT", "DATA_CONTENT_MODE",
                "GI_GOLD_IMAGE_TYPE", "DATABASE_GOLD_IMAGE_TYPE", "GI_GOLD_IMAGE_ENTITY_NAME",
                "DB_GOLD_IMAGE_ENTITY_NAME", "PROFILE_NAME", "DATA_GOLD_IMAGE_ENTITY_NAME",
                "PROFILE_DESC", "PROFILE_LOCATION", "PROFILE_NOTES", "PROFILE_VENDOR",
                "PROFILE_VERSION", "DB_VERSION_NOTES", "GI_VERSION_NOTES" });
        for (String var : variables) {
            inputMap.put(var, getVariableValueAsString(var));
        }
        // The execution GUID is added as the sixteenth entry, DP_EXEC_GUID.
        inputMap.put("DP_EXEC_GUID", getExecutionContext().getExecutionGUID());
        return inputMap;
    }

    /**
     * Records image series and versions for a newly created profile. The first phase collects, for
     * each mode flagged on the profile (GI, DB and data content), the sub-component URN, the URN
     * passed in by the user and any known image id. The second phase creates or reuses an image
     * for each collected mode, adds a version, and links the ids back to the sub-component and to
     * the profile.
     */
    private void insertGIData(final Component parentProfileCmpt) throws SQLException, GISException, ComponentException,
            PropertyException, ProcedureException, UrnException, ProvAppMissingDataException, LockedVariableException,
            EntitySearchException
    {
        Map<String, Map<String, String>> subComponentMap = new HashMap<String, Map<String, String>>();
        String dataVersionURN = "";
        String passedURN = null;
        EntityPropertyType type = null;
        String value;

        // A mode takes part only when its property type on the profile has a non-empty initial
        // value. A mode without that value has no entry in subComponentMap and is skipped below.
        type = parentProfileCmpt.getEntityPropertyDictionary().getType("GI_GOLD_IMAGE_MODE");
        value = (String) type.getInitialValue();

        if (!DbProvCommonUtil.isNullOrEmpty(value)) {
            dataVersionURN = parentProfileCmpt.getConfigurationProperties().getAsString(
                    "GI_GOLD_IMAGE_ENTITY_URN");
            // Each mode block reads passedURN from its own URN variable and keeps it in its entry.
            passedURN = getVariableValueAsString("GI_GOLD_IMAGE_ENTITY_URN");
            Map<String, String> subComponentMapData = new HashMap<String, String>();
            String imageId = getVariableValueAsString("GI_GOLD_IMAGE_ID");
            // A GI image id from the variable is used first. Otherwise the id stored on the
            // profile under GI_GOLD_IMAGE_MODE_PROFILE_IMAGE_ID is used. If that property is
            // missing, the id stays empty and the loop below treats the mode as needing a new
            // image.
            if (DbProvCommonUtil.isNullOrEmpty(imageId)) {
                try {
                    imageId = parentProfileCmpt.getConfigurationProperties().getAsString(
                            "GI_GOLD_IMAGE_MODE_PROFILE_IMAGE_ID");
                } catch (PropertyException propertyException) {
                    ImportGoldImageProfileBuilder.this
                            .writeDebugMsgToJobLog("\t\tNo Existing profile image series found. Creating new Image series.\n");
                }
            }
            // Each entry holds the image id, the URN stored on the profile, and the URN from the
            // procedure variable. The loop later reads only these three keys.
            subComponentMapData.put("IMAGE_ID", imageId);
            subComponentMapData.put("URN", dataVersionURN);
            subComponentMapData.put("PASSED_URN", passedURN);
            subComponentMap.put("GI_GOLD_IMAGE_MODE", subComponentMapData);
        }

        type = parentProfileCmpt.getEntityPropertyDictionary().getType("DB_GOLD_IMAGE_MODE");
        value = (String) type.getInitialValue();

        if (!DbProvCommonUtil.isNullOrEmpty(value)) {
            dataVersionURN = parentProfileCmpt.getConfigurationProperties().getAsString(
                    "DB_GOLD_IMAGE_ENTITY_URN");
            passedURN = getVariableValueAsString("DB_GOLD_IMAGE_ENTITY_URN");
            Map<String, String> subComponentMapData = new HashMap<String, String>();
            String imageId = getVariableValueAsString("DB_GOLD_IMAGE_ID");
            if (DbProvCommonUtil.isNullOrEmpty(imageId)) {
                try {
                    imageId = parentProfileCmpt.getConfigurationProperties().getAsString(
                            "DB_GOLD_IMAGE_MODE_PROFILE_IMAGE_ID");
                } catch (PropertyException propertyException) {
                    ImportGoldImageProfileBuilder.this
                            .writeDebugMsgToJobLog("\t\tNo Existing profile image series found. Creating new Image series.\n");
                }
            }
            subComponentMapData.put("IMAGE_ID", imageId);
            subComponentMapData.put("URN", dataVersionURN);
            subComponentMapData.put("PASSED_URN", passedURN);
            subComponentMap.put("DB_GOLD_IMAGE_MODE", subComponentMapData);
        }

        // The data content mode never reads an image id from a procedure variable. Its id comes
        // only from the profile property, or stays "" when that property is missing.
        type = parentProfileCmpt.getEntityPropertyDictionary().getType("DATA_CONTENT_MODE");
        value = (String) type.getInitialValue();

        if (!DbProvCommonUtil.isNullOrEmpty(value)) {
            dataVersionURN = parentProfileCmpt.getConfigurationProperties().getAsString(
                    "DATA_CONTENT_ENTITY_URN");
            passedURN = getVariableValueAsString("DATA_GOLD_IMAGE_ENTITY_URN");
            Map<String, String> subComponentMapData = new HashMap<String, String>();
            String imageId = "";
            try {
                imageId = parentProfileCmpt.getConfigurationProperties().getAsString(
                        "DATA_CONTENT_MODE_PROFILE_IMAGE_ID");
            } catch (PropertyException propertyException) {
                ImportGoldImageProfileBuilder.this
                        .writeDebugMsgToJobLog("\t\tNo Existing profile image series found. Creating new Image series.\n");

            }
            subComponentMapData.put("IMAGE_ID", imageId);
            subComponentMapData.put("URN", dataVersionURN);
            subComponentMapData.put("PASSED_URN", passedURN);
            subComponentMap.put("DATA_CONTENT_MODE", subComponentMapData);
        }

        /**
         * Format date and time.
         */
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", EMExecutionContext
                .getExecutionContext().getLocale());

        // Get current date.
        Date now = new Date();

        // Get formatted date.
        String currentDate = dateFormat.format(now);
        // Every image and version created below shares the same timestamp, which is formatted with
        // the execution context's locale.
        GIManager giManager = new GIManager(getConn());
        ProfileBuilderComponent profBuilderCmptObj = ProfileBuilderFactory.instance()
                .getProfileBuilderComponent();
        ProcedureManager pm = ProcedureManagerFactory.instance(getConn()).getManager();
        ComponentManager compManager = ComponentManagerFactory.getInstance().getComponentManager();
        Component subComp = null;
        String componentURN = null;
        String platformId = "";
        String platformName = "";
        

        // The platform id and name are required before any image is created. The id must also be
        // numeric, because initImageName parses it as an int.
        if (!DbProvCommonUtil.isNullOrEmpty(m_platformId)) {
            platformId = m_platformId;
        } else {
        	logError("Unable to fetch the platform ID from the export bundle metadata. \n"
                   );
        }

        if (!DbProvCommonUtil.isNullOrEmpty(m_platformName)) {
            platformName = m_platformName;
        } else {
        	logError("Unable to fetch the platform Name from the export bundle metadata. \n"
                    );
        }

        // HashMap iteration order is unspecified, so the modes can be processed in any order. Each
        // mode's work uses only its own entry and the shared fields.
        for (String key : subComponentMap.keySet()) {
            Map<String, String> subComponentMapData = subComponentMap.get(key);
            componentURN = subComponentMapData.get("URN");
            passedURN = subComponentMapData.get("PASSED_URN");
            String imageId = subComponentMapData.get("IMAGE_ID");
            // A null id becomes "", so the isEmpty checks below cannot fail on null.
            if (imageId == null || imageId.isEmpty()) {
                imageId = "";
            }
            String subCompName = "";
            String datacont = getVariableValueAsString("DATA_CONTENT_MODE");

            // A DBCA_TEMPLATE data mode without a sub-component URN takes its name from
            // DATA_GOLD_IMAGE_ENTITY_NAME. In every other case the sub-component is loaded by URN
            // and its display name is used.
            if (DbProvCommonUtil.isNullOrEmpty(componentURN) && !DbProvCommonUtil.isNullOrEmpty(datacont)
                    && datacont.equals("DBCA_TEMPLATE")) {
                subCompName = getVariableValueAsString("DATA_GOLD_IMAGE_ENTITY_NAME");
            } else {
                subComp = profBuilderCmptObj.getComponent(componentURN);
                subCompName = subComp.getDisplayName();
            }
            // The GI mode always uses the target type "cluster". The DB and data content modes
            // keep the target type read from the bundle.
            String targetType = m_targetType;
            if (key.equalsIgnoreCase("GI_GOLD_IMAGE_MODE"))
                targetType = "cluster";
            if (key.equalsIgnoreCase("DB_GOLD_IMAGE_MODE")) {
                if (m_targetType != null && m_targetType.equals("oracle_home")) {
                    targetType = m_targetType;
                }
            }
            // GI and DB modes record an ORACLE_HOME image. The data content mode records a
            // DATA_CONTENT image.
            String imageType = "DATA_CONTENT";
            if (key.equalsIgnoreCase("GI_GOLD_IMAGE_MODE") || key.equalsIgnoreCase("DB_GOLD_IMAGE_MODE"))
                imageType = "ORACLE_HOME";
            /**
             * Create new image and add version. It happens only if its new profile create.
             */
            if (imageId.isEmpty()) {

                /**
                 * Create profile properties for the created image
                 */

                String purgePolicy = getVariableValueAsString("PROFILE_PURGE_POLICY_TYPE");
                // A missing purge policy type becomes NONE with the value 0. The policy value
                // variable is then ignored even when it is set.
                String purgePolicyValue = getVariableValueAsString("PROFILE_PURGE_POLICY_VALUE");

                if (purgePolicy == null || purgePolicy.isEmpty())
                {
                	purgePolicy = "NONE";
                	purgePolicyValue = "0";
                }
                
                // An empty PROFILE_DESC falls back to the profile name as the image description.
                String profileDesc = getVariableValueAsString("PROFILE_DESC");
                if (DbProvCommonUtil.isNullOrEmpty(profileDesc)) {
                    profileDesc = getVariableValueAsString("PROFILE_NAME");
                }

                String profileVersion = getVariableValueAsString("PROFILE_VERSION");
        		if (DbProvCommonUtil.isNullOrEmpty(profileVersion)) {
        			logError("Unable to fetch the profile version from the export bundle metadata. \n"
                            );
        		}
                // The profile's internal path in the software library is used below as the base of
                // data content image names.
                String imagePath = compManager.getComponentInternalPath(parentProfileCmpt.getUrn());
                // This generated name is kept only for GI and DB modes that do not use custom
                // names. Even then, those modes create an image only when USE_CUST_NAME is "true",
                // as checked further below.
                String imageName = initImageName(profileVersion, platformName, platformId, targetType);

                type = parentProfileCmpt.getEntityPropertyDictionary().getType("DATA_CONTENT_MODE");
                value = (String) type.getInitialValue();
                // When the profile flags data content, the name becomes
                // "<path>_<imageType>_<targetType>". For example, path P, image type DATA_CONTENT
                // and target type oracle_home give "P_DATA_CONTENT_oracle_home".
                if (!DbProvCommonUtil.isNullOrEmpty(value)) {
                    imageName = imagePath + "_" + imageType + "_" + targetType;
                }
                String imageDesc = profileDesc;
                String useCustName = getVariableValueAsString("USE_CUST_NAME");
                boolean createImage = false;

                // Only the exact string "true" turns on custom naming. The image name, description
                // and sub-component name then come from IMAGE_NAME, IMAGE_DESCRIPTION and
                // VERSION_NAME.
                if (Boolean.TRUE.toString().equals(useCustName)) {
                    imageName = getVariableValueAsString("IMAGE_NAME");
                    imageDesc = getVariableValueAsString("IMAGE_DESCRIPTION");
                    subCompName = getVariableValueAsString("VERSION_NAME");
                    createImage = true;
                }

                // A new image is created only for the data content mode or when custom naming is
                // on. A GI or DB mode with no known id and no custom name keeps an empty id and
                // gets no version below.
                if (createImage || key.equalsIgnoreCase("DATA_CONTENT_MODE")) {

                    // The image is created as PRODUCTION with source type SWLIB. The current user
                    // is recorded as both creator and updater, and the deployment instance GUID is
                    // stored with it.
                    imageId = giManager.createImage(new GIObject(imageId, imageName, imageDesc,
                            "SWLIB", targetType, profileVersion, platformId,
                            EMExecutionContext.getExecutionContext().getEMUser(), GIObject.PRODUCTION,
                            currentDate, currentDate, EMExecutionContext.getExecutionContext().getEMUser(),
                            platformName, purgePolicy, purgePolicyValue, imageType, "", pm
                                    .getExecution(getExecutionContext().getExecutionGUID())
                                    .getInstanceGUID()));
                    // This links the data source, if DATA_SOURCE_ID is set, to the new image.
                    updateDataSource(imageId, EMExecutionContext.getExecutionContext().getConnection());
                    giManager.addImageProperty(imageId, GIPropEnum.IMAGE_PROFILE_LOCATION,
                            getVariableValueAsString("PROFILE_LOCATION"));

                    giManager.addImageProperty(imageId, GIPropEnum.CREATE_INSTANCE_GUID, pm
                            .getExecution(getExecutionContext().getExecutionGUID()).getInstanceGUID());
                    giManager.addImageProperty(imageId, GIPropEnum.IMAGE_CREATE_SOURCE,
                            "PROFILE");

                    // An image is refreshable unless one of these holds: DB_TARGET_AVAILABLE is
                    // "false" in any case, the data mode is DBCA_TEMPLATE or EXPORT, or
                    // CREATE_DATA_OPTION is not "true" in any case. For example, mode RMAN with
                    // CREATE_DATA_OPTION "TRUE" gives true.
                    String dbTargetAvailable = getVariableValueAsString("DB_TARGET_AVAILABLE");
                    String createDataOption = getVariableValueAsString("CREATE_DATA_OPTION");
                    boolean refreshable = true;
                    // if the target is not present or options is not selected then cannot be refreshable
                    if ((dbTargetAvailable != null && Boolean.FALSE.toString()
                            .equalsIgnoreCase(dbTargetAvailable))
                            || "DBCA_TEMPLATE".equals(datacont) || "EXPORT".equals(datacont)
                            || (!Boolean.TRUE.toString().equalsIgnoreCase(createDataOption))) {
                        refreshable = false;
                    }
                    giManager.addImageProperty(imageId, GIPropEnum.REFRESH_ABLE,
                            Boolean.toString(refreshable));

                }
            } else {
                // For an existing image, its purge policy is copied back into the procedure
                // variables, and its data source link is updated.
                GIObject giObject = giManager.getImage(imageId);
                this.setVariableValue("PROFILE_PURGE_POLICY_TYPE", giObject.getmPurgePolicyName());
                this.setVariableValue("PROFILE_PURGE_POLICY_VALUE", giObject.getmPurgePolicyValue());
                updateDataSource(imageId, EMExecutionContext.getExecutionContext().getConnection());
            }

            /**
             * Add profile component URN if it is not present
             */
            if (!imageId.isEmpty()) {
                // The profile URN is recorded only when the image has none yet. An existing image
                // keeps the first profile URN it was given.
                if (DbProvCommonUtil.isNullOrEmpty(giManager.getImagePropertyValue(imageId,
                        GIPropEnum.PROFILE_COMP_URN))) {
                    giManager.addImageProperty(imageId, GIPropEnum.PROFILE_COMP_URN, parentProfileCmpt
                            .getUrn().toString());
                }

                /**
                 * Add the imageVersion and property to it
                 */
                String versionName = getVariableValueAsString("VERSION_NAME");
                String hashCode = m_versionHashCode;
                // The version name is VERSION_NAME when set, otherwise the sub-component name. The
                // version starts as DRAFT with the marker "-1", carries the bundle hash code, and
                // has the status PROVISIONING_IN_PROGRESS.
                String versionId = giManager.upsertVersion(new GIVersionObject("", imageId,
                        DbProvCommonUtil.isNullOrEmpty(versionName) ? subCompName : versionName,
                        componentURN, GIVersionObject.DRAFT, "-1", hashCode, currentDate,
                        GIVersionObject.PROVISIONING_IN_PROGRESS));
                writeDebugMsgToJobLog("New version is created. Version id:" + versionId);

                // Both the deployment instance GUID and the execution GUID are stored on the
                // version.
                giManager.addImageVersionProperty(versionId, GIPropEnum.CREATE_INSTANCE_GUID, pm
                        .getExecution(getExecutionContext().getExecutionGUID()).getInstanceGUID());
                // Adding the creating execution GUID
                giManager.addImageVersionProperty(versionId, GIPropEnum.CREATE_EXECUTION_GUID,
                        pm.getExecution(getExecutionContext().getExecutionGUID()).getGUID());

                writeDebugMsgToJobLog("Version property has been added.");
                // if user has provided the values for url, passedurl will be not null.
                if (DbProvCommonUtil.isNullOrEmpty(passedURN)) {
                    // An empty passed URN means the gold image component was created by this run,
                    // which is recorded as HAS_GOLD_IMAGE_COMP true. A URN supplied by the user
                    // records false.
                    giManager.addImageVersionProperty(versionId, GIPropEnum.HAS_GOLD_IMAGE_COMP,
                            String.valueOf(Boolean.TRUE));

                } else {
                    giManager.addImageVersionProperty(versionId, GIPropEnum.HAS_GOLD_IMAGE_COMP,
                            String.valueOf(Boolean.FALSE));
                }
                // update the DATA Entity with the image id and imageversion
                if (DbProvCommonUtil.isNullOrEmpty(datacont)
                        || !DbProvCommonUtil.isNullOrEmpty(datacont)
                        && !datacont.equals("DBCA_TEMPLATE")) {
                    // The sub-component is updated only when the data mode is not DBCA_TEMPLATE.
                    // That skip also covers the DBCA_TEMPLATE case where no component URN exists.
                    // The sub-component receives the image id and version id.
                    ComponentState cs = compManager.getComponentState(URN.fromString(componentURN));
                    PropertySetter propSetter = cs.getConfigurationProperties();
                    propSetter.setFromString("PROFILE_IMAGE_ID", imageId);
                    propSetter.setFromString("PROFILE_IMAGE_VERSION", versionId);
                    cs.setConfigurationProperties(propSetter);
                    compManager.updateComponent(cs, false);
                }

                // The profile stores the id under the mode key plus "_PROFILE_IMAGE_ID", for
                // example DB_GOLD_IMAGE_MODE_PROFILE_IMAGE_ID. This is the same property the first
                // phase reads, so a later run reuses the image.
                ComponentState parentCS = compManager.getComponentState(parentProfileCmpt.getUrn());
                PropertySetter parentPropSetter = parentCS.getConfigurationProperties();
                parentPropSetter.setFromString(key + "_" + "PROFILE_IMAGE_ID",
                        imageId);
                parentCS.setConfigurationProperties(parentPropSetter);
                compManager.updateComponent(parentCS, false);
            }

        }

    }

    /**
     * Generates an image name from the version, target type and platform name.
     * 
     * If images with the same parameters already exist, the next image number is appended.
     * The name is capped at 64 characters.
     * 
     * @param version
     * @param platformName
     * @param platformID
     * @param targetType
     * @return the generated image name
     * @throws SQLException
     */
    private String initImageName(final String version, final String platformName, final String platformID, String targetType)
            throws SQLException
    {
        // The name is "<version> <display type>- <platform>", with a numeric suffix when images
        // already match the version, platform and target type.
        String imageName = null;
        String targetTypeDisplayString = null;
        GIManager manager = new GIManager(getConn());
        // The platform id is parsed as an int, so a non-numeric id throws NumberFormatException.
        List<GIObject> images = manager.searchImage("", version, "", "", Integer.parseInt(platformID), targetType);

        // With no match there is no suffix. With n matches the suffix is n + 1: one match gives
        // "_2" and two give "_3", so "_1" is never produced.
        int currImageNumber = images.size();

        if (!(currImageNumber == 0)) {// if 0 then use original name
            // if the image is greater 0 then int name will be concactenated , i.e. if 1,2,3...etc
            currImageNumber = currImageNumber + 1;
        }

        // oracle_database maps to OracleHome and rac_database maps to RACDatabaseHome. Every other
        // target type, including cluster and oracle_home, maps to GIHome.
        if (targetType.equalsIgnoreCase("oracle_database")) {
            targetTypeDisplayString = "OracleHome";
        } else if (targetType.equalsIgnoreCase("rac_database")) {
            targetTypeDisplayString = "RACDatabaseHome";
        } else { // clusterware
            targetTypeDisplayString = "GIHome";
        }

        // Version "19.0.0.0.0", target type cluster, platform "Linux x86-64" and one match give
        // "19.0.0.0.0 GIHome- Linux x86-64_2".
        imageName = version + " " + targetTypeDisplayString + "- " + platformName;

        if (currImageNumber > 0) {
            imageName = imageName + "_" + String.valueOf(currImageNumber);
        }

        // Cap the imageName at 64 chars
        if (imageName.length() > 64) {
            // Truncation keeps the first 64 characters, so a long platform name can cut off the
            // numeric suffix.
            imageName = imageName.substring(0, 64);
        }

        return imageName;
    }

    /**
     * Links the given image to the data source named by DATA_SOURCE_ID through a stored procedure
     * call on the passed connection, not the conn field. Nothing is done when the variable is
     * empty.
     */
    private void updateDataSource(final String imageId, Connection conn)
    {
        String dataSourceID = getVariableValueAsString("DATA_SOURCE_ID");

        if (DbProvCommonUtil.isNullOrEmpty(dataSourceID)) {
            return;
        }

        CallableStatement cstmt = null;

        writeDebugMsgToJobLog("\t============= Updating database guid to data source =============");

        try {
            // The data source id is bound first and the image id second, matching the order of the
            // two placeholders.
            cstmt = conn.prepareCall("BEGIN " + "gp_data_source_util.update_profile_image(?,?); " + "END;");
            cstmt.setString(1, dataSourceID);
            cstmt.setString(2, imageId);
            cstmt.execute();
        } catch (final SQLException e) {
            // A failed call is only logged at severe level. It does not stop the import and is not
            // written to the job log.
            s_logger.severe("Error in updating the data source." + e.getMessage());
        } finally {
            JDBCUtil.close(cstmt);
        }
    }

    /**
     * Logs the profile's name, description, location and version, then logs each gold image
     * sub-component flagged on the profile. The helpers it calls also set the URN variables that
     * later steps read.
     */
    private void printComponentDetails(final Component cmpt) throws ProcedureException
    {
        try {
            ProfileBuilderComponent profBuilderCmptObj = ProfileBuilderFactory.instance()
                    .getProfileBuilderComponent();
            ComponentManager compManager = ComponentManagerFactory.getInstance().getComponentManager();

            writeDebugMsgToJobLog("\n================================================================================\n");
            writeDebugMsgToJobLog("\t\t\t\t Profile Details");
            writeDebugMsgToJobLog("\n================================================================================\n");
            writeDebugMsgToJobLog("\t Profile Component\n");
            writeDebugMsgToJobLog("\t -----------------\n");
            writeDebugMsgToJobLog("\t\t Name: " + cmpt.getDisplayName() + "\n");
            writeDebugMsgToJobLog("\t\t Description: " + cmpt.getDescription() + "\n");
            writeDebugMsgToJobLog("\t\t Location: " + compManager.getComponentPath(cmpt.getUrn()) + "\n");
            writeDebugMsgToJobLog("\t\t Version: " + cmpt.getVersion() + "\n");
            EntityPropertyType type = null;
            String value;

            // The GI helper runs before the DB helper. When both modes are flagged,
            // GOLD_IMAGE_ENTITY_URN ends up holding the DB component's URN.
            type = cmpt.getEntityPropertyDictionary().getType("GI_GOLD_IMAGE_MODE");
            value = (String) type.getInitialValue();
            if (!DbProvCommonUtil.isNullOrEmpty(value)) {
                printGIComponentDetails(compManager, profBuilderCmptObj, cmpt);
            }
            type = cmpt.getEntityPropertyDictionary().getType("DB_GOLD_IMAGE_MODE");
            value = (String) type.getInitialValue();
            if (!DbProvCommonUtil.isNullOrEmpty(value)) {
                printDBComponentDetails(compManager, profBuilderCmptObj, cmpt);
            }
        } catch (ComponentException e) {
            logError("Unable to fetch the profile component details. " + e.getMessage());
        } catch (PropertyException e) {
            logError("Unable to fetch the profile component property. " + e.getMessage());
        }
    }

    /**
     * Loads the GI sub-component whose URN is stored on the profile and logs its details. Its URN
     * is copied into both GI_GOLD_IMAGE_ENTITY_URN and the generic GOLD_IMAGE_ENTITY_URN that
     * fetchComponent uses.
     */
    private void printGIComponentDetails(final ComponentManager compManager,
            final ProfileBuilderComponent profBuilderCmptObj, Component profileComponent)
            throws ProcedureException
    {
        Component giComp = null;
        try {
            giComp = profBuilderCmptObj.getComponent(profileComponent.getConfigurationProperties()
                    .getAsString("GI_GOLD_IMAGE_ENTITY_URN"));
            this.setVariableValue("GI_GOLD_IMAGE_ENTITY_URN", giComp.getUrn().toString());
            this.setVariableValue("GOLD_IMAGE_ENTITY_URN", giComp.getUrn().toString());

            writeDebugMsgToJobLog("\t Grid Infrastructure Gold Image Component\n");
            writeDebugMsgToJobLog("\t ----------------------------------------\n");
            writeDebugMsgToJobLog("\t\t Name: " + giComp.getDisplayName() + "\n");
            writeDebugMsgToJobLog("\t\t Description: " + giComp.getDescription() + "\n");
            writeDebugMsgToJobLog("\t\t Location: " + compManager.getComponentPath(giComp.getUrn()) + "\n");
            writeDebugMsgToJobLog("\t\t Version: " + giComp.getVersion() + "\n");
        } catch (UrnException e) {
            logError("Unable to fetch the URN for the Grid Infrastructure gold image component. "
                    + e.getMessage());
        } catch (ProvAppMissingDataException e) {
            logError("URN of the Grid Infrastructure gold image not present in the Profile's configuration property. "
                    + e.getMessage());
        } catch (ComponentException e) {
            logError("Unable to fetch the Grid Infrastructure gold image component from software library. "
                    + e.getMessage());
        } catch (PropertyException e) {
            logError("Unable to fetch the URN property from Profile component. " + e.getMessage());
        } catch (LockedVariableException e) {
            logError("Unable to set the URN property to Profile component. " + e.getMessage());
        }
    }

    /**
     * Does the same as the GI helper for the DB sub-component. Because it runs second, its URN is
     * the final value of GOLD_IMAGE_ENTITY_URN whenever the DB mode is flagged.
     */
    private void printDBComponentDetails(final ComponentManager compManager,
            final ProfileBuilderComponent profBuilderCmptObj, Component profileComponent)
            throws ProcedureException
    {
        Component dbComp = null;
        try {
            dbComp = profBuilderCmptObj.getComponent(profileComponent.getConfigurationProperties()
                    .getAsString("DB_GOLD_IMAGE_ENTITY_URN"));
            this.setVariableValue("DB_GOLD_IMAGE_ENTITY_URN", dbComp.getUrn().toString());
            this.setVariableValue("GOLD_IMAGE_ENTITY_URN", dbComp.getUrn().toString());

            writeDebugMsgToJobLog("\t Database Gold Image Component\n");
            writeDebugMsgToJobLog("\t -----------------------------\n");
            writeDebugMsgToJobLog("\t\t Name: " + dbComp.getDisplayName() + "\n");
            writeDebugMsgToJobLog("\t\t Description: " + dbComp.getDescription() + "\n");
            writeDebugMsgToJobLog("\t\t Location: " + compManager.getComponentPath(dbComp.getUrn()) + "\n");
            writeDebugMsgToJobLog("\t\t Version: " + dbComp.getVersion() + "\n");
        } catch (UrnException e) {
            logError("Unable to fetch the URN for the Database gold image component. " + e.getMessage());
        } catch (ProvAppMissingDataException e) {
            logError("URN of the Database gold image not present in the Profile's configuration property. "
                    + e.getMessage());
        } catch (ComponentException e) {
            logError("Unable to fetch the Database gold image component from software library. "
                    + e.getMessage());
        } catch (PropertyException e) {
            logError("Unable to fetch the URN property from Profile component. " + e.getMessage());
        } catch (LockedVariableException e) {
            logError("Unable to set the URN property to Profile component. " + e.getMessage());
        }
    }

    /**
     * Create file set to reference the single home storage location (Primary).
     * 
     * This FileSet will contain a single entry corresponding to OH archive filename.
     * 
     * @param refBean
     *            Input bean containing selected storage plugin and storage cfg.
     * @return FileSet associated with selected plugin and cfg loc for OH archive file.
     * @throws StorageException
     */
    public FileSet createFileSetForRefHomeStorage(CloneReferenceOhCompBean refBean) throws StorageException
    {
        // Returns null, and leaves the bean unchanged, when the bean is null or lacks a storage
        // type or location.
        WriteableFileSet wrFs = null;
        StorageManager storageMgr = null;
        StorageManagerFactory storageMgrFtry = null;
        StoragePluginType pluginType = null;
        String storageLoc = "";
        String fileNameInFs = null;

        if (refBean != null) {
            pluginType = refBean.getSelectedStorageType();
            storageLoc = refBean.getSelectedStorageLoc();

            if (pluginType != null && !DbProvCommonUtil.isNullOrEmpty(storageLoc)) {
                storageMgrFtry = StorageManagerFactory.getInstance();
                storageMgr = storageMgrFtry.getStorageManager();

                wrFs = storageMgr.newWriteableFileSet(pluginType, storageLoc);

                // Cluster targets use the prefix cloneCompCr and all others use cloneCompDb,
                // giving "<prefix>_<yyyy-MM-dd_HH-mm-ss>/homeArchive.zip". The path uses "/"
                // regardless of the host separator.
                if (!DbProvCommonUtil.isNullOrEmpty(m_targetType)
                        && "cluster".equalsIgnoreCase(m_targetType)) {
                    fileNameInFs = getDefaultInstanceWithTimestamp("cloneCompCr") + "/" + "homeArchive.zip";
                } else {
                    fileNameInFs = getDefaultInstanceWithTimestamp("cloneCompDb") + "/" + "homeArchive.zip";
                }

                List<String> uploadFileEntryPaths = new ArrayList<String>();
                uploadFileEntryPaths.add(fileNameInFs);
                // The bean and m_uploadFileEntryPath receive the same single entry, which
                // buildComponentBean reads back from the bean.
                refBean.setUploadFilePathEntries(uploadFileEntryPaths);

                m_uploadFileEntryPath = fileNameInFs;

                wrFs.addFileEntry(fileNameInFs, "application/zip", true);
            }
        }

        return wrFs;
    }

    /**
     * Append time stamps to Strings for File names etc.
     * 
     * Dir names created on disk become unique for dirs/files created at least 1 sec apart.
     * 
     * @param strName
     * @return
     */
    public static String getDefaultInstanceWithTimestamp(String strName)
    {
        // A null base name becomes "", so the result starts with "_" followed by the timestamp.
        if (null == strName) {
            strName = "";
        }

        String pattern = "yyyy-MM-dd_HH-mm-ss";
        // Locale.ENGLISH fixes the timestamp format regardless of the JVM default locale. Names
        // created within the same second are identical.
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.ENGLISH);

        return (strName + "_" + format.format(new Date()).toString());
    }

    /**
     * Resolves m_storageType, the value read in parseSourceData, to a registered plugin. An empty
     * or unknown type is reported through logError and throws.
     */
    private StoragePluginType getStoragePluginType() throws ProcedureException
    {
        StoragePluginType storagePluginType = null;
        String pluginType = m_storageType;

        if (DbProvCommonUtil.isNullOrEmpty(pluginType)) {
            logError("No plugin storage type specified.");
        }

        try {
            storagePluginType = ProfileBuilderFactory.instance().getProfileBuilderComponent()
                    .getStoragePluginType(pluginType);
        } catch (ProvAppMetadataNotFoundException e) {
            logError("The specified storage type '" + pluginType
                    + "' is not one of the registered plugin.");
        }
        return storagePluginType;
    }

    /**
     * Resolves the gold image component from GOLD_IMAGE_ENTITY_URN. That variable is set by the
     * print helpers during createProfileComponent, so this step must run after it.
     */
    private void fetchComponent() throws ProcedureException
    {
        String cmptUrn = getVariableValueAsString("GOLD_IMAGE_ENTITY_URN");
        ProfileBuilderComponent profComponent = ProfileBuilderFactory.instance()
                .getProfileBuilderComponent();
        try {
            m_goldImageComponent = profComponent.getComponent(cmptUrn);
        } catch (UrnException e) {
            logError("Unable to find the component for the given URN: '" + cmptUrn + "'. " + e.getMessage(), e);
        } catch (ProvAppMissingDataException e) {
            logError("URN of the component not specified. You must specify a valid URN. " + e.getMessage(), e);
        } catch (ComponentException e) {
            logError("Exception occured while fetching the component from software library. " + e.getMessage(),
                    e);
        }
    }

    private void updateGoldImageComponent() throws ProcedureException
    {
        String subType = getVariableValueAsString("GOLD_IMAGE_SUBTYPE");

        if (DbProvCommonUtil.isNullOrEmpty(subType)) {
            logError("No subtype specified for the gold image. You must specify a valid subtype.");
        }

        // SUB_OracleDB selects oracle.server. Any other subtype, including SUB_OracleCRS, selects
        // oracle.crs.
        String topLvlCmp = subType.equals("SUB_OracleDB") ? "oracle.server" : "oracle.crs";

        buildComponentBean(topLvlCmp);
    }

    /**
     * Fills a clone reference bean with exclude patterns, the working directory, platform data,
     * space figures and storage details. It then copies the bean into the gold image component's
     * configuration and saves the component.
     */
    private void buildComponentBean(String excludeCompName) throws ProcedureException
    {
        CloneReferenceOhCompBean cloneRefOHCompBean = new CloneReferenceOhCompBean();
        String excludeFileList = null;
        ComponentManager cmptMgr;
        ComponentState cs = null;

        try {
            cmptMgr = ComponentManagerFactory.getInstance().getComponentManager();
            // m_goldImageComponent must already be set by fetchComponent. The state built from it
            // is what gets updated at the end.
            cs = new ComponentState(m_goldImageComponent);

            // The exclude patterns come from the helper for the top-level component name, not from
            // the EXCLUDE_FILE_LIST variable.
            excludeFileList = CloneOhCompHelper.getExcludeFilePatterns(excludeCompName, "oracle.sysman.db");

            // For oracle.crs only, an empty EXCLUDE_FILE_LIST gets the default
            // "*.log,sqlnet.ora,crsgenconfig_params". A locked variable is skipped without error.
            if ("oracle.crs".equalsIgnoreCase(excludeCompName)) {
                try {
                    String exclFileList = getVariableValueAsString("EXCLUDE_FILE_LIST");
                    if (DbProvCommonUtil.isNullOrEmpty(exclFileList)) {
                        this.setVariableValue("EXCLUDE_FILE_LIST", "*.log," + "sqlnet.ora,"
                                + "crsgenconfig_params");
                    }
                } catch (LockedVariableException excep) {
                    // Ignore and continue.
                }
            }

            cloneRefOHCompBean.setExcludeFilesPattern(excludeFileList);
            cloneRefOHCompBean.setWorkingDirectory(m_workingDir);
            cloneRefOHCompBean.setAruId(m_platformId);
            cloneRefOHCompBean.setPlatform(m_platformName);

            // The home size is not measured, so both the archive space and the home space are set
            // to 3000.
            long sizeOfOracleHome = 0L;

            // Default size, since the actual home size is not computed here.
            sizeOfOracleHome = (sizeOfOracleHome == 0L) ? 3000L : sizeOfOracleHome;

            cloneRefOHCompBean.setArchiveSpaceRequired(Long.toString(sizeOfOracleHome));
            cloneRefOHCompBean.setHomeSpaceRequired(Long.toString(sizeOfOracleHome));

            StoragePluginType pluginType = getStoragePluginType();
            cloneRefOHCompBean.setSelectedStorageType(pluginType);
            cloneRefOHCompBean.setSelectedStorageLoc(m_storageName);
            FileSet fs = null;

            // When the plugin code is 2, no file set is built. The component then gets a null file
            // set, and the upload entry keeps its earlier value, which is null on a fresh run.
            if (pluginType.getCode() != 2) {
                fs = createFileSetForRefHomeStorage(cloneRefOHCompBean);
                m_uploadFileEntryPath = (String) cloneRefOHCompBean.getUploadFilePathEntries().get(0);
            }

            // The file set must be attached before the component is saved by updateComponent
            // below.
            cs.setFileSet(fs);
            this.writeDebugMsgToJobLog("Upload file path entry is: " + m_uploadFileEntryPath);
            // UPLOAD_FILE_PATH_ENTRY always receives a one-element list, whose element may be null
            // on the no-file-set path.
            this.setListValue("UPLOAD_FILE_PATH_ENTRY", Arrays.asList(new String[] { m_uploadFileEntryPath}));

            // The bean's upload entries are reset to the single current path before its data is
            // copied into the properties.
            List<String> uploadFileEntryPaths = new ArrayList<String>();
            uploadFileEntryPaths.add(m_uploadFileEntryPath);
            cloneRefOHCompBean.setUploadFilePathEntries(uploadFileEntryPaths);

            PropertySetter props = null;
            props = cs.getConfigurationProperties();

            // Properties are copied only when the state has a configuration. The component is
            // saved in either case.
            if (props != null) {
                copyBeanDataToCpf(props, cloneRefOHCompBean);
                cs.setConfigurationProperties(props);
            }

            cmptMgr.updateComponent(cs, false);

        } catch (SQLException exc) {
            logError("Exception occured while fetching the file exclude list. " + exc.getMessage(), exc);
        } catch (ComponentException ex) {
           logError("Unable to create a state object of the GI gold image component. " + ex.getMessage(), ex);
        } catch (StorageException e) {
            logError("Unable to create the file set reference for the given storage type and location. " + e.getMessage(), e);
        } catch (PropertyException e) {
           logError("Unable to set the property for the component. " + e.getMessage(), e);
        }
    }

    /**
     * Copies the bean's data into the state's configuration properties. Nothing is done when the
     * state, the bean or the existing properties are null.
     */
    public void populateConfigPropsFromRefBean(ComponentState cs, CloneReferenceOhCompBean refBean) throws PropertyException, ComponentException
    {

        PropertySetter props = null;
        if(cs != null && refBean != null)
        {
            props = cs.getConfigurationProperties();

            if (props != null)
            {
                copyBeanDataToCpf(props, refBean);
                cs.setConfigurationProperties(props);
            }
        }
    }

    /**
     * Writes the platform, version, product label, ARU id, exclude patterns, space figures,
     * working directory and storage details into the property setter. A null setter is ignored.
     */
    public void copyBeanDataToCpf(PropertySetter props, CloneReferenceOhCompBean refBean)
            throws PropertyException
    {

        if (props != null) {
            props.setFromString("platform", m_platformName);
            props.setFromString("productVersions", m_imageVersion);
            String product = null;
            // cluster gives "Clusterware <version>" and oracle_database gives "Oracle Database
            // <version>". Any other target type stores null as the product.
            if ("cluster".equalsIgnoreCase(m_targetType)) {
                product = "Clusterware " + m_imageVersion;
            } else if ("oracle_database".equalsIgnoreCase(m_targetType)) {
                product = "Oracle Database " + m_imageVersion;
            }
            props.setFromString("products", product);
            props.setFromString("aruid", m_platformId);
            props.setFromString("NAME_Excludes", refBean.getExcludeFilesPattern());
            props.setFromString("archSpace", refBean.getArchiveSpaceRequired());
            props.setFromString("NAME_WorkDir", refBean.getWorkingDirectory());
            props.setFromString("homeSpace", refBean.getHomeSpaceRequired());
            StoragePluginType storagePluginType = null;

            // A missing or unknown storage type is ignored here, so only storagePluginValue is
            // left out while the other properties are still written.
            try {
                storagePluginType = getStoragePluginType();
            } catch (ProcedureException e) {
                // The storage plugin value is optional here.
            }

            String val = null;
            // Set the localized plugin name to configProps.
            if (storagePluginType != null) {
                // The plugin's localized display name is stored only when it is non-empty.
                val = storagePluginType.getKey().localize();
                if (!DbProvCommonUtil.isNullOrEmpty(val)) {
                    props.setFromString("storagePluginValue", val);
                }
            }

            props.setFromString("storagePluginLocName", refBean.getSelectedStorageLoc());
            props.setFromString("archiveFilePathOnLocation", refBean.getPathOfBinaryInSwlib());
        }
    }
    
    /**
     * Resolves the host credential named in HOST_CRED for m_hostName as a host target with the
     * HostCredsNormal credential set. Both remote CSV reads use the result, so this must run after
     * parseSourceData and before them.
     */
    private void fetchHomeCredentials() throws ProcedureException
    {
        try {
            m_hostCredRef = DbProvCommonUtil.getCredentialReference(m_hostCred, m_hostName, "host",
                    "HostCredsNormal");
        } catch (EMCredentialException e) {
            logError("Exception occured while fetching credentials. " + e.getMessage(), e);
        } catch (SQLException e) {
            logError("Exception occured while fetching credentials. " + e.getMessage(), e);
        }

    }
}
