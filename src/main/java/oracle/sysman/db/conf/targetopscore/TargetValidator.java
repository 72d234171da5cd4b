/*
 * Chooses, by target type, an ordered list of validators that all share one parameters object, and
 * runs them when a target is added. validateAddTarget first rejects null parameters, then checks
 * for missing properties, then calls each validator in list order and returns the first non-null
 * error. The type is matched against the enum names ignoring case. An unrecognised type gets an
 * empty list, so only the null and missing-property checks apply.
 */
package oracle.sysman.db.conf.targetopscore;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emSDK.util.logging.Logger;

public class TargetValidator
{
    private String         m_targetType;
    /**
     * List order is execution order and stops at the first failure, so where a validator sits
     * decides whether it runs at all.
     */
    private List<Validator> m_validators = new ArrayList<Validator>();
    private Logger          m_log = Logger.getLogger(this.getClass());
    private TargetOpsParameters m_params;

    public TargetValidator(String targetType,
                           TargetOpsParameters params)
    {
        m_targetType = targetType;
        m_params = params;

        // Each branch compares the enum name with the given type ignoring case; at most one branch
        // applies.
        if (TargetOpsConstants.TargetType.ORACLE_DATABASE.toString().equalsIgnoreCase(targetType))
        {
            m_validators.add(new TargetOpsIdAttrsBasedValidatorImpl(params));
            m_validators.add(new TargetOpsMntrCredsValidatorImpl(params));
            // The single-agent and single-instance validators return null from validateAdd, so for
            // this type only the first two entries can fail.
            m_validators.add(new TargetOpsSingleAgentValidatorImpl(targetType, params));
            m_validators.add(new TargetOpsSingleInstanceValidatorImpl(params));
        }
        else if (TargetOpsConstants.TargetType.HAS.toString().equalsIgnoreCase(targetType))
        {
            m_validators.add(new TargetOpsSingleAgentValidatorImpl(targetType, params));
            m_validators.add(new TargetOpsHasValidatorImpl(params));
        }
        else if (TargetOpsConstants.TargetType.ORACLE_LISTENER.toString().equalsIgnoreCase(targetType))
        {
            m_validators.add(new TargetOpsSingleAgentValidatorImpl(targetType, params));
            m_validators.add(new TargetOpsListenerValidatorImpl(params));
        }
        else if (TargetOpsConstants.TargetType.CLUSTER.toString().equalsIgnoreCase(targetType))
        {
            m_validators.add(new TargetOpsMultiAgentValidatorImpl(targetType, params));
            m_validators.add(new TargetOpsClusterValidatorImpl(params));
        }
        else if (TargetOpsConstants.TargetType.RAC_DATABASE.toString().equalsIgnoreCase(targetType))
        {
            m_validators.add(new TargetOpsIdAttrsBasedValidatorImpl(params));
            m_validators.add(new TargetOpsMultiAgentValidatorImpl(targetType, params));
            // This validator replaces the property list on the shared parameters, and placing it
            // last means the validators before it see the unfiltered list.
            m_validators.add(new TargetOpsRacDatabaseValidatorImpl(params));
        }
    }

    /**
     * Validate target parameters for addition of new Target.
     *
     * @return ValidationError which captures the error associated with the validation
     */
    public ValidationError validateAddTarget() throws SQLException
    {
        if (m_log.isFinerEnabled())
        {
            m_log.entering(this.getClass().getName(),
                           "validateAddTarget",
                           new Object[]{m_params});
        }

        // Used only for the early failures below; the validator loop assigns each validator's own
        // result.
        ValidationError error = new ValidationError();

        if (m_params == null)
        {
            // Null parameters fail immediately with -2 and no parameters.
            error.setErrorCode(-2);
            return error;
        }


        // Get List of missing properties
        List<String> missingProps =
        TargetOpsUtil.checkMissingProperties(m_params.getProps(), m_targetType);

        // Stop the deployment if any missing properties are detected
        if(null != missingProps && missingProps.size() > 0)
        {
            m_log.severe("Missing Properties Found");
            for(String s: missingProps)
            {
                m_log.severe("Missing Property = "+s);
            }

            // Fails with -1 and the missing names as parameters, so missing "Port" and "SID" give
            // params ["Port", "SID"]; no validator runs in that case.
            error.setErrorCode(-1);
            error.setErrorParams(missingProps);
            return error;
        }

        // The first non-null result is returned and later validators are skipped; an SQLException
        // from any validator propagates to the caller.
        for (Validator v : m_validators)
        {
            error = v.validateAdd();
            if (error != null)
            {
                return error;
            }
        }

        m_log.info("Target Validation Completed");
        if (m_log.isFinerEnabled())
        {
            m_log.exiting(this.getClass().getName(),
                          "validateAddTarget");
        }

        // Null means every check passed.
        return null;
    }

    /**
     * @param targetType the targetType to set
     */
    public void setTargetType(String targetType) {
        // Changes only the type used by the missing-property check; the validator list built in
        // the constructor stays as it was.
        this.m_targetType = targetType;
    }

    /**
     * @return the targetType
     */
    public String getTargetType() {
        return m_targetType;
    }

    /**
     * @param validators the validators to set
     */
    public void setValidators(List<Validator> validators) {
        // The given list replaces the constructor's choice and is what validateAddTarget runs, in
        // its order.
        this.m_validators = validators;
    }

    /**
     * @return the validators
     */
    public List<Validator> getValidators() {
        return m_validators;
    }

    /**
     * @param params the params to set
     */
    public void setParams(TargetOpsParameters params) {
        this.m_params = params;
    }

    /**
     * @return the params
     */
    public TargetOpsParameters getParams() {
        return m_params;
    }
}
