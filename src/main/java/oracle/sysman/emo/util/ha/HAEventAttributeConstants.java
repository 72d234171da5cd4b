package oracle.sysman.emo.util.ha;

import java.util.Arrays;
import java.util.Comparator;
import java.util.ResourceBundle;

import oracle.sysman.emInternalSDK.core.common.events.metadata.SeverityCode;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

/**
 * public class for event attributes used through out HA Management pages. These constants 
 * and enums will be used by the event frame work when publishing events. 
 *
 */
public class HAEventAttributeConstants
{
	/**
	 * Bundle name shared by every enum constant below, and used to build component labels in
	 * getSortedOperationList.
	 */
	public static final String HA_MSG_BUNDLE = "oracle.sysman.emo.util.ha.rsc.event.HAEventMsg";

	public static final String STREAMS_MSG_BUNDLE = "oracle.sysman.db.rsc.streams.StreamsMsg";

	public static final SeverityCode INFORMATIONAL = SeverityCode.INFORMATIONAL;
	public static final SeverityCode WARNING = SeverityCode.WARNING;
	public static final SeverityCode CRITICAL = SeverityCode.CRITICAL;

	/**
	 * Each constant carries a display name, an NLS key, a bundle and NLS params, which are always
	 * null here.
	 */
	public static enum Component implements HAEventAttributeInterface
	{
		DATAGUARD("Data Guard", "COMPONENT_DATAGUARD",
				HA_MSG_BUNDLE, null), BACKUP("Backup", "COMPONENT_BACKUP",
				HA_MSG_BUNDLE, null), CLUSTER_DATABASE(
				"Cluster Database Management", "COMPONENT_CLUSTER_DATABASE",
				HA_MSG_BUNDLE, null), DATABASE("Database Management",
				"COMPONENT_DATABASE", HA_MSG_BUNDLE, null), ASM(
				"Automatic Storage Management", "COMPONENT_ASM",
				HA_MSG_BUNDLE, null);

		private final String m_compName;

		private final String m_compNlsid;

		private final String m_compResBundle;

		private final String m_compNlsParams;

		Component(String name, String nlsid, String resBundle, String nlsParams)
		{
			m_compName = name;
			m_compNlsid = nlsid;
			m_compResBundle = resBundle;
			m_compNlsParams = nlsParams;
		}

		/**
		 * @return the compName
		 */
		public String getName()
		{
			return m_compName;
		}

		/**
		 * @return the compNlsid
		 */
		public String getNlsId()
		{
			return m_compNlsid;
		}

		/**
		 * @return the compResBundle
		 */
		public String getResBundle()
		{
			return m_compResBundle;
		}

		/**
		 * @return the compNlsParams
		 */
		public String getNlsParams()
		{
			return m_compNlsParams;
		}

	};

	/**
	 * Enum for all Operations performed on Data Guard, Backup, Cluster Database,
	 * Database and ASM
	 * 
	 */
	public static enum Operation implements HAEventAttributeInterface
	{
		SWITCHOVER("Switchover", "OPERATION_SWITCHOVER",
				HA_MSG_BUNDLE, null), FAILOVER("Failover",
				"OPERATION_FAILOVER", HA_MSG_BUNDLE, null), BACKUP("Backup",
				"OPERATION_BACKUP", HA_MSG_BUNDLE, null), PROTECTION_MODE(
				"Protection Mode", "OPERATION_PROTECTTION_MODE",
				HA_MSG_BUNDLE, null), CONVERT_PHYS_TO_SNAP(
				"Convert Physical to Snapshot",
				"OPERATION_CONVERT_PHYSICAL_TO_SNAPSHOT", HA_MSG_BUNDLE, null), CONVERT_SNAP_TO_PHYS(
				"Convert Snapshot to Physical",
				"OPERATION_CONVERT_SNAPSHOT_TO_PHYSICAL", HA_MSG_BUNDLE, null), REMOVE_DATABASE(
				"Remove Database", "OPERATION_REMOVE_DATABASE",
				HA_MSG_BUNDLE, null), REMOVE_FAR_SYNC(
				"Remove Far Sync", "OPERATION_REMOVE_FAR_SYNC",
				HA_MSG_BUNDLE, null), REMOVE_DBLRA(
				"Remove Recovery Appliance", "OPERATION_REMOVE_DBLRA",
				HA_MSG_BUNDLE, null), REMOVE_DATAGUARD(
				"Remove Dataguard Configuration", "OPERATION_REMOVE_DATAGUARD",
				HA_MSG_BUNDLE, null), CONVERT_TO_CLUSTER(
				"Convert to Cluster", "OPERATION_CONVERT_TO_CLUSTER",
				HA_MSG_BUNDLE, null), DATABASE_SHUTDOWN(
				"Database Shutdown", "OPERATION_DATABASE_SHUTDOWN",
				HA_MSG_BUNDLE, null), DATABASE_STARTUP(
				"Database Startup", "OPERATION_DATABASE_STARTUP",
				HA_MSG_BUNDLE, null), DATABASE_RESTART(
				"Database Restart", "OPERATION_DATABASE_RESTART",
				HA_MSG_BUNDLE, null), ASM_STARTUP(
				"Automatic Storage Management Startup",
				"OPERATION_ASM_STARTUP", HA_MSG_BUNDLE, null), ASM_SHUTDOWN(
				"Automatic Storage Management Shutdown",
				"OPERATION_ASM_SHUTDOWN", HA_MSG_BUNDLE, null);

