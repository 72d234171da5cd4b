/*
 * Read-only view of a request to delete the schedule of one submission, carrying only the
 * submission id and request time beyond the inherited contexts.
 */
package oracle.sysman.emaas.cos.internal.model.scheduler;

import java.util.Date;

import oracle.sysman.emInternalSDK.emaas.cos.step.PartitionProfileAware;
import oracle.sysman.emInternalSDK.emaas.cos.step.SliceContext;
import oracle.sysman.emInternalSDK.emaas.cos.step.SubmissionIdContext;
import oracle.sysman.emaas.cos.internal.model.BaseMessage;

public interface DeleteScheduleMessage extends BaseMessage, SubmissionIdContext, PartitionProfileAware, SliceContext {

    String getSubmissionId();

    Date getRequestTime();


}
