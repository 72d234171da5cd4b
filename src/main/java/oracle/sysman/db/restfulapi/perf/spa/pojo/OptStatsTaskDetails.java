package oracle.sysman.db.restfulapi.perf.spa.pojo;

import com.fasterxml.jackson.annotation.JsonTypeName;

import oracle.sysman.db.restfulapi.perf.common.exception.IllegalArgumentException;

/**
 * Class to represent Optimizer Statistics specification when creating a task
 * An empty object of this type depends on the type property and
 * acts as a marker for this type.
 *
 */
@JsonTypeName(value="SPA_OPTIMIZER_STATS")
public class OptStatsTaskDetails extends TaskTypeDetails
{
    /**
     * Constructor.
     */
    public OptStatsTaskDetails()
    {
    }

    /**
     * Validate that properties are in valid ranges.
     * There are no properties to validate, which is why
     * this is an empty method.
     *
     * @throws IllegalArgumentException when a invalid
     * combination of properties are provided.
     */
    @Override
    public void validate() throws IllegalArgumentException
    {
    }
}
