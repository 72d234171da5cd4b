/*
 * Runs a job step that asks the agent monitoring a target to recollect one observer metric.
 * executeCommand checks the job parameters, resets the job's retry count, and looks up the agent
 * URL for the target in the repository. It then hands that URL to a background thread that calls
 * reevaluateMetrics and returns at once without waiting for the collection. The target name, type
 * and metric name are kept in fields so the thread can read them after executeCommand has closed
 * its connection.
 */
package oracle.sysman.db.dg.util;

import java.io.Writer;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import oracle.sysman.emSDK.agent.CollectionID;
import oracle.sysman.emSDK.agent.TargetID;
import oracle.sysman.emSDK.agent.client.TMClient;
import oracle.sysman.emSDK.agent.client.TMClientFactory;
import oracle.sysman.emSDK.agent.client.TMMetricInput;
import oracle.sysman.emSDK.core.job.CommandHelper;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.comm.MetricQuery;
import oracle.sysman.emSDK.job.CommandExecutor;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.job.LongRunningCommand;
import oracle.sysman.emSDK.job.dtd.Parameter;

import org.apache.log4j.Category;

/**
 * Job command that reloads the observer metric of a target by asking the agent
 * monitoring the target to recollect it in a background thread.
 */
public class ReloadObserverMetric implements CommandExecutor, LongRunningCommand
{
  /**
   * Job logger, written at debug level on the normal path and at error level when a lookup or a
   * recollection fails.
   */
  private static final Category s_log                   = Category.getInstance("em.jobs");
  private static final String   OBSERVER_METRIC_PARAM   = "observerMetric";
  private static final String   OBSERVER_COL            = "ob_status";
  private static final String   TARGET_NAME_PARAM       = "targetName";
  private static final String   TARGET_TYPE_PARAM       = "targetType";
  private static final String   OBSERVER_HOST           = "obsHost";
  private static final String   OBSERVER_HOME           = "obsOH";
  private static final String   ALT_OBSERVER_HOST       = "altObsHost";
  private static final String   ALT_OBSERVER_HOME       = "altObsOH";
  private static final String   ON_ALT_HOST             = "onAltHost";
  private static final String   YES                     = "YES";
  private static final String   NO                      = "NO";

  /**
   * Set on each executeCommand call before anything else, because writeOutput and updateJob both
   * depend on it.
   */
  private CommandManager        m_manager               = null;
  /**
   * Job owner connection, opened in executeCommand and closed in its finally block once the thread
   * has been started.
   */
  private Connection            m_conn                  = null;
  private String                m_targetName            = null;
  private String                m_targetType            = null;
  private String                m_obsHost               = null;
  private String                m_obsOH                 = null;
  private String                m_altObsHost            = null;
  private String                m_altObsOH              = null;
  private String                m_observerMetric        = null;
  /**
   * Left false unless the onAltHost parameter equals "true", ignoring case.
   */
  private boolean               m_onAltHost;

  /**
   * Returns {3, 1} when a required parameter is missing, {3, 5} when any step throws, and {5, 0}
   * once the collection thread has started.
   */
  @Override
  public int[] executeCommand(String commandName, HashMap commandParameters, CommandManager manager)
  {
    if (s_log.isDebugEnabled())
    {
      s_log.debug("ReloadObserverMetric.executeCommand()");
    }
    m_manager = manager;
    try
    {
      m_conn = m_manager.getJobOwnerConnection();
      String[] output = new String[1];
      // output[0] receives the message left by CommandHelper for the first parameter that is
      // missing, and that message becomes the job output.
      int errCode = validateRuntimeParameters(commandParameters, output);
      if (errCode > 0)
      {
        CommandHelper.writeOutput(manager, output[0]);
        if (s_log.isDebugEnabled())
        {
          s_log.debug("ReloadObserverMetric.executeCommand() Aborting, insufficient params");
        }
        return new int[] { 3, errCode };
      }

      // The retry count is reset only after all parameters have passed the check.
      updateJob();

      // A local inner class, so run() can reach the enclosing instance's target fields through
      // reevaluateMetrics.
      class MetricThread extends Thread
      {
        private String emd = null;

        public MetricThread(String emdStr)
        {
          emd = emdStr;
        }

        public void run()
        {
          reevaluateMetrics(emd);
        }
      } // end MetricThread

      // The URL is looked up here on the calling thread because m_conn is closed in the finally
      // block below, which may run before the thread does; a lookup failure throws and the thread
      // is never started.
      MetricThread metricThread = new MetricThread(getEMDFromRepos(m_conn));
      metricThread.start();

    }
    catch (Exception ex)
    {
      if (s_log.isDebugEnabled())
      {
        s_log.debug("ReloadObserverMetric.executeCommand()", ex);
      }
      // A RuntimeException from getEMDFromRepos also ends here, so its message is written to the
      // job output before {3, 5} is returned.
      writeOutput(ex.getMessage());
      return new int[] { 3, 5 };
    }
    finally
    {
      JDBCUtil.close(m_conn);
    }

    if (s_log.isDebugEnabled())
    {
      s_log.debug("ReloadObserverMetric.executeCommand() complete");
    }
    return new int[] { 5, 0 };
  }

  private void updateJob() throws SQLException
  {
    // reset the job's retry counter
    Parameter[] param = new Parameter[1];
    String[] paramValue = new String[1];
    paramValue[0] = "0";
    param[0] = new Parameter("retryCount", paramValue);
    m_manager.addJobParams(param);
  }

