/*
 * Declares a void validation of a Schedule; with no return value, an implementation can signal a
 * rejected schedule only by throwing ServiceException.
 */
package oracle.sysman.emInternalSDK.emaas.cos.commands.scheduler;

import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceException;
import oracle.sysman.emaas.cos.internal.model.workflow.Schedule;

/**
 * Interface : ScheduleExpressionValidator
 */
public interface ScheduleExpressionValidator
{
	void validate(Schedule schedule) throws ServiceException;
}
