/*
 * Declares one void post of a single ScheduleStatusMetric, whereas ScheduleStatusMetricCommand
 * takes a list of the same type.
 */
package oracle.sysman.emInternalSDK.emaas.cos.commands.scheduler;

import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceException;
import oracle.sysman.emaas.cos.internal.model.scheduler.ScheduleStatusMetric;

/**
 * Interface : PostScheduleStatusCommand
 */
public interface PostScheduleStatusCommand
{
	public void post(ScheduleStatusMetric activityMetric) throws ServiceException;
}
