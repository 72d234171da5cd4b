/*
 * Picks and builds the config data loader for each clone step. getDBConfigDataLoader maps each
 * constant to a loader class name and a procedure name. getPDBConfigDataLoader then loads that
 * class by name and calls its constructor taking one String with the procedure name. Each loader
 * class therefore needs a public constructor of that form and must extend PDBConfigDataLoader.
 */
package oracle.sysman.emo.util.pdbrefresh.dataloader;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import oracle.sysman.emSDK.util.logging.Logger;

public enum PDBCloneDataLoaderFactory {
	

	DATA_TRANSFER, ONE_HOP_TRANSFER, REPLUG, BACKUP, TDE, UNPLUG;

	private static final Logger s_log = Logger.getLogger(PDBCloneDataLoaderFactory.class);

	private final static String FULL_BACKUP_CLONE_DATA_HANDLER = "oracle.sysman.emo.util.pdbrefresh.dataloader.PDBBackupConfigDataLoader";
	private final static String PDB_BACKUP_DP_NAME = "pdb_backup_procedure";

	private final static String UNPLUG_DATA_HANDLER = "oracle.sysman.emo.util.pdbrefresh.dataloader.UnplugConfigDataLoader";
	private final static String UNPLUG_DP_NAME = "config_pdb_unplug_procedure";

	private final static String REPLUG_DATA_HANDLER = "oracle.sysman.emo.util.pdbrefresh.dataloader.RePlugConfigDataLoader";
	private final static String REPLUG_DP_NAME = "config_pdb_create_procedure";

	private final static String TRANSFER_DATA_HANDLER = "oracle.sysman.emo.util.pdbrefresh.dataloader.DataTransferConfigDataLoader";
	private final static String TRANSFER_DP_NAME = "data_migration";

	/**
	 * DATA_TRANSFER and ONE_HOP_TRANSFER use the same procedure name, data_migration, but
	 * different loader classes.
	 */
	private final static String PAAS_TRANSFER_DATA_HANDLER = "oracle.sysman.emo.util.pdbrefresh.dataloader.PaaSDataTransferConfigDataLoader";
	private final static String PAAS_TRANSFER_DP_NAME = "data_migration";
	
	private final static String TDE_DATA_HANDLER = "oracle.sysman.emo.util.pdbrefresh.dataloader.ExportImportTDEConfigDataLoader";
	private final static String TDE_DP_NAME = "export_import_tde_procedure";

	private static final long serialVersionUID = 1L;

	/**
	 * Every constant has a case, so the default null is reached only if a constant is added
	 * without one. A new loader instance is built on each call.
	 */
	public PDBConfigDataLoader getDBConfigDataLoader() {
		switch (this) {
		case UNPLUG:
			return getPDBConfigDataLoader(UNPLUG_DATA_HANDLER, UNPLUG_DP_NAME);

		case BACKUP:
			return getPDBConfigDataLoader(FULL_BACKUP_CLONE_DATA_HANDLER, PDB_BACKUP_DP_NAME);

		case DATA_TRANSFER:
			return getPDBConfigDataLoader(TRANSFER_DATA_HANDLER, TRANSFER_DP_NAME);

		case REPLUG:
			return getPDBConfigDataLoader(REPLUG_DATA_HANDLER, REPLUG_DP_NAME);

		case ONE_HOP_TRANSFER:
			return getPDBConfigDataLoader(PAAS_TRANSFER_DATA_HANDLER, PAAS_TRANSFER_DP_NAME);
			
		case TDE:
			return getPDBConfigDataLoader(TDE_DATA_HANDLER, TDE_DP_NAME);
			
		default:
			return null;
		}
	}

	/**
	 * Failures of the five caught reflection kinds, including an exception thrown by the
	 * constructor itself, are logged and yield null, so callers must check for null. A class that
	 * loads but does not extend PDBConfigDataLoader throws ClassCastException at the cast, and
	 * that exception is not caught.
	 */
	private PDBConfigDataLoader getPDBConfigDataLoader(final String className, final String dpName) {

		PDBConfigDataLoader loader = null;

		try {
			final Class<?> clazz = Class.forName(className);
			final Constructor<?> c = clazz.getConstructor(String.class);
			final Object obj = c.newInstance(dpName);
			loader = (PDBConfigDataLoader) obj;
		} catch (ClassNotFoundException e) {
			s_log.severe("Error while loading config data loader class (" + className + "): " + e.getMessage(), e);
		} catch (InstantiationException e) {
			s_log.severe("Error while loading config data loader class (" + className + "): " + e.getMessage(), e);
		} catch (IllegalAccessException e) {
			s_log.severe("Error while loading config data loader class (" + className + "): " + e.getMessage(), e);
		} catch (NoSuchMethodException e) {
			s_log.severe("Error while loading config data loader class (" + className + "): " + e.getMessage(), e);
		} catch (InvocationTargetException e) {
			s_log.severe("Error while loading config data loader class (" + className + "): " + e.getMessage(), e);
		}

		return loader;
	}

}
