package oracle.sysman.db.restfulapi.perf.spa.pojo;

import oracle.sysman.db.restfulapi.perf.common.exception.IllegalArgumentException;
import oracle.sysman.db.restfulapi.perf.common.util.PerfUtils;

/**
 * Object that represents the JSONBind/JSON input. This 
 * class should fully represent the JSON that gets sent to us.
 * so we can validate it.
 */
public class CreateComparisonDetails
{
    /**
     * OID of the reference trial
     */
    Integer referenceTrialId;
    /**
     * OID of the changed trial
     */
    Integer changedTrialId;
    /**
     * Represents the comparison properties of this
     * trial.
     */
    ComparisonDetails comparison;
    /**
     * Time this comparison task should start
     */
    String timeScheduled;

    /**
     * Constructor.
     */
    public CreateComparisonDetails()
    {
    }

    /**
     * Sets {@link CreateComparisonDetails#referenceTrialId}
     * @param referenceTrialId
     */
    public void setReferenceTrialId(Integer referenceTrialId)
    {
        this.referenceTrialId = referenceTrialId;
    }

    /**
     * Gets {@link CreateComparisonDetails#referenceTrialId}
     * @return referenceTrialId
     */
    public Integer getReferenceTrialId()
    {
        return referenceTrialId;
    }

    /**
     * Sets {@link CreateComparisonDetails#changedTrialId}
     * @param changedTrialId
     */
    public void setChangedTrialId(Integer changedTrialId)
    {
        this.changedTrialId = changedTrialId;
    }

    /**
     * Gets {@link CreateComparisonDetails#changedTrialId}
     * @return changedTrialId
     */
    public Integer getChangedTrialId()
    {
        return changedTrialId;
    }

    /**
     * Sets {@link CreateComparisonDetails#comparison}
     * @param comparison
     */
    public void setComparison(ComparisonDetails comparison)
    {
        this.comparison = comparison;
    }

    /**
     * Gets {@link CreateComparisonDetails#comparison}
     * @return comparison
     */
    public ComparisonDetails getComparison()
    {
        return comparison;
    }

    /**
     * Sets {@link CreateComparisonDetails#timeScheduled}
     * @param timeScheduled
     */
    public void setTimeScheduled(String timeScheduled)
    {
        this.timeScheduled = timeScheduled;
    }

    /**
     * Gets {@link CreateComparisonDetails#timeScheduled}
     * @return timeScheduled 
     */
    public String getTimeScheduled()
    {
        return timeScheduled;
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
        // Only null is checked here; the two trial ids are not compared with each other or checked
        // for range.
        PerfUtils.validateRequiredParameter("referenceTrialId", referenceTrialId);
        PerfUtils.validateRequiredParameter("changedTrialId", changedTrialId);
        // This check must come before comparison.validate(), which would otherwise throw a
        // NullPointerException.
        PerfUtils.validateRequiredParameter("comparison", comparison);
        // A null timeScheduled is allowed; only a present value is checked as a time.
        PerfUtils.validateOptionalTimeParameter("timeScheduled", timeScheduled);
        // The nested object is validated last, so errors in the top-level fields are reported
        // first.
        comparison.validate();
    }
}
