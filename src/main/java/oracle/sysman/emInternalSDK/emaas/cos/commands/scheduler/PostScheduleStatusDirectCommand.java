/*
 * Declares one void contract taking a single ScheduleStatusMetric, the same argument type as
 * PostScheduleStatusCommand.post, with failure reported as ServiceException.
 */
package oracle.sysman.emInternalSDK.emaas.cos.commands.scheduler;

import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceException;
import oracle.sysman.emaas.cos.internal.model.scheduler.ScheduleStatusMetric;

/**
 * Interface : PostScheduleStatusDirectCommand
 */
public interface PostScheduleStatusDirectCommand
{
	public void postScheduleStatus(ScheduleStatusMetric scheduleStatusMetric) throws ServiceException;
}
