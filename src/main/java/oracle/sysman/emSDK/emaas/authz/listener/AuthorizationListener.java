package oracle.sysman.emSDK.emaas.authz.listener;

import com.sun.jersey.api.client.Client;
import com.sun.jersey.api.client.ClientHandlerException;
import com.sun.jersey.api.client.ClientResponse;
import com.sun.jersey.api.client.WebResource;
import com.sun.jersey.api.client.config.ClientConfig;
import com.sun.jersey.api.client.config.DefaultClientConfig;

import java.io.IOException;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.Principal;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import javax.security.auth.Subject;
import javax.servlet.ServletContext;
import javax.servlet.ServletRequest;
import javax.servlet.ServletRequestEvent;
import javax.servlet.ServletRequestListener;
import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import oracle.security.opss.principals.TenantUser;
import oracle.sysman.emSDK.emaas.authz.bean.LoginDataStore;
import oracle.sysman.emSDK.emaas.authz.bean.UserSyncRequest;
import oracle.sysman.emSDK.emaas.authz.exception.AuthorizationException;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.info.InstanceInfo;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.lookup.LookupManager;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.codehaus.jackson.map.ObjectMapper;

import weblogic.security.Security;
import weblogic.security.principal.WLSGroupImpl;

/**
 * @description Listener that is invoked on every request to any application.
 *              Retrieves tenant id from HTTP headers, sets them on current
 *              thread and Sends the user information to authorization app.
 *              
 *              Properties that can be passed as the context-params are:
 *              
 *              1) base-html to identify the root application html file, eg : index.html
 *              2) skipSyncFile specifies the file name which contains the list of file extensions 
 *              for which the sync grants is not to be called
 */
public class AuthorizationListener implements ServletRequestListener{
	
	/** Static {@link Logger} for this class */
	public static final Logger log = LogManager.getLogger(AuthorizationListener.class);

	public static final String TENANT_ID_HEADER = "X-USER-IDENTITY-DOMAIN-NAME";

	/** File extensions for which the sync is skipped */
	private static final Set<String> OMIT_FILES_EXT = Collections.newSetFromMap(new ConcurrentHashMap<String, Boolean>());

	public static final Set<String> CSR_ROLES = new HashSet<String>();
	
	/**
	 * Connection time out for sync grant request
	 */
	private static final int CONNECTION_TIMEOUT = 30000;
	/**
	 * Read time out for sync grant request
	 */
	private static final int READ_TIMEOUT = 30000;

	private static final String HTML_EXT = "html";

	private static final String BASE_HTML = "base-html";

	private static final String SKIP_SYNC_FILE = "skipSyncFile";

	private static final String SYNC_CACHE_SIZE = "syncCacheSize";
	
	/**
	 * WEB-INF home directory where the url specific file 
	 * whose path is configured in skipSyncFile context-param 
	 */
	private static final String WEB_INF = "/WEB-INF/";

	private static HashSet<String> extensions = null;
	
	private static ClientConfig clientConfig = new DefaultClientConfig();

	private static Client client = null;

	private static final int maxSize = 250;

	private static LRUCache<String, String> syncGrantsCache = new LRUCache<String, String>(maxSize);

	protected List<String> getExcludedPrincipalNames(){
		return Collections.emptyList();
	}
	
	static {		
		
		CSR_ROLES.add("CSRADMINS");
		CSR_ROLES.add("CSR_PAAS_ALL_ADMIN");
		CSR_ROLES.add("CSR_PAAS_ALL_SUPPORT");
		CSR_ROLES.add("CSR_PAAS_ALL_VIEWER");
		
		clientConfig.getFeatures().put("com.sun.jersey.api.json.POJOMappingFeature",
				Boolean.TRUE);

		client = Client.create(clientConfig);
		client.setReadTimeout(READ_TIMEOUT);
		client.setConnectTimeout(CONNECTION_TIMEOUT);
		//file extensions for which the sync grants request is skipped
		OMIT_FILES_EXT.add("css");
		OMIT_FILES_EXT.add("png");
		OMIT_FILES_EXT.add("js");
		OMIT_FILES_EXT.add("woff");
	}

