package oracle.sysman.emInternalSDK.emaas.cos.common.ctx.right;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.util.LinkedHashMap;
import java.util.Map;

import oracle.sysman.emInternalSDK.emaas.cos.common.ctx.left.OmcStatusBean;
import oracle.sysman.emInternalSDK.emaas.cos.common.ctx.left.StateManagementExecutionContext;

import org.junit.jupiter.api.Test;

class StepWorkerContextTest {

    @Test
    void equalContextsHashAlike() {
        StateManagementExecutionContext executions = StateManagementExecutionContext.create();
        Map<String, OmcResultBean> steps = new LinkedHashMap<>();
        steps.put("a", OmcResultBean.create());
        StepWorkerContext c1 = new StepWorkerContext(OmcVarsBean.create(), CurrentStepWorker.create("s"), steps, executions);
        StepWorkerContext c2 = new StepWorkerContext(OmcVarsBean.create(), CurrentStepWorker.create("s"), steps, executions);
        assertEquals(c1, c2);
        assertEquals(c1.hashCode(), c2.hashCode());
    }

    @Test
    void beansAreNotEqualToNullOrOtherTypes() {
        assertFalse(OmcResultBean.create().equals(null));
        assertFalse(CurrentStepWorker.create("s").equals(RetriedStepWorker.create()));
        assertFalse(RetriedStepWorker.create().equals(OmcResultBean.create()));
        assertFalse(StageBean.create().equals("x"));
        assertFalse(OmcVarsBean.create().equals(null));
        assertFalse(new OmcStatusBean().equals("x"));
    }

    @Test
    void retriedWorkerCopyKeepsVars() {
        RetriedStepWorker worker = RetriedStepWorker.create();
        worker.getVars().put("v", "1");
        RetriedStepWorker copy = new RetriedStepWorker(worker);
        assertEquals(worker.getVars(), copy.getVars());
        assertEquals(worker, copy);
    }
}
