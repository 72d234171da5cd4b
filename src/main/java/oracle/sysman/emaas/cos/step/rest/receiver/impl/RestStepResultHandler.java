/*
 * Reports parsed step results, keyed by their pipeline entries, to the step-status and
 * thread-completion services, using the two commands that setup stores; setup must run before
 * handle. For each result, the recorded status transitions are posted first, in order, then one
 * completion status. That status is FAILED or SUCCEEDED, based on the result's failure flag, when
 * there is no error, or ABORTED with the infrastructure failure when there is one. A failure on
 * one result is logged and does not stop the rest of the batch. The thread completion is posted
 * only when the completion message carries the EMPTY micro status.
 */
package oracle.sysman.emaas.cos.step.rest.receiver.impl;

import java.util.Map;

import oracle.sysman.emInternalSDK.emaas.cos.commands.joiner.PostThreadCompletionCommand;
import oracle.sysman.emInternalSDK.emaas.cos.commands.status.PostStepStatusCommand;
import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceException;
import oracle.sysman.emInternalSDK.emaas.cos.common.utils.DateUtils;
import oracle.sysman.emInternalSDK.emaas.cos.step.StepContext;
import oracle.sysman.emInternalSDK.emaas.cos.step.executor.StepExecutionResult;
import oracle.sysman.emInternalSDK.platform.data.buffer.reader.PersistStoreStream;
import oracle.sysman.emSDK.emaas.ocs.model.workflow.step.InfrastructureFailure;
import oracle.sysman.emSDK.emaas.ocs.model.workflow.step.StepExecutionMicroStatus;
import oracle.sysman.emSDK.emaas.ocs.model.workflow.step.StepExecutionStatus;
import oracle.sysman.emSDK.emaas.ocs.model.workflow.step.StepMicroStatus;
import oracle.sysman.emSDK.emaas.ocs.model.workflow.step.StepStatusTransition;
import oracle.sysman.emaas.cos.internal.model.status.StepStatusMessage;
import oracle.sysman.emaas.cos.internal.model.status.ThreadExecutionStatus;
import oracle.sysman.emaas.cos.internal.model.status.impl.StepStatusMessageImpl;
import oracle.sysman.emaas.cos.internal.model.step.StepExecutionResultImpl;
import oracle.sysman.emaas.cos.internal.model.step.result.ConsolidatedStepResult;
import oracle.sysman.emaas.cos.internal.model.step.result.impl.ConsolidatedStepResultImpl;
import oracle.sysman.emaas.cos.step.common.receiver.StepResultHandler;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Implementation of Step Results Handler.
 */
public class RestStepResultHandler implements StepResultHandler {

	private static final Logger LOG = LogManager.getLogger(RestStepResultHandler.class);

	/**
	 * Both commands stay null until setup is called.
	 */
	protected PostThreadCompletionCommand threadCmd;
	protected PostStepStatusCommand stepCmd;


	@Override
	public void setup(PostThreadCompletionCommand threadCmd, PostStepStatusCommand stepCmd) {
		this.threadCmd = threadCmd;
		this.stepCmd = stepCmd;
	}

	@Override
	public void handle(final Map<PersistStoreStream.PersistStoreEntry,Object> results) throws Exception {
		// Each entry has its own try, so an exception is logged with that entry and the loop
		// continues; handle does not rethrow per-result failures.
		for (Map.Entry<PersistStoreStream.PersistStoreEntry, Object> result : results.entrySet()) {
			try {
				// The guard skips building the result's string when debug logging is off.
				if (LOG.isDebugEnabled()) {
					LOG.debug("About to handle step result {}", result.getValue().toString());
				}

				handleSingle(result.getValue(), result.getKey());

				if (LOG.isDebugEnabled()) {
					LOG.debug("Handled step result {}", result.getValue().toString());
				}

			} catch (Exception e) {
				LOG.error("Problems while handling step result " + result, e);
			}
		}
	}


	/**
	 * The value must be a ConsolidatedStepResultImpl; anything else fails the cast, and handle
	 * logs the failure. Transitions are posted before the completion status, so progress is
	 * reported ahead of the outcome.
	 */
	public void handleSingle(final Object result, PersistStoreStream.PersistStoreEntry entry) throws Exception {
		ConsolidatedStepResultImpl r = (ConsolidatedStepResultImpl) result;

		handleTransitions(r);

		// An error on the result means an infrastructure failure, which is reported as ABORTED
		// with no result payload.
		if (r.getError() == null) {
			publishResult(r.getContext(), r.getResult());
		} else {
			publishResult(r.getContext(), null, r.getError(), StepExecutionStatus.ABORTED, ThreadExecutionStatus.ABORTED);
		}
	}

