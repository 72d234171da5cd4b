package oracle.sysman.emo.perf.bean.spia;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.ResourceBundle;

import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.rsc.inst.SPIAMsg;
import oracle.sysman.db.rsc.inst.SQLMsg;
import oracle.sysman.db.util.GenDataObjectList;
import oracle.sysman.emSDK.sch.ScheduleBean;

/**
 * Holds two trial (execution) names chosen from the parent analysis and submits a comparison task
 * for them. Trial data is loaded lazily from the parent and cached until reinit.
 */
public class TrialsComparisonBean extends SpiaTask
{

  /**
   * constructor
   *
   * @param parent
   */
  public TrialsComparisonBean(Analysis parent)
  {
    // The task, STS and token values are copied once here, so later changes on the parent are not
    // seen by this bean.
    m_parent = parent;
    setTaskName(parent.getTaskName());
    setTaskOwner(parent.getTaskOwner());
    setStsName(parent.getStsName());
    setStsOwner(parent.getStsOwner());
    setXsrfToken(parent.getXsrfToken());
  }

  public Analysis getParent()
  {
    return m_parent;
  }

  /**
   * get executions name list
   *
   * @return
   */
  public String[] getTrialNameList()
  {
    if (m_allTrialNames == null)
      initTrialInformation();
    return m_allTrialNames;
  }

  /**
   * get the trial1 name
   *
   * @return trial1 name
   */
  public String getTrial1Name()
  {
    return m_trial1Name;
  }

  public String getTrial1NameForSql()
  {
    String name = BeanUtils.prepForSQL(getTrial1Name());
    return BeanUtils.escapeQuote(name);
  }
  /**
   * set the trial1 name
   *
   * @param name -
   *            trial1 name
   */
  public void setTrial1Name(String name)
  {
    if (name == null)
      name = "";
    // Stored in the form produced by SPIAUtil so that lookups in the trial map match; null becomes
    // the empty string.
    m_trial1Name = SPIAUtil.stringToUpperStringKeepQuote(name);
  }

  /**
   * get execution info map
   *
   * @return
   */
  public HashMap getTrialMap()
  {
    if (m_trialMap == null)
      initTrialInformation();
    return m_trialMap;
  }

  /**
   * get trial1 description
   *
   * @return trial1 description
   */
  public String getTrial1Description()
  {
    // Throws NullPointerException when the trial 1 name is empty or not among the parent's
    // executions, because the map lookup returns null. The other per-trial getters behave the same
    // way.
    return ((SpiaExecution) getTrialMap().get(getTrial1Name())).m_desc;
  }

  /**
   * get trial1 collect execution statistics
   *
   * @return trial1 collect execution statistics
   */
  public String getTrial1CollectExecStats()
  {
    ResourceBundle sqlRb =
      ResourceBundle.getBundle(SQLMsg.class.getName(), m_parent.getLocale());

    SpiaExecution exec = (SpiaExecution) getTrialMap().get(getTrial1Name());
    return exec.getCollectExecStats() ? sqlRb.getString("YES")
      : sqlRb.getString("NO");
  }

  private boolean getTrial1SqlStatsAvail()
  {
    SpiaExecution exec = (SpiaExecution) getTrialMap().get(getTrial1Name());
    return exec.getSqlStatsAvail();
  }
    
  public String getTrial1ExecutionType()
  {
    SpiaExecution exec = (SpiaExecution) getTrialMap().get(getTrial1Name());
    return exec.getExecutionType();
  }
  
  public String getTrial2ExecutionType()
  {
    SpiaExecution exec = (SpiaExecution) getTrialMap().get(getTrial2Name());
    return exec.getExecutionType();
  }
  
  public boolean isTrial1ConvertSTS()
  {
    SpiaExecution exec = (SpiaExecution) getTrialMap().get(getTrial1Name());
    return exec.isConvertSTS();    
  }
  
  public boolean isTrial2ConvertSTS()
  {
    SpiaExecution exec = (SpiaExecution) getTrialMap().get(getTrial2Name());
    return exec.isConvertSTS();    
  }
  
  /**
   * get trial1 per SQL time limit
   *
   * @return trial1 per SQL time limit
   */
  public String getTrial1PerSqlTimeLimit()
  {
    return ((SpiaExecution) getTrialMap().get(getTrial1Name()))
      .getPerSqlTimeLimit(m_parent.getLocale());
  }

