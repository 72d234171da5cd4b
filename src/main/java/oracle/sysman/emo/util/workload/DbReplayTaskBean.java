package oracle.sysman.emo.util.workload;

import java.lang.reflect.Method;
import java.util.Set;
import java.util.TreeSet;

import oracle.jbo.RowIterator;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Database replay task bean class to hold database replay workloads and trials.
 */
public class DbReplayTaskBean
{
  // Logger.
  private static final Logger s_logger = Logger.getLogger("db.util.workload");

  private boolean m_initialized = false;

  private int m_taskId = 0;
  private String m_taskName = null;
  private String m_scheduleName = null;


  /**
   * TreeSet orders the beans by their natural ordering, so both bean classes have to be
   * Comparable, and beans that compare equal are kept only once.
   */
  private Set<DbReplayWorkloadBean> m_workloadSet = new TreeSet();
  private Set<DbReplayTrialBean> m_trialSet = new TreeSet();


  /**
   * Reads the view-object row through reflection, using the getDbReplayWorkloads,
   * getDbReplayTrials, getId and getName methods. A null row or an already initialized bean is
   * ignored.
   */
  public void initialize(Object taskVORow)
  {
    if (isInitialized() || taskVORow == null)
      return;

    // Add captured workloads.
    Method method = ReflectUtil.getMethod(taskVORow.getClass(),
      "getDbReplayWorkloads", null);
    RowIterator iterator = (RowIterator) ReflectUtil.invokeMethod(method,
      taskVORow, null);

    method = ReflectUtil.getMethod(taskVORow.getClass(), "getId", null);
    oracle.jbo.domain.Number taskId = (oracle.jbo.domain.Number)
      ReflectUtil.invokeMethod(method, taskVORow, null);

    // With no workloads the method returns early, so trials, the ID, the name and the initialized
    // flag are left unset and a later call tries again.
    if (iterator == null || iterator.getRowCount() < 1)
    {
      if (s_logger.isFineEnabled())
        s_logger.fine("Failed to get workload view object(s) for task with ID " + taskId);
      return;
    }
    
    while (iterator.hasNext())
    {
      Object workloadVORow = iterator.next();
      if (workloadVORow != null)
      {
        DbReplayWorkloadBean dbReplayWorkloadBean = new DbReplayWorkloadBean();
        dbReplayWorkloadBean.initialize(workloadVORow);
        addWorkload(dbReplayWorkloadBean);
      } // End of if ().
    } // End of while ().


    // Add replay trials.
    method = ReflectUtil.getMethod(taskVORow.getClass(), "getDbReplayTrials", null);
    iterator = (RowIterator) ReflectUtil.invokeMethod(method, taskVORow, null);
    // Missing trials are logged but are not fatal.
    if (iterator == null || iterator.getRowCount() < 1)
    {
      if (s_logger.isFineEnabled())
        s_logger.fine("Failed to get trial view object(s) for task with ID " + taskId);
    } // End of if ().
    else
    {
      while (iterator.hasNext())
      {
        Object trialVORow = iterator.next();
        if (trialVORow != null)
        {
          DbReplayTrialBean dbReplayTrialBean = new DbReplayTrialBean();
          // Trials receive this task so they can refer back to it, even though its ID and name are
          // set only afterwards.
          dbReplayTrialBean.initialize(this, trialVORow);
          addTrial(dbReplayTrialBean);
        }
      }
    }


    // Set attributes to the task bean itself.
    setTaskId(taskId.intValue());
    method = ReflectUtil.getMethod(taskVORow.getClass(), "getName", null);
    String taskName = (String) ReflectUtil.invokeMethod(method, taskVORow, null);
    setTaskName(taskName);

    // Set last so that an early return leaves the bean uninitialized.
    setInitialized(true);
  } // End of initialize()
  
  
  
  
  
  // Public get and set methods.
  public void setInitialized(boolean initialized)
  {
    m_initialized = initialized;
  } // End of setInitialized()
  
  
  public boolean isInitialized()
  {
    return m_initialized;
  } // End of isInitialized()


  

  public void setTaskId(int taskId)
  {
    m_taskId = taskId;
  } // End of setTaskId()


  public int getTaskId()
  {
    return m_taskId;
  } // End of getTaskId()




  public void setTaskName(String taskName)
  {
    m_taskName = taskName;
  } // End of setTaskName()


  public String getTaskName()
  {
    return m_taskName;
  } // End of getTaskName()



  public void setScheduleName(String scheduleName)
  {
    m_scheduleName = scheduleName;
  } // End of setScheduleName()


  /**
   * Gets the schedule name of this task.  The schedule name is the same as
   * task name if it wasn't set.
   * @return  schedule name of this task.
   */
  public String getScheduleName()
  {
    if (m_scheduleName == null)
      return getTaskName();
    else
      return m_scheduleName;
  } // End of getScheduleName()



  public Set<DbReplayWorkloadBean> getWorkloadSet()
  {
    return m_workloadSet;
  } // End of getWorkloadSet()


  public Set<DbReplayTrialBean> getTrialSet()
  {
    return m_trialSet;
  } // End of getTrialSet()


  // Internal helper method.
  private void addWorkload(DbReplayWorkloadBean workloadBean)
  {
    if (workloadBean != null)
      m_workloadSet.add(workloadBean);
  } // End of addWorkload()


  private void addTrial(DbReplayTrialBean trialBean)
  {
    if (trialBean != null)
      m_trialSet.add(trialBean);
  } // End of addTrial()
}
