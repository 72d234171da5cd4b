/*
 * Stores, reads and removes objects in the cache service found through the servlet context, keyed
 * by the request's session and a name the caller chooses. Each method looks the service up again
 * on every call, so the three methods share state only through that service and the session.
 */
package oracle.sysman.dbTarget.db.masking.util;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.sysman.db.adm.RootController;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;

/**
 * This class provides utility methods for masking UI.
 */
public class MaskingUIUtils {
	public static Object getPageCache(HttpServletRequest request, String cacheName) {
		CacheManager cacheManager = (CacheManager) ServiceUtil.getService(request.getSession().getServletContext(), "oracle.sysman.emSDK.svc.cache.CacheManager");
		HttpSession session = request.getSession();
		return cacheManager.getCachedObject(session, cacheName);
	}

	/**
	 * The object is stored with the expiration time taken from RootController, and getPageCache
	 * with the same name reads it back.
	 */
	public static void savePageCache(HttpServletRequest request, String cacheName, Object object) {
		CacheManager cacheManager = (CacheManager) ServiceUtil.getService(request.getSession().getServletContext(), "oracle.sysman.emSDK.svc.cache.CacheManager");
		cacheManager.setCachedObject(request.getSession(), cacheName, object, RootController.CACHE_EXPIRATION_TIME);
	}

	/**
	 * Removes only the entry under this name for the current session.
	 */
	public static void removePageCache(HttpServletRequest request, String cacheName) {
		CacheManager cacheManager = (CacheManager) ServiceUtil.getService(request.getSession().getServletContext(), "oracle.sysman.emSDK.svc.cache.CacheManager");
		cacheManager.removeCachedObject(request.getSession(), cacheName);
	}
}
