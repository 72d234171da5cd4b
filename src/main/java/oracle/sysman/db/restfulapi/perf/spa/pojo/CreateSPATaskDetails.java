package oracle.sysman.db.restfulapi.perf.spa.pojo;

import com.fasterxml.jackson.annotation.JsonIgnore;

import oracle.sysman.db.restfulapi.perf.common.exception.IllegalArgumentException;
import oracle.sysman.db.restfulapi.perf.common.util.PerfUtils;

/**
 * Object that represents the JSONBind/JSON input. This 
 * class should fully represent the JSON that gets sent to us.
 * so we can validate it.
 */
public class CreateSPATaskDetails
{
    /**
     * Name of the task. This needs to be
     * unique in the repository and within a
     * comparison.
     */
    String name;
    /**
     * Description
     */
    String description;
    /**
     * OID of the SQLSet to test
     */
    Integer sqlTuningSetId;
    /**
     * Represents the pre change trial properties
     * of this task.
     */
    TrialDetails preChangeTrial;
    /**
     * Represents the post change trial properties
     * of this task.
     */
    TrialDetails postChangeTrial;
    /**
     * Represents the comparison properties of this
     * task.
     */
    ComparisonDetails comparison;
    /**
     * The name of the resource group to be used
     * for both the trials. If omitted a default
     * is sensed..
     */
    String resourceGroupName;
    /**
     * Time this task should start
     */
    String timeScheduled;
    /**
     * Represents properties of the type of comparison
     * this task will be.
     */
    TaskTypeDetails taskTypeDetails;

    /**
     * SQL Tuning Set name. Note this is not part of the payload
     * of the task but is only used to transform the request as 
     * it is processed through out the system. 
     */
    String sqlTuningSetName;
    /**
     * SQL Tuning Set owner. Note this is not part of the payload
     * of the task but is only used to transform the request as 
     * it is processed through out the system. 
     */
    String sqlTuningSetOwner;
    
    /**
     * Constructor.
     */
    public CreateSPATaskDetails()
    {
    }

    /**
     * Sets {@link CreateSPATaskDetails#name}.
     * @param name
     */
    public void setName(String name)
    {
        this.name = name;
    }

    /**
     * Gets {@link CreateSPATaskDetails#name}.
     * @return name
     */
    public String getName()
    {
        return name;
    }

    /**
     * Sets {@link CreateSPATaskDetails#description}.
     * @param description
     */
    public void setDescription(String description)
    {
        this.description = description;
    }

    /**
     * Gets {@link CreateSPATaskDetails#description}.
     * @return description
     */
    public String getDescription()
    {
        return description;
    }
    
    /**
     * Sets {@link CreateSPATaskDetails#sqlTuningSetId}
     * @param sqlTuningSetId
     */
    public void setSqlTuningSetId(Integer sqlTuningSetId)
    {
        this.sqlTuningSetId = sqlTuningSetId;
    }

    /**
     * Gets {@link CreateSPATaskDetails#sqlTuningSetId}
     * @return sqlTuningSetId 
     */
    public Integer getSqlTuningSetId()
    {
        return sqlTuningSetId;
    }

    /**
     * Sets {@link CreateSPATaskDetails#preChangeTrial}
     * @param preChangeTrial
     */
    public void setPreChangeTrial(TrialDetails preChangeTrial)
    {
        this.preChangeTrial = preChangeTrial;
    }

    /**
     * Gets {@link CreateSPATaskDetails#preChangeTrial}
     * @return preChangeTrial
     */
    public TrialDetails getPreChangeTrial()
    {
        return preChangeTrial;
    }

    /**
     * Sets {@link CreateSPATaskDetails#postChangeTrial}
     * @param postChangeTrial
     */
    public void setPostChangeTrial(TrialDetails postChangeTrial)
    {
        this.postChangeTrial = postChangeTrial;
    }

    /**
     * Gets {@link CreateSPATaskDetails#postChangeTrial}
     * @return postChangeTrial
     */
    public TrialDetails getPostChangeTrial()
    {
        return postChangeTrial;
    }

    /**
     * Sets {@link CreateSPATaskDetails#comparison}
     * @param comparison
     */
    public void setComparison(ComparisonDetails comparison)
    {
        this.comparison = comparison;
    }

    /**
     * Gets {@link CreateSPATaskDetails#comparison}
     * @return comparison
     */
    public ComparisonDetails getComparison()
    {
        return comparison;
    }

    /**
     * Sets {@link CreateSPATaskDetails#resourceGroupName}
     * @param resourceGroupName 
     */
    public void setResourceGroupName(String resourceGroupName)
    {
        this.resourceGroupName = resourceGroupName;
    }

