/*
 * Runs one REST step and reports its outcome either by returning it, posting it under a payload
 * name, or publishing step and thread status messages. call() picks the perf key and timing from
 * whether the step's parent is the ephemeral job executor, runs the handler, and converts failures
 * into InfrastructureFailure beans. For ephemeral callers, failures are also recorded in a shared
 * per-call status-code map. writeResult optionally writes into a zip bundle and then routes to
 * handle(). handle() replays recorded transitions, then publishes a success, failure or abort
 * status through stepCmd. A final completion message goes through threadCmd only when the posted
 * micro status is EMPTY.
 */
package oracle.sysman.emaas.cos.service.executor;

import java.io.IOException;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ReentrantServiceException;
import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceErrorCode;
import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceException;
import oracle.sysman.emInternalSDK.emaas.cos.common.perf.PerfMetric;
import oracle.sysman.emInternalSDK.emaas.cos.common.service.EMCOSService;
import oracle.sysman.emInternalSDK.emaas.cos.common.service.session.RequestContext;
import oracle.sysman.emInternalSDK.emaas.cos.common.utils.CosFileUtils;
import oracle.sysman.emInternalSDK.emaas.cos.common.utils.DateUtils;
import oracle.sysman.emInternalSDK.emaas.cos.common.utils.JSONReader;
import oracle.sysman.emInternalSDK.emaas.cos.common.zipbundle.CosZipBundleHandler;
import oracle.sysman.emInternalSDK.emaas.cos.common.zipbundle.CosZipBundleType;
import oracle.sysman.emInternalSDK.emaas.cos.step.InfrastructureException;
import oracle.sysman.emInternalSDK.emaas.cos.step.StepContext;
import oracle.sysman.emInternalSDK.emaas.cos.step.executor.StepExecutionResult;
import oracle.sysman.emInternalSDK.emaas.cos.step.executor.StepExecutor;
import oracle.sysman.emInternalSDK.platform.data.buffer.reader.PersistStoreStream;
import oracle.sysman.emSDK.emaas.ocs.model.rest.RestCallSummaryStatusCodes;
import oracle.sysman.emSDK.emaas.ocs.model.workflow.step.InfrastructureFailure;
import oracle.sysman.emSDK.emaas.ocs.model.workflow.step.StepExecutionMicroStatus;
import oracle.sysman.emSDK.emaas.ocs.model.workflow.step.StepExecutionMicrostatusDetails;
import oracle.sysman.emSDK.emaas.ocs.model.workflow.step.StepExecutionStatus;
import oracle.sysman.emSDK.emaas.ocs.model.workflow.step.StepMicroStatus;
import oracle.sysman.emSDK.emaas.ocs.model.workflow.step.StepStatusTransition;
import oracle.sysman.emaas.cos.internal.model.InfrastructureFailureBean;
import oracle.sysman.emaas.cos.internal.model.status.StepStatusMessage;
import oracle.sysman.emaas.cos.internal.model.status.ThreadExecutionStatus;
import oracle.sysman.emaas.cos.internal.model.status.impl.StepStatusMessageImpl;
import oracle.sysman.emaas.cos.internal.model.step.ExecutableStepImpl;
import oracle.sysman.emaas.cos.internal.model.step.StepContextImpl;
import oracle.sysman.emaas.cos.internal.model.step.StepExecutionResultImpl;
import oracle.sysman.emaas.cos.internal.model.step.result.ConsolidatedStepResult;
import oracle.sysman.emaas.cos.internal.model.step.result.impl.ConsolidatedStepResultImpl;
import oracle.sysman.emaas.cos.internal.model.step.result.impl.HttpCallResultMetaInfo;
import oracle.sysman.emaas.cos.internal.model.step.result.impl.HttpCallResultThresholdStatus;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.codehaus.jackson.map.ObjectMapper;

public class StepExecutionWorkRestStep extends StepExecutionWork implements Callable<Object> {

    private static final Logger LOG = LogManager.getLogger(StepExecutionWorkRestStep.class);

    /**
     * Keyed by the step context's thread id; it may be null, in which case no summary codes are
     * recorded.
     */
    private final Map<String, RestCallSummaryStatusCodes> restCallStatusCodesMap;

    /**
     * Holds ordinals of ServiceErrorCode values, compared against InfrastructureException error
     * codes to classify a failure as an input validation abort.
     */
    public static Set<Integer> validationErrorCodesSet = null;
    
