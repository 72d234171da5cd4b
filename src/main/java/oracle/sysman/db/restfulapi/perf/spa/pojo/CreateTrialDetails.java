package oracle.sysman.db.restfulapi.perf.spa.pojo;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.List;

import oracle.sysman.db.restfulapi.perf.common.exception.IllegalArgumentException;
import oracle.sysman.db.restfulapi.perf.common.util.PerfUtils;

/**
 * Object that represents the JSONBind/JSON input. This 
 * class should fully represent the JSON that gets sent to us.
 * so we can validate it.
 */
public class CreateTrialDetails
{
    /**
     * Represents the trial properties of this trial.
     */
    TrialDetails trial;

    /**
     * OID of the reference trial to compare
     */
    Integer referenceTrialId;

    /**
     * Represents the comparison properties of this trial.
     */
    ComparisonDetails comparison;

    /**
     * Time this trial should start
     */
    String timeScheduled;

    /**
     * List of init parameter changes, if any, for this trial.
     */
    List<InitParam> initParams;
    
    /**
     * Constructor.
     */
    public CreateTrialDetails()
    {
    }

    /**
     * Sets {@link CreateTrialDetails#trial}
     * @param trial
     */
    public void setTrial(TrialDetails trial)
    {
        this.trial = trial;
    }

    /**
     * Gets {@link CreateTrialDetails#trial}
     * @return trial
     */
    public TrialDetails getTrial()
    {
        return trial;
    }

    /**
     * Sets {@link CreateTrialDetails#referenceTrialId}
     * @param referenceTrialId
     */
    public void setReferenceTrialId(Integer referenceTrialId)
    {
        this.referenceTrialId = referenceTrialId;
    }

    /**
     * Gets {@link CreateTrialDetails#referenceTrialId}
     * @return referenceTrialId 
     */
    public Integer getReferenceTrialId()
    {
        return referenceTrialId;
    }

    /**
     * Sets {@link CreateTrialDetails#comparison}
     * @param comparison
     */
    public void setComparison(ComparisonDetails comparison)
    {
        this.comparison = comparison;
    }

    /**
     * Gets {@link CreateTrialDetails#comparison}
     * @return comparison
     */
    public ComparisonDetails getComparison()
    {
        return comparison;
    }

    /**
     * Sets {@link CreateTrialDetails#timeScheduled}
     * @param timeScheduled
     */
    public void setTimeScheduled(String timeScheduled)
    {
        this.timeScheduled = timeScheduled;
    }

    /**
     * Gets {@link CreateTrialDetails#timeScheduled}
     * @return timeScheduled
     */
    public String getTimeScheduled()
    {
        return timeScheduled;
    }

    /**
     * Sets {@link CreateTrialDetails#initParams}
     * @param initParams
     */
    public void setInitParams(List<InitParam> initParams) 
    {
        this.initParams = initParams;
    }

    /**
     * Gets {@link CreateTrialDetails#initParams}
     * @return initParams 
     */
    public List<InitParam> getInitParams() 
    {
        return initParams;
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
        // Only trial and timeScheduled are checked; referenceTrialId, comparison and initParams
        // are never validated here.
        PerfUtils.validateRequiredParameter("trial", trial);
        PerfUtils.validateOptionalTimeParameter("timeScheduled", timeScheduled);

        //Delegate the validation down into the local objects
        trial.validate();
    }

    /**
     * Checks if {@link CreateTrialDetails#initParams} is not empty.
     * @return boolean
     */
    @JsonIgnore
    public boolean hasParamChanges()
    {
        // Both null and an empty list count as having no parameter changes.
        return (initParams != null && initParams.size() > 0);
    }
}
