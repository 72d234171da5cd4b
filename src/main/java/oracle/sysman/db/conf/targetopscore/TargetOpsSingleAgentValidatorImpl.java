package oracle.sysman.db.conf.targetopscore;

/**
 * TargetOpsSingleAgentValidatorImpl class is for validating single target types
 * which are managed by single agent
 */
class TargetOpsSingleAgentValidatorImpl implements Validator
{
    private TargetOpsConstants.TargetType m_targetType;
    private ValidationError  m_error;
    private TargetOpsParameters m_params;

    public TargetOpsSingleAgentValidatorImpl(String targetType,
                                             TargetOpsParameters params)
    {
        // The last constant that matches ignoring case wins. An unmatched type leaves m_targetType
        // null.
        for (TargetOpsConstants.TargetType tType : TargetOpsConstants.TargetType.values())
        {
            if (String.valueOf(tType).equalsIgnoreCase(targetType))
            {
                m_targetType = tType;
            }
        }
        m_params = params;
        m_error = new ValidationError();
    }

    /**
     * Validate the Target parameters during addition of a new Target.
     *
     * @return ValidationError
     */
    public ValidationError validateAdd()
    {
        return null;
    }

    /**
     * @param error the m_error to set
     */
    public void setError(ValidationError error) {
        this.m_error = error;
    }

    /**
     * @return the m_error
     */
    public ValidationError getError() {
        return m_error;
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
