/*
 * Checks each HTTP request's identity headers against the container's authenticated principal,
 * records the user, tenant, app id and auth header in LoginDataStore, and pushes the caller's
 * roles to a remote authorization service. doFilter first runs validateParameters, then reads
 * roles and groups from the WebLogic subject. Static files and non-base HTML pages pass through
 * without further work. Other URIs get a role check and, when the principal matches the headers, a
 * sync: MD5 hashes of roles (and groups on external compute) are compared with per-user LRU
 * caches, and sendSyncRequest posts only what changed. The Jersey client, caches and
 * omitted-extension set are static, so all requests and filter instances share them.
 */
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
import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.Response;

import oracle.security.opss.principals.TenantUser;
import oracle.sysman.emSDK.emaas.authz.bean.LoginDataStore;
import oracle.sysman.emSDK.emaas.authz.bean.UserSyncRequest;
import oracle.sysman.emSDK.emaas.authz.exception.AuthorizationException;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.info.InstanceInfo;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.info.Link;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.lookup.LookupManager;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.ObjectWriter;

import weblogic.security.Security;
import weblogic.security.principal.WLSGroupImpl;

/**
 * Only config is per-instance state. Everything else the filter keeps is static, so two filters in
 * the same class loader share one client, one set of caches and one extension list.
 */
public class AuthorizationFilter implements Filter {

    public static final Logger log = LogManager.getLogger(AuthorizationFilter.class);
    private FilterConfig config;
    /**
     * Holds the same header name as TENANT_ID_HEADER. This constant is used to read the incoming
     * request, while TENANT_ID_HEADER sets the header on the outgoing sync POST.
     */
    public static final String X_USER_IDENTIY_DOMAIN_NAME = "X-USER-IDENTITY-DOMAIN-NAME";
    public static final String TENANT_ID_HEADER = "X-USER-IDENTITY-DOMAIN-NAME";
    public static final String APP_ID_HEADER = "APP_ID";
    public static final String OAM_REMOTE_USER_HEADER = "OAM_REMOTE_USER";
    public static final String REMOTE_USER_HEADER = "X-REMOTE-USER";
    public static final String EC_REMOTE_USER_HEADER = "remote_user";
    public static final String X_USER_SERVICE_NAME = "X-USER-SERVICE-NAME";
    public static final String EC_INSTANCE_GUID_HEADER = "X-RESOURCE-SERVICE-INSTANCE-GUID";
    /**
     * System property name. When its value is exactly "true", roles are matched against the
     * instance GUID header, groups are collected and synced, and the remote_user header can vouch
     * for the principal.
     */
    private static final String EXTERNAL_COMPUTE = "com.oracle.omc.external";
    /**
     * Joins X-USER-SERVICE-NAME in front of the user and tenant. In getPrincipalRoles it also
     * marks the suffix that is cut from the service name header.
     */
    public static final char INSTANCE_NAME_SEPERATOR = '-';
    public static final String AUTHORIZATION = "Authorization";
    public static final String BEARER = "Bearer";
    /**
     * Principals whose lower-cased name ends with this suffix skip the valid-role check. They also
     * pass the tenant-prefix check in validateParameters.
     */
    public static final String INTERNAL_APP_ID_USER = "emcs_global_inter_service_appid";
    public static final String USER_UNAUTHORIZED_MSG = "User not authorized to access this resource.";
    /**
     * Appended to the first canonical endpoint of the SecurityAuthorization service when the
     * filter is not running in the gateway tier.
     */
    public static final String PATH_NAME = "api/v1/user/syncGrants";
    /**
     * Used in place of PATH_NAME when isGatewayTier is true; it is appended to the gateway's http
     * link.
     */
    private static final String AUTH_SYNC_API_LINK = "/internal/secAuth.syncGrants";
    private static final String APIGW_LINK = "static/apigw";
    public static final String AUTH_HEADER = "Authorization";
    /**
     * A caller holding any of these roles, compared upper-cased, skips the tenant and remote-user
     * header matching in validateParameters. These roles also count as valid in
     * checkValidRoleGrants.
     */
    public static final Set<String> CSR_ROLES;
    /**
     * Requests whose URI extension is in this set get no role check and no sync. The set is
     * concurrent because any request thread may add the configured extensions to it.
     */
    private static final Set<String> OMIT_FILES_EXT;
    /**
     * checkValidRoleGrants needs at least one of these names, matched exactly and
     * case-sensitively, among the stripped role names.
     */
    private static Set<String> validOmcRoles;

    /**
     * Connect and read timeouts, in milliseconds, for the shared Jersey client. Each is 30
     * seconds.
     */
    private static final int CONNECTION_TIMEOUT = 30 * 1000;
    private static final int READ_TIMEOUT = 30 * 1000;
    private static final String HTML_EXT = "html";
    private static final String BASE_HTML = "base-html";
    /**
     * Context-param holding a file name. The file is read from /WEB-INF/ as JSON and supplies
     * extra extensions to skip.
     */
    private static final String SKIP_SYNC_FILE = "skipSyncFile";
    private static final String SYNC_CACHE_SIZE = "syncCacheSize";
    private static final String WEB_INF = "/WEB-INF/";
    private static final String GW_SERVICE_ZONE = "gway";

    private static final ObjectWriter jsonWriter = new ObjectMapper().writer().withDefaultPrettyPrinter();

    /**
     * Filled once from the skip-sync file. It stays null when no file is configured or loading
     * fails, and in that case loading is tried again on the next request.
     */
    private static HashSet<String> extensions = null;

    /**
     * A single client serves every sync POST, so the timeouts set in the static block apply to all
     * of them.
     */
    private static ClientConfig clientConfig = new DefaultClientConfig();
    private static Client client = null;

