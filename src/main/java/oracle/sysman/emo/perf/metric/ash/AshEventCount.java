/*
 * Holds a running float count of samples for one wait event under one SQL plan hash, which
 * incrCount adds to.
 */
package oracle.sysman.emo.perf.metric.ash;

public class AshEventCount {


 String m_eventName;
 float m_count;
 long m_sqlPlanHash;


 public AshEventCount( long sqlPlanHash, String eventName, float count) {
  m_sqlPlanHash  = sqlPlanHash;
  m_eventName    = eventName;
  m_count          = count;

 }

 public String  getEventName() { return m_eventName; }
 public float  getCount() { return m_count; }
 public long  getSqlPlanHash (){return m_sqlPlanHash;}

 public void incrCount( float count) {
  m_count += count;
 }


}