    /**
     * Gets {@link CreateSPATaskDetails#resourceGroupName}
     * @return resourceGroupName 
     */
    public String getResourceGroupName()
    {
        return resourceGroupName;
    }

    /**
     * Sets {@link CreateSPATaskDetails#timeScheduled}
     * @param timeScheduled
     */
    public void setTimeScheduled(String timeScheduled)
    {
        this.timeScheduled = timeScheduled;
    }

    /**
     * Gets {@link CreateSPATaskDetails#timeScheduled}
     * @return timeScheduled
     */
    public String getTimeScheduled()
    {
        return timeScheduled;
    }
    
    /**
     * Sets {@link CreateSPATaskDetails#taskTypeDetails}.
     * @param taskTypeDetails
     */
    public void setTaskTypeDetail(TaskTypeDetails taskTypeDetails)
    {
        // The setter is named setTaskTypeDetail while the getter is getTaskTypeDetails, so
        // bean-based JSON binding sees two different property names.
        this.taskTypeDetails = taskTypeDetails;
    }

    /**
     * Gets {@link CreateSPATaskDetails#taskTypeDetails}
     * @return taskTypeDetails
     */
    public TaskTypeDetails getTaskTypeDetails()
    {
        return taskTypeDetails;
    }

    /**
     * Validate the user input. Required parameters
     * are not null. And optional parameters are of
     * right types. All other properties are validated
     * further into the objects.
     * @throws IllegalArgumentException
     */
    public void validate() throws IllegalArgumentException
    {
        // The task name is limited to 30 characters, shorter than the 128 allowed for a database
        // link name.
        PerfUtils.validateRequiredParameter("name", name, 30); //Valid identifier name
        // The integer check takes an extra true flag that the other required checks do not pass.
        PerfUtils.validateRequiredIntegerParameter("sqlTuningSetId", sqlTuningSetId, true);
        PerfUtils.validateRequiredParameter("preChangeTrial", preChangeTrial);
        PerfUtils.validateRequiredParameter("postChangeTrial", postChangeTrial);
        PerfUtils.validateRequiredParameter("comparison", comparison);
        // All five required checks run before any nested validate call, so the nested calls below
        // can assume non-null objects.
        PerfUtils.validateRequiredParameter("taskTypeDetails", taskTypeDetails);
        // A null timeScheduled is allowed; only a present value is checked as a time.
        PerfUtils.validateOptionalTimeParameter("timeScheduled", timeScheduled);

        //Delegate the validation down into the local objects
        preChangeTrial.validate();
        // Nested objects are validated in a fixed order, and the first one that fails stops the
        // rest.
        postChangeTrial.validate();
        comparison.validate();
        // Each task type supplies its own validate; for several types it is empty and accepts
        // anything.
        taskTypeDetails.validate();
    }

    /**
     * Sets {@link CreateSPATaskDetails#sqlTuningSetName}
     * @param sqlTuningSetName
     */
    @JsonIgnore
    public void setSqlTuningSetName(String sqlTuningSetName)
    {
        // @JsonIgnore keeps this field out of JSON; it is filled in on the server while the
        // request is processed.
        this.sqlTuningSetName = sqlTuningSetName;
    }

    /**
     * Gets {@link CreateSPATaskDetails#sqlTuningSetName}
     * @return sqlTuningSetName
     */
    @JsonIgnore
    public String getSqlTuningSetName()
    {
        return this.sqlTuningSetName;
    }

    /**
     * Sets {@link CreateSPATaskDetails#sqlTuningSetOwner}
     * @param sqlTuningSetOwner 
     */
    @JsonIgnore
    public void setSqlTuningSetOwner(String sqlTuningSetOwner)
    {
        this.sqlTuningSetOwner = sqlTuningSetOwner;
    }

    /**
     * Gets {@link CreateSPATaskDetails#sqlTuningSetOwner}
     * @return sqlTuningSetOwner
     */
    @JsonIgnore
    public String getSqlTuningSetOwner()
    {
        return this.sqlTuningSetOwner;
    }

    /**
     * Gets the {@link CreateSPATaskDetails#name} transformed for
     * SQL queries.
     * @return name
     */
    @JsonIgnore
    public String getNameForSql()
    {
        // The result is not quote-escaped, unlike CreateSPADbLinkDetails.getNameForSql.
        return PerfUtils.prepNameForSQL(getName());
    }
    
    /**
     * Gets the {@link CreateSPATaskDetails#resourceGroupName} transformed for
     * SQL queries.
     * @return resourceGroupName
     */
    @JsonIgnore
    public String getResourceGroupNameForSql()
    {
        // resourceGroupName is optional, so this passes null through to prepNameForSQL when it is
        // omitted.
        return PerfUtils.prepNameForSQL(getResourceGroupName());
    }
}
