/*
 * Base for work that runs one executable step and collects its results. A subclass supplies
 * call(); this class resolves the executor by step type, records RUNNING micro-status transitions
 * through log, and can write the outcome into a zip bundle. Writing the zip bundle also records
 * threshold metadata from the HTTP body write, and that metadata then decides the micro-status
 * stored per thread. The command handlers are fetched from RuntimeEnvironment by bean name during
 * construction, so that environment must be set up before any instance is created.
 */
package oracle.sysman.emaas.cos.service.executor;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;

import oracle.sysman.emInternalSDK.emaas.cos.commands.joiner.PostThreadCompletionCommand;
import oracle.sysman.emInternalSDK.emaas.cos.commands.status.PostStepStatusCommand;
import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceException;
import oracle.sysman.emInternalSDK.emaas.cos.common.utils.DateUtils;
import oracle.sysman.emInternalSDK.emaas.cos.common.utils.RuntimeEnvironment;
import oracle.sysman.emInternalSDK.emaas.cos.common.zipbundle.CosZipBundleHandler;
import oracle.sysman.emInternalSDK.emaas.cos.step.StepContext;
import oracle.sysman.emInternalSDK.emaas.cos.step.executor.StepExecutionResult;
import oracle.sysman.emInternalSDK.emaas.cos.step.executor.StepExecutor;
import oracle.sysman.emInternalSDK.emaas.cos.step.executor.StepMicroStatusLogger;
import oracle.sysman.emInternalSDK.platform.data.buffer.reader.PersistStoreStream;
import oracle.sysman.emSDK.emaas.ocs.model.StepType;
import oracle.sysman.emSDK.emaas.ocs.model.rest.RestCallSummaryStatusCodes;
import oracle.sysman.emSDK.emaas.ocs.model.workflow.step.InfrastructureFailure;
import oracle.sysman.emSDK.emaas.ocs.model.workflow.step.StepExecutionStatus;
import oracle.sysman.emSDK.emaas.ocs.model.workflow.step.StepMicroStatus;
import oracle.sysman.emSDK.emaas.ocs.model.workflow.step.StepStatusTransition;
import oracle.sysman.emaas.cos.internal.model.step.ExecutableStepImpl;
import oracle.sysman.emaas.cos.internal.model.step.result.impl.HttpCallResultMetaInfo;
import oracle.sysman.emaas.cos.internal.model.step.result.impl.HttpCallResultThresholdStatus;
import oracle.sysman.emaas.cos.internal.model.step.result.impl.StepStatusTransitionImpl;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.type.TypeReference;

/**
 * Implements StepMicroStatusLogger so executors can report progress straight into this instance's
 * transitions list.
 */
public abstract class StepExecutionWork implements StepMicroStatusLogger
{
	private static final Logger LOG = LogManager.getLogger(StepExecutionWork.class);
	protected final StepProcessorFactory processorFactory;
	protected final StepExecutor executor;
	protected final ExecutableStepImpl step;
	protected final List<StepStatusTransition> transitions;
	protected final boolean returnResult;
	protected PostThreadCompletionCommand threadCmd;
	protected PostStepStatusCommand stepCmd;
	protected CosZipBundleHandler cosZipBundleHandler;
	/**
	 * When false, writeResultToCosZipBundle writes no zip entries.
	 */
	protected boolean resultsInZipFormat = false;
	protected boolean summaryInfoInDPHeaders = false;
	/**
	 * Set only by writeResultToCosZipBundle when a result body is written; stays null otherwise.
	 */
	protected HttpCallResultMetaInfo resultMetaInfo;

	public StepExecutionWork(final StepProcessorFactory factory, final StepExecutor executor, final ExecutableStepImpl step, final boolean returnResult, final CosZipBundleHandler cosZipBundleHandler, boolean resultsInZipFormat, boolean summaryInfoInDPHeaders)
	{
		this.step = step;
		this.processorFactory = factory;
		this.executor = executor;
		this.transitions = new ArrayList<>();
		this.returnResult = returnResult;
		this.cosZipBundleHandler = cosZipBundleHandler;
		this.resultsInZipFormat = resultsInZipFormat;
		this.summaryInfoInDPHeaders = summaryInfoInDPHeaders;
		// Bean lookups by fixed names; a missing bean surfaces when the work object is created,
		// not when it runs.
		this.threadCmd = RuntimeEnvironment.getInstance().getBean("postThreadCompletionCommandHandler", PostThreadCompletionCommand.class);
		this.stepCmd = RuntimeEnvironment.getInstance().getBean("postStepStatusCommandHandler", PostStepStatusCommand.class);
	}

	public abstract Object call() throws Exception;

	protected StepExecutor getStepExecutor()
	{
		// Without a factory the executor passed to the constructor is used; with one, the resolver
		// picks an executor by the step's type string.
		if (this.processorFactory == null)
			return executor;

		return processorFactory.getStepExecutorResolver().getExecutor(step.getStepContext().getStepType());
	}

