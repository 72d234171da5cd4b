package oracle.sysman.db.dbreplay.ui;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import oracle.jbo.Key;
import oracle.jbo.Row;
import oracle.jbo.RowIterator;
import oracle.jbo.domain.Number;
import oracle.sysman.db.dbreplay.model.vo.common.DbReplayTaskVORow;
import oracle.sysman.db.dbreplay.model.vo.common.DbReplayTrialVORow;
import oracle.sysman.db.dbreplay.pojo.DbreplayTrialProperty;
import oracle.sysman.db.dbreplay.pojo.utility.DbreplayPropertyUtil;
import oracle.sysman.db.dbreplay.ui.util.DbreplayUiUtil;
import oracle.sysman.db.dbreplay.ui.util.ReportUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.view.util.AdfUtil;

/**
 * Page model of the replay task home page: the task (found by the page flow's taskId), the
 * replays selected in its replay table, the reports comparing two selected replays, and the
 * create (like) replay dialog.
 */
public class ReplayTaskHomePageModel implements Serializable
{
  private static final long serialVersionUID = 1L;

  /** Replay status codes. */
  public static final int STATUS_CREATED = 0;
  public static final int STATUS_IN_PROGRESS = 1;
  public static final int STATUS_COMPLETED = 2;
  public static final int STATUS_FAILED = 3;
  public static final int STATUS_PREPARING = 4;

  /** Properties a replay created like another takes over from it. */
  private static final DbreplayTrialProperty[] COPIED_PROPERTIES = {
    DbreplayTrialProperty.SYNCHRONIZATION, DbreplayTrialProperty.CONNECT_TIME_SCALE,
    DbreplayTrialProperty.THINK_TIME_SCALE, DbreplayTrialProperty.THINK_TIME_AUTO_CORRECT,
    DbreplayTrialProperty.ENABLE_STS_CAPTURE, DbreplayTrialProperty.CONNECTION_MAPPING,
    DbreplayTrialProperty.REPLAY_CLIENT_CONFIG, DbreplayTrialProperty.REPLAY_SCHEDULE,
    DbreplayTrialProperty.REPLAY_HOST_NAME, DbreplayTrialProperty.REPLAY_HOST_CRED_REF_GUID,
    DbreplayTrialProperty.REPLAY_DB_CRED_REF_GUID, DbreplayTrialProperty.REPLAY_DIR_PATH,
    DbreplayTrialProperty.REPLAY_HOST_TMP_STORAGE_DIR, DbreplayTrialProperty.EXT_STORAGE_HOST_NAME,
    DbreplayTrialProperty.EXT_STORAGE_HOST_DIR, DbreplayTrialProperty.EXT_STORAGE_HOST_CRED_REF_GUID
  };

  private transient DbReplayTaskVORow m_task;
  private Number m_taskId;
  private Set<Object> m_trialTableSelectedRowKeySet = new HashSet<Object>();
  private final CreateTrialDialogViewModel m_createTrialDialogViewModel = new CreateTrialDialogViewModel();

  /** Input of the create (like) replay dialog. */
  public static class CreateTrialDialogViewModel implements Serializable
  {
    private static final long serialVersionUID = 1L;

    private String m_name;
    private String m_description;
    private TargetSelectorTarget m_selectedDatabaseTarget;
    private String m_launcherComponentId;

    public String getName()
    {
      return m_name;
    }

    public void setName(String name)
    {
      m_name = name;
    }

    public String getDescription()
    {
      return m_description;
    }

    public void setDescription(String description)
    {
      m_description = description;
    }

    public TargetSelectorTarget getSelectedDatabaseTarget()
    {
      return m_selectedDatabaseTarget;
    }

    public void setSelectedDatabaseTarget(TargetSelectorTarget target)
    {
      m_selectedDatabaseTarget = target;
    }

    /** Selects a database target; a null name clears the selection. */
    public void setSelectedDatabaseTarget(String targetName, String targetType)
    {
      if (targetName == null)
      {
        m_selectedDatabaseTarget = null;
        return;
      }
      TargetSelectorTarget target = new TargetSelectorTarget();
      target.setTargetName(targetName);
      target.setTargetType(targetType);
      target.setDisplayName(targetName);
      m_selectedDatabaseTarget = target;
    }

