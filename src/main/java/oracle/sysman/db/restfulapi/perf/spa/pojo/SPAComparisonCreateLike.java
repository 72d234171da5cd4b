package oracle.sysman.db.restfulapi.perf.spa.pojo;

import java.util.List;

/**
 * Object that represents the JSONBind input to create a comparison
 * like an existing one.
 *
 */
public class SPAComparisonCreateLike
{
    /**
     * Represents the reference trial properties
     * of this comparison.
     */
    TrialDetails referenceTrial;
    /**
     * A list of metrics that are used to compare the trials
     */
    List<Name> metricNames;

    /**
     * Constructor.
     */
    public SPAComparisonCreateLike()
    {
    }

    /**
     * Sets {@link SPAComparisonCreateLike#referenceTrial}
     * @param referenceTrial
     */
    public void setReferenceTrial(TrialDetails referenceTrial)
    {
        // This class has no validate method, so nothing checks these fields.
        this.referenceTrial = referenceTrial;
    }

    /**
     * Gets {@link SPAComparisonCreateLike#referenceTrial}
     * @return referenceTrial
     */
    public TrialDetails getReferenceTrial()
    {
        return referenceTrial;
    }

    /**
     * Sets {@link SPAComparisonCreateLike#metricNames}
     * @param metricNames
     */
    public void setMetricNames(List<Name> metricNames)
    {
        // The names are Name objects here, not the String set used by ComparisonDetails.
        this.metricNames = metricNames;
    }

    /**
     * Gets {@link SPAComparisonCreateLike#metricNames}
     * @return metricNames
     */
    public List<Name> getMetricNames()
    {
        return metricNames;
    }
}
