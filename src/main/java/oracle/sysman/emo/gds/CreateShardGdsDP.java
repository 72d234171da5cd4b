/*
 * Job step that registers a shard GDS target using only inherited behaviour. execute runs the base
 * setup, reads parameters and calls addGdsTarget, and any failure is logged, echoed to the job
 * output and rethrown as a ProcedureException holding the message.
 */
package oracle.sysman.emo.gds;

import oracle.sysman.emSDK.core.job.procedure.Function;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;

public class CreateShardGdsDP extends AbstractCreateGdsDP implements Function
{

    public Object execute(ExecutionContext execContext, Object[] arglist) throws ProcedureException
    {
        try
        {
            super.execute(execContext, arglist);

            s_log.info("CreateShardGdsDP:execute()", new Object[]{});

            readParameters();

            addGdsTarget();
        }
        catch (Throwable ex)
        {
            writeDebugMsg(ex.getMessage());

            try
            {
                execContext.writeOutput(ex.getMessage());
            }
            catch (Throwable ex1)
            {
                writeErrMsg(ex1.getMessage());
            }

            throw new ProcedureException(ex.getMessage());
        }
        return null;
    }

    /**
     * Delegates straight to the inherited reader, so this job takes exactly the parameters that
     * AbstractCreateGdsDP reads.
     */
    protected void readParameters() throws ProcedureException
    {
        super.readParameters();
    }

}
