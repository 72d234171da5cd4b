package oracle.sysman.db.dbreplay.ui;

import java.io.Serializable;

import oracle.jbo.Row;
import oracle.jbo.domain.Number;
import oracle.sysman.db.dbreplay.model.vo.common.DbReplayTaskVORow;
import oracle.sysman.db.dbreplay.model.vo.common.DbReplayTrialVORow;
import oracle.sysman.db.dbreplay.pojo.DbreplayTrialProperty;
import oracle.sysman.db.dbreplay.pojo.utility.DbreplayPropertyUtil;
import oracle.sysman.db.dbreplay.ui.util.DbreplayUiUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;

/**
 * Page model of the replay home page: the replay (trial) shown, found by the page flow's trialId,
 * its task and replay database, the ASH report filter chosen, and the job issue row selected.
 */
public class ReplayHomeDetailBean implements Serializable
{
  private static final long serialVersionUID = 1L;

  /** ASH report filter showing all sessions. */
  public static final String FILTER_ALL = "all";

  private transient DbReplayTrialVORow m_trial;
  private Number m_trialId;
  private String m_filterMode = FILTER_ALL;
  private boolean m_waitForReportRetrieval;
  private transient Row m_currentJobIssueRow;

  public ReplayHomeDetailBean()
  {
  }

  /** The replay shown: the one of the page flow's trialId. */
  public DbReplayTrialVORow getTrial()
  {
    if (m_trial == null)
    {
      Number id = getTrialId();
      if (id != null)
      {
        m_trial = DbreplayUiUtil.getApplicationModule().findTrialById(id);
      }
    }
    return m_trial;
  }

  public void setTrial(DbReplayTrialVORow trial)
  {
    m_trial = trial;
    m_trialId = (trial != null) ? trial.getId() : null;
  }

  public Number getTrialId()
  {
    if (m_trialId == null)
    {
      Object id = AdfUtil.resolveVariable("pageFlowScope.trialId");
      if (id instanceof Number)
      {
        m_trialId = (Number) id;
      }
      else if (id != null)
      {
        try
        {
          m_trialId = new Number(id.toString());
        }
        catch (java.sql.SQLException e)
        {
          m_trialId = null;
        }
      }
    }
    return m_trialId;
  }

  public void setTrialId(Number trialId)
  {
    m_trialId = trialId;
    m_trial = null;
  }

  /** The task of the replay. */
  public DbReplayTaskVORow getTask()
  {
    DbReplayTrialVORow trial = getTrial();
    return (trial != null) ? trial.getDbReplayTask() : null;
  }

  /** The number of workloads of the task; more than one makes the replay consolidated. */
  public int getNumberOfWorkloads()
  {
    DbReplayTaskVORow task = getTask();
    Integer n = (task != null) ? task.getNumberOfWorkloads() : null;
    return (n != null) ? n.intValue() : 0;
  }

  public String getDbTargetName()
  {
    DbReplayTrialVORow trial = getTrial();
    return (trial != null) ? trial.getReplayTargetName() : null;
  }

  public String getDbTargetType()
  {
    DbReplayTrialVORow trial = getTrial();
    return (trial != null) ? trial.getReplayTargetType() : null;
  }

  /** The version of the replay database, as kept with the replay. */
  public String getDbVersion()
  {
    DbReplayTrialVORow trial = getTrial();
    Object v = (trial != null) ? DbreplayPropertyUtil.getProperty(trial, DbreplayTrialProperty.DB_VERSION) : null;
    return (v != null) ? v.toString() : null;
  }

  /** The scale of the replay's elapsed time: the think time scale, in percent. */
  public String getElapsedTimeScaleTitle()
  {
    DbReplayTrialVORow trial = getTrial();
    Integer scale = (trial != null) ? trial.getThinkTimeScale() : null;
    return (scale != null) ? scale + "%" : DbreplayUiUtil.getString("VALUE_NA");
  }

  /** The ASH report filter (all sessions or the replayed ones). */
  public String getFilterMode()
  {
    return m_filterMode;
  }

  public void setFilterMode(String filterMode)
  {
    m_filterMode = filterMode;
  }

  public boolean isWaitForReportRetrieval()
  {
    return m_waitForReportRetrieval;
  }

  public void setWaitForReportRetrieval(boolean wait)
  {
    m_waitForReportRetrieval = wait;
  }

  /** The row of the job issues table being acted on. */
  public Row getCurrentJobIssueRow()
  {
    if (m_currentJobIssueRow == null)
    {
      Object row = AdfUtil.resolveVariable("bindings.JobIssuesIterator.currentRow");
      if (row instanceof Row)
      {
        return (Row) row;
      }
    }
    return m_currentJobIssueRow;
  }

  public void setCurrentJobIssueRow(Row row)
  {
    m_currentJobIssueRow = row;
  }
}