    /**
     * Capacity given to each of the two LRU caches.
     */
    private static final int maxSize = 300;
    /**
     * Maps a user name to the MD5 hex of the role set last sent for that user. An entry is written
     * only after sendSyncRequest returns without throwing.
     */
    private static LRUCache<String, String> syncGrantsCache;
    /**
     * Same as syncGrantsCache, but for group sets. It is only read or written on external compute.
     */
    private static LRUCache<String, String> userGroupsCache;

    static {
        CSR_ROLES = new HashSet<String>();
        CSR_ROLES.add("CSRADMINS");
        CSR_ROLES.add("CSR_PAAS_ALL_ADMIN");
        CSR_ROLES.add("CSR_PAAS_ALL_SUPPORT");
        CSR_ROLES.add("CSR_PAAS_ALL_VIEWER");
        validOmcRoles = new HashSet<String>(Arrays.asList("OMC User", "OMC Administrator", "Log Analytics User",
                "Log Analytics Administrator", "IT Analytics User", "IT Analytics Administrator", "APM User",
                "APM Administrator", "Orchestration User", "Orchestration Administrator", "Monitoring Service User",
                "Monitoring Service Administrator", "Security Analytics User", "Security Analytics Administrator",
                "Compliance Service User", "Compliance Service Administrator"));
        // CSR roles also count as valid roles, so a CSR-only user passes checkValidRoleGrants.
        validOmcRoles.addAll(CSR_ROLES);

        // Enables Jackson POJO mapping on the client before it is created. Setting it after create
        // would not affect the client already built.
        clientConfig.getFeatures().put("com.sun.jersey.api.json.POJOMappingFeature", Boolean.TRUE);
        client = Client.create(clientConfig);
        client.setReadTimeout(READ_TIMEOUT);
        client.setConnectTimeout(CONNECTION_TIMEOUT);
        // Built from ConcurrentHashMap, so iteration in isUriWithOmitExt tolerates addAll running
        // at the same time on another thread.
        OMIT_FILES_EXT = Collections.newSetFromMap(new ConcurrentHashMap<String, Boolean>());
        OMIT_FILES_EXT.add("css");
        OMIT_FILES_EXT.add("png");
        OMIT_FILES_EXT.add("js");
        OMIT_FILES_EXT.add("woff");
        OMIT_FILES_EXT.add("woff2");

        syncGrantsCache = new LRUCache<String, String>(maxSize);
        userGroupsCache = new LRUCache<String, String>(maxSize);

    }

    /**
     * Hook for subclasses. isSyncRequired(request) refuses to sync any principal name in this
     * list. The default empty list leaves every principal eligible once the header checks pass.
     */
    protected List<String> getExcludedPrincipalNames() {
        return Collections.emptyList();
    }

    @Override
    public void destroy() {

    }

    @Override
    public void init(FilterConfig filterConfig) throws ServletException {
        this.config = filterConfig;
        log.info("AuthenticationFilter initialized");
    }

