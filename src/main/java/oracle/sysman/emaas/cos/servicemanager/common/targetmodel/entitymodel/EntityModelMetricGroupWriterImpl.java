/*
 * Sends entity metric groups to the target model entity-model data endpoint as a JSON POST to
 * /metrics, through the inherited invokeService call. saveMetricGroups first tries the whole
 * collection in one request. A 413 reply makes it close that response and resend the same groups
 * in fixed-size chunks, by way of sendMetricsInChunks, sendMetricChunk and postMetrics. Every
 * response, whole or chunked, goes through extractTrackingURIFromResponse, which turns any status
 * other than 200 or 201 into a ServiceException and otherwise reads the statusUri field for debug
 * logging. Each request builds its own header map, so when headers apply every chunk carries a
 * fresh request GUID.
 */
package oracle.sysman.emaas.cos.servicemanager.common.targetmodel.entitymodel;

import com.sun.jersey.api.client.ClientResponse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.ws.rs.HttpMethod;
import javax.ws.rs.core.MediaType;

import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceErrorCode;
import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceException;
import oracle.sysman.emInternalSDK.emaas.cos.common.lookups.OMCService;
import oracle.sysman.emInternalSDK.emaas.cos.common.lookups.OMCServiceEndpoint;
import oracle.sysman.emInternalSDK.emaas.cos.common.utils.JSONReader;
import oracle.sysman.emInternalSDK.emaas.cos.common.utils.RuntimeEnvironment;
import oracle.sysman.emInternalSDK.emaas.cos.common.utils.UUIDGenerator;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.MetricGroup;
import oracle.sysman.emaas.cos.servicemanager.common.ApiGateWayHeadersGeneratorUtil;
import oracle.sysman.emaas.cos.servicemanager.common.ResilientServiceCaller;
import oracle.sysman.emaas.cos.servicemanager.common.ServiceCall;
import oracle.sysman.emaas.cos.servicemanager.common.lookup.CosServiceLookup;
import oracle.sysman.emaas.cos.servicemanager.common.targetmodel.TargetModelMetricGroupWriter;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.ObjectMapper;
import org.springframework.stereotype.Component;

@Component
public class EntityModelMetricGroupWriterImpl extends ResilientServiceCaller implements TargetModelMetricGroupWriter {

	private static final Logger LOG = LogManager.getLogger(EntityModelMetricGroupWriterImpl.class);

	/**
	 * Shared mapper from JSONReader, used here only to parse a success body for the statusUri
	 * field.
	 */
	private static final ObjectMapper OBJECT_MAPPER = JSONReader.getCosJacksonMapper();

	private static final String STATUS_URI_RESPONSE_FIELD = "statusUri";
	/**
	 * Number of groups per request after a 413; at this size 4500 groups go out as 2000, 2000 and
	 * 500.
	 */
	private static final int DEFAULT_CHUNK_SIZE = 2000;

	/**
	 * Fixed at construction; the constructors that take no chunk size pass DEFAULT_CHUNK_SIZE. A
	 * negative value makes the ArrayList allocation in sendMetricsInChunks throw, and zero never
	 * matches a list size after an add, so all groups then go in one final chunk.
	 */
	private final int chunkSize;

	/**
	 * Default constructor to be used when no Properties are needed. The Properties will be loaded using
	 * {@link #getLookupProperties(Properties, OMCService)}
	 */
	public EntityModelMetricGroupWriterImpl() {
		this(new CosServiceLookup());
	}

	/**
	 * This constructor allows subclasses to pass any Lookup implementation of their choice. The Properties will be loaded
	 * using {@link #getLookupProperties(Properties, OMCService)}
	 *
	 * @param serviceLookupProvider
	 */
	public EntityModelMetricGroupWriterImpl(CosServiceLookup serviceLookupProvider) {
		// Properties for the TARGET_MODEL_MGMT service are built by getLookupProperties into a new
		// Properties object before the delegated constructor runs.
		this(serviceLookupProvider, getLookupProperties(new Properties(), OMCService.TARGET_MODEL_MGMT));
	}

	/**
	 * This constructor allows subclasses to pass any Lookup implementation of their choice.
	 *
	 * @param serviceLookupProvider
	 * @param properties
	 */
	public EntityModelMetricGroupWriterImpl(CosServiceLookup serviceLookupProvider, Properties properties) {
		this(serviceLookupProvider, properties, DEFAULT_CHUNK_SIZE);
	}

