/*
 * Maps each profile kind to the loader class that fills its configuration data. The loader is
 * created by reflection through the class's public constructor that takes a Connection. Any
 * reflection failure is logged, and null is returned instead of an exception.
 */
package oracle.sysman.dbprov.dbprofile;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.sql.Connection;

import oracle.sysman.dbprov.dbprofile.api.DataLoader;
import oracle.sysman.emSDK.util.logging.Logger;

public enum CreateProfileConfigDataLoaderFactory {

	/**
	 * Each constant selects one loader class by its fully qualified name below.
	 */
	RMAN, THIN_PROVISIONING, DNFS;

	private static final Logger s_log = Logger.getLogger(CreateProfileConfigDataLoaderFactory.class);
	private static final String CREATE_RMAN_PROFILE_LOADER = "oracle.sysman.dbprov.dbprofile.CreateProfileConfigDataLoaderRMAN";
	private static final String CREATE_SNAP_PROFILE_LOADER = "oracle.sysman.dbprov.dbprofile.CreateProfileConfigDataLoaderTP";
	private static final String CREATE_DNFS_PROFILE_LOADER = "oracle.sysman.dbprov.dbprofile.CreateProfileConfigDataLoaderDNFS";

	/**
	 * Every constant has a case, so a null result here means only that creating the loader by
	 * reflection failed.
	 */
	public DataLoader getDynamicConfigDataLoader(Connection repConnection) {
		DataLoader loader = null;

		switch (this) {
		case RMAN:
			loader = getDbProfileDataLoader(CREATE_RMAN_PROFILE_LOADER, repConnection);
			break;
		case THIN_PROVISIONING:
			loader = getDbProfileDataLoader(CREATE_SNAP_PROFILE_LOADER, repConnection);
			break;
		case DNFS:
			loader = getDbProfileDataLoader(CREATE_DNFS_PROFILE_LOADER, repConnection);
			break;
		}

		return loader;

	}

	/**
	 * Instantiate the configuration data loader.
	 * 
	 * @param className
	 *            configuration data loader class name.
	 * @return loader instance, or null if the class could not be instantiated.
	 */
	private DataLoader getDbProfileDataLoader(String className, Connection repConnection) {

		Class<?> clazz = null;
		DataLoader loader = null;

		try {
			// Because the class is looked up by name at run time, a class that is absent or lacks
			// a public Connection constructor shows up as a logged error, not a compile error.
			clazz = Class.forName(className);

			// Look up the constructor taking a Connection
			Constructor<?> c = clazz.getConstructor(Connection.class);

			// invoke the constructor to get the instance
			Object obj = c.newInstance(repConnection);

			// cast the instance to the desired type.
			loader = (DataLoader) obj;

		} catch (ClassNotFoundException e) {
			// Each catch logs the class name with the cause and leaves loader null.
			// InvocationTargetException, for example, wraps an exception thrown inside the
			// loader's constructor.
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
