package oracle.sysman.targetauth.ui;

import java.sql.Connection;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.Vector;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredTypeMetadataService;
import oracle.sysman.emSDK.core.sec.credstore.meta.EMCredSetMetadata;
import oracle.sysman.emSDK.core.sec.credstore.meta.EMCredTypeColumnMetaData;
import oracle.sysman.emSDK.core.sec.credstore.meta.EMCredTypeMetadata;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMLabelValue;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.targetauth.EMTargetInfo;
import oracle.sysman.emSDK.sec.targetauth.EMTargetInfoHelper;
import oracle.sysman.targetauth.url.EMDBCredSetPreferenceUtility;

/**
 * Process-wide registry of excluded roles and version-gated roles. Its lists are shared and not
 * copied when returned.
 */
public class EMDBRoleList
{

	// Vector to aggregate roles to be compared to and removed from role select lists.
	private Vector<String>		excludedRoles	= null;

	// Roles keyed by major DB version, to be removed from the role select lists based on the version of the database.
	// A role registered for a version is excluded for databases older than that version.
	private Map<String, Vector>	functionalRoles	= null;

	// Singleton Reference for storing the list of roles.
	private static EMDBRoleList	emdbRoleList	= null;

	// Use appropriate loggers
	private static Log4jLogger	s_log			= Log4jLogger.getInstance("db.targetauth.ui");

	// Default Constructor
	private EMDBRoleList()
	{
		// Initialize member attributes.
		excludedRoles = new Vector<String>();
		functionalRoles = new Hashtable<String, Vector>();
	}

	/**
	 * Lazy creation without synchronization, so concurrent first calls may build separate
	 * instances.
	 */
	public static EMDBRoleList getInstance()
	{
		if (emdbRoleList == null)
			emdbRoleList = new EMDBRoleList();

		return emdbRoleList;
	}

	/*
	 * Utility method to add Functional Roles for a particular DB VERSION
	 */
	public void addFunctionalRole ( String dbVersion, String role )
	{
		Vector v;
		String dbVersionInt = null;

		if (dbVersion.contains("."))
		{
			int[] ivers = getVersions(dbVersion);
			dbVersionInt = String.valueOf(ivers[0]);
		}
		else
		{
			// A value with no dot must be an integer, or NumberFormatException is thrown.
			dbVersionInt = String.valueOf(Integer.parseInt(dbVersion));
		}

		v = functionalRoles.get(dbVersionInt);

		// if the key is not present then about to put the first element
		if (v != null)
			v.add(role);
		else
		{
			v = new Vector();
			v.add(role);
			functionalRoles.put(dbVersionInt, v);
		}
	}

	public Vector<String> getFunctionalRoles ( String dbVersion )
	{
		// Non-numeric input throws. Returns null when no role is registered for that major
		// version.
		String dbVersionInt = String.valueOf(Integer.parseInt(dbVersion));

		return ((Vector) functionalRoles.get(dbVersionInt));
	}

	/*
	 * Utility Methods to add role contexts that should be excluded from the list of applicable roles
	 */
	public void addExcludedRole ( String role )
	{
		excludedRoles.add(role);
	}

	/* Utility Method to get the explicitly excluded roles */
	public Vector<String> getExcludedRoles ( )
	{
		// The live internal vector is returned, so callers' changes alter the registry.
		return excludedRoles;
	}

	/*
	 * Utility Method to fetch the list of roles that should be kept excluded from the allowed list.
	 * Will be based on the version of the database in addition to the explicitly declared roles.
	 */
	public Vector<String> getFullExcludedRoles ( String targetName, String targetType )
	{
		// Get all the roles and add it to the returned list
		Vector<String> excludeList = new Vector<String>();
		excludeList.addAll(getExcludedRoles());

		// The version is -1 when unknown, so every registered version is newer and all functional
		// roles are excluded.
		String dbVersion = String.valueOf(getInstanceVersion(targetName, targetType));

		// Functional roles registered for versions newer than the target's major version
		// are also removed from the list; those of the same major version are kept
		Set<String> keys = functionalRoles.keySet();

		if ((keys != null) && (keys.size() > 0))
		{
			for (String key : keys)
			{
				int iKey = Integer.parseInt(key);
				int idbVersion = Integer.parseInt(dbVersion);

				// Example: for a target at version 11, roles registered under "12" are excluded
				// and those under "11" are kept.
				if (iKey > idbVersion)
				{
					Vector<String> funRoles = getFunctionalRoles(key);
					if ((funRoles != null) && (funRoles.size() > 0))
					{
						excludeList.addAll(funRoles);
					}

				}
			}
		}

		return excludeList;
	}

