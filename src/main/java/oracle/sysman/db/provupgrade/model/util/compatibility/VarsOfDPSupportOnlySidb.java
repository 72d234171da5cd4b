/*
 * Supplies the DPVarInfo that getRuntimeBeanBackwardCompatibleToOldDPSupportSidbOnly passes to
 * BackwardCompatibleRuntimeBean: one fixed set of procedure variable names and one of zone names.
 * Nothing is cached or shared between calls, so the two methods can be called in any order.
 */
package oracle.sysman.db.provupgrade.model.util.compatibility;

import java.util.HashSet;
import java.util.Set;

/**
 * Names the variables and zones known to procedures that support only single-instance databases.
 */
public class VarsOfDPSupportOnlySidb implements DPVarInfo
{

	@Override
	public Set<String> getDpVars()
	{
		// Each call builds a fresh anonymous HashSet subclass, so callers may change the result
		// without affecting later calls.
		return new HashSet<String>()
		{
			{
				add("SOURCE_DB_PLATFORM");
				add("SOURCE_DB_VERSION");
				add("DATABASE_LIST");
				add("DESTINATION_DB_VERSION");
				// PREREQ_TARGET_HOST_LIST is left out of this set, matching
				// backwardCompatibleToOldDPSupportSidbOnly, which treats a create-like procedure
				// without that variable as one that supports single-instance databases only.
				add("DATABASE_TYPE");
				add("SOURCE_FOR_DATABASE_SOFTWARE");
				add("DEST_HOST_LIST_FOR_DB_SOFTWARE");
				add("DB_COMPONENT");
				add("DEST_WORKING_DIRECTORY");
				add("DEST_ORACLE_BASE_LIST");
				add("DEST_ORACLE_HOME_LIST");
				add("BACKUPDBA_GROUP");
				add("DGDBA_GROUP");
				add("KMDBA_GROUP");
				add("RACDBA_GROUP");
				add("LISTENER_CONFIGURATION_OPTION");
				add("LISTENER_NAME_LIST");
				add("DB_TARGETS_LISTENER_LIST");
				add("RECOMPILE_OBJECTS");
				add("DISABLE_DETAILED_LOGGING");
				add("TURN_OFF_ARCHIVING");
				add("LOG_ARCHIVE_MODE_LIST");
				add("BACK_UP_OPTION");
				add("PRE_UPGRADE_SCRIPTS");
				add("POST_UPGRADE_SCRIPTS");
				add("UPGRADE_TIME_ZONE");
				// Adding the same name twice leaves the set unchanged.
				add("LOG_ARCHIVE_MODE_LIST");
				add("WIN_SEC_PREF_CRED_SET_NAME");
				add("WIN_SEC_NAMED_CRED");
				add("ORACLE_HOME_PREF_CRED_TYPE");
				add("ORACLE_HOME_NAMED_CRED_LIST");
				add("ORACLE_HOME_ROOT_PREF_CRED_TYPE");
				add("ORACLE_HOME_NAMED_ROOT_CRED_LIST");
				add("DATABASE_PREF_CRED_TYPE");
				add("DATABASE_NAMED_CRED_LIST");
				add("BREAK_POINT");
			}
		};
	}

	@Override
	public Set<String> getDpVarZones()
	{
		// Like getDpVars, this builds a new set on every call. It holds eleven distinct zone
		// names.
		return new HashSet<String>()
		{
			{
				add("SELECT_DATABASE_ZONE");
				add("SELECT_DESTINATION_VERSION_ZONE");
				add("DATABASE_SOURCE_ZONE");
				add("LISTENER_CONFIG_ZONE");
				add("BACK_UP_ZONE");
				add("UPGRADE_CONFIG_OPTION_ZONE");
				add("CUSTOM_SCRIPT_ZONE");
				add("WINDOWS_SECURITY_ZONE");
				add("ORACLE_HOME_CRED_ZONE");
				add("ORACLE_HOME_ROOT_CRED_ZONE");
				add("DATABASE_CRED_ZONE");
			}
		};
	}
}
