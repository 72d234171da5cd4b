/*
 * Declares one void contract that consumes a DeleteScheduleMessage; with no return value, failure
 * surfaces only as ServiceException.
 */
package oracle.sysman.emInternalSDK.emaas.cos.commands.scheduler;

import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceException;
import oracle.sysman.emaas.cos.internal.model.scheduler.DeleteScheduleMessage;

/**
 * Interface : DeleteScheduleCommand
 */
public interface DeleteScheduleCommand
{
	void deleteSchedule(DeleteScheduleMessage message) throws ServiceException;
}