	/*
	 * Utility Method to get the role select list for the default normal preferred role selection in the Overview page
	 */
	protected Vector<EMLabelValue> getAllowedRoles ( String targetType, String credType )
	{
		Vector<EMLabelValue> list = new Vector<EMLabelValue>();
		Locale locale = EMExecutionContext.getExecutionContext().getLocale();
		ResourceBundle rb = ResourceBundle.getBundle("oracle.sysman.db.homepage.ui.DbHomepageUiMsg", locale);

		// Autonomous types (ADW, ATP) offer only the NORMAL role.
		boolean isAutonomousTargetType = (targetType.equals("oracle_cloud_adw")
				|| targetType.equals("oracle_cloud_atp") ? true : false);

		try
		{
			// Get the default role select list from the metadata
			EMCredTypeMetadataService credTypeSvc = EMCredTypeMetadataService.getInstance();
			EMCredTypeMetadata credTypeMeta = credTypeSvc.getCredTypeMetadata(targetType, credType);
			EMCredTypeColumnMetaData colMeta = credTypeMeta.getColumnMetaData("DBRole");
			Collection<? extends EMLabelValue> colValues = colMeta.getAllowedValues();

			if (colValues != null && colValues.size() > 0)
			{
				// Check whether the target type is autonomous DB
				if (isAutonomousTargetType)
				{
					// Add only NORMAL for autonomous target types

					for (EMLabelValue lv : colValues)
					{
						try
						{
							String roleValue = lv.getValue();
							if (roleValue != null && roleValue.equalsIgnoreCase("NORMAL"))
							{
								// The label comes from the bundle key in upper case. A missing key
								// throws, is logged, and the entry is skipped.
								lv.setLabel(rb.getString(roleValue.toUpperCase()));
								// Metadata objects are changed in place and values lower-cased, so
								// later comparisons can assume lower case.
								lv.setValue(roleValue.toLowerCase());
								list.add(lv);
								break;
							}
						}
						catch (Exception innerE)
						{
							s_log.info("Resource Bundle not found for database role value " + lv.getValue());
						}
					}
				}
				else
				{
					// Lowercase all the value attributes to be used in any further processing within this method
					for (EMLabelValue lv : colValues)
					{
						try
						{

							if (lv.getValue() != null)
							{
								String roleValue = lv.getValue();
								// If the bundle lookup throws, the value is not lower-cased but
								// the entry is still added below.
								lv.setLabel(rb.getString(roleValue.toUpperCase()));
								lv.setValue(roleValue.toLowerCase());
							}
						}
						catch (Exception innerE)
						{
							s_log.info("Resource Bundle not found for database role value " + lv.getValue());
						}
					}

					list.addAll(colValues);
				}
			}

		}
		catch (Exception e1)
		{
			s_log.error("Error with getAllowedRoles ", e1);
		}

		return list;
	}

	public Vector<EMLabelValue> getAllowedRoles ( String targetName, String targetType, String credType )
	{
		// Get the Default role select list first
		Vector<EMLabelValue> colValues = getAllowedRoles(targetType, credType);

		// After obtaining the select list with appropriate internal values, remove the exempted roles
		removeExemptedRoleValues(colValues, targetName, targetType);

		return colValues;
	}

