package oracle.sysman.emo.util.rec.commands;

import oracle.sysman.emSDK.core.job.validation.Validator;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emSDK.job.model.JobEngineConstants;
import oracle.sysman.emSDK.job.model.JobVariable;

/**
 * Validator class for JobTask For RMAN
 */
public final class RMANScriptValidator extends Validator 
{
    /**
     * LARGE value type, because the modified RMAN Perl script may be too big for an ordinary job
     * variable.
     */
    private static final JobVariable s_MODIFIED_PERL_SCRIPT_VAR = 
                    new JobVariable("modified_rman_perl_script",
                                    JobEngineConstants.ValueType.LARGE);

    private final void addRMANScriptVariable(Job job)
    {
        // A null job is ignored, so no variable is added.
        if (null == job)
        {
            return;
        }

        // RMAN Perl script could be huge and it needs to be modified.
        // Such scripts needs to be supplied as LargeValues thru' job variable.
        job.addVariable(s_MODIFIED_PERL_SCRIPT_VAR);
    }

    /** 
     * {@inheritDoc}
     */
    @Override
    public void performVariableValidations()
    {
        // The base validations run first; the script variable is then added on top of them.
        super.performVariableValidations();
        
        // We have one more variable. So we will add it.
        addRMANScriptVariable(getJob());
    }
}
