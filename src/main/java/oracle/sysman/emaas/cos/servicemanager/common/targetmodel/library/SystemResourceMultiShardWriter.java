/*
 * Writes one target-model payload to the target model service instance of every shard known to
 * every cloud lookup client, reusing the inherited client but overriding how request URLs are
 * chosen. The constructor resolves one instance per shard of each cloud up front and fails if it
 * finds none. Each write method walks that fixed list in order, sets the current instance and
 * calls the inherited invokeService; createURL builds request URLs from that current instance and
 * records them in the lookup attempts. Failed responses are collected and raised only when every
 * instance failed. The shared fields currentInstanceInfo and errorMessage are rewritten during
 * each loop.
 */
package oracle.sysman.emaas.cos.servicemanager.common.targetmodel.library;

import com.sun.jersey.api.client.ClientResponse;
import com.sun.jersey.core.util.MultivaluedMapImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import javax.ws.rs.HttpMethod;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceErrorCode;
import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceException;
import oracle.sysman.emInternalSDK.emaas.cos.common.lookups.OMCService;
import oracle.sysman.emInternalSDK.emaas.cos.common.lookups.OMCServiceEndpoint;
import oracle.sysman.emInternalSDK.emaas.cos.common.utils.CosUtils;
import oracle.sysman.emInternalSDK.rproxy.lookup.CloudLookups;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.info.InstanceInfo;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.lookup.LookupClient;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.lookup.LookupService;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.ManageableEntity;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.SimpleStorageOp;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.SimpleStorageOpResult;
import oracle.sysman.emaas.cos.servicemanager.common.ServiceCall;
import oracle.sysman.emaas.cos.servicemanager.common.lookup.CosServiceLookup;
import oracle.sysman.emaas.cos.servicemanager.common.lookup.ServiceLookupAttempts;
import oracle.sysman.emaas.cos.servicemanager.common.targetmodel.TargetModelServiceClientImpl;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Simply an extension of the {@link TargetModelServiceClientImpl} client for doing multi-shard writes
 *
 */

public class SystemResourceMultiShardWriter extends TargetModelServiceClientImpl
{

	private static final Logger LOGGER = LogManager.getLogger(SystemResourceMultiShardWriter.class);
	/**
	 * Characteristic key whose value names an instance's shard; getShardName falls back to the
	 * instance UUID when it is absent.
	 */
	private static final String APP_SHARD_NAME_CHARACTERISTICS = "applicationshard.name";

	/**
	 * Built once in the constructor, one entry per shard of each cloud, in lookup map order, and
	 * never empty after construction because the constructor throws otherwise.
	 */
	private final List<InstanceInfo> allServiceInstacesAcrossCloudsAndShards;
	/**
	 * Instance the write loops are currently targeting; getUntestedUrl builds its URL from this,
	 * so it is set before each invokeService call.
	 */
	private InstanceInfo currentInstanceInfo;

	/**
	 * Text of the most recent lookup or write failure; the all-failed path prefixes it, so it
	 * describes the last failing instance, not the first one whose exception is thrown.
	 */
	private String errorMessage;

	public SystemResourceMultiShardWriter(CosServiceLookup serviceLookupProvider, Properties contextProperties)
			throws ServiceException
	{
		super(serviceLookupProvider, contextProperties);
		// Lookup failures already surface as ServiceException from getInstanceInfosOf; the check
		// below covers clouds that report no shards, which yields an empty list.
		allServiceInstacesAcrossCloudsAndShards = getInstanceInfosOf(OMCServiceEndpoint.TARGET_MODEL_ENTITY_MODEL_MGMT
				.getService().getName());
		if (null == allServiceInstacesAcrossCloudsAndShards || allServiceInstacesAcrossCloudsAndShards.isEmpty()) {
			LOGGER.error("Cannot get any instance of TargetModel Service from either of the Clouds.");
			throw new ServiceException("Cannot get any instance of TargetModel Service from either of the Clouds.");
		}
	}

	@Override
	protected Properties getContextProperties()
	{
		return super.getContextProperties();
	}

