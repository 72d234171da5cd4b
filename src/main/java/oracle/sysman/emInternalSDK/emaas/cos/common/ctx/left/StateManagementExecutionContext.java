/*
 * Wraps the result bean of a previous execution so that it can be browsed under the single
 * top-level name previous. The reference is fixed at construction and is stored as given,
 * including null.
 */
package oracle.sysman.emInternalSDK.emaas.cos.common.ctx.left;

import java.util.Collections;

import oracle.sysman.emInternalSDK.emaas.cos.common.ctx.right.OmcResultBean;
import oracle.sysman.emInternalSDK.emaas.cos.common.el.BrowsableBean;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonProperty;

//encapsulate execution context that supports state management for work flow
public class StateManagementExecutionContext implements BrowsableBean {
    private final OmcResultBean previous;

    @JsonCreator
    public StateManagementExecutionContext(@JsonProperty("previous") final OmcResultBean previous) {
        this.previous = previous;
    }

    /**
     * Starts from OmcResultBean.create() instead of null.
     */
    public static StateManagementExecutionContext create() {
        return new StateManagementExecutionContext(OmcResultBean.create());
    }

    public OmcResultBean getPrevious() {
        return previous;
    }

    @Override
    public Iterable<String> getTopNames() {
        return Collections.singletonList("previous");
    }
}