    /** The id of the button that opened the dialog (create or create like). */
    public String getLauncherComponentId()
    {
      return m_launcherComponentId;
    }

    public void setLauncherComponentId(String id)
    {
      m_launcherComponentId = id;
    }

    /** Empties the dialog. */
    public void reset()
    {
      m_name = null;
      m_description = null;
      m_selectedDatabaseTarget = null;
      m_launcherComponentId = null;
    }
  }

  public ReplayTaskHomePageModel()
  {
  }

  /** The task shown: the one of the page flow's taskId. */
  public DbReplayTaskVORow getTask()
  {
    if (m_task == null)
    {
      Number id = getTaskId();
      if (id != null)
      {
        m_task = DbreplayUiUtil.getApplicationModule().findTaskById(id);
      }
    }
    return m_task;
  }

  public Number getTaskId()
  {
    if (m_taskId == null)
    {
      Object id = AdfUtil.resolveVariable("pageFlowScope.taskId");
      if (id instanceof Number)
      {
        m_taskId = (Number) id;
      }
      else if (id != null)
      {
        try
        {
          m_taskId = new Number(id.toString());
        }
        catch (java.sql.SQLException e)
        {
          m_taskId = null;
        }
      }
    }
    return m_taskId;
  }

  public void setTaskId(Number taskId)
  {
    m_taskId = taskId;
    m_task = null;
  }

  public CreateTrialDialogViewModel getCreateTrialDialogViewModel()
  {
    return m_createTrialDialogViewModel;
  }

  // Selection of the replay table
  // -----------------------------

  public Set<Object> getTrialTableSelectedRowKeySet()
  {
    return m_trialTableSelectedRowKeySet;
  }

  public void setTrialTableSelectedRowKeySet(Set<Object> keys)
  {
    m_trialTableSelectedRowKeySet = (keys == null) ? new HashSet<Object>() : keys;
  }

  public boolean isTrialTableRowSelected()
  {
    return !getSelectedTrials().isEmpty();
  }

  /** The selected replays, in table order. */
  public List<DbReplayTrialVORow> getSelectedTrials()
  {
    List<DbReplayTrialVORow> selected = new ArrayList<DbReplayTrialVORow>();
    DbReplayTaskVORow task = getTask();
    if (task == null || m_trialTableSelectedRowKeySet.isEmpty())
    {
      return selected;
    }
    RowIterator trials = task.getDbReplayTrials();
    if (trials == null)
    {
      return selected;
    }
    trials.reset();
    while (trials.hasNext())
    {
      Row row = trials.next();
      if (isSelected(row))
      {
        selected.add((DbReplayTrialVORow) row);
      }
    }
    return selected;
  }

  /** Whether a row's key is selected; the table gives a row key as the key or a list of keys. */
  private boolean isSelected(Row row)
  {
    Key key = row.getKey();
    for (Object selectedKey : m_trialTableSelectedRowKeySet)
    {
      if (selectedKey == null)
      {
        continue;
      }
      if (selectedKey.equals(key)
          || (selectedKey instanceof Collection && ((Collection<?>) selectedKey).contains(key)))
      {
        return true;
      }
    }
    return false;
  }

  private int getStatus(DbReplayTrialVORow trial)
  {
    Number status = trial.getStatus();
    return (status != null) ? status.intValue() : -1;
  }

  public boolean isAnySelectedTrialInProgress()
  {
    for (DbReplayTrialVORow trial : getSelectedTrials())
    {
      if (getStatus(trial) == STATUS_IN_PROGRESS)
      {
        return true;
      }
    }
    return false;
  }

  /** Whether a selected replay has not completed (a compared replay must have). */
  public boolean isAnySelectedTrialNotFinished()
  {
    for (DbReplayTrialVORow trial : getSelectedTrials())
    {
      if (getStatus(trial) != STATUS_COMPLETED)
      {
        return true;
      }
    }
    return false;
  }

  /** Drops the selected rows from the selection. */
  public void removeSelectedTrialTableRows()
  {
    m_trialTableSelectedRowKeySet.clear();
  }

