/*
 * Job step that registers a shard GDS target. execute runs the inherited setup, reads parameters
 * and calls addGdsTarget. Any failure is logged, written to the job output and rethrown as a
 * ProcedureException that carries only the message. The credential hooks here make the monitoring
 * credential required and the DBA credential optional, and they leave the catalog credentials and
 * the GSMCATUSER password unread.
 */
package oracle.sysman.emo.gds;

import oracle.sysman.emSDK.core.job.procedure.Function;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;

public class AddShardGdsDP extends AbstractCreateGdsDP implements Function
{
  public Object execute(ExecutionContext execContext, Object[] arglist) throws ProcedureException
  {
      try
      {
        super.execute(execContext, arglist);

        s_log.info("AddShardGdsDP:execute()", new Object[] { });

        readParameters();

        addGdsTarget();
      }
      catch (Throwable ex)
      {
        writeDebugMsg(ex.getMessage());

        // Writing to the job output can itself fail, and that error is only logged, so the
        // original message still reaches the rethrown exception.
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

    protected void readParameters() throws ProcedureException
    {
        super.readParameters();
    }

    protected void readGdsCreds(Target gdsTargetItem)
      throws ProcedureException
    {
      final String targetName = m_shardGdsInfo.targetName;

      m_shardGdsInfo.gdsMonCredRef = readCreds(gdsTargetItem, "gdsMonCreds", targetName);
      // A missing DBA credential does not fail the job: the ProcedureException is logged and
      // dbaCredRef is left unassigned.
      try
      {
        m_shardGdsInfo.catalogInfo.dbaCredRef = readCreds(gdsTargetItem, "gdsDBACreds", targetName);
      }
      catch (ProcedureException e)
      {
        s_log.info("GDS DBA Creds are not set. Assuming monitoring user has the requried privileges.", new Object[] { e.getMessage() });
      }
    }

    protected void readCatalogGdsCreds(Target gdsTargetItem)
      throws ProcedureException
    {
      // NOTHING TO DO
    }

    @Override
    protected void readGSMCATUSERPwd()
    {
      // NOTHING TO DO
    }

}