	/** Separator between the service name and the instance suffix */
	public static final char INSTANCE_NAME_SEPERATOR = '-';
	private static final String EXTERNAL_COMPUTE = "com.oracle.omc.external";
	/**
	 * Header containing user name
	 */
	public static final String REMOTE_USER_HEADER = "X-REMOTE-USER";
	public static final String AUTHORIZATION = "Authorization";
	public static final String BEARER = "Bearer";
	/**
	 * Header containing GUID of an instance - supported only in EC mode
	 */
	public static final String EC_INSTANCE_GUID_HEADER = "X-RESOURCE-SERVICE-INSTANCE-GUID";
	/** User ID of the internal App ID user */
	public static final String INTERNAL_APP_ID_USER = "emcs_global_inter_service_appid";

	public static final String USER_UNAUTHORIZED_MSG = "User not authorized to access this resource.";

	public static final String PATH_NAME = "api/v1/user/syncGrants";

	public static final String OAM_REMOTE_USER_HEADER = "OAM_REMOTE_USER";
	public static final String X_USER_IDENTIY_DOMAIN_NAME = "X-USER-IDENTITY-DOMAIN-NAME";
	public static final String APP_ID_HEADER = "APP_ID";
	public static final String AUTH_HEADER = "Authorization";
	
	
	@Override
	public void requestDestroyed(ServletRequestEvent sre) {
		// just added this because we need to implement this , nothing to do in this method
	}
	
	
	@Override
	/**
	 * Method that is invoked for every servlet request. Retrieves tenant id
	 * from HTTP header and sets it on current thread and Also sends the user
	 * information to authorization app
	 */
	public void requestInitialized(ServletRequestEvent sre) {
		ServletRequest request = sre.getServletRequest();
		HttpServletRequest httpReq = null;
		long startTime = System.currentTimeMillis();
		long timeTaken = 0;
		String uri = "";

				
		AuthListenerPerfCollector authLisPerfColl = new AuthListenerPerfCollector();

		String contextHtmlParam = null;

		String contextParamFilePath = null;

		ServletContext serlvetContext = null;

		log.info("AuthorizationListener requestInitialized ");

		if (request instanceof HttpServletRequest) {			
			httpReq = (HttpServletRequest) request;
			
			
			if (httpReq.getMethod().equals("OPTIONS")) {
				log.info(" OPTIONS preflight requests do not contain headers and should be let through");
				return;
			}
			
			try {
				validateParameters(httpReq);
				uri = httpReq.getRequestURI();
				contextHtmlParam = sre.getServletContext().getInitParameter(
						BASE_HTML);

				contextParamFilePath = sre.getServletContext()
						.getInitParameter(SKIP_SYNC_FILE);

				serlvetContext = sre.getServletContext();

				if (!isSyncRequired(uri, contextHtmlParam, contextParamFilePath, serlvetContext)) {
					timeTaken = System.currentTimeMillis() - startTime;
					log.debug("[PERF] Total time taken {} millis for href {} ",
							TimeUnit.MILLISECONDS.toMillis(timeTaken), uri);
					log.debug("returning from listener without syncing for static files");
					return;
				}/*end Syncing is not required for skipped files*/
				/*******SECURITY START************/
				if(isSyncRequired(httpReq)) {
					/*******SYNC REQUIRED START************/
					boolean syncDone = false;
					Set<String> roles = getPrincipalRoles(httpReq);
					//LoginDataStore is populated in validateParameters
					String userName = LoginDataStore.getUserName();
					String md5str = null;
					String cacheVal = null;
					try {
						md5str = getMD5String(roles.toArray(new String[roles.size()]));
						cacheVal = syncGrantsCache.get(userName);
						if (md5str.equals(cacheVal)) {
							syncDone =true;
							log.debug("Sync not required as data found in cache for user :"+userName);
						}
										

					} catch (NoSuchAlgorithmException e) {
						log.error("Error occured while computing MD5 hash",e);
					}
					
					if(!syncDone){
						log.info("Sync is required, calling sync for user : "+userName);
						sendSyncRequest(httpReq);
						if (md5str !=null) {
							log.debug("Updating/adding user to cache : "+userName);
							//Updating cache with the md5str at the given key
							syncGrantsCache.put(userName, md5str);
						
						}
					}
				}else {
					log.info("Send request is already sent for this session. User name {}",
							getPrincipalName(httpReq));
				}

				timeTaken = System.currentTimeMillis() - startTime;
				log.debug("[PERF] Total time taken {} millis for href {} ",
						TimeUnit.MILLISECONDS.toMillis(timeTaken), uri);
			} catch (AuthorizationException e) {
				log.error("Error occured", e);				
				customExceptionHandler(request, e);
			}
		} else {
			log.info(" Skipping Not a HttpRequest.");
		}
	}
	
