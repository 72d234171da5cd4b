package oracle.sysman.emo.perf.metric.ash;

import java.util.ArrayList;
import java.util.HashMap;

import oracle.sysman.db.util.HashKey;

/**
 * Contains wait classwise break up of sum of counts of waits events belonging to a given sql_plan_hash.
 */
public class AshWaitClassCount
{
  public AshWaitClassCount()
  {
    // one map per wait state
    m_eventsPerWaitClassMap = new HashMap[13];
    for (int i = 0; i < 13; i++)
      m_eventsPerWaitClassMap[i] = new HashMap();
  };
  
  /**
   * Add an event details to this
   * @param sqlPlanHash Plan hash
   * @param waitStateIdx Corresponding wait state index
   * @param eventName Corresponding event name
   * @param count Count
   */
  public void add(long sqlPlanHash, int waitStateIdx, String eventName, float count)
  {
    // Events are keyed by plan hash and event name. A plan hash of -1 uses the shared invalid-hash
    // object, and other hashes are boxed so they compare by value.
    HashKey key = new HashKey(new Object[] {sqlPlanHash == -1 ? AshHelper.INVALID_SQL_PLAN_HASH_OBJ : new Long(sqlPlanHash), eventName});
    AshEventCount eventCount = (AshEventCount)m_eventsPerWaitClassMap[waitStateIdx].get(key);
    if (eventCount != null)
    {
      // When the same plan and event are added again, their counts are summed rather than stored
      // twice.
      eventCount.incrCount(count);
    }
    else
    {
      eventCount = new AshEventCount(sqlPlanHash, eventName, count);
      m_eventsPerWaitClassMap[waitStateIdx].put(key, eventCount);
    }
  }
  
  /**
   * Add an event count to this 
   * @param ec EventCount
   * @param waitStateIdx Corresponding wait state index
   */
  public void add(AshEventCount ec, int waitStateIdx)
  {
    long sqlPlanHash = ec.getSqlPlanHash();
    float count = ec.getCount();
    String eventName = ec.getEventName();
    add(sqlPlanHash, waitStateIdx, eventName, count);   
  }
  
  /**
   * Helper method to increment the cpu count
   * @param count Count
   */
  public void incrCpuCount(float count)
  {
    m_cpuCount += count;
  }
  
  /**
   * Helper method to get the cpu count
   * @return count
   */ 
  public float getCountForCpu()
  {
    return m_cpuCount;
  }
  
  /**
   * Converts the hash map to an array of arrays
   */ 
  private void convertToArray()
  {
    // After this conversion the maps are discarded. Any add call made after getEventsForWaitClass
    // will then throw a NullPointerException on the null map.
    m_eventsPerWaitClass = new ArrayList[13];
    for (int i=0; i<m_eventsPerWaitClassMap.length; i++) 
    {
      m_eventsPerWaitClass[i] = new ArrayList(m_eventsPerWaitClassMap[i].values());
    }
    m_eventsPerWaitClassMap = null;
  }

  
  /**
   * Helper method to get the events for a given wait state index
   * @param waitStateIdx Wait state index
   * @return the corresponding arraylist
   */
  public ArrayList getEventsForWaitClass(int waitStateIdx)
  {
    // The lists are built on first read and are then fixed for the life of the object.
    if (m_eventsPerWaitClass == null)
      convertToArray();
    return m_eventsPerWaitClass[waitStateIdx];
  }

  private HashMap[] m_eventsPerWaitClassMap;
  private ArrayList[] m_eventsPerWaitClass;  
  private float m_cpuCount = 0;
  
};
