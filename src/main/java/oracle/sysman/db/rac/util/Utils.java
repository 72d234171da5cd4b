/*
 * Static helpers for a servlet console: they validate strings and collections, open repository
 * connections, check the current user's permissions through the security context, turn relative
 * page paths into console or faces URLs, build incident console links, read, verify and save
 * credentials, and load target type metadata. The metadata path checks a shared cache first,
 * fetches the metadata from the agent plugin on a miss, parses it and stores it under a
 * type-and-agent key. The methods keep no other shared state.
 */
package oracle.sysman.db.rac.util;

import java.io.StringReader;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Locale;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.sysman.db.util.LRUCache;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.agent.client.TMClientManager;
import oracle.sysman.emSDK.agent.client.config.TMClientPluginMetadata;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.NoSuchTargetException;
import oracle.sysman.emSDK.emd.dtd.TargetMetadata;
import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.sec.authz.EMAuthzService;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.authz.perms.TargetPermission;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.xml.DelegatingHandler;
import oracle.sysman.emo.util.DBVerifyRemoteOp;

import org.xml.sax.InputSource;

/**
 * The <code>Utils</code> is utils for making remote operations such as verify credentials.
 * 
 */
public class Utils 
{
	private static Log4jLogger   s_log	= Log4jLogger.getInstance(Utils.class);
	
	/**
	 * Shared by every caller of getTargetMetadata, keyed by targetType + "_" + agentId; all reads
	 * and writes lock on this object.
	 */
	private static LRUCache racUtilCache = new LRUCache(50);

	/**
	 * Returns true only if every given string is non-blank and not the literal "null".
	 */
	public static boolean isValidStringValue(String ... strs)
	{
		// Stays false when an empty argument list is passed, so a call with no strings returns
		// false.
		boolean val = false;
		
		if(strs == null)
			return val;
		
		for(String str : strs)
		{	
			// The literal "null" counts as invalid, so " null " fails; the loop stops at the first
			// bad string.
			val = str != null && str.trim().length()!=0 && !str.trim().equals("null");
			
			if(!val)
				break;
		}
		
		return val;		
	}

	/**
	 * Returns true only if every given collection is non-null and non-empty.
	 */
	public static boolean isValidCollectionObject(@SuppressWarnings("rawtypes") Collection ... allCollections)
	{
		boolean val = false;
		
		if(allCollections == null)
			return val;
		
		for(@SuppressWarnings("rawtypes") Collection collection : allCollections)
		{	
			// A null or empty collection ends the loop, and an empty argument list returns false.
			val = collection != null && collection.size()>0;
			
			if(!val)
				break;
		}
		
		return val;
	}

	/**
	 * Returns null instead of throwing when the security context cannot supply a connection; the
	 * error is only logged.
	 */
	public static Connection getReposConnection()
	{
		Connection repConn	= null;
		
		try{
			repConn 		= EMSecurityContext.getConnection();
		}catch(SQLException e){
			s_log.error("getReposConnection(): Failed to get connection.", e);
		}
		
		return repConn;
	}
	
	/**
	 * Same null-on-failure contract as getReposConnection, but takes its connection from the
	 * connection service's private pool.
	 */
	public static Connection getPrivateReposConnection()
	{
		Connection repConn	= null;
		
		try{
			repConn = ConnectionService.getInstance().getPrivateConnection();
		}catch(SQLException e){
			s_log.error("getReposConnection(): Failed to get connection.", e);
		}
		
		return repConn;
	}
	
	
	/**
	 * Returns false when the privilege name is blank or "null" or the context is null, without
	 * asking the authorization service.
	 */
	public static boolean checkUserPrivilege(EMSecurityContext secCtx, String privName)
	{
		boolean priv = false;
		
		if(isValidStringValue(privName) &&
				secCtx != null)
		{
			EMAuthzService authzSvc = secCtx.getEMAuthzService();
			priv = authzSvc.checkEMPermission(new TargetPermission(privName));
		}
		
		return priv;
	}
	
