package oracle.sysman.emo.perf.metric.ash;

/** This class represents the raw Ash data for measurements that
 * are based on wait events or classes
 */
public class AshEventData extends AshData{
 /** The wait event name
  */
 protected String m_waitEvent;
 /** The index of the wait state
  */
 protected int m_waitStateIdx;

 /** Constructs the object from a raw Ash data instance.
  *
  * @param rData A raw Ash data instance.
  */
 public AshEventData(AshRawData rData){
  super(rData);
  // The wait state index chooses the working memory slot used by AshEventLevel.
  m_waitEvent    = rData.getWaitEvent();
  m_waitStateIdx = rData.getWaitStateIdx();
 }

 public AshEventData(AshEventData eData){
  super(eData);
  m_waitEvent    =  eData.getWaitEvent();
  m_waitStateIdx = eData.getWaitStateIdx();
 }

 /** Return the wait event name for this object.
  *
  * @return The event name.
  */
 public String getWaitEvent(){
  return m_waitEvent;
 }
 /** Return the wait state index from the database data.
  *
  * @return The wait state index
  */
 public int getWaitStateIdx(){
  return m_waitStateIdx;
 }


}