	@Override
	protected String createURL(String uri, ServiceCall serviceCall, ServiceLookupAttempts attempts) throws ServiceException
	{
		String url = null;

		// A first attempt makes a single pass, returning the current instance's URL and recording
		// it in attempts.
		if (attempts.noAttemptsYet()) {
			LOGGER.debug("This is a first attempt..");
			url = getUntestedUrl(attempts, uri, 1);
		}
		else if (attempts.getRecommendation() != null) {
			// Same-instance retries reuse the last recorded URL unchanged, apart from the
			// normalizing below.
			if (attempts.getRecommendation() == LookupService.FailoverRecommendation.RETYR_ON_SAME_INSTANCE) {
				url = attempts.getLastUrl();

				LOGGER.debug("Using latest URL from recommendation list: {}", url);
			}
			else if (attempts.getRecommendation() == LookupService.FailoverRecommendation.RETRY_ON_DIFFERENT_ISNTANCE) {
				// Different-instance retries allow up to getMaxAttempts passes, but every pass
				// builds from the same currentInstanceInfo, so the result is null once that URL is
				// already in attempts.
				url = getUntestedUrl(attempts, uri, getMaxAttempts());
			}
		}

		// url stays null when attempts exist without a recommendation or when no untried URL is
		// found, and null is returned as is.
		if (url != null) {
			url = CosUtils.normalizeUrl(url);
		}

		LOGGER.debug("Returning URL {}", url);

		return url;
	}

	/**
	 * Write a <code>ManageableEntity</code> to all shards across clouds and regions
	 * @param uri
	 * @param manageableEntity
	 * @param omcServiceEndpoint
	 * @throws ServiceException
	 */
	public void createManageableEntityOnAllShards(String uri, ManageableEntity manageableEntity,
			OMCServiceEndpoint omcServiceEndpoint) throws ServiceException
	{
		List<String> successfullShardWrites = new ArrayList<>();
		List<ServiceException> serviceExceptionList = new ArrayList<>();

		// do for every Service Instance
		int count = 1;
		// Writes go out one instance at a time; an exception from invokeService or the
		// null-response check ends the loop at once, leaving earlier shards already written.
		for (InstanceInfo instanceInfo : allServiceInstacesAcrossCloudsAndShards) {
			LOGGER.info("{}) Instance is {} and with the URI {} ", count++, instanceInfo.toString(), uri);
			// Must run before invokeService so that URL building targets this instance.
			setCurrentInstanceInfo(instanceInfo);

			ClientResponse clientResponse = null;
			try {
				clientResponse = super.invokeService(new ServiceCall(omcServiceEndpoint.getService(), HttpMethod.POST, uri,
						new MultivaluedMapImpl(), manageableEntity, MediaType.APPLICATION_JSON, MediaType.APPLICATION_JSON, null,
						false, false), null);
				if (clientResponse == null) {
					throw new ServiceException(String.format("Failed to create Manageable Entity %s. Response is null",
							manageableEntity.getEntityName()));
				}

				int responseCode = clientResponse.getStatus();
				// Only 200 and 201 count as success; any other status, such as 409 or 500, becomes
				// a collected ServiceException instead of an immediate throw.
				if (responseCode != Response.Status.OK.getStatusCode() && responseCode != Response.Status.CREATED.getStatusCode()) {
					ServiceException serviceException;
					errorMessage = String.format("Failed to create Manageable Entity %s. [HTTP Response Code: %s, Error: %s]",
							manageableEntity.getEntityName(), responseCode, clientResponse.getEntity(String.class));
					// A unique-constraint violation in the response body maps to
					// ENTITY_NAME_NON_UNIQUE and skips the error-level log below.
					if (errorMessage.contains("SQLIntegrityConstraintViolationException")
							&& errorMessage.contains("unique constraint")) {
						serviceException = new ServiceException(ServiceErrorCode.ENTITY_NAME_NON_UNIQUE, errorMessage);
					}
					else {
						LOGGER.error(errorMessage);
						// 503 maps to SERVICE_NOT_AVAILABLE and 501 to NOT_IMPLEMENTED; every
						// other failing status gets a ServiceException with no error code.
						if (responseCode == 501
								|| responseCode == Response.Status.SERVICE_UNAVAILABLE.getStatusCode()) {
							serviceException = (responseCode == Response.Status.SERVICE_UNAVAILABLE.getStatusCode()) ? new ServiceException(
									ServiceErrorCode.SERVICE_NOT_AVAILABLE, errorMessage) : new ServiceException(
									ServiceErrorCode.NOT_IMPLEMENTED, errorMessage);
						}
						else {
							serviceException = new ServiceException(errorMessage);
						}
					}
					LOGGER.warn("{}) Got a failed response {}", count, responseCode);
					// Collect the failed exceptions so that we can throw any one in the list. Also helps us determine if any/all write failed.
					serviceExceptionList.add(serviceException);
				}
				else {
					String shardName = getShardName(instanceInfo);
					LOGGER.info("{}) Got a success response {} for Shard {}", count, responseCode, shardName);
					successfullShardWrites.add(shardName);
				}
			}
			finally {
				// Closing in finally releases the response on success, failure and thrown
				// exceptions alike.
				if (clientResponse != null) {
					clientResponse.close();
				}
			}
		}

		// Raises only when every instance failed, so with 3 instances and 2 failures the method
		// returns normally. The thrown exception is the first failure, while the logged text is
		// the last one prefixed without a space, as in "All writes failed.Failed to create ...".
		if (allServiceInstacesAcrossCloudsAndShards.size() == serviceExceptionList.size() && !serviceExceptionList.isEmpty()) {
			errorMessage = "All writes failed.".concat(errorMessage);
			ServiceException anyOneInList = serviceExceptionList.get(0);
			LOGGER.error(errorMessage, anyOneInList);
			throw anyOneInList;
		}
		else if (count > serviceExceptionList.size()) {
			LOGGER.info("POSTed ManageableEntity {} to new Shard(s) {}", manageableEntity.getEntityName(),
					Arrays.toString(successfullShardWrites.toArray()));
		}
		else {
			LOGGER.info("POSTed new ManageableEntity {}.", manageableEntity.getEntityName());
		}
	}