    /**
     * Order matters. validateParameters must run first because it fills LoginDataStore, which
     * later supplies the cache key, the sync body's user and the outgoing tenant header. An
     * AuthorizationException goes to customExceptionHandler. A WebApplicationException thrown for
     * a header mismatch is not caught here and reaches the container.
     */
    @Override
    public void doFilter(ServletRequest servletRequest, ServletResponse servletResponse, FilterChain filterChain)
            throws IOException, ServletException {
        HttpServletRequest httpReq = null;
        long startTime = System.currentTimeMillis();
        long timeTaken = 0L;
        String uri = "";
        String contextHtmlParam = null;
        String contextParamFilePath = null;
        ServletContext servletContext = null;
        boolean isExternalCompute = false;

        if (servletRequest instanceof HttpServletRequest) {
            httpReq = (HttpServletRequest) servletRequest;
            // Preflight requests carry no identity headers, so they go down the chain before any
            // validation.
            if (httpReq.getMethod().equals("OPTIONS")) {
                log.info(" OPTIONS preflight requests do not contain headers and should be let through");
                filterChain.doFilter(servletRequest, servletResponse);
                return;
            }
            String ec = System.getProperty(EXTERNAL_COMPUTE);
            if ("true".equals(ec)) {
                isExternalCompute = true;
            }
        } else {
            log.info(" Skipping Not a HttpRequest.");
            filterChain.doFilter(servletRequest, servletResponse);
            return;
        }
        try {
            validateParameters(httpReq);
            Set<String> roles = getPrincipalRoles(httpReq);
            Set<String> groups = getPrincipalGroups(httpReq);
            // Groups are stored before the static-file shortcut, so they are set even for requests
            // that skip the sync.
            LoginDataStore.setCurrentGroups(groups);
            boolean isValidUser = true;
            uri = ((HttpServletRequest) servletRequest).getRequestURI();
            contextHtmlParam = config.getServletContext().getInitParameter(BASE_HTML);
            contextParamFilePath = config.getServletContext().getInitParameter(SKIP_SYNC_FILE);
            servletContext = config.getServletContext();
            // Static resources such as "/app/main.css" and HTML pages other than the configured
            // base page return here. They skip the role check and the sync entirely.
            if (!isSyncRequired(uri, contextHtmlParam, contextParamFilePath, servletContext)) {
                timeTaken = System.currentTimeMillis() - startTime;
                log.debug("[PERF] Total time taken {} millis for href {} ", TimeUnit.MILLISECONDS.toMillis(timeTaken),
                        uri);
                log.debug("returning from listener without syncing for static files");
                filterChain.doFilter(servletRequest, servletResponse);
                return;
            }

            // HTML pages are not role-checked. Any other URI, such as an extension-less REST path,
            // is checked. On failure a 401 JSON body has already been written.
            if (!isHtmlURI(uri)) {
                isValidUser = checkValidRoleGrants(roles, httpReq, servletResponse);
            }

            // Sync only runs when the principal name agrees with OAM_REMOTE_USER or with domain
            // plus X-REMOTE-USER. Otherwise it is skipped and only logged.
            if (isSyncRequired(httpReq)) {
                boolean syncDone = false;
                boolean groupSyncDone = false;
                String userName = LoginDataStore.getUserName();
                String md5str = null;
                String cacheVal = null;
                String groupmd5str = null;
                try {
                    // The role set's hash is compared with the cached hash for this user. Equal
                    // values mean the same roles were already synced, so no role sync is needed.
                    md5str = getMD5String(roles.toArray(new String[roles.size()]));
                    cacheVal = syncGrantsCache.get(userName);
                    if (md5str.equals(cacheVal)) {
                        syncDone = true;
                        log.debug("Sync not required as data found in cache for user :" + userName);
                    }
                } catch (NoSuchAlgorithmException e) {
                    log.error("Error occured while computing MD5 hash", e);
                }

                if (isExternalCompute) {
                    try {
                        groupmd5str = getMD5String(groups.toArray(new String[groups.size()]));
                        cacheVal = userGroupsCache.get(userName);
                        if (groupmd5str.equals(cacheVal)) {
                            groupSyncDone = true;
                            log.info("Group Sync not required as data found in cache for user :" + userName);
                        } else {
                            log.info("Group Sync is required for user :" + userName);
                        }
                    } catch (NoSuchAlgorithmException e) {
                        log.error("Error occured while computing MD5 hash", e);
                    }

                } else {
                    groupSyncDone = true;
                }

                if (!syncDone || !groupSyncDone) {
                    log.info("Sync is required, calling sync for user : " + userName);
                    log.info("Invalidating Security client side cache for user : " + userName);
                    // Mode passed to the service: 0 syncs roles only, -1 groups only, -2 both. For
                    // example, changed roles with unchanged groups send 0. Every mode that resends
                    // roles first drops the user's client-side AuthorizationCache entry.
                    if (!syncDone && groupSyncDone) {
                        log.info("Role Sync is not done, group sync done");
                        AuthorizationCache.invalidateCache(userName);
                        sendSyncRequest(httpReq, roles, groups, 0);
                    } else if (syncDone && !groupSyncDone) {
                        log.info("Role Sync is done, doing group sync only");
                        sendSyncRequest(httpReq, roles, groups, -1);
                    } else {
                        log.info("Both Role Sync and Group Sync  is not done.Doing both role and group syncing");
                        AuthorizationCache.invalidateCache(userName);
                        sendSyncRequest(httpReq, roles, groups, -2);
                    }
                    // sendSyncRequest throws on failure, so these puts only happen after a
                    // successful sync. After a failure the old hashes remain and the next request
                    // tries again.
                    if (null != md5str) {
                        // cache is updated after the sync request is sent
                        // successfully
                        log.debug("Updating/adding user role to cache : " + userName);
                        syncGrantsCache.put(userName, md5str);
                    }
                    if (null != groupmd5str) {
                        log.info("Updating/adding user group to cache : " + userName);
                        userGroupsCache.put(userName, groupmd5str);
                    }
                }
            } else {
                log.info("Send request is already sent for this session. User name {}", getPrincipalName(httpReq));
            }
            // A user who failed the role check still gets synced. The chain is not invoked here
            // because the 401 response was already sent.
            if (!isValidUser) {
                return;
            }
            timeTaken = System.currentTimeMillis() - startTime;
            log.debug("[PERF] Total time taken {} millis for href {} ", TimeUnit.MILLISECONDS.toMillis(timeTaken), uri);
            filterChain.doFilter(servletRequest, servletResponse);
        } catch (AuthorizationException e) {
            log.error("Error occured", e);
            customExceptionHandler(servletRequest, e);
        }
    }

    /**
     * Returns an empty set unless on external compute and the instance GUID header is present.
     * Otherwise it keeps every WebLogic group principal whose name does not contain that GUID. For
     * example, with GUID "g1", "g1.Admin" is left to getPrincipalRoles and "Ops" is returned as a
     * group.
     */
    private Set<String> getPrincipalGroups(HttpServletRequest request) {
        String serviceName = null;
        Set<String> groups = new HashSet<String>();
        String ec = System.getProperty(EXTERNAL_COMPUTE);
        if (!"true".equals(ec)) {
            return groups;
        }

        serviceName = request.getHeader(EC_INSTANCE_GUID_HEADER);
        Subject weblogicSubject = Security.getCurrentSubject();
        if (weblogicSubject != null && serviceName != null) {
            Set<Principal> principalSet = weblogicSubject.getPrincipals();
            for (Principal principal : principalSet) {
                if (principal instanceof WLSGroupImpl) {
                    log.info("Got group principal for user : " + principal.getName());
                    final String principalName = principal.getName();
                    String roleName = principalName;
                    if (principalName.contains(serviceName)) {
                        // continue
                    } else {
                        groups.add(principalName);
                    }
                }

            }
        }
        log.info("Groups for current user : " + LoginDataStore.getUserName() + " are : "
                + Arrays.toString(groups.toArray(new String[groups.size()])));
        return groups;

    }

