package oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.util.Date;

import oracle.sysman.db.restfulapi.perf.common.util.DateToISO8601StringSerializer;

/**
 * POJO to represent the execution summary
 */
public class ExecutionSummary
{
	/**
	 * The log id is the value stored in the paging cursor, which is built with String.valueOf, so
	 * it must stay in int range to bind again.
	 */
	Integer logId;
	Date jobTimeStarted;
	Date jobTimeEnded;
	String jobDuration;
	String jobStatusName;
	/**
	 * The status name and display name are kept apart, so one can stay a fixed code while the
	 * other is shown to users.
	 */
	String jobStatusDisplayName;

	/**
	 * Constructor
	 */
	public ExecutionSummary()
	{

	}

	/**
	 * Set logId
	 * @param logId
	 */
	public void setLogId(Integer logId)
	{
		this.logId = logId;
	}

	public Integer getLogId()
	{
		return logId;
	}

	/**
	 * Set time job started
	 * @param jobTimeStarted
	 */
	public void setJobTimeStarted(Date jobTimeStarted)
	{
		this.jobTimeStarted = jobTimeStarted;
	}

	/**
	 * Start and end times are written as ISO-8601 strings by the named serializer, not as raw Date
	 * values.
	 */
	@JsonSerialize(using = DateToISO8601StringSerializer.class)
	public Date getJobTimeStarted()
	{
		return jobTimeStarted;
	}

	/**
	 * Set time job ended
	 * @param jobTimeEnded
	 */
	public void setJobTimeEnded(Date jobTimeEnded)
	{
		this.jobTimeEnded = jobTimeEnded;
	}

	@JsonSerialize(using = DateToISO8601StringSerializer.class)
	public Date getJobTimeEnded()
	{
		return jobTimeEnded;
	}

	/**
	 * Set job duration
	 * @param jobDuration
	 */
	public void setJobDuration(String jobDuration)
	{
		this.jobDuration = jobDuration;
	}

	public String getJobDuration()
	{
		return jobDuration;
	}

	/**
	 * Set job status name
	 * @param jobStatusName
	 */
	public void setJobStatusName(String jobStatusName)
	{
		this.jobStatusName = jobStatusName;
	}

	public String getJobStatusName()
	{
		return jobStatusName;
	}

	/**
	 * Set job status display name
	 * @param jobStatusDisplayName
	 */
	public void setJobStatusDisplayName(String jobStatusDisplayName)
	{
		this.jobStatusDisplayName = jobStatusDisplayName;
	}

	public String getJobStatusDisplayName()
	{
		return jobStatusDisplayName;
	}

}
