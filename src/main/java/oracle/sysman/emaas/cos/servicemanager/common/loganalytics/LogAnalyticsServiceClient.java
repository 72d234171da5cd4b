package oracle.sysman.emaas.cos.servicemanager.common.loganalytics;

import com.sun.jersey.api.client.ClientResponse;
import com.sun.jersey.core.header.FormDataContentDisposition;
import com.sun.jersey.core.util.MultivaluedMapImpl;
import com.sun.jersey.multipart.FormDataBodyPart;
import com.sun.jersey.multipart.FormDataMultiPart;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import javax.ws.rs.HttpMethod;
import javax.ws.rs.core.MediaType;

import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceException;
import oracle.sysman.emInternalSDK.emaas.cos.common.lookups.OMCService;
import oracle.sysman.emInternalSDK.emaas.cos.common.lookups.OMCServiceEndpoint;
import oracle.sysman.emInternalSDK.emaas.cos.common.utils.JSONReader;
import oracle.sysman.emInternalSDK.emaas.cos.common.utils.RuntimeEnvironment;
import oracle.sysman.emInternalSDK.emaas.cos.common.utils.UUIDGenerator;
import oracle.sysman.emInternalSDK.emaas.cos.step.StepContext;
import oracle.sysman.emSDK.emaas.ocs.model.StepType;
import oracle.sysman.emaas.cos.internal.model.status.StepResultMetadata;
import oracle.sysman.emaas.cos.internal.model.status.StepStatusMessage;
import oracle.sysman.emaas.cos.servicemanager.common.ApiGateWayHeadersGeneratorUtil;
import oracle.sysman.emaas.cos.servicemanager.common.ResilientServiceCaller;
import oracle.sysman.emaas.cos.servicemanager.common.ServiceCall;
import oracle.sysman.emaas.cos.servicemanager.common.lookup.CosServiceLookup;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.codehaus.jackson.JsonNode;

public class LogAnalyticsServiceClient extends ResilientServiceCaller {
    private static final Logger LOG = LogManager.getLogger(LogAnalyticsServiceClient.class);

    /**
     * The number of seconds to wait between service retry attempts (in the case
     * of a not ready state).
     */
    private static final int RETRY_INTERVAL_FOR_SERVICE_DOWN_SEC = 10;
    private static final String UPLOAD_NAME = "uploadName";
    private static final String ENTITY_NAME = "entityName";
    private static final String COLL_STATUS = "collStatus";
    private static final String ENTITY_TYPE = "entityType";
    private static final String LOG_SOURCE_NAME = "logSourceName";
    private static final String LOG_PARSER_NAME = "logParserName";
    private static final String DATA = "data";
    private static final String METADATA = "metadata";
    private static final String COS_LOG_SOURCE = "orcl_orchestration_output_source";
    private static final String COS_CATCHALL_PARSER = "orcl_catchall_logtype";
    private static final String COS_SERVICE_NAME = "Orchestration"; //$NON-NLS-1$
    private static final String STEP_OUTPUT_FILE = "COSStepOutput"; //$NON-NLS-1$
    private static final String METADATA_FILE = "MedatadataFile"; //$NON-NLS-1$
    private final int retryIntervalForServiceDownSec;

    /**
     * Constructor
     * @param serviceLookupProvider The CosServiceLookup implementation that related service calls will be routed through
     * @param contextProperties The properties to be used when instantiating context for Jersey client requests
     * @param contextProperties Passed into the resilient service caller to help
     *                          initialize the client context properly (such as ssl configurations)
     */
    public LogAnalyticsServiceClient(CosServiceLookup serviceLookupProvider , Properties contextProperties) {
        this(serviceLookupProvider, contextProperties , RETRY_INTERVAL_FOR_SERVICE_DOWN_SEC );
    }

