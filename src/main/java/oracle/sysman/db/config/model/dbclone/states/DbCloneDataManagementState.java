/*
 * A provisioning-flow state for setting up a cloned database as a data source. It holds a data
 * management model that its validator also reads. loadDataFromProcedure seeds the model from the
 * procedure's runtime bean, and saveStateData writes the model's settings back into it as
 * procedure variables. Both methods read the DATA_SOURCE_HYBRID_USECASE custom attribute and unbox
 * it, so it must be set to a Boolean before either is called.
 */
package oracle.sysman.db.config.model.dbclone.states;

import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.db.config.model.datasource.DataManagementModel;
import oracle.sysman.db.config.model.dbclone.rb.DbCloneMsg;
import oracle.sysman.db.config.model.dbclone.validate.DbCloneDataMgmtValidator;
import oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningRuntimeBean;
import oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningState;
import oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningValidator;
import oracle.sysman.db.provcommon.model.provisioningflow.exception.ProcedureVariableNotFoundException;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * The DbCloneDataManagementState derives from ProvisioningState.It is responsible for Clone DB procedure for data source setup.It is configured
 * with DbCloneDataMgmtValidator and related model
 */
public class DbCloneDataManagementState extends ProvisioningState
{
	/**
	 * The same instance is passed to the validator, so edits made through getDataMgmtModel are
	 * what validation checks and saveStateData writes.
	 */
	private DataManagementModel dataMgmtModel;

	private Logger m_logger = Logger.getLogger(DbCloneDataManagementState.class);
	/**
	 * Becomes null after loadDataFromProcedure runs for a non-hybrid use case, and getValidator
	 * then returns null.
	 */
	private ProvisioningValidator m_validator = null;
	
	public DbCloneDataManagementState(final String stateId, final Locale locale)
	{
		super(stateId, locale);
		dataMgmtModel = new DataManagementModel("CREATE_DB_AS_DATASOURCE");
		ResourceBundle rb = ResourceBundle.getBundle(DbCloneMsg.class.getName(), locale);
		m_validator = new DbCloneDataMgmtValidator(dataMgmtModel, rb);
	}

	@Override
	public ProvisioningValidator getValidator()
	{
		return m_validator;
	}

	@Override
	public void saveStateData(final ProvisioningRuntimeBean runtimeBean) throws LockedVariableException, ProcedureVariableNotFoundException
	{
		// When the flag is false, nothing is written, not even the refresh schedule.
		Boolean hybridCloudDataSource = (Boolean) runtimeBean.getCustomAttribute("DATA_SOURCE_HYBRID_USECASE");
		if (!hybridCloudDataSource)
			return;

		// Each variable below is written unlocked.
		boolean fieldLocked = false;
		runtimeBean.setStringValue("OSS_CONTAINER_NAME", dataMgmtModel.getContainerName(), fieldLocked);
		runtimeBean.setStringValue("OSS_CONTAINER_ACCOUNT_USERNAME", dataMgmtModel.getContainerAccountUsername(), fieldLocked);
		runtimeBean
				.setStringValue("OSS_CONTAINER_ACCOUNT_PASSWORD", dataMgmtModel.getContainerAccountPassword(), fieldLocked);
		runtimeBean
				.setStringValue("ENABLE_ENCRYPTION", Boolean.toString(dataMgmtModel.isEncryptBackup()), fieldLocked);
		// The algorithm and password keys are written only when encryption is on, although
		// ENABLE_ENCRYPTION is always written.
		if (dataMgmtModel.isEncryptBackup())
		{
			runtimeBean.setStringValue("DATA_MGMT_ENCRYPTION_ALGO", dataMgmtModel.getEncryptionAlgo(), fieldLocked);
			runtimeBean.setStringValue("DATA_MGMT_ENCRYPTION_PASSWORD", dataMgmtModel.getEncryptionPassword(), fieldLocked);
		}
		runtimeBean.setStringValue("AUTO_BACKUP_AFTER_CREATE", Boolean.toString(dataMgmtModel.isAutoBackupForCreate()),
			fieldLocked);
		runtimeBean.setStringValue("REFRESH_AUTOMATICALLY", Boolean.toString(dataMgmtModel.isRefreshAutomatically()),
			fieldLocked);
		// The refresh backup flag and the retention count are written only with automatic refresh.
		if (dataMgmtModel.isRefreshAutomatically())
		{
			runtimeBean.setStringValue("AUTO_BACKUP_AFTER_REFRESH",
				Boolean.toString(dataMgmtModel.isAutoBackupForRefresh()), fieldLocked);
			runtimeBean.setStringValue("MAXIMUM_BACKUPS_TO_KEEP", Integer.toString(dataMgmtModel.getMaxBackups()), fieldLocked);
		}
		// Either backup flag is enough to write the lifetime. For example, create false and
		// refresh true still writes both lifetime keys.
		if (dataMgmtModel.isAutoBackupForCreate() || dataMgmtModel.isAutoBackupForRefresh())
		{
			runtimeBean.setStringValue("BACKUP_LIFETIME_UNITS", dataMgmtModel.getBackupLifeUnit(), fieldLocked);
			runtimeBean.setStringValue("BACKUP_LIFETIME", Integer.toString(dataMgmtModel.getBackupLife()), fieldLocked);

		}
		//save refresh schedule object
		runtimeBean.addCustomAttribute("DBCLONE_DATAMGMT_SCHEDULE_DATA", dataMgmtModel.getRefreshSchedule());
	}

	@Override
	public void loadData()
	{
	}

	@Override
	public void loadDataFromProcedure(final ProvisioningRuntimeBean runtimeBean)
	{
		Boolean hybridCloudDataSource = (Boolean) runtimeBean.getCustomAttribute("DATA_SOURCE_HYBRID_USECASE");
		if (!hybridCloudDataSource)
			m_validator = null;
		// The reference target only supplies the default container name.
		TargetInstance sourceDbTarget = (TargetInstance) runtimeBean.getCustomAttribute("REF_TARGET_INSTANCE");

		// The name is seeded only when empty, so a value already in the model survives a reload.
		// For example, a target named sales gives sales_.
		if (DbProvCommonUtil.isNullOrEmpty(dataMgmtModel.getContainerName()))
		{
			dataMgmtModel.setContainerName(sourceDbTarget.getName() + "_");
		}

	}

	/**
	 * Returns the model the state and validator hold, so changes to it affect later validation and
	 * saving.
	 */
	public DataManagementModel getDataMgmtModel()
	{
		return dataMgmtModel;
	}
}
