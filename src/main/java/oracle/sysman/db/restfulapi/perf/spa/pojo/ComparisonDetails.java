package oracle.sysman.db.restfulapi.perf.spa.pojo;

import java.util.Map;
import java.util.Set;

import oracle.sysman.db.restfulapi.perf.common.exception.IllegalArgumentException;
import oracle.sysman.db.restfulapi.perf.common.util.PerfUtils;
import oracle.sysman.db.restfulapi.perf.spa.model.pojo.ComparisonMetric;

/** 
 * Class to represent comparison properties when creating a task or
 * creating an ad hoc comparison between two trials.
 *
 */

public class ComparisonDetails
{
    /**
     * Stays null until it is set, and validate rejects null; every name must be accepted by
     * ComparisonMetric.fromInternalValue.
     */
    Set<String> metricNames;

    /**
     * This is the execution parameters for SPATaskExecution.
     * These are not passed to create the task but are used
     * only when the task is executed.
     */
    Map<String, String> execParams;
    /**
     * Constructor.
     */
    public ComparisonDetails()
    {
    }

    /**
     * Sets {@link ComparisonDetails#metricNames}
     * @param metricNames
     */
    public void setMetricNames(Set<String> metricNames)
    {
        // The set is stored as given, so changes the caller makes afterwards show up here.
        this.metricNames = metricNames;
    }

    /**
     * Gets {@link ComparisonDetails#metricNames}
     * @return metricNames
     */
    public Set<String> getMetricNames()
    {
        return metricNames;
    }

    /**
     * Gets {@link ComparisonDetails#execParams}
     * @return execParams
     */
    public Map<String, String> getExecParams()
    {
        return execParams;
    }
    
    /**
     * Sets {@link ComparisonDetails#execParams}
     * @param execParams
     */
    public void setExecParams(Map<String, String> execParams)
    {
        this.execParams = execParams;
    }
    
    /**
     * Validate the user input. Required metricNames is not null. 
     * The names provided are valid comparison metric names.
     * @throws IllegalArgumentException
     */
    public void validate() throws IllegalArgumentException
    {
        // This check has to run first, or the loop below would throw a NullPointerException on a
        // missing set.
        PerfUtils.validateRequiredParameter("metricNames", metricNames);
        // An empty set passes, because no name is ever checked; the first unknown name stops
        // validation with IllegalArgumentException.
        for(String metricName : metricNames) {
            //This will throw IllegalArgumentException if the metricName is not valid
            ComparisonMetric.fromInternalValue(metricName);
        }
    }
}