	/**
	 * Yields ABORTED when the response hit the size or the time threshold, and SUCCEEDED
	 * otherwise, including when no metadata was recorded.
	 */
	private StepExecutionStatus getMicroStatusOnTruncation() {
		StepExecutionStatus status = StepExecutionStatus.SUCCEEDED;
		if (resultMetaInfo != null) {
			HttpCallResultThresholdStatus sts = resultMetaInfo.getHttpCallResultThresholdStatus();
			if (sts == HttpCallResultThresholdStatus.HTTP_RESPONSE_SIZE_THRESHOLD) {
				status = StepExecutionStatus.ABORTED;
			}
			if (sts == HttpCallResultThresholdStatus.HTTP_RESPONSE_TIME_THRESHOLD) {
				status = StepExecutionStatus.ABORTED;
			}
		}
		return status;
	}
	/**
	 * Lays out entries under the handler's folder name: transitions, an http_result directory with
	 * step_result and rest_body, or http_failure when there is no result, then an end_of_zip_entry
	 * marker.
	 */
	protected void writeResultToCosZipBundle(final StepContext stepContext, final Object result, final InfrastructureFailure error, List<StepStatusTransition> transitions, Map<String, RestCallSummaryStatusCodes> restCallStatusCodesMap) throws ServiceException {
		try {
			// Skipped entirely unless zip format is on and the handler has an open output stream.
			if (isResultsInZipFormat() && cosZipBundleHandler != null && cosZipBundleHandler.getZos() != null) {
				if (transitions != null) {
					cosZipBundleHandler.writeJsonObjectAsString(transitions, cosZipBundleHandler.getZipEntryFolderName() + File.separator + "transitions");
				}
				// The trailing "/" makes the putNextEntry below a zip directory entry.
				String httpResultFolderName = cosZipBundleHandler.getZipEntryFolderName() + File.separator + "http_result" + "/";
				cosZipBundleHandler.getZos().putNextEntry(new ZipEntry(httpResultFolderName));
				if (result != null) {
					cosZipBundleHandler.writeJsonObjectAsString(result, httpResultFolderName + "step_result");
					// A non-null result must be a StepExecutionResult, because it is cast here;
					// the body write returns the metadata read at the next step.
					resultMetaInfo = cosZipBundleHandler.writeHttpResponseBody(((StepExecutionResult) result).getPrimaryOutputAsStream(), httpResultFolderName + "rest_body", httpResultFolderName, ((StepExecutionResult) result).getResultCode());
					//Add the rest call result status codes (rest level)
					if (result instanceof StepExecutionResult && restCallStatusCodesMap != null) {
						StepExecutionResult ser = (StepExecutionResult) result;
						// Must follow the body write, since getMicroStatusOnTruncation reads the
						// resultMetaInfo set just above; entries are keyed by thread id, so a
						// later write for the same thread replaces the earlier one.
						restCallStatusCodesMap.put(stepContext.getThreadId(), new RestCallSummaryStatusCodes(getMicroStatusOnTruncation(), ser.getResultCode()));
					}
				} else {
					cosZipBundleHandler.writeJsonObjectAsString(error, httpResultFolderName + "http_failure");
				}
				cosZipBundleHandler.writeZipEntryNameOnly(cosZipBundleHandler.getZipEntryFolderName() + "end_of_zip_entry");
			}

			// Logs the file name whenever one is set, even if the zip writing above was skipped.
			if (cosZipBundleHandler != null && StringUtils.isNotBlank(cosZipBundleHandler.getZipFileName())) {
				LOG.info("REST results written to " + cosZipBundleHandler.getZipFileName());
			}
		} catch (IOException e) {
			LOG.warn("Writing results to zip object failed.", e);
			// Only IOExceptions are wrapped; other runtime failures propagate unchanged.
			throw new ServiceException("Writing results to zip object failed.", e);
		}
	}

	/**
	 * The base version writes nothing and returns null.
	 */
	Object writeResult(final String dpPayloadName, final StepContext stepContext, final Object result, final InfrastructureFailure error, List<StepStatusTransition> transitions) throws ServiceException
	{
		return null;
	}

	/**
	 * The base version does nothing with the result or the entry.
	 */
	public void handle(final Object result, final PersistStoreStream.PersistStoreEntry entry) throws Exception
	{

	}

	@Override
	public void log(final StepMicroStatus microStatus, final String microStatusDetail)
	{
		// Every reported micro-status is stored with overall status RUNNING and the current UTC
		// time, kept in call order.
		StepStatusTransition t = new StepStatusTransitionImpl(StepExecutionStatus.RUNNING, microStatus, microStatusDetail, DateUtils.getCurrentTimeUTC());
		transitions.add(t);
	}

	protected boolean isReturnResult() {
		return returnResult;
	}

	/**
	 * Parses a JSON object of header names to lists of values, such as
	 * {"Accept":["application/json"]}; malformed text raises an IOException from Jackson.
	 */
	protected Map<String, List<String>> deserializeHeaderData(final String headerData) throws IOException {
		ObjectMapper om = new ObjectMapper();
		return om.readValue(headerData, new TypeReference<Map<String, List<String>>>() {
		});
	}

	protected boolean isStepTypeREST() {
		// Compares the step type string with the enum's toString form, so the match is exact and
		// case-sensitive.
		return step.getStepContext().getStepType().equals(StepType.REST.toString());
	}

	protected boolean isStepTypeEphem() {
		return step.getStepContext().getStepType().equals(StepType.EPHEMJOB.toString());
	}


	protected boolean isResultsInZipFormat() {
		return resultsInZipFormat;
	}

	public boolean isSummaryInfoInDPHeaders() {
		return summaryInfoInDPHeaders;
	}
	/**
	 * Null until a result body has been written to the zip bundle.
	 */
	public HttpCallResultMetaInfo getResultMetaInfo(){
		return this.resultMetaInfo;
	}
}