    /**
     *
     * @param serviceLookupProvider The CosServiceLookup implementation that related service calls will be routed through
     * @param contextProperties The properties to be used when instantiating context for Jersey client requests
     * @param retryIntervalWhenServiceDownInSecs number of seconds to wait in between upload retries when the service is
     *                                           not available.
     */
    public LogAnalyticsServiceClient(CosServiceLookup serviceLookupProvider, Properties contextProperties,
                                     int retryIntervalWhenServiceDownInSecs){
        super(serviceLookupProvider, contextProperties,
                OMCService.LOG_ANALYTICS.getName(), true);
        if(LOG.isDebugEnabled()){
            LOG.debug("Initialized Log Analytics Service Client.");
        }
        retryIntervalForServiceDownSec = retryIntervalWhenServiceDownInSecs;
    }

    /**
     * Use the log analytics service to check the coll-info status of the supplied tenant.
     * Retries while the service answers 404.
     * @param tenantId the tenant to check
     * @return true if the coll-info status of the tenant is enabled, false if it is not
     *         or the status could not be retrieved.
     */
    public boolean isTenantCollInfoEnabled(String tenantId, String userId) throws ServiceException{
        boolean result = false;
        Map<String, String> additionalHeaders = new HashMap<>();

        additionalHeaders.put("X-USER-IDENTITY-DOMAIN-NAME", tenantId);
        additionalHeaders.putAll(generateZDTGuidHeaders());

        ClientResponse response = null;
        do{
            try{
                response = invokeService(
                        new ServiceCall(OMCServiceEndpoint.LOG_ANALYTICS_INTERNAL,
                                HttpMethod.GET,
                                "/tenant-internal/get-tenant-coll-info",
                                new MultivaluedMapImpl(),
                                null,
                                MediaType.APPLICATION_JSON,
                                MediaType.TEXT_PLAIN,
                                additionalHeaders),
                        null);
                if(response == null){
                    LOG.warn("Could not retrieve LA coll-info status of tenant: {}",
                            tenantId);
                    return result;
                }
                switch(response.getStatus()){
                    case 200:
                        //read status
                        JsonNode resultNode = JSONReader.getCosJacksonMapper().readTree(response.getEntityInputStream());
                        LOG.debug("collStatus is {} for tenant {} ",resultNode.toString(),tenantId);
                        // toString() of a JSON boolean gives "true" or "false". A JSON string
                        // "true" gives "\"true\"" with quotes, which parses as false.
                        result = resultNode.has(COLL_STATUS) && Boolean.valueOf(resultNode.get(COLL_STATUS).toString());
                        break;
                    case 404:
                        //Sleep before trying again
                        LOG.warn("LA Service is not available (404) when checking status, retrying in {} seconds",RETRY_INTERVAL_FOR_SERVICE_DOWN_SEC);
                        Thread.sleep(RETRY_INTERVAL_FOR_SERVICE_DOWN_SEC * 1000);
                        // The continue skips the final break, so the request is sent again. The
                        // finally block still closes the response first.
                        continue;
                    default:
                        String error = String.format("Could not retrieve LA coll-info status of tenant: %s and user: %s with status %s and %s. ",
                                tenantId, userId, response.getStatus(),response.hasEntity() ? "response: " + response.getEntity(String.class) : "no response");
                        LOG.debug(error);
                        result = false;
                        break;
                    }
            } catch(InterruptedException e){
                LOG.warn("There was an error while waiting for LA service: {}", e.getMessage());
                Thread.currentThread().interrupt();
                throw new ServiceException("Interrupted while waiting for LA service.", e);
            } catch (Exception e)  {
                // Any other failure, including bad JSON, is wrapped, so this method throws rather
                // than returning false.
                throw new ServiceException("Error when checking tenant coll info status." , e);
            } finally {
                if(response != null) {
                    response.close();
                }
            }
            // Reached after a 200 or any non-404 status and ends the loop.
            break;
        } while(true);
        return result;
    }

