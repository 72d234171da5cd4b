/*
 * Runs one ephemeral-job step on the calling thread and turns its outcome into a posted or
 * returned result. call() resets per-run state, tags the request as an ephemeral job, wraps the
 * step context with a parent step name, times the run and hands the step to a StepExecutor. After
 * the handler finishes, call() re-reads the zip and header flags from the handler. Those flags
 * decide whether writeResult posts a zip bundle file name with data-plane metadata or posts the
 * result object itself. Failures become InfrastructureFailure beans, except
 * ReentrantServiceException, which propagates.
 */
package oracle.sysman.emaas.cos.service.executor;

import java.util.List;
import java.util.concurrent.Callable;

import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ReentrantServiceException;
import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceException;
import oracle.sysman.emInternalSDK.emaas.cos.common.perf.PerfMetric;
import oracle.sysman.emInternalSDK.emaas.cos.common.service.EMCOSService;
import oracle.sysman.emInternalSDK.emaas.cos.common.service.session.RequestContext;
import oracle.sysman.emInternalSDK.emaas.cos.common.zipbundle.CosZipBundleHandler;
import oracle.sysman.emInternalSDK.emaas.cos.common.zipbundle.CosZipBundleType;
import oracle.sysman.emInternalSDK.emaas.cos.common.zipbundle.FilterResponseStream;
import oracle.sysman.emInternalSDK.emaas.cos.step.InfrastructureException;
import oracle.sysman.emInternalSDK.emaas.cos.step.StepContext;
import oracle.sysman.emInternalSDK.emaas.cos.step.executor.StepExecutionResult;
import oracle.sysman.emInternalSDK.emaas.cos.step.executor.StepExecutor;
import oracle.sysman.emSDK.emaas.ocs.model.workflow.step.InfrastructureFailure;
import oracle.sysman.emSDK.emaas.ocs.model.workflow.step.StepExecutionMicroStatus;
import oracle.sysman.emSDK.emaas.ocs.model.workflow.step.StepStatusTransition;
import oracle.sysman.emaas.cos.internal.model.InfrastructureFailureBean;
import oracle.sysman.emaas.cos.internal.model.step.ExecutableStepImpl;
import oracle.sysman.emaas.cos.internal.model.step.StepContextImpl;
import oracle.sysman.emaas.cos.internal.model.step.result.impl.ConsolidatedStepResultImpl;
import oracle.sysman.emaas.cos.internal.model.step.result.impl.DPKafkaMetadataInfo;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class StepExecutionWorkEphemJob extends StepExecutionWork implements
																Callable<Object>
{

	private static final Logger LOG = LogManager.getLogger(StepExecutionWorkEphemJob.class);

	// kafka metadata object for data plane if ephem job results are returned via zip format
	private DPKafkaMetadataInfo dpKafkaMetadataInfo;

	public StepExecutionWorkEphemJob(StepProcessorFactory factory,
									 StepExecutor handler, ExecutableStepImpl step, boolean returnResult,
									 CosZipBundleHandler cosZipBundleHandler, boolean resultsInZipFormat, boolean summaryInfoInDPHeaders) {

		super(factory, handler, step, returnResult,cosZipBundleHandler,resultsInZipFormat, summaryInfoInDPHeaders);

	}
	
	/**
	 * Passes a null handler and bundle handler and false for all three flags, so writeResult posts
	 * the result instead of returning it.
	 */
	public StepExecutionWorkEphemJob(StepProcessorFactory factory,
										ExecutableStepImpl step) {
		
		this(factory, null, step, false, null,false,false);
	}
	
	
	
	@Override
	public final Object call() throws Exception {
		
		// An instance may be called more than once, so transitions and Kafka metadata from an
		// earlier run are dropped before this one starts.
		if (CollectionUtils.isNotEmpty(this.transitions)) {
			this.transitions.clear();
		}
		this.dpKafkaMetadataInfo = null;

		// for ephem job step execution use the 'EPHEMJOB_EXECUTOR' perf key
		RequestContext.setEMCOSService(EMCOSService.EPHEMJOB_EXECUTOR);


			// Used as the caller name when the step has no context or its caller service is blank.
			String callerServiceName = "CosEphemJobExecutorService";
		if(step.getStepContext() != null && StringUtils.isNotBlank(step.getStepContext().getCallerService()) ) {
			callerServiceName = step.getStepContext().getCallerService();
		}

		// The literal passed here is the same one StepExecutionWorkRestStep.isCallerEphemService
		// compares against the context's parent step type name.
		StepContextImpl contextWithParentStep = new StepContextImpl(step.getStepContext(), "CosEphemJobExecutorService", callerServiceName);
		step.setStepContext(contextWithParentStep);


		Object finalResult = null;
		// The metric is ended in the finally block, so it is closed even when a
		// ReentrantServiceException is rethrown.
		PerfMetric met = StepExecPerfUtil.startTotalEphemJobExec(step);
		try {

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

				//read the zip format flags again from the handler
				this.resultsInZipFormat = handler.isResultInZipFormat();
				this.summaryInfoInDPHeaders = handler.isSummaryInfoInDPHeaders();

				// Metadata is built only when both flags are set; with zip results but no header
				// summary, it stays null and writeResult posts a null notification message.
				if( this.resultsInZipFormat && this.summaryInfoInDPHeaders) {
					dpKafkaMetadataInfo = new DPKafkaMetadataInfo("v1", stepContext.getWorkflowSubmissionId(),
							handler.getRestCallStatusCodes(), FilterResponseStream.getResponseSizeValue(), FilterResponseStream.getResponseTimeValue());
				}
			
				LOG.info("Ephem Job results in zip format : " + this.resultsInZipFormat);
				
				if (this.resultsInZipFormat) {
					// A fresh bundle handler replaces any one passed to the constructor on every
					// zipped run.
					this.cosZipBundleHandler = new CosZipBundleHandler(CosZipBundleType.REST_RESULTS, false);
					// init ephem expiry zip file name if provided by clients, else keep null / default
					this.cosZipBundleHandler.setZipFileName(handler.getZipResultFileName());
				}
				
			} catch (Throwable th) {
				LOG.error(th.getMessage(), th);
				// Clearing the flag makes writeResult take the plain post path, since no zip
				// bundle was produced for a failed run.
				this.resultsInZipFormat = false;
				if (th instanceof InfrastructureException) {
					error = new InfrastructureFailureBean((InfrastructureException)th);
				}
				else if (th instanceof ReentrantServiceException) {
					// Rethrown unchanged, so no result is written for this case; only the perf
					// metric is closed by the finally block.
					throw th;
				}
				else {
					error = new InfrastructureFailureBean(-1, new String[]{"Unknown error executing step"});
				}
			}
			// When the handler returned null and no failure was recorded, nothing is written or
			// posted and call() returns null.
			finalResult = (result == null && error == null) ? null : writeResult(this.step.getResultPayloadName(), stepContext, result, error, this.transitions);
		}
		finally {
			StepExecPerfUtil.endTotalEphemJobExec(met);
		}
		return finalResult;
	}

	
	@Override
	Object writeResult(String dpPayloadName, StepContext stepContext, Object result,
			InfrastructureFailure error, List<StepStatusTransition> transitions) throws ServiceException {
		
		// With no payload name, the result is wrapped with context, failure and transitions and
		// cast to StepExecutionResult; with a payload name, the raw handler result is passed on as
		// is.
		Object finalResult;
		if (null == dpPayloadName) {
			finalResult = new ConsolidatedStepResultImpl(stepContext, 
					((StepExecutionResult)result), error, transitions);
		} else {
			finalResult = result;
		}
		
		// With returnResult set, the value goes back to the caller and nothing is posted.
		if (this.returnResult) {
			return finalResult;
		}

		// Zip path: only the bundle file name and optional metadata notification are posted, not
		// the result object.
		if(this.isResultsInZipFormat() && this.cosZipBundleHandler != null && this.isStepTypeEphem()){
			this.processorFactory.getStepResultCommand().post(stepContext, this.cosZipBundleHandler.getZipFileName(),
					dpKafkaMetadataInfo !=null ? dpKafkaMetadataInfo.getNotificationMesg() :null, dpPayloadName);
		} else {
			this.processorFactory.getStepResultCommand().post(stepContext.getTenantId(), finalResult, dpPayloadName);
		}

		return null;
	}
	
}
