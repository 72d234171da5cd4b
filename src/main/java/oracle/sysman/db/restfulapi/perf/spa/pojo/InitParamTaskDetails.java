package oracle.sysman.db.restfulapi.perf.spa.pojo;

import com.fasterxml.jackson.annotation.JsonTypeName;

import java.util.List;

import oracle.sysman.db.restfulapi.perf.common.exception.IllegalArgumentException;
import oracle.sysman.db.restfulapi.perf.common.util.PerfUtils;

/**
 * Class to represent an init parameter change specification when creating a task.
 *
 */
@JsonTypeName(value="SPA_PARAM_CHANGE")
public class InitParamTaskDetails extends TaskTypeDetails
{
    List<InitParam> initParams;
    
    /**
     * Constructor
     */
    public InitParamTaskDetails()
    {
    }

    /**
     * Sets {@link InitParamTaskDetails#initParams}
     * @param initParams List of parameters for which change is desired
     */
    public void setInitParams(List<InitParam> initParams)
    {
        this.initParams = initParams;
    }

    /**
     * Gets {@link InitParamTaskDetails#initParams}
     * @return initParams
     */
    public List<InitParam> getInitParams()
    {
        return this.initParams;
    }
    
    /**
     * Validate that parameter change details valid.
     * @throws IllegalArgumentException if not valid
     */
    @Override
    public void validate() throws IllegalArgumentException
    {
        // A null list is rejected, but an empty list passes.
        PerfUtils.validateRequiredParameter("initParameters", this.initParams);
        // The isEmpty check adds nothing, because iterating an empty list does nothing anyway.
        if(!this.initParams.isEmpty()) {
            // A null element in the list throws NullPointerException instead of
            // IllegalArgumentException.
            for(InitParam initParam : this.initParams) {
                // Validate each parameter
                initParam.validate();
            }
        }
    }
}
