/*
 * Runs as a deployment procedure step that refreshes the shard GDS configuration of one target and
 * reports each metric collection outcome to the job output. execute first lets the parent store
 * the execution context, repository connection and execution data, then reads the target name and
 * type from the SDBNAME and SDBTARGETTYPE job variables into fields and calls
 * HaGdsUtil.refreshShardGdsConfig. It writes a start message, one message per non-null collection
 * status and an end message. The returned Boolean is false when any non-null status reports
 * failure, and a failure inside the refresh block becomes a ProcedureException.
 */
package oracle.sysman.ha.gds.ui.dp.action;

import java.text.MessageFormat;
import java.util.List;

import oracle.sysman.emSDK.core.job.procedure.Function;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Variable;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.ha.gds.ui.MetricCollectionStatus;
import oracle.sysman.ha.gds.ui.util.HaGdsUtil;

/**
 * 
 * Procedure action that refreshes the shard GDS configuration metrics of a sharded database target
 * by calling HaGdsUtil.refreshShardGdsConfig, and reports the status of each metric collection.
 */

public class RefreshShardGdsConfigDPAction extends AbstractDPAction implements Function
{

  private String        targetName;
  private String        targetType;

  /**
   * Hides the parent's logger, so s_log used in this class logs under this class's name.
   */
  protected static Logger s_log          = Logger.getLogger(RefreshShardGdsConfigDPAction.class);

  @Override
  public Object execute(ExecutionContext execContext, Object[] arglist)
    throws ProcedureException
  {
    // Starts true, so a null or empty status list, or one holding only null entries, yields true.
    Boolean overallStatus = new Boolean(true);
    // Must run before readParameters, which reads the m_execData that this call assigns.
    super.execute(execContext, arglist); // intializes member
                                           // variables etc

    readParameters();
    s_log.info(
             "RefreshShardGdsConfigDPAction:execute() - sdbName : "
               + this.getTargetName() + " , targetType : "
               + this.getTargetType());

    // Only the steps inside this block are reported as REFRESH_SHARD_GDS_CONFIG_ERR; a failure in
    // readParameters above propagates without that wrapping.
    try
    {
      String msg = MessageFormat.format(m_gdsBundle.getString("REFRESH_CONFIG_START_MESSAGE"),
                                        this.getTargetName(),
                                        this.getTargetType());
      // All status messages here, failures included, go through writeDebugMsg, so they land in the
      // step's output writer rather than its error writer.
      writeDebugMsg(msg);

      List<MetricCollectionStatus> statusList = HaGdsUtil.refreshShardGdsConfig(this.getTargetName(), this.getTargetType());
      if(!HaGdsUtil.isNullOrEmpty(statusList))
      {
        for(MetricCollectionStatus metricColStatus : statusList)
        {
          if(metricColStatus != null)
          {
            // Unboxes and ANDs the running result; for statuses true, false, true it becomes true,
            // then false, then stays false, so one failure makes the whole result false.
            overallStatus = overallStatus && metricColStatus.isSuccess();
            if(metricColStatus.isSuccess())
            {
              msg = MessageFormat.format(m_gdsBundle.getString("METRIC_COLL_SUCCESS_MSG"),
                                      metricColStatus.getTargetName(), metricColStatus.getTargetType(), metricColStatus.getCollectionName());
              writeDebugMsg(msg);
            } else
            {
              // The failure text carries the exception's localized message when one is attached,
              // otherwise the METRIC_COLL_FAIL_MSG_2 form without a cause.
              if(metricColStatus.getException() != null)
              {
                msg = MessageFormat.format(m_gdsBundle.getString("METRIC_COLL_FAIL_MSG_1"),
                                        metricColStatus.getTargetName(), metricColStatus.getTargetType(), metricColStatus.getCollectionName(), metricColStatus.getException().getLocalizedMessage());
              } else
              {
                msg = MessageFormat.format(m_gdsBundle.getString("METRIC_COLL_FAIL_MSG_2"),
                                         metricColStatus.getTargetName(), metricColStatus.getTargetType(), metricColStatus.getCollectionName());
              }
              writeDebugMsg(msg);
            }
          }
        }
      }
      
      msg = MessageFormat.format(m_gdsBundle.getString("REFRESH_CONFIG_END_MESSAGE"),
                                 this.getTargetName(), this.getTargetType());
      writeDebugMsg(msg);
    }
    catch (Exception e)
    {
      String errMsg = MessageFormat.format(m_gdsBundle.getString("REFRESH_SHARD_GDS_CONFIG_ERR"), 
                                           this.getTargetName(),
                                           this.getTargetType(),
                                           e.getLocalizedMessage());
      throw new ProcedureException(errMsg);
    }

    // Returns the Boolean outcome, whereas the parent's execute returns null.
    return (Object) overallStatus;
  }

  /**
   * Assumes both job variables exist and hold scalar values; each value is cast to ScalarValue and
   * its actual value stored through the setters.
   */
  private void readParameters()
  {
    // read the sharded database name and target type from the job variables
    Variable<oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue> variable;
    ScalarValue scalarValue;

    // for targetName
    variable = m_execData.getVariable("SDBNAME");
    scalarValue = (ScalarValue) variable.getValue();
    String sdbName = scalarValue.getActualValue();
    this.setTargetName(sdbName);

    variable = m_execData.getVariable("SDBTARGETTYPE");
    scalarValue = (ScalarValue) variable.getValue();
    String sdbTargetType = scalarValue.getActualValue();
    this.setTargetType(sdbTargetType);

  }


  public void setTargetName(String targetName)
  {
    this.targetName = targetName;
  }

  public String getTargetName()
  {
    return targetName;
  }

  public void setTargetType(String targetType)
  {
    this.targetType = targetType;
  }

  public String getTargetType()
  {
    return targetType;
  }
}
