/*
 * Before the base validator describes a job's variables, the first scalar variable named
 * "sql_script" is replaced by a "large_sql_script" variable with the same value. describeVariables
 * runs the helper first, then the superclass, so the base class sees the renamed variable.
 */
package oracle.sysman.emo.adm.osm.util;

import java.util.List;

import oracle.sysman.emSDK.core.job.defn.VariableDef;
import oracle.sysman.emSDK.core.job.validation.Validator;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emSDK.job.model.JobVariable;
import oracle.sysman.emSDK.job.model.Variable;
import oracle.sysman.emSDK.util.jdk.LangUtil;

/**
 * Custom validator for the ASM SQL script job. Renames the scalar
 * job variable "sql_script" to "large_sql_script".
 */
public class ASMSQLScript extends Validator
{
    // ========================================================================
    // OVERRIDDEN METHODS
    // ========================================================================

    @Override
    public void describeVariables()
    {
        removeSQLScriptVariable(this.getJob());

        super.describeVariables();
    }

    // ========================================================================
    // PRIVATE METHODS
    // ========================================================================

    /**
     * Заменяет скалярную переменную {@code sql_script} переменной
     * {@code large_sql_script} с тем же значением.
     *
     * @param job task
     */
    private static final void removeSQLScriptVariable(Job job)
    {
        // A missing job or an empty variable list leaves everything unchanged.
        if (null == job)
            return;

        List<Variable> vars = job.getVariablesList();

        if (LangUtil.isEmpty(vars))
            return;

        Variable var = null;

        for (Variable ivar : vars)
        {
            // Only a scalar match counts; a non-scalar "sql_script" is left alone, and the break
            // keeps any later duplicate.
            if ("sql_script".equals(ivar.getName()) && VariableDef.Type.SCALAR.getCode() == ivar.getType().getReposType())
            {
                var = ivar;
                break;
            }
        }

        if (null == var)
            return;

        JobVariable largeVar = new JobVariable("large_sql_script");
        largeVar.setValue(var.getValue());

        // Edits the list obtained from the job in place; the new variable is appended at the end
        // rather than taking the old one's position.
        vars.remove(var);
        vars.add(largeVar);
    }
}
