/*
 * Runs the inherited initialization and, after logging its message, rethrows any exception as a
 * ProcedureException that keeps the original as its cause.
 */
package oracle.sysman.db.provisioning.model.massdb.dp.func;

import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;

public class CloudPatchDBInitStep extends CloudPatchInit
{

  @Override
  public Object execute() throws ProcedureException
  {
    try
    {
      super.execute();
    }
    catch (Exception e)
    {
      writeDebugMsgToJobLog("\n\n Error Setting the Computed Variables" + e.getMessage());
      throw new ProcedureException("\n Error Setting the Computed Variables", e);
    }
    return null;
  }
}
