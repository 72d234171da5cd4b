/*
 * Immutable JSON message that carries an execution context together with lists of thread ids and
 * dispatch contexts for a joiner session. Jackson builds it through the annotated constructor and
 * skips unknown JSON properties. The constructor takes the user and tenant ids from the execution
 * context to fill the base message. Equality compares the context, the dispatch contexts and the
 * thread ids, then defers to the base message.
 */
package oracle.sysman.emaas.cos.internal.model.joiner.impl;

import java.util.Date;
import java.util.List;

import oracle.sysman.emInternalSDK.emaas.cos.step.ExecutionContext;
import oracle.sysman.emaas.cos.internal.model.BaseMessageImpl;
import oracle.sysman.emaas.cos.internal.model.joiner.DispatchContext;
import oracle.sysman.emaas.cos.internal.model.joiner.JoinerSessionMessage;
import oracle.sysman.emaas.cos.internal.model.step.ExecutionContextImpl;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;
import org.codehaus.jackson.map.annotate.JsonDeserialize;

/**
 *  The type Joiner session message impl.
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class JoinerSessionMessageImpl extends BaseMessageImpl implements JoinerSessionMessage {

    /**
     * Jackson needs a concrete type to build this interface field, so its JSON is read into
     * ExecutionContextImpl.
     */
    @JsonDeserialize(as = ExecutionContextImpl.class)
    private final ExecutionContext executionContext;
    private final List<String> threadIds;
    private final List<DispatchContext> dispatchContexts;

    @JsonCreator
    public JoinerSessionMessageImpl(@JsonProperty("executionContext") ExecutionContext executionContext,
                                    @JsonProperty("threadIds") List<String> threadIds,
                                    @JsonProperty("dispatchContexts") List<DispatchContext> dispatchContexts,
                                    @JsonProperty("creationTimeUTC") Date creationTimeUTC) {
        // The execution context must be non-null: its user and tenant ids are read here first, so
        // a null one throws NullPointerException.
        super(executionContext.getUserId(), creationTimeUTC, executionContext.getTenantId());
        this.threadIds = threadIds;
        this.dispatchContexts = dispatchContexts;
        this.executionContext = executionContext;
    }

    @Override
    public ExecutionContext getExecutionContext() {
        return executionContext;
    }

    @Override
    public List<String> getThreadIds() {
        return threadIds;
    }

    @Override
    public List<DispatchContext> getDispatchContexts() {
        return dispatchContexts;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        JoinerSessionMessageImpl that = (JoinerSessionMessageImpl)o;

        if (executionContext != null ? !executionContext.equals(that.executionContext) : that.executionContext != null) {
            return false;
        }
        if (dispatchContexts != null ? !dispatchContexts.equals(that.dispatchContexts) : that.dispatchContexts
                                                                                         != null) {
            return false;
        }
        // Thread id lists are compared through their string form, so order matters and two lists
        // of different List types with the same rendering match. For example, [a, b] equals [a, b]
        // but not [b, a].
        if (threadIds != null ? (that.threadIds == null || !threadIds.toString().equals(that.threadIds.toString()))
                              : that.threadIds != null) {
            return false;
        }
        return super.equals(o);

    }
}