	public EntityModelMetricGroupWriterImpl(CosServiceLookup serviceLookupProvider, int chunkSize) {
		this(serviceLookupProvider, getLookupProperties(new Properties(), OMCService.TARGET_MODEL_MGMT), chunkSize);
	}

	/**
	 * All constructors end here; the lookup provider and properties go to ResilientServiceCaller,
	 * whose invokeService this class uses for every request.
	 */
	public EntityModelMetricGroupWriterImpl(CosServiceLookup serviceLookupProvider, Properties properties, int chunkSize) {
		super(serviceLookupProvider, properties);
		this.chunkSize = chunkSize;
	}

	@Override
	public void saveMetricGroups(Collection<MetricGroup> metricGroups) throws ServiceException {
		// A null or empty collection sends no request and returns normally.
		if (metricGroups == null || metricGroups.isEmpty()) {
			return;
		}
		if (LOG.isDebugEnabled()) {
			LOG.debug("Call to save {} metric groups for the entity", metricGroups.size());
		}
		// The whole collection is the request body; the path, media types and null argument match
		// postMetrics, so the chunked path differs only in the size of the body.
		ServiceCall serviceCall = new ServiceCall(OMCServiceEndpoint.TARGET_MODEL_ENTITY_MODEL_DATA, HttpMethod.POST,
				"/metrics", null, metricGroups, MediaType.APPLICATION_OCTET_STREAM, MediaType.APPLICATION_JSON,
				generateZDTGuidHeaders());

		ClientResponse clientResponse = invokeService(serviceCall, null);
		// 413: request entity too large, retry in smaller chunks
		if (413 == clientResponse.getStatus()) {
			// The 413 response is closed here because it never reaches
			// extractTrackingURIFromResponse, whose finally block would otherwise close it.
			clientResponse.close();
			// Chunks are sent in iteration order; a failing chunk throws, so earlier chunks stay
			// posted and later ones are never sent. If the collection is no larger than chunkSize,
			// the single chunk repeats the same request.
			sendMetricsInChunks(metricGroups, chunkSize);
		} else {
			// Throws for any status other than 200 or 201; the tracking URI is used only in the
			// debug messages below.
			String trackingUri = extractTrackingURIFromResponse(clientResponse, metricGroups);
			if (LOG.isDebugEnabled()) {
				for (MetricGroup metricGroup : metricGroups) {
					// Context metric groups get a field-by-field log line instead of the whole
					// object's string form.
					if (metricGroup.getMetricGroup().equals("omc_COS_VariableContext")) {
						LOG.debug(
								"Saved the metric group for entityId: {}, entityType: {}, entityName: {}, collectionTime: {}, metric group: {}, metricColumnNames: {} with Tracking URI {}",
								metricGroup.getEntityId(), metricGroup.getEntityType(), metricGroup.getEntityName(),
								metricGroup.getCollectionTs(), metricGroup.getMetricGroup(), metricGroup.getMetricNames(), trackingUri);
					} else {
						LOG.debug("Saved the metric group: {} with Tracking URI {}", metricGroup, trackingUri);
					}
				}
			}
		}
	}

	@Override
	public void saveMetricGroup(MetricGroup metricGroup) throws ServiceException {
		// Wraps the group in a one-element list, so a null group is sent as a single null element
		// rather than treated as an empty collection.
		saveMetricGroups(Collections.singletonList(metricGroup));
	}

	@Override
	public void saveMgmtMetricGroup(MetricGroup metricGroup) {
		// Callers always get UnsupportedOperationException; management metric groups cannot be
		// saved through this writer.
		throw new UnsupportedOperationException("Not supported yet.");
	}

	private Map<String, String> generateZDTGuidHeaders() throws ServiceException {
		// Headers come from ApiGateWayHeadersGeneratorUtil only when a RuntimeEnvironment instance
		// exists and reports the API gateway as disabled; every other case gets the empty map.
		if (RuntimeEnvironment.getInstance() != null && !RuntimeEnvironment.getInstance().isApiGatewayEnabled()) {
			// A new UUID is made on each call, so the single request and each chunk carry distinct
			// GUIDs.
			String requestGUID = UUIDGenerator.generateUUID();
			LOG.debug("Using UUID {} to generate ZDT GUID for Entity Model writing.", requestGUID);
			return ApiGateWayHeadersGeneratorUtil.generateHeadersUsing(requestGUID);
		} else {
			// No runtime environment, or the API gateway is enabled: no ZDT headers
			return Collections.emptyMap();
		}
	}

