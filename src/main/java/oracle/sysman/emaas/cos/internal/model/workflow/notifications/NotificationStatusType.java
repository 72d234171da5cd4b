/*
 * Names the execution level each NotificationStatus applies to.
 */
package oracle.sysman.emaas.cos.internal.model.workflow.notifications;

public enum  NotificationStatusType {
    WORKFLOW,
    WORKFLOW_WORKER,
    STEP,
    STEP_WORKER
}