	/**
	 * Custom exception handler for AuthorizationListener. By default wraps the
	 * given exception in a {@link RuntimeException} and throws it; subclasses
	 * may override this behaviour.
	 * 
	 * @param request {@link ServletRequest}: Request object
	 * @param e {@link AuthorizationException}
	 */
	protected void customExceptionHandler(ServletRequest request, AuthorizationException e) {
		throw new RuntimeException("AuthorizationListener Error : "
				+ e.getMessage(), e);
	}
	
	/**
	 * Throws an error if the identity headers are missing or inconsistent,
	 * otherwise stores user, tenant and app id in {@link LoginDataStore}
	 * 
	 * @param request {@link HttpServletRequest}: Request object
	 */
	private void validateParameters(HttpServletRequest request) throws AuthorizationException {		
		
		String userName = null;
		String tenantId = null;
		String tenantIdIn = null;

		String oamRemoteUser = request.getHeader(OAM_REMOTE_USER_HEADER);
		String userIdentityDomainName = request
				.getHeader(X_USER_IDENTIY_DOMAIN_NAME);
		String remoteUserName = request.getHeader(REMOTE_USER_HEADER);
		String authzHeader =  request.getHeader(AUTHORIZATION);
		String jwt = null;
		String loggedInUserName = null;
		Principal userPrincipal = request.getUserPrincipal();
		Boolean isCsrUser =  Boolean.FALSE;
		if(userPrincipal != null){
			loggedInUserName = getPrincipalName(request);
			isCsrUser = checkCsrRoles(userPrincipal, request) ;
		} else{
			log.debug("User principal in the current request is null.");
		}
		
		if (authzHeader != null && authzHeader.startsWith(BEARER)) {
			jwt = authzHeader.substring(BEARER.length()).trim();
		}
		
		String oamRemoteUserIn = null;
		String userIdentityDomainNameIn = null; 
		String remoteUserNameIn = null;
		String loggedInUserNameIn = null;
		
		if(oamRemoteUser !=null){
			oamRemoteUserIn = oamRemoteUser.toLowerCase(); 
		}
		if(userIdentityDomainName !=null){
			userIdentityDomainNameIn = userIdentityDomainName.toLowerCase(); 
		}
		if(remoteUserName !=null){
			remoteUserNameIn = remoteUserName.toLowerCase(); 
		}
		if(loggedInUserName !=null){
			loggedInUserNameIn = loggedInUserName.toLowerCase(); 
		}

		//C -> App -> C calls
		if (oamRemoteUserIn != null) {
			//we have OAM_REMOTE_USER, get tenant id and user name from this header
			if(oamRemoteUserIn.indexOf(".")==-1){
				throw new AuthorizationException("OAM_REMOTE_USER is malformed");
			}
			
			tenantId = oamRemoteUser.substring(0,
					oamRemoteUser.indexOf("."));
			userName = oamRemoteUser;
			tenantIdIn = tenantId.toLowerCase(); 

			if(!isCsrUser){
				if ( userIdentityDomainNameIn != null && !tenantIdIn.equalsIgnoreCase(userIdentityDomainNameIn)) {
					log.error("[AUTH] Tenant id provided in OAM_REMOTE_USER:"
							+ oamRemoteUser + " and "+X_USER_IDENTIY_DOMAIN_NAME+":"
							+ userIdentityDomainName
							+ " do not match, hence not authenticating request.");
					//throw error here as there is something wrong
					Response.ResponseBuilder builder = Response.status(Response.Status.UNAUTHORIZED).entity(USER_UNAUTHORIZED_MSG);
		            throw new WebApplicationException(builder.build());
				}

				if (remoteUserNameIn != null
						&& !oamRemoteUserIn.equalsIgnoreCase(remoteUserNameIn)) {
					log.error("[AUTH] User name provided in OAM_REMOTE_USER:"
							+ oamRemoteUser
							+ " and "+REMOTE_USER_HEADER+":" + remoteUserName
							+ " do not match, hence not authenticating request.");
					//throw error here as there is something wrong
					Response.ResponseBuilder builder = Response.status(Response.Status.UNAUTHORIZED).entity(USER_UNAUTHORIZED_MSG);
		            throw new WebApplicationException(builder.build());
				}
			}
		} 
		else {
			// We don't have OAM_REMOTE_USER then :
			// Try getting tenant id from user identity header ^
			if (userIdentityDomainName==null) {
				log.error("Unable to obtain tenant id: Provide either OAM_REMOTE_USER or ("
						+X_USER_IDENTIY_DOMAIN_NAME+" & "+REMOTE_USER_HEADER+") headers in authorization header");
				throw new AuthorizationException(
						USER_UNAUTHORIZED_MSG);
			}
			
			tenantId = userIdentityDomainName;
			tenantIdIn = userIdentityDomainNameIn; 
			//If the logged in user name does not start with the tenant Id
			//and is not the internal app id user, the request is rejected
			//unless a bearer token is present.
			if((loggedInUserNameIn != null)
					&& (loggedInUserNameIn.startsWith(tenantIdIn + ".") || loggedInUserNameIn.endsWith(INTERNAL_APP_ID_USER))) {
				//Fine, continue to validate remote_name header
			}else if(jwt == null) {
				log.error("Not authorizing request as the information provided in "
						+X_USER_IDENTIY_DOMAIN_NAME+" can not be trusted." +
								"\nCurrent request data - "
						+ "loggedInUserName:" + loggedInUserName
						+ ", userIdentityDomainName: " + userIdentityDomainName
						+ ", remoteUserName: " + remoteUserName);
				throw new AuthorizationException(
						USER_UNAUTHORIZED_MSG);
			}
		
			if (remoteUserName != null) {	
				if(remoteUserName.indexOf(".") == -1){
					throw new AuthorizationException("X-REMOTE-USER is malformed");
				}
				String remoteTenantNameIn = remoteUserName.substring(0, remoteUserName.indexOf(".")).toLowerCase();
				if (!userIdentityDomainNameIn.equalsIgnoreCase(remoteTenantNameIn)) {
					log.error("[AUTH] Header values provided in "+X_USER_IDENTIY_DOMAIN_NAME+":"
							+ userIdentityDomainName + " and "+REMOTE_USER_HEADER+":"
							+ remoteUserName
							+ " do not match, hence not authenticating request.");
					// Ideally the headers must specify the same tenant. If they
					// dont throw exception as something if off.
					Response.ResponseBuilder builder = Response.status(Response.Status.UNAUTHORIZED).entity(USER_UNAUTHORIZED_MSG);
		            throw new WebApplicationException(builder.build());
				}
			}

			if (isValidUser(remoteUserName)){
				userName = remoteUserName;
			}
		}
		
		// Get APP_ID
		String appId = request.getHeader(APP_ID_HEADER);
		
		log.info(
				"Received following information User Name : {}, Tenant id : {}, App Id : {}",
				userName, tenantId, appId);
	
		if (userName == null) {			
			userName = loggedInUserName;
			log.debug("User name was provided as null hence defaulting to principal name : "
					+ userName);
		}


		LoginDataStore.setUserName(userName);
		LoginDataStore.setTenantName(tenantId);
		LoginDataStore.setAppId(appId);

		String authHeader = request.getHeader(AUTH_HEADER);
		log.debug("[Valid Request] got AuthHeader " + (authHeader != null));
		LoginDataStore.setAuthHeaderToken(authHeader);
	}
	
