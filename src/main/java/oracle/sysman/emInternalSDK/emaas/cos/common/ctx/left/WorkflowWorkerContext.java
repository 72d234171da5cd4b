/*
 * State of one worker inside a VariableLookupContext: its variable bean, its steps keyed by step
 * name and its own status bean. None of these references can be reassigned after construction.
 */
package oracle.sysman.emInternalSDK.emaas.cos.common.ctx.left;

import java.util.LinkedHashMap;
import java.util.Map;

import oracle.sysman.emInternalSDK.emaas.cos.common.ctx.right.CurrentStepWorker;
import oracle.sysman.emInternalSDK.emaas.cos.common.ctx.right.OmcVarsBean;
import oracle.sysman.emInternalSDK.emaas.cos.common.utils.CosUtils;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonProperty;

public class WorkflowWorkerContext {
    private final OmcVarsBean workflow;
    private final Map<String, CurrentStepWorker> steps;
    private final OmcStatusBean statusBean;

    /**
     * Jackson and CosCtxUtils both build workers through this constructor. The workflow bean is
     * stored as given, even when it is null. The steps map passes through CosUtils.getLinkedMap,
     * and a null statusBean is replaced with a new one.
     */
    @JsonCreator
    public WorkflowWorkerContext(@JsonProperty("workflow") final OmcVarsBean workflow,
            @JsonProperty("steps") final Map<String, CurrentStepWorker> steps,
            @JsonProperty("statusBean") final OmcStatusBean statusBean) {
        this.workflow = workflow;
        this.steps = CosUtils.getLinkedMap(steps);
        if (statusBean != null) {
            this.statusBean = statusBean;
        } else {
            this.statusBean = new OmcStatusBean();
        }
    }

    /**
     * Builds a worker with a fresh variable bean, an empty step map and a fresh status bean.
     */
    public static WorkflowWorkerContext create() {
        return new WorkflowWorkerContext(OmcVarsBean.create(), new LinkedHashMap<>(), new OmcStatusBean());
    }

    public OmcVarsBean getWorkflow() {
        return workflow;
    }

    public Map<String, CurrentStepWorker> getSteps() {
        return steps;
    }

    public OmcStatusBean getStatusBean() {
        return statusBean;
    }
}