	/*
	 * Utility Method to get the role select list for the default normal preferred role selection in the Overview page
	 */
	public Vector<EMLabelValue> getAllowedRoles ( String targetName, String targetType, String credType, String urlContext )
	{
		// Get the Default role select list first
		Vector<EMLabelValue> colValues = ((!"".equals(targetName)) ? getAllowedRoles(targetName, targetType, credType)
				: getAllowedRoles(targetType, credType));

		// Obtain any urlcontext specific role
		String sRequiredFunctionalRole = EMDBCredSetPreferenceUtility.getRequestSpecificRole(urlContext);

		Locale locale = EMExecutionContext.getExecutionContext().getLocale();
		ResourceBundle rb = ResourceBundle.getBundle("oracle.sysman.db.homepage.ui.DbHomepageUiMsg", locale);

		// Get the full set of exempted roles based on instance versions
		Vector<String> exemptedRoles = getFullExcludedRoles(targetName, targetType);

		// For a new target every exempted role is removed except the one the URL context requires.
		// A named target already had them removed in getAllowedRoles.
		if ("".equals(targetName) && (exemptedRoles != null && exemptedRoles.size() > 0))
		{
			for (String exemptedRole : exemptedRoles)
			{
				// Remove any entries from the select list that match the above exempted roles excluding the given role
				// sRequiredFunctionalRole.
				// Used while adding a new target for the first time
				for (Iterator<EMLabelValue> iterator = colValues.iterator(); iterator.hasNext();)
				{
					EMLabelValue lv = iterator.next();

					// A null value in the list throws NullPointerException here.
					if (lv.getValue().equalsIgnoreCase(exemptedRole)
							&& (lv.getValue().equalsIgnoreCase(sRequiredFunctionalRole) == false))
					{
						iterator.remove();
					}
				}
			}
		}

		removeFunctionalRoleValues(colValues, targetName, targetType, sRequiredFunctionalRole);

		return colValues;
	}

	protected Collection getAllowedRolesForCredSet ( String targetName, String targetType, String sCredSetName )
	{
		// Get the Default role select list first
		Locale locale = EMExecutionContext.getExecutionContext().getLocale();
		ResourceBundle rb = ResourceBundle.getBundle("oracle.sysman.db.homepage.ui.DbHomepageUiMsg", locale);

		Vector<EMLabelValue> list = new Vector<EMLabelValue>();
		// To check if the target type is autonomous DB
		boolean isAutonomousTargetType = (targetType.equals("oracle_cloud_adw")
				|| targetType.equals("oracle_cloud_atp") ? true : false);

		try
		{
			EMCredTypeMetadataService credTypeSvc = EMCredTypeMetadataService.getInstance();
			String credSetColumn = "DBRole";

			// Role values come from the credential set metadata
			EMCredSetMetadata credSetMetadata = credTypeSvc.getCredSetMetadata(targetType, sCredSetName);
			credSetColumn = credSetMetadata.getSetColumnName("DBRole");
			Collection<? extends EMLabelValue> colValues = credSetMetadata.getCredSetColumnValues(credSetColumn);

			if (colValues != null && colValues.size() > 0)
			{
				if (isAutonomousTargetType)
				{
					for (EMLabelValue lv : colValues)
					{
						try
						{
							String roleValue = lv.getValue();
							if (roleValue != null && roleValue.equalsIgnoreCase("NORMAL"))
							{
								lv.setLabel(rb.getString(roleValue.toUpperCase()));
								lv.setValue(roleValue.toLowerCase());
								list.add(lv);
								break;
							}
						}
						catch (Exception innerE)
						{
							s_log.info("Resource Bundle not found for database role value " + lv.getValue());
						}
					}
				}
				else
				{
					// Lowercase all the value attributes to be used in any further processing within this method
					for (EMLabelValue lv : colValues)
					{
						try
						{

							if (lv.getValue() != null)
							{
								String roleValue = lv.getValue();
								lv.setLabel(rb.getString(roleValue.toUpperCase()));
								lv.setValue(roleValue.toLowerCase());
							}
						}
						catch (Exception innerE)
						{
							s_log.info("Resource Bundle not found for database role value " + lv.getValue());
						}
					}

					list.addAll(colValues);
				}
			}
			removeExemptedRoleValues(list, targetName, targetType);
		}
		catch (Exception e1)
		{
			s_log.error("Error with getRoleAllowedValues ", e1);
		}
		return list;
	}

	/*
	 * Utility Method to fetch the list of roles that should be removed from the allowed list.
	 * Will be based on the version of the database.
	 */
	public Vector<String> getFunctionalRoleList ( String targetName, String targetType )
	{
		// Obtain the version of the instance
		int targetVersion = getInstanceVersion(targetName, targetType);
		String dbVersion = String.valueOf(targetVersion);

		// Start with the roles set in the functionalRoles map for the instance version, then add those of older versions
		Vector<String> functionalList = getFunctionalRoles(dbVersion);

		Set<String> keyset = functionalRoles.keySet();

		if ((keyset != null) && (keyset.size() > 0))
		{
			for (String key : keyset)
			{
				int iKey = Integer.parseInt(key);

				if (iKey < targetVersion)
				{
					Vector<String> funRoles = getFunctionalRoles(String.valueOf(iKey));
					if ((funRoles != null) && (funRoles.size() > 0))
					{
						// Returns null if no version matches. If a list exists, that registry
						// vector gets the older roles added permanently.
						if (functionalList == null)
						{
							functionalList = new Vector<String>();
						}

						functionalList.addAll(funRoles);
					}

				}
			}
		}

		return functionalList;
	}