    static {
    	Set<Integer> errorCodesSet = new HashSet<Integer>() {{
    		add(ServiceErrorCode.EMPTY_DATA.ordinal());
    		add(ServiceErrorCode.DATA_NOT_FOUND.ordinal());
    		add(ServiceErrorCode.NULL_INPUTS.ordinal());
    		add(ServiceErrorCode.EMPTY_URI_AND_SERVICE_NAME.ordinal());
    		add(ServiceErrorCode.SERVICE_MANAGER_FIELDS_ERROR.ordinal());
    		add(ServiceErrorCode.EMPTY_METHOD_NAME.ordinal());
    		add(ServiceErrorCode.INVALID_METHOD_NAME.ordinal());
    		add(ServiceErrorCode.CREDENTIAL_TYPE_MISMATCH.ordinal());
    		add(ServiceErrorCode.INVALID_URI.ordinal());
    		add(ServiceErrorCode.DATA_CONVERSION_ERROR.ordinal());
    		add(ServiceErrorCode.AUTHENTICATION_FAILURE.ordinal());
    		add(ServiceErrorCode.INVALID_ARGUMENT.ordinal());
    	}};
    	
    	validationErrorCodesSet = Collections.unmodifiableSet(errorCodesSet);
    }	
    
    /**
     * Shared mapper used to serialize micro-status details to JSON for the success status message.
     */
    private static final ObjectMapper om = JSONReader.getCosJacksonMapper();

    /**
     * Passes a null status-code map, so processStepSummaryStatusCodes records nothing for steps
     * built this way.
     */
    public StepExecutionWorkRestStep(StepProcessorFactory factory,  ExecutableStepImpl step) {
        this(factory, null, step, false, null,false, null);

        // rest exec persistent jobs are being executed as ephem rest jobs as part of this execution
        if( step != null && step.getStepContext() != null) {
            // The step's context is replaced with a wrapper naming "PersistentJob" and keeping the
            // original caller service.
            StepContextImpl contextWithParentStep = new StepContextImpl(step.getStepContext(), "PersistentJob", step.getStepContext().getCallerService());
            step.setStepContext(contextWithParentStep);
        }
    }

	
	/**
	 * The header-summary flag is always passed as false here.
	 */
	public StepExecutionWorkRestStep(StepProcessorFactory factory,
									 StepExecutor handler, ExecutableStepImpl step, boolean returnResult,
									 CosZipBundleHandler cosZipBundleHandler, boolean resultsInZipFormat, Map<String, RestCallSummaryStatusCodes> restCallStatusCodes) {
		
		super(factory, handler, step, returnResult,cosZipBundleHandler,resultsInZipFormat, false);
		this.restCallStatusCodesMap = restCallStatusCodes;
	}

	/**
	 * Records a summary status for the failed REST call only when the parent is the ephemeral
	 * executor and both the failure and the map are non-null.
	 */
	private void processStepSummaryStatusCodes(final String restCallKey, final InfrastructureException th) throws ServiceException {
		if(isCallerEphemService()) {
			if(th != null && restCallStatusCodesMap != null ) {
				// put in restCallStatusCodes map for ephem rest jobs only , for non ephem rest jobs it will be null
				if(validationErrorCodesSet.contains(new Integer(th.getErrorCode())) && restCallStatusCodesMap != null) {
					// Example: an error code equal to ServiceErrorCode.INVALID_URI.ordinal() is in
					// the set, so the entry becomes ABORTED_INPUT_VALIDATION with -1.
					restCallStatusCodesMap.put(restCallKey, new RestCallSummaryStatusCodes(StepExecutionStatus.ABORTED_INPUT_VALIDATION, -1));
				} else if(th.getStepExecutionFailure() != null) {
					// Otherwise the status comes from the REST call status code carried in the
					// failure detail, looked up with findByCode.
					restCallStatusCodesMap.put(restCallKey, new RestCallSummaryStatusCodes(StepExecutionStatus.findByCode(th.getStepExecutionFailure().getRestCallStatusCode()), -1));
				} else {
					// Falls back to FAILED when the failure has no execution-failure detail.
					restCallStatusCodesMap.put(restCallKey, new RestCallSummaryStatusCodes(StepExecutionStatus.FAILED, -1));
				}
			}
		}
	}