	private Boolean checkCsrRoles(Principal userpPrincipal, HttpServletRequest request) {
		Set<String> roles = getPrincipalRoles(request);
		if (roles != null && roles.size() >0) {
			for (String role : roles) {
				if (role != null && CSR_ROLES.contains(role.toUpperCase())) {
					return Boolean.TRUE;
				}
			}
		}
		return Boolean.FALSE;
	}

	/**
	 * Sends the user info to grants API
	 * 
	 * @param request
	 * @throws AuthorizationException 
	 */
	protected void sendSyncRequest(HttpServletRequest request) throws AuthorizationException {
		int MAX_RETRY = 5;
		int MAX_RETRY_ON_SAME_INSTANCE = 5;
		boolean retryOnReadTimeout = true;

		String name = LoginDataStore.getUserName();
		Set<String> roles = getPrincipalRoles(request);

		UserSyncRequest syncRequest = new UserSyncRequest(name, roles);
		String input = null;
		try {
			input = new ObjectMapper().writeValueAsString(syncRequest);
		} catch (IOException e) {
			log.error("Could write the json response" + syncRequest, e);
			throw new AuthorizationException(
					"Could not write it to Json response", e);
		}
		log.debug("Sync Request param is {}", input);

		ClientResponse response = null;

		String syncURL = null;
		Exception ret_exception = new AuthorizationException(
				"Instance info is  null for security app");

		Random delayRand = new Random(System.currentTimeMillis());
		int retry = 0;
		int retry_on_same = 0;
		double delaySecs = 2;

		InstanceInfo used = null;

		InstanceInfo queryInfo = InstanceInfo.Builder.newBuilder()
				.withServiceName("SecurityAuthorization").withVersion("1.0+")
				.build();

		/***
		 * Basic algo is that if the endpoint works without any socket problems
		 * including (read timeout exceptions), the grants api will be called
		 * exactly once on that endpoint
		 */
		while ((++retry <= MAX_RETRY) && (retry_on_same < MAX_RETRY_ON_SAME_INSTANCE)) {
			log.debug("retry=" + retry);
			if ((syncURL == null) || (retry > 1) ) {
				InstanceInfo instanceInfo = getServiceInstance(queryInfo, used);
				if (instanceInfo == null) {
					used = null;
					if (retry < MAX_RETRY) {
						
						try {
							log.info("Got instanceinfo as null: Sleep for "+(long)(delaySecs*1000));
							Thread.sleep((long)(delaySecs*1000));
						} catch (InterruptedException e) {
							Thread.currentThread().interrupt();
							break;
						}
					}
					else if (retry == MAX_RETRY) {
						log.info("Got instanceinfo as null. Maximum retries completed");
						break;
					}
					delaySecs = computeDelay(delayRand, delaySecs);
					continue;
				} else {
					if (instanceInfo.equals(used)){
						retry_on_same++;	
					}else{
						retry_on_same=0;
					}					
					used = instanceInfo;
					syncURL = instanceInfo.getCanonicalEndpoints().get(0)+ PATH_NAME;
				}
			}
			log.info("Sync Url {}", syncURL);

			try {
				if (response != null) {
					response.close();
					response = null;
				}
				WebResource webResource = client.resource(syncURL);

				response = webResource
						.header("Content-Type", MediaType.APPLICATION_JSON)
						.header(
								AUTHORIZATION,
								new String(LookupManager.getInstance()
										.getAuthorizationToken()))
						.header(X_USER_IDENTIY_DOMAIN_NAME,
								LoginDataStore.getTenantName())
						.header(HttpHeaders.ACCEPT, MediaType.APPLICATION_JSON)
						.accept(MediaType.APPLICATION_JSON)
						.post(ClientResponse.class, input);
				log.debug("Got status:" + response.getStatus());
				int code = response.getStatus();
				if ((code == 401) || (code == 404)){
					// retried after the back-off delay below
				}else if (code == 500){
					break;
				}else if (code == 200){
					log.info("Sync request is successful");
					break;
				}
			
			} catch (ClientHandlerException e) {
				ret_exception = e;
				Throwable cause = e.getCause();
				if ((cause != null) && (cause instanceof SocketTimeoutException)) {
					log.debug("read timeout");
					if (!retryOnReadTimeout) {
						break;
					}
				}
				if ((cause != null) && (cause instanceof ConnectException)) {
					log.debug("connect timeout");
				}
			}
			if (retry != MAX_RETRY) {

				try {
					
					log.debug("Sleep for "+(long)(delaySecs*1000));
					Thread.sleep((long)(delaySecs*1000));
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
					break;
				}
				delaySecs = computeDelay(delayRand, delaySecs);
			}
		}

		if (response == null) {
			throw new AuthorizationException(ret_exception);
		}

		if (response.getStatus() != 200) {
			log.error("Failed : HTTP error code : " + response.getStatus() + "\n"
					+ response.getEntity(String.class) + "\n");
			throw new AuthorizationException("Bad response from authorization app");
		}
		
		if (response != null) {
			try {
				response.close();
			} catch (ClientHandlerException ex) {
				log.error("Error closing the response", ex);
			}
		
		}
	}