	/* Utility Method to get the major version of the associated instance, -1 if unknown */
	private static int getInstanceVersion ( String target, String type )
	{
		String version = null;
		Connection repConn = null;

		try
		{
			EMSecurityContext.getSecurityContext();
			// Uses the repository connection from the security context. With no connection the
			// result is -1.
			repConn = EMSecurityContext.getConnection();

			if (repConn != null)
			{
				EMTargetInfo targetInfo = EMTargetInfoHelper.getTargetInfo(target, type, repConn);

				if (targetInfo != null)
				{
					Map targetProps = targetInfo.getTargetProperties();

					if (targetProps != null)
					{
						// Cluster targets carry the version under a different property name.
						if (type.equals("osm_cluster"))
							version = (String) targetProps.get("DBVersion");
						else
							version = (String) targetProps.get("Version");
					}
				}
			}

			if (version == null)
				return -1;

			int[] parts = getVersions(version);

			return (parts[0]);
		}
		catch (Exception e)
		{

			// Any failure, including a malformed version, yields -1, which callers treat as an
			// unknown version.
			return -1;
		}

	}

	/* Utility Method which is the counterpart of the addExcludedRoles method */
	protected void removeExemptedRoleValues ( Vector<EMLabelValue> allApplicableRoles, String targetName, String targetType )
	{
		// Get the full set of exempted roles based on instance versions
		Vector<String> exemptedRoles = getFullExcludedRoles(targetName, targetType);

		// Remove all the exempted roles from the select list
		if ((exemptedRoles != null) && (exemptedRoles.size() > 0))
		{
			for (String exemptedRole : exemptedRoles)
			{
				for (Iterator<EMLabelValue> iterator = allApplicableRoles.iterator(); iterator.hasNext();)
				{
					EMLabelValue lv = iterator.next();

					if (lv.getValue().equalsIgnoreCase(exemptedRole))
					{
						iterator.remove();
					}
				}
			}
		}
	}

	/* Utility Method which is the counterpart of the addFunctionalRoles method */
	protected void removeFunctionalRoleValues ( Vector<EMLabelValue> allApplicableRoles, String targetName, String targetType,
			String requiredRole )
	{
		// Obtain the list of functional roles based on the version of the instance
		Vector<String> functionalRoles = getFunctionalRoleList(targetName, targetType);

		// Remove all the functional roles excluding the required role from the select list
		if ((functionalRoles != null) && (functionalRoles.size() > 0))
		{
			for (String functionalRole : functionalRoles)
			{
				for (Iterator<EMLabelValue> iterator = allApplicableRoles.iterator(); iterator.hasNext();)
				{
					EMLabelValue lv = iterator.next();

					// The required role survives even when it is listed as functional.
					if (lv.getValue().equalsIgnoreCase(functionalRole) && (lv.getValue().equalsIgnoreCase(requiredRole) == false))
					{
						iterator.remove();
					}
				}
			}
		}

	}

	protected EMLabelValue getRoleLabelValue ( Vector<EMLabelValue> colValues, String sRole )
	{

		EMLabelValue selectedRole = null;

		if ((colValues != null) && (colValues.size() > 0))
		{
			for (Iterator iterator = colValues.iterator(); iterator.hasNext();)
			{
				EMLabelValue lv = (EMLabelValue) iterator.next();

				if (lv.getValue().equalsIgnoreCase(sRole))
				{
					selectedRole = lv;
					break;
				}
			}
		}

		return selectedRole;
	}

	/**
	 * Up to five dot-separated integers. Missing parts stay -1. Example: "19.3" gives {19, 3, -1,
	 * -1, -1}. Non-numeric parts throw.
	 */
	public static int[] getVersions ( String versionText ) throws java.lang.NumberFormatException
	{

		int[] parts = new int[5];
		int i = 0;

		for (i = 0; i < 5; i++)
		{
			parts[i] = -1;
		}

		StringTokenizer tokenizer = new StringTokenizer(versionText, ".", false);
		i = 0;

		while (i < 5 && tokenizer.hasMoreTokens())
		{
			parts[i++] = Integer.parseInt(tokenizer.nextToken());
		}

		return parts;

	}
}
