/*
 * Looks up a service instance in the service registry and sends a request to its endpoints,
 * retrying and failing over until one endpoint answers. Subclasses supply doWork, which sends one
 * typed request to one endpoint, and call request, which drives the loop: lookup through
 * getServiceInstance, endpoint selection by canonical endpoints or by named link, then doWork on
 * each endpoint. A failure is wrapped in a ServiceInstanceException, and its failover
 * recommendation decides whether to try the next endpoint or look up again. All instances share
 * one lazily built Jersey client and one ObjectMapper.
 */
package oracle.omc.db.service;

import com.sun.jersey.api.client.Client;
import com.sun.jersey.api.client.ClientHandlerException;
import com.sun.jersey.api.client.ClientResponse;
import com.sun.jersey.api.client.UniformInterfaceException;
import com.sun.jersey.api.client.config.ClientConfig;
import com.sun.jersey.api.client.config.DefaultClientConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.ws.rs.ext.ContextResolver;
import javax.ws.rs.ext.Provider;

import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.info.InstanceInfo;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.info.Link;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.lookup.LookupClient;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.lookup.LookupManager;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.lookup.LookupService;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.codehaus.jackson.jaxrs.JacksonJsonProvider;
import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;

/**
* A class to support general end point lookup and service request relaying.
*/
public abstract class EMaaSService {

	/**
	 * Statuses at or above this are turned into exceptions by EntityNamingService before they
	 * reach request, so they count as failures.
	 */
	public static final int HTTP_CODE_300 = 300;
	public static final int MAX_RETRY = 5;
	public static final int MAX_RETRY_ON_SAME_INSTANCE = 2;
	/**
	 * Pause after a lookup that found no instance; used only when retrying is on.
	 */
	public static final int INST_WAIT_TIME_MS = 200;
	public static final int CONNECT_TIMEOUT_MS = 30 * 1000;
	public static final int READ_TIMEOUT_MS = 60 * 1000;

	protected String serviceName = null;
	protected String serviceVersion = null;
	protected String linkName = null;
	protected Map< String, String > characteristics = null;
	/**
	 * When false, the first failed lookup or failed endpoint call throws at once instead of
	 * retrying.
	 */
	protected boolean m_retry;

	protected int            maxRetries               = MAX_RETRY;
	protected int            maxRetriesOnSameInstance = MAX_RETRY_ON_SAME_INSTANCE;

	private static final Logger LOGGER = LogManager.getLogger(EMaaSService.class.getName());

	/**
	 * Static, so one client serves every instance of every subclass; built on first use in
	 * getJerseyClient.
	 */
	private static Client client = null;
	protected static ObjectMapper objMapper = new ObjectMapper();

	public EMaaSService(String name, String version, 
			String link, 
			Map< String, String > characteristics,
			boolean retry) {
		this.serviceName = name;
		this.serviceVersion = version;
		this.linkName = link;
		this.characteristics = characteristics;
		this.m_retry = retry;
	}

	public EMaaSService(String name, String version, 
			String link, 
			Map<String, String > characteristics) {
		// Retrying is on by default.
		this(name, version, link, characteristics, true);
	}

	/**
	 * Sends the request named by type to a single endpoint, with params passed through unchanged
	 * from request; throwing marks the endpoint as failed, and returning ends the whole retry loop
	 * with that response.
	 */
	protected abstract ClientResponse doWork(String endPoint, String type, Object...params);

