/*
 * Holds one job record as thirteen String fields, filled either all at once through the full
 * constructor or one at a time through the setters, and read back through the matching getters.
 * Nothing is parsed, checked or derived. Start and end times, status and the state cycle stay
 * exactly as the caller supplied them, so any formatting, ordering or comparison has to happen in
 * the code that reads them.
 */
package oracle.sysman.db.gefcore.pojo.bean;

public class GefJobs
{
  /**
   * Every field starts as null, so a bean made with the no-argument constructor returns null from
   * each getter until the matching setter has run.
   */
  private String analyticId		= null;
  private String analyticShortName	= null;
  private String analyticDispName	= null;
  private String gefJobOperation	= null;
  private String JobName		= null;
  private String JobType		= null;
  private String executionId		= null;
  private String jobStatus		= null;
  private String startTime		= null;
  private String endTime		= null;
  private String jobStateCycle		= null; 
  private String jobTargetName		= null;
  private String jobTargetType		= null;
  
  /**
   * Sets no defaults beyond the null initialisers above; fields are meant to be filled afterwards
   * through the setters.
   */
  public GefJobs()
  {

  }

  /**
   * All thirteen parameters are Strings bound by position. Swapping two arguments, for instance
   * startTime and endTime, still compiles and silently stores each value in the other field, so
   * any change to this order must be matched at every call site.
   */
  public GefJobs(String analyticId, String analyticShortName, String analyticDispName, String gefJobOperation, 
                 String JobName, String JobType, String executionId, String jobStatus, String startTime, 
                 String endTime, String jobStateCycle, String jobTargetName, String jobTargetType)
  {
    this.analyticId		    = analyticId;
    this.analyticShortName	= analyticShortName;
    this.analyticDispName	  = analyticDispName;
    this.gefJobOperation	  = gefJobOperation;
    this.JobName		        = JobName;
    this.JobType		        = JobType;
    this.executionId		    = executionId;
    this.jobStatus		      = jobStatus;
    this.startTime      	  = startTime;
    this.endTime	              = endTime;
    this.jobStateCycle	      = jobStateCycle;
    this.jobTargetName        = jobTargetName;
    this.jobTargetType        = jobTargetType;
  }

  public void setAnalyticId(String analyticId) 
  {
    this.analyticId = analyticId;
  }

  public String getAnalyticId() 
  {
    return analyticId;
  }

  public void setAnalyticShortName(String analyticShortName) 
  {
    this.analyticShortName = analyticShortName;
  }

  public String getAnalyticShortName() 
  {
    return analyticShortName;
  }

  public void setAnalyticDispName(String analyticDispName) 
  {
    this.analyticDispName = analyticDispName;
  }

  public String getAnalyticDispName() 
  {
    return analyticDispName;
  }

  public void setGefJobOperation(String gefJobOperation) 
  {
    this.gefJobOperation = gefJobOperation;
  }

  public String getGefJobOperation() 
  {
    return gefJobOperation;
  }

  /**
   * The field is spelled with a capital J, but its accessor pair is named setJobName and
   * getJobName, like the others.
   */
  public void setJobName(String JobName) 
  {
    this.JobName = JobName;
  }

  public String getJobName() 
  {
    return JobName;
  }

  public void setJobType(String JobType) 
  {
    this.JobType = JobType;
  }

  public String getJobType() 
  {
    return JobType;
  }

  public void setExecutionId(String executionId) 
  {
    this.executionId = executionId;
  }

  public String getExecutionId() 
  {
    return executionId;
  }

  public void setJobStatus(String jobStatus) 
  {
    this.jobStatus = jobStatus;
  }

  public String getJobStatus() 
  {
    return jobStatus;
  }

  /**
   * Kept as plain text with no parsing, so a null or malformed time is accepted here and returned
   * unchanged by the getter.
   */
  public void setStartTime(String startTime) 
  {
    this.startTime = startTime;
  }

  public String getStartTime() 
  {
    return startTime;
  }

  public void setEndTime(String endTime) 
  {
    this.endTime = endTime;
  }

  public String getEndTime() 
  {
    return endTime;
  }

  public void setJobStateCycle(String jobStateCycle) 
  {
    this.jobStateCycle = jobStateCycle;
  }

  public String getJobStateCycle() 
  {
    return jobStateCycle;
  }

  public void setJobTargetName(String jobTargetName) 
  {
    this.jobTargetName = jobTargetName;
  }

  public String getJobTargetName() 
  {
    return jobTargetName;
  }

  public void setJobTargetType(String jobTargetType) 
  {
    this.jobTargetType = jobTargetType;
  }

  public String getJobTargetType() 
  {
    return jobTargetType;
  }


}