	/**
	 * Write the list of <code>SimpleStorageOp</code> to all shards across clouds and regions
	 * @param uri
	 * @param simpleStorageOp
	 * @param omcServiceEndpoint
	 * @param entityId
	 * @return one of the results of the successful writes
	 * @throws ServiceException
	 */
	public SimpleStorageOpResult writeSimpleStorageOnAllShards(String uri, List<SimpleStorageOp> simpleStorageOp,
			OMCServiceEndpoint omcServiceEndpoint, String entityId) throws ServiceException
	{
		List<String> successfullShardWrites = new ArrayList<>();
		// Results go into a HashSet, so results that are equal by their equals method collapse
		// into one entry.
		Set<SimpleStorageOpResult> simpleStorageResults = new HashSet<>();
		List<ServiceException> serviceExceptionList = new ArrayList<>();

		// do for every Service Instance
		int count = 1;
		for (InstanceInfo instanceInfo : allServiceInstacesAcrossCloudsAndShards) {
			LOGGER.info("{}) Single intance is {} and with the URI {} ", count++, instanceInfo.toString(), uri);
			setCurrentInstanceInfo(instanceInfo);

			ClientResponse clientResponse;

			// A thrown exception or a null response stops the loop here too, with earlier shards
			// already written.
			clientResponse = super.invokeService(new ServiceCall(omcServiceEndpoint.getService(), HttpMethod.POST, uri,
					new MultivaluedMapImpl(), simpleStorageOp, MediaType.APPLICATION_JSON, MediaType.APPLICATION_JSON, null,
					false, false), null);
			if (clientResponse == null) {
				throw new ServiceException(String.format("Failed to POST to Simple Storage %s. Response is null", simpleStorageOp));
			}

			int responseCode = clientResponse.getStatus();
			// Same 200/201 success rule as the entity write, but with no unique-constraint mapping
			// on this path.
			if (responseCode != Response.Status.OK.getStatusCode() && responseCode != Response.Status.CREATED.getStatusCode()) {

				errorMessage = String.format("Failed to POST to Simple Storage %s. [HTTP Response Code: %s, Error: %s]",
						simpleStorageOp, responseCode, clientResponse.getEntity(String.class));
				if (responseCode == 501
						|| responseCode == Response.Status.SERVICE_UNAVAILABLE.getStatusCode()) {
					ServiceException serviceException = (responseCode == Response.Status.SERVICE_UNAVAILABLE.getStatusCode()) ? new ServiceException(
							ServiceErrorCode.SERVICE_NOT_AVAILABLE, errorMessage) : new ServiceException(
							ServiceErrorCode.NOT_IMPLEMENTED, errorMessage);
					serviceExceptionList.add(serviceException);
				}
				else {
					// Collect the failed exceptions so that we can throw any one in the list. Also helps us determine if any/all write failed.
					serviceExceptionList.add(new ServiceException(errorMessage));
				}
			}
			else {
				String shardName = getShardName(instanceInfo);
				LOGGER.info("{}) POSTed to Simple Storage {} meId {} for Shard {}.", count, simpleStorageOp, entityId, shardName);
				// Each successful body is parsed into a SimpleStorageOpResult before the loop
				// moves to the next instance.
				SimpleStorageOpResult simpleStorageOpResult = extractEntity(clientResponse, SimpleStorageOpResult.class);
				LOGGER.info("POST result in SimpleStorageOpResult {}", simpleStorageOpResult);
				simpleStorageResults.add(simpleStorageOpResult);
				successfullShardWrites.add(shardName);
			}
		}
		// Same all-failed rule: the first collected exception is thrown, and the log carries the
		// last failure's text.
		if (allServiceInstacesAcrossCloudsAndShards.size() == serviceExceptionList.size() && !serviceExceptionList.isEmpty()) {
			errorMessage = "All writes failed.".concat(errorMessage);
			ServiceException anyOneInList = serviceExceptionList.get(0);
			LOGGER.error(errorMessage, anyOneInList);
			throw anyOneInList;
		}
		else if (count > serviceExceptionList.size()) {
			LOGGER.info("POSTed SimpleStorageOp {} to new Shard(s) {}", simpleStorageResults.iterator().next(),
					Arrays.toString(successfullShardWrites.toArray()));
		}
		else {
			LOGGER.info("POSTed new SimpleStorageOp {}.", simpleStorageResults.iterator().next());
		}

		// Reaching here means at least one write succeeded, so the set is non-empty; which result
		// comes back follows HashSet iteration order, so two shards returning different results
		// may yield either one.
		return simpleStorageResults.iterator().next();
	}