	/**
	 * get a service instance from the lookup service and return the jersey response object to caller
	 *
	 * @param type  		request type
	 * @param omcTenantId	tenant used for the instance lookup
	 * @param params		params
	 * @return 				jersey ClientResponse
	 * @throws ServiceException
	 */
	protected ClientResponse request( String type,String omcTenantId,  Object...params )
		throws ServiceException {

		// retry counts every lookup, including ones that found nothing; retry_on_same counts
		// lookups in a row that returned the same object as the one before.
		int retry = 0;
		int retry_on_same = 0;
		InstanceInfo used = null;
		ClientResponse resp = null;
		ServiceInstanceException lastEx = null;

		firstloop:
		while ( retry < maxRetries && retry_on_same < maxRetriesOnSameInstance ) {
			resp = null;
			retry++;

			// find a valid instance
			InstanceInfo instanceInfo = null;
			try {
				// The previously used instance is passed to the lookup client; what it does with
				// it is up to that client.
				instanceInfo = getServiceInstance( used, omcTenantId );
			} catch (Exception ex) {
				LOGGER.warn("EMaaSService: request: Fail to find instance of serive. Error is :" + ex.getMessage(), ex);
				instanceInfo = null;
			}

			if ( instanceInfo == null ) {
				LOGGER.warn(String.format("EMaaSService: request: Nothing satisfies the condition when getting endpoints:\n\tservice: %s\n\tversion: %s\n\tlink: %s",
						serviceName, serviceVersion, linkName));
				if ( !m_retry )
					throw new ServiceException("Failed to find an instance of " + serviceName);

				else {
					// sleep for a while and retry
					try {
						// The retry counter was already bumped, so each empty lookup uses up one
						// of maxRetries.
						Thread.sleep( INST_WAIT_TIME_MS );
					} catch (InterruptedException e) {
						// Restores the interrupt flag before giving up so callers can still see
						// the interruption.
						Thread.currentThread().interrupt();
						throw new ServiceException("Interrupted while looking up an instance of " + serviceName);
					}
					continue;
				}
			}

			// track retry on same instance
			if ( instanceInfo == used ) {
				retry_on_same++;
			} else {
				retry_on_same = 0;
			}

			LOGGER.info("canonical endpoints:" + instanceInfo.getCanonicalEndpoints());
			LOGGER.info("virtual endpoints:" + instanceInfo.getVirtualEndpoints());
			
			used = instanceInfo;
			List< String > endPoints = new ArrayList<String>();
			// Without a link name the canonical endpoints are used; with one, each matching link's
			// href is used, and no matching links leaves the list empty so this pass sends
			// nothing.
			if ( linkName == null ) {
				if ( instanceInfo.getCanonicalEndpoints() != null ) {
					endPoints.addAll( instanceInfo.getCanonicalEndpoints() );
				}
			} else {
				List< Link > links = instanceInfo.getLinks( linkName );
				if ( !links.isEmpty() ) {
					endPoints = new ArrayList<String>();
					for ( Link link : links )
						endPoints.add( link.getHref() );
				}
			}

			// send request to the all the end points, use the first response suceeded
			resp = null;
			for ( String endPoint : endPoints ) {

				// HTTPS endpoints are never called; if every endpoint is HTTPS, the pass ends
				// without a response and the loop looks up again.
				if(endPoint.startsWith("https")) {
					LOGGER.info("EMaaSService: request: Skip https endPoint: {}", endPoint);
					continue;
				}

				try {
					LOGGER.info( "EMaaSService: request: endPoint: {}, request type: {}", endPoint, type );
					resp = doWork( endPoint, type, params );
					LOGGER.info( "EMaaSService: request: status: {}, msg: {}", resp.getStatus(),
							resp.getClientResponseStatus() != null ? resp.getClientResponseStatus().getReasonPhrase() : null );
					// Any response doWork returns ends both loops; rejecting bad statuses is left
					// to doWork.
					break firstloop;

				} catch (Exception e) {
					LOGGER.info("EMaaSService: request: Response causing exception ", e);
					// Replaced on every failure, so only the most recent cause is reported when
					// all attempts fail.
					lastEx = new ServiceInstanceException("Got exception during serving request " + type + ". The cause is " + e.getMessage(), e);
					// For HTTP errors, the typed status code is preferred and the raw status is
					// the fallback, so the failover recommendation can take the status into
					// account.
					if (e instanceof UniformInterfaceException) {
						UniformInterfaceException uie = (UniformInterfaceException) e;
						ClientResponse respE = uie.getResponse();
						if (respE != null) {
							ClientResponse.Status statusE = respE.getClientResponseStatus();
							if (statusE != null) {
								LOGGER.info(" client response status:" + statusE.getStatusCode());
								lastEx.setStatusCode(statusE.getStatusCode());
							} else {
								LOGGER.info("  response status:" + respE.getStatus());
								lastEx.setStatusCode(respE.getStatus());
							}
							if ( LOGGER.isInfoEnabled() ) {
								LOGGER.info( "EMaaSService: request: Response cauing exception, status: {}, msg: {}", respE.getStatus(),
										statusE != null ? statusE.getReasonPhrase() : null );
							}
						}
					}

					if ( !m_retry )
						throw lastEx;

					LookupService.FailoverRecommendation reco = lastEx.getFailoverRecommendation();
					// A same-instance recommendation falls through to the next endpoint of this
					// instance; any other recommendation drops the remaining endpoints and starts
					// a fresh lookup.
					switch ( reco ) {
					case RETYR_ON_SAME_INSTANCE:
						break; // try the next end point

					default:
						continue firstloop;
					}
				}
			}
		}

		// resp is reset on each pass and only stays set through break firstloop, so null here
		// means no endpoint succeeded; with no endpoint exception recorded, the cause was that no
		// instance was found.
		if ( resp == null ) {
			if ( lastEx != null ) {
				LOGGER.error("EMaaSService: request: Response cauing exception ", lastEx);
				throw lastEx;
			} else {
				throw new ServiceInstanceNotFoundException( "No active instance found for service: " + serviceName + ", version: " + serviceVersion );
			}
		} else {
			return resp;
		}
	}

