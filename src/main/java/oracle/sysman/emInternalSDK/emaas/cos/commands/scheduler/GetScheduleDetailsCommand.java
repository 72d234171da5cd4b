/*
 * Declares a lookup returning ScheduleDetails for a tenant id and a schedule id, both strings,
 * unlike the Integer and int ids of the fire-time commands.
 */
package oracle.sysman.emInternalSDK.emaas.cos.commands.scheduler;

import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceException;
import oracle.sysman.emaas.cos.internal.model.scheduler.impl.ScheduleDetails;

/**
 * Interface : GetScheduleDetailsCommand
 */
public interface GetScheduleDetailsCommand
{
	ScheduleDetails getLatestScheduleDetails(String tenantId, String scheduleId) throws ServiceException;
}