	private void sendMetricsInChunks(final Collection<MetricGroup> metricGroups, final int chunkSize) throws ServiceException {
		// Presized to chunkSize so that a full chunk fills without growing.
		List<MetricGroup> metricGroupList = new ArrayList<>(chunkSize);
		for (MetricGroup metricGroup : metricGroups) {
			metricGroupList.add(metricGroup);
			// A full chunk is sent at once and replaced by a new list rather than cleared, so a
			// sent list is never reused.
			if (metricGroupList.size() == chunkSize) {
				sendMetricChunk(metricGroupList);
				metricGroupList = new ArrayList<>(chunkSize);
			}
		}

		// Sends the remainder: with 4500 groups and size 2000 this is the last 500, and nothing is
		// sent here when the count divides evenly.
		if (!metricGroupList.isEmpty()) {
			sendMetricChunk(metricGroupList);
		}
	}

	private void sendMetricChunk(final List<MetricGroup> metricGroupList) throws ServiceException {
		if (LOG.isDebugEnabled()) {
			LOG.debug("Call to save {} metric groups for the entity", metricGroupList.size());
		}

		ClientResponse response = postMetrics(metricGroupList);

		// Checks the status and closes the response; a failed chunk throws here and stops
		// sendMetricsInChunks.
		String trackingUri = extractTrackingURIFromResponse(response, metricGroupList);
		if (LOG.isDebugEnabled()) {
			for (MetricGroup metricGroup : metricGroupList) {
				LOG.debug("Saved the metric groups: {} with Tracking URI {}", metricGroup, trackingUri);
			}
		}
	}

	/**
	 * Builds the same POST as saveMetricGroups, but with only this chunk as the body.
	 */
	private ClientResponse postMetrics(final List<MetricGroup> metricGroups) throws ServiceException {
		ServiceCall serviceCall = new ServiceCall(OMCServiceEndpoint.TARGET_MODEL_ENTITY_MODEL_DATA, HttpMethod.POST,
				"/metrics", null, metricGroups, MediaType.APPLICATION_OCTET_STREAM, MediaType.APPLICATION_JSON,
				generateZDTGuidHeaders());

		return invokeService(serviceCall, null);
	}

	/**
	 * Returns the trackingURL from the response obtained from the service call
	 *
	 * @param clientResponse the client response object which contains the service response with the status URL
	 * @param metricGroups the metric groups that were sent
	 * @return the status URI, an empty string if the response has none, or null if the response could not be read
	 * @throws ServiceException
	 */
	private String extractTrackingURIFromResponse(ClientResponse clientResponse, Collection<MetricGroup> metricGroups)
			throws ServiceException {
		// A missing response is treated as a failed save of every group that was sent.
		if (clientResponse == null) {
			String errorMessage = String.format("Failed to save %s metric groups. Response is null", metricGroups.size());
			LOG.error(errorMessage);
			throw new ServiceException(ServiceErrorCode.ENTITY_MODEL_SAVE_METRIC_GROUP_ERROR, errorMessage);
		}
		int responseCode = clientResponse.getStatus();
		if (responseCode != javax.ws.rs.core.Response.Status.OK.getStatusCode()
				&& responseCode != javax.ws.rs.core.Response.Status.CREATED.getStatusCode()) {
			String error = "";
			// Reading the error body is best effort: a failure is only logged and the message then
			// carries an empty error text.
			try {
				error = clientResponse.getEntity(String.class);
			} catch (Throwable throwable) {
				LOG.warn(String.format(
						"Error occurred when calling Entity Model, but could not get response body. This error can be ignored: %s",
						clientResponse.toString()), throwable);
			}
			String errorMessage = String.format("Failed to save %s metric groups. [HTTP Response Code: %s, Error: %s]", metricGroups
					.size(), responseCode, error);
			LOG.error(errorMessage);
			throw new ServiceException(ServiceErrorCode.ENTITY_MODEL_SAVE_METRIC_GROUP_ERROR, errorMessage);
		}
		try {
			// A response without a body yields null and so an empty tracking URI, not an error.
			JsonNode jsonNode = clientResponse.hasEntity() ? OBJECT_MAPPER.readTree(clientResponse.getEntityInputStream()) : null;
			return jsonNode != null && jsonNode.has(STATUS_URI_RESPONSE_FIELD)
					? jsonNode.get(STATUS_URI_RESPONSE_FIELD).asText() : "";
		} catch (IOException e) {
			LOG.error("Could not get tracking URL from response");
			// An unreadable success body is not a failure: the save stands and the caller gets
			// null.
			return null;
		} finally {
			// Runs on both the success and the IOException paths; the error paths above throw
			// before this try is entered.
			clientResponse.close();
		}
	}
}
