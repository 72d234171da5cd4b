/*
 * Read-only view of a request to schedule a submission: the schedule expression and type, start
 * and end times with a time zone, and the request time. It also carries flags for skipping the
 * next execution, internal or retried requests and the upload-to-LA flag, plus the caller service
 * name and extra info.
 */
package oracle.sysman.emaas.cos.internal.model.scheduler;

import java.util.Date;

import oracle.sysman.emInternalSDK.emaas.cos.step.PartitionProfileAware;
import oracle.sysman.emInternalSDK.emaas.cos.step.SliceContext;
import oracle.sysman.emInternalSDK.emaas.cos.step.SubmissionIdContext;
import oracle.sysman.emaas.cos.internal.model.BaseMessage;

public interface CreateScheduleMessage extends BaseMessage, SubmissionIdContext, PartitionProfileAware, SliceContext {

    String getSubmissionId();

    String getScheduleExpression();

    Date getStartTime();

    Date getEndTime();

    String getTimezone();

    String getScheduleType();

    Date getRequestTime();

    boolean getSkipNextExecution();

    boolean isInternalRequest();

    String getCallerServiceName();

    boolean isRetrySchedule();

    String getAdditionalInfo();

    boolean isUploadToLA();

}
