/*
 * Validates and saves the RMAN backup settings held in a shared RMANBackupDataContentState, in one
 * of two modes chosen by isUseExistingBackup: reuse an existing backup or take a new one.
 * Validation does not stop at the first problem. It collects every error as a
 * ProvisioningFlowMessage and throws one ProvisioningValidationException that carries them all.
 * Validation also writes into the state: for an existing backup it derives the control file name
 * and tag, the data file tag, the location, the OSS flag and the storage credentials from the
 * selected backup job, and for Cloud media it forces encryption and a default location.
 * saveStateData then copies the state into ConfigData procedure variables, and it reads several of
 * those derived values, so validate has to run before it.
 */
package oracle.sysman.db.provisioning.model.rman.validator;

import java.sql.SQLException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Set;

import javax.xml.bind.JAXBException;

import oracle.sysman.db.provcommon.model.provisioningflow.bean.ProvisioningFlowMessage;
import oracle.sysman.db.provcommon.model.provisioningflow.bean.ProvisioningFlowMessage.MESSAGE_TYPE;
import oracle.sysman.db.provcommon.model.provisioningflow.exception.ProcedureVariableNotFoundException;
import oracle.sysman.db.provcommon.model.provisioningflow.exception.ProvisioningValidationException;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonProcedureUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provisioning.model.beans.rman.BackupJobBean;
import oracle.sysman.db.provisioning.model.beans.rman.BackupPieceDetailBean;
import oracle.sysman.db.provisioning.model.beans.rman.BackupStorageAccountBean;
import oracle.sysman.db.provisioning.model.profilebuilder.api.ProfileContentStateFunction;
import oracle.sysman.db.provisioning.model.rman.state.RMANBackupDataContentState;
import oracle.sysman.db.provisioning.model.rman.util.RMANModelUtil;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emo.hamanager.HAUtil;
import oracle.sysman.emo.util.rec.HaOPCData;
import oracle.sysman.emo.util.rec.RecUtils;

/**
 * Keeps no data of its own beyond the state object and the resource bundle, so every decision is
 * driven by what the state holds when a method is called.
 */
public class RMANBackupDataContentFunction implements ProfileContentStateFunction {

    /**
     * Shared with the rest of the flow; both the validation and the save methods read it and also
     * change it, for example by turning encryption on, filling the location or setting the OSS
     * flag.
     */
    private RMANBackupDataContentState      m_rmanState          = null;
    /**
     * Gives the localized text for each message key; each message id doubles as its lookup key, so
     * a key missing from the bundle makes getString throw MissingResourceException.
     */
    private ResourceBundle                  m_rb                 = null;

    /**
     * Stores both references without checks; a null state surfaces as a NullPointerException on
     * the first validate or saveStateData call.
     */
    public RMANBackupDataContentFunction(RMANBackupDataContentState state, ResourceBundle rb) {
        this.m_rmanState = state;
        this.m_rb = rb;
    }

    /**
     * The same isUseExistingBackup flag also picks the branch in saveStateData, so each validation
     * path is paired with its matching save path.
     */
    @Override
    public void validate() throws ProvisioningValidationException {
        if (this.m_rmanState.isUseExistingBackup())
            validateExistingBackupOptions();
        else
            validateNewBackupOptions();
    }

