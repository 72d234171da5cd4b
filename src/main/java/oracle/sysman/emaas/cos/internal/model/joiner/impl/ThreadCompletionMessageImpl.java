/*
 * Immutable JSON message saying that a thread of an execution has finished, with its thread id,
 * its status and a force-complete flag. Jackson uses the five-argument constructor, and code with
 * no flag to pass uses the four-argument one, which passes false. User and tenant ids for the base
 * message come from the execution context. Equality covers the context, thread id, flag and status
 * before deferring to the base message.
 */
package oracle.sysman.emaas.cos.internal.model.joiner.impl;

import java.util.Date;

import oracle.sysman.emInternalSDK.emaas.cos.step.ExecutionContext;
import oracle.sysman.emaas.cos.internal.model.BaseMessageImpl;
import oracle.sysman.emaas.cos.internal.model.joiner.ThreadCompletionMessage;
import oracle.sysman.emaas.cos.internal.model.status.ThreadExecutionStatus;
import oracle.sysman.emaas.cos.internal.model.step.ExecutionContextImpl;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;
import org.codehaus.jackson.map.annotate.JsonDeserialize;

/**
 * The type Thread completion message.
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ThreadCompletionMessageImpl extends BaseMessageImpl implements ThreadCompletionMessage {


    /**
     * Read from JSON as ExecutionContextImpl, the concrete type behind this interface field.
     */
    @JsonDeserialize(as = ExecutionContextImpl.class)
    private final ExecutionContext executionContext;
    private final String threadId;
    private final ThreadExecutionStatus status;
    private final boolean forceComplete;

    @JsonCreator
    public ThreadCompletionMessageImpl(@JsonProperty("executionContext") ExecutionContext executionContext,
                                       @JsonProperty("threadId") String threadId,
                                       @JsonProperty("status") ThreadExecutionStatus status,
                                       @JsonProperty("creationTimeUTC") Date creationTimeUTC,
                                       @JsonProperty("forceComplete") boolean forceComplete) {
        // The execution context must be non-null: it is dereferenced before any field is assigned,
        // so a null one throws NullPointerException.
        super(executionContext.getUserId(), creationTimeUTC, executionContext.getTenantId());
        this.threadId = threadId;
        this.status = status;
        this.executionContext = executionContext;
        this.forceComplete = forceComplete;
    }

    public ThreadCompletionMessageImpl(ExecutionContext executionContext,
                                       String threadId,
                                       ThreadExecutionStatus status,
                                       Date creationTimeUTC) {
        // A message built through this constructor always reports isForceComplete as false.
        this(executionContext, threadId, status, creationTimeUTC, false);
    }

    @Override
    public ExecutionContext getExecutionContext() {
        return executionContext;
    }


    @Override
    public String getThreadId() {
        return threadId;
    }

    @Override
    public ThreadExecutionStatus getStatus() {
        return status;
    }

    @Override
    public String getLogInfo() {
        // No log text is attached to this message; callers always get null.
        return null;
    }
    @Override
    public boolean isForceComplete() {
        return forceComplete;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        ThreadCompletionMessageImpl that = (ThreadCompletionMessageImpl)o;

        if (executionContext != null ? !executionContext.equals(that.executionContext) : that.executionContext != null) {
            return false;
        }
        if (threadId != null ? !threadId.equals(that.threadId) : that.threadId != null) {
            return false;
        }
        if (forceComplete != that.forceComplete) {
            return false;
        }
        // Statuses are compared by their toString output rather than by equals, so two status
        // values match when they render the same text. A null status matches only another null.
        if (status != null ? (that.status == null || !status.toString().equals(that.status.toString()))
                           : that.status != null) {
            return false;
        }
        return super.equals(o);
    }
}
