package oracle.sysman.emInternalSDK.db.initparams;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.InvalidEntityException;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.swlib.URN;
import oracle.sysman.emSDK.swlib.component.Component;
import oracle.sysman.emSDK.swlib.component.ComponentManager;
import oracle.sysman.emSDK.swlib.component.ComponentManagerFactory;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.dbconfig.SwlibProvisionContext;

/**
 * Builds the init parameter list for a database clone, either from a profile backup or from a
 * source database target.
 */
public class EMCLIInitParamsUtil
{

	private static final Logger m_Logger             = Logger.getLogger(EMCLIInitParamsUtil.class);

	public static final String PROFILE_VERSION_URN   = "PROFILE_VERSION_URN";
	public static final String PROFILE_INTERNAL_PATH = "PROFILE_INTERNAL_PATH";
	public static final String INIT_PARAMS           = "INIT_PARAM_LIST";
	public static final String CLONE_TYPE            = "CLONE_TYPE";

	public static final String SRC_DB_TARGET_NAME    = "SRC_DB_TARGET_NAME";
	public static final String SRC_DB_TARGET_TYPE    = "SRC_DB_TARGET_TYPE";
	public static final String REFERENCE_DB_TARGET   = "REFERENCE_DB_TARGET";

	/**
	 * The profile internal path decides the branch: when it is non-empty the list comes from the
	 * profile, otherwise the source target name and type must both be present or an exception is
	 * thrown.
	 */
	public static List<String> handleInitParameters(Map<String, Object> properties) throws Exception
	{
		// The bundle is loaded per call with the client locale into a local variable, so messages
		// follow the caller's locale.
		ResourceBundle initParamsBundle = ResourceBundle.getBundle(InitParamsUtilMsg.class.getName(), NLSUtil.getClientLocale());

		// A missing INIT_PARAMS entry starts from an empty list rather than null.
		List<String> paramsList = (List<String>) properties.get(INIT_PARAMS);
		if (paramsList == null)
		{
			paramsList = new ArrayList<String>();
		}

		String cloneType = (String) properties.get(CLONE_TYPE);

		if (isProfileBackup(properties)) // Clone from Backup
		{
			String strProfileURN = (String) properties.get(PROFILE_VERSION_URN);

			// Without a profile URN, resolve it from the profile's internal path.
			if (isNullOrEmpty(strProfileURN))
			{
				String internalPath = (String) properties.get(PROFILE_INTERNAL_PATH);
				// getComponent wraps any lookup failure in an Exception carrying the same
				// localized message.
				Component comp = getComponent(internalPath);
				// No component for the internal path: log and abort.
				if (comp == null)
				{
					String errorMessage = initParamsBundle.getString("ERROR_WHILE_FETCHING_COMPONENT_URN");
					// logError always throws, so the null component is never dereferenced below.
					logError(errorMessage);
				}
				URN urn = comp.getUrn();
				strProfileURN = urn.toString();
			}

			paramsList = InitParametersUtil.prepareInitParamsListFromProfile(paramsList, strProfileURN);
		}
		else // Clone from Source DB
		{
			String srcTargetName = (String) properties.get(SRC_DB_TARGET_NAME);
			String srcTargetType = (String) properties.get(SRC_DB_TARGET_TYPE);

			// Name and type are checked for presence here. The GUID lookup uses REFERENCE_DB_TARGET
			// with the fixed type "oracle_database" when it is given, else the source name and type.
			if (isNullOrEmpty(srcTargetName) || isNullOrEmpty(srcTargetType))
			{
				String message = initParamsBundle.getString("MISSING_PARAMS_DUPLICATE_CLONE_TYPE");
				throw new Exception(message);
			}
			String referenceDb = (String) properties.get(REFERENCE_DB_TARGET);
			// An unknown reference or source target surfaces from the entity lookup, not from this
			// method.
			String sourceTargetGuid = isNullOrEmpty(referenceDb) ? getTargetGuid(srcTargetName, srcTargetType)
					: getTargetGuid(referenceDb, "oracle_database");

			paramsList = InitParametersUtil.prepareInitParamsListFromSourceDB(paramsList, sourceTargetGuid, cloneType);
		}

		return paramsList;
	}

	/*
	 * To get the GUID of the target with the given name and type
	 */
	public static String getTargetGuid(String targetName, String targetType) throws SQLException, InvalidEntityException
	{
		String targetGuid = null;

		Connection conn = EMExecutionContext.getExecutionContext().getConnection();
		ManageableEntity me = new ManageableEntity(targetType, targetName);

		targetGuid = EntityManager.instance().getEntityGuid(conn, me);

		return targetGuid;
	}

	private static boolean isNullOrEmpty(String value)
	{
		if (value == null || (value.isEmpty()))
		{
			return true;
		}
		return false;
	}

	private static boolean isProfileBackup(Map<String, Object> properties)
	{
		String profileName = (String) properties.get(PROFILE_INTERNAL_PATH);

		return ((profileName != null) && !profileName.isEmpty());
	}

	/*
	 * To get the software library component for the given internal path, or null if there is none
	 */
	private static Component getComponent(String internalPath) throws Exception
	{
		try
		{
			SwlibProvisionContext context = new SwlibProvisionContext(EMExecutionContext.getExecutionContext().getConnection());
			// The provisioning context has to be set before the component manager is obtained,
			// since the manager works against that context.
			ProvisioningRequest.setContext(context);

			ComponentManager cm = ComponentManagerFactory.getInstance().getComponentManager();

			URN child = cm.getURNForInternalPath(internalPath);
			if (null == child)
			{
				return null;
			}
			return cm.getComponent(child);
		}
		catch (Exception e)
		{
			String message = ResourceBundle.getBundle(InitParamsUtilMsg.class.getName(), NLSUtil.getClientLocale())
					.getString("ERROR_WHILE_FETCHING_COMPONENT_URN");
			throw new Exception(message);
		}
	}

	/**
	 * Always throws after logging, so callers can treat it as an abort.
	 */
	private static void logError(String message) throws Exception
	{
		m_Logger.severe(message);
		throw new Exception(message);
	}

	@SuppressWarnings("unused")
	private static void logError(String message, Throwable e) throws Exception
	{
		m_Logger.severe(message, e);
		throw new Exception(message, e);
	}

}
