/*
 * Job step that registers a GDS pool target. readParameters takes the pool target name from the
 * first argument and the pool name from the second. addTarget creates one gds_pool entity that
 * carries the pool name and the GDS target and configuration names, then commits. Any failure is
 * logged, echoed to the job output and rethrown as ProcedureException.
 */
package oracle.sysman.emo.gds;

import java.util.ArrayList;

import oracle.sysman.emSDK.core.job.procedure.Function;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;

public class CreatePoolDP extends AbstractGdsDP
implements Function
{

  public static final String POOL_TARGET_TYPE = "gds_pool";
  private String m_poolName = null;

  private String m_poolTargetName = null;

  public Object execute(ExecutionContext execContext, Object[] arglist)
    throws ProcedureException
  {
    try
    {
      super.execute(execContext, arglist);

      readParameters();

      addTarget();
    }
    catch (Throwable ex)
    {
      writeErrMsg(ex.getMessage());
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

  protected void readParameters()
    throws ProcedureException
  {
    super.readParameters();

    // m_args is indexed directly, so the job must supply at least a target and a pool name; only
    // the target is checked for null.
    int i = 0;

    Target tgt = (Target)m_args[(i++)];
    if (tgt == null) {
      s_log.severe("CreatePoolDP: Target is null", new Object[0]);

      throw new ProcedureException(m_gdsRB.getString("INSUFFICIENT_ARG_LIST"));
    }

    m_poolTargetName = tgt.getName();
    // The pool name is stored as given, including a null or empty value.
    m_poolName = ((String)m_args[(i++)]);
  }

  private void addTarget()
    throws Exception
  {
    EntityManager mgr = EntityManager.instance();
    ManageableEntity[] poolInst = new ManageableEntity[1];

    poolInst[0] = new ManageableEntity(POOL_TARGET_TYPE, m_poolTargetName);

    ArrayList<TargetProperty> tgtProps = new ArrayList();

    tgtProps.add(new TargetProperty("PoolName", m_poolName));
    // CloudTargetName and CloudName come from the inherited m_gdsInfo and tie the pool to its GDS
    // target.
    tgtProps.add(new TargetProperty("CloudTargetName", m_gdsInfo.targetName));
    tgtProps.add(new TargetProperty("CloudName", m_gdsInfo.configName));

    TargetProperty[] newTgtProps = new TargetProperty[tgtProps.size()];
    tgtProps.toArray(newTgtProps);
    poolInst[0].setProperties(newTgtProps);

    mgr.createEntities(m_repConn, poolInst);

    m_repConn.commit();
  }
}
