/*
 * Base class for REST clients that call other services through one shared Jersey client. A request
 * goes through createResourceWithAuth, then createResource, which turns a GET/DELETE body into
 * query parameters or a query string, then createURL, which uses the ServiceLookupAttempts record
 * either to find an instance not yet tried or to repeat the last URL. Timeouts and headers are
 * then added: an authorization token, tenant and user IDs from the context properties, and an
 * ECID. Callers check the ClientResponse with checkResponse or isValidResponse and decode the JSON
 * body with the extract methods. Timeouts come from the constructor or are read lazily from the
 * runtime environment on first use.
 */
package oracle.sysman.emaas.cos.servicemanager.common;

import com.sun.jersey.api.client.Client;
import com.sun.jersey.api.client.ClientResponse;
import com.sun.jersey.api.client.WebResource;
import com.sun.jersey.api.client.config.ClientConfig;
import com.sun.jersey.core.util.MultivaluedMapImpl;

import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ThreadLocalRandom;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.locks.ReentrantLock;

import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.MultivaluedMap;

import oracle.sysman.emInternalSDK.emaas.cos.common.constants.CosConstants;
import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceErrorCode;
import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceException;
import oracle.sysman.emInternalSDK.emaas.cos.common.lookups.OMCService;
import oracle.sysman.emInternalSDK.emaas.cos.common.properties.PropertiesSource;
import oracle.sysman.emInternalSDK.emaas.cos.common.utils.CosUtils;
import oracle.sysman.emInternalSDK.emaas.cos.common.utils.JSONReader;
import oracle.sysman.emInternalSDK.emaas.cos.common.utils.LogContext;
import oracle.sysman.emInternalSDK.emaas.cos.common.utils.RestClientQueryBuilder;
import oracle.sysman.emInternalSDK.emaas.cos.common.utils.RuntimeEnvironment;
import oracle.sysman.emInternalSDK.rproxy.lookup.CloudLookups;
import oracle.sysman.emSDK.emaas.cos.common.lookups.CosServiceUrl;
import oracle.sysman.emSDK.emaas.cos.common.lookups.CosServices;
import oracle.sysman.emSDK.emaas.ocs.service.QueryCriteria;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.info.InstanceInfo;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.lookup.LookupService;
import oracle.sysman.emaas.cos.servicemanager.common.lookup.CosServiceLookup;
import oracle.sysman.emaas.cos.servicemanager.common.lookup.ServiceLookupAttempts;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public abstract class AbstractServiceClientImpl {
    private static final Logger LOG = LogManager.getLogger(AbstractServiceClientImpl.class);

	/**
	 * One Jersey Client shared by all instances of all subclasses. It is created on the first
	 * getClient call, so only the ClientConfig passed on that call takes effect and configs passed
	 * later are ignored.
	 */
	private static final AtomicReference<Client> defaultClientCache = new AtomicReference<Client>();

	public static final String TENANT_ID_HEADER = "X-USER-IDENTITY-DOMAIN-NAME";
    public static final String USER_ID_HEADER = "X-REMOTE-USER";
    /**
     * A tenant ID equal to this value makes buildResource leave out the tenant and user headers.
     */
    public static final String NON_TENANT_ID = "-1";
    private static final int HTTP_STATUS_CODE_NOT_FOUND = 404;

    protected static Properties getLookupProperties(Properties contextProperties, OMCService service) {
		LOG.debug("Initializing service client properties using {}", service);
		return PropertiesSource.merge(PropertiesSource.from(contextProperties), PropertiesSource.from(service.toProperties()));
	}

    /**
     * Guards only the creation of the shared client in getClient. Requests themselves run without
     * holding it.
     */
    public static ReentrantLock restClientLock = new ReentrantLock();
    private final Properties ctxProperties;
    private final CosServiceLookup cosServiceLookup;
    protected final JSONReader jsonReader;
    /**
     * Becomes true once both timeouts are known. The five-argument constructor sets it directly;
     * otherwise initializeTimeouts sets it on first use, and the -1 values below stay in place
     * until then.
     */
    private final AtomicBoolean TIMEOUTS_INITIALIZED = new AtomicBoolean(false);
    private final AtomicInteger READ_TIMEOUT = new AtomicInteger(-1);
    private final AtomicInteger CONNECTION_TIMEOUT = new AtomicInteger(-1);

    public AbstractServiceClientImpl(CosServiceLookup serviceLookupProvider, Properties ctxProperties, String serviceName,
                                     int read_timeout, int connection_timeout) {
        // Cloning means that writing serviceName here, and later findServiceResourceUrl(attempts,
        // serviceCall) writing into this object, never changes the caller's Properties.
        this.ctxProperties = (Properties) ctxProperties.clone();
        this.ctxProperties.put("serviceName",   serviceName);
        LOG.trace("ServiceClientImpl initialized with {}",  this.ctxProperties);
        this.cosServiceLookup = serviceLookupProvider;
        this.jsonReader       = new JSONReader();
        this.READ_TIMEOUT.set(read_timeout);
        this.CONNECTION_TIMEOUT.set(connection_timeout);
        this.TIMEOUTS_INITIALIZED.set(true);
    }

    /**
     * Leaves the timeouts unset, so the first request reads them from RuntimeEnvironment or falls
     * back to the CosConstants defaults.
     */
    public AbstractServiceClientImpl(CosServiceLookup serviceLookupProvider, Properties ctxProperties, String serviceName) {
        this.ctxProperties = (Properties) ctxProperties.clone();
        this.ctxProperties.put("serviceName",   serviceName);
        LOG.trace("ServiceClientImpl initialized with {}",  this.ctxProperties);
        this.cosServiceLookup = serviceLookupProvider;
        this.jsonReader       = new JSONReader();
    }

	protected Properties getContextProperties() {
		return ctxProperties;
	}

    /**
     * Uses the context properties as they currently are. This includes any serviceName, version
     * and gateway flags written by an earlier findServiceResourceUrl(attempts, serviceCall) call,
     * because that overload writes into the same object.
     */
    protected String findServiceResourceUrl(ServiceLookupAttempts attempts) throws ServiceException {
		return getServiceLookupProvider().getServiceURL(getContextProperties(), attempts);
	}

	/*
	Using this method we need to find/lookup the serviceName in CoS and then do the invocation.
	 */
	protected String findUrlInCloudAndGW(ServiceLookupAttempts attempts, ServiceCall serviceCall) throws ServiceException {

		// Names that CosServices.fromString recognises are resolved through the static CoS lookup
		// with a random instance choice. For a null result, the lookup provider is used instead,
		// together with the call's version and gateway flags.
		String serviceName = serviceCall.getService().getName();
		CosServices cosServices = CosServices.fromString(serviceName);

		if(cosServices != null) {
			return findEMCOSServicesOnlyResourceUrl(cosServices);
		} else {
			return findServiceResourceUrl(attempts, serviceCall);
		}
	}

	protected String findEMCOSServicesOnlyResourceUrl(CosServices cosServices) throws ServiceException {
		List<CosServiceUrl> serviceList = oracle.sysman.emSDK.emaas.cos.common.lookups.CosServiceLookup.lookupService(cosServices);
		// Both a null list and an empty list become a ServiceException, so callers never get a
		// null URL from this path.
		if ((serviceList == null) || (serviceList.size() == 0)) {
			final String errmsg = String.format("Lookup manager returned empty service provider list for the service: %s", cosServices.getServiceName());
			LOG.error(errmsg);
			throw new ServiceException(errmsg);
		}

		String serviceEndpoint = getRandomizedServiceEndpoint (serviceList, cosServices.getServiceName());
		LOG.info("Selected service URL: {}", serviceEndpoint);
		return serviceEndpoint;
	}

	private String getRandomizedServiceEndpoint(List<CosServiceUrl> serviceList, String serviceName) throws ServiceException {
		int randomIndex = 0;
		List<String> serviceUrlList = null;

		// With a single entry there is nothing to choose. Otherwise nextInt(0, size) picks
		// uniformly: with three entries the index is 0, 1 or 2.
		int urlIndex = (serviceList.size() == 1) ? 0 : ThreadLocalRandom.current().nextInt(0, serviceList.size());

		serviceUrlList = serviceList.get(urlIndex).getServiceUrls();
		// Only the chosen entry is inspected. If it has no URLs, this throws without trying the
		// other entries, and when it has several URLs the first one is used.
		if((serviceUrlList == null) || (serviceUrlList.size() == 0)) {
			final String errmsg = String.format("Could not find Service End points for the service: %s", serviceName);
			LOG.error(errmsg);
			throw new ServiceException(errmsg);
		}

		return serviceUrlList.get(0);
	}

    /**
     * Writes serviceName, version and two gateway flags into the instance's own context
     * Properties, not into a copy, so these values remain for later lookups on this client. The
     * flags are stored as the strings "true" or "false".
     */
    protected String findServiceResourceUrl(ServiceLookupAttempts attempts, ServiceCall serviceCall) throws ServiceException {
        Properties properties = getContextProperties();
        properties.setProperty("serviceName", serviceCall.getService().getName());
        properties.setProperty("version", serviceCall.getService().getVersion());
        properties.setProperty("callCloudServiceViaGateway", String.valueOf(serviceCall.isCallCloudServiceViaGateway()));
        properties.setProperty("lookupServiceInGatewaySM", String.valueOf(serviceCall.isLookupInGatewaySM()));
		return getServiceLookupProvider().getServiceURL(properties, attempts);
    }

    public CosServiceLookup getServiceLookupProvider() {
		return cosServiceLookup;
	}

	protected String getServiceResourceUrl(ServiceLookupAttempts attempts, ServiceCall serviceCall) throws ServiceException {
		return findUrlInCloudAndGW(attempts, serviceCall);
	}

    /**
     * Lookup failures from createResource surface as ServiceException because that call sits
     * outside the try. Failures while setting timeouts or building headers become a
     * RuntimeException carrying the call's URI. This includes a non-numeric timeout property and
     * the missing-token exception from getAuthorizationToken.
     */
    protected WebResource.Builder createResourceWithAuth(ServiceCall serviceCall,
                                                         ServiceLookupAttempts attempts, ClientConfig cc) throws ServiceException {

        WebResource resource = createResource(serviceCall, attempts, cc);
        WebResource.Builder builder;
        try {
            resource.setProperty(ClientConfig.PROPERTY_CONNECT_TIMEOUT, getConnectionTimeout());
            resource.setProperty(ClientConfig.PROPERTY_READ_TIMEOUT, getReadTimeout());
            builder = buildResource(resource, serviceCall);
        } catch (Exception ex) {
        	String errmsg = String.format("Got exception while building resource: %s, errorMsg: %s", serviceCall.getUri(), ex.getMessage());
        	LOG.error(errmsg);
            throw new RuntimeException(errmsg, ex);
        }

        return builder;
    }

    //BUILD RESOURCE WITH HEADERS
    protected WebResource.Builder buildResource(WebResource resource,
                                                ServiceCall serviceCall) {
        // Both values are read from the context properties, using the header names themselves as
        // property keys.
        String tenantId = getTenantId();
        String userId = getUserId();

        LOG.trace("Building resource with headers userid={}, tenantid={}", userId, tenantId);
        WebResource.Builder builder = resource.accept(MediaType.APPLICATION_JSON);

        // Add auth header
        addHeader(builder, HttpHeaders.AUTHORIZATION, getAuthorizationToken(serviceCall.getService()));
        // User must pass the user ID, tenant ID by using the context property
        if (!NON_TENANT_ID.equals(tenantId)) {
            addHeader(builder, TENANT_ID_HEADER, tenantId);
            addHeader(builder, USER_ID_HEADER, userId);
        }
        // addHeader drops a null ECID, so the header is present only when LogContext has one for
        // the current call.
        addHeader(builder, "X-ORACLE-DMS-ECID", LogContext.getWebCallECID());
        return builder;
    }

    protected void addHeader(WebResource.Builder builder, String header, Object value) {
        if (value != null) {
            builder.header(header, value);
        }
    }

	protected String getTenantId() {
		return ctxProperties.getProperty(TENANT_ID_HEADER);
	}

	private String getUserId() {
		return ctxProperties.getProperty(USER_ID_HEADER);
	}

	/**
	 * Double-checked creation: the first read avoids the lock once a client exists. The second
	 * read, inside the lock, stops two threads that both saw null from each creating a client.
	 * With a null config, Client.create() builds a default client.
	 */
	private Client getClient(ClientConfig cc) {
		Client client = defaultClientCache.get();

		if(client == null) {
			restClientLock.lock();
			try {
				client = defaultClientCache.get();
				if(client == null) {
					client = cc == null ? Client.create() : Client.create(cc);
					LOG.info("New Jersey Client Created");
					defaultClientCache.set(client);
				}
			} finally {
				restClientLock.unlock();
			}
		}

		return client;
	}

    protected WebResource createResource(ServiceCall serviceCall, ServiceLookupAttempts attempts, ClientConfig cc) throws ServiceException {
		String uri = serviceCall.getUri();
        MultivaluedMapImpl queryParams = null;
    	// For GET or DELETE with a body, the body becomes the query. A MultivaluedMap is cast to
    	// MultivaluedMapImpl, a QueryCriteria is rendered by RestClientQueryBuilder and appended
    	// to the URI, and any other type throws IllegalArgumentException. For other methods, or
    	// when the body is null, the call's own query parameters are used.
    	if((serviceCall.getBody() != null) && ("GET".equals(serviceCall.getHttpMethod()) || "DELETE".equals(serviceCall.getHttpMethod()))) {
			// GET/DELETE case
			if(serviceCall.getBody() instanceof MultivaluedMap) {
				queryParams = (MultivaluedMapImpl) serviceCall.getBody();
			} else if(serviceCall.getBody() instanceof QueryCriteria) {
				RestClientQueryBuilder queryBuilder = new RestClientQueryBuilder();
				String query = queryBuilder.build((QueryCriteria) serviceCall.getBody());
				uri = uri + query;
			} else {
				throw new IllegalArgumentException("Couldn't process the Content opf type: "+serviceCall.getBody().getClass());
			}
		} else {
    		if(serviceCall.getQueryParams() != null) {
				queryParams = (MultivaluedMapImpl) serviceCall.getQueryParams();
			}
		}

		String url = createURL(uri, serviceCall, attempts);
		// createURL returns null when every lookup pass yields an already-tried URL, or when there
		// is no usable recommendation. This turns that result into a ServiceException.
		if (url == null) {
			final String errmsg = String.format("Could not find a service URL to call for the uri: %s", uri);
			LOG.error(errmsg);
			throw new ServiceException(errmsg);
		}
        WebResource resource = null;
        if (queryParams != null) {
            resource = getClient(cc).resource(url).queryParams(queryParams);
        } else {
            resource = getClient(cc).resource(url);
        }

        return resource;
    }

    /**
     * The first attempt makes a single lookup pass. After a failure, RETYR_ON_SAME_INSTANCE reuses
     * the last URL, and RETRY_ON_DIFFERENT_ISNTANCE makes up to getMaxAttempts passes looking for
     * a URL not yet tried. A null recommendation, or any other one, gives null. A non-null result
     * is normalized before it is returned.
     */
    protected String createURL(String uri, ServiceCall serviceCall, ServiceLookupAttempts attempts) throws ServiceException {
    	String url = null;
        if (attempts.noAttemptsYet()) {
            url = getUntestedUrl(attempts, uri, serviceCall, 1);
        } else if (attempts.getRecommendation() != null) {
            if (attempts.getRecommendation() == LookupService.FailoverRecommendation.RETYR_ON_SAME_INSTANCE) {
                // another try on same instance
                url = attempts.getLastUrl();
            } else if (attempts.getRecommendation() == LookupService.FailoverRecommendation.RETRY_ON_DIFFERENT_ISNTANCE) {
                // try to get an untested instance
                url = getUntestedUrl(attempts, uri, serviceCall, getMaxAttempts());
            }
        }

		if(url != null) {
			url = CosUtils.normalizeUrl(url);
		}

        return url;
    }

    private String getUntestedUrl(ServiceLookupAttempts attempts, String urlSuffix,
    		                      ServiceCall serviceCall, int maxPasses) throws ServiceException {
        // Each pass does a fresh lookup, so a randomly chosen instance can differ from pass to
        // pass. The suffix is joined with "/" and normalized, and the first untried URL is
        // recorded in attempts before it is returned. With the default of 8, if all eight passes
        // return a URL that has already been tried, the result is null.
        for (int i = 0; i < maxPasses; i++) {
            String resource = getServiceResourceUrl(attempts, serviceCall);
            LOG.info("Resource: {}, URLSuffix:{}", resource, urlSuffix);
            String tempUrl = CosUtils.normalizeUrl(resource + "/" + urlSuffix);
            if (!attempts.wasTried(tempUrl)) {
                attempts.addUrl(tempUrl);
                return tempUrl;
            }
        }
        return null;
    }

    private int getMaxAttempts() {
        // Uses the context property when set, with 8 as the default. A non-numeric value throws
        // NumberFormatException.
        return Integer.parseInt(getContextProperties().getProperty("cos.client.resiliency.maxPassToLookForDifferentInstance", "8"));
    }

    /**
     * The three extract variants differ only in the JSONReader type constructor they pass: a plain
     * class, a parameterized type such as a list of items, or a map with given key and value
     * types.
     */
    protected <T> T extractEntity(ClientResponse response, Class<T> clazz) {
        return this.<T>extract(response, JSONReader.getJavaTypeConstructor(clazz));
    }

    protected <T> T extractParametricEntity(ClientResponse response, Class<T> listClass, Class<?> itemClass) {
        return this.<T>extract(response, JSONReader.getParametricTypeConstructor(listClass, itemClass));
    }

    protected <K, V> Map<K, V> extractMap(ClientResponse response, Class<K> keyClass, Class<V> valueClass) {
        return this.<Map<K, V>>extract(response, JSONReader.getMapTypeConstructor(keyClass, valueClass));
    }

    /**
     * True only for 2xx statuses; any other status is logged as a warning instead of an error.
     */
    protected boolean isValidResponse(String uri, ClientResponse response, Logger logger, String message) {
        return getResponseError(uri, response, logger, message, false) == null;
    }

    protected void checkResponse(String uri, ClientResponse response, Logger logger, String message) throws ServiceException {
        String error = getResponseError(uri, response, logger, message, true);
        if (error != null) {
            throw new ServiceException(ServiceErrorCode.SERVICE_INVOCATION_EXCEPTION, error);
        }
    }

    protected void checkResponse(String uri, ClientResponse response, Logger logger, String message, OMCService service,
                                 String tenantId, boolean lookupInGatewaySM) throws ServiceException {
        String error = getResponseError(uri, response, logger, message, true);
        if (error != null) {
            // A 404 counts as SERVICE_NOT_AVAILABLE only when cloudServiceAvailable reports no
            // instance for the tenant. Every other error, including a 404 while an instance
            // exists, becomes SERVICE_INVOCATION_EXCEPTION.
            if ((response != null) && response.getStatus() == HTTP_STATUS_CODE_NOT_FOUND && !cloudServiceAvailable(tenantId, service.getName(), lookupInGatewaySM)) {
                throw new ServiceException(ServiceErrorCode.SERVICE_NOT_AVAILABLE, error);
            }
            throw new ServiceException(ServiceErrorCode.SERVICE_INVOCATION_EXCEPTION, error);
        }
    }

    private String getResponseError(String uri, ClientResponse response, Logger logger, String message, boolean logError) {

        int status = response.getStatus();
        // Integer division groups the status by its hundreds: 204 / 100 is 2 and passes, while 302
        // / 100 is 3 and counts as an error.
        if (status / 100 == 2) {
            return null;
        }

        // Builds the message by reading the entity as a String, which consumes the response body.
        // After a non-2xx status, the body cannot be read again.
        String fullMessage = "Error: " + message +
                " uri='" + uri + "': " +
                "status=" + status +
                ", length=" + response.getLength() +
                "' - response: " + response.getEntity(String.class);

        if(logError) {
            logger.error(fullMessage);
        } else {
            logger.warn(fullMessage);
        }
        return fullMessage;
    }

    /**
     * Parses the entity stream as JSON. On failure it tries to append the body as text, which may
     * fail because the stream has already been read; that second failure is only logged. A
     * RuntimeException wrapping the parse error is always thrown in that case.
     */
    public <T> T extract(ClientResponse response, JSONReader.TypeConstructor typeConstructor) {
        try {
            return jsonReader.read(response.getEntityInputStream(), typeConstructor);
        } catch (Exception e) {
            String errorMsg = "Could not parse result payload: " + e.getMessage();
            try {
                errorMsg += ": result: " + response.getEntity(String.class);
            } catch (Throwable t) {
                LOG.warn("Could not fetch string representation of result error reporting", t);
            }
            LOG.error(errorMsg, e);
            throw new RuntimeException(errorMsg, e);
        }
    }

    protected String getAuthorizationToken(OMCService omcService) {
        Throwable t = null;
        char[] chars = null;
        try {
            if (OMCService.LOG_ANALYTICS.equals(omcService)) {
                chars = cosServiceLookup.getAuthToken();
            } else {
                chars = cosServiceLookup.getOAuthToken();
            }
        } catch (Exception e) {
            LOG.warn("Unable to get Authorization token from LookupManager", e);
            t = e;
        }
        // --- Build a more informative RuntimeException
        if (chars == null) {
            throw new RuntimeException("Unable to get oAuth token", t);
        }
        return new String(chars);
    }

    //INITIALIZE TIMEOUTS
    private int getConnectionTimeout() {
        // Timeouts are read lazily, without a lock. Concurrent first calls may each run
        // initializeTimeouts, and each reads the values from the same sources.
        if (!this.TIMEOUTS_INITIALIZED.get()) {
            initializeTimeouts();
        }
        return this.CONNECTION_TIMEOUT.get();
    }

    private int getReadTimeout() {
        if (!this.TIMEOUTS_INITIALIZED.get()) {
            initializeTimeouts();
        }
        return this.READ_TIMEOUT.get();
    }

    private void initializeTimeouts() {
        RuntimeEnvironment runtimeEnvironment = RuntimeEnvironment.getInstance();
        // Without a RuntimeEnvironment, both CosConstants defaults apply. Otherwise a blank
        // property falls back to its default, and a non-blank value is parsed with
        // Integer.valueOf, which throws NumberFormatException for text such as "abc".
        if (runtimeEnvironment == null) {
            this.CONNECTION_TIMEOUT.set(CosConstants.INTER_SERVICE_CALL_CONNECTION_TIMEOUT);
            this.READ_TIMEOUT.set(CosConstants.INTER_SERVICE_CALL_READ_TIMEOUT);
        } else {
            //CONNECTION_TIMEOUT SETTING
            String connectionTimeout = runtimeEnvironment.getValue("interServiceCallConnectionTimeoutInMilliSeconds");
            this.CONNECTION_TIMEOUT.set(
                        StringUtils.isBlank(connectionTimeout) ? CosConstants.INTER_SERVICE_CALL_CONNECTION_TIMEOUT : Integer.valueOf(connectionTimeout));

            //READ TIMEOUT SETTING
            String readTimeout = runtimeEnvironment.getValue("interServiceCallReadTimeoutInMilliSeconds");
            this.READ_TIMEOUT.set(StringUtils.isBlank(readTimeout) ? CosConstants.INTER_SERVICE_CALL_READ_TIMEOUT : Integer.valueOf(readTimeout));
        }
        // The flag is set after both values are stored. Because these are atomics, a thread that
        // sees true also sees the stored timeouts.
        this.TIMEOUTS_INITIALIZED.set(true);

    }

    /**
     * Services looked up in the gateway service manager are always treated as available. Otherwise
     * CloudLookups checks for any instance of the named service for the tenant, and the context
     * tenant ID is used when the given one is blank.
     */
    protected boolean cloudServiceAvailable(String tenantId, String serviceName, boolean lookupInGatewaySM) {
        if (lookupInGatewaySM)
            return true;
        //Tenant specific service call
        InstanceInfo instanceInfo = new InstanceInfo();
        instanceInfo.setServiceName(serviceName);
        if (StringUtils.isBlank(tenantId)) {
            tenantId = getTenantId();
        }
        return CloudLookups.isAnyAvailable(instanceInfo, tenantId);
    }
}