    /**
     * Enforced only for requests carrying OAM_REMOTE_USER, and never for the internal app-id
     * principal. Returns false after writing a 401 JSON error when the role set is empty or shares
     * no name with validOmcRoles.
     */
    private Boolean checkValidRoleGrants(Set<String> roles, HttpServletRequest httpReq,
            ServletResponse servletResponse) throws IOException {
        // validate that user has valid omc roles.
        // only performing this validation on tenant users.
        String oamRemoteUser = httpReq.getHeader(OAM_REMOTE_USER_HEADER);
        if (oamRemoteUser == null) {
            return true;
        }
        String loggedInUser = getPrincipalName(httpReq);
        if (loggedInUser != null && (loggedInUser.toLowerCase().endsWith(INTERNAL_APP_ID_USER))) {
            return true;
        }
        // The name in error messages comes from validateParameters, so it may carry the
        // service-name prefix.
        loggedInUser = LoginDataStore.getUserName();

        HttpServletResponse resp = (HttpServletResponse) servletResponse;
        if (roles.isEmpty()) {
            log.error("[AUTH] User " + loggedInUser + " does not have any roles granted");
            Response error = CommonResponse.response(Response.Status.UNAUTHORIZED,
                    "User " + loggedInUser + " does not have any roles granted");
            CommonResponse.sendJsonError(resp, error);
            return false;
        } else if (Collections.disjoint(roles, validOmcRoles)) {
            log.error("[AUTH] User " + loggedInUser + " does not have any valid roles.The roles are: " + roles);
            Response error = CommonResponse.response(Response.Status.UNAUTHORIZED,
                    "User " + loggedInUser + " does not have any valid roles.The roles are: " + roles);
            CommonResponse.sendJsonError(resp, error);
            return false;
        }
        return true;
    }

    /**
     * Subclasses may override this to turn the failure into a response. The default wraps it in a
     * RuntimeException and leaves the error to the container.
     */
    protected void customExceptionHandler(ServletRequest servletRequest, AuthorizationException e) {
        throw new RuntimeException("AuthorizationFilter Error : " + e.getMessage(), e);
    }

