/*
 * Fills the job configuration for creating a database profile. loadData first stores configData,
 * then settles the data content mode, either as given in DATA_CONTENT_MODE or mapped from
 * CLONE_TYPE through DataContentMode, and writes it back into inputParams; only then does it store
 * inputParams and copy a fixed set of keys into the configuration. Finally a loader chosen by that
 * mode string, given a repository connection, builds a second ConfigData that is stored in the
 * DYNAMIC_CONFIG_DATA variable.
 */
package oracle.sysman.db.config.model.dbclone;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Map;

import oracle.sysman.dbprov.dbprofile.CreateProfileConfigDataLoaderFactory;
import oracle.sysman.dbprov.dbprofile.api.DataLoader;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.Variable;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * <p>Loads configuration data for "new database profile" procedure.</p>
 *
 */
public class NewProfileConfigDataLoader extends DBCloneConfigDataLoader {

	private static final Logger s_log = Logger
			.getLogger(NewProfileConfigDataLoader.class);


	/**
	 * Maps a CLONE_TYPE name to the mode string the loader factory takes: SNAP gives
	 * THIN_PROVISIONING, DUPLICATE and RMAN_PROFILE give RMAN, and DNFS gives DNFS.
	 */
	private enum DataContentMode {
		SNAP,
		DUPLICATE,
		RMAN_PROFILE,
		DNFS;
		private static final String DATA_MODE_RMAN = "RMAN";

		private static final String DATA_MODE_THIN_PROVISIONING = "THIN_PROVISIONING";

		private static final String DATA_MODE_DNFS = "DNFS";

		/**
		 * The Constant serialVersionUID.
		 */
		@SuppressWarnings("compatibility:5788200035492551407")
		private static final long serialVersionUID = 1L;

		public String getMode() {
			switch (this) {
			case SNAP:
				return DATA_MODE_THIN_PROVISIONING;
			case DUPLICATE:
				return DATA_MODE_RMAN;
			case DNFS:
				return DATA_MODE_DNFS;
			case RMAN_PROFILE:
				return DATA_MODE_RMAN;
			default:
				return DATA_MODE_RMAN;
			}

		}
	}

	/**
	 * Constructor of the class NewProfileConfigDataLoader.
	 * @param dpName DP name.
	 */
	public NewProfileConfigDataLoader(final String dpName) {

		super(dpName);
	}

