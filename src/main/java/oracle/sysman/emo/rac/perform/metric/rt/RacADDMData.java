/*
 * Immutable holder for one ADDM row: an instance id, a task id and its findings count, all kept as
 * strings built from the query's integer columns in RacADDMMetric.
 */
package oracle.sysman.emo.rac.perform.metric.rt;

public class RacADDMData
{

	private String  instanceId;
	private String  taskId;
	private String  findingsCount;

	
	public RacADDMData(String instanceId, String taskId, String findingsCount)
	{
		this.instanceId  = instanceId;
		this.taskId      = taskId;
		this.findingsCount = findingsCount;
	}
	

	/**
	 * @return Returns the instanceId.
	 */
	public String getInstanceId()
	{
		return instanceId;
	}

	/**
	 * @return Returns the taskId.
	 */
	public String getTaskId()
	{
		return taskId;
	}

	
	/**
	 * @return Returns the findingsCount.
	 */
	public String getFindingsCount()
	{
		return findingsCount;
	}
}