	private void setCurrentInstanceInfo(InstanceInfo currentInstanceInfo)
	{
		this.currentInstanceInfo = currentInstanceInfo;
	}

	private int getMaxAttempts()
	{
		// Defaults to 8 passes when the property is absent; a value that is not an integer makes
		// parseInt throw NumberFormatException.
		return Integer.parseInt(getContextProperties().getProperty(
				"cos.client.resiliency.maxPassToLookForDifferentInstance",
				"8"));
	}

	private String getUntestedUrl(ServiceLookupAttempts attempts, String uri, int maxPasses) throws ServiceException
	{
		// Each pass builds the current instance's first endpoint plus /entityModel/management/data
		// plus uri, e.g. endpoint E and uri /entities give E/entityModel/management/data/entities
		// before normalizing.
		for (int i = 0; i < maxPasses; i++) {
			String resource = getInstanceEndpointUrl(currentInstanceInfo) + "/entityModel/management/data" + uri;

			LOGGER.debug("Resource: {}, URLSuffix:{}", resource, uri);

			String tempUrl = CosUtils.normalizeUrl(resource);

			LOGGER.debug("URL before trying: {}", tempUrl);
			// Recording the URL lets later attempts see it as tried; after maxPasses with nothing
			// new, null is returned.
			if (!attempts.wasTried(tempUrl)) {
				attempts.addUrl(tempUrl);
				return tempUrl;
			}
		}

		return null;
	}