	/**
	 * Returns the default credentials string
	 * 
	 * @return
	 */
	protected String getDefaultCredentails() {
		return System.getProperty("com.oracle.omc.authz.defaultCredentials");
	}
	
	/**
	 * Returns the user name of the principal acting in this request
	 * 
	 * @param request
	 * @return user name of the currently logged in user
	 */
	private String getPrincipalName(HttpServletRequest request){

		String userName = null;
		Principal userPrincipal = request.getUserPrincipal();
		if(userPrincipal != null){
			if(userPrincipal instanceof TenantUser){
				userName = ((TenantUser)userPrincipal).getTenantUsername();
			}else{
				userName = userPrincipal.getName();
			}
		}
		return userName;

	}

	/**
	 * Returns the principal roles
	 *
	 * @param request
	 * @return roles if any
	 */
	 
	private Set<String> getPrincipalRoles(HttpServletRequest request){

		String serviceName = null;

		String userIdentityDomainName = request
				.getHeader(X_USER_IDENTIY_DOMAIN_NAME);
		String oamRemoteUser = request.getHeader(OAM_REMOTE_USER_HEADER);
		// System.getProperty("com.oracle.omc.external") is true only for EC
		String ec = System.getProperty(EXTERNAL_COMPUTE);
		if (!"true".equals(ec)) {
			if (userIdentityDomainName != null) {
				// The user identity domain may carry the service name
				// followed by an instance suffix
				int idx;
				if ((idx = userIdentityDomainName
						.lastIndexOf(INSTANCE_NAME_SEPERATOR)) != -1) {
					serviceName = userIdentityDomainName.substring(0, idx);
				}
			} else if (oamRemoteUser != null) {
				// Otherwise take the service name from OAM_REMOTE_USER,
				// if it has an instance suffix
				int idx;
				if ((idx = oamRemoteUser
						.lastIndexOf(INSTANCE_NAME_SEPERATOR)) != -1) {
					serviceName = oamRemoteUser.substring(0, idx);
				}
			}
		} else {
			serviceName = request.getHeader(EC_INSTANCE_GUID_HEADER);
		}
		
		Set<String> roles = new HashSet<String>();

		Subject weblogicSubject = Security
				.getCurrentSubject();
		
		if (weblogicSubject != null) {
			Set<Principal> principles = weblogicSubject.getPrincipals();
			for (Principal principal : principles) {
				if (principal instanceof WLSGroupImpl) {
					String principalName = principal.getName();					
					String roleName = principalName;
					/* Groups have full name like <Service>.GROUPS.GROUP*/
					boolean addRole = true;
					int idx;
					if ((idx = principalName.lastIndexOf(".")) != -1) { 
						String pInst = principalName.substring(0, idx);
						if(serviceName !=null ) {
							/* the instance suffix, if any, is already stripped from the service name */
							String str = serviceName;
							if(!pInst.equalsIgnoreCase(str)) {
								addRole = false;
							}
						}
						roleName = principalName.substring(principalName.lastIndexOf(".") + 1).trim(); 
					} 
					if(addRole){
						roles.add(roleName);
					}
				}
			}
		}
		log.info("Role Names to be synced : " + Arrays.toString(roles.toArray(new String[roles.size()])));

		return roles;
	}
	
