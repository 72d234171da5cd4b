/*
 * Builds the view a step worker sees. It holds a copy of the workflow vars, a CurrentStepWorker
 * for the step being run, the results of earlier steps and an execution context. Three
 * constructors derive this view from a WorkflowWorkerContext, copying the step entries it needs.
 * The remaining constructor takes the four Jackson properties as they are. getTopNames exposes the
 * same four names for BrowsableBean lookups.
 */
package oracle.sysman.emInternalSDK.emaas.cos.common.ctx.right;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import oracle.sysman.emInternalSDK.emaas.cos.common.ctx.left.StateManagementExecutionContext;
import oracle.sysman.emInternalSDK.emaas.cos.common.ctx.left.WorkflowWorkerContext;
import oracle.sysman.emInternalSDK.emaas.cos.common.el.BrowsableBean;
import oracle.sysman.emInternalSDK.emaas.cos.common.utils.CosUtils;

import org.codehaus.jackson.annotate.JsonProperty;

public class StepWorkerContext implements BrowsableBean {
    private final OmcVarsBean workflow;

    private final CurrentStepWorker step;

    /**
     * Earlier steps keyed by name, in the source map's iteration order; each keeps only omc and
     * result.
     */
    private final Map<String, OmcResultBean> steps;

    /**
     * Not final: setExecutions can replace it after construction.
     */
    private StateManagementExecutionContext executions;

    public StepWorkerContext(@JsonProperty("workflow") OmcVarsBean workflow,
                             @JsonProperty("step") CurrentStepWorker step,
                             @JsonProperty("steps") Map<String, OmcResultBean> steps,
                             @JsonProperty("executions") StateManagementExecutionContext executions) {
        this.workflow = workflow;
        this.step = step;
        this.steps = CosUtils.getLinkedMap(steps);
        this.executions = executions;
    }

    public StepWorkerContext(WorkflowWorkerContext ctx, String stepName, StateManagementExecutionContext executions) {
        this.workflow = new OmcVarsBean(ctx.getWorkflow());
        // With no steps yet, a blank worker named stepName is created. Otherwise the entry for
        // stepName is cast and copied, which throws ClassCastException if the entry is not a
        // CurrentStepWorker. If stepName is absent, get returns null and the copy constructor
        // throws NullPointerException.
        if (ctx.getSteps().isEmpty()) {
            this.step = CurrentStepWorker.create(stepName);
        } else {
            this.step = new CurrentStepWorker((CurrentStepWorker) ctx.getSteps().get(stepName));
        }
        this.steps = new LinkedHashMap<>();
        // only the steps that come before the current one are copied
        for (String name : ctx.getSteps().keySet()) {
            if (stepName.equals(name)) {
                break;
            }
            // Copying as plain OmcResultBean keeps only omc and result. Example: steps a, b, c
            // with stepName b leaves only a. Because the loop stops at stepName, an absent name
            // would copy every step, but the lookup above has already failed in that case.
            this.steps.put(name, new OmcResultBean(ctx.getSteps().get(name)));
        }
        this.executions = executions;
    }

    /**
     * Same derivation as the three-argument constructor, except that executions comes from
     * StateManagementExecutionContext.create instead of the caller.
     */
    public StepWorkerContext(WorkflowWorkerContext ctx, String stepName) {
        this.workflow = new OmcVarsBean(ctx.getWorkflow());
        if (ctx.getSteps().isEmpty()) {
            this.step = CurrentStepWorker.create(stepName);
        } else {
            this.step = new CurrentStepWorker((CurrentStepWorker) ctx.getSteps().get(stepName));
        }
        this.steps = new LinkedHashMap<>();
        // only the steps that come before the current one are copied
        for (String name : ctx.getSteps().keySet()) {
            if (stepName.equals(name)) {
                break;
            }
            this.steps.put(name, new OmcResultBean(ctx.getSteps().get(name)));
        }
        this.executions = StateManagementExecutionContext.create();
    }

    public StepWorkerContext(WorkflowWorkerContext ctx, StateManagementExecutionContext executions) {
        this.workflow = new OmcVarsBean(ctx.getWorkflow());
        // No current step here, so getStep returns null. The loop copies every step with no
        // cut-off.
        this.step = null;
        this.steps = new LinkedHashMap<>();
        for (String name : ctx.getSteps().keySet()) {
            this.steps.put(name, new OmcResultBean(ctx.getSteps().get(name)));
        }
        this.executions = executions;
    }

    public static StepWorkerContext create(String name) {
        // A blank context: empty workflow vars, a fresh worker named name, no earlier steps and a
        // new execution context.
        return new StepWorkerContext(OmcVarsBean.create(), CurrentStepWorker.create(name), new LinkedHashMap<String, OmcResultBean>(), StateManagementExecutionContext.create());
    }

    public OmcVarsBean getWorkflow() {
        return workflow;
    }

    public CurrentStepWorker getStep() {
        return step;
    }

    public Map<String, OmcResultBean> getSteps() {
        return steps;
    }

    public StateManagementExecutionContext getExecutions() {
        return executions;
    }

    public void setExecutions(StateManagementExecutionContext executions) {
        this.executions = executions;
    }

    @Override
    public Iterable<String> getTopNames() {
        // The names match the JSON properties and the getters, in field order.
        return Arrays.asList("workflow", "step", "steps", "executions");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // getClass rather than instanceof, so a subclass instance never equals a
        // StepWorkerContext.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        StepWorkerContext that = (StepWorkerContext) o;
        return Objects.equals(workflow, that.workflow) &&
               Objects.equals(step, that.step) &&
               Objects.equals(steps, that.steps) &&
               Objects.equals(executions, that.executions);
    }

    @Override
    public int hashCode() {
        // Uses the same four fields as equals, keeping equal contexts at equal hash codes.
        return Objects.hash(workflow, step, steps, executions);
    }
}
