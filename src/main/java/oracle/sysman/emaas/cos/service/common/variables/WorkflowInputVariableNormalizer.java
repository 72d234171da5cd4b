package oracle.sysman.emaas.cos.service.common.variables;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.sysman.emaas.cos.internal.model.workflow.DataBag;
import oracle.sysman.emaas.cos.internal.model.workflow.impl.DataBagImpl;

public class WorkflowInputVariableNormalizer {

    /**
     * Copies the workflow variables into every thread's data bag where they are not already set.
     * Without threads, a single worker data bag holding the workflow variables is returned.
     */
    public static List<DataBag> normalizeVariablesInInput(Map<String, Object> workflowVars, List<DataBag> threads) {
        // With no threads the workflow variables form the only data bag, under the fixed name
        // WF_WORKER_0.
        if(threads == null || threads.isEmpty()) {
            DataBag thread = new DataBagImpl("WF_WORKER_0",workflowVars);
            return Collections.<DataBag>singletonList(thread);
        }
        Iterator<Map.Entry<String, Object>> iterator = workflowVars.entrySet().iterator();
        while(iterator.hasNext()) {
            Map.Entry<String, Object> entry = iterator.next();
            String key = entry.getKey();
            for (DataBag thread : threads) {
                // A thread's own value wins; a workflow value fills only keys that read as null.
                // For example workflow {a=1,b=2} and a thread holding {a=5} leaves that thread
                // with a=5, b=2.
                if(thread.getValueOf(key) == null) {
                    thread.update(key, entry.getValue());
                }
            }
        }
        // The thread bags are changed in place and the same list is returned.
        return threads;
    }

}
