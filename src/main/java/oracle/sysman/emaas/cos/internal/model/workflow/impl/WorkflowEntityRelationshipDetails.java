/*
 * Pairs a workflow submission id with the set of entities related to it, serving as both a
 * SubmissionIdContext and a WorkflowSubmissionMetrics. Both values are fixed at construction.
 */
package oracle.sysman.emaas.cos.internal.model.workflow.impl;

import java.util.Set;

import oracle.sysman.emInternalSDK.emaas.cos.step.SubmissionIdContext;
import oracle.sysman.emSDK.emaas.ocs.model.entity.Entity;
import oracle.sysman.emaas.cos.internal.model.workflow.WorkflowSubmissionMetrics;

/**
 * This class represents the entities related to a workflow submission.
 */
public class WorkflowEntityRelationshipDetails implements SubmissionIdContext, WorkflowSubmissionMetrics {
    private final String workflowSubmissionId;
    /**
     * Stored as passed without a copy, so changes made through the caller's set are visible via
     * getEntities.
     */
    private final Set<Entity> entities;

    public WorkflowEntityRelationshipDetails(String submissionId, Set<Entity> entities) {
        this.workflowSubmissionId = submissionId;
        this.entities = entities;
    }

    public Set<Entity> getEntities() {
        return entities;
    }

    @Override
    public String getWorkflowSubmissionId() {
        return workflowSubmissionId;
    }

}
