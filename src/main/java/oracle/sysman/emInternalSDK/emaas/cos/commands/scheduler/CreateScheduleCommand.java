/*
 * Declares one void contract that consumes a CreateScheduleMessage; with no return value, failure
 * surfaces only as ServiceException.
 */
package oracle.sysman.emInternalSDK.emaas.cos.commands.scheduler;

import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceException;
import oracle.sysman.emaas.cos.internal.model.scheduler.CreateScheduleMessage;

/**
 * Interface : CreateScheduleCommand
 */
public interface CreateScheduleCommand
{
	void createSchedule(CreateScheduleMessage message) throws ServiceException;
}