		private final String m_opName;

		private final String m_opNlsid;

		private final String m_opResBundle;

		private final String m_opNlsParams;

		Operation(String name, String nlsid, String resBundle, String nlsParams)
		{
			m_opName = name;
			m_opNlsid = nlsid;
			m_opResBundle = resBundle;
			m_opNlsParams = nlsParams;
		}

		/**
		 * @return the opName
		 */
		public String getName()
		{
			return m_opName;
		}

		/**
		 * @return the opNlsid
		 */
		public String getNlsId()
		{
			return m_opNlsid;
		}

		/**
		 * @return the opResBundle
		 */
		public String getResBundle()
		{
			return m_opResBundle;
		}

		/**
		 * @return the opNlsParams
		 */
		public String getNlsParams()
		{
			return m_opNlsParams;
		}
	};

	/**
	 * Per-component operation lists; getSortedOperationList sorts a copy of these shared arrays, so
	 * their stored order does not change.
	 */
	public static final Operation[] DataGuardOperations = { Operation.CONVERT_PHYS_TO_SNAP,
			Operation.CONVERT_SNAP_TO_PHYS, Operation.FAILOVER,
			Operation.PROTECTION_MODE, Operation.REMOVE_DATABASE,
			Operation.REMOVE_DBLRA, Operation.REMOVE_FAR_SYNC,
			Operation.SWITCHOVER, Operation.REMOVE_DATAGUARD };

	public static final Operation[] BackupOperations = { Operation.BACKUP };

	public static final Operation[] ClusterDatabaseOperations = { Operation.CONVERT_TO_CLUSTER };

	public static final Operation[] DatabaseOperations = {Operation.DATABASE_SHUTDOWN, Operation.DATABASE_STARTUP, Operation.DATABASE_RESTART};
	
	public static final Operation[] ASMOperations	= {Operation.ASM_SHUTDOWN, Operation.ASM_STARTUP};

	
	/**
	 * The component argument is compared with the localized component label for the current
	 * locale, not with the enum name; null or an unmatched label returns null.
	 */
	public static final Operation[] getSortedOperationList(String component)
	{
		if(component == null)
		{
			return null;
		}
		Operation[] operationArray = null;
		if(component.equals(getLocalizedLabel(Component.DATAGUARD.getNlsId(), HA_MSG_BUNDLE, Component.DATAGUARD.getName())))
		{
			operationArray = DataGuardOperations;
		}
		else if(component.equals(getLocalizedLabel(Component.BACKUP.getNlsId(), HA_MSG_BUNDLE, Component.BACKUP.getName())))
		{
			operationArray = BackupOperations;
		}
		else if(component.equals(getLocalizedLabel(Component.CLUSTER_DATABASE.getNlsId(), HA_MSG_BUNDLE, Component.CLUSTER_DATABASE.getName())))
		{
			operationArray = ClusterDatabaseOperations;
		}
		else if(component.equals(getLocalizedLabel(Component.DATABASE.getNlsId(), HA_MSG_BUNDLE, Component.DATABASE.getName())))
		{
			operationArray = DatabaseOperations;
		}
		else if(component.equals(getLocalizedLabel(Component.ASM.getNlsId(), HA_MSG_BUNDLE, Component.ASM.getName())))
		{
			operationArray = ASMOperations;
		}
		// The cast holds because the array passed in is always an Operation array, or null.
		return (Operation[]) getSortedValues(operationArray == null ? null : operationArray.clone());
	}

	/**
	 * Enum for status of the Operations performed on Data Guard, Backup, Cluster Database,
	 * Database and ASM
	 * 
	 */
	public static enum OperationStatus implements HAEventAttributeInterface
	{
		STARTED("Started", "OPERATION_STATUS_STARTED", HA_MSG_BUNDLE, null), COMPLETED(
				"Completed", "OPERATION_STATUS_COMPLETED", HA_MSG_BUNDLE, null), FAILED(
				"Failed", "OPERATION_STATUS_FAILED", HA_MSG_BUNDLE, null);

