/*
 * Declares a batch contract that writes a list of ScheduleActivityMetric in one call; behavior on
 * an empty or null list is left to implementations.
 */
package oracle.sysman.emInternalSDK.emaas.cos.commands.scheduler;

import java.util.List;

import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceException;
import oracle.sysman.emaas.cos.internal.model.scheduler.ScheduleActivityMetric;

/**
 * Interface : ScheduleActivityMetricCommand
 */
public interface ScheduleActivityMetricCommand
{
	void writeScheduleInfo(List<ScheduleActivityMetric> scheduleActivityMetric) throws ServiceException;
}