	/**
	 * All three strings must pass isValidStringValue, otherwise the result is false without an
	 * authorization check.
	 */
	public static boolean checkUserPrivilegeForTarget(EMSecurityContext secCtx, String targetName, String targetType, 
			String privName)
	{
		boolean priv = false;
		
		if(isValidStringValue(privName, targetName, targetType) &&
				secCtx != null)
		{
			EMAuthzService authzSvc = secCtx.getEMAuthzService();
			priv = authzSvc.checkEMPermission(new TargetPermission(targetType, targetName, privName));
		}
		
		return priv;
	}

	/**
	 * Uses the security context bound to the current call.
	 */
	public static boolean checkUserPrivilegeForTarget(String targetName, String targetType, 
			String privName)
	{
		EMSecurityContext secCtx = EMSecurityContext.getSecurityContext();
		return checkUserPrivilegeForTarget(secCtx,targetName,targetType,privName);
	}

	
	public static boolean checkUserPrivilege(String privName)
	{
		EMSecurityContext secCtx = EMSecurityContext.getSecurityContext();
		return checkUserPrivilege(secCtx,privName);
	}
	
	

	/**
	 * Relative paths get the console servlet path prefixed, e.g. console "/em/console" and url
	 * "/x.jsp" give "/em/console/x.jsp"; URLs already under the console or faces path, and blank
	 * ones, come back unchanged.
	 */
	public static String getValidUixUrl(ServletContext contxt, String url)
	{
		if(isValidStringValue(url) 
				&& !isValidUrl(contxt, url))
		{
			String consoleUrl	= EMServletUtil.getConsoleServletPath(contxt);
			
			//Remove leading '/' since adding console url further to this. 
			url					= 	url.startsWith("/")? url.substring(1): url; 
			
			// Adds exactly one '/' between the parts whether or not the prefix already ends with
			// one.
			url					= 	consoleUrl.endsWith("/")?
										consoleUrl.concat(url):
											consoleUrl.concat("/".concat(url));
			
			return url;
		}else
			return url;
	}

	/**
	 * Same as getValidUixUrl, but a relative path is prefixed with the faces context URL instead.
	 */
	public static String getValidAdfUrl(ServletContext contxt,String url)
	{
		if(isValidStringValue(url) 
				&& !isValidUrl(contxt, url))
		{
			String facesUrl	= EMServletUtil.getFacesContextUrl(contxt);
			
			//Remove leading '/' since adding faces url further to this. 
			url					= 	url.startsWith("/")? url.substring(1): url; 
			
			url					= 	facesUrl.endsWith("/")?
					facesUrl.concat(url):
					facesUrl.concat("/".concat(url));
			
			return url;
		}else
			return url;
	}

	/**
	 * Compares with leading '/' stripped on both sides, so "/em/console/x" and "em/console/x" both
	 * match a console path of "/em/console".
	 */
	public static boolean isValidUrl(ServletContext contxt, String url)
	{
		boolean retVal = false;
		
		if(!isValidStringValue(url)) return retVal; 
			
		String consoleUrl		= EMServletUtil.getConsoleServletPath(contxt);
		
		
		consoleUrl				= 	consoleUrl.startsWith("/")?
										consoleUrl.substring(1):
											consoleUrl;
		
		
		//Remove leading '/' for the url 
		url						= 	url.startsWith("/")?
									url.substring(1):
										url;
		
		// A plain prefix test, so any url whose text begins with the console path matches.
		retVal					= url.startsWith(consoleUrl);
		
		if(!retVal)
		{
			// Faces path is tried only when the console path did not match.
			String facesUrl		= EMServletUtil.getFacesContextUrl(contxt);
			
			facesUrl			=	facesUrl.startsWith("/")?
					facesUrl.substring(1):
						facesUrl;
			
			retVal				= url.startsWith(facesUrl);
		}
		
		return retVal;
	}
	
