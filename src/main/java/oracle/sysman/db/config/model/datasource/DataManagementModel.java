/*
 * A mutable holder for a data source's backup and refresh settings: retention count, life and
 * unit, container and credential strings, encryption choice and algorithm, auto-backup flags, two
 * schedules, and the selected cloud account. Most members are plain accessors. setCloudAccount is
 * the exception: it rebuilds selectedStorageAccntDetails from the account by reading the
 * credential's user name, resolving the identity domain target, and querying the account's service
 * properties, and that query also overwrites containerName. A null account resets the details to
 * an empty bean without touching the database.
 */
package oracle.sysman.db.config.model.datasource;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Date;

import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provisioning.model.beans.rman.BackupStorageAccountBean;
import oracle.sysman.emInternalSDK.cfw.core.CfwContext;
import oracle.sysman.emInternalSDK.cfw.core.cloud.CloudAccount;
import oracle.sysman.emInternalSDK.cfw.core.hybridcloud.HybridCloudAccountManagerFactory;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.sch.TimeZoneInfo;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.util.logging.Logger;

/* *****************************************************************************
 *
 * This file contains Clone Data Management Data model as POJO (plain java object)
 *
 ***************************************************************************** */

public class DataManagementModel {

	/**
	 * Only the use case is set here, and every other field keeps the default shown below;
	 * AddDSDataManagementState, for example, passes "ADD_DB_AS_DATASOURCE".
	 */
	public DataManagementModel(String usecase) {
		this.usecase = usecase;
	}

	// Backup settings
	private int maxBackups = 10;
	/**
	 * Retention defaults to 30 in the unit held by backupLifeUnit, which starts as "days".
	 */
	private int backupLife = 30;
	private String containerName;
	private String containerAccountUsername;
	private String containerAccountPassword;
	private String encryptionAlgo = "AES128";
	private String encryptionPassword;

	private boolean autoBackupForCreate = true;
	private boolean autoBackupForRefresh = true;

	/**
	 * The default backup start is 300000 ms, five minutes, after this model is constructed, fixed
	 * at that moment; the refresh schedule has no start time.
	 */
	private Schedule backupSchedule = new Schedule(3, 7, new Timestamp(new Date().getTime() + 300000L),
												   null, new TimeZoneInfo());
	private Schedule refreshSchedule = new Schedule(3, 7, null, null, new TimeZoneInfo());
	private String usecase;

	private String backupLifeUnit = "days";

	private boolean refreshAutomatically = true;
	private boolean encryptBackup = true;

	private CloudAccount cloudAccount = null;
	/**
	 * This bean is kept in step with cloudAccount only through setCloudAccount, and setting it
	 * directly leaves cloudAccount unchanged.
	 */
	private BackupStorageAccountBean selectedStorageAccntDetails = null;
	private static final Logger LOGGER = Logger.getLogger(DataManagementModel.class);
	private String confirmPassword;

	public void setConfirmPassword(String confirmPassword) {
		this.confirmPassword = confirmPassword;
	}

	public String getConfirmPassword() {
		return confirmPassword;
	}

	public void setSelectedStorageAccntDetails(BackupStorageAccountBean selectedStorageAccntDetails) {
		this.selectedStorageAccntDetails = selectedStorageAccntDetails;
	}

	public BackupStorageAccountBean getSelectedStorageAccntDetails() {
		return selectedStorageAccntDetails;
	}

	public void setCloudAccount(CloudAccount cloudAccount) {
		this.cloudAccount = cloudAccount;

		// A null account discards any earlier storage details and returns before the CFW context
		// is set, so there is nothing for the finally block to remove.
		if (cloudAccount == null) {
			selectedStorageAccntDetails = new BackupStorageAccountBean();
			return;
		}

		try {
			EMExecutionContext ctx = EMExecutionContext.getExecutionContext();
			// The CFW context is built from the current EM execution context, and the finally
			// block removes it on every path out of this try, including caught failures.
			CfwContext.setContext(ctx.getConnection(), ctx.getLocale(), ctx.getEMUser());
			HybridCloudAccountManagerFactory.getFactoryInstance();
			// A fresh bean replaces the old one before any lookup, so if a later step throws, the
			// model keeps only the fields filled up to that point.
			selectedStorageAccntDetails = new BackupStorageAccountBean();
			selectedStorageAccntDetails.setAccountName(cloudAccount.getName());
			selectedStorageAccntDetails.setAccountGuid(cloudAccount.getCredentialGuid());
			// Set username of the storage account
			EMSecurityContext.getSecurityContext();
			EMCredentialService cs = EMSecurityContext.getCredentialService();
			EMCredential emc = cs.getCredentialReference(cloudAccount.getCredentialGuid()).getCredential();
			String userName = new String(emc.getAttributeValue("UserName"));
			selectedStorageAccntDetails.setUsername(userName);
			// Set identity domain
			TargetInstance idenityDomainInstance = DbProvCommonUtil.getTargetInstance(cloudAccount.getDomain());
			selectedStorageAccntDetails.setIdentityDomain(idenityDomainInstance.getName());
			// Besides filling the bean's service name and URL, this call sets this model's
			// containerName from the account's properties.
			fetchCloudStorageAccountDetail(ctx.getConnection(), cloudAccount.getName().toString(), selectedStorageAccntDetails);
		} catch (SQLException e) {
			LOGGER.severe("Unable to fetch hybrid cloud account details.", e);
		} catch (TargetException e) {
			LOGGER.severe("Unable to fetch hybrid cloud account details.", e);
		} catch (EMCredentialException e) {
			LOGGER.severe("Unable to fetch hybrid cloud account details.", e);
		}
		finally {
			CfwContext.removeContext();
		}
	}

