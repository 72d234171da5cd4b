/*
 * Posts data to the data receiver storage endpoint and turns the HTTP replies into results or
 * ServiceExceptions. Every send path builds a POST ServiceCall to
 * OMCServiceEndpoint.DATA_RECEIVER_STORAGE, using the payload name as the URL path
 * ("omc_metric_group" for metric groups), and passes it to the inherited invokeService or
 * evokeService. Each path except saveMetricGroups also sets the tenant header. All send paths
 * merge in the request GUID headers from generateZDTGuidHeaders. Replies captured in a one-element
 * array go through processResponse, which accepts only 200 or 201 and closes the response before
 * returning or throwing.
 */
package oracle.sysman.emaas.cos.servicemanager.common.datapipeline;

import com.sun.jersey.api.client.ClientResponse;

import java.io.InputStream;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceErrorCode;
import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceException;
import oracle.sysman.emInternalSDK.emaas.cos.common.lookups.OMCService;
import oracle.sysman.emInternalSDK.emaas.cos.common.lookups.OMCServiceEndpoint;
import oracle.sysman.emInternalSDK.emaas.cos.common.response.ResponseInfo;
import oracle.sysman.emInternalSDK.emaas.cos.common.utils.LogContext;
import oracle.sysman.emInternalSDK.emaas.cos.common.utils.RuntimeEnvironment;
import oracle.sysman.emInternalSDK.emaas.cos.common.utils.UUIDGenerator;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.MetricGroup;
import oracle.sysman.emaas.cos.servicemanager.common.ApiGateWayHeadersGeneratorUtil;
import oracle.sysman.emaas.cos.servicemanager.common.ResilientServiceCaller;
import oracle.sysman.emaas.cos.servicemanager.common.ServiceCall;
import oracle.sysman.emaas.cos.servicemanager.common.lookup.CosServiceLookup;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.stereotype.Component;

/**
 * Implementation providing functionality
 * of interacting with Data Pipeline
 */
@Component
public class DataPipelineWriterServiceClientImpl extends ResilientServiceCaller implements DataPipelineWriterServiceClient {
    private static final Logger LOG = LogManager.getLogger(DataPipelineWriterServiceClientImpl.class);
    /**
     * Separate named logger for the metric-saving flow, so its debug and error lines can be routed
     * apart from the class logger.
     */
    private static final Logger METRIC_SAVING_LOG = LogManager.getLogger("emcos.datapipeline.metric.saving.log");
    /**
     * Fixed URL path used by sendDataToAlarmClock in place of a caller-supplied payload name.
     */
    private static final String ALARM_CLOCK_PAYLOAD_NAME = "emcos_alarm_clock_schedule_type";
    /**
     * Header that getResult uses to carry either the caller's extra data or the current web call
     * ECID.
     */
    protected static final String X_USER_DEFINED_PROPERTIES = "X-User-Defined-Properties";

    /**
     * Builds its own CosServiceLookup and takes the lookup properties path of the next
     * constructor.
     */
    public DataPipelineWriterServiceClientImpl() throws ServiceException {
        this(new CosServiceLookup());
    }

    public DataPipelineWriterServiceClientImpl(CosServiceLookup serviceLookupProvider) throws ServiceException {
        // Lookup properties are derived from an empty Properties for the DATA_RECEIVER_STORAGE
        // service rather than supplied by the caller.
        super(serviceLookupProvider, getLookupProperties(new Properties(), OMCService.DATA_RECEIVER_STORAGE));
    }

    /**
     * Uses the given properties as they are, with no service-specific lookup properties added.
     */
    public DataPipelineWriterServiceClientImpl(CosServiceLookup serviceLookupProvider, Properties contextProperties) {
        super(serviceLookupProvider, contextProperties);
    }

