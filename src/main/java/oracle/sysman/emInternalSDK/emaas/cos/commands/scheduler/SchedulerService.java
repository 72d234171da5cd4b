/*
 * Declares in one interface scheduler initialize, suspend, resume and destroy operations, schedule
 * creation and deletion singly or per tenant, completion handling, and listing active schedules as
 * CreateScheduleMessage objects. Every method can throw ServiceException.
 */
package oracle.sysman.emInternalSDK.emaas.cos.commands.scheduler;

import java.util.List;

import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceException;
import oracle.sysman.emaas.cos.internal.model.scheduler.CreateScheduleMessage;
import oracle.sysman.emaas.cos.internal.model.scheduler.DeleteScheduleMessage;
import oracle.sysman.emaas.cos.internal.model.scheduler.DeleteTenantSchedules;
import oracle.sysman.emaas.cos.internal.model.workflow.ScheduledExecutionCompletionMessage;

/**
 * Interface : SchedulerService
 */
public interface SchedulerService
{

	void createSchedule(CreateScheduleMessage message) throws ServiceException;

	void deleteSchedule(DeleteScheduleMessage message) throws ServiceException;

	void deleteTenantSchedules(DeleteTenantSchedules message) throws ServiceException;

	void initializeScheduler() throws ServiceException;

	void destroyScheduler() throws ServiceException;

	void suspendScheduler() throws ServiceException;

	void resumeScheduler() throws ServiceException;

	/**
	 * The scheduler is typed as Object and the ticket instances as a raw List, so the compiler
	 * checks neither; caller and implementation must agree on the actual types.
	 */
	void reconstructSchedulerState(Object scheduler, List ticketInstances) throws ServiceException;

	void reconstructSchedulerState(Object scheduler, List ticketInstances, Long timeOutPeriodForPreviousWorkflowSubmission) throws ServiceException;

	void handleScheduledWorkflowExecutionCompletion(ScheduledExecutionCompletionMessage message) throws ServiceException;

	List<CreateScheduleMessage> getAllActiveSchedules() throws ServiceException;
}