	/**
	 * Each transition is posted with no result and no error. One without a micro status uses the
	 * shorter overload; one with a micro status passes empty details. A ServiceException here
	 * propagates, so the completion status for that result is not posted.
	 */
	private void handleTransitions(final ConsolidatedStepResult r) throws Exception {
		for (StepStatusTransition t : r.getTransitions()) {
			if (t.getMicroStatus() == null) { // no micro status
				postStatusMessage(null, null, t.getStatus(), r.getContext());
			} else {
				postStatusMessage(null, null, t.getStatus(), t.getMicroStatus(), "", r.getContext());
			}
		}
	}

	/**
	 * One failure flag drives both statuses: true gives FAILED for the step and the thread, false
	 * gives SUCCEEDED for both.
	 */
	private void publishResult(final StepContext stepCtx, final StepExecutionResult resultMessage) {
		StepExecutionStatus stepStatus = resultMessage.isFailure() ? StepExecutionStatus.FAILED : StepExecutionStatus.SUCCEEDED;
		ThreadExecutionStatus threadStatus = resultMessage.isFailure() ? ThreadExecutionStatus.FAILED : ThreadExecutionStatus.SUCCEEDED;

		// Publish the results
		publishResult(stepCtx, resultMessage, null , stepStatus, threadStatus);
	}

	private void publishResult(final StepContext stepCtx, final StepExecutionResult resultMessage,
                             final InfrastructureFailure stepError,
                             final StepExecutionStatus stepStatus,
                             final ThreadExecutionStatus threadStatus) {
		// Post the results
		stepCtx.setRequestTime(DateUtils.getCurrentTimeUTC());
		// Stays null if the step post throws, which also skips the thread post below.
		StepStatusMessage stepCompletionMessage = null;
		try {
			stepCompletionMessage = postStatusMessage(resultMessage, stepError, stepStatus, stepCtx);

		} catch (ServiceException e) {
			// Log the exception but do not throw it.
			LOG.warn("Suppressing errors in posting step status", e);
		}

		try {
			// The thread completion is posted only for a completion message whose micro status is
			// EMPTY; a null message or micro status skips it.
			if (stepCompletionMessage != null && stepCompletionMessage.getMicroStatus() != null && stepCompletionMessage.getMicroStatus().equals(StepExecutionMicroStatus.EMPTY)) {
				threadCmd.post(stepCompletionMessage);
			}
		} catch (ServiceException e) {
			// Log the exception but do not throw it.
      LOG.warn("Suppressing errors in completing step", e);
		}
	}

	/**
	 * Builds a status message that carries a micro status and its details, and posts it through
	 * the step command.
	 */
	private void postStatusMessage(final StepExecutionResult resultMessage, final InfrastructureFailure stepError,
                                 final StepExecutionStatus stepStatus,
                                 final StepMicroStatus microStatus,
                                 final String microStatusDetails,
                                 StepContext stepCtx) throws ServiceException {
		// Post status message to update progress,success,warnings, etc. in a given step

		StepStatusMessage statusMsg = new StepStatusMessageImpl(stepCtx, stepStatus, microStatus, microStatusDetails,
                resultMessage,
                stepError,
                DateUtils.getCurrentTimeUTC());

		// use command to post status message
		StepStatusMessage returnMsg = stepCmd.post(statusMsg);

		// Copies the result HDFS location from the service's reply onto the caller's result
		// object, which must be a StepExecutionResultImpl for the cast to succeed.
		if(resultMessage!=null && returnMsg.getStepResult()!=null)
			((StepExecutionResultImpl) resultMessage).setResultHDFSLocation(((StepExecutionResultImpl)returnMsg.getStepResult()).getResultHDFSLocation());
	}


	/**
	 * Builds and posts a status message without a micro status, and copies the HDFS location back
	 * as the other overload does.
	 */
	private StepStatusMessage postStatusMessage(final StepExecutionResult resultMessage, final InfrastructureFailure stepError,
			final StepExecutionStatus stepStatus,
			StepContext stepCtx) throws ServiceException {
		// Post status message to update progress,success,warnings, etc. in a given step

		StepStatusMessage statusMsg = new StepStatusMessageImpl(stepCtx, stepStatus,
				resultMessage,
				stepError,
				DateUtils.getCurrentTimeUTC());

		// use command to post status message
		StepStatusMessage returnMsg = stepCmd.post(statusMsg);

		if(resultMessage != null && returnMsg.getStepResult() != null)
			((StepExecutionResultImpl) resultMessage).setResultHDFSLocation(((StepExecutionResultImpl)returnMsg.getStepResult()).getResultHDFSLocation());

		// Returns the locally built message, not the service reply, so publishResult's
		// micro-status check reads what was sent.
		return statusMsg;
	}
}