    /**
     * Every check below is independent and only appends to the list, so one call reports all
     * problems with the new-backup settings together.
     */
    private void validateNewBackupOptions() throws ProvisioningValidationException {
        ProvisioningFlowMessage flowMessage = null;
        // Created fresh on each call, so messages from an earlier validation never carry over.
        List<ProvisioningFlowMessage> m_messageList = new ArrayList<ProvisioningFlowMessage>();
        boolean backupOnCloud = false;

        // The media type is compared without regard to case, so "cloud" also counts. For Cloud
        // media without source TDE, encryption is switched on here, which makes the password check
        // below mandatory.
        if (this.m_rmanState.getMediaType().equalsIgnoreCase("Cloud")) {
            backupOnCloud = true;
            if (!m_rmanState.isSrcTdeEnabled())
                this.m_rmanState.setUseEncryption(true);
        }

        //Validate the encryption passwords
        if (this.m_rmanState.isUseEncryption()) {
            // Both the password and its confirmation must be present. For example, "abc" with an
            // empty confirmation gives MISSING_ENCRYPTION_PASSWORD, and "abc" with "abd" gives
            // PASSWORD_NOT_SAME. The else-if means at most one of the two messages is added.
            if (DbProvCommonUtil.isNullOrEmpty(this.m_rmanState.getEncryptionPassword())
                    || DbProvCommonUtil.isNullOrEmpty(this.m_rmanState.getConfEncryptionPassword())) {
                //Invalid password
                flowMessage = new ProvisioningFlowMessage("MISSING_ENCRYPTION_PASSWORD",
                        m_rb.getString("MISSING_ENCRYPTION_PASSWORD"), MESSAGE_TYPE.ERROR);
                m_messageList.add(flowMessage);
            } else if (!this.m_rmanState.getEncryptionPassword().equals(this.m_rmanState.getConfEncryptionPassword())) {
                //password dosne't match
                flowMessage = new ProvisioningFlowMessage("PASSWORD_NOT_SAME", m_rb.getString("PASSWORD_NOT_SAME"),
                        MESSAGE_TYPE.ERROR);
                m_messageList.add(flowMessage);
            }
        }

        //Validate the backup location
        if (DbProvCommonUtil.isNullOrEmpty(this.m_rmanState.getBackupLocation())) {
            // For Cloud media an empty location is not an error: /tmp is stored instead, and
            // saveNewBackupOptions later writes it to RMAN_BACKUP_LOCATION.
            if (backupOnCloud) {
                this.m_rmanState.setBackupLocation("/tmp");
            } else {
                flowMessage = new ProvisioningFlowMessage("INVALID_BACKUP_LOCATION",
                        m_rb.getString("INVALID_BACKUP_LOCATION"), MESSAGE_TYPE.ERROR);
                m_messageList.add(flowMessage);
            }
        } else {
            // Only disk locations are checked for form; a Cloud location is accepted as given.
            if (!backupOnCloud) {
                String bkpLocation = this.m_rmanState.getBackupLocation();
                boolean isWindows = m_rmanState.getStateModel().isWindows();
                //If target is unix then path must start from '/' otherwise it will be inside ASM
                if (!isWindows && !bkpLocation.matches("^/.*$")) {
                    flowMessage = new ProvisioningFlowMessage("INVALID_BACKUP_LOCATION_IN_ASM",
                            m_rb.getString("INVALID_BACKUP_LOCATION_IN_ASM"), MESSAGE_TYPE.ERROR);
                    m_messageList.add(flowMessage);
                } else if (isWindows && !bkpLocation.matches("^[a-zA-Z]:\\\\.*$")) {
                    flowMessage = new ProvisioningFlowMessage("INVALID_BACKUP_LOCATION_IN_ASM",
                            m_rb.getString("INVALID_BACKUP_LOCATION_IN_ASM"), MESSAGE_TYPE.ERROR);
                    m_messageList.add(flowMessage);
                }
            }
        }

        //Validate the file name format
        if (DbProvCommonUtil.isNullOrEmpty(this.m_rmanState.getBackupFileNameFormate())) {
            flowMessage = new ProvisioningFlowMessage("INVALID_BACKUP_FILE_NAME_FORMATE",
                    m_rb.getString("INVALID_BACKUP_FILE_NAME_FORMATE"), MESSAGE_TYPE.ERROR);
            m_messageList.add(flowMessage);
        }
        //Validate the backup tag name
        if (DbProvCommonUtil.isNullOrEmpty(this.m_rmanState.getBackupFileTag())) {
            flowMessage = new ProvisioningFlowMessage("INVALID_BACKUP_FILE_TAG", m_rb.getString("INVALID_BACKUP_FILE_TAG"),
                    MESSAGE_TYPE.ERROR);
            m_messageList.add(flowMessage);
        } else if (this.m_rmanState.getBackupFileTag().length() > 31) {
            flowMessage = new ProvisioningFlowMessage("BACKUP_FILE_TAG_TOO_LONG",
                    m_rb.getString("BACKUP_FILE_TAG_TOO_LONG"), MESSAGE_TYPE.ERROR);
            m_messageList.add(flowMessage);
        }

        // The control file name and tag are required for a new backup, whatever the media type.
        if (DbProvCommonUtil.isNullOrEmpty(this.m_rmanState.getControlFileName())) {
            flowMessage = new ProvisioningFlowMessage("INVALID_CONTROL_FILE_NAME",
                    m_rb.getString("INVALID_CONTROL_FILE_NAME"), MESSAGE_TYPE.ERROR);
            m_messageList.add(flowMessage);
        }
        if (DbProvCommonUtil.isNullOrEmpty(this.m_rmanState.getControlFileTag())) {
            flowMessage = new ProvisioningFlowMessage("INVALID_CONTROL_FILE_TAG",
                    m_rb.getString("INVALID_CONTROL_FILE_TAG"), MESSAGE_TYPE.ERROR);
            m_messageList.add(flowMessage);
        }
        // Throws once with every message collected. When there are no errors the method returns
        // normally, and state changes made above, such as forced encryption or the /tmp location,
        // remain in place.
        if (m_messageList.size() > 0) {
            throw new ProvisioningValidationException(m_messageList);
        }
    }

