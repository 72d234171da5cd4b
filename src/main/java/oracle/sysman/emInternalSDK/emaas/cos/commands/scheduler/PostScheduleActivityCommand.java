/*
 * Declares one void post of a single ScheduleActivityMetric, whereas ScheduleActivityMetricCommand
 * takes a list of the same type.
 */
package oracle.sysman.emInternalSDK.emaas.cos.commands.scheduler;

import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceException;
import oracle.sysman.emaas.cos.internal.model.scheduler.ScheduleActivityMetric;

/**
 * Interface : PostScheduleActivityCommand
 */
public interface PostScheduleActivityCommand
{
	public void post(ScheduleActivityMetric activityMetric) throws ServiceException;
}