    /**
     * Follows one of three paths. With OAM_REMOTE_USER present, the tenant is its text before the
     * first dot. Otherwise, with X-USER-IDENTITY-DOMAIN-NAME present, the principal must belong to
     * that tenant. With neither header, the request is rejected. The results, optionally prefixed
     * by X-USER-SERVICE-NAME, go into LoginDataStore.
     */
    private void validateParameters(HttpServletRequest request) throws AuthorizationException {
        String userName = null;
        String tenantId = null;
        String tenantIdIn = null;
        String oamRemoteUser = request.getHeader(OAM_REMOTE_USER_HEADER);
        String userIdentityDomainName = request.getHeader(X_USER_IDENTIY_DOMAIN_NAME);
        String remoteUserName = request.getHeader(REMOTE_USER_HEADER);
        String authzHeader = request.getHeader(AUTHORIZATION);

        String userServiceName = request.getHeader(X_USER_SERVICE_NAME);
        String jwt = null;
        String loggedInUserName = null;
        Principal userPrincipal = request.getUserPrincipal();
        Boolean isCsrUser = Boolean.FALSE;
        // Without a principal, loggedInUserName stays null and the caller is not treated as CSR.
        // The identity-domain path then always rejects the request.
        if (userPrincipal != null) {
            loggedInUserName = getPrincipalName(request);
            isCsrUser = checkCsrRoles(userPrincipal, request);
        } else {
            log.debug("User principal in the current request is null.");
        }

        // jwt is set to the token after "Bearer", trimmed, when that scheme is used.
        if (authzHeader != null && authzHeader.startsWith(BEARER)) {
            jwt = authzHeader.substring(BEARER.length()).trim();
        }

        String oamRemoteUserIn = null;
        String userIdentityDomainNameIn = null;
        String remoteUserNameIn = null;
        String loggedInUserNameIn = null;

        if (oamRemoteUser != null) {
            oamRemoteUserIn = oamRemoteUser.toLowerCase();
        }
        if (userIdentityDomainName != null) {
            userIdentityDomainNameIn = userIdentityDomainName.toLowerCase();
        }
        if (remoteUserName != null) {
            remoteUserNameIn = remoteUserName.toLowerCase();
        }
        if (loggedInUserName != null) {
            loggedInUserNameIn = loggedInUserName.toLowerCase();
        }

        if (oamRemoteUserIn != null) {
            // Example: "acme.jdoe" gives tenant "acme" and user "acme.jdoe". A value without a dot
            // cannot yield a tenant, so it is rejected as malformed.
            if (oamRemoteUserIn.indexOf(".") == -1) {
                throw new AuthorizationException("OAM_REMOTE_USER is malformed");
            }

            tenantId = oamRemoteUser.substring(0, oamRemoteUser.indexOf("."));
            userName = oamRemoteUser;
            tenantIdIn = tenantId.toLowerCase();
            // For non-CSR callers, each header present must agree: the domain header must equal
            // the tenant, and X-REMOTE-USER must equal the whole OAM user, both ignoring case. An
            // absent header is simply not checked.
            if (!isCsrUser)
            // validate tenant for non-CSR users
            {
                if (userIdentityDomainNameIn != null) {
                    if (!tenantIdIn.equalsIgnoreCase(userIdentityDomainNameIn)) {
                        log.error("[AUTH] Tenant id provided in OAM_REMOTE_USER:" + oamRemoteUser
                                + " and X-USER-IDENTITY-DOMAIN-NAME:" + userIdentityDomainName
                                + " do not match, hence not authenticating request.");
                        javax.ws.rs.core.Response.ResponseBuilder builder = javax.ws.rs.core.Response
                                .status(javax.ws.rs.core.Response.Status.UNAUTHORIZED).entity(USER_UNAUTHORIZED_MSG);
                        // Thrown as a 401 WebApplicationException rather than an
                        // AuthorizationException, so doFilter's catch does not see it.
                        throw new WebApplicationException(builder.build());
                    }
                }
                if (remoteUserNameIn != null) {
                    if (!oamRemoteUserIn.equalsIgnoreCase(remoteUserNameIn)) {
                        log.error("[AUTH] User name provided in OAM_REMOTE_USER:" + oamRemoteUser
                                + " and X-REMOTE-USER:" + remoteUserName + " do not match, hence not authenticating request.");
                        javax.ws.rs.core.Response.ResponseBuilder builder = javax.ws.rs.core.Response
                                .status(javax.ws.rs.core.Response.Status.UNAUTHORIZED).entity(USER_UNAUTHORIZED_MSG);
                        throw new WebApplicationException(builder.build());
                    }
                }
            }
        } else if (userIdentityDomainName != null) {

            // Here the domain header alone names the tenant, so it is trusted only if the
            // principal backs it.
            tenantId = userIdentityDomainName;
            tenantIdIn = userIdentityDomainNameIn;
            boolean agentOAuthCheckPass = false;
            boolean isExternalCompute = false;
            String ec = System.getProperty(EXTERNAL_COMPUTE);
            if ("true".equals(ec)) {
                isExternalCompute = true;
            }
            if (isExternalCompute) {
                String remoteUserVal = request.getHeader(EC_REMOTE_USER_HEADER);

                log.info("REMOTE_USER:" + remoteUserVal + ", loggedInUserNameIn:" + loggedInUserNameIn);

                // On external compute, a principal equal to the remote_user header, ignoring case,
                // is accepted even without the tenant prefix.
                if (loggedInUserNameIn != null && loggedInUserNameIn.equalsIgnoreCase(remoteUserVal)) {
                    agentOAuthCheckPass = true;
                }
            }

            // Example: with domain "acme", principal "acme.jdoe" passes. Principal "other.jdoe"
            // passes only if it ends with the internal app-id suffix or matched remote_user.
            if (loggedInUserNameIn == null || (!loggedInUserNameIn.startsWith(tenantIdIn + ".")
                    && !loggedInUserNameIn.endsWith(INTERNAL_APP_ID_USER) && !agentOAuthCheckPass)) {
                /*
                 * if tenant name did not match principal name and the internal
                 * service user is not performing the operation, let's not
                 * trust the user to be valid
                 */

                log.error("Not authorizing request as the information provided in " + X_USER_IDENTIY_DOMAIN_NAME
                        + " can not be trusted.\n" + "Current request data - loggedInUserName:" + loggedInUserName
                        + ", userIdentityDomainName: " + userIdentityDomainName + ", remoteUserName: " + remoteUserName);
                throw new AuthorizationException(USER_UNAUTHORIZED_MSG);
            } else {
                if (remoteUserName != null) {
                    // X-REMOTE-USER must carry a tenant before its first dot, and that tenant must
                    // equal the domain header. For example, "acme.jdoe" with domain "acme" passes.
                    if (remoteUserName.indexOf(".") == -1) // if no dot then
                                                           // malformed
                    {
                        throw new AuthorizationException("X-REMOTE-USER is malformed");
                    }
                    String remoteTenantNameIn = remoteUserName.substring(0, remoteUserName.indexOf(".")).toLowerCase();

                    if (!userIdentityDomainNameIn.equalsIgnoreCase(remoteTenantNameIn)) {
                        log.error("[AUTH] Header values provided in X-USER-IDENTITY-DOMAIN-NAME:"
                                + userIdentityDomainName + " and X-REMOTE-USER:" + remoteUserName
                                + " do not match, hence not authenticating request.");
                        javax.ws.rs.core.Response.ResponseBuilder builder = javax.ws.rs.core.Response
                                .status(javax.ws.rs.core.Response.Status.UNAUTHORIZED).entity(USER_UNAUTHORIZED_MSG);
                        throw new WebApplicationException(builder.build());
                    }

                }
            }
            // X-REMOTE-USER becomes the user name unless it is absent or the literal text "null".
            // Otherwise the principal name is used further down.
            if (isValidUser(remoteUserName)) {
                userName = remoteUserName;
            }

        } else {
            log.error("Unable to obtain tenant id: " + "Provide either OAM_REMOTE_USER or (" + X_USER_IDENTIY_DOMAIN_NAME
                    + " & " + REMOTE_USER_HEADER + ") headers in authorization header");
            throw new AuthorizationException(USER_UNAUTHORIZED_MSG);
        }

        String appId = request.getHeader(APP_ID_HEADER);
        log.info("Received following information User Name : {}, Tenant id : {}, App Id : {}, Service Instance Id : {}",
                userName, tenantId, appId, userServiceName);

        // Example: service "svc1" turns "acme.jdoe" into "svc1-acme.jdoe" and "acme" into
        // "svc1-acme". This runs before the principal fallback, so a user name taken from the
        // principal gets no prefix.
        if (userServiceName != null) {
            if (userName != null) {
                userName = userServiceName + INSTANCE_NAME_SEPERATOR + userName;
            }
            if (tenantId != null) {
                tenantId = userServiceName + INSTANCE_NAME_SEPERATOR + tenantId;
            }
        }

        if (userName == null) {
            // now pick it up from principal
            userName = loggedInUserName;
            log.debug("User name was provided as null hence defaulting to principal name : " + userName);
        }
        // Later steps read these values back: the user name keys both caches and goes into the
        // sync body, and the tenant becomes the outgoing tenant header.
        LoginDataStore.setUserName(userName);
        LoginDataStore.setTenantName(tenantId);
        LoginDataStore.setAppId(appId);
        // Reads the same header as AUTHORIZATION and stores it whole, including its scheme word.
        String authHeader = request.getHeader(AUTH_HEADER);
        log.debug("[Valid Request] got AuthHeader : " + (authHeader != null));
        LoginDataStore.setAuthHeaderToken(authHeader);

    }