	/**
	 * Transitions are cleared first so a reused instance does not replay status changes from an
	 * earlier run.
	 */
	@Override
	public final Object call() throws Exception {
		
		
		if (CollectionUtils.isNotEmpty(this.transitions)) {
			this.transitions.clear();
		}
		
		
		Object finalResult = null;
        PerfMetric met = null;
		try {
			
			// create a zip bundle handler if results are zipped and none was supplied
			if( this.cosZipBundleHandler == null && this.isResultsInZipFormat()) {
				// A bundle handler is created only when none was supplied and zipped results are
				// expected.
				this.cosZipBundleHandler = new CosZipBundleHandler(CosZipBundleType.REST_RESULTS);
			}
			
			LOG.info("Rest step Job results in zip format : " + this.resultsInZipFormat);
			
			// for step execution request through rest interface use 'REST_STEP_EXECUTOR' perf key
			if (!isCallerEphemService()) {
				// Direct REST requests get their own perf key and a timing metric; ephemeral
				// callers leave met null.
				RequestContext.setEMCOSService(EMCOSService.REST_STEP_EXECUTOR);

				met = StepExecPerfUtil.startTotalRestExec(step);
			} else {
				// Ephemeral callers are tagged with the ephemeral executor key and are not timed
				// here.
				RequestContext.setEMCOSService(EMCOSService.EPHEMJOB_EXECUTOR);
			}
			
			//Executing work.
			if (LOG.isDebugEnabled()) {
				LOG.debug("Executing work for: " + step);
			}
			Object result = null;
			InfrastructureFailure error = null;

			log(StepExecutionMicroStatus.EMPTY, null);

			StepContext stepContext = this.step.getStepContext();
			try {
				StepExecutor handler = getStepExecutor();
				
				log(StepExecutionMicroStatus.CALLING_HANDLER_FOR_EXECUTION, null);
				this.step.setStepMicroStatusLogger(this);
				//Delegate the work this.handler class
				result = handler.execute(this.step);

			} catch (Throwable th) {
				LOG.error(th.getMessage(), th);
				if (th instanceof InfrastructureException) {
					error = new InfrastructureFailureBean((InfrastructureException) th);
					// The thread id from the context is the key used in the shared status-code
					// map.
					processStepSummaryStatusCodes(stepContext.getThreadId(), (InfrastructureException)th);
				}
				else if (th instanceof ReentrantServiceException) {
					// Rethrown before resultMetaInfo is set, so this case writes no result.
					throw th;
				}
				else {
					error = new InfrastructureFailureBean(-1, new String[]{"Unknown error executing step"});
				}
				// Each other failure marks the HTTP result meta info as an infrastructure error
				// with the exception message.
				resultMetaInfo = new HttpCallResultMetaInfo(HttpCallResultThresholdStatus.HTTP_RESPONSE_INFRA_ERROR, th.getMessage());
			}
			// Nothing is written when the handler returned null without failing.
			finalResult = (result == null && error == null) ? null : writeResult(this.step.getResultPayloadName(), stepContext, result, error, this.transitions);
		}
		finally {
			// The same ephemeral check as at the start decides whether a metric was started and
			// must be ended.
			if (!isCallerEphemService()) {
				StepExecPerfUtil.endTotalRestExec(met);
			}
		}
		return finalResult;
	}

	/**
	 * Routes the outcome after an optional zip write; the zip write happens before the
	 * returnResult check, so it occurs even when the result is returned.
	 */
	@Override
	Object writeResult(String dpPayloadName, StepContext stepContext, Object result, InfrastructureFailure error, List<StepStatusTransition> transitions) throws ServiceException {

		// for rest step jobs with zipped results, also write the result into the zip bundle
		if(this.isResultsInZipFormat() && this.cosZipBundleHandler != null && this.isStepTypeREST()) {
			// The shared status-code map is written into the bundle together with the result.
			writeResultToCosZipBundle(stepContext, result, error, transitions, restCallStatusCodesMap);
		}

		Object finalResult;
		if (null == dpPayloadName) {
			finalResult = new ConsolidatedStepResultImpl(stepContext,
					((StepExecutionResult) result), error, transitions);
		} else {
			finalResult = result;
		}

		// With returnResult set, the value is handed back and no status is posted.
		if (this.returnResult) {
			return finalResult;
		}

		if (null == dpPayloadName) {
			try {
				// Only a consolidated result reaches handle(), which expects a
				// ConsolidatedStepResultImpl.
				handle(finalResult, null);
			} catch (Exception e) {
				LOG.error("Error while handling step result", e);
				throw new ServiceException("Error while handling step result", e);
			}
		} else {
			// With a payload name, the raw result is posted under that name instead of publishing
			// statuses.
			this.processorFactory.getStepResultCommand().post(
					stepContext.getTenantId(), finalResult, dpPayloadName);
		}

		return null;
	}
	