	/**
	 * {@inheritDoc}
	 * @throws Exception
	 */
	@Override
	public void loadData(final Map<String, Object> inputParams,
			final ConfigData configData) throws Exception {

		// A null configData stops the load before any state is set; inputParams is not checked
		// before its first get.
		if (configData == null) {
			throw new Exception("Error while loading data.");
		}
		
		setConfigData(configData);

		String dataContentMode = "";

		// Used Data content mode - To find from the gui
		// If the Data content mode is "" or null then find out data content mode from clone type
		if (null != inputParams.get("DATA_CONTENT_MODE"))
		{
			dataContentMode = inputParams.get("DATA_CONTENT_MODE").toString();
		}

		if( (dataContentMode == null) || (dataContentMode.isEmpty()) )
		{
			final String cloneType = (String) inputParams.get("CLONE_TYPE");
			// Enum valueOf is case-sensitive: it throws IllegalArgumentException for a name other
			// than SNAP, DUPLICATE, RMAN_PROFILE or DNFS, and NullPointerException when CLONE_TYPE
			// is absent.
			dataContentMode = (DataContentMode.valueOf(cloneType)).getMode();
			// Writing the derived mode back means the DATA_CONTENT_MODE copy below and the dynamic
			// loader both see it, so inputParams must be modifiable.
			inputParams.put("DATA_CONTENT_MODE", dataContentMode);
		}

		setInputParams(inputParams);

		setStringToConfigData("IS_SAVE_PROFILE", "IS_SAVE_PROFILE");
		setStringToConfigData("NEW_PROFILE_NAME" , "PROFILE_NAME");
		setStringToConfigData("NEW_PROFILE_LOCATION" , "PROFILE_LOCATION");
		setStringToConfigData("PROFILE_NOTES", "PROFILE_NOTES");
		setStringToConfigData("PROFILE_VENDOR", "PROFILE_VENDOR");
		setStringToConfigData("PROFILE_VERSION", "PROFILE_VERSION");
		setStringToConfigData("PROFILE_DESC", "PROFILE_DESC");
		
		setStringToConfigData("CREATE_DATA_OPTION" , "CREATE_DATA_OPTION");
		setStringToConfigData("DATA_CONTENT_MODE" , "DATA_CONTENT_MODE");
		setStringToConfigData("DB_TEMPLATE_STAGE" , "WORKING_DIRECTORY");

		setStringToConfigData("SRC_DB_TARGET_NAME" , "REFERENCE_DATABASE");
		setStringToConfigData("SRC_DB_TARGET_TYPE" , "REFERENCE_DATABASE_TYPE");
		setStringToConfigData("SRC_DB_CRED" , "REF_DB_CREDENTIALS");
		setStringToConfigData("SRC_HOST_NORMAL_NAMED_CRED" , "REF_HOST_CREDENTIALS");

		setStringToConfigData("DATA_GOLD_IMAGE_ENTITY_NAME" , "DATA_GOLD_IMAGE_ENTITY_NAME");
		setStringToConfigData("DATA_CONTENT" , "DATA_CONTENT");

		setStringToConfigData("REF_NODE_SELECTED" , "REF_NODE_SELECTED");
		setStringToConfigData("PROFILE_SINGLE_REFRESH", "PROFILE_SINGLE_REFRESH");
		setStringToConfigData("PROFILE_PURGE_POLICY_TYPE", "PROFILE_PURGE_POLICY_TYPE");
		setStringToConfigData("PROFILE_PURGE_POLICY_VALUE", "PROFILE_PURGE_POLICY_VALUE");
		setStringToConfigData("PROFILE_SCHEDULE", "PROFILE_SCHEDULE");
		setStringToConfigData("DB_TARGET_AVAILABLE", "DB_TARGET_AVAILABLE");
		setStringToConfigData("CREATE_DATA_OPTION", "CREATE_DATA_OPTION");
		setStringToConfigData("IS_RAC_ONE", "IS_RAC_ONE");

		setStringToConfigData("OSS_PROFILE", "OSS_PROFILE");
		setStringToConfigData("DATA_SOURCE_ID", "DATA_SOURCE_ID");
		setStringToConfigData("OSS_CONTAINER_NAME", "OSS_CONTAINER_NAME");
		// OSS_CONTAINER_NAME is paired with CONTAINER_NAME as well as with itself, so the same
		// value sits under both names.
		setStringToConfigData("OSS_CONTAINER_NAME",
			"CONTAINER_NAME");

		// Encryption algorithm option for the profile.
		setStringToConfigData("DATA_MGMT_ENCRYPTION_ALGO", "DATA_MGMT_ENCRYPTION_ALGO");

		setStringToConfigData("BACKUP_LIFETIME", "BACKUP_LIFETIME");
		setStringToConfigData("BACKUP_LIFETIME_UNITS", "BACKUP_LIFETIME_UNITS");
		setStringToConfigData("MAXIMUM_BACKUPS_TO_KEEP", "MAXIMUM_BACKUPS_TO_KEEP");
			
		// Instantiate a data loader specific to the data content mode and fetch configdata.
		DataLoader dynaLoader = CreateProfileConfigDataLoaderFactory.valueOf(dataContentMode).getDynamicConfigDataLoader(getReposConnection());
		ConfigData dynamicConfigData = dynaLoader.getLoadedConfigData(inputParams);

	    Variable configDataVar = configData.getVar("DYNAMIC_CONFIG_DATA");
	    // If the configuration defines no DYNAMIC_CONFIG_DATA variable, the loaded data is
	    // discarded without error.
	    if(configDataVar != null) { configDataVar.setValue(dynamicConfigData); }
	}

	/**
	 * Wraps EMSecurityContext.getConnection, logging a SQLException before rethrowing it
	 * unchanged; other exceptions pass through unlogged.
	 */
	private Connection getReposConnection() throws Exception	{
		Connection conn = null;
	    try
		{
			conn = EMSecurityContext.getConnection();
		}
		catch (SQLException e)
		{
			// TODO - Add bundle message
			s_log.severe("Error while obtaining connection to EM repository: " + e.getMessage(), e);
			throw e;
		}
		return conn;
	}

	/**
	 * {@inheritDoc}.
	 */
	@Override
	public String getDataContentMode() {
		// Always null here; this loader works out its mode per call inside loadData instead.
		return null;
	}


}