    /**
     * Recomputes the stripped role names from the subject and upper-cases each one, so a role like
     * "csradmins" also counts as CSR.
     */
    private Boolean checkCsrRoles(Principal userPrincipal, HttpServletRequest request) {
        Set<String> roles = getPrincipalRoles(request);
        if (roles != null && roles.size() > 0) {
            for (String role : roles) {
                if (role != null && CSR_ROLES.contains(role.toUpperCase())) {
                    return Boolean.TRUE;
                }
            }
        }
        return Boolean.FALSE;
    }

    /**
     * Serializes a UserSyncRequest carrying the mode and makes up to five POST attempts. Each
     * attempt looks up an instance, and between attempts the filter sleeps with growing, jittered
     * delays. It stops early on 200 or 500. It returns normally only when the last response was
     * 200; in every other case it throws AuthorizationException.
     */
    protected void sendSyncRequest(HttpServletRequest request, Set<String> roles, Set<String> groups, int isSyncRequired)
            throws AuthorizationException {
        int MAX_RETRY = 5;
        int MAX_RETRY_ON_SAME_INSTANCE = 5;
        // Because this is true, read timeouts are retried like other transport errors.
        boolean retryOnReadTimeout = true;
        final String name = LoginDataStore.getUserName();
        UserSyncRequest syncRequest = new UserSyncRequest(name, roles, groups, isSyncRequired);
        String input = null;
        String serviceName = "SecurityAuthorization";
        String apiPath = PATH_NAME;

        try {

            input = new ObjectMapper().writeValueAsString(syncRequest);
        } catch (IOException e) {
            log.error("Could write the json response" + syncRequest.toString(), e);
            throw new AuthorizationException("Could not write it to Json response", e);
        }
        log.debug("Sync Request param is {}", input);
        String syncURL = null;

        ClientResponse response = null;
        // Thrown when no attempt produced a response, for example when every lookup returned null.
        // A transport failure replaces it with the real cause.
        Exception ret_exception = new AuthorizationException("Instance info is  null for security app");
        Random delayRand = new Random(System.currentTimeMillis());
        int retry = 0;
        int retry_on_same = 0;
        // First wait is 2 seconds. Each computeDelay call then roughly doubles it: about 4 s (3.6
        // to 4.4), then about 8 s.
        double delaySecs = 2;
        InstanceInfo used = null;
        // In the gateway tier the call goes to the ApiGateway service on its internal path instead
        // of to the authorization service directly.
        if (isGatewayTier()) {
            log.info("In gatewayTier and setting servicename to ApiGateway");
            serviceName = "ApiGateway";
            apiPath = AUTH_SYNC_API_LINK;
        }
        InstanceInfo queryInfo = InstanceInfo.Builder.newBuilder().withServiceName(serviceName).build();
        InstanceInfo instanceInfo = null;
        while (((++retry) <= MAX_RETRY) && retry_on_same < MAX_RETRY_ON_SAME_INSTANCE) {
            log.debug("retry=" + retry);
            // syncURL is null on the first pass and retry exceeds 1 afterwards, so every attempt
            // performs a fresh lookup. The previous instance is passed in as used.
            if (syncURL == null || retry > 1) {

                instanceInfo = getServiceInstance(queryInfo, used);
                // A failed lookup resets used, sleeps (except on the last attempt), grows the
                // delay and skips the POST.
                if (instanceInfo == null) {
                    used = null;
                    if (retry < MAX_RETRY) {
                        try {
                            log.info("Got instanceinfo as null: Sleep for " + (long) (delaySecs * 1000.0));
                            Thread.sleep((long) (delaySecs * 1000.0));
                        } catch (InterruptedException e) {
                            Thread.currentThread().interrupt();
                            break;
                        }

                    }
                    if (retry == MAX_RETRY) {
                        log.info("Got instanceinfo as null. Maximum retries completed.");
                    }
                    delaySecs = computeDelay(delayRand, delaySecs);
                    continue;
                }

                // Counts how many times in a row the lookup returned the instance just used.
                // Reaching MAX_RETRY_ON_SAME_INSTANCE ends the loop.
                if (instanceInfo.equals(used)) {
                    retry_on_same++;
                } else {
                    retry_on_same = 0;
                }
                used = instanceInfo;

                String endpoint = null;
                if (isGatewayTier()) {
                    // In the gateway tier the endpoint is the first http link with rel
                    // static/apigw. Elsewhere it is the first canonical endpoint.
                    endpoint = ((Link) instanceInfo.getLinksWithProtocol(APIGW_LINK, "http").get(0)).getHref();
                } else {
                    endpoint = (String) instanceInfo.getCanonicalEndpoints().get(0);
                }
                syncURL = endpoint + apiPath;
            }

            log.info("Sync Url {}", syncURL);
            WebResource webResource;
            try {
                webResource = client.resource(syncURL);
                // Closes the previous attempt's response before posting again, so at most one
                // response is open. Clearing it first also leaves it null if the POST throws.
                if (response != null) {
                    response.close();
                    response = null;
                }
                // The Authorization header is the instance access token from LookupManager, not
                // the caller's own header. The tenant header comes from validateParameters via
                // LoginDataStore.
                response = webResource
                        .header("Content-Type", "application/json")
                        .header("Authorization",
                                new String(
                                        LookupManager.getInstance().getAuthorizationAccessToken(instanceInfo)))
                        .header(TENANT_ID_HEADER, LoginDataStore.getTenantName())
                        .header("Accept", "application/json")
                        .accept("application/json").post(ClientResponse.class, input);

                log.info("Got status:" + response.getStatus());
                int code = response.getStatus();
                // 200 ends the loop as success and 500 ends it without retrying. 401, 404 and any
                // other code fall through to the sleep and another attempt.
                if ((code == 401) || code == 404) {
                } else if (code == 500) {
                    break;
                } else if (code == 200) {
                    log.info("Sync request is successful");
                    break;
                }

            } catch (ClientHandlerException e) {
                ret_exception = e;
                Throwable cause = e.getCause();
                if (cause != null && cause instanceof SocketTimeoutException) {
                    log.debug("read timeout");
                    if (!retryOnReadTimeout) {
                        break;
                    }
                }
                if (cause != null && cause instanceof ConnectException) {
                    log.debug("connect timeout");
                }
            }
            // No sleep after the final attempt, so the last failure surfaces at once.
            if (retry != MAX_RETRY) {
                try {
                    log.debug("Sleep for " + (long) (delaySecs * 1000.0));
                    Thread.sleep((long) (delaySecs * 1000.0));
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    break;
                }
                delaySecs = computeDelay(delayRand, delaySecs);
            }

        } // end of while
        if (response == null) {
            throw new AuthorizationException(ret_exception);
        }
        // The response body is logged before failing, so the service's reason appears in the log.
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
     * Subclass hook that returns the named system property, or null when it is unset.
     */
    protected String getDefaultCredentails() {
        return System.getProperty("com.oracle.omc.authz.defaultCredentials");
    }

    /**
     * Returns null when the request has no principal. IDCS TenantUser principals supply their
     * tenant user name, and all others supply getName().
     */
    private String getPrincipalName(HttpServletRequest request) {
        // Extract the Principal from Request
        String userName = null;
        final Principal userPrincipal = request.getUserPrincipal();
        if (userPrincipal != null) {
            if (userPrincipal instanceof TenantUser)
            // For IDCS tenant users the user name has to be extracted
            // from the TenantUser instance.
            {
                userName = ((TenantUser) userPrincipal).getTenantUsername();
            } else {
                userName = userPrincipal.getName();
            }
        }
        return userName;
    }

    /**
     * Collects WebLogic group principals as roles. A name with a dot is kept only if the part
     * before the last dot equals the service header, ignoring case, and is reduced to the trimmed
     * text after that dot. Names without a dot are kept whole. Example: header "svc-1" and
     * principal "svc.Admin" give "Admin", while "other.Admin" is dropped.
     */
    private Set<String> getPrincipalRoles(HttpServletRequest request) {
        String serviceName = null;
        String ec = System.getProperty(EXTERNAL_COMPUTE);
        if (!"true".equals(ec)) {
            serviceName = request.getHeader(X_USER_SERVICE_NAME);
        } else {
            serviceName = request.getHeader(EC_INSTANCE_GUID_HEADER);
        }
        Set<String> roles = new HashSet<String>();
        Subject weblogicSubject = Security.getCurrentSubject();
        if (weblogicSubject != null) {
            Set<Principal> principalSet = weblogicSubject.getPrincipals();
            for (Principal principal : principalSet) {
                if (principal instanceof WLSGroupImpl) {
                    log.debug("Got role principal for user : " + principal.getName());
                    final String principalName = principal.getName();
                    String roleName = principalName;
                    // the role name follows the last '.', the part before it
                    // names the service instance
                    final int idx;
                    boolean addRole = true;

                    if ((idx = principalName.lastIndexOf(".")) != -1) {
                        final String pInst = principalName.substring(0, idx);
                        int sepIdx;
                        if (serviceName != null) {
                            String str = serviceName;
                            if (!"true".equals(ec)) {
                                // Off external compute the instance suffix is cut: "svc-1" becomes
                                // "svc". A GUID header is compared as is.
                                if ((sepIdx = serviceName.lastIndexOf(INSTANCE_NAME_SEPERATOR)) != -1) {
                                    str = serviceName.substring(0, sepIdx);
                                }
                            }
                            // With no service header, serviceName is null and every dotted name is
                            // kept by its suffix.
                            if (!pInst.equalsIgnoreCase(str)) {
                                addRole = false;
                            }
                        }
                        roleName = principalName.substring(principalName.lastIndexOf(".") + 1).trim();
                    }
                    if (addRole) {
                        roles.add(roleName);
                    }
                }

            }
        }
        log.info("Role Names to be synced : " + Arrays.toString(roles.toArray(new String[roles.size()])));
        return roles;
    }

    /**
     * Requires a principal name and a usable identity header that contains it. OAM_REMOTE_USER is
     * checked first. Failing that, domain + "." + X-REMOTE-USER is used: principal "acme.jdoe"
     * with domain "acme" and remote user "jdoe" syncs. Excluded principals never sync.
     */
    protected boolean isSyncRequired(HttpServletRequest request) {
        String principalName = getPrincipalName(request);
        String userName = principalName;
        String oamRemoteUser = request.getHeader(OAM_REMOTE_USER_HEADER);
        String xRemoteUser = request.getHeader(REMOTE_USER_HEADER);
        String tenantId = request.getHeader(X_USER_IDENTIY_DOMAIN_NAME);

        String authzHeader = request.getHeader(AUTHORIZATION);
        String jwt = null;
        if (userName == null || userName.length() == 0) {
            /* if user name cannot be determined from principal name yet */
            log.info("userName from the principal is null.");
            return false;
        } else {
            if (isValidUser(oamRemoteUser)) {
                // check if principal name matches OAM user name
                if (!oamRemoteUser.contains(userName)) {
                    log.info(
                            "Not syncing as oamRemoteUser : {} and principal name : {} are different.",
                            oamRemoteUser,
                            userName);
                    return false;
                }
            } else if (isValidUser(xRemoteUser)) {
                // check if principal name matches X-REMOTE-USER
                String completeRemoteUserName = tenantId + "." + xRemoteUser;
                if (!completeRemoteUserName.contains(userName)) {
                    log.info(
                            "Not syncing as completeRemoteUserName : {} and principal name : {} are different.",
                            completeRemoteUserName,
                            userName);
                    return false;
                }
            } else {
                log.info("Not syncing as oamRemoteUser : {} and xRemoteUser : {} are invalid.",
                        oamRemoteUser, xRemoteUser);
                return false;
            }
            if (getExcludedPrincipalNames().contains(userName)) {
                log.debug("Sync not requred : Found user principal {} in excluded list", userName);
                return false;
            }
            return true;
        }
    }

    /**
     * Rejects null and the literal text "null", including when surrounded by whitespace. An empty
     * string counts as valid.
     */
    private boolean isValidUser(String userName) {
        if (userName == null) {
            return false;
        } else if (userName != null && userName.trim().equals("null")) {
            return false;
        }
        return true;
    }

    /**
     * Asks the lookup client for an instance for the current tenant, passing the previously used
     * instance. Any exception is printed and turned into null, which sendSyncRequest treats as a
     * failed lookup and retries.
     */
    public InstanceInfo getServiceInstance(InstanceInfo queryInfo, InstanceInfo used) {
        try {
            String tenantId = LoginDataStore.getTenantName();
            return LookupManager.getInstance().getLookupClient()
                    .getInstanceForTenant(queryInfo, tenantId, used);

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Doubles the delay and multiplies it by a random factor between 0.9 and 1.1. For example, 2
     * seconds becomes 3.6 to 4.4 seconds.
     */
    public double computeDelay(Random delayRand, double delaySecs) {
        return delaySecs * 2 * (0.9 + (delayRand.nextDouble() * 0.2));
    }

    /**
     * Returns false for HTML URIs that do not contain the base-html param and for URIs whose
     * extension is omitted. Example with base-html "index.html": "/app/index.html" syncs,
     * "/app/help.html" does not. Without the param, every HTML page syncs.
     */
    private boolean isSyncRequired(String uri, String contextHtmlParam, String contextParamFilePath,
            ServletContext servletContext) {
        boolean isSyncRequired = true;
        if (contextHtmlParam != null && isHtmlURI(uri)) {
            log.debug("Checking the context param"); // html page that is not the
                                                     // configured base page is
                                                     // skipped
            if (!uri.contains(contextHtmlParam)) {
                log.debug("Context param doesnt have the requested url, sync not required " + uri);
                isSyncRequired = false;
            }
        }

        // The configured file is parsed as a UriPages JSON document and its extensions array is
        // copied. A failure is logged and leaves extensions null.
        if (contextParamFilePath != null && extensions == null) {
            InputStream is = null;

            ObjectMapper mapper = new ObjectMapper();

            try {
                is = servletContext.getResourceAsStream(WEB_INF + contextParamFilePath);
                UriPages pages = mapper.readValue(is, UriPages.class);
                extensions = new HashSet<>(Arrays.asList(pages.getExtensions()));
            } catch (Exception e) {
                log.error("Error occured while getting the details from the sync uri file " + e);
            } finally {
                try {
                    if (is != null) {
                        is.close();
                    }
                } catch (IOException e) {
                    log.warn("Could not close output/input stream gracefully", e);
                }
            }
        }
        // Runs on every request. Set semantics make repeated adds harmless.
        if (extensions != null) {
            OMIT_FILES_EXT.addAll(extensions);
        }
        if (isUriWithOmitExt(uri)) {
            isSyncRequired = false;
        }
        return isSyncRequired;
    }

    /**
     * Exact, case-sensitive comparison with each omitted extension. "/a/b.js" matches, "/a/b.JS"
     * does not.
     */
    private boolean isUriWithOmitExt(String uri) {
        String ext = getExt(uri);
        for (String uriext : OMIT_FILES_EXT) {
            if (ext.equals(uriext)) {
                log.debug("Skipping the sync grant request for :" + uri);
                return true;
            }
        }
        return false;
    }

    private boolean isHtmlURI(String uri) {
        String ext = getExt(uri);
        if (ext.equals(HTML_EXT)) {
            return true;
        }
        return false;
    }

    /**
     * Returns the text after the last dot in the whole URI, or "" when there is no dot. For
     * example, "/app/main.js" gives "js" and "/api/v1/user" gives "".
     */
    private String getExt(String uri) {
        int dot = uri.lastIndexOf('.');
        return (dot == -1) ? "" : uri.substring(dot + 1);

    }

    /**
     * Concatenates the elements in array order with no separator, hashes the bytes in the platform
     * default charset with MD5, and returns lower-case hex. The result is 32 characters, two per
     * digest byte.
     */
    private String getMD5String(String[] sourceElements) throws NoSuchAlgorithmException {

        String buf = "";
        int elementsLen = sourceElements.length;

        for (int i = 0; i < elementsLen; i++) {

            buf = buf + sourceElements[i];
        }
        MessageDigest md = MessageDigest.getInstance("MD5");
        byte[] dbytes = md.digest(buf.getBytes());
        StringBuffer hexStringBuffer = new StringBuffer();
        for (int i = 0; i < dbytes.length; i++) {

            // Pads bytes below 0x10 with a leading zero, so a byte of 0x0a yields "0a" and every
            // byte contributes two characters.
            if ((0xff & dbytes[i]) < 0x10) {
                hexStringBuffer.append("0" + Integer.toHexString((0xFF & dbytes[i])));
            } else {
                hexStringBuffer.append(Integer.toHexString(0xFF & dbytes[i]));
            }
        }
        return hexStringBuffer.toString();
    }

    /**
     * True only when the LookupManager service zone is exactly "gway". It selects the gateway
     * service, path and link in sendSyncRequest.
     */
    static boolean isGatewayTier() {
        return GW_SERVICE_ZONE.equals(LookupManager.getServiceZone());
    }
}
