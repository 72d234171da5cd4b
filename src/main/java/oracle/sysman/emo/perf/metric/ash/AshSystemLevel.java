package oracle.sysman.emo.perf.metric.ash;

/**
 * This class represents one system level for all ash dimensions
 * 
 */
public abstract class AshSystemLevel extends AshLevel
{

  /**
   * Constructor
   */
  public AshSystemLevel()
  {
    // The system level has a single bucket, so SYSTEM_WAIT_STATE_COUNT is 1 and ALL_STATE_INDEX is
    // 0.
    m_workingMem = new WorkingMemory(SYSTEM_WAIT_STATE_COUNT);
  }

  /**
   * This method is called at the beginning of the process;
   * Reset the buckets.
   */
  protected void beginProcessing()
  {
    // The bucket is cleared at the start of every pass, so data from one pass never carries over
    // into the next.
    m_workingMem.clear();
  }

  /**
   * This method takes a list of aggregated data from Class level and processes
   * them into this level.
   * 
   * @param ashData
   *          an array contains the input AshData.
   * 
   * @return an array of AshData consolidated at this level.
   */
  protected Object[] processData(Object[] ashData)
  {
    // Only the first element is read. It must be the class level's WorkingMemory.
    WorkingMemory classMem = (WorkingMemory) ashData[0];
    for (int idx = 0; idx < classMem.getWaitStateCount(); idx++)
    {
      AshData[] classData = classMem.getAshData(idx);

      // upsert the data into system level working memory
      for (int j = 0; j < classData.length; j++)
      {
        // all wait states go into the single ALL bucket
        m_workingMem.upsertAshData(ALL_STATE_INDEX, classData[j], this);
      }
    }

    Object[] res = new Object[1];
    res[0] = m_workingMem;
    return res;
  }

  /**
   * Process a single slice of ash data. This method is akin to processData(Object[] ashData)
   * 
   * @param ashData an array contains an input AshData
   * 
   * @return an array of AshData consolidated at this level.
   */
  protected Object[][] processData(Object[][] ashData)
  {
    // invoke the processData at the old style
    processData(ashData[0]);

    // The same working memory instance is returned on each call, so callers see its later changes.
    Object[][] res = new Object[1][1];
    res[0][0] = m_workingMem;
    return res;
  }

  /**
  * Returns the consolidated Ash class data.  There is nothing to do at
  * this point.
  * @param ashData Ash class data
  * @return Ash class data
  */
  protected Object[] finishProcessing(Object[] ashData)
  {
    return ashData;
  }

  /**
   * Gets the working memory of this level.
   * @return WorkingMemory an instance of system level working memory.
   */
  public WorkingMemory getWorkingMemory()
  {
    return m_workingMem;
  }
  
  /**
   * Gets the key for the given AshData.
   * 
   * @param ashData an instance of AshData
   * 
   * @return the key
   */
  public abstract Object getKey(AshData ashData);

  /**
   * Creates a row at this level for the given AshData
   * 
   * @param ashData an instance of AshData
   * 
   * @return a AshData
   */
  public abstract AshData createRow(AshData ashData);

  /**
   * These static fields are not final, so assigning to them changes the values used by every
   * level.
   */
  public static int ALL_STATE_INDEX = 0;

  protected WorkingMemory m_workingMem;

  public static int SYSTEM_WAIT_STATE_COUNT = 1;

}