  /**
   * get the trial2 name
   *
   * @return trial2 name
   */
  public String getTrial2Name()
  {
    return m_trial2Name;
  }

  public String getTrial2NameForSql()
  {
    String name = BeanUtils.prepForSQL(getTrial2Name());
    return BeanUtils.escapeQuote(name);
  }

  /**
   * set the trial2 name
   *
   * @param name -
   *            trial2 name
   */
  public void setTrial2Name(String name)
  {
    if (name == null)
      name = "";
    m_trial2Name = SPIAUtil.stringToUpperStringKeepQuote(name);
  }

  /**
   * get trial2 description
   *
   * @return trial2 description
   */
  public String getTrial2Description()
  {
    return ((SpiaExecution) getTrialMap().get(getTrial2Name())).m_desc;
  }

  /**
   * get trial2 collect execution statistics
   *
   * @return trial2 collect execution statistics
   */
  public String getTrial2CollectExecStats()
  {
    ResourceBundle sqlRb =
      ResourceBundle.getBundle(SQLMsg.class.getName(), m_parent.getLocale());

    SpiaExecution exec = (SpiaExecution) getTrialMap().get(getTrial2Name());
    return exec.getCollectExecStats() ? sqlRb.getString("YES")
      : sqlRb.getString("NO");
  }

  private boolean getTrial2SqlStatsAvail()
  {
    SpiaExecution exec = (SpiaExecution) getTrialMap().get(getTrial2Name());
    return exec.getSqlStatsAvail();
  }

  /**
   * get trial2 per SQL time limit
   *
   * @return trial2 per SQL time limit
   */
  public String getTrial2PerSqlTimeLimit()
  {
    return ((SpiaExecution) getTrialMap().get(getTrial2Name()))
      .getPerSqlTimeLimit(m_parent.getLocale());
  }

  /**
   * getter method for SPA execution task schedule bean
   *
   * @return an instance of ScheduleBean
   */
  public ScheduleBean getScheduleBean()
  {
    if (m_schedule == null)
      initScheduleBean();
    return m_schedule;
  }

  /**
   * setter method for SPA execution task schedule bean
   *
   * @param bean -
   *            the bean
   */
  public void setScheduleBean(ScheduleBean bean)
  {
    if (bean != null)
      m_schedule = bean;
  }

  /**
   * initializes the state of the bean for later use.
   */
  public void reinit()
  {
    // The order matters: the map and name list must be rebuilt before default names are picked
    // from that list.
    this.initTrialInformation();
    initTrialNames();
  }

  /**
   * submit a SPA task to compare 2 executions. Note: default task name and job
   * name's value is the system time in millisecond, all of which has this
   * format: COMPARE_xxxx
   *
   * @return task name
   * @throws SQLException
   */
  public String compareTwoTrials() throws SQLException
  {
    // The current time in milliseconds keeps names unique between calls; the same value is used
    // for both the task name and the job name.
    String comparisonName = "COMPARE_" + System.currentTimeMillis();
    return compareTwoTrials(comparisonName, comparisonName);
  }
  
  /**
   * submit a SPA task to compare 2 executions. 
   * 
   *
   * @return task name
   * @throws SQLException
   */
  public String compareTwoTrialsForChecklist() throws SQLException
  {
    // A given parent task always yields the same name, so repeated checklist comparisons reuse one
    // name.
    String comparisonName = "SPA_COMP_" + getParent().getTaskNameForSql();
    return compareTwoTrials(comparisonName,comparisonName);
  }

  /**
   * submit a SPA task to compare 2 executions.
   *
   * @param comparisonName
   * @param jobName
   * @return task name
   * @throws SQLException
   */
  public String compareTwoTrials(String comparisonName, String jobName)
    throws SQLException
  {
    String[] execNames = new String[2];
    execNames[0] = getTrial1NameForSql();
    execNames[1] = getTrial2NameForSql();

    return m_parent.compareTwoTrials(m_parent.getTaskNameForSql(),
      comparisonName, this.getSelectedComparisonMetric(), execNames, jobName,
      getScheduleBean(), m_parent.getConnection());
  }

