/*
 * Builds and navigates a nested context: a VariableLookupContext maps worker names to
 * WorkflowWorkerContext objects, and each of those maps step names to CurrentStepWorker objects.
 * initVariableLookupContext creates this tree from a WorkflowDefinition. The other methods resolve
 * names through getWorker and getStep, which throw IllegalArgumentException on an unknown name.
 */
package oracle.sysman.emInternalSDK.emaas.cos.common.ctx;

import java.util.LinkedHashMap;
import java.util.Map;

import oracle.sysman.emInternalSDK.emaas.cos.common.ctx.left.OmcStatusBean;
import oracle.sysman.emInternalSDK.emaas.cos.common.ctx.left.StateManagementExecutionContext;
import oracle.sysman.emInternalSDK.emaas.cos.common.ctx.left.VariableLookupContext;
import oracle.sysman.emInternalSDK.emaas.cos.common.ctx.left.WorkflowWorkerContext;
import oracle.sysman.emInternalSDK.emaas.cos.common.ctx.right.CurrentStepWorker;
import oracle.sysman.emInternalSDK.emaas.cos.common.ctx.right.OmcVarsBean;
import oracle.sysman.emInternalSDK.emaas.cos.common.ctx.right.StepWorkerContext;
import oracle.sysman.emaas.cos.internal.model.workflow.DataBag;
import oracle.sysman.emaas.cos.internal.model.workflow.Step;
import oracle.sysman.emaas.cos.internal.model.workflow.WorkflowDefinition;

public class CosCtxUtils {
    /**
     * Creates one worker context per input thread, each with its own variable bean built from that
     * thread's values, one step entry per plan step and a fresh status bean; the returned context
     * gets a separate status bean of its own.
     */
    public static VariableLookupContext initVariableLookupContext(final WorkflowDefinition workflowDefinition) {
        final Map<String, WorkflowWorkerContext> workers = new LinkedHashMap<>();

        // Workers keep thread order, and a repeated thread name makes the later put replace the
        // earlier worker.
        for (final DataBag workflowWorker : workflowDefinition.getInput().getThreads()) {
            final OmcVarsBean workflowWorkerOmcVarsBean = new OmcVarsBean(new LinkedHashMap<>(),
                    workflowWorker.getValues());
            final Map<String, CurrentStepWorker> currentStepWorkerMap = new LinkedHashMap<>();
            // The steps are walked again for each thread, so no two workers share a step object: 2
            // threads and 3 steps give 6 CurrentStepWorker objects. A repeated step name keeps
            // only the last entry, at the position of the first.
            for (final Step step : workflowDefinition.getPlan().getSteps()) {
                currentStepWorkerMap.put(step.getName(), CurrentStepWorker.create(step.getName()));
            }
            final WorkflowWorkerContext workflowWorkerContext = new WorkflowWorkerContext(workflowWorkerOmcVarsBean,
                    currentStepWorkerMap, new OmcStatusBean());
            workers.put(workflowWorker.getName(), workflowWorkerContext);
        }
        return new VariableLookupContext(workers, new OmcStatusBean());
    }

    /**
     * Each construct overload resolves the worker first, so an unknown workerName throws before
     * any StepWorkerContext is built.
     */
    public static StepWorkerContext construct(final VariableLookupContext left,
            final String workerName,
            final String stepName) {
        final WorkflowWorkerContext workerCtx = CosCtxUtils.getWorker(left, workerName);
        return new StepWorkerContext(workerCtx, stepName);
    }

    public static StepWorkerContext construct(final VariableLookupContext left,
            final String workerName,
            final String stepName,
            final StateManagementExecutionContext executions) {
        final WorkflowWorkerContext workerCtx = CosCtxUtils.getWorker(left, workerName);
        return new StepWorkerContext(workerCtx, stepName, executions);
    }

    public static StepWorkerContext construct(final VariableLookupContext left,
            final String workerName,
            final StateManagementExecutionContext executions) {
        final WorkflowWorkerContext workerCtx = CosCtxUtils.getWorker(left, workerName);
        return new StepWorkerContext(workerCtx, executions);
    }

    /**
     * This and addStepRetry act on the step object stored inside left, so later lookups through
     * the same context see the change.
     */
    public static void shrinkStep(final VariableLookupContext left, final String workerName, final String stepName) {
        final CurrentStepWorker step = CosCtxUtils.getStep(left, workerName, stepName);
        step.shrink();
    }

    public static void addStepRetry(final VariableLookupContext left, final String workerName, final String stepName) {
        final CurrentStepWorker step = CosCtxUtils.getStep(left, workerName, stepName);
        step.addRetry();
    }

    /**
     * An absent name and a name mapped to null both throw, so callers never receive null.
     */
    public static WorkflowWorkerContext getWorker(final VariableLookupContext left, final String workerName) {
        final WorkflowWorkerContext workCtx = left.getWorkers().get(workerName);
        if (workCtx == null) {
            throw new IllegalArgumentException("Invalid worker name " + workerName);
        }
        return workCtx;
    }

    /**
     * The worker is checked before the step, so the exception message shows which of the two names
     * failed.
     */
    public static CurrentStepWorker getStep(final VariableLookupContext left, final String workerName, final String stepName) {
        final WorkflowWorkerContext workerCtx = CosCtxUtils.getWorker(left, workerName);
        final CurrentStepWorker stepCtx = workerCtx.getSteps().get(stepName);
        if (stepCtx == null) {
            throw new IllegalArgumentException("Invalid step name " + stepName);
        }
        return stepCtx;
    }
}