    /**
     * Use the log Analytics service to upload the step output for the current step.
     * @param uploadName
     * @param statusMessage
     * @param inputStream
     * @throws ServiceException
     */
    public String uploadOutput(String uploadName,StepStatusMessage statusMessage,
                               InputStream inputStream) throws ServiceException{
        String resultMessage = null;
        //Header creation
        Map<String, String> additionalHeaders = new HashMap<>();
        additionalHeaders.put("X-USER-IDENTITY-DOMAIN-NAME", statusMessage.getTenantId());
        additionalHeaders.put("X-REMOTE-USER", statusMessage.getUserId());
        additionalHeaders.putAll(generateZDTGuidHeaders());
        StepContext stepInfo = statusMessage.getStepContext();

        LOG.info("Added additional header to LAClient {}",additionalHeaders);

        //Query Parameters
        MultivaluedMapImpl queryParams = generateQueryMapImpl(uploadName, stepInfo);

        //Multiparts
        FormDataMultiPart formPart = null;
        try {
            // The multipart is built once and reused on every retry, so the same InputStream is
            // sent again each time.
            formPart = constructMultiPart(statusMessage, inputStream);
        } catch (Exception e) {
            throw new ServiceException("Error while forming multiparts out of log file or status message." ,e);
        }

        LOG.info("Invoking ResilientServiceCaller with QueryParams {}",queryParams);

        // The response is not reset between attempts, so after a retry the catch block may see the
        // closed response from the previous attempt.
        ClientResponse response = null;
        while (true) {
            //Invoke Log Analytics Service
            try{
                response = invokeService(
                        new ServiceCall(OMCServiceEndpoint.LOG_ANALYTICS_INTERNAL,
                                HttpMethod.POST,
                                "/v1/logdata-internal/uploads",
                                queryParams,
                                formPart,
                                MediaType.MULTIPART_FORM_DATA,
                                MediaType.APPLICATION_JSON,
                                additionalHeaders),
                        null);
                // Response check

                int responseCode = response.getStatus();
                switch (responseCode) {
                    case 204:
                    case 200:
                        resultMessage = "Successfully upload result of step " + statusMessage.getStepContext().getStepName() + " to Log Analytics Service.";
                        LOG.debug(resultMessage);
                        break; // exit the loop
                    case 403:
                    case 203:
                        LOG.debug("UserId {} doesn't have privilege to upload step result to LA.",statusMessage.getUserId());
                        resultMessage = "Your user account doesn't have required roles to upload workflow output to Log Analytics Service. Contact your administrator and have " +
                                "them grant the 'LA User' role to your account. ";
                        break; // exit the loop
                    case 400:
                        resultMessage = "Failed to upload output to Log Analytics Service with bad request: " + response.getEntity(String.class);
                        break; // exit the loop
                    case 404:
                        LOG.warn("LA Service is not available (404) when checking status, retrying in {} seconds",RETRY_INTERVAL_FOR_SERVICE_DOWN_SEC);
                        Thread.sleep(retryIntervalForServiceDownSec * 1000);
                        continue; // retry
                    case 500:
                        resultMessage = "Failed to upload output to Log Analytics Service due to LA internal error: " + response.getEntity(String.class);
                        break; // exit the loop
                    default:
                        String errorMsg = response.getEntity(String.class);
                        resultMessage = "Failed to upload output to Log Analytics Service due to  " + errorMsg;
                        LOG.debug("Error while uploading output to Log Analytics. HTTP error code: {}. Response message: {}", responseCode, errorMsg);
                        break; // exit the loop
                }
            } catch(InterruptedException e){
                LOG.warn("There was an error while waiting for LA service: {}",e.getMessage());
                Thread.currentThread().interrupt();
                throw new ServiceException("Interrupted while waiting for LA service.", e);
            } catch(Exception e)  {
                // A null response means invokeService itself failed before any status was read.
                if(response == null){
                    // no response was received from the service
                    throw new ServiceException("Error when uploading stepoutput to LA Service due a null response", e);
                }

                throw new ServiceException("Error when uploading stepoutput to LA Service." , e);
            } finally {
                if(response != null){
                    response.close();
                }
            }
            // Ends the loop after any status other than 404.
            break; // exit the loop
        }
        return resultMessage;
    }

