/*
 * Read-only view of a schedule firing for a submission: the scheduled and next scheduled times,
 * and whether the submission is completed. It also carries the same caller, internal, retry,
 * extra-info and upload-to-LA fields as CreateScheduleMessage.
 */
package oracle.sysman.emaas.cos.internal.model.scheduler;

import java.util.Date;

import oracle.sysman.emInternalSDK.emaas.cos.step.PartitionProfileAware;
import oracle.sysman.emInternalSDK.emaas.cos.step.SliceContext;
import oracle.sysman.emInternalSDK.emaas.cos.step.SubmissionIdContext;
import oracle.sysman.emaas.cos.internal.model.BaseMessage;

public interface TriggerExecutionMessage extends BaseMessage, SubmissionIdContext, PartitionProfileAware, SliceContext {

    String getSubmissionId();

    Date getScheduledTime();

    Date getNextScheduledTime();

    boolean isSubmissionCompleted();

    boolean isInternalRequest();

    String getCallerServiceName();

    boolean isRetrySchedule();

    String getAdditionalInfo();

    boolean isUploadToLA();
}