	/**
	 * Queries the registry by name and version, adding characteristics only when the map is
	 * non-empty.
	 */
	protected InstanceInfo getServiceInstance(InstanceInfo used, String omcTenantId) throws Exception {
		InstanceInfo.Builder builder = InstanceInfo.Builder.newBuilder();
		builder.withServiceName(serviceName).withVersion(serviceVersion);
		if (characteristics != null && characteristics.size() > 0)
			builder.withCharacteristics(characteristics);
		// TODO: what if both tenant and endpoint are specified ?
		InstanceInfo queryInfo = builder.build();
		// A null or empty tenant falls back to the placeholder tenant name, so every lookup is
		// tenant-scoped.
		if (omcTenantId == null || omcTenantId.isEmpty()) {
			omcTenantId = "ANY_SHARD_TENANT";
		}
		return getLookupClient().getInstanceForTenant(queryInfo, omcTenantId, used);
	}

	protected LookupClient getLookupClient() {
		return LookupManager.getInstance().getLookupClient();
	}

	public String getServiceName() {
		return serviceName;
	}

	public String getVersion() {
		return this.serviceVersion;
	}

	public String getLinkName() {
		return linkName;
	}

	public Map<String, String> getCharacteristics() {
		return characteristics;
	}

	public int getMaxRetries() {
		return maxRetries;
	}

	public void setMaxRetries(int count) {
		maxRetries = count;
	}

	public int getMaxRetriesOnSameInstance() {
		return maxRetriesOnSameInstance;
	}

	public void setMaxRetriesOnSameInstance(int count) {
		maxRetriesOnSameInstance = count;
	}

	/**
	 * Locks both the instance and the class; the class lock is what guards the shared static
	 * client, so it is built only once even across instances.
	 */
	protected synchronized Client getJerseyClient() {
		synchronized (EMaaSService.class) {
		if ( client == null ) {
			ClientConfig cc = new DefaultClientConfig();
			cc.getFeatures().put( "com.sun.jersey.api.json.POJOMappingFeature", Boolean.TRUE );
			// Redirects are followed and connections time out after 30 s to connect and 60 s to
			// read.
			cc.getProperties().put(ClientConfig.PROPERTY_FOLLOW_REDIRECTS, true);
			cc.getProperties().put(ClientConfig.PROPERTY_CONNECT_TIMEOUT, CONNECT_TIMEOUT_MS);
			cc.getProperties().put(ClientConfig.PROPERTY_READ_TIMEOUT, READ_TIMEOUT_MS);
			// The resolver makes JSON reading ignore unknown properties.
			cc.getSingletons().add(new ObjectMapperContextResolver());
			cc.getSingletons().add(new JacksonJsonProvider());
			for(Object singleton : cc.getSingletons()) {
				LOGGER.info("Jersey config singleton: {}", singleton.getClass().getName());
			}
			for(Class<?> c : cc.getClasses()) {
				LOGGER.info("Jersey config classes: {}", c.getName());
			}
			client = Client.create(cc);
		}
		return client;
		}
	}

	/**
	 * Reads the body as a string to put it into the exception message; if reading fails, the
	 * exception carries only the response.
	 */
	protected UniformInterfaceException newUniformInterfaceException(ClientResponse resp) {
		String body = null;
		UniformInterfaceException uie = null;
		try {
			body = resp.getEntity(String.class);
			uie = new UniformInterfaceException( body, resp );
		} catch(ClientHandlerException | UniformInterfaceException ex) {
			uie = new UniformInterfaceException( resp );
		}
		return uie;
	}
	
	/**
	 * Hands the same lenient mapper to Jersey for every type.
	 */
	@Provider
	public static class ObjectMapperContextResolver implements ContextResolver<ObjectMapper> {
	    private final ObjectMapper mapper = new ObjectMapper();

	    public ObjectMapperContextResolver() {
	        // do not fail on unknown JSON properties
	        mapper.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
	    }

	    @Override
	    public ObjectMapper getContext(Class<?> type) {
	        return mapper;
	    }
	}
}