	/**
	 * Returns true if sync grants is required
	 * @param request
	 * @return
	 */
	protected boolean isSyncRequired(HttpServletRequest request) {

		String userName = getPrincipalName(request);
		String oamRemoteUser = request.getHeader(OAM_REMOTE_USER_HEADER);
		String xRemoteUser = request.getHeader(REMOTE_USER_HEADER);
		String tenantId = request.getHeader(X_USER_IDENTIY_DOMAIN_NAME);
		String authzHeader =  request.getHeader(AUTHORIZATION);
		
		String jwt = null;

		if(isValidUser(oamRemoteUser)){
			if (userName == null || !oamRemoteUser.contains(userName)){
				log.debug(
						"Not syncing as oamRemoteUser : {} and principal name : {} are different.",
						oamRemoteUser, userName);
				return false;
			}
		}else if(isValidUser(xRemoteUser)){
			String completeRemoteUserName = tenantId+"."+xRemoteUser;
			if(userName == null || !completeRemoteUserName.contains(userName)){
				log.debug(
						"Not syncing as completeRemoteUserName : {} and principal name : {} are different.",
						completeRemoteUserName, userName);
				return false;

			}
		}else{
			log.debug(
					"Not syncing as oamRemoteUser : {} and xRemoteUser : {} are invalid.",
					oamRemoteUser, xRemoteUser);
			return false;

		}
		if(getExcludedPrincipalNames().contains(userName)){
			log.debug("Sync not required : Found user principal " + userName
					+ " in excluded list");
			return false;
		}
		return true;
	}
	