    /**
     * Creates a containing MultiPart of the the Log and its Metadata
     * The content type is of form-data and sends the log file as Data and the Metadata describes details of the file
     * @param statusMessage
     * @param content
     * @return FormDataMultiPart
     * @throws Exception
     */
    private FormDataMultiPart constructMultiPart(final StepStatusMessage statusMessage, InputStream content) throws Exception {
        FormDataMultiPart dataPart = new FormDataMultiPart();

        FormDataContentDisposition dataDispo = FormDataContentDisposition.name(DATA)
                .fileName(STEP_OUTPUT_FILE)
                .build();

        // The first part is named "data" and carries the raw step output as an octet stream.
        FormDataBodyPart fdp = new FormDataBodyPart(dataDispo,content ,MediaType.APPLICATION_OCTET_STREAM_TYPE );

        dataPart.bodyPart(fdp);

        //Metadata
        dataPart.bodyPart(constructMetadataMultiPart(statusMessage));

        return dataPart;
    }

    private FormDataBodyPart constructMetadataMultiPart(final StepStatusMessage statusMessage){
        InputStream metadataContent = constructMetadataInputStream(statusMessage);

        FormDataContentDisposition metadataDisPo = FormDataContentDisposition.name(METADATA)
                .fileName(METADATA_FILE)
                .build();

        return new FormDataBodyPart(metadataDisPo, metadataContent, MediaType.APPLICATION_OCTET_STREAM_TYPE);
    }
    private InputStream constructMetadataInputStream(final StepStatusMessage statusMessage) {

        final StepResultMetadata stepMetadata = new StepResultMetadata(statusMessage, COS_SERVICE_NAME);
        final JSONReader reader = new JSONReader();
        // The metadata JSON is encoded as UTF-8 bytes and sent as the "metadata" part.
        final InputStream metadataIS = new ByteArrayInputStream(reader.asString(stepMetadata).getBytes(StandardCharsets.UTF_8));

        LOG.debug("Created metadata inputstream {}",reader.asString(stepMetadata));

        return metadataIS;

    }

    /**
     * Builds the upload query parameters from the upload name and the step context.
     */
    private MultivaluedMapImpl generateQueryMapImpl(final String  uploadName, StepContext stepInfo){
        MultivaluedMapImpl queryParams =  new MultivaluedMapImpl();

        if(StringUtils.isNotEmpty(uploadName))
            queryParams.add(UPLOAD_NAME, uploadName);

        if(stepInfo != null){
            if(StringUtils.isNotEmpty(stepInfo.getLogSource())) {
                //if the stepinfo contains log source information use it.
                queryParams.add(LOG_SOURCE_NAME, stepInfo.getLogSource());
            }else if(StepType.REST.toString().equalsIgnoreCase(stepInfo.getStepType())) {
                //if the stepinfo contains step type: rest, set default log params of catchallparser
                queryParams.add(LOG_PARSER_NAME, COS_CATCHALL_PARSER);
                queryParams.add(LOG_SOURCE_NAME, COS_LOG_SOURCE);
            }else{
                queryParams.add(LOG_SOURCE_NAME,  COS_LOG_SOURCE);
            }

            if(stepInfo.getEntity() != null && StringUtils.isNotEmpty(stepInfo.getEntity().getEntityName()) && StringUtils.isNotEmpty(stepInfo.getEntity().getEntityType())) {
                queryParams.add(ENTITY_NAME, stepInfo.getEntity().getEntityName());
                queryParams.add(ENTITY_TYPE, stepInfo.getEntity().getEntityType());
            }
        }
        return queryParams;
    }

    /**
     * Generates the connection info header required by the API GW from the zdt-guid.
     * @return return headers to add to the webresource
     */
    private Map<String, String> generateZDTGuidHeaders() throws ServiceException {
        final Map<String, String> apiGatewayHeaders;
        if ((RuntimeEnvironment.getInstance() != null) && (!RuntimeEnvironment.getInstance().isApiGatewayEnabled())){
            //When the API gateway is not enabled, generate the headers
            //from a new request GUID using the apiGwHeader generation util.
            String requestGUID = UUIDGenerator.generateUUID();
            LOG.debug("Using UUID {} to generate ZDT GUID for DataPipeline writing.", requestGUID);
            // Each call uses a fresh UUID, so every request attempt sequence gets its own GUID.
            apiGatewayHeaders = ApiGateWayHeadersGeneratorUtil.generateHeadersUsing(requestGUID);
        }
        else{
            apiGatewayHeaders = java.util.Collections.emptyMap();
        }
        return apiGatewayHeaders;
    }
}