    /**
     * Derives the backup details from the selected job's recId instead of from user input, storing
     * each derived value in the state for saveExistingBackupOptions.
     */
    private void validateExistingBackupOptions() throws ProvisioningValidationException {
        ProvisioningFlowMessage flowMessage = null;
        List<ProvisioningFlowMessage> m_messageList = new ArrayList<ProvisioningFlowMessage>();
        boolean isBackupOnOss = false;

        String recId = null;
        // With no selected job, or a job without a recId, only INVALID_SELECTED_TAG_NAME is
        // reported. Every other check, including the password check, sits in the else branch and
        // is skipped.
        BackupJobBean bkpJob = this.m_rmanState.getSelectedBackupJob();
        if (bkpJob != null) {
            recId = this.m_rmanState.getSelectedBackupJob().getRecId();
        }
        if (DbProvCommonUtil.isNullOrEmpty(recId)) {
            flowMessage = new ProvisioningFlowMessage("INVALID_SELECTED_TAG_NAME",
                    m_rb.getString("INVALID_SELECTED_TAG_NAME"), MESSAGE_TYPE.ERROR);
            m_messageList.add(flowMessage);
        } else {
            // The lookup is keyed by file type; only the "CONTROLFILE" and "DATAFILE" entries are
            // used below.
            HashMap<String, String> tagsForFileType = m_rmanState.getStateModel().getTagsForFileType(recId);
            //Get the control file tag
            String controlFileTag = tagsForFileType.get("CONTROLFILE");
            BackupPieceDetailBean controlBackup = null;
            // The control file tag is stored as soon as it is found, even if no matching backup
            // piece turns up next.
            if (controlFileTag != null) {
                this.m_rmanState.setControlFileTag(controlFileTag);
                controlBackup = this.m_rmanState.getStateModel().getControlFileForTag(controlFileTag);
            }
            // Only the name that RMANModelUtil.getFileNameFromPath returns is kept as the control
            // file name. The full value is kept separately as the control file handle, and only
            // for OSS backups.
            if (controlBackup != null && !DbProvCommonUtil.isNullOrEmpty(controlBackup.getFileNmae())) {
                this.m_rmanState.setControlFileName(RMANModelUtil.getFileNameFromPath(controlBackup.getFileNmae()));
            } else {
                flowMessage = new ProvisioningFlowMessage("INVALID_CONTROL_FILE_IN_BACKUP",
                        m_rb.getString("INVALID_CONTROL_FILE_IN_BACKUP"), MESSAGE_TYPE.ERROR);
                m_messageList.add(flowMessage);
            }
            String dataFileTag = tagsForFileType.get("DATAFILE");
            isBackupOnOss = this.m_rmanState.getStateModel().isBackupOnOSS(dataFileTag);
            List<BackupPieceDetailBean> dataBackupList = null;
            if (dataFileTag != null) {
                this.m_rmanState.setBackupFileTag(dataFileTag);
                dataBackupList = this.m_rmanState.getStateModel().getBackupFilesforTag(dataFileTag);
            }
            if (dataBackupList != null && dataBackupList.size() > 0) {
                // A set removes repeated values, so pieces that give the same
                // RMANModelUtil.getFilePath result add one entry. The entries are joined with
                // commas, and their order follows HashSet iteration, which is unspecified.
                Set<String> backupLocationSet = new HashSet<String>();
                for (BackupPieceDetailBean bean : dataBackupList) {
                    backupLocationSet.add(RMANModelUtil.getFilePath(bean.getFileNmae()));
                }
                String backupLoaction = DbProvCommonUtil.implodeList(new ArrayList<String>(backupLocationSet), ",");

                // For OSS, a failure while fetching the storage credentials or the DBID becomes a
                // single OSS_CREDS_NOT_FOUND message, and validation goes on with the remaining
                // checks.
                if (isBackupOnOss) {
                    this.m_rmanState.setOssBackup(true);
                    //only in the case of oss
                    if (controlBackup != null) {
                        this.m_rmanState.setControlFileHandle(controlBackup.getFileNmae());
                    }
                    try {
                        setStorageCreds();
                        this.m_rmanState.setBackupDbId(this.m_rmanState.getStateModel().getDbId());
                    } catch (Exception e) {
                        flowMessage = new ProvisioningFlowMessage("OSS_CREDS_NOT_FOUND",
                                m_rb.getString("OSS_CREDS_NOT_FOUND"), MESSAGE_TYPE.ERROR);
                        m_messageList.add(flowMessage);
                    }
                }
                // An empty combined location is an error only for non-OSS backups. The location is
                // stored afterwards in every case, even when empty.
                if (!isBackupOnOss && (backupLoaction == null || backupLoaction.isEmpty())) {
                    flowMessage = new ProvisioningFlowMessage("INVALID_BACKUP_LOCATION_IN_ASM",
                            m_rb.getString("INVALID_BACKUP_LOCATION_IN_ASM"), MESSAGE_TYPE.ERROR);
                    m_messageList.add(flowMessage);
                }
                this.m_rmanState.setBackupLocation(backupLoaction);
            } else {
                flowMessage = new ProvisioningFlowMessage("INVALID_DATA_FILE_IN_BACKUP",
                        m_rb.getString("INVALID_DATA_FILE_IN_BACKUP"), MESSAGE_TYPE.ERROR);
                m_messageList.add(flowMessage);
            }

            //A given decryption password turns encryption on
            String decryptionPassword = this.m_rmanState.getEncryptionPassword();
            if (decryptionPassword != null && !decryptionPassword.isEmpty()) {
                this.m_rmanState.setUseEncryption(true);
            }

            //Validate the encryption passwords
            if (this.m_rmanState.isUseEncryption()) {
                if (DbProvCommonUtil.isNullOrEmpty(this.m_rmanState.getEncryptionPassword())
                        || DbProvCommonUtil.isNullOrEmpty(this.m_rmanState.getConfEncryptionPassword())) {
                    //Invalid password
                    flowMessage = new ProvisioningFlowMessage("MISSING_ENCRYPTION_PASSWORD",
                            m_rb.getString("MISSING_ENCRYPTION_PASSWORD"), MESSAGE_TYPE.ERROR);
                    m_messageList.add(flowMessage);
                } else if (!this.m_rmanState.getEncryptionPassword().equals(this.m_rmanState.getConfEncryptionPassword())) {
                    //password dosne't match
                    flowMessage = new ProvisioningFlowMessage("PASSWORD_NOT_SAME", m_rb.getString("PASSWORD_NOT_SAME"),
                            MESSAGE_TYPE.ERROR);
                    m_messageList.add(flowMessage);
                }
            }
        }
        // Reports all collected problems in one exception; if the list is empty, the derived
        // values stay in the state for saving.
        if (m_messageList.size() > 0) {
            throw new ProvisioningValidationException(m_messageList);
        }

    }