	/**
	 * Publishes status messages for a consolidated result; it casts the argument, and the entry
	 * parameter is not used.
	 */
	@Override
	public void handle(Object result, PersistStoreStream.PersistStoreEntry entry) throws Exception {
		
		ConsolidatedStepResultImpl r = (ConsolidatedStepResultImpl) result;
		ConsolidatedStepResultImpl restStepResult = r;
		StepExecutionResult stepResult = r.getResult();
		// Streamed primary output is read fully into a string and the result is rebuilt around it,
		// keeping context, error and transitions.
		if (stepResult != null && stepResult.getPrimaryOutputAsStream() != null) {
			StepExecutionResultImpl stepResultImpl = new StepExecutionResultImpl(stepResult.getResultCode(),
					CosFileUtils.getStreamAsString(stepResult.getPrimaryOutputAsStream()), stepResult.getExtraData(), stepResult.isFailure(),
					null);
			restStepResult = new ConsolidatedStepResultImpl(r.getContext(),
					stepResultImpl,
					r.getError(), r.getTransitions());
		}

		// Transitions are posted from the original result before the final status, so status
		// history arrives in recorded order.
		handleTransitions(r);
		
		// No failure means a success or failure status based on the result's own failure flag; any
		// failure publishes ABORTED with no result.
		if (restStepResult.getError() == null) {
			publishResult(restStepResult.getContext(), restStepResult.getResult());
		}
		else {
			publishResult(restStepResult.getContext(), null, restStepResult.getError(), 
							StepExecutionStatus.ABORTED, ThreadExecutionStatus.ABORTED);
		}

	}
	
	/**
	 * Posts one status message per recorded transition, with an empty micro-status detail string
	 * when a micro status is present.
	 */
	private void handleTransitions(ConsolidatedStepResult r)throws Exception {

		for (StepStatusTransition t : r.getTransitions()) {
			if (t.getMicroStatus() == null) {
				postStatusMessage(null, null, t.getStatus(), r.getContext());
			} else {
				postStatusMessage(null, null, t.getStatus(), t.getMicroStatus(), "", r.getContext());
			}
		}
		
	}
	
	
	/**
	 * Derives both step and thread status from the result's failure flag: failure gives FAILED and
	 * FAILED, otherwise SUCCEEDED and SUCCEEDED.
	 */
	private void publishResult(StepContext stepCtx, StepExecutionResult resultMessage) throws IOException{
		StepExecutionStatus stepStatus = resultMessage.isFailure()?StepExecutionStatus.FAILED:StepExecutionStatus.SUCCEEDED;
		ThreadExecutionStatus threadStatus = resultMessage.isFailure()?ThreadExecutionStatus.FAILED:ThreadExecutionStatus.SUCCEEDED;

		publishResult(stepCtx, resultMessage, null, stepStatus, threadStatus);
	}
	