    @Override
    public void saveMetricGroups(Collection<MetricGroup> metricGroups) throws ServiceException {
        // Null or empty input makes no remote call and counts as success.
        if (metricGroups == null || metricGroups.isEmpty()) {
            return;
        }
        if (METRIC_SAVING_LOG.isDebugEnabled()) {
            METRIC_SAVING_LOG.debug("Call to save {} metric groups for the entity", metricGroups.size());
        }

        String url = "omc_metric_group";
        // The metric groups are sent in one JSON POST; the second argument to invokeService is
        // null, and the result is the response itself rather than a holder array.
        ClientResponse response = invokeService(new ServiceCall(OMCServiceEndpoint.DATA_RECEIVER_STORAGE,
                "POST", url,
                null, metricGroups, MediaType.APPLICATION_JSON, MediaType.APPLICATION_JSON, generateZDTGuidHeaders()), null);

        // A null response is treated as a failed save, so callers never mistake it for success.
        if (response == null) {
            String errorMessage = String.format("Failed to save %s metric groups. Response is null", metricGroups.size());
            METRIC_SAVING_LOG.error(errorMessage);
            throw new ServiceException(ServiceErrorCode.DP_SAVE_METRIC_GROUP_ERROR, errorMessage);
        }
        int responseCode = response.getStatus();
        // Only 200 OK and 201 Created count as success; anything else, such as 400 or 500, builds
        // an error and throws.
        if (responseCode != Response.Status.OK.getStatusCode() && responseCode != Response.Status.CREATED.getStatusCode()) {
            String error = "";
            // Reading the body is best effort: if it fails, the error text stays empty and the
            // exception below still reports the status code.
            try {
                error = response.getEntity(String.class);
            } catch (Throwable e) {
                LOG.warn(String.format("Error occurred when calling DataPipeline, but could not get response body. This error can be ignored: %s",
                        response.toString()), e);
            } finally {
                // Closed in finally so the response is released whether or not the body could be
                // read.
                response.close();
            }
            String errorMessage = String.format("Failed to save %s metric groups. [HTTP Response Code: %s, Error: %s]",
                    metricGroups.size(), responseCode, error);
            METRIC_SAVING_LOG.error(errorMessage);
            throw new ServiceException(ServiceErrorCode.DP_SAVE_METRIC_GROUP_ERROR, errorMessage);
        }
        response.close();

        // Per-group logging runs only at debug level, so the loop over the collection is skipped
        // otherwise.
        if (METRIC_SAVING_LOG.isDebugEnabled()) {
            for (MetricGroup group : metricGroups) {
                METRIC_SAVING_LOG.debug("Saved the metric group: {}", group);
            }
        }

        if (METRIC_SAVING_LOG.isDebugEnabled()) {
            String contentLocation = "";
            // Content-Location is read only for a tracking log; any failure here is logged as a
            // warning and never fails the save.
            try {
                if (response != null && response.getHeaders() != null
                        && StringUtils.isNotBlank((String)response.getHeaders().getFirst(HttpHeaders.CONTENT_LOCATION))) {
                    contentLocation = (String)response.getHeaders().getFirst(HttpHeaders.CONTENT_LOCATION);
                }
            } catch (Exception e) {
                METRIC_SAVING_LOG.warn("Couldn't get content location information from DP while saving metrics. This is just a tracking log and can be ignored as long as DP returns 200 OK", e);
            }
            METRIC_SAVING_LOG.debug("{} metric groups saved for the entity at {}", metricGroups.size(), contentLocation);
        }
    }