	/**
	 * Collects the page parameters for the incident console; target and type are passed as given,
	 * even null.
	 */
	public static String getIncidentManagerUrl(ServletContext context, HttpServletRequest request, 
			String target, String type, String esc, String severity, String targetScope)
	{
		HashMap<String, String> incProp = new HashMap<String, String>();
		
		incProp.put("target", target);
		incProp.put("type", type);
		
		// Any scope outside "0", "1" and "2", including null, falls back to "1".
		if(!"1".equals(targetScope) && !"0".equals(targetScope) && !"2".equals(targetScope)) {
			targetScope = "1";
		}
		incProp.put("incTgtMembers", targetScope);
		
		// Escalation and severity filters are added only for their known codes, so null leaves
		// that filter out.
		if("0".equals(esc) || "1".equals(esc)) {
			incProp.put("esc", esc);
		}
		
		if("F".equals(severity) || "CR".equals(severity) || "WR".equals(severity)) {
			incProp.put("severity", severity);
		}
		
		return IntegrationManager.getPageURL(context,request,"sdk-core-event-console",incProp);
	}
	
	/**
	 * Severity "F" and no escalation filter; the other three wrappers differ only in the severity
	 * code or the escalation flag.
	 */
	public static String getFatalIncidentsManagerUrl(ServletContext context, HttpServletRequest request, 
			String target, String type, String targetScope)
	{
		return getIncidentManagerUrl(context, request, target, type, null, "F", targetScope);
	}

	public static String getCriticalIncidentsManagerUrl(ServletContext context, HttpServletRequest request, 
			String target, String type, String targetScope)
	{
		return getIncidentManagerUrl(context, request, target, type, null, "CR", targetScope);
	}

	public static String getWarningIncidentsManagerUrl(ServletContext context, HttpServletRequest request, 
			String target, String type, String targetScope)
	{
		return getIncidentManagerUrl(context, request, target, type, null, "WR", targetScope);
	}

	public static String getEscalatedIncidentsManagerUrl(ServletContext context, HttpServletRequest request, 
			String target, String type, String targetScope)
	{
		return getIncidentManagerUrl(context, request, target, type, "1", null, targetScope);
	}
	
	public static String getCredsAttributeValue(EMCredentialReference credsRef, String attr) throws EMCredentialException
	{
		// Builds the string from the attribute value the credential returns for the given
		// attribute name.
		return new String(credsRef.getCredential().getAttributeValue(attr));
	}

	@Deprecated
	public static String getHostUsername(EMCredentialReference hostCredsRef) throws EMCredentialException{
		return getCredsAttributeValue(hostCredsRef, "HostUserName");
	}
	
	@Deprecated
	public static String getHostPassword(EMCredentialReference hostCredsRef) throws EMCredentialException{
		return getCredsAttributeValue(hostCredsRef, "HostPassword");
	}

	public static void verifyCredentials(EMConnection reposConn, EMCredentialReference credsRef, String targetName, String targetType, Locale locale) throws Exception
	{
		if(s_log.isDebugEnabled())
			s_log.debug("Validating credentials for Target:"+targetName+"Type:"+targetType);
		
		// The third element of the returned list holds the error message; a non-blank message is
		// turned into an exception.
		ArrayList params	= DBVerifyRemoteOp.verifyCredentials(reposConn, credsRef, targetName, targetType, locale);
		String errMsg 		= (String)params.get(2);
		
		if(errMsg!=null && errMsg.trim().length() > 0)
			throw new Exception(errMsg);
	
				
	}
	
