package oracle.sysman.emInternalSDK.emaas.cos.step;

import java.util.Date;

/*
 * Provides the context for a particular executions (e.g. the latest Workflow
 * execution that has entered CoS).If this step (handler) is being executed
 * in the context of a Workflow step (StepContext), then additional
 * information about the step is provided.
 */
public interface ExecutionContext extends UserContext, RetryContext, SubmissionIdContext, PartitionProfileAware, SliceContext
{
	/**
	 * Provides the name of the workflow submission e.g. "my running workflow".
	 * 
	 * @return workflow submission name
	 */
	String getWorkflowSubmissionName();

	/**
	 * Provides the version of the workflow submission.
	 * 
	 * @return workflow submission version
	 */
	String getWorkflowSubmissionVersion();

	/**
	 * Provides the workflow name e.g. "my workflow".
	 * 
	 * @return workflow name
	 */
	String getWorkflowName();

	/**
	 * Provides the workflow execution Id e.g.
	 * "787e6c0d-09b6-4e7a-8708-5091aebd2eb4".
	 * 
	 * @return workflow execution id
	 */
	String getWorkflowExecutionId();
	
	/**
	 * Returns the expected execution time of the workflow.
	 * 
	 * @return {@link Date}
	 */
	Date getWorkflowExpectedExecutionTime();
	
	/**
	 * Returns the WFE request time
	 */
	Date getRequestTime();
	
	/**
	 * Sets the WFE request time
	 */
	void setRequestTime(Date wfeRequestTime);

	/**
	 * Sets the caller service name
	 */
	void setCallerService(String callerServiceName);
	
	/**
	 * Returns the caller service name
	 */
	String getCallerService();
	
	/**
	 * Returns if the results should be uploaded to LA.
	 * 
	 * @return <code>boolean</code> - true if the results should be uploaded to LA.
	 */
	boolean isUploadToLA();
	
	/**
	 * Returns the log source specified in context.
	 * 
	 * @return <code>String</code>
	 */
	String getLogSource();
	
	/**
	 * Returns the notification statuses specified in context.
	 * 
	 * @return <code>String</code>
	 */

	public String getNotificationStatuses();
	
	/*
	 * Returns if the entity input is validated or not.
	 */
	
	public boolean isEntityValidated();
	
	/**
	 * Check if the workflow execution is scheduled or normal run 
	 * @return <code>boolean</code>
	 */
	
	boolean isScheduledWfExecution();

	/**
	 * Get tenant specific workflow reference name e.g. "my workflow_1.2".
	 * Can be equal to "workflowName_workflowVersion" or "getWorkflowSubmissionName".
	 * 
	 * @return String
	 */
	String getWorkflowReferenceName();
	
	/**
	 * Get tenant specific workflow reference version.
	 * Can return Default reference version or workflow submission version.
	 * 
	 * @return String
	 */
	String getWorkflowReferenceVersion();

}
