/*
 * Top-level context for a workflow run. It holds the workers keyed by name plus one status bean
 * for the whole run, and both can be browsed by the names that getTopNames returns.
 */
package oracle.sysman.emInternalSDK.emaas.cos.common.ctx.left;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import oracle.sysman.emInternalSDK.emaas.cos.common.el.BrowsableBean;
import oracle.sysman.emInternalSDK.emaas.cos.common.utils.CosUtils;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonProperty;

public class VariableLookupContext implements BrowsableBean {
    private final Map<String, WorkflowWorkerContext> workers;
    private final OmcStatusBean statusBean;

    /**
     * Jackson builds instances through this constructor. The workers map passes through
     * CosUtils.getLinkedMap. A missing statusBean is replaced with a new one, so getStatusBean
     * never returns null.
     */
    @JsonCreator
    public VariableLookupContext(@JsonProperty("workers") final Map<String, WorkflowWorkerContext> workers,
            @JsonProperty("statusBean") final OmcStatusBean statusBean) {
        this.workers = CosUtils.getLinkedMap(workers);
        if (statusBean != null) {
            this.statusBean = statusBean;
        } else {
            this.statusBean = new OmcStatusBean();
        }
    }

    public static VariableLookupContext create() {
        return new VariableLookupContext(new LinkedHashMap<>(), new OmcStatusBean());
    }

    public Map<String, WorkflowWorkerContext> getWorkers() {
        return workers;
    }

    public OmcStatusBean getStatusBean() {
        return statusBean;
    }

    @Override
    public Iterable<String> getTopNames() {
        return Arrays.asList("workers", "statusBean");
    }
}
