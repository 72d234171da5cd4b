package oracle.sysman.db.restfulapi.perf.spa.pojo;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.util.Date;

import oracle.sysman.db.restfulapi.perf.common.util.DateToISO8601StringSerializer;

/**
 * Summarizes the record with needed
 * attributes for that type of task
 */
public class SPAJobSummary
{
    String owner;
    String name;
    /**
     * The three Date fields are written out as ISO 8601 strings by the serializer on their
     * getters.
     */
    Date timeStarted;
    Date timeEnded;
    Date timeScheduled;
    /**
     * Holds both a status name and a separate display name, so callers can show one while matching
     * on the other.
     */
    String jobStatusName;
    String jobStatusDisplayName;
    
    /**
     * Single Constructor required for JSON Bind
     */
    public SPAJobSummary()
    {
    }

    /**
     * Sets {@link SPAJobSummary#owner}
     * @param owner 
     */
    public void setOwner(String owner)
    {
        this.owner = owner;
    }

    /**
     * Gets {@link SPAJobSummary#owner}
     * @return owner
     */
    public String getOwner() 
    {
        return owner;
    }

    /**
     * Sets {@link SPAJobSummary#name}
     * @param name
     */
    public void setName(String name)
    {
        this.name = name;
    }

    /**
     * Gets {@link SPAJobSummary#name}
     * @return name
     */
    public String getName() 
    {
        return name;
    }

    /**
     * Sets {@link SPAJobSummary#timeStarted}
     * @param timeStarted
     */
    public void setTimeStarted(Date timeStarted)
    {
        this.timeStarted = timeStarted;
    }

    /**
     * Gets {@link SPAJobSummary#timeStarted}
     * @return timeStarted
     */
    @JsonSerialize(using=DateToISO8601StringSerializer.class)
    public Date getTimeStarted() 
    {
        // Uses a custom serializer for the ISO 8601 format rather than Jackson's default output of
        // a Date.
        return timeStarted;
    }

    /**
     * Sets {@link SPAJobSummary#timeEnded}
     * @param timeEnded
     */
    public void setTimeEnded(Date timeEnded)
    {
        this.timeEnded = timeEnded;
    }

    /**
     * Gets {@link SPAJobSummary#timeEnded}
     * @return timeEnded
     */
    @JsonSerialize(using=DateToISO8601StringSerializer.class)
    public Date getTimeEnded() 
    {
        // Uses the same ISO 8601 serializer as timeStarted.
        return timeEnded;
    }

    /**
     * Sets {@link SPAJobSummary#timeScheduled}
     * @param timeScheduled 
     */
    public void setTimeScheduled(Date timeScheduled)
    {
        this.timeScheduled = timeScheduled;
    }

    /**
     * Gets {@link SPAJobSummary#timeScheduled}
     * @return timeScheduled
     */
    @JsonSerialize(using=DateToISO8601StringSerializer.class)
    public Date getTimeScheduled() 
    {
        // Uses the same ISO 8601 serializer as timeStarted.
        return timeScheduled;
    }

    /**
     * Sets {@link SPAJobSummary#jobStatusName}
     * @param jobStatusName
     */
    public void setJobStatusName(String jobStatusName)
    {
        this.jobStatusName = jobStatusName;
    }

    /**
     * Gets {@link SPAJobSummary#jobStatusName}
     * @return jobStatusName
     */
    public String getJobStatusName() 
    {
        return jobStatusName;
    }

    /**
     * Sets {@link SPAJobSummary#jobStatusDisplayName}
     * @param jobStatusDisplayName
     */
    public void setJobStatusDisplayName(String jobStatusDisplayName)
    {
        this.jobStatusDisplayName = jobStatusDisplayName;
    }

    /**
     * Gets {@link SPAJobSummary#jobStatusDisplayName}
     * @return jobStatusDisplayName
     */
    public String getJobStatusDisplayName() 
    {
        return jobStatusDisplayName;
    }
}