    /**
     * Writes the variables of the mode that validate checked, because both methods branch on the
     * same flag.
     */
    @Override
    public void saveStateData(ConfigData configData) throws LockedVariableException,
            ProcedureVariableNotFoundException {
        if (m_rmanState.isUseExistingBackup())
            saveExistingBackupOptions(configData);
        else
            saveNewBackupOptions(configData);
    }

    /**
     * Writes mostly values that validateExistingBackupOptions derived, plus fixed defaults for
     * settings that only a new backup chooses.
     */
    private void saveExistingBackupOptions(ConfigData configData) throws LockedVariableException,
            ProcedureVariableNotFoundException {
        DbProvCommonProcedureUtil.setStringValueToDPVariable(configData, "RMAN_BACKUP_LOCATION",
                this.m_rmanState.getBackupLocation(), false);
        DbProvCommonProcedureUtil.setStringValueToDPVariable(configData, "BACKUP_FILE_TAG",
                this.m_rmanState.getBackupFileTag(), false);
        // "YES" marks this run as a restore from an existing backup; saveNewBackupOptions writes
        // "NO" for the same variable.
        DbProvCommonProcedureUtil.setStringValueToDPVariable(configData, "USE_EXISTING_BACKUP", "YES", false);
        DbProvCommonProcedureUtil.setStringValueToDPVariable(configData, "CONTROL_FILE_NAME",
                this.m_rmanState.getControlFileName(), false);
        DbProvCommonProcedureUtil.setStringValueToDPVariable(configData, "CONTROL_FILE_TAG",
                this.m_rmanState.getControlFileTag(), false);
        DbProvCommonProcedureUtil.setStringValueToDPVariable(configData, "CONTROL_FILE_HANDLE",
                this.m_rmanState.getControlFileHandle(), false);
        // Booleans and the DBID are written as text through String.valueOf, for example "true" or
        // "false".
        DbProvCommonProcedureUtil.setStringValueToDPVariable(configData, "OSS_BACKUP",
                String.valueOf(this.m_rmanState.isOssBackup()), false);
        DbProvCommonProcedureUtil.setStringValueToDPVariable(configData, "BACKUP_DBID",
                String.valueOf(this.m_rmanState.getBackupDbId()), false);
        DbProvCommonProcedureUtil.setStringValueToDPVariable(configData, "STORAGE_USER",
                String.valueOf(this.m_rmanState.getStorageUser()), false);
        DbProvCommonProcedureUtil.setStringValueToDPVariable(configData, "STORAGE_PASSWORD",
                String.valueOf(this.m_rmanState.getStoragePwd()), false);
        DbProvCommonProcedureUtil.setStringValueToDPVariable(configData, "STORAGE_URN",
                String.valueOf(this.m_rmanState.getStorageUrn()), false);
        //set default values for backup type, rman channels, compression, retention and file format
        DbProvCommonProcedureUtil.setStringValueToDPVariable(configData, "BACKUP_TYPE", "ONLINE", false);
        DbProvCommonProcedureUtil.setStringValueToDPVariable(configData, "RMAN_CHANNELS", "2", false);
        DbProvCommonProcedureUtil.setStringValueToDPVariable(configData, "COMPRESSION_TYPE", "NONE", false);
        DbProvCommonProcedureUtil.setStringValueToDPVariable(configData, "RETAIN_UNTIL", "NONE", false);
        DbProvCommonProcedureUtil.setStringValueToDPVariable(configData, "BACKUP_FILE_FORMAT", "%%U", false);

        BackupJobBean jobBean = this.m_rmanState.getSelectedBackupJob();
        // The backup name and time are written only when a job is selected; otherwise these
        // variables are not touched.
        if (jobBean != null) {
            DbProvCommonProcedureUtil.setStringValueToDPVariable(configData, "BACKUP_NAME", jobBean.getBackupName(),
                    false);
            DbProvCommonProcedureUtil.setStringValueToDPVariable(configData, "BACKUP_TIME",
                    jobBean.getBackupDisplayDate(), false);
        }

        // Here encryption is decided by whether a password exists, not by the flag, and the flag
        // is updated to match. Only the password is written, with no ENCRYPTION_GUID as in the
        // new-backup path.
        if (!DbProvCommonUtil.isNullOrEmpty(this.m_rmanState.getEncryptionPassword())) {
            this.m_rmanState.setUseEncryption(true);
            DbProvCommonProcedureUtil.setStringValueToDPVariable(configData, "ENCRYPTION_TYPE", "ON", false);
            DbProvCommonProcedureUtil.setStringValueToDPVariable(configData, "ENCRYPTION_PASSWORD",
                    this.m_rmanState.getEncryptionPassword(), false);
        } else {
            DbProvCommonProcedureUtil.setStringValueToDPVariable(configData, "ENCRYPTION_TYPE", "OFF", false);
        }
    }

