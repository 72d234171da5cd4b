/*
 * Maps each clone operation to the config data loader class and deployment procedure name that
 * handle it. getDBConfigDataLoader on a constant picks the pair of class name and DP name. The
 * private overload loads that class by name and calls its public single-String constructor with
 * the DP name, producing a new loader on each call. Any caught reflective failure is logged and
 * yields null instead of an exception, so callers must check the result.
 */
package oracle.sysman.db.config.model.dbclone;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import oracle.sysman.db.config.model.common.api.DBConfigDataLoader;
import oracle.sysman.emSDK.util.logging.Logger;

public enum DBCloneDataHandlerFactory
{
	SNAP,
	DUPLICATE,
	SAVE_PROFILE,
	RMAN_PROFILE,
	DNFS_PROFILE,
	SPARSE,
	DATA_TRANSFER,
	HOME,
	OSS_RESTORE_CONFIG,
	TRANSFER_WALLLET_FILE,
	CONT_SYNC_PROFILE;
	
	private static final Logger	s_log									= Logger.getLogger(DBCloneDataHandlerFactory.class);
	/**
	 * These names are resolved at runtime with Class.forName, so a renamed or moved loader class
	 * is not caught at compile time and appears only as a logged ClassNotFoundException and a null
	 * loader.
	 */
	private static final String DB_SNAP_CLONE_DATA_HANDLER = "oracle.sysman.db.config.model.dbclone.SnapcloneConfigDataLoader";
	private static final String DB_SNAP_CLONE_DP_NAME = "DB_THIN_PROV";
	private static final String DB_ONLINE_BACKUP_DATA_HANDLER = "oracle.sysman.db.config.model.dbclone.OnlineBackupConfigDataLoader";
	private static final String DB_ONLINE_BACKUP_DP_NAME = "RMAN_LIVE_RESTORE";
	private static final String RMAN_PROFILE_BACKUP_DATA_HANDLER = "oracle.sysman.db.config.model.dbclone.RMANProfileConfigDataLoader";
	private static final String DB_RMAN_BACKUP_DP_NAME = "RMAN_RESTORE";
	private static final String DNFS_PROFILE_BACKUP_DATA_HANDLER = "oracle.sysman.db.config.model.dbclone.DNFSProfileConfigDataLoader";
	private static final String DB_DNFS_PROV_DP_NAME = "DNFS_PROVISIONING";
	private static final String SAVE_PROFILE_DATA_HANDLER = "oracle.sysman.db.config.model.dbclone.NewProfileConfigDataLoader";
	private static final String SAVE_PROFILE_DP_NAME = "DB_PROFILE_BUILDER";
	private static final String TRANSFER_WALLET_FILE_HANDLER = "oracle.sysman.db.config.model.dbclone.WalletTransferConfigDataLoader";
    /**
     * The wallet transfer and data transfer loaders are different classes but are given the same
     * data_migration procedure name.
     */
    private static final String TRANSFER_WALLET_FILE_DP_NAME = "data_migration";
	private static final String TRANSFER_DATA_HANDLER = "oracle.sysman.db.config.model.dbclone.DataTransferConfigDataLoader";
	private static final String TRANSFER_DP_NAME = "data_migration";
	private static final String OSS_RESTORE_CONFIG_HANDLER = "oracle.sysman.db.config.model.dbclone.OSSConfigDataLoader";
	private static final String OSS_CONFIG_DP_NAME = "OPCRestoreConfig";
	private static final String CLONE_HOME_HANDLER = "oracle.sysman.db.config.model.dbclone.CloneHomeConfigDataLoader";
	private static final String CLONE_HOME_DP_NAME = "SIHA_SIDB_PROC";
	private static final String CONT_SYNC_PROFILE_BACKUP_DATA_HANDLER = "oracle.sysman.db.config.model.dbclone.ContSyncConfigDataLoader";
	private static final String DB_CONT_SYNC_PROV_DP_NAME = "CONT_SYNC_PROVISIONING";
	private static final long serialVersionUID = 1L;