	/**
	 * Returns the identifier the credential service gives for the saved reference.
	 */
	public static String saveCredentials(EMCredentialReference credsRef) throws Exception
	{
		if(s_log.isDebugEnabled())
			s_log.debug("Utils.saveCredentials: IN");		
		
		String credsGuid	= null;
		Connection conn 	= null;
		try {
			//Get security context to get connection and then credential service instance. 
			EMSecurityContext.getSecurityContext();
			EMCredentialService cs	= EMSecurityContext.getCredentialService();
			
			conn 	= EMSecurityContext.getConnection();
			
			if(s_log.isDebugEnabled())
				s_log.debug("Saving credentials.");
			
			// The save is committed on the same connection, so a failure before the commit can be
			// rolled back.
			credsGuid	= cs.saveCredentialReference(conn, credsRef);
			
			//Commit changes. 
			conn.commit();
		} catch(Exception e) {
			s_log.error("Failed to save credentials.", e);
			
			//In case of exception rollback credential changes. 
			try {
				if(conn!=null)
					conn.rollback();
			}catch(Exception ee) {
				s_log.error("Failed to rollback the credential changes.", ee); 
			}
			// Rethrows the original exception after the rollback attempt; the rollback's own
			// failure is only logged.
			throw e;
		}finally{
			// Runs on success and failure, so the connection is closed in both cases.
			JDBCUtil.close(conn);
		}
		return credsGuid;
	}
	
	
	/**
	 * Returns the CacheManager object for the ADF application context of the current request.
	 * 
	 * @return CacheManager.
	 */
	public static CacheManager getCacheManagerForAdfContext() {
		HttpServletRequest request = ClusterUtil.getHttpRequest();
		ServletContext context =null;
		CacheManager cacheManager = null ;
		if(s_log.isDebugEnabled()) {
			s_log.debug("getCacheManagerForAdfContext :request ."+ request) ;				
		}
		if(request !=null) {
			// Passing false means no session is created; with no request or no session the result
			// is null.
			HttpSession httpSession = request.getSession(false);
			if(httpSession !=null) {
				context=httpSession.getServletContext();
				if(s_log.isDebugEnabled()) {
					s_log.debug("getCacheManagerForAdfContext :context ."+ context) ;				
				}
			}
		}
		if(context !=null) {
			cacheManager = ((CacheManager) ServiceUtil.getService(context,
					"oracle.sysman.emSDK.svc.cache.CacheManager"));
		}
		if(s_log.isDebugEnabled()) {
			s_log.debug("getCacheManagerForAdfContext :cacheManager ."+ cacheManager) ;				
		}
		
		return cacheManager;
	}
	
	/**
	 * Returns null for a null type or agent, and also when no plugin metadata is available; that
	 * null is not cached.
	 */
	public static TargetMetadata getTargetMetadata(
			String targetType,
			String agentId) throws NoSuchTargetException, CommException {

		if (null == targetType || null == agentId)
			return null;
		TargetMetadata tgtMetadata = null;
		//First check whether the entry exists in Cache
		String key = targetType + "_" + agentId;
				
		// The lock covers only the lookup and the later put, so two threads missing the same key
		// both fetch and parse, and the later put replaces the earlier entry.
		synchronized (racUtilCache) {
			tgtMetadata = (TargetMetadata)racUtilCache.get(key);
			if(null != tgtMetadata)
				return tgtMetadata;
		}
		if(null == tgtMetadata)
		{
			try
			{
				TMClientPluginMetadata pluginMetadata = TMClientManager.getInstance().getPluginMetadata();
				if (pluginMetadata != null)
				{	
					String tgtMetadataContent;

					try
					{
						tgtMetadataContent = pluginMetadata.getTargetTypeMetadata(targetType,agentId);
					}
					catch (oracle.sysman.emSDK.agent.client.exception.NoSuchTargetException nstx)
					{
						// The agent client's exception is rethrown as the SDK's
						// NoSuchTargetException so callers see the declared type.
						throw new NoSuchTargetException(nstx.getMessage());
					}
					
					// Null or empty content is wrapped into a CommException by the generic catch
					// below.
					if (tgtMetadataContent==null || tgtMetadataContent.isEmpty())
					{
						throw new Exception("no target metadata for "+targetType);
					}
					
					tgtMetadata = new TargetMetadata();
					// The parsed object is cached only after parsing succeeds, so a parse failure
					// leaves no entry.
					DelegatingHandler.parseObj(new InputSource(new StringReader(tgtMetadataContent)), tgtMetadata);  
					synchronized (racUtilCache) { 
						racUtilCache.put(key,tgtMetadata);
					}
				}
			}
			catch(NoSuchTargetException nstx)
			{				
				throw nstx;
			}
			catch(Exception x)
			{
				// Any other failure, including parse errors and the missing-content case, reaches
				// the caller as a CommException carrying the original exception's text.
				throw new CommException(x.toString());
			}
		}
		return tgtMetadata;
	}
}