	/**
	 * Posts the step status, then sends a thread completion message built from it;
	 * ServiceExceptions from either post are logged and not propagated.
	 */
	private void publishResult(StepContext stepCtx, StepExecutionResult resultMessage,
							   InfrastructureFailure stepError, StepExecutionStatus stepStatus,
							   ThreadExecutionStatus threadStatus)  throws IOException{
		
		// The context's request time is set to the current UTC time before any message is built
		// from it.
		stepCtx.setRequestTime(DateUtils.getCurrentTimeUTC());

		StepStatusMessage stepCompletionMessage = null;
		try{
			//On a step status update, retrieve the updated status.
			if (resultMessage != null && stepStatus.equals(StepExecutionStatus.SUCCEEDED)) {
				// Only a successful step with a result gets micro status EMPTY and a JSON detail
				// holding the primary-output truncation flag.
				StepExecutionMicrostatusDetails msDetails = new StepExecutionMicrostatusDetails(resultMessage.isPrimaryOutputTruncated());
				stepCompletionMessage = postStatusMessage(resultMessage, stepError, stepStatus, 
						StepExecutionMicroStatus.EMPTY, om.writeValueAsString(msDetails), 
						stepCtx);
			}
			else {
				// Failed or aborted steps are posted without an explicit micro status.
				stepCompletionMessage = postStatusMessage(resultMessage, stepError, stepStatus, stepCtx);
			}
		}catch(ServiceException e){
			// A failed status post leaves stepCompletionMessage null, which skips the completion
			// step below.
			LOG.warn("Suppressing errors in posting step status", e);
	    }

	    // Nothing more is sent when the status post failed.
	    if (stepCompletionMessage == null) {
	        return;
	    }

	    // Build the final result from the posted status; completion is sent only when the micro status is EMPTY
	    StepExecutionResult stepExecutionResult = null;
	    // The result combines code, output and extra data from the original result with
	    // truncation, failure and HDFS location from the posted message's result.
	    if(resultMessage != null && stepCompletionMessage != null && stepCompletionMessage.getStepResult() != null) {
            stepExecutionResult =
                    new StepExecutionResultImpl(resultMessage.getResultCode(), resultMessage.getPrimaryOutput(),resultMessage.isPrimaryOutputTruncated(), resultMessage.getExtraData(),
                            stepCompletionMessage.getStepResult().isExtraDataTruncated(),resultMessage.getExtraDataContentType(),
                            stepCompletionMessage.getStepResult().isFailure(), stepCompletionMessage.getStepResult().isResultTruncated(), stepCompletionMessage.getStepResult().getResultHDFSLocation());
        }

            try{
                // stepExecutionResult stays null for aborts with no result, so the completion
                // message then carries only the failure.
                StepStatusMessage finalStepCompletionMessage = new StepStatusMessageImpl(stepCtx, stepStatus, stepCompletionMessage.getMicroStatus(),
                                                                                         stepCompletionMessage.getMicroStatusDetails(),
                                                                                         stepExecutionResult, stepError,
                                                                                         DateUtils.getCurrentTimeUTC());

                // Example: a success posted with micro status EMPTY reaches threadCmd.
                if (finalStepCompletionMessage.getMicroStatus() != null && finalStepCompletionMessage.getMicroStatus().equals(StepExecutionMicroStatus.EMPTY)) {
                    threadCmd.post(finalStepCompletionMessage);
                }

            } catch (ServiceException e) {
                LOG.warn("Suppressing errors in completing step" , e);
            }


	}
	
	
	/**
	 * Builds and posts a status message with an explicit micro status and returns the message it
	 * built, not the one stepCmd returned.
	 */
	private StepStatusMessage postStatusMessage(StepExecutionResult resultMessage, InfrastructureFailure stepError, 
			StepExecutionStatus stepStatus, StepMicroStatus microStatus, String microStatusDetails, StepContext stepCtx) throws ServiceException {

		StepStatusMessage statusMsg = new StepStatusMessageImpl(
				stepCtx, stepStatus, microStatus, microStatusDetails, 
				resultMessage, stepError,DateUtils.getCurrentTimeUTC() );

		// When both are present, the HDFS result location from stepCmd's reply is copied onto the
		// caller's result, which must be a StepExecutionResultImpl.
		StepStatusMessage returnMsg = stepCmd.post(statusMsg);
		//copy hdfs path from returned message to map result message

		if (resultMessage != null && returnMsg.getStepResult() != null) {
			((StepExecutionResultImpl)resultMessage).setResultHDFSLocation(((StepExecutionResultImpl) returnMsg.getStepResult()).getResultHDFSLocation());
		}

		return statusMsg;
	}

	/**
	 * Same as the six-argument form but without micro status or details.
	 */
	private StepStatusMessage postStatusMessage(StepExecutionResult resultMessage, InfrastructureFailure stepError, StepExecutionStatus stepStatus, StepContext stepCtx)throws ServiceException  {
		StepStatusMessage statusMsg = new StepStatusMessageImpl(
				stepCtx, stepStatus, resultMessage, stepError,DateUtils.getCurrentTimeUTC());

		StepStatusMessage returnMsg = stepCmd.post(statusMsg);

		//copy hdfs path from returned message to map result message

		if (resultMessage != null && returnMsg.getStepResult() != null) {
			((StepExecutionResultImpl)resultMessage).setResultHDFSLocation(((StepExecutionResultImpl) returnMsg.getStepResult()).getResultHDFSLocation());
		}
		return statusMsg;
	}


	/**
	 * Throws ServiceException when the step has no context, so call() fails before running the
	 * handler.
	 */
	private boolean isCallerEphemService() throws ServiceException {
		StepContext stepContext = this.step.getStepContext();
		if(stepContext == null) {
			LOG.error("StepContext is null. Further processing aborted.");
			throw new ServiceException("StepContext is null. Further processing aborted.");
		}

		String parentStepTypeName = stepContext.getParentStepTypeName();
		// True only when the parent step type name is exactly the ephemeral executor name set by
		// StepExecutionWorkEphemJob.
		return StringUtils.isNotBlank(parentStepTypeName) && "CosEphemJobExecutorService".equals(parentStepTypeName);
	}

}
