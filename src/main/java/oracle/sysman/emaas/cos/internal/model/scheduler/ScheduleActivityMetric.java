/*
 * Read-only metric for one step of a submission's schedule: the StatusEnum step, its status and
 * micro-status descriptions and details, and the schedule expression.
 */
package oracle.sysman.emaas.cos.internal.model.scheduler;

import oracle.sysman.emInternalSDK.emaas.cos.step.SliceContext;
import oracle.sysman.emInternalSDK.emaas.cos.step.SubmissionIdContext;
import oracle.sysman.emaas.cos.internal.model.BaseMessage;

public interface ScheduleActivityMetric extends BaseMessage, SubmissionIdContext, SliceContext {

    String getSubmissionID();

    StatusEnum getStatus();

    String getStatusDescription();

    String getMicroStatus();

    String getMicroStatusDescription();

    String getMicroStatusDetails();

    String getScheduleExpression();

}