  /** Drops the rows of replays that no longer exist from the selection. */
  public void removeTrialTableRows(List<DbReplayTrialVORow> trials)
  {
    for (DbReplayTrialVORow trial : trials)
    {
      Key key = trial.getKey();
      m_trialTableSelectedRowKeySet.remove(key);
      m_trialTableSelectedRowKeySet.remove(Collections.singletonList(key));
    }
  }

  // Comparison of two replays
  // -------------------------

  private List<DbReplayTrialVORow> getComparedTrials()
  {
    List<DbReplayTrialVORow> trials = getSelectedTrials();
    if (trials.size() != 2)
    {
      return null;
    }
    Collections.sort(trials, new Comparator<DbReplayTrialVORow>()
    {
      public int compare(DbReplayTrialVORow t1, DbReplayTrialVORow t2)
      {
        return Long.compare(t1.getId().longValue(), t2.getId().longValue());
      }
    });
    return trials;
  }

  /** The earlier (lower id) of the two selected replays, or null. */
  public Number getFirstTrialId()
  {
    List<DbReplayTrialVORow> trials = getComparedTrials();
    return (trials != null) ? trials.get(0).getId() : null;
  }

  /** The later (higher id) of the two selected replays, or null. */
  public Number getSecondTrialId()
  {
    List<DbReplayTrialVORow> trials = getComparedTrials();
    return (trials != null) ? trials.get(1).getId() : null;
  }

  /** Whether the comparison report of that kind is kept for the two selected replays. */
  private boolean isCompareReportAvailable(String dataNamePrefix)
  {
    Number first = getFirstTrialId();
    Number second = getSecondTrialId();
    return first != null && second != null
        && ReportUtil.isReportAvailable(ReportUtil.REPLAY_JOB_TYPE, second, dataNamePrefix + first + "_" + second);
  }

  public boolean isComparePeriodAddmReportAvailable()
  {
    return isCompareReportAvailable("compare_period_addm");
  }

  public boolean isStsCompareReportAvailable()
  {
    return isCompareReportAvailable("replay_sts_task_dest");
  }

  public boolean isReplayCompareReportAvailable()
  {
    return isCompareReportAvailable("replay_compare_report");
  }

  public boolean isAwrCompareReportAvailable()
  {
    return isCompareReportAvailable("awr_compare_report");
  }

  // Creating replays
  // ----------------

  /** Creates a replay of the task, on the replay database when one is given. */
  public DbReplayTrialVORow createTrial(String name, String description, String dbTargetName, String dbTargetType)
  {
    RowIterator trials = getTask().getDbReplayTrials();
    DbReplayTrialVORow trial = (DbReplayTrialVORow) trials.createRow();
    trials.insertRow(trial);
    trial.setName(name);
    trial.setDescription(description);
    trial.setStatus(new Number(STATUS_CREATED));
    trial.setOwner(EMExecutionContext.getExecutionContext().getEMUser());
    trial.setLocationType(new Number(0));
    if (dbTargetName != null)
    {
      DbreplayPropertyUtil.saveProperty(trial, DbreplayTrialProperty.REPLAY_TARGET_NAME, dbTargetName);
      DbreplayPropertyUtil.saveProperty(trial, DbreplayTrialProperty.REPLAY_TARGET_TYPE, dbTargetType);
    }
    return trial;
  }

  /**
   * Creates a replay of the task like another: it takes over the source's replay options,
   * connection mapping, client configuration and schedule, and the replay database when none is
   * given.
   */
  public DbReplayTrialVORow createDuplicateTrial(String name, String description, String dbTargetName,
                                                 String dbTargetType, DbReplayTrialVORow source)
  {
    String targetName = (dbTargetName != null) ? dbTargetName : source.getReplayTargetName();
    String targetType = (dbTargetName != null) ? dbTargetType : source.getReplayTargetType();
    DbReplayTrialVORow trial = createTrial(name, description, targetName, targetType);
    for (DbreplayTrialProperty property : COPIED_PROPERTIES)
    {
      Object value = DbreplayPropertyUtil.getProperty(source, property);
      if (value != null)
      {
        DbreplayPropertyUtil.saveProperty(trial, property, value);
      }
    }
    return trial;
  }
}