    @Override
    public void saveMgmtMetricGroup(MetricGroup metricGroup) throws ServiceException {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void saveMetricGroup(MetricGroup metricGroup) throws ServiceException {
        // Wraps the single group in a one-element list so it takes the same path and error
        // handling as a batch.
        saveMetricGroups(Collections.singletonList(metricGroup));
    }

    @Override
    public String sendData(String tenantId, String payloadName,
                           InputStream dataStream, String dpKafkaExtraData) throws ServiceException {
        // Streams are sent as application/octet-stream, with the caller's extra data passed on to
        // the X-User-Defined-Properties choice in getResult.
        return getResult(tenantId, payloadName, dataStream, MediaType.APPLICATION_OCTET_STREAM, dpKafkaExtraData);
    }

    @Override
    public String sendData(String tenantId, String payloadName, InputStream dataStream) throws ServiceException {
        return getResult(tenantId, payloadName, dataStream, MediaType.APPLICATION_OCTET_STREAM, null);
    }

    @Override
    public String sendData(String tenantId, String payloadName, String data) throws ServiceException {
        // String bodies are sent as text/plain, with no extra data, so getResult may fall back to
        // the ECID.
        return getResult(tenantId, payloadName, data, MediaType.TEXT_PLAIN, null);
    }

    private String getResult(String tenantId, String payloadName, Object body, String mediaType, String dpKafkaExtraData) throws ServiceException {
        String kafkaMetaData = null;
        // A blank dpKafkaExtraData with a non-empty web call ECID uses the ECID. For example,
        // extra data "" and ECID "abc" give a header "abc", while extra data "x" gives "x". If
        // both are blank, no header is added below.
        if (StringUtils.isBlank(dpKafkaExtraData) && StringUtils.isNotEmpty(LogContext.getWebCallECID())) {
            kafkaMetaData = LogContext.getWebCallECID();
        } else {
            kafkaMetaData = dpKafkaExtraData;
        }
        Map<String, String> addHeaders = new HashMap<>();
        addHeaders.put("X-USER-IDENTITY-DOMAIN-NAME", tenantId);
        if (StringUtils.isNotBlank(kafkaMetaData)) {
            LOG.info("Added X-User-Defined-Properties header {} to DPWriterClient", kafkaMetaData);
            addHeaders.put(X_USER_DEFINED_PROPERTIES, kafkaMetaData);
        }
        // The GUID headers are merged last, so they replace any earlier header with the same name.
        addHeaders.putAll(generateZDTGuidHeaders());
        // One-element holder that invokeService is expected to fill, so that processResponse can
        // read slot 0 afterwards.
        ClientResponse[] response = new ClientResponse[1];
        invokeService(new ServiceCall(OMCServiceEndpoint.DATA_RECEIVER_STORAGE,
                "POST", payloadName,
                null, body, mediaType, mediaType,
                addHeaders), null, null, response);
        // processResponse returns a single-entry map, so its only key, the Content-Location of the
        // stored data, is the result.
        return processResponse(response).keySet().iterator().next();
    }

    @Override
    public ResponseInfo sendData(String tenantId, String payloadName, Object data, Map<String, String> additionalHeaders) throws ServiceException {
        if (LOG.isDebugEnabled()) {
            LOG.info("Entered in method sendData");
        }
        // A null map is replaced. Otherwise the caller's map is modified in place with the tenant
        // and GUID headers.
        if (additionalHeaders == null) {
            additionalHeaders = new HashMap<>();
        }
        additionalHeaders.put("X-USER-IDENTITY-DOMAIN-NAME", tenantId);
        additionalHeaders.putAll(generateZDTGuidHeaders());
        // Unlike the other send paths, this uses evokeService and returns its ResponseInfo without
        // checking the status here. The response media type is left null.
        ResponseInfo responseInfo = evokeService(new ServiceCall(OMCServiceEndpoint.DATA_RECEIVER_STORAGE,
                "POST", payloadName,
                null, data, MediaType.TEXT_PLAIN, null,
                additionalHeaders), null);
        if (LOG.isDebugEnabled()) {
            LOG.info("Received ResponseInfo, returning from method sendData()");
        }
        return responseInfo;
    }

    @Override
    public Map<String, String> sendDataAndGetPath(String tenantId, String payloadName, Object data, Map<String, String> additionalHeaders) throws ServiceException {
        // Same request and result as sendDataAndGetReference.
        return sendDataAndGetReference(tenantId, payloadName, data, additionalHeaders);
    }

    @Override
    public Map<String, String> sendDataAndGetReference(String tenantId, String payloadName, Object data, Map<String, String> additionalHeaders) throws ServiceException {
        // As in sendData, a non-null caller map receives the tenant and GUID headers directly.
        if (additionalHeaders == null) {
            additionalHeaders = new HashMap<>();
        }
        additionalHeaders.put("X-USER-IDENTITY-DOMAIN-NAME", tenantId);
        additionalHeaders.putAll(generateZDTGuidHeaders());
        ClientResponse[] response = new ClientResponse[1];
        invokeService(new ServiceCall(OMCServiceEndpoint.DATA_RECEIVER_STORAGE,
                "POST", payloadName,
                null, data, MediaType.TEXT_PLAIN, MediaType.TEXT_PLAIN, additionalHeaders), null, null, response);
        // Returns the Content-Location to request GUID pair from the reply.
        return processResponse(response);
    }

    @Override
    public void sendDataToAlarmClock(String tenantId, Object data) throws ServiceException {
        if (LOG.isDebugEnabled()) {
            LOG.debug("Entered in method sendDataToAlarmClock");
        }
        Map<String, String> addHeaders = new HashMap<>();
        addHeaders.put("X-USER-IDENTITY-DOMAIN-NAME", tenantId);
        addHeaders.putAll(generateZDTGuidHeaders());
        // Uses the shorter ServiceCall constructor, with the fixed alarm clock path and no
        // explicit media types.
        ServiceCall svcCall =
                new ServiceCall(OMCServiceEndpoint.DATA_RECEIVER_STORAGE, "POST",
                        ALARM_CLOCK_PAYLOAD_NAME, data,
                        addHeaders);
        // Passes no response holder, so this method never inspects the reply and returns normally
        // unless invokeService throws.
        invokeService(svcCall, null, null, null);
        if (LOG.isDebugEnabled()) {
            LOG.debug("Returning from method sendDataToAlarmClock()");
        }
    }

    /**
     * Reads the reply from slot 0 of the holder. It throws on null or on any status other than 200
     * or 201, and otherwise maps Content-Location to the X-ORCL-OMC-APIGW-REQGUID header value.
     */
    private Map<String, String> processResponse(ClientResponse[] response) throws ServiceException {
        ClientResponse clientResponse = response[0];
        try {
            if (clientResponse == null) {
                LOG.error("Got null response from Data Storage Service");
                throw new ServiceException("Got null response from Data Storage Service");
            } else if ((clientResponse.getStatus() == Response.Status.OK.getStatusCode() || clientResponse.getStatus() == Response.Status.CREATED.getStatusCode())) {
                // maps the stored content location to the request GUID
                Map<String, String> contentRef = new HashMap<>();
                contentRef.put(clientResponse.getHeaders().getFirst(HttpHeaders.CONTENT_LOCATION),
                        clientResponse.getHeaders().getFirst("X-ORCL-OMC-APIGW-REQGUID"));
                return contentRef;
            } else {
                // The body is read only if the reply has one; otherwise the message carries an
                // empty error text.
                String error = clientResponse.hasEntity() ? clientResponse.getEntity(String.class) : "";
                String errorMessage = String.format("Could not save data to DataPipeline %s, http response status code %d", error, clientResponse.getStatus());
                LOG.error(errorMessage);
                throw new ServiceException(ServiceErrorCode.DP_SAVE_DATA_ERROR, errorMessage);
            }
        } finally {
            // Closes the reply on both the success and error paths; a null reply has nothing to
            // close.
            if (clientResponse != null) {
                clientResponse.close();
            }
        }
    }


    private Map<String, String> generateZDTGuidHeaders() throws ServiceException {
        // Without a RuntimeEnvironment, or with the API gateway enabled, no GUID headers are
        // added.
        if (RuntimeEnvironment.getInstance() == null || RuntimeEnvironment.getInstance().isApiGatewayEnabled()) {
            // RuntimeEnvironment may be null
            return Collections.emptyMap();
        }

        // A fresh UUID is made on each call, so every request carries its own GUID.
        String requestGUID = UUIDGenerator.generateUUID();
        LOG.debug("Using UUID {} to generate ZDT GUID for DataPipeline writing.", requestGUID);
        return ApiGateWayHeadersGeneratorUtil.generateHeadersUsing(requestGUID);
    }
}