  // initialization helper methods
  /**
   * initializes the trial1 and trial2 information
   */
  private void initTrialInformation()
  {
    // The existing map is cleared rather than replaced, so callers holding the old reference see
    // the new contents.
    if (m_trialMap == null)
      m_trialMap = new HashMap();
    else
      // clear the trial map before repopulation
      m_trialMap.clear();

    ArrayList trials = m_parent.getExecutions();
    // When the parent has no executions, the name list keeps its previous value, which may still
    // be null.
    if (trials != null)
    {
      int size = trials.size();
      m_allTrialNames = new String[size];
      for (int i = 0; i < size; i++)
      {
        SpiaExecution trial = (SpiaExecution) trials.get(i);
        m_allTrialNames[i] = trial.m_name;
        m_trialMap.put(trial.m_name, trial);
      }
    }
  }

  /**
   * initializes the trial1 and trial2 default names
   */
  private void initTrialNames()
  {
    // Defaults are applied only when either name is missing. The last two executions become trial
    // 1 and trial 2; with fewer than two executions, both names are left as they are.
    if (getTrial1Name() == null || getTrial1Name().length() == 0
      || getTrial2Name() == null || getTrial2Name().length() == 0)
    {
      if (getTrialNameList() != null && getTrialNameList().length >= 2)
      {

        String[] trialNames = getTrialNameList();
        setTrial1Name(trialNames[trialNames.length - 2]);
        setTrial2Name(trialNames[trialNames.length - 1]);
      }
    }
  }

  /**
   * initialize the schedule period widget inside the analysis task comparison
   * panel.
   */
  private void initScheduleBean()
  {
    m_schedule = new oracle.sysman.emo.perf.bean.ScheduleBean();
    m_schedule.setLocale(m_parent.getLocale());
    m_schedule.setUseLocaleDateFormat(true);
    resetScheduleBean(m_schedule);

    // pass the connection instance to schedule bean
    m_schedule.setConnection(m_parent.getConnection());
  }

  private void resetScheduleBean(ScheduleBean schedule)
  {
    // Sets a one-time, run-now schedule with no end date. Both calendars are the current time, and
    // the -1 values fill the unused fields.
    schedule
      .init("now", "oneTimeOnly",
        "indefinite", -1,
        new GregorianCalendar(), new GregorianCalendar(), -1, -1, true);
  }

  private String getJobNamePrefix()
  {
    return JOB_NAME_PREFIX;
  }

  /**
   * Overwrites the method in SpiaTask.
   */
  @Override
  public String getSelectedComparisonMetric()
  {
    // If either trial lacks SQL statistics, the metric is forced to OPTIMIZER_COST and that choice
    // persists in the superclass.
    if (!getTrial1SqlStatsAvail() || !getTrial2SqlStatsAvail())
      setSelectedComparisonMetric("OPTIMIZER_COST");

    return super.getSelectedComparisonMetric();
  }

  /**
   * Overwrites the method in SpiaTask
   * 
   * @return the comparison metric options
   */
  @Override
  public GenDataObjectList getComparisonMetricOptions()
  {
    // The build-from-STS flag is set as a side effect on every call, before the options are
    // chosen.
    boolean isConvertSTSUsed = isTrial1ConvertSTS()||isTrial2ConvertSTS();
    this.setBuildFromSTSSelected(isConvertSTSUsed);
    
    if (getTrial1SqlStatsAvail() && getTrial2SqlStatsAvail())
      return super.getComparisonMetricOptions();

    // trial without sqlstmts can only be compared on optimizer cost    
    GenDataObjectList options = new GenDataObjectList(false);

    ResourceBundle rb =
      ResourceBundle.getBundle(SPIAMsg.class.getName(), getLocale());

    DictionaryData row = new DictionaryData();
    row.put("stext", rb.getString("OPTIMIZER_COST"));
    row.put("sval", "OPTIMIZER_COST");

    options.addItem(row);

    return options;
  }

  // INSTANCE VARIABLE DECLARATION
  // backpointer
  private Analysis m_parent;

  private String[] m_allTrialNames = null;
  private HashMap m_trialMap = null;
  private String m_trial1Name = "";
  private String m_trial2Name = "";

  private ScheduleBean m_schedule = null;

  private static final String JOB_NAME_PREFIX = "COMP_";
}
