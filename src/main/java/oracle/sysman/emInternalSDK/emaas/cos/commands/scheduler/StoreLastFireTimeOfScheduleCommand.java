/*
 * Declares a store of a Date against a primitive int schedule id; GetLastFireTimeOfScheduleCommand
 * takes an Integer id and returns a Date.
 */
package oracle.sysman.emInternalSDK.emaas.cos.commands.scheduler;

import java.util.Date;

import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceException;

/**
 * Interface : StoreLastFireTimeOfScheduleCommand
 */
public interface StoreLastFireTimeOfScheduleCommand
{
	void storeLastFireTimeOfSchedule(int scheduleId, Date lastFireTime) throws ServiceException;
}