		private final String m_opStatusName;

		private final String m_opStatusNlsid;

		private final String m_opStatusResBundle;

		private final String m_opStatusNlsParams;

		OperationStatus(String name, String nlsid, String resBundle,
				String nlsParams)
		{
			m_opStatusName = name;
			m_opStatusNlsid = nlsid;
			m_opStatusResBundle = resBundle;
			m_opStatusNlsParams = nlsParams;
		}

		/**
		 * @return the opStatusName
		 */
		public String getName()
		{
			return m_opStatusName;
		}

		/**
		 * @return the opStatusNlsid
		 */
		public String getNlsId()
		{
			return m_opStatusNlsid;
		}

		/**
		 * @return the opStatusResBundle
		 */
		public String getResBundle()
		{
			return m_opStatusResBundle;
		}

		/**
		 * @return the opStatusNlsParams
		 */
		public String getNlsParams()
		{
			return m_opStatusNlsParams;
		}
	};

	/**
	 * Enum for type of destination targets through out HA management
	 * 
	 */
	public static enum DestinationTargetType implements HAEventAttributeInterface
	{
		ORACLE_DATABASE("Database Instance",
				"DEST_TARGET_TYPE_ORACLE_DATABASE", HA_MSG_BUNDLE, null), RAC_DATABASE(
				"Cluster Database", "DEST_TARGET_TYPE_RAC_DATABASE",
				HA_MSG_BUNDLE, null);

		private final String m_destTypeName;

		private final String m_destTypeNlsid;

		private final String m_destTypeResBundle;

		private final String m_destTypeNlsParams;

		DestinationTargetType(String name, String nlsid, String resBundle,
				String nlsParams)
		{
			m_destTypeName = name;
			m_destTypeNlsid = nlsid;
			m_destTypeResBundle = resBundle;
			m_destTypeNlsParams = nlsParams;
		}

		/**
		 * @return the destTypeName
		 */
		public String getName()
		{
			return m_destTypeName;
		}

		/**
		 * @return the destTypeNlsid
		 */
		public String getNlsId()
		{
			return m_destTypeNlsid;
		}

		/**
		 * @return the destTypeResBundle
		 */
		public String getResBundle()
		{
			return m_destTypeResBundle;
		}

		/**
		 * @return the destTypeNlsParams
		 */
		public String getNlsParams()
		{
			return m_destTypeNlsParams;
		}
	};
	
	
	
	/**
	 * Returns a localized string by looking up a particular key in a message bundle 
	 * 
	 * @param nlsid	key for the localized string to be looked up
	 * @param bundle	resource bundle (properties file) where the key is looked up
	 * @param name	default string returned if no key or bundle is given, or no bundle is found
	 * @return localized string, or name
	 */
	public static String getLocalizedLabel(String nlsid, String bundle, String name)
	{
		String label = null;
		// A null or empty key or bundle falls back to the given default name with no lookup.
		if( nlsid == null || "".equals(nlsid) || bundle == null || "".equals(bundle))
		{
			return name;
		}
		
		// The lookup uses the locale of the current execution context.
		ResourceBundle rscBundle = NLSUtil.getBundle(
				EMExecutionContext.getExecutionContext().getLocale(), bundle);
		
		// A null bundle falls back to the name; a key missing from a bundle that does exist is not
		// caught here.
		label = rscBundle == null ? null : rscBundle.getString(nlsid); 
		return label == null ? name : label;
	}

	/**
	 * Sorts the given array of HAEventAttributeInterface objects in place by their
	 * localized labels, for the user locale.
	 * 
	 * @param enumArray
	 * 			array of enum objects implementing HAEventAttributeInterface interface
	 * @return the given array, sorted, or null if it was null.
	 */
	public static HAEventAttributeInterface[] getSortedValues(HAEventAttributeInterface[] enumArray)
	{
		if(enumArray == null)
		{
			return null;
		}
		// The array passed in is reordered in place and returned, not copied.
		Arrays.sort(enumArray, hAEnumComparator);
		return enumArray;	
	}
	
	/**
	 * Orders entries by localized label using plain String compareTo, so the ordering follows
	 * character codes and ignores locale collation.
	 */
	public static Comparator<HAEventAttributeInterface> hAEnumComparator = new Comparator<HAEventAttributeInterface>() 
	{
		
		public int compare(HAEventAttributeInterface o1, HAEventAttributeInterface o2) 
		{
			
			return getLocalizedLabel(o1.getNlsId(), o1.getResBundle(),
					o1.getName()).compareTo( getLocalizedLabel(o2.getNlsId(), o2.getResBundle(), o2.getName()));
		}

	};
};
