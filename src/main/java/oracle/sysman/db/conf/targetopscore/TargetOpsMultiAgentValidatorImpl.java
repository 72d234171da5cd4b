package oracle.sysman.db.conf.targetopscore;

import java.util.List;

import oracle.sysman.emSDK.core.target.NVPair;

/**
 * TargetOpsMultiAgentValidatorImpl class is for validating multiple target types
 * which are managed through multiple agents
 */
public class TargetOpsMultiAgentValidatorImpl implements Validator
{
    private TargetOpsConstants.TargetType m_targetType;
    private TargetOpsParameters m_params;

    TargetOpsMultiAgentValidatorImpl(String targetType,
                                     TargetOpsParameters params)
    {
        // The match ignores case and the last equal constant wins. An unknown type string leaves
        // m_targetType null without any error.
        for (TargetOpsConstants.TargetType tType : TargetOpsConstants.TargetType.values())
        {
            if (String.valueOf(tType).equalsIgnoreCase(targetType))
            {
                m_targetType = tType;
            }
        }

        m_params = params;
    }

    /**
     * Validate the Target parameters during addition of a new Target.
     *
     * @return ValidationError
     */
    public ValidationError validateAdd()
    {
        return validateNumberOfInstances();
    }

    /**
     * Validate number of instances
     * @return ValidationError if invalid, else null
     */
    private ValidationError validateNumberOfInstances()
    {
        // Throws NullPointerException if the parameters are null. TargetValidator rejects null
        // parameters before it calls any validator.
        return validateNumberOfInstances(m_params.getInstances());
    }

    /**
     * Validate number of instances
     * @param instances
     * @return ValidationError if invalid, else null
     */
    private ValidationError validateNumberOfInstances(List<NVPair> instances)
    {
        ValidationError error = null;
        // Both a null list and an empty list produce error -3.
        if (instances == null ||
                instances.size() == 0)
        {
            error = new ValidationError();
            error.setErrorCode(-3);
        }

        return error;
    }

    /**
     * Validate host information
     * @return ValidationError, with an error code set if the host is missing
     */
    private ValidationError validateHost()
    {
        return validateHost(m_params.getHost());
    }

    /**
     * Validate host information
     * @param host
     * @return ValidationError, with an error code set if the host is missing
     */
    private ValidationError validateHost(String host)
    {
        ValidationError error = new ValidationError();;
        if (host == null)
        {
            error.setErrorCode(-14);
        }

        return error;
    }

    /**
     * @param params the m_params to set
     */
    public void setParams(TargetOpsParameters params) {
        this.m_params = params;
    }

    /**
     * @return the m_params
     */
    public TargetOpsParameters getParams() {
        return m_params;
    }

    public void setTargetType(TargetOpsConstants.TargetType m_targetType)
    {
        this.m_targetType = m_targetType;
    }

    public TargetOpsConstants.TargetType getTargetType()
    {
        return m_targetType;
    }
}
