/*
 * Mutable holder for one dispatch: a step's id, type, index and worker ids, plus a thread id and a
 * count. Values come either from the full constructor or from setters after the no-argument
 * constructor, and are read back through getters. equals, hashCode and toString all cover the same
 * six fields. Because hashCode reads mutable fields, changing any of them after the object is
 * placed in a hash-based collection leaves it filed under a stale hash.
 */
package oracle.sysman.emaas.cos.internal.model.joiner;

import java.util.List;

public class DispatchContext {
    private String stepId;
    private String stepType;
    /**
     * Both the constructor and the setter store the given list as is, with no copy, so later edits
     * by the caller to that list show up here and in equals and hashCode.
     */
    private List<String> stepWorkerIds;
    private String threadId;
    private Integer stepIndex;
    /**
     * This field is exposed only through getWorkflowWorkersCount and setWorkflowWorkersCount,
     * while toString prints it under the name threadCount.
     */
    private Short threadCount;

    public DispatchContext() {
    }

    public DispatchContext(String stepId,
                           String stepType,
                           List<String> stepWorkerIds,
                           String threadId,
                           Integer stepIndex,
                           Short threadCount) {
        this.stepId = stepId;
        this.stepType = stepType;
        this.stepWorkerIds = stepWorkerIds;
        this.threadId = threadId;
        this.stepIndex = stepIndex;

        this.threadCount = threadCount;
    }

    public String getStepId() {
        return stepId;
    }

    public void setStepId(String stepId) {
        this.stepId = stepId;
    }

    public List<String> getStepWorkerIds() {
        return stepWorkerIds;
    }

    public void setStepWorkerIds(List<String> stepWorkerIds) {
        this.stepWorkerIds = stepWorkerIds;
    }

    public String getThreadId() {
        return threadId;
    }

    public void setThreadId(String threadId) {
        this.threadId = threadId;
    }

    public Integer getStepIndex() {
        return stepIndex;
    }

    public void setStepIndex(Integer stepIndex) {
        this.stepIndex = stepIndex;
    }

    public Short getWorkflowWorkersCount() {
        return threadCount;
    }

    public void setWorkflowWorkersCount(Short threadCount) {
        this.threadCount = threadCount;
    }

    public String getStepType() {
        return stepType;
    }

    public void setStepType(String stepType) {
        this.stepType = stepType;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The instanceof test, rather than a class comparison, lets an instance of a subclass
        // equal a plain DispatchContext when all six fields match.
        if (!(o instanceof DispatchContext)) return false;

        DispatchContext that = (DispatchContext) o;

        if (getStepId() != null ? !getStepId().equals(that.getStepId()) : that.getStepId() != null) return false;
        if (getStepType() != null ? !getStepType().equals(that.getStepType()) : that.getStepType() != null)
            return false;
        if (getStepWorkerIds() != null ? !getStepWorkerIds().equals(that.getStepWorkerIds()) : that.getStepWorkerIds() != null)
            return false;
        if (getThreadId() != null ? !getThreadId().equals(that.getThreadId()) : that.getThreadId() != null)
            return false;
        if (getStepIndex() != null ? !getStepIndex().equals(that.getStepIndex()) : that.getStepIndex() != null)
            return false;
        return getWorkflowWorkersCount() != null ? getWorkflowWorkersCount().equals(that.getWorkflowWorkersCount()) : that.getWorkflowWorkersCount() == null;

    }

    @Override
    public int hashCode() {
        // This is a 31-multiplier fold over the same six fields, in the same order as equals, with
        // null counted as 0. For example, if every field is null except stepIndex 2, the result is
        // 2 after the fifth step and 31*2+0 = 62 at the end.
        int result = getStepId() != null ? getStepId().hashCode() : 0;
        result = 31 * result + (getStepType() != null ? getStepType().hashCode() : 0);
        result = 31 * result + (getStepWorkerIds() != null ? getStepWorkerIds().hashCode() : 0);
        result = 31 * result + (getThreadId() != null ? getThreadId().hashCode() : 0);
        result = 31 * result + (getStepIndex() != null ? getStepIndex().hashCode() : 0);
        result = 31 * result + (getWorkflowWorkersCount() != null ? getWorkflowWorkersCount().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "DispatchContext{" +
                "stepId='" + stepId + '\'' +
                ", stepType='" + stepType + '\'' +
                ", stepWorkerIds=" + stepWorkerIds +
                ", threadId='" + threadId + '\'' +
                ", stepIndex=" + stepIndex +
                ", threadCount=" + threadCount +
                '}';
    }
}
