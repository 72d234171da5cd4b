/*
 * Validates an EphemeralJob, turns it into an ExecutableStep that carries its handle, REST calls,
 * flags and context, serializes that step to JSON and POSTs it to CosEphemJobExecutorService
 * through a ResilientServiceCaller. The public entry point is submit, which sets the request
 * context's service before validation and posting. Any failure during posting is rethrown as
 * EphemJobException, and a ServiceException keeps its error code. A response that was received is
 * closed whether the call succeeds or fails. A nested Kafka helper, bound to the ephemeral job
 * executor topic, is also built per instance.
 */
package oracle.sysman.emSDK.emaas.ocs.ephemjob;

import com.sun.jersey.api.client.ClientResponse;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Properties;

import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceException;
import oracle.sysman.emInternalSDK.emaas.cos.common.lookups.OMCService;
import oracle.sysman.emInternalSDK.emaas.cos.common.service.EMCOSService;
import oracle.sysman.emInternalSDK.emaas.cos.common.service.session.RequestContext;
import oracle.sysman.emInternalSDK.emaas.cos.common.thread.WorkResultSink;
import oracle.sysman.emInternalSDK.emaas.cos.common.utils.DateUtils;
import oracle.sysman.emInternalSDK.emaas.cos.step.executor.ExecutableStep;
import oracle.sysman.emSDK.emaas.ocs.model.StepType;
import oracle.sysman.emaas.cos.internal.model.step.ExecutableStepImpl;
import oracle.sysman.emaas.cos.internal.model.step.StepContextImpl;
import oracle.sysman.emaas.cos.kafka.common.KafkaSendMessageHelper;
import oracle.sysman.emaas.cos.kafka.common.TopicResolver;
import oracle.sysman.emaas.cos.kafka.common.worksink.EMCOSAPIGwKafkaWorkSink;
import oracle.sysman.emaas.cos.mq.Message;
import oracle.sysman.emaas.cos.mq.kafka.common.KafkaUtils;
import oracle.sysman.emaas.cos.servicemanager.common.ResilientServiceCaller;
import oracle.sysman.emaas.cos.servicemanager.common.ServiceCall;
import oracle.sysman.emaas.cos.servicemanager.common.lookup.CosServiceLookup;
import oracle.sysman.emaas.cos.step.ephemjob.EphemJobDefinition;
import oracle.sysman.emaas.cos.step.ephemjob.EphemJobValidator;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class EphemJobSubmitter {

    /**
     * COS specific logger
     */
    private static final Logger LOGGER = LogManager.getLogger(EphemJobSubmitter.class);

    /**
     * <p>
     * Maximum TenantHandle size limit in bytes.
     * <p>
     * EphemeralJob job handle limit
     */
    static final int MAX_HANDLE_SIZE_BYTES = 8 * 1024 * 1024;

    /**
     * EphemeralJob Kafka message helper
     */
    private final APIGwKafkaSendMessageHelper kafkaSendMessageHelper = new APIGwKafkaSendMessageHelper(
            TopicResolver.EMCOSTopic.EPHEM_JOB_EXECUTOR);

    /**
     * Kafka send helper that writes through an API gateway Kafka work sink for its topic, and
     * wraps any failure from the superclass write in a ServiceException that includes the message
     * text.
     */
    public class APIGwKafkaSendMessageHelper extends KafkaSendMessageHelper {
        private TopicResolver.EMCOSTopic topic;

        public APIGwKafkaSendMessageHelper(TopicResolver.EMCOSTopic emcosTopic) {
            super(emcosTopic);
            topic = emcosTopic;
        }

        @Override
        protected WorkResultSink<Message> lookupSink() {
            // getEmcosTopic returns the topic handed to the superclass constructor, so the sink
            // targets the same topic this helper was built with.
            return new EMCOSAPIGwKafkaWorkSink<>(getEmcosTopic());
        }

        @Override
        public void writeMessage(Message message) throws Exception {
            try {
                super.writeMessage(Objects.requireNonNull(message));
            } catch (Exception e) {
                throw new ServiceException("Error while sending message to ephemeral topic " + message.getMessage(), e);
            }
        }
    }

    /**
     * <p>
     * Maximum Submission ID size limit in bytes.
     * <p>
     * EphemeralJob execution submission id limit
     */
    static final int MAX_SUBMITID_SIZE_BYTES = 64;

    private static final String API_GW_VAR_NAME = "EMCOS_EPHEMJOB_COSAPIGW";

    public static final String MISSING_INPUT_KEY = "Authentication Map should contain key by name input";
    public static final String MISSING_CREDENTIAL_NAME_KEY = "Input Map should contain key by name credentialName";
    public static final String INVALID_TYPE_INPUT_KEY = "Input should be of type Map<String, String>. Other types are not accepted.";

    /**
     * Submit a Job to COS EphemJobExecutorService.
     *
     * @param job to be submitted
     * @throws EphemJobException in case of failure, valdiation failures.
     */
    public void submit(EphemeralJob job) throws Exception {

        // Sets the executor service on the request context before validation, so everything that
        // follows runs under that service identity.
        RequestContext.setEMCOSService(EMCOSService.EPHEMJOB_EXECUTOR);
        // Validation runs before any conversion, serialization or network call.
        EphemJobValidator.validate(job);

        postEphemeralJob(job);
    }

    private void postEphemeralJob(EphemeralJob job) throws Exception {
        // Starts as null so that processException and the finally block can tell whether a
        // response was ever received.
        ClientResponse clientResponse = null;
        try {
            LOGGER.info("Ephemeral job with submission ID {} , for tenant {} to be submitted.", job.getSubmissionId(), job.getTenantId());
            Map<String, String> additionalHeaders = new HashMap<>();
            // These headers mark the call as embedded usage and name the calling service, which is
            // "CosEphemJobExecutorService" when the job used the no-arg constructor.
            additionalHeaders.put("X-ORCL-OMC-ORCH-EMBEDDED-USAGE", "true");
            additionalHeaders.put("X-ORCL-OMC-ORCH-SRC-SERVICE", job.getCallerServiceName());

            Properties props = new Properties();
            // The only property passed to the resilient caller, with the environment set to the
            // root "/".
            props.put("environment", "/");

            ResilientServiceCaller client = new ResilientServiceCaller(new CosServiceLookup(), props,
                    "CosEphemJobExecutorService");

            // The request body is the job converted to an ExecutableStep and then to JSON. A
            // serialization failure reaches the catch below as a plain Exception and is wrapped
            // without a service error code.
            ServiceCall call = new ServiceCall(
                    OMCService.getOMCServiceFromName("CosEphemJobExecutorService"), "POST", "/ephemeralJob", null,
                    convertToJsonFormat(convert(job)), "application/json", null, additionalHeaders);
            clientResponse = client.invokeService(call, null);

            LOGGER.info("Ephemeral job submission for Submission ID {}  was successful. Upload status : {}", job.getSubmissionId(), clientResponse.getStatus());
        } catch (Exception e) {
            // processException always throws, so a failed submission never returns normally.
            processException(e, clientResponse, job.getSubmissionId());
        } finally {
            // The response is closed on both success and failure, but only when invokeService
            // returned one.
            if (clientResponse != null) {
                clientResponse.close();
            }
        }
    }

    private void processException(Exception e, ClientResponse response, String submissionId) throws Exception {
        // With no response, the status part is empty, giving text ending in "Status code:" with
        // nothing after it.
        String errorMsg = "Ephemeral job submission failed for Submission ID " + submissionId + ". Status code:" + (response != null ? response.getStatus() : "");
        LOGGER.warn(errorMsg);
        LOGGER.warn(e.getMessage());

        // A ServiceException gets the out-of-service message and passes its exception code into
        // the EphemJobException; all other exceptions keep the generic message and carry no code.
        if (e instanceof ServiceException) {
            ServiceException se = (ServiceException) e;
            errorMsg = "Cos EphemeralJob executor is either Out Of Service(OOS) or not deployed. Please check Service deployments.";
            LOGGER.warn(errorMsg);
            throw new EphemJobException(se.getExceptionCode(), errorMsg, se);
        } else {
            throw new EphemJobException(errorMsg, e);
        }

    }

    /** convert EphemeralJob to ExecutableStep*/
    ExecutableStep convert(EphemeralJob job) {
        ExecutableStepImpl<EphemJobDefinition> step = new ExecutableStepImpl<>();
        // The definition carries the handle, the REST calls and the two format flags straight from
        // the job.
        EphemJobDefinition defn = new EphemJobDefinition(job.getHandle(), job.getRestCalls(), job.isResultInZipFormat(), job.isSummaryInfoInDPHeaders());
        step.setStepDefinition(defn);

        StepContextImpl stepCtx = new StepContextImpl();

        //EphemJob job and step should have same identifier
        stepCtx.setTenantId(job.getTenantId());
        // The step type is fixed to EPHEMJOB whatever the job contains.
        stepCtx.setStepType(StepType.EPHEMJOB.toString());
        // The submission ID is used both as the workflow submission ID here and as the context ID
        // below, so the job and its step share one identifier.
        stepCtx.setWorkflowSubmissionId(job.getSubmissionId());
        stepCtx.setCallerService(job.getCallerServiceName());
        step.setStepContext(stepCtx);
        // The creation time is taken at conversion time, not when the job object was built.
        step.setCreationTimeUTC(DateUtils.getCurrentTimeUTC());
        step.setResultPayloadName(job.getResultPayloadName());
        // The job's default of -1 passes through unchanged when no expiration was set.
        step.setExpirationTime(job.getExpirationTime());
        step.setContextId(job.getSubmissionId());

        return step;
    }

    private String convertToJsonFormat(ExecutableStep job) throws Exception {

        try {
            return KafkaUtils.toJSON(job);
        } catch (Exception e) {
            String errorMsg = "Ephemeral job serialization error.";
            throw new Exception(errorMsg, e);
        }

    }

}
