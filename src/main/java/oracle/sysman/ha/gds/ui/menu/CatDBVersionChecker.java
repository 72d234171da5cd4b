package oracle.sysman.ha.gds.ui.menu;

import java.util.Map;

import javax.faces.context.FacesContext;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * This class provides the methods that can be used to check if a menu is to
 * be rendered or not.
 */
public class CatDBVersionChecker
{
	// Private variables
	private static final Logger s_log = Logger
			.getLogger(CatDBVersionChecker.class);

	// ----------------------------------------------------------------------
	// constructors
	// ----------------------------------------------------------------------

	/**
	 * Default constructor
	 */
	public CatDBVersionChecker()
	{
	}

	// ----------------------------------------------------------------------
	// public & protected methods
	// ----------------------------------------------------------------------

	/**
	 * This method checks if a menu is to be rendered or not based on the
	 * criteria passed in.
	 * 
	 * @param p_emContext
	 *            The page context.
	 * @param p_criteriaMap
	 *            the criteria map.
	 * @return A boolean indicating if the menu is to be rendered or not.
	 */
	public boolean Check(EMContext p_emContext, Map p_criteriaMap)
	{
		// With no criteria map there is nothing to check, so the menu stays visible.
		if (p_criteriaMap == null)
			return true;

		String instanceVersionOrHigher = (String) p_criteriaMap
				.get("instanceVersionOrHigher");
		if (instanceVersionOrHigher != null)
		{
			// perform Version chek
			String activeGdsVersion = getCatDBVersion(p_emContext);
			// A target with no DBVersion hides the menu. A version that compares lower than
			// instanceVersionOrHigher also hides it, so only versions at or above that value
			// pass.
			if (activeGdsVersion == null
					|| VersionUtil.compareVersion(activeGdsVersion,
							instanceVersionOrHigher) < 0)
				return false;
		}

		return true;

	}

	/**
	 * This method gets the DBVersion property of the current page target.
	 * 
	 * @return the version
	 */
	protected String getCatDBVersion(EMContext p_emContext)
	{
		String targetType = p_emContext.getPageContext().getType();
		String targetName = p_emContext.getPageContext().getName();

		return getTargetProperty(p_emContext, targetType,
				targetName, "DBVersion");
	}

	/**
	 * This method gets a target property value, using the cache when
	 * possible.
	 * 
	 * @return the property value, or null
	 */
	public static String getTargetProperty(EMContext p_emContext,
			String targetType, String targetName, String propName)
	{
		// Get a suitable cache manager
		FacesContext context = FacesContext.getCurrentInstance();
		// getSession(true) creates a session if the request has none, so this never gets a null
		// session from the request.
		ServletContext servletContext = ((HttpServletRequest) context
				.getExternalContext().getRequest()).getSession(true)
				.getServletContext();
		CacheManager cacheManager = (CacheManager) ServiceUtil.getService(
				servletContext, "oracle.sysman.emSDK.svc.cache.CacheManager");

		// The key is a plain concatenation with no separator. Distinct name/type pairs whose
		// strings join to the same text share one cache entry.
		String key = targetName + targetType + propName;
		String propVal = (String) cacheManager.getCachedObject(key);
		if (propVal != null)
		{
			return propVal;
		}

		try
		{
			TargetInstance targetInstance = TargetManager.getInstance()
					.getTargetInstance(targetName, targetType);
			propVal = targetInstance.getProperty(propName);
		} catch (TargetException te)
		{
			// log and void exception
			s_log.severe(te.getMessage() + " TargetName :" + targetName
					+ " TargetType: " + targetType, te);
		}
		// Only non-null values are cached. A missing property or a TargetException is looked up
		// again on every call rather than remembered.
		if (propVal != null)
		{
			cacheManager.setCachedObject(key, propVal, CACHE_EXPIRATION_TIME);
		}
		return propVal;
	}

	/**
	 * The cache lifetime is read once at class load from the rtctrlcacheexptime system property
	 * and defaults to 60000. A non-numeric value makes Integer.valueOf throw while the class
	 * initializes.
	 */
	public static final int CACHE_EXPIRATION_TIME = Integer.valueOf(System
			.getProperty("rtctrlcacheexptime", "60000"));
}
