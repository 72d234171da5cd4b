/*
 * Job procedure Function that returns its one argument unchanged when
 * RecUtils.isValidComponentPath accepts its string form, and null when the argument is null, is
 * rejected, or the check throws.
 */
package oracle.sysman.emo.util.rec;

import oracle.sysman.emSDK.core.job.procedure.Function;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;

public class ModulePath implements Function
{

     public Object execute (ExecutionContext ctx, Object[] args) throws ProcedureException {
        if(null != args && args.length == 1) {
        	  Object arg = args[0];
        	  if(arg == null) return null;
        	  
            try
            {
              return RecUtils.isValidComponentPath(arg.toString())?arg:null;
            }
            catch (Exception e)
            {  return null;}
        }
        // Reached for a null args array or any length other than one.
        throw new ProcedureException("There should be exactly one argument passed");
    }

} // ModulePath