	/**
	 * Get endpoint from the given instance.
	 * 
	 * @throws ServiceException
	 */
	private String getInstanceEndpointUrl(InstanceInfo instance) throws ServiceException
	{
		// API gateway instances prefer virtual endpoints, and other services prefer canonical
		// ones, falling back to virtual ones when those are missing or empty.
		List<String> endPoints = OMCService.API_GATEWAY.getName().equals(instance.getServiceName()) ? instance
				.getVirtualEndpoints() : instance.getCanonicalEndpoints();

		if (endPoints == null || endPoints.isEmpty()) {
			endPoints = instance.getVirtualEndpoints();
		}

		if (endPoints == null || endPoints.isEmpty()) {
			throw new ServiceException("No endpoints available for Service Name: " + instance.getServiceName() + ", From: "
					+ instance.getCanonicalUrl());
		}
		LOGGER.debug("Returned Service URL: {}", endPoints.get(0));
		// Only the first endpoint in the chosen list is ever used.
		return endPoints.get(0);
	}

	/**
	 * TargetModel Service Instance for each Shard of each Cloud of each Region
	 * @param serviceName - TargetModel 
	 * @return List <code> InstanceInfo </code> for all the shards and clouds
	 * @throws ServiceException
	 */
	List<InstanceInfo> getInstanceInfosOf(String serviceName) throws ServiceException
	{
		List<InstanceInfo> instanceInfos = new ArrayList<>();

		// Template carrying only the service name, reused for every tenant lookup below.
		InstanceInfo instanceInfo = new InstanceInfo();
		instanceInfo.setServiceName(serviceName);

		String tenantId = null;
		for (Map.Entry<String, LookupClient> lookupClient : getCloudLookupClients().entrySet()) {
			LOGGER.info("CloudLookup returned Cloud '{}' with LookupClient having '{}' services.", lookupClient.getKey(),
					lookupClient.getValue().getServiceInstances().size());

			// One instance is resolved per shard; the shard's tenant list is only logged, and the
			// lookup uses the tenant id that getANYTENANTForShard returns for the shard key.
			for (Map.Entry<String, List<String>> shardAndTenantsMap : lookupClient.getValue().getShardToTenantMap().entrySet()) {
				LOGGER.info("Cloud '{}' has  Shard '{}' with Tenants {}.", lookupClient.getKey(), shardAndTenantsMap.getKey(),
						Arrays.toString(shardAndTenantsMap.getValue().toArray()));
				try {
					tenantId = LookupClient.getANYTENANTForShard(shardAndTenantsMap.getKey());
					InstanceInfo tenantSpecificInstanceInfo = lookupClient.getValue().getInstanceForTenant(instanceInfo, tenantId);
					LOGGER.info("For Cloud '{}': Shard '{}: Tenant '{}' got Instance Info '{}'", lookupClient.getKey(),
							shardAndTenantsMap.getKey(), tenantId, tenantSpecificInstanceInfo);
					// A null instance throws here, and the catch below wraps that exception in
					// another ServiceException with the same message.
					if (null == tenantSpecificInstanceInfo) {
						errorMessage = String.format("Cannot get any instance of service %s for tenant %s", serviceName, tenantId);
						LOGGER.error(errorMessage);
						throw new ServiceException(errorMessage);
					}
					instanceInfos.add(tenantSpecificInstanceInfo);
				}
				catch (Exception ex) {
					// Any failure for one shard aborts the whole list; tenantId may still hold the
					// previous shard's id, or null if getANYTENANTForShard itself threw.
					errorMessage = String.format("Cannot get any instance of service %s for tenant %s", serviceName, tenantId);
					LOGGER.error(errorMessage, ex);
					throw new ServiceException(errorMessage, ex);
				}
			}
		}
		return instanceInfos;
	}

	private Map<String, LookupClient> getCloudLookupClients() throws ServiceException
	{
		try {
			// Any exception from the cloud lookup is rethrown as a ServiceException that keeps it
			// as the cause.
			return CloudLookups.getCloudLookupClients();
		}
		catch (Exception e) {
			throw new ServiceException("Error while retrieving lookup clients of cloud.", e);
		}
	}

	private String getShardName(InstanceInfo instanceInfo)
	{
		// Uses the shard name characteristic when present, otherwise the instance UUID, so success
		// logs always name something.
		return instanceInfo.getCharacteristics().containsKey(APP_SHARD_NAME_CHARACTERISTICS) ? (String) instanceInfo
				.getCharacteristics().get(APP_SHARD_NAME_CHARACTERISTICS) : instanceInfo.getUuid();
	}
}