  /**
   * Checks run in a fixed order and stop at the first missing parameter, returning 1. Target name,
   * type, observer host, observer home, metric name and onAltHost are required, while the
   * alternate host and home may be null. A return of 0 means every field has been filled.
   */
  private int validateRuntimeParameters(HashMap commandParameters, String[] output)
  {
    if ((m_targetName = CommandHelper.getStringParam(commandParameters, TARGET_NAME_PARAM, output)) == null)
      return 1;
    if ((m_targetType = CommandHelper.getStringParam(commandParameters, TARGET_TYPE_PARAM, output)) == null)
      return 1;
    if ((m_obsHost = CommandHelper.getStringParam(commandParameters, OBSERVER_HOST, output)) == null)
      return 1;
    if ((m_obsOH = CommandHelper.getStringParam(commandParameters, OBSERVER_HOME, output)) == null)
      return 1;
    if ((m_observerMetric = CommandHelper.getStringParam(commandParameters, OBSERVER_METRIC_PARAM, output)) == null)
      return 1;
    String altHost = "";
    if ((altHost = CommandHelper.getStringParam(commandParameters, ON_ALT_HOST, output)) == null)
      return 1;

    // For example "TRUE" sets the flag, while "yes" or "false" leave it unchanged.
    if (altHost.equalsIgnoreCase("true"))
    {
      m_onAltHost = true;
    }
    m_altObsHost = CommandHelper.getStringParam(commandParameters, ALT_OBSERVER_HOST, output);
    m_altObsOH = CommandHelper.getStringParam(commandParameters, ALT_OBSERVER_HOME, output);
    return 0;
  }

  /**
   * Each step makes a best effort on its own: a failure while writing, flushing or closing the
   * writer, or while committing, is swallowed so the later steps still run.
   */
  private void writeOutput(String text)
  {
    Writer writer = null;

    try
    {
      writer = m_manager.getOutputWriter(m_conn);
      writer.write(text + "\n");
    }
    catch (Throwable e)
    {
      // nothing to do here, just making one last ditch effort to write the output
    }
    finally
    {
      try
      {
        if (writer != null)
        {
          writer.flush();
          writer.close();
        }
      }
      catch (Throwable e)
      {
        // no further actions required here
      }

      // Commits on m_conn after the writer obtained from it has been closed.
      try
      {
        if (m_conn != null)
        {
          m_conn.commit();
        }
      }
      catch (Throwable e)
      {
        // no further actions required here
      }

    }
  }

  // reevaluate observer metric by recollecting
  protected void reevaluateMetrics(final String emd)
  {
    // A null URL means the target was not found; nothing is recollected and
    // no error is raised.
    if (emd == null)
      return;

    try
    {
      // The client is chosen by the agent URL read from the repository, not by the target id.
      final TMClient tmClient = TMClientFactory.getTMClient(emd);
      MetricQuery query = new MetricQuery(m_targetType, m_targetName, m_observerMetric);
      if (s_log.isDebugEnabled())
      {
        s_log.debug("ReloadObserverMetric.reevaluateMetrics() evaluating observer metric");
      }
      
      // runCollections receives two lists that run in parallel, with one collection id and one
      // matching metric input for the single observer metric.
      List<CollectionID> collections = new ArrayList<CollectionID>();
      List<TMMetricInput> inputs = new ArrayList<TMMetricInput>();
      collections.add(new CollectionID(TargetID.generateID(query.getTargetType(),
          query.getTargetName()), query.getMetricName()));
      inputs.add(query.toTMMetricInput());
      tmClient.runCollections(collections,inputs);
    }
    catch (Exception e)
    {
      // Failures are only logged, because by this point executeCommand has already returned
      // success to the job system.
      s_log.error(e, e);
      s_log.error("Recollecting " + m_targetName + ", " + m_targetType + ": " + m_observerMetric
          + " from " + emd, e);
      return;
    }

    if (s_log.isDebugEnabled())
    {
      s_log.debug("ReloadObserverMetric.reevaluateMetrics() complete");
    }
  }

  /**
   * Reads emd_url for the row whose target_name and target_type match. It takes the first row if
   * several come back and returns null if none match. Any failure is wrapped in a
   * RuntimeException.
   */
  private String getEMDFromRepos(Connection conn)
  {
    if (s_log.isDebugEnabled())
    {
      s_log.debug("ReloadObserverMetric.reevaluateMetrics(): " + "target = "
          + m_targetName + " type = " + m_targetType);
    }

    PreparedStatement stmt = null;
    ResultSet result = null;
    String emd = null;
    try
    {
      stmt = conn.prepareStatement("select emd_url from mgmt_targets where target_name = ? "
          + "and target_type = ? ");

      stmt.setString(1, m_targetName);
      stmt.setString(2, m_targetType);
      result = stmt.executeQuery();

      if (result.next())
      {
        emd = result.getString(1);
      }
    }
    catch (Exception e)
    {
      s_log.error(e, e);
      s_log.error("Cannot get EMClient from repository: " + e.getMessage());
      throw new RuntimeException("Cannot get EMClient from repository: " + e.getMessage(), e);
    }
    finally
    {
      // Closes the statement and result set but not the connection, which the caller owns.
      JDBCUtil.close(stmt, result);
    }
    return emd;
  }
}