    /**
     * Order matters here. The OSS flag is set from the media type before the OSS block reads it,
     * and the storage variables at the end are written only after that block has fetched the
     * credentials.
     */
    private void saveNewBackupOptions(ConfigData configData) throws LockedVariableException,
            ProcedureVariableNotFoundException {

        // "NO" marks the run as taking a new backup.
        DbProvCommonProcedureUtil.setStringValueToDPVariable(configData, "USE_EXISTING_BACKUP", "NO", false);
        DbProvCommonProcedureUtil.setStringValueToDPVariable(configData, "BACKUP_TYPE", this.m_rmanState.getBackupType(),
                false);
        DbProvCommonProcedureUtil.setStringValueToDPVariable(configData, "RMAN_CHANNELS",
                this.m_rmanState.getNoOfChannels(), false);

        //Set the encryption type
        if (this.m_rmanState.isUseEncryption()) {
            DbProvCommonProcedureUtil.setStringValueToDPVariable(configData, "ENCRYPTION_TYPE", "ON", false);
            //Fetch the credential GUID for the password
            String encryptionpasswrdGuid = null;
            // If the GUID lookup fails with SQLException or EMCredentialException, saving
            // continues and ENCRYPTION_GUID is written as null. Other exceptions propagate.
            try {
                encryptionpasswrdGuid = HAUtil.fetchGuidFromPasswd(this.m_rmanState.getEncryptionPassword());
            } catch (SQLException e) {
                encryptionpasswrdGuid = null;
            } catch (EMCredentialException e) {
                encryptionpasswrdGuid = null;
            }
            DbProvCommonProcedureUtil.setStringValueToDPVariable(configData, "ENCRYPTION_PASSWORD",
                    this.m_rmanState.getEncryptionPassword(), false);
            DbProvCommonProcedureUtil.setStringValueToDPVariable(configData, "ENCRYPTION_GUID", encryptionpasswrdGuid,
                    false);
        } else {
            DbProvCommonProcedureUtil.setStringValueToDPVariable(configData, "ENCRYPTION_TYPE", "OFF", false);
        }

        //Set the compression type
        if (this.m_rmanState.isUseCompression()) {
            // Precedence is high, then medium, then low. If compression is on but none of the
            // three levels is set, COMPRESSION_TYPE is not written.
            if (this.m_rmanState.isUseHighCompression())
                DbProvCommonProcedureUtil.setStringValueToDPVariable(configData, "COMPRESSION_TYPE", "HIGH", false);
            else if (this.m_rmanState.isUseMediumCompression())
                DbProvCommonProcedureUtil.setStringValueToDPVariable(configData, "COMPRESSION_TYPE", "MEDIUM", false);
            else if (this.m_rmanState.isUseLowCompression())
                DbProvCommonProcedureUtil.setStringValueToDPVariable(configData, "COMPRESSION_TYPE", "LOW", false);
        } else {
            DbProvCommonProcedureUtil.setStringValueToDPVariable(configData, "COMPRESSION_TYPE", "NONE", false);
        }

        // The flag has to be set before the OSS block below, which reads isOssBackup to decide
        // whether to fetch storage credentials.
        if (this.m_rmanState.getMediaType().equalsIgnoreCase("Cloud")) {
            this.m_rmanState.setOssBackup(true);
        }

        //Set the date till which we need to keep the backup
        if (this.m_rmanState.isKeepBackup()) {
            // A date is written only when keep-until is chosen and a date exists, formatted as a
            // four-digit year, a two-digit month and a two-digit day with the English locale. If
            // keep is on but neither that case nor forever applies, RETAIN_UNTIL is not written.
            if (this.m_rmanState.isKeepUntill() && m_rmanState.getRetainUntil() != null) {
                //Set the date in yyyy-MM-dd format
                DateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
                DbProvCommonProcedureUtil.setStringValueToDPVariable(configData, "RETAIN_UNTIL", df.format(m_rmanState
                        .getRetainUntil()), false);
            } else if (this.m_rmanState.isKeepForever()) {
                DbProvCommonProcedureUtil.setStringValueToDPVariable(configData, "RETAIN_UNTIL", "FOREVER", false);
            }
        } else {
            DbProvCommonProcedureUtil.setStringValueToDPVariable(configData, "RETAIN_UNTIL", "NONE", false);
        }

        DbProvCommonProcedureUtil.setStringValueToDPVariable(configData, "RMAN_BACKUP_LOCATION",
                this.m_rmanState.getBackupLocation(), false);

        // Writes "YES" or "NO" from the FRA choice.
        DbProvCommonProcedureUtil.setStringValueToDPVariable(configData, "USER_FRA_FOR_BACKUP",
                this.m_rmanState.isUseFRAForBackup() ? "YES" : "NO", false);
        DbProvCommonProcedureUtil.setStringValueToDPVariable(configData, "BACKUP_FILE_FORMAT",
                this.m_rmanState.getBackupFileNameFormate(), false);

        //Save the OSS related data
        if (m_rmanState.isOssBackup()) {
            try {
                if (m_rmanState.getSelectedStorageAccntDetails() != null) {
                    BackupStorageAccountBean storageAccntBean = m_rmanState.getSelectedStorageAccntDetails();
                    EMSecurityContext.getSecurityContext();
                    EMCredentialService cs = EMSecurityContext.getCredentialService();
                    EMCredential emc = (cs.getCredentialReference(storageAccntBean.getAccountGuid())).getCredential();
                    String userName = new String(emc.getAttributeValue("UserName"));
                    String password = new String(emc.getAttributeValue("Password"));
                    m_rmanState.setStorageUser(userName);
                    m_rmanState.setStoragePwd(password);
                    DbProvCommonProcedureUtil.setStringValueToDPVariable(configData, "OPC_HOST", storageAccntBean.getUrl(),
                            false);
                    DbProvCommonProcedureUtil.setStringValueToDPVariable(configData, "STORAGE_IDENTITY_DOMAIN",
                            storageAccntBean.getIdentityDomain(), false);
                    DbProvCommonProcedureUtil.setStringValueToDPVariable(configData, "STORAGE_SERVICE_NAME",
                            storageAccntBean.getServiceName(), false);
                } else {
                    setStorageCreds();
                }
                this.m_rmanState.setBackupDbId(m_rmanState.getStateModel().getDbId());
            } catch (LockedVariableException e) {
                throw e;
            } catch (Exception e) {
                //saving stops when the storage credentials or DBID cannot be fetched
                throw new IllegalStateException(m_rb.getString("OSS_CREDS_NOT_FOUND"), e);
            }
        }
        // These writes come after the OSS block so that STORAGE_USER and STORAGE_PASSWORD hold the
        // credentials that were just fetched.
        DbProvCommonProcedureUtil.setStringValueToDPVariable(configData, "BACKUP_FILE_TAG",
                this.m_rmanState.getBackupFileTag(), false);
        DbProvCommonProcedureUtil.setStringValueToDPVariable(configData, "CONTROL_FILE_NAME",
                this.m_rmanState.getControlFileName(), false);
        DbProvCommonProcedureUtil.setStringValueToDPVariable(configData, "CONTROL_FILE_TAG",
                this.m_rmanState.getBackupFileTag(), false);
        DbProvCommonProcedureUtil.setStringValueToDPVariable(configData, "OSS_BACKUP",
                String.valueOf(this.m_rmanState.isOssBackup()), false);
        DbProvCommonProcedureUtil.setStringValueToDPVariable(configData, "BACKUP_DBID",
                String.valueOf(this.m_rmanState.getBackupDbId()), false);
        DbProvCommonProcedureUtil.setStringValueToDPVariable(configData, "STORAGE_USER",
                String.valueOf(this.m_rmanState.getStorageUser()), false);
        DbProvCommonProcedureUtil.setStringValueToDPVariable(configData, "STORAGE_PASSWORD",
                String.valueOf(this.m_rmanState.getStoragePwd()), false);
        // CONTAINER_NAME is written only on the new-backup path.
        DbProvCommonProcedureUtil.setStringValueToDPVariable(configData, "CONTAINER_NAME",
                String.valueOf(this.m_rmanState.getContainerName()), false);
    }

    /*
     * Fills the storage user and password from the OPC backup credentials.
     */
    private void setStorageCreds() throws EMCredentialException, JAXBException, SQLException {
        // When no OPC data is returned, the state is left as it was, so earlier user and password
        // values remain. Exceptions go to the callers: validation turns them into a message, and
        // saving turns them into an IllegalStateException.
        HaOPCData opcData = RecUtils.fetchOPCBackupCredentials();
        if (opcData != null) {
            m_rmanState.setStorageUser(opcData.getUsername());
            m_rmanState.setStoragePwd(opcData.getPassword());
        }
    }

}
