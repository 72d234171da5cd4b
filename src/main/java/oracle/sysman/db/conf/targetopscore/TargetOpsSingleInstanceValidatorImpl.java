package oracle.sysman.db.conf.targetopscore;

/**
 * TargetOpsSingleInstanceValidatorImpl class is for validating single instance targets
 */
class TargetOpsSingleInstanceValidatorImpl implements Validator
{
    private TargetOpsParameters m_params;

    TargetOpsSingleInstanceValidatorImpl(TargetOpsParameters params)
    {
        m_params = params;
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
}
