/*
 * Declares a lookup from a boxed Integer schedule id to a Date, so a caller can pass null.
 */
package oracle.sysman.emInternalSDK.emaas.cos.commands.scheduler;

import java.util.Date;

import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceException;

/**
 * Interface : GetLastFireTimeOfScheduleCommand
 */
public interface GetLastFireTimeOfScheduleCommand
{
	Date getLastTriggeredExecutionMessageTime(Integer scheduleId) throws ServiceException;
}
