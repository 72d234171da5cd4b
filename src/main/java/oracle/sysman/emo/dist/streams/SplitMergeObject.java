package oracle.sysman.emo.dist.streams;

/**
 * The <code>SplitMergeObject</code> class is an extension
 * of Object representing a row of data in the UIXDataSource.
 */
public class SplitMergeObject implements Cloneable
{
    /**
     * One row of SplitMergeList; populate reads every getter below.
     */
    private String splitCapName;
    private String origStreamName;
    private String splitStreamName;
    private String type;
    private String actionType;
    private String lag;    
    /**
     * The first six fields default to null; these default to "", so unset cells show empty text.
     */
    private String scriptId = "";
    private String statusChangeTime = "";
    private String status = "";
    private String job = "";
    private String jobRunTime = "";
    private String error = "";

    /** getSplitCaptureName method gets the split capture name.
     *
     */
	public String getSplitCaptureName()
	{
		return splitCapName;
	}

    /** setSplitCaptureName method sets the split capture name.
     *
     */
	public void setSplitCaptureName(String s)
	{
		splitCapName = s;
	}
	
    /** getOrigStreamName method gets the original stream name.
     *
     */	
	public String getOrigStreamName()
	{
		return origStreamName;
	}

    /** setOrigStreamName method sets the original stream name.
     *
     */
	public void setOrigStreamName(String s)
	{
		origStreamName = s;
	}

    /** getSplitStreamName method gets the split stream name.
     *
     */
	public String getSplitStreamName()
	{
		return splitStreamName;
	}

    /** setSplitStreamName method sets the split stream name.
     *
     */
	public void setSplitStreamName(String s)
	{
		splitStreamName = s;
	}

    /** getStreamsType method gets the streams type.
     *
     */
	public String getStreamsType()
	{
		return type;
	}

    /** setStreamsType method sets the streams type.
     *
     */
	public void setStreamsType(String s)
	{
		type = s;
	}

    /** getActionType method gets the action type.
     *
     */
	public String getActionType()
	{
		return actionType;
	}

    /** setActionType method sets the action type.
     *
     */
	public void setActionType(String s)
	{
		actionType = s;
	}

    /** getScriptId method gets the script id.
     *
     */
    public String getScriptId()
    {
        return scriptId;
    }

    /** setScriptId method sets the script id.
     *
     */
    public void setScriptId(String s)
    {
        scriptId = s;
    }

    /** getStatusChangeTime method gets the status change time.
     *
     */
    public String getStatusChangeTime()
    {
        return statusChangeTime;
    }

    /** setStatusChangeTime method sets the status change time.
     *
     */
    public void setStatusChangeTime(String s)
    {
        statusChangeTime = s;
    }    

    /** getStatus method gets the status.
     *
     */
    public String getStatus()
    {
        return status;
    }

    /** setStatus method sets the status.
     *
     */
    public void setStatus(String s)
    {
        status = s;
    }

    /** getJobRunTime method gets the job run time.
     *
     */
    public String getJobRunTime()
    {
        return jobRunTime;
    }

    /** setJobRunTime method sets the job run time.
     *
     */
    public void setJobRunTime(String s)
    {
        jobRunTime = s;
    }    

    /** getJob method gets the job.
     *
     */
    public String getJob()
    {
        return job;
    }

    /** setJob method sets the job.
     *
     */
    public void setJob(String s)
    {
        job = s;
    }    


    /** getLag method gets the lag.
     *
     */
    public String getLag()
    {
        return lag;
    }

    /** setLag method sets the lag.
     *
     */
    public void setLag(String s)
    {
        lag = s;
    }    

    /** getError method gets the error.
     *
     */
    public String getError()
    {
		return error;
	}
	
	/** setError method sets the error.
     *
     */    
    public void setError(String s)
    {
		error = s;
    }
}