	/**
	 * This reads every property row for the account name and matches three property names
	 * case-insensitively. If a name repeats, the last row read wins. A property with no row leaves
	 * null, and those nulls are still written to the bean and to containerName, replacing earlier
	 * values. The bean passed in is returned.
	 */
	private BackupStorageAccountBean fetchCloudStorageAccountDetail(final Connection conn, String accountName, BackupStorageAccountBean storageAccnt) {

		final String FETCH_STORAGE_ACCNT_DETAIL = "select PROPERTY_NAME, PROPERTY_VALUE from GP_CFW_CLD_ACNT_SRVC_PROPS where ACCOUNT_NAME = ?";
		String url = null;
		String serviceName = null;
		String containerName = null;

		PreparedStatement pStmt = null;
		ResultSet rs = null;
		try {
			pStmt = conn.prepareStatement(FETCH_STORAGE_ACCNT_DETAIL);
			pStmt.clearParameters();
			pStmt.setString(1, accountName);
			rs = pStmt.executeQuery();
			if (rs != null) {
				while (rs.next()) {
					String propName = rs.getString("PROPERTY_NAME");
					if ("backupServiceName".equalsIgnoreCase(propName)) {
						serviceName = rs.getString("PROPERTY_VALUE");
					} else if ("backupRestEndPoint".equalsIgnoreCase(propName)) {
						url = rs.getString("PROPERTY_VALUE");
					} else if ("backupContainerName".equalsIgnoreCase(propName)) {
						containerName = rs.getString("PROPERTY_VALUE");
					}
				}
			}
			// If the query throws, these three setters are skipped and the bean and the model keep
			// their earlier values.
			storageAccnt.setServiceName(serviceName);
			storageAccnt.setUrl(url);
			this.setContainerName(containerName);
		} catch (SQLException e) {
			LOGGER.severe("Unable to fetch storage account details. " + e.getMessage(), e);
		} finally {
			// Both the statement and the result set are closed whether the query succeeded or
			// failed.
			JDBCUtil.close(pStmt, rs);
		}
		return storageAccnt;
	}

	public CloudAccount getCloudAccount() {
		return this.cloudAccount;
	}

	public void setEncryptBackup(boolean encryptBackup) {
		this.encryptBackup = encryptBackup;
	}

	public boolean isEncryptBackup() {
		return this.encryptBackup;
	}

	public void setRefreshAutomatically(boolean refreshAutomatically) {
		this.refreshAutomatically = refreshAutomatically;
	}

	public boolean isRefreshAutomatically() {
		return this.refreshAutomatically;
	}

	public void setBackupLifeUnit(String backupLifeUnit) {
		this.backupLifeUnit = backupLifeUnit;
	}

	public String getBackupLifeUnit() {
		return this.backupLifeUnit;
	}

	public void setBackupSchedule(Schedule backupSchedule) {
		this.backupSchedule = backupSchedule;
	}

	public Schedule getBackupSchedule() {
		return this.backupSchedule;
	}

	public void setRefreshSchedule(Schedule refreshSchedule) {
		this.refreshSchedule = refreshSchedule;
	}

	public Schedule getRefreshSchedule() {
		return this.refreshSchedule;
	}

	public void setUsecase(String usecase) {
		this.usecase = usecase;
	}

	public String getUsecase() {
		return this.usecase;
	}

	public void setAutoBackupForCreate(boolean autoBackupForCreate) {
		this.autoBackupForCreate = autoBackupForCreate;
	}

	public boolean isAutoBackupForCreate() {
		return this.autoBackupForCreate;
	}

	public void setAutoBackupForRefresh(boolean autoBackupForRefresh) {
		this.autoBackupForRefresh = autoBackupForRefresh;
	}

	public boolean isAutoBackupForRefresh() {
		return this.autoBackupForRefresh;
	}

	public void setEncryptionAlgo(String encryptionAlgo) {
		this.encryptionAlgo = encryptionAlgo;
	}

	public String getEncryptionAlgo() {
		return this.encryptionAlgo;
	}

	public void setEncryptionPassword(String encryptionPassword) {
		this.encryptionPassword = encryptionPassword;
	}

	public String getEncryptionPassword() {
		return this.encryptionPassword;
	}

	public void setContainerName(String containerName) {
		this.containerName = containerName;
	}

	public String getContainerName() {
		return this.containerName;
	}

	public void setContainerAccountUsername(String containerAccountUsername) {
		this.containerAccountUsername = containerAccountUsername;
	}

	public String getContainerAccountUsername() {
		return this.containerAccountUsername;
	}

	public void setContainerAccountPassword(String containerAccountPassword) {
		this.containerAccountPassword = containerAccountPassword;
	}

	public String getContainerAccountPassword() {
		return this.containerAccountPassword;
	}

	public void setMaxBackups(int maxBackups) {
		this.maxBackups = maxBackups;
	}

	public int getMaxBackups() {
		return this.maxBackups;
	}

	public void setBackupLife(int backupLife) {
		this.backupLife = backupLife;
	}

	public int getBackupLife() {
		return this.backupLife;
	}
}