	/**
	 * Returns true if {@code userName} is not null and does not contain "null"
	 * @param userName
	 * @return
	 */
	private boolean isValidUser(String userName) {
		if (userName == null) {
			return false;
		} else if (userName.contains("null")) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Target instance finder based on {@code queryInfo}
	 * @param queryInfo
	 * @param used
	 * @return
	 */
	public InstanceInfo getServiceInstance(InstanceInfo queryInfo,
			InstanceInfo used) {
		try {
			return LookupManager.getInstance().getLookupClient()
					.getInstance(queryInfo, used);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * Return the computed backoff delay
	 * @param delayRand
	 * @param delaySecs
	 * @return
	 */
	public double computeDelay(Random delayRand, double delaySecs) {
		return delaySecs*2*(0.9+(delayRand.nextDouble()*0.2));
	}
	
	/**
	 * Return the boolean if sync is required or not based on HTML check &&
	 * skipped files from context params
	 * 
	 * @param uri
	 * @param contextHtmlParam
	 * @param contextParamFilePath
	 * @return
	 */
	private boolean isSyncRequired(String uri, String contextHtmlParam, String contextParamFilePath, ServletContext serlvetContext) {
		boolean isSyncRequired = true;
				

		if(contextHtmlParam !=null) {
			if(isHtmlURI(uri)) {
				log.debug("Checking the context param");
				if (!uri.contains(contextHtmlParam)) {
					log.debug("Context param doesnt have the requested url, sync not required " + uri);
					isSyncRequired = false;
				}
			} 
		}

		if(contextParamFilePath != null) {
			InputStream is =null;
			if (extensions == null) {
				ObjectMapper mapper = new ObjectMapper();
				try {

					is = serlvetContext.getResourceAsStream(WEB_INF+contextParamFilePath);					
					UriPages pages = (UriPages) mapper.readValue(is, UriPages.class);
					extensions = new HashSet<String>(Arrays.asList(pages.getExtensions()));
					
				} catch (Exception e) {
					log.error("Error occured while getting the details from the sync uri file "+e);
				} 
				finally {
					try {
						if(is != null) {
							is.close();
						}
					} catch (IOException e) {
						log.warn("Could not close output/input stream gracefully",e);
					}
				}
			}
			
		}
		
		if (extensions != null && !OMIT_FILES_EXT.containsAll(extensions)) {
			OMIT_FILES_EXT.addAll(extensions);
		}
		if(isUriWithOmitExt(uri)) {
			isSyncRequired = false;
		}
	
		return isSyncRequired;
	}
	
	/**
	 * Checks if the uri ends with any element i the set of ommit files
	 * @param uri
	 * @return
	 */
	private boolean isUriWithOmitExt(String uri) {
		String ext = getExt(uri);
		for(String uriext : OMIT_FILES_EXT) {
			if(ext.equals(uriext)) {
				log.debug("Skipping the sync grant request for :" + uri);
				return true;
			}
		}
		return false;
	}

	/**
	 * Checks the uri's not to be synced based on App context
	 * 
	 * @param uri
	 * @return boolean
	 */

	private boolean isHtmlURI(String uri) {
		String ext = getExt(uri);
		if (ext.equals(HTML_EXT)) {
			return true;
		} 
		return false;
	}

	/**
	 * Finds extension of a uri
	 * @param uri
	 * @return string extension
	 */
	private String getExt(String uri) {
		String ext;
		int dot = uri.lastIndexOf('.');
		ext = ((dot == -1) ? "" : uri.substring(dot + 1));
		return ext;
	}
	
	/**
	 * encode an array of elements into a md5 hash
	 * 
	 * @param sourceElements
	 *            array of elements to hash
	 * @return hash string
	 * @throws NoSuchAlgorithmException
	 *             if MD5 algorithm not available
	 */
	private String getMD5String(String[] sourceElements) throws NoSuchAlgorithmException {

		String buf = "";
		int elementsLen = sourceElements.length;

		for (int i = 0; i < elementsLen; i++) {
			buf = buf + sourceElements[i];
		}

		MessageDigest md = MessageDigest.getInstance("MD5");
		byte[] dbytes = md.digest(buf.getBytes());

		// convert byte array to hex
		StringBuffer hexString = new StringBuffer();
		for (int i = 0; i < dbytes.length; i++) {
			if ((0xff & dbytes[i]) < 0x10) {
				hexString.append("0" + Integer.toHexString((0xFF & dbytes[i])));
			} else {
				hexString.append(Integer.toHexString(0xFF & dbytes[i]));
			}
		}
		return hexString.toString();
	}
	

}
