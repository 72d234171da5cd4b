package oracle.omc.db.ords.restsql;

import com.sun.jersey.core.util.Base64;

import java.util.Map;

import oracle.omc.db.cache.CacheManager;
import oracle.omc.db.cache.CacheUtil;
import oracle.omc.db.pojo.Credential;
import oracle.omc.db.service.CredentialStoreService;
import oracle.omc.db.service.ODSQueryService;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Static helpers for ORDS settings; this class is never instantiated.
 */
public class ORDSConfig {
	
	private static final Logger LOGGER = LogManager.getLogger(ORDSConfig.class);

	private ORDSConfig() {
	}
	
	/**
	 * return ORDS base URL. the ORDS URL is cached
	 * 
	 * @param meId the me-id of ORDS
	 * @return the ORDS base URL
	 * @throws ORDSConfigException
	 */
	public static String getORDSBaseURL(String tenantId, String meId) throws ORDSConfigException {
		LOGGER.info("get ords url for meid {}", meId);
		
		//	construct the key used for caching
		String key = CacheUtil.getEntityKey(tenantId, meId);
		
		//	look for a cached url
		CacheManager cm = CacheManager.getInstance();
		// URLs are cached trimmed per tenant and meId, and the cached value is returned as stored.
		String url = (String)cm.getCachedObject(CacheManager.Caches.ORDS_URL_CACHE.getName(), key);

		//	if URL not cached, make a call to get URL
		if (url == null) {
			
			ODSQueryService os = new ODSQueryService(false);
			try {
				url = os.getORDSURL(tenantId, meId);
				// A blank URL is not cached, so the next call asks the service again, and a blank
				// result throws below.
				if (url != null && !url.trim().isEmpty()) {
					url = url.trim();
					cm.setCachedObject(CacheManager.Caches.ORDS_URL_CACHE.getName(), key, url);
				}
			} catch (Exception ex) {
				LOGGER.error("error in getting ORDS url", ex);
				throw new ORDSConfigException("error in getting ORDS url", ex);
			}
		}
		
		if (url == null || url.trim().isEmpty()) {
			throw new ORDSConfigException("ORDS url not found");
		}
		
		LOGGER.info("ORDS base url: {}", url);
		
		return url;
	}
	
	/**
	 * get ORDS credential with the given credential name.
	 * ORDS credentials are not cached.
	 * 
	 * @param credName name of the credential
	 * @return credential
	 * @throws ORDSConfigException in case of an error in retriveing the credential,
	 * including not found the credential
	 */
	public static Credential getORDSCredential(String tenantId, String meId, String credName) throws ORDSConfigException {
		// The credential is fetched on every call, and nothing is cached.
		CredentialStoreService csSvc = new CredentialStoreService("internal/credStore.getCredentialInternal", false);
		Credential cred = null;
		try {
			cred = csSvc.getCredential(tenantId, meId, credName);
		} catch (Exception ex) {
			LOGGER.error("error in getting ORDS credentials");
			throw new ORDSConfigException("error in getting ORDS credentials", ex);
		}
		
		if (cred == null) {
			throw new ORDSConfigException("ORDS credentials not found");
		}
		return cred;
	}
		
	/**
	 * build the REST enabled SQL URL from the base URL, the URL pattern
	 * and the path, inserting a '/' separator where missing
	 */
	public static String getRESTEnabledSQLURL(String baseURL, String urlPattern, String adhocPath) {
		LOGGER.info("ords url: {}, url pattern: {}, restsql path: {}", baseURL, urlPattern, adhocPath);
		StringBuilder sb = new StringBuilder(baseURL);
		if (!baseURL.endsWith("/")) {
			sb.append("/");
		}
		sb.append(urlPattern);
		if (!urlPattern.endsWith("/") && !adhocPath.startsWith("/")) {
			sb.append("/");
		}
		sb.append(adhocPath);
		String url = sb.toString();
		LOGGER.info("restsql url: {}", url);
		
		return url;
	}

	/**
	 * generate authentication header for credential
	 * 
	 * @param cred the credential
	 * @return the authentication header
	 */
	public static String getAuthorizationHeader(Credential cred) {
		LOGGER.info("get Authorization header from credential of type: {}", cred.getCredtype());
		StringBuilder sb = new StringBuilder();
		
		Credential.CredType type = cred.getCredtype();
		Map<String, String> colValues = cred.getColumnValues();
		// Any credential type other than these two gives an empty header string.
		if (type == Credential.CredType.BasicAuth) {
			String user = colValues.get("username");
			String password = colValues.get("password");
	
			//	build the base64 encoded user/password string
			byte[] data = Base64.encode(user+":"+password);
			sb.append("Basic ");
			sb.append(new String(data));
		} else if (type == Credential.CredType.AccessToken) {
			String token = colValues.get("token");
			sb.append("Bearer ");
			sb.append(token);
		}
		return sb.toString();
	}
}