	/**
	 * Loads configuration data handler based upon clone operation along with the respective dynamic dp 
	 */
	public DBConfigDataLoader getDBConfigDataLoader()
	{
		// Every constant has a case here, so the default branch returns null only for a constant
		// added without one.
		switch(this)
		{
		case SNAP:
			return getDBConfigDataLoader(DB_SNAP_CLONE_DATA_HANDLER, DB_SNAP_CLONE_DP_NAME);
		case DUPLICATE:
			return getDBConfigDataLoader(DB_ONLINE_BACKUP_DATA_HANDLER, DB_ONLINE_BACKUP_DP_NAME);
		case RMAN_PROFILE:
			return getDBConfigDataLoader(RMAN_PROFILE_BACKUP_DATA_HANDLER, DB_RMAN_BACKUP_DP_NAME);
		case SAVE_PROFILE:
			return getDBConfigDataLoader(SAVE_PROFILE_DATA_HANDLER, SAVE_PROFILE_DP_NAME);
		case DNFS_PROFILE:
			return getDBConfigDataLoader(DNFS_PROFILE_BACKUP_DATA_HANDLER, DB_DNFS_PROV_DP_NAME);
		// SPARSE reuses the DNFS loader and DNFS_PROVISIONING procedure, so both operations load
		// the same variables.
		case SPARSE:
			return getDBConfigDataLoader(DNFS_PROFILE_BACKUP_DATA_HANDLER, DB_DNFS_PROV_DP_NAME);
		case TRANSFER_WALLLET_FILE:
			return getDBConfigDataLoader(TRANSFER_WALLET_FILE_HANDLER, TRANSFER_WALLET_FILE_DP_NAME);
		case DATA_TRANSFER:
			return getDBConfigDataLoader(TRANSFER_DATA_HANDLER, TRANSFER_DP_NAME);
		case OSS_RESTORE_CONFIG:
			return getDBConfigDataLoader(OSS_RESTORE_CONFIG_HANDLER, OSS_CONFIG_DP_NAME);
		case HOME:
			return getDBConfigDataLoader(CLONE_HOME_HANDLER, CLONE_HOME_DP_NAME);
		case CONT_SYNC_PROFILE:
           return getDBConfigDataLoader(CONT_SYNC_PROFILE_BACKUP_DATA_HANDLER, DB_CONT_SYNC_PROV_DP_NAME);
		default:
			return null;
		}
	}
	
	/**
	 * Loads different data handler classes
	 */
	@SuppressWarnings({
	"rawtypes", "unchecked"
})
	private DBConfigDataLoader getDBConfigDataLoader(String className, String dpName)
	{
		DBConfigDataLoader loader = null;
		try
		{
			Class clazz = Class.forName(className);
			// The loader class must declare a public constructor taking exactly one String;
			// getConstructor finds only public ones, and without a match it throws
			// NoSuchMethodException.
			Constructor c = clazz.getConstructor(String.class);
			Object obj = c.newInstance(dpName);
			// The cast requires the class to implement DBConfigDataLoader; a ClassCastException
			// here is not among the caught exceptions and propagates to the caller.
			loader = (DBConfigDataLoader) obj;
		}
		catch(ClassNotFoundException e)
		{
			s_log.severe("Error while loading config data loader class (" + className + "): " + e.getMessage(), e);
		}
		catch(InstantiationException e)
		{
			s_log.severe("Error while loading config data loader class (" + className + "): " + e.getMessage(), e);
		}
		catch(IllegalAccessException e)
		{
			s_log.severe("Error while loading config data loader class (" + className + "): " + e.getMessage(), e);
		}
		catch(NoSuchMethodException e)
		{
			s_log.severe("Error while loading config data loader class (" + className + "): " + e.getMessage(), e);
		}
		catch(InvocationTargetException e)
		{
			// Reached when the loader's constructor itself throws, with that failure carried as
			// the cause of the logged exception.
			s_log.severe("Error while loading config data loader class (" + className + "): " + e.getMessage(), e);
		}
		// Null on any caught failure, since loader is assigned only after construction and cast
		// both succeed.
		return loader;
	}
}
