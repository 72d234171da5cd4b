/*
 * Declares a batch contract writing a list of ScheduleStatusMetric, with the same method name as
 * ScheduleActivityMetricCommand but the status metric type.
 */
package oracle.sysman.emInternalSDK.emaas.cos.commands.scheduler;

import java.util.List;

import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceException;
import oracle.sysman.emaas.cos.internal.model.scheduler.ScheduleStatusMetric;

/**
 * Interface : ScheduleStatusMetricCommand
 */
public interface ScheduleStatusMetricCommand
{
	void writeScheduleInfo(List<ScheduleStatusMetric> scheduleStatusMetric) throws ServiceException;
}
